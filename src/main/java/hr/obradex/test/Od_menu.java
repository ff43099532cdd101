/*
 * Builds the main window of a payroll program, shown as a Swing frame. Its menu bar offers only
 * the programs the current operator may run, and clicking an item starts that program. The
 * constructor copies the session context (company, level, warehouse, shop, year, status, operator)
 * from args, reads paths and database settings through IniXml, and then calls createMenuBar.
 * createMenuBar keeps or drops each item according to Autorizacija.K_Autorizacija and the program
 * list. On a click, actionPerformed re-reads the context from GlavniMenu's static fields, finds
 * the branch whose label equals the item's text, checks Autorizacija.Autorizacija again, and then
 * calls that program's static main with a parameter array or shows the Greska warning. Both
 * parameter arrays carry the context in slots 0–5, or 0–6 with the operator; the program code goes
 * in par[6] and wparm[7], and wparm[8] carries a per-item mode value.
 */
package hr.obradex.test;

import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.od.od01p01.Od01p01;
import hr.obradex.od.od02p01.Od02p01;
import hr.obradex.od.od02p02.Od02p02;
import hr.obradex.od.od02p03.Od02p03;
import hr.obradex.od.od02p04.Od02p04;
import hr.obradex.od.od02p05.Od02p05;
import hr.obradex.od.od02p06.Od02p06;
import hr.obradex.od.od02p07.Od02p07;
import hr.obradex.od.od02p08.Od02p08;
import hr.obradex.od.od02p09.Od02p09;
import hr.obradex.od.od02p10.Od02p10;
import hr.obradex.od.od02p11.Od02p11;
import hr.obradex.od.od02p12.Od02p12;
import hr.obradex.od.od03p01.Od03p01;
import hr.obradex.od.od04p01.Od04p01;
import hr.obradex.od.od05p01.Od05p01;
import hr.obradex.od.od05p01.Od05p02;
import hr.obradex.od.od06p01.Od06p01;
import hr.obradex.od.od07p01.Od07p01;
import hr.obradex.od.od08p01.Od08p01;
import hr.obradex.od.od09p01.Od09p01;
import hr.obradex.od.od09p02.Od09p02;
import hr.obradex.od.od10p01.Od10p01;
import hr.obradex.od.od10p02.Od10p02;
import hr.obradex.od.od10p03.Od10p03;
import hr.obradex.od.od10p04.Od10p04;
import hr.obradex.od.od10p05.Od10p05;
import hr.obradex.od.od10p06.Od10p06;
import hr.obradex.od.od10p06.Od10p06_10;
import hr.obradex.od.od10p06.Od10p06_12;
import hr.obradex.od.od10p07.Od10p07;
import hr.obradex.od.od10p07.Od10p07_0;
import hr.obradex.od.od10p07.Od10p07_20;
import hr.obradex.od.od10p07.Od10p07_30;
import hr.obradex.od.od10p07.Od10p07_40;
import hr.obradex.od.od10p07.Od10p07_50;
import hr.obradex.od.od10p07.Od10p07_60;
import hr.obradex.od.od10p07.Od10p07_62;
import hr.obradex.od.od10p07.Od10p07_70;
import hr.obradex.od.od10p07.Od10p07_72;
import hr.obradex.od.od10p07.Od10p07_74;
import hr.obradex.od.od11p01.Od11p01_1;
import hr.obradex.od.od12p01.Od12p01;
import hr.obradex.od.od12p02.Od12p02;
import hr.obradex.od.od12p03.Od12p03;
import hr.obradex.od.od12p04.Od12p04;
import hr.obradex.od.od12p05.Od12p05;
import hr.obradex.od.od12p06.Od12p06;
import hr.obradex.od.od12p07.Od12p07;
import hr.obradex.od.od12p08.Od12p08;
import hr.obradex.od.od12p09.Od12p09;
import hr.obradex.od.od12p10.Od12p10;
import hr.obradex.od.od12p11.Od12p11;
import hr.obradex.od.od12p12.Od12p12;
import hr.obradex.od.od12p13.Od12p13;
import hr.obradex.od.od12p14.Od12p14;
import hr.obradex.od.od12p15.Od12p15;
import hr.obradex.od.od12p16.Od12p16;
import hr.obradex.od.od12p17.Od12p17;
import hr.obradex.od.od12p18.Od12p18;
import hr.obradex.od.od12p19.Od12p19;
import hr.obradex.od.od12p21.Od12p21;
import hr.obradex.od.od12p22.Od12p22;
import hr.obradex.od.od12p23.Od12p23;
import hr.obradex.od.od12p24.Od12p24;
import hr.obradex.od.od12p26.Od12p26;
import hr.obradex.od.od12p27.Od12p27;
import hr.obradex.od.od12p29.Od12p29;
import hr.obradex.od.od12p30.Od12p30;
import hr.obradex.od.od12p31.Od12p31;
import hr.obradex.od.od12p32.Od12p32;
import hr.obradex.od.od12p33.Od12p33;
import hr.obradex.od.od12p34.Od12p34;
import hr.obradex.od.od12p35.Od12p35;
import hr.obradex.od.od12p36.Od12p36;
import hr.obradex.od.od12p37.Od12p37;
import hr.obradex.od.od12p38.Od12p38;
import hr.obradex.od.od12p39.Od12p39;
import hr.obradex.od.od12p40.Od12p40;
import hr.obradex.od.od12p41.Od12p41;
import hr.obradex.od.od12p42.Od12p42;
import hr.obradex.od.od13p01.Od13p01_1;
import hr.obradex.od.od13p02.Od13p02_1;
import hr.obradex.od.od13p02.Od13p02_3;
import hr.obradex.od.od13p03.Od13p03_10;
import hr.obradex.od.od14p01.Od14p01;
import hr.obradex.od.od14p02.Od14p02;
import hr.obradex.od.od14p03.Od14p03;
import hr.obradex.od.od14p04.Od14p04;
import hr.obradex.od.od14p05.Od14p05;
import hr.obradex.od.od14p06.Od14p06;
import hr.obradex.od.od14p07.Od14p07;
import hr.obradex.od.od15p01.Od15p01;
import hr.obradex.od.od15p01.Od15p02;
import hr.obradex.od.od16p01.Od16p01;
import hr.obradex.od.od20p01.Od20p01;
import hr.obradex.od.od20p01.Od20p02;
import hr.obradex.od.od20p01.Od20p03;
import hr.obradex.od.od20p01.Od20p04;
import hr.obradex.od.od20p01.Od20p05;
import hr.obradex.od.od20p01.Od20p06;
import hr.obradex.od.od20p01.Od20p07;
import hr.obradex.od.od20p01.Od20p08;
import hr.obradex.od.od20p01.Od20p09;
import hr.obradex.od.od20p01.Od20p10;
import hr.obradex.od.od20p01.Od20p11;
import hr.obradex.od.od20p01.Od20p12;
import hr.obradex.od.od20p01.Od20p13;
import hr.obradex.od.od20p01.Od20p14;
import hr.obradex.od.od20p01.Od20p15;
import hr.obradex.od.od20p01.Od20p16;
import hr.obradex.od.od20p01.Od20p17;
import hr.obradex.od.od20p01.Od20p18;
import hr.obradex.od.od20p01.Od20p19;
import hr.obradex.od.od20p01.Od20p20;
import hr.obradex.od.od20p01.Od20p21;
import hr.obradex.od.od20p01.Od20p22;
import hr.obradex.od.od20p01.Od20p23;
import hr.obradex.od.od20p01.Od20p24;
import hr.obradex.od.od20p01.Od20p25;
import hr.obradex.od.od20p01.Od20p26;
import hr.obradex.od.od20p01.Od20p27;
import hr.obradex.od.od20p01.Od20p28;
import hr.obradex.od.od20p01.Od20p29;
import hr.obradex.od.od20p01.Od20p30;
import hr.obradex.od.od20p01.Od20p31;
import hr.obradex.od.od20p01.Od20p32;
import hr.obradex.od.od20p01.Od20p33;
import hr.obradex.od.od20p01.Od20p34;
import hr.obradex.od.od20p01.Od20p35;
import hr.obradex.od.od20p01.Od20p36;
import hr.obradex.od.od20p01.Od20p37;
import hr.obradex.od.od20p01.Od20p38;
import hr.obradex.od.od20p01.Od20p39;
import hr.obradex.od.od22p01.Od22p01;
import hr.obradex.od.od50p01.Od50p21;
import hr.obradex.od.od50p01.Od50p34;
import hr.obradex.od.od90p01.Od90p01;
import hr.obradex.od.od90p01.Od90p02;
import hr.obradex.od.od90p01.Od90p03;
import hr.obradex.od.od90p01.Od90p05;
import hr.obradex.od.od90p01.Od90p07;
import hr.obradex.od.od90p01.Od90p08;
import hr.obradex.od.od90p01.Od90p09;
import hr.obradex.od.od90p01.Od90p11;
import hr.obradex.od.od90p01.Od90p12;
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
 * A single class is both the frame and the listener for every menu item, so all navigation goes
 * through its actionPerformed. itemStateChanged is implemented as a no-op.
 */
public class Od_menu extends MyJFrame implements ActionListener, ItemListener {
    private static final long serialVersionUID = 1L;

    /**
     * Session context kept as strings. The company, level, warehouse, shop, year and status start
     * as "0" and the operator starts empty. The constructor and createMenuBar overwrite them from
     * args, and each menu click overwrites them again from GlavniMenu's static fields, so they
     * hold whichever of those ran last.
     */
    public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0";
    public String w_godina = "0", w_status = "0", w_operater = "";
    /**
     * This and the configuration fields below are filled by the constructor from IniXml.opcije,
     * with "N/A" passed as the fallback for each key. Inside this class only logopath is read
     * afterwards, to load the background logo. The others, and sNameOfPdf, are public fields and
     * are not used here.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String logopath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Passed to Fun.GetCheck while the menu is built and closed when the window closes. Nothing in
     * this class assigns it, so it holds whatever a caller puts in the public field.
     */
    public Connection con;
    public int wbrojac = 0;
    protected JLabel poruka;

    /**
     * Holds the value Fun.GetCheck returns in createMenuBar. It decides whether the "Neto plaća na
     * virman" item is offered at all.
     */
    String in_out = null;
    /**
     * Self-reference that Greska uses as the owner and the position anchor of the modal warning
     * dialog.
     */
    Od_menu f1;
    /**
     * The window that opened this menu. The Izlaz item calls its zatvaraj method, and
     * Perform_PromjenaOp hides it and hands it to PromjenaOp.
     */
    GlavniMenu parent;
    /**
     * Authorization parameters with 13 slots. createMenuBar puts the context in slots 0–5 and
     * writes a program code into slot 6 before each check. actionPerformed uses its own local
     * array of the same name, while Perform_PromjenaOp uses this field and so depends on
     * createMenuBar having filled slots 0–5.
     */
    public String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
    public Autorizacija aprg;
    /**
     * Launch parameters with 17 slots; createMenuBar fills slots 0–6 (context plus operator).
     * actionPerformed shadows this field with a fresh local array for every click, so this copy is
     * not the one passed to the launched programs.
     */
    public String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * List of programs passed as the second argument to every Autorizacija.K_Autorizacija call
     * while the menu is built. It must be set before createMenuBar runs, because that method reads
     * it.
     */
    public Vector v_programi = null;

    //zajednička polja u tablicama
    public String [] aut = {"", "", "", "", "", "", "", "", "", "", "", ""
        , "", "", "", "", ""};

    /**
     * Read-only text area built by createContentPane and wrapped in scrollPane.
     */
    JTextArea output;
    JScrollPane scrollPane;

    String newline = "\n";

    /**
     * args must have at least seven entries (indexes 0–6); fewer entries throw
     * ArrayIndexOutOfBoundsException before the window is built. The steps run in this order:
     * context fields, configuration, logo panel, close handling, the aut mirror, the program list,
     * then the menu bar and the content pane. The program list must be in place before the menu
     * bar is built.
     */
    public Od_menu(String[] args, GlavniMenu prnt, Vector p_programi) {
        super.setTitle("Sample Payroll Software");
        // The window is 800×600 pixels; Fun.center at the end of the constructor positions it.
        setSize(800, 600);

        // Stored so that Greska can use this frame as the dialog owner.
        f1 = this;
        parent = prnt;
        // The fixed slot order of args is 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5
        // status, 6 operator. createMenuBar and actionPerformed use the same order.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Loads the configuration that IniXml.opcije serves below. A failure is only printed, so
        // the constructor goes on and the lookups that follow still run.
        try {
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }

        // Each lookup passes "N/A" as its fallback, so a missing key leaves that literal in the
        // field rather than null.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // The logo path comes from the key logoFileOd_menu. An ImageIcon built from a path that
        // does not exist does not throw, so a wrong path leaves the background without the image.
        logopath = IniXml.opcije.get("logoFileOd_menu", "N/A");

        //Create and set up the window.
        JFrame.setDefaultLookAndFeelDecorated(true);

        // Declared final so that the anonymous panel below can capture it in paintComponent.
        final ImageIcon logo = new ImageIcon(logopath);

        // Background panel that paints the logo. It is added to the content pane after
        // createContentPane has run.
        JPanel panel = new JPanel() {
            private static final long serialVersionUID = 1L;

            // The logo is drawn with its top-left corner at (300, 400), and its transparent pixels
            // are filled with the same cream colour as the content pane. Opacity is switched off
            // before super.paintComponent because an opaque JPanel fills its whole background
            // there, which would paint over the image just drawn.
            public void paintComponent(Graphics g) {
                g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234), null);
                setOpaque(false);
                super.paintComponent(g);
            }
        };

        // Closing the window ends the JVM. The windowClosing listener registered next runs first
        // and gets a chance to close the database connection.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        this.addWindowListener(
                new java.awt.event.WindowAdapter() {
                    // Fires before the exit that EXIT_ON_CLOSE triggers.
                    public void windowClosing(WindowEvent e) {
                        System.out.println("Od_menu windowClosing");

                        // Any exception from close() is swallowed, including the
                        // NullPointerException thrown when con was never assigned, so closing the
                        // window goes ahead in every case.
                        try {
                            con.close();
                        } catch (Exception e1) {
                        }
                    }
                }
        );

        // aut mirrors the context: slots 0–5 hold the session values, slot 6 holds the fixed text
        // "Zadnji_racun", and slot 10 holds the operator. The other slots stay empty, and nothing
        // in this class reads aut afterwards.
        aut[0] = w_poduzece;
        aut[1] = w_nivo;
        aut[2] = w_skladiste;
        aut[3] = w_trgovina;
        aut[4] = w_godina;
        aut[5] = w_status;
        aut[6] = "Zadnji_racun";
        aut[10] = w_operater;

        // Must come before createMenuBar, which passes v_programi to every K_Autorizacija call.
        v_programi = p_programi;

        //Create and set up the menu bar.
        setJMenuBar(createMenuBar(args));
        //Create and set up the content pane.
        setContentPane(createContentPane());
        // The content pane uses BorderLayout, so adding without a constraint places the logo panel
        // in CENTER. It takes the centre slot the scroll pane was given in createContentPane, and
        // the layout then shows the panel there instead of the text area.
        getContentPane().add(panel);
        // The logo panel is not opaque, so this cream background shows through around the image.
        getContentPane().setBackground(new Color(255, 255, 234));

        //Center the window.
        Fun.center(this);
    }

    /**
     * Sets the context again from args and fills par and wparm. It then builds up to eight
     * top-level menus with the same steps for each item: register this class as listener, put the
     * program code in par[6], and add the item only if K_Autorizacija(par, v_programi) returns
     * true. A submenu is attached only when it holds at least one component, and a top menu joins
     * the bar only when it does. Item labels are the keys actionPerformed matches on, so a label
     * changed here must be changed there too.
     */
    public JMenuBar createMenuBar(String[] args) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Only slots 0–5 are copied into par. Slot 6 is overwritten before each check below, so
        // after the method returns it holds the last code tested.
        par[0] = args[0];
        par[1] = args[1];
        par[2] = args[2];
        par[3] = args[3];
        par[4] = args[4];
        par[5] = args[5];
        // wparm also gets the operator in slot 6. actionPerformed builds its own array, so this
        // copy is not what launched programs receive.
        wparm[0] = args[0];
        wparm[1] = args[1];
        wparm[2] = args[2];
        wparm[3] = args[3];
        wparm[4] = args[4];
        wparm[5] = args[5];
        wparm[6] = args[6];

        aprg = new Autorizacija();
        JMenuBar menuBar = new JMenuBar();

        //OD_MENU MATIČNI podaci
        JMenu menu = new JMenu("Matični");
        // Alt+M opens this menu. "Mjesečna obrada", built further down, registers the same
        // mnemonic key.
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription("Maticni.........");

        /// podmeni stavka Radnici
        JMenu submenu = new JMenu("Radnici");
        submenu.setMnemonic(KeyEvent.VK_S);

        // The listener is attached before the authorization check, so an item that fails the check
        // is a fully built object that simply never appears in any menu.
        JMenuItem menuItem = new JMenuItem("Održavanje radnika");
        menuItem.addActionListener(this);
        par[6] = "Od02p05";
        // Only a true result adds the item. For example, when K_Autorizacija rejects "Od02p05",
        // "Održavanje radnika" is left out of the Radnici submenu and the operator cannot click
        // it. actionPerformed checks again with Autorizacija.Autorizacija in case the item is
        // somehow triggered.
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Prosjek radnika");
        menuItem.addActionListener(this);
        // Average-earnings maintenance sits in the same Radnici submenu, under code Od02p06.
        par[6] = "Od02p06";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        // podmeni u podmeniju
        JMenu submenu1 = new JMenu("Preraspodjela sati i GO");
        submenu1.setMnemonic(KeyEvent.VK_S);

        menuItem = new JMenuItem("Godišnji odmori");
        menuItem.addActionListener(this);
        // The only item of the nested "Preraspodjela sati i GO" submenu, checked under code
        // Od16p01.
        par[6] = "Od16p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu1.add(menuItem);
        }

        // The nested submenu is attached before the outer check runs, so it counts toward the
        // Radnici size. If only Od16p01 is granted, Radnici holds one component and is still
        // shown. If all three codes are refused, both submenus stay empty and Radnici is left out
        // of Matični.
        if (submenu1.getMenuComponentCount() > 0) {
            submenu.add(submenu1);
        }

        // kraj podmeniju u podmeniju

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        /// kraj podmeni stavka Radnici

        // stavka Radna mjesta
        menuItem = new JMenuItem("Radna mjesta");
        menuItem.addActionListener(this);
        // Added straight to the Matični menu rather than to a submenu.
        par[6] = "Od04p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        //kraj stavka Radna mjesta

        /// podmeni  Doprinosi
        submenu = new JMenu("Doprinosi");
        submenu.setMnemonic(KeyEvent.VK_S);

        // The item shares the text "Doprinosi" with its own submenu. Only the item has this class
        // as listener, so only the item reaches actionPerformed.
        menuItem = new JMenuItem("Doprinosi");
        menuItem.addActionListener(this);
        par[6] = "Od09p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Doprinosi po satu");
        menuItem.addActionListener(this);
        par[6] = "Od09p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        // The Doprinosi submenu appears only if at least one of Od09p01 or Od09p02 passed the
        // check.
        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }
        /// kraj podmeni Doprinosi

        /// podmeni Vrste sati
        submenu = new JMenu("Vrste sati");
        submenu.setMnemonic(KeyEvent.VK_S);

        // As with Doprinosi, the item and its submenu share the text "Vrste sati"; only the item
        // has this class as listener.
        menuItem = new JMenuItem("Vrste sati");
        menuItem.addActionListener(this);
        par[6] = "Od02p03";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Formule");
        menuItem.addActionListener(this);
        par[6] = "Od02p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Prebacivanje Op-a");
        menuItem.addActionListener(this);
        // The third item of Vrste sati runs Od90p09.
        par[6] = "Od90p09";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }
        /// kraj podmeni Vrste sati

        // stavka Brojevi dokumenata
        menuItem = new JMenuItem("Brojevi dokumenata");
        menuItem.addActionListener(this);
        // The only program from the mpvp package in this menu. It is checked and launched under
        // code Mp13p01.
        par[6] = "Mp13p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        //kraj stavka Brojevi dokumenata

        // stavka Zanimanja
        menuItem = new JMenuItem("Zanimanja");
        menuItem.addActionListener(this);
        par[6] = "Od02p04";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        //kraj stavka Zanimanja

        // stavka Str. sprema 
        menuItem = new JMenuItem("Str. sprema");
        menuItem.addActionListener(this);
        par[6] = "Od02p08";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        //kraj stavka Str. sprema

        //od07p01
        menuItem = new JMenuItem("Tipovi članarina");
        menuItem.addActionListener(this);
        // A comment above names the program, while the label "Tipovi članarina" is what
        // actionPerformed matches.
        par[6] = "Od07p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        //od06p01
        menuItem = new JMenuItem("Naknade");
        menuItem.addActionListener(this);
        par[6] = "Od06p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        //od05p01
        menuItem = new JMenuItem("Porez iz neto");
        menuItem.addActionListener(this);
        par[6] = "Od05p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        //od05p02
        menuItem = new JMenuItem("Krizni porez");
        menuItem.addActionListener(this);
        // Checked under its own code Od05p02, separately from "Porez iz neto" (Od05p01), even
        // though both classes come from the same package.
        par[6] = "Od05p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        // Matični o virmanima
        menuItem = new JMenuItem("Matični o virmanima");
        menuItem.addActionListener(this);
        // The only program from the li package in this menu, launched as Li01p03.
        par[6] = "Li01p03";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        // Matični o virmanima za Od
        menuItem = new JMenuItem("Tipovi virmana Od ");
        menuItem.addActionListener(this);
        par[6] = "Od03p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        // stavka FINA banke
        menuItem = new JMenuItem("Poslovnice FINE");
        menuItem.addActionListener(this);
        // The label "Poslovnice FINE" is what actionPerformed matches, while the code Od02p01 is
        // used only for the authorization check.
        par[6] = "Od02p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        // kraj stavka FINA banke

        // stavka Općine za OD
        menuItem = new JMenuItem("Općine za OD");
        menuItem.addActionListener(this);
        par[6] = "Od01p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        // kraj stavka Općine za OD


        // stavka Poduzeća za OD
        menuItem = new JMenuItem("Poduzeće za OD");
        menuItem.addActionListener(this);
        // The code keeps the _1 suffix of the class Od11p01_1, and the same text is checked again
        // at click time.
        par[6] = "Od11p01_1";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        // kraj stavka Poduzeća za OD


        /// podmeni Matični za JOPPD
        submenu = new JMenu("Matični za JOPPD");
        submenu.setMnemonic(KeyEvent.VK_S);

        menuItem = new JMenuItem("Stjecatelji primitka");
        menuItem.addActionListener(this);
        // First of three JOPPD code-list items gathered in the "Matični za JOPPD" submenu.
        par[6] = "Od02p09";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Primici prema obav. doprinosa");
        menuItem.addActionListener(this);
        par[6] = "Od02p10";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Šifarnik neoporezivih primitaka");
        menuItem.addActionListener(this);
        par[6] = "Od02p11";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        // Same rule as the other submenus: it is attached only if at least one JOPPD code passed.
        if (submenu.getMenuComponentCount() > 0) {
           menu.add(submenu);
        }
        /// kraj podmeni Matični za JOPPD

        // stavka Šifre osobnih primanja i naknada
        menuItem = new JMenuItem("Šif. osobnih primanja i naknada");
        menuItem.addActionListener(this);
        par[6] = "Od02p12";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        // kraj stavka Šifre osobnih primanja i naknada


        // stavka Otvaranje novog OD-a prema predlošku
        menuItem = new JMenuItem("Otvaranje novog OD-a prema predlošku");
        menuItem.addActionListener(this);
        // Opening a new set from a template runs under code Od90p08 and is placed directly in
        // Matični.
        par[6] = "Od90p08";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }
        // kraj stavka Otvaranje novog OD-a prema predlošku

        // stavka Izlaz
        menu.addSeparator();
        // Izlaz is added without any authorization check, so Matični holds at least this item. The
        // size check below therefore always passes, and Matični is always on the bar.
        JMenuItem menuExit = new JMenuItem("Izlaz");
        menuExit.setMnemonic(KeyEvent.VK_I);
        menuExit.addActionListener(this);
        menu.add(menuExit);
        // kraj stavka Izlaz

        if (menu.getMenuComponentCount() > 0) {
            // First menu on the bar; the menus appear from left to right in the order of the
            // menuBar.add calls.
            menuBar.add(menu);
        }

        //Build the second menu -> Unos.
        menu = new JMenu("Unos");
        // Alt+U; the Unos menu and its items are dropped together if none of their codes pass.
        menu.setMnemonic(KeyEvent.VK_U);
        menu.getAccessibleContext().setAccessibleDescription("Unos podataka za obradu");

        // The label goes through Fun.Convert. The matching handler compares the clicked text with
        // Fun.Convert of the same literal, so both sides get the same conversion.
        menuItem = new JMenuItem(Fun.Convert("Unos parametara obrade"));
        menuItem.addActionListener(this);
        par[6] = "Od10p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem(Fun.Convert("Unos sati"));
        menuItem.addActionListener(this);
        par[6] = "Od10p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem(Fun.Convert("Unos naknada"));
        menuItem.addActionListener(this);
        par[6] = "Od10p05";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        submenu = new JMenu("Unos odbitaka");
        // The "Unos odbitaka" submenu gathers the loan and deduction entry, the membership entry
        // and the deduction card.
        submenu.setMnemonic(KeyEvent.VK_S);

        menuItem = new JMenuItem("Unos obustava - kredita");
        menuItem.addActionListener(this);
        par[6] = "Od10p03";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Unos članarina po radnicima");
        menuItem.addActionListener(this);
        par[6] = "Od08p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Kartica obustave");
        menuItem.addActionListener(this);
        // The deduction card is listed under data entry, although its code Od12p10 comes from the
        // same series as the listings elsewhere.
        par[6] = "Od12p10";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        menuItem = new JMenuItem(Fun.Convert("Unos stimulacije za OJ"));
        menuItem.addActionListener(this);
        par[6] = "Od10p04";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        if (menu.getMenuComponentCount() > 0) {
            menuBar.add(menu);
        }

        //Build third menu -> Obrade.
        menu = new JMenu("Obrade");
        // Third menu, Obrade, opened with Alt+O. It gathers the payroll run, the JOPPD form, the
        // payment orders, and the cancel and close steps.
        menu.setMnemonic(KeyEvent.VK_O);
        menu.getAccessibleContext().setAccessibleDescription("Razne obrade");

        menuItem = new JMenuItem(Fun.Convert("Obrada plaća"));
        menuItem.addActionListener(this);
        // The payroll run is checked under code Od13p01_1. The handler later stores the same code
        // in wparm[7].
        par[6] = "Od13p01_1";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        submenu = new JMenu("Obrazac JOPPD");
        submenu.setMnemonic(KeyEvent.VK_J);

        menuItem = new JMenuItem("Prikaz JOPPD-a");
        menuItem.addActionListener(this);
        // The JOPPD submenu lists "Prikaz JOPPD-a" (Od13p03_10) before "Kreiranje JOPPD-a"
        // (Od12p37).
        par[6] = "Od13p03_10";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }


        menuItem = new JMenuItem("Kreiranje JOPPD-a");
        menuItem.addActionListener(this);
        par[6] = "Od12p37";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }


        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        submenu = new JMenu("Virmani");
        // The Virmani submenu gathers every payment-order item. Its print items differ only in the
        // mode value the handler puts in wparm[8].
        submenu.setMnemonic(KeyEvent.VK_V);

        menuItem = new JMenuItem("Prijenos doprinosa");
        menuItem.addActionListener(this);
        par[6] = "Od14p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Plaće radnika na virman");
        menuItem.addActionListener(this);
        par[6] = "Od14p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Plaće radnika na virman + naknade");
        menuItem.addActionListener(this);
        par[6] = "Od14p03";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Porezi i prirezi na virman");
        menuItem.addActionListener(this);
        par[6] = "Od14p04";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        // Asks Fun.GetCheck, given the connection, the company and the program code Od14p05, for a
        // value that decides whether the net-pay payment-order item exists. The result is kept in
        // in_out.
        in_out = Fun.GetCheck(con, w_poduzece, "Od14p05", "PODUZECE");

        // The item is built only when the value equals this exact string; otherwise it does not
        // exist for any operator, whatever their rights. The permission check below still applies
        // when the value matches.
        if ((in_out.compareTo("BUTANPLIN") == 0)) {
            menuItem = new JMenuItem("Neto plaća na virman");
            menuItem.addActionListener(this);
            par[6] = "Od14p05";
            if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
                submenu.add(menuItem);
            }
        }

        menuItem = new JMenuItem("Odbici na virman po radnicima");
        menuItem.addActionListener(this);
        // This item's label is "Odbici na virman po radnicima" and its code is Od14p07.
        // actionPerformed also has a branch for the shorter label "Odbici na virman" under code
        // Od14p06.
        par[6] = "Od14p07";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Štampa virmana (HUB3)");
        menuItem.addActionListener(this);
        // The HUB3 print item and the SEPA print item below are both checked under code Od15p01,
        // so an operator sees both or neither. The handlers tell them apart with wparm[8], using
        // "1" for HUB3 and "3" for SEPA.
        par[6] = "Od15p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Ponovljena štampa virmana (HUB3)");
        menuItem.addActionListener(this);
        // Reprints are checked under code Od15p02. The HUB3 and SEPA reprints are told apart by
        // wparm[8] in the same way as the prints.
        par[6] = "Od15p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Štampa virmana (SEPA)");
        menuItem.addActionListener(this);
        par[6] = "Od15p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Ponovljena štampa virmana (SEPA)");
        menuItem.addActionListener(this);
        par[6] = "Od15p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        // podmeni HUB od 01.06.2013

        final JMenu subsubmenu = new JMenu("HUB3 od 01.06.2013");
        subsubmenu.setMnemonic(KeyEvent.VK_3);


        menuItem = new JMenuItem("Štampa virmana od 01.06.2013");
        menuItem.addActionListener(this);
        par[6] = "Od15p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            subsubmenu.add(menuItem);
        }

        menuItem = new JMenuItem("Ponovljena štampa virmana od 01.06.2013");
        menuItem.addActionListener(this);
        par[6] = "Od15p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            subsubmenu.add(menuItem);
        }

        // The Virmani submenu is attached only when at least one payment-order item passed.
        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        menuItem = new JMenuItem(Fun.Convert("Prijenos šifri za IP1 obrazac"));
        menuItem.addActionListener(this);
        // IP1 code transfer is placed directly in Obrade and checked under code Od90p12.
        par[6] = "Od90p12";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        submenu = new JMenu("Poništenje obrada");
        submenu.setMnemonic(KeyEvent.VK_P);

        menuItem = new JMenuItem("Poništ. obrade bez brisanja radnih sati");
        menuItem.addActionListener(this);
        // The three cancel items, checked under Od90p01, Od90p02 and Od90p03, are gathered in
        // "Poništenje obrada".
        par[6] = "Od90p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Poništenje obrade prije zaključka");
        menuItem.addActionListener(this);
        par[6] = "Od90p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Poništenje obrade nakon zaključka");
        menuItem.addActionListener(this);
        par[6] = "Od90p03";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        submenu = new JMenu("Zaključak obrade");
        submenu.setMnemonic(KeyEvent.VK_Z);

        menuItem = new JMenuItem("Zaključak ");
        menuItem.addActionListener(this);
        // The label "Zaključak " has a trailing space, and the handler matches it with the same
        // space.
        par[6] = "Od90p05";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        submenu = new JMenu("Godišnji obračun poreza");
        submenu.setMnemonic(KeyEvent.VK_Z);

        menuItem = new JMenuItem(Fun.Convert("Godišnji obračun poreza"));
        menuItem.addActionListener(this);
        // Authorization uses code Od13p02, while the handler launches the class Od13p02_1 after
        // checking the same code Od13p02.
        par[6] = "Od13p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem(Fun.Convert("Štampa godišnjeg obračuna poreza"));
        menuItem.addActionListener(this);
        // The print of the annual tax calculation is checked under its own code Od13p02_3.
        par[6] = "Od13p02_3";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        menuItem = new JMenuItem(Fun.Convert("Godišnji prijenos GO"));
        menuItem.addActionListener(this);
        // The annual leave carry-over sits directly in Obrade under code Od90p11.
        par[6] = "Od90p11";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Povijest plaća za COP");
        menuItem.addActionListener(this);
        // Salary history is checked and launched as Od12p40.
        par[6] = "Od12p40";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        if (menu.getMenuComponentCount() > 0) {
            menuBar.add(menu);
        }

        //Build fourth menu -> Listanja uz plaću.
        menu = new JMenu("Listanja uz plaću");
        // Fourth menu. Alt+L is also the mnemonic of the fifth menu, Listanja.
        menu.setMnemonic(KeyEvent.VK_L);
        menu.getAccessibleContext().setAccessibleDescription("Listanja uz plaću");

        submenu = new JMenu("Platne liste");
        submenu.setMnemonic(KeyEvent.VK_P);

        menuItem = new JMenuItem("Plaća za poduzeće");
        menuItem.addActionListener(this);
        // Payslips for the company run Od20p04; the platne liste items below all use the Od20 and
        // Od12 series.
        par[6] = "Od20p04";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Plaća po radniku");
        menuItem.addActionListener(this);
        par[6] = "Od20p05";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Plaća po radniku s napomenom");
        menuItem.addActionListener(this);
        par[6] = "Od20p25";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Plaća po radniku i po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p12";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Platne liste za kuvertiranje");
        menuItem.addActionListener(this);
        par[6] = "Od20p15";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Liste za kuvertiranje DP");
        menuItem.addActionListener(this);
        par[6] = "Od20p24";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Platne liste za kuvertiranje II");
        menuItem.addActionListener(this);
        par[6] = "Od20p18";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Platne liste za kuvertiranje III");
        menuItem.addActionListener(this);
        par[6] = "Od20p39";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Platne liste po radnicima III");
        menuItem.addActionListener(this);
        par[6] = "Od20p23";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Potpisna lista za plaće");
        menuItem.addActionListener(this);
        // The signature list comes from the od50p01 package under code Od50p21.
        par[6] = "Od50p21";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Obrazac IP1");
        menuItem.addActionListener(this);
        // The IP1 form is placed in the payslip submenu and runs Od12p41.
        par[6] = "Od12p41";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Liste radnicima na e-mail");
        menuItem.addActionListener(this);
        // Sending lists to workers by e-mail runs Od12p42.
        par[6] = "Od12p42";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        submenu = new JMenu("Rekapitulacije");
        // The Rekapitulacije submenu gathers the bank summaries: two printed ones (Od20p03 and
        // Od20p26) and three file or e-mail variants (Od12p03, Od12p38 and Od12p39).
        submenu.setMnemonic(KeyEvent.VK_R);

        menuItem = new JMenuItem("Rekap. plaća za banku");
        menuItem.addActionListener(this);
        par[6] = "Od20p03";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekap. plaća za banku-IBAN");
        menuItem.addActionListener(this);
        par[6] = "Od20p26";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekap. za banku na disketi/e-mail");
        menuItem.addActionListener(this);
        par[6] = "Od12p03";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Specifikacija za banku na disketi/e-mail od 1.6.2014");
        menuItem.addActionListener(this);
        par[6] = "Od12p38";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Specifikacija obustava radnika za banku od 1.06.2014");
        menuItem.addActionListener(this);
        par[6] = "Od12p39";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        if (menu.getMenuComponentCount() > 0) {
            menuBar.add(menu);
        }

        //Build fifth menu -> Listanja.
        menu = new JMenu("Listanja");
        // Fifth menu, Listanja, which holds the general reports.
        menu.setMnemonic(KeyEvent.VK_L);
        menu.getAccessibleContext().setAccessibleDescription("Razna listanja");

        menuItem = new JMenuItem("Rekap.plaće po mjesecima");
        menuItem.addActionListener(this);
        // First entry of the Listanja menu: the monthly salary summary, code Od20p36.
        par[6] = "Od20p36";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekap.plaće po MM i OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p38";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekap. po vrstama sati");
        menuItem.addActionListener(this);
        par[6] = "Od20p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekap. po vrstama sati II");
        menuItem.addActionListener(this);
        par[6] = "Od20p14";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        // The label has two spaces after "Rekap."; the handler compares against that exact text.
        menuItem = new JMenuItem("Rekap.  po vrstama naknadama");
        menuItem.addActionListener(this);
        par[6] = "Od20p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekap. plaća po str.spr.");
        menuItem.addActionListener(this);
        par[6] = "Od20p11";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Platna lista po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p06";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija bruta po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p07";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Naknada po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p09";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija naknada po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p13";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rek.bruta po radnicima i OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p19";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija doprinosa po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p08";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija plaća po radnicima");
        menuItem.addActionListener(this);
        par[6] = "Od20p16";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija plaća po radnicima II");
        menuItem.addActionListener(this);
        par[6] = "Od20p17";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija plaća po radnicima i OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p10";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Listanje kartice za poduzeće");
        menuItem.addActionListener(this);
        // The company card (Od12p16) and the worker card (Od12p17) sit next to each other in
        // Listanja.
        par[6] = "Od12p16";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Listanje kartice za radnika");
        menuItem.addActionListener(this);
        par[6] = "Od12p17";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija sati po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od12p21";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        submenu = new JMenu("Dodatne rekap.");
        // The "Dodatne rekap." submenu is the last entry of Listanja and holds three further
        // summaries from the Od20 series.
        submenu.setMnemonic(KeyEvent.VK_R);

        menuItem = new JMenuItem("Rekapitulacija plaća III");
        menuItem.addActionListener(this);
        par[6] = "Od20p20";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija plaća po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od20p21";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija plaća po OJ II");
        menuItem.addActionListener(this);
        par[6] = "Od20p27";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        if (menu.getMenuComponentCount() > 0) {
            menuBar.add(menu);
        }

        //Build sixth menu -> Mjesecna obrada.
        menu = new JMenu("Mjesečna obrada");
        // Sixth menu, Mjesečna obrada, for monthly processing. Alt+M is also the mnemonic of
        // Matični.
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription("Mjesečne obrade");

        menuItem = new JMenuItem("Računanje prosjeka");
        menuItem.addActionListener(this);
        // Average calculation is placed here under code Od02p07, separately from "Prosjek radnika"
        // (Od02p06) in Matični.
        par[6] = "Od02p07";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Računanje minulog rada");
        menuItem.addActionListener(this);
        par[6] = "Od22p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        // The IPP submenu has no mnemonic, unlike most other submenus.
        submenu = new JMenu("IPP obrazac");

        menuItem = new JMenuItem("Listanje IPP_a");
        menuItem.addActionListener(this);
        par[6] = "Od12p23";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Prazan IPP");
        menuItem.addActionListener(this);
        par[6] = "Od12p24";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        menuItem = new JMenuItem("DNR od 01.01.2011");
        menuItem.addActionListener(this);
        // The label "DNR od 01.01.2011" runs Od12p32, while the plain "Listanje DNR obrasca" just
        // below runs Od12p12.
        par[6] = "Od12p32";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Listanje DNR obrasca");
        menuItem.addActionListener(this);
        par[6] = "Od12p12";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Listanje PK iz datoteke");
        menuItem.addActionListener(this);
        par[6] = "Od12p35";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        menuItem = new JMenuItem("Listanje PK-1");
        menuItem.addActionListener(this);
        par[6] = "Od12p07";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        // The IP submenu holds seven items, from Od12p31 through Od12p22.
        submenu = new JMenu("IP obrazac");

        menuItem = new JMenuItem("IP sa god.porezom");
        menuItem.addActionListener(this);
        par[6] = "Od12p31";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("IP od 01.01.2011");
        menuItem.addActionListener(this);
        par[6] = "Od12p30";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Štampa IP-a");
        menuItem.addActionListener(this);
        par[6] = "Od12p11";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Export IP-a u XML sa god. porezom");
        menuItem.addActionListener(this);
        // The two XML exports are checked under separate codes: Od12p33 with the annual tax and
        // Od12p04 for the variant dated from 01.01.2011.
        par[6] = "Od12p33";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Export IP-a u XML od 01.01.2011");
        menuItem.addActionListener(this);
        par[6] = "Od12p04";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Ispravak datuma u IP-u");
        menuItem.addActionListener(this);
        par[6] = "Od12p18";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Štampa IP-a za banku");
        menuItem.addActionListener(this);
        par[6] = "Od12p22";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        menuItem = new JMenuItem("Listanje računa plaća");
        menuItem.addActionListener(this);
        par[6] = "Od12p13";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        // The work-list submenu mixes codes from two series: three from Od12 and "Radna lista puna
        // I" from Od20.
        submenu = new JMenu("Radne liste");

        menuItem = new JMenuItem("Radna lista - prazna");
        menuItem.addActionListener(this);
        par[6] = "Od12p14";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Radna lista - puna");
        menuItem.addActionListener(this);
        par[6] = "Od12p15";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("RL - puna za vise obrada");
        menuItem.addActionListener(this);
        par[6] = "Od12p26";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Radna lista puna I");
        menuItem.addActionListener(this);
        par[6] = "Od20p22";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        // The daily hours submenu holds ten items, all of them classes from the od10p06 and
        // od10p07 packages.
        submenu = new JMenu("Dnevni unos sati");

        menuItem = new JMenuItem("Dnevni unos sati po radniku");
        menuItem.addActionListener(this);
        par[6] = "Od10p06";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Unos sati po radniku - za rukovoditelje");
        menuItem.addActionListener(this);
        par[6] = "Od10p07";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Unos sati po radniku - za tajnicu administratoricu");
        menuItem.addActionListener(this);
        // The code carries the _0 suffix. The handler puts the code without the suffix into
        // wparm[7].
        par[6] = "Od10p07_0";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija unosa sati po radniku - rukovoditelji");
        menuItem.addActionListener(this);
        par[6] = "Od10p07_20";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija unosa sati po radniku - direktor");
        menuItem.addActionListener(this);
        par[6] = "Od10p07_30";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija unosa sati po radniku - zbirno po OJ za direktora");
        menuItem.addActionListener(this);
        par[6] = "Od10p07_40";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }


        menuItem = new JMenuItem("Rekapitulacija unosa sati po radniku - zbirno po OJ - GO SP");
        menuItem.addActionListener(this);
        par[6] = "Od10p07_50";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija unosa sati po radniku - zbirno po MT - GO SP");
        menuItem.addActionListener(this);
        par[6] = "Od10p07_60";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija sati po radniku iz obrade - zbirno po MT - GO SP");
        menuItem.addActionListener(this);
        par[6] = "Od10p07_62";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija sati po radniku");
        menuItem.addActionListener(this);
        par[6] = "Od10p06_10";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija sati po partneru");
        menuItem.addActionListener(this);
        par[6] = "Od10p06_12";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        // The deduction specification submenu has no mnemonic.
        submenu = new JMenu("Specifikacija obustava");

        menuItem = new JMenuItem("Specifikacija obustava");
        menuItem.addActionListener(this);
        par[6] = "Od12p08";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Specifikacija ob. od do");
        menuItem.addActionListener(this);
        par[6] = "Od12p09";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        menuItem = new JMenuItem("Rekap.plaća po radniku za obr. bolovanja");
        menuItem.addActionListener(this);
        // The sick-leave salary summary comes from the od50p01 package under code Od50p34.
        par[6] = "Od50p34";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        if (menu.getMenuComponentCount() > 0) {
            menuBar.add(menu);
        }

        //Build seventh menu -> Dodatna listanja.
        menu = new JMenu("Dodatna listanja");
        // Seventh menu, Dodatna listanja, opened with Alt+D.
        menu.setMnemonic(KeyEvent.VK_D);
        menu.getAccessibleContext().setAccessibleDescription("Dodatna listanja");

        menuItem = new JMenuItem("Rekapitulacija radnih sati");
        menuItem.addActionListener(this);
        par[6] = "Od20p28";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            menu.add(menuItem);
        }

        submenu = new JMenu("Rekapit.radnih sati po > nivoima");
        submenu.setMnemonic(KeyEvent.VK_R);

        // Items with an underscore in the label (Nivo_40, Nivo_30, Nivo_20) and items with a space
        // (Nivo 50, Nivo 40, …) are different keys in actionPerformed. For example, "Nivo_40" runs
        // Od20p29 while "Nivo 40" in the next submenu runs Od20p31.
        menuItem = new JMenuItem("Nivo_40");
        menuItem.addActionListener(this);
        par[6] = "Od20p29";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Nivo_30");
        menuItem.addActionListener(this);
        par[6] = "Od20p34";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Nivo_20");
        menuItem.addActionListener(this);
        par[6] = "Od20p35";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        submenu = new JMenu("Rekap. odrađenih sati po rj");
        submenu.setMnemonic(KeyEvent.VK_R);

        // "Nivo 50" to "Nivo 20" map in order to Od20p30, Od20p31, Od20p32 and Od20p33.
        menuItem = new JMenuItem("Nivo 50");
        menuItem.addActionListener(this);
        par[6] = "Od20p30";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Nivo 40");
        menuItem.addActionListener(this);
        par[6] = "Od20p31";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Nivo 30");
        menuItem.addActionListener(this);
        par[6] = "Od20p32";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Nivo 20");
        menuItem.addActionListener(this);
        par[6] = "Od20p33";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        submenu = new JMenu("Rekapitulacije po OJ - 2014");

        // This submenu holds a single item, so it appears only if Od10p07_72 passes.
        submenu.setMnemonic(KeyEvent.VK_R);

        menuItem = new JMenuItem("Rekapitulacija godišnjih odmora po OJ - 2014");
        menuItem.addActionListener(this);
        par[6] = "Od10p07_72";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }

        menuItem = new JMenuItem("Rekapitulacija sati za preraspodjelu po OJ");
        menuItem.addActionListener(this);
        // Placed directly in Dodatna listanja, like the leave summary and the hours card that
        // follow.
        par[6] = "Od10p07_70";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             menu.add(menuItem);
        }

        menuItem = new JMenuItem("Rekapitulacija godišnjih odmora po OJ");
        menuItem.addActionListener(this);
        par[6] = "Od10p07_74";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             menu.add(menuItem);
        }

        menuItem = new JMenuItem("Kartica sati");
        menuItem.addActionListener(this);
        par[6] = "Od20p37";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
             menu.add(menuItem);
        }

        if (menu.getMenuComponentCount() > 0) {
            menuBar.add(menu);
        }

        //Build eighth menu -> Arhivska listanja.
        menu = new JMenu("Arhivska listanja");
        // Eighth and last menu, Arhivska listanja, opened with Alt+A.
        menu.setMnemonic(KeyEvent.VK_A);
        menu.getAccessibleContext().setAccessibleDescription("Arhivska listanja");

        submenu = new JMenu("Obrazac RS      ");
        // The RS and OP submenu titles are padded with trailing spaces. Only the titles are
        // padded; the item labels inside are not.
        submenu.setMnemonic(KeyEvent.VK_R);

        menuItem = new JMenuItem("Listanje RS-a");
        menuItem.addActionListener(this);
        par[6] = "Od12p01";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Ispravak RS-a");
        menuItem.addActionListener(this);
        par[6] = "Od12p02";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Prijenos RS-a na disk");
        menuItem.addActionListener(this);
        par[6] = "Od12p05";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }
        //kraj Obrazac RS

        //Obrazac o podacima    
        submenu = new JMenu("Obrazac OP      ");

        // The OP submenu gathers the OP listing, the new OP form and the OP code transfer
        // (Od90p07).
        menuItem = new JMenuItem("Listanje OP-a");
        menuItem.addActionListener(this);
        par[6] = "Od12p27";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Obrazac OP (novi)");
        menuItem.addActionListener(this);
        par[6] = "Od12p36";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem(Fun.Convert("Prijenos šifri za OP obrazac"));
        menuItem.addActionListener(this);
        par[6] = "Od90p07";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
            submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
            menu.add(submenu);
        }
        //kraj Obrazac o podacima

        //obrazac ID
        submenu = new JMenu("ID obrazac      ");

        // The ID submenu holds four items checked under Od12p29, Od12p19, Od12p06 and Od12p34.
        menuItem = new JMenuItem("ID od 01.01.2011");
        menuItem.addActionListener(this);
        par[6] = "Od12p29";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Listanje ID");
        menuItem.addActionListener(this);
        par[6] = "Od12p19";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Listanje ID_stari");
        menuItem.addActionListener(this);
        par[6] = "Od12p06";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        menuItem = new JMenuItem("Export ID-a u XML od 01.01.2011");
        menuItem.addActionListener(this);
        par[6] = "Od12p34";
        if (Autorizacija.K_Autorizacija(par, v_programi) == true) {
           submenu.add(menuItem);
        }

        if (submenu.getMenuComponentCount() > 0) {
           menu.add(submenu);
        }

        //kraj obrazac ID

        if (menu.getMenuComponentCount() > 0) {
            menuBar.add(menu);
        }

        // Each top menu that reaches this point has been added only if it was non-empty, so the
        // bar may hold only Matični when no other code passes.
        return menuBar;
    }

    /**
     * Builds a BorderLayout panel with a read-only scrolling text area in the centre. The
     * constructor installs it as the content pane and then adds the logo panel into the same
     * centre slot.
     */
    public java.awt.Container createContentPane() {
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(true);

        //Create a scrolled text area.
        output = new JTextArea(5, 30);
        // Display only; the user cannot type into the area.
        output.setEditable(false);
        scrollPane = new JScrollPane(output);

        //Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);

        // The panel is opaque, so the background colour the constructor sets on it is painted.
        return contentPane;
    }

    /**
     * Every branch below is a separate if, not an else-if, so each label test runs on every click.
     * A branch runs when its label equals the clicked text. Inside a branch, the operator's right
     * is checked again through Autorizacija.Autorizacija before the target main runs. A refusal
     * shows Greska, and an exception from the launched program is only printed, so the menu window
     * stays usable either way.
     */
    public void actionPerformed(ActionEvent e) {
        // Only JMenuItem objects register this class as listener in this file, so the cast holds
        // for every event it receives here.
        JMenuItem source = (JMenuItem) (e.getSource());

        // Local array of 25 slots that shadows the field par. Slot 20 carries the clicked label
        // next to the context in slots 0–5, and slot 6 gets the program code in the matching
        // branch.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                ""};
        par[20] = source.getText();
        // A fresh local array for each click, so the program code and mode that one launch puts in
        // slots 7 and 8 can never carry over into the next launch.
        String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

        // The context is read from GlavniMenu's static fields at click time, not from the values
        // the menu was built with. A change of company or year there therefore affects which
        // program data is opened, while the set of visible items still reflects the values used at
        // construction.
        w_poduzece = GlavniMenu.w_poduzece;
        w_nivo = GlavniMenu.w_nivo;
        w_skladiste = GlavniMenu.w_skladiste;
        w_trgovina = GlavniMenu.w_trgovina;
        w_godina = GlavniMenu.w_godina;
        w_status = GlavniMenu.w_status;
        w_operater = GlavniMenu.w_operater;

        // Slots 0–5 hold the context for the authorization check. The operator is not placed in
        // par, only in wparm[6].
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;

        // Launched programs receive slots 0–6 in the same order as the constructor's args.
        wparm[0] = w_poduzece;
        wparm[1] = w_nivo;
        wparm[2] = w_skladiste;
        wparm[3] = w_trgovina;
        wparm[4] = w_godina;
        wparm[5] = w_status;
        wparm[6] = w_operater;

        aprg = new Autorizacija();

        //matični podaci
        if (source.getText() == "Izlaz") {
            // Exit needs no authorization. The method then goes on through every later test, none
            // of which matches the text "Izlaz".
            parent.zatvaraj();
        }
        //stavka u menu
        if (source.getText() == "Održavanje radnika") {
            // The Matični branches down to "Radna mjesta" leave wparm[7] and wparm[8] empty. For
            // example, "Održavanje radnika" starts Od02p05 with wparm set to context 0–6 followed
            // by ten empty strings.
            par[6] = "Od02p05";

            // Autorizacija.Autorizacija decides at click time; a false result skips the launch and
            // shows the warning dialog.
            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    // The target's static main runs on the event thread with the shared wparm
                    // array.
                    Od02p05.main(wparm);
                } catch (Exception ep) {
                    // A failure inside the launched program is printed and does not reach the menu
                    // window.
                    ep.printStackTrace();
                }
            } else {
                // Refusal shows the modal warning, which blocks until the user confirms it.
                Greska();
            }
        }
        //stavka u podmenu
        if (source.getText() == "Godišnji odmori") {
            // "Godišnji odmori" comes from the nested submenu under Radnici and is authorized
            // under the same code it was built with.
            par[6] = "Od16p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od16p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        //stavka u menu
        if (source.getText() == "Prosjek radnika") {
            // "Prosjek radnika" starts Od02p06 with no code or mode in wparm[7] and wparm[8].
            par[6] = "Od02p06";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p06.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        //stavka u podmenu
        if (source.getText() == "Doprinosi") {
            // The submenu and the item are both titled "Doprinosi", but only the item has this
            // class as listener, so only a click on the item reaches this branch.
            par[6] = "Od09p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od09p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Doprinosi po satu") {
            // "Doprinosi po satu" runs Od09p02 after the same click-time check.
            par[6] = "Od09p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od09p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        //stavka u menu
        if (source.getText() == "Vrste sati") {
            // Only the "Vrste sati" item reaches this branch; its submenu of the same name does
            // not have this class as listener.
            par[6] = "Od02p03";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        //stavka u menu
        if (source.getText() == "Formule") {
            // The formula maintenance item starts Od02p02.
            par[6] = "Od02p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText() == "Prebacivanje Op-a") {
            // "Prebacivanje Op-a" from Vrste sati starts Od90p09.
            par[6] = "Od90p09";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od90p09.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Brojevi dokumenata
        if (source.getText() == "Brojevi dokumenata") {
            // Brojevi dokumenata starts Mp13p01 from the mpvp package with the same context array.
            par[6] = "Mp13p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Mp13p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Zanimanja
        if (source.getText() == "Zanimanja") {
            // Zanimanja starts Od02p04, again leaving slots 7 and 8 empty.
            par[6] = "Od02p04";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p04.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Str. sprema
        if (source.getText() == "Str. sprema") {
            // Str. sprema starts Od02p08; the label must match the menu text exactly, including
            // the trailing dot.
            par[6] = "Od02p08";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p08.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Tipovi članarina
        if (source.getText() == "Tipovi članarina") {
            // Tipovi članarina starts Od07p01; the label contains a non-ASCII letter and is
            // compared without Fun.Convert.
            par[6] = "Od07p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od07p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Naknade
        if (source.getText() == "Naknade") {
            // Naknade starts Od06p01 under the same code it was authorized with in the menu.
            par[6] = "Od06p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od06p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Porez iz neto
        if (source.getText() == "Porez iz neto") {
            // Porez iz neto starts Od05p01.
            par[6] = "Od05p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od05p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // stavka Krizni porez
        if (source.getText() == "Krizni porez") {
            // Krizni porez starts Od05p02, which comes from the same package as Od05p01.
            par[6] = "Od05p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od05p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }



        // stavka Matični o virmanima
        if (source.getText() == "Matični o virmanima") {
            // Matični o virmanima starts Li01p03 from the li package.
            par[6] = "Li01p03";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Li01p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Matični o virmanima Od
        if (source.getText() == "Tipovi virmana Od ") {
            // The trailing space in "Tipovi virmana Od " is part of the key; this branch starts
            // Od03p01.
            par[6] = "Od03p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od03p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // stavka FINA banke
        if (source.getText() == "Poslovnice FINE") {
            // Poslovnice FINE starts Od02p01.
            par[6] = "Od02p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Općine za OD
        if (source.getText() == "Općine za OD") {
            // Općine za OD starts Od01p01.
            par[6] = "Od01p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od01p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Poduzeća za OD
        if (source.getText() == "Poduzeće za OD") {
            // Poduzeće za OD starts Od11p01_1, with the suffix included in the authorization code.
            par[6] = "Od11p01_1";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od11p01_1.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // stavka Stjecatelji primitka
        if (source.getText() == "Stjecatelji primitka") {
            // First JOPPD code list: Stjecatelji primitka starts Od02p09.
            par[6] = "Od02p09";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p09.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        // stavka Primici prema obav. doprinosa
        if (source.getText() == "Primici prema obav. doprinosa") {
            // Primici prema obav. doprinosa starts Od02p10.
            par[6] = "Od02p10";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // stavka Šifarnik neoporezivih primitaka
        if (source.getText() == "Šifarnik neoporezivih primitaka") {
            // Šifarnik neoporezivih primitaka starts Od02p11.
            par[6] = "Od02p11";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // stavka Šifre osobnih primanja i naknada
        if (source.getText() == "Šif. osobnih primanja i naknada") {
            // Šif. osobnih primanja i naknada starts Od02p12.
            par[6] = "Od02p12";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        //stavka u menu
        // stavka Otvaranje novog Od-a prema predlošku
        if (source.getText() == "Otvaranje novog OD-a prema predlošku") {
            // Opening a new set from a template starts Od90p08.
            par[6] = "Od90p08";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od90p08.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        //stavka u menu
        // stavka Radna mjesta
        if (source.getText() == "Radna mjesta") {
            // Radna mjesta starts Od04p01; it is the last branch that leaves wparm[7] and wparm[8]
            // empty.
            par[6] = "Od04p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od04p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        //UNOS
        if (source.getText().compareTo(Fun.Convert("Unos parametara obrade")) == 0) {
            // From here on most branches also put the program code into wparm[7] and a single
            // space into wparm[8]. The branches for the payment-order prints and reprints put a
            // digit in wparm[8] instead.
            par[6] = "Od10p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    // The launched program receives its own code in slot 7, and a single space in
                    // slot 8 as the mode.
                    wparm[7] = "Od10p01";
                    wparm[8] = " ";
                    Od10p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Unos sati")) == 0) {
            // "Unos sati" goes through the same Fun.Convert on both sides as its menu label, and
            // starts Od10p02.
            par[6] = "Od10p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p02";
                    wparm[8] = " ";
                    Od10p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Unos naknada")) == 0) {
            // "Unos naknada" starts Od10p05, again with wparm[7] set to its own code.
            par[6] = "Od10p05";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p05";
                    wparm[8] = " ";
                    Od10p05.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Unos obustava - kredita") == 0) {
            // Compared with the plain literal, because the menu item was built without
            // Fun.Convert; the branch starts Od10p03.
            par[6] = "Od10p03";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p03";
                    wparm[8] = " ";
                    Od10p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Unos članarina po radnicima")) == 0) {
            // The menu built this label without Fun.Convert, while this branch passes the literal
            // through Fun.Convert before comparing; it starts Od08p01.
            par[6] = "Od08p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od08p01";
                    wparm[8] = " ";
                    Od08p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        if (source.getText().compareTo("Kartica obustave") == 0) {
            // The deduction card from "Unos odbitaka" starts Od12p10.
            par[6] = "Od12p10";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p10";
                    wparm[8] = " ";
                    Od12p10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Unos stimulacije za OJ")) == 0) {
            // "Unos stimulacije za OJ" starts Od10p04; both sides use Fun.Convert.
            par[6] = "Od10p04";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p04";
                    wparm[8] = " ";
                    Od10p04.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        //OBRADE

        if (source.getText().compareTo(Fun.Convert("Obrada plaća")) == 0) {
            // The payroll run starts Od13p01_1 with its full code, suffix included, in wparm[7].
            par[6] = "Od13p01_1";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od13p01_1";
                    wparm[8] = " ";
                    Od13p01_1.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Kreiranje JOPPD-a")) == 0) {
            // "Kreiranje JOPPD-a" is authorized and launched as Od12p37.
            par[6] = "Od12p37";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p37";
                    wparm[8] = " ";
                    Od12p37.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Prikaz JOPPD-a")) == 0) {
            // "Prikaz JOPPD-a" starts Od13p03_10.
            par[6] = "Od13p03_10";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od13p03_10";
                    wparm[8] = " ";
                    Od13p03_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Listanje RS-a")) == 0) {
            // The RS listing from Arhivska listanja starts Od12p01.
            par[6] = "Od12p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p01";
                    wparm[8] = " ";
                    Od12p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Ispravak RS-a")) == 0) {
            // The RS correction starts Od12p02.
            par[6] = "Od12p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p02";
                    wparm[8] = " ";
                    Od12p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Prijenos RS-a na disk")) == 0) {
            // The RS transfer to disk starts Od12p05.
            par[6] = "Od12p05";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p05";
                    wparm[8] = " ";
                    Od12p05.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Prijenos doprinosa")) == 0) {
            // The first payment-order branch starts Od14p01, with a space as the mode.
            par[6] = "Od14p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od14p01";
                    wparm[8] = " ";
                    Od14p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Plaće radnika na virman")) == 0) {
            // Salaries by payment order start Od14p02.
            par[6] = "Od14p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od14p02";
                    wparm[8] = " ";
                    Od14p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Plaće radnika na virman + naknade")) == 0) {
            // The variant with allowances ("+ naknade") starts Od14p03.
            par[6] = "Od14p03";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od14p03";
                    wparm[8] = " ";
                    Od14p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Porezi i prirezi na virman")) == 0) {
            // Tax and surtax payment orders start Od14p04.
            par[6] = "Od14p04";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od14p04";
                    wparm[8] = " ";
                    Od14p04.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Neto plaća na virman")) == 0) {
            // This branch is reachable only when createMenuBar built the net-pay item, which
            // happens when Fun.GetCheck returned the one accepted value.
            par[6] = "Od14p05";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od14p05";
                    wparm[8] = " ";
                    Od14p05.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Odbici na virman")) == 0) {
            // Matches the label "Odbici na virman" and starts Od14p06 with the usual code and
            // space in slots 7 and 8.
            par[6] = "Od14p06";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od14p06";
                    wparm[8] = " ";
                    Od14p06.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Odbici na virman po radnicima")) == 0) {
            // The per-worker deductions item starts Od14p07.
            par[6] = "Od14p07";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od14p07";
                    wparm[8] = " ";
                    Od14p07.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Štampa virmana")) == 0) {
            // The plain print label passes mode "0" in wparm[8] to Od15p01.
            par[6] = "Od15p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od15p01";
                    wparm[8] = "0";
                    Od15p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Ponovljena štampa virmana")) == 0) {
            // The plain reprint label passes mode "0" to Od15p02.
            par[6] = "Od15p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od15p02";
                    wparm[8] = "0";
                    Od15p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // HUB3
        if (source.getText().compareTo(Fun.Convert("Štampa virmana (HUB3)")) == 0) {

            // HUB3 print: the same program Od15p01 as the plain print, told apart only by mode "1"
            // in wparm[8].
            par[6] = "Od15p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od15p01";
                    wparm[8] = "1";
                    Od15p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // HUB3
        if (source.getText().compareTo(Fun.Convert("Ponovljena štampa virmana (HUB3)")) == 0) {

            // HUB3 reprint: Od15p02 with mode "1".
            par[6] = "Od15p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od15p02";
                    wparm[8] = "1";
                    Od15p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // HUB3 od 01.06.2013

        if (source.getText().compareTo(Fun.Convert("Štampa virmana od 01.06.2013")) == 0) {

            // Print dated from 01.06.2013: Od15p01 with mode "2".
            par[6] = "Od15p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od15p01";
                    wparm[8] = "2";
                    Od15p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // HUB3 od 01.06.2013
        if (source.getText().compareTo(Fun.Convert("Ponovljena štampa virmana od 01.06.2013")) == 0) {

            // Reprint dated from 01.06.2013: Od15p02 with mode "2".
            par[6] = "Od15p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od15p02";
                    wparm[8] = "2";
                    Od15p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // SEPA
        if (source.getText().compareTo(Fun.Convert("Štampa virmana (SEPA)")) == 0) {

            // SEPA print: Od15p01 with mode "3". In full, Od15p01 gets "0" for the plain label,
            // "1" for HUB3, "2" for the dated variant and "3" for SEPA.
            par[6] = "Od15p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od15p01";
                    wparm[8] = "3";
                    Od15p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        // SEPA
        if (source.getText().compareTo(Fun.Convert("Ponovljena štampa virmana (SEPA)")) == 0) {

            // SEPA reprint: Od15p02 with mode "3", using the same digit scheme as the prints.
            par[6] = "Od15p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od15p02";
                    wparm[8] = "3";
                    Od15p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Prijenos šifri za IP1 obrazac")) == 0) {
            // IP1 code transfer starts Od90p12; its menu label was also built with Fun.Convert.
            par[6] = "Od90p12";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od90p12";
                    wparm[8] = " ";
                    Od90p12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Poništ. obrade bez brisanja radnih sati")) == 0) {
            // Cancelling a run while keeping the work hours starts Od90p01.
            par[6] = "Od90p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od90p01";
                    wparm[8] = " ";
                    Od90p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Poništenje obrade prije zaključka")) == 0) {
            // Cancelling before the close starts Od90p02.
            par[6] = "Od90p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od90p02";
                    wparm[8] = " ";
                    Od90p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Poništenje obrade nakon zaključka")) == 0) {
            // Cancelling after the close starts Od90p03.
            par[6] = "Od90p03";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od90p03";
                    wparm[8] = " ";
                    Od90p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        // stavka Prijenos šifri za OP obrazac
        if (source.getText().compareTo(Fun.Convert("Prijenos šifri za OP obrazac")) == 0) {
            // OP code transfer, from the Arhivska listanja OP submenu, starts Od90p07.
            par[6] = "Od90p07";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od90p07";
                    wparm[8] = " ";
                    Od90p07.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Zaključak ") {
            // Matched with ==, which compares references, so this literal and the one in
            // createMenuBar must stay identical, including the trailing space. This branch does
            // not set wparm[7] or wparm[8].
            par[6] = "Od90p05";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od90p05.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Godišnji obračun poreza") {
            // Authorization checks Od13p02, while the class launched is Od13p02_1; wparm[7] and
            // wparm[8] are left empty.
            par[6] = "Od13p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od13p02_1.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Štampa godišnjeg obračuna poreza") {
            // The print of the annual tax calculation starts Od13p02_3 with no code or mode in
            // wparm.
            par[6] = "Od13p02_3";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od13p02_3.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

//stavka u menu
        if (source.getText() == "Godišnji prijenos GO") {
            // Annual leave carry-over starts Od90p11 with empty slots 7 and 8.
            par[6] = "Od90p11";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od90p11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Povijest plaća za COP") {
            // Salary history starts Od12p40 with empty slots 7 and 8.
            par[6] = "Od12p40";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od12p40.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        //MJESEČNA OBRADA

        if (source.getText() == "Računanje prosjeka") {
            // Average calculation from Mjesečna obrada starts Od02p07 and is matched with ==.
            par[6] = "Od02p07";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od02p07.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText() == "Računanje minulog rada") {
            // The minulog rada calculation starts Od22p01, the only class from the od22 package.
            par[6] = "Od22p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    Od22p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("ID od 01.01.2011")) == 0) {
            // The ID form dated from 01.01.2011 starts Od12p29.
            par[6] = "Od12p29";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p29";
                    wparm[8] = " ";
                    Od12p29.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Listanje ID")) == 0) {
            // "Listanje ID" starts Od12p19; it does not match "Listanje ID_stari", because
            // compareTo needs the whole string to be equal.
            par[6] = "Od12p19";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p19";
                    wparm[8] = " ";
                    Od12p19.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Listanje ID_stari")) == 0) {
            // The old ID listing starts Od12p06.
            par[6] = "Od12p06";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p06";
                    wparm[8] = " ";
                    Od12p06.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Export ID-a u XML od 01.01.2011") == 0) {
            // The ID XML export starts Od12p34; the label is compared without Fun.Convert.
            par[6] = "Od12p34";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p34";
                    wparm[8] = " ";
                    Od12p34.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
        if (source.getText().compareTo(Fun.Convert("Listanje IPP_a")) == 0) {
            // The IPP listing starts Od12p23.
            par[6] = "Od12p23";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p23";
                    wparm[8] = " ";
                    Od12p23.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Prazan IPP")) == 0) {
            // The empty IPP form starts Od12p24.
            par[6] = "Od12p24";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p24";
                    wparm[8] = " ";
                    Od12p24.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("DNR od 01.01.2011")) == 0) {
            // The DNR form dated from 01.01.2011 starts Od12p32.
            par[6] = "Od12p32";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p32";
                    wparm[8] = " ";
                    Od12p32.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Listanje DNR obrasca")) == 0) {
            // The DNR listing starts Od12p12.
            par[6] = "Od12p12";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p12";
                    wparm[8] = " ";
                    Od12p12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Listanje PK iz datoteke")) == 0) {
            // The PK listing from a file starts Od12p35.
            par[6] = "Od12p35";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p35";
                    wparm[8] = " ";
                    Od12p35.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Listanje PK-1")) == 0) {
            // The PK-1 listing starts Od12p07.
            par[6] = "Od12p07";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p07";
                    wparm[8] = " ";
                    Od12p07.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Štampa IP-a") == 0) {
            // "Štampa IP-a" starts Od12p11. It does not match "Štampa IP-a za banku", which has
            // its own branch further down.
            par[6] = "Od12p11";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p11";
                    wparm[8] = " ";
                    Od12p11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("IP sa god.porezom") == 0) {
            // IP with annual tax starts Od12p31.
            par[6] = "Od12p31";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p31";
                    wparm[8] = " ";
                    Od12p31.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        if (source.getText().compareTo("IP od 01.01.2011") == 0) {
            // IP dated from 01.01.2011 starts Od12p30.
            par[6] = "Od12p30";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p30";
                    wparm[8] = " ";
                    Od12p30.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Export IP-a u XML sa god. porezom")) == 0) {
            // The XML export with annual tax starts Od12p33.
            par[6] = "Od12p33";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p33";
                    wparm[8] = " ";
                    Od12p33.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Export IP-a u XML od 01.01.2011")) == 0) {
            // The XML export dated from 01.01.2011 starts Od12p04.
            par[6] = "Od12p04";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p04";
                    wparm[8] = " ";
                    Od12p04.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo(Fun.Convert("Ispravak datuma u IP-u")) == 0) {
            // The IP date correction starts Od12p18.
            par[6] = "Od12p18";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p18";
                    wparm[8] = " ";
                    Od12p18.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Štampa IP-a za banku") == 0) {
            // The IP print for the bank starts Od12p22.
            par[6] = "Od12p22";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p22";
                    wparm[8] = " ";
                    Od12p22.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Listanje računa plaća") == 0) {
            // The list of salary accounts starts Od12p13.
            par[6] = "Od12p13";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p13";
                    wparm[8] = " ";
                    Od12p13.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Radna lista - prazna") == 0) {
            // The empty work list starts Od12p14.
            par[6] = "Od12p14";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p14";
                    wparm[8] = " ";
                    Od12p14.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Radna lista - puna") == 0) {
            // The full work list starts Od12p15.
            par[6] = "Od12p15";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p15";
                    wparm[8] = " ";
                    Od12p15.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("RL - puna za vise obrada") == 0) {
            // The full work list for several runs starts Od12p26.
            par[6] = "Od12p26";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p26";
                    wparm[8] = " ";
                    Od12p26.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Radna lista puna I") == 0) {
            // "Radna lista puna I" starts Od20p22, the only Od20 program in the work-list submenu.
            par[6] = "Od20p22";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p22";
                    wparm[8] = " ";
                    Od20p22.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Dnevni unos sati po radniku") == 0) {
            // Daily hour entry per worker starts Od10p06.
            par[6] = "Od10p06";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p06";
                    wparm[8] = " ";
                    Od10p06.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Unos sati po radniku - za rukovoditelje") == 0) {
            // Hour entry for managers starts Od10p07.
            par[6] = "Od10p07";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07";
                    wparm[8] = " ";
                    Od10p07.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Unos sati po radniku - za tajnicu administratoricu") == 0) {
            // Authorization uses Od10p07_0 and the class Od10p07_0 is launched, but wparm[7]
            // receives "Od10p07" without the suffix.
            par[6] = "Od10p07_0";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07";
                    wparm[8] = " ";
                    Od10p07_0.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija unosa sati po radniku - rukovoditelji") == 0) {
            // The managers' hour summary starts Od10p07_20.
            par[6] = "Od10p07_20";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_20";
                    wparm[8] = " ";
                    Od10p07_20.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija unosa sati po radniku - direktor") == 0) {
            // The director's hour summary starts Od10p07_30.
            par[6] = "Od10p07_30";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_30";
                    wparm[8] = " ";
                    Od10p07_30.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        if (source.getText().compareTo("Rekapitulacija unosa sati po radniku - zbirno po OJ za direktora") == 0) {
            // The director's summary totalled by OJ starts Od10p07_40.
            par[6] = "Od10p07_40";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_40";
                    wparm[8] = " ";
                    Od10p07_40.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija unosa sati po radniku - zbirno po OJ - GO SP") == 0) {
            // The OJ summary labelled "GO SP" starts Od10p07_50.
            par[6] = "Od10p07_50";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_50";
                    wparm[8] = " ";
                    Od10p07_50.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija unosa sati po radniku - zbirno po MT - GO SP") == 0) {
            // The MT summary labelled "GO SP" starts Od10p07_60.
            par[6] = "Od10p07_60";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_60";
                    wparm[8] = " ";
                    Od10p07_60.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija sati po radniku iz obrade - zbirno po MT - GO SP") == 0) {
            // The MT summary taken from processing results starts Od10p07_62.
            par[6] = "Od10p07_62";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_62";
                    wparm[8] = " ";
                    Od10p07_62.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija sati po radniku") == 0) {
            // The hours summary per worker starts Od10p06_10; it does not match the longer labels
            // that begin with "Rekapitulacija sati po radniku".
            par[6] = "Od10p06_10";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p06_10";
                    wparm[8] = " ";
                    Od10p06_10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija sati po partneru") == 0) {
            // The hours summary per partner starts Od10p06_12.
            par[6] = "Od10p06_12";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p06_12";
                    wparm[8] = " ";
                    Od10p06_12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Specifikacija obustava") == 0) {
            // "Specifikacija obustava" starts Od12p08. Only the item reaches this branch; its
            // submenu of the same name does not have this class as listener.
            par[6] = "Od12p08";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p08";
                    wparm[8] = " ";
                    Od12p08.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Specifikacija ob. od do") == 0) {
            // The deduction specification for a date range starts Od12p09.
            par[6] = "Od12p09";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p09";
                    wparm[8] = " ";
                    Od12p09.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap.plaća po radniku za obr. bolovanja") == 0) {
            // The salary summary for sick-leave processing starts Od50p34.
            par[6] = "Od50p34";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od50p34";
                    wparm[8] = " ";
                    Od50p34.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Plaća za poduzeće") == 0) {
            // The company payslip starts Od20p04.
            par[6] = "Od20p04";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p04";
                    wparm[8] = " ";
                    Od20p04.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Plaća po radniku") == 0) {
            // The per-worker payslip starts Od20p05; the longer labels below are separate keys
            // because the whole text must match.
            par[6] = "Od20p05";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p05";
                    wparm[8] = " ";
                    Od20p05.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Plaća po radniku s napomenom") == 0) {
            // The per-worker payslip with a note starts Od20p25.
            par[6] = "Od20p25";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p25";
                    wparm[8] = " ";
                    Od20p25.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Plaća po radniku i po OJ") == 0) {
            // The payslip per worker and per OJ starts Od20p12.
            par[6] = "Od20p12";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p12";
                    wparm[8] = " ";
                    Od20p12.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Platne liste za kuvertiranje") == 0) {
            // The envelope payslips start Od20p15.
            par[6] = "Od20p15";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p15";
                    wparm[8] = " ";
                    Od20p15.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Platne liste za kuvertiranje II") == 0) {
            // Envelope payslips II start Od20p18.
            par[6] = "Od20p18";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p18";
                    wparm[8] = " ";
                    Od20p18.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Platne liste za kuvertiranje III") == 0) {
            // Envelope payslips III start Od20p39.
            par[6] = "Od20p39";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p39";
                    wparm[8] = " ";
                    Od20p39.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Liste za kuvertiranje DP") == 0) {
            // The DP envelope lists start Od20p24.
            par[6] = "Od20p24";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p24";
                    wparm[8] = " ";
                    Od20p24.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Platne liste po radnicima III") == 0) {
            // Payslips per worker III start Od20p23.
            par[6] = "Od20p23";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p23";
                    wparm[8] = " ";
                    Od20p23.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Potpisna lista za plaće") == 0) {
            // The signature list starts Od50p21.
            par[6] = "Od50p21";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od50p21";
                    wparm[8] = " ";
                    Od50p21.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Listanje OP-a") == 0) {
            // The OP listing starts Od12p27.
            par[6] = "Od12p27";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p27";
                    wparm[8] = " ";
                    Od12p27.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Obrazac OP (novi)") == 0) {
            // The new OP form starts Od12p36.
            par[6] = "Od12p36";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p36";
                    wparm[8] = " ";
                    Od12p36.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Obrazac IP1") == 0) {
            // The IP1 form starts Od12p41.
            par[6] = "Od12p41";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p41";
                    wparm[8] = " ";
                    Od12p41.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Liste radnicima na e-mail") == 0) {
            // The e-mail lists for workers start Od12p42.
            par[6] = "Od12p42";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p42";
                    wparm[8] = " ";
                    Od12p42.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap. plaća za banku") == 0) {
            // The bank salary summary starts Od20p03.
            par[6] = "Od20p03";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p03";
                    wparm[8] = " ";
                    Od20p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap. plaća za banku-IBAN") == 0) {
            // The IBAN variant of the bank summary starts Od20p26.
            par[6] = "Od20p26";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p26";
                    wparm[8] = " ";
                    Od20p26.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap. za banku na disketi/e-mail") == 0) {
            // The bank summary on disk or by e-mail starts Od12p03.
            par[6] = "Od12p03";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p03";
                    wparm[8] = " ";
                    Od12p03.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        if (source.getText().compareTo("Specifikacija za banku na disketi/e-mail od 1.6.2014") == 0) {
            // The bank specification dated from 1.6.2014 starts Od12p38.
            par[6] = "Od12p38";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p38";
                    wparm[8] = " ";
                    Od12p38.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Specifikacija obustava radnika za banku od 1.06.2014") == 0) {
            // The workers' deduction specification for the bank starts Od12p39.
            par[6] = "Od12p39";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p39";
                    wparm[8] = " ";
                    Od12p39.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap.plaće po mjesecima") == 0) {
            // The monthly salary summary starts Od20p36.
            par[6] = "Od20p36";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p36";
                    wparm[8] = " ";
                    Od20p36.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap.plaće po MM i OJ") == 0) {
            // The summary by month and OJ starts Od20p38.
            par[6] = "Od20p38";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p38";
                    wparm[8] = " ";
                    Od20p38.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap. po vrstama sati") == 0) {
            // The summary by hour type starts Od20p01; "II" below is a separate key.
            par[6] = "Od20p01";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p01";
                    wparm[8] = " ";
                    Od20p01.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap. po vrstama sati II") == 0) {
            // Summary by hour type II starts Od20p14.
            par[6] = "Od20p14";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p14";
                    wparm[8] = " ";
                    Od20p14.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap.  po vrstama naknadama") == 0) {
            // The double space after "Rekap." must match the menu label; the branch starts
            // Od20p02.
            par[6] = "Od20p02";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p02";
                    wparm[8] = " ";
                    Od20p02.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekap. plaća po str.spr.") == 0) {
            // The summary by qualification starts Od20p11.
            par[6] = "Od20p11";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p11";
                    wparm[8] = " ";
                    Od20p11.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Platna lista po OJ") == 0) {
            // The payslip by OJ starts Od20p06.
            par[6] = "Od20p06";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p06";
                    wparm[8] = " ";
                    Od20p06.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija bruta po OJ") == 0) {
            // The gross summary by OJ starts Od20p07.
            par[6] = "Od20p07";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p07";
                    wparm[8] = " ";
                    Od20p07.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Naknada po OJ") == 0) {
            // Allowances by OJ start Od20p09.
            par[6] = "Od20p09";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p09";
                    wparm[8] = " ";
                    Od20p09.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija naknada po OJ") == 0) {
            // The allowance summary by OJ starts Od20p13.
            par[6] = "Od20p13";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p13";
                    wparm[8] = " ";
                    Od20p13.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rek.bruta po radnicima i OJ") == 0) {
            // The gross summary by worker and OJ starts Od20p19.
            par[6] = "Od20p19";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p19";
                    wparm[8] = " ";
                    Od20p19.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija doprinosa po OJ") == 0) {
            // The contribution summary by OJ starts Od20p08.
            par[6] = "Od20p08";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p08";
                    wparm[8] = " ";
                    Od20p08.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija plaća po radnicima") == 0) {
            // The salary summary by worker starts Od20p16; "II" and "i OJ" below are different
            // keys.
            par[6] = "Od20p16";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p16";
                    wparm[8] = " ";
                    Od20p16.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija plaća po radnicima II") == 0) {
            // Salary summary by worker II starts Od20p17.
            par[6] = "Od20p17";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p17";
                    wparm[8] = " ";
                    Od20p17.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija plaća po radnicima i OJ") == 0) {
            // The summary by worker and OJ starts Od20p10.
            par[6] = "Od20p10";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p10";
                    wparm[8] = " ";
                    Od20p10.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Listanje kartice za poduzeće") == 0) {
            // The company card starts Od12p16.
            par[6] = "Od12p16";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p16";
                    wparm[8] = " ";
                    Od12p16.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Listanje kartice za radnika") == 0) {
            // The worker card starts Od12p17.
            par[6] = "Od12p17";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p17";
                    wparm[8] = " ";
                    Od12p17.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija sati po OJ") == 0) {
            // The hours summary by OJ starts Od12p21.
            par[6] = "Od12p21";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od12p21";
                    wparm[8] = " ";
                    Od12p21.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        if (source.getText().compareTo("Rekapitulacija plaća III") == 0) {
            // Salary summary III, from the "Dodatne rekap." submenu, starts Od20p20.
            par[6] = "Od20p20";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p20";
                    wparm[8] = " ";
                    Od20p20.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija plaća po OJ") == 0) {
            // The salary summary by OJ starts Od20p21; "II" below is a separate key.
            par[6] = "Od20p21";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p21";
                    wparm[8] = " ";
                    Od20p21.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija plaća po OJ II") == 0) {
            // Salary summary by OJ II starts Od20p27.
            par[6] = "Od20p27";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p27";
                    wparm[8] = " ";
                    Od20p27.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        if (source.getText().compareTo("Rekapitulacija radnih sati") == 0) {
            // The work-hours summary starts Od20p28.
            par[6] = "Od20p28";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p28";
                    wparm[8] = " ";
                    Od20p28.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Nivo_40") == 0) {
            // The underscore form "Nivo_40" starts Od20p29, not the program behind "Nivo 40".
            par[6] = "Od20p29";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p29";
                    wparm[8] = " ";
                    Od20p29.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Nivo 50") == 0) {
            // "Nivo 50" starts Od20p30.
            par[6] = "Od20p30";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p30";
                    wparm[8] = " ";
                    Od20p30.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Nivo 40") == 0) {
            // "Nivo 40", written with a space, starts Od20p31.
            par[6] = "Od20p31";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p31";
                    wparm[8] = " ";
                    Od20p31.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Nivo 30") == 0) {
            // "Nivo 30" starts Od20p32.
            par[6] = "Od20p32";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p32";
                    wparm[8] = " ";
                    Od20p32.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Nivo 20") == 0) {
            // "Nivo 20" starts Od20p33.
            par[6] = "Od20p33";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p33";
                    wparm[8] = " ";
                    Od20p33.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }


        if (source.getText().compareTo("Nivo_30") == 0) {
            // "Nivo_30" starts Od20p34.
            par[6] = "Od20p34";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p34";
                    wparm[8] = " ";
                    Od20p34.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Nivo_20") == 0) {
            // "Nivo_20" starts Od20p35.
            par[6] = "Od20p35";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p35";
                    wparm[8] = " ";
                    Od20p35.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija godišnjih odmora po OJ - 2014") == 0) {
            // The 2014 leave summary by OJ starts Od10p07_72.
            par[6] = "Od10p07_72";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_72";
                    wparm[8] = " ";
                    Od10p07_72.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija sati za preraspodjelu po OJ") == 0) {
            // The redistribution hours summary by OJ starts Od10p07_70.
            par[6] = "Od10p07_70";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_70";
                    wparm[8] = " ";
                    Od10p07_70.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Rekapitulacija godišnjih odmora po OJ") == 0) {
            // The leave summary by OJ without the year in its label starts Od10p07_74; compareTo
            // needs the whole string to match, so it does not collide with the 2014 label.
            par[6] = "Od10p07_74";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od10p07_74";
                    wparm[8] = " ";
                    Od10p07_74.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }

        if (source.getText().compareTo("Kartica sati") == 0) {
            // The hours card, the last branch, starts Od20p37.
            par[6] = "Od20p37";

            if (Autorizacija.Autorizacija(par) == true) {
                try {
                    wparm[7] = "Od20p37";
                    wparm[8] = " ";
                    Od20p37.main(wparm);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } else {
                Greska();
            }
        }
    }

    /**
     * Checks the code "PromjenaOp" with the field par, so the context in slots 0–5 comes from the
     * last createMenuBar call rather than from GlavniMenu. It returns true whether the program
     * ran, failed or was refused.
     */
    public boolean Perform_PromjenaOp() {
        par[6] = "PromjenaOp";
        if (Autorizacija.Autorizacija(par) == true) {
            try {
                // The parent window is hidden before PromjenaOp.main receives it.
                parent.setVisible(false);
                PromjenaOp.main(parent);
            } catch (Exception ep) {
                ep.printStackTrace();
                // The parent is shown again only when PromjenaOp.main throws; otherwise its
                // visibility is left to that program.
                parent.setVisible(true);
            }
        } else {
            Greska();
        }
        return true;
    }

    public void itemStateChanged(ItemEvent e) {
    }


    /**
     * Returns the simple class name, e.g. "hr.obradex.test.Od_menu" gives "Od_menu". With no
     * dot, lastIndexOf returns -1 and the full name is returned.
     */
    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex + 1);
    }

    /**
     * Shows a modal warning that the operator is not authorized for the chosen program.
     * setVisible(true) blocks until the user presses the option button, because
     * DO_NOTHING_ON_CLOSE makes the window's close control do nothing.
     */
    private void Greska() {
        //Display an error dialog

        JOptionPane optionPane = new JOptionPane(
                "Niste autorizirani da \npristupite programu!\n",
                JOptionPane.WARNING_MESSAGE,
                JOptionPane.DEFAULT_OPTION);
        // This static setting applies to dialogs created after it, so it must run before the
        // JDialog below is constructed.
        JDialog.setDefaultLookAndFeelDecorated(true);
        // The path is relative, so the icon is looked up from the process working directory.
        optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
        //Create a dialog
        final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

        //Hide the dialog once a value is chosen in the option pane.
        optionPane.addPropertyChangeListener(
                new PropertyChangeListener() {
                    // Hides the dialog once the option pane reports a chosen value. The isVisible
                    // and source tests ignore property events that arrive while the dialog is
                    // hidden or that come from another pane.
                    public void propertyChange(PropertyChangeEvent e) {
                        String prop = e.getPropertyName();

                        if (dialog.isVisible()
                                && (e.getSource() == optionPane)
                                && JOptionPane.VALUE_PROPERTY.equals(prop)) {
                            dialog.setVisible(false);
                        }
                    }
                }
        );
        // The option pane becomes the entire content of the dialog.
        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Sizes the dialog to the message, the icon and the button before it is centred over f1.
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        // Modal, so this call returns only after the listener above has hidden the dialog.
        dialog.setVisible(true);
    }

    /**
     * Creates the window and shows it.
     */
    public static void main(String[] args, GlavniMenu prnt, Vector p_programi) {
        //Create and set up the window.
        Od_menu fr = new Od_menu(args, prnt, p_programi);

        // The three-argument signature cannot serve as a JVM entry point; callers pass the same
        // args, parent and program list that the constructor expects.
        fr.setVisible(true);
    }

}
