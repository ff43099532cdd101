/*
 * A Swing window shows one tbroj row, joined with its tvrdokum name, and lets the user change only
 * its broj value. main must run first: it copies args[0..6] into the static p_ fields, reads
 * settings through IniXml and opens the static Connection con, which the constructor and every
 * query method share. The constructor takes the row key from p_poduzece and args[7..9], loads the
 * row and builds the form. OK runs ctrl_broj, then mje_broj, which reads the old value, updates
 * tbroj, writes a log entry through Fun.progLog and then calls Mp13p01.pomrefresh().
 */
package hr.obradex.mpvp.mp13p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp13p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so getText() returns plain digits that the
	 * Integer.parseInt calls below can read. With grouping on, 12000 could show as "12,000"
	 * (depending on locale), and parseInt would throw.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Used in two places: to build the help path helpDirectory + "/Mp13p01_2.pdf", and as the
	 * program identifier passed to Fun.progLog.
	 */
	public static String w_prghelp = "Mp13p01_2";
	
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String pdfDirectory = "";
	public static String acrobatpath = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened once in main before the frame is built, because the constructor queries it at once;
	 * the window-closing listener closes it.
	 */
	public static Connection con;

	/**
	 * These keep "0" or "" until main overwrites them from args[0..6]. Every query parses
	 * p_poduzece with Integer.parseInt, so it must hold digits only.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Status line under the fields. Only the constructor and mje_broj set its colour: red for
	 * failures, darker green after a successful update.
	 */
	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_sifdok;
	public JFormattedTextField w_oj;
	public JFormattedTextField w_broj;
	public JFormattedTextField w_naziv;

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Expects the same args array as main: args[7] is the document code, args[8] the oj and
	 * args[9] the year. MaskFormatter can throw ParseException.
	 */
	public Mp13p01_2(String[] args) throws ParseException {
		super.setTitle("Mijenjanje broja dokumenta");
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Fifty '*' characters accept any characters up to that length; the field only displays
		// nazdok.
		MaskFormatter mf_naziv = new MaskFormatter(
				"**************************************************");
		// Pattern "0" shows a whole number with no grouping or fraction digits, so w_oj's text
		// parses as an int in mje_broj.
		DecimalFormat oj = new DecimalFormat("0");

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_godina = new JFormattedTextField(cijeli_brojevi);
		w_sifdok = new JFormattedTextField(cijeli_brojevi);
		w_oj = new JFormattedTextField(oj);
		w_broj = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField(mf_naziv);

		// The next lines replace three of these zeros. w_oj and w_broj keep 0 unless the query
		// below finds a row.
		w_poduzece.setValue(new Integer(0));
		w_godina.setValue(new Integer(0));
		w_sifdok.setValue(new Integer(0));
		w_oj.setValue(new Integer(0));
		w_broj.setValue(new Integer(0));

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel l_godina = new JLabel(Fun.Convert("Godina   : "));
		JLabel l_sifdok = new JLabel(Fun.Convert("Dokument : "));
		JLabel l_oj = new JLabel(Fun.Convert("Oj       : "));
		JLabel l_broj = new JLabel(Fun.Convert("Broj     : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_godina.setLabelFor(w_godina);
		l_sifdok.setLabelFor(w_sifdok);
		l_oj.setLabelFor(w_oj);
		l_broj.setLabelFor(w_broj);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
		w_sifdok.setToolTipText(Fun.Convert("[ifra vrste dokumenta"));
		w_oj.setToolTipText(Fun
				.Convert("Organizaciona jedinica za koju se broj odnosi"));
		w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// These two parses sit outside the try block, so a missing or non-numeric args[7] or
		// args[9] stops construction with an exception.
		w_godina.setValue(new Integer(Fun.Str2Int(args[9])));
		w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		try {
			// Picks the tbroj row by company, year, oj and document code, and takes nazdok from
			// the tvrdokum row with the same company and code. The company is bound twice because
			// each table is filtered on it.
			String sql = "select t1.oj     ,  t1.broj   ,  t2.nazdok "
					+ "    from tbroj t1, tvrdokum t2" + "  where        t1.poduzece  = "
					+ "?" + "  and  t2.poduzece  = " + "?"
					+ "  and  t1.godina    = " + "?" + "  and  t1.oj        = "
					+ "?" + "  and  t1.sifdok    = " + "?"
					+ "  and  t1.sifdok    = t2.sifdok  ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(args[9].trim()));
			stmt_read.setInt(4, Integer.parseInt(args[8].trim()));
			// The document code is read back from the field's text, which works because
			// cijeli_brojevi formats without grouping.
			stmt_read.setInt(5, Integer.parseInt(w_sifdok.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used to fill oj, broj and the name.
			if (rs.next()) {
				w_oj.setValue(new Integer(Integer.parseInt(rs.getString(1))));
				w_broj.setValue(new Integer(Integer.parseInt(rs.getString(2))));
				w_naziv.setValue(rs.getString(3));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj misteriozno nestao :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Only w_broj stays editable; the other values form the key that mje_broj updates.
		w_poduzece.setEditable(false);
		w_godina.setEditable(false);
		w_sifdok.setEditable(false);
		w_naziv.setEditable(false);
		w_oj.setEditable(false);

		w_poduzece.setColumns(5);
		w_godina.setColumns(5);
		w_sifdok.setColumns(5);
		w_oj.setColumns(5);
		w_broj.setColumns(10);
		w_naziv.setColumns(20);

		// The boolean from ctrl_sifdok is ignored; its only effects are the message and the moved
		// focus.
		w_oj.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sifdok();
			} // focusGained
		});

		// Labels go in column 0 anchored east and fields in column 1 anchored west. The name sits
		// beside the document code in column 2. poruka spans every column at row 14; the empty
		// rows 5–13 have no height, so it appears just below row 4.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_godina, c);
		textControlsPane.add(l_godina);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifdok, c);
		textControlsPane.add(l_sifdok);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oj, c);
		textControlsPane.add(l_oj);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broj, c);
		textControlsPane.add(l_broj);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godina, c);
		textControlsPane.add(w_godina);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifdok, c);
		textControlsPane.add(w_sifdok);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oj, c);
		textControlsPane.add(w_oj);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broj, c);
		textControlsPane.add(w_broj);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the old message before validating. pomrefresh runs whenever ctrl_broj returns
		// true, whatever mje_broj returns.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_broj()) {
					mje_broj();
					Mp13p01.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Opens helpDirectory/Mp13p01_2.pdf through Fun.run; failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				} // catch(Exception e)
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	} // konstruktor

	private boolean clear_data() {
		return true;
	}

	/**
	 * Checks that Tvrdokum has the document code for this company. If not, it moves focus to
	 * w_sifdok, sets the message and returns false. On any exception it returns true, so the
	 * update is still attempted.
	 */
	private boolean ctrl_broj() {
		PreparedStatement stmt_read;
		ResultSet rs;
		String sql;
		try {
			sql = "select t1.sifdok "
					+ ",t1.nazdok "
					+ ",t1.oj      "
					+ "from Tvrdokum t1 "
					+ "where t1.sifdok   = "
					+ "?"
					+ "  and t1.poduzece = " + "?" + " order by 1";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifdok.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
			} else {
				w_sifdok.requestFocus();
				poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
		return true;
	}

	/**
	 * Rejects empty text and the literal "0" before querying. Then it requires a tvrdokum row and
	 * a nonzero value in its third column. Example: a row whose oj column is "0" moves focus to
	 * w_broj, sets a message and returns false.
	 */
	private boolean ctrl_sifdok() {
		int pom;
		PreparedStatement stmt_read;
		ResultSet rs;
		String sql;
		if (w_sifdok.getText().trim().length() == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("Unos dokumenta je obavezan"));
			return false;
		}
		if (w_sifdok.getText().trim().compareTo("0") == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
			return false;
		}
		try {
			sql = "select t1.sifdok "
					+ ",t1.nazdok "
					+ ",t1.oj      "
					+ "from Tvrdokum t1 "
					+ "where t1.sifdok   = "
					+ "?"
					+ "  and t1.poduzece = " + "?" + " order by 1";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifdok.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
			} else {
				w_sifdok.requestFocus();
				poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
				rs.close();
				stmt_read.close();
				return false;
			}
			// A null or non-numeric oj value throws here, and the catch then returns true.
			pom = Integer.parseInt(rs.getString(3));
			rs.close();
			stmt_read.close();
			if (pom != 0) {
				return true;
			} else {
				w_broj.requestFocus();
				poruka.setText(Fun.Convert("Oj se ne unosi za ovu {ifru dokumenta !"));
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
	}

	/**
	 * The update binds its key parameters 2–5 at once. Parameter 1, the new broj, is bound and
	 * executed only after the read below finds the row.
	 */
	private boolean mje_broj() {
		PreparedStatement stmt;
		PreparedStatement stmt_read;
		ResultSet rs;
		String sql;
		try {
			stmt = con.prepareStatement("update tbroj set           broj  = ?"
					+ "   where poduzece  = ?" + "  and  godina    = "
					+ "?" + "  and  oj        = " + "?"
					+ "  and  sifdok    = " + "?");
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_oj.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_sifdok.getText().trim()));
			// This check matches the same key as the update, oj included, so old_broj comes from
			// the row that is updated.
			sql = "select * from tbroj where      poduzece  = " + "?"
					+ " and   godina  = " + "?" + " and   sifdok  = "
					+ "?" + " and   oj  = " + "?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifdok.getText().trim()));
			stmt_read.setInt(4, Integer.parseInt(w_oj.getText().trim()));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Read before executeUpdate so that the log can show both values. Example: a
				// stored 57 changed to 60 logs "... broj iz 57 u 60, ...".
				int old_broj = Fun.myGetInt(rs, "broj");
				// Unlike the other reads, this text is not trimmed; any space makes parseInt
				// throw, and mje_broj then returns false without updating.
				stmt.setInt(1, Integer.parseInt(w_broj.getText()));
				stmt.executeUpdate();
				// Logs the company field text, the launch parameters, oj, year, the program
				// identifier and a message starting with the OS user name.
				Fun.progLog(con, w_poduzece.getText().trim(), p_nivo,
						p_skladiste, w_oj.getText().trim(), w_godina.getText()
								.trim(), p_status, p_operater, w_prghelp,
						System.getProperty("user.name")
								+ " je ispravio broja\u010d:" + " broj iz "
								+ old_broj + " u " + w_broj.getText().trim()
								+ ", \u0161ifra=" + w_sifdok.getText().trim()
								+ " (" + w_naziv.getText().trim() + ")");
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni.");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Mijenjanje neuspje{no => ne postoji broj sa tom {ifrom"));
			}
			stmt_read.close();
			clear_data();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Expects at least ten arguments: indexes 0–6 are stored here, and the constructor reads 7–9.
	 */
	public static void main(String[] args) throws ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// Loads the settings; a failure is only printed, and each lookup below passes "N/A" as
			// its fallback.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} ;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name before connecting. If anything fails,
			// con stays null and the constructor's query fails inside its own try block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp13p01_2(args);
		// Closes the shared connection when the window is closing; errors, including a null con,
		// are only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Sizes the frame to the laid-out panels, centres it with Fun.center and shows it.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	} // main
} // klasa
