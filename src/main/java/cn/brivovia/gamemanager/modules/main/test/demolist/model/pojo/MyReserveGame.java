/*
 * Holds one demo game's display name, set when it is built.
 */
package cn.brivovia.gamemanager.modules.main.test.demolist.model.pojo;

public class MyReserveGame {

    public String gameName;

    public MyReserveGame(String gameName) {
        this.gameName = gameName;
    }

}
