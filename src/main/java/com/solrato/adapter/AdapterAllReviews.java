/*
 * Binds a list of AllOthersReviews items into rows that show a name, the review text, how long ago
 * it was posted and a profile picture. getView reuses a recycled row's tagged ViewHolder after
 * blanking it when the row's id matches, and otherwise inflates adpter_all_reviews with a new
 * holder. It then fills that holder from item pos.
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

/**
 * Binds AllOthersReviews items into rows. Unlike the message adapter, the review text is not trimmed and
 * only the first name is shown.
 */
public class AdapterAllReviews extends BaseAdapter {
	/**
	 * Used only to obtain the image loader in getView.
	 */
	Context applicationContext;

	private LayoutInflater infalter;
	private List<AllOthersReviews> list;

	/**
	 * The list is held by reference, not copied, and must not be null.
	 */
	public AdapterAllReviews(Context ctx, List<AllOthersReviews> lista) {
		applicationContext = ctx;
		infalter = LayoutInflater.from(ctx);
		list = lista;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AllOthersReviews getItem(int pos) {
		return list.get(pos);
	}

	/**
	 * Holds the row's child views so that a recycled row is rebound without searching its view
	 * tree again.
	 */
	public static class ViewHolder {
		public final TextView playersName;
		public final RoundedImageView imageView;
		public final TextView playersTime;
		public final TextView playersReviews;

		ViewHolder(View view) {
			playersName = (TextView) view.findViewById(R.id.txt_name);
			imageView = (RoundedImageView) view
					.findViewById(R.id.img_profile_all_reviews);
			playersTime = (TextView) view
					.findViewById(R.id.txt_time_adapter_send);
			playersReviews = (TextView) view.findViewById(R.id.txt_reviews);
		}

	}

	/**
	 * Returns the position itself, so an item's id changes if items before it are added or
	 * removed.
	 */
	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final ViewHolder viewholder;
		if (view != null) {

			final int id = view.getId();

			// Reuse the recycled row only if it is one of ours
			if (id == R.id.all_message) {
				viewholder = (ViewHolder) view.getTag();
				// Resetting every field first keeps the last bound review's picture and text from
				// lingering in this row.
				viewholder.imageView.setImageResource(0);
				viewholder.playersName.setText("");
				viewholder.playersTime.setText("");
				viewholder.playersTime.setText("");
				viewholder.playersReviews.setText("");
			} else {
				// attachToRoot is false: the row takes the parent's layout params but is added by
				// the list view, not by inflate.
				view = infalter.inflate(R.layout.adpter_all_reviews, parent,
						false);
				viewholder = new ViewHolder(view);
				view.setTag(viewholder);
			}
		} else {
			view = infalter.inflate(R.layout.adpter_all_reviews, parent, false);
			viewholder = new ViewHolder(view);
			view.setTag(viewholder);

		}

		viewholder.playersName.setText(list.get(pos).getPlayerName());
		viewholder.playersReviews.setText(list.get(pos).getPlayerReviews());
		Calendar reviewTime = Calendar.getInstance();
		// Seconds are converted to milliseconds; the long literal keeps the product from
		// overflowing, so 1,600,000,000 s becomes 1,600,000,000,000 ms.
		reviewTime.setTimeInMillis(list.get(pos).getPlayerTime() * 1000L);
		// Elapsed text runs from the review time to now.
		String quert_date_text = DateCalculator.getElapsedDaysText(reviewTime,
				Calendar.getInstance());
		viewholder.playersTime.setText(quert_date_text);

		// An empty or null image path shows the default map_profile drawable instead of starting a
		// load.
		if (list.get(pos).getPlayerImage() != null
				&& list.get(pos).getPlayerImage().length() > 0) {
			SolraTo.getLoader(applicationContext).startLazyLoading(
					list.get(pos).getPlayerImage(), viewholder.imageView);
		} else {
			viewholder.imageView.setImageResource(R.drawable.map_profile);
		}
		return view;
	}

}
