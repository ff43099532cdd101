package hr.obradex.mpvp.diona.di01p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Prihvat inventure: the stock-taking that the Diona till counted, from its file (one line an
 * article: barcode;quantity, or barcode,quantity), into the shop's table di_tinv in place of the
 * one before: each line gets the article of its barcode (tbarcod; mysifart 0 where there is
 * none), its name and the shop's retail price. Obrada inventure (Di01p11) corrects and takes it.
 */
public class Di01p10 extends MyJFrame {

	public String w_prghelp = "Di01p10";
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

	public Di01p10(String[] a) {
		super.setTitle(Fun.Convert("Prihvat inventure"));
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
		w_datoteka = new JTextField(IniXml.opcije.get("pdfDirectory", "./") + "inventura.txt", 30);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel polja = new JPanel(new GridLayout(0, 2, 4, 2));
		polja.add(new JLabel(Fun.Convert("Datoteka")));
		polja.add(w_datoteka);
		JPanel gumbi = new JPanel();
		JButton wok = new JButton(Fun.Convert("Prihvat"));
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				obrada();
			}
		});
		gumbi.add(wok);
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
				String[] p = line.trim().split(line.indexOf(';') >= 0 ? ";" : ",");
				if (p.length < 2 || p[0].trim().length() == 0) continue;
				String barcode = p[0].trim();
				art.setInt(1, trgovina());
				art.setInt(2, poduzece());
				art.setString(3, barcode);
				ResultSet rs = art.executeQuery();
				int sifart = 0;
				String nazart = "";
				double pet = 0, mpcije = 0;
				if (rs.next()) {
					sifart = Fun.myGetInt(rs, "sifart");
					nazart = Fun.myGetString(rs, "nazart").trim();
					pet = Fun.myGetDouble(rs, "pet");
					mpcije = Fun.myGetDouble(rs, "cijena1");
				} else {
					bez++;
				}
				rs.close();
				n++;
				ins.setInt(1, poduzece());
				ins.setInt(2, trgovina());
				ins.setInt(3, n);
				ins.setInt(4, sifart);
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
			poruka.setForeground(bez == 0 ? Color.green.darker() : Color.red);
			poruka.setText(Fun.Convert("Prihva}eno stavaka: ") + n + (bez > 0 ? Fun.Convert(", bez artikla: ") + bez : ""));
			return true;
		} catch (Exception e) {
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
