/*
 * Holds a list of gateway strings, which starts empty rather than null.
 */
package cn.brivovia.maso.base.model;

import cn.brivovia.library.annotation.ModelRef;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class MAGAGateWay {

	public List<String> gateways = new ArrayList<String>();

}
