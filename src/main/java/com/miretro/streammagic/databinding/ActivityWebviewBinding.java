/*
 * Binds the web view screen: its root layout, progress bar, toolbar and WebView, built from
 * activity_webview. inflate creates the tree and delegates to bind. bind takes the root itself as
 * one field and looks up the other three in order, returning a holder or throwing with the first
 * absent ID. Loading pages and driving the progress bar are left to callers.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is the same object as rootView. bind takes it from the root rather than looking it
   * up, so it can never be the reported missing view.
   */
  @NonNull
  public final ConstraintLayout activityWebview;

  @NonNull
  public final ProgressBar activityWebviewProgressbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityWebview,
      @NonNull ProgressBar activityWebviewProgressbar, @NonNull Toolbar toolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.activityWebview = activityWebview;
    this.activityWebviewProgressbar = activityWebviewProgressbar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so the binding wraps the inflated root even when
    // it is added to parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when children are also missing. id is not yet set, but each break
      // follows an assignment to it, so the code below always has a value.
      ConstraintLayout activityWebview = (ConstraintLayout) rootView;

      id = R.id.activity_webview_progressbar;
      ProgressBar activityWebviewProgressbar = rootView.findViewById(id);
      if (activityWebviewProgressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The WebView is checked last. With the toolbar also absent, only the toolbar's ID is
      // reported.
      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((ConstraintLayout) rootView, activityWebview,
          activityWebviewProgressbar, toolbar, webview);
    }
    // getResourceName needs the ID to exist in the app's resources; otherwise it throws
    // Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
