/*
 * Binds the add-to-playlist screen, whose top element is a scrolling container holding a toolbar,
 * a create item, a separator, a list, a progress bar and a no-content text. The inflate overloads
 * create the layout and pass its root to bind, which can also be used on a root inflated
 * elsewhere. The create item is a nested layout: bind finds its root by id and wraps it in
 * ItemQobuzFolderBinding, so callers reach its inner views through that object. Each view bind
 * cannot find ends the call with a NullPointerException naming its id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentQobuzAddToPlaylistBinding implements ViewBinding {
  /**
   * Top of the layout, a NestedScrollView, returned by getRoot with that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The same object as rootView; bind fills it by casting the root instead of searching by id.
   */
  @NonNull
  public final NestedScrollView addToPlaylistContainer;

  /**
   * Nested binding for the included create item, built by ItemQobuzFolderBinding.bind from the
   * view found at add_to_playlist_create_item.
   */
  @NonNull
  public final ItemQobuzFolderBinding addToPlaylistCreateItem;

  @NonNull
  public final TextView addToPlaylistNoContentTextView;

  @NonNull
  public final ProgressBar addToPlaylistProgressBar;

  @NonNull
  public final RecyclerView addToPlaylistRecyclerView;

  /**
   * Kept as a plain View, so any view class at add_to_playlist_separator is accepted.
   */
  @NonNull
  public final View addToPlaylistSeparator;

  @NonNull
  public final Toolbar addToPlaylistToolbar;

  private FragmentQobuzAddToPlaylistBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView addToPlaylistContainer,
      @NonNull ItemQobuzFolderBinding addToPlaylistCreateItem,
      @NonNull TextView addToPlaylistNoContentTextView,
      @NonNull ProgressBar addToPlaylistProgressBar,
      @NonNull RecyclerView addToPlaylistRecyclerView, @NonNull View addToPlaylistSeparator,
      @NonNull Toolbar addToPlaylistToolbar) {
    this.rootView = rootView;
    this.addToPlaylistContainer = addToPlaylistContainer;
    this.addToPlaylistCreateItem = addToPlaylistCreateItem;
    this.addToPlaylistNoContentTextView = addToPlaylistNoContentTextView;
    this.addToPlaylistProgressBar = addToPlaylistProgressBar;
    this.addToPlaylistRecyclerView = addToPlaylistRecyclerView;
    this.addToPlaylistSeparator = addToPlaylistSeparator;
    this.addToPlaylistToolbar = addToPlaylistToolbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true the inflater would return the parent, and bind would
    // look for these ids under the wrong view.
    View root = inflater.inflate(R.layout.fragment_qobuz_add_to_playlist, parent, false);
    // A true flag with a null parent ends in a NullPointerException, since addView is called on
    // the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzAddToPlaylistBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Failed lookups break out of this labeled block past the return, leaving id set to the id
    // that was not found.
    missingId: {
      // Cast before any id is assigned, so a root that is not a NestedScrollView throws a
      // ClassCastException instead of the missing-view error.
      NestedScrollView addToPlaylistContainer = (NestedScrollView) rootView;

      // Only the included layout's root is located here; its inner views are resolved by the
      // nested bind below.
      id = R.id.add_to_playlist_create_item;
      View addToPlaylistCreateItem = rootView.findViewById(id);
      if (addToPlaylistCreateItem == null) {
        break missingId;
      }
      // Runs only after the create item was found, so the nested bind always receives a non-null
      // view; any failure inside it comes from ItemQobuzFolderBinding itself.
      ItemQobuzFolderBinding binding_addToPlaylistCreateItem = ItemQobuzFolderBinding.bind(addToPlaylistCreateItem);

      // The order sets which gap is reported: if the create item and the no-content text are both
      // absent, the error names add_to_playlist_create_item and nothing further is searched.
      id = R.id.add_to_playlist_no_content_textView;
      TextView addToPlaylistNoContentTextView = rootView.findViewById(id);
      if (addToPlaylistNoContentTextView == null) {
        break missingId;
      }

      id = R.id.add_to_playlist_progressBar;
      ProgressBar addToPlaylistProgressBar = rootView.findViewById(id);
      if (addToPlaylistProgressBar == null) {
        break missingId;
      }

      id = R.id.add_to_playlist_recyclerView;
      RecyclerView addToPlaylistRecyclerView = rootView.findViewById(id);
      if (addToPlaylistRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_to_playlist_separator;
      View addToPlaylistSeparator = rootView.findViewById(id);
      if (addToPlaylistSeparator == null) {
        break missingId;
      }

      id = R.id.add_to_playlist_toolbar;
      Toolbar addToPlaylistToolbar = rootView.findViewById(id);
      if (addToPlaylistToolbar == null) {
        break missingId;
      }

      // The root fills both rootView and addToPlaylistContainer, and the nested binding is stored
      // in place of the raw create-item view.
      return new FragmentQobuzAddToPlaylistBinding((NestedScrollView) rootView,
          addToPlaylistContainer, binding_addToPlaylistCreateItem, addToPlaylistNoContentTextView,
          addToPlaylistProgressBar, addToPlaylistRecyclerView, addToPlaylistSeparator,
          addToPlaylistToolbar);
    }
    // The message carries the full package:id/entry name, for example ending in
    // id/add_to_playlist_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
