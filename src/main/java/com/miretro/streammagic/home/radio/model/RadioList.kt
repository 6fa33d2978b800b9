/*
 * A parcelable radio section made of its section name, an Int title, and its stations, which stay
 * null until they are set.
 */
package com.miretro.streammagic.home.radio.model

import android.os.Parcelable
import com.miretro.streammagic.radio.model.data.Radio
import kotlinx.parcelize.Parcelize

@Parcelize
data class RadioList(val sectionName: FirestoreRadioSectionNames, val title: Int, var stations: List<Radio>? = null) :
    Parcelable {

    // Identity is the section only; title and stations are ignored.
    override fun equals(other: Any?): Boolean {
        return if (other is RadioList) other.sectionName == this.sectionName else false
    }

    /**
     * The hash comes from sectionName alone, so reassigning stations never changes it. For
     * example, LOCAL with null stations equals LOCAL with ten stations.
     */
    override fun hashCode(): Int {
        return sectionName.hashCode()
    }
}
