package cn.brivovia.library.util.check;

import cn.brivovia.library.util.base.Preconditions;

/**
 * The argument checks of {@link Preconditions} under the name some callers use.
 */
public final class Checks extends Preconditions {
    private Checks() {
    }
}
