/*
 * Handles a chat push, but only when a session is stored in the "login" preferences. It fetches
 * the full chat message from the server by the push id, then either hands it to open chat screens
 * or shows a notification. The constructor starts this work at once, so creating the object is the
 * whole call. The reply arrives in a listener callback, which stores the chat and calls
 * actionForNewMessage. That method re-reads the current activity and chooses between a
 * notification, when there is no activity, and checkForChatScreen.
 */
package com.solrato.push.n.action;

import com.solrato.apputils.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.adapter.itemproperty.Chat;
import com.solrato.drawerfragments.FragmentChat;
import com.solrato.drawerfragments.FragmentMessage;
import com.solrato.pushchat.notification.Push;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.IResponseCode;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;

import java.util.HashMap;
import java.util.List;

public class PushActionForMessage {

	private InterpidNotification _push_notification;
	private Context context;
	private Chat chat;
	private FragmentActivity _activity;
	private SharedPreferences sharedPreferencesLogin;

	public PushActionForMessage(final Push push,
			InterpidNotification _push_notification, Context context) {
		this.context = context;
		this._push_notification = _push_notification;
		_activity = SolraTo.getActivityInstance();

		sharedPreferencesLogin = context
				.getSharedPreferences("login", Context.MODE_PRIVATE);

		// Only a non-empty sessionId starts the fetch; otherwise the push is dropped with no
		// notification.
		if (sharedPreferencesLogin.getString("sessionId", "").length() > 0)
			jsonChatId(push);
	}

	/**
	 * Any FragmentMessage found gets the chat appended, which suppresses the notification. If the
	 * fragment tagged as current is a FragmentChat, its return value alone then decides whether to
	 * notify.
	 */
	private void checkForChatScreen(Push _push, Chat _chat) {
		List<Fragment> list = _activity.getSupportFragmentManager()
				.getFragments();
		// With no fragments at all, nothing is shown, not even a notification.
		if (list != null && list.size() != 0) {
			boolean isToShowPush = true;
			for (Fragment _fragment : list) {
				// The scan stops at the first null entry, so fragments after it are never checked.
				if (_fragment == null)
					break;
				if (_fragment instanceof FragmentMessage) {
					Log.e("FragmentMessage", "" + _chat.toString());
					((FragmentMessage) _fragment).addNewObjectToChatList(_chat);
					isToShowPush = false;
				}
			}

			Fragment _current_fragment = _activity
					.getSupportFragmentManager()
					.findFragmentByTag(
							SolraTo.getFlowInstance()
									.getCurrentFragmentTag());
			if (_current_fragment != null
					&& _current_fragment instanceof FragmentChat) {
				FragmentChat chatFragment = (FragmentChat) _current_fragment;
				// This replaces, rather than combines with, the flag set by the loop above.
				isToShowPush = chatFragment.addNewObjectToChatList(_chat);
			}
			if (isToShowPush)
				_push_notification.showNotification(_push, _chat);
		}
	}

	public void jsonChatId(final Push push) {
		if (CheckNetworkState.isNetworkAvailable(context)) {
			Log.e("mgsID", "" + push.getId());

			final String userId = sharedPreferencesLogin.getString("userId", "");
			final String loginTime = sharedPreferencesLogin.getString(
					"loginTime", "");
			final String sessionId = sharedPreferencesLogin.getString(
					"sessionId", "");

			// Proceeds when either userId or sessionId is non-empty; the constructor has already
			// required a sessionId.
			if (userId.length() != 0 || sessionId.length() != 0) {
				final JsonUtils jsonUtils = new JsonUtils();
				final HashMap<String, String> param = new HashMap<String, String>();
				param.put(
						"data",
						jsonUtils.toChatSingleMgs(push.getId(), userId, loginTime,
								sessionId));

				final MyLoader loader = new MyLoader(context);
				loader.setOnLoadListener(new ILoadListener() {

					@Override
					public void beforeLoading() {
					}

					@Override
					public void afterLoadComplete(ResponseParser response) {
						if (response != null
								&& response.getResponseCode() != -1) {
							switch (response.getResponseCode()) {
							// Only success is acted on; the case has no break and falls into
							// default, which only breaks, so no further code runs.
							case IResponseCode.RESPONSE_SUCCESS:
								chat = (Chat) response.getResponse();
								actionForNewMessage(push, chat);
							default:
								break;
							}
						}
					}
				});
				loader.setRequestType(MyLoader.RequestType.CHAT_ID);
				loader.startLoading(CommonUtils.URL_JSON, param);
			}
		} else {
			// Without a network the push gets neither a fetch nor a notification, only a short
			// toast.
			Toast.makeText(context, "Check your internet settings",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void actionForNewMessage(Push _push, Chat _chat) {
		if (_push != null && _chat != null) {
			// Read again because the activity may have changed or gone while the request was
			// running.
			_activity = SolraTo.getActivityInstance();
			if (_activity == null) {
				_push_notification.showNotification(_push, _chat);
			} else {
				checkForChatScreen(_push, _chat);
			}
		}
	}

}
