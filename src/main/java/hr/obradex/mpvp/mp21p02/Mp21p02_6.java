/*
 * Implements a Swing search dialog that collects a partner code and a barcode-or-article entry,
 * turns them into an SQL condition fragment and passes it to Mp21p02. main reads seven positional
 * arguments and the IniXml settings, then opens the shared static JDBC connection, and only then
 * builds the frame. That order matters because the constructor calls read_chk, which uses the
 * connection to set w_lindi from the tchk table, and the barcode field's focus listener later
 * checks w_lindi. The OK handler stores the condition in Mp21p02.sql_where, calls
 * Mp21p02.pomrefresh when the value differs, closes the connection and hides the frame. The
 * read_art_ helpers look up an entered code in tartikli or tbarcod.
 */
package hr.obradex.mpvp.mp21p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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

public class Mp21p02_6 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	// --------------------------------------------------
	// referenca na prozor
	// --------------------------------------------------
	public static String w_prghelp = "Mp21p02_6";

	// ------------------------------------------------
	// DIREKTORIJI
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	// ------------------------------------------------
	// DATABASE
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	// ------------------------------------------------
	// CONNECT
	public static Connection con;

	/**
	 * Holds only the base name of sNameOfPdf, which main builds by plain concatenation with no
	 * separator, so a pdfDirectory of "out/" gives "out/Porezne_stope.pdf".
	 */
	public static String naziv_cjenika = "Porezne_stope";
	public static JFrame frame;

	/**
	 * main overwrites these from the command-line arguments before the frame is built. p_poduzece
	 * is inserted unquoted into every query here and is also passed to Tpartner_Combo.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	// ==================================================
	// nastavak prozora
	// ==================================================
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_barcod;
	public JFormattedTextField w_datum;
	public Tpartner_Combo Csifpart;

	/**
	 * read_chk sets this during construction, and the barcode focus listener reads it. It stays 0
	 * when tchk has fewer than nine matching rows or the query fails.
	 */
	public static int w_lindi = 0;

	public Mp21p02_6() throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));

		// for cijeli broj NumberFormat
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Grouping is off, so 12345 would be formatted as "12345" rather than with a thousands
		// separator.
		cijeli_brojevi.setGroupingUsed(false);

		// ---------------------------------------------
		// dodatne varijable za program TEXT maska
		// ---------------------------------------------
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		// ---------------------------------------------
		// dodatne varijable za program decimal format
		// ---------------------------------------------
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		w_uvjet = new JFormattedTextField(f_naziv);
		w_barcod = new JFormattedTextField(f_naziv);
		w_sifpart = new JFormattedTextField(f_sifpart);

		// The zero start value means "no partner"; the OK handler adds no partner condition while
		// the field parses to 0.
		w_sifpart.setValue(new Integer(0));

		// The combo is built after main has set p_poduzece, so it receives the company passed on
		// the command line rather than the default "0".
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		// -------------------------
		// CONTROL PANE
		// -------------------------

		// -------------------------
		// LABEL
		// -------------------------

		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Traži : "));
		JLabel w_barcodLabel = new JLabel(Fun.Convert("Barcod     : "));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));

		w_uvjetLabel.setLabelFor(w_uvjet);
		l_sifpart.setLabelFor(w_sifpart);
		w_barcodLabel.setLabelFor(w_barcod);

		w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_barcod.setToolTipText(Fun.Convert("Barcod po kojem će biti prikazani podaci"));

		w_uvjetLabel.setDisplayedMnemonic(KeyEvent.VK_T);

		w_uvjet.setColumns(15);
		w_sifpart.setColumns(5);
		w_barcod.setColumns(15);

		// This needs the connection that main opened earlier. If the connection is null, read_chk
		// catches the failure and prints it, and w_lindi stays 0.
		read_chk(); // read check value (w_lindi)

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// When w_lindi is 1, an entry longer than 13 characters is cut to its first 12 as the
		// field loses focus. A 14-character entry keeps characters 0 to 11, while a 13-character
		// entry is left unchanged.
		w_barcod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String ccc = w_barcod.getText().trim();
				if (w_lindi == 1 && ccc.length() > (13)) {
					ccc = ccc.substring(0, 12);
					w_barcod.setValue(new String(ccc));
				}

			}
		});

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// -------------------------------------------------
		// layout komponenti panela
		// -------------------------------------------------

		c.anchor = GridBagConstraints.WEST;
		// These defaults apply to rows 0 and 1: each cell sits left-aligned with a 20-pixel left
		// inset and no stretching.
		c.insets.left = 20;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;

		// -----------------------------------------------
		// D = 0
		// -----------------------------------------------

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_barcodLabel, c);
		textControlsPane.add(w_barcodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_barcod, c);
		textControlsPane.add(w_barcod);

		// -----------------------------------------
		// D = 2
		// -----------------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// --------------------------------------
		// mnemonici gumba
		// --------------------------------------
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Every fragment begins with " and", so the result is a list of extra conditions
				// rather than a complete WHERE clause. An empty string means no filter.
				String where = "";

				// za partnera

				if (Integer.parseInt(w_sifpart.getText().trim()) == 0) {
					where = "";
				} else {
					where = where + " and t1.sifpart=" + w_sifpart.getText().trim();
				}

				// First examination : barcod?

				if (w_barcod.getText().trim().compareTo("") != 0 && w_barcod.getText().trim().compareTo("0") != 0 && w_barcod.getText().trim().length() > 7) {
					where = where + " and t1.barcod = " + "'" + w_barcod.getText().trim().replace("'", "''") + "'";
				}

				// Second examination : sifart?
				if (w_barcod.getText().trim().compareTo("") != 0 && w_barcod.getText().trim().compareTo("0") != 0 && w_barcod.getText().trim().length() < 8) {
					long n_sifart;
					try {
						n_sifart = Long.parseLong(w_barcod.getText().trim());
					} catch (NumberFormatException nfe) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
						return;
					}
					where = where + " and t1.sifart = " + n_sifart + " ";
				}

				poruka.setText(" ");

				// Mp21p02.pomrefresh runs only when this check finds the new condition differs
				// from the stored one.
				if (Mp21p02.sql_where != where) {
					Mp21p02.sql_where = where;
					Mp21p02.pomrefresh();
				}

				try {
					// Closing here ends the shared connection after the first successful OK, and
					// the window listener also closes it when the window closes.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				frame.setVisible(false);

			} // end actionPerformed

		}); // end wok listener

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The path is built as helpDirectory, a slash, the window name and ".pdf", for
				// example "help/Mp21p02_6.pdf". It is passed to Fun.run as a one-element array,
				// and any exception is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}); // end whelp listener

		// Only the Ok and help buttons are placed in the button row, which is laid out
		// horizontally.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		// End of constructor
	} // end constructor

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * The entry must first parse as a long, which rejects text before it reaches the unquoted
	 * numeric SQL. The method returns true only when tartikli has a row with that sifart for the
	 * current company.
	 */
	private boolean read_art_1() {

		long n_uneseno = 0l;
		try {
			n_uneseno = Long.parseLong(w_barcod.getText().trim());
		} catch (Exception e) {

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));

			return false;
		}

		try {

			String sql = "select * from tartikli " + " where sifart   = " + w_barcod.getText().trim().toUpperCase() + "   and poduzece = " + p_poduzece.trim();

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();

				return false;

			}

			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	} // $ end read_art_1

	/**
	 * An empty entry counts as valid. Otherwise the entry is upper-cased and compared with the
	 * trimmed sifartc column, and on a match the field is replaced with that row's sifart.
	 */
	private boolean read_art_1_1() {

		if (w_barcod.getText().trim().compareTo("") == 0)
			return true;

		try {

			String sql = "select * from tartikli " + " where trim( from sifartc) = '" + w_barcod.getText().trim().toUpperCase().replace("'", "''") + "'" + "   and poduzece = "
					+ p_poduzece.trim();

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();

				return false;

			}
			w_barcod.setValue(new String(rs.getString("sifart")));

			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	} // $ end read_art_1_1

	/**
	 * The entry is looked up in tbarcod by barcode and company. On a match the field is replaced
	 * with the row's sifart. A miss returns false without setting any message, unlike the tartikli
	 * lookups.
	 */
	private boolean read_art_2() {

		try {

			String sql = " select * from tbarcod " + " where barcode = '" + w_barcod.getText().trim().toUpperCase().replace("'", "''") + "'" + " and poduzece = "
					+ p_poduzece.trim();

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				stmt_read.close();
				return false;

			}
			w_barcod.setValue(new String(rs.getString("sifart")));

			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	} // $ end read_art_2

	/**
	 * Rows are ordered by their first three columns, so "the ninth row" depends on that ordering.
	 * The method always returns true, even on failure.
	 */
	private boolean read_chk() {

		try {

			String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Mp21p02' " + " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			// preskoči prvih osam zapisa, vrijednost je u devetom
			rs.next(); // 1
			rs.next(); // 2
			rs.next(); // 3
			rs.next(); // 4
			rs.next(); // 5
			rs.next(); // 6
			rs.next(); // 7
			rs.next(); // 8

			// With fewer than nine rows this next returns false and w_lindi keeps its value. A
			// non-integer fifth column throws, is caught below and also leaves w_lindi unchanged.
			if (rs.next()) {
				w_lindi = Integer.parseInt(rs.getString(5));

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	} // $ end read_chk

	// ------------------------------------------
	// * main *
	// ------------------------------------------
	public static void main(String[] args) {

		try {

			// All seven arguments are required. Fewer than seven throws
			// ArrayIndexOutOfBoundsException, which the outer catch reports as "Error in main"
			// without opening a window.
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			JFrame.setDefaultLookAndFeelDecorated(true);

			try {

				// Settings must be loaded before the directory and database values below are read
				// from IniXml.opcije, and a load failure is only printed.
				IniXml.IniXml();

			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// --------------------------------------
			// direktoriji
			// --------------------------------------

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			// --------------------------------------
			// database
			// --------------------------------------

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// --------------------------------------
			// ime pdf-a
			// --------------------------------------

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			try {

				String databaseDriverName = dbDriver;
				// If the driver or connection fails, con stays null, and the frame is still built
				// and shown.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {

				sqle.printStackTrace();

				System.out.println(sqle.getMessage());

			}

			frame = new Mp21p02_6();

			// This closes the shared connection when the user closes the window, and a connection
			// already closed by OK, or a null one, only produces a printed exception.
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

			frame.setSize(700, 150);
			Fun.center(frame);
			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
