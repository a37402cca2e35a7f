/*
 * Handles a relationship result the same way as the statistics-recording listener, but records
 * nothing. A present result whose state is not -1 sets the presenter's followStatus.
 */
package cn.brivovia.modules.im.biz.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;

class GroupMemberRelationshipPresenter$4 extends IResultListener {
    final GroupMemberRelationshipPresenter presenter;

    GroupMemberRelationshipPresenter$4(GroupMemberRelationshipPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onResult(Bundle params) {
        FollowUserResult relationshipResult = params.getParcelable("key_bundle_relationship_result");
        if (relationshipResult != null && relationshipResult.state != -1) {
            presenter.followStatus = relationshipResult.getFollowStatus();
        }
        // This runs even on a missing or failed result, so the button always leaves its loading
        // state.
        presenter.updateButton();
    }
}
