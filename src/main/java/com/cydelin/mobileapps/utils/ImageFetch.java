/*
 * Lazily created shared loader: loadImage hands the URL to Glide with a full disk cache, showing
 * placeholder() both while loading and on error, so subclasses change only that image.
 */
package com.cydelin.mobileapps.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.R;

public class ImageFetch {

    private static ImageFetch instance;

    public static ImageFetch getInstance() {
        if (instance == null)
            instance = new ImageFetch();
        return instance;
    }

    /** What shows while the image loads and when it fails. */
    protected int placeholder() {
        return R.mipmap.ic_launcher;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        // The application context ties the request to the application rather than to the calling
        // screen's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(placeholder())
                .error(placeholder())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
