package com.selberix.chain;

import java.util.Map;

public interface Processor {

    /**
     * CheckResult
     * <br/>
     * result.isSuccess == true时
     * <br/>
     * 检测成功，后续节点不再执行，result会传递到上层
     * <br/>
     * result.code代表错误码
     * <br/>
     * result.isSuccess == false时
     * <br/>
     * 检测失败，继续执行下一个节点
     *
     * @return CheckResult
     */
    CheckResult process(String file, byte[] secretBytes, Map<String, String> checkMapping, CheckContext context);
}
