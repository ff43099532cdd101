/*
 * Shows a small Swing window where the user picks a list code, by typing it into w_siflis or
 * through a Ttippog_Combo bound to that field, and on OK turns it into an extra SQL condition
 * stored in Gk09p01.sql_where before calling Gk09p01.pomrefresh. main must run first: it copies
 * seven command-line arguments into the static p_ fields, reads paths and database settings
 * through IniXml, opens the shared JDBC connection and only then builds the frame. The static
 * frame field links main to the OK handler, which hides and disposes it, and closing the window
 * closes the connection.
 */
package hr.obradex.gk.gk09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttippog_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk09p01_4 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help file; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Gk09p01_4";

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
	 * Shared connection opened in main before the frame exists; it stays null if loading the
	 * driver or connecting fails, and it is closed from the window-closing listener.
	 */
	public static Connection con;

	/**
	 * These defaults hold until main overwrites them from args[0]..args[6]; p_poduzece must hold
	 * an integer by the time the constructor runs, because it is parsed for the combo.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	public String werrmsg = "";
	JLabel poruka;

	public JFormattedTextField w_siflis;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_nazred;
	public JFormattedTextField w_formula;
	public JFormattedTextField w_dugpot;

	/**
	 * Set by main to the one window it creates; the OK handler hides and disposes whatever this
	 * points to.
	 */
	static JFrame frame;

	static int w_konto8 = 0;

	public Ttippog_Combo Ctippog; 

	public Gk09p01_4() throws ParseException {

		super.setTitle("Izbor liste za prikaz formula");
		setSize(450, 150);
		Fun.center(this);

		// Grouping is switched off so a value like 1234 formats as "1234", with no separator.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Every '*' in the mask accepts any character, so the mask length caps the text length of
		// the name and formula fields.
		MaskFormatter f_naziv = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

		// "###0" shows whole numbers with at least one digit, so 0 renders as "0" rather than
		// empty.
		DecimalFormat f_sifra = new DecimalFormat("###0");

		DecimalFormat f_dugpot = new DecimalFormat("0"); 
		
		w_siflis = new JFormattedTextField(f_sifra);
		w_redbr = new JFormattedTextField(f_sifra);
		w_nazred = new JFormattedTextField(f_naziv);
		w_formula = new JFormattedTextField(f_naziv);
		w_dugpot = new JFormattedTextField(f_dugpot);

		// These starting values make getValue return a Number or String even before the user edits
		// anything.
		w_siflis.setValue(new Integer(0));
		w_redbr.setValue(new Integer(0));
		w_nazred.setValue(new String(""));
		w_formula.setValue(new String(""));
		w_dugpot.setValue(new Integer(0));
		
		// The combo is handed w_siflis, so a choice in the combo and a typed code end up in the
		// same field; Integer.parseInt throws if p_poduzece is not numeric.
		Ttippog_Combo Ctippog = new Ttippog_Combo(w_siflis,15,Integer.parseInt(p_poduzece));

		JLabel l_siflis = new JLabel(Fun.Convert("Šifra "));
		JLabel l_redbr = new JLabel(Fun.Convert("Red.br. "));
		JLabel l_nazred = new JLabel(Fun.Convert("Naziv reda "));
		JLabel l_formula = new JLabel(Fun.Convert("Formula "));
		JLabel l_dugpot = new JLabel(Fun.Convert("Dug/Pot "));
		
		l_siflis.setLabelFor(w_siflis);
		l_redbr.setLabelFor(w_redbr);
		l_nazred.setLabelFor(w_nazred);
		l_formula.setLabelFor(w_formula);
		l_dugpot.setLabelFor(w_dugpot);
		
		w_siflis.setToolTipText(Fun.Convert("Šifra liste"));
		w_redbr.setToolTipText(Fun.Convert("Redni broj"));
		w_nazred.setToolTipText(Fun.Convert("Naziv reda"));
		w_formula.setToolTipText(Fun.Convert("Formula"));
		w_dugpot.setToolTipText(Fun.Convert("Dugovna ili potražena strana (1/2)"));
		
		w_siflis.setColumns(2);
		w_redbr.setColumns(2);
		w_nazred.setColumns(20);
		w_formula.setColumns(20);
		w_dugpot.setColumns(1);
		
		w_siflis.requestFocus();

		poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {    // wok 
				poruka.setText(" ");				
				try {
					// Pushes the typed text into the field's value; a parse failure is ignored,
					// leaving the last committed value in place.
					w_siflis.commitEdit();
				} catch (ParseException pe) {
				}
				Object v_siflis = w_siflis.getValue();
				// Anything that is not a Number, such as a null value, counts as 0, which means no
				// filter.
				long siflis = (v_siflis instanceof Number) ? ((Number) v_siflis).longValue() : 0;
				// Example: code 12 gives " and t1.siflis  = 12", while code 0 gives a single
				// space, so the caller's query stays unfiltered.
				if (siflis == 0)
					Gk09p01.sql_where = " ";
				else
					Gk09p01.sql_where = " and t1.siflis  = " + siflis;
				// Must come after the assignment above, because the refresh reads
				// Gk09p01.sql_where.
				Gk09p01.pomrefresh();
				frame.setVisible(false);
				frame.dispose();
			}
		});

		wcancel.addActionListener(new ActionListener() { // wcancel
					public void actionPerformed(ActionEvent e) {
					}
				});

		whelp.addActionListener(new java.awt.event.ActionListener() {  // whelp
					public void actionPerformed(ActionEvent A) {
						// With helpDirectory "/h" the path is "/h/Gk09p01_4.pdf"; a missing
						// setting leaves "N/A" at the start of the path.
						String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
						
						try {
							Fun.run(ppp);
							
						} catch (Exception e) {
							e.printStackTrace();	
						}
					}
				});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

        // Each name on the left must match a name passed to textControlsPane.add below; OK sits
        // just left of the centre line, Clear and help follow it to the right, and the message row
        // sits 4 pixels above the buttons.
        String constraints[] = {
                "l_siflis.top=form.top+20",
                "l_siflis.left=form.left+60",  
                "w_siflis.top=l_siflis.top",
                "w_siflis.left=l_siflis.right+20",
                "Ctippog.top=l_siflis.top",
                "Ctippog.left=w_siflis.right+20",
                 "por.bottom=wcancel.top-4",
                 "por.hcenter=form.hcenter",
                 "wok.bottom=form.bottom-8",
                 "wok.right=form.hcenter-20",
                 "wcancel.bottom=wok.bottom",
                 "wcancel.top=wok.top",
                 "wcancel.left=wok.right+4",
                 "whelp.bottom=wcancel.bottom",
                 "whelp.top=wcancel.top",
                 "whelp.left=wcancel.right+4",
        };
        
        XmFormLayout   mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        
        textControlsPane.add("l_siflis", l_siflis);
        textControlsPane.add("w_siflis", w_siflis);
        textControlsPane.add("Ctippog", Ctippog);
		
		textControlsPane.add("por", por);
		
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	
	}
	
	public static void main(String[] args) throws ParseException {

		// At least seven arguments are required; fewer throws ArrayIndexOutOfBoundsException
		// before any window appears.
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
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// "N/A" is stored for any key the settings do not contain.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		// A failure here is only printed, so the window still opens with con null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Gk09p01_4();

		// If connecting failed, con is null and the close call throws; the catch prints the error
		// and the window closes anyway.
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	}
};
