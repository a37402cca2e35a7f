/*
 * Feeds a conversation list by delegating count, items, ids and row binding to a
 * ConversationListPresenter, while implementing that presenter's AdapterListener callbacks to
 * update individual rows. getView inflates or reuses a row and hands its ViewHolder to
 * presenter.bindViewsHolder. Each callback below receives that holder type and casts it back to
 * update its views. Registering or unregistering a data set observer also registers or unregisters
 * the presenter's list observer. Both notifyDataSetChanged and the presenter's onDataSetChanged
 * end in BaseAdapter's notification. View ids come from public getters, so a subclass can override
 * them to point the holder at different ids.
 */
package cn.brivovia.im.biz.conversation;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.ConversationListPresenter;
import cn.brivovia.modules.im.common.helper.MessageSummary;

import java.util.Date;

public class ConversationListAdapter extends BaseAdapter implements ConversationListPresenter.AdapterListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Protected so subclasses can reach the same presenter that supplies count, items and binding.
     */
    protected final ConversationListPresenter presenter;

    public ConversationListAdapter(Context context, ConversationListPresenter presenter) {
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Every observer registration triggers one presenter registration, and every unregistration
     * one presenter unregistration, keeping the two counts paired.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        presenter.registerListDataSetObserver();
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        presenter.unregisterListDataSetObserver();
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return presenter.getListItemCount();
    }

    @Override
    public Object getItem(int position) {
        return presenter.getListItemObject(position);
    }

    @Override
    public long getItemId(int position) {
        return presenter.getListItemId(position);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (itemView == null) {
            // The row is inflated without a parent, so the layout's root layout parameters are not
            // applied against the list.
            itemView = inflater.inflate(ImResourceIds.layout.im_conversation_list_item, null);
            holder = new ViewHolder(itemView);
            // Caching the holder in the tag lets recycled rows skip the findViewById lookups.
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        presenter.bindViewsHolder(holder, position);
        return itemView;
    }

    @Override
    public void onItemSelected(ItemHolder holder, boolean checked) {
        // The cast assumes the holder came from this adapter's getView; any other ItemHolder
        // subtype throws ClassCastException.
        ViewHolder h = (ViewHolder) holder;
        if (checked) {
            h.rootView.setBackgroundResource(ImResourceIds.drawable.im_conversation_item_bg_sticky_selector);
        } else {
            h.rootView.setBackgroundResource(ImResourceIds.drawable.im_list_item_selector);
        }
    }

    @Override
    public void onItemIdChanged(ItemHolder holder, long timeMillis) {
        ViewHolder h = (ViewHolder) holder;
        if (h.timeView != null) {
            // The value is treated as epoch milliseconds and rendered as a relative time of day.
            String timeText = DateUtil.formatRelativeTimeOfDay(new Date(timeMillis));
            h.timeView.setText(timeText);
        }
    }

    @Override
    public void onItemClick(ConversationListPresenter.AdapterListener.ItemHolder holder, int unreadCount) {
        ViewHolder h = (ViewHolder) holder;
        if (h.pointBadgeView != null) {
            // Any positive unread count shows the point badge. Zero or less hides it with GONE, so
            // it takes no layout space.
            h.pointBadgeView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemLongClick(ConversationListPresenter.AdapterListener.ItemHolder holder, int badgeNumber) {
        ViewHolder h = (ViewHolder) holder;
        if (h.textBadgeView != null) {
            // Positive numbers show the text produced by MessageSummary.unreadCountText. Zero or
            // negative numbers hide the badge entirely.
            if (badgeNumber > 0) {
                h.textBadgeView.setVisibility(View.VISIBLE);
                String numberText = MessageSummary.unreadCountText(context, badgeNumber);
                h.textBadgeView.setText(numberText);
            } else {
                h.textBadgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemAction(ConversationListPresenter.AdapterListener.ItemHolder holder, int messageType, long entityId, String logoUrl) {
        ViewHolder h = (ViewHolder) holder;
        if (h.logoView != null) {
            if (messageType == MessageBizConst.MessageType.GroupChat.value) {
                h.logoView.setImageURL(logoUrl, ImResourceIds.drawable.logo_default_group, ImResourceIds.drawable.default_pic);
            } else if (messageType == MessageBizConst.MessageType.SingleChat.value) {
                h.logoView.setImageURL(logoUrl, ImResourceIds.drawable.user_default_avatar);
            } else if (messageType == MessageBizConst.MessageType.Assembler.value) {
                // The long id is cast to int before comparing. For example 4294967297L truncates
                // to 1 and gets the non-follow logo, while 2 gets the group default.
                if ((int) entityId != 1) {
                    h.logoView.setImageURL(logoUrl, ImResourceIds.drawable.logo_default_group);
                } else {  //非关注消息
                    h.logoView.setImageURL(logoUrl, ImResourceIds.drawable.logo_non_follow);
                }
            } else if (logoUrl != null && logoUrl.startsWith("drawable://")) {
                int resId = ImResourceIds.drawable.logo_default_offical;
                try {
                    resId = Integer.parseInt(logoUrl.substring("drawable://".length()));
                } catch (Exception e) {
                    NgLog.warn(e);
                }
                h.logoView.setImageURL(null, resId);
            } else {
                h.logoView.setImageURL(logoUrl, ImResourceIds.drawable.logo_default_offical);
            }
        }
    }

    @Override
    public void onItemText(ItemHolder holder, int messageType, CharSequence text) {
        ViewHolder h = (ViewHolder) holder;
        // Public account names use a different text color from all other conversation types.
        if (messageType == MessageBizConst.MessageType.PublicAccount.value) {//公众号
            h.nameView.setTextColor(context.getResources().getColor(ImResourceIds.color.color_566fa2));
        } else {
            h.nameView.setTextColor(context.getResources().getColor(ImResourceIds.color.color_33));
        }

        if (h.nameView != null) {
            h.nameView.setText(text);
        }
    }

    @Override
    public void onItemLabel(ItemHolder holder, CharSequence text, int spanType) {
        ViewHolder h = (ViewHolder) holder;
        if (h.summaryView != null) {
            // Empty or null text is set directly, which clears the summary.
            if (TextUtils.isEmpty(text)) {
                h.summaryView.setText(text);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // Non-empty text is copied into a SpannableStringBuilder, and emoticon spans are
                // applied to it unless spanType is 3.
                if (spanType != 3) {
                    EmoticonSpans.applyEmoticons(h.summaryView, ssb);
                }
                h.summaryView.setText(ssb);
            }
        }
    }

    @Override
    public void onItemChecked(ConversationListPresenter.AdapterListener.ItemHolder holder, boolean checked) {
        ViewHolder vh = (ViewHolder) holder;
        if (vh.flagView != null) {
            // When checked the flag shows ic_msg_block. When unchecked its drawable is cleared and
            // it is hidden, so a recycled row carries no stale icon.
            if (checked) {
                vh.flagView.setImageResource(ImResourceIds.drawable.ic_msg_block);
                vh.flagView.setVisibility(View.VISIBLE);
            } else {
                vh.flagView.setImageDrawable(null);
                vh.flagView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Routing through onDataSetChanged, which calls super, gives one notification from either
        // entry point; calling this.notifyDataSetChanged inside onDataSetChanged would recurse
        // forever.
        onDataSetChanged();
    }

    @Override
    public void onDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * A field stays null when the inflated layout lacks its id, which is why most callbacks check
     * the field before use.
     */
    class ViewHolder extends ConversationListPresenter.AdapterListener.ItemHolder {
        ViewGroup rootView;
        NGImageView logoView;
        TextView nameView;
        TextView summaryView;
        TextView textBadgeView;
        View pointBadgeView;
        TextView timeView;
        ImageView flagView;

        ViewHolder(View rootView) {
            this.rootView = (ViewGroup) rootView;
            // Each lookup is cast to its field's type, so a view with the right id but another
            // type throws ClassCastException when the holder is built.
            this.logoView = (NGImageView) rootView.findViewById(getLogoViewId());
            this.nameView = (TextView) rootView.findViewById(getNameViewId());
            this.summaryView = (TextView) rootView.findViewById(getSummaryViewId());
            this.textBadgeView = (TextView) rootView.findViewById(getTextBadgeViewId());
            this.pointBadgeView = rootView.findViewById(getPointBadgeViewId());
            this.timeView = (TextView) rootView.findViewById(getTimeViewId());
            this.flagView = (ImageView) rootView.findViewById(getFlagViewId());
        }
    }

    /**
     * These getters supply the ids the holder looks up; overriding one changes only which view
     * that field binds to, not the inflated layout.
     */
    public int getLogoViewId() {
        return ImResourceIds.id.logo;
    }

    public int getNameViewId() {
        return ImResourceIds.id.name;
    }

    public int getSummaryViewId() {
        return ImResourceIds.id.summary;
    }

    public int getTextBadgeViewId() {
        return ImResourceIds.id.text_badge;
    }

    public int getPointBadgeViewId() {
        return ImResourceIds.id.point_badge;
    }

    public int getTimeViewId() {
        return ImResourceIds.id.time;
    }

    public int getFlagViewId() {
        return ImResourceIds.id.flag;
    }
}
