/*
 * Builds and posts status-bar notifications for incoming pushes, using a custom layout that shows
 * either the push message or a chat sender's name and text. The static map ties each push message
 * string to the notification id it was posted under. A later push with the same message therefore
 * reuses that id and replaces the earlier notification instead of adding another. Tapping a
 * notification reopens the main activity with the event type and, for chats, the chat object
 * attached. clearNotification empties both the system tray and the map.
 */
package com.solrato.push.n.action;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.itemproperty.Chat;
import com.solrato.pushchat.notification.Push;

import java.util.HashMap;
import java.util.Random;

public class InterpidNotification implements IPushEvent {

	/**
	 * Shared by all instances and keyed by message text, so two pushes with identical text map to
	 * one id.
	 */
	public static HashMap<String, Integer> notifications = new HashMap<String, Integer>();

	private Context _context;

	public InterpidNotification(Context context) {
		this._context = context;
	}

	public static void clearNotification(Context context) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		notifications.clear();
	}

	/**
	 * Reuses the id stored for the same message text; otherwise picks a random id from -1 to 98,
	 * since nextInt(100) yields 0 through 99 before the subtraction.
	 */
	public int getIdForPush(Push push) {
		if (notifications.containsKey(push.getMessage()))
			return notifications.get(push.getMessage());
		else
			return new Random().nextInt(100) - 1;
	}

	public void showNotification(Push push, Chat _chat) {
		final String ns = Context.NOTIFICATION_SERVICE;

		final int icon = R.drawable.app_icon;

		RemoteViews contentView = new RemoteViews(_context.getPackageName(),
				R.layout.push_notification_layout);
		contentView.setImageViewResource(R.id.img_tittle_custom_noti,
				R.drawable.app_icon);

		// With a chat the line reads first name, last name, then the text, e.g. "first last  :
		// text" with two spaces before the colon.
		if (_chat == null)
			contentView.setTextViewText(R.id.txt_description_custom_noti,
					push.getMessage());
		else {
			contentView.setTextViewText(
					R.id.txt_description_custom_noti,
					_chat.getFname() + " " + _chat.getLname() + " " + " : "
							+ _chat.getChatMessage());
		}

		final CharSequence tickerText;
		if (_chat == null)
			tickerText = push.getMessage();
		else
			tickerText = _chat.getFname() + " " + _chat.getLname() + " " + " : "
					+ _chat.getChatMessage();

		long when = System.currentTimeMillis();

		NotificationManager mNotificationManager = (NotificationManager) _context
				.getSystemService(ns);

		Intent notificationIntent = new Intent(_context, MainActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Distinct actions per event type, and the notification id as request code, keep
		// PendingIntents apart, since FLAG_UPDATE_CURRENT would otherwise overwrite extras.
		notificationIntent.setAction(Integer.toString(push.getType()));
		notificationIntent.putExtra("event_to_perform", push.getType());
		if (_chat != null)
			notificationIntent.putExtra("object", _chat);
		// The same id serves as the notification id and the PendingIntent request code.
		final int id = getIdForPush(push);
		PendingIntent contentIntent = PendingIntent.getActivity(_context, id,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification(icon, tickerText, when);
		notification.contentView = contentView;

		// Assigned rather than OR-ed, so it replaces any flags already set; the notification is
		// removed once tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notification.contentIntent = contentIntent;

		// Stored before notify so the next push with this message text maps back to this id.
		notifications.put(push.getMessage(), id);
		mNotificationManager.notify(id, notification);
	}

}
