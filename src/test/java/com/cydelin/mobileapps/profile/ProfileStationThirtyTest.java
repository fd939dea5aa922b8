/*
 * Runs the other-information editor under a station that offers rolling events, and checks that
 * events picked in a multi-choice dialog are saved. The form opens with ids "1,2", shown as
 * "Rally,Bike Night". Toggling list items 1 and 2 swaps Bike Night for Charity Ride. After the
 * save, the server holds "1,3" and the names joined by commas.
 */
package com.cydelin.mobileapps.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cydelin.mobileapps.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Options;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Station type "2", id "30": the rolling events take the motorcycle's place in the other information. */
public class ProfileStationThirtyTest extends ProfileScreens {

    @Override
    protected Options options() {
        return new Options().station("2", "30");
    }

    @Test
    public void theChosenRollingEventsAreSaved() {
        ProfileActivityLatest profile = openProfile();
        // The profile's motorcycle and dealership lists must each hold more than one entry before
        // the editor opens.
        waitFor("the motorcycles and dealerships", () -> profile.MotorCycleList.size() > 1 && profile.DealershipList.size() > 1);
        ArtistInformationActivity other = (ArtistInformationActivity) edit(profile, R.id.edit_artist_info);
        // The form is ready once its progress dialog is gone and the stored ids "1,2" have reached
        // selectedEventsIds.
        waitFor("the profile to fill the form", () -> !other.progress.isShowing() && "1,2".equals(other.selectedEventsIds));
        assertEquals("Rally,Bike Night", text(other, R.id.selectedEvent));

        other.findViewById(R.id.expandBtn).performClick();
        AlertDialog events = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // With the list in the order Rally, Bike Night, Charity Ride, position 1 unticks Bike
        // Night and position 2 ticks Charity Ride. The field then lists the names one per line,
        // each followed by a newline, while the stored name joins them with commas.
        events.getListView().performItemClick(null, 1, 1);
        events.getListView().performItemClick(null, 2, 2);
        events.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rally\nCharity Ride\n", text(other, R.id.selectedEvent));
        save(other, R.id.update_artisit);

        synchronized (server.state()) {
            assertEquals("1,3", demo().rollingEventTypeIds);
            assertEquals("Rally,Charity Ride", demo().userdetail(server.state()).get("RollingEventTypeName").getAsString());
        }
    }
}
