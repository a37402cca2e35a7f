package cn.brivovia.library.util;

/**
 * A toast of a kind (an error reads as a failure); see {@link DensityUtil#showToast(String, DensityUtil.ToastType)}.
 */
public final class TypedToast {

    public enum Type {
        SUCCESS, ERROR, WARNING
    }

    private TypedToast() {
    }

    public static void show(String msg, Type type) {
        DensityUtil.showToast(msg, DensityUtil.ToastType.valueOf(type.name()));
    }
}
