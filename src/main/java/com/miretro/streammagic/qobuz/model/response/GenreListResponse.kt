// Written for the missing qobuz.model.response.GenreListResponse: Gson model of the genre/list
// reply.
package com.miretro.streammagic.qobuz.model.response

/**
 * No caller reads any field, so none is declared.
 */
class GenreListResponse
