/*
 * Lazily created singleton; overriding placeholder() alone makes the inherited loadImage show the
 * profile image while loading and on error.
 */
package com.cydelin.mobileapps.utils;

import com.cydelin.mobileapps.R;

/** ImageFetch with the profile placeholder, for people's pictures. */
public class FriendsImageFetch extends ImageFetch {

    private static FriendsImageFetch instance;

    public static FriendsImageFetch getInstance() {
        if (instance == null)
            instance = new FriendsImageFetch();
        return instance;
    }

    @Override
    protected int placeholder() {
        return R.mipmap.profile_placeholder;
    }
}
