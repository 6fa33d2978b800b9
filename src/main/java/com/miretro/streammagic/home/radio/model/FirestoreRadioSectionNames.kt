/*
 * Lists the radio sections. Each entry carries the lowercase key string for its section, and
 * NOT_A_SECTION is an entry like the rest.
 */
package com.miretro.streammagic.home.radio.model

enum class FirestoreRadioSectionNames(val value: String) {
    NOT_A_SECTION("not_a_section"),
    LOCAL("local"),
    POP("pop"),
    TOP_40("top_40"),
    DECADES("decades"),
    TALK("talk"),
    SPORT("sport"),
    DANCE_AND_ELECTRONIC("dance_and_electronic"),
    ROCK("rock"),
    HIP_HOP("hip_hop"),
    RNB("rnb"),
    JAZZ("jazz"),
    COUNTRY("country"),
    CLASSICAL("classical"),
}
