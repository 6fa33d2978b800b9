/*
 * Maps each radio section name to the genre id string for that section, returning null for LOCAL
 * and NOT_A_SECTION, which have none. The when has no else branch, so adding an enum constant
 * stops compilation until it is mapped here.
 */
package com.miretro.streammagic.home.radio

import com.miretro.streammagic.home.radio.model.FirestoreRadioSectionNames

object RadioUtils {

    @Suppress("ComplexMethod")
    fun sectionNameToGenreId(name: FirestoreRadioSectionNames): String? =
        when (name) {
            // Search-result clicks carry NOT_A_SECTION, so such a name yields null here.
            FirestoreRadioSectionNames.NOT_A_SECTION,
            FirestoreRadioSectionNames.LOCAL -> null
            FirestoreRadioSectionNames.POP -> "7708312818314881"
            FirestoreRadioSectionNames.TOP_40 -> "1286603173706680"
            FirestoreRadioSectionNames.DECADES -> "3531998843420297"
            FirestoreRadioSectionNames.TALK -> "6897709364537150"
            FirestoreRadioSectionNames.SPORT -> "4507463201414794"
            FirestoreRadioSectionNames.DANCE_AND_ELECTRONIC -> "5615540951956064"
            FirestoreRadioSectionNames.ROCK -> "2330930586904287"
            FirestoreRadioSectionNames.HIP_HOP -> "2109087887220084"
            FirestoreRadioSectionNames.RNB -> "3190917816944420"
            FirestoreRadioSectionNames.JAZZ -> "5755660091526807"
            FirestoreRadioSectionNames.COUNTRY -> "4549569578841329"
            FirestoreRadioSectionNames.CLASSICAL -> "1980926793999970"
        }
}
