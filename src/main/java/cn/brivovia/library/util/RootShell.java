/*
 * Runs shell commands through one shared, long-lived su process and returns their text output. All
 * state is static, and the lock object serves both for mutual exclusion and as the monitor a
 * reader thread notifies. execShellCommand writes the command, starts a ShellOutputReader and
 * waits on the lock. Waiting releases the lock so the reader can enter, gather lines up to the
 * BRIVOVIA_CMD_END marker, then notify. Commands therefore have to echo that marker at the end, or
 * the reader keeps reading. isRootAvailable runs id through this path and looks for uid 0.
 */
package cn.brivovia.library.util;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class RootShell {
    private static final Object lock = new Object(); // 全局锁

    private static boolean rootTested = false;
    private static boolean rootAvailable = false;
    private static Process shell = null;

    /**
     * 初始化shell
     *
     * @param root 是否启动root shell
     * @return 已启动的shell
     */
    private static Process getShellProcess(boolean root) {
        try {
            // Reusing the process means shell state such as the working directory carries over
            // between commands.
            if (shell != null) {
                try {
                    // exitValue() only returns once the process has ended, so a dead shell is dropped.
                    shell.exitValue();
                    shell.destroy();
                    shell = null;
                } catch (IllegalThreadStateException ignored) {
                    // Still running; keep reusing it.
                }
            }
            if (shell == null) {
                if (root) {
                    // Error output is merged into standard output, so error messages reach the
                    // reader in the same stream as normal output.
                    shell = new ProcessBuilder("su").redirectErrorStream(true).start();
                } else {
                    shell = new ProcessBuilder("sh").redirectErrorStream(true).start();
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return shell;
    }

    /**
     * 测试root权限
     */
    public static boolean isRootAvailable() {
        boolean available = true;
        // The trailing echo ends the reader's loop; without it, the reader would block until the
        // shell closed its output.
        String result = execShellCommand("id\necho BRIVOVIA_CMD_END\n", true);
        synchronized (lock) {
            // A null result, or output without uid=0(root), means no root. The shell is then
            // destroyed so the next command starts a fresh process.
            if (result == null || !result.contains("uid=0(root)")) {
                if (shell != null) {
                    shell.destroy();
                    shell = null;
                }
                available = false;
            }
            return available;
        }
    }

    /**
     * 执行shell指令
     *
     * @param command 要执行的指令
     * @param root    未使用，总是请求root shell
     */
    public static String execShellCommand(String command, boolean root) {
        String result = null;
        try {
            synchronized (lock) {
                if (getShellProcess(true) != null) {
                    // 输出指令
                    OutputStream out = shell.getOutputStream();
                    out.write(command.getBytes());
                    out.flush();
                    // 启动输出监听
                    ShellOutputReader reporter = new ShellOutputReader(shell.getInputStream());
                    reporter.start();
                    // 等待指令输出完毕后消息
                    lock.wait();
                    // Read after wait returns. The reader set output while holding the lock, so
                    // the value is visible here.
                    result = reporter.output;
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return result;
    }

    /**
     * shell命令结果监听线程
     */
    static final class ShellOutputReader extends Thread {
        private BufferedReader reader = null;
        String output;

        public ShellOutputReader(InputStream output) {
            setName(getClass().getSimpleName());
            reader = new BufferedReader(new InputStreamReader(output));
        }

        @Override
        public final void run() {
            synchronized (RootShell.lock) {
                try {
                    String line = null;
                    StringBuilder sb = new StringBuilder();

                    while ((line = reader.readLine()) != null) {
                        if ("BRIVOVIA_CMD_END".equals(line)) {
                            break;
                        }
                        // Each line is followed by a newline, and the marker line itself is left
                        // out.
                        sb.append(line).append('\n');
                    }
                    output = sb.toString();
                } catch (Exception e) {
                    StatLogger.error(e);
                    output = null;
                } finally {
                    // Notify runs in finally, so the waiting caller wakes even after a read error
                    // and then sees null output.
                    lock.notify();
                }
            }
        }
    }
}
