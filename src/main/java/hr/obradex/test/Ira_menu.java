/*
 * Builds the window for the IRA ledger module: a frame whose menu bar offers only the programs the
 * operator is authorized for, and which starts the chosen program when an item is clicked. The
 * constructor stores the seven context arguments args[0] to args[6] and reads paths and database
 * settings through IniXml. It then calls createMenuBar, which checks each item with
 * Autorizacija.K_Autorizacija against the supplied program list. On a click, actionPerformed
 * rereads the context from GlavniMenu's static fields and matches the item text to a program code.
 * It checks that code again with Autorizacija.Autorizacija, then either calls the program's main
 * with a parameter array or shows a modal warning through Greska.
 */
package hr.obradex.test;

import hr.obradex.batch.IraRN;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp29p04.Mp29p04;
import hr.obradex.mpvp.vp07p01.Vp07p01;
import hr.obradex.mpvp.vp07p02.Vp07p02;
import hr.obradex.mpvp.vp07p03.Vp07p03_1;
import hr.obradex.mpvp.vp07p03.Vp07p03_2;
import hr.obradex.mpvp.vp07p03.Vp07p03_3;
import hr.obradex.mpvp.vp07p03.Vp07p03_4;
import hr.obradex.mpvp.vp07p03.Vp07p03_5;
import hr.obradex.mpvp.vp07p03.Vp07p03_6;
import hr.obradex.mpvp.vp07p03.Vp07p03_7;
import hr.obradex.mpvp.vp07p03.Vp07p03_8;
import hr.obradex.mpvp.vp07p04.Vp07p04;
import hr.obradex.mpvp.vp07p05.Vp07p05;
import hr.obradex.mpvp.vp07p05.Vp07p05_a;
import hr.obradex.mpvp.vp07p11.Vp07p11;
import hr.obradex.mpvp.vp07p12.Vp07p12;
import hr.obradex.mpvp.vp07p13.Vp07p13_1;
import hr.obradex.mpvp.vp07p14.Vp07p14_1;
import hr.obradex.mpvp.vp07p15.Vp07p15;
import hr.obradex.mpvp.vp07p15.Vp07p15_2;
import hr.obradex.mpvp.vp80p01.Vp80p01;
import hr.obradex.mpvp.vp80p01.Vp80p02;
import hr.obradex.mpvp.vp81p01.Vp81p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
 * Programom Ira_menu podrzan je rad s knjigom IRA.
 */
public class Ira_menu extends MyJFrame implements ActionListener, ItemListener {

	public String w_prghelp = "Menu";
	/**
	 * Context values copied from args[0] to args[6] in the constructor and again in createMenuBar;
	 * "0" and "" are only the values held before that happens.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Settings read from IniXml in the constructor, each with "N/A" passed as the fallback value.
	 */
	public String helpDirectory   = ""; 
	public String databaseDirectory   = "";
	public String sNameOfPdf   = "";
	public String acrobatpath   = "";
	public String logopath   = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Closed by the windowClosing listener, which discards any exception raised by the close.
	 */
	public Connection con;
	public int wbrojac = 0;

	protected JLabel poruka;
	Ira_menu f1;
	GlavniMenu parent;

    /**
     * Authorization request shared by createMenuBar and Perform_PromjenaOp: slots 0 to 5 hold the
     * context and slot 6 the program code being checked. Slot 6 is overwritten before every check,
     * so after menu building it still holds the last code checked.
     */
    public String par[] = {"","","","","","","","","","","","",""};
    public Autorizacija aprg;
    /**
     * Filled with the context in createMenuBar; actionPerformed builds its own local array of the
     * same size instead of using this one.
     */
    public String wparm[] = {"","","","","","","","","","","","","","","","",""};

    /**
     * Program list handed in by the caller and passed to every K_Autorizacija call while the menu
     * bar is built.
     */
    public java.util.Vector v_programi = null;
    public String aut[] = {"","","","","","","","","","","","","","","","",""};
    /**
     * Non-editable text area created by createContentPane.
     */
    JTextArea output;
    JScrollPane scrollPane;
    String newline = "\n";




	/**
	 * args must have at least seven elements, because indexes 0 to 6 are read here and again in
	 * createMenuBar; a shorter array throws ArrayIndexOutOfBoundsException before the frame is
	 * built. prnt is kept for the Izlaz branch and Perform_PromjenaOp.
	 */
	public Ira_menu(String args[], GlavniMenu prnt, java.util.Vector p_programi)  {
	    super.setTitle("Northwind Ledger Suite");
		setSize(800, 600);
		f1 = this;
		parent = prnt;
		w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
        //parametri izvedeni iz propertisa
		try   {   IniXml.IniXml();   }  catch (Exception ep){  ep.printStackTrace();  }
 		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   
 		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
 		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
 		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
 		dbDriver = IniXml.opcije.get("dbDriver","N/A");
 		dbUrl = IniXml.opcije.get("dbUrl","N/A");
 		dbUser = IniXml.opcije.get("dbUser","N/A");
 		dbPassword = IniXml.opcije.get("dbPassword","N/A");
 		// ImageIcon does not throw for a path it cannot load, so a wrong logo path only leaves the
 		// panel without a picture.
 		logopath = IniXml.opcije.get("logoFileIra_menu","N/A");
 		
 		
		// This setting applies to frames created after the call, not to this frame, which already
		// exists.
		JFrame.setDefaultLookAndFeelDecorated(true);

		final ImageIcon logo = new ImageIcon(logopath);
        JPanel panel = new JPanel() {
          public void paintComponent(Graphics g) {
           // Draws the logo with its top-left corner at (300, 400); transparent pixels are filled
           // with the same light yellow used for the content pane background.
           g.drawImage(logo.getImage(),300, 400, new Color(255,255,234), null);
           // Marking the panel non-opaque before calling super keeps the default painting from
           // filling the background over the logo just drawn.
           setOpaque(false);
           super.paintComponent(g);
           }
         };
		
        // Closing this frame ends the whole JVM; Swing runs the windowClosing listener below
        // first.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	System.out.println("Ira_menu windowClosing");
            	// Any exception from the close is swallowed so that shutdown is not interrupted.
            	try   {   con.close();     }  catch (Exception e1){}
            }
         });
         aut[0] = w_poduzece;
         aut[1] = w_nivo;
         aut[2] = w_skladiste;
         aut[3] = w_trgovina;
         aut[4] = w_godina;
         aut[5] = w_status;
         aut[6] = "Zadnji_racun";
         aut[10] = w_operater;
         // Must be set before createMenuBar runs, because every K_Autorizacija check there reads
         // it.
         v_programi = p_programi;
		// The menu bar is built from args rather than from the fields above, and building it also
		// fills par and wparm.
		setJMenuBar(createMenuBar(args));
		 setContentPane(createContentPane());
		  // Added with no constraint, so BorderLayout puts the logo panel in CENTER, the region
		  // that already holds the scroll pane. BorderLayout lays out only the component added
		  // last to a region.
		  getContentPane().add(panel);
		 getContentPane().setBackground(new Color(255,255,234));  /* svijetlo zuta */
		 //Center the window.
		Fun.center(this);
	}

	//Create the menu bar.
	public JMenuBar createMenuBar(String[] args) {
			// Repeats the constructor's copy of args[0] to args[6] and fills slots 0 to 5 of par
			// (and slots 0 to 6 of wparm), which the checks below and Perform_PromjenaOp read.
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];
			par[0] = args[0];
			par[1] = args[1];
			par[2] = args[2];
			par[3] = args[3];
			par[4] = args[4];
			par[5] = args[5];
			wparm[0] = args[0];
			wparm[1] = args[1];
			wparm[2] = args[2];
			wparm[3] = args[3];
			wparm[4] = args[4];
			wparm[5] = args[5];
			wparm[6] = args[6];
			aprg   = new Autorizacija();
            JMenuBar menuBar = new JMenuBar();
 		JMenu menu;
   		JMenuItem menuItem;

        //Build the reports menu.
		menu = new JMenu("Izvje\u0161taji");
		menu.setMnemonic(KeyEvent.VK_A);
		menu.getAccessibleContext().setAccessibleDescription("Izvje\u0161taji");

        // Every item follows one pattern: the listener is attached, par[6] is set to the item's
        // program code, and the item is added only if K_Autorizacija accepts par against
        // v_programi. Text passed through Fun.Convert must be matched through the same call in
        // actionPerformed.
        menuItem = new JMenuItem(Fun.Convert("Lista nerije{enih faktura"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p03_1" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
		    		menu.add(menuItem);
		}
 
        menuItem = new JMenuItem(Fun.Convert("Lista nerije{enih faktura po partneru"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p03_2" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
 
        menuItem = new JMenuItem(Fun.Convert("Lista izlaznih faktura za partnera"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p03_3" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
		    		menu.add(menuItem);
		}
 
        menuItem = new JMenuItem(Fun.Convert("Kartica partnera"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p03_4" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
		    		menu.add(menuItem);
		}
 
        menuItem = new JMenuItem(Fun.Convert("Promet po kupcima"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p03_8" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
		    		menu.add(menuItem);
		}
 
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija faktura po datumu knji`enja"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p03_5" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
		    		menu.add(menuItem);
		}
 
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p03_6" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
		    		menu.add(menuItem);
		}
 
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija faktura po broju"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p03_7" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
		    		menu.add(menuItem);
		}
        // A menu goes on the bar only when at least one of its items passed the check, so an
        // operator with no rights in a group sees no empty heading.
        if (menu.getMenuComponentCount() > 0) {/* Ako imamo nesto iza imena! */
		    menuBar.add(menu);
        }

        //Build the IRA - EU menu.
		menu = new JMenu("Knjiga IRA - EU");
		menu.setBackground(Color.CYAN);
    	menu.setMnemonic(KeyEvent.VK_R);
		menu.getAccessibleContext().setAccessibleDescription("Knjiga Izlaznih Ra\u010duna");

        menuItem = new JMenuItem("Unos faktura u knjigu IRA - EU");
		menuItem.addActionListener(this);
		par[6] = "Vp07p11" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}

        menuItem = new JMenuItem("Listanje knjige IRA s obra\u010dunom poreza - EU");
		menuItem.addActionListener(this);
		par[6] = "Vp07p12" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
		
        menuItem = new JMenuItem("Knji\u017eenje KP u knjigu IRA ");    
		menuItem.addActionListener(this);
		par[6] = "Mp29p04" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}

		
        // The same text and program code appear again in the archive menu; both items reach the
        // same branch in actionPerformed.
        menuItem = new JMenuItem(Fun.Convert("Poni{tavanje zadnje obrade"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p04" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
        if (menu.getMenuComponentCount() > 0) {/* Ako imamo nesto iza imena! */
		    menuBar.add(menu);
        }
        
        //Build the EU reports menu.
		menu = new JMenu("Izvje\u0161taji - EU");
		menu.setBackground(Color.CYAN.darker());
		menu.setMnemonic(KeyEvent.VK_A);
		menu.getAccessibleContext().setAccessibleDescription("Izvje\u0161taji - EU");

        menuItem = new JMenuItem(Fun.Convert("Obrazac ZP"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p13_1" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}

        menuItem = new JMenuItem(Fun.Convert("Obrazac PPO"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p14_1" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
		
        menuItem = new JMenuItem(Fun.Convert("Obrazac OPZ-STAT-1"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p15" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
		
        menuItem = new JMenuItem(Fun.Convert("OPZ-STAT-1 agregator"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p15_2" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
		
        if (menu.getMenuComponentCount() > 0) {/* Ako imamo nesto iza imena! */
		    menuBar.add(menu);
        }
        
        //Build the automatic transfers menu.
		menu = new JMenu("Automatski prenosi");
    	menu.setMnemonic(KeyEvent.VK_A);
		menu.getAccessibleContext().setAccessibleDescription("Automatski prenosi");

        menuItem = new JMenuItem(Fun.Convert("Prihvat faktura u Knjigu IRA"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p05" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}


        menuItem = new JMenuItem(Fun.Convert("Punjenje brojeva faktura u Knjigu IRA"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p05_a" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
        if (menu.getMenuComponentCount() > 0) {/* Ako imamo nesto iza imena! */
		    menuBar.add(menu);
        }

        {
	        // menu still refers to the automatic transfers menu, so this item joins it. If that
	        // menu is already on the bar, adding it again moves it to the end, where it already
	        // is; if it was empty before, this call is what puts it on the bar.
	        menuItem = new JMenuItem(Fun.Convert("Punjenje fiskalnih brojeva ra\u010duna iz opisa"));
			menuItem.addActionListener(this);
			par[6] = "IraRN" ;
			if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
					menu.add(menuItem);
			}
	        if (menu.getMenuComponentCount() > 0) {/* Ako imamo nesto iza imena! */
			    menuBar.add(menu);
	        }
        }
        
        //Build the automatic postings menu.
		menu = new JMenu("Automatska knji\u017eenja");
		menu.setMnemonic(KeyEvent.VK_A);
		menu.getAccessibleContext().setAccessibleDescription("Automatska knji\u017eenja");

        menuItem = new JMenuItem(Fun.Convert("Unos shema knji\u017eenja"));
		menuItem.addActionListener(this);
		par[6] = "Vp80p01" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}

        menuItem = new JMenuItem(Fun.Convert("Listanje IR-a sa shemama knji\u017eenja"));
		menuItem.addActionListener(this);
		par[6] = "Vp80p02" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
        if (menu.getMenuComponentCount() > 0) {/* Ako imamo nesto iza imena! */
		    menuBar.add(menu);
        }

        //Build the archive menu.
		menu = new JMenu(" ARHIVA - Knjiga IRA (prije EU)");
		menu.setMnemonic(KeyEvent.VK_R);
		menu.getAccessibleContext().setAccessibleDescription("Knjiga Izlaznih Ra\u010duna");

        menuItem = new JMenuItem("Unos faktura u knjigu IRA");
		menuItem.addActionListener(this);
		par[6] = "Vp07p01" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}

        menuItem = new JMenuItem("Unos fakt. u knjigu IRA sa shemom knjizenja");
		menuItem.addActionListener(this);
		par[6] = "Vp81p01" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}

        menuItem = new JMenuItem("Listanje knjige IRA s obra\u010dunom poreza");
		menuItem.addActionListener(this);
		par[6] = "Vp07p02" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}

        menuItem = new JMenuItem(Fun.Convert("Poni{tavanje zadnje obrade"));
		menuItem.addActionListener(this);
		par[6] = "Vp07p04" ;
		if   ( Autorizacija.K_Autorizacija(par,v_programi) ) { 
				menu.add(menuItem);
		}
        if (menu.getMenuComponentCount() > 0) {/* Ako imamo nesto iza imena! */
		    menuBar.add(menu);
        }

		return menuBar;
	}

	/**
	 * Builds a BorderLayout panel holding a 5-row, 30-column text area inside a scroll pane; the
	 * constructor installs the panel as the frame's content pane.
	 */
	public Container createContentPane() {

		//Create a scrolled text area.
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);
        output = new JTextArea(5, 30);
		output.setEditable(false);
		scrollPane = new JScrollPane(output);

		//Add the text area to the content pane.
		contentPane.add(scrollPane, BorderLayout.CENTER);

		return contentPane;
	}



	public void actionPerformed(ActionEvent e) {
		// The cast holds because this listener is registered only on the JMenuItems created in
		// createMenuBar.
		JMenuItem source = (JMenuItem)(e.getSource());
    	// The local par and wparm shadow the fields, so each click starts from fresh arrays while
    	// the field par keeps what createMenuBar left. The local par has 25 slots so that slot 20
    	// can carry the clicked text.
    	String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
      	par[20] = source.getText();
      	String wparm[] = {"","","","","","","","","","","","","","","","",""};
      	// The context is reread from GlavniMenu's static fields, not from args, so a change made
      	// there after the menu was built applies to the next program started.
      	w_poduzece = GlavniMenu.w_poduzece;
      	w_nivo     = GlavniMenu.w_nivo;
      	w_skladiste = GlavniMenu.w_skladiste;
      	w_trgovina = GlavniMenu.w_trgovina;
      	w_godina   = GlavniMenu.w_godina;
      	w_status   = GlavniMenu.w_status;
      	w_operater = GlavniMenu.w_operater;
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		wparm[0] = w_poduzece;
		wparm[1] = w_nivo;
		wparm[2] = w_skladiste;
		wparm[3] = w_trgovina;
		wparm[4] = w_godina;
		wparm[5] = w_status;
		wparm[6] = w_operater;
		aprg   = new Autorizacija();
    	if (source.getText() == "Izlaz")  {
   			parent.zatvaraj();
    	}

		if (source.getText() == "Unos faktura u knjigu IRA" ) {
	    	par[6] = "Vp07p01" ;
			// Authorization is checked again at click time, with slot 6 naming the program; a
			// refusal shows the Greska dialog instead of starting anything.
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					// Each started program receives wparm: the context in slots 0 to 6, its own
					// code in slot 7 and a single space in slot 8, with the remaining slots left
					// empty.
					wparm[7] = "Vp07p01";
					wparm[8] = " ";
					// main runs on the event thread; any exception it throws is printed and the
					// menu window stays usable.
					Vp07p01.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Unos fakt. u knjigu IRA sa shemom knjizenja" ) {
	    	par[6] = "Vp81p01" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp81p01";
					wparm[8] = " ";
					Vp81p01.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Prihvat faktura u Knjigu IRA" ) {
	    	par[6] = "Vp07p05" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p05";
					wparm[8] = " ";
					Vp07p05.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Punjenje brojeva faktura u Knjigu IRA" ) {
	    	par[6] = "Vp07p05_a" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p05_a";
					wparm[8] = " ";
					Vp07p05_a.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}
		
		if (source.getText() == "Punjenje fiskalnih brojeva ra\u010duna iz opisa" ) {
	    	par[6] = "IraRN" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "IraRN";
					wparm[8] = " ";
					IraRN.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Unos shema knji\u017eenja" ) {
	    	par[6] = "Vp80p01" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp80p01";
					wparm[8] = " ";
					Vp80p01.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Listanje IR-a sa shemama knji\u017eenja" ) {
	    	par[6] = "Vp80p02" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp80p02";
					wparm[8] = " ";
					Vp80p02.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Listanje knjige IRA s obra\u010dunom poreza" ) {
	    	par[6] = "Vp07p02" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p02";
					wparm[8] = " ";
					Vp07p02.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		// Items created through Fun.Convert are compared by content with compareTo, against the
		// same Fun.Convert call used when the item was built.
		if (source.getText().compareTo(Fun.Convert("Lista nerije{enih faktura")) == 0) {
	    	par[6] = "Vp07p03_1" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p03_1";
					wparm[8] = " ";
					Vp07p03_1.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText().compareTo(Fun.Convert("Lista nerije{enih faktura po partneru")) == 0) {
	    	par[6] = "Vp07p03_2" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p03_2";
					wparm[8] = " ";
					Vp07p03_2.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText().compareTo(Fun.Convert("Lista izlaznih faktura za partnera")) == 0) {
	    	par[6] = "Vp07p03_3" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p03_3";
					wparm[8] = " ";
					Vp07p03_3.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText().compareTo(Fun.Convert("Kartica partnera")) == 0) {
	    	par[6] = "Vp07p03_4" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p03_4";
					wparm[8] = " ";
					Vp07p03_4.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText().compareTo(Fun.Convert("Promet po kupcima")) == 0) {
	    	par[6] = "Vp07p03_8" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p03_8";
					wparm[8] = " ";
					Vp07p03_8.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText().compareTo(Fun.Convert("Rekapitulacija faktura po datumu knji`enja")) == 0) {
	    	par[6] = "Vp07p03_5" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p03_5";
					wparm[8] = " ";
					Vp07p03_5.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText().compareTo(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja")) == 0) {
	    	par[6] = "Vp07p03_6" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p03_6";
					wparm[8] = " ";
					Vp07p03_6.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText().compareTo(Fun.Convert("Rekapitulacija faktura po broju")) == 0) {
	    	par[6] = "Vp07p03_7" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p03_7";
					wparm[8] = " ";
					Vp07p03_7.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}
		
        // Reached from either the IRA - EU menu or the archive menu, since both items carry this
        // text.
        if (source.getText().compareTo(Fun.Convert("Poni{tavanje zadnje obrade")) == 0) {
	    	par[6] = "Vp07p04" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p04";
					wparm[8] = " ";
					Vp07p04.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}


		if (source.getText() == "Unos faktura u knjigu IRA - EU" ) {   
	    	par[6] = "Vp07p11" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p11";
					wparm[8] = " ";
					Vp07p11.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Listanje knjige IRA s obra\u010dunom poreza - EU" ) {
	    	par[6] = "Vp07p12" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p12";
					wparm[8] = " ";
					Vp07p12.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

    	// The trailing space is part of the match and must stay identical to the item text set in
    	// createMenuBar.
    	if (source.getText() == "Knji\u017eenje KP u knjigu IRA " ) {   
    		par[6] = "Mp29p04" ;
    		if  (Autorizacija.Autorizacija(par) )   {
    			try   {
    				wparm[7] = "Mp29p04";
    				wparm[8] = " ";
    				Mp29p04.main(wparm);
    			}  catch (Exception ep){  ep.printStackTrace();  }
    		}  else      {
    			Greska()   ;
    		}
    	}

		if (source.getText() == "Obrazac ZP" ) {
	    	par[6] = "Vp07p13_1" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p13_1";
					wparm[8] = " ";
					Vp07p13_1.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Obrazac PPO" ) {
	    	par[6] = "Vp07p14_1" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p14_1";
					wparm[8] = " ";
					Vp07p14_1.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "Obrazac OPZ-STAT-1" ) {
	    	par[6] = "Vp07p15" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p15";
					wparm[8] = " ";
					Vp07p15.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}

		if (source.getText() == "OPZ-STAT-1 agregator" ) {
	    	par[6] = "Vp07p15_2" ;
			if  (Autorizacija.Autorizacija(par) )   {
				try   {
					wparm[7] = "Vp07p15_2";
					wparm[8] = " ";
					Vp07p15_2.main(wparm);
				}  catch (Exception ep){  ep.printStackTrace();  }
			}  else      {
				Greska()   ;
			}
	 	}
	}

	/**
	 * Starts the operator-change program using the field par, whose slots 0 to 5 were filled by
	 * createMenuBar; returns true on every path, including a refusal.
	 */
	public boolean Perform_PromjenaOp() {
    	boolean result = true;
    	par[6] = "PromjenaOp" ;                       
		if  (Autorizacija.Autorizacija(par) )   {
			try   {
		        // The parent window is hidden before the program starts and shown again here only
		        // if starting it throws.
		        parent.setVisible(false);
				PromjenaOp.main(parent);
			} catch (Exception ep){  ep.printStackTrace(); parent.setVisible(true);  }
		}  else      {
			Greska()   ;
		}
		return result;
	}                                              

	/**
	 * Required by ItemListener; no item events are handled.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

	// Returns just the class name -- no package info.
	protected String getClassName(Object o) {
		// Example: "hr.obradex.test.Ira_menu" gives "Ira_menu". A class in the default package
		// has no dot, lastIndexOf returns -1, and the full name is returned.
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex+1);
	}


      /**
       * Shows a modal warning owned by this frame and returns only after the user presses the
       * option button.
       */
      private void Greska() {
   String msgString1 = "Niste autorizirani da \npristupite programu!\n";
final JOptionPane optionPane = new JOptionPane(msgString1,
                                    JOptionPane.WARNING_MESSAGE,
                                    JOptionPane.DEFAULT_OPTION
                                    );

// The icon path is relative, so it is resolved against the working directory.
optionPane.setIcon(new ImageIcon("resources/STOP.gif"));  
JDialog.setDefaultLookAndFeelDecorated(true);
final JDialog dialog = new JDialog(f1,
                                   Fun.Convert("Gre{ka!!!"),
                                   true);
// Close the dialog once the user picks an option.
optionPane.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent e) {
                    String prop = e.getPropertyName();

                    // The dialog is hidden only when the option pane's value changes, which
                    // happens when its button is pressed, and only while the dialog is showing.
                    if (dialog.isVisible()
             && (e.getSource() == optionPane)
             && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
            dialog.setVisible(false);
                    }
                }
                });                      
 dialog.setContentPane(optionPane);
 // The window close button does nothing, so pressing the option button is the only way to dismiss
 // the dialog.
 dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
 dialog.pack();

 dialog.setLocationRelativeTo(f1);
 // Blocks here because the dialog is modal, until the listener above hides it.
 dialog.setVisible(true);
}

    /**
     * Takes the same three arguments as the constructor, builds the frame and shows it. Its
     * signature is not the standard main(String[]), so the JVM cannot launch it directly.
     */
    public static void main(String args[], GlavniMenu prnt, java.util.Vector p_programi) {

    //Create and set up the frame.
    Ira_menu frame = new Ira_menu(args,prnt, p_programi);

        //Display the window.
    frame.setVisible(true);
    }

}
