/*
 * Runs a Swing form for entering stock-count lines into table tinv_mp, keyed by company, store,
 * year, count date, page, row number and article code. The user's input is resolved to a numeric
 * article code through tbarcod, through tartikli.sifartc or directly; the article name and sifpor
 * are then filled in, and a price from tcijene is filled in when the price is zero. Leaving the
 * code field loads any row already stored under the same key, and leaving the quantity field
 * presses OK, which inserts the row or updates it. After saving, the parent list and this form are
 * refreshed. The behaviour switches come from tchk rows and are held in instance fields that the
 * focus listeners and database methods share through one JDBC connection.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame that holds the launch parameters, the settings read through IniXml, one open JDBC
 * connection and the entry fields; anonymous listeners attached in the constructor drive the
 * article lookup, the loading of stored rows and saving.
 */
public class Mp30p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Naziv help dokumenta
	 */
	public String w_prghelp = "Mp30p01_1";
	/* Zajednicke varijable */
	/**
	 * Direktorij s helpom
	 */
	public String helpDirectory = "";
	/**
	 * Direktorij s bazom
	 */
	public String databaseDirectory = "";
	/**
	 * Filename pdf dokumenta (sa putanjom)
	 */
	public String sNameOfPdf = "";
	/**
	 * Putanja do programa za Acrobat Reader
	 */
	public String acrobatpath = "";
	/**
	 * Direktorij s pdf dokumentima
	 */
	public String pdfDirectory = "";

	/**
	 * Drajver baze podataka
	 */
	public String dbDriver = "";
	/**
	 * Putanja do baze podataka
	 */
	public String dbUrl = "";
	/**
	 * Korisnicko ime za pristup bazi
	 */
	public String dbUser = "";
	/**
	 * Lozinka za pristup bazi
	 */
	public String dbPassword = "";
	/**
	 * I/O varijable
	 */
	public Connection con;
	
	/**
	 * Naslov cjenika
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * The format of date to be displayed and entered.(* IniXml)
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Glavni prozor
	 */
	public JFrame frame;
	/**
	 * Poduzece
	 */
	public String p_poduzece = "0";
	/**
	 * Nivo
	 */
	public String p_nivo = "0";
	/**
	 * Skladiste
	 */
	public String p_skladiste = "0";
	/**
	 * Trgovina
	 */
	public String p_trgovina = "0";
	/**
	 * Godina
	 */
	public String p_godina = "0";
	/**
	 * Status
	 */
	public String p_status = "0";
	/**
	 * Operater ID
	 */
	public String p_operater = "";
	/**
	 * Varijabla za SQL uvjet
	 */
	public String w_filter = "";
	/**
	 * Red status line under the fields; lookups write errors here and clear it when an article is
	 * accepted.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";
	/**
	 * Date code elsewhere reads this field's text by position, taking substring(0,2) as day, (3,5)
	 * as month and from 6 as year, so it expects two-digit day and month with single separators,
	 * as in the default dd/MM/yyyy.
	 */
	public JFormattedTextField w_datinv;
	/**
	 * Page and row number, together with date and article code, select one tinv_mp row in
	 * ctrl_inv, ins_inv and upd_inv.
	 */
	public JFormattedTextField w_strana;
	public JFormattedTextField w_redbr;
	/**
	 * Holds whatever the user typed; the barcode and sifartc lookups overwrite it with the
	 * resolved numeric article code, which the save methods then parse as an int.
	 */
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_kolinv;
	/**
	 * Display-only value, always recomputed as price times quantity rather than taken from input.
	 */
	public JFormattedTextField w_vriinv;

	/**
	 * Switches loaded by read_chk(con) from consecutive tchk rows for program Mp30p01; each stays
	 * 0 when its row is absent.
	 */
	public int w_dali_cijena = 0;
	public int w_dali_strana = 0;
	public int w_dali_redbr = 0;
	public int w_dali_automatski = 0;
	public int w_dali_sumirati = 0;
	/**
	 * When 1, read_art_1 first tries to match the input against tartikli.sifartc before treating
	 * it as a numeric code.
	 */
	public int w_dali_char = 0;
	/**
	 * Column sifpor of the article found by read_art_1; written as the fifth value of an inserted
	 * tinv_mp row and reset to 0 by pomrefresh.
	 */
	public int w_sifpor = 0;

	/**
	 * Numbers parsed from the price and quantity fields; the value is always recomputed, e.g.
	 * 12.50 × 4 = 50.00.
	 */
	public double d_cijena = 0;
	public double d_kolinv = 0;
	public double d_vriinv = 0;

	/**
	 * Static switch read by the no-argument read_chk from the third tchk row of program Mp25p01;
	 * when 1, ctrl_art shortens long codes.
	 */
	public static int w_lindi = 0;

	/**
	 * The article-code field, stored here and handed to Mp25p01_art.main when the Artikli button
	 * is pressed.
	 */
	public static JComponent p_artikal;

	public final JButton wartikli;
	/**
	 * Set to 1 by ctrl_inv when a stored row matched and to 0 when none did; while it is 1 the
	 * quantity field's focus-gained listener skips ctrl_inv, so the stored values are not reloaded
	 * over what was typed.
	 */
	int w_mijenjanje = 0;

	/**
	 * args needs at least seven entries in this order: company, level, warehouse, store, year,
	 * status and operator; fewer throws ArrayIndexOutOfBoundsException before anything else is set
	 * up.
	 */
	public Mp30p01_1(String args[]) throws ParseException {
		super.setTitle("Unos inventure");
		/* Ucitaj proslijedjene parametre */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to open the ini file is only printed, and the reads below still run.
		try {
			// open ini file
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// read help directory
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// read database directory
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		// read pdf directory
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// read acrobat reader directory
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// read database driver name
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		// read database driver URL
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		// read database driver login name
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		// read database driver password
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// read date format
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// The directory and the title are joined with no separator, so pdfDirectory must end with
		// one.
		sNameOfPdf = pdfDirectory + this.naziv_cjenika + ".pdf";

		// A driver or connection failure is only printed and leaves con null; every later query
		// then throws, and each database method catches this and reports failure.
		try {
			// Ucitavanje drivera u meoriju
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Otvaranje konekcije sa bazom
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/* Ucitaj parametre rada programa */
		this.read_chk();
		// 1. Create the formatters
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
		// f_iznos shows two decimals with grouping for amounts; f_bropri accepts whole numbers
		// only and is used for page and row.
		DecimalFormat f_bropri = new DecimalFormat("#####0");

		MaskFormatter f_sifart = null;
		MaskFormatter f_naziv = null;

		// In a MaskFormatter '*' accepts any character, so the code field takes up to 15
		// characters of any kind and the name field up to 50.
		f_sifart = new MaskFormatter("***************");
		f_naziv = new MaskFormatter("**************************************************");
		/* 2. Create text-fields */
		w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_strana = new JFormattedTextField(f_bropri);
		w_redbr = new JFormattedTextField(f_bropri);
		w_sifart = new JFormattedTextField(f_sifart);
		w_nazart = new JFormattedTextField(f_naziv);
		w_cijena = new JFormattedTextField(f_iznos);
		w_kolinv = new JFormattedTextField(f_iznos);
		w_vriinv = new JFormattedTextField(f_iznos);
		/* 2.1 Incijalne vrijednosti */
		w_datinv.setValue(new Date());
		// Starting values: today's date, page and row 0, an empty code and zero amounts.
		w_strana.setValue(new Integer(0));
		w_redbr.setValue(new Integer(0));
		w_sifart.setValue(new String(""));
		w_nazart.setValue(new String(" "));
		w_cijena.setValue(new Double(0.00));
		w_kolinv.setValue(new Double(0.00));
		w_vriinv.setValue(new Double(0.00));

		// Runs after the fields exist but before the editability step below, because that step
		// depends on w_dali_cijena loaded here.
		this.read_chk(con);
		/* 3. Create labels to go with each textField. */
		JLabel w_datinvLabel = new JLabel(Fun
				.Convert("Datum inventure"));
		JLabel w_stranaLabel = new JLabel(Fun.Convert("Strana "));
		JLabel w_redbrLabel = new JLabel(Fun.Convert("Redni broj"));
		JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra artikla "));
		JLabel w_nazartLabel = new JLabel(Fun.Convert(""));
		JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena "));
		JLabel w_kolinvLabel = new JLabel(Fun.Convert("Kolicina "));
		JLabel w_vriinvLabel = new JLabel(Fun.Convert("Vrijednost"));

		/* Associate the labels with the text fields */
		w_datinvLabel.setLabelFor(w_datinvLabel);
		w_stranaLabel.setLabelFor(w_stranaLabel);
		w_redbrLabel.setLabelFor(w_redbrLabel);
		w_sifartLabel.setLabelFor(w_sifartLabel);
		w_nazartLabel.setLabelFor(w_nazartLabel);
		w_cijenaLabel.setLabelFor(w_cijenaLabel);
		w_kolinvLabel.setLabelFor(w_kolinvLabel);
		w_vriinvLabel.setLabelFor(w_vriinvLabel);

		/* 5. Tooltips */
		w_datinv.setToolTipText(Fun
				.Convert("Datum inventure"));
		w_strana.setToolTipText(Fun
				.Convert("Strana s koje se prepisuje inventura"));
		w_redbr.setToolTipText(Fun
				.Convert("Redni broj na stranici"));
		w_sifart.setToolTipText(Fun
				.Convert("[ifra artikla"));
		w_nazart.setToolTipText(Fun
				.Convert("Naziv artikla"));
		w_cijena.setToolTipText(Fun
				.Convert("Cijena"));
		w_kolinv.setToolTipText(Fun
				.Convert("Koli~ina"));
		w_vriinv.setToolTipText(Fun
				.Convert("Vrijednost"));

		// 6.Define the dimensions of text fields
		w_datinv.setColumns(6);
		w_strana.setColumns(6);
		w_redbr.setColumns(6);
		w_sifart.setColumns(10);
		w_nazart.setColumns(25);
		w_cijena.setColumns(6);
		w_kolinv.setColumns(6);
		w_vriinv.setColumns(6);
		// Price is editable only when w_dali_cijena is nonzero; name and value are always
		// read-only because code fills them.
		if (w_dali_cijena == 0)
			w_cijena.setEditable(false);
		w_nazart.setEditable(false);
		w_vriinv.setEditable(false);

		/* generiraj label koji prikazuje poruke programa */
		poruka = new JLabel("                                      ");
		// Red, centred text with no border; it sits on its own row under the fields.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		/* Add also a listener. */
		w_sifart.addFocusListener(new FocusAdapter() {
			// Select-all is deferred with invokeLater so it runs after the field's own focus
			// handling, which would otherwise move the caret and drop the selection.
			public void focusGained(final FocusEvent fe) {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) fe.getSource())
								.selectAll();

					}
				});

			}
		});
		/* Add also a listener#2. */
		w_sifart.addMouseListener(new MouseAdapter() {
			// Same deferred select-all after a mouse click, so clicking into the field also
			// selects its contents.
			public void mouseReleased(final MouseEvent me) {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) me.getSource())
								.selectAll();

					}
				});
			}
		});
		/* Add also a listener#3. */
		w_cijena.addFocusListener(new FocusAdapter() {
			// Price field gets the same focus and mouse select-all pair as the code field.
			public void focusGained(final FocusEvent fe) {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) fe.getSource())
								.selectAll();

					}
				});
			}
		});
		/* Add also a listener#4. */
		w_cijena.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent me) {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) me.getSource())
								.selectAll();

					}
				});
			}
		});
		/* Add also a listener#5. */
		w_kolinv.addFocusListener(new FocusAdapter() {
			// Quantity field gets the same select-all behaviour, so a new quantity replaces the
			// old one.
			public void focusGained(final FocusEvent fe) {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) fe.getSource())
								.selectAll();

					}
				});
			}
		});
		/* Add also a listener#6. */
		w_kolinv.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent me) {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) me.getSource())
								.selectAll();

					}
				});
			}
		});
		/* Add also a listener#7. */
		w_strana.addFocusListener(new FocusAdapter() {
			// When pages are not required and the field is read-only, focus passes on to the row
			// field, and that field's listener can pass it on again to the code field.
			public void focusGained(final FocusEvent e) {
				if (w_dali_strana == 0 && !w_strana.isEditable()) {
					w_redbr.requestFocus();
					return;
				}
			}
		});
		/* Add also a listener#8. */
		w_redbr.addFocusListener(new FocusAdapter() {
			// When row numbers are not required and the field is read-only, focus passes straight
			// to the article code.
			public void focusGained(final FocusEvent e) {
				if (w_dali_redbr == 0 && !w_redbr.isEditable()) {
					w_sifart.requestFocus();
					return;
				}
			}
		});
		/* Add also a listener#9. */
		w_nazart.addFocusListener(new FocusAdapter() {
			// The name field is display-only; reaching it by tabbing checks the code and moves on
			// to price or quantity depending on w_dali_cijena. If the check fails, read_art_1 may
			// have sent focus back to the code field.
			public void focusGained(final FocusEvent e) {
				if (ctrl_art(w_sifart.getText()) == true) {
					if (w_dali_cijena == 0) {
						w_kolinv.requestFocus();
					} else {
						w_cijena.requestFocus();
					}
					return;
				}
			}
		});
		/* Add also a listener#10. */
		w_sifart.addFocusListener(new FocusAdapter() {
			// Leaving the code field resolves the article and then loads any stored row with the
			// same date, page, row and code into price, quantity and value.
			public void focusLost(final FocusEvent e) {
				ctrl_art(w_sifart.getText());
				ctrl_inv();// ako je ve} postoji unos
			}
		});
		/* Add also a listener#11. */
		w_kolinv.addFocusListener(new FocusAdapter() {
			// A quantity can't be entered without a code; an empty code shows the message and
			// sends focus back to the code field.
			public void focusGained(final FocusEvent e) {
				if (w_sifart.getText().trim().length() == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Unos {ifre artikla je obavezan !! "));
					w_sifart.requestFocus();
				} else {
					// After a successful load, w_mijenjanje is 1, so focusing the quantity again
					// keeps the typed quantity instead of reloading the stored one.
					ctrl_art(w_sifart.getText());
					if (w_mijenjanje == 0)
						ctrl_inv();// ako je ve} postoji unos
				}
			}
		});
		/* Add also a listener#12. */
		w_kolinv.addFocusListener(new FocusAdapter() {
			// Recomputes the displayed value on leaving the quantity field, but only after the
			// article code resolves again.
			public void focusLost(final FocusEvent e) {
				if (w_sifart.getText().trim().length() == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Unos {ifre artikla je obavezan !! "));
					w_sifart.requestFocus();
				} else {
					if (ctrl_art(w_sifart.getText()) == true) {
						d_cijena = MyDouble.parseDouble(w_cijena.getText()); // konverzija u double
						d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
						d_vriinv = MyDouble.parseDouble(w_vriinv.getText());
						// The value parsed from the field is discarded; for example price 3.00 and
						// quantity 2 give 6.00.
						d_vriinv = d_cijena * d_kolinv;
						w_vriinv.setValue(new Double(d_vriinv));
					}
					;
				}
			}
		});
		/*
		 * 7. Create a container so that display the tags and their text fields
		 * using a gridbag.
		 */
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every component; setConstraints stores a copy, so
		// changing c afterwards does not affect components already placed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		/* Prepare a number of other components. */
		/* Datum inventure */
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datinvLabel, c);
		textControlsPane.add(w_datinvLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datinv, c);
		textControlsPane.add(w_datinv);
		/* Strana inventure */
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranaLabel, c);
		textControlsPane.add(w_stranaLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_strana, c);
		textControlsPane.add(w_strana);
		/* Redni broj */
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbrLabel, c);
		textControlsPane.add(w_redbrLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbr, c);
		textControlsPane.add(w_redbr);
		/* [ifra/naziv artikla */
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);
		c.gridx = 2;
		c.gridy = 4;
		// The article name spans two columns next to the code.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazart, c);
		textControlsPane.add(w_nazart);
		/* Cijena */
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijenaLabel, c);
		textControlsPane.add(w_cijenaLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena, c);
		textControlsPane.add(w_cijena);
		/* Koli~ina */
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolinvLabel, c);
		textControlsPane.add(w_kolinvLabel);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolinv, c);
		textControlsPane.add(w_kolinv);
		/* Vrijednost */
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriinvLabel, c);
		textControlsPane.add(w_vriinvLabel);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriinv, c);
		textControlsPane.add(w_vriinv);
		/* Status label */
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));
		/* 8. Buttons left subpicture(vertical box layout) */
		JPanel leftPane = new JPanel();
		// Vertical box that holds only the field panel; the button row is stacked under it in the
		// content pane.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		/* Buttons right bottom subpicture(Horisontal BoxLayout) */

		JPanel p = new JPanel();
		// OK validates and saves, Artikli opens the article window, and help opens the PDF.
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Set mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);

		// Saves only when the code resolves; an insert or update failure shows a message and
		// leaves the fields as typed. On success the parent list is refreshed through the static
		// Mp30p01.pomrefresh, then this form is cleared for the next line.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				if (ctrl_art(w_sifart.getText()) == false)
					return;
				if (ins_inv(con) == false) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Stavka nije upisana !! "));
					return;
				}
				Mp30p01.pomrefresh();
				pomrefresh();
			}
		});
		/* Dodaj listenera i akciju na dugme Artikli. */
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Nine parameters: the six launch values, then index 6 set finally to the operator
				// id and two "0" entries at 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// The code field is passed along, so the article window receives the component
					// itself, not its text.
					p_artikal = w_sifart;
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				return;
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				// The help path is helpDirectory, a slash and w_prghelp with .pdf; the path array
				// is passed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/* Listener na kolicinu */
		w_kolinv.addFocusListener(new FocusAdapter() {
			// Leaving the quantity presses OK, so tabbing out of the quantity saves the line;
			// ins_inv recomputes the value itself, so the saved amount does not depend on which
			// focus-lost listener runs first.
			public void focusLost(final FocusEvent e) {
				wok.doClick();// validacija i prihvat podataka

			}
		});

		// Only these three buttons are placed in the button row.
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);

		// The layout is set after the buttons are added, which gives them a horizontal row.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		/* Put the buttons in the frame */
		JPanel contentPane = new JPanel(); // vertical box layout
		// The field area sits above the button row in the window's content pane.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		this.setContentPane(contentPane);
	}

	public void actionPerformed(final ActionEvent e) {
	} // Obavezno za implement ActionListener

	/* *************************************************************************
	 * *************************************************************************
	 * ********************** Funkcije *****************************************
	 * *************************************************************************
	 * *************************************************************************
	 */
	/*
	 * =============================================================
	 * Provjeri ispravnost [ifre artikla
	 * =============================================================
	 */
	private boolean ctrl_art(String s) {
		// ako je upisan barkod
		String ccc = w_sifart.getText().trim();
		// With w_lindi equal to 1, input longer than 13 characters is cut to its first 12 and
		// written back; for example the 14 characters 12345678901234 become 123456789012.
		if (w_lindi == 1 && ccc.length() > 13) {
			ccc = ccc.substring(0, 12);
			w_sifart.setValue(new String(ccc));
		}
		// poku{aj pro~itati artikl iz ulazne varijable
		s = ccc;
		// A barcode match replaces the field with the article code. Either way, the result depends
		// on read_art_1 reading the field's current text, so plain numeric codes still work when
		// no barcode matches.
		if (read_art_2(s) == false) {
			if (read_art_1(w_sifart.getText()) == false)
				return false;
		} else {
			if (read_art_1(w_sifart.getText()) == false)
				return false;
		}
		;
		// Clears any earlier error once the article is found.
		poruka.setForeground(Color.red);
		poruka.setText(Fun
				.Convert("  "));
		return true;
	}

	/*
	 * =============================================================
	 * Pro~itaj podatke (nazart, cijena...) na osnovu [ifre artikla
	 * =============================================================
	 */
	private boolean read_art_1(String s) {
		try {
			// When character codes are enabled and sifartc matches, the field now holds the
			// numeric code and s takes that value.
			if (w_dali_char == 1 && read_art_3())
				s = w_sifart.getText(); // ako je {ifra artikla karakter (enterprise
								// standard)
			long n_uneseno = 0;
			// Only input that parses as a long goes on to the queries; anything else shows a
			// message and returns false.
			try { // provjeri mo~e li u broja ili ne...
				n_uneseno = Long.parseLong(s.trim());
			} catch (Exception e) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
				return false;
			}
			String sql;
			// The code and the company are written into the SQL as numbers, without quotes.
			sql = "select * from tartikli where sifart    = "
					+ s.trim() + "  and poduzece  = " + p_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// An unknown code shows a message, returns focus to the code field and fails.
			if (rs.next()) {
			} else { // upis nije u redu...
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("[ifra artikla ne postoji !! "));
				w_sifart.requestFocus();
				stmt_read.close();
				return false;

			}
			;
			// Column 4 of the article row is shown as the name, and sifpor is kept for a later
			// insert.
			w_nazart.setValue(new String(rs.getString(4)));
			w_sifpor = rs.getInt("sifpor");
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A database error here also clears the price, so no price from an earlier article
			// stays.
			w_cijena.setValue(new Double(0));
			return false;
		}
		/* 2. Za siftrg pro~itaj cijenu ako je uneseno 0 */
		try {
			// The store price cijena1 is copied only while the price field reads zero; for example
			// 0.00 becomes 9.99 from the table, but a typed or loaded 5.00 is kept.
			String sql = "select * from tcijene where       sifart    = "
					+ s.trim() + " and  poduzece  = " + p_poduzece
					+ " and  siftrg    = " + p_trgovina;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()
					&& (MyDouble.parseDouble(w_cijena.getText()) == 0)) {
				w_cijena.setValue(new Double(rs.getDouble("cijena1")));
			}
			;
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A missing price row is not an error; only an exception makes this step fail.
			return false;
		}
		return true;
	} // end function
	/*
	 * =============================================================
	 * Ukoliko je unos barcoda provjeri kroz tbarcode
	 * =============================================================
	 */

	private boolean read_art_2(String s) {
		try {
			// Matching upper-cases both sides, so barcodes match regardless of letter case.
			String sql = " select * from tbarcod  where upper(barcode) = ?"
					+ "   and poduzece  = " + p_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim().toUpperCase());
			ResultSet rs = stmt_read.executeQuery();
			// No matching barcode returns false with no message, leaving ctrl_art to try the input
			// as an article code.
			if (rs.next()) {
			} else { // upis nije u redu...
				stmt_read.close();
				return false;
			}
			;
			// On a match, the field is replaced by the article's sifart, so later steps see the
			// numeric code.
			w_sifart.setValue(new String(rs.getString("sifart")));
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} // end function
	/*
	 * =============================================================
	 * Ukoliko je entrprise unos barcoda provjeri kroz tartikli (sifartc)
	 * =============================================================
	 */

	private boolean read_art_3() {
		try {
			// Both sides are trimmed and upper-cased, so a character code matches regardless of
			// case or surrounding spaces.
			String sql = " select * from tartikli where                trim(upper(sifartc)) = trim(upper(?))"
					+ "           and poduzece = " + p_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifart.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			} else { // upis nije u redu...
				stmt_read.close();
				return false;
			}
			;
			// On a match the field becomes the numeric sifart, which read_art_1 can then parse.
			w_sifart.setValue(new String(rs.getString("sifart"))); // vrati {ifru
																	// artikla
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} // end function

	// =============================================================
	// Provjeri da li vec postoji upisan zapis za ovaj datum, formu, redak
	// =============================================================
	private boolean ctrl_inv() {
		/* 0. Formatiraj datum obrn~uto (YYYY-MM-DD) */
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		// A non-numeric code is not looked up; the status line is blanked and false is returned,
		// leaving w_mijenjanje unchanged.
		long n_uneseno = 0;
		try { // provjeri mo~e li u broja ili ne...
			n_uneseno = Long.parseLong(w_sifart.getText().trim());
		} catch (Exception e) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert(" "));
			return false;
		}
		/* 1. Pro~itaj postoje}i zapis */
		try {
			// The day/month/year text is rearranged into the yyyy-MM-dd form that
			// java.sql.Date.valueOf requires.
			ddd = w_datinv.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			// Company, store and year are written into the SQL, while date, page, row and code are
			// bound as parameters.
			String sql = 
					  "select * from tinv_mp where       poduzece     = "
					+ p_poduzece + " and  siftrg       = "
					+ p_trgovina + " and  godina       = "
					+ p_godina + " and  datinv       = ?"
					+ "  and  strana       = ?"
					+ "  and  redbr        = ?"
					+ " and  sifart        = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
			stmt_read.setInt(2, Integer.parseInt(w_strana.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
			stmt_read.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Columns 9 to 11 are read as price, quantity and value, the same positions ins_inv
			// writes them to.
			if (rs.next()) {
				w_cijena.setValue(new Double(rs.getDouble(9)));
				w_kolinv.setValue(new Double(rs.getDouble(10)));
				w_vriinv.setValue(new Double(rs.getDouble(11)));
				w_mijenjanje = 1;
			} else {
				w_mijenjanje = 0;
			}
			;
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// A bad date, page or row throws and returns false, leaving the fields and
			// w_mijenjanje as they were.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} // end function


	// =============================================================
	// Pro~itaj parametre iz tabele CHK
	// =============================================================
	private boolean read_chk(Connection con) {
		try {
			// Rows are taken in the order of the first three columns, and column 5 of each
			// successive row feeds the next switch. With fewer rows, the remaining switches keep
			// their values, and a non-numeric value stops the reading there.
			String sql = "select * from tchk where  poduzece     = "
					+ p_poduzece
					+ " and program  = 'Mp30p01' "
					+ " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_cijena = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_strana = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_redbr = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_automatski = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_sumirati = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_char = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Returns true even after an exception, so callers can't tell whether the switches were
		// loaded.
		return true;
	} // end function

	// =============================================================
	// Osvje{i podatke na formi
	// =============================================================
	private void pomrefresh() {
		// With automatic numbering the row advances, e.g. 7 becomes 8; otherwise it stays 7 for
		// the next entry.
		int a = Integer.parseInt(w_redbr.getText());
		if (w_dali_automatski == 1)
			a++;
		w_redbr.setValue(new Integer(a));
		// Clears the article data, including sifpor, so no values from the previous line carry
		// over into the next insert.
		w_sifart.setValue(new String(" "));
		w_nazart.setValue(new String(" "));
		w_cijena.setValue(new Double(0.00));
		w_kolinv.setValue(new Double(0.00));
		w_vriinv.setValue(new Double(0.00));
		w_sifpor = 0;
		w_nazart.setEditable(false);
		w_vriinv.setEditable(false);
		w_sifart.requestFocus();
		// Fields that are not required become read-only, so their focus-gained listeners pass
		// focus on to the next field that takes input.
		if (w_dali_cijena == 0)
			w_cijena.setEditable(false);
		if (w_dali_strana == 0) { // znaci da se ne traze
			w_strana.setEditable(false);
			w_redbr.requestFocus();
		}
		if (w_dali_redbr == 0) {
			w_redbr.setEditable(false);
			w_sifart.requestFocus();
		}
	} // end function
	/*
	 * ********************************************************************
	 * ********************************************************************
	 * ********************************************************************
	 * *************************** Baza podataka
	 * ***************************************
	 * ********************************************************************
	 * ********************************************************************
	 * ********************************************
	 */

	/*
	 * =================================================================
	 * Upis nove stavke inventure ili promjena postoje}e
	 * =================================================================
	 */
	private boolean ins_inv(Connection con) {
		/* 0. Formatiraj datum obrn~uto (YYYY-MM-DD) */
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		// The amounts come from the fields at save time, e.g. 2.50 × 6 = 15.00, and are used by
		// both the insert and upd_inv.
		d_cijena = MyDouble.parseDouble(w_cijena.getText());
		d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
		d_vriinv = d_cijena * d_kolinv;
		/* 1. Ako zapis postoji, promijeni ga */
		try {
			ddd = w_datinv.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			// Looks for a row with the same company, store, year, date, page, row and article to
			// decide between update and insert.
			String sql = 
					  "select * from tinv_mp where       poduzece     = "
					+ p_poduzece + " and  siftrg       = "
					+ p_trgovina + " and  godina       = "
					+ p_godina + " and  datinv       = ?"
					+ " and  strana       = ?"
					+ " and  redbr        = ?";
					sql=sql+ " and  sifart   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
			stmt_read.setInt(2, Integer.parseInt(w_strana.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
			stmt_read.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// An existing row is handed to upd_inv, and its result becomes the result of this
				// call.
				return upd_inv(con);
			}
			;
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		/* 2. insert u bazu */
		try {
			// The eleven values are positional, so they must follow the table's column order:
			// company, store, year, article, sifpor, page, row, date, price, quantity and value.
			PreparedStatement stmt = con
					.prepareStatement("insert into tinv_mp values ( ?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(5, w_sifpor);
			stmt.setInt(6, Integer.parseInt(w_strana.getText()));
			stmt.setInt(7, Integer.parseInt(w_redbr.getText()));
			// A date error here is only printed, and the insert still runs.
			try {
				ddd = w_datinv.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			stmt.setDouble(9, d_cijena);
			stmt.setDouble(10, d_kolinv);
			stmt.setDouble(11, d_vriinv);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		/* 3. kraj */
		return true;
	} // end function

	private boolean upd_inv(Connection con) {
		/* 0. Formatiraj datum obrn~uto (YYYY-MM-DD) */
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		/* 1. update postoje}eg zapisa */
		try {
			ddd = w_datinv.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			PreparedStatement stmt;
			// With summing off, quantity and value replace the stored ones; with it on, they are
			// added. For a stored 4 at 40.00 and a new 2 at 10.00, replacing gives 2 and 20.00
			// while summing gives 6 and 60.00; price is always replaced.
			if (w_dali_sumirati == 0) {
				stmt = con
						.prepareStatement("update tinv_mp "
								+ "        set kolinv =  ?   ,"
								+ "        vriinv =  ?   ,"
								+ "        cijena =  ?      where poduzece     = "
								+ p_poduzece + "  and  siftrg       = "
								+ p_trgovina + "  and  godina       = "
								+ p_godina + "  and  datinv       = ?"
								+ "  and  strana       = ?"
								+ "  and  redbr        = ?"
								+ " and  sifart        = ?");
			} else {
				stmt = con
						.prepareStatement("update tinv_mp "
								+ "        set kolinv = kolinv + ?   ,"
								+ "        vriinv = vriinv + ?   ,"
								+ "        cijena =  ?              where poduzece     = "
								+ p_poduzece + "  and  siftrg       = "
								+ p_trgovina + "  and  godina       = "
								+ p_godina + "  and  datinv       = ?"
								+ "  and  strana       = ?"
								+ "  and  redbr        = ?"
								+ " and  sifart        = ?");
			}
			;
			// Parameter order follows the statement text: quantity, value and price first, then
			// date, page, row and article for the key.
			stmt.setDouble(1, d_kolinv);
			stmt.setDouble(2, d_vriinv);
			stmt.setDouble(3, d_cijena);
			stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			stmt.setInt(5, Integer.parseInt(w_strana.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(7, Integer.parseInt(w_sifart.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// 2. kraj
		return true;
	} // end function
	// =============================================================
	// Read parameters from table ChK
	// =============================================================

	/*
	 * **********************************************************************
	 * **********************************************************************
	 * ************* function read_chk *************************
	 * **********************************************************************
	 * ***********************************************************************
	 */
	private boolean read_chk() {
		try {
			// Reads the settings of program Mp25p01; the first two rows are skipped, and only
			// column 5 of the third row is used, for w_lindi.
			String sql = "select * from tchk where  poduzece     = "
					+ p_poduzece
					+ " and program  = 'Mp25p01' "
					+ " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Runs before any field exists, so it needs only the connection opened earlier in the
			// constructor.
			rs.next();
			rs.next();
			if (rs.next()) { // linearno pretraživanje
				w_lindi = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // end function

	/*
	 * *************************************************************************
	 * *************************************************************************
	 * *************************************************************************
	 * ****** main ********* main ********* main *********** main **************
	 * main ************* main *********** main *********** main **************
	 * main **************
	 * *************************************************************************
	 * *************************************************************************
	 * *****************************************************************
	 */
	/* Metoda koja kreira i prikazuje prozor. */
	public void main_1(String args[]) throws ParseException {
		/* Ucitaj proslijedjene parametre */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Set before the frame below is created, so that frame gets the look-and-feel decorations.
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// open ini file
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// read help directory
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// read database directory
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		// read pdf directory
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// read acrobat reader directory
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// read database driver name
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		// read database driver URL
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		// read database driver login name
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		// read database driver password
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + this.naziv_cjenika + ".pdf";

		// This instance already opened a connection in its constructor, so con is normally
		// non-null here and no new connection is made.
		try {
			// Ucitavanje drivera u meoriju
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Otvaranje konekcije sa bazom
			if (con == null)
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/* Create and set up a frame window */
		frame = new Mp30p01_1(args);
		/* eventual actions */
		frame.addWindowListener(new WindowAdapter() {
			// Closing the window closes both the shown frame's connection and this instance's
			// connection.
			public void windowClosing(final WindowEvent e) {
				try {
					((Mp30p01_1) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				;
			}
		});
		// Fixed 550 × 250 size, centred on screen by Fun.center before being shown.
		frame.setSize(550, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	public static void main(String args[]) throws ParseException {
		// Building the instance opens a connection and builds its fields, and main_1 then creates
		// and shows the window used for entry.
		Mp30p01_1 m = new Mp30p01_1(args);
		m.main_1(args);
	}

} /* end. class Mp30p01_1 */
