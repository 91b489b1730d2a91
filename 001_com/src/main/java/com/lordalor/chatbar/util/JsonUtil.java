package com.lordalor.chatbar.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Maps JSON text to the app's beans and back by their fields (field name = JSON key), over org.json; malformed text throws JSONException. */
public class JsonUtil {

	public static <T> T fromJson(String json, Class<T> cls) throws JSONException {
		return parseObject(json, cls);
	}

	public static <C> C fromJson(String json, Class<?> collectionClass, Class<?> elementClass) throws JSONException {
		return fromJsonCollection(json, collectionClass, elementClass);
	}

	@SuppressWarnings("unchecked")
	public static <T> T parseObject(Object json, Class<T> cls) throws JSONException {
		if (json == null) return null;
		Object v = json instanceof String ? new JSONTokener(((String) json).trim()).nextValue() : json;
		return (T) convert(v, cls, cls);
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] parseArray(Object json, Class<T> cls) {
		JSONArray a = toArray(json);
		if (a == null) return null;
		return (T[]) convert(a, Array.newInstance(cls, 0).getClass(), null);
	}

	public static <T> T[] fromJsonArray(Object json, Class<T> cls) {
		return parseArray(json, cls);
	}

	public static <C> C fromJsonArray(Object json, Class<?> collectionClass, Class<?> elementClass) throws JSONException {
		return fromJsonCollection(json, collectionClass, elementClass);
	}

	/** Parses a JSON array into a new collection of the given kind holding elements of the given class; text that is no JSON array throws. */
	@SuppressWarnings("unchecked")
	public static <C> C fromJsonCollection(Object json, Class<?> collectionClass, Class<?> elementClass) throws JSONException {
		if (json == null) return null;
		JSONArray a = json instanceof JSONArray ? (JSONArray) json : new JSONArray(json.toString().trim());
		Collection<Object> c = newCollection(collectionClass);
		for (int i = 0; i < a.length(); i++) c.add(convert(a.opt(i), elementClass, elementClass));
		return (C) c;
	}

	public static String toJson(Object o) {
		Object v = wrap(o, 0);
		return v == null ? "null" : v instanceof String ? JSONObject.quote((String) v) : v.toString();
	}

	public static String toJson(Class<?> cls, Object o) {
		return toJson(o);
	}

	private static JSONArray toArray(Object json) {
		if (json instanceof JSONArray) return (JSONArray) json;
		if (json == null) return null;
		try {
			Object v = new JSONTokener(json.toString().trim()).nextValue();
			return v instanceof JSONArray ? (JSONArray) v : null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static Collection<Object> newCollection(Class<?> cls) {
		if (cls != null && !cls.isInterface() && !Modifier.isAbstract(cls.getModifiers())) {
			try {
				return (Collection<Object>) cls.newInstance();
			} catch (Exception e) {
				// fall back below
			}
		}
		return cls != null && Set.class.isAssignableFrom(cls) ? new HashSet<Object>() : new ArrayList<Object>();
	}

	private static Class<?> rawClass(Type t) {
		if (t instanceof Class) return (Class<?>) t;
		if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
		return Object.class;
	}

	private static Type typeArg(Type t, int i) {
		if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[i];
		return Object.class;
	}

	/** Turns a parsed JSON value into a value of the wanted type; null where it does not fit. */
	private static Object convert(Object v, Class<?> cls, Type type) {
		if (v == null || v == JSONObject.NULL) return cls.isPrimitive() ? convert(0, cls, cls) : null;
		try {
			if (cls == String.class || cls == CharSequence.class) return v.toString();
			if (cls == Object.class) return v;
			if (cls == int.class || cls == Integer.class) return (int) number(v);
			if (cls == long.class || cls == Long.class) return (long) number(v);
			if (cls == double.class || cls == Double.class) return number(v);
			if (cls == float.class || cls == Float.class) return (float) number(v);
			if (cls == short.class || cls == Short.class) return (short) number(v);
			if (cls == byte.class || cls == Byte.class) return (byte) number(v);
			if (cls == boolean.class || cls == Boolean.class) {
				String s = v.toString();
				return "true".equalsIgnoreCase(s) || (!"false".equalsIgnoreCase(s) && number(v) != 0);
			}
			if (cls.isEnum()) {
				for (Object e : cls.getEnumConstants()) if (e.toString().equals(v.toString())) return e;
				return null;
			}
			if (v instanceof String && !cls.isInstance(v)) {
				String s = ((String) v).trim();
				if (s.length() == 0) return null;
				v = new JSONTokener(s).nextValue();
			}
			if (cls.isArray()) {
				JSONArray a = toArray(v);
				if (a == null) return null;
				Object arr = Array.newInstance(cls.getComponentType(), a.length());
				for (int i = 0; i < a.length(); i++)
					Array.set(arr, i, convert(a.opt(i), cls.getComponentType(), cls.getComponentType()));
				return arr;
			}
			if (Collection.class.isAssignableFrom(cls)) {
				JSONArray a = toArray(v);
				if (a == null) return null;
				Type et = typeArg(type, 0);
				Collection<Object> c = newCollection(cls);
				for (int i = 0; i < a.length(); i++) c.add(convert(a.opt(i), rawClass(et), et));
				return c;
			}
			if (Map.class.isAssignableFrom(cls)) {
				if (!(v instanceof JSONObject)) return null;
				JSONObject o = (JSONObject) v;
				Type vt = typeArg(type, 1);
				Map<String, Object> m = new HashMap<String, Object>();
				for (Iterator<String> it = o.keys(); it.hasNext();) {
					String k = it.next();
					m.put(k, convert(o.opt(k), rawClass(vt), vt));
				}
				return m;
			}
			if (cls == JSONObject.class || cls == JSONArray.class) return cls.isInstance(v) ? v : null;
			if (!(v instanceof JSONObject)) return null;
			return toBean((JSONObject) v, cls);
		} catch (Exception e) {
			return null;
		}
	}

	private static double number(Object v) {
		if (v instanceof Number) return ((Number) v).doubleValue();
		if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
		String s = v.toString().trim();
		if (s.length() == 0) return 0;
		return Double.parseDouble(s);
	}

	private static Object toBean(JSONObject o, Class<?> cls) throws Exception {
		Constructor<?> ctor = cls.getDeclaredConstructor();
		ctor.setAccessible(true);
		Object bean = ctor.newInstance();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod) || !o.has(f.getName()))
					continue;
				Object value = convert(o.opt(f.getName()), f.getType(), f.getGenericType());
				if (value == null && f.getType().isPrimitive()) continue;
				f.setAccessible(true);
				f.set(bean, value);
			}
		}
		return bean;
	}

	/** Turns a bean into org.json values; fields of outside (framework) types are left out. */
	private static Object wrap(Object o, int depth) {
		if (o == null) return null;
		if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof JSONObject
				|| o instanceof JSONArray) return o;
		if (o instanceof Character || o instanceof Enum) return o.toString();
		if (depth > 20) return null;
		if (o instanceof Collection) {
			JSONArray a = new JSONArray();
			for (Object e : (Collection<?>) o) a.put(wrapOrNull(e, depth));
			return a;
		}
		if (o.getClass().isArray()) {
			JSONArray a = new JSONArray();
			for (int i = 0; i < Array.getLength(o); i++) a.put(wrapOrNull(Array.get(o, i), depth));
			return a;
		}
		try {
			JSONObject j = new JSONObject();
			if (o instanceof Map) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
					j.put(String.valueOf(e.getKey()), wrapOrNull(e.getValue(), depth));
				return j;
			}
			if (!o.getClass().getName().startsWith("com.lordalor.")) return null;
			for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || j.has(f.getName()))
						continue;
					f.setAccessible(true);
					Object v = wrap(f.get(o), depth + 1);
					if (v != null) j.put(f.getName(), v);
				}
			}
			return j;
		} catch (Exception e) {
			return null;
		}
	}

	private static Object wrapOrNull(Object o, int depth) {
		Object v = wrap(o, depth + 1);
		return v == null ? JSONObject.NULL : v;
	}
}
