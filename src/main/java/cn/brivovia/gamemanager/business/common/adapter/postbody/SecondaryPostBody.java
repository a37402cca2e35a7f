package cn.brivovia.gamemanager.business.common.adapter.postbody;

import cn.brivovia.library.network.impl.post.MtopPostBodyFactory;

/**
 * The app's envelope for net type 1 (client headers, client info as a string and the data fields
 * at the top level), installed with PostBodyFactory.put(1, ...) at start-up.
 */
public class SecondaryPostBody extends MtopPostBodyFactory {
}
