package cn.brivovia.agoo.adapt;

import java.util.HashMap;

/**
 * The app's ACCS services by service id (the class that takes each service's data); the app binds none.
 */
final class ServiceMap extends HashMap<String, String> {
}
