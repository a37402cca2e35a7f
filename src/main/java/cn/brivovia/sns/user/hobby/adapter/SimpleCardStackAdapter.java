package cn.brivovia.sns.user.hobby.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.sns.user.hobby.model.pojo.CardModel;
import cn.brivovia.sns.user.hobby.widget.CardContainer;
import cn.elravo.svg.SvgDrawables;

import java.util.List;

import elritia.wk.R;

/**
 * Cards of recommended users for a CardContainer, with one follow button for the card on top.
 * sourceType is the page type the stats are filed under; fromCardStack marks the random-look
 * stack.
 */
public class SimpleCardStackAdapter extends BaseAdapter implements CardContainer.OnCardFlingListener,
        CardContainer.OnCardStateListener {

    final Context context;
    final List<CardModel> cards;
    final int imageWidth;
    final int imageHeight;
    int sourceType;
    boolean fromCardStack;
    public TextView followButton;
    Drawable followedIcon;
    public final OnFollowClickListener followClickListener = new OnFollowClickListener(this);

    public SimpleCardStackAdapter(Context context, List<CardModel> cards, int imageWidth, int imageHeight,
                                  boolean fromCardStack, int sourceType) {
        this.context = context;
        this.cards = cards;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.fromCardStack = fromCardStack;
        this.sourceType = sourceType;
        followedIcon = SvgDrawables.createSvgDrawable(R.raw.ng_hobby_followed_btn);
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public CardModel getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).ucid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.hobby_recommend_card_item, parent, false);
        CardModel card = getItem(position);
        NGImageView avatar = (NGImageView) view.findViewById(R.id.hobby_card_avatar);
        if (imageWidth > 0 && imageHeight > 0) {
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = imageWidth;
            params.height = Math.min(imageWidth, imageHeight);
        }
        avatar.setImageURL(card.logoUrl);
        ((TextView) view.findViewById(R.id.hobby_card_name)).setText(card.userName);
        ((TextView) view.findViewById(R.id.hobby_card_sign)).setText(card.sign);
        return view;
    }

    @Override
    public void onCardShown(int position) {
        followClickListener.ucid = getItem(position).ucid;
        followClickListener.pendingUcid = -1;
        if (followButton != null) {
            followButton.setEnabled(true);
            followButton.setText(context.getResources().getString(R.string.follow));
        }
    }

    @Override
    public void onCardFling(int position, boolean toRight) {
        // a reply for the card just flung no longer touches the button
        followClickListener.pendingUcid = -1;
    }

    /**
     * Follows the user on the top card; the reply is handled by
     * FollowResultListener.
     */
    public static class OnFollowClickListener implements View.OnClickListener {
        final SimpleCardStackAdapter adapter;
        long ucid = -1;
        long pendingUcid = -1;

        OnFollowClickListener(SimpleCardStackAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (ucid <= 0) {
                return;
            }
            pendingUcid = ucid;
            adapter.followButton.setEnabled(false);
            Bundle bundle = new Bundle();
            bundle.putLong("targetUcid", ucid);
            FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_add",
                    bundle, new FollowResultListener(this));
        }
    }

    /**
     * 关注回调
     *
     */
    private static class FollowResultListener extends IResultListener {
        final SimpleCardStackAdapter.OnFollowClickListener followListener;

        FollowResultListener(SimpleCardStackAdapter.OnFollowClickListener onFollowClickListener) {
            super();
            this.followListener = onFollowClickListener;
        }

        @Override
        public void onResult(Bundle resultData) {
            // Acts only while the clicked user is still the pending one, so a late reply for an
            // earlier card leaves the current button alone; -1 marks no request in flight.
            if (this.followListener.pendingUcid != -1 && this.followListener.pendingUcid == this.followListener.ucid) {
                // The result is a custom Parcelable, so the bundle needs this class loader before
                // unparcelling.
                resultData.setClassLoader(FollowUserResult.class.getClassLoader());
                FollowUserResult result = (FollowUserResult) resultData.getParcelable("key_bundle_relationship_result");
                StringBuilder sb = new StringBuilder(this.followListener.adapter.sourceType == 24 ? "wdzy_wdxq" : "grzy_tdxq");
                sb.append("-");
                String str = "sbkk";
                if (!this.followListener.adapter.fromCardStack) {
                    str = "gtxq";
                }
                String statKey = sb.append(str).toString();
                // States 1 and 3 both count as followed; the button stays disabled on success and is
                // re-enabled only on failure so the user can retry.
                if (result != null && (result.state == 1 || result.state == 3)) {
                    this.followListener.adapter.followButton.setText(this.followListener.adapter.context.getResources().getString(R.string.text_has_followed));
                    this.followListener.adapter.followButton.setCompoundDrawablesWithIntrinsicBounds(null, this.followListener.adapter.followedIcon, null, null);
                    StatManager.getInstance().addStat("attentionsuccess", statKey, "", "");
                    return;
                }
                this.followListener.adapter.followButton.setEnabled(true);
                StatManager instance = StatManager.getInstance();
                sb = new StringBuilder();
                // A missing result is logged with code -1.
                sb.append(result != null ? result.code : -1);
                sb.append("");
                instance.addStat("attentionfail", statKey, sb.toString(), "");
            }
        }
    }
}
