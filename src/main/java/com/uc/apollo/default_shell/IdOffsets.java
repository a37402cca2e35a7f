/*
 * View ids built from the absolute value of this interface name's hash, then numbered up from it:
 * baseId+1 through baseId+8, the last two for the back and little-window buttons.
 */
package com.uc.apollo.default_shell;

interface IdOffsets {
    int baseId = Math.abs(IdOffsets.class.getName().hashCode());

    int offsetId1 = baseId + 1;
    int offsetId2 = baseId + 2;
    int offsetId3 = offsetId2  +  1;
    int offsetId4 = offsetId3  +  1;
    int offsetId5 =  offsetId4 + 1;
    int offsetId6 =  offsetId5 + 1;
    int backButtonId =  offsetId6 + 1;
    int littleWindowButtonId = backButtonId + 1;
}
