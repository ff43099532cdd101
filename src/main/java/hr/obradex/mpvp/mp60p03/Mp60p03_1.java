/*
 * Builds a Swing window that copies the lines of one terminal list (t_tliste_sta) into the retail
 * inventory table tinv_mp, as one page of an inventory on a chosen date. The constructor takes
 * company, store, year and list number from args and lays out the date, page and confirmation
 * controls. The OK handler first runs ctrl_all, then checks the typed password against a random
 * number shown in the text area, and then calls sredi_inv, which wraps sredi_01 in a transaction.
 * sredi_01 reads the list with its prices and tax codes, inserts one inventory row per result row
 * and marks the list header as processed. Each database method reassigns the shared connection
 * field con, and a successful run refreshes the parent window.
 */
package hr.obradex.mpvp.mp60p03;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Mp60p03_1 extends MyJFrame implements ActionListener {

	/**
	 * Serves two purposes: it names the help PDF that the help button opens, and it is the program
	 * key passed to Fun.GetChk in sredi_01.
	 */
	public String w_prghelp = "Mp60p03_1";   
	public String helpDirectory = "";  
	public String databaseDirectory = ""; 

	public String sNameOfPdf = "";
	
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	public Connection con;
	
	public String naziv_cjenika = " ";  
	
	/**
	 * Static, so when main_1 replaces it from the configuration, every window built afterwards
	 * uses the new pattern; the date chooser reads it only when it is constructed.
	 */
	public   static String dateFormat  = "dd/MM/yyyy"; 

	Mp60p03_1 frame;

	/**
	 * The p_ fields hold the launch parameters as text. The numeric ones are parsed with
	 * Integer.parseInt when they are used in SQL, so a non-numeric value makes the database
	 * methods catch the exception and return false.
	 */
	public String p_poduzece= "0";
	public String p_nivo= "0";
	public String p_skladiste= "0";
	public String p_trgovina= "0";
	public String p_godina= "0";  
	public String p_status= "0";  
	public String p_operater= ""; 
	/**
	 * Zero means no usable list number was passed, and the constructor then disables the input
	 * controls.
	 */
	public int p_broj_liste = 0 ; 
	public int p_tip_liste  = 0 ; 
	
	protected JLabel poruka;
	protected JLabel poruka1;

	public String werrmsg = "" ; 
	
	public JFormattedTextField w_strana,w_potvrda;
	JTextArea w_komentar;
	/**
	 * A number from 0 to 9999 that is printed in the comment area as the password and compared in
	 * the OK handler.
	 */
	int w_rnd_broj  = 0 ; 
	
    final JDateChooser w_datumod;
	
	 
	/**
	 * Argument positions are 0 company, 1 level, 2 warehouse, 3 store, 4 year, 5 status, 6
	 * operator, 8 list number and 9 list type. Fewer than seven entries throws, but a missing or
	 * unparsable entry 8 or 9 falls back to zero.
	 */
	public Mp60p03_1( String[] args , final Mp60p02_2 parent  ) throws ParseException {
		super.setTitle("Kreiranje inventure iz liste sa terminala !!");
		p_poduzece = args[0];
		p_nivo = args[1] ;
		p_skladiste = args[2] ;
		p_trgovina = args[3] ;
		p_godina = args[4] ;
		p_status = args[5] ;
		p_operater = args[6]; 
		
		 frame = this;
		 
			// For example, args[8] equal to "A" fails parseInt, and the catch sets p_broj_liste to
			// 0.
			try {	p_broj_liste = Integer.parseInt(args[8]);   } catch (Exception ep) { p_broj_liste = 0 ; }
			try {   p_tip_liste  = Fun.Str2Int(  args[9].trim() ) ;                   } catch (Exception ep) { p_tip_liste = 0 ;  }

		try {
			// The configuration is loaded before helpDirectory is read; a load failure is only
			// printed, and the second argument of get is the value used when the key is absent.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "nema");  
		
		 w_datumod = new JDateChooser(dateFormat  , "####/##/##" , '_');
		 w_datumod.setDate( new Date() );
		 JLabel l_datumod = new JLabel("Datum inventure"  );
		 l_datumod.setLabelFor( w_datumod );
		 w_datumod.setToolTipText("Datum inventure" );  
		
	   	// The pattern has no grouping separator, so the text stays a plain digit string that
	   	// Integer.parseInt in ctrl_all and sredi_01 can read. The page number starts out equal to
	   	// the list number.
	   	DecimalFormat f_strana       = new DecimalFormat("#####0");
        w_strana = new JFormattedTextField(f_strana);
        JLabel l_strana = new JLabel(Fun.Convert("Strana"));
        w_strana.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_strana.setColumns(5); 	
        w_strana.setValue( new Integer(  p_broj_liste ) );
	    
        // Each asterisk accepts any character, so up to ten characters can be typed; the OK
        // handler trims them and parses them as an int.
        MaskFormatter f_potvrda = new MaskFormatter("**********");
        w_potvrda = new JFormattedTextField(f_potvrda);
        w_potvrda.setValue( new String("") );    
        JLabel l_potvrda = new JLabel(Fun.Convert(   "Upiši gornju lozinku za potvrdu !!" ));
        w_potvrda.setToolTipText( Fun.Convert( "Upiši gornju lozinku za potvrdu")); 
        w_potvrda.setColumns(8) ;
	    
        // Math.random returns a value in [0,1), so for example 0.42317 times 10000 truncates to
        // 4231.
        w_rnd_broj    =  (int) ( Math.random() * 10000 ) ; 
        w_komentar    = new JTextArea(8,50);
        w_komentar.setLineWrap(true); 
        
        String tekst = ""; 
        tekst = tekst + "Puni se sadržaj liste u inventuru za željeni datum na unešenu stranicu  \n"; 
        tekst = tekst + "( tako je moguće složiti  više listi u jednu inventuru)!!\n"; 
        tekst = tekst + "  \n" ;   
        tekst = tekst + "\n"    ;  
        tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n"           ;  
        tekst = tekst + "\n" ; 
    	w_komentar.setText( tekst );
    	
        JScrollPane komentar_pane  = new JScrollPane(w_komentar);
    	
    	w_komentar.setEditable(false);
    
    	
    	
        poruka1 =  new JLabel("  ");
        poruka1.setHorizontalAlignment(JLabel.CENTER);
    	poruka1.setForeground(Color.red);
   	
    	poruka =  new JLabel("                                    ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
    	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    	 
    	
    	JPanel por = new JPanel();
    	por.setLayout(new GridLayout());
    	por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
    	
        
        // The text area is read-only, so when it gains focus it passes focus straight to the
        // confirmation field.
        w_komentar.addFocusListener(
                new FocusAdapter() {
                    public void focusGained(FocusEvent e) { 
                    	w_potvrda.requestFocus(); 
                    }
                }
        );           	
        
        
		final JButton wizlaz = new nazad_button();
		wizlaz.setBorderPainted(false);
		wizlaz.setMnemonic(java.awt.event.KeyEvent.VK_I);
		final JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);
		
        wok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	
            	String[] par = { "","","","","","","","","","","","","","","","","","" } ;
        		par[0] = p_poduzece ;
        		par[1] = p_nivo ;
        		par[2] = p_skladiste ;
        		par[3] = p_trgovina ;
        		par[4] = p_godina ;
        		par[5] = p_status ;
        		par[6] = "Po99p01_1" ;  		
        		try { 
        			par[6] = p_operater ;   
        			int pom = 0 ; 
    				// The steps run in a fixed order: ctrl_all (year and duplicate-page checks),
    				// then the password, then the write. When ctrl_all fails, its own message
    				// stays in poruka.
    				if  (  ctrl_all()   ) {            		  
        		         try { 
        		        	 // Empty or non-numeric text leaves pom at 0, which is treated as
        		        	 // wrong unless the shown number is itself 0.
        		        	 pom =  Integer.parseInt( w_potvrda.getText().trim() );
        		         }  catch (Exception e1) { }
        		         if (   pom   != w_rnd_broj    ) { 
			        		  poruka.setForeground( Color.red ); 
			  		          poruka.setText( Fun.Convert( "POGREŠNA LOZINKA !!!! PONOVI! " ));  
			  		          w_potvrda.requestFocus(); 
        		         }  else {
        		        	 if ( sredi_inv() ) {
					        	 poruka.setForeground(Color.green.darker()); 
					             poruka.setText(Fun.Convert("Inventura napunjena  !! "));   
								 // Disabling OK after success stops this window from writing the
								 // same list again; a second run with the same date and page would
								 // also be rejected by ctrl_all.
								 wok.setEnabled(false);
								 // Lets the parent window reload its data so that it shows the
								 // changed list status.
								 parent.pomrefresh();
        		        	 }
        		         } 
        			} 
        		}
        		catch (Exception    ep) { 
					 ep.printStackTrace(); 
    			}
        	}
        });

        
		wizlaz.addActionListener(new ActionListener() {
			 @Override
			 public void actionPerformed(ActionEvent e) {
				 // Hiding and disposing are queued on the event dispatch thread and run after the
				 // current event finishes.
				 SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						 frame.setVisible(false);
						 frame.dispose();
					}
				 });
			 }
		 }); 
        
        
		  whelp.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	            	// For example, a helpDirectory of docs gives the path docs/Mp60p03_1.pdf,
	            	// which is handed to Fun.run.
	            	String  [] ppp= {helpDirectory+"/"+ w_prghelp +".pdf"};
		                try {
		                	Fun.run(ppp);
		            			} 
		                catch (Exception  e) {e.printStackTrace(); }
	            }
	        }); 


		JPanel textControlsPane = new JPanel();
        // Each constraint refers to components by the names used in the add calls below, so a
        // renamed component must be renamed in both places. For example,
        // "w_datumod.left=l_datumod.right+20" places the chooser 20 pixels to the right of its
        // label.
        String [] constraints = { "l_datumod.top=form.top+20" , "l_datumod.left=form.left+20" ,
								  "w_datumod.top=l_datumod.top" , "w_datumod.left=l_datumod.right+20" , "w_datumod.right=w_datumod.left+100" ,
								  "l_strana.top=l_datumod.bottom+20" , "l_strana.left=form.left+20" ,
								  "w_strana.top=l_strana.top" , "w_strana.left=w_datumod.left" ,
								  "komentar_pane.top=l_strana.bottom+20" , "komentar_pane.left=form.left+20" , "komentar_pane.right=form.right-20" ,  
								  "l_potvrda.top=komentar_pane.bottom+15" , "l_potvrda.left=komentar_pane.left",
								  "w_potvrda.top=l_potvrda.top" ,     "w_potvrda.left=l_potvrda.right+20"   ,
								  "por.bottom=wok.top-10" ,           "por.hcenter=form.hcenter"           ,  
								  "wok.bottom=form.bottom-8",  "wok.left=form.left+140"    ,  
								  "wizlaz.bottom=wok.bottom" , "wizlaz.top=wok.top" , "wizlaz.left=wok.right+30" ,
								  "whelp.bottom=wok.bottom" , "whelp.top=wok.top" , "whelp.left=wizlaz.right+30"} ;   
        XmFormLayout mfm = new XmFormLayout(constraints);

        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_datumod" , l_datumod ) ;
        textControlsPane.add("w_datumod" , w_datumod ) ;
        textControlsPane.add("l_strana" , l_strana ) ; 
        textControlsPane.add("w_strana" , w_strana ) ;
        textControlsPane.add("komentar_pane" , komentar_pane ) ; 
       
        textControlsPane.add("l_potvrda" , l_potvrda  );
        textControlsPane.add("w_potvrda" , w_potvrda  );  
        textControlsPane.add("por" ,       por       ); 
        textControlsPane.add("wizlaz"  , wizlaz );
        textControlsPane.add("whelp"   , whelp  ); 
        textControlsPane.add("wok"     , wok    ); 
  	 
	    setContentPane(textControlsPane);

	    // Without a list number, the query in sredi_01 would select list zero, so the date, the
	    // page and OK are disabled and an error is shown instead.
	    if (  p_broj_liste == 0 ) { 
	    	w_strana.setEnabled(false);
	    	w_datumod.setEnabled(false);
	    	wok.setEnabled( false ); 
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Broj liste nije poslan kao parametar - GREŠKA ! "));   	    	 
	    }

	}

	/**
	 * Left empty because each button registers its own listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	
	 /**
	  * Runs sredi_01 as one transaction on con. It returns true after a commit, or false after a
	  * rollback, in which case the exception message is shown in an error dialog.
	  */
	 private boolean sredi_inv()   {
			 boolean ok = true;
			 try {
   				con = IniXml.getConnection();
	    	    // With auto-commit off, the statements sredi_01 runs through this connection are
	    	    // committed together at the end or rolled back on failure.
	    	    con.setAutoCommit(false);   
		 		if (!sredi_01()  ) {
	        		throw (new Exception( " Greska kod obrade !!" ));  	                            
	        	}
		 		// This red text replaces the green message set by sredi_01, and on success the OK
		 		// handler then overwrites it with its own green text.
		 		poruka.setForeground(Color.red);
			 	poruka.setText( Fun.Convert( " Obrada završena ! " ) );
				con.commit();	 
	         } catch (Exception sqle) {
	        	 ok = false;
     		    try { 
	    		 	 con.rollback(); 
	    		 	 con.setAutoCommit(true); 
	         		 System.out.println("rollback");
	        		 // When sredi_01 returns false, the dialog shows the message of the exception
	        		 // thrown above, " Greska kod obrade !!".
	        		 Fun.ErrDialog(null, sqle.getLocalizedMessage());
	     		          
     		    } catch (Exception  e) {}
	         } 
      		 // Runs on both paths, so the connection is always left in auto-commit mode for later
      		 // callers.
      		 try {  con.setAutoCommit(true);   } catch (Exception e) {}
		// The result is false when the work was rolled back. Success or failure is also reported
		// to the user through poruka and the error dialog.
		return ok;
	} 
	 
	 
	 
	 /**
	  * Selects the list lines for company, store and list number, together with the article tax
	  * code and the store price. It inserts each line into tinv_mp for the chosen page and date,
	  * and then sets the list header's status. It returns false on the first exception, leaving
	  * any rows already inserted to the caller's rollback.
	  */
	 private boolean sredi_01()   {
		 try {
     		con = IniXml.getConnection(); 
     		String sql = 
  	     		  " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.sifart     , "  
     		+ "  t1.kolicina   "               
     		+ "  , t3.cijena1 as cijena     , t2.sifpor   " 
    		+ "     from t_tliste_sta t1  "	 
     		+ "  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart "
     		+ "  left join tcijene  t3 on t1.poduzece = t3.poduzece and t1.siftrg = t3.siftrg and t1.sifart = t3.sifart "
     		+ "  where          t1.poduzece    = " + p_poduzece 
     		+ " and   t1.siftrg      = " + p_trgovina      
     		+ " and   t1.broj_liste  = " + p_broj_liste
     		+ " order by t1.redbr " ;
			// When GetChk returns 1 for this program key and option 1, lines of the same article
			// are merged; any other value keeps one inventory row per scanned line.
			int sumkol = Fun.GetChk(con, this.p_poduzece, this.w_prghelp, 1 );
     		if (sumkol == 1) {
     			// quantities of the same article are summed into a single row
     			sql = sql.replaceFirst("t1\\.kolicina", "sum(coalesce(t1\\.kolicina,0)) as kolicina");
     			// Grouping by positions 1 to 5, 7 and 8 covers every selected column except
     			// quantity, which is column 6. Two lines of one article with quantities 2 and 3
     			// become one row with 5, a null quantity counts as 0, and rows are then ordered by
     			// article code rather than by scan order.
     			sql = sql.replaceFirst("order by t1\\.redbr", "group by 1,2,3,4,5,7,8 order by t1\\.sifart");
     		}
     		Fun.MyDebug(sql);
     		Statement stmt_read = con.createStatement();
     		ResultSet rs = stmt_read.executeQuery(sql);  
     		// Numbers the inserted rows 1, 2, 3 and so on within the page, independent of
     		// t1.redbr.
     		int redbr = 0 ;
     		while (rs.next())  {
   	    	    redbr ++ ;  
     	    	 PreparedStatement stmt = con.prepareStatement(
     	                " insert into  tinv_mp (  " +
     	                " poduzece " + 
     	                ", siftrg  " + 
     	                ", godina  " + 
     	                ", sifart  " + 
     	                ", sifpor  " + 
     	                ", strana  " + 
     	                ", redbr   " + 
     	                ", datinv  " + 
     	                ", cijena  " + 
     	                ", kolinv  " + 
     	                ", vriinv    " + 
     	                 ") values " +  
     	                           " ( ?,?,?,?,?,?,?,?,?,?,?)");
     	    	     stmt.setInt(1, Integer.parseInt(p_poduzece));
     	    	     stmt.setInt(2, Integer.parseInt(p_trgovina));
     	    	     stmt.setInt(3, Integer.parseInt(p_godina));
     	    	     stmt.setInt(4, Fun.myGetInt(rs, "sifart")) ; 
     	    	     stmt.setInt(5, Fun.myGetInt(rs, "sifpor")) ; 
 	 	    		 // The page is read from the field text at insert time, the same value that
 	 	    		 // ctrl_all checked.
 	 	    		 stmt.setInt(6, Integer.parseInt( w_strana.getText()       ));    	    	    
 	 	    		stmt.setInt(7, redbr );
     	    	   	try {
	    	        	 // The date is formatted as dd-MM-yyyy. Characters 0 to 1 are the day, 3
	    	        	 // to 4 the month and 6 onward the year, and they are reassembled as
	    	        	 // year-month-day, the form java.sql.Date.valueOf accepts.
	    	        	 String ddd        = Fun.FormatDate(w_datumod.getDate(),"dd-MM-yyyy") ; 
						    		 String dday = ddd.substring(0,2) ;   
						    		 String dmonth = ddd.substring(3,5) ; 
						    		 String dyear = ddd.substring(6) ; 
						    		 String novi_datum = dyear + "-" + dmonth + "-" + dday ; 
    	            	 stmt.setDate(8, java.sql.Date.valueOf( novi_datum    ));
    	            	} catch( Exception    sqlf ) {System.out.println(sqlf); }
	 	    		  	stmt.setDouble(9,   Fun.myGetDouble (rs, "cijena") );
     	    	     stmt.setDouble(10,   Fun.myGetDouble (rs, "kolicina") );
    	    	      // The value is price times quantity rounded to two decimals; for example,
    	    	      // 12.50 times 3 gives 37.50.
    	    	      double iznos = Fun.round(  Fun.myGetDouble (rs, "cijena")  *  Fun.myGetDouble (rs, "kolicina") , 2 ) ; 
	 	    		  stmt.setDouble(11,   iznos );
     	    	     stmt.executeUpdate(); 
     	    	     stmt.close();
     		}
	     } catch (Exception sqle) {
	    	 sqle.printStackTrace(); 
	         System.out.println(sqle.getMessage());
	         return false;
	     }
		    // Reached only after every insert has succeeded. It sets status 2, processing type 10
		    // and brdok 1 on the header of the same company, store and list.
		    try {
				con = IniXml.getConnection();
				    	    PreparedStatement stmt = con.prepareStatement(
				    "update t_tliste_gla set " +   
				    "    status     = 2 " + 
				    "   ,tip_obrade = 10 " + 
				    "   ,brdok      = 1 "  +  
				        " where  " + 
				        "          poduzece    = " + p_poduzece  + 
					    " and   siftrg      = " + p_trgovina  + 
				        " and   broj_liste  = " + p_broj_liste  );    
				stmt.executeUpdate();
				stmt.close();  
		 		poruka.setForeground(Color.green.darker());
			 	poruka.setText( "Inventura kreirana !" );
		         return true;
	        } catch (Exception  sqle) {
	        	sqle.printStackTrace(); 
	            System.out.println(sqle.getMessage());
	            return false;
	        } 
	} 	  
		 
	 
	 
	 
	 
 /**
  * Returns true only when the year of the chosen date equals p_godina and no tinv_mp rows exist
  * yet for this company, store, year, date and page. Otherwise it writes the reason to poruka and
  * returns false.
  */
 private boolean ctrl_all()   {
		 try {
     		con = IniXml.getConnection();
		 	        String ddd        = Fun.FormatDate(w_datumod.getDate(),"dd-MM-yyyy") ; 
		    		 String dday = ddd.substring(0,2) ;   
		    		 String dmonth = ddd.substring(3,5) ; 
		    		 String dyear = ddd.substring(6) ; 
		    		 String novi_datum = dyear + "-" + dmonth + "-" + dday ; 
		         	 // For example, a chosen date in the year after p_godina gives different
		         	 // pom_god and pom_god1, and the check stops here before any query is run.
		         	 int pom_god  =  Integer.parseInt( dyear ) ; 
		         	 int pom_god1 =  Integer.parseInt( p_godina ) ;
		         	 if ( pom_god != pom_god1 ) {
			        	 poruka.setForeground(Color.red);
			        	 poruka.setText("Godina za koju radimo i godina iz datuma inventure maraju biti iste !");  
			        	 Fun.MyDebug( pom_god + "==" + pom_god1 ) ;
			        	 return false ; 
		         	 }
	 	    // Counts the rows already stored for the same page, so a page number can be reused on
	 	    // another date but not twice on one date.
	 	    String sql = "select count(*) as ukupno from tinv_mp where       poduzece     = ? " + 
	 	                 " and  siftrg       = ? " + 
    	                 " and  godina       = ? " + 
			    		 " and  datinv       = ? " + 
			    		 "  and  strana       = ? ";
			Fun.MyDebug(sql); 
     		PreparedStatement stmt_read = con.prepareStatement(sql);
     		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
     		stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
     		stmt_read.setInt(3, pom_god1);
     		stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
     		stmt_read.setInt(5, Integer.parseInt(w_strana.getText().trim()));
     		ResultSet rs = stmt_read.executeQuery();

     		if (rs.next())   {
     			int ukupno = (Fun.myGetInt(rs, "ukupno"));
     			// Any count above zero rejects the run, so an existing page is never added to.
     			if (ukupno > 0) {
     	    	 	poruka.setForeground(Color.red);
     	    	 	poruka.setText( "Stranica " +  w_strana.getText().trim()  +  " inventure već postoji !!!!" );
     				 rs.close();
           	         stmt_read.close();
     				 return false;
     			}
     		}
		     rs.close();
             stmt_read.close();
		     return true;
	        } catch (Exception sqle) {
	        	sqle.printStackTrace(); 
	            System.out.println(sqle.getMessage());
	            return false;
	        } 
	} 	
  
		/**
		 * Copies launch parameters 0 to 6, reads the directories and date format from the
		 * configuration, and then builds, sizes, centres and shows a new window.
		 */
		public void main_1(String[] args , final Mp60p02_2 parent    ) {
			try { 
			this.p_poduzece= args[0];
			this.p_nivo= args[1];
			this.p_skladiste= args[2];
			this.p_trgovina= args[3];
			this.p_godina= args[4];
			this.p_status = args[5]; 
			this.p_operater= args[6];  
			
            JFrame.setDefaultLookAndFeelDecorated(true);
    		try {
    			IniXml.IniXml();
    		} catch (Exception ep) {
    			ep.printStackTrace();
    		} 
    		this.helpDirectory = IniXml.opcije.get("helpDirectory", "nema");  
    		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
    		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
    		this.acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
    		
    		// Set before the constructor below runs, so the new window's date chooser uses the
    		// configured pattern.
    		dateFormat =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
    		
    		this.sNameOfPdf = (this.pdfDirectory + this.naziv_cjenika + ".pdf");
    		
     		con = IniXml.getConnection();
     		// The window created here is the one that is shown; frame now points to it, and the
     		// instance running main_1 stays hidden.
     		frame = new Mp60p03_1  ( args , parent ); 
    	    frame.addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
               }
            });
     	    // The fixed size of 600 by 450 is what the form constraints lay out within; Fun.center
     	    // then positions the window.
     	    frame.setSize(600, 450); 
     	    Fun.center(frame);
            frame.setVisible(true); 
			} catch (Exception    ep) { 
    			ep.printStackTrace(); 
			}
		}

	/**
	 * Builds one instance and calls main_1 on it, which creates and shows the working window. Any
	 * exception is only printed.
	 */
	public static void main(String[] args , final Mp60p02_2 parent   ) {
			try {        
				Mp60p03_1 m = new Mp60p03_1(args , parent ); 
				m.main_1(args , parent);
			} catch (Exception    ep) { 
    			ep.printStackTrace(); 
			}
		}

}
