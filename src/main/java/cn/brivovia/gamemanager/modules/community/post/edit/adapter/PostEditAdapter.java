/*
 * Backs the post editor's list with rows whose view type comes from each item's threadContentType
 * in the shared ThreadContentDataManager, not from the adapter's own data list. Four view types
 * are registered: 3 for the title, 0 for body text, 1 for images and 2 for games. When a holder is
 * created, text-edit holders and image holders get the same model, so edits made in any row go
 * back to that one manager.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.adapter;

import cn.brivovia.gamemanager.modules.community.post.edit.model.ThreadContentDataManager;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.PostsThreadContent;
import cn.brivovia.gamemanager.modules.community.post.edit.viewholder.BaseEditTextViewHolder;
import cn.brivovia.gamemanager.modules.community.post.edit.viewholder.ContentEditTextViewHolder;
import cn.brivovia.gamemanager.modules.community.post.edit.viewholder.GameViewHolder;
import cn.brivovia.gamemanager.modules.community.post.edit.viewholder.ImageViewHolder;
import cn.brivovia.gamemanager.modules.community.post.edit.viewholder.TitleEditTextViewHolder;

import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.List;

public class PostEditAdapter extends MultiTypeAdapter<PostsThreadContent> {

    public PostEditAdapter(final ThreadContentDataManager model) {
        super(new ViewTypeResolver<PostsThreadContent>() {

            @Override
            public int resolveType(List<PostsThreadContent> dataList, int position) {
                // The resolver ignores dataList and reads the model directly. A position at or
                // past model.size() falls back to type 0, the body text holder. For example, with
                // a model size of 2, position 1 resolves to the second item's type and position 2
                // resolves to 0.
                return position < model.size() ? ((PostsThreadContent) model.getContents().get(position)).threadContentType : 0;
            }
        });

        // These numbers are the threadContentType values the resolver returns, so every type
        // stored in the model needs a matching register call.
        register(3, TitleEditTextViewHolder.getLayoutId(), TitleEditTextViewHolder.class);
        register(0, ContentEditTextViewHolder.getLayoutId(), ContentEditTextViewHolder.class);
        register(1, ImageViewHolder.getLayoutId(), ImageViewHolder.class);
        register(2, GameViewHolder.getLayoutId(), GameViewHolder.class);
        setHolderCreatedListener(new HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int viewType, BaseViewHolder viewHolder) {
                // The model is handed over once per holder instance, at creation rather than at
                // bind. BaseEditTextViewHolder and ImageViewHolder are checked independently of
                // each other.
                if (viewHolder instanceof BaseEditTextViewHolder) {
                    ((BaseEditTextViewHolder) viewHolder).setModel(model);
                }
                if (viewHolder instanceof ImageViewHolder) {
                    ((ImageViewHolder) viewHolder).setModel(model);
                }
            }
        });
    }
}
