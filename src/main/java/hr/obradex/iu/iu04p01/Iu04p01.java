/*
 * Shows a Swing form that collects a range of financing sources and a date range within one year,
 * then passes them, with the caller's context values, to Iu04p01_1 when Ok is pressed. The
 * constructor reads settings through IniXml, opens a JDBC connection into con, copies the seven
 * arguments into the p_ fields, fills default values and places the widgets with XmFormLayout.
 * main builds one instance and calls main_1 on it; main_1 reads the settings and connects again,
 * then builds and shows a second instance. The close listener added there closes the connection of
 * the instance main_1 runs on.
 */
package hr.obradex.iu.iu04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Search;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Iu04p01 extends MyJFrame implements ActionListener   {

	String w_prghelp = "Iu04p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	/**
	 * Built as pdfDirectory + naziv_liste + ".pdf", with no separator inserted between directory
	 * and name.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory= ""; 
	String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    /**
     * Default pattern, replaced by the dateFormat setting and used to format both date fields.
     */
    String dateFormat = "dd/MM/yyyy";

    Connection con; 
    String naziv_liste = "Analitički prikaz utrošenih sredstava po izvorima financiranja";
    JFrame frame;
    
    /**
     * Every p_ value starts as "0" and is replaced from args; p_godina must parse as an integer
     * because the date defaults are computed from it.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";

    public String p_operater = "";
    String w_filter = "";
	String werrmsg = "";

	JFormattedTextField w_izvorod;
	JFormattedTextField w_izvordo;
    
	TizvorFin_Search Cizvorod;
	TizvorFin_Search Cizvordo;
	
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	
	protected JLabel poruka;
    

    public Iu04p01 (String[] args){
  		//  reading Configuration settings
        super.setTitle (naziv_liste);
  	  	// A failure here is only printed, so the code continues; each get call below passes "N/A",
  	  	// or the default pattern, as its second argument.
  	  	try {  IniXml.IniXml(); }
  	  	catch (Exception ep) {  ep.printStackTrace(); }
  		
  		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  		dbUser = IniXml.opcije.get("dbUser", "N/A");
  		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
 	    
        sNameOfPdf = pdfDirectory  + naziv_liste + ".pdf";

        // open DB connection
		try { 
			String databaseDriverName = dbDriver;
            // Loads the configured driver class by name before asking DriverManager for a
            // connection; any failure is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
		}
		catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		}                      
        
       // args must hold at least seven entries, in this order, or an
       // ArrayIndexOutOfBoundsException ends construction here.
       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina =  args[4];
       p_status =  args[5];
       p_operater =  args[6];

       // The "##0" pattern shows whole numbers without grouping separators, so a source code such
       // as 1234 is displayed as 1234.
       DecimalFormat f_izvor   = new DecimalFormat("##0");
       SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

  	   w_datumod = new JFormattedTextField(f_datum);
 	   w_datumdo = new JFormattedTextField(f_datum);
	   w_izvorod   = new JFormattedTextField(f_izvor);
	   w_izvordo   = new JFormattedTextField(f_izvor);
	   
	   w_izvorod.setHorizontalAlignment (JTextField.RIGHT);
	   w_izvordo.setHorizontalAlignment (JTextField.RIGHT);
	   
	   // The default source range runs from 1 to 9999.
	   w_izvorod.setValue(new Integer(1));
	   w_izvordo.setValue(new Integer(9999));

	   GregorianCalendar danas = new GregorianCalendar(); 
	   GregorianCalendar ddo   = new GregorianCalendar();  
	   
	   // For the current year the end date is today; for any other year it is the last day of that
	   // year. A non-numeric p_godina throws NumberFormatException here.
	   if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
		   w_datumdo.setValue(new Date());
	   }
	   else {
		   // Calendar months are zero-based, so 11 is December; the hour and minute stay those of
		   // the moment the calendar was created.
		   ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);
		   ddo.set(GregorianCalendar.MONTH, 11);
		   ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		   
		   Date doset = new Date();
		   doset.setTime(ddo.getTimeInMillis());
		   w_datumdo.setValue(doset);
	   }
	   
	   // Pocetni datum je 1. sijecnja zadane godine
	   GregorianCalendar dod   = new GregorianCalendar();  
	   // Month 0 is January, so the start date is the 1st of January of p_godina, again keeping
	   // the current time of day.
	   dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
	   dod.set(GregorianCalendar.MONTH, 0);
	   dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
	   
	   Date odset = new Date();
	   odset.setTime(dod.getTimeInMillis());
	   
	   w_datumod.setValue(odset);

       Cizvorod = (new TizvorFin_Search(w_izvorod, 15, p_poduzece));
       Cizvordo = (new TizvorFin_Search(w_izvordo, 15, p_poduzece));

       JLabel l_izvorod = new JLabel (Fun.Convert("Od izvora"));
       JLabel l_izvordo = new JLabel (Fun.Convert("Do izvora"));
       JLabel l_datumod = new JLabel ("Od datuma");
       JLabel l_datumdo = new JLabel ("Do datuma");
       
       l_datumod.setLabelFor(w_datumod);
       l_datumdo.setLabelFor(w_datumdo);

       w_izvorod .setToolTipText (Fun.Convert ("Izvor financiranja od kojeg se prikazuju podaci"));
       w_izvordo .setToolTipText (Fun.Convert ("Izvor financiranja do kojeg se prikazuju podaci"));
       w_datumod    .setToolTipText ("Datum od kojega se listaju podaci");
       w_datumdo    .setToolTipText ("Datum do kojega se listaju podaci");

       w_izvorod .setColumns (4);
       w_izvordo .setColumns (4);
       w_datumdo .setColumns (6);
       w_datumod    .setColumns (6);


       // The blank text reserves width for a message shown in red; the Ok handler resets it to
       // empty after a run.
       poruka = new JLabel ("                                    ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       JPanel por = new JPanel();
       por.setLayout (new GridLayout());
       por.add (poruka);
       por.setPreferredSize(new Dimension(590, 20));

       JButton wok     = new JButton ("Ok");
       JButton wcancel = new JButton (Fun.Convert("Clear"));
       JButton whelp = new JButton (Fun.Convert("Pomo}"));

       wok.setMnemonic('O');
       whelp.setMnemonic('H');
       
  	   JPanel textControlsPane = new JPanel();
  	   
       // Each constraint names components by the key they are added under below, so a renamed key
       // must be changed both here and in the matching add call. Offsets are in pixels, for
       // example w_izvorod starts 80 to the right of its label.
       String[] constraints = {
      		 "l_izvorod.top=form.top+20" ,
      		 "l_izvorod.left=form.left+20",
      		 
      		 "w_izvorod.vcenter=l_izvorod.vcenter" ,
      		 "w_izvorod.left=l_izvorod.right+80",
      		 
      		 "Cizvorod.vcenter=l_izvorod.vcenter" ,
      		 "Cizvorod.left=w_izvorod.right+20",
      		 "Cizvorod.right=form.right-20", 
      		 
      		 "l_izvordo.top=l_izvorod.bottom+10" ,
      		 "l_izvordo.left=form.left+20",
      		 
      		 "w_izvordo.vcenter=l_izvordo.vcenter" ,
      		 "w_izvordo.left=l_izvordo.right+80",
      		 
      		 "Cizvordo.vcenter=l_izvordo.vcenter" ,
      		 "Cizvordo.left=w_izvordo.right+20",
      		 "Cizvordo.right=form.right-20", 
      		 
      		 "l_datumod.top=l_izvordo.bottom+20" ,
      		 "l_datumod.left=form.left+60",
      		 
      		 "w_datumod.vcenter=l_datumod.vcenter" ,
      		 "w_datumod.left=l_datumod.right+20",

      		 "l_datumdo.top=l_datumod.top" ,
      		 "l_datumdo.left=w_datumod.right+40",
      		 
      		 "w_datumdo.vcenter=l_datumdo.vcenter" ,
      		 "w_datumdo.left=l_datumdo.right+20",
      		 
      		 "por.bottom=wok.top-4" ,
      		 "por.hcenter=form.hcenter" ,

      		 "wok.bottom=form.bottom-8" ,
      		 "wok.right=form.hcenter-2" ,
      		 
      		 "whelp.bottom=wok.bottom" ,
      		 "whelp.top=wok.top" ,
      		 "whelp.left=form.hcenter+2" 
       };     
  	   
  	   XmFormLayout mfm = new XmFormLayout(constraints);

  	   mfm.setDebug(false);
  	   textControlsPane.setLayout(mfm);
  	   
       textControlsPane.setPreferredSize(new Dimension(300, 300));
  			  	   
  	   
       textControlsPane.add("l_izvorod", l_izvorod);
       textControlsPane.add("w_izvorod", w_izvorod);
       textControlsPane.add("Cizvorod", Cizvorod);

       textControlsPane.add("l_izvordo", l_izvordo);
       textControlsPane.add("w_izvordo", w_izvordo);
       textControlsPane.add("Cizvordo", Cizvordo);
       
       textControlsPane.add("l_datumod", l_datumod);
       textControlsPane.add("w_datumod", w_datumod);
       textControlsPane.add("l_datumdo", l_datumdo);
       textControlsPane.add("w_datumdo", w_datumdo);
       
       textControlsPane.add("por", por);
       textControlsPane.add("whelp", whelp);
       textControlsPane.add("wok", wok);
       
       setContentPane(textControlsPane);

       
       // Builds the argument array for Iu04p01_1 from the stored context values and the four form
       // fields, then runs its main.
       wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {

           // Eighteen slots: 0 to 5 copy the context values, 6 holds the operator, 7 to 10 the
           // form fields, and the rest stay empty strings.
           String[] par = {"","","","","","","","","","","","","","","", "","",""};
           
           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           par[6] = "Iu04p01_1";
           
           try {
        	 par[6]	= p_operater;
        	 // getText returns the text as shown in the field, formatted by the field's pattern,
        	 // not the parsed value.
        	 par[7] = w_izvorod.getText();
        	 par[8] = w_izvordo.getText();
        	 par[9] = w_datumod.getText();
        	 par[10] = w_datumdo.getText();

	         Iu04p01_1 myprg = new Iu04p01_1();
     		 myprg.main(par);
     		 poruka.setForeground(Color.red);
     		 poruka.setText ("");

	      } catch (Exception ep)	{
	    		ep.printStackTrace();
	    		// Any exception from building the arguments or running Iu04p01_1 is printed and
	    		// shown in an error dialog; the form stays open.
	    		Fun.ErrDialog(null,  ep.getLocalizedMessage());
	      }
         }
       }); 
       
       // Filler
       wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
       }); 

       // Help listener
       whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event) {

               // The help file path is helpDirectory, a slash, and the program's help name with a
               // .pdf extension.
               String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"  };        		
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
     * Satisfies ActionListener; the buttons use their own anonymous listeners instead of this
     * method.
     */
    public void actionPerformed(ActionEvent e) {
    }
    
    /**
     * Repeats the argument copy, the settings read and the connection step for this instance, then
     * creates and shows a separate frame.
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
      	  
      	  //  reading Configuration settings
      	  try {  IniXml.IniXml(); }
      	  catch (Exception ep) {  ep.printStackTrace(); }
      		
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	  	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  	dbUser = IniXml.opcije.get("dbUser", "N/A");
	  	dbPassword = IniXml.opcije.get("dbPassword", "N/A");	

	    sNameOfPdf = pdfDirectory  + naziv_liste + ".pdf";

	    try {  
 	    	String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } 
	    catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }  	
      		
        // The new frame runs its own constructor with the same args, so it reads settings and
        // opens its own connection.
        frame = new Iu04p01(args);
        frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
			// Closes the connection of the instance main_1 was called on; if that connection
			// failed, con is null and the resulting exception is caught and printed.
			try  { con.close(); }
			catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			}	
          }
        });
        // A fixed 500 by 200 window, centered on the screen before it is shown.
        frame.setSize(500, 200);
        Fun.center(frame);
        frame.setVisible(true);
    }    

    /**
     * The instance m is never made visible; it only serves as the receiver for main_1, which
     * displays the second instance.
     */
    public static void main(String[] args) {
    	Iu04p01 m = new Iu04p01(args);
    	m.main_1(args);
    }    


	
}
