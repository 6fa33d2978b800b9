package com.miretro.streammagic.setup.model

/**
 * Network type
 */
enum class NetworkType { ETHERNET, WIFI }
