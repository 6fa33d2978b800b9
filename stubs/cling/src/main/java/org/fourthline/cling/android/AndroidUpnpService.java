/*
 * Stand-in for Cling's org.fourthline.cling.android.AndroidUpnpService: what the binder of
 * AndroidUpnpServiceImpl offers to a bound client (UpnpServiceConnection casts the IBinder to it).
 * Written against jUPnP (org.jupnp); the module's shade step renames org.jupnp to org.fourthline.cling,
 * so the app sees the Cling types.
 */
package org.fourthline.cling.android;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public interface AndroidUpnpService {

    UpnpService get();

    UpnpServiceConfiguration getConfiguration();

    Registry getRegistry();

    ControlPoint getControlPoint();
}
