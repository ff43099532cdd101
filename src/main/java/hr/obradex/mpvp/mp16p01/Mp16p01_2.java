/*
 * Shows a Swing window for changing the name and write-off rate of one row in table tkalo, keyed
 * by a company code and an item code. main copies the first seven arguments into static fields,
 * loads settings through IniXml and opens the shared JDBC connection. Only then does it build the
 * frame, because the constructor already queries through that connection to prefill the fields.
 * The OK button validates the item code, updates the row and calls Mp16p01.pomrefresh(). Closing
 * the window closes the connection.
 */
package hr.obradex.mpvp.mp16p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp16p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so a field shows and returns text such as "1234"
	 * rather than "1,234", which Integer.parseInt later accepts.
	 */
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Mp16p01_2"; // sifra help-a

	public static String helpDirectory = ""; // direktorij za help

	public static String databaseDirectory = ""; // direktorij za bazu podataka

	public static String sNameOfPdf = "";

	public static String acrobatpath = ""; // putanja programa za pdf

	public static String pdfDirectory = ""; // direktorij za generirane pdf-e

	public static String dbDriver = "";

	public static String dbUrl = "";

	public static String dbUser = "";

	public static String dbPassword = "";

	/**
	 * Shared by the constructor, mje_kalo and the close handler; it stays null if opening the
	 * connection in main failed.
	 */
	public static Connection con; // konekcija

	/**
	 * These fields default to "0" and main overwrites them from args; in this class only
	 * p_poduzece keys the database statements.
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

	public JFormattedTextField w_poduzece;

	public JFormattedTextField w_sifkalo;

	public JFormattedTextField w_naziv;

	public JFormattedTextField w_stopa;

	/**
	 * Expects at least eight arguments, because args[7] is the item code; non-numeric codes make
	 * Integer.parseInt throw NumberFormatException.
	 */
	public Mp16p01_2(String[] args) throws ParseException {

		super.setTitle("Mijenjanje stopa otpisa");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Each '*' in the mask accepts any character at that position, so the mask's length bounds
		// how long a name can be typed.
		MaskFormatter mf_naziv250 = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");

		// Shows the rate with exactly two decimals, e.g. 5 as "5.00" and 0.5 as "0.50".
		DecimalFormat stopa = new DecimalFormat("##0.00");

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_sifkalo = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField(mf_naziv250);
		w_stopa = new JFormattedTextField(stopa);

		w_sifkalo.setValue(new Integer(0));
		w_naziv.setValue(new String(""));
		w_stopa.setValue(new Double(0));

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : "));

		JLabel l_sifkalo = new JLabel(Fun.Convert("[ifra kala   : "));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv kala   : "));
		JLabel l_stopa = new JLabel(Fun.Convert("Stopa otpisa : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_naziv.setLabelFor(w_naziv);
		l_stopa.setLabelFor(w_stopa);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo")); // tool
		w_sifkalo.setToolTipText(Fun.Convert("[ifra kala")); // tool
		w_naziv.setToolTipText(Fun.Convert("Naziv kala")); // tool
		w_stopa.setToolTipText(Fun.Convert("Stopa otpisa")); // tool

		// p_poduzece must already be set by main, since its value is parsed here.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_sifkalo.setValue(new Integer(Integer.parseInt(args[7])));
		// w_naziv Jo{ prazan
		// w_stopa Jo{ 0

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// The SELECT * relies on column order: column 3 is read as the name and column 4 as the
		// rate.
		try {
			String sql = "select * from tkalo where  " + "poduzece    = ?"
					+ " and sifkalo = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_naziv.setValue(rs.getString(3));

				// The rate is read as a string and parsed, so a null column throws and leaves the
				// field at 0.
				w_stopa.setValue(new Double(Double.parseDouble(rs.getString(4))));

			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Kasa misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Set column size
		w_poduzece.setEditable(false);
		w_sifkalo.setEditable(false);
		w_poduzece.setColumns(5);
		w_sifkalo.setColumns(5);
		w_naziv.setColumns(35);
		w_stopa.setColumns(10);

		// Layout the text controls pane using GridBagLayout
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels

		c.anchor = GridBagConstraints.EAST; // desno
		c.fill = GridBagConstraints.NONE; // NE komponenta popunjuje dodije-
		// ljeni prostor
		c.weightx = 0.0; // komponenta se ne povecava
		c.weighty = 0.0; // komponenta se ne povecava

		c.gridx = 0; // stupac 0
		c.gridy = 0; // redak 0
		c.gridwidth = 1; // sirina

		c.gridheight = 1; // visina
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx = 0; // stupac 0
		c.gridy = 1; // redak 1
		c.gridheight = 1; // visina
		gridbag.setConstraints(l_sifkalo, c);
		textControlsPane.add(l_sifkalo);

		c.gridx = 0; // stupac 0
		c.gridy = 2; // redak 2

		c.gridwidth = 1; // sirina
		c.gridheight = 1; // visina
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		c.gridx = 0; // stupac 0
		c.gridy = 3; // redak 3

		c.gridwidth = 1; // sirina
		c.gridheight = 1; // visina
		gridbag.setConstraints(l_stopa, c);
		textControlsPane.add(l_stopa);

		// Fields

		c.anchor = GridBagConstraints.WEST; // lijevo
		c.gridx = 1; // stupac 1
		c.gridy = 0; // redak 0
		c.gridwidth = 1; // sirina
		c.gridheight = 1; // visina
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1; // stupac 1
		c.gridy = 1; // redak 1

		c.gridwidth = 1; // sirina
		c.gridheight = 1; // visina
		gridbag.setConstraints(w_sifkalo, c);
		textControlsPane.add(w_sifkalo);

		c.gridx = 1; // stupac 1
		c.gridy = 2; // redak 2

		c.gridwidth = 1; // sirina
		c.gridheight = 1; // visina
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		c.gridx = 1; // stupac 1
		c.gridy = 3; // redak 3

		c.gridwidth = 1; // sirina
		c.gridheight = 1; // visina
		gridbag.setConstraints(w_stopa, c);
		textControlsPane.add(w_stopa);

		// REMAINDER makes the message span the row; GridBagLayout gives no height to empty rows,
		// so row 14 lands just below the four rows.
		c.gridwidth = GridBagConstraints.REMAINDER; // posljednji u retku
		c.anchor = GridBagConstraints.CENTER; // centrirano
		c.gridx = 0; // stupac 0
		c.gridy = 14; // redak 14
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory
				.createTitledBorder(""), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Put the panes together
		JPanel leftPane = new JPanel();
		javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane, javax.swing.BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// Layout the buttons
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// pomrefresh runs whenever validation passes, whatever mje_kalo returns.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_kalo()) {
					mje_kalo();
					Mp16p01.pomrefresh();
				}
			}
		});

		// Opens the help PDF at helpDirectory + "/Mp16p01_2.pdf" through Fun.run; failures are
		// only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout(p, javax.swing.BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);

		// Put everything together
		JPanel contentPane = new JPanel();
		javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane, javax.swing.BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Does nothing; the OK and help buttons each use their own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Rejects an empty code, the exact text "0", or more than three characters; e.g. "1234" fails
	 * the length check while "12" passes. It sets focus and a message on failure.
	 */
	private boolean ctrl_kalo() {

		if (w_sifkalo.getText().trim().length() == 0) { // nije dao sifru

			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra kala je obavezan"));
			return false;
		}

		if (w_sifkalo.getText().trim().compareTo("0") == 0) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("[ifra kala ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifkalo.getText().trim().length() > 3) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("[ifra kala smije imati najvi{e 3 znamenke"));
			return false;
		}

		return true;
	}

	/**
	 * Checks that the row still exists before updating. It returns true both after an update and
	 * when no row matched, differing only in the message. It returns false only when an exception
	 * occurs.
	 */
	private boolean mje_kalo() {

		try {
			PreparedStatement stmt = con.prepareStatement("update tkalo  set naziv  = ? , " + // 1
					"stopa  = ?   where               " + // 2
					"poduzece  = ?" +

					"   and  sifkalo   = ?");
			// The key values are parsed once and bound to both the UPDATE (parameters 3 and 4) and
			// the SELECT (parameters 1 and 2).
			int poduzece = Integer.parseInt(p_poduzece.trim());
			int sifkalo = Integer.parseInt(w_sifkalo.getText().trim());
			stmt.setInt(3, poduzece);
			stmt.setInt(4, sifkalo);

			String sql = "select * from tkalo where         " + "poduzece = ?"
					+ "   and  sifkalo  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, poduzece);
			stmt_read.setInt(2, sifkalo);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				stmt.setString(1, w_naziv.getText());
				// The rate is taken from the displayed text, e.g. "5.00", and parsed by MyDouble
				// rather than read from the field's value.
				stmt.setDouble(2, MyDouble.parseDouble(w_stopa.getText()));

				// Message is set after executeUpdate, so an update that throws shows the red text of
				// the catch instead.
				stmt.executeUpdate();

				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni");

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji kalo sa tom {ifrom"));
			}
			rs.close();
			stmt.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod mijenjanja podataka !"));
			return false;
		}
	}

	/**
	 * Argument order is company, level, warehouse, shop, year, status, operator, then the item
	 * code read by the constructor.
	 */
	public static void main(String args[]) throws ParseException {

		// sifra firme
		p_poduzece = args[0];

		p_nivo = args[1];

		// sifra skladista
		p_skladiste = args[2];

		// sifra trgovine
		p_trgovina = args[3];

		// tekuca godina
		p_godina = args[4];

		p_status = args[5];

		// operater koji se logirao
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// A failed settings load is only printed; the lookups below then fall back to "N/A"
			// for missing keys.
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

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager; any failure leaves
			// con null and the frame is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp16p01_2(args);

		frame.addWindowListener(new WindowAdapter() {
			// Closes the shared connection when the window closes; a null or already closed
			// connection only prints the exception.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// pack sizes the frame to its components before Fun.center positions it and it is shown.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
