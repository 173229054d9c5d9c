package com.talsavia.ptsdk.activity;

import com.talsavia.ptsdk.i.PTLoader;

/**
 * Starts the SDK core: its constructor brings up the core's single instances.
 */
public class MainCore {

    public MainCore() {
        // A null loader means PTLoader's own class loader. A failed lookup is only logged, so
        // building MainCore never throws from here. getInstance builds the instance only once, so
        // building MainCore again reuses it.
        PTLoader.loadSingleInstanceClass(null,
                "com.talsavia.ptsdk.core.device.InputDeviceManager", "getInstance");
    }
}
