package com.cydelin.mobileapps;

import com.cydelin.mobileapps.ui.home.HomeFragment;

import org.junit.Before;

import java.lang.reflect.Field;

/** The home's tests; each starts, as a fresh process would, with no player and the play state as at launch. */
public abstract class HomeTestBase extends StandInTest {

    @Before
    public void freshProcess() throws ReflectiveOperationException {
        for (Class<?> holder : new Class<?>[]{ExoplayerTest.class, PlayerTest.class}) {
            Field single = holder.getDeclaredField("test");
            single.setAccessible(true);
            single.set(null, null);
        }
        HomeFragment.exoPlayer = null;
        HomeFragment.isPlaying = true;
        BottomNavigationPreLogin.isPlaying = true;
    }
}
