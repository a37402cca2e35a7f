/*
 * A step of the label-selection flow where the user picks male or female on a shared UserInfo.
 * setUserInfo must run before any click or getGenderValue call, because both read userInfo without
 * a null check. A click writes UserInfo.gender (0 male, 1 female), flips the selected state of
 * both options, reports a count of one to the host and plays a focus animation. saveGender later
 * hands the same object to GenderInfoUpdater.
 */
package cn.brivovia.gamemanager.modules.main.label.gender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;
import cn.brivovia.gamemanager.modules.main.label.LabelResource;
import cn.brivovia.gamemanager.modules.main.label.LabelSelectView;
import cn.brivovia.gamemanager.modules.main.label.LabelStep;

/**
 * 性别选择
 */
public class GenderLabelView extends LabelStep implements View.OnClickListener {

    private UserInfo userInfo;
    private View maleView;
    private View femaleView;
    private TextView maleText;
    private TextView femaleText;
    /**
     * isMale and femaleSelected record the current choice so a repeat tap on the chosen option
     * does nothing. Both start false, so the first tap on either option takes effect.
     */
    private boolean isMale;
    private boolean femaleSelected;
    private GenderInfoUpdater infoUpdater = new GenderInfoUpdater();
    private boolean genderSaved = false;

    public GenderLabelView(Context context, LabelSelectView host) {
        super(context, host);
    }

    @Override
    public View createContentView(ViewGroup viewGroup) {
        // The content view is inflated once and cached in rootView; later calls return the same
        // view and its existing listeners.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(LabelResource.LabelLayouts.label_content_view_gender, viewGroup, false);
            maleView = findView(LabelResource.LabelIds.lv_male);
            femaleView = findView(LabelResource.LabelIds.lv_female);
            maleText = (TextView) findView(LabelResource.LabelIds.tv_male);
            femaleText = (TextView) findView(LabelResource.LabelIds.tv_female);
            maleView.setOnClickListener(this);
            femaleView.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public int getIconResId() {
        return LabelResource.LabelDrawables.ng_labeledit_top_sex_img;
    }

    // UserInfo.gender: 0 = male, 1 = female
    public boolean hasGender() {
        // Only 0 and 1 count as a gender, so any other stored value, or a null userInfo, gives
        // false.
        return userInfo != null && (userInfo.gender == 1 || userInfo.gender == 0);
    }

    public boolean isGenderSaved() {
        return genderSaved;
    }

    @Override
    public void showStep() {
        super.showStep();
        host.updateNextEnabled(0);
        // The flag is set each time the step is shown, whether or not saveGender has run.
        genderSaved = true;
    }

    @GenderInfoUpdater.GenderValue
    public int getGenderValue() {
        // 1 maps to FEMALE (2), and every other value, including 0, maps to MALE (1).
        return 1 == userInfo.gender ? GenderInfoUpdater.GenderValue.FEMALE : GenderInfoUpdater.GenderValue.MALE;
    }

    public void saveGender() {
        infoUpdater.updateUserInfo(userInfo);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        if (v == this.maleView) {
            if (!isMale) {
                // The other option is cleared before this one is selected, so exactly one option
                // ends up marked.
                updateSelection(femaleView, femaleText, false);
                updateSelection(maleView, maleText, true);
                userInfo.gender = 0;
                isMale = true;
                femaleSelected = false;
            }
        } else if (v == this.femaleView) {
            if (!femaleSelected) {
                updateSelection(femaleView, femaleText, true);
                updateSelection(maleView, maleText, false);
                userInfo.gender = 1;
                isMale = false;
                femaleSelected = true;
            }
        }
    }

    /**
     * Both the container and its text get the same selected state. Only the selecting call reports
     * a count of 1 to the host and plays the focus animation, which has no completion callback.
     */
    private void updateSelection(View view, TextView textView, boolean selected) {
        view.setSelected(selected);
        textView.setSelected(selected);
        if (selected) {
            host.updateNextEnabled(1);
            playFocusAnimation(view, textView, null);
        }
    }

    @Override
    public String getTitle() {
        return "选择你的性别";
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public String getLabelName() {
        return "性别选择后不可修改";
    }
}
