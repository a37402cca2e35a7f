/*
 * The fetcher that ChatInitStep puts in the voice config. fetch passes the url and target file to
 * DownloadUtils.download with the fixed arguments 2 and null, and returns that call's result; the
 * timeout parameter is not used.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import cn.brivovia.library.util.DownloadUtils;
import cn.brivovia.library.voice.VoiceDownloader;

import java.io.File;

final class VoiceEncodeCallback implements VoiceDownloader.FileFetcher {

    final ChatInitStep owner;

    VoiceEncodeCallback(ChatInitStep step) {
        owner = step;
    }

    @Override
    public final boolean fetch(String url, File saveFile, int timeout) {
        return DownloadUtils.download(url, saveFile, 2, null);
    }
}
