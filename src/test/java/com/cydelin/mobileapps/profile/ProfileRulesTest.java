/*
 * Checks what the profile editors refuse: a short first name, a missing or future birth date, an
 * empty postal code and an empty favourite artist. It also checks that answering no to the
 * unsubscribe question keeps the account. Each test opens an editor from the profile screen and
 * reads the latest toast. Under the lock of server.state() it then confirms that the stored user
 * kept its old value or holds only the accepted one.
 */
package com.cydelin.mobileapps.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelin.mobileapps.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under the profile edits: what the screens refuse, and what the server refuses through them. */
public class ProfileRulesTest extends ProfileScreens {

    /**
     * Returns the latest toast trimmed, or "" when no toast has been shown, so the startsWith and
     * equals checks never meet null.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().trim();
    }

    @Test
    public void basicInformationNeedsValidNamesAndABirthDateNotInTheFuture() {
        // Clearing the stored birth date makes the form show "00-00-0000", which a save must then
        // refuse.
        synchronized (server.state()) {
            demo().birthdate = null;
        }
        Activity basic = edit(openProfile(), R.id.edit_basic_info);
        assertEquals("00-00-0000", ((TextView) basic.findViewById(R.id.dob)).getText().toString());
        ((EditText) basic.findViewById(R.id.basic_first_name)).setText("Al");
        basic.findViewById(R.id.toolbarbtn_b).performClick();
        assertTrue(toast(), toast().startsWith("please provide valid FirstName"));

        ((EditText) basic.findViewById(R.id.basic_first_name)).setText("Alexa");
        basic.findViewById(R.id.toolbarbtn_b).performClick();
        // The name refusal is read straight after the click, but this refusal is awaited.
        waitFor("the birth date to be refused", () -> toast().equals("Please enter a valid birth date (MM-dd-yyyy)."));

        basic.findViewById(R.id.dob).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker1)).updateDate(2100, 0, 1);
        picker.findViewById(R.id.button1).performClick();
        assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date()), text(basic, R.id.dob));
        // Neither refused save changed the record: the first name is still the seeded one and the
        // birth date is still null.
        synchronized (server.state()) {
            assertEquals(Seed.DEMO_FIRST, demo().firstName);
            assertNull(demo().birthdate);
        }
    }

    @Test
    public void theAddressNeedsAPostalCodeAndMayHaveNoState() {
        AddressInformationActivity address = (AddressInformationActivity) edit(openProfile(), R.id.edit_address_info);
        // A set adapter on the country spinner is the sign that the form's lists have arrived.
        waitFor("the states and the country", () -> address.country.getAdapter() != null);
        ((EditText) address.findViewById(R.id.postalcode_add)).setText("");
        address.findViewById(R.id.update_address).performClick();
        // An empty postal code is refused by the form itself, so the toast is there straight after
        // the click.
        assertEquals("PostalCode is mandatory", toast());

        // Selecting position 0 stores stateId 0, and the profile's city line then reads "Austin"
        // alone, without the " , state" part.
        address.state.setSelection(0);
        ((EditText) address.findViewById(R.id.postalcode_add)).setText("78702");
        ProfileActivityLatest profile = save(address, R.id.update_address);
        synchronized (server.state()) {
            assertEquals(0, demo().stateId);
            assertEquals("78702", demo().postalCode);
        }
        assertEquals("Austin", text(profile, R.id.address_profile2));
    }

    @Test
    public void theFavouriteArtistIsRequired() {
        Activity artist = edit(openProfile(), R.id.edit_artist_info);
        // The test waits for the load to fill the field before clearing it, so the load cannot put
        // the name back after the field is emptied.
        waitFor("the profile to fill the form", () -> text(artist, R.id.favoriteArtist_interested).equals("The Mile Markers"));
        ((TextView) artist.findViewById(R.id.favoriteArtist_interested)).setText("");
        artist.findViewById(R.id.update_artisit).performClick();

        assertEquals("Favorite Artist Name is mandatory", toast());
        synchronized (server.state()) {
            assertEquals("The Mile Markers", demo().artistName);
        }
    }

    @Test
    public void answeringNoToTheUnsubscribeQuestionKeepsTheAccount() {
        ProfileActivityLatest profile = openProfile();
        profile.findViewById(R.id.unsubscribeUser).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // This wait's condition is always true; it only gives pending work a chance to run before
        // the checks.
        waitFor("a moment", () -> true);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        synchronized (server.state()) {
            assertFalse(demo().deleted);
            // The demo user still has a session, so the account stays logged in.
            assertTrue(server.state().sessions.containsValue(Seed.DEMO_ID));
        }
    }
}
