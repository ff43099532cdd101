/*
 * Shows a Swing form for a date range and an article code, and on "Štampa" hands those values to
 * Ok03p09_2 to produce the report. The constructor copies seven launch arguments into the p_
 * fields and reads settings through IniXml. It then opens the JDBC connection in con, builds the
 * form and wires the buttons. The print listener and ctrl_sifart both run their queries through
 * con, so the connection must exist before any button is pressed. The connection is closed only in
 * windowClosed, after the frame is disposed.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliNOK_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The buttons use their own anonymous listeners, so the class-level actionPerformed below is not
 * attached to any component.
 */
public class Ok03p09_1 extends MyJFrame implements ActionListener {

	/**
	 * Name of the program
	 */
	String w_prghelp = "Ok03p09_1";
	/**
	 * Programs support data (variables)
	 */
	String helpDirectory      = ""; // location of help file

	String databaseDirectory  = ""; // location of db files
	String sNameOfPdf         = ""; 
	String acrobatpath        = ""; // apsolute path to acrobat reader directory
	String pdfDirectory       = "";
	String dbDriver           = "";
	String dbUrl              = "";
	String dbUser             = "";
	String dbPassword         = "";
	String dateFormat         = "";

	Connection con            ;
	JFrame    frame           ;

	/**
	 * These defaults are overwritten from args in the constructor, and p_poduzece and p_godina
	 * also scope both article queries and the partner query.
	 */
	String p_poduzece   = "0";
	String p_nivo       = "0";
	String p_skladiste  = "0";
	String p_trgovina   = "0";
	String p_godina     = "0";
	String p_status     = "0";
	String p_operater   = "";
	String w_filter     = "";

	WindowEvent windowClosingEvent;

	protected JLabel poruka;
	String werrmsg = " ";

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifart;
	
	Tpartner_Combo Csifpart;

	JCheckBox b_godina;

	TartikliNOK_Combo Tsifart;

	/**
	 * Class constructor
	 */
	public Ok03p09_1(String[] args) {
		super.setTitle("Listanje knjige nabave i uporabe reprodukcijskog materijala i opreme");

		frame = this;

		// The constructor needs at least seven arguments: with fewer, args[6] or an earlier index
		// throws ArrayIndexOutOfBoundsException, which main catches and prints.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try 
		{
			// If loading the settings fails, only the stack trace is printed and construction goes
			// on to the lookups below.
			IniXml.IniXml();
		} 
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
		
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		// Both date fields parse and display with this pattern, so par[8] and par[9] reach the
		// report as text in it, dd/MM/yyyy when the key is missing.
		dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// dispose() fires windowClosed, so the connection is closed both when the window is closed
		// and when "Izlaz" disposes the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose() ;
			}
			public void windowClosed(WindowEvent e) {
				try {
					if (con != null) con.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		});

		setSize(550, 250);
		Fun.center(this);

		// **** Konektiranje na bazu **********************************************
		try {
			String databaseDriverName = dbDriver;

			// Loading the driver class registers it, so that DriverManager can resolve dbUrl to
			// it.
			Class.forName(databaseDriverName).newInstance();

			// If the driver or the connection fails, con stays null, and every later query throws
			// a NullPointerException, which the print button's generic catch reports in a dialog.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// definiranje komponenti obrasca
		DecimalFormat f_sifart= new DecimalFormat("#####0");
		// "#####0" shows whole numbers without grouping separators and always at least one digit,
		// so the value 0 shows as "0".
		w_sifart     = new JFormattedTextField(f_sifart);

		w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina     = new JCheckBox();

		// Fills the two date fields with their defaults before they are laid out.
		PostaviDatume(w_datumod,w_datumdo);

		// combo box za SifArt
		Tsifart = new TartikliNOK_Combo(w_sifart,50,p_poduzece,p_godina);

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifart.setLabelFor(w_sifart);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifart.setToolTipText(Fun.Convert("Artikal za kojega listamo karticu"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifart.setColumns(6);
		// The field starts as "0", so pressing "Štampa" before choosing an article passes
		// ctrl_sifart only if article 0 exists for this company and year.
		w_sifart.setValue(new Integer(0));
		b_godina.setSelected(true);

		// The padding spaces give the label a starting width, and the panel below pins the message
		// area to 360 by 20.
		poruka     = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));		

		JButton wstampa  = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		JButton whelp    = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// kreiranje panela
		JPanel textControlsPane = new JPanel();

		// Each name on the left of a constraint must match the name passed to textControlsPane.add
		// below, such as "Tsifart" or "por"; "form" refers to the panel itself.
		String[] constraints = { "l_datumod.top=form.top+40"
				, "l_datumod.left=form.left+40"
				, "w_datumod.vcenter=l_datumod.vcenter"
				, "w_datumod.left=l_datumod.right+8"

				, "l_datumdo.vcenter=l_datumod.vcenter"
				, "l_datumdo.left=form.hcenter+20"
				, "w_datumdo.vcenter=l_datumdo.vcenter"
				, "w_datumdo.left=l_datumdo.right+8"

				, "l_sifart.vcenter=l_datumod.bottom+30"
				, "l_sifart.left=l_datumod.left"
				, "w_sifart.vcenter=l_sifart.vcenter"
				, "w_sifart.left=l_sifart.right+16"
				, "Tsifart.vcenter=l_sifart.vcenter"
				, "Tsifart.left=w_sifart.right+20"


				, "por.bottom=wizlaz.top-4"
				, "por.hcenter=form.hcenter"
				, "wizlaz.bottom=form.bottom-8"
				, "wizlaz.hcenter=form.hcenter"
				, "wstampa.bottom=wizlaz.bottom"
				, "wstampa.top=wizlaz.top"
				, "wstampa.right=wizlaz.left-4"
				, "whelp.bottom=wizlaz.bottom"
				, "whelp.top=wizlaz.top"
				, "whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);


		textControlsPane.add("Tsifart", Tsifart);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);


		// procesiranje događaja na dugmadima
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Thirteen slots go to the report: par[11] is never set and stays empty, and
				// par[12] gets the partner name.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
				
				par[0] = p_poduzece  ;
				par[1] = p_nivo      ;
				par[2] = p_skladiste ;
				par[3] = p_trgovina  ;
				par[4] = p_godina    ;
				par[5] = p_status    ;
				par[6] = "Ok03p09_1"  ;

				try 
				{
					par[7] = p_operater ;
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					// getText returns the text on screen, which may not yet be committed as the
					// field's value.
					par[10] = w_sifart.getText();

					// The article check runs before the partner query, so an unknown code stops
					// here with a red message and no report.
					if (!ctrl_sifart()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Nepostojeća šifra artikla"));
						return;
					}

					// The join keeps only partners listed in TRADNJA for this company, and only
					// the first row's NAZPART1 is used.
					String sql = "SELECT NAZPART1 " +
								 "    FROM TPARTNER T1, TRADNJA T2 " +
								 "WHERE T2.PODUZECE = ? " +
								 "   AND T1.PODUZECE = T2.PODUZECE " +
								 "   AND T1.SIFPART  = T2.SIFPART";

					PreparedStatement stmt  = con.prepareStatement(sql);
					stmt.setString(1, p_poduzece);

					ResultSet rs = stmt.executeQuery();

					// When the join returns no rows, this placeholder is what the report receives
					// as the partner name.
					par[12] ="Nema naziva partnera";
					if (rs.next()) 
					{
						par[12] = Fun.myGetString(rs,"NAZPART1");
					}

					rs.close();
					stmt.close();
					
					// The report runs with the array built above, and the message line is cleared
					// only after that call returns without an exception.
					Ok03p09_2 myprg = new Ok03p09_2();
					
					myprg.main(par);

					poruka.setForeground(Color.red);

					poruka.setText(Fun.Convert("          "));

				} 
				catch(BMException ep) 
				{
					// A BMException shows just its message, while any other exception, including
					// one from a null con, is printed and shown through toString.
					Fun.ErrDialog(frame, ep.getMessage());
				}
				catch(Exception ex) 
				{
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.toString());
				} 

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// After dispose, the window listener closes the connection.
				setVisible(false);           // you can't see me!
				dispose();                   // Destroy the JFrame object				
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {


				String[] ppp = new String[1];
				// The help file is expected as helpDirectory/Ok03p09_1.pdf; with the key missing,
				// the path becomes "N/A/Ok03p09_1.pdf".
				ppp[0]       = helpDirectory + "/" + w_prghelp + ".pdf";

				try 
				{
					// Any failure from Fun.run is only printed, so the user gets no dialog.
					Fun.run(ppp);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}
		});

		setContentPane(textControlsPane);

		setVisible(true);

	} // end of constructor

	public void actionPerformed(ActionEvent e) {
	}

	// provjera da li postoji SIFART u tablici
	private boolean ctrl_sifart() {

		boolean result = false;
		// Empty or blank input counts as a missing article without touching the database.
		if (w_sifart.getText().trim().compareTo("") == 0)
			return false;

		// only a plain integer code may go into the query
		if (!w_sifart.getText().trim().matches("-?\\d+"))
			return false;

		String sqlstr = " SELECT poduzece "
				+ "   FROM TARTIKLI_OK T1"
				+ "   WHERE T1.PODUZECE  = ?"
				+ "    AND T1.GODINA    = ?"
				+ "    AND T1.SIFART    = ?"; 

		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			// The trimmed text is bound as a string, so a value such as " 42 " is queried as "42".
			st.setString(3, w_sifart.getText().trim());
			ResultSet rs = st.executeQuery();

			// One matching row is enough; the selected column itself is never read.
			if (rs.next()) {
				result = true ;
			} else {
				result = false ;
			}
			rs.close();
			st.close();
		}
		catch (SQLException e) {
			 e.printStackTrace();
			 System.out.println(sqlstr);
			 System.out.println(e.getErrorCode());
			 System.out.println(e.getSQLState());
			 System.out.println(sqlstr);
		}
		return result;
	} // ctrl_sifart

	/**
	 * Default date initialization
	 */
	private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) 
	{

		// Both dates start as now: o_do stays today, and o_od is moved to the first of January of
		// the current year.
		Date o_od = new Date();
		Date o_do = new Date();
		GregorianCalendar gc = new GregorianCalendar();

		try 
		{
			gc.setTime(o_od);
			// Day and month are changed but the time of day is kept, so from any day in a year the
			// range runs from that year's 1 January to the current date.
			gc.set(Calendar.DATE,       1);  // first day of month
			gc.set(Calendar.MONTH,      0); // january

			o_od.setTime(gc.getTimeInMillis());
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
	} // PostaviDatume

	/**
	 * 
	 Glavni program
	 */
	public  static void main(String[] args)
	{
		try
		{
			Ok03p09_1 tf = new Ok03p09_1(args);
			// The constructor has already made the frame visible, so this second setVisible only
			// re-shows it, and windowClosingEvent is created but not dispatched here.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);

		}catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	} // main
	
} // end of Ok03p09_1
