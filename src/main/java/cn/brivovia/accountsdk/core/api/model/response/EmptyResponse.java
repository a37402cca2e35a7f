/*
 * Fieldless subclass of BaseRequest, adding nothing to what BaseRequest carries.
 */
package cn.brivovia.accountsdk.core.api.model.response;

import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

public class EmptyResponse extends BaseRequest {
}
