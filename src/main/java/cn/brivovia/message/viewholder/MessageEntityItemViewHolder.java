/*
 * Binds one message entry (avatar, name, VIP and honor badges, role labels, message text, quoted
 * subject and object content, time and source) into a reused list row, and sends taps to the
 * entry's links. bindView looks up the child views and registers this holder as their click
 * listener; bindEntity, reached through onRecycle, fills the views from a MessageEntity and keeps
 * that entity for later clicks. Each optional part is set visible or gone on every bind, so no
 * state is left over from a previous item in the reused row. onClick picks a URL by which view was
 * tapped, reports a click stat and navigates; onStayVisible reports a show stat once per entity.
 */
package cn.brivovia.message.viewholder;

import android.graphics.Rect;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoadHelper;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.home.usercenter.util.VipHelper;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.emoticon.emotion.EmoticonParser;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.message.R;
import cn.brivovia.message.model.pojo.MessageEntity;
import cn.brivovia.message.model.pojo.bo.FootZone;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

public class MessageEntityItemViewHolder extends BizLogItemViewHolder implements View.OnClickListener {

    private ImageView iconView;
    private TextView authorNameView;
    private ImageView memberImageView;
    private ImageView honorImageView;
    private TextView forumAuthorView;
    private TextView authorJobView;
    private TextView messageView;
    private TextView interactTextView;
    private TextView complainView;
    private View subjectContainer;
    private TextView subjectContentView;
    private TextView objectContentView;
    private TextView timeView;

    private TextView belongNameView;

    /**
     * Label texts loaded in bindView and chosen by the entry type in bindEntity.
     */
    private String eliteText;
    private String goodCommentText;
    private View containerView;

    /**
     * Entry from the last bind, read by onClick; while it is null, every tap is ignored.
     */
    private MessageEntity messageEntity;
    LinearLayout authorLayout;

    public MessageEntityItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        iconView = (ImageView) findView(R.id.iv_icon);
        authorNameView = (TextView) findView(R.id.author_name);
        messageView = (TextView) findView(R.id.tv_msg);
        subjectContainer = findView(R.id.tv_subject_container);
        subjectContentView = (TextView) findView(R.id.tv_subject_content);
        objectContentView = (TextView) findView(R.id.tv_object_content);
        timeView = (TextView) findView(R.id.tv_time);

        belongNameView = (TextView) findView(R.id.tv_belong_name);

        authorLayout = (LinearLayout) findView(R.id.ly_author);
        memberImageView = (ImageView) findView(R.id.img_member);
        honorImageView = (ImageView) findView(R.id.author_honor);
        forumAuthorView = (TextView) findView(R.id.forum_author);
        authorJobView = (TextView) findView(R.id.author_job);
        interactTextView = (TextView) findView(R.id.tv_interact_text);
        complainView = (TextView) findView(R.id.tv_complain);
        containerView = findView(R.id.ll_container);

        SvgDrawable excellentIcon = SvgDrawables.loadVector(R.raw.ng_messagebox_excellent_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon gets a 12 × 12 dp
        // box first.
        excellentIcon.setBounds(new Rect(0, 0, DensityUtils.dipToPx(getContext(), 12), DensityUtils.dipToPx(getContext(), 12)));
        interactTextView.setCompoundDrawables(excellentIcon, null, null, null);
        eliteText = getContext().getResources().getString(R.string.text_elite_post);
        goodCommentText = getContext().getResources().getString(R.string.text_good_comment);

        // All six views share this holder's onClick, which tells them apart by object identity.
        iconView.setOnClickListener(this);
        authorNameView.setOnClickListener(this);
        subjectContentView.setOnClickListener(this);
        objectContentView.setOnClickListener(this);
        memberImageView.setOnClickListener(this);
        containerView.setOnClickListener(this);
    }

    @Override
    public void onRecycle(Object data) {
        MessageEntity messageEntity = (MessageEntity) data;
        bindEntity(messageEntity);
    }

    public void bindEntity(MessageEntity entity) {
        // Passes the entity to the base class before the null check, so a null entry still reaches
        // it; a null entry then leaves the views with their previous content.
        super.onRecycle(entity);
        messageEntity = entity;
        if (entity == null) {
            return;
        }

        // The avatar is loaded with 6 dp rounded corners.
        ImageLoadHelper.loadImage(iconView, entity.icon, new ImageLoader.LoadOptions().setCornerRadius(BackgroundHelper.dpToPx(getContext(), 6)));
        if (TextUtils.isEmpty(entity.subjectName)) {
            authorNameView.setVisibility(View.GONE);
        } else {
            authorNameView.setVisibility(View.VISIBLE);
            authorNameView.setText(entity.subjectName);
        }
        // 会员标识
        if (entity.vipLevel == 0) {
            // Level 0 means no membership, which gives the normal name color and no badge; any
            // other level colors the name and shows the badge image for that level.
            authorNameView.setTextColor(getContext().getResources().getColor(R.color.forum_list_normal_author_color));
            memberImageView.setVisibility(View.GONE);
        } else {
            authorNameView.setTextColor(getContext().getResources().getColor(R.color.forum_list_member_author_color));
            memberImageView.setVisibility(View.VISIBLE);
            memberImageView.setImageResource(VipHelper.getLevelTextRes(entity.vipLevel));
        }
        if (entity.honourInfos != null && !entity.honourInfos.isEmpty()) {
            // Only the first honor is shown. Types 1 and 2 map to their drawables; any other type
            // sets resource 0, which clears the image while the view stays visible.
            UserHonor honor = entity.honourInfos.get(0);
            if (honor != null) {
                int resId = 0;
                if (honor.certificateType == 1) {
                    resId = R.drawable.honor_appreciate;
                } else if (honor.certificateType == 2) {
                    resId = R.drawable.honor_b_client;
                }
                honorImageView.setImageResource(resId);
                honorImageView.setVisibility(View.VISIBLE);
            } else {
                honorImageView.setVisibility(View.GONE);
            }

        } else {
            honorImageView.setVisibility(View.GONE);
        }
        if (entity.isForumAuthor) {
            // 论坛吧主
            forumAuthorView.setVisibility(View.VISIBLE);
            forumAuthorView.setText(getContext().getString(R.string.text_forum_author));
        } else {
            forumAuthorView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.authorJob)) {
            authorJobView.setVisibility(View.VISIBLE);
            authorJobView.setText(entity.authorJob);
        } else {
            authorJobView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(entity.msg)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(entity.msg);
        }

        /**
         * 1、精华帖
         * 2、优质评论
         */
        if (entity.type == 111) {
            // Type 111 shows the elite label and type 204 the good-comment label; every other type
            // hides the label.
            interactTextView.setVisibility(View.VISIBLE);
            interactTextView.setText(eliteText);
        } else if (entity.type == 204) {
            interactTextView.setVisibility(View.VISIBLE);
            interactTextView.setText(goodCommentText);
        } else {
            interactTextView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(entity.subjectContent)) {
            subjectContainer.setVisibility(View.GONE);
        } else {
            subjectContainer.setVisibility(View.VISIBLE);
            // The content goes through TextFormatter first, and then emoticon codes are turned
            // into spans for this view.
            Spannable text = EmoticonParser.parseEmoticon(getContext(), subjectContentView, TextFormatter.formatText(entity.subjectContent));
            subjectContentView.setText(text);
        }
        if (TextUtils.isEmpty(entity.objectContent)) {
            objectContentView.setVisibility(View.GONE);
        } else {
            objectContentView.setVisibility(View.VISIBLE);
            Spannable text = EmoticonParser.parseEmoticon(getContext(), objectContentView, TextFormatter.formatText(entity.objectContent));
            objectContentView.setText(text);
        }
        timeView.setText(TextFormatter.formatTime(entity.updateTime));
        belongNameView.setText(entity.belongName);

        // The complain view is hidden on every bind and never shown here.
        complainView.setVisibility(View.GONE);
    }

    private void navigate(String url, String fragmentName) {
        // Opens the URL with a bundle whose from value is the entry's extra field.
        Navigation.navigate(url, new BundleBuilder().putString("from", fragmentName).create());
    }

    @Override
    public void onClick(View view) {
        if (messageEntity == null) return;

        FootZone footZone = messageEntity.footZone;
        String url = null;
        // The footer's URL, or null when there is no footer; it is the fallback for taps on the
        // subject, the object and the container.
        String footUrl = footZone == null ? null : messageEntity.footZone.getUrlV2();
        if (view == iconView) {
            url = messageEntity.iconAddressUrl;
        } else if (view == authorNameView) {
            // The name and the VIP badge both open the subject name link.
            url = messageEntity.subjectNameUrl;
        } else if (view == memberImageView) {
            url = messageEntity.subjectNameUrl;
        } else if (view == subjectContentView) {
            // Example: if subjectUrl is empty and a footer exists, a tap on the subject opens the
            // footer's URL; if both are missing, url stays null and nothing happens.
            url = !TextUtils.isEmpty(messageEntity.subjectUrl) ? messageEntity.subjectUrl : footUrl;
        } else if (view == objectContentView) {
            url = !TextUtils.isEmpty(messageEntity.objectUrl) ? messageEntity.objectUrl : footUrl;
        } else if (view == containerView) {
            url = !TextUtils.isEmpty(messageEntity.objectUrl) ? messageEntity.objectUrl : footUrl;
        }
        // Only a non-empty URL sends the click stat and navigates, so taps on parts without a link
        // do nothing.
        if (!TextUtils.isEmpty(url)) {
            if (getData() != null) {
                AgooStatReporter.statClick(((MessageEntity) getData()).buildStatMap());
            }
            navigate(url, messageEntity.extra);
        }
    }

    /**
     * Item久久的停留事件
     */
    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // hasShow is stored on the entity, so each entry reports its show stat at most once, even
        // when it is bound again.
        if (getData() != null && !((MessageEntity) getData()).hasShow) {
            AgooStatReporter.statShow(((MessageEntity) getData()).buildStatMap());
            ((MessageEntity) getData()).hasShow = true;
        }
    }
}
