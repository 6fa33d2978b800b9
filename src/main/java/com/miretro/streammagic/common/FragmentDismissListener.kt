package com.miretro.streammagic.common

/**
 * Listens for fragment dismiss events.
 */
interface FragmentDismissListener {
    /**
     * Called when the fragment is dismissed.
     */
    fun onFragmentDismiss()
}
