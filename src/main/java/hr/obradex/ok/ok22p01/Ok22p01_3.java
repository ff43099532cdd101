/*
 * Shows one tax group row from table tporgru for the company in args[0], read-only, and deletes
 * that row when OK is pressed. The constructor reads its positional arguments, loads settings
 * through IniXml, opens a JDBC connection, reads the row keyed by sifpor and poduzece into
 * non-editable fields, and lays out the form. The OK handler calls del_porstop, which deletes with
 * the same two keys. On success it asks the parent to refresh and then disables OK. Both the read
 * query and the delete use the one connection held in con, which the window listener closes when
 * the window closes.
 */
package hr.obradex.ok.ok22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 Description: Brisanje poreznih grupa
 */

public class Ok22p01_3 extends MyJFrame implements ActionListener {
	// ---------------------------------------------------------------------------
	// Declaration of local and global variables
	// ---------------------------------------------------------------------------

	private NumberFormat cijeli_brojevi;
	/**
	 * The help button builds the help file path from this name, giving helpDirectory +
	 * "/Ok22p01_3.pdf".
	 */
	public String w_prghelp = "Ok22p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * These JDBC settings are filled from the IniXml option store in the constructor, and each
	 * lookup passes "N/A" as its default.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * The constructor opens this single connection, and both the row read and del_porstop use it.
	 * If connecting fails it stays null, and the read block then throws and leaves through its
	 * catch.
	 */
	public Connection con;
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * After a successful delete, pomrefresh is called on this parent.
	 */
	Ok22p01 parent; // pointer of parent class

	/**
	 * The constructor overwrites these context values from args[0] to args[6]. Only w_poduzece is
	 * used after that, as a key in both SQL statements and as an argument to each combo.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public JFormattedTextField w_sifpor, w_nazpor, w_stopa1, w_stopa2, w_stopa3,
	w_stopa4;

	// ---------------------------------------------------------------------------
	// Constructor
	// ---------------------------------------------------------------------------
	public Ok22p01_3(String[] args, Ok22p01 prnt) {
		// ---------------------------------------------------------------------------
		// Preuzmi argumente
		// ---------------------------------------------------------------------------
		super.setTitle("Brisanje poreznih grupa");
		parent = prnt;
		// The caller must pass at least eight arguments. args[7] is the tax group code, and it
		// must parse as an int, or the constructor throws before any form is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		setSize(600, 300);

		// ------------------------------------------------------------------------
		// Inicijaliziraj varijable iz INI datoteke
		// ------------------------------------------------------------------------
		try {
			// A failure here is only printed and construction goes on, so the lookups below still
			// run and may return their "N/A" defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");

		// ------------------------------------------------------------------------
		// Spoji se na bazu podataka
		// ------------------------------------------------------------------------
		try {
			// Create a connection to the database
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find a driver for dbUrl. A
			// missing class lands in the catch below, the same as a failed connection.
			Class.forName(databaseDriverName).newInstance();

			// Any exception is printed and swallowed, so the frame is still constructed with con
			// left null.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// --------------------------------------------------------------------------
		// Osiguraj zatvaranje konekcije sa bazom podataka
		// --------------------------------------------------------------------------
		addWindowListener(new WindowAdapter() {
			// Closing the window closes the shared connection. Any exception is ignored, including
			// the one that occurs when con is null.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ne) {
				}
				;
			}
		});
		// Formatiranje integera
		// --------------------------
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Grouping is turned off because the text of w_sifpor is bound straight into SQL. With
		// grouping on, 1234 could display as "1,234" and match no row.
		cijeli_brojevi.setGroupingUsed(false);

		// Formatiranje stope
		// --------------------------
		DecimalFormat stopa = new DecimalFormat("##0");

		// ------------------------------------------------------------------------
		// Kreiraj tekstne kontrole
		// ------------------------------------------------------------------------
		w_sifpor = new JFormattedTextField(cijeli_brojevi);
		w_nazpor = new JFormattedTextField();
		// The "##0" pattern shows whole numbers only, so a rate of 25 displays as "25" and the
		// initial 0 displays as "0".
		w_stopa1 = new JFormattedTextField(stopa);
		w_stopa2 = new JFormattedTextField(stopa);
		w_stopa3 = new JFormattedTextField(stopa);
		w_stopa4 = new JFormattedTextField(stopa);
		// Postavi pocetni value
		// ---------------------------------------
		w_stopa1.setValue(new Integer(0));
		// All four rate fields start at 0, and these zeros stay on screen when the query finds no
		// row.
		w_stopa2.setValue(new Integer(0));
		w_stopa3.setValue(new Integer(0));
		w_stopa4.setValue(new Integer(0));
		// Kreiraj comboa
		// -------------------------------------------------------
		Tporez_Combo Csifpor1 = new Tporez_Combo(w_stopa1, 25, w_poduzece);
		// Each combo is built from one rate field, the number 25 and the company code. The grid
		// places the combos in rows 2 to 5.
		Tporez_Combo Csifpor2 = new Tporez_Combo(w_stopa2, 25, w_poduzece);
		Tporez_Combo Csifpor3 = new Tporez_Combo(w_stopa3, 25, w_poduzece);
		Tporez_Combo Csifpor4 = new Tporez_Combo(w_stopa4, 25, w_poduzece);

		// ------------------------------------------------------------------------
		// Kreiraj labele - labela služi zapopis prikaz tekstne kontrole
		// ------------------------------------------------------------------------

		JLabel l_sifpor = new JLabel(Fun.Convert("[ifra poreza : "));
		// Every visible label and tooltip text passes through Fun.Convert before display.
		JLabel l_nazpor = new JLabel(Fun.Convert("Naziv poreza : "));
		JLabel l_stopa1 = new JLabel(Fun.Convert("Stopa  1 : "));
		JLabel l_stopa2 = new JLabel(Fun.Convert("Stopa  2 : "));
		JLabel l_stopa3 = new JLabel(Fun.Convert("Stopa  3 : "));
		JLabel l_stopa4 = new JLabel(Fun.Convert("Stopa  4 : "));

		// Poveži labele i kontrole (da bi mnemonics radili)
		// ----------------------------------------------------------------
		l_sifpor.setLabelFor(w_sifpor);
		l_nazpor.setLabelFor(w_nazpor);

		l_stopa1.setLabelFor(w_stopa1);
		l_stopa2.setLabelFor(w_stopa2);
		l_stopa2.setLabelFor(w_stopa3);
		l_stopa4.setLabelFor(w_stopa4);

		// Omoguci komentar (helpovi)
		// ---------------------------------------------------------------
		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
		w_stopa1.setToolTipText(Fun.Convert("Šifra poreza 1 "));
		w_stopa2.setToolTipText(Fun.Convert("Šifra poreza 1 "));
		w_stopa3.setToolTipText(Fun.Convert("Šifra poreza 1 "));
		w_stopa4.setToolTipText(Fun.Convert("Šifra poreza 1 "));

		// Postavi šifru poreza iz argumenata
		w_sifpor.setValue(new Integer(Integer.parseInt(args[7])));

		// -------------------------------------------------------------------
		// Kreiraj poruku
		// -------------------------------------------------------------------
		poruka = new JLabel(" ");
		// The message label starts as a single space rather than empty, so it takes up a line
		// before any text is set.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Dohvati podatke za prikazani porez
		// -------------------------------------------
		try {

			// The row is selected by the same key pair that del_porstop deletes by: the tax group
			// code and the company.
			String sql = "select t1.sifpor, "
				+ "      t1.porez1, "
				+ "      t1.porez2, "
				+ "      t1.porez3, "
				+ "      t1.porez4, "
				+ "      t1.nazpor  "
				+ "from tporgru t1 "
				+ "where "
				// Odabran red
				+ " t1.sifpor        = ?"
				// And Poduzeće
				+ " and "
				+ " t1.poduzece      = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The formatted text of the field is bound, not args[7] itself. For example, args[7] =
			// "007" parses to 7, the field shows "7", and "7" is the value sent.
			stmt_read.setString(1, w_sifpor.getText());
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is read. With no match the fields keep their zeros and
			// an empty name, a red message is shown, and OK stays enabled.
			if (rs.next() == true) {
				// The rate columns are read as strings and parsed with the Integer constructor. A
				// non-numeric or null value throws, and the catch below handles it.
				w_stopa1.setValue(new Integer(rs.getString("porez1")));
				w_stopa2.setValue(new Integer(rs.getString("porez2")));
				w_stopa3.setValue(new Integer(rs.getString("porez3")));
				w_stopa4.setValue(new Integer(rs.getString("porez4")));
				// The name is trimmed before display, so trailing padding from the column does not
				// show.
				w_nazpor.setValue(rs.getString("nazpor").trim());
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Podaci misteriozno nestali za odabrani porez !! "));
			}
			;
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// This return happens on any read failure. It skips sizing, layout, buttons and
			// centering, so the frame shown by main has no form or buttons.
			return;
		}
		;

		// Widths are given in character columns. The name field gets 35 so longer names fit.
		w_sifpor.setColumns(5);
		w_nazpor.setColumns(35);
		w_stopa1.setColumns(5);
		w_stopa2.setColumns(5);
		w_stopa3.setColumns(5);
		w_stopa4.setColumns(5);

		// Every field is read-only, because the screen only confirms which row will be deleted.
		w_sifpor.setEditable(false);
		w_nazpor.setEditable(false);
		w_stopa1.setEditable(false);
		w_stopa2.setEditable(false);
		w_stopa3.setEditable(false);
		w_stopa4.setEditable(false);

		// ------------------------------------------------------------------------
		// Kreiraj upravljanje text poljima koristeci GridBag layout manager
		// ------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// ------------------------------------------------------------------------
		// Dodaj prikaz tekstnih polja u panel pomocu klase GridBagLayout
		// ------------------------------------------------------------------------
		c.anchor = GridBagConstraints.EAST; // svaki se element ukomponira s
		// desne strane
		c.fill = GridBagConstraints.NONE; // komponenta ne koristi dodatni prostor
		// Zero weights keep the grid at its preferred size when the window is larger than needed.
		c.weightx = 0.0; // 0.0 znaci da se ne raste horizonatalno
		c.weighty = 0.0; // 0.0 znaci da se ne raste vertikalno

		/* ************************ */
		/* Naziv poreza */
		/* ************************ */
		c.gridx = 0;
		// Rows are laid out as follows: row 0 holds the code, row 1 the name, and rows 2 to 5 the
		// four rates. Column 0 holds labels anchored EAST so they sit against their fields.
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazpor, c);
		textControlsPane.add(l_nazpor);

		/* ************************ */
		/* Stopa 1 */
		/* ************************ */
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa1, c);
		textControlsPane.add(l_stopa1);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor1, c);
		textControlsPane.add(Csifpor1);

		/* ************************ */
		/* Stopa 2 */
		/* ************************ */
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa2, c);
		textControlsPane.add(l_stopa2);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor2, c);
		textControlsPane.add(Csifpor2);
		/* ************************ */
		/* Stopa 3 */
		/* ************************ */
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa3, c);
		textControlsPane.add(l_stopa3);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor3, c);
		textControlsPane.add(Csifpor3);
		/* ************************ */
		/* Stopa 4 */
		/* ************************ */
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa4, c);
		textControlsPane.add(l_stopa4);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor4, c);
		textControlsPane.add(Csifpor4);

		// preko komada (i lijeva i desna strana se slazu s lijeve)
		c.anchor = GridBagConstraints.WEST;

		/* ************************ */
		/* Šifra poreza */
		/* ************************ */
		c.gridx = 1;
		// From here on, anchor is WEST, so the column 1 fields line up on their left edge.
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);

		/* ************************ */
		/* Naziv poreza */
		/* ************************ */
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpor, c);
		textControlsPane.add(w_nazpor);

		/* ************************ */
		/* Stopa poreza 1 */
		/* ************************ */
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa1, c);
		textControlsPane.add(w_stopa1);
		/* ************************ */
		/* Stopa poreza 2 */
		/* ************************ */
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa2, c);
		textControlsPane.add(w_stopa2);
		/* ************************ */
		/* Stopa poreza 3 */
		/* ************************ */
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa3, c);
		textControlsPane.add(w_stopa3);
		/* ************************ */
		/* Stopa poreza 4 */
		/* ************************ */
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa4, c);
		textControlsPane.add(w_stopa4);

		/* ************************ */
		/* Sekcija poruka */
		/* ************************ */
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Empty grid rows take no height, so gridy 14 just puts the message under row 5. REMAINDER
		// lets it span the full width.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// An empty titled border is combined with 5-pixel padding around the field grid.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));

		// ------------------------------------------------------------------------
		// postavi sadržaj u panel
		// ------------------------------------------------------------------------

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ------------------------------------------------------------------------
		// kreiraj control pane
		// ------------------------------------------------------------------------

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// These mnemonics let Alt+O, Alt+C and Alt+H trigger the buttons.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ------------------------------------------------------------------------
		// handle OK click
		// ------------------------------------------------------------------------
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The message is cleared first so an earlier text is not left next to the new
				// result.
				poruka.setText(" ");
				// A false result means the delete statement threw. The message turns red and
				// nothing else changes.
				if (!del_porstop()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
					return;
				}
				// The parent is refreshed before the success message, so its view drops the
				// deleted group.
				parent.pomrefresh();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci brisani !"));
				// Disabling OK stops a repeat press. A second delete would match no row and would
				// still report success.
				wok.setEnabled(false);
			}
		});

		// ---------------------------
		// CANCEL dugme
		// ---------------------------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// ---------------------------
		// HELP dugme
		// ---------------------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// The help file is opened by passing the PDF path to Fun.run, and any failure is
				// only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ---------------------------
		// dodaj gumbe na ekran
		// ---------------------------
		p.add(wok);
		// Only OK and help are placed in the button row, which is laid out horizontally.
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		// The content pane stacks the bordered field grid above the button row.
		setContentPane(contentPane);

		// Centriraj ekran
		// -----------------------------------------------------------------
		Fun.center(this);

	}

	// ----------------------------------------------------------------------
	// Akcije nakon pritiska tipke
	// ----------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}

	// ----------------------------------------------------------------------
	// Obriši odabranu poreznu grupu iz tporgru
	// ----------------------------------------------------------------------
	private boolean del_porstop() {

		// The method returns true whenever executeUpdate does not throw, even when zero rows
		// match. It returns false on any exception, including a null connection.
		PreparedStatement stmt;
		try {
			String sqlStmt = "delete from tporgru "
					+ " where "
					// Poduzece
					+ "             poduzece "
					+ " = ?"
					+

					" and  "
					// šifra poreza
					+ "              sifpor "
					+ " = ?";

			stmt = con.prepareStatement(sqlStmt);
			// Parameter order is company first, then code, which matches the placeholders in this
			// statement. The read query uses the opposite order.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifpor.getText());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------------------
	// Main
	// ----------------------------------------------------------------------
	public static void main(String[] args, Ok22p01 prnt) {

		Ok22p01_3 frm = new Ok22p01_3(args, prnt);
		// With its extra parent parameter this is not a JVM entry point, so it must be called by
		// code that already has an Ok22p01 instance and the eight arguments.
		frm.setVisible(true);

	}
}
