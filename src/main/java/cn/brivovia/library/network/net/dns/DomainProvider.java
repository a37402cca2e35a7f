package cn.brivovia.library.network.net.dns;

/**
 * The domains of a server type under the name some callers use; see {@link DomainManager}.
 */
public final class DomainProvider {

    private DomainProvider() {
    }

    public static DomainManager.DomainConfig get(int serverType) {
        return DomainManager.getConfig(serverType);
    }
}
