/*
 * Combines several notification conditions with logical AND: each check walks the list in order
 * and stops at the first child that refuses, so an empty list allows everything. Children after a
 * refusing one are never asked, which matters when a child's check records state, such as
 * TimeCondition.canTrigger.
 */
package cn.brivovia.gamemanager.modules.notice.condition;

import java.util.ArrayList;
import java.util.List;

public class CompositeCondition implements NotifyCondition {

    private List<NotifyCondition> conditions = new ArrayList<>();

    public CompositeCondition() {
    }

    public CompositeCondition(List<NotifyCondition> conditions) {
        // The given list is kept by reference, not copied, so add, remove and clear also change
        // the caller's list.
        this.conditions = conditions;
    }

    public CompositeCondition add(NotifyCondition condition) {
        conditions.add(condition);
        return this;
    }

    public CompositeCondition remove(NotifyCondition condition) {
        conditions.remove(condition);
        return this;
    }

    public CompositeCondition clear() {
        conditions.clear();
        return this;
    }

    @Override
    public boolean canShowNow() {
        for (NotifyCondition condition : conditions) {
            if (!condition.canShowNow()) return false;
        }
        return true;
    }

    @Override
    public boolean canTrigger() {
        for (NotifyCondition condition : conditions) {
            if (!condition.canTrigger()) return false;
        }
        return true;
    }
}
