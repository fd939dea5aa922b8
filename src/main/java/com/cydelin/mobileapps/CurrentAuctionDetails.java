/*
 * Shows the details of one auction chosen elsewhere in the app. onCreate reads the auction id from
 * the launching intent, puts up a progress dialog the user cannot dismiss, binds the views in init
 * and then calls detailsInfo, which requests the auction asynchronously. The response callback
 * cancels the dialog, fills the views and stores the rules link in officialRule, which the
 * underlined rules text opens through a view intent. calculateTime turns the remaining seconds
 * from the response into days, hours and minutes text.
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
import com.cydelin.mobileapps.api.AuctionsAPI;
import com.cydelin.mobileapps.pojos.AuctionDetailsPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentAuctionDetails extends AppCompatActivity {

    /**
     * Id of the auction to show, read once in onCreate and sent as the only argument of the
     * details request.
     */
    long auctionID;
    private ImageView admin_image;
    private TextView titleVal, leadingBidVal, valueCash, timeVal, descVal, officialRulesGuidlines, maxBidIncreamentHeader, maxBidIncreament;
    private ImageView arrow_image_event;
    private LinearLayout back_arrow_layout, MaxBidIncreamentLayOut;
    private Context mContext;
    private ProgressDialog progress;
    private LinearLayout officialRulesGuidlinesLayOut;
    /**
     * Rules link from the latest successful response; it stays null until then, so taps on the
     * rules text before a response arrives are ignored.
     */
    String officialRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.current_auctions_details);
        mContext = CurrentAuctionDetails.this;
        Bundle extras = getIntent().getExtras();
        // The extra is read as an int and widened to long; a missing key gives 0, and a missing
        // extras bundle throws here.
        auctionID = extras.getInt("StationAuctionId");
        Log.e("StationAuctionId", "" + extras.getInt("StationAuctionId"));
        Log.e("StationAuctionId", "" + auctionID);

        // Only the response or failure callback in detailsInfo cancels this dialog, since it is
        // not cancelable.
        progress = new ProgressDialog(CurrentAuctionDetails.this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        progress.show();

        // init must run before detailsInfo and the listener setup below, because both use the view
        // fields it assigns.
        init();

        detailsInfo();


        arrow_image_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_arrow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SpannableString content = new SpannableString("Click here for official rules and guidelines");
        // The span covers the whole text, from index 0 to its length, so the entire line reads as
        // a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        officialRulesGuidlines.setText(content);

        officialRulesGuidlines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null link means no successful response has set one yet, or the response had
                // none; the tap then does nothing.
                if (officialRule == null)
                    return;
                // The link text from the server is parsed as is and handed to ACTION_VIEW for the
                // system to resolve.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(officialRule));
                startActivity(intent);
            }
        });

    }

    private void detailsInfo() {
        Callback<AuctionDetailsPojo> callback = new Callback<AuctionDetailsPojo>() {


            @Override
            public void onResponse(Call<AuctionDetailsPojo> call, Response<AuctionDetailsPojo> response) {

                // The dialog is cancelled before any check, so it closes on every response,
                // including error ones.
                if (progress != null)
                    progress.cancel();

                AuctionDetailsPojo listdata = response.body();

                // mContext is set in onCreate before the request starts, so this check passes
                // whenever the callback runs.
                if (mContext != null) {
                    if(response.isSuccessful()){
                        // A status code of 1 in the body's result marks success; any other value
                        // is reported as no records.
                        if (listdata.getResult().getStatusCode() == 1) {


                            Glide.with(CurrentAuctionDetails.this)
                                    .load("" + listdata.getAuction().getImageUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(admin_image);
                            titleVal.setText(listdata.getAuction().getAuctionTitle());
                            officialRule = listdata.getAuction().getOfficialRules();
                            // Without a rules link the whole rules row is hidden.
                            if(officialRule==null)
                            {
                                officialRulesGuidlinesLayOut.setVisibility(View.GONE);
                            }
                            // An increment below 1 hides the increment row, header and value; an
                            // increment of 5 shows "5 Points".
                            if(listdata.getAuction().getBidIncrement()>=1)
                            {
                                maxBidIncreament.setText(listdata.getAuction().getBidIncrement()+" Points");
                            }else
                            {
                                MaxBidIncreamentLayOut.setVisibility(View.GONE);
                                maxBidIncreamentHeader.setVisibility(View.GONE);
                                maxBidIncreament.setVisibility(View.GONE);
                            }
                            // The leading bid shows the points and the bidder's name, with the
                            // station name added after a dash only when the server sends one.
                            if(listdata.getAuction().getStationName()==null)
                            {
                                leadingBidVal.setText(listdata.getAuction().getFormattedBidPoints()+" ("+listdata.getAuction().getUserFirstLastName()+")");
                            }else
                            {
                                leadingBidVal.setText(listdata.getAuction().getFormattedBidPoints()+" ("+listdata.getAuction().getUserFirstLastName() + " - " + listdata.getAuction().getStationName()+")");
                            }
                            valueCash.setText(listdata.getAuction().getCashValue());

                            // Time left arrives as a decimal string; it is parsed, truncated to
                            // whole seconds and formatted, and the trailing space of the formatted
                            // text separates it from "left".
                            timeVal.setText(calculateTime((long) Double.parseDouble(listdata.getAuction().getTimeLeft())) + "left");
                            // A missing description shows an ellipsis instead.
                            if(listdata.getAuction().getDescription()==null)
                            {
                                descVal.setText("...");
                            }else
                            {
                                descVal.setText(listdata.getAuction().getDescription().toString());
                            }
                        } else {
                            Toast.makeText(CurrentAuctionDetails.this, "No Records Found", Toast.LENGTH_LONG).show();
                        }
                    }else
                    {
                        Toast.makeText(CurrentAuctionDetails.this, "Something Went wrong", Toast.LENGTH_LONG).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<AuctionDetailsPojo> call, Throwable t) {

                if (progress != null)
                    progress.cancel();
                Log.e("Error Exception", t.getMessage()!=null?t.getMessage():"auction details api failed");
            }
        };
        // The API interface is built from the shared client on each call, and the callback is
        // handed to ClientCallback together with this activity.
        AuctionsAPI api = ApplicationDelegate.getClient().create(AuctionsAPI.class);
        Call<AuctionDetailsPojo> call = api.getAuctionDetails(auctionID);
        call.enqueue(new ClientCallback<>(this, callback));
    }

    /**
     * Formats a count of seconds as at most two units; leftover seconds under a minute are
     * dropped.
     */
    public String calculateTime(long sec) {
        String time = "";

        int days = (int) TimeUnit.SECONDS.toDays(sec);
        // hours and minute are the remainders after whole days and whole hours; 90061 seconds
        // gives days 1, hours 25 - 24 = 1 and minute 1501 - 1500 = 1.
        long hours = TimeUnit.SECONDS.toHours(sec) - (days * 24);
        long minute = TimeUnit.SECONDS.toMinutes(sec) - (TimeUnit.SECONDS.toHours(sec) * 60);
        // Branches are tried in order, and days with hours wins over minutes, so 90061 seconds
        // gives "1 days 1 hrs " without its minute, while 3660 seconds gives "1 hrs 1 mins ".
        if (days > 0 && hours == 0 && minute == 0) {
            time = days + " days ";
        } else if (days == 0 && hours > 0 && minute == 0) {
            time = hours + " hrs ";
        } else if (days > 0 && hours > 0) {
            time = days + " days " + hours + " hrs ";
        } else if (days == 0 && hours > 0 && minute > 0) {
            time = hours + " hrs " + minute + " mins ";
        } else if (days == 0 && hours == 0 && minute > 0) {
            time = minute + " mins ";
        } else if (days > 0 && hours == 0 && minute > 0) {
            time = days + " days " + minute + " mins ";
        } else if (days == 0 && hours == 0 && minute == 0) {
            // Under one minute, such as 45 seconds, every unit is zero and the text is "0 days ".
            time = "0 days ";
        }

        return time;
    }

    /**
     * Binds each view field from the layout; setContentView must have run first or these lookups
     * return null.
     */
    private void init() {
        admin_image = (ImageView) findViewById(R.id.admin_image);
        titleVal = (TextView) findViewById(R.id.titleVal);
        leadingBidVal = (TextView) findViewById(R.id.leadingBidVal);
        valueCash = (TextView) findViewById(R.id.valueCash);
        timeVal = (TextView) findViewById(R.id.timeVal);
        descVal = (TextView) findViewById(R.id.descVal);
        arrow_image_event = (ImageView) findViewById(R.id.arrow_image_event);
        back_arrow_layout = (LinearLayout) findViewById(R.id.back_arrow_layout);
        officialRulesGuidlines = (TextView) findViewById(R.id.officialRulesGuidlines);
        officialRulesGuidlinesLayOut= (LinearLayout) findViewById(R.id.officialRulesGuidlinesLayOut);
        MaxBidIncreamentLayOut= (LinearLayout) findViewById(R.id.MaxBidIncreamentLayOut);
        maxBidIncreamentHeader = (TextView) findViewById(R.id.maxBidIncreamentHeader);
        maxBidIncreament = (TextView) findViewById(R.id.maxBidIncreament);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }
}
