// Stand-in for xUtils 2 Selector: a query over one entity table, with bound where values and an order.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    // Replaces any earlier condition.
    public Selector where(String column, String op, Object value) {
        where.setLength(0);
        whereArgs.clear();
        appendCondition(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        appendCondition(column, op, value);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append('"').append(column).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    // The condition with ? placeholders, or null when there is none.
    public String getWhereClause() {
        return where.length() > 0 ? where.toString() : null;
    }

    public String[] getWhereArgs() {
        return whereArgs.toArray(new String[0]);
    }

    // The ORDER BY terms, or null when there are none.
    public String getOrderBy() {
        return orderBy.length() > 0 ? orderBy.toString() : null;
    }

    /**
     * Values are bound as ? arguments here, while xUtils' WhereBuilder writes them into the SQL
     * text. A list for IN or BETWEEN becomes one toString argument rather than being expanded.
     */
    private void appendCondition(String column, String op, Object value) {
        where.append('"').append(column).append("\" ");
        if (value == null) {
            if ("=".equals(op)) {
                where.append("IS NULL");
            } else if ("!=".equals(op) || "<>".equals(op)) {
                where.append("IS NOT NULL");
            } else {
                where.append(op).append(" NULL");
            }
            return;
        }
        where.append(op).append(" ?");
        if (value instanceof Boolean) {
            whereArgs.add((Boolean) value ? "1" : "0");
        } else {
            whereArgs.add(value.toString());
        }
    }
}
