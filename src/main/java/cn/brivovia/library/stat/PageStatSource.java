package cn.brivovia.library.stat;

import android.os.Bundle;

/**
 * A page whose stat fields (page_name, module_name, from_column, ...) go into the logs sent
 * while it or a page opened from it is shown.
 */
public interface PageStatSource {

    Bundle getBizLogBundle();

    void setBizLogBundle(Bundle bizLogBundle);

    boolean isForeground();
}
