/*
 * Adds to the card adapter a listener for the follow-state notification. When a notification names
 * the ucid of the current top card and carries a followed state, the follow button is switched to
 * its disabled, followed look. It shares followButton, followedIcon and followClickListener with
 * its superclass, whose onCardShown resets the button for each new card.
 */
package cn.brivovia.sns.user.hobby.adapter;

import android.content.Context;

import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.sns.user.hobby.model.pojo.CardModel;

import java.util.List;

import elritia.wk.R;

/**
 * The card stack of the hobby recommendation page. It listens for follow-state changes made
 * elsewhere, so the button of the card on top shows "followed" when that user is followed.
 */
public class RecommendCardAdapter extends SimpleCardStackAdapter implements NotificationListener {

    public RecommendCardAdapter(Context context, List<CardModel> cards, int imageWidth, int imageHeight,
                                boolean isRandom, int sourceType) {
        super(context, cards, imageWidth, imageHeight, isRandom, sourceType);
        FrameworkRuntime.getInstance().getEnvironment().registerNotification("sns_relationship_follow_user_state_change", this);
    }

    @Override
    public void onNotify(Notification notification) {
        // Other notifications, ones without a bundle, and ones arriving before followButton is set
        // are ignored, since every later step needs them.
        if (!"sns_relationship_follow_user_state_change".equals(notification.name) || notification.bundle == null
                || followButton == null) {
            return;
        }
        // FollowUserResult is a custom Parcelable, so the bundle needs its class loader before
        // getParcelable can unparcel it.
        notification.bundle.setClassLoader(FollowUserResult.class.getClassLoader());
        FollowUserResult result = notification.bundle.getParcelable("key_bundle_relationship_result");
        long ucid = notification.bundle.getLong("targetUcid", 0);
        // Only the user on the current top card counts, and only states 1 and 3 mean followed, as
        // in FollowResultListener; a missing targetUcid reads as 0.
        if (result != null && ucid == followClickListener.ucid && (result.state == 1 || result.state == 3)) {
            // Disabling stops a second follow from being sent; onCardShown enables the button
            // again for the next card.
            followButton.setEnabled(false);
            followButton.setText(context.getResources().getString(R.string.text_has_followed));
            followButton.setCompoundDrawablesWithIntrinsicBounds(null, followedIcon, null, null);
        }
    }
}
