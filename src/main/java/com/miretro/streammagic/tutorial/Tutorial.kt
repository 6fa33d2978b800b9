/*
 * One tutorial page: its layout plus optional string and animation resource ids.
 */
package com.miretro.streammagic.tutorial

class Tutorial(
    val layout: Int,
    val headerText: Int?,
    val bodyText: Int?,
    val animationResource: Int?
)
