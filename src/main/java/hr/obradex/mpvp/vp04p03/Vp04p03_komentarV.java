/*
 * Builds a panel of up to 20 labelled text areas. Labels and area heights come from the tkomentar
 * rows for the program code in par[7]. Each area is filled from a matching "label : value" line of
 * an existing comment text, or else from that row's default value. The constructor only sets
 * placeholders, so every public field is non-null before kreiraj_ekran runs. kreiraj_ekran then
 * swaps in the real components through postavi, so callers should read lab1..lab20 and
 * w_polje1..w_polje20 after that call.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Komentar forma za ugradnju u ekran (veterinarska evidencija, Vp04p03_50_vet): do 20 polja s
 * nazivima iz tkomentar za program par[7] (npr. "VET-5"), ispunjenih iz teksta komentara u obliku
 * "naziv : vrijednost" po retku, kakav Vp04p03_50_vet slo`i iz lab1..lab20 i w_polje1..w_polje20.
 */
public class Vp04p03_komentarV {

	public JLabel lab1, lab2, lab3, lab4, lab5, lab6, lab7, lab8, lab9, lab10, lab11, lab12, lab13, lab14, lab15, lab16, lab17, lab18, lab19, lab20;
	public JTextArea w_polje1, w_polje2, w_polje3, w_polje4, w_polje5, w_polje6, w_polje7, w_polje8, w_polje9, w_polje10, w_polje11, w_polje12, w_polje13, w_polje14, w_polje15, w_polje16, w_polje17, w_polje18, w_polje19, w_polje20;

	public Vp04p03_komentarV(String[] par, JTextArea w_koment) {
		// Both parameters are unused here.
		postavi(new JLabel[20], new JTextArea[20]);
	}

	/**
	 * Each null slot gets a blank label and a one-line area, so every public field is non-null
	 * when fewer than 20 rows exist or the query fails.
	 */
	private void postavi(JLabel[] l, JTextArea[] a) {
		for (int i = 0; i < 20; i++) {
			if (l[i] == null) l[i] = new JLabel(" ");
			if (a[i] == null) a[i] = new JTextArea(1, 40);
		}
		lab1 = l[0];
		lab2 = l[1];
		lab3 = l[2];
		lab4 = l[3];
		lab5 = l[4];
		lab6 = l[5];
		lab7 = l[6];
		lab8 = l[7];
		lab9 = l[8];
		lab10 = l[9];
		lab11 = l[10];
		lab12 = l[11];
		lab13 = l[12];
		lab14 = l[13];
		lab15 = l[14];
		lab16 = l[15];
		lab17 = l[16];
		lab18 = l[17];
		lab19 = l[18];
		lab20 = l[19];
		w_polje1 = a[0];
		w_polje2 = a[1];
		w_polje3 = a[2];
		w_polje4 = a[3];
		w_polje5 = a[4];
		w_polje6 = a[5];
		w_polje7 = a[6];
		w_polje8 = a[7];
		w_polje9 = a[8];
		w_polje10 = a[9];
		w_polje11 = a[10];
		w_polje12 = a[11];
		w_polje13 = a[12];
		w_polje14 = a[13];
		w_polje15 = a[14];
		w_polje16 = a[15];
		w_polje17 = a[16];
		w_polje18 = a[17];
		w_polje19 = a[18];
		w_polje20 = a[19];
	}

	/** Panel polja programa par[7], vrijednosti iz teksta w_koment; vra}a ga u JScrollPane. */
	public JScrollPane kreiraj_ekran(String[] par, JTextArea w_koment) {
		JLabel[] l = new JLabel[20];
		JTextArea[] a = new JTextArea[20];
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets.top = 3;
		// A null comment area is treated as empty text, so every field falls back to its default
		// value.
		String tekst = w_koment == null ? "" : w_koment.getText();
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement ps = con.prepareStatement("select opis, brredova, vrijednost from tkomentar where poduzece = ? and program = ? order by redni");
			ps.setInt(1, Fun.Str2Int(par[0]));
			ps.setString(2, par[7].trim());
			ResultSet rs = ps.executeQuery();
			int red = 0;
			// Rows beyond the twentieth are ignored. A brredova below 1 counts as 1 line.
			for (int i = 0; i < 20 && rs.next(); i++) {
				int n = Math.max(1, rs.getInt("brredova"));
				l[i] = new JLabel(Fun.myGetString(rs, "opis").trim());
				a[i] = new JTextArea(n, 40);
				String v = vrijednost(tekst, l[i].getText());
				a[i].setText(v != null ? v : Fun.myGetString(rs, "vrijednost"));
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				// Each label goes at the current grid row and its area spans n rows; red then
				// advances by n. For example, heights 1, 3, 1 place the labels at rows 0, 1 and 4.
				c.gridy = red;
				c.gridheight = 1;
				panel.add(l[i], c);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridheight = n;
				panel.add(new JScrollPane(a[i]), c);
				red += n;
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This also runs after a failed query, so the fields then hold whatever was built plus
		// placeholders.
		postavi(l, a);
		return new JScrollPane(panel);
	}

	/** Vrijednost retka "naziv : vrijednost" za naziv, ili null kad ga u tekstu nema. */
	static String vrijednost(String tekst, String naziv) {
		if (naziv.trim().length() == 0) return null;
		for (String r : tekst.split("\n")) {
			// Only the first colon splits a line, so for naziv "Tezina" the line "Tezina : 12:5"
			// yields "12:5". A line starting with a colon never matches, and the first matching
			// line wins.
			int i = r.indexOf(":");
			if (i > 0 && r.substring(0, i).trim().equals(naziv.trim())) return r.substring(i + 1).trim();
		}
		return null;
	}
}
