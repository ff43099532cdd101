/*
 * Shows one scale record, found by company, store code and scale code, in a read-only form, and
 * deletes it from tvage when OK is pressed. main copies the first seven arguments into static
 * parameters, reads paths and database settings through IniXml, opens the shared static JDBC
 * connection and then builds the window. The constructor needs that connection because it reads
 * the scale row and the store's partner name straight away. The OK handler runs the store-code
 * check, the scale-code check and the delete in that order and stops at the first failure. The
 * connection is closed when the window closes.
 */
package hr.obradex.mpvp.mp43p01;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp43p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Shared by the company, store and scale code fields; it is set up once in the constructor
	 * before any of those fields is created.
	 */
	private NumberFormat		  cijeli_brojevi;

	// .........................................................................
	// deklaracije varijabli vezanih za setup

	static public String		  w_prghelp					= "Mp43p01_3";

	/**
	 * Filled by main from the IniXml options; helpDirectory is read by the help button to build
	 * the PDF path.
	 */
	static public String		  helpDirectory				= "";
	static public String		  databaseDirectory			= "";
	static public String		  sNameOfPdf				= "";
	static public String		  acrobatpath				= "";
	static public String		  pdfDirectory				= "";

	/**
	 * JDBC settings loaded in main and passed to DriverManager to open con.
	 */
	static public String		  dbDriver					= "";
	static public String		  dbUrl						= "";
	static public String		  dbUser					= "";
	static public String		  dbPassword				= "";
	
	/**
	 * One connection shared by the constructor's lookups and del_kasa. main opens it before the
	 * frame is built and the window listener closes it, so the constructor must not run before
	 * main has set it.
	 */
	static public Connection 	  con;


	// ..........................................................................
	// deklaracije varijabli vezanih za parametre ulaza

	static public String		  p_poduzece				= "0";
	/**
	 * Together with p_poduzece above, these are set by main from args[0] to args[6] in declaration
	 * order. p_poduzece is parsed as the company number in both the lookup and the delete, so it
	 * must hold a decimal integer.
	 */
	static public String 	      p_nivo					= "0";
	static public String 	      p_skladiste				= "0";
	static public String 	      p_trgovina				= "0";
	static public String 	      p_godina					= "0";
	static public String 	      p_status					= "0";
	static public String 	      p_operater				= "";

	
	/**
	 * Labela za poruke korisniku.
	 */
	protected JLabel              poruka;

	// pogledati kako se implementira
	public String                 werrmsg                   = "";

	/**
	 * Form fields, all made read-only after loading: company, store code and partner name, scale
	 * code and name, and the path read from tvage. The codes come from the program arguments, not
	 * from typing.
	 */
	public JFormattedTextField    w_poduzece;
	public JFormattedTextField    w_siftrg;
	public JFormattedTextField    w_naztrg;
	public JFormattedTextField    w_sifkasa;
	public JFormattedTextField    w_nazkasa;
	public JFormattedTextField    w_path;


	/**
	 * args needs at least nine entries: args[0] is the company, args[7] the store code and args[8]
	 * the scale code. A shorter array or a non-numeric code throws before the window exists,
	 * because those parses are outside any try block.
	 */
	public Mp43p01_3(String[] args) throws ParseException {

		super.setTitle("Brisanje vaga");
		// Initialisation of global variables
		//
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// With grouping off, a code like 1234 shows as "1234" rather than "1,234". The
		// Integer.parseInt calls on getText() and the four-character length checks both rely on
		// that plain digit string.
		cijeli_brojevi.setGroupingUsed(false);

		// Each * in a MaskFormatter accepts any character, so these masks only bound length: the
		// shorter one for the store name, the longer one for the scale name and path.
		MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

		// ----------------------------------------------------------------------
		// definiranje textualnih komponenti

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_siftrg = new JFormattedTextField(cijeli_brojevi);
		w_naztrg = new JFormattedTextField(mf_naziv);
		w_sifkasa = new JFormattedTextField(cijeli_brojevi);
		w_nazkasa = new JFormattedTextField(mf_naziv250);
		w_path = new JFormattedTextField(mf_naziv250);

		// Placeholder values give each field a value of the expected type before the lookups; the
		// two codes are overwritten from the arguments just below.
		w_siftrg.setValue(new Integer(0));
		w_sifkasa.setValue(new Integer(0));
		w_nazkasa.setValue(new String(""));
		w_naztrg.setValue(new String(""));
		w_path.setValue(new String(""));

		// definiranje labela

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e   : "));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trg. : "));
		JLabel l_sifkasa = new JLabel(Fun.Convert("[ifra kase : "));
		JLabel l_nazkasa = new JLabel(Fun.Convert("Naziv kase : "));
		JLabel l_path = new JLabel(Fun.Convert("Path       : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_siftrg.setLabelFor(w_siftrg);
		l_sifkasa.setLabelFor(w_sifkasa);
		l_nazkasa.setLabelFor(w_nazkasa);
		l_path.setLabelFor(w_path);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_sifkasa.setToolTipText(Fun.Convert("[ifra kase"));
		w_nazkasa.setToolTipText(Fun.Convert("Naziv kase"));
		w_path.setToolTipText(Fun.Convert("Path do podatak o kasi"));

		// -----------------------------------------------------------------------
		// inicijalizacija tekstualnih komponenti

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// Parsing the argument and showing it through the integer format normalises it. For
		// example "0042" becomes 42 and the field text "42", which is what the queries and checks
		// later read back.
		w_siftrg.setValue(new Integer(Integer.parseInt(args[7])));
		w_sifkasa.setValue(new Integer(Integer.parseInt(args[8])));

		// -----------------------------------------------------------------------
		// dohvat podataka o okasi iz tvage

		try {
			// Looks up the scale by the same three-part key that del_kasa deletes by. The fourth
			// and fifth columns of the row are shown as the scale name and path.
			String sql = "select * from tvage where  poduzece    = ? and siftrg  = ? and sifvaga = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used. Any exception, including a null connection
			// after a failed connect, is printed and the fields keep their placeholder values.
			if (rs.next()) {
				w_nazkasa.setValue(rs.getString(4));
				w_path.setValue(rs.getString(5));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vaga misteriozno nestala :)) "));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// -----------------------------------------------------------------------
		// dohvat podataka o trgovini iz ttrgovin i tpartner

		try {
			// Joins the store to its partner through sifpart, with both tables filtered by the
			// company from args[0]. The fourth column, the partner name, is cut to its first 40
			// characters for the store name field.
			final String sql2 = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql2);
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4).substring(0, 40));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ----------------------------------------------------------------------

		w_poduzece.setEditable(false);
		// Every field is display-only, so the OK checks see only values loaded from the arguments
		// or reset by Clear.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_sifkasa.setEditable(false);
		w_nazkasa.setEditable(false);
		w_path.setEditable(false);

		// Column counts set preferred widths only; the masks, not these numbers, bound the text
		// length.
		w_siftrg.setColumns(5);
		w_sifkasa.setColumns(5);
		w_nazkasa.setColumns(35);
		w_path.setColumns(35);

		// ..........................................................................
		// definiranje labele za poruku

		poruka = new JLabel(" ");
		// The message label is created here, after the lookups, and is blanked at the start of
		// each OK press.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ..........................................................................
		// definiranje panela za forme

		// kreiranje panela koji sadrži formu

		JPanel textControlsPane = new JPanel();
		// One constraints object is reused for every component. GridBagLayout copies the values in
		// setConstraints, so later changes to the object do not move components already added.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		// Set once and kept for every cell: 20 pixels of space on the left and 5 on top.
		constraints.insets.left = 20;
		constraints.insets.top = 5;

		textControlsPane.setLayout(gridbag);

		// Add panel labels
		constraints.anchor = GridBagConstraints.EAST;
		// Labels sit right-aligned in column 0 and keep their preferred size, because weights of 0
		// give them no extra space.
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0;

		// X,Y,šTo data field je u koloni 0
		// Colunm 0 spans 1 column
		// Row 0 spans 1 row
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_poduzece, constraints);
		textControlsPane.add(l_poduzece);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_siftrg, constraints);
		textControlsPane.add(l_siftrg);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_sifkasa, constraints);
		textControlsPane.add(l_sifkasa);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_nazkasa, constraints);
		textControlsPane.add(l_nazkasa);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_path, constraints);
		textControlsPane.add(l_path);

		// Add data fields
		constraints.anchor = GridBagConstraints.WEST;

		// Data fields go in column 1, left-aligned. The store name sits beside the store code in
		// column 2 of row 1, so the scale name and path below span two columns to match that
		// width.
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_poduzece, constraints);
		textControlsPane.add(w_poduzece);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_siftrg, constraints);
		textControlsPane.add(w_siftrg);

		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_naztrg, constraints);
		textControlsPane.add(w_naztrg);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifkasa, constraints);
		textControlsPane.add(w_sifkasa);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_nazkasa, constraints);
		textControlsPane.add(w_nazkasa);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_path, constraints);
		textControlsPane.add(w_path);

		// REMAINDER makes the message label span the whole row. Row 14 sits just below the last
		// field, because GridBagLayout gives the empty rows 5 to 13 no height.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;

		constraints.gridx = 0;
		constraints.gridy = 14;
		gridbag.setConstraints(poruka, constraints);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// panel za labele i tekstualne komponente
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ==========================================================================
		// definiranje buttona

		// ..........................................................................
		// definiranje panela za buttone

		JPanel buttonPane = new JPanel();
		// Declared final so the listener can disable it after a successful delete.
		final JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ..........................................................................
		// akcioni listeneri za buttone

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The && chain short-circuits: the store code is checked first, then the scale
				// code, and del_kasa runs only if both pass. Each failing check leaves its own
				// message in poruka.
				if (ctrl_siftrg() && ctrl_kasa() && del_kasa()) {
					// Reached only after del_kasa returns true; the static pomrefresh of Mp43p01
					// is called before the success message is shown.
					Mp43p01.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani !"));
					// Disabling OK stops a second delete of the same key from this window; Clear
					// does not enable it again.
					wok.setEnabled(false);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// The help path is helpDirectory, a slash, then w_prghelp plus ".pdf". For
				// example, helpDirectory "/h" gives "/h/Mp43p01_3.pdf", passed to Fun.run as a
				// one-element array; failures are only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ..........................................................................

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		// The buttons are added first and this BoxLayout then replaces the panel's default layout,
		// placing them left to right.
		buttonPane.setLayout(leftBox1);

		// ..........................................................................
		// definiranje panela za glavni content

		JPanel contentPane = new JPanel();
		// Stacks the form panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		// ==========================================================================
		// initializacija content panela

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Clear data
	 * 
	 */
	private boolean clear_data() {
		// Resets the store and scale codes to 0 and empties the scale name and path; the company
		// and store name stay as they were. With store code 0, the next OK press stops at
		// ctrl_siftrg's "cannot be 0" message. Always returns true.
		w_siftrg.setValue(new Integer(0));
		w_sifkasa.setValue(new Integer(0));
		w_nazkasa.setValue(new String(""));
		w_path.setValue(new String(""));
		return true;
	}

	/**
	 * Kontrola {ifre kase
	 * 
	 */
	private boolean ctrl_kasa() {
		// Checks the text, not the value: an empty string, exactly "0", or more than four
		// characters is rejected, with focus moved to the field. For example "12345" fails the
		// length test while "1234" passes, since no grouping separator adds to the length.
		if (w_sifkasa.getText().trim().length() == 0) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra vage je obavezan"));
			return false;
		} else if (w_sifkasa.getText().trim().compareTo("0") == 0) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("[ifra vage ne mo`e biti 0 !"));
			return false;
		} else if (w_sifkasa.getText().trim().length() > 4) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("[ifra vage smije imati najvi{e 4 znamenke"));
			return false;
		}

		return true;
	}

	/**
	 * Kontrola {ifre trgovine
	 * 
	 */
	private boolean ctrl_siftrg() {

		// Applies the same three rules as ctrl_kasa to the store code, and runs before ctrl_kasa
		// in the OK handler.
		if (w_siftrg.getText().trim().length() == 0) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
			return false;
		} else if (w_siftrg.getText().trim().compareTo("0") == 0) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
			return false;
		} else if (w_siftrg.getText().trim().length() > 4) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
			return false;
		}

		return true;
	}

	/**
	 * Brisanje kase u tvage
	 * 
	 */
	private boolean del_kasa() {
		// Deletes by company, store code and scale code, the key used by the constructor's lookup.
		// The affected row count is not checked, so true only means the statement ran without an
		// exception. Any exception is printed and returns false, which leaves OK enabled.
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("delete from  tvage    where   poduzece    = ?"
					+ " and siftrg  = ? and sifvaga = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Copies args[0] to args[6] into the static p_ fields in declaration order; args[7] and
	 * args[8] are read later by the constructor.
	 */
	public static void main(String[] args) throws ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		// This setting affects only frames created after the call, so it comes before the
		// constructor.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// --------------------------------------------------------------------------

		try {
			// Options are loaded before the keys below are read; each key is fetched with "N/A" as
			// its second argument.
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
			// Creating the driver class registers it so DriverManager can open the URL. On any
			// failure the error is printed and con stays null, so the constructor's lookups fail
			// into their own handlers.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.

		JFrame frame = new Mp43p01_3(args);

		// Closing the window closes the shared connection; errors from close are only printed.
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

		// -----------------------------------------------------------------------------

		frame.pack();
		// pack sizes the frame to its panels first, so centring uses the final size.
		Fun.center(frame);
		frame.setVisible(true);
	}

}
