/*
 * Shows a small Swing form that moves the PLU lines booked under article 999999 to another article
 * that the user types in. The constructor reads settings through IniXml, opens a JDBC connection
 * into con, and builds the form. The source article is fixed at 999999 and the PLU is passed in as
 * p_barcod, so both are locked. On Ok and a "yes" answer, ctrl_art first checks that the target
 * article exists in tartikli. update_all then runs update_all1 on tpluret inside one transaction,
 * after which the parent Mp35p01 list is refreshed and the static frame is closed. Errors are
 * shown in the red poruka label, and the Artikli button hands the static p_artikal field to
 * Mp25p01_art.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed is empty; each button is wired to its own
 * anonymous listener in the constructor.
 */
public class Mp35p01_999999 extends MyJFrame implements ActionListener {
		  
		    
		    /**
		     * Base name of the help document; the Pomo} button opens helpDirectory + "/" + this +
		     * ".pdf".
		     */
		    public String w_prghelp  = "Mp35p01_999999";
		   
		    /**
		     * These settings are loaded from IniXml.opcije in the constructor and again in main_1;
		     * any key missing from the settings becomes "N/A".
		     */
		    public String helpDirectory  = "";
		    public String databaseDirectory =  "";
		    public String sNameOfPdf = "";
		    public String acrobatpath = "";
		     public String pdfDirectory = "";
		       public String dbDriver = "";
				public String dbUrl = "";
				public String dbUser = "";
				public String dbPassword = "";
		     
			
			  /**
			   * Shared by ctrl_art, update_all and update_all1. It stays null when the driver or
			   * the connection fails, and those methods then catch the resulting exception and
			   * return false.
			   */
			  public Connection con ;
		     

		   /**
		    * Used here only to build sNameOfPdf, as pdfDirectory + this text + ".pdf".
		    */
		   public  String    naziv_cjenika                 = "Rekapitulacija primki";
		     /**
		      * Pattern for the two date fields; the settings value overrides this default.
		      */
		     public String    dateFormat                    = "dd/MM/yyyy";
		    
		    /**
		     * Static, so every instance sees one frame. main_1 stores the visible window here, and
		     * the Ok handler hides and disposes it.
		     */
		    public static JFrame frame;
		      
			/**
			 * The p_ fields are filled from the launch arguments par[0] to par[7], in the order of
			 * these declarations.
			 */
			public String p_poduzece    = "0";
			public String p_nivo          = "0";
			public String p_skladiste="0";
			public String p_trgovina="0";
			public String p_godina        = "0";
			public String p_status        = "0";
			 public String p_operater      = "";
			 /**
			  * PLU whose lines are moved; shown in w_uvjet and bound as the plu value in the
			  * update's WHERE clause.
			  */
			 public String p_barcod      = "";
             		public String w_filter       = "";
			 public String  w_naziv = "";


		     
		      /**
		       * Red status line; ctrl_art and update_all write their errors here, and the Artikli
		       * handler blanks it.
		       */
		      protected JLabel poruka;
		      public String    werrmsg                = " ";
		      /**
		       * Source article field, set to 999999 and disabled, which matches the literal 999999
		       * in the update SQL.
		       */
		      public JFormattedTextField  w_sifartod;
		      /**
		       * Target article; its raw text, not its committed value, is parsed with
		       * Long.parseLong in ctrl_art and update_all1.
		       */
		      public JFormattedTextField  w_sifartdo;
		      
		      public JFormattedTextField  w_zod;
		      public JFormattedTextField  w_zdo;
		      public JFormattedTextField  w_racod;
		      public JFormattedTextField  w_racdo;
		      public JFormattedTextField  w_kasaod;
		      public JFormattedTextField  w_kasado;
		      public JFormattedTextField  w_datumod;
			  public JFormattedTextField  w_datumdo;

              public JFormattedTextField  w_iznosod;
			  public JFormattedTextField  w_iznosdo;
              public JFormattedTextField  w_operod;
			  public JFormattedTextField  w_operdo;

			  /**
			   * PLU field built on a 30-character mask; it is disabled and starts with p_barcod.
			   */
			  public JFormattedTextField  w_uvjet;

		      /**
		       * Declared final and assigned once in the constructor, so the anonymous listener can
		       * use the button.
		       */
		      public final JButton               wartikli;
		      PreparedStatement           stmt1;
		      public Tporez_Combo        Csifporod;
		      public Tporez_Combo        Csifpordo;

		      /**
		       * Static; holds whichever of the two article fields last lost focus and is passed to
		       * Mp25p01_art. It stays null until one of them has lost focus.
		       */
		      public static JComponent p_artikal;
		      
		   /**
		    * par must have at least 8 elements, because par[7] is read. The ParseException can
		    * come from the MaskFormatter built for w_uvjet.
		    */
		   public Mp35p01_999999 (String[] par) throws ParseException {

		    super.setTitle   ( "Promjena šifre artikla za artikal 999999") ;
		    
		
		      p_poduzece     = par[0];
		      p_nivo         = par[1];
		      p_skladiste    = par[2];
		      p_trgovina     = par[3];
		      p_godina       = par[4];
		      p_status       = par[5];
		      p_operater     = par[6];
		      p_barcod      = par[7];  

		      // A failure here is only printed; the settings lookups below still run and fall back
		      // to their defaults.
		      try{
		      IniXml.IniXml();} catch  (Exception ep) {ep.printStackTrace();}
		      
		      helpDirectory     =   IniXml.opcije.get("helpDirectory", "N/A");
		      databaseDirectory =   IniXml.opcije.get("databaseDirectory", "N/A");
		      pdfDirectory      =   IniXml.opcije.get("pdfDirectory", "N/A");
		      acrobatpath       =   IniXml.opcije.get("acrobatpath", "N/A");
		      dbDriver          =   IniXml.opcije.get("dbDriver", "N/A");
		      dbUrl             =   IniXml.opcije.get("dbUrl", "N/A");
		      dbUser            =   IniXml.opcije.get("dbUser", "N/A");
		      dbPassword        =   IniXml.opcije.get("dbPassword", "N/A");
		      dateFormat        =   IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		    
		      // Plain concatenation, so pdfDirectory has to end with its own separator for this to
		      // form a path.
		      sNameOfPdf                   = pdfDirectory   + naziv_cjenika + ".pdf";

			//ovdje je spajanje na bazu
		      try {
		       String databaseDriverName = dbDriver;
		       // Loads the driver class named in the settings. If it or getConnection fails, the
		       // error is printed and con stays null.
		       Class.forName( databaseDriverName ).newInstance();
		      
		        con = DriverManager.getConnection(
		                 dbUrl,
		                 dbUser,
		                 dbPassword);
		        
		      } catch  (Exception sqle) {
		        sqle.printStackTrace  ();
		        System.out.println( sqle.getMessage());
		      }
	
		      // The patterns have no grouping separator, so 999999 shows as "999999" and parses
		      // back with Long.parseLong without cleanup.
		      DecimalFormat f_sifart         = new DecimalFormat("########0");
                      DecimalFormat f_sifrogr        = new DecimalFormat("#####0");
                      DecimalFormat f_sifkasa        = new DecimalFormat("###0");

		        w_sifartod     = new JFormattedTextField(f_sifart);
		        w_sifartdo     = new JFormattedTextField(f_sifart);

		        w_zod          = new JFormattedTextField(f_sifrogr);
		        w_zdo          = new JFormattedTextField(f_sifrogr);
		        w_racod        = new JFormattedTextField(f_sifrogr);
		        w_racdo        = new JFormattedTextField(f_sifrogr);
		        w_kasaod       = new JFormattedTextField(f_sifkasa);
		        w_kasado       = new JFormattedTextField(f_sifkasa);

    	        w_datumod      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		        w_datumdo      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                
                        // Source starts at 999999 and target at 0; with the target left at 0,
                        // ctrl_art looks up article 0.
                        w_sifartod.setValue(new Integer(999999));
		        w_sifartdo.setValue(new Integer(0));
                        w_zod.setValue     (new Integer(0));
                        w_zdo.setValue     (new Integer(999999));
                        w_kasaod.setValue  (new Integer(0));
                        w_kasado.setValue  (new Integer(9999));
                        w_racod.setValue   (new Integer(0));
                        w_racdo.setValue   (new Integer(999999));
		        // Both dates start at the current moment; the start date is then moved back to the
		        // start of the year.
		        w_datumod.setValue(new Date());
		        w_datumdo.setValue(new Date());
		        
		        
		        // datum od = 1. sijecnja tekuce godine
		        GregorianCalendar dod    = new GregorianCalendar  ();
			  // Keeps the year and time of day from w_datumdo and sets day 1 and month 0, so a
			  // date anywhere in a year becomes the first of January of that same year.
			  dod.setTime     ( (Date) w_datumdo.getValue());
			  dod.set         (dod.DATE,1);
			  dod.set         (dod.MONTH,0);
			  Date odset = new Date   ();
			  odset.setTime   (dod.getTimeInMillis());
			  w_datumod.setValue(odset);		        

		        // Every visible text on this form, labels and tooltips alike, goes through
		        // Fun.Convert before display.
		        JLabel    w_sifartodLabel  = new JLabel(Fun.Convert("Promijeniti "));
		        JLabel    w_sifartdoLabel  = new JLabel(Fun.Convert(" U "));

		        JLabel    w_zodLabel  = new JLabel(Fun.Convert("Od Z-a "));
		        JLabel    w_zdoLabel  = new JLabel(Fun.Convert(" do "));

		        JLabel    w_racodLabel  = new JLabel(Fun.Convert("Od ra~una "));
		        JLabel    w_racdoLabel  = new JLabel(Fun.Convert(" do "));

		        JLabel    w_kasaodLabel  = new JLabel(Fun.Convert("Od kase "));
		        JLabel    w_kasadoLabel  = new JLabel(Fun.Convert(" do "));

		        JLabel    w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
		        JLabel    w_datumdoLabel  = new JLabel(Fun.Convert(" do "));
                        
		        w_sifartodLabel. setLabelFor(w_sifartod);
		        w_sifartdoLabel. setLabelFor(w_sifartdo);
		        w_zodLabel.      setLabelFor(w_zod);
		        w_zdoLabel.      setLabelFor(w_zdo);
		        w_racodLabel.    setLabelFor(w_racod);
		        w_racdoLabel.    setLabelFor(w_racdo);
		        w_kasaodLabel.   setLabelFor(w_kasaod);
		        w_kasadoLabel.   setLabelFor(w_kasado);
		        w_datumodLabel.  setLabelFor(w_datumod);
		        w_datumdoLabel.  setLabelFor(w_datumdo);
                
                        w_sifartod.  setToolTipText(Fun.Convert("[ifra artikla koji mjenjamo"));
                        w_sifartdo.  setToolTipText(Fun.Convert("[ifra artikla u koji se prebacuju podaci"));
                        w_zod.       setToolTipText(Fun.Convert("Od kojeg Z-a prikazati podatke"));
                        w_zdo.       setToolTipText(Fun.Convert("Do kojeg Z-a prikazati podatke"));
                        w_racod.     setToolTipText(Fun.Convert("Od kojeg ra~una prikazati podatke"));
                        w_racdo.     setToolTipText(Fun.Convert("Do kojeg ra~una prikazati podatke"));
                        w_kasaod.    setToolTipText(Fun.Convert("Od koje kase prikazati podatke"));
                        w_kasado.    setToolTipText(Fun.Convert("Do koje kase prikazati podatke"));
                        w_datumod.   setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
                        w_datumdo.   setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

                        w_sifartod.    setColumns(5);
			w_sifartdo.    setColumns(5);
		        w_zod.         setColumns(4);
                        w_zdo.         setColumns(4);
                        w_racod.       setColumns(4);
                        w_racdo.       setColumns(4);
                        w_kasaod.      setColumns(4);
                        w_kasado.      setColumns(4);
                        w_datumod.     setColumns(6);
                        w_datumdo.     setColumns(6);		 
			
			// Disabled so the user can't change the source article; the update only ever matches
			// 999999.
			w_sifartod.setEnabled(false);

                        // iznos


                        DecimalFormat f_iznos      = new DecimalFormat("#######0.00");

		        w_iznosod     = new JFormattedTextField(f_iznos);
		        w_iznosdo     = new JFormattedTextField(f_iznos);

                        // Defaults span -9999999 to 9999999 and are shown with two decimals by the
                        // "#######0.00" pattern.
                        w_iznosod.setValue(new Double(-9999999));
		        w_iznosdo.setValue(new Double(9999999));

		        w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		        w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);


		        JLabel    w_iznosodLabel  = new JLabel(Fun.Convert("Od "));
		        JLabel    w_iznosdoLabel  = new JLabel(Fun.Convert("do "));


                        w_iznosod.  setColumns(8);
			w_iznosdo.  setColumns(8);

			   // oper


                        DecimalFormat f_oper      = new DecimalFormat("###0");

		        w_operod     = new JFormattedTextField(f_oper);
		        w_operdo     = new JFormattedTextField(f_oper);

                        // Stored as Double, but the "###0" pattern shows them without decimals, as
                        // 0 and 9999.
                        w_operod.setValue(new Double(0));
		        w_operdo.setValue(new Double(9999));

		        w_operod.setHorizontalAlignment(JTextField.RIGHT);
		        w_operdo.setHorizontalAlignment(JTextField.RIGHT);


		        JLabel    w_operodLabel  = new JLabel(Fun.Convert("Oper "));
		        JLabel    w_operdoLabel  = new JLabel(Fun.Convert("do "));


                        w_operod.  setColumns(3);
			w_operdo.  setColumns(3);
			
			
			
			   // uvjet
                 
                        MaskFormatter f_naziv = new MaskFormatter("******************************");
		        w_uvjet = new JFormattedTextField(f_naziv);
		        w_uvjet.setValue(new String(p_barcod)); 

		        JLabel    l_uvjet  = new JLabel(Fun.Convert("PLU"));
		        w_uvjet.  setToolTipText(Fun.Convert("PLU"));
                       
                   
		        w_uvjet.setColumns(20);
                		        
			// Locked because the PLU comes from the caller through par[7].
			w_uvjet.setEnabled(false);
			
			
                        // poruka
		 
		        poruka = new JLabel("                                 ");
		        poruka. setHorizontalAlignment(SwingConstants.CENTER );
		        poruka.setForeground(Color.red);
                        poruka.setBorder(BorderFactory.createEmptyBorder ( 0, 0 , 0 , 0));

		     	 
		        // Both listeners record the field that last lost focus in p_artikal, so the
		        // Artikli handler knows which field to pass on.
		        w_sifartod.addFocusListener (new FocusAdapter () {
		            public void focusLost  (FocusEvent e) {
					 p_artikal = w_sifartod;}
		        });	 
		        w_sifartdo.addFocusListener (new FocusAdapter () {
		            public void focusLost  (FocusEvent e) {
					 p_artikal = w_sifartdo;}
		        });	 
		        
		         
		               
		            //   input zona

		       JPanel textControlsPane   = new JPanel();
		       // One constraints object is reused for every cell. GridBagLayout.setConstraints
		       // keeps a copy, so changing c between adds does not affect cells already placed.
		       GridBagLayout gridbag     = new GridBagLayout();
		       GridBagConstraints  c     = new GridBagConstraints();

			   c.insets.left = 5;
               textControlsPane. setLayout(gridbag);

               c.anchor  = GridBagConstraints.WEST;
               c.fill    = GridBagConstraints.NONE;

               c.weightx = 0;
               c.weighty = 0;
               c.insets.top = 5;

               // Row 0 holds the source article, row 1 the PLU and row 2 the target article, each
               // with its label in column 0.
               c.gridx=0;c.gridy=0;c.gridwidth=1;c.gridheight=1;
               gridbag.setConstraints(w_sifartodLabel, c);
               textControlsPane.add(w_sifartodLabel);

               c.gridx=1;c.gridy=0;c.gridwidth=1;c.gridheight=1;
               gridbag.setConstraints(w_sifartod, c);
               textControlsPane.add(w_sifartod);

               c.gridx=0;c.gridy=1;c.gridwidth=1;c.gridheight=1;
               gridbag.setConstraints(l_uvjet, c);
               textControlsPane.add(l_uvjet);

               // The PLU field spans three columns, which gives its 20-column width room.
               c.gridx=1;c.gridy=1;c.gridwidth=3;c.gridheight=1;
               gridbag.setConstraints(w_uvjet, c);
               textControlsPane.add(w_uvjet);



               c.gridx=0;c.gridy=2;c.gridwidth=1;c.gridheight=1;
               gridbag.setConstraints(w_sifartdoLabel, c);
               textControlsPane.add(w_sifartdoLabel);

               c.gridx=1;c.gridy=2;c.gridwidth=1;c.gridheight=1;
               gridbag.setConstraints(w_sifartdo, c);
               textControlsPane.add(w_sifartdo);

             // poruka spans the rest of the row and is centred. Rows 3 to 7 hold nothing and have
             // no height, so it appears directly below row 2.
             c.gridwidth = GridBagConstraints.REMAINDER; 
               c.anchor = GridBagConstraints.CENTER;
               c.gridx=0;c.gridy=8;
               gridbag.setConstraints(poruka, c);
               textControlsPane.add(poruka);

             textControlsPane.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""),
                                                                             BorderFactory.createEmptyBorder (5,5,5,5)));

		   // pomocni panel za filter


		      JPanel leftPane = new JPanel();
 		      // Vertical box holding only the input panel, which is then stacked above the button
 		      // row.
 		      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
 		      leftPane.setLayout(leftBox);
 		      leftPane.add(textControlsPane);
 		      
 		      JPanel p = new JPanel();
 		      
 		      final JButton wok      = new JButton("Ok" );
		      wartikli               = new JButton("Artikli");
		      JButton  wcancel   = new JButton(Fun.Convert("Clear"));
		      JButton  whelp     = new JButton(Fun.Convert("Pomo}"));
		      // Alt+H opens help, Alt+A opens Artikli and Alt+O triggers Ok.
		      whelp.setMnemonic(KeyEvent.VK_H);  
		        
		      wartikli.setMnemonic(KeyEvent.VK_A);  
		      wok.setMnemonic(KeyEvent.VK_O);  
              
		        wartikli  .addActionListener ( new ActionListener() {
		        	
		              public void actionPerformed  (ActionEvent e) {
		            					    	  
		            	  // Nine arguments for Mp25p01_art. Indexes 0 to 5 pass on this form's
		            	  // values; index 6 ends up as the operator, and 7 and 8 are "0".
		            	  String par[] = new String [9];
		            	  par[0] = p_poduzece;
		            	  par[1] = p_nivo;
		      			  par[2] = p_skladiste;
		      			  par[3] = p_trgovina;
		      			  par[4] = p_godina;
		      			  par[5] = p_status;
		      			  par[6] = "Mp30p01_1";
		      	
		      				try {
		      					par[6] = p_operater;
		      					par[7] = "0";
		      					par[8] = "0";
		      					// Builds the Mp25p01_art object with the arguments and the field
		      					// recorded in p_artikal, then calls its main with the same
		      					// arguments.
		      					Mp25p01_art input_k  = new Mp25p01_art (par,p_artikal);
		      					
		      					input_k.main(par,p_artikal);
		      				    // Blanks any earlier error once the article window has been
		      				    // opened.
		      				    poruka.      setForeground(Color.red);
		      					poruka.      setText(Fun.Convert(" "));
		      					                                         
		      			   }catch(Exception ep){ep.printStackTrace();}		       
		              }
		      });


		       wok.addActionListener ( new ActionListener() {
		          public void actionPerformed  (ActionEvent e) {
		           
		        	  try{
		        		  
		        		  // Only a "yes" answer runs the update. Refresh and close happen unless
		        		  // the update fails, so "no" also closes the window.
		        		  if (Fun.DaNeDialog(null," Stvarno promijeniti artikal (mijenja samo 999999 u ...) ???")) 
		        		  {			        		  
		        		  if (!update_all()) {return;}}
		        		  
		        			// The parent list is refreshed even when nothing changed.
		        			Mp35p01.pomrefresh();
		        		  
		        		  // Acts on the static frame from main_1, not necessarily on the instance
		        		  // whose button was pressed.
		        		  frame.setVisible (false);
		     			 frame. dispose();
		        		  
		        		  
		        	  }catch(Exception ep){ep.printStackTrace();}
		        	

		          }
		       });

		       wcancel.addActionListener ( new ActionListener() {
		          public void actionPerformed  (ActionEvent e) {
		                

		          }
		       });

		       whelp.addActionListener ( new ActionListener () {
		         public void actionPerformed  (ActionEvent A)  {
		        	 String ppp[]  = new String [1]; 
		        	 // With helpDirectory set to "/doc" this gives "/doc/Mp35p01_999999.pdf"; if
		        	 // the key is missing it gives "N/A/Mp35p01_999999.pdf".
		        	 ppp[0]      = helpDirectory + "/" + w_prghelp + ".pdf";
		             try {
		                Fun.run(ppp);
		             } catch (Exception e) {
		               e.printStackTrace();
		             }
		         }
		       });

		       

		       // The button row holds Ok, Artikli and Pomo}, laid out left to right.
		       p.add(wok);
		       p.add(wartikli);
		       p.add(whelp);
		       
		       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		       p.setLayout(leftBox1);
		
		       	       
		          // osnovna konstrukcija
		       JPanel contentPane  = new JPanel();
		       BoxLayout  box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		       contentPane. setLayout(box);


		       contentPane. add(leftPane);
		       contentPane. add(p);
		          
		 
		       setContentPane(contentPane);


		    }

		    
		    /**
		     * Required by the ActionListener interface; it does nothing.
		     */
		    public void actionPerformed (ActionEvent e) {}
		    
		    /**
		     * Runs ctrl_art and then update_all1 as one transaction. Autocommit is switched off
		     * first so that a failure in update_all1 can be rolled back; it is switched back on in
		     * both the success and failure paths. Returns false on either a failed check or a
		     * failed update, and the Ok handler then keeps the window open.
		     */
		    private  boolean update_all () {
		        
		    	
		      // The check runs before autocommit is switched off, so a missing target article
		      // returns without touching the connection's state.
		      if (!ctrl_art()) {return false;}     	
				 

		      try {
		        con.setAutoCommit(false);
		        
		        if (!update_all1()) {
		          // Turns a false result into an exception so that the catch block below rolls
		          // back.
		          throw new Exception (" Greska !!");
		        }

			con.commit();

		      } catch  (Exception sqle) {
		        // Errors from the rollback itself are swallowed, so the user still gets the red
		        // message.
		        try{con.rollback();con.setAutoCommit(true);System.out.println("rollback");}catch (Exception x){}
		        poruka.      setForeground(Color.red);
		        poruka.      setText(Fun.Convert(" Gre{ka !!"));
		        return false;
		      }

		      // Restores autocommit after a successful commit, so later statements on con commit
		      // on their own.
		      try{con.setAutoCommit(true);}catch(Exception ee){ }
		      return true;

		   }
		  /**
		   * Moves the PLU lines of the year p_godina from article 999999 to the article typed in
		   * w_sifartdo; no matching row still returns true.
		   */
		  private boolean update_all1  () {
			try {
			
		      int i = 0;
		      
		    		      
		      // The source article 999999 is part of the SQL text, while the target, PLU, company
		      // and year are bound. For example, target 1234, PLU "5678", company 1 and year
		      // p_godina change sifart from 999999 to 1234 on the matching rows.
		      PreparedStatement stmt =     con.prepareStatement(" update tpluret set  sifart = ? "
		    		             +  	      					" where "
		      		             +       					     		        " sifart   = " + "999999 "		      		                   
		                          +                                                      " and plu   = ? "
		                          +                       					     		        " and poduzece  = ? "
		                          +                     					     		        " and godina    = ? "
		                          );
		      // A non-numeric target or company or year text throws NumberFormatException, which
		      // the catch turns into false.
		      stmt.setLong(1, Long.parseLong(w_sifartdo.getText().trim()));
		      stmt.setString(2, w_uvjet.getText().trim());
		      stmt.setLong(3, Long.parseLong(p_poduzece.trim()));
		      stmt.setLong(4, Long.parseLong(p_godina.trim()));
		    		      

		      // Logs the statement through Fun.MyDebug before it runs.
		      Fun.MyDebug(stmt.toString());
		      
		      

		      // The updated row count is not checked, so zero matching rows still counts as
		      // success.
		      stmt.executeUpdate    ();

		      stmt.close();

		      
		      
		      return (true);

			}
		      catch (Exception sqle) {
		        // A false result here makes update_all roll back and show the error in poruka.
		        sqle.printStackTrace  ();
		        System.out.println( sqle.getMessage());
		        
		        
		        return false;
		      }
		   }
 					 
		  
		  
		  /**
		   * Reports whether the target article in w_sifartdo exists in tartikli for company
		   * p_poduzece. It returns true when at least one row is found, and false for no row or
		   * for any exception.
		   */
		  private boolean ctrl_art   () {

			try {

		      // nazart1 is selected, but only whether a row exists is used.
		      String sql =" select                                                "
		                    + "       nazart1                                                   "
		                    + " from tartikli                             "
		                    + " where                                                 "
		                    + "     sifart   = ? "
		                    + "  and poduzece = ? ";

		      Fun.MyDebug(sql);
		      PreparedStatement stmt_read = con.prepareStatement (sql);
		      // The target text is parsed the same way as in update_all1, so a non-numeric entry
		      // fails here first.
		      stmt_read.setLong(1, Long.parseLong(w_sifartdo.getText().trim()));
		      stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
		      ResultSet  rs      = stmt_read.executeQuery();

		      	      // With no row, this writes the message to poruka and returns false. The Ok
		      	      // handler then leaves the frame open, so the message stays visible.
		      	      if (!rs.next() ) {
			      poruka.      setForeground(Color.red);
		              poruka.      setText(Fun.Convert("[ifra artikla ne postoji !! "));
		              stmt_read.close();
		              return false;
		      }

		      stmt_read.close();
		    return (true);

			}
		      catch (Exception sqle) {
		        // On an exception, such as a parse error or a null con, this returns false without
		        // setting poruka, so any earlier message stays on screen.
		        sqle.printStackTrace  ();
		        System.out.println( sqle.getMessage());
		        return false;
		     }

		   }

		   /**
		    * Opens a second connection into this instance's con and then builds another frame with
		    * its own connection. Closing the window closes this instance's con and the frame's. args needs at
		    * least 8 elements, because the constructor also reads args[7].
		    */
		   public void main_1 (String[] args) {
		      // Copies args[0] to args[6] into this instance's fields; args[7] is read only by the
		      // constructor of the new frame.
		      p_poduzece    = args[0];
		      p_nivo        = args[1];
		      p_skladiste   = args[2];
		      p_trgovina    = args[3];
		      p_godina      = args[4];
		      p_status      = args[5];
		      p_operater    = args[6];


		      // Set before the frame is built, so its window uses Swing's own decorations.
		      JFrame. setDefaultLookAndFeelDecorated(true);
		      
		      // Reloads the settings into this instance, just as the constructor did.
		      try{
			  IniXml.IniXml();} catch  (Exception ep) {ep.printStackTrace();}
	    	      helpDirectory     =   IniXml.opcije.get("helpDirectory", "N/A");
		      databaseDirectory =   IniXml.opcije.get("databaseDirectory", "N/A");
		      pdfDirectory      =   IniXml.opcije.get("pdfDirectory", "N/A");
		      acrobatpath       =   IniXml.opcije.get("acrobatpath", "N/A");
		      dbDriver          =   IniXml.opcije.get("dbDriver", "N/A");
		      dbUrl             =   IniXml.opcije.get("dbUrl", "N/A");
		      dbUser            =   IniXml.opcije.get("dbUser", "N/A");
		      dbPassword        =   IniXml.opcije.get("dbPassword", "N/A");
		      dateFormat        =   IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		   
                      
		      sNameOfPdf                   = pdfDirectory   + naziv_cjenika + ".pdf";

		      try {
		       String databaseDriverName = dbDriver;
		       Class.forName( databaseDriverName ).newInstance();
		   
		        // Replaces this instance's con with a new connection; the frame built below opens
		        // one of its own.
		        con = DriverManager.getConnection(
		                 dbUrl,
		                 dbUser,
		                 dbPassword);

		      } catch  (Exception sqle) {
		        sqle.printStackTrace  ();
		        System.out.println( sqle.getMessage());
		      }


		         try {

		           // The new frame is stored in the static field that the Ok handler later hides
		           // and disposes.
		           frame = new Mp35p01_999999(args);

		           // On closing, this closes both this instance's con and the con of the window
		           // being closed.
		           frame.addWindowListener  (new WindowAdapter   () {
		             public void windowClosing  (WindowEvent e) {
		               try {
		                 con.close  ();
		                 ((Mp35p01_999999) e.getWindow()).con.close  ();
		                 } catch  (Exception sqle) {
		                 sqle.printStackTrace  ();
		                 System.out.println( sqle.getMessage());
		               }
		             }
		           });

		           // Sets a fixed 500 by 300 size, then centres the frame with Fun.center before
		           // showing it.
		           frame.setSize(500,300);
		          
		           Fun.center(frame);
		           frame.setVisible(true);

		         } catch  (Exception sqle) {
		           sqle.printStackTrace  ();
		           System.out.println( sqle.getMessage());
		         }

		       }


		       /**
		        * Builds an instance, which reads args and opens a connection but is never shown,
		        * and calls main_1 on it; main_1 creates and shows the visible frame.
		        */
		       public static void main (String[] args)  {
		         try {
		           Mp35p01_999999 m = new Mp35p01_999999(args);
		           m.main_1(args);
		         
		       } catch  (Exception sqle) {
		         sqle.printStackTrace  ();
		         System.out.println( sqle.getMessage());
		       }
		     }
		  }
