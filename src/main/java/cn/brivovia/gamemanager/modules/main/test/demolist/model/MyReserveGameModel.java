/*
 * A fake paged source that builds 15 games per page on a worker thread, waits to simulate network
 * delay, then posts the list to the main thread with a null total count. reload sets the page to 1
 * and loadData advances it by one. For example, after reload and three loadData calls the page is
 * 4, hasMore turns false, and 60 items have been delivered.
 */
package cn.brivovia.gamemanager.modules.main.test.demolist.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.main.test.demolist.model.pojo.MyReserveGame;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyReserveGameModel implements PagedDataSource {
    /**
     * buildGames reads this field when the background task runs, not when reload or loadData is
     * called.
     */
    private int page = 1;

    private static final int MAX_PAGE = 4;

    @Override
    public void reload(boolean refresh, final ListDataCallback callback) {
        page = 1;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                List<MyReserveGame> data = buildGames();
                final List<ItemWrapper<MyReserveGame>> itemWrappers = ItemWrapper.ofList(data);
                try {
                    // The sleep only delays delivery, and the list has already been built before
                    // it.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The callback is posted to the main thread because the fragment updates views
                // inside it.
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(itemWrappers, null);
                    }
                });
            }
        });
    }

    @Override
    public void loadData(final ListDataCallback callback) {
        page++;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                List<MyReserveGame> data = buildGames();
                final List<ItemWrapper<MyReserveGame>> itemWrappers = ItemWrapper.ofList(data);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(itemWrappers, null);
                    }
                });
            }
        });
    }

    @Override
    public boolean hasMore() {
        // Stays true until the page counter equals 4.
        return page != MAX_PAGE;
    }

    private List<MyReserveGame> buildGames() {
        List<MyReserveGame> list = new ArrayList<>();
        int count = 15;
        int index = 0;
        while (index < count) {
            index++;
            // Each name is the page and a 1-based index, so page 2's first item reads "2 1".
            list.add(new MyReserveGame(page + " " + index));
        }
        return list;
    }

}
