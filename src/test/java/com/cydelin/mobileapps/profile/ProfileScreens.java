package com.cydelin.mobileapps.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.StandInTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Seed;
import standin.User;

import static org.robolectric.Shadows.shadowOf;

/** Opens the profile screen from the app's start, logged in as the demo user, and drives its editors. */
public abstract class ProfileScreens extends StandInTest {

    /** Spinners report a selection during layout, as on a device, not at once. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The profile screen, kept so that a test can pause and resume it as the host does. */
    ActivityController<ProfileActivityLatest> profileScreen;

    /** Log in, open the profile tab (the home's profile picture), then the profile through its link. */
    ProfileActivityLatest openProfile() {
        return openProfile(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
    }

    ProfileActivityLatest openProfile(String user, String password) {
        Activity home = logIn(user, password);
        home.findViewById(R.id.profile_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.profile_activity).performClick();
        Intent next = nextStarted();
        profileScreen = Robolectric.buildActivity(ProfileActivityLatest.class, next).setup();
        return loaded(profileScreen.get());
    }

    /** Waits until the profile screen has shown its load. */
    static ProfileActivityLatest loaded(ProfileActivityLatest profile) {
        waitFor("the profile to load", () -> profile.userNameBundle != null && !profile.progress.isShowing());
        return profile;
    }

    /** Taps an edit row of the profile and returns the editor it opens. */
    static Activity edit(Activity profile, int row) {
        profile.findViewById(row).performClick();
        return follow(profile);
    }

    /** Taps the editor's save button; returns the profile screen it goes back to, once loaded. */
    static ProfileActivityLatest save(Activity editor, int button) {
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(button).performClick();
        return loaded((ProfileActivityLatest) followStarted("the save to answer", editor));
    }

    User demo() {
        return server.state().user(Seed.DEMO_ID);
    }
}
