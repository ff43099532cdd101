/*
 * Shows a Swing window whose menu bar lists only the programs the current operator may run, and
 * starts the chosen program by calling its static main with an array of session values. The
 * constructor reads seven session values from args and loads settings through IniXml. It then
 * builds the menu bar with createMenuBar and the content pane with createContentPane.
 * createMenuBar fills par and, for each item, puts a program code in par[6] and adds the item only
 * if Autorizacija.K_Autorizacija accepts par with v_programi; menus left empty are dropped. On a
 * click, actionPerformed matches the item's text, checks Autorizacija.Autorizacija again, and
 * either runs the program or shows the warning from Greska, so every label must be spelled the
 * same way in both methods.
 */
package hr.obradex.test;

import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.od.od17p01.Od17p01;
import hr.obradex.od.od17p01.Od17p02;
import hr.obradex.od.od17p01.Od17p03;
import hr.obradex.od.od17p01.Od17p04;
import hr.obradex.od.od17p01.Od17p05;
import hr.obradex.od.od17p01.Od17p21;
import hr.obradex.od.od50p01.Od50p01;
import hr.obradex.od.od50p01.Od50p02;
import hr.obradex.od.od50p01.Od50p03;
import hr.obradex.od.od50p01.Od50p04;
import hr.obradex.od.od50p01.Od50p05;
import hr.obradex.od.od50p01.Od50p06;
import hr.obradex.od.od50p01.Od50p07;
import hr.obradex.od.od50p01.Od50p08;
import hr.obradex.od.od50p01.Od50p09;
import hr.obradex.od.od50p01.Od50p10;
import hr.obradex.od.od50p01.Od50p11;
import hr.obradex.od.od50p01.Od50p12;
import hr.obradex.od.od50p01.Od50p13;
import hr.obradex.od.od50p01.Od50p14;
import hr.obradex.od.od50p01.Od50p15;
import hr.obradex.od.od50p01.Od50p16;
import hr.obradex.od.od50p01.Od50p17;
import hr.obradex.od.od50p01.Od50p18;
import hr.obradex.od.od50p01.Od50p19;
import hr.obradex.od.od50p01.Od50p20;
import hr.obradex.od.od50p01.Od50p22;
import hr.obradex.od.od50p01.Od50p23;
import hr.obradex.od.od50p01.Od50p24;
import hr.obradex.od.od50p01.Od50p25;
import hr.obradex.od.od50p01.Od50p26;
import hr.obradex.od.od50p01.Od50p27;
import hr.obradex.od.od50p01.Od50p28;
import hr.obradex.od.od50p01.Od50p29;
import hr.obradex.od.od50p01.Od50p30;
import hr.obradex.od.od50p01.Od50p31;
import hr.obradex.od.od50p01.Od50p32;
import hr.obradex.od.od50p01.Od50p33;
import hr.obradex.od.od50p01.Od50p35;
import hr.obradex.od.od51p01.Od51p01;
import hr.obradex.pn.pn03p01.Pn03p01;
import hr.obradex.pn.pn03p01.Pn03p02;
import hr.obradex.pn.pn10p01.Pn10p01;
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
 * Listens to its own menu items through ActionListener; the ItemListener side is satisfied by an
 * empty handler.
 */
public class Ka_menu extends MyJFrame implements ActionListener, ItemListener { 

    //*********************** inicializne vrijednosti *********************
 
    public String w_prghelp = "Menu";
    /**
     * Session values; "0" holds only until the constructor copies args[0] to args[5] into them.
     * actionPerformed overwrites them again from the static fields of GlavniMenu on every click.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    /**
     * Starts empty rather than "0" and is filled from args[6].
     */
    public String w_operater = "";  
	
    /**
     * These settings are filled in the constructor from IniXml.opcije. Any key that is absent
     * there leaves the text "N/A" in the field.
     */
    public String  helpDirectory = "";
    public String  databaseDirectory ="";  
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    /**
     * Read from the "logoFileKa_menu" option and used to load the image painted on the background
     * panel.
     */
    public String logopath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Closed by the window listener, which ignores any exception, and passed to Fun.GetChk when
     * the menu bar is built.
     */
    public Connection con;
    public int wbrojac = 0;
    
    protected JLabel poruka;
    
    /**
     * Same object as this; it owns and positions the warning dialog built in Greska.
     */
    Ka_menu f1;
    /**
     * Receives the "Izlaz" action and is hidden and shown around the operator change in
     * Perform_PromjenaOp.
     */
    GlavniMenu parent;  
     
    /**
     * Thirteen slots used while building the menu: 0–5 hold session values, 6 holds the program
     * code being checked, and 7 holds the GO processing mode. Perform_PromjenaOp reuses whatever
     * these slots still hold.
     */
    public String[] par = {"","","","","","","","","","","","",""};
    
    public Autorizacija aprg;
    
    /**
     * Seventeen slots; createMenuBar copies args[0] to args[6] into slots 0–6. actionPerformed
     * builds its own local array with the same name and does not read this field.
     */
    public String[] wparm= {"","","","","","","","","","","","","","","","",""};

    /**
     * List of programs that K_Autorizacija checks each menu item against; it has to be set before
     * createMenuBar runs.
     */
    public Vector v_programi = null;
    
    /**
     * Seventeen slots filled in the constructor: 0–5 with session values, 6 with a fixed text, 10
     * with the operator, and the rest left empty.
     */
    public String[] aut = {"","","","","","","","","","","","","","","","",""};
    
    /**
     * Read-only text area placed in the content pane by createContentPane.
     */
    JTextArea output;
    JScrollPane scrollPane;
    String newline = "\n";
 
    
    /**
     * args must hold at least seven entries; with fewer, the copy of args[6] throws
     * ArrayIndexOutOfBoundsException before the window is built. The steps run in a fixed order:
     * session fields, settings, background panel, close handling, aut, program list, menu bar,
     * content pane, centring.
     */
    public Ka_menu(String[] args,GlavniMenu prnt, Vector p_programi)    {
    	 super.setTitle("Example Software");
    	 
         // The size is set before Fun.center runs at the end, so the window is centred at 800 by
         // 600.
         setSize(800,600);         
         f1 = this;
         parent = prnt;
         
     	// dohvati parametre sa izbornika
    	w_poduzece  = args[0];  
    	// Index i of args goes into the field on the same line; createMenuBar repeats this
    	// mapping.
    	w_nivo      = args[1];   
    	w_skladiste = args[2];    	
    	w_trgovina  = args[3];      	
    	w_godina    = args[4];
    	w_status    = args[5];   
    	w_operater  = args[6];
    	
		try{
			// Loads the options that IniXml.opcije serves below. A failure is only printed, and
			// construction carries on.
			IniXml.IniXml();
			}
			catch (Exception ep) {
			    ep.printStackTrace();
			}
		
		// Each lookup falls back to "N/A", so a missing option shows up as that text and not as
		// null.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");		
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A"); 
        logopath = IniXml.opcije.get("logoFileKa_menu","N/A");     
        
        // This is a static setting that applies to JFrames created after this call.
        JFrame.setDefaultLookAndFeelDecorated(true);
        ImageIcon logo=new ImageIcon(logopath);  //dohvat logotipa          
       
        // Paints the logo at x 300, y 400 in the panel's coordinates and then turns opacity off.
        // With opacity off, super.paintComponent does not fill the background over the image that
        // was just drawn.
        JPanel panel = new JPanel() {
        	  public void paintComponent(Graphics g) {
        		 
        	    // The Color argument fills the transparent pixels of the logo. It is the same
        	    // colour set on the content pane below, so those pixels blend into it.
        	    g.drawImage(logo.getImage(), 300, 400, new Color(255,255,234), null);
        	    setOpaque(false);
        	    super.paintComponent(g);
        	  }
        	};
         
        // When the window closes, Swing runs the window listeners before the exit, so the
        // connection is closed before the JVM ends.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);    
        
        addWindowListener (new WindowAdapter ()  {
            public void windowClosing(WindowEvent e)   {
            	System.out.println("Ka_menu windowClosing");
                try{
                	// Any exception is swallowed, including a NullPointerException when con is
                	// still null, so closing never stops on the connection.
                	con.close();
                }                
                catch (Exception e1) {}
                
            }
        });
   
        // popuni aut vrijednosti
        aut[0] = w_poduzece;    
        aut[1] = w_nivo;
        aut[2] = w_skladiste;        
        aut[3] = w_trgovina;      
        aut[4] = w_godina;
        aut[5] = w_status;
        // Slot 6 gets a fixed text, slots 7 to 9 stay empty, and the operator is put in slot 10.
        aut[6] = "Zadnji_racun";     
        aut[10] = w_operater;        
        
        // uzmi vektor programa
    	v_programi = p_programi;
	
    	// Builds the menu bar from the same args already read above.
    	setJMenuBar(createMenuBar(args));   //dodaj menubar ovom container-u      	
        setContentPane(createContentPane());   // i content pane 
      
        // Added with no constraint, the panel takes the CENTER region of the BorderLayout made in
        // createContentPane, the region createContentPane gave the scroll pane.
        getContentPane().add(panel);      //ubaci panel u content pane 
        // Same colour as the logo background, so the image area and the pane match.
        getContentPane().setBackground(new Color(255,255,234));        
        // Runs last, after size and content are final, so the computed position uses the window's
        // real dimensions.
        Fun.center(this);    
    }


    /**
     * Copies the session values into par (slots 0–5) and wparm (slots 0–6), then adds items one by
     * one. Each item goes into its submenu only if authorisation passes; each submenu goes in only
     * if it is not empty, and each top-level menu likewise. The result depends on con, because
     * Fun.GetChk decides whether the GO menu is built.
     */
    public JMenuBar createMenuBar(String[] args) {
   
        // dohvati parametre sa izbornika
    	w_poduzece     = args[0];    
    	w_nivo        = args[1];    
    	w_skladiste    = args[2];    	
    	w_trgovina     = args[3];        	
    	w_godina        = args[4];
    	w_status       = args[5];
    	w_operater     = args[6];
      	
    	// The operator (args[6]) does not go into par; slot 6 is rewritten for every item below
    	// with the program code being checked.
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
    	
        aprg = new Autorizacija();  	
      
    	JMenuBar menuBar;
        
        menuBar = new JMenuBar();   	

        //Build the first menu.
        JMenu menu = new JMenu("Šifarnici");
        // Alt+K opens this menu. "Matična ev." is given the same key.
        menu.setMnemonic(KeyEvent.VK_K);
        menu.getAccessibleContext().setAccessibleDescription("Šifarnici");
        
        JMenuItem menuItem; 
        JMenu submenu = new JMenu("Opći podaci");
        submenu.setMnemonic(KeyEvent.VK_S);        
        
        //a group of JMenuItems
        menuItem = new JMenuItem(Fun.Convert("Šifarnik opći podaci"));
        menuItem.addActionListener(this);
        // The code here must match the one actionPerformed puts in par[6] for the same label, or
        // the click check is made against another program.
        par[6] = "Od50p01";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
                
        menuItem = new JMenuItem(Fun.Convert("Šifarnik II"));
        menuItem.addActionListener(this);
        par[6] = "Od50p18";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Šifarnik III"));
        menuItem.addActionListener(this);
        par[6] = "Od50p29";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Šifarnik - OIB"));    
        menuItem.addActionListener(this);
        par[6] = "Od50p19";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem); 
        
        menuItem = new JMenuItem(Fun.Convert("Popis žena"));     
        menuItem.addActionListener(this);
        par[6] = "Od50p07";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Rek. zaposlenika - datum rođenja"));     
        menuItem.addActionListener(this);
        par[6] = "Od50p15";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Rek. zaposlenika II"));
        menuItem.addActionListener(this);
        par[6] = "Od50p17";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Rek. zaposlenika s OIB-om"));
        menuItem.addActionListener(this);
        par[6] = "Od50p20";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Rek. zaposlenika s IBAN-om"));
        menuItem.addActionListener(this);
        par[6] = "Od50p33";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
                
        // getMenuComponentCount counts only the items that passed, so an operator with no rights
        // in this group sees no empty "Opći podaci" entry.
        if(submenu.getMenuComponentCount()>0)  menu.add(submenu);
        
        // The variable is reused; the previous submenu is already attached or, if empty, simply
        // dropped.
        submenu = new JMenu("Rekapitulacije");
        submenu.setMnemonic(KeyEvent.VK_R);
        
        menuItem = new JMenuItem(Fun.Convert("Šifarnik str. sprema"));      
        menuItem.addActionListener(this);
        par[6] = "Od50p02";       
        if(Autorizacija.K_Autorizacija(par,v_programi))  submenu.add(menuItem); 

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija str. sprema"));        
        menuItem.addActionListener(this);
        par[6] = "Od50p09";       
        if(Autorizacija.K_Autorizacija(par,v_programi))  submenu.add(menuItem);    
        
        menuItem = new JMenuItem(Fun.Convert("Šifarnik po zanimanju"));
        menuItem.addActionListener(this);
        par[6] = "Od50p03";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);   
        
        menuItem = new JMenuItem(Fun.Convert("Šifarnik po radnim mjestima"));
        menuItem.addActionListener(this);
        par[6] = "Od50p04";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem); 
        
        // The order of items follows the lines here, not the program numbers; Od50p35 sits between
        // Od50p04 and Od50p05.
        menuItem = new JMenuItem(Fun.Convert("Rek. zaposlenih radnika za razdoblje"));
        menuItem.addActionListener(this);
        par[6] = "Od50p35";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem); 
                
        menuItem = new JMenuItem(Fun.Convert("Šifarnik po dolasku/odlasku"));       
        menuItem.addActionListener(this);
        par[6] = "Od50p05";      
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
           
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija po radnom stažu"));        
        menuItem.addActionListener(this);
        par[6] = "Od50p06";        
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  
        
        menuItem = new JMenuItem(Fun.Convert("Rek. radnog staža i godina starosti"));        
        menuItem.addActionListener(this);
        par[6] = "Od50p14";        
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  
    
        menuItem = new JMenuItem(Fun.Convert("Godine starosti"));        
        menuItem.addActionListener(this);
        par[6] = "Od50p08";       
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem); 
        
        menuItem = new JMenuItem(Fun.Convert("Pregled zaposlenika po starosnim skupinama"));
        menuItem.addActionListener(this);
        par[6] = "Od50p12";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);  
        
        menuItem = new JMenuItem(Fun.Convert("Zaposlenici po starosnim skupinama i po OJ"));
        menuItem.addActionListener(this);
        par[6] = "Od50p13";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija str. sprema po oj"));
        menuItem.addActionListener(this);
        par[6] = "Od50p10";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);    
        
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija str. sprema I"));
        menuItem.addActionListener(this);
        par[6] = "Od50p31";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);  
        
        menuItem = new JMenuItem(Fun.Convert("Pregled zaposlenika po oj"));
        menuItem.addActionListener(this);
        par[6] = "Od50p11";
        if(Autorizacija.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Pregled radnika po općinama"));
        menuItem.addActionListener(this);
        par[6] = "Od50p25";
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Rekap. radnika stalni/sezonac"));
        menuItem.addActionListener(this);
        par[6] = "Od50p27";
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Popis članova obitelji"));
        menuItem.addActionListener(this);
        par[6] = "Od50p30";
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        
        // Attached only if at least one report in the group passed the check.
        if(submenu.getMenuComponentCount()>0)  menu.add(submenu);
        
        submenu = new JMenu("Godišnji odmor");
        // Uses the same mnemonic as "Rekapitulacije"; "Ostala listanja" uses it as well.
        submenu.setMnemonic(KeyEvent.VK_R);
        
        menuItem = new JMenuItem(Fun.Convert("Rek. godišnjeg odmora"));
        menuItem.addActionListener(this);
        par[6] = "Od50p22";
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Rješenje za godišnji odmor - template"));
        menuItem.addActionListener(this);
        par[6] = "Od50p23";
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  
                
        if(submenu.getMenuComponentCount()>0)  menu.add(submenu); 
              
        submenu = new JMenu("Ostala listanja");
        submenu.setMnemonic(KeyEvent.VK_R);
        
        menuItem = new JMenuItem(Fun.Convert("Rek. radnika ucl. u sindikat"));
        menuItem.addActionListener(this);
        par[6] = "Od50p16";
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Pregled radnika za EK-1"));
        menuItem.addActionListener(this);
        par[6] = "Od50p26";
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  // dodaj u submenu
        
        menuItem = new JMenuItem(Fun.Convert("Pregled radnika za EK-2"));        
        menuItem.addActionListener(this);
        par[6] = "Od50p24";
        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);  // dodaj u submenu
        
        if(submenu.getMenuComponentCount()>0)  menu.add(submenu); 
        
        // A top-level menu counts its submenus as components, so "Šifarnici" is shown if any of
        // its four submenus was attached.
        if(menu.getMenuComponentCount()>0)  menuBar.add(menu);
        
        menu = new JMenu("Matična ev.");
        menu.setMnemonic(KeyEvent.VK_K);
        menu.getAccessibleContext().setAccessibleDescription("Matična ev.");
       
        // These items go straight into the top-level menu, with no submenu level.
        menuItem = new JMenuItem(Fun.Convert("Matična knjiga"));
        menuItem.addActionListener(this);
        par[6] = "Od51p01";
        if(Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);  // dodaj u menu
        
        menuItem = new JMenuItem(Fun.Convert("Evidencija o radniku"));      
        menuItem.addActionListener(this);
        par[6] = "Od50p28";
        if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);  // dodaj u menu
        
        if(menu.getMenuComponentCount()>0)  menuBar.add(menu);
       
        menu = new JMenu("Putni nalozi");
        menu.setMnemonic(KeyEvent.VK_P);
        menu.getAccessibleContext().setAccessibleDescription("Putni nalozi");       
                
        // The travel-order labels skip Fun.Convert, and actionPerformed compares them as raw
        // strings too.
        menuItem = new JMenuItem("Unos putnih naloga");        
        menuItem.addActionListener(this);
        par[6] = "Pn10p01";       
        if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);    
          
        menuItem = new JMenuItem("Štampa putnih naloga");
        menuItem.addActionListener(this);
        par[6] = "Pn03p01";
        if(Autorizacija.K_Autorizacija(par,v_programi))   menu.add(menuItem);    
        
        menuItem = new JMenuItem("Rekapitulacija putnih naloga");
        menuItem.addActionListener(this);
        par[6] = "Pn03p02";
        if(Autorizacija.K_Autorizacija(par,v_programi))   menu.add(menuItem);    
       
        if(menu.getMenuComponentCount()>0)  menuBar.add(menu);
                
        // The whole GO menu depends on Fun.GetChk returning 1 for the current w_poduzece and the
        // code Od17p01. Any other value leaves the menu out, even for an operator with rights to
        // its programs.
        int odgousl = Fun.GetChk(con, w_poduzece,"Od17p01", 1);
        
        if(odgousl == 1) {
            		
	        menu = new JMenu("Godišnje Rješenje GO");
	        menu.setMnemonic(KeyEvent.VK_Z);
	        menu.getAccessibleContext().setAccessibleDescription("Godišnje Rješenje GO");
	        
	        menuItem = new JMenuItem(Fun.Convert("Parametri za obradu GO"));
	        menuItem.addActionListener(this);
	        par[6] = "Od17p01";       
	        if(Autorizacija.K_Autorizacija(par,v_programi))  menu.add(menuItem);    
	  
	        menuItem = new JMenuItem(Fun.Convert("Probna obrada godišnjeg odmora"));    
	        menuItem.addActionListener(this);
	        par[6] = "Od17p21";
	        // The mode is placed in par[7] before the check, so K_Autorizacija sees both the
	        // program code and the mode. It is overwritten with "stvarna" two items later.
	        par[7] = "probna";
	        if(Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
	        menuItem = new JMenuItem(Fun.Convert("Obrada godišnjeg odmora"));    
	        // The cyan background marks the real processing item apart from the trial one above
	        // it.
	        menuItem.setBackground (Color.CYAN);
	        menuItem.addActionListener(this);
	        par[6] = "Od17p02";
	        // par[7] keeps "stvarna" after this line. The three listing checks below therefore see
	        // it too, as does a later Perform_PromjenaOp call.
	        par[7] = "stvarna";
	        if(Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
	        submenu = new JMenu("Listanje");
	        submenu.setMnemonic(KeyEvent.VK_L);
	        
	        // These labels are used without Fun.Convert, and actionPerformed compares the same raw
	        // text with equals.
	        menuItem = new JMenuItem("Ažuriranje tekstova za rješenja");
	        menuItem.addActionListener(this);
	        par[6] = "Od17p04";
	        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	        	        
	      
	        menuItem = new JMenuItem("Rekapitulacija GO iz obrade");
	        menuItem.addActionListener(this);
	        par[6] = "Od17p05";
	        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	         
	        menuItem = new JMenuItem("Rješenja za godišnji odmor iz obrade");
	        menuItem.addActionListener(this);
	        par[6] = "Od17p03";
	        if(Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	         
	        // The "Listanje" submenu sits under the GO menu only when at least one of its three
	        // items passed.
	        if(submenu.getMenuComponentCount()>0)  menu.add(submenu);
	        
	        if(menu.getMenuComponentCount()>0)  menuBar.add(menu);
        }

        // A bar with no menus is returned when nothing passed the checks; the frame then shows an
        // empty menu bar.
        return menuBar;
    }

    /**
     * Returns a BorderLayout panel with a 5-row, 30-column text area in a scroll pane at CENTER.
     * The area and scroll pane are kept in the output and scrollPane fields.
     */
    public Container createContentPane() {
    	
        //Create the content-pane-to-be.
        JPanel contentPane = new JPanel(new BorderLayout());
        // A panel used as a content pane has to be opaque for Swing to paint its background
        // properly.
        contentPane.setOpaque(true);
        
        //Create a scrolled text area.
        output = new JTextArea(5, 30);
        output.setEditable(false);
		
        scrollPane = new JScrollPane(output);
        contentPane.add(scrollPane, BorderLayout.CENTER);
        
        return contentPane;
    }

    /**
     * Runs on the event dispatch thread for every menu item. The local par (25 slots) and wparm
     * (17 slots) hide the fields of the same names, so each click starts from empty strings and
     * leaves the menu-building state untouched.
     */
    public void actionPerformed(ActionEvent e) {
        
        String[] par={"","","","","","","","","","","","","","","","",
        			  "","","","","","","","",""};
        
        JMenuItem source = (JMenuItem)(e.getSource());
    	// The clicked label travels in par[20] to Autorizacija.Autorizacija together with the
    	// program code.
    	par[20] = source.getText();
    	
        String[] wparm= {"","","","","","","","","","","","","","","","",""};
  		
        // Session values come from the static fields of GlavniMenu, not from the constructor args.
        // A change made there after the menu was built takes effect on the next click, though the
        // set of visible items stays as it was filtered at construction.
        w_poduzece  = GlavniMenu.w_poduzece;
		w_nivo = GlavniMenu.w_nivo;
		w_skladiste = GlavniMenu.w_skladiste;
		w_trgovina = GlavniMenu.w_trgovina;
		w_godina = GlavniMenu.w_godina;
		w_status = GlavniMenu.w_status;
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
    	
        aprg = new Autorizacija();  	  	
              
        // Uses equals, so a null label is simply false rather than an exception.
        if("Izlaz".equals(source.getText()))    { parent.zatvaraj() ;  }
        
        // Every branch is a separate if, not else-if, so the label is tested against every block.
        // Since the labels differ, at most one block runs. Within a block the click is authorised
        // again, wparm[7] gets the program code and wparm[8] a single space, and the program's
        // main runs synchronously; the menu stays blocked until it returns.
        if(source.getText().compareTo(Fun.Convert("Šifarnik opći podaci")) == 0) {
            par[6] = "Od50p01";
			// This second check is made at click time with the current session values. A refusal
			// opens the modal warning from Greska instead of starting the program.
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p01";
	              wparm[8] = " ";
			      Od50p01.main(wparm);
                  } 
			   catch (Exception ep) {
 			       // A failure inside the launched program is only printed, and the window stays
 			       // usable.
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }     
         
        if(source.getText().compareTo(Fun.Convert("Šifarnik II")) == 0) {
            par[6] = "Od50p18";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p18";
	              wparm[8] = " ";
			      Od50p18.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        // Same sequence as the blocks above, with the code Od50p29 in par[6] and wparm[7].
        if(source.getText().compareTo(Fun.Convert("Šifarnik III")) == 0) {
            par[6] = "Od50p29";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p29";
	              wparm[8] = " ";
			      Od50p29.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        if(source.getText().compareTo(Fun.Convert("Šifarnik - OIB")) == 0) {
            par[6] = "Od50p19";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p19";
	              wparm[8] = " ";
			      Od50p19.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        if(source.getText().compareTo(Fun.Convert("Šifarnik str. sprema")) == 0) {
            par[6] = "Od50p02";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p02";
	              wparm[8] = " ";
			      Od50p02.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
         
        if(source.getText().compareTo(Fun.Convert("Šifarnik po zanimanju")) == 0) {
            par[6] = "Od50p03";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p03";
	              wparm[8] = " ";
			      Od50p03.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
         
        if(source.getText().compareTo(Fun.Convert("Šifarnik po radnim mjestima")) == 0) {
            par[6] = "Od50p04";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p04";
	              wparm[8] = " ";
			      Od50p04.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        // Code Od50p35 sits in the "Rekapitulacije" submenu; the launch follows the same steps.
        if(source.getText().compareTo(Fun.Convert("Rek. zaposlenih radnika za razdoblje")) == 0) {
            par[6] = "Od50p35";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p35";
	              wparm[8] = " ";
			      Od50p35.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
         
        if(source.getText().compareTo(Fun.Convert("Šifarnik po dolasku/odlasku")) == 0) {
            par[6] = "Od50p05";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p05";
	              wparm[8] = " ";
			      Od50p05.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
                
        if(source.getText().compareTo(Fun.Convert("Rekapitulacija po radnom stažu")) == 0) {
            par[6] = "Od50p06";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p06";
	              wparm[8] = " ";
			      Od50p06.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
         
        if(source.getText().compareTo(Fun.Convert("Popis žena")) == 0) {
            par[6] = "Od50p07";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p07";
	              wparm[8] = " ";
			      Od50p07.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
               
        if(source.getText().compareTo(Fun.Convert("Godine starosti")) == 0) {
            par[6] = "Od50p08";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p08";
	              wparm[8] = " ";
			      Od50p08.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
        
        if(source.getText().compareTo(Fun.Convert("Rekapitulacija str. sprema")) == 0) {
            par[6] = "Od50p09";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p09";
	              wparm[8] = " ";
			      Od50p09.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
        
        if(source.getText().compareTo(Fun.Convert("Rekapitulacija str. sprema po oj")) == 0) {
            par[6] = "Od50p10";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p10";
	              wparm[8] = " ";
			      Od50p10.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
        
        if(source.getText().compareTo(Fun.Convert("Rekapitulacija str. sprema I")) == 0) {
            par[6] = "Od50p31";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p31";
	              wparm[8] = " ";
			      Od50p31.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
                
        if(source.getText().compareTo(Fun.Convert("Pregled zaposlenika po oj")) == 0) {
            par[6] = "Od50p11";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p11";
	              wparm[8] = " ";
			      Od50p11.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
        
        if(source.getText().compareTo(Fun.Convert("Pregled zaposlenika po starosnim skupinama")) == 0) {
            par[6] = "Od50p12";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p12";
	              wparm[8] = " ";
			      Od50p12.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
        
        if(source.getText().compareTo(Fun.Convert("Zaposlenici po starosnim skupinama i po OJ")) == 0) {
            par[6] = "Od50p13";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p13";
	              wparm[8] = " ";
			      Od50p13.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
        
        if(source.getText().compareTo(Fun.Convert("Rek. radnog staža i godina starosti")) == 0) {
            par[6] = "Od50p14";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p14";
	              wparm[8] = " ";
			      Od50p14.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
        
        if(source.getText().compareTo(Fun.Convert("Rek. zaposlenika - datum rođenja")) == 0) {
            par[6] = "Od50p15";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p15";
	              wparm[8] = " ";
			      Od50p15.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }        
        
        if(source.getText().compareTo(Fun.Convert("Rek. radnika ucl. u sindikat")) == 0) {
            par[6] = "Od50p16";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p16";
	              wparm[8] = " ";
			      Od50p16.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }                
          
        if(source.getText().compareTo(Fun.Convert("Rek. zaposlenika II")) == 0) {
            par[6] = "Od50p17";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p17";
	              wparm[8] = " ";
			      Od50p17.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }  
        
        if(source.getText().compareTo(Fun.Convert("Rek. zaposlenika s OIB-om")) == 0) {
            par[6] = "Od50p20";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p20";
	              wparm[8] = " ";
			      Od50p20.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
         
        if(source.getText().compareTo(Fun.Convert("Rek. zaposlenika s IBAN-om")) == 0) {
            par[6] = "Od50p33";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p33";
	              wparm[8] = " ";
			      Od50p33.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        // Launches the annual-leave report after the same two-part check.
        if(source.getText().compareTo(Fun.Convert("Rek. godišnjeg odmora")) == 0) {
            par[6] = "Od50p22";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p22";
	              wparm[8] = " ";
			      Od50p22.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }  
        
        if(source.getText().compareTo(Fun.Convert("Rješenje za godišnji odmor - template")) == 0) {
            par[6] = "Od50p23";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p23";
	              wparm[8] = " ";
			      Od50p23.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        } 
        
        if(source.getText().compareTo(Fun.Convert("Rješenje za godišnji odmor - Usluga")) == 0) {
            par[6] = "Od50p32";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p32";
	              wparm[8] = " ";
			      Od50p32.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        // The EK-2 label maps to Od50p24 and EK-1 below maps to Od50p26; the codes do not follow
        // the label numbers.
        if(source.getText().compareTo(Fun.Convert("Pregled radnika za EK-2")) == 0) {
            par[6] = "Od50p24";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p24";
	              wparm[8] = " ";
			      Od50p24.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
                
        if(source.getText().compareTo(Fun.Convert("Pregled radnika za EK-1")) == 0) {
            par[6] = "Od50p26";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p26";
	              wparm[8] = " ";
			      Od50p26.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }  
        
        if(source.getText().compareTo(Fun.Convert("Pregled radnika po općinama")) == 0) {
            par[6] = "Od50p25";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p25";
	              wparm[8] = " ";
			      Od50p25.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        } 
        
        if(source.getText().compareTo(Fun.Convert("Rekap. radnika stalni/sezonac")) == 0) {
            par[6] = "Od50p27";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p27";
	              wparm[8] = " ";
			      Od50p27.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        if(source.getText().compareTo(Fun.Convert("Popis članova obitelji")) == 0) {
            par[6] = "Od50p30";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p30";
	              wparm[8] = " ";
			      Od50p30.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        // Only this block in the group launches a class from the od51p01 package; the steps are
        // unchanged.
        if(source.getText().compareTo(Fun.Convert("Matična knjiga")) == 0) {
            par[6] = "Od51p01";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od51p01";
	              wparm[8] = " ";
			      Od51p01.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        if(source.getText().compareTo("Evidencija o radniku") == 0) {
            par[6] = "Od50p28";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Od50p28";
	              wparm[8] = " ";
			      Od50p28.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
                
        // The comparison uses the raw label with no Fun.Convert, matching how the item was built.
        if(source.getText().compareTo("Unos putnih naloga") == 0) {
            par[6] = "Pn10p01";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Pn10p01";
	              wparm[8] = " ";
			      Pn10p01.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        if(source.getText().compareTo("Štampa putnih naloga") == 0) {
            par[6] = "Pn03p01";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Pn03p01";
	              wparm[8] = " ";
			      Pn03p01.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }
        
        if(source.getText().compareTo("Rekapitulacija putnih naloga") == 0) {
            par[6] = "Pn03p02";
			if (Autorizacija.Autorizacija(par)){
			   try {			             	          
 	              wparm[7] = "Pn03p02";
	              wparm[8] = " ";
			      Pn03p02.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        }             
        
        // The GO blocks pass wparm with only slots 0–6 filled; slots 7 and 8 stay empty strings.
        // par[7] is not set here, so the click check sees no mode, unlike the check made while
        // building the menu.
        if("Parametri za obradu GO".equals(source.getText())) {
        	par[6] = "Od17p01";
			if (Autorizacija.Autorizacija(par)){
			   try {
			      Od17p01.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        } 
        
        if("Probna obrada godišnjeg odmora".equals(source.getText())) {
        	par[6] = "Od17p21";
			if (Autorizacija.Autorizacija(par)){
			   try {
			      Od17p21.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        } 
        
        // The real processing uses the same launch path as the trial Od17p21 above; only the
        // program class differs.
        if("Obrada godišnjeg odmora".equals(source.getText())) {
        	par[6] = "Od17p02";
			if (Autorizacija.Autorizacija(par)){
			   try {
			      Od17p02.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        } 
        
        if("Ažuriranje tekstova za rješenja".equals(source.getText())) {
        	par[6] = "Od17p04";
			if (Autorizacija.Autorizacija(par)){
			   try {
			      Od17p04.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        } 
        
        if("Rekapitulacija GO iz obrade".equals(source.getText())) {
        	par[6] = "Od17p05";
			if (Autorizacija.Autorizacija(par)){
			   try {
			      Od17p05.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        } 
        
        // Last block: a label that matched none of the blocks above does nothing.
        if("Rješenja za godišnji odmor iz obrade".equals(source.getText())) {
        	par[6] = "Od17p03";
			if (Autorizacija.Autorizacija(par)){
			   try {
			      Od17p03.main(wparm);
                  } 
			   catch (Exception ep) {
 			       ep.printStackTrace();
			       }
   		    } 
			else Greska();
        } 
        
              
  }

    /**
     * Uses the field par, so slots 0–5 hold the values copied from args in createMenuBar and slot
     * 7 may still hold "stvarna". If authorised, it hides the parent before calling
     * PromjenaOp.main and shows it again only if that call throws. It returns true in every case,
     * including refusal and failure.
     */
    public boolean Perform_PromjenaOp() {
      
  	  	par[6] = "PromjenaOp";
   	    if (Autorizacija.Autorizacija(par)){
    	   try {
    		  // Hidden before the call so only the operator-change screen is in view; it comes
    		  // back here only on an exception.
    		  parent.setVisible(false);
    	      PromjenaOp.main(parent);    	      
    	      }  		   
    	 	catch (Exception ep) {
               ep.printStackTrace();		          		         
               parent.setVisible(true);
    	   }
   	    } else Greska();
              
        return true;
  }
  
    /**
     * Empty; it exists only to satisfy ItemListener.
     */
    public void itemStateChanged(ItemEvent e) {
    }


    /**
     * Returns the part of the runtime class name after the last dot; for example,
     * "hr.obradex.test.Ka_menu" gives "Ka_menu". A name with no dot has lastIndexOf -1, and
     * substring(0) returns it unchanged.
     */
    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }

    /**
     * Shows a modal warning owned by f1 and returns only after the user presses the single option
     * button. Every caller's refusal path therefore waits here before actionPerformed goes on to
     * the next check.
     */
    private void Greska() {
        
        JOptionPane optionPane = new JOptionPane("Niste autorizirani da " +"\npristupite programu!\n" , JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
   	    
 		// Static setting; it applies to dialogs created after it, including the one built two
 		// lines below.
 		JDialog.setDefaultLookAndFeelDecorated(true);
   	 	
   	 	// The path is relative, so it is resolved against the working directory of the running
   	 	// process.
   	 	optionPane.setIcon(new ImageIcon("resources/STOP.gif") );
     	// The true argument makes the dialog modal, so setVisible(true) below blocks until the
     	// dialog is hidden.
     	final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
                
        optionPane.addPropertyChangeListener( 
        		new PropertyChangeListener()  {
                  public void propertyChange(PropertyChangeEvent e) {
                       String prop = e.getPropertyName();
                       // Reacts only to the "value" property from this option pane while the
                       // dialog is showing, which is the change caused by pressing the button.
                       if (dialog.isVisible()&&(e.getSource()==optionPane) && "value".equals(prop)) { 
                           dialog.setVisible(false);
                       }
                   }
               }
        );

        
        dialog.setContentPane(optionPane);
        // The window's close control does nothing, so the option button is the only way to dismiss
        // the dialog.
        dialog.setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        // Centres the dialog over f1, the menu window.
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);

    }
    
    
    
    /**
     * Its three parameters keep it from being a JVM entry point. It is a plain factory that builds
     * the window with the given args, parent and program list and then makes it visible.
     */
    public static void main(String args[], GlavniMenu prnt, Vector p_programi) {
            	Ka_menu fr = new Ka_menu(args,prnt,p_programi);  
            	fr.setVisible(true);                   	
    }

}
