/*
 * Binds one notification entry into a reused list row: avatar, styled subject name, optional tag,
 * time, content and an unread red dot. bindView finds the views, wires the row click through
 * isFragmentForeground and builds the image options; bindEntity, reached through onRecycle, fills
 * the row and keeps the entity for that click. A row tap reports a click and opens the entry's
 * object link when it has one, hides the red dot, and marks the entry read both locally and
 * through MessageCenterModel.
 */
package cn.brivovia.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoadHelper;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.message.MessageLabelResources;
import cn.brivovia.message.R;
import cn.brivovia.message.model.MessageCenterModel;
import cn.brivovia.message.model.pojo.MessageEntity;

public class NotifyEntityItemViewHolder extends BizLogItemViewHolder {

    /**
     * Built in bindView: 6 dp corners, and a default icon when loading fails.
     */
    private ImageLoader.LoadOptions imageOptions;
    private ImageView iconView;
    private TextView subjectNameView;
    private TextView labelView;
    private TextView timeView;
    private TextView contentView;
    private ImageView redPointView;

    private MessageEntity entity;


    public NotifyEntityItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        iconView = (ImageView) findView(R.id.iv_icon);
        subjectNameView = (TextView) findView(R.id.tv_subject_name);
        labelView = (TextView) findView(R.id.tv_label);
        timeView = (TextView) findView(R.id.tv_time);
        contentView = (TextView) findView(R.id.tv_content);
        redPointView = (ImageView) findView(R.id.iv_red_point);
        // Attaches the row click handler to the container view.
        isFragmentForeground();

        BackgroundHelper.dpToPx(getContext(), 40);
        int cornerSize = BackgroundHelper.dpToPx(getContext(), 6);
        imageOptions = new ImageLoader.LoadOptions().setErrorImageResId(R.drawable.default_icon_9u).setCornerRadius(cornerSize);
    }

    @Override
    public void onRecycle(Object data) {
        MessageEntity messageEntity = (MessageEntity) data;
        bindEntity(messageEntity);
    }

    public void bindEntity(MessageEntity entity) {
        super.onRecycle(entity);
        this.entity = entity;
        if (entity == null) {
            return;
        }
        ImageLoadHelper.loadImage(iconView, entity.icon, imageOptions);
        subjectNameView.setText(entity.subjectName);
        // The name color and the tag background both come from style values on the entity, mapped
        // by MessageLabelResources.
        subjectNameView.setTextColor(MessageLabelResources.getLabelColor(getContext(), entity.subjectNameStyle));
        if (TextUtils.isEmpty(entity.tag)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(entity.tag);
            BackgroundHelper.setBackground(labelView, MessageLabelResources.getLabelDrawable(getContext(), entity.tagStyle));
        }
        timeView.setText(TextFormatter.formatTime(entity.updateTime));
        contentView.setText(entity.objectContent);
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift once
        // the entry is read.
        redPointView.setVisibility(entity.isRead ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Item久久的停留事件
     */
    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        if (getData() != null && !((MessageEntity) getData()).hasShow) {
            AgooStatReporter.statShow(((MessageEntity) getData()).buildStatMap());
            ((MessageEntity) getData()).hasShow = true;
        }
    }

    /**
     * 获取引用跳转的fragment
     */
    private String resolveFragment() {
        // A null entry gives a null from value in the navigation bundle.
        if (entity == null) return null;
        return entity.extra;
    }

    private void navigate(String url) {
        Navigation.navigate(url, new BundleBuilder().putString("from", resolveFragment()).create());
    }

    private void isFragmentForeground() {
        findView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an entry with an object link reports the click and navigates.
                if (entity != null && !TextUtils.isEmpty(entity.objectUrl)) {
                    AgooStatReporter.statClick(((MessageEntity) getData()).buildStatMap());

                    navigate(entity.objectUrl);
                }
                // The dot is hidden on every tap, even when there is no link.
                redPointView.setVisibility(View.INVISIBLE);
                if (entity != null) {
                    if (!entity.isRead) {
                        // Only unread entries call markFolderRead with their msgId; the result is
                        // ignored.
                        MessageCenterModel.getInstance().markFolderRead(entity.msgId, new ResultCallback2<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                            }
                        });
                    }
                    // The local entity is marked read at once, so binding this entry again shows
                    // no dot, whatever the call returns.
                    entity.isRead = true;
                }
            }
        });
    }
}
