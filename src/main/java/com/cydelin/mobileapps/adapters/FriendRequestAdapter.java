/*
 * Binds a list of incoming friend requests to rows that show a thumbnail, name, gender, age and an
 * optional address line, each with accept and deny buttons. A click stores the row's friend ID in
 * the shared FriendID field, then sends the accept or deny call through the Retrofit client from
 * ApplicationDelegate, wrapped in a ClientCallback together with the adapter's context. On a
 * status 1 reply the request is removed from the list the adapter shares with its caller, the
 * whole list is redrawn, and the two count views given to the constructor are set from the reply's
 * totals.
 */
package com.cydelin.mobileapps.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.MyFriendsAPI;
import com.cydelin.mobileapps.pojos.AcceptDenyFriendRequestPojo;
import com.cydelin.mobileapps.pojos.FriendsInfomation;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.FriendsImageFetch;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.MyViewHolder> {

    /**
     * Held by reference, so removals made after an accept or deny also change the caller's list,
     * and getItemCount follows that list.
     */
    private List<FriendsInfomation> listofItems;
    Context context;
    /**
     * Shared by the buttons of every row; each click overwrites it just before its request reads
     * it, so it holds only the ID from the latest click.
     */
    public String FriendID;
    /**
     * Views owned by the screen rather than by any row; a status 1 reply writes the new friend and
     * request totals into them.
     */
    TextView friends_count,request_count;
     public FriendRequestAdapter(List<FriendsInfomation> listofItems, TextView friends_count,TextView request_count, Context context) {

        this.listofItems = listofItems;
        this.context=context;
        this.friends_count=friends_count;
        this.request_count=request_count;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final FriendsInfomation item = listofItems.get(position);


        FriendsImageFetch.getInstance().loadImage(context,holder.frensImg,item.getPhotoThumbPath());
        holder.firstName.setText(item.getFirstName()+" "+item.getLastName());
        holder.gender.setText(item.getGenderSex()+" ");
        // The age number gets a word appended, so an age of 25 shows as "25 years".
        holder.age.setText(item.getAge()+" years");

            // Null and empty both clear the view, so a recycled row never keeps the previous
            // person's city; state and country below follow the same rule.
            if(item.getCity()!=null && !item.getCity().isEmpty()) {
                holder.city.setText(item.getCity()+" ");
            }else{
                holder.city.setText("");
            }

            if(item.getStateName()!=null && !item.getStateName().isEmpty()) {
                holder.state.setText(item.getStateName());
            }else{
                holder.state.setText("");
            }

            if(item.getCountryName()!=null && !item.getCountryName().isEmpty()) {
                holder.country.setText(""+item.getCountryName());
            }else{
                holder.country.setText("");
            }

            // The address block shows when city or state has text; country alone does not count,
            // so a row with only a country keeps the whole block hidden.
            if((item.getCity()!=null && !item.getCity().isEmpty()) || (item.getStateName()!=null && !item.getStateName().isEmpty())) {
                holder.addressLay.setVisibility(View.VISIBLE);
            }else{
                holder.addressLay.setVisibility(View.GONE);
            }

        holder.accept.setOnClickListener(new View.OnClickListener() {




            @Override
            public void onClick(View v) {

                FriendID=listofItems.get(position).getFriendID();

                // The callback captures the bound item, so the removal below targets this request
                // object rather than an index.
                retrofit2.Callback<AcceptDenyFriendRequestPojo> callback = new retrofit2.Callback<AcceptDenyFriendRequestPojo>() {
                    @Override
                    public void onResponse(Call<AcceptDenyFriendRequestPojo> call, Response<AcceptDenyFriendRequestPojo> response) {

                        response.body();


                        // Status 1 removes this request's row, redraws the whole list
                        // and shows the server's message. Status 0 only shows the message. Any
                        // other code changes nothing.
                        if(response.body().getResult().getStatusCode() == 1){

                            // remove(Object) drops the first element equal to item, and
                            // notifyDataSetChanged then rebinds every visible row with fresh
                            // positions and listeners.
                            listofItems.remove(item);
                            FriendRequestAdapter.this.notifyDataSetChanged();
                            Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                            // A reply with a friend count of 12 and a request count of 3 sets the
                            // views to "(12)" and "(3)".
                            friends_count.setText("(" + response.body().getFriendCount()+")");
                            request_count.setText("(" +response.body().getRequestCount()+")");
                        }else if(response.body().getResult().getStatusCode() == 0){
                            Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<AcceptDenyFriendRequestPojo> call, Throwable t) {
                        // The toast uses the SDK's application context instead of the adapter's
                        // context; String.valueOf turns a null exception message into "null" so
                        // the log call gets a string.
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Connectivity Issues ", Toast.LENGTH_LONG).show();

                        Log.e("Error Exception",String.valueOf(t.getMessage()));
                    }
                };

                // Retrofit's enqueue is asynchronous, so the click returns at once and the reply
                // is handled later by the callback above.
                ApplicationDelegate.getClient().create(MyFriendsAPI.class).acceptFrenRequest(FriendRequestAdapter.this.FriendID).enqueue(new ClientCallback<AcceptDenyFriendRequestPojo>(context,callback));
            }
        });

        holder.deny.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                FriendID=listofItems.get(position).getFriendID();

                retrofit2.Callback<AcceptDenyFriendRequestPojo> callback = new retrofit2.Callback<AcceptDenyFriendRequestPojo>() {
                    @Override
                    public void onResponse(Call<AcceptDenyFriendRequestPojo> call, Response<AcceptDenyFriendRequestPojo> response) {

                        response.body();

                        // Same status rule as accept: 1 removes the row and refreshes both counts,
                        // 0 only shows the message, other codes change nothing; here each toast is
                        // also skipped when context is null.
                        if(response.body().getResult().getStatusCode() == 1){

                            listofItems.remove(item);
                            FriendRequestAdapter.this.notifyDataSetChanged();
                if(context!= null) Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                            friends_count.setText("(" + response.body().getFriendCount()+")");
                            request_count.setText("(" + response.body().getRequestCount()+")");
                        }else if(response.body().getResult().getStatusCode() == 0){
                if(context!= null) Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<AcceptDenyFriendRequestPojo> call, Throwable t) {
        if(context!= null)  Toast.makeText(FacebookSdk.getApplicationContext(), "Connectivity Issues ", Toast.LENGTH_LONG).show();
                        Log.e("Error Exception",String.valueOf(t.getMessage()));
                    }
                };
                // Sends the deny request with the ID this click has just stored in FriendID.
                ApplicationDelegate.getClient().create(MyFriendsAPI.class).denyFrenRequest(FriendID).enqueue(new ClientCallback<AcceptDenyFriendRequestPojo>(context,callback));
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_friend_request_list,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return listofItems.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values on the
     * stored references.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView frensImg;
        private TextView firstName, lastName, gender,age,city,state,country;
        private Button accept, deny;
        private LinearLayout addressLay;
        public MyViewHolder(View view) {
            super(view);

            frensImg = (ImageView)view.findViewById(R.id.frensImg);

            firstName = (TextView)view.findViewById(R.id.firstName);
            lastName = (TextView)view.findViewById(R.id.lastName);
            gender = (TextView)view.findViewById(R.id.gender);
            age = (TextView)view.findViewById(R.id.age);
            city = (TextView)view.findViewById(R.id.city);
            state = (TextView)view.findViewById(R.id.state);
            country = (TextView)view.findViewById(R.id.country);
            accept = (Button) view.findViewById(R.id.accept);
            deny = (Button)view. findViewById(R.id.deny);
            addressLay = (LinearLayout) view.findViewById(R.id.addressLay);

        }
    }

    /**
     * Calendar months are zero-based, so month 0 means January. The age is the difference in
     * years, lowered by one when today's day-of-year comes before the birth day-of-year; a gap of
     * 30 years with today at day 100 and the birthday at day 150 returns "29".
     */
    private String getAge(int year, int month, int day){
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)){
            age--;
        }

        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();

        return ageS;
    }
}
