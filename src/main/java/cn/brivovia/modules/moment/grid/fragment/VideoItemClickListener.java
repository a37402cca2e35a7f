/*
 * Opens the video flow screen when a grid item is tapped and then records a play statistic. The
 * screen is started by its class name through GenericFramework's environment, with the arguments
 * packed by BundleBuilder.
 */
package cn.brivovia.modules.moment.grid.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.moment.grid.model.VideoGridModel;
import cn.brivovia.modules.moment.grid.model.pojo.VideoFlowInfo;
import cn.brivovia.search.widget.ItemClickCallback;

import java.util.ArrayList;

final class VideoItemClickListener implements ItemClickCallback {

    final VideoGridFragment fragment;

    VideoItemClickListener(VideoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, Object item, int position) {
        VideoFlowInfo flowInfo = (VideoFlowInfo) item;
        // The bundle carries the fragment's owner id and type, a stat source derived from that
        // type, the tapped position, this item's feed id and a copy of the adapter's whole list.
        // Wrapping the list in a new ArrayList keeps later adapter changes out of the bundle.
        Bundle b = new BundleBuilder()
                .put("id", fragment.userId)
                .put("type", fragment.type)
                .put("source", VideoGridFragment.getStatSource(fragment, fragment.type))
                .put("index", position)
                .put("feedid", flowInfo.magaData.feedId)
                .put("list", new ArrayList(fragment.adapter.dataList)).bundle;
        GenericFramework.getInstance().getEnvironment().startFragment("cn.brivovia.moment.videoflow.VideoFlowFrameFragment", b);

        // The third stat value is the userId itself for topic types. Otherwise it is "wo" when
        // isSelf is true and "ta" when it is false. The fourth value is the tapped item's feed id.
        StatManager.getInstance().recordWithThree("btn_playxsp", fragment.getStatPageName(), VideoGridFragment.isTopicType(fragment) ?
                String.valueOf(fragment.userId) : (fragment.isSelf() ? "wo" : "ta"), String.valueOf(flowInfo.magaData.feedId));
    }
}
