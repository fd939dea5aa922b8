package com.cydelin.mobileapps.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.ProfilePicPojo;
import com.cydelin.mobileapps.pojos.UpdateAddressPojo;
import com.cydelin.mobileapps.pojos.UserBasicInfo;
import com.cydelin.mobileapps.pojos.UserBasicInfoPojo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the profile jobs rest on: what the screens refuse, and what the server refuses. */
public class ProfileRulesTest extends ProfileScreens {

    /** The app's own profile calls, sent with the logged-in session, for values its screens can't produce. */
    static UserProfileApi api() {
        return ApplicationDelegate.getClient().create(UserProfileApi.class);
    }

    static int status(Call<UserBasicInfoPojo> call) throws Exception {
        return call.execute().body().getResult().getStatusCode();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().trim();
    }

    @Test
    public void basicInformationNeedsValidNamesARealPastBirthDateAndAFreeUserName() throws Exception {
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
        waitFor("the birth date to be refused", () -> toast().equals("Please enter a valid birth date (MM-dd-yyyy)."));

        UserBasicInfo info = new UserBasicInfo();
        info.setUserID(Seed.DEMO_ID);
        info.setFirstName("Alexa");
        info.setLastName(Seed.DEMO_LAST);
        info.setUserName(Seed.DEMO_USER);
        info.setGenderID(2);
        SimpleDateFormat day = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        info.setBirthdate(day.format(new Date(server.state().now() + 2 * 24 * 3600 * 1000L)));
        assertEquals(0, status(api().updateBasiInfo(info)));
        info.setBirthdate("04-12-1988");
        info.setUserName("ALICE");
        assertEquals(0, status(api().updateBasiInfo(info)));
        synchronized (server.state()) {
            assertEquals(Seed.DEMO_FIRST, demo().firstName);
            assertEquals(Seed.DEMO_USER, demo().userName);
            assertNull(demo().birthdate);
        }
    }

    @Test
    public void theAddressNeedsAPostalCodeAndAKnownStateOrNone() throws Exception {
        AddressInformationActivity address = (AddressInformationActivity) edit(openProfile(), R.id.edit_address_info);
        waitFor("the states and the country", () -> address.country.getAdapter() != null);
        ((EditText) address.findViewById(R.id.postalcode_add)).setText("");
        address.findViewById(R.id.update_address).performClick();
        assertEquals("PostalCode is mandatory", toast());

        UpdateAddressPojo unknown = new UpdateAddressPojo();
        unknown.setUserID(Seed.DEMO_ID);
        unknown.setPostalCode("78701");
        unknown.setCountryID(1);
        unknown.setStateID(String.valueOf(Seed.STATES.length + 1));
        assertEquals(0, status(api().updateAddress(unknown)));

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
        waitFor("the profile to fill the form", () -> text(artist, R.id.favoriteArtist_interested).equals("The Mile Markers"));
        ((TextView) artist.findViewById(R.id.favoriteArtist_interested)).setText("");
        artist.findViewById(R.id.update_artisit).performClick();

        assertEquals("Favorite Artist Name is mandatory", toast());
        synchronized (server.state()) {
            assertEquals("The Mile Markers", demo().artistName);
        }
    }

    @Test
    public void onlyAJpegIsTakenAsThePhotoAndOnlyAPhotoCanBeRemoved() throws Exception {
        openProfile();
        ProfilePicPojo notAJpeg = new ProfilePicPojo();
        notAJpeg.setUserID(Seed.DEMO_ID);
        notAJpeg.setImgDataUrl(android.util.Base64.encodeToString("not a picture".getBytes(), android.util.Base64.NO_WRAP));
        assertEquals(0, status(api().updateProfilePic(notAJpeg)));
        synchronized (server.state()) {
            assertEquals(server.state().imageUrl(), demo().photoProfilePath);
            demo().photoProfilePath = null;
            demo().photoThumbPath = null;
        }
        assertEquals(0, status(api().removeProfilePic(Seed.DEMO_ID)));
    }

    @Test
    public void answeringNoToTheUnsubscribeQuestionKeepsTheAccount() {
        ProfileActivityLatest profile = openProfile();
        profile.findViewById(R.id.unsubscribeUser).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("a moment", () -> true);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        synchronized (server.state()) {
            assertFalse(demo().deleted);
            assertTrue(server.state().sessions.containsValue(Seed.DEMO_ID));
        }
    }
}
