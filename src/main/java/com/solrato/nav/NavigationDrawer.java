/*
 * Inflates the drawer layout into itself and treats seven child views as a single-choice menu. A
 * click on an entry, or a selection by view id, first tells the slide listener, then gives the
 * matching entry the selected background and every other entry the unselected one. It reports the
 * choice to the item listener. _current_option_index is the shared state the click and select
 * paths use to track the chosen position.
 */
package com.solrato.nav;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrato.R;

import java.util.ArrayList;

public class NavigationDrawer extends RelativeLayout implements View.OnClickListener
{
	private ArrayList<View> _drawer_items;

	/**
	 * Position in _drawer_items of the selected entry; it starts at 0, so the first entry shows as
	 * selected after init.
	 */
	private int _current_option_index = 0;
	private IOnDrawerListener _on_drawer_listener;
	/******************** Slide menu change listener ********************************/
	public static interface IOnSliderListener
	{
		public void onSlide();
	}

	public static interface IOnDrawerListener 
	{
		public void onDrawerItemClick(View selectedVw);
	}
	/******************** View Outer methods ********************************/
	public void setOnDrawerItemClickListener(IOnDrawerListener aOnDrawerListener)
	{
		_on_drawer_listener = aOnDrawerListener;
	}
	@Override
	public void onClick(View v) 
	{
		setDrawerView(v);
	}

	/**
	 * The item listener is called only when the clicked entry differs from the current one.
	 * Tapping the entry already at index 0 just closes the menu and reapplies its background. The
	 * item listener must be set before a different entry is clicked.
	 */
	public void setDrawerView(View aSelectedVw) 
	{
		
		/****************** Calling for change the slide menu state ***********************/
		if (onSliderListener != null) 
		{
			onSliderListener.onSlide();
		}
		/***********************************************************************************/
		for (int i = 0; i < _drawer_items.size(); i++) 
		{
			// Entries are matched by view id, not by object identity.
			if (aSelectedVw.getId() == (_drawer_items.get(i).getId())) 
			{
				if (i != _current_option_index) 
				{
					_on_drawer_listener.onDrawerItemClick(aSelectedVw);
					_current_option_index = i;
				}
				aSelectedVw.setBackgroundResource(R.drawable.com_pear_drawable_drawer_item_selected);

			} 
			else 
			{
				_drawer_items.get(i).setBackgroundResource(R.drawable.com_pear_drawable_drawer_item_unselected);
			}
		}
	}
	/**
	 * Unlike a click, this notifies the item listener even when the entry is already selected. An
	 * id that matches no entry unselects all entries and leaves the index unchanged.
	 */
	public void setSelectionByResourceId(int resourceId) 
	{
		
		if (onSliderListener != null) 
		{
			onSliderListener.onSlide();
		}
		for (int i = 0; i < _drawer_items.size(); i++) 
		{
			if (resourceId == _drawer_items.get(i).getId()) 
			{
				_on_drawer_listener.onDrawerItemClick((_drawer_items.get(i)));
				_drawer_items.get(i)
							 .setBackgroundResource(R.drawable.com_pear_drawable_drawer_item_selected);
				_current_option_index = i;
			} 
			else 
			{
				_drawer_items.get(i)
							.setBackgroundResource(R.drawable.com_pear_drawable_drawer_item_unselected);
			}
		}
	}
	/**
	 * Changes only the index, not the backgrounds; a later click on that position will not notify
	 * the listener.
	 */
	public void setCurrentOptionIndex(int aCurrentOptionIndex) 
	{
		_current_option_index = aCurrentOptionIndex;
	}
	
	private IOnSliderListener onSliderListener;

	public NavigationDrawer(Activity context)
	{
		super(context);
		final LayoutInflater context_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root and attach set to true puts the children under this layout,
		// so initControls can find them.
		context_inflater.inflate(R.layout.drawer_interpid_play, this, true);
		initControls();
	}

	private void initControls()
	{
		// List order fixes the positions: browse map is 0, and so on through logout at 6.
		_drawer_items = new ArrayList<View>();// add all drawer names
		_drawer_items.add(findViewById(R.id.lnr_interpid_browse_map));
		_drawer_items.add(findViewById(R.id.lnr_interpid_search_players));
		_drawer_items.add(findViewById(R.id.lnr_interpid_challenges));
		_drawer_items.add(findViewById(R.id.lnr_interpid_message));
		_drawer_items.add(findViewById(R.id.lnr_interpid_reviews));
		_drawer_items.add(findViewById(R.id.lnr_interpid_settings));

		_drawer_items.add(findViewById(R.id.lnr_interpid_logout));

		for (int i = 0; i < _drawer_items.size(); i++) {
			_drawer_items.get(i).setOnClickListener(this);
		}
		(_drawer_items.get(_current_option_index))// the current item starts selected
				.setBackgroundResource(R.drawable.com_pear_drawable_drawer_item_selected);
	}

	public void setOnSlideListener(IOnSliderListener aOnSlideListener)
	{
		onSliderListener = aOnSlideListener;
	}
}
