/*
 * Builds a Swing main window whose menu bar shows only the programs the current session may use,
 * and starts a program when its item is chosen. The constructor stores seven context values from
 * args, loads settings through IniXml, runs a company check, then builds the menu bar and content
 * pane. Menu building asks Autorizacija.K_Autorizacija about each program code placed in par[6]
 * and keeps only allowed items and non-empty menus. On a click, actionPerformed matches the item
 * by its text, re-reads the context from GlavniMenu's static fields, checks
 * Autorizacija.Autorizacija again, and either calls that program's main with a parameter array or
 * shows a modal refusal dialog.
 */
package hr.obradex.test;

import hr.obradex.li.li01p05.Li01p05;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.sd.sd05p01.Sd05p01;
import hr.obradex.sd.sd05p02.Sd05p03;
import hr.obradex.sd.sd05p02.Sd05p05;
import hr.obradex.sd.sd05p02.Sd05p06;
import hr.obradex.sd.sd05p02.Sd05p08;
import hr.obradex.sd.sd06p01.Sd06p01;
import hr.obradex.sd.sd06p01.Sd06p02;
import hr.obradex.sd.sd06p01.Sd06p03;
import hr.obradex.sd.sd06p01.Sd06p04;
import hr.obradex.sd.sd06p01.Sd06p05;
import hr.obradex.sd.sd06p01.Sd06p07;
import hr.obradex.sd.sd06p01.Sd06p11;
import hr.obradex.sd.sd06p01.Sd06p12;
import hr.obradex.sd.sd06p01.Sd06p13;
import hr.obradex.sd.sd06p01.Sd06p14;
import hr.obradex.sd.sd06p01.Sd06p15;
import hr.obradex.sd.sd06p01.Sd06p16;
import hr.obradex.sd.sd06p01.Sd06p17;
import hr.obradex.sd.sd06p01.Sd06p18;
import hr.obradex.sd.sd06p01.Sd06p19;
import hr.obradex.sd.sd06p01.Sd06p20;
import hr.obradex.sd.sd06p01.Sd06p21;
import hr.obradex.sd.sd09p01.Sd09p01;
import hr.obradex.sd.sd09p02.Sd09p02;
import hr.obradex.sd.sd10p01.Sd10p01;
import hr.obradex.sd.sd10p02.Sd10p02;
import hr.obradex.sd.sd10p03.Sd10p03;
import hr.obradex.sd.sd11p01.Sd11p01;
import hr.obradex.sd.sd12p01.Sd12p01;
import hr.obradex.sk.sk02p01.Sk02p01;
import hr.obradex.sk.sk03p01.Sk03p01;
import hr.obradex.sk.sk03p02.Sk03p02;
import hr.obradex.sk.sk03p03.Sk03p03;
import hr.obradex.sk.sk05p02.Sk05p04;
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
 * Registers itself as the ActionListener of every menu item it builds, so one actionPerformed
 * serves the whole menu bar; the ItemListener method has an empty body.
 */
public class Sd_menu extends MyJFrame 
                    implements ActionListener, ItemListener { 
 public String w_prghelp = "Menu";
 /**
  * Context values w_poduzece through w_operater start as "0", or empty for w_operater, until the
  * constructor copies args[0] to args[6] into them; actionPerformed overwrites them from
  * GlavniMenu's static fields on every click.
  */
 public String w_poduzece = "0";
 public String w_nivo = "0";
 public String w_skladiste = "0";
 public String w_trgovina = "0";
 public String w_godina = "0";
 public String w_status = "0";
 public String w_operater = "";
 /**
  * Filled in the constructor, each from IniXml.opcije.get with "N/A" passed as the fallback
  * argument.
  */
 public String helpDirectory  = "";
 public String databaseDirectory  = "";
 public String sNameOfPdf  = "";
 public String acrobatpath  = "";
 public String logopath  = "";
 public String pdfDirectory  = "";
 public String dbDriver  = "";
 public String dbUrl     = "";
 public String dbUser    = "";
 public String dbPassword= "";
 /**
  * Closed by the window listener when the frame closes, where any exception from close is
  * swallowed; the constructor also passes it to Fun.GetCheck.
  */
 public Connection con;
 public int wbrojac = 0;
 protected  JLabel poruka; 
  /**
   * Set to 2 in the constructor when the company check returns USLUGA or ODVODNJA, otherwise left
   * at 0.
   */
  int usluga_odv = 0;
  String in_out= null;
  /**
   * Points at this frame so that the refusal dialogs have this frame as owner.
   */
  Sd_menu f1; 
  /**
   * Receives zatvaraj() for the Izlaz label, and is hidden and passed to PromjenaOp.main during an
   * operator change.
   */
  GlavniMenu parent; 
  /**
   * Authorization request used while building the menu. Slots 0 to 5 hold args[0] to args[5], and
   * slot 6 is overwritten with each program code before K_Autorizacija is asked, so afterwards it
   * holds the last code tried. Perform_PromjenaOp reuses this field rather than building a fresh
   * array.
   */
  public String[] par={"","","","","","","","","","","","",""}; 
  /**
   * Created in createMenuBar and replaced on every click in actionPerformed; Perform_PromjenaOp
   * calls it, so createMenuBar must have run first, which the constructor ensures.
   */
  public Autorizacija aprg;
  /**
   * Seventeen slots, filled at indexes 0 to 6 from args in createMenuBar; actionPerformed declares
   * a local array with the same name, and only that local array reaches launched programs.
   */
  public String[] wparm={"","","","","","","","","","","","","","","","",""}; 
  /**
   * Program list given to the constructor and passed to K_Autorizacija for every menu item, so it
   * must be set before the menu bar is built.
   */
  public Vector v_programi=null;
  /**
   * Filled in the constructor with the context at indexes 0 to 5, a fixed literal at index 6 and
   * the operator at index 10; the other slots stay empty.
   */
  public String[] aut={"","","","","","","","","","","","","","","","",""}; 
  /**
   * Read-only text area created by createContentPane and wrapped by scrollPane.
   */
  JTextArea output;
  JScrollPane scrollPane;
  String newline = "\n";
  
  /**
   * args must have at least seven elements, because indexes 0 to 6 are read directly; a shorter
   * array throws ArrayIndexOutOfBoundsException before any window exists.
   */
  public Sd_menu(String [] args,GlavniMenu prnt,Vector p_programi) 
{ super(); 
  super.setTitle("Acme Software Solutions");
  this.setSize(800,600);
  this.f1=this;
  this.parent=prnt;
  w_poduzece = args[0];
  w_nivo     = args[1];   
  w_skladiste= args[2];   
  w_trgovina = args[3];
  w_godina   = args[4];   
  w_status   = args[5];      
  w_operater = args[6];
  // Loads the settings. A failure is only printed and construction continues, so the reads below
  // depend on whatever IniXml.opcije holds after the failed load.
  try
  {
    IniXml.IniXml();
  }
  catch (Exception ep)
  { ep.printStackTrace(); }
  helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl      = IniXml.opcije.get("dbUrl", "N/A");   
  dbUser     = IniXml.opcije.get("dbUser", "N/A");   
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");  
  logopath  = IniXml.opcije.get("logoFileSd_menu","N/A");
    // service and drainage companies are flagged by the company type check
    in_out = Fun.GetCheck (con,w_poduzece,"Gk23p01_103","PODUZECE");
    // compareTo == 0 is an exact, case-sensitive match, so only USLUGA or ODVODNJA set usluga_odv
    // to 2; "usluga" in lower case leaves it at 0, and a null result throws here.
    if (in_out.compareTo("USLUGA") ==0 ||  in_out.compareTo("ODVODNJA") ==0) 
                                          { usluga_odv = 2; }
  // Swing applies this flag to frames created after the call, not to this frame, which is already
  // constructed.
  JFrame.setDefaultLookAndFeelDecorated(true);
  // Final so the anonymous panel can capture it; the path is the logoFileSd_menu setting, or the
  // literal N/A when that key is missing.
  final ImageIcon logo  = new ImageIcon(logopath);
  JPanel panel = new JPanel() {
    public void paintComponent(Graphics g) {
        // Draws the logo with its top-left corner at x=300, y=400 and fills its transparent pixels
        // with the same cream colour used for the content pane background.
        g.drawImage(logo.getImage(), 300, 400, new Color(255,255,234), null);
        // Marking the panel non-opaque before super.paintComponent stops Swing from filling the
        // background over the logo just drawn; in the reverse order the first paint would cover
        // the logo.
        setOpaque(false);          
        super.paintComponent(g);
    }
  };
  // Closing this frame ends the whole JVM. The windowClosing listener added next still runs first,
  // because JFrame dispatches to its listeners before it applies the default close operation.
  this.setDefaultCloseOperation(EXIT_ON_CLOSE);
  this.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
      System.out.println("Sd_menu windowClosing");
      try {
         // Any exception is caught and dropped, including a NullPointerException when no
         // connection was set, so the exit goes ahead.
         con.close();
       } catch (Exception e1) {}
       } }); 
     aut[0] = w_poduzece;
     aut[1] = w_nivo;
     aut[2] = w_skladiste;
     aut[3] = w_trgovina;
     aut[4] = w_godina;    
     aut[5] = w_status;
     aut[6] = "Zadnji_racun";
     aut[10]= w_operater;
     this.v_programi = p_programi;

  // createMenuBar sets the w_ fields from the same args again and fills par, wparm and aprg;
  // v_programi has to be assigned before this call.
  setJMenuBar(createMenuBar(args));
  //creating and adding components to content pane(panel)
  setContentPane(createContentPane());
  // Added with no constraint, so BorderLayout puts the logo panel into CENTER as well; the layout
  // sizes only the component given a slot last, which is this panel.
  getContentPane().add(panel); 
  // Same RGB 255,255,234 as the drawImage background colour, so the logo's transparent areas blend
  // with the pane.
  getContentPane().setBackground(new Color(255,255,234));
  Fun.center(this);
 } 
// Create Menu Bar
 public JMenuBar createMenuBar(String [] args)
{  
   // Needs args with at least seven elements, like the constructor; the w_ fields receive the
   // values the constructor already gave them.
   w_poduzece = args[0];
   w_nivo     = args[1];   
   w_skladiste= args[2];   
   w_trgovina = args[3];
   w_godina   = args[4];   
   w_status   = args[5];    
   w_operater = args[6];
   // Only indexes 0 to 5 go into par; the operator in args[6] is not part of the authorization
   // request used while building.
   par[0]=args[0];
   par[1]=args[1];
   par[2]=args[2];
   par[3]=args[3];
   par[4]=args[4];
   par[5]=args[5];
  
   wparm[0] = args[0];
   wparm[1] = args[1];   
   wparm[2] = args[2];   
   wparm[3] = args[3];
   wparm[4] = args[4];   
   wparm[5] = args[5];       
   wparm[6] = args[6];
   // A single Autorizacija instance serves every K_Autorizacija check below and stays in the field
   // for Perform_PromjenaOp.
   aprg=new Autorizacija();
   // prvi izbornik: Maticni
   JMenuBar menuBar = new JMenuBar();
   JMenu menu = new JMenu("Mati\u010dni Sd.");
   menu.setMnemonic(KeyEvent.VK_K);
   menu.getAccessibleContext().setAccessibleDescription("Saldakonti dobavlja\u010da  ...");
    // An item's label is also its dispatch key: actionPerformed compares the clicked item's text
    // with the same Fun.Convert call, so a label changed here must be changed there too.
    JMenuItem menuItem = new JMenuItem(Fun.Convert("Kontni plan saldakonti"));
    menuItem.addActionListener(this);
    // par is shared by all items, so the code has to be written into par[6] before each check;
    // otherwise the previous item's code would be checked.
    par[6]="Sk02p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	// 2. stavka izbornika
    menuItem = new JMenuItem(Fun.Convert("Simboli"));
    menuItem.addActionListener(this);
    par[6]="Sk03p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);	
    // 3. stavka izbornika
    menuItem = new JMenuItem(Fun.Convert("Indikatori"));
    menuItem.addActionListener(this);
    par[6]="Sk03p02";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);	
    // 4. stavka izbornika
    menuItem = new JMenuItem(Fun.Convert("Podaci za automatiku SK-SD za OJ"));
    menuItem.addActionListener(this);
    par[6]="Li01p05";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);	
    // 5. stavka izbornika
    menuItem = new JMenuItem(Fun.Convert("Indikatori knji\u017eenja VP/URA u SK "));
    menuItem.addActionListener(this);
    // The trailing space in this item's label is part of the key matched in actionPerformed, so it
    // must stay in both places.
    par[6]="Sk03p03";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);		
    // A menu joins the bar only when at least one item passed. For example, if all five checks
    // here fail, the count is 0 and the first menu is left out entirely.
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);    
	// drugi izbornik: Temeljnica
    menu = new JMenu("Temeljnica");
    menu.setMnemonic(KeyEvent.VK_K);
    menu.getAccessibleContext().setAccessibleDescription("Temeljnica ...");
    menuItem = new JMenuItem(Fun.Convert("Unos temeljnice - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd05p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    // Filled with the same per-item check as a menu, and added to its parent menu only when it
    // holds something.
    JMenu submenu = new JMenu("Automatski prenosi");
    submenu.setMnemonic(KeyEvent.VK_A);
    menuItem = new JMenuItem(Fun.Convert("Fleksibilan prihvat zadu`enja"));
    menuItem.addActionListener(this);
    par[6]="Sd10p01";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
    menuItem = new JMenuItem(Fun.Convert("Fleksibilan prihvat zadu\u017eenja po broju Uf-e"));
    menuItem.addActionListener(this);
    par[6]="Sd10p03";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);    
    menuItem = new JMenuItem(Fun.Convert("Fleksibilan prihvat uplata")); 
    menuItem.addActionListener(this);
    par[6]="Sd10p02";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);	
    menuItem = new JMenuItem(Fun.Convert("Prijenos zadu`enja - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd09p02";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  
    menuItem = new JMenuItem(Fun.Convert("Prijenos uplata - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd09p01";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  
    // An empty submenu is dropped and adds nothing to the Temeljnica count checked at the end of
    // that menu.
    if ( submenu.getMenuComponentCount() > 0 ) menu.add(submenu);
    submenu = new JMenu(Fun.Convert("Dnevnik knji`enja"));
    submenu.setMnemonic(KeyEvent.VK_K);
    menuItem = new JMenuItem(Fun.Convert("Dnevnik knji`enja - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p12";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);    
    menuItem = new JMenuItem(Fun.Convert("Temeljnice iz dnevnika - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p03";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);     
    menuItem = new JMenuItem(Fun.Convert("Temeljnice po danima - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p11";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  
    if ( submenu.getMenuComponentCount() > 0 ) menu.add(submenu);
    menuItem = new JMenuItem(Fun.Convert("Promet po danima - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p04";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    menuItem = new JMenuItem(Fun.Convert("Lista prelaznih konta - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p14";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    menuItem = new JMenuItem(Fun.Convert("Vra\u0107anje temeljnice"));
    menuItem.addActionListener(this);
    par[6]="Sd06p15";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    // Unlike the other items, this label is not passed through Fun.Convert, and actionPerformed
    // compares the raw label too; the two must stay in step.
    menuItem = new JMenuItem("Preknji\u017eenje");
    menuItem.addActionListener(this);
    par[6]="Sd06p18";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    menuItem = new JMenuItem(Fun.Convert("Konfiguracija ispisa temeljnice"));
    menuItem.addActionListener(this);
    // Under this code actionPerformed starts Mp19p01, not a program of the same name, and passes a
    // different wparm[8].
    par[6]="Sd05p01_101";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);	  
	// treci izbornik: Otvorene stavke 
    menu = new JMenu("Otvorene stavke");
    menu.setMnemonic(KeyEvent.VK_K);
    menu.getAccessibleContext().setAccessibleDescription("Otvorene stavke ...");
    menuItem = new JMenuItem(Fun.Convert("Zatvaranje stavaka - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd05p03";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    menuItem = new JMenuItem(Fun.Convert("Listanje otvorenih stavaka - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);    	
    // podizbornik: listanje IOS-a
    submenu = new JMenu(Fun.Convert("Listanje IOS-a"));
    submenu.setMnemonic(KeyEvent.VK_I);
    menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za IOS-e - SD"));
    menuItem.addActionListener(this);
    // Authorized under Sk05p04, the same code that actionPerformed checks for this label.
    par[6]="Sk05p04";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);    	
    menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p07";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem); 
    menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a - II"));
    menuItem.addActionListener(this);
    par[6]="Sd06p16";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  
    menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a - III"));
    menuItem.addActionListener(this);
    par[6]="Sd06p21";
    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);      
    if ( submenu.getMenuComponentCount() > 0 ) menu.add(submenu);
    menuItem = new JMenuItem(Fun.Convert("Popis obaveza potra`ivanja - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p05";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
    // Added whatever the checks around it decided. It counts as a menu component, so the non-empty
    // test at the end of this menu is always true and Otvorene stavke always appears, possibly
    // holding only the separator.
    menu.addSeparator();					
    menuItem = new JMenuItem(Fun.Convert("Otvaranje stavaka po vezi - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd05p06";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
    menuItem = new JMenuItem(Fun.Convert("Otvaranje stavaka po partneru - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd05p08";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);	
// cetvrti izbornik: Liste
    menu = new JMenu("Liste");
    menu.setMnemonic(KeyEvent.VK_L);
    menu.getAccessibleContext().setAccessibleDescription("Razne liste ...");
// Konto kartice
    menuItem = new JMenuItem(Fun.Convert("Konto kartice - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p02";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
    // Liste is offered to the bar after each of its items. Adding a component that is already in a
    // container removes it first, so the menu still appears only once.
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);      
    menuItem = new JMenuItem(Fun.Convert("Spisak prometa poslovnih partnera - SD"));
    menuItem.addActionListener(this);
    par[6]="Sd06p13";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);
    menuItem = new JMenuItem(Fun.Convert("Rekapitulacija potra\u017eivanja od dobavlja\u010da"));
    menuItem.addActionListener(this);
    par[6]="Sd06p20";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);
    menuItem = new JMenuItem(Fun.Convert("Broja\u010d stavaka"));
    menuItem.addActionListener(this);
    par[6]="Sd06p19";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);
// peti izbornik: Ispravci
    menu = new JMenu("Ispravci");
    menu.setMnemonic(KeyEvent.VK_I);
    menu.getAccessibleContext().setAccessibleDescription("Ispravci ...");
    menuItem = new JMenuItem(Fun.Convert("Ispravak veze, datuma DVO-a"));
    menuItem.addActionListener(this);
    par[6]="Sd05p05";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem); 
    menuItem = new JMenuItem(Fun.Convert("Ispravak datuma knji\u017eenja"));
    menuItem.addActionListener(this);
    par[6]="Sd06p17";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
   menuItem = new JMenuItem(Fun.Convert("Presifriranje partnera"));
    menuItem.addActionListener(this);
    par[6]="Sd12p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);  
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);
// sesti izbornik: Obrade
    menu = new JMenu("Obrade");
    menu.setMnemonic(KeyEvent.VK_D);
    menu.getAccessibleContext().setAccessibleDescription("Godi\u0161nje obrade ...");
    menuItem = new JMenuItem(Fun.Convert("Prenos po~etnog stanja SD"));
    menuItem.addActionListener(this);
    par[6]="Sd11p01";
    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    if ( menu.getMenuComponentCount() > 0 ) menuBar.add(menu);		
    return menuBar;
   }   
// Create Content Pane
 public Container createContentPane() {
        // Each call builds a new opaque BorderLayout panel and replaces the output and scrollPane
        // fields with new instances.
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(true);
        output = new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane = new JScrollPane(output);
        contentPane.add(scrollPane,BorderLayout.CENTER);
        return contentPane;
    }
// Respond to menu events
 public void actionPerformed(ActionEvent e) 
 { JMenuItem source = (JMenuItem)(e.getSource());
   // A local par of 25 slots hides the field of the same name, so checks here never see build-time
   // values; index 20 carries the clicked label along with the context and the program code.
   String[] par={"","","","","","","","","","","","","","","","","","","","","","","","",""}; 
   par[20]=source.getText();
   // A local wparm hides the field: indexes 0 to 6 get the context, 7 the program code and 8 an
   // extra text, and then the whole array goes to the program's main.
   String[] wparm={"","","","","","","","","","","","","","","","",""}; 
   // The context comes from GlavniMenu's static fields on every click, so a change made there, for
   // example after an operator switch, reaches the next launch without rebuilding the menus; which
   // items are visible was still decided with the constructor's args.
   w_poduzece = GlavniMenu.w_poduzece;
   w_nivo     = GlavniMenu.w_nivo; 
   w_skladiste= GlavniMenu.w_skladiste;
   w_trgovina = GlavniMenu.w_trgovina;
   w_godina   = GlavniMenu.w_godina;   
   w_status   = GlavniMenu.w_status;
   w_operater = GlavniMenu.w_operater;   
   par[0]=w_poduzece;
   par[1]=w_nivo;     
   par[2]=w_skladiste;
   par[3]=w_trgovina;   
   par[4]=w_godina;
   par[5]=w_status;
   wparm[0]=w_poduzece;
   wparm[1]=w_nivo;       
   wparm[2]=w_skladiste;
   wparm[3]=w_trgovina;   
   wparm[4]=w_godina;
   wparm[5]=w_status;
   wparm[6]=w_operater;        
   // A new instance on every click replaces the field, so Perform_PromjenaOp afterwards uses this
   // one.
   aprg=new Autorizacija();
   if(source.getText()=="Izlaz") 
	     { this.parent.zatvaraj();// izlaz
           }                    
    // Each block below has the same shape: an exact text match, the code written into par[6], an
    // Autorizacija(par) check, then wparm[7] set to the code, wparm[8] set to one space, and a
    // direct call of that program's main. Exceptions are printed and the menu stays usable; a
    // refusal shows Greska. The ifs are not chained with else, so every comparison runs on each
    // click, but the labels differ, so at most one block fires.
    if(source.getText().compareTo(Fun.Convert("Kontni plan saldakonti")) == 0 )  
      { par[6] ="Sk02p01";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sk02p01";
                  wparm[8] =" ";
                    Sk02p01.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }           
   if(source.getText().compareTo(Fun.Convert("Simboli")) == 0 )  
      { par[6] ="Sk03p01";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sk03p01";
                  wparm[8] =" ";
                    Sk03p01.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }            
  if(source.getText().compareTo(Fun.Convert("Indikatori")) == 0 ) 
      { par[6] ="Sk03p02";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sk03p02";
                  wparm[8] =" ";
                    Sk03p02.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       } 
   if(source.getText().compareTo(Fun.Convert("Podaci za automatiku SK-SD za OJ")) == 0 ) 
      { par[6] ="Li01p05";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Li01p05";
                  wparm[8] =" ";
                    Li01p05.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }        
  // The trailing space matches the label built for this item; without it compareTo would not
  // return 0 and nothing would start.
  if(source.getText().compareTo(Fun.Convert("Indikatori knji\u017eenja VP/URA u SK ")) == 0 ) 
      { par[6] ="Sk03p03";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sk03p03";
                  wparm[8] =" ";
                    Sk03p03.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                     
	  // temeljnica....
  if(source.getText().compareTo(Fun.Convert("Unos temeljnice - SD")) == 0 ) 
      { par[6] ="Sd05p01";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd05p01";
                  wparm[8] =" ";
                    Sd05p01.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }    
     // The five blocks from here on serve the Automatski prenosi submenu; each code equals the one
     // checked when that item was built.
     if(source.getText().compareTo(Fun.Convert("Fleksibilan prihvat zadu`enja")) == 0 ) 
      { par[6] ="Sd10p01";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd10p01";
                  wparm[8] =" ";
                    Sd10p01.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }  
     if(source.getText().compareTo(Fun.Convert("Fleksibilan prihvat zadu\u017eenja po broju Uf-e")) == 0 ) 
      { par[6] ="Sd10p03";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd10p03";
                  wparm[8] =" ";
                    Sd10p03.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                     
     if(source.getText().compareTo(Fun.Convert("Fleksibilan prihvat uplata")) == 0 ) 
      { par[6] ="Sd10p02";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd10p02";
                  wparm[8] =" ";
                    Sd10p02.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }     
     if(source.getText().compareTo(Fun.Convert("Prijenos zadu`enja - SD")) == 0 ) 
      { par[6] ="Sd09p02";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd09p02";
                  wparm[8] =" ";
                    Sd09p02.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }   
     if(source.getText().compareTo(Fun.Convert("Prijenos uplata - SD")) == 0 ) 
      { par[6] ="Sd09p01";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd09p01";
                  wparm[8] =" ";
                    Sd09p01.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                 
     // The three blocks from here serve the Dnevnik knji`enja submenu and follow the common shape
     // unchanged.
     if(source.getText().compareTo(Fun.Convert("Dnevnik knji`enja - SD")) == 0 ) 
      { par[6] ="Sd06p12";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p12";
                  wparm[8] =" ";
                    Sd06p12.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }           
     if(source.getText().compareTo(Fun.Convert("Temeljnice iz dnevnika - SD")) == 0 ) 
      { par[6] ="Sd06p03";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p03";
                  wparm[8] =" ";
                    Sd06p03.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                
     if(source.getText().compareTo(Fun.Convert("Temeljnice po danima - SD")) == 0 ) 
      { par[6] ="Sd06p11";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p11";
                  wparm[8] =" ";
                    Sd06p11.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }       
     if(source.getText().compareTo(Fun.Convert("Promet po danima - SD")) == 0 ) 
      { par[6] ="Sd06p04";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p04";
                  wparm[8] =" ";
                    Sd06p04.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       } 
     if(source.getText().compareTo(Fun.Convert("Lista prelaznih konta - SD")) == 0 ) 
      { par[6] ="Sd06p14";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p14";
                  wparm[8] =" ";
                    Sd06p14.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }           
     if(source.getText().compareTo(Fun.Convert("Vra\u0107anje temeljnice")) == 0 ) 
      { par[6] ="Sd06p15";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p15";
                  wparm[8] =" ";
                    Sd06p15.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                 
     // Compared against the raw label, matching the item that was built without Fun.Convert.
     if(source.getText().compareTo("Preknji\u017eenje") == 0 ) 
      { par[6] ="Sd06p18";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p18";
                  wparm[8] =" ";
                    Sd06p18.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                 
     // The only block that starts a program under a different name: authorization uses
     // Sd05p01_101, Mp19p01.main gets that code in wparm[7] and descriptive text in wparm[8]
     // instead of a space, and a refusal goes to Fun.Greska(f1) rather than the local dialog.
     if(source.getText().compareTo(Fun.Convert("Konfiguracija ispisa temeljnice")) == 0 ) 
	  { par[6]="Sd05p01_101"; 
            if (aprg.Autorizacija(par))  
             { try {         
                     wparm[7] ="Sd05p01_101";
                     wparm[8] ="unosa temeljnice";
                    Mp19p01.main(wparm);
                   }
              catch (Exception ep)
              { ep.printStackTrace(); }  
	        }
             else Fun.Greska(f1);         
	 }       
  // otvorene stavke.........      
     if(source.getText().compareTo(Fun.Convert("Zatvaranje stavaka - SD")) == 0 ) 
      { par[6] ="Sd05p03";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd05p03";
                  wparm[8] =" ";
                    Sd05p03.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }        
     // Blocks from here to the Liste section serve the Otvorene stavke menu, including the four
     // items of its Listanje IOS-a submenu.
     if(source.getText().compareTo(Fun.Convert("Listanje otvorenih stavaka - SD")) == 0 ) 
      { par[6] ="Sd06p01";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p01";
                  wparm[8] =" ";
                    Sd06p01.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                       
     if(source.getText().compareTo(Fun.Convert("Ispravak teksta za IOS-e - SD")) == 0 ) 
      { par[6] ="Sk05p04";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p07";
                  wparm[8] =" ";
                    Sk05p04.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                        
     if(source.getText().compareTo(Fun.Convert("Listanje IOS-a - SD")) == 0 ) 
      { par[6] ="Sd06p07";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p07";
                  wparm[8] =" ";
                    Sd06p07.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }         
     if(source.getText().compareTo(Fun.Convert("Listanje IOS-a - II")) == 0 ) 
      { par[6] ="Sd06p16";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p16";
                  wparm[8] =" ";
                    Sd06p16.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }           
     if(source.getText().compareTo(Fun.Convert("Listanje IOS-a - III")) == 0 ) 
      { par[6] ="Sd06p21";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p21";
                  wparm[8] =" ";
                    Sd06p21.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }           
     if(source.getText().compareTo(Fun.Convert("Popis obaveza potra`ivanja - SD")) == 0 ) 
      { par[6] ="Sd06p05";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p05";
                  wparm[8] =" ";
                    Sd06p05.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }         
     if(source.getText().compareTo(Fun.Convert("Otvaranje stavaka po vezi - SD")) == 0 ) 
      { par[6] ="Sd05p06";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd05p06";
                  wparm[8] =" ";
                    Sd05p06.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }
     if(source.getText().compareTo(Fun.Convert("Otvaranje stavaka po partneru - SD")) == 0 ) 
      { par[6] ="Sd05p08";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd05p08";
                  wparm[8] =" ";
                    Sd05p08.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }
  // liste.......   
     if(source.getText().compareTo(Fun.Convert("Konto kartice - SD")) == 0 ) 
      { par[6] ="Sd06p02";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p02";
                  wparm[8] =" ";
                    Sd06p02.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       } 
     if(source.getText().compareTo(Fun.Convert("Spisak prometa poslovnih partnera - SD")) == 0 ) 
      { par[6] ="Sd06p13";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p13";
                  wparm[8] =" ";
                    Sd06p13.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }   
     if(source.getText().compareTo(Fun.Convert("Rekapitulacija potra\u017eivanja od dobavlja\u010da")) == 0 ) 
      { par[6] ="Sd06p20";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p20";
                  wparm[8] =" ";
                    Sd06p20.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       } 
     if(source.getText().compareTo(Fun.Convert("Broja\u010d stavaka")) == 0 ) 
      { par[6] ="Sd06p19";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p19";
                  wparm[8] =" ";
                    Sd06p19.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                                 
   //  ispravci
     if(source.getText().compareTo(Fun.Convert("Ispravak veze, datuma DVO-a")) == 0 ) 
      { par[6] ="Sd05p05";    
        // Ispravci blocks: the codes Sd05p05 and Sd06p17 are the same ones checked when these
        // items were built.
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd05p05";
                  wparm[8] =" ";
                    Sd05p05.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       } 
     if(source.getText().compareTo(Fun.Convert("Ispravak datuma knji\u017eenja")) == 0 ) 
      { par[6] ="Sd06p17";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd06p17";
                  wparm[8] =" ";
                    Sd06p17.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       } 	 
    // Presifriranje partnera.....    
	
     if(source.getText().compareTo(Fun.Convert("Presifriranje partnera")) == 0 ) 
      { par[6] ="Sd12p01";    
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd12p01";
                  wparm[8] =" ";
                    Sd12p01.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       } 	 
  // obrade.......   
     if(source.getText().compareTo(Fun.Convert("Prenos po~etnog stanja SD")) == 0 ) 
      { par[6] ="Sd11p01";    
        // The last comparison runs on every click, matched or not; the method then returns without
        // any result for the caller.
        if (aprg.Autorizacija(par)) 
         {  try {         
                  wparm[7] ="Sd11p01";
                  wparm[8] =" ";
                    Sd11p01.main(wparm);
                 }
         catch (Exception ep)
         { ep.printStackTrace(); }  
          }  
          else { Greska(); }   
       }                              
    } //end of actionPerformed
// promjena operatera       
 public boolean Perform_PromjenaOp() 
 {   par[6] ="PromjenaOp";
		 // Uses the field par, so the check carries the construction-time context in slots 0 to 5
		 // and leaves par[6] set to PromjenaOp afterwards; aprg must already exist, which
		 // createMenuBar provides.
		 if (aprg.Autorizacija(par)) 
         {  try {
	            // The parent is hidden before PromjenaOp.main and shown again here only when that
	            // call throws; on a normal return this method leaves it hidden.
	            parent.setVisible(false);
	            PromjenaOp.main(parent);	
                }
		 catch (Exception ep)
         { ep.printStackTrace(); 
	         parent.setVisible(true);
           }    
	  }       
	  else { Greska(); } 
 // Returns true in every case, whether the change was allowed, refused or failed with an
 // exception.
 return true;
 }   
// Respond to check box events
 public void itemStateChanged(ItemEvent e) 
    {
        
    }
  /**
   * Returns the class name after the last dot, for example "hr.obradex.test.Sd_menu" gives
   * "Sd_menu"; a name with no dot gives -1 plus one, so the whole name.
   */
  protected String getClassName(Object o) {
        // For an inner class the $ part stays, so Sd_menu$1 gives "Sd_menu$1"; for a String array,
        // getName gives "[Ljava.lang.String;" and the result is "String;".
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }
   /**
    * Shows a modal warning that the operator is not authorized and returns only after its button
    * is pressed; every refusal in this class comes here except the one for the print-configuration
    * entry.
    */
   private void Greska() 
   { final JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",
    JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
           // Applies only to dialogs created after this call, so it has to come before the JDialog
           // below is constructed.
           JDialog.setDefaultLookAndFeelDecorated(true);
           // The relative path is resolved against the process working directory; a missing file
           // leaves the pane with no visible icon.
           optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
           // Modal and owned by this frame, so the menu window takes no input while the dialog
           // shows.
           final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
    	   // Pressing the button sets the option pane's value property, and this listener then
    	   // hides the dialog, which ends the blocking setVisible call. The visibility and source
    	   // checks ignore changes made before the dialog shows or coming from other components.
    	   optionPane.addPropertyChangeListener( new PropertyChangeListener() 
    	    {  public void propertyChange(PropertyChangeEvent e)  {
                String prop = e.getPropertyName();
                if (dialog.isVisible() 
                 && (e.getSource() == optionPane) && "value".equals(prop))
                { dialog.setVisible(false);
                }
           } });
              dialog.setContentPane(optionPane);
              // The title-bar close button does nothing, so the option button is the only way out
              // and the value change always happens.
              dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
              dialog.pack();
              dialog.setLocationRelativeTo(f1);
              // Blocks until the listener hides the dialog; the dialog is only hidden, not
              // disposed.
              dialog.setVisible(true);
   } // end of Greska
   
  /**
   * Not a JVM entry point, since its signature differs from main(String[]); callers pass the
   * seven-element context, the parent menu and the program list, and the frame is shown right
   * after construction.
   */
  public static void main(String[] args, GlavniMenu prnt, Vector p_programi) 
   {      
    Sd_menu frame = new Sd_menu(args,prnt,p_programi);
    frame.setVisible(true);
   }
}
