// Replacement for xUtils DbUtils: stores annotated entities in SQLite, one table per class, values bound as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();
	private final String name;
	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private DbUtils(Context context, String name) {
		this.name = name;
		db = context.getApplicationContext() != null ? context.getApplicationContext().openOrCreateDatabase(name, Context.MODE_PRIVATE, null)
				: context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
	}

	public static synchronized DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
		DbUtils d = OPEN.get(dbName);
		if (d == null || !d.db.isOpen()) {
			d = new DbUtils(context, dbName);
			OPEN.put(dbName, d);
		}
		int old = d.db.getVersion();
		if (old != version) {
			if (old != 0 && listener != null) listener.onUpgrade(d, old, version);
			else if (old != 0) d.dropAllTables();
			d.db.setVersion(version);
		}
		return d;
	}

	public SQLiteDatabase getDatabase() { return db; }

	public void close() {
		synchronized (DbUtils.class) { OPEN.remove(name); }
		db.close();
	}

	private synchronized void dropAllTables() {
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence' AND name<>'android_metadata'", null);
		List<String> names = new ArrayList<String>();
		while (c.moveToNext()) names.add(c.getString(0));
		c.close();
		for (String t : names) db.execSQL("DROP TABLE IF EXISTS `" + t + "`");
		tables.clear();
	}

	// ---- mapping ----
	static String table(Class<?> type) {
		Table t = type.getAnnotation(Table.class);
		return t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
	}

	private static boolean simple(Class<?> t) {
		return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Character.class
				|| t == byte[].class || t == java.util.Date.class;
	}

	private static String column(Field f) {
		Column c = f.getAnnotation(Column.class);
		Id i = f.getAnnotation(Id.class);
		if (c != null && c.column().length() > 0) return c.column();
		if (i != null && i.column().length() > 0) return i.column();
		return f.getName();
	}

	/** Column name to field, id first. */
	static Map<String, Field> columns(Class<?> type) {
		Map<String, Field> m = new LinkedHashMap<String, Field>();
		Field id = null;
		for (Class<?> k = type; k != null && k != Object.class && !k.getName().startsWith("android.") && !k.getName().startsWith("java."); k = k.getSuperclass())
			for (Field f : k.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !simple(f.getType()) || m.containsKey(column(f)) || f.isSynthetic()) continue;
				f.setAccessible(true);
				if (id == null && (f.isAnnotationPresent(Id.class) || f.getName().equals("id") || f.getName().equals("_id"))) id = f;
				m.put(column(f), f);
			}
		if (id == null) return m;
		Map<String, Field> r = new LinkedHashMap<String, Field>();
		r.put(column(id), id);
		r.putAll(m);
		return r;
	}

	private static boolean autoId(Field f) {
		Class<?> t = f.getType();
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == Character.class || t == char.class) return "TEXT";
		if (t == byte[].class) return "BLOB";
		if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
		return "INTEGER";
	}

	private synchronized void ensureTable(Class<?> type) {
		String t = table(type);
		if (tables.contains(t)) return;
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(t).append("` (");
		boolean first = true;
		for (Map.Entry<String, Field> e : columns(type).entrySet()) {
			Field f = e.getValue();
			sb.append(first ? "" : ", ").append('`').append(e.getKey()).append("` ").append(sqlType(f.getType()));
			if (first && isId(f)) sb.append(autoId(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			first = false;
		}
		db.execSQL(sb.append(')').toString());
		tables.add(t);
	}

	private static boolean isId(Field f) {
		return f.isAnnotationPresent(Id.class) || f.getName().equals("id") || f.getName().equals("_id");
	}

	private static void put(ContentValues cv, String col, Object v) {
		if (v == null) cv.putNull(col);
		else if (v instanceof Boolean) cv.put(col, ((Boolean) v) ? 1 : 0);
		else if (v instanceof java.util.Date) cv.put(col, ((java.util.Date) v).getTime());
		else if (v instanceof byte[]) cv.put(col, (byte[]) v);
		else if (v instanceof Double || v instanceof Float) cv.put(col, ((Number) v).doubleValue());
		else if (v instanceof Number) cv.put(col, ((Number) v).longValue());
		else cv.put(col, String.valueOf(v));
	}

	private static void set(Object o, Field f, Cursor c, int i) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (c.isNull(i)) { if (!t.isPrimitive()) f.set(o, null); return; }
		if (t == String.class) f.set(o, c.getString(i));
		else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
		else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
		else if (t == short.class || t == Short.class) f.set(o, c.getShort(i));
		else if (t == byte.class || t == Byte.class) f.set(o, (byte) c.getInt(i));
		else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
		else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
		else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
		else if (t == char.class || t == Character.class) f.set(o, c.getString(i).charAt(0));
		else if (t == byte[].class) f.set(o, c.getBlob(i));
		else if (t == java.util.Date.class) f.set(o, new java.util.Date(c.getLong(i)));
	}

	// ---- operations ----
	public synchronized void save(Object entity) throws DbException {
		try {
			ensureTable(entity.getClass());
			ContentValues cv = new ContentValues();
			Field idField = null;
			for (Map.Entry<String, Field> e : columns(entity.getClass()).entrySet()) {
				Field f = e.getValue();
				Object v = f.get(entity);
				if (isId(f) && autoId(f)) {
					idField = f;
					if (v == null || ((Number) v).longValue() == 0) continue;
				}
				put(cv, e.getKey(), v);
			}
			long row = db.insertOrThrow(table(entity.getClass()), null, cv);
			if (idField != null && row > 0) {
				Class<?> t = idField.getType();
				idField.set(entity, t == int.class || t == Integer.class ? (Object) (int) row : (Object) row);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
		try {
			ensureTable(entity.getClass());
			Set<String> only = updateColumnNames == null || updateColumnNames.length == 0 ? null : new HashSet<String>(Arrays.asList(updateColumnNames));
			ContentValues cv = new ContentValues();
			for (Map.Entry<String, Field> e : columns(entity.getClass()).entrySet())
				if (!isId(e.getValue()) && (only == null || only.contains(e.getKey()))) put(cv, e.getKey(), e.getValue().get(entity));
			if (cv.size() == 0) return;
			StringBuilder sql = new StringBuilder("UPDATE `").append(table(entity.getClass())).append("` SET ");
			List<Object> args = new ArrayList<Object>();
			for (String k : cv.keySet()) {
				sql.append(args.isEmpty() ? "`" : ", `").append(k).append("`=?");
				args.add(cv.get(k));
			}
			if (where != null && where.sql().length() > 0) {
				sql.append(" WHERE ").append(where.sql());
				args.addAll(Arrays.asList(where.args()));
			}
			db.execSQL(sql.toString(), args.toArray());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void delete(Class<?> type, WhereBuilder where) throws DbException {
		try {
			ensureTable(type);
			boolean w = where != null && where.sql().length() > 0;
			db.execSQL("DELETE FROM `" + table(type) + "`" + (w ? " WHERE " + where.sql() : ""), w ? where.args() : new Object[0]);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> type) throws DbException { delete(type, null); }

	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			ensureTable(type);
			c = db.rawQuery("SELECT * FROM `" + table(type) + "`" + selector.tail(), selector.args());
			Map<String, Field> cols = columns(type);
			Constructor<?> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				Object o = ctor.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Field f = cols.get(c.getColumnName(i));
					if (f != null) set(o, f, c, i);
				}
				@SuppressWarnings("unchecked") T t = (T) o;
				list.add(t);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (c != null) c.close();
		}
		return list;
	}

	public <T> List<T> findAll(Class<T> type) throws DbException { return findAll(Selector.from(type)); }

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> l = findAll(selector.limit(1));
		return l.isEmpty() ? null : l.get(0);
	}

	public synchronized long count(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		Cursor c = null;
		try {
			ensureTable(type);
			c = db.rawQuery("SELECT COUNT(*) FROM `" + table(type) + "`" + selector.tail(), selector.args());
			return c.moveToFirst() ? c.getLong(0) : 0;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (c != null) c.close();
		}
	}
}
