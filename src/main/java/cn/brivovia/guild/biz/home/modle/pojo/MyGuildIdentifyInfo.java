package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import java.util.List;

/**
 * Who the signed-in user is in the guild shown: member or not, president, activated, roles and
 * privileges, whether a phone is bound and whether the guild page is seen for the first time.
 */
public class MyGuildIdentifyInfo {
    public boolean isGuildMember;
    public boolean isPresident;
    public boolean isActive;
    public boolean hasBindMobile;
    public boolean isFirstTimeEnterGuildPage;
    public int[] roleTypes;
    public List<PrivilegeInfo> privileges;
}
