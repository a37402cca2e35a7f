/*
 * Drives the personal tag step of the label flow: it shows each personalized tag as a toggleable
 * chip, caps how many can be selected, and builds the request that saves the choice.
 * setPersonalLabelList must be called before createContentView, which copies the list's label
 * objects into labels. Both lists then share the same objects, so the toggles made in the UI are
 * what buildUpdateRequest later reads. After each accepted toggle, and on showStep, the selected
 * count is recounted and passed to host.updateNextEnabled.
 */
package cn.brivovia.gamemanager.modules.main.label.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.label.LabelSelectView;
import cn.brivovia.gamemanager.modules.main.label.LabelStep;
import cn.brivovia.gamemanager.modules.main.label.LabelResource;
import cn.brivovia.gamemanager.modules.main.label.personal.model.pojo.PersonalLabelList;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户个性化标签 界面
 */
public class PersonalLabelEditor extends LabelStep {

    private FlexboxLayout tagContainer;
    private final LayoutInflater inflater;
    private PersonalLabelList personalLabelList;
    /**
     * True once the user has made any accepted toggle since the view was built, even if a tag was
     * later toggled back.
     */
    private boolean hasChanged = false;

    private List<PersonalLabelList.PersonaLabel> labels = new ArrayList<>();

    /**
     * Cached count of selected labels, recomputed by refreshSelectedCount; onLabelClick compares
     * it with the cap.
     */
    private int selectedCount = 0;


    //更新用户标签接口
    public static final String UPDATE_TAGS_API = "mtop.brivovia.cscore.userPersonalized.updateTags";

    public PersonalLabelEditor(Context context, LabelSelectView host) {
        super(context, host);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public String getTitle() {
        return "让玩友更了解你";
    }

    @Override
    public String getSubTitle() {
        return "请至少选择 " + getRequiredCount() + " 个, 最多 5 个";
    }

    @Override
    public String getLabelName() {
        return "";
    }


    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public int getInitialCount() {
        // Used as the selection cap in onLabelClick and in its toast, matching the limit of 5
        // stated in the subtitle.
        return 5;
    }


    @Override
    public int getIconResId() {
        return LabelResource.drawable.ng_labeledit_top_user_img;
    }

    @Override
    public View createContentView(ViewGroup parent) {
        // The view is built only once; later calls return the same rootView without adding the
        // labels again.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(LabelResource.layout.label_content_view_personal, null, false);
            tagContainer = rootView.findViewById(LabelResource.id.flexbox_person);
            // personalLabelList must already be set here; addAll copies references, so labels
            // holds the same objects as the source list.
            labels.addAll(personalLabelList.getList());
            hasChanged = false;
            for (int i = 0; i < labels.size(); i++) {
                View itemView = inflater.inflate(LabelResource.layout.item_user_label, tagContainer, false);
                final View labelView = itemView.findViewById(LabelResource.id.lv_label);
                final TextView textView = itemView.findViewById(LabelResource.id.tv_label);
                final PersonalLabelList.PersonaLabel label = labels.get(i);
                // The label object is stored as the TextView tag so onLabelClick can find it from
                // the clicked view.
                textView.setTag(label);
                textView.setText(label.getTagName());
                // Labels that arrive already selected start in the selected look on both the chip
                // and its text.
                if (label.isSelected()) {
                    labelView.setSelected(true);
                    textView.setSelected(true);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLabelClick(labelView, v);
                    }
                });

                tagContainer.addView(itemView);
            }
        }
        return rootView;
    }


    @Override
    public void showStep() {
        super.showStep();
        // Recounts on every show so the host's next state reflects the current selections.
        refreshSelectedCount();
    }

    public PersonalLabelList getPersonalLabelList() {
        return personalLabelList;
    }

    public void setPersonalLabelList(PersonalLabelList personalLabelList) {
        this.personalLabelList = personalLabelList;
    }


    /**
     * Sends the tag names of the selected labels in list order as a JSON array string: with tags A
     * and C selected it sends ["A","C"], and with none selected it sends [].
     */
    public NGRequest buildUpdateRequest() {
        NGRequest updateReq = new NGRequest(UPDATE_TAGS_API);
        updateReq.setStrategy(0);
        JSONArray jsonArray = new JSONArray();
        for (PersonalLabelList.PersonaLabel label : personalLabelList.getList()) {
            if (label.isSelected()) {
                jsonArray.add(label.getTagName());
            }
        }
        updateReq.put("tagList", jsonArray.toJSONString());
        return updateReq;
    }

    public boolean hasChanged() {
        return hasChanged;
    }

    private void refreshSelectedCount() {
        selectedCount = 0;
        if (labels != null) {
            for (PersonalLabelList.PersonaLabel label : labels) {
                if (label.isSelected()) {
                    selectedCount++;
                }
            }
        }
        host.updateNextEnabled(selectedCount);
    }


    public void onLabelClick(final View labelView, final View v) {
        final PersonalLabelList.PersonaLabel label = (PersonalLabelList.PersonaLabel) v.getTag();

        // Selecting a new tag is refused once the count reaches the cap. With 5 selected, clicking
        // an unselected tag only shows a toast, while clicking a selected one still deselects it
        // and drops the count to 4.
        if (!label.isSelected() && selectedCount >= getInitialCount()) {
            ToastUtil.showToast("最多只能选择" + getInitialCount() + "个标签");
        } else {
            hasChanged = true;
            // The model flips before the recount, so the count and the host update already include
            // this click.
            label.setSelected(!label.isSelected());
            refreshSelectedCount();
            // A newly selected tag gets its selected look through the Runnable handed to
            // playFocusAnimation, while a deselected tag changes its look at once.
            if (label.isSelected()) {
                playFocusAnimation(labelView, v, new Runnable() {
                    @Override
                    public void run() {
                        labelView.setSelected(label.isSelected());
                        v.setSelected(label.isSelected());
                    }
                });
            } else {
                labelView.setSelected(label.isSelected());
                v.setSelected(label.isSelected());
            }
        }
    }


}
