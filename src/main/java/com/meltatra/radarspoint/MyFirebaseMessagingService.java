/*
 * Turns incoming Firebase Cloud Messaging messages into in-app and system notifications. A message
 * with a data payload goes through sendNotification, which sends the title and body as a local
 * broadcast and an EventBus event, then shows a system notification that opens SplashActivity with
 * the payload's destination, link, title and id as extras. A message with no data but a non-empty
 * notification body is only posted on the EventBus for display inside the app. stringMustNotNull
 * maps null strings to "" so the equality checks can run.
 */
package com.meltatra.radarspoint;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.meltatra.radarspoint.data.model.eventBus.MessageEventNoti;
import com.meltatra.radarspoint.presentation.activity.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// The data payload picks the full notification path; title and body still come from the
		// notification part when present and fall back to "", so a data-only message gets the app
		// name as its title further down.
		if (remoteMessage.getData().size() > 0) {
			String destination = remoteMessage.getData().get("destination") != null ? remoteMessage.getData().get("destination") : "";
			String link = remoteMessage.getData().get("link") != null ? remoteMessage.getData().get("link") : "";
			String title = (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null) ? remoteMessage.getNotification().getTitle() : "";
			String body = (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) ?  remoteMessage.getNotification().getBody() : "";
			// Unlike destination and link, the id is passed as-is and stays null when the payload
			// has no "id" key.
			sendNotification(destination, link, title, body, remoteMessage.getData().get("id"));
		} else if (!stringMustNotNull(remoteMessage.getNotification().getBody()).equals("")){
			showNotificationInApp(stringMustNotNull(remoteMessage.getNotification().getBody()));
		}
	}

	/**
	 * Delivers the same content three ways in a fixed order: a local broadcast with action
	 * "notification_broadcast", a MessageEventNoti on the default EventBus, then the system
	 * notification.
	 */
	private void sendNotification(String destination, String link, String title, String messageBody, String id) {
		Intent intent = new Intent("notification_broadcast");
		intent.putExtra("title",title);
		intent.putExtra("message",messageBody);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		EventBus.getDefault().post(new MessageEventNoti(title,messageBody));

		Intent selectedIntent = new Intent(this, SplashActivity.class);
		selectedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		selectedIntent.putExtra("destination",destination);
		selectedIntent.putExtra("link",link);
		selectedIntent.putExtra("title",title);
		selectedIntent.putExtra("id",id);
		// Request code 0 with FLAG_UPDATE_CURRENT makes each new message overwrite the extras of
		// the same pending intent; FLAG_ONE_SHOT lets it be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, selectedIntent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		// The fallback runs after the extras were set, so SplashActivity still receives "" as
		// title while the notification shows the app name.
		title = title.equals("") ?  getString(R.string.app_name) : title;

		String channelId = getString(R.string.default_notification_channel_id);
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, channelId)
						.setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle(title)
						.setContentText(messageBody)
						.setAutoCancel(true)
						.setSound(defaultSoundUri)
						.setContentIntent(pendingIntent)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification channels exist only from API 26; creating a channel whose id already exists
		// keeps its user-changed settings, so repeating this on every message does no harm.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId,getString(R.string.app_name),NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}

		// The fixed id 0 makes each new notification replace the previous one instead of stacking.
		notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
	}

	private void showNotificationInApp(String message) {
		// The empty title marks an in-app message that has only a body.
		EventBus.getDefault().post(new MessageEventNoti("",message));
	}

	/**
	 * Returns "" for null so callers can call equals without a null check.
	 */
	private String stringMustNotNull(String data) {
		return data != null ? data : "";
	}

}
