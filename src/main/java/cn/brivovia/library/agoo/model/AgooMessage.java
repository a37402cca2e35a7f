package cn.brivovia.library.agoo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A push message as the push channel delivered it: its text, the push system's ids and source,
 * and the module it is for with that module's data (parsed by the dispatcher).
 */
public class AgooMessage implements Parcelable {
    public String message;
    public String tbMsgId;
    public String tbMsgSource;
    public String tbTaskId;
    public String module;
    public String moduleData;
    public String type;

    public AgooMessage() {
    }

    /**
     * The fields push stats report for this message.
     */
    public HashMap<String, String> buildStatMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("msg_id", tbMsgId);
        map.put("msg_source", tbMsgSource);
        map.put("task_id", tbTaskId);
        map.put("module", module);
        map.put("type", type);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(tbMsgId);
        dest.writeString(tbMsgSource);
        dest.writeString(tbTaskId);
        dest.writeString(module);
        dest.writeString(moduleData);
        dest.writeString(type);
    }

    protected AgooMessage(Parcel in) {
        message = in.readString();
        tbMsgId = in.readString();
        tbMsgSource = in.readString();
        tbTaskId = in.readString();
        module = in.readString();
        moduleData = in.readString();
        type = in.readString();
    }

    public static final Creator<AgooMessage> CREATOR = new Creator<AgooMessage>() {
        @Override
        public AgooMessage createFromParcel(Parcel in) {
            return new AgooMessage(in);
        }

        @Override
        public AgooMessage[] newArray(int size) {
            return new AgooMessage[size];
        }
    };
}
