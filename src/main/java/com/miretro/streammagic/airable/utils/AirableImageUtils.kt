/*
 * Picks one image URL from a list by checking attribute tags and a minimum first size entry. When
 * no image passes, both pickers fall back to the first image in the list. They return null only
 * for a null or empty list.
 */
package com.miretro.streammagic.airable.utils

import com.miretro.streammagic.airable.model.Image

object AirableImageUtils {

    /**
     * Tagged images need the color or monochrome tag, the dark or light tag, and "icon". Every
     * candidate must also have equal first and second size entries, so [120, 120] passes minSize
     * 100 but [120, 80] does not.
     */
    fun getSquareImage(images: List<Image>?, colorImage: Boolean = true, darkMode: Boolean = false, minSize: Int = 100): String? {
        var filteredImages = images?.filter {
            if (it.attributes != null) {
                it.attributes!!.contains(if (colorImage) "color" else "monochrome") &&
                        it.attributes!!.contains(if (darkMode) "dark" else "light") &&
                        it.attributes!!.contains("icon") &&
                        it.size?.get(0) ?: 0 >= minSize &&
                        it.size?.get(0) == it.size?.get(1)
            } else {
                // Just the size matters.
                it.size?.get(0) ?: 0 >= minSize && it.size?.get(0) == it.size?.get(1)
            }
        }

        // A missing size counts as 0, so it fails any positive minSize. Among passing images, the
        // earliest in list order wins.
        return if (filteredImages?.size ?: 0 > 0) {
            filteredImages?.get(0)?.url
        }
        else if (images?.size ?: 0 > 0) {
            images?.get(0)?.url
        }
        else {
            null
        }
    }

    /**
     * Unlike the square picker, this needs the "logo" tag and no equal sides. Its defaults ask for
     * monochrome, dark images whose first size entry is at least 300.
     */
    fun getRectangularImage(images: List<Image>?, colorImage: Boolean = false, darkMode: Boolean = true, minSize: Int = 300): String? {
        var filteredImages = images?.filter {
            if (it.attributes != null) {
                it.attributes!!.contains(if (colorImage) "color" else "monochrome") &&
                        it.attributes!!.contains(if (darkMode) "dark" else "light") &&
                        it.attributes!!.contains("logo") &&
                        it.size?.get(0) ?: 0 >= minSize
            } else {
                it.size?.get(0) ?: 0 >= minSize
            }
        }

        return if (filteredImages?.size ?: 0 > 0) {
            filteredImages?.get(0)?.url
        }
        else if (images?.size ?: 0 > 0) {
            images?.get(0)?.url
        }
        else {
            null
        }
    }

}
