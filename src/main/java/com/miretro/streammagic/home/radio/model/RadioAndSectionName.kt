/*
 * Pairs a radio station with the section it is listed under.
 */
package com.miretro.streammagic.home.radio.model

import com.miretro.streammagic.radio.model.data.Radio

data class RadioAndSectionName(val radio: Radio, val sectionName: FirestoreRadioSectionNames)
