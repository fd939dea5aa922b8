/*
 * Lets the user search for people by first and/or last name and shows the matches in a list. A
 * click on the search button checks that at least one name field has text, then findFriends sends
 * both field texts to the MyFriendsAPI search call without waiting for the reply. When a
 * successful reply with status 1 arrives, the callback stores the returned list in listdata and
 * shows it through a new FindFriendsAdapter. When the fragment becomes hidden, setMenuVisibility
 * clears both fields and listdata and refreshes the adapter, so returning to it shows an empty
 * form.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cydelin.mobileapps.ViewPager.SimpleDividerItemDecoration;
import com.cydelin.mobileapps.adapters.FindFriendsAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.MyFriendsAPI;
import com.cydelin.mobileapps.pojos.FindFriendsPojo;
import com.cydelin.mobileapps.pojos.FriendsInfomation;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindFriends extends Fragment {

    private boolean _hasLoadedOnce = false;
    private Button search;
    private FindFriendsAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the list from the latest successful search; it stays null until the first one and is
     * replaced on each later one.
     */
    private List<FriendsInfomation> listdata;
    EditText editFirstname,editLastname;
    Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Each reference is null-checked because this can be called before onCreateView has bound the
     * fields or before any search has returned.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (!visible) {
            if(editFirstname != null)
            editFirstname.setText("");//Clears the search fields when the tab is hidden.
            if(editLastname != null)
            editLastname.setText("");
            if(listdata != null){
                listdata.clear();//Removes the previous search results.
            }
            if(mAdapter != null)
            mAdapter.notifyDataSetChanged();

        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_friends, container, false);

        editFirstname = (EditText)view.findViewById(R.id.editFirstname);
        editLastname = (EditText)view.findViewById(R.id.editLastname);
        search=(Button)view.findViewById(R.id.search);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search needs only one field filled, so first "Ann" with an empty last name
                // still calls the API with "" as the last name. Only truly empty text is blocked;
                // a field holding just spaces passes.
                if(editFirstname.getText().toString().isEmpty() && editLastname.getText().toString().isEmpty()){
                    Toast.makeText(getActivity(),"Enter first name or last name",Toast.LENGTH_SHORT).show();
                }else{
                    findFriends();
                }

            }
        });
        return view;
    }

    /**
     * Results arrive later through cb, so the list is filled only after this method has returned.
     */
    private void findFriends() {
        Callback<FindFriendsPojo> cb = new Callback<FindFriendsPojo>() {
            @Override
            public void onResponse(Call<FindFriendsPojo> call, Response<FindFriendsPojo> response) {
                FindFriendsPojo friendInfo = response.body();
                // A non-2xx reply skips everything below without any message to the user.
                if (response.isSuccessful()) {

                    // Any status other than 1 shows "No Records Found" and leaves the previously
                    // shown results on screen.
                    if (friendInfo.getResult().getStatusCode() == 1) {
                        FriendsInfomation friendsInfomation = new FriendsInfomation();

                        listdata = friendInfo.getFriendsInfomation();
                        // Each search builds a fresh adapter over the new list instead of changing
                        // the old one.
                        mAdapter = new FindFriendsAdapter(listdata,getActivity());

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        // Checking the decoration count keeps repeated searches from adding
                        // another divider each time, which would stack them.
                        if (recyclerView.getItemDecorationCount() == 0)
                            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
                        recyclerView.setAdapter(mAdapter);


                    } else {


                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }
                }


            }
            @Override
            public void onFailure(Call<FindFriendsPojo> call, Throwable t) {
                // Network or parsing failures are only logged. String.valueOf turns a null message
                // into the text "null".
                Log.e("Error Exception",String.valueOf(t.getMessage()));
            }
        };
        ////////////// CALLING THE API ///////////////
        ApplicationDelegate.getClient().create(MyFriendsAPI.class)
                .findFrens(editFirstname.getText().toString(),editLastname.getText().toString())
                .enqueue(new ClientCallback<>(mActivity, cb));
    }



}
