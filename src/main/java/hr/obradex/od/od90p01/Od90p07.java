/*
 * Builds a Swing form in which the user enters a range of processing numbers, "Od obrade" to "Do
 * obrade", each field paired with a Tparmobr1_Combo. Pressing Obradi calls ObradiStavke. It reads
 * every distinct sifvrsat in tradsat within that range, together with opred and dalisati from the
 * joined tvrsat row. It then writes those two values back into the matching tradsat rows in one
 * transaction. The summed count of updated rows is turned into a Croatian message by Padez and
 * shown in poruka. The constructor opens the connection, a window listener closes it when the
 * window is closed, and Pomoć passes a PDF path to Fun.run.
 */
package hr.obradex.od.od90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr1_Combo;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*
 * Korekcija sifre OP-a u unesenim radnim satima
 */
@SuppressWarnings("serial")
public class Od90p07 extends MyJFrame implements ActionListener {

	/*----------------------------------------------------------------------------------------------------
	 * Parametri iz inicijalizacijske datoteke
	 *----------------------------------------------------------------------------------------------------*/

		String w_prghelp                = "Od90p07";
	    /**
	     * These fields are filled from IniXml.opcije in the constructor. Missing keys become
	     * "N/A", except dateFormat, which defaults to "dd/MM/yyyy".
	     */
	    String helpDirectory            = "";
	    String databaseDirectory        = "";
	    String sNameOfPdf               = "";
	    String acrobatpath              = "";
	    String pdfDirectory             = "";
	    String dbDriver                 = "";
	    String dbUrl                    = "";
	    String dbUser                   = "";
	    String dbPassword               = "";
	    String dateFormat               = "";

	    /**
	     * The connection stays in auto-commit mode except while ObradiStavke runs, which switches
	     * auto-commit off and on again around its updates.
	     */
	    Connection con;                                   // Konekcija
	    
	    /**
	     * Holds this window so the anonymous listeners can use it as the parent of error dialogs,
	     * because inside them this refers to the listener.
	     */
	    JFrame     frame;

	/*----------------------------------------------------------------------------------------------------
	 * Komponente i pomocni parametri
	 *----------------------------------------------------------------------------------------------------*/
		   String p_poduzece          = "0";
		   String p_nivo              = "0";
		   String p_skladiste         = "0";
		   String p_trgovina          = "0";
		   String p_godina            = "0";
		   String p_status            = "0";
		   String p_operater          = "";
	    
	    /**
	     * The combos are built around the two formatted fields below, one for each end of the
	     * range.
	     */
	    Tparmobr1_Combo   odCparmobr, doCparmobr;
	    JFormattedTextField  w_godina, w_odbrobrad,  w_dobrobrad;
	    JCheckBox         b_nule;
	    JLabel            poruka;
	    
	    /**
	     * These fields hold the values of the current row while ObradiStavke loops, and are
	     * overwritten on each row.
	     */
	    Date   w_datumobr = null;
	    int w_sifvrsat=0;
	    int w_opred=0;
	    int w_dalisati=0;
	    

    //-----------------------------Konstruktor-------------------------------------------------------------

      public  Od90p07(String parms[]){
		super.setTitle("Korekcija sifre OP-a u unes. radnim satima");
		frame = this;
  		
		   /*----------------------------------------------------------------------------------------------------
	           * Inicijalizacija parametara
	           *----------------------------------------------------------------------------------------------------*/
			p_poduzece  = parms[0];
			// The seven arguments have fixed positions; with fewer than seven, indexing throws
			// before the window is built.
			p_nivo      = parms[1];
			p_skladiste = parms[2];
			p_trgovina  = parms[3];
			p_godina    = parms[4];
			p_status    = parms[5];
			p_operater  = parms[6];
  		
  		//  Ucitavanje inicijalizacijske datoteke
  		
  		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
  				
  		helpDirectory             =        IniXml.opcije.get("helpDirectory",          "N/A");
  		databaseDirectory         =        IniXml.opcije.get("databaseDirectory",      "N/A");
  		pdfDirectory              =        IniXml.opcije.get("pdfDirectory",           "N/A"); 
  		acrobatpath               =        IniXml.opcije.get("acrobatpath",            "N/A");   		    	  		
  		dbDriver                  =        IniXml.opcije.get("dbDriver",               "N/A");
  		dbUrl                     =        IniXml.opcije.get("dbUrl",                  "N/A");
  		dbUser                    =        IniXml.opcije.get("dbUser",                 "N/A");
  		dbPassword                =        IniXml.opcije.get("dbPassword",             "N/A");
  		dateFormat                =        IniXml.opcije.get("dateFormat",             "dd/MM/yyyy");
  		
  		//  Otvaranje konekcije
  		
  	    try {
			 	  // A driver failure is only printed and leaves con null, so a later Obradi ends
			 	  // in an error dialog built from the wrapped exception.
			 	  String databaseDriverName = dbDriver;
			      Class.forName (databaseDriverName).newInstance();	
			      con =  DriverManager.getConnection(dbUrl,  dbUser, dbPassword      );
			    }
			    catch(Exception sqle) {
				  sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
  	    }
  	    
  	   // Zatvaranje baze
  	    
  	    addWindowListener( new WindowAdapter() {
                        // The connection is closed only through this windowClosing event, and
                        // errors during the close are printed.
                        public void windowClosing(WindowEvent e){
 	      		                    try {                   	              
                                         con.close();
                                    }
				       				catch(Exception sqle) {
   							 		  sqle.printStackTrace();
   	   						          System.out.println(sqle.getMessage());}
   	   						          }
         });

  		/*----------------------------------------------------------------------------------------------------
  		 * Definicija formata podataka			
  	     *----------------------------------------------------------------------------------------------------*/
		
		// Postavljanje
  		
		DecimalFormat f_brobrad     = new DecimalFormat("###0");
		// The pattern "###0" has no grouping separator, so a value like 1234 is shown as plain
		// digits that Integer.parseInt in the Obradi handler can read back.
		w_odbrobrad  = new JFormattedTextField(f_brobrad);
		w_dobrobrad  = new JFormattedTextField(f_brobrad);
		
		// Each combo is given its own field, a width of 15, the company and the year.
		odCparmobr = new Tparmobr1_Combo(w_odbrobrad, 15,  p_poduzece, p_godina);  
		doCparmobr = new Tparmobr1_Combo(w_dobrobrad, 15,  p_poduzece, p_godina);
		
		// Both ends start at 0 until the user or a combo sets them.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
        		
        JLabel        l_odbrobrad = new JLabel("Od obrade");
        JLabel        l_dobrobrad = new JLabel("Do obrade");
        
        l_odbrobrad.setLabelFor(w_odbrobrad);
        l_dobrobrad.setLabelFor(w_dobrobrad);
        
        w_odbrobrad.setToolTipText("Od  obrade");
        w_dobrobrad.setToolTipText("Do  obrade");
        w_odbrobrad.setColumns(4);
        w_dobrobrad.setColumns(4);
        
        /*-----------------------------------------------------------------------------------------------
          Panel s porukom
         *------------------------------------------------------------------------------------------------*/
	    poruka= new JLabel("                                       ");
	   
	    // The label is reused for the result of each run, such as "Promijenjeno 5 stavaki.", shown
	    // centred in dark green.
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(00,00,00,00));
  		   
		JPanel por  = new JPanel();    	     
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    // The message panel has a fixed preferred height of 20, so the layout can place it
	    // directly above the buttons.
	    por.setPreferredSize(new Dimension(490,20));
		
		/*-----------------------------------------------------------------------------------------------
	      Definicija buttona
	     *------------------------------------------------------------------------------------------------*/
                 
        JButton       wobradi = new JButton(Fun.Convert ("Obradi"));
        JButton       wizlaz  = new JButton(Fun.Convert ("Izlaz"));
        JButton       whelp   = new JButton(Fun.Convert ("Pomoć"));
      
        whelp.setMnemonic(KeyEvent.VK_P );
        wizlaz.setMnemonic(KeyEvent.VK_I );
        wobradi.setMnemonic(KeyEvent.VK_O );
       
        /*-----------------------------------------------------------------------------------------------
	     * Kreiranje panela, postavljanje layouta i odredjivanje velicine prozora
	     *------------------------------------------------------------------------------------------------*/
	    
        JPanel textControlsPane = new JPanel();
                      
        // Each constraint refers to components by the names passed to textControlsPane.add below,
        // and "form" names the panel itself. A name missing from either list leaves that component
        // unplaced. The buttons centre on wizlaz, with Obradi 4 pixels to its left and Pomoć 4
        // pixels to its right.
        String[]      constraints = {
        		                     	   				 "l_odbrobrad.top=form.top+20", "l_odbrobrad.left=form.left+20", "w_odbrobrad.vcenter=l_odbrobrad.vcenter", "w_odbrobrad.left=l_odbrobrad.right+8", 
        		                     	   				 "odCparmobr.vcenter=l_odbrobrad.vcenter", "odCparmobr.left=w_odbrobrad.right+8", "odCparmobr.right=form.right-20", "l_dobrobrad.top=l_odbrobrad.bottom+14", 
        		                     	   				 "l_dobrobrad.left=l_odbrobrad.left", "w_dobrobrad.vcenter=l_dobrobrad.vcenter", "w_dobrobrad.left=w_odbrobrad.left", "doCparmobr.vcenter=l_dobrobrad.vcenter", 
        		                     	   				 "doCparmobr.left=odCparmobr.left", "doCparmobr.right=odCparmobr.right", 
        		                     	   				 "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", 
        		                     	   		         "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", "wobradi.bottom=wizlaz.bottom", "wobradi.top=wizlaz.top", "wobradi.right=wizlaz.left-4",
        		                     	   		         "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
        		                     	   		        };
        // XmFormLayout receives all constraints at construction, before any component is added.
        XmFormLayout  mfm         = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
		
		textControlsPane.add("l_odbrobrad",  l_odbrobrad);
		textControlsPane.add("w_odbrobrad",  w_odbrobrad);
		textControlsPane.add("odCparmobr",   odCparmobr);
		textControlsPane.add("l_dobrobrad",  l_dobrobrad);
		textControlsPane.add("w_dobrobrad",  w_dobrobrad);
		textControlsPane.add("doCparmobr",   doCparmobr);                                                    
		textControlsPane.add("por",   por);
		textControlsPane.add("wobradi", wobradi);
		textControlsPane.add("wizlaz" , wizlaz);
		textControlsPane.add("whelp",   whelp);
		 
		/*-----------------------------------------------------------------------------------------------
		* Actionlisteneri (mali su)
		*------------------------------------------------------------------------------------------------*/
		
		wobradi.addActionListener(
				 new ActionListener() {
			        public void actionPerformed(ActionEvent e){
			        
			          try { 
			        	// The range limits are read from the field text. Empty or non-numeric text
			        	// throws NumberFormatException, which the generic catch below turns into
			        	// an error dialog.
			        	int bzat = ObradiStavke(p_poduzece, p_godina, p_trgovina,                                
				        		                                Integer.parseInt(w_odbrobrad.getText().trim()), 
				        		                                Integer.parseInt(w_dobrobrad.getText().trim()));
			        	
			          	      
			        	// The count of updated rows is the total from every update, so a range
			        	// with no matching rows never gets here, because ObradiStavke throws
			        	// first.
			        	poruka.setText(Fun.Convert(Padez(bzat)));
			        	
				        } 
 				       catch (BMException ep) { Fun.ErrDialog(frame,ep.getMessage());
				        } 
					   catch (Exception ex) { ex.printStackTrace();
					                          Fun.ErrDialog(frame,ex.getMessage());}
				       }
				    }
				);
		
		wizlaz.addActionListener ( 
				new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// The window is hidden and disposed without a
							// WindowEvent.WINDOW_CLOSING, so the listener that closes the
							// connection does not run on this path.
							setVisible(false); 
							dispose(); 
				                    }
			    	} 
								);
				
		
  ///------------------------------------------------------------------------------------------------////
		
		/*--------------------------------------------------------------------------------------------------
		 * Otvara PDF s pomocnim tekstom iz direktorija helpDirectory
		 *--------------------------------------------------------------------------------------------------*/
		
		whelp.addActionListener(
			         new ActionListener() {
			                 public void actionPerformed(ActionEvent event) {        
								 // The path is helpDirectory, a slash, w_prghelp and ".pdf"; if
								 // the key is missing this becomes "N/A/Od90p07.pdf".
								 String []  ppp  = {new StringBuilder(helpDirectory)
														        .append("/")
														        .append(w_prghelp)
														        .append(".pdf").toString()
										           };
								 // The single path is passed to Fun.run as an array, and any
								 // failure is only printed.
								 try{Fun.run(ppp);
								 } catch (Exception e){e.printStackTrace();}
					          }
					     });

		/*---------------------------------------------------------------------------------------------------
		  Finalizacija i zavrsetak startanja forme
		*----------------------------------------------------------------------------------------------------*/
		
		this.setContentPane(textControlsPane);
	    // The fixed size of 563 by 220 fits the 490-pixel message panel plus the form margins.
	    this.setSize(563, 220);
		Fun.center(this);
		this.setVisible(true);
	}
    
///////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	
	private int ObradiStavke(String poduzece, String godina, String oj, 
			                                 int w_obradod, int w_obraddo) throws BMException {
	
		
		// This counter accumulates the executeUpdate results of every per-type update and becomes
		// the return value.
		int nstav = 0;
		try {		
			
			/*  deaktiviranje auto-committ modea */
			
			con.setAutoCommit(false);
		
			/* Koristeni stalni SQL stetmenti */
			    
		    String strsql = "";
		    
		    // Distinct combinations of sifvrsat with tvrsat's opred and dalisati are read across
		    // the whole range, so each hour type is handled once per combination rather than once
		    // per tradsat row.
		    strsql = new StringBuilder("select distinct t1.sifvrsat, ")
		         .append("               t2.opred, ")
		         .append("               t2.dalisati ")
		         .append(" from tradsat t1 ")
		         
		         .append(" join tvrsat t2 ")
		         .append(" on ")
		         .append("           t1.poduzece= t2.poduzece ")
		         .append(" and ")
		         .append("           t1.sifvrsat= t2.sifvrsat ")
		         
		         .append(" where t1.poduzece = ? ") 
		         .append(  "  and t1.brobrad between ? and ? ").toString();
		    // A scroll-insensitive result set is requested because the emptiness check below moves
		    // the cursor and beforeFirst must rewind it.
		    PreparedStatement     stmt =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		    stmt.setString(1, poduzece);
		    stmt.setInt(2, w_obradod);
		    stmt.setInt(3, w_obraddo);
			
			/*-------------------------------------------------------------------------------
			 * Dohvat vrsta sati iz zadanih obrada s pripadnim OP-om i oznakom dalisati
			  ----------------------------------------------------------------------------------*/
		    
			   ResultSet rs = stmt.executeQuery();
		 	   
			   // An empty range aborts with a BMException before any update runs, and the outer
			   // catch rolls back the still-empty transaction.
			   if (rs.next() == false)  throw new BMException(Fun.Convert("Nema podataka za zadate uvjete."));
			   // This rewinds so the loop below also processes the row consumed by the check.
			   rs.beforeFirst();
			   
			   while (rs.next()) {				   
				   
				   w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				   w_opred    = Fun.myGetInt(rs,  "opred");
				   w_dalisati = Fun.myGetInt(rs,  "dalisati");
				   
				  
			       // The update copies tvrsat's opred and dalisati into every tradsat row of this
			       // company and hour type with brobrad in the same inclusive range. Rows outside
			       // the range are untouched.
			       String sql = new StringBuilder("update tradsat ")
					     .append("        set opred   =  ? , ")
					     .append("        dalisati   =  ? ")
					     .append("   where poduzece = ? ")
					     .append("   and sifvrsat    = ? ")
					     .append("   and brobrad  between ? and ? ").toString();
					
					/*-----------------------------------------------------------------------------------------------
		            * Update u tablicu tradsat
		            *------------------------------------------------------------------------------------------------*/
					
					PreparedStatement stmtu =  con.prepareStatement(sql  );
		 	        stmtu.setInt(1, w_opred);
		 	        stmtu.setInt(2, w_dalisati);
		 	        stmtu.setString(3, poduzece);
		 	        stmtu.setInt(4, w_sifvrsat);
		 	        stmtu.setInt(5, w_obradod);
		 	        stmtu.setInt(6, w_obraddo);
					
		 	        
					// A new statement is prepared for each hour type and closed right after use.
					int status = stmtu.executeUpdate(); 
								    		    		    
				    nstav += status;
				    stmtu.close();					    
			
			}   // Kraj while
				   // The commit happens only after every hour type has been updated, so a failure
				   // midway leaves tradsat unchanged.
				   con.commit();
			        con.setAutoCommit(true);
			        
					
					rs.close();
					stmt.close();
					
			} catch(Exception sqle) {
				// Any exception rolls back the open transaction and is rethrown as BMException for
				// the Obradi handler to show. Rollback errors are ignored.
				try{con.rollback();} catch (Exception ex){} ;
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			
			// Returns the total number of tradsat rows reported as updated.
			return nstav;	
		}
	
	/*-----------------------------------------------------------------------------------------------------------
	 *  Kreiranje teksta
	 *--------------------------------------------------------------------------------------------------------------*/

	private String Padez(int sta) {
			
		// Picks the Croatian grammatical form from the last digit. Endings 2 to 4 give "stavke"
		// except 12 to 14, and ending 1 gives "stavka" except 11. Everything else gives "stavaki".
		// Examples: 1 and 21 become "Promijenjena … stavka.", 3 becomes "Promijenjene 3 stavke.",
		// and 0, 5, 11 and 13 use "Promijenjeno … stavaki.".
		String  res="";
		  int    mod;
		
		mod=sta%10;
		
		if (mod==2||mod==3||mod==4)
			if (sta<12 || sta>14) res= new StringBuilder("Promijenjene ").append(sta).append(" stavke.").toString();
			else res=new StringBuilder("Promijenjeno ").append(sta).append(" stavaki.").toString();
		else 
			if (mod==1 && sta!=11) res=new StringBuilder("Promijenjena ").append(sta).append(" stavka.").toString();
			else res=new StringBuilder("Promijenjeno ").append(sta).append(" stavaki.").toString();
		
		return res;
	}
	
	/*-----------------------------------------------------------------------------------------------------------
	 *  Ostatak
	 *--------------------------------------------------------------------------------------------------------------*/

	public  void actionPerformed(ActionEvent e) { } 
				
	public static void main(String[] args){
			Od90p07 m = new  Od90p07(args);  	
			// The constructor already makes the window visible, so this call only repeats it.
			m.setVisible(true);
			}
}
