package hr.obradex.mpvp.diona.di01p01;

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
 * Barcode: the file of the barcodes for the Diona till: each barcode of the company's articles
 * (tbarcod) with its article, name and the shop's retail price (tcijene.cijena1), one line each,
 * fields separated by ";".
 */
public class Di01p01 extends MyJFrame {

	public String w_prghelp = "Di01p01";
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

	public Di01p01(String[] a) {
		super.setTitle(Fun.Convert("Barcode"));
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
		w_datoteka = new JTextField(IniXml.opcije.get("pdfDirectory", "./") + "barcode.txt", 30);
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
			PreparedStatement stmt = con.prepareStatement("select b.barcode, b.sifart, a.nazart, c.cijena1 from tbarcod b"
					+ " left join tartikli a on a.poduzece = b.poduzece and a.sifart = b.sifart"
					+ " left join tcijene c on c.poduzece = b.poduzece and c.sifart = b.sifart and c.siftrg = ?"
					+ " where b.poduzece = ? order by b.barcode");
			stmt.setInt(1, trgovina());
			stmt.setInt(2, poduzece());
			ResultSet rs = stmt.executeQuery();
			Writer out = new OutputStreamWriter(new FileOutputStream(datoteka), "Cp1250");
			int n = 0;
			while (rs.next()) {
				out.write(Fun.myGetString(rs, "barcode").trim() + ";" + Fun.myGetInt(rs, "sifart") + ";" + Fun.myGetString(rs, "nazart").trim() + ";"
						+ Fun.FormatDouble(Fun.myGetDouble(rs, "cijena1"), "0.00") + "\r\n");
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
			Di01p01 tf = new Di01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
