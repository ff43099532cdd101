/*
 * A Swing form collects a range of processing numbers, a range of worker codes, an OJ checkbox and
 * a free-text note, then passes them with the session arguments to Od20p25_1. The constructor
 * reads settings through IniXml and opens a JDBC connection. That connection must exist before
 * GetBroj runs, because GetBroj queries the highest processing number to fill the default range.
 * It then lays out the fields with named XmFormLayout constraints and wires the buttons. main
 * builds one instance, then main_1 reconnects and opens a second, visible instance whose
 * window-closing handler closes both connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Od20p25 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Od20p25";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	/**
	 * Used only in main_1, where it becomes the middle of sNameOfPdf: pdfDirectory + this text +
	 * ".pdf".
	 */
	public String naziv_liste = "Plaća za ";

	public JFrame frame;

	/**
	 * Session values default to "0" but are overwritten from args[0]..args[6] in the constructor
	 * and in main_1, so args needs at least seven elements or an ArrayIndexOutOfBoundsException is
	 * thrown.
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

	public Tradniko_Combo Csifradod;
	public Tradniko_Combo Csifraddo;

	private JCheckBox b_oj;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;

	Tparmobr_Combo odCparmobr;
	Tparmobr_Combo doCparmobr;

	private JFormattedTextField w_sifradod;
	private JFormattedTextField w_sifraddo;

	JTextArea w_napomena;

	public Od20p25(String args[]) {

		super.setTitle("Plaća po radniku s napomenom");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load only prints a trace; the get calls below then fall back to "N/A"
		// for each missing key.
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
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
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called. On failure con stays null, and GetBroj then catches the
			// resulting exception and returns 0.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The pattern has no grouping separator, so a value of 1234 displays as "1234" and getText
		// later passes that plain digit string on.
		DecimalFormat f_brobrad = new DecimalFormat("######");

		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);

		// Both ends of the processing range start at the company's highest processing number, so
		// by default exactly one run is selected. For example, a maximum of 37 gives 37..37.
		w_brobradod.setValue(new Integer(GetBroj(this.p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(this.p_poduzece)));

		w_sifradod = new JFormattedTextField(f_brobrad);
		w_sifraddo = new JFormattedTextField(f_brobrad);

		// The default worker range 1..9999 selects every worker whose code falls in that span.
		w_sifradod.setValue(new Integer(1));
		w_sifraddo.setValue(new Integer(9999));

		// Each combo is bound to the text field it sits beside and is scoped by the company; the
		// processing combos are also scoped by the year.
		Csifradod = new Tradniko_Combo(w_sifradod, 15, this.p_poduzece);
		Csifraddo = new Tradniko_Combo(w_sifraddo, 15, this.p_poduzece);

		odCparmobr = new Tparmobr_Combo(w_brobradod, 15, this.p_poduzece, this.p_godina);
		doCparmobr = new Tparmobr_Combo(w_brobraddo, 15, this.p_poduzece, this.p_godina);

		b_oj = new JCheckBox();

		// A 3-row, 50-column note area with wrapping off; its trimmed text becomes par[12].
		w_napomena = new JTextArea(3, 50);
		w_napomena.setLineWrap(false);
		w_napomena.setText("");

		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");

		JLabel w_sifradodLabel = new JLabel("Od radnika");
		JLabel w_sifraddoLabel = new JLabel("Do radnika");

		JLabel l_napomena = new JLabel("Napomena");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);

		w_sifradodLabel.setLabelFor(w_sifradod);
		w_sifraddoLabel.setLabelFor(w_sifraddo);

		l_napomena.setLabelFor(w_napomena);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");

		// The OJ checkbox starts selected, so par[7] is "1" unless the user clears it.
		b_oj.setSelected(true);

		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);

		w_sifradod.setColumns(6);
		w_sifraddo.setColumns(6);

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

		// Each constraint names components by the same strings used in the add calls below, so
		// renaming a component means changing both places. Positions chain from the first label,
		// for example each row's label top is the previous label's bottom plus 16.
		String[] constraints = {
				"w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",

				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",

				"odCparmobr.vcenter=w_brobradod.vcenter",
				"odCparmobr.left=w_brobradod.right+8",
				"odCparmobr.right=form.right-20",

				"w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
				"w_brobraddoLabel.left=form.left+20",

				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobradod.left",

				"doCparmobr.vcenter=w_brobraddo.vcenter",
				"doCparmobr.left=odCparmobr.left",
				"doCparmobr.right=odCparmobr.right",

				"w_sifradodLabel.top=w_brobraddoLabel.bottom+16",
				"w_sifradodLabel.left=w_brobradodLabel.left",

				"w_sifradod.top=w_sifradodLabel.top",
				"w_sifradod.left=w_brobradod.left",

				"Csifradod.vcenter=w_sifradodLabel.vcenter",
				"Csifradod.left=odCparmobr.left",

				"w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
				"w_sifraddoLabel.left=w_sifradodLabel.left",

				"w_sifraddo.top=w_sifraddoLabel.top",
				"w_sifraddo.left=w_sifradod.left",

				"Csifraddo.vcenter=w_sifraddoLabel.vcenter",
				"Csifraddo.left=odCparmobr.left",


				"l_napomena.top=w_sifraddoLabel.bottom+18",
				"l_napomena.left=w_brobradodLabel.left",

				"w_napomena.top=l_napomena.top",
				"w_napomena.left=l_napomena.right+8",
				"w_napomena.right=form.right-20",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"};

		// Debug output of the form layout is switched off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// This 300x300 preferred size does not set the window size; main_1 sets the frame to
		// 500x350 explicitly.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);

		textControlsPane.add("odCparmobr", odCparmobr);

		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);

		textControlsPane.add("doCparmobr", doCparmobr);

		textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
		textControlsPane.add("w_sifradod", w_sifradod);

		textControlsPane.add("Csifradod", Csifradod);

		textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
		textControlsPane.add("w_sifraddo", w_sifraddo);

		textControlsPane.add("Csifraddo", Csifraddo);

		textControlsPane.add("l_napomena", l_napomena);
		textControlsPane.add("w_napomena", w_napomena);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

		wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {

			// A 20-slot array of empty strings is filled as follows: 0-5 session values, 6
			// operator, 7 OJ flag, 8-9 processing range, 10-11 worker range and 12 the note. Slots
			// 13-19 stay empty strings.
			String[] par = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Od20p25_1";
			try {
				// This assignment replaces the program name written into par[6] just above, so
				// Od20p25_1 receives the operator in that slot.
				par[6] = p_operater;
				if (b_oj.isSelected() == true) {
					par[7] = "1";
				}
				else {
					par[7] = "0";
				}

				// The range values are sent as the fields' display text, not their parsed values,
				// so the receiver gets strings like "37".
				par[8] = w_brobradod.getText();
				par[9] = w_brobraddo.getText();

				par[10] = w_sifradod.getText();
				par[11] = w_sifraddo.getText();

				par[12] = w_napomena.getText().trim();

				// Od20p25_1 is started through its main with the assembled array; any exception it
				// throws is only printed, and the form stays open.
				final Od20p25_1 myprg = new Od20p25_1();
				myprg.main(par);
				poruka.setForeground(Color.red);
				poruka.setText("");

			}
			catch (Exception ep) {
				ep.printStackTrace();
			}
		} });

		wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e){ }});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help path is built as helpDirectory + "/Od20p25.pdf" and passed as a
				// one-element array to Fun.run.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 * Returns the highest brobrad in tparmobr for the given company. It returns 0 when there is no
	 * row, when the query fails, or when con is null.
	 */
	private int GetBroj(String w_poduzece) {
		int res = 0;
		try {

			String sql = " select max(brobrad)" +
							"    from  tparmobr " +
							" where poduzece = ?";

			// The statement is prepared with the company as its only bound parameter, so the value
			// is not spliced into the SQL text.
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				res = Fun.myGetInt(rs, 1);
			}
			// The result set and statement are closed only on the success path; an exception skips
			// straight to the catch.
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}


	/**
	 * The frame's own listener does nothing; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e){
	}

	/**
	 * Runs on an instance already built by the constructor. It reloads settings, replaces that
	 * instance's connection with a fresh one, then creates and shows a separate window.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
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
		// sNameOfPdf combines the settings directory with the list name, for example "N/A" +
		// "Plaća za " + ".pdf" when pdfDirectory is missing.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The connection opened by the constructor is closed first so that reconnecting does
			// not leave it open.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// A second window is built here from the same args; this instance only loads settings, and
		// the new window opens its own connection in its constructor; the close handler below
		// closes this instance's con and the one the visible window queried with.
		frame = new Od20p25(args);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					((Od20p25) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		// The frame is sized explicitly, centered by Fun.center, and only then made visible, so it
		// first appears in its final position.
		frame.setSize(500, 350);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Entry point: the constructor loads settings and connects, then main_1 reconnects and opens
	 * the visible form, all with the same seven arguments.
	 */
	public static void main(String[] args) {

		Od20p25 m = new Od20p25(args);
		m.main_1(args);

	}
}
