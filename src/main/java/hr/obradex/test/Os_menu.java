/*
 * Builds a Swing menu frame whose items each start another program by calling that program's
 * static main. The constructor reads settings through IniXml, then createMenuBar adds each item
 * only when Autorizacija.K_Autorizacija accepts the program code in par[6] together with the
 * program list passed in, and drops any menu or submenu left empty. Choosing an item runs
 * actionPerformed, which reloads the working context from GlavniMenu's static fields, checks the
 * code again with Autorizacija.Autorizacija, and either launches the program with wparm or shows
 * the Greska dialog. Slot 6 of par is overwritten before every check, so each code must be
 * assigned immediately before the call that reads it.
 */
package hr.obradex.test;

import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_7;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.od.od11p01.Od11p01_1;
import hr.obradex.os.os02p01.Os02p01;
import hr.obradex.os.os03p01.Os03p01;
import hr.obradex.os.os04p01.Os04p01;
import hr.obradex.os.os04p02.Os04p02;
import hr.obradex.os.os05p01.Os05p01;
import hr.obradex.os.os05p02.Os05p02;
import hr.obradex.os.os05p03.Os05p03_4;
import hr.obradex.os.os05p04.Os05p04_4;
import hr.obradex.os.os05p05.Os05p05;
import hr.obradex.os.os06p01.Os06p01;
import hr.obradex.os.os07p01.Os07p01_4;
import hr.obradex.os.os08p01.Os08p01;
import hr.obradex.os.os08p01.Os08p01_a1;
import hr.obradex.os.os10p01.Os10p01;
import hr.obradex.os.os10p01.Os10p02;
import hr.obradex.os.os10p01.Os10p03;
import hr.obradex.os.os20p01.Os20p01;
import hr.obradex.os.os20p01.Os20p02;
import hr.obradex.os.os20p01.Os20p03;
import hr.obradex.os.os20p01.Os20p04;
import hr.obradex.os.os20p01.Os20p05;
import hr.obradex.os.os20p01.Os20p06;
import hr.obradex.os.os20p01.Os20p07;
import hr.obradex.os.os20p01.Os20p08;
import hr.obradex.os.os20p01.Os20p09;
import hr.obradex.os.os20p01.Os20p10;
import hr.obradex.os.os20p01.Os20p11;
import hr.obradex.os.os20p01.Os20p12;
import hr.obradex.os.os20p01.Os20p13;
import hr.obradex.os.os20p01.Os20p14;
import hr.obradex.os.os20p01.Os20p15;
import hr.obradex.os.os20p01.Os20p16;
import hr.obradex.os.os20p01.Os20p17;
import hr.obradex.os.os20p01.Os20p18;
import hr.obradex.os.os20p01.Os20p20;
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
 * The frame registers itself as the ActionListener of every menu item it creates, so all menu
 * clicks arrive at actionPerformed on this instance.
 */
public class Os_menu extends MyJFrame implements ActionListener, ItemListener {
	
	public String   w_prghelp             = "Menu";
	/**
	 * Working context: company, level, warehouse, shop, year, status and operator. The constructor
	 * and createMenuBar fill these from args[0] to args[6], and actionPerformed later overwrites
	 * them from GlavniMenu's static fields.
	 */
	public String   w_poduzece            = "0";
	public String   w_nivo                = "0"; 
	public String   w_skladiste           = "0";
    public String   w_trgovina            = "0";
    public String   w_godina              = "0";
    public String   w_status              = "0";  
    public String   w_operater            = ""; 
    
    /**
     * Paths and connection settings read from IniXml.opcije in the constructor, each with "N/A"
     * passed as the fallback value.
     */
    public String   helpDirectory         = ""; 
    public String   databaseDirectory     = ""; 
    public String   sNameOfPdf            = "";
    public String   acrobatpath           = ""; 	
    public String   logopath              = ""; 
    public String   pdfDirectory          = "";     
    public String   dbDriver              = "";
    public String   dbUrl                 = "";
    public String   dbUser                = "";
    public String   dbPassword            = "";
	
	/**
	 * The window listener closes this connection when the frame is closing. Any exception from
	 * close() is caught and ignored, including the one thrown if the field is still null.
	 */
	public Connection con;
	public int wbrojac =0;

	protected JLabel  poruka;
	/**
	 * Holds this frame so the anonymous dialog code in Greska can use it as owner and as the
	 * anchor for positioning.
	 */
	Os_menu f1;
	/**
	 * The main menu that opened this frame. It is closed through zatvaraj for the exit item, and
	 * it is hidden and passed on when the operator is changed.
	 */
	GlavniMenu parent;
   
	/**
	 * Slots 0 to 5 hold the context and slot 6 holds the program code being checked. createMenuBar
	 * and Perform_PromjenaOp use this field, while actionPerformed declares its own local par that
	 * hides it.
	 */
	public String par[] = { "","","","","","","","","","","","",""};
	/**
	 * createMenuBar and actionPerformed each replace this with a new instance before running their
	 * checks, so no state carries over between them.
	 */
	public Autorizacija aprg;
	
	/**
	 * Slots 0 to 6 hold the context including the operator. actionPerformed builds a separate
	 * local wparm, and that local array is the one passed to launched programs.
	 */
	public String wparm[] = {"","","","","","","","","","","","","","","","",""};
	/**
	 * Program list received from the caller. createMenuBar passes it with par to every
	 * K_Autorizacija check, so it must be set before the menu bar is built.
	 */
	public Vector v_programi = null;
	
	/**
	 * Filled only in the constructor: slots 0 to 5 hold the context, slot 6 a fixed text and slot
	 * 10 the operator.
	 */
	public String[] aut     = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",""};
	
	/**
	 * Read-only text area that createContentPane places inside scrollPane.
	 */
	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";

/**
 * args must have at least seven elements, because indexes 0 to 6 are read both here and in
 * createMenuBar. Fewer elements throw ArrayIndexOutOfBoundsException before the frame is built.
 */
public Os_menu(String args[], GlavniMenu prnt, Vector p_programi) {

		 
      super.setTitle("Example Business Systems");
	  setSize(800, 600);
      f1 = this;
      parent = prnt;
      
      this.w_poduzece  = args[0];
      this.w_nivo      = args[1];
      this.w_skladiste = args[2];
      this.w_trgovina  = args[3];
      this.w_godina    = args[4];
      this.w_status    = args[5];  
      this.w_operater  = args[6];
      
	  // If loading the settings throws, the exception is only printed and construction carries on,
	  // so the reads below run against whatever state IniXml.opcije is in.
	  try {
		  IniXml.IniXml();
		} catch(Exception ep){ep.printStackTrace();} 

      helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A"); 
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");          
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A"); 
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");    
      dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser            = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword        = IniXml.opcije.get("dbPassword", "N/A");  
	  logopath          = IniXml.opcije.get("logoFileOs_menu", "N/A");  
	  
	// This static hint applies only to JFrames created after the call, not to this frame, which
	// already exists.
	JFrame.setDefaultLookAndFeelDecorated(true);

	
	// Declared final so the anonymous panel below can capture it. The image is loaded from the
	// configured logo path.
	final ImageIcon logo = new ImageIcon(logopath);

	// Draws the logo at the fixed point 300,400, using the same cream background colour as the
	// content pane for any transparent pixels. It then sets itself non-opaque before calling
	// super.paintComponent, so the superclass does not fill the background over the logo.
	JPanel panel = new JPanel() {
		public void paintComponent(Graphics g) {
			g.drawImage(logo.getImage(),300,400,new Color(255,255,234),null);
			setOpaque(false);
			super.paintComponent(g);
		}
	};

      // Closing this frame ends the whole JVM. Registered windowClosing listeners still run first,
      // so the connection close below happens before exit.
      setDefaultCloseOperation(EXIT_ON_CLOSE);      
      addWindowListener(new WindowAdapter() {
    	  public void windowClosing(WindowEvent e){
    		  System.out.println("Os_menu windowClosing");
    		  try { 
    			  con.close();
    		  } catch(Exception ex) {}
    	  }} ); 
 	
      
      // Copies the context into aut. Slots not assigned here keep their empty-string initial
      // values.
      aut[0] = w_poduzece;
      aut[1] = w_nivo;
      aut[2] = w_skladiste;
      aut[3] = w_trgovina;
      aut[4] = w_godina;
      aut[5] = w_status;
      aut[6] = "Zadnji_racun";
      aut[10] = w_operater;
       
      // Must come before createMenuBar. Each authorization check there receives v_programi, and
      // with this line moved later every check would get null.
      v_programi = p_programi;
  	  
      // createMenuBar assigns the context fields from args again and fills par and wparm before
      // building the menus.
      setJMenuBar(createMenuBar(args));     
      // The new content pane uses BorderLayout and already holds the scroll pane at CENTER.
      setContentPane(createContentPane());
	  
      // add with no constraint puts the logo panel at BorderLayout.CENTER as well. BorderLayout
      // then lays out this later panel in that position in place of the scroll pane.
      getContentPane().add(panel);
      getContentPane().setBackground(new Color(255,255, 234)); 
      
      Fun.center(this);
                 
	}

	/**
	 * Every item follows the same four steps: create it, register this frame as its listener, set
	 * par[6] to its program code, and add it only if K_Autorizacija(par, v_programi) returns true.
	 * Each menu is added to the bar only if at least one item passed. For example, when only
	 * "Os20p03" passes in the Obrade menu, the bar shows Obrade containing just the submenu with
	 * that one entry.
	 */
	public JMenuBar createMenuBar(String args[]) {

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];  
      w_operater  = args[6];
           
      // Slots 0 to 5 are fixed for the whole build, and only slot 6 changes from item to item.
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

      // A fresh checker is used for this whole build.
      aprg  = new Autorizacija();       

      JMenuBar menuBar;
      JMenu menu, submenu;
      JMenuItem menuItem;

	  menuBar = new JMenuBar();
	  
	  //--- Unos
	  menu = new JMenu("Unos");
	  // Several menus below reuse the same mnemonic key, so pressing it does not pick out a single
	  // menu.
	  menu.setMnemonic(KeyEvent.VK_K);

	  menu.getAccessibleContext().setAccessibleDescription(
	        "Unos podataka ");
	  
	  // The label passes through Fun.Convert. actionPerformed compares the label text the item
	  // actually carries with a literal, so any label change here needs the same change in that
	  // comparison.
	  menuItem = new JMenuItem(Fun.Convert("Unos OSA"));
	  menuItem.addActionListener(this);
	  // Assigned after the item is created but before the check, because K_Autorizacija reads slot
	  // 6 to decide about this item.
	  par[6] = "Os04p01";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	  
		  menu.add(menuItem);
	  }; 
	  
	  menuItem = new JMenuItem(Fun.Convert("Vrste prometa"));
	  menuItem.addActionListener(this);
	  par[6] = "Os02p01";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	  
		  menu.add(menuItem);
	  }; 
	  
	  menuItem = new JMenuItem(Fun.Convert("Unos amortizacionih grupa"));
	  menuItem.addActionListener(this);
	  par[6] = "Os03p01";
	  
	  if (aprg.K_Autorizacija(par, v_programi)) {
	  
		  menu.add(menuItem);
	  };  
 	  
	  menuItem = new JMenuItem(Fun.Convert("Unos amortizacije po OSA"));
	  menuItem.addActionListener(this);
	  par[6] = "Os04p02";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	  
		  menu.add(menuItem);
	  };  
 	  
	  menuItem = new JMenuItem(Fun.Convert("Promijena vrijednosti po OSA (prodaja,...)"));
	  menuItem.addActionListener(this);
	  par[6] = "Os05p01";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };  
 	  		
	  // A menu whose items were all rejected is left off the bar rather than shown empty.
	  if (menu.getMenuComponentCount() > 0 ){
		  menuBar.add(menu);
	  }	   
		
	  //--- Obrade
 	  menu = new JMenu("Obrade");
	  menu.setMnemonic(KeyEvent.VK_O);
	  menu.getAccessibleContext().setAccessibleDescription(
	        "Razne obrade");
	  
	  menuItem = new JMenuItem(Fun.Convert("Probni obračun"));
	  menuItem.addActionListener(this);
	  par[6] = "Os10p02";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };    
	  
	  menuItem = new JMenuItem(Fun.Convert("Obračun amortizacije"));
	  menuItem.addActionListener(this);
	  par[6] = "Os10p01";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  }; 

	  menuItem = new JMenuItem(Fun.Convert("Lista obračuna amortizacije"));
	  menuItem.addActionListener(this);
	  par[6] = "Os20p04";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  }; 
	  
	  menuItem = new JMenuItem(Fun.Convert("Godišnja lista obračuna amortizacije"));
	  menuItem.addActionListener(this);
	  par[6] = "Os07p01_4";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };  

	  menuItem = new JMenuItem(Fun.Convert("Lista obračuna amortizacije po kontima"));
	  menuItem.addActionListener(this);
	  par[6] = "Os20p05";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  }; 
	  
	  menuItem = new JMenuItem(Fun.Convert("Lista obračuna amort. po kontima za obradu"));
	  menuItem.addActionListener(this);
	  par[6] = "Os20p16";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  }; 
	  
	  menuItem = new JMenuItem(Fun.Convert("Knjiga OSA"));
	  menuItem.addActionListener(this);
	  par[6] = "Os20p12";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  // Listing submenu. Its items are labelled with plain literals, without Fun.Convert.
	  submenu = new JMenu("Ostala listanja");
	  submenu.setMnemonic(KeyEvent.VK_V);
	  
	  menuItem = new JMenuItem("Listanje kartice OSA");
	  menuItem.addActionListener(this);
	  par[6] = "Os06p01";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Listanje osa po RJ");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p03";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
 
	  menuItem = new JMenuItem("Listanje osa po kontima");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p06";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Listanje osa po kontima do mjeseca");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p17";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Listanje osa po RJ i po kontima do mjeseca");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p18";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Listanje Osa po šifri");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p02";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Listanje Osa po amort. grupama");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p14";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Listanje osa po kontima i RJ");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p07";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };

	  menuItem = new JMenuItem("Rekapitulacija aktivnih OSA");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p08";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Rekap. prodanih/rashodovanih OSA");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p09";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Rekapitulacija aktivnih OSA po kontima");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p10";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Rekap. prodanih/rashodovanih OSA po kontima");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p11";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  submenu.add(menuItem);
	  };

	  // The submenu is attached only if it has at least one entry. It goes in after "Knjiga OSA"
	  // and before "Poništenje obrade", following the order of the add calls.
	  if ( submenu.getMenuComponentCount() > 0 ){
		  menu.add(submenu);
	  };
	  
	  menuItem = new JMenuItem(Fun.Convert("Poništenje obrade"));
	  menuItem.addActionListener(this);
	  par[6] = "Os10p03";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  }; 
	  
	  // Whether Obrade appears depends only on its direct children, and an attached submenu counts
	  // as one of them.
	  if (menu.getMenuComponentCount() > 0 ){
		  menuBar.add(menu);
	  };

	  //--- Završne Obrade  
 	  menu = new JMenu("Završne obrade");
	  menu.setMnemonic(KeyEvent.VK_L);
	  menu.getAccessibleContext().setAccessibleDescription("Završne obrade");
	  
	  menuItem = new JMenuItem("Otpis OSA");
	  menuItem.addActionListener(this);
	  par[6] = "xxx";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };  

	  menuItem = new JMenuItem("Inventurne liste");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p01";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Inventurne liste po OJ");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p13";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Prijenos inventurnog stanja");
	  menuItem.addActionListener(this);
	  par[6] = "xxxx";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };  
	  
	  menuItem = new JMenuItem("Štampa barkodova za OSA");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p15";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Prijenos amortizacionih grupa u drugu godinu");
	  menuItem.addActionListener(this);
	  par[6] = "Os20p20";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };  

	  if (menu.getMenuComponentCount() > 0 ){
		  menuBar.add(menu);
	  };
	  
	  //--- Inventura  
 	  menu = new JMenu("Inventura");
	  menu.setMnemonic(KeyEvent.VK_L);
	  menu.getAccessibleContext().setAccessibleDescription(
	        "Poslovi vezan uz inventuru");
	  
	  menuItem = new JMenuItem("Unos inventure");
	  menuItem.addActionListener(this);
	  par[6] = "Os05p02";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };  
	  
	  menuItem = new JMenuItem("Lista OSA po inventuri");
	  menuItem.addActionListener(this);
	  par[6] = "Os05p03_4";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Inventurni elaborat");
	  menuItem.addActionListener(this);
	  par[6] = "Os05p04_4";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Višak / manjak");
	  menuItem.addActionListener(this);
	  par[6] = "Os05p05";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  // Same rule as the other menus: the Inventura menu is hidden when every check rejects its
	  // items.
	  if (menu.getMenuComponentCount() > 0 ){
		  menuBar.add(menu);
	  };  

	  
	  //--- Interface s BC terminalom  
 	  menu = new JMenu("BC Terminal");
	  menu.setMnemonic(KeyEvent.VK_L);
	  menu.getAccessibleContext().setAccessibleDescription(
	        "Poslovi vezanuz inventuru s terminalom");
	  
	  menuItem = new JMenuItem("Prihvat podataka s terminala"); 
	  menuItem.addActionListener(this);
	  par[6] = "Os08p01_a1";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  menuItem = new JMenuItem("Punjenje inventure podacima s terminala"); 
	  menuItem.addActionListener(this);
	  par[6] = "Os08p01";

	  if (aprg.K_Autorizacija(par, v_programi)) {
	      
		  menu.add(menuItem);
	  };
	  
	  
	  if (menu.getMenuComponentCount() > 0 ){
		  menuBar.add(menu);
	  };

      // The bar contains only the menus that received at least one item, in the order Unos,
      // Obrade, Završne obrade, Inventura, BC Terminal.
      return menuBar;
	}

	/**
	 * Returns a new opaque BorderLayout panel with a non-editable text area of 5 rows by 30
	 * columns, wrapped in a scroll pane at CENTER. It also stores both components in the output
	 * and scrollPane fields. Swing content panes are expected to be opaque, which is why
	 * setOpaque(true) is set.
	 */
	public Container createContentPane() {

        //Create the content-pane-to-be.
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(true);

        //Create a scrolled text area.
        output = new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane = new JScrollPane(output);

        //Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);
        
        return contentPane;
    }

	/**
	 * Every listener in this class is registered on a JMenuItem, so the cast holds for events that
	 * come from this frame's own items. Any other source would throw ClassCastException.
	 */
	public void actionPerformed(ActionEvent e) {
		
	    JMenuItem source = (JMenuItem)(e.getSource());
	        
	    // This local array of 25 slots hides the field par. Slot 20 records the clicked label, and
	    // slots 0 to 6 are filled below for the authorization check.
	    String par[] = { "","","","","","","","","","","","","","","","","","","","","","","","",""};
	    
		par[20] = source.getText();

	    // This local array, not the field, is what every launched program receives as its
	    // arguments.
	    String wparm[] = {"","","","","","","","","","","","","","","","",""};
	    
	    // The context comes from GlavniMenu's static fields at click time. A context change made
	    // in the main menu therefore applies to programs launched from here, even though the menu
	    // items were filtered with the constructor's args.
	    this.w_poduzece  = GlavniMenu.w_poduzece;
	    this.w_nivo      = GlavniMenu.w_nivo;
	    this.w_skladiste = GlavniMenu.w_skladiste;
	    this.w_trgovina  = GlavniMenu.w_trgovina;
	    this.w_godina    = GlavniMenu.w_godina;
	    this.w_status    = GlavniMenu.w_status; 
	    this.w_operater  = GlavniMenu.w_operater; 
	          
	    par[0] = this.w_poduzece;
	    par[1] = this.w_nivo;
	    par[2] = this.w_skladiste;
	    par[3] = this.w_trgovina;
	    par[4] = this.w_godina;
	    par[5] = this.w_status;	    
	    wparm[0] = this.w_poduzece;
	    wparm[1] = this.w_nivo;
	    wparm[2] = this.w_skladiste;
	    wparm[3] = this.w_trgovina;
	    wparm[4] = this.w_godina;
	    wparm[5] = this.w_status; 
	    wparm[6] = this.w_operater; 
	    
	    
	    // Each click gets a new checker. Unlike createMenuBar, this code calls the one-argument
	    // Autorizacija(par), which does not use v_programi.
	    aprg = new Autorizacija();
	        	        
		//--- Podaci  
 		if (source.getText().equals("Izlaz")) {
 			   
 			parent.zatvaraj(); 
 			
 		}   
      
        // Pattern shared by the launch branches below: put the program code in slot 6, check it,
        // call the program's static main with wparm, and print any exception it throws. When the
        // check fails, Greska shows the warning instead.
        if (source.getText().equals("Programi")) {

		    par[6] = "Mp01p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Mp01p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
	            	         
 
        if (source.getText().equals("Operateri")) {

		    par[6] = "Mp02p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Mp02p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
		         					

        // This branch uses Perform_PromjenaOp, which works on the field par rather than the local
        // one built above.
        if ( source.getText().equals("Promjena Operatera") ) {

            Perform_PromjenaOp();
                	        
        }
        
        
        if (source.getText().equals("Poduzeća")) {

		    par[6] = "Od11p01_1";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Od11p01_1.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
     
        if (source.getText().equals("Org. jedinice")) {

        	par[6] = "Li01p02";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Li01p02.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
     
        if (source.getText().equals("Partneri")) {

		    par[6] = "Mp08p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Mp08p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }

        if (source.getText().equals("Unos CHK-ova")) {

		    par[6] = "Mp20p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Mp20p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }      
	             
        if (source.getText().equals("Promjena šifre partnera")) {

		    par[6] = "Mp08p01_7";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Mp08p01_7.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }      
	     
        if (source.getText().equals("Vrste dokumenta")) {

		    par[6] = "Mp12p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Mp12p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
       
        
        if (source.getText().equals("Brojevi dokumenata")) {

		    par[6] = "Mp13p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Mp13p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
      //--- Osnovna Sredstva  
 			        
        if (source.getText().equals("Unos OSA")) {

		    par[6] = "Os04p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os04p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  	
        
        if (source.getText().equals("Vrste prometa")) {

		    par[6] = "Os02p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os02p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  	
        
        if (source.getText().equals("Unos amortizacionih grupa")) {

		    par[6] = "Os03p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os03p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
        
        if (source.getText().equals("Unos amortizacije po OSA")) {

		    par[6] = "Os04p02";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os04p02.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
        
        // The literal must match the label set in createMenuBar character for character, spelling
        // included, or the click does nothing.
        if (source.getText().equals("Promijena vrijednosti po OSA (prodaja,...)")) {

		    par[6] = "Os05p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os05p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
            
        // The label created in createMenuBar is the result of Fun.Convert, so this comparison
        // succeeds only if that result equals this literal.
        if (source.getText().equals("Probni obračun")) {

		    par[6] = "Os10p02";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os10p02.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
        
        if (source.getText().equals("Obračun amortizacije")) {

		    par[6] = "Os10p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os10p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
        
        if (source.getText().equals("Lista obračuna amortizacije")) {

		    par[6] = "Os20p04";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p04.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
        
        if (source.getText().equals("Godišnja lista obračuna amortizacije")) {

		    par[6] = "Os07p01_4";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os07p01_4.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Lista obračuna amortizacije po kontima")) {

		    par[6] = "Os20p05";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p05.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Lista obračuna amort. po kontima za obradu")) {

		    par[6] = "Os20p16";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p16.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Knjiga OSA")) {

		    par[6] = "Os20p12";      

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p12.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Poništenje obrade")) {

		    par[6] = "Os10p03";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os10p03.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Inventurne liste")) {

		    par[6] = "Os20p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Inventurne liste po OJ")) {

		    par[6] = "Os20p13";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p13.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Štampa barkodova za OSA")) {

		    par[6] = "Os20p15";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p15.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Prijenos amortizacionih grupa u drugu godinu")) {

		    par[6] = "Os20p20";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p20.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Unos inventure")) {

		    par[6] = "Os05p02";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os05p02.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  	
        
        if (source.getText().equals("Lista OSA po inventuri")) {

		    par[6] = "Os05p03_4";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os05p03_4.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Inventurni elaborat")) {

		    par[6] = "Os05p04_4";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os05p04_4.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Višak / manjak")) {

		    par[6] = "Os05p05";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os05p05.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
                      
        // Items from the BC Terminal menu. They have no Fun.Convert step, so their labels equal
        // these literals exactly.
        if (source.getText().equals("Prihvat podataka s terminala")) {

		    par[6] = "Os08p01_a1";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os08p01_a1.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
        
        if (source.getText().equals("Punjenje inventure podacima s terminala")) {

		    par[6] = "Os08p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os08p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        // Items from the listing submenu. They are matched the same way as top-level items,
        // because the submenu does not change their label text.
        if (source.getText().equals("Listanje kartice OSA")) {

		    par[6] = "Os06p01";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os06p01.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Listanje osa po RJ")) {

		    par[6] = "Os20p03";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p03.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Listanje osa po kontima")) {

		    par[6] = "Os20p06";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p06.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Listanje osa po kontima do mjeseca")) {

		    par[6] = "Os20p17";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p17.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
        
        if (source.getText().equals("Listanje osa po RJ i po kontima do mjeseca")) {

		    par[6] = "Os20p18";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p18.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }  
        
        if (source.getText().equals("Listanje Osa po šifri")) {

		    par[6] = "Os20p02";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p02.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Listanje Osa po amort. grupama")) {

		    par[6] = "Os20p14";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p14.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Listanje osa po kontima i RJ")) {

		    par[6] = "Os20p07";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p07.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Rekapitulacija aktivnih OSA")) {

		    par[6] = "Os20p08";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p08.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Rekap. prodanih/rashodovanih OSA")) {

		    par[6] = "Os20p09";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p09.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        } 
        
        if (source.getText().equals("Rekapitulacija aktivnih OSA po kontima")) {

		    par[6] = "Os20p10";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p10.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }
        
        if (source.getText().equals("Rekap. prodanih/rashodovanih OSA po kontima")) {

		    par[6] = "Os20p11";   

		    if (aprg.Autorizacija (par)){
		    try {        
	    		Os20p11.main(wparm);
	    			  } 
	   	  catch (Exception ep) {ep.printStackTrace();} 
	            } else {Greska();}              		
        }       
        
	} // actionPerformed
	
	/**
	 * Checks the code "PromjenaOp" using the field par, whose slots 0 to 5 still hold the values
	 * createMenuBar set from args, not the refreshed GlavniMenu values. It hides the main menu and
	 * hands it to PromjenaOp.main, and shows it again only if that call throws. It returns true on
	 * every path, including when authorization fails.
	 */
	public boolean Perform_PromjenaOp() {
		
		  par[6] = "PromjenaOp";
		  
		   if (aprg.Autorizacija ( par )){
		   
		   try {       
			   // The main menu is hidden before the call, so from here on PromjenaOp is
			   // responsible for showing it again.
			   parent.setVisible(false);
			   PromjenaOp.main(parent);
		   } catch(Exception ep) { ep.printStackTrace(); parent.setVisible(true);}
  			
  		  }
  		 else {Greska();}	
		   
	 return true; 	
	    
}
	 

	/**
	 * Required by ItemListener. No item listeners are registered in this class, so this method
	 * receives no events from it.
	 */
	public void itemStateChanged(ItemEvent e) {}
	
	/**
	 * Returns the class name after the last dot. For "a.b.C", lastIndexOf gives 3 and the result
	 * is "C". With no dot, the index is -1, so substring(0) returns the whole name. A nested class
	 * keeps its "$" part, as in "Outer$Inner".
	 */
	protected String getClassName(Object o) {
	    String classString = o.getClass().getName();
	    int dotIndex = classString.lastIndexOf(".");
	    return classString.substring(dotIndex+1);
	}	
  
    /**
     * Shows a modal warning owned by f1 and blocks the caller until the user dismisses it. The
     * icon path is relative, so it resolves against the process working directory.
     */
    private void Greska(){
    	
    	JOptionPane optionPane = new JOptionPane(
    	    "Niste autorizirani da \npristupite programu!\n", 
    	    JOptionPane.WARNING_MESSAGE, 
    	    JOptionPane.DEFAULT_OPTION);    	

    	// Like the frame hint in the constructor, this affects only dialogs created after it,
    	// including the one constructed below.
    	JDialog.setDefaultLookAndFeelDecorated(true);

    	optionPane.setIcon(new ImageIcon("resources/STOP.gif"));		
		// The dialog is final so the listener can hide it, and it is modal so that
		// setVisible(true) below does not return until it is hidden. The title text passes through
		// Fun.Convert.
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		
    	// closes the dialog once the user picks a value
    	optionPane.addPropertyChangeListener(
      	     	new PropertyChangeListener() {
      	         public void propertyChange(PropertyChangeEvent e) {
      	             String prop = e.getPropertyName();

      	             // The dialog is hidden only when the option pane reports a new value while
      	             // the dialog is showing. Other property changes are ignored.
      	             if (dialog.isVisible() 
      	                 && (e.getSource() == optionPane)
      	                 && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
      	                 dialog.setVisible(false);
      	            }
      	        }
      	    });
    	

    	dialog.setContentPane(optionPane);
    	// The title-bar close button does nothing, so choosing the pane's option is the only way
    	// to dismiss the dialog.
    	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    	dialog.pack();
    	dialog.setLocationRelativeTo(f1);
    	// Returns only after the property listener hides the dialog.
    	dialog.setVisible(true);

   	
} 		  	
	    /**
	     * This method takes three parameters, so it is not the JVM's entry point. Other code calls
	     * it to build and show the frame, passing the context args, the parent menu and the
	     * program list.
	     */
	    public static void main(String args[], GlavniMenu prnt, Vector p_programi) {

	        Os_menu fr = new Os_menu(args, prnt, p_programi);
	        fr.setVisible(true);
	    } 

}
