package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.tidal.model.response.TidalErrorBody;

/**
 * Callbacks for errors from TIDAL requests.
 */
public interface ITidalErrorListener {
  /**
   * Callback in the event of a network error.
   */
  void onTidalNetworkError();
  /**
   * Callback in the event of a miscellaneous error.
   */
  void onTidalMiscError();
  /**
   * Callback in the event of an HTTP error.
   * @param error the error message received from TIDAL
   */
  void onTidalHttpError(TidalErrorBody error);
}
