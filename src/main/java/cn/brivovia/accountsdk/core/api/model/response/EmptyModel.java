/*
 * Model with no fields, usable as a response type when a call returns no data.
 */
package cn.brivovia.accountsdk.core.api.model.response;

public class EmptyModel {
}
