/*
 * A single shared dispatcher picks a Factory by the request's net type and forwards header,
 * client-info and body building to it. Net type 1 is registered with the mtop factory at
 * construction, and put adds or replaces others. An unregistered net type falls back to the
 * default factory, which is then stored under that type. After that, a later setDefault no longer
 * changes types already served.
 */
package cn.brivovia.library.network.impl;

import android.util.SparseArray;

import cn.brivovia.library.network.impl.post.DefaultPostBodyFactory;
import cn.brivovia.library.network.impl.post.Factory;
import cn.brivovia.library.network.impl.post.MtopPostBodyFactory;
import cn.brivovia.library.network.protocal.post.PostBody;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class PostBodyFactory implements Factory {

    private Factory mDefault = new DefaultPostBodyFactory();
    private SparseArray<Factory> mPostBodyFactoryMap;

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization keeps it to one.
     */
    private static class InstanceHolder {
        private static final PostBodyFactory INSTANCE = new PostBodyFactory();
    }


    public static PostBodyFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PostBodyFactory() {
        mPostBodyFactoryMap = new SparseArray<>();
        // mtop 请求工厂
        mPostBodyFactoryMap.put(1, new MtopPostBodyFactory());
    }

    public void setDefault(Factory defaultPostBodyFactory) {
        // A null argument is ignored, so the default is never null.
        if (defaultPostBodyFactory != null) {
            mDefault = defaultPostBodyFactory;
        }
    }

    public void put(int netType, Factory postBodyFactory) {
        mPostBodyFactoryMap.put(netType, postBodyFactory);
    }

    @Override
    public Map<String, String> buildHeaders(NGRequest request) {
        Factory factory = mPostBodyFactoryMap.get(request.getNetType());
        if (factory == null) {
            factory = mDefault;
            // Caching the default here means later setDefault calls no longer reach this net type;
            // only put can change it.
            mPostBodyFactoryMap.put(request.getNetType(), mDefault);
        }
        return factory.buildHeaders(request);
    }

    @Override
    public JSONObject buildClientInfo(NGRequest request) {
        Factory factory = mPostBodyFactoryMap.get(request.getNetType());
        if (factory == null) {
            factory = mDefault;
            mPostBodyFactoryMap.put(request.getNetType(), mDefault);
        }
        return factory.buildClientInfo(request);
    }

    /**
     * 构造post数据体
     *
     * @param params post的数据
     * @return 需要post的data
     */
    @Override
    public JSONObject buildPost(NGRequest request, PostBody params) {
        Factory factory = mPostBodyFactoryMap.get(request.getNetType());
        if (factory == null) {
            factory = mDefault;
            mPostBodyFactoryMap.put(request.getNetType(), mDefault);
        }
        return factory.buildPost(request,params);
    }

}
