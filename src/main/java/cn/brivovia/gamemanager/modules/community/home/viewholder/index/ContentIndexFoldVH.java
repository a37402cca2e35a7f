/*
 * Renders the fold row of the content flow, which shows how many items are hidden and expands them
 * on tap. A tap acts only when the listener is a FoldLoadedListener and no load is running. It
 * logs a stat, sets loading and asks a new ContentLoader for the flow item's foldContentList. On
 * success the contents are wrapped as type 1 flow items and passed, with this row's position, to
 * the listener. On failure a toast is shown; both outcomes clear loading.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder.index;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.content.ContentLoader;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class ContentIndexFoldVH extends BizLogItemViewHolder {

    public static final int LAYOUT = CommunityResources.Layouts.layout_content_flow_fold;

    private View foldButton;
    private TextView foldCountView;

    // 避免多次点击
    private boolean loading;

    public ContentIndexFoldVH(View itemView) {
        super(itemView);
        foldButton = findViewById(CommunityResources.ViewIds.btn_fold);
        foldCountView = (TextView) findViewById(CommunityResources.ViewIds.tv_fold_count);

        foldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() instanceof FoldLoadedListener && !loading) {

                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", "gdnrzd")
                            .commit();

                    ContentLoader loader = new ContentLoader();
                    // Set before the request so further taps are ignored until a callback clears
                    // it.
                    loading = true;
                    loader.loadContents(((ContentFlowVO) getData()).foldContentList, new ListDataCallback<List<Content>, Void>() {
                        @Override
                        public void onSuccess(List<Content> contents, Void v) {
                            loading = false;
                            ((FoldLoadedListener) getListener()).onFoldLoaded(wrapContents(contents), getItemPosition());
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            loading = false;
                            ToastUtil.showToast("展开失败");
                        }
                    });
                }
            }
        });
    }

    private List<ItemWrapper<ContentFlowVO>> wrapContents(List<Content> contents) {
        List<ItemWrapper<ContentFlowVO>> wrappers = new ArrayList<>();
        for (Content content : contents) {
            // Each content becomes a new flow item with row type 1, e.g. three loaded contents
            // give three wrappers in the same order.
            wrappers.add(ItemWrapper.of(new ContentFlowVO(content), 1));
        }
        return wrappers;
    }
    
    @Override
    public void bindData(Object data) {
        bindFoldCount((ContentFlowVO) data);
    }

    public void bindFoldCount(ContentFlowVO flowVO) {
        super.bindData(flowVO);
        // Shows the number of folded items, e.g. five entries give "余下5篇内容"; foldContentList must
        // not be null here.
        foldCountView.setText("余下" + flowVO.foldContentList.size() + "篇内容");
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        BizLogBuilder.ofStat("block_show")
                .put("column_name", "gdnrzd")
                .commit();
    }

    public interface FoldLoadedListener {
        void onFoldLoaded(List<ItemWrapper<ContentFlowVO>> items, int adapterPosition);
    }
}
