/*
 * Plain mutable holder that groups a game, a Bundle, a GameDetailModel and three display values
 * (type, position, column) so they travel together; the constructor stores each argument reference
 * as given, with no checks.
 */
package cn.brivovia.gamemanager.modules.game.detail.navigationbar.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.game.detail.model.GameDetailModel;

public class NavigationBarModel {
    public Game game;
    public Bundle bundle;

    public int type;
    public String column;
    public int position;

    public GameDetailModel detailModel;

    public NavigationBarModel(Game game, Bundle bundle, GameDetailModel detailModel, int type, int position, String column) {
        this.game = game;
        this.bundle = bundle;
        this.detailModel = detailModel;
        this.type = type;
        this.column = column;
        this.position = position;
    }
}
