package cn.brivovia.library.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose instance is reached from another process over IPC, so its name and
 * members must stay as written (kept from shrinking and renaming).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface IpcExport {
}
