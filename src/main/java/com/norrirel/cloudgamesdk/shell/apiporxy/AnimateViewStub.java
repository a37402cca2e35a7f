/*
 * Routes invoke actions to an AnimateView. The setters read their argument from the parameter map,
 * isAnimating and getView return values, and every other action returns null.
 */
package com.norrirel.cloudgamesdk.shell.apiporxy;

import com.norrirel.cloudgamesdk.api.AnimateView;
import com.norrirel.cloudgamesdk.api.Invoker;
import com.norrirel.cloudgamesdk.api.util.MapUtil;

import java.util.Map;

public class AnimateViewStub implements Invoker {
    private AnimateView mAnimateView;

    public AnimateViewStub(AnimateView animateView) {
        mAnimateView = animateView;
    }

    @Override
    public Object invoke(String action, Map<String, Object> param) {
        if ("playAnimation".equals(action)) {
            mAnimateView.playAnimation();
        } else if ("cancelAnimation".equals(action)) {
            mAnimateView.cancelAnimation();
        } else if ("setProgress".equals(action)) {
            // A missing or unparsable progress becomes 0.
            mAnimateView.setProgress(MapUtil.getFloat(param, "progress"));
        } else if ("setAlpha".equals(action)) {
            // Alpha is read as an int, so a Float 0.5 truncates to 0, and the string "0.5" fails
            // to parse and also gives 0.
            mAnimateView.setAlpha(MapUtil.getInt(param, "alpha"));
        } else if ("isAnimating".equals(action)) {
            return mAnimateView.isAnimating();
        } else if ("getView".equals(action)) {
            return mAnimateView.getView();
        }
        return null;
    }
}
