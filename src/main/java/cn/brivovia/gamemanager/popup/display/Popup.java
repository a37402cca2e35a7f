/*
 * The four calls PopupManager works against; getKey supplies the fragment name it checks before
 * showing.
 */
package cn.brivovia.gamemanager.popup.display;

public interface Popup {

    void show();

    boolean isShowing();

    void dismiss();

    String getKey();
}
