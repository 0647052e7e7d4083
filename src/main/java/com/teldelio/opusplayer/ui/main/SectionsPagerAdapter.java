/*
 * Supplies the two tab pages of the main screen and their titles, and serves as the
 * AdapterInterface that those pages receive. getItem builds a ListFragment for position 0 and a
 * FavoritesFragment for position 1, passing itself and the shared Ads, and keeps each page in a
 * field. refreshFragment reloads the stored favorites page from the database, so it relies on
 * getItem having created that page first.
 */
package com.teldelio.opusplayer.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.teldelio.opusplayer.AdapterInterface;
import com.teldelio.opusplayer.Ads;
import com.teldelio.opusplayer.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter implements AdapterInterface {

    /**
     * Indexed by page position, so its length must match the count returned by getCount.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    private final Context mContext;
    FavoritesFragment favoritesFragment;
    ListFragment listFragment;
   Ads ads;
    public SectionsPagerAdapter(Context context, FragmentManager fm, Ads ads) {
        super(fm);
        mContext = context;
        this.ads=ads;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.

        Fragment fragment = null;
        // Any position other than 0 or 1 leaves fragment null.
        switch (position) {
            case 0:
                listFragment= new ListFragment(this, ads);
                fragment = listFragment;
                break;
            case 1:
                favoritesFragment = new FavoritesFragment(this, ads);
                fragment = favoritesFragment;
                break;

        }

        return fragment;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position beyond 1 runs past TAB_TITLES and throws ArrayIndexOutOfBoundsException.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }


    @Override
    public void refreshFragment() {
        // Rebuilds the favorites list and its adapter from the database.
        favoritesFragment.getFavoritesList();


    }


    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
