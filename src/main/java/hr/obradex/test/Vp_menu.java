/*
 * Shows a Swing frame whose menu bar offers only the entries the operator may open, and launches
 * the matching program when one is clicked. The constructor takes seven session values from args,
 * reads paths, database settings and two switches through IniXml, and then builds the bar; each
 * item is kept only when aprg.K_Autorizacija approves the program key placed in par[6]. Every
 * click arrives in actionPerformed, which matches the item text, copies session values from
 * GlavniMenu's static fields and checks again through Autorizacija.Autorizacija. It then either
 * calls that program's static main with a fresh wparm array or shows the Greska dialog.
 */
package hr.obradex.test;

import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp23p01.Mp23p01;
import hr.obradex.mpvp.mp24p01.Mp24p01;
import hr.obradex.mpvp.mp50p01.Mp50p01;
import hr.obradex.mpvp.pr01p01.Pr01p01;
import hr.obradex.mpvp.pr02p01.Pr02p01;
import hr.obradex.mpvp.pr03p01.Pr03p01;
import hr.obradex.mpvp.pr04p01.Pr04p01;
import hr.obradex.mpvp.pr04p02.Pr04p02;
import hr.obradex.mpvp.pr06p01.Pr06p01;
import hr.obradex.mpvp.vp01p04.Vp01p04_10;
import hr.obradex.mpvp.vp01p04.Vp01p04_11;
import hr.obradex.mpvp.vp01p04.Vp01p04_12;
import hr.obradex.mpvp.vp01p04.Vp01p04_16;
import hr.obradex.mpvp.vp01p04.Vp01p04_17;
import hr.obradex.mpvp.vp01p04.Vp01p04_18;
import hr.obradex.mpvp.vp01p04.Vp01p04_20;
import hr.obradex.mpvp.vp01p04.Vp01p04_3;
import hr.obradex.mpvp.vp01p04.Vp01p04_4;
import hr.obradex.mpvp.vp01p04.Vp01p04_9;
import hr.obradex.mpvp.vp01p05.Vp01p05_12;
import hr.obradex.mpvp.vp01p06.Vp01p06_10;
import hr.obradex.mpvp.vp01p07.Vp01p07_10;
import hr.obradex.mpvp.vp01p07.Vp01p07_11;
import hr.obradex.mpvp.vp01p07.Vp01p07_12;
import hr.obradex.mpvp.vp01p08.Vp01p08_3;
import hr.obradex.mpvp.vp01p08.Vp01p08_4;
import hr.obradex.mpvp.vp01p09.Vp01p09_9;
import hr.obradex.mpvp.vp01p14.Vp01p14_11;
import hr.obradex.mpvp.vp01p14.Vp01p14_20;
import hr.obradex.mpvp.vp02p01.Vp02p01;
import hr.obradex.mpvp.vp02p02.Vp02p02;
import hr.obradex.mpvp.vp02p06.Vp02p06;
import hr.obradex.mpvp.vp02p07.Vp02p07;
import hr.obradex.mpvp.vp03p01.Vp03p01;
import hr.obradex.mpvp.vp03p01.Vp03p02;
import hr.obradex.mpvp.vp03p01.Vp03p03;
import hr.obradex.mpvp.vp03p01.Vp03p04;
import hr.obradex.mpvp.vp03p01.Vp03p05;
import hr.obradex.mpvp.vp03p01.Vp03p06;
import hr.obradex.mpvp.vp03p01.Vp03p11;
import hr.obradex.mpvp.vp03p01.Vp03p99_10;
import hr.obradex.mpvp.vp03p04.Vp03p04_1;
import hr.obradex.mpvp.vp03p05.Vp03p05_1f;
import hr.obradex.mpvp.vp03p10.Vp03p10;
import hr.obradex.mpvp.vp03p12.Vp03p12;
import hr.obradex.mpvp.vp03p20.Vp03p20;
import hr.obradex.mpvp.vp04p01.Vp04p01;
import hr.obradex.mpvp.vp04p01.Vp04p02;
import hr.obradex.mpvp.vp04p03.Vp04p03;
import hr.obradex.mpvp.vp04p03.Vp04p04;
import hr.obradex.mpvp.vp04p03b.Vp04p03b;
import hr.obradex.mpvp.vp04p05.Vp04p05;
import hr.obradex.mpvp.vp04p06.Vp04p06;
import hr.obradex.mpvp.vp04p07.Vp04p07;
import hr.obradex.mpvp.vp04p08.Vp04p08;
import hr.obradex.mpvp.vp04p09.Vp04p09;
import hr.obradex.mpvp.vp05p01.Vp05p01;
import hr.obradex.mpvp.vp05p01.Vp05p01_11;
import hr.obradex.mpvp.vp05p01.Vp05p01_40;
import hr.obradex.mpvp.vp06p01.Vp06p01;
import hr.obradex.mpvp.vp06p01.Vp06p01_14;
import hr.obradex.mpvp.vp06p02.Vp06p02;
import hr.obradex.mpvp.vp06p02.Vp06p02_1;
import hr.obradex.mpvp.vp06p03.Vp06p03;
import hr.obradex.mpvp.vp06p04.Vp06p04_10;
import hr.obradex.mpvp.vp08p01.Vp08p01;
import hr.obradex.mpvp.vp09p01.Vp09p01;
import hr.obradex.mpvp.vp09p02.Vp09p02_10;
import hr.obradex.mpvp.vp09p03.Vp09p03;
import hr.obradex.mpvp.vp09p04.Vp09p04_10;
import hr.obradex.mpvp.vp10p01.Vp10p01;
import hr.obradex.mpvp.vp10p01.Vp10p01_10;
import hr.obradex.mpvp.vp10p01.Vp10p01_20;
import hr.obradex.mpvp.vp10p01.Vp10p01_21;
import hr.obradex.mpvp.vp10p02.Vp10p02_4;
import hr.obradex.mpvp.vp10p03.Vp10p03_4;
import hr.obradex.mpvp.vp10p04.Vp10p04_4;
import hr.obradex.mpvp.vp10p05.Vp10p05_10;
import hr.obradex.mpvp.vp10p05.Vp10p05_4;
import hr.obradex.mpvp.vp31p01.Vp31p01;
import hr.obradex.mpvp.vp38p03.Vp38p03;
import hr.obradex.mpvp.vp42p01.Vp42p01;
import hr.obradex.mpvp.vp45p01.Vp45p01;
import hr.obradex.mpvp.vp46p01.Vp46p01;
import hr.obradex.mpvp.vp46p02.Vp46p02;
import hr.obradex.mpvp.vp47p01.Vp47p01_1;
import hr.obradex.mpvp.vp50p01.Vp50p01_1;
import hr.obradex.mpvp.vp50p02.Vp50p02;
import hr.obradex.mpvp.vp90p01.Vp90p01_1;
import hr.obradex.mpvp.vp90p01.Vp90p01_3;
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
 * Acts as the ActionListener for every menu item it creates, so each click on any of them lands in
 * actionPerformed on this one instance. The ItemListener side exists only as the empty
 * itemStateChanged method.
 */
public class Vp_menu extends MyJFrame implements ActionListener, 
        ItemListener {

	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Menu";
    /**
     * The seven w_ session fields receive args[0] through args[6] in the constructor, so the "0"
     * and empty initial values are visible only before construction finishes. On every click
     * actionPerformed overwrites them from GlavniMenu's static fields of the same names. After the
     * first click they therefore follow GlavniMenu rather than the constructor arguments.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    /**
     * Filled from IniXml in the constructor, with "N/A" as the default for most paths and database
     * entries. In this file only logopath, dbUrl_import and blue_menu are used again: the first
     * for the logo image, the other two as switches that decide whether two menu items are
     * offered.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String logopath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUrl_import = "";
    public String dbUser = "";
    public String dbPassword = "";
	public String blue_menu="";
    /**
     * Connection closed by the window listener when the frame closes. No code in this file assigns
     * it, so it holds whatever other code puts into this public field, or null, and the close
     * handler's catch absorbs either outcome.
     */
    public Connection con;
    public int wbrojac = 0;
    protected JLabel poruka;
    /**
     * Self-reference set in the constructor. Greska uses it as the owner of the warning dialog and
     * as the component the dialog is placed relative to.
     */
    Vp_menu f1;
    /**
     * The GlavniMenu passed to the constructor. Perform_PromjenaOp hides it and hands it to
     * PromjenaOp.main, and the "Izlaz" branch of actionPerformed calls its zatvaraj method.
     */
    GlavniMenu parent;
    /**
     * Authorization arguments for menu building and Perform_PromjenaOp. Slots 0 to 5 hold args[0]
     * to args[5], and slot 6 is overwritten with a program key before each check, so after
     * createMenuBar returns it holds the last key written, "Vp46p01". Slots 7 to 12 stay empty.
     * actionPerformed declares its own larger local par and never reads this field.
     */
    public String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
    "" };
    /**
     * Instance whose K_Autorizacija decides, while the bar is built, which items are added.
     * actionPerformed assigns a new instance here but then uses the static
     * Autorizacija.Autorizacija for its checks.
     */
    public Autorizacija aprg;
    /**
     * Seventeen-slot field whose slots 0 to 6 are copied from args by createMenuBar. Programs
     * launched from actionPerformed receive a separate local array of the same size, so values
     * written here do not reach them.
     */
    public String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "" };
    /**
     * Passed together with par to K_Autorizacija for every item check. It must be assigned before
     * createMenuBar runs, because that method reads this field and has no parameter of its own for
     * it.
     */
    public Vector v_programi = null;
    /**
     * Filled once in the constructor: slots 0 to 5 from the session values, slot 6 with the fixed
     * text "Zadnji_racun" and slot 10 with the operator. Slots 7 to 9 and 11 to 16 keep the empty
     * string.
     */
    public String[] aut = { "", "", "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "" };
    /**
     * Read-only text area that createContentPane places, inside scrollPane, at the centre of the
     * BorderLayout content pane.
     */
    JTextArea output;
    JScrollPane scrollPane;
    String newline = "\n";

    /**
     * Requires args to have at least seven elements, because indices 0 to 6 are read here and
     * again in createMenuBar; a shorter array throws ArrayIndexOutOfBoundsException before the
     * frame is finished. The order of steps matters. Settings are read first because blue_menu and
     * dbUrl_import shape the menu. v_programi is stored before createMenuBar reads it. The content
     * pane is installed before the logo panel is added to it.
     */
    public Vp_menu(String[] args,GlavniMenu prnt, Vector v_programi) {
        super();
        super.setTitle("Demo Trade Software");
        this.setSize(800, 600);
        f1 = this;
        this.parent=prnt;
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Loads the configuration before any option is read. A failure is only printed, so
        // construction goes on and the reads below use whatever IniXml.opcije holds at that point.
        try{
        	IniXml.IniXml();
        }catch(Exception ep){     		
        	ep.printStackTrace();
        }
        // Each get call passes a second argument as a default; for the directories and database
        // settings that default is the literal "N/A", not an empty string, so later code that
        // tests for emptiness would not treat these as missing.
        helpDirectory 		= IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath 		= IniXml.opcije.get("acrobatpath","N/A");
        dbDriver 			= IniXml.opcije.get("dbDriver","N/A");
        dbUrl 				= IniXml.opcije.get("dbUrl","N/A");
        dbUser 				= IniXml.opcije.get("dbUser","N/A");
        dbPassword 			= IniXml.opcije.get("dbPassword","N/A");
        logopath 			= IniXml.opcije.get("logoFileMaticni","N/A");
        // The defaults "" and "0" leave two features switched off: createMenuBar shows "Import
        // cijenika" only for a non-blank dbUrl_import, and shows "Radni nalog blue" only when
        // blue_menu equals "1" exactly.
        dbUrl_import 		= IniXml.opcije.get("dbUrl_import","");
        blue_menu 			= IniXml.opcije.get("blue_menu","0");
        // Static Swing setting that affects JFrames constructed after this call. This frame's own
        // superclass constructor has already run by this point.
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Declared final so the anonymous panel below can capture it. ImageIcon treats logopath as
        // a file name, which is resolved against the working directory when it is relative.
        final ImageIcon logo = new ImageIcon(logopath);
        JPanel panel = new JPanel() {
			private static final long serialVersionUID = 1L;

			// Draws the logo with its top-left corner at x 300, y 400. Transparent pixels are
			// filled with the cream colour (255, 255, 234), the same colour later set as the
			// content pane background.
			public void paintComponent(Graphics g) {
                g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234),
                        null);
                // Marks the panel non-opaque before calling super.paintComponent, so Swing does
                // not fill the panel background over the logo that was just drawn. The content
                // pane's matching cream background shows through around it instead.
                setOpaque(false);
                super.paintComponent(g);
            }
        };

        // EXIT_ON_CLOSE ends the JVM when this frame closes, and JFrame applies it after
        // dispatching to the window listeners. The windowClosing handler below therefore runs
        // before the exit.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	System.out.println("Vp_menu windowClosing");
                // Any exception from close, including a NullPointerException when con was never
                // set, is swallowed so that the exit still goes ahead.
                try {
					con.close();
					} catch (Exception e1) {
					}
            }
        });
        // Copies the constructor's values, not the GlavniMenu statics, and nothing later refreshes
        // aut, so it keeps the values from construction time.
        aut[0] = w_poduzece;
        aut[1] = w_nivo;
        aut[2] = w_skladiste;
        aut[3] = w_trgovina;
        aut[4] = w_godina;
        aut[5] = w_status;
        aut[6] = "Zadnji_racun";
        aut[10] = w_operater;

        // Must come before createMenuBar, because every K_Autorizacija call there passes the field
        // v_programi, which is still null until this assignment.
        this.v_programi = v_programi;

        // createMenuBar assigns the w_ fields again from the same args and fills par and wparm, so
        // those arrays hold session values only after this call.
        setJMenuBar(createMenuBar(args));

        // Replaces the default content pane with the opaque BorderLayout panel that holds the
        // scrolled text area.
        setContentPane(createContentPane());

        // Added without a constraint, the logo panel takes BorderLayout's centre position, which
        // createContentPane had given to the scroll pane. The background colour set on the next
        // line matches the logo's fill colour.
        getContentPane().add(panel);
        getContentPane().setBackground(new Color(255, 255, 234));
        Fun.center(this);
    }

    /**
     * Builds the bar menu by menu with one fixed pattern: create the item, register this frame as
     * its listener, write the item's key into par[6], and add the item only if
     * aprg.K_Autorizacija(par, v_programi) returns true. A submenu or top menu is attached only
     * when its getMenuComponentCount is above zero, so an operator with no rights in a group sees
     * no empty heading. args needs at least seven elements.
     */
    public JMenuBar createMenuBar(String[] args) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        // par receives only slots 0 to 5 here; slot 6 is rewritten before every check below, and
        // the operator in args[6] never enters par.
        par[0] = args[0];
        par[1] = args[1];
        par[2] = args[2];
        par[3] = args[3];
        par[4] = args[4];
        par[5] = args[5];
        // wparm receives slots 0 to 6, including the operator in slot 6, unlike par.
        wparm[0] = args[0];
        wparm[1] = args[1];
        wparm[2] = args[2];
        wparm[3] = args[3];
        wparm[4] = args[4];
        wparm[5] = args[5];
        wparm[6] = args[6];
        aprg = new Autorizacija();
        aprg = new Autorizacija();
        // menuItem, menu and submenu are reused for every entry, so each object must be attached
        // before its variable is reassigned; an item whose check fails is dropped when the
        // variable moves on.
        JMenuItem menuItem = null;
        JMenu menu = null;
        JMenu submenu = null;
        JMenuBar menuBar = new JMenuBar();


//    1.Meni
        menu = new JMenu("Matični");
        // The mnemonic and accessible description are set on each top menu before its items are
        // checked, so they are set even when the menu is later left off the bar.
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription(
        "Matični za veleprodaju");

//          Ugovori
        menuItem = new JMenuItem("Ugovori VP");
        // The listener is registered before the check, so an item that fails authorization still
        // references this frame but is never placed in any menu.
        menuItem.addActionListener(this);
        par[6]="Vp03p10";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
        // "Ugovori VP" is the only item in this menu, so the heading appears exactly when the
        // check for key Vp03p10 passes.
        if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni


//    2.Meni
        menu = new JMenu("Primka");
        menu.setMnemonic(KeyEvent.VK_P);
        menu.getAccessibleContext().setAccessibleDescription(
        "Primka");

        // Item texts must match, character for character, the strings that actionPerformed
        // compares against; a label renamed here without also changing its branch there makes the
        // click reach no branch.
        menuItem = new JMenuItem("Prijemni list - VP");
        menuItem.setMnemonic(KeyEvent.VK_V);
        menuItem.addActionListener(this);
        par[6]="Vp02p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

        menuItem = new JMenuItem("Prelaznice ulaz");
        menuItem.setMnemonic(KeyEvent.VK_D);
        menuItem.addActionListener(this);
        par[6]="Vp09p03";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
        
        menuItem = new JMenuItem("Naljepnice s cijenama");
        menuItem.setMnemonic(KeyEvent.VK_N);
        menuItem.addActionListener(this);
        par[6]="Vp42p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
        
        menuItem = new JMenuItem("Devizna primka - VP");
        menuItem.setMnemonic(KeyEvent.VK_D);
        menuItem.addActionListener(this);
        par[6]="Vp02p02";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          3.Konfiguracija
        submenu = new JMenu("Konfiguracija ");
        submenu.setMnemonic(KeyEvent.VK_K);

        menuItem = new JMenuItem("Konfiguracija unosa primke VP");
        menuItem.addActionListener(this);
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
        par[6]="Mp19p01";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

        menuItem = new JMenuItem("Konfiguracija štampe primke");
        menuItem.addActionListener(this);
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
        par[6]="Mp19p01";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
              
        menuItem = new JMenuItem("Konfiguracija štampe devizne primke");
        menuItem.addActionListener(this);
        par[6]="Mp19p01";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

        // Attached only after the three configuration entries have been tried; if none passed, the
        // submenu is discarded and "Primka" keeps only its direct items.
        if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);
//          3.end Konfiguracija
        if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni


//    3.Meni  Izlaz
        menu = new JMenu("Izlaz");
        menu.setMnemonic(KeyEvent.VK_I);
        menu.getAccessibleContext().setAccessibleDescription(
        "Izdatnica , povratnica, prelaznica .........");
//          1.Izdatnice & fakture
        menuItem = new JMenuItem("Izdatnica/Faktura");
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.addActionListener(this);
        // Keys do not always equal the class launched: "Vp03p01_f" and "Vp03p01" both open
        // Vp03p01, and the handler tells them apart with wparm[7] values "1" and "2". Separate
        // keys let the two items be granted independently.
        par[6]="Vp03p01_f";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

          menuItem = new JMenuItem("Izdatnica");
          menuItem.setMnemonic(KeyEvent.VK_Z);
          menuItem.addActionListener(this);
          par[6]="Vp03p01";
          if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
          
          menuItem = new JMenuItem("Izdatnica iz Mp / Faktura");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          // The same split applies to Vp03p02: key "Vp03p02_f" leads to wparm[7] "3" and key
          // "Vp03p02" to wparm[7] "4".
          par[6]="Vp03p02_f";
          if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
                      
          menuItem = new JMenuItem("Izdatnica iz Mp");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          par[6]="Vp03p02";
          if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
          
          menuItem = new JMenuItem("Izdatnica/Faktura sa komentarima-ima");
          menuItem.addActionListener(this);
          // Both comment variants use key Vp03p11, so one grant shows or hides the pair together;
          // actionPerformed passes wparm[7] "1" or "2" to Vp03p11.
          par[6]="Vp03p11";
          if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

          menuItem = new JMenuItem("Izdatnica sa komentarima-ima");
          menuItem.addActionListener(this);
          par[6]="Vp03p11";
          if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

          // Groups "Devizna faktura" with its configuration and text entries; the submenu joins
          // "Izlaz" only if at least one of its six entries passes.
          submenu = new JMenu("Devizna faktura ");
          submenu.setMnemonic(KeyEvent.VK_S);
          menuItem = new JMenuItem("Devizna faktura");
          menuItem.setMnemonic(KeyEvent.VK_R);
          menuItem.addActionListener(this);
          par[6]="Vp03p20";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
               
          menuItem = new JMenuItem("Konfiguracija unosa devizne fakture");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
            
          menuItem = new JMenuItem("Konfiguracija tekstova na računu");
          menuItem.addActionListener(this);
          // Checked with key Vp03p11, the key of the two items above, but its click opens the
          // Vp03p11 class in package vp03p11, not the imported one in package vp03p01.
          par[6]="Vp03p11";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          menuItem = new JMenuItem("Prevod tekstova na druge jezike");
          menuItem.addActionListener(this);
          par[6]="Vp03p12";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          menuItem = new JMenuItem("Konfiguracija štampe devizne fakture");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          
          // The same label appears again under "Radni nalozi "; because dispatch goes by text,
          // both items run the single "Konfiguracija posebnih komentara" branch in actionPerformed
          // and open Mp50p01.
          menuItem = new JMenuItem("Konfiguracija posebnih komentara");
          menuItem.addActionListener(this);
          par[6]="Mp50p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);
//          1.end Fakture

        menuItem = new JMenuItem("Ponuda");
        menuItem.setMnemonic(KeyEvent.VK_P);
        menuItem.addActionListener(this);
        par[6]="Vp04p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

        menuItem = new JMenuItem("Ponuda MP");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        par[6]="Vp04p02";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

        submenu = new JMenu("Radni nalozi ");
        submenu.setMnemonic(KeyEvent.VK_S);
        // "Radni nalog blue" is created only when blue_menu equals "1" exactly; compareTo is case-
        // and whitespace-sensitive, so a value such as " 1" leaves the item out before
        // authorization is even asked.
        if (blue_menu.compareTo("1")==0){
	          menuItem = new JMenuItem("Radni nalog blue");
	          menuItem.setMnemonic(KeyEvent.VK_R);
	          menuItem.addActionListener(this);
	          par[6]="Vp04p03b";
	          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
        }
        menuItem = new JMenuItem("Radni nalog");
        menuItem.setMnemonic(KeyEvent.VK_R);
        menuItem.addActionListener(this);
        par[6]="Vp04p03";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
             
        menuItem = new JMenuItem("Radni nalog MP");
        menuItem.setMnemonic(KeyEvent.VK_P);
        menuItem.addActionListener(this);
        par[6]="Vp04p04";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
        
        menuItem = new JMenuItem("Rekapitulacija radnih naloga");
        menuItem.addActionListener(this);
        par[6]="Vp04p05";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          
        menuItem = new JMenuItem("Rekapitulacija radnih naloga po artiklima (narudžba)");
        menuItem.addActionListener(this);
        par[6]="Vp04p06";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

        menuItem = new JMenuItem("Rekapitulacija radnih naloga po artiklima (vrijednosti)");
        menuItem.addActionListener(this);
        par[6]="Vp04p07";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
        
        menuItem = new JMenuItem("Konfiguracija radnog naloga");
        menuItem.addActionListener(this);
        par[6]="Mp19p01";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

        menuItem = new JMenuItem("Konfiguracija posebnih komentara");
        menuItem.addActionListener(this);
        par[6]="Mp50p01";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
 
        if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);

         menuItem = new JMenuItem("Prelaznica");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        par[6]="Vp09p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          1.Proizvodnja
          submenu = new JMenu("Proizvodnja");
          menuItem = new JMenuItem("Proizvodni nalog iz izdatnica");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          // Both production-order items check key Pr02p01, so one grant shows both; the click on
          // the second item launches Pr06p01 rather than Pr02p01.
          par[6]="Pr02p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          menuItem = new JMenuItem("Proizvodni nalog iz radnog naloga");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
        par[6]="Pr02p01";
        if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          menuItem = new JMenuItem("Normativi");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          par[6]="Pr01p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
//          1.Ispis
          menuItem = new JMenuItem("Štampa normativa");
          menuItem.setMnemonic(KeyEvent.VK_P);
          menuItem.addActionListener(this);
          par[6]="Pr03p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
//       		Rekapitulacija proizvodnje
          menuItem = new JMenuItem("Rekapitulacija proizvodnje po grupama");
          menuItem.setMnemonic(KeyEvent.VK_P);
          menuItem.addActionListener(this);
          par[6]="Vp50p01_1";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
//      Unos plana prizvodnje
          menuItem = new JMenuItem("Unos plana proizvodnje");
          menuItem.setMnemonic(KeyEvent.VK_P);
          menuItem.addActionListener(this);
          par[6]="Vp50p02";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          menuItem = new JMenuItem("Pregled knj.utroška brašna");
          menuItem.setMnemonic(KeyEvent.VK_D);
          menuItem.addActionListener(this);
          par[6]="Pr04p02";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Početno stanje KEUB");
          menuItem.setMnemonic(KeyEvent.VK_B);
          menuItem.addActionListener(this);
          par[6]="Pr04p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
//          2.Konfiguracije
          menuItem = new JMenuItem("Konfiguracija stampe probnog proizvodnog naloga iz izdatnica");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          // These four print-configuration items each check key Mp19p01, so they appear or vanish
          // together. In actionPerformed they become the wparm[7] values Pr02p01_100, Pr06p01_100,
          // Pr02p01_300 and Pr06p01_300 for the same Mp19p01 program.
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          
          menuItem = new JMenuItem("Konfiguracija stampe probnog proizvodnog naloga iz radnog naloga");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          menuItem = new JMenuItem("Konfiguracija stampe proizvodnog naloga iz izdatnica");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          
          menuItem = new JMenuItem("Konfiguracija stampe proizvodnog naloga iz radnog naloga");
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
//          2. end Konfiguracije

          if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);
//          1.end Proizvodnja
		        menuItem = new JMenuItem("Štampa faktura od do broja");
          // Sits directly in "Izlaz" between the production and "Fakturiranje" submenus; its key
          // and launched class are both Vp03p05.
          menuItem.setMnemonic(KeyEvent.VK_M);
          menuItem.addActionListener(this);
          par[6]="Vp03p05";
          if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          1.Fakturiranje
          submenu = new JMenu("Fakturiranje");
          menuItem = new JMenuItem("Fakturiranje");
          menuItem.setMnemonic(KeyEvent.VK_F);
          menuItem.addActionListener(this);
          par[6]="Vp03p04";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          
          menuItem = new JMenuItem("Knjiženje u knjigu IRA");
          menuItem.addActionListener(this);
          par[6]="Vp03p99_10";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          
          menuItem = new JMenuItem("Fakturiranje za sva skladišta");
          menuItem.addActionListener(this);
          par[6]="Vp03p04_1";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Fakturiranje po ugovorima");
          menuItem.addActionListener(this);
          // Key "Vp03p05_1" guards this item, while its click runs the class Vp03p05_1f from
          // package vp03p05.
          par[6]="Vp03p05_1";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);
//          2.Konfiguracija
          submenu = new JMenu("Konfiguracija ");
          // A second submenu titled "Konfiguracija " with a trailing space, the same title as the
          // one under "Primka". Its entries carry their own distinct labels, so dispatch by text
          // is not affected.
          submenu.setMnemonic(KeyEvent.VK_S);
          menuItem = new JMenuItem("Konfiguracija računa");
          menuItem.addActionListener(this);
          par[6]="Vp03p03";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Konfiguracija glave računa");
          menuItem.addActionListener(this);
          par[6]="Vp03p06";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Konfiguracija ponude");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Konfiguracija naruđbe");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Konfiguracija štampe računa");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Konfiguracija prikaza");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Tipovi obračuna poreza");
          menuItem.addActionListener(this);
          par[6]="Vp08p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          
          menuItem = new JMenuItem("Konfiguracija unosa izdatnice/računa");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);
          menuItem = new JMenuItem("Konfiguracija izdatnice/računa");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))  submenu.add(menuItem);

          if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);
//           2.end Konfiguracija
          if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni

//    4.Meni  Zalihe
        menu = new JMenu("Zalihe");
        // Top menus join the bar in the order built: Matični, Primka, Izlaz, Zalihe, Cjenici,
        // Izvještaji, Sređivanje, Inventura, Zapisnik, with any empty one skipped.
        menu.setMnemonic(KeyEvent.VK_Z);
        menu.getAccessibleContext().setAccessibleDescription(
        "Zalihe vp ............");
//          1.Zalihevp
        menuItem = new JMenuItem("Zalihe Vp");
        menuItem.setMnemonic(KeyEvent.VK_V);
        menuItem.addActionListener(this);
        par[6]="Vp05p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

        menuItem = new JMenuItem("Minimalne zalihe Vp");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.addActionListener(this);
        par[6]="Vp05p01_40";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

        
          menuItem = new JMenuItem("Odjava konsignacije");
          menuItem.setMnemonic(KeyEvent.VK_K);
          menuItem.addActionListener(this);
          par[6]="Vp47p01_1";
          if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

//        4.Konfiguracija
          menuItem = new JMenuItem("Konfiguracija traženja u zalihama");
          menuItem.setMnemonic(KeyEvent.VK_T);
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          // All Mp19p01 configuration items across the menus pass identical arguments to
          // K_Autorizacija, because par holds the key and the session slots but not the item text.
          // They therefore appear together or not at all.
          if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//           4.End Konfiguracija
          if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni

//    5.Meni
        menu = new JMenu("Cjenici");
        menu.setMnemonic(KeyEvent.VK_C);
        menu.getAccessibleContext().setAccessibleDescription(
        "Cijenici, kartice cijena ............");
//          1.Cjenici
        menuItem = new JMenuItem("Cjenik Vp");
        menuItem.setMnemonic(KeyEvent.VK_C);
        menuItem.addActionListener(this);
        par[6]="Vp06p01";
        if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);

        menuItem = new JMenuItem("Cjenik Vp po izboru");
        menuItem.addActionListener(this);
        par[6]="Vp45p01";
        if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
        
        menuItem = new JMenuItem("Detaljna kartica cjene Vp");
        menuItem.setMnemonic(KeyEvent.VK_D);
        menuItem.addActionListener(this);
        par[6]="Vp06p03";
        if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
        
        menuItem = new JMenuItem("Kartica cjene Vp");
        menuItem.setMnemonic(KeyEvent.VK_K);
        menuItem.addActionListener(this);
        par[6]="Vp06p01_14";
        if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Konfiguracija cjenika");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni


//    6.Meni
        menu = new JMenu("Izvještaji");
        // Holds three submenus at the top, then direct report items, then two more submenus. Each
        // submenu is attached independently, so this order holds even when some are missing.
        menu.setMnemonic(KeyEvent.VK_I);
        menu.getAccessibleContext().setAccessibleDescription(
        "Razni izvještaji............");
//          1.Kumulativi
        submenu = new JMenu("Kumulativi dobavljača");
        submenu.setMnemonic(KeyEvent.VK_D);
          menuItem = new JMenuItem("Kumulativi dobavljača");
          menuItem.setMnemonic(KeyEvent.VK_C);
          menuItem.addActionListener(this);
          par[6]="Vp01p04_4";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);

          menuItem = new JMenuItem("Kumulativi dobavljača zbirno");
          menuItem.addActionListener(this);
          par[6]="Vp38p03";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);

        if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);

        submenu = new JMenu("Kumulativi kupaca");
        submenu.setMnemonic(KeyEvent.VK_K);
          menuItem = new JMenuItem("Kumulativi kupaca");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_3";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
          
          menuItem = new JMenuItem("Kumulativi kupaca zbirno");
          menuItem.addActionListener(this);
          par[6]="Vp01p08_3";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);

          menuItem = new JMenuItem("Zbirni kumulativi kupaca - ulaznice");
          menuItem.addActionListener(this);
          par[6]="Vp01p08_4";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);

          if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);

          submenu = new JMenu("Rekapitulacija primki");
          menuItem = new JMenuItem("Rekapitulacija primki VP");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_9";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);

          menuItem = new JMenuItem("Rekapitulacija primki VP - duga");
          menuItem.addActionListener(this);
          par[6]="Vp01p09_9";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
          
        if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);

          menuItem = new JMenuItem("Rekapitulacija izdatnica");
          menuItem.addActionListener(this);
          par[6]="Vp01p06_10";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Rekapitulacija izdatnica - detaljna");
          menuItem.addActionListener(this);
          par[6]="Vp04p09";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Rekapitulacija ponuda");
          menuItem.addActionListener(this);
          par[6]="Vp06p04_10";
          if (aprg.K_Autorizacija(par,v_programi))    menu.add(menuItem);
          menuItem = new JMenuItem("Rekapitulacija ponuda - detaljna");
          menuItem.addActionListener(this);
          par[6]="Vp04p08";
          if (aprg.K_Autorizacija(par,v_programi))    menu.add(menuItem);
          menuItem = new JMenuItem("Dnevnik faktura");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_10";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);

          menuItem = new JMenuItem("Dnevnik faktura sa maržom");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_11";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);

          menuItem = new JMenuItem("Dnevnik faktura po vrsti robe");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_18";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);

          menuItem = new JMenuItem("Dnevnik faktura sa maržom po vrsti robe");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_20";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          
          menuItem = new JMenuItem("Promet skladišta");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_12";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Promet skladišta - prelaznice");
          menuItem.addActionListener(this);
          par[6]="Vp01p05_12";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Robna kartica - kratka");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_16";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Robna kartica - duga");
          menuItem.addActionListener(this);
          par[6]="Vp01p04_17";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Rekapitulacija prelaznica");
          menuItem.addActionListener(this);
          par[6]="Vp09p02_10";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Rekapitulacija prelaznica-ulaz");
          menuItem.addActionListener(this);
          par[6]="Vp09p04_10";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          menuItem = new JMenuItem("Rekapitulacija deviznih primki");
          menuItem.addActionListener(this);
          par[6]="Vp02p06";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);
          
          menuItem = new JMenuItem("Devizna kartica cijene");
          menuItem.addActionListener(this);
          par[6]="Vp02p07";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);

          menuItem = new JMenuItem("Konfiguracija štampe");
          menuItem.addActionListener(this);
          par[6]="Mp19p01";
          if (aprg.K_Autorizacija(par,v_programi))   menu.add(menuItem);

          // Groups the average-price reports. It also holds the two Vp10p05 inventory entries,
          // which therefore live under "Izvještaji" rather than under "Inventura".
          submenu = new JMenu("Izvještaji po prosječnim cjenama");

          menuItem = new JMenuItem("Dnevnik faktura sa maržom po prosječnim cjenama");
          menuItem.setMnemonic(KeyEvent.VK_F);
          menuItem.addActionListener(this);
          par[6]="Vp01p07_11";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
          menuItem = new JMenuItem("Stanje zaliha po prosječnim cjenama");
          menuItem.setMnemonic(KeyEvent.VK_F);
          menuItem.addActionListener(this);
          par[6]="Vp01p07_10";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
          menuItem = new JMenuItem("Promet skladišta po prosječnim cjenama");
          menuItem.setMnemonic(KeyEvent.VK_F);
          menuItem.addActionListener(this);
          par[6]="Vp01p07_12";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
          menuItem = new JMenuItem("Inventura po prosječnim cjenama");
          menuItem.setMnemonic(KeyEvent.VK_F);
          menuItem.addActionListener(this);
          par[6]="Vp10p05_4";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
          menuItem = new JMenuItem("Punjenje inventura po prosječnim cjenama u stanje zaliha");
          menuItem.setMnemonic(KeyEvent.VK_F);
          menuItem.addActionListener(this);
          par[6]="Vp10p05_10";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);

          if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);
          

          // Cross-warehouse invoice journals, keyed Vp01p14_11 and Vp01p14_20, which are also the
          // classes their clicks launch.
          submenu = new JMenu("Dnevnici faktura kroz sva skladišta");

          menuItem = new JMenuItem("Dnevnik faktura sa maržom kroz sva skladišta");
          menuItem.setMnemonic(KeyEvent.VK_F);
          menuItem.addActionListener(this);
          par[6]="Vp01p14_11";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);
          menuItem = new JMenuItem("Dnevnik faktura sa maržom po vrsti robe kroz sva skladišta");
          menuItem.addActionListener(this);
          par[6]="Vp01p14_20";
          if (aprg.K_Autorizacija(par,v_programi))   submenu.add(menuItem);

          if (submenu.getMenuComponentCount() > 0)  menu.add(submenu);
          
          if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni

//    7.Meni
        menu = new JMenu("Sređivanje");
        menu.setMnemonic(KeyEvent.VK_I);
        menu.getAccessibleContext().setAccessibleDescription(
        "Sređivanje podataka vp............");
//          1.Sređivanje
        menuItem = new JMenuItem("Sređivanje cijena vp");
        menuItem.setMnemonic(KeyEvent.VK_C);
        menuItem.addActionListener(this);
        par[6]="Vp06p02_1";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

        menuItem = new JMenuItem("Sređivanje zaliha vp");
        menuItem.setMnemonic(KeyEvent.VK_Z);
        menuItem.addActionListener(this);
        par[6]="Vp06p02";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);


//          Cijene iz drugog poduzeća
        menuItem = new JMenuItem("Prihvat cijena iz drugog poduzeća");
        menuItem.setMnemonic(KeyEvent.VK_P);
        menuItem.addActionListener(this);
        par[6]="Vp90p01_3";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          Import cijenika, samo ako je zadan dbUrl_import
		 if (dbUrl_import.trim().compareTo("")!=0){
	         menuItem = new JMenuItem("Import cijenika");
	         menuItem.setMnemonic(KeyEvent.VK_I);
	         menuItem.addActionListener(this);
	         par[6]="Vp90p01_1";
	         if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
		 
        }
        
        if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni


//    8.Meni
        menu = new JMenu("Inventura");
        menu.setMnemonic(KeyEvent.VK_I);
        menu.getAccessibleContext().setAccessibleDescription(
        "Inventura vp............");
//          1.Inventura VP
        menuItem = new JMenuItem("Inventura VP");
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.addActionListener(this);
        par[6]="Vp10p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          2.Inventurni elaborat VP
        menuItem = new JMenuItem("Inventurni elaborat VP");
        menuItem.addActionListener(this);
        // Key Vp10p02 guards this item, but its click runs Vp10p02_4. Likewise "Poravnanje
        // viškova" is keyed Vp10p03 and runs Vp10p03_4.
        par[6]="Vp10p02";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          3.Poravnanje viškova
        menuItem = new JMenuItem("Poravnanje viškova");
        menuItem.addActionListener(this);
        par[6]="Vp10p03";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          4.Konfiguracija unosa inventure
        menuItem = new JMenuItem("Konfiguracija unosa inventure VP");
        menuItem.addActionListener(this);
        par[6]="Mp19p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//        5.Puni inventuru u stanje zaliha
        menuItem = new JMenuItem("Punjenje inventure u stanje zaliha VP");
        menuItem.addActionListener(this);
        par[6]="Vp10p01_10";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
        //        6.Kreiranje inventure iz stanja zaliha
        menuItem = new JMenuItem("Kreiranje inventure iz stanja zaliha");
        menuItem.addActionListener(this);
        par[6]="Vp10p01_20";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
        //7.Inventurne liste prazne
        menuItem = new JMenuItem("Inventurne liste prazne");
        menuItem.addActionListener(this);
        par[6]="Vp10p04_4";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
        //8.Brisanje inventure
        menuItem = new JMenuItem("Brisanje inventure");
        menuItem.addActionListener(this);
        par[6]="Vp10p01_21";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
        //9.Stanje zaliha za svaki komad
        menuItem = new JMenuItem("Stanje zaliha za svaki komad");
        menuItem.addActionListener(this);
        // Keyed Vp05p01_11 and placed under "Inventura", although the other Vp05p01 entries sit in
        // "Zalihe".
        par[6]="Vp05p01_11";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
        
        if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni

//    9.Meni  - Zapisnik VP
        menu = new JMenu("Zapisnik");
        menu.setMnemonic(KeyEvent.VK_I);
        menu.getAccessibleContext().setAccessibleDescription(
        "Zapisnik o promijeni cijena............");
//          1.Zapisnik VP
        menuItem = new JMenuItem("Zapisnik VP");
        menuItem.setMnemonic(KeyEvent.VK_Z);
        menuItem.addActionListener(this);
        par[6]="Vp31p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          2.Zapisnik automatski VP
        menuItem = new JMenuItem("Automatski zapisnici VP");
        menuItem.setMnemonic(KeyEvent.VK_A);
        menuItem.addActionListener(this);
        par[6]="Vp46p02";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);
//          3.Arhiva automatskih zapisnika VP
        menuItem = new JMenuItem("Arhiva automatskih zapisnika VP");
        menuItem.setMnemonic(KeyEvent.VK_R);
        menuItem.addActionListener(this);
        par[6]="Vp46p01";
        if (aprg.K_Autorizacija(par,v_programi))  menu.add(menuItem);

        // The returned bar may contain no menus at all when every check fails; the frame then
        // shows an empty bar above the logo.
        if (menu.getMenuComponentCount() > 0)  menuBar.add(menu);
//  End Meni-  Zapisnik VP
        return menuBar;
    }

    /**
     * Builds an opaque BorderLayout panel with a scrolled 5-row, 30-column text area at its
     * centre. The constructor installs it as the content pane and then adds the logo panel to it.
     */
    public Container createContentPane() {
        //Create the content-pane-to-be.
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(true);

        //Create a scrolled text area.
        output = new JTextArea(5, 30);
        // Not editable, so the text area can show only text set by code.
        output.setEditable(false);
        scrollPane = new JScrollPane(output);
        //Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);


        return contentPane;
    }

    /**
     * Handles a click on any item built in createMenuBar. It creates fresh local par (25 slots)
     * and wparm (17 slots) arrays that hide the fields, and copies the session values from
     * GlavniMenu's statics. It then tests the item text against each branch in turn. There is no
     * else-if chain, so every comparison runs and a matching branch re-authorizes and launches. A
     * launch failure prints a stack trace and leaves the menu usable; a refusal shows Greska.
     */
    public void actionPerformed(ActionEvent e) {
        // The cast holds because in this file the frame registers itself only on JMenuItem
        // objects; registering it on another component type would make this line throw
        // ClassCastException.
        JMenuItem source = (JMenuItem) (e.getSource());
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
        "" };
        // Slot 20 carries the clicked text to Autorizacija.Autorizacija, a slot that the 13-slot
        // field par used during menu building does not have.
        par[20] = source.getText();
        String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "" };
        // Read from GlavniMenu's static fields at click time rather than from the constructor
        // arguments, so the launch uses whatever values GlavniMenu holds at the moment of the
        // click.
        w_poduzece = GlavniMenu.w_poduzece;
        w_nivo = GlavniMenu.w_nivo;
        w_skladiste = GlavniMenu.w_skladiste;
        w_trgovina = GlavniMenu.w_trgovina;
        w_godina = GlavniMenu.w_godina;
        w_status = GlavniMenu.w_status;
        w_operater = GlavniMenu.w_operater;
        // par slots 0 to 5 and wparm slots 0 to 6 follow the same layout that createMenuBar uses,
        // so the values sit at the same positions at build time and at click time.
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // wparm[6] carries the operator. Slots 7 and 8 are set per branch, and a branch that skips
        // them passes the empty strings from the initializer.
        wparm[0] = w_poduzece;
        wparm[1] = w_nivo;
        wparm[2] = w_skladiste;
        wparm[3] = w_trgovina;
        wparm[4] = w_godina;
        wparm[5] = w_status;
        wparm[6] = w_operater;
        aprg = new Autorizacija();
        // Branches match by reference. == is true only because each item text and the literal here
        // are the same compile-time constant, which Java interns to one String object. A label
        // built at runtime would match nothing even with identical characters, so a new item needs
        // the exact same literal in createMenuBar and here.
        if (source.getText() == "Izlaz") {
            // zatvaraj runs on the parent GlavniMenu, and the remaining branches are still tested
            // afterwards because the chain has no else.
            this.parent.zatvaraj();
        }
        // Each branch repeats one shape: set par[6] to the key, check with
        // Autorizacija.Autorizacija(par), fill wparm[7] and wparm[8], then call the program's
        // static main on this event thread. An exception from main is printed and the menu stays
        // usable; a refused check opens the modal Greska dialog.
        if (source.getText() == "Ugovori VP") {
            par[6] = "Vp03p10";
            // A second check at click time, with a par that also holds the item text in slot 20
            // and the session values just read from GlavniMenu.
            if (Autorizacija.Autorizacija(par)) {
                try {
                    Vp03p10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Konfiguracija unosa primke") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    // Mp19p01 is launched by many branches that differ only in wparm[7], a target
                    // key, and wparm[8], a text fragment; here they are "Mp25p01" and "unosa
                    // artikala ".
                    wparm[7] = "Mp25p01";
                    wparm[8] = "unosa artikala ";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Vrste kalkulacija") {
            par[6] = "Mp23p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    Mp23p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija kalkulacija") {
            par[6] = "Mp24p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    Mp24p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Prijemni list - VP") {
            par[6] = "Vp02p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    // For direct program launches, wparm[7] often repeats the class name and
                    // wparm[8] is a single space or two spaces.
                    wparm[7] = "Vp02p01";
                    wparm[8] = " ";
                    Vp02p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // Keyed and launched as Vp09p03, separate from "Prelaznica", which launches Vp09p01 with
        // an empty wparm[7].
        if (source.getText() == "Prelaznice ulaz") {
            par[6] = "Vp09p03";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp09p03";
                    wparm[8] = " ";
                    Vp09p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Devizna primka - VP") {
            par[6] = "Vp02p02";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp02p02";
                    wparm[8] = " ";
                    Vp02p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // This text carries the suffix " VP", so == tells it apart from the "Konfiguracija unosa
        // primke" branch above; this branch sends Mp19p01 the target Vp02p01 instead of Mp25p01.
        if (source.getText() == "Konfiguracija unosa primke VP") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp02p01";
                    wparm[8] = "unosa primke VP ";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Konfiguracija štampe primke") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp02p01_4";
                    wparm[8] = "štampe primke ";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija štampe devizne primke") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp02p02_4";
                    wparm[8] = "štampe devizne primke ";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Naljepnice s cijenama") {
            par[6] = "Vp42p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp42p01";
                    wparm[8] = " ";
                    Vp42p01 myprg = new Vp42p01();
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp42p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Konfiguracija računa") {
            par[6] = "Vp03p03";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p03";
                    wparm[8] = " ";
                    Vp03p03 myprg = new Vp03p03(wparm);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp03p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Konfiguracija glave računa") {
            par[6] = "Vp03p06";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p06";
                    wparm[8] = " ";
                    Vp03p06 myprg = new Vp03p06(wparm);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp03p06.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija ponude") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp04p01";
                    wparm[8] = " ponude";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija naruđbe") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp04p01_31";
                    wparm[8] = " naruđbe";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija radnog naloga") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp04p03";
                    wparm[8] = " radnog naloga";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija štampe računa") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p01_6";
                    wparm[8] = " štampe računa";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija prikaza") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p01";
                    wparm[8] = " prikaza stavki izdatnice ....";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija unosa izdatnice/računa") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p02_1";
                    wparm[8] = " unosa izdatnice/računa";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija izdatnice/računa") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p03";
                    wparm[8] = " računa";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Tipovi obračuna poreza") {
            par[6] = "Vp08p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp08p01";
                    wparm[8] = " ponude";
                    Vp08p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija posebnih komentara") {
            par[6] = "Mp50p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Mp50p01";
                    wparm[8] = " ponude";
                    Mp50p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // Vp03p01 serves two items. "Izdatnica/Faktura" passes wparm[7] "1" and "Izdatnica" passes
        // "2", while par[6] keeps the separate keys Vp03p01_f and Vp03p01.
        if (source.getText() == "Izdatnica/Faktura") {
            par[6] = "Vp03p01_f";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "1";
                    Vp03p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Izdatnica") {
            par[6] = "Vp03p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp03p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // The same split for Vp03p02, with wparm[7] "3" here and "4" below; wparm[8] holds two
        // spaces in both.
        if (source.getText() == "Izdatnica iz Mp / Faktura") {
            par[6] = "Vp03p02_f";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "3";
                    wparm[8] = "  ";
                    Vp03p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Izdatnica iz Mp") {
            par[6] = "Vp03p02";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Vp03p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
       
        if (source.getText() == "Izdatnica/Faktura sa komentarima-ima") {
            par[6] = "Vp03p11";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "1";
                    Vp03p11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Izdatnica sa komentarima-ima") {
            par[6] = "Vp03p11";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp03p11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

    
        if (source.getText() == "Proizvodni nalog iz izdatnica") {
            par[6] = "Pr02p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Pr02p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // The authorization key stays Pr02p01, shared with the item above, but the class launched
        // is Pr06p01, so a grant on Pr02p01 opens both programs.
        if (source.getText() == "Proizvodni nalog iz radnog naloga") {
            par[6] = "Pr02p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Pr06p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Normativi") {
            par[6] = "Pr01p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Pr01p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Štampa normativa") {
            par[6] = "Pr03p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Pr03p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        
        // wparm[7] is empty here, unlike most report branches, which pass their own class name.
        if (source.getText() == "Rekapitulacija proizvodnje po grupama") {
            par[6] = "Vp50p01_1";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "";
                    wparm[8] = " ";
                    Vp50p01_1.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Unos plana proizvodnje") {
            par[6] = "Vp50p02";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "";
                    wparm[8] = " ";
                    Vp50p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Početno stanje KEUB") {
            par[6] = "Pr04p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Pr04p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Pregled knj.utroška brašna") {
            par[6] = "Pr04p02";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Pr04p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Konfiguracija stampe probnog proizvodnog naloga iz izdatnica") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    // The four branches that begin here each check Mp19p01 and send it a distinct
                    // wparm[7]: suffix _100 for the labels containing "probnog" and _300 for the
                    // others, each taken from Pr02p01 or Pr06p01.
                    wparm[7] = "Pr02p01_100";
                    wparm[8] = "  stampe probnog proizvodnog naloga iz izdatnica";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Konfiguracija stampe probnog proizvodnog naloga iz radnog naloga") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Pr06p01_100";
                    wparm[8] = " stampe probnog proizvodnog naloga iz radnog naloga";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Konfiguracija stampe proizvodnog naloga iz izdatnica") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Pr02p01_300";
                    wparm[8] = " stampe proizvodnog naloga iz izdatnica";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Konfiguracija stampe proizvodnog naloga iz radnog naloga") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Pr06p01_300";
                    wparm[8] = " stampe proizvodnog naloga iz radnog naloga";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Fakturiranje") {
            par[6] = "Vp03p04";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Vp03p04.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // Passes its own class name Vp03p99_10 in wparm[7], while the "Fakturiranje" branches
        // around it pass "4".
        if (source.getText() == "Knjiženje u knjigu IRA") {
            par[6] = "Vp03p99_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p99_10";
                    wparm[8] = "  ";
                    Vp03p99_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Fakturiranje za sva skladišta") {
            par[6] = "Vp03p04_1";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Vp03p04_1.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Fakturiranje po ugovorima") {
            par[6] = "Vp03p05_1";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    // par[6] "Vp03p05_1" matches the key used when the menu was built, while the
                    // class called is Vp03p05_1f.
                    Vp03p05_1f.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Devizna faktura") {
            par[6] = "Vp03p20";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    // wparm[7] "5" is the only mode value this file passes to Vp03p20.
                    wparm[7] = "5";
                    Vp03p20.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija unosa devizne fakture") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p20_1";
                    wparm[8] = " unosa devizne fakture";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija tekstova na računu") {
            par[6] = "Vp03p11";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p20";
                    // Fully qualified because the simple name Vp03p11 already refers to the
                    // imported hr.obradex.mpvp.vp03p01.Vp03p11. This branch opens the class of
                    // that name in package vp03p11, with wparm[7] "Vp03p20".
                    hr.obradex.mpvp.vp03p11.Vp03p11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Prevod tekstova na druge jezike") {
            par[6] = "Vp03p12";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p20";
                    Vp03p12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Konfiguracija štampe devizne fakture") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp03p20_6";
                    wparm[8] = " štampe devizne fakture";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // "Ponuda", "Ponuda MP" and the "Radni nalog" branches each pass wparm[7] "2" and leave
        // wparm[8] empty.
        if (source.getText() == "Ponuda") {
            par[6] = "Vp04p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp04p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Ponuda MP") {
            par[6] = "Vp04p02";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp04p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // Reachable only when the "Radni nalog blue" item exists, which createMenuBar allows only
        // when blue_menu is "1".
        if (source.getText() == "Radni nalog blue") {
            par[6] = "Vp04p03b";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp04p03b.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Radni nalog") {
            par[6] = "Vp04p03";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp04p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Radni nalog MP") {
            par[6] = "Vp04p04";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp04p04.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Rekapitulacija radnih naloga") {
            par[6] = "Vp04p05";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp04p05.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Rekapitulacija radnih naloga po artiklima (narudžba)") {
            par[6] = "Vp04p06";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp04p06.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Rekapitulacija radnih naloga po artiklima (vrijednosti)") {
            par[6] = "Vp04p07";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "2";
                    Vp04p07.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // Passes an empty wparm[7] and also leaves wparm[8] at its empty initial value.
        if (source.getText() == "Prelaznica") {
            par[6] = "Vp09p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "";
                    Vp09p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Štampa faktura od do broja") {
            par[6] = "Vp03p05";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "4";
                    wparm[8] = "  ";
                    Vp03p05.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

      
        if (source.getText() == "Zalihe Vp") {
            par[6] = "Vp05p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp05p01";
                    wparm[8] = "  ";
                    Vp05p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Minimalne zalihe Vp") {
            par[6] = "Vp05p01_40";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp05p01_40";
                    wparm[8] = "  ";
                    Vp05p01_40.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
      
        if (source.getText() == "Odjava konsignacije") {
            par[6] = "Vp47p01_1";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp47p01_1";
                    wparm[8] = "  ";
                    Vp47p01_1.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // Sends Mp19p01 the target Vp05p01, the same class name that "Zalihe Vp" launches,
        // together with the label " traženja zaliha".
        if (source.getText() == "Konfiguracija traženja u zalihama") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp05p01";
                    wparm[8] = " traženja zaliha";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

            
        if (source.getText() == "Cjenik Vp") {
            par[6] = "Vp06p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp06p01";
                    wparm[8] = "  ";
                    Vp06p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Cjenik Vp po izboru") {
            par[6] = "Vp45p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp45p01";
                    wparm[8] = "  ";
                    Vp45p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Kartica cjene Vp") {
            par[6] = "Vp06p01_14";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp06p01_14";
                    wparm[8] = "  ";
                    Vp06p01_14 myprg = new Vp06p01_14(wparm);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp06p01_14.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Detaljna kartica cjene Vp") {
            par[6] = "Vp06p03";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp06p03";
                    wparm[8] = "  ";
                    Vp06p03 myprg = new Vp06p03();
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp06p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Konfiguracija cjenika") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp06p01";
                    wparm[8] = " cjenika";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        
        // Most report branches from here on pass their own class name in wparm[7] and two spaces
        // in wparm[8].
        if (source.getText() == "Kumulativi dobavljača") {
            par[6] = "Vp01p04_4";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_4";
                    wparm[8] = "  ";
                    Vp01p04_4.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Kumulativi dobavljača zbirno") {
            par[6] = "Vp38p03";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp38p03";
                    wparm[8] = "  ";
                    Vp38p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Kumulativi kupaca") {
            par[6] = "Vp01p04_3";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_3";
                    wparm[8] = "  ";
                    Vp01p04_3.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Kumulativi kupaca zbirno") {
            par[6] = "Vp01p08_3";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p08_3";
                    wparm[8] = "  ";
                    Vp01p08_3.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Zbirni kumulativi kupaca - ulaznice") {
            par[6] = "Vp01p08_4";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p08_4";
                    wparm[8] = "  ";
                    Vp01p08_4.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Rekapitulacija primki VP") {
            par[6] = "Vp01p04_9";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_9";
                    wparm[8] = "  ";
                    Vp01p04_9.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Rekapitulacija primki VP - duga") {
            par[6] = "Vp01p09_9";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p09_9";
                    wparm[8] = "  ";
                    Vp01p09_9.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Rekapitulacija izdatnica") {
            par[6] = "Vp01p06_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p06_10";
                    wparm[8] = "  ";
                    Vp01p06_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Rekapitulacija izdatnica - detaljna") {
            par[6] = "Vp04p09";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp04p09";
                    wparm[8] = "  ";
                    Vp04p09.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Rekapitulacija ponuda") {
            par[6] = "Vp06p04_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp06p04_10";
                    wparm[8] = "  ";
                    Vp06p04_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Rekapitulacija ponuda - detaljna") {
            par[6] = "Vp04p08";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp04p08";
                    wparm[8] = "  ";
                    Vp04p08.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Dnevnik faktura") {
            par[6] = "Vp01p04_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_10";
                    wparm[8] = "  ";
                    Vp01p04_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Dnevnik faktura sa maržom") {
            par[6] = "Vp01p04_11";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_11";
                    wparm[8] = "  ";
                    Vp01p04_11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Dnevnik faktura po vrsti robe") {
            par[6] = "Vp01p04_18";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_18";
                    wparm[8] = "  ";
                    Vp01p04_18.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Dnevnik faktura sa maržom po vrsti robe") {
            par[6] = "Vp01p04_20";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_20";
                    wparm[8] = "  ";
                    Vp01p04_20.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Dnevnik faktura sa maržom kroz sva skladišta") {
            par[6] = "Vp01p14_11";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p14_11";
                    wparm[8] = "  ";
                    Vp01p14_11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Dnevnik faktura sa maržom po vrsti robe kroz sva skladišta") {
            par[6] = "Vp01p14_20";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p14_20";
                    wparm[8] = "  ";
                    Vp01p14_20.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // "Promet skladišta" and its "prelaznice" variant set neither wparm[7] nor wparm[8], so
        // Vp01p04_12 and Vp01p05_12 receive empty strings in both.
        if (source.getText() == "Promet skladišta") {
            par[6] = "Vp01p04_12";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    Vp01p04_12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Promet skladišta - prelaznice") {
            par[6] = "Vp01p05_12";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    Vp01p05_12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Robna kartica - kratka") {
            par[6] = "Vp01p04_16";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_17";
                    wparm[8] = " ";
                    Vp01p04_17.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Robna kartica - duga") {
            par[6] = "Vp01p04_17";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_16";
                    wparm[8] = " ";
                    Vp01p04_16.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
       
        if (source.getText() == "Rekapitulacija prelaznica") {
            par[6] = "Vp09p02_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp09p02_10";
                    wparm[8] = " ";
                    Vp09p02_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
				} else {
					Greska();
				}
        }
        if (source.getText() == "Rekapitulacija prelaznica-ulaz") {
            par[6] = "Vp09p04_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp09p04_10";
                    wparm[8] = " ";
                    Vp09p04_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
				} else {
					Greska();
				}
        }
        if (source.getText() == "Rekapitulacija deviznih primki") {
            par[6] = "Vp02p06";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp02p06";
                    wparm[8] = " ";
                    Vp02p06.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
				} else {
					Greska();
				}
        }
        if (source.getText() == "Devizna kartica cijene") {
            par[6] = "Vp02p07";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp02p07";
                    wparm[8] = " ";
                    Vp02p07.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
				} else {
					Greska();
				}
        }
        // Sends Mp19p01 the target Vp01p04_1 with the label "štampe izvještaja ", which carries a
        // trailing space and no leading one.
        if (source.getText() == "Konfiguracija štampe") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p04_1";
                    wparm[8] ="štampe izvještaja ";	
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Dnevnik faktura sa maržom po prosječnim cjenama") {
            par[6] = "Vp01p07_11";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p07_11";
                    wparm[8] = "  ";
                    Vp01p07_11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Stanje zaliha po prosječnim cjenama") {
            par[6] = "Vp01p07_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p07_10";
                    wparm[8] = "  ";
                    Vp01p07_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Promet skladišta po prosječnim cjenama") {
            par[6] = "Vp01p07_12";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp01p07_12";
                    wparm[8] = "  ";
                    Vp01p07_12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Inventura po prosječnim cjenama") {
            par[6] = "Vp10p05_4";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp10p05_4";
                    wparm[8] = "  ";
                    Vp10p05_4.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Punjenje inventura po prosječnim cjenama u stanje zaliha") {
            par[6] = "Vp10p05_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp10p05_10";
                    wparm[8] = "  ";
                    Vp10p05_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Sređivanje zaliha vp") {
            par[6] = "Vp06p02";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp06p02";
                    wparm[8] = " ";
                    Vp06p02 myprg = new Vp06p02(wparm);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp06p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        //prihvat cijena iz drugog poduzeća
        if (source.getText() == "Prihvat cijena iz drugog poduzeća") {
            par[6] = "Vp90p01_3";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp90p01_3";
                    wparm[8] = " ";
                    Vp90p01_3 myprg = new Vp90p01_3(wparm);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp90p01_3.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // This branch does not test dbUrl_import itself; it can fire only when createMenuBar
        // created the item, which requires a non-blank dbUrl_import.
        if (source.getText() == "Import cijenika") {
            par[6] = "Vp90p01_1";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp90p01_1";
                    wparm[8] = " ";
                    Vp90p01_1 myprg = new Vp90p01_1(wparm);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp90p01_1.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Sređivanje cijena vp") {
            par[6] = "Vp06p02_1";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp06p02_1";
                    wparm[8] = " ";
                    Vp06p02_1 myprg = new Vp06p02_1(wparm);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    Vp06p02_1.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // "Inventura VP", "Inventurni elaborat VP" and "Poravnanje viškova" launch without setting
        // wparm[7] or wparm[8].
        if (source.getText() == "Inventura VP") {
            par[6] = "Vp10p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    Vp10p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Inventurni elaborat VP") {
            par[6] = "Vp10p02";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    Vp10p02_4.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Poravnanje viškova") {
            par[6] = "Vp10p03";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    Vp10p03_4.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Konfiguracija unosa inventure VP") {
            par[6] = "Mp19p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp10p01";
                    wparm[8] = "unosa inventure VP ";
                    Mp19p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        // The inventory maintenance branches from here pass an empty wparm[8] rather than a space.
        if (source.getText() == "Punjenje inventure u stanje zaliha VP") {
            par[6] = "Vp10p01_10";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp10p01_10";
                    wparm[8] = "";
                    Vp10p01_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        
        if (source.getText() == "Kreiranje inventure iz stanja zaliha") {
            par[6] = "Vp10p01_20";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp10p01_20";
                    wparm[8] = "";
                    Vp10p01_20.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Inventurne liste prazne") {
            par[6] = "Vp10p04_4";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp10p04_4";
                    wparm[8] = "";
                    Vp10p04_4.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Brisanje inventure") {
            par[6] = "Vp10p01_21";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp10p01_21";
                    wparm[8] = "";
                    Vp10p01_21.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Stanje zaliha za svaki komad") {
            par[6] = "Vp05p01_11";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp05p01_11";
                    wparm[8] = "";
                    Vp05p01_11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Zapisnik VP") {
            par[6] = "Vp31p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp310p01";
                    wparm[8] = "";
                    Vp31p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // Both automatic-record branches pass the label "unosa inventure " in wparm[8], the same
        // text the inventory configuration uses.
        if (source.getText() == "Automatski zapisnici VP") {
            par[6] = "Vp46p02";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp46p02";
                    wparm[8] = "unosa inventure ";
                    Vp46p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Arhiva automatskih zapisnika VP") {
            par[6] = "Vp46p01";
            if (Autorizacija.Autorizacija(par)) {
                try {
                    wparm[7] = "Vp46p01";
                    wparm[8] = "unosa inventure ";
                    Vp46p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
    }

   

    /**
     * Checks key PromjenaOp with the field par built by createMenuBar, so slots 0 to 5 hold the
     * constructor's args, not the GlavniMenu values that actionPerformed uses. On success the
     * parent is hidden before PromjenaOp.main receives it; if that call throws, the parent is
     * shown again. Returns true in every case, including a refused check.
     */
    public boolean Perform_PromjenaOp() {
        // Overwrites slot 6 of the shared field, so a later read of par[6] sees "PromjenaOp"
        // instead of the last key from menu building.
        par[6] = "PromjenaOp";
        if (Autorizacija.Autorizacija(par)) {
            try {
                // Hidden before the call, so the parent is out of view while PromjenaOp.main runs.
                parent.setVisible(false);
                PromjenaOp.main(parent);
            } catch (Exception ep) {
                ep.printStackTrace();
                // Makes the parent visible again only when the call throws, so a failure does not
                // leave the operator with no visible main menu.
                parent.setVisible(true);
            }
        } else {
            Greska();
        }
        return true;
    }

    /**
     * Present to satisfy ItemListener; no addItemListener call in this class registers the frame,
     * so nothing here reaches it.
     */
    public void itemStateChanged(ItemEvent e) {
    }

    // Returns just the class name -- no package info.
    protected String getClassName(Object o) {
        // Example: "hr.obradex.test.Vp_menu" yields "Vp_menu". A name without a dot gives
        // lastIndexOf -1 and the whole string.
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex + 1);
    }

    /**
     * Shows a modal warning that access is not authorized and blocks the calling branch until the
     * operator acknowledges it; the branch then ends without launching anything.
     */
    private void Greska() {
        JOptionPane optionPane = new JOptionPane(
        "Niste autorizirani da \npristupite programu!\n",
        JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
        // Like the JFrame setting in the constructor, this affects dialogs created after the call,
        // which includes the one made just below.
        JDialog.setDefaultLookAndFeelDecorated(true);

        // A relative path resolved against the working directory; the icon replaces the default
        // warning symbol of the option pane.
        optionPane.setIcon(new ImageIcon("resources/STOP.gif"));

        // A modal dialog owned by this frame through f1; its title text goes through Fun.Convert
        // before it is shown.
        final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"), true);

        // JOptionPane reports the button press only as a VALUE_PROPERTY change, so this listener
        // is what hides the dialog. It also requires the dialog to be showing and the event to
        // come from this option pane, so other property changes are ignored.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (dialog.isVisible()
                        && (e.getSource() == optionPane)
                        && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                    
                    dialog.setVisible(false);
                }
            }
        });

        dialog.setContentPane(optionPane);
        // With DO_NOTHING_ON_CLOSE the title-bar close button does not dismiss the dialog; the
        // operator must press the option pane's button, which fires the value change handled
        // above.
        dialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
       
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        // setVisible(true) on a modal dialog blocks here until the listener hides it, which holds
        // up the rest of actionPerformed.
        dialog.setVisible(true);
    }

    /**
     * Takes three parameters, so the JVM cannot use it as a launch entry point, which needs a
     * single String[] parameter. It builds the frame, whose constructor already sizes it, and
     * makes it visible.
     */
    public static void main(String[] args, GlavniMenu prnt, Vector v_programi) {
        Vp_menu fr = new Vp_menu(args, prnt, v_programi);
        fr.setVisible(true);
    }
}
