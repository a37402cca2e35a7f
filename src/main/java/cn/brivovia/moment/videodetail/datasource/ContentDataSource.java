/*
 * Contract for a source of video content: callers fetch the loaded list or one detail, bind a
 * RecyclerView at a position, and ask for loading through a ListDataCallback.
 */
package cn.brivovia.moment.videodetail.datasource;

import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.library.network.ListDataCallback;

import java.util.List;

public interface ContentDataSource {

    List<ContentDetail> getContentList();

    ContentDetail getContentDetail2();

    void attachRecycler(RecyclerView recyclerView, int position);

    void loadData(ListDataCallback callback);
}
