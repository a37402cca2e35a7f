/*
 * Shows the board a post will go to and lets the user pick another one on a separate selection
 * page. A caller seeds the view with setInitBoard, may attach a BoardSelectListener, and later
 * reads the choice back through getSelectedId and getSelectedBoardName. Tapping the more button
 * opens the picker unless edit mode is on or the listener refuses. The picker's result overwrites
 * boardId, boardName and gameId and refreshes the label. The result is then passed to the listener
 * together with any topics the picker returned.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment.ForumEditBoardSelectFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 发帖圈子选择
 */
public class EditBoardSelectView extends LinearLayout implements View.OnClickListener {

    private View boardMoreButton;
    private TextView boardNameView;

    /**
     * boardId and boardName hold the values from setInitBoard until a picker result replaces them;
     * gameId is set only by a picker result and stays 0 before one arrives.
     */
    private int boardId;
    private String boardName;
    private int gameId;
    /**
     * 是否为编辑模式
     */
    private boolean editMode;
    private int initFlag;
    private List<BoardInfo> boards = new ArrayList<>();

    private BoardSelectListener listener;

    public EditBoardSelectView(Context context) {
        super(context);
        initView(context);
    }

    public EditBoardSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditBoardSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditBoardSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself (attachToRoot true) and wires only the more button
     * to onClick, so taps on the name label do nothing.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(CommunityResources.layout.forum_edit_view_board_select, this, true);
        boardNameView = findViewById(CommunityResources.id.tv_board_name);
        boardMoreButton = findViewById(CommunityResources.id.btn_board_more);
        boardMoreButton.setOnClickListener(this);
    }


    public int getSelectedId() {
        return boardId;
    }

    public String getSelectedBoardName() {
        return boardName;
    }


    /**
     * 设置初始圈子信息
     */
    public void setInitBoard(String boardName, int boardId, boolean editMode, int initFlag) {
        // Nothing is validated here; a null name leaves the label empty, and editMode set to true
        // blocks every later attempt to open the picker.
        this.boardName = boardName;
        this.boardId = boardId;
        this.editMode = editMode;
        this.initFlag = initFlag;
        boardNameView.setText(this.boardName);
    }

    public void setListener(BoardSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Edit mode is checked before the view id, so any click routed here shows the toast and
        // returns.
        if (editMode) {
            ToastUtil.showToast(getContext(), "编辑模式下不可选择圈子");
            return;
        }
        // Without a listener the picker always opens; with one, isBoardSelectable acts as a veto
        // on each tap.
        if (v.getId() == CommunityResources.id.btn_board_more && (listener == null || listener.isBoardSelectable())) {
            chooseBoard();
        }
    }

    private void chooseBoard() {
        // The request goes out with an empty argument bundle; the picker answers with a board
        // under "data" and an optional topic list under "topic_list".
        Framework.getInstance().getEnvironment().startFragmentForResult(ForumEditBoardSelectFragment.class.getName(), Bundle.EMPTY, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle != null) {
                    BoardInfo parcelable = bundle.getParcelable("data");
                    ArrayList<Topic> parcelableArrayList = bundle.getParcelableArrayList("topic_list");
                    // A result without a board leaves the current selection and label unchanged
                    // and skips onBoardChanged.
                    if (parcelable != null) {
                        boardId = parcelable.boardId;
                        boardName = parcelable.boardName;
                        gameId = parcelable.gameId;
                        boardNameView.setText(boardName);
                        if (listener != null) {
                            listener.onBoardChanged(boardId, boardName, gameId, parcelableArrayList);
                        }
                    }
                    // onBoardSelectEnd fires for any non-null result bundle, whether or not a
                    // board was chosen; a null bundle produces neither callback.
                    if (listener != null) {
                        listener.onBoardSelectEnd();
                    }
                }
            }
        });
        // onBoardSelectStart is sent only after the picker has been requested, not before.
        if (listener != null) {
            listener.onBoardSelectStart();
        }

    }

    /**
     * Lets the host gate the picker and follow it: isBoardSelectable is asked on each tap, then
     * onBoardSelectStart, then for every non-null result onBoardChanged if a board came back,
     * followed by onBoardSelectEnd.
     */
    public interface BoardSelectListener {

        /**
         * 是否允许选择圈子
         *
         * @return 是否允许
         */
        boolean isBoardSelectable();

        /**
         * 圈子选择开始事件
         */
        void onBoardSelectStart();

        /**
         * 圈子选择结束事件
         */
        void onBoardSelectEnd();

        /**
         * 选择的圈子改变时，回调该监听。
         * topicList为选择页返回的话题列表
         */
        void onBoardChanged(int boardId, String boardName, int gameId, List<Topic> topicList);
    }
}
