/*
 * Builds a Swing window offering pharmacy programs and veterinary forms. The constructor stores
 * seven session values from args and reads paths and database settings from the IniXml options. It
 * then builds a menu bar that contains only the items Autorizacija.K_Autorizacija approves against
 * the passed program list. Choosing an item runs actionPerformed, which reloads the session values
 * from GlavniMenu's static fields, checks access again with Autorizacija.Autorizacija, and either
 * starts the matching program with a parameter array or shows the Greska warning. The field par is
 * shared state: its slot 6 is overwritten with a program code before every check.
 */
package hr.obradex.test;

import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp41p01.Mp41p01_10;
import hr.obradex.mpvp.mp41p01.Mp41p01_20;
import hr.obradex.mpvp.mp41p01.Mp41p01_50;
import hr.obradex.mpvp.mp41p02f.Mp41p02f;
import hr.obradex.mpvp.mp41p03.Mp41p03;
import hr.obradex.mpvp.vp03p04.Vp03p04_1f;
import hr.obradex.mpvp.vp03p07.Vp03p07_1z;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.vt.Vt21p01.Vt21p01_1;
import hr.obradex.vt.Vt22p01.Vt22p01_1;
import hr.obradex.vt.Vt23p01.Vt23p01_1;
import hr.obradex.vt.Vt24p01.Vt24p01_1;
import hr.obradex.vt.Vt25p01.Vt25p01_1;
import hr.obradex.vt.Vt26p01.Vt26p01_1;
import hr.obradex.vt.Vt27p01.Vt27p01_1;
import hr.obradex.vt.Vt30p01.Vt30p01_1;
import hr.obradex.vt.Vt31p01.Vt31p01_1;
import hr.obradex.vt.Vt32p01.Vt32p01_1;
import hr.obradex.vt.Vt33p01.Vt33p01_1;
import hr.obradex.vt.vt34p01.Vt34p01_1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The frame listens to its own menu items through actionPerformed, and the parent GlavniMenu is
 * kept for closing and for the operator change.
 */
public class Veterina_menu extends MyJFrame implements ActionListener, ItemListener
{
            public String w_prghelp                = "Menu";    
		/**
		 * Session values taken from args[0] to args[6] in order: company, level, warehouse, shop,
		 * year, status and operator. They default to "0", except the operator, which defaults to
		 * empty.
		 */
		public 	String w_poduzece      		   = "0";
		public  String w_nivo          		   = "0";
		public  String w_skladiste             = "0";
		public  String w_trgovina              = "0";
		public  String w_godina                = "0";
		public  String w_status                = "0";
		public  String w_operater              = "";
		
		/**
		 * Filled in the constructor from IniXml.opcije; a missing key leaves the text "N/A".
		 */
		public 	String helpDirectory           = "";
		public 	String databaseDirectory       = "";
		public String sNameOfPdf               = "";
		public String acrobatpath                  = "";
		public String logopath             = "";
		public String pdfDirectory      = "";
		
		public String dbDriver                 = "" ;
		public String dbUrl                    = "" ;
		public String dbUser                   = "" ;
		public String dbPassword               = "" ;		
                /**
                 * Closed by the window-closing listener, which ignores any exception the close
                 * raises.
                 */
                public Connection con;                      
                public int wbrojac = 0 ;

		protected JLabel poruka;				

		/**
		 * Reference to this frame, used as the owner and position anchor of the Greska dialog.
		 */
		Veterina_menu f1 ;        
               
		/**
		 * Main menu window that Perform_PromjenaOp hides while the operator change runs.
		 */
		GlavniMenu parent ;
            
				/**
				 * Authorization parameters: slots 0 to 5 hold the session values, and slot 6 holds
				 * the program code being checked, rewritten before every check.
				 */
				public String par[] = {"","","","","","","","","","","","",""};
				public Autorizacija aprg;
				/**
				 * Program parameters; createMenuBar fills slots 0 to 6 with the session values.
				 */
				public String[] wparm = {"","","","","","","","","","","","","","","","",""};
				/**
				 * Program list that K_Autorizacija receives while the menu is built, so it must be
				 * set before createMenuBar runs.
				 */
				public Vector v_programi = null ;
				/**
				 * Filled in the constructor with the session values, the text "Zadnji_racun" in
				 * slot 6 and the operator in slot 10.
				 */
				public String[] aut = {"","","","","","","","","","","","","","","","",""};

               /**
                * Read-only text area that createContentPane places inside scrollPane.
                */
               JTextArea output;
               JScrollPane scrollPane;
               String newline = "\n";


   /**
    * Precondition: args holds at least seven entries, otherwise reading args[6] throws
    * ArrayIndexOutOfBoundsException before the window is built.
    */
   public Veterina_menu( String[] args,GlavniMenu prnt , Vector p_programi )
   {
	  super.setTitle("Acme Software Ltd");
      setSize(800, 600 );
      	
		f1              = this;
	    parent          = prnt ;
      
		w_poduzece    = args[0] ;   
		w_nivo        = args[1] ;       
		w_skladiste   = args[2] ;  // sifra skladista u kojem se radi
		w_trgovina    = args[3] ; 
		w_godina      = args[4] ;       
		w_status      = args[5] ;       
		w_operater    = args[6] ;       
                 
		 // Loads the option store; a failure is only printed, and construction goes on to the
		 // lookups below.
		 try{   IniXml.IniXml();    }
           catch(Exception ep)  {   ep.printStackTrace();   }  
		// Each lookup returns "N/A" when its key is absent, so later code sees that text instead
		// of null.
		helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");         
		databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");         
        pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");         
        acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");           
		        
		dbDriver              = IniXml.opcije.get("dbDriver", "N/A");              
		dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");                 
		dbUser                = IniXml.opcije.get("dbUser", "N/A");                
	    dbPassword            = IniXml.opcije.get("dbPassword", "N/A");            
	    // The logo path comes from the key logoFilePdv_menu.
	    logopath              = IniXml.opcije.get("logoFilePdv_menu", "N/A");        
             
         JFrame.setDefaultLookAndFeelDecorated(true);
         // Declared final so that the anonymous panel below can capture it.
         final ImageIcon logo = new ImageIcon(logopath);
         
           // Panel whose only job is to draw the logo over the frame's background.
           JPanel panel = new JPanel() {               
                // anonimna klasa JPanel-a koja overajduje paintComponent, tako da njezina jedina namjena je da slika logo i postavi opacity
               public void paintComponent(Graphics g) {
                   // Draws the logo with its top-left corner at x=300, y=400. Transparent pixels
                   // are filled with the same pale colour the content pane uses, so the image
                   // blends into the window.
                   g.drawImage(logo.getImage(),300,400, new Color (255, 255, 234), null);
                   setOpaque(false); // with this line the paints of the parents of this panel is not cleaned 
                   super.paintComponent(g);
               }
           };
         
         

    
      // Closing the window ends the whole process. The window listener below runs first, because
      // Swing notifies listeners before it applies the default close operation.
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
                                                   System.out.println("Pdv_menu windowClosing");
                                                   try
                                                       {
                                                           // Any failure here, including one from an unset
                                                           // connection, is swallowed so that the exit still
                                                           // goes ahead.
                                                           con.close();
                                                       }            
                                                   catch (Exception e1)
                                                       {
                                                       }
                              }
      });

                // Copies the session values into aut. Slot 6 gets a fixed label and slot 10 the
                // operator, and the remaining slots stay empty.
                aut[0] = w_poduzece  ;
                aut[1] = w_nivo   ;
		        aut[2] = w_skladiste ;
                aut[3] = w_trgovina ;
                aut[4] =  w_godina ; 
		        aut[5] =  w_status ; 
                aut[6] = "Zadnji_racun" ;
 		        aut[10] = w_operater ; 
		
				// Must come before createMenuBar, which passes v_programi to every menu
				// authorization check.
				v_programi = p_programi ;
                       
               // The menu bar is built first; the content pane set next replaces the frame's
               // default pane, so the logo panel must be added after it.
               setJMenuBar(createMenuBar(args));
               setContentPane(createContentPane());

             // Added without a constraint, so BorderLayout puts it in CENTER, the region
             // createContentPane gave the scroll pane.
             getContentPane().add(panel);
             
             // Same colour as the logo's fill; because the logo panel is not opaque, this
             // background shows around the image.
             getContentPane().setBackground(new Color (255, 255, 234));
             

      Fun.center(this);
   }
   //========================================== JMenuBar createMenuBar =====
   public JMenuBar createMenuBar(String[] args) 
   {
	   		w_poduzece    = args[0] ;   
			w_nivo        = args[1] ;       
			w_skladiste   = args[2] ;  // sifra skladista u kojem se radi
			w_trgovina    = args[3] ; 
			w_godina      = args[4] ;       
			w_status      = args[5] ;       
			w_operater    = args[6] ;       
			
			// Only slots 0 to 5 are filled here, because slot 6 is reserved for the program code
			// that changes per item.
			par[0] = args[0];
			par[1] = args[1];
			par[2] = args[2];
			par[3] = args[3];
			par[4] = args[4];
			par[5] = args[5];
					
  			wparm[0]=args[0];   // Poduzece   
  			wparm[1]=args[1];   // Nivo       
  			wparm[2]=args[2];   // Skladiste  
  			wparm[3]=args[3];   // Trgovina   
  			wparm[4]=args[4];   // Godina     
  			wparm[5]=args[5];   
			wparm[6]=args[6];   
            
			aprg = new Autorizacija();
			
                        
			JMenuBar menuBar = new JMenuBar();
			JMenu menu      ;
			JMenuItem menuItem  ;

                         
			menu = new JMenu("Apoteka");
			menu.setMnemonic(KeyEvent.VK_V);
			menu.getAccessibleContext().setAccessibleDescription("Apoteka");
             	    	// Pattern for every item below: register this frame as the listener, set
             	    	// the code, then add the item only if the check passes. The item's text
             	    	// must match the text that actionPerformed compares against.
             	    	menuItem = new JMenuItem("Račun fiskalni");
    				menuItem.addActionListener(this);
    				par[6] = "Mp41p02f";
    		    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);
    							 
             	    	menuItem = new JMenuItem("X obračun");
    				menuItem.setMnemonic(KeyEvent.VK_X);
    				menuItem.addActionListener(this);
    				par[6] = "Mp41p01_10";
    		    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);
    		    	
    		    	
    					menuItem = new JMenuItem("X obračun - operater , radno mjesto");
    					menuItem.setMnemonic(KeyEvent.VK_X);
    					menuItem.addActionListener(this);
    					par[6] = "Mp41p01_50";
    			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);    		
    			    	

             	    	menuItem = new JMenuItem("Z obračun");
    				menuItem.setMnemonic(KeyEvent.VK_Z);
    				menuItem.addActionListener(this);    		
    				par[6] = "Mp41p01_20";
    		    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);
    		    		
    				menuItem = new JMenuItem("Evidencija ljekova");
    				menuItem.addActionListener(this);
    				par[6] = "Mp41p03";
    		    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);  
    		    		
                 	    	menuItem = new JMenuItem("Štampa računa iz izdatnica mp");
                    				menuItem.addActionListener(this);
                    				par[6] = "Vp03p07_1z";
                            		    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);                  				
                    				 
                     	    	menuItem = new JMenuItem("Fakturiranje izdatnica mp");
                        				menuItem.addActionListener(this);
                        				par[6] = "Vp03p04_1f";
                                		    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);                  				
					
					 
             	    	        // A menu with no approved items is left out entirely, so a user
             	    	        // without pharmacy rights sees no "Apoteka" menu.
             	    	        if(menu.getMenuComponentCount()>0)menuBar.add(menu);
    							 
    				 
	
			menu = new JMenu("Obrazci");
			menu.setMnemonic(KeyEvent.VK_V);
			menu.getAccessibleContext().setAccessibleDescription("Obrazci za veterinare");
					
			// Veterinary form items, each tied to the form program whose code goes into par[6].
			menuItem = new JMenuItem("21. BRUCOLOZA GOVEGA,OVACA,SVINJA");
			menuItem.addActionListener(this);
					
					par[6] = "Vt21p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);
			    		
			menuItem = new JMenuItem("22. ENZOOTSKA LEUKOZA GOVEDA");
			menuItem.addActionListener(this);
					
					par[6] = "Vt22p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);
			    		
			menuItem = new JMenuItem("23. POREMEĆENA SEKRECIJA VIMENA");
			menuItem.addActionListener(this);
					
					par[6] = "Vt23p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);
			    		
			menuItem = new JMenuItem("24. IAK");
			menuItem.addActionListener(this);
					
					par[6] = "Vt24p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		
			    		
			menuItem = new JMenuItem("25. NEWCASTEL");
			menuItem.addActionListener(this);
					
					par[6] = "Vt25p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		
			    		
			menuItem = new JMenuItem("26. DDD  - VOZILA");
			menuItem.addActionListener(this);
					
					par[6] = "Vt26p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		
			    		
			menuItem = new JMenuItem("27. DDD - GOSPODARSTVA");
			menuItem.addActionListener(this);
					
					par[6] = "Vt27p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		
			    		
			menuItem = new JMenuItem("30. NEOBVEZNA PREVENTIVNA CIJEPLJENJA PSI");
			menuItem.addActionListener(this);
					
					par[6] = "Vt30p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		
			    		
			menuItem = new JMenuItem("31. NEOBVEZNA PREVENTIVNA CIJEPLJENJA SVINJE");
			menuItem.addActionListener(this);
					
					par[6] = "Vt31p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		
			    		
			// The label ends with a space, and actionPerformed compares against the same text with
			// that space, so the two must change together.
			menuItem = new JMenuItem("32. NEOBVEZNA PREVENTIVNA CIJEPLJENJA GOVEDA ");
			menuItem.addActionListener(this);
					
					par[6] = "Vt32p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		
			    		
			menuItem = new JMenuItem("33. NEOBVEZNA PREVENTIVNA CIJEPLJENJA -OVCE I KOZE");
			menuItem.addActionListener(this);
					
					par[6] = "Vt33p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		
			    		
			menuItem = new JMenuItem("34. CIJEPLJENJA ŽIVOTINJA");
			menuItem.addActionListener(this);
					
					par[6] = "Vt34p01_1";
			    		if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);			    		


			    	        // Same rule as above: the "Obrazci" menu appears only if at least one
			    	        // form passed the check.
			    	        if(menu.getMenuComponentCount()>0)menuBar.add(menu);
			    	        
         	    	return menuBar;
                
   }

   //============================================= createContentPane =====
   public Container createContentPane() {
      // BorderLayout container whose CENTER region holds the scrolled text area. The area asks for
      // 5 rows and 30 columns, and setEditable(false) makes it read-only.
      JPanel contentPane = new JPanel(new BorderLayout());
      contentPane.setOpaque(true);
      output = new JTextArea(5, 30);
      output.setEditable(false);
      scrollPane = new JScrollPane(output);
      contentPane.add(scrollPane, BorderLayout.CENTER);
      return contentPane;
   }

   //=================================================== actionPerformed =====
     public void actionPerformed(ActionEvent e) {
   
          // The cast holds for every event this class registers for, since createMenuBar adds this
          // frame as a listener only to JMenuItem objects.
          JMenuItem source =  (JMenuItem) e.getSource();
          // Local array of 25 slots that shadows the field par. Slot 20 carries the clicked item's
          // text, and slots 0 to 6 are set below.
          String par[]  = {"","","","","","","","","","","","","","","","","","","","","","","","",""} ;
          par[20] = source.getText();
          
    		// Local wparm that shadows the field, so each launch starts from a fresh 17-slot array
    		// with no values left from an earlier click.
    		String[] wparm = {"","","","","","","","","","","","","","","","",""};
    		
    		    		
                // Reloads the session values from GlavniMenu's static fields, so each launch uses
                // what GlavniMenu holds at click time rather than the args passed at construction.
                // These assignments also overwrite the instance fields.
                w_poduzece    = GlavniMenu.w_poduzece ;
    		w_nivo        = GlavniMenu.w_nivo ;
                w_skladiste   = GlavniMenu.w_skladiste ;
    		w_trgovina    = GlavniMenu.w_trgovina ; 
    		w_godina      = GlavniMenu.w_godina ;
                w_status      = GlavniMenu.w_status ;
    		w_operater    = GlavniMenu.w_operater ;
    		 
                
                // Slots 0 to 5 mirror the reloaded session values; slot 6 is set per branch just
                // before the check.
                par[0] = w_poduzece ;
    		par[1] = w_nivo ;
	        par[2] = w_skladiste ;
    		par[3] = w_trgovina ; 
	        par[4] = w_godina ; 
	        par[5] = w_status ;

    		
    		// Program parameters: slots 0 to 6 hold the session values, slot 7 gets the program
    		// code and slot 8 a single space in the branches that construct the program first.
    		wparm[0] = w_poduzece ;   
   		wparm[1] = w_nivo ;   
        wparm[2] = w_skladiste ;
   	    wparm[3] = w_trgovina ; 
   		wparm[4] = w_godina ;   
        wparm[5] = w_status ;  
   		wparm[6] = w_operater ;  
    
    		aprg = new Autorizacija();
    		
    		if ( source.getText() == "Izlaz" )
    		{
    			 parent.zatvaraj();
    		}
    		// Each branch selects its program by the item's text, so these strings must stay
    		// exactly equal to the labels given in createMenuBar. Because the labels differ, at
    		// most one branch runs per click.
    		if ( source.getText() == "Račun fiskalni")
    		{ 
    				// Writes the program code before calling the one-argument check. A failed
    				// check goes to the else branch and shows the Greska dialog instead of
    				// launching.
    				par[6] = "Mp41p02f"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{
    				try { 
    					// Slot 7 names the program being started and slot 8 holds a single space,
    					// both passed to the constructor and to main.
    					wparm[7]="Mp41p02f" ; 
    					wparm[8]=" "  ;    
    					// The program object is built with wparm, and its main then receives the
    					// same array.
    					Mp41p02f  myprg = new Mp41p02f(wparm);
     	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    				catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
    		// Unlike the constructed programs, this branch calls main directly without setting
    		// slots 7 and 8, so they stay empty. Any exception from the program is printed and the
    		// menu stays open.
    		if ( source.getText() == "X obračun")
    		{
    				par[6] = "Mp41p01_10"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		try { Mp41p01_10.main(wparm); }
    				catch(Exception ep) {ep.printStackTrace(); }
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
    		// Same direct-launch form as the X report above, for the operator and workplace
    		// variant.
    		if ( source.getText() == "X obračun - operater , radno mjesto")
    		{
    				par[6] = "Mp41p01_50"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		try { Mp41p01_50.main(wparm); }
    				catch(Exception ep) {ep.printStackTrace(); }
    	    		else Greska();			 		    	   
    			} 
                
    		
    		// Same direct-launch form, for the Z report program.
    		if ( source.getText() == "Z obračun")
    		{
    				par[6] = "Mp41p01_20"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		try { Mp41p01_20.main(wparm); }
    				catch(Exception ep) {ep.printStackTrace(); }
    	    		else Greska();			 		    	   
    			} 
    	    	
    		// Same construct-then-main form as the fiscal receipt, with the code "Mp41p03" in
    		// par[6] and wparm[7].
    		if ( source.getText() == "Evidencija ljekova")
    		{ 
    				par[6] = "Mp41p03"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{
    				try { 
    					wparm[7]="Mp41p03" ; 
    					wparm[8]=" "  ;    
    					Mp41p03  myprg = new Mp41p03(wparm);
     	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    				catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		// Same construct-then-main form, for printing receipts from retail issue notes.
    		if ( source.getText() == "Štampa računa iz izdatnica mp")
    		{ 
    				par[6] = "Vp03p07_1z"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{
    				try { 
    					wparm[7]="Vp03p07_1z" ; 
    					wparm[8]=" "  ;    
    					Vp03p07_1z  myprg = new Vp03p07_1z(wparm);
     	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
                                catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 

    		  // Same construct-then-main form, for invoicing retail issue notes.
    		  if ( source.getText() == "Fakturiranje izdatnica mp")
    		  { 
    		  		 par[6] = "Vp03p04_1f"; 
    		  	  		if(Autorizacija.Autorizacija(par))
    		  	  		{
    		  			 try { 
    		  		  		 wparm[7]="Vp03p04_1f" ; 
    		  		  		 wparm[8]=" "  ;    
    		  		  		 Vp03p04_1f  myprg = new Vp03p04_1f(wparm);
    		  		   	try{ myprg.wait(100);} catch(Exception p) {}  
    		  		  		 myprg.main(wparm); 
    		  		  	 }
    		  		                               		         	 
    		  	             	catch(Exception ep) {ep.printStackTrace(); }
    		  	  		}
    		  	  		else Greska();			 		    	   
    		  		} 
    		
    	  
                //====================== BRUCOLOZA 	          
    		if ( source.getText() == "21. BRUCOLOZA GOVEGA,OVACA,SVINJA")
    		{
    				// Each veterinary form branch from here on repeats one pattern: check the form
    				// code in par[6], and on success put the same code in wparm[7] and a space in
    				// wparm[8], build the form and call its main. A refused check shows Greska.
    				par[6] = "Vt21p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt21p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt21p01_1  myprg = new Vt21p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== ENZOOTSKA LEUKOZA
    		if ( source.getText() == "22. ENZOOTSKA LEUKOZA GOVEDA")
    		{
    				par[6] = "Vt22p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))                           
    	    		{ 
    				try {  
    					wparm[7]="Vt22p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt22p01_1  myprg = new Vt22p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== POREMEĆENA SEKRECIJA VIMENA
    		if ( source.getText() == "23. POREMEĆENA SEKRECIJA VIMENA")
    		{
    				par[6] = "Vt23p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt23p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt23p01_1  myprg = new Vt23p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== IAK
    		if ( source.getText() == "24. IAK")
    		{
    				par[6] = "Vt24p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt24p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt24p01_1  myprg = new Vt24p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== NEWCASTEL
    		if ( source.getText() == "25. NEWCASTEL")
    		{
    				par[6] = "Vt25p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt25p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt25p01_1  myprg = new Vt25p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== DDD  - VOZILA
    		if ( source.getText() == "26. DDD  - VOZILA")
    		{
    				par[6] = "Vt26p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt26p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt26p01_1  myprg = new Vt26p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== DDD - GOSPODARSTVA
    		if ( source.getText() == "27. DDD - GOSPODARSTVA")
    		{
    				par[6] = "Vt27p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt27p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt27p01_1  myprg = new Vt27p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== PSI
    		if ( source.getText() == "30. NEOBVEZNA PREVENTIVNA CIJEPLJENJA PSI")
    		{
    				par[6] = "Vt30p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt30p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt30p01_1  myprg = new Vt30p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== SVINJE
    		if ( source.getText() == "31. NEOBVEZNA PREVENTIVNA CIJEPLJENJA SVINJE")
    		{
    				par[6] = "Vt31p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt31p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt31p01_1  myprg = new Vt31p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== GOVEDA
    		if ( source.getText() == "32. NEOBVEZNA PREVENTIVNA CIJEPLJENJA GOVEDA ")
    		{
    				par[6] = "Vt32p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt32p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt32p01_1  myprg = new Vt32p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== OVCE
    		if ( source.getText() == "33. NEOBVEZNA PREVENTIVNA CIJEPLJENJA -OVCE I KOZE")
    		{
    				par[6] = "Vt33p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt33p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt33p01_1  myprg = new Vt33p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 
    	    	
    		
                //====================== CIJEPLJENJA
    		if ( source.getText() == "34. CIJEPLJENJA ŽIVOTINJA")
    		{
    				par[6] = "Vt34p01_1"; 
    	    		if(Autorizacija.Autorizacija(par))
    	    		{ 
    				try { 
    					wparm[7]="Vt34p01_1" ; 
    			                wparm[8]=" "  ;    
    			                Vt34p01_1  myprg = new Vt34p01_1(wparm);
    	    				try{ myprg.wait(100);} catch(Exception p) {}  
    					myprg.main(wparm); 
    				}
    				
    		    	catch(Exception ep) {ep.printStackTrace(); }
    	    		}
    	    		else Greska();			 		    	   
    			} 

   }
   
   /**
     * Pokrece promjenu operatera ako je korisnik autoriziran.
     *
     * @return boolean uvijek true
  */
   public boolean Perform_PromjenaOp() {
        // Uses the field par, whose slots 0 to 5 were last set by createMenuBar from the
        // constructor's args, not the values reloaded from GlavniMenu.
        par[6] = "PromjenaOp"; 
        
                          	 
        if (Autorizacija.Autorizacija(par)) {
            try {
                // Hides the main menu before the operator change starts. It is shown again here
                // only when starting the change throws.
                parent.setVisible(false);
                  
                
                // Receives the main menu window itself rather than a parameter array.
                PromjenaOp.main(parent) ;
                
            } catch (Exception ep) {
                ep.printStackTrace();
                parent.setVisible(true);
            }
        } else {
            Greska();
        }
        return true;
   }
   
   
   
   
   /**
    * Required by ItemListener; the body does nothing.
    */
   public void itemStateChanged(ItemEvent e) 
   { 
   }
    //======================================================== getClassName =======
       protected String getClassName(Object o) {
          // Returns the name after the last dot; for example, "hr.obradex.test.Veterina_menu"
          // yields "Veterina_menu". With no dot, lastIndexOf gives -1, so substring(0) returns the
          // whole name.
          String classString = o.getClass().getName();
          int dotIndex = classString.lastIndexOf(".");
         return classString.substring(dotIndex+1);
       }      
       

   /**
    * Shows a modal warning that the user may not open the requested program, and returns only
    * after the dialog is hidden.
    */
   private void Greska() 
   {
   JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",                                            
                                            JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
      // Set before the JDialog below is created, because the setting affects only dialogs built
      // after this call.
      JDialog.setDefaultLookAndFeelDecorated(true);
      // The relative path is resolved against the process's working directory, not the classpath.
      optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
               
      // Modal dialog owned by this frame; its title text is produced by Fun.Convert.
      final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);   
      // A JOptionPane placed in a custom dialog does not close it by itself, so this listener
      // hides the dialog when the pane's value changes, which happens when the user presses the
      // button.
      optionPane.addPropertyChangeListener(
                                              new PropertyChangeListener() 
                                                  {
                                                  public void propertyChange(PropertyChangeEvent e) {
                                                                                                    String prop = e.getPropertyName();
                                                                                       
                                                                                                    // Reacts only to value changes from this pane while
                                                                                                    // the dialog is showing, so other property events
                                                                                                    // are ignored.
                                                                                                    if (dialog.isVisible() 
                                                                                                    && (e.getSource() == optionPane)
                                                                                                    && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                                                                                                                                                   dialog.setVisible(false);
                                                                                                                                                  
                                                                                                                                                  }
                                                                                                    }
                                                  });
      dialog.setContentPane(optionPane);
      // Clicking the window's close button does nothing, so the pane's button is the only way to
      // dismiss the warning.
      dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      
                              
      // Sizes the dialog to the option pane's preferred size before positioning it.
      dialog.pack();
      
      // Centres the dialog on this frame.
      dialog.setLocationRelativeTo(f1);
      
      // Blocks here, because the dialog is modal, until the listener hides it.
      dialog.setVisible(true);
      
                


   }
   /**
    * Its parameters differ from main(String[]), so the JVM cannot use it as an entry point.
    * Callers pass the session args, the parent menu and the program list, and it builds the frame
    * and shows it.
    */
   public static void main(String[] args ,GlavniMenu prnt , Vector p_programi) {
   Veterina_menu fr= new Veterina_menu(args ,prnt , p_programi);
   
   
         fr.setVisible(true);
   }

 
   
}
