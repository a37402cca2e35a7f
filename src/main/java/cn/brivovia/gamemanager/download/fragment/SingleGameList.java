/*
 * One-element game list built around a single game, so the special page can pass it to the
 * reserve-status fetch, which takes a list.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.game.base.pojo.Game;

import java.util.ArrayList;

/**
 * 构造的单个Game的arrayList
 */
final class SingleGameList extends ArrayList<Game> {
    final SpecialDownloadPage page;
    final Game game;

    SingleGameList(SpecialDownloadPage specialDownloadPage, Game game) {
        this.page = specialDownloadPage;
        this.game = game;
        add(this.game);
    }
}
