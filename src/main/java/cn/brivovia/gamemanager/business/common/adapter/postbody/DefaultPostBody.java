package cn.brivovia.gamemanager.business.common.adapter.postbody;

import cn.brivovia.library.network.impl.post.DefaultPostBodyFactory;

/**
 * The app's default request envelope (id, encrypt marker, client info, data, page, option),
 * installed with PostBodyFactory.setDefault at start-up.
 */
public class DefaultPostBody extends DefaultPostBodyFactory {
}
