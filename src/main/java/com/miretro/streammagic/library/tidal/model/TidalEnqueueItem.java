/*
 * Describes one item to add to the play queue: an action derived from the chosen menu item, an
 * optional queue type, the item id and title, and, in the last two constructors, a separate
 * playFromId. All fields are public and can be changed after construction.
 */
package com.miretro.streammagic.library.tidal.model;

import android.view.MenuItem;

import com.miretro.streammagic.library.LibraryUtils;
import com.miretro.streammagic.smoip.model.request.QueueAddRequest;

public class TidalEnqueueItem
{
    public QueueAddRequest.Action action;
    public QueueAddRequest.Type type;
    public String playFromId;
    public String id;
    public String title;

    public TidalEnqueueItem(MenuItem menuItem, String id, String title)
    {
        // The action comes from LibraryUtils.getAddAction applied to the menu item's id. type
        // stays null in this constructor and the next, which take none.
        this.action = LibraryUtils.getAddAction(menuItem.getItemId());
        this.id = id;
        this.title = title;
    }

    public TidalEnqueueItem(MenuItem menuItem, int id, String title)
    {
        this.action = LibraryUtils.getAddAction(menuItem.getItemId());
        // A numeric id is stored as its decimal text, so every constructor leaves id as a String.
        this.id = String.valueOf(id);
        this.title = title;
    }

    public TidalEnqueueItem(MenuItem menuItem, QueueAddRequest.Type type, int id, String title)
    {
        this.action = LibraryUtils.getAddAction(menuItem.getItemId());
        this.type = type;
        this.id = String.valueOf(id);
        this.title = title;
    }

    public TidalEnqueueItem(MenuItem menuItem, QueueAddRequest.Type type, String id, String title)
    {
        this.action = LibraryUtils.getAddAction(menuItem.getItemId());
        this.type = type;
        this.id = id;
        this.title = title;
    }

    public TidalEnqueueItem(MenuItem menuItem, QueueAddRequest.Type type, int id, int album_id, String title)
    {
        this.action = LibraryUtils.getAddAction(menuItem.getItemId());
        this.type = type;
        // Here the first id becomes playFromId and album_id becomes id: for ids 12 and 345,
        // playFromId is "12" and id is "345".
        this.playFromId = String.valueOf(id);
        this.id =  String.valueOf(album_id);
        this.title = title;
    }

    public TidalEnqueueItem(MenuItem menuItem, QueueAddRequest.Type type, int id, String album_id, String title)
    {
        this.action = LibraryUtils.getAddAction(menuItem.getItemId());
        this.type = type;
        this.playFromId = String.valueOf(id);
        this.id =  String.valueOf(album_id);
        this.title = title;
    }

    @Override
    public String toString()
    {
        // The string fields are quoted; action and type are not.
        return "TidalEnqueueItem{" +
                "action=" + action +
                ", type=" + type +
                ", playFromId='" + playFromId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
