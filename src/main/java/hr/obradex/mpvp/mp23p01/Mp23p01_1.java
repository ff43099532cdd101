/*
 * Runs as a standalone Swing window that adds one calculation-type row, a numeric code plus a
 * name, to the tvrkalk table. main copies the first seven command-line arguments into static
 * fields and loads option values through IniXml. It then opens the shared static JDBC connection
 * con, and only after that builds the frame, so every handler relies on con being set before the
 * window appears. Pressing OK runs ctrl_dok to validate the code, then ins_dok to check for a
 * duplicate and insert, then asks Mp23p01 to refresh. The connection is closed when the window is
 * closing.
 */
package hr.obradex.mpvp.mp23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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

/**
 * Frame whose two formatted fields, w_sifkalk and w_nazkalk, are the input that ctrl_dok and
 * ins_dok read. The class's own actionPerformed does nothing because each button gets its own
 * anonymous listener.
 */
public class Mp23p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Mp23p01_1.pdf.
	 */
	public static String w_prghelp = "Mp23p01_1";
	public static String helpDirectory = "";
	/**
	 * These option fields are filled in main from IniXml, each with the text N/A as the default
	 * when a key has no value.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Single connection shared by main, the handlers and the window listener; it stays null if
	 * loading the driver or connecting in main throws.
	 */
	public static Connection con;
	/**
	 * Context values copied by main from args[0] through args[6], in this order.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Status line under the fields: red for validation and duplicate errors, dark green after a
	 * successful insert.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifkalk;
	public JFormattedTextField w_nazkalk;

	public Mp23p01_1(String[] args) throws ParseException {

		// *************************************************
		// set title
		// *************************************************

		super.setTitle("Dodavanje vrste kalkulacije");

		// *************************************************
		// Constraints for numeric text
		// *************************************************

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Fifty '*' mask positions, each of which MaskFormatter lets match any character, so the
		// name holds at most 50 characters.
		MaskFormatter mf_naziv = new MaskFormatter(
				"**************************************************");
		// Pattern 0 formats integers with no grouping and no decimals, so the code field shows
		// text such as 0 or 7 that ctrl_dok can compare as plain characters.
		DecimalFormat sifra = new DecimalFormat("0");
		w_sifkalk = new JFormattedTextField(sifra);
		w_nazkalk = new JFormattedTextField(mf_naziv);
		// The code starts at 0, which ctrl_dok rejects, so a code must be typed before OK can
		// insert anything.
		w_sifkalk.setValue(new Integer(0));
		w_nazkalk.setValue(new String(""));

		// *************************************************
		// CREATE LABELS
		// *************************************************

		JLabel l_sifkalk = new JLabel(Fun.Convert("[ifra   : "));
		JLabel l_nazkalk = new JLabel(Fun.Convert("Naziv   : "));

		// *************************************************
		// LINK LABELS TO FIELDS
		// *************************************************

		l_sifkalk.setLabelFor(w_sifkalk);
		l_nazkalk.setLabelFor(w_nazkalk);

		// *************************************************
		// TOOLTIPS
		// *************************************************

		w_sifkalk.setToolTipText(Fun.Convert("[ifra vrste kalkulacije"));
		w_nazkalk.setToolTipText(Fun.Convert("Naziv vrste kalkulacije"));

		// *************************************************
		// TEXT FIELD SIZES
		// *************************************************

		w_sifkalk.setColumns(4);
		w_nazkalk.setColumns(35);

		// *************************************************
		// report message and warning message
		// *************************************************

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// *************************************************
		// fill the text pane
		// *************************************************

		// ------------------------------------
		// leftPane - Border panel
		// ------------------------------------

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// ------------------------------------
		// Label
		// ------------------------------------

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkalk, c);
		textControlsPane.add(l_sifkalk);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazkalk, c);
		textControlsPane.add(l_nazkalk);

		// ------------------------------------
		// Entry
		// ------------------------------------

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkalk, c);
		textControlsPane.add(w_sifkalk);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazkalk, c);
		textControlsPane.add(w_nazkalk);

		// ------------------------------------
		// poruka
		// ------------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// ------------------------------------
		// Border description
		// ------------------------------------

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// *************************************************
		// ALL CONTENT ELEMENTS CONSTRUCTING BUTTONS !!!
		// *************************************************

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// ------------------------------------
		// Mnemonics
		// ------------------------------------

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ------------------------------------
		// OK
		// ------------------------------------

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Clear the previous message so only this attempt's outcome is shown.
				poruka.setText(" ");

				if (ctrl_dok()) {
					ins_dok();
					// The refresh call follows ins_dok whether it returned true or false.
					Mp23p01.pomrefresh();
				}
			}
		});

		// ------------------------------------
		// CANCEL
		// ------------------------------------

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clear resets the fields but leaves the status message as it is.
				clear_data();
			}
		});

		// ------------------------------------
		// HELP
		// ------------------------------------

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// One-element command: the PDF path itself is handed to Fun.run, and any failure
				// is only printed to the console.
				String helpCmd[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {

					Fun.run(helpCmd);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ------------------------------------
		// add Entries BUTTONS to panel
		// ------------------------------------

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		// *************************************************
		// Add all content elements
		// *************************************************

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// ************************************************
	// *** Clear PRIVATE ROUTINE
	// ************************************************

	private boolean clear_data() {
		w_sifkalk.setValue(new Integer(0));
		w_nazkalk.setValue(new String(""));
		w_sifkalk.requestFocus();
		return true;
	}

	// ************************************************
	// *** Control PRIVATE ROUTINE
	// ************************************************

	private boolean ctrl_dok() {

		if (w_sifkalk.getText().trim().length() == 0) {
			w_sifkalk.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre kalkulacije je obavezan."));
			return false;
		}

		if (w_sifkalk.getText().trim().compareTo("0") == 0) {
			w_sifkalk.requestFocus();
			poruka.setText(Fun.Convert("[ifra kalkulacije ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifkalk.getText().trim().length() > 1) {
			w_sifkalk.requestFocus();
			poruka
					.setText(Fun
							.Convert("[ifra kalkulacije smije imati najvi{e 1. znamenke"));
			return false;
		}
		return true;
	}

	// ************************************************
	// *** INSERT TABLE PRIVATE ROUTINE
	// ************************************************

	private boolean ins_dok() {

		try {

			// The insert is prepared up front but executed only after the duplicate check below
			// has passed. Its values go in column order: code, then name.
			PreparedStatement stmt = con.prepareStatement("insert into "
					+ "tvrkalk values (?,?)");

			String sql = "select * from tvrkalk where sifkalk = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The code is parsed again from the field's text rather than taken from getValue.
			stmt_read.setInt(1, Integer.parseInt(w_sifkalk.getText()));
			ResultSet rs = stmt_read.executeQuery();

			// ------------------------------------
			// if there is already such a record
			// ------------------------------------
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Vrsta kalkulacije ve} postoji u bazi podataka."));
				stmt_read.close();
				return false;
			}

			stmt.setInt(1, Integer.parseInt(w_sifkalk.getText()));
			stmt.setString(2, w_nazkalk.getText());
			stmt.executeUpdate();
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			clear_data();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Entry point that needs at least seven arguments; with fewer, reading args throws before any
	 * window appears.
	 */
	public static void main(String[] args) throws ParseException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		// *************************************************
		// possible options
		// *************************************************
		try {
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

		// *************************************************
		// DATABASE CONNECTING
		// *************************************************

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection is called. A failure is printed, con stays unset, and the frame is
			// still built.
			Class.forName(databaseDriverName).newInstance();

			String databaseURL = dbUrl;

			con = DriverManager.getConnection(databaseURL, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame is created only after the connection attempt, because its handlers use con.
		JFrame frame = new Mp23p01_1(args);
		frame.addWindowListener(new WindowAdapter() {
			// Closing the window closes the shared connection; nothing else in this class closes
			// it.
			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// pack sizes the frame to its content before Fun.center positions it, and the window is
		// shown last.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
