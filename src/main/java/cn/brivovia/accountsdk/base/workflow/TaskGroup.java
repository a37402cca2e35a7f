package cn.brivovia.accountsdk.base.workflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Several tasks whose results together are the input of one work; that work waits for all of
 * them.
 */
public class TaskGroup implements Executable<List<Object>> {
    private final List<AsyncWorkTask> tasks;

    public TaskGroup(AsyncWorkTask... tasks) {
        this.tasks = new ArrayList<>(Arrays.asList(tasks));
    }

    public List<AsyncWorkTask> getTasks() {
        return tasks;
    }

    @Override
    public List<Object> execute() {
        List<Object> results = new ArrayList<>();
        for (AsyncWorkTask task : tasks) {
            results.add(task.getResult());
        }
        return results;
    }
}
