/*
 * Feeds a RecyclerView with a list of SurveyList entries, inflating one survey_list row per item
 * that shows the survey title and a points label. The constructor keeps the caller's list by
 * reference, so getItemCount and each bind read its current contents. Tapping a row's layout
 * starts SurveyDetails with that row's position and survey ID as extras.
 */
package com.cydelin.mobileapps.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.SurveyDetails;
import com.cydelin.mobileapps.pojos.SurveyList;

import java.util.List;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing this
     * list.
     */
    private List<SurveyList> listofItems;
    Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView surveys, surveys_points;
        private LinearLayout surveyLayout;

        public MyViewHolder(View view) {
            super(view);

            surveyLayout = (LinearLayout) view.findViewById(R.id.surveyLayout);
            surveys = (TextView) view.findViewById(R.id.surveys);
            surveys_points = (TextView) view.findViewById(R.id.surveys_points);
        }

    }

    public SurveyAdapter(List<SurveyList> listofItems, Context context) {
        this.listofItems = listofItems;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.survey_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        SurveyList songList = listofItems.get(position);
        holder.surveys.setText("" + songList.getTitle());
        // Appends a fixed suffix, so a points value of 5 is shown as "5 POINTS".
        holder.surveys_points.setText(songList.getPoints()+" POINTS");
        holder.surveyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SurveyDetails.class);
                intent.putExtra("position", position);
                // The survey ID is re-read from the list by the captured position when tapped and
                // sent as a String extra.
                intent.putExtra("SurveyID", "" + listofItems.get(position).getSurveyID());
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listofItems.size();
    }
}
