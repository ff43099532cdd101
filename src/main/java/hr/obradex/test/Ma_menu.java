/*
 * Builds the main menu window for the material accounting module and starts each of its programs.
 * The constructor copies the first seven `args` values into the `w_` fields and reads paths and
 * database settings from `IniXml`. It then builds a menu bar in which an item is shown only when
 * `Autorizacija.K_Autorizacija` approves the program code placed in `par[6]`. Clicks reach
 * `actionPerformed`, which takes the current `w_` values from the parent `GlavniMenu` and calls
 * the static `main` of the matching program class with `wparm`. `main` creates the `GlavniMenu`
 * first, because this frame needs its `v_programi`, and then adds a second copy of the menu to a
 * tab of that window.
 */
package hr.obradex.test;

import hr.obradex.ma.ma01p01.Ma01p01;
import hr.obradex.ma.ma01p02.Ma01p02;
import hr.obradex.ma.ma01p03.Ma01p03;
import hr.obradex.ma.ma01p04.Ma01p04;
import hr.obradex.ma.ma01p05.Ma01p05;
import hr.obradex.ma.ma01p06.Ma01p06;
import hr.obradex.ma.ma02p01.Ma02p01;
import hr.obradex.ma.ma02p02.Ma02p02;
import hr.obradex.ma.ma02p03.Ma02p03;
import hr.obradex.ma.ma02p04.Ma02p04;
import hr.obradex.ma.ma03p01.Ma03p01;
import hr.obradex.ma.ma03p01.Ma03p02;
import hr.obradex.ma.ma03p01.Ma03p03;
import hr.obradex.ma.ma03p01.Ma03p04;
import hr.obradex.ma.ma03p01.Ma03p05;
import hr.obradex.ma.ma03p01.Ma03p06;
import hr.obradex.ma.ma03p01.Ma03p07;
import hr.obradex.ma.ma03p01.Ma03p08;
import hr.obradex.ma.ma03p01.Ma03p09;
import hr.obradex.ma.ma03p01.Ma03p10;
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

//Glavni menu za materijalno knjigovodstvo

public class Ma_menu extends MyJFrame implements ActionListener, ItemListener
{
  public String w_prghelp = "Menu";        //program za help
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String helpDirectory = "";        //direktorij s help datotekama
  public String databaseDirectory = "";
  public String sNameOfPdf = "";           //fully qualified name pdf
  public String acrobatpath = "";          //putanja za acrobat reader
  public String logopath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  public int wbrojac = 0;
  protected JLabel poruka;
  Ma_menu f1;
  GlavniMenu parent;
  /**
   * Authorization parameters with 13 slots. Slots 0 to 5 come from `args` in `createMenuBar`, and
   * slot 6 is overwritten with each program code just before it is checked. After the menu is
   * built it therefore holds "Ma03p10" until `Perform_PromjenaOp` replaces it.
   */
  public String [] par = { "","","","","","","","","","","","","" };
  public Autorizacija aprg;
  /**
   * Parameters passed to each program's `main`, with 17 slots. Only slots 0 to 6 are filled from
   * `args`, so the rest stay empty strings.
   */
  public String [] wparm = { "","","","","","","","","","","","","","","","","" };
  public Vector v_programi = null;
  /**
   * Slots 0 to 5 get the `w_` values, slot 6 gets "Ma_Menu" and slot 10 gets the operator. The
   * other slots stay empty.
   */
  public String [] aut = { "","","","","","","","","","","","","","","","","" };
  JTextArea output;
  JScrollPane scrollPane;
  String newline = "\n";


  public Ma_menu(String args[], GlavniMenu prnt, Vector p_programi)
  {
    //postavljanje parametara
    super.setTitle("Primjer Soft Informacijski Sustavi");
    this.setSize(800,600);
    f1 = this;
    parent = prnt;
    // `args` must hold at least seven elements, indices 0 to 6, or these reads throw
    // `ArrayIndexOutOfBoundsException` before the frame is built.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try
       {
         // A failure here is only printed, so construction continues to the option reads below.
         IniXml.IniXml();
       } catch (Exception ep)
         {
           ep.printStackTrace();
    }
       // Each `opcije.get` call passes "N/A" as its second argument, the fallback value for that
       // key.
       helpDirectory =    IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory =     IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath =      IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver =         IniXml.opcije.get("dbDriver", "N/A");
       dbUrl =            IniXml.opcije.get("dbUrl", "N/A");
       dbUser =           IniXml.opcije.get("dbUser", "N/A");
       dbPassword =       IniXml.opcije.get("dbPassword", "N/A");
       logopath =         IniXml.opcije.get("logoFileMa_menu", "N/A");


    JFrame.setDefaultLookAndFeelDecorated(true);
    // Declared `final` so the anonymous panel below can use it in `paintComponent`.
    final ImageIcon logo = new ImageIcon(logopath);
    JPanel panel = new JPanel() {
        @Override
        public void paintComponent(Graphics g) {
               // Draws the logo at x=300, y=400 over the same cream colour used for the content
               // pane background.
               g.drawImage(logo.getImage(), 300, 400, new Color(255,255,234), null);
               // Marks the panel non-opaque before `super.paintComponent`. An opaque panel would
               // fill its background there and paint over the logo just drawn.
               setOpaque(false);
               super.paintComponent(g);
             }
    };


    // `JFrame` first sends `windowClosing` to the listeners below and only then exits the JVM, so
    // the connection close runs before exit.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.out.println("Ma_menu windowClosing");
        // Any exception from `close` is swallowed so the window can still close and exit.
        try { con.close(); } catch(Exception e1) { }
      }
      });

    aut[0] = w_poduzece;
    aut[1] = w_nivo;
    aut[2] = w_skladiste;
    aut[3] = w_trgovina;
    aut[4] = w_godina;
    aut[5] = w_status;
    aut[6] = "Ma_Menu";
    aut[10] = w_operater;

    // Must be set before `createMenuBar`, which passes `v_programi` to every authorization check.
    v_programi = p_programi;

    setJMenuBar(createMenuBar(args));
    // The menu bar is built before the content pane. `createMenuBar` also fills `par` and `wparm`
    // from `args`.
    setContentPane(createContentPane());

    // Added without a constraint, the panel takes the `BorderLayout` CENTER slot. `BorderLayout`
    // then lays out this logo panel instead of the scroll pane placed there by
    // `createContentPane`.
    getContentPane().add( panel );
    getContentPane().setBackground(new Color(255,255,234));
    Fun.center(this);
  }

  /**
   * Can be called more than once, as `main` does. Each call resets the `w_` fields, `par` and
   * `wparm` from `args` and returns a new, independent bar. This frame is registered as listener
   * on every item, including items left out of a menu.
   */
  public JMenuBar createMenuBar(String args[])
  {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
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
    aprg = new Autorizacija();

    JMenuBar menuBar;
    JMenu menu;
    JMenuItem menuItem;

    //Create the menu bar.
    menuBar = new JMenuBar();

    //Build the first menu.
    menu = new JMenu("Matični");
    // Alt+M opens this menu. The Unos and Izvještaji menus below use Alt+U and Alt+I.
    menu.setMnemonic(KeyEvent.VK_M);
    menuItem = new JMenuItem("Skladišta");
    menuItem.addActionListener(this);
    par[6] = "Ma01p01";
    // `par` is passed with slots 0 to 5 unchanged and only slot 6 switched to the current program
    // code. The result decides alone whether this item appears.
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Radne jedinice");
    menuItem.addActionListener(this);
    par[6] = "Ma01p02";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Robne grupe");
    menuItem.addActionListener(this);
    par[6] = "Ma01p03";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Artikli");
    menuItem.addActionListener(this);
    par[6] = "Ma01p04";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Partneri");
    menuItem.addActionListener(this);
    par[6] = "Ma01p05";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Podaci o poduzeću");
    menuItem.addActionListener(this);
    par[6] = "Ma01p06";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    // A menu joins the bar only if at least one of its items passed authorization. For example, if
    // none of Ma02p01 to Ma02p04 is approved, the bar shows only "Matični" and "Izvještaji".
    if(menu.getMenuComponentCount()>0)
      menuBar.add(menu);

    //Build Unos menu
    menu = new JMenu("Unos");
    menu.setMnemonic(KeyEvent.VK_U);
    menuItem = new JMenuItem("Primka");
    menuItem.addActionListener(this);
    par[6] = "Ma02p01";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Izdatnica");
    menuItem.addActionListener(this);
    par[6] = "Ma02p02";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Rekalkulacija cijena");
    menuItem.addActionListener(this);
    par[6] = "Ma02p03";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Narudžba");
    menuItem.addActionListener(this);
    par[6] = "Ma02p04";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    // Same rule as for the first menu: the "Unos" menu is hidden when it has no items.
    if(menu.getMenuComponentCount()>0)
      menuBar.add(menu);

    //Build Izvjestaji menu
    menu = new JMenu("Izvještaji");
    menu.setMnemonic(KeyEvent.VK_I);
    menuItem = new JMenuItem("Stanje zaliha");
    menuItem.addActionListener(this);
    par[6] = "Ma03p01";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Rekapitulacija izlaza");
    menuItem.addActionListener(this);
    par[6] = "Ma03p02";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Kartica artikla");
    menuItem.addActionListener(this);
    par[6] = "Ma03p03";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Zbirna kartica");
    menuItem.addActionListener(this);
    par[6] = "Ma03p04";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Rekapitulacija primki");
    menuItem.addActionListener(this);
    par[6] = "Ma03p05";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Rekapitulacija izdatnica");
    menuItem.addActionListener(this);
    par[6] = "Ma03p06";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Inventurne liste - prazne");
    menuItem.addActionListener(this);
    par[6] = "Ma03p07";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Štampa radnih naloga");
    menuItem.addActionListener(this);
    par[6] = "Ma03p08";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Rekapitulacija narudžbi");
    menuItem.addActionListener(this);
    par[6] = "Ma03p09";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    menuItem = new JMenuItem("Pregled radnih naloga");
    menuItem.addActionListener(this);
    par[6] = "Ma03p10";
    if (aprg.K_Autorizacija(par, v_programi))
    menu.add(menuItem);

    if(menu.getMenuComponentCount()>0)
      menuBar.add(menu);

    // For an operator with no approved program the returned bar has no menus at all.
    return menuBar;
  }

  public Container createContentPane()
  {
    //Create a scrolled text area.
    JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.setOpaque(true);
    // Read-only area of 5 rows by 30 columns. `createContentPane` wraps it in a scroll pane.
    output = new JTextArea(5, 30);
    output.setEditable(false);
    scrollPane = new JScrollPane(output);

    //Add the text area to the content pane.
    contentPane.add(scrollPane, BorderLayout.CENTER);
    return contentPane;
  }

  public void actionPerformed(ActionEvent e)
  {

    // The cast assumes every registered source is a `JMenuItem`, which holds for all items built
    // in `createMenuBar`.
    JMenuItem source = (JMenuItem) (e.getSource());

    // These locals hide the fields of the same name, so a click never changes the field `par` or
    // `wparm`. Only the `w_` fields are updated.
    String[] par = { "","","","","","","","","","","","","" };
    String[] wparm = { "","","","","","","","","","","","","","","","","" };

    // Values come from the parent `GlavniMenu` at click time, not from the `args` given at
    // construction. Later changes in the parent therefore reach the programs started from here.
    w_poduzece = parent.w_poduzece;
    w_nivo = parent.w_nivo;
    w_skladiste = parent.w_skladiste;
    w_trgovina = parent.w_trgovina;
    w_godina = parent.w_godina;
    w_status = parent.w_status;
    w_operater = parent.w_operater;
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
    // A new `Autorizacija` is stored in `aprg` on each click, although the branches below do not
    // consult it.
    aprg = new Autorizacija();

    // The `if` checks below are independent, with no `else`, so each click tests every label. At
    // most one branch runs because the labels are distinct.
    if (source.getText() == "Izlaz")
    {
        try
           {
             // Reloads the settings before `parent.zatvaraj()` is called. A load failure is
             // printed and does not stop that call.
             IniXml.IniXml();
           } catch (Exception ep)
             {
               ep.printStackTrace();
        }
        parent.zatvaraj();
    }

    if (source.getText() == "Promjena Operatera")
      Perform_PromjenaOp();

    //Ma01
    if (source.getText() == "Skladišta")
    {
      try
      {
        // Each program runs through its static `main` with the seven filled `wparm` slots. Any
        // exception it throws is printed and the menu stays usable.
        hr.obradex.ma.ma01p01.Ma01p01.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Radne jedinice")
    {
      try
      {
        hr.obradex.ma.ma01p02.Ma01p02.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Robne grupe")
    {
      try
      {
        hr.obradex.ma.ma01p03.Ma01p03.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Artikli")
    {
      try
      {
        hr.obradex.ma.ma01p04.Ma01p04.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Partneri")
    {
      try
      {
        hr.obradex.ma.ma01p05.Ma01p05.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Podaci o poduzeću")
    {
      try
      {
        hr.obradex.ma.ma01p06.Ma01p06.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    //Ma02
    if (source.getText() == "Primka")
    {
      try
      {
        hr.obradex.ma.ma02p01.Ma02p01.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Izdatnica")
    {
      try
      {
        hr.obradex.ma.ma02p02.Ma02p02.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    // The order of the `if` checks does not matter, so "Narudžba" (Ma02p04) can be tested before
    // "Rekalkulacija cijena" (Ma02p03).
    if (source.getText() == "Narudžba")
    {
      try
      {
        hr.obradex.ma.ma02p04.Ma02p04.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Rekalkulacija cijena")
    {
      try
      {
        hr.obradex.ma.ma02p03.Ma02p03.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    //Ma03
    if (source.getText() == "Stanje zaliha")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p01.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Rekapitulacija izlaza")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p02.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Kartica artikla")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p03.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Zbirna kartica")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p04.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Rekapitulacija primki")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p05.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Rekapitulacija izdatnica")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p06.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Inventurne liste - prazne")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p07.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Štampa radnih naloga")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p08.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Rekapitulacija narudžbi")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p09.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

    if (source.getText() == "Pregled radnih naloga")
    {
      try
      {
        hr.obradex.ma.ma03p01.Ma03p10.main(wparm);
      } catch (Exception ep)
        {
          ep.printStackTrace();
        }
    }

  }//End of actionPerformed

  /**
   * Uses the field `par`, so slots 0 to 5 hold the values from the last `createMenuBar` call
   * rather than the parent's current ones. Slot 6 becomes "PromjenaOp". The parent is hidden while
   * `Poduzece.main` runs and disposed afterwards. If an exception is thrown it is shown again. The
   * method returns `true` in every case.
   */
  public boolean Perform_PromjenaOp()
  {
    par[6] = "PromjenaOp";
    try
      {
        parent.setVisible(false);
        Poduzece.main(par);
        parent.dispose();
      } catch (Exception ep)
        {
          ep.printStackTrace();
          parent.setVisible(true);
        }
    return true;
  }


  /**
   * Empty body that satisfies `ItemListener`. This frame is not registered as an item listener on
   * any component built here.
   */
  public void itemStateChanged(ItemEvent e)
  {
  }

  /**
   * Returns the text after the last dot of the runtime class name. For example,
   * "hr.obradex.test.Ma_menu" gives "Ma_menu". With no dot, `lastIndexOf` returns -1 and
   * `substring(0)` returns the whole name.
   */
  protected String getClassName(Object o)
  {
    String classString = o.getClass().getName();
    int dotIndex = classString.lastIndexOf(".");
    return classString.substring(dotIndex+1);
  }

  public static void main(String args[])
  {
    // The `GlavniMenu` is created first because the `Ma_menu` constructor needs it as parent and
    // reads its `v_programi`.
    GlavniMenu mainm = new GlavniMenu(args);
    Ma_menu fr = new Ma_menu(args, mainm, mainm.v_programi);
    // A second call to `createMenuBar` builds a separate bar for the tab. A Swing component can
    // have only one parent, so the bar already set on this frame cannot be reused.
    JPanel p_ma = mainm.getPanel(args, fr.createMenuBar(args));
    p_ma.setBackground(new Color(255,255,234));
    String name = "Materijalno \n ";
    // The tab title contains a newline followed by a space.
    mainm.tabbedpane.add(name, p_ma);

    fr.setVisible(true);
  }

}
