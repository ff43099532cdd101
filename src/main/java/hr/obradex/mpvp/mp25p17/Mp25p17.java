/*
 * Takes a supplier's price list file into a new comparison price list in one transaction. The
 * window checks the date, supplier, column setting and file, then passes them in slots 7 to 10.
 * The Prihvat job reads every non-blank line first so it can report progress, then writes one
 * header with the next free number and one row per line whose article it finds, reporting the
 * lines it cannot match. It commits at the end, or rolls everything back on cancel or error, and
 * reports progress and results to the window as property-change events.
 */
package hr.obradex.mpvp.mp25p17;

import hr.obradex.mpvp.mp01p01.Obrada;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;

/**
 * Prihvat cjenika dobavlja~a za usporedbu cijena: reads a supplier's price list file (the columns
 * named by a setting of Mp25p13, FORMULA by default: DOBART, BARCOD, NAZART, FAKCIJE, RABAT,
 * NABCIJE, separated by ';', as Mp25p19_1 reads it) into a comparison price list of the store
 * (cc_tprigla_mp, cc_tprista_mp), which Mp25p18 lists and compares; each row's article is found by
 * the supplier's code (tdobart_mp) or the bar code (tbarcod), and a row whose article is not found
 * is reported and left out.
 */
public class Mp25p17 extends Obrada {

	public JFormattedTextField w_datpri, w_sifpart, w_formula, w_file;

	public Mp25p17(String[] args) {
		super("Prihvat cjenika dobavlja~a za usporedbu cijena", "Mp25p17", args);
		IniXml.IniXml();
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_datpri = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		w_datpri.setValue(new Date());
		w_datpri.setColumns(10);
		w_sifpart = new JFormattedTextField(cijeli);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setColumns(8);
		w_formula = new JFormattedTextField();
		w_formula.setValue("FORMULA");
		w_formula.setColumns(12);
		w_file = new JFormattedTextField();
		w_file.setValue("");
		w_file.setColumns(40);
		red("Datum cjenika", w_datpri);
		red("Dobavlja~", w_sifpart, new Tpartner_Combo(w_sifpart, 25, args[0]));
		red("Raspored stupaca", w_formula);
		red("Datoteka", w_file);
		Fun.center(this);
	}

	protected String[] parametri() {
		String greska = null;
		// The checks run in order and only the first failure is shown; a blank Mp25p13 setting for
		// the given name counts as a missing column layout.
		if (w_datpri.getValue() == null) greska = "Unesi datum !";
		else if (Fun.Str2Int(w_sifpart.getText().trim()) == 0) greska = "Unesi dobavlja~a !";
		else if (Fun.GetCheck(null, p_args[0], "Mp25p13", w_formula.getText().trim()).length() == 0)
			greska = "Nema rasporeda stupaca " + w_formula.getText().trim() + " (Unos FORMULA) !";
		else if (!new java.io.File(w_file.getText().trim()).isFile()) greska = "Datoteka ne postoji !";
		if (greska != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(greska));
			return null;
		}
		String[] par = par(11);
		// The date is turned into the yyyy-mm-dd form that java.sql.Date.toString gives, because
		// start reads it back with java.sql.Date.valueOf.
		par[7] = new java.sql.Date(((Date) w_datpri.getValue()).getTime()).toString();
		par[8] = w_sifpart.getText().trim();
		par[9] = w_formula.getText().trim();
		par[10] = w_file.getText().trim();
		return par;
	}

	protected ProgressBean posao() {
		return new Prihvat();
	}

	/** The reading of the file, off the Swing thread. */
	public static class Prihvat implements ProgressBean {
		/**
		 * Only one listener is kept; a second registration replaces the first.
		 */
		private PropertyChangeListener listener;
		private volatile boolean cancelled;
		private double status;

		public void addPropertyChangeListener(PropertyChangeListener pcl) {
			listener = pcl;
		}

		public void cancel() {
			cancelled = true;
		}

		public double getStatus() {
			return status;
		}

		/**
		 * Sends an event named ime with v as the new value: records (line count), value (lines
		 * done), list (an article not found), kraj, cancelled or greska.
		 */
		private void javi(String ime, Object v) {
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, ime, null, v));
		}

		/**
		 * Runs the query with the values bound in order and returns the first column of the first
		 * row as an int, or 0 when there is no row; a SQL NULL also reads as 0 through getInt.
		 */
		private static int sifra(Connection con, String sql, Object... v) throws Exception {
			PreparedStatement st = con.prepareStatement(sql);
			for (int i = 0; i < v.length; i++)
				st.setObject(i + 1, v[i]);
			ResultSet rs = st.executeQuery();
			int r = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			st.close();
			return r;
		}

		/** An amount as a price list writes it: 1.234,56 or 1234.56. */
		static double broj(String v) {
			String t = v.trim();
			// When a comma is present the dots are thousands separators and are removed before the
			// comma becomes the decimal point, so 1.234,56 gives 1234.56 and 12,5 gives 12.5;
			// without a comma the text is parsed as it stands.
			if (t.indexOf(',') >= 0) t = t.replace(".", "").replace(',', '.');
			return MyDouble.parseDouble(t);
		}

		/** args[7] the date (yyyy-mm-dd), [8] the supplier, [9] the setting of the columns, [10] the file. */
		public void start(String[] a) {
			cancelled = false;
			Connection con = IniXml.getConnection();
			int pod = Fun.Str2Int(a[0]), trg = Fun.Str2Int(a[3]), god = Fun.Str2Int(a[4]), sifpart = Fun.Str2Int(a[8]);
			java.sql.Date datum = java.sql.Date.valueOf(a[7]);
			try {
				String[] stupci = Fun.GetCheck(con, a[0], "Mp25p13", a[9]).split(";");
				List<String> redovi = new ArrayList<String>();
				BufferedReader in = new BufferedReader(new FileReader(a[10]));
				String s;
				// All non-blank lines are read before any database work so that the total used for
				// progress is known.
				while ((s = in.readLine()) != null)
					if (s.trim().length() > 0) redovi.add(s);
				in.close();
				javi("records", new Long(redovi.size()));
				// Autocommit is off so that the header and its rows are committed or rolled back
				// together; the finally block turns it back on.
				con.setAutoCommit(false);
				// The next price list number within the company, store and year, or 1 when there
				// is none yet.
				int bropri = sifra(con, "select coalesce(max(bropri), 0) + 1 from cc_tprigla_mp where poduzece = ? and siftrg = ? and godpri = ?",
						pod, trg, god);
				PreparedStatement gl = con.prepareStatement("insert into cc_tprigla_mp (poduzece, siftrg, godpri, bropri, brstapri, datpri,"
						+ " sifpart, komentar, sifprom, sysdat, status, kor_ime) values (?, ?, ?, ?, 0, ?, ?, ?, 0, current_date, 0, ?)");
				gl.setInt(1, pod);
				gl.setInt(2, trg);
				gl.setInt(3, god);
				gl.setInt(4, bropri);
				gl.setDate(5, datum);
				gl.setInt(6, sifpart);
				gl.setString(7, "Usporedba - " + new java.io.File(a[10]).getName());
				gl.setString(8, a[6]);
				gl.executeUpdate();
				gl.close();
				PreparedStatement st = con.prepareStatement("insert into cc_tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri,"
						+ " sifart, sifpart, kolicina, formula, fakcije, fakrab, ozrab, jfakvrije, jrabat, jnabvrije, sifoper)"
						+ " values (?, ?, ?, ?, ?, ?, ?, ?, 1, 0, ?, ?, 'P', ?, ?, ?, ?)");
				int brstapri = 0;
				long i = 0;
				for (String red : redovi) {
					if (cancelled) break;
					// The appended space keeps a trailing empty field that split would otherwise
					// drop: a;b; gives three parts, and the last one trims to blank.
					String[] p = (red + " ").split(";");
					String dobart = "", barcod = "", nazart = "";
					// nabcije stays -1 unless a NABCIJE column is read; a value read there sets
					// the net price instead of the one worked out from the discount.
					double fakcije = 0, rabat = 0, nabcije = -1;
					// Fields are matched to the layout by position, so extra fields are ignored
					// and missing ones keep their defaults.
					for (int k = 0; k < stupci.length && k < p.length; k++) {
						String v = p[k].trim(), st1 = stupci[k].trim();
						if (st1.equals("DOBART")) dobart = v;
						if (st1.equals("BARCOD")) barcod = v;
						if (st1.equals("NAZART")) nazart = v;
						if (st1.equals("FAKCIJE")) fakcije = broj(v);
						if (st1.equals("RABAT")) rabat = broj(v.replace("%", ""));
						if (st1.equals("NABCIJE")) nabcije = broj(v);
					}
					// The supplier's own code is tried first, and the bar code only when that
					// finds nothing.
					int sifart = dobart.length() == 0 ? 0
							: sifra(con, "select sifart from tdobart_mp where poduzece = ? and sifpart = ? and trim(dobart) = ?", pod, sifpart, dobart);
					if (sifart == 0 && barcod.length() > 0)
						sifart = sifra(con, "select sifart from tbarcod where poduzece = ? and trim(barcode) = ?", pod, barcod);
					if (sifart == 0) {
						javi("list", "Nema artikla " + dobart + " " + barcod + " " + nazart + "\n");
					} else {
						// The discount amount comes from the percent: fakcije 10 and rabat 15 give
						// jrabat 1.5 and, without NABCIJE, jnabvrije 8.5.
						double jrabat = fakcije * rabat / 100.;
						st.setInt(1, pod);
						st.setInt(2, trg);
						st.setInt(3, god);
						st.setDate(4, datum);
						st.setInt(5, bropri);
						// Row numbers count only the rows inserted, so they stay consecutive when
						// lines are skipped.
						st.setInt(6, ++brstapri);
						st.setInt(7, sifart);
						st.setInt(8, sifpart);
						st.setDouble(9, fakcije);
						st.setDouble(10, rabat);
						st.setDouble(11, fakcije);
						st.setDouble(12, jrabat);
						st.setDouble(13, nabcije >= 0 ? nabcije : fakcije - jrabat);
						st.setString(14, a[6]);
						st.executeUpdate();
					}
					// Progress counts every line read, whether its article was found or not.
					status = (double) ++i / redovi.size();
					javi("value", new Long(i));
				}
				st.close();
				// A cancelled run writes nothing, not even the header.
				if (cancelled) {
					con.rollback();
					javi("cancelled", new Long(i));
				} else {
					con.commit();
					javi("kraj", "cjenik " + bropri + ", stavki " + brstapri);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure undoes the whole price list; an error during the rollback itself is
				// ignored.
				try {
					con.rollback();
				} catch (Exception e1) {
				}
				javi("greska", "Gre\u0161ka: " + e.getMessage());
			} finally {
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}
			}
		}
	}

	public static void main(String[] args) {
		try {
			new Mp25p17(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
