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
 * A VAT return of the company for one period (args[7] to args[8]), in the table and with the rows
 * the form gives: the amounts of the rows, base and tax. An existing return of the period is read
 * and changed, otherwise OK adds it. The calling list is refreshed when the window closes. The forms
 * Pd02p01_1, Pd12p01_1, Pd42p01_1, Pd52p01_1 and Pd62p01_1 are this form with their own title,
 * table and rows; PdvStavka, the form of one item of a return, is this form with the item number, the
 * unit and the comment.
 */
public abstract class PdvObrazac extends MyJFrame {

	public String w_prghelp = "";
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

	PdvObrazac f1;
	protected JLabel poruka;
	JFormattedTextField[][] w_iznos;
	boolean postoji = false;

	/** The rows of the form (label, column of the base, column of the tax) and its table. */
	String[][] redovi;
	String tablica;

	/** The form of one VAT return: its title, table and rows. */
	protected PdvObrazac(String[] args, String naslov, String tablica, String[][] redovi) {
		// The title is set before anything else so the window shows the form's name while the rest
		// is built.
		super.setTitle(Fun.Convert(naslov));
		this.tablica = tablica;
		this.redovi = redovi;
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// datum gives "" for text that is not a date; citaj then reads nothing and ctrl_all
		// refuses OK.
		p_datumod = datum(args[7]);
		p_datumdo = datum(args[8]);

		// A failed read of the options is only printed, and the form is still built.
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
		// A failed connection is only printed and con stays null; citaj and upisi then fail inside
		// their own catch.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The connection is closed first, then the list is refreshed; a failure of either is
		// ignored, so the other still runs.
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
		// This is called from the constructor, before the subclass's field initializers run, so a
		// field set here must have no initializer or it would be overwritten afterwards.
		dodatna_polja(polja, c, args);
		c.gridy++;
		c.gridx = 1;
		polja.add(new JLabel(Fun.Convert("Osnovica")), c);
		c.gridx = 2;
		polja.add(new JLabel(Fun.Convert("Porez")), c);
		w_iznos = new JFormattedTextField[redovi.length][2];
		for (int i = 0; i < redovi.length; i++) {
			c.gridy++;
			c.gridx = 0;
			polja.add(new JLabel(Fun.Convert(redovi[i][0])), c);
			for (int k = 0; k < 2; k++) {
				// A row with no base or no tax column leaves that cell empty and w_iznos[i][k]
				// null; kolone, citaj and postavi skip the same cells, so their orders agree.
				if (redovi[i][k + 1] == null) continue;
				w_iznos[i][k] = new JFormattedTextField(f_iznos);
				// A return not yet in the table shows zeros and, on OK, writes zeros.
				w_iznos[i][k].setValue(new Double(0));
				w_iznos[i][k].setColumns(12);
				w_iznos[i][k].setHorizontalAlignment(JTextField.RIGHT);
				w_iznos[i][k].setToolTipText(redovi[i][k + 1]);
				c.gridx = k + 1;
				polja.add(w_iznos[i][k], c);
			}
		}

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		// citaj must come after the fields and poruka exist, since the item form writes to both.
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
						// The window is hidden, then the closing event runs the listener above,
						// which closes the connection and refreshes the list.
						f1.setVisible(false);
						f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// w_prghelp is read at click time, because each form sets it only after this
				// constructor returns.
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

	/** Rows under the period: none here; the item form adds its own. */
	void dodatna_polja(JPanel polja, GridBagConstraints c, String[] args) {
	}

	/** dd.mm.yyyy (any separator) to yyyy-mm-dd; "" where the text is not a date. */
	public static String datum(String d) {
		try {
			d = d.trim();
			// Parsing is only the check: text shorter than ten characters, or not a valid
			// yyyy-mm-dd once reordered, throws and gives "". Characters after the tenth are
			// ignored.
			java.sql.Date.valueOf(d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
			return d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
		} catch (Exception e) {
			return "";
		}
	}

	/** yyyy-mm-dd to dd.mm.yyyy. */
	public static String prikaz(String d) {
		// Shorter text, such as "" from datum, shows the empty date mask.
		if (d.length() < 10) return "  .  .    ";
		return d.substring(8, 10) + "." + d.substring(5, 7) + "." + d.substring(0, 4);
	}

	/** The columns of the rows in order, for the SQL. */
	String kolone(String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < redovi.length; i++)
			for (int k = 1; k <= 2; k++)
				if (redovi[i][k] != null) sb.append(sb.length() > 0 ? ", " : "").append(redovi[i][k]).append(sep);
		return sb.toString();
	}

	/** Fills the fields from the row, where it exists. */
	void citaj() {
		if (p_datumod.length() == 0 || p_datumdo.length() == 0) return;
		try {
			PreparedStatement stmt = con.prepareStatement("select * from " + tablica + " where poduzece = ? and datumod = ? and datumdo = ?");
			// A company that is not a number throws here; the error is printed and the fields keep
			// their zeros.
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setDate(2, java.sql.Date.valueOf(p_datumod));
			stmt.setDate(3, java.sql.Date.valueOf(p_datumdo));
			ResultSet rs = stmt.executeQuery();
			// Only the first row of the period is read.
			if (rs.next()) {
				postoji = true;
				for (int i = 0; i < redovi.length; i++)
					for (int k = 0; k < 2; k++)
						if (w_iznos[i][k] != null) w_iznos[i][k].setValue(new Double(Fun.myGetDouble(rs, redovi[i][k + 1])));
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
		// Comparing the text works because both dates are fixed-width yyyy-mm-dd.
		if (p_datumod.compareTo(p_datumdo) > 0) {
			poruka.setText(Fun.Convert("Datum od je ve}i od datuma do !!! "));
			return false;
		}
		return true;
	}

	double iznos(JFormattedTextField f) {
		try {
			// This takes text still being typed into the field; if the text does not parse, the
			// last valid value stays.
			f.commitEdit();
		} catch (Exception e) {
		}
		Object v = f.getValue();
		// A field without a number counts as 0.
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	/** Writes the row: changes the one read, or adds it. */
	boolean upisi() {
		try {
			PreparedStatement stmt;
			int n;
			if (postoji) {
				stmt = con.prepareStatement("update " + tablica + " set " + kolone(" = ?") + " where poduzece = ? and datumod = ? and datumdo = ?");
				n = postavi(stmt, 1);
				stmt.setInt(n++, Integer.parseInt(p_poduzece.trim()));
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumod));
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumdo));
			} else {
				// Every column name becomes one "?": "x, y, z" gives "?, ?, ?". This works only
				// while the names hold just lowercase letters, digits and _.
				String upitnici = kolone("").replaceAll("[a-z0-9_]+", "?");
				stmt = con.prepareStatement("insert into " + tablica + " (" + kolone("")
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
			// After an insert the next OK updates the same row instead of adding a second one.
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
		for (int i = 0; i < redovi.length; i++)
			for (int k = 0; k < 2; k++)
				if (w_iznos[i][k] != null) stmt.setDouble(n++, Fun.round(iznos(w_iznos[i][k]), 2));
		return n;
	}

	/** Refreshes the calling list. */
	protected abstract void osvjezi();
}
