/*
 * A search dialog that turns the user's filter choices into an SQL condition fragment for its
 * parent In82p01 window. The constructor copies seven context values from args, loads settings
 * through IniXml, opens its own JDBC connection and builds the form. Pressing Ok appends one " and
 * ..." clause per active filter, stores the result in parent.sql_where and then calls
 * parent.pomrefresh(), so the parent reads the new condition during its refresh. The dialog then
 * closes its connection and hides itself.
 */
package hr.obradex.in.in82p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * Acts as the click handler for the Ok and Pomo} buttons through anonymous listeners; its own
 * actionPerformed does nothing.
 */
public class In82p01_6 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "In82p01_6";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	public Connection con;
	/**
	 * Receives the finished WHERE fragment and the refresh call when Ok is pressed.
	 */
	In82p01 parent;

	/**
	 * These fields are filled from args[0] to args[6], in the order they are declared here, so
	 * args must hold at least seven elements.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_opis;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifraiod;
	public JRadioButton sveButton;
	public JRadioButton rijeseneButton;
	public JRadioButton nerijeseneButton;
	/**
	 * Constructed around w_sifraiod, so it works with the same field that the Ok handler reads for
	 * the investment filter.
	 */
	public I_Tinvest_Combo Csifinvod;

	/**
	 * The two check boxes decide whether the description and date fields are used; only the
	 * description filter starts out enabled.
	 */
	public JCheckBox b_opis;
	public JCheckBox b_datum;

	public In82p01_6(String[] args, In82p01 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		setLocation(110, 130);
		setSize(530, 290);

		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Closing the window closes the connection and ignores any failure, including a connection
		// that never opened.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});

		// Load the configuration parameters
		try {
			// A failure to load settings is only printed, so the lookups below fall back to their
			// defaults ("N/A", or "dd/MM/yyyy" for dates).
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class before DriverManager is asked for a connection; if
			// this fails, con stays null and the form is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// The mask accepts up to 20 characters of any kind; unused positions are filled with the
		// placeholder, which the Ok handler removes with trim.
		MaskFormatter f_naziv = new MaskFormatter("********************");
		// Whole numbers with no grouping, so a value such as 15 shows as "15".
		DecimalFormat f_sifrai = new DecimalFormat("#######0");

		// Create a formatted text field for each attribute.
		w_opis = new JFormattedTextField(f_naziv);
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifraiod = new JFormattedTextField(f_sifrai);
		// Zero is the "no investment chosen" value; the Ok handler adds the sifrai clause only for
		// values above zero.
		w_sifraiod.setValue(new Integer(0));
		w_sifraiod.setHorizontalAlignment(JTextField.RIGHT);
		Csifinvod = new I_Tinvest_Combo(w_sifraiod, 15, p_poduzece);

		b_opis = new JCheckBox();
		b_opis.setSelected(true);
		b_datum = new JCheckBox();

		sveButton = new JRadioButton("Sve");
		sveButton.setMnemonic(KeyEvent.VK_S);
		sveButton.setActionCommand("sve");
		sveButton.setSelected(true);

		rijeseneButton = new JRadioButton(Fun.Convert("Rije{ene"));
		rijeseneButton.setMnemonic(KeyEvent.VK_R);
		rijeseneButton.setActionCommand("rijesene");

		nerijeseneButton = new JRadioButton(Fun.Convert("Nerije{ene"));
		nerijeseneButton.setMnemonic(KeyEvent.VK_N);
		nerijeseneButton.setActionCommand("nerijesene");

		// Set initial values for the attributes.
		w_opis.setValue(new String(""));
		// The date field shows the current date in the configured dateFormat.
		w_datum.setValue(new Date());

		// Tell accessibility tools about label/textfield pairs.
		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
		JLabel l_sifraiod = new JLabel(Fun.Convert("Investicija "));

		w_opisLabel.setLabelFor(w_opis);
		w_datumLabel.setLabelFor(w_datum);

		w_sifraiod.setToolTipText(Fun
				.Convert("[ifra investicije za koju se prikazuju podaci"));
		w_opis.setToolTipText(Fun
				.Convert("Dio texta iz opisa koji tra\u017eimo"));
		w_datum.setToolTipText(Fun.Convert("Listati od datum va`enja .."));

		w_opisLabel.setDisplayedMnemonic('P');
		w_opis.setColumns(14);
		w_datum.setColumns(6);
		w_sifraiod.setColumns(6);

		// The group makes the three status choices exclusive; "Sve" is the default and adds no
		// clause.
		ButtonGroup group = new ButtonGroup();
		group.add(sveButton);
		group.add(rijeseneButton);
		group.add(nerijeseneButton);

		JPanel radioPanel = new JPanel();
		BoxLayout rBox = new BoxLayout(radioPanel, BoxLayout.Y_AXIS);
		radioPanel.setLayout(rBox);
		radioPanel.setBorder(new TitledBorder(null, "Status fakture",
				TitledBorder.LEFT, TitledBorder.TOP));
		radioPanel.add(sveButton);
		radioPanel.add(rijeseneButton);
		radioPanel.add(nerijeseneButton);

		// The blank text reserves width for messages; Ok resets it to a single space.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, // top
				0, // left
				0, // bottom
				0) // right
				);

		// Put the panels in another panel, labels on left,
		// text fields on right.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// JLabels are not resized.
		c.anchor = GridBagConstraints.WEST; // kako ce se pozicionirati
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opisLabel, c);
		textControlsPane.add(w_opisLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_opis, c);
		textControlsPane.add(b_opis);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datum, c);
		textControlsPane.add(b_datum);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifraiod, c);
		textControlsPane.add(l_sifraiod);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifraiod, c);
		textControlsPane.add(w_sifraiod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifinvod, c);
		textControlsPane.add(Csifinvod);

		// The radio panel covers the three grid columns below the field rows.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(radioPanel, c);
		textControlsPane.add(radioPanel);

		// REMAINDER ends the row, and CENTER places the message label in the middle of it.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Give the text area a titled border.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, // top
								5, // left
								5, // bottom
								5) // right
				));

		// Put everything together.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();

		// This is for the buttons .

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		// The Clear button gets a listener but is never added to the button panel, so only Ok and
		// Pomo} are shown.
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String where = "";

				// rjeseno equal to 8 selects the resolved rows and below 8 the unresolved ones;
				// with "Sve" the status is not filtered.
				if (rijeseneButton.isSelected()) {
					where += " and t1.rjeseno = 8";
				}
				;
				if (nerijeseneButton.isSelected()) {
					where += " and t1.rjeseno < 8";
				}
				;

				// The typed text is matched, in upper case, as a substring of the description
				// followed by redbru formatted with nine digit positions. Single quotes are
				// doubled to keep the SQL literal well formed.
				if (b_opis.isSelected()
						&& w_opis.getText().trim().compareTo("") != 0) {
					where += " and ( UPPER(coalesce(t1.opis,'')) || ' ' || to_char(t1.redbru,'000000000')  "
							+ " like '%"
							+ w_opis.getText().toUpperCase().trim()
									.replace("'", "''") + "%' ) ";
				}
				;
				// The date is split by fixed character positions that match the default dd/MM/yyyy
				// pattern: day from positions 0-1, month from 3-4, year from 6 on. The parts are
				// rejoined as yyyy-mm-dd for java.sql.Date.valueOf, whose text then goes into the
				// quoted literal.
				if (b_datum.isSelected()) {
					String ddd1 = w_datum.getText().trim();
					// compareTo("") is positive for every non-empty string, so this only skips an
					// empty field.
					if (ddd1.compareTo("") > 0) {
						String dday = ddd1.substring(0, 2);
						String dmonth = ddd1.substring(3, 5);
						String dyear = ddd1.substring(6);

						where += " and t1.datdvo= '"
								+ java.sql.Date.valueOf(dyear + "-" + dmonth
										+ "-" + dday
								) + "' ";
					}
					;
				}
				;
				// The investment filter applies even when neither check box is ticked; a code
				// above zero adds an exact match on sifrai.
				if (Integer
						.parseInt(w_sifraiod.getText().trim()) > 0) {
					where += " and t1.sifrai  = "
							+ w_sifraiod.getText().trim()
							+ " ";
				}
				;

				// The fragment is assigned before pomrefresh runs, so the refresh uses the new
				// condition. An empty string means no extra filtering.
				parent.sql_where = where;
				poruka.setText(" ");
				parent.pomrefresh();

				try {
					// The connection is closed after every search, but the window is only hidden,
					// not disposed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				;
				setVisible(false);
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file path is helpDirectory followed by "/In82p01_6.pdf", built from
				// w_prghelp, and is passed to Fun.run as a single-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// This is outer box
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		Fun.center(this);
	}

	/**
	 * Required by the ActionListener interface; no component is registered with this frame as its
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Takes the parent window as a second parameter, so this is not a JVM entry point; callers use
	 * it to build the dialog and show it at once.
	 */
	public static void main(String[] args, In82p01 prnt) throws ParseException {
		In82p01_6 frm = new In82p01_6(args, prnt);
		frm.setVisible(true);
	}

}
