/*
 * Gson model holding a ticket's comment and subject, under the JSON keys "comment" and "subject".
 */
package com.miretro.streammagic.zendesk.api.model

import com.google.gson.annotations.SerializedName

data class Ticket(@SerializedName("comment") val comment: TicketComment?, @SerializedName("subject") val subject: String?)
