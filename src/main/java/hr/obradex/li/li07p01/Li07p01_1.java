/*
 * Shows a Swing form that adds one row (company, one-digit code, name) to table tvrprom_li. main
 * copies seven positional arguments into static fields, loads settings through IniXml and opens
 * the static JDBC connection con, and only then builds the frame, because the constructor reads
 * p_poduzece and ins_kalo uses con. Pressing OK blanks the message, validates the code with
 * ctrl_kalo, and then ins_kalo looks for an existing row with the same company and code before
 * inserting. Li07p01.pomrefresh() runs after every validated attempt, Clear resets the editable
 * fields, and closing the window closes con.
 */
package hr.obradex.li.li07p01;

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
 * Every static field is shared by all instances in the JVM; main fills them before the frame is
 * constructed.
 */
public class Li07p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Grouping is off, so 1234 shows as "1234" without separators; ctrl_kalo depends on that raw
	 * text length.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Li07p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened once in main and closed by the window listener; it stays null if loading the driver
	 * or connecting fails, and the database calls below then throw into their catch blocks.
	 */
	public static Connection con;

	// argumenti

	public static String p_poduzece = "0";
	/**
	 * Together with p_poduzece above, these receive args[0] to args[6] from main; p_poduzece must
	 * parse as an int because the constructor and ins_kalo call Integer.parseInt on it.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Status line: red for validation errors and duplicates, dark green after a successful insert.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_naziv;

	public Li07p01_1() throws ParseException {
		// ------------------------ GUI

		super.setTitle("Dodavanje nove vrste prometa Li");
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Each '*' accepts any character, so the name field is a fixed 100 positions; getText
		// returns the full 100 characters padded with the formatter's placeholder (a space by
		// default), and ins_kalo stores that padded text.
		MaskFormatter mf_naziv100 = new MaskFormatter(
				"****************************************************************************************************");

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_sifprom = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField(mf_naziv100);

		w_sifprom.setValue(new Integer(0));
		w_naziv.setValue(new String(""));

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : "));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa : "));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv : "));

		// ------------------ tool tip

		l_poduzece.setLabelFor(w_poduzece);
		l_sifprom.setLabelFor(w_sifprom);
		l_naziv.setLabelFor(w_naziv);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		w_naziv.setToolTipText(Fun.Convert("Naziv vrste prometa u Li"));

		// A non-numeric p_poduzece throws NumberFormatException here and the frame is never built.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setEditable(false);

		w_poduzece.setColumns(5);
		// One column matches the one-digit limit that ctrl_kalo enforces.
		w_sifprom.setColumns(1);
		w_naziv.setColumns(35);

		// ------------------------------------- poruka

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ---------------- containers

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// ------------------- yani

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		//--------------------------------------------------- yang
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		// -----------------------------------------------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places poruka below the two input rows; the empty rows in between hold no
		// components and take no height.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		//ova "" je za ispis naslova okvira
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ----------------------------------------------------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ------------------------------ ok and cancel

		JPanel p = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Blanks the previous message so a stale error or success text does not linger
				// during validation.
				poruka.setText(" ");

				// ins_kalo runs only when validation passes, and Li07p01.pomrefresh() is called
				// whatever ins_kalo returns.
				boolean ins_kalo_status = ctrl_kalo();
				if (ins_kalo_status == true) {
					ins_kalo_status = ins_kalo();
					//-------------------------------------------------- Nakon obrade-------------refresh Li07p01
					Li07p01.pomrefresh();

				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		//------------------------------------------------------------------------------

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "/help" this gives "/help/Li07p01_1.pdf"; a missing setting
				// gives "N/A/Li07p01_1.pdf". Errors from Fun.run are only printed.
				String command[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(command);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		//------------------------------------

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//------------------------------------------------------------------------------------------

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Resets the code to 0 and the name to empty, leaves poruka untouched, moves focus to the code
	 * and always returns true.
	 */
	private boolean clear_data() {
		w_sifprom.setValue(new Integer(0));
		w_naziv.setValue(new String(""));
		w_sifprom.requestFocus();
		return true;
	}

	/**
	 * Checks the code text in order: empty, exactly "0", then longer than one character. For
	 * example, "7" passes, "0" fails with its own message, and "12" or "-3" fail the length check.
	 * Each failure focuses the field, sets poruka and returns false.
	 */
	private boolean ctrl_kalo() {

		if (w_sifprom.getText().trim().length() == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
			return false;
		}
		if (w_sifprom.getText().trim().compareTo("0") == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifprom.getText().trim().length() > 1) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 1 znamenku"));
			return false;
		}

		return true;
	}

	/**
	 * Returns false on a duplicate or any exception; after an exception only the console shows the
	 * trace and message, and poruka stays blank when called from OK.
	 */
	private boolean ins_kalo() {

		try {
			// Values go by the table's column order: company, code, name, and null for the fourth
			// column.
			PreparedStatement stmt = con.prepareStatement("insert into tvrprom_li values (?,?,?,null)");
			//
			String sql = "select * from tvrprom_li where  poduzece    = ?"
					+      " and sifprom    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			//
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u0160ifra ve} postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			// Text that parseInt rejects throws here, and the catch block returns false.
			stmt.setInt(2, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(3, w_naziv.getText());
			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// Clearing readies the form for the next entry, and the green message stays because
			// clear_data does not change poruka.
			clear_data();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
	 * window appears.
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
			// A failure here is only printed, and the setting reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting is looked up by key with "N/A" given as the fallback.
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

			// Loading the driver class lets DriverManager match it to dbUrl; on any failure con
			// stays null, but the frame is still shown.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Built only after the statics and con are set, since the constructor reads p_poduzece.
		JFrame frame = new Li07p01_1();

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// A null con throws here, and the exception is only printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(550, 200);
		//-----------------------------------
		Fun.center(frame);
		//-----------------------------------                     
		frame.setVisible(true);

	}

}
