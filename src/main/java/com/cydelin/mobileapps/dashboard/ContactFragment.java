/*
 * Declares an empty support-library Fragment with no views or behavior of its own.
 */
package com.cydelin.mobileapps.dashboard;

import android.support.v4.app.Fragment;

public class ContactFragment extends Fragment {
}
