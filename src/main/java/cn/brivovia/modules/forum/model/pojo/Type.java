/*
 * Holds a forum category entry (id, name, type string and a disabled flag) parsed from JSON and
 * sent through Parcels. The array parse maps each element through the single-object parse. equals
 * and hashCode compare the same four fields, so these objects work as keys or in lookups by value.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Type implements Parcelable {
    public int id;
    public String name;
    public String type;
    public boolean disable;

    /**
     * Expects a non-null object, because jsonObject is dereferenced with no check. The array
     * overload passes optJSONObject(i) straight in, so every array element has to be a JSON
     * object.
     */
    public static Type parse(JSONObject jsonObject) {
        Type type = new Type();
        type.id = jsonObject.optInt("id");
        type.name = jsonObject.optString("name");
        type.type = jsonObject.optString("type");
        // Only the exact value 1 marks the type as disabled: 1 gives true, while 0, 2 or a missing
        // key give false.
        type.disable = jsonObject.optInt("disable") == 1;
        return type;
    }

    /**
     * A null array yields an empty list; otherwise there is one Type per element, in array order.
     */
    public static ArrayList<Type> parse(JSONArray jsonArray) {
        ArrayList<Type> list = new ArrayList<Type>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(parse(jsonArray.optJSONObject(i)));
            }
        }

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeByte(this.disable ? (byte) 1 : (byte) 0);
    }

    public Type() {
    }

    protected Type(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        this.disable = in.readByte() != 0;
    }

    public static final Creator<Type> CREATOR = new TypeCreator();

    /**
     * Two Types are equal when id, disable, name and type all match, with a null name or type
     * equal only to null. The class check rejects subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Type type1 = (Type) o;

        if (id != type1.id) return false;
        if (disable != type1.disable) return false;
        if (name != null ? !name.equals(type1.name) : type1.name != null) return false;
        return !(type != null ? !type.equals(type1.type) : type1.type != null);

    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (disable ? 1 : 0);
        return result;
    }
}
