/*
 * Renders one music service as a row with a title, a subtitle and an icon. bind first fills the
 * row from the Service itself. If the service id maps to an AirableServiceId, it then replaces the
 * title, subtitle and icon URL with values from AirableServices. The icon is then loaded by URL
 * through Picasso, or taken from the service's drawable resource when there is no URL.
 */
package com.miretro.streammagic.library.groupie

import android.content.Context
import android.view.View
import androidx.core.widget.ImageViewCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.databinding.ItemServiceBinding
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.upnp.model.Service
import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class ServiceItem(val service: Service) : BindableItem<ItemServiceBinding>() {

    override fun getLayout(): Int = R.layout.item_service

    override fun bind(viewBinding: ItemServiceBinding, position: Int) {
        viewBinding.upnpServerNameTextview.setText(service.title)
        viewBinding.upnpServerDetailsTextview.setText(service.subtitle)

        // Starts as the service's own URL and may be replaced by the Airable artwork URL below.
        // The value chosen here decides whether Picasso runs.
        var icon = service.imageUrl
        // Airable-backed services take their title, subtitle and artwork from AirableServices
        idToAirableId(service.id)?.let { id ->
            viewBinding.upnpServerNameTextview.text = AirableServices.getTitle(id).orEmpty()
            // The subtitle depends on service availability and login state, not only on static
            // data.
            viewBinding.upnpServerDetailsTextview.text = getSubtitle(id, viewBinding.root.context)
            icon = AirableServices.getImageUrlDarkOrLight(id, viewBinding.root.context)
        }
        // Removes any tint from the icon view so that loaded artwork shows in its own colours.
        ImageViewCompat.setImageTintList(viewBinding.upnpServerIconImageview, null)
        // If the URL is null, the drawable resource is set directly. If a Picasso load fails, the
        // same resource is shown as its error image.
        icon?.let { url ->
            Picasso.get()
                .load(url)
                .error(service.icon)
                .fit()
                .centerInside()
                .into(viewBinding.upnpServerIconImageview)
        } ?: run {
            viewBinding.upnpServerIconImageview.setImageResource(service.icon)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Rows are matched by service id only, so a Service with the same id but a new title
        // counts as the same row.
        return if (other is ServiceItem) other.service.id == service.id else false
    }

    /**
     * Returns null for any id outside these four, and those services keep their own title,
     * subtitle and icon. For example, R.id.service_airable_qobuz maps to QOBUZ.
     */
    private fun idToAirableId(id: Int) =
        when (id) {
            R.id.service_deezer -> AirableServiceId.DEEZER
            R.id.service_airable_qobuz -> AirableServiceId.QOBUZ
            R.id.service_airable_tidal -> AirableServiceId.TIDAL
            R.id.service_airable_amazon -> AirableServiceId.AMAZON
            else -> null
        }

    /**
     * The checks run in a fixed order. If the Airable service is unavailable, that message wins.
     * Otherwise a logged-out service shows its own login prompt. Only a logged-in service shows
     * the subtitle from AirableServices, or an empty string when that subtitle is null.
     */
    private fun getSubtitle(id: AirableServiceId, context: Context): String {
        return if (!AirableServices.isAirableServiceAvailable()) {
            context.getString(R.string.library_service_not_available)
        } else if (!AirableServices.isLoggedIn(id)) {
            val subtitleId = when (id) {
                AirableServiceId.DEEZER -> R.string.deezer_login_to_your_account
                AirableServiceId.TIDAL -> R.string.tidal_login_to_your_tidal_account
                AirableServiceId.QOBUZ -> R.string.qobuz_login_to_your_qobuz_account
                AirableServiceId.AMAZON -> R.string.amazon_login_to_your_account
                else -> R.string.tidal_login_to_your_tidal_account
            }
            context.getString(subtitleId)
        } else {
            AirableServices.getSubtitle(id).orEmpty()
        }
    }

    override fun initializeViewBinding(view: View) = ItemServiceBinding.bind(view)

}
