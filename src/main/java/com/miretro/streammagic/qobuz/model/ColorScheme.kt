// Written for the missing qobuz.model.ColorScheme, the type of Parameters.colorScheme.
package com.miretro.streammagic.qobuz.model

/**
 * No caller reads any field, so none is declared.
 */
class ColorScheme
