package cn.brivovia.message.model;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.message.model.box.MessageListDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box of the signed-in account: which folders (display types) it holds and their read
 * state, kept in the local message list table. Database work runs off the UI thread; results come
 * back on it.
 */
public class MessageCenterModel {

    private static final int READ_STATUS_READ = 1;

    private static volatile MessageCenterModel sInstance;

    private volatile int ucId;

    private volatile List<Integer> displayTypes = new ArrayList<>();

    public static MessageCenterModel getInstance() {
        if (sInstance == null) {
            synchronized (MessageCenterModel.class) {
                if (sInstance == null) {
                    sInstance = new MessageCenterModel();
                }
            }
        }
        return sInstance;
    }

    private MessageCenterModel() {
    }

    /**
     * Binds the model to the account now signed in and reloads its folder list.
     */
    public void reinit() {
        ucId = AccountFacade.getService().getCurrentUid();
        displayTypes = new ArrayList<>();
        final int currentUcId = ucId;
        if (currentUcId <= 0) {
            return;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                List<Integer> types = MessageListDao.getInstance().queryDisplayTypeList(currentUcId);
                // Dropped when the account changed meanwhile.
                if (currentUcId == ucId) {
                    displayTypes = types;
                }
                NgLog.d("MessageCenterModel reinit ucId=" + currentUcId + " folders=" + types.size());
            }
        });
    }

    public int getUcId() {
        return ucId;
    }

    public List<Integer> getDisplayTypes() {
        return displayTypes;
    }

    /**
     * Marks one message of the box as read; the callback gets whether the row was updated.
     */
    public void markFolderRead(final String msgId, final ResultCallback2<Boolean> callback) {
        final int currentUcId = ucId;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final boolean updated = MessageListDao.getInstance().updateSingleRecordReadStatus(currentUcId, READ_STATUS_READ, msgId);
                if (callback != null) {
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(updated);
                        }
                    });
                }
            }
        });
    }
}
