/*
 * Supplies ViewPager pages, one per Banner in the list it is given. instantiateItem inflates a
 * slide, sizes its image from the screen metrics and loads the banner's image URL. When the banner
 * has a navigate URL, it attaches a click handler. A click first reports the banner to the server
 * through MobileBannerClickMethod, then opens the URL with an ACTION_VIEW intent. The click report
 * runs asynchronously and only prints its result, so opening the link never waits for it.
 */
package com.cydelin.mobileapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.BannerAPI;
import com.cydelin.mobileapps.pojos.Banner;
import com.cydelin.mobileapps.pojos.MobileBannerClickPojo;
import com.cydelin.mobileapps.utils.ImageFetch;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAdpater extends PagerAdapter {
    /**
     * Banner list held by reference; getCount reads its size, so it must not be null.
     */
    private List<Banner> images;
    private LayoutInflater inflater;
    private Context context;


    public MyAdpater(Context context, List<Banner> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // The slide is inflated without attaching it, then added to the container below.
        View myImageLayout = inflater.inflate(R.layout.slide, view, false);
        ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.image);


        myImage.setBaselineAlignBottom(true);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wmgr = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmgr.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int Height = metrics.heightPixels;

        // The image fills the screen width and the screen height minus 400 pixels; for a 1080 by
        // 1920 display that is 1080 by 1520. FIT_XY stretches the bitmap to that box without
        // keeping its aspect ratio.
        myImage.getLayoutParams().height = Height - 400;
        myImage.getLayoutParams().width = width;
        myImage.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageFetch.getInstance().loadImage(context, myImage, images.get(position).getImageUrl());

        // Banners with a null or empty navigate URL get no click listener, so tapping them does
        // nothing.
        if (images.get(position).getNavigateUrl() != null && !images.get(position).getNavigateUrl().isEmpty()) {
            myImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.print("Banner ID*** " + images.get(position).getBannerId());
                    System.out.print("Banner PortalMobileID*** " + images.get(position).getPortalMobileBannerId());
                    String BannerId = String.valueOf(images.get(position).getBannerId());
                    String PortalMobileId = String.valueOf(images.get(position).getPortalMobileBannerId());

                    // A portal mobile banner id of "0" is sent as an empty string. For example,
                    // banner 12 with portal id 0 sends ("12", ""), while portal id 5 sends ("12",
                    // "5").
                    if (PortalMobileId.equals("0")) {
                        System.out.print("Banner---*** ");
                        MobileBannerClickMethod(BannerId, "");
                    } else {
                        System.out.print("Banner+++---*** ");
                        MobileBannerClickMethod(BannerId, PortalMobileId);
                    }
                    // The browser intent starts right after the report is queued, without waiting
                    // for the server's reply.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(images.get(position).getNavigateUrl()));
                    context.startActivity(browserIntent);
                }
            });
        }

        // The page is inserted at index 0 of the container, and the same view is returned as the
        // page key.
        view.addView(myImageLayout, 0);
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, so a plain equality check matches them.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Sends the banner id and portal id as strings. The outcome is only printed: status code 1
     * prints success, and any other code or a non-2xx reply prints a not-success message.
     */
    public void MobileBannerClickMethod(String BannerId, String PortalMobileId) {

        Call<MobileBannerClickPojo> call = ApplicationDelegate.getClient().create(BannerAPI.class).MobileBannerClick(BannerId, PortalMobileId);

        // The try only covers the enqueue call; errors raised later inside the callbacks are not
        // caught here.
        try {
            call.enqueue(new Callback<MobileBannerClickPojo>() {

                @Override
                public void onResponse(Call<MobileBannerClickPojo> call, Response<MobileBannerClickPojo> response) {

                    if (response.isSuccessful()) {

                        if (response.body().getResult().getStatusCode() == 1) {
                            System.out.print("Banner success***");
                        } else {
                            System.out.print("Banner not success***");
                        }
                    } else {

                        System.out.print("Banner not success***@@@");

                    }
                }

                @Override

                public void onFailure(Call<MobileBannerClickPojo> call, Throwable t) {

                }


            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
