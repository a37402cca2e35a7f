/*
 * Declares the fallback step Pipeline tries after its first stage passes.
 */
package com.selberix.chain;

public interface Reader2 {

    CheckResult read(String file, CheckContext context);
}
