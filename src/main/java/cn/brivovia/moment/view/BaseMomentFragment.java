/*
 * Empty abstract base shared by the moment fragments, adding nothing to BaseBizRootViewFragment.
 */
package cn.brivovia.moment.view;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;

public abstract class BaseMomentFragment extends BaseBizRootViewFragment {
}
