/*
 * Binds a list of other players' reviews to rows showing the reviewer's name, picture, review text
 * and how long ago it was posted. getView reuses a recycled row when one is given and otherwise
 * inflates the review layout. It then looks each child view up again on every bind and fills it
 * from the item at that position. The posted time is held in seconds and turned into a Calendar
 * before DateCalculator phrases the gap to now.
 */
package com.solrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.adapter.itemproperty.AllOthersReviews;
import com.solrato.apputils.DateCalculator;
import com.solrato.nav.RoundedImageView;

import java.util.Calendar;
import java.util.List;

public class AdapterOthersPlayerReviews extends BaseAdapter {

	// Use for the layout of single component
	private LayoutInflater infalter;
	// The list of reviews
	private List<AllOthersReviews> list;

	Context applicationContext;
	private DateCalculator dateCalculator;

	/**
	 * constructor for getting context, list
	 * 
	 * @param applicationContext
	 * @param list
	 */
	public AdapterOthersPlayerReviews(Context applicationContext,
			List<AllOthersReviews> list) {

		this.applicationContext = applicationContext;
		infalter = LayoutInflater.from(applicationContext);
		this.list = list;
		dateCalculator = new DateCalculator();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AllOthersReviews getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View row, final ViewGroup parent) {
		View view = row;

		if (view == null) {
			view = infalter.inflate(R.layout.adpter_all_reviews, null);
		}

		TextView text_name = (TextView) view.findViewById(R.id.txt_name);

		RoundedImageView img_profile = (RoundedImageView) view
				.findViewById(R.id.img_profile_all_reviews);

		// Each bind passes the current position's image together with the view, so a recycled row
		// is pointed at its new item's picture.
		SolraTo.getLoader(applicationContext).startLazyLoading(
				list.get(position).getPlayerImage(), img_profile);

		TextView txt_time = (TextView) view
				.findViewById(R.id.txt_time_adapter_send);

		TextView txt_reviews = (TextView) view.findViewById(R.id.txt_reviews);
		text_name.setText(list.get(position).getPlayerName());

		txt_reviews.setText(list.get(position).getPlayerReviews());
		// Seconds are multiplied by 1000 because Calendar takes milliseconds, e.g. a time of 1700
		// becomes 1,700,000 ms; the product stays a long because playerTime is a long.
		Calendar lastCal = Calendar.getInstance();

		// player time is in seconds
		lastCal.setTimeInMillis(list.get(position).getPlayerTime() * 1000);

		// We fetch the current datetime and use everything from the
		// java.util.Calendar object
		Calendar curCal = Calendar.getInstance();

		// Both calendars are built at bind time, so the elapsed text is measured against the
		// moment the row is drawn and changes only when the row is bound again.
		txt_time.setText(DateCalculator.getElapsedDaysText(lastCal, curCal));

		return view;
	}

}
