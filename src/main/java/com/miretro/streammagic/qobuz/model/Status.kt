// Written for the missing qobuz.model.Status: Gson model of the reply to the favorite and
// password-reset calls.
package com.miretro.streammagic.qobuz.model

/**
 * Callers only wait for success or error and read no field, so none is declared.
 */
class Status
