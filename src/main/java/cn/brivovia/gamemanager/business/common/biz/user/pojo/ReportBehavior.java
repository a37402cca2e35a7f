package cn.brivovia.gamemanager.business.common.biz.user.pojo;

/**
 * Answer of the user-task behaviour report; callers only learn that the report went through.
 */
public class ReportBehavior {
}
