/*
 * Carries a location status as a public integer code plus a message, and passes between Android
 * components as a Parcelable. Constants pair each known code with a Chinese message, and
 * mappingStatusMsg turns a code into its message. Any code not listed in that method gets the
 * unknown-error text. Parceling writes the code and then the message, and the Parcel constructor
 * reads them back in that same order.
 */
package cn.brivovia.location.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NGLocationStatus implements Parcelable  {

    /**
     * Codes 1 to 12 each pair with a message below. Besides these, 0 means success, 30 is the HTTP
     * connection failure, 31 is unknown and 500 is timeout.
     */
    public static final int STATUS_CODE_SEVEN = 7;
    public static final String STATUS_MSG_SEVEN = "KEY建权失败，请仔细检查key绑定的sha1值与apk签名sha1值是否对应";

    public static final int STATUS_CODE_EIGHT = 8;
    public static final String STATUS_MSG_EIGHT = "Android exception通用错误";

    public static final int STATUS_CODE_NINE = 9;
    public static final String STATUS_MSG_NINE = "定位初始化时出现异常，请重新启动定位";

    public static final int STATUS_CODE_TEN = 10;
    public static final String STATUS_MSG_TEN = "定位客户端启动失败，请检查AndroidManifest.xml文件是否配置了APSService定位服务";

    public static final int STATUS_CODE_SIX = 6;
    public static final String STATUS_MSG_SIX = "定位服务返回定位失败";

    public static final int OK = 0;
    public static final String STATUS_MSG_OK_ = "定位成功";

    /**
     * 31 has no case of its own in mappingStatusMsg; it gets this message only by falling to the
     * default.
     */
    public static final int STATUS_CODE_UNKNOWN = 31;
    public static final String STATUS_MSG_UNKNOWN = "未知错误";

    /**
     * 500 sits far from the other codes, and mappingStatusMsg maps it to the timeout message.
     */
    public static final int TIME_OUT = 500;
    public static final String STATUS_MSG_TIMEOUT = "定位超时";

    public static final int STATUS_CODE_ONE = 1;
    public static final String STATUS_MSG_ONE = "一些重要参数为空，如context；请对定位传递的参数进行非空判断";

    public static final int STATUS_CODE_TWO = 2;
    public static final String STATUS_MSG_TWO = "定位失败，由于仅扫描到单个wifi，且没有基站信息";

    public static final int STATUS_CODE_THREE = 3;
    public static final String STATUS_MSG_THREE = "获取到的请求参数为空，可能获取过程中出现异常";

    public static final int STATUS_CODE_FOUR = 4;
    public static final String STATUS_MSG_FOUR = "请求服务器过程中的异常，多为网络情况差，链路不通导致，请检查设备网络是否通畅";

    public static final int STATUS_CODE_FIVE = 5;
    public static final String STATUS_MSG_FIVE = "返回的XML格式错误，解析失败";

    public static final int STATUS_CODE_ELEVEN = 11;
    public static final String STATUS_MSG_ELEVEN = "定位时的基站信息错误，请检查是否安装SIM卡，设备很有可能连入了伪基站网络";

    public static final int STATUS_CODE_TWELVE = 12;
    public static final String STATUS_MSG_TWELVE = "缺少定位权限，请给app授予定位权限";

    public static final int STATUS_CODE_30 = 30;
    public static final String STATUS_MSG_CONNECT_EXCEPTION = "http连接失败";


    /**
     * Public mutable fields that default to 0 and null. Because OK is 0, a fresh instance reads as
     * success with no message.
     */
    public int statusCode;
    public String statusMsg;



    public NGLocationStatus() {
    }

    /**
     * Reads in the order writeToParcel writes, int first and then string; changing the order on
     * one side alone breaks unparceling.
     */
    protected NGLocationStatus(Parcel in) {
        statusCode = in.readInt();
        statusMsg = in.readString();
    }

    /**
     * Parcelable uses CREATOR to rebuild instances; newArray only allocates an array whose slots
     * are null.
     */
    public static final Creator<NGLocationStatus> CREATOR = new Creator<NGLocationStatus>() {
        @Override
        public NGLocationStatus createFromParcel(Parcel in) {
            return new NGLocationStatus(in);
        }

        @Override
        public NGLocationStatus[] newArray(int size) {
            return new NGLocationStatus[size];
        }
    };

    public static int mappingStatusCode(int code){
        return -1;
    }

    /**
     * mapping error message for custom
     */
    public static String mappingStatusMsg(int statusCode){
        // For example, 12 returns the missing-permission message, 500 returns the timeout message,
        // and 13 or 31 fall through to STATUS_MSG_UNKNOWN.
        switch (statusCode){
            case STATUS_CODE_ONE:
                return STATUS_MSG_ONE;
            case STATUS_CODE_TWO:
                return STATUS_MSG_TWO;
            case STATUS_CODE_THREE:
                return STATUS_MSG_THREE;
            case STATUS_CODE_FOUR:
                return STATUS_MSG_FOUR;
            case STATUS_CODE_FIVE:
                return STATUS_MSG_FIVE;
            case STATUS_CODE_SIX:
                return STATUS_MSG_SIX;
            case STATUS_CODE_SEVEN:
                return STATUS_MSG_SEVEN;
            case STATUS_CODE_EIGHT:
                return STATUS_MSG_EIGHT;
            case STATUS_CODE_NINE:
                return STATUS_MSG_NINE;
            case STATUS_CODE_TEN:
                return STATUS_MSG_TEN;
            case STATUS_CODE_ELEVEN:
                return STATUS_MSG_ELEVEN;
            case STATUS_CODE_TWELVE:
                return STATUS_MSG_TWELVE;
            case STATUS_CODE_30:
                return STATUS_MSG_CONNECT_EXCEPTION;
            case OK:
                return STATUS_MSG_OK_;
            case TIME_OUT:
                return STATUS_MSG_TIMEOUT;
            // The empty default leaves the switch, so control reaches the single unknown-error
            // return below.
            default:
        }
        return STATUS_MSG_UNKNOWN;
    }




    @Override
    public int describeContents() {
        // Returns 0 because only an int and a string are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // statusMsg may be null; Parcel.writeString accepts null, and readString then returns null
        // on the other side.
        dest.writeInt(statusCode);
        dest.writeString(statusMsg);
    }
}
