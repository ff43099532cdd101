/*
 * Collects a range of processing numbers and a range of organizational-unit codes for one company,
 * then hands them to Ug20p06_1 along with the caller's context arguments. Settings come from
 * IniXml options. The constructor opens a JDBC connection before it builds the form, because
 * GetBroj queries that connection to prefill both processing-number fields with the company's
 * highest brobrad. main builds one instance and calls main_1 on it; main_1 reopens that instance's
 * connection and creates and shows a second instance as the window. Closing that window closes
 * both connections.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p06 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Ug20p06"; // ime prg za help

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
	 * Opened in the constructor and reopened in main_1; GetBroj needs it open, or it falls back to
	 * 0.
	 */
	public Connection con; // connection to db

	public String naziv_liste = "Plaća za ";

	public JFrame frame;

	/**
	 * Filled from args[0] through args[6] in the constructor and again in main_1; the Ok handler
	 * passes them on unchanged in slots 0 to 6.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	public String werrmsg = "";

	protected JLabel poruka = new JLabel(" ");

	public Torgjed_Combo Csifojod; // šifra OJ
	public Torgjed_Combo Csifojdo; // šifra OJ

	/**
	 * Starts selected; the Ok handler sends it as "1" or "0" in par[7].
	 */
	private JCheckBox b_oj; // da li radnike pokazati po OJ
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	private JFormattedTextField w_sifojod; // šifra OJ
	private JFormattedTextField w_sifojdo; // šifra OJ

	/**
	 * args must hold at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
	 * before the window exists.
	 */
	public Ug20p06(String[] args) {
		super.setTitle("Platna lista po OJ");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Config loading failures are only printed, so the option reads below still run and
			// may return their "N/A" defaults.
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

		try {
			// load the driver
			String databaseDriverName = dbDriver;
			// A driver or connection failure is only logged and leaves con null; the form is still
			// built.
			Class.forName(databaseDriverName).newInstance();

			// connect to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The pattern has no grouping, so a value such as 12345 is shown as "12345" with no
		// separator.
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both ends of the range default to the company's latest processing number, so a plain Ok
		// selects a single processing run.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

		w_sifojod = new JFormattedTextField(f_brobrad);
		w_sifojdo = new JFormattedTextField(f_brobrad);
		// The default OJ range of 1 to 9999 covers any code of up to four digits.
		w_sifojod.setValue(new Integer(1));
		w_sifojdo.setValue(new Integer(9999));
		// Each combo is bound to its text field and given the company code.
		Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
		Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);

		b_oj = new JCheckBox();

		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_sifojodLabel = new JLabel("Od OJ");
		JLabel w_sifojdoLabel = new JLabel("Do OJ");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifojodLabel.setLabelFor(w_sifojod);
		w_sifojdoLabel.setLabelFor(w_sifojdo);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		
		b_oj.setSelected(true);

		// veličina tekst polja, koliko slova može stati u polje
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifojod.setColumns(6);
		w_sifojdo.setColumns(6);

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint names a component by the string it is added under below, so a name here
		// must match its add call exactly. For example, w_brobradod sits 25 pixels right of its
		// label, and the buttons sit 8 pixels above the form bottom.
		String[] constraints = { "w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",
				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",

				"w_brobraddoLabel.top=w_brobradodLabel.top",
				"w_brobraddoLabel.left=w_brobradod.right+20",
				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobraddoLabel.right+20",

				"w_sifojodLabel.top=w_brobradodLabel.bottom+16",
				"w_sifojodLabel.left=w_brobradodLabel.left",
				"w_sifojod.top=w_sifojodLabel.top",
				"w_sifojod.left=w_brobradod.left",
				"Csifojod.vcenter=w_sifojodLabel.vcenter",
				"Csifojod.left=w_brobraddoLabel.left",

				"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
				"w_sifojdoLabel.left=w_sifojodLabel.left",
				"w_sifojdo.top=w_sifojdoLabel.top",
				"w_sifojdo.left=w_sifojod.left",
				"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
				"Csifojdo.left=Csifojod.left",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",

				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4",

				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// These names are the keys that XmFormLayout resolves in the constraints array.
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);

		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);

		textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
		textControlsPane.add("w_sifojod", w_sifojod);
		textControlsPane.add("Csifojod", Csifojod);

		textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
		textControlsPane.add("w_sifojdo", w_sifojdo);
		textControlsPane.add("Csifojdo", Csifojdo);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The array has 20 slots; only slots 0 to 11 are filled, and the rest stay empty
				// strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug20p06_1";

				try {
					// This overwrites the program name set just above, so par[6] carries the
					// operator.
					par[6] = p_operater;

					if (b_oj.isSelected()) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}

					// Raw field text is passed, so it goes in exactly as typed and formatted, not
					// as parsed numbers.
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText();
					par[10] = w_sifojod.getText();
					par[11] = w_sifojdo.getText();

					// main is called on the instance, so the report runs in this event thread and
					// this window stays open.
					Ug20p06_1 myprg = new Ug20p06_1();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			} // od wcancel actionPerformed()
		}); // od wcancel event handler-a

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help document is expected at helpDirectory/Ug20p06.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf", };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	} // od constructora

	/**
	 * Returns the highest brobrad in tparmobr_ug for the company. It returns 0 when the query
	 * returns no row or any exception occurs, including con being null.
	 */
	private int GetBroj(String w_poduzece) {
		int res = 0;

		try {
			String sql = " select max(brobrad)    "
					+ "  from  tparmobr_ug  where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				res = Fun.myGetInt(rs, 1);
			}
			rs.close();

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Statement and result set are closed only on the success path; after an exception the
		// method just returns res.
		return (res);
	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Reloads configuration and the connection on this instance, then builds and shows a fresh
	 * Ug20p06 as the visible form.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		p_operater = args[6];

		// --- ovo odrediti zbog LOOK AND FEEL (dizajn prozora)

		// ova naredba nije obavezna ali osigurava da će Java koristiti svoj
		// prozor za otvaranje forme
		JFrame.setDefaultLookAndFeelDecorated(true);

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

		// For example, pdfDirectory "/out/" gives "/out/Plaća za .pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// otvoriti konekciju na bazu
		try {
			// load the driver
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			// connect to the database
			if (con != null) {
				// Closes the connection the constructor opened before replacing it.
				con.close();
			}
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// --- forma
		frame = new Ug20p06(args);

		// Closes the shown frame's own connection first, then this launcher instance's connection.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					if (((Ug20p06) frame).con != null) {
						((Ug20p06) frame).con.close();
					}
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// velicina prozora na pocetku
		frame.setSize(500, 230);

		// The window is sized to 500 by 230 before being centered, so centering uses that size.
		Fun.center(frame);

		frame.setVisible(true);

	} // od main_1()

	public static void main(String[] args) {

		// The constructor builds a complete form on m, but m itself is never made visible; main_1
		// shows a second instance.
		Ug20p06 m = new Ug20p06(args);
		m.main_1(args);
	}

} // od klase
