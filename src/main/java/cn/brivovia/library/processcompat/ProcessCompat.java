package cn.brivovia.library.processcompat;

import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import cn.brivovia.library.processcompat.models.AndroidAppProcess;

/**
 * The running app processes read from /proc, for systems where ActivityManager lists only the
 * caller's own: every process whose uid is an app uid and whose name looks like a package.
 */
public final class ProcessCompat {

    private ProcessCompat() {
    }

    public static List<AndroidAppProcess> getRunningAppProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return processes;
        }
        for (File dir : dirs) {
            if (!dir.isDirectory() || !isNumber(dir.getName())) {
                continue;
            }
            int pid = Integer.parseInt(dir.getName());
            String name = readFirstLine(new File(dir, "cmdline"));
            if (name == null) {
                continue;
            }
            int nul = name.indexOf('\0');
            if (nul >= 0) {
                name = name.substring(0, nul);
            }
            name = name.trim();
            int uid = readUid(new File(dir, "status"));
            if (uid >= Process.FIRST_APPLICATION_UID && uid <= Process.LAST_APPLICATION_UID
                    && name.indexOf('.') > 0 && !name.startsWith("/")) {
                processes.add(new AndroidAppProcess(pid, uid, name));
            }
        }
        return processes;
    }

    private static boolean isNumber(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return s.length() > 0;
    }

    private static int readUid(File status) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(status));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    String[] parts = line.substring(4).trim().split("\\s+");
                    return Integer.parseInt(parts[0]);
                }
            }
        } catch (Exception ignored) {
        } finally {
            close(reader);
        }
        return -1;
    }

    private static String readFirstLine(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            close(reader);
        }
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception ignored) {
            }
        }
    }
}
