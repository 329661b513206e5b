package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.Item;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.DetailViewHolder;
import com.calletro.app.util.ListItemType;

import java.util.List;

/**
 * Provider search results. ITEM rows show one provider and BUTTON rows a single button. The three
 * flags, fixed at construction, decide how an ITEM row is filled.
 */
public class ProviderResultsAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<Item> providers;
	private boolean hospitalSearch;
	private boolean urgentCareSearch;
	private boolean nameSearch;
	private Context context;

	public ProviderResultsAdapter ( Context context, List<Item> providers, boolean hospitalSearch, boolean urgentCareSearch, boolean nameSearch )
	{
		super( );

		this.inflater = LayoutInflater.from( context );
		this.providers = providers;
		this.context = context;
		this.hospitalSearch = hospitalSearch;
		this.urgentCareSearch = urgentCareSearch;
		this.nameSearch = nameSearch;
	}

	/**
	 * Empties the list in place. The list passed in is emptied too, because the adapter holds that
	 * list, not a copy.
	 */
	public void clear( )
	{
		providers.clear( );
	}

	/**
	 * The adapter keeps this list itself, so later changes to it show up on the next redraw.
	 */
	public void setItems ( List<Item> providers )
	{
		this.providers = providers;
	}
	
	@Override
	public int getCount( )
	{
		return providers.size( );
	}

	@Override
	public Object getItem( int position )
	{
		return providers.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

    @Override
    public int getItemViewType( int position )
    {
        return providers.get( position ).getType( ).ordinal( );
    }

    @Override
    public int getViewTypeCount( )
    {
        // Item view types must be below 3. ITEM and BUTTON are the types inflated here.
        return 3;
    }

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		View view = null;
		ListItemType type = providers.get( position ).getType( );
		DetailViewHolder holder;

		if ( convertView == null )
		{
			holder = new DetailViewHolder( );
			switch ( type )
			{
				case ITEM:
					view = inflater.inflate( R.layout.adapter_provider_results_list, null );
					holder.setTitleView( ( TextView ) view.findViewById( R.id.ProviderResultsItemHeaderText ) );
					holder.setSubtitleView( ( TextView ) view.findViewById( R.id.ProviderResultsItemGroupName ) );
					holder.setAddressView( ( TextView ) view.findViewById( R.id.ProviderResultsItemAddress) );
					holder.setSpecialtyView( ( TextView ) view.findViewById( R.id.ProviderResultsItemSpecialty ) );
					break;
				case BUTTON:
					view = inflater.inflate( R.layout.adapter_provider_results_button,  null );
					holder.setButtonView( ( TextView ) view.findViewById( R.id.ProviderResultsItemButton ) );
					break;
			}
			view.setTag( holder );
		}
		else
		{
			view = convertView;
			holder = (DetailViewHolder) view.getTag( );
		}

		switch ( type )
		{
			case ITEM:
				// A reused row may have hidden a line or shown a placeholder title: each line starts
				// visible, and the title in the colour the layout gives the row's other lines.
				holder.getTitleView( ).setTextColor( holder.getSubtitleView( ).getTextColors( ) );
				holder.getSubtitleView( ).setVisibility( View.VISIBLE );
				holder.getAddressView( ).setVisibility( View.VISIBLE );
				holder.getSpecialtyView( ).setVisibility( View.VISIBLE );
				// Hospital and urgent care searches lead with distance; other searches lead with the
				// name.
				if ( hospitalSearch || urgentCareSearch )
					bindItemWithDistance( holder, position );
				else
					bindItemWithName ( holder, position );
				break;
			case BUTTON:
				// Other searches keep the button text from the layout.
				if ( hospitalSearch )
					holder.getButtonView( ).setText( context.getResources( ).getString( R.string.provider_results_hospital_button_title_text ) );
				break;
		}

		return view;
	}

	/**
	 * Every ProductItem field is tested with equals(""), so none may be null. An empty provider name
	 * shows "Distance unavailable" in black. Otherwise name searches show the provider name, and
	 * others show the distance with " miles", e.g. 2.5 gives "2.5 miles".
	 */
	private void bindItemWithDistance ( DetailViewHolder holder, int position )
	{
		if ( !( ( ProductItem) providers.get( position ) ).getProviderName( ).equals( "" ) )
		{
			if ( nameSearch )
				holder.getTitleView( ).setText( ((ProductItem) providers.get( position ) ).getProviderName( ) );
			else
				holder.getTitleView( ).setText( String.format( "%s miles", ( ( ProductItem ) providers.get( position ) ).getDistance( ) ) );
		}
		else
		{
			holder.getTitleView( ).setText( "Distance unavailable" );
			holder.getTitleView( ).setTextColor( context.getResources( ).getColor( R.color.humana_black ) );
		}

		// This line shows the provider name, and is hidden when the name is empty.
		// Name searches hide the line either way.
		if ( !( (ProductItem) providers.get( position ) ).getProviderName( ).equals( "" ) )
		{
			if ( nameSearch )
				holder.getSubtitleView( ).setVisibility( View.GONE );
			else
				holder.getSubtitleView( ).setText( ( (ProductItem) providers.get( position ) ).getProviderName( ) );
		}
		else
			holder.getSubtitleView( ).setVisibility( View.GONE );

		// Address1 fills the address line, and the first specialty fills the specialty line as
		// "Specialty: X". Either line is hidden when its field is empty.
		if ( !((ProductItem) providers.get( position ) ).getAddress1( ).equals( "" ) )
			holder.getAddressView( ).setText( ( (ProductItem) providers.get( position ) ).getAddress1( ) );
		else
			holder.getAddressView( ).setVisibility( View.GONE );

		if ( !((ProductItem) providers.get( position ) ).getProviderSpecialty1( ).equals( "" ) )
			holder.getSpecialtyView( ).setText( String.format( "Specialty: %s", ((ProductItem) providers.get( position ) ).getProviderSpecialty1( ) ) );
		else
			holder.getSpecialtyView( ).setVisibility( View.GONE );
	}

	/**
	 * Name-first layout: the title is the provider name, or "Name unavailable" in black when the
	 * name is empty.
	 */
	private void bindItemWithName ( DetailViewHolder holder, int position )
	{
		if ( !((ProductItem) providers.get( position ) ).getProviderName( ).equals( "" ) )
			holder.getTitleView( ).setText( ((ProductItem) providers.get( position ) ).getProviderName( ) );
		else
		{
			holder.getTitleView( ).setText( "Name unavailable" );
			holder.getTitleView( ).setTextColor( context.getResources( ).getColor( R.color.humana_black ) );
		}

		// A group name reading "null" is hidden, the same as an empty one.
		if ( ( (ProductItem) providers.get( position ) ).getGroupName( ).equals( "null" ) )
			holder.getSubtitleView( ).setVisibility( View.GONE );
		else if ( !( (ProductItem) providers.get( position ) ).getGroupName( ).equals( "" ) )
			holder.getSubtitleView( ).setText( ( (ProductItem) providers.get( position ) ).getGroupName( ) );
		else
			holder.getSubtitleView( ).setVisibility( View.GONE );

		if ( !( (ProductItem) providers.get( position ) ).getAddress1( ).equals( "" ) )
			holder.getAddressView( ).setText( ( (ProductItem) providers.get( position ) ).getAddress1( ) );
		else
			holder.getAddressView( ).setVisibility( View.GONE );

		if ( !( (ProductItem) providers.get( position ) ).getProviderSpecialty1( ).equals( "" ) )
			holder.getSpecialtyView( ).setText( String.format( "Specialty: %s", ( (ProductItem) providers.get( position ) ).getProviderSpecialty1( ) ) );
		else
			holder.getSpecialtyView( ).setVisibility( View.GONE );
	}
}
