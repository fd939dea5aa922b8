/*
 * Builds the home screen shown before sign-in: onCreateView binds the views and chooses which
 * controls are visible from the session's station type and station id type, and onActivityCreated
 * builds the floating menu and starts two asynchronous Retrofit requests. The navigation request
 * fills childModelsList, which the overflow popup reads each time it opens. The banner request
 * fills SLIDEArray and starts a timer that auto-advances the ViewPager. Almost every tappable
 * control first closes the floating menu through floatingButtonCloseActionMethod and then opens
 * LoginActivity. That close call only works after fabAnimation has assigned floatingActionMenu, so
 * the same station checks guard both.
 */
package com.cydelin.mobileapps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.BannerAPI;
import com.cydelin.mobileapps.api.MobileNavigationApi;
import com.cydelin.mobileapps.api.TermsConditionsApi;
import com.cydelin.mobileapps.dashboard.NavMenuExpandableListAdapter;
import com.cydelin.mobileapps.dashboard.NavMenuModel;
import com.cydelin.mobileapps.pojos.Banner;
import com.cydelin.mobileapps.pojos.BannerImagesPojo;
import com.cydelin.mobileapps.pojos.MobileNavigationList;
import com.cydelin.mobileapps.pojos.NavigationPojo;
import com.cydelin.mobileapps.pojos.TermsNconditionsPojo;
import com.cydelin.mobileapps.utils.SessionManagement;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Three layouts come from the session: station type "2" with id type "30" or "31" uses the bottom
 * menu bar, any other type "2" station uses the floating button, and all other stations use the
 * floating button plus the star and gif decorations.
 */
public class HomeFragment_Pre extends Fragment {


    TabLayout tabLayout;
    FloatingActionButton floatingActionButton;
    private LottieAnimationView lotiView;
    ImageView star1, star2, star3, star4, star5;
    CircleImageView profileImage;
    RelativeLayout home_fragment_pre;
    /**
     * Holds the slides for the pager and is replaced by the banner response. The pager adapter and
     * the auto-swipe runnable both read it.
     */
    private List<Banner> SLIDEArray = new ArrayList<Banner>();
    /**
     * Static, so the next slide index survives across instances of this fragment. It is reset to 0
     * only when it reaches the slide count.
     */
    private static int currentPage = 0;
    GifImageView gifImages;
    private SessionManagement mSession;
    /**
     * Maps each header built by addMenuOption to its child list, which may be null. onChildClick
     * checks for that case before indexing.
     */
    private HashMap<NavMenuModel, List<NavMenuModel>> childList = new HashMap<>();
    private List<NavMenuModel> headerList = new ArrayList<>();
    private NavMenuExpandableListAdapter expandableListAdapter;
    private ExpandableListView expandableListView;
    /**
     * Static and public, so other classes can reach the play button without a fragment reference.
     * It is reassigned on every onCreateView.
     */
    public static ImageButton btnPlay_pre;
    ViewPager mPager;
    /**
     * Static and set only by fabAnimation. It stays null in the bottom-menu layout, where
     * fabAnimation is skipped.
     */
    static FloatingActionMenu floatingActionMenu;
    ImageView overFlowMenu;
    private TextView terms, close;
    ProgressDialog progressDialog;
    private AlertDialog termsAlertDialog;
    LinearLayout bottomLayout_pre;
    LinearLayout bottomMenuLayout_pre;
    /**
     * Owned by imagesLoading and onDestroyView; at most one timer is kept, so older ones are
     * cancelled before a new one is scheduled.
     */
    private Timer swipeTimer;

    public ImageButton prizePoolBtn_pre, checkInBtn_pre, surveysBtn_pre, auctionsBtn_pre;
    LinearLayout prizePoolLay_pre, checkInLay_pre, surveysLay_pre, auctionsLay_pre;
    TextView prizePoolLabel_pre, checkInLabel_pre, surveysLabel_pre, auctionsLabel_pre, profileLabel_pre;

    /**
     * Every view is looked up here before any visibility change, because the branches below and
     * the methods run later from onActivityCreated use these fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_pre, container, false);


        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.custom_fab_pre);
        lotiView = (LottieAnimationView) view.findViewById(R.id.lav_actionBar_pre);
        star1 = (ImageView) view.findViewById(R.id.star1_pre);
        star2 = (ImageView) view.findViewById(R.id.star2_pre);
        star3 = (ImageView) view.findViewById(R.id.star3_pre);
        star4 = (ImageView) view.findViewById(R.id.star4_pre);
        star5 = (ImageView) view.findViewById(R.id.star5_pre);
        profileImage = (CircleImageView) view.findViewById(R.id.profile_image_pre);
        home_fragment_pre = (RelativeLayout) view.findViewById(R.id.home_fragment_pre);
        gifImages = (GifImageView) view.findViewById(R.id.gifimages_pre);
        overFlowMenu = (ImageView) view.findViewById(R.id.overflow_menu_image_pre);
        mPager = (ViewPager) view.findViewById(R.id.view_pager_ui_pre);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout1_pre);
        btnPlay_pre = (ImageButton) view.findViewById(R.id.btnPlay_pre);


        bottomLayout_pre = (LinearLayout) view.findViewById(R.id.bottomLayout_pre);
        bottomMenuLayout_pre = (LinearLayout) view.findViewById(R.id.bottomMenuLayout_pre);
        auctionsLay_pre = (LinearLayout) view.findViewById(R.id.auctionsLay_pre);
        surveysLay_pre = (LinearLayout) view.findViewById(R.id.surveysLay_pre);
        checkInLay_pre = (LinearLayout) view.findViewById(R.id.checkInLay_pre);
        prizePoolLay_pre = (LinearLayout) view.findViewById(R.id.prizePoolLay_pre);
        prizePoolBtn_pre = (ImageButton) view.findViewById(R.id.prizePoolBtn_pre);
        checkInBtn_pre = (ImageButton) view.findViewById(R.id.checkInBtn_pre);
        surveysBtn_pre = (ImageButton) view.findViewById(R.id.surveysBtn_pre);
        auctionsBtn_pre = (ImageButton) view.findViewById(R.id.auctionsBtn_pre);
        prizePoolLabel_pre = (TextView) view.findViewById(R.id.prizePoolLabel_pre);
        checkInLabel_pre = (TextView) view.findViewById(R.id.checkInLabel_pre);
        surveysLabel_pre = (TextView) view.findViewById(R.id.surveysLabel_pre);
        auctionsLabel_pre = (TextView) view.findViewById(R.id.auctionsLabel_pre);
        profileLabel_pre = (TextView) view.findViewById(R.id.profileLabel_pre);


        // mSession is first assigned here; onActivityCreated and every click handler read it
        // afterwards, which depends on onCreateView running first.
        mSession = new SessionManagement(getActivity());
        String appName = getString(R.string.app_nick_name);
        System.out.println("appNameappName "+appName);

        // The same station checks recur in onActivityCreated, onMenuClosed and
        // floatingButtonCloseActionMethod. A new station rule must be added in all of these
        // places, or the floating menu will be used where it was never built.
        if(mSession.getStationType().equals("2")){

            if(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")){
                // Bottom-menu layout: the floating button and animation are hidden, and only the
                // tab bar gets click handlers. bottomMenuLayout_pre keeps whatever visibility the
                // layout file gives it.
                bottomLayout_pre.setVisibility(View.GONE);
                lotiView.setVisibility(View.GONE);
                floatingActionButton.setVisibility(View.GONE);
                bottomMenuBar();

            }else{
                // Other type "2" stations hide both bottom bars and the profile label and show the
                // floating button with its animation.
                bottomLayout_pre.setVisibility(View.GONE);
                bottomMenuLayout_pre.setVisibility(View.GONE);
                profileLabel_pre.setVisibility(View.GONE);
                lotiView.setVisibility(View.VISIBLE);
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        }else{
            // Non-type-"2" stations always show the floating button and animation. The decorations
            // then depend on the app nick name resource.
            profileLabel_pre.setVisibility(View.GONE);
            bottomMenuLayout_pre.setVisibility(View.GONE);
            lotiView.setVisibility(View.VISIBLE);
            floatingActionButton.setVisibility(View.VISIBLE);

            // For the two nick names listed, the five stars and the gif are hidden. In the else
            // branch only the stars are made visible, and the gif keeps its layout visibility.
            if (appName.equals("KNML") || appName.equals("KKOB")) {
                star1.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                star4.setVisibility(View.INVISIBLE);
                star5.setVisibility(View.INVISIBLE);
                gifImages.setVisibility(View.INVISIBLE);
            } else {
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
                star4.setVisibility(View.VISIBLE);
                star5.setVisibility(View.VISIBLE);
            }
        }








        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so mSession and the view fields are set. The branch mirrors
        // onCreateView: fabAnimation is skipped only for station type "2" with id type "30" or
        // "31".
        super.onActivityCreated(savedInstanceState);

        if(mSession.getStationType().equals("2")){

            if(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")){


            }else{
                fabAnimation();
            }

        }else{
            fabAnimation();
        }



        // Both requests are asynchronous. Until navigateToUrl succeeds, the overflow popup shows
        // only the inflated static items, and until bannerImage succeeds the pager has no adapter.
        navigateToUrl();
        bannerImage();

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fabclose is skipped for type "2" stations, including those that did build the
                // menu, so there the menu stays in whatever state it was in.
                if(!mSession.getStationType().equals("2")) {
                    fabclose();
                }
                System.out.println("Pre_Login_Activity.url " + Pre_Login_Activity.url);
                Intent i = new Intent(getActivity(), LoginActivity.class);
                // Forwards the static playback flag from Pre_Login_Activity as the boolean extra
                // "play", so LoginActivity receives the current playback state.
                i.putExtra("play",Pre_Login_Activity.isPlaying);
                getActivity().startActivity(i);
            }
        });

        overFlowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the floating menu first so it does not stay expanded behind the popup. In
                // the bottom-menu layout this call does nothing.
                floatingButtonCloseActionMethod ();
                ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), R.style.over_flow_menu);
                PopupMenu popup = new PopupMenu(ctw, overFlowMenu);
                // Each dynamic link gets item id k, its index in childModelsList, inside the
                // settings_id group. The default branch of the switch relies on that index to find
                // the URL again.
                if(childModelsList.size()>0){
                    for(int k = 0;k<=childModelsList.size()-1;k++){
                        popup.getMenu().add(R.id.settings_id,k,0,childModelsList.get(k).menuName);
                    }
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // The static items from R.menu.overflow_menu are matched by resource id.
                        // Any other id is taken to be a dynamic link index, so item 2 opens
                        // childModelsList.get(2).url in a viewer for ACTION_VIEW.
                        switch (item.getItemId()) {
                            case R.id.share_id:
                                shareApp();
                                return true;
                            case R.id.contest_id:
                                contestRules();
                                return true;
                            case R.id.settings_id:
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                return true;
                            default:
                                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(childModelsList.get(item.getItemId()).url));
                                    startActivity(it);
                                return true;
                        }
                    }
                });

                MenuInflater inflater = popup.getMenuInflater();
                // The static menu is inflated after the dynamic links are added, into the same
                // Menu, so both sets appear in one popup.
                inflater.inflate(R.menu.overflow_menu, popup.getMenu());
                int sizz = childList.size();
                popup.show();

            }
        });
    }

    /**
     * Sets twelve click handlers, one on the button, the label and the container of each of the
     * four entries, and every handler opens LoginActivity. It is called from onCreateView's
     * bottom-menu branch, where floatingButtonCloseActionMethod is a no-op.
     */
    public void bottomMenuBar(){

        prizePoolBtn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        prizePoolLabel_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        prizePoolLay_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        checkInBtn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        checkInLabel_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        checkInLay_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        surveysBtn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        surveysLabel_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        surveysLay_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        auctionsBtn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        auctionsLabel_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        auctionsLay_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Builds the circular menu attached to floatingActionButton and stores it in the static
     * floatingActionMenu. Every sub-button closes the menu and opens LoginActivity, and the state
     * listener swaps the button icon and shows or hides the animation.
     */
    public void  fabAnimation() {


        // The builder's default size is 30 by 30 pixels. The 90 by 90 params set later replace
        // this on each built button.
        FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(30, 30);
        SubActionButton.Builder lCSubBuilder = new SubActionButton.Builder(getActivity());
        lCSubBuilder.setLayoutParams(blueContentParams);


        TextView fabLabelFour = new TextView(getActivity());
        fabLabelFour.setText("Auctions");
        TextView fabLabelTwo = new TextView(getActivity());
        fabLabelTwo.setText("Surveys");
        TextView fabLabelOne = new TextView(getActivity());
        fabLabelOne.setText("Events");
        TextView fabLabelThree = new TextView(getActivity());
        fabLabelOne.setText("Raffle");

        ImageView fabIconFour = new ImageView(getActivity());
        fabIconFour.setImageResource(R.mipmap.events_icon_white);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatingActionButton.setImageResource(R.mipmap.cancel_white);
            }
        });

        ImageView fabIconTwo = new ImageView(getActivity());
        fabIconTwo.setImageResource(R.mipmap.survey_white);



        ImageView fabIconthree = new ImageView(getActivity());
        fabIconthree.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fabIconthree.setImageResource(R.mipmap.auctions_white);
        fabIconthree.setLayoutParams(blueContentParams);

        ImageView fabIconOne = new ImageView(getActivity());
        fabIconOne.setImageResource(R.mipmap.raffle);
        fabIconthree.setScaleType(ImageView.ScaleType.FIT_XY);


        // One builder is reused: each setContentView followed by build() yields a new
        // SubActionButton holding only that image view.
        SubActionButton buttonOne = lCSubBuilder.setContentView(fabIconFour).build();
        SubActionButton buttonTwo = lCSubBuilder.setContentView(fabIconTwo).build();
        SubActionButton buttonThree = lCSubBuilder.setContentView(fabIconthree).build();
        SubActionButton buttonfour = lCSubBuilder.setContentView(fabIconOne).build();

        buttonOne.setBackground(getResources().getDrawable(R.drawable.vowel));
        buttonTwo.setBackground(getResources().getDrawable(R.drawable.vowel));
        buttonThree.setBackground(getResources().getDrawable(R.drawable.vowel));
        buttonfour.setBackground(getResources().getDrawable(R.drawable.vowel));

        SubActionButton subLabelFour = lCSubBuilder.setContentView(fabLabelFour).build();
        SubActionButton subLabelTwo = lCSubBuilder.setContentView(fabLabelTwo).build();
        SubActionButton subLabelThree = lCSubBuilder.setContentView(fabLabelThree).build();
        SubActionButton subLabelOne = lCSubBuilder.setContentView(fabLabelOne).build();

        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent  screen = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(screen);
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent  screen = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(screen);
            }
        });
        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent  screen = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(screen);
            }
        });
        buttonfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingButtonCloseActionMethod ();
                Intent  screen = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(screen);
            }
        });

        // Raw integers in LayoutParams are pixels, so these sub-buttons are 90 px square whatever
        // the screen density.
        LinearLayout.LayoutParams grayContentParams = new LinearLayout.LayoutParams(90, 90);
        buttonOne.setLayoutParams(grayContentParams);
        buttonTwo.setLayoutParams(grayContentParams);
        buttonThree.setLayoutParams(grayContentParams);
        buttonfour.setLayoutParams(grayContentParams);

        subLabelFour.setLayoutParams(grayContentParams);
        subLabelTwo.setLayoutParams(grayContentParams);
        subLabelThree.setLayoutParams(grayContentParams);
        subLabelOne.setLayoutParams(grayContentParams);

        // The menu is built from the four icon buttons. The label sub-buttons built above are not
        // added to it.
        floatingActionMenu = new FloatingActionMenu.Builder(getActivity()).
                addSubActionView(buttonOne).
                addSubActionView(buttonTwo).
                addSubActionView(buttonThree).
                addSubActionView(buttonfour).
                attachTo(floatingActionButton).
                setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
                    @Override
                    public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
                        // Opening the menu shows the cancel icon and hides the animation so it
                        // does not overlap the expanded items.
                        floatingActionButton.setImageResource(R.mipmap.cancel_white);
                        lotiView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
                        floatingActionButton.setImageResource(R.drawable.plus);
                        // On close the animation is made visible again only for non-type-"2"
                        // stations, matching what onCreateView sets for them.
                        if(!mSession.getStationType().equals("2")) {
                            lotiView.setVisibility(View.VISIBLE);
                        }
                    }
                }).
                build();

    }

    /**
     * On a successful HTTP response with status code 1, this replaces SLIDEArray and restarts the
     * slideshow. Other status codes and network failures are ignored, so the pager keeps its
     * previous content.
     */
    private void bannerImage() {
        Call<BannerImagesPojo> bannerImages = ApplicationDelegate.getClient().create(BannerAPI.class).getBannerImages();
        // The try block only covers exceptions thrown while enqueueing. Exceptions inside the
        // callbacks are raised later, on the callback thread, and are not caught here.
        try {
            bannerImages.enqueue(new Callback<BannerImagesPojo>() {
                @Override
                public void onResponse(Call<BannerImagesPojo> call, Response<BannerImagesPojo> response) {
                    if (response.isSuccessful()) {
                        BannerImagesPojo pojo = response.body();
                        int st = pojo.getResult().getStatusCode();
                        if (st == 1) {
                            SLIDEArray=pojo.getBanners();
                            imagesLoading();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BannerImagesPojo> call, Throwable t) {
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The isOpen check means an already closed menu is left alone. Callers must make sure
     * fabAnimation has run, because floatingActionMenu is dereferenced directly.
     */
    public  void fabclose(){

        if(floatingActionMenu.isOpen()) {
            floatingButtonCloseActionMethod ();
        }
    }

    /**
     * Each call installs a fresh adapter and starts a new Timer, cancelling any earlier one. The
     * Timer is also cancelled when the view is destroyed.
     */
    private void imagesLoading (){
        // A new adapter is created on each call from the current SLIDEArray. setupWithViewPager
        // with autoRefresh true keeps the tab dots in step with adapter changes.
        mPager.setAdapter(new MyAdpater(getActivity(),SLIDEArray));
        tabLayout.setupWithViewPager(mPager,true);
        // The Handler is bound to the thread that calls imagesLoading, which is the banner
        // callback. The Timer thread posts to it so that view changes run on that thread rather
        // than on the timer thread.
        final Handler handler = new Handler();
        final Runnable mUpdateResults = new Runnable() {
            public void run() {
                // Wrap-around example with three slides: ticks show pages 0, 1 and 2; on the
                // fourth tick currentPage is 3, which resets it to 0. With no slides it resets on
                // every tick and requests page 0.
                if (currentPage >= SLIDEArray.size()) {
                    currentPage = 0;
                }
                // The post-increment passes the current index and then moves to the next one, so
                // the page shown is the one before the incremented value.
                mPager.setCurrentItem(currentPage++, true);

            }
        };

        // The first advance happens 6 seconds after scheduling and then every 6 seconds; both
        // values are in milliseconds, as Timer.schedule expects.
        int DELAY = 6000; //milliseconds
        final int PERIOD = 6000; //milliseconds

        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(mUpdateResults);
            }
        }, DELAY, PERIOD);

    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops new posts to mPager after the view is gone. Setting the field to
        // null lets a later imagesLoading start cleanly.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Written by navigateToUrl and read by the overflow popup at click time, so the popup always
     * uses the latest successful response.
     */
    List <NavMenuModel> childModelsList = new ArrayList<NavMenuModel>();
    /**
     * Builds the overflow links from the navigation endpoint. A null body, a status other than 1
     * or a failure leaves the previous list untouched.
     */
    private void navigateToUrl(){
        MobileNavigationApi api = ApplicationDelegate.getClient().create(MobileNavigationApi.class);
        Call<NavigationPojo> call = api.navigationsPrelogin();
        call.enqueue(new Callback<NavigationPojo>() {
            @Override
            public void onResponse(Call<NavigationPojo> call, Response<NavigationPojo> response) {
                if (response.body() != null) {
                    NavigationPojo pojo = response.body();
                    int st = pojo.getResult().getStatusCode();
                    if (st == 1) {
                        // A fresh list is built rather than the old one being cleared, so a popup
                        // built earlier keeps its own consistent list.
                        childModelsList = new ArrayList<NavMenuModel>();

                        for (MobileNavigationList mMobileNavigationList : response.body().getMobileNavigationList()) {
                            // Each link becomes a level-1 entry that is not a group, with no
                            // children, no icon and no intent. Only its name and URL are used by
                            // the popup.
                            NavMenuModel childModel = new NavMenuModel(mMobileNavigationList.getLinkName(), false, false, mMobileNavigationList.getLinkNavigationUrl(), 0, null,1);
                            childModelsList.add(childModel);
                        }
                    }

                }
            }
            @Override
            public void onFailure(Call<NavigationPojo> call, Throwable t) {
            }
        });
    }

    /**
     * Runs when the contest item is chosen in the overflow menu. The rules dialog appears only
     * when the terms request returns a body with status code 1, and otherwise nothing is shown.
     */
    private void contestRules(){
        TermsConditionsApi api = ApplicationDelegate.getClient().create(TermsConditionsApi.class);
        Call<TermsNconditionsPojo> call = api.termsConditions();
        call.enqueue(new Callback<TermsNconditionsPojo>() {
            @Override
            public void onResponse(Call<TermsNconditionsPojo> call, Response<TermsNconditionsPojo> response) {
                TermsNconditionsPojo pojo = response.body();
                if (pojo == null) {
                    return;
                }
                int st = pojo.getResult().getStatusCode();
                if(st == 1) {

                    termsDialog(response.body().getTermAndCondition());
                }
            }

            @Override
            public void onFailure(Call<TermsNconditionsPojo> call, Throwable t) {

            }
        });
    }

    private void termsDialog(String termsandconditons) {

        // The response can arrive after the fragment has been detached. In that case getActivity
        // returns null and no dialog can be built, so the method returns early.
        if (getActivity() == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View v = layoutInflater.inflate(R.layout.terms_conditions, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setView(v);

        terms = (TextView) v.findViewById(R.id.terms);
        close = (TextView) v.findViewById(R.id.close);


        termsAlertDialog = mBuilder.create();
        // Not cancelable, so back presses and outside taps do not dismiss it; only the close text
        // view does.
        termsAlertDialog.setCancelable(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termsAlertDialog.dismiss();
            }
        });

        Spanned result = null;
        // The two-argument fromHtml exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(termsandconditons,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(termsandconditons);
        }

        terms.setText(result);
        // LinkMovementMethod makes the links parsed from the HTML respond to taps.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        termsAlertDialog.show();

    }

    /**
     * Opens the system share flow with a plain-text store link built from this app's package name.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        sendIntent.setType("text/plain");

        startActivity(sendIntent);

    }

    /**
     * Adds one top-level group named after the app, with no intent and a null child list.
     */
    private void prepareMenuData() {
        addMenuOption(getResources().getString(R.string.app_name), true, true, R.mipmap.ic_station, null, "https://google..com",null,1);
    }

    /**
     * Appends the header to headerList and stores its children under it in childList. The order of
     * headerList is the group order shown by the adapter.
     */
    private void addMenuOption(String menuName, boolean isGroup, boolean hasChildren, int iconId, Intent intent, String url,List<NavMenuModel> children,int level) {

        NavMenuModel menuModel = new NavMenuModel(menuName, isGroup, hasChildren, url, iconId, intent,level);
        headerList.add(menuModel);
        childList.put(menuModel, children);

    }
    /**
     * Connects headerList and childList to expandableListView through NavMenuExpandableListAdapter
     * and sets the group and child click handling.
     */
    private void populateExpandableList() {

        expandableListAdapter = new NavMenuExpandableListAdapter(getActivity(), headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {


            @Override
            public boolean onGroupClick(ExpandableListView v, View view, int groupPosition, long id) {

                // Only group entries react. A group without children starts its intent, if it has
                // one. A group with children updates its indicator arrow.
                if (headerList.get(groupPosition).isGroup) {
                    v.smoothScrollToPosition(groupPosition);
                    if (!headerList.get(groupPosition).hasChildren) {
                        if (headerList.get(groupPosition).intent != null) {
                            startActivity(headerList.get(groupPosition).intent);
                        }
                    }else{
                        ImageView imageView = (ImageView) view.findViewById(R.id.ivIndicator);

                        // The listener runs before the list toggles the group, so isGroupExpanded
                        // reports the state from before this click.
                        if (v.isGroupExpanded(groupPosition)) {
                                imageView.setBackground(getResources().getDrawable(R.mipmap.ic_arrow_down));
                        } else {
                            imageView.setBackground(getResources().getDrawable(R.mipmap.ic_arrow_right));
                        }
                    }
                }


                // Returning false lets ExpandableListView go on with its default expand or
                // collapse after this handler.
                return false;


            }

        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Children are looked up through the header's map entry, and a header added with
                // null children is skipped.
                if (childList.get(headerList.get(groupPosition)) != null) {
                    NavMenuModel model = childList.get(headerList.get(groupPosition)).get(childPosition);
                    if (model.intent != null) {

                        startActivity(model.intent);
                    } else {
                        // An explicit intent takes priority. Otherwise a non-empty URL is opened
                        // with ACTION_VIEW, and a null or empty URL does nothing.
                        if(model.url != null && ! model.url.isEmpty()) {
                            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(model.url));
                            startActivity(it);
                        }
                    }

                }

                return false;
            }
        });
    }

    /**
     * For station type "2" with id type "30" or "31" this does nothing at all. This keeps it from
     * touching floatingActionMenu in the layout where fabAnimation never ran.
     */
    void floatingButtonCloseActionMethod (){
        // The branches mirror onActivityCreated, so close(true), an animated close, is only
        // reached in layouts where fabAnimation assigned floatingActionMenu.
        if(mSession.getStationType().equals("2")){
            if(mSession.getStationIdType().equals("31") || mSession.getStationIdType().equals("30")) {

            } else {
                floatingActionMenu.close(true);
            }
        }else{
            floatingActionMenu.close(true);
        }

    }

}
