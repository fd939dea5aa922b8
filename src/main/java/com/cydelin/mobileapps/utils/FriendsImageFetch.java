package com.cydelin.mobileapps.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.R;

public class FriendsImageFetch {

    private static FriendsImageFetch instance;

    public static FriendsImageFetch getInstance() {
        if (instance == null)
            instance = new FriendsImageFetch();
        return instance;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(R.mipmap.profile_placeholder)
                .error(R.mipmap.profile_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
