/*
 * Handles the response to the forum info request for ForumHomeFragment. On success it reads a
 * ForumInfo from the bundle and stores it and its id on the fragment. It then fills the header and
 * title bar, reports success to the load state listener, may record a page view stat and sends a
 * show exposure. A missing ForumInfo or a request error is reported to the listener as a load
 * failure.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;
import cn.brivovia.modules.forum.stat.ForumStat;

import java.util.HashMap;

final class ForumInfoRequestListener implements RequestManager.RequestListener2 {
    final ForumHomeFragment homeFragment;

    ForumInfoRequestListener(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (this.homeFragment.isAdded() && this.homeFragment.getActivity() != null) {
            // The bundle needs ForumInfo's class loader before getParcelable, or unmarshalling the
            // custom Parcelable can fail.
            bundle.setClassLoader(ForumInfo.class.getClassLoader());
            this.homeFragment.forumInfo = (ForumInfo) bundle.getParcelable("forum_info_result");
            if (this.homeFragment.forumInfo != null) {
                // forumId is overwritten with the fid from the response, so later stats and post
                // actions use the returned id.
                this.homeFragment.forumId = this.homeFragment.forumInfo.fid;
                this.homeFragment.forumInfoHeader.setData(this.homeFragment.forumInfo);
                if (this.homeFragment.forumInfo != null) {
                    this.homeFragment.titleBar.setIcon(this.homeFragment.forumInfo.logoUrl, ForumHomeFragment.iconImageOptions);
                    this.homeFragment.titleBar.setGameName(this.homeFragment.forumInfo.name);
                } else {
                    this.homeFragment.titleBar.setIcon(null, ForumHomeFragment.iconImageOptions);
                    this.homeFragment.titleBar.setGameName(this.homeFragment.forumInfo.name);
                }
                // A null forumInfo is reported as a load failure in the else branch below.
                if (this.homeFragment.loadStateListener != null) {
                    this.homeFragment.loadStateListener.onLoadSuccess();
                }
                // The page view stat is sent only when resumeCount is positive, with bkid set to
                // the fid as text and pag_col set to pageColumn.
                if (this.homeFragment.resumeCount > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("bkid", String.valueOf(this.homeFragment.forumInfo.fid));
                    params.put("pag_col", this.homeFragment.pageColumn);
                    StatManager.getInstance().recordWithMap("pg_bksy", "bksy", null, null, params);
                }
                // The exposure carries favCount in extra6 and threadCount in extra7 under column
                // bksy_zr_xxl.
                ForumStat stat = new ForumStat();
                stat.action = "recsys_qz_show";
                stat.forumId = this.homeFragment.forumInfo.fid;
                stat.column = "bksy_zr_xxl";
                stat.extra6 = this.homeFragment.forumInfo.favCount;
                stat.extra7 = this.homeFragment.forumInfo.threadCount;
                stat.sendExposure(true);
            } else if (this.homeFragment.loadStateListener != null) {
                this.homeFragment.loadStateListener.onLoadFailed();
            }
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int code, int msg, String errorInfo) {
        // This check passes when either isAdded or an activity is present, unlike the check in
        // onRequestFinished; the error codes and message are not used.
        if ((this.homeFragment.isAdded() || this.homeFragment.getActivity() != null) && this.homeFragment.loadStateListener != null) {
            this.homeFragment.loadStateListener.onLoadFailed();
        }
    }
}
