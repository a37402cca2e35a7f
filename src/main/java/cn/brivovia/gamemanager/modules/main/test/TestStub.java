/*
 * Empty public class with no members in the test package.
 */
package cn.brivovia.gamemanager.modules.main.test;

public class TestStub {
}
