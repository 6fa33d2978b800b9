package com.miretro.streammagic.amazonmusic

import com.miretro.streammagic.amazonmusic.model.BrowseResponse
import com.miretro.streammagic.amazonmusic.model.ItemDescription
import com.miretro.streammagic.amazonmusic.model.NavigationNodeDescription
import com.miretro.streammagic.amazonmusic.model.NavigationNodeSummary
import com.miretro.streammagic.amazonmusic.model.Playable

/**
 * Resolves "#key" links in a browse response into object references, mutating the response in
 * place and returning the same instance.
 */
object AmazonMusicParser {

    private const val LOCAL_PREFIX = '#'

    // return updated nav node
    private fun resolveNavNodeDescription(navNodeDescription: NavigationNodeDescription?, response: BrowseResponse): NavigationNodeDescription? {
        val descriptions: HashMap<String, ItemDescription>? = this.let { response.itemDescriptions?.descriptions }
        if (descriptions != null && navNodeDescription != null) {
            val items: List<String>? = this.let { navNodeDescription.items }
            if (items != null) {
                // Replaced on each call, so resolving the same description again rebuilds the list
                // instead of appending duplicates.
                navNodeDescription.resolvedItems = ArrayList()

                navNodeDescription.resolvedSummary = resolveNavNodeSummaryString(navNodeDescription.summary, response)

                // dereference every item in the nav node description and store in resolvedItems
                for (value in items) {
                    // need item to start with local prefix for valid link
                    if (value.isNotEmpty() && value[0] == LOCAL_PREFIX) {
                        // skip local prefix and find dictionary entry for rest of string
                        val item: ItemDescription? = descriptions[value.drop(1)]
                        if (item != null) {
                            // expand navnode summary string to real navnode summary object (more to retrieve from)
                            item.resolvedNavNodeSummary = resolveNavNodeSummaryString(item.navigationNodeSummary, response)

                            // add to list
                            navNodeDescription.resolvedItems?.add(item)
                        }
                    }
                }
            }
        }

        return navNodeDescription
    }

    private fun resolveNavNodeSummaryString(navNodeLink: String?, response: BrowseResponse) : NavigationNodeSummary? {
        val summaries: HashMap<String, NavigationNodeSummary>? = this.let { response.navigationNodeSummaries?.summaries }

        if (summaries !=null) {
            // Links without the leading '#', blank or null yield null rather than a lookup.
            if (navNodeLink != null && navNodeLink.isNotBlank() && navNodeLink[0] == LOCAL_PREFIX) {
                return summaries[navNodeLink.drop(1)]
            }
        }

        return null
    }

    /**
     * Order matters: descriptions are resolved before summaries point at them, so
     * resolvedDescription sees populated resolvedItems.
     */
    fun resolveBrowseResponse(browseResponse: BrowseResponse, url: String?): BrowseResponse {

        // directory part of url (up to and including the last '/'), used to prefix descriptions that aren't local links

        var path: String = ""

        if (url!=null) {
            // Scans backwards for the last '/'; e.g. "catalog/#recs" gives path "catalog/". With
            // no '/', path stays empty.
            var len = url.length - 1
            while (len > -1) {
                if (url[len] == '/') {
                    path = url.substring(0, len+1)
                    break
                } else {
                    len--
                }
            }
        }

        // find any #xx references in nav node descriptions and resolve

        browseResponse.navigationNodeDescriptions?.descriptions?.forEach {
            val resolved = resolveNavNodeDescription(it.value, browseResponse)
            if (resolved!=null) {
                // Puts back under an existing key only, so the map is not structurally changed
                // while iterating.
                browseResponse.navigationNodeDescriptions?.descriptions?.put(it.key, resolved)
            }
        }

        // resolve result back to actual nav node description

        val target = browseResponse.result

        // Only a "#key" result is resolved; otherwise firstNavNodeDescription is left unchanged.
        if (target != null && target.isNotEmpty() && target[0] == LOCAL_PREFIX) {
            val descriptions: HashMap<String, NavigationNodeDescription>? = browseResponse.navigationNodeDescriptions?.descriptions
            if (descriptions!=null) {
                browseResponse.firstNavNodeDescription = descriptions[target.drop(1)]
            }
        }

        // find any #xx references in nav node summaries and resolve

        browseResponse.navigationNodeSummaries?.summaries?.forEach {

            val nodeSummary = it.value

            val descriptions: HashMap<String, NavigationNodeDescription>? = browseResponse.navigationNodeDescriptions?.descriptions

            if (descriptions!=null) {
                val data = nodeSummary.description
                if (data!=null) {
                    if (data.isNotBlank() && data[0] == LOCAL_PREFIX) {
                        nodeSummary.resolvedDescription = descriptions[data.drop(1)]
                    } else {
                        // if description isn't a local link then append the path
                        nodeSummary.description = path + nodeSummary.description
                    }
                }
            }
        }

        // find any #xx references in item descriptions and resolve

        browseResponse.itemDescriptions?.descriptions?.forEach {

            val itemDescription = it.value

            val summaries: HashMap<String, NavigationNodeSummary>? = browseResponse.navigationNodeSummaries?.summaries

            if (summaries != null) {
                val data: String? = itemDescription.navigationNodeSummary
                if (data!=null) {
                    if (data.isNotBlank() && data[0] == LOCAL_PREFIX) {
                        itemDescription.resolvedNavNodeSummary = summaries[data.drop(1)]
                    }
                }
            }

            val playables: HashMap<String, Playable>? = browseResponse.playables?.playables

            if (playables != null) {
                val data: String? = itemDescription.playable
                if (data!=null) {
                    if (data.isNotBlank() && data[0] == LOCAL_PREFIX) {
                        itemDescription.resolvedPlayable = playables[data.drop(1)]
                    }
                }
            }
        }

        return browseResponse
    }
}
