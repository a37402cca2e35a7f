/*
 * Adds no members to BaseViewModel and only gives a distinct type.
 */
package cn.brivovia.accountsdk.app.fragment.model;

public class PullupLoadingViewModel extends BaseViewModel {

}
