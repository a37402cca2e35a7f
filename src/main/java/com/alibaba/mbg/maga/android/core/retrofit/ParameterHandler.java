package com.alibaba.mbg.maga.android.core.retrofit;

import java.io.IOException;

/**
 * Applies one argument of a service method to the request being built.
 */
public abstract class ParameterHandler<T> {

    public abstract void apply(RequestBuilder builder, T value) throws IOException;

    /**
     * The @Body argument: the gateway request sent as the JSON body.
     */
    public static final class Body<T> extends ParameterHandler<T> {
        @Override
        public void apply(RequestBuilder builder, T value) {
            if (value == null) {
                throw new IllegalArgumentException("Body parameter value must not be null.");
            }
            builder.setBody(value);
        }
    }
}
