/*
 * Tests the logged-in home's live player and song rating against the test server: play and pause,
 * the pause during a call, the song title on air, the points a rating awards, and how the
 * play-more and play-less choices are stored. HomeStation11Test also uses rate. It waits for the
 * current song's title, taps a star and then a choice in the dialog that opens, and returns the
 * rated song. Callers use that song's id with the demo user's id to look up the stored rating.
 * Server state is read under its lock.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.cydelin.mobileapps.ui.home.HomeFragment;
import com.cydelin.mobileapps.ui.home.ProfileFragments;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.HomeData;
import standin.Seed;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeStreamTest extends StandInTest {

    @Test
    public void theLiveStreamPlaysPausesForACallAndShowsTheSongOnAir() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        State.Song song;
        synchronized (server.state()) {
            song = server.state().currentSong();
        }
        TextView title = home.findViewById(R.id.artistSong);
        waitFor("the song on air", () -> title.getText().toString().contains(song.title));
        // HomeFragment.exoPlayer is static and must exist and be playing before the button test
        // starts.
        waitFor("the stream to play", () -> HomeFragment.exoPlayer != null && HomeFragment.exoPlayer.getPlayWhenReady());

        home.findViewById(R.id.btnPlay).performClick();
        assertFalse(HomeFragment.exoPlayer.getPlayWhenReady());
        home.findViewById(R.id.btnPlay).performClick();
        assertTrue(HomeFragment.exoPlayer.getPlayWhenReady());

        TelephonyManager phone = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses the stream and going back to idle resumes it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5555550111");
        assertFalse(HomeFragment.exoPlayer.getPlayWhenReady());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(HomeFragment.exoPlayer.getPlayWhenReady());
        // On this home, the how-to-use item in the bottom navigation is hidden.
        assertFalse(((BottomNavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.navigation_howtouse).isVisible());
    }

    /** From the home, as the user does: wait for the song on air, tap a star, then play more or less. */
    static State.Song rate(StandInTest test, Activity home, int starId, int choiceId) {
        State.Song song;
        synchronized (test.server.state()) {
            song = test.server.state().currentSong();
        }
        TextView title = home.findViewById(R.id.artistSong);
        waitFor("the song on air", () -> title.getText().toString().contains(song.title));
        home.findViewById(starId).performClick();
        // The star click opens the choice dialog, which is the latest dialog.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(choiceId).performClick();
        return song;
    }

    @Test
    public void ratingTheSongSendsPlayLessAwardsThePointsShownAndOffersTheShareLink() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        long before = balance(Seed.DEMO_ID);

        State.Song song = rate(this, home, R.id.star3, R.id.play_less);
        DigitTextView won = home.findViewById(R.id.digitalTextView);
        waitFor("the points won", () -> won.getVisibility() == View.VISIBLE);

        // On the default station a three-star rating awards 5 points; the number is shown and
        // added to the balance.
        assertEquals("5", won.getText().toString());
        assertEquals(before + 5, balance(Seed.DEMO_ID));
        synchronized (server.state()) {
            HomeData.Rating r = HomeData.of(server.state()).rating(Seed.DEMO_ID, song.id);
            assertEquals(3, r.stars);
            // play_less is stored as type 2 and play_more as type 1 (next test). The earned entry
            // at index 0 must be the song rating.
            assertEquals(2L, r.type);
            assertEquals("Song Rating", server.state().user(Seed.DEMO_ID).earned.get(0).action);
        }
        // Advancing the main looper by 2.6 s brings up the dialog with the share buttons, which
        // appears only after that time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        ShadowDialog.getLatestDialog().findViewById(R.id.facebook).performClick();
        Intent share = nextStarted();
        // The share intent's data must end with share/song/ followed by the rated song's id.
        assertTrue(share.getDataString().endsWith("share/song/" + song.id));
    }

    @Test
    public void playMoreIsSentAsItsOwnValueAndASecondRatingOfTheSameSongIsRefused() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        State.Song song = rate(this, home, R.id.star5, R.id.play_more);
        DigitTextView won = home.findViewById(R.id.digitalTextView);
        waitFor("the points won", () -> won.getVisibility() == View.VISIBLE);
        // The balance after the first rating; the refused second rating must leave it unchanged.
        long after = balance(Seed.DEMO_ID);
        synchronized (server.state()) {
            assertEquals(1L, HomeData.of(server.state()).rating(Seed.DEMO_ID, song.id).type);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));

        // The same song is still on air, so the server refuses this second rating and the app
        // shows the already-rated toast.
        rate(this, home, R.id.star1, R.id.play_more);
        waitForToast("You have already rated this song.");
        assertEquals(after, balance(Seed.DEMO_ID));
    }

    @Test
    public void theProfileTabsPlayerSendsPlayLessAsItsOwnValue() {
        AppCompatActivity home = (AppCompatActivity) logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        State.Song song;
        synchronized (server.state()) {
            song = server.state().currentSong();
        }
        home.findViewById(R.id.profile_image).performClick();
        // fragmentView returns null until the ProfileFragments view exists; that tab has its own
        // song title, stars and choice dialog.
        waitFor("the profile tab", () -> fragmentView(home, ProfileFragments.class) != null);
        View tab = fragmentView(home, ProfileFragments.class);
        TextView title = tab.findViewById(R.id.songName);
        waitFor("the song on air", () -> title.getText().toString().contains(song.title));

        tab.findViewById(R.id.star2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.play_less).performClick();
        waitFor("the rating", () -> {
            synchronized (server.state()) {
                return HomeData.of(server.state()).rating(Seed.DEMO_ID, song.id) != null;
            }
        });
        synchronized (server.state()) {
            HomeData.Rating r = HomeData.of(server.state()).rating(Seed.DEMO_ID, song.id);
            // Two stars and play less (type 2) are checked as one string, so a failure shows both
            // values.
            assertEquals("2 2", r.stars + " " + r.type);
        }
    }
}
