/*
 * Turns each non-blank line of the chosen file into one inserted tfinau row inside a single
 * transaction, all under one new statement number, so either the whole file lands or none of it
 * does. The constructor only builds the path field and its chooser. akcija checks the path, takes
 * the next statement number, then parses and inserts line by line, and commits only after the last
 * line. Any parse or database failure rolls back and reports the failing line from the counter
 * red.
 */
package hr.obradex.sk.sk10p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Prihvat podataka iz po{te: reads the customers' payments made at the post office from the post's
 * file (one payment a line, fields separated by ';': poziv na broj (the link); partner; datum
 * uplate; iznos; uplatitelj) into the bank statement items (tfinau, oznakadp 20, one statement
 * number for the file), where Prijenos uplata (Sk09p01) posts them. A wrong line stops it with its
 * number and nothing is read.
 */
public class Sk10p01 extends SkForma {

	JTextField w_datoteka = new JTextField(30);

	public Sk10p01(String[] args) {
		super(args, "Prihvat podataka iz po{te", "Prihvati");
		JButton wtrazi = new JButton("...");
		wtrazi.addActionListener(e -> {
			JFileChooser fc = new JFileChooser();
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				w_datoteka.setText(fc.getSelectedFile().getPath());
		});
		polje("Datoteka po{te", w_datoteka, wtrazi);
		prikazi();
	}

	protected void akcija() throws Exception {
		File f = new File(w_datoteka.getText().trim());
		if (w_datoteka.getText().trim().length() == 0 || !f.isFile())
			throw new BMException(Fun.Convert("Datoteka ne postoji"));
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		con.setAutoCommit(false);
		int red = 0, n = 0;
		try {
			// The statement number is one past the highest already used for oznakadp 20 in the
			// company and year, or 1 when there is none because coalesce turns the empty max into
			// 0; every line of this file shares it.
			PreparedStatement ps = con.prepareStatement("select coalesce(max(broizv),0) + 1 from tfinau"
					+ " where poduzece = ? and godina = ? and oznakadp = 20");
			ps.setInt(1, pod);
			ps.setInt(2, god);
			ResultSet rs = ps.executeQuery();
			rs.next();
			int broizv = rs.getInt(1);
			rs.close();
			ps.close();
			// The literal columns store each row as not posted and not selected (brprenos 0,
			// daliprt 0), with no account (konto 0) and no currency amount (dev 0, iznosd 0), so
			// the posting form's account for items without an account applies to them; sysdat
			// takes the database's current date.
			ps = con.prepareStatement("insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, brsloga, zirop,"
					+ " datizv, oznakadp, sifpart, nazivp, partziro, iznos, sysdat, banka, nazivb, fime, daliprt, konto,"
					+ " usernm, opis, dev, iznosd) values (?,?,?,?,?,0,?,'',?,20,?,?,'',?,current_date,0,?,?,0,0,?,?,0,0)");
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			try {
				String linija;
				while ((linija = in.readLine()) != null) {
					// red counts every physical line, blank ones included, so it matches the
					// file's own line numbers in messages and in brsloga.
					red++;
					if (linija.trim().length() == 0)
						continue;
					// The limit -1 keeps trailing empty fields: four filled fields followed by a
					// ';' give five entries with an empty payer, while a line with only three
					// fields is refused.
					String[] p = linija.split(";", -1);
					if (p.length < 4)
						throw new BMException(Fun.Convert("Red " + red + ": premalo polja"));
					Date datum = Fun.Str2DateOrNull(p[2].trim(), dateFormat);
					if (datum == null)
						throw new BMException(Fun.Convert("Red " + red + ": neispravan datum"));
					String uplatitelj = p.length > 4 ? p[4].trim() : "";
					ps.setInt(1, pod);
					ps.setInt(2, god);
					ps.setInt(3, oj);
					ps.setLong(4, Long.parseLong(p[0].trim()));
					ps.setInt(5, broizv);
					ps.setInt(6, red);
					ps.setDate(7, new java.sql.Date(datum.getTime()));
					ps.setLong(8, Long.parseLong(p[1].trim()));
					ps.setString(9, uplatitelj);
					// A decimal comma is accepted by turning it into a point, so "12,50" is stored
					// as 12.5.
					ps.setDouble(10, Double.parseDouble(p[3].trim().replace(',', '.')));
					ps.setString(11, Fun.Convert("Po{ta"));
					ps.setString(12, f.getName());
					ps.setString(13, System.getProperty("user.name"));
					ps.setString(14, Fun.Convert("Uplata u po{ti"));
					ps.executeUpdate();
					n++;
				}
			} finally {
				in.close();
			}
			ps.close();
			// A file of only blank lines inserts nothing and is refused, and that exception rolls
			// back through the catch below.
			if (n == 0)
				throw new BMException(Fun.Convert("Datoteka nema uplata"));
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Prihva}eno " + n + " uplata, izvod broj " + broizv));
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
		new Sk10p01(args);
	}
}
