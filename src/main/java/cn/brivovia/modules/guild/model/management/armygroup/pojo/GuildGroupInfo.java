/*
 * Describes a group (channel), with its owner, member counts, message receive type and the game it
 * belongs to. parseList turns a JSON array into a list of these, and the Parcelable members let
 * the list travel inside Bundles. The Parcel constructor must read the fourteen fields in the
 * order writeToParcel writes them.
 */
package cn.brivovia.modules.guild.model.management.armygroup.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuildGroupInfo implements Parcelable{

	public static final Parcelable.Creator<GuildGroupInfo> CREATOR = new Parcelable.Creator<GuildGroupInfo>() {
		public GuildGroupInfo createFromParcel(Parcel in) {
			return new GuildGroupInfo(in);
		}

		public GuildGroupInfo[] newArray(int size) {
			return new GuildGroupInfo[size];
		}
	};
	
	public GuildGroupInfo(){
		
	}
	
	/**
	 * A null array gives an empty list. Each index adds exactly one entry, so the list size always
	 * equals the array length. For [{"groupId":5}, 3, {}] the result holds three objects. The
	 * middle one keeps its defaults (0 and null strings) because optJSONObject returns null for a
	 * non-object element.
	 */
	public static ArrayList<GuildGroupInfo> parseList(JSONArray jsonGroups){
		ArrayList<GuildGroupInfo> guildGroupLists = new ArrayList<GuildGroupInfo>();
		int size = jsonGroups != null ? jsonGroups.length() : 0;
		for (int i = 0; i < size; i++) {
			JSONObject jsonGroup = jsonGroups.optJSONObject(i);
			GuildGroupInfo info = new GuildGroupInfo();
			if(jsonGroup != null){
				info.groupId = jsonGroup.optInt("groupId");
				info.name = jsonGroup.optString("name");
				info.type = jsonGroup.optInt("type");
				info.logoUrl = jsonGroup.optString("logoUrl");
				info.totalMember = jsonGroup.optInt("totalMember");
				// The JSON key is maxMemberLimit, while the field is maxMember.
				info.maxMember = jsonGroup.optInt("maxMemberLimit");
				info.announcement = jsonGroup.optString("announcement");
				info.summary = jsonGroup.optString("summary");
				info.ownerUcid = jsonGroup.optLong("ownerUcid");
				info.ownerName = jsonGroup.optString("ownerName");
				info.receiveType = jsonGroup.optInt("receiveType");
				info.joinTime = jsonGroup.optLong("joinTime");
				// gameId is read as an int here, and the parcel methods use writeInt and readInt
				// to match.
				info.gameId = jsonGroup.optInt("gameId");
				info.gameName = jsonGroup.optString("gameName");
			}
			guildGroupLists.add(info);
		}
		return guildGroupLists;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(groupId);
		dest.writeString(name);
		dest.writeInt(type);
		dest.writeString(logoUrl);
		dest.writeInt(totalMember);
		dest.writeInt(maxMember);
		dest.writeString(announcement);
		dest.writeString(summary);
		dest.writeLong(ownerUcid);
		dest.writeString(ownerName);
		dest.writeInt(receiveType);
		dest.writeLong(joinTime);
		dest.writeInt(gameId);
		dest.writeString(gameName);
	}
	
	/**
	 * Mirrors writeToParcel field by field. Adding a field means adding it at the same position in
	 * both methods.
	 */
	private GuildGroupInfo(Parcel in ){
		groupId = in.readInt();
		name = in.readString();
		type = in.readInt();
		logoUrl = in.readString();
		totalMember = in.readInt();
		maxMember = in.readInt();
		announcement = in.readString();
		summary = in.readString();
		ownerUcid = in.readLong();
		ownerName = in.readString();
		receiveType = in.readInt();
		joinTime = in.readLong();
		gameId = in.readInt();
		gameName = in.readString();
		
	}
	
	/**
	 * 群（频道）ID
	 */
	public int groupId;
	/**
	 * 群（频道）名称
	 */
	public String name;
	/**
	 * 群类型
	 */
	public int type;
	/**
	 * logo地址
	 */
	public String logoUrl;
	/**
	 * 群中成员数量
	 */
	public int totalMember;
	/**
	 * 群中最大成员数限制
	 */
	public int maxMember;
	/**
	 * 群公告
	 */
	public String announcement;
	/**
	 * 群概要
	 */
	public String summary;
	/**
	 * 群拥主UCID
	 */
	public long ownerUcid;
	/**
	 * 群主NickName
	 */
	public String ownerName;
	/**
	 * 当前用户消息屏蔽类型
	 */
	public int receiveType;
	/**
	 * 加入时间
	 */
	public long joinTime;
	/**
	 * 群所属游戏ID
	 */
	public int gameId;
	/**
	 * 游戏名称
	 */
	public String gameName;
}
