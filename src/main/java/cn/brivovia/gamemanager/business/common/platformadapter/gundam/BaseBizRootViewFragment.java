/*
 * Base for fragments that build their view once and then keep it. onCreateView calls
 * createRootView and initViews only while rootView is null, so later view creations return the
 * same root. In launch mode 3 the root is wrapped in a SwipeBackLayout that pops the fragment when
 * a swipe finishes. goBack then animates that swipe out before falling back to the default back
 * handling.
 */
package cn.brivovia.gamemanager.business.common.platformadapter.gundam;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.SwipeBackLayout;

public abstract class BaseBizRootViewFragment extends BaseBizFragment {
    // 根view
    protected View rootView;

    protected LayoutInflater layoutInflater;

    public BaseBizRootViewFragment() {
        // Sets only the enter animation; the exit and pop animations are 0.
        setCustomAnimations(AppResources.AnimRes.anim_fragment_enter, 0, 0, 0);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = rootView.findViewById(id);
        return view == null ? null : (T) view;
    }

    public <T extends View> T findRootView(@IdRes int id) {
        // Returns null when no root view has been built yet.
        return rootView != null ? (T) rootView.findViewById(id) : null;
    }

    protected SwipeBackLayout swipeBackLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            layoutInflater = inflater;
            rootView = createRootView(inflater, container, savedInstanceState);
            // A null wrapper keeps the original root, so a subclass can opt out of wrapping by
            // returning null.
            View wrapView = wrapContentView();
            if (wrapView != null) {
                rootView = wrapView;
            }
            if (rootView != null) {
                // The tag stores this fragment on the outermost view, which is the wrapper when
                // one was made.
                rootView.setTag(AppResources.IdRes.tag_fragment, this);

                initViews();
            }
        }
        return rootView;
    }

    private boolean dismissOnScroll;

    protected View wrapContentView() {
        // Any launch mode other than 3, including 0 when there are no arguments, leaves the root
        // unwrapped.
        if (getLaunchMode() != 3) {
            return rootView;
        }

        swipeBackLayout = new SwipeBackLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout.addView(rootView, layoutParams);
        swipeBackLayout.setContentView(rootView);
        swipeBackLayout.setOnScrollFinishedListener(new SwipeBackLayout.ScrollFinishListener() {
            @Override
            public void onScrollFinished() {
                // close fragment
                popFragment();
                dismissOnScroll = true;
            }
        });

        // After a finished swipe sets dismissOnScroll, a click on the content pops once more and
        // the click listener is removed.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnScroll) {
                    rootView.setOnClickListener(null);
                    popFragment();
                }
            }
        });

        return swipeBackLayout;
    }

    @Override
    public boolean goBack() {
        // Back is consumed only when a swipe-back wrapper exists, swiping is allowed and no finish
        // is already running; otherwise the base class decides.
        if (rootView instanceof SwipeBackLayout &&
                ((SwipeBackLayout) rootView).canSwipeBack() && !((SwipeBackLayout) rootView).isSwipeFinishing()) {
            ((SwipeBackLayout) rootView).finishSwipeBack();
            return true;
        }

        return super.goBack();
    }

    public abstract View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initViews();
}
