// Written for the missing qobuz.model.response.LabelListResponse: Gson model of the label/list
// reply.
package com.miretro.streammagic.qobuz.model.response

/**
 * No caller reads any field, so none is declared.
 */
class LabelListResponse
