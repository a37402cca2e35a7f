/*
 * Shows a device picker dialog built in code: a title row, a DevListView of discovered renderers
 * and a cancel row, all sized with density-scaled values. Attaching to a window opens
 * DLNAMediaController and detaching closes it. Item clicks go to DialogItemClickListener. The
 * static activeListener tracks one casting attempt, which steps through SetUrl and then Start on
 * the chosen device and ends with a success or failure toast.
 */
package com.uc.apollo.media.dlna;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.base.Config;
import com.uc.apollo.res.Resource;

public class DLNAPlayerControllerDialog extends Dialog
{
    private LinearLayout rootLayout;
    DevListView deviceList;

    @KeepForRuntime
    public DLNAPlayerControllerDialog(final Context context)
    {
        super(context);

        // The sizes are static and scaled once per process with the density of the first context
        // seen, so rowHeight 50 at density 2.0 becomes 100 pixels for every later dialog.
        if(!densityScaled)
        {
            densityScaled = true;

            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            titleTextSize = scale(titleTextSize, metrics.density);
            buttonTextSize = scale(buttonTextSize, metrics.density);
            rowHeight = scale(rowHeight, metrics.density);
        }
    }

    @KeepForRuntime
    public static boolean valid()
    {
        return DLNAMediaController.enable();
    }

    @KeepForRuntime
    public void setMediaPlayerControl(final Object mediaPlayerControl)
    {
        // wrap returns the object itself if it already implements MediaPlayerControl, or a
        // reflective adapter if get(String) and pause() are found; otherwise it returns null, so
        // this field can end up null.
        this.mediaPlayerControl = ReflectMediaPlayerControl.wrap(mediaPlayerControl);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which is called
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootLayout = new LinearLayout(getContext());
        rootLayout.setBackgroundColor(0xFFB0B0B0);

        rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.setContentView(rootLayout);

        final TextView logo = new TextView(getContext());
        logo.setTextColor(0xFF000000);
        logo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        logo.setTextSize(titleTextSize);
        logo.setPadding(titleTextSize, 0, 0, 0);

        // The title row is four fifths of a device row, for example 80 pixels when the scaled
        // rowHeight is 100.
        logo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * 4 / 5));
        logo.setText(Resource.getString("cad"));

        deviceList = new DevListView(getContext());
        final TextView cancel = new TextView(getContext());
        cancel.setTextColor(0xFF000000);
        cancel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        cancel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        cancel.setTextSize(buttonTextSize);
        cancel.setPadding(0, 0, buttonTextSize, 0);
        cancel.setText(Resource.getString("q"));
        cancel.setOnClickListener(new CancelClickListener(this));

        rootLayout.addView(logo);
        rootLayout.addView(deviceList);
        rootLayout.addView(cancel);

        deviceList.setBackgroundColor(0xFF808080);
        deviceList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through cancel() rather than dismiss(), so an OnCancelListener set on the
        // dialog still runs.
        cancel();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // An attempt still pending from an earlier showing is unregistered and dropped without a
        // toast before the controller is opened again.
        if (activeListener != null)
        {
            DLNAMediaController.removeListener(activeListener);
            activeListener = null;
        }
        DLNAMediaController.open();
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        DLNAMediaController.close();
    }

    MediaPlayerControl mediaPlayerControl;

    private AdapterView.OnItemClickListener itemClickListener = new DialogItemClickListener(this);

    private static boolean densityScaled;
    private static int titleTextSize = 7, buttonTextSize = 8, rowHeight = 50;

    /**
     * Rounds to the nearest pixel: 7 at density 1.5 gives 10.5 + 0.5 = 11.
     */
    private static int scale(final int value, final float density)
    {
        return (int)(value * density + 0.5f);
    }

    /**
     * The single attempt in flight. ReleaseTask compares its token, and both showSuccess and the
     * failure paths clear it.
     */
    static PlaybackActionListener activeListener;
    static int reserved;

    /**
     * Follows one casting attempt on device devId. actions lists the steps in order, and
     * actionIndex points at the step being awaited.
     */
    static final class PlaybackActionListener implements DLNAMediaControllerListener
    {
        int token;
        String devId;
        String[] actions;
        int actionIndex = 0;

        PlaybackActionListener(final int token, final String devId)
        {
            actions = new String[] { "SetUrl", "Start" };

            this.token = token;
            this.devId = devId;
        }

        /**
         * Code 1 is used when the target device disappears and code 2 by ReleaseTask. The toast
         * names the step that was still awaited.
         */
        final void showFailure(final int errorCode)
        {
            final String action = actions[actionIndex];
            activeListener = null;
            DLNAMediaController.removeListener(this);
            final String msg = Resource.getString("pdf") + "(" + action + ", " + errorCode + ")";

            Toast.makeText(Config.getContext(), msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onDevAdded(final DLNADevInfo dev)
        {
        }

        /**
         * Removal of the target device devId ends the attempt; other devices are ignored.
         */
        @Override
        public final void onDevRemoved(final DLNADevInfo dev)
        {
            if (!devId.equals(dev.ID))
                return;
            showFailure(1);
        }

        @Override
        public final void onDevStatusUpdate(final DLNADevInfo dev, final StatusType type)
        {
            if (!devId.equals(dev.ID))
                return;
            // Success is also reported when SetUrl has completed, Start is awaited and the device
            // reports PLAYING, even before Start's own success callback arrives.
            if (type == StatusType.STATE && dev.state == DLNADevInfo.State.PLAYING && actions[actionIndex].equals("Start"))
                showSuccess();
        }

        @Override
        public final void onDevExecuteActionSuccess(final String dev, final String action)
        {
            if (!devId.equals(dev))
                return;
            final String expectedAction = actions[actionIndex];
            new StringBuilder("onDevExecuteActionSuccess ").append(action).append("/").append(expectedAction);
            // Only the awaited step advances the index; a success for any other action is ignored.
            // After SetUrl and then Start, actionIndex reaches 2, which equals actions.length.
            if (expectedAction.equals(action))
            {
                if (++actionIndex == actions.length)
                    showSuccess();
            }
        }

        private void showSuccess()
        {
            activeListener = null;
            DLNAMediaController.removeListener(this);
            final String msg = Resource.getString("pds");

            Toast.makeText(Config.getContext(), msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onDevExecuteActionFailure(final String dev, final String action, final int code)
        {
            if (!devId.equals(dev))
                return;
            final String expectedAction = actions[actionIndex];
            // Any failure reported for this device ends the attempt, whether or not it is the
            // awaited step. The toast shows both the failed action and the awaited one.
            activeListener = null;
            DLNAMediaController.removeListener(this);
            final String msg = Resource.getString("pdf") + "(" + action + "/" + expectedAction + ", " + code + ")";

            Toast.makeText(Config.getContext(), msg, Toast.LENGTH_LONG).show();
        }

    }
}
