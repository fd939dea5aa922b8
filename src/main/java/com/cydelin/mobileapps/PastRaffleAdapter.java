/*
 * Feeds a RecyclerView with past raffle rows, one per PastRaffle in the list given to the
 * constructor. onCreateViewHolder inflates the row layout and keeps its image and two text views
 * in MyViewHolder. onBindViewHolder then fills a holder for one position with a background colour,
 * the thumbnail, the points and the winner's name. The list is held by reference, so getItemCount
 * reports whatever that list holds when it is asked.
 */
package com.cydelin.mobileapps;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelin.mobileapps.pojos.PastRaffle;
import com.cydelin.mobileapps.utils.ImageFetch;

import java.util.List;

class PastRaffleAdapter extends RecyclerView.Adapter<PastRaffleAdapter.MyViewHolder> {

    private List<PastRaffle> listofItems;
    Context context;

    public PastRaffleAdapter(List<PastRaffle> listItem, Context c) {
        listofItems = listItem;
        context = c;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView winningPoint, winner;
        private ImageView raffleImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            raffleImg = (ImageView) itemView.findViewById(R.id.raffleImg);
            winningPoint = (TextView) itemView.findViewById(R.id.winningPoint);
            winner = (TextView) itemView.findViewById(R.id.winner);

        }
    }

    @Override
    public PastRaffleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_raffle_list, parent, false);

        return new PastRaffleAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PastRaffleAdapter.MyViewHolder holder, int position) {
        // Alternate row background colors
        if (position % 2 == 1) {

            // Both branches set a colour because recycled rows keep their old background; odd
            // positions such as 1 and 3 get this colour, even ones the other.
            holder.itemView.setBackgroundColor(Color.parseColor("#1a1a1b"));

        } else {

            holder.itemView.setBackgroundColor(Color.parseColor("#202021"));
        }

        PastRaffle listItem = listofItems.get(position);

        ImageFetch.getInstance().loadImage(context, holder.raffleImg, listItem.getPhotoThumbPath());
        // Appending an empty string turns the value into text, so setText cannot mistake a numeric
        // value for a resource id.
        holder.winningPoint.setText(listItem.getFormattedPoints() + "");
        holder.winner.setText(listItem.getFirstName() + " " + listItem.getLastName() + "");
    }

    @Override
    public int getItemCount() {
        return listofItems.size();
    }
}
