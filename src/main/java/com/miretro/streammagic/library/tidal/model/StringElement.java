/*
 * Artist-bio element holding one text value, set in the constructor and read-only afterwards.
 */
package com.miretro.streammagic.library.tidal.model;

public class StringElement extends ArtistBioElement
{
    private String text;

    public StringElement(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
