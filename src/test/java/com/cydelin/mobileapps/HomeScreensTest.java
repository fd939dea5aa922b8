package com.cydelin.mobileapps;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cydelin.mobileapps.ViewPager.MyFriendsActivity;
import com.cydelin.mobileapps.ViewPager.PointsActivity;
import com.cydelin.mobileapps.profile.ProfileActivityLatest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

import standin.Seed;
import standin.State;
import standin.StationContentEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's banners and overflow menu, the profile tab and the radio screen a push opens. */
public class HomeScreensTest extends HomeTestBase {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the item with that title in the popup menu on screen. */
    private static void chooseFromPopup(String title) throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<View> roots = (List<View>) views.get(WindowManagerGlobal.getInstance());
        AbsListView list = find(roots.get(roots.size() - 1), AbsListView.class);
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItem(i)))) {
                list.performItemClick(null, i, items.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void bannersOpenTheirPageAndTheOverflowMenuOffersLinksRulesAndShare() throws Exception {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        ViewPager banners = home.findViewById(R.id.view_pager_ui);
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        next();

        find(banners.getChildAt(0), android.widget.ImageView.class).performClick();
        String page = next().getDataString();
        waitFor("the click to be counted", () -> {
            synchronized (server.state()) {
                for (StationContentEndpoints.Banner b : server.state().part(StationContentEndpoints.Data.class).banners.values()) {
                    if (page.equals(b.navigateUrl)) {
                        return b.clicks == 1;
                    }
                }
                return false;
            }
        });

        Fragment homeTab = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.frame_container);
        waitFor("the station links", () -> ((List<?>) ReflectionHelpers.getField(homeTab, "childModelsList")).size() == 3);
        home.findViewById(R.id.overflow_menu_image).performClick();
        chooseFromPopup("On-Air Schedule");
        assertEquals("https://www.example.com/schedule", next().getDataString());
        home.findViewById(R.id.overflow_menu_image).performClick();
        chooseFromPopup(home.getString(R.string.stream_menu_contest));
        waitFor("the contest rules", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.terms) != null);
        TextView rules = ShadowDialog.getLatestDialog().findViewById(R.id.terms);
        waitFor("the rules text", () -> rules.getText().toString().contains("Listeners 18 and older"));
        home.findViewById(R.id.overflow_menu_image).performClick();
        chooseFromPopup(home.getString(R.string.stream_menu_share));
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
    }

    @Test
    public void theProfileTabShowsThePointsAndItsRowsOpenTheirScreens() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        long balance;
        synchronized (server.state()) {
            balance = server.state().balance(server.state().user(Seed.DEMO_ID));
        }
        home.findViewById(R.id.profile_image).performClick();
        waitFor("the profile", () -> home.findViewById(R.id.points_text) != null
                && String.valueOf(balance).equals(((TextView) home.findViewById(R.id.points_text)).getText().toString()));
        next();

        home.findViewById(R.id.points_layout).performClick();
        assertEquals(PointsActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.friends_activity).performClick();
        assertEquals(MyFriendsActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.profile_activity).performClick();
        assertEquals(ProfileActivityLatest.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.reset_pw_activity).performClick();
        assertEquals(ResetPassword.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void thePushOpenedRadioScreenStreamsListsTheStationLinksAndOpensTheLogin() {
        launchApp();
        State.Song song;
        synchronized (server.state()) {
            song = server.state().currentSong();
        }
        Activity radio = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("message", "Auction"));
        waitFor("the stream", () -> PlayerTest.getInstance().exoPlayer != null);
        radio.findViewById(R.id.btnPlay).performClick();
        assertTrue(PlayerTest.getInstance().exoPlayer.getPlayWhenReady());
        NotificationManager notifications = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(1).contentIntent)
                .getSavedIntent().getComponent().getClassName());
        TextView title = radio.findViewById(R.id.songTitle);
        waitFor("the song on air", () -> song.title.equals(title.getText().toString()));

        ExpandableListView drawer = radio.findViewById(R.id.expandableListView);
        waitFor("the station links", () -> drawer.getExpandableListAdapter().getChildrenCount(0) == 3);
        drawer.expandGroup(0);
        next();
        drawer.performItemClick(null, 1, 0);
        assertEquals("https://www.example.com/", next().getDataString());

        radio.findViewById(R.id.login).performClick();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("play", false));
    }
}
