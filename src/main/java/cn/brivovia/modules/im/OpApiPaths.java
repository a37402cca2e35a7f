/*
 * Holds three relative API paths: the subject list, the groups under a subject, and binding a
 * group to a subject.
 */
package cn.brivovia.modules.im;

public final class OpApiPaths {

    public static final String SUBJECT_LIST_PATH = "/api/op.ad.getSubjectList";
    public static final String GROUP_LIST_BY_SUBJECT_PATH = "/api/op.group.getListBySubject";
    public static final String BIND_SUBJECT_PATH = "/api/op.group.bindSubject";
    private OpApiPaths() {
    }
}
