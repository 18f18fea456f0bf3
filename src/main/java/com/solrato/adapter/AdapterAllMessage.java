/*
 * Turns a list of AllMessage items into list rows that show the sender's full name, the trimmed
 * message text, an elapsed-time label and a profile picture. getView either reuses a recycled
 * row's ViewHolder after blanking its views, or inflates adpter_all_message and tags a new holder
 * onto it. It then binds item pos into that holder. The list is kept by reference, not copied.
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
import com.solrato.adapter.itemproperty.AllMessage;
import com.solrato.apputils.DateCalculator;
import com.solrato.nav.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapterAllMessage extends BaseAdapter {
	/**
	 * Used in getView to obtain the shared image loader.
	 */
	Context applicationContext;
	List<String> stringList = new ArrayList<String>();

	private LayoutInflater infalter;
	private List<AllMessage> list;

	/**
	 * lista must not be null, because getCount and getView call into it directly.
	 */
	public AdapterAllMessage(Context ctx, List<AllMessage> lista) {
		applicationContext = ctx;
		infalter = LayoutInflater.from(ctx);
		list = lista;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AllMessage getItem(int pos) {
		return list.get(pos);
	}

	/**
	 * Caches the row's four child views so that rebinding a recycled row skips the findViewById
	 * lookups.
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
	 * The position doubles as the id, so ids shift whenever items are inserted or removed.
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
				// Clearing the old picture and text first stops the previous item's content from
				// showing in this row.
				viewholder.imageView.setImageResource(0);
				viewholder.playersName.setText("");
				viewholder.playersTime.setText("");
				viewholder.playersTime.setText("");
				viewholder.playersReviews.setText("");
			} else {
				// Passing parent with attachToRoot false gives the row the parent's layout params
				// without adding it; the list view attaches the row itself.
				view = infalter.inflate(R.layout.adpter_all_message, parent,
						false);
				viewholder = new ViewHolder(view);
				view.setTag(viewholder);
			}
		} else {
			view = infalter.inflate(R.layout.adpter_all_message, parent, false);
			viewholder = new ViewHolder(view);
			view.setTag(viewholder);

		}

		// First and last names are joined by one space, so "Ana" and "Ruiz" give "Ana Ruiz".
		viewholder.playersName.setText(list.get(pos).getPlayerName() + " "
				+ list.get(pos).getPlayerLName());
		viewholder.playersReviews.setText(list.get(pos).getPlayerReviews()
				.trim());
		Calendar messageTime = Calendar.getInstance();
		// The stored time is in seconds. The 1000L operand makes the multiply run in long, so
		// 1,700,000,000 s becomes 1,700,000,000,000 ms without wrapping, even if the getter
		// returns an int.
		messageTime.setTimeInMillis(list.get(pos).getPlayerTime() * 1000L);
		// The label is measured from the message time up to the current moment.
		String quert_date_text = DateCalculator.getElapsedDaysText(messageTime,
				Calendar.getInstance());
		viewholder.playersTime.setText(quert_date_text);

		// A null or empty image path falls back to the bundled map_profile drawable; otherwise the
		// picture is loaded into this row's image view.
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
