package com.miretro.streammagic.library.tidal.browsing;

import com.miretro.streammagic.library.tidal.model.TidalMenuItem;

/**
 * Purpose: Defines the tree structure for menu items
 */

public interface ITidalMenuTree {
    /**
     * Root of the menu tree; children hang off the returned item.
     */
    TidalMenuItem getTopMenuItem();
}
