/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived drops messages that carry neither payload and passes the rest to
 * sendNotification. sendNotification reads title, body, sound, channel and image from the data
 * map, fills any gaps from the notification payload and app defaults, and posts the result.
 * getBitmapfromUrl downloads the optional image inside that same call, so a slow image host delays
 * the notification. The data key notif_id sets the notification id and is also handed to
 * NotificationUtils for the tap intent.
 */
package com.evdavia.calciolibrary.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.NotificationUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class CalcioMessagingServices extends FirebaseMessagingService {

    /**
     * Log tag shared by every Log call in this service.
     */
    static String TAG = "CalcioMessagingServices";

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param message FCM message received.
     */
    private void sendNotification(RemoteMessage message) {

        Log.d(TAG, "sendNotification: ");

        String  title = null,
                body = null,
                sound = null,
                channel_id = null;

        Bitmap image = null;

        Map<String, String> data = message.getData();

        // notif_id must be a base-10 integer string; a non-numeric value throws
        // NumberFormatException out of this method, so nothing is posted. Without the key every
        // notification uses id 0, so each one replaces the one before.
        int id;
        if (data.containsKey("notif_id")) {
            id = Integer.parseInt(data.get("notif_id"), 10);

        } else {
            id = 0;
        }


        // Data keys are unique, so each field is set at most once and loop order does not matter;
        // unrecognised keys are ignored.
        for (String key : data.keySet()){
            if (key.compareTo("image") == 0) {
                // Blocks on the network download; a failed download yields null and the
                // notification is shown without a picture.
                image = getBitmapfromUrl(data.get(key));

            } else if (key.compareTo("title") == 0) {
                title = data.get(key);

            } else if (key.compareTo("body") == 0) {
                body = data.get(key);

            } else if (key.compareTo("sound") == 0) {
                sound = data.get(key);

            } else if (key.compareTo("android_channel_id") == 0) {
                channel_id = data.get(key);
            }
        }


        Log.d(TAG, "sendNotification: CHANNEL ID: " + channel_id + ", " + sound);

        PendingIntent pendingIntent = NotificationUtils.buildPendingIntent(this, data, id);

        // Default notification ringtone, kept unless a sound name is found in either payload.
        Uri notificationSound = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION
        );


        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setColor(getResources().getColor(R.color.notification_color) )
                        .setAutoCancel(true)
                        .setChannelId(channel_id)
                        .setContentIntent(pendingIntent);

        // Fill values missing from the data payload with those of the notification payload
        if (message.getNotification() != null) {
            if (title == null) title = message.getNotification().getTitle();
            if (body == null) body = message.getNotification().getBody();
            if (sound == null) {
                if (message.getNotification().getSound() != null) {
                    sound = message.getNotification().getSound();
                }
            }
        }

        // Body may stay null, but the title always ends up set, falling back to the app name.
        if (title == null) {
            title = getResources().getString(R.string.app_name);
        }

        if (sound != null) {
            notificationSound = Uri.parse("android.resource://com.evdavia.calcio/raw/" + sound);
        }

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setSound(notificationSound);

        Log.d(TAG, "sendNotification: SOUND URI: " + notificationSound);

        // With an image, the same bitmap serves as the large icon and as the expanded
        // BigPictureStyle content.
        if (image != null) {
            notificationBuilder.setLargeIcon(image);
            notificationBuilder.setStyle(
                    new NotificationCompat.BigPictureStyle()
                            .bigPicture(image)
            );
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an id that is already showing replaces that notification instead of adding
        // a new one.
        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * Replaces the [WIDTH] placeholder with half the default display width in pixels, e.g. 1080
     * becomes 540, then fetches the URL and decodes the body into a Bitmap. Any exception, such as
     * a malformed URL or an I/O failure, is printed and turns into null, and a body that cannot be
     * decoded also gives null. The input stream is closed and the connection disconnected on every
     * path.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {

        imageUrl = imageUrl.replace("[WIDTH]", String.valueOf(( (WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2));

        Log.d(TAG, "NOTIFICATION IMAGE URL: " + imageUrl);
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                return bitmap;
            } finally {
                input.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Called when message is received.
     *
     * @param message Remote message that has been received.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        Log.d(TAG, "onMessageReceived: ");

        Log.d(TAG, "From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            // Only entity_id is logged, not the whole data map.
            Log.d(TAG, "Message data payload: " + message.getData().get("entity_id"));
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            // A message with a notification payload is shown even when its data is empty; a
            // message with neither payload produces no notification.
            sendNotification(message);

        } else {
            // Data-only message
            if (message.getData().size() > 0) sendNotification(message);
        }


    }



}
