// Stand-in for Biometric-Compat (not served by the registry): only the members the app calls.
package dev.skomlach.biometric.compat;

import android.os.Build;

/**
 * The device the biometric support runs on.
 */
public class DeviceInfo {

    private final String model;
    private final String manufacturer;

    DeviceInfo() {
        this.model = Build.MODEL;
        this.manufacturer = Build.MANUFACTURER;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String toString() {
        return "DeviceInfo(model=" + model + ", manufacturer=" + manufacturer + ")";
    }
}
