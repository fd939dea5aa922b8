/*
 * Lists points history entries as striped rows with a local time, action, details, cash value and
 * bid. Each bind converts the entry's UTC timestamp to the device's zone through
 * getDatetoLocalTime before the other text fields are set.
 */
package com.cydelin.mobileapps.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.pojos.PointsHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PointsHistoryAdapter extends RecyclerView.Adapter<PointsHistoryAdapter.MyViewHolder> {

    private List<PointsHistory> listofItems;

    public PointsHistoryAdapter(List<PointsHistory> listofItems) {
        this.listofItems = listofItems;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Odd positions get one shade and even positions the other; both branches set a color so a
        // recycled row always gets its own stripe.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#1a1a1b"));

        } else  {
            holder.itemView.setBackgroundColor(Color.parseColor("#202021"));

        }

        PointsHistory item = listofItems.get(position);

        // If the timestamp fails to parse, the date view is cleared while the other
        // fields still bind.
        try {
            holder.dateNtime.setText(getDatetoLocalTime(item.getSubmitDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.dateNtime.setText("");
        }
        holder. action.setText(item.getAction());
        holder.details.setText(item.getDetails());
        holder.cashValue.setText(item.getCashValue());
        // Concatenation with an empty string turns the bid into text, or into "null" when it is
        // null.
        holder.points.setText(""+item.getBid());

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.points_history_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return listofItems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView dateNtime,action,details,cashValue,points;

        public MyViewHolder(View view) {
            super(view);

            dateNtime= (TextView) view.findViewById(R.id.dateNtime);
            action= (TextView) view.findViewById(R.id.action);
            details= (TextView) view.findViewById(R.id.details);
            cashValue= (TextView) view.findViewById(R.id.cashValue);
            points= (TextView) view.findViewById(R.id.points);
        }
    }

    /**
     * Parses text in the form "MM/dd/yy hh:mm a" with an English locale as UTC, then switches the
     * same formatter to the device zone and formats the parsed instant with the same pattern. The
     * zone change must come between parse and format; for example 10:30 PM in UTC prints as 04:00
     * AM of the next day on a device at UTC+5:30. Text that does not match throws ParseException
     * to the caller, and a new formatter is built on every call.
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
