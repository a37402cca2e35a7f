/*
 * Shows a vote attached to a post being edited and lets the user open an editor for it or remove
 * it. The host must call setInflater first, which inflates the layout and finds the option list,
 * the outer container, the delete button and the tip view. setData then stores a VoteRequest, and
 * refreshVoteViews mirrors its options into reused or newly inflated rows. Tapping the option list
 * starts the vote editor fragment, whose result replaces the stored request and is reported
 * through VoteEditListener. Tapping delete hides the container and reports a null vote.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditVoteFragment;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.VoteRequest;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import java.util.List;

public class EditVoteView extends RelativeLayout implements View.OnClickListener {

    /**
     * Current vote, replaced by setData or by the editor result and set to null by clearVote.
     */
    private VoteRequest voteRequest;

    /**
     * Despite the name, this holds the delete-vote button found in setInflater.
     */
    private View voteContainerReal;

    /**
     * 投票选项容器
     */
    private LinearLayout voteContainerReal2;
    /**
     * Outer block whose visibility shows or hides the whole vote section.
     */
    private View voteContainer;
    private LayoutInflater inflater;

    private int voteIndex;

    private TextView tipsView;

    private VoteEditListener listener;

    public EditVoteView(Context context) {
        super(context);
        init(context);
    }

    public EditVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public EditVoteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * Must run before setData or any click, because until then the child views and the inflater
     * are null. A null inflater is ignored and leaves the view empty. The layout is attached to
     * this view directly, and the inflater is kept so refreshVoteViews can create option rows
     * later.
     */
    public void setInflater(LayoutInflater inflater) {
        if (inflater == null) {
            return;
        }
        this.inflater = inflater;
        inflater.inflate(CommunityResources.layout.forum_edit_view_vote, this, true);

        voteContainerReal2 = (LinearLayout) findViewById(CommunityResources.id.vote_container_real);
        voteContainer = findViewById(CommunityResources.id.vote_container);

        voteContainerReal = findViewById(CommunityResources.id.btn_delete_vote);

        tipsView = (TextView) this.findViewById(CommunityResources.id.tv_tips_multi_check);

        voteContainerReal2.setOnClickListener(this);
        voteContainerReal.setOnClickListener(this);
    }

    /**
     * A null request is ignored, so the previous vote stays shown; otherwise the new request
     * replaces the old one and the rows are rebuilt.
     */
    public void setData(VoteRequest voteRequest, int index) {
        if (voteRequest == null) {
            return;
        }
        voteIndex = index;

        this.voteRequest = voteRequest;
        refreshVoteViews();
    }

    /**
     * Passes the current vote under the key voteInfos and starts the editor for a result. The
     * listener gets onEditRequested right after the start call, and gets onEditFinished later when
     * the result arrives.
     */
    public void openVoteEditor() {
        // 投票编辑页面
        Bundle bundle = new BundleBuilder()
                .putParcelable("voteInfos", voteRequest)
                .create();

        Framework.getInstance().getEnvironment().startFragmentForResult(ForumEditVoteFragment.class.getName(), bundle,
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle != null) {
                            VoteRequest voteRequest = bundle.getParcelable("voteInfos");
                            // Only a non-null returned vote replaces the current one and triggers
                            // onVoteChanged; a null bundle or a missing vote keeps the old data.
                            if (voteRequest != null) {
                                EditVoteView.this.voteRequest = voteRequest;
                                refreshVoteViews();
                                if (listener != null) {
                                    listener.onVoteChanged(EditVoteView.this.voteRequest);
                                }
                            }
                        }

                        // Called for every result, including an empty one, so the host can leave
                        // its editing state in both cases.
                        if (listener != null) {
                            listener.onEditFinished();
                        }
                    }
                }, false, 3);

        if (listener != null) {
            listener.onEditRequested();
        }
    }


    /**
     * clear the vote view
     */
    private void clearVote() {
        // Clears only the data and hides the container; the option rows stay in place until the
        // next refresh overwrites or trims them.
        voteRequest = null;

        voteContainer.setVisibility(GONE);
        if (listener != null) {
            listener.onVoteChanged(null);
        }
    }

    /**
     * 投票数据到view绑定转化
     */
    private void refreshVoteViews() {
        voteContainer.setVisibility(VISIBLE);

        List<VoteRequest.Option> options = voteRequest.optionList;

        int addVoteSize = options.size();
        // Existing rows are reused before new ones are inflated. Example: with 3 rows on screen
        // and 5 options, rows 0 to 2 get new text and two rows are inflated for options 3 and 4.
        // With 5 rows and 2 options, rows 0 and 1 are updated and removeViews(2, 3) drops the
        // rest.
        int viewSize = voteContainerReal2.getChildCount();

        int i = 0;
        for (VoteRequest.Option o : options) {
            if (i < viewSize) {
                ((TextView) voteContainerReal2.getChildAt(i)).setText(o.voteContent);
            } else {
                TextView tv = (TextView) inflater.inflate(CommunityResources.layout.forum_edit_vote_item_2, voteContainerReal2, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        BackgroundHelper.dpToPx(getContext(), 32.0F));
                // Only the first row gets no top margin, and later rows get 8dp spacing; reused
                // rows keep the params they were added with.
                lp.topMargin = i == 0 ? 0 : BackgroundHelper.dpToPx(getContext(), 8.0F);

                tv.setText(o.voteContent);
                voteContainerReal2.addView(tv, lp);
            }
            i++;
        }

        if (viewSize > addVoteSize) {
            voteContainerReal2.removeViews(addVoteSize, viewSize - addVoteSize);
        }

        // The multi-choice tip appears only when each user may pick more than one option.
        if (voteRequest != null && voteRequest.countPerUser > 1) {
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == CommunityResources.id.vote_container_real) {
            openVoteEditor();
        } else if (viewId == CommunityResources.id.btn_delete_vote) {
            clearVote();
        }
    }

    public void setListener(VoteEditListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: onEditRequested when the editor opens, onVoteChanged with the new vote or
     * null after a delete, and onEditFinished when the editor returns.
     */
    public interface VoteEditListener {

        void onEditRequested();

        void onVoteChanged(VoteRequest voteRequest);

        void onEditFinished();
    }
}
