package cn.brivovia.hybird.link;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Reads the link rules of a changed dynamic config off the UI thread; an unreadable config keeps
 * the rules the router has.
 */
final class RuleParseTask extends BaseTask {
    final LinkRouter router;
    final String json;

    RuleParseTask(LinkRouter router, ThreadType threadType, TaskPriority priority, String json) {
        super("LinkRouter[parseRules]", threadType, priority);
        this.router = router;
        this.json = json;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UrlRuleSet rules = UrlRuleSet.parse(json);
        if (rules != null) {
            router.rules = rules;
        }
    }
}
