/*
 * Vertical board with one CategoryStatementItemView per filter condition; rows are reused across
 * setData calls. onNotify reads option-flag JSON from "bundle_data" and applies each flag to the
 * row with the matching conditionFlag. As a click listener, it collects each visible row's chosen
 * flag into a JSON array of the same {conditionFlag, optionFlag} shape and sends it as
 * "category_statement_switch", then sends "notifi_show_hide_statement_board".
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.category.detail.model.CategoryStatementItemData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryStatementView extends LinearLayout implements View.OnClickListener, NotifyListener {


    /**
     * One LayoutParams instance shared by every row: full width with a 5dp top margin.
     */
    private LayoutParams layoutParams;

    /**
     * Rows in list order. The list only grows; rows beyond the current data are hidden, not
     * removed.
     */
    List<CategoryStatementItemView> itemViews = new ArrayList<CategoryStatementItemView>();

    private List<CategoryStatementItemData> statementData = new ArrayList<>();


    public CategoryStatementView(Context context) {
        super(context);
        init();
    }

    public CategoryStatementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dipToPx(getContext(), 5), 0, 0);
    }

    /**
     * Example: with 2 rows and a list of 4, max=4 and min=2, so rows 0-1 are rebound and rows 2-3
     * are created. With 5 rows and a list of 3, rows 0-2 are rebound and rows 3-4 are set to GONE.
     * A null list is ignored.
     */
    public void setData(List<CategoryStatementItemData> list) {
        if (list != null) {
            statementData = list;
            int size = list.size();
            int viewSize = itemViews.size();
            int maxValue = viewSize > size ? viewSize : size;
            int minvalue = viewSize < size ? viewSize : size;
            boolean isAppend = viewSize < size ? true : false;
            for (int i = 0; i < maxValue; i++) {
                if (i >= minvalue) {
                    if (isAppend) {
                        CategoryStatementItemView view = new CategoryStatementItemView(getContext());
                        addView(view, layoutParams);
                        itemViews.add(view);
                    } else {
                        itemViews.get(i).setVisibility(View.GONE);
                        continue;
                    }
                }
                CategoryStatementItemView view = itemViews.get(i);
                view.setVisibility(View.VISIBLE);
                view.setData(list.get(i));
            }
        }

    }

    @Override
    public void onNotify(BizMessage bizMessage) {
        if (bizMessage.bundle != null) {
            String options = bizMessage.bundle.getString("bundle_data");
            try {
                // Clears every row first, so conditions missing from the message end up
                // unselected. If the JSON is malformed, all rows stay cleared.
                for (CategoryStatementItemView itemView : itemViews) {
                    itemView.setOptionFlag("");
                }
                JSONArray root = new JSONArray(options);
                int count = root.length();
                for (int i = 0; i < count; i++) {
                    JSONObject optionObj = root.optJSONObject(i);
                    if (optionObj == null) {
                        continue;
                    }
                    String conditionFlag = optionObj.optString("conditionFlag");
                    String optionFlag = optionObj.optString("optionFlag");
                    // Entries whose conditionFlag matches no row are skipped.
                    CategoryStatementItemView itemView = findItemView(conditionFlag);
                    if (itemView != null) {
                        itemView.setOptionFlag(optionFlag);
                    }
                }

            } catch (JSONException e) {

            }
        }
    }

    /**
     * Returns the first row whose data has an equal conditionFlag; hidden rows are searched too. A
     * null flag returns null.
     */
    private CategoryStatementItemView findItemView(String flag) {
        if (flag == null) {
            return null;
        }
        for (CategoryStatementItemView view : itemViews) {
            if (flag.equals(view.data.conditionFlag)) {
                return view;
            }
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        JSONArray option = new JSONArray();
        try {
            for (CategoryStatementItemView itemView : itemViews) {
                // Hidden rows belong to earlier, longer data and are left out of the result.
                if (itemView.getVisibility() == View.GONE) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                // Rows with no chosen option add nothing. Example: only row "c1" set to "o2" gives
                // [{"conditionFlag":"c1","optionFlag":"o2"}].
                if (!TextUtils.isEmpty(itemView.data.optionFlag)) {
                    obj.put("conditionFlag", itemView.data.conditionFlag);
                    obj.put("optionFlag", itemView.data.optionFlag);
                    option.put(obj);
                }
            }

            Bundle bundle = new Bundle();
            // The array is sent under "statement_type", not under "bundle_data".
            bundle.putString("statement_type", option.toString());
            BizMessage message = new BizMessage("category_statement_switch", bundle);
            GenericFramework
                    .getInstance()
                    .getEnvironment()
                    .sendNotification(message);
            // The second message has no bundle.
            BizMessage message2 = new BizMessage("notifi_show_hide_statement_board");
            GenericFramework
                    .getInstance()
                    .getEnvironment()
                    .sendNotification(message2);
        } catch (JSONException e) {
        }
    }

}
