/*
 * Shows the entries of the users' service cards and adds a new entry from the fields above the
 * list. upisi reads the number fields, requires a non-zero user and device, and inserts a row with
 * today's date and the user's next ordinal. It then reloads the list and clears only the
 * description, so the codes stay for the next entry. The static sql_where is added to the list
 * query. The Card and Comment buttons pass values from the selected row to their parts.
 */
package hr.obradex.ft.ft03p01;

import hr.obradex.sk.SkLista;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Kartica korisnika (f_tkart): usluge koje su korisnici koristili - datum, sprava-usluga, radnik,
 * vrsta pla}anja, iznos, trajanje i opis; novi zapis se upisuje s polja iznad liste. Tra`enje
 * (Ft03p01_6: sql_where po korisniku), ispis kartice odabranog korisnika (Ft03p01_5) i komentar
 * korisnika (Ft03p01_komentar, args[8] korisnik, [9] sprava).
 */
public class Ft03p01 extends SkLista {

	/**
	 * Added verbatim after the company condition in getFileStats, so it must be empty or begin
	 * with its own connective such as " and ...". Being static, it applies to the query of every
	 * open instance.
	 */
	public static String sql_where = "";
	public JFormattedTextField w_sifpart, w_sifsp, w_sifrax, w_sifplac, w_iznos, w_trajanje;
	public JTextField w_opis = new JTextField(30);

	public Ft03p01(String[] args) {
		super(args, "Kartica korisnika", "Korisnik", "Naziv korisnika", "Datum", "Rb.", "Sprava", "Naziv sprave", "Radnik",
				"Pla}anje", "Iznos", "Trajanje", "Opis", "Operater");
		DecimalFormat cijeli = new DecimalFormat("#####0");
		w_sifpart = polje(cijeli, 6);
		w_sifsp = polje(cijeli, 4);
		w_sifrax = polje(cijeli, 4);
		w_sifplac = polje(cijeli, 3);
		w_iznos = polje(new DecimalFormat("#,##0.00"), 8);
		w_trajanje = polje(cijeli, 4);
		JPanel r1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		r1.add(new JLabel("Korisnik :"));
		r1.add(w_sifpart);
		r1.add(new Tpartner_Combo(w_sifpart, 15, w_poduzece));
		r1.add(new JLabel("Sprava :"));
		r1.add(w_sifsp);
		// Integer.parseInt throws here when the company code is not numeric, and the window is
		// then not built.
		r1.add(new F_Tsprave_Combo(w_sifsp, 15, Integer.parseInt(w_poduzece)));
		JPanel r2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		r2.add(new JLabel("Radnik :"));
		r2.add(w_sifrax);
		r2.add(new JLabel(Fun.Convert("Pla}anje :")));
		r2.add(w_sifplac);
		r2.add(new JLabel("Iznos :"));
		r2.add(w_iznos);
		r2.add(new JLabel("Trajanje (min) :"));
		r2.add(w_trajanje);
		r2.add(new JLabel("Opis :"));
		r2.add(w_opis);
		JPanel unos = new JPanel();
		unos.setLayout(new BoxLayout(unos, BoxLayout.Y_AXIS));
		unos.add(r1);
		unos.add(r2);
		gore.add(unos);
		gumb("Upi{i", e -> upisi());
		gumb("Kartica", e -> {
			Object s = odabrano(0, "Selektiraj korisnika");
			if (s == null || !autoriziran("Ft03p01_5")) return;
			String[] par = par(9);
			par[7] = s.toString();
			new Ft03p01_5().main(par);
		});
		gumb("Komentar", e -> {
			int r = jt.getSelectedRow();
			if (odabrano(0, "Selektiraj korisnika") == null) return;
			String[] par = par(12);
			// Column 0 holds the user and column 4 the device, in the order of the list query.
			par[8] = jt.getValueAt(r, 0).toString();
			par[9] = jt.getValueAt(r, 4).toString();
			Ft03p01_komentar.main(par);
		});
		gumb("Tra`i", e -> Ft03p01_6.main(par(9), this));
		gumb("Osvje`i", e -> osvjezi());
		prikazi(1100, 600, 60, 200, 80, 40, 50, 150, 50, 60, 80, 60, 200, 80);
	}

	/**
	 * Each field starts at 0, so broj returns 0 until a value is typed, and upisi treats that as a
	 * missing user or device.
	 */
	private JFormattedTextField polje(DecimalFormat f, int dulj) {
		JFormattedTextField t = new JFormattedTextField(f);
		t.setValue(Integer.valueOf(0));
		t.setColumns(dulj);
		return t;
	}

	/**
	 * commitEdit turns the typed text into the field's value. If the text does not parse, the
	 * exception is swallowed and the last committed value is kept. A null value counts as 0. The
	 * callers cast to int, which drops any fraction.
	 */
	private double broj(JFormattedTextField f) {
		try {
			f.commitEdit();
		} catch (Exception e) {
		}
		return f.getValue() == null ? 0 : ((Number) f.getValue()).doubleValue();
	}

	/** A new entry of the card: today, the user's next number, the operator. */
	void upisi() {
		poruka.setForeground(Color.red);
		int sifpart = (int) broj(w_sifpart), sifsp = (int) broj(w_sifsp);
		if (sifpart == 0) {
			poruka.setText(Fun.Convert("Upi{ite korisnika"));
			return;
		}
		if (sifsp == 0) {
			poruka.setText(Fun.Convert("Upi{ite spravu-uslugu"));
			return;
		}
		try {
			// The subquery numbers entries per company and user across all dates: a user with
			// entries 1 to 3 gets 4, and a user's first entry gets 1. status and iznos2 are always
			// written as 0.
			PreparedStatement ps = con.prepareStatement("insert into f_tkart (poduzece, sifpart, datum, redbr, oper, opis, status, sifsp,"
					+ " iznos, iznos2, trajanje, sifrax, sifplac) values (?, ?, current_date,"
					+ " (select coalesce(max(redbr), 0) + 1 from f_tkart where poduzece = ? and sifpart = ?), ?, ?, 0, ?, ?, 0, ?, ?, ?)");
			ps.setInt(1, Integer.parseInt(w_poduzece));
			ps.setInt(2, sifpart);
			ps.setInt(3, Integer.parseInt(w_poduzece));
			ps.setInt(4, sifpart);
			ps.setString(5, w_operater);
			ps.setString(6, w_opis.getText().trim());
			ps.setInt(7, sifsp);
			ps.setDouble(8, broj(w_iznos));
			ps.setInt(9, (int) broj(w_trajanje));
			ps.setInt(10, (int) broj(w_sifrax));
			ps.setInt(11, (int) broj(w_sifplac));
			ps.executeUpdate();
			ps.close();
			// The list is reloaded before the description is cleared, and the user and device
			// codes stay in their fields.
			osvjezi();
			w_opis.setText("");
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Upisano na karticu korisnika ") + sifpart);
		} catch (Exception ex) {
			// On failure the message goes to the label, which upisi set to red at its start, and
			// the fields keep what was typed.
			ex.printStackTrace();
			poruka.setText(String.valueOf(ex.getMessage()));
		}
	}

	public Vector getFileStats() {
		// Newest dates come first, and within a day the highest ordinal comes first.
		return citaj("select t1.sifpart, t2.nazpart1, t1.datum, t1.redbr, t1.sifsp, t3.naziv, t1.sifrax, t1.sifplac, t1.iznos, t1.trajanje,"
				+ " t1.opis, t1.oper from f_tkart t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join f_tsprave t3 on t3.poduzece = t1.poduzece and t3.sifsp = t1.sifsp where t1.poduzece = ?" + sql_where
				+ " order by t1.datum desc, t2.nazpart1, t1.redbr desc", Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ft03p01(args);
	}
}
