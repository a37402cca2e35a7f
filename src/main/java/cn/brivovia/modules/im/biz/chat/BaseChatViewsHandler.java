/*
 * Defines the contract between a chat screen's host Activity or Fragment and the object that runs
 * the chat's views. The host forwards each lifecycle callback in its usual order, from onCreate
 * through onCreateView and onViewCreated to onDestroy and onDetach, plus back presses and state
 * saving. It can also query the chat target, the current uid and the input text. Events flow the
 * other way through a ViewsCallback registered with setViewsCallback, whose methods report list
 * loading, item and text changes and user actions on messages typed as a MessageInfo subtype.
 * EmptyViewsCallback supplies a do-nothing version of every callback.
 */
package cn.brivovia.modules.im.biz.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.library.voice.VoiceEventListener;
import cn.brivovia.modules.im.MessageBizConst;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天窗口的所有逻辑外观. 不需要关注View之间的事件流转，只需要处理业务
 */
public interface BaseChatViewsHandler extends Serializable {

    /**
     * 在当前Activity或Fragment的onCreate()中调用
     */
    void onCreate(Context context);

    /**
     * 在当前Activity或Fragment的onActivityCreated()中调用
     */
    void onActivityCreated(@Nullable Bundle savedInstanceState, @NonNull Bundle extras);

    /**
     * 在当前Activity或Fragment的onStart()中调用
     */
    void onStart();

    /**
     * 在当前Activity或Fragment的onResume()中调用
     */
    void onResume();

    /**
     * 在当前Activity或Fragment的onPause()中调用
     */
    void onPause();

    /**
     * 在当前Activity或Fragment的onStop()中调用
     */
    void onStop();

    /**
     * 在当前Activity或Fragment的onDestroy()中调用
     */
    void onDestroy();

    /**
     * 在当前Activity或Fragment的onDetach()中调用
     */
    void onDetach();

    /**
     * 在当前Activity或Fragment的onSaveInstanceState(outState)中调用
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 在当前Activity或Fragment的onCreateView()中调用
     */
    View onCreateView(LayoutInflater inflater, ViewGroup container);

    /**
     * 在当前Activity或Fragment的onViewCreated()中调用
     */
    void onViewCreated(View view);

    /**
     * 在当前Activity或Fragment的onBackPressed()中调用
     */
    boolean onBackPressed();

    /**
     * hide the keyboard
     */
    void hideKeyboard();

    /**
     * Id of the chat target; its type is given by getTargetTypeValue as an int and by
     * getTargetType as a MessageBizConst.MessageType.
     */
    long getTargetId();

    int getTargetTypeValue();

    MessageBizConst.MessageType getTargetType();

    long getCurrentUid();

    /**
     * @return 聊天输入框的文字
     */
    String getInputText();

    /**
     * 设置事件监听
     */
    void setViewsCallback(ViewsCallback callback);

    /**
     * 设置语音相关事件监听
     */
    void setVoiceRecordEventListener(VoiceEventListener listener);

    /**
     * 重置缓存的结束消息索引
     */
    void resetEndMessageIndex();

    /**
     * 强制刷新整个列表，注意不要频繁调用
     */
    void forceRefreshListView();

    /**
     * 窗口内各种view事件的回调
     *
     * @param <T> 处理的消息类型
     */
    interface ViewsCallback<T extends MessageInfo> {

        /**
         * 查看历史消息完成
         */
        void onListLoaded(List<T> data, int count);

        /********* item 增删改*********/
        void onItemPending(T item);

        /**
         * Each item callback in this block has a text twin that passes a String instead of a
         * message item, covering pending, failed, updated and removed.
         */
        void onTextPending(String text);

        void onItemFailed(T item);

        void onTextFailed(String text);

        void onItemUpdated(T item);

        void onTextUpdated(String text);

        void onItemRemoved(T item);

        void onTextRemoved(String text);


        /********* item 事件*********/

        /**
         * 用户点击某个item
         */
        void onItemClick(View view, T item);

        /**
         * 用户长按某个item
         */
        void onItemLongClick(View view, T item);

        void onToggle(boolean isOpen);

        void onItemChecked(T info, ResultCallback2<Boolean> resultCallback);

        /**
         * 用户选中了某个消息，在编辑模式下
         */
        void onItemSelected(T item);

        /**
         * 用户点击了链接
         */
        void onLinkClick(int msgIndex, String actionUrl, String buyUrl);

        /**
         * 用户输入文字触发
         */
        void onTextChanged(String text);

        /**
         * 删除文字时触发
         */
        void onTextAndCountChanged(String text, int count);

        /**
         * 选择表情
         */
        void onEmoticonSelected(int msgIndex, EmoticonInfo emoticon, boolean isEmoji, boolean isPackEmoticon);

        /**
         * 重置整个面板
         */
        void onReset();

        /**
         * 显示编辑文字
         */
        void onTextShown(String shownText);

        /**
         * 隐藏编辑文字
         */
        void onTextHidden(String hiddenText);


        /**
         * 文件文字操作
         */
        void onFileAction(int type, String linkUrl, String downloadId, boolean canView);

        /**
         * Takes an untyped Object, so an implementation must check its runtime type before using
         * it.
         */
        void onObjectChanged(Object object);

        void onResult2(ResultCallback2<Boolean> resultCallback2);
    }

    /**
     * Gives an empty body for every ViewsCallback method, bound to MessageInfo. A caller can
     * subclass it and override only the events it cares about, or pass it where a callback is
     * required but nothing should happen. As a class nested in an interface it is implicitly
     * public and static.
     */
    class EmptyViewsCallback implements ViewsCallback<MessageInfo> {

        @Override
        public void onListLoaded(List<MessageInfo> data, int count) {

        }

        @Override
        public void onItemPending(MessageInfo item) {

        }

        @Override
        public void onTextPending(String text) {

        }

        @Override
        public void onItemFailed(MessageInfo item) {

        }

        @Override
        public void onTextFailed(String text) {

        }

        @Override
        public void onItemUpdated(MessageInfo item) {

        }

        @Override
        public void onTextUpdated(String text) {

        }

        @Override
        public void onItemRemoved(MessageInfo item) {

        }

        @Override
        public void onTextRemoved(String text) {

        }

        @Override
        public void onItemClick(View view, MessageInfo item) {

        }

        @Override
        public void onItemLongClick(View view, MessageInfo item) {

        }

        @Override
        public void onToggle(boolean isOpen) {
        }

        /**
         * Leaves resultCallback uncalled, as onResult2 here also does; anything waiting on that
         * callback needs a subclass that answers it.
         */
        @Override
        public void onItemChecked(MessageInfo messageInfo, ResultCallback2<Boolean> resultCallback) {

        }

        @Override
        public void onItemSelected(MessageInfo item) {
        }

        @Override
        public void onLinkClick(int msgIndex, String actionUrl, String buyUrl) {

        }

        @Override
        public void onTextChanged(String text) {

        }

        @Override
        public void onTextAndCountChanged(String text, int count) {

        }

        @Override
        public void onEmoticonSelected(int msgIndex, EmoticonInfo emoticon, boolean isEmoji, boolean isPackEmoticon) {

        }

        @Override
        public void onReset() {

        }

        @Override
        public void onTextShown(String shownText) {

        }

        @Override
        public void onTextHidden(String hiddenText) {

        }

        @Override
        public void onFileAction(int type, String linkUrl, String downloadId, boolean canView) {

        }

        @Override
        public void onObjectChanged(Object object) {

        }

        @Override
        public void onResult2(ResultCallback2<Boolean> resultCallback2) {

        }
    }
}
