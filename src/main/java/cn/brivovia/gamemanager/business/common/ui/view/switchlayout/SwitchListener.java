/*
 * Callbacks receiving an indicator, a bound layout and switch start, plus a query on intercepting
 * touch for a target.
 */
package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import android.view.View;

public interface SwitchListener {
    void onIndicatorSet(PtrIndicator indicator);

    void onLayoutBound(AbsViewOffsetLayout layout);

    boolean shouldInterceptTouch(AbsViewOffsetLayout layout, View target);

    void onSwitchStart();

}
