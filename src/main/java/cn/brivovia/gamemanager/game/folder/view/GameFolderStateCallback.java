/*
 * Implements the folder view's StateListener with no methods of its own and only keeps a reference
 * to the owning view.
 */
package cn.brivovia.gamemanager.game.folder.view;

final class GameFolderStateCallback implements AbstractGameFolderInfoView.StateListener {

    final AbstractGameFolderInfoView owner;

    GameFolderStateCallback(AbstractGameFolderInfoView gameFolderInfoView) {
        this.owner = gameFolderInfoView;
    }

}
