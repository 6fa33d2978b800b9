// Written for the missing qobuz.model.response.TracksResponse: Gson model of the
// collection/getTracks and userLibrary/getTracksList reply.
package com.miretro.streammagic.qobuz.model.response

/**
 * No caller reads any field, so none is declared.
 */
class TracksResponse
