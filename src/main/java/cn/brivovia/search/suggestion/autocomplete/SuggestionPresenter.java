/*
 * Runs the autocomplete query cycle. scheduleQuery posts message 700 with the keyword, and
 * handleMessage turns it into a SuggestionQueryTask on the network pool. That task calls
 * fetchSuggestions, which asks the AutoCompleteModel for results with a FirstSuggestionCallback.
 * attachView registers for two framework notifications and home events, resets the suggestions,
 * attaches EmptyStateObserver and hands the list to the view as adapter data. onNotify keeps the
 * header game view's state current, and onDestroy undoes the registrations.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.search.model.AutoCompleteModel;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.impl.AutoCompleteModelImpl;
import cn.brivovia.search.mvp.base.BasePresenter;
import cn.brivovia.search.mvp.util.WeakReferenceHandler;

import java.util.ArrayList;
import java.util.List;

public class SuggestionPresenter extends BasePresenter implements Handler.Callback, NotifyListener {

    /**
     * Static, so it is shared by all instances. Each scheduleQuery writes it, and the elapsed-time
     * debug logs read it.
     */
    public static long lastQueryTime = 0;

    @SuppressLint("HandlerLeak")
    private final WeakReferenceHandler handler = new WeakCallbackHandler(this, this);

    /**
     * Written under the lock by scheduleQuery and cancelQuery; volatile so other threads see the
     * latest value.
     */
    volatile boolean stopped = false;

    public SearchParams searchParams;

    @Override
    public final void attachView(Object owner) {
        // view is set first because setDataSource and EmptyStateObserver, both reached below, rely
        // on it.
        view = (SuggestionView) owner;

        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_refresh_cate_key_word", this);
        HomeEventBinder.registerEvents(this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_game_reserve_status_change_when_login", this);

        AutoCompleteModel searchModel = (AutoCompleteModel) model;
        // Suggestions are reset before the observer is registered and the list is handed to the
        // view.
        searchModel.resetSuggestions();
        searchModel.getSuggestions().registerObserver(new EmptyStateObserver(this));

        SuggestionView suggestionView = (SuggestionView) view;
        suggestionView.setDataSource(searchModel.getSuggestions());

        // One immediate change dispatch lets EmptyStateObserver set the starting visibility, for
        // example GONE when there are no words and no download item.
        searchModel.getSuggestions().notifier.dispatchChanged();

    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The model is created here, so onCreate must run before attachView, which casts and uses
        // it.
        model = new AutoCompleteModelImpl();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 700:
                StatLogger.debug("WeakReferenceHandler#handleMessage  Message is: %s", msg.obj == null ? "" : msg.obj.toString());
                StatLogger.debug("search#costTime#sendMessage#receive:  %s", SystemClock.uptimeMillis() - lastQueryTime);
                // A null payload becomes an empty keyword, which is still queried.
                String keyword = msg.obj == null ? "" : msg.obj.toString();

                if (searchParams != null) {
                    searchParams.setSessionId("normal");
                }

                // The request leaves the handler's thread and runs as a higher-priority network
                // task.
                TaskExecutor.execute(new SuggestionQueryTask(this, ThreadType.NETWORK, TaskPriority.HIGHER, keyword));
                break;
        }
        // Returning false from a Handler.Callback lets the Handler's own handleMessage run as
        // well.
        return false;
    }

    public final synchronized void scheduleQuery(String keyword) {
        stopped = false;
        lastQueryTime = SystemClock.uptimeMillis();
        // This logs right after lastQueryTime is set, so it records close to zero.
        StatLogger.debug("search#costTime#sendMessage#before:  %s", SystemClock.uptimeMillis() - lastQueryTime);

        // Any earlier pending query is removed, so only the newest keyword runs. A zero delay
        // still queues the message behind work already on the handler's queue.
        handler.removeMessages(700);
        // An empty or null keyword clears the pending query without sending a new one.
        if (!TextUtils.isEmpty(keyword)) {
            Message msg = handler.obtainMessage(700, keyword);
            handler.sendMessageDelayed(msg, 0L);
        }
    }

    public final synchronized void cancelQuery() {
        // Marks the cycle stopped and drops a query that has not been handled yet; a task already
        // submitted still runs.
        stopped = true;
        handler.removeMessages(700);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_refresh_cate_key_word", this);
        HomeEventBinder.unregisterEvents(this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_game_reserve_status_change_when_login", this);
    }

    // 网络请求，在任务线程中执行
    public void fetchSuggestions(String keyword) {
        // Nothing is requested while the network type is UNAVAILABLE, so no callback fires in that
        // case.
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.UNAVAILABLE) {
            StatLogger.debug("search#costTime#linkqueriesResponse#before:  %s", SystemClock.uptimeMillis() - lastQueryTime);
            // The start time goes to FirstSuggestionCallback together with this presenter.
            long oldTime = SystemClock.uptimeMillis();

            ((AutoCompleteModel) model).requestSuggestions(keyword, new FirstSuggestionCallback(this, oldTime));

        }
    }

    @Override
    public void onNotify(BizMessage message) {
        // After login, the reservation state of the header game is fetched again through
        // GameReserveUtil as a one-item list, and ListRefreshCallback handles the result.
        if ("base_biz_game_reserve_status_change_when_login".equals(message.messageName)) {
            // 重新登录的时候，重新获取预约数据
            if (((SuggestionView) view).getFirstGameView() != null) {
                List items = new ArrayList<>(1);
                items.add(((SuggestionView) view).getFirstGameView().getData());
                GameReserveUtil.handleStatusChange(items, new ListRefreshCallback(this));
            }
        } else {
            // Every other message is passed with the header game's data and view to
            // GameItemStateDispatcher. Nothing happens while no header exists.
            if (((SuggestionView) view).getFirstGameView() != null) {
                List items = new ArrayList<>(1);
                items.add(((SuggestionView) view).getFirstGameView().getData());
                GameItemStateDispatcher.getInstance().dispatchEvent(message, items, ((SuggestionView) view).getFirstGameView());
            }
        }
    }

}
