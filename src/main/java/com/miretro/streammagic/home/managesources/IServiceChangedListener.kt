/*
 * Callback through which EditServiceDialogFragment hands a saved service config to its host.
 */
package com.miretro.streammagic.home.managesources

import com.miretro.streammagic.model.data.ServiceConfigItem

interface IServiceChangedListener {
    fun onServiceChanged(serviceConfigItem: ServiceConfigItem)
}
