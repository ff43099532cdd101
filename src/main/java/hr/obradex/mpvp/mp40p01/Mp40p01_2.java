/*
 * Opens a window for changing the value (sifra) and description (naziv) of one tcheck row, keyed
 * by company, program and id taken from the command line. main stores the seven context parameters
 * in statics, loads settings through IniXml, opens the shared JDBC connection and then builds the
 * frame. The constructor reads the row straight away, so con must already be open when it runs.
 * The key fields are read-only. OK re-reads the row and updates it, Clear blanks every field, and
 * the help button starts a PDF through Fun.run.
 */
package hr.obradex.mpvp.mp40p01;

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
 * Only the five inputs, the status label and werrmsg belong to an instance; the settings,
 * parameters and connection are static and shared by every method, including main.
 */
public class Mp40p01_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	// Postavke za pdf-help
	// -------------------------
	public static String w_prghelp = "Mp40p01_2";
	public static String helpDirectory = ""; // dohvaća iz IniXML kasnije
	public static String databaseDirectory = ""; // dohvaća iz IniXML kasnije
	public static String sNameOfPdf = "";
	public static String acrobatpath = ""; // dohvaća iz IniXML kasnije
	public static String pdfDirectory = "";
	// -------------------------

	// Spajanje na bazu
	// -------------------------
	public static String dbDriver = "";
	/**
	 * The four connection settings are read in main and used once for DriverManager.getConnection.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by the constructor's read, mje_slog and the window-closing handler; it stays null if
	 * the driver load or connection in main throws, and the later SQL calls then throw and land in
	 * their catch blocks.
	 */
	public static Connection con;
	// -------------------------

	// Parametri od zaledja
	// -------------------------
	public static String p_poduzece = "0";
	/**
	 * Values of the remaining context parameters are stored here but not read anywhere else in
	 * this class.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	// -------------------------

	protected JLabel poruka;
	// spol string atributi
	public String werrmsg = "";

	// varijable u formi
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_program;
	public JFormattedTextField w_id;
	public JFormattedTextField w_sifra;
	public JFormattedTextField w_naziv;

	// konstruktor
	// ------------------------------------------------------------------------------------------------
	public Mp40p01_2(String args[]) throws ParseException {

		// Namjesti naslov
		// --------------------------------------
		super.setTitle("Mijenjanje check-a");
		// --------------------------------------

		// Parametri od zaledja
		// -------------------------
		p_poduzece = args[0];
		// The same statics main already filled are assigned again from args; the constructor also
		// reads args[7] and args[8], so args needs at least nine entries.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// -------------------------

		// Definiranje kontrola
		// -------------------------
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, company 1234 shows as 1234 and not with a locale separator such as
		// 1,234.
		cijeli_brojevi.setGroupingUsed(false);
		// A '*' in a MaskFormatter mask accepts any character, so the masks only fix field width:
		// 20 places for program, 15 for id and the long mask for sifra and naziv; getText returns
		// the text padded to that width, which is why every read of these fields is trimmed.
		MaskFormatter mf_naziv = new MaskFormatter("********************");
		MaskFormatter mf_id = new MaskFormatter("***************");
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_program = new JFormattedTextField(mf_naziv);
		w_id = new JFormattedTextField(mf_id);
		w_sifra = new JFormattedTextField(mf_naziv250);
		w_naziv = new JFormattedTextField(mf_naziv250);
		// Starting values only; the key fields are overwritten from args below, and sifra and
		// naziv from the database.
		w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_id.setValue(new String(""));
		w_sifra.setValue(new String(""));
		w_naziv.setValue(new String(""));
		// -------------------------

		// Definiranje labela
		// -------------------------
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
		JLabel l_program = new JLabel(Fun.Convert("Program       "));
		JLabel l_id = new JLabel(Fun.Convert("Id            "));
		JLabel l_sifra = new JLabel(Fun.Convert("Vrijednost    "));
		JLabel l_naziv = new JLabel(Fun.Convert("Opis          "));
		l_poduzece.setLabelFor(w_poduzece);
		l_program.setLabelFor(w_program);
		l_id.setLabelFor(w_id);
		l_sifra.setLabelFor(w_sifra);
		l_naziv.setLabelFor(w_naziv);
		// -------------------------

		// Definiranje on-screen tekstova
		// -------------------------
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
		w_id.setToolTipText(Fun.Convert("Id"));
		w_sifra.setToolTipText(Fun.Convert("Vrijednost"));
		w_naziv.setToolTipText(Fun.Convert("Opis"));
		// -------------------------

		// Definiranje spol stringova
		// -------------------------
		poruka = new JLabel(" ");
		// -------------------------

		// Inicijalizacija, te izvođenje dohvata
		// --------------------------------------
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// Program and id are trimmed here exactly as in the query below, so the shown key matches
		// the key used to find the row.
		w_program.setValue(new String(args[7].trim()));
		w_id.setValue(new String(args[8].trim()));
		// --------------------------------------

		// Dohvata podataka
		// --------------------------------------
		try {
			// p_poduzece is joined into the SQL text as a number, while program and id are bound
			// as parameters; if several rows match, only the first fills the form.
			String sql = "select * from tcheck where "
					// --------------------------------
					+ " poduzece     = " + p_poduzece
					+ " and program  = ?"
					+ " and id     = ?";
			// --------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[7].trim());
			stmt_read.setString(2, args[8].trim());
			ResultSet rs = stmt_read.executeQuery();
			// When no row matches, sifra and naziv keep the empty strings set above.
			if (rs.next()) {
				w_sifra.setValue(rs.getString("sifra"));
				w_naziv.setValue(rs.getString("naziv"));
			} else {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun.Convert("Check misteriozno nestao :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// -------------------------

		// Ostale postavke kontrola
		// -------------------------
		w_poduzece.setEditable(false);
		w_program.setEditable(false);
		w_id.setEditable(false);
		w_poduzece.setColumns(5);
		w_program.setColumns(15);
		w_id.setColumns(15);
		w_sifra.setColumns(35);
		w_naziv.setColumns(35);
		// -------------------------

		// Postavke za poruke u statusnoj liniji programa
		// ------------------------------------------------------------------------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0,
				0));

		// Formiranje okvira s podacima
		// ------------------------------------------------------------------------------------------------
		// Kontejner modificiran u {ahovsku plo~u
		// --------------------------------------
		JPanel textControlsPane = new JPanel();
		// Two-column grid: labels in column 0 and inputs in column 1, rows 0 to 4, all anchored
		// west and kept at their preferred size.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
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
		gridbag.setConstraints(l_program, c);
		textControlsPane.add(l_program);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_id, c);
		textControlsPane.add(l_id);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifra, c);
		textControlsPane.add(l_sifra);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);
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
		gridbag.setConstraints(w_program, c);
		textControlsPane.add(w_program);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_id, c);
		textControlsPane.add(w_id);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifra, c);
		textControlsPane.add(w_sifra);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);
		// The status label spans every column at row 14; GridBagLayout gives rows with no
		// components no height, so it appears directly under row 4.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(javax.swing.BorderFactory
				.createCompoundBorder(javax.swing.BorderFactory
						.createTitledBorder(""), javax.swing.BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));
		// --------------------------------------

		// Unutarnji okvir u koji se stavlja formular
		// --------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// --------------------------------------

		// Formiranje buttona, panela i listenera za button
		// ------------------------------------------------------------------------------------------------
		JPanel buttonPane = new JPanel();
		final JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// The status text is cleared first so each press shows only its own result.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// ctrl_program returns true for every input, so mje_slog always runs; its result
				// is not checked, so Mp40p01.pomrefresh is called even when no row was found or
				// the update threw.
				if (ctrl_program()) {
					mje_slog();
					Mp40p01.pomrefresh();
				}
			}
		});
		// Clear also blanks the locked key fields; a later OK then searches with empty program and
		// id and, if no row has them, shows the red not-found message.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives a one-element array holding only the PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// --------------------------------------
		// Wrapiranje buttona u panel
		// --------------------------------------
		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);
		// The layout is set after the buttons are added; they then line up horizontally in the
		// order OK, Clear, help.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		// --------------------------------------

		// Smotavanje forme
		// ------------------------------------------------------------------------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		// Macam window u panelu na kraju
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		// Macam panel u window
		setContentPane(contentPane);
	}

	// ------------------------------------------------------------------------------------------------
	// Prazna metoda koja je interfejsno nužna, a zapravo se ne koristi
	// -------------------------
	public void actionPerformed(ActionEvent e) {
	}

	// -------------------------

	// Akcija/dogaðaji nad formularom
	// ------------------------------------------------------------------------------------------------
	// Metoda brisanja sadrzaja forme nakon <Clear> buttona
	// -------------------------
	private boolean clear_data() {
		// The return value is ignored by the Clear handler.
		w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_id.setValue(new String(""));
		w_sifra.setValue(new String(""));
		w_naziv.setValue(new String(""));
		w_program.requestFocus();
		return true;
	}

	// -------------------------

	// Metoda ispravnosti forme poslije <o.k.> buttona
	// -------------------------
	private boolean ctrl_program() {
		// Check point between OK and saving; every form is accepted.
		return true;
	}

	// -------------------------

	// Metoda promjene jednog sloga
	// -------------------------
	private boolean mje_slog() {
		// The update is prepared first, then the row is re-read with the same key so the update
		// runs only if the row still exists. Returns true both after an update and when no row was
		// found; false only when an exception is thrown.
		try {
			// --------------------------------
			PreparedStatement stmt = con
					.prepareStatement("update tcheck "
							+ " set sifra  = ? , naziv = ? "
							+ "  where "
							+ "        poduzece  = "
							+ p_poduzece
							+ " and program   = ?"
							+ " and id        = ?");
			// --------------------------------
			// Prvo dohvatim slog/provjerim postojanost
			// -------------------------
			String sql = "select * from tcheck where "
					// --------------------------------
					+ " poduzece     = " + p_poduzece
					+ " and program  = ?"
					+ " and id     = ?";
			// --------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Key values come from the locked fields, trimmed of mask padding; the company stays
			// the p_poduzece text.
			stmt_read.setString(1, w_program.getText().trim());
			stmt_read.setString(2, w_id.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			// -------------------------

			// Ako postoji slijedi promjena sloga
			// -------------------------
			if (rs.next()) {
				// Trimming removes mask padding, so leading and trailing spaces the user typed are
				// not stored either.
				stmt.setString(1, w_sifra.getText().trim());
				stmt.setString(2, w_naziv.getText().trim());
				stmt.setString(3, w_program.getText().trim());
				stmt.setString(4, w_id.getText().trim());
				// The number of changed rows is not checked; the green message is set whenever
				// executeUpdate returns.
				stmt.executeUpdate(); // izvode se promjene
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni");
			} else {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Mijenjanje neuspje{no => ne postoji check sa tom {ifrom"));
			}
			// -------------------------
			rs.close();
			stmt.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mijenjanje neuspje{no"));
			return false;
		}
	}

	// -------------------------

	// ------------------------------------------------------------------------------------------------

	// Forma+pozivni okvir
	// ------------------------------------------------------------------------------------------------
	// Glavna (inicijalna) metoda forme
	// -------------------------
	public static void main(String[] args) throws ParseException {
		// Parametri od zaledja
		// -------------------------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Must be called before the frame is created to affect its decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// ------------------------------------------------------------------------------------------------
		// Postavke iz INI filea
		// -------------------------
		try {
			// A failure here is only printed; the gets below still run, each passing N/A as its
			// default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// -------------------------
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// -------------------------
		// Spajanje na bazu
		// ------------------------------------------------------------------------------------------------
		try {
			// Load the JDBC driver
			// -------------------------
			String databaseDriverName = dbDriver;
			// Loading the class by name lets the driver register with DriverManager before
			// getConnection.
			Class.forName(databaseDriverName).newInstance();
			// -------------------------
			// Get a connection to the database

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ------------------------------------------------------------------------------------------------
		// Definiranje frame-a, te vezivanje listenera za yatvaranje okvira
		// -------------------------
		JFrame frame = new Mp40p01_2(args);
		// Closes the shared connection when the user closes the window; a failure, such as con
		// being null, is printed.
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
		// ------------------------------------------------------------------------------------------------
		// Definiranje dužine (pack-a) i vidljivosti prozora
		// -------------------------
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
		// -------------------------
	}
	// -------------------------
	// ------------------------------------------------------------------------------------------------
}
