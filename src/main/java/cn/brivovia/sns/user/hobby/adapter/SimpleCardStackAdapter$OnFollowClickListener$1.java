package cn.brivovia.sns.user.hobby.adapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;

import elritia.wk.R;

/**
 * 关注回调
 *
 */
class SimpleCardStackAdapter$OnFollowClickListener$1 extends IResultListener {
    final /* synthetic */ SimpleCardStackAdapter.OnFollowClickListener this$1;

    SimpleCardStackAdapter$OnFollowClickListener$1(SimpleCardStackAdapter.OnFollowClickListener onFollowClickListener) {
        super();
        this.this$1 = onFollowClickListener;
    }

    @Override
    public void onResult(Bundle resultData) {
        // Acts only while the clicked user is still the pending one, so a late reply for an
        // earlier card leaves the current button alone; -1 marks no request in flight.
        if (this.this$1.pendingUcid != -1 && this.this$1.pendingUcid == this.this$1.ucid) {
            // The result is a custom Parcelable, so the bundle needs this class loader before
            // unparcelling.
            resultData.setClassLoader(FollowUserResult.class.getClassLoader());
            FollowUserResult result = (FollowUserResult) resultData.getParcelable("key_bundle_relationship_result");
            StringBuilder sb = new StringBuilder(this.this$1.adapter.sourceType == 24 ? "wdzy_wdxq" : "grzy_tdxq");
            sb.append("-");
            String str = "sbkk";
            if (!this.this$1.adapter.fromCardStack) {
                str = "gtxq";
            }
            String statKey = sb.append(str).toString();
            // States 1 and 3 both count as followed; the button stays disabled on success and is
            // re-enabled only on failure so the user can retry.
            if (result != null && (result.state == 1 || result.state == 3)) {
                this.this$1.adapter.followButton.setText(this.this$1.adapter.context.getResources().getString(R.string.text_has_followed));
                this.this$1.adapter.followButton.setCompoundDrawablesWithIntrinsicBounds(null, this.this$1.adapter.followedIcon, null, null);
                StatManager.getInstance().addStat("attentionsuccess", statKey, "", "");
                return;
            }
            this.this$1.adapter.followButton.setEnabled(true);
            StatManager instance = StatManager.getInstance();
            sb = new StringBuilder();
            // A missing result is logged with code -1.
            sb.append(result != null ? result.code : -1);
            sb.append("");
            instance.addStat("attentionfail", statKey, sb.toString(), "");
        }
    }
}
