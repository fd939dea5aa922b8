/*
 * Lists won auctions in a RecyclerView, one my_winning_bid_list row each, with a thumbnail loaded
 * through ImageFetch and the formatted winning bid points. Rows alternate between two background
 * colors by position parity. The adapter keeps the caller's list by reference and reads it on
 * every bind and count.
 */
package com.cydelin.mobileapps.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.pojos.WonAuction;
import com.cydelin.mobileapps.utils.ImageFetch;

import java.util.List;

public class WinningBidsAdapter extends RecyclerView.Adapter<WinningBidsAdapter.MyViewHolder> {

    private List<WonAuction> listofItems;
    Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView auctionImg;
        private TextView winningBid;

        public MyViewHolder(View view) {
            super(view);

            auctionImg = (ImageView) view.findViewById(R.id.auctionImg);
            winningBid = (TextView) view.findViewById(R.id.winningBid);
        }
    }

    public WinningBidsAdapter(List<WonAuction> listofItems, Context context) {
        this.listofItems = listofItems;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_winning_bid_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Both branches set a color so a recycled row never keeps the shade of its previous
        // position; position 3 takes the odd-row color and position 4 the even-row one.
        if(position%2 == 1)
        {
            // Background color for odd rows
            holder.itemView.setBackgroundColor(Color.parseColor("#1a1a1b"));

        }
        else
        {
            // Background color for even rows
            holder.itemView.setBackgroundColor(Color.parseColor("#202021"));
        }

        WonAuction auction = listofItems.get(position);
        // The thumbnail path is handed to the shared ImageFetch instance together with the
        // adapter's context and the target view.
        ImageFetch.getInstance().loadImage(context, holder.auctionImg, auction.getPhotoThumbPath());
        // Concatenation with an empty string turns whatever getFormattedBidPoints returns into a
        // String for setText.
        holder.winningBid.setText(""+auction.getFormattedBidPoints());

    }

    @Override
    public int getItemCount() {
        return listofItems.size();
    }
}
