/*
 * Callback handed the MenuItem that a custom click applies to.
 */
package cn.brivovia.library.uilib.adapter.title.model;

import cn.brivovia.library.uilib.adapter.title.MenuItem;

public interface ClickBinder {
    void onCustomClick(MenuItem menuItem);
}
