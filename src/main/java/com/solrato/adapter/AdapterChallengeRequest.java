package com.solrato.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.SolraTo;
import com.solrato.adapter.itemproperty.ChallenegeRequest;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.adapter.itemproperty.VenueListing;
import com.solrato.apputils.AdapterRequestByAcceptedData;
import com.solrato.apputils.CommonUtils;
import com.solrato.apputils.IConstant;
import com.solrato.drawerfragments.FragmentPlayerScreen;
import com.solrato.googlemap.venue.FragmentVenueMap;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.parser.ParserResponse;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists challenges for the challenges and archive screens. Each row gets a type from its direction,
 * status and winner, and the binders in apputils fill it; the answers those binders start (accept,
 * decline, delete, winner, profile, venue) are sent from here. The list is the caller's own, kept
 * by reference and never re-sorted, so the callers may change it and call notifyDataSetChanged.
 */
public class AdapterChallengeRequest extends BaseAdapter {

	/**
	 * BY rows are challenges received, TO rows challenges sent. GREEN and ORANGE are still open
	 * (or declined / cancelled), BLACK accepted, BAROWN finished with a winner.
	 */
	public enum RequestChallengeType {
		REQUEST_BY_GREEN, REQUEST_BY_BLACK, REQUEST_BY_BAROWN, REQUEST_TO_ORANGE, REQUEST_TO_BLACK, REQUEST_TO_BAROWN
	}

	/**
	 * Every section of adapter_challenge_request_row; each binder shows the sections of its type
	 * and hides the others.
	 */
	public static class ViewHolderTimer {
		public final View liner_main, liner_accepted, liner_timer, liner_iwin, liner_delete_btn, liner_decline;
		public final TextView txt_game_name_timer, bet_amount, match_time_timer, match_date_timer, time_timer, timer_match_left, txt_decline;
		public final View btn_accept, btn_deline, btn_delete, btn_iWin, btn_iLose, btn_cancel_accepted;
		public final ImageView img_game;

		ViewHolderTimer(View view) {
			liner_main = view.findViewById(R.id.liner_main);
			liner_accepted = view.findViewById(R.id.liner_accepted);
			liner_timer = view.findViewById(R.id.liner_timer);
			liner_iwin = view.findViewById(R.id.liner_iwin);
			liner_delete_btn = view.findViewById(R.id.liner_delete_btn);
			liner_decline = view.findViewById(R.id.liner_decline);
			txt_game_name_timer = (TextView) view.findViewById(R.id.txt_game_name_timer);
			bet_amount = (TextView) view.findViewById(R.id.bet_amount);
			match_time_timer = (TextView) view.findViewById(R.id.match_time_timer);
			match_date_timer = (TextView) view.findViewById(R.id.match_date_timer);
			time_timer = (TextView) view.findViewById(R.id.time_timer);
			timer_match_left = (TextView) view.findViewById(R.id.timer_match_left);
			txt_decline = (TextView) view.findViewById(R.id.txt_decline);
			btn_accept = view.findViewById(R.id.btn_accept);
			btn_deline = view.findViewById(R.id.btn_deline);
			btn_delete = view.findViewById(R.id.btn_delete);
			btn_iWin = view.findViewById(R.id.btn_iWin);
			btn_iLose = view.findViewById(R.id.btn_iLose);
			btn_cancel_accepted = view.findViewById(R.id.btn_cancel_accepted);
			img_game = (ImageView) view.findViewById(R.id.img_game);
		}
	}

	private LayoutInflater infalter;
	private ArrayList<ChallenegeRequest> list;

	public AdapterChallengeRequest(Context ctx, ArrayList<ChallenegeRequest> list) {
		infalter = LayoutInflater.from(ctx);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChallenegeRequest getItem(int pos) {
		return list.get(pos);
	}

	/**
	 * The undo adapter follows a swiped row by this id, so it is the request id (never -1) rather
	 * than the position.
	 */
	@Override
	public long getItemId(int pos) {
		String requestId = list.get(pos).getRequestId();
		try {
			return Long.parseLong(requestId);
		} catch (NumberFormatException e) {
			// A non-numeric id uses its hash with the sign bit cleared, so the id is never
			// negative; for example a hash of -5 gives 2147483643. A null id makes Long.parseLong
			// throw as well, and falls back to the position.
			return requestId == null ? pos : requestId.hashCode() & 0x7fffffffL;
		}
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final ViewHolderTimer holder;
		// A recycled view whose tag is not a holder is not cast; a fresh row is inflated instead.
		if (view != null && view.getTag() instanceof ViewHolderTimer) {
			holder = (ViewHolderTimer) view.getTag();
		} else {
			view = infalter.inflate(R.layout.adapter_challenge_request_row, parent, false);
			holder = new ViewHolderTimer(view);
			view.setTag(holder);
		}
		ChallenegeRequest challenge = list.get(pos);
		// The binder fills the row and wires its buttons while it is being constructed; the
		// instance itself is not kept.
		new AdapterRequestByAcceptedData(this, challenge, holder, pos, challenge.getRequestId(), getRequestChallengeType(challenge));
		return view;
	}

	/**
	 * A declared winner (anything but "0") makes a result row, whatever the status; otherwise an
	 * ACCEPTED status makes a timer row, and any other status (pending, DECLINED, CANCELLED) an open
	 * row, whose binder shows the status label. Won or lost is told apart inside the result binders
	 * by comparing the winner with the logged-in user. A challenge with no direction came from a
	 * push, which only brings challenges received.
	 */
	private static RequestChallengeType getRequestChallengeType(ChallenegeRequest challenge) {
		String winnerId = challenge.getRequestWinnerId();
		// Blank text, IConstant.WINNER and the text "null" (a JSON null read as a string) all mean
		// no winner yet.
		boolean isWinner = winnerId != null && winnerId.trim().length() > 0 && !winnerId.equals(IConstant.WINNER)
				&& !winnerId.equalsIgnoreCase("null");
		boolean isAccepted = IConstant.CHALLENGE_ACCEPTED.equalsIgnoreCase(challenge.getRequestChallengeStatus());
		// Any other value, including no type at all, is treated as received.
		if (challenge.getRequestType() == ParserResponse.RequestType.REQUEST_TO) {
			return isWinner ? RequestChallengeType.REQUEST_TO_BAROWN
					: isAccepted ? RequestChallengeType.REQUEST_TO_BLACK : RequestChallengeType.REQUEST_TO_ORANGE;
		}
		return isWinner ? RequestChallengeType.REQUEST_BY_BAROWN
				: isAccepted ? RequestChallengeType.REQUEST_BY_BLACK : RequestChallengeType.REQUEST_BY_GREEN;
	}

	/**
	 * The rows' positions are taken at bind time and may be stale by the time a reply comes, so
	 * replies find their challenge again by its id.
	 */
	private ChallenegeRequest getChallenge(String requestId) {
		for (ChallenegeRequest challenge : list) {
			// Ids compare without case and the first match wins. The result is null when the
			// challenge has left the list, and the reply then changes nothing.
			if (challenge.getRequestId() != null && challenge.getRequestId().equalsIgnoreCase(requestId)) {
				return challenge;
			}
		}
		return null;
	}

	/**
	 * Accept or decline button of a received challenge: the row takes the answer as its status, so
	 * an accepted row turns into a timer row and a declined one shows DECLINED.
	 */
	public void jsonClick(int position, final String matchId, final String response) {
		startLoading(new JsonUtils().toChallengeAccepted(matchId, response), MyLoader.RequestType.CHALLENGEACCEPTED, new RowRequest() {
			@Override
			void onSuccess(ResponseParser result) {
				ChallenegeRequest challenge = getChallenge(matchId);
				if (challenge != null) {
					// The answer text itself becomes the status. Only a value equal to
					// CHALLENGE_ACCEPTED, ignoring case, makes a timer row; any other value makes
					// an open row.
					challenge.setRequestChallengeStatus(response);
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Delete button of a sent request and cancel button of an accepted match: once the server has
	 * cancelled the challenge the row shows CANCELLED, as the server lists it to both players.
	 */
	public void removeItemAt(int position, final String requestId) {
		startLoading(new JsonUtils().toChallengeDelete(requestId), MyLoader.RequestType.CHALLENGEDELTE, new RowRequest() {
			@Override
			void onSuccess(ResponseParser result) {
				ChallenegeRequest challenge = getChallenge(requestId);
				if (challenge != null) {
					// The row stays in the list with only its status changed. It shows as an open
					// row unless a winner was already set.
					challenge.setRequestChallengeStatus(IConstant.CHALLENGE_CANCELLED);
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * I-win and I-lose buttons: winnerId is the logged-in user or the opponent, and the row turns
	 * into a result row showing "You Won" or "You Lost".
	 */
	public void jsonWinDeclare(final String requestId, String status, final String winnerId, int position) {
		startLoading(new JsonUtils().toWinnerDeclare(requestId, status, winnerId), MyLoader.RequestType.WINNER, new RowRequest() {
			@Override
			void onSuccess(ResponseParser result) {
				ChallenegeRequest challenge = getChallenge(requestId);
				if (challenge != null) {
					// Setting the winner alone turns the row into a result row, whatever its
					// status.
					challenge.setRequestWinnerId(winnerId);
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * The opponent's name: opens the player screen as the map does, with the distance the
	 * challenge was made with (miles, and the radius in metres) so a new challenge looks for venues
	 * as far.
	 */
	public void jsonFname(String playerId, final int position) {
		startLoading(new JsonUtils().toParticularUserName(playerId), MyLoader.RequestType.USER_PROFILE, new RowRequest() {
			@Override
			void onSuccess(ResponseParser result) {
				MapListing mapListing = (MapListing) result.getResponse();
				if (mapListing == null) {
					return;
				}
				float ratingUser = mapListing.getRatingUser() == null ? 0 : mapListing.getRatingUser().getUserRating();
				// commit rather than apply, so the rating is written before the player screen is
				// added below.
				SolraTo.getActivityInstance().getSharedPreferences("rating", Context.MODE_PRIVATE).edit()
						.putFloat("rating", ratingUser).commit();

				double distance = 0;
				try {
					// position was taken at bind time. A missing or non-numeric distance, or a
					// position no longer in the list, leaves the distance at 0.
					distance = Double.parseDouble(list.get(position).getDistancePrefred());
				} catch (Exception e) {
					e.printStackTrace();
				}
				FragmentPlayerScreen playerScreen = new FragmentPlayerScreen();
				if (SolraTo.getFlowInstance().isToAdd(playerScreen)) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("map_listing", mapListing);
					bundle.putDouble("Distance", distance);
					// Miles to metres: 25 miles gives 40233.6.
					bundle.putDouble("Radius", distance * 1609.344);
					SolraTo.getFlowInstance().add(playerScreen, bundle, true);
				}
			}
		});
	}

	/**
	 * The venue's name: shows that one venue on the venue map, with its filter hidden and no
	 * distance (the map's ALL mode), so the map is only looked at, not picked from.
	 */
	public void jsonClubLocation(String venueId) {
		startLoading(new JsonUtils().toParticularGameVenue(venueId), MyLoader.RequestType.CLUB_LOCAION, new RowRequest() {
			@Override
			void onSuccess(ResponseParser result) {
				VenueListing venue = (VenueListing) result.getResponse();
				if (venue == null) {
					return;
				}
				FragmentVenueMap venueMap = new FragmentVenueMap();
				if (SolraTo.getFlowInstance().isToAdd(venueMap)) {
					ArrayList<VenueListing> venues = new ArrayList<VenueListing>();
					venues.add(venue);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("venue", venues);
					bundle.putBoolean("filter", true);
					SolraTo.getFlowInstance().add(venueMap, bundle, true);
				}
			}
		});
	}

	private void startLoading(String data, MyLoader.RequestType requestType, RowRequest rowRequest) {
		// Offline, nothing is sent and no callback runs, so the loader never shows and the row
		// keeps its state.
		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", data);
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(rowRequest);
			loader.setRequestType(requestType);
			loader.startLoading(CommonUtils.URL_JSON, param);
		} else {
			Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the loader while a row's request runs; on 200 the request's own work runs, a 301 asks
	 * to log in again and any other code shows the server's message.
	 */
	private abstract static class RowRequest implements ILoadListener {

		/**
		 * Called only for a 200 reply, after the loader has been hidden.
		 */
		abstract void onSuccess(ResponseParser result);

		@Override
		public void beforeLoading() {
			// When the activity is not a MainActivity or is gone, the loader is simply not
			// toggled.
			try {
				((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
			} catch (Exception e) {
			}
		}

		@Override
		public void afterLoadComplete(ResponseParser response) {
			try {
				((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
			} catch (Exception e) {
			}
			// The loader is hidden before this check, so a null reply or -1 still clears it;
			// neither shows a message.
			if (response == null || response.getResponseCode() == -1)
				return;
			switch (response.getResponseCode()) {
			case IResponseCode.RESPONSE_SUCCESS:
				onSuccess(response);
				break;
			case IResponseCode.RESPONSE_SESSION:
				Toast.makeText(SolraTo.getActivityInstance(), "Session Expire Login Again", Toast.LENGTH_SHORT).show();
				break;
			default:
				// The text is read from a static field of ResponseParser, not from this response
				// object.
				Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
