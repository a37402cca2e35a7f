/*
 * Renders one row of an approval list, either a guild join request or a gift request, and reports
 * approve or refuse taps together with the row position. onFinishInflate finds the child views by
 * id and wires both buttons to onClick, so setPosition, the bind methods and the Checkable methods
 * must run only after inflation. Each bind method makes the applicant name at the start of the
 * title a tappable link. Join binding also may show a quit-count link and always shows the buttons
 * while hiding the checkbox. Checked state is held by the inner CheckBox, which the Checkable
 * methods read and change.
 */
package cn.brivovia.guild.biz.management.todo.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.link.LinkSpan;
import cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment;
import cn.brivovia.guild.biz.management.todo.QuitGuildHistoryFragment;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.modules.guild.model.management.todo.pojo.GiftApproveInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

/**
 * 审批页面单个条目样式<br>
 * 入会审批和礼包审批
 */
public class ApproveItemView extends RelativeLayout implements View.OnClickListener, Checkable {

    /**
     * 内容
     */
    public TextView contentView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 拒绝按钮
     */
    private TextView refuseView;
    /**
     * 同意按钮
     */
    private TextView approveView;
    /**
     * 多选框
     */
    private CheckBox checkBox;
    /**
     * 按钮外层容器
     */
    private LinearLayout approveLayout;
    /**
     * 分割线
     */
    private View dividerView;

    /**
     * 针对于当前条目的位置
     */
    private int position;

    /**
     * Set through setOperationListener, and it must be set before either button is tapped, because
     * onClick calls it directly.
     */
    private ApproveOperationListener operationListener;

    /**
     * Child views do not exist yet at construction; they are looked up in onFinishInflate.
     */
    public ApproveItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ApproveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOperationListener(ApproveOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * 设置位置
     *
     * @param position 当前位置
     * @param count    总共条数
     */
    public void setPosition(int position, int count) {
        this.position = position;
        // Only the last row hides its divider. For example, with count 5, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE; with count 0 the check is against -1.
        if (this.position == count - 1) {
            dividerView.setVisibility(GONE);
        } else {
            dividerView.setVisibility(VISIBLE);
        }
    }

    /**
     * 加入公会审批
     *
     * @param info 加入公会审批信息
     */
    public void bindJoinGuildApprove(final Environment2 environment, Context context, final JoinGuildApproveInfo info) {
        //申请人信息
        if (titleView != null) {
            // Builds the title as the user name followed by the join-request text, with the name
            // tinted in the nav title colour.
            TouchSpanBuilder builder = new TouchSpanBuilder(context);
            builder.append((CharSequence) info.userName).textColor(GuildResources.color.nav_title_text_color).append((CharSequence) context.getString(GuildResources.string.guild_join_guild_approve));

            // Without LinkMovementMethod the link span set below would not receive taps on this
            // TextView.
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannable = new SpannableString(builder.build());
            // Tapping the name opens the user home page with the applicant's userId under "ucid".
            LinkSpan span = new LinkSpan(context, spannable.toString(), context.getResources().getColor(GuildResources.color.oringe), new LinkSpan.OnLinkClickListener() {
                @Override
                public void onTextClick(String s) {
                    PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", info.userId).create());
                }
            });
            // The span runs from 0 to the name length because the name was appended first. For a
            // name of 3 characters it covers characters 0 to 3 and leaves the appended text
            // untouched.
            span.setUnderlined(false);
            //申请人名字可点击
            spannable.setSpan(span, 0, info.userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(spannable);
        }
        //退会次数信息
        if (info.quitCount != 0) {
            // Replaces the content view's layout params with WRAP_CONTENT and a 30dp top margin
            // converted to pixels. At a display density of 2.0 that margin is 60px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()), 0, 0);
            contentView.setLayoutParams(params);
            contentView.setVisibility(View.VISIBLE);

            // The quit count is filled into the format string, for example 3 for a user who has
            // quit three times.
            String message = String.format(context.getString(GuildResources.string.guild_approve_quit_count), info.quitCount);

            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannable = new SpannableString(message);
            // The whole message is one underlined link that opens the quit history page through
            // the passed environment.
            LinkSpan span = new LinkSpan(context, spannable.toString(), context.getResources().getColor(GuildResources.color.guild_join_refund_history_color), new LinkSpan.OnLinkClickListener() {
                @Override
                public void onTextClick(String s) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", info.userName);
                    bundle.putLong("user_id", info.userId);
                    // The row id is sent under "gift_id", next to the applicant name and user id.
                    bundle.putLong("gift_id", info.id);
                    environment.startFragment(QuitGuildHistoryFragment.class.getName(), bundle);
                }
            });
            span.setUnderlined(true);
            //点击查看退会记录
            spannable.setSpan(span, 0, message.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            contentView.setText(spannable);
        } else {
            // A zero quit count hides the content line entirely, so no link is shown.
            contentView.setVisibility(GONE);
        }
        //显示审批按钮，隐藏多选框
        approveLayout.setVisibility(View.VISIBLE);
        // Join rows are acted on one at a time through the buttons, so the checkbox is hidden.
        checkBox.setVisibility(View.GONE);

        // Long-pressing the content text copies it.
        TextCopyHelper.addCopyOnLongPress(contentView);
    }


    /**
     * 礼包审批
     *
     * @param info 礼包审批信息
     */
    public void bindGiftApprove(Context context, final GiftApproveInfo info) {
        if (titleView != null) {
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            // Unlike join binding, the title is only the user name. The tap opens the business
            // card page through the global Framework environment.
            SpannableString spannable = new SpannableString(info.userName);
            LinkSpan span = new LinkSpan(context, spannable.toString(), context.getResources().getColor(GuildResources.color.oringe), new LinkSpan.OnLinkClickListener() {
                @Override
                public void onTextClick(String s) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("ucid", info.userId);
                    Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);
                }
            });
            span.setUnderlined(false);
            //申请人名字可点击
            spannable.setSpan(span, 0, info.userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(spannable);
        }

        // This branch only sets text. Content visibility, layout params, the buttons and the
        // checkbox keep whatever state they already had.
        if (contentView != null) {
            contentView.setText(info.content);
            TextCopyHelper.addCopyOnLongPress(contentView);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        // Plain text replaces any link span set by a bind method.
        titleView.setText(title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain every one of these ids; the casts assume the matching
        // widget types.
        titleView = (TextView) findViewById(GuildResources.id.tv_title);
        contentView = (TextView) findViewById(GuildResources.id.tv_content);
        checkBox = (CheckBox) findViewById(GuildResources.id.checkbox);
        approveLayout = (LinearLayout) findViewById(GuildResources.id.ll_approve);
        refuseView = (TextView) findViewById(GuildResources.id.tv_refuse);
        // Both buttons share this view's onClick, which tells them apart by id.
        refuseView.setOnClickListener(this);
        approveView = (TextView) findViewById(GuildResources.id.tv_approve);
        approveView.setOnClickListener(this);
        dividerView = findViewById(GuildResources.id.item_divider);
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        int i = v.getId();
        if (i == GuildResources.id.tv_refuse) {
            operationListener.onRefuse(position);

        } else if (i == GuildResources.id.tv_approve) {
            operationListener.onApprove(position);

        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Checked state is passed to the inner CheckBox, so it stays correct even while the
        // checkbox is hidden.
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
