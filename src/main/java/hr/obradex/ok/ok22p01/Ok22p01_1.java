/*
 * Swing form for adding one tax group row to the tporgru table for the company passed in args[0].
 * The constructor reads settings through IniXml, opens a JDBC connection and builds a grid with a
 * code field, a name field and four rate fields, each rate field tied to a Tporez_Combo. Pressing
 * OK runs ctrl_por, which calls con_por to check that each nonzero rate exists in tporez. If that
 * passes, ins_porstop rejects a duplicate code or inserts the row and clears the form, and the
 * parent Ok22p01 is then refreshed. The connection con and the message label poruka are shared by
 * all these steps, and con is closed when the window closes.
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

public class Ok22p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Ok22p01_1";

	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	public String dateFormat = "";

	/**
	 * Opened once in the constructor and used by con_por and ins_porstop; it stays null if the
	 * driver load or connect fails, and closing the window closes it.
	 */
	public Connection con;

	/**
	 * Frame whose pomrefresh() is called after each OK that passes validation.
	 */
	public Ok22p01 parent;

	/**
	 * Company code; it is pasted into the tporez query text and parsed with Integer.parseInt for
	 * tporgru, so it must be a plain integer string.
	 */
	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	/**
	 * Single status line; errors set it red and a successful insert sets it dark green, so every
	 * error path sets red again before writing.
	 */
	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_sifpor, w_nazpor, w_stopa1, w_stopa2,
			w_stopa3, w_stopa4;

	/**
	 * Integer format with grouping off, so 1000 shows as "1000" rather than "1,000"; the text can
	 * then go straight into Integer.parseInt and the length check in ctrl_por.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * args must hold at least seven elements, in order company, level, warehouse, shop, year,
	 * status and operator; fewer throws ArrayIndexOutOfBoundsException before any UI is built.
	 */
	public Ok22p01_1(String[] args, Ok22p01 prnt) {

		super.setTitle("Dodavanje porezne grupe");
		setSize(600, 300);

		parent = prnt;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// ----------------------------------------------------------------
		// Inicijalizacija parametara iz xml-a
		// ----------------------------------------------------------------
		try {
			// Loads the XML settings; it must run before the opcije lookups below. If it fails,
			// the trace is printed and every lookup falls back to "N/A".
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory",
				"N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");

		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
				"N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "N/A");

		// ----------------------------------------------------------------
		// Pripremi bazu
		// ----------------------------------------------------------------

		try {
			String databaseDriverName = dbDriver;
			// Loads and registers the JDBC driver named in the settings before DriverManager is
			// asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception here is swallowed, including the one raised when con was never
					// opened.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Trimmed because Integer.parseInt rejects surrounding spaces, and the value is parsed
		// again in ins_porstop.
		w_poduzece = (args[0].trim());

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Pattern with no fraction digits and no grouping, so a rate of 25 shows as "25" and
		// ctrl_por and ins_porstop can parse the text as an int.
		DecimalFormat stopa = new DecimalFormat("##0");

		w_sifpor = new JFormattedTextField(cijeli_brojevi);
		w_nazpor = new JFormattedTextField();

		w_stopa1 = new JFormattedTextField(stopa);
		w_stopa2 = new JFormattedTextField(stopa);
		w_stopa3 = new JFormattedTextField(stopa);
		w_stopa4 = new JFormattedTextField(stopa);

		w_stopa1.setValue(new Integer(0));
		w_stopa2.setValue(new Integer(0));
		w_stopa3.setValue(new Integer(0));
		w_stopa4.setValue(new Integer(0));

		Tporez_Combo Csifpor1 = new Tporez_Combo(w_stopa1, 25, w_poduzece);
		Tporez_Combo Csifpor2 = new Tporez_Combo(w_stopa2, 25, w_poduzece);
		Tporez_Combo Csifpor3 = new Tporez_Combo(w_stopa3, 25, w_poduzece);
		Tporez_Combo Csifpor4 = new Tporez_Combo(w_stopa4, 25, w_poduzece);

		// ============================================================
		// Labele
		// ============================================================

		JLabel l_sifpor = new JLabel(Fun.Convert("[ifra poreza : "));
		JLabel l_nazpor = new JLabel(Fun.Convert("Naziv poreza : "));
		JLabel l_stopa1 = new JLabel(Fun.Convert("Stopa  1 : "));
		JLabel l_stopa2 = new JLabel(Fun.Convert("Stopa  2 : "));
		JLabel l_stopa3 = new JLabel(Fun.Convert("Stopa  3 : "));
		JLabel l_stopa4 = new JLabel(Fun.Convert("Stopa  4 : "));

		l_sifpor.setLabelFor(w_sifpor);
		l_nazpor.setLabelFor(w_nazpor);
		l_stopa1.setLabelFor(w_stopa1);
		l_stopa2.setLabelFor(w_stopa2);
		l_stopa3.setLabelFor(w_stopa3);
		l_stopa4.setLabelFor(w_stopa4);

		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
		w_stopa1.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
		w_stopa2.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
		w_stopa3.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
		w_stopa4.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));

		w_sifpor.setColumns(5);
		w_nazpor.setColumns(35);
		w_stopa1.setColumns(5);
		w_stopa2.setColumns(5);
		w_stopa3.setColumns(5);
		w_stopa4.setColumns(5);

		// These Double zeros replace the Integer zeros set above and show as "0" under the "##0"
		// pattern, the same values clear_data restores.
		w_stopa1.setValue(new Double(0));
		w_stopa2.setValue(new Double(0));
		w_stopa3.setValue(new Double(0));
		w_stopa4.setValue(new Double(0));

		// ============================================================

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Column 0 labels are anchored EAST so they sit against their fields; the field loop below
		// switches to WEST.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// ============================================================
		// labele
		// ============================================================

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpor, c);
		textControlsPane.add(l_sifpor);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazpor, c);
		textControlsPane.add(l_nazpor);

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

		// ============================================================
		// Polja za unos podataka
		// ============================================================

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpor, c);
		textControlsPane.add(w_nazpor);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa1, c);
		textControlsPane.add(w_stopa1);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa2, c);
		textControlsPane.add(w_stopa2);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa3, c);
		textControlsPane.add(w_stopa3);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa4, c);
		textControlsPane.add(w_stopa4);

		// ============================================================
		// Label za poruke
		// ============================================================

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5,
				5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();

		JButton wok = new javax.swing.JButton("OK");
		JButton wcancel = new javax.swing.JButton(Fun.Convert("Clear"));
		JButton whelp = new javax.swing.JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		whelp.setMnemonic('H');

		// =====================================================================
		// ActionListeneri
		// =====================================================================

		wok.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {

				poruka.setText(" ");

				// Validation must pass before the insert. The insert's boolean result is not
				// checked, so the parent refreshes even when ins_porstop reports a duplicate or an
				// error.
				if (ctrl_por()) {

					ins_porstop();
					parent.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// The path is built at click time from the directory read in the constructor;
				// failures from Fun.run are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.LINE_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

		Fun.center(this);

	}

	/**
	 * The buttons use their own anonymous listeners, so this method receives none of their events.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// ----------------------------------------------------------------
	// Brisanje podataka iz svih dijalga
	// ----------------------------------------------------------------

	private boolean clear_data() {

		// Resets the form to the same zero and empty values the constructor starts with; it always
		// returns true.
		w_sifpor.setValue(new Integer(0));
		w_nazpor.setValue(new String(""));
		w_stopa1.setValue(new Double(0));
		w_stopa2.setValue(new Double(0));
		w_stopa3.setValue(new Double(0));
		w_stopa4.setValue(new Double(0));

		return true;
	}

	// ----------------------------------------------------------------
	// Kontrola unesenih podataka
	// ----------------------------------------------------------------

	private boolean ctrl_por() {

		// Checks run in order and stop at the first failure, focusing the bad field and writing
		// its message to poruka.
		if (w_sifpor.getText().trim().length() == 0) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan"));
			return false;
		}

		// Only text that is exactly "0" after trimming is caught here.
		if (w_sifpor.getText().trim().compareTo("0") == 0) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
			return false;
		}

		// Allows at most three characters after trimming; for example "999" passes and "1234" is
		// rejected.
		if (w_sifpor.getText().trim().length() > 3) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 3 znamenki"));
			return false;
		}

		// A rate of 0 means no tax and skips the lookup. Any positive rate must exist in tporez,
		// and con_por writes its own message before this method focuses the field. The text must
		// parse as an int, or the NumberFormatException leaves this method.
		if ((Integer.parseInt(w_stopa1.getText())) > 0)
			if (!con_por(Integer.parseInt(w_stopa1.getText()))) {
				w_stopa1.requestFocus();
				return false;
			}

		if ((Integer.parseInt(w_stopa2.getText())) > 0)
			if (!con_por(Integer.parseInt(w_stopa2.getText()))) {
				w_stopa2.requestFocus();
				return false;
			}

		if ((Integer.parseInt(w_stopa3.getText())) > 0)
			if (!con_por(Integer.parseInt(w_stopa3.getText()))) {
				w_stopa3.requestFocus();
				return false;
			}

		if ((Integer.parseInt(w_stopa4.getText())) > 0)
			if (!con_por(Integer.parseInt(w_stopa4.getText()))) {
				w_stopa4.requestFocus();
				return false;
			}

		return true;

	}

	// ----------------------------------------------------------------
	// Provjera postoji li porez u tablici tporez
	// ----------------------------------------------------------------

	private boolean con_por(int sifpor) {

		// Returns true only when tporez has a row for this company and tax code. A missing row
		// yields false with a message, and a database error yields false with only a printed
		// trace.
		try {

			String sql;
			sql = "select * from tporez where       poduzece = "
					+ w_poduzece
					+ " and  "
					+ "sifpor     = "
					+ sifpor
					+ " ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				// Red is set again because an earlier successful insert may have left the label
				// green.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porez " + sifpor
						+ " nije prijavljen u porezima."));
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	// ----------------------------------------------------------------
	// Upis nove porezne grupe
	// ----------------------------------------------------------------

	private boolean ins_porstop() {

		try {

			// The seven placeholders match the column list in order: company, code, name and the
			// four rates.
			PreparedStatement stmt = con
					.prepareStatement("insert into tporgru ("
							+ "  poduzece  " + ","
							+ "  sifpor  " + ","
							+ "  nazpor  " + ","
							+ "  porez1  " + "," 
							+ "  porez2  "+ ","  
							+ "  porez3  " + ","
							+ "  porez4  " 
							+ ")  values (?,?,?,?,?,?,?)");

			// Looks for an existing tporgru row with the same company and code so a duplicate is
			// reported instead of inserted.
			PreparedStatement stmt_read = con
					.prepareStatement("select * from tporgru where         poduzece = ?"
							+ "  and " + "sifpor     = ?");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText()));

			ResultSet rs = stmt_read.executeQuery();

			// Any matching row stops the insert; the method returns false without executing stmt.
			if (rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Porezna grupa ve\u0107 postoji !!! "));

				stmt_read.close();
				return false;
			}

			// Each field is parsed again at insert time, so text that ctrl_por accepted but that
			// is not an integer ends in the catch below and returns false.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifpor.getText()));
			stmt.setString(3, w_nazpor.getText());
			stmt.setInt(4, Integer.parseInt(w_stopa1.getText()));
			stmt.setInt(5, Integer.parseInt(w_stopa2.getText()));
			stmt.setInt(6, Integer.parseInt(w_stopa3.getText()));
			stmt.setInt(7, Integer.parseInt(w_stopa4.getText()));

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt_read.close();

			// Clearing happens only after a successful executeUpdate, so a failed insert leaves
			// the user's input in place.
			clear_data();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	/**
	 * Two parameters make this an ordinary static method rather than a JVM entry point; callers
	 * pass the same args layout the constructor reads plus the parent frame.
	 */
	public static void main(String[] args, Ok22p01 prnt) {
		Ok22p01_1 frm = new Ok22p01_1(args, prnt);
		frm.setVisible(true);
	}

}
