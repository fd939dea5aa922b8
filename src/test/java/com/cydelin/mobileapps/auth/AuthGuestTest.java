/*
 * Exercises the guest, not-logged-in screen: the live stream player and its notification controls,
 * the song on air or the off-air message, the home's banners and station links, the overflow menu,
 * the update prompts, and the contact choices. launchApp opens Pre_Login_Activity against a test
 * server, and restartServer first swaps in server Options for the stream list, off-air mode or the
 * advertised update. The player is read from the activity's static field by reflection, and
 * waiting until it is set is the sign that the stream has been set up. Actions that only a
 * logged-in user can do are checked to send the guest to LoginActivity.
 */
package com.cydelin.mobileapps.auth;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelin.mobileapps.HomeFragment_Pre;
import com.cydelin.mobileapps.LoginActivity;
import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import standin.Options;
import standin.Seed;
import standin.State;
import standin.StationContentEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthGuestTest extends AuthTest {

    /**
     * Reads the activity's static exoPlayer field. It stays null until the guest screen has built
     * its player.
     */
    private static SimpleExoPlayer guestPlayer() {
        return ReflectionHelpers.getStaticField(Pre_Login_Activity.class, "exoPlayer");
    }

    /**
     * Takes the next started intent and fails with a message if nothing was started, instead of
     * failing with a null pointer.
     */
    private static void assertOpens(Class<? extends Activity> type) {
        Intent next = nextStarted();
        assertNotNull("nothing was opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aGuestListensToTheStreamAndSeesTheSongOnAir() throws Exception {
        Activity guest = launchApp();
        State.Song song;
        synchronized (server.state()) {
            song = server.state().currentSong();
        }
        // The player's source must point at the server's live AAC stream.
        waitFor("the player", () -> guestPlayer() != null);
        assertEquals(server.baseUrl() + "stream/live.aac",
                ((ExtractorMediaSource) guestPlayer().getMediaSource()).getUri().toString());
        TextView title = guest.findViewById(R.id.artistSong_pre);
        TextView artist = guest.findViewById(R.id.artistName_pre);
        waitFor("the song on air", () -> title.getText().toString().equals(song.title));
        assertEquals(song.artist, artist.getText().toString());

        // The play button flips playWhenReady, and a second tap flips it back to the value it had
        // before.
        boolean before = guestPlayer().getPlayWhenReady();
        guest.findViewById(R.id.btnPlay_pre).performClick();
        assertNotEquals(before, guestPlayer().getPlayWhenReady());
        guest.findViewById(R.id.btnPlay_pre).performClick();
        assertEquals(before, guestPlayer().getPlayWhenReady());

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player shows notification id 1. Asking with FLAG_NO_CREATE returns the "delete"
        // broadcast only if the app already made it, so a non-null result shows the notification's
        // buttons exist.
        assertNotNull(shadowOf(notifications).getNotification(1));
        assertNotNull("the notification's buttons", PendingIntent.getBroadcast(app, 0,
                new Intent(app, Pre_Login_Activity.switchButtonListener.class).setAction("delete"), PendingIntent.FLAG_NO_CREATE));
        // Sending the "play" action straight to the receiver has to change the player the same way
        // a tap on the button does. The tap afterwards restores the starting state.
        app.sendBroadcast(new Intent(app, Pre_Login_Activity.switchButtonListener.class).setAction("play"));
        waitFor("the play button to reach its receiver", () -> guestPlayer().getPlayWhenReady() != before);
        guest.findViewById(R.id.btnPlay_pre).performClick();
        assertEquals(before, guestPlayer().getPlayWhenReady());
    }

    @Test
    public void aStreamUrlWithoutAacIsReadAsAListAndNothingOnAirShowsTheServersMessage() throws Exception {
        Options options = new Options();
        options.streamList = true;
        options.offAir = true;
        // With these options the stream URL points at a list of streams instead of an AAC file,
        // and nothing is on air.
        restartServer(options);
        Activity guest = launchApp();
        waitFor("the player", () -> guestPlayer() != null);
        String stream = ((ExtractorMediaSource) guestPlayer().getMediaSource()).getUri().toString();
        // The player must end up on one of the list's two AAC entries, either the live or the
        // backup stream.
        assertTrue(stream, Arrays.asList(server.baseUrl() + "stream/live.aac", server.baseUrl() + "stream/backup.aac").contains(stream));
        TextView title = guest.findViewById(R.id.artistSong_pre);
        // Off air, the title shows the server's tagline and the artist line shows the app name.
        waitFor("the server's message", () -> title.getText().toString().equals(StationContentEndpoints.TAGLINE));
        assertEquals(guest.getString(R.string.app_name), ((TextView) guest.findViewById(R.id.artistName_pre)).getText().toString());
    }

    @Test
    public void theGuestHomeShowsBannersStationLinksRulesShareAndWaysToLogIn() {
        Activity guest = launchApp();
        Fragment home = ((Pre_Login_Activity) guest).getSupportFragmentManager().findFragmentById(R.id.frame_container_pre);
        ViewPager pager = guest.findViewById(R.id.view_pager_ui_pre);
        // The home is ready once three banners are in the pager and three station links are in the
        // fragment's childModelsList.
        waitFor("the banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        waitFor("the station links", () -> ((List<?>) ReflectionHelpers.getField(home, "childModelsList")).size() == 3);
        // Measures the pager at a fixed 1080 by 1200 so its pages exist as children and can be
        // searched.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));

        ImageView banner = null;
        // Stops at the first banner image that has a click listener, meaning it is a banner with a
        // link.
        for (int i = 0; i < pager.getChildCount() && banner == null; i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.image);
            banner = image.hasOnClickListeners() ? image : null;
        }
        assertNotNull("a banner with a link", banner);
        banner.performClick();
        String link = nextStarted().getData().toString();
        // The opened link must match one banner's navigateUrl, and that banner's click count on
        // the server must reach exactly 1.
        waitFor("the banner click to be counted", () -> {
            synchronized (server.state()) {
                for (StationContentEndpoints.Banner b : server.state().part(StationContentEndpoints.Data.class).banners.values()) {
                    if (link.equals(b.navigateUrl)) {
                        return b.clicks == 1;
                    }
                }
                return false;
            }
        });

        guest.findViewById(R.id.overflow_menu_image_pre).performClick();
        ListView menu = popupMenu();
        // The first three menu entries are the station links, in this order.
        assertEquals(Arrays.asList("Station Website", "On-Air Schedule", "Contact the Studio"), titles(menu).subList(0, 3));
        tapMenuItem(menu, "On-Air Schedule");
        assertEquals("https://www.example.com/schedule", nextStarted().getData().toString());

        guest.findViewById(R.id.overflow_menu_image_pre).performClick();
        // The contest-rules entry opens a dialog whose terms include the server's terms title, and
        // its close button dismisses it.
        tapMenuItem(popupMenu(), guest.getString(R.string.stream_menu_contest));
        Dialog rules = waitForDialogWith("the contest rules", R.id.terms);
        assertTrue(((TextView) rules.findViewById(R.id.terms)).getText().toString().contains(StationContentEndpoints.TERMS_TITLE));
        rules.findViewById(R.id.close).performClick();
        assertFalse(rules.isShowing());

        guest.findViewById(R.id.overflow_menu_image_pre).performClick();
        tapMenuItem(popupMenu(), guest.getString(R.string.stream_menu_share));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(guest.getPackageName()));

        // The profile picture, the star3 view and the settings entry each send a guest to
        // LoginActivity.
        guest.findViewById(R.id.profile_image_pre).performClick();
        assertOpens(LoginActivity.class);
        ((View) ReflectionHelpers.getField(guest, "star3")).performClick();
        assertOpens(LoginActivity.class);
        guest.findViewById(R.id.overflow_menu_image_pre).performClick();
        tapMenuItem(popupMenu(), guest.getString(R.string.stream_menu_settings));
        assertOpens(LoginActivity.class);
        assertTrue(home instanceof HomeFragment_Pre);
    }

    @Test
    public void anUpdateOfHighPriorityCanBePutOff() throws Exception {
        restartServer(new Options().update("99.0", "HIGH"));
        launchApp();
        // An update to version 99.0 marked HIGH shows a prompt that offers "DO IT LATER", and
        // tapping it dismisses the prompt.
        Dialog prompt = waitForDialogWith("the update prompt", R.id.close_app);
        TextView later = prompt.findViewById(R.id.close_app);
        assertEquals("DO IT LATER", later.getText().toString());

        later.performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void aCriticalUpdateOffersOnlyToCloseAndNoUpdateShowsNothing() throws Exception {
        // A CRITICAL update offers only "CLOSE APP". The prompt is dismissed by hand so it cannot
        // count in the second launch.
        restartServer(new Options().update("99.0", "CRITICAL"));
        launchApp();
        Dialog prompt = waitForDialogWith("the update prompt", R.id.close_app);
        assertEquals("CLOSE APP", ((TextView) prompt.findViewById(R.id.close_app)).getText().toString());
        prompt.dismiss();

        restartServer(new Options().update("0.1", "CRITICAL"));
        TextView title = launchApp().findViewById(R.id.artistSong_pre);
        // With version 0.1 advertised, the test waits until the title has text, meaning the guest
        // screen's answers have arrived. Only then can the lack of an update prompt be trusted.
        waitFor("the guest screen's answers", () -> title.getText().length() > 0);
        assertNull(dialogWith(R.id.close_app));
    }

    @Test
    public void theGuestDialsOrTextsTheStation() {
        Activity guest = launchApp();
        BottomNavigationView nav = guest.findViewById(R.id.nav_view_pre);

        // Picking contact opens a dialog with dial and text choices, which lead to a tel: or an
        // sms: URI for the station's number.
        nav.setSelectedItemId(R.id.navigation_contact_pre);
        waitForDialogWith("the contact choices", R.id.dial).findViewById(R.id.dial).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Seed.STATION_PHONE, dial.getData().toString());

        // Moving to home first makes contact a new selection, so picking it again opens the
        // choices a second time.
        nav.setSelectedItemId(R.id.navigation_home_pre);
        nav.setSelectedItemId(R.id.navigation_contact_pre);
        waitForDialogWith("the contact choices", R.id.text_us).findViewById(R.id.text_us).performClick();
        Intent text = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("sms:" + Seed.STATION_PHONE, text.getData().toString());
    }
}
