/*
 * Fills a preset tile's art views: the main art goes into presetArt1, and presetArt2 and
 * presetArt3 show either further art images, when the preset has several art URLs, or two colour
 * bands taken from the main art. All loading starts in the constructor. unbind cancels the pending
 * Picasso requests and the palette task so a reused binding does not receive late images or
 * colours. resetState runs first in both places, so the views start blank with presetArt1 tinted.
 */
package com.miretro.streammagic.home.presets

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.palette.graphics.Palette
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemPresetArtBinding
import com.miretro.streammagic.smoip.model.Preset
import com.squareup.picasso.Picasso
import com.squareup.picasso.Picasso.LoadedFrom
import com.squareup.picasso.Target

class PresetArtLoader(preset: Preset, private val binding: ItemPresetArtBinding) {

    /**
     * Palette generation runs in the background; the task is kept so resetState can cancel it.
     */
    private var paletteTask: AsyncTask<*, *, *>? = null

    // Picasso keeps targets only weakly, so the colour-band target is held here.
    private var colorBandTarget: Target? = null

    init {
        // The binding may still hold images, colours or tint from a previous preset, so it is
        // cleared before loading.
        resetState()

        PresetUtils.setArtImage(binding.presetArt1, preset)

        // A null list counts as 0. With 0 or 1 URLs colour bands are shown, with 2 the second
        // image is shown, and with 3 or more the second and third are shown; URLs past index 2 are
        // ignored.
        val artSize = preset.artUrls?.size ?: 0
        if (artSize <= 1) {
            extractColorsAndShow(binding, preset.artUrl)
        }

        if (artSize > 1) {
            // Several art images mean real artwork is displayed, so the on-surface tint is taken
            // off presetArt1.
            removeTint()
            setArtImage(binding.presetArt2, preset.artUrls?.get(1))
        }

        if (artSize > 2) {
            setArtImage(binding.presetArt3, preset.artUrls?.get(2))
        }

        binding.presetIcon.setImageResource(PresetUtils.getImageResource(preset))
    }

    fun unbind() {
        resetState()

        Picasso.get().cancelRequest(binding.presetArt1)
        Picasso.get().cancelRequest(binding.presetArt2)
        Picasso.get().cancelRequest(binding.presetArt3)
        // The colour-band target is not an ImageView, so its request has to be cancelled through
        // the stored reference.
        colorBandTarget?.let { Picasso.get().cancelRequest(it) }
        colorBandTarget = null
    }

    private fun resetState() {
        paletteTask?.cancel(true)
        paletteTask = null

        // Resource 0 clears the image.
        binding.presetArt1.setImageResource(0)
        binding.presetArt2.setImageResource(0)
        binding.presetArt3.setImageResource(0)

        binding.presetArt2.setBackgroundColor(Color.TRANSPARENT)
        binding.presetArt3.setBackgroundColor(Color.TRANSPARENT)

        // The tint makes a fallback icon in presetArt1 use the on-surface colour; it is removed
        // again once real art arrives.
        val colorOnSurface = ContextCompat.getColorStateList(binding.root.context, R.color.color_on_surface)
        val iconView = binding.presetArt1
        ImageViewCompat.setImageTintList(iconView, colorOnSurface)
    }

    private fun removeTint() {
        ImageViewCompat.setImageTintList(binding.presetArt1, null)
    }

    /**
     * A null view or URL does nothing, so the view stays blank from resetState.
     */
    private fun setArtImage(imageView: ImageView?, artUrl: String?) {
        if (imageView != null && artUrl != null) {
            Picasso.get()
                .load(artUrl)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_qobuz_playlist)
                .into(imageView)
        }
    }

    private fun extractColorsAndShow(binding: ItemPresetArtBinding, artUrl: String?) {
        if (artUrl != null) {
            Picasso.get()
                .load(artUrl)
                .resize(100,100)
                .centerInside()
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: LoadedFrom?) {
                        if (bitmap != null) {
                            // A real bitmap means presetArt1 is showing artwork as well, so its
                            // tint is removed before the bands are drawn.
                            removeTint()
                            showColorBands(bitmap, binding)
                        } else {
                            showDefaultColorBands(binding)
                        }
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        showDefaultColorBands(binding)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        // Ignored
                    }
                }.also { colorBandTarget = it })
        } else {
            // With no art URL, the fixed band colours are used.
            showDefaultColorBands(binding)
        }
    }

    private fun showDefaultColorBands(binding: ItemPresetArtBinding) {
        binding.root.context?.let { context ->
            @ColorInt val color1 = ContextCompat.getColor(context, R.color.preset_art_color_band_1)
            @ColorInt val color2 = ContextCompat.getColor(context, R.color.preset_art_color_band_2)

            binding.presetArt2.setBackgroundColor(color1)
            binding.presetArt3.setBackgroundColor(color2)
        }
    }

    private fun showColorBands(bitmap: Bitmap, binding: ItemPresetArtBinding) {
        // generate runs asynchronously and returns an AsyncTask; it is stored so resetState or
        // unbind can cancel it before the callback writes to a reused binding.
        paletteTask = Palette.from(bitmap).generate { palette ->
            if (palette != null) {
                // Each swatch getter returns this 0 when the swatch is missing, and the filter
                // below drops it.
                @ColorInt val vibrantDefault = 0

                @ColorInt val vibrant = palette.getVibrantColor(vibrantDefault)
                @ColorInt val darkVibrant = palette.getDarkVibrantColor(vibrantDefault)
                @ColorInt val lightVibrant = palette.getLightVibrantColor(vibrantDefault)

                @ColorInt val mutedDefault = 0

                @ColorInt val lightMuted = palette.getLightMutedColor(mutedDefault)
                @ColorInt val muted = palette.getMutedColor(mutedDefault)
                @ColorInt val darkMuted = palette.getDarkMutedColor(mutedDefault)

                @ColorInt val dominantDefault = 0
                @ColorInt val dominant = palette.getDominantColor(dominantDefault)

                val colorList = arrayListOf(lightVibrant, vibrant, darkVibrant,
                    lightMuted, muted, darkMuted)

                // Missing swatches and any swatch equal to the dominant colour are dropped, so the
                // bands differ from the art's main colour. For example, if only vibrant and muted
                // are found and muted equals dominant, the list becomes [vibrant].
                colorList.removeAll { it == 0 || it == dominant }

                binding.root.context?.let { context ->
                    @ColorInt val fallback1 = ContextCompat.getColor(context, R.color.preset_art_color_band_1)
                    @ColorInt val fallback2 = ContextCompat.getColor(context, R.color.preset_art_color_band_2)

                    // The fallbacks go after the extracted colours, so they are used only when
                    // fewer than two survive; in the example the list becomes [vibrant,
                    // fallback1].
                    colorList.add(fallback1)
                    colorList.add(fallback2)
                }

                // The first two entries become the bands, in list order.
                binding.presetArt2.setBackgroundColor(colorList[0])
                binding.presetArt3.setBackgroundColor(colorList[1])
            }
        }
    }
}
