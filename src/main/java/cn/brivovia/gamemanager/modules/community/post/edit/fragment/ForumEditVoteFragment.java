/*
 * Lets the user edit the options of a post's poll, either starting with two blank options or
 * reloading a VoteRequest passed in the arguments, and sends the edited request back as a result
 * bundle. The options list is shared with voteRequest.optionList, so each text watcher writes
 * straight into the request and then re-checks it to enable or disable the send button. Extra
 * options beyond the first two get their own inflated rows with delete buttons, up to six in
 * total. A keyboard listener slides the input area up by the keyboard height so the rows stay
 * visible while typing.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.VoteRequest;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子发贴辅助 编辑投票内容
 */

public class ForumEditVoteFragment extends BaseBizRootViewFragment {

    /**
     * Argument and result key for the VoteRequest parcelable, read in loadOptionsFromArguments and
     * written in submitVote.
     */
    public static final String VOTE_INFOS_KEY = "voteInfos";

    /**
     * Upper limit on options: the add button is hidden once the list reaches this size and shown
     * again when a delete drops below it.
     */
    private static final int MAX_OPTIONS = 6;

    private View topSpace;
    private SVGImageView cancelButton;
    private TextView sendButton;
    private EditText firstOptionInput;
    private EditText secondOptionInput;
    private TextView addItemButton;
    private TextView multiCheckButton;
    private LinearLayout optionContainer;

    /**
     * Always the same list object as voteRequest.optionList once loading finishes, so edits here
     * are what submitVote sends.
     */
    private List<VoteRequest.Option> options = new ArrayList<>();
    private boolean multiSelect = false;
    private VoteRequest voteRequest;
    private LayoutInflater inflater;

    /**
     * The running slide animation of the input area, kept so a new keyboard event can cancel it
     * before starting another.
     */
    private ViewPropertyAnimator animator;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(CommunityResources.LayoutIds.forum_edit_vote, container, false);
    }

    @Override
    public void initViews() {
        topSpace = findRootView(CommunityResources.ViewIds.v_space_top);
        cancelButton = (SVGImageView) findRootView(CommunityResources.ViewIds.vote_dialog_cancel);
        sendButton = (TextView) findRootView(CommunityResources.ViewIds.vote_dialog_send);
        sendButton.setEnabled(false);
        firstOptionInput = (EditText) findRootView(CommunityResources.ViewIds.vote_item_1);
        firstOptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the options field at call time, so after loadOptionsFromArguments swaps in
                // the loaded list this writes into that list's first element.
                options.get(0).voteContent = s.toString();
                updateSendEnabled();
            }
        });
        secondOptionInput = (EditText) findRootView(CommunityResources.ViewIds.vote_item_2);
        secondOptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                options.get(1).voteContent = s.toString();
                updateSendEnabled();
            }
        });

        addItemButton = (TextView) findRootView(CommunityResources.ViewIds.btn_add_item);
        multiCheckButton = (TextView) findRootView(CommunityResources.ViewIds.btn_is_multi);

        optionContainer = (LinearLayout) findRootView(CommunityResources.ViewIds.vote_container);

        // Listeners are attached before loading so the setText calls in loadOptionsFromArguments
        // already push the loaded text through the watchers and refresh the send button.
        initKeyboardListener();

        topSpace.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addItemButton.setOnClickListener(this);
        multiCheckButton.setOnClickListener(this);

        loadOptionsFromArguments();


        updateMultiCheckIcon();

        // The first input gets focus and the keyboard on open, which in turn triggers the slide-up
        // in initKeyboardListener.
        KeyboardUtil.showKeyboard(firstOptionInput);
    }

    private void initKeyboardListener() {
        InputMethodRelativeLayout rootLayout = (InputMethodRelativeLayout) findRootView(CommunityResources.ViewIds.input_method_layout);
        final View itemInputContainer = findRootView(CommunityResources.ViewIds.ll_container);

        rootLayout.setInTranslucentMode();

        rootLayout.setOnKeyboardStateChangedListener(new InputMethodRelativeLayout.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int height) {
                boolean trigger = false;
                int translationY = 0;

                // When shown, the container moves up by the full keyboard height; a reported
                // height of 0 is ignored so the view is not snapped back to 0 by a bogus event.
                if (-1 == state) { // keyboard shown
                    if (height == 0) {
                        return;
                    }
                    trigger = true;
                    translationY = -height;
                } else if (-2 == state) { // keyboard hidden
                    trigger = true;
                    translationY = 0;
                }

                if (trigger) {
                    // Cancelling first keeps two animations from fighting over translationY when
                    // show and hide events arrive close together.
                    if (animator != null) {
                        animator.cancel();
                    }

                    animator = itemInputContainer.animate()
                            .setDuration(200L)
                            .translationY(translationY);

                    animator.start();
                }
            }
        });
    }

    private void loadOptionsFromArguments() {
        Bundle bundle = getBundleArguments();
        VoteRequest voteRequest = bundle.getParcelable(VOTE_INFOS_KEY);
        if (voteRequest != null) {
            // Both fields are assigned before any setText below, because those calls fire the
            // watchers, which read options and call voteRequest.checkValidHard().
            this.voteRequest = voteRequest;
            this.options = voteRequest.optionList;
            int optionIndex = 0;
            for (VoteRequest.Option option : options) {
                if (optionIndex == 0) {
                    firstOptionInput.setText(option.voteContent);
                    optionIndex++;
                    continue;
                } else if (optionIndex == 1) {
                    secondOptionInput.setText(option.voteContent);
                    optionIndex++;
                    continue;
                }
                addOptionView(option, ++optionIndex);
            }
            // Any per-user count above 1 is shown as multi-select; submitVote turns it back into a
            // count.
            this.multiSelect = this.voteRequest.countPerUser > 1;

            // A loaded poll may already be at the limit, in which case adding is not offered.
            if (options.size() >= MAX_OPTIONS) {
                addItemButton.setVisibility(View.GONE);
            }
        } else {
            options.add(new VoteRequest.Option(""));
            options.add(new VoteRequest.Option(""));
            this.voteRequest = new VoteRequest();
            this.voteRequest.optionList = options;
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == CommunityResources.ViewIds.v_space_top || vId == CommunityResources.ViewIds.vote_dialog_cancel) { // 点击取消或者其它地方
            // 返回一个空的包
            KeyboardUtil.hideKeyboard(getContext(), firstOptionInput.getWindowToken());
            // An empty bundle tells the caller the edit was cancelled, unlike submitVote, which
            // returns the request.
            setResultBundle(Bundle.EMPTY);
            onBackPressed();

        } else if (vId == CommunityResources.ViewIds.vote_dialog_send) { // 点击发送
            submitVote();

        } else if (vId == CommunityResources.ViewIds.btn_add_item) { // 添加选项
            addOption();

        } else if (vId == CommunityResources.ViewIds.btn_is_multi) {
            toggleMultiSelect();
        }
    }

    /**
     * 调整多选或单选
     */
    private void toggleMultiSelect() {
        multiSelect = !multiSelect;
        updateMultiCheckIcon();
    }

    private void updateMultiCheckIcon() {
        Drawable drawable;
        if (multiSelect) {
            drawable = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_checkbox_checked);
        } else {
            drawable = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_checkbox_uncheck);
        }

        // Bounds must be set by hand because setCompoundDrawables draws the drawable at its own
        // bounds; here it is a 16dp square.
        int size = DensityUtils.dipToPx(getContext(), 16.0f);
        drawable.setBounds(0, 0, size, size);
        multiCheckButton.setCompoundDrawables(drawable, null, null, null);
    }

    private void addOptionView(final VoteRequest.Option option, int index) {
        final View itemView = inflater.inflate(CommunityResources.LayoutIds.forum_edit_vote_item_1, null);
        EditText voteInput = (EditText) itemView.findViewById(CommunityResources.ViewIds.vote_item);
        View deleteButton = itemView.findViewById(CommunityResources.ViewIds.btn_delete_vote_item);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dipToPx(getContext(), 15.0f);

        voteInput.requestFocus();
        // The hint only shows when the option is blank; loaded text is set before the watcher is
        // attached, so this setText does not trigger updateSendEnabled.
        if (TextUtils.isEmpty(option.voteContent)) {
            voteInput.setHint("选项" + index + "（16字以内）");
        } else {
            voteInput.setText(option.voteContent);
        }

        optionContainer.addView(itemView, lp);

        voteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                option.voteContent = s.toString();
                updateSendEnabled();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the option from the shared list as well as its row, so the request sent
                // later no longer contains it.
                options.remove(option);
                optionContainer.removeView(itemView);
                if (options.size() < MAX_OPTIONS) {
                    addItemButton.setVisibility(View.VISIBLE);
                }
                updateSendEnabled();
            }
        });
    }

    private void addOption() {
        // The new option's 1-based number; for example with 5 options this is 6, which meets
        // MAX_OPTIONS, so the add button is hidden as the sixth is added.
        int optionIndex = options.size() + 1;
        if (optionIndex >= MAX_OPTIONS) {
            addItemButton.setVisibility(View.GONE);
        }
        VoteRequest.Option option = new VoteRequest.Option("");
        options.add(option);
        // The new blank option is already in the list, so validity is checked against it before
        // its row exists.
        updateSendEnabled();
        addOptionView(option, optionIndex);
    }

    private void updateSendEnabled() {
        sendButton.setEnabled(voteRequest.checkValidHard());
    }

    private void submitVote() {
        Bundle bundle = new Bundle();
        // Multi-select lets a user vote for every option, so with 4 options countPerUser becomes
        // 4; single-select sets it to 1.
        voteRequest.countPerUser = multiSelect ? voteRequest.optionList.size() : 1;
        bundle.putParcelable(VOTE_INFOS_KEY, voteRequest);
        setResultBundle(bundle);
        onBackPressed();
    }
}
