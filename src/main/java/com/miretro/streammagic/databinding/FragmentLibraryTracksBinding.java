/*
 * Wraps the library track list layout as typed view references. Callers inflate the layout through
 * either inflate method, or pass an existing root to bind. bind treats the root itself as the
 * outer container and finds thirteen descendants by ID, in alphabetical order of their IDs. It
 * stops at the first one that is absent and throws with that view's resource name. Several of
 * these views are grouped into empty, loading and message layouts. Those layouts are separate
 * fields, so a caller can reach a group and its contents independently.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentLibraryTracksBinding implements ViewBinding {
  /**
   * Same object as libraryTracksContainer; the two fields only differ in access.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind assigns the cast root here, so it can never be the cause of a
   * missing-view failure.
   */
  @NonNull
  public final ConstraintLayout libraryTracksContainer;

  @NonNull
  public final ImageView libraryTracksEmptyImageView;

  @NonNull
  public final ConstraintLayout libraryTracksEmptyLayout;

  @NonNull
  public final TextView libraryTracksEmptyTextView;

  @NonNull
  public final ConstraintLayout libraryTracksLoadingContainer;

  @NonNull
  public final ProgressBar libraryTracksLoadingProgressbar;

  @NonNull
  public final TextView libraryTracksLoadingTextview;

  @NonNull
  public final MaterialButton libraryTracksMessageButton;

  @NonNull
  public final ConstraintLayout libraryTracksMessageLayout;

  @NonNull
  public final TextView libraryTracksMessageTextView;

  @NonNull
  public final TextView libraryTracksPathTextView;

  @NonNull
  public final ProgressBar libraryTracksProgressBar;

  @NonNull
  public final RecyclerView libraryTracksRecyclerView;

  @NonNull
  public final SearchView libraryTracksSearchView;

  /**
   * Private; bind is the only caller, and it passes the cast root twice, once as rootView and once
   * as libraryTracksContainer.
   */
  private FragmentLibraryTracksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout libraryTracksContainer,
      @NonNull ImageView libraryTracksEmptyImageView,
      @NonNull ConstraintLayout libraryTracksEmptyLayout,
      @NonNull TextView libraryTracksEmptyTextView,
      @NonNull ConstraintLayout libraryTracksLoadingContainer,
      @NonNull ProgressBar libraryTracksLoadingProgressbar,
      @NonNull TextView libraryTracksLoadingTextview,
      @NonNull MaterialButton libraryTracksMessageButton,
      @NonNull ConstraintLayout libraryTracksMessageLayout,
      @NonNull TextView libraryTracksMessageTextView, @NonNull TextView libraryTracksPathTextView,
      @NonNull ProgressBar libraryTracksProgressBar,
      @NonNull RecyclerView libraryTracksRecyclerView,
      @NonNull SearchView libraryTracksSearchView) {
    this.rootView = rootView;
    this.libraryTracksContainer = libraryTracksContainer;
    this.libraryTracksEmptyImageView = libraryTracksEmptyImageView;
    this.libraryTracksEmptyLayout = libraryTracksEmptyLayout;
    this.libraryTracksEmptyTextView = libraryTracksEmptyTextView;
    this.libraryTracksLoadingContainer = libraryTracksLoadingContainer;
    this.libraryTracksLoadingProgressbar = libraryTracksLoadingProgressbar;
    this.libraryTracksLoadingTextview = libraryTracksLoadingTextview;
    this.libraryTracksMessageButton = libraryTracksMessageButton;
    this.libraryTracksMessageLayout = libraryTracksMessageLayout;
    this.libraryTracksMessageTextView = libraryTracksMessageTextView;
    this.libraryTracksPathTextView = libraryTracksPathTextView;
    this.libraryTracksProgressBar = libraryTracksProgressBar;
    this.libraryTracksRecyclerView = libraryTracksRecyclerView;
    this.libraryTracksSearchView = libraryTracksSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryTracksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's own layout_width and layout_height get no parent params to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater stays false so the call returns the inflated root,
    // not the parent. Any attaching is done just below with addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_library_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryTracksBinding bind(@NonNull View rootView) {
    // Breaks out of the labelled block with the ID of the first missing view.
    int id;
    missingId: {
      // The cast throws ClassCastException before any lookup if the layout's top element is not a
      // ConstraintLayout.
      ConstraintLayout libraryTracksContainer = (ConstraintLayout) rootView;

      // id is overwritten before every search, so after a break it names the view that failed. If
      // the empty image and empty layout are found but the empty text view is not, the message
      // names the empty text view, and the ten later views are not searched.
      id = R.id.library_tracks_empty_imageView;
      ImageView libraryTracksEmptyImageView = rootView.findViewById(id);
      if (libraryTracksEmptyImageView == null) {
        break missingId;
      }

      id = R.id.library_tracks_empty_layout;
      ConstraintLayout libraryTracksEmptyLayout = rootView.findViewById(id);
      if (libraryTracksEmptyLayout == null) {
        break missingId;
      }

      id = R.id.library_tracks_empty_textView;
      TextView libraryTracksEmptyTextView = rootView.findViewById(id);
      if (libraryTracksEmptyTextView == null) {
        break missingId;
      }

      id = R.id.library_tracks_loading_container;
      ConstraintLayout libraryTracksLoadingContainer = rootView.findViewById(id);
      if (libraryTracksLoadingContainer == null) {
        break missingId;
      }

      id = R.id.library_tracks_loading_progressbar;
      ProgressBar libraryTracksLoadingProgressbar = rootView.findViewById(id);
      if (libraryTracksLoadingProgressbar == null) {
        break missingId;
      }

      id = R.id.library_tracks_loading_textview;
      TextView libraryTracksLoadingTextview = rootView.findViewById(id);
      if (libraryTracksLoadingTextview == null) {
        break missingId;
      }

      id = R.id.library_tracks_message_button;
      MaterialButton libraryTracksMessageButton = rootView.findViewById(id);
      if (libraryTracksMessageButton == null) {
        break missingId;
      }

      id = R.id.library_tracks_message_layout;
      ConstraintLayout libraryTracksMessageLayout = rootView.findViewById(id);
      if (libraryTracksMessageLayout == null) {
        break missingId;
      }

      id = R.id.library_tracks_message_textView;
      TextView libraryTracksMessageTextView = rootView.findViewById(id);
      if (libraryTracksMessageTextView == null) {
        break missingId;
      }

      id = R.id.library_tracks_path_textView;
      TextView libraryTracksPathTextView = rootView.findViewById(id);
      if (libraryTracksPathTextView == null) {
        break missingId;
      }

      id = R.id.library_tracks_progressBar;
      ProgressBar libraryTracksProgressBar = rootView.findViewById(id);
      if (libraryTracksProgressBar == null) {
        break missingId;
      }

      id = R.id.library_tracks_recyclerView;
      RecyclerView libraryTracksRecyclerView = rootView.findViewById(id);
      if (libraryTracksRecyclerView == null) {
        break missingId;
      }

      id = R.id.library_tracks_searchView;
      SearchView libraryTracksSearchView = rootView.findViewById(id);
      if (libraryTracksSearchView == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups returned non-null, which upholds the non-null
      // annotation on each field.
      return new FragmentLibraryTracksBinding((ConstraintLayout) rootView, libraryTracksContainer,
          libraryTracksEmptyImageView, libraryTracksEmptyLayout, libraryTracksEmptyTextView,
          libraryTracksLoadingContainer, libraryTracksLoadingProgressbar,
          libraryTracksLoadingTextview, libraryTracksMessageButton, libraryTracksMessageLayout,
          libraryTracksMessageTextView, libraryTracksPathTextView, libraryTracksProgressBar,
          libraryTracksRecyclerView, libraryTracksSearchView);
    }
    // The numeric ID is converted to its resource name so the message identifies the view. Note
    // that this throws NullPointerException rather than a more specific exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
