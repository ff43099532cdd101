/*
 * Builds the main Swing window of a business application. The constructor reads seven login values
 * from the command line, loads settings through IniXml, opens the shared database connection and
 * asks Autorizacija which programs the operator may use. It then fills a tabbed pane with one
 * panel per module; each panel holds the module's menu bar, a logo, and buttons to change operator
 * or OJ. The login values, the connection and the status bar are static, so other classes read
 * them and every new instance overwrites them. Subclasses can supply their own tabs through
 * dodajTabove and build matching panels with the protected getPanel. Closing the window logs the
 * exit, closes the connection and stops the purge thread.
 */
package hr.obradex.test;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PurgeThread;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main menu frame. It also handles radio-button actions that move the tab strip, while item events
 * are accepted and ignored.
 */
public class GlavniMenu extends MyJFrame
									implements ActionListener,ItemListener {
    /**
     * Holds one tab per module panel. The constructor checks that it is not empty before laying
     * out the window.
     */
    JTabbedPane tabbedpane;
    ButtonGroup group;
    /**
     * Radio buttons that actionPerformed compares by identity to choose where the tab strip sits.
     */
    JRadioButton top;
    JRadioButton bottom;
    JRadioButton left;
    JRadioButton right;
    public static String w_prghelp   ="Menu";
    /**
     * Login context copied from args[0] to args[6] in the constructor. Because these fields are
     * static, every class that reads GlavniMenu shares them, and each new instance replaces them.
     */
    public static String w_poduzece  ="0";
    public static String w_nivo      ="0";
    public static String w_skladiste ="0";
    public static String w_trgovina  ="0";
    public static String w_godina    ="0";
    public static String w_status    ="0";
    public static String w_operater  ="";
    /**
     * Paths and database settings read from IniXml.opcije. Each one falls back to "N/A" when its
     * key is absent.
     */
    public static String  helpDirectory     = "";
    public static String  databaseDirectory = "";
    public static String  sNameOfPdf        = "";
    public static String  acrobatpath       = "";
    public static String  logopath          = "";
    public static String  pdfDirectory       = "";
    public static String      dbDriver             = "";
    public static String      dbUrl                = "";
    public static String      dbUser               = "";
    public static String      dbPassword           = "";
    /**
     * Shared connection opened by the constructor and reopened by the operator and OJ buttons. The
     * window-closing handler logs through it and then closes it.
     */
    public static Connection con;
    public static int wbrojac    = 0;
    protected JLabel poruka;
    /**
     * Starts at 2 and is reset from the ALog check at the end of the constructor.
     */
    public static int dali_ALog = 2;

    /**
     * Raw DDKMenu setting. bddkmenu becomes true only when it equals "true" exactly, so "TRUE" or
     * " true" leave it false.
     */
    String       ddkmenu       = "";
    boolean      bddkmenu      = false;

    /**
     * Background painted on the selected tab by TabChangeListener.
     */
    public static final Color selTabColor = Color.red;
    /**
     * Loads the same image file as logo1. This instance copy is the one placed on every tab panel.
     */
    final ImageIcon logo = new ImageIcon("resources/logo.gif");
    public static ImageIcon logo1 = new ImageIcon("resources/logo.gif");
    /**
     * Pixel offsets from the right and bottom edges, read from the database once in the
     * constructor. They are pasted into the layout constraint text of every tab panel, so they
     * must be set before any getPanel call.
     */
    final String logoBottom;
    final String logoRight;

    /**
     * Twelve-slot authorization array. Slots 0-5 hold the login context and slot 10 the operator.
     * Slot 6 is overwritten with each module key just before that module's K_Autorizacija check.
     * The array, as it stands, is also passed to Poduzece.main on change of operator.
     */
    String aut[]={"","","","","","","","","","","",""};
    public Autorizacija aprg;
    /**
     * Program list returned by Autorizacija.initAutorizacija. It is handed to every menu object
     * and to every K_Autorizacija check.
     */
    public static Vector v_programi=null;


    /**
     * This frame, kept so anonymous listeners can hide and dispose the window.
     */
    GlavniMenu f1;
    WindowEvent windowClosingEvent ;
    /**
     * Module switches read from IniXml. Each tab they guard is built only when the trimmed value
     * is "1".
     */
    String novi_menu  = "0";
    String statistika = "0";
    String veterinaMenu = "0";
    String statistikaVP =  "0";

    String      spedicijaMenu = "0";
    String      ugovoriMenu   = "0";

    /**
     * Text area and scroll pane fields; the constructor does not create them.
     */
    JTextArea output;
    JScrollPane scrollPane;
    /**
     * Static so other classes can post messages. Each new main menu replaces it with its own
     * panel.
     */
    public static StatusBarPanel statusBar ;
    String newline = "\n";
    /**
     * Window size, defaulting to 800 by 700 and overwritten from the screen_size_x and
     * screen_size_y settings.
     */
    public static int screen_size_x  = 800;
    public static int screen_size_y  = 700;
	/**
	 * When the ALL check at position 2 returns 1, the Matični tab is built with getPanel_m and
	 * carries the message panel.
	 */
	public static int interne_poruka = 0;

	/**
	 * Background thread started in the constructor and stopped through vege when the window
	 * closes.
	 */
	PurgeThread purger;

    /**
     * Expects at least seven arguments: company, level, warehouse, shop, year, status and
     * operator, in that order.
     */
    public static void main(String[] args) {
	    GlavniMenu frm = new GlavniMenu(args);
	    frm.setVisible(true);
    }

    /**
     * Hides the frame without disposing it, so it can be shown again.
     */
    public void zatvaraj() {
    	 f1.setVisible(false);
    }
    public GlavniMenu(String[] args) {
        super.setTitle("Acme Poslovni Program");
        dali_ALog    = 2;

 		// Integer.parseInt throws NumberFormatException if a configured size is not a whole
 		// number, which aborts construction.
 		screen_size_x = Integer.parseInt(IniXml.opcije.get("screen_size_x","800"));
        screen_size_y = Integer.parseInt(IniXml.opcije.get("screen_size_y","700"));
        Fun.MyDebug("x="+screen_size_x+" y="+screen_size_y);
		setSize(screen_size_x, screen_size_y);
        Fun.center(this);
		f1= this;
        f1.windowClosingEvent         = new WindowEvent(this,WindowEvent.WINDOW_CLOSING);

        // Fewer than seven arguments raise ArrayIndexOutOfBoundsException here.
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
	    w_operater  = args[6];

        System.setProperty("blueiis.poduzece", w_poduzece);
        // A failure in IniXml.IniXml() is only printed, and construction goes on to read the
        // options.
        try {
        	IniXml.IniXml();
        } catch (Exception ep) {
        	ep.printStackTrace();
        }

        helpDirectory     = IniXml.opcije.get("helpDirectory"    ,     "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory",     "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory",          "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath",           "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver",              "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl",                 "N/A");
        dbUser            = IniXml.opcije.get("dbUser",                "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword",            "N/A");
        logopath          = IniXml.opcije.get("logoFileMaticni",       "N/A");

        novi_menu         = IniXml.opcije.get("novi_menu",         "0");
        statistika        = IniXml.opcije.get("statistika",        "0");
        veterinaMenu      = IniXml.opcije.get("veterinaMenu",      "0");
        statistikaVP      = IniXml.opcije.get("statistikaVP",      "0");

        spedicijaMenu     = IniXml.opcije.get("SpedicijaMenu",     "0");
        ugovoriMenu       = IniXml.opcije.get("UgovoriMenu",       "0");

        ddkmenu           = IniXml.opcije.get("DDKMenu",           "false");
        if (ddkmenu.compareTo("true") == 0) bddkmenu = true;

		// JFrame applies its default close operation after dispatching the closing event to
		// listeners. So the handler below runs first, then the JVM exits.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		purger         		= new PurgeThread("purger");
		purger.start();


		// Logs the exit and closes the connection in one try, then stops the purge thread in a
		// separate try. A failed log or close therefore still lets the thread be stopped. Both
		// failures are swallowed.
		addWindowListener(new WindowAdapter() {
				                  public void windowClosing(WindowEvent e) {
					                  System.out.println("GlavniMenu windowClosing");
				                      try {
								        Autorizacija.ALog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,"0",w_operater,"IZLAZ",System.getProperty("user.name")+" NAPUŠTAM PROGRAM BYE BYE !!!");
								        con.close();
       			             		} catch(Exception ee) {}

                                   try {
                                       purger.vege();
                                   } catch(Exception ee1) { }

                                    }
				              }

			             );

		// Slots 7-9 and 11 keep their empty strings.
		aut[0]     =  w_poduzece;
		aut[1]     =  w_nivo;
		aut[2]     =  w_skladiste;
		aut[3]     =  w_trgovina;
		aut[4]     =  w_godina;
		aut[5]     =  w_status;
		// Slot 6 starts with this key for initAutorizacija and is then reused by each tab check.
		aut[6]     =  "Zadnji_racun";
	    aut[10]    =  w_operater;


        // Start time for the printed duration of connecting, authorizing and building the tabs.
        GregorianCalendar gc = new GregorianCalendar();
        long poc=gc.getTimeInMillis();
	    // Opens the static connection. Every later check reads through it, including the logo
	    // offsets used by getPanel.
	    con=IniXml.getConnection();
		interne_poruka = Fun.GetChk(con,w_poduzece,"ALL",2);
	    logoBottom = Fun.GetCheck(con,w_poduzece,"Glavni","LOGOBOTTOM");
	    logoRight  = Fun.GetCheck(con,w_poduzece,"Glavni","LOGORIGHT");

	    statusBar = new StatusBarPanel();


	    // Must run before any menu object is built, since each receives v_programi.
	    v_programi=Autorizacija.initAutorizacija(aut);
	    tabbedpane = new JTabbedPane();
	    // Scroll layout keeps the many tabs in one run instead of wrapping them into several rows.
	    tabbedpane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
	    tabbedpane.setFocusable(false);
	    // another start's main menu (GlavniMenuFT, FC, FD, FF, MaticniFu, MaticniStu) adds its own tabs
	    if (!dodajTabove(args, tabbedpane)) {
		// Every module menu object is built here, even when its tab is later skipped. The DDK menu
		// is built only when DDKMenu is "true", and Diona's only in the non-DDK branch.
		Mat_menu m_menu             =   new Mat_menu(args,f1,v_programi);
		Mp_menu  mp_menu            =   new Mp_menu(args,f1,v_programi);
        Vp_menu  vp_menu            =   new Vp_menu(args,f1,v_programi);
        Li_menu  li_menu            =   new Li_menu(args,f1,v_programi);
        Ira_menu ira_menu           =   new Ira_menu(args,f1,v_programi);
        Pdv_menu pdv_menu           =   new Pdv_menu(args,f1,v_programi);
        Sk_menu  sk_menu            =   new Sk_menu(args,f1,v_programi);
        Sd_menu  sd_menu            =   new Sd_menu(args,f1,v_programi);
        Gk_menu  gk_menu            =   new Gk_menu(args,f1,v_programi);
        Bl_menu  bl_menu            =   new Bl_menu(args,f1,v_programi);
        Ka_menu  ka_menu            =   new Ka_menu(args,f1,v_programi);
        Od_menu  od_menu            =   new Od_menu(args,f1,v_programi);
        Os_menu  os_menu            =   new Os_menu(args,f1,v_programi);
        Oa_menu  oa_menu            =   new Oa_menu(args,f1,v_programi);
        Ok_menu  ok_menu            =   new Ok_menu(args,f1,v_programi);
        Ug_menu  ug_menu            =   new Ug_menu(args,f1,v_programi);
        Inv_menu inv_menu           =   new Inv_menu(args,f1,v_programi);
        Inu_menu inu_menu           =   new Inu_menu(args,f1,v_programi);
        StatMP_menu statMP_menu          =   new StatMP_menu(args,f1,v_programi);
        StatVP_menu statVP_menu          =   new StatVP_menu(args,f1,v_programi);
        Veterina_menu veterina_menu      = new Veterina_menu(args,f1,v_programi);
        Ma_menu ma_menu              = new Ma_menu(args,f1,v_programi);
        Ff_menu ff_menu              = new Ff_menu(args,f1,v_programi);

        Uu_menu uu_menu              = new Uu_menu(args,f1,v_programi);

        Ddk_menu   ddk_menu            = null;
        if (bddkmenu)
        	ddk_menu  = new Ddk_menu(args,f1);




        // wparm copies the seven arguments only for the console printout below.
        String[] wparm={"","","","","","","",""};
        wparm[0]=args[0];

        wparm[1]=args[1];
        wparm[2]=args[2];
        wparm[3]=args[3];
        wparm[4]=args[4];
        wparm[5]=args[5];
        wparm[6]=args[6];

        System.out.println("0-"+wparm[0]);
        System.out.println("1-"+wparm[1]);
        System.out.println("2-"+wparm[2]);
        System.out.println("3-"+wparm[3]);
        System.out.println("4-"+wparm[4]);
        System.out.println("5-"+wparm[5]);
        System.out.println("6-"+wparm[6]);

	    String name="";


	    // When novi_menu is not "1", B_old_menu stays true and every tab below is added whatever
	    // K_Autorizacija returns. With "1", only authorized modules appear. K_Autorizacija is
	    // still called in each check, because it is the left operand of the ||.
	    boolean B_old_menu = true;
	    if (novi_menu.trim().compareTo("1") == 0) {
	    	B_old_menu = false;
	    }


		JPanel  p_maticni            = null;

		// Picks the Matični panel builder: with the message flag at 1 the panel also shows
		// PorukaPanel; otherwise it is the plain panel.
		if (interne_poruka == 1) {
			 p_maticni         = getPanel_m(args, m_menu.createMenuBar(args));
		} else {
			 p_maticni         = getPanel(args, m_menu.createMenuBar(args));
		}


	      // The Matični tab is checked under key "0-Matični" and comes first in both branches.
	      name="Matični \n ";  		  p_maticni.setBackground(new Color(255,255,234));
	            aut[6]="0-Matični"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu ) tabbedpane.add( name, p_maticni);
	    // With DDKMenu on, only the Matični and DDK tabs exist, and DDK is added without an
	    // authorization check.
	    if (bddkmenu) {
		    JPanel  p_ddk             = getPanel(args, ddk_menu.createMenuBar(args));
		    p_ddk.setBackground(new Color(255,255,234));
		    name="DDK \n ";
		    tabbedpane.add( name, p_ddk);
	    } else {
	    	// Each module follows the same steps. It builds the panel from its menu bar, tints it,
	    	// sets slot 6 to the module key, and adds the tab if authorized or in old-menu mode.
	    	// The tab order follows the order of these blocks.
	    	JPanel  p_mp           = getPanel(args, mp_menu.createMenuBar(args));
	    			name="Maloprodaja \n "; p_mp.setBackground(new Color(255,255,234));
	    			aut[6]="0-Maloprodaja"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_mp);
	    	JPanel  p_diona        = getPanel(args, new Diona_menu(args,f1,v_programi).createMenuBar(args));
	    			name="Diona \n "; p_diona.setBackground(new Color(255,255,234));
	    			aut[6]="0-Diona"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_diona);
	    	JPanel  p_vp           = getPanel(args, vp_menu.createMenuBar(args));
	    			p_vp.setBackground(new Color(255,255,234));
	    			name="Veleprodaja \n ";
	    			aut[6]="0-Veleprodaja"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_vp);
	    	JPanel  p_li           = getPanel(args, li_menu.createMenuBar(args));
	    			p_li.setBackground(new Color(255,255,234));
	    			name="URA \n ";     aut[6]="0-URA";        if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_li);
	    	JPanel  p_ira          = getPanel(args, ira_menu.createMenuBar(args));
	    			p_ira.setBackground(new Color(255,255,234));
	    			name="IRA \n ";     aut[6]="0-IRA";        if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_ira);
	    	JPanel  p_pdv          = getPanel(args, pdv_menu.createMenuBar(args));
	    			p_pdv.setBackground(new Color(255,255,234));
	    			name="PDV \n ";     aut[6]="0-PDV";        if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_pdv);
	    	JPanel  p_sk           = getPanel(args, sk_menu.createMenuBar(args));
	    			p_sk.setBackground(new Color(255,255,234));
	    			name="Saldakonti \nkupaca";
	    			aut[6]="0-Saldakonti kupaca"; if (Autorizacija.K_Autorizacija(aut,v_programi)||B_old_menu) tabbedpane.add( name, p_sk);
	    	JPanel  p_sd           = getPanel(args, sd_menu.createMenuBar(args));
	    			p_sd.setBackground(new Color(255,255,234));
	    			name="Saldakonti \ndobavljača";
	    			aut[6]="0-Saldakonti dobavljača"; if (Autorizacija.K_Autorizacija(aut,v_programi)||B_old_menu) tabbedpane.add( name, p_sd);
	    	JPanel  p_gk           = getPanel(args, gk_menu.createMenuBar(args));
	    			p_gk.setBackground(new Color(255,255,234));
	    			name="Glavna \nknjiga";
	    			aut[6]="0-Glavna knjiga";     if (Autorizacija.K_Autorizacija(aut,v_programi)||B_old_menu) tabbedpane.add( name, p_gk);
	    	JPanel  p_bl           = getPanel(args, bl_menu.createMenuBar(args));
	    			p_bl.setBackground(new Color(255,255,234));
	    			name="Blagajna \n ";
	    			aut[6]="0-Blagajna";      if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu ) tabbedpane.add( name, p_bl);
	    	JPanel  p_ka           = getPanel(args, ka_menu.createMenuBar(args));
	    			p_ka.setBackground(new Color(255,255,234));
	    			name="Kadrovska \nevidencija";
	    			aut[6]="0-Kadrovska evidencija";if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu ) tabbedpane.add( name, p_ka);
	    	JPanel  p_od           = getPanel(args, od_menu.createMenuBar(args));
 	                p_od.setBackground(new Color(255,255,234));
	    			name="Osobni \ndohoci";
	    			aut[6]="0-Osobni dohoci"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu ) tabbedpane.add( name, p_od);
	    	JPanel  p_ug           = getPanel(args, ug_menu.createMenuBar(args));
	    			p_ug.setBackground(new Color(255,255,234));
	    			name="Ugovori \no dijelu";
	    			aut[6]="0-Ugovori o dijelu"; if (Autorizacija.K_Autorizacija(aut,v_programi)||B_old_menu) tabbedpane.add( name, p_ug);

	    	JPanel  p_os           = getPanel(args, os_menu.createMenuBar(args));
	    			p_os.setBackground(new Color(255,255,234));
	    			name="Osa/Si \n ";
	    			aut[6]="0-Osa/Si";  if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu ) tabbedpane.add( name, p_os);


	    	// Integer.parseInt throws if novi_menu is not numeric. When it is 1, B_old_menu is
	    	// false, so this tab appears only for operators that K_Autorizacija approves.
	    	if (Integer.parseInt(novi_menu.trim()) == 1) {
				JPanel  p_oa           = getPanel(args, oa_menu.createMenuBar(args));
		    			p_oa.setBackground(new Color(255,255,234));
		    			name="Osa  \n analitika";
		    			aut[6]="0-Osa analitika"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu ) tabbedpane.add( name, p_oa);
		    }

	    	JPanel  p_ok           = getPanel(args, ok_menu.createMenuBar(args));
	    			p_ok.setBackground(new Color(255,255,234));
	    			name="Obrtničke \nknjige";
	    			aut[6]="0-Obrtničke knjige"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_ok);


	    	// The company's PODUZECE value picks the investment menu. "VERA", "USLUGA" and
	    	// "ODVODNJA" get the Inu_menu panel; any other value gets the Inv_menu panel. All
	    	// three paths share the key "0-Investicije".
	    	String in_out = Fun.GetCheck(con,w_poduzece,"Gk23p01_103","PODUZECE");
    		if (in_out.compareTo("VERA") == 0) {
    				JPanel  p_inu          = getPanel(args, inu_menu.createMenuBar(args));
	    				p_inu.setBackground(new Color(255,255,234));
 	             		name="Investicije";
	    				aut[6]="0-Investicije"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_inu);
	    	} else if (in_out.compareTo("USLUGA") == 0 || in_out.compareTo("ODVODNJA") == 0) {
				JPanel  p_inu          = getPanel(args, inu_menu.createMenuBar(args));
		    			p_inu.setBackground(new Color(255,255,234));
 		    			name="Investicije";
		    			aut[6]="0-Investicije"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_inu);
	    	} else {

    			JPanel  p_inv          = getPanel(args, inv_menu.createMenuBar(args));
	    				p_inv.setBackground(new Color(255,255,234));
 	             		name="Investicije \n ";
	    				aut[6]="0-Investicije"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_inv);
	    	}

	    			// Optional modules: the statistics and veterinary tabs are built only when
	    			// their switch is "1", and then still pass the usual authorization check.
	    			if (statistika.trim().compareTo("1") == 0) {
		    			JPanel  p_statMP           = getPanel(args, statMP_menu.createMenuBar(args));
		    					p_statMP.setBackground(new Color(255,255,234));
		    					name="Statistika \nmaloprodaje";
		    					aut[6]="0-Statistika_MP"; if (Autorizacija.K_Autorizacija(aut,v_programi)||B_old_menu) tabbedpane.add( name, p_statMP);
	    			}
	    			if (statistikaVP.trim().compareTo("1") == 0) {
		    			JPanel  p_statVP           = getPanel(args, statVP_menu.createMenuBar(args));
		    					p_statVP.setBackground(new Color(255,255,234));
		    					name="Statistika \nVP";
		    					aut[6]="0-Statistika_VP"; if (Autorizacija.K_Autorizacija(aut,v_programi)||B_old_menu) tabbedpane.add( name, p_statVP);
	    			}

	    			if (veterinaMenu.trim().compareTo("1") == 0) {
		    			JPanel  p_veterina           = getPanel(args, veterina_menu.createMenuBar(args));
		    					p_veterina.setBackground(new Color(255,255,234));
		    					name="Obrazci veterina";
		    					aut[6]="0-Veterina"; if (Autorizacija.K_Autorizacija(aut,v_programi)||B_old_menu) tabbedpane.add( name, p_veterina);
	    			}

	    	JPanel  p_mat          = getPanel(args, ma_menu.createMenuBar(args));
	    			p_mat.setBackground(new Color(255,255,234));
	    			name="Materijalno \n ";
	    			aut[6]="0-Materijalno";   if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu ) tabbedpane.add( name, p_mat);


	    			// The Špedicija tab is built from ff_menu, the Ff_menu object, under key
	    			// "0-Spedicija".
	    			if (spedicijaMenu.trim().compareTo("1") == 0) {
	    	    	JPanel  p_spedicija          = getPanel(args, ff_menu.createMenuBar(args));
	    	    			p_spedicija.setBackground(new Color(255,255,234));
	    	    			name="Špedicija";
	    	    			aut[6]="0-Spedicija"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_spedicija);
	    	    	}

	    			if (ugovoriMenu.trim().compareTo("1") == 0) {
	    				JPanel  p_ugovori      = getPanel(args, uu_menu.createMenuBar(args));
	    	    		p_ugovori.setBackground(new Color(255,255,234));
	    	    		name="Ugovori";
	    				aut[6]="0-Ugovori"; if (Autorizacija.K_Autorizacija(aut,v_programi) || B_old_menu) tabbedpane.add( name, p_ugovori);
	    			}
    }
	    }

        // Prints the elapsed milliseconds, e.g. a start of 1000 and an end of 1850 print "Trajanje
        // = 850".
        gc = new GregorianCalendar();
		long kraj=gc.getTimeInMillis();
		System.out.println("Trajanje = "+(kraj-poc));

	    // Fills the status line. Because setOj also clears the shop field, the shop value is not
	    // shown here.
	    statusBar.setPoduzece(w_poduzece);
	    statusBar.setKorisnik(w_operater);
	    statusBar.setGodina(w_godina);
	    statusBar.setOj(w_trgovina);
	    statusBar.setSkladiste(w_skladiste);
	    // Leaves the progress bar at rest with value zero.
	    statusBar.progOff();
	   // If no tab was added, an error dialog is shown and the constructor returns. In that case
	   // the content pane, the change listener and the ALog check are not set up.
	   if (tabbedpane.getComponentCount()  == 0) {

		   Fun.ErrDialog(null,"Izgleda da niste autorizirani da pristupite nijednom programu !!!");
		   return;
	   }


// panel
		String[]  constraints={"tabbedpane.top=form.top",
		                       "tabbedpane.left=form.left",
		                       "tabbedpane.right=form.right",
		                       "tabbedpane.bottom=statusBar.top",
		                       "statusBar.top=form.bottom-18",
		                       "statusBar.left=form.left",
		                       "statusBar.right=form.right"};

	    // Under these constraints, the status bar takes the bottom 18 pixels across the full width
	    // and the tabbed pane fills everything above it.
	    XmFormLayout tfm = new XmFormLayout(constraints);
  	    tfm.setDebug(false);

  	    JPanel contentPane  = new JPanel();
		contentPane.setLayout(tfm);
		contentPane.add("tabbedpane", tabbedpane);
	    contentPane.add("statusBar",   statusBar);



    	setContentPane(contentPane);

    	Fun.center(this);
	    // Added after the tabs, so the selection changes caused by adding them do not recolour
	    // anything.
	    tabbedpane.addChangeListener(new TabChangeListener());
	    tabbedpane.setTabPlacement(JTabbedPane.LEFT);
		dali_ALog = Fun.GetChk(con,w_poduzece,"ALog",1);
    }

    /**
     * The tabs of another start's main menu, which holds its own menus in place of this one's:
     * a subclass adds them to the tabbed pane and returns true.
     */
    protected boolean dodajTabove(String[] args, JTabbedPane tabbedpane) {
    	return false;
    }

    /**
     * A tab panel in getPanel's shape for another start's main menu: its menu bar, the logo, and
     * "Promjena operatera" running that start's own change of operator.
     */
    protected JPanel getPanel(JMenuBar m1, ActionListener promjena) {
		JPanel w_panel = new JPanel();
		JPanel textControlsPane1 = new JPanel();
		// Pins the menu bar to the top-left of a strip 22 pixels high, which the outer constraints
		// stretch across the panel width.
		textControlsPane1.setLayout(new XmFormLayout(new String[] { "m1.top=form.top", "m1.left=form.left" }));
		textControlsPane1.add("m1", m1);
		textControlsPane1.setPreferredSize(new Dimension(700, 22));
		JButton JB_ok = new JButton("Promjena operatera");
		JB_ok.setMnemonic(KeyEvent.VK_O);
		JB_ok.addActionListener(promjena);
		JLabel photographLabel = new JLabel(logo);
		photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Logo offsets become constraint text. For example, logoRight "20" and logoBottom "30"
		// place the logo 20 pixels from the right and 30 from the bottom. The button sits 50
		// pixels above the bottom and 10 from the left.
		w_panel.setLayout(new XmFormLayout(new String[] { "textControlsPane1.top=form.top",
				"textControlsPane1.left=form.left", "textControlsPane1.right=form.right",
				"photographLabel.right=form.right-" + logoRight, "photographLabel.bottom=form.bottom-" + logoBottom,
				"JB_ok.top=form.bottom-50", "JB_ok.left=form.left+10" }));
		w_panel.add("textControlsPane1", textControlsPane1);
		w_panel.add("photographLabel", photographLabel);
		w_panel.add("JB_ok", JB_ok);
		w_panel.setBackground(new Color(255, 255, 234));
		return w_panel;
    }

    /**
     * Maps each radio button to a tab placement; events from any other source change nothing.
     */
    public void actionPerformed(ActionEvent e) {
    	if (e.getSource() == top) {
		    tabbedpane.setTabPlacement(JTabbedPane.TOP);
    	} else if (e.getSource() == left) {
		    tabbedpane.setTabPlacement(JTabbedPane.LEFT);
    	} else if (e.getSource() == bottom) {
		    tabbedpane.setTabPlacement(JTabbedPane.BOTTOM);
    	} else if (e.getSource() == right) {
		    tabbedpane.setTabPlacement(JTabbedPane.RIGHT);
    	}
	}

    /**
     * Marks the selected tab by colour, since every tab otherwise shares one background.
     */
    private class TabChangeListener  implements ChangeListener {
        public void stateChanged(ChangeEvent ce) {
	        // Reads the newly selected tab's background, which is still the unselected colour, and
	        // paints every tab with it to clear the previous red one. It then paints the selected
	        // tab red. For example, moving from tab 0 to tab 3 takes tab 3's colour, resets all
	        // tabs to it, and reds tab 3.
	        int iSelTab = tabbedpane.getSelectedIndex();
	        Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);
         	for (int i=0;i<tabbedpane.getTabCount();i++)
         		 tabbedpane.setBackgroundAt(i,unSelectedBackground);
	         tabbedpane.setBackgroundAt(iSelTab, selTabColor);
        }

    }
	/**
	 * Required by ItemListener; item events have no effect.
	 */
	public void itemStateChanged(ItemEvent e) {
    }
    /**
     * Bottom strip with the login context on the left, a coloured message in the centre and a
     * progress bar on the right. Each setter stores one field and rebuilds the left text.
     */
    public class StatusBarPanel extends JPanel {
	    private JLabel left;
	    private JLabel center;
	    private JProgressBar progress;
	    private String  poduzece;
	    private String  korisnik;
	    private String  godina;
	    private String  trgovina;
	    private String  oj;
	    private String  skladiste;

	    public StatusBarPanel() {
			super();
			setBorder(BorderFactory.createLoweredBevelBorder());
			left=new JLabel(" ");
			center=new JLabel(" ");
			// The maximum starts at 32768 until progBegin sets another, and no percentage text is
			// painted.
			progress = new JProgressBar(0, 0x8000);
			progress.setValue(0);
			progress.setStringPainted(false);
			setLayout(new BorderLayout());
			add(left,"West");

            JPanel pnlCen = new JPanel();
            pnlCen.setLayout(new GridLayout(1, 1, 0, 0));
            center.setHorizontalAlignment(SwingConstants.CENTER);
            center.setBackground(Color.lightGray);
            pnlCen.add (center);

            add(pnlCen,"Center");
            add(progress,"East");
			poduzece   = "";
		    // The operator defaults to the OS user name until setKorisnik replaces it.
		    korisnik   = System.getProperty("user.name");
		    godina     = "";
		    trgovina   = "";
		    oj         = "";
		    skladiste  = "";
        }

	    /**
	     * Indeterminate mode for work of unknown length; progOff or progBegin switches it back.
	     */
	    public void progOn() {
			progress.setIndeterminate(true);
		}

		public void progOff() {
			progress.setIndeterminate(false);
			progress.setValue(0);
		}

		/**
		 * Call before progSet. It resets the value to zero and makes val the full bar, so after
		 * progBegin(200), progSet(100) shows half.
		 */
		public void progBegin(int val) {
			progress.setIndeterminate(false);
			progress.setValue(0);
			progress.setMaximum(val);
		}

		public void progSet(int val) {
			progress.setValue(val);
		}

		/**
		 * Blanks only the left context text; errclear blanks the centre message instead.
		 */
		public void clear() {
			left.setText(" ");
	    }

		public void errclear() {
			center.setText(" ");
	    }
	    public void setPoduzece(String v) {
			poduzece = v;
	        srefresh();
	    }

	    public void setKorisnik(String v) {
		    korisnik = v;
		    srefresh();
	    }

	    public void setGodina(String v) {
			godina = v;
	        srefresh();
	    }
	    /**
	     * Shop and OJ are exclusive. Setting one clears the other, so the line shows whichever was
	     * set last.
	     */
	    public void setTrgovina(String v) {
			trgovina = v;
		    oj       = "";
	        srefresh();
	    }

	    public void setOj(String v) {
			oj  = v;
	        trgovina = "";
	        srefresh();
	    }

	    public void setSkladiste(String v) {
			skladiste=v;
	        srefresh();
	    }

	    /**
	     * Joins only the non-empty fields. For company "12", operator "op1" and year "2" it yields
	     * "Poduzeće: 12  Korisnik: op1  Godina: 2 ", with double spaces between parts.
	     */
	    public void srefresh() {
			String lf="";
            // Each field must be non-null because compareTo is called on it. A setter given null
            // makes this line throw.
            if (poduzece.compareTo("") !=0)
			   lf += "Poduzeće: "+poduzece.trim()+" ";
	        if (korisnik.compareTo("") !=0)
			   lf += " Korisnik: "+korisnik.trim()+" ";
            if (godina.compareTo("") !=0)
			   lf += " Godina: "+godina.trim()+" ";
	        if (trgovina.compareTo("") !=0)
			   lf += " Trgovina: "+trgovina.trim()+" ";
	        if (oj.compareTo("") !=0)
			   lf += " Oj: "+oj.trim()+" ";
	        if (skladiste.compareTo("") !=0)
			   lf += " Skladište: "+skladiste.trim()+" ";
            left.setText(lf);
	    }

	    /**
	     * info, warning and error differ only in the message colour: black, magenta and red.
	     */
	    public void info(String msg) {
		    center.setForeground(Color.black);
	        center.setText(msg);
	    }

		public void warning(String msg) {
			center.setForeground(Color.magenta);
	        center.setText(msg);
	    }

	    public void error(String msg)   {
		    center.setForeground(Color.red);
		    center.setText(msg);
	    }
    }

   /**
    * Builds a module tab: the menu bar strip, the logo, the operator-change button and the
    * OJ-change button.
    */
   JPanel getPanel(String[] args ,JMenuBar m1) {

		JPanel w_panel      = new JPanel();
		JPanel textControlsPane1 = new JPanel();

		String[]  constraints0={"m1.top=form.top","m1.left=form.left"};
        XmFormLayout mfm0     = new XmFormLayout(constraints0);
        mfm0.setDebug(false);

        textControlsPane1.setLayout(mfm0);
        textControlsPane1.add  ("m1",m1);

        textControlsPane1.setPreferredSize(new Dimension(700,22));

     // Promjena operatera
		JButton JB_ok=new JButton("Promjena operatera");
		// Alt+O triggers Promjena operatera.
		JB_ok.setMnemonic(KeyEvent.VK_O);
		JB_ok.addActionListener(
								new ActionListener() {
									public void actionPerformed(ActionEvent A) {
										con = IniXml.getConnection();
										// The ALL check at position 1 sets the scope. A result of
										// 1 closes every open frame before returning to the
										// company choice; any other value replaces only this main
										// menu.
										int dali_close_all = Fun.GetChk(con,w_poduzece,"ALL",1);
										if (dali_close_all == 1) {
									        try {
										       	// Hides and disposes each frame that Frame.getFrames
										       	// lists, this one included.
										       	Object[] otvoreni_frames = Frame.getFrames();
										       	int i = 0 ;
										       	for (i = 0; i < otvoreni_frames.length; i++) {
									              	JFrame j1 = (JFrame)otvoreni_frames[i];
									              	j1.setVisible(false);
									              	j1.dispose();
									            }
									        } catch (Exception ep) {
									            ep.printStackTrace();
									        }
										}

										if (dali_close_all == 1) {
								           Poduzece.main(aut);
								        } else {
											// Hides this menu before Poduzece.main runs and
											// disposes it only after that call returns.
											f1.setVisible(false);
								            Poduzece.main(aut);
							    			f1.dispose();
								        }
									}
								}
							   );


			JButton JB_ok1=new JButton("Promjena OJ");
			// Alt+J triggers Promjena OJ.
			JB_ok1.setMnemonic(KeyEvent.VK_J);
         	// Shown only when ctrl_novi reports a non-zero flag for the operator. The query runs
         	// once for each panel built.
         	int w_novi_nacin_rada            = ctrl_novi(w_operater);
         	if (w_novi_nacin_rada == 0)
         		JB_ok1.setVisible(false);
			JB_ok1.addActionListener(
									 new ActionListener() {
										public void actionPerformed(ActionEvent A) {

											con = IniXml.getConnection();
											int dali_close_all = Fun.GetChk(con,w_poduzece,"ALL",1);
											// Thirteen slots, of which only 0-6 are filled. The
											// order differs from args: company, year, status,
											// warehouse, shop, a fixed marker, then operator.
											String[] wparm={"","","","","","","","","","","","",""};
											wparm[0]=w_poduzece;
    										wparm[1]=w_godina;
    										wparm[2]=w_status;
    										wparm[3]=w_skladiste;
    										wparm[4]=w_trgovina;
    										wparm[5]="CHANGE_ME";
    										wparm[6]=w_operater;
											if (dali_close_all == 1) {
									        	try {
										       		Object[] otvoreni_frames = Frame.getFrames();
										       		int i = 0 ;
										       		for (i = 0; i < otvoreni_frames.length; i++) {
									              		JFrame j1 = (JFrame)otvoreni_frames[i];
									              		j1.setVisible(false);
									              		j1.dispose();
									            	}
									        	} catch (Exception ep) {
									            	ep.printStackTrace();
									        	}
											}
											// Blue is created with the new parameters, either
											// after all frames are closed or in place of this
											// menu. Exceptions are printed.
											try {
												if (dali_close_all == 1) {
													Blue myprg=new Blue(wparm);
												    myprg.setVisible(true);
												} else {
													f1.setVisible(false);
													Blue myprg=new Blue(wparm);
												    myprg.setVisible(true);
								    				f1.dispose();
												}
											} catch (Exception ep) {
												ep.printStackTrace();
											}
										}
									}
								);

			// Shows the logo centred in the label, inside a 5-pixel empty border.
			JLabel photographLabel = new JLabel();
		    photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
		    photographLabel.setHorizontalTextPosition(JLabel.CENTER);
		    photographLabel.setHorizontalAlignment(JLabel.CENTER);
		    photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));


    		photographLabel.setIcon(logo);

         	// Same placement as the protected getPanel, with Promjena OJ on the button's row, 20
         	// pixels to its right.
         	String[] constraints1={"textControlsPane1.top=form.top",
		                	"textControlsPane1.left=form.left",
		                	"textControlsPane1.right=form.right",
		                 	"photographLabel.right=form.right-"+logoRight,
		                 	"photographLabel.bottom=form.bottom-"+logoBottom,
		                 	"JB_ok.top=form.bottom-50",
		                 	"JB_ok.left=form.left+10",
		                 	"JB_ok1.top=JB_ok.top",
		                 	"JB_ok1.left=JB_ok.right+20"
								};

		    XmFormLayout mfm1 = new XmFormLayout(constraints1);
  		    mfm1.setDebug(false);
		    w_panel.setLayout(mfm1);
            w_panel.add("textControlsPane1", textControlsPane1);
            w_panel.add("photographLabel"  , photographLabel  );
            w_panel.add("JB_ok"            , JB_ok            );
            w_panel.add("JB_ok1"           , JB_ok1           );
		return w_panel;
	}

	/**
	 * Gives package classes direct access to the tab pane, so they can add or select tabs.
	 */
	JTabbedPane getTabbedPane() {
        return this.tabbedpane;
    }

    /**
     * Builds the same panel as getPanel(String[], JMenuBar), plus the message panel from
     * PorukaPanel in the middle.
     */
    JPanel getPanel_m(String[] args ,JMenuBar m1) {

	    JPanel w_panel           = new JPanel();
	    JPanel textControlsPane1 = new JPanel();

        String[]  constraints0={"m1.top=form.top","m1.left=form.left"};
        XmFormLayout mfm0     = new XmFormLayout(constraints0);
        mfm0.setDebug(false);

        textControlsPane1.setLayout(mfm0);
        textControlsPane1.add  ("m1",m1);

        textControlsPane1.setPreferredSize(new Dimension(700,22));

	 // Promjena operatera
     JButton JB_ok=new JButton("Promjena operatera");
     // The two buttons behave exactly as in getPanel: the ALL check at position 1 again decides
     // whether all frames or only this menu are replaced.
     JB_ok.setMnemonic(KeyEvent.VK_O);
     JB_ok.addActionListener(
						    new ActionListener() {
						    public void actionPerformed(ActionEvent A) {
	                           con = IniXml.getConnection();
	                           int dali_close_all = Fun.GetChk(con,w_poduzece,"ALL",1);
	                           if (dali_close_all == 1) {
	                           	try {
	        	                   Object[] otvoreni_frames = Frame.getFrames();
	        	                   int i = 0 ;
	        	                   for (i = 0; i < otvoreni_frames.length; i++) {
	                                  JFrame j1 = (JFrame)otvoreni_frames[i];
	                                  j1.setVisible(false);
	                                  j1.dispose();
	                                }
	                            } catch (Exception ep) {
	                                ep.printStackTrace();
	                            }
	                           }

							    if (dali_close_all == 1) {
	                               Poduzece.main(aut);
							    } else {
	                               f1.setVisible(false);
	                               Poduzece.main(aut);
	           	                   f1.dispose();
							    }

						   }
						 }
						);


		JButton JB_ok1=new JButton("Promjena OJ");
		JB_ok1.setMnemonic(KeyEvent.VK_J);
		// Same ctrl_novi test as in getPanel, decided once when the panel is built.
		int w_novi_nacin_rada            = ctrl_novi(w_operater);
		if (w_novi_nacin_rada == 0)
			JB_ok1.setVisible(false);
		JB_ok1.addActionListener(
								 new ActionListener() {
										   public void actionPerformed(ActionEvent A) {
											   con = IniXml.getConnection();
											   int dali_close_all = Fun.GetChk(con,w_poduzece,"ALL",1);
						                       String[] wparm={"","","","","","","","","","","","",""};
						                       wparm[0]=w_poduzece;
				   								 wparm[1]=w_godina;
				   								 wparm[2]=w_status;
				   								 wparm[3]=w_skladiste;
				   								 wparm[4]=w_trgovina;
				   								 wparm[5]="CHANGE_ME";
				   								 wparm[6]=w_operater;
												   if (dali_close_all == 1) {
	 								                try {
	    								                 Object[] otvoreni_frames = Frame.getFrames();
	    								                 int i = 0 ;
	    								                 for (i = 0; i < otvoreni_frames.length; i++) {
	    								                           JFrame j1 = (JFrame)otvoreni_frames[i];
	    								                           j1.setVisible(false);
	    								                           j1.dispose();
	    								                 }
	    								                 } catch (Exception ep) {
	    								                    ep.printStackTrace();
	    								                 }
												   }
												   try {
													   if (dali_close_all == 1) {
														   Blue myprg=new Blue(wparm);
														   myprg.setVisible(true);
													   } else {
					                                       f1.setVisible(false);
														   Blue myprg=new Blue(wparm);
														   myprg.setVisible(true);
					             				      	   f1.dispose();
													   }
												   } catch (Exception ep) {
													   ep.printStackTrace();
												   }

									           }
									       }
									  );


   JLabel photographLabel = new JLabel();
   photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
   photographLabel.setHorizontalTextPosition(JLabel.CENTER);
   photographLabel.setHorizontalAlignment(JLabel.CENTER);
   photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
   photographLabel.setIcon(logo);

   GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
   ge.getCenterPoint();
   ge.getMaximumWindowBounds();

   f1.getWidth();
   // The message panel height follows the frame height. With the default 700 pixels it is 450
   // pixels tall, at a fixed width of 710.
   int h = f1.getHeight();

   int x_panel = 710;
   int y_panel = h-250;
   PorukaPanel Porukapor  = new PorukaPanel();
   // PorukaPanel receives the current connection and the arguments to build its content.
   JPanel w_poruke        = Porukapor.Poruka_panel(con,args,x_panel,y_panel);

   // The message panel is centred horizontally and sits 50 pixels above the vertical centre.
   String[] constraints1={"textControlsPane1.top=form.top",
                          "textControlsPane1.left=form.left",
                          "textControlsPane1.right=form.right",
                          "w_poruke.vcenter=form.vcenter-50",
                          "w_poruke.hcenter=form.hcenter",
                          "photographLabel.right=form.right-"+logoRight ,
                          "photographLabel.bottom=form.bottom-"+logoBottom,
                          "JB_ok.top=form.bottom-50",
                          "JB_ok.left=form.left+10",
                          "JB_ok1.top=JB_ok.top",
                          "JB_ok1.left=JB_ok.right+20"
                         };

	XmFormLayout mfm1 = new XmFormLayout(constraints1);
    mfm1.setDebug(false);
	w_panel.setLayout(mfm1);
    w_panel.add("textControlsPane1", textControlsPane1);
    w_panel.add("photographLabel"  , photographLabel  );
    w_panel.add("w_poruke"         , w_poruke         );
    w_panel.add("JB_ok"            , JB_ok            );
    w_panel.add("JB_ok1"           , JB_ok1           );

	return w_panel;
}

// salje log datoteke i konfiguraciju mailom
    public void sendMail( String smtpMailSrv, String debugMailFrom, String debugMailTo, String fileattach ) {

    // Mails the given file plus BlueIIS.xml, logger.dtd and logger.xsl from the working directory
    // to debugMailTo, with debugMailFrom as sender and login name. Any failure, such as a missing
    // file or a refused connection, is printed and the method returns.
    try {
	     Date                         now                      = new Date();

		Properties fMailServerConfig = new Properties();
	    fMailServerConfig.put("mail.host",smtpMailSrv);
		fMailServerConfig.put("mail.from",debugMailFrom);
		fMailServerConfig.put("mail.transport.protocol","smtp");
		fMailServerConfig.put("mail.smtp.host",smtpMailSrv);
		// Plain SMTP port 25, with STARTTLS enabled for servers that offer it.
		fMailServerConfig.put("mail.smtp.port","25");
		fMailServerConfig.put("mail.smtps.auth ","true ");
		fMailServerConfig.put("mail.smtp.starttls.enable","true");

        Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(debugMailFrom,""));
          Transport trans = null;

          trans = session.getTransport("smtp");
          // Connects before the message is built, so a refused login skips straight to the catch.
          trans.connect(smtpMailSrv,debugMailFrom,"");

          // create a message
          MimeMessage message = new MimeMessage(session);
          // The sender is read back from the session properties, which hold debugMailFrom.
          message.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
          message.addRecipient(Message.RecipientType.TO,
                               new InternetAddress(debugMailTo));


          message.setSubject("Eclipse pum pum at " +
			                  Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss")+" from "+
			                  System.getProperty("user.name"));
          // set the body part
          MimeBodyPart mbp1 = new MimeBodyPart();
          mbp1.setText("Evo log files");

	    MimeBodyPart attachment = new MimeBodyPart();
	    FileDataSource fds = new FileDataSource(fileattach);
	    attachment.setDataHandler(new DataHandler(fds));
	    // The attachment name is the path exactly as passed, directory part included.
	    attachment.setFileName(fileattach);

	    MimeBodyPart attachment1 = new MimeBodyPart();
	    FileDataSource fds1 = new FileDataSource("BlueIIS.xml");
	    attachment1.setDataHandler(new DataHandler(fds1));
	    attachment1.setFileName("BlueIIS.xml");

	    MimeBodyPart attachment2 = new MimeBodyPart();
	    FileDataSource fds2 = new FileDataSource("logger.dtd");
	    attachment2.setDataHandler(new DataHandler(fds2));
	    attachment2.setFileName("logger.dtd");

	    MimeBodyPart attachment3 = new MimeBodyPart();
	    FileDataSource fds3 = new FileDataSource("logger.xsl");
	    attachment3.setDataHandler(new DataHandler(fds3));
	    attachment3.setFileName("logger.xsl");

    // create the Multipart and add its parts to it
  	    Multipart mp = new MimeMultipart();
  	    // The body text comes first, then the four files in the order they were built above.
  	    mp.addBodyPart( mbp1 );
  	    mp.addBodyPart( attachment );
  	    mp.addBodyPart( attachment1 );
  	    mp.addBodyPart( attachment2 );
  	    mp.addBodyPart( attachment3 );

  	  // add the Multipart to the message
        message.setContent( mp );

        // The static Transport.send opens its own connection from the session properties and
        // authenticator.
        Transport.send(message);
	} catch (Exception e) {
		e.printStackTrace();
	}
    }

    /**
     * Returns the operator's novi flag. It returns 0 when the company-wide ALL check at position 3
     * is 0, when no tauthor row matches, or when the query fails. Otherwise it returns the novi
     * column of the first matching row.
     */
    private int ctrl_novi(String oper) {

   	 int result = 0;
        int w_novi_nacin_rada            = Fun.GetChk(con,w_poduzece,"ALL",3);
        if (w_novi_nacin_rada == 0)
        {
          	return 0;
        }

       try {
            // Matches the name trimmed on both sides, so " op1 " in the table and "op1 " as
            // argument still match.
            String sql =
                   "select   poduzece,  kor_ime ,  pass    ,  ime     ,  nivo    ,  skladiste ,  trgovina  ,  oib       ,  filepotpis,  novi         "+
                    "from tauthor  where trim(' ' from kor_ime)  = ? " +
                    "   and poduzece =  ? " ;
            // Bind parameters carry the operator name and company instead of concatenated SQL
            // text.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, oper.trim());
            stmt_read.setString(2, w_poduzece);
            ResultSet rs        = stmt_read.executeQuery();
            if(rs.next())
            {
        	    result = Fun.myGetInt(rs,"novi");
            }
            // Closed only on success; an exception skips these closes and falls through to the
            // printout.
            rs.close();
            stmt_read.close();
       } catch (Exception sqle) {
    	    sqle.printStackTrace();
    	    System.out.println(sqle.getMessage());
       }
       return result;
    }

	/**
	 * Gives back the user and password it was constructed with whenever the mail session asks for
	 * credentials.
	 */
	public  class   MyAuthenticator extends Authenticator {
	  	String      user  = null;
		String      pass  = null;
	    public MyAuthenticator(String user,String pass) {
		     this.user=user;
		     this.pass=pass;
	    }

	    public PasswordAuthentication getPasswordAuthentication() {
			 return new PasswordAuthentication(user,pass);
		}
	}
}
