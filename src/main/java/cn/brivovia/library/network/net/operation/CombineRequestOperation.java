/*
 * Adds a second layer on the combined request base class: the reply passes a null check and is
 * then handed to parseOperationResult, which each subclass must implement. Judging success for
 * each sub-request is left to that subclass.
 */
package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.net.model.Result;

/**
 * 多个请求的组合操作类,目前要实现这个功能需要继承这个类并且实现解析数据的方法
 */
public abstract class CombineRequestOperation extends CombineBasicRequestOperation {
    /**
     * Not read in this class. Subclasses can use it as a bundle key.
     */
    public static final String RESULT_STATE_INFO = "result_state_info";

    @Override
    /**
     * 解析返回的结果:<br>
     * 从返回错误号的判断已经转移到了具体的操作中去
     */
    protected Bundle parseRequestResult(Result gResult) throws DataException {
        // Has no effect on the result; a null result still reaches the subclass.
        interceptUserCenterInfo(gResult);
        // 交由实现的子类处理，子类需要根据gResult的请求结果和data数据来解析出具体的Bundle返回结果
        Bundle bundle = parseOperationResult(gResult);
        // May be whatever the subclass returns, including null.
        return bundle;
    }

    /**
     * 目前只检查结果是否为空，不做其他处理
     */
    private void interceptUserCenterInfo(Result gResult) {
        if (gResult == null) {
            return;
        }
    }


    /**
     *
     * @param gResult 组合请求的数据
     * @return 返回对应页面所需要的Bundle 数据
     * @throws DataException
     */
    protected abstract Bundle parseOperationResult(Result gResult) throws DataException;
}
