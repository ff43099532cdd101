/*
 * A Swing filter window for a list shown in a parent Mp62p01_2 window. The constructor reads seven
 * start arguments and the IniXml options, opens a connection and then swaps it for the shared
 * IniXml one, and lays out a status field, a message line and OK, exit and help buttons. When OK
 * is pressed, the typed status number becomes an SQL condition fragment. That fragment is written
 * to the parent's sql_where before the parent's pomrefresh is called, and the window is then
 * hidden and disposed.
 */
package hr.obradex.mpvp.mp62p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.minus.minus_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Mp62p01_filter extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
	 * from it.
	 */
	public String w_prghelp = "Mp62p01_filter";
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
	public Connection con;
	/**
	 * The "0" defaults are replaced in the constructor from args[0] to args[6], so callers must
	 * pass at least seven entries or construction throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";

	public String p_operater = "";
	public String p_naslov = "";
	public String p_grupa = "";

	/**
	 * Read from the Mp60p02_1/TIPLISTE check value; it falls back to 1 when that value cannot be
	 * read or parsed.
	 */
	public int w_def_tipliste = 0;

	public JFormattedTextField w_trgod;
	public JFormattedTextField w_tipliste;

	/**
	 * The one input the OK handler reads; its number picks the status condition sent to the
	 * parent.
	 */
	public JFormattedTextField w_status;

	final JDateChooser w_datumod;
	final JDateChooser w_datumdo;

	public Tpartner_Combo Ctrgod;
	public T_tipliste_Combo Ctipliste;

	public JCheckBox b_sprava;

	final JButton B_plus;
	final JButton B_minus;

	public Font labelFont;

	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;

	JLabel poruka;
	/**
	 * Holds this window so the anonymous listeners below can hide, close or dispose it.
	 */
	Mp62p01_filter frame;
	String werrmsg = "";
	

	/**
	 * Steps run in this order: arguments, ini options, connection, widgets, listeners, layout; the
	 * default tip value needs con, so it is read after the connection is set.
	 */
	public Mp62p01_filter(String[] args, final Mp62p01_2 parent) {


		super.setTitle("Traži");

		frame = this;

		setSize(700, 200);
		Fun.center(this);


		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A load failure is only printed; each get below then returns its second argument as the
		// default.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");


		// CONNECTING....

		try {
			String databaseDriverName = dbDriver;
			// If the driver class or the connection fails, the error is printed and con stays
			// null, which the close block below allows for.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Whatever connection the DriverManager block opened is replaced here by the shared one
		// from IniXml, so the fields dbDriver, dbUrl, dbUser and dbPassword only affect that first
		// attempt, which is closed before the shared one takes its place.
		try {
			if (con != null) {
				con.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		con = IniXml.getConnection();

		// This listener adds no action on closing, so what a close does depends on the frame's
		// default close operation.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		/* !SECTION Default tip cjenika */
		try {
			// For example, " 3 " trims to 3, while an empty or non-numeric value throws
			// NumberFormatException and the catch sets 1.
			w_def_tipliste = Integer.parseInt(
					Fun.GetCheck(con, p_poduzece, "Mp60p02_1", "TIPLISTE")
							.trim());
		} catch (Exception ep) {
			w_def_tipliste = 1;
		}

		int w_font_size = 25;
		labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

		// zaglavlje forme šifra trgovine - naziv trgovine
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		w_trgod = new JFormattedTextField(f_siftrg);
		JLabel l_trgod = new JLabel(Fun.Convert("Trgovina"));
		w_trgod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_trgod.setColumns(3);
		Ctrgod = new Tpartner_Combo(w_trgod, 15, p_poduzece);
		// new Integer parses p_trgovina, so a non-numeric shop argument throws here and
		// construction stops.
		w_trgod.setValue(new Integer(p_trgovina));

		// Disabliraj field. Šifra trgovine
		Ctrgod.getComponent(0).setEnabled(false);
		w_trgod.setEnabled(false);

		// Liste
		DecimalFormat f_tipliste = new DecimalFormat("###0");
		w_tipliste = new JFormattedTextField(f_tipliste);
		JLabel l_tipliste = new JLabel(Fun.Convert("Tip liste"));
		w_tipliste.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_tipliste.setColumns(3);
		Ctipliste = new T_tipliste_Combo(w_tipliste, 15);
		w_tipliste.setValue(new Integer(1));


		w_datumod = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datumod.setDate(new java.util.Date());
		JLabel l_datumod = new JLabel("Od datuma");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");

		// početni datum je 1. siječnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		final Date odset = new Date();
		
		// Only day, month and year are set, so for p_godina Y the start date is 1 January of Y at
		// the current time of day, because hours, minutes and seconds are not cleared.
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		// A non-numeric year argument throws NumberFormatException here.
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setDate(odset);

		w_datumdo = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datumdo.setDate(new java.util.Date());
		JLabel l_datumdo = new JLabel("Do");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("do datuma");

		DecimalFormat f_status = new DecimalFormat("#0");
		w_status = new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_status = new JLabel(Fun.Convert("Status"));
		w_status.setToolTipText(Fun.Convert(
				"Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));

		// This label lists the codes the OK handler maps: 0, 1, 2, 10, 20 and 99.
		JLabel l_status1 = new JLabel(Fun.Convert(
				"Status 0-Unešeno, 1-Pered akcija, 2-Akcija startala, 10-Završila, 20-Brisana, , 99-prikaži sve "));

		w_status.setColumns(2);

		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
		w_sifpart.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_sifpart.setColumns(5);
		w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wizlaz = new nazad_button();
		wizlaz.setBorderPainted(false);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wizlaz.setToolTipText("Izlaz");

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		wok.setToolTipText("Prikaži liste");

		JButton wstampa = new stampa3_button();
		wstampa.setBorderPainted(false);
		wstampa.setMnemonic(KeyEvent.VK_O);
		wstampa.setToolTipText("Štampa rekapitulacije");

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		B_plus = new dodaj1_button();
		B_plus.setBorderPainted(false);
		B_plus.setToolTipText("Povećaj datum za 1");

		B_minus = new minus_button();
		B_minus.setBorderPainted(false);
		B_minus.setToolTipText("Smanji datum za 1");

		wok.addActionListener(new ActionListener() {
			@SuppressWarnings("static-access")
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp60p02_2";
				par[10] = p_operater;
				// The shared connection is fetched again so this handler uses whatever IniXml
				// currently holds.
				con = IniXml.getConnection();
				try {
					par[6] = p_operater;
					int status = 0;
					// If the text does not parse, status keeps 0, so input such as "abc" gives the
					// condition "and t1.status = 0".
					try {
						status = Integer.parseInt(w_status.getText().trim());
					} catch (Exception ep) {
						ep.printStackTrace();
					}

					// dodatni uvjet po statusu za listu u roditeljskom prozoru
					String filter = "";

					if (status == 0) {
						filter = "   and  t1.status = 0 ";
					}
					if (status == 1) {
						filter = "   and  t1.status = 1 ";
					}
					if (status == 2) {
						filter = "   and  t1.status = 2 ";
					}
					if (status == 10) {
						filter = "   and  t1.status = 10 ";
					}
					if (status == 20) {
						filter = "   and  t1.status = 20 ";
					}

					if (status == 99) {
						filter = "  ";
					}

					// The fragment begins with "and" and names alias t1, so it is shaped to follow
					// an existing condition in the parent's query rather than stand alone.
					parent.sql_where = filter;

					parent.pomrefresh();

					// These run only if pomrefresh returns normally; if it throws, the catch
					// prints the error and this window stays open.
					frame.setVisible(false);
					frame.dispose();

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The close is deferred to the event queue, and dispatching WINDOW_CLOSING sends
				// it through the window listeners and the default close operation.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));

					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The PDF path is handed to Fun.run; a failure is printed and the window stays as
				// it is.
				String[] ppp = {
						helpDirectory
								+ "/"
								+ w_prghelp
								+ ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Holds the green message label that the OK handler clears to a blank at the start of each
		// press.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Form layout manager

		String[] constraints = {

				"l_status.top=form.top+40",

				"l_status.left=form.left+20",
				"w_status.top=l_status.top",
				"w_status.left=l_status.right+30",

				"l_status1.top=l_status.top",
				"l_status1.left=w_status.right+20",

				"por.bottom=wok.top-10",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.left=form.left+200",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+30",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+30",

		};

		// Each name in the constraints must match a key passed to textControlsPane.add below, such
		// as "wok" or "por", and "form" refers to the panel itself.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);

		textControlsPane.add("l_status1", l_status1);

		textControlsPane.add("por", por);

		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	/**
	 * Returns true without touching any field.
	 */
	private boolean clear_data() {

		return true;
	}

	/**
	 * Performs no checks and always returns true.
	 */
	private boolean ctrl_flds() {

		boolean ctrl = true;

		return ctrl;
	}

	/**
	 * The extra parent parameter means the JVM cannot use this as a program entry point; callers
	 * invoke it directly to build the window and show it.
	 */
	public static void main(String[] args, final Mp62p01_2 parent) {
		final Mp62p01_filter frm = new Mp62p01_filter(args, parent);

		frm.setVisible(true);
	}


}
