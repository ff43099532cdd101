package hr.obradex.util.db;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The structure of the database that this program needs: the tables with their columns, read
 * from one SQL file per business area, shipped as resources beside this class
 * (hr/obradex/util/db/AREA.sql). Each file holds CREATE TABLE, CREATE SEQUENCE and CREATE INDEX
 * statements, each ending with ';' at the end of a line.
 */
public class DBStructure {

	/** The version of the structure; DBUpgrade records it in tdb. Raise it when a file changes. */
	public static final long VERSION = 6;

	/** The areas, in the order their files are applied. */
	public static final String[] AREAS = { "test", "util", "fun", "mpvp", "mp30", "mp50", "vp", "vp07", "od", "ug", "sk",
			"gk", "li", "ok", "in", "ft" };

	/** One table: its name, its CREATE statement and its columns (name to type) in order. */
	public static class Table {
		public String name;
		public String create;
		public LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();
	}

	public long getVersion() {
		return VERSION;
	}

	/**
	 * The whole structure: key "tables" holds a LinkedHashMap of table name to Table, key
	 * "other" a List of the other statements (sequences, indexes).
	 */
	public HashMap getStructure() {
		// Insertion order keeps the tables in the order their first CREATE TABLE appears across
		// AREAS, so DBUpgrade creates them in that order.
		LinkedHashMap<String, Table> tables = new LinkedHashMap<String, Table>();
		List<String> other = new ArrayList<String>();
		for (String area : AREAS) {
			for (String sql : statements(area)) {
				String low = sql.toLowerCase();
				if (low.startsWith("create table")) {
					Table t = parseTable(sql);
					Table old = tables.get(t.name);
					if (old == null) {
						tables.put(t.name, t);
					} else {
						// A later area's CREATE TABLE for a known table only adds its new columns;
						// its own CREATE text is dropped, and a column defined twice keeps the
						// first area's type.
						for (String c : t.columns.keySet())
							if (!old.columns.containsKey(c)) old.columns.put(c, t.columns.get(c));
					}
				} else {
					// Sequences, indexes and any other statement keep file order, area by area.
					other.add(sql);
				}
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("tables", tables);
		map.put("other", other);
		return map;
	}

	/** The statements of one area's file, comments left out; none where there is no file. */
	static List<String> statements(String area) {
		List<String> list = new ArrayList<String>();
		// A relative name, so it resolves to hr/obradex/util/db/AREA.sql beside this class.
		InputStream in = DBStructure.class.getResourceAsStream(area + ".sql");
		if (in == null) return list;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				// Everything from the first "--" is dropped, so no statement may hold "--" inside
				// a literal.
				int c = line.indexOf("--");
				if (c >= 0) line = line.substring(0, c);
				line = line.trim();
				if (line.length() == 0) continue;
				sb.append(line).append('\n');
				// A statement ends only where a line ends with ';'. A ';' inside a line does not
				// split, and text after the file's last ';' is discarded.
				if (line.endsWith(";")) {
					String s = sb.toString().trim();
					list.add(s.substring(0, s.length() - 1).trim());
					sb.setLength(0);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(area + ".sql: " + e.getMessage(), e);
		}
		return list;
	}

	/** Splits CREATE TABLE name ( col type, ..., constraint ... ) into its columns. */
	static Table parseTable(String sql) {
		Table t = new Table();
		t.create = sql;
		// The body runs from the first '(' to the last ')'. A statement with no '(' throws at the
		// substring below.
		int open = sql.indexOf('(');
		int close = sql.lastIndexOf(')');
		String[] head = sql.substring(0, open).trim().split("\\s+");
		// The name is the last word before '(', lowercased, so "create table if not exists X ("
		// gives "x".
		t.name = head[head.length - 1].toLowerCase();
		String body = sql.substring(open + 1, close);
		int depth = 0, start = 0;
		List<String> parts = new ArrayList<String>();
		for (int i = 0; i < body.length(); i++) {
			char ch = body.charAt(i);
			// Depth keeps commas inside a type such as numeric(12,2) from splitting a column.
			if (ch == '(') depth++;
			else if (ch == ')') depth--;
			else if (ch == ',' && depth == 0) {
				parts.add(body.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(body.substring(start));
		for (String p : parts) {
			p = p.trim().replaceAll("\\s+", " ");
			String first = p.split(" ")[0].toLowerCase();
			// Table-level constraints are not columns; they stay only in the CREATE text.
			if (first.equals("primary") || first.equals("constraint") || first.equals("unique")
					|| first.equals("foreign") || first.equals("check")) continue;
			// The type is the rest of the part with whitespace collapsed: "Iznos  numeric(12, 2)
			// default 0" gives "iznos" mapped to "numeric(12, 2) default 0".
			t.columns.put(first, p.substring(first.length()).trim());
		}
		return t;
	}
}
