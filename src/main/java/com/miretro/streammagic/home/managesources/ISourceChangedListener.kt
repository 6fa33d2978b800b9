/*
 * Callback through which EditSourceDialogFragment hands a saved source edit to its host.
 */
package com.miretro.streammagic.home.managesources

import com.miretro.streammagic.home.model.SourceSelection

interface ISourceChangedListener {
    fun onSourceChanged(sourceSelection: SourceSelection)
}
