/*
 * Shows an ItemList as header and link rows: HEADER entries show a HeaderItem's text, and ITEM
 * entries show a LinkItem's label, each in its own layout. Every method reads entries through
 * items.getItems(), so the count, view types and row contents all come from that one list.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.HeaderItem;
import com.calletro.app.model.ItemList;
import com.calletro.app.model.LinkItem;
import com.calletro.app.util.LabelViewHolder;
import com.calletro.app.util.ListItemType;

public class SectionedListAdapter extends BaseAdapter implements SectionIndexer
{
	private LayoutInflater inflater;
	private ItemList items;

	public SectionedListAdapter ( Context context, ItemList items )
	{
		super( );
		this.items = new ItemList( );
		// Keeps the caller's ItemList, so entries added to it later show once the list view
		// refreshes.
		this.items = items;
		inflater = LayoutInflater.from( context );
	}

	@Override
	public int getCount( )
	{
		return items.getItems( ).size( );
	}

	@Override
	public Object getItem( int position )
	{
		return items.getItems( ).get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}
	
    @Override
    public int getItemViewType( int position )
    {
        return items.getItems( ).get( position ).getType( ).ordinal( );
    }

    @Override
    public int getViewTypeCount( )
    {
        // Each getItemViewType result must be below this count, so entries are limited to types
        // with ordinal 0 or 1.
        return 2;
    }

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		View view = null;
		ListItemType type = items.getItems( ).get( position ).getType( );
		LabelViewHolder holder;

		// A recycled view comes from a position of the same view type, so its LabelViewHolder's
		// titleView already belongs to the right layout.
		if ( convertView == null )
		{
			holder = new LabelViewHolder( );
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

		// HEADER entries must be HeaderItem and ITEM entries LinkItem, or the cast fails.
		switch ( type )
		{
			case HEADER:
				holder.titleView.setText( ( (HeaderItem) items.getItems( ).get( position ) ).getText( ) );
				break;
			case ITEM:
				holder.titleView.setText( ( (LinkItem) items.getItems( ).get( position ) ).getLabel( ) );
				break;
		}

		return view;
	}

	@Override
	public Object[ ] getSections( )
	{
		return new Object[0];
	}

	@Override
	public int getPositionForSection( int sectionIndex )
	{
		return 0;
	}

	@Override
	public int getSectionForPosition( int position )
	{
		return 0;
	}
}
