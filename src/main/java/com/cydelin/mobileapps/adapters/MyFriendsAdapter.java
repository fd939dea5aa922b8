/*
 * Binds the user's friend list to rows with a thumbnail, name, gender, age, optional address and a
 * delete button. Clicking delete stores the row's friend ID in the shared FriendID field and sends
 * the delete call through the ApplicationDelegate Retrofit client, wrapped in a ClientCallback
 * with the adapter's context. A status 1 reply removes the item from the list shared with the
 * caller, redraws the whole list and writes the new friend total into the count view given to the
 * constructor; status 0 only shows the server's message.
 */
package com.cydelin.mobileapps.adapters;

import android.app.Activity;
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
import com.cydelin.mobileapps.pojos.FriendsList;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.FriendsImageFetch;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFriendsAdapter extends RecyclerView.Adapter<MyFriendsAdapter.MyViewHolder> {

    /**
     * Shared by reference with the caller, so a removal after a delete is seen by both, and
     * getItemCount follows it.
     */
    private List<FriendsList> listofItems;
    Context context;
    /**
     * View owned by the screen, not by a row; a status 1 reply sets it to the friend total in
     * parentheses.
     */
    TextView count;
    /**
     * Overwritten by each delete click just before its request reads it, so it holds only the
     * latest clicked ID.
     */
    public String FriendID;
    public MyFriendsAdapter(List<FriendsList> listofItems, TextView tx, Activity context) {
        this.listofItems = listofItems;
        this.context=context;
        this.count=tx;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final FriendsList item = listofItems.get(position);

        FriendsImageFetch.getInstance().loadImage(context,holder.frensImg,item.getPhotoThumbPath());
        holder.firstName.setText(item.getFirstName()+" "+item.getLastName());
        holder.gender.setText(item.getGender()+" ");
        holder.age.setText(item.getAge()+" years");

        // City text gets two trailing spaces to separate it from the state; null or empty clears
        // the view so a recycled row keeps no old city.
        if(item.getCity()!=null && !item.getCity().isEmpty()) {
            holder.city.setText(item.getCity()+"  ");
        }else{
            holder.city.setText("");
        }

        if(item.getState()!=null && !item.getState().isEmpty()) {
            holder.state.setText(item.getState());
        }else{
            holder.state.setText("");
        }

        // Only null is tested for country; an empty string is set as it is, which also leaves the
        // view blank.
        if(item.getCountry()==null) {
            holder.country.setText("");
        }else{
            holder.country.setText(item.getCountry());
        }

        // The address block shows when city or state has text; a country on its own leaves it
        // hidden.
        if((item.getCity()!=null && !item.getCity().isEmpty()) || (item.getState()!=null && !item.getState().isEmpty())) {
            holder.addressLay.setVisibility(View.VISIBLE);
        }else{
            holder.addressLay.setVisibility(View.GONE);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                FriendID=listofItems.get(position).getFriendID();

                // The callback captures the bound item, so the removal targets this friend object
                // rather than an index.
                retrofit2.Callback<AcceptDenyFriendRequestPojo> callback = new retrofit2.Callback<AcceptDenyFriendRequestPojo>() {
                    @Override
                    public void onResponse(Call<AcceptDenyFriendRequestPojo> call, Response<AcceptDenyFriendRequestPojo> response) {

                        response.body();

                        // Status 1 removes the row, redraws and updates the count; status 0 only
                        // shows the message; any other code leaves the row and count untouched.
                        if(response.body().getResult().getStatusCode() == 1){

                            listofItems.remove(item);
                            MyFriendsAdapter.this.notifyDataSetChanged();
                        if(context!= null)    Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();

                            // A reply with a friend count of 7 sets the view to "(7)".
                            count.setText("(" + response.body().getFriendCount()+")");
                        }else if(response.body().getResult().getStatusCode() == 0){
                        if(context!= null)    Toast.makeText(context, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<AcceptDenyFriendRequestPojo> call, Throwable t) {
                    // The context check guards the call, but the toast itself uses the SDK's
                    // application context; the exception message is logged as "null" when absent.
                    if(context!= null)    Toast.makeText(FacebookSdk.getApplicationContext(), "Connectivity Issues ", Toast.LENGTH_LONG).show();

                        Log.e("Error Exception",String.valueOf(t.getMessage()));
                    }
                };

                // Retrofit's enqueue is asynchronous, so the click returns at once and the result
                // arrives later in the callback above.
                ApplicationDelegate.getClient().create(MyFriendsAPI.class).deleteFriend(MyFriendsAdapter.this.FriendID).enqueue(new ClientCallback<AcceptDenyFriendRequestPojo>(context,callback));
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_myfriends_list,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return listofItems.size();
    }

    /**
     * Finds each row's views once at inflation so binding only sets values on the stored
     * references.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView frensImg;
        private TextView firstName, lastName, gender,age,city,state,country;
        private Button delete;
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
            delete = (Button) view.findViewById(R.id.delete);
            addressLay = (LinearLayout) view.findViewById(R.id.addressLay);

        }
    }
}
