/*
 * Builds a small Swing window that, once the user confirms, copies inventory rows from di_tinv
 * joined with tartikli into tinv_mp for the company, store and year passed in as arguments. The
 * constructor stores the seven arguments, lays out a date field and two message labels, and wires
 * the Ok button to a confirmation dialog and then to sredi_inv. sredi_inv reads the connection
 * settings through IniXml and opens a JDBC connection with auto-commit off. It then runs sredi_01
 * and commits or rolls back everything as one unit. sredi_01 warns when tinv_mp already holds rows
 * for the chosen date, then passes each source row to insert_inv, which writes one row. main
 * builds one instance and calls main_1 on it, which opens a connection and shows a second, new
 * window.
 */
package hr.obradex.mpvp.diona.di01p11;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Punjenje inventure (tinv_mp) iz Dionine inventure (di_tinv) za mpvp programe
 */


public class Di01p11_20 extends MyJFrame implements java.awt.event.ActionListener {
		
	  /**
	   * Base name of the help PDF; the help button resolves it as helpDirectory + "/" + w_prghelp
	   * + ".pdf".
	   */
	  public String  w_prghelp  	 = "Di01p11_20";
	  
	  public  String helpDirectory   = "";
	  public  String databaseDirectory ="";
	  public  String sNameOfPdf      = "";
	  public  String acrobatpath     = "";
	  public  String pdfDirectory    = "";
	  /**
	   * Driver class, URL and credentials are read from IniXml.opcije in sredi_inv and main_1, and
	   * each falls back to "N/A" when its key is absent.
	   */
	  public  String dbDriver        = "";
      public  String dbUrl           = "";
      public  String dbUser          = "";
      public  String dbPassword      = "";
      /**
       * Shared by sredi_inv, sredi_01 and insert_inv; sredi_inv replaces it with a fresh
       * connection each time it runs successfully.
       */
      public  Connection con         = null;
   
      public  String naziv_cjenika   = " " ;
      
      /**
       * The constructor builds the date field with this pattern, and sredi_01 and insert_inv slice
       * the field text by fixed positions that assume this dd/MM/yyyy layout.
       */
      public  String dateFormat      = "dd/MM/yyyy";
      
      public JFrame frame;
      		
	// definiranje parametara programa za mpvp programe
	  public  String p_poduzece      = "0";
	  /**
	   * The p_ values are copied from argv[0] to argv[6]. p_poduzece, p_trgovina and p_godina must
	   * be integer text because the queries parse them with Integer.parseInt, and a non-number
	   * makes sredi_01 or insert_inv return false.
	   */
	  public  String p_nivo          = "0";
	  public  String p_skladiste     = "0";
	  public  String p_trgovina      = "0";
	  public  String p_godina        = "0"; 
	  public  String p_status        = "0";
	  public  String p_operater      = "" ; 
	 
	  public  String w_filter        = "";
	  
	  /**
	   * poruka shows status text set by sredi_inv and sredi_01, while poruka1 holds a fixed red
	   * warning.
	   */
	  protected JLabel                poruka;
	  protected JLabel                poruka1;

	  public String werrmsg          = "";
	  
	  /**
	   * w_datumod's text supplies the inventory date for both the existence check and every
	   * inserted row.
	   */
	  public JFormattedTextField      w_datumod;
	  public JFormattedTextField      w_sifartod;
	  public JFormattedTextField      w_sifartdo;
	  public JFormattedTextField      w_stranaod;
	  public JFormattedTextField      w_stranado;
	  public JFormattedTextField      w_godina;
	 
	  public static JComponent p_artikal ;
	
	
  /**
   * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
   * component is built.
   */
  public Di01p11_20(String[] argv) {
	    super.setTitle( Fun.Convert("Punjenje inventure iz DIONINE INVENTRE !" ));
	    
	     	   	    	    
	     p_poduzece      = argv[0] ;
		 p_nivo          = argv[1] ;
		 p_skladiste     = argv[2] ;
		 p_trgovina      = argv[3] ;
		 p_godina        = argv[4] ;
		 p_status        = argv[5] ;
		 p_operater      = argv[6] ;
	   	 
		 try {
			 // Loads settings into IniXml.opcije; a failure is only printed and construction
			 // continues.
			 IniXml.IniXml();
			} catch (Exception ep) {
				   ep.printStackTrace();
			}
		 	// Only the help directory is needed at this point; the database settings are read
		 	// later, in sredi_inv.
		 	helpDirectory       = IniXml.opcije.get("helpDirectory"       ,"N/A");
	
       
       //Create the formatter.
       DecimalFormat f_godina  = new DecimalFormat( "###0" ); //prevent any decimal
		
       //Create the text fields and set them up.
       w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       // The "###0" pattern shows whole numbers with no grouping separator and no decimals.
       w_godina  = new JFormattedTextField(f_godina);
       
       
       // Starts at the current date, shown in the dateFormat layout, so the user only edits it
       // when the inventory is for another day.
       w_datumod.setValue(new Date());
       w_godina.setValue(new Integer( 0 ));
       
       JLabel w_datumodLabel = new JLabel       ( Fun.Convert("Datum inventure")   );
       JLabel w_godinaLabel = new JLabel        ( Fun.Convert("Godina inventure")  );
       
       
       
       // Links each label to its field for accessibility and mnemonic focus.
       w_datumodLabel.setLabelFor(w_datumod);
       w_godinaLabel.setLabelFor(w_godina);
       
       w_datumod.setToolTipText( Fun.Convert("Datum inventure") );
       w_godina.setToolTipText( Fun.Convert("Godina inventure")  );
       
       // Column counts set the preferred widths: six characters for the date, three for the year.
       w_datumod.setColumns(6);
       w_godina.setColumns(3);
      
       
       // Always visible, in red, above the status line.
       poruka1  = new JLabel ( "Oprez ( ako pogrešiš obriši inventuru u blue pa je ponovo prenesi) !!");
       poruka1.setHorizontalAlignment(JLabel.CENTER);
       poruka1.setForeground(Color.red);
       
       // Blank spaces give the label a height, so the status row keeps its space before any
       // message is set.
       poruka  = new JLabel ( "                                    ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
       
        //Create a panel that uses GridbagLayout.
        JPanel textControlsPane = new JPanel();
        // A single constraints object is reused for every component; setConstraints stores a copy,
        // so later changes to c do not move components already added.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
    	    c.insets.left = 5;
   		 
            textControlsPane.setLayout(gridbag);
      		
        // Row 0 holds the date label in column 0 and the date field in column 1, both left-aligned
        // and not stretched.
        c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumodLabel, c);
            textControlsPane.add(w_datumodLabel);
 
            
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumod, c);
            textControlsPane.add(w_datumod);

            // The warning sits in row 2 and spans both columns.
            c.gridx = 0;
            c.gridy = 2;
            c.gridwidth = 2;
            c.gridheight = 1;
            gridbag.setConstraints(poruka1, c);
            textControlsPane.add(poruka1);
            
         
            // row 5
            c.gridwidth = GridBagConstraints.REMAINDER; //end row
            // REMAINDER ends the row and the status label is centered in row 5; the empty rows 1,
            // 3 and 4 take no height in GridBagLayout.
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = 5;
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);
            
            textControlsPane.setBorder(
                    BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));

            // Vertical box wrapping the bordered form so it stacks above the button row.
            JPanel leftPane  = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
          	leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);
      
            JPanel p = new JPanel();
            
            JButton wcancel = new JButton( Fun.Convert("Clear"));
                
            JButton whelp = new JButton ( Fun.Convert("Pomo}"));
                
            JButton wstampa1 = new JButton ( Fun.Convert("Ok"));
            
           
            // Alt+H triggers help and Alt+O triggers Ok.
            whelp.setMnemonic(KeyEvent.VK_H); 
            wstampa1.setMnemonic(KeyEvent.VK_O);
            
            // Ok asks for confirmation through FunDialog and runs the transfer only on a positive
            // answer.
            wstampa1.addActionListener(new java.awt.event.ActionListener() {
        		    public void actionPerformed(java.awt.event.ActionEvent e) {
        		    // Context passed to the confirmation dialog: indexes 0 to 6 are filled and the
        		    // rest stay empty strings; the second assignment to par[6] wins, so it holds
        		    // p_operater.
        		    String[] par = { "","","","","","","","","","","","","","","","","","" };
        		    par[0] = p_poduzece;
           		    par[1] = p_nivo;
           		    par[2] = p_skladiste;
           		    par[3] = p_trgovina;
           		    par[4] = p_godina;
           		    par[5] = p_status;
           		    par[6] = "Mp30p01_20";
           		     par[6] = p_operater;
        		    	    	
        		    	try {
            		    
               			    // The note about item code 0 matches the second query in sredi_01,
               			    // which keeps only rows with mysifart > 0.
               			    String por = "Napuniti inventuru u trgovinu " + p_trgovina + " iz podataka od dione ?? " ;
             		       		    por =  por + "\n ";
             		       		     
             		       		 por =  por +  " ARTIKLI SA ŠIFROM 0 SE NE PRENOSE !! ";
             		       		   por =  por + "\n ";
            		           
            		        
            		    		// Receives this instance's con as it stands when Ok is pressed;
            		    		// sredi_inv runs only when the dialog returns true.
            		    		if (FunDialog.DaNe_Kontrola_DialogS (null, por , con , par) ){
            		    			 sredi_inv ();   
            		    		}
            	
          		            	 // Runs whether the user confirmed or declined, so Ok works at
          		            	 // most once per window.
          		            	 wstampa1.setEnabled(false); 

            		    } catch (Exception ep) {
				 				ep.printStackTrace();
	
		 					}
        		    	
        		    } // end actionPerformed
        		   }); // end ActionListener
    
            
                wcancel.addActionListener(new java.awt.event.ActionListener() {
        		    public void actionPerformed(java.awt.event.ActionEvent e) {
        		    	 	
        		    } // end actionPerformed
        		   }); // end ActionListener
               
                // Passes the help PDF path to Fun.run; any exception is printed and the window
                // stays open.
                whelp.addActionListener(new ActionListener() {
                	public void actionPerformed(ActionEvent event){
                		
                		  String[] ppp = { helpDirectory + "/" + w_prghelp +  ".pdf" };
                		  try { 
                			  Fun.run ( ppp ) ;
                		  } catch (Exception e){ e.printStackTrace(); } 
                		  
                	} // po action-u
                });
               
                // The button row holds only Ok and help, laid out left to right.
                p.add(wstampa1);
                p.add(whelp);
               
                BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
                p.setLayout(leftBox1);
            
            
            // Form on top, buttons beneath.
            JPanel contentPane = new JPanel();
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);
            
            contentPane.add(p);
         	 
            setContentPane( contentPane  );
    
	 return;
     }
  
	/**
	 * Required by the ActionListener interface but empty, because each button has its own
	 * listener.
	 */
	public   void actionPerformed (  ActionEvent arg0){
		
		
	  	   return;
		}
	
	

		
	     
	/**
	 * Always returns true; the outcome is shown through poruka or an error dialog, and the Ok
	 * handler ignores the return value.
	 */
	private boolean   sredi_inv (  ) {
	
		       	
			
		try {    
			
			/*
		 	*******************************************************************
		 	* otvori bazu   
		 	*******************************************************************
		 	*/
			try {
			 	// Settings are reloaded on every run, so edits to the configuration apply without
			 	// restarting.
			 	IniXml.IniXml();
			 } catch (Exception ep) {
				 	ep.printStackTrace();
			 }
			 
			helpDirectory       = IniXml.opcije.get("helpDirectory"       ,"N/A");
			databaseDirectory   = IniXml.opcije.get("databaseDirectory"   ,"N/A");
			pdfDirectory        = IniXml.opcije.get("pdfDirectory"        ,"N/A");
			acrobatpath         = IniXml.opcije.get("acrobatpath"         ,"N/A");
			dbDriver            = IniXml.opcije.get("dbDriver"            ,"N/A");
			dbUrl               = IniXml.opcije.get("dbUrl"               ,"N/A");
			dbUser              = IniXml.opcije.get("dbUser"              ,"N/A");
			dbPassword          = IniXml.opcije.get("dbPassword"          ,"N/A");
			
			sNameOfPdf       =  pdfDirectory +  naziv_cjenika + ".pdf" ;        
			
			
			
			
	 	    try 
	        {
	            String databaseDriverName  = dbDriver ;
	            // Loading the driver class registers it with DriverManager. If this block fails,
	            // con keeps its previous value, and a null con makes the next call throw into the
	            // outer catch.
	            Class.forName(databaseDriverName).newInstance();
	            // connect with the database and get database connection
	            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );
	         }
	         catch (Exception sqle) 
	         {
	             sqle.printStackTrace();
	             System.out.println(sqle.getMessage());
	          }
	 	    
		        // kraj otvaranja baze
		        
   		  con.setAutoCommit(false);
 	     
		  {
		     // With auto-commit off, every insert from sredi_01 sits in one transaction. A false
		     // result becomes an exception, so the catch below rolls back all rows written so far.
		     if ( ! sredi_01 ()  ) throw new Exception ( " Greska u prebacivanju !!" );
		  }
   	//   	 end obrada
   	     
   	  poruka.setForeground(Color.red );
   	  // The status text is set just before the commit.
   	  poruka.setText (Fun.Convert(" Obrada završena ! ")  ); 
   		   		 
   		 con.commit();
   		
		} catch (Exception sqle){  
  	
			try {
   			
   			 // Undoes any partial inserts, then shows the exception message; errors raised during
   			 // rollback are swallowed.
   			 con.rollback();	
   			 con.setAutoCommit(true );
   			 System.out.println("rollback"); 
  		     Fun.ErrDialog(null , sqle.getLocalizedMessage());
			} catch (Exception ep) {
   				
			}
		}
   	
   	try {
   		// Auto-commit is restored on both the success and the failure path.
   		con.setAutoCommit(true );
   	} catch (Exception ep) {
   	  		
   	}
	     return true; 
	}      
		

    /**
     * Two phases: check whether tinv_mp already has rows for the date, then copy every qualifying
     * di_tinv row. Returns false on a declined warning, a failed insert or any exception.
     */
    private boolean sredi_01 (){
     		     		
    		try {      	
    		     
    		   
    		    // Text in dd/MM/yyyy form gives the day from positions 0 to 1, the month from 3 to
    		    // 4 and the year from 6 on. These are reassembled as yyyy-MM-dd for
    		    // java.sql.Date.valueOf.
    		    String ddd = w_datumod.getText();
    		    
            	String dday   = ddd.substring(0, 2 );
            	String dmonth = ddd.substring(3, 5 );
            	String dyear  = ddd.substring(6 );
              	
              	
            	String sql = "" ; 
    		    
    		    PreparedStatement stmt  ;   
                 ResultSet rs    ;
         		// ******************************************************************************
         	    // * uzmi inventuru ako postoji za taj datum
         	    // ******************************************************************************
         	            	    
         	    /*
         	     * provjeri postoji li inventura za taj dan 
         	     */
         	     
         	    /*
         	     *   select   * from tinv 
         	     * 	  where      tinv.poduzece 	= xx
         	     *    and       tinv.siftrg     = xx
         	     *    and       tinv.godina     = xx
         	     *    and       tinv.datinv     = xx 
         	     *    order by  tinv.sifart     
         	     */
    		    
    		    
    		    
    		    
             	   sql = "select " 			
    		                +  " *  "	    		                
    		                 +  "         from  tinv_mp t1 "     		                
    		                 +  "   where t1.poduzece = ?"
    		                 +  " and   t1.siftrg   = ?"
    		                 +  " and  t1.godina    = ?"
    		                 +  " and  t1.datinv  = ?"
    		                 +  " order by  t1.sifart ";
    		                  		                 
            		// Looks for existing rows with the same company, store, year and date.
            		stmt = con.prepareStatement(sql);
            		stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            		stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
            		stmt.setInt(3, Integer.parseInt(p_godina.trim()));
            		// valueOf throws IllegalArgumentException when the assembled text isn't a
            		// valid yyyy-MM-dd date; the catch below turns that into false.
            		stmt.setDate(4, java.sql.Date.valueOf(  dyear + "-" + dmonth + "-" + dday ));
            		rs   = stmt.executeQuery();
            		// Only the presence of a first row matters. Declining returns false, so
            		// sredi_inv rolls back and nothing is written.
            		if ( rs.next() ) {
            			
            			poruka.setForeground(Color.red );
        	          	poruka.setText (Fun.Convert(" Postoji inventura za zadani datum !!! ")  );
            			if ( ! Fun.DaNeDialog(null ,   Fun.Convert("Invenure već postoji - potvrdite za nastavak !! ?") )  ) {
            				
            				return false ;
            			}
            			
            		}
            		rs.close();
            		stmt.close();
    		    
    		    
    		    /*
    		     * napuni tinv
    		     */
            		
            		
            	    sql = "select " 			
		                		                +  "                          t1.redbr  ,         t1.mysifart as sifart   ,         t1.kolinv as kolzal     ,         (t1.mpcije+t1.pet) as cijena1    ,         t3.sifpor "	
		                 
		                 +  "        from  di_tinv t1 , tartikli t3      " 
		                 
		                 +  "  where t1.poduzece = ?"
		                 +  " and   t1.siftrg   = ?"
		                 +  " and   t1.mysifart > 0 "
		                 
		                 +  " and   t3.poduzece = ?"
		                 +  " and   t3.sifart   =  t1.mysifart " 		                 
		                 +  " order by  t1.redbr "	;
		                 		
            	
            
               	// Reads di_tinv for this company and store, ordered by redbr, with the price
               	// computed as mpcije + pet and sifpor taken from the matching tartikli row. The
               	// source rows are not filtered by year or date.
               	stmt = con.prepareStatement(sql);
               	stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
               	stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
               	// The third parameter is the company again, this time for the tartikli side of the
               	// join.
               	stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
                rs   = stmt.executeQuery();                
                
                // Each row becomes one insert; the first failed insert stops the loop and returns
                // false, which aborts the whole transfer.
                while ( rs.next() ){
                	
                	String  w_sifart ;
                	double  w_kolicina ;
                	double  w_cijena ;
                	int     w_sifpor ;
                	int     w_redbr ;
                	
                	// The item code is read as text and parsed to int inside insert_inv.
                	w_sifart   	 = rs.getString("sifart");
                	w_kolicina   = rs.getDouble("kolzal");
                	w_cijena   =   rs.getDouble("cijena1");
                	w_sifpor   =   rs.getInt("sifpor");
                	w_redbr   =   rs.getInt("redbr");
                	
                	if  ( insert_inv     (  w_sifart, w_kolicina,  w_cijena, w_sifpor , w_redbr )  == false ) return false;
                		
                }
                   
                
    		    
               
    		 } catch (Exception sqle){ 
	         	  	// Any SQL or parsing error is printed and reported as false.
	         	  	sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	         	    return false; 
	         	 } 
	            

    		       return true; 
    	}  

    //  upisuje jednu stavku inventure u tinv_mp
    private boolean  insert_inv     (  String p_sifart , double w_kolicina, double w_cijena, int w_sifpor , int w_redbr )  {
   
    	
       // Writes one tinv_mp row from the values passed in plus this window's company, store, year
       // and date. Returns false on any exception, which makes sredi_01 stop.
       try {
    	   
	           	PreparedStatement stmt;      		
	    		   
	        	// The date is re-read and sliced the same way as in sredi_01 for every row.
	        	String ddd = w_datumod.getText();
	    	    
            	String dday   = ddd.substring(0, 2 );
            	String dmonth = ddd.substring(3, 5 );
            	String dyear  = ddd.substring(6 );
	              	    			    		   
	           	// Eleven placeholders, bound in the listed column order below.
	           	stmt = con.prepareStatement (       
	        		        "insert into tinv_mp "
	        		      +  "(        poduzece  ,"
	        		      +  " 	  siftrg      ,"  
	        		      +  " 	  godina      ,"
	        		      +  " 	  sifart      ,"  
	        		      +  " 	  sifpor      ,"
	        		      +  " 	  strana      ,"  
	        		      +  " 	  redbr       ,"    		      
	        		      +  " 	  datinv      ,"
	        		      +  " 	  cijena      ," 
	        		      +  " 	  kolinv      ,"
	        		      +  "   vriinv  "
	        		      +  " )"
	        		      +  "  values ( ?,?,?,?,?,?,?,?,?,?,?)" );
	               	     	          	 
		        // These values are parsed without trim, so text that isn't a plain integer throws
		        // and the row fails.
		        stmt.setInt(          1,  Integer.parseInt ( p_poduzece )           );
		        stmt.setInt(          2,  Integer.parseInt ( p_trgovina )           );
		        stmt.setInt(          3,  Integer.parseInt ( p_godina )             );
		        stmt.setInt(          4,  Integer.parseInt ( p_sifart )             );
		        stmt.setInt(          5,  w_sifpor   );
		       
		        // strana is always 1 for these rows.
		        stmt.setInt( 		  6,  1  ); //  strana za mp  
		        stmt.setInt(          7, w_redbr  ); //  redni broj
		        stmt.setDate(         8,  java.sql.Date.valueOf( dyear + "-" + dmonth + "-" + dday ));
		        stmt.setDouble(       9,  w_cijena );
		        stmt.setDouble(      10,  w_kolicina );	  
		        // Value is price times quantity, passed to Fun.round with 2; for example, price
		        // 12.5 and quantity 3 give 37.5.
		        stmt.setDouble(      11,   Fun.round( w_cijena * w_kolicina , 2) );	  
		
		        	      	
		        stmt.executeUpdate();
		        stmt.close();
		      		    	   
		} catch (Exception sqle){ 
          	  	sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                
                return false; 
             } 
             
       return true;
    }
  
    
    //  ***************************************************************
    //  * MAIN
    //  ***************************************************************
    
     public   void  main_1 (String[] argv) {
    	 
    	    // Same argument layout as the constructor: company, nivo, warehouse, store, year,
    	    // status, operator.
    	    p_poduzece      = argv[0] ;
    		p_nivo          = argv[1] ;
    		p_skladiste     = argv[2] ;
    		p_trgovina      = argv[3] ;
    		p_godina        = argv[4] ;
    		p_status        = argv[5] ;
    		p_operater      = argv[6] ;
    	   	 
    	     
    	     //Make sure we have nice window decorations.
    	     JFrame.setDefaultLookAndFeelDecorated(true);
    	     
    	      
    	     try { 
    	     
    	     
    	     // Settings are loaded into this instance; the window built below reads its own copy
    	     // later.
    	     IniXml.IniXml();
    	     
    	    } catch ( Exception ep ) { ep.printStackTrace(); };
    	     
    	     helpDirectory       = IniXml.opcije.get("helpDirectory"       ,"N/A");
    	     databaseDirectory   = IniXml.opcije.get("databaseDirectory"   ,"N/A");
    	     
    	     
    	     
    	     pdfDirectory        = IniXml.opcije.get("pdfDirectory"        ,"N/A");
    	     acrobatpath         = IniXml.opcije.get("acrobatpath"         ,"N/A");
    	     dbDriver            = IniXml.opcije.get("dbDriver"            ,"N/A");
    	     dbUrl               = IniXml.opcije.get("dbUrl"               ,"N/A");
    	     dbUser              = IniXml.opcije.get("dbUser"              ,"N/A");
    	     dbPassword          = IniXml.opcije.get("dbPassword"          ,"N/A");
    	     // Sets dateFormat on this instance only; the new window below is constructed with the
    	     // field's default pattern.
    	     dateFormat            = IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy");
    	     
    	     sNameOfPdf       =  pdfDirectory +  naziv_cjenika + ".pdf" ;        
    	        
    	     
    	     
    	     try {
    	            String databaseDriverName  = dbDriver ;
    	            // Opens the connection held by this instance, not by the window created below.
    	            Class.forName(databaseDriverName).newInstance();
    	            // connect with the database and get database connection
    	            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );
	    	               
    	         }
    	         catch (Exception sqle) 
    	         {
    	             sqle.printStackTrace();
    	             System.out.println(sqle.getMessage());
    	          }
    	         
    	   // kraj otvaranja baze
    	        
    	     frame = new Di01p11_20(argv);    
    	    
    	     
              // Closing the window closes the connection held by the instance that ran main_1;
              // errors are printed.
              frame.addWindowListener(new WindowAdapter() {
    	            @Override
    	            public void windowClosing(WindowEvent e) {
    	            	
    	            	 try {
    	            		 con.close();
    	            	     } catch (Exception sqle)	{	
    		         	  	 sqle.printStackTrace();
    		                 System.out.println(sqle.getMessage());
    		                
    		         
    	            	     } 
    	            	     
    	                
    	            }
    	        });
    	        
    	     // Fixed size fitting the form and the button row, then centered by Fun.center before
    	     // it is shown.
    	     frame.setSize(500, 180);
    	     
    	     Fun.center(frame);
    	     frame.setVisible(true);
    	     
    	     
    	     return;
       
       }
     
     
     public static void main(String[] args) {
    	    		  

       	 // The constructor builds one window that is never shown; main_1 then creates and displays
       	 // a second one.
       	 Di01p11_20 m = new Di01p11_20(args);
       	 
       	 m.main_1 ( args );
       
     } 
     
          
}
