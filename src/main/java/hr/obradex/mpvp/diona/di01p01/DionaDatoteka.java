package hr.obradex.mpvp.diona.di01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * A file of the Diona till: the window with the file's name and the button that runs obrada, which
 * writes or reads it and tells in poruka how it went. Di01p01 and Di01p02 write the till's barcodes
 * and articles, Di01p10 reads its stock-taking.
 */
public abstract class DionaDatoteka extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	protected String[] args;

	public JTextField w_datoteka;
	protected JLabel poruka;

	/** The window of the program with its title, the file it offers and the label of its button. */
	protected DionaDatoteka(String[] a, String program, String naslov, String datoteka, String gumb) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = program;
		args = a;
		// args must hold at least seven values, in this order: company, level, warehouse, shop,
		// year, status and operator. Fewer throws ArrayIndexOutOfBoundsException before the window
		// exists.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// If the settings fail to load, the error is only printed and the window is still built.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		// The path is pdfDirectory joined to the file name with no separator added, e.g. "./" and
		// "artikli.txt" give "./artikli.txt". The user may edit it before obrada runs.
		w_datoteka = new JTextField(IniXml.opcije.get("pdfDirectory", "./") + datoteka, 30);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel polja = new JPanel(new GridLayout(0, 2, 4, 2));
		polja.add(new JLabel(Fun.Convert("Datoteka")));
		polja.add(w_datoteka);
		JPanel gumbi = new JPanel();
		JButton wok = new JButton(Fun.Convert(gumb));
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The result of obrada is ignored here; it reports through poruka.
				obrada();
			}
		});
		gumbi.add(wok);
		// This runs inside the superclass constructor, before a subclass's own field initialisers.
		// An override may use only what is set above, such as args and con.
		dodatni_gumbi(gumbi);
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

	/**
	 * A blank or non-numeric argument throws NumberFormatException.
	 */
	protected int poduzece() {
		return Integer.parseInt(w_poduzece.trim());
	}

	protected int trgovina() {
		return Integer.parseInt(w_trgovina.trim());
	}

	/** Buttons after the one of obrada: none here. */
	protected void dodatni_gumbi(JPanel gumbi) {
	}

	/** Writes or reads the file; the message tells how it went. */
	public abstract boolean obrada();
}
