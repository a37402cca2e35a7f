/*
 * Runnable that appends one text entry to a per-process log file in an external "log"
 * subdirectory. run picks the file from the current process kind (main, core, otherwise push),
 * creates the file if it is absent, then appends the content and the platform line separator in
 * UTF-8. A failure at any stage is reported through StatLogger and ends the task without writing.
 */
package cn.brivovia.library.stat;

import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * 写入日志文件task
 */
public final class FileLogTask implements Runnable {

    private final String logDirName = "log";
    private final String mainLogName = "log_main";
    private final String coreLogName = "log_core";
    private final String pushLogName = "log_push";
    private String content;

    public FileLogTask(String content) {
        this.content = content;
    }

    @Override
    public final void run() {
        if (AppUtil.isSdCardMounted()) {
            File baseDir = AppUtil.getExternalSubDir(AppContext.getInstance().getContext(), logDirName);
            if (baseDir != null) {

                String fileName;
                // Each process writes to its own file, so different process kinds never append to
                // the same file; any process that is neither main nor core ends up in log_push.
                if (AppContext.getInstance().isMainProcess()) {
                    fileName = mainLogName;
                } else if (AppContext.getInstance().isCoreProcess()) {
                    fileName = coreLogName;
                } else {
                    fileName = pushLogName;
                }

                File f = new File(baseDir.getAbsolutePath() + File.separator + fileName);
                // createNewFile returns false when the file already exists by then, and created
                // also stays false after an IOException; both cases abort without writing.
                if (!f.exists()) {
                    boolean created = false;
                    try {
                        created = f.createNewFile();
                    } catch (IOException t) {
                        StatLogger.warn(t);
                    }
                    if (!created) {
                        StatLogger.log("FileLoggerTask#writeLog2File can not create log file, please check");
                        return;
                    }
                }

                String curSeparator = System.getProperty("line.separator");
                if (curSeparator == null) {
                    curSeparator = "\n";
                }

                FileOutputStream fOut = null;
                OutputStreamWriter myOutWriter = null;
                try {
                    // The true flag opens the file in append mode, so earlier entries are kept and
                    // each run adds one entry at the end.
                    fOut = new FileOutputStream(f, true);
                    myOutWriter = new OutputStreamWriter(fOut, "UTF-8");
                    myOutWriter.write(content);
                    myOutWriter.write(curSeparator);
                    myOutWriter.flush();
                    fOut.flush();
                } catch (FileNotFoundException t) {
                    StatLogger.warn(t);
                } catch (UnsupportedEncodingException t) {
                    StatLogger.warn(t);
                } catch (IOException t) {
                    StatLogger.warn(t);
                } finally {
                    // The writer is closed before its underlying stream, and both are closed even
                    // when writing threw.
                    FileUtils2.closeQuietly(myOutWriter);
                    FileUtils2.closeQuietly(fOut);
                }

            } else {
                StatLogger.log("FileLoggerTask#writeLog2File can not create log dir, please check");
            }

        } else {
            StatLogger.log("FileLoggerTask#writeLog2File SDCard not mount!");
        }
    }

}
