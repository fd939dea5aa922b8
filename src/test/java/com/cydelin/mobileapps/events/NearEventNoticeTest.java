/*
 * Runs the app's background SensorService with location on, while the device stands near a running
 * event. The first test follows the server's log and state. It expects one Event notice for the
 * near event, and a refusal when the service asks again a minute later. The second test calls the
 * service's private notification method by reflection and starts the intent of the posted
 * notification. It then checks that the back arrow on the opened details goes to the events list.
 */
package com.cydelin.mobileapps.events;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cydelin.mobileapps.EventDeatils;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.EventsActivity;
import com.cydelin.mobileapps.background_service.SensorService;
import com.cydelin.mobileapps.utils.SessionManagement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import standin.EventData;
import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NearEventNoticeTest extends EventsTest {

    @Test
    public void nearARunningEventTheServiceGetsOneEventNoticeAdded() {
        // The session's location flag is set before home() so the home starts the background
        // service.
        new SessionManagement(RuntimeEnvironment.getApplication()).setLocation(true);
        home();
        // Takes queued service intents in order until SensorService's, so the service is built
        // from the same intent the home started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!SensorService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // create then startCommand with flags 0 and start id 1 runs the service's start path.
        Service service = Robolectric.buildService(SensorService.class, started).create().startCommand(0, 1).get();

        int near = event(EventData.NEAR_EVENT).id;
        // The server log line shows the notice for the near event's id was sent.
        waitFor("the notice", () -> server.log().last("for event " + near + ": sent") != null);
        // Idling the main looper for 60 seconds lets the service's next minute of work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The second ask must be logged as not sent again.
        waitFor("the next minute's ask", () -> server.log().last("for event " + near + ": not sent again") != null);

        synchronized (server.state()) {
            User demo = server.state().user(Seed.DEMO_ID);
            // Exactly one Event notice exists, and its parentId points at the near event.
            assertEquals(1, demo.notices.stream().filter(n -> n.type.equals("Event")).count());
            assertEquals(near, demo.notices.stream().filter(n -> n.type.equals("Event")).findFirst().get().parentId);
        }
        // Stops the service at the end of the test.
        service.stopSelf();
    }

    /** Nothing in the app posts the service's near-event notice yet; the test has it post one and taps it. */
    @Test
    public void backFromAnEventOpenedByANearEventNoticeLeadsToTheEventsList() throws Exception {
        new SessionManagement(RuntimeEnvironment.getApplication()).setLocation(true);
        home();
        // Built with no intent, unlike the first test.
        SensorService service = Robolectric.buildService(SensorService.class).create().startCommand(0, 1).get();
        int near = event(EventData.NEAR_EVENT).id;
        // The first sent notice shows the service has already asked about the near event.
        waitFor("today's events", () -> server.log().last("for event " + near + ": sent") != null);
        // Looks up the private method by its (String, String, int) signature; it is then called
        // with the event name, a message and 1.
        Method notice = SensorService.class.getDeclaredMethod("send_distance_Notification", String.class, String.class, int.class);
        notice.setAccessible(true);
        notice.invoke(service, EventData.NEAR_EVENT, "You are near", 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = null;
        // Scans every posted notification and keeps the last one whose content intent targets
        // EventDeatils.
        for (Notification posted : shadowOf(nm).getAllNotifications()) {
            Intent opens = posted.contentIntent == null ? null : shadowOf(posted.contentIntent).getSavedIntent();
            if (opens != null && opens.getComponent() != null && EventDeatils.class.getName().equals(opens.getComponent().getClassName())) {
                tapped = opens;
            }
        }
        // Starts that intent as if tapped; its back arrow must then start EventsActivity.
        start(tapped).findViewById(R.id.arrow_image_event).performClick();
        assertEquals(EventsActivity.class.getName(),
                nextStarted().getComponent().getClassName());
        service.stopSelf();
    }
}
