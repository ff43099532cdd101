/*
 * Shows a small partner-lookup window and returns the chosen partner code to a text field supplied
 * by the caller. main copies seven positional arguments into the static filter fields, reads paths
 * and database settings through IniXml, opens the static JDBC connection con, then builds the
 * window and stores it in the static frame. The Ok handler uses both statics, so the window must
 * be created through main, after p_poduzece is set, because the partner combo receives that value
 * at construction. Ok copies w_sifpart's text into the caller's field, closes con, disposes frame
 * and moves focus back to that field.
 */
package hr.obradex.mpvp.mp48p01;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Mp48p01_6 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so 12345 formats as 12345 with no thousands
	 * separator.
	 */
	private NumberFormat cijeli_brojevi;

	// general
	public static String w_prghelp = "Mp48p01_6"; // pomocni

	/**
	 * The help button builds its path from this value, so "/help" gives "/help/Mp48p01_6.pdf".
	 */
	public static String helpDirectory = ""; // get from ini
												// file
	public static String databaseDirectory = "";
	/**
	 * main sets this to pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
	 * pdfDirectory must end with one: "/pdf/" gives "/pdf/Porezne_stope.pdf".
	 */
	public static String sNameOfPdf = "";
	public static String acrobatpath = ""; // get from
											// ini
											// file
	public static String pdfDirectory = "";

	/**
	 * This and the other database settings are filled by main from IniXml, with "N/A" used when a
	 * key is absent.
	 */
	public static String dbDriver = ""; // get from ini file
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Static and shared by every instance; opened in main and closed both by Ok and by closing the
	 * window.
	 */
	public static Connection con;
	public static String naziv_cjenika = "Porezne_stope";

	// frame
	public static JFrame frame;

	// WHERE
	public static String p_poduzece = "0";
	/**
	 * main fills these from args[1] to args[6]; p_poduzece comes from args[0].
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	// karakteristike
	protected JLabel poruka;

	public String werrmsg = "";

	// parametri pretrage
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_datum;
	/**
	 * Built from w_sifpart, the width 15 and p_poduzece; Ok reads the result from w_sifpart, not
	 * from this component.
	 */
	public Tpartner_Combo Csifpart;
	public JFormattedTextField w_sifpart;

	/**
	 * p_sifpart1 must be a JTextField: the copy in Ok swallows a ClassCastException, but the later
	 * requestFocus cast is not guarded.
	 */
	public Mp48p01_6(JComponent p_sifpart1) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Thirty '*' placeholders, so the mask accepts any 30 characters.
		MaskFormatter f_naziv = new MaskFormatter(
				"******************************");
		// At least one digit and no grouping, so 0 shows as "0" and 42 as "42".
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		w_uvjet = new JFormattedTextField(f_naziv);

		w_sifpart = new JFormattedTextField(f_sifpart);
		// Starts at 0, so Ok returns "0" when no partner was picked.
		w_sifpart.setValue(new Integer(0));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tra\u017ei : "));
		w_uvjetLabel.setLabelFor(w_uvjet);

		w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem \u0107e biti prikazani podaci"));
		w_uvjetLabel.setDisplayedMnemonic('T');

		w_uvjet.setColumns(15);

		// The blank text reserves width for messages, which are shown centred in red.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// data
		c.anchor = GridBagConstraints.EAST;
		// The same constraints object is reused for every component, so each field is set again
		// before each add.
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// With REMAINDER the message spans the whole of row 2 under the label and the combo.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, // top
								5, // left
								5, // bottom
								5) // right
						)); // end container textControlsPane

		// Put the panel in the top area of the content pane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Prepare the button panel.
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// wok
		wok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Copies the formatted text, not the numeric value; any failure here is ignored
				// and Ok still closes the window.
				try {

					((JTextField) p_sifpart1).setText(new String(w_sifpart.getText()));
				} catch (Exception e1) {

				}

				// Order: hide, close the connection, dispose, and only then return focus to the
				// caller's field.
				frame.setVisible(false);

				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				frame.dispose();
				((JTextField) p_sifpart1).requestFocus();

				// Closing an already closed JDBC Connection has no effect, so this repeated close
				// is harmless.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				frame.setVisible(false);
			}
		});

		// wcancel
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		// whelp
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The path is passed to Fun.run as a one-element array; a failure only prints a
				// stack trace.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// leaving the partner combo confirms the selection
		Csifpart.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A permanent focus loss from the partner combo clicks Ok, so the dialog closes as
				// soon as the user tabs or clicks away from it, except onto the Help button.
				if (e.isTemporary() || e.getOppositeComponent() == whelp) {
					return;
				}
				wok.doClick();
			}
		});

		// focusing wok confirms the selection
		wok.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Any focus on Ok, by Tab or by mouse, fires Ok at once, so the button never keeps
				// focus without closing the window.
				wok.doClick();
			}
		});

		p.add(wok);
		p.add(whelp);

		// X_AXIS lays out the two added buttons left to right.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Put everything together, using a vertical BoxLayout.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	} // Konstruktor

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Not a JVM entry point, because of the extra parameter. args needs at least seven elements;
	 * with fewer, the ArrayIndexOutOfBoundsException reaches the outer catch, which prints "Error
	 * in main" and shows no window.
	 */
	public static void main(String args[], JComponent p_sifpart1) {

		try {
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			JFrame.setDefaultLookAndFeelDecorated(true);
			try {
				// If loading fails, startup continues and the get calls below supply their
				// fallbacks.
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

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; // full name of
			// the pdf file

			try {
				String databaseDriverName = dbDriver;
				// If loading the driver or connecting fails, con is not set by this call, yet the
				// window still opens.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// kreiraj prozor
			frame = new Mp48p01_6(p_sifpart1);

			// Close the connection when the window is closed.
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			// The size is set before Fun.center, so centring works with the final 500x150 size.
			frame.setSize(500, 150);
			Fun.center(frame);
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} // end of main

} // end of class
