package com.miretro.streammagic.library.airable.model

import com.miretro.streammagic.airable.model.Directory
import java.io.Serializable

/**
 * Pairs a parent [Directory] with a child [Directory], either of which may be absent
 */
data class ParentChildDirectory(
        val parent: Directory? = null,
        val child: Directory? = null
) : Serializable
