package cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo;

import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve.GetReserveGameListResponse;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the my-reserve list: the reserved game as the list returned it, and, for extension rows,
 * one related-content entry. The game and download data come later from the basic-data request
 * (combineData).
 */
public class MyReserveGame extends DownLoadItemDataWrapper {

    public GetReserveGameListResponse.ResponseDataList reserveGame;

    public MyReserveGameExtend reserveGameExtend;

    public MyReserveGame() {
    }

    @Override
    public int getGameId() {
        // Before the basic data arrives only the list's game id is known.
        if (game == null && getDownloadRecord() == null && reserveGame != null) {
            return reserveGame.gameId;
        }
        return super.getGameId();
    }

    @Override
    public String getGameName() {
        if (game == null && getDownloadRecord() == null && reserveGame != null) {
            return reserveGame.gameName;
        }
        return super.getGameName();
    }

    /**
     * Wraps each listed game; null entries are skipped.
     */
    public static List<MyReserveGame> convertFromMaga(List<GetReserveGameListResponse.ResponseDataList> list) {
        List<MyReserveGame> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (GetReserveGameListResponse.ResponseDataList item : list) {
            if (item != null) {
                MyReserveGame myReserveGame = new MyReserveGame();
                myReserveGame.reserveGame = item;
                result.add(myReserveGame);
            }
        }
        return result;
    }

    /**
     * Copies the game, download record and state of each wrapper into the row of the same game id,
     * in place, and returns the rows that found their data.
     */
    public static List<MyReserveGame> combineData(List<MyReserveGame> games, List<DownLoadItemDataWrapper> wrappers) {
        List<MyReserveGame> result = new ArrayList<>();
        if (games == null || wrappers == null) {
            return result;
        }
        for (MyReserveGame myReserveGame : games) {
            if (myReserveGame == null || myReserveGame.reserveGame == null) {
                continue;
            }
            for (DownLoadItemDataWrapper wrapper : wrappers) {
                if (wrapper != null && wrapper.getGameId() == myReserveGame.reserveGame.gameId) {
                    myReserveGame.game = wrapper.game;
                    myReserveGame.setDownloadRecord(wrapper.getDownloadRecord());
                    myReserveGame.setInstalled(wrapper.isInstalled());
                    myReserveGame.setNeedUpgrade(wrapper.needUpgrade());
                    myReserveGame.setFollow(wrapper.isFollow());
                    myReserveGame.downloadCheckStatus = wrapper.downloadCheckStatus;
                    myReserveGame.installCheckStatus = wrapper.installCheckStatus;
                    result.add(myReserveGame);
                    break;
                }
            }
        }
        return result;
    }
}
