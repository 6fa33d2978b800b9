// Written for the missing tidal.model.response.SubscriptionResponse: Gson model of the
// users/{userId}/subscription reply.
package com.miretro.streammagic.tidal.model.response;

/**
 * No caller reads any field, so none is declared.
 */
public class SubscriptionResponse {
}
