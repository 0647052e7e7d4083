/*
 * A ListAdapter subclass that adds nothing, passing its ads, items and context straight to the
 * parent.
 */
package com.teldelio.opusplayer;

import android.content.Context;

import java.util.List;

public class FavoritesAdapter extends ListAdapter {

    public FavoritesAdapter(Ads ads, List<ListItem> listItems, Context context) {
        super(ads, listItems, context);
    }
}
