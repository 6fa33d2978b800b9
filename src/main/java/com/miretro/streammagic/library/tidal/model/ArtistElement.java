// Written for the missing library.tidal.model.ArtistElement: the artist link piece of a parsed
// TIDAL artist bio.
package com.miretro.streammagic.library.tidal.model;

/**
 * Bio piece that links to an artist; the parser sets the name from the text after the link tag.
 */
public class ArtistElement extends ArtistBioElement
{
    private int artistId;
    /**
     * Null until setName is called; the constructor only takes the id.
     */
    private String name;

    public ArtistElement(int artistId)
    {
        this.artistId = artistId;
    }

    public int getArtistId()
    {
        return artistId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
