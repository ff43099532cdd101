/*
 * Builds the main window of a menu-driven desktop application. The constructor copies seven
 * session values from its argument array and reads directory and database settings through IniXml.
 * It then asks createMenuBar for a menu bar that holds only the entries Autorizacija approves for
 * the current program code. Every menu item routes back to actionPerformed, which rereads the
 * session values from GlavniMenu's static fields, checks authorization again and calls the
 * matching program class's main with a parameter array; a refused check shows the modal warning
 * built by Greska. The field par and the aprg instance set up by createMenuBar are reused by
 * Perform_PromjenaOp, so that method expects the menu bar to have been built first.
 */
package hr.obradex.test;

import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp16p01.Mp16p01;
import hr.obradex.od.od01p01.Od01p01;
import hr.obradex.od.od02p01.Od02p01;
import hr.obradex.od.od02p04.Od02p04;
import hr.obradex.od.od02p08.Od02p08;
import hr.obradex.od.od09p01.Od09p01;
import hr.obradex.od.od12p12.Od12p12;
import hr.obradex.od.od12p13.Od12p13;
import hr.obradex.od.od12p14.Od12p14;
import hr.obradex.od.od12p15.Od12p15;
import hr.obradex.od.od12p16.Od12p16;
import hr.obradex.ug.ug02p02.Ug02p02;
import hr.obradex.ug.ug02p03.Ug02p03;
import hr.obradex.ug.ug02p05.Ug02p05;
import hr.obradex.ug.ug03p01.Ug03p01;
import hr.obradex.ug.ug04p01.Ug04p01;
import hr.obradex.ug.ug05p01.Ug05p01;
import hr.obradex.ug.ug05p01.Ug05p02;
import hr.obradex.ug.ug06p01.Ug06p01;
import hr.obradex.ug.ug09p02.Ug09p02;
import hr.obradex.ug.ug10p01.Ug10p01;
import hr.obradex.ug.ug10p02.Ug10p02;
import hr.obradex.ug.ug10p05.Ug10p05;
import hr.obradex.ug.ug11p01.Ug11p01_1;
import hr.obradex.ug.ug12p01.Ug12p01;
import hr.obradex.ug.ug12p02.Ug12p02;
import hr.obradex.ug.ug12p03.Ug12p03;
import hr.obradex.ug.ug12p04.Ug12p04;
import hr.obradex.ug.ug12p05.Ug12p05;
import hr.obradex.ug.ug12p06.Ug12p06;
import hr.obradex.ug.ug12p07.Ug12p07;
import hr.obradex.ug.ug12p17.Ug12p17;
import hr.obradex.ug.ug12p18.Ug12p18;
import hr.obradex.ug.ug12p19.Ug12p19;
import hr.obradex.ug.ug12p23.Ug12p23;
import hr.obradex.ug.ug12p24.Ug12p24;
import hr.obradex.ug.ug12p28.Ug12p28;
import hr.obradex.ug.ug12p30.Ug12p30;
import hr.obradex.ug.ug12p37.Ug12p37;
import hr.obradex.ug.ug13p01.Ug13p01_1;
import hr.obradex.ug.ug13p03.Ug13p03_10;
import hr.obradex.ug.ug14p01.Ug14p01;
import hr.obradex.ug.ug14p02.Ug14p02;
import hr.obradex.ug.ug14p03.Ug14p03;
import hr.obradex.ug.ug14p04.Ug14p04;
import hr.obradex.ug.ug14p05.Ug14p05;
import hr.obradex.ug.ug15p01.Ug15p01;
import hr.obradex.ug.ug15p01.Ug15p02;
import hr.obradex.ug.ug20p01.Ug20p01;
import hr.obradex.ug.ug20p01.Ug20p02;
import hr.obradex.ug.ug20p01.Ug20p03;
import hr.obradex.ug.ug20p01.Ug20p04;
import hr.obradex.ug.ug20p01.Ug20p05;
import hr.obradex.ug.ug20p01.Ug20p06;
import hr.obradex.ug.ug20p01.Ug20p07;
import hr.obradex.ug.ug20p01.Ug20p08;
import hr.obradex.ug.ug20p01.Ug20p09;
import hr.obradex.ug.ug20p01.Ug20p10;
import hr.obradex.ug.ug20p01.Ug20p11;
import hr.obradex.ug.ug20p01.Ug20p12;
import hr.obradex.ug.ug20p01.Ug20p13;
import hr.obradex.ug.ug30p01.Ug30p01;
import hr.obradex.ug.ug30p02.Ug30p02;
import hr.obradex.ug.ug40p01.Ug40p01;
import hr.obradex.ug.ug90p01.Ug90p01;
import hr.obradex.ug.ug90p01.Ug90p02;
import hr.obradex.ug.ug90p01.Ug90p03;
import hr.obradex.ug.ug90p01.Ug90p05;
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
 * One actionPerformed serves every menu item, because each item registers this frame as its
 * ActionListener; ItemListener is implemented with an empty body.
 */
public class Ug_menu extends MyJFrame implements ActionListener,ItemListener {


 public String           w_prghelp = "Menu";
    /**
     * Session values taken from slots 0 to 6 of the caller's array. They start as "0" (the
     * operator as empty), are overwritten by the constructor and createMenuBar, and are
     * overwritten again on every menu click from GlavniMenu's static fields.
     */
    public String           w_poduzece ="0";
    public String           w_nivo ="0";
    public String           w_skladiste ="0";    
    public String           w_trgovina ="0";
    public String           w_godina   ="0";
    public String           w_status   ="0";
    public String           w_operater   ="";
    /**
     * Filled from IniXml in the constructor; every lookup passes "N/A" as its default value.
     */
    public String           helpDirectory = "";
    public String           databaseDirectory = "";
    public String           sNameOfPdf ="";
    public String           acrobatpath ="";
    public String           logopath ="";
    public String           pdfDirectory = "";
    /**
     * Database settings are read in the constructor along with the directories; con is only
     * touched by the window-closing handler.
     */
    public String           dbDriver = "";
    public String           dbUrl = "";
    public String           dbUser = "";
    public String           dbPassword = "";
    
    /**
     * Closed in the window-closing handler, where any exception is discarded.
     */
    public Connection       con;
    public int              wbrojac = 0;
    protected JLabel poruka;


       
    /**
     * Holds this frame; Greska uses it as the owner and the placement anchor of its modal warning
     * dialog.
     */
    Ug_menu f1;
    /**
     * The caller's GlavniMenu: the Izlaz item calls its zatvaraj, and Perform_PromjenaOp hides it
     * and passes it on.
     */
    GlavniMenu  parent;
    
    
    /**
     * Thirteen-slot key for menu-time authorization: slots 0 to 5 carry the session values, and
     * slot 6 carries the program code, which is rewritten before each K_Autorizacija call.
     */
    public String[]         par = { "","","","","","","","","","","","","" };
    /**
     * Created in createMenuBar and replaced on every actionPerformed call; Perform_PromjenaOp
     * calls it without creating one, so it needs one of those to have run.
     */
    public Autorizacija      aprg;    
     /**
      * Seventeen slots; createMenuBar fills 0 to 6 with the session values. actionPerformed uses a
      * local array of the same size instead, so this field is not what the launched programs
      * receive.
      */
     public String[] wparm = { "","","","","","","","","","","","","","","","","" };
    /**
     * Program list handed to K_Autorizacija for every menu entry. It is assigned in the
     * constructor just before createMenuBar reads it.
     */
    public Vector  v_programi = null;
   
    /**
     * The constructor fills slots 0 to 5 with the session values, slot 6 with the fixed text
     * "Zadnji_racun" and slot 10 with the operator; the other slots stay empty.
     */
    public String[] aut = { "","","","","","","","","","","","","","","","","" };
   
    /**
     * Read-only text area created by createContentPane; scrollPane wraps it.
     */
    JTextArea output;
    JScrollPane scrollPane;
    String newline = "\n";
     
    
    
   
    
  
  /**
   * Expects args to hold at least seven entries, because indexes 0 to 6 are read directly; a
   * shorter array throws ArrayIndexOutOfBoundsException before the window is built. The order
   * below matters: settings, then the logo panel, close handling, the aut array, v_programi, the
   * menu bar and finally the content pane.
   */
  public Ug_menu(String[] args,GlavniMenu prnt, Vector p_programi)
  {
       
   super.setTitle("Northwind Software");
   setSize(800,600);
    
   f1 = this;
   parent = prnt;
   
   w_poduzece= args[0];
   w_nivo    = args[1];
   w_skladiste=args[2];
   w_trgovina =args[3];
   w_godina =   args[4];
   w_status =   args[5];
   w_operater = args[6];
   
   
   try
   {
    // A failure here is printed and construction goes on to the lookups below rather than stopping
    // the window.
    IniXml.IniXml();
   }
   catch (Exception ep){ep.printStackTrace();}
   // Each get call names a key and supplies "N/A" as the fallback, so every field ends up with
   // some string.
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
   
   dbDriver= IniXml.opcije.get("dbDriver","N/A");
   dbUrl= IniXml.opcije.get("dbUrl","N/A");
   dbUser= IniXml.opcije.get("dbUser","N/A");
   dbPassword= IniXml.opcije.get("dbPassword","N/A");
   
   
   // File path for the background image; ImageIcon treats the string as a file name.
   logopath =        IniXml.opcije.get("logoFileUg_menu","N/A");
   
   
   
    
  // A static switch read when a JFrame is constructed, so it applies to frames created after this
  // call rather than to this already-constructed frame.
  JFrame.setDefaultLookAndFeelDecorated(true);
  // Loaded once here and captured by the anonymous panel, so every repaint reuses the same image
  // instead of reading the file again.
  ImageIcon logo = new ImageIcon(logopath);
    // In diesem Panel plazieren wir das Bild
   JPanel panel = new JPanel()
   {
	// Paints the logo first, then marks the panel non-opaque before calling the superclass. A
	// non-opaque component does not fill its background, so the superclass paint leaves the drawn
	// image visible instead of covering it.
	public void paintComponent(Graphics g)
     {
      // Draws the image's top-left corner at x=300, y=400; the Color fills any transparent pixels
      // of the image, and the null observer means no repaint is requested for late image data.
      g.drawImage(logo.getImage(),      
      300, 400, new Color(255,255,234),null); 
      setOpaque(false);
      // Runs after drawImage and after setOpaque(false), which is why it paints no background over
      // the logo.
      super.paintComponent(g);
      }// end method paintComponent
    };



  // Closing the window ends the whole JVM. JFrame calls its window listeners before applying the
  // default close operation, so the handler below still runs first.
  setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  addWindowListener(new WindowAdapter()
  {
      // Prints a trace line to standard output, then tries to close the connection.
      public void windowClosing(WindowEvent e) 
      {
    	
    	System.out.println("Ug_menu windowClosing");
        
       // Every exception from close is swallowed, so the exit that follows is never interrupted.
       try {con.close();}
       catch (Exception ex){}
      
      }
  
      
   });

       // Same session layout as par, plus a fixed text in slot 6 and the operator moved to slot
       // 10.
       aut[0] = w_poduzece;
       aut[1] = w_nivo;
       aut[2] = w_skladiste;
       aut[3] = w_trgovina;
       aut[4] = w_godina;
       aut[5] = w_status;
       aut[6] = "Zadnji_racun";
      
       aut[10]= w_operater;
       
       
       // Must be set before createMenuBar, which passes v_programi to every K_Autorizacija call.
       v_programi = p_programi;
       // createMenuBar also rewrites the seven session fields, fills par and wparm and creates
       // aprg, so those are ready once the constructor returns.
       setJMenuBar(createMenuBar(args));
          
        //Create and set up the content pane.
       setContentPane(createContentPane());
       // Added without a constraint, so the content pane's BorderLayout places the panel in
       // CENTER, the region createContentPane gave to the scroll pane, and lays the panel out
       // there.
       getContentPane().add(panel);
       // Same light color the logo drawing uses behind the image's transparent pixels.
       getContentPane().setBackground(new Color(255,255,234));
      
       
        // Called last, after the 800 by 600 size and all content are in place.
        Fun.center(this);
      
      } // kraj konstruktora  
  
  /**
   * Builds up to six top-level menus. Every entry follows one pattern: create the item, register
   * this frame as listener, write the program code into par[6], then add the item only if
   * aprg.K_Autorizacija(par, v_programi) returns true. A submenu is attached only when at least
   * one item passed, and a top menu only when it has any component. Example: if only "Formule"
   * passes in Matični, the Vrste sati submenu gets one item and appears, while Suradnici and
   * Doprinosi stay empty and are skipped.
   */
  public JMenuBar createMenuBar(String[] args)
  {
	  
   // Repeats the constructor's copy of args slots 0 to 6, so the method also needs at least seven
   // entries when called by itself.
   w_poduzece= args[0];
   w_nivo=    args[1];
   w_skladiste=args[2];
   w_trgovina =args[3];
   w_godina =   args[4];
   w_status =   args[5];
   w_operater = args[6];
   // Only slots 0 to 5 are copied into par; slot 6 is kept for the program code written before
   // each check below.
   par[0] = args[0];
   par[1] = args[1];
   par[2] = args[2];
   par[3] = args[3];
   par[4] = args[4];
   par[5] = args[5];
 
   // wparm takes all seven values, including the operator in slot 6, which par never receives
   // here.
   wparm[0] = args[0];
   wparm[1] = args[1];
   wparm[2] = args[2];
   wparm[3] = args[3];
   wparm[4] = args[4];
   wparm[5] = args[5];
   wparm[6] = args[6];
   // Created before the first K_Autorizacija call below, which uses it.
   aprg = new Autorizacija();
   
   
        
   JMenuBar menuBar ;
   JMenu menu, submenu;
   JMenuItem menuItem;

        menuBar = new JMenuBar();
        // Matični holds the Suradnici, Doprinosi and Vrste sati submenus, a run of direct items, a
        // separator and Izlaz.
        menu = new JMenu("Matični");
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription(
                "Maticni.........");
       
        //a group of JMenuItems
        // -------------------------------------------------------
        
        submenu = new JMenu("Suradnici");
        submenu.setMnemonic(KeyEvent.VK_S);

       // The listener is registered before the check, so an item that fails the check is built but
       // never attached and can never be clicked.
       menuItem = new JMenuItem("Održavanje suradnika");
   	    menuItem.addActionListener(this);
   	    // Must be written right before the check on the next line: par is one shared array, so
   	    // leaving it out would test the previous item's code, here the one left over from an
   	    // earlier assignment.
   	    par[6] ="Ug02p05" ;
        if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
   	    
   	menuItem = new JMenuItem("Šifarnik suradnika");
	    menuItem.addActionListener(this);
	    par[6] ="Ug40p01" ;
     if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	    
     // getMenuComponentCount counts only the items that passed the two checks above; zero means
     // the submenu is left out.
     if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
    // ---------------------------------------------------------
     
     menuItem = new JMenuItem("Vrsta posla");
  	 menuItem.addActionListener(this);
  	 par[6] ="Ug04p01" ;
 	 // Added straight to the Matični menu rather than to a submenu, so only this one check decides
 	 // whether it appears.
 	 if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
     
	    
	 // --------------------------------------------------------------
	 submenu = new JMenu("Doprinosi");
     // Each submenu mnemonic is set on a fresh JMenu object; the submenu variable is reused for
     // the next group.
     submenu.setMnemonic(KeyEvent.VK_S);

    // The item has the same text as its submenu, "Doprinosi"; only the item has a listener, and
    // actionPerformed matches it by that text.
    menuItem = new JMenuItem("Doprinosi");
	    menuItem.addActionListener(this);
	    par[6] ="Od09p01" ;
       if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
       
    menuItem = new JMenuItem("Doprinosi po satu");
	    menuItem.addActionListener(this); 
	    par[6] ="Ug09p02" ;
      if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      
 // -----------------------------------------------------------------
      
     if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
   
   // submenu Vrste sati
     submenu = new JMenu("Vrste sati");
     submenu.setMnemonic(KeyEvent.VK_S);
   
     // Same pattern as Doprinosi: the submenu and its first item share the label "Vrste sati".
     menuItem = new JMenuItem("Vrste sati");
   	    menuItem.addActionListener(this);
      par[6] ="Ug02p03" ;
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
   
   
    menuItem = new JMenuItem("Formule");
 		    menuItem.addActionListener(this);
       par[6] ="Ug02p02" ;
     if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
     
   if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
   // Submenu kraj
   
   menuItem = new JMenuItem("Zanimanja");
      menuItem.addActionListener(this);
      par[6] ="Od02p04" ;
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
      menuItem = new JMenuItem("Str. sprema");
      menuItem.addActionListener(this);
      par[6] ="Od02p08" ;
      if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
   
    menuItem = new JMenuItem("Naknade");
       menuItem.addActionListener(this);
       par[6] ="Ug06p01" ;
       if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
     menuItem = new JMenuItem("Porez iz neto");
       menuItem.addActionListener(this);
       par[6] ="Ug05p01" ;
       if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    menuItem = new JMenuItem("Krizni porez");
       menuItem.addActionListener(this);
       par[6] ="Ug05p02" ;
       if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    
    menuItem = new JMenuItem("Matični o virmanima");
       menuItem.addActionListener(this);
       par[6] ="Li01p03" ;
       if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
     //-------------------------
    menuItem = new JMenuItem("Tipovi virmana Od ");
       menuItem.addActionListener(this);
       // The label built just above ends with a space, and actionPerformed compares against the
       // same text including that trailing space.
       par[6] ="Ug03p01" ;
       if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    menuItem = new JMenuItem("Poslovnice FINE");
       menuItem.addActionListener(this);
       par[6] ="Od02p01" ;
       if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    menuItem = new JMenuItem("Općine za OD");
       menuItem.addActionListener(this);
       par[6] ="Od01p01" ;
      if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
     menuItem = new JMenuItem("Poduzeće za OD");
        menuItem.addActionListener(this);
        par[6] ="Ug11p01_1" ;
       if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
     //------------------------------
       menu.addSeparator();
      
       
        // Izlaz is added with no authorization check, so Matični always has at least this item and
        // the separator.
        menuItem = new JMenuItem("Izlaz");
	     menuItem.setMnemonic(KeyEvent.VK_I);
	     menuItem.addActionListener(this);
	     menu.add(menuItem);


    // Always true because of the unconditional Izlaz item, so Matični is the one menu that always
    // appears on the bar.
    if (menu.getMenuComponentCount() > 0 ) menuBar.add(menu);

    // Menu - Unos------------------------------------------------
    menu = new JMenu("Unos");
    // Unos holds three direct entries followed by the Ugovori submenu.
    menu.setMnemonic(KeyEvent.VK_K);
    menu.getAccessibleContext().setAccessibleDescription(
            "Unos podataka za obradu");
	 
	 // The label is passed through Fun.Convert; actionPerformed compares the clicked text with
	 // Fun.Convert of the same literal, so both sides go through the same call.
	 menuItem = new JMenuItem(Fun.Convert("Unos parametara obrade"));
	   menuItem.addActionListener(this);
	   par[6] ="Ug10p01" ;
	   if (aprg.K_Autorizacija(par,v_programi) )menu.add(menuItem);
	   
	menuItem = new JMenuItem(Fun.Convert("Unos sati"));
	   menuItem.addActionListener(this);
	   par[6] ="Ug10p02" ;
	   if (aprg.K_Autorizacija(par,v_programi) )menu.add(menuItem);
	   
	menuItem = new JMenuItem(Fun.Convert("Unos naknada"));
	   menuItem.addActionListener(this);    
	   par[6] ="Ug10p05" ;
	   if (aprg.K_Autorizacija(par,v_programi) )menu.add(menuItem);
      
	// --------- naredni submenu -------------------------------------------
	   
	submenu = new JMenu("Ugovori");
		submenu.setMnemonic(KeyEvent.VK_S);
	// -------------------------
    	menuItem = new JMenuItem("Unos ugovora");
     	    menuItem.addActionListener(this);
     	    par[6] ="Ug30p02" ;
           // The contract entry and the contract-type entry are checked separately, so a user may
           // see either one alone.
           if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
    //   -------------------------
     	menuItem = new JMenuItem("Tipovi ugovora");
      	    menuItem.addActionListener(this);
      	    par[6] ="Ug30p01" ;
            if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
    //	 -------------------------------------------
            
        if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
      //  kraj submenu up     

	//------------------- kraj desking mnenu Unos
      if (menu.getMenuComponentCount() > 0 ) menuBar.add(menu);
      
      //-----------------  Menu Obrade --------------------------
      menu = new JMenu("Obrade");
      // Obrade holds one direct entry followed by the JOPPD, RS, Virmani, Poništenje obrada and
      // Zaključak obrade submenus, each attached only if non-empty.
      menu.setMnemonic(KeyEvent.VK_O);
      menu.getAccessibleContext().setAccessibleDescription(
              "Razne obrade");
      // Built through Fun.Convert, matching the Fun.Convert comparison in actionPerformed.
      menuItem = new JMenuItem(Fun.Convert("Obrada ugovora"));
    	 
         menuItem.addActionListener(this);
         par[6] ="Ug13p01_1";
         if (aprg.K_Autorizacija(par,v_programi) )menu.add(menuItem);      

       
      // ------------ submenu JOPPD obrazac ---------------------------------------   
      submenu = new JMenu("Obrazac JOPPD");
        submenu.setMnemonic(KeyEvent.VK_J);

        menuItem = new JMenuItem("Prikaz JOPPD-a");
    	 
          menuItem.addActionListener(this);
          par[6] ="Ug13p03_10" ;
          if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        menuItem = new JMenuItem("Kreiranje JOPPD-a");
        	 
         menuItem.addActionListener(this);
         par[6] ="Ug12p37" ;
         if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
      // ---------------------------------------
       
        
     // ---------------------------------------------------------------------------   
     submenu = new JMenu("Obrazac RS");
     submenu.setMnemonic(KeyEvent.VK_R);
   //---------------------
    	menuItem = new JMenuItem("Listanje RS-a");
   	    menuItem.addActionListener(this); 
   	    par[6] ="Ug12p01" ;
         if (aprg.K_Autorizacija(par,v_programi))submenu.add(menuItem);
   	// --------------------   
         menuItem = new JMenuItem("Ispravak RS-a");
	     menuItem.addActionListener(this); 
	     par[6] ="Ug12p02" ;
            if (aprg.K_Autorizacija(par,v_programi))submenu.add(menuItem);
	// -------------------
	     menuItem = new JMenuItem("Prijenos RS-a na disketu");
	     menuItem.addActionListener(this); 
	     par[6] ="Ug12p05" ;
           if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	//-----------------------------------------------------------------
	     if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
	     
	// -------------------------------------------------------
        submenu = new JMenu("Virmani");
        submenu.setMnemonic(KeyEvent.VK_V);

       menuItem = new JMenuItem("Prijenos doprinosa");
   	    menuItem.addActionListener(this); 
   	    par[6] ="Ug14p01" ;
         if (aprg.K_Autorizacija(par,v_programi))submenu.add(menuItem);
       //----------------     
         menuItem = new JMenuItem("Plaće suradnika na virman");
         menuItem.addActionListener(this); 
         par[6] ="Ug14p02" ;
          if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem); 
         //----------------       
         menuItem = new JMenuItem("Plaće suradnika na virman + naknade");
         menuItem.addActionListener(this); 
         par[6] ="Ug14p03" ;  
          if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
          
	     //----------------       
         menuItem = new JMenuItem("Porezi i prirezi na virman");
         menuItem.addActionListener(this); 
         par[6] ="Ug14p04" ; 
          if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
          
	     //----------------       
	     menuItem = new JMenuItem("Štampa virmana (HUB3)");
	     menuItem.addActionListener(this); 
	     par[6] ="Ug15p01" ; 
	     if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
         //----------
	     menuItem = new JMenuItem("Ponovljena štampa virmana (HUB3)");
	     menuItem.addActionListener(this); 
	     par[6] ="Ug15p02" ; 
	     if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	     //----------
	     menuItem = new JMenuItem("Štampa virmana (SEPA)");
	     menuItem.addActionListener(this); 
	     // The HUB3 and SEPA print items both check Ug15p01, and both reprint items check Ug15p02,
	     // so one permission shows or hides each pair together; actionPerformed separates them by
	     // label and passes a different mode in wparm[8].
	     par[6] ="Ug15p01" ; 
	     if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
         //----------
	     menuItem = new JMenuItem("Ponovljena štampa virmana (SEPA)");
	     menuItem.addActionListener(this); 
	     par[6] ="Ug15p02" ; 
	     if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	   
	     
	     if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
	   //---------------  submenu za ponistenje obrada ----------------------  
	     
	     
	     
	     submenu = new JMenu("Poništenje obrada");
         submenu.setMnemonic(KeyEvent.VK_P);
         
	     
	     
	      // Three reversal entries, each with its own code from Ug90p01 to Ug90p03, so permissions
	      // can differ per entry.
	      menuItem = new JMenuItem("Poništenje obrade za REGOS");
	       menuItem.addActionListener(this);
	       par[6] ="Ug90p01" ;
	       if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	     menuItem = new JMenuItem("Poništenje obrade prije zaključka");
	       menuItem.addActionListener(this);
	       par[6] ="Ug90p02" ;
	       if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	     menuItem = new JMenuItem("Poništenje obrade nakon zaključka");
	       menuItem.addActionListener(this);
	       par[6] ="Ug90p03" ;
	       if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	     
	      if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
	     
	      //---------------------------------------------------------------------------     
	     
	     
	     submenu = new JMenu("Zaključak obrade");
         submenu.setMnemonic(KeyEvent.VK_Z);
         
      // The label "Zaključak " has a trailing space that the handler's literal repeats.
      menuItem = new JMenuItem("Zaključak ");
       menuItem.addActionListener(this);
	     par[6] ="Ug90p05" ;
	   if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	     
	 if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
		  
	 if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
	 
	 //--------------------------------------------------------------------------
     
     
     
     
     
     
     
   
    // Menu - Listanja uz plaću
    menu = new JMenu("Listanja uz plaću");
    // This menu has only two submenus and no direct items, so it reaches the bar only if at least
    // one submenu kept an item.
    menu.setMnemonic(KeyEvent.VK_L);
    menu.getAccessibleContext().setAccessibleDescription(
            "Listanja uz plaću");
   
    // --------------------------------------------------------------
 // a group of submenu items 

    submenu = new JMenu("Liste za isplatu");
    // Four list entries; a missing permission hides only that entry, and the submenu stays while
    // any one passes.
    menuItem = new JMenuItem("Liste za poduzeće");
 	 menuItem.addActionListener(this);
 	 par[6] ="Ug20p04" ;
   if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
 //     -------------------------------------------------------
    menuItem = new JMenuItem("Liste po suradniku");
  	  menuItem.addActionListener(this);
      par[6] ="Ug20p05" ;
   if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
    // ----------------
   menuItem = new JMenuItem("Liste po suradniku i po OJ");
 	  menuItem.addActionListener(this);
     par[6] ="Ug20p12" ;
  if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
   // ----------------
   menuItem = new JMenuItem("Liste suradnicima na e-mail");
 	  menuItem.addActionListener(this);
    par[6] ="Ug12p28" ;
 if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
 
    if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
    //  ---------------------------------
    submenu = new JMenu("Rekapitulacije");
    submenu.setMnemonic(KeyEvent.VK_R);
    // a group of submenu items 
    menuItem = new JMenuItem("Rekap. plaća za banku");
 	  menuItem.addActionListener(this);
 	  par[6] ="Ug20p03" ;
  if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
 // -----------------------------    
  menuItem = new JMenuItem("Rekap. za banku na disketi/e-mail");
 	  menuItem.addActionListener(this);
 	  par[6] ="Ug12p03" ;
  if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
 //-----------------------------------
  if (submenu.getMenuComponentCount() > 0) menu.add(submenu); 
 // End submenu Rekapitulacije
    
 //----------------------
    
    if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
    
 //----------------------------------------------------------   
 
    
    
        menu = new JMenu("Listanja");
	        // All ten Listanja entries go straight on the menu without submenus, so it appears if
	        // any one of them is authorized.
	        menu.setMnemonic(KeyEvent.VK_L);
	        menu.getAccessibleContext().setAccessibleDescription(
	                "Razna listanja");

	      menuItem = new JMenuItem("Rekap. po vrstama sati");
	   	    menuItem.addActionListener(this);
	   	    par[6] ="Ug20p01" ;
	   if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
       // ---------------
	    menuItem = new JMenuItem("Rekap.  po vrstama naknadama");
	       menuItem.addActionListener(this);
	       par[6] ="Ug20p02" ;
	 if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	// ---------------------------
	    menuItem = new JMenuItem("Rekap. plaća po str.spr.");
	       menuItem.addActionListener(this);
	       par[6] ="Ug20p11" ;
	 if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	     
	// ---------------------------
	    menuItem = new JMenuItem("Platna lista po OJ");
	       menuItem.addActionListener(this);
	       par[6] ="Ug20p06" ;
	 if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	 //--------------------------------
	    menuItem = new JMenuItem("Rekapitulacija bruta po OJ");
	       menuItem.addActionListener(this);
	       par[6] ="Ug20p07" ;
	if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	// --------------------------------
	    
	    
	    menuItem = new JMenuItem("Naknada po OJ");
	       menuItem.addActionListener(this);
	       par[6] ="Ug20p09" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
	    
	 //---------------------------------   
	      menuItem = new JMenuItem("Rekapitulacija naknada po OJ");
	         menuItem.addActionListener(this);
	         par[6] ="Ug20p13" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	 //---------------------------------
	    menuItem = new JMenuItem("Rekapitulacija doprinosa po OJ");
	       menuItem.addActionListener(this);
	       par[6] ="Ug20p08" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	  // --------------------------------
	       menuItem = new JMenuItem("Rekapitulacija plaća po suradnicima");
	           menuItem.addActionListener(this);
	           par[6] ="Ug20p10" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	  menuItem = new JMenuItem("Listanje kartice za poduzeće");
	  menuItem.addActionListener(this);
	  par[6] ="Od12p16" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	//  -------------------------------   
	       
	      
	 
	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
	 
	
	// Menu - Mjesečna obrada
	    menu = new JMenu("Mjesečna obrada");
	    // Mjesečna obrada mixes direct items with the IDD, IPP, IP and ID-1 submenus, each dropped
	    // when empty.
	    menu.setMnemonic(KeyEvent.VK_M);
	    menu.getAccessibleContext().setAccessibleDescription(
	            "Listanja vezana za mjesečna obradu");
	    
	    //a group of JMenuItems
	    // -------------------------------------------------
	  menuItem = new JMenuItem("Ispravak datuma");
		 menuItem.addActionListener(this);    
		 par[6] ="Ug12p19" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);   
	    // -------------------------------------------------------  
	  
	submenu = new JMenu("IDD obrazac");
		
	 	 menuItem = new JMenuItem("Listanje IDD obrasca");
		 menuItem.addActionListener(this);    
		 par[6] ="Ug12p06" ;
	  if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);    
	
	  menuItem = new JMenuItem("Export IDD-a u XML");
		 menuItem.addActionListener(this);    
		 par[6] ="Ug12p24" ;
	  if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	  
  // Attached only if at least one of the listing and XML export entries passed.
  if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
	// --------------------------------------------  
	// -------------------------------------------------------  
	  submenu = new JMenu("IPP obrazac");
	 	  menuItem = new JMenuItem("Štampa IPP-a");
		  menuItem.addActionListener(this);    
		  par[6] ="Ug12p23" ;
			if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);	
	  if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
	// --------------------------------------------  
	
	// -------------------------------------------------------  
	  
	  menuItem = new JMenuItem("Listanje DNR obrasca");
	     menuItem.addActionListener(this);    
	     par[6] ="Od12p12" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);    
	   
    // --------------------------------------------------------------
	 menuItem = new JMenuItem("Listanje potvrde");
		 menuItem.addActionListener(this);    
		 par[6] ="Ug12p07" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
	
	  
	  
	// -------------------------------------------
   // --------------------------------------------  
		// -------------------------------------------------------  
		  submenu = new JMenu("IP obrazac");
		  
		  menuItem = new JMenuItem("Štampa IP-a");
		  menuItem.addActionListener(this);    
		  par[6] ="Ug12p30" ;
		  if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);	
	//--------------	
			
		 	  menuItem = new JMenuItem("Export IP-a u XML");
			  menuItem.addActionListener(this);    
			  par[6] ="Ug12p04" ;
		  if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);	
		//------------	 
	  if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
			// --------------------------------------------  
   // --------------------------------------------  
	// -------------------------------------------------------  
	  submenu = new JMenu("ID-1 obrazac");
	 	  menuItem = new JMenuItem("Štampa ID-1");
		  menuItem.addActionListener(this);    
		  par[6] ="Ug12p17" ;
			if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			
			
			menuItem = new JMenuItem("Export ID-1 u XML");
			menuItem.addActionListener(this);    
			par[6] ="Ug12p18" ;
					if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	  	
	  if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
	// --------------------------------------------  
	  
	  
	  menuItem = new JMenuItem("Listanje računa plaća");
		 menuItem.addActionListener(this);    
		 par[6] ="Od12p13" ;
	  if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
	
	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

	// The constructor installs this bar with setJMenuBar; menus that ended up empty were never
	// attached.
	return menuBar;
    }

    /**
     * Returns a new BorderLayout panel with a read-only text area of 5 rows and 30 columns inside
     * a scroll pane in CENTER. output and scrollPane keep references to both.
     */
    public Container createContentPane()
    {
    //Create the content-pane-to-be.
        JPanel contentPane = new JPanel(new BorderLayout());
        // Opaque, so the panel paints its own background; the constructor then sets that
        // background to the light logo color.
        contentPane.setOpaque(true);
       
       
       // Create a scrolled text area.
               output = new JTextArea(5, 30);
               // Not editable; nothing in this class writes text into it.
               output.setEditable(false);
               scrollPane = new JScrollPane(output);
       
       // Add the text area to the content pane.
                   contentPane.add(scrollPane, BorderLayout.CENTER);
       
       return contentPane;
       }

    /**
     * Dispatches a menu click by the clicked item's text. It first rereads the seven session
     * values from GlavniMenu's static fields, builds a fresh local par (25 slots, clicked text in
     * slot 20) and wparm (17 slots), and creates a new Autorizacija. Each command then has its own
     * text test. A match writes the program code to par[6], calls aprg.Autorizacija(par), and on
     * success calls that program class's main with wparm; on refusal Greska shows the warning. The
     * tests are separate ifs, not an else chain, so every test is still evaluated after a match.
     */
    public void actionPerformed(ActionEvent e)
    {
 
  // Every addActionListener(this) in this class is on a JMenuItem, so the cast holds for each
  // event that arrives here.
  JMenuItem source = (JMenuItem)(e.getSource());
 
  // These locals hide the fields par and wparm, so the field values prepared by createMenuBar stay
  // as they were; slots 7 and up of the local wparm start empty.
  String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","",""};
  // Slot 20 passes the clicked label to Autorizacija along with the program code written to slot
  // 6.
  par[20] = source.getText();
  String[] wparm = { "","","","","","","","","","","","","","","","",""};
  
    
   // Read on every click, so a change made through GlavniMenu after this frame was built is used
   // for the check and the launch.
   w_poduzece= GlavniMenu.w_poduzece;
    w_nivo= GlavniMenu.w_nivo;
    w_skladiste= GlavniMenu.w_skladiste;
    w_trgovina = GlavniMenu.w_trgovina;
    w_godina =   GlavniMenu.w_godina;
    w_status =   GlavniMenu.w_status;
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
   // A new instance on each click; the field is overwritten, and Perform_PromjenaOp later uses
   // this latest one.
   aprg = new Autorizacija();
  
   // == compares references: it matches because getText returns the String given to the JMenuItem,
   // and identical literals in one class are the same interned object. No return follows, so the
   // remaining tests still run after zatvaraj.
   if (source.getText()== "Izlaz") {
    		parent.zatvaraj();
     }
   if (source.getText()== "Održavanje suradnika"){
       
	         // The Matični branches leave wparm[7] and wparm[8] empty; the branches from "Unos
	         // parametara obrade" on fill slot 7 with the program code and slot 8 with a mode.
	         par[6] ="Ug02p05" ; 
	        // Checked again at click time with the session values just read, separate from the
	        // K_Autorizacija result that decided whether the item was shown.
	        if (aprg.Autorizacija(par)) {
	      try {
		    	   // Runs the program's main on the calling thread, which for a menu click is the
		    	   // event dispatch thread; any exception is printed and the menu stays usable.
		    	   Ug02p05.main(wparm);}
		      
		       catch (Exception ep) {ep.printStackTrace();}
		  }
		     else Greska();
	    
       }
   if (source.getText()== "Šifarnik suradnika"){
	       
	         par[6] ="Ug40p01" ; 
	        if (aprg.Autorizacija(par)) {
	      try {
		    	   Ug40p01.main(wparm);}
		      
		       catch (Exception ep) {ep.printStackTrace();}
		  }
		     else Greska();
	    
      }

   
   if (source.getText()== "Doprinosi"){
       
        par[6] ="Od09p01" ; 
       if (aprg.Autorizacija(par)) {
     try {
	    	   Od09p01.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();
   
      }

   if (source.getText()== "Doprinosi po satu"){
   
   par[6] ="Ug09p02" ; 
  if (aprg.Autorizacija(par)) {
  try {
	    	   Ug09p02.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();

   
    }
   
   if (source.getText()== "Vrste sati"){
       
       par[6] ="Ug02p03" ; 
	  if (aprg.Autorizacija(par)) {
	  try {
		    	   Ug02p03.main(wparm);}
		      
		       catch (Exception ep) {ep.printStackTrace();}
		  }
		     else Greska();
	   
	    }
   if (source.getText()== "Formule"){
   
   par[6] ="Ug02p02" ; 
  if (aprg.Autorizacija(par)) {
  try {
	    	   Ug02p02.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();

   
    }

   if (source.getText()== "Zanimanja"){
       
        par[6] ="Od02p04" ; 
       if (aprg.Autorizacija(par)) {
     try {
	    	   Od02p04.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();
   
      }
   
   if (source.getText()== "Str. sprema"){
       
       par[6] ="Od02p08" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	   Od02p08.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }
   
   if (source.getText()== "Stope otpisa"){
       
       par[6] ="Mp16p01" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	           Mp16p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }
   
   if (source.getText()== "Naknade"){
       
       par[6] ="Ug06p01" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	   Ug06p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }
   if (source.getText()== "Porez iz neto"){
       
       par[6] ="Ug05p01" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	   Ug05p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }
   
   if (source.getText()== "Krizni porez"){
       
       par[6] ="Ug05p02" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	   Ug05p02.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }
  
   if (source.getText()== "Matični o virmanima"){
       
       par[6] ="Li01p03" ; 
         if (aprg.Autorizacija(par)) {
       try {
    	       Li01p03.main(wparm);}
	      
        catch (Exception ep) {ep.printStackTrace();}
 }
         else Greska();
   
   }
   
   if (source.getText()== "Tipovi virmana Od "){
   
   par[6] ="Ug03p01" ; 
    if (aprg.Autorizacija(par)) {
  try {
	    	   Ug03p01.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();

   
   }
   
   if (source.getText()== "Poslovnice FINE"){
       
       par[6] ="Od02p01" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	   Od02p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }

   if (source.getText()== "Općine za OD"){
       
       par[6] ="Od01p01" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	   Od01p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }
   if (source.getText()== "Poduzeće za OD"){
       
       par[6] ="Ug11p01_1" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	   Ug11p01_1.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }
  
   if (source.getText()== "Vrsta posla"){
       
       par[6] ="Ug04p01" ; 
      if (aprg.Autorizacija(par)) {
    try {
    	   Ug04p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   
    }
   
     
    //---------------------------------------------------------------------------------------
   if (source.getText().compareTo(Fun.Convert("Unos parametara obrade")) == 0) {
   
          // The same program code goes into par[6] for the check and into wparm[7] for the
          // launched program.
          par[6] ="Ug10p01" ; 
        if (aprg.Autorizacija(par)) {
      try {
			   // wparm[8] is a single space for most programs; only the virman print branches put
			   // "0", "1" or "2" here.
			   wparm[7]="Ug10p01";
		       wparm[8]=" ";
	    	   Ug10p01.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();
   }

   if (source.getText().compareTo(Fun.Convert("Unos sati")) == 0) {
 	   
       par[6] ="Ug10p02" ; 
     if (aprg.Autorizacija(par)) {
   try {
			   wparm[7]="Ug10p02";
		       wparm[8]=" ";
	    	   Ug10p02.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();
      }
   
   if (source.getText().compareTo(Fun.Convert("Unos naknada")) == 0) {
        	   
           par[6] ="Ug10p05" ; 
         if (aprg.Autorizacija(par)) {
       try {    wparm[7]="Ug10p05";
    		       wparm[8]=" ";
	    	       Ug10p05.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();
      } 
   
   // A plain literal is compared, with no Fun.Convert, to match the plain label given to the item
   // in createMenuBar.
   if (source.getText().compareTo("Tipovi ugovora") == 0) {
        	   
           par[6] ="Ug30p01" ; 
         if (aprg.Autorizacija(par)) {
       try {    wparm[7]="Ug30p01";
    		       wparm[8]=" ";
	    	       Ug30p01.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();
      } 
   
   if (source.getText().compareTo("Unos ugovora") == 0) {
     	   
       par[6] ="Ug30p02" ; 
     if (aprg.Autorizacija(par)) {
   try {    wparm[7]="Ug30p02";
		       wparm[8]=" ";
    	       Ug30p02.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
     } 
   
   // compareTo(...) == 0 compares the characters, not the object identity that the == tests above
   // depend on.
   if (source.getText().compareTo(Fun.Convert("Obrada ugovora")) == 0) {
     	   
       par[6] ="Ug13p01_1" ; 
     if (aprg.Autorizacija(par)) {
       try {  wparm[7]="Ug13p01_1";
		      wparm[8]=" ";
    	      Ug13p01_1.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   if (source.getText().compareTo(Fun.Convert("Prikaz JOPPD-a")) == 0) {
    	   
       par[6] ="Ug13p03_10" ; 
    if (aprg.Autorizacija(par)) {
      try { wparm[7]="Ug13p03_10";
		  wparm[8]=" ";
    	  Ug13p03_10.main(wparm);}
     
       catch (Exception ep) {ep.printStackTrace();}
 }
    else Greska();
  }

   
   if (source.getText().compareTo(Fun.Convert("Kreiranje JOPPD-a")) == 0) {
	    	   
	       par[6] ="Ug12p37" ; 
	    if (aprg.Autorizacija(par)) {
	      try { wparm[7]="Ug12p37";
			  wparm[8]=" ";
	    	      Ug12p37.main(wparm);}
	     
	       catch (Exception ep) {ep.printStackTrace();}
	 }
	    else Greska();
	  }
   
   if (source.getText().compareTo(Fun.Convert("Listanje RS-a")) == 0) {
 	   
       par[6] ="Ug12p01" ; 
     if (aprg.Autorizacija(par)) {
   try {    wparm[7]="Ug12p01";
		       wparm[8]=" ";
    	       Ug12p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   } 
  // --------------------------------
   if (source.getText().compareTo(Fun.Convert("Ispravak RS-a")) == 0) {
	   
       par[6] ="Ug12p02" ; 
     if (aprg.Autorizacija(par)) {
   try {    wparm[7]="Ug12p02";
		       wparm[8]=" ";
    	       Ug12p02.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   } 
   //-----------------
   if (source.getText().compareTo(Fun.Convert("Prijenos RS-a na disketu")) == 0) {
  	   
       par[6] ="Ug12p05" ; 
     if (aprg.Autorizacija(par)) {
   try {    wparm[7]="Ug12p05";
		       wparm[8]=" ";
    	       Ug12p05.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
  // ---------------------------
   
   if (source.getText().compareTo(Fun.Convert("Prijenos doprinosa")) == 0) {
  	   
       par[6] ="Ug14p01" ; 
     if (aprg.Autorizacija(par)) {
   try {    wparm[7]="Ug14p01";
		       wparm[8]=" ";
    	       Ug14p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   // Trace: a click on "Plaće suradnika na virman" sets par[6] to "Ug14p02"; if Autorizacija
   // approves, wparm becomes the seven session values, then "Ug14p02", then " ", and Ug14p02.main
   // receives it.
   if (source.getText().compareTo(Fun.Convert("Plaće suradnika na virman")) == 0) {
  	   
       par[6] ="Ug14p02" ; 
     if (aprg.Autorizacija(par)) {
   try {   wparm[7]="Ug14p02";
		      wparm[8]=" ";
    	      Ug14p02.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   if (source.getText().compareTo(Fun.Convert("Plaće suradnika na virman + naknade")) == 0) {
	   
       par[6] ="Ug14p03" ; 
     if (aprg.Autorizacija(par)) {
   try {   wparm[7]="Ug14p03";
		      wparm[8]=" ";
    	      Ug14p03.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   if (source.getText().compareTo(Fun.Convert("Porezi i prirezi na virman")) == 0) {
	   
       par[6] ="Ug14p04" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug14p04";
		      wparm[8]=" ";
    	      Ug14p04.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   if (source.getText().compareTo(Fun.Convert("Neto plaća na virman")) == 0) {
 	   
       par[6] ="Ug14p05" ; 
     if (aprg.Autorizacija(par)) {
   try {   wparm[7]="Ug14p05";
		      wparm[8]=" ";
    	      Ug14p05.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
  
   if (source.getText().compareTo(Fun.Convert("Štampa virmana")) == 0) {
	   
       par[6] ="Ug15p01" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug15p01";
		      wparm[8]="0";
    	      Ug15p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   if (source.getText().compareTo(Fun.Convert("Ponovljena štampa virmana")) == 0) {
	   
       par[6] ="Ug15p02" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug15p02";
		      wparm[8]="0";
    	      Ug15p02.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   // HUB3 print: the same program and permission as the SEPA entry; the only difference at launch
   // is wparm[8], "1" here and "2" for SEPA.
   if (source.getText().compareTo(Fun.Convert("Štampa virmana (HUB3)")) == 0) {
	   
       par[6] ="Ug15p01" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug15p01";
		      // Mode passed to Ug15p01: "1" for the HUB3 label, "2" for the SEPA label and "0" for
		      // the plain "Štampa virmana" label.
		      wparm[8]="1";
    	      Ug15p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   // HUB3 reprint: Ug15p02 with wparm[8] = "1".
   if (source.getText().compareTo(Fun.Convert("Ponovljena štampa virmana (HUB3)")) == 0) {
	   
       par[6] ="Ug15p02" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug15p02";
		      wparm[8]="1";
    	      Ug15p02.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   // SEPA print: again Ug15p01, now with wparm[8] = "2".
   if (source.getText().compareTo(Fun.Convert("Štampa virmana (SEPA)")) == 0) {
	   
       par[6] ="Ug15p01" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug15p01";
		      wparm[8]="2";
    	      Ug15p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   // SEPA reprint: Ug15p02 with wparm[8] = "2".
   if (source.getText().compareTo(Fun.Convert("Ponovljena štampa virmana (SEPA)")) == 0) {
	   
       par[6] ="Ug15p02" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug15p02";
		      wparm[8]="2";
    	      Ug15p02.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
//---------------------------------------------   
 if (source.getText().compareTo(Fun.Convert("Poništenje obrade za REGOS")) == 0) {
	   
       // The three reversal branches differ only in program code; each is checked and launched on
       // its own.
       par[6] ="Ug90p01" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug90p01";
		      wparm[8]=" ";
    	      Ug90p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
 
 if (source.getText().compareTo(Fun.Convert("Poništenje obrade prije zaključka")) == 0) {
	 
     par[6] ="Ug90p02" ; 
   if (aprg.Autorizacija(par)) {
 try {  wparm[7]="Ug90p02";
		      wparm[8]=" ";
  	      Ug90p02.main(wparm);}
    
     catch (Exception ep) {ep.printStackTrace();}
}
   else Greska();
 }
 if (source.getText().compareTo(Fun.Convert("Poništenje obrade nakon zaključka")) == 0) {
	   
     par[6] ="Ug90p03" ; 
   if (aprg.Autorizacija(par)) {
 try {  wparm[7]="Ug90p03";
		      wparm[8]=" ";
  	      Ug90p03.main(wparm);}
    
     catch (Exception ep) {ep.printStackTrace();}
}
   else Greska();
 }
 
 
 // Matched with == on the literal including its trailing space; unlike its neighbours, this branch
 // leaves wparm[7] and wparm[8] empty.
 if (source.getText()== "Zaključak "){
 	  
     par[6] ="Ug90p05" ; 
    if (aprg.Autorizacija(par)) {
  try {
	    	   Ug90p05.main(wparm);}
	      
	       catch (Exception ep) {ep.printStackTrace();}
	  }
	     else Greska();
 
    }
 //----------------------------------------------------------------------------
   if (source.getText().compareTo(Fun.Convert("Ispravak datuma")) == 0) {
	   
       par[6] ="Ug12p19" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug12p19";
		      wparm[8]=" ";
    	      Ug12p19.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   if (source.getText().compareTo(Fun.Convert("Listanje IDD obrasca")) == 0) {
	   
       par[6] ="Ug12p06" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug12p06";
		      wparm[8]=" ";
    	      Ug12p06.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   if (source.getText().compareTo(Fun.Convert("Export IDD-a u XML")) == 0) {
	   
       par[6] ="Ug12p24" ; 
     if (aprg.Autorizacija(par)) {
   try {   wparm[7]="Ug12p24";
		      wparm[8]=" ";
    	      Ug12p24.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   //-----------------------------------------------------
   if (source.getText().compareTo("Štampa IPP-a") == 0) {
	   
       // The IPP, IP and ID-1 print labels are compared as plain literals, while their XML export
       // labels go through Fun.Convert, following how each item was built.
       par[6] ="Ug12p23" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug12p23";
		      wparm[8]=" ";
    	      Ug12p23.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
 // -----------------------------------------------------------------------------  
   if (source.getText().compareTo(Fun.Convert("Listanje DNR obrasca")) == 0) {
	   
       par[6] ="Od12p12" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Od12p12";
		      wparm[8]=" ";
    	      Od12p12.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
   
    if (source.getText().compareTo(Fun.Convert("Listanje potvrde")) == 0) {
	   
       par[6] ="Ug12p07" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug12p07";
		      wparm[8]=" ";
    	      Ug12p07.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    //-------------------------------------
    if (source.getText().compareTo("Štampa IP-a") == 0) {
	   
       par[6] ="Ug12p30" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug12p30";
		      wparm[8]=" ";
    	      Ug12p30.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    if (source.getText().compareTo(Fun.Convert("Export IP-a u XML")) == 0) {
 	   
        par[6] ="Ug12p04" ; 
      if (aprg.Autorizacija(par)) {
    try {   wparm[7]="Ug12p04";
 		      wparm[8]=" ";
     	      Ug12p04.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
 //------------------------------------------------------
    if (source.getText().compareTo("Štampa ID-1") == 0) {
 	   
        par[6] ="Ug12p17" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug12p17";
 		      wparm[8]=" ";
     	      Ug12p17.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
    if (source.getText().compareTo(Fun.Convert("Export ID-1 u XML")) == 0) {
  	   
         par[6] ="Ug12p18" ; 
       if (aprg.Autorizacija(par)) {
     try {  wparm[7]="Ug12p18";
  		      wparm[8]=" ";
      	      Ug12p18.main(wparm);}
        
         catch (Exception ep) {ep.printStackTrace();}
    }
       else Greska();
     }
 
     
    if (source.getText().compareTo("Listanje računa plaća") == 0) {
	   
       par[6] ="Od12p13" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Od12p13";
		      wparm[8]=" ";
    	      Od12p13.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    
    if (source.getText().compareTo("Radna lista - prazna") == 0) {
	   
       par[6] ="Od12p14" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Od12p14";
		      wparm[8]=" ";
    	      Od12p14.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    
    if (source.getText().compareTo("Radna lista - puna") == 0) {
	   
       par[6] ="Od12p15" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Od12p15";
		      wparm[8]=" ";
    	      Od12p15.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    
   
    
    
    
    // From here to the end, list and recap labels are compared as plain literals, the same way
    // their items were created.
    if (source.getText().compareTo("Liste za poduzeće") == 0) {
	   
       par[6] ="Ug20p04" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug20p04";
		      wparm[8]=" ";
    	      Ug20p04.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    
    if (source.getText().compareTo("Liste po suradniku") == 0) {
	   
       par[6] ="Ug20p05" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug20p05";
		      wparm[8]=" ";
    	      Ug20p05.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    
 //--------------------------------------------- 
    if (source.getText().compareTo("Liste po suradniku i po OJ") == 0) {
	   
       par[6] ="Ug20p12" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug20p12";
		      wparm[8]=" ";
    	      Ug20p12.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    
    
    
    if (source.getText().compareTo("Liste suradnicima na e-mail") == 0) {
 	   
        par[6] ="Ug12p28" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug12p28";
 		      wparm[8]=" ";
     	      Ug12p28.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
 
    if (source.getText().compareTo("Rekap. plaća za banku") == 0) {
	   
       par[6] ="Ug20p03" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug20p03";
		      wparm[8]=" ";
    	      Ug20p03.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
    
    if (source.getText().compareTo("Rekap. za banku na disketi/e-mail") == 0) {
 	   
        par[6] ="Ug12p03" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug12p03";
 		      wparm[8]=" ";
     	      Ug12p03.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
 
    
    if (source.getText().compareTo("Rekap. po vrstama sati") == 0) {
	   
       par[6] ="Ug20p01" ; 
     if (aprg.Autorizacija(par)) {
   try {  wparm[7]="Ug20p01";
		      wparm[8]=" ";
    	      Ug20p01.main(wparm);}
      
       catch (Exception ep) {ep.printStackTrace();}
  }
     else Greska();
   }
   
    if (source.getText().compareTo("Rekap.  po vrstama naknadama") == 0) {
  	   
        par[6] ="Ug20p02" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug20p02";
 		      wparm[8]=" ";
     	      Ug20p02.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
  
    if (source.getText().compareTo("Rekap. plaća po str.spr.") == 0) {
 	   
        par[6] ="Ug20p11" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug20p11";
 		      wparm[8]=" ";
     	      Ug20p11.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
 
    if (source.getText().compareTo("Platna lista po OJ") == 0) {
  	   
        par[6] ="Ug20p06" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug20p06";
 		      wparm[8]=" ";
     	      Ug20p06.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
    
    if (source.getText().compareTo("Rekapitulacija bruta po OJ") == 0) {
 	   
        par[6] ="Ug20p07" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug20p07";
 		      wparm[8]=" ";
     	      Ug20p07.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
    if (source.getText().compareTo("Naknada po OJ") == 0) {
  	   
        par[6] ="Ug20p09" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug20p09";
 		      wparm[8]=" ";
     	      Ug20p09.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
    
    if (source.getText().compareTo("Rekapitulacija naknada po OJ") == 0) {
	   
        par[6] ="Ug20p13" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug20p13";
 		      wparm[8]=" ";
     	      Ug20p13.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
    
    if (source.getText().compareTo("Rekapitulacija doprinosa po OJ") == 0) {
	   
        par[6] ="Ug20p08" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug20p08";
 		      wparm[8]=" ";
     	      Ug20p08.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
   
    if (source.getText().compareTo("Rekapitulacija plaća po suradnicima") == 0) {
	   
        par[6] ="Ug20p10" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Ug20p10";
 		      wparm[8]=" ";
     	      Ug20p10.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
    }
   
    // Last test of the chain; the method ends after it whether or not any branch matched.
    if (source.getText().compareTo("Listanje kartice za poduzeće") == 0) {
	   
        par[6] ="Od12p16" ; 
      if (aprg.Autorizacija(par)) {
    try {  wparm[7]="Od12p16";
 		      wparm[8]=" ";
     	      // Od12p16 receives the usual seven session values, its own code in slot 7 and a
     	      // space in slot 8.
     	      Od12p16.main(wparm);}
       
        catch (Exception ep) {ep.printStackTrace();}
   }
      else Greska();
      }
} 
      
  /**
   * Uses the field par and aprg rather than fresh ones, so createMenuBar must have run. par[0] to
   * par[5] then still hold the constructor's values, not those reread from GlavniMenu. On approval
   * the parent is hidden and passed to PromjenaOp.main; a refusal shows Greska.
   */
  public boolean Perform_PromjenaOp(){
   // Writes into the field array, so par[6] keeps "PromjenaOp" after the call.
   par[6] ="PromjenaOp" ; 
   if (aprg.Autorizacija(par)) 
   {
    try {
            // Hidden before the call; the catch below shows it again if PromjenaOp.main throws.
            parent.setVisible(false);
            PromjenaOp.main(parent);
       }
	      
       catch (Exception ep) {ep.printStackTrace();parent.setVisible(true);}
   }
     else Greska();
   // Returns true on every path: approved, refused or failed.
   return true;
   
  }
  
 
  
  
  /**
   * Empty body: an item state change causes no action here.
   */
  public void itemStateChanged(ItemEvent e){
	  }
    
  /**
   * Returns the simple name after the last dot: for "hr.obradex.test.Ug_menu", lastIndexOf gives
   * 15 and substring(16) gives "Ug_menu".
   */
  protected String getClassName(Object o) 
      {
      String classString = o.getClass().getName();
      // Returns -1 when the name has no dot, so substring(0) then gives back the whole name.
      int dotIndex = classString.lastIndexOf(".");
      return classString.substring(dotIndex+1);
      }
  
  /**
   * Shows a modal warning that the user lacks access to the program and returns only once the
   * dialog is hidden.
   */
  private void Greska()
{ 
  final JOptionPane optionPane = new JOptionPane(
  "Niste autorizirani da \npristupite programu!\n",
  JOptionPane.WARNING_MESSAGE,
  JOptionPane.DEFAULT_OPTION);
   // Static setting read when a dialog is constructed; it is set before the JDialog below is
   // created, so that dialog gets the decoration.
   JDialog.setDefaultLookAndFeelDecorated(true);
  // Relative path, resolved against the process working directory when the icon is loaded.
  optionPane.setIcon(new ImageIcon("resources/STOP.gif"));

  // Modal and owned by this frame through f1, so input to the frame is blocked until the dialog is
  // hidden.
  final JDialog dialog = new JDialog(f1,
           Fun.Convert("Gre{ka!!!"), true);

  // The option pane only changes its value; this listener turns that change into hiding the
  // dialog.
  optionPane.addPropertyChangeListener(
      new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent e) {
              String prop = e.getPropertyName();
              // Reacts only while the dialog is visible, only to this pane and only to the "value"
              // property, so other property changes leave the dialog open.
              if (dialog.isVisible()
                && (e.getSource() == optionPane)
                && "value".equals(prop))
                {
                 dialog.setVisible(false);
                }// if
          } //  propertyChange
     }); // addPropertyChangeListener

  dialog.setContentPane(optionPane);
  // The title-bar close button does nothing, so the dialog goes away only through the option pane
  // setting its value, which the listener above handles.
  dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  dialog.pack();
  dialog.setLocationRelativeTo(f1);
  // Blocks this caller until the listener hides the dialog, because the dialog is modal.
  dialog.setVisible(true);

  }
   
  /**
   * Takes three parameters, so the JVM cannot use it as a start-up entry point; callers pass the
   * session array, the parent menu and the program list.
   */
  public static void main(String[] args,
		  				   GlavniMenu prnt,
		  				   Vector p_programi)
  {
    Ug_menu  fr = new Ug_menu(args,prnt,p_programi);
    // The constructor has already built the menus, content and position, so showing the frame is
    // the only step left.
    fr.setVisible(true);
  }

  
}
