package com.cydelin.mobileapps.auth;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cydelin.mobileapps.StandInTest;
import com.cydelin.mobileapps.utils.SessionManagement;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.Options;
import standin.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the start-up, guest screen, login and account tests. */
public abstract class AuthTest extends StandInTest {

    protected static SessionManagement session() {
        return new SessionManagement(RuntimeEnvironment.getApplication());
    }

    /** Replaces the stand-in server by one started with other options. */
    protected void restartServer(Options options) throws Exception {
        server.stop();
        server = Server.start(Integer.getInteger("standin.port", 8089), options);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Intent waitForStarted(String what) {
        waitFor(what, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    protected static Dialog waitForDialog(String what) {
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The list of the popup menu shown last (a support PopupMenu shows it in its own window). */
    protected static ListView popupMenu() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            ListView list = find(views.get(i), ListView.class);
            if (list != null) {
                return list;
            }
        }
        fail("no popup menu is shown");
        return null;
    }

    protected static List<String> titles(ListView menu) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(String.valueOf(((android.view.MenuItem) adapter.getItem(i)).getTitle()));
        }
        return titles;
    }

    /** Taps the item with that title in the popup menu. */
    protected static void tapMenuItem(ListView menu, String title) {
        int position = titles(menu).indexOf(title);
        if (position < 0) {
            fail("no menu item " + title + " in " + titles(menu));
        }
        ListAdapter adapter = menu.getAdapter();
        menu.performItemClick(adapter.getView(position, null, menu), position, adapter.getItemId(position));
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
