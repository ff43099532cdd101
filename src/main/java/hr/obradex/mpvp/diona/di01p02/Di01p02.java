package hr.obradex.mpvp.diona.di01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Artikli: the file of the articles for the Diona till: each of the company's articles (tartikli)
 * with its name, unit, tax group, goods group, return fee and the shop's retail price
 * (tcijene.cijena1), fields separated by ";". [tampa artikala (Di01p03_4) prints them.
 */
public class Di01p02 extends MyJFrame {

	public String w_prghelp = "Di01p02";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	String[] args;

	public JTextField w_datoteka;
	protected JLabel poruka;

	public Di01p02(String[] a) {
		super.setTitle(Fun.Convert("Artikli"));
		args = a;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		w_datoteka = new JTextField(IniXml.opcije.get("pdfDirectory", "./") + "artikli.txt", 30);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel polja = new JPanel(new GridLayout(0, 2, 4, 2));
		polja.add(new JLabel(Fun.Convert("Datoteka")));
		polja.add(w_datoteka);
		JPanel gumbi = new JPanel();
		JButton wok = new JButton(Fun.Convert("Kreiraj datoteku"));
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				obrada();
			}
		});
		gumbi.add(wok);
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
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	int poduzece() {
		return Integer.parseInt(w_poduzece.trim());
	}

	int trgovina() {
		return Integer.parseInt(w_trgovina.trim());
	}

	/** Writes the file; the message tells how many lines, or what went wrong. */
	public boolean obrada() {
		poruka.setForeground(Color.red);
		String datoteka = w_datoteka.getText().trim();
		if (datoteka.length() == 0) {
			poruka.setText(Fun.Convert("Unos datoteke je obavezan !!! "));
			return false;
		}
		try {
			PreparedStatement stmt = con.prepareStatement("select a.sifart, a.nazart, a.jmjere, a.sifpor, a.sifrogr, a.pet, c.cijena1 from tartikli a"
					+ " left join tcijene c on c.poduzece = a.poduzece and c.sifart = a.sifart and c.siftrg = ?"
					+ " where a.poduzece = ? order by a.sifart");
			stmt.setInt(1, trgovina());
			stmt.setInt(2, poduzece());
			ResultSet rs = stmt.executeQuery();
			Writer out = new OutputStreamWriter(new FileOutputStream(datoteka), "Cp1250");
			int n = 0;
			while (rs.next()) {
				out.write(Fun.myGetInt(rs, "sifart") + ";" + Fun.myGetString(rs, "nazart").trim() + ";" + Fun.myGetString(rs, "jmjere").trim() + ";"
						+ Fun.myGetInt(rs, "sifpor") + ";" + Fun.myGetInt(rs, "sifrogr") + ";"
						+ Fun.FormatDouble(Fun.myGetDouble(rs, "pet"), "0.00") + ";" + Fun.FormatDouble(Fun.myGetDouble(rs, "cijena1"), "0.00") + "\r\n");
				n++;
			}
			out.close();
			rs.close();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Zapisano slogova: ") + n);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
			return false;
		}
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
