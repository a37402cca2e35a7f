package com.norrirel.cloudgamesdk.api;

import java.util.Map;

/**
 * The one method both sides of the SDK boundary call: a named action with its arguments in a map.
 */
public interface Invoker {

    Object invoke(String action, Map<String, Object> param);
}
