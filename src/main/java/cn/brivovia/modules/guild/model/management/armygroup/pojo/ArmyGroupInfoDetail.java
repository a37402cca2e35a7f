/*
 * Holds one channel's details for one game under a guild. Instances are built from a server JSON
 * object by parser or from a Parcel through CREATOR, and are written back out by writeToParcel.
 * The Parcel constructor reads the ten fields in exactly the order writeToParcel writes them, so
 * both sides must change together.
 */
package cn.brivovia.modules.guild.model.management.armygroup.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 获取某公会下某款游戏的频道详情
 */
public class ArmyGroupInfoDetail implements Parcelable {
	
	/**
	 * Android uses CREATOR to rebuild single instances and arrays when this object is read back
	 * from a Parcel, for example from a Bundle or Intent extra.
	 */
	public static final Parcelable.Creator<ArmyGroupInfoDetail> CREATOR = new Parcelable.Creator<ArmyGroupInfoDetail>() {
		public ArmyGroupInfoDetail createFromParcel(Parcel in) {
			return new ArmyGroupInfoDetail(in);
		}

		public ArmyGroupInfoDetail[] newArray(int size) {
			return new ArmyGroupInfoDetail[size];
		}
	};
	
	/**
	 * Returns null for a null object. Otherwise each key is read with an opt getter, so a missing
	 * or mistyped key leaves 0 for numbers and an empty string for text instead of throwing. For
	 * {"id":7} the result has id 7, totalMember 0 and name "".
	 */
	public static ArmyGroupInfoDetail parser(JSONObject jsonGroup) {
		if (jsonGroup == null) {
			return null;
		}
		ArmyGroupInfoDetail armyGroupInfo = new ArmyGroupInfoDetail();
		armyGroupInfo.id = jsonGroup.optInt("id");
		armyGroupInfo.name = jsonGroup.optString("name");
		armyGroupInfo.logoUrl = jsonGroup.optString("logoUrl");
		armyGroupInfo.ownerUcid = jsonGroup.optLong("ownerUcid");
		armyGroupInfo.ownerName = jsonGroup.optString("ownerName");
		armyGroupInfo.totalMember = jsonGroup.optInt("totalMember");
		armyGroupInfo.msgReceiveType = jsonGroup.optInt("msgReceiveType");
		armyGroupInfo.announcement = jsonGroup.optString("announcement");
		armyGroupInfo.gameId = jsonGroup.optLong("gameId");
		armyGroupInfo.gameName = jsonGroup.optString("gameName");
		return armyGroupInfo;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(logoUrl);
		dest.writeLong(ownerUcid);
		dest.writeString(ownerName);
		dest.writeInt(totalMember);
		dest.writeInt(msgReceiveType);
		dest.writeString(announcement);
		dest.writeLong(gameId);
		dest.writeString(gameName);
	}
	
	public ArmyGroupInfoDetail() {
	}
	
	/**
	 * Reads ints, strings and longs in the same sequence as writeToParcel. Any mismatch would
	 * shift every later field.
	 */
	private ArmyGroupInfoDetail(Parcel in) {
		id = in.readInt();
		name = in.readString();
		logoUrl = in.readString();
		ownerUcid = in.readLong();
		ownerName = in.readString();
		totalMember = in.readInt();
		msgReceiveType = in.readInt();
		announcement = in.readString();
		gameId = in.readLong();
		gameName = in.readString();
	}

	/**
	 * 群(频道)ID
	 */
	public int id;
	/**
	 * 群名称
	 */
	public String name;
	/**
	 * logo地址
	 */
	public String logoUrl;
	/**
	 * 群主
	 */
	public long ownerUcid;
	/**
	 * 群主昵称
	 */
	public String ownerName;
	/**
	 * 群成员数量
	 */
	public int totalMember;
	/**
	 * 消息接收类型
	 */
	public int msgReceiveType;
	/**
	 * 公告
	 */
	public String announcement;
	/**
	 * 游戏Id
	 */
	public long gameId;
	/**
	 * 游戏名称
	 */
	public String gameName;
}
