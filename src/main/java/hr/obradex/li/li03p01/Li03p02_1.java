/*
 * Shows a search form whose criteria are a description text, an account code, an exact date and a
 * date range, each switched on by its own checkbox. When OK is pressed it turns the ticked
 * criteria into an SQL WHERE fragment and a LIKE parameter, writes them and the raw inputs into
 * fields of the parent Li03p02, and calls its pomrefresh. The constructor reads settings through
 * IniXml, opens its own JDBC connection and builds and wires the form. main creates the dialog and
 * only then sets parent, so parent is null during construction and is first used in the OK
 * handler.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmatvir_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Li03p02_1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Li03p02_1";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened in the constructor and closed either when the window is closed by the user or after
	 * OK; it stays null if the connection attempt fails, and both close calls sit in try blocks
	 * that only print or ignore the exception.
	 */
	public Connection con;

	/**
	 * Joined straight onto pdfDirectory with no separator to form sNameOfPdf, so pdfDirectory must
	 * already end with one.
	 */
	public String naziv_cjenika = "Knjiga ufa";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	private NumberFormat cijeli_brojevi;
	protected JLabel poruka;

	/**
	 * Set by main after construction; every criterion chosen in this dialog is handed over through
	 * fields of this object.
	 */
	Li03p02 parent = null;
	Li03p02_1 frame = null;

	public String werrmsg = "";

	public JFormattedTextField w_opis, w_sifzir, w_datum, w_oddatum, w_dodatum;

	public JCheckBox b_opis, b_sifzir, b_datum, b_oddatum, b_dodatum;

	public Tmatvir_Combo Csifzir;

	/**
	 * args must hold at least seven entries, read by position 0 to 6; fewer makes the constructor
	 * throw ArrayIndexOutOfBoundsException. ParseException can come from the MaskFormatter below.
	 */
	public Li03p02_1(String[] args) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		setLocation(130, 150);
		setSize(800, 280);
		frame = this;
		// Releases the dialog's connection when the user closes the window.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception g) {
				}
			}
		});
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// render osnovni iniFile
		try {
			// A loading failure is only printed; the lookups below then fall back to "N/A" for any
			// key they cannot find.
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			// Register the database driver
			String databaseDriverName = dbDriver;

			// Loading the driver class by name lets DriverManager find it for the URL; any failure
			// here or in getConnection leaves con null.
			Class.forName(databaseDriverName).newInstance();

			// Get a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Twenty '*' positions accept any character; getText returns the unused positions padded,
		// which is why the OK handler trims the text.
		MaskFormatter f_naziv = new MaskFormatter("********************");
		w_opis = new JFormattedTextField(f_naziv);

		w_sifzir = new JFormattedTextField();

		// The OK handler depends on this exact dd.MM.yyyy layout, because it slices day, month and
		// year out of the text by position.
		w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_oddatum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_dodatum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

		Csifzir = new Tmatvir_Combo(w_sifzir, 25, p_poduzece);

		b_opis = new JCheckBox();
		// Only the description filter starts switched on; the account and date filters take effect
		// only after their boxes are ticked.
		b_opis.setSelected(true);
		b_sifzir = new JCheckBox();
		b_datum = new JCheckBox();
		b_oddatum = new JCheckBox();
		b_dodatum = new JCheckBox();

		w_opis.setValue(new String(""));
		w_sifzir.setValue(new String(""));
		// All three date fields start at today's date.
		w_datum.setValue(new java.util.Date());
		w_oddatum.setValue(new java.util.Date());
		w_dodatum.setValue(new java.util.Date());

		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_ziroLabel = new JLabel("Žiro : ");
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
		JLabel w_oddatumLabel = new JLabel(Fun.Convert("Od datuma : "));
		JLabel w_dodatumLabel = new JLabel(Fun.Convert("Do datuma : "));

		w_opisLabel.setLabelFor(w_opis);
		w_ziroLabel.setLabelFor(w_sifzir);
		w_datumLabel.setLabelFor(w_datum);
		w_oddatumLabel.setLabelFor(w_oddatum);
		w_dodatumLabel.setLabelFor(w_dodatum);

		w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tražimo"));
		w_sifzir.setToolTipText("Žiro račun partnera");
		w_datum.setToolTipText(Fun.Convert("Listati za datum"));
		w_oddatum.setToolTipText(Fun.Convert("Odabrati od zadanog datuma valute (uklju~ivo) .."));
		w_dodatum.setToolTipText(Fun.Convert("Odabrati do datuma valute (uklju~ivo) .."));

		w_opisLabel.setDisplayedMnemonic('P');
		w_opis.setColumns(14);
		w_sifzir.setColumns(4);
		w_datum.setColumns(6);
		w_oddatum.setColumns(6);
		w_dodatum.setColumns(6);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_opisLabel, constraints);
		textControlsPane.add(w_opisLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_opis, constraints);
		textControlsPane.add(w_opis);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(b_opis, constraints);
		textControlsPane.add(b_opis);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_ziroLabel, constraints);
		textControlsPane.add(w_ziroLabel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_sifzir, constraints);
		textControlsPane.add(w_sifzir);

		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(Csifzir, constraints);
		textControlsPane.add(Csifzir);

		constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(b_sifzir, constraints);
		textControlsPane.add(b_sifzir);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_datumLabel, constraints);
		textControlsPane.add(w_datumLabel);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_datum, constraints);
		textControlsPane.add(w_datum);

		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(b_datum, constraints);
		textControlsPane.add(b_datum);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_oddatumLabel, constraints);
		textControlsPane.add(w_oddatumLabel);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_oddatum, constraints);
		textControlsPane.add(w_oddatum);

		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(b_oddatum, constraints);
		textControlsPane.add(b_oddatum);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_dodatumLabel, constraints);
		textControlsPane.add(w_dodatumLabel);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_dodatum, constraints);
		textControlsPane.add(w_dodatum);

		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(b_dodatum, constraints);
		textControlsPane.add(b_dodatum);

		// The message label spans the whole last row and is centered, so error text shows below
		// all inputs.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridx = 0;
		constraints.gridy = 5;

		gridbag.setConstraints(poruka, constraints);
		textControlsPane.add(poruka);

		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ako je pritisnut OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only these three parent fields are cleared on each OK; sql_sifzir, sql_zirovl
				// and sql_datum keep earlier values when their filters are off.
				parent.sql_opis = "";
				parent.sql_datumod = "";
				parent.sql_datumdo = "";

				String where = "";
				String trazi = "";

				// Joins zero-padded numbers and upper-cased text columns of t1 and t2 into one
				// space-separated string and tests it with a single LIKE, so the search text may
				// match inside any of those columns. Typing "abc" makes trazi "%ABC%", which
				// matches a row whose partner name contains "Abc".
				if ((b_opis.isSelected()) && (w_opis.getText().trim().compareTo("") != 0)) {
					parent.sql_opis = w_opis.getText().trim();

					where += " and (";

					where += " to_char(coalesce(t1.redbru,0),'000000000') || ' ' || ";
					where += " to_char(coalesce(t1.sifpar,0),'000000000') || ' ' || ";
					where += " to_char(coalesce(t1.iznos,0),'0000000000000000.00') || ' ' || ";
					where += " UPPER(coalesce(t2.nazpart1,'')) || ' ' || ";
					where += " UPPER(coalesce(t2.nazpart2,'')) || ' ' || ";
					where += " UPPER(coalesce(t1.pm_nazpart1,'')) || ' ' || ";
					where += " UPPER(coalesce(t1.zad1,'')) || ' ' || ";
					where += " UPPER(coalesce(t1.svrdoz,'')) || ' ' || ";
					where += " UPPER(coalesce(t1.svrdoz1,'')) || ' ' || ";

					where += " to_char(coalesce(t1.pozivbr1,0),'00') || ' ' || ";
					where += " UPPER(coalesce(t1.pozivbr2,'')) || ' ' || ";

					// the search text is bound to the like ? (sql_trazi)
					where += " UPPER(coalesce(t1.ziro,'')) " + " like ? ) ";
					// Upper-cased to match the UPPER() columns; trazi stays "" when this filter is
					// off, and the WHERE text then holds no placeholder.
					trazi = "%" + w_opis.getText().toUpperCase().trim() + "%";
				}

				if ((b_sifzir.isSelected()) && (w_sifzir.getText().trim().compareTo("") != 0)) {
					long sifzirBroj;
					try {
						// Parsing to long first means only digits reach the SQL text. On bad input
						// the message is shown and the handler returns before sql_where or
						// pomrefresh is touched, so the dialog stays open; sql_opis may already
						// have been set by then.
						sifzirBroj = Long.parseLong(w_sifzir.getText().trim());
					} catch (NumberFormatException nfe) {
						poruka.setText(Fun.Convert("Neispravna šifra žiro računa"));
						return;
					}
					where += " and t1.sifzir= " + sifzirBroj + " ";
					parent.sql_sifzir = w_sifzir.getText().trim();
					parent.sql_zirovl = Csifzir.getText().trim();
					// Keeps only the part of the combo text before the first space, so "1234 Name"
					// gives "1234"; text without a space is kept whole.
					int isp = parent.sql_zirovl.indexOf(" ");
					if (isp > 0)
						parent.sql_zirovl = parent.sql_zirovl.substring(0, isp).trim();

				}

				if (b_datum.isSelected()) {

					String ddd1 = w_datum.getText().trim();

					// compareTo("") is greater than zero for any non-empty string, so this only
					// skips an empty field.
					if (ddd1.compareTo("") > 0) {
						String dday, dmonth, dyear;
						dday = ddd1.substring(0, 2);
						dmonth = ddd1.substring(3, 5);
						dyear = ddd1.substring(6);
						parent.sql_datum = ddd1;

						where += " and datdvo = '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
					}
				}

				// Lower bound is inclusive (>=); it is ANDed with the exact date and the upper
				// bound, so ticking several date boxes narrows the result.
				if (b_oddatum.isSelected()) {

					String ddd1 = w_oddatum.getText().trim();

					if (ddd1.compareTo("") > 0) {
						String dday, dmonth, dyear;
						dday = ddd1.substring(0, 2);
						dmonth = ddd1.substring(3, 5);
						dyear = ddd1.substring(6);
						parent.sql_datumod = ddd1;
						where += " and datdvo >= '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
					}
				}

				// Upper bound is inclusive (<=).
				if (b_dodatum.isSelected()) {

					String ddd1 = w_dodatum.getText().trim();

					if (ddd1.compareTo("") > 0) {
						String dday, dmonth, dyear;
						dday = ddd1.substring(0, 2);
						dmonth = ddd1.substring(3, 5);
						dyear = ddd1.substring(6);
						parent.sql_datumdo = ddd1;

						where += " and datdvo <= '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
					}
				}

				// Every fragment starts with " and ", so the parent can append sql_where directly
				// after its own conditions; trazi is the value for the single ? when the
				// description filter is used.
				parent.sql_where = where;
				parent.sql_trazi = trazi;
						
				poruka.setText(" ");
				// The parent is refreshed before this dialog closes its connection and disposes
				// itself.
				parent.pomrefresh();
			
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				frame.setVisible(false);
				frame.dispose();

			}
		}); // end anonymous classAction Listener

		// ako je pritisnut Cancel
		wcancel.addActionListener(new ActionListener() {
			// Closes the form without changing any parent field or refreshing.
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispose();
			}
		}); // end anonymous classAction Listener

		// pomo}
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the single-element argument array Fun.run expects; failures are only
				// printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);

		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);
		Fun.center(this);
	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Takes the parent as a second parameter, so this is called from application code rather than
	 * used as the JVM entry point.
	 */
	public static void main(String[] args, Li03p02 prnt) {
		try {
			// Decoration applies only to frames created afterwards, so it must come before the
			// constructor.
			JFrame.setDefaultLookAndFeelDecorated(true);
			Li03p02_1 frame = new Li03p02_1(args);
			// Must be set before the user can press OK, because the OK handler writes straight
			// into parent.
			frame.parent = prnt;
			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");

		}
	}

}
