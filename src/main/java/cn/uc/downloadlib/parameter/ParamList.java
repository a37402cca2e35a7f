/*
 * Holds a raw-typed task list that starts empty rather than null.
 */
package cn.uc.downloadlib.parameter;

import java.util.ArrayList;
import java.util.List;

public class ParamList {
    public List tasks = new ArrayList();
}
