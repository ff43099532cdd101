/*
 * Shows a Swing dialog that collects range filters for articles, item numbers, dates and a
 * price-difference amount. It then turns them into SQL WHERE fragments for the next step. main
 * builds one instance and calls main_1 on it. main_1 reads the ini options, opens a JDBC
 * connection and builds and shows a second instance through the static frame. The Ok handler
 * builds two versions of each condition, one prefixed with the t1 alias and one without. It
 * disposes frame and hands both strings to Mp46p02_1.main. The Artikli button passes the last
 * article field that lost focus, kept in the static p_artikal, to Mp25p01_art.
 */
package hr.obradex.mpvp.mp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Filter dialog frame; the class itself registers as an ActionListener, but each button uses its
 * own anonymous listener.
 */
public class Mp46p02_13 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp46p02_13"; // help file name

	/**
	 * Empty in a fresh instance; main_1 fills it from the ini file and copies it into the shown
	 * frame after construction.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC settings read by main_1 from the ini options, each falling back to "N/A" when the key
	 * is absent.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened by main_1; the window listener closes it.
	 */
	public Connection con;

	/**
	 * Base name joined directly onto pdfDirectory to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Pattern for both date fields; the Ok handler slices the field text by fixed positions that
	 * rely on this exact dd/MM/yyyy layout.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * Static reference to the instance built and shown by main_1; Ok hides and disposes this one,
	 * not necessarily the instance whose button was pressed.
	 */
	public static JFrame frame;

	// parametri ( iz shella posalje)
	// 0 - poduzece, 1-nivo,2-skl,3-prod,4-god,5-status,6- user, userid iz
	// tabele user_priv vezanje na operatera
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// ostali parametri

	// drugi parametar , where clause
	public String w_filter = "";

	/**
	 * Red status line; handlers reset it to a single space after an action.
	 */
	protected javax.swing.JLabel poruka;
	public String werrmsg = " ";

	// na podrucju artikla od
	public javax.swing.JFormattedTextField w_sifartod;
	// na podrucju artikla do
	public javax.swing.JFormattedTextField w_sifartdo;
	// na podrucju primke od
	public javax.swing.JFormattedTextField w_primkaod;
	// na podrucju primke do
	public javax.swing.JFormattedTextField w_primkado;
	// na datumu od
	public javax.swing.JFormattedTextField w_datumod;
	// na datumu do
	public javax.swing.JFormattedTextField w_datumdo;
	// iznosu primke od
	public javax.swing.JFormattedTextField w_iznosod;
	// iznosu primke do
	public javax.swing.JFormattedTextField w_iznosdo;

	/**
	 * Final, so it is assigned exactly once in the constructor.
	 */
	public final JButton wartikli;

	PreparedStatement stmt1;

	// set u filteru
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;

	/**
	 * Holds whichever article field last lost focus; it stays null until one of them has lost
	 * focus once.
	 */
	public static JComponent p_artikal;

	// za poziv na nivo iznad
	public static Mp46p02 parent;
	// prozor , ovaj , za modalnost
	public static Mp46p02_13 f1;

	/**
	 * args must hold at least seven entries, in the order described above the p_ fields. args[4]
	 * must parse as an integer, or the date setup throws NumberFormatException.
	 */
	public Mp46p02_13(String[] args, Mp46p02 prnt) {
		super.setTitle("Kreirati zapisnik za ");
		f1 = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// na podrucju artikla od
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Format for the item-number range fields; like f_sifart it has no grouping, so the shown
		// text stays parseable by Long.parseLong.
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifartod = new javax.swing.JFormattedTextField(f_sifart);
		w_sifartdo = new javax.swing.JFormattedTextField(f_sifart);

		w_primkaod = new javax.swing.JFormattedTextField(f_sifrogr);
		w_primkado = new javax.swing.JFormattedTextField(f_sifrogr);
		w_datumod = new javax.swing.JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_datumdo = new javax.swing.JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		b_sifart = new javax.swing.JCheckBox();
		b_barcode = new javax.swing.JCheckBox();
		b_select = new javax.swing.JCheckBox();

		// Defaults span the full ranges, so an untouched dialog filters nothing out by article or
		// item number.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));

		// od datuma od pocetka godine
		w_datumdo.setValue(new Date());
		// Builds the start date as 1 January of the year in p_godina, not the current year,
		// keeping the current time of day from the calendar.
		java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(java.util.Calendar.DATE, 1);
		dod.set(java.util.Calendar.MONTH, 0);
		dod.set(java.util.Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new Date();
		odset.setTime((dod.getTimeInMillis()));
		w_datumod.setValue(odset);
		w_datumdo.setValue(new Date());

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od stavke "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel b_sifartLabel = new JLabel(Fun.Convert("Obra\u0111eni"));
		JLabel b_barcodeLabel = new JLabel(Fun.Convert("Za obraditi"));
		JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);
		b_selectLabel.setLabelFor(b_select);

		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun
				.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_primkaod.setToolTipText(Fun
				.Convert("Od koje stavke se prenose podaci"));
		w_primkado.setToolTipText(Fun
				.Convert("Do koje stavke se prenose podaci"));

		w_datumod
				.setToolTipText(Fun
						.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun
				.Convert("Datum cijene do koje se lista "));
		b_sifart.setToolTipText(Fun
				.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun
				.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun
				.Convert("Da li da doda ili skine cijene za prenos"));

		// Column counts only set preferred widths; they do not limit how many digits can be typed.
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);

		// Two-decimal amount format; the default bounds of -9999999 and 9999999 leave the amount
		// filter effectively open.
		DecimalFormat f_iznos = new DecimalFormat("#######0.00");
		w_iznosod = new JFormattedTextField(f_iznos);
		w_iznosdo = new JFormattedTextField(f_iznos);
		w_iznosod.setValue(new Double(-9999999));
		w_iznosdo.setValue(new Double(9999999));
		w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
		JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));
		w_iznosod.setColumns(8);
		w_iznosdo.setColumns(8);

		// Blank text of fixed length reserves label width, so later messages do not resize the
		// layout.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// akcija za pamtjenje kojoj formattedtextfield da dava poziv
		w_sifartod.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Remembers this field so the Artikli dialog knows which field to serve; clicking
				// the Artikli button moves focus away and so records the field just used.
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Same as above, for the upper article bound.
				p_artikal = w_sifartdo;
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One GridBagConstraints object is reused for every cell, so these insets and the anchor
		// apply to all cells until changed.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.insets.top = 20;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);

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

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosod, c);
		textControlsPane.add(l_iznosod);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosod, c);
		textControlsPane.add(w_iznosod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosdo, c);
		textControlsPane.add(l_iznosdo);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosdo, c);
		textControlsPane.add(w_iznosdo);

		// The message row spans all columns; gridy 8 only places it below row 3, since empty grid
		// rows take no space.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		// == odabir artikla
		wartikli.addActionListener(new ActionListener() {
			// Opens article selection with the shell parameters, with filter and order both set to
			// "0", and the target field in p_artikal; exceptions are printed and the dialog stays
			// open.
			public void actionPerformed(ActionEvent e) {
				// konstrukcija array stringova; 0 - poduzece, 1- nivo
				// 2-skladiste,3-trg,4-god,5-status,6-operater,7-filter,
				// 8-order
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece; // 0 - poduzece
				par[1] = p_nivo; // 1-nivo
				par[2] = p_skladiste; // 2-skl
				par[3] = p_trgovina; // 3-prod
				par[4] = p_godina; // 4-god
				par[5] = p_status; // 5-status
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater; // 6- operater
					par[7] = "0"; // 7-filter
					par[8] = "0"; // 8-order

					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// ==obrada dokumenta
		wok.addActionListener(new ActionListener() {
			// Builds the WHERE fragments, each starting with " and ", so the receiver can append
			// them after its own conditions. Any parse failure jumps to the outer catch before the
			// frame is disposed, leaving the dialog open.
			public void actionPerformed(ActionEvent e) {
				try {
					// where s aliasom t1, where1 bez aliasa
					String where = "";
					String where1 = "";

					// Long.parseLong throws on empty or non-numeric text, for example a cleared
					// field.
					long sifartod = Long.parseLong(w_sifartod.getText().trim());
					long sifartdo = Long.parseLong(w_sifartdo.getText().trim());
					long primkaod = Long.parseLong(w_primkaod.getText().trim());
					long primkado = Long.parseLong(w_primkado.getText().trim());

					where = where + " and t1.sifart between "
							+ sifartod + " and "
							+ sifartdo;
					where1 = where1 + " and sifart between "
							+ sifartod + " and "
							+ sifartdo;

					where = where + " and t1.redni between "
							+ primkaod + " and "
							+ primkado;
					where1 = where1 + " and redni between "
							+ primkaod + " and "
							+ primkado;

					where = where
							+ " and (t1.kolinv * (t1.novcije-t1.stcije) ) between "
							+ MyDouble.parseDouble(w_iznosod.getText().trim())
							+ " and "
							+ MyDouble.parseDouble(w_iznosdo.getText().trim());
					// The amount tested is quantity times the price difference. For example kolinv
					// 10, novcije 12.50 and stcije 10.00 give 25.0, which passes the default
					// bounds.
					where1 = where1
							+ " and (kolinv * (novcije-stcije) ) between "
							+ MyDouble.parseDouble(w_iznosod.getText().trim())
							+ " and "
							+ MyDouble.parseDouble(w_iznosdo.getText().trim());

					// Drops rows where either the new or the old price is zero.
					where1 += " and (novcije <> 0 )  and (stcije <> 0 )  ";
					where += " and ( t1.novcije <> 0 )  and ( t1.stcije <> 0 )  ";

					// napravi between string za datume (dd/MM/yyyy -> yyyy-MM-dd)
					String ddd1 = w_datumod.getText().trim();
					// With text in dd/MM/yyyy form, characters 0–2 are the day, 3–5 the month and
					// 6 onward the year. They are reordered to yyyy-mm-dd for
					// java.sql.Date.valueOf, which throws IllegalArgumentException on a malformed
					// result.
					String dday = ddd1.substring(0, 2);
					String dmonth = ddd1.substring(3, 5);
					String dyear = ddd1.substring(6);
					where = where
							+ " and t1.datum between '"
							+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
									+ dday) + "' ";
					where1 = where1
							+ " and datum between '"
							+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
									+ dday) + "' ";

					// The upper date completes the "between" opened with the lower date, so the
					// lower date must be appended first.
					ddd1 = w_datumdo.getText().trim();
					dday = ddd1.substring(0, 2);
					dmonth = ddd1.substring(3, 5);
					dyear = ddd1.substring(6);
					where = where
							+ " and '"
							+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
									+ dday) + "' ";
					where1 = where1
							+ " and '"
							+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
									+ dday) + "' ";

					// Reached only after every field parsed, so the dialog closes only on valid
					// input.
					poruka.setText(" ");
					frame.setVisible(false);
					frame.dispose();

					// konstrukcija array stringova; 0 - poduzece, 1- nivo
					// 2-skladiste,3-trg,4-god,5-status,6-operater,
					// 7-where s aliasom, 8-where bez aliasa
					String[] par = { "", "", "", "", "", "", "", "", "" };
					// Same first six slots as the incoming args; slots 7 and 8 carry the aliased
					// and unaliased WHERE fragments.
					par[0] = p_poduzece; // 0 - poduzece
					par[1] = p_nivo; // 1-nivo
					par[2] = p_skladiste; // 2-skl
					par[3] = p_trgovina; // 3-prod
					par[4] = p_godina; // 4-god
					par[5] = p_status; // 5-status
					par[6] = "Mp30p01_1";
					try {
						par[6] = p_operater;
						par[7] = where;
						par[8] = where1;

						// The parent window reference is passed through to the next screen.
						Mp46p02_1.main(par, prnt);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				} // catch-a za glavni try

			}
		});

		// === clear
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// === help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Help file path is helpDirectory, a slash and w_prghelp with ".pdf". It is read
				// at click time, so the value main_1 copies in after construction is the one used.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp
						+ ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only these three buttons are placed on the button row.
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Stacks the filter panel above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; the frame is never registered as a listener, so this does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Loads configuration and the database connection, then creates and shows the dialog; args
	 * need the same seven leading entries as the constructor.
	 */
	public void main_1(String[] args, Mp46p02 prnt) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Affects only frames created afterwards, so it must run before the frame below is built.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// vadjenje procitane inicijalizacijske datoteke iz memorije
			IniXml.IniXml();
		} // catch-a za citanje ini datoteke
		catch (Exception ep) {
			ep.printStackTrace();
		} // catch-a za citanje ini datoteke

		// Each missing key yields "N/A" instead of null.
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
			// JDBC driver name and database URL
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is printed and con stays null,
			// while the dialog is still shown.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// A fresh instance, separate from the one main constructed, becomes the visible frame.
		frame = new Mp46p02_13(args, prnt);
		((Mp46p02_13) frame).helpDirectory = helpDirectory;
		// The connection is closed when the user closes the window or when Ok disposes it.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// This runs on both closing and closed. If con is null, the resulting
					// NullPointerException is caught here and printed like any other failure.
					con.close();
				} // catch-a za konekciju
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

			@Override
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Fixed 450 by 300 size, centred before it is shown.
		frame.setSize(450, 300); // (x,y)
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Entry point called with the shell arguments and the parent window.
	 */
	public static void main(String[] args, Mp46p02 prnt) {
		Mp46p02_13 m = new Mp46p02_13(args, prnt);
		m.main_1(args, prnt);
	}

}
