// Stand-in for the install-guard SDK's event listener.
package com.common.had.external;

import com.common.had.vo.Identity;
import com.common.had.vo.InstallInfo;

public interface IEventStatInterface {
    int offerGuideLayout();

    void onLocalIdentityFetch(InstallInfo pkgInfo, Identity localId);

    void onInstallStart(InstallInfo pkgInfo, Identity localId);

    void onProgramAttach(InstallInfo pkgInfo);

    void onInstallSuccess(InstallInfo pkgInfo, Identity localId);

    void onFirewallEvent(int firewallId, String firewallMsg);
}
