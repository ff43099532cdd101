package hr.obradex.oa.oa10p01;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;
import hr.obradex.util.O_Tvrtem_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unos temeljnice: the items of a fixed asset voucher of the year (o_tstavka, a kind vrtem and a
 * number brtem): each a line redbrsta of an asset (o_tosa) with its kind of movement, date, the
 * purchase, revaluation and depreciation values and the quantity it moves, its account, cost unit,
 * depreciation group and rate, partner and note. The voucher is chosen at the top (Nova gives the
 * next number of its kind) and printed with Oa10p01_101.
 */
public class Oa10p01 extends OsSifarnik {

	JFormattedTextField w_vrtem;
	JFormattedTextField w_brtem;

	public Oa10p01(String[] args) {
		super(args, "Unos temeljnice", "o_tstavka", 1,
				new String[] { "redbrsta", "sifosa", "sifprom", "datprom", "nabvri", "revvri", "amovri", "kolicina",
						"konto", "orgj", "sifgrup", "gstopa", "sifpart", "napomena" },
				"nnndiiiisnnins", new String[] { "Red.br.", "[ifra OSA", "[ifra prometa", "Datum prometa",
						"Nabavna vrij.", "Revalorizacija", "Amortizacija", "Koli~ina", "Konto", "Org. jedinica",
						"Amort. grupa", "Stopa", "Partner", "Napomena" });
		w_vrtem = new JFormattedTextField(new DecimalFormat("####0"));
		w_vrtem.setValue(Long.valueOf(1));
		w_vrtem.setColumns(4);
		w_brtem = new JFormattedTextField(new DecimalFormat("#########0"));
		w_brtem.setValue(Long.valueOf(1));
		w_brtem.setColumns(8);
		// The fixed values are read back by position (1 is vrtem, 2 is brtem) in temeljnica and
		// the print, so these three calls must stay in this order.
		fiksno("godina", Integer.valueOf(Fun.Str2Int(w_godina)));
		// Voucher 1 of kind 1 is shown at the start, the same as the values the fields at the top
		// start with.
		fiksno("vrtem", Integer.valueOf(1));
		fiksno("brtem", Integer.valueOf(1));
		JPanel t = new JPanel(new FlowLayout(FlowLayout.LEFT));
		t.add(new JLabel("Vrsta temeljnice"));
		t.add(w_vrtem);
		t.add(new O_Tvrtem_Combo(w_vrtem, 20, w_poduzece));
		t.add(new JLabel("Broj temeljnice"));
		t.add(w_brtem);
		JButton prikaz = new JButton(Fun.Convert("Prika`i"));
		prikaz.addActionListener(e -> temeljnica());
		t.add(prikaz);
		JButton nova = new JButton("Nova");
		nova.addActionListener(e -> nova());
		t.add(nova);
		gore.add(t, BorderLayout.NORTH);
		gumb("[tampa", e -> {
			// The print first takes the voucher from the fields at the top, so it prints what is
			// typed there even where Prika`i was not pressed.
			temeljnica();
			if (autoriziran("Oa10p01_101")) {
				String[] par = par(9);
				par[7] = fiksneVrijednosti.get(1).toString();
				par[8] = fiksneVrijednosti.get(2).toString();
				Oa10p01_101.main(par);
			}
		});
		prikazi(1100, 600, 50, 70, 60, 80, 90, 90, 90, 60, 70, 60, 60, 50, 60, 150);
	}

	/** The voucher of the fields at the top becomes the one shown and written. */
	private void temeljnica() {
		// Everything but digits is dropped before the number is read, so a value shown with
		// separators, e.g. "1.234", gives 1234.
		fiksneVrijednosti.set(1, Integer.valueOf(Fun.Str2Int(w_vrtem.getText().replaceAll("[^0-9]", ""))));
		fiksneVrijednosti.set(2, Integer.valueOf(Fun.Str2Int(w_brtem.getText().replaceAll("[^0-9]", ""))));
		osvjezi();
		poruka.setText(" ");
	}

	/** The next number of the kind of voucher in the year, empty. */
	private void nova() {
		try {
			// The next number is counted per company, year and kind; where the kind has no
			// vouchers yet the result is 1.
			PreparedStatement ps = con.prepareStatement(
					"select coalesce(max(brtem), 0) + 1 from o_tstavka where poduzece = ? and godina = ? and vrtem = ?");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, Fun.Str2Int(w_vrtem.getText().replaceAll("[^0-9]", "")));
			ResultSet rs = ps.executeQuery();
			// An aggregate with no group always returns one row, so the result of next is not
			// checked.
			rs.next();
			w_brtem.setValue(Long.valueOf(rs.getLong(1)));
			rs.close();
			ps.close();
			temeljnica();
			polja[0].setText("1");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	protected boolean kontrola() {
		if (!super.kontrola())
			return false;
		String greska = null;
		try {
			// Kind or number 0 counts as not chosen; the opening voucher of Oa12p01_2 has kind 0,
			// so its items cannot be entered here.
			if (Fun.Str2Int(String.valueOf(fiksneVrijednosti.get(1))) == 0
					|| Fun.Str2Int(String.valueOf(fiksneVrijednosti.get(2))) == 0)
				greska = "Odaberi vrstu i broj temeljnice (Prika`i)";
			else if (polja[3].getText().trim().length() == 0)
				greska = "Unesi datum prometa";
			else {
				PreparedStatement ps = con.prepareStatement("select 1 from o_tosa where poduzece = ? and sifosa = ?");
				ps.setInt(1, Fun.Str2Int(w_poduzece));
				// The asset code must exist in o_tosa for the company, or the line is refused.
				ps.setLong(2, ((Number) vrijednost(1)).longValue());
				ResultSet rs = ps.executeQuery();
				if (!rs.next())
					greska = "OSA ne postoji !";
				rs.close();
				ps.close();
			}
		} catch (Exception e) {
			// A database error also blocks the line and shows its message.
			greska = String.valueOf(e.getMessage());
		}
		if (greska != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(greska));
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
		new Oa10p01(args);
	}
}
