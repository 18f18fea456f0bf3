package com.solrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrato.R;
import com.solrato.SolraTo;
import com.solrato.adapter.itemproperty.Chat;
import com.solrato.apputils.DateCalculator;

import java.util.Calendar;
import java.util.List;

/**
 * Chat history of one conversation, in the order the screen keeps it (oldest first): messages the
 * logged-in user sent on the right, messages received on the left. The list is the screen's own,
 * kept by reference, so messages it adds show after notifyDataSetChanged.
 */
public class AdapterChatList extends BaseAdapter {

	private static final int TYPE_RECEIVED = 0;
	private static final int TYPE_SENT = 1;

	private LayoutInflater infalter;
	private List<Chat> list;

	public AdapterChatList(Context ctx, List<Chat> list) {
		infalter = LayoutInflater.from(ctx);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Chat getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public int getViewTypeCount() {
		// Sent and received rows use two layouts, so a recycled view always comes from a row of
		// the same type.
		return 2;
	}

	/**
	 * A message is the user's own when its sender is the logged-in user, as the screen sets it on
	 * the messages it sends.
	 */
	@Override
	public int getItemViewType(int pos) {
		String senderId = list.get(pos).getSenderId();
		// A null sender counts as received. Ids compare without case.
		return senderId != null && senderId.equalsIgnoreCase(SolraTo.getUserInfo().getAuth().getUserId()) ? TYPE_SENT
				: TYPE_RECEIVED;
	}

	public static class ViewHolder {
		public final TextView chatMessage;
		public final TextView chatTime;

		ViewHolder(View view) {
			chatMessage = (TextView) view.findViewById(R.id.txt_chat_message);
			chatTime = (TextView) view.findViewById(R.id.txt_chat_time);
		}
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final ViewHolder viewholder;
		// Only a new view chooses its layout; a recycled one already has the layout of this row's
		// type.
		if (view == null) {
			view = infalter.inflate(getItemViewType(pos) == TYPE_SENT ? R.layout.adapter_chat_send_row
					: R.layout.adapter_chat_receive_row, parent, false);
			viewholder = new ViewHolder(view);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}

		Chat chat = list.get(pos);
		viewholder.chatMessage.setText(chat.getChatMessage());
		// Type 1 is a message still on its way to the server; it has no time until the reply.
		if (chat.getType() == 1) {
			viewholder.chatTime.setText("Sending...");
		} else {
			Calendar messageTime = Calendar.getInstance();
			// Seconds to milliseconds: 1500000000 gives 1500000000000.
			messageTime.setTimeInMillis(chat.getSeconds() * 1000L);
			viewholder.chatTime.setText(DateCalculator.getElapsedDaysText(messageTime, Calendar.getInstance()));
		}
		return view;
	}

}
