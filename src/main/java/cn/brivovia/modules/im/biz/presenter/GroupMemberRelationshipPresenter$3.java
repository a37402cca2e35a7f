/*
 * Handles the outcome of a follow action for the presenter. A present result whose state is not -1
 * replaces the presenter's followStatus. The button is then redrawn, and a success or failure
 * statistic is recorded under the presenter's source; a failure also records the result code.
 */
package cn.brivovia.modules.im.biz.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;

class GroupMemberRelationshipPresenter$3 extends IResultListener {
    final GroupMemberRelationshipPresenter presenter;

    GroupMemberRelationshipPresenter$3(GroupMemberRelationshipPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onResult(Bundle params) {
        FollowUserResult relationshipResult = params.getParcelable("key_bundle_relationship_result");
        if (relationshipResult != null && relationshipResult.state != -1) {
            presenter.followStatus = relationshipResult.getFollowStatus();
        }

        // This runs even when no result arrived, so the spinner is hidden and the button
        // re-enabled with the previous status.
        presenter.updateButton();
        if (relationshipResult != null) {
            if(relationshipResult.isSuccess()){
                StatManager.getInstance().addStat("attentionsuccess", presenter.source);
            }else{
                StatManager.getInstance().addStat("attentionfail", presenter.source, String.valueOf(relationshipResult.code));
            }
        }
    }
}
