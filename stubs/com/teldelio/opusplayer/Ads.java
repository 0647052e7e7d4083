/*
 * Stand-in for the ad service: it loads and shows no ad. The real app gets its interstitial ads
 * from an ad network that is not rebuilt here.
 */
package com.teldelio.opusplayer;

public class Ads {

    /** Would load and show an interstitial ad; this stand-in does nothing. */
    public void load_interad() {
    }
}
