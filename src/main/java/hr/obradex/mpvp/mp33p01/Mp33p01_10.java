/*
 * Prints a shop's stock for the current company, shop and year, limited by article, tax and
 * goods-group bounds, and can also export stock to CSV. The print button runs stampa, which
 * queries tzalihe_mp joined to tartikli and writes one Mp30Lista row per article plus a total
 * line. The CSV button asks for a file and passes argumenti's fixed 27-slot array to
 * Mp33p01_20ALL, reporting its boolean result. The p_ context fields and con are inherited from
 * Mp30Forma.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Stampa stanja zaliha (iz Mp33p01): stanje trgovine po artiklima u zadanim granicama artikla,
 * poreza i robne grupe (PDF), ili export stanja svih fiskalnih trgovina u CSV (Mp33p01_20ALL).
 */
public class Mp33p01_10 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults span the full ranges (articles 0 to 999999999, tax and group 0 to 9999), so an
	 * untouched form selects everything.
	 */
	JFormattedTextField w_sifartod, w_sifartdo, w_sifporod, w_sifpordo, w_robod, w_robdo;
	JCheckBox b_samo_kol, b_nazart;
	/**
	 * Stays as it was until stampa completes; then holds the name returned by Mp30Lista.zatvori.
	 */
	public String sNameOfPdf = "";

	public Mp33p01_10(String[] args) {
		super("[tampa stanja zaliha", "Mp33p01_10", args);
		w_sifartod = broj("Od artikla", 0, 9);
		w_sifartdo = broj("Do artikla", 999999999, 9);
		w_sifporod = broj("Od poreza", 0, 4);
		w_sifpordo = broj("Do poreza", 9999, 4);
		w_robod = broj("Od robne grupe", 0, 4);
		w_robdo = broj("Do robne grupe", 9999, 4);
		b_samo_kol = kvacica("Samo artikli s koli~inom", true);
		b_nazart = kvacica("Sort po nazivu artikla", false);
		gumb("[tampa", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampa();
			}
		});
		gumb("CSV sve trgovine", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog fd = new FileDialog(Mp33p01_10.this, "CSV", FileDialog.SAVE);
				fd.setFile("Stanje_zaliha.csv");
				fd.setVisible(true);
				// FileDialog is modal, so this runs after the dialog closes; a null file name
				// means the user cancelled and nothing is exported.
				if (fd.getFile() == null) return;
				if (new Mp33p01_20ALL().main(argumenti(fd.getDirectory() + fd.getFile())))
					poruka("Podaci exportirani !", false);
				else
					poruka("Gre{ka kod exporta podataka !", true);
			}
		});
	}

	/** Argumenti za Mp33p01_20ALL: granice, samo s kolicinom, redoslijed, iznos i kolicina, datoteka. */
	String[] argumenti(String datoteka) {
		// Positions are fixed: 0-6 context, 7-12 bounds, 13 the quantity flag as 1 or 0, 14 the
		// sort column, 15-18 four wide-open bounds, 19 the file, 20 empty, 21-26 three 0..9999
		// pairs. s has exactly 27 entries, and arraycopy throws if it grows past a.
		String[] a = new String[27];
		String[] s = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
				"" + vrijednost(w_sifartod), "" + vrijednost(w_sifartdo), "" + vrijednost(w_sifporod), "" + vrijednost(w_sifpordo),
				"" + vrijednost(w_robod), "" + vrijednost(w_robdo), b_samo_kol.isSelected() ? "1" : "0",
				b_nazart.isSelected() ? "nazart" : "sifart", "-999999999999", "999999999999", "-999999999999", "999999999999",
				datoteka, "", "0", "9999", "0", "9999", "0", "9999" };
		System.arraycopy(s, 0, a, 0, s.length);
		return a;
	}

	void stampa() {
		try {
			// Price is the highest cijena1 in tcijene for the same company, shop and article, or 0
			// if there is none. Tax and group are coalesced to 0, so articles without them pass
			// only when the lower bound is 0. The quantity filter and the sort are appended as
			// text, so the checkbox state at click time decides the SQL.
			String sql = "select t1.sifart, t2.nazart, t2.jmjere, t1.kolzal, t1.vrizal, t1.zadulaz, t1.zadizlaz,"
					+ " coalesce((select max(t3.cijena1) from tcijene t3 where t3.poduzece = t1.poduzece and t3.siftrg = t1.siftrg"
					+ " and t3.sifart = t1.sifart), 0) as cijena"
					+ " from tzalihe_mp t1, tartikli t2 where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ?"
					+ " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart and t1.sifart between ? and ?"
					+ " and coalesce(t2.sifpor, 0) between ? and ? and coalesce(t2.sifrogr, 0) between ? and ?"
					+ (b_samo_kol.isSelected() ? " and t1.kolzal <> 0" : "")
					+ (b_nazart.isSelected() ? " order by t2.nazart" : " order by t1.sifart");
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_trgovina));
			st.setInt(3, Fun.Str2Int(p_godina));
			st.setLong(4, vrijednost(w_sifartod));
			st.setLong(5, vrijednost(w_sifartdo));
			st.setLong(6, vrijednost(w_sifporod));
			st.setLong(7, vrijednost(w_sifpordo));
			st.setLong(8, vrijednost(w_robod));
			st.setLong(9, vrijednost(w_robdo));
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Stanje_zaliha_", false, "STANJE ZALIHA");
			l.redak(Fun.Convert("Trgovina: ") + p_trgovina + " " + Fun.naziv_trgovine(con, p_poduzece, p_trgovina)
					+ Fun.Convert("   Godina: ") + p_godina);
			l.tablica(new String[] { Fun.Convert("[ifra"), "Naziv artikla", "JM", Fun.Convert("Koli~ina"), "Cijena",
					"Vrijednost", "Zadnji ulaz", "Zadnji izlaz" }, new float[] { 8, 34, 5, 10, 10, 12, 10, 10 });
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			double ukupno = 0;
			int n = 0;
			// Vrijednost shows the stored vrizal rather than quantity times price, and ukupno sums
			// that column; rows with 10.50 and 4.25 give 14.75.
			while (rs.next()) {
				l.red(rs.getInt("sifart"), Fun.myGetString(rs, "nazart"), Fun.myGetString(rs, "jmjere"),
						Mp30Lista.KOLICINA.format(rs.getDouble("kolzal")), rs.getDouble("cijena"), rs.getDouble("vrizal"),
						rs.getDate("zadulaz") == null ? "" : df.format(rs.getDate("zadulaz")),
						rs.getDate("zadizlaz") == null ? "" : df.format(rs.getDate("zadizlaz")));
				ukupno += rs.getDouble("vrizal");
				n++;
			}
			rs.close();
			st.close();
			// With no matching rows this still prints a total line showing 0 articles and 0.
			l.zbroj("", Fun.Convert("Ukupno artikala: ") + n, "", "", "", ukupno, "", "");
			sNameOfPdf = l.zatvori();
			poruka(" ", false);
		} catch (Exception e) {
			e.printStackTrace();
			poruka("Gre{ka kod {tampe: " + e.getMessage(), true);
		}
	}

	public static void main(String[] args) {
		new Mp33p01_10(args).prikazi();
	}
}
