/*
 * Writes a price transfer file for one scale of the current store and opens a PLU listing for that
 * scale, on a form built with the inherited broj, polje, gumb and poruka helpers. prenesi first
 * reads the scale's path from tvage, then decides the output file, then streams the scale's PLU
 * rows joined to articles and store prices, skipping rows without a price. The session values
 * p_poduzece and p_trgovina and the connection con come from the base class. The last file written
 * stays in datoteka.
 */
package hr.obradex.mpvp.mp43p02;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

/**
 * Prijenos cijena na vage: za vagu trgovine (tvage) pise prijenosnu datoteku s PLU-ovima vage
 * (tvage_plu) i cijenama trgovine (tcijene.cijena1) u stazu vage (tvage.path: mapa ili datoteka),
 * koju program vage (EUROBIL-SUNECO, DIGITRON, METTLER) ucitava; i spisak PLU-ova vage (Mp43p02_5).
 * Datoteka: prvi redak tip vage, trgovina i vaga, zatim redak po PLU-u s poljima odvojenim s ';':
 * PLU, sifra artikla, naziv (najvise 24 znaka), cijena s dvije decimale i jedinica mjere.
 */
public class Mp43p02 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	public static final String[] TIPOVI = { "EUROBIL-SUNECO", "DIGITRON", "METTLER" };
	JFormattedTextField w_sifvaga;
	JComboBox<String> w_tip = new JComboBox<String>(TIPOVI);
	public File datoteka;

	public Mp43p02(String[] args) {
		super("Prijenos cijena na vage", "Mp43p02", args);
		w_sifvaga = broj("Vaga", 1, 4);
		polje("Tip vage", w_tip);
		gumb("Prijenos", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prenesi();
			}
		});
		gumb("Spisak PLU", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The listing receives the seven session values plus the scale code from the form
				// as slot 7.
				new Mp43p02_5().main(new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
						String.valueOf(vrijednost(w_sifvaga)) });
			}
		});
	}

	/** Pise prijenosnu datoteku vage; vraca broj prenesenih PLU-ova (-1 kad prijenos nije uspio). */
	public int prenesi() {
		// -1 is returned for a missing scale, an empty path or a failure before the header line;
		// after the header, n counts written rows, so a later error returns the count written so
		// far.
		int n = -1;
		try {
			PreparedStatement st = con.prepareStatement("select naziv_vage, path from tvage where poduzece = ? and siftrg = ?"
					+ " and sifvaga = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_trgovina));
			st.setInt(3, (int) vrijednost(w_sifvaga));
			ResultSet rs = st.executeQuery();
			if (!rs.next()) {
				poruka("Vaga ne postoji !", true);
				return -1;
			}
			String staza = Fun.myGetString(rs, "path").trim();
			rs.close();
			st.close();
			// An empty path is rejected here, because new File("") would not name a usable target.
			if (staza.length() == 0) {
				poruka("Vaga nema stazu za prijenos !", true);
				return -1;
			}
			String tip = String.valueOf(w_tip.getSelectedItem());
			datoteka = new File(staza);
			// For a directory the file name is built from the scale code and the chosen type,
			// lowercased with '-' turned into '_'; any other path is used as the file itself.
			if (datoteka.isDirectory())
				datoteka = new File(datoteka, "plu_" + vrijednost(w_sifvaga) + "_" + tip.toLowerCase().replace('-', '_') + ".txt");
			// A non-blank opis takes priority over the article name; the left joins keep PLUs that
			// lack an article or price row, and the loop then drops the ones without a price.
			st = con.prepareStatement("select t1.plu, t1.sifart, coalesce(nullif(trim(t1.opis), ''), t2.nazart) as naziv,"
					+ " t2.jmjere, t3.cijena1 from tvage_plu t1 left join tartikli t2 on t2.poduzece = t1.poduzece"
					+ " and t2.sifart = t1.sifart left join tcijene t3 on t3.poduzece = t1.poduzece and t3.siftrg = t1.siftrg"
					+ " and t3.sifart = t1.sifart where t1.poduzece = ? and t1.siftrg = ? and t1.sifvaga = ? order by t1.plu");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_trgovina));
			st.setInt(3, (int) vrijednost(w_sifvaga));
			rs = st.executeQuery();
			// Locale.ROOT forces '.' as the decimal separator whatever the default locale is, so
			// 12.5 is written as "12.50".
			DecimalFormat f = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
			// FileOutputStream truncates an existing file. Lines are written in Cp1250 and end
			// with CRLF.
			Writer out = new OutputStreamWriter(new FileOutputStream(datoteka), "Cp1250");
			out.write(tip + ";" + p_trgovina + ";" + vrijednost(w_sifvaga) + "\r\n");
			n = 0;
			while (rs.next()) {
				if (rs.getObject("cijena1") == null)
					continue;
				// Semicolons in the name become commas so they cannot split fields; the trimmed
				// name is then cut to 24 characters.
				String naziv = Fun.myGetString(rs, "naziv").trim().replace(';', ',');
				out.write(Fun.myGetString(rs, "plu").trim() + ";" + rs.getInt("sifart") + ";"
						+ (naziv.length() > 24 ? naziv.substring(0, 24) : naziv) + ";" + f.format(rs.getDouble("cijena1")) + ";"
						+ Fun.myGetString(rs, "jmjere").trim() + "\r\n");
				n++;
			}
			out.close();
			rs.close();
			st.close();
			poruka("Preneseno PLU-ova: " + n + " (" + datoteka.getName() + ")", false);
		} catch (Exception e) {
			e.printStackTrace();
			poruka("Gre{ka kod prijenosa: " + e.getMessage(), true);
		}
		return n;
	}

	public static void main(String[] args) {
		new Mp43p02(args).prikazi();
	}
}
