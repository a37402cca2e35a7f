package cn.brivovia.library.emoticon.emotion;

import android.content.Context;

import cn.brivovia.library.stat.log.NgLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emotion packs shipped in the app's assets, one folder a pack under "emotion/": each picture
 * file is one emoticon whose text is "[file name without extension]". Packs are read once and kept.
 */
public final class EmoticonManager2 {
    private static final String ASSET_DIR = "emotion";
    private static EmoticonManager2 instance;

    private final Map<String, EmoticonPack> packs = new HashMap<>();

    public static synchronized EmoticonManager2 getInstance() {
        if (instance == null) {
            instance = new EmoticonManager2();
        }
        return instance;
    }

    /**
     * The pack of that name, or null when the assets hold no such pack.
     */
    public synchronized EmoticonPack getPack(Context context, String name) {
        EmoticonPack pack = packs.get(name);
        if (pack == null) {
            pack = loadPack(context, name);
            if (pack != null) {
                packs.put(name, pack);
            }
        }
        return pack;
    }

    private static EmoticonPack loadPack(Context context, String name) {
        String dir = ASSET_DIR + "/" + name;
        String[] files;
        try {
            files = context.getAssets().list(dir);
        } catch (IOException e) {
            NgLog.warn(e);
            return null;
        }
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        EmoticonPack pack = new EmoticonPack(name);
        for (String file : files) {
            int dot = file.lastIndexOf('.');
            UriEmoticon emoticon = new UriEmoticon();
            emoticon.uri = "assets:///" + dir + "/" + file;
            emoticon.text = "[" + (dot > 0 ? file.substring(0, dot) : file) + "]";
            emoticon.kind = file.toLowerCase().endsWith(".gif") ? Emoticon.KIND_GIF
                    : EmotionSelector.OnEmotionSelectListener.KIND_IMAGE;
            pack.emoticons.put(emoticon.text, emoticon);
        }
        return pack;
    }

    /**
     * A pack: its emoticons by text, in file name order.
     */
    public static final class EmoticonPack {
        public final String name;
        public final LinkedHashMap<String, Emoticon> emoticons = new LinkedHashMap<>();

        EmoticonPack(String name) {
            this.name = name;
        }
    }
}
