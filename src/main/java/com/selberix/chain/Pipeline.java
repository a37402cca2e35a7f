/*
 * Runs a file through ordered handler lists and returns one CheckResult. process walks the
 * Verifier list and halts at the first result that failed or whose context is not ok.
 * processWithFallback and processContent both call process first, and go on to the Reader2 or
 * Processor list only when that stage left context.ok true. Every handler's message is appended to
 * one shared CheckContext trace, which is copied into the returned result.
 */
package com.selberix.chain;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 校验链
 */
public final class Pipeline {

    /**
     * 基础校验链
     */
    public List<Verifier> preHandlers = new LinkedList<Verifier>();

    public List<Reader2> fallbackHandlers = new LinkedList<Reader2>();

    /**
     * 文件内容校验逻辑
     */
    public List<Processor> contentHandlers = new LinkedList<Processor>();

    /**
     * 是否开启严格模式
     */
    public boolean strictMode;

    /**
     * Reused by every call on this Pipeline; nothing here clears its trace.
     */
    private CheckContext context = new CheckContext();
    /**
     * 是否开启详细模式
     */
    public boolean verbose;

    /**
     * 文件内容已经校验过
     */
    public boolean contentChecked = false;

    private boolean fallbackUsed;

    public Pipeline() {
    }

    /**
     * preHandler处理方法，失败或未通过时中断后续处理
     */
    public final CheckResult process(String file) {
        context.strictMode = this.strictMode;
        context.verbose = this.verbose;
        CheckResult result = new CheckResult();
        if (!preHandlers.isEmpty()) {
            for (Verifier handler : this.preHandlers) {
                result = handler.verify(file, context);
                context.trace.append(result.message);
                // With an empty list the loop is skipped and the default success result comes back
                // with context.ok false, so neither follow-up stage runs.
                if (!result.isSuccess() || !result.context.ok) {
                    break;
                }
            }
        }
        result.trace = context.trace.toString();
        return result;
    }

    public final CheckResult processWithFallback(String file) {
        CheckResult result = process(file);
        if (result.isSuccess()) {
            //主流程完成,且成功，看是否开启了二级校验
            if (result.context.ok && !fallbackHandlers.isEmpty()) {
                fallbackUsed = true;
                for (Reader2 handler : this.fallbackHandlers) {
                    result = handler.read(file, context);
                    context.trace.append(result.message);
                    // A reader counts only when it succeeded and returned at least one value; if
                    // none does, the last reader's result is returned.
                    if (result.isSuccess() && result.context.values != null && !result.context.values.isEmpty()) {
                        //已取得检测值
                        break;
                    }
                }
            }
        }
        result.trace = context.trace.toString();
        return result;
    }

    /**
     * contentHandler处理方法，之前的流程校验，如果发动了错误会停止处理
     */
    public final CheckResult processContent(String file, byte[] secretBytes, Map<String, String> checkMapping) {
        CheckResult result = process(file);
        if (result.context.ok) {
            //前置的preHandler已经校验通过，才会校验副本
            this.contentChecked = true;
            if (!contentHandlers.isEmpty() && result.isSuccess()) {
                for (Processor handler : this.contentHandlers) {
                    result = handler.process(file, secretBytes, checkMapping, context);
                    context.trace.append(result.message);
                    // This stop rule is the reverse of process: the first success ends the loop
                    // and a failure moves on to the next Processor, so if all fail the last
                    // failure is returned.
                    if (result.isSuccess()) {
                        break;
                    }
                }
            }
        }
        result.trace = context.trace.toString();
        return result;
    }
}
