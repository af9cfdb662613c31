/*
 * Translates a WQL query, given as a Gson JSON tree, into a SQL condition over tag rows, for use
 * where the outer query aliases items as i. toSql walks the tree recursively: it joins $and and
 * $or branches, negates $not, and turns each other key into a subquery on the tags table. Values
 * are never inlined. Each placeholder's value is appended to the caller's args list in the same
 * left-to-right order as the placeholders appear, so args must reach the SQL call unchanged.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.query;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.MathStringUtils;

/**
 * The type Wql parser.
 */
public class WqlParser {
    /**
     * To sql string.
     *
     * @param wql  the wql
     * @param args the args
     * @return the string
     */
    public static String toSql(JsonElement wql, ArrayList args) {
        // Gson throws here if the element is not a JSON object.
        JsonObject query = wql.getAsJsonObject();
        // Each node must hold exactly one key; an object with two or more keys, or with none,
        // yields an empty string and adds no args.
        if (query.keySet().size() > 1) {
            return "";
        }
        if (!query.keySet().iterator().hasNext()) {
            return "";
        }
        String key = query.keySet().iterator().next();
        if ("$and".equals(key)) {
            String statement = null;
            JsonElement next = query.get(key);
            for (JsonElement jsonElement : next.getAsJsonArray()) {
                String subStatement = toSql(jsonElement, args);
                // Sub-expressions are chained pairwise, so [{"a":"1"},{"b":"2"}] gives the two tag
                // subqueries joined by AND, wrapped once in parentheses, with args a, 1, b, 2.
                statement = statement == null ? subStatement : MathStringUtils.buildTriple(statement, " AND ", subStatement);
            }
            return MathStringUtils.buildTriple("(", statement, ")");
        } else if ("$or".equals(key)) {
            String statement = null;
            JsonElement next = query.get(key);
            for (JsonElement jsonElement : next.getAsJsonArray()) {
                String subStatement = toSql(jsonElement, args);
                statement = statement == null ? subStatement : MathStringUtils.buildTriple(statement, " OR ", subStatement);
            }
            return MathStringUtils.buildTriple("(", statement, ")");
        } else if ("$not".equals(key)) {
            // The negated operand can be any single WQL node and is handled by the same recursion.
            return "NOT (" + toSql(query.get(key), args) + ")";
        } else {
            JsonElement subJson = query.get(key);

            // Any other key is a tag name; a bare primitive value means the name equals that
            // value, and args gets the name and then the value.
            if (subJson.isJsonPrimitive()) {
                String parameter = subJson.getAsJsonPrimitive().getAsString();
                args.add(key);
                args.add(parameter);
                return "(i.id in (SELECT item_id FROM tags WHERE name = ? AND value = ?))";
            } else if (subJson.isJsonObject()) {
                JsonObject subQueryObj = subJson.getAsJsonObject();
                // Only the first key of the operator object is read; any further keys are ignored.
                String queryOperator = subQueryObj.keySet().iterator().next();
                if ("$in".equals(queryOperator)) {
                    String queryParameter = null;
                    args.add(key);
                    // The tag name is added once, then one "?" and one arg per array element;
                    // ["x","y","z"] gives "?, ?, ?" and args name, x, y, z.
                    for (JsonElement jsonElement : subQueryObj.get(queryOperator).getAsJsonArray()) {
                        if (queryParameter == null) {
                            queryParameter = "?";
                            args.add(jsonElement.getAsJsonPrimitive().getAsString());
                        } else {
                            queryParameter += ", ?";
                            args.add(jsonElement.getAsJsonPrimitive().getAsString());
                        }
                    }
                    return MathStringUtils.buildTriple("(i.id in (SELECT item_id FROM tags WHERE name = ? AND value IN (", queryParameter, ")))");
                } else {
                    // Name and value are appended before the operator is matched, so args already
                    // holds them if the default branch throws.
                    String parameter = subQueryObj.get(queryOperator).getAsJsonPrimitive().getAsString();
                    args.add(key);
                    args.add(parameter);
                    switch (queryOperator) {
                        case "$neq":
                            return "(i.id in (SELECT item_id FROM tags WHERE name = ? AND value != ?))";

                        case "$lt":
                            return "(i.id in (SELECT item_id FROM tags WHERE name = ? AND value < ?))";

                        case "$gt":
                            return "(i.id in (SELECT item_id FROM tags WHERE name = ? AND value > ?))";

                        case "$lte":
                            return "(i.id in (SELECT item_id FROM tags WHERE name = ? AND value <= ?))";

                        case "$gte":
                            return "(i.id in (SELECT item_id FROM tags WHERE name = ? AND value >= ?))";

                        case "$like":
                            return "(i.id in (SELECT item_id FROM tags WHERE name = ? AND value LIKE ?))";

                        default:
                            throw new IllegalArgumentException("Unsupported WQL operator: " + queryOperator);
                    }
                }
            } else {
                subJson.toString();
            }
        }
        // Reached when the value is neither a primitive nor an object, such as an array or JSON
        // null, and yields an empty condition.
        return "";
    }
}
