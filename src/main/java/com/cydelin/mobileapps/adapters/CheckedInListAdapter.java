/*
 * Binds a list of checked-in users to RecyclerView rows. Each row is inflated from one layout, and
 * its child views are looked up once in a holder. onBindViewHolder then fills them from the
 * CheckdinEvent at that position and loads the photo through Glide. The adapter keeps the caller's
 * list by reference, so later changes to it show only after the adapter is notified.
 */
package com.cydelin.mobileapps.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.pojos.CheckdinEvent;

import java.util.List;

public class CheckedInListAdapter  extends RecyclerView.Adapter<CheckedInListAdapter.MyHolder> {

    /**
     * Backing list held by reference; its size sets the row count and each row position indexes
     * straight into it.
     */
    private  List<CheckdinEvent> listofItems;
    /**
     * Used as the Glide request context when loading row photos.
     */
    Context context;

    public CheckedInListAdapter(List<CheckdinEvent> listofItems, Context ctx) {
        this.listofItems = listofItems;
        this.context=ctx;
    }

    @Override
    public CheckedInListAdapter.MyHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activty_checked_in_list_adapter, parent, false);


        return new CheckedInListAdapter.MyHolder (itemView);
    }


    @Override
    public void onBindViewHolder(CheckedInListAdapter.MyHolder holder, int position) {
        CheckdinEvent items=listofItems.get(position);
        //Glide used to load image
        if(items.getPhotoThumbPath()==null){

            // With no thumbnail path the launcher logo drawable is shown instead; both branches
            // use DiskCacheStrategy.ALL, so Glide keeps both the source and the resized images on
            // disk.
            Glide.with(context).load(R.drawable.launcher_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageOfUser);
        }else {
            Glide.with(context).load(items.getPhotoThumbPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageOfUser);
        }

        // Fields are joined by string concatenation, so a null part would appear as the text
        // "null"; city and gender get a trailing " ," as a separator.
        holder.nameOfUser .setText(items.getFirstName()+" "+items.getLastName());
        holder.city.setText(items.getCity() +" ,");
        holder.state .setText(items.getStateName());
        // Age is appended with no space, so 30 becomes "30Years".
        holder.age .setText(items.getAge()+"Years");
        holder.country .setText(items.getCountryName());
        holder.gender.setText(items.getGender()+" ,");

    }

    @Override
    public int getItemCount() {
        return listofItems.size();
    }


    /**
     * Caches the row's child views once at creation so each bind does not repeat findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        ImageView imageOfUser;

        TextView nameOfUser,age,city,gender,state,country;

        public MyHolder (View itemView)
        {

            super(itemView);

            this.imageOfUser=(ImageView)itemView.findViewById(R.id.profile_pic);
            this.nameOfUser=(TextView)itemView.findViewById(R.id.name_of_user);
            this.age=(TextView)itemView.findViewById(R.id.age);
            this.city=(TextView)itemView.findViewById(R.id.city);
            this.state=(TextView)itemView.findViewById(R.id.state);
            this.country=(TextView)itemView.findViewById(R.id.country);
            this.gender=(TextView)itemView.findViewById(R.id.gender_of_user);




        }


    }



}
