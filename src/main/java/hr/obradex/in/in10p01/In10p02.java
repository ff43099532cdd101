/*
 * Collects a plan-number range and a sort choice from a small Swing form, then passes them with
 * the session parameters to In10p02_1 to produce the plan/contracted/realised listing. The
 * constructor reads configuration through IniXml, opens a JDBC connection kept in con, copies the
 * seven launch arguments into the p_ fields and builds the form. The Ok handler reads those fields
 * and the form controls when pressed. main builds one instance and calls main_1, which creates and
 * shows a second instance as the visible window and closes connections when it closes.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Serves as both the launcher (main, main_1) and the displayed frame, so each instance holds its
 * own configuration copy and its own connection.
 */
public class In10p02 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF opened by the help button, giving helpDirectory + "/In10p02.pdf".
	 */
	public String w_prghelp = "In10p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";

	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	String dateFormat = "";

	public Connection con;
	/**
	 * Also names the output PDF, so pdfDirectory "out/" yields sNameOfPdf
	 * "out/Plan/ugov/ostv.pdf".
	 */
	public String naziv_liste = "Plan/ugov/ostv";

	public JFrame frame;

	/**
	 * Session parameters taken from args[0] to args[6] and forwarded unchanged as par[0] to par[6]
	 * of the report call.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	String w_filter = "";
	String w_order = "";
	String werrmsg = "";

	/**
	 * Plan-number bounds, each paired with a combo built on the same field.
	 */
	JFormattedTextField w_sifplanod;
	JFormattedTextField w_sifplando;
	JFormattedTextField w_uvjet;

	I_Tvrplan_Combo Csifplaod;
	I_Tvrplan_Combo Csifplado;

	JCheckBox b_sifrapnv;
	JCheckBox b_nazpla;
	JCheckBox b_sifplan;
	JCheckBox b_vlasnik;
	JCheckBox b_datum;

	protected JLabel poruka;

	public In10p02(String[] args) {

		super.setTitle("Planirano,ugovoreno,ostvareno po planu");

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Missing keys fall back to "N/A", so an unset dbDriver makes Class.forName fail below and
		// con stays null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Plain concatenation, so pdfDirectory must already end with a separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// spoji se na bazu - i ostavi je zauvijek otvorenu

		try {

			// Loads the configured driver class before asking DriverManager for a connection; any
			// failure is only printed and construction continues.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Needs at least seven arguments, otherwise an ArrayIndexOutOfBoundsException ends
		// construction here.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Pattern "##0" formats whole numbers without grouping, so 1234 shows as 1234 rather than
		// 1,234.
		DecimalFormat f_sifpla = new DecimalFormat("##0");

		w_sifplanod = new JFormattedTextField(f_sifpla);
		w_sifplando = new JFormattedTextField(f_sifpla);

		// postavi poravnanje teksta
		w_sifplanod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplando.setHorizontalAlignment(JTextField.RIGHT);

		b_sifrapnv = new JCheckBox();
		b_nazpla = new JCheckBox();
		b_sifplan = new JCheckBox();
		b_vlasnik = new JCheckBox();
		b_datum = new JCheckBox();

		// Defaults 0 and 9999 select every plan number from 0 to 9999 unless the user narrows
		// them.
		w_sifplanod.setValue(new Integer(0));
		w_sifplando.setValue(new Integer(9999));

		// Definiranje nove komponente I_Tvrplan_Combo
		Csifplaod = new I_Tvrplan_Combo(w_sifplanod, 15, p_poduzece);
		Csifplado = new I_Tvrplan_Combo(w_sifplando, 15, p_poduzece);

		JLabel l_sifplanod = new JLabel(Fun.Convert("Od plana "));
		JLabel l_sifplando = new JLabel(Fun.Convert("Do plana "));
		JLabel lb_sifrapnv = new JLabel(Fun.Convert("Sortirati po šifri plana"));
		JLabel lb_nazpla = new JLabel(Fun.Convert("Sortirati po nazivu plana"));

		w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
		w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));

		w_sifplanod.setColumns(4);
		w_sifplando.setColumns(4);

		// The run of spaces gives the empty message label an initial width before any text is set.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Pane na koji dodajemo komponente zaslona
		JPanel textControlsPane = new JPanel();

		// pripremi layout
		String[] constraints = new String[] { 

 				"l_sifplanod.top=form.top+20",
				"l_sifplanod.left=form.left+20",

				"w_sifplanod.vcenter=l_sifplanod.vcenter",
				"w_sifplanod.left=l_sifplanod.right+80",

				"Csifplaod.vcenter=l_sifplanod.vcenter",
				"Csifplaod.left=w_sifplanod.right+20",

				"l_sifplando.top=l_sifplanod.bottom+10",
				"l_sifplando.left=form.left+20",

				"w_sifplando.vcenter=l_sifplando.vcenter",
				"w_sifplando.left=l_sifplando.right+80",

				"Csifplado.vcenter=l_sifplando.vcenter",
				"Csifplado.left=w_sifplando.right+20",

				"lb_sifrapnv.top=l_sifplando.bottom+10",
				"lb_sifrapnv.left=form.left+20",

				"b_sifrapnv.vcenter=lb_sifrapnv.vcenter",
				"b_sifrapnv.right=w_sifplanod.right",

				
				"lb_nazpla.top=lb_sifrapnv.bottom+10",
				"lb_nazpla.left=form.left+20",

				"b_nazpla.vcenter=lb_nazpla.vcenter",
				"b_nazpla.right=w_sifplanod.right",

				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.left=form.left+200",
				"whelp.bottom=wok.bottom", 
				"whelp.top=wok.top",
				"whelp.left=wok.right+20"
				 };

		// Each constraint refers to components by the name string passed to add below, so renaming
		// a component means changing both places.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifplanod", l_sifplanod);
		textControlsPane.add("w_sifplanod", w_sifplanod);
		textControlsPane.add("Csifplaod", Csifplaod);
		textControlsPane.add("l_sifplando", l_sifplando);
		textControlsPane.add("w_sifplando", w_sifplando);
		textControlsPane.add("Csifplado", Csifplado);

		textControlsPane.add("lb_sifrapnv", lb_sifrapnv);
		textControlsPane.add("b_sifrapnv", b_sifrapnv);
		
		textControlsPane.add("lb_nazpla", lb_nazpla);
		textControlsPane.add("b_nazpla", b_nazpla);

		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

		// Builds an 18-slot parameter array and starts the report with the current form values;
		// slots 10 to 17 stay empty strings.
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Default order is company then plan number.
				String order = "t1.poduzece, " + "t1.sifpla  "; // po sifri
 
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "In10p02_1";

				try {
					// Overwrites the value set just above, so the report always receives the
					// operator in slot 6.
					par[6] = p_operater;
					// Passes the raw field text, so a bound typed but not yet committed is sent as
					// typed.
					par[7] = w_sifplanod.getText();
					par[8] = w_sifplando.getText();

					// Check boxes

					if (b_nazpla.isSelected()) {
						order = " t1.poduzece, t2.nazplan ";
					}
					
					
					w_order = order;
	
 
					// The ORDER BY fragment travels as plain text in slot 9.
					par[9] = w_order;
					In10p02_1 myprg = new In10p02_1();
					// Runs the report in the same process and thread; an exception is only printed
					// and the message label is left as it was.
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// For example helpDirectory "help" gives the single argument "help/In10p02.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {

					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Sets the parameters again, reloads configuration and connects only when con is still null,
	 * which it is not after a successful constructor. It then builds the window that is actually
	 * shown.
	 */
	public void main_1(String args[]) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// čitanje inicijalizacijskog parametra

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

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// spoji se na bazu - i ostavi je zauvijek otvorenu

		try {

			// The driver is still loaded even when an existing connection is kept.
			Class.forName(dbDriver).newInstance();
			if (con == null)
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.
		frame = new In10p02(args);

		// The listener closes the shown frame's connection and then this launcher instance's
		// connection. If either is null or the first close fails, the exception is caught and the
		// second close may be skipped.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

				try {
					// Closes only the connections; window disposal and process exit are left to the
					// frame's default close behaviour.
					((In10p02) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Size and display the window.
		frame.setSize(500, 200);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Starting point.
	 * 
	 * @param args
	 */
	public static void main(String args[]) {

		// The constructor already reads configuration, connects and builds a form, and main_1 then
		// creates a further instance for display.
		In10p02 m = new In10p02(args);
		m.main_1(args);

	}

}
