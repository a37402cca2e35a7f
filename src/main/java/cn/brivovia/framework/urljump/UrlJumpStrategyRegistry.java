package cn.brivovia.framework.urljump;

import java.util.ArrayList;
import java.util.List;

/**
 * The url jump strategies, tried in order; the default one, which opens any resolved fragment, is
 * last.
 */
public final class UrlJumpStrategyRegistry {

    private static final UrlJumpStrategyRegistry INSTANCE = new UrlJumpStrategyRegistry();

    public final List<UrlJumpStrategy> strategies = new ArrayList<UrlJumpStrategy>();

    private UrlJumpStrategyRegistry() {
        strategies.add(new FullScreenUrlJumpStrategy());
        strategies.add(new DefaultUrlJumpStrategy());
    }

    public static UrlJumpStrategyRegistry getInstance() {
        return INSTANCE;
    }
}
