/*
 * Accepts a match only when Linkify's base filter accepts it and NativeUrlGuard's isSecure returns
 * true for the matched text.
 */
package cn.brivovia.library.util.link;

import cn.brivovia.library.security.NativeUrlGuard;

final class SafeLinkFilter implements Linkify.MatchFilter{

	@Override
	public final boolean accept(CharSequence s, int start, int end) {
		boolean accept = Linkify.baseFilter.accept(s, start, end);
		if(accept){
			CharSequence str = s.subSequence(start, end);
			accept = NativeUrlGuard.getInstance().isSecure(String.valueOf(str));
		}
		return accept;
	}

}
