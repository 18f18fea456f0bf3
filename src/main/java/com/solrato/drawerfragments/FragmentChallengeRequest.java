/*
 * Shows the user's challenge requests in a list loaded from the server and keeps that list current
 * from push notifications. jsonClick fills the shared result list when the server answers.
 * addNewObject either changes a matching entry or appends a new one, and then shows the push text
 * in a dialog. After each change setAdapter re-sorts result and refreshes the list, building the
 * adapters the first time only. A swipe that is not undone reaches deleteItem, which drops the
 * entry locally and asks the server to archive it.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.AdapterChallengeRequest;
import com.solrato.adapter.itemproperty.ChallenegeRequest;
import com.solrato.dialogs.DialogNewChallenge;
import com.solrato.pushchat.notification.Push;
import com.solrato.push.n.action.IPushEvent;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.parser.ParserResponse;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FragmentChallengeRequest extends Fragment implements View.OnClickListener, ContextualUndoAdapter.DeleteItemCallback, OnDismissCallback {
	private ListView list_all_request;
	private TextView text_no_reviews;
	private DialogNewChallenge challenge;
	/**
	 * Built over result in setAdapter and notified there after every change to result.
	 */
	AdapterChallengeRequest adapter;
	/**
	 * Stays null until a load returns data or a push arrives; the loader callback, the push
	 * handler and the delete path all read and change this one list.
	 */
	private ArrayList<ChallenegeRequest> result;
	private ImageView btn_archived;
	private ContextualUndoAdapter undoAdapter;

	/**
	 * Does nothing when the push is null or the view has not been created yet; a null
	 * singleChallenege means the push changes an existing entry, a non-null one is appended.
	 */
	public void addNewObject(final Push _push, final ChallenegeRequest singleChallenege) {
		if (_push != null && list_all_request != null) {
			// Posting on the list view runs the update on the UI thread 500 ms later, so it cannot
			// race the loader callbacks that also touch result.
			list_all_request.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (result == null) // the list was empty when loaded
						result = new ArrayList<ChallenegeRequest>();

					if (singleChallenege == null) {
						// update the matching request according to the notification type
						for (int i = 0; i < result.size(); i++) {

							// The request id is compared ignoring case, so "ab1" and "AB1" match,
							// and every matching entry is changed.
							if (result.get(i).getRequestId().equalsIgnoreCase(_push.getId())) {
								switch (_push.getType()) {
									case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_DELETE:
										result.remove(i);
										break;
									case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_ACCPET_USER:
										result.get(i).setRequestChallengeStatus("ACCEPTED");
										break;
									case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_DECLINE_USER:
										result.get(i).setRequestChallengeStatus("DECLINED");
										break;
									// A won event records the signed-in user's own id as the
									// winner.
									case IPushEvent.PUSH_EVENT_CHALLENGE_WON:
										result.get(i).setRequestWinnerId(SolraTo.getUserInfo().getUserProfile().getUserId());
										break;
									case IPushEvent.PUSH_EVENT_CHALLENGE_LOST:
										result.get(i).setRequestWinnerId(_push.getId());
										break;
									default:
										break;

								}
							}
						}

					} else {
						// A pushed new request brings the list back even if the empty message was
						// showing.
						list_all_request.setVisibility(View.VISIBLE);
						text_no_reviews.setVisibility(View.GONE);
						updateNewChallenge(singleChallenege);
					}

					// The dialog is shown for every push, whether or not an entry matched.
					if (challenge == null) {
						challenge = new DialogNewChallenge(SolraTo.getActivityInstance());
					}
					challenge.messageChallenge(_push.getMessage());
					challenge.show();

					// Re-sorting here puts an appended request into its place by the comparator.
					setAdapter();
				}
			}, 500);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment builds a fresh dialog and starts a fresh load each time its view is
		// created.
		View rootView = inflater.inflate(R.layout.drawer_fragment_challenge_request, null);
		challenge = new DialogNewChallenge(SolraTo.getActivityInstance());
		list_all_request = (ListView) rootView.findViewById(R.id.list_all_request);
		text_no_reviews = (TextView) rootView.findViewById(R.id.text_no_reviews);
		btn_archived = (ImageView) rootView.findViewById(R.id.btn_archived);
		// Sliding is enabled here, while FragmentChat turns it off.
		SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(true);
		try {
			((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		btn_archived.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SolraTo.getFlowInstance().add(new FragmentArchived(), true);

			}
		});

		jsonClick();
		return rootView;
	}

	@Override
	public void onClick(View view) {
		view.getId();

	}

	public ListView getListView() {
		return list_all_request;
	}

	/**
	 * When offline this only shows a toast and sends no request.
	 */
	public void jsonClick() {
		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
			JsonUtils jsonUtils = new JsonUtils();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toChallengeRequest());
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(new ILoadListener() {

				@Override
				public void beforeLoading() {
					try {
						((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
					} catch (Exception e) {
					}

				}

				@Override
				public void afterLoadComplete(ResponseParser response) {

					((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
					// The list is shown before the code is checked, so a null or -1 response
					// leaves it visible and unchanged.
					list_all_request.setVisibility(View.VISIBLE);
					text_no_reviews.setVisibility(View.GONE);

					if (response == null || response.getResponseCode() == -1)
						return;
					switch (response.getResponseCode()) {
						// A not-found code swaps the list for the empty message.
						case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
							list_all_request.setVisibility(View.GONE);
							text_no_reviews.setVisibility(View.VISIBLE);
							break;
						case IResponseCode.RESPONSE_SESSION:
							Toast.makeText(SolraTo.getActivityInstance(), "Session Expire Login Again", Toast.LENGTH_SHORT).show();
							break;
						case IResponseCode.RESPONSE_SUCCESS:

							ArrayList<ChallenegeRequest> data = (ArrayList<ChallenegeRequest>) response.getResponse();
							// A success with no data keeps the old entries; otherwise result is
							// cleared and refilled, so setAdapter keeps getting the same list
							// instance.
							if (data != null && data.size() > 0) {
								if (result == null) {
									result = new ArrayList<ChallenegeRequest>();

								} else {
									result.clear();
								}
								result.addAll(data);
								setAdapter();
							}

							break;
						default:
							break;
					}

				}
			});
			loader.setRequestType(MyLoader.RequestType.CHALLENGEREQUEST);
			loader.startLoading(CommonUtils.URL_JSON, param);
		} else {
			Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
		}

	}

	private void setAdapter() {
		// Sorts in reverse of ChallenegeRequest's own comparator; every caller sets result first,
		// so it is non-null here.
		Collections.sort(result, Collections.reverseOrder(new ChallenegeRequest()));
		// The adapters are made once, when the list has none; the undo wrapper uses the undo_row
		// layout and reports deletions back to this fragment.
		if (getListView().getAdapter() == null) {
			adapter = new AdapterChallengeRequest(SolraTo.getActivityInstance(), result);
			undoAdapter = new ContextualUndoAdapter(adapter, R.layout.undo_row, R.id.undo_row_undobutton, this);
			undoAdapter.setAbsListView(getListView());
			getListView().setAdapter(undoAdapter);

		}
		adapter.notifyDataSetChanged();
		// The inner adapter is notified now and the undo wrapper on the next pass of the UI
		// thread.
		getListView().post(new Runnable() {
			@Override
			public void run() {
				undoAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Copies the pushed fields into a new entry marked REQUEST_BY and appends it; its final place
	 * comes from the next sort, and result must already exist.
	 */
	public void updateNewChallenge(ChallenegeRequest challenege) {

		ChallenegeRequest challenegeRequest = new ChallenegeRequest();
		challenegeRequest.setRequestType(ParserResponse.RequestType.REQUEST_BY);
		challenegeRequest.setUserId(challenege.getUserId());
		challenegeRequest.setRequestId(challenege.getRequestId());
		challenegeRequest.setRequestLocation(challenege.getRequestLocation());
		challenegeRequest.setRequestBet(challenege.getRequestBet());
		challenegeRequest.setRequestFname(challenege.getRequestFname());
		challenegeRequest.setRequestLname(challenege.getRequestLname());
		challenegeRequest.setRequestChallengeStatus(challenege.getRequestChallengeStatus());
		challenegeRequest.setRequestMatchDate(challenege.getRequestMatchDate());
		challenegeRequest.setRequestMatchTime(challenege.getRequestMatchTime());
		challenegeRequest.setRequestGameName(challenege.getRequestGameName());
		challenegeRequest.setRequestWinnerId(challenege.getRequestWinnerId());
		challenegeRequest.setGameId(challenege.getGameId());
		challenegeRequest.setRequestSecond(challenege.getRequestSecond());
		challenegeRequest.setRequestGameVenueId(challenege.getRequestGameVenueId());

		result.add(challenegeRequest);
	}

	@Override
	public void onDismiss(AbsListView absListView, int[] ints) {
	}

	/**
	 * Called by the undo adapter with the position of the row being deleted.
	 */
	@Override
	public void deleteItem(int position) {
		removeItemFrom(position);

	}

	private void removeItemFrom(int position) {
		// Positions past the end are ignored; the id is read before removal, because remove shifts
		// the later entries down.
		if (position < result.size()) {
			String match_id = result.get(position).getRequestId();
			// The entry is removed locally whether the archive request succeeds, fails or is never
			// sent for lack of network.
			jsonClickArchived(match_id);
			result.remove(position);
			setAdapter();
		}
	}

	/**
	 * Sends the request id to be archived; only a session error is shown to the user and any other
	 * answer is ignored.
	 */
	public void jsonClickArchived(String match_id) {
		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
			JsonUtils jsonUtils = new JsonUtils();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toAddArchived(match_id));
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(new ILoadListener() {

				@Override
				public void beforeLoading() {

				}

				@Override
				public void afterLoadComplete(ResponseParser response) {

					((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);

					if (response == null || response.getResponseCode() == -1)
						return;
					switch (response.getResponseCode()) {
						case IResponseCode.RESPONSE_SESSION:
							Toast.makeText(SolraTo.getActivityInstance(), "Session Expire Login Again", Toast.LENGTH_SHORT).show();
							break;

						default:
							break;
					}

				}
			});
			loader.setRequestType(MyLoader.RequestType.ADD_ARCHIVED);
			loader.startLoading(CommonUtils.URL_JSON, param);
		} else {
			Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
		}

	}

}
