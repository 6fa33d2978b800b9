/*
 * Paints a now-playing ImageView from album art, either as a blurred Picasso image or as a flat
 * colour taken from the artwork's dominant colour. Both public methods do nothing when context or
 * view is null. Both fall back to fixed colours below API level M.
 */
package com.miretro.streammagic.home.nowplaying

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.miretro.streammagic.R
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.utils.BlurTransformation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

object NowPlayingUtils {
	const val TAG = "NowPlayingUtils"

	fun setBackgroundBlur(context: Context?, view: ImageView?, albumArt: AlbumArt) {
		if (context != null && view != null) {
			when {
				// Below API M no image is loaded. The image is cleared so that the tint colour set
				// as the background shows.
				Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
					view.setImageResource(0)
					view.setBackgroundColor(ContextCompat.getColor(context, R.color.mini_player_blur_tint))
				}
				// With no art URL, the bundled tutorial drawable is blurred instead, so there is
				// still a blurred backdrop.
				albumArt.artURL.isNullOrEmpty() -> Picasso.get()
					.load(R.drawable.bg_tutorial)
					.transform(BlurTransformation(context))
					.into(view)
				else -> Picasso.get()
					.load(albumArt.artURL)
					.transform(BlurTransformation(context))
					.into(view)
			}
		}
	}

	fun setBackgroundPlain(context: Context?, view: ImageView?, albumArt: AlbumArt) {
		if (context != null && view != null) {
			when {
				Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> setBackgroundColorDefault(view)
				albumArt.artURL.isNullOrEmpty() -> setBackgroundColorDefault(view)
				else -> Picasso.get().load(albumArt.artURL)
						.into(object : Target {
							override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
							}

							override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
								setBackgroundColorDefault(view)
							}

							override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
								if (bitmap != null) {
									setBackgroundColor(bitmap, view)
								} else {
									setBackgroundColorDefault(view)
								}
							}
						})
			}
		}
	}

	/**
	 * Palette generates asynchronously and sets the colour in its callback. getDominantColor(0)
	 * returns 0 when there is no dominant swatch, and OR-ing with 0xFF000000 forces full alpha, so
	 * 0 becomes opaque black and 0x80336699 becomes 0xFF336699.
	 */
	private fun setBackgroundColor(bitmap: Bitmap, view: ImageView) {
		Palette.from(bitmap).generate { palette ->
			palette?.let {
				// set background based on dominant color from artwork
				view.setBackgroundColor(0xFF000000.toInt() or it.getDominantColor(0))
			}
		}
	}
	/**
	 * Clears any image first, so the colour is not hidden behind an earlier picture.
	 */
	private fun setBackgroundColorDefault(view: ImageView) {
		view.setImageResource(0)
		view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.now_playing_artwork_default_background))
	}
}
