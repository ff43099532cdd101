/*
 * A Swing filter dialog that collects an article-code range, a goods-group range and an "only
 * articles with entries this year" choice, turns them into SQL condition fragments, stores them in
 * static fields of Mp60p11 and calls Mp60p11.pomrefresh() before closing itself. main must run
 * first: it copies the command-line arguments into the static p_ fields, loads settings through
 * IniXml and opens the JDBC connection, and only then builds the frame, because the constructor
 * parses p_poduzece and p_godina. The constructor also creates partner, date, price-list, text,
 * turnover-type and store fields with default ranges and lookup combos, but the Ok handler reads
 * only the article and goods-group fields and the checkbox.
 */
package hr.obradex.mpvp.mp60p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * main creates one instance and keeps it in the static frame field, which the Ok handler hides and
 * disposes through that field.
 */
public class Mp60p11_3 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF, opened as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Mp60p11_3";
	/**
	 * This and the following settings get replaced by main from IniXml, with "N/A" as the fallback
	 * value.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * main overwrites this from settings before the constructor runs, so the date fields use the
	 * configured pattern.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in main and closed in windowClosing; if opening failed it stays null and the close
	 * error is caught and printed there.
	 */
	public static Connection con;
	/**
	 * main combines this with pdfDirectory to build sNameOfPdf.
	 */
	public static String naziv_cjenika = "Porezne_stope";
	public static JFrame frame;
	/**
	 * These defaults are replaced from main's arguments; p_poduzece and p_godina go through
	 * Integer.parseInt in the constructor, so they must be numeric.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Red centred message line; the Ok handler blanks it before refreshing.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod; 
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TartikliN_Combo Csifartod;
	public TartikliN_Combo Csifartdo;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	/**
	 * Its selected state alone decides whether the stock filter fragment is produced.
	 */
	JRadioButton butt_zalihe;

	/**
	 * args[0] is passed to both turnover-type combos, so args needs at least one element.
	 */
	public Mp60p11_3(String[] args) throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));
		// Integer-only patterns; numberText later reduces each parsed Number to a long.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		// Thirty '*' positions, each of which accepts any character.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifartod = new JFormattedTextField(f_sifpart);
		w_sifartdo = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_uvjet = new JFormattedTextField(f_naziv);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);

		// Defaults span the widest ranges, for example articles 0 to 99999999, so an untouched
		// range does not narrow the result.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(999999));
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(99999999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_datumdo.setValue(new java.util.Date());
		
		// Today's date serves as the base; the steps below move it to day 1 of month 0 (January)
		// of year p_godina while keeping today's time of day, and that becomes the "from" date.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());

		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is bound to its code field and, for partners and articles, to the company
		// code.
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
		Csifartod = new TartikliN_Combo(w_sifartod, 25, p_poduzece);
		Csifartdo = new TartikliN_Combo(w_sifartdo, 25, p_poduzece);
		Csifpromod = new Tvrprom_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15, args[0]);
		// Integer.parseInt throws NumberFormatException here if p_poduzece is not numeric.
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
		
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla  "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od cjenika "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);

		// The store fields hold Double values 0.0 and 9999.0, unlike the Integer defaults of the
		// other code fields.
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		w_trgod = new JFormattedTextField(f_siftrg);
		w_trgod.setValue(new Double(0.0));

		JLabel w_trgodLabel = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgod.setColumns(3);
		Ttrgovine_Combo Ctrgvod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));

		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999.0));

		JLabel w_trgdoLabel = new JLabel(Fun.Convert("do"));
		w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgdo.setColumns(3);

		Ttrgovine_Combo Ctrgvdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));

		// Da li se listaju samo artikli s ulazom ili inventurom
		butt_zalihe = new JRadioButton("Samo artikli s ulazom ove godine", true);
		// The radio button starts selected and belongs to no ButtonGroup, so a click toggles it on
		// and off.
		butt_zalihe.setToolTipText(Fun.Convert("Samo artikli s ulazom ove godine"));

		// The spaces give the empty message label an initial width.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Ok handler: with articles 10 to 20 and groups 0 to 9999 it builds " and t1.sifart
		// between 10 and 20 and t3.sifrogr between 0 and 9999"; each fragment begins with " and ".
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String where = "";
				String where_zalihe = "";
				where = where + " and t1.sifart between " + numberText(w_sifartod) + " and "
						+ numberText(w_sifartdo);
				where = where + " and t3.sifrogr between " + numberText(w_robod) + " and " + numberText(w_robdo);
				// When unchecked, where_zalihe stays empty, so any stock filter stored earlier in
				// Mp60p11 is replaced by an empty string.
				if (butt_zalihe.isSelected())
					where_zalihe = " and ( t1.kolula > 0 or t1.kolinv > 0 ) ";
				// Both static fields are set before pomrefresh so the refresh sees the new
				// conditions.
				Mp60p11.sql_where = where;
				Mp60p11.sql_filter_zalihe = where_zalihe;
				poruka.setText(" ");
				Mp60p11.pomrefresh();
				// Hides and disposes the static frame, which is this instance when started through
				// main.
				frame.setVisible(false);
				frame.dispose();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		// Passes Fun.run a one-element array holding the help PDF path; any failure is only
		// printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Napustanje polja teksta pokrece Ok
		w_uvjet.addFocusListener(new FocusAdapter() {
			// Losing focus on the text field clicks Ok, which applies the filters and closes the
			// dialog.
			public void focusLost(FocusEvent e) {
				wok.doClick();
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			// When the "to" article field gets focus, a nonzero "from" value is copied into it,
			// e.g. from 1234 makes the range 1234 to 1234. Empty or non-numeric "from" text makes
			// parseInt throw NumberFormatException out of this listener.
			public void focusGained(FocusEvent e) {
				int pom = Integer.parseInt(w_sifartod.getText().trim());
				if (pom > 0)
					w_sifartdo.setValue(new Integer(pom));
			}
		});

		// Fixed 590x20 strip that holds the message label.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint names a component by the key used in the add calls below; the
		// goods-group row sits 10 px under the article row, the Clear button's right edge is 2 px
		// left of centre, Ok sits 4 px left of it and Help 4 px right of it, all 8 px above the
		// form bottom.
		String[] constraints = { "w_sifartodLabel.top=form.top+20",
				"w_sifartodLabel.left=form.left+20",
				"w_sifartod.vcenter=w_sifartodLabel.vcenter", "w_sifartod.left=form.left+120",
				"Csifartod.vcenter=w_sifartodLabel.vcenter", "Csifartod.left=form.left+180",
				"Csifartod.right=Csifartod.left+240",

				"w_sifartdoLabel.top=w_sifartodLabel.top",
				"w_sifartdoLabel.left=form.left+430", "w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
				"w_sifartdo.left=form.left+460",
				"Csifartdo.vcenter=w_sifartdoLabel.vcenter", "Csifartdo.left=form.left+530",
				"Csifartdo.right=Csifartdo.left+240",

				"w_robodLabel.top=w_sifartodLabel.bottom+10",
				"w_robodLabel.left=form.left+20", "w_robod.vcenter=w_robodLabel.vcenter", "w_robod.left=form.left+120",
				"Crobod.vcenter=w_robodLabel.vcenter", "Crobod.left=form.left+180", "Crobod.right=Crobod.left+240",

				"w_robdoLabel.top=w_sifartodLabel.bottom+10",
				"w_robdoLabel.left=form.left+430", "w_robdo.vcenter=w_robdoLabel.vcenter", "w_robdo.left=form.left+460",
				"Crobdo.vcenter=w_robdoLabel.vcenter", "Crobdo.left=form.left+530", "Crobdo.right=Crobdo.left+240",

				"butt_zalihe.top=w_robdoLabel.bottom+10", "butt_zalihe.left=form.left+20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wcancel.right+4" };

		// Debug output of the form layout stays off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The first argument of each add must match a name used in the constraints, or the layout
		// cannot place the component.
		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Csifartod", Csifartod);
		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Csifartdo", Csifartdo);

		textControlsPane.add("w_robodLabel", w_robodLabel);
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);
		textControlsPane.add("w_robdoLabel", w_robdoLabel);
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Crobdo", Crobdo);

		textControlsPane.add("butt_zalihe", butt_zalihe);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Each button has its own anonymous listener, so nothing routes through this method.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Commits pending text first so a value typed but not yet committed is used; if parsing fails,
	 * the last committed value stays. A non-Number value yields "0", and a Double such as 12.7
	 * yields "12" through longValue.
	 */
	private static String numberText(JFormattedTextField field) {
		try {
			field.commitEdit();
		} catch (ParseException pe) {
			// keep the last committed value
		}
		Object value = field.getValue();
		return value instanceof Number ? String.valueOf(((Number) value).longValue()) : "0";
	}

	/**
	 * Create the GUI and show it.
	 * 
	 * @param args
	 * @throws ParseException
	 */
	public static void main(String[] args) throws ParseException {

		// At least seven arguments are read; fewer throw ArrayIndexOutOfBoundsException before any
		// window appears.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// Get all parameters
		try {
			// A settings load failure is printed, and the lookups below still run.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// The PDF name is built from pdfDirectory and naziv_cjenika with no separator added
		// between them.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Database connection
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver by class name; any failure here or in getConnection is printed
			// and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The constructor reads the static p_ values and dateFormat assigned above.
		frame = new Mp60p11_3(args);

		// Closing the window closes the shared connection.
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

		// Fixed 800x200 size, centred by Fun.center before it is shown.
		frame.setSize(800, 200);
		hr.obradex.util.Fun.center(frame);
		frame.setVisible(true);
	}
}
