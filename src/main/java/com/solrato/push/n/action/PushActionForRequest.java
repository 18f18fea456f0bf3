/*
 * Handles challenge pushes, with the constructor doing all the work. With no current activity it
 * posts a notification straight away. A new-request push first fetches the full challenge from the
 * server by push id. Every other challenge event goes directly to checkForUpdateRequest. That
 * method passes the push, with the fetched challenge only for new requests, to any
 * FragmentChallengeRequest, and shows a notification only when none is present.
 */
package com.solrato.push.n.action;

import com.solrato.apputils.CommonUtils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.adapter.itemproperty.ChallenegeRequest;
import com.solrato.drawerfragments.FragmentChallengeRequest;
import com.solrato.pushchat.notification.Push;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.IResponseCode;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;

import java.util.HashMap;
import java.util.List;

public class PushActionForRequest {
	private InterpidNotification _push_notification;
	private FragmentActivity _activity;
	private ChallenegeRequest challenegeRequest;

	public PushActionForRequest(final Push _push,
			InterpidNotification _push_notification) {
		this._push_notification = _push_notification;
		_activity = SolraTo.getActivityInstance();
		if (_activity == null) {
			_push_notification.showNotification(_push, null);
		} else if (_push.getType() == IPushEvent.PUSH_EVENT_CHALLENGE_NEW_REQUEST) {
			jsonChallengeId(_push);
		} else {
			checkForUpdateRequest(_activity, _push, null);
		}
	}

	private void checkForUpdateRequest(FragmentActivity _activity, Push _push,
			ChallenegeRequest challenegeRequest) {
		List<Fragment> _list_fragment = _activity.getSupportFragmentManager()
				.getFragments();
		// A null fragment list shows nothing, while an empty list leaves the flag true and shows
		// the notification.
		if (_list_fragment != null) {
			boolean isToShowPush = true;
			for (Fragment _fragment : _list_fragment) {
				// The scan stops at the first null entry; later fragments are skipped.
				if (_fragment == null)
					break;
				if (_fragment instanceof FragmentChallengeRequest) {
					// Non-new-request events pass null even if a challenge object was supplied.
					if (_push.getType() == IPushEvent.PUSH_EVENT_CHALLENGE_NEW_REQUEST) {
						((FragmentChallengeRequest) _fragment).addNewObject(
								_push, challenegeRequest);
					} else {
						((FragmentChallengeRequest) _fragment).addNewObject(
								_push, null);
					}
					isToShowPush = false;
				}
			}
			if (isToShowPush)
				_push_notification.showNotification(_push, null);
		}
	}

	public void jsonChallengeId(final Push push) {
		// Uses the activity captured in the constructor, which was non-null when this path was
		// chosen.
		if (CheckNetworkState.isNetworkAvailable(_activity)) {
			Log.e("mgsID", "" + push.getId());

			final JsonUtils jsonUtils = new JsonUtils();
			final HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toSingleChallenge(push.getId()));

			final MyLoader loader = new MyLoader(_activity);
			loader.setOnLoadListener(new ILoadListener() {

				@Override
				public void beforeLoading() {
				}

				@Override
				public void afterLoadComplete(ResponseParser response) {
					if (response != null && response.getResponseCode() != -1) {
						switch (response.getResponseCode()) {
						// The missing break falls into default, which only breaks, so only success
						// leads to an update.
						case IResponseCode.RESPONSE_SUCCESS:

							challenegeRequest = (ChallenegeRequest) response
									.getResponse();
							checkForUpdateRequest(_activity, push,
									challenegeRequest);
						default:
							break;
						}
					}
				}
			});
			loader.setRequestType(MyLoader.RequestType.SINGLE_CHALLENGE);
			loader.startLoading(CommonUtils.URL_JSON, param);
		} else {
			// Offline, the push produces only a toast and no notification.
			Toast.makeText(SolraTo.getActivityInstance(),
					"Check your internet settings", Toast.LENGTH_SHORT).show();
		}
	}

}
