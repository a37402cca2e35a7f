/*
 * Serves synchronous requests that read, replace or delete per-game click records for strategies
 * and gifts. The records live in a ClickedRecords instance as JSON objects keyed by game ID. Each
 * change is also written to the preferences as a JSON string, with one key per kind. Each reply is
 * a new Bundle, and only the two get actions put anything in it.
 */
package cn.brivovia.gamemanager.game.gameinfo;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gameinfo.model.ClickedRecords;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

@RegisterMessages(messages = {
        "game_info_get_strategies_clicked_list",
        "game_info_removed_strategies_clicked_list",
        "game_info_update_strategies_clicked_list",
        "game_info_get_gift_clicked_list",
        "game_info_removed_gift_clicked_list",
        "game_info_update_gift_clicked_list"})
public class GameInfoController extends BaseController {

    /**
     * 攻略礼包ModelService
     */
    private ClickedRecords clickedModel = new ClickedRecords();

    // No asynchronous actions are handled, and the callback is never invoked.
    @Override
    public final void handleAsync(String action, Bundle bundle, IResultListener callback) {
    }

    @Override
    public final Bundle handleRequest(String action, Bundle bundle) {
        Bundle bundleNew = new Bundle();

        // The records reach the caller only as a JSON string under strategies_clicked_list.
        if ("game_info_get_strategies_clicked_list".equals(action)) {
            bundleNew.putString("strategies_clicked_list", clickedModel
                    .getStrategiesClickedList().toString());
        } else if ("game_info_removed_strategies_clicked_list".equals(action)) {
            String gameId = bundle.getString("gameId");
            // The field is refreshed from the getter first, so the removal applies to the current
            // records. The preference is rewritten only when the game ID was present, so removing
            // an unknown ID changes nothing.
            clickedModel.strategiesClickedRecords = clickedModel.getStrategiesClickedList();
            if (clickedModel.strategiesClickedRecords.has(gameId)) {
                clickedModel.strategiesClickedRecords.remove(gameId);
                AppVersionStep.getInstance().getPreferences().putString("pref_strategies_clicked_list",
                        clickedModel.strategiesClickedRecords.toString());
            }
        } else if ("game_info_update_strategies_clicked_list".equals(action)) {
            String strategiesClickedList = bundle.getString("strategies_clicked_list");
            try {
                JSONObject object = new JSONObject(strategiesClickedList);
                // An empty object is ignored, so this action cannot clear all records. A string
                // that is not valid JSON is logged and leaves the records unchanged.
                if (object.length() > 0) {
                    clickedModel.strategiesClickedRecords = object;
                    AppVersionStep.getInstance().getPreferences().putString("pref_strategies_clicked_list",
                            object.toString());
                }
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        } else if ("game_info_get_gift_clicked_list".equals(action)) {
            bundleNew.putString("gift_clicked_list", clickedModel.getGiftClickedList()
                    .toString());
        } else if ("game_info_removed_gift_clicked_list".equals(action)) {
            // Same steps as the strategies removal, applied to the gift records and the
            // pref_gift_clicked_list key.
            String gameId = bundle.getString("gameId");
            clickedModel.giftClickedRecords = clickedModel.getGiftClickedList();
            if (clickedModel.giftClickedRecords.has(gameId)) {
                clickedModel.giftClickedRecords.remove(gameId);
                AppVersionStep.getInstance().getPreferences().putString("pref_gift_clicked_list",
                        clickedModel.giftClickedRecords.toString());
            }
        } else if ("game_info_update_gift_clicked_list".equals(action)) {
            String giftClickedList = bundle.getString("gift_clicked_list");
            try {
                JSONObject object = new JSONObject(giftClickedList);
                // Same rule as for strategies: an empty object is ignored. Here a parse error is
                // dropped without logging.
                if (object.length() > 0) {
                    clickedModel.giftClickedRecords = object;
                    AppVersionStep.getInstance().getPreferences().putString("pref_gift_clicked_list",
                            object.toString());
                }
            } catch (JSONException e) {
            }
        }

        return bundleNew;
    }

}
