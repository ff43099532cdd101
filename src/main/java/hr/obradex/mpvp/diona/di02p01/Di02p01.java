/*
 * Copies one goods receipt ("primka") of year 2014 from store 5000 into every store of the company
 * whose code lies strictly between 5000 and 5999 inclusive of neither end, i.e. 5001–5999. The
 * constructor loads settings through IniXml, opens a JDBC connection, reads one value from tchk
 * with read_chk, and builds a small Swing form. The Ok handler asks for confirmation, lists the
 * target stores from ttrgovin and calls obradi_all once per store. obradi_all runs four INSERT …
 * SELECT copies (two header tables, two item tables) and then starts Mp36p01_25 for that store.
 * main creates one instance and calls main_1 on it, which opens the visible window as a second
 * instance.
 */
package hr.obradex.mpvp.diona.di02p01;

import hr.obradex.mpvp.mp36p01.Mp36p01_25;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/* Puni primku iz trgovine 5000 (godina 2014) u sve trgovine od 5001 do 5999.

OVO SE POKRECE IZ TRGOVINE 5000!!! 

*/
public class Di02p01 extends MyJFrame implements ActionListener  

{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp      = "Di02p01";
  public String helpDirectory  = "";
  public String databaseDirectory  = "";

  public String sNameOfPdf     = "";
  public String acrobatpath    = "";
  public String pdfDirectory   = "";
  
  public String dbDriver       = "";
  public String dbUrl    		= "";
  public String dbUser         = "";
  public String dbPassword     = "";
  public Connection con;

  /**
   * Only used by main_1 to build sNameOfPdf from pdfDirectory.
   */
  public String naziv_cjenika    = "Porezne_stope";
	
  public JFrame frame;
 
  /**
   * The p_ fields are filled from args[0]..args[6] in this order: company, level, warehouse,
   * store, year, status, operator; the Ok handler forwards them to the dialog and to Mp36p01_25.
   */
  public String p_poduzece   = "0" ;
  public String p_nivo       = "0" ;
  public String p_skladiste  = "0" ;
  public String p_trgovina   = "0" ;
  public String p_godina     = "0" ;
  public String p_status     = "0" ;
  public String p_operater   = "" ;
  
  public String w_filter = "";

  protected JLabel poruka;
  public String werrmsg = "";

  /**
   * Its text is passed on as par[7] to the confirmation dialog; it is not placed in any panel.
   */
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_predznak;
  /**
   * Despite the name it holds the receipt number ("bropri") to copy; obradi_all parses its text
   * again for every insert.
   */
  public JFormattedTextField w_siftrg;

	public Ttrgovine_Combo Csiftrg;

	/**
	 * args must have at least seven elements, otherwise the assignments below throw
	 * ArrayIndexOutOfBoundsException before any window exists.
	 */
	public Di02p01( String[] args)

 {
        super.setTitle(Fun.Convert ("OPASNO !!! - PUNJENJE PRIMKE U SVE TRGOVINE 5000-5999" ) );

                p_poduzece   = args[0] ;
                p_nivo       = args[1] ;
                p_skladiste  = args[2] ;
                p_trgovina   = args[3] ;
                p_godina     = args[4] ;
                p_status     = args[5] ;
                p_operater   = args[6] ;

        // ucitaj inf iz konfiguracionog xml-a
            try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

          // Each missing option falls back to the literal "N/A", so a missing dbDriver later makes
          // Class.forName fail instead of failing here.
          helpDirectory      =  IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");

          pdfDirectory       =  IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath        =  IniXml.opcije.get("acrobatpath", "N/A");
          
          dbDriver      =  IniXml.opcije.get("dbDriver", "N/A");
          dbUrl         =  IniXml.opcije.get("dbUrl", "N/A");
          dbUser        =  IniXml.opcije.get("dbUser", "N/A");
          dbPassword    =  IniXml.opcije.get("dbPassword", "N/A");
                
         try {

                String databaseDriverName = dbDriver;
                // A failure here is only printed; con then stays null, and every later database
                // call fails inside its own catch block.
                Class.forName(databaseDriverName).newInstance();

                con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           }
               
               catch ( Exception sqle ) {
                   
           sqle.printStackTrace();
           System.out.println ( sqle.getMessage());
                   
        }
         

         // Must run after the connection is opened because it queries tchk through con.
         read_chk(); 

          DecimalFormat f_bropri             = new DecimalFormat("#####0");
          DecimalFormat f_sifra              = new DecimalFormat("###0");
          DecimalFormat f_predznak           = new DecimalFormat("0");
  
          w_bropriod       = new JFormattedTextField (f_bropri            );    
          w_predznak       = new JFormattedTextField (f_predznak          );    
          w_siftrg         = new JFormattedTextField (f_sifra        );    
          // Starts at 0, so pressing Ok without typing copies receipt number 0.
          w_siftrg.setValue(new Integer(  0  )); 

          w_siftrg.setToolTipText (Fun.Convert("Broj primke koju punimo u trgovine 5000-5999"));  
          w_siftrg.setColumns(4);


          JLabel l_siftrg = new JLabel (Fun.Convert("Primka broj"));   
          l_siftrg.setLabelFor(w_siftrg);   
 

          w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));    
          w_predznak.setToolTipText(Fun.Convert ("Koli?inu mno\u017eiti s -1 ( 0-ne 1 -da)"));


        // compo box za trgovine  
         Csiftrg  =  new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(p_poduzece));
         Csiftrg.setToolTipText (Fun.Convert("Izaberi {ifru trgovine"));  

          w_bropriod.setColumns(5);
          w_predznak.setColumns(1);
  
          poruka =  new JLabel("                                      "); 
 
          poruka.setHorizontalAlignment(JLabel.CENTER);
          poruka.setForeground(Color.red) ;
          poruka.setBorder    (BorderFactory.createEmptyBorder(0,0,0,0)); // top left botto right
    
    
          JPanel      textControlsPane = new JPanel();
   
          // Layout grid: label in column 0 and the receipt field in column 1 on row 2, the red
          // message on row 4 spanning the rest of the row.
          GridBagLayout     gridbag  = new GridBagLayout();
          GridBagConstraints c       = new GridBagConstraints();
   
          c.insets.left              = 5;  // Razmak lijevo
          c.insets.top               = 5;  // Razmak gore

   
          textControlsPane.setLayout(gridbag);   
   
          c.anchor              = GridBagConstraints.WEST;
          c.fill                = GridBagConstraints.NONE;      //reset to default
          c.weightx             = 0.0;                          //reset to default

          c.weighty             = 0.0;  
          
          c.gridx                 = 0;       
          c.gridy                 = 2;       
          c.gridwidth             = 1;       
          c.gridheight            = 1;       
          gridbag.setConstraints          (l_siftrg, c);    
          textControlsPane.add            (l_siftrg   );
   
          c.gridx                 = 1;       
          c.gridy                 = 2;       
          c.gridwidth             = 1;
          c.gridheight            = 1;       
          gridbag.setConstraints          (w_siftrg, c);    
          textControlsPane.add            (w_siftrg);
  
	   
   
          c.gridwidth              = GridBagConstraints.REMAINDER; //end row
          c.anchor                 = GridBagConstraints.CENTER;
          c.gridx                  = 0;
          c.gridy                  = 4;
          gridbag.setConstraints   (poruka, c);
          textControlsPane.add     (poruka);
   
          textControlsPane.setBorder(BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(""), 
          BorderFactory.createEmptyBorder(5,5,5,5)));

          //Put everything together.
          JPanel leftPane = new JPanel();     
    
          BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);    
          leftPane.setLayout(leftBox);   
          leftPane.add(textControlsPane);
  
          JPanel  p              = new JPanel();
          JButton wok            = new JButton("Ok");
          JButton wcancel        = new JButton(Fun.Convert("Clear"));

          JButton whelp          = new JButton(Fun.Convert("Pomo}"));

          wok.setMnemonic(KeyEvent.VK_O);    
          wcancel.setMnemonic(KeyEvent.VK_O);    
          whelp.setMnemonic(KeyEvent.VK_H);    
   
          // The two guards run in order and both can fire; for store 5001 in year 2015 only the
          // year check fails, and if both fail, the year message overwrites the store message.
          if ( !p_trgovina.trim().equals("5000") ) 
         {
			wok.setEnabled(false);
			w_siftrg.setEnabled(false);
			poruka.setText("MORA\u0160 BITI U TRGOVINI 5000 !!");
         }
         
          if ( !p_godina.trim().equals("2014") ) 
         {
			wok.setEnabled(false);
			w_siftrg.setEnabled(false);
			poruka.setText("MORA\u0160 BITI U 2014. GODINI !!");
         }          
     
          wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  w_filter = "";

                  // Eighteen slots; only 0–9 are filled, the rest stay empty strings for the
                  // confirmation dialog.
                  String par[] = {"","","","","","","","","","","","","","","","","",""};
 
                  par [0]  =  p_poduzece ;
                  par [1]  =  p_nivo  ;
                  par [2]  =  p_skladiste ;
                  par [3]  =  p_trgovina  ;
                  par [4]  =  p_godina    ;
                  par [5]  =  p_status   ;
                  par [6]  =  "Mp25p04_1";
   
                  try { 
     
                     int posaljoperatera = 6 ;
            
                     // Slot 6 is overwritten here, so the dialog receives the operator name, not
                     // the program tag set just above.
                     par[posaljoperatera]  =  p_operater    ;

					 par[7]  = w_bropriod.getText(); 
					 par[8]  = w_siftrg.getText(); 
					 par[9]  = w_predznak.getText().trim(); 

					 // provjera da su broj primke i trgovina brojevi
					 
					 int nByr_rac	= Integer.parseInt(w_siftrg.getText().trim()); 
					 // The receipt number and the store code are parsed before Ok is disabled, so
					 // a non-numeric entry throws into the outer catch and leaves Ok enabled for
					 // another try.
					 int nByservis	= Integer.parseInt(p_trgovina.trim()); 
		 
						 // From here on Ok stays disabled for the life of the window; no shown
						 // path enables it again, which prevents a second copy run.
						 wok.setEnabled(false);


						// The check uses p_trgovina without trimming; since Ok is only enabled in
						// store "5000", this branch is reached with 5000 in normal use.
						if (Integer.parseInt(p_trgovina) > 4999)
		 				{
							   String por  = "Prihvatiti primku "+
										  w_siftrg.getText().trim()+
										  " u  SVE trgovine od 5000 do 5999 "
										  + "\n"
										  +" "
										  ;
								// Nothing is copied unless this dialog returns true; otherwise
								// only the "interrupted" message is shown.
								if (FunDialog.DaNe_Kontrola_DialogS(
																		null,
																        por,
																		con, 
																		par)
																		) 
								{
									// Strict bounds keep the source store 5000 out of the target
									// list; ascending order means store 5001 is filled first.
									String sql = 
										"select t1.siftrg "+
										"   from ttrgovin t1 "+
										"  where t1.poduzece = "+p_poduzece+" "+
									    "  and siftrg > 5000 and siftrg<6000  "+ 
									    " order by siftrg asc";
									
									Fun.MyDebug ("--upit-->" + sql);
									Statement stmt_read   =  con.createStatement();
									ResultSet rs          =  stmt_read.executeQuery(sql);
									// Set to false by any store whose copy failed, while the loop
									// keeps going through the remaining stores.
									boolean sve_ok = true;
									while (rs.next()) 
									 {
										 Fun.MyDebug ("----punim------>" + 
										 Fun.myGetInt(rs, "siftrg"));

										 // A false result is remembered for the final message. A failure for one store is
										 // caught inside obradi_all, and the loop still goes on to
										 // the next store.
										 if (!obradi_all (5000, Fun.myGetInt(rs, "siftrg"))) sve_ok = false;
									 }
									// When every store succeeds, the message left on screen is the
									// one set by the last obradi_all call ("Primke napunjene").
									if (!sve_ok) poruka.setText("Neke primke nisu napunjene !!");
								}	
								else
								   {poruka.setText("Operacija prekinuta !! !!");}
							
							}
							else
							{poruka.setText("OVO SE MO\u017dE RADITI SAMO IZ TRGOVINA DIONE !!");}
							
			  				
				}			  			
                   catch (Exception ep) { ep.printStackTrace(); }
            }                    
       });


          wcancel.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {}
       });
     

       whelp.addActionListener(new ActionListener() {
      public void  actionPerformed(ActionEvent A) {
 
	     String ppp[] = new String[1];
	     ppp[0] = helpDirectory +"/" + w_prghelp+".pdf";  ;
                
         try  {Fun.run(ppp);} catch (Exception e) { e.printStackTrace();  }         
       }
       });



       p.add(wok);
       p.add(whelp);       

       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);    
       p.setLayout(leftBox1);   

       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);    
       contentPane.setLayout(box);   

       contentPane.add(leftPane);      
       contentPane.add(p);   

       setContentPane(contentPane);     
    }
    public void actionPerformed(ActionEvent e) 
    
 {}
   
 /**
  * Returns true when all four inserts ran without exception, even if they matched zero rows, so a
  * receipt number missing in store 5000 still counts as success. The source rows are always read
  * with company 20 and year 2014 no matter what p_poduzece is. Copied rows keep the source company
  * column, get trgovina_u as store and 2014 as year. The inserts have no column list, so each
  * SELECT list must keep the target table's column order.
  */
 private boolean    obradi_all(int trgovina_iz, int trgovina_u)
 
 {
        try {  
           
           
         PreparedStatement stmt =  con.prepareStatement(
	  " insert into tprigla_mp "+
       " select poduzece ,"+trgovina_u+","+
       " 2014 ,"+
       			      "bropri ,"+
					  "brstapri ,"+
					  "brtrgok ,"+
					  "datpri ,"+
					  "sifpart ,"+
                      "komentar ,"+
					  "sifprom ,"+
					  "brdost ,"+
					  "datdost ,"+
					  "brrac ,"+
					  "datrac ,"+
					  "transdoc ,"+                                			 						  
					  "dattrans ,"+										      
					  "doprsa ,"+
					  "sysdat ,"+
					  "status ,"+
					  "kor_ime ,"+
					  "ctrl_nabavna ,"+
					  "ctrl_rabat ,"+
					  "ctrl_status ,"+
					  "ctrl_pet ,"+
					  "ctrl_oper ,"+
					  "status_gk "+
	" "+
	" 	from tprigla_mp where "+
	" 		 poduzece = 20 and "+
	" 		 siftrg =   "+trgovina_iz+" and "+
	" 		 bropri =   ? and "+
	" 		 godpri = 2014 "
	 						  );
         // Binds the receipt number as the only parameter; a non-numeric field text throws here
         // and sends control to the catch below.
         stmt.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));

	      Fun.MyDebug (stmt.toString());
            // Each insert is a separate executeUpdate with no transaction handling here, so under
            // JDBC's default auto-commit a later failure leaves the earlier copies in place.
            stmt.executeUpdate();

            stmt.close();
		// c_tprigla_mp

         stmt =  con.prepareStatement(
         "insert into c_tprigla_mp     select poduzece ,"+trgovina_u+","+
		 																" 2014 ,"+
       			      "bropri ,"+
					  "brstapri ,"+
					  "brtrgok ,"+
					  "datpri ,"+
					  "sifpart ,"+
                      "komentar ,"+
					  "sifprom ,"+
					  "brdost ,"+
					  "datdost ,"+
					  "brrac ,"+
					  "datrac ,"+
					  "transdoc ,"+                                			 						  
					  "dattrans ,"+										      
					  "doprsa ,"+
					  "sysdat ,"+
					  "status ,"+
					  "kor_ime ,"+
					  "ctrl_nabavna ,"+
					  "ctrl_rabat ,"+
					  "ctrl_status ,"+
					  "ctrl_pet ,"+
					  "ctrl_oper ,"+
					  "status_gk "+
	" "+
	" 	from c_tprigla_mp where "+
	" 		 poduzece = 20 and "+
	" 		 siftrg =   "+trgovina_iz+" and "+
	" 		 bropri =   ? and "+
	" 		 godpri = 2014 ");
         stmt.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));

	    	Fun.MyDebug (stmt.toString());
     
            stmt.executeUpdate();

            stmt.close();
		// tprista
			
         stmt =  con.prepareStatement(
	 "insert into tprista_mp select poduzece ,"+trgovina_u+","+
		 " 2014 ,"+
       				" datpri ," +
					" bropri ,"+
					" brstapri ,"+
					" sifart ,"+
					" sifpart ,"+
					" kolicina ,"+
					" formula ,"+
					" fakcije ,"+
					" fakrab ,"+
					" ozrab ,"+
					" zavtro1 ,"+
					" oztros1 ,"+
					" zavtro2 ,"+
					" oztros2 ,"+
					" zavtro3 ,"+
					" oztros3 ,"+
					" mpmarza ,"+
					" ozmpmar ,"+
					" sifpor ,"+
					" jporez ,"+
					" vporez ,"+
					" mpcije ,"+
					" sifoper ,"+
					" jfakvrije , "+
					" jnabvrije ," +
					" jrabat , "+
					" jtros1 ," +
					" jtros2 , "+
					" jtros3 ," +
					" jmpmarza , "+
					" stopapor , "+
					" jmpvrije , "+
					" pet ,"+
					" vpet , "+
					" zapisnik "+
	" from tprista_mp where "+
	" poduzece = 20 and "+
	" siftrg =   "+trgovina_iz+" and "+
	" bropri =   ? and "+
	" godpri = 2014 "
);
         stmt.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));

	    	Fun.MyDebug (stmt.toString());
     
            stmt.executeUpdate();
		 
            stmt.close();
	 // c_tprista_mp
	 stmt =  con.prepareStatement(
	 "insert into c_tprista_mp select poduzece ,"+trgovina_u+","+
	 																" 2014 ,"+
       				" datpri ," +
					" bropri ,"+
					" brstapri ,"+
					" sifart ,"+
					" sifpart ,"+
					" kolicina ,"+
					" formula ,"+
					" fakcije ,"+
					" fakrab ,"+
					" ozrab ,"+
					" zavtro1 ,"+
					" oztros1 ,"+
					" zavtro2 ,"+
					" oztros2 ,"+
					" zavtro3 ,"+
					" oztros3 ,"+
					" mpmarza ,"+
					" ozmpmar ,"+
					" sifpor ,"+
					" jporez ,"+
					" vporez ,"+
					" mpcije ,"+
					" sifoper ,"+
					" jfakvrije , "+
					" jnabvrije ," +
					" jrabat , "+
					" jtros1 ," +
					" jtros2 , "+
					" jtros3 ," +
					" jmpmarza , "+
					" stopapor , "+
					" jmpvrije , "+
					" pet ,"+
					" vpet , "+
					" zapisnik "+
	" from c_tprista_mp where "+
	" poduzece = 20 and "+
	" siftrg =   "+trgovina_iz+" and "+
	" bropri =   ? and "+
	" godpri = 2014 "
);
         stmt.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));

	    	Fun.MyDebug (stmt.toString());
     
            stmt.executeUpdate();


            stmt.close();
		 // pokreni Mp36p01_25 za trgovinu u koju je primka napunjena
		 String par[] = {"","","","","","","","","","","",""};
 
                 par [0]  =  p_poduzece ;
                 par [1]  =  p_nivo  ;
                 par [2]  =  p_skladiste ;
                 par [3]  =  ""+trgovina_u  ;
                 par [4]  =  p_godina    ;
                 par [5]  =  p_status   ;
                 par [6]  =  "Di02p01_1";

			
       	    par[7]  =  w_siftrg.getText();



		 
		 // Errors from Mp36p01_25 are caught here, so they do not make obradi_all return false.
		 try  { 
    				        Mp36p01_25  myprg = new Mp36p01_25(); 

                			myprg.main(par); 
    			}
                catch (Exception ep) { ep.printStackTrace(); }	
		
		poruka.setText("Primke napunjene  !!");
		return true;
    }
              
    catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println ( sqle.getMessage());
        poruka.setText("exeption -  "+ sqle.getMessage());
        }

      return false;
 }

/**
 * Reads the same settings and opens a connection on this instance again, then builds the displayed
 * frame as a new Di02p01, which loads settings and connects on its own.
 */
public void main_1(String[] args) {

        p_poduzece   = args[0] ;
        p_nivo       = args[1] ;
        p_skladiste  = args[2] ;
        p_trgovina   = args[3] ;
        p_godina     = args[4] ;
        p_status     = args[5] ;
        p_operater   = args[6] ; 
            
        JFrame.setDefaultLookAndFeelDecorated(true);
        // ucitaj inf iz konfiguracionog xml-a
            try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

          helpDirectory      =  IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");

          pdfDirectory       =  IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath        =  IniXml.opcije.get("acrobatpath", "N/A");
          
          dbDriver      =  IniXml.opcije.get("dbDriver", "N/A");
          dbUrl         =  IniXml.opcije.get("dbUrl", "N/A");
          dbUser        =  IniXml.opcije.get("dbUser", "N/A");
          dbPassword    =  IniXml.opcije.get("dbPassword", "N/A");


          sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
        try {

                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();

                con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                
        }
               
        catch ( Exception sqle ) {
                   sqle.printStackTrace();
                   System.out.println ( sqle.getMessage());
                   
        }
         
        //Create and set up the window.
        frame  = new Di02p01(args);
 
        // The closing handler is created inside this instance, so it closes this instance's con
        // field.
        frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          // close the connection
         
			try { 
                con.close();
                     
			}
           
			catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println ( sqle.getMessage());
			 }
         
		}
       });
            //Display the window.
            
            frame.setSize(600,230);
	 	    Fun.center (frame);  // prikazi na sredini

            frame.setVisible(true);

   }
   /**
    * Reads the rows of tchk for program 'Mp25p01' of the company, skips the first three and takes
    * column 5 of the fourth row into w_skracena. With fewer than four rows the value stays 0. Any
    * failure, including a non-numeric column value, is only printed, and the method returns true
    * on every path.
    */
   private boolean read_chk() 
  
   {     
         try {

			 String sql = ""; 

    	     sql = "select * from tchk "+
     	   " where  poduzece     = "+p_poduzece+" and "+   
     	   " program  = 'Mp25p01' "+
     	   " order by 1,2,3 ";

           Statement stmt_read   =  con.createStatement();	       
           ResultSet rs          =  stmt_read.executeQuery(sql);


			// The results of these three next() calls are ignored; if rows run out early, the
			// following next() returns false and nothing is assigned.
			rs.next(); rs.next(); rs.next();
             
		if (rs.next() ) 
            { 
			      w_skracena          = Integer.parseInt(rs.getString(5));
            }

            rs.close();
            stmt_read.close();  

        }
           
		catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println ( sqle.getMessage());
           } 
           
           return true;          

   }

/**
 * The instance created here runs the constructor (connection, tchk read, form) but is never shown;
 * only the frame built in main_1 becomes visible.
 */
public static void main(String[] args) {
		Di02p01 m = new Di02p01(args);
        m.main_1(args);

} 
   /**
    * Field initializers run before the constructor body, so the value read by read_chk in the
    * constructor is not reset to 0 by this declaration.
    */
   public int w_skracena =0;
}
