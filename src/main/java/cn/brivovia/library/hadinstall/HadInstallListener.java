/*
 * Reports installer lifecycle stages to statistics. Each stage callback logs a debug line and,
 * when pkgInfo is non-null, sends a "ctDownload" event that HadStatHelper.buildEvent builds under
 * a stage-specific action name. The install-success event also carries a hijack flag. Firewall
 * callbacks send a VPN-specific event for codes 13 to 15 and always a generic firewall event with
 * the code and message.
 */
package cn.brivovia.library.hadinstall;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import com.common.had.external.IEventStatInterface;
import com.common.had.vo.Identity;
import com.common.had.vo.InstallInfo;

final class HadInstallListener implements IEventStatInterface {

    final HadInstaller installer;

    HadInstallListener(HadInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final int offerGuideLayout() {
        return 0;
    }

    @Override
    public final void onLocalIdentityFetch(InstallInfo pkgInfo, Identity localId) {
        StatLogger.debug("HadInstaller, onLocalIdentityFetch, " + pkgInfo);
        // A null pkgInfo still gets the debug log but sends no event, because buildEvent reads its
        // fields.
        if (pkgInfo != null) {
            WaStatUtils.sendEvent("ctDownload", HadStatHelper.buildEvent("had_local_identity_fetch", pkgInfo, localId));
        }
    }

    @Override
    public final void onInstallStart(InstallInfo pkgInfo, Identity localId) {
        StatLogger.debug("HadInstaller, onInstallStart, " + pkgInfo);
        if (pkgInfo != null) {
            WaStatUtils.sendEvent("ctDownload", HadStatHelper.buildEvent("had_install_start", pkgInfo, localId));
        }
    }

    @Override
    public final void onProgramAttach(InstallInfo pkgInfo) {
        StatLogger.debug("HadInstaller, onProgramAttach, " + pkgInfo);
        if (pkgInfo != null) {
            // Passes null as the identity, so this event has no apk_size parameter.
            WaStatUtils.sendEvent("ctDownload", HadStatHelper.buildEvent("had_program_attach", pkgInfo, null));
        }
    }

    @Override
    public final void onInstallSuccess(InstallInfo pkgInfo, Identity localId) {
        StatLogger.debug("HadInstaller, onInstallSuccess, " + pkgInfo);
        if (pkgInfo != null) {
            // A differing apk size between the local and installed identity counts as a hijack
            boolean hijacked = !TextUtils.equals(pkgInfo.localIdentity != null ? pkgInfo.localIdentity.apkSize : null, localId != null ? localId.apkSize : null);
            // TextUtils.equals treats two nulls as equal: sizes "1024" and "1024" give
            // hijack=false, while "1024" against a missing size gives true.
            StatLogger.debug("HadInstaller, onInstallSuccess, hijack=" + hijacked);

            WaEvent event = HadStatHelper.buildEvent("had_install_success", pkgInfo, localId).addParam("hijack", String.valueOf(hijacked));
            WaStatUtils.sendEvent("ctDownload", event);
        }
    }

    @Override
    public final void onFirewallEvent(int firewallId, String firewallMsg) {
        StatLogger.debug("HadInstaller, onFirewallEvent, code=" + firewallId + " " + firewallMsg);
        // Codes 13, 14 and 15 map to VPN start, wait and result, and only the result event
        // includes the message; other codes send no VPN event.
        switch (firewallId) {
            case 13:
                WaEvent waEvent = WaEvent.create("had_vpn_start");
                WaStatUtils.sendEvent("ctDownload", waEvent);
                break;
            case 14:
                WaEvent waEvent2 = WaEvent.create("had_vpn_wait");
                WaStatUtils.sendEvent("ctDownload", waEvent2);
                break;
            case 15:
                WaEvent waEvent3 = WaEvent.create("had_vpn_result").addParam("msg", firewallMsg);
                WaStatUtils.sendEvent("ctDownload", waEvent3);
                break;
        }
        // Sent for every code, so codes 13 to 15 produce two events each.
        WaEvent waEvent4 = WaEvent.create("had_firewall_event")
                .addParam("code", String.valueOf(firewallId))
                .addParam("msg", firewallMsg);
        WaStatUtils.sendEvent("ctDownload", waEvent4);
    }
}
