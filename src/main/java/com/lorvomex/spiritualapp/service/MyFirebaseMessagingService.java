/*
 * Handles each incoming data message in two steps. First it broadcasts the message text and sender
 * id inside the app under the action "pushNotification". Then it posts a system notification whose
 * tap target depends on the role stored by SessionManagement. An ADMIN opens AdminChatActivity
 * with the sender as RECEIVER_ID, and any other role opens ChatActivity. Only the data payload's
 * "message" and "senderId" keys are read.
 */
package com.lorvomex.spiritualapp.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvomex.spiritualapp.activities.AdminChatActivity;
import com.lorvomex.spiritualapp.activities.ChatActivity;
import com.lorvomex.spiritualapp.utils.SessionManagement;

/**
 * Relays a pushed chat message: a local "pushNotification" broadcast for an open chat screen,
 * and a notification whose tap opens the chat with the sender.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "chat";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData is the payload map; a missing key gives null, which then goes into the broadcast
        // and the notification text unchanged.
        String message = remoteMessage.getData().get("message");
        String senderId = remoteMessage.getData().get("senderId");

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        pushNotification.putExtra("senderId", senderId);
        // LocalBroadcastManager delivers only inside this process, to receivers registered for the
        // same action string.
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        Intent intent;
        // Literal-first equals treats the empty role of a session with no login as a user.
        if ("ADMIN".equals(new SessionManagement(this).getRole())) {
            intent = new Intent(this, AdminChatActivity.class);
            intent.putExtra("RECEIVER_ID", senderId);
        } else {
            intent = new Intent(this, ChatActivity.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes each notification reuse one PendingIntent
        // for the same target, replacing its extras with the newest sender's. FLAG_IMMUTABLE keeps
        // the receiving side from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 (VERSION_CODES.O); creating one again with the same
            // id does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_HIGH));
        }
        // The notification id is always 0, so each new message replaces the previous notification
        // instead of stacking. setAutoCancel removes it once tapped.
        manager.notify(0, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("New message")
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
