// Replacement for xUtils WhereBuilder: a WHERE clause whose values are bound as parameters.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	private WhereBuilder() {}

	public static WhereBuilder b() { return new WhereBuilder(); }

	public static WhereBuilder b(String column, String op, Object value) { return new WhereBuilder().add(null, column, op, value); }

	public WhereBuilder and(String column, String op, Object value) { return add("AND", column, op, value); }

	public WhereBuilder or(String column, String op, Object value) { return add("OR", column, op, value); }

	private WhereBuilder add(String join, String column, String op, Object value) {
		if (sql.length() > 0 && join != null) sql.append(' ').append(join).append(' ');
		String o = op.trim().toUpperCase();
		if (!column.matches("[A-Za-z_][A-Za-z0-9_]*") || !o.matches("=|==|!=|<>|<|>|<=|>=|LIKE|NOT LIKE|IN|NOT IN"))
			throw new IllegalArgumentException("bad where: " + column + " " + op);
		sql.append('`').append(column).append("` ");
		if (value == null) {
			sql.append(o.startsWith("!") || o.equals("<>") ? "IS NOT NULL" : "IS NULL");
		} else if (o.endsWith("IN")) {
			List<Object> vs = new ArrayList<Object>();
			if (value instanceof Collection) vs.addAll((Collection<?>) value);
			else if (value.getClass().isArray()) for (int i = 0; i < Array.getLength(value); i++) vs.add(Array.get(value, i));
			else vs.add(value);
			sql.append(o).append(" (");
			for (int i = 0; i < vs.size(); i++) sql.append(i > 0 ? ",?" : "?");
			sql.append(')');
			for (Object v : vs) args.add(bindable(v));
		} else {
			sql.append(o).append(" ?");
			args.add(bindable(value));
		}
		return this;
	}

	static Object bindable(Object v) {
		if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
		if (v instanceof java.util.Date) return ((java.util.Date) v).getTime();
		return v instanceof Number || v instanceof byte[] ? v : String.valueOf(v);
	}

	public int getWhereItemSize() { return args.size(); }

	public String sql() { return sql.toString(); }

	public Object[] args() { return args.toArray(); }

	@Override
	public String toString() { return sql(); }
}
