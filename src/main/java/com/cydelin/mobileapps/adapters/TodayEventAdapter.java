/*
 * Shows today's events in a RecyclerView, one activity_today_list row per EventList, with
 * location, local start and end times, interested and friend counts, a Glide-loaded image, and
 * icons that switch on the interested flag and friend count. Each bind recreates the LocationTrack
 * and, if neither location permission is granted, asks the hosting Activity for both. Three
 * tappable areas of a row open EventDeatils with the same extras, reading the user's coordinates
 * from the tracker when tapped. getDatetoLocalTime turns the event's UTC timestamps into
 * device-local display strings.
 */
package com.cydelin.mobileapps.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.EventDeatils;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.dashboard.LocationTrack;
import com.cydelin.mobileapps.pojos.EventList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TodayEventAdapter extends RecyclerView.Adapter<TodayEventAdapter.ViewHolderT> {

    /**
     * Replaced on every bind, so click listeners in all rows read from the most recently created
     * tracker.
     */
    LocationTrack locationTrack;
    double latitudeNetwork, longitudeNetwork;
    boolean enabled;
    /**
     * Declared as Context but set from the Activity given to the constructor, which is why the
     * permission request can cast it back to Activity.
     */
    Context mActivity;
    List<EventList> todayEvents = new ArrayList<>();
    /**
     * Overwritten on each bind; the click listeners do not use it and re-read todayEvents by
     * position instead.
     */
    private EventList eventList;


    public TodayEventAdapter(List<EventList> todayEvents, Activity mActivity) {
        this.todayEvents = todayEvents;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolderT onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_today_list, parent, false);

        return new ViewHolderT(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolderT holder, final int position) {
        locationTrack = new LocationTrack(mActivity);
        eventList = new EventList();
        // Permissions are requested only when neither fine nor coarse location is granted; if
        // either one is granted, nothing is asked.
        if (ContextCompat.checkSelfPermission(mActivity,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mActivity,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    101);
        }

        eventList = todayEvents.get(position);

        // Html.fromHtml strips the tags, so the spanned text starts with the nine characters
        // "Location:", which the span from 0 to 9 colors gray; the event's location follows after
        // the space.
        String text = "<B><big>Location:</big> </B>" + eventList.getLocation();
        if ((text != null) && text.contains("Location")) {
            Spannable spannable = new SpannableString(Html.fromHtml(text));
            spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 9, 0);
            holder.location.setText(spannable);
        }

        // DiskCacheStrategy.ALL keeps both the downloaded image and its resized version on disk,
        // so rebinding a row can reuse the cached file.
        Glide.with(mActivity)
                .load(eventList.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.event_image);
        holder.time.setText("" + getDatetoLocalTime(eventList.getStartDateTime()));
        holder.rateing1.setText("" + eventList.getInterestedCount());
        holder.rating2.setText("" + eventList.getFriendCount());
        holder.time2.setText("" + getDatetoLocalTime(eventList.getEndDateTime()));
        holder.heading.setText(eventList.getEventName());
        // Both branches set an image so a recycled holder never keeps the previous row's icon.
        if(eventList.isIsInterested()){
            holder.displayImg1.setImageResource(R.mipmap.ic_rate_song_white);
        }else{
            holder.displayImg1.setImageResource(R.mipmap.ic_rate_song);
        }

        // A friend count of 0 gets the grey icon; any other count gets the normal one, and both
        // branches set it for the same recycling reason.
        if(eventList.getFriendCount()==0){
            holder.friends_icon.setImageResource(R.mipmap.event_friends_grey);
        }else{
             holder.friends_icon.setImageResource(R.mipmap.event_friends);
         }

        // The three listeners below build identical intents; position is captured at bind time and
        // the event is re-read from todayEvents by that position when tapped.
        holder.frenInfoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, EventDeatils.class);
                intent.putExtra("position", position);
                // The EventList object itself travels as an extra, which requires it to be
                // Parcelable or Serializable.
                intent.putExtra("eventList", todayEvents.get(position));
                intent.putExtra("latitudeNetwork", latitudeNetwork);
                intent.putExtra("longitudeNetwork", longitudeNetwork);
                // User coordinates come from the tracker that is current at click time, not the
                // one from this bind.
                intent.putExtra("latitudeUser", locationTrack.getLatitude());
                intent.putExtra("longitudeUser", locationTrack.getLongitude());
                mActivity.startActivity(intent);
            }
        });

        holder.text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, EventDeatils.class);
                intent.putExtra("position", position);
                intent.putExtra("eventList", todayEvents.get(position));
                intent.putExtra("latitudeNetwork", latitudeNetwork);
                intent.putExtra("longitudeNetwork", longitudeNetwork);
                intent.putExtra("latitudeUser", locationTrack.getLatitude());
                intent.putExtra("longitudeUser", locationTrack.getLongitude());
                mActivity.startActivity(intent);
            }
        });

        holder.location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, EventDeatils.class);
                intent.putExtra("position", position);
                intent.putExtra("eventList", todayEvents.get(position));
                intent.putExtra("latitudeNetwork", latitudeNetwork);
                intent.putExtra("longitudeNetwork", longitudeNetwork);
                intent.putExtra("latitudeUser", locationTrack.getLatitude());
                intent.putExtra("longitudeUser", locationTrack.getLongitude());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return todayEvents.size();
    }

    public class ViewHolderT extends RecyclerView.ViewHolder {

        TextView location;
        TextView time, time2;
        TextView rating2;
        TextView heading;
        ImageView displayImg1;
        TextView rateing1;
        ImageView event_image,friends_icon;
        LinearLayout frenInfoLay,text_layout;
        LinearLayout  event_layout;

        public ViewHolderT(View itemView) {
            super(itemView);
            // Each view is looked up once per inflated row, so binding only sets values.
            location = (TextView) itemView.findViewById(R.id.location_final_today);
            time = (TextView) itemView.findViewById(R.id.time_final_today);
            time2 = (TextView) itemView.findViewById(R.id.time_final_today1);
            displayImg1 = (ImageView) itemView.findViewById(R.id.displayImg1);
            heading = (TextView) itemView.findViewById(R.id.title_today);
            rateing1 = (TextView) itemView.findViewById(R.id.displayImg1_t);
            rating2 = (TextView) itemView.findViewById(R.id.displayImg2_t);
            event_image = (ImageView) itemView.findViewById(R.id.today_img);
            frenInfoLay=(LinearLayout)itemView.findViewById(R.id.frenInfoLay);
            text_layout=(LinearLayout)itemView.findViewById(R.id.text_layout);
            friends_icon=(ImageView) itemView.findViewById(R.id.friends_icons);
        }
    }

    // Converts a UTC timestamp to the device's local time zone
    public String getDatetoLocalTime(String dateString) {
        // The input pattern has no zone field, so the zone is fixed to UTC; parse reads only the
        // leading match, so trailing text such as fractional seconds is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        // A null timestamp shows as an empty string, while one that fails to parse is returned
        // unchanged after its stack trace is printed.
        if (dateString == null) {
            return "";
        }
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return dateString;
        }
        // Output keeps 24-hour HH and adds the AM/PM marker, so 10:00:00 UTC in a UTC+5:30 zone
        // comes out as the date, a space, then "15:30:00 PM"; the replace turns the literal T
        // separator into that space.
        SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss a");
        sdfOut.setTimeZone(TimeZone.getDefault());
        return sdfOut.format(date).replace("T", " ");
    }

    public String toLocalTime(String time) throws ParseException {
        // One formatter parses in UTC, then after its zone is switched to the device default
        // formats the same instant, so input and output share the "MM/dd/yy hh:mm aa" layout;
        // parse errors propagate to the caller.
        SimpleDateFormat utcFormatter = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);
        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = utcFormatter.parse(time);
        utcFormatter.setTimeZone(TimeZone.getDefault());
        Date eventDate = gpsUTCDate;
        String localTime = utcFormatter.format(eventDate);
        Log.e("Dateandlocal", localTime);
        return localTime;

    }


}
