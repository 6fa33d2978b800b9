/*
 * Serializable record of a container's id, title, XML and a playable flag that defaults to false.
 */
package com.miretro.streammagic.library.upnp.model

import java.io.Serializable

data class ContainerModel(var containerId: String?, var containerTitle: String?, var containerXML: String?, var isPlayable: Boolean = false) :
    Serializable
