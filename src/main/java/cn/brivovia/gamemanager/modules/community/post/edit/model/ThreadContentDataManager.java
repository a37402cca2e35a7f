/*
 * Holds the ordered blocks of a post being edited: text, image, game, title and video items, told
 * apart by threadContentType. It edits that list relative to a cursor index that the editor keeps
 * on the focused text block. Inserts place new blocks after the cursor, and most of them follow
 * each block with an empty text block; removeAndMerge joins neighbouring text when a block goes.
 * Query methods scan the whole list to build the title, counts, upload lists and post payload.
 * Cover selection keeps a coverSelected flag so that an image is picked as cover automatically
 * only once.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.model;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.PostsThreadContent;

import com.norrirel.adapter.model.AdapterList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 内容类型 threadContentType：0 文本，1 图片，2 游戏，3 标题，4 视频
public class ThreadContentDataManager {

    /**
     * An image becomes an automatic cover only when both its width and height strictly exceed
     * these values: 656 by 400 fails, 657 by 370 passes.
     */
    public static final int MIN_COVER_WIDTH = 656;
    public static final int MIN_COVER_HEIGHT = 369;

    private AdapterList<PostsThreadContent> contents;
    /**
     * Index of the block to refocus after a removal. ThreadEditTextHelper treats -1 as none,
     * though the field starts at 0 here.
     */
    private int lastFocusIndex;
    /**
     * Position of the block being edited. Inserts go after it, and the shared text watcher writes
     * into the block at this index. It defaults to 0.
     */
    private int cursorIndex;
    private boolean dirty;
    /**
     * Set once a cover is found or chosen; while it is true, updateCover does nothing.
     */
    private boolean coverSelected;

    public ThreadContentDataManager() {
        contents = new AdapterList<>();
    }

    /**
     * 在光标处之后，添加view
     */
    public void insertAfterCursor(PostsThreadContent content) {

        // The insert point cursorIndex + 1 must lie within 0..size, otherwise nothing is added.
        // With size 3 and cursor 1, the block lands at 2, the empty text block at 3, and the old
        // item 2 moves to 4. With cursor 2, both go on the end.
        if (cursorIndex + 1 < 0 || cursorIndex + 1 > contents.size()) {
            return;
        }
        contents.add(cursorIndex + 1, content);
        contents.add(cursorIndex + 2, new PostsThreadContent(0));
    }

    /**
     * 在光标处之后，添加view列表
     */
    public void insertListAfterCursor(List<PostsThreadContent> list) {

        int nextCurosr = cursorIndex + 1;
        // 插入多个内容
        for (PostsThreadContent postsThreadContent : list) {
            // An insert point past the end is pulled back to the end, so a stale cursor still
            // appends. With cursor 0 and items A and B, the list gains A, text, B, text at
            // positions 1 to 4.
            if (nextCurosr > contents.size()) {
                nextCurosr = contents.size();
            }
            contents.add(nextCurosr, postsThreadContent);
            nextCurosr++;

            // 每个内容后面会追加一个文本接口
            contents.add(nextCurosr, new PostsThreadContent(0));
            nextCurosr++;
        }
    }

    public void insertTextAfterCursor(String text) {
        int nextCurosr = cursorIndex + 1;
        PostsThreadContent textContent = new PostsThreadContent(0);
        // Adds a single text block marked as split, with no padding block after it. An empty or
        // null text leaves the block's text unset.
        textContent.isSplitedEditText = true;
        if (!TextUtils.isEmpty(text)) {
            textContent.setText(text);
        }
        contents.add(nextCurosr, textContent);
    }

    public void append(PostsThreadContent content) {
        contents.add(content);
    }

    public void addAllContents(List<PostsThreadContent> contentList) {
        // Appends the list to the existing blocks without clearing them.
        setContents(contentList, false);
    }

    public void setContents(List<PostsThreadContent> contentList, boolean clear) {
        if (clear) {
            contents.clear();
        }
        contents.addAll(contentList);
    }

    public void removeAndMerge(int index) {
        if (index >= contents.size()) {
            return;
        }
        // The block before index is read, so index must be at least 1. An index past the end
        // returns without change.
        PostsThreadContent prev = contents.get(index - 1);
        // When a block follows the removed one, its non-empty text is joined onto the previous
        // block with a newline, and that follower is removed too, whatever its type. For text "a",
        // image, text "b" and index 1, the previous block becomes "a" + newline + "b" and the list
        // shrinks to that one block.
        if (index + 1 < contents.size()) {
            PostsThreadContent after = contents.get(index + 1);
            if (!TextUtils.isEmpty(after.getText())) {
                if (TextUtils.isEmpty(prev.getText())) {
                    prev.setText(after.getText());
                } else {
                    prev.setText(prev.getText() + "\n" + after.getText());
                }
            }
            // The follower is removed before index so that index still points at the block being
            // removed.
            contents.remove(index + 1);
        }
        contents.remove(index);
        
        // Focus moves to the merged block. The cursor steps back by one only when it sat at or
        // after the removed block.
        lastFocusIndex = index - 1;
        if (cursorIndex >= index) {
            cursorIndex --;
        }

    }


    public List<PostsThreadContent> getContents() {
        return contents;
    }

    public void clearContents() {
        contents.clear();
    }

    public void setTextAt(int position, String text) {
        if (position < 0) {
            return;
        }
        PostsThreadContent content = getContentAt(position);
        if (content != null) {
            content.setText(text);
        }
    }

    public PostsThreadContent getContentAt(int position) {
        // Returns null for a position past the end; setTextAt filters out negative positions
        // before calling this.
        return position < contents.size() ? contents.get(position) : null;
    }

    public int
    indexOfContent(PostsThreadContent content) {
        return contents.indexOf(content);
    }

    public int getLastFocusIndex() {
        return lastFocusIndex;
    }

    public void setLastFocusIndex(int lastFocusIndex) {
        this.lastFocusIndex = lastFocusIndex;
    }

    public void setCursorIndex(int cursorIndex) {
        this.cursorIndex = cursorIndex;
    }

    public int getCursorIndex() {
        return this.cursorIndex;
    }

    public boolean isContentEmpty() {
        if (contents == null || contents.isEmpty()) {
            return true;
        }
        // Empty means no title text, no non-blank text in text blocks and no image, so a post with
        // only games or videos still counts as empty.
        return TextUtils.isEmpty(getTitle()) && countTextLength() <= 0 && !hasImage();
    }

    public int countImages() {
        int count = 0;
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 1) {
                count++;
            }
        }
        return count;
    }

    public String getTitle() {
        String title = null;
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 3) {
                title = content.getText();
                break;
            }
        }
        // Takes the first title block only, and gives "" when there is none or its text is null.
        return title == null ? "" : title;
    }

    public int countTextLength() {
        int count = 0;
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 0 && content.getText() != null) {
                // Text is trimmed, so whitespace-only blocks add nothing to the count.
                count += content.getText().trim().length();
            }
        }
        return count;
    }

    public String getCoverUrl() {
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 1 && content.isCover) {
                return content.getImgUrl();
            }
        }
        // First image flagged as cover, or "" when none is.
        return "";
    }

    public int size() {
        return contents == null ? 0 : contents.size();
    }

    public boolean hasVideo() {
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 4) {
                return true;
            }
        }
        return false;
    }

    public boolean hasImage() {
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 1) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<Integer> getGameIds() {
        ArrayList<Integer> gameIds = new ArrayList<>();
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 2) {
                gameIds.add(content.getGameId());
            }
        }
        return gameIds;
    }

    public int countGames() {
        int count = 0;
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 2) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<PostsThreadContent> getLocalImages() {
        ArrayList<PostsThreadContent> localImages = new ArrayList<>();
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 1 && !content.getImgUrl().startsWith("http://")) {
                localImages.add(content);
            }
        }
        return localImages;
    }

    public ArrayList<EditContentPic> getLocalPics() {
        ArrayList<EditContentPic> localImages = new ArrayList<>();
        int index = 0;
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 1 && !content.getImgUrl().startsWith("http://")) {
                // The index counts local images only, so pics are numbered 0, 1, 2 in list order.
                // applyUploadedPics relies on that same order, so the blocks must not be reordered
                // between the two calls.
                EditContentPic pic = new EditContentPic(Uri.parse(content.getImgUrl()), index);
                pic.isCover = content.isCover;
                localImages.add(pic);
                index++;
            }
        }
        return localImages;
    }

    /**
     * The pics are matched to local images (type 1) by order among local images, not by index. Extra
     * images keep their URL.
     */
    public void applyUploadedPics(ArrayList<EditContentPic> pics) {
        if (pics == null || pics.isEmpty()) {
            return;
        }
        int index = 0;
        for (PostsThreadContent content : contents) {
            if (content.threadContentType == 1 && !content.getImgUrl().startsWith("http://")) {
                if (index < pics.size()) {
                    // Replaces the local URL with the uploaded one and takes the pic's final width
                    // and height.
                    content.setImgUrl(pics.get(index).remoteUrl);
                    content.setImageSize(pics.get(index).lastWidth, pics.get(index).lastHeight);
                }
                index++;
            }
        }
    }

    public List<PostsThreadContent> getContentsForPost() {
        ArrayList<PostsThreadContent> list = new ArrayList<>();
        for (PostsThreadContent content : contents) {
            // && binds tighter than ||, so this skips videos, titles and only those text blocks
            // whose text is empty; images and games are kept.
            if (content.threadContentType == 4 || content.threadContentType == 3 || content.threadContentType == 0 && TextUtils.isEmpty(content.getText())) {
                continue;
            }
            list.add(content);
        }
        return list;
    }

    public List<PostsThreadContent> getVisibleContents() {
        ArrayList<PostsThreadContent> list = new ArrayList<>();
        for (PostsThreadContent content : contents) {
            // Same filter as getContentsForPost, except that empty text blocks are kept.
            if (content.threadContentType == 4 || content.threadContentType == 3) {
                continue;
            }
            list.add(content);
        }
        return list;
    }

    public void addContentsWithSpacers(List<PostsThreadContent> items) {
        // Starts true so that no spacer goes before the first item. A spacer text block is added
        // between two non-text items and after a trailing one. Image, image, text becomes image,
        // spacer, image, text; text, game becomes text, game, spacer.
        boolean lastWasText = true;
        boolean isText;
        for (PostsThreadContent content : items) {
            isText = content.threadContentType == 0;
            if (!lastWasText && !isText) {
                contents.add(new PostsThreadContent(0));
            }
            contents.add(content);
            lastWasText = isText;
        }
        if (!lastWasText) {
            contents.add(new PostsThreadContent(0));
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void updateCover() {
        if (coverSelected) {
            return;
        }
        for (PostsThreadContent content : contents) {
            if (content.threadContentType != 1) {
                continue;
            }
            // Images are checked in list order. An image whose size is not yet known (width or
            // height 0) ends the scan, so later images wait until that image has a size.
            if (content.getImgHeight() == 0 || content.getImgWidth() == 0) {
                break;
            }
            // An image already flagged as cover settles the choice without further changes.
            // Otherwise the first image passing isCoverSized is flagged and the list is notified,
            // and smaller images are skipped.
            if (content.isCover) {
                coverSelected = true;
                break;
            } else if (!coverSelected && isCoverSized(content)) {
                coverSelected = true;
                content.isCover = true;
                contents.notifyChanged();
                break;
            }
        }
    }

    public boolean isCoverSized(PostsThreadContent content) {
        if (content != null) {
            if (content.getImgWidth() > MIN_COVER_WIDTH && content.getImgHeight() > MIN_COVER_HEIGHT) {
                return true;
            }
        }
        return false;
    }

    public void resetCover() {
        // Clears the flag and runs selection again. isCover flags already on images are not
        // cleared, and the first flagged or cover-sized image reached ends the scan.
        coverSelected = false;
        updateCover();
    }

    public void setCoverSelected(boolean c) {
        // Setting true stops updateCover from picking a cover automatically.
        coverSelected = c;
    }
}
