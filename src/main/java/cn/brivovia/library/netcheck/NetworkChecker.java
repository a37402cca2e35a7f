package cn.brivovia.library.netcheck;

/**
 * The device NetworkChecker under the package the try-play screen imports.
 */
public final class NetworkChecker extends cn.brivovia.library.device.NetworkChecker {

    private NetworkChecker() {
    }
}
