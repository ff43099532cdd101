/*
 * Shows a filter dialog with ranges for article code, item number and date, and turns them into
 * two SQL condition fragments that it hands to Vp46p02_1.main. The static main builds one
 * instance, and that instance's main_1 reads the options through IniXml, opens the JDBC connection
 * and then builds a second instance that becomes the visible frame. The static fields frame, f1,
 * parent and p_artikal are shared between those two instances and the listeners. OK parses every
 * field, disposes the frame and opens the next step, while Artikli opens the Mp25p01_art picker
 * for the article field the user last left.
 */
package hr.obradex.mpvp.vp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp46p02_13 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens under helpDirectory.
	 */
	public String w_prghelp = "Vp46p02_13";
	/**
	 * Empty until main_1 reads it from the options and copies it onto the visible frame through
	 * f1; the help button reads the field of its own instance.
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
	 * Opened only in main_1, so only the launching instance holds a connection; the visible
	 * frame's own field stays null.
	 */
	public Connection con;

	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * The constructor reads this before main_1 can overwrite it from the options, so both date
	 * fields always get this pattern, and the OK handler's fixed-position cutting depends on it.
	 */
	public String dateFormat = "dd/MM/yyyy";

	/**
	 * The visible window, set in main_1; the OK handler hides and disposes it through this static
	 * field.
	 */
	public static JFrame frame;
	/**
	 * Context values taken from args[0] to args[6] and passed on unchanged to the picker and to
	 * the next step.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	protected JLabel poruka;

	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public final JButton wartikli;
	PreparedStatement stmt1;

	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;

	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;
	/**
	 * The article field that last lost focus; it is static, so instances share it, and it stays
	 * null until one of the article fields has lost focus once.
	 */
	public static JComponent p_artikal;

	/**
	 * Every constructor sets both fields, so f1 ends up as the most recently built instance, which
	 * after main_1 is the visible frame.
	 */
	public static Vp46p02 parent;
	public static Vp46p02_13  f1;

	/**
	 * Needs at least seven entries in args (indices 0 to 6); with fewer,
	 * ArrayIndexOutOfBoundsException is thrown before any component is built.
	 */
	public Vp46p02_13(String[] args, Vp46p02 prnt) {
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
		// Neither pattern has a grouping symbol, so the fields show plain digits that broj can
		// parse back.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();

		// These defaults cover the whole range, so an untouched dialog narrows the result by date
		// alone.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));
		// datum od: 1. sijecnja tekuce godine
        w_datumdo.setValue(new Date());
		
		// Only day and month are reset, so the start date keeps the current year; the time of day
		// carried over does not matter, because the OK handler uses only the text.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(dod.DAY_OF_MONTH, 1);
		dod.set(dod.MONTH, 0);
		Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        
        w_datumod.setValue(odset);
        w_datumdo.setValue(new Date());
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od stavke "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel b_sifartLabel = new JLabel(Fun.Convert("Obrađeni"));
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

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_primkaod.setToolTipText(Fun.Convert("Od koje stavke se prenose podaci"));
		w_primkado.setToolTipText(Fun.Convert("Do koje stavke se prenose podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);

		// The run of spaces gives the message label its width before any text is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Recording the field on focus loss means that clicking Artikli, which takes focus from
		// the field, hands the picker the field the user was just in.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell; setConstraints stores a copy, so later
		// changes do not move cells already placed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.insets.top = 20;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		// The cells form a four-column grid of label, from-field, label and to-field, with one row
		// per range.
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

		// gridy 8 leaves rows 3 to 7 empty, and GridBagLayout gives empty rows no height, so the
		// message spans all columns directly under the date row.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Same nine-slot layout as the OK handler: slots 0 to 5 hold the context, 6 the
				// operator, and 7 and 8 the filters, which are both "0" here.
				String par[] = { "", "", "", "", "", "", "", "", "" };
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
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					String where = "";
					String where1 = "";
					// broj throws NumberFormatException on empty or non-numeric text; the outer
					// catch only prints it, so the dialog stays open and shows no message.
					String sifartod = broj(w_sifartod);
					String sifartdo = broj(w_sifartdo);
					String primkaod = broj(w_primkaod);
					String primkado = broj(w_primkado);
					where = where + " and t1.sifart between " + sifartod + " and "
							+ sifartdo;
					// Each filter is built twice: where qualifies the columns with t1., where1
					// leaves them bare. Every piece starts with " and ", so the receiver must
					// append both strings after an existing condition.
					where1 = where1 + " and sifart between " + sifartod + " and "
							+ sifartdo;

					where = where + " and t1.redni between " + primkaod + " and "
							+ primkado;
					where1 = where1 + " and redni between " + primkaod + " and "
							+ primkado;

					// The text is cut at fixed positions: characters 0-1 are the day, 3-4 the
					// month and everything from 6 on the year. These are rebuilt as year-month-day
					// for java.sql.Date.valueOf, whose toString gives the same yyyy-mm-dd form
					// inside the quotes. Shorter text throws StringIndexOutOfBoundsException and
					// an invalid date throws IllegalArgumentException, and both end in the outer
					// catch.
					String ddd1 = w_datumod.getText().trim();
					String dday = ddd1.substring(0, 2);
					String dmonth = ddd1.substring(3, 5);
					String dyear = ddd1.substring(6);
					where = where + " and t1.datum between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
							+ "' ";
					// This piece stops after the start date; the end date is appended below with "
					// and ", which completes the between clause in both strings.
					where1 = where1 + " and datum between '"
							+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";

					ddd1 = w_datumdo.getText().trim();
					dday = ddd1.substring(0, 2);
					dmonth = ddd1.substring(3, 5);
					dyear = ddd1.substring(6);
					where = where + " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
					where1 = where1 + " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";

					// The frame is disposed only after every filter has parsed, so any input error
					// leaves the dialog open.
					poruka.setText(" ");
					frame.setVisible(false);
					frame.dispose();

					String par[] = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp30p01_1";
					try {
						par[6] = p_operater;
						par[7] = where;
						par[8] = where1;
						// prnt is the constructor argument that the listener captured.
						Vp46p02_1.main(par, prnt);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// The path is helpDirectory, then "/", then w_prghelp, then ".pdf"; any failure to
				// open it is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(wartikli);
		p.add(whelp);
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
	 * Parses the field text as a long and prints it back, so spaces and leading zeros drop out: "
	 * 007 " becomes "7". Empty or non-digit text throws NumberFormatException to the caller.
	 */
	private static String broj(JFormattedTextField polje) {
		return Long.toString(Long.parseLong(polje.getText().trim()));
	}

	/**
	 * Runs on the instance built by main: it stores the context, loads the options and opens the
	 * connection, then builds a separate instance as the visible frame. The values set here
	 * therefore stay on this instance, except helpDirectory, which is copied over explicitly.
	 */
	public void main_1(String[] args, Vp46p02 prnt) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// Loads the options read below; a failure is only printed, and execution continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// The second argument is the value used when the key is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// No separator is inserted, so the file lands inside pdfDirectory only if that setting
		// ends with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection runs; any failure leaves con null and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Create and set up the window.
		frame = new Vp46p02_13(args, prnt);
		// The constructor just run made the new frame f1, so this hands the help path to the
		// visible window, whose own field would otherwise stay empty.
		f1.helpDirectory = helpDirectory;
		// windowClosing and windowClosed may both run for a single close; under JDBC, closing a
		// connection that is already closed does nothing, so the second call does no harm.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The connection belongs to the instance that ran main_1 and is closed when
					// the window is closed via the title bar or disposed from OK.
					con.close();

				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

			public void windowClosed(WindowEvent e) {
				try {
					con.close();

				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		// Size and position are set before setVisible so the window appears already in place.
		frame.setSize(400, 250);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Builds the launching instance, whose main_1 creates and shows the actual frame; this
	 * launching instance is never shown itself.
	 */
	public static void main(String args[], Vp46p02 prnt) {
		System.out.println("Eto mainnnnnnnn");
		Vp46p02_13  m = new Vp46p02_13(args, prnt);
		m.main_1(args, prnt);
	}

}
