/*
 * Builds a Swing window that turns wholesale issue notes not yet invoiced (tizdgla_vp rows with
 * brojfak 0) into invoices, one number per run of rows sharing the same vlapart. When the tchk
 * flag asks for it, each invoice also gets a row in tira with its VAT bases and taxes. The
 * constructor reads seven launch arguments and the IniXml options, then opens the one JDBC
 * connection every method shares. The Fakturiranje button checks the warehouse and runs Fakturiraj
 * in a single transaction, which is committed on success and rolled back otherwise. The helpers
 * pass numbers and totals to each other through instance fields, so their call order inside
 * Fakturiraj must be kept.
 */
package hr.obradex.mpvp.vp03p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Also registered as an ActionListener, but its own actionPerformed is empty; every button gets
 * its own anonymous listener instead.
 */
public class Vp03p04_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF opened by the help button, and the program name written to the
	 * program log after a successful run.
	 */
	public String w_prghelp = "Vp03p04_1";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Opened once in the constructor and closed when the window closes. It stays null if the
	 * driver or connection fails, and every later query uses it.
	 */
	public java.sql.Connection con;

	public String naziv_cjenika = "";
	/**
	 * Reference to this frame, used as the parent of the error dialog in Greska.
	 */
	public Vp03p04_1 f1; 
	/**
	 * Payment-type value read from the check table at start-up. It stays 0 if the read or the
	 * parse fails, and update_tizdgla writes it into each invoiced issue note.
	 */
	int w_vrplac = 0;

	/**
	 * Launch arguments 0 to 6, kept as text and turned into numbers with uBroj wherever a query
	 * needs them.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Not used by Fakturiraj, which declares a local of the same name that hides this field.
	 */
	public String w_filter = "";
	public String w_nazskla = "";

	/**
	 * poruka is the red status line that shows each helper's failure text and the final invoice
	 * range. poruka1 only holds space in the layout.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_datfak;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_izdod;
	public JFormattedTextField w_izddo;
	public JFormattedTextField w_sifpromod;

	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;
	public TvrpromVpi_Combo Csifpromod;
	


	/**
	 * Set to 1 by read_chk when invoices must also be written to tira. Only then are the 600
	 * counter and dodaj_ira used.
	 */
	public int w_dali_ira = 0;
	/**
	 * Next free invoice number from the tbroj counter for document 310. After update_broj_fakture
	 * raises it, the invoice just closed is insert_brojfak-1.
	 */
	public int insert_brojfak = 0;
	/**
	 * Taken from tvrdokum.oj for documents 310 and 600. When 1, the matching tbroj counter is kept
	 * per warehouse, so queries add an oj filter bound to the warehouse field.
	 */
	public int w_dali_310 = 0;
	public int w_dali_600 = 0;
	/**
	 * Next ledger row number from tbroj document 600. It is written as text into tizdgla_vp.izdat,
	 * and the ledger row for a closed invoice uses insert_redbri-1.
	 */
	public int insert_redbri = 0;


	public double new_kolicina = 0;
	public double new_mpcije = 0;
	
	
	// iz tizdgla
	public double w_ira_ukupno = 0;
	/**
	 * Per-rate VAT totals of the invoice being registered. dodaj_ira zeroes them,
	 * dodaj_glavu_fakture fills them, and dodaj_glavu_ira writes them into tira.
	 */
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	/**
	 * Taken from each fetched row. The main query filters on one sifprom value, so every row gives
	 * the same number, and it is written to tira.sifras.
	 */
	public int w_ira_sifprom = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13 = 0;
	public double w_ira_porez13 = 0;
	/**
	 * Lowest sifpor of tporstop rows with status 0, parsed to an integer for tira.sifpor.
	 */
	public String w_sifpor = "";

	/**
	 * Day, month and year pieces of the invoice date, written by dodaj_glavu_ira. Fakturiraj uses
	 * locals of the same names that hide these fields.
	 */
	public String ddd ;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * vlapart of the partner whose issue notes are being grouped. 0 means no group has started
	 * yet. It becomes tira.sifpart when the group is registered.
	 */
	public int w_partner = 0;
	/**
	 * VAT number of the closed invoice's partner, written to tira.maticni. It is empty when no
	 * partner row matches.
	 */
	public String w_pdvbroj = "";
	public JCheckBox b_sifart, b_nazart;
	public JComponent p_artikal;

	/**
	 * Any exception from the constructor, for example fewer than seven arguments, is only printed,
	 * and no window is shown.
	 */
	public static void main(String[] args) {

		try {
			Vp03p04_1 m = new Vp03p04_1(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Builds the whole form. It expects args in the order company, level, warehouse, shop, year,
	 * status and operator, and configuration must load before the connection is opened.
	 */
	public Vp03p04_1(String[] args) {
		super.setTitle("Fakturiranje po svim skladi\u0161tima !!!");
		f1 = this;
		setSize(700, 350);
		Fun.center(this);
		// A missing argument throws ArrayIndexOutOfBoundsException here, which main catches.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed load is only printed; the get calls below then fall back to their defaults
		// ("N/A", or dd/MM/yyyy for the date format).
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
		// Every date field uses this pattern. Later code still cuts day, month and year out of the
		// text at fixed positions 0-2, 3-5 and 6 onward, so the pattern must keep two-digit day
		// and month in that order.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// naziv_cjenika is still empty here, so the name is just the PDF directory followed by
		// ".pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// The driver class is loaded by name from configuration before DriverManager is asked for
		// a connection. A failure is only printed and leaves con null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Da bi se zatvorila konekcija na bazu podataka
		this.addWindowListener(new WindowAdapter() {
			// Close failures are ignored because the window is going away anyway.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Any failure, including a null connection or non-numeric text, leaves w_vrplac at 0.
		try {
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
					"Vp03p01", "VRPLAC"));

		} catch (Exception e) {
		}

		// Number formats without grouping separators, so getText yields plain digits that uBroj
		// can parse.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_dvo = new DecimalFormat("##0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		w_sifskla = new JFormattedTextField(f_sifskla);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dvo = new JFormattedTextField(f_dvo);
		w_izdod = new JFormattedTextField(f_sifpart);
		w_izddo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// The warehouse field starts with the warehouse from the launch argument. Integer.parseInt
		// throws if that argument is not numeric.
		w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datfak.setValue(new Date());
		w_dvo.setValue(new Integer(0));
		w_datdvo.setValue(new Date());
		w_izdod.setValue(new Integer(1));
		// The issue-note number range defaults to 1 through 999999, which covers all notes within
		// those formats.
		w_izddo.setValue(new Integer(999999));
		w_sifpromod.setValue(new Integer(0));

		// Postavi Datum obracuna OD na 01.01. tekucie godine
		GregorianCalendar dod = new GregorianCalendar();
		// Sets the From date to the first of January of the current year. The calendar starts from
		// the To value (today), then day of month is set to 1 and month to 0.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Combo helpers bound to the partner, warehouse and transaction-type fields. The warehouse
		// combo is built, but only its text field is placed in the layout.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer
				.parseInt(p_poduzece));
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, p_poduzece);

		
		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Za skladi\u0161te"));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_datfakLabel = new JLabel(Fun.Convert("Datum fakture "));
		JLabel w_dvoLabel = new JLabel(Fun.Convert("Rok pla\u0107anja "));
		JLabel w_izdodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_izddoLabel = new JLabel(Fun.Convert("Do izdatnice "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Za vrstu prometa "));
		
		w_sifsklaLabel.setLabelFor(w_sifskla);
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datfakLabel.setLabelFor(w_datfak);
		w_dvoLabel.setLabelFor(w_dvo);
		w_izdodLabel.setLabelFor(w_izdod);
		w_izddoLabel.setLabelFor(w_izddo);

		w_sifskla.setToolTipText(Fun
				.Convert("[ifra skladi\u0161ta u kojem fakturiramo "));
		w_sifpart.setToolTipText(Fun
				.Convert("[ifra dobavlja\u010da za kojeg fakturiramo, prazno za sve dobavlja\u010de "));
		w_datumod.setToolTipText(Fun
				.Convert("Datum izdatnice od koje se fakturira "));
		w_datumdo.setToolTipText(Fun
				.Convert("Datum izdatnice do koje se fakturira  "));
		w_datfak.setToolTipText(Fun.Convert("Datum Koji \u0107e biti na fakturi "));
		w_dvo.setToolTipText(Fun.Convert("Rok pla\u0107anja fakture "));
		w_izdod.setToolTipText(Fun.Convert("Od izdatnice "));
		w_izddo.setToolTipText(Fun.Convert("Do izdatnice "));
		// Tooltips and labels go through Fun.Convert, so '[', '{', '~' and similar characters in
		// these literals are converted by that helper before display.
		w_sifpromod.setToolTipText(Fun
				.Convert("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));

		w_sifskla.setColumns(4);
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_datfak.setColumns(6);
		w_dvo.setColumns(3);
		w_izdod.setColumns(4);
		w_izddo.setColumns(4);
		w_sifpromod.setColumns(3);
		
		// The spaces give the status labels an initial width before any message is set.
		poruka = new JLabel("                                       ");
		poruka1 = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		// One shared GridBagConstraints is reused; each block overwrites gridx and gridy before
		// placing a component, so column 0 holds labels, column 1 fields and column 2 combos.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfakLabel, c);
		textControlsPane.add(w_datfakLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfak, c);
		textControlsPane.add(w_datfak);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvoLabel, c);
		textControlsPane.add(w_dvoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izdodLabel, c);
		textControlsPane.add(w_izdodLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izdod, c);
		textControlsPane.add(w_izdod);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izddoLabel, c);
		textControlsPane.add(w_izddoLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izddo, c);
		textControlsPane.add(w_izddo);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		// A gridwidth of 0 (REMAINDER) lets the status message span the rest of its row, centred.
		c.gridwidth = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ide komanda
		JPanel p = new JPanel();
		// The Clear button's listener is empty, and the button is never added to the button panel.
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton fakturiranje = new JButton(Fun.Convert("Fakturiranje"));

		whelp.setMnemonic(KeyEvent.VK_H);
		fakturiranje.setMnemonic(KeyEvent.VK_F);

		// Runs the invoicing. A failed warehouse check stops it; otherwise Fakturiraj runs with
		// auto-commit off, so every tbroj, tizdgla_vp and tira change is committed or rolled back
		// together.
		fakturiranje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (citaj_skladiste()) {
					// Parameter array for Fakturiraj. Only slots 7 (partner), 8 (From date) and 9
					// (To date) are read there.
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "" };

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					// Overwritten with the operator a few lines below.
					par[6] = "Vp03p04";

					try {
						par[6] = p_operater;
						par[7] = w_sifpart.getText();
						par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText();
						par[10] = w_sifskla.getText();

						try {
							con.setAutoCommit(false);
							// A false return is turned into an exception so the catch below rolls
							// back the same way as for a thrown error.
							if (!Fakturiraj(par)) {
								throw new Exception(" Greska kod fakturiranja !!");
							}
							con.commit();
						} catch ( Exception sqle ) {
							try{
							// Rolls back everything Fakturiraj changed, including counters already
							// raised, then shows the exception text in an error dialog.
							con.rollback();   con.setAutoCommit(true); System.out.println("rollback");
							
							Greska(sqle.getLocalizedMessage()); 	
							} catch ( Exception e1 ) {}
						}
						// Restores auto-commit after both the commit path and the rollback path.
						try { con.setAutoCommit(true); } catch ( Exception e1 ) {}						
						
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Opens helpDirectory/Vp03p04_1.pdf through Fun.run. Failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(whelp);
		p.add(fakturiranje);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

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
	 * Looks up the entered warehouse for the company and stores its name in w_nazskla. Only a
	 * missing row returns false, after showing a message and focusing the field. A query exception
	 * is printed and still returns true.
	 */
	private boolean citaj_skladiste() {
		try {
			String sql = "select sifskla, "
					+ "        nazskla " + "  from tskladis " + " where poduzece = ?"
					+ " and   sifskla   = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(w_sifskla.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazskla = rs.getString("nazskla");
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Skladiste misteriozno nestalo !! "));

				w_nazskla = "Skladiste misteriozno nestalo !! ";
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Runs one invoicing pass. It reads the flags and the starting numbers, then walks the
	 * selected issue notes ordered by vlapart. Each note gets the current invoice number, and each
	 * change of vlapart closes the previous invoice. Any false return makes the caller roll back.
	 */
	private boolean Fakturiraj(String[] args) {

		// Its return value is ignored, so if tchk cannot be read, w_dali_ira keeps its previous
		// value and invoicing continues.
		read_chk();

		// Procitaj TVRDOKUM kako bi doznao dal insertiramo sa SKLAS u 310
		try {
			// tvrdokum.oj for document 310 decides whether the invoice counter in tbroj is per
			// warehouse. A missing row or a non-numeric value stops the run.
			String sql = " select oj from tvrdokum"
					+ " where       poduzece = ? and    sifdok =  310 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_310 = Integer.parseInt(rs.getString("oj"));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Procitaj TVRDOKUM kako bi doznao dal insertiramo sa SKLAS u 600
		try {
			// The same lookup for document 600, which decides whether the ledger counter and the
			// tira oj are per warehouse.
			String sql = " select oj from tvrdokum"
					+ " where       poduzece = ? and    sifdok =  600 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// ********************************************************************
		// Sad dolazi provjera na koje sve partnere se mora fakturirati....
		String w_filter = "";
		// Dates are cut from the text as day, month and year. Text shorter than six characters
		// throws outside any try here, so the exception reaches the button handler, which rolls
		// back and shows it.
		String ddd = args[8].trim();
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);

		String ddd_1 = args[9].trim();
		String dday_1 = ddd_1.substring(0, 2);
		String dmonth_1 = ddd_1.substring(3, 5);
		String dyear_1 = ddd_1.substring(6);

		// Postavljam filter jer ako sifpart post. onda se filtrira...
		if (args[7].trim().compareTo("0") != 0) {
			// "0" means all partners. Any other partner code adds a sixth parameter; it comes
			// after the brojizd range, so it binds at index 6 below.
			w_filter = " and t1.sifpart = ?";
		} else {
			w_filter = "";
		}
		
		
		// od_broja keeps the first invoice number for the final message. insertirano counts the
		// invoices closed. upd_izd counts the issue notes stamped.
		int od_broja = 0;
		int insertirano = 0; 
		int upd_izd = 0;
		try {
			// Selects issue notes of the company and year with the chosen transaction type that
			// have no invoice yet, within the date and number ranges. No warehouse filter is
			// applied. The dates go into the SQL as literals, since java.sql.Date.valueOf renders
			// them as yyyy-mm-dd.
			String sql = "select    *           " +
			                     "from tizdgla_vp t1   " + 
					                  
			                     "where   t1.poduzece = ?" +
					                  "   and   t1.godizd   = ?" +
					                  "   and   t1.sifprom  = ?" +
					                  " and  t1.datizd  between '"  + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" +  
					                  " and '" + java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" +
					                         "and t1.brojfak = 0" +				                                   
					                  " and  t1.brojizd  between ? and  ?" +
					                  w_filter +
					                  " order by vlapart,brojizd";

			// Logs the built SQL through Fun.MyDebug.
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			stmt_read.setInt(3, uBroj(w_sifpromod.getText()));
			stmt_read.setInt(4, uBroj(w_izdod.getText()));
			stmt_read.setInt(5, uBroj(w_izddo.getText()));
			// Binds the partner only when the filter was added, keeping the parameter count equal
			// to the placeholders.
			if (w_filter.length() > 0) {
				stmt_read.setInt(6, uBroj(w_sifpart.getText()));
			}
			ResultSet rs = stmt_read.executeQuery();

			// The counters are read after the query runs but before the first row is fetched, so
			// the first partner's notes get the current stored numbers.
			w_partner = 0;
			upd_izd = 0;

			// tbroj holds the next free number. With 100 stored for 310 and 50 for 600, the first
			// invoice is 100 and its ledger row 50.
			if (!citaj_broj_fakture()) { return false; }
			Fun.MyDebug("DALI IRA=" + w_dali_ira);
			if (w_dali_ira == 1) {
				if (!citaj_broj()) { return false; }
			}
			// The first invoice number, kept for the success message and the log.
			od_broja = insert_brojfak;
				
			// Rows come ordered by vlapart, so every partner's notes arrive as one run. A new
			// vlapart value is the signal to close the previous invoice.
			while (rs.next()) {
				// pretpostavlja se da se u istoj izdatnici ne koriste razlicite sifprom
					w_ira_sifprom = rs.getInt("sifprom");

				// postavi prvog partnera !!!
				if (w_partner == 0) {
					// The first row starts the first group.
					w_partner = Integer.parseInt(rs.getString("vlapart").trim()); }
				
				// A row of the current partner only gets the open invoice number. No counter moves
				// until the partner changes.
				if (w_partner == Integer.parseInt(rs.getString("vlapart").trim()) ) {
			// ********************************************************************************************************
			// ako je za istog partnera onda....
			// puniti samo tizdgla_vp zapise !
			// ********************************************************************************************************
					upd_izd++;
					// The row's own sifskla identifies it, because issue notes from every
					// warehouse are selected.
					if (!update_tizdgla(rs.getString("brojizd").trim(),rs.getString("sifskla").trim() )) { return false; }
				} else {
			// ********************************************************************************************************
					// Ako je razlicit partner pa je poslije prethodnog....
					// # broj u tbroj i pdvbroj u tpartner
					if (!update_broj_fakture()) { return false; }
					
					// dodaj glavu ove iznad, pdv, mjesto, broj a za sve lagane stavke a update
					// stavke stavljam sa zadnjim od prethodnih parova
					// (ovo se treba dogoditi samo za prvog partnera)
					

					if (w_dali_ira == 1) {
						// Dodaj error handling ++ readbri samo ako update uspije
						if (!update_broj()) { return false; }
						// update_broj stores insert_redbri+1 before the field is raised, so tbroj
						// and the field agree, and dodaj_ira registers row insert_redbri-1. In the
						// example, 50 is written and 51 is next.
						insert_redbri++;
						// Called while w_partner still holds the old partner, so the ledger row
						// gets the partner of the invoice being closed.
						if (!dodaj_ira()) { return false; }
					}
					insertirano++;
					upd_izd++;
					// Switches to the new partner before the current row is stamped with the
					// freshly raised invoice number.
					w_partner = Integer.parseInt(rs.getString("vlapart").trim() );
					// ********************************************************************************************************
					// ako razlicati partner onda kreiraj uvijek novu
					// ********************************************************************************************************
					if (!update_tizdgla(rs.getString("brojizd").trim(),rs.getString("sifskla").trim() )) { return false; }
				}
			}
			//TODO - (provjeri) ako je nesto bilo azurirano a nije dosao do kraja rs onda azuriraj inu 
			
			
			if (upd_izd > 0) {
				// After the last row, the open invoice is closed the same way as on a partner
				// change. With two partners from 100, the counters end at 102 and 52, and the
				// ledger gets rows 50 and 51.
				insertirano++;
				// # broj u tbroj i pdvbroj u tpartner
				if (!update_broj_fakture()) { return false; }
				// dodaj glavu ove iznad, pdv, mjesto, broj a za sve lagane stavke a update
				// stavke stavljam sa zadnjim od prethodnih parova
				// (ovo se treba dogoditi samo za prvog partnera)
				
				if (w_dali_ira == 1) {
					// Dodaj error handling ++ readbri samo ako update uspije
					if (!update_broj()) { return false; }
					insert_redbri++;
					if (!dodaj_ira()) { return false; }
				}				
				
			}
			
			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// The last invoice created. For the example, od_broja is 100 and do_broja is 101.
		int do_broja = insert_brojfak-1;
		
		poruka.setForeground(Color.red);
		// If no rows matched, the counters were read but never changed, and only the "no invoice"
		// message is shown.
		if (insertirano > 0) {
			poruka.setText(Fun.Convert("Kreirane su fakture od broja " + od_broja + " do " + do_broja) );
			try {
				//Dodaj upis u program log ... 					
   			    String s_datdvo = w_datfak.getText().trim();
   			    
				// The date in the log text is taken from the To-date argument (args[9]). A log
				// failure is only reported to debug output and does not fail the run.
				dday_1 = ddd_1.substring(0, 2);
				dmonth_1 = ddd_1.substring(3, 5);
				dyear_1 = ddd_1.substring(6);
				 				
   			    Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina , p_status, p_operater, 
   			    		this.w_prghelp, System.getProperty("user.name") + " - " + "Kreirane su fakture od broja " + od_broja + " do " + do_broja + " s datumom " + dday_1 + "." + dmonth_1 + "." + dyear_1);
			}
			catch (Exception sqle) { Fun.MyDebug("Exeption kod zapisivanja loga"); }
			
			Fun.MyDebug(" prenos zavrsen");								
		} else {
			poruka.setText(Fun.Convert("Nije insertirana ni jedna faktura") );
		}
		return true;
	}

	
	
	
	/**
	 * Reads the next free invoice number for document 310 into insert_brojfak. When the counter is
	 * per warehouse, the oj filter binds the entered warehouse as a third parameter. A missing row
	 * stops the run with a message.
	 */
	private boolean citaj_broj_fakture() {

		try {
			String sql = "select broj          " +
			             "from tbroj        " +
			             "where poduzece  = ?" + 
					     "   and godina    = ?" + 
					     "   and sifdok    = 310 ";
			
			if (w_dali_310 == 1) {
				sql = sql + "   and oj        = ?";
			}

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			if (w_dali_310 == 1) {
				stmt_read.setInt(3, uBroj(w_sifskla.getText()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

// ************************************************************************************
	

	private boolean update_broj_fakture() {

		// Raises insert_brojfak by one and writes it back to tbroj for document 310, using the
		// same optional oj filter as citaj_broj_fakture.
		try {
			String pom = "";
		    if (w_dali_310 == 1) { pom = "   and oj        = ?"; }
		    PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ?"
							+ "      where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and sifdok    =  310 " + pom);
		    // Key parameters are bound first; the new number goes to index 1 only after the
		    // increment, so the stored value is the raised one.
		    stmt.setInt(2, uBroj(p_poduzece));
		    stmt.setInt(3, uBroj(p_godina));
		    if (w_dali_310 == 1) { stmt.setInt(4, uBroj(w_sifskla.getText())); }

			// The field is raised before executeUpdate. A failing update returns false, and the
			// caller's rollback undoes the database side.
			insert_brojfak++;
			stmt.setInt(1, insert_brojfak);

			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
// ************************************************************************************
	

	
	private boolean update_tizdgla(String brojizd, String sifskla) {
		// Stamps one issue note with the open invoice number, the invoice date, the ledger row
		// number, the payment term, the current time, the payment type and the operator. It is
		// keyed by company, year, warehouse and issue number.
		try {
		    PreparedStatement stmt = con
			                    .prepareStatement("update tizdgla_vp "
								                + "      set brojfak = ?, "
								                + "         datfak  = ?, "
								                + "         izdat   = ?, "
								                + "         rokdvo  = ?, "
								                + "         sat_fak = ?, "
								                + "      vrplac  = ?, "
								                + "      kor_ime = ? "
									            + "   where poduzece  = ?"
									            + "   and godizd    = ?"
									            + "   and   sifskla = ?"
									            + "   and   brojizd = ?");
		    stmt.setInt(8, uBroj(p_poduzece));
		    stmt.setInt(9, uBroj(p_godina));
		    stmt.setInt(10, uBroj(sifskla));
		    stmt.setInt(11, uBroj(brojizd));
		    
		    
			stmt.setInt(1, insert_brojfak);

			// The invoice date comes from the field text at fixed positions, like the dates in
			// Fakturiraj. A malformed text throws, and the method returns false.
			String ddd_1 = w_datfak.getText().trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			stmt.setDate(2, java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
							+ dday_1));
			// izdat stores the ledger row number as text. Without the ledger flag it is whatever
			// insert_redbri already holds.
			stmt.setString(3, new StringBuilder().append(insert_redbri).toString());
			stmt.setInt(4, Integer.parseInt(w_dvo.getText()));
			// Fun.MyTime supplies the integer stored in sat_fak.
			stmt.setInt(5, Fun.MyTime());

			stmt.setInt(6, w_vrplac );
			stmt.setString(7, p_operater );
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * Reads the next free ledger row for document 600 into insert_redbri. Every failure, a missing
	 * row included, is rethrown as an exception rather than returned as false.
	 */
	private boolean citaj_broj() throws Exception {
		try {
			String pom = "  ";
			
			if (w_dali_600 == 1) {
				pom = "   and oj        = ?";
				} 

			String sql = "select broj          " +
			             "from tbroj        " +
			             "where poduzece  = ?" +
			             "   and godina    = ?" + 
			             "   and sifdok    =  600 " + pom;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			if (w_dali_600 == 1) {
				stmt_read.setInt(3, uBroj(w_sifskla.getText()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The outer catch replaces the "(600)" exception thrown below with its own
				// message.
				insert_redbri = rs.getInt(1); 
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
		return true;
	}

	
	/**
	 * Stores insert_redbri+1 as the next free ledger row for document 600, leaving the field for
	 * the caller to raise afterwards. Failures are rethrown with the database message appended.
	 */
	private boolean update_broj() throws Exception {

		try {
			String pom = " ";

			if (w_dali_600 == 1) {
				pom = "   and oj        = ?";
				} 
			
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ?"
							+ "      where poduzece  = ?"
							+ "   and godina    = ?" +
							  "   and sifdok    =  600" + pom);

			
			stmt.setInt(1, (insert_redbri + 1));
			stmt.setInt(2, uBroj(p_poduzece));
			stmt.setInt(3, uBroj(p_godina));
			if (w_dali_600 == 1) {
				stmt.setInt(4, uBroj(w_sifskla.getText()));
			}
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" +sqle.getMessage()));
		}
		return true;
	}

	/**
	 * Registers the invoice just closed in tira. It takes the tax code, refuses a ledger row
	 * number that already exists, clears the rate totals and hands off to dodaj_glavu_fakture.
	 * Exceptions from the chain are caught and turned into false.
	 */
	private boolean dodaj_ira() {

		try {
			// min() is an aggregate, so a row comes back even when no status-0 tax exists; the
			// value is then null, and its parse fails later in dodaj_glavu_ira.
			String sql = "select min(sifpor) from tporstop "
					+ "where         status =  0  " + 
			          "and  poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_sifpor = rs.getString(1);
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {

			String sql = "select *               " +
			             "from tira           " + 
			             "where poduzece  = ?" + 
					     "   and oj        = ?" +
					     "   and godina    = ?" +
					     "   and redbri    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			// Uses the same oj as dodaj_glavu_ira will insert: the shop when the 600 counter is
			// shared, the entered warehouse when it is per warehouse.
			stmt_read.setInt(2, uBroj(w_dali_600 == 0 ? p_trgovina : w_sifskla.getText()));
			stmt_read.setInt(3, uBroj(p_godina));
			// insert_redbri was already raised by the caller, so the row being registered is
			// insert_redbri-1.
			stmt_read.setInt(4, (insert_redbri - 1));
			ResultSet rs = stmt_read.executeQuery();

			// Totals are cleared for every invoice, so a rate with no items stays 0 instead of
			// carrying the previous invoice's sum.
			w_ira_ukupno = 0;
			w_ira_osnovica22 = 0;
			w_ira_porez22 = 0;
			w_ira_osnovica0 = 0;
			w_ira_osnovica10 = 0;
			w_ira_porez10 = 0;
			w_ira_osnovica23 = 0;
			w_ira_porez23 = 0;
			w_ira_osnovica25 = 0;
			w_ira_porez25 = 0;
			w_ira_osnovica5 = 0;
			w_ira_porez5 = 0;
			w_ira_osnovica13 = 0;
			w_ira_porez13 = 0;

			
			// ako vec postoji broj u ira !!!
			if (rs.next()) {
				// An existing ledger row with this number makes the whole run fail and roll back.
				return false; }

			// dodaj glavu fakture u IRA !
			if (!dodaj_glavu_fakture()) { return false; }

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	
	/**
	 * Sums the closed invoice's items (brojfak = insert_brojfak-1) per VAT rate, with the base as
	 * kolizl*vpcije minus vrabat and the tax as vporez1. It then sets the grand total and inserts
	 * the ledger header. Any failure is rethrown as an exception.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
		try {
			
			
			// broj pdv-a partnera
			w_pdvbroj = "";
			{
				// Takes the VAT number of the first partner joined through sifpart to the
				// invoice's issue notes. It stays empty when none matches.
				String pdvSql = "select  t3.pdvbroj " +
				                "   from tizdgla_vp t2, tpartner t3 " +
				                "  where   t2.poduzece = ?" +
				                "   and   t2.godizd   = ?" +
				                "   and   t2.brojfak  = ?" +
				                "   and   t3.poduzece = ?" +
				                "   and   t2.sifpart  = t3.sifpart  ";
				PreparedStatement pdvStmt = con.prepareStatement(pdvSql);
				pdvStmt.setInt(1, uBroj(p_poduzece));
				pdvStmt.setInt(2, uBroj(p_godina));
				pdvStmt.setInt(3, insert_brojfak-1);
				pdvStmt.setInt(4, uBroj(p_poduzece));
				ResultSet pdvRs = pdvStmt.executeQuery();
				if (pdvRs.next()) { w_pdvbroj = pdvRs.getString(1); }
				pdvRs.close();
				pdvStmt.close();
			}

			// slozi sumu za 22 %
			String sql = "select  sum( (t1.kolizl*t1.vpcije) - vrabat), " +							                       
		                       "       sum(t1.vporez1)          " +
		                       ",        pdvbroj " + 
		                       "                   from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 " +  
					           "  where   t2.poduzece = ?" + 
					           "   and   t2.godizd   = ?" + 
					           "   and   t2.brojfak  = ?" +
					           "   and   t1.poduzece = t2.poduzece " +
					           "   and   t1.godizd   = t2.godizd   " +
					           "   and   t1.sifskla  = t2.sifskla  " +
					           "   and   t1.brojizd  = t2.brojizd  " +
					           "   and   t3.poduzece = ?" +
					           "   and   t2.sifpart  = t3.sifpart  " +
					           "   and   t1.stopapos = 22  " +
					           " group by pdvbroj";

			// The 22% query is grouped by pdvbroj, so it returns no row when the invoice has no
			// 22% items, and the values cleared in dodaj_ira stay 0.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			stmt_read.setInt(3, insert_brojfak-1);
			stmt_read.setInt(4, uBroj(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// This total is replaced by the full sum computed after all rates are read.
				w_ira_ukupno = Double.parseDouble(rs.getString(1)) + Double.parseDouble(rs.getString(2));
				w_ira_porez22 = Double.parseDouble(rs.getString(2));
				w_ira_osnovica22 = Double.parseDouble(rs.getString(1));
				w_ira_osnovica0 = 0;
				// The VAT number from the grouped 22% row overrides the one looked up above.
				w_pdvbroj = rs.getString(3);
			}

			rs.close();
			stmt_read.close();

			// slozi sumu za 0 %
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat )  " +
			      "from tizdsta_vp t1, tizdgla_vp t2   " + 
			      "where   t2.poduzece = ?" + 
			      "   and   t2.godizd   = ?" +
			      "   and   t2.brojfak  = ?" +
			      "   and   t1.poduzece = t2.poduzece " +
			      "   and   t1.godizd   = t2.godizd   " +
			      "   and   t1.sifskla  = t2.sifskla  " +
			      "   and   t1.brojizd  = t2.brojizd  " +
			      "   and   t1.stopapos = 0  " +
			      "   and   t1.vporez1  = 0 ";

			// The zero-rate base counts only items with both rate 0 and zero tax, and it has no
			// partner join.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			stmt_read.setInt(3, insert_brojfak-1);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				// This and the rate blocks below read through Fun.myGetDouble, unlike the 22%
				// block, which parses the strings directly.
				w_ira_osnovica0 = Fun.myGetDouble(rs, 1);
			}

			rs.close();
			stmt_read.close();

			// slozi sumu za 10 %
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ), " +
			
			      "       sum(t1.vporez1)                     " +
			      "   from tizdsta_vp t1, tizdgla_vp t2 " + 
			      "  where   t2.poduzece = ?" + 
			      "   and   t2.godizd   = ?" +
			      "   and   t2.brojfak  = ?" +
			      "   and   t1.poduzece = t2.poduzece " +
			      "   and   t1.godizd   = t2.godizd   " +
			      "   and   t1.sifskla  = t2.sifskla  " +
			      "   and   t1.brojizd  = t2.brojizd  " +
			      "   and  ( t1.stopapos = 10  ) ";

			
			// The 10%, 13%, 23%, 25% and 5% blocks differ only in the stopapos value and the
			// fields they fill.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			stmt_read.setInt(3, insert_brojfak-1);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_ira_osnovica10 = Fun.myGetDouble(rs, 1);
				w_ira_porez10 = Fun.myGetDouble(rs, 2);
			}

			rs.close();
			stmt_read.close();

			
			
			
			// slozi sumu za 13 %
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ), " +
		          "       sum(t1.vporez1)                     " +
		          "   from tizdsta_vp t1, tizdgla_vp t2 " + 
		          "  where   t2.poduzece = ?" + 
		          "   and   t2.godizd   = ?" + 
		          "   and   t2.brojfak  = ?" +
		          "   and   t1.poduzece = t2.poduzece " +
		          "   and   t1.godizd   = t2.godizd   " +
		          "   and   t1.sifskla  = t2.sifskla  " +
		          "   and   t1.brojizd  = t2.brojizd  " +
		          "   and  ( t1.stopapos = 13  ) ";

	
		stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, uBroj(p_poduzece));
		stmt_read.setInt(2, uBroj(p_godina));
		stmt_read.setInt(3, insert_brojfak-1);
		rs = stmt_read.executeQuery();

		if (rs.next()) {
		w_ira_osnovica13 = Fun.myGetDouble(rs, 1);
		w_ira_porez13 = Fun.myGetDouble(rs, 2);
	    }

		rs.close();
		stmt_read.close();

			// slozi sumu za 23 %
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ), " +

			      "       sum(t1.vporez1)                     " +
			      "   from tizdsta_vp t1, tizdgla_vp t2 " + 
			      "  where   t2.poduzece = ?" + 
			      "   and   t2.godizd   = ?" +
			      "   and   t2.brojfak  = ?" +
			      "   and   t1.poduzece = t2.poduzece " +
			      "   and   t1.godizd   = t2.godizd   " +
			      "   and   t1.sifskla  = t2.sifskla  " +
			      "   and   t1.brojizd  = t2.brojizd  " +
			      "   and   t1.stopapos = 23  ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			stmt_read.setInt(3, insert_brojfak-1);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_ira_osnovica23 = Fun.myGetDouble(rs, 1);
				w_ira_porez23 = Fun.myGetDouble(rs, 2);
			}

			rs.close();
			stmt_read.close();

			// slozi sumu za 25 %
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ), " +

			      "       sum(t1.vporez1)                     " +
			      "   from tizdsta_vp t1, tizdgla_vp t2 " + 
			      "  where   t2.poduzece = ?" + 
			      "   and   t2.godizd   = ?" +
			      "   and   t2.brojfak  = ?" +
			      "   and   t1.poduzece = t2.poduzece " +
			      "   and   t1.godizd   = t2.godizd   " +
			      "   and   t1.sifskla  = t2.sifskla  " +
			      "   and   t1.brojizd  = t2.brojizd  " +
			      "   and   t1.stopapos = 25  ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			stmt_read.setInt(3, insert_brojfak-1);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_ira_osnovica25 = Fun.myGetDouble(rs, 1);
				w_ira_porez25 = Fun.myGetDouble(rs, 2);
			}

			rs.close();
			stmt_read.close();

			// slozi sumu za 5 %
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ), " +

			      "       sum(t1.vporez1)                     " +
			      "   from tizdsta_vp t1, tizdgla_vp t2 " +
			      "  where   t2.poduzece = ?" + 
			      "   and   t2.godizd   = ?" +
			      "   and   t2.brojfak  = ?" +
			      "   and   t1.poduzece = t2.poduzece " +
			      "   and   t1.godizd   = t2.godizd   " +
			      "   and   t1.sifskla  = t2.sifskla  " +
			      "   and   t1.brojizd  = t2.brojizd  " +
			      "   and   t1.stopapos = 5  ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			stmt_read.setInt(2, uBroj(p_godina));
			stmt_read.setInt(3, insert_brojfak-1);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_ira_osnovica5 = Fun.myGetDouble(rs, 1);
				w_ira_porez5 = Fun.myGetDouble(rs, 2);
			}

			rs.close();
			stmt_read.close();

			// The total is every base plus every tax. For example, a 22% base of 1000 with 220 tax
			// plus a zero-rate base of 50 gives 1270.
			w_ira_ukupno = w_ira_osnovica5 + w_ira_osnovica25
					+ w_ira_osnovica23 + w_ira_osnovica22 + w_ira_osnovica10 + w_ira_osnovica13 + w_ira_osnovica0
					+ w_ira_porez5 + w_ira_porez25 + w_ira_porez23 + w_ira_porez22 + w_ira_porez10 + w_ira_porez13;

			// The description passed to the header is a single space.
			String opis = " ";
			if (dodaj_glavu_ira(opis)) { return true;}
			else  return false;
			
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+ sqle.getLocalizedMessage()));
		}
	}

	
	/**
	 * Inserts one tira row for the invoice insert_brojfak-1 with ledger row insert_redbri-1. It
	 * also sets the due date in w_datdvo as the invoice date plus the payment term. Any failure is
	 * rethrown.
	 */
	private boolean dodaj_glavu_ira( String opis) throws Exception {
		String pom = w_sifskla.getText();

		// The oj and prostor columns get the shop when the 600 counter is shared, otherwise the
		// entered warehouse. This matches the existence check in dodaj_ira.
		if (w_dali_600 == 0) { pom = p_trgovina.trim(); }
		try {
			// upisi glavu fakture prema parametrima
			PreparedStatement stmt = con
					.prepareStatement(
							  "insert into tira ("
				                 + "  poduzece "
				                 + ",  oj		 "
				                 + ",  godina  "
				                 + ",  redbri  "
				                 + ",  brofak  "
				                 + ",  datfak  "
				                 + ",  datdvo  "
				                 + ",  sifpart "
				                 + ",  maticni "
				                 + ",  sifpor  "
				                 + ",  iznos   "
				                 + ",  neoporez"
				                 + ",  neizvoz "
				                 + ",  neostalo"
				                 + ",  cl15osnov"
				                 + ",  cl15porez"
				                 + ",  kposnov "
				                 + ",  kpporez "
				                 + ",  rjeseno "

				                 + ",  autom   "
				                 + ",  broobr  "
				                 + ",  opisfak "
				                 + ",  automsk "
				                 + ",  nulaosn "

				                 + ",  autosk  "
				                 + ",  autook  "
				                 + ",  t10osnov"
				                 + ",  t10porez"
				                 + ",  dev     "
				                 + ",  iznosd  "
				                 + ",  netuzem "
				                 + ",  t23osnov"
				                 + ",  t23porez"
				                 + ",  t25osnov"
				                 + ",  t25porez"

				                 + ",  sifras  "
				                 + ",  autogk  "
				                 + ",  rj      "
				                 + ",  t5osnov  "
				                 + ",  t5porez  "

				                 + ",  sifosl   "
				                 + ",  t13osnov  "
				                 + ",  t13porez  "

				                 + ",  brrac     "
				                 + ",  prostor   "
				                 + ",  napl_ur    "

				                 + ")  values" 
				                 + " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			// Parameter positions follow the column list above. Position 9 is maticni (the partner
			// VAT number), 15-16 are cl15osnov/cl15porez (the 22% totals), and 12 is neoporez.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(pom));
			stmt.setInt(3, Integer.parseInt(p_godina));

			stmt.setInt(4, (insert_redbri - 1));
			stmt.setInt(5, (insert_brojfak-1));

			// The invoice date column uses the field's committed value. The due date below is
			// built from the field's text.
			stmt.setDate(6, new java.sql.Date(((java.util.Date) w_datfak.getValue()).getTime()));
			ddd = w_datfak.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			Calendar calendar = Calendar.getInstance();

			// The calendar month is zero-based, hence the -1. Adding the payment term rolls over
			// month and year ends, so day 28 of a 30-day month plus 5 days becomes day 3 of the
			// next month.
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
			// calendariju postavi dvo
			calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));

			// Eto mi za datum plac sada novog datuma	
			w_datdvo.setValue(calendar.getTime());
			// The computed due date is shown in w_datdvo, then read back for the datdvo column.
			stmt.setDate(7,new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));

			// The partner stored is the vlapart of the group, taken before Fakturiraj switched to
			// the next partner.
			stmt.setInt(8, w_partner);
			stmt.setString(9, w_pdvbroj);
			// Parses the tax code from dodaj_ira. A null or non-numeric code throws, and the
			// caller rolls back.
			stmt.setInt(10, Integer.parseInt(w_sifpor));
			stmt.setDouble(11, w_ira_ukupno);
			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, MyDouble.parseDouble("0"));
			stmt.setDouble(15, w_ira_osnovica22);
			stmt.setDouble(16, w_ira_porez22);
			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			stmt.setString(22, opis);

			// automsk automatsko knjizenje skladistenih poslova 0 nema
			// 1 ima
			stmt.setInt(23, 0);
			// Rebinds position 12 (neoporez), set to 0 above. The later value, the zero-rate base,
			// is the one sent.
			stmt.setDouble(12, w_ira_osnovica0);
			stmt.setDouble(24, 0);
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);
			stmt.setDouble(27, w_ira_osnovica10);
			stmt.setDouble(28, w_ira_porez10);

			stmt.setInt(29, 0);
			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, w_ira_osnovica23);
			stmt.setDouble(33, w_ira_porez23);
			stmt.setDouble(34, w_ira_osnovica25);
			stmt.setDouble(35, w_ira_porez25);

			stmt.setInt(36, w_ira_sifprom);

			stmt.setDouble(37, 0);
			stmt.setDouble(38, 0);
			stmt.setDouble(39, w_ira_osnovica5);
			stmt.setDouble(40, w_ira_porez5);

			// sifosl is always 8, as the transaction-type tooltip says.
			stmt.setDouble(41, 8);

			stmt.setDouble(42, w_ira_osnovica13);
			stmt.setDouble(43, w_ira_porez13);

			// brrac repeats the invoice number, and prostor gets the same oj text as column 2.
			stmt.setInt(44, (insert_brojfak-1));
			stmt.setString(45, pom);
			stmt.setInt(46, 1);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+ sqle.getLocalizedMessage()));
		}
		return true;
	}

	/**
	 * Sets w_dali_ira from the fifth column of the first tchk row for this company with program
	 * 'Vp03p02_1'. With no row the flag keeps its value, and a non-numeric value makes the method
	 * return false.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk "
					+ "where  poduzece     = ?" + 
			          " and program  = 'Vp03p02_1' " + " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, uBroj(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) { w_dali_ira = Integer.parseInt(rs.getString(5)); }
			// A second fetch whose result is not used before the result set is closed.
			rs.next();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Shows the message in an error dialog over this frame through Fun.ErrDialog.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * Trims and parses the text. Empty or non-numeric text throws NumberFormatException, which
	 * each caller's catch turns into a failed step.
	 */
	private int uBroj(String s) {
		return Integer.parseInt(s.trim());
	}
}
