/*
 * Runs each profile edit end to end from login. The test opens the profile, taps an edit row,
 * changes the form and saves. It then compares the user stored on the server with the reloaded
 * profile screen. The tests cover how the stored profile is shown, including one with no last name
 * or gender. They also cover edits to basic information, the other phone, the address state and
 * the favourite artist. Further tests pick and then remove a photo whose files the server serves,
 * and unsubscribe, which deletes the account, ends its sessions and makes a later login fail.
 */
package com.cydelin.mobileapps.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screens and their edits, each from the app's start, logged in as the demo user. */
public class ProfileTest extends ProfileScreens {

    @Test
    public void theProfileShowsTheStoredProfile() {
        ProfileActivityLatest profile = openProfile();

        // Age and score are worked out from the stored user and the server's current time under
        // the state's lock, so the expected text follows the seeded data rather than fixed
        // numbers.
        int age, score;
        synchronized (server.state()) {
            age = demo().age(server.state().now());
            score = demo().profileScore();
        }
        // First and last names are joined by a space, the username sits in parentheses, and city
        // and state are joined by " , ".
        assertEquals("Dana Miller", text(profile, R.id.first_last_names));
        assertEquals("(demo)", text(profile, R.id.username_latest));
        assertEquals("Female", text(profile, R.id.gender_latest));
        assertEquals(age + " Years", text(profile, R.id.age_latest));
        assertEquals(Seed.DEMO_MOBILE, text(profile, R.id.mobile_number_contact));
        assertEquals("5555550199", text(profile, R.id.alternatee_number_contact));
        assertEquals(Seed.DEMO_EMAIL, text(profile, R.id.email_contact));
        assertEquals("120 Main Street", text(profile, R.id.address_profile));
        assertEquals("Apt 4", text(profile, R.id.address_profile1));
        assertEquals("Austin , Texas", text(profile, R.id.address_profile2));
        assertEquals("78701", text(profile, R.id.address_profile3));
        assertEquals("United States", text(profile, R.id.address_profile4));
        assertEquals("The Mile Markers", text(profile, R.id.artist_interest));
        assertEquals(server.state().imageUrl(), profile.profilePicUrl);
        // The score appears twice: as text with a percent sign and as the seek bar's progress.
        assertEquals(score + "%", text(profile, R.id.complete));
        assertEquals(score, profile.seekbar.getProgress());
    }

    @Test
    public void aProfileWithoutALastNameOrGenderShowsNeither() {
        // With no last name the name line keeps its trailing space ("Dana "), and genderId 0
        // leaves the gender text empty.
        synchronized (server.state()) {
            demo().lastName = null;
            demo().genderId = 0;
        }
        ProfileActivityLatest profile = openProfile();
        assertEquals("Dana ", text(profile, R.id.first_last_names));
        assertEquals("", text(profile, R.id.gender_latest));
    }

    @Test
    public void basicInformationIsSavedAndShown() {
        Activity basic = edit(openProfile(), R.id.edit_basic_info);
        // The stored birth date is shown in MM-dd-yyyy.
        assertEquals("04-12-1988", text(basic, R.id.dob));

        ((EditText) basic.findViewById(R.id.basic_first_name)).setText("Danielle");
        basic.findViewById(R.id.radioMale).performClick();
        basic.findViewById(R.id.dob).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker1)).updateDate(1990, 6, 4);
        picker.findViewById(R.id.button1).performClick();
        assertEquals("07-04-1990", text(basic, R.id.dob));
        ProfileActivityLatest profile = save(basic, R.id.toolbarbtn_b);

        synchronized (server.state()) {
            assertEquals("Danielle", demo().firstName);
            // Choosing the male radio stores genderId 1, shown as "Male".
            assertEquals(1, demo().genderId);
            assertEquals("07-04-1990", demo().birthdate);
            // The age line is checked against the new birth date at the server's current time.
            assertEquals(demo().age(server.state().now()) + " Years", text(profile, R.id.age_latest));
        }
        assertEquals("Danielle Miller", text(profile, R.id.first_last_names));
        assertEquals("Male", text(profile, R.id.gender_latest));
    }

    @Test
    public void theOtherPhoneIsSaved() {
        Activity contact = edit(openProfile(), R.id.edit_contact_information);
        // The mobile number field is disabled. The save changes only the other phone and leaves
        // the mobile number as seeded.
        assertFalse(contact.findViewById(R.id.mobileNumber_contact_screen).isEnabled());

        ((EditText) contact.findViewById(R.id.alternateNumber_contact_screen)).setText("5555550177");
        ProfileActivityLatest profile = save(contact, R.id.update_contacts);

        synchronized (server.state()) {
            assertEquals("5555550177", demo().otherPhone);
            assertEquals(Seed.DEMO_MOBILE, demo().mobileNumber);
        }
        assertEquals("5555550177", text(profile, R.id.alternatee_number_contact));
    }

    @Test
    public void theAddressIsSavedWithTheChosenState() {
        AddressInformationActivity address = (AddressInformationActivity) edit(openProfile(), R.id.edit_address_info);
        Spinner state = address.state;
        Spinner country = address.country;
        waitFor("the states and the country", () -> country.getAdapter() != null);
        // The state spinner opens on the stored state.
        assertEquals("Texas", state.getSelectedItem());

        // The spinner lists Seed.STATES shifted by one, with position 0 ahead of the first state,
        // so Colorado's index in STATES plus 1 selects it.
        state.setSelection(java.util.Arrays.asList(Seed.STATES).indexOf("Colorado") + 1);
        ((EditText) address.findViewById(R.id.city_add)).setText("Denver");
        ((EditText) address.findViewById(R.id.postalcode_add)).setText("80202");
        // Spinners report a selection during layout, so the main looper is run before the save
        // reads the chosen state.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileActivityLatest profile = save(address, R.id.update_address);

        synchronized (server.state()) {
            // The stored stateId is turned back into a name through Seed.STATES.
            assertEquals("Colorado", Seed.name(Seed.STATES, demo().stateId));
            assertEquals("80202", demo().postalCode);
        }
        assertEquals("Denver , Colorado", text(profile, R.id.address_profile2));
        assertEquals("80202", text(profile, R.id.address_profile3));
    }

    @Test
    public void theFavouriteArtistIsSaved() {
        ArtistInformationActivity artist = (ArtistInformationActivity) edit(openProfile(), R.id.edit_artist_info);
        // The field starts from the profile screen's extras; the form's own load then fills it again.
        waitFor("the profile to fill the form", () -> !artist.progress.isShowing()
                && text(artist, R.id.favoriteArtist_interested).equals("The Mile Markers"));

        ((TextView) artist.findViewById(R.id.favoriteArtist_interested)).setText("Hollow Pines");
        ProfileActivityLatest profile = save(artist, R.id.update_artisit);

        synchronized (server.state()) {
            assertEquals("Hollow Pines", demo().artistName);
        }
        assertEquals("Hollow Pines", text(profile, R.id.artist_interest));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoIsServedBackAndRemoveClearsIt() throws Exception {
        // The test runs in native graphics mode, so bitmap work on the picked JPEG uses real
        // pixels.
        ProfileActivityLatest profile = openProfile();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A black 64×48 JPEG written to the cache directory gives the gallery pick a real file to
        // send.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picked);

        Activity pic = edit(profile, R.id.camera_button_profile);
        // The profile is paused while the picture screen is in front and resumed after that screen
        // finishes, and loaded then waits for the profile to reload.
        profileScreen.pause();
        pic.findViewById(R.id.gallery_photo).performClick();
        // The gallery button starts ACTION_PICK for a result, and the picked file's URI is fed
        // back as that result.
        Intent pick = shadowOf(pic).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picture screen finishing is the sign that the upload has been answered.
        waitFor("the photo to be sent", pic::isFinishing);
        profileScreen.resume();
        loaded(profile);

        String photo, thumb;
        synchronized (server.state()) {
            photo = demo().photoProfilePath;
            thumb = demo().photoThumbPath;
        }
        assertEquals(photo, profile.profilePicUrl);
        // The full photo and the thumbnail are both fetched from their URLs and must decode to an
        // image wider than zero.
        for (String url : new String[]{photo, thumb}) {
            BufferedImage served = ImageIO.read(new URL(url));
            assertTrue(url, served != null && served.getWidth() > 0);
        }

        pic = edit(profile, R.id.camera_button_profile);
        profileScreen.pause();
        // Removing the photo clears both stored paths and leaves the profile with a null picture
        // URL.
        pic.findViewById(R.id.remove_photo).performClick();
        waitFor("the photo to be removed", pic::isFinishing);
        profileScreen.resume();
        loaded(profile);

        synchronized (server.state()) {
            assertNull(demo().photoProfilePath);
            assertNull(demo().photoThumbPath);
        }
        assertNull(profile.profilePicUrl);
    }

    @Test
    public void unsubscribingClosesTheAccountAndLogsOut() {
        ProfileActivityLatest profile = openProfile();

        profile.findViewById(R.id.unsubscribeUser).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts a new screen, which must be the pre-login screen.
        Activity guest = followStarted("the app to log out", profile);

        assertEquals(Pre_Login_Activity.class, guest.getClass());
        synchronized (server.state()) {
            assertTrue(demo().deleted);
            // The account is marked deleted and the demo user has no session left.
            assertFalse(server.state().sessions.containsValue(Seed.DEMO_ID));
        }
        ((BottomNavigationView) guest.findViewById(R.id.nav_view_pre)).setSelectedItemId(R.id.navigation_interact_pre);
        Activity login = follow(guest);
        submit(login, Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        waitFor("the login to be refused", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().trim().equals("This account has been closed."));
    }
}
