/*
 * Confirms the filter board. After logging the click, it gathers each condition that has an option
 * chosen into a JSON array, broadcasts that array as a category switch, and asks for the board to
 * be hidden. The dialog is then closed in every case.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatementConfirmClickListener implements View.OnClickListener {
    final CategoryDetailHeaderView headerView;

    final CategoryStatementView statementView;

    StatementConfirmClickListener(CategoryDetailHeaderView headerView, CategoryStatementView statementView) {
        this.headerView = headerView;
        this.statementView = statementView;
    }

    @Override
    public final void onClick(View v) {
        StatManager.getInstance().recordArgs("btn_click", "fl_sx_xhl");
        JSONArray result = new JSONArray();
        try {
            for (CategoryStatementItemView itemView : statementView.itemViews) {
                // An object is created for every item view, but only those with an option chosen
                // are added.
                JSONObject jSONObject = new JSONObject();
                // Conditions with an empty optionFlag are skipped. If nothing is chosen the array
                // is empty, and the string "[]" is sent.
                if (!TextUtils.isEmpty(itemView.data.optionFlag)) {
                    jSONObject.put("conditionFlag", itemView.data.conditionFlag);
                    jSONObject.put("optionFlag", itemView.data.optionFlag);
                    result.put(jSONObject);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("statement_type", result.toString());
            BizMessage message1 = new BizMessage("category_statement_switch", bundle);
            GenericFramework.getInstance().getEnvironment().sendNotification(message1);
            BizMessage message = new BizMessage("notifi_show_hide_statement_board");
            GenericFramework.getInstance().getEnvironment().sendNotification(message);
        } catch (JSONException e) {
        }
        // Runs whether or not the filter was built and sent.
        headerView.selectDialog.dismiss();
        CategoryDetailHeaderView.clearSelectDialog(headerView, null);
    }

}
