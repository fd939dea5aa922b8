/*
 * Runs a five-step sign-up wizard inside a NonSwipeableViewPager, with a StepperIndicator that
 * follows the pager. Each step fragment reports Next or Back through its listener interface, which
 * is implemented here and moves the pager to a fixed page chosen by the fragment's type. The
 * mobile number with ISD code arrives in the launching intent and is handed to step one when Next
 * is pressed there. Finishing step five shows a success toast and closes the activity. The title
 * depends on whether SessionManagement reports an unregistered user.
 */
package com.cydelin.mobileapps.sign_up;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.badoualy.stepperindicator.StepperIndicator;
import com.cydelin.mobileapps.LoginActivity;
import com.cydelin.mobileapps.NonSwipeableViewPager;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.utils.SessionManagement;

public class SignUPNewFlow extends AppCompatActivity
        implements SignUpStepOneFragment.OnStepOneListener, SignUpStepTwoFragment.OnStepTwoListener, SignUpStepThreeFragment.OnStepThreeListener,
SignUpStepFourFragment.OnStepFourListener, SignUpStepFiveFragment.OnStepFiveListener {


    private SectionsPagerAdapter mSectionsPagerAdapter;
    private NonSwipeableViewPager mViewPager;
    private StepperIndicator stepperIndicator;
    private SessionManagement mSession;

    private String myString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepper);
        System.out.println("****Steper class*****");

        mSession = new SessionManagement(this);

        // A registered user gets the update-profile title; an unregistered one gets the sign-up
        // title.
        if (!mSession.getUnRegisteredUser()) {
            this.setTitle(R.string.updateuserprofile);
        }
        else {
            this.setTitle(R.string.signUp);
        }

        //The key argument here must match that used in the other activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // myString stays null when the intent has no extras or lacks this key, and that null
            // is what onNextPressed passes on.
            myString = extras.getString("mobileWithISDCode");
        }
        System.out.println("****Steper class*****");


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());


        // Set up the ViewPager with the sections adapter.
        mViewPager = (NonSwipeableViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        stepperIndicator = (StepperIndicator) findViewById(R.id.stepperIndicator);
        stepperIndicator.showLabels(false);
        stepperIndicator.setViewPager(mViewPager);
        // Called a second time with the adapter count minus one, that is 5 - 1 = 4.
        stepperIndicator.setViewPager(mViewPager, mViewPager.getAdapter().getCount() - 1);


    }

    @Override
    public void onNextPressed(Fragment currentfragment) {
        if (currentfragment instanceof SignUpStepOneFragment) {
            // The pager moves first, and then the number is put into the arguments of the step-one
            // fragment that reported Next.
            mViewPager.setCurrentItem(1, true);
            Bundle args = new Bundle();
            args.putString("mobileWithISDCode", myString);
            currentfragment.setArguments(args);
        }
        else if (currentfragment instanceof SignUpStepTwoFragment) {
            mViewPager.setCurrentItem(2, true);
        }
        else if (currentfragment instanceof SignUpStepThreeFragment) {
            mViewPager.setCurrentItem(3, true);
        }
        else if (currentfragment instanceof SignUpStepFourFragment) {
            mViewPager.setCurrentItem(4, true);
        }
        else if (currentfragment instanceof SignUpStepFiveFragment) {
            // On the last step the activity finishes right after the toast, so the user returns to
            // whatever screen started it.
            mViewPager.setCurrentItem(5, true);
            Toast.makeText(SignUPNewFlow.this, "You have successfully registered", Toast.LENGTH_SHORT).show();
            finish();
        }

        else {
            // Reached only by a fragment that is not one of the five step types.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onBackPressed(Fragment currentfragment) {

         // Back from step one matches no branch and does nothing; each later step goes to the page
         // before it.
         if (currentfragment instanceof SignUpStepTwoFragment) {
            mViewPager.setCurrentItem(0, true);
        }
        else if (currentfragment instanceof SignUpStepThreeFragment) {
             mViewPager.setCurrentItem(1, true);
         }
        else if (currentfragment instanceof SignUpStepFourFragment) {
             mViewPager.setCurrentItem(2, true);
         }
        else if (currentfragment instanceof SignUpStepFiveFragment) {
             mViewPager.setCurrentItem(3, true);
         }

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when no fragment for that position
                    // is held yet, so each step is normally created once. Both newInstance
                    // arguments are empty strings.
                    return SignUpStepOneFragment.newInstance("","");
                case 1:
                    return SignUpStepTwoFragment.newInstance("","");
                case 2:
                    return SignUpStepThreeFragment.newInstance("","");
                case 3:
                    return SignUpStepFourFragment.newInstance("","");
                case 4:
                    return SignUpStepFiveFragment.newInstance("","");
            }
            // Never reached for positions 0 to 4, the only range getCount allows.
            return null;
        }

        @Override
        public int getCount() {
            // Show 5 total pages.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same 0 to 4 order as getItem, and other positions return null.
            switch (position) {
                case 0:
                    return "First Level";
                case 1:
                    return "Second Level";
                case 2:
                    return "Third Level";
                case 3:
                    return "Fourth Level";
                case 4:
                    return "Finish";
            }
            return null;
        }
    }
}
