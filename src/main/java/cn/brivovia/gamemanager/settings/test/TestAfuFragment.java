/*
 * Builds a diagnostic screen for dynamic updates and preloading. It shows version details from the
 * upgraded application and from the installed package. It listens for messages from two sources: a
 * message-center notification and the AfuPreloadHelper singleton's preload callbacks. Incoming
 * text is appended to a scrolling log through showMessage. Buttons send IPC requests that trigger
 * an update check or a download from a URL, clear the log, or open a forum thread by numeric id.
 * onCreateView registers both listeners, and onDestroy removes them again.
 */
package cn.brivovia.gamemanager.settings.test;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.forum.util.ForumHelper;
import com.norrirel.afu.core.preload.AddListenerTask;
import com.norrirel.afu.core.preload.AfuPreloadHelper;
import com.norrirel.afu.core.preload.RemoveListenerTask;
import com.norrirel.afu.core.util.BaselineHelper;

import elritia.wk.R;

public class TestAfuFragment extends BrivoviaBizFragment implements AfuPreloadHelper.PreloadListener {

    TextView messageView;
    EditText urlInput;
    ScrollView scrollView;
    EditText threadIdInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything below runs only while rootView is still null, so the views, listeners and
        // registrations are set up once per fragment instance and later calls reuse them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_afu_test, container, false);

            messageView = findViewByIdTyped(R.id.text_message);

            urlInput = findViewByIdTyped(R.id.edit_url);

            scrollView = findViewByIdTyped(R.id.scroll);

            View testActionArea = findViewByIdTyped(R.id.area_test_action);

            threadIdInput = findViewByIdTyped(R.id.et_tid);
            // The thread-jump button is wired regardless of the config flag, unlike the three
            // test-action buttons below.
            findViewByIdTyped(R.id.btn_goto_thread).setOnClickListener(this);

            // When this flag is false, the clear, force-update and update-url buttons get no click
            // listener, so onClick never receives their ids.
            if (DynamicConfig.getInstance().getBoolean("enable_afu_test_action")) {
                testActionArea.setVisibility(View.VISIBLE);
                findViewByIdTyped(R.id.btn_clear).setOnClickListener(this);
                findViewByIdTyped(R.id.btn_force_update).setOnClickListener(this);
                findViewByIdTyped(R.id.btn_update_url).setOnClickListener(this);
            } else {
                testActionArea.setVisibility(View.GONE);
            }

            // These defaults survive if the lookup below throws partway. For example, if
            // getPackageInfo fails, the text shows vn=null, vc=0, while ovn and ovc are already
            // filled.
            int currentBaseOvc = 0;
            String currentBaseOvn = null;
            String currentBaseBaseline = null;

            int ownerVc = 0;
            String ownerVn = null;

            try {
                String buildInfo = BrivoViaClientApplication.getUpgradedApplication().getVersionName();

                currentBaseOvn = buildInfo;
                PackageInfo packageInfo = BrivoViaClientApplication.getUpgradedApplication().packageInfo;
                if (packageInfo == null) {
                    // -1 marks a missing packageInfo, as opposed to 0, which stays when an
                    // exception is thrown before this point.
                    currentBaseOvc = -1;
                } else {
                    currentBaseOvc = packageInfo.versionCode;
                }

                // GET_META_DATA asks PackageManager to include meta-data in the returned
                // PackageInfo, which is then handed to BaselineHelper.
                PackageInfo pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
                ownerVn = pi.versionName;
                ownerVc = pi.versionCode;
                currentBaseBaseline = BaselineHelper.getBaseline(pi);
            } catch (Exception e) {
                StatLogger.error(e);
            }

            // The first line reports values from the upgraded application plus the baseline. The
            // second line reports the installed package's version name and code.
            String text = "ovn=" + currentBaseOvn + ", ovc=" + currentBaseOvc
                    + ", baseline=" + currentBaseBaseline
                    + "\nvn=" + ownerVn + ", vc=" + ownerVc;
            TextView currentVersionView = findViewByIdTyped(R.id.text_current_version);
            currentVersionView.setText(text);

            // Notifications with this name arrive in onNotify. The same name is unregistered in
            // onDestroy.
            messageCenter.registerNotification("check_afu_dynamic_update_message", this);

            Context context = getContext();
            AfuPreloadHelper helper = AfuPreloadHelper.getInstance(context);
            if (this != null) {
                // Adding the listener goes through a task run by the helper rather than a direct
                // call. onDestroy removes it the same way with RemoveListenerTask.
                AddListenerTask addListenerTask = new AddListenerTask(helper, this);
                helper.runTask(addListenerTask);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes both registrations from onCreateView, so neither the message center nor the
        // preload helper keeps calling back into this fragment.
        messageCenter.unregisterNotification("check_afu_dynamic_update_message", this);

        AfuPreloadHelper helper = AfuPreloadHelper.getInstance(getContext());
        if (this != null) {
            RemoveListenerTask removeListenerTask = new RemoveListenerTask(helper, this);
            helper.runTask(removeListenerTask);
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        super.onNotify(msg);
        // Tolerates a null message or a null bundle. A bundle without a "message" key yields null,
        // which is still passed to showMessage.
        Bundle data = msg == null ? null : msg.data;
        if (data != null) {
            showMessage(data.getString("message"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_force_update) {
            // Asks over IPC for a new dynamic update version check with is_force_update set to
            // true.
            IPCMessageTransfer.sendMessage("check_new_dynamic_update_version", new BundleBuilder()
                    .putBoolean("is_force_update", true).bundle);
        } else if (id == R.id.btn_update_url) {
            // The URL is sent exactly as typed, with no checks, so an empty field sends an empty
            // string.
            IPCMessageTransfer.sendMessage("test_download_dynamic_update_version", new BundleBuilder()
                    .putString("url", urlInput.getText().toString()).bundle);
        } else if (id == R.id.btn_clear) {
            if (messageView != null) {
                messageView.setText(null);
            }
        } else if (id == R.id.btn_goto_thread) {
            String tid = threadIdInput.getText().toString();
            // An empty field passes isDigitsOnly, and digit strings beyond int range fail in
            // parseInt. Both cases end in the catch block, so no thread is opened.
            if (TextUtils.isDigitsOnly(tid)) {
                try {
                    ForumHelper.openThreadById(Integer.parseInt(tid), "test");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posting to the scroll view queues the append on the UI thread, whichever thread the
     * notification or preload callback arrives on. Before the views exist, the message is dropped.
     */
    private void showMessage(final String msg) {
        if (scrollView != null) {
            scrollView.post(new AppendMessageRunnable(this, msg));
        }
    }

    @Override
    public final void onPageHidden() {
        // Reports only when preloading has already finished; otherwise hiding the page writes
        // nothing.
        AfuPreloadHelper helper = AfuPreloadHelper.getInstance(getContext());
        if (helper.isPreloadComplete()) {
            showMessage("Afu preload is already completed.");
        }
    }

    @Override
    public final void onPreloadStart(String s) {
        showMessage(s);
    }
}
