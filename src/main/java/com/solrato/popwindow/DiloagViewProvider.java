/*
 * Inflates a popup offering three distances (25, 50 and 100) and reports which one is tapped. The
 * constructor colours the option matching the given distance. A tap sends the distance, a radius
 * and a zoom level to OnMilesClick, then asks OnActionToolBarListener to dismiss. getPopupView
 * returns the inflated view for the caller to display.
 */
package com.solrato.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.R;

public class DiloagViewProvider implements View.OnClickListener {

	private final TextView txt_50_color;
	private final TextView txt_25_color;

	private final OnActionToolBarListener actionToolBarListener;
	private final OnMilesClick milesClick;
	private final Activity activity;
	private float zoom;
	private final View mVw_SEARCH_POPUP_VIEW;
	private final LinearLayout txt_25;
	private final LinearLayout txt_50;
	private final LinearLayout txt_100;
	private final TextView txt_100_color;

	public DiloagViewProvider(Activity acitivity,
			OnActionToolBarListener listener, OnMilesClick onClick,
			Double spinnerDistance) {
		this.actionToolBarListener = listener;
		this.activity = acitivity;
		this.milesClick = onClick;
		// Inflated with no parent, so the view is unattached until the caller places it.
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// Activity is
																	// CurrentActivity
		mVw_SEARCH_POPUP_VIEW = inflater.inflate(R.layout.popup_hint_view,
				null, false);
		txt_25 = (LinearLayout) mVw_SEARCH_POPUP_VIEW
				.findViewById(R.id.text_25);
		txt_50 = (LinearLayout) mVw_SEARCH_POPUP_VIEW
				.findViewById(R.id.text_50);
		txt_100 = (LinearLayout) mVw_SEARCH_POPUP_VIEW
				.findViewById(R.id.text_100);
		txt_25_color = (TextView) mVw_SEARCH_POPUP_VIEW
				.findViewById(R.id.txt_25_color);
		txt_50_color = (TextView) mVw_SEARCH_POPUP_VIEW
				.findViewById(R.id.txt_50_color);
		txt_100_color = (TextView) mVw_SEARCH_POPUP_VIEW
				.findViewById(R.id.txt_100_color);
		txt_25.setOnClickListener(this);
		txt_50.setOnClickListener(this);
		txt_100.setOnClickListener(this);

		// inisialize the default slecetd TextView
		if (spinnerDistance == 25) {
			// spinnerDistance must be non-null, since comparing it with an int unboxes it.
			txt_25_color.setTextColor(activity.getResources().getColor(R.color.blue_interpid));
		} else if (spinnerDistance == 50) {
			txt_50_color.setTextColor(activity.getResources().getColor(R.color.blue_interpid));
		} else {
			// Any value other than 25 or 50, such as 75.0, highlights the 100 option.
			txt_100_color.setTextColor(activity.getResources().getColor(R.color.blue_interpid));
		}
	}

	public interface OnActionToolBarListener {
		public void onDismiss();
	}

	public interface OnMilesClick {
		public void onClick(final Double spinnerDistance,
				final Double spinnerRadius, final float zoom);
	}

	/**
	 * Get the View
	 * 
	 * @return
	 */
	public View getPopupView() {
		return mVw_SEARCH_POPUP_VIEW;
	}

	/**
	 * Last choice made in onClick.
	 */
	private Double spinnerDistance, spinnerRadius;

	@Override
	public void onClick(final View v) {
		// Ids other than the three options are ignored.
		switch (v.getId()) {
		case R.id.text_25:
			spinnerDistance = 25.0;
			// Radius is the distance times 1609.344 meters per mile: 25 × 1609.344 = 40233.6.
			spinnerRadius = 40233.6;
			// Zoom drops as the radius grows (9, 7, then 6), so a larger area fits on screen.
			zoom = 9;
			// The choice is delivered before the dismiss call.
			milesClick.onClick(spinnerDistance, spinnerRadius, zoom);
			actionToolBarListener.onDismiss();
			break;
		case R.id.text_50:
			spinnerDistance = 50.0;
			spinnerRadius = 80467.2;
			zoom = 7;
			milesClick.onClick(spinnerDistance, spinnerRadius, zoom);
			actionToolBarListener.onDismiss();
			break;
		case R.id.text_100:
			spinnerDistance = 100.0;
			spinnerRadius = 160934.0;
			zoom = 6;
			milesClick.onClick(spinnerDistance, spinnerRadius, zoom);
			actionToolBarListener.onDismiss();
			break;
		default:
			break;
		}
	}
}
