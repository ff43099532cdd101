/*
 * Shows a window that reads and rewrites one date per company, the cutoff up to which work orders
 * are invoiced, stored in table tmaxdatern. The constructor loads settings through IniXml, opens a
 * JDBC connection and then calls citaj_datum, so the connection must exist before the chooser is
 * preloaded with the stored date. The OK handler fills a parameter array, checks it with
 * Autorizacija.Autorizacija, logs the new date through Fun.progLog and calls upisi_datum.
 * upisi_datum replaces the company's row with a delete and an insert inside one transaction. The
 * connection is shared by these steps and closed when the window closes.
 */
package hr.obradex.fu.fu06p01;

import com.toedter.calendar.JDateChooser;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu06p0462 extends MyJFrame implements  ActionListener
{

	private NumberFormat cijeli_brojevi;	
	/**
	 * Used to build the help file path: helpDirectory + "/" + "Fu06p0462" + ".pdf".
	 */
	String w_prghelp       = "Fu06p0462";
	String helpDirectory   = "";
	String databaseDirectory = "";
	String sNameOfPdf      = "";
	String acrobatpath     = "";
	String pdfDirectory    = "";
	String dbDriver        = "";
	String dbUrl           = "";
	String dbUser          = "";
	String dbPassword      = "";
	/**
	 * Used during construction by citaj_datum, later by the OK handler for logging and
	 * upisi_datum, and closed in windowClosing; stays null if connecting fails.
	 */
	Connection          con;
	String dateFormat      ="";
	// parametri
	String p_poduzece   = "0";
	String p_nivo       = "0";
	String p_skladiste  = "0";
	String p_trgovina   = "0";
	String p_godina     = "0";
	String p_status     = "0";
	String p_operater   = "";
	int    p_sifpart    = 0;
	JLabel  poruka;
	String werrmsg	    = "";
	JButton wok;
	JDateChooser w_od;
	Fu06p0462     f1;

/**
 * args must hold at least six elements, read by position into the context fields, or the
 * constructor throws ArrayIndexOutOfBoundsException.
 */
public Fu06p0462 (String[] args) 
{
	super.setTitle("Unos maksimalnog datuma za radne naloge");
	f1 = this;
	setSize(450,300);
	Fun.center(this);
	
	//   Parametri programa
	//   ==================
	p_poduzece   = args[0];
	p_nivo       = args[1];
	p_skladiste  = args[2];
	p_trgovina   = args[3];
	p_godina     = args[4];
	p_status     = args[5];
	
	
	//   INI parametri
	//   =============
	try 
	{
		// A failure is only printed, and the lookups below then return their defaults.
		IniXml.IniXml();
	} catch (Exception ep) {            
		ep.printStackTrace();
	}
	helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

	dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	dbUser            = IniXml.opcije.get("dbUser","N/A");
	dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	

	//  Ostvari konekciju za bazu
	//   =========================
	try
	{
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		// Must succeed before citaj_datum runs further down, because that method queries this
		// connection.
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	}
	catch (Exception sqle)
	{ 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	//   Definicija brojeva za ispi
	//   ==========================
	cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);
	DecimalFormat fiznos = new DecimalFormat("#####0.00");
	fiznos.setGroupingUsed(true);
  
 	// Definicija TEXT polja na formi
	// ==============================
	w_od   = new JDateChooser (dateFormat, "####/##/##",'_');
	GregorianCalendar dto = new GregorianCalendar(2014,2,1);
	Date pom = null;
	try {
		// If the read fails or finds no row, pom stays null and null is what the chooser receives.
		pom = citaj_datum();
	} catch (Exception e2) {
		e2.printStackTrace();			
	}
	w_od.setDate(pom);	
	JLabel l_od = new JLabel("Fakturirati radne naloge uključivo sa datumom");
	l_od.setLabelFor(w_od);	
	w_od.setToolTipText("Od datuma"); 

	//    Poruka
	//    ======
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.green.darker());
	
  	//    Final panel
	//    ===========
	JPanel textControlsPane = new JPanel();
	
 	// Definicija Gumbi
	// ================
	wok     = new JButton("OK");
	JButton whelp  = new JButton(Fun.Convert  ("Pomo}"));
	wok.setMnemonic('O');
	whelp.setMnemonic('H');
	
	
	//   Akcije za gumb OK
	//   =================
	wok.addActionListener(new ActionListener() 
	{
			public void actionPerformed (ActionEvent e) 
			{
				poruka.setText(" ");
				// Only slots 0–7 are filled here; slots 8–11 keep empty strings.
				String[]  par = { "","","","","","","","","","","","" };
				par[ 0] = p_poduzece; 
				par[ 1] = p_nivo; 
				par[ 2] = p_skladiste; 
				par[ 3] = p_trgovina; 
				par[ 4] = p_godina; 
				par[ 5] = p_status;
				par[ 6] = "Fu06p01";
				par[ 7] = Fun.FormatDate( w_od.getDate(), "dd-MM-yyyy");
				if ( Autorizacija.Autorizacija ( par ) == true )
				{
					try
					{
					// Logging, writing and the success message share one try block, so a logging
					// failure skips upisi_datum, and any failure is only printed while poruka
					// stays blank.
					Fun.progLog(   con,	p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, 
														p_status, p_operater, 
														"Fu06p0462: Maximalni datum ", 
														System.getProperty("user.name") + "@" +  Fun.getIP() +
														"  je upisao/la slijedeći datum "+
														Fun.FormatDate(w_od.getDate(),"dd-MM-yyyy")
														);
					// Writes the chooser's current date, the same value that was just logged.
					upisi_datum();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert  ("Podaci promijenjeni" ));
					}
					catch (Exception e1) 
					{
						e1.printStackTrace();
					}
					}
				else
				{
					Fun.ErrDialog(f1,"Niste autorizirani");
				}
			}
	} );
	
	//    Akcije za gumb HELP
	//    ===================
	whelp.addActionListener(new ActionListener() 
	{
			public void actionPerformed (ActionEvent A) 
			{
				String[] ppp = { helpDirectory + "/"+  w_prghelp + ".pdf" };
				try 
				{
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}                    
			}
	} );
	
	//    Akcije za izlaz
	//    ===============
	f1.addWindowListener ( new WindowAdapter() {
			public void windowClosing( WindowEvent e )
			{
			   try
			   {
			 	  con.close();
			   }
			   catch (Exception sqle)
			   {
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());    	  
			   }
			  }
			  } );

	// DEFINICIJA PANELA
	// =================
	JPanel por = new JPanel();   //   Poruka
	por.setLayout(new GridLayout());
	por.add(poruka);	
	por.setPreferredSize(new Dimension(590,20));		

	//   2. ETAPA: SLAGANJE PANELA: KORISTIMO FORM LAYOUT
	//   ================================================
	String[] constraints =	{
					"l_od.top=form.top+50",
					"l_od.left=form.left+60",
					"w_od.left=l_od.right+20",
					"w_od.right=w_od.left+90",
					"w_od.vcenter=l_od.vcenter",
					"por.bottom=wok.top-4",
					"por.hcenter=form.hcenter",
                   "wok.bottom=form.bottom-8",
	               "wok.right=form.hcenter-20",
					"whelp.bottom=wok.bottom",
					"whelp.top=wok.top",
					"whelp.left=wok.right+10"
					};
	XmFormLayout mfm = new XmFormLayout ( constraints );
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(300,300));
	textControlsPane.add("l_od"    , l_od);
	textControlsPane.add("w_od"    , w_od);
	textControlsPane.add("por"    , por);
	textControlsPane.add("whelp"    , whelp);
	textControlsPane.add("wok" , wok);
	setContentPane(textControlsPane);
}  //   Kraj konstruktora

public void actionPerformed( ActionEvent e )     { }

/**
 * Selects datum for p_poduzece and reads only the first row. Returns null when no row exists. Any
 * error is printed and rethrown as a new Exception whose text includes the original message.
 */
private Date citaj_datum() throws Exception
{
	String  sql  = "";
	ResultSet rs;
	PreparedStatement st;
	Date datum = null;
	try
	{   
		sql = "select datum "+
		         "        from tmaxdatern "+
		         "    where poduzece  = ?";
    
		st = con.prepareStatement(sql);
		st.setString(1, p_poduzece);
		rs = st.executeQuery();
		if ( rs.next() )
		{
			// Column 1 is the only selected column, datum.
			datum     = Fun.myGetDate(rs,1);
		}
		rs.close();
		st.close();	
		return datum;
	}
	catch (Exception sqle)
	{ 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());    	  
		throw new Exception(Fun.Convert  ("Gre{ka kod ~itanja tmaxdatern! \n "+sqle.getMessage()));
	}
}	/*    Kraj citaj_datum             */


/**
 * Replaces the company's row by deleting it and inserting (company, date). The insert gives no
 * column list, so it relies on tmaxdatern having exactly these two columns in this order.
 */
private void upisi_datum() throws Exception
{
	String  sql  = "";
	PreparedStatement st;
	// The current mode is saved so the finally block can restore it; this matters because the same
	// connection is later used by other calls such as progLog.
	boolean autoCommit = con.getAutoCommit();
	try
	{   
		// The delete and insert run in one transaction; a failed insert rolls back the delete.
		con.setAutoCommit(false);
		sql = " delete from tmaxdatern "+
		      " where poduzece = ?";
		st = con.prepareStatement(sql);
		st.setString(1, p_poduzece);
		st.executeUpdate ();
		st.close();
		sql = " insert into tmaxdatern values(?,?)";
		st = con.prepareStatement(sql);
		st.setString(1, p_poduzece);
		// The date goes in as text in yyyy-MM-dd form, unlike the dd-MM-yyyy form used in the
		// parameter array and the log.
		st.setString(2, Fun.FormatDate(w_od.getDate(),"yyyy-MM-dd"));
		st.executeUpdate ();
		st.close();	
		con.commit();
	}
	catch (Exception sqle)
	{ 
		// A failed rollback is only printed, and the original error is still rethrown below.
		try
		{
			con.rollback();
		}
		catch (Exception re)
		{
			re.printStackTrace();
		}
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());    	  
		throw new Exception(Fun.Convert  ("Gre{ka kod pisanja tmaxdatern! \n "+sqle.getMessage()));
	}
	finally
	{
		// Runs on success and on failure, so the shared connection returns to its earlier commit
		// mode.
		con.setAutoCommit(autoCommit);
	}
}	

/**
 * Expects the six positional context arguments read by the constructor.
 */
public static void main(String[] args)
{
	JFrame frame = new Fu06p0462 (args);
	frame.setVisible(true);
}
			
}
