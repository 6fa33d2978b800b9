// Written for the missing qobuz.model.AutoCompleteResult: Gson model of one catalog/autocomplete
// entry.
package com.miretro.streammagic.qobuz.model

/**
 * No caller reads any field, so none is declared.
 */
class AutoCompleteResult
