/*
 * Builds proxy implementations of gateway service interfaces. Each invocation of an interface
 * method looks up or builds an NGServiceMethod from the method's @POST path, its @Body parameter
 * and the current configuration, wraps the arguments and the @BusinessType value in a new
 * NGMagaHttpCall, and returns what the call adapter makes of it. configure replaces the call
 * factory, gateway list, headers and cache manager, and clears the method cache so later calls are
 * built against the new settings. Configuration fields are volatile and the cache and interceptor
 * list are concurrent collections, so a configure on one thread is seen by calls on others.
 */
package com.alibaba.mbg.maga.android.core.retrofit;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.alibaba.mbg.maga.android.core.adapter.NGServiceMethod;
import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.base.model.page.cursor.CursorPageRequest;
import com.alibaba.mbg.maga.android.core.base.model.page.index.IndexPageRequest;
import com.alibaba.mbg.maga.android.core.http.Headers;
import com.alibaba.mbg.maga.android.core.http.HttpUrl;
import com.alibaba.mbg.maga.android.core.http.MagaHttpClient;
import com.alibaba.mbg.maga.android.core.interceptor.ResponseInterceptor;
import com.alibaba.mbg.maga.android.core.network.datadroid.cache.DroidCacheManager;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes implementations of gateway service interfaces: each method annotated @POST returns an
 * NGCall that sends its @Body request to the configured gateways.
 */
public final class Retrofit {

    /**
     * Keyed by the interface Method; each value holds the configuration current when it was built,
     * which is why configure clears it.
     */
    private final Map<Method, NGServiceMethod> serviceMethodCache = new ConcurrentHashMap<>();
    /**
     * Default client with 15 second connect and read timeouts and its own cached thread pool, used
     * until configure supplies another factory.
     */
    private volatile com.alibaba.mbg.maga.android.core.http.Call.Factory callFactory =
            new MagaHttpClient(15000, 15000, null);
    /**
     * configure replaces this field with a new copy rather than changing the list in place, so
     * service methods built earlier keep the list they got.
     */
    private volatile List<HttpUrl> baseUrls = new ArrayList<>();
    private volatile Headers headers = new Headers.Builder().build();
    /**
     * By default replies are cached only in memory: the manager has no database store.
     */
    private volatile DroidCacheManager cacheManager = new DroidCacheManager(null);
    /**
     * Public and copy-on-write, so callers can add interceptors at any time; the list itself is
     * handed to each service method.
     */
    public final List<ResponseInterceptor> interceptors = new CopyOnWriteArrayList<>();

    /**
     * Sets the gateways and client; service methods built before are rebuilt on their next call.
     */
    public void configure(com.alibaba.mbg.maga.android.core.http.Call.Factory callFactory, List<HttpUrl> baseUrls,
                          Headers headers, DroidCacheManager cacheManager) {
        // Null callFactory, headers or cacheManager keep the current ones; baseUrls must not be
        // null and is copied, so later changes to the caller's list have no effect.
        if (callFactory != null) this.callFactory = callFactory;
        this.baseUrls = new ArrayList<>(baseUrls);
        if (headers != null) this.headers = headers;
        if (cacheManager != null) this.cacheManager = cacheManager;
        // Without this, methods already built would keep the old factory, gateways, headers and
        // cache.
        serviceMethodCache.clear();
    }

    /**
     * Drops the replies cached in memory (the database cache keeps its own expiry).
     */
    public void clearMemoryCache() {
        cacheManager.clearMemory();
    }

    public List<HttpUrl> baseUrls() {
        // Returns the current list itself, not a copy.
        return baseUrls;
    }

    @SuppressWarnings("unchecked")
    public <S> S create(final Class<S> service) {
        // Proxy can only implement interfaces, so any other class is rejected up front.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString are answered by the handler object itself
                        // and never reach the gateway.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // The service method is shared per Method, but a new call object is made
                        // on each invocation, so every invocation gets its own single-use call.
                        NGServiceMethod serviceMethod = loadServiceMethod(method);
                        BusinessType bizType = method.getAnnotation(BusinessType.class);
                        // Methods without @BusinessType pass null.
                        NGMagaHttpCall<Object> call = new NGMagaHttpCall<>(serviceMethod, args,
                                bizType != null ? bizType.value() : null);
                        return serviceMethod.callAdapter.adapt(call);
                    }
                });
    }

    NGServiceMethod loadServiceMethod(Method method) {
        NGServiceMethod result = serviceMethodCache.get(method);
        if (result == null) {
            result = buildServiceMethod(method);
            serviceMethodCache.put(method, result);
        }
        return result;
    }

    private NGServiceMethod buildServiceMethod(Method method) {
        // Only @POST is supported; its value is passed on as the relative URL.
        POST post = method.getAnnotation(POST.class);
        if (post == null) {
            throw new IllegalArgumentException("HTTP method annotation is required (e.g., @POST) on " + method);
        }
        Type returnType = method.getGenericReturnType();
        // For a return type written X<Foo>, Foo becomes the response type; a plain, non-generic
        // return type is rejected.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> on " + method);
        }
        final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        CallAdapter<Object> adapter = new CallAdapter<Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(MagaHttpCall<Object> call) {
                // The cast holds for calls from create, which always passes an NGMagaHttpCall.
                return new NGCall<>((NGMagaHttpCall<Object>) call);
            }
        };
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        ParameterHandler<?>[] handlers = new ParameterHandler<?>[parameterAnnotations.length];
        String pageType = "none";
        // Every parameter must carry @Body; any other parameter fails the build with its 1-based
        // position, so the second parameter is reported as "parameter 2".
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Body) {
                    handlers[i] = new ParameterHandler.Body<Object>();
                    // With several @Body parameters, the last one decides the page type.
                    pageType = pageTypeOf(method.getParameterTypes()[i]);
                }
            }
            if (handlers[i] == null) {
                throw new IllegalArgumentException("No annotation found on parameter " + (i + 1) + " of " + method);
            }
        }
        // The built method captures the factory, gateway list, headers, cache manager and
        // interceptors current at this moment.
        return new NGServiceMethod(callFactory, adapter, baseUrls, "POST", post.value(), headers, null,
                handlers, cacheManager, pageType, interceptors);
    }

    /**
     * "index" or "cursor" when the request's data is paged that way, else "none".
     */
    private static String pageTypeOf(Class<?> requestClass) {
        // Only the direct superclass as written counts: for FooRequest extending Base<FooData>,
        // dataType is FooData, and the result is "index" when FooData is an IndexPageRequest,
        // otherwise "cursor" when it is a CursorPageRequest.
        Type type = requestClass.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A type variable, wildcard or generic type as the first argument is not a Class and
            // gives "none", as does a superclass without type arguments.
            if (dataType instanceof Class) {
                if (IndexPageRequest.class.isAssignableFrom((Class<?>) dataType)) return "index";
                if (CursorPageRequest.class.isAssignableFrom((Class<?>) dataType)) return "cursor";
            }
        }
        return "none";
    }
}
