/*
 * Shows a system notification for each incoming push message that has a notification part, and
 * records each new push token. When a message arrives, the title and body go into a notification
 * on a fixed channel; tapping it opens AppActivity. When the token changes, it is stored in the
 * shared preferences under "fcm". A one-time FCMWorker job then gets the token and the stored
 * installation id, and it runs only when the network is connected.
 */
package com.renneto.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renneto.AppActivity;
import com.renneto.R;
import com.renneto.worker.FCMWorker;

import app.ui.PrefsStore;

import java.util.HashMap;
import java.util.Map;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		RemoteMessage.Notification notificationData = remoteMessage.getNotification();
		// A data-only message carries no notification part, so there is nothing to show.
		if (notificationData == null) {
			return;
		}

		// CLEAR_TOP brings an existing AppActivity to the front and removes the activities above
		// it, rather than stacking a new copy on top.
		Intent notificationIntent = new Intent(this, AppActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ONE_SHOT lets the pending intent fire only once. Request code 0 is reused for every
		// message.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_ONE_SHOT);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android O onward a notification needs a channel. Creating a channel that already
		// exists only updates it, so doing this on every message is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("FCMChannel", "Renneto FCM Channel",
					NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("Renneto FCM Channel");
			notificationManager.createNotificationChannel(channel);
		}
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		// The channel id must match the "FCMChannel" id created above, or the notification is not
		// shown on Android O and later.
		NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "FCMChannel");
		notification.setLargeIcon(largeIcon);
		notification.setSmallIcon(R.drawable.ic_notification);
		notification.setContentTitle(notificationData.getTitle());
		notification.setContentText(notificationData.getBody());
		notification.setAutoCancel(true);
		notification.setSound(soundUri);
		notification.setContentIntent(contentIntent);
		// Id 0 is used each time, so a newer message replaces the notification still showing
		// instead of adding a second one.
		notificationManager.notify(0, notification.build());
	}

	@Override
	public void onNewToken(String token) {
		PrefsStore prefs = PrefsStore.getInstance(this);
		// apply() writes asynchronously, so the token reaches the worker through its input data
		// rather than being read back from preferences.
		prefs.prefs.edit().putString("fcm", token).apply();

		// Queue a FCM worker that will run once a connection has been established
		String installationId = prefs.prefs.getString("i", null);
		// The installation id is null when nothing is stored under "i", and the worker receives
		// that null value.
		Map<String, Object> map = new HashMap<>();
		map.put("installationId", installationId);
		map.put("fcmToken", token);
		Data data = new Data.Builder().putAll(map).build();
		Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FCMWorker.class)
				.setConstraints(constraints)
				.setInputData(data)
				.build();
		// Unique work with REPLACE cancels any pending "FCM_TOKEN" job, so only the latest token
		// is sent when tokens change quickly.
		WorkManager.getInstance(this).enqueueUniqueWork("FCM_TOKEN", ExistingWorkPolicy.REPLACE, request);
	}
}
