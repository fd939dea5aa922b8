/*
 * Binds a list of raffle entries to rows that show image, title, points, ticket count, reply total
 * and time left, and lets the user enter a raffle from its row. Tapping the title opens
 * RaffleDetails for that raffle's ticket id. Tapping Participate shows a confirm dialog. Its OK
 * handler copies the row's values into adapter fields and sends them through
 * RaffleAPI.ParticipateInRaffle. On a status-1 reply the row's reply count is raised by the number
 * of tickets requested and every row is rebound. The add, remove, clear and footer methods edit
 * the backing list and send the matching item notifications.
 */
package com.cydelin.mobileapps.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.RaffleDetails;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.RaffleAPI;
import com.cydelin.mobileapps.pojos.CurrentRaffles;
import com.cydelin.mobileapps.pojos.ParticipateRafflePojo;
import com.cydelin.mobileapps.utils.ClientCallback;
import com.cydelin.mobileapps.utils.ImageFetch;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentRaffleAdapter extends RecyclerView.Adapter<CurrentRaffleAdapter.MyViewHolder> {
    private List<CurrentRaffles> listofItems;
    Context context;
    private boolean isLoadingAdded = false;
    private LinearLayout currentListLayout;
    /**
     * PortalRaffleTicketID, raffleTicketID, points and ticketCount are shared by all rows, and
     * each OK tap overwrites them just before the request built from them is sent.
     */
    String PortalRaffleTicketID;
    int raffleTicketID;
    int points;
    int ticketCount;
    String bidderName;
    private TextView details;
    private ProgressDialog progress;
    String raffleReplyID;
    /**
     * userID is re-read from the session on every bind, and it is the user id sent with a
     * participate request.
     */
    String userID;
    private SessionManagement mSession;

    public CurrentRaffleAdapter(List<CurrentRaffles> listofItems, Context context) {
        this.listofItems = listofItems;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        MyViewHolder viewHolder;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(R.layout.current_raffle_list, parent, false);
            viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView raffleImg;
        private TextView details;
        private TextView points;
        private EditText noOfTicket;
        private TextView Participate;
        private TextView hours;
        public LinearLayout currentListLayout;
        private TextView totalReply;

        public MyViewHolder(View view) {
            super(view);

            raffleImg = (ImageView) view.findViewById(R.id.raffleImg);
            details = (TextView) view.findViewById(R.id.details);
            points = (TextView) view.findViewById(R.id.points);
            noOfTicket = (EditText) view.findViewById(R.id.noOfTicket);
            Participate = (TextView) view.findViewById(R.id.Participate);
            hours = (TextView) view.findViewById(R.id.hours);
            currentListLayout = (LinearLayout) view.findViewById(R.id.currentListLayout);
            totalReply = (TextView) view.findViewById(R.id.totalReply);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows alternate between two dark backgrounds by position parity: odd positions get the
        // first colour and even positions the second.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#1a1a1b"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#202021"));
        }
        final CurrentRaffles myRaffles = listofItems.get(position);
        // A new SessionManagement is built on each bind, so userID holds the session's id as of
        // the latest bind.
        mSession = new SessionManagement(context);
        userID = mSession.getUserID();

        ImageFetch.getInstance().loadImage(context, holder.raffleImg, myRaffles.getPhotoThumbPath());
        holder.details.setText(myRaffles.getTitle());
        holder.details.setPaintFlags(holder.details.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.points.setText(myRaffles.getPoints() + "Points");
        // The ticket field is prefilled from the model on every bind, so any rebind replaces what
        // the user typed. This includes the notifyDataSetChanged after a successful entry.
        holder.noOfTicket.setText(myRaffles.getTicketCount() + "");
        holder.totalReply.setText(myRaffles.getTicketReplyCount() + "");
        // Time left is given in seconds
        double hoursLeft = Double.parseDouble(myRaffles.getTimeLeft());
        // The cast drops fractional seconds, and each char is appended to the String returned by
        // calculateTime. For example, 90061 seconds gives "1 days 1 hrs " followed by "left".
        holder.hours.setText(calculateTime((long) hoursLeft) + 'l' + 'e' + 'f' + 't');

        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket id is read from the list at the bound position when the title is
                // tapped, not from myRaffles.
                Intent intent = new Intent(context, RaffleDetails.class);
                intent.putExtra("RaffleTicketId", listofItems.get(position).getRaffleTicketId());
                context.startActivity(intent);
            }
        });

        holder.Participate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user confirms. Cancel only closes the dialog, and
                // setCancelable(false) stops back or outside taps from dismissing it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("").setTitle("");
                builder.setMessage("Points will be immediately deducted from your account. Do you want to proceed?")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Do action for ok
                                raffleReplyID = "";
                                // The row's ids and point cost are copied into the adapter fields
                                // here, and the request below is built from those fields.
                                PortalRaffleTicketID = listofItems.get(position).getPortalRaffleTicketID();
                                raffleTicketID = listofItems.get(position).getRaffleTicketId();
                                points = listofItems.get(position).getPoints();
                                final String count = holder.noOfTicket.getText().toString();
                                // A blank or non-numeric ticket count is rejected, and no request
                                // is sent.
                                final int requestedCount;
                                try {
                                    requestedCount = Integer.parseInt(count);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                ticketCount = requestedCount;
                                // The reply count is captured at tap time. On success the new
                                // total is this value plus the requested count, so 5 replies and 3
                                // tickets give 8.
                                final int ticketReplyCount = listofItems.get(position).getTicketReplyCount();
                                Callback<ParticipateRafflePojo> mCallback = new Callback<ParticipateRafflePojo>() {
                                    @Override
                                    public void onResponse(Call<ParticipateRafflePojo> call, Response<ParticipateRafflePojo> response) {
                                        ParticipateRafflePojo participateRafflePojo = response.body();
                                        // Unsuccessful HTTP responses, and status codes other than
                                        // 1 or 0, produce no toast and no list change.
                                        if (response.isSuccessful()) {
                                            if (participateRafflePojo.getResult().getStatusCode() == 1) {

                                                // The model object is changed in place, and set()
                                                // stores the same object back at the same index.
                                                CurrentRaffles currentRaffles = listofItems.get(position);
                                                int incrementReplyCount = ticketReplyCount + requestedCount;
                                                currentRaffles.setTicketReplyCount(incrementReplyCount);
                                                listofItems.set(position, currentRaffles);
                                                // Rebinding every row refreshes the reply total
                                                // shown, and it also resets each ticket field to its
                                                // model count.
                                                notifyDataSetChanged();
                                                System.out.println("listofItems**: " + listofItems.get(position).getTicketReplyCount());
                                                if (context != null){
                                                    Toast.makeText(context, ""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                }

                                                System.out.println("TestSuccessMessageBid " + response.body().getResult().getStatusDescription());
                                            } else if (response.body().getResult().getStatusCode() == 0) {
                                                System.out.println("TestErrorMessageBid " + response.body().getResult().getStatusDescription());
                                                if (context != null){
                                                    Toast.makeText(context, ""+response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ParticipateRafflePojo> call, Throwable t) {

                                        // Failures are only logged, and only when a context is
                                        // present; the user sees no message.
                                        if (context != null) {
                                            Log.e("Error Exception", String.valueOf(t.getMessage()));
                                        }


                                    }
                                };
                                // With no context no request is built, so the dialog's OK does
                                // nothing further.
                                if (context != null) {
                                    RaffleAPI api = ApplicationDelegate.getClient().create(RaffleAPI.class);
                                    // The reply id goes out as the string reset above, and the
                                    // raffle ticket id is turned into a String. Points and
                                    // ticketCount are sent as ints.
                                    Call<ParticipateRafflePojo> call = api.ParticipateInRaffle("" + raffleReplyID, PortalRaffleTicketID, "" + raffleTicketID, userID, points, ticketCount);
                                    // The callback is wrapped in ClientCallback together with the
                                    // context before the call is queued.
                                    call.enqueue(new ClientCallback<ParticipateRafflePojo>(context, mCallback));
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                //Do action for cancel
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }


    /**
     * Splits a second count into whole days, the hours left after the days, and the minutes left
     * after the hours, then picks a phrase by which parts are zero. For example, 3600 gives "1 hrs
     * " and 59 gives "0 days". 90061 gives "1 days 1 hrs " because the days-and-hours branch omits
     * minutes.
     */
    public String calculateTime(long seconds) {
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        // These are the whole hours beyond the full days, 0 to 23 for non-negative input.
        long hours = TimeUnit.SECONDS.toHours(seconds) -
                (day * 24);
        // These are the minutes beyond the full hours, 0 to 59 for non-negative input: 3725
        // seconds gives 62 - 60 = 2.
        long minute = TimeUnit.SECONDS.toMinutes(seconds) -
                (TimeUnit.SECONDS.toHours(seconds) * 60);

        if (day > 0 && hours == 0 && minute == 0) {
            return day + " days ";
        } else if (day == 0 && hours > 0 && minute == 0) {
            return hours + " hrs ";
        } else if (day > 0 && hours > 0) {
            return day + " days " + hours + " hrs ";
        } else if (day == 0 && hours > 0 && minute > 0) {
            return hours + " hrs " + minute + " mins ";
        } else if (day == 0 && hours == 0 && minute > 0) {
            return minute + " mins ";
        } else if (day > 0 && hours == 0 && minute > 0) {
            return day + " days " + minute + " mins ";
        } else if (day == 0 && hours == 0 && minute == 0) {
            return "0 days";
        }
        // Every combination of non-negative parts is matched above, so this empty string is
        // returned only for negative input.
        return "";
    }


    @Override
    public int getItemCount() {
        return listofItems.size();
    }

    public void add(CurrentRaffles r) {
        listofItems.add(r);
        // Only the appended index is notified, so existing rows are not rebound.
        notifyItemInserted(listofItems.size() - 1);
    }

    public void addAll(List<CurrentRaffles> moveResults) {
        for (CurrentRaffles result : moveResults) {
            add(result);
        }
    }

    /**
     * The item is found with indexOf, which uses equals and takes the first match; an item not in
     * the list is ignored.
     */
    public void remove(CurrentRaffles r) {
        int position = listofItems.indexOf(r);
        if (position > -1) {
            listofItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes items from index 0 one at a time, firing one removal notification per item, until
     * the list is empty.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The footer is a blank CurrentRaffles appended as an ordinary last item, and onBindViewHolder
     * binds it like any raffle.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new CurrentRaffles());
    }

    /**
     * Removes whatever item is last, footer or not, provided it is non-null. On an empty list,
     * getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = listofItems.size() - 1;
        CurrentRaffles item = getItem(position);

        if (item != null) {
            listofItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public CurrentRaffles getItem(int position) {
        return listofItems.get(position);
    }

}
