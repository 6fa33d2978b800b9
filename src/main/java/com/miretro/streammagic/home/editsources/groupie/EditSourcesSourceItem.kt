/*
 * Binds one input source as a list row: its name, its icon, and a comma-separated summary of
 * whichever optional settings the source has, shown as the subtitle. getSubtitle runs on every
 * bind and reads the current InputSource fields, so rebinding after a setting changes shows the
 * new values. The right arrow is shown when there is a summary or when the source can be named.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourcesSourceBinding
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.HomeTheatreBypass
import com.miretro.streammagic.smoip.model.Normalisation
import com.miretro.streammagic.smoip.model.PowerControl
import com.miretro.streammagic.smoip.model.TvOptimised
import com.miretro.streammagic.utils.InputSourceUtils
import com.xwray.groupie.viewbinding.BindableItem

class EditSourcesSourceItem(
    val context: Context,
    val source: InputSource
) : BindableItem<ItemEditSourcesSourceBinding>() {

    override fun initializeViewBinding(view: View): ItemEditSourcesSourceBinding {
        return ItemEditSourcesSourceBinding.bind(view)
    }

    override fun bind(binding: ItemEditSourcesSourceBinding, position: Int) {
        // Set name
        binding.sourceTitleTextView.text = source.name

        // Set logo
        binding.sourceThumbnailImageView.setImageResource(InputSourceUtils.getSourceDrawable(source))

        // Set subtitle
        val subtitle = getSubtitle()
        // The summary is blank when every optional setting is null or TV mode is neither ON nor
        // OFF with the rest null, and then the subtitle line is hidden.
        binding.sourceSubtitleTextView.isVisible = subtitle.isNotBlank()
        binding.sourceSubtitleTextView.text = subtitle

        // Set arrow
        binding.sourceRightArrowImageView.isVisible =
            subtitle.isNotBlank() || source.isNamable
    }

    /**
     * Each non-null setting adds one "label: value" piece in a fixed order: bypass, power control,
     * TV mode, normalisation, trim. For example, bypass ON and normalisation OFF give "bypass
     * label: on text, normalisation label: off text". With no pieces the result is an empty
     * string.
     */
    private fun getSubtitle(): String {
        val subtitleElements = mutableListOf<String>()
        val on = context.getString(R.string.misc_on)
        val off = context.getString(R.string.misc_off)

        // HT Bypass
        source.homeTheatreBypass?.let {
            subtitleElements.add(
                "${context.getString(R.string.manage_sources_home_theatre_bypass)}: ${
                    if (it == HomeTheatreBypass.ON) on else off
                }"
            )
        }

        // TV power control
        source.powerControl?.let {
            subtitleElements.add(
                "${context.getString(R.string.manage_sources_tv_power_control)}: ${
                    if (it == PowerControl.ON) on else off
                }"
            )
        }

        // TV mode
        source.tvOptimised?.let {
            // TV mode is listed only when it is exactly ON or OFF; any other TvOptimised value
            // adds nothing to the summary.
            if (it == TvOptimised.OFF || it == TvOptimised.ON) {
                subtitleElements.add(
                    "${context.getString(R.string.manage_sources_tv_mode)}: ${
                        if (it == TvOptimised.ON) on else off
                    }"
                )
            }
        }

        // Normalisation
        source.normalisation?.let {
            subtitleElements.add(
                "${context.getString(R.string.manage_sources_normalisation_title)}: ${
                    if (it == Normalisation.ON) on else off
                }"
            )
        }

        // Volume trim
        source.trim?.let {
            val trimEnabled = context.getString(R.string.manage_sources_volume_trim)
            // The raw current value is divided by 10 before it is formatted, so a current of -15
            // is passed to the string resource as -1.5.
            val currentValue = it.current / 10f
            val currentValueText =
                context.getString(R.string.manage_sources_trim_current_value, currentValue)

            subtitleElements.add("$trimEnabled: $currentValueText")
        }

        return subtitleElements.joinToString(", ")
    }

    override fun getLayout(): Int {
        return R.layout.item_edit_sources_source
    }

}
