/*
 * Builds a search dialog that turns a partner code and a free-text term into an SQL fragment of "
 * and ..." conditions, stores it in the static Uu01p01.sql_where and asks the parent window to
 * reload through pomrefresh. The constructor reads options through IniXml, opens its own JDBC
 * connection, lays out the form and attaches one anonymous listener per button. The connection is
 * closed when OK is pressed or the window is closed. The caller must pass at least seven
 * arguments, in the order read into the p_ fields.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak3_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Uu01p01_4 extends MyJFrame implements ActionListener {

	// help datoteka
	public String w_prghelp = "Uu01p01_4";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// connection
	public Connection con;
	// JFrame
	public JFrame frame;
	// parametri
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String werrmsg = "";
	// polja za uvjete
	public JFormattedTextField w_uvjet_partner;
	public JFormattedTextField w_uvjet_tekst;

	// combo za partnera
	final Tpartner_Combo Cpartner;

	Uu01p01_4 f1;
	public Uu01p01 parent = null;

	/**
	 * Reads args[0] to args[6]; a shorter array throws ArrayIndexOutOfBoundsException before any
	 * component exists. ParseException can only come from building the MaskFormatter below.
	 */
	public Uu01p01_4(String[] args, Uu01p01 prnt) throws ParseException {

		super.setTitle("Tra`enje");
		setSize(470, 230);
		Fun.center(this);
		parent = prnt;
		f1 = this;
		f1.setSize(470, 230);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ucitavanje ap. iz ini datoteke
		try {
			// A loading failure is only printed, and the reads below still run, each passing "N/A"
			// as its default value.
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

		// If the driver or connection fails, con stays null; the later con.close() calls then
		// throw inside their try blocks, and the exception is caught and printed.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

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

		// The pattern "###0" has no grouping separator, so a partner code such as 1234 is shown
		// and parsed as "1234", not "1,234".
		DecimalFormat f_naziv_part = new DecimalFormat("###0");
		// Thirty '*' positions accept any character and cap the term at 30 characters, matching
		// setColumns(30). Unfilled positions are padded, which is why the OK handler trims
		// getText().
		MaskFormatter f_naziv_tekst = new MaskFormatter(
				"******************************");

		w_uvjet_partner = new JFormattedTextField(f_naziv_part);
		w_uvjet_tekst = new JFormattedTextField(f_naziv_tekst);

		Cpartner = new Tpartner_Combo(w_uvjet_partner, 15, p_poduzece);

		JLabel l_part = new JLabel(Fun.Convert("Partner:  "));
		JLabel l_tekst = new JLabel(Fun.Convert("Traži:      "));

		l_part.setLabelFor(w_uvjet_partner);
		l_tekst.setLabelFor(w_uvjet_tekst);

		w_uvjet_partner.setToolTipText(Fun.Convert("Uvjet za partnera"));
		w_uvjet_tekst.setToolTipText(Fun.Convert("Traži po tekstu"));

		w_uvjet_partner.setColumns(4);
		w_uvjet_tekst.setColumns(30);

		// default vrijednosti

		w_uvjet_tekst.requestFocus();
		w_uvjet_tekst.setText(new String(""));
		w_uvjet_partner.setValue(new Integer(0));

		// text controls panel
		JPanel textControlsPane = new JPanel();
		// A shared left offset, so both input fields start at the same x position.
		int x_koordinata = 120;

		JButton wok = new ok_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		JButton wcancel = new ispravak3_button();
		wcancel.setFocusPainted(false);
		wcancel.setToolTipText("Obriši");
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_C);

		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel p = new JPanel();
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		// Each name in these constraints must equal the string key used in textControlsPane.add,
		// or that component is not placed by them. The text row sits 40 pixels below the top, the
		// partner row 10 pixels under the text label, and the combo 10 pixels right of the partner
		// field. The button panel is 20 pixels above the bottom and spans the full width.
		String[] constraints = { "l_tekst.top=form.top+40",
				"l_tekst.left=form.left+40", "w_uvjet_tekst.top=l_tekst.top",
				"w_uvjet_tekst.left=form.left+" + x_koordinata,

				"l_part.top=l_tekst.bottom+10", "l_part.left=form.left+40",
				"w_uvjet_partner.top=l_part.top",
				"w_uvjet_partner.left=form.left+" + x_koordinata,

				"Cpartner.top=l_part.top", "Cpartner.left=w_uvjet_partner.right+10",

				"p.bottom=form.bottom-20", "p.left=form.left",
				"p.right=form.right" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(470, 230));
		textControlsPane.add("l_tekst", l_tekst);
		textControlsPane.add("w_uvjet_tekst", w_uvjet_tekst);

		textControlsPane.add("l_part", l_part);
		textControlsPane.add("w_uvjet_partner", w_uvjet_partner);

		textControlsPane.add("Cpartner", Cpartner);

		textControlsPane.add("p", p);

		setContentPane(textControlsPane);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// unos vrijednosti panela

				String where = "";
				// Throws NumberFormatException if the partner field is not an integer; an empty
				// field counts as 0. The field starts at 0 and clear_data resets it to 0, where 0
				// means no partner filter.
				String w_part = w_uvjet_partner.getText().trim();
				if (w_part.length() > 0 && Integer.parseInt(w_part) != 0) {

					System.out.println("*************");

					where = where + " and sifpart = "
							+ Integer.parseInt(w_part);
				}

				// An input of o'brien becomes " and ((upper(napomena) like '%O''BRIEN%')" and the
				// same test on three more columns, joined by or. Because every fragment begins
				// with " and ", the parent query must already have a condition to append it to.
				if (w_uvjet_tekst.getText().trim().compareTo("") != 0) {

					// apostrofi se udvostrucuju da ne prekinu SQL literal
					where = where
							+ " and ((upper(napomena) like '%"
							+ w_uvjet_tekst.getText().trim().toUpperCase().replace("'", "''")
							+ "%') "
							+ " or (upper(sifra_ugovora) like '%"
							+ w_uvjet_tekst.getText().trim().toUpperCase().replace("'", "''")
							+ "%') "
							+ " or (upper(predmet) like '%"
							+ w_uvjet_tekst.getText().trim().toUpperCase().replace("'", "''")
							+ "%') "
							+ " or (upper(vrsta_postupka) like '%"
							+ w_uvjet_tekst.getText().trim().toUpperCase().replace("'", "''")
							+ "%')) ";
				}

				// The field is static, so the value is shared by every Uu01p01 instance. It has to
				// be set before pomrefresh, which is called right after.
				Uu01p01.sql_where = where;
				parent.pomrefresh();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// The frame is hidden, not disposed, after its connection is closed.
				f1.setVisible(false);

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// clearanje forme (panela)
				clear_data();

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];

				// The path is helpDirectory plus "/Uu01p01_4.pdf". If the option was missing, the
				// default gives "N/A/Uu01p01_4.pdf".
				ppp[0] = (helpDirectory + "/" + w_prghelp + ".pdf");

				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});

	} // konstruktor

	/**
	 * Left empty; every button is handled by its own anonymous listener added in the constructor.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Puts both fields back to their starting values, text empty and partner 0, so the next OK
	 * adds no filter. It returns true in every case.
	 */
	private boolean clear_data() {

		w_uvjet_tekst.setText(new String(""));
		w_uvjet_partner.setValue(new Integer(0));

		w_uvjet_tekst.requestFocus();

		return true;
	}

	/**
	 * The extra parameter means the JVM cannot use this as a program entry point. It only runs
	 * when called from code that supplies the parent window.
	 */
	public static void main(String[] args, Uu01p01 prnt) throws ParseException {

		Uu01p01_4 tf = new Uu01p01_4(args, prnt);
		tf.setVisible(true);
	}
}
