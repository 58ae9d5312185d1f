/*
 * Plain stand-in for the home gateway and its WAN platform (not part of the app).
 * The gateway's own SQLite database: made fresh at each start from the app's schema
 * (src/main/assets/SmartHome.sql) and the seed below; every answer of the stand-in reads or
 * changes it.
 */
package stubs.gateway;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class GatewayData {
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    final File file;
    private final Connection db;

    GatewayData(File schema, File file) throws IOException, SQLException {
        this.file = file;
        File dir = file.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        Files.deleteIfExists(file.toPath());
        db = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
        String sql = new String(Files.readAllBytes(schema.toPath()), StandardCharsets.UTF_8);
        try (Statement st = db.createStatement()) {
            // a throwaway copy: no waiting for the disk
            st.execute("pragma synchronous = off");
            db.setAutoCommit(false);
            for (String one : statements(sql)) {
                st.execute(one);
            }
        }
        Seed.fill(this);
        db.commit();
        db.setAutoCommit(true);
    }

    /** The schema file split into statements at the ';' that end lines (comments dropped). */
    private static List<String> statements(String sql) {
        List<String> list = new ArrayList<String>();
        StringBuilder one = new StringBuilder();
        for (String line : sql.split("\r?\n")) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("--")) {
                continue;
            }
            one.append(line).append('\n');
            if (t.endsWith(";")) {
                String s = one.toString().trim();
                if (!s.toUpperCase().startsWith("BEGIN TRANSACTION") && !s.toUpperCase().startsWith("COMMIT")) {
                    list.add(s);
                }
                one.setLength(0);
            }
        }
        if (one.toString().trim().length() > 0) {
            list.add(one.toString().trim());
        }
        return list;
    }

    synchronized void close() {
        try {
            db.close();
        } catch (SQLException e) {
            // closing anyway
        }
    }

    /** The whole database file as it is now (no write is under way while this lock is held). */
    synchronized byte[] bytes() throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    synchronized long execute(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery("select last_insert_rowid(), changes()")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    synchronized List<Map<String, Object>> query(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        row.put(md.getColumnLabel(c), rs.getObject(c));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    Map<String, Object> one(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> rows = query(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Value of a column, found whatever the case of its name. */
    static Object get(Map<String, Object> row, String column) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(column)) {
                return e.getValue();
            }
        }
        return null;
    }

    static int getInt(Map<String, Object> row, String column) {
        Object v = get(row, column);
        return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : (int) Double.parseDouble(v.toString());
    }

    static String getString(Map<String, Object> row, String column) {
        Object v = get(row, column);
        return v == null ? "" : v.toString();
    }

    /** True when the table has an ID column of its own that the database numbers. */
    synchronized boolean hasRowId(String table) throws SQLException {
        for (Map<String, Object> col : query("pragma table_info(" + name(table) + ")")) {
            if ("ID".equalsIgnoreCase(getString(col, "name")) && getInt(col, "pk") == 1) {
                return true;
            }
        }
        return false;
    }

    // ---- the database requests of the app (30/03, 30/04, 30/05): lists are '$'-joined,
    // text values in double quotes

    /** Returns the new row's id. */
    synchronized long insert(String table, String columns, String values) throws SQLException {
        List<String> cols = names(columns);
        List<Object> vals = values(values);
        StringBuilder sql = new StringBuilder("insert into ").append(name(table)).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < cols.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(cols.get(i));
            marks.append(i == 0 ? "?" : ", ?");
        }
        sql.append(") values (").append(marks).append(')');
        return execute(sql.toString(), check(cols, vals).toArray());
    }

    /** Returns the number of rows changed. */
    synchronized int update(String table, String columns, String values, String whereColumns, String whereValues) throws SQLException {
        List<String> cols = names(columns);
        List<Object> args = check(cols, values(values));
        StringBuilder sql = new StringBuilder("update ").append(name(table)).append(" set ");
        for (int i = 0; i < cols.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(cols.get(i)).append(" = ?");
        }
        args.addAll(where(sql, whereColumns, whereValues));
        execute(sql.toString(), args.toArray());
        return changes();
    }

    synchronized int delete(String table, String whereColumns, String whereValues) throws SQLException {
        StringBuilder sql = new StringBuilder("delete from ").append(name(table));
        List<Object> args = where(sql, whereColumns, whereValues);
        execute(sql.toString(), args.toArray());
        return changes();
    }

    private int changes() throws SQLException {
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery("select changes()")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    private static List<Object> where(StringBuilder sql, String whereColumns, String whereValues) {
        List<String> cols = names(whereColumns);
        List<Object> vals = check(cols, values(whereValues));
        for (int i = 0; i < cols.size(); i++) {
            sql.append(i == 0 ? " where " : " and ").append(cols.get(i)).append(" = ?");
        }
        return vals;
    }

    private static List<Object> check(List<String> cols, List<Object> vals) {
        if (cols.size() != vals.size()) {
            throw new IllegalArgumentException(cols.size() + " columns but " + vals.size() + " values");
        }
        return vals;
    }

    /** Table and column names go into the SQL text, so only plain names pass. */
    private static String name(String s) {
        if (s == null || !NAME.matcher(s).matches()) {
            throw new IllegalArgumentException("not a name: " + s);
        }
        return s;
    }

    private static List<String> names(String list) {
        List<String> names = new ArrayList<String>();
        if (list == null || list.isEmpty()) {
            return names;
        }
        for (String s : list.split("\\$", -1)) {
            names.add(name(s.trim()));
        }
        return names;
    }

    private static List<Object> values(String list) {
        List<Object> vals = new ArrayList<Object>();
        if (list == null || list.isEmpty()) {
            return vals;
        }
        for (String s : list.split("\\$", -1)) {
            if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
                vals.add(s.substring(1, s.length() - 1));
            } else if (s.equals("null")) {
                vals.add(null);
            } else if (s.equals("true") || s.equals("false")) {
                vals.add(s.equals("true") ? 1 : 0);
            } else {
                try {
                    vals.add(Long.valueOf(s));
                } catch (NumberFormatException e) {
                    try {
                        vals.add(Double.valueOf(s));
                    } catch (NumberFormatException e2) {
                        vals.add(s);
                    }
                }
            }
        }
        return vals;
    }
}
