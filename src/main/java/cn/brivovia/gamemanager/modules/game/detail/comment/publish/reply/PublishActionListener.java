/*
 * Callbacks that the publish bar forwards its taps to. onPublish arrives with a null view when it
 * comes from the window's send button.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply;

import android.view.View;

import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo.PublishInfo;

public interface PublishActionListener<D> {

    void onInputClick(View v, D data);

    void onCommentClick(View v, D data);

    void onLikeClick(View v, D data);

    void onPublish(View v, PublishInfo publishInfo);
}
