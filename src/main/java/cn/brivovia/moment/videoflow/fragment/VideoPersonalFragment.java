/*
 * Hosts a full-screen user home page for one user id, loaded as a child fragment into the content
 * container. setUcid records the id and drops a child built for a different id. onForeground asks
 * the framework for the fragment whenever the id differs from the last loaded one, or when no
 * child is present. The returned fragment is configured with route, user id and tab arguments in
 * flutterListener, then swapped in under a fixed tag. All child transactions run only while the
 * view exists, which the viewCreated flag tracks.
 */
package cn.brivovia.moment.videoflow.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;

public class VideoPersonalFragment extends BaseBizRootViewFragment {
    /**
     * Tag used both to place the child and to find it again in setUcid and onForeground.
     */
    private final String fragmentTag = "PersonalHomePage";

    /**
     * True from onCreateView until onDestroyView. Child fragment transactions are attempted only
     * while it is set.
     */
    private boolean viewCreated = false;
    /**
     * Id baked into the current child; -1 means no child has been loaded yet.
     */
    private long lastLoadedUcid = -1L;
    /**
     * -1 means no id has been given, and onForeground does nothing in that case.
     */
    private long ucid = -1L;

    public VideoPersonalFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_video_personal, container, false);
    }

    @Override
    public void initViews() {
        setObserveUserVisibleHint(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /**
     * Example: with ucid 7 and lastLoadedUcid 7, a load is requested only if no child with the tag
     * exists. With ucid 8 and lastLoadedUcid 7, a load is always requested.
     */
    @Override
    protected void onForeground() {
        super.onForeground();
        if (viewCreated && this.ucid != -1) {
            if (this.ucid != lastLoadedUcid) {
                Framework.getInstance().getEnvironment().loadFragment("cn.brivovia.gamemanager.modules.flutter.FlutterFragment", flutterListener);
            } else {
                if (getChildFragmentManager().findFragmentByTag(fragmentTag) == null) {
                    Framework.getInstance().getEnvironment().loadFragment("cn.brivovia.gamemanager.modules.flutter.FlutterFragment", flutterListener);
                }
            }
        }
    }

    /**
     * lastLoadedUcid is updated only when a fragment actually arrives and this fragment is still
     * added, so a failed load is retried on the next foreground. commitAllowingStateLoss lets the
     * replace run even after state has been saved.
     */
    private FragmentCallback flutterListener = new FragmentCallback() {

        @Override
        public void onFragment(BaseFragment fragment) {
            if (fragment != null && isAdded()) {
                lastLoadedUcid = ucid;
                Bundle bundle = new Bundle();
                bundle.putString("route", "user_home");
                bundle.putBoolean("fullscreen", true);
                bundle.putLong("ucid", ucid);
                bundle.putString("tab", "video");
                bundle.putString("from", "ac_from");
                fragment.setBundleArguments(bundle);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_container, fragment, fragmentTag);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    };

    /**
     * ucid must be non-null, since it is unboxed into a long. Removing the stale child makes
     * onForeground's lookup fail, which forces a reload for the new id.
     */
    public void setUcid(Long ucid) {
        this.ucid = ucid;
        if (viewCreated && this.ucid != lastLoadedUcid) {
            Fragment previousPushedFragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
            if (previousPushedFragment != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(previousPushedFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }


    @Override
    protected boolean observeForeground() {
        return true;
    }

    @Override
    protected View wrapContentView() {
        return rootView;
    }
}
