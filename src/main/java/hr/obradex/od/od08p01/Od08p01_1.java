/*
 * A Swing form for recording a membership fee against a worker. It takes a worker code, a fee code
 * and a description, checks that the worker exists in tradniko and the fee exists in tclan for the
 * company in w_poduzece, then inserts a row into tradclan unless the same company, fee and worker
 * row already exists. main must run first: it copies seven positional arguments into static
 * fields, reads paths and database settings through IniXml, and opens the one static Connection
 * that every query shares. Only then does it build and show the frame. The OK button runs
 * ctrl_dok, then ins_dok, then Od08p01.pomrefresh. Closing the window closes the shared
 * connection.
 */
package hr.obradex.od.od08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tclan_Combo;
import hr.obradex.util.Tradniko_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od08p01_1 extends MyJFrame implements ActionListener {
   private NumberFormat cijeli_brojevi;
  //  program sa parametrima
  public static String w_prghelp =  "Od08p01_1";

  /**
   * Filled by main from IniXml options; any key that is missing yields the literal "N/A".
   */
  public  static String  helpDirectory = "";		 
  public  static String  databaseDirectory = "";
  public  static String  sNameOfPdf = "";
  public  static String  acrobatpath  ="";
  public  static String  pdfDirectory = "";
  
  /**
   * Read in main and used only once, to open con.
   */
  public  static String  dbDriver = "";
  public  static String  dbUrl = "";
  public  static String  dbUser = "";
  public  static String  dbPassword = ""; 
  
  /**
   * Shared by every query in the form. If opening fails in main, it stays null, and each query
   * throws into its own catch block, which returns false.
   */
  public  static Connection con;   
    
  /**
   * Set by main from args before the frame is built. w_poduzece goes to both combos and is parsed
   * with Integer.parseInt in every query, so it must hold digits.
   */
  public static  String    w_poduzece = "0"; 
  public static  String    w_nivo = "0";
  public static  String    w_skladiste = "0";
  public static  String    w_trgovina = "0";
  public static  String    w_godina = "0";
  public static  String    w_status = "0";
  public static  String    w_operater = "";
  

  // kraj programa sa parametrima 
  protected JLabel     poruka; 
  public String werrmsg = "";

  public JFormattedTextField w_sifrad;
  public JFormattedTextField w_sifclan;
  public JFormattedTextField w_opis;
  public Tclan_Combo Cclan;
  public  Tradniko_Combo  Cradniko;
    
     

  /**
   * Builds the formatted fields, their helper combos, the grid of labels and fields, and the
   * button row. MaskFormatter can throw ParseException here.
   */
  public Od08p01_1()  throws ParseException {
     
	    
	    super.setTitle(Fun.Convert("Unos nove \u010Dlanarine za radnika")); 
	    setSize(600, 300);  
	    Fun.center(this);
	    
	    //cijeli broj
	    cijeli_brojevi = NumberFormat.getIntegerInstance();
	    // Grouping off, so a value such as 1234 is formatted without separators.
	    cijeli_brojevi.setGroupingUsed(false);
	    
        //  klasa za uzorkom ispravnog unosa 
	    DecimalFormat  f_sifclan         =   new DecimalFormat("##0");
	    // These patterns only shape formatting and parsing; they do not cap the digit count, so
	    // ctrl_dok checks lengths itself.
	    DecimalFormat  f_sifrad          =   new DecimalFormat("###0");
	    // Each '*' in the mask accepts any one character, so the description is a fixed
	    // 30-character field, and shorter input is padded with the formatter's placeholder.
	    MaskFormatter  f_opis            =   new MaskFormatter("******************************");
	     
	    
	    // pripadajuce varijable
	    w_sifrad             =  new JFormattedTextField(f_sifrad);
	    w_sifclan             =  new JFormattedTextField(f_sifclan);
	    w_opis             =  new JFormattedTextField(f_opis);
	    
	     //  defaultne vrijednosti
	    
	    
	     w_sifrad.setValue(new Integer(0));    
	     // Both codes start at 0, a value ctrl_dok rejects, so the user must enter or pick a real
	     // code.
	     w_sifclan.setValue(new Integer(0));    
	     w_opis.setValue(new String(""));
	     
	     
	     
	     //  pomocni combo
	     Cclan  = new Tclan_Combo(w_sifclan, 15, w_poduzece);
	     // Each combo receives the text field it sits beside, together with the company code
	     // current at construction time.
	     Cradniko  = new Tradniko_Combo(w_sifrad, 15, w_poduzece);
	    
	   //  kreiraj labelu za tekst k objektu   
	    
	    JLabel  l_sifclan = new JLabel(Fun.Convert("[ifra \u010Dlanarine : ")); 
	    JLabel  l_opis = new JLabel(Fun.Convert("Opis : ")); 
	    JLabel  l_sifrad = new JLabel(Fun.Convert("Radnik : ")); 
	    
	   //   povezivanje labele  i tekstualnoga polja -  Label Key 
	    
	                l_sifclan.setLabelFor(w_sifclan);
	                l_opis.setLabelFor(w_opis);
	                l_sifrad.setLabelFor(w_sifrad);
	    
	                
	       //  tool tip za objekte               
	                w_sifclan.setToolTipText(Fun.Convert("\u010Clanarina ")); 
	                w_opis.setToolTipText(Fun.Convert("Opis ")); 
	                w_sifrad.setToolTipText(Fun.Convert("\u0160ifra radnika")); 
	                
	              //   broj znakova tekstualnoga polja - edit boxa 
	              
	              w_sifclan.setColumns(2); 
	              w_opis.setColumns(26); 
	              w_sifrad.setColumns(5);
	                     
	                
         // text poruke 
	                
	                poruka = new JLabel(" " );
	                poruka.setHorizontalAlignment(SwingConstants.CENTER);
	                poruka.setForeground(Color.red);
	                poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
	    
	    
	    JPanel  textControlsPane = new JPanel(); 
	    GridBagLayout  gridbag = new GridBagLayout();
	    // One constraints object is reused for every component; GridBagLayout.setConstraints
	    // stores a copy, so changing c afterwards does not affect components already added.
	    GridBagConstraints  c = new GridBagConstraints();  
	    
	    textControlsPane.setLayout(gridbag);
	    
	    // Anchor and insets set here hold for every cell until the message row changes the anchor.
	    c.anchor                 =  GridBagConstraints.WEST;    
	    // kompenzacije 
	    c.insets.bottom    =  10;    
	    c.insets.left      =  10;    
	    
	    // nacin prostiranje celije          
	    c.fill                   =  GridBagConstraints.NONE;
	    c.weightx                = 0.0;
	    c.weighty                = 0.0;
	    
	     // atributi  polja  0,0 -bez prostiranja
	    
	          
	     c.gridx                  = 0;
	     // Column 0 holds the three labels, in rows 0 to 2.
	     c.gridy                  = 0;
	     c.gridwidth              = 1;
	     c.gridheight             = 1;
	   
	    gridbag.setConstraints(l_sifrad,c);
	    textControlsPane.add(l_sifrad);
	    
	    
	     c.gridx                  = 0;
	     c.gridy                  = 1;
	     c.gridwidth              = 1;
	     c.gridheight             = 1;
	   
	    gridbag.setConstraints(l_sifclan,c);
	    textControlsPane.add(l_sifclan);    
	    
	    
	    
	    c.gridx                  = 0;
	    c.gridy                  = 2;
	    c.gridwidth              = 1;
	    c.gridheight             = 1;
	  
	    gridbag.setConstraints(l_opis,c);
	    textControlsPane.add(l_opis);
	    
	    
	    
	  //  oprema polje 1,1
	    c.gridx                  = 1;
	    // Column 1 holds the input fields and column 2 their combos, on the same rows as the
	    // labels.
	    c.gridy                  = 0;
	    c.gridwidth              = 1;
	    c.gridheight             = 1;
	      
	    gridbag.setConstraints(w_sifrad,c);
	    textControlsPane.add(w_sifrad);
	    
	  //  oprema polje 1,2
	    c.gridx                  = 2;
	    c.gridy                  = 0;
	    c.gridwidth              = 1;
	    c.gridheight             = 1;
	      
	    gridbag.setConstraints(Cradniko,c);
	    textControlsPane.add(Cradniko);
	    
      //  oprema polje 2,1
	  c.gridx                  = 1;
	  c.gridy                  = 1;
	  c.gridwidth              = 1;
	  c.gridheight             = 1;
	  
	    gridbag.setConstraints(w_sifclan,c);
	    textControlsPane.add(w_sifclan);
     
	  //  oprema polje 2,2
	    c.gridx                  = 2;
	    c.gridy                  = 1;
	    c.gridwidth              = 1;
	    c.gridheight             = 1;
	      
	      gridbag.setConstraints(Cclan,c);
	      textControlsPane.add(Cclan);
	    
	  //  oprema polje 3,1
	   
	    
	    c.gridx                  = 1;
	    c.gridy                  = 2;
	    // The description has no combo, so it spans columns 1 and 2.
	    c.gridwidth              = 2;
	    c.gridheight             = 1;
	    
	    gridbag.setConstraints(w_opis,c);
	    textControlsPane.add(w_opis);
	    
	    //   oprema labela  poruka
	    
	    c.gridwidth              = GridBagConstraints.REMAINDER;
	    c.anchor                 =  GridBagConstraints.CENTER;
		c.gridx		         = 0;
		// Row 14 only needs to be below rows 0 to 2; empty grid rows take no space, so the message
		// sits directly under the description.
		c.gridy		         = 14;
         
		
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		
		
		
     	    //    kreiraj panel      - border 
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		
        //  lijevi panel - oprema textcontrolPane    
	     
	    JPanel  leftPane = new JPanel();
	    
		  // Stacks the bordered grid vertically inside leftPane.
		  BoxLayout  leftBox  =  new BoxLayout(leftPane,BoxLayout.Y_AXIS);	    
	    leftPane.setLayout(leftBox);
	    
	    leftPane.add(textControlsPane);
	    
	    // dugme i gumbovi -  buttons
		
		JPanel  buttonPane = new JPanel(); 
		
		JButton wok     =  new JButton("OK");
  		JButton wcancel =  new JButton(Fun.Convert("Clear"));
  		JButton whelp   =  new JButton(Fun.Convert("Pomo}"));
		
  		
  	 	    // Lets Alt+O, Alt+C and Alt+H trigger the buttons.
  	 	    wok.setMnemonic((int)'O');
  		    wcancel.setMnemonic((int)'C');
  		    whelp.setMnemonic((int)'H');
  		    
  	 // pomrefresh runs whenever validation passes, whatever ins_dok returns.
  	 wok.addActionListener( new ActionListener()  {
  			public void actionPerformed(ActionEvent e)
  	 		{
  				// Clears the previous message before checking, so only the outcome of this click
  				// is shown.
  				poruka.setText(" ");
  			if 	(ctrl_dok()) {
  				ins_dok();
  				Od08p01 .pomrefresh();
  			}
  	 		    
  	 		}
  		}
   );		
  	    
  		wcancel.addActionListener( new ActionListener()  {
			public void actionPerformed(ActionEvent e)
	 		{ 
				clear_data();
			}
}
); 	    
  //  help	
  	 whelp.addActionListener(
  			 new ActionListener() { 										
  				 public void actionPerformed(ActionEvent evt) {
  				
  				// The command array holds only the PDF path; for example, helpDirectory "/h" gives
  				// "/h/Od08p01_1.pdf".
  				String [] helpCommand = {helpDirectory + "/" +  w_prghelp + ".pdf"};

  				
  				try {
  				
  				Fun.run(helpCommand);
  				
  				} catch (Exception e) {
  				e.printStackTrace();
  				} 
  			  }
  			}
  			 );		
		
		
  	 buttonPane.add(wok); 
  	 buttonPane.add(wcancel);
  	buttonPane.add(whelp);

 	  // A horizontal BoxLayout places OK, Clear and Help side by side.
 	  BoxLayout buttonBox =  new  BoxLayout(buttonPane, BoxLayout.X_AXIS);
  	  buttonPane.setLayout(buttonBox);
  	  
	  						     
	   JPanel contentPane =  new  JPanel();
	   
	   
	   BoxLayout contentBox =  new  BoxLayout(contentPane, BoxLayout.Y_AXIS);
	   contentPane.setLayout(contentBox);
	   	
	   contentPane.add(leftPane);
	   contentPane.add(buttonPane);
	   
		// contentPane stacks the field panel above the button row.
		setContentPane(contentPane);

	    } 
	  

  /**
   * Left empty: each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent evt) {}
    

  
  
  
  
  
  //  clear input data 
  
  private boolean clear_data()  {
  	
  				
  				// Resets all three fields to their constructor defaults and moves focus back to
  				// the worker code. poruka is left as it is, so a success message stays visible
  				// after ins_dok calls this. The method always returns true.
  				w_sifclan.setValue(new Integer(0));
  				w_opis.setValue(new String(""));
  				w_sifrad.setValue(new Integer(0));
  				w_sifrad.requestFocus();
  				
   	  			return true;
  
  }
  

  
  //  Kontrola unesenih podataka
  
  private boolean ctrl_dok() {
    	  
	  
	  
  	  // Checks run in a fixed order: worker code empty, "0", longer than 4; then fee code empty,
  	  // "0", longer than 3; then the database lookups. The first check that fails sets focus and a
  	  // message and returns false. getText reads the displayed text, not the committed value, so
  	  // for example "12345" fails the length check at 5 > 4.
  	  if ( w_sifrad.getText().trim().length() == 0) {
  	        	w_sifrad.requestFocus();
  	        	poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
  	              return false;
  	               
  	        }  
  	  
  	  
  	 // nije o'k nulu u sifri
  	  
  	  if ( w_sifrad.getText().trim().compareTo("0") == 0) {
       	// Only the exact text "0" is caught here; the database lookup below rejects any other
       	// missing code.
       	w_sifrad.requestFocus();
	                	poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
	                   return false;
	                   
	            }  
  	  
  	  //   sifra max 4 znamenaka
  	  
  	  if ( w_sifrad.getText().trim().length() > 4   ) {
         	w_sifrad.requestFocus();
	                	poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"));
	                   return false;
	                   
	            }     
	          
	      
	       if ( w_sifclan.getText().trim().length() == 0) {
    	        	w_sifclan.requestFocus();
    	        	poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
    	              return false;
    	               
    	        }  
    	  
    	  
    	 // nije o'k nulu u sifri
    	  
    	  if ( w_sifclan.getText().trim().compareTo("0") == 0) {
         	w_sifclan.requestFocus();
  	                	poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
  	                   return false;
  	                   
  	            }  
    	  
    	  //   sifra max 3 znamenki
    	  
    	  if ( w_sifclan.getText().trim().length() > 3   ) {
           	w_sifclan.requestFocus();
  	                	poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
  	                   return false;
  	                   
  	            }     
  
  	  //   provjeri radnika
  	  
  	  
  	 String  sql = "";



  	  try {

	        sql =
  	           " select * from tradniko where       " +        
  		  			" poduzece = ?" +
  			   		"  and  sifrad  = ?"; 
  		  			                    		   
  			
  			        
  		  
  			        
  			        // Integer.parseInt throws on text that is not a number; the catch prints it
  			        // and returns false without setting poruka.
  			        PreparedStatement stmt_read = con.prepareStatement(sql);
  			        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
  			        stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
  			        ResultSet rs = stmt_read.executeQuery();
  			
  			        
  			        // radnik postoji
  			        
  			        if (rs.next()) { 
  			        }
  			        else {
  			        
  			           // No matching row for this company and worker code: the code is refused.
  			           w_sifrad.requestFocus();
  			           poruka.setForeground(Color.red);              
  			           poruka.setText(Fun.Convert("Radnik ne postoji !!"));
      			         stmt_read.close();
               return false;
  			        
  			        	}
  			                   
               // The statement is closed on both the found and the not-found path.
               stmt_read.close();

  	          } 
  	          catch (Exception sqle) {
  	          sqle.printStackTrace();
  	          System.out.println(sqle.getMessage());       
                return  false;
  	          }
  	  
  	
     // clanarina
  	  
  	  
  	try {
  	     // The same lookup pattern, run against tclan with the fee code.
  	     sql =
  	           " select * from tclan where       " +        
  		  			" poduzece = ?" +
  			   		"  and  sifclan  = ?"; 
  		  			                    		   
  			
  			        
  		  
  			        
  			        PreparedStatement stmt_read = con.prepareStatement(sql);
  			        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
  			        stmt_read.setInt(2, Integer.parseInt(w_sifclan.getText().trim()));
  			        ResultSet rs = stmt_read.executeQuery();
  			
  			        
  			        // clanarina postoji
  			        
  			        if (rs.next()) { 
  			        }
  			        else {
  			        
  			           w_sifclan.requestFocus();
  			           poruka.setForeground(Color.red);              
  			           poruka.setText(Fun.Convert("\u010Clanarina ne postoji !!"));
      			         stmt_read.close();
               return false;
  			        
  			        	}
               
                  stmt_read.close();
                                                       
            // Reached only when both the worker and the fee rows exist.
            return true;       
  	     	}
  	
  	
  	catch (Exception sqle) {
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());       
       return  false;
  		}

  	  
  	  
  }

  
  
  
  
  
  
  //  Unos  podataka
  
  private boolean ins_dok() {
  	
  	
  	 try {
		// The insert binds values by position, so the four parameters must follow tradclan's
		// column order: company, worker, fee, description.
		PreparedStatement stmt =
	con.prepareStatement("insert into tradclan values (?,?,?,?)");
                  String  sql = "";

                   // Provjeri da li slog vec postoji 
  	   sql =
  		  			" select * from tradclan where       " +        
  			     			" poduzece = ?" +
 		    		   	"  and  sifclan  = ?" + 
 		    		   	"  and  sifrad   = ?"; 
 			
 	
       // Duplicate check on all three key values; a match stops the insert and shows a message.
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece));
       stmt_read.setInt(2, Integer.parseInt(w_sifclan.getText().trim()));
       stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();
 			        
 			//  slog vec postoji  
 			        
 			        
 			   if (rs.next()) {     
 	           w_sifrad.requestFocus();
            poruka.setForeground(Color.red);              
            poruka.setText(Fun.Convert("Slog ve} postoji !!"));
		        stmt_read.close();
		    
		return  false;		  
 			        }                
 		
 			    
 	            
   // tu je ok 
 		    
           stmt.setInt (1,  Integer.parseInt(w_poduzece) );
           // The code fields were already checked by ctrl_dok, which runs just before this on the
           // OK path.
           stmt.setInt (2,  Integer.parseInt(w_sifrad.getText()) );
           stmt.setInt (3,  Integer.parseInt(w_sifclan.getText()) );
           // Stores the description as the field shows it, including any mask padding.
           stmt.setString (4, w_opis.getText()   );
    
         
           
           stmt.executeUpdate();


           // poruka agentu da  je o'k
          
           poruka.setForeground(Color.green.darker());              
           poruka.setText("Podaci dodani");

           stmt_read.close();
           // Clears the fields after a successful insert; the green message remains.
           clear_data();
           return true;

  	          }  catch (Exception sqle) {
  	        	  sqle.printStackTrace();
  	              System.out.println(sqle.getMessage());
  	              return  false;
  	              }
  	      	
  	
  }    
  
    /**
     * Expects at least seven arguments. They are read before any try block, so fewer than seven
     * throws ArrayIndexOutOfBoundsException and the form never opens.
     */
    public static void main(String [] args)  {
    	
    	// preuzmi parametre na aplikaciju
    	
    	w_poduzece  =     args[0];
      	w_nivo      =     args[1];
        w_skladiste =     args[2];
      	w_trgovina  =     args[3];
        w_godina    =     args[4];
        w_status    =     args[5];
        w_operater  =     args[6];
    	  	 
        try {
            JFrame.setDefaultLookAndFeelDecorated(true); 
        

         try {	
        	  // Loads the option store read below; a failure is only printed, and startup
        	  // continues.
        	  IniXml.IniXml();	  
          	} catch (Exception ep) {
          				ep.printStackTrace();
          	}  

        helpDirectory =  IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
         
        dbDriver =  IniXml.opcije.get("dbDriver","N/A");
        dbUrl =  IniXml.opcije.get("dbUrl","N/A");
        dbUser =  IniXml.opcije.get("dbUser","N/A");
        dbPassword  = IniXml.opcije.get("dbPassword","N/A"); 
  
        
        
        try {
        	
               
        	String databaseDriverName = dbDriver;
                   
  			// Instantiating the driver class loads it, so it registers with DriverManager before
  			// getConnection is called.
  			Class.forName(databaseDriverName).newInstance();
  		
  			// If this fails, con stays null, yet the frame still opens; later queries then fail
  			// inside their own catch blocks.
  			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
  			
        } catch (Exception sqle) {
  	     	sqle.printStackTrace();
            System.out.println(sqle.getMessage());       
	    }
        
     	// Built only after the static fields are set, because the constructor passes w_poduzece to
     	// the combos.
     	JFrame  frame = new Od08p01_1();
    
		frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            	
            	 try {
     	        	// Releases the shared connection when the user closes the window.
     	        	con.close();
     	         }  catch (Exception sqle) {
     	     	     sqle.printStackTrace();
     	              System.out.println(sqle.getMessage());
     	              } 
            	
            	
            }
        });

		// Shows the form.
		frame.setVisible(true);
        } catch (Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
        }
     }
}
