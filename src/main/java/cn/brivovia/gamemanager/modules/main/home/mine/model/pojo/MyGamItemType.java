/*
 * Integer codes for the row types of the my-game list; each value must stay distinct so that it
 * maps to one row type.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

public interface MyGamItemType {

 int MY_GAME_EXTEND_ITEM=1;

 int MY_GAME_EXTEND_ITEM_NODIVIDER=2;

 int MY_GAME_DIVIDER_LINE=3;

 int MYGAME_HEAD_REVERSED=4;

 int MY_GAME_HEAD_ITEM=0;

 int MY_GAME_HEAD_FOLLOW=5;
 int MY_GAME_HEAD_BOUGHT=6;

 int MY_SCREEN_ENTRY=8;

}
