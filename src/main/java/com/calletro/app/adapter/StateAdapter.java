/*
 * Adapter pairing two string-array resources by index: stateNames supplies the text shown in rows,
 * and stateAbbreviations supplies getItem's value. Both arrays must have the same length and
 * order, since position i in one has to match i in the other, and getCount uses only the names
 * array.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;

public class StateAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private String[] stateNames;
	private String[] stateAbbreviations;
	
	public StateAdapter(Context context)
	{
		this.inflater = LayoutInflater.from(context);
		this.stateNames = context.getResources().getStringArray(R.array.contract_states_array);
		this.stateAbbreviations = context.getResources().getStringArray(R.array.contract_states_array_abbreviation);
	}
	
	/**
	 * Linear search by exact, case-sensitive match; an unknown name returns 0, the first entry, so
	 * a caller can't tell a miss from a real match at index 0.
	 */
	public int indexOfState(String state)
	{
		for(int i = 0; i< this.stateNames.length; ++i)
		{
			if(this.stateNames[i].equals(state))
				return i;
		}
		return 0;
	}
	
	public int indexOfAbbreviation(String abbreviation)
	{
		for(int i = 0; i< this.stateAbbreviations.length; ++i)
		{
			if(this.stateAbbreviations[i].equals(abbreviation))
				return i;
		}
		return 0;
	}
	
	@Override
	public int getCount() 
	{
		return stateNames.length;
	}

	/**
	 * Returns the abbreviation, not the shown name; for example, getItem(2) gives the third
	 * abbreviation while row 2 shows the third name.
	 */
	@Override
	public Object getItem(int index) 
	{
		return stateAbbreviations[index];
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (null == convertView)
		{
			convertView = this.inflater.inflate(R.layout.adapter_states_list, null);
		}
		TextView stateName = (TextView)convertView.findViewById(R.id.AdapterStateName);
		stateName.setText(this.stateNames[position]);
		return convertView;
	}
	
	/**
	 * Drop-down rows use their own layout but the same AdapterStateName text id and the same name
	 * text.
	 */
	@Override
	public View getDropDownView(int position,
		View convertView,
		ViewGroup parent) 
	{
		if(convertView == null)
			convertView = this.inflater.inflate(R.layout.adapter_states_list_dropdown, null);
		TextView stateName = (TextView)convertView.findViewById(R.id.AdapterStateName);
		stateName.setText(this.stateNames[position]);
		return convertView;
	}
}
