/*
 * Shows the user's list of conversations and keeps it current. On view creation jsonClick requests
 * all messages through MyLoader, and afterLoadComplete refills the shared `result` list, which
 * setAdapter sorts and binds to the list view or refreshes. addNewObjectToChatList merges an
 * incoming Chat into that same list, either updating the matching conversation or appending a new
 * row through updateMessage. Tapping a row opens FragmentChat with the other user's name, id and
 * image. `result` is created in onCreateView, so merges and load results expect the view to exist.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.AdapterAllMessage;
import com.solrato.adapter.itemproperty.AllMessage;
import com.solrato.adapter.itemproperty.Chat;
import com.solrato.apputils.IConstant;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FragmentMessage extends Fragment implements View.OnClickListener,
		ILoadListener, IConstant {

	private ListView listMessage;
	private AdapterAllMessage adapter;
	private ArrayList<AllMessage> result;
	private TextView text_no_reviews;

	/**
	 * Merges an incoming chat 500 ms later on the list view's thread; null chats are ignored. A
	 * row matches when its other-user id equals the chat's sender id ignoring case, so "AB12"
	 * matches "ab12". Only the first matching row is updated.
	 */
	public void addNewObjectToChatList(final Chat chat) {
		if (chat != null) {

			listMessage.postDelayed(new Runnable() {

				@Override
				public void run() {
					// update the conversation with this sender, or add a new one
					boolean found = false;
					for (int i = 0; i < result.size(); i++) {
						if (result.get(i).getOtherUserId()
								.equalsIgnoreCase(chat.getSenderId())) {

							// Only the message id, time, text and receiver change; the stored name
							// and image of the conversation stay as they were.
							result.get(i).setMessageId(chat.getChatId());
							result.get(i).setPlayerTime(chat.getSeconds());
							result.get(i).setPlayerMessage(
									chat.getChatMessage());
							result.get(i).setPlayerRevicerId(
									chat.getRevicer_Id());
							setAdapter();
							found = true;
							break;
						}
					}
					// No conversation with this sender exists yet, so a complete row is built from
					// the chat.
					if (!found) {
						updateMessage(chat);
					}
				}
			}, 500);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.drawer_fragment_message,
				null);
		listMessage = (ListView) rootView.findViewById(R.id.list_all_message);
		text_no_reviews = (TextView) rootView.findViewById(R.id.text_no_reviews);
		// A fresh list is made on each view creation; later loads clear and refill this same
		// object rather than replacing it, because the adapter holds a reference to it.
		result = new ArrayList<AllMessage>();
		listMessage
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> adpter,
							View v, int position, long id) {

						// The position indexes `result` directly, which lines up with the rows
						// because the adapter draws this same sorted list.
						String fullName = result.get(position)
								.getPlayerName()
								+ " "
								+ result.get(position)
										.getPlayerLName();
						String otherUserId = result.get(position)
								.getOtherUserId();
						String image = result.get(position)
								.getPlayerImage();
						// The chat screen receives the full name, the other user's id and the
						// image under the keys "fname", "other" and "image".
						Bundle fragmentBundle = new Bundle();
						fragmentBundle.putString("fname", fullName);
						fragmentBundle.putString("other", otherUserId);
						fragmentBundle.putString("image", image);
						FragmentChat fragmentChat = new FragmentChat();
						SolraTo.getFlowInstance().replace(
								fragmentChat, fragmentBundle, true);
					}
				});

		// The message list is requested again every time the view is created.
		jsonClick();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void beforeLoading() {
		((MainActivity) SolraTo.getActivityInstance())
				.setLoaderVisiblity(View.VISIBLE);
	}

	@Override
	public void afterLoadComplete(ResponseParser response) {
		// The loader is hidden inside a try so a failing cast or lookup of the activity does not
		// stop the response from being handled.
		try {
			((MainActivity) SolraTo.getActivityInstance())
					.setLoaderVisiblity(View.INVISIBLE);
		} catch (Exception e) {
		}
		// A null response or code -1 leaves the list as it is.
		if (response != null && response.getResponseCode() != -1) {
			switch (response.getResponseCode()) {

			case IResponseCode.RESPONSE_SUCCESS:

				text_no_reviews.setVisibility(View.GONE);
				listMessage.setVisibility(View.VISIBLE);

				if (response.getResponse() != null) {
					// Clearing and refilling keeps the list object the adapter is bound to.
					result.clear();
					result.addAll(((ArrayList<AllMessage>) response
							.getResponse()));
				}
				
			// The adapter is set or refreshed only when there is at least one conversation.
			if (result != null && result.size() > 0) {
					setAdapter();
			}

				break;

			case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
				listMessage.setVisibility(View.GONE);
				text_no_reviews.setVisibility(View.VISIBLE);
				break;
			case IResponseCode.RESPONSE_SESSION: // Session Expire
				Toast.makeText(SolraTo.getActivityInstance(),
						"Session Expire Login Again", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Dropping the adapter makes the next setAdapter build a new one and attach it to the
		// current list view.
		adapter = null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapter = null;
	}

	/**
	 * Sends one "data" parameter holding the JSON built by JsonUtils, as an ALL_MESSAGE request;
	 * the reply arrives in afterLoadComplete. With no network only a toast is shown.
	 */
	public void jsonClick() {
		if (CheckNetworkState.isNetworkAvailable(SolraTo
				.getActivityInstance())) { // checks network state
			JsonUtils jsonUtils = new JsonUtils();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toAllMessage());
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(this);
			loader.setRequestType(MyLoader.RequestType.ALL_MESSAGE);
			loader.startLoading(CommonUtils.URL_JSON, param);

		} else {
			Toast.makeText(SolraTo.getActivityInstance(),
					"Check your internet settings", Toast.LENGTH_SHORT).show();
		}
	}

	private void setAdapter() {
		// Sorts in place, in the reverse of the ordering defined by the AllMessage comparator.
		Collections.sort(result, Collections
				.reverseOrder(new AllMessage()));
		// The adapter is created once per view and reused afterwards; later calls only refresh it.
		if(adapter==null){
			adapter = new AdapterAllMessage(SolraTo.getActivityInstance(),result);
			listMessage.setAdapter(adapter);
		}
		
		// The refresh is posted so it runs on the list view's thread after the current pass.
		listMessage.post(new Runnable() {
			
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Builds a row for a conversation not yet in the list, taking the sender as the other user,
	 * then shows the list and hides the empty text.
	 */
	public void updateMessage(Chat chat) {
		AllMessage allMessage = new AllMessage();
		allMessage.setMessageId(chat.getChatId());
		allMessage.setPlayerMessage(chat.getChatMessage());
		allMessage.setPlayerSenderId(chat.getSenderId());
		allMessage.setPlayerTime(chat.getSeconds());
		allMessage.setPlayerRevicerId(chat.getRevicer_Id());
		allMessage.setPlayerName(chat.getFname());
		allMessage.setPlayerLName(chat.getLname());
		allMessage.setPlayerImage(chat.getImage());
		allMessage.setOtherUserId(chat.getSenderId());
		result.add(allMessage);
		listMessage.setVisibility(View.VISIBLE);
		text_no_reviews.setVisibility(View.GONE);
		setAdapter();

	}

}
