/*
 * Groups the message callback contract with a do-nothing implementation of it. MessageCallback is
 * generic over a MessageInfo subtype and covers title, text, keyword and hint changes, list
 * loading, item clicks and selection, errors, unread counts and emoticon picks.
 * EmptyMessageCallback lets a caller hold a non-null callback that ignores every event. The outer
 * interface is Serializable and declares no methods of its own.
 */
package cn.brivovia.modules.im.biz.callback;

import android.view.View;

import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.util.AsyncResult;

import java.io.Serializable;
import java.util.List;

public interface MessageCallbacks extends Serializable {

    /**
     * Every method has an empty body, so each event is dropped; the type argument is fixed to
     * MessageInfo itself. All methods except onTextChanged are final, so a subclass can override
     * only that one.
     */
    public static class EmptyMessageCallback implements MessageCallback<MessageInfo> {

        @Override
        public final void onItemClick(View view, MessageInfo item) {

        }

        @Override
        public final void onTitleChanged(String value) {

        }

        /**
         * The one non-final method here, so a subclass of the empty callback can react to text
         * changes while every other event stays ignored.
         */
        @Override
        public void onTextChanged(String value) {

        }
        
        @Override
        public final void onStop() {
            
        }

        @Override
        public final void onClear() {

        }

        @Override
        public final void onKeywordChanged(String value) {

        }

        @Override
        public final void onHintChanged(String value) {

        }

        @Override
        public final void onUnreadChanged(int value) {

        }

        @Override
        public final void onRefresh() {

        }

        @Override
        public final void onError(int errorCode, String errorLabel, String errorMsg) {

        }

        @Override
        public final void onDataChanged(Object data) {

        }

        @Override
        public final void onStateChanged(boolean proitize) {

        }

        @Override
        public final void onListLoaded(List<MessageInfo> messages, int position) {

        }

        @Override
        public final void onEmoticonSelected(EmoticonInfo emotion, boolean deletion) {

        }

        @Override
        public final void onToggleResult(AsyncResult<Boolean> results) {

        }

        @Override
        public final void onSecondaryResult(AsyncResult<Boolean> results) {

        }

        @Override
        public final void onItemLongClick(View view, MessageInfo item) {

        }

        @Override
        public final void onItemRemoved(MessageInfo removed) {

        }

        @Override
        public final void onItemSelected(MessageInfo selected) {

        }

        @Override
        public final void onPositionChanged(int position) {

        }
        
        
    }

    /**
     * T narrows the item type passed to click, long-click, removal, selection and list-loaded
     * events, so an implementation can receive a more specific message class without casting.
     */
    public interface MessageCallback<T extends MessageInfo> {

        void onTitleChanged(String value);
        
        void onTextChanged(String value);

        void onClear();
        
        void onStop();

        void onKeywordChanged(String value);

        void onHintChanged(String value);

        void onError(int errorCode, String errorLabel, String errorMsg);

        void onUnreadChanged(int total);

        void onItemClick(View view, T clicked);

        void onItemLongClick(View view, T longClicked);

        void onRefresh();

        void onDataChanged(Object data);

        void onStateChanged(boolean proitize);

        void onListLoaded(List<T> messages, int position);

        void onEmoticonSelected(EmoticonInfo emotion, boolean deletion);
        
        void onToggleResult(AsyncResult<Boolean> results);
        
        void onSecondaryResult(AsyncResult<Boolean> results);
        
        void onItemRemoved(T removed);
        
        void onItemSelected(T selected);
        
        void onPositionChanged(int position);
    }

}
