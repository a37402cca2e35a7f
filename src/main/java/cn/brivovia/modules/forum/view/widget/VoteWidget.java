/*
 * Horizontal row for one poll option, shown in one of four ways. Result mode shows a percentage, a
 * progress bar and a vote image; the other modes show a single-choice checkbox, a multiple-choice
 * checkbox, or plain text. The constructor builds the children and then applies XML attributes for
 * the drawables, mode, text, percentage and image visibility. Later setters change these values.
 * The row and its checkbox share one click listener and one tag.
 */
package cn.brivovia.modules.forum.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;

import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class VoteWidget extends LinearLayout {
    private TextView optionText;

    private View finishItemView;

    private TextView percentText;

    private TextView voteText;

    private ProgressBar percentProgress;

    private ImageView votedIcon;

    private ImageView voteImage;

    private CheckBox checkBox;

    private Paint paint;

    private int multipleCheckboxRes;

    private int optionCheckboxRes;

    private int voteImageRes;

    private int voteMode;

    private String voteOptionText;

    private float votePercent;

    private int imageVisibility;

    private int voteIndex = -1;

    /**
     * Always two decimals, e.g. 25.6 formats as 25.60.
     */
    private DecimalFormat percentFormat = new DecimalFormat("0.00");

    public VoteWidget(Context context) {
        this(context, null);
    }

    public VoteWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        optionText = new TextView(context);
        optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPxFloat(getContext(), 16));
        optionText.setTextColor(Color.parseColor("#333333"));
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.rightMargin = DensityUtil.dipToPx(getContext(), 10);
        optionText.setPadding(0, DensityUtil.dipToPx(getContext(), 10), 0, DensityUtil.dipToPx(getContext(), 10));
        optionText.setLayoutParams(layoutParams);
        optionText.setMaxLines(2);
        addView(optionText);

        // Inflated without attaching and then added explicitly, so it sits second in the row after
        // the option text.
        finishItemView = LayoutInflater.from(context).inflate(R.layout.forum_post_detail_vote_finish_item, this, false);
        percentText = (TextView) finishItemView.findViewById(R.id.tv_vote_percent);
        voteText = (TextView) finishItemView.findViewById(R.id.tv_vote);
        percentProgress = (ProgressBar) finishItemView.findViewById(R.id.pb_vote_percent);
        votedIcon = (ImageView) finishItemView.findViewById(R.id.iv_voted);
        addView(finishItemView);

        voteImage = new ImageView(context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not converted from dp like the other spacing.
        lp2.setMargins(12, 12, 12, 12);
        voteImage.setLayoutParams(lp2);

        addView(voteImage);

        checkBox = new CheckBox(context);
        checkBox.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        checkBox.setGravity(Gravity.CENTER);
        addView(checkBox);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0f);

        // Attributes are read by index in the NG_VoteWidget styleable, and each has a fallback
        // used when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NG_VoteWidget);

        optionCheckboxRes = array.getResourceId(0,
                R.drawable.bbs_btn_option_checkbox_selector);
        multipleCheckboxRes = array.getResourceId(1,
                R.drawable.bbs_btn_multiple_checkbox_selector);
        voteImageRes = array.getResourceId(3,
                R.drawable.icon_chose_forbbs_vote);
        voteImage.setImageResource(voteImageRes);

        // Mode defaults to 1, the result view. applyVoteMode runs after the checkbox drawables are
        // read because modes 2 and 3 use them.
        voteMode = array.getInt(2, 1);
        applyVoteMode();

        voteOptionText = array.getString(4);
        if (TextUtils.isEmpty(voteOptionText)) {
            voteOptionText = "加载中";
        }
        optionText.setText(voteOptionText);
        voteText.setText(voteOptionText);

        // The value is a fraction clamped to 0..1. For example, 1.3 becomes 1, which shows 100.00
        // and a full bar, while 0.256 shows 25.60 and progress 25 after the int cast.
        votePercent = array.getFloat(5, 0);
        if (votePercent > 1) {
            votePercent = 1;
        } else if (votePercent < 0) {
            votePercent = 0;
        }
        percentText.setText(String.format(getContext().getString(R.string.s_percent), percentFormat.format(votePercent * 100)));
        percentProgress.setProgress((int) (votePercent * 100));

        // The default 4 equals View.INVISIBLE. This runs after the mode is applied, so it sets
        // voteImage's visibility again whatever the mode chose.
        imageVisibility = array.getInt(8, 4);
        applyImageVisibility();

        array.recycle();
    }

    /**
     * Modes 2 and 3 show the text with a single-choice or multiple-choice checkbox, and mode 4
     * shows only the text. Mode 1, and any unknown value, shows the result view and vote image
     * instead of the text.
     */
    private void applyVoteMode() {
        switch (voteMode) {
        case 2:
            checkBox.setVisibility(VISIBLE);
            checkBox.setButtonDrawable(optionCheckboxRes);
            voteImage.setVisibility(GONE);
            finishItemView.setVisibility(GONE);
            optionText.setVisibility(VISIBLE);
            break;
        case 3:
            checkBox.setVisibility(VISIBLE);
            checkBox.setButtonDrawable(multipleCheckboxRes);
            voteImage.setVisibility(GONE);
            finishItemView.setVisibility(GONE);
            optionText.setVisibility(VISIBLE);
            break;
        case 4:
            voteImage.setVisibility(GONE);
            finishItemView.setVisibility(GONE);
            checkBox.setVisibility(GONE);
            optionText.setVisibility(VISIBLE);
            break;
        case 1:
        default:
            voteImage.setVisibility(VISIBLE);
            finishItemView.setVisibility(VISIBLE);
            checkBox.setVisibility(GONE);
            optionText.setVisibility(GONE);
            break;
        }
    }

    /**
     * Expects View visibility constants. VISIBLE shows both images. GONE removes the vote image
     * but leaves the voted icon invisible, so it keeps its space. Anything else hides both.
     */
    private void applyImageVisibility() {
        switch (imageVisibility) {
            case View.VISIBLE:
                voteImage.setVisibility(View.VISIBLE);
                votedIcon.setVisibility(VISIBLE);
                break;
            case View.GONE:
                voteImage.setVisibility(View.GONE);
                votedIcon.setVisibility(INVISIBLE);
                break;
            case View.INVISIBLE:
            default:
                voteImage.setVisibility(View.INVISIBLE);
                votedIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * The checkbox-mode text and the result-mode label both show this string.
     */
    public void setVoteOptionText(String text) {
        this.voteOptionText = text;
        optionText.setText(voteOptionText);

        voteText.setText(voteOptionText);
    }

    /**
     * Takes a fraction as the XML value does and uses it as given, so callers keep it within 0..1.
     * For example, 0.5 shows 50.00% and progress 50.
     */
    public void setVotePercent(float percent) {
        this.votePercent = percent;
        percentText.setText(percentFormat.format(votePercent * 100) + "%");

        percentProgress.setProgress((int) (votePercent * 100));
    }

    public void setVoteImageVisibility(int visibility) {
        // only the image mode shows the vote image
        if (voteMode != 1) {
            return;
        }
        // Accepts the same View constants that applyImageVisibility expects.
        imageVisibility = visibility;
        applyImageVisibility();
    }

    public void setVoteOptionTextMargin(int left, int right) {
        // Edits the option text's existing params in place, so the new margins take effect at the
        // next layout pass.
        LayoutParams lp = (LayoutParams) optionText.getLayoutParams();
        lp.leftMargin = left;
        lp.rightMargin = right;
    }

    public void setVoteMode(int mode) {
        // Only the mode's visibility switch runs, so mode 1 shows voteImage again even after it
        // was hidden.
        this.voteMode = mode;
        applyVoteMode();
    }

    public void setVoteBackgroundColor(int colot) {
    }

    public void setVoteProgressColor(int color) {
    }

    public void setVoteCheckedChangeListener(OnClickListener listener) {
        // The row and the checkbox share one listener, so a tap on either one reports a click.
        // setTag keeps both tags equal, so the listener reads the same tag from whichever view was
        // tapped.
        setOnClickListener(listener);
        checkBox.setOnClickListener(listener);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        checkBox.setTag(tag);
    }

    public void setChecked(boolean checked) {
        // Changes only the checkbox state; the result view is unaffected.
        checkBox.setChecked(checked);
    }
}
