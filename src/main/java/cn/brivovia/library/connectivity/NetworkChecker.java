package cn.brivovia.library.connectivity;

/**
 * The device NetworkChecker under the package the notification code imports.
 */
public final class NetworkChecker extends cn.brivovia.library.device.NetworkChecker {

    private NetworkChecker() {
    }
}
