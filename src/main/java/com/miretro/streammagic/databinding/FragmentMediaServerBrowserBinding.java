/*
 * Binds the media server browser layout. The root ConstraintLayout doubles as
 * serversAndServicesContainer, and the one child looked up is a RecyclerView. If that
 * RecyclerView's ID is absent under the root, bind throws a NullPointerException naming it, so a
 * returned binding always holds a list. Both inflate methods end in bind.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentMediaServerBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout serversAndServicesContainer;

  @NonNull
  public final RecyclerView upnpServerBrowserRecyclerview;

  private FragmentMediaServerBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout serversAndServicesContainer,
      @NonNull RecyclerView upnpServerBrowserRecyclerview) {
    this.rootView = rootView;
    this.serversAndServicesContainer = serversAndServicesContainer;
    this.upnpServerBrowserRecyclerview = upnpServerBrowserRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaServerBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaServerBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater stays false so the inflated root is returned.
    // Attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_media_server_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaServerBrowserBinding bind(@NonNull View rootView) {
    // Breaks out of the labelled block with the ID of the first missing view.
    int id;
    missingId: {
      // Uses the root itself, so this step needs no ID check; a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout serversAndServicesContainer = (ConstraintLayout) rootView;

      // findViewById searches the root and all its descendants, so the RecyclerView may sit at any
      // depth.
      id = R.id.upnp_server_browser_recyclerview;
      RecyclerView upnpServerBrowserRecyclerview = rootView.findViewById(id);
      if (upnpServerBrowserRecyclerview == null) {
        break missingId;
      }

      return new FragmentMediaServerBrowserBinding((ConstraintLayout) rootView,
          serversAndServicesContainer, upnpServerBrowserRecyclerview);
    }
    // Reached only by the break above, so id always holds the RecyclerView's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
