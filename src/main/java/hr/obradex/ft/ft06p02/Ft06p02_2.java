/*
 * Lists the appointments of one day, ordered by hour and then device, with device and user names
 * joined in. The date field is read on every refresh, and the show button triggers that refresh.
 */
package hr.obradex.ft.ft06p02;

import hr.obradex.sk.SkLista;
import hr.obradex.util.Fun;

import java.awt.FlowLayout;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Terminski plan (rezervacije) na dan - skra}eni: termini dana (f_termin) po satu, sa spravom,
 * korisnikom, trajanjem i opisom.
 */
public class Ft06p02_2 extends SkLista {

	/**
	 * Starts with today's date in the default format of Fun.FormatDate.
	 */
	public JTextField w_datum = new JTextField(10);

	public Ft06p02_2(String[] args) {
		super(args, "Terminski plan (rezervacije) na dan - skra}eni", "Sat", "Sprava", "Naziv sprave", "Korisnik",
				"Naziv korisnika", "Trajanje", "Opis", "Termin");
		w_datum.setText(Fun.FormatDate(new Date()));
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(new JLabel("Datum :"));
		p.add(w_datum);
		JButton wprikazi = new JButton(Fun.Convert("Prika`i"));
		wprikazi.addActionListener(e -> osvjezi());
		p.add(wprikazi);
		// gore is the inherited top panel, so the date row sits above the list.
		gore.add(p);
		prikazi(900, 500, 50, 50, 150, 60, 200, 60, 200, 60);
	}

	public Vector getFileStats() {
		// An unreadable date returns an empty list with a message instead of running the query.
		Date d = Fun.Str2DateOrNull(w_datum.getText(), null);
		if (d == null) {
			poruka.setText(Fun.Convert("Upi{ite datum"));
			return new Vector();
		}
		poruka.setText(" ");
		// The date is bound as a java.sql.Date, so only appointments on that day match. Left joins
		// keep appointments whose device or user is missing from the code tables.
		return citaj("select t1.sat, t1.sifsp, t3.naziv, t1.sifpart, t2.nazpart1, t1.trajanje, t1.opis, t1.slog_id from f_termin t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join f_tsprave t3 on t3.poduzece = t1.poduzece and t3.sifsp = t1.sifsp"
				+ " where t1.poduzece = ? and t1.datum = ? order by t1.sat, t1.sifsp", Integer.valueOf(w_poduzece), new java.sql.Date(d.getTime()));
	}

	public static void main(String[] args) {
		new Ft06p02_2(args);
	}
}
