package com.cydelin.mobileapps;

import com.cydelin.mobileapps.utils.SessionManagement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class StartAppTest extends StandInTest {

    @Test
    public void loggedOutTheLauncherReachesTheGuestScreen() {
        assertEquals(Pre_Login_Activity.class, launchApp().getClass());
    }

    @Test
    public void withAStoredSessionTheLauncherReachesTheLoggedInHome() {
        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("demo");

        assertEquals(BottomNavigationPreLogin.class, launchApp().getClass());
    }
}
