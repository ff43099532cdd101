/*
 * Shows a Swing form that collects a range of service-type codes, a date range and three print
 * options, then passes them as a string array to Gk15p01_1 to produce the listing. The constructor
 * copies the seven session values from args, reads settings through IniXml, and opens a JDBC
 * connection that the window-closing listener closes. It then builds the form with XmFormLayout,
 * whose constraints refer to the names given to add. Štampa builds the 17-element parameter array,
 * Izlaz hides the frame and dispatches a closing event so the same close path runs, and Pomoć
 * opens a PDF named after w_prghelp.
 */
package hr.obradex.gk.gk15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tindik_ComboGk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Gk15p01 extends MyJFrame {
	/**
	 * w_prghelp is the base name of the help PDF that whelp opens from helpDirectory.
	 */
	String w_prghelp = "Gk15p01", helpDirectory = "", databaseDirectory = "";
	String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "",
			dateFormat = "";
	public Connection con;
	JFrame frame;

	/**
	 * These "0" defaults are overwritten from args in the constructor; p_godina must then parse as
	 * an integer, or the date setup throws NumberFormatException.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
			p_godina = "0", p_status = "0", p_operater = "";
	JLabel poruka;
	public int w_konto8 = 0;
	JFormattedTextField w_sifvtod, w_sifvtdo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	public Tindik_ComboGk Csifravtod;
	public Tindik_ComboGk Csifravtdo;
	private JCheckBox button1;
	private JCheckBox button2;
	private JRadioButton button3;
	private JRadioButton button4;

	/**
	 * args must hold at least seven entries, with indexes 0 to 6 filling p_poduzece through
	 * p_operater in declaration order; a shorter array throws ArrayIndexOutOfBoundsException
	 * before any window appears.
	 */
	public Gk15p01(String[] args) {
		super.setTitle("Listanje usluga po vrstama");
		this.frame = this;
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		// A failure here is only printed, and construction continues with the setting lookups
		// below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get(
				"databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The same pattern parses and displays both date fields, so the date text passed to the
		// report follows it.
		this.dateFormat = IniXml.opcije.get("dateFormat",
				"dd/MM/yyyy");
		// A failed driver load or connection is only logged and con stays null; the try around
		// con.close() in windowClosing swallows the resulting exception, so the frame still
		// disposes.
		try {
			String databaseDriverName = this.dbDriver;
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser,
					this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					Gk15p01.this.con.close();
				} catch (Exception localException) {
				}
				Gk15p01.this.dispose();
			}
		});
		// "##0" shows whole numbers with no grouping, so the default 999 appears as "999".
		DecimalFormat f_num3 = new DecimalFormat("##0");
		SimpleDateFormat f_datum = new SimpleDateFormat(this.dateFormat);
		this.w_sifvtod = new JFormattedTextField(f_num3);
		this.w_sifvtdo = new JFormattedTextField(f_num3);

		this.w_datumod = new JFormattedTextField(f_datum);
		this.w_datumdo = new JFormattedTextField(new SimpleDateFormat(
				this.dateFormat));

		// Both calendars start at the current moment, so the dates below keep today's time of day
		// and only the day, month and year are replaced.
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// In the current year the end date is today; in any other year it is 31 December of that
		// year.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(this.p_godina))
			this.w_datumdo.setValue(new Date());
		else {
			// Calendar recomputes only when getTimeInMillis is called, so setting day 31 before
			// the month is safe even in a 30-day month: for a p_godina other than the current year
			// the result is 31 December of that year.
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, Calendar.DECEMBER);
			ddo.set(Calendar.YEAR, Integer.parseInt(this.p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			this.w_datumdo.setValue(doset);
		}
		// The start date is always 1 January of p_godina, whichever year that is.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(this.p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		this.w_datumod.setValue(odset);

		this.Csifravtod = new Tindik_ComboGk(this.w_sifvtod, 15,
				this.p_poduzece);
		this.Csifravtdo = new Tindik_ComboGk(this.w_sifvtdo, 15,
				this.p_poduzece);
		this.button1 = new JCheckBox("Svaka vrsta na svojoj stranici", true);
		this.button2 = new JCheckBox("Podaci samo iz godine prijave", true);

		this.button3 = new JRadioButton("Po datumu", true);
		this.button4 = new JRadioButton("Opisu", false);
		// The default code range 0 to 999 is what par[7] and par[8] carry if the user does not
		// edit these fields.
		this.w_sifvtod.setValue(new Integer(0));
		this.w_sifvtdo.setValue(new Integer(999));
		JLabel l_sifvtod = new JLabel(Fun.Convert("Od vrste usl."));
		JLabel l_sifvtdo = new JLabel(Fun.Convert("Do vrste usl."));
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		l_sifvtod.setLabelFor(this.w_sifvtod);
		l_sifvtdo.setLabelFor(this.w_sifvtdo);
		l_datumod.setLabelFor(this.w_datumod);
		l_datumdo.setLabelFor(this.w_datumdo);
		// The group makes button3 and button4 mutually exclusive, and button3 starts selected, so
		// exactly one of them decides par[13].
		ButtonGroup group1 = new ButtonGroup();
		group1.add(this.button3);
		group1.add(this.button4);
		this.w_sifvtod.setToolTipText("Vrsta tro\u0161ka");
		this.w_sifvtdo.setToolTipText("Vrsta tro\u0161ka");
		this.w_datumod.setToolTipText("Od datuma");
		this.w_datumdo.setToolTipText("Do datuma");

		this.w_sifvtod.setColumns(3);
		this.w_sifvtdo.setColumns(3);
		this.w_datumod.setColumns(6);
		this.w_datumdo.setColumns(6);
		this.poruka = new JLabel("                                       ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.green.darker());

		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(this.poruka);
		por.setPreferredSize(new Dimension(520, 25));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each constraint names a component by the string key used in textControlsPane.add below,
		// so renaming a key means changing it in both places. por sits just above wizlaz, with
		// wstampa placed to its left and whelp to its right.
		String[] constraints = {

		"l_sifvtod.top=form.top+20", "l_sifvtod.left=form.left+20",
				"w_sifvtod.top=l_sifvtod.top", "w_sifvtod.left=form.left+150 ",
				"Csifravtod.top=l_sifvtod.top",
				"Csifravtod.left=w_sifvtod.left+80",

				"l_sifvtdo.top=l_sifvtod.bottom+20",
				"l_sifvtdo.left=l_sifvtod.left",
				"w_sifvtdo.top=l_sifvtdo.top",
				"w_sifvtdo.left=w_sifvtod.left",
				"Csifravtdo.top=l_sifvtdo.top",
				"Csifravtdo.left=Csifravtod.left",

				"l_datumod.top=l_sifvtdo.bottom+25",
				"l_datumod.left=l_sifvtod.left",
				"w_datumod.top=l_datumod.top", "w_datumod.left=w_sifvtod.left",
				"l_datumdo.top=l_datumod.bottom+20",
				"l_datumdo.left=l_datumod.left",
				"w_datumdo.top=l_datumdo.top", "w_datumdo.left=w_datumod.left",

				"button1.top=l_datumdo.bottom+20",
				"button1.hcenter=form.hcenter-110", "button2.top=button1.top",
				"button2.left=button1.right+13",

				"button3.top=button1.bottom+16",
				"button3.hcenter=form.hcenter-90", "button4.top=button3.top",
				"button4.left=button3.right+45",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_sifvtod", l_sifvtod);
		textControlsPane.add("w_sifvtod", this.w_sifvtod);
		textControlsPane.add("Csifravtod", this.Csifravtod);
		textControlsPane.add("l_sifvtdo", l_sifvtdo);
		textControlsPane.add("w_sifvtdo", this.w_sifvtdo);
		textControlsPane.add("Csifravtdo", this.Csifravtdo);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", this.w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", this.w_datumdo);

		textControlsPane.add("button1", this.button1);
		textControlsPane.add("button2", this.button2);
		textControlsPane.add("button3", this.button3);
		textControlsPane.add("button4", this.button4);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Indexes 14 to 16 are never set and stay "0"; 11 and 12 also stay "0" when their
				// check boxes are cleared.
				String[] par = { "0", "0", "0", "0", "0", "0", "0",

				"0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };
				par[0] = Gk15p01.this.p_poduzece;
				par[1] = Gk15p01.this.p_nivo;
				par[2] = Gk15p01.this.p_skladiste;
				par[3] = Gk15p01.this.p_trgovina;
				par[4] = Gk15p01.this.p_godina;
				par[5] = Gk15p01.this.p_status;

				try {
					par[6] = Gk15p01.this.p_operater;
					// getText returns the text currently shown, so an edited value is passed even
					// if the field has not yet committed it.
					par[7] = Gk15p01.this.w_sifvtod.getText().trim();
					par[8] = Gk15p01.this.w_sifvtdo.getText().trim();

					par[9] = Gk15p01.this.w_datumod.getText().trim();
					par[10] = Gk15p01.this.w_datumdo.getText().trim();
					// Example: with both check boxes ticked and "Po datumu" chosen, par[11],
					// par[12] and par[13] are all "1".
					if (Gk15p01.this.button1.isSelected())
						par[11] = "1";
					if (Gk15p01.this.button2.isSelected())
						par[12] = "1";
					if (Gk15p01.this.button3.isSelected())
						par[13] = "1";
					// This check runs after the button3 check, and since the group allows only one
					// selection, choosing "Opisu" sends "0".
					if (Gk15p01.this.button4.isSelected())
						par[13] = "0";

					Gk15p01_1 myprg = new Gk15p01_1();
					myprg.main(par);

					try {
						myprg.wait(1L);
					} catch (Exception localException) {
					}
					// Clears the status label once the report call returns.
					Gk15p01.this.poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Gk15p01.this.frame.setVisible(false);
						// 201 is WindowEvent.WINDOW_CLOSING, so this runs the windowClosing
						// listener above, which closes con and disposes the frame.
						Gk15p01.this.frame.dispatchEvent(new WindowEvent(
								Gk15p01.this.frame, 201));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With the default setting this builds "N/A/Gk15p01.pdf", so help only opens when
				// helpDirectory is configured.
				String[] ppp = { Gk15p01.this.helpDirectory + "/"
						+ Gk15p01.this.w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// The fixed size of 560 by 320 leaves room for the 520-pixel message panel and the
		// layout's offsets.
		setSize(560, 320);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * The constructor already shows the frame, so this second setVisible call has no further
	 * visible effect.
	 */
	public static void main(String[] args) {
		Gk15p01 m = new Gk15p01(args);
		m.setVisible(true);
	}
}
