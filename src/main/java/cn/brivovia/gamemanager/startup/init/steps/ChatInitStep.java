/*
 * Sets up chat support. In the main process it broadcasts an "im_chat_init" notification,
 * initializes emoticons with true, and hands the voice manager a config. That config's recorder
 * loads native libraries through VoiceLibLoader, and its fetcher downloads files through
 * VoiceEncodeCallback. The background process only initializes emoticons, passing false. The
 * single instance is created lazily by getInstance.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.voice.VoiceManager;
import cn.brivovia.library.voice.VoiceConfig;

/**
 * IM启动流程
 * 
 */
public final class ChatInitStep extends InitStep {

    private static ChatInitStep instance = null;

    public static ChatInitStep getInstance() {
        if (null == instance) {
            instance = new ChatInitStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {
    }

    @Override
    protected final void handleMainProcess(Context context) {
        GenericFramework.getInstance().getEnvironment().sendNotification("im_chat_init");

        EmoticonManager.getInstance().init(context, true);

        // The builder itself, not a built object, is what applyConfig receives below. Both helpers
        // are given this step as their owner.
        VoiceConfig.Builder config = new VoiceConfig.Builder().withContext(context)
                .withRecorder(new VoiceLibLoader(this))
                .withFetcher(new VoiceEncodeCallback(this));

        VoiceManager voiceManager = VoiceManager.getInstance(context);
        if (config != null) {
            voiceManager.applyConfig(config);
        }
    }

    @Override
    protected final void handleBackProcess(Context context) {
        EmoticonManager.getInstance().init(context, false);
    }
}
