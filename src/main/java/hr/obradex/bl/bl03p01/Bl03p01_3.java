/*
 * Deletes one stored counter row from table tblbroj for a single cash register and number type,
 * within the company, year and org unit passed on the command line. main copies args[0] to args[6]
 * into static context fields, reads settings through IniXml, opens the shared static connection
 * con, and then builds the frame. The constructor takes the register and type from args[7] and
 * args[8], shows the counter currently stored for them, and makes every field read-only. OK runs
 * ctrl_brblag, ctrl_tipbroja and ctrl_broj in that order, runs the delete in a manual transaction
 * and then calls Bl03p01.pomrefresh.
 */
package hr.obradex.bl.bl03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;
import hr.obradex.util.Tvrdokbl_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Bl03p01_3   extends MyJFrame
                             implements ActionListener {

	
  private NumberFormat cijeli_brojevi;
  
  
 /*
  *  Varijable koje definiraju okruzenje aplikacije
  */            

  public static String w_prghelp = "Bl03p01_3";
  public static String helpDirectory = "";
  public static String databaseDirectory="";
  public static String sNameOfPdf="";
  public static String acrobatpath="";
  public static String pdfDirectory="";
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  /**
   * Shared by the constructor, the validators and ins_data; main opens it before building the
   * frame. If it is null, the constructor's counter query throws, and that exception is caught and
   * printed.
   */
  public static Connection con;
  
  
  /**
   * Filled from args[0] to args[6] in main and bound with setString in every query; the
   * constructor passes p_poduzece and p_trgovina through Integer.parseInt, so non-numeric values
   * throw there.
   */
  public static String p_poduzece  = "0";
	public static String p_nivo      = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina  = "0";
	public static String p_godina    = "0";
	public static String p_status    = "0";
	public static String p_operater  = ""; 
  
  
  JLabel poruka;
  public String werrmsg = "";
  
  public   JFormattedTextField w_brblag ;  
  public   JFormattedTextField w_tipbroja;
  public   JFormattedTextField w_broj;
  
  static int w_konto8 =0 ; 

  
  /** Istanca korisnicke klase za blagajne Tvrbla
   */
  public Tvrbla_Combo Cvrblag;

  /** Istanca korisnicke klase za tipove dokumenata  Tvrdokbl
   */
  public Tvrdokbl_Combo Cvrdokbl;

  
  
 
  /**
   * args needs at least nine elements: main reads indices 0 to 6, and this constructor reads 7
   * (register) and 8 (number type), so a missing or non-numeric value throws before the frame
   * exists.
   */
  public Bl03p01_3(String[] args) {
	  
    super.setTitle(Fun.Convert("Brisanje brojeva uplatnica/isplatnica"));
    
    //  velicina i pozicija forme
    setSize(550, 200);
      
    Fun.center(this);
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false); 
    // These patterns produce plain digits without grouping separators, so the text that the
    // validators measure and the queries bind is just the digits, for example "12" rather than a
    // grouped form.
    DecimalFormat f_sifra = new DecimalFormat("###0");
    DecimalFormat f_tipbroja = new DecimalFormat("0");
    DecimalFormat f_broj  = new DecimalFormat("#######0");
     
    w_brblag = new JFormattedTextField(f_sifra);
    w_tipbroja = new JFormattedTextField(f_tipbroja);
    w_broj = new JFormattedTextField(f_broj);
     
     
    w_brblag.setValue(new Integer(0));
    w_tipbroja.setValue(new Integer(0));
    w_broj.setValue(new Integer(0));
      
    // These locals, not the public fields of the same names, are the combo instances that are
    // added to the form below.
    Tvrbla_Combo Cvrblag = new Tvrbla_Combo(this.w_brblag,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));
    Tvrdokbl_Combo Cvrdokbl = new  Tvrdokbl_Combo(this.w_tipbroja,15,Integer.parseInt(p_poduzece));
    
    // Turns off the first child component of each combo, in line with the register and type fields
    // being made read-only further down.
    Cvrblag.getComponent(0).setEnabled(false);
    Cvrdokbl.getComponent(0).setEnabled(false);

    
    JLabel l_brblag = new JLabel(Fun.Convert("Blagajna"));
    JLabel l_tipbroja = new JLabel(Fun.Convert("Tip broja "));
    JLabel l_broj   = new JLabel(Fun.Convert("Broj"));
  
    l_brblag.setLabelFor(w_brblag);
    l_tipbroja.setLabelFor(w_tipbroja);
    l_broj.setLabelFor(w_broj);

    w_brblag.setToolTipText(Fun.Convert("Broj blagajne za koju unosimo brojeve"));
    w_tipbroja.setToolTipText(Fun.Convert("Tip broja, 1-uplata, 2-isplata, 9- bl. izvještaj"));
    w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));
      
      
	   // These values replace the zeros set above and must be in place before the query, because
	   // the query binds w_brblag.getText() and w_tipbroja.getText().
	   w_brblag.setValue(new Integer(Integer.parseInt(args[7])));
	   w_tipbroja.setValue(new Integer(Integer.parseInt(args[8])));

           // labela za poruke mora postojati prije citanja brojaca
           poruka = new JLabel(" ");
           poruka.setHorizontalAlignment(JLabel.CENTER);
           poruka.setForeground(Color.green.darker());
		
       // ucitavanje sljedeceg broja ako je blagajna u tblbroj datoteci 
 

       try
        	{
 
        	
        	
        	 // za zadanu trgovinu i godinu
    	  
     	   String sql =  "select * from tblbroj " +
      	           "where      poduzece = ?" +
                   " and godina   = ?" +
                   " and oj       = ?" +
                   " and brblag   = ?" +
                   " and tipbroja = ?";
     	   // Looks up the counter by the five key columns that ins_data later uses for the delete.
     	   // For example, args[7]="3" and args[8]="1" bind "3" and "1" as brblag and tipbroja.
     	   PreparedStatement stmt_read = con.prepareStatement(sql);
     	   stmt_read.setString(1, p_poduzece);
     	   stmt_read.setString(2, p_godina);
     	   stmt_read.setString(3, p_trgovina);
     	   stmt_read.setString(4, w_brblag.getText());
     	   stmt_read.setString(5, w_tipbroja.getText());
     	   ResultSet rs=stmt_read.executeQuery();
        	   
        	  
           if (rs.next())
           	{
              // Only the first matching row is read. A broj value that does not parse as an
              // integer throws, and control goes to the catch with w_broj still 0.
              w_broj.setValue(new Integer(Integer.parseInt(rs.getString("broj"))));
           	}
           else
           	{
             // broja nema u datoteci 
       		 poruka.setForeground(Color.red);  
    		 // w_broj stays 0 here, so ctrl_broj later refuses OK, and no delete runs for a
    		 // register and type that has no counter row.
    		 poruka.setText(Fun.Convert("Brojač misteriozno nestao :)) "));
           	}
     	   rs.close();
     	   stmt_read.close();
           } 
        catch (Exception sqle) 
          { 
              // Query errors are only printed, and the frame still opens with the number shown as
              // 0.
              sqle.printStackTrace(); 
              System.out.println(sqle.getMessage()); 
          }


           // None of the three fields can be edited, so OK always works on the values loaded
           // above. After Clear they are all 0, and OK then stops at ctrl_brblag.
           w_brblag.setEditable(false); 
           w_tipbroja.setEditable(false); 
           w_broj.setEditable(false); 
      
 
           w_brblag.setColumns(2);
           w_tipbroja.setColumns(1);
           w_broj.setColumns(6);
          
           w_brblag.requestFocus();
 
 
           // When focus lands on the register field or the type field, it is moved on to w_broj.
           w_brblag.addFocusListener(new FocusAdapter() {
               public void focusGained(FocusEvent e) {
        		   w_broj.requestFocus();  ;
               }  
           });
 
            w_tipbroja.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
         		   w_broj.requestFocus();  ;
                }  
            });
 
              
           JPanel textControlsPane = new JPanel();
 
           final JButton wok = new JButton("OK");
           JButton wcancel = new JButton(Fun.Convert("Clear"));
           JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
 
           wok.setMnemonic(KeyEvent.VK_O);
           wcancel.setMnemonic(KeyEvent.VK_C);
           whelp.setMnemonic(KeyEvent.VK_H);
      
 
           // Clears the message first. The three checks short-circuit left to right, so at most
           // one validation message is shown and later checks do not run.
           wok.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
            	   poruka.setText(" ");
                // provjerimo da li su ispravni podaci 
            	 if (ctrl_brblag() && ctrl_tipbroja() && ctrl_broj()) 
            	         {
            	 
            	 try {
            		             // With autocommit off, the delete and the commit form one
            		             // transaction. A false result from ins_data becomes an exception,
            		             // so it takes the same rollback path as an SQL error. After a
            		             // successful commit OK is disabled, so this window cannot repeat
            		             // the delete.
            		             con.setAutoCommit(false);
                	             if (!ins_data()) throw new Exception(Fun.Convert("Brisanje nije uspjelo ! "));
           		                 con.commit();
           		                 wok.setEnabled(false);
             	}
        	catch (Exception sqle) {
        		try {
        			    // Rollback runs before autocommit is restored and before the error dialog
        			    // is shown; any error from the rollback itself is ignored.
        			    con.rollback();
        			    con.setAutoCommit(true);
 				        System.out.println("rollback");
                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
               }catch (Exception e1){};
			    
		   }
        	// Restores autocommit on both the success path and the failure path. pomrefresh is
        	// called whenever validation passed, whether or not the delete succeeded.
        	try {
        		con.setAutoCommit(true);
        	}catch (Exception e1){}; 
        	Bl03p01.pomrefresh();
             
       	      }
           }
           }
);
  			
  			wcancel.addActionListener(
           new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  // Resets the three fields to 0; the boolean that clear_data returns is not used
                  // here.
                  clear_data(); 
             }
           
           });

             //****************************************************************************      
             //                      on Help 
             //****************************************************************************
            whelp.addActionListener(
               new ActionListener() {
                 public void actionPerformed(ActionEvent event) {
         		 
         	      
         	     // Builds the help path as helpDirectory + "/" + w_prghelp + ".pdf" and passes it
         	     // to Fun.run as a one-element array; any failure is only printed.
         	     String ppp[] = new String[1];
         	    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

         	   try 
               {
                   Fun.run(ppp);
               }
         	   catch (Exception e) 
                  {
         	   e.printStackTrace();
                  } ;
                 	    	    	    
         	   }  
         	   } );
  
            
            // Because of the GridLayout, the message label fills the panel's 590x20 preferred size
            // and can stay centred.
            JPanel por = new JPanel();
            por.setLayout(new GridLayout());
            por.add(poruka);
            por.setPreferredSize(new Dimension(590, 20));

            // Each key names a component by the string it is added under below. The register field
            // and the number field share the left edge of w_tipbroja, which sits 20 px right of
            // its label. OK ends 20 px left of the form centre, 8 px above the bottom edge. Clear
            // and Help follow it 4 px apart, and the message panel sits 4 px above Clear.
            String[] constraints =
          {
                  "l_brblag.top=form.top+20",
                  "l_brblag.left=form.left+20",
                  
                  "w_brblag.top=l_brblag.top",
                  "w_brblag.left=w_tipbroja.left",
                
                  
                  "Cvrblag.top=l_brblag.top",
                  "Cvrblag.left=w_broj.right+20",
                
                                    
                  "l_tipbroja.top=l_brblag.bottom+10",
                  "l_tipbroja.left=form.left+20",

                  "w_tipbroja.top=l_tipbroja.top",
                  "w_tipbroja.left=l_tipbroja.right+20",
                  
                  "l_broj.top=l_tipbroja.bottom+10",
                  "l_broj.left=form.left+20",

                  "w_broj.top=l_broj.top",
                  "w_broj.left=w_tipbroja.left",
          
                  
                  "por.bottom=wcancel.top-4",
                  "por.hcenter=form.hcenter",
                  
                  "wok.bottom=form.bottom-8",
                  "wok.right=form.hcenter-20",

                  "wcancel.bottom=wok.bottom",
                  "wcancel.top=wok.top",
                  "wcancel.left=wok.right+4",

                  "whelp.bottom=wcancel.bottom",
                  "whelp.top=wcancel.top",
                  "whelp.left=wcancel.right+4"


          };

          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);
          textControlsPane.setLayout(mfm);

          textControlsPane.setPreferredSize(new Dimension(300, 300));
          
          // These names must match the constraint keys above; a component added under a different
          // name does not get those constraints.
          textControlsPane.add("l_brblag", l_brblag);
          textControlsPane.add("w_brblag", w_brblag);
          textControlsPane.add("Cvrblag", Cvrblag);
                    
          textControlsPane.add("l_tipbroja", l_tipbroja);
          textControlsPane.add("w_tipbroja", w_tipbroja);
  
          textControlsPane.add("l_broj", l_broj);
          textControlsPane.add("w_broj", w_broj);
              
       
          textControlsPane.add("por", por);

          textControlsPane.add("wcancel", wcancel);
          textControlsPane.add("whelp", whelp);
          textControlsPane.add("wok", wok);
 
          
        setContentPane(textControlsPane);

  }
 
 

  /**
   * Required by the ActionListener interface and left empty; each button has its own anonymous
   * listener instead.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Sets all three fields to 0 and always returns true.
   */
  private boolean clear_data()   {
	  
	   w_brblag.setValue(new Integer(0));
	   w_tipbroja.setValue(new Integer(0));
       w_broj.setValue(new Integer(0));
      	  
	   w_brblag.requestFocus();
	        
  	return true;
   }
      

  /**
   * Checks the text in order: empty, longer than 4 characters, equal to zero, and then whether the
   * register exists in tvrbla for this company and org unit. For example, "12345" fails the length
   * check before any parsing, and "0" fails the zero check.
   */
  private boolean ctrl_brblag()   {
 	    if (w_brblag.getText().trim().length()==0) {
 		   w_brblag.requestFocus();  
 		   poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
 		   return false;
 		}
	
 	    if (w_brblag.getText().trim().length()>4) {
 		   w_brblag.requestFocus();  
 		   poruka.setText(Fun.Convert("Šifra ne može biti duža 0d 4 mjesta ! "));
 		   return false;
 		}

 	    if (Integer.parseInt(w_brblag.getText().trim()) == 0) {
  		   w_brblag.requestFocus();  
  		   poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
  		   return false;
  		}
 
 	    
     try
       {
   	   String sql =  "select *  from tvrbla " +
                     "where      poduzece = ?" +
                     " and oj       = ?" +
                     " and brblag   = ?";
       	   PreparedStatement stmt_read = con.prepareStatement(sql);
       	   stmt_read.setString(1, p_poduzece);
       	   stmt_read.setString(2, p_trgovina);
       	   stmt_read.setString(3, w_brblag.getText());
       	   ResultSet rs=stmt_read.executeQuery();
    	   
       	  
         if (rs.next())
         	{
         	 // to je OK
         	}
         else
         	{
        	 // A missing register shows a message and returns false; the statement is closed on
        	 // this branch as well as on the success branch.
        	 w_brblag.requestFocus();  
    		 poruka.setText(Fun.Convert("Blagajna ne postoji ! "));
    		 stmt_read.close();
     	     return false;
         	}
   
    	stmt_read.close();
   	return true;
      
       }
     catch (Exception sqle) 
       { 
           // A database error returns false without setting a message, so OK then does nothing and
           // the message line stays blank.
           return false;
       }

 }

 /**
  * The length check comes first, so "100" fails with the length message. "3" passes the length
  * check but is rejected because only 1, 2 and 9 are accepted.
  */
 private boolean ctrl_tipbroja() {
		
 	    if (w_tipbroja.getText().trim().length()==0) {
 		   w_tipbroja.requestFocus();  
 		   poruka.setText(Fun.Convert("Unos tipa broja je obavezan ! "));
 		   return false;
 		}
 	    
  	    if (w_tipbroja.getText().trim().length()>2) {
 		   w_tipbroja.requestFocus();  
 		   poruka.setText(Fun.Convert("Tip broja broj ne može biti duži od 2 mjesta ! "));
 		   return false;
 		}

  		if (Integer.parseInt(w_tipbroja.getText().trim()) != 1 &&      // UPLATNICA 
     		Integer.parseInt(w_tipbroja.getText().trim()) != 2 && 	   // ISPLATNICA
     		Integer.parseInt(w_tipbroja.getText().trim()) != 9	)	   // BLAGAJNICKI IZVJESTAJ 
 	 	   		  
 	    {
 		   w_tipbroja.requestFocus();  
 		   poruka.setText(Fun.Convert("Tip broja je 1-uplatnica ili 2 Isplatnica, 9 - blagajnički izvještaj ! "));
 		   return false;
 		  }
 		
    			
		return true;

 }

 /**
  * Only requires a value of at least 1. Because the field is read-only, 0 here means either that
  * no counter row was found or that Clear was pressed.
  */
 private boolean ctrl_broj()   {
	    if (Integer.parseInt(w_broj.getText().trim()) < 1) {
 		   w_broj.requestFocus();  
 		   poruka.setText(Fun.Convert("Broj mora biti veći od 0 ! "));
 		   return false;
     	}
  	return true;
}
      

/**
 * Deletes every tblbroj row that matches the same five key values the constructor read; the
 * affected-row count is not checked, so deleting zero rows still returns true. The commit is left
 * to the caller.
 */
private boolean ins_data() 
		{
 try
     {
	  
	  PreparedStatement stmt = con.prepareStatement(
                      "delete from  tblbroj "+
                      "    where poduzece = ?"+
	             " and godina   = ?"+
	             " and oj       = ?"+
	             " and brblag   = ?"+
	             " and tipbroja = ?");
         stmt.setString(1, p_poduzece);
         stmt.setString(2, p_godina);
         stmt.setString(3, p_trgovina);
         stmt.setString(4, w_brblag.getText());
         stmt.setString(5, w_tipbroja.getText());
         stmt.executeUpdate();
     	 stmt.close();
     	 
      		        	    		  	    
      		// The green colour is set again because the constructor may have switched the label to
      		// red when no counter row was found.
      		poruka.setForeground(Color.green.darker());
      		poruka.setText("Podaci brisani");

      		return true;
	
    } 
    catch (Exception sqle) 
	        { 
	          
	          // Errors are caught here and reported only through the return value. The OK handler
	          // checks it and rolls back when it is false.
	          sqle.printStackTrace(); 
	          System.out.println(sqle.getMessage()); 
	          return false;
	        }
	     

    }
	

  
  
  /**
   * Must run before the constructor, because the constructor reads the static context fields and
   * con that this method sets; args[7] and args[8] are passed on unchanged.
   */
  public static void main(final String[] args) {
	
	    Bl03p01_3.p_poduzece  = args[0];  
	    Bl03p01_3.p_nivo      = args[1];
		Bl03p01_3.p_skladiste = args[2];  
		Bl03p01_3.p_trgovina  = args[3];  
		Bl03p01_3.p_godina    = args[4];  
		Bl03p01_3.p_status    = args[5];  
		Bl03p01_3.p_operater  = args[6];  

			  
		JFrame.setDefaultLookAndFeelDecorated(true); 

		  try {
		    		// A failure to load the settings is only printed, and the option reads below
		    		// still run.
		    		IniXml.IniXml();
	      	}
		  catch (Exception ep) 
		      {
			  ep.printStackTrace();
		      }
		
		 helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory =IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl = IniXml.opcije.get("dbUrl", "N/A");
         dbUser = IniXml.opcije.get("dbUser", "N/A");
         dbPassword = IniXml.opcije.get("dbPassword", "N/A");
                 
         try
         {
              String databaseDriverName = dbDriver;
              // Loads the configured JDBC driver class by name before connecting. On any failure
              // the error is printed, con stays null, and the frame is still built.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                     }
             catch (Exception sqle) 
                   { 
                     sqle.printStackTrace(); 
                     System.out.println(sqle.getMessage()); 
                   }

	    JFrame frame = new Bl03p01_3(args);
	    
	    // Closes the shared connection when the window is closed; any error while closing is only
	    // printed.
	    frame.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	         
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
	    frame.setVisible(true);
	   

}

       

 
	
}
