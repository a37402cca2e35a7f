package cn.brivovia.library.density;

/**
 * The device DensityUtil under the package the home panels import.
 */
public final class DensityUtil extends cn.brivovia.library.device.DensityUtil {

    private DensityUtil() {
    }
}
