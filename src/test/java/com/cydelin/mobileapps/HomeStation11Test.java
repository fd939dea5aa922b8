/*
 * Runs the home's rating flow against a server set to station id "11". A four-star play-more
 * rating there must show 50 points and add 50 to the balance, while on the default station
 * HomeStreamTest expects 5.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import standin.Options;
import standin.Seed;

import static org.junit.Assert.assertEquals;

/** A station with id "11" gives 50 points a rating. */
public class HomeStation11Test extends StandInTest {

    @Override
    protected Options options() {
        return new Options().station(Seed.STATION_TYPE, "11");
    }

    @Test
    public void aRatingShowsAndAwards50Points() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        long before = balance(Seed.DEMO_ID);
        HomeStreamTest.rate(this, home, R.id.star4, R.id.play_more);
        DigitTextView won = home.findViewById(R.id.digitalTextView);
        waitFor("the points won", () -> won.getVisibility() == View.VISIBLE);

        assertEquals("50", won.getText().toString());
        assertEquals(before + 50, balance(Seed.DEMO_ID));
    }
}
