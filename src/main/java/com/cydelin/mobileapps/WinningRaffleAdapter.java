/*
 * Binds each WinningRaffles entry to a row inflated from winning_raffle_list, loading its
 * thumbnail through ImageFetch and showing its points. It stores the caller's list reference
 * itself, so pages the fragment appends appear once it calls notifyDataSetChanged. Rows alternate
 * between two dark backgrounds by position.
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

import com.cydelin.mobileapps.pojos.WinningRaffles;
import com.cydelin.mobileapps.utils.ImageFetch;

import java.util.List;

class WinningRaffleAdapter extends RecyclerView.Adapter<WinningRaffleAdapter.MyViewHolder>{
    private List<WinningRaffles> listofItems;
    Context context;

    public  WinningRaffleAdapter(List<WinningRaffles> listofItems, Context context) {
        this.listofItems = listofItems;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.winning_raffle_list, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Set on every bind because recycled views keep the previous row's colour. For example,
        // position 0 gets #202021 and position 1 gets #1a1a1b.
        if (position%2==1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#1a1a1b"));
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#202021"));
        }
        WinningRaffles winningRaffle = listofItems.get(position);

        ImageFetch.getInstance().loadImage(context,holder.raffleImg,winningRaffle.getPhotoThumbPath());
        // Concatenating with "" passes a String, so setText shows the points as text.
        holder.winningPoint.setText("" + winningRaffle.getPoints());

    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so the count grows as the fragment appends pages.
        return listofItems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView raffleImg;
        private TextView winningPoint;
        /**
         * The views are looked up once per holder and reused for each row it binds.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            raffleImg = itemView.findViewById(R.id.raffleImg);
            winningPoint = itemView.findViewById(R.id.winningPoint);

        }
    }
}
