/*
 * Shows a parameter form that collects a from/to range of processing numbers and a checkbox, then
 * hands them with the seven start-up arguments to Od20p04_1.main as a twenty-element string array.
 * The static main builds one instance, whose constructor reads the arguments, loads the ini
 * options, opens a JDBC connection and lays out the form. It then calls main_1 on that instance,
 * which reconnects and constructs a second instance, the one actually shown. Both range fields
 * start at the highest brobrad stored in tparmobr for the company, read through GetBroj on the
 * constructor's connection. Closing the shown window closes both connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p04 extends MyJFrame implements ActionListener  {
    public  String w_prghelp  = "Od20p04";
  
    public  String helpDirectory = "" ;
    public  String databaseDirectory = "" ;
    public  String sNameOfPdf ="" ;
    public  String  acrobatpath = "" ;
    public  String  pdfDirectory = "" ;
 
    public  String  dbDriver = "" ;
    public  String  dbUrl = "";
    public  String  dbUser = "";
    public  String  dbPassword = "";
    /**
     * Opened in the constructor and replaced in main_1; stays null if the driver or connection
     * fails, and GetBroj then falls back to 0.
     */
    public  Connection con ;
    public  String naziv_liste = "Pla\u0107a za poduze\u0107e";
  
    public JFrame frame ;
  
    /**
     * Filled from args[0] to args[6] in this order and passed on unchanged in par[0] to par[6];
     * only p_poduzece and p_godina are used for queries and combos here.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "" ;
    public String w_filter = "";
  
    public String werrmsg = "" ;
    
    protected JLabel poruka = new JLabel(" ");
    private JCheckBox b_oj         ;  
    private JFormattedTextField w_brobradod       ;
	private JFormattedTextField w_brobraddo       ;
    
    
    Tparmobr_Combo odCparmobr;
    Tparmobr_Combo doCparmobr;
 
    //------------------------------------------------------------------------
    public Od20p04(String[]  args ) {
    	super.setTitle ("Pla\u0107a za poduze\u0107e");

        // The caller must pass at least seven arguments, or indexing throws
        // ArrayIndexOutOfBoundsException before any window exists.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];


        try {
            // A failed ini load only prints a trace; the reads below then use their N/A default
            // argument.
            IniXml.IniXml(); //ini-file
        } catch (Exception ep) {ep.printStackTrace();}

 
        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
     
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        
        // Any failure here is only printed, so the form is still built with con possibly null.
        try {
   		 // Driver 
           String databaseDriverName = dbDriver;
          
       	 // Instaliranj drivera for database system
           Class.forName(databaseDriverName).newInstance();
           con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           }catch(Exception sqle){sqle.printStackTrace();
    	      System.out.println(sqle.getMessage());}
 
        //------------------------------------------


        DecimalFormat   f_brobrad      = new DecimalFormat("######");

 
        // The pattern "######" formats whole numbers without grouping separators, which matches
        // the six columns set below.
        w_brobradod       = new JFormattedTextField(f_brobrad);
        w_brobraddo       = new JFormattedTextField(f_brobrad);
        
        // Both ends of the range start at the same value, the company's latest processing number;
        // for example a maximum brobrad of 42 makes the default range 42 to 42.
        w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
        w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
        
        b_oj = new JCheckBox();
        
        // Each combo is handed its own number field, the same width 15, and the company and year,
        // so the from and to pickers are set up identically.
        odCparmobr = new Tparmobr_Combo(w_brobradod, 15, p_poduzece, p_godina);
        doCparmobr = new Tparmobr_Combo(w_brobraddo, 15, p_poduzece, p_godina);
     

        JLabel w_brobradodLabel = new JLabel("Od obrade");
        JLabel w_brobraddoLabel = new JLabel("Do obrade");
      
        w_brobradodLabel.setLabelFor(w_brobradod);
        w_brobraddoLabel.setLabelFor(w_brobraddo);
     
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);

       
        w_brobradod.setToolTipText (Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText (Fun.Convert("Broj obrade"));
        b_oj.setToolTipText ("Radnike pokazati po OJ?");
        b_oj.setSelected(true);
        
      
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);


        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomo\u0107");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H); 

      
      

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590, 20));

        // Each rule ties an edge or centre of a named component to the form or to another
        // component; the names must match the ones given to add below.
        String[] constraints = {
               // za start nova linija
            "w_brobradodLabel.top=form.top+20",
            "w_brobradodLabel.left=form.left+20"   ,      
           
            "w_brobradod.top=w_brobradodLabel.top"    ,
            "w_brobradod.left=w_brobradodLabel.right+25",
            "odCparmobr.vcenter=w_brobradod.vcenter"    ,
            "odCparmobr.left=w_brobradod.right+8"    ,
            "odCparmobr.right=form.right-20"    ,
            // za start nova linija
            "w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
            "w_brobraddoLabel.left=form.left+20"   ,      
            
            "w_brobraddo.top=w_brobraddoLabel.top"    ,
            "w_brobraddo.left=w_brobradod.left",
            "doCparmobr.vcenter=w_brobraddoLabel.vcenter"    ,
            "doCparmobr.left=w_brobraddo.right+8"    ,
            "doCparmobr.right=form.right-20"    ,
            // linija
            "por.bottom=wcancel.top-4"    ,
          
            "por.hcenter=form.hcenter" ,   
            "wok.bottom=form.bottom-8"  ,
            "wok.right=form.hcenter-20"        ,

             
            "wcancel.bottom=wok.bottom"        ,
            "wcancel.top=wok.top"        ,
            "wcancel.left=wok.right+4"    ,
          
            "whelp.bottom=wcancel.bottom" ,            
            "whelp.top=wcancel.top" ,            
            "whelp.left=wcancel.right+4"    ,
   
 
        };

        // Debug output of the form layout is switched off.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
 
        // objekti

        textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
        // The string key passed with each component is the name the constraint rules refer to.
        textControlsPane.add("w_brobradod", w_brobradod);
        textControlsPane.add("odCparmobr", odCparmobr);
        
        textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
        textControlsPane.add("w_brobraddo", w_brobraddo);
        textControlsPane.add("doCparmobr", doCparmobr);
         
       
        
        textControlsPane.add("por", por);
 
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
 
        setContentPane(textControlsPane);


        wok.addActionListener(
                        new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                             	// Twenty slots are allocated, all starting as empty strings; only
                             	// indexes 0 to 9 are filled below.
                             	String[] par = {"",  "",  "",  "",  "",  "", "", "", "", "", 
                                                "",  "",  "",  "",  "",  "", "", "", "", "" } ;
                               	 par[0] = p_poduzece;
                         		 par[1] = p_nivo;
                         		 par[2] = p_skladiste;
                         		 par[3] = p_trgovina;
                         		 par[4] = p_godina;
                         		 par[5] = p_status;
                         		 // This value is replaced inside the try with the operator, so the
                         		 // callee always receives p_operater in par[6].
                         		 par[6] = "Od20p04_1";
 
                         		 
                                 try {
                                   par[6] = p_operater  ;
 
                                   // The checkbox is selected by default, so par[7] is "1" unless
                                   // the user clears it.
                                   if(b_oj.isSelected()) {
                                	   par[7]="1";
                                   } else {
                                	   par[7]="0";
                                   }
                                   // getText returns the displayed text, so an edited but not yet
                                   // committed value is still what gets passed.
                                   par[8] = w_brobradod.getText() ;
                                   par[9] = w_brobraddo.getText() ;
                                  
                                   
                                   // Od20p04_1 runs through its main with the array; an exception
                                   // from it is only printed and leaves this form open.
                                   Od20p04_1  myprg = new Od20p04_1()  ;
                                   myprg.main(par);

                                   poruka.setForeground(Color.red); 
                                   poruka.setText(""); 
                                    }
                                    catch(Exception ep) {ep.printStackTrace();}

   
                            } }
                         );

   
        wcancel.addActionListener(
                            new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    }
                             } );


       whelp.addActionListener(
                               new ActionListener() {
                               public void actionPerformed(ActionEvent event) {

                                      String ppp[] = new String[1];
                                      // With helpDirectory "help" this builds "help/Od20p04.pdf",
                                      // which Fun.run receives as its only argument.
                                      ppp[0] =  helpDirectory + "/" + w_prghelp + ".pdf"  ;
                                      try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
                              }});


    } // ++++++++++++++++
//---------------------------------------------------------
    
//-----------------------------------------------------
    private int GetBroj(String  w_poduzece) {

		int res = 0;

		try { // database

			// Returns the highest brobrad for one company as an int, or 0 when the query fails.
			String sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric company code makes parseLong throw, which the catch turns into a
			// result of 0.
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// An aggregate query returns one row, so the value comes from its first column through
			// Fun.myGetInt.
			if (rs.next()) {
				res = Fun.myGetInt(rs, 1);
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // do database
		// Callers get 0 on any exception, including a null connection.
		return res;

	}

    /**
     * Satisfies the ActionListener interface; each button is wired to its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e) {
    
	}
 //------------------------------------  
    public void main_1(String[]  args) {

  
        // Repeats the constructor's argument and option reading, with the same seven-argument
        // requirement.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

 
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);
        
      try {
      	 IniXml.IniXml() ;  //ini-file
      } catch(Exception ep){ep.printStackTrace();}
    

      
      helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
   
 
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // The directory and list name are joined with no separator, so pdfDirectory needs its own
      // trailing slash; "out/" gives "out/Plaća za poduzeće.pdf".
      sNameOfPdf =   pdfDirectory + naziv_liste + ".pdf";

      //------------------------------------------
       

      try {             
 		 // Driver 
        String databaseDriverName = dbDriver;
       
    	 // Instaliranj drivera for database system
        Class.forName(databaseDriverName).newInstance();
        // The connection opened by this instance's constructor is closed before being replaced, so
        // only one connection is held per instance.
        if (con != null) con.close();
        con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch(Exception sqle){sqle.printStackTrace();
  	      System.out.println(sqle.getMessage());}
  
      
        
        // The new frame opens its own connection; the close handler below closes it and this
        // object's.
        frame = new Od20p04(args);
      
	    // Both closes share one try, so if the shown frame's close throws, this object's
	    // connection stays open.
	    frame.addWindowListener(new WindowAdapter() {
	      @Override
	      public void windowClosing(WindowEvent e) {
	    	  try {             
		       	  // The shown frame's own connection and this object's; a null con throws here and
		       	  // only the trace is printed.
		       	  ((Od20p04) frame).con.close();
		       	  con.close();
		        }catch(Exception sqle){sqle.printStackTrace();
		  	      System.out.println(sqle.getMessage());}
		      } });          
	          
	    // The fixed 500 by 200 size is applied after layout setup, and Fun.center is called before
	    // the frame becomes visible.
	    frame.setSize(500,200);
	    Fun.center(frame);
        frame.setVisible(true);
  
    }
 
    public static void main(String[]  args) {
    
         // This first instance is never shown; main_1 runs on it, and it holds the second
         // connection that the close handler releases.
         Od20p04  m = new Od20p04(args);
         m.main_1(args);
    
    }
  //---------------------------------------------------------------
    
}
