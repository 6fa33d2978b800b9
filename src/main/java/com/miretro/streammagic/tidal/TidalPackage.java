/*
 * Builds the shared Tidal client control point for the given cache directory, then calls
 * TidalAuthManager.getInstance() and discards the result.
 */
package com.miretro.streammagic.tidal;

import java.io.File;

public class TidalPackage
{
    //----------------------------------------------------------------------------------------------
    // Public Methods (Static)
    //----------------------------------------------------------------------------------------------

    public static void init(File cacheDir)
    {
        TidalClientControlPoint.init(cacheDir);
        TidalAuthManager.getInstance();
    }
}
