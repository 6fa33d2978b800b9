package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.Track;

/**
 * A simple contract between the <code>TidalAddToPlaylistFragment</code> and any class that implements it.
 */
public interface ITidalAddToPlaylistListener {
  /**
   * Add a <code>track</code> to a <code>playlist</code>.
   * @param playlist The playlist to which the <code>track</code> is added.
   * @param track The track to be added to a <code>playlist</code>.
   */
  void addToPlaylist(Playlist playlist, Track track);
}
