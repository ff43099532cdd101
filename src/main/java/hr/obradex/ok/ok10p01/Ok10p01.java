package hr.obradex.ok.ok10p01;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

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
 * Temeljnice: the journal of the craftsman (tdnev_ok), one voucher (veza) at a time: its items, each
 * a document of a kind (tkis) with its number, dates, partner, kind of income or expense (tpir, whose
 * income or expense mark the item takes), description and amount. The voucher is chosen at the top
 * (Nova gives the next number under the transfers' 100000) and printed with Ok10p01_100; the items
 * are posted into the books by Ok04p01.
 */
public class Ok10p01 extends OsSifarnik {

	JFormattedTextField w_veza;

	public Ok10p01(String[] args) {
		super(args, "Temeljnice", "tdnev_ok", 1,
				new String[] { "redbr", "brdok", "sifkis", "datdok", "datknj", "sifpart", "sifpir", "opis", "iznos" },
				"nsnddnnsi", new String[] { "Red.br.", "Broj dokumenta", "Isprava", "Datum dokumenta", "Datum knji`enja",
						"Partner", "Prihod / rashod", "Opis", "Iznos" });
		// Digits only with no grouping, so the text can be read back as a number.
		w_veza = new JFormattedTextField(new DecimalFormat("#########0"));
		w_veza.setValue(Long.valueOf(1));
		w_veza.setColumns(8);
		fiksno("godina", Integer.valueOf(Fun.Str2Int(w_godina)));
		// The order of the fiksno calls matters: fiksneVrijednosti index 0 is the year, index 1
		// the voucher, and temeljnica, the print and kontrola all rely on index 1. Voucher 1 is
		// shown until another is chosen.
		fiksno("veza", Integer.valueOf(1));
		JPanel t = new JPanel(new FlowLayout(FlowLayout.LEFT));
		t.add(new JLabel("Temeljnica broj"));
		t.add(w_veza);
		JButton prikaz = new JButton(Fun.Convert("Prika`i"));
		prikaz.addActionListener(e -> temeljnica());
		t.add(prikaz);
		JButton nova = new JButton("Nova");
		nova.addActionListener(e -> nova());
		t.add(nova);
		gore.add(t, BorderLayout.NORTH);
		gumb("[tampa", e -> {
			// Takes the typed voucher first, so the print matches the field and not the last
			// voucher shown.
			temeljnica();
			if (autoriziran("Ok10p01_100")) {
				String[] par = par(9);
				// From and to are the same voucher, so exactly one is printed.
				par[7] = fiksneVrijednosti.get(1).toString();
				par[8] = fiksneVrijednosti.get(1).toString();
				Ok10p01_100.main(par);
			}
		});
		prikazi(1000, 580, 50, 90, 60, 90, 90, 60, 70, 250, 100);
	}

	/** The voucher of the field at the top becomes the one shown and written. */
	private void temeljnica() {
		// Every non-digit of the field is dropped before parsing, e.g. "1.234" gives 1234.
		fiksneVrijednosti.set(1, Integer.valueOf(Fun.Str2Int(w_veza.getText().replaceAll("[^0-9]", ""))));
		osvjezi();
		poruka.setText(" ");
	}

	/** The next voucher number of the year under the transfers' numbers, empty. */
	private void nova() {
		try {
			PreparedStatement ps = con.prepareStatement(
					"select coalesce(max(veza), 0) + 1 from tdnev_ok where poduzece = ? and godina = ? and veza < 100000");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ResultSet rs = ps.executeQuery();
			rs.next();
			w_veza.setValue(Long.valueOf(rs.getLong(1)));
			rs.close();
			ps.close();
			temeljnica();
			// The first item of the new voucher starts at red.br. 1.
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
			// Voucher 0 means none is chosen yet, and nothing is written under it.
			if (Fun.Str2Int(String.valueOf(fiksneVrijednosti.get(1))) == 0)
				greska = "Odaberi temeljnicu (Prika`i)";
			else if (polja[3].getText().trim().length() == 0)
				greska = "Unesi datum dokumenta";
			else {
				PreparedStatement ps = con.prepareStatement("select 1 from tpir where poduzece = ? and godina = ? and sifpir = ?");
				ps.setInt(1, Fun.Str2Int(w_poduzece));
				ps.setInt(2, Fun.Str2Int(w_godina));
				// The kind in column 6 must exist in tpir for this company and year, or the item
				// is refused.
				ps.setLong(3, ((Number) vrijednost(6)).longValue());
				ResultSet rs = ps.executeQuery();
				if (!rs.next())
					greska = "Prihod / rashod ne postoji !";
				rs.close();
				ps.close();
			}
		} catch (Exception e) {
			greska = String.valueOf(e.getMessage());
		}
		if (greska != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(greska));
			return false;
		}
		return true;
	}

	/** Writes the item, then gives it the income or expense mark of its kind. */
	protected void upis() {
		super.upis();
		// The green message is the only sign that super.upis succeeded. On anything else the item
		// is left as it is.
		if (!poruka.getForeground().equals(Color.green.darker()))
			return;
		try {
			// Updates every item of the voucher, not just the one written. Each takes the inpr of
			// its tpir kind, tip becomes 1 where empty and datknj becomes datdok where empty.
			// Items whose kind is not in tpir are not touched.
			PreparedStatement ps = con.prepareStatement("update tdnev_ok t set inpr = p.inpr, tip = coalesce(t.tip, 1),"
					+ " datknj = coalesce(t.datknj, t.datdok) from tpir p where p.poduzece = t.poduzece and p.godina = t.godina"
					+ " and p.sifpir = t.sifpir and t.poduzece = ? and t.godina = ? and t.veza = ?");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setObject(3, fiksneVrijednosti.get(1));
			ps.executeUpdate();
			ps.close();
			osvjezi();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	public static void main(String[] args) {
		new Ok10p01(args);
	}
}
