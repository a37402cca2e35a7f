/*
 * Maps between JSON objects and plain Java objects by reflection, and only fields annotated Expose
 * take part. A field's JSON key is its SerializedName value, or that annotation's a() when the
 * value is empty, or else the field name. Reading builds the object through ReflectUtil's no-arg
 * constructor path, then fills fields class by class up the hierarchy and recurses into nested
 * objects and lists. Writing walks the same fields and recurses the other way, and isSimpleType
 * decides which values are stored as they are.
 */
package cn.brivovia.accountsdk.base.util;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {

	private static final String TAG = JsonMapper.class.getSimpleName();

	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String jsonStr, Class<T> clazz) {
		// Empty or malformed input yields an empty JSONObject, so the result is a fresh instance
		// with no fields set rather than null.
		JSONObject jobj = parseJson(jsonStr);
		return fromJsonObject(jobj, clazz);
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromJsonObject(JSONObject json, Class<T> clazz) {
		T object = null;
		if (json != null) {
			object = ReflectUtil.newInstance(clazz,
					(Class<? extends Object>[]) null,
					(Object[]) null);
			fillFields(json, clazz, object);
		}

		return object;
	}

	private static <T> void fillFields(JSONObject json, Class<T> clazz,
			T object) {
		// Walks the declared fields of clazz and then of each superclass, so inherited exposed
		// fields are filled too.
		do {
			for (Field field : clazz.getDeclaredFields()) {
				if (field.isAnnotationPresent(Expose.class)) {
					SerializedName serName = field
							.getAnnotation(SerializedName.class);
					String name = serName != null ? (serName.value().isEmpty() ? serName.a() : serName.value()) : field
							.getName();
					// A missing key gives null, and the field keeps its constructed default.
					Object value = json.opt(name);

					if (value != null) {
						// A value whose class already fits the field is set directly; an array
						// becomes a list and an object becomes a nested instance. Any other
						// mismatch, for example an Integer for an int field, goes to setField
						// unchanged, and a failed set is ignored.
						if (!field.getType().isAssignableFrom(value.getClass())) {
							if (value instanceof JSONArray) {
								JSONArray jarray = (JSONArray) value;
								Type type = null;

								// The element type comes from the first generic argument of a List
								// field; a raw List leaves it null, so the elements stay raw JSON
								// values.
								if (List.class.isAssignableFrom(field
										.getType())
										&& field.getGenericType() instanceof ParameterizedType) {
									type = ((ParameterizedType) field
											.getGenericType())
											.getActualTypeArguments()[0];
								}

								value = parseList(jarray, (Class<T>) type);
							} else if (value instanceof JSONObject) {
								// A String field receives the nested object's JSON text instead of
								// a mapped instance.
								if (String.class.equals(field.getType())) {
									value = value.toString();
								} else {
									value = fromJsonObject((JSONObject) value,
											field.getType());
								}

							}
						}
						ReflectUtil.setField(object, field, value);
					}
				}
			}
			clazz = (Class<T>) clazz.getSuperclass();
		} while (clazz != null);

	}

	private static <T> List<T> parseList(JSONArray jarray, Class<T> classType) {
		final List<T> listRet;

		if (jarray != null) {
			final int len = jarray.length();
			listRet = new ArrayList<T>(len);
			for (int i = 0; i < len; i++) {
				T object = (T) jarray.opt(i);
				// Elements are converted only when an element type is known and it is not a
				// wrapper or String; a nested array is parsed with the same element type.
				if (classType != null && !isSimpleType(classType)) {
					if (object instanceof JSONObject) {
						object = fromJsonObject((JSONObject) object, classType);
					} else if (object instanceof JSONArray) {
						object = (T) parseList((JSONArray) object, classType);
					}
				}
				listRet.add(object);
			}
		} else {
			listRet = new ArrayList<T>(0);
		}
		return listRet;
	}

	private static JSONArray toJsonArray(List<?> list) {
		JSONArray jArray;
		if (list == null) {
			jArray = new JSONArray();
		} else {
			jArray = new JSONArray();
			for (Object object : list) {
				Object objJsonItem = object;
				if (!isSimpleType(object.getClass())) {
					objJsonItem = JsonMapper.toJson(objJsonItem);
				}
				jArray.put(objJsonItem);
			}
		}
		return jArray;
	}

	public static JSONObject toJson(Object object) {
		final JSONObject jobjRet;
		if (object instanceof JSONObject) {
			jobjRet = (JSONObject) object;
		} else {
			jobjRet = new JSONObject();
			if (object != null) {
				List<Field> fields = new ArrayList<Field>();
				Class<? extends Object> entityClass = object.getClass();
				// Collects fields from the runtime class up to, but not including, Object.
				while (entityClass != null && entityClass != Object.class) {
					fields.addAll(Arrays.asList(entityClass
							.getDeclaredFields()));
					entityClass = entityClass.getSuperclass();
				}

				for (Field field : fields) {
					if (field.isAnnotationPresent(Expose.class)) {
						SerializedName serName = field
								.getAnnotation(SerializedName.class);
						String name = serName != null ? (serName.value().isEmpty() ? serName.a() : serName.value()) : field
								.getName();
						Object fieldValue = ReflectUtil.getField(object, field);
						// Null field values are left out of the JSON rather than written as null.
						if (fieldValue != null) {
							// Lists become JSONArrays, and other non-simple values become nested
							// JSONObjects; values that are already a JSONObject or JSONArray go in
							// as they are.
							if (fieldValue instanceof List<?>) {
								fieldValue = toJsonArray((List<?>) fieldValue);
							} else if (!isSimpleType(fieldValue.getClass())
									&& !(fieldValue instanceof JSONObject)
									&& !(fieldValue instanceof JSONArray)) {
								fieldValue = toJson(fieldValue);
							}
							try {
								jobjRet.put(name, fieldValue);
							} catch (JSONException e) {
								Log.w(TAG, "put", e);
							}
						}
					}
				}
			}
		}
		return jobjRet;
	}

	// Other names callers use for the members of this class.

	public static <T> T parse(JSONObject json, Class<T> clazz) {
		return fromJsonObject(json, clazz);
	}

	public static JSONObject parseObject(String jsonStr) {
		return parseJson(jsonStr);
	}

	public static JSONObject toJsonObject(Object object) {
		return toJson(object);
	}

	public static JSONObject parseJson(String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				return new JSONObject(jsonStr);
			} catch (JSONException e) {
				Log.w(TAG, "buildJson", e);
			}
		}

		return new JSONObject();
	}

	private static boolean isSimpleType(Class<?> classType) {
		Class<?> wrapperType = classType;
		// Maps each wrapper class to its primitive, so that Integer and int both count as simple,
		// and so does String; anything else, such as a JSONObject or a custom class, needs
		// mapping.
		if (wrapperType.equals(Boolean.class)) {
			wrapperType = boolean.class;
		} else if (wrapperType.equals(Integer.class)) {
			wrapperType = int.class;
		} else if (wrapperType.equals(Float.class)) {
			wrapperType = float.class;
		} else if (wrapperType.equals(Double.class)) {
			wrapperType = double.class;
		} else if (wrapperType.equals(Short.class)) {
			wrapperType = short.class;
		} else if (wrapperType.equals(Long.class)) {
			wrapperType = long.class;
		} else if (wrapperType.equals(Byte.class)) {
			wrapperType = byte.class;
		} else if (wrapperType.equals(Character.class)) {
			wrapperType = char.class;
		}
		return wrapperType.isPrimitive()
				|| String.class.equals(wrapperType);
	}

}
