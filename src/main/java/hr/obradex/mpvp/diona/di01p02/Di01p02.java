package hr.obradex.mpvp.diona.di01p02;

import hr.obradex.mpvp.diona.di01p01.Di01p01;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Artikli: the file of the articles for the Diona till: each of the company's articles (tartikli)
 * with its name, unit, tax group, goods group, return fee and the shop's retail price
 * (tcijene.cijena1), fields separated by ";". [tampa artikala (Di01p03_4) prints them.
 * The file of Di01p01 with the articles' lines.
 */
public class Di01p02 extends Di01p01 {

	public Di01p02(String[] a) {
		super(a, "Di01p02", "Artikli", "artikli.txt");
	}

	/**
	 * The print gets this window's args as they are, so it sees the same company and shop.
	 */
	protected void dodatni_gumbi(JPanel gumbi) {
		JButton wstampa = new JButton(Fun.Convert("[tampa artikala"));
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					hr.obradex.mpvp.diona.di01p03.Di01p03_4.main(args);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		gumbi.add(wstampa);
	}

	/**
	 * The first ? is the shop and the second the company. The left join keeps articles that have
	 * no price in the shop.
	 */
	protected String upit() {
		return "select a.sifart, a.nazart, a.jmjere, a.sifpor, a.sifrogr, a.pet, c.cijena1 from tartikli a"
				+ " left join tcijene c on c.poduzece = a.poduzece and c.sifart = a.sifart and c.siftrg = ?"
				+ " where a.poduzece = ? order by a.sifart";
	}

	protected String redak(ResultSet rs) throws Exception {
		// Each line is code;name;unit;tax group;goods group;fee;price, ended by CRLF, with both
		// amounts to two decimals.
		return Fun.myGetInt(rs, "sifart") + ";" + Fun.myGetString(rs, "nazart").trim() + ";" + Fun.myGetString(rs, "jmjere").trim() + ";"
				+ Fun.myGetInt(rs, "sifpor") + ";" + Fun.myGetInt(rs, "sifrogr") + ";"
				+ Fun.FormatDouble(Fun.myGetDouble(rs, "pet"), "0.00") + ";" + Fun.FormatDouble(Fun.myGetDouble(rs, "cijena1"), "0.00") + "\r\n";
	}

	public static void main(String[] args) {
		try {
			Di01p02 tf = new Di01p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
