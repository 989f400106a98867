// Stand-in for Biometric-Compat: the registry serves it, but it needs AndroidX attributes that Debian's aapt cannot link; only the members the app calls.
package dev.skomlach.biometric.compat;

/**
 * The device the biometric support runs on; the app only asks whether it is known yet.
 */
public class DeviceInfo {

    DeviceInfo() {
    }
}
