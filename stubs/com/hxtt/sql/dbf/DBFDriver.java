package com.hxtt.sql.dbf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

/**
 * Stand-in for the commercial JDBC driver com.hxtt.sql.dbf.DBFDriver (dBase files as tables),
 * which no registry serves. It takes the URL "jdbc:DBF:/folder" that Vp07p05 (tiraj) and
 * Mp34p02_1 (a till's tz2) open, reads every .dbf file of the folder with javadbf
 * (com.github.albfernandez:javadbf) into a fresh in-memory HSQLDB database, one table per file
 * named as the file, its columns typed from the field types C, N, F, D, L and M, and returns that
 * HSQLDB connection, so the callers' SQL runs on the rows. Read only: nothing is written back to
 * the files. A file that can't be read (another field type, no memo file) is left out with a
 * message on System.err.
 */
public class DBFDriver implements Driver {

	static final String PREFIX = "jdbc:DBF:";

	private static final AtomicInteger broj = new AtomicInteger();

	static {
		try {
			DriverManager.registerDriver(new DBFDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		File dir = new File(mapa(url.substring(PREFIX.length())));
		if (!dir.isDirectory()) throw new SQLException("DBF: no folder " + dir.getPath());
		// shutdown=true: the database goes away when its connection is closed
		Connection hc = DriverManager.getConnection("jdbc:hsqldb:mem:dbf" + broj.incrementAndGet() + ";shutdown=true", "SA", "");
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				String n = f.getName();
				if (f.isFile() && n.toLowerCase().endsWith(".dbf")) {
					try {
						ucitaj(hc, f, n.substring(0, n.length() - 4));
					} catch (Exception e) {
						System.err.println("DBFDriver: " + f.getPath() + " left out: " + e.getMessage());
					}
				}
			}
		}
		return hc;
	}

	/** The folder of the URL's rest: "/./x", "/." and "/C:/x" lose their leading slash. */
	static String mapa(String s) {
		if (s.startsWith("/.") || s.matches("/[A-Za-z]:.*")) return s.substring(1);
		return s;
	}

	/** One table from one .dbf file: created from its fields, its rows inserted. */
	static void ucitaj(Connection hc, File f, String tablica) throws Exception {
		try (InputStream in = new FileInputStream(f); DBFReader r = new DBFReader(in)) {
			File memo = memo(f);
			if (memo != null) r.setMemoFile(memo);
			int n = r.getFieldCount();
			int[] tip = new int[n];
			StringBuilder create = new StringBuilder("create table " + ime(tablica) + " (");
			StringBuilder insert = new StringBuilder("insert into " + ime(tablica) + " values (");
			for (int i = 0; i < n; i++) {
				DBFField p = r.getField(i);
				String t;
				DBFDataType dt = p.getType();
				if (dt == DBFDataType.CHARACTER) {
					t = "varchar(" + Math.max(1, p.getLength()) + ")";
					tip[i] = Types.VARCHAR;
				} else if (dt == DBFDataType.NUMERIC || dt == DBFDataType.FLOATING_POINT) {
					t = "decimal(" + Math.max(p.getLength(), p.getDecimalCount() + 1) + "," + p.getDecimalCount() + ")";
					tip[i] = Types.DECIMAL;
				} else if (dt == DBFDataType.DATE) {
					t = "date";
					tip[i] = Types.DATE;
				} else if (dt == DBFDataType.LOGICAL) {
					t = "boolean";
					tip[i] = Types.BOOLEAN;
				} else if (dt == DBFDataType.MEMO) {
					if (memo == null) throw new SQLException("memo field " + p.getName() + " and no .dbt/.fpt file");
					t = "longvarchar";
					tip[i] = Types.LONGVARCHAR;
				} else {
					throw new SQLException("field " + p.getName() + " of type " + dt.getCharCode() + " is not read");
				}
				create.append(i > 0 ? ", " : "").append(ime(p.getName())).append(' ').append(t);
				insert.append(i > 0 ? ", ?" : "?");
			}
			try (Statement st = hc.createStatement()) {
				st.execute(create.append(')').toString());
			}
			try (PreparedStatement ps = hc.prepareStatement(insert.append(')').toString())) {
				Object[] red;
				while ((red = r.nextRecord()) != null) {
					for (int i = 0; i < n; i++) {
						Object v = red[i];
						if (v == null) ps.setNull(i + 1, tip[i]);
						else if (tip[i] == Types.DECIMAL) ps.setBigDecimal(i + 1, new BigDecimal(v.toString()));
						else if (tip[i] == Types.DATE) ps.setDate(i + 1, new java.sql.Date(((java.util.Date) v).getTime()));
						else ps.setObject(i + 1, v, tip[i]);
					}
					ps.addBatch();
				}
				ps.executeBatch();
			}
		}
	}

	/** The memo file beside a .dbf file (same name, .dbt or .fpt, any case), or null. */
	static File memo(File f) {
		String base = f.getName().substring(0, f.getName().length() - 4);
		File[] files = f.getAbsoluteFile().getParentFile().listFiles();
		if (files != null)
			for (File m : files)
				if (m.getName().equalsIgnoreCase(base + ".dbt") || m.getName().equalsIgnoreCase(base + ".fpt")) return m;
		return null;
	}

	/** A name as the callers write it unquoted: upper case, quoted so any name is allowed. */
	static String ime(String s) {
		return "\"" + s.trim().toUpperCase().replace("\"", "\"\"") + "\"";
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
