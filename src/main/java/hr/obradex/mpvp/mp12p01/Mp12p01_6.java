/*
 * Shows a small form where the user types part of a document-type name, turns it into an SQL
 * condition on nazdok stored in the static Mp12p01.sql_where, asks Mp12p01 to refresh through its
 * static pomrefresh, then disposes itself. The constructor reads its settings from IniXml and
 * opens its own JDBC connection. That connection is closed when OK is pressed or when the window
 * is closed. A help button opens a PDF named after w_prghelp through Fun.run. Callers go through
 * the static main, passing the seven option strings and the parent form.
 */
package hr.obradex.mpvp.mp12p01;

import hr.obradex.util.Fun;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class  Mp12p01_6  extends MyJFrame implements ActionListener  {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Mp12p01_6.pdf.
	 */
	public  String w_prghelp = "Mp12p01_6";
	public  String helpDirectory = "", databaseDirectory  = "";   
	public  String sNameOfPdf = "", acrobatpath = "" , pdfDirectory = "";
	public  String dbDriver   = "", dbUrl = "" , dbUser = "" , dbPassword = "";
	public Connection con;
	
	/**
	 * Context values copied in order from args[0] to args[6]; these defaults hold only until the
	 * constructor overwrites them.
	 */
	public  String p_poduzece  = "0";  
	public  String p_nivo      = "0";  
	public  String p_skladiste = "0";   
	public  String p_trgovina  = "0";  
	public  String p_godina    = "0";  
	public  String p_status    = "0";  
	public  String p_operater  = "";  

	JLabel    poruka ;  
	public String werrmsg = "" ; 

	public JFormattedTextField w_opis  ;  
	
	 
	Mp12p01_6 frame; // da mogu referencirati okvir u actionPerformed
	Mp12p01 parent;
	
	/**
	 * args must have at least seven elements, otherwise the copying below throws
	 * ArrayIndexOutOfBoundsException before any of the window is built. prnt is only stored in
	 * parent.
	 */
	public   Mp12p01_6(String[] args , Mp12p01 prnt)   throws ParseException  {
		super.setTitle("Odaberi vrstu dokumenata za traženje");
		setSize(450,150);
		 
		frame  = this;
		parent = prnt;
		Fun.center(this);
		
		
		p_poduzece = args[0];
		p_nivo =args[1] ;
    	p_skladiste= args[2];
    	p_trgovina= args[3] ;
    	p_godina= args[4] ;
    	p_status= args[5] ;
    	p_operater= args[6] ; 



    	//------------------------------------------------------------------- 
    	try {
    		IniXml.IniXml(); 
    	} catch(Exception ep) {ep.printStackTrace();}


      helpDirectory 	  = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");    
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
     
      // s e s t a v i    c o n e c t i o n 

      try           
      {
          //
          // Load the database driver
          //
    	        String databaseDriverName = dbDriver ;
                // Loads the configured driver class by name before asking DriverManager for a
                // connection; any failure here is only printed, and con then stays null.
                Class.forName(databaseDriverName).newInstance ();
          //
          // Get a connection to the database 
    	  //
      	  con = DriverManager.getConnection( dbUrl , dbUser, dbPassword);
          //
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
      }
		// Slušatelj zatvarnja forme
		addWindowListener(new WindowAdapter()	{
		  // Closing the window closes the connection; if the connection was never opened, the
		  // resulting exception is caught and printed.
		  public void windowClosing(WindowEvent e)	{
				 try          { 
					                                                                              
				   con.close();
				 }
				 catch (Exception sqle) {
				     sqle.printStackTrace();
				     System.out.println(sqle.getMessage()); 
				 } 
			   }
			 }
		 );


    	//--------------------------------------------------------------------------------------
         
         MaskFormatter f_naziv = new MaskFormatter("**************************************************");  
		 
		 // The mask built just above holds fifty '*' characters, so any character is accepted, up
		 // to fifty of them.
		 w_opis = new JFormattedTextField(f_naziv);        
		 
		 // Starts empty, so if the user types nothing the OK handler sees blank text and applies
		 // no filter.
		 w_opis.setValue(new String(""));  // default name
		 
		 JLabel l_opis = new JLabel(Fun.Convert("Vrsta dokumenta"));
		 l_opis.setLabelFor(w_opis);
		 w_opis.setToolTipText(Fun.Convert("Naziv mjesta"));
		 w_opis.setColumns(20);
		 w_opis.requestFocus();
		 //-------------------------------------------------------------------------------
		 // tekst koji se pokazuje stalno na ekranu
		 //-------------------------------------------------------------------------------
		 poruka = new JLabel(" ");
		 poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		 poruka.setForeground(Color.green.darker());

    	 //-------------------------------------------------------------------------------
	     JPanel   textControlsPane = new JPanel();    

//----------------------------
//----------------------------
	     
	    JButton    wok     = new  JButton( "OK" );   
	    JButton    wcancel = new  JButton( Fun.Convert("Clear") );    
	    JButton    whelp   = new  JButton( Fun.Convert("Pomo}") );
	    
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    wok.addActionListener( 
	    	    new ActionListener() {
	    	      public void actionPerformed(ActionEvent e) {

	    	        poruka.setText(" ");
	    	        		
	    	        // Blank input after trimming sets the filter to a single space. Otherwise the
	    	        // text is upper-cased, trimmed and its single quotes doubled before being
	    	        // wrapped in LIKE wildcards, so typing o'br gives " and UPPER(nazdok) like
	    	        // '%O''BR%' ". Trimming also drops the mask's trailing padding.
	    	        if((w_opis.getText().trim()).compareTo("") == 0) {
	    	        	Mp12p01.sql_where   = " " ;
	    	        }
	    	        else {
	    	               // opis dokumenta
	    	        	Mp12p01.sql_where   = " and UPPER(nazdok) like '%" 
    	    	        		                 +w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ";
	    	        }

	    	        // The filter is assigned before pomrefresh runs. Then this window is hidden
	    	        // and disposed and its connection closed, so each form serves one search.
	    	        Mp12p01.pomrefresh();
	    	        frame.setVisible(false);
	    	        frame.dispose(); 
	    	        try {
	    	        	con.close();
	    	        }
	    	        catch (Exception sqle) {
	    	        	sqle.printStackTrace();
	    	        	System.out.println(sqle.getMessage());
	    	        }
	    	              
	    	      }
	    	    }
	    	  );	    
	    
	    //-------------------------------------------------------------------------------
	    
	    wcancel.addActionListener( 
	    	    new ActionListener() {
	    	      public void actionPerformed(ActionEvent e) {
	    	    	  ;
	    	      }
		      }
	    	  );
	    //-------------------------------------------------------------------------------
	   
	    whelp.addActionListener( 
	    	    new ActionListener() {
	    	      public void actionPerformed(ActionEvent A) {

	    	    	  // Builds the single-element command array helpDirectory/Mp12p01_6.pdf that
	    	    	  // is handed to Fun.run; a failure is only printed.
	    	    	  String[] ppp = new String[] {helpDirectory+"/"+w_prghelp+".pdf" };
	    	  	      try           {
	    		           Fun.run(ppp) ; 
	    		  	       } 
	    	  	      catch(Exception e) {       
	    	  		    	  e.printStackTrace();        
	    	  	        }	    	        
	    	    } // end ActionPerformed
	    	  } // end new action listener
	    	);



		 //-------------------------------------------------------------------------------
		 JPanel por = new JPanel();
		 // GridLayout with no arguments gives the message label the whole width of this strip.
		 por.setLayout(new GridLayout());
		 por.add(poruka);
		 por.setPreferredSize(new Dimension(590, 20));
		//-------------------------------------------------------------------------------


		 String[] constraints = new String[] {
			 "l_opis.top=form.top+20" , 
			 "l_opis.left=form.left+60" ,

			 "w_opis.top=l_opis.top" ,
		 	 "w_opis.left=l_opis.right+20" , 
		 	 "w_opis.right=form.right-20" , 
			
			 "por.bottom=wcancel.top-4", 
		 	 "por.hcenter=form.hcenter",

			 "wok.bottom=form.bottom-8" ,  
			 "wok.right=form.hcenter-20" ,

			 "wcancel.bottom=wok.bottom" ,   
			 "wcancel.top=wok.top" , 
			 "wcancel.left=wok.right+4" ,
			 
			 "whelp.bottom=wcancel.bottom" ,   
			 "whelp.top=wcancel.top" , 
			 "whelp.left=wcancel.right+4"
		     };

		//*** Sredite opcije layouta! *****************************
		XmFormLayout mfm=new XmFormLayout(constraints ) ;
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The keys passed to add are the same names the constraint strings use, such as "l_opis"
		// and "wok", so renaming one means renaming the other.
		textControlsPane.add( "l_opis"      	,  l_opis );
		textControlsPane.add( "w_opis"     	,  w_opis   ) ; 
		textControlsPane.add( "por"            ,  por) ; 
		textControlsPane.add( "wcancel"          , wcancel) ; 
		textControlsPane.add( "whelp"      ,  whelp ) ; 

		textControlsPane.add( "wok"        ,   wok ) ; 



		setContentPane(textControlsPane);
		 
	}



  /**
   * Required by ActionListener but empty; the buttons use their own listeners, and this object is
   * registered on none of them.
   */
  public void actionPerformed(ActionEvent e) {

    
  }

  /**
   * Because it takes a second parameter, this is not a JVM entry point. The caller passes the
   * seven option strings and the parent form, and the window is shown immediately.
   */
  public static void  main(String[] args , Mp12p01 prnt) throws ParseException  {
	 Mp12p01_6 fr = new Mp12p01_6( args , prnt);
	 fr.setVisible(true);	  
	  
  }
  

  

}
