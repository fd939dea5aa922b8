/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. Each incoming data map
 * is wrapped as a JSON object under a "data" key and passed to handleDataMessage. That method
 * reads five fields and branches on whether the app is in the foreground. In the foreground it
 * broadcasts the type locally and plays a sound; in the background it builds a tray notification
 * through NotificationUtils. Refreshed tokens go to sendRegistrationToServer, which stores them in
 * shared preferences, and the remaining helpers build a notification or pending intent directly
 * with the Android notification APIs.
 */
package com.cydelin.mobileapps.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cydelin.mobileapps.MainActivity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.AuctionsActivity;
import com.cydelin.mobileapps.pojos.Notification;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    static RemoteViews notificationView;
    /**
     * Replaced by a fresh NotificationUtils on each call to either show helper, so it only ever
     * holds the instance used for the latest tray notification.
     */
    private NotificationUtils notificationUtils;
    Notification notification;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getData().containsValue("gcm.notification.Id")){
            Toast.makeText(this, "successs11111", Toast.LENGTH_SHORT).show();
        }
        try {
            // Wraps the payload so handleDataMessage can find it under "data": a map {Title=Sale,
            // Body=Hi, ...} becomes {"data":{"Title":"Sale","Body":"Hi",...}}. Any exception
            // thrown here or escaping handleDataMessage is caught and only logged.
            JSONObject json = new JSONObject().put("data", new JSONObject(remoteMessage.getData()));
            handleDataMessage(json);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        // Firebase calls this when it issues a new registration token; in the shown code the token
        // is logged and then saved locally.
        sendRegistrationToServer(token);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        // Stores the token under "regId" in the private preferences file "ah_firebase",
        // overwriting any earlier token; apply() commits the write in the background without
        // blocking.
        getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
   private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, AuctionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching pending intent from an earlier
        // call is reused with this intent's extras replacing the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

       String channelId = getString(R.string.app_name);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,channelId)
                        .setSmallIcon(R.mipmap.user_profile)
                        .setContentTitle("JJO")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("actions",messageBody);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Channel human readable title";
            // From Oreo on, a notification is dropped unless its channel exists, so the channel
            // named by the app-name string is created before notify; it uses the same id the
            // builder was given.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one already shown instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
    /**
     * Changes the action on the caller's own intent, then wraps it as a broadcast with request
     * code 0 and no flags, so an existing matching pending intent is returned unchanged.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action,Intent intent) {
        intent.setAction(action);
        Log.e("actionArray",""+intent.getAction());
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
    private void handleNotification(String message) {
        // Acts only while the app is in the foreground; in the background this method does nothing
        // at all.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }
    /**
     * Requires a "data" object with all five keys. A missing key makes getString throw, so
     * nothing is broadcast or shown.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e("MyFirebaseMsgService", "push json: " + json.toString());

        try {
            JSONObject data = json.getJSONObject("data");

            String title = data.getString("Title");
            String notificationType = data.getString("NotificationType");
            String Id = data.getString("Id");
            String message = data.getString("Body");
            String imageUrl = data.getString("ImageUrl");

            Log.e("MyFirebaseMsgService", "Title" + title);
            Log.e("MyFirebaseMsgService", "NotificationType: " + notificationType);
            Log.e("MyFirebaseMsgService", "Id: " + Id);
            Log.e("MyFirebaseMsgService", "Body: " + message);
            Log.e("MyFirebaseMsgService", "ImageUrl: " + imageUrl);


            // The foreground branch relies on whatever screen listens for "pushNotification" to
            // react, so no tray entry is created in that case.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                // The broadcast carries the notification type under "message", not the body text.
                pushNotification.putExtra("message", notificationType);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();
            } else {
                // app is in background, show the notification in notification tray
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                resultIntent.putExtra("message", notificationType);

                // An empty Body selects the plain layout with the type as its text; for example,
                // Body "Outbid" with an image URL takes the big-image branch instead.
                if (TextUtils.isEmpty(message)) {
                    showNotificationMessage(getApplicationContext(), title, notificationType, imageUrl, resultIntent);
                } else {
                    // imageUrl is passed twice, once in the timeStamp slot and once as the image
                    // to load.
                    showNotificationMessageWithBigImage(getApplicationContext(), title, message, imageUrl, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            Log.e("MyFirebaseMsgService", "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e("MyFirebaseMsgService", "Exception: " + e.getMessage());
        }
    }
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK makes
        // MainActivity the new root of its task when the notification is tapped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent,imageUrl);
    }
}
