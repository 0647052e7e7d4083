/*
 * Entry screen: it inflates activity_main, then fills the view_pager with a SectionsPagerAdapter
 * built from this activity, its support fragment manager and a new Ads object.
 */
package com.teldelio.opusplayer;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.teldelio.opusplayer.ui.main.SectionsPagerAdapter;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager(), new Ads()));
    }
}
