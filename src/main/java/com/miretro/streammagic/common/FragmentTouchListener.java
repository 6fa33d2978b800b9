/*
 * Single-method callback that hands a touch MotionEvent to whatever implements onFragmentTouch.
 */
package com.miretro.streammagic.common;

import android.view.MotionEvent;

public interface FragmentTouchListener {
    void onFragmentTouch(MotionEvent ev);
}
