/*
 * Lists acquired point entries as striped rows with a local time, action key, details and points.
 * Each bind converts the entry's UTC creation time through getDatetoLocalTime and falls back to
 * the raw text when parsing fails.
 */
package com.cydelin.mobileapps.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.pojos.AcquiredPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private TextView action,dateNtime,details,points;
    private List<AcquiredPoint> listofItems;
    Context context;
    public RecyclerViewAdapter(List<AcquiredPoint> listofItems, Context context) {
        this.listofItems = listofItems;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Odd positions get one shade and even positions the other; both branches set a color so
        // recycled rows keep the right stripe.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#1a1a1b"));

        } else  {
            holder.itemView.setBackgroundColor(Color.parseColor("#202021"));

        }

        AcquiredPoint item = listofItems.get(position);


        // A parse failure is printed and the date view shows the raw timestamp instead.
        try {
            holder.dateNtime.setText(getDatetoLocalTime(item.getCreatedDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.dateNtime.setText(item.getCreatedDateTime());
        }
        // The action view shows the entry's parent key value as it is.
        holder. action.setText(item.getPointsAcquiredParentKey());
        holder.details.setText(item.getDetails());
        // Concatenation turns the points value into text, or into "null" when it is null.
        holder.points.setText(""+item.getPoints());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.accured_points_list,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return listofItems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView dateNtime,action,details,points;

        public MyViewHolder(View view) {
            super(view);

            dateNtime= (TextView) view.findViewById(R.id.dateNtime);
            action= (TextView) view.findViewById(R.id.action);
            details= (TextView) view.findViewById(R.id.details);
            points= (TextView) view.findViewById(R.id.points);
        }
    }

    /**
     * Reads "MM/dd/yy hh:mm a" text in English as UTC, then reformats the same instant with the
     * same pattern in the device's zone, so 11:15 AM in UTC shows as 07:15 AM on a device at
     * UTC-4. Parsing must happen before the zone is switched, and text that does not match throws
     * ParseException to the caller.
     */
    public String getDatetoLocalTime(String date) throws ParseException {


        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date parsed = formatter.parse(date);
        formatter.setTimeZone(TimeZone.getDefault());

        date = formatter.format(parsed);

        return date;
    }


}
