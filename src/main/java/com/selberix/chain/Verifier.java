package com.selberix.chain;

/**
 * 校验器
 */
public interface Verifier {

    /**
     * CheckResult
     * <br/>
     * result.isSuccess == true时
     * <br/>
     * 检测成功，result会传递下一个执行节点，判断是否达到中断条件
     * <br/>
     * result.code代表错误码
     * <br/>
     * result.isSuccess == false时
     * <br/>
     * 检测失败，result会传递到上层
     *
     * @return CheckResult
     */
    CheckResult verify(String file, CheckContext context);
}
