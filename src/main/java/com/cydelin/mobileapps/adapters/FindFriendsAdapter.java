/*
 * Shows people as rows with photo, name, gender, age and location, plus a button whose label and
 * state follow each person's status. Status 0 offers Add Friend, 1 shows Request Sent and 2 shows
 * Friends; the last two are disabled, painted gray and hide the details. Tapping the button sends
 * MyFriendsAPI.sendFrenRequest with that person's friend id. A status-1 reply removes the person
 * from the list and rebinds every row, and any other status shows a toast. The status-0 branch
 * restores the text, background and visibilities that the other branches change on recycled
 * holders.
 */
package com.cydelin.mobileapps.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.MyFriendsAPI;
import com.cydelin.mobileapps.pojos.AcceptDenyFriendRequestPojo;
import com.cydelin.mobileapps.pojos.FriendsInfomation;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.FriendsImageFetch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindFriendsAdapter extends RecyclerView.Adapter<FindFriendsAdapter.MyViewHolder> {

    private List<FriendsInfomation> listofItems;
    Context context;
    /**
     * FriendID is shared by all rows, and each tap overwrites it just before it is sent.
     */
    public String FriendID;
    Activity mActivity;

    public FindFriendsAdapter(List<FriendsInfomation> listofItems, Context context) {
        this.listofItems = listofItems;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        MyViewHolder viewHolder;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        view = layoutInflater.inflate(R.layout.fragment_find_friends_list, parent, false);
        viewHolder = new MyViewHolder(view);

        return viewHolder;

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView frensImg;
        private TextView firstName, gender, age, city, state, country;
        private Button accept;
        /**
         * The button's original background is kept as a ConstantState so that status-0 binds can
         * restore it with a fresh drawable after a recycled holder was painted gray. It is null
         * when the button has no background.
         */
        private Drawable.ConstantState acceptBackground;
        private EditText editFirstname,editLastname;
        private LinearLayout addressLay;

        public MyViewHolder(View view) {
            super(view);
            frensImg = view.findViewById(R.id.frensImg);
            firstName = view.findViewById(R.id.firstName);
            gender = view.findViewById(R.id.gender);
            age = view.findViewById(R.id.age);
            city = view.findViewById(R.id.city);
            state = view.findViewById(R.id.state);
            country = view.findViewById(R.id.country);
            accept = (Button) view.findViewById(R.id.accept);
            Drawable acceptBg = accept.getBackground();
            acceptBackground = acceptBg != null ? acceptBg.getConstantState() : null;
            addressLay=view.findViewById(R.id.addressLay);

        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final FriendsInfomation mFindFrens = listofItems.get(position);

        FriendsImageFetch.getInstance().loadImage(context, holder.frensImg, mFindFrens.getPhotoThumbPath());

        // The char ' ' joins the first and last names with one space.
        holder.firstName.setText(mFindFrens.getFirstName() + ' ' + mFindFrens.getLastName());

        holder.gender.setText(mFindFrens.getGenderSex()+' ');
        holder.age.setText(mFindFrens.getAge() + " years");
        // Null or empty location parts are shown as blank text.
        if(mFindFrens.getCity() != null && !(mFindFrens.getCity().isEmpty())) {
            holder.city.setText(mFindFrens.getCity() + ' ');
        }else{
            holder.city.setText("");
        }
        if(mFindFrens.getStateName() != null && !(mFindFrens.getStateName().isEmpty())) {
            holder.state.setText(mFindFrens.getStateName());
        }else{
            holder.state.setText("");
        }
        if(mFindFrens.getCountryName() != null && !(mFindFrens.getCountryName().isEmpty())) {
            holder.country.setText("" + mFindFrens.getCountryName());
        }else{
            holder.country.setText("");
        }
        // The address block is shown if either city or state has text; a country alone leaves it
        // hidden.
        if((mFindFrens.getCity() != null && !(mFindFrens.getCity().isEmpty()))||(mFindFrens.getStateName() != null && !(mFindFrens.getStateName().isEmpty()))){
            holder.addressLay.setVisibility(View.VISIBLE);
        }else{
            holder.addressLay.setVisibility(View.GONE);
        }



        // Status 0 re-enables the button and restores its background and the detail views, undoing
        // what statuses 1 or 2 set on a recycled holder.
        if(mFindFrens.getStatus()==0){
            holder.accept.setText("Add Friend");
            holder.accept.setClickable(true);
            holder.accept.setEnabled(true);
            if (holder.acceptBackground != null)
                holder.accept.setBackgroundDrawable(holder.acceptBackground.newDrawable());
            holder.age.setVisibility(View.VISIBLE);
            holder.city.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
            holder.country.setVisibility(View.VISIBLE);

        }else{
            if(mFindFrens.getStatus()==1){
                holder.accept.setText("Request Sent");
                holder.accept.setBackgroundColor(Color.parseColor("#9f9c9c"));
                holder.accept.setClickable(false);
                holder.accept.setEnabled(false);
                // The gender view is reused to show the request state, while the age and location
                // views are hidden.
                holder.gender.setText("Friend request sent");
                holder.age.setVisibility(View.GONE);
                holder.city.setVisibility(View.GONE);
                holder.state.setVisibility(View.GONE);
                holder.country.setVisibility(View.GONE);

            } else if (mFindFrens.getStatus()==2) {
                holder.accept.setText("Friends");
                holder.accept.setBackgroundColor(Color.parseColor("#9f9c9c"));
                holder.accept.setClickable(false);
                holder.accept.setEnabled(false);
                holder.gender.setText("Friend request added");
                holder.age.setVisibility(View.GONE);
                holder.city.setVisibility(View.GONE);
                holder.state.setVisibility(View.GONE);
                holder.country.setVisibility(View.GONE);
            }
        }


        // The listener is set for every status, but disabled buttons for statuses 1 and 2 do not
        // deliver clicks.
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is read from the list at the bound position when the button is tapped.
                FriendID = listofItems.get(position).getFriendID();

                Callback<AcceptDenyFriendRequestPojo> mCallback = new Callback<AcceptDenyFriendRequestPojo>() {
                    @Override
                    public void onResponse(Call<AcceptDenyFriendRequestPojo> call, Response<AcceptDenyFriendRequestPojo>
                            response) {

                        AcceptDenyFriendRequestPojo sendFriendRequestPojo = response.body();
                        // Only status code 1 counts as success, and any other code shows the fixed
                        // failure toast.
                        if (response.body().getResult().getStatusCode() == 1) {
                            // Removes this row's person from the list. notifyDataSetChanged then
                            // rebinds all rows, so listeners on later rows pick up their shifted
                            // positions.
                            listofItems.remove(mFindFrens);

                            notifyDataSetChanged();

                            if (context!=null)
                                Toast.makeText(context, ""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();


                        } else {
                            if (context!=null)
                                Toast.makeText(context, "Unable to Delete Friend", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<AcceptDenyFriendRequestPojo> call, Throwable t) {


                        if (context!=null)
                            Toast.makeText(context, "Connectivity Issues ", Toast.LENGTH_LONG).show();
                        Log.e("Error Exception", String.valueOf(t.getMessage()));


                    }
                };

                MyFriendsAPI mAPI = ApplicationDelegate.getClient().create(MyFriendsAPI.class);
                Call<AcceptDenyFriendRequestPojo> mCall = mAPI.sendFrenRequest(FriendID);
                // The callback is wrapped in ClientCallback with the context before the call is
                // queued.
                mCall.enqueue(new ClientCallback<AcceptDenyFriendRequestPojo>(context, mCallback));


            }
        });


    }

    @Override
    public int getItemCount() {
        return listofItems.size();
    }

    /**
     * Compares each friend id string with the decimal form of id, so 42 matches "42" but not
     * "042". An empty list returns false.
     */
    boolean contains(ArrayList<FriendsInfomation> list, long id) {
        for (FriendsInfomation obj : list) {
            if (obj.getFriendID().equals(String.valueOf(id))) {
                return true;
            }

        }
        return false;
    }

    /**
     * Calendar months are zero-based, so January is 0. The age is the year difference, minus one
     * when today's day of year is earlier than the birth day of year. For example, a birth on day
     * 300 with today on day 100, 24 years later, gives 24 - 1 = 23.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();

        return ageS;
    }

}
