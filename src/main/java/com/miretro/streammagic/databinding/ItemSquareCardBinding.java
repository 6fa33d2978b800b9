/*
 * Gives typed access to the square card layout. inflate builds the tree, and bind finds an image
 * view, a MaterialCardView and a text view by ID under a ConstraintLayout root. It keeps them in
 * final fields of one binding, and any missing view ends binding with an exception.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

/**
 * A view binding class to gain direct programmatic access to the UI widgets of layout file
 * 'item_square_card.xml'.
 */
@SuppressWarnings("all") // Suppress lint and Android Studio warnings.
public final class ItemSquareCardBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up anywhere under the root, not just among its direct children, since findViewById
   * searches the whole subtree.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCardView squareCardArtwork;

  @NonNull
  public final TextView text;

  /**
   * Private; bind is the only way in, and it passes nothing null.
   */
  private ItemSquareCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull MaterialCardView squareCardArtwork, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.squareCardArtwork = squareCardArtwork;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent adds the root afterwards, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.item_square_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareCardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // image, square_card_artwork and text are checked in that order, and the first missing one is
    // named in the exception.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.square_card_artwork;
      MaterialCardView squareCardArtwork = rootView.findViewById(id);
      if (squareCardArtwork == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast can still throw ClassCastException if the layout's root is not a
      // ConstraintLayout, even after all three views were found.
      return new ItemSquareCardBinding((ConstraintLayout) rootView, image, squareCardArtwork, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
