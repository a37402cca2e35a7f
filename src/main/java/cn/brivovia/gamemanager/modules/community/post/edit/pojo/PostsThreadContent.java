/*
 * Models one block of a post being edited, such as body text, an image, a game, a title or a vote,
 * tagged by threadContentType. Most of the block's data lives in a PostUnit whose type string
 * ("text", "pic" or "game") the constructors keep in step with the block type. The getters return
 * null or 0 when there is no PostUnit, and the setters create one on demand before delegating to
 * it. Instances are Parcelable so they can be passed between Android components.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.game.Game;

/**
 * 轻内容的表述对象
 */

public class PostsThreadContent implements Parcelable {

    /**
     * Block type codes stored in threadContentType; only these first three have a matching
     * PostUnit type string.
     */
    public static final int CONTENT_EDIT_TEXT = 0;

    public static final int IMAGE = 1;

    public static final int GAME = 2;

    public static final int TITLE_EDIT_TEXT = 3;

    public static final int VOTE = 4;

    /**
     * 轻内容内容类型
     */
    public int threadContentType;

    public PostUnit postUnit;

    public Game game;

    // 设置为封面使用
    public boolean isCover;

    /**
     * Starts at -1; in this class it is only carried through the Parcel.
     */
    public int appendTextLength = -1;

    public boolean isSplitedEditText = false;

    public PostsThreadContent() {

    }

    /**
     * Always creates a fresh PostUnit; TITLE_EDIT_TEXT, VOTE and unknown codes leave its type
     * unset.
     */
    public PostsThreadContent(int contentType) {

        threadContentType = contentType;
        postUnit = new PostUnit();
        switch (contentType) {
            case CONTENT_EDIT_TEXT:
                postUnit.type = "text";
                break;
            case IMAGE:
                postUnit.type = "pic";
                break;
            case GAME:
                postUnit.type = "game";
                break;
            default:
                break;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts and corrupts every later field.
     */
    protected PostsThreadContent(Parcel in) {
        threadContentType = in.readInt();
        postUnit = in.readParcelable(PostUnit.class.getClassLoader());
        game = in.readParcelable(Game.class.getClassLoader());
        appendTextLength = in.readInt();
        isSplitedEditText = in.readByte() != 0;
    }

    /**
     * 根据 PostUnit 的 type 确定内容类型
     */
    public PostsThreadContent(PostUnit postUnit) {
        this.postUnit = postUnit;
        // A null PostUnit, or a type other than text, game or pic, leaves threadContentType at its
        // default 0, which is the same value as CONTENT_EDIT_TEXT.
        if (postUnit != null) {
            if (TextUtils.equals(postUnit.type, "text")) {
                threadContentType = CONTENT_EDIT_TEXT;
            } else if (TextUtils.equals(postUnit.type, "game")) {
                threadContentType = GAME;
            }

            if (TextUtils.equals(postUnit.type, "pic")) {
                threadContentType = IMAGE;
            }
        }
    }

    public String getText() {
        return postUnit == null ? null : postUnit.getText();
    }

    /**
     * Like the other setters, this creates an empty PostUnit first if none exists, so it also
     * works on an instance built with the no-argument constructor.
     */
    public void setText(String text) {
        if (postUnit == null) {
            postUnit = new PostUnit();
        }
        postUnit.setText(text);
    }

    public void addText(String text) {
        if (postUnit == null) {
            postUnit = new PostUnit();
        }
        postUnit.addText(text);
    }

    public int getGameId() {
        return postUnit == null ? 0 : postUnit.getGameId();
    }

    public String getImgUrl() {
        return postUnit == null ? null : postUnit.getImgUrl();
    }

    public int getImgWidth() {
        return postUnit == null ? 0 : postUnit.getImgWidth();
    }

    public int getImgHeight() {
        return postUnit == null ? 0 : postUnit.getImgHeight();
    }

    public void setImgUrl(String imgUrl) {
        if (postUnit == null) {
            postUnit = new PostUnit();
        }
        postUnit.setImgUrl(imgUrl);
    }

    public void setImageSize(int imgWidth, int imgHeight) {
        if (postUnit == null) {
            postUnit = new PostUnit();
        }
        postUnit.setImageSize(imgWidth, imgHeight);
    }

    public void setGameId(int gameId) {
        if (postUnit == null) {
            postUnit = new PostUnit();
        }
        postUnit.setGameId(gameId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a single byte, 1 or 0, and the Parcel constructor reads any
        // nonzero byte back as true.
        dest.writeInt(threadContentType);
        dest.writeParcelable(postUnit, flags);
        dest.writeParcelable(game, flags);
        dest.writeInt(appendTextLength);
        dest.writeByte((byte) (isSplitedEditText ? 1 : 0));
    }

    public static final Creator<PostsThreadContent> CREATOR = new Creator<PostsThreadContent>() {
        @Override
        public PostsThreadContent createFromParcel(Parcel in) {
            return new PostsThreadContent(in);
        }

        @Override
        public PostsThreadContent[] newArray(int size) {
            return new PostsThreadContent[size];
        }
    };
}
