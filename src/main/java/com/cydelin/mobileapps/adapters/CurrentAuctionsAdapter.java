/*
 * Shows current auctions as RecyclerView rows and lets the user buy or bid on each row through
 * AuctionsAPI. onBindViewHolder fills a row from the CurrentAuction at its position, picks Buy or
 * Bid mode from getIsBuyable, prefills the bid box and attaches click listeners. Those listeners
 * validate the input, copy the request values into adapter-wide fields and enqueue a Retrofit
 * call. A successful buy removes the auction from the list, while a successful bid rewrites the
 * item as led by the current user and refreshes all rows. The add, remove and footer helpers edit
 * the same backing list and send the matching change notification.
 */
package com.cydelin.mobileapps.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.CurrentAuctionDetails;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.AuctionsAPI;
import com.cydelin.mobileapps.pojos.BuyNowBidPojo;
import com.cydelin.mobileapps.pojos.CurrentAuction;
import com.cydelin.mobileapps.pojos.PlaceBidPojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.ImageFetch;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentAuctionsAdapter extends RecyclerView.Adapter<CurrentAuctionsAdapter.MyViewHolder>  {

    /**
     * Set by addLoadingFooter and cleared by clear and removeLoadingFooter; it records whether a
     * placeholder footer row has been appended.
     */
    private boolean isLoadingAdded = false;
    private List<CurrentAuction> listofItems;
    private ProgressDialog progress;
    Context context;
    private TextView details;
    private LinearLayout currentListLayout;
    /**
     * Request values shared by every row: each click overwrites them just before the API call is
     * built, so they hold only the latest attempt.
     */
    public String portalAuctionID,PreviousBidderUserId;
    public Integer PreviousBidValue;

    /**
     * userID is re-read from the session on every bind and compared with each auction's user ID to
     * decide whether the lead bidder may bid again.
     */
    String userID,bidderName;
    private SessionManagement mSession;




    /**
     * The list is kept by reference, so add, remove and clear change the caller's list too.
     */
    public CurrentAuctionsAdapter(List<CurrentAuction> listofItems, Context ctx) {
        this.listofItems = listofItems;
        this.context=ctx;
    }

    @Override
    public CurrentAuctionsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.current_auctions_list, parent, false);


        return new CurrentAuctionsAdapter.MyViewHolder(itemView);
    }

    /**
     * Like the fields above, these are set by the click handlers and read when the request is
     * built.
     */
    public long stationAuctionID;
    public Integer bid;

    /**
     * Runs for each visible row; the listeners it creates capture this holder, the item and the
     * position as finals.
     */
    @Override
    public void onBindViewHolder(final  CurrentAuctionsAdapter.MyViewHolder holder, final  int position) {
        //Setting background color based on row
        if (position%2==1)
        {
            // Odd and even positions get two different dark shades, giving a striped list.
            holder.itemView.setBackgroundColor(Color.parseColor("#1a1a1b"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#202021"));
        }

        final CurrentAuction items=listofItems.get(position);

        //Assingining current userId to check whether or not he is allowed for bidding//
        mSession= new SessionManagement(context);
        // A new SessionManagement is created on each bind, so the user ID is read fresh for every
        // row.
        userID = mSession.getUserID();

        //Loading the auction image into the imageview
        ImageFetch.getInstance().loadImage(context, holder.auctionImg, items.getPhotoThumbPath());

        //finding and storing bid and min-bid values in a variable
        final int placeBid =items.getBid();
        // placeBid is the current lead bid and minBid the starting bid; both feed the prefilled
        // value and the click-time checks.
        final int minBid =items.getMinBid();

        //setting title for current auctions list
        holder.details.setText(items.getTitle());
        //Underlining titles of current auctions list
        holder.details.setPaintFlags(holder.details.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        //Setting lead bidder name//
        holder.leadBidder.setText(items.getFirstName() + " " + items.getLastName());
        //Setting lead bid
        holder.leadBid.setText(""+items.getFormattedBidPoints());


        // getIsBuyable picks the row mode: buyable rows show a fixed price, while the others
        // accept a typed bid.
        final int buyValue =items.getBuyValue();
        final boolean IsBuyable=items.getIsBuyable();
        System.out.println("IsBuyable**: "+IsBuyable);
        System.out.println("BuyValue**: "+buyValue);
        // The button is reset to its enabled look on every bind, because a recycled holder may
        // still carry the disabled state from another row.
        holder.bid.setBackgroundResource(R.color.features_button);
        holder.bid.setClickable(true);
        holder.bid.setEnabled(true);
        if (IsBuyable)
        {
            // In Buy mode the price is written into the bid box and the box is disabled, so the
            // click handler reads the buy value back from it.
            holder.bid.setText("Buy");
            holder.placeABid.setText(""+buyValue);
            holder.placeABid.setEnabled(false);

        }
        else
        {
            holder.bid.setText("Bid");
            holder.placeABid.setEnabled(true);

            // If the current user is already the lead bidder, the Bid button is greyed out and
            // disabled so they cannot outbid themselves.
            if (items.getUserID()!=null && items.getUserID().equals(userID)) {
/* bid button will be disable if current user id and userid coming from API will be equals*/

                holder.bid.setBackgroundColor(Color.parseColor("#6c6c6c"));
                holder.bid.setClickable(false);
                holder.bid.setEnabled(false);
            }
            else

            {   holder.bid.setVisibility(View.VISIBLE);
            }
            // Example: if the lead bid text reads "0 points" and the starting bid is 50, the box
            // shows 50; if the lead bid is 120, it shows 121. Any exception leaves the box with
            // whatever it already held.
            try {

                if (holder.leadBid.getText().equals("0 points")) {
                    /*Min bid whill will be shown if Lead Bid will be 0 points*/
                    holder.placeABid.setText(""+minBid);
                } else {

                    /*Place a bid will always show the lead bid value added by 1**/
                    holder.placeABid.setText(""+(placeBid + 1));


                }
            }
            /*If there is any exception we need to left blank*/

            catch (Exception e) {

            }

/*Calculating time from API and it's calculate dynamically**/
        }holder.hours.setText(calculateTime((long) Double.parseDouble(items.getTimeLeft()))+"left");

     /*User can place a bid manually as well by entering by value*/

     /*Click event on current auctions item name to redirect current auctions details page through Intent **/
        holder.details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Opens the details screen with the auction's station ID as the "StationAuctionId"
                // extra; the item is read from the list at click time using the bound position.
                Intent toy=new Intent(context, CurrentAuctionDetails.class);
                toy.putExtra("StationAuctionId",listofItems.get(position).getStationAuctionId());
                context.startActivity(toy);
            }
        });




        /*Current Auctions bid button click event**/
        holder.bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // IsBuyable was captured at bind time, so the click follows the mode the row was
                // drawn in.
                if (IsBuyable)
                {
                    // Buying asks for confirmation first; setCancelable(false) means only OK or
                    // Cancel closes the dialog.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage("").setTitle("");

                    alertDialogBuilder
                            .setMessage("Do you want to proceed?The points will be immediately deducted from your account.")
                            .setCancelable(false)
                            .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    // These assignments happen only after OK, so Cancel leaves the
                                    // shared request fields untouched.
                                    stationAuctionID = listofItems.get(position).getStationAuctionId();
                                    // Parses the buy value that bind wrote into the disabled box.
                                    bid = Integer.parseInt(holder.placeABid.getText().toString());
                                    portalAuctionID = items.getPortalAuctionID();
                                    // A buy sends an empty previous bidder ID together with the
                                    // item's previous bid value.
                                    PreviousBidderUserId = "";
                                    PreviousBidValue =items.getPreviousBidValue();

                                    // Status 1 and status 0 both show the server's description as
                                    // a toast; a non-successful HTTP response or any other status
                                    // code does nothing.
                                    Callback<BuyNowBidPojo> callback = new Callback<BuyNowBidPojo>() {
                                        @Override
                                        public void onResponse(Call<BuyNowBidPojo> call, Response<BuyNowBidPojo> response) {

                                            BuyNowBidPojo buynowbidpojo=response.body();
                                            if(response.isSuccessful())
                                            {

                                                if(buynowbidpojo.getResult().getStatusCode() == 1)
                                                {
                                                    //Bought auction is removed from the list
                                                    CurrentAuctionsAdapter.this.remove(items);
                                                    // remove has already notified the removed position;
                                                    // notifyDataSetChanged then rebinds every row, so
                                                    // the stripes and the positions captured by the
                                                    // listeners match the shortened list.
                                                    CurrentAuctionsAdapter.this
                                                            .notifyDataSetChanged();
                                                    if (context!=null)
                                                    {
                                                        Toast.makeText(context,""+response.body().getResult().getStatusDescription() , Toast.LENGTH_SHORT).show();
                                                    }

                                                    System.out.println("TestSuccessMessageBid "+response.body().getResult().getStatusDescription());

                                                }
                                                else if (response.body().getResult().getStatusCode()==0)
                                                {

                                                    System.out.println("TestErrorMessageBid "+response.body().getResult().getStatusDescription());
                                                    if (context!=null)
                                                    {
                                                        Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<BuyNowBidPojo> call, Throwable t) {

                                            if(context!=null) {
                                                // Failures are only logged, and the user sees no
                                                // message.
                                                Log.e("Error Exception", String.valueOf(t.getMessage()));
                                            }

                                        }
                                    };

                                    if (context!=null) {
                                        AuctionsAPI auctionPlacebid = ApplicationDelegate.getClient().create(AuctionsAPI.class);

                                        // IDs and the bid are sent as strings; the call is
                                        // enqueued asynchronously, with the callback above wrapped
                                        // in ClientCallback.
                                        auctionPlacebid.BuyAuctionBid((stationAuctionID + ""), (bid + ""), portalAuctionID, PreviousBidderUserId, PreviousBidValue).enqueue(new ClientCallback<>(context, callback));

                                    }
                                }
                            })

                            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show alert
                    alertDialog.show();
                }
                else {

                    //Place Bid will allow user if value will greater than min-bid of that auction item**//
                    if (holder.placeABid.getText().length()> 0) {
                        // A value above the int range is rejected here, before the Long
                        // comparisons below.
                        final int bidValue;
                        try {
                            bidValue = Integer.parseInt(holder.placeABid.getText().toString());
                        } catch (NumberFormatException e) {
                            if (context!=null)
                            {
                                Toast.makeText(context, "Please enter a valid bid value", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // The value is compared against the starting bid (inclusive) and then
                        // against the lead bid (strict). Example: with a starting bid of 100 and a
                        // lead of 150, typing 90 gives the starting-bid toast, 150 gives the
                        // "someone already" toast, and 151 sends the bid.
                        if ((Long.parseLong(holder.placeABid.getText().toString())) >= minBid) {

                            //Place Bid will allow user if value will greater than Lead bid of that auction item**//

                            if ((Long.parseLong(holder.placeABid.getText().toString())) > placeBid) {

                                // The shared request fields are set only after both checks pass.
                                stationAuctionID = listofItems.get(position).getStationAuctionId();
                                bid = bidValue;
                                portalAuctionID = items.getPortalAuctionID();

                                Callback<PlaceBidPojo> callback = new Callback<PlaceBidPojo>() {
                                    @Override
                                    public void onResponse(Call<PlaceBidPojo> call, Response<PlaceBidPojo> response) {

                                        PlaceBidPojo pojoPlacebid = response.body();
                                        if (response.isSuccessful()) {
                                            // On status 1 the item is rewritten in place as led by
                                            // this user: points text, display name from the
                                            // response, an empty last name, the current user ID
                                            // and the new bid. After notifyDataSetChanged, the
                                            // rebind sees the matching user ID and disables this
                                            // row's Bid button.
                                            if (pojoPlacebid.getResult().getStatusCode() == 1) {
                                                //Updating the auction item with the new lead bid
                                                CurrentAuction curr = items;
                                                curr.setFormattedBidPoints(bidValue + " Points");
                                                curr.setFirstName(response.body().getUserDisplayName());
                                                curr.setLastName("");
                                                curr.setUserID(userID);
                                                curr.setBid(bidValue);
                                                CurrentAuctionsAdapter.this
                                                        .notifyDataSetChanged();

                                                System.out.println("MessageBid " + bidValue);
                                                if (context!=null)
                                                {

                                                    Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                                                }
                                                System.out.println("TestSuccessMessageBid "+response.body().getResult().getStatusDescription());

                                            }
                                            else if (response.body().getResult().getStatusCode()==0)
                                            {

                                                System.out.println("TestErrorMessageBid "+response.body().getResult().getStatusDescription());
                                                if (context!=null)
                                                {
                                                    Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<PlaceBidPojo> call, Throwable t) {
                                        if(context!=null) {
                                            Log.e("Error Exception", String.valueOf(t.getMessage()));
                                        }

                                    }
                                };
                                // The context check guards only the request; with a null context
                                // nothing is sent and no message appears.
                                if (context!=null) {
                                    AuctionsAPI auctionPlacebid = ApplicationDelegate.getClient().create(AuctionsAPI.class);

                                    auctionPlacebid.placeBid((stationAuctionID + ""), (bid + ""), portalAuctionID).enqueue(new ClientCallback<>(context, callback));
                                }
                            } else {

                                if ( context!=null)
                                {
                                    // Reports the item's current lead bid, read from the list at
                                    // click time.
                                    Toast.makeText(context, "Someone already place a bid of" + (listofItems.get(position).getBid()) + " points. Try with higher bid.", Toast.LENGTH_LONG).show();
                                }

                            }

                        } else {

                            if (context!=null)
                            {
                                Toast.makeText(context, "You can't place a bid less than the starting bid. Try with a higher bid.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {

                        // An empty box gives this prompt and sends no request.
                        if (context!=null)
                        {
                            Toast.makeText(context, "Please enter bid value", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }
        });
    }
    /**
     * Formats a duration in seconds as days, hours and minutes, leaving out zero parts. The caller
     * parses getTimeLeft as a double, truncates it to long and appends "left".
     */
    public String calculateTime(long a)
    {
        // days counts whole days; hours and minute are the remainders within the day and within
        // the hour.
        int days = (int) TimeUnit.SECONDS.toDays(a);
        long hours = TimeUnit.SECONDS.toHours(a) - (days * 24);
        // Example: 90061 seconds gives days 1; toHours is 25, so hours is 1; toMinutes is 1501, so
        // minute is 1.
        long minute = TimeUnit.SECONDS.toMinutes(a) - (TimeUnit.SECONDS.toHours(a)* 60);
        String mTime = "";
        // When days and hours are both positive the minutes are dropped, so 90061 yields "1 days 1
        // hrs ". 3720 yields "1 hrs 2 mins ", and anything under 60 seconds yields "0 days".
        if (days > 0 && hours == 0 && minute == 0)
            mTime = days + " days ";
        else if (days == 0 && hours > 0 && minute == 0)
            mTime = hours + " hrs ";
        else  if (days > 0 && hours > 0)
            mTime = days + " days " + hours + " hrs ";
        else  if (days == 0 && hours > 0 && minute > 0)
            mTime = hours + " hrs " + minute + " mins ";
        else if (days == 0 && hours == 0 && minute > 0)
            mTime = minute + " mins ";
        else if (days > 0 && hours == 0 && minute > 0)
            mTime = days + " days " + minute + " mins ";
        else if (days == 0 && hours == 0 && minute == 0)
            mTime = "0 days";
        return String.valueOf(mTime);
    }

    @Override
    public int getItemCount() {
        return listofItems.size();
    }

    /**
     * Holds the row views found once at creation; placeABid is the editable bid box that bind
     * prefills and the click handler reads back.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView auctionImg;
        private TextView leadBidder,details,bid, leadBid,hours;
        private EditText placeABid;
        public LinearLayout currentListLayout;

        public MyViewHolder (View itemView)
        {

            super(itemView);
            this.auctionImg=(ImageView)itemView.findViewById(R.id.auctionImg);
            this.details=(TextView) itemView.findViewById(R.id.details);
            this.leadBid=(TextView)itemView.findViewById(R.id.leadBid);
            this.leadBidder=(TextView)itemView.findViewById(R.id.leadBidder);
            this.placeABid=(EditText)itemView.findViewById(R.id.placeABid);
            this.bid=(TextView)itemView.findViewById(R.id.bid);
            this.hours=(TextView)itemView.findViewById(R.id.hours);
            this.currentListLayout=(LinearLayout) itemView.findViewById(R.id.currentListLayout);


        }
    }

    /**
     * Appends to the end and notifies only the new last position.
     */
    public void add(CurrentAuction st) {
        listofItems.add(st);
        notifyItemInserted(listofItems.size() - 1);
    }
    /**
     * Adds items one at a time, so each item triggers its own insert notification.
     */
    public void addAll(List<CurrentAuction> location) {
        for (CurrentAuction st : location) {
            add(st);
        }
    }
    /**
     * Removes the first element that indexOf matches and notifies that position; an item not in
     * the list is ignored.
     */
    public void remove(CurrentAuction city) {
        int position = listofItems.indexOf(city);
        if (position > -1) {
            listofItems.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Empties the list from the front with one removal notification per item, and resets the
     * footer flag.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }
    public boolean isEmpty() {
        return getItemCount() == 0;
    }
    /**
     * The footer is a blank CurrentAuction appended as an ordinary row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new CurrentAuction());
    }
    /**
     * Removes the last element, which is where addLoadingFooter put the placeholder; a null last
     * element is left in place.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = listofItems.size() - 1;
        CurrentAuction item = getItem(position);
        if (item != null) { listofItems.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Indexes directly into the backing list, so an out-of-range position throws from List.get.
     */
    public CurrentAuction getItem(int position) {

        return listofItems.get(position);
    }
}
