package com.miretro.streammagic.streammagichome

/**
 * Initialises all music related classes and controls their lifecycle.
 */
interface IStreamMagicHome {

    /**
     * init must run before cleanup, since cleanup touches components that init creates.
     */
    fun init()

    fun cleanup()
}
