package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.Track;

import io.reactivex.Observable;

import kotlin.Pair;

/**
 * A contract for views from which a track can be added to a playlist.
 */
public interface ITidalAddToPlaylistView {

  /**
   * An observable on the adding of a track to a playlist.
   * @return An observable containing a <code>Pair</code> of <code>track</code> and <code>playlist</code> to which that
   * track is to be added.
   */
  Observable<Pair<Track,Playlist>> onAddTrackToPlaylist();

  /**
   * Show a dialog to allow selection of a playlist to which a track is to be added.
   * @param track The track to be added to a playlist.
   */
  void showAddTrackToPlaylist(Track track);

  /**
   * A successful addition to a playlist.
   */
  void showAddToPlaylistSuccess(String title, String addedTo);

  /**
   * A failed addition to a playlist.
   */
  void showAddToPlaylistFailure(String title, String addedTo);
}
