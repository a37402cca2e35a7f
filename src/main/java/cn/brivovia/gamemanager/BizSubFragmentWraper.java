/*
 * Abstract subclass of SubFragmentWrapper whose body is empty, so all of its behavior comes from
 * the parent type.
 */
package cn.brivovia.gamemanager;

import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

public abstract class BizSubFragmentWraper extends SubFragmentWrapper {
}
