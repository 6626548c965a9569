/*
 * Turns incoming Huawei push messages into Android notifications. onMessageReceived passes any
 * message that has a notification part or a non-empty data map to sendNotification.
 * sendNotification reads the id, title, body, sound, channel and image from the data map. It takes
 * the title, body and sound from the notification part only where the data left them unset, and
 * then posts the result. An image URL in the data is downloaded and decoded synchronously by
 * getBitmapfromUrl before the notification is built, and token refreshes are only logged.
 */
package com.evdavia.calciolibrary.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.NotificationUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class HMSMessagingService extends HmsMessageService {

    static String TAG = "CalcioMessagingServices";

    //Notification
    private void sendNotification(RemoteMessage remoteMessage) {
        System.out.println("DATA: "+remoteMessage.getData());
        // Data keys take priority over the notification part: the fields below are filled from
        // this map first, and only the ones still null are taken from getNotification() further
        // down.
        Map<String, String> data = remoteMessage.getDataOfMap();

        // build notification class
        int notifId = 0;
        String channel = null;
        String title = null;
        String body = null;
        String sound = null;
        Bitmap bitmapnotification = null;

        // notif_id is parsed as base 10. A missing key leaves 0, and a non-numeric value throws
        // NumberFormatException out of the method. The same id keys both the PendingIntent and the
        // notify call, so two messages with id 7 replace each other instead of stacking.
        if (data.containsKey("notif_id"))
            notifId = Integer.parseInt(data.get("notif_id"), 10);


        Set<String> keys = data.keySet();
        for (String key : keys) {
            // Keys are matched exactly and case-sensitively, and other keys are ignored. The image
            // download runs here inside the loop, so a slow image server delays the whole
            // notification.
            if (key.compareTo("image") == 0)
                bitmapnotification = getBitmapfromUrl(data.get(key));
            else if (key.compareTo("title") == 0)
                title = data.get(key);
            else if (key.compareTo("body") == 0)
                body = data.get(key);
            else if (key.compareTo("sound") == 0)
                sound = data.get(key);
            else if (key.compareTo("android_channel_id") == 0)
                channel = data.get(key);
        }

        PendingIntent pendingIntent = NotificationUtils.buildPendingIntent(this, data, notifId);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(getResources().getColor(R.color.notification_color))
                .setAutoCancel(true)
                .setChannelId(channel)
                .setContentIntent(pendingIntent);

        if (remoteMessage.getNotification() != null) {
            if (title == null)
                title = remoteMessage.getNotification().getTitle();
            if (body == null)
                body = remoteMessage.getNotification().getBody();
            if (sound == null && remoteMessage.getNotification().getSound() != null)
                sound = remoteMessage.getNotification().getSound();
        }
        // The title falls back to the app name when neither payload supplies one; the body may
        // stay null, which gives a notification with a title only.
        String notificationTitle = (title == null) ? getResources().getString(R.string.app_name) : title;
        // A sound name is resolved as a raw resource of the com.evdavia.calcio package, so the file
        // must exist there; otherwise the default notification sound is used.
        Uri soundUri = (sound != null) ?
                Uri.parse("android.resource://com.evdavia.calcio/raw/" + sound) :
                defaultSoundUri;


        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(body);
        notificationBuilder.setSound(soundUri);
        // A downloaded image is shown both as the large icon and, when the notification is
        // expanded, as a big picture.
        if (bitmapnotification != null) {
            notificationBuilder.setLargeIcon(bitmapnotification);
            NotificationCompat.BigPictureStyle imgstyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmapnotification);
            notificationBuilder.setStyle(imgstyle);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify( notifId /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Replaces every [WIDTH] placeholder in the URL with half of the default display's width in
     * pixels, then downloads and decodes the image. On a 1080 px wide screen, "img?w=[WIDTH]"
     * becomes "img?w=540". Any exception while connecting or reading yields null, and decodeStream
     * also returns null for data it cannot decode, so callers must treat null as "no image".
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        //[WIDTH] -> half the width of the screen
        String w = ""+((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth()/2;
        imageUrl = imageUrl.replace("[WIDTH]", w);
        System.out.println("NOTIFICATION IMAGE URL: "+imageUrl);
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream and the connection are released on both the success and the failure path;
            // an error while closing is swallowed, so it cannot replace the returned bitmap.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        System.out.println("MESSAGERECEIVED");

        System.out.println("From: " + message.getFrom());

        if (message.getDataOfMap().size() > 0) {
            System.out.println("Message data payload: " + message.getDataOfMap().get("entity_id"));
        }

        //create notification
        if (message.getNotification() != null || message.getDataOfMap().size() > 0) {
            sendNotification(message);
        }
    }

    //This function is called when there is new token
    @Override
    public void onNewToken(String token, Bundle bundle) {
        // The token is only logged here; it is not stored or sent anywhere.
        Log.i(TAG, "have received refresh token " + token);
    }
}
