/*
 * Runs a label-selection flow of up to three steps (gender, personal labels, then interest labels)
 * on top of BaseLabelSelectFragment's views. initViews reads the user's info from the arguments,
 * builds the three step views and picks the first step. Each next press goes through
 * confirmSelection, which acts on whichever step labelStep holds. Entering the personal step needs
 * both label lists, fetched through labelModel for the chosen gender. The last step sends only the
 * changed lists in one combined request and, when every request succeeds, returns a JSON summary
 * of all labels as the result bundle before popping the fragment.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.label;

import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;
import cn.brivovia.gamemanager.modules.main.label.BaseLabelSelectFragment;
import cn.brivovia.gamemanager.modules.main.label.LabelSelectView;
import cn.brivovia.gamemanager.modules.main.label.LabelStep;
import cn.brivovia.gamemanager.modules.main.label.gender.GenderLabelView;
import cn.brivovia.gamemanager.modules.main.label.interest.InterestLabelView;
import cn.brivovia.gamemanager.modules.main.label.interest.model.pojo.InterestLabelList;
import cn.brivovia.gamemanager.modules.main.label.model.LabelDataRepository;
import cn.brivovia.gamemanager.modules.main.label.personal.PersonalLabelEditor;
import cn.brivovia.gamemanager.modules.main.label.personal.model.pojo.PersonalLabelList;
import cn.brivovia.gamemanager.modules.main.label.pojo.AllLabel;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class LabelSelectFragment extends BaseLabelSelectFragment implements LabelSelectView {

    private GenderLabelView genderPage;
    private PersonalLabelEditor personalPage;
    private InterestLabelView interestPage;
    private LabelDataRepository labelModel = new LabelDataRepository();
    /**
     * Read by goBack; initViews sets it to false, so back navigation is allowed.
     */
    private boolean blockBack = false;

    @Override
    public void initViews() {
        super.initViews();
        nextStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });

        // Stays null if the arguments are missing or the JSON cannot be parsed. A missing
        // "user_homepage_info" string makes the JSONObject constructor throw, which the catch
        // below logs.
        UserInfo userInfo = null;
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            String userInfoStr = bundle.getString("user_homepage_info");
            try {
                JSONObject jsonObject = new JSONObject(userInfoStr);
                String userBasicInfo = jsonObject.optString("userBasicInfo");
                userInfo = JsonUtils.parseObject(userBasicInfo, UserInfo.class);
            } catch (Exception e) {
                NgLog.e(e);
            }
        }

        // Without user info the fragment leaves at once and returns before any step view exists.
        if (userInfo == null) {
            Navigation.goBack();
            return;
        }

        blockBack = false;

        genderPage = new GenderLabelView(getContext(), this);
        // The gender page needs the user info so it can report whether a gender is already set,
        // which showInitialPage checks.
        genderPage.setUserInfo(userInfo);

        personalPage = new PersonalLabelEditor(getContext(), this);
        interestPage = new InterestLabelView(getContext(), this);

        showInitialPage();
    }

    private void showInitialPage() {
        // labelStep starts on the gender page even when that step is skipped, so a next press
        // while labels load or after a load error is handled as the gender step.
        labelStep = genderPage;
        // A user who already has a gender skips straight to loading the label lists; the gender
        // step is shown only otherwise.
        if (genderPage.hasGender()) {
            loadUserLabels();
        } else {
            genderPage.showStep();
            setStep(genderPage);
        }
    }

    /**
     * Dispatches on the current step: gender saves the choice and loads labels, personal moves on
     * to interest, and interest submits everything. Any other labelStep value does nothing.
     */
    public void confirmSelection() {
        if (labelStep == interestPage) {
            saveLabels();
        } else if (labelStep == genderPage) {
            genderPage.saveGender();
            loadUserLabels();
        } else if (labelStep == personalPage) {
            showInterestPage();
        }
    }

    private void saveLabels() {
        List<NGRequest> requests = new ArrayList<>();
        if (interestPage.isSelectionChanged()) {
            requests.add(interestPage.buildUpdateRequest());
        }
        if (personalPage.hasChanged()) {
            requests.add(personalPage.buildUpdateRequest());
        }
        // With nothing changed, no request is sent and the result is returned straight away.
        if (requests.size() > 0) {
            NGNetwork.getInstance().combine(requests, new CombineCallback() {
                @Override
                public void onComplete(Map<NGRequest, NGResponse> map) {
                    try {
                        // Only responses from these two APIs are counted, and only when their
                        // result carries success set to true.
                        List<String> keys = Arrays.asList("mtop.brivovia.cscore.userInterest.update", "mtop.brivovia.cscore.userPersonalized.updateTags");
                        Iterator<Map.Entry<NGRequest, NGResponse>> iterator = map.entrySet().iterator();
                        int count = 0;
                        while (iterator.hasNext()) {
                            Map.Entry<NGRequest, NGResponse> entry = iterator.next();
                            NGRequest request = entry.getKey();
                            NGResponse response = entry.getValue();
                            if (keys.contains(request.getApiName())) {
                                if (response.getResult().getBooleanValue("success")) {
                                    count++;
                                }
                            }
                        }
                        // Success needs one counted response per request sent. For example, two
                        // changed lists give two requests; one failed update leaves count at 1, so
                        // the retry toast shows and the fragment stays open.
                        if (count == requests.size()) {
                            finishWithResult();
                        } else {
                            ToastUtil.showToast("更新标签失败，请重试");
                        }
                    } catch (Exception e) {
                        NgLog.e(e);
                        ToastUtil.showToast("网络似乎出了问题，请重试");
                    }
                }
            }, true);
        } else {
            finishWithResult();
        }
    }

    /**
     * The result bundle is set first, then popping the fragment is posted as a separate task
     * through TaskRunner.
     */
    private void finishWithResult() {
        buildResultBundle();
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                popFragment();
            }
        });
    }

    /**
     * Packs gender, interest labels and personal labels into an AllLabel, stored as JSON under
     * "user_label_result" with "user_label_update" set to true.
     */
    private void buildResultBundle() {
        AllLabel allLabel = new AllLabel();
        allLabel.gender = genderPage.getGenderValue();
        allLabel.mInterestLabelList = interestPage.getLabelList();
        allLabel.mPersonalLabelList = personalPage.getPersonalLabelList();
        Bundle bundle = new Bundle();
        bundle.putBoolean("user_label_update", true);
        bundle.putString("user_label_result", JSON.toJSONString(allLabel));
        setResultBundle(bundle);
    }

    @Override
    public boolean goBack() {
        return !blockBack;
    }

    /**
     * The error state's retry button calls this method again, so a failed load can be repeated
     * without leaving the step.
     */
    private void loadUserLabels() {
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserLabels();
            }
        });
        stateView.setState(NGStateView.ContentState.LOADING);

        labelModel.loadLabelList(genderPage.getGenderValue(), new ValueCallback<Bundle>() {
            @Override
            public void onReceiveValue(Bundle bundle) {
                onLabelsLoaded(bundle);
            }

            public void onLabelsLoaded(final Bundle bundle) {
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bundle must hold both lists under their API names. If either is
                        // missing, the error state is shown and labelStep is left unchanged.
                        if (bundle.containsKey("mtop.brivovia.cscore.userInterest.list") && bundle.containsKey("mtop.brivovia.cscore.userPersonalized.listTags")) {
                            stateView.setState(NGStateView.ContentState.CONTENT);
                            personalPage.setPersonalLabelList((PersonalLabelList) bundle.getParcelable("mtop.brivovia.cscore.userPersonalized.listTags"));
                            interestPage.setLabelList((InterestLabelList) bundle.getParcelable("mtop.brivovia.cscore.userInterest.list"));
                            // Only a complete load advances the flow to the personal step.
                            labelStep = personalPage;
                            personalPage.showStep();
                            setStep(personalPage);
                        } else {
                            stateView.setState(NGStateView.ContentState.ERROR);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setStep(LabelStep step) {
        updateTitleVisibility(step);
        updateNextButton(step);
    }

    /**
     * labelStep switches to the interest page at once, but the interest view and header change
     * only when personalPage.finishStep runs its callback.
     */
    private void showInterestPage() {
        labelStep = interestPage;
        personalPage.finishStep(new Runnable() {
            @Override
            public void run() {
                interestPage.showStep();
                setStep(interestPage);
            }
        });
    }

    /**
     * The gender step shows the warning area with the step's label name and hides the subtitle;
     * every other step shows the subtitle instead.
     */
    private void updateTitleVisibility(LabelStep step) {
        if (step == genderPage) {
            warnView.setVisibility(View.VISIBLE);
            warnContentView.setText(step.getLabelName());
            subTitleView.setVisibility(View.GONE);
        } else {
            warnView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Labels the button with its position in the flow. With a saved gender there are three steps,
     * so the personal step reads "下一步（2/3）". Otherwise there are two: the personal step reads
     * "下一步（1/2）" and the interest step "选好了（2/2）".
     */
    private void updateNextButton(LabelStep step) {
        int step1;
        int total;
        if (genderPage.isGenderSaved()) {
            if (step == genderPage) {
                step1 = 1;
            } else if (step == personalPage) {
                step1 = 2;
            } else {
                step1 = 3;
            }
            total = 3;
        } else {
            step1 = step == personalPage ? 1 : 2;
            total = 2;
        }
        String button = step == interestPage ? "选好了" : "下一步";
        // Locale.US keeps the digits in ASCII whatever the device locale.
        String text = String.format(Locale.US, "%s（%d/%d）", button, step1, total);
        nextStepView.setText(text);
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
    }
}
