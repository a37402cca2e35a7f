/*
 * Test fragment that adds nothing to BaseBizFragment.
 */
package cn.brivovia.gamemanager.modules.main.test;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;

public class H5TestFragment extends BaseBizFragment {
}
