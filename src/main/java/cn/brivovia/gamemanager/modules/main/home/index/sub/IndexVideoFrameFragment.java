/*
 * Hosts a single video-flow fragment, loaded by class name through the framework's fragment
 * loader. It places that fragment in its follow container and routes back presses to it once it
 * exists. Loading is asynchronous, so a result that arrives after this fragment is detached is
 * ignored.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;

/**
 * 视频
 */
public class IndexVideoFrameFragment extends BaseBizRootViewFragment {


    private BaseFragment videoFragment;

    @Override
    protected boolean isParent() {
        return true;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_index_video, container, false);
    }

    @Override
    public void initViews() {

        Framework.getInstance().getFragmentLoader().loadFragment("cn.brivovia.moment.videoflow.fragment.VideoFlowIndexFragment", new FragmentCallback() {
            @Override
            public void onFragment(BaseFragment fragment) {
                if (!(isAdded() && getActivity() != null)) {
                    return;
                }
                // Set only after the validity check, so `goBack` sees null until a usable child
                // exists.
                videoFragment = fragment;

                // The `key` is this host's identity hash; `source` is the index-video scene code
                // passed as a string; the back icon is off and the user guide is on.
                Bundle args = new BundleBuilder()
                        .put("key", IndexVideoFrameFragment.this.hashCode())
                        .put("source", String.valueOf(MomentSceneCode.SCENECODE_INDEX_REC_VIDEO))
                        .put("has_back_icon", false)
                        .put("show_user_guide", true)
                        .build();

                videoFragment.setBundleArguments(args);
                // `commitNow` attaches the child synchronously, and `replace` clears anything
                // already in the container.
                getChildFragmentManager().beginTransaction().replace(MainResources.IdRes.follow_container, videoFragment, "" + videoFragment.hashCode()).commitNowAllowingStateLoss();
            }
        });
    }

    @Override
    protected void onForeground() {
        super.onForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    @Override
    public boolean goBack() {
        // Before the async load finishes videoFragment is null, so the default handling applies.
        if (videoFragment == null) {
            return super.goBack();
        }
        // The child's result decides whether the back press was consumed.
        return videoFragment.goBack();
    }
}
