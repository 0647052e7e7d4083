/*
 * A one-method contract whose refreshFragment takes no arguments and returns nothing.
 */
package com.teldelio.opusplayer;

public interface AdapterInterface {
    void refreshFragment();
}
