/*
 * ViewModel that keeps a page index, set through setIndex, across configuration changes.
 */
package com.teldelio.opusplayer.ui.main;

import androidx.lifecycle.ViewModel;

public class PageViewModel extends ViewModel {

    private int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
