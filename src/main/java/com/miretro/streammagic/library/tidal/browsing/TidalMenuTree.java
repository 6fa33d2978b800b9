/*
 * Parses the TIDAL menu hierarchy once from a bundled JSON asset and shares its root item through
 * a process-wide singleton.
 */
package com.miretro.streammagic.library.tidal.browsing;

import android.content.res.AssetManager;

import com.miretro.streammagic.library.tidal.model.TidalMenuItem;
import com.miretro.streammagic.utils.Utils;

public class TidalMenuTree implements ITidalMenuTree {
    private static final String MENU_FILE = "TidalMenuTree.json";

    private TidalMenuItem topMenuItem;

    public TidalMenuTree(AssetManager assetManager) {
        // The whole tree is read into a single root TidalMenuItem here.
        topMenuItem = Utils.jsonAssetFileToObject(assetManager, MENU_FILE, TidalMenuItem.class);
    }

    private static TidalMenuTree instance;

    /**
     * Only the first call builds the tree; later calls are ignored even with a different
     * AssetManager, and getInstance returns null until this has run.
     */
    public static void init(AssetManager assetManager) {
        if (instance == null) {
            instance = new TidalMenuTree(assetManager);
        }
    }

    public static TidalMenuTree getInstance() {
        return instance;
    }

    @Override
    public TidalMenuItem getTopMenuItem() {
        return topMenuItem;
    }
}
