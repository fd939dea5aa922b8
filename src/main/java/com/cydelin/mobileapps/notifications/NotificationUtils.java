/*
 * Builds and posts tray notifications from push data, with a big picture when the image URL
 * downloads and big text otherwise. showNotificationMessage creates the channel on Android O and
 * later, wraps the given intent in a PendingIntent, takes the time from the message's time stamp
 * and posts under one of two fixed IDs. Each new notification therefore replaces the previous one
 * of the same kind. The static helpers test the foreground state and clear the tray.
 */
package com.cydelin.mobileapps.notifications;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Shows push messages in the notification tray, plays the notification sound and tells whether
 * the app is in the foreground.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * The image download runs on the calling thread; on the main thread Android refuses the
     * network call, the catch in getBitmapFromURL returns null and big text is used.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier PendingIntent on each call,
        // so only the newest intent stays valid.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The app name serves as both channel ID and visible name; creating a channel that already
        // exists changes nothing, so doing it on every call is allowed.
        String channelId = mContext.getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(R.mipmap.user_profile)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(getTimeMilliSec(timeStamp))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(resultPendingIntent);

        Bitmap bitmap = null;
        // A null or empty imageUrl, or one that fails the web URL pattern, skips the download.
        if (!TextUtils.isEmpty(imageUrl) && Patterns.WEB_URL.matcher(imageUrl).matches()) {
            bitmap = getBitmapFromURL(imageUrl);
        }
        // A failed or undecodable download leaves bitmap null, so the text style is used.
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(title).setSummaryText(message).bigPicture(bitmap));
            // Image and text notifications use different IDs, so one of each can show at once,
            // while a second of the same kind replaces the first.
            notificationManager.notify(Config.NOTIFICATION_ID_BIG_IMAGE, builder.build());
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notificationManager.notify(Config.NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Returns null on any exception, and also when BitmapFactory cannot decode the data; the
     * finally block closes the stream and connection on every path.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(strURL).openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e(TAG, "Image download failed: " + e.getMessage());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Plays the default notification sound directly, apart from the sound set on the notification;
     * a missing ringtone is skipped.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            if (r != null) {
                r.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no process of this app is running in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        // A null process list is counted as background.
        if (runningProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // A process can host several packages, so each package name is compared with this
                // app's.
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app posted, not only those from showNotificationMessage.
        notificationManager.cancelAll();
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss"; anything else gives the current time.
     */
    private static long getTimeMilliSec(String timeStamp) {
        if (timeStamp != null) {
            try {
                // The pattern has no zone, so the stamp is read in the device's default time zone;
                // text after the seconds is ignored, and a stamp like "12:00" fails and falls back
                // to now.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(timeStamp).getTime();
            } catch (ParseException e) {
                Log.e(TAG, "Not a time stamp: " + timeStamp);
            }
        }
        return System.currentTimeMillis();
    }
}
