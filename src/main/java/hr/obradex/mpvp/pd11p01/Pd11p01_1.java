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
 * One item of the VAT return (tpdvsta) of the company for a period: the period and the item number
 * (args[7], args[8], args[11]; number 0 adds a new item), the unit (Oj, args[9]) and the comment
 * (args[10]), and the amounts of the form's rows, base and tax. OK writes the row and the calling
 * list is refreshed when the window closes.
 */
public class Pd11p01_1 extends MyJFrame {

	public String w_prghelp = "Pd11p01_1";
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
	public int p_redbr = 0;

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

	Pd11p01 parent;
	Pd11p01_1 f1;
	protected JLabel poruka;
	JFormattedTextField[][] w_iznos;
	JFormattedTextField w_oj;
	JTextField w_komentar;
	boolean postoji = false;

	public Pd11p01_1(String[] args, Pd11p01 prnt) {
		super.setTitle(Fun.Convert("Stavka PDV obrasca"));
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
		p_redbr = (int) Fun.Str2Int(args.length > 11 ? args[11] : "0");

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
		w_oj = new JFormattedTextField(new DecimalFormat("###0"));
		w_oj.setValue(new Integer((int) Fun.Str2Int(args.length > 9 ? args[9] : "0")));
		w_oj.setColumns(5);
		w_komentar = new JTextField(args.length > 10 ? args[10].trim() : "", 30);
		c.gridy++;
		c.gridx = 0;
		polja.add(new JLabel(Fun.Convert("Oj")), c);
		c.gridx = 1;
		polja.add(w_oj, c);
		c.gridy++;
		c.gridx = 0;
		polja.add(new JLabel(Fun.Convert("Komentar")), c);
		c.gridx = 1;
		c.gridwidth = 2;
		polja.add(w_komentar, c);
		c.gridwidth = 1;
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
		if (p_redbr == 0) return;
		try {
			PreparedStatement stmt = con.prepareStatement("select * from tpdvsta" + " where poduzece = ? and redbr = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, p_redbr);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				postoji = true;
				for (int i = 0; i < REDOVI.length; i++)
					for (int k = 0; k < 2; k++)
						if (w_iznos[i][k] != null) w_iznos[i][k].setValue(new Double(Fun.myGetDouble(rs, REDOVI[i][k + 1])));
				w_oj.setValue(new Integer(Fun.myGetInt(rs, "oj")));
				w_komentar.setText(Fun.myGetString(rs, "komentar").trim());
			} else if (p_redbr > 0) {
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
				stmt = con.prepareStatement("update tpdvsta set " + kolone(" = ?") + ", oj = ?, komentar = ?" + " where poduzece = ? and redbr = ?");
				n = postavi(stmt, 1);
				stmt.setInt(n++, (int) Fun.Str2Int(w_oj.getText()));
				Fun.safeSetString(stmt, n++, w_komentar.getText().trim(), 250);
				stmt.setInt(n++, Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(n++, p_redbr);
			} else {
				int novi = novi_redbr();
				String upitnici = kolone("").replaceAll("[a-z0-9_]+", "?");
				stmt = con.prepareStatement("insert into tpdvsta (" + kolone("")
						+ ", poduzece, redbr, datumod, datumdo, oj, komentar) values (" + upitnici + ",?,?,?,?,?,?)");
				n = postavi(stmt, 1);
				stmt.setInt(n++, Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(n++, novi);
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumod));
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumdo));
				stmt.setInt(n++, (int) Fun.Str2Int(w_oj.getText()));
				Fun.safeSetString(stmt, n++, w_komentar.getText().trim(), 250);
				p_redbr = novi;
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

	/**
	 * The number of a new item: the company's counter 400 for the year (tbroj), as the other
	 * programs that add VAT items take it, but never one that is taken already; the counter moves
	 * on past it.
	 */
	int novi_redbr() throws Exception {
		int poduzece = Integer.parseInt(p_poduzece.trim());
		int godina = (int) Fun.Str2Int(p_godina);
		PreparedStatement stmt_read = con.prepareStatement(
				"select coalesce(max(redbr), 0) + 1 from tpdvsta where poduzece = ?");
		stmt_read.setInt(1, poduzece);
		ResultSet rs = stmt_read.executeQuery();
		rs.next();
		int novi = rs.getInt(1);
		rs.close();
		stmt_read.close();
		stmt_read = con.prepareStatement("select broj from tbroj where poduzece = ? and godina = ? and sifdok = 400");
		stmt_read.setInt(1, poduzece);
		stmt_read.setInt(2, godina);
		rs = stmt_read.executeQuery();
		boolean brojac = rs.next();
		if (brojac) novi = Math.max(novi, rs.getInt("broj"));
		rs.close();
		stmt_read.close();
		if (brojac) {
			PreparedStatement stmt = con.prepareStatement("update tbroj set broj = ? where poduzece = ? and godina = ? and sifdok = 400");
			stmt.setInt(1, novi + 1);
			stmt.setInt(2, poduzece);
			stmt.setInt(3, godina);
			stmt.executeUpdate();
			stmt.close();
		}
		return novi;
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
	public static void main(String[] args, Pd11p01 prnt) {
		try {
			Pd11p01_1 frm = new Pd11p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
