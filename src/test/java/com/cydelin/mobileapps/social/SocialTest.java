package com.cydelin.mobileapps.social;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.StandInTest;

import java.util.ArrayList;
import java.util.List;

/** What the surveys, points and friends tests share: the profile tab's rows and reading list rows. */
abstract class SocialTest extends StandInTest {

    /** Taps the home's profile picture, then the given row of the profile tab; returns the screen it opens. */
    static Activity fromProfile(Activity home, int row) {
        home.findViewById(R.id.profile_image).performClick();
        waitFor("the profile tab", () -> home.findViewById(row) != null);
        home.findViewById(row).performClick();
        return follow(home);
    }

    /** The view of the tab whose fragment is of the given type, once the pager has made it. */
    static View tab(Activity host, Class<? extends Fragment> type) {
        View tab = fragmentView(host, type);
        if (tab != null) {
            return tab;
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at position, brought into view and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The views under root, depth first, that are of the given type. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The view under root of the given type whose text is exactly text. */
    static <T extends TextView> T labelled(View root, Class<T> type, String text) {
        for (T v : all(root, type)) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " \"" + text + "\"");
    }
}
