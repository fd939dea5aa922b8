/*
 * Shows one raffle's details, fetched by the id passed in the launching intent. onCreate reads the
 * id, shows a progress dialog, binds the views in init, starts the request in detailsInfo and sets
 * up the underlined rules link. The response callback closes the dialog, fills the views and
 * stores the rules URL in officialRule, which the link's click handler reads. init must run before
 * the link setup and before the callback, since both use the views it finds.
 */
package com.cydelin.mobileapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.RaffleAPI;
import com.cydelin.mobileapps.pojos.RaffleDetailsPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RaffleDetails extends AppCompatActivity {
    private Context mContext;
    private ImageView admin_image;
    private TextView titleVal, PricePerEntry, valueCash, noOfTicket, timeVal, descVal, officialRulesGuidlines, maxBidIncreamentHeader, maxBidIncreament, totalEntries;
    private LinearLayout officialRulesGuidlinesLayOut, MaxBidIncreamentLayOut;
    /**
     * Stays null until a successful response supplies a URL, and stays null if the raffle has
     * none.
     */
    String officialRule;
    private ProgressDialog progress;
    long auctionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_details);
        mContext = this;

        Bundle getAuctionId = getIntent().getExtras();
        // getInt widens into the long field; if the extra is missing or not stored as an int under
        // this key, getInt returns 0.
        auctionID = getAuctionId.getInt("RaffleTicketId");
        Log.e("RaffleTicketId", getAuctionId.getInt("RaffleTicketId") + "");

        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        // Not cancelable, so the screen stays blocked until the request's callback cancels the
        // dialog on either response or failure.
        progress.setCancelable(false);
        progress.show();
        init();
        detailsInfo();
        SpannableString content = new SpannableString("Click here for official rules and guidelines");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        officialRulesGuidlines.setText(content);
        officialRulesGuidlines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before the response arrives, or for a raffle without a URL, do
                // nothing.
                if (officialRule == null) {
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(officialRule));
                startActivity(browserIntent);
            }
        });
    }

    private void detailsInfo() {
        Callback<RaffleDetailsPojo> raffleDetail = new Callback<RaffleDetailsPojo>() {
            @Override
            public void onResponse(Call<RaffleDetailsPojo> call, Response<RaffleDetailsPojo> response) {
                // The dialog is closed first so it goes away on every response, including the
                // error branches below.
                if (progress != null) {
                    progress.cancel();
                }
                // Retrofit gives a null body for an unsuccessful response; the body is only
                // dereferenced after isSuccessful passes.
                RaffleDetailsPojo raffleDetailsPojo = response.body();
                if (mContext != null) {
                    if (response.isSuccessful()) {
                        if (raffleDetailsPojo.getResult().getStatusCode() == 1) {

                            Glide.with(RaffleDetails.this).load(raffleDetailsPojo.getRaffleDetail().getPhotoDetailsPath() + "")
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(admin_image);

                            titleVal.setText(raffleDetailsPojo.getRaffleDetail().getTitle());
                            officialRule = raffleDetailsPojo.getRaffleDetail().getExternalURL();
                            // Hides the rules row when the raffle has no URL.
                            if (officialRule == null) {
                                officialRulesGuidlinesLayOut.setVisibility(View.GONE);
                            }
                            PricePerEntry.setText(raffleDetailsPojo.getRaffleDetail().getPoints() + " Points");
                            totalEntries.setText(raffleDetailsPojo.getRaffleDetail().getNoOfReplies() + "");
                            valueCash.setText(raffleDetailsPojo.getRaffleDetail().getCashValue());
                            // The time left arrives as a string, is parsed as a double and
                            // truncated to whole seconds, so "3660.7" becomes 3660 and is shown as
                            // "1 hrs 1 mins left".
                            timeVal.setText(calculateTime((long) Double.parseDouble(raffleDetailsPojo.getRaffleDetail().getTimeLeft())) + "left");
                            if (raffleDetailsPojo.getRaffleDetail().getDescription() == null) {
                                descVal.setText("...");
                            } else {
                                descVal.setText(raffleDetailsPojo.getRaffleDetail().getDescription().toString());
                            }


                        } else {
                            Toast.makeText(RaffleDetails.this, "No Records Found", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(RaffleDetails.this, "Something Went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RaffleDetailsPojo> call, Throwable t) {
                if (progress != null) {
                    progress.cancel();
                }
                Log.e("Error Exception", String.valueOf(t.getMessage()));
            }
        };

        // The request goes through a ClientCallback built with this activity around the callback
        // above.
        RaffleAPI service = ApplicationDelegate.getClient().create(RaffleAPI.class);

        Call<RaffleDetailsPojo> call = service.getRaffleDetails(auctionID);

        call.enqueue(new ClientCallback<>(this, raffleDetail));
    }

    /**
     * Splits a second count into whole days, hours within the day and minutes within the hour,
     * names only the nonzero parts and drops the seconds. For 90061 seconds, days is 1, hours is
     * 25 minus 24, which is 1, and minutes is 1501 minus 1500, which is 1. The days-and-hours
     * branch matches, so the result is "1 days 1 hrs " without the minutes. Anything under 60
     * seconds gives "0 days ", and a negative count matches no branch and gives an empty string.
     * Nonempty results end in a space so a caller can append a word.
     */
    public String calculateTime(long seconds) {
        int days = (int) TimeUnit.SECONDS.toDays(seconds);
        String daysStr = "";
        long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        if (days > 0 && hours == 0 && minute == 0) {
            daysStr = days + " days ";
        } else if (days == 0 && hours > 0 && minute == 0) {
            daysStr = hours + " hrs ";
        } else if (days > 0 && hours > 0) {
            daysStr = days + " days " + hours + " hrs ";
        } else if (days == 0 && hours > 0 && minute > 0) {
            daysStr = hours + " hrs " + minute + " mins ";
        } else if (days == 0 && hours == 0 && minute > 0) {
            daysStr = minute + " mins ";
        } else if (days > 0 && hours == 0 && minute > 0) {
            daysStr = days + " days " + minute + " mins ";
        } else if (days == 0 && hours == 0 && minute == 0) {
            daysStr = "0 days ";
        }
        return daysStr;
    }

    /**
     * Looks up every view field from the content layout, so it must run after setContentView,
     * which onCreate does first.
     */
    private void init() {
        admin_image = (ImageView) findViewById(R.id.admin_image);
        titleVal = (TextView) findViewById(R.id.titleVal);
        PricePerEntry = (TextView) findViewById(R.id.PricePerEntry);
        valueCash = (TextView) findViewById(R.id.valueCash);
        noOfTicket = (TextView) findViewById(R.id.noOfTicket);
        timeVal = (TextView) findViewById(R.id.timeVal);
        descVal = (TextView) findViewById(R.id.descVal);
        officialRulesGuidlines = (TextView) findViewById(R.id.officialRulesGuidlines);
        officialRulesGuidlinesLayOut = (LinearLayout) findViewById(R.id.officialRulesGuidlinesLayOut);
        MaxBidIncreamentLayOut = (LinearLayout) findViewById(R.id.MaxBidIncreamentLayOut);
        maxBidIncreamentHeader = (TextView) findViewById(R.id.maxBidIncreamentHeader);
        maxBidIncreament = (TextView) findViewById(R.id.maxBidIncreament);
        totalEntries = (TextView) findViewById(R.id.totalEntries);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
