/*
 * Tests the Interact tab's voice and photo uploads against the test server. The test clicks
 * through the tab's dialogs, writes media to the file paths the app chose, and reads back the
 * uploads the server stored for the demo user. openInteract grants the recording, camera, location
 * and storage permissions before login, and it waits for the stream player to exist before
 * switching tabs. record and stopPreviewAndSend must run in that order.
 * ShadowDialog.getLatestDialog() is read again at each step because a click can open a new dialog.
 */
package com.cydelin.mobileapps;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.cydelin.mobileapps.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import standin.HomeData;
import standin.Seed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Interact tab: a voice clip or a photo sent to the station. */
public class HomeInteractTest extends StandInTest {

    /**
     * The test writes these bytes in place of the microphone's output, and the server must later
     * receive them unchanged.
     */
    private static final byte[] CLIP = "a recorded clip".getBytes();

    private BottomNavigationPreLogin openInteract() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BottomNavigationPreLogin home = (BottomNavigationPreLogin) logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        // exoPlayer is static, so this waits until the home has created its player; the first
        // voice test then checks that recording paused it.
        waitFor("the stream", () -> HomeFragment.exoPlayer != null);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_interact);
        return home;
    }

    /**
     * Runs under the state lock; waitFor polls it until the app's upload shows up for the demo
     * user.
     */
    private List<HomeData.Upload> uploads() {
        synchronized (server.state()) {
            return HomeData.of(server.state()).uploadsOf(Seed.DEMO_ID);
        }
    }

    /** Starts a recording; the microphone's bytes land in the app's file. */
    private void record(BottomNavigationPreLogin home) throws IOException {
        // Chooses audio in the Interact dialog, then starts recording in the dialog that opens
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.audio_interact).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewRecord).performClick();
        // Relies on the app having set AudioSavePathInDevice during the record click, and gives
        // that file the bytes the upload must carry.
        try (FileOutputStream out = new FileOutputStream(home.AudioSavePathInDevice)) {
            out.write(CLIP);
        }
        // Lets a MediaPlayer prepare this path, reporting a duration of 9000 ms and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home.AudioSavePathInDevice), new ShadowMediaPlayer.MediaInfo(9000, 0));
    }

    /** Stops the recording, plays and stops the preview, sends the clip; returns what the station got. */
    private HomeData.Upload stopPreviewAndSend() {
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewRecord_stop).performClick();
        // Clicking stop opens the review dialog. The first play click starts the preview and the
        // second stops it, then the clip is sent.
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.imageViewPlay_final).performClick();
        review.findViewById(R.id.imageViewPlay_final).performClick();
        review.findViewById(R.id.upload_final).performClick();
        // Polls until the server holds at least one upload for the demo user, then returns the
        // first one.
        waitFor("the upload", () -> !uploads().isEmpty());
        return uploads().get(0);
    }

    /** A 60 x 60 photo, as a camera writes it. */
    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A JPEG of a blank (all-black) 60 x 60 RGB image; the photo test checks only that the
        // uploaded bytes are not empty.
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The activity the screen started last, which must have that action; forgets the older ones. */
    private static Intent startedForResult(Activity activity, String action) {
        // Keeps the intent from the first call, then empties the queue so that a later call sees
        // only starts made after this one.
        Intent last = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            continue;
        }
        assertEquals(action, last.getAction());
        return last;
    }

    @Test
    public void aVoiceClipIsRecordedPreviewedAndSent() throws IOException {
        BottomNavigationPreLogin home = openInteract();
        record(home);
        // Recording must pause the live stream.
        assertFalse(HomeFragment.exoPlayer.getPlayWhenReady());

        HomeData.Upload clip = stopPreviewAndSend();
        // A clip sent from the review dialog is named AudioFile with .m4a; a recording that stops
        // by itself is sent as RecordedFile (see the 15-second test).
        assertEquals("AudioFile", clip.fileName);
        assertEquals(".m4a", clip.extension);
        assertArrayEquals(CLIP, clip.bytes);
        waitForToast("Thank you! Your file has been sent to the station.");
    }

    @Test
    public void aClipThatCannotBeReadIsNotPreviewedButCanStillBeSent() throws IOException {
        BottomNavigationPreLogin home = openInteract();
        record(home);
        // Registered after record, so preparing this path now throws, as it would for a corrupt
        // file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(home.AudioSavePathInDevice), new IOException("unreadable"));
        // As on a device, a player that was never prepared refuses seekTo and getDuration.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));

        // The preview cannot prepare, yet the upload still carries the recorded bytes.
        assertArrayEquals(CLIP, stopPreviewAndSend().bytes);
    }

    @Test
    public void aRecordingStopsByItselfAt15Seconds() throws IOException {
        BottomNavigationPreLogin home = openInteract();
        record(home);
        Dialog recording = ShadowDialog.getLatestDialog();

        // Marks the chronometer's window as visible so that its tick updates run while the looper
        // idles.
        recording.findViewById(R.id.chronometerTimer2).dispatchWindowVisibilityChanged(View.VISIBLE);
        // Sixteen one-second steps pass the 15 s limit by one second. By then the app should have
        // stopped on its own and replaced the recording dialog.
        for (int i = 0; i < 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertTrue(ShadowDialog.getLatestDialog() != recording);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_final).performClick();
        waitFor("the upload", () -> !uploads().isEmpty());
        // The automatic stop uploads under a different name than a stop from the review dialog.
        assertEquals("RecordedFile", uploads().get(0).fileName);
    }

    @Test
    public void aPhotoTakenOrPickedIsSent() throws IOException {
        BottomNavigationPreLogin home = openInteract();
        // Registers an activity with a default-category image-capture filter, so an
        // ACTION_IMAGE_CAPTURE intent resolves to an activity.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, capturing);

        ShadowDialog.getLatestDialog().findViewById(R.id.image_interact).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_layout).performClick();
        Intent capture = startedForResult(home, MediaStore.ACTION_IMAGE_CAPTURE);
        // The app expects the camera to write into photoFile, so the test writes the JPEG there
        // and then returns RESULT_OK with no data.
        try (FileOutputStream out = new FileOutputStream(home.photoFile)) {
            out.write(jpeg());
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_upload).performClick();
        waitFor("the photo", () -> uploads().size() == 1);

        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_interact);
        // Selecting the tab again opens the Interact dialog a second time, this time for a photo
        // picked from the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_interact).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_layout).performClick();
        Intent pick = startedForResult(home, Intent.ACTION_PICK);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves the picked URI from a new JPEG stream.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowDialog.getLatestDialog().findViewById(R.id.content_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_upload).performClick();
        waitFor("the picked photo", () -> uploads().size() == 2);

        // Both photos, taken or picked, arrive named "image" with content type image/png.
        for (HomeData.Upload photo : uploads()) {
            assertEquals("image", photo.fileName);
            assertEquals("image/png", photo.contentType);
            assertTrue(photo.bytes.length > 0);
        }
    }
}
