/*
 * A deprecated search-result screen with no behaviour beyond WebViewFragment.
 */
package cn.brivovia.guild.biz.gift;

import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;

@Deprecated
public class SearchGuildGiftResultFragment extends WebViewFragment {
}
