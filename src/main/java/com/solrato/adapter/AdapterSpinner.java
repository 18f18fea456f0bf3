/*
 * Adapts a list of SpinnerMiles entries to a spinner, showing each entry's label in a single text
 * view per row.
 */
package com.solrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrato.R;
import com.solrato.adapter.itemproperty.SpinnerMiles;

import java.util.List;

public class AdapterSpinner extends BaseAdapter {

	// Use for the layout of single component
	private LayoutInflater infalter;
	// The list of spinner entries
	private List<SpinnerMiles> list;

	Context applicationContext;
	
	/**
	 * constructor for getting context, list
	 * 
	 * @param applicationContext
	 * @param list
	 */
	public AdapterSpinner(Context applicationContext,List<SpinnerMiles> list) {

		this.applicationContext = applicationContext;
		infalter = LayoutInflater.from(applicationContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SpinnerMiles getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		View view = row;
		if (view == null) {
			view = infalter.inflate(R.layout.spinner_payment, null);
		}

		// A recycled row is kept as is and only its text is replaced. getDropDownView is not
		// overridden, so BaseAdapter builds the dropdown rows through this same method.
		TextView txtMiles = (TextView) view.findViewById(R.id.textsppiner);
		txtMiles.setText(list.get(position).getLabel());

		return view;
	}

}
