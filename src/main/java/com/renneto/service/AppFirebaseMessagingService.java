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

import c.i.b.k_2;
import c.y.c_2;
import c.y.e_2;
import c.y.f_2;
import c.y.l_2;
import c.y.m;
import c.y.s;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.renneto.AppActivity;
import com.renneto.R;
import com.renneto.worker.FCMWorker;

import app.ui.PrefsStore;

import d.c.c.p.o;
import d.c.c.p.p;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows each incoming message as a notification and registers a new token with the server through
 * queued background work.
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void e(p remoteMessage) {
		// c_4 is filled only while it is still unset, so later reads of the same message reuse one
		// object.
		if (remoteMessage.c_4 == null && o.l(remoteMessage.b)) {
			remoteMessage.c_4 = new p.b(new o(remoteMessage.b), null);
		}
		p.b notificationData = remoteMessage.c_4;

		Intent notificationIntent = new Intent(this, AppActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ONE_SHOT lets the pending intent be sent only once. Request code 0 means every
		// message shares one pending-intent slot.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_ONE_SHOT);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from Android O. Creating a channel again with the same id keeps the
		// existing one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("FCMChannel", "Renneto FCM Channel",
					NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("Renneto FCM Channel");
			notificationManager.createNotificationChannel(channel);
		}
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		// This id must match the channel created above.
		k_2 notification = new k_2(this, "FCMChannel");
		notification.f(largeIcon);
		notification.r.icon = R.drawable.ic_notification;
		notification.e(notificationData.a);
		notification.d(notificationData.b);
		notification.c(true);
		notification.g(soundUri);
		notification.f = contentIntent;
		// Fixed id 0, so a new message replaces the previous notification instead of stacking.
		notificationManager.notify(0, notification.a());
	}

	@Override
	public void g(String token) {
		PrefsStore prefs = PrefsStore.getInstance(this);
		// The token is saved before the upload is queued, so it is kept even if the work never
		// runs.
		prefs.preferences.edit().putString("fcm", token).apply();

		// Queue a FCM worker that will run once a connection has been established
		String installationId = prefs.preferences.getString("i", null);
		Map<String, String> map = new HashMap<>();
		// This is null when "i" was never stored.
		map.put("installationId", installationId);
		map.put("fcmToken", token);
		e_2 data = new e_2(map);
		e_2.c(data);
		c_2.a_2 builder = new c_2.a_2();
		builder.a = l_2.CONNECTED;
		c_2 constraints = new c_2(builder);
		s.a_2 requestBuilder = new m.a_2(FCMWorker.class);
		requestBuilder.b.j = constraints;
		requestBuilder.b.e = data;
		m request = (m) requestBuilder.a();
		// Queued under the single name FCM_TOKEN with REPLACE, so a newer token takes the place of
		// a request still waiting for an older one.
		c.y.v.l_2.b(this).a("FCM_TOKEN", f_2.REPLACE, request);
	}
}
