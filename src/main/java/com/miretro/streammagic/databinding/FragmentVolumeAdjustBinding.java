/*
 * Declares the data-binding type for the volume adjust layout, with public fields for the slider,
 * the value text and the down and up icons, each set once in the constructor. Every factory passes
 * this layout's id through the ViewDataBinding helpers. The overloads without a component fill in
 * DataBindingUtil's default component. FragmentVolumeAdjustBindingImpl supplies the views and the
 * rebinding logic.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.miretro.streammagic.R;

public abstract class FragmentVolumeAdjustBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar volumeAdjustSlider;

  @NonNull
  public final TextView volumeAdjustText;

  @NonNull
  public final ImageView volumeDown;

  @NonNull
  public final ImageView volumeUp;

  /**
   * _localFieldCount is passed to the base class as the number of observed fields;
   * FragmentVolumeAdjustBindingImpl passes zero.
   */
  protected FragmentVolumeAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar volumeAdjustSlider, TextView volumeAdjustText, ImageView volumeDown,
      ImageView volumeUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.volumeAdjustSlider = volumeAdjustSlider;
    this.volumeAdjustText = volumeAdjustText;
    this.volumeDown = volumeDown;
    this.volumeUp = volumeUp;
  }

  /**
   * Equivalent to the four-argument overload, using the default component.
   */
  @NonNull
  public static FragmentVolumeAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVolumeAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, and the helper inflates this layout resource and
    // returns the binding made for it.
    return ViewDataBinding.<FragmentVolumeAdjustBinding>inflateInternal(inflater, R.layout.fragment_volume_adjust, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVolumeAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVolumeAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, passing the component the caller gave.
    return ViewDataBinding.<FragmentVolumeAdjustBinding>inflateInternal(inflater, R.layout.fragment_volume_adjust, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default component.
   */
  @NonNull
  public static FragmentVolumeAdjustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVolumeAdjustBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding for this layout id, so the result is cast to this
    // type.
    return (FragmentVolumeAdjustBinding)bind(component, view, R.layout.fragment_volume_adjust);
  }
}
