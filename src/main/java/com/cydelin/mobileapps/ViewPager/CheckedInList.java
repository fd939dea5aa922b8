/*
 * Shows the server's list for the event id given in the int extra "EventID". onCreate sets up the
 * list with dividers, puts the id into a CheckinObject and queues EventAPI.getCheckedInList. A
 * successful answer with status 1 gets a CheckedInListAdapter over its event list; any other
 * answer shows a toast.
 */
package com.cydelin.mobileapps.ViewPager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.adapters.CheckedInListAdapter;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.EventAPI;
import com.cydelin.mobileapps.pojos.CheckdInPojo;
import com.cydelin.mobileapps.pojos.CheckinObject;
import com.cydelin.mobileapps.utils.ClientCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's friends at the event given by the int extra "EventID".
 */
public class CheckedInList extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checked_in_list);
        recyclerView = (RecyclerView) findViewById(R.id.checked_in_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        CheckinObject checkinObject = new CheckinObject();
        // A missing extra gives id 0, which is still sent.
        checkinObject.setEventID(getIntent().getIntExtra("EventID", 0));
        Callback<CheckdInPojo> callback = new Callback<CheckdInPojo>() {
            @Override
            public void onResponse(Call<CheckdInPojo> call, Response<CheckdInPojo> response) {
                // The body is read only after the HTTP call succeeded; a failed answer and a
                // status other than 1 both end in the same toast.
                if (response.isSuccessful() && response.body().getResult().getStatusCode() == 1) {
                    recyclerView.setAdapter(new CheckedInListAdapter(response.body().getEventList(), CheckedInList.this));
                } else {
                    Toast.makeText(CheckedInList.this, "No Records Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CheckdInPojo> call, Throwable t) {
                // Every transport failure shows the same connectivity toast, whatever the
                // Throwable.
                Toast.makeText(CheckedInList.this, "Connectivity Issues", Toast.LENGTH_SHORT).show();
            }
        };
        ApplicationDelegate.getClient().create(EventAPI.class).getCheckedInList(checkinObject).enqueue(new ClientCallback<CheckdInPojo>(this, callback));
    }
}
