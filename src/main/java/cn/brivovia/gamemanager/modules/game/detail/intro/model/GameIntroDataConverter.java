/*
 * Turns a game's detail list items into adapter items (a head item, list items and an extra item)
 * and into the game's event list, each call taking the game id.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model;

import cn.brivovia.gamemanager.model.game.vo.GameEvent;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameDetailListItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameHeadInfo;

import com.norrirel.adapter.model.TypedItem;

import java.util.List;

public interface GameIntroDataConverter {

    /**
     * GameIntroModel2 may pass a null headInfo here and treats a null result as no head item.
     */
    TypedItem buildHeadItem(int gameId, GameHeadInfo headInfo);

    List<TypedItem> buildListItems(int gameId, List<GameDetailListItem> data);

    List<GameEvent> buildEventList(int gameId, List<GameDetailListItem> gameDetailItems);

    TypedItem buildExtraItem(int gameId, List<GameDetailListItem> data);

}
