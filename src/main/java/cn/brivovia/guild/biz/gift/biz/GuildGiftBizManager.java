/*
 * Opens the gift set-condition, apply and assign fragments, plus a gift operation dialog, and
 * routes their outcomes back to callers through DataCallback. The set-condition, apply and assign
 * methods store their callback in a map under a per-action key, so a later call of the same kind
 * replaces the earlier callback. Set-condition and apply results arrive as framework notifications
 * handled in onNotify. The assign result comes through the result listener passed to
 * showFragmentForResult. The instance initializer registers for both notifications whenever an
 * instance is created.
 */
package cn.brivovia.guild.biz.gift.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.gift.AssignGuildGiftFragment;
import cn.brivovia.guild.biz.gift.GuildGiftApplyInputDialogFragment;
import cn.brivovia.guild.biz.gift.GuildGiftSetConditionFragment;
import cn.brivovia.guild.biz.gift.utils.GiftDialogs;
import cn.brivovia.library.network.DataCallback;

import java.util.HashMap;
import java.util.Map;

public class GuildGiftBizManager implements NotificationListener {
    public final static String KEY_SCENE_ID = "sceneId";
    public final static String KEY_MODULE_ID = "moduleId";
    public final static String KEY_GIFT_NAME = "giftName";
    public final static String KEY_REMAIN_COUNT = "remainCount";
    private static final String KEY_SET_CONDITION = "set_apply_condition";
    private static final String KEY_APPLY_GIFT = "apply_gift";
    private static final String KEY_ASSIGN_GIFT = "assign_gift";
    private static final String KEY_PUT_AWAY = "put_away";
    private Environment2 dispatcher;
    /**
     * Holds one callback per action key. Entries are never removed, so a stored callback stays in
     * place for any later matching notification.
     */
    private Map<String, DataCallback> callbacks = new HashMap<String, DataCallback>();

    {
        // Instance initializers run for every constructor, so each manager subscribes to both
        // notifications as soon as it is created.
        dispatcher = Framework.getInstance().getEnvironment();
        dispatcher.registerListener("guild_gift_set_status_changed", this);
        dispatcher.registerListener("guild_gift_apply_gift_success", this);
    }

    public void openSetConditionDialog(String sceneId, int assignType, int giftType, int goldBean, DataCallback callback) {
        callbacks.put(KEY_SET_CONDITION, callback);
        Bundle args = new Bundle();
        args.putString(KEY_SCENE_ID, sceneId);
        // The bundle keys differ from the parameter names: giftType goes under "consumeType" and
        // goldBean under "consumePrice".
        args.putInt("assignType", assignType);
        args.putInt("consumeType", giftType);
        args.putInt("consumePrice", goldBean);
        Framework.getInstance().getEnvironment().showFragment(GuildGiftSetConditionFragment.class.getName(), args);
    }

    public void openApplyDialog(Activity activity, String sceneId, int giftType, int goldBean, int remainCount, DataCallback callback) {
        callbacks.put(KEY_APPLY_GIFT, callback);
        Bundle bundle = new Bundle();
        // The apply fragment expects sceneId under "gift_id", giftType under "contribution" and
        // remainCount under "surplusAmount".
        bundle.putString("gift_id", sceneId);
        bundle.putInt("consume_price", goldBean);
        bundle.putInt("contribution", giftType);
        bundle.putInt("surplusAmount", remainCount);
        Framework.getInstance().getEnvironment().showFragment(GuildGiftApplyInputDialogFragment.class.getName(), bundle);
    }

    public void showGiftDialog(Context context, String sceneId, int giftActionState, DataCallback callback) {
        // The dialog gets the callback directly; nothing is stored in the map.
        GiftDialogs.showGiftOperationDialog(context, sceneId, giftActionState, callback);
    }

    public void openAssignDialog(Context context, String sceneId, int memberPickRemainCount, String giftName, int assignType, DataCallback callback) {
        callbacks.put(KEY_ASSIGN_GIFT, callback);

        Bundle bundle = new Bundle();
        bundle.putString("sceneId", sceneId);
        bundle.putString("giftName", giftName);
        bundle.putInt("assign_type", assignType);
        bundle.putInt("member_pick_remain_count", memberPickRemainCount);
        // The assign result reaches the caller through this closure rather than through onNotify.
        // A null callback is skipped.
        dispatcher.showFragmentForResult(AssignGuildGiftFragment.class.getName(), bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (callback != null) {
                    callback.onSuccess(bundle);
                }
            }
        },false,false);
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Notifications with any other name leave callback null, so nothing is delivered.
        Bundle resultData = null;
        DataCallback callback = null;
        if ("guild_gift_set_status_changed".equals(notification.name)) {
            Bundle data = notification.data;
            // A manual release result does not complete the set-condition request
            boolean showManualReleaseSuccess = data.getBoolean("show_manual_release_success");
            callback = showManualReleaseSuccess ? null : callbacks.get(KEY_SET_CONDITION);
            // Set-condition results are nested under "result_data", whereas apply results pass the
            // whole notification bundle.
            resultData = data.getBundle("result_data");
        } else if ("guild_gift_apply_gift_success".equals(notification.name)) {
            callback = callbacks.get(KEY_APPLY_GIFT);
            resultData = notification.data;
        }
        if (callback != null) {
            callback.onSuccess(resultData);
        }
    }
}
