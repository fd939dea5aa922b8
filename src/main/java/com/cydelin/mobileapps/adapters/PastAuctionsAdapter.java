/*
 * Binds past auction results to striped rows showing the item thumbnail, formatted winning bid and
 * winner name. Rows have no click handling; each bind reads its item by position from the list
 * passed to the constructor, which is kept by reference.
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
import com.cydelin.mobileapps.pojos.PastAuction;
import com.cydelin.mobileapps.utils.ImageFetch;

import java.util.List;

public class PastAuctionsAdapter extends RecyclerView.Adapter<PastAuctionsAdapter.MyViewHolder> {

    private List<PastAuction> listofItems;
    Context context;
    public PastAuctionsAdapter(List<PastAuction> listofItems, Context context) {
        this.listofItems = listofItems;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Odd positions get one shade and even positions the other, so rows 0, 2 and 4 match and
        // rows 1, 3 and 5 match; both branches set a color, so a recycled row never keeps the
        // wrong stripe.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#1a1a1b"));

        } else  {
            holder.itemView.setBackgroundColor(Color.parseColor("#202021"));

        }

        PastAuction item = listofItems.get(position);
        ImageFetch.getInstance().loadImage(context,holder.auctionImg,item.getPhotoThumbPath());
        // Concatenating with an empty string turns a null into the text "null" instead of passing
        // null to setText.
        holder.winningBid.setText(""+item.getFormattedBidPoints());
        holder.winner.setText(""+item.getWinnerName());


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.past_auctions_list,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return listofItems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView auctionImg;
        private TextView winningBid,winner;

        public MyViewHolder(View view) {
            super(view);

            auctionImg= (ImageView) view.findViewById(R.id.auctionImg);
            winningBid= (TextView) view.findViewById(R.id.winningBid);
            winner= (TextView) view.findViewById(R.id.winner);

        }
    }


}
