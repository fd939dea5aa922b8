/*
 * Shows upcoming events in a RecyclerView, one row per EventList item, and lets the user toggle
 * interest in an event from its star icon. Binding fills each row with the location, the start and
 * end times converted from UTC server strings to the device's time zone, the title, an image
 * loaded through Glide, and the interested count. A star tap copies the event's ID and coordinates
 * into the shared CheckinObject and sends a ShowInterest request. A successful reply updates the
 * row, writes the new state back into the event, and rebinds every row.
 */
package com.cydelin.mobileapps.ViewPager;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.CheckInApi;
import com.cydelin.mobileapps.pojos.CheckinObject;
import com.cydelin.mobileapps.pojos.EventList;
import com.cydelin.mobileapps.pojos.ShowInterestPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpComingEventAdapter extends RecyclerView.Adapter<UpComingEventAdapter.ViewHolderU> {
    /**
     * Starts empty, so getItemCount returns 0 when the no-argument constructor is used.
     */
    List<EventList> UpComingEvents=new ArrayList<EventList>();
    /**
     * One request body shared by all rows; onBindViewHolder replaces it on each bind, and a star
     * tap fills in the tapped event's fields just before the request is sent.
     */
    private CheckinObject checkinObject;
    private boolean isInterested;
    Activity mActivity;
    public UpComingEventAdapter(){}
    /**
     * Keeps a reference to listdata rather than a copy, so changes made to that list show up after
     * the next notify call.
     */
    public UpComingEventAdapter(List<EventList> listdata,Activity mActivity){

        UpComingEvents=listdata;
        this.mActivity=mActivity;
    }
    @Override
    public UpComingEventAdapter.ViewHolderU onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_upcoming_list, parent, false);
        ViewHolderU rcv = new ViewHolderU(layoutView);
        return rcv;
    }
    @Override
    public void onBindViewHolder(UpComingEventAdapter.ViewHolderU holder, int position) {
        final EventList eventListdata=UpComingEvents.get(position);
        String strval="<B><big>Location:</big> </B>"+eventListdata.getLocation();
        if(strval!=null&&strval.contains("Location")) {
            Spannable wordtoSpan1 = new SpannableString(Html.fromHtml(strval));
            // The HTML renders as "Location: " followed by the place, so the span over characters
            // 0 to 9 greys exactly the nine characters of "Location:".
            wordtoSpan1.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 9, 0);
            holder.location.setText(wordtoSpan1);
        }
        checkinObject=new CheckinObject();
        // getDatetoLocalTime returns an empty string for a null time and the raw string when
        // parsing fails, so the field never shows "null".
        holder.time.setText(""+getDatetoLocalTime(eventListdata.getStartDateTime()));
        holder.heading.setText(eventListdata.getEventName());
        Glide.with(mActivity).load(eventListdata.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.event_image);
        isInterested=eventListdata.isIsInterested();
        // The star shows ic_rate_song_white when the user is interested and ic_interest when not;
        // the reply handler below uses the same mapping.
        if(eventListdata.isIsInterested()){
            holder.star_upcoming.setImageResource(R.mipmap.ic_rate_song_white);

        }else{
            holder.star_upcoming.setImageResource(R.mipmap.ic_interest);

        }
        holder.time2.setText(""+getDatetoLocalTime(eventListdata.getEndDateTime()));
        holder.rateing1.setText(""+eventListdata.getInterestedCount());

        holder.star_upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The coordinates come from the event itself, not from the device. They are
                    // set on every tap because a later bind may have replaced the shared object.
                    checkinObject.setEventID(eventListdata.getEventID());
                    checkinObject.setLatitude(eventListdata.getLatitude());
                    checkinObject.setLongitude(eventListdata.getLongitude());
                  Call<ShowInterestPojo> call=  ApplicationDelegate.getClient().create(CheckInApi.class).ShowInterest(checkinObject);

                    Callback<ShowInterestPojo> callShowInterests = new Callback<ShowInterestPojo>() {
                        @Override
                        public void onResponse(Call<ShowInterestPojo> call, Response<ShowInterestPojo> response) {
                            if(response.isSuccessful()){
                                // Status code 1 marks an accepted request; any other code inside a
                                // successful HTTP response leaves the screen unchanged.
                                if (response.body().getResult().getStatusCode() == 1) {
                                    if (mActivity != null) {
                                        Toast.makeText(mActivity, response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                                    }
                                if(!(response.body().isIsInterested())){
                                    holder.star_upcoming.setImageResource(R.mipmap.ic_interest);
                                }else{
                                    holder.star_upcoming.setImageResource(R.mipmap.ic_rate_song_white);
                                }

                                    // The new count and flag are written into eventListdata before
                                    // notifyDataSetChanged, because the rebind reads from the
                                    // model and would otherwise restore the old star and count.
                                    holder.rateing1.setText(""+response.body().getInterestedCount());
                                    eventListdata.setInterestedCount(response.body().getInterestedCount());
                                    eventListdata.setIsInterested(response.body().isIsInterested());
                                    UpComingEventAdapter.this.notifyDataSetChanged();
                                }

                            } else{
                                // An unsuccessful response carries no body
                                if(mActivity!=null && response.body()!=null) {
                                    Toast.makeText(mActivity,response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ShowInterestPojo> call, Throwable t) {
                        }
                    };
                    // The request is passed to ClientCallback together with the activity, with
                    // callShowInterests handling the reply.
                    ApplicationDelegate.getClient().create(CheckInApi.class).ShowInterest(checkinObject).enqueue(new ClientCallback<ShowInterestPojo>(mActivity, callShowInterests));

            }
        });

    }

    @Override
    public int getItemCount() {
        return UpComingEvents.size();
    }

    /**
     * Caches each row's views once per inflated activity_upcoming_list layout, so binding does not
     * search the view tree again.
     */
    public class ViewHolderU extends RecyclerView.ViewHolder {

        TextView location;
        TextView time;
        TextView heading;
        TextView rating2;
        ImageView star_upcoming;
        TextView time2;
        TextView rateing1;
        ImageView event_image;

        public ViewHolderU(View itemView) {
            super(itemView);
            location = (TextView) itemView.findViewById(R.id.location_final_upc);
            time = (TextView) itemView.findViewById(R.id.time_final_upc);
            time2 = (TextView) itemView.findViewById(R.id.time_final_upc1);
            heading = (TextView) itemView.findViewById(R.id.title_upc);
            rateing1 = (TextView) itemView.findViewById(R.id.displayImg1_upc_t);
            star_upcoming = (ImageView) itemView.findViewById(R.id.star_upcoming);
            event_image = (ImageView) itemView.findViewById(R.id.upc_img);

        }
    }
    /**
     * Clear followed by addAll leaves the adapter with exactly listdata_upt's items. If
     * listdata_upt is the very list the adapter holds, the clear empties it first and no rows
     * remain.
     */
    public void refreshEvents(List<EventList> listdata_upt){
        UpComingEvents.clear();
        UpComingEvents.addAll(listdata_upt);
        notifyDataSetChanged();
    }
    /**
     * Parses a server string of the form yyyy-MM-dd'T'HH:mm:ss as UTC and reprints it in the
     * device's default zone with an AM/PM marker, then swaps the literal T for a space. For
     * example, a value ending in T14:30:00 on a device at UTC+2 comes out ending in " 16:30:00
     * PM", with the 24-hour hour kept next to the marker.
     */
    public String getDatetoLocalTime(String  currentServerDateAndTime ) {
        DateFormat formatterpst = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formatterpst.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date newDate = null;
        // A null input yields an empty string before any parsing.
        if (currentServerDateAndTime == null) {
            return "";
        }
        try {
            // On a parse failure the stack trace is printed and the server string is returned as is.
            newDate = formatterpst.parse(currentServerDateAndTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return currentServerDateAndTime;
        }

        // With Time Format
        SimpleDateFormat formatterET = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss a");
        formatterET.setTimeZone(TimeZone.getDefault());
        String dateString1 = formatterET.format(newDate);
        return dateString1.replace("T"," ");
    }

    /**
     * Parses a MM/dd/yy hh:mm aa string as UTC, formats it with the same pattern in the device
     * zone, and logs the result. Unlike getDatetoLocalTime, it passes ParseException to the caller
     * instead of returning the input. For example, 02:00 PM UTC on a UTC-5 device becomes 09:00
     * AM.
     */
    public String toLocalTime(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = sdf.parse(time);
        // Reusing sdf works because the parsed Date is a fixed instant; only the zone used for
        // output changes.
        sdf.setTimeZone(TimeZone.getDefault());
        String localTime = sdf.format(date);
        Log.e("Dateandlocal",localTime);

        return localTime;
    }

}
