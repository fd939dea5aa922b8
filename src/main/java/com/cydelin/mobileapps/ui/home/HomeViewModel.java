package com.cydelin.mobileapps.ui.home;

import android.arch.lifecycle.ViewModel;

/**
 * The view model HomeFragment obtains for itself; the screen keeps no state in it.
 */
public class HomeViewModel extends ViewModel {
}
