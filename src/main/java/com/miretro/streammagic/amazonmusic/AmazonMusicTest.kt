/*
 * Sends a browse request through the Amazon Music control point and logs the navigation tree it
 * returns. Each request subscribes to the Observable and dumps the response's
 * firstNavNodeDescription. Dumping walks the node's resolvedItems and follows each item's
 * resolvedNavNodeSummary to its resolvedDescription, indenting one level deeper at each step.
 */
package com.miretro.streammagic.amazonmusic

import com.miretro.streammagic.amazonmusic.model.NavigationNodeDescription
import com.miretro.streammagic.amazonmusic.model.ItemDescription
import com.miretro.streammagic.amazonmusic.model.NavigationNodeSummary
import com.miretro.streammagic.utils.Log

object AmazonMusicTest {

    const val TAG = "AmazonMusicTest"

    fun runTest() {
        // Starts at level 0, so the top node is logged with no indent.
        browse(0, "catalog/#catalog_recs_desc")
    }

    private fun search(query: String) {
        Log.d(TAG, "search $query")

        AmazonMusicControlPoint.search(query).subscribe({ dataSource ->
            dataSource.firstNavNodeDescription?.let {
                dumpNavNodeDescription(0, it)
            }
        }, { t ->
            Log.logThrowable(t)
        })
    }

    private fun browse(level: Int, link: String) {
        val indent = "    ".repeat(level)

        Log.d(TAG, indent + "BROWSE " + link)

        // Request errors are only logged through logThrowable and go no further than the error
        // callback.
        AmazonMusicControlPoint.browse(link).subscribe({ dataSource ->
            dataSource.firstNavNodeDescription?.let {
                dumpNavNodeDescription(level, it)
            }
        }, { t ->
            Log.logThrowable(t)
        })
    }

    private fun dumpNavNodeDescription(level: Int, navNodeDesc: NavigationNodeDescription) {
        val indent = "    ".repeat(level)

        // The whole node is logged through its toString, while items are logged only by itemLabel.
        Log.d(TAG, indent + "[$level] " + navNodeDesc.toString())

        navNodeDesc.resolvedItems?.forEach {
            dumpItemDescription (level, it)
        }
    }

    /**
     * Recursion stops at any item without a resolved summary, or whose summary has no resolved
     * description. AmazonMusicParser sets both fields, so the logged depth covers only the links
     * it could resolve.
     */
    private fun dumpItemDescription(level: Int, itemDesc: ItemDescription) {
        val indent = "    ".repeat(level)

        Log.d(TAG, indent + "[$level] " + itemDesc.itemLabel)

        val summary: NavigationNodeSummary? = itemDesc.resolvedNavNodeSummary

        if (summary != null) {
            val description: NavigationNodeDescription? = summary.resolvedDescription

            if (description != null) {
                description.resolvedItems?.forEach {
                    dumpItemDescription(level+1, it)
                }
            }
        }
    }
}
