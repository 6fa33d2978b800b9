package com.miretro.streammagic.library.qobuz.model

import android.view.MenuItem
import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.smoip.model.request.QueueAddRequest

/**
 * The model object containing information about the media which can be added to the smoip queue
 */
class QobuzEnqueueItem {
    /**
     * Every constructor assigns action and type first, so reading them never hits an uninitialised
     * lateinit.
     */
    lateinit var action: QueueAddRequest.Action
    lateinit var type: QueueAddRequest.Type
    /**
     * This defaults to an empty string, and only the two constructors taking a trackId set it.
     * Item-only enqueues keep the empty value.
     */
    var playFromId: String = ""
    var id: String? = null
    var title: String? = null

    /**
     * Create a new instance of this class.
     *
     * @property menuItem   The [MenuItem] with which the user interacted.
     * @property type       The type of item known by the smoip layer.
     * @property trackId    The id of the track Qobuz has provided.
     * @property containerId The id of the container, for which we're adding track
     * @property title      The item name.
     */
    constructor(menuItem: MenuItem, type: QueueAddRequest.Type, trackId: Int?, containerId: Int?, title: String?) {
        // The add action comes only from the menu item's id, so each menu entry must map through
        // LibraryUtils.getAddAction.
        action = LibraryUtils.getAddAction(menuItem.itemId)
        this.type = type
        // A null trackId becomes the string "null" here, not an empty string, so playFromId is
        // never empty after this constructor.
        playFromId = trackId.toString()
        // A null containerId likewise becomes the text "null" rather than a null id.
        id = containerId.toString()
        this.title = title
    }

    /**
     * Create a new instance of this class.
     *
     * @property menuItem   The [MenuItem] with which the user interacted.
     * @property type       The type of item known by the smoip layer.
     * @property id         Id of the item
     * @property title      The item name.
     */
    constructor(menuItem: MenuItem, type: QueueAddRequest.Type, id: Int?, title: String?) {
        action = LibraryUtils.getAddAction(menuItem.itemId)
        this.type = type
        // A null id is stored as the string "null". The String overload below keeps null as null.
        this.id = id.toString()
        this.title = title
    }

    /**
     * Create a new instance of this class.
     *
     * @property menuItem   The [MenuItem] with which the user interacted.
     * @property type       The type of item known by the smoip layer.
     * @property trackId    Id of the track to play from
     * @property containerId Id of the container item
     * @property title      The item name.
     */
    constructor(menuItem: MenuItem, type: QueueAddRequest.Type, trackId: Int?, containerId: String?, title: String?) {
        action = LibraryUtils.getAddAction(menuItem.itemId)
        this.type = type
        playFromId = trackId.toString()
        id = containerId
        this.title = title
    }

    /**
     * Create a new instance of this class.
     *
     * @property menuItem   The [MenuItem] with which the user interacted.
     * @property type       The type of item known by the smoip layer.
     * @property id         Id of the item
     * @property title      The item name.
     */
    constructor(menuItem: MenuItem, type: QueueAddRequest.Type, id: String?, title: String?) {
        action = LibraryUtils.getAddAction(menuItem.itemId)
        this.type = type
        this.id = id
        this.title = title
    }

    /**
     * Method to generate a String instance representing this QobuzEnqueueItem
     */
    override fun toString(): String {
        return "QobuzEnqueueItem{" +
                "action=" + action +
                ", type=" + type +
                ", playFromId='" + playFromId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}'
    }
}
