/*
 * Declares an empty class that has no fields or methods.
 */
package cn.brivovia.modules.forum.forumuser;

public class ForumUserModule {

}
