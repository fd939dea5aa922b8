/*
 * Covers the app's background parts. These are the playback notification (id 1) with its play and
 * delete broadcasts to HomeFragment.switchButtonListener, the Firebase messaging service in the
 * foreground and background, the guest screen's media-browser connection, and the song fetch in
 * MyMusicService. app() and notifications() give each test the Robolectric application and the
 * shadow of its NotificationManager. push builds a RemoteMessage with the five data keys Title,
 * NotificationType, Id, Body and ImageUrl.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.telephony.TelephonyManager;

import com.cydelin.mobileapps.notifications.MyFirebaseMessagingService;
import com.cydelin.mobileapps.services.MyMusicService;
import com.cydelin.mobileapps.services.StreamingNotificationService;
import com.cydelin.mobileapps.ui.home.HomeFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Seed;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback notification, push messages, the push-opened radio screen and the media-browser services. */
public class HomeServicesTest extends StandInTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Title and Body become the tray entry's title and text, and NotificationType becomes the
     * "message" value in the broadcast or the intent extra.
     */
    private static RemoteMessage push(String type, String id, String body) {
        return new RemoteMessage.Builder("station@push").addData("Title", "Station news").addData("NotificationType", type)
                .addData("Id", id).addData("Body", body).addData("ImageUrl", "").build();
    }

    @Test
    public void thePlaybackNotificationOpensTheHomeItsButtonsReachTheReceiverAndItClearsWithTheTask() {
        logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        // Login starts the stream, and the playback notification is read once the stream plays.
        waitFor("the stream", () -> HomeFragment.exoPlayer != null && HomeFragment.exoPlayer.getPlayWhenReady());
        Notification playing = shadowOf(notifications()).getNotification(1);

        assertEquals(BottomNavigationPreLogin.class.getName(),
                shadowOf(playing.contentIntent).getSavedIntent().getComponent().getClassName());
        // The play action toggles playback. Sent while playing, it pauses; sent again after
        // delete, it resumes and posts the notification again.
        app().sendBroadcast(new Intent(app(), HomeFragment.switchButtonListener.class).setAction("play"));
        waitFor("the pause", () -> !HomeFragment.exoPlayer.getPlayWhenReady());
        app().sendBroadcast(new Intent(app(), HomeFragment.switchButtonListener.class).setAction("delete"));
        waitFor("the notification to go", () -> shadowOf(notifications()).getNotification(1) == null);

        app().sendBroadcast(new Intent(app(), HomeFragment.switchButtonListener.class).setAction("play"));
        waitFor("the notification again", () -> shadowOf(notifications()).getNotification(1) != null);
        assertTrue(HomeFragment.exoPlayer.getPlayWhenReady());
        // Playing again starts StreamingNotificationService. Calling onTaskRemoved directly plays
        // the part of the task being removed, and afterwards no notification may remain.
        assertEquals(StreamingNotificationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        Robolectric.setupService(StreamingNotificationService.class).onTaskRemoved(null);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void theTraysDeleteButtonClearsItInAProcessStartedAfterTheAppWasKilled() throws ReflectiveOperationException {
        logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        waitFor("the notification", () -> shadowOf(notifications()).getNotification(1) != null);
        // Per the test's name, the delete broadcast then reaches a process started after the app
        // was killed, and it must still clear notification 1.
        freshProcess();
        app().sendBroadcast(new Intent(app(), HomeFragment.switchButtonListener.class).setAction("delete"));
        waitFor("the notification to go", () -> shadowOf(notifications()).getNotification(1) == null);
    }

    @Test
    public void aPushIsBroadcastInTheForegroundAndPutInTheTrayInTheBackground() {
        List<String> received = new ArrayList<>();
        // Collects the "message" extra of every local broadcast with the pushNotification action.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
        // The outcome depends on this package's process importance. The test sets a single process
        // for the package and later changes its importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, new String[]{app().getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(push("Event", "12", "Bike Night starts at 7"));
        // Idles the main looper before the check, because the local broadcast is delivered there.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Event"), received);

        // Cached importance counts as background, so the same service now posts a tray
        // notification instead, and its first entry is checked.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        service.onMessageReceived(push("Auction", "7", "You were outbid"));
        Notification tray = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Station news", tray.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You were outbid", tray.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(tray.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Auction", opens.getStringExtra("message"));
    }

    @Test
    public void theMediaPlaybackServiceAnswersTheGuestScreensConnection() {
        Activity guest = launchApp();

        // Passes once the guest activity has a media controller, which shows that the connection
        // to the media-browser service completed.
        waitFor("the media browser to connect", () -> MediaControllerCompat.getMediaController(guest) != null);
    }

    @Test
    public void theMusicServiceFetchesTheStationAndSongAndThePhoneStateReceiverIsRegistered() {
        State.Song song;
        synchronized (server.state()) {
            song = server.state().currentSong();
        }
        MyMusicService music = Robolectric.setupService(MyMusicService.class);

        // streaming() is called directly. The current song's title and artist must then appear in
        // the Sterming_Utility preferences under key_SongName and key_ArtistName.
        music.streaming();
        waitFor("the song", () -> song.title.equals(app().getSharedPreferences("Sterming_Utility", Context.MODE_PRIVATE)
                .getString("key_SongName", null)));
        assertEquals(song.artist, app().getSharedPreferences("Sterming_Utility", Context.MODE_PRIVATE).getString("key_ArtistName", null));

        // The loop ORs over every receiver for ACTION_PHONE_STATE_CHANGED, so a single
        // ServiceReceiver among them is enough.
        boolean registered = false;
        for (Object r : shadowOf(app()).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))) {
            registered |= r instanceof ServiceReceiver;
        }
        assertTrue(registered);
    }
}
