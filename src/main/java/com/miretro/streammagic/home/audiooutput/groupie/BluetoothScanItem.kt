/*
 * Draws the row that starts a Bluetooth scan and makes the whole row behave visually like its
 * button. A touch listener on the root copies finger down and up onto the scan button's pressed
 * state.
 */
package com.miretro.streammagic.home.audiooutput.groupie

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemBluetoothScanBinding
import com.google.android.material.button.MaterialButton
import com.xwray.groupie.viewbinding.BindableItem

class BluetoothScanItem : BindableItem<ItemBluetoothScanBinding>() {

    /********************************* METHOD *****************************************/

    // Touches on the whole row drive the pressed state of the scan button
    @SuppressLint("ClickableViewAccessibility")
    override fun bind(binding: ItemBluetoothScanBinding, position: Int) {
        val scanButton: MaterialButton = binding.bluetoothScanButton
        binding.root.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    scanButton.isPressed = true
                }
                // CANCEL also clears the state, so a gesture taken over by a parent, such as a
                // scroll, does not leave the button looking pressed.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    scanButton.isPressed = false
                }
            }
            // Returning false leaves the event unconsumed, so the row's normal touch and click
            // processing still runs after the pressed state is updated.
            return@setOnTouchListener false
        }
    }

    override fun initializeViewBinding(view: View): ItemBluetoothScanBinding = ItemBluetoothScanBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_bluetooth_scan

}
