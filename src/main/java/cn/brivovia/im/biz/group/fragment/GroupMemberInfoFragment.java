/*
 * Shows a group member's details through the base fragment and handles clicks on the nickname
 * entry. onClick first lets the base class handle the click. When role info is shown and the
 * member has zone info, it opens GroupNickNameEditFragment with the group id, current card name
 * and zone info. It then writes the edited values back onto targetMemberInfo and rebinds the
 * nickname. In every other case it falls back to the plain edit-nickname dialog. The remaining
 * overrides only delegate to the base class.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.IResultListener;

public class GroupMemberInfoFragment extends BaseGroupMemberInfoFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onHeaderAction() {
        super.onHeaderAction();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Nothing happens until the base class has loaded targetMemberInfo.
        if (null != targetMemberInfo) {
            if (displayRoleInfo && null != targetMemberInfo.zoneInfo) {
                Bundle bundle = new Bundle();
                bundle.putLong("extra_group_id", targetMemberInfo.groupId);
                bundle.putString("extra_group_cardname", targetMemberInfo.groupNickname);
                bundle.putParcelable("extra_zone_info", targetMemberInfo.zoneInfo);

                startFragmentForResult(GroupNickNameEditFragment.class, bundle, new IResultListener() {

                    @Override
                    public void onResult(Bundle bundle) {
                        if (null != bundle) {
                            // The sync flag defaults to false when the result lacks the key, which
                            // sends the update down the group-card-name branch.
                            targetMemberInfo.zoneInfo.isDisplayed = bundle.getBoolean("result_zone_sync", false);
                            // Only one set of fields is replaced per result: the zone name and
                            // game nickname when synced, otherwise just the group nickname.
                            if (targetMemberInfo.zoneInfo.isDisplayed) {
                                String nickname = bundle.getString("result_zone_name");
                                String gamenickname = bundle.getString("result_zone_gamenickname");
                                targetMemberInfo.zoneInfo.zoneName = nickname;
                                targetMemberInfo.zoneInfo.gameNickName = gamenickname;
                            } else {
                                String nickname = bundle.getString("result_group_card_name");
                                targetMemberInfo.groupNickname = nickname;
                            }
                            // The fields were changed in place, so the view must be rebound to
                            // show them.
                            bindGroupNickname();

                        }
                    }
                });

            } else {
                showEditNicknameDialog();
            }
        }
    }
}
