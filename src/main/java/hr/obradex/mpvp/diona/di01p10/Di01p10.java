package hr.obradex.mpvp.diona.di01p10;

import hr.obradex.mpvp.diona.di01p01.DionaDatoteka;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Prihvat inventure: the stock-taking that the Diona till counted, from its file (one line an
 * article: barcode;quantity, or barcode,quantity), into the shop's table di_tinv in place of the
 * one before: each line gets the article of its barcode (tbarcod; mysifart 0 where there is
 * none), its name and the shop's retail price. Obrada inventure (Di01p11) corrects and takes it.
 * The window of DionaDatoteka.
 */
public class Di01p10 extends DionaDatoteka {

	public Di01p10(String[] a) {
		super(a, "Di01p10", "Prihvat inventure", "inventura.txt", "Prihvat");
	}

	/**
	 * Accepts a decimal comma or point, e.g. " 2,5" gives 2.5. Null or unreadable text counts as 0
	 * instead of stopping the import.
	 */
	static double broj(String s) {
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Reads the file into di_tinv; the message tells how many lines, and how many without article. */
	public boolean obrada() {
		poruka.setForeground(Color.red);
		String datoteka = w_datoteka.getText().trim();
		if (datoteka.length() == 0) {
			poruka.setText(Fun.Convert("Unos datoteke je obavezan !!! "));
			return false;
		}
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(datoteka), "Cp1250"));
			// The delete and all the inserts form one transaction. If any line fails, the rollback
			// leaves the previous stock-taking in place.
			con.setAutoCommit(false);
			PreparedStatement del = con.prepareStatement("delete from di_tinv where poduzece = ? and siftrg = ?");
			del.setInt(1, poduzece());
			del.setInt(2, trgovina());
			del.executeUpdate();
			del.close();
			PreparedStatement art = con.prepareStatement("select b.sifart, a.nazart, a.pet, c.cijena1 from tbarcod b"
					+ " left join tartikli a on a.poduzece = b.poduzece and a.sifart = b.sifart"
					+ " left join tcijene c on c.poduzece = b.poduzece and c.sifart = b.sifart and c.siftrg = ?"
					+ " where b.poduzece = ? and b.barcode = ?");
			PreparedStatement ins = con.prepareStatement("insert into di_tinv (poduzece, siftrg, redbr, sifart, mysifart, barcod, nazart,"
					+ " kolinv, mpcije, pet, ulazi) values (?,?,?,?,?,?,?,?,?,?,0)");
			String line;
			int n = 0, bez = 0;
			while ((line = in.readLine()) != null) {
				// The separator is chosen per line: ";" if the line has one, else ",". For example
				// "3850001;2,5" gives barcode 3850001 and quantity 2.5.
				String[] p = line.trim().split(line.indexOf(';') >= 0 ? ";" : ",");
				// A line with fewer than two fields or no barcode is skipped and gets no number.
				if (p.length < 2 || p[0].trim().length() == 0) continue;
				String barcode = p[0].trim();
				// The first ? is the shop for the price join, the second the company.
				art.setInt(1, trgovina());
				art.setInt(2, poduzece());
				art.setString(3, barcode);
				ResultSet rs = art.executeQuery();
				int sifart = 0;
				String nazart = "";
				double pet = 0, mpcije = 0;
				// Only the first row found for the barcode is used.
				if (rs.next()) {
					sifart = Fun.myGetInt(rs, "sifart");
					nazart = Fun.myGetString(rs, "nazart").trim();
					pet = Fun.myGetDouble(rs, "pet");
					mpcije = Fun.myGetDouble(rs, "cijena1");
				} else {
					// An unknown barcode is still inserted, with article 0, an empty name and zero
					// prices, and is counted in bez.
					bez++;
				}
				rs.close();
				n++;
				ins.setInt(1, poduzece());
				ins.setInt(2, trgovina());
				// redbr counts the inserted lines from 1, so skipped lines leave no gaps.
				ins.setInt(3, n);
				ins.setInt(4, sifart);
				// sifart and mysifart start equal. Di01p11 lists and joins on mysifart.
				ins.setInt(5, sifart);
				Fun.safeSetString(ins, 6, barcode, 50);
				Fun.safeSetString(ins, 7, nazart, 100);
				ins.setDouble(8, broj(p[1]));
				ins.setDouble(9, mpcije);
				ins.setDouble(10, pet);
				ins.executeUpdate();
			}
			in.close();
			art.close();
			ins.close();
			con.commit();
			con.setAutoCommit(true);
			// Green only when every barcode was found.
			poruka.setForeground(bez == 0 ? Color.green.darker() : Color.red);
			poruka.setText(Fun.Convert("Prihva}eno stavaka: ") + n + (bez > 0 ? Fun.Convert(", bez artikla: ") + bez : ""));
			return true;
		} catch (Exception e) {
			// A failing rollback is ignored so that the original error is the one shown.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			Di01p10 tf = new Di01p10(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
