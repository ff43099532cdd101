/*
 * Shows a small search form that turns ranges of partner codes, traffic codes, dates and document
 * numbers, plus an optional text, into an SQL condition fragment for the parent Vp03p11 window.
 * The constructor copies seven positional parameters, reads settings through IniXml, opens its own
 * JDBC connection and lays out the fields with defaults that span every value. Pressing Ok, or
 * leaving the text field, builds the fragment, stores it in parent.sql_filter, calls
 * parent.pomrefresh() and disposes this window. Disposing fires windowClosed, which closes the
 * connection.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Each button gets its own anonymous listener, so the interface method at the end of the class
 * stays empty.
 */
public class Vp03p11_6 extends MyJFrame implements ActionListener {

	// variables
	public String w_prghelp = "Vp03p11_6";

	/**
	 * Settings read from IniXml in the constructor; any key missing from the options falls back to
	 * "N/A".
	 */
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
	 * Defaults to "dd/MM/yyyy" when unset. The Ok handler slices the date text by fixed positions,
	 * so any configured pattern must keep the day at characters 0-1, the month at 3-4 and the year
	 * from 6 on.
	 */
	public String dateFormat = "";

	public Connection con; // Connection object
	/**
	 * Only used to build sNameOfPdf in the constructor.
	 */
	public String naziv_cjenika = "Porezne_stope";

	/**
	 * Self-reference so the anonymous listeners can hide and dispose this window.
	 */
	public Vp03p11_6 frame;
	/**
	 * Receives the built filter and is asked to refresh after Ok.
	 */
	public Vp03p11 parent;

	// parametri
	public String p_poduzece = "0";
	/**
	 * Filled from args[0] to args[6] in declaration order; p_poduzece goes to each combo and
	 * p_godina sets the starting date.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// *********************************************
	// ****** Definicija prozora
	// *********************************************

	// definicija labela koje ce prikazivati poruke o greski
	protected JLabel poruka;

	// definicija kontrola koje ce koristiti prozor
	public String werrmsg = "";

	// txt polja
	public JFormattedTextField w_sifpartod;
	/**
	 * Each "od"/"do" pair becomes one inclusive SQL "between" range in the Ok handler.
	 */
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;

	// Kombiji
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;

	// cekboksovi
	public JCheckBox b_faktura;

	/**
	 * args must hold at least seven entries. ParseException can only come from the MaskFormatter
	 * pattern, and a p_godina that is not an integer throws NumberFormatException; main catches
	 * both.
	 */
	public Vp03p11_6(String args[], Vp03p11 pp) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		setSize(750, 250);
		Fun.center(this);
		this.frame = this;
		this.parent = pp;

		// parametri
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed load is only printed, and the option lookups below run regardless.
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
		// Built from the PDF directory and naziv_cjenika, but not used further in this class.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {

			String databaseDriverName = dbDriver;
			// On any failure the stack trace is printed and con stays null, so the form still
			// opens without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both events call close; any exception, including a second close or a null connection, is
		// swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {

					con.close();
				} catch (Exception ex) {
				}
				;
			}

			public void windowClosed(WindowEvent e) {
				try {

					con.close();
				} catch (Exception ex) {
				}
			}
		});

		// definiranje elemenetarne kontrole za prozor
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		// No grouping separators, so the displayed text stays plain digits that broj can parse
		// back.
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' characters, so the text field accepts up to thirty characters of any kind.
		MaskFormatter f_naziv = new MaskFormatter(
				"******************************");

		w_sifpartod = (new JFormattedTextField(f_sifpart));
		w_sifpartdo = (new JFormattedTextField(f_sifpart));
		w_sifpromod = (new JFormattedTextField(f_sifprom));
		w_sifpromdo = (new JFormattedTextField(f_sifprom));
		w_datumod = (new JFormattedTextField(f_datum));
		w_datumdo = (new JFormattedTextField(f_datum));
		w_bropriod = (new JFormattedTextField(f_bropri));
		w_broprido = (new JFormattedTextField(f_bropri));
		w_uvjet = (new JFormattedTextField(f_naziv));

		Calendar calendar = Calendar.getInstance();
		// Five days back; this start date is overwritten with January 1 a few lines below.
		calendar.add(Calendar.DATE, -5);

		// postavljanje defaultnih vrijednosti
		w_sifpartod.setValue(new Integer(0));
		// The defaults cover the whole ranges, so an unchanged form restricts only by date.
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		// A single space trims to empty, so by default no text condition is added.
		w_uvjet.setValue(new String(" "));

		// pocetni datum: 1. sijecnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();

		// Starts from today's date in w_datumdo and moves it to day 1 of month 0 (January) in year
		// p_godina. The time of day stays as it is, and the date field shows only the date.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// definiranje kombibox-ova

		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, p_poduzece);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, p_poduzece);

		// definiranje check boxova
		b_faktura = new JCheckBox();

		// definiranje labela
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
		JLabel bl_faktura = new JLabel(Fun.Convert("Faktura"));

		// postavljanje parametara komponenti
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);
		bl_faktura.setLabelFor(b_faktura);

		// tooltip texts
		w_sifpartod
				.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo
				.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod
				.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo
				.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod
				.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo
				.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun
				.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun
				.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun
				.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
		b_faktura.setToolTipText(Fun
				.Convert("Da li da tra\u017ei po izdatnici ili fakturi ?"));

		// Sets the field widths in characters.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		// Checked by default, so the number range is applied to brojfak unless the user clears it.
		b_faktura.setSelected(true);

		// inicijalizacija poruka
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// formiranje privremeni panel za kontrole koje se nalaze na prozoru
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// *********************************************
		// ****** layout komponenti
		// *********************************************

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_faktura, c);
		textControlsPane.add(bl_faktura);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_faktura, c);
		textControlsPane.add(b_faktura);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.gridx = 1;
		c.gridy = 6;
		// The text field spans columns 1 and 2, which is wider than the code fields.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// definicija panela za gumbe
		JPanel p = new JPanel();

		// Action gumbi
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Every clause starts with " and ", so the fragment as a whole begins with " and ". With
		// the defaults it reads: partner between 0 and 99999999, traffic between 0 and 9999, the
		// two quoted dates, then brojfak between 0 and 999999.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String where = "";
				where = where + " and t1.sifpart between "
						+ broj(w_sifpartod) + " and "
						+ broj(w_sifpartdo);

				where = where + " and t1.sifprom between "
						+ broj(w_sifpromod) + " and "
						+ broj(w_sifpromdo);

				// The text is cut into day, month and year and reassembled as year-month-day for
				// java.sql.Date.valueOf. Text that is too short throws
				// StringIndexOutOfBoundsException, and a bad layout throws
				// IllegalArgumentException. Nothing here catches them, so the window stays open
				// and no filter is stored.
				String ddd1 = w_datumod.getText().trim();
				String dday = ddd1.substring(0, 2);
				String dmonth = ddd1.substring(3, 5);
				String dyear = ddd1.substring(6);

				where = where + " and t1.datizd between '"
						+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
								+ dday) + "' ";

				// The upper date forms the second half of the same "between", again as a quoted
				// literal.
				ddd1 = w_datumdo.getText().trim();
				dday = ddd1.substring(0, 2);
				dmonth = ddd1.substring(3, 5);
				dyear = ddd1.substring(6);

				where = where
						+ " and '"
						+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
								+ dday) + "' ";

				// The checkbox chooses which document number column the shared number range
				// filters on.
				if (b_faktura.isSelected()) {
					where = where + " and t1.brojfak between "
							+ broj(w_bropriod) + " and "
							+ broj(w_broprido);
				} else {
					where = where + " and t1.brojizd between "
							+ broj(w_bropriod) + " and "
							+ broj(w_broprido);

				}

				// A blank text leaves the fragment unchanged. Otherwise both sides are uppercased
				// for a case-insensitive LIKE, and single quotes are doubled, so ab'c becomes
				// AB''C. The % and _ characters are passed through and still act as wildcards.
				if (w_uvjet.getText().trim().compareTo("") == 0) {
					where = where;
				} else {
					where = where
							+ " and (    upper(t1.komentar)   like '%"
							+ w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";
				}
				// Replaces any earlier filter instead of adding to it.
				parent.sql_filter = where;
				poruka.setText(" ");
				// The parent refreshes before this window is hidden and disposed.
				parent.pomrefresh();
				frame.setVisible(false);
				frame.dispose();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		// Opens helpDirectory/Vp03p11_6.pdf through Fun.run; failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Leaving the text field submits the form. When focus moves to Ok or help, the handler
		// returns early so that button's own click runs alone and Ok does not fire twice.
		w_uvjet.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (e.getOppositeComponent() == wok || e.getOppositeComponent() == whelp) return;
				wok.doClick();
			}
		});

		// Only Ok and help are placed in the button row.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// slaganje contenta
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Required by the ActionListener interface.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Parses the trimmed text as a long and prints it back, so " 0042" becomes "42" and only a
	 * number reaches the SQL. Empty or non-numeric text throws NumberFormatException out of the Ok
	 * handler.
	 */
	private String broj(JFormattedTextField polje) {
		return String.valueOf(Long.parseLong(polje.getText().trim()));
	}

	/**
	 * This two-parameter signature is not the JVM entry point; callers pass the parent window.
	 * Constructor errors are printed and shown in an error dialog.
	 */
	public static void main(String[] args, Vp03p11 pp) {
		try {

			Vp03p11_6 tf = new Vp03p11_6(args, pp);
			tf.setVisible(true);

		} catch (Exception ep) {
			ep.printStackTrace();
			Fun.ErrDialog(null, ep.getMessage());

		}

	}

}
