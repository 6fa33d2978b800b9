/*
 * Declares the data-binding type for the CBUS volume layout: a direction image plus value and
 * title texts, kept in final public fields. The inflate and bind factories pass this layout's id
 * to the ViewDataBinding helpers and return the result as this class. The overloads without a
 * component use DataBindingUtil's default component. Subclasses supply the views through the
 * protected constructor.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.miretro.streammagic.R;

public abstract class FragmentVolumeAdjustCbusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView volumeCbusAdjustDirectionImage;

  @NonNull
  public final TextView volumeCbusAdjustText;

  @NonNull
  public final TextView volumeCbusAdjustTextTitle;

  /**
   * Stores the three views after the base constructor receives the component, the root and the
   * observed-field count.
   */
  protected FragmentVolumeAdjustCbusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView volumeCbusAdjustDirectionImage, TextView volumeCbusAdjustText,
      TextView volumeCbusAdjustTextTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.volumeCbusAdjustDirectionImage = volumeCbusAdjustDirectionImage;
    this.volumeCbusAdjustText = volumeCbusAdjustText;
    this.volumeCbusAdjustTextTitle = volumeCbusAdjustTextTitle;
  }

  /**
   * Same as the four-argument inflate, using the default component.
   */
  @NonNull
  public static FragmentVolumeAdjustCbusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVolumeAdjustCbusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root, attaching it only if attachToRoot is true, and returns its
    // binding.
    return ViewDataBinding.<FragmentVolumeAdjustCbusBinding>inflateInternal(inflater, R.layout.fragment_volume_adjust_cbus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVolumeAdjustCbusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVolumeAdjustCbusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<FragmentVolumeAdjustCbusBinding>inflateInternal(inflater, R.layout.fragment_volume_adjust_cbus, null, false, component);
  }

  @NonNull
  public static FragmentVolumeAdjustCbusBinding bind(@NonNull View view) {
    // Binds an existing view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVolumeAdjustCbusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so it is cast to this type.
    return (FragmentVolumeAdjustCbusBinding)bind(component, view, R.layout.fragment_volume_adjust_cbus);
  }
}
