package hr.obradex.util.db;

import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Brings the database up to the structure that DBStructure holds: creates the tables, columns,
 * sequences, indexes and views that are missing, adds the rows that the code reads with no fallback
 * and that no screen makes, and records the structure's version in tdb. Run at every start (by
 * name, through StartInfo.invokeMain) and when a company is added.
 */
public class DBUpgrade {

	static final Logger logger = Logger.getLogger("hr.obradex.util.db");

	/** How many statements the last UpdateTemplates ran (and rows it added). */
	public int changes = 0;

	/**
	 * The settings (tcheck: program, id, value, description) that every company needs: read with no
	 * fallback, or refused at their fallback, and no screen adds them (Unos CHECK-ova, Mp40p01, only
	 * changes existing ones). The value is the one the code implies: the retail invoice's (Mp41p01_1,
	 * Mp41p01f_1, Mp41p02f_1, Mp60p05_1) fields' defaults, the domestic currency 191 (the only one
	 * Mp41p01f_1 accepts at the rate 1 its field keeps while foreign currency is off) and its print's
	 * title (Mp41p01f_41d.Koja_izdatnica, whose default the read replaces with ""); the default
	 * kind of turnover of the till receipts (Mp34p02_1, Mp46p02_1, Mp46p03_1); the kind of turnover
	 * of the records of the actions (Mp62p01_4 refuses 0 until it is set); the first partner of the
	 * retail statistics (Mp70p07, Mp70p071, 0 as the wholesale ones, Vp70p07, fall back to).
	 */
	static final String[][] TCHECK = {
			{ "Mp41p01_1", "SIFPLAC", "0", "default vrsta placanja" },
			{ "Mp41p01_1", "SIFPART", "0", "default partner" },
			{ "Mp41p01_1", "SIFPROM", "0", "default vrsta prometa" },
			{ "Mp41p01_1", "SIFVAL", "191", "default valuta" },
			{ "Mp41p01_1", "KNJIZENJE", "0", "knjizenje kolicine 0" },
			{ "Mp41p01_1", "RACUN", "RA\u010cUN br:", "naziv racuna" },
			{ "Mp34p02_1", "SIFPROM", "0", "zadana sifra prometa" },
			{ "Mp62p01", "SIFPROM", "0", "vrsta prometa za zapisnik" },
			{ "Mp70p01", "OD_PARTNERA", "0", "filter za partnera" } };

	/**
	 * The counters of the Fu invoice runs (tfbroj at org. unit 1, per company and year: tip, siftipk),
	 * which the runs read and only update and no screen makes: the invoice number (tip 1, by the
	 * first digit of the price type, Fu07p021; Fu07p16 and Fu07p18 read 1), the fiscal number (99, 1;
	 * Fu07p16) and the run number (5, 2). BROJ holds the next free number: 1.
	 */
	static final int[][] TFBROJ = { { 1, 0 }, { 1, 1 }, { 1, 2 }, { 1, 3 }, { 1, 4 }, { 1, 5 }, { 1, 6 }, { 1, 7 }, { 1, 8 },
			{ 1, 9 }, { 99, 1 }, { 5, 2 } };

	/**
	 * The books of the trade books (Ok04p01) whose numeric columns tsystab_ok codes: book n's
	 * columns are n01, n02, ... in their order (Ok02p01_1 reads the first digit as the book), but
	 * for the columns the code names by number (KNJIGE_BROJ).
	 */
	static final String[] KNJIGE = { "tkpi", "tkp", "tprira", "tprom", "tkpu", "tknup" };

	/**
	 * Book columns with the number the code gives them: 117 is the KPI's expenses left out of the
	 * tax base (Ok03p08_2), which the KPI print calls izd19 (Ok03p07_2).
	 */
	static final String[][] KNJIGE_BROJ = { { "tkpi", "izd19", "117" } };

	/**
	 * The texts of the holiday decisions (ttext, program Od17p03, lines 1 to 8 as Od17p04's list
	 * names them): Od17p04 only changes a line that exists and no screen adds one.
	 */
	static final String TEKST_PROGRAM = "Od17p03";
	static final int TEKST_REDAKA = 8;

	/**
	 * The leave parameters (go_tparams_t: code, group, name, days), which Parametri za obradu GO
	 * (Od17p01) only lists and the leave calculations (Od17p02_1, Od17p21_1, Od17p03_1) read by
	 * code: the basic right 101 (four weeks), 301 the years of service that give a day (they divide
	 * by it), the additions 401 reduced working capacity, 501 to 503 one, two, three or more
	 * children, 601 war invalid. The group is the code's first digit (Od17p03_1); group 2, the
	 * complexity of a workplace (Tslozenost_Combo), holds no row until one is given.
	 */
	static final Object[][] GO_PARAMETRI = { { 101, 1, "Polazna osnova", 20 }, { 301, 3, "Radni sta\u017e - godina za 1 dan", 4 },
			{ 401, 4, "Umanjena radna sposobnost", 1 }, { 501, 5, "Obiteljsko stanje - 1 dijete", 1 },
			{ 502, 5, "Obiteljsko stanje - 2 djece", 2 }, { 503, 5, "Obiteljsko stanje - 3 i vi\u0161e djece", 3 },
			{ 601, 6, "Ratni invalid", 1 } };

	public static void main(String[] args) {
		IniXml.IniXml();
		DBStructure sdb = new DBStructure();
		DBUpgrade dbup = new DBUpgrade();
		dbup.UpdateTemplates(sdb.getStructure());
		dbup.setVersion(sdb.getVersion());
	}

	/** Applies the structure (from DBStructure.getStructure) to the database. */
	public void UpdateTemplates(HashMap structure) {
		changes = 0;
		Connection con = IniXml.getConnection();
		if (con == null) {
			logger.severe("DBUpgrade: no database connection");
			return;
		}
		try {
			DatabaseMetaData md = con.getMetaData();
			LinkedHashMap<String, DBStructure.Table> tables =
					(LinkedHashMap<String, DBStructure.Table>) structure.get("tables");
			// sequences first: a column's default may draw on one (oid ... default nextval)
			for (String sql : (List<String>) structure.get("other")) {
				String name = objectName(sql);
				if (sql.toLowerCase().startsWith("create sequence") && name != null && !exists(con, name))
					execute(con, sql);
			}
			for (DBStructure.Table t : tables.values()) {
				if (!exists(con, t.name)) execute(con, t.create);
				Set<String> have = new HashSet<String>();
				try (ResultSet rs = md.getColumns(null, null, t.name, null)) {
					while (rs.next()) have.add(rs.getString("COLUMN_NAME").toLowerCase());
				}
				// columns that another area's file adds to the same table
				for (String col : t.columns.keySet()) {
					if (!have.contains(col))
						execute(con, "alter table " + t.name + " add column " + col + " " + t.columns.get(col));
				}
			}
			for (String sql : (List<String>) structure.get("other")) {
				String name = objectName(sql);
				if (name != null && exists(con, name)) continue;
				execute(con, sql);
			}
			rows(con);
		} catch (SQLException e) {
			logger.log(Level.SEVERE, "DBUpgrade", e);
		} finally {
			try { con.close(); } catch (SQLException e) { }
		}
	}

	/**
	 * Adds, where missing, the rows that the code reads with no fallback and no screen makes: the
	 * settings of TCHECK and the empty lines of TEKST_PROGRAM for every company, the counters of
	 * TFBROJ for every company and year, the leave parameters
	 * of GO_PARAMETRI, the activity 0 (the
	 * default of Prihodi i rashodi, Ok02p01_1, which accepts only an activity of tdjelat) and the
	 * columns of the books.
	 */
	void rows(Connection con) throws SQLException {
		PreparedStatement ps = con.prepareStatement("insert into tcheck (poduzece, program, id, sifra, naziv, kontrola)"
				+ " select distinct p.poduzece, ?, ?, ?, ?, 0 from tpoduzece p where not exists (select 1 from tcheck c"
				+ " where c.poduzece = p.poduzece and trim(c.program) = ? and trim(c.id) = ?)");
		for (String[] r : TCHECK) {
			for (int i = 0; i < 4; i++)
				ps.setString(i + 1, r[i]);
			ps.setString(5, r[0]);
			ps.setString(6, r[1]);
			changes += ps.executeUpdate();
		}
		ps.close();
		ps = con.prepareStatement("insert into ttext (poduzece, program, redni, opis, tekst) select distinct p.poduzece, ?, ?,"
				+ " ?, ? from tpoduzece p where not exists (select 1 from ttext t where t.poduzece = p.poduzece"
				+ " and t.program = ? and t.redni = ?)");
		for (int redni = 1; redni <= TEKST_REDAKA; redni++) {
			ps.setString(1, TEKST_PROGRAM);
			ps.setInt(2, redni);
			ps.setString(3, "");
			ps.setString(4, "");
			ps.setString(5, TEKST_PROGRAM);
			ps.setInt(6, redni);
			changes += ps.executeUpdate();
		}
		ps.close();
		ps = con.prepareStatement("insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) select distinct p.poduzece, 1,"
				+ " p.godina, ?, ?, 1 from tpoduzece p where not exists (select 1 from tfbroj f where f.poduzece = p.poduzece"
				+ " and f.oj = 1 and f.godina = p.godina and f.tip = ? and f.siftipk = ?)");
		for (int[] r : TFBROJ) {
			for (int i = 0; i < 4; i++)
				ps.setInt(i + 1, r[i % 2]);
			changes += ps.executeUpdate();
		}
		ps.close();
		ps = con.prepareStatement("insert into go_tparams_t (sifra, grupa, naziv, br_dana, aktivno) select ?, ?, ?, ?, 1"
				+ " where not exists (select 1 from go_tparams_t where sifra = ?)");
		for (Object[] r : GO_PARAMETRI) {
			for (int i = 0; i < 4; i++)
				ps.setObject(i + 1, r[i]);
			ps.setObject(5, r[0]);
			changes += ps.executeUpdate();
		}
		ps.close();
		ps = con.prepareStatement("insert into tdjelat (sifdje, nazdje) select 0, ? where not exists"
				+ " (select 1 from tdjelat where sifdje = 0)");
		ps.setString(1, "Djelatnost");
		changes += ps.executeUpdate();
		ps.close();
		ps = con.prepareStatement("insert into tsystab_ok (sifun, kolona, nazkni) select ?, ?, ? where not exists"
				+ " (select 1 from tsystab_ok where sifun = ?)");
		PreparedStatement cols = con.prepareStatement("select column_name from information_schema.columns"
				+ " where table_name = ? and data_type = 'numeric' order by ordinal_position");
		for (int k = 0; k < KNJIGE.length; k++) {
			cols.setString(1, KNJIGE[k]);
			ResultSet rs = cols.executeQuery();
			for (int n = 1; rs.next(); n++) {
				int sifun = (k + 1) * 100 + n;
				for (String[] b : KNJIGE_BROJ)
					if (b[0].equals(KNJIGE[k]) && b[1].equals(rs.getString(1))) sifun = Integer.parseInt(b[2]);
				ps.setInt(1, sifun);
				ps.setString(2, rs.getString(1));
				ps.setString(3, KNJIGE[k]);
				ps.setInt(4, sifun);
				changes += ps.executeUpdate();
			}
			rs.close();
		}
		cols.close();
		ps.close();
	}

	/** Records the version in tdb's single row. */
	public void setVersion(long version) {
		Connection con = IniXml.getConnection();
		if (con == null) return;
		try {
			PreparedStatement ps = con.prepareStatement("update tdb set version = ?");
			ps.setLong(1, version);
			if (ps.executeUpdate() == 0) {
				ps.close();
				ps = con.prepareStatement("insert into tdb (version) values (?)");
				ps.setLong(1, version);
				ps.executeUpdate();
			}
			ps.close();
		} catch (SQLException e) {
			logger.log(Level.SEVERE, "DBUpgrade: tdb", e);
		} finally {
			try { con.close(); } catch (SQLException e) { }
		}
	}

	private void execute(Connection con, String sql) {
		try (Statement st = con.createStatement()) {
			st.execute(sql);
			changes++;
			logger.info("DBUpgrade: " + sql.split("\n")[0]);
		} catch (SQLException e) {
			logger.warning("DBUpgrade: " + e.getMessage() + " in: " + sql);
		}
	}

	/** The name that a CREATE SEQUENCE, CREATE INDEX or CREATE VIEW statement makes. */
	static String objectName(String sql) {
		String[] w = sql.trim().split("\\s+");
		for (int i = 0; i < w.length - 1; i++) {
			String k = w[i].toLowerCase();
			if (k.equals("sequence") || k.equals("index") || k.equals("view")) {
				String n = w[i + 1];
				if (n.equalsIgnoreCase("if")) return null;
				return n.toLowerCase();
			}
		}
		return null;
	}

	private static boolean exists(Connection con, String name) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("select 1 from pg_class where relname = ?")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}
}
