/*
 * Shows a Swing window where the user picks a from and a to date, then checks authorization, logs
 * the run and starts the Fu06p55 program for that date range. The constructor must first load
 * settings through IniXml, since the database settings and the date pattern come from
 * IniXml.opcije. It then opens one JDBC connection, which the OK handler uses for logging and the
 * window-close handler closes. The OK handler builds a 12-slot parameter array, passes it to
 * Autorizacija.Autorizacija and, if accepted, logs through Fun.progLog and passes the same array
 * to Fu06p55.main. The help button opens a PDF named after w_prghelp through Fun.run.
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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu06p0461 extends MyJFrame implements  ActionListener
{

	private NumberFormat cijeli_brojevi;	
	/**
	 * Builds the help file path used by the help button: helpDirectory + "/" + "Fu06p0461" +
	 * ".pdf".
	 */
	String w_prghelp       = "Fu06p0461";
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
	 * Opened once in the constructor, used by the OK handler's log call and closed in
	 * windowClosing; stays null if loading the driver or connecting fails.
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
	JDateChooser w_do;
	Fu06p0461     f1;

/**
 * args must hold at least six elements, read by position into p_poduzece through p_status, or the
 * constructor throws ArrayIndexOutOfBoundsException.
 */
public Fu06p0461 (String[] args) 
{
	super.setTitle("Štampa računa po želji od - do datuma");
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
		// A failure here is only printed, so each lookup below falls back to its default: "N/A",
		// or "dd/MM/yyyy" for dateFormat.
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
		// Loading the driver class by name lets older JDBC drivers register with DriverManager
		// before getConnection is called.
		Class.forName(databaseDriverName).newInstance();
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
	w_do   = new JDateChooser (dateFormat, "####/##/##",'_');
	w_od.setDate(new Date());	
	w_do.setDate(new Date());	
	JLabel l_od = new JLabel("Od datuma");
	JLabel l_do = new JLabel("do datuma");
	l_od.setLabelFor(w_od);	
	l_do.setLabelFor(w_do);	
	w_od.setToolTipText("Od datuma"); 
	w_do.setToolTipText("Do datuma"); 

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
				// Slots 0–5 copy the launch context, 6 is the module code, 7 and 8 hold the two
				// dates as dd-MM-yyyy whatever dateFormat the choosers show, 9 is "1", 10 is
				// "datumi" and 11 stays empty.
				String[]  par = { "","","","","","","","","","","","" };
				par[ 0] = p_poduzece; 
				par[ 1] = p_nivo; 
				par[ 2] = p_skladiste; 
				par[ 3] = p_trgovina; 
				par[ 4] = p_godina; 
				par[ 5] = p_status;
				par[ 6] = "Fu06p01";
				par[ 7] = Fun.FormatDate( w_od.getDate(), "dd-MM-yyyy");
				par[ 8] = Fun.FormatDate( w_do.getDate(), "dd-MM-yyyy");
				par[ 9] = "1"; 
				par[10] = "datumi";
				// Only an accepted array leads to the log entry and the report start; otherwise
				// the user gets an error dialog and nothing is launched.
				if ( Autorizacija.Autorizacija ( par ) == true )
				{
					try
					{
					// A SQLException from logging is caught and dropped, so the report still
					// starts when the log write fails.
					Fun.progLog(   con,	p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, 
														p_status, p_operater, 
														"Fu06p0461: Štampa računa ", 
														System.getProperty("user.name") + "@" +  Fun.getIP() +
														"  je štampao/la sa slijedećim parametrima "+
														"od računa " + Fun.FormatDate(w_od.getDate(),"dd-MM-yyyy") +
														" do računa " + Fun.FormatDate(w_do.getDate(),"dd-MM-yyyy")														
														);
					}
					catch (SQLException e1) {}
					// Fu06p55 receives the same array the authorization check accepted.
					Fu06p55.main ( par );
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
				// When helpDirectory is missing from the settings, this path becomes
				// "N/A/Fu06p0461.pdf".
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
			 	  // If the connection was never opened, con is null and the resulting exception is
			 	  // caught and printed here.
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
					"l_do.top=l_od.top",
					"l_do.left=w_od.right+20",
					"w_do.left=l_do.right+20",
					"w_do.right=w_do.left+90",
					"w_do.vcenter=l_od.vcenter",
					"por.bottom=wok.top-4",
					"por.hcenter=form.hcenter",
                    "wok.bottom=form.bottom-8",
                    "wok.right=form.hcenter-20",
					"whelp.bottom=wok.bottom",
					"whelp.top=wok.top",
					"whelp.left=wok.right+10"
					};
	// The component names in the constraint strings match the names given to textControlsPane.add
	// below, so a rename must be made in both places.
	XmFormLayout mfm = new XmFormLayout ( constraints );
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(300,300));
	textControlsPane.add("l_od"     , l_od);
	textControlsPane.add("w_od"    , w_od);
	textControlsPane.add("l_do"     , l_do);
	textControlsPane.add("w_do"    , w_do);
	textControlsPane.add("por"    , por);
	textControlsPane.add("whelp"    , whelp);
	textControlsPane.add("wok" , wok);
	setContentPane(textControlsPane);
}  //   Kraj konstruktora

/**
 * Required by the ActionListener interface; each button uses its own anonymous listener instead.
 */
public void actionPerformed( ActionEvent e )     { }

/**
 * Expects the six positional context arguments that the constructor reads.
 */
public static void main(String[] args)
{
	JFrame frame = new Fu06p0461 (args);
	frame.setVisible(true);
}
			
}
