/*
 * Builds a Swing main window whose menu bar offers bookkeeping entry, reports, equipment
 * processing and goods, receipt and invoice programs, showing only the entries the current
 * operator may run, and starts the chosen program by calling its static main. The constructor
 * copies seven session values from its arguments into fields, reads directory and database
 * settings from IniXml.opcije, then builds the menu bar and the content pane. While the menu is
 * built, par carries the session values and, in par[6], each item's program code, which
 * aprg.K_Autorizacija checks against v_programi before the item is added. On a click,
 * actionPerformed refreshes the session values from GlavniMenu's static fields and matches the
 * item's text. It then repeats the permission check for that code with Autorizacija.Autorizacija
 * and on success passes wparm to the program's main, while a refusal goes to Fun.Greska with this
 * frame.
 */
package hr.obradex.test;

import hr.obradex.fd.fd01p01.Fd03p01_1;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp04p01.Mp04p01;
import hr.obradex.mpvp.mp06p01.Mp06p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp41p01f.Mp41p01f;
import hr.obradex.ok.ok01p01.Ok01p01;
import hr.obradex.ok.ok02p01.Ok02p01;
import hr.obradex.ok.ok03p01.Ok03p01_1;
import hr.obradex.ok.ok03p01.Ok03p02_1;
import hr.obradex.ok.ok03p01.Ok03p03_1;
import hr.obradex.ok.ok03p01.Ok03p04_1;
import hr.obradex.ok.ok03p01.Ok03p05_1;
import hr.obradex.ok.ok03p01.Ok03p06_1;
import hr.obradex.ok.ok03p01.Ok03p07_1;
import hr.obradex.ok.ok03p01.Ok03p08_1;
import hr.obradex.ok.ok03p01.Ok03p09_1;
import hr.obradex.ok.ok03p01.Ok03p10_1;
import hr.obradex.ok.ok03p01.Ok03p11_1;
import hr.obradex.ok.ok03p01.Ok03p12_1;
import hr.obradex.ok.ok03p01.Ok03p13_1;
import hr.obradex.ok.ok04p01.Ok04p01;
import hr.obradex.ok.ok05p01.Ok05p03;
import hr.obradex.ok.ok06p01.Ok06p01_2;
import hr.obradex.ok.ok10p01.Ok10p01;
import hr.obradex.ok.ok20p01.Ok20p01;
import hr.obradex.ok.ok21p01.Ok21p01;
import hr.obradex.ok.ok22p01.Ok22p01;
import hr.obradex.ok.ok23p01.Ok23p01;
import hr.obradex.ok.ok24p01.Ok24p01;
import hr.obradex.ok.ok25p01.Ok25p01;
import hr.obradex.ok.ok25p02.Ok25p02_1;
import hr.obradex.ok.ok25p03.Ok25p03;
import hr.obradex.ok.ok25p03.Ok25p03_10;
import hr.obradex.ok.ok25p04.Ok25p04;
import hr.obradex.ok.ok26p01.Ok26p01;
import hr.obradex.ok.ok26p02.Ok26p02;
import hr.obradex.ok.ok26p03.Ok26p03;
import hr.obradex.ok.ok26p04.Ok26p04;
import hr.obradex.ok.ok26p05.Ok26p05;
import hr.obradex.ok.ok26p06.Ok26p06;
import hr.obradex.ok.ok30p01.Ok30p01;
import hr.obradex.ok.ok30p02.Ok30p02;
import hr.obradex.ok.ok30p03.Ok30p03;
import hr.obradex.ok.ok90p01.Ok90p01;
import hr.obradex.ok.ok90p01.Ok90p02;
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
import java.sql.Connection;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Registers itself as the ActionListener of every menu item it creates, so one actionPerformed
 * dispatches all clicks by comparing item text; the ItemListener side has an empty handler.
 */
public class Ok_menu extends MyJFrame implements ActionListener, ItemListener {
    public String w_prghelp="Menu";
    /**
     * Session values: company, level, warehouse, shop, year, status and operator. They come from
     * args[0] to args[6] in the constructor and again in createMenuBar, and are re-read from
     * GlavniMenu in actionPerformed; the "0" and empty defaults last only until the constructor
     * runs.
     */
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina= "0";
    public String w_godina="0";
    public String w_status="0";
    public String w_operater="";
    /**
     * Settings filled from IniXml.opcije in the constructor, each one falling back to "N/A" when
     * the option is not found.
     */
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String logopath="";    
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
/**
 * Closed by the window-closing handler; if it is still null when the window closes, close throws a
 * NullPointerException that the empty catch there swallows.
 */
public Connection con;
public int wbrojac=0;
protected JLabel poruka;
/**
 * Reference to this frame, passed to Fun.Greska whenever a permission check in actionPerformed or
 * Perform_PromjenaOp fails.
 */
Ok_menu f1;
/**
 * The launching GlavniMenu; Perform_PromjenaOp hides it and may show it again, and actionPerformed
 * can call its zatvaraj.
 */
GlavniMenu parent;

/**
 * Thirteen-slot permission request used while building the menu. Slots 0 to 5 hold the session
 * values, and slot 6 is overwritten with each item's program code just before its check;
 * Perform_PromjenaOp reuses this same array.
 */
public String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
public Autorizacija aprg;
/**
 * Seventeen-slot argument array filled from args[0] to args[6] in createMenuBar; actionPerformed
 * builds its own local array of the same size and passes that one instead.
 */
public String[] wparm={"", "", "", "", "", "", "", "", "", "", "", "", "", "","","","",};
/**
 * Program list handed to aprg.K_Autorizacija for every menu item; the constructor sets it before
 * createMenuBar runs.
 */
public Vector v_programi=null;
/**
 * Seventeen slots, filled by the constructor at indices 0 to 6 and 10; slots 7 to 9 and 11 to 16
 * keep their empty strings.
 */
public String[] aut = {"", "", "", "", "", "", "", "", "", "", "", "", "", "","","","",};


    //Ovo je za debug output
    JTextArea output;
    /**
     * Wraps the read-only output area; both are created in createContentPane.
     */
    JScrollPane scrollPane;
    String newline = "\n";

    /**
     * Needs args with at least seven elements, read by index 0 to 6 here and again in
     * createMenuBar, or an ArrayIndexOutOfBoundsException stops construction before any window is
     * shown.
     */
    public Ok_menu(String args[],GlavniMenu prnt,Vector p_programi) {
        super.setTitle("Acme Business Solutions");
        setSize(800, 600);
        // Kept so anonymous code and handlers can refer to this frame as f1.
        f1=this;
        parent=prnt;
        
	 	 	w_poduzece= args[0];
		 	w_nivo=args[1];
		 	w_skladiste=args[2];
			w_trgovina=args[3];
	 	 	w_godina=args[4];
	 	 	w_status=args[5];
	 	 	w_operater=args[6];
            
	 	 	// A failure to load the settings is only printed; the lookups below still run against
	 	 	// IniXml.opcije as it stands.
	 	 	try{IniXml.IniXml();
	 	 	}catch(Exception ep){ep.printStackTrace();}
              // The second argument, "N/A", is the value kept when an option is missing, so a
              // missing logoFileOk_menu option gives a logo path of "N/A".
              helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
              databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
              pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
              acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
	 	 	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 	 	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	 	 	dbUser = IniXml.opcije.get("dbUser", "N/A");
	 	 	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
            logopath=IniXml.opcije.get("logoFileOk_menu", "N/A");
            
 		// In Swing this flag applies to JFrames created after the call, so it affects program
 		// windows opened later rather than this frame, which already exists.
 		JFrame.setDefaultLookAndFeelDecorated(true);
                 // Declared final so the anonymous panel below can read it inside paintComponent.
                 final ImageIcon logo =new ImageIcon(logopath);
                 JPanel panel = new JPanel() {
         @Override
         public void paintComponent(Graphics g)
         {
             // Draws the logo at the fixed point x 300, y 400, filling its transparent pixels with
             // the same cream colour as the content pane. The panel is made non-opaque before
             // super.paintComponent so the superclass does not fill its background over the logo
             // just drawn.
             g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234),null);
             setOpaque(false);
             super.paintComponent(g);
         }};
         // Swing runs the window listeners before this close operation, so the connection close
         // below is attempted before the JVM exits.
         setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
         addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e)
         { 	System.out.println("Ok_menu windowClosing");
		// Any failure while closing is ignored, so the exit still proceeds.
		try{con.close();
            }catch(Exception e1){
            };
         }
        });

			// aut holds the session values in slots 0 to 5, the fixed text "Zadnji_racun" in slot
			// 6 and the operator in slot 10.
			aut[0]=w_poduzece;
			aut[1]=w_nivo;
			aut[2]=w_skladiste;
			aut[3]=w_trgovina;
			aut[4]=w_godina;
			aut[5]=w_status;
			aut[6]="Zadnji_racun";

			aut[10]=w_operater;
		// Must be assigned before createMenuBar, because every permission check there passes
		// v_programi.
		v_programi=p_programi;
        // createMenuBar assigns the seven session fields from args again, fills par and wparm, and
        // then builds each menu.
        setJMenuBar(createMenuBar(args));
        // Replaces the frame's content pane with a BorderLayout panel that holds the scroll pane
        // in its centre.
        setContentPane(createContentPane());
         // Added without a constraint, the logo panel goes to BorderLayout.CENTER and takes over
         // that slot from the scroll pane in the layout.
         getContentPane().add(panel);
       // Same colour the logo painter uses for its background, so the non-opaque logo panel blends
       // with the pane behind it.
       getContentPane().setBackground(new Color(255, 255, 234));
        Fun.center(this);
        
    }

    /**
     * Each item is created and given this frame as its listener, then par[6] is set to its program
     * code and aprg.K_Autorizacija(par, v_programi) decides whether it is added; a rejected item
     * is simply dropped. A menu reaches the bar only when it ends up with at least one component.
     * Items that share a code appear or vanish together. For example, "Konfiguracija unosa
     * temeljnice", "Promet po kontima i kolonama" and both input-configuration items all check
     * Mp19p01, so they all follow that one permission.
     */
    public JMenuBar createMenuBar(String args[]) {
        w_poduzece= args[0];
	 	w_nivo=args[1];
	 	w_skladiste=args[2];
		w_trgovina=args[3];
	 	w_godina=args[4];
	 	w_status=args[5];
	 	w_operater=args[6];
        // Only slots 0 to 5 go into par; the operator from args[6] is copied into wparm alone.
        par[0]=args[0];			
		par[1]=args[1];
		par[2]=args[2];
        par[3]=args[3];
		par[4]=args[4];
		par[5]=args[5];
	
		wparm[0]=args[0];
		wparm[1]=args[1];
		wparm[2]=args[2];
		wparm[3]=args[3];
		wparm[4]=args[4];
		wparm[5]=args[5];
		wparm[6]=args[6];
		// One Autorizacija instance serves every check below. par[6] is the only slot that changes
		// between calls, so each item's code must be written before its own check.
		aprg= new Autorizacija();
	
        JMenuItem menuItem;
        JMenuBar menuBar;
        JMenu menu,submenu;

        //Create the menu bar.
        menuBar = new JMenuBar();
        //Build the first menu.
        menu = new JMenu("Matični");
	 	menu.setMnemonic('M');
        menu.getAccessibleContext().setAccessibleDescription(
                "Matični podaci");
        //a group of JMenuItems
 		menuItem = new JMenuItem("Knjigovodstvene isprave");
 		menuItem.addActionListener(this);
 		par[6]="Ok01p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
 		menuItem = new JMenuItem("Prihodi i rashodi");
 		menuItem.addActionListener(this);
 		par[6]="Ok02p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
 		menuItem = new JMenuItem("Knjiga radnji");
 		menuItem.addActionListener(this);
 		par[6]="Ok06p01_2";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
 		menuItem = new JMenuItem("Kreiranje početnog stanja");
 		menuItem.addActionListener(this);
 		par[6]="Ok90p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
 		menuItem = new JMenuItem("Otvaranje novog obrtnika - po predlošku");
 		menuItem.addActionListener(this);
 		par[6]="Ok90p02";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
 		// An operator allowed none of these five programs gets no "Matični" menu at all rather
 		// than an empty one.
 		if (menu.getMenuComponentCount()>0) menuBar.add(menu);
        
//******** Dnevni unos temeljnica  *************
       menu = new JMenu("Dnevni unos");
	 	menu.setMnemonic(KeyEvent.VK_B);
       menu.getAccessibleContext().setAccessibleDescription(
                "Temljnice  ...");

        // The handler matches this item by comparing against Fun.Convert of the same literal, so
        // the label here and the comparison there must keep using the same conversion.
        menuItem = new JMenuItem(Fun.Convert("Temeljnice"));
        menuItem.addActionListener(this);
        par[6]="Ok10p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Knjiženje temeljnica");
 		menuItem.addActionListener(this);
 		par[6]="Ok04p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Prihvat i knjiženje podataka iz knjge UR-a i IR-a");
 		menuItem.addActionListener(this);
 		par[6]="Ok05p03";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija unosa temeljnice");
 		menuItem.addActionListener(this);
 		par[6]="Mp19p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

             
        if (menu.getMenuComponentCount()>0) menuBar.add(menu);

        //Build the reports menu.
        menu = new JMenu("Izvještaji");
	 	menu.setMnemonic('L');
        menu.getAccessibleContext().setAccessibleDescription(
                "Izvještaji...");

        menuItem = new JMenuItem(Fun.Convert("Knjiga prometa"));
        menuItem.addActionListener(this);
        par[6]="Ok03p04_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Knjiga prometa KPU");
        menuItem.addActionListener(this);
        par[6]="Ok03p05_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Knjiga prometa KP");
        menuItem.addActionListener(this);
        par[6]="Ok03p02_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Knjiga prihoda i rashoda");
        menuItem.addActionListener(this);
        par[6]="Ok03p03_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Knjiga nabave, stanja i utr....");
        menuItem.addActionListener(this);
        par[6]="Ok03p06_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija prihoda i rashoda");
        menuItem.addActionListener(this);
        par[6]="Ok03p07_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Spisak prometa po kontima");
        menuItem.addActionListener(this);
        par[6]="Ok03p08_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Konto kartice");
        menuItem.addActionListener(this);
        par[6]="Ok03p12_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

        menuItem = new JMenuItem("Promet po kontima i kolonama");
        menuItem.addActionListener(this);
        par[6]="Mp19p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

        menuItem = new JMenuItem("Listanje obračuna poreza");
        menuItem.addActionListener(this);
        par[6]="Ok03p13_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

        menuItem = new JMenuItem("Kartice utroška materijala");
        menuItem.addActionListener(this);
        par[6]="Ok03p09_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija po artiklima");
        menuItem.addActionListener(this);
        par[6]="Ok03p10_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Rekapitulacija po robnim grupama");
        menuItem.addActionListener(this);
        par[6]="Ok03p11_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Virmani");
        menuItem.addActionListener(this);
        par[6]="xxxx";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Uplatnice");
        menuItem.addActionListener(this);
        par[6]="xxxx";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Knjiga primitaka i izdatatka");
        menuItem.addActionListener(this);
        par[6]="Ok03p01_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Listanje svih kartica materijala");
        menuItem.addActionListener(this);
        par[6]="xxxxx";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        
		if (menu.getMenuComponentCount()>0) menuBar.add(menu);
		
        //Build the equipment menu.
        menu = new JMenu("Oprema");
	 	menu.setMnemonic('M');
        menu.getAccessibleContext().setAccessibleDescription(
                "Oprema...");

        menuItem = new JMenuItem(Fun.Convert("Unos opreme"));
        menuItem.addActionListener(this);
        par[6]="Ok26p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Revalorizacija"));
        menuItem.addActionListener(this);
        par[6]="Ok26p02";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

        menuItem = new JMenuItem("Obračun amortizacije");
        menuItem.addActionListener(this);
        par[6]="Ok26p03";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

        menuItem = new JMenuItem("Obračun zaštite kapitala");
        menuItem.addActionListener(this);
        par[6]="Ok26p04";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

        menuItem = new JMenuItem("Listanje obračuna zaštite kapitala");
        menuItem.addActionListener(this);
        par[6]="Ok26p05";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

        menuItem = new JMenuItem("Godišnja obrada");
        menuItem.addActionListener(this);
        par[6]="Ok26p06";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        
        if (menu.getMenuComponentCount()>0) menuBar.add(menu);

        //Build the input / output menu.
        menu = new JMenu("Ulaz / Izlaz");
	 	menu.setMnemonic('M');
        menu.getAccessibleContext().setAccessibleDescription(
                "Gastro...");

        menuItem = new JMenuItem(Fun.Convert("Artikli"));
        menuItem.addActionListener(this);
        par[6]="Ok23p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Vrste pića"));
        menuItem.addActionListener(this);
        par[6]="Ok21p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        
		// The submenu itself gets no listener; only its items, each gated like the others, respond
		// to clicks.
		submenu = new JMenu("Porezi");
        submenu.setMnemonic('S');
        menuItem = new JMenuItem("Grupe poreza");
        menuItem.addActionListener(this);
        par[6]="Ok22p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			submenu.add(menuItem);
        menuItem = new JMenuItem("Porezi");
        menuItem.addActionListener(this);
        par[6]="Mp04p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			submenu.add(menuItem);
        menuItem = new JMenuItem("Porezne stope");
        menuItem.addActionListener(this);
        par[6]="Mp06p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			submenu.add(menuItem);
 		// A non-empty submenu counts as one component of menu, so a menu that holds only this
 		// submenu still reaches the bar.
 		if (submenu.getMenuComponentCount()>0) menu.add(submenu);

        menuItem = new JMenuItem("Normativi");
        menuItem.addActionListener(this);
        par[6]="Ok24p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Prebacivanje cijena u MP"));
        menuItem.addActionListener(this);
        par[6]="Ok25p03_10";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
 		menuItem = new JMenuItem("Robne grupe");
        menuItem.addActionListener(this);
        par[6]="Ok20p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
		menuItem = new JMenuItem("Primka");
        menuItem.addActionListener(this);
        par[6]="Ok25p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
		menuItem = new JMenuItem("Prihodi");
        menuItem.addActionListener(this);
        par[6]="Ok30p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);

		submenu = new JMenu("Unos uplata");
        menuItem = new JMenuItem("Unos uplata za izdatke");
        menuItem.addActionListener(this);
        par[6]="Ok25p02_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			submenu.add(menuItem);
        menuItem = new JMenuItem("Unos uplata za primitke");
        menuItem.addActionListener(this);
        par[6]="Ok30p02";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			submenu.add(menuItem);
        menuItem = new JMenuItem("Unos uplata za primitke - GASTRO");
        menuItem.addActionListener(this);
        par[6]="Ok30p03";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			submenu.add(menuItem);
 		// Added only when at least one of the three payment-entry codes, Ok25p02_1, Ok30p02 or
 		// Ok30p03, passed its check.
 		if (submenu.getMenuComponentCount()>0) menu.add(submenu);
				
        menuItem = new JMenuItem(Fun.Convert("Račun"));
        menuItem.addActionListener(this);
        par[6]="Ok25p03";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
        menuItem = new JMenuItem("Račun FISKALNI");
        menuItem.addActionListener(this);
        par[6]="Mp41p01f";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
 				
        menuItem = new JMenuItem(Fun.Convert("Predračun / Izdatnica"));
        menuItem.addActionListener(this);
        par[6]="Ok25p04";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
     		
		// Both items here check Mp19p01, so an operator allowed that code sees both.
		// actionPerformed tells them apart only by label and by the target code it places in
		// wparm[7].
		submenu = new JMenu("Konfiguracija unosa");
        menuItem = new JMenuItem("Konfiguracija unosa primke OK");
        menuItem.addActionListener(this);
        par[6]="Mp19p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			submenu.add(menuItem);
        menuItem = new JMenuItem("Konfiguracija unosa računa OK");
        menuItem.addActionListener(this);
        par[6]="Mp19p01";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			submenu.add(menuItem);

 		if (submenu.getMenuComponentCount()>0) menu.add(submenu);
				
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija primki"));
        menuItem.addActionListener(this);
        par[6]="Fd03p01_1";
 		if (aprg.K_Autorizacija(par,v_programi)) 
 			menu.add(menuItem);
          
 
 		if (menu.getMenuComponentCount()>0) menuBar.add(menu);

        return menuBar;
    }

    /**
     * Builds a BorderLayout panel whose centre is a scroll pane over a five-row, thirty-column
     * text area that users cannot edit; the output field keeps a reference to the area.
     */
    public Container createContentPane() {
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(true);
        output = new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane = new JScrollPane(output);

        contentPane.add(scrollPane, BorderLayout.CENTER);
        return contentPane;
    }

  /**
   * The local par (25 slots) and wparm (17 slots) shadow the fields, so each click starts from
   * fresh arrays and nothing set during menu building is passed on; par[20] records the clicked
   * label. Every branch below is a separate if without else. Each branch that matches runs its
   * check and launch in turn on the Swing event thread, so this window handles no other events
   * until the called main returns.
   */
  public void actionPerformed(ActionEvent e) {
    JMenuItem source = (JMenuItem) (e.getSource());
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", ""};

 		par[20]=source.getText(); // *** ovdije stavi naziv programa
//argumenti programa
        String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		// Session values are read from GlavniMenu's static fields at click time, so values changed
		// there after this menu was built are the ones passed on.
		w_poduzece= GlavniMenu.w_poduzece;
		w_nivo=GlavniMenu.w_nivo;
		w_skladiste=GlavniMenu.w_skladiste;
		w_trgovina=GlavniMenu.w_trgovina;
		w_godina=GlavniMenu.w_godina;
		w_status=GlavniMenu.w_status;
		w_operater=GlavniMenu.w_operater;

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
			aprg= new Autorizacija();

    
    if (source.getText()=="Izlaz") parent.zatvaraj();
    	

    // Each branch follows one pattern. It writes the program's code into par[6], asks the static
    // Autorizacija.Autorizacija(par), which takes no program list unlike the menu-building check,
    // and on approval calls that program's main with wparm. An exception from main is printed and
    // the menu keeps running, while a refusal calls Fun.Greska(f1).
    if (source.getText()=="Porezi") {
		par[6]="Mp04p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Mp04p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Porezne stope") {
		par[6]="Mp06p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Mp06p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Grupe poreza") {
		par[6]="Ok22p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok22p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Knjigovodstvene isprave") {
		par[6]="Ok01p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok01p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Prihodi i rashodi") {
		par[6]="Ok02p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok02p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Knjiga radnji") {
		par[6]="Ok06p01_2";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok06p01_2.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Kreiranje početnog stanja") {
		par[6]="Ok90p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok90p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }

    if (source.getText()=="Otvaranje novog obrtnika - po predlošku") {
		par[6]="Ok90p02";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok90p02.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Knjiga prometa") {
		par[6]="Ok03p04_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p04_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Knjiga prometa KPU") {
		par[6]="Ok03p05_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p05_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Knjiga prometa KP") {
		par[6]="Ok03p02_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p02_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Knjiga prihoda i rashoda") {
		par[6]="Ok03p03_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p03_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Knjiga nabave, stanja i utr....") {
		par[6]="Ok03p06_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p06_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Rekapitulacija po robnim grupama") {
		par[6]="Ok03p11_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p11_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Rekapitulacija po artiklima") {
		par[6]="Ok03p10_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p10_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Knjiga primitaka i izdatatka") {
		par[6]="Ok03p01_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p01_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Konto kartice") {
		par[6]="Ok03p12_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok03p12_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Unos opreme") {
		par[6]="Ok26p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok26p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Revalorizacija") {
		par[6]="Ok26p02";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok26p02.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Obračun amortizacije") {
		par[6]="Ok26p03";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok26p03.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Obračun zaštite kapitala") {
		par[6]="Ok26p04";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok26p04.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Listanje obračuna zaštite kapitala") {
		par[6]="Ok26p05";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok26p05.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }
      	
    if (source.getText()=="Godišnja obrada") {
		par[6]="Ok26p06";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
    		     	Ok26p06.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
          }

    // From here on, most branches also set wparm[7] to the program's own code and wparm[8] to a
    // single space before calling main; the branches above leave both slots empty.
    if (source.getText().compareTo(Fun.Convert("Temeljnice")) == 0) {
		par[6]="Ok10p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
 			     	wparm[7]="Ok10p01";
 			     	wparm[8]=" ";
    		     	Ok10p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

      if (source.getText().compareTo(Fun.Convert("Prihvat i knjiženje podataka iz knjge UR-a i IR-a")) == 0) {
		par[6]="Ok05p03";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
 			     	wparm[7]="Ok05p03";
 			     	wparm[8]=" ";
    		     	Ok05p03.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
        

    if (source.getText().compareTo(Fun.Convert("Rekapitulacija prihoda i rashoda")) == 0) {
		par[6]="Ok03p07_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
 			     	wparm[7]="Ok03p07_1";
 			     	wparm[8]=" ";
    		     	Ok03p07_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
                

    if (source.getText().compareTo(Fun.Convert("Kartice utroška materijala")) == 0) {
		par[6]="Ok03p09_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
 			     	wparm[7]="Ok03p09_1";
 			     	wparm[8]=" ";
    		     	Ok03p09_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
                

    if (source.getText().compareTo(Fun.Convert("Listanje obračuna poreza")) == 0) {
		par[6]="Ok03p13_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
 			     	wparm[7]="Ok03p13_1";
 			     	wparm[8]=" ";
    		     	Ok03p13_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
                

      if (source.getText().compareTo(Fun.Convert("Spisak prometa po kontima")) == 0) {
		par[6]="Ok03p08_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
 			     	wparm[7]="Ok03p08_1";
 			     	wparm[8]=" ";
    		     	Ok03p08_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
        

    if (source.getText().compareTo(Fun.Convert("Knjiženje temeljnica")) == 0) {
		par[6]="Ok04p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
 			     	wparm[7]="Ok04p01";
 			     	wparm[8]=" ";
    		     	Ok04p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
        

    if (source.getText().compareTo(Fun.Convert("Normativi")) == 0) {
		par[6]="Ok24p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
 			     	wparm[7]="Ok24p01";
 			     	wparm[8]=" ";
    		     	Ok24p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

	// Permission is checked for the configuration program Mp19p01. wparm[7] names the program
	// whose input is being configured, here Ok25p01_1, and wparm[8] carries a caption text with a
	// trailing space.
	if (source.getText() == "Konfiguracija unosa primke OK") {
		par[6] = "Mp19p01";
		if (Autorizacija.Autorizacija(par)) {
			try {
				wparm[7] = "Ok25p01_1";
				wparm[8] = "unosa primke OK ";
				Mp19p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		} else {
			Fun.Greska(f1);
		}
	}
        
	// Same configuration program as above, aimed at Ok25p03, the code the "Račun" branch also
	// launches, with its own caption.
	if (source.getText() == "Konfiguracija unosa računa OK") {
		par[6] = "Mp19p01";
		if (Autorizacija.Autorizacija(par)) {
			try {
				wparm[7] = "Ok25p03";
				wparm[8] = "unosa računa OK ";
				Mp19p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		} else {
			Fun.Greska(f1);
		}
	}
        
	// Configures the input of Ok10p01, the program started by the "Temeljnice" branch.
	if (source.getText() == "Konfiguracija unosa temeljnice") {
		par[6] = "Mp19p01";
		if (Autorizacija.Autorizacija(par)) {
			try {
				wparm[7] = "Ok10p01";
				wparm[8] = "unosa temeljnice OK ";
				Mp19p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		} else {
			Fun.Greska(f1);
		}
	}
        
	if (source.getText().compareTo(Fun.Convert("Robne grupe")) == 0) {
		par[6]="Ok20p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok20p01";
	    		 	wparm[8]=" ";
    		     	Ok20p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

     if (source.getText().compareTo(Fun.Convert("Primka")) == 0) {
		par[6]="Ok25p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok25p01";
	    		 	wparm[8]=" ";
    		     	Ok25p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

     if (source.getText().compareTo(Fun.Convert("Prihodi")) == 0) {
		par[6]="Ok30p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok30p01";
	    		 	wparm[8]=" ";
    		     	Ok30p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

     if (source.getText().compareTo(Fun.Convert("Unos uplata za izdatke")) == 0) {
		par[6]="Ok25p02_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok25p02_1";
	    		 	wparm[8]=" ";
    		     	Ok25p02_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

     if (source.getText().compareTo(Fun.Convert("Unos uplata za primitke")) == 0) {
		par[6]="Ok30p02";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok30p02";
	    		 	wparm[8]=" ";
    		     	Ok30p02.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

     if (source.getText().compareTo(Fun.Convert("Unos uplata za primitke - GASTRO")) == 0) {
		par[6]="Ok30p03";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok30p03";
	    		 	wparm[8]=" ";
    		     	Ok30p03.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

     if (source.getText().compareTo(Fun.Convert("Račun")) == 0) {
		par[6]="Ok25p03";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok25p03";
	    		 	wparm[8]=" ";
    		     	Ok25p03.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

     // The debug message is written before the permission check, so it appears even when access is
     // refused; wparm[7] and wparm[8] stay empty for this program.
     if (source.getText()=="Račun FISKALNI") {
		par[6]="Mp41p01f";
                Fun.MyDebug("fiskalni račun ");
		if (Autorizacija.Autorizacija(par)) {
			try {
				Mp41p01f.main(wparm);
			}catch(Exception ep) {
				ep.printStackTrace();
			}
		}else
			Fun.Greska(f1);
       }
     
     if (source.getText().compareTo(Fun.Convert("Prebacivanje cijena u MP")) == 0) {
		par[6]="Ok25p03_10";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok25p03_10";
	    		 	wparm[8]=" ";
    		     	Ok25p03_10.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
     
     if (source.getText().compareTo(Fun.Convert("Predračun / Izdatnica")) == 0) {
		par[6]="Ok25p04";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok25p04";
	    		 	wparm[8]=" ";
    		     	Ok25p04.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
     
    if (source.getText().compareTo(Fun.Convert("Artikli")) == 0) {
		par[6]="Ok23p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok23p01";
	    		 	wparm[8]=" ";
    		     	Ok23p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

    if (source.getText().compareTo(Fun.Convert("Vrste pića")) == 0) {
		par[6]="Ok21p01";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Ok21p01";
	    		 	wparm[8]=" ";
    		     	Ok21p01.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }

    // Launches Fd03p01_1 from the hr.obradex.fd package under the code "Fd03p01_1", with the same
    // wparm layout as the local programs.
    if (source.getText().compareTo(Fun.Convert("Rekapitulacija primki")) == 0) {
		par[6]="Fd03p01_1";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
	    		 	wparm[7]="Fd03p01_1";
	    		 	wparm[8]=" ";
    		     	Fd03p01_1.main(wparm);
	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	 	}
		}else
			Fun.Greska(f1);
        }
    }
  /**
   * Uses the field par filled by createMenuBar, so slots 0 to 5 hold the session values as they
   * were at menu building and slot 6 becomes "PromjenaOp". The parent is hidden before
   * PromjenaOp.main runs and shown again only if that call throws; on a normal return it stays
   * hidden. The method returns true whether the check passes or fails or the call throws.
   */
  public boolean Perform_PromjenaOp() {
		par[6]="PromjenaOp";
		if (Autorizacija.Autorizacija(par)) {           
	 	 	try {
                	parent.setVisible(false);   
                   	PromjenaOp.main(parent);
  	 	}catch(Exception ep) {
	 		ep.printStackTrace();
	       	parent.setVisible(true);   
      	 	}
		}else
			Fun.Greska(f1);
  	    return true;
        }
    /**
     * Required by ItemListener; the body is empty, so item events reaching this frame have no
     * effect.
     */
    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Returns just the class name -- no package info.
     */
    protected String getClassName(Object o) {
        // For "hr.obradex.test.Ok_menu" the last dot is at index 15 and substring(16) gives
        // "Ok_menu". A class without a package has no dot, so lastIndexOf returns -1 and
        // substring(0) keeps the whole name. A nested class keeps its "Outer$Inner" form.
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }
    
 	/**
 	 * The extra parameters mean this is not a JVM entry point. Callers pass the session args, the
 	 * parent menu and the program list, and the frame is built and shown on the calling thread.
 	 */
 	public static void main(String s[],GlavniMenu prnt,Vector p_programi) {
         
      Ok_menu frame = new Ok_menu(s,prnt,p_programi);
        frame.setVisible(true);
    }
}
