package cn.brivovia.gamemanager.home.category.surface.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All categories with their sub-categories ("/api/game.category.getInfoV2"), from its "list".
 */
public class CategorySelectBlockData {
    public List<CategorySelectItemData> selectDataList = new ArrayList<>();

    /**
     * A null object or a missing list gives an empty block.
     */
    public static CategorySelectBlockData parse(JSONObject data) {
        CategorySelectBlockData block = new CategorySelectBlockData();
        JSONArray array = data != null ? data.optJSONArray("list") : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    block.selectDataList.add(CategorySelectItemData.parse(object));
                }
            }
        }
        return block;
    }
}
