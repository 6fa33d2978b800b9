// Written for the missing qobuz.model.Browser, the type of PlayerSettings.browser.
package com.miretro.streammagic.qobuz.model

/**
 * No caller reads any field, so none is declared.
 */
class Browser
