/*
 * Lists the receipts or payment slips in tblaga for the session's company, sales location and
 * year, selected by p_tipbroja. main sets the type and title text from args[7] and args[8] and
 * clears sql_where before building the window, so every new window starts unfiltered. Add and edit
 * both open Bl04p01_1 and search opens Bl04p01_3, each given this window. After saving, Bl04p01_1
 * calls the instance pomrefresh, which reloads with the current sql_where.
 */
package hr.obradex.bl.bl04p01;

import hr.obradex.bl.BlLista;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * BL04P01 - uplatnice (args[7] = "1") i isplatnice (args[7] = "2") blagajne (tblaga) za godinu i
 * prodajno mjesto: dodavanje i ispravak (Bl04p01_1), filter po blagajni (Bl04p01_3, sql_where);
 * prozor je BlLista.
 */
public class Bl04p01 extends BlLista {

	/** Filter po blagajni, postavlja ga Bl04p01_3 (" and t1.brblag= N "). */
	public static String sql_where = "";
	/** Tip broja: 1 - uplatnice, 2 - isplatnice. */
	public static String p_tipbroja = "1";
	public static String p_naziv = "";

	public Bl04p01(String[] args) {
		super(args, "Bl04p01");
		// The title reads p_tipbroja, so main must set it before the constructor runs.
		setTitle(Fun.Convert(p_tipbroja.equals("2") ? "Isplatnice" : "Uplatnice"));
		setSize(860, 520);
		Fun.center(this);
		gradi(new String[] { "Blagajna", "Broj", "Datum", "Ime i prezime", "Svrha", "Iznos", "Partner", "Veza" });
	}

	protected void gumbi(JPanel p) {
		gumb(p, "Dodavanje", 'D', "Bl04p01_1", false);
		gumb(p, "Ispravak", 'I', "Bl04p01_1", true);
		gumb(p, Fun.Convert("Tra`i"), 'T', "Bl04p01_3", false);
	}

	protected String[] parametri(String program) {
		// Eleven slots: session values in 0 to 5, program name in 6, type in 7, and 8 to 10 left
		// for postavi.
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, p_tipbroja, "", "", "" };
	}

	/** Naziv u par[8]; blagajna i broj odabranog dokumenta u par[9] i par[10]. */
	protected void postavi(String[] par, boolean red, int yk) {
		// Slot 8 is filled even with no selected row. Slots 9 and 10 then stay empty, which is
		// what Bl04p01_1 receives for a new document.
		par[8] = p_naziv;
		if (red) {
			par[9] = jt.getValueAt(yk, 0).toString().trim();
			par[10] = jt.getValueAt(yk, 1).toString().trim();
		}
	}

	protected String odaberi() {
		return "Selektiraj dokument za ispravak";
	}

	protected void zovi(String program, String[] par) throws Exception {
		if (program.equals("Bl04p01_1"))
			Bl04p01_1.main(par, this);
		else
			Bl04p01_3.main(par, this);
	}

	protected void sirine() {
		// The widths follow the eight headers. Columns 3 and 4, name and purpose, stay
		// left-aligned and all others go right.
		int[] w = { 60, 60, 80, 180, 230, 90, 60, 70 };
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i < 3 || i > 4)
				jt.getColumnModel().getColumn(i).setCellRenderer(renderer_right);
		}
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// sql_where is appended after the fixed conditions and before the ordering, so it has
			// to start with and. The database formats the date as dd.MM.yyyy.
			PreparedStatement stmt = con.prepareStatement("select t1.brblag, t1.brojpl, to_char(t1.datumpl, 'dd.MM.yyyy') as datumpl,"
					+ " t1.preime, t1.svrha, t1.iznospl, t1.sifpart, t1.veza from tblaga t1"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.tipbroja = ? " + sql_where
					+ " order by t1.brblag, t1.brojpl");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			stmt.setString(3, p_godina);
			stmt.setString(4, p_tipbroja);
			// Amounts get grouping and two decimals in the default locale, for example 1234.5 as
			// 1,234.50 with English separators.
			java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("brblag"));
				red.add(rs.getString("brojpl"));
				red.add(Fun.myGetString(rs, "datumpl"));
				red.add(Fun.myGetString(rs, "preime"));
				red.add(Fun.myGetString(rs, "svrha"));
				red.add(fiznos.format(Fun.myGetDouble(rs, "iznospl")));
				red.add(Fun.myGetString(rs, "sifpart"));
				red.add(Fun.myGetString(rs, "veza"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Ponovo cita listu (zovu ga Bl04p01_1 i Bl04p01_3). */
	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		// A missing argument or any value other than 2 selects type 1; with fewer than nine
		// arguments the title text is empty.
		p_tipbroja = args.length > 7 && args[7].trim().equals("2") ? "2" : "1";
		p_naziv = args.length > 8 ? args[8] : "";
		sql_where = "";
		Bl04p01 tf = new Bl04p01(args);
		tf.setVisible(true);
	}
}
