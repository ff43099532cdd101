/*
 * Shows one drink record read-only and deletes it from the tpica table after the user confirms.
 * main copies arguments 0 to 6 into the static p_ fields, loads settings through IniXml, opens the
 * shared static connection con and only then builds the frame, because the constructor needs con
 * for its lookup. The constructor reads the code from args[7], looks up the name and alkohol value
 * and lays out the form. The OK button runs ctrl_sifrogr, ctrl_alkohol and del_data in that order,
 * then calls Ok21p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.ok.ok21p01;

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
 * The class-level actionPerformed is empty; each button gets its own anonymous listener inside the
 * constructor.
 */
public class Ok21p01_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Ok21p01_3";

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
	 * This connection is static and shared: main assigns it, and the constructor, del_data and the
	 * window-closing handler all use it.
	 */
	public static Connection con;

	/**
	 * These are filled from args[0] to args[6] in main; apart from p_operater they start as "0".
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

	public JFormattedTextField w_sifrogr;
	public JFormattedTextField w_nazrogr;
	public JFormattedTextField w_sifkalo;
	public JFormattedTextField w_zalihe;
	public JFormattedTextField w_rabat;

	/**
	 * args must hold at least eight entries, with args[7] a whole number naming the drink to
	 * delete, and con must already be open.
	 */
	public Ok21p01_3(String[] args) throws ParseException {

		super.setTitle(Fun.Convert("Brisanje pi}a"));

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		MaskFormatter mf_naziv250 = new MaskFormatter("******************************");

		// A "#0" pattern shows integers without grouping, so the code 12 is shown as "12". The SQL
		// text and the two-digit check both rely on this.
		DecimalFormat sifra = new DecimalFormat("#0");
		DecimalFormat status = new DecimalFormat("0");
		DecimalFormat stopa = new DecimalFormat("##0.00");

		w_sifrogr = new JFormattedTextField(sifra);
		w_nazrogr = new JFormattedTextField(mf_naziv250);
		w_sifkalo = new JFormattedTextField(sifra);
		w_zalihe = new JFormattedTextField(status);
		w_rabat = new JFormattedTextField(stopa);

		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));

		JLabel l_sifrogr = new JLabel(Fun.Convert("\u0160ifra pi\u0107   "));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
		JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     "));
		JLabel l_zalihe = new JLabel(Fun.Convert("Alkohol          "));
		JLabel l_rabat = new JLabel(Fun.Convert("Rabat            "));

		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_zalihe.setLabelFor(w_zalihe);
		l_rabat.setLabelFor(w_rabat);

		w_sifrogr.setToolTipText(Fun.Convert("[ifra pi\u0107"));
		w_nazrogr.setToolTipText(Fun.Convert("Naziv pi\u0107"));
		w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
		w_zalihe.setToolTipText(Fun.Convert("Alkohol"));
		w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));

		// Overwrites the zero set above with the code passed in args[7]. A value such as "7" shows
		// as "7".
		w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));

		// message label must exist before the lookup below can report a missing record
		poruka = new JLabel(" ");
		// Red marks errors; after a successful delete the OK handler switches to dark green.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		try {
			// The WHERE value comes from the field's formatted text, so code 7 produces "...
			// sifpic  = 7".
			String sql = "select * from tpica where        sifpic  = " + w_sifrogr.getText();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first matching row is used. When no row matches, the name stays empty and
			// alkohol stays 0, so ctrl_alkohol later blocks the delete.
			if (rs.next()) {
				w_nazrogr.setValue(rs.getString("nazpic"));
				w_zalihe.setValue(new Integer(rs.getInt("alkohol")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Pi}e misteriozno nestalo :)) "));
			}
			rs.close();
			stmt_read.close();
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		} // try

		// All fields are locked, so the user can only confirm or leave. The code that gets deleted
		// is always the one passed in args[7].
		w_sifrogr.setEditable(false);
		w_nazrogr.setEditable(false);
		w_sifkalo.setEditable(false);
		w_zalihe.setEditable(false);
		w_rabat.setEditable(false);

		w_sifrogr.setColumns(2);
		w_nazrogr.setColumns(35);
		w_sifkalo.setColumns(5);
		w_zalihe.setColumns(2);
		w_rabat.setColumns(5);

		w_sifrogr.requestFocus();

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Column 0 holds the labels in rows 0 to 2, and column 1 holds the matching fields. The
		// name and alkohol fields span three columns.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr, c);
		textControlsPane.add(l_sifrogr);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazrogr, c);
		textControlsPane.add(l_nazrogr);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zalihe, c);
		textControlsPane.add(l_zalihe);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr, c);
		textControlsPane.add(w_sifrogr);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazrogr, c);
		textControlsPane.add(w_nazrogr);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_zalihe, c);
		textControlsPane.add(w_zalihe);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout gives empty rows no height, so row 14 sits directly under row 2.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, // top
						5, // left
						5, // bottom
						5) // right
				));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Clears the previous message so that only the result of this click is shown.
				poruka.setText(" ");

				// Each check writes its own message to poruka and returns false, which ends the
				// handler before anything is deleted.
				if (ctrl_sifrogr()) {
				} else {
					return;
				}

				if (ctrl_alkohol()) {
				} else {
					return;
				}
				// A failed delete stops here with an error message; nothing is refreshed.
				if (!del_data()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Gre{ka kod brisanja podataka !"));
					return;
				}
				// The refresh runs only after a delete that did not fail.
				Ok21p01.pomrefresh();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci brisani !"));
				// Disabling OK stops a second click from sending the same delete again. Clear does
				// not turn it back on.
				wok.setEnabled(false);

			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Clear only resets what is shown; it does not reread the database.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String[] command = new String[1];
				// With helpDirectory set to "/help", the command becomes "/help/Ok21p01_3.pdf".
				command[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(command);
				} catch (Exception e) {
					e.printStackTrace();
				}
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
	} // constructor

	// implemented from ActionListener interface
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Sets every field back to its starting value and always returns true. The two fields that are
	 * never added to the panel are reset as well.
	 */
	private boolean clear_data() {
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));
		w_sifrogr.requestFocus();
		return true;
	} // clear_data

	/**
	 * The checks run in order: empty, then exactly "0", then longer than two characters. For
	 * example, "123" passes the first two and fails the third.
	 */
	private boolean ctrl_sifrogr() {

		if (w_sifrogr.getText().trim().length() == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre pi}a je obavezan"));
			return false;
		}

		if (w_sifrogr.getText().trim().compareTo("0") == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra pi}a ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifrogr.getText().trim().length() > 2) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra pi}a smije imati najvi{e 2 znamenke"));
			return false;
		}
		return true;
	} // ctrl_sifrogr

	/**
	 * alkohol must be 1 or 2. The 0 left behind by a missing record fails here, so the form shows
	 * "Dozvoljno samo 1 ili 2 !" and nothing is deleted.
	 */
	private boolean ctrl_alkohol() {
		int alkohol = Integer.parseInt(w_zalihe.getText());

		if (alkohol == 1 || alkohol == 2) {
		} else {
			w_zalihe.requestFocus();
			poruka.setText(Fun.Convert("Dozvoljno samo 1 ili 2 !"));
			return false;
		}
		return true;
	} // ctrl_alkohol

	/**
	 * Returns true once executeUpdate completes, even when no row matched. Returns false only when
	 * an exception was thrown, for example when con is null.
	 */
	private boolean del_data() {

		try {
			PreparedStatement stmt = con.prepareStatement("delete from  tpica   where                 sifpic  = "
					+ w_sifrogr.getText());
			stmt.executeUpdate();
			stmt.close();
			return true;

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // try

	} // del_data

	/**
	 * Reads arguments 0 to 6 here; the constructor reads argument 7.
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
			// Settings must be loaded before the opcije lookups below, and each lookup uses "N/A"
			// as its default.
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
			// Loads the configured JDBC driver class before DriverManager is asked for a
			// connection. A failure is only printed, which leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // try

		// creating and showing this applications main frame
		JFrame frame = new Ok21p01_3(args);

		// Closes the shared connection when the user closes the window.
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} // try
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // try

			} // windowClosing

		});

		// Sizes the frame to fit its panels before centring and showing it.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);

	} // main
} // class
