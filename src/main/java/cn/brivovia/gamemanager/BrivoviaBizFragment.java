/*
 * An empty subclass of BaseFragmentWrapper that adds no behavior.
 */
package cn.brivovia.gamemanager;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;

public class BrivoviaBizFragment extends BaseFragmentWrapper {
}
