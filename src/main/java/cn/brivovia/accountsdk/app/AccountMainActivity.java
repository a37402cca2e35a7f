/*
 * Opens a page fragment inside this activity from a page class name carried in an Intent, with
 * optional arguments and an optional result task. The static launch helpers build that Intent. A
 * task object cannot be stored in an Intent, so createIntent registers it with FragmentHelper
 * under a string key, and showPage looks it up again by that key. onCreate sets up FragmentHelper
 * before the first page is shown, and onNewIntent runs showPage again when an existing instance is
 * reused. Back presses go to FragmentHelper first, and doBackPressed2 gives it a way to reach the
 * platform's default back handling.
 */
package cn.brivovia.accountsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.brivovia.accountsdk.app.uikit.fragment.BaseFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentCallback;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentHelper;
import cn.brivovia.accountsdk.app.uikit.fragment.ResultDispatcher;

/**
 * Hosts the account pages (login, bind phone, profile): it opens with one page fragment, shows
 * later pages on top, and hands the page's result to the task the launcher gave.
 */
public class AccountMainActivity extends FragmentActivity implements FragmentHelper.BackPressListener {
    /**
     * Intent extra keys for the page's class name, its argument Bundle, and the string key under
     * which the result task was registered.
     */
    private static final String EXTRA_PAGE = "account_page_class";
    private static final String EXTRA_ARGS = "account_page_args";
    private static final String EXTRA_TASK = "account_page_task";

    /**
     * Created in onCreate; every later lifecycle and back method uses it.
     */
    private FragmentHelper fragmentHelper;

    public static void launch(Context context, Class<? extends Fragment> pageClass, @Nullable Bundle args, FragmentCallback.BundleTask task) {
        Intent intent = createIntent(context, pageClass, args, task);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, Class<? extends Fragment> pageClass, @Nullable Bundle args, FragmentCallback.BundleTask task) {
        // Uses startActivity, so nothing arrives in the caller's onActivityResult; task is the
        // only return path handed along.
        activity.startActivity(createIntent(activity, pageClass, args, task));
    }

    public static void startFromContext(Context context, Class<? extends Fragment> pageClass, @Nullable Bundle args, ResultDispatcher.ResultCallback callback) {
        // Adapts the ResultCallback into a BundleTask; a null callback registers no task at all.
        launch(context, pageClass, args, toTask(callback));
    }

    public static void startFromActivity(Activity activity, Class<? extends Fragment> pageClass, @Nullable Bundle args, ResultDispatcher.ResultCallback callback) {
        launchForResult(activity, pageClass, args, toTask(callback));
    }

    private static FragmentCallback.BundleTask toTask(final ResultDispatcher.ResultCallback callback) {
        if (callback == null) {
            // createIntent treats a null task as "no result wanted" and puts no key in the Intent.
            return null;
        }
        return new FragmentCallback.BundleTask() {
            @Override
            public void execute(@Nullable Bundle result) {
                // Forwards the result Bundle unchanged, including null.
                callback.onResult(result);
            }
        };
    }

    private static Intent createIntent(Context context, Class<? extends Fragment> pageClass, Bundle args, FragmentCallback.BundleTask task) {
        Intent intent = new Intent(context, AccountMainActivity.class);
        // Only the class name can go into the extras; showPage resolves it again with
        // Class.forName.
        intent.putExtra(EXTRA_PAGE, pageClass.getName());
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        if (task != null) {
            // The task cannot travel in the Intent; it waits in FragmentHelper under this key.
            String key = String.valueOf(System.identityHashCode(task));
            FragmentHelper.registerTask(key, task);
            intent.putExtra(EXTRA_TASK, key);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentHelper = new FragmentHelper(this);
        fragmentHelper.setBackPressListener(this);
        // Runs after the listener is set and before showPage, so the helper is bound before the
        // first page is added.
        fragmentHelper.bindListener(savedInstanceState);
        // After recreation the fragment manager restores the existing fragments, and adding the
        // page again would create a second copy, so the page is added only on a fresh start.
        if (savedInstanceState == null) {
            showPage(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this Intent instead of the one that first started the
        // activity.
        setIntent(intent);
        showPage(intent);
    }

    /**
     * Shows the page the Intent names, or the fragments FragmentHelper parked for it.
     */
    @SuppressWarnings("unchecked")
    private void showPage(Intent intent) {
        // FragmentHelper gets the first chance; when it returns true, the Intent's page extras are
        // not read.
        if (fragmentHelper.restoreFragments(intent)) {
            return;
        }
        String pageName = intent.getStringExtra(EXTRA_PAGE);
        if (pageName == null) {
            // With no page name there is nothing to show, so the activity closes instead of
            // staying empty.
            finish();
            return;
        }
        String taskKey = intent.getStringExtra(EXTRA_TASK);
        // The task is looked up before the class is resolved, so this lookup also happens when the
        // class lookup or addFragment fails below.
        FragmentCallback.BundleTask task = taskKey != null ? FragmentHelper.takeTask(taskKey) : null;
        try {
            Class<? extends BaseFragment> pageClass = (Class<? extends BaseFragment>) Class.forName(pageName);
            // A false result closes the activity, just as an unknown class name does in the catch
            // below.
            if (!FragmentHelper.addFragment(this, pageClass, intent.getBundleExtra(EXTRA_ARGS), task)) {
                finish();
            }
        } catch (ClassNotFoundException e) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are not passed straight to the platform; FragmentHelper decides first.
        fragmentHelper.onBackPressed();
    }

    @Override
    public void doBackPressed2() {
        // Calls the platform's default back handling directly, without going through
        // FragmentHelper again.
        super.onBackPressed();
    }

    /**
     * The page on top is done: it is popped, so the page below gets its result; the last page
     * closes the activity.
     */
    public void finishLaunch() {
        fragmentHelper.popCurrentFragment();
    }

    @Override
    protected void onDestroy() {
        // Undoes the bindListener call from onCreate before the activity is torn down.
        fragmentHelper.unbindListener();
        super.onDestroy();
    }
}
