/*
 * A full-screen dialog for editing the EQ: seven sliders, a preset chip group, an on/off switch, a
 * save button and toolbar delete/tick icons. User actions reach EqPresenter as observables. Slider
 * moves, menu taps and chip close icons are pushed through PublishSubjects, and the switch and
 * buttons are exposed through rxbinding. The presenter drives the UI back through the View
 * methods. It is attached in onResume and detached in onPause. Sliders work in scaled units: a dB
 * gain is divided by a sign-dependent multiplier from LocalConfig, so each side of zero can have
 * its own dB per step.
 */
package com.miretro.streammagic.home.audiosettings.eq

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.common.WebviewActivity
import com.miretro.streammagic.data.config.local.LocalConfig
import com.miretro.streammagic.databinding.FragmentEqBinding
import com.miretro.streammagic.extensions.roundToStep
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.extensions.toDoubleAndRound
import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.miretro.streammagic.home.audiosettings.eq.model.EqSaveStatus
import com.miretro.streammagic.home.audiosettings.eq.presets.EqPresetsRepository
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.smoip.model.EqBand
import com.miretro.streammagic.smoip.model.UserEq
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * EqFragment is a [DialogFragment] which displays the Equalizer UI to allow the user to adjust
 * the system EQ.
 */
class EqFragment : VolumeButtonDialogFragment(), EqPresenter.View, IEqSaveDialogListener, Toolbar.OnMenuItemClickListener {

    companion object {
        const val TAG = "EqFragment"

        /**
         * @return a new instance of [EqFragment]
         */
        fun newInstance(): EqFragment {
            return EqFragment()
        }
    }

    /**
     * These subjects turn listener callbacks into the streams the presenter reads; a
     * PublishSubject does not replay, so events emitted while nothing is subscribed are lost.
     */
    private val userEqBandPublishSubject: PublishSubject<EqBand> = PublishSubject.create()
    private val deleteClicksPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val deletePresetPublishSubject: PublishSubject<EqPreset> = PublishSubject.create()
    private val tickClicksPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Cleared in onDestroyView; every use goes through ?., so view calls made after that do
     * nothing.
     */
    private var binding: FragmentEqBinding? = null
    private var eqSaveDialog: EqSaveDialog? = null
    private val presenter = EqPresenter()

    /**
     * Position in this list is the band index: slider i both emits and displays band i.
     */
    private var sliders = arrayListOf<Slider>()

    /**
     * Stays null until updatePresets runs, so edit-mode, enable and checked-chip updates before
     * then have no effect.
     */
    private var chips: List<EqChip>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog

        binding = FragmentEqBinding.inflate(inflater, container, false)

        // Both menus inflate into the one toolbar menu, which is what lets showDeleteIcon and
        // showTickIcon find eq_delete and eq_tick by id.
        binding?.eqToolbar?.apply {
            inflateMenu(R.menu.eq_delete_menu)
            inflateMenu(R.menu.eq_tick_menu)
            setNavigationOnClickListener { dismiss() }
        }

        // Set the sliders
        binding?.let {
            sliders = arrayListOf(
                it.eqSlider0,
                it.eqSlider1,
                it.eqSlider2,
                it.eqSlider3,
                it.eqSlider4,
                it.eqSlider5,
                it.eqSlider6
            )
        }
        sliders.forEachIndexed { index, slider ->
            val config = LocalConfig.get()
            slider.value = 0f
            // Each end of the range is scaled by its own multiplier; for example, a min gain of
            // -12 dB with a negative multiplier of 2 gives valueFrom -6.
            slider.valueFrom = config.eqMinGain_dB / config.eqNegativeStepMultiplier
            slider.valueTo = config.eqMaxGain_dB / config.eqPositiveStepMultiplier
            slider.stepSize = LocalConfig.get().eqDefaultStep_dB
            // The label shows the converted dB gain rather than the raw slider position.
            slider.setLabelFormatter { sliderToGain(slider.value).toString() }
            // The fromUser check stops values set by setUserEq from being sent back to the
            // presenter as user edits.
            slider.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    val gain = sliderToGain(value)
                    Log.d(TAG, "SLIDER (userEq) [$index] $value gain=$gain")
                    userEqBandPublishSubject.onNext(EqBand(index, gain = gain))
                }
            }
        }

        binding?.eqChipGroup?.isSingleSelection = true
        binding?.eqToolbar?.setOnMenuItemClickListener(this)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onSliderChanges(): Observable<EqBand> = userEqBandPublishSubject

    override fun onSwitchChanges(): Observable<Boolean>? = binding?.eqSwitch?.checkedChanges()

    override fun onSaveClicks(): Observable<Unit>? = binding?.eqSaveButton?.clicks()

    override fun onLearnMoreClicks(): Observable<Unit>? = binding?.eqLearnMoreButton?.clicks()

    override fun onDeleteClicks(): Observable<Unit> = deleteClicksPublishSubject

    override fun onTickClicks(): Observable<Unit> = tickClicksPublishSubject

    override fun onDeletePresetClicks(): Observable<EqPreset> = deletePresetPublishSubject

    override fun setUserEq(userEq: UserEq) {
        Log.d(TAG, "setUserEq $userEq sliders=${userEq.bands?.map { gainToSlider(it.gain ?: 0f) }}")
        // Extra bands beyond the seven sliders are ignored. If there are fewer bands, the
        // remaining sliders keep their previous value. A null gain is shown as 0 dB.
        sliders.forEachIndexed { index, slider ->
            userEq.bands?.let {
                if (index < it.size) slider.value = gainToSlider(it[index].gain ?: 0f)
            }
        }
    }

    override fun setSwitchChecked(checked: Boolean) {
        binding?.eqSwitch?.isChecked = checked
    }

    override fun setSaveButtonEnabled(enabled: Boolean) {
        binding?.eqSaveButton?.isEnabled = enabled
    }

    override fun showUserEqSwitch(show: Boolean) {
        Log.d(TAG, "showUserEqSwitch $show")
        binding?.eqSwitch?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSaveDialog() {
        // A new dialog is created on each call and shown in the child fragment manager; the field
        // keeps only the latest one.
        eqSaveDialog = EqSaveDialog()
        eqSaveDialog?.show(childFragmentManager, TAG)
    }

    override fun showErrorLimitExceeded() {
        context?.let {
            val alertDialog = MaterialAlertDialogBuilder(it, R.style.MaterialAlertDialog_MyTheme)
                .setMessage(getString(R.string.eq_save_error_limit_exceeded))
                .setPositiveButton(R.string.button_ok) { _, _ -> }.create()
            alertDialog.showWithTextStyle()
        }
    }

    override fun showDeleteIcon(show: Boolean) {
        binding?.eqToolbar?.menu?.findItem(R.id.eq_delete)?.isVisible = show
    }

    override fun showTickIcon(show: Boolean) {
        binding?.eqToolbar?.menu?.findItem(R.id.eq_tick)?.isVisible = show
    }

    override fun updatePresets(presets: List<EqPreset>) {
        binding?.eqChipGroup?.apply {
            // Chips are rebuilt from the repository's current preset value, and a missing value
            // leaves chips null and the group empty. The new chips start unchecked and without
            // close icons.
            chips = EqPresetsRepository.presets().value?.map { eqPreset -> getChip(context, eqPreset) }
            removeAllViews()
            chips?.let { it.forEach { chip -> addView(chip) } }
        }
    }

    override fun updateChipsForEditMode(isEditMode: Boolean) {
        chips?.forEach { chip ->
            // only the custom chip should be closeable
            if (chip.eqPreset.id == EqPresetId.CUSTOM.toString()) {
                chip.isCloseIconVisible = isEditMode
            }

            // no chip should be checked
            if (isEditMode) {
                chip.isChecked = false
            }

            // ensure chips clickable when edit mode not enabled.
            chip.isClickable = !isEditMode
        }
    }

    override fun updateCheckedChip(userEq: UserEq) {
        // A chip is checked only when the whole list of gains matches in size, order and exact
        // value. For example, a single band differing by 0.1 dB unchecks it. If two presets have
        // identical gains, both are set checked.
        val gains = userEq.bands?.map { it.gain }
        chips?.forEach { chip ->
            val chipGains = chip.eqPreset.bands?.map { it.gain }
            chip.isChecked = gains == chipGains
        }
    }

    private fun getChip(context: Context, eqPreset: EqPreset): EqChip {
        return EqChip(context, eqPreset).apply {
            typeface = ResourcesCompat.getFont(context, R.font.ca_font_family)
            isCheckable = true
            setChipBackgroundColorResource(R.color.color_eq_chip)
            isCheckedIconVisible = false

            // A tap sends the preset's bands straight to the audio controller rather than through
            // the presenter. Nothing here moves the sliders, and a preset with null bands does
            // nothing.
            setOnClickListener {
                Log.d(TAG, "CLICK ${eqPreset.id}")
                eqPreset.bands?.let { bands ->
                    // a preset has been selected
                    StreamMagicHome.audioController.setUserEq(bands)
                }
            }

            // Context.getColor needs API 23, so older devices keep the default chip text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The empty state set matches any state, so it must stay after state_checked to
                // act as the fallback.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                )
                val colors = intArrayOf(
                    context.getColor(R.color.color_on_checked_chip),
                    context.getColor(R.color.color_on_surface)
                )
                val colorStateList = ColorStateList(states, colors)
                setTextColor(colorStateList)
            }

            setOnCloseIconClickListener {
                // a preset has been deleted
                Log.d(TAG, "CLOSE ${eqPreset.id}")
                // Deletion is only reported to the presenter here; the chip stays until presets
                // are updated.
                deletePresetPublishSubject.onNext(eqPreset)
            }
        }
    }

    /**
     * Converts a slider value into the matching gain in dB,
     * rounded to one decimal place.
     */
    private fun sliderToGain(value: Float): Float {
        val config = LocalConfig.get()
        // The sign of the slider value picks the multiplier. For example, slider 3 with a positive
        // multiplier of 1.5 gives 4.5 dB, and slider -2 with a negative multiplier of 2 gives -4.0
        // dB.
        val multiplier = if (value >= 0f) config.eqPositiveStepMultiplier else config.eqNegativeStepMultiplier
        return (value * multiplier).toDoubleAndRound(1).toFloat()
    }

    /**
     * Converts a gain value in dB to the nearest usable slider value.
     */
    private fun gainToSlider(value: Float): Float {
        val config = LocalConfig.get()
        // The gain is clamped to the configured dB range before scaling, so out-of-range device
        // values still map inside the slider's valueFrom..valueTo. It is then rounded to the
        // default step, because a Material Slider rejects values that are not aligned to its
        // stepSize.
        val clippedGain = value.coerceIn(
            minimumValue = config.eqMinGain_dB,
            maximumValue = config.eqMaxGain_dB
        )
        val multiplier = if (value >= 0f) config.eqPositiveStepMultiplier else config.eqNegativeStepMultiplier
        return (clippedGain / multiplier).roundToStep(config.eqDefaultStep_dB)
    }

    override fun showSaveError(status: EqSaveStatus) {
        Toast.makeText(
            context,
            when (status) {
                // Only a duplicate name gets its own message; every other failure status shows the
                // generic error.
                EqSaveStatus.FAIL_DUPLICATE_NAME -> R.string.eq_save_error_duplicate_name
                else -> R.string.misc_error
            },
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Returning true consumes the tap for the two EQ items; any other item, or a null item, falls
     * through and returns false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.eq_delete -> {
                deleteClicksPublishSubject.onNext(Unit)
                return true
            }

            R.id.eq_tick -> {
                tickClicksPublishSubject.onNext(Unit)
                return true
            }
        }

        return false
    }

    override fun enableSliders(enable: Boolean) {
        // Disabling blocks user drags, but setUserEq can still move the sliders programmatically.
        sliders.forEach { slider ->
            slider.isEnabled = enable
        }
    }

    override fun enableChips(enable: Boolean) {
        chips?.forEach { chip ->
            chip.isEnabled = enable
            chip.isClickable = enable
            // Besides being disabled, chips are dimmed to half opacity so the locked state is
            // visible.
            chip.alpha = if (enable) 1.0f else 0.5f
        }
    }

    override fun showLearnMore() {
        // The URL comes from the remote config default value. If remote config or the entry is
        // missing, tapping Learn More does nothing. Otherwise the URL is passed to WebviewActivity
        // under the key URL_TAG.
        val eqLearnMoreUrl = RemoteConfigRepository.remoteConfig?.eqLearnMore?.defaultValue
        eqLearnMoreUrl?.let {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("URL_TAG", it)
            startActivity(intent)
        }
    }
}
