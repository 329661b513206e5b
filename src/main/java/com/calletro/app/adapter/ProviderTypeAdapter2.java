/*
 * List adapter over a fixed array of five provider-type labels, each shown in an
 * adapter_provider_type_list row; item ids equal positions, and getItem returns the label text.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;

public class ProviderTypeAdapter2 extends BaseAdapter
{
	LayoutInflater inflater;
	
	String[] providerTypes = {"Urgent care", "Hospital", "Medical specialist", "Behavioral health specialist", "Other healthcare service"};
	
	public ProviderTypeAdapter2(Context context)
	{
		inflater = LayoutInflater.from(context);
	}
	 
	@Override
	public int getCount() 
	{
		return providerTypes.length;
	}

	@Override
	public Object getItem(int index) 
	{
		return providerTypes[index];
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A recycled row is reused when the list supplies one, and a new row is inflated only when
		// convertView is null; the text is always reset, because a recycled row still shows an
		// earlier label.
		if(convertView == null)
			convertView = inflater.inflate(R.layout.adapter_provider_type_list, null);
		
		TextView providerTypeText = (TextView)convertView.findViewById(R.id.ProviderByLocationListText);
		providerTypeText.setText(providerTypes[position]);
		return convertView;
	}
}
