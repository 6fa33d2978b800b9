/*
 * Callback contract through which child Tidal browsing screens ask their host to navigate: open a
 * category, folder, playlist, album or artist, run a typed search, or show favourites. The String
 * path arguments carry the path of the menu node being opened.
 */
package com.miretro.streammagic.library.tidal.browsing;

import com.miretro.streammagic.library.tidal.model.TidalMenuItem;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.Category;
import com.miretro.streammagic.tidal.model.Playlist;

public interface ITidalMenuBrowseListener {

    void browseTidalCategory(int select);

    void showTidalSearch();

    void showTidalLogout();

    void browseTidalFolder(TidalMenuItem folder);

    /**
     * TidalCategoryBrowseFragment calls this with the category's full path as it stands, without
     * the menu id appended.
     */
    void browseTidalPlaylists(String fullPath);

    void browseTidalPlaylist(Playlist playlist);

    /**
     * Called the same way as browseTidalPlaylists, with the category's full path.
     */
    void browseTidalAlbums(String fullPath);

    void browseTidalAlbum(Album album);

    void browseTidalUserPlaylists(String fullPath);

    /**
     * Called the same way as browseTidalPlaylists, with the category's full path.
     */
    void browseTidalTracks(String fullPath);

    void browseTidalArtists(String fullPath);

    void browseTidalArtist(Artist artist);

    void searchPlaylists(String searchQuery);

    void searchAlbums(String searchQuery);

    void searchTracks(String searchQuery);

    void searchArtists(String searchQuery);

    void  browseTidalMoodGenre(Category category);

    void browseTidalArtistAlbums(Artist artist);

    void browseTidalArtistTopTracks(Artist artist);

    void browseTidalArtistBio(Artist artist);

    void browseTidalFavoritePlaylists(String fullPath);

    void browseTidalFavoriteAlbums(String fullPath);

    void browseTidalFavoriteTracks(String fullPath);

    void browseTidalFavoriteArtists(String fullPath);
}
