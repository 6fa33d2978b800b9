/*
 * Wraps a ticket under the top-level JSON key "ticket" for the tickets request.
 */
package com.miretro.streammagic.zendesk.api.model

import com.google.gson.annotations.SerializedName

data class TicketBody(@SerializedName("ticket") val ticket: Ticket?)
