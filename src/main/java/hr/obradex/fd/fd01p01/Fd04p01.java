/*
 * Shows the articles of one company from tfartikli in a table, with a yes/no placement checkbox
 * per article, and writes the choices back when OK is pressed. main and the constructor both copy
 * the nine command-line arguments into static fields, load options through IniXml and open the
 * JDBC connection kept in the static con. The connection must exist before the table model is
 * built, because the model's constructor queries the database. OK walks every row, updates
 * smjestaj for each article through mje_slog and writes a program log entry. Two confirmation
 * dialogs show a random number, accept a matching entry and log the request.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Artikli smjestaj - da/ne
 * 
 * Arguments:
 * 
 *     args[0] = poduzece
 *     args[1] = nivo
 *     args[2] = skladiste
 *     args[3] = trgovina
 *     args[4] = godina
 *     args[5] = status
 *     args[6] = operater
 *     args[7] = program
 *     args[8] = naslov
 *
 */

public class Fd04p01 extends MyJFrame {

    /**
     * Base name of the help PDF; it is also passed to Fun.progLog as the program identifier.
     */
    static String    w_prghelp ="Fd04p01";

    /**
     * These paths and database settings are filled from the IniXml options, with "N/A" as the
     * default for a missing key.
     */
    static String helpDirectory = "";
    static String databaseDirectory = "";
    static String sNameOfPdf = "";
    static String acrobatpath = "";
    static String pdfDirectory = "";
    static String dbDriver = "";
    static String dbUrl = "";
    static String dbUser = "";
    static String dbPassword = "";

	boolean DEBUG = true;

    static DecimalFormat kune;

    static int   w_y = 100;

    /**
     * Log_1 is appended to the log text written by the confirmation dialogs; nothing shown here
     * changes these from a single space.
     */
    String Log_0 = " ";
    String Log_1 = " ";
    String Log_2 = " ";
    String Log_3 = " ";
     
     int status    = 99;

     /**
      * constructor
      */
    public Fd04p01 (String args[] ) {
     
        super.setTitle(Fun.Convert("Konfiguracija "+p_naslov));

        setSize(  840, 530 ); 
        Fun.center( this );

		// args needs at least nine entries, or an ArrayIndexOutOfBoundsException ends
		// construction; the values overwrite the static p_ fields that every query and log call
		// reads.
		p_poduzece  = args[0] ; 
		p_nivo      = args[1] ; 
		p_skladiste = args[2] ; 
		p_trgovina  = args[3] ; 
		p_godina    = args[4] ; 
		p_status    = args[5] ; 
		p_operater  = args[6] ; 
		p_program   = args[7] ; 
		p_naslov    = args[8] ; 

		  
	    /**
	     *    zatvaranje prozora 
	     */

	    addWindowListener( new WindowAdapter() {
	        public void windowClosing( WindowEvent e ) {

	         }
	    });


	    
// ---------------------------------------------------
// read configuration
// ---------------------------------------------------

		try {
			    // Options must be loaded before the reads below; a failure is only printed, so
			    // construction goes on with whatever IniXml.opcije then holds.
			    IniXml.IniXml() ;
		} catch (Exception ep) {ep.printStackTrace();	}


// ---------------------------------------------------
// create data base connection
// ---------------------------------------------------

		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");

	    dbDriver			    = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl    			    = IniXml.opcije.get("dbUrl","N/A");
	    dbUser    				= IniXml.opcije.get("dbUser","N/A");
	    dbPassword    		    = IniXml.opcije.get("dbPassword","N/A");

        try {
            // Create a connection to the database.

		    String databaseDriverName = dbDriver;
		    // Loading the driver class registers it with DriverManager; a failure here is only
		    // printed, so con keeps whatever value it already had.
		    Class.forName( databaseDriverName ).newInstance();
		    con = DriverManager.getConnection( dbUrl, dbUser ,dbPassword );

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

  
		 // ------------------------------
 		 // set things up 
 		 // ------------------------------

 		  JTable jt = new JTable(new MyTableModel());
                  // The model's constructor has already run getFileStats, so the rows exist here;
                  // with auto-resize off, the fixed widths below (100 + 580 + 130 = 810 pixels)
                  // are kept and the scroll pane scrolls sideways when the window is narrower.
                  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 		  jt.setColumnSelectionAllowed(false);
 		  JScrollPane jsp = new JScrollPane(jt);			
             getContentPane().add(jsp, BorderLayout.CENTER );
              getContentPane().setBounds(75,90,800,800);
 		    Font pomfont = new Font("Dialog",Font.BOLD,15);
 		    jt.getTableHeader().setFont(pomfont);
 		    jt.getColumnModel().getColumn(0).setPreferredWidth( 100);
 		    jt.getColumnModel().getColumn(1).setPreferredWidth( 580);
 		    jt.getColumnModel().getColumn(2).setPreferredWidth( 130);

 		  jt.setFont( pomfont);
 		  // Heights are set one row at a time, to 30 pixels for the bold 15-point font, and only
 		  // for the rows present now.
 		  int i = 0;
 		  int wbrojac = jt.getRowCount();
 		  for(i=0; i <wbrojac; i++) {
 			  jt.setRowHeight( i, 30);
 		  }
 		
 		  
         // The mnemonics make Alt+O press OK and Alt+H open help.
         JButton JB_ok = new ok_button();
             JB_ok.setBorderPainted( false );
             JB_ok.setMnemonic(KeyEvent.VK_O);
         JButton JB_help = new help_button();
         JB_help.setBorderPainted(false);
 		 JB_help.setMnemonic(KeyEvent.VK_H);
 		 JB_help.setToolTipText("Pomoć");

         JB_ok.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent A) {


                           // The live table is passed so that ins_data reads the checkbox values
                           // as the user left them.
                           ins_data(jt);
                  return;
             }

         });


         JB_help.addActionListener(new ActionListener() {
        	 public void actionPerformed(ActionEvent A) {

        		 // The help path is built from the configured directory and w_prghelp; for
        		 // example, a helpDirectory of /h gives /h/Fd04p01.pdf, handed to Fun.run as a
        		 // one-element array.
        		 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};  
        		 try {
  				Fun.run(ppp);
        		 } catch (Exception e) {
        		 e.printStackTrace();
        		 
        		 }
        	 }
        	 });

         // ---------------------------------------------------------
         // Label  poruka
         // ---------------------------------------------------------

        poruka = new JLabel("                                                                                       ");
        // poruka is static and shared with the table model and mje_slog; its long blank initial
        // text gives the label a width before any real message is shown.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);

        Border border = javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0); //t,l,b,r
        poruka.setBorder(border);

        JPanel p1 = new JPanel();
            p1.add( poruka, "Center" );

               JPanel p = new JPanel();
                      p.add( JB_ok, "Center" );
                      p.add( JB_help, "Center" );
            

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	
                       }
        });
        
    /**
     *  Lay out the table, the message label and the buttons.
     */

           JPanel textControlsPane = new JPanel();

           // The constraints pin the scroll pane one pixel inside the form edges, down to 10
           // pixels above the message panel. The message panel sits 10 pixels above the button
           // panel, which is 8 pixels from the bottom, and both panels are centred. The names on
           // the left must match the names used in the add calls below.
           String constraints[] = {
               "jsp.top=form.top+1",
               "jsp.left=form.left+1",
               "jsp.right=form.right-1",
               "jsp.right=form.right-1",
               "jsp.bottom=p1.top-10",
                 "p1.bottom=p.top-10",
               "p1.hcenter=form.hcenter",
               "p.bottom=form.bottom-8",
               "p.hcenter=form.hcenter"
           };

           XmFormLayout mfm = new XmFormLayout( constraints );
           mfm.setDebug( false );
           textControlsPane.setLayout( mfm );
           textControlsPane.add( "jsp", jsp );
           textControlsPane.add( "p1", p1 );
           textControlsPane.add( "p", p );
           // Adding jsp to textControlsPane takes it out of the original content pane, because a
           // Swing component has only one parent; this call then makes the form panel the visible
           // content.
           setContentPane( textControlsPane );

    }
    
  

    
    /**
     * Get table data from the tfartikli table
     */
    	  
     public Object[][] getFileStats() {

         // Runs two queries with the same company filter: a count that sizes the result array,
         // then the data query sorted by sifart and then by name. Each row becomes sifra, trimmed
         // name and a Boolean for smjestaj.
         try {
         	
             String sql =" select  t1.sifart      , "+
             		       "        trim(t1.nazart), "+
             		       "        t1.smjestaj       "+
             " from  tfartikli t1 ";

                    sql =sql+  " where  poduzece =  ? ";
                    sql =sql+  " order by 1,2";

                    // The count is stored in the static wbrojac, which the loop below also uses as
                    // its bound.
                    String sql_count = " select  count(*)   from  tfartikli t1 ";
                    sql_count =sql_count+  " where  poduzece =  ? ";

                    PreparedStatement stmt_read  = con.prepareStatement( sql );
                    stmt_read.setString( 1, p_poduzece );
                    ResultSet rs =  stmt_read.executeQuery();

                    PreparedStatement stmt_count  = con.prepareStatement( sql_count );
                    stmt_count.setString( 1, p_poduzece );
                     ResultSet rs1 = stmt_count.executeQuery();

             		// count(*) returns exactly one row, so this loop assigns once.
             		while(rs1.next()) {
                     wbrojac = rs1.getInt(1);
             		}
                rs1.close();
                stmt_count.close();


             int    i    = 0;
            // If the data query returns fewer rows than counted, the break stops reading instead
            // of calling getString on an exhausted result set.
            Object[][] results = new Object[wbrojac][3];
            for( i = 0; i < wbrojac; i++ ) {
            	if(rs.next() == false) break;  
                results[ i ][ 0 ] = rs.getString( 1 );
                results[ i ][ 1 ] = rs.getString( 2 );

                // The trimmed text "0" maps to false and anything else, for example "1", maps to
                // true; a null smjestaj makes trim throw, and the catch then returns null.
                if( rs.getString( 3 ).trim().compareTo("0")== 0  ) {
                    results[ i ][ 2 ] = new Boolean(false);
                } else {
                    results[ i ][ 2 ] = new Boolean(true);
                }

              }
            rs.close();
            stmt_read.close();

	        return results;

 

        }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
      	    // On any SQL or conversion error the caller receives null rather than an empty array.
      	    return null;
        }
    }

    
    
    /**
     * Ubacivanje novih vrijednosti u bazu      
     * 
     */
     
    public boolean ins_data(JTable jt){

 		String ok_log ="";
 		int i = 0;
 		int wbrojac = jt.getRowCount();
 		for(i=0; i <wbrojac; i++) {

            String pstatus = "";
 		    // Column 2 must hold a Boolean and column 0 must parse as an int; a non-numeric sifra
 		    // throws a NumberFormatException here that nothing in this method catches, which stops
 		    // the loop.
 		    boolean strue = ((Boolean)jt.getValueAt(i,2)).booleanValue();
            int wsifart = Integer.parseInt(jt.getValueAt(i,0).toString());

 		    // Checked maps to "1" and unchecked to "0"; every row is written, whether or not it
 		    // was changed.
 		    if(strue) { pstatus = "1" ; } else {pstatus = "0" ;    	}

             ok_log =ok_log+p_program+" Stavka = "+(i +1) +" vrijednost = "+pstatus+"\n" ;

             // Example: row 0 with sifra 1205 and the box checked calls mje_slog(1, "1", 1205),
             // which sets smjestaj to 1 for that article of p_poduzece.
             mje_slog(i+1,pstatus,wsifart);

		}
		
        
        /** 
         * LOG ... da se zna  tko i kad mije promijenio
         */
        
        // login operatera
        
        try {
  		
          String  dateFormat = "dd/MM/yyyy";
  	      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  	      w_datumod.setValue(new Date());
  	         		
          // The log text names the operating-system user from the user.name property; p_operater
          // is passed as a separate argument.
          Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater, w_prghelp, System.getProperty("user.name") + " je mijenjao/la artikle->smjestaj da/ne"); 

      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage() );
      }
 		
 		// The text appears in green because mje_slog changed the label colour; the next edit check
 		// on a cell clears it.
 		poruka.setText("Podaci promijenjeni");

        
        return true;
     }



     // ---------------------------------------------------------
     //   mijenja smjestaj artikla  
     // ---------------------------------------------------------
  
 	
 	  
    private boolean mje_slog( int redni,String status, int wsifart) {

 	  	   // Each call prepares and closes its own statement; the row matches on both company and
 	  	   // article code.
 	  	   try{

 	         PreparedStatement stmt =
            con.prepareStatement(" update tfartikli "+
	         "        set smjestaj  = ?  "+
            " where poduzece  =   ?   and sifart    = ? ");

 	         // status is "0" or "1" here, so the parse always succeeds when it is called from
 	         // ins_data.
 	         stmt.setInt( 1, (Integer.parseInt(status) ) );
 	         stmt.setString( 2, p_poduzece );
 	         stmt.setInt( 3,  wsifart );
	         // The label colour is changed before the update runs, so it is green even if
	         // executeUpdate then throws.
	         poruka.setForeground(Color.green.darker());
	         stmt.executeUpdate();
	         stmt.close();

 	         return true;

 	    } catch(Exception sqle)
        {	sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
 	   	   
       	// Reached only through the catch, after the error has been printed.
       	return false;
    }

    
    
    /**
     * Holds a snapshot loaded once from getFileStats; edits change only this array until OK writes
     * it back.
     */
    class MyTableModel extends AbstractTableModel {
    private String[] columnNames = {"Sifra",
                    "Naziv",
                    "Smještaj da/ne" };
        private Object[][] data;

        MyTableModel() {
            data = getFileStats();
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        public Class getColumnClass(int c) {
            // Taking the class from row 0 gives Boolean for column 2, so JTable uses its checkbox
            // renderer and editor there.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {

         	// JTable asks this before it starts an edit, so any edit attempt clears the previous
         	// status message; only column 2, the checkbox, is editable.
         	poruka.setText(" ");

        	if ( col < 2) { return false; } else { return true;}

        }

         public  void setValueAt(Object value, int row, int col) {

        	 // Stores into the in-memory array only; the database is unchanged until ins_data
        	 // runs.
        	 data[row][col] = value;

            fireTableCellUpdated(row, col);

        }
        
    }
    
 
       /**
        * Opens DaNe_Kontrola_DialogS with no parent frame and an empty title, and turns any
        * exception into false.
        */
       boolean Kontrola_ispravka(int row,int col){
   
      	   try {
   			if ( ! DaNe_Kontrola_DialogS(null,"") ) return false;
               return true;
             } catch(Exception sqle)
               {	sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
   		   return false;   
         }
       
       
    /**
     * Shows a random number in a red text area and asks the user to type a confirmation into a
     * masked field inside a modal message dialog. On a match it logs the request with today's date
     * and returns true. A wrong entry, or any exception, returns false.
     */
    boolean DaNe_Kontrola_DialogS(JFrame frame, String poruka) {
    	 try {
    	   int w_rnd_broj = 0;
           final double dvegastotine = 10000;
     
           // Math.random is in [0, 1), so the number is 0 to 9999; for example, 0.4321 gives 4321.
           w_rnd_broj   = (int)( dvegastotine * Math.random());
 
    	   // text sa porukama    	   
    	   JTextArea w_komentar  = new JTextArea (6,50);
         w_komentar.setLineWrap(true);
         
         String tekst = "\n";
         tekst = tekst +"\n";
         tekst = tekst +"Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
         tekst = tekst +"U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n" ;
         tekst = tekst +" !!!\n" ;
         tekst = tekst +"\n" ;
         tekst = tekst +"LOZINKA ="  +w_rnd_broj +" \n" ;
         tekst = tekst +"\n" ;
   
         w_komentar.setText(tekst);

         w_komentar.setEditable(false); // Field not for user input 

         //Create a raised beveled border
         Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    
         //Create a lowered beveled border
         Border loweredbevel = BorderFactory.createLoweredBevelBorder();
              
         //Create a compound border
         Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);         
         w_komentar.setBorder(compound);


         // --------------------------------------
         // set the font size 
         // --------------------------------------


  		int w_font_size = (int) Fun.round(20,0);
         Font numericFont = new Font("Helvetica", Font.BOLD, w_font_size);

        // This variant marks the text area with a red background, while DaNe_Kontrola_Dialog uses
        // red text.
        w_komentar.setBackground(Color.RED);
         
  		w_komentar.setFont(numericFont);

       

  		JLabel l_potvrda; 
       JFormattedTextField w_potvrda;

      //Create the formatter text field.
       MaskFormatter f_potvrda = null;


     // Formatted text field for the confirmation password
      f_potvrda = new MaskFormatter("**********");

       // The mask of ten asterisks accepts any ten characters; a ParseException from the
       // MaskFormatter constructor reaches the outer catch and returns false.
       w_potvrda = new JFormattedTextField(f_potvrda);
       w_potvrda.setValue(new String( ""));
   
       l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
       w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
       w_potvrda.setColumns( 8 );
       w_potvrda.setFont(numericFont);
       l_potvrda.setFont(numericFont);
   
        
            
        final Object[] array = { w_komentar,l_potvrda, w_potvrda};
     
      
        int tip = 0 ;
        // A message type of 0 is JOptionPane.ERROR_MESSAGE; the dialog is modal, so the field is
        // read only after the user closes it.
        JOptionPane.showMessageDialog( frame,
                array , poruka, tip );

        // --------------------------------------
        //    Convert entered password to integer,
        //    invalid or empty input counts as 0
        // --------------------------------------
        int pom = 0;

        try{ 
        	// getText includes the mask's placeholder padding, which trim removes; non-numeric
        	// text leaves pom at 0. Example: when 4321 is shown, only 4321966 passes the check
        	// below, and an empty entry fails before anything is logged.
        	pom = Integer.parseInt( w_potvrda.getText().trim() );   
        }catch( Exception e) { }
        
  	    // the expected password is the displayed number followed by 966
  	    if ( pom != Integer.parseInt( w_rnd_broj+"966" ) ){ Fun.MyDebug("----krivi pass");return false; } 
  	    Fun.MyDebug("----ok pass");

        
        /** 
         * LOG ... da se zna  tko i kad mije promijenio
         */
        
        // login operatera
        
          
          String  dateFormat = "dd/MM/yyyy";
  	      // The field formats today's date as dd/MM/yyyy. Characters 0–1 hold the day, 3–4 the
  	      // month and 6 onward the year, and they are rearranged into a year-month-day string.
  	      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  	      w_datumod.setValue(new Date());
  	      String ddd = w_datumod.getText();

  	      String dday   =ddd.substring(0, 2);
  	      String dmonth =ddd.substring(3, 5);
          String dyear  =ddd.substring(6);
          
          String novi_datum = dyear+"-"+dmonth+"-"+dday;
  
          // Here poruka is the parameter, the dialog title, not the static label; it is logged
          // together with the date, Fun.MyTime and Log_1.
          Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,"Korisnik zahtijevao ispravak "+poruka+" - "+novi_datum+" - " +Fun.MyTime()+" \n log1 = "+Log_1);
 
                 
         return true;

      } catch(Exception sqle)
      {	sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	   		   
      // Reached only after an exception has been printed.
      return false;
   
        
   }



    /**
     * Works like DaNe_Kontrola_DialogS, but the text is red rather than the background, and the
     * entry must equal the shown number itself.
     */
    public boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka) {
   	 try {
   	   int w_rnd_broj = 0;
          final double dvegastotine = 10000;
    
          w_rnd_broj   = (int)( dvegastotine * Math.random());

   	   // text sa porukama    	   
   	   JTextArea w_komentar  = new JTextArea (6,50);
        w_komentar.setLineWrap(true);
        
        String tekst = "\n";
        tekst = tekst +"\n";
        tekst = tekst +"Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
        tekst = tekst +"U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n" ;
        tekst = tekst +" !!!\n" ;
        tekst = tekst +"\n" ;
        tekst = tekst +"LOZINKA ="  +w_rnd_broj +" \n" ;
        tekst = tekst +"\n" ;
  
        w_komentar.setText(tekst);

        w_komentar.setEditable(false); // Field not for user input 

        //Create a raised beveled border
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
   
        //Create a lowered beveled border
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();
             
        //Create a compound border
        Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);         
        w_komentar.setBorder(compound);


        // --------------------------------------
        // set the font size 
        // --------------------------------------


 	int w_font_size = (int) Fun.round(20,0);
        Font numericFont = new Font("Helvetica", Font.BOLD, w_font_size);

 	w_komentar.setFont(numericFont);
 	w_komentar.setForeground(Color.RED);
      

 		JLabel l_potvrda; 
      JFormattedTextField w_potvrda;

     //Create the formatter text field.
      MaskFormatter f_potvrda = null;


    // Formatted text field for the confirmation password
     f_potvrda = new MaskFormatter("**********");

      w_potvrda = new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String( ""));
  
      l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns( 8 );
      w_potvrda.setFont(numericFont);
      l_potvrda.setFont(numericFont);
  
       
           
       final Object[] array = { w_komentar,l_potvrda, w_potvrda};
    
     
       int tip = 0 ;
       JOptionPane.showMessageDialog( frame,
               array , poruka, tip );

       // --------------------------------------
       //    Convert entered password to integer,
       //    invalid or empty input counts as 0
       // --------------------------------------
       int pom = 0;

       try{ 
       	pom = Integer.parseInt( w_potvrda.getText().trim() );   
       }catch( Exception e) { }
       
 	 // Example: when 4321 is shown, typing 4321 passes; any other entry returns false without
 	 // logging.
 	 if ( pom != w_rnd_broj ){ Fun.MyDebug("----krivi pass");return false; } 
 	 Fun.MyDebug("----ok pass");

       
       /** 
        * LOG ... da se zna  tko i kad mije promijenio
        */
       
       // login operatera
       
         
         String  dateFormat = "dd/MM/yyyy";
 	      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 	      w_datumod.setValue(new Date());
 	      String ddd = w_datumod.getText();

 	      String dday   =ddd.substring(0, 2);
 	      String dmonth =ddd.substring(3, 5);
         String dyear  =ddd.substring(6);
         
         String novi_datum = dyear+"-"+dmonth+"-"+dday;
 
         Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,"Korisnik zahtijevao ispravak "+poruka+" - "+novi_datum+" - " +Fun.MyTime()+" \n log1 = "+Log_1);
 
                
        return true;

     } catch(Exception sqle)
     {	sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	   		   
     return false;
  
       
  }

    
    
    /**
     * Fills the static arguments, loads the options and opens the connection, then builds the
     * frame, whose constructor repeats the option and connection steps, and shows it.
     */
    public static void main(String[] args) {

		 p_poduzece  = args[0];
		 p_nivo      = args[1]; 
		 p_skladiste = args[2]; 
		 p_trgovina  = args[3];  
		 p_godina    = args[4];
		 p_status    = args[5];  
		 p_operater  = args[6]; 
		 p_program   = args[7]; 
		 p_naslov    = args[8];


        try {

            // Must run before any JFrame is created so that the frame gets look-and-feel
            // decorations.
            JFrame.setDefaultLookAndFeelDecorated(true);

// ---------------------------------------------------
// read configuration
// ---------------------------------------------------

		try {
			    IniXml.IniXml() ;
		} catch (Exception ep) {ep.printStackTrace();	}


// ---------------------------------------------------
// create data base connection
// ---------------------------------------------------

		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");

	    dbDriver			    = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl    			    = IniXml.opcije.get("dbUrl","N/A");
	    dbUser    				= IniXml.opcije.get("dbUser","N/A");
	    dbPassword    		    = IniXml.opcije.get("dbPassword","N/A");

        try {
            // Create a connection to the database.

		    String databaseDriverName = dbDriver;
		    Class.forName( databaseDriverName ).newInstance();
		    con = DriverManager.getConnection( dbUrl, dbUser ,dbPassword );

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

       		    
       			final Fd04p01 tf = new Fd04p01 (args);
            tf.addWindowListener( new WindowAdapter() {
                public void windowClosing( WindowEvent e ) {
                         // Closes the shared static connection when the user closes the window;
                         // errors are only printed.
                         try{ con.close(); } catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
                        }
            });

            tf.setVisible( true );
        }
         catch (Exception e) {

            e.printStackTrace();
        System.out.println("Error in main");

        }
    }

     // ---------------------------------------------------------
     // Global values
     // ---------------------------------------------------------
     
     static JLabel poruka; 
     
 	// connection needed for all methods
     static Connection con;


     /**
      * Shared row count, written by getFileStats and read by its fill loop.
      */
     static int wbrojac=0;

  
     static String sql_where = "" ;


  
     // -------------------------------------------
     // system pointers
     // -------------------------------------------

        static String   p_poduzece  = "0";
        /**
         * These defaults hold until main or the constructor copies the command-line arguments in.
         */
        static String   p_nivo      = "0"; 
        static String   p_skladiste = "0"; 
        static String   p_trgovina  = "0";  
        static String   p_godina    = "0";
        static String   p_status    = "0"; 
        static String   p_operater  = " "; 
        static String   p_program   = " "; 
        static String   p_naslov    = " "; 


    JFrame f1;
  
     static JTable jt;

    
}
