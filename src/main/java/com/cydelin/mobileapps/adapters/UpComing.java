package com.cydelin.mobileapps.adapters;

import android.support.v4.app.Fragment;

/**
 * Fragment with no view. The framework recreates it through the no-arg constructor.
 */
public class UpComing extends Fragment {
    public UpComing() {
        // Required empty public constructor
    }
}
