/*
 * The recorder that ChatInitStep puts in the voice config. It loads a native library from the
 * backup directory instead of by system name. Any Throwable, UnsatisfiedLinkError included, is
 * caught, reported and logged, so a load failure never reaches the voice library.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.monitor.StatWa;
import cn.brivovia.library.util.SoLibFixer;
import cn.brivovia.library.voice.recorder.Recorder;

final class VoiceLibLoader implements Recorder {
    final ChatInitStep owner;

    VoiceLibLoader(ChatInitStep step) {
        owner = step;
    }

    @Override
    public final void loadLibrary(String libName) {
        try {
            // For example, libName "amrEncode" loads <backupLibDir>/lib/armeabi/libamrEncode.so.
            System.load(String.format(SoLibFixer.backupLibDir + "/lib/armeabi/lib%s.so", libName));
        } catch (Throwable e) {
            // The report always names the same fixed file, whatever libName was passed.
            StatWa.report("libamrEncode.so");
            StatLogger.warn(e);
        }
    }
}
