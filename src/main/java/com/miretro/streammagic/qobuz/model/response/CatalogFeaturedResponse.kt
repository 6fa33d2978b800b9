// Written for the missing qobuz.model.response.CatalogFeaturedResponse: Gson model of the
// catalog/getFeatured reply.
package com.miretro.streammagic.qobuz.model.response

/**
 * No caller reads any field, so none is declared.
 */
class CatalogFeaturedResponse
