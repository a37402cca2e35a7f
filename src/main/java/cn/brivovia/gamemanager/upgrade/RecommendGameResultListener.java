/*
 * When the result bundle carries bundle_index, scrolls the owning fragment's recommendation list
 * to that position; a missing key reads as -1 and does nothing.
 */
package cn.brivovia.gamemanager.upgrade;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class RecommendGameResultListener extends IResultListener {
    final RecommendGameClickListener owner;

    RecommendGameResultListener(RecommendGameClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onResult(Bundle data) {
        int i = data.getInt("bundle_index", -1);
        if (i != -1) {
            owner.adapter.getFragment().recommendList.scrollToPosition(i);
        }
    }
}
