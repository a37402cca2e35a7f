package cn.brivovia.accountsdk.base.workflow;

/**
 * Conditions that pick the next work from the result of the current one.
 */
public final class Conditions {
    private Conditions() {
    }

    /**
     * Runs its work when the result equals the expected value.
     */
    public static class Condition2 {
        private final Object expected;
        private final WorkFlow.AbstractWork work;

        public Condition2(Object expected, WorkFlow.AbstractWork work) {
            this.expected = expected;
            this.work = work;
        }

        public WorkFlow.AbstractWork getWork() {
            return work;
        }

        public boolean matches(Object data) {
            return expected == null ? data == null : expected.equals(data);
        }
    }
}
