package com.cydelin.mobileapps.auctions;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.StandInTest;

import java.lang.reflect.Method;

import standin.Options;
import standin.Seed;

import static org.robolectric.Shadows.shadowOf;

/** Logged in on a station whose home has the bottom menu (auctions and prize-pool buttons). */
public abstract class FeatureListTest extends StandInTest {

    @Override
    protected Options options() {
        return new Options().station("2", "31");
    }

    /** From the app's start: log in as demo, tap the home's button, return the screen it opens. */
    protected Activity openFromHome(int buttonId) {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        home.findViewById(buttonId).performClick();
        return follow(home);
    }

    /** The list of the host's fragment of that type, once it has rows. */
    protected static RecyclerView list(Activity host, Class<? extends Fragment> type) {
        RecyclerView[] found = new RecyclerView[1];
        waitFor(type.getSimpleName() + " rows", () -> {
            View tab = fragmentView(host, type);
            if (tab != null) {
                RecyclerView rv = tab.findViewById(R.id.recycler_view);
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                    found[0] = rv;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void selectTab(Activity host, int tab) {
        ((TabLayout) host.findViewById(R.id.tablayout)).getTabAt(tab).select();
    }

    /** The row at position, scrolled into view. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows the last row and lets the list come to rest, as a user's scroll does (the app then loads the next page). */
    protected static void scrollToEnd(RecyclerView rv) throws Exception {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
    }
}
