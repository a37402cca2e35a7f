package cn.brivovia.library.network.net.dns;

/**
 * The host of one of the app's services: its main host, the host of a given kind (see
 * {@link cn.brivovia.library.network.net.host.ApiHost}) and its backup host.
 */
public interface HostConfig {
    String getHost();

    String getHost(int type);

    String getBackupHost();
}
