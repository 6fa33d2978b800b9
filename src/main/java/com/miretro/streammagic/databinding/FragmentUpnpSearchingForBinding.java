/*
 * Holds the progress bar and text view of the UPnP search layout, which is rooted at a
 * ConstraintLayout. Both inflate overloads end in bind: the one-argument form passes no parent and
 * does not attach, while the other inflates against the given parent and attaches by hand if
 * asked. bind finds the progress bar first, then the text view, and throws with the resource name
 * of the first view that is missing.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentUpnpSearchingForBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar upnpSearchProgressBar;

  @NonNull
  public final TextView upnpSearchTextView;

  private FragmentUpnpSearchingForBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar upnpSearchProgressBar, @NonNull TextView upnpSearchTextView) {
    this.rootView = rootView;
    this.upnpSearchProgressBar = upnpSearchProgressBar;
    this.upnpSearchTextView = upnpSearchTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpnpSearchingForBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and calling addView separately keeps the choice of attaching
   * here. A true flag with a null parent throws at addView.
   */
  @NonNull
  public static FragmentUpnpSearchingForBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upnp_searching_for, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpnpSearchingForBinding bind(@NonNull View rootView) {
    int id;
    // The return at the end of this labeled block is reached only when both lookups succeed. Any
    // null jumps to the lines after the block.
    missingId: {
      id = R.id.upnp_search_progressBar;
      ProgressBar upnpSearchProgressBar = rootView.findViewById(id);
      if (upnpSearchProgressBar == null) {
        break missingId;
      }

      id = R.id.upnp_search_textView;
      TextView upnpSearchTextView = rootView.findViewById(id);
      if (upnpSearchTextView == null) {
        break missingId;
      }

      return new FragmentUpnpSearchingForBinding((ConstraintLayout) rootView, upnpSearchProgressBar,
          upnpSearchTextView);
    }
    // id still holds the failing lookup. For example, if the progress bar exists but the text view
    // does not, this names the text view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
