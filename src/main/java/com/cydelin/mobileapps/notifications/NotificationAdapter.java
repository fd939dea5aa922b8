/*
 * Shows notification records in a RecyclerView, each row with a thumbnail, the message text and a
 * read marker. Binding styles a row by its read flag. Tapping a row opens a screen chosen by the
 * record's type key and, separately, asks the server to mark the record as read. Both network
 * calls are Retrofit services from ApplicationDelegate wrapped in ClientCallback, and their
 * results arrive asynchronously. A successful mark-as-read sets the flag in the shared list, which
 * the read styling uses the next time that row binds.
 */
package com.cydelin.mobileapps.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.cydelin.mobileapps.EventDeatils;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ViewPager.AuctionsActivity;
import com.cydelin.mobileapps.ViewPager.MyFriendsActivity;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.api.NotificationApi;
import com.cydelin.mobileapps.pojos.CheckinObject;
import com.cydelin.mobileapps.pojos.EventDetailsPage;
import com.cydelin.mobileapps.pojos.EventList;
import com.cydelin.mobileapps.pojos.MarkAsReadPojo;
import com.cydelin.mobileapps.pojos.Notification;
import com.cydelin.mobileapps.utils.ClientCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolderT> {
    /**
     * The two-argument constructor replaces this with the caller's list itself, so read flags set
     * here are visible to the caller and the caller's changes show up here.
     */
    List<Notification> notificationsList = new ArrayList<>();
    Context mActivity;
    EventList eventDetails;
    /**
     * Leaves the list empty, so getItemCount returns 0 and no row is bound.
     */
    public NotificationAdapter() {

    }

    public NotificationAdapter(List<Notification> notificationList, Activity activity) {
        this.notificationsList = notificationList;
    this.mActivity=activity;
    }

    @Override
    public ViewHolderT onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_notifications_list,parent,false);
        return new ViewHolderT(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderT holder, int position) {
         final  Notification notificationItem=notificationsList.get(position);
        // Rows are recycled, so both branches set colour, label and typeface; otherwise a reused
        // row could keep the previous item's read styling.
        if ( notificationsList.get(position).getIsRead() == true){
            holder.notification_msg.setTextColor(ContextCompat.getColor(mActivity, R.color.colorDarkGray));
            holder.notification_read.setText("READ");
            holder.notification_msg.setTypeface(null,Typeface.NORMAL);
        }else {
            holder.notification_msg.setTextColor(ContextCompat.getColor(mActivity, R.color.white_color));
            holder.notification_read.setText("");
            holder.notification_msg.setTypeface(null,Typeface.BOLD);
        }

        holder.notification_msg.setText(notificationItem.getMessage());
        // Opens the screen for the notification type, then marks the notification as read.

        holder.notification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case repeats its key test, so only the branch whose key matches starts
                // anything; an unknown key opens no screen but still reaches the mark-as-read call
                // below.
                switch (notificationItem.getNotificationTypeKey()){
                    case "FriendRequest":
                        if (notificationItem.getNotificationTypeKey().contentEquals("FriendRequest")){
                                Intent intent = new Intent(mActivity, MyFriendsActivity.class);
                                mActivity.startActivity(intent);
                        }
                    case "AuctionBid":
                        if (notificationItem.getNotificationTypeKey().contentEquals("AuctionBid")){
                            Intent intent = new Intent(mActivity, AuctionsActivity.class);
                            mActivity.startActivity(intent);
                        }
                    case "Auction":
                        if (notificationItem.getNotificationTypeKey().contentEquals("Auction")){
                            Intent intent = new Intent(mActivity, AuctionsActivity.class);
                            mActivity.startActivity(intent);
                        }
                    case "Event":
                        if (notificationItem.getNotificationTypeKey().contentEquals("Event")){
                            // The event screen needs full details, so the record's parent id is
                            // sent as the event id and the screen opens only after the reply
                            // arrives.
                            CheckinObject checkinObject = new CheckinObject();
                            checkinObject.setEventID(notificationItem.getNotificationParentId());
                            Callback<EventDetailsPage> callbackT = new Callback<EventDetailsPage>() {
                                @Override
                                public void onResponse(Call<EventDetailsPage> call, Response<EventDetailsPage> response) {
                                    if(response.isSuccessful()) {
                                        // Opens the screen only for status code 1, passing the
                                        // first entry of the returned event list as the
                                        // "eventList" extra; any other status or an unsuccessful
                                        // HTTP reply does nothing.
                                        if(response.body().getResult().getStatusCode()==1){
                                            EventDetailsPage eventDetailsPage = response.body();
                                            eventDetails = eventDetailsPage.getEventList().get(0);
                                            Intent intent = new Intent(mActivity, EventDeatils.class);
                                            intent.putExtra("eventList",eventDetails);
                                            mActivity.startActivity(intent);
                                            Log.d("arrayy",""+eventDetails);

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<EventDetailsPage> call, Throwable t) {
                                    // Shows the connectivity toast only when the Facebook SDK
                                    // reports an application context.
                                    if (FacebookSdk.getApplicationContext() != null) {
                                        Toast.makeText(mActivity, "Connectivity Issues ", Toast.LENGTH_LONG).show();
                                    }
                                }
                            };
                            EventAPI api = ApplicationDelegate.getClient().create(EventAPI.class);
                            api.getEventDetails(checkinObject).enqueue(new ClientCallback<>(mActivity, callbackT));
                        }
                }

                // Runs for every tap regardless of the type branch above, and may finish before or
                // after the event-details call.
                Callback<MarkAsReadPojo> callbackT = new Callback<MarkAsReadPojo>() {
                    @Override
                    public void onResponse(Call<MarkAsReadPojo> call, Response<MarkAsReadPojo> response) {
                        if (response.isSuccessful()){
                            if (response.body().getResult().getStatusCode()==1){
                                if (mActivity!=null&&notificationItem!=null) {
                                    // Uses the position captured at bind time; the row's look
                                    // changes only when it is next bound, since no adapter notify
                                    // call follows.
                                    notificationsList.get(position).setIsRead(true);
                                }
                                Toast.makeText(mActivity, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                            }else {
                               if (mActivity!=null) Toast.makeText(mActivity, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_LONG).show();
                            }

                        }else {
                            // An unsuccessful HTTP reply shows the transport status message, not a
                            // status description from the body.
                            if (mActivity!=null) Toast.makeText(mActivity, "" + response.message(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MarkAsReadPojo> call, Throwable t) {
                           if (mActivity!=null) Toast.makeText(mActivity, "Connectivity Issues ", Toast.LENGTH_SHORT).show();
                    }
                };
                NotificationApi notificationApi = ApplicationDelegate.getClient().create(NotificationApi.class);
                // The id sent is taken from the list entry at the captured position when the tap
                // happens.
                notificationApi.markAsRead(notificationsList.get(position).getNotificationId()).enqueue(new ClientCallback<>(mActivity, callbackT));
            }
        });

        // DiskCacheStrategy.ALL caches both the downloaded thumbnail and its resized form for
        // later binds.
        Glide.with(mActivity)
                .load(notificationItem.getThumbUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.notification_image);
    }
    @Override
    public int getItemCount() {
        return notificationsList.size();
    }

    /**
     * Looks up the four row views once when a row is inflated, so binding only sets their
     * contents.
     */
    public class ViewHolderT extends RecyclerView.ViewHolder {
        CircleImageView notification_image;
        TextView notification_msg,notification_read;
        LinearLayout notification_layout;

        public ViewHolderT(View itemView) {
            super(itemView);
            notification_image=itemView.findViewById(R.id.notification_img);
            notification_msg=itemView.findViewById(R.id.notification_msg);
            notification_read=itemView.findViewById(R.id.notification_read);
            notification_layout=itemView.findViewById(R.id.notification_layout);
        }
    }
}
