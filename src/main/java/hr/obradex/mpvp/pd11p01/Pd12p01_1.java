package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The VAT return (tpdv) of the company for one period (args[7] to args[8]): the amounts of the
 * form's rows, base and tax. An existing return of the period is read and changed, otherwise OK
 * adds it. The calling list is refreshed when the window closes.
 */
public class Pd12p01_1 extends MyJFrame {

	public String w_prghelp = "Pd12p01_1";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/** The period as the database holds it, yyyy-mm-dd. */
	public String p_datumod = "";
	public String p_datumdo = "";

	/** The rows of the form: label, column of the base (left), column of the tax (right). */
	static final String[][] REDOVI = {
		{ "0. Ukupno (I.+II.)", "p0", null },
		{ "I. Isporuke bez PDV-a", "p1", null },
		{ "I.1.", "p11", null },
		{ "I.2.", "p12", null },
		{ "I.2.1.", "p121", null },
		{ "I.2.2.", "p122", null },
		{ "I.2.3.", "p123", null },
		{ "I.2.4.", "p124", null },
		{ "I.3.", "p13", null },
		{ "II. Oporezive isporuke", "p21", "p22" },
		{ "II.1.", "p211", "p212" },
		{ "II.2.", "p221", "p222" },
		{ "II.2. (23%)", "p221_23", "p222_23" },
		{ "II.3.", "p231", "p232" },
		{ "II.4.", "p241", "p242" },
		{ "II.5.", "p251", "p252" },
		{ "III. Pretporez", "p31", "p32" },
		{ "III.1.", "p311", "p312" },
		{ "III.2.", "p321", "p322" },
		{ "III.2. (23%)", "p321_23", "p322_23" },
		{ "III.3.", "p331", "p332" },
		{ "III.4.", "p341", "p342" },
		{ "III.5.", "p351", "p352" },
		{ "III.5. (23%)", "p351_23", "p352_23" },
		{ "III.6.", null, "p362" },
		{ "IV. Obveza za razdoblje", null, "p4" },
		{ "V.", null, "p5" },
		{ "VI.", null, "p6" }
	};

	Pd12p01 parent;
	Pd12p01_1 f1;
	protected JLabel poruka;
	JFormattedTextField[][] w_iznos;
	boolean postoji = false;

	public Pd12p01_1(String[] args, Pd12p01 prnt) {
		super.setTitle(Fun.Convert("PDV obrazac"));
		f1 = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_datumod = datum(args[7]);
		p_datumdo = datum(args[8]);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				try {
					osvjezi();
				} catch (Exception e1) {
				}
			}
		});

		DecimalFormat f_iznos = new DecimalFormat("#,##0.00");
		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(1, 4, 1, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		c.gridx = 0;
		polja.add(new JLabel(Fun.Convert("Razdoblje " + prikaz(p_datumod) + " - " + prikaz(p_datumdo))), c);
		c.gridy++;
		c.gridx = 1;
		polja.add(new JLabel(Fun.Convert("Osnovica")), c);
		c.gridx = 2;
		polja.add(new JLabel(Fun.Convert("Porez")), c);
		w_iznos = new JFormattedTextField[REDOVI.length][2];
		for (int i = 0; i < REDOVI.length; i++) {
			c.gridy++;
			c.gridx = 0;
			polja.add(new JLabel(Fun.Convert(REDOVI[i][0])), c);
			for (int k = 0; k < 2; k++) {
				if (REDOVI[i][k + 1] == null) continue;
				w_iznos[i][k] = new JFormattedTextField(f_iznos);
				w_iznos[i][k].setValue(new Double(0));
				w_iznos[i][k].setColumns(12);
				w_iznos[i][k].setHorizontalAlignment(JTextField.RIGHT);
				w_iznos[i][k].setToolTipText(REDOVI[i][k + 1]);
				c.gridx = k + 1;
				polja.add(w_iznos[i][k], c);
			}
		}

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		citaj();

		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) upisi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						f1.setVisible(false);
						f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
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
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(polja), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(560, 700);
		Fun.center(this);
	}

	/** dd.mm.yyyy (any separator) to yyyy-mm-dd; "" where the text is not a date. */
	static String datum(String d) {
		try {
			d = d.trim();
			java.sql.Date.valueOf(d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
			return d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
		} catch (Exception e) {
			return "";
		}
	}

	/** yyyy-mm-dd to dd.mm.yyyy. */
	static String prikaz(String d) {
		if (d.length() < 10) return "  .  .    ";
		return d.substring(8, 10) + "." + d.substring(5, 7) + "." + d.substring(0, 4);
	}

	/** The columns of REDOVI in order, for the SQL. */
	static String kolone(String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < REDOVI.length; i++)
			for (int k = 1; k <= 2; k++)
				if (REDOVI[i][k] != null) sb.append(sb.length() > 0 ? ", " : "").append(REDOVI[i][k]).append(sep);
		return sb.toString();
	}

	/** Fills the fields from the row, where it exists. */
	void citaj() {
		if (p_datumod.length() == 0 || p_datumdo.length() == 0) return;
		try {
			PreparedStatement stmt = con.prepareStatement("select * from tpdv" + " where poduzece = ? and datumod = ? and datumdo = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setDate(2, java.sql.Date.valueOf(p_datumod));
			stmt.setDate(3, java.sql.Date.valueOf(p_datumdo));
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				postoji = true;
				for (int i = 0; i < REDOVI.length; i++)
					for (int k = 0; k < 2; k++)
						if (w_iznos[i][k] != null) w_iznos[i][k].setValue(new Double(Fun.myGetDouble(rs, REDOVI[i][k + 1])));
			} else if (false) {
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!! "));
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/** The period must be given, and must not end before it begins. */
	boolean ctrl_all() {
		if (p_datumod.length() == 0 || p_datumdo.length() == 0) {
			poruka.setText(Fun.Convert("Neispravan datum razdoblja !!! "));
			return false;
		}
		if (p_datumod.compareTo(p_datumdo) > 0) {
			poruka.setText(Fun.Convert("Datum od je ve}i od datuma do !!! "));
			return false;
		}
		return true;
	}

	double iznos(JFormattedTextField f) {
		try {
			f.commitEdit();
		} catch (Exception e) {
		}
		Object v = f.getValue();
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	/** Writes the row: changes the one read, or adds it. */
	boolean upisi() {
		try {
			PreparedStatement stmt;
			int n;
			if (postoji) {
				stmt = con.prepareStatement("update tpdv set " + kolone(" = ?") + " where poduzece = ? and datumod = ? and datumdo = ?");
				n = postavi(stmt, 1);
				stmt.setInt(n++, Integer.parseInt(p_poduzece.trim()));
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumod));
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumdo));
			} else {
				String upitnici = kolone("").replaceAll("[a-z0-9_]+", "?");
				stmt = con.prepareStatement("insert into tpdv (" + kolone("")
						+ ", poduzece, datumod, datumdo) values (" + upitnici + ",?,?,?)");
				n = postavi(stmt, 1);
				stmt.setInt(n++, Integer.parseInt(p_poduzece.trim()));
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumod));
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumdo));
			}
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(postoji ? "Podaci promijenjeni" : "Podaci dodani");
			postoji = true;
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod upisa !!! "));
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

	/** Binds the amounts in the order of kolone(); returns the next parameter index. */
	int postavi(PreparedStatement stmt, int n) throws Exception {
		for (int i = 0; i < REDOVI.length; i++)
			for (int k = 0; k < 2; k++)
				if (w_iznos[i][k] != null) stmt.setDouble(n++, Fun.round(iznos(w_iznos[i][k]), 2));
		return n;
	}

	/** Refreshes the calling list. */
	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd12p01 prnt) {
		try {
			Pd12p01_1 frm = new Pd12p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
