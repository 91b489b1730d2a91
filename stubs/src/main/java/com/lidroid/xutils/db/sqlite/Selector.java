// Replacement for xUtils Selector: which rows of an entity's table to read, in what order.
package com.lidroid.xutils.db.sqlite;

public class Selector {
	final Class<?> type;
	WhereBuilder where;
	final StringBuilder order = new StringBuilder();
	int limit = -1, offset = 0;

	private Selector(Class<?> type) { this.type = type; }

	public static Selector from(Class<?> type) { return new Selector(type); }

	public Class<?> getEntityType() { return type; }

	public Selector where(WhereBuilder wb) { where = wb; return this; }

	public Selector where(String column, String op, Object value) { where = WhereBuilder.b(column, op, value); return this; }

	public Selector and(String column, String op, Object value) {
		if (where == null) return where(column, op, value);
		where.and(column, op, value);
		return this;
	}

	public Selector orderBy(String column) { return orderBy(column, false); }

	public Selector orderBy(String column, boolean desc) {
		if (!column.matches("[A-Za-z_][A-Za-z0-9_]*")) throw new IllegalArgumentException("bad column: " + column);
		order.append(order.length() > 0 ? ", `" : "`").append(column).append(desc ? "` DESC" : "` ASC");
		return this;
	}

	public Selector limit(int limit) { this.limit = limit; return this; }

	public Selector offset(int offset) { this.offset = offset; return this; }

	/** The SQL after "FROM table": where, order and limit, with '?' for the values in args(). */
	public String tail() {
		StringBuilder sb = new StringBuilder();
		if (where != null && where.sql().length() > 0) sb.append(" WHERE ").append(where.sql());
		if (order.length() > 0) sb.append(" ORDER BY ").append(order);
		if (limit >= 0) sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
		return sb.toString();
	}

	public String[] args() {
		Object[] a = where == null ? new Object[0] : where.args();
		String[] s = new String[a.length];
		for (int i = 0; i < a.length; i++) s[i] = String.valueOf(a[i]);
		return s;
	}
}
