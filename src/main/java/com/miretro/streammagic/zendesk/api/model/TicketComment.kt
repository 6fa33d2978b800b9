/*
 * Holds a ticket comment's text, serialised under the JSON key "body".
 */
package com.miretro.streammagic.zendesk.api.model

import com.google.gson.annotations.SerializedName

data class TicketComment(@SerializedName("body") val body: String?)
