/*
 * Contract for an item holder that binds itself to a view and returns that view.
 */
package com.norrirel.adapter.viewholder;

import android.view.View;

public interface ItemHolder {

    void bindView(View itemView);

    <T extends View> T getView();

}
