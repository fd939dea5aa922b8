package com.cydelin.mobileapps.events;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.cydelin.mobileapps.background_service.SensorService;
import com.cydelin.mobileapps.utils.SessionManagement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.EventData;
import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NearEventNoticeTest extends EventsTest {

    @Test
    public void nearARunningEventTheServiceGetsOneEventNoticeAdded() {
        new SessionManagement(RuntimeEnvironment.getApplication()).setLocation(true);
        home();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!SensorService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Service service = Robolectric.buildService(SensorService.class, started).create().startCommand(0, 1).get();

        int near = event(EventData.NEAR_EVENT).id;
        waitFor("the notice", () -> server.log().last("for event " + near + ": sent") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor("the next minute's ask", () -> server.log().last("for event " + near + ": not sent again") != null);

        synchronized (server.state()) {
            User demo = server.state().user(Seed.DEMO_ID);
            assertEquals(1, demo.notices.stream().filter(n -> n.type.equals("Event")).count());
            assertEquals(near, demo.notices.stream().filter(n -> n.type.equals("Event")).findFirst().get().parentId);
        }
        service.stopSelf();
    }
}
