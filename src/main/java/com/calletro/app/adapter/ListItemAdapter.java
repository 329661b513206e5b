/*
 * Shows a list of header and detail rows: HEADER items show a HeaderItem's text in one layout, and
 * ITEM items show a DetailItem's specialty description in another. The item type picks both the
 * layout inflated and the view type reported, so ListView only recycles a row into a position of
 * the same type, and the LabelViewHolder in its tag fits.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.HeaderItem;
import com.calletro.app.model.Item;
import com.calletro.app.util.LabelViewHolder;
import com.calletro.app.util.ListItemType;

import java.util.List;

public class ListItemAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<Item> items;

	public ListItemAdapter ( Context context, List<Item> items )
	{
		super( );

		inflater = LayoutInflater.from( context );
		this.items = items;
	}

	@Override
	public int getCount( )
	{
		return items.size( );
	}

	@Override
	public Object getItem( int position )
	{
		return items.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

    @Override
    public int getItemViewType( int position )
    {
        return items.get( position ).getType( ).ordinal( );
    }

    @Override
    public int getViewTypeCount( )
    {
        // Android requires each getItemViewType value to be below this count, so only types whose
        // ordinal is 0 or 1 may appear in items.
        return 2;
    }

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		View view = null;
		ListItemType type = items.get( position ).getType( );
		LabelViewHolder holder;

		if ( convertView == null )
		{
			holder = new LabelViewHolder( );
			// Items must be HEADER or ITEM, the only types given a layout here.
			switch ( type )
			{
				case HEADER:
					view = inflater.inflate( R.layout.list_header_item, null );
					holder.titleView = (TextView) view.findViewById( R.id.ListHeaderItemText );
					break;
				case ITEM:
					view = inflater.inflate( R.layout.list_detail_item, null );
					holder.titleView = (TextView) view.findViewById( R.id.ListDetailText );
					break;
			}
			view.setTag( holder );
		}
		else
		{
			view = convertView;
			holder = (LabelViewHolder) view.getTag( );
		}

		// The type must match the class: a HEADER item is cast to HeaderItem, an ITEM item to
		// DetailItem.
		switch ( type )
		{
			case HEADER:
				holder.titleView.setText( ( (HeaderItem) items.get( position ) ).getText( ) );
				break;
			case ITEM:
				holder.titleView.setText( ( (DetailItem) items.get( position ) ).getSpecialtyDescription( ) );
				break;
		}

		return view;
	}
}
