/*
 * Binds a paired Bluetooth output row with a radio button for choosing the device and an image
 * button for forgetting it. Taps are not acted on here. Each tap pushes this row's AudioOutput
 * into the matching PublishSubject, and the owner of that subject decides what happens. Both
 * subjects default to null, in which case the row still draws but its taps go nowhere.
 */
package com.miretro.streammagic.home.audiooutput.groupie

import android.annotation.SuppressLint
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemBluetoothOutputBinding
import com.miretro.streammagic.smoip.model.AudioOutput
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.subjects.PublishSubject

class BluetoothOutputItem(
    private val audioOutput: AudioOutput,
    private val outputPublishSubject: PublishSubject<AudioOutput>? = null,
    private val forgetDevicePublishSubject: PublishSubject<AudioOutput>? = null
) : BindableItem<ItemBluetoothOutputBinding>() {

    /********************************* METHOD *****************************************/

    @SuppressLint("CheckResult")
    override fun bind(binding: ItemBluetoothOutputBinding, position: Int) {
        binding.bluetoothOutputRadioButton.text = audioOutput.name_locale ?: audioOutput.name
        // A null current is shown as unchecked.
        binding.bluetoothOutputRadioButton.isChecked = audioOutput.current ?: false

        // Action when click on device name
        binding.bluetoothOutputRadioButton.clicks().subscribe {
            outputPublishSubject?.onNext(audioOutput)
        }

        // Action when click on device forget
        binding.bluetoothOutputImageButton.clicks().subscribe {
            // This emits the same AudioOutput object as a radio tap, so only the choice of subject
            // tells the two actions apart.
            forgetDevicePublishSubject?.onNext(audioOutput)
        }
    }

    override fun initializeViewBinding(view: View): ItemBluetoothOutputBinding = ItemBluetoothOutputBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_bluetooth_output

}
