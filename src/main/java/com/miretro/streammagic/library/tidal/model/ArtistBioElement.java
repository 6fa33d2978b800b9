/*
 * Abstract base for artist-bio pieces; StringElement is the text kind.
 */
package com.miretro.streammagic.library.tidal.model;

public abstract class ArtistBioElement
{
}
