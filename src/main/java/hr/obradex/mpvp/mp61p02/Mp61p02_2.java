/*
 * Lists the actions of one shop and year and dispatches the button commands to the other action
 * windows. The constructor reads the session values, loads the options and the connection, and
 * fills a read-only, single-selection table from getFileStats. Each button passes a one-letter
 * code to akcija. The window it opens receives a fresh parameter array from parametri and a
 * reference to this window, through which the table can be reloaded.
 */
package hr.obradex.mpvp.mp61p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Kreiranje akcije: the actions of the shop and year (t_takcija_gla). An action and its items are
 * written in Mp61p02_3 (a new one gets number 0 in args[8]); the shop's open actions are sent to
 * the master till (Mp61p02_3b with Mp61p02_4b), the till's actions are deleted (Mp61p02_5) or
 * taken back as a list (Mp61p02_6). The parts call pomrefresh().
 */
public class Mp61p02_2 extends MyJFrame {

	public String w_prghelp = "Mp61p02_2";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	protected JLabel poruka;
	public JTable jt;
	DefaultTableModel _model;
	Vector vnames = new Vector();

	public Mp61p02_2(String[] args) {
		super.setTitle(Fun.Convert("Akcije"));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// The options must be loaded before helpDirectory and the connection are read; a
			// failure is only printed, and the defaults follow.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		setTitle(getTitle() + " - " + Fun.naziv_trgovine(con, w_poduzece, w_trgovina));

		String[] naslovi = { "Akcija", "Datum", "Opis", "Status", "Operater", "Dokument" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		// No cell is editable; every change goes through the action windows.
		_model = new DefaultTableModel(getFileStats(), vnames) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt = new JTable(_model);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JPanel gumbi = new JPanel(new GridLayout(1, 0, 2, 2));
		gumb(gumbi, "Nova akcija", "N");
		gumb(gumbi, "Ispravak", "I");
		gumb(gumbi, "Slanje na kase", "S");
		gumb(gumbi, "Brisanje s kase", "B");
		gumb(gumbi, "Prihvat s kase", "P");
		gumb(gumbi, "Osvje`i", "R");
		gumb(gumbi, "Pomo}", "H");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(900, 500);
		Fun.center(this);
	}

	/**
	 * Each button hands its code, captured as a final parameter, to akcija.
	 */
	void gumb(JPanel p, String tekst, final String akcija) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				akcija(akcija);
			}
		});
		p.add(b);
	}

	/** The session values with the action's number in [8] (0 a new one). */
	String[] parametri(int broj) {
		// Slot [7] names this program and [9] is always "0"; for example, parametri(12) opens
		// action 12 in Mp61p02_3.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "Mp61p02_2", String.valueOf(broj), "0" };
		return par;
	}

	public void akcija(String a) {
		poruka.setForeground(Color.red);
		// Clears the previous message so that only the outcome of this command shows.
		poruka.setText(" ");
		try {
			if (a.equals("R")) pomrefresh();
			if (a.equals("H")) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				Fun.run(ppp);
			}
			// Sending, deleting and taking back ignore the selection and pass 0 in [8].
			if (a.equals("N")) Mp61p02_3.main(parametri(0), this);
			if (a.equals("S")) Mp61p02_3b.main(parametri(0), this);
			if (a.equals("B")) Mp61p02_5.main(parametri(0), this);
			if (a.equals("P")) Mp61p02_6.main(parametri(0), this);
			if (a.equals("I")) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj akciju za ispravak"));
					return;
				}
				// Column 0 holds the action number, which goes into [8] so the selected action
				// opens for editing.
				Mp61p02_3.main(parametri(Fun.Str2Int(jt.getValueAt(yk, 0).toString())), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
		}
	}

	/** The shop's actions of the year, the newest first. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select broj_akcije, datum, opis, status, operater, brdok from t_takcija_gla"
					+ " where poduzece = ? and siftrg = ? and godina = ? order by broj_akcije desc");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "broj_akcije")));
				red.add(Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "status")));
				red.add(Fun.myGetString(rs, "operater").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "brdok")));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			// On a query failure the rows read so far are still returned.
			sqle.printStackTrace();
		}
		return results;
	}

	/** Reads the actions again; the parts call it. */
	public void pomrefresh() {
		// Reusing vnames keeps the headers, and the overridden isCellEditable stays because the
		// model object is unchanged.
		_model.setDataVector(getFileStats(), vnames);
	}

	public static void main(String[] args) {
		try {
			Mp61p02_2 tf = new Mp61p02_2(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
