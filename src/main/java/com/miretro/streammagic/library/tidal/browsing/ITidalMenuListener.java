/*
 * Click callback that reports a menu row by its adapter position.
 */
package com.miretro.streammagic.library.tidal.browsing;

public interface ITidalMenuListener {
    void onItemClick(int position);
}
