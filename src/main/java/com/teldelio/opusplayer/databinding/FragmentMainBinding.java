package com.teldelio.opusplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldelio.opusplayer.R;

/**
 * View binding of the fragment_main layout, written by hand as no generator makes it here.
 */
public final class FragmentMainBinding {

    private final View rootView;

    private FragmentMainBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentMainBinding(inflater.inflate(R.layout.fragment_main, parent, attachToParent));
    }
}
