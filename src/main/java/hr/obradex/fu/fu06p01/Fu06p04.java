/*
 * Builds an invoice printing dialog that collects a range of processing numbers, a range of
 * invoice numbers and one of three invoice kinds. The constructor stores the six menu parameters
 * from args and reads its settings through IniXml. It then opens a JDBC connection and lays out
 * the form with XmFormLayout. Pressing OK validates the input and packs everything into one
 * parameter array. That array is checked by Autorizacija, the print is logged on the shared
 * connection through Fun.progLog, and the array is handed to Fu06p01, Fu06p05 or Fu06p02 according
 * to the selected radio button. Closing the window closes the connection.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Fu06p04 extends MyJFrame implements ActionListener {

	/*
	 * atributi
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Combined with helpDirectory by the help button into the path helpDirectory + "/" + w_prghelp
	 * + ".pdf".
	 */
	String w_prghelp = "Fu06p04"; // naziv programa za HELp
	String helpDirectory = ""; // iz IniXml
	String databaseDirectory = ""; // iz IniXml
	String sNameOfPdf = ""; // naziv pdf-a za otvaranje
	String acrobatpath = ""; // iz IniXml
	String pdfDirectory = ""; // iz IniXml

	// ...baza podataka,...
	String dbDriver = ""; // iz IniXml
	String dbUrl = ""; // iz IniXml
	String dbUser = ""; // iz IniXml
	String dbPassword = ""; // iz IniXml
	/**
	 * Assigned only in the constructor, used by Fun.progLog when OK is pressed, and closed in
	 * windowClosing; it stays null if opening the connection throws.
	 */
	Connection con; // veza na bazu
	String dateFormat = "";

	// ...iz menu-a,...
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	/**
	 * Never assigned from args, so Fun.progLog always receives an empty operator string.
	 */
	String p_operater = "";

	int p_sifpart = 0;

	JLabel poruka;
	String werrmsg = "";

	JFormattedTextField w_broobr; // od broja obrade
	JFormattedTextField w_broobrdo; // do broja obrade
	JFormattedTextField w_od; // od
	JFormattedTextField w_do; // do
	JButton wok;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	/**
	 * Holds this frame so the anonymous listeners can pass it as the parent of error dialogs.
	 */
	Fu06p04 f1;

	/*
	 * konstruktor
	 */
	public Fu06p04(String[] args) {
		super.setTitle("Štampa računa");
		f1 = this;
		setSize(450, 300);
		Fun.center(this);

		// parametri
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		/*
		 * citanje postavki
		 */
		try {
			// A loading failure is only printed; each get below then supplies its default for a
			// missing key ("N/A", or dd/MM/yyyy for dateFormat).
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// parametri za bazu
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// date format
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/*
		 * spajanje na bazu
		 */
		try {
			String databaseDriverName = this.dbDriver;
			// Loading the driver class named in the settings registers it, so DriverManager can
			// resolve dbUrl on the next line.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(this.dbUrl, this.dbUser,
					this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Integer format without grouping, so 1234 shows as "1234" rather than "1,234"; the focus
		// listeners and ctrl_unos compare raw field text against "0", which depends on this plain
		// form.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);

		// definicija formatiranih textfieldova,...
		w_broobr = new JFormattedTextField(cijeli_brojevi);
		w_broobrdo = new JFormattedTextField(cijeli_brojevi);
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);
		// Every field starts at 0, which ctrl_unos treats as not entered and the focus listeners
		// treat as an unset upper bound.
		w_broobr.setValue(new Integer(0));
		w_broobrdo.setValue(new Integer(0));
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(0));

		// ... labela...
		JLabel l_broobr = new JLabel("Od broja obrade");
		JLabel l_broobrdo = new JLabel("do broja obrade");
		JLabel l_od = new JLabel("Od računa");
		JLabel l_do = new JLabel("do računa");
		JLabel l_vrsta = new JLabel("Vrsta računa");

		l_broobr.setLabelFor(w_broobr);
		l_broobrdo.setLabelFor(w_broobrdo);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);

		w_broobr.setToolTipText("Od broja obrade");
		w_broobrdo.setToolTipText("Do broja obrade");
		w_od.setToolTipText("Od računa");
		w_do.setToolTipText("Do računa");

		w_broobr.setColumns(3);
		w_broobrdo.setColumns(3);
		w_od.setColumns(5);
		w_do.setColumns(5);

		// ... vrsta računa
		button1 = new JRadioButton("po kvadraturi", true);
		button2 = new JRadioButton("'normalni'", false);
		button3 = new JRadioButton("po prijevoznicama", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);

		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		/*
		 * konstrukcija forme
		 */
		JPanel textControlsPane = new JPanel();
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		/*
		 * Mnemonics...davanje fokusa sa Alt
		 */
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		/*
		 * FocusListenerovi, ...
		 */
		w_od.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				if (w_do.getText().compareTo("0") == 0) {
					w_do.setText(w_od.getText());
				}
			}
		});

		// Same defaulting for the processing range: w_broobr 7 with w_broobrdo 0 makes w_broobrdo
		// 7.
		w_broobr.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				if (w_broobrdo.getText().compareTo("0") == 0) {
					w_broobrdo.setText(w_broobr.getText());
				}
			}
		});

		/*
		 * ActionListenerovi
		 */
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears any earlier validation message before ctrl_unos possibly sets a new one.
				poruka.setText(" ");

				if (ctrl_unos()) {
					/*
					 * ... OK gumb stiskan
					 */
					/*
					 * AUTORIZACIJA
					 */
					String par[] = { "", "", "", "", "", "", "", "", "", "",
							"", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Fu06p01";
					par[7] = w_od.getText().trim();
					par[8] = w_do.getText().trim();
					par[9] = w_broobr.getText().trim();
					par[10] = w_broobrdo.getText().trim();
					if (Autorizacija.Autorizacija(par)) {
						try {
							// Records the OS user name, IP address and both ranges; a SQLException
							// here is swallowed and printing still goes ahead.
							Fun.progLog(
									con,
									p_poduzece,
									p_nivo,
									p_skladiste,
									p_trgovina,
									p_godina,
									p_status,
									p_operater,
									"FU06P04: Štampa računa obrtnici",
									System.getProperty("user.name") + "@"
											+ Fun.getIP()
											+ "  je štampao/la sa slijedećim parametrima od računa "
											+ w_od.getText() + " do računa "
											+ w_do.getText() + " od obrade "
											+ w_broobr.getText() + " do obrade "
											+ w_broobrdo.getText());
						} catch (SQLException e1) {
						}
						/*
						 * ... startaj odabranu vrstu računa
						 */
						if (button1.isSelected()) {
							Fu06p01.main(par);
						} else if (button2.isSelected()) {
							Fu06p05.main(par);
						} else if (button3.isSelected()) {
							Fu06p02.main(par);
						}
					} else {
						Fun.ErrDialog(f1, "Niste autorizirani");
					}
				} // kraj if Kontrole unosa
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/*
		 * zatvori konekciju
		 */
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// ...postavi poruku
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		/*
		 * XmFormLayout Manager
		 */
		String[] constraints = { "l_broobr.top=form.top+50",
				"l_broobr.left=form.left+60", "w_broobr.left=l_broobr.right+15",
				"w_broobr.vcenter=l_broobr.vcenter", "l_broobrdo.top=l_broobr.top",
				"l_broobrdo.left=w_broobr.right+20",
				"w_broobrdo.left=l_broobrdo.right+20",
				"w_broobrdo.vcenter=l_broobrdo.vcenter", "l_od.top=l_broobr.bottom+30",
				"l_od.left=l_broobr.left", "w_od.left=w_broobr.left",
				"w_od.vcenter=l_od.vcenter", "l_do.top=l_od.top",
				"l_do.left=w_od.right+20", "w_do.left=l_do.right+20",
				"w_do.vcenter=l_od.vcenter", "l_vrsta.bottom=form.bottom-100",
				"l_vrsta.hcenter=form.hcenter",
				"button1.bottom=form.bottom-65", "button1.right=button2.left-20",
				"button2.bottom=form.bottom-65",
				"button2.hcenter=form.hcenter", "button3.bottom=form.bottom-65",
				"button3.left=button2.right+20",

				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wok.right+10" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// Components are registered under the same names the constraint strings use, which is how
		// XmFormLayout finds their rules.
		textControlsPane.add("l_broobr", l_broobr);
		textControlsPane.add("w_broobr", w_broobr);
		textControlsPane.add("l_broobrdo", l_broobrdo);
		textControlsPane.add("w_broobrdo", w_broobrdo);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("l_vrsta", l_vrsta);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("button3", button3);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	} // kraj konstruktora

	/*
	 * gumbi
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
	} // kraj actionperformed

	/*
	 * provjera unosa
	 */
	private boolean ctrl_unos() {

		// Only the invoice range is mandatory; the processing range is not checked. The first
		// failing field gets focus, the message is shown, and false stops the OK handler before
		// authorisation.
		if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}

		// Reached only when both invoice bounds are neither empty nor "0".
		return true;
	} // kraj kontrole unosa

	/**
	 * The command-line args are the same six menu parameters the constructor reads by index.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fu06p04(args);
		frame.setVisible(true);
	}

} // kraj
