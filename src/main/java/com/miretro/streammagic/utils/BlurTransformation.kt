/*
 * Picasso transformation that shrinks a bitmap, fades it with a paint alpha and blurs it with
 * RenderScript. transform draws the source into a smaller ARGB_8888 copy, then blur runs
 * ScriptIntrinsicBlur over that copy in place. On success the source is recycled and the copy
 * returned; on any exception the failure is logged and the source is returned as is.
 */
package com.miretro.streammagic.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.squareup.picasso.Transformation

/**
 * Dynamic Picasso Transformation to blur images on-the-fly.
 */
class BlurTransformation(
    context: Context?,
    private val radius: Int = MAX_RADIUS, // 0 < radius <= 25
    private val alpha: Int = DEFAULT_ALPHA, // 0 <= alpha <= 255
    private val sampling: Int = DEFAULT_DOWN_SAMPLING // 1 is no down sampling, >1 scales down to 1/sampling
) : Transformation {
    /**
     * Keeps only the application context, not the one passed in.
     */
    private val applicationContext: Context? = context?.applicationContext

    override fun transform(source: Bitmap): Bitmap {
        // Create a transformed image using alpha and downsampling chosen
        var transformedBitmap = source
        try {
            // Integer division: a 1000x600 source with sampling 2 gives 500x300; a size of 0 makes
            // createBitmap throw, and the catch then returns the source.
            val scaledWidth = source.width / sampling
            val scaledHeight = source.height / sampling
            val input = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(input)
            // Scaling by 1/sampling lets drawBitmap at 0,0 fit the whole source into the smaller
            // bitmap.
            canvas.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
            val paint = Paint()
            paint.flags = Paint.FILTER_BITMAP_FLAG
            paint.alpha = alpha
            canvas.drawBitmap(source, 0f, 0f, paint)
            // Blurs input in place; the returned bitmap is the same object, so the result is not
            // used.
            blur(applicationContext, input, radius)
            // Recycled only after the copy is drawn, as Picasso expects when a transformation
            // returns a new bitmap.
            source.recycle()
            transformedBitmap = input
        } catch (e: Exception) {
            Log.crashLog(
                TAG, "transform exception "
                        + source.width + " " + source.height
                        + " sampling=" + sampling + " alpha=" + alpha + " radius=" + radius
            )
            Log.crashLog(TAG, e.toString())
            Log.logThrowable(e)
        }
        return transformedBitmap
    }

    /**
     * Includes all three settings so Picasso caches each combination under its own key.
     */
    override fun key(): String {
        return "BlurTransformation(radius=$radius, sampling=$sampling, alpha=$alpha)"
    }

    @Suppress("DEPRECATION")
    @Throws(RSRuntimeException::class)
    private fun blur(context: Context?, bitmap: Bitmap, radius: Int): Bitmap {
        var renderScript: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var scriptIntrinsicBlur: ScriptIntrinsicBlur? = null
        // The finally block destroys whatever was created even when a step throws; the exception
        // then reaches transform's catch.
        try {
            renderScript = RenderScript.create(context)
            renderScript.setMessageHandler(RenderScript.RSMessageHandler())
            input = Allocation.createFromBitmap(
                renderScript,
                bitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            output = Allocation.createTyped(renderScript, input.type)

            // Operator blur
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            scriptIntrinsicBlur.setInput(input)
            // ScriptIntrinsicBlur accepts radii above 0 up to 25, matching MAX_RADIUS.
            scriptIntrinsicBlur.setRadius(radius.toFloat())
            scriptIntrinsicBlur.forEach(output)
            // Copying output back overwrites the bitmap's pixels with the blurred result.
            output.copyTo(bitmap)
        } finally {
            renderScript?.destroy()
            input?.destroy()
            output?.destroy()
            scriptIntrinsicBlur?.destroy()
        }
        return bitmap
    }

    companion object {
        const val TAG = "BlurTransformation"

        private const val MAX_RADIUS = 25
        private const val DEFAULT_ALPHA = 200
        private const val DEFAULT_DOWN_SAMPLING = 2
    }
}
