/*
 * Stand-in for Cling's org.fourthline.cling.android.AndroidUpnpServiceImpl: an Android Service that runs a
 * real jUPnP UpnpServiceImpl (configured by AndroidUpnpServiceConfiguration) from onCreate to onDestroy and
 * hands it to bound clients through a Binder implementing AndroidUpnpService.
 * Written against jUPnP (org.jupnp); the module's shade step renames org.jupnp to org.fourthline.cling.
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;
    protected Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Default router here; Cling installs an Android router that follows network connectivity
        // changes.
        upnpService = new UpnpServiceImpl(createConfiguration());
        upnpService.startup();
    }

    /**
     * Subclasses may return a configuration of their own.
     */
    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public UpnpService get() {
            return upnpService;
        }

        @Override
        public UpnpServiceConfiguration getConfiguration() {
            return upnpService.getConfiguration();
        }

        @Override
        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        @Override
        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }
}
