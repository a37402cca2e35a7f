package cn.brivovia.im.biz.chat;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.biz.IMFragmentWrapper;
import cn.brivovia.modules.im.MessageBizConst;

/**
 * The chat views of a 1:1, official or group chat page, with the follow relation to the person
 * chatted with (used by the page's statistics).
 */
public class SimpleChatViewsHandler extends AbsSimpleChatViewsHandler {

    private final RelationshipBehaviorPresenter mRelationshipBehaviorPresenter = new RelationshipBehaviorPresenter();

    public SimpleChatViewsHandler(IMFragmentWrapper fragment) {
        super(fragment);
    }

    public RelationshipBehaviorPresenter getmRelationshipBehaviorPresenter() {
        return mRelationshipBehaviorPresenter;
    }

    /**
     * Follow relation of the signed-in user to the target of a single chat.
     */
    public class RelationshipBehaviorPresenter {

        /**
         * "1" when the user follows the person chatted with, else "0" (also for group chats).
         */
        public String getFollowState() {
            if (mTargetType != MessageBizConst.MessageType.SingleChat
                    && mTargetType != MessageBizConst.MessageType.OfficialChat) {
                return "0";
            }
            Bundle args = new Bundle();
            args.putLong("targetUcid", mTargetId);
            Bundle result = Framework.getInstance().getEnvironment()
                    .sendMessageSync("sns_relationship_check_follow", args);
            return result != null && result.getBoolean("result", false) ? "1" : "0";
        }
    }
}
