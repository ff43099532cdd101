/*
 * Shows a confirmation window that switches the paid status of one VAT record in table tpdv_eu
 * between 0 and 1, for one company and one date range. The constructor reads the company, level,
 * warehouse, shop, year, status and operator from args, plus two dd/MM/yyyy dates and the current
 * status. It then loads options through IniXml, opens a JDBC connection and builds the form. The
 * OK handler only calls brisi when the user types back the random number shown in the warning
 * text, then refreshes the parent and disables OK. main builds one instance, and its main_1 builds
 * and shows a second.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Pd42p01_6 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Pd42p01_6";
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
	public String naziv_cjenika = " ";
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	protected JLabel  poruka,           poruka1;
	public String werrmsg = "";
	public JFormattedTextField w_potvrda;
	JTextArea w_komentar;
	int w_rnd_broj = 0;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;
	public int status;
	public Pd42p01_6 f1;
	public Pd42p01 parent;

	/**
	 * Argument positions are fixed: 0 to 6 are the context values, 7 and 8 are the start and end
	 * dates, and 9 is the current status.
	 */
	public Pd42p01_6(String args[],hr.obradex.mpvp.pd41p01.Pd42p01 prnt) throws ParseException {
		super.setTitle("EU - Promjena statusa prijave PDV-a");
		f1 = this;
		parent=prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// The dates are cut by fixed offsets: characters 0-2 give the day, 3-5 the month, and
			// 6 onward the year, so the input must be exactly dd/MM/yyyy with one separator each.
			// A missing or short argument throws here and stops the parsing. Any parts not yet
			// reached stay null and later print as the text null.
			ddd    = args[7]; dday   = ddd.substring(0,2); dmonth = ddd.substring(3,5); dyear = ddd.substring(6);
			ddd1  = args[8]; dday1 = ddd1.substring(0,2); dmonth1= ddd1.substring(3,5); dyear1 =ddd1.substring(6);
			status= Integer.parseInt(args[9].trim());
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// This rebuilds each date as yyyy-MM-dd, the string form that brisi binds for the datumod
		// and datumdo columns.
		novi_datum  = dyear  + "-" + dmonth   + "-" + dday;
		novi_datum1 = dyear1 + "-" + dmonth1  + "-" + dday1;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		
		// naziv_cjenika is a single space here, so the name is pdfDirectory, a space, a dash, the
		// trimmed start date, and .pdf.
		sNameOfPdf = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";
		try {
			String databaseDriverName = dbDriver;
			// This loads the driver class named in the options before DriverManager is asked for a
			// connection. A failure only prints, which leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The connection is closed when the window closes; any error, including a null con, is
		// swallowed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
				}
			}
		});
		MaskFormatter f_potvrda = new MaskFormatter("**********");
		w_potvrda = new JFormattedTextField(f_potvrda);
		w_potvrda.setValue(new String(""));
		JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);
		// random code the user has to type back to confirm the operation
		w_rnd_broj = (int) (Math.random() * 10000);

		w_komentar = new JTextArea(6, 50);
		w_komentar.setLineWrap(true);
		String tekst = "ŽELITE OZNAČITI DA JE PDV PLAĆEN ?? !!!\n\n";
		// Any positive status gets the wording for reopening a payment. Zero or a negative value
		// gets the wording for marking it paid.
		if (status > 0)    tekst = "ŽELITE OZNAČITI DA PDV >>>>>NIJE<<<<<< PLAĆEN (otvoriti uplatu) ?? !!!\n\n";
		       tekst += "OVO JE AGRESIVNA OPERACIJA !!!\n";
		tekst +="PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
		tekst +="\n";
		// This prints the random number (0 to 9999) that the user must retype in w_potvrda.
		tekst +="LOZINKA ="+w_rnd_broj+" \n";
		tekst +="\n";
		w_komentar.setText(tekst);
		
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);
		poruka1 = new JLabel("  ");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(Color.red);
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// The text area is read-only, so focus is passed straight on to the confirmation field.
		w_komentar.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				w_potvrda.requestFocus();
			}
		});
		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
	    whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "","","","","" ,"","","","","","","","","","","","","" };
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Pd42p01_5";
				try {
					par[6] = p_operater;
					// The typed text is trimmed and parsed as an int. Non-numeric text leaves pom
					// at 0, so for example typing abc counts as a wrong password unless the random
					// number is 0.
					int pom=0;    try { pom = Integer.parseInt(w_potvrda.getText().trim());	} catch (Exception sqlf)  {}
					if (pom != w_rnd_broj) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
						w_potvrda.requestFocus();
					} else if (brisi()) {
						// parent may be null, and then no refresh is attempted.
						if (parent != null)	parent.pomrefresh();

						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Status promjenjen !! "));
						// OK is disabled after either outcome, so each window allows one update
						// attempt.
						wok.setEnabled(false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Greška kod mjenjanja !! "));
						wok.setEnabled(false);
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} //public void actionPerformed(ActionEvent)
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file path is helpDirectory/Pd42p01_6.pdf, and it is passed to Fun.run
				// to open it.
				String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel textControlsPane = new JPanel();

		int w_x_koord = 30, w_x_koord1 = 150;
		// The names in these constraints must match the keys used in textControlsPane.add below,
		// so that XmFormLayout can place each component.
		String constraints[] = { 
			"komentar_pane.top=form.top+50", "komentar_pane.left=form.left+50", "komentar_pane.right=form.right-50", "komentar_pane.bottom=komentar_pane.top+150",
			"l_potvrda.top=komentar_pane.bottom+20", "l_potvrda.left=komentar_pane.left",
			"w_potvrda.top=l_potvrda.top",    "w_potvrda.left=l_potvrda.right+30", 

			"por.bottom=wok.top-10", "por.hcenter=form.hcenter", 
			"wok.bottom=form.bottom-8", "wok.right=whelp.left-10", 
			"whelp.bottom=form.bottom-8", "whelp.left=form.hcenter+5" 
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800,570));
		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("l_potvrda", l_potvrda);
		textControlsPane.add("w_potvrda", w_potvrda);

		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);

		this.setContentPane(textControlsPane);
	}
	/**
	 * This is empty; the buttons use their own anonymous listeners.
	 */
	public  void actionPerformed(ActionEvent e) {    }
	private boolean brisi() {
		try {
			int novi_status=0;
			// The new status is the toggle of the value passed in: 0 becomes 1, and any other
			// value, for example 1 or 2, becomes 0.
			if(status == 0) novi_status=1; else novi_status=0;
			
			// Auto-commit is turned off so that the update is committed or rolled back as one
			// step.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement( "    update tpdv_eu  set status = ? where poduzece  = ?" +
																															 "   and datumod   = ?" +
																															 "   and datumdo   = ?");
			stmt.setInt(1, novi_status);
			stmt.setString(2, p_poduzece);
			stmt.setString(3, novi_datum);
			stmt.setString(4, novi_datum1);
			// The count of updated rows is not checked, so true is returned after the commit even
			// if no row matched the company and dates.
			stmt.executeUpdate();
			con.commit();con.setAutoCommit(false);			return true;
		} catch (Exception sqle) {
			// On failure the work is rolled back, auto-commit is restored and the error text is
			// shown in a dialog. Any error during this is ignored.
			try { con.rollback();con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null, sqle.getLocalizedMessage());	} catch (Exception ep) {}
			// This runs again on its own so that auto-commit is restored even if the rollback
			// itself threw.
			try { con.setAutoCommit(true); } catch (Exception sqle1) { }
			return false;
		}
	}
	/**
	 * Reads the ini options, opens a connection, then builds a second Pd42p01_6 and shows that one
	 * as the visible 600x350 window. The new frame loads helpDirectory and gets its own connection
	 * in its constructor.
	 */
	public void main_1(String args[],hr.obradex.mpvp.pd41p01.Pd42p01 prnt) {
		try {
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory=IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory=IniXml.opcije.get("databaseDirectory", "nema");
			pdfDirectory=IniXml.opcije.get("pdfDirectory", "nema");
			acrobatpath=IniXml.opcije.get("acrobatpath", "nema");
			// dateFormat is static, so this value is shared by every instance.
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			// Any connection already held by this instance is closed and replaced by one from
			// IniXml.getConnection, with close errors ignored.
			try { con.close(); } catch (Exception sqle) { }
			con = IniXml.getConnection();
			frame = new Pd42p01_6(args,prnt);
			// This closing listener does nothing; the frame's own constructor already registers
			// one that closes its connection.
			frame.addWindowListener(new WindowAdapter() {    public void windowClosing(WindowEvent e) {    } });
			frame.setSize(600, 350);
			Fun.center(frame);
			frame.setVisible(true);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	} //main_1()

	/**
	 * The instance built here runs the full constructor, including parsing and connecting. Only
	 * the frame that main_1 then creates is sized and made visible.
	 */
	public static void main(String args[],hr.obradex.mpvp.pd41p01.Pd42p01 prnt) {
		try {
			Pd42p01_6 m=new Pd42p01_6(args,prnt);
			m.main_1(args,prnt);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}
}
