// Written for the missing library.tidal.model.AlbumElement: the album link piece of a parsed TIDAL
// artist bio.
package com.miretro.streammagic.library.tidal.model;

/**
 * Bio piece that links to an album; the parser sets the name from the text after the link tag.
 */
public class AlbumElement extends ArtistBioElement
{
    private int albumId;
    /**
     * Null until setName is called; the constructor only takes the id.
     */
    private String name;

    public AlbumElement(int albumId)
    {
        this.albumId = albumId;
    }

    public int getAlbumId()
    {
        return albumId;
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
