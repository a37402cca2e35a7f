package cn.brivovia.gamemanager.game.reserve.page.reservelist.model.pojo;

import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve.ListV2Response;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the reservation list: the game as the list returned it.
 */
public class ReserveGame {

    public ListV2Response.ResponseDataList magaData;

    /**
     * Wraps each listed game; null entries are skipped.
     */
    public static List<ReserveGame> convertFromMaga(List<ListV2Response.ResponseDataList> list) {
        List<ReserveGame> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (ListV2Response.ResponseDataList item : list) {
            if (item != null) {
                ReserveGame reserveGame = new ReserveGame();
                reserveGame.magaData = item;
                result.add(reserveGame);
            }
        }
        return result;
    }
}
