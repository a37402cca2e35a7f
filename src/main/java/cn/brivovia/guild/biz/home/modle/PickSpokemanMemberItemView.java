/*
 * Row view for picking spokesmen from the guild's members. After inflation it finds the "already
 * added" label. setChecked then shows one of three states: the label for existing spokesmen,
 * neither control for unactivated members, or the checkbox reflecting info.isChecked.
 */
package cn.brivovia.guild.biz.home.modle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.model.GuildMemberBaseItemView;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

public class PickSpokemanMemberItemView extends GuildMemberBaseItemView  {

    private TextView alreadyAddText;

    public PickSpokemanMemberItemView(Context context) {
        super(context);
    }

    public PickSpokemanMemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickSpokemanMemberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // setChecked uses this label, so the row must be inflated from a layout that contains this
        // id before it is bound.
        alreadyAddText = (TextView) findViewById(GuildResources.IdRes.member_common_tv_already_add);
    }

    @Override
    public void setChecked(GuildMemberInfo info) {
            // Checks run in order. A spokesman who is also unactivated shows the label, not the
            // hidden-controls state.
            if (info.isSpokesman) { //此人已经是spokesman

                alreadyAddText.setVisibility(VISIBLE);
                checkBox.setVisibility(GONE);

            } else if (!info.isActivated) { //此人未激活

                alreadyAddText.setVisibility(GONE);
                checkBox.setVisibility(GONE);

            }else {

                alreadyAddText.setVisibility(GONE);
                checkBox.setVisibility(VISIBLE);
                checkBox.setChecked(info.isChecked);
            }

    }

}
