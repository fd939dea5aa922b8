/*
 * Checks the motorcycle-campaign version of the profile's other information. The profile line
 * names the motorcycle and the dealership. The editor opens with the stored spinner positions,
 * voucher and radio choices, and a save stores the new values and rewrites the line. A second test
 * reads another seeded user's line.
 */
package com.cydelin.mobileapps.profile;

import android.widget.TextView;

import com.cydelin.mobileapps.R;

import org.junit.Test;

import standin.Options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Station type "2", id "31": the profile's other information is the motorcycle campaign's. */
public class ProfileStationTwoTest extends ProfileScreens {

    @Override
    protected Options options() {
        return new Options().station("2", "31");
    }

    @Test
    public void theMotorcycleDealershipAndCampaignAnswersAreShownAndSaved() {
        ProfileActivityLatest profile = openProfile();
        // The line joins "Motorcycle Name:" and "Dealership Name:" with a line break.
        assertEquals("Motorcycle Name: Touring\nDealership Name: Summit Powersports", text(profile, R.id.artist_interest));
        waitFor("the motorcycles and dealerships", () -> profile.MotorCycleList.size() > 1 && profile.DealershipList.size() > 1);

        ArtistInformationActivity other = (ArtistInformationActivity) edit(profile, R.id.edit_artist_info);
        // The wait ends when the motorcycle spinner reaches position 1. By then the dealership
        // spinner is at position 2 and the purchase-time spinner at position 6.
        waitFor("the profile to fill the form", () -> !other.progress.isShowing() && other.motorcycle_spinner.getSelectedItemPosition() == 1);
        assertEquals(2, other.dealership_spinner.getSelectedItemPosition());
        assertEquals(6, other.motorpurchase_spinner.getSelectedItemPosition());
        assertEquals("V-1001", text(other, R.id.voucherNumber));
        assertTrue(other.currentOwner.isChecked());
        assertTrue(other.HOGNo.isChecked());

        // Spinner positions are stored as the ids. Motorcycle position 3 becomes vehicleId 3 and
        // purchase position 2 becomes timetoPurchaseMotorcycle 2. The dealership, left at position
        // 2, stays dealerShipId 2.
        other.motorcycle_spinner.setSelection(3);
        other.motorpurchase_spinner.setSelection(2);
        ((TextView) other.findViewById(R.id.voucherNumber)).setText("V-2002");
        // Tapping HOG yes stores isHogMember true and tapping potential owner stores isOwner 2.
        // hasLicense and isMailEnabled are untouched here and are still expected to be true.
        other.HOGYes.performClick();
        other.potentialOwner.performClick();
        ProfileActivityLatest saved = save(other, R.id.update_artisit);

        synchronized (server.state()) {
            assertEquals(3, demo().vehicleId);
            assertEquals(2, demo().dealerShipId);
            assertEquals("V-2002", demo().voucherNumber);
            assertEquals(2, demo().timetoPurchaseMotorcycle);
            assertEquals(2, demo().isOwner);
            assertTrue(demo().isHogMember);
            assertTrue(demo().hasLicense);
            assertTrue(demo().isMailEnabled);
        }
        // Vehicle 3 now shows as "Sport" on the reloaded profile, and the section title reads
        // "Other Information".
        assertEquals("Motorcycle Name: Sport\nDealership Name: Summit Powersports", text(saved, R.id.artist_interest));
        assertEquals("Other Information", text(saved, R.id.other_info_title));
    }

    @Test
    public void anotherSeededUsersProfileShowsTheirMotorcycleAndDealership() {
        // carol's seeded record gives a different motorcycle and dealership, so the line follows
        // each user's own data.
        assertEquals("Motorcycle Name: Adventure\nDealership Name: Lakeside Motorcycles",
                text(openProfile("carol", "Carol@1234"), R.id.artist_interest));
    }
}
