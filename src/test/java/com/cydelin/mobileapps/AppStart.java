package com.cydelin.mobileapps;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the manifest's launcher activity as the host does, against the
 * stand-in server already running on the port that baseURL names, and reports the screen the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        StandInTest.bindMediaService();
        Activity screen = StandInTest.launchApp();
        System.out.println("The app reached: " + screen.getClass().getName());
    }
}
