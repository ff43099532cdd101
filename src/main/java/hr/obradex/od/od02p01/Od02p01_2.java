/*
 * Opens a small Swing window for changing the name and county of one existing tzap record, whose
 * key arrives as the eighth command-line argument. main copies the first seven arguments into
 * static fields, loads settings through IniXml and opens the shared static JDBC connection before
 * building the frame, because the constructor reads the record through that connection. Pressing
 * OK runs ctrl_dok and, only if it passes, ins_dok, which writes the row back. The status label
 * poruka reports each outcome, and closing the window closes the connection.
 */
package hr.obradex.od.od02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame that edits a single tzap row; the static fields below hold the settings and the connection
 * shared by main, the constructor and the button handlers.
 */
public class Od02p01_2  extends MyJFrame 	implements ActionListener 
{ 
	     /**
	      * Integer formatter whose grouping is switched off in the constructor, so 12345 would
	      * print as 12345 rather than with a separator.
	      */
	     private NumberFormat cijeli_brojevi ; 
	     public static String w_prghelp         		= "Od02p01_2"   ;  
	     /**
	      * Filled from IniXml in main; any key that is not found is left as N/A.
	      */
	     public static String helpDirectory     		= ""    ;  
	     public static String databaseDirectory 		= ""    ;  
	     public static String sNameOfPdf        		= ""    ;  
	     public static String acrobatpath       		= ""    ;  
	     public static String pdfDirectory      		= ""    ;  
	     public static String dbDriver          		= ""    ;  
	     public static String dbUrl             		= ""    ;  
	     public static String dbUser            		= ""    ;  
	     public static String dbPassword        		= ""    ;
		 /**
		  * Opened once in main before the frame exists; if opening fails it stays null, and each
		  * query below then throws inside its own try block.
		  */
		 public static 	Connection con  							   ; 
	     /**
	      * Overwritten in main with command-line arguments 0 to 6, in this order.
	      */
	     public static String w_poduzece 	    		= "0"    ;  
	     public static String w_nivo     	    		= "0"    ;  
	     public static String w_skladiste     			= "0"    ;  
	     public static String w_trgovina     			= "0"    ;  
	     public static String w_godina          		= "0"    ;  
	     public static String w_status          		= "0"    ;  
		 public static String w_operater 	    		= ""	 ;  
		 /**
		  * Status line under the form: red for errors, a darker green after a successful update.
		  */
		 protected JLabel 						  poruka ;
	     public String werrmsg    			    		= ""; 



    /**
     * Record key, shown read-only; its text is also what the SELECT and the UPDATE use to find the
     * row.
     */
    public  JFormattedTextField w_sifzap ;  
    public  JFormattedTextField w_nazzap ;  
    public  JFormattedTextField w_zupan ;  

  	/** ****************************************************************************************************** */
     public Od02p01_2(String[] args) throws ParseException
  	/** ****************************************************************************************************** */
    {  
	     // Builds the form, loads the record whose key is args[7], then wires the buttons; main
	     // must have tried to set con before this runs.
	     super.setTitle("Mijenjanje poslovnica FINE");
	     setSize(600,200);  
         Fun.center(this);

		 cijeli_brojevi = NumberFormat.getIntegerInstance() ; 
		 cijeli_brojevi.setGroupingUsed(false); 
	    String sql           ;
		Statement stmt_read = null ;
		

		// create the formatters for the fields
		DecimalFormat     f_zupan     = new DecimalFormat ("0");
		// Both numeric fields show plain integers with no grouping; "####0" always prints at least
		// one digit, so 0 shows as 0 and 42 as 42.
		DecimalFormat     f_sifra     = new DecimalFormat ("####0");
 		// Fifteen '*' positions, each accepting any character, so the name holds at most fifteen
 		// characters.
 		MaskFormatter    f_nazzap     = new MaskFormatter ("***************");

        // create a textfield with this formatter
        w_sifzap   = new JFormattedTextField (f_sifra);
        w_nazzap   = new JFormattedTextField (f_nazzap);
        w_zupan    = new JFormattedTextField (f_zupan);

		w_sifzap.setValue(new Integer(0));
		w_nazzap.setValue(new String(""));
		w_zupan.setValue (new Integer(0));

		// County picker bound to w_zupan; it is placed in column 2 beside that field.
		Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_zupan,25);

    	// k r e i r a    l a b e l e  
        JLabel l_sifzap  = new JLabel(Fun.Convert("[ifra poslovnice FINE : "));
        JLabel l_nazzap  = new JLabel(Fun.Convert("Naziv poslovnice : "));
        JLabel l_zupan   = new JLabel(Fun.Convert("Županija : "));
        l_sifzap.setLabelFor(w_sifzap );
        l_nazzap.setLabelFor(w_nazzap );
        l_zupan. setLabelFor(w_zupan );
        
        w_sifzap.setToolTipText(Fun.Convert("[ifra poslovnice FINE"));
        w_nazzap.setToolTipText(Fun.Convert("Naziv poslovnice"));
        w_zupan .setToolTipText(Fun.Convert("Županija"));

		// A value such as "00042" parses to 42 and the field then shows "42", the text spliced
		// into the SELECT below. A missing or non-numeric eighth argument throws here, aborts
		// construction and lands in main's catch.
		w_sifzap.setValue(new Integer(Integer.parseInt(args[7])));

        poruka = new JLabel  (" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		      try {
					// Only the first matching row is read; if none matches, the fields keep their
					// defaults and poruka shows the not-found message. Any exception, including
					// one from a null con, is printed and the form still opens.
					sql =  "select * from tzap where      sifzap= "+ w_sifzap.getText() ;
					stmt_read  = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);
                    if       ( rs.next())   
					{ 
							w_nazzap.setValue(new String(rs.getString ( "nazzap")));
							w_zupan .setValue(new Integer(rs.getInt    ( "zupan" )));
					}
					else
					{ 
                           poruka.setForeground(Color.red);
						   poruka.setText(Fun.Convert("Poslovnica misteriozno nestala :)) "));
					}
				   rs.close    ();
				   stmt_read.close();
		      }    
              catch (Exception sqle) 
              { 
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
			  }
        // The key cannot be typed over, so the UPDATE targets the row loaded above.
        w_sifzap.setEditable(false);

        w_sifzap.setColumns(4);
        w_nazzap.setColumns(20);
        w_zupan .setColumns(4 );


        // Whenever the read-only key field gains focus, focus moves on to the name field, so the
        // requestFocus calls on w_sifzap in clear_data and ctrl_dok end up on w_nazzap.
        w_sifzap.addFocusListener(
	       new FocusAdapter()
	       {
		      public void focusGained (FocusEvent e) 
              {
		              w_nazzap.requestFocus();
		      }
	       } );
        

    	// k r e i r a j    p a n e l e  
        JPanel  textControlsPane   = new JPanel();
		  GridBagLayout gridbag    = new GridBagLayout();
		  GridBagConstraints c     = new GridBagConstraints();
		  textControlsPane.setLayout(gridbag);
		  // Labels go in column 0 aligned right, fields in column 1 aligned left, and the county
		  // picker in column 2 of the county row; every cell gets 10 pixels of space below.
		  c.anchor = GridBagConstraints.EAST;
		  c.insets.bottom = 10;
		  c.fill = GridBagConstraints.NONE;
		  c.weightx = 0.0;
		  c.weighty = 0.0;
		
		  c.gridx = 0;
		  c.gridy = 0;
		  c.gridwidth  = 1; 
		  c.gridheight = 1  ;
		  gridbag.setConstraints(l_sifzap, c);
		  textControlsPane.add(l_sifzap);

		  c.gridx = 0  ;
		  c.gridy = 1  ;
		  c.gridwidth  = 1 ; 
		  c.gridheight = 1 ;
		  gridbag.setConstraints(l_nazzap, c);
		  textControlsPane.add(l_nazzap);

		  c.gridx = 0	;
		  c.gridy = 2   ;
		  c.gridwidth  = 1  ;
		  c.gridheight = 1  ;
		  gridbag.setConstraints(l_zupan, c);
		  textControlsPane.add(l_zupan);

		  c.anchor = GridBagConstraints.WEST;
		  c.gridx = 1	;
		  c.gridy = 0   ;
		  c.gridwidth  = 1  ;
		  c.gridheight = 1  ;
		  gridbag.setConstraints(w_sifzap,c);
		  textControlsPane.add(w_sifzap );
		
		  c.gridx = 1   ;
		  c.gridy = 1   ;
		  c.gridwidth  = 1   ;
		  c.gridheight = 1   ;
		  gridbag.setConstraints(w_nazzap ,c);
		  textControlsPane.add(w_nazzap);
		
		  c.gridx = 1    ;
		  c.gridy = 2    ;
		  c.gridwidth  = 1    ;
		  c.gridheight = 1    ;
		  gridbag.setConstraints(w_zupan , c);
		  textControlsPane.add(w_zupan);
		
		  c.gridx = 2;
		  c.gridy = 2;
		  c.gridwidth  = 1;
		  c.gridheight = 1;
		  gridbag.setConstraints(Csifzup , c);
		  textControlsPane.add(Csifzup);
		
		  // The message spans every column at row 14; rows 3 to 13 hold nothing and take no space,
		  // so it sits directly under the county row.
		  c.gridwidth        = GridBagConstraints.REMAINDER;
		  c.anchor  = GridBagConstraints.CENTER;
		  c.gridx = 0    ;
		  c.gridy = 14   ;
		  gridbag.setConstraints(poruka, c);
		  textControlsPane.add(poruka);

		  textControlsPane.setBorder(BorderFactory.createCompoundBorder
									  (BorderFactory.createTitledBorder(""),
									   BorderFactory.createEmptyBorder(5,5,5,5)));
		
		// k r e i r a    l i j e v i   p a n e l       
		 JPanel leftPane = new JPanel(); 
		 BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
		 leftPane.setLayout(leftBox);
		 leftPane.add(textControlsPane);

		 JPanel p = new JPanel();
		 JButton wok      = new JButton("OK");
		 JButton wcancel  = new JButton(Fun.Convert("Clear"));
		 JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		 wok.setMnemonic    ('O');
		 wcancel.setMnemonic('C');
		 whelp.setMnemonic  ('H');

		 wok.addActionListener    (
		    new ActionListener       () {
			 public void actionPerformed(ActionEvent e)   { 
				   // Clears the text but not the color, so validation messages that set no color
				   // appear in whatever color the previous message used.
				   poruka.setText(" ");
				   if ( ctrl_dok () ) 
				   {
					  // The parent list is refreshed only when the update succeeded.
					  if ( ins_dok  () ) 
					  Od02p01.pomrefresh(); 
				   }
		       }	}    			        );

		 wcancel.addActionListener(
		    new ActionListener       () {
			 public void actionPerformed(ActionEvent e)    {	 clear_data ();    }
		       }	) ;

		 whelp.addActionListener(
		    new ActionListener       () {
			 public void actionPerformed(ActionEvent event)  
			 {
				// With helpDirectory "/help" the path becomes "/help/Od02p01_2.pdf"; if the
				// setting was missing it begins with N/A. Errors from Fun.run are only printed.
				String[] ppp = { ( helpDirectory + "/" + w_prghelp  + ".pdf")    };
				try { Fun.run(ppp);                                                }
				catch(Exception e){e.printStackTrace();                            }
		       }	}     						          );

		 p.add(wok);
		 p.add(wcancel);
		 p.add(whelp);

		 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS );
		 p.setLayout(leftBox1 );

       // kreiraj    content pane
	   JPanel contentPane               = new JPanel();
       // Stacks the form above the button row.
       BoxLayout box                    = new BoxLayout(contentPane , BoxLayout.Y_AXIS);  
       contentPane.setLayout(box);
       contentPane.add(leftPane )                                  ;
       contentPane.add(p);
       setContentPane (contentPane);

      } //  kraj konstruktora  Od02p01_2  
// ============================   end of constructor ========================================


		  public  void actionPerformed(ActionEvent e)  { }

// **************************************************************************************************************
private boolean clear_data  ()
// **************************************************************************************************************
{  
     // Restores the starting values, including key 0; ctrl_dok refuses a key of 0, so OK reports
     // that message while the key stays 0.
     w_sifzap.setValue(new Integer(0));
     w_nazzap.setValue(new String(""));
     w_zupan .setValue(new Integer(0));
	 w_sifzap.requestFocus();

     return true;
}



// ************************************************************************************************ 
 private boolean ctrl_dok() 
// ************************************************************************************************ 

{  
      // Checks run in order and stop at the first failure, which sets focus and a message and
      // returns false: empty key, key exactly "0", key longer than five characters, then a county
      // that must exist in tzupanije. It returns true only when the county query finds a row.
      ResultSet        rs  ;
	  String       sql     ;
	  PreparedStatement stmt_read; 

      // provjeri sifru poslovnice

      if ( w_sifzap.getText().trim().length() == 0 )
	  {
		  w_sifzap.requestFocus();
          poruka.setText(Fun.Convert("Unos {ifre poslovnice je obavezan."));
		  return false;
	  }
      else if ( w_sifzap.getText().trim().compareTo("0") == 0)
	  {
		  w_sifzap.requestFocus();
          poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
		  return false;
	  }
      else if ( w_sifzap.getText().trim().length() > 5)
	  {
		  // Example: "123456" has six characters and is rejected, while "99999" passes.
		  w_sifzap.requestFocus();
          poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 5 znamenki"));
		  return false;
	  }
	  else 
	  {
		  try {
			    sql =  " select * from tzupanije where        sifzup  = ?";
			    stmt_read   = con.prepareStatement(sql);
			    // Empty or non-numeric county text makes parseInt throw; the catch below then
			    // returns false without setting a message, leaving the blank text set by the OK
			    // handler.
			    stmt_read.setInt(1, Integer.parseInt(w_zupan.getText().trim()));
			    rs = stmt_read.executeQuery();
                 if  ( ! rs.next())   
				 { 
				           poruka.setForeground(Color.red);
						   poruka.setText("Županija ne postoji");
				           w_zupan.requestFocus();
				           // Closing the statement on both paths also closes its result set.
				           stmt_read.close();
				           return false;
				 }
				 stmt_read.close();
				 return true;
		  }    
          catch (Exception sqle) 
          { 
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   return false;
		  }
	  }
}

// ************************************************************************************************ 
 private boolean ins_dok() 
// ************************************************************************************************ 
{
     // Writes the name and county back to the row whose key is the field text, so key 42 gives
     // "... where sifzap = 42". Returns true whenever executeUpdate finishes without an exception,
     // whether or not a row matched, and false with a red message otherwise.
     PreparedStatement stmt           ; 
	 try{
	        stmt = con.prepareStatement
			   ( " UPDATE tzap        SET nazzap    =  ? , "             +
			   "                      zupan     =  ?   where sifzap = " + w_sifzap.getText() 
               );

			stmt.setString(1,w_nazzap.getText()           );
			stmt.setInt   (2,Integer.parseInt(w_zupan.getText() ) );
			stmt.executeUpdate();
			stmt.close();

            poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
           }

	 catch (Exception sqle) 
     { 
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   poruka.setForeground(Color.red);
				   poruka.setText("Podaci nisu promijenjeni");
				   return false;
     }
	return true;
}


/* ****************************************************************************************************** */
public static void main(String[] args)
// ****************************************************************************************************** */
{


		    // At least seven arguments are needed; a shorter array throws here, before the try
		    // block, and no window opens. The constructor also reads an eighth.
		    w_poduzece  = args[0];  
		    w_nivo      = args[1];  
            w_skladiste = args[2];
            w_trgovina  = args[3]; 
            w_godina    = args[4]; 
            w_status    = args[5]; 
	        w_operater  = args[6];  

			try 
            {
              // Takes effect only for frames created after this call, so it must precede building
              // the frame.
              JFrame.setDefaultLookAndFeelDecorated(true);
			   try
               {
            	// A failure loading the settings is only printed and startup continues.
            	IniXml.IniXml();
               } catch(Exception ep){ ep.printStackTrace();}     
               helpDirectory =   IniXml.opcije.get("helpDirectory",   "N/A");            
   			   databaseDirectory =      IniXml.opcije.get("databaseDirectory", "N/A"); // mjesto baze
   			   pdfDirectory =           IniXml.opcije.get("pdfDirectory",      "N/A");
   			   acrobatpath =            IniXml.opcije.get("acrobatpath",       "N/A");
   			   dbDriver =               IniXml.opcije.get("dbDriver",          "N/A");
   			   dbUrl =                  IniXml.opcije.get("dbUrl",             "N/A");
   			   dbUser =                 IniXml.opcije.get("dbUser",            "N/A");
   			   dbPassword =             IniXml.opcije.get("dbPassword",        "N/A");
               //kreiraj konekciju spajanja
				try
					{
						 String databaseDriverName     = dbDriver;
						 // Loading the driver class lets it register with DriverManager before
						 // getConnection looks up a driver for dbUrl.
						 Class.forName(databaseDriverName).newInstance();
						 con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
				    }
				    catch (Exception sqle) 
					{ 
						 sqle.printStackTrace();
						 // On failure con stays null, yet the frame is still built and its queries
						 // fail inside their own try blocks.
						 System.out.println(sqle.getMessage());
				    }
                    // Built after the connection attempt because the constructor queries tzap
                    // through con.
                    JFrame frame = new Od02p01_2(args );
	                frame.addWindowListener(
	                new WindowAdapter() {
		            // Closing the window closes the shared connection; with a null con the call
		            // throws and is only printed.
		            public void windowClosing(WindowEvent e) {
		            // zatvori konekciju
                    try  { con.close(); }
				    catch (Exception sqle) 
					{ 
						 sqle.printStackTrace();
						 System.out.println(sqle.getMessage());
				    }
                    } });
				   frame.setVisible(true);

             }
             catch (Exception e) 
             {
                 // Any exception while building the frame, such as a bad eighth argument, ends
                 // here and no window is shown.
                 e.printStackTrace();
			     System.out.println("Error in main");
			 }
              
}
/* ****************************************************************************************************** */
} // end of class
/* ****************************************************************************************************** */
