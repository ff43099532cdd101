/*
 * Reads the file line by line inside one transaction and feeds each item to an SkKnjiga voucher
 * opened on a new voucher number. It commits only when the whole file has been read and at least
 * one item was taken. Any bad line, parse error or database failure rolls everything back, and
 * red, shared with the catch blocks, names the line.
 */
package hr.obradex.sk.sk11p02;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tsimbol_ComboSk;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Prihvat po~etnog stanja iz CSV datoteke: posts the opening items of the customer ledger read from
 * a CSV file (one item a line, fields separated by ';': konto; partner; veza; datum dospije}a;
 * oznaka 1 duguje or 2 potra`uje; iznos; opis; a first line that does not start with a number is a
 * header) as a voucher of the symbol and date given. A wrong line stops it with its number and
 * nothing is posted.
 */
public class Sk11p02 extends SkForma {

	JFormattedTextField w_simbol, w_datumk;
	JTextField w_datoteka = new JTextField(30);

	public Sk11p02(String[] args) {
		super(args, "Prihvat po~etnog stanja iz CSV datoteke", "Prihvati");
		w_simbol = broj(0, 3);
		w_datumk = datum(prviDan());
		JButton wtrazi = new JButton("...");
		wtrazi.addActionListener(e -> {
			JFileChooser fc = new JFileChooser();
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				w_datoteka.setText(fc.getSelectedFile().getPath());
		});
		polje("Datoteka", w_datoteka, wtrazi);
		polje("Simbol", w_simbol, new Tsimbol_ComboSk(w_simbol, 15, p_poduzece));
		polje("Datum knji`enja", w_datumk);
		prikazi();
	}

	protected void akcija() throws Exception {
		File f = new File(w_datoteka.getText().trim());
		if (w_datoteka.getText().trim().length() == 0 || !f.isFile())
			throw new BMException(Fun.Convert("Datoteka ne postoji"));
		int si = (int) broj(w_simbol);
		if (si == 0)
			throw new BMException(Fun.Convert("Unesi simbol"));
		Date datumk = Fun.Str2Date(datum(w_datumk, "datum knji`enja"), dateFormat);
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		con.setAutoCommit(false);
		int red = 0;
		try {
			SkKnjiga k = new SkKnjiga(con, "K", pod, god, oj, si, SkKnjiga.novaTemeljnica(con, "K", pod, god, oj, si),
					datumk);
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			try {
				String linija;
				while ((linija = in.readLine()) != null) {
					red++;
					// Only the first line may be skipped as a header, and only when it does not
					// begin with a digit; a non-numeric line later on fails when it is parsed.
					// Blank lines are skipped anywhere but still counted.
					if (linija.trim().length() == 0 || (red == 1 && !linija.trim().matches("^[0-9].*")))
						continue;
					String[] p = linija.split(";", -1);
					if (p.length < 6)
						throw new BMException(Fun.Convert("Red " + red + ": premalo polja"));
					// The due date is tried in the program's date format first and then as
					// dd.MM.yyyy, so either spelling is accepted.
					Date datumd = Fun.Str2DateOrNull(p[3].trim(), dateFormat);
					if (datumd == null)
						datumd = Fun.Str2DateOrNull(p[3].trim(), "dd.MM.yyyy");
					// The side is parsed before the date is checked, so a non-numeric side is
					// reported as a wrong number rather than as a wrong date or side.
					int oznaka = Integer.parseInt(p[4].trim());
					if (datumd == null || (oznaka != 1 && oznaka != 2))
						throw new BMException(Fun.Convert("Red " + red + ": neispravan datum ili oznaka"));
					// The default description applies only when the seventh field is absent. A
					// line that ends in ';' after the amount keeps an empty seventh field because
					// of the limit -1, so it gets an empty description. An amount of "250,00" is
					// read as 250.0.
					k.stavka(Long.parseLong(p[0].trim()), Long.parseLong(p[1].trim()), Long.parseLong(p[2].trim()), datumd,
							oznaka, Double.parseDouble(p[5].trim().replace(',', '.')), 0, 0,
							p.length > 6 ? p[6].trim() : Fun.Convert("Po~etno stanje"), 0, false);
				}
			} finally {
				in.close();
			}
			if (k.stavki == 0)
				throw new BMException(Fun.Convert("Datoteka nema stavaka"));
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Prihva}eno " + k.stavki + " stavaka u temeljnicu " + si + "-" + k.temelj));
		} catch (NumberFormatException e) {
			con.rollback();
			throw new BMException(Fun.Convert("Red " + red + ": neispravan broj"));
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	public static void main(String[] args) {
		new Sk11p02(args);
	}
}
