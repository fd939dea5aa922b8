package com.cydelin.mobileapps.adapters;

import android.support.v4.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class Past extends Fragment {
}
