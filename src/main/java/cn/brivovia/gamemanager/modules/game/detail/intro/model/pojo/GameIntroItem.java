/*
 * Generic adapter item for the intro list that carries a game id, an item type and a payload of
 * type D, reports the type it was built with, and serves itself as its entry.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import cn.brivovia.gamemanager.model.common.Title;
import cn.brivovia.library.network.util.GenericHelper;

import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.model.TypedItem;

public class GameIntroItem<D> extends Title implements TypedItem<GameIntroItem<D>> {
    public int gameId;

    public int type;

    public D data;

    public GameIntroItem() {
    }

    public GameIntroItem(int gameId, int itemType, D data) {
        this.gameId = gameId;
        this.type = itemType;
        this.data = data;
    }

    public GameIntroItem(int gameId, int itemType, D data, Title title) {
        this.gameId = gameId;
        this.type = itemType;
        this.data = data;
        // Copies the given Title's fields onto this item through the inherited update method.
        update(title);
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Converts the JSON into the class that GenericHelper resolves for this runtime class; null
     * JSON clears data.
     */
    public void setData(JSONObject data) {
        if (data != null) {
            this.data = data.toJavaObject(GenericHelper.getActualClass(getClass()));
        } else {
            this.data = null;
        }
    }

    @Override
    public GameIntroItem<D> getEntry() {
        return this;
    }
}
