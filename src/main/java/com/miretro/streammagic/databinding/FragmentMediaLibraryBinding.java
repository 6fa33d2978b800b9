/*
 * Binds the media library layout, whose only view is its root FrameLayout. No child lookup is
 * done, so bind cannot fail on a missing ID. The same frame is exposed as both the root and
 * mediaLibraryContainer.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

import java.util.Objects;

public final class FragmentMediaLibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mediaLibraryContainer;

  private FragmentMediaLibraryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mediaLibraryContainer) {
    this.rootView = rootView;
    this.mediaLibraryContainer = mediaLibraryContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is kept false so the inflated frame, not the
    // parent, is returned. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_media_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLibraryBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message "rootView" when given null.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not a FrameLayout; the field is the root itself.
    FrameLayout mediaLibraryContainer = (FrameLayout) rootView;

    return new FragmentMediaLibraryBinding((FrameLayout) rootView, mediaLibraryContainer);
  }
}
