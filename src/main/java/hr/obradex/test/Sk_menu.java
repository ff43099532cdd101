/*
 * Builds and runs the main window of the Sk module. It is a frame whose menu bar shows only the
 * programs the current operator may open, and it starts the chosen program when a menu item is
 * clicked. The constructor reads the session context (company, level, warehouse, shop, year,
 * status, operator) from args and loads options through IniXml. It then calls createMenuBar, which
 * asks Autorizacija.K_Autorizacija about each program code against the v_programi list and leaves
 * empty menus off the bar. Every menu item sends its clicks to actionPerformed, which rereads the
 * session from the GlavniMenu parent and tests the item text against each branch label. A matching
 * branch checks Autorizacija.Autorizacija and calls the target class's static main with the wparm
 * array, or opens the modal Greska warning on refusal.
 */
package hr.obradex.test;

import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.li.li01p04.Li01p04;
import hr.obradex.li.li01p05.Li01p05;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp03p01.Mp03p01;
import hr.obradex.mpvp.mp04p01.Mp04p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp06p01.Mp06p01;
import hr.obradex.mpvp.mp07p01.Mp07p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_7;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp14p01.Mp14p01;
import hr.obradex.mpvp.mp15p01.Mp15p01;
import hr.obradex.mpvp.mp16p01.Mp16p01;
import hr.obradex.mpvp.mp17p01.Mp17p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;
import hr.obradex.mpvp.vp03p10.Vp03p10;
import hr.obradex.sk.sk01p01.Sk01p01_10;
import hr.obradex.sk.sk01p02.Sk01p02;
import hr.obradex.sk.sk01p03.Sk01p03;
import hr.obradex.sk.sk01p03.Sk01p03_2;
import hr.obradex.sk.sk01p03.Sk01p03_4;
import hr.obradex.sk.sk01p03.Sk01p03_41;
import hr.obradex.sk.sk02p01.Sk02p01;
import hr.obradex.sk.sk03p01.Sk03p01;
import hr.obradex.sk.sk03p02.Sk03p02;
import hr.obradex.sk.sk03p03.Sk03p03;
import hr.obradex.sk.sk04p01.Sk04p01;
import hr.obradex.sk.sk05p01.Sk05p01;
import hr.obradex.sk.sk05p02.Sk05p03;
import hr.obradex.sk.sk05p02.Sk05p04;
import hr.obradex.sk.sk05p02.Sk05p05;
import hr.obradex.sk.sk05p02.Sk05p06;
import hr.obradex.sk.sk05p02.Sk05p07;
import hr.obradex.sk.sk05p02.Sk05p08;
import hr.obradex.sk.sk06p01.Sk06p01;
import hr.obradex.sk.sk06p01.Sk06p02;
import hr.obradex.sk.sk06p01.Sk06p03;
import hr.obradex.sk.sk06p01.Sk06p04;
import hr.obradex.sk.sk06p01.Sk06p05;
import hr.obradex.sk.sk06p01.Sk06p06;
import hr.obradex.sk.sk06p01.Sk06p06_4;
import hr.obradex.sk.sk06p01.Sk06p07;
import hr.obradex.sk.sk06p01.Sk06p08;
import hr.obradex.sk.sk06p01.Sk06p09;
import hr.obradex.sk.sk06p01.Sk06p10;
import hr.obradex.sk.sk06p01.Sk06p11;
import hr.obradex.sk.sk06p01.Sk06p12;
import hr.obradex.sk.sk06p01.Sk06p13;
import hr.obradex.sk.sk06p01.Sk06p14;
import hr.obradex.sk.sk06p01.Sk06p15;
import hr.obradex.sk.sk06p01.Sk06p17;
import hr.obradex.sk.sk06p01.Sk06p19;
import hr.obradex.sk.sk06p01.Sk06p20;
import hr.obradex.sk.sk06p01.Sk06p21;
import hr.obradex.sk.sk06p01.Sk06p22;
import hr.obradex.sk.sk06p01.Sk06p24;
import hr.obradex.sk.sk06p01.Sk06p25;
import hr.obradex.sk.sk06p01.Sk06p27;
import hr.obradex.sk.sk06p01.Sk06p28;
import hr.obradex.sk.sk06p01.Sk06p29;
import hr.obradex.sk.sk06p01.Sk06p30;
import hr.obradex.sk.sk06p01.Sk06p31;
import hr.obradex.sk.sk06p01.Sk06p32;
import hr.obradex.sk.sk06p01.Sk06p33;
import hr.obradex.sk.sk06p01.Sk06p34;
import hr.obradex.sk.sk06p01.Sk06p35;
import hr.obradex.sk.sk06p01.Sk06p37;
import hr.obradex.sk.sk07p01.Sk07p01;
import hr.obradex.sk.sk08p01.Sk08p01_1;
import hr.obradex.sk.sk08p01.Sk08p01_2;
import hr.obradex.sk.sk08p01.Sk08p02_1;
import hr.obradex.sk.sk08p01.Sk08p03_1;
import hr.obradex.sk.sk08p01.Sk08p04;
import hr.obradex.sk.sk08p01.Sk08p05_1;
import hr.obradex.sk.sk09p01.Sk09p01;
import hr.obradex.sk.sk09p02.Sk09p02;
import hr.obradex.sk.sk10p01.Sk10p01;
import hr.obradex.sk.sk10p02.Sk10p02;
import hr.obradex.sk.sk10p03.Sk10p03;
import hr.obradex.sk.sk10p04.Sk10p04;
import hr.obradex.sk.sk10p05.Sk10p05;
import hr.obradex.sk.sk10p06.Sk10p06;
import hr.obradex.sk.sk11p01.Sk11p01;
import hr.obradex.sk.sk11p02.Sk11p02;
import hr.obradex.sk.sk12p01.Sk12p01;
import hr.obradex.sk.sk13p01.Sk13p04_2;
import hr.obradex.sk.sk14p01.Sk14p01;
import hr.obradex.sk.sk90p01.Sk90p02;
import hr.obradex.sk.sk90p03.Sk90p03;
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

public class Sk_menu extends MyJFrame
implements ActionListener,ItemListener {
 	/**
 	 * Session context and settings shared by the methods below. The seven w_ session fields are
 	 * copied from args in the constructor and again in createMenuBar, and refreshed from the
 	 * parent at the start of every actionPerformed call. The directory, path and database fields
 	 * are filled once in the constructor from the IniXml options.
 	 */
 	public String w_prghelp = "Menu", w_poduzece = "0", w_nivo="0", w_skladiste="0",
 							  w_trgovina="0", w_godina="0", w_status="0",w_operater="",
            helpDirectory="", databaseDirectory="",
            sNameOfPdf="", acrobatpath="", logopath="", pdfDirectory="",
            dbDriver="", dbUrl="", dbUser="", dbPassword="";
	/**
	 * Passed to Fun.GetCheck in the constructor and in createMenuBar, and closed by the
	 * windowClosing listener when the frame is closed.
	 */
	public Connection con;
  public int wbrojac = 0;
  protected JLabel poruka;
  /**
   * Becomes 2 in the constructor when the company check returns exactly "USLUGA" or "ODVODNJA".
   * For any other result it keeps its initial 0.
   */
  int usluga_odv = 0;
  /**
   * Holds the text Fun.GetCheck returned for the company in the constructor. createMenuBar
   * declares a local of the same name instead of reading this field.
   */
  String in_out = null;
	/**
	 * Reference to this frame. It is the owner and anchor of the Greska dialog and the frame
	 * passed to Fun.center.
	 */
	Sk_menu f1;
	/**
	 * The calling main menu. actionPerformed reads the current session values from it, "Izlaz"
	 * asks it to close through zatvaraj, and Perform_PromjenaOp hides it while the operator is
	 * changed.
	 */
	GlavniMenu parent;
  /**
   * Thirteen-slot argument for the authorization checks made while the menu is built. Slots 0 to 5
   * hold the session values and slot 6 the program code under test. actionPerformed shadows it
   * with a larger local array, but Perform_PromjenaOp uses this field.
   */
  public String[] par={"", "", "", "", "", "", "", "", "", "", "", "", ""};
  public Autorizacija aprg;
  /**
   * Seventeen-slot program argument whose slots 0 to 6 are filled from args by createMenuBar.
   * actionPerformed starts programs with its own local array of the same size, not with this
   * field.
   */
  public String[] wparm={"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",""};
	/**
	 * Program list supplied by the caller. Every K_Autorizacija call in createMenuBar receives it,
	 * so it must be assigned before the menu is built.
	 */
	public Vector v_programi=null;
  /**
   * Seventeen slots, filled by the constructor as described there. Any slot the constructor does
   * not set keeps its empty string.
   */
  public String[] aut = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",""};
  /**
   * Read-only text area created by createContentPane and placed, inside scrollPane, at the center
   * of the content pane.
   */
  JTextArea output;
  JScrollPane scrollPane;
  String newline = "\n";

	/**
	 * Preconditions: args must hold at least seven entries, indexes 0 to 6, in the order company,
	 * level, warehouse, shop, year, status, operator. A shorter array throws
	 * ArrayIndexOutOfBoundsException before the frame is built. The order of steps matters:
	 * options are loaded, the company check runs, aut and v_programi are set, then the menu and
	 * content are built and the frame is centered last.
	 */
	public Sk_menu(String[] args, GlavniMenu prnt, Vector p_programi) {
		super.setTitle("Acme Poslovni Sustavi");
		setSize(800, 600);
		f1 = this;
		parent = prnt;
    // The same seven values are copied once more by createMenuBar, which this constructor calls
    // later with the same args, so both copies agree after construction.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    // A failure to load the options is only printed. Construction continues and the option lookups
    // below still run.
    try {
      IniXml.IniXml();
    } catch (Exception ep){
      ep.printStackTrace();
    }
    // Each lookup gives "N/A" as the default value, so an option that cannot be found leaves that
    // literal text in the field rather than null.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // The logo path is read from the key "logoFileSk_menu", whose name differs from the field it
    // fills.
    logopath = IniXml.opcije.get("logoFileSk_menu", "N/A");
    // Asks Fun.GetCheck for the "PODUZECE" entry of "Gk23p01_103" for this company. The compareTo
    // calls on the next line need a non-null result; a null would throw NullPointerException here.
    in_out=Fun.GetCheck(con, w_poduzece,"Gk23p01_103","PODUZECE");
    // The comparison is exact and case-sensitive. Example: "ODVODNJA" or "USLUGA" gives usluga_odv
    // = 2, while "Odvodnja" or any other text leaves it at 0.
    if (in_out.compareTo("USLUGA") == 0 || in_out.compareTo("ODVODNJA") == 0) usluga_odv=2;
    JFrame.setDefaultLookAndFeelDecorated(true);
    ImageIcon logo=new ImageIcon(logopath);
    // Anonymous panel that paints the logo image underneath anything the superclass draws. The
    // paint order inside paintComponent is what keeps the logo visible.
    JPanel panel = new JPanel() {
	  	 public void paintComponent(Graphics g) {
				 // Draws the logo with its top-left corner at x = 300, y = 400. The color argument
				 // fills the transparent pixels of the image with the same light tone used as the
				 // content pane background.
				 g.drawImage(logo.getImage(), 300, 400,
		     new Color(255, 255, 234), null);
		     // Turning opacity off before calling super.paintComponent keeps the superclass from
		     // filling the panel background over the logo that was just drawn.
		     setOpaque(false);
		     super.paintComponent(g);
	  	 }
		};
		// With EXIT_ON_CLOSE, closing this frame ends the whole JVM. Swing runs the windowClosing
		// listener below first, so the connection close is attempted before the exit.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	  this.addWindowListener(new WindowAdapter() {
	 		public void windowClosing(WindowEvent e) {
	      System.out.println("Sk_menu windowClosing");
        try {
          // Any exception from closing the connection is swallowed so the shutdown is not
          // interrupted.
          con.close();
        } catch (Exception e1) {}
	 		}
	 	});
    // Slots 0 to 5 receive the session values copied above.
    aut[0] = w_poduzece;
    aut[1] = w_nivo;
    aut[2] = w_skladiste;
    aut[3] = w_trgovina;
    aut[4] = w_godina;
    aut[5] = w_status;
    // Slot 6 receives the fixed text "Zadnji_racun" instead of a session value, and slot 10 the
    // operator. Slots 7 to 9 and 11 to 16 stay empty strings.
    aut[6] = "Zadnji_racun";
    aut[10] = w_operater;
    // Must come before createMenuBar on the next line: each K_Autorizacija call there receives
    // v_programi, so assigning it later would run every check without the caller's list.
    v_programi=p_programi;
		// The authorization checks run only here, while the bar is built. The visible items
		// reflect the rights at construction time, and this class never rebuilds the bar.
		// actionPerformed checks the right again before starting a program.
		setJMenuBar(createMenuBar(args));
	  // The new content pane holds the scroll pane in BorderLayout.CENTER.
	  setContentPane(createContentPane());
		// Added without a constraint, so BorderLayout puts the logo panel in CENTER as well, the
		// region already given to the scroll pane.
		getContentPane().add(panel);
		// Same color as the fill behind the logo's transparent pixels.
		getContentPane().setBackground(new Color(255, 255, 234));
		// Centering runs last, after the size, menu bar and content have been set.
		Fun.center(f1);
	}

	/**
	 * Builds the bar menu by menu. For each item it sets par[6] to the item's program code, calls
	 * Autorizacija.K_Autorizacija(par, v_programi) and adds the item only on true. A submenu is
	 * attached to its menu, and a menu to the bar, only if it ended with at least one component.
	 * Items that fail their check are still created and get this listener, but are never shown. It
	 * also overwrites the w_ fields, par 0 to 5 and wparm 0 to 6 from args, so args needs seven
	 * entries here too.
	 */
	public JMenuBar createMenuBar(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
    w_operater = args[6];
		// par keeps these six session values for every check below. Only slot 6 changes from item
		// to item.
		par[0] = args[0];
		par[1] = args[1];
		par[2] = args[2];
		par[3] = args[3];
		par[4] = args[4];
		par[5] = args[5];
		// wparm also receives the operator in slot 6. The checks below do not read this array.
		wparm[0] = args[0];
		wparm[1] = args[1];
		wparm[2] = args[2];
		wparm[3] = args[3];
		wparm[4] = args[4];
		wparm[5] = args[5];
		wparm[6] = args[6];
		aprg = new Autorizacija();
	  // Built up menu by menu and returned at the end; the constructor installs it with
	  // setJMenuBar.
	  JMenuBar menuBar = new JMenuBar();
    /*----------------------------- Maticni Sk --------------------------------*/
		JMenu menu = new JMenu("Mati\u010dni Sk");
    menu.setMnemonic(KeyEvent.VK_K);
			menu.getAccessibleContext().setAccessibleDescription(
			"Knjigovodstvo - glavna knjiga, saldakonti, ...");
			// Item labels pass through Fun.Convert when created. actionPerformed applies
			// Fun.Convert to the same literal when matching, so both sides compare the converted
			// text and any label edit must be made in both places.
			JMenuItem menuItem = new JMenuItem(Fun.Convert("Kontni plan saldakonti"));
      menuItem.addActionListener(this);
      // par[6] must be set before each check: the check receives the whole par array, and slot 6
      // still holds the previous item's code until it is overwritten.
      par[6] = "Sk02p01";
      // Example: if the check for "Sk02p01" returns false, this item is left out. If the four
      // checks after it also fail, the Matični Sk menu stays empty and is left off the bar.
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Simboli"));
      menuItem.addActionListener(this);
      par[6] = "Sk03p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Indikatori"));
      menuItem.addActionListener(this);
      par[6] = "Sk03p02";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Podaci za automatiku SK-SD za OJ"));
      menuItem.addActionListener(this);
      // Li01p05 comes from a different package than the Sk programs but is checked, added and
      // later started the same way.
      par[6] = "Li01p05";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Indikatori knji\u017eenja VP/URA u SK "));
      menuItem.addActionListener(this);
      par[6] = "Sk03p03";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      // getMenuComponentCount counts the entries already added to the menu's popup, so a menu in
      // which every check failed never reaches the bar.
      if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Temeljnice --------------------------------*/
		menu = new JMenu("Temeljnice");
    menu.setMnemonic(KeyEvent.VK_T);
			menu.getAccessibleContext().setAccessibleDescription(
			"Temeljnice ...");
      menuItem = new JMenuItem(Fun.Convert("Unos temeljnice"));
      menuItem.addActionListener(this);
      par[6] = "Sk05p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      // Submenus follow the same pattern: all their items are checked first, then the submenu is
      // attached only if at least one of them passed.
      JMenu submenu = new JMenu("Automatski prenosi");
      submenu.setMnemonic(KeyEvent.VK_A);
      menuItem = new JMenuItem(Fun.Convert("Fleksibilan prihvat faktura"));
      menuItem.addActionListener(this);
      par[6] = "Sk10p02";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Prijenos faktura"));
      menuItem.addActionListener(this);
      par[6] = "Sk09p02";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
  			menuItem = new JMenuItem(Fun.Convert("Prihvat podataka iz po{te"));
        menuItem.addActionListener(this);
        par[6] = "Sk10p01";
        if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Prihvat uplata iz blagajne"));
        menuItem.addActionListener(this);
        par[6] = "Sk10p03";
        if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Prihvat uplata iz knjige IR-a"));
        menuItem.addActionListener(this);
        par[6] = "Sk10p04";
        if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Fleksibilan prihvat uplata iz knjige IR-a"));
        menuItem.addActionListener(this);
        par[6] = "Sk10p05";
        if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Prijenos uplata"));
        menuItem.addActionListener(this);
        par[6] = "Sk09p01";
        if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
  			// This label is not passed through Fun.Convert, and its branch in actionPerformed also
  			// compares against the plain literal, so both sides still match.
  			menuItem = new JMenuItem("Prihvat po\u010detnog stanja iz CSV datoteke");
        menuItem.addActionListener(this);
        par[6] = "Sk11p02";
        if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      // The Automatski prenosi submenu is attached only if at least one of its eight items passed
      // (Sk10p02, Sk09p02, Sk10p01, Sk10p03, Sk10p04, Sk10p05, Sk09p01, Sk11p02).
      if (submenu.getMenuComponentCount()>0) menu.add(submenu);
      // The submenu and its first item carry the same label. Only the item is registered with this
      // listener, so opening the submenu does not reach actionPerformed.
      submenu = new JMenu(Fun.Convert("Dnevnik knji`enja"));
      submenu.setMnemonic(KeyEvent.VK_K);
      menuItem = new JMenuItem(Fun.Convert("Dnevnik knji`enja"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p12";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Temeljnice iz dnevnika"));
  		menuItem.addActionListener(this);
  		par[6] = "Sk06p03";
  		if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Temeljnice po danima"));
  		menuItem.addActionListener(this);
  		par[6] = "Sk06p11";
  		if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      // Attached if any of Sk06p12, Sk06p03 or Sk06p11 passed.
      if (submenu.getMenuComponentCount()>0) menu.add(submenu);
  		// The remaining Temeljnice items go directly on the menu, after the two submenus.
  		menuItem = new JMenuItem(Fun.Convert("Promet po danima - SK"));
  		menuItem.addActionListener(this);
  		par[6] = "Sk06p04";
  		if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Lista prelaznih konta"));
  		menuItem.addActionListener(this);
  		par[6] = "Sk06p14";
  		if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Vra\u0107anje temeljnice"));
  		menuItem.addActionListener(this);
  		par[6] = "Sk06p21";
  		if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			menuItem = new JMenuItem(Fun.Convert("Preknji\u017eenje"));
  		menuItem.addActionListener(this);
  		par[6] = "Sk06p28";
  		if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			menuItem = new JMenuItem(Fun.Convert("Storno temeljnica"));
  		menuItem.addActionListener(this);
  		par[6] = "Sk06p37";
  		if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);

	  // Rights for this item are checked under "Sk05p01_101". actionPerformed checks the same code
	  // for this label before starting Mp19p01.
	  menuItem = new JMenuItem("Konfiguracija ispisa temeljnice");
    menuItem.addActionListener(this);
    par[6] = "Sk05p01_101";
    if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
    // Temeljnice joins the bar if any direct item passed or either submenu was attached, since an
    // attached submenu also counts as a component.
    if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Otvorene stavke ---------------------------*/
		menu = new JMenu("Otvorene stavke");
    menu.setMnemonic(KeyEvent.VK_S);
  		menu.getAccessibleContext().setAccessibleDescription(
  		"Otvorene stavke ...");
			// Otvorene stavke menu: items before the separator cover closing and listing open
			// items, reminders and IOS statements; the two after it reopen items.
			menuItem = new JMenuItem(Fun.Convert("Zatvaranje stavaka"));
      menuItem.addActionListener(this);
      par[6] = "Sk05p03";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Listanje otvorenih stavaka"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Listanje otvorenih stavaka II"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p30";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			menuItem = new JMenuItem(Fun.Convert("Listanje otvorenih stavaka po OJ"));
        menuItem.addActionListener(this);
        par[6] = "Sk06p31";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      // Reminders submenu: two items for every company, one more for ODVODNJA companies, and the
      // print configuration item.
      submenu = new JMenu(Fun.Convert("Listanje opomena pred tu`bu"));
      submenu.setMnemonic(KeyEvent.VK_O);
			menuItem = new JMenuItem(Fun.Convert("Ispravak teksta opomene"));
      menuItem.addActionListener(this);
      par[6] = "Sk05p04";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Listanje/rekapitulacija opomena"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p06";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      // A local in_out shadows the field and repeats the company check made in the constructor. A
      // null result would throw on the comparison below.
      String in_out=Fun.GetCheck(con, w_poduzece,"Gk23p01_103","PODUZECE");
      // The manual-reminders item is offered only when the check returns exactly "ODVODNJA". A
      // "USLUGA" company, which also gets usluga_odv = 2 in the constructor, does not get this
      // item.
      if (in_out.compareTo("ODVODNJA") == 0) {
          menuItem = new JMenuItem(Fun.Convert("Listanje poslanih ru\u010dnih opomena"));
          menuItem.addActionListener(this);
          par[6] = "Sk06p06_4";
          if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      }

			// The reminders print configuration is checked under Mp19p01, the program
			// actionPerformed starts for this label.
			menuItem = new JMenuItem("Konfiguracija \u0161tampe opomena");
      menuItem.addActionListener(this);
      par[6] = "Mp19p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      if (submenu.getMenuComponentCount()>0) menu.add(submenu);
      submenu = new JMenu(Fun.Convert("Listanje IOS-a"));
      submenu.setMnemonic(KeyEvent.VK_I);
			menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za IOS-e"));
      menuItem.addActionListener(this);
      // Sk05p04 is checked for four different items in this method: here, in the reminders
      // submenu, once more just below and under Kamate. One right for that code therefore shows or
      // hides all four text-editing items together.
      par[6] = "Sk05p04";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p07";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a II"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p19";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za IOS III"));
      menuItem.addActionListener(this);
      par[6] = "Sk05p04";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a III"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p22";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
  		menuItem = new JMenuItem(Fun.Convert("Listanje IOS-a IV"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p34";
      if (Autorizacija.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
      // The IOS submenu is attached if any of its six items passed.
      if (submenu.getMenuComponentCount()>0) menu.add(submenu);
			menuItem = new JMenuItem(Fun.Convert("Spisak neplati{a"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p09";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			menuItem = new JMenuItem(Fun.Convert("Popis obaveza potra`ivanja"));
        menuItem.addActionListener(this);
        par[6] = "Sk06p05";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Spisak potra`ivanja po datumu dospije}a"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p10";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
 	    // Plain literal label, matched by a plain literal in actionPerformed.
 	    menuItem = new JMenuItem("Spisak neplati\u0161a II");
			menuItem.addActionListener(this);
			par[6] = "Sk06p35";
			if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);

      // The separator counts as a menu component, so from this point on the final non-empty test
      // for Otvorene stavke passes. The menu reaches the bar even when every item in it failed its
      // check.
      menu.addSeparator();

      // These two items appear after the separator whether or not any item above it was added.
      menuItem = new JMenuItem(Fun.Convert("Otvaranje stavaka po vezi"));
      menuItem.addActionListener(this);
      par[6] = "Sk05p06";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Otvaranje stavaka po partneru"));
      menuItem.addActionListener(this);
      par[6] = "Sk05p08";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Liste -------------------------------------*/
		menu = new JMenu("Liste");
    menu.setMnemonic(KeyEvent.VK_L);
  		menu.getAccessibleContext().setAccessibleDescription(
  		"Razne liste...");
      menuItem = new JMenuItem(Fun.Convert("Konto kartice"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p02";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Spisak prometa poslovnih partnera"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p13";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			menuItem = new JMenuItem(Fun.Convert("Spisak prometa po partneru"));
        menuItem.addActionListener(this);
        par[6] = "Sk06p32";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Listanje izvoda"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p17";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Dani ka{njenja"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p08";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Graf ka{njenja"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p15";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Ka{njenje pla}anja kupaca"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p20";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Rekapit. potra\u017eivanja od kupaca"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p33";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			// Sk06p29 sits between the payment-delay items in the menu. The matching branches in
  			// actionPerformed are independent ifs, so menu order does not affect which branch
  			// runs.
  			menuItem = new JMenuItem(Fun.Convert("Broja\u010d stavaka"));
        menuItem.addActionListener(this);
        par[6] = "Sk06p29";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
				menuItem = new JMenuItem(Fun.Convert("Ka{njenje pla}anja kupaca 1"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p24";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Ka{njenje pla}anja kupaca 2"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p25";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);

      // The last Liste item, checked under Sk90p02.
      menuItem = new JMenuItem(Fun.Convert("Kontrolna lista ra\u010duna IR-a-SK"));
  		menuItem.addActionListener(this);
  		par[6] = "Sk90p02";
  		if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Ispravci ----------------------------------*/
		menu = new JMenu("Ispravci");
    menu.setMnemonic(KeyEvent.VK_I);
  		menu.getAccessibleContext().setAccessibleDescription(
  		"Razni ispravci ...");
  			// Ispravci menu: correction programs, each gated by its own code.
  			menuItem = new JMenuItem(Fun.Convert("Ispravak veze, datuma DVO-a, kamate"));
        menuItem.addActionListener(this);
        par[6] = "Sk05p05";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
          menuItem = new JMenuItem(Fun.Convert("Ispravak kamata po partneru"));
        menuItem.addActionListener(this);
        par[6] = "Sk05p07";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
          // Checked under Sk12p01.
          menuItem = new JMenuItem(Fun.Convert("Presifriranje partnera"));
        menuItem.addActionListener(this);
        par[6] = "Sk12p01";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
        menuItem = new JMenuItem(Fun.Convert("Ispravak datuma knji\u017eenja"));
        menuItem.addActionListener(this);
        par[6] = "Sk06p27";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			// Checked under Sk90p03.
  			menuItem = new JMenuItem(Fun.Convert("Punjenje fiskalnog broja ra\u010duna iz knjige IRA u SK"));
        menuItem.addActionListener(this);
        par[6] = "Sk90p03";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Ovrhe -------------------------------------*/
		menu = new JMenu("Ovrhe");
    menu.setMnemonic(KeyEvent.VK_O);
  		menu.getAccessibleContext().setAccessibleDescription(
  		"Ovrhe ...");
			// Ovrhe menu: selecting debtors, enforcement types and listing runs. Two older
			// listings of enforcement proposals live in the Arhivska listanja menu at the end.
			menuItem = new JMenuItem(Fun.Convert("Odabir kupaca koje treba utu`iti"));
      menuItem.addActionListener(this);
      par[6] = "Sk01p02";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Tipovi ovrha sa tekstovima"));
      menuItem.addActionListener(this);
      par[6] = "Sk01p01_10";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			menuItem = new JMenuItem(Fun.Convert("Listanje obrade"));
        menuItem.addActionListener(this);
        par[6] = "Sk01p03_2";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			// This long label, including its date suffix, must stay identical to the literal
  			// matched in actionPerformed. Editing only one side stops the item from starting
  			// anything.
  			menuItem = new JMenuItem(Fun.Convert("Listanje prijedloga za ovrhu - putem javnog bilje\u017enika - verzija nakon 1.8.2015."));
        menuItem.addActionListener(this);
        par[6] = "Sk01p03_41";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Kamate ------------------------------------*/
		menu = new JMenu("Kamate");
    menu.setMnemonic(KeyEvent.VK_K);
  		menu.getAccessibleContext().setAccessibleDescription(
  		"Kamate ...");
			// Kamate menu: interest types, rates, calculations and printing.
			menuItem = new JMenuItem(Fun.Convert("Vrste kamata"));
      menuItem.addActionListener(this);
      par[6] = "Sk04p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Kamatne stope"));
      menuItem.addActionListener(this);
      par[6] = "Sk07p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			// The code checked here, "Sk08p01_1", is also the value actionPerformed passes in
			// wparm[7] for the interest configuration item.
			menuItem = new JMenuItem(Fun.Convert("Komforni brojevi"));
      menuItem.addActionListener(this);
      par[6] = "Sk08p01_1";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Prera\u010dunata stopa"));
      menuItem.addActionListener(this);
      par[6] = "Sk08p01_2";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			// This is the fourth Sk05p04 item; it shares that right with the three text-editing
			// items in the Otvorene stavke submenus.
			menuItem = new JMenuItem(Fun.Convert("Ispravak teksta za kamate"));
      menuItem.addActionListener(this);
      par[6] = "Sk05p04";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  		menuItem = new JMenuItem(Fun.Convert("Obra\u010d kamata po ra\u010dunu  sa \u0161tampom"));
      menuItem.addActionListener(this);
      par[6] = "Sk08p02_1";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Obra\u010dun kamata"));
      menuItem.addActionListener(this);
      par[6] = "Sk08p03_1";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("\u0160tampa kamata"));
      menuItem.addActionListener(this);
      par[6] = "Sk08p04";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Obra\u010dun kamata na otvorene stavke"));
      menuItem.addActionListener(this);
      par[6] = "Sk08p05_1";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      menuItem = new JMenuItem(Fun.Convert("Rekapitulacija zateznih kamata po partneru i obradama"));
      menuItem.addActionListener(this);
      par[6] = "Sk13p04_2";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      // Checked under Mp19p01, like the reminders print configuration. Both configuration items
      // therefore appear or disappear together.
      menuItem = new JMenuItem(Fun.Convert("Konfiguracija obra\u010duna zateznoh kamata"));
      menuItem.addActionListener(this);
      par[6] = "Mp19p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      // Kamate reaches the bar if any of its eleven items passed.
      if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Obrade ------------------------------------*/
		menu = new JMenu("Obrade");
    menu.setMnemonic(KeyEvent.VK_D);
  		menu.getAccessibleContext().setAccessibleDescription(
  		"Godi\u0161nje obrade ...");
			// Obrade menu: carrying the opening balance forward and reposting lost payments.
			menuItem = new JMenuItem(Fun.Convert("Prenos po~etnog stanja SK"));
      menuItem.addActionListener(this);
      par[6] = "Sk11p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  		// Plain literal label, compared with the plain literal in actionPerformed.
  		menuItem = new JMenuItem("Preknji\u017eenje izgubljenih uplata");
      menuItem.addActionListener(this);
      par[6] = "Sk10p06";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Arhiva na dan ------------------------------*/
		menu = new JMenu("Arhiva  na dan ");
		menu.setMnemonic(KeyEvent.VK_D);
			menu.getAccessibleContext().setAccessibleDescription(
			"Godi\u0161nje obrade ...");
      menuItem = new JMenuItem(Fun.Convert("Otvorene stavke iz arhive"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
			menuItem = new JMenuItem(Fun.Convert("Rekapit. potra\u017eivanja od kupaca iz arhive"));
      menuItem.addActionListener(this);
      par[6] = "Sk06p33";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      // Checked under Sk14p01, a code not used by any other item.
      menuItem = new JMenuItem("Kreiranje stanja na dan");
      menuItem.addActionListener(this);
      par[6] = "Sk14p01";
      if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);

      // Added if any of its three items passed; it has no separator or submenu.
      if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    /*----------------------------- Arhivska listanja ------------------------------*/
  		menu = new JMenu("Arhivska listanja");
  			// Unlike the other menus, this one gets no mnemonic, only an accessible description.
  			menu.getAccessibleContext().setAccessibleDescription(
  			"Arhivska listanja ...");
  			menuItem = new JMenuItem(Fun.Convert("Listanje prijedloga za ovrhu - putem suda"));
        menuItem.addActionListener(this);
        par[6] = "Sk01p03";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  			menuItem = new JMenuItem(Fun.Convert("Listanje prijedloga za ovrhu - putem javnog bilje\u017enika"));
        menuItem.addActionListener(this);
        par[6] = "Sk01p03_4";
        if (Autorizacija.K_Autorizacija(par,v_programi)) menu.add(menuItem);
  		if (menu.getMenuComponentCount()>0) menuBar.add(menu);
    // The caller receives a bar that can hold anywhere from no menus up to all ten built here,
    // depending on the checks.
    return menuBar;
	}

  /**
   * Builds the content pane: a BorderLayout panel whose center holds a read-only text area five
   * rows by thirty columns inside a scroll pane. The text area and scroll pane are stored in the
   * output and scrollPane fields.
   */
  public Container createContentPane() {
  	//Create the content pane.
  	JPanel contentPane = new JPanel(new BorderLayout());
		// The pane is opaque, as Swing expects a content pane to be.
		contentPane.setOpaque(true);
  	//Create a scrolled text area.
  	output = new JTextArea(5, 30);
  	// Not editable by the user.
  	output.setEditable(false);
  	scrollPane = new JScrollPane(output);
  	//Add the text area to the content pane.
  	contentPane.add(scrollPane, BorderLayout.CENTER);
  	// The constructor installs the returned pane and then adds the logo panel to it.
  	return contentPane;
  }

  /**
   * Handles a click on any menu item. It builds fresh par and wparm arrays from the parent's
   * current session values, then tests the item text against each label in turn. Every test is a
   * separate if, so all comparisons run on every click. A matching branch sets par[6] to the
   * program code and checks Autorizacija.Autorizacija(par). On success it usually fills wparm[7]
   * and wparm[8] and calls that class's static main, printing any exception; on refusal it shows a
   * warning.
   */
  public void actionPerformed(ActionEvent e) {
  	// The cast holds because createMenuBar registers this listener only on JMenuItem objects.
  	JMenuItem source = (JMenuItem)(e.getSource());
    // A local 25-slot par shadows the 13-slot field. Slot 20 carries the clicked label into the
    // check, together with the session in slots 0 to 5 and the program code in slot 6.
    String[] par={"","","","","","","","","","","","","","","","","","","","","","","","",""};
    par[20] = source.getText();
    // A fresh wparm on every click means slots 7 and 8 set by one branch never carry over into the
    // next click.
    String[] wparm={"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		// Session values come from the parent, not from this frame's args. A company, year or
		// operator change made in the parent after this frame was built is therefore passed to the
		// program being started, and this frame's w_ fields are updated to match.
		w_poduzece = parent.w_poduzece;
		w_nivo = parent.w_nivo;
		w_skladiste = parent.w_skladiste;
		w_trgovina = parent.w_trgovina;
		w_godina = parent.w_godina;
		w_status = parent.w_status;
		w_operater = parent.w_operater;
		// par slots 0 to 5 and wparm slots 0 to 6 receive the same values, in the same order, as
		// in createMenuBar.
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
  	// The "Izlaz" label hands closing over to the parent's zatvaraj.
  	if (source.getText()=="Izlaz") parent.zatvaraj();
		// From here down to the Ugovori VP block, each branch checks a master-data program code
		// and calls its main with only wparm slots 0 to 6 set. Slots 7 and 8 stay empty strings in
		// these branches.
		if (source.getText()=="Programi") {
      par[6]="Mp01p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp01p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Operateri") {
      par[6]="Mp02p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp02p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		// The operator change goes through Perform_PromjenaOp, which makes its own authorization
		// check.
		if (source.getText()=="Promjena Operatera") {
      Perform_PromjenaOp();
    }
		if (source.getText()=="Skladi\u0161ta") {
      par[6]="Mp03p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp03p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Poduzeća") {
      par[6]="Mp05p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp05p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Org. jedinice") {
      par[6]="Li01p02";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Li01p02.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Porezi") {
      par[6]="Mp04p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp04p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Porezne stope") {
      par[6]="Mp06p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp06p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Vrste plaćanja") {
      par[6]="Mp07p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp07p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Županije") {
      par[6]="Mp09p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp09p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Općine") {
      par[6]="Mp10p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp10p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Mjesta") {
      par[6]="Mp11p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp11p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Partneri") {
      par[6]="Mp08p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp08p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Vrste dokumenta") {
      par[6]="Mp12p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp12p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Brojevi dokumenata") {
      par[6]="Mp13p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp13p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Trgovine") {
      par[6]="Mp14p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp14p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Kase") {
      par[6]="Mp15p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp15p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Stope otpisa") {
      par[6]="Mp16p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp16p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Vrste prometa") {
      par[6]="Mp16p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp17p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Valute") {
      par[6]="Vp01p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Vp01p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Te\u010dajna lista") {
      par[6]="Vp01p02";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Vp01p02.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Unos CHK-ova") {
      par[6]="Mp20p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp20p01.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Promjena \u0161ifre partnera") {
      par[6]="Mp08p01_7";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Mp08p01_7.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Mati\u010dni o virmanima") {
      par[6]="Li01p03";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Li01p03.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Tipovi virmana") {
      par[6]="Li01p04";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Li01p04.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }
		if (source.getText()=="Ugovori VP") {
      par[6]="Vp03p10";
      if (Autorizacija.Autorizacija(par)) {
        try {
          Vp03p10.main(wparm);
        } catch (Exception ep){
        ep.printStackTrace();
        }
      } else Greska();
    }

		// From here on each branch also sets wparm[7], mostly to the program's own code, and
		// wparm[8], mostly a single space, before calling main. Exceptions from main are printed
		// and do not stop the listener.
		if (source.getText().compareTo(Fun.Convert("Unos temeljnice"))==0) {
      par[6]="Sk05p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          // Slot 7 gets the code just checked and slot 8 a single space.
          wparm[7]="Sk05p01"; wparm[8]=" ";
					Sk05p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Prihvat podataka iz po{te"))==0) {
      par[6]="Sk10p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk10p01"; wparm[8]=" ";
					Sk10p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Prihvat uplata iz blagajne"))==0) {
      par[6]="Sk10p03";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk10p03"; wparm[8]=" ";
					Sk10p03.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
  		if (source.getText().compareTo(Fun.Convert("Prihvat uplata iz knjige IR-a"))==0) {
        par[6]="Sk10p04";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk10p04"; wparm[8]=" ";
            Sk10p04.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
        }
  		if (source.getText().compareTo(Fun.Convert("Fleksibilan prihvat uplata iz knjige IR-a"))==0) {
        par[6]="Sk10p05";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk10p05"; wparm[8]=" ";
            Sk10p05.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
        }
      if (source.getText().compareTo(Fun.Convert("Prijenos uplata"))==0) {
  			par[6]="Sk09p01";
  			if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk09p01"; wparm[8]=" ";
  					Sk09p01.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }
      if (source.getText().compareTo(Fun.Convert("Fleksibilan prihvat faktura"))==0) {
  		par[6]="Sk10p02";
  		if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk10p02"; wparm[8]=" ";
  					Sk10p02.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
      if (source.getText().compareTo(Fun.Convert("Prijenos faktura"))==0) {
  		par[6]="Sk09p02";
  		if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk09p02"; wparm[8]=" ";
  					Sk09p02.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
			// Matched against the plain literal, as the label was created without Fun.Convert.
			if (source.getText().compareTo("Prihvat po\u010detnog stanja iz CSV datoteke")==0) {
			  par[6]="Sk11p02";
			  if (Autorizacija.Autorizacija(par)) {
			    try {
			      wparm[7]="Sk11p02"; wparm[8]=" ";
					Sk11p02.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// Matches only the item: the submenu with the same label does not send events here.
		if (source.getText().compareTo(Fun.Convert("Dnevnik knji`enja"))==0) {
      par[6]="Sk06p12";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p12";
          wparm[8]=" ";
					Sk06p12.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Temeljnice iz dnevnika"))==0) {
      par[6]="Sk06p03";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p03"; wparm[8]=" ";
					Sk06p03.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Temeljnice po danima"))==0) {
      par[6]="Sk06p11";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p11"; wparm[8]=" ";
					Sk06p11.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Promet po danima - SK"))==0) {
      par[6]="Sk06p04";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p04"; wparm[8]=" ";
					Sk06p04.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Lista prelaznih konta"))==0) {
      par[6]="Sk06p14";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p14"; wparm[8]=" ";
					Sk06p14.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Vra\u0107anje temeljnice"))==0) {
      par[6]="Sk06p21";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p21"; wparm[8]=" ";
					Sk06p21.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo("Preknji\u017eenje")==0) {
      par[6]="Sk06p28";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p28"; wparm[8]=" ";
					Sk06p28.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo("Storno temeljnica")==0) {
      par[6]="Sk06p37";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p37"; wparm[8]=" ";
					Sk06p37.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
    // Checks under "Sk05p01_101" but starts Mp19p01. The code and the phrase "unosa temeljnice" go
    // in slots 7 and 8. A refusal here goes to Fun.Greska with this frame instead of the local
    // Greska.
    if (source.getText()=="Konfiguracija ispisa temeljnice") {
      par[6]="Sk05p01_101";
      if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk05p01_101"; wparm[8]="unosa temeljnice";
          Mp19p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Fun.Greska(f1);
    }
		// Open-items programs: each branch passes its own code in wparm[7].
		if (source.getText().compareTo(Fun.Convert("Zatvaranje stavaka"))==0) {
      par[6]="Sk05p03";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk05p03"; wparm[8]=" ";
					Sk05p03.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Listanje otvorenih stavaka"))==0) {
      par[6]="Sk06p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p01"; wparm[8]=" ";
					Sk06p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Listanje otvorenih stavaka II"))==0) {
      par[6]="Sk06p30";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p30"; wparm[8]=" ";
					Sk06p30.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Listanje otvorenih stavaka po OJ"))==0) {
      par[6]="Sk06p31";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p31"; wparm[8]=" ";
					Sk06p31.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// Sk05p04 is started from four branches. Each checks the same right and passes a different
		// wparm[7]: "Sk06p06" here, "Sk06p07" and "Sk06p22" for the two IOS texts, and "Kamate"
		// for interest texts.
		if (source.getText().compareTo(Fun.Convert("Ispravak teksta opomene"))==0) {
      par[6]="Sk05p04";
			if (Autorizacija.Autorizacija(par)) {
        try {
          // "Sk06p06" is also the code of the "Listanje/rekapitulacija opomena" item.
          wparm[7]="Sk06p06"; wparm[8]=" ";
					Sk05p04.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Listanje/rekapitulacija opomena"))==0) {
      par[6]="Sk06p06";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p06"; wparm[8]=" ";
					Sk06p06.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
	  // This branch can run only when createMenuBar added the item, that is for an ODVODNJA
	  // company whose check for Sk06p06_4 passed.
	  if (source.getText().compareTo(Fun.Convert("Listanje poslanih ru\u010dnih opomena"))==0) {
        par[6]="Sk06p06_4";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk06p06_4"; wparm[8]=" ";
            Sk06p06_4.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }

    // Starts Mp19p01 with wparm[7] = "Sk06p06_1" and a descriptive phrase in wparm[8].
    if (source.getText().compareTo("Konfiguracija \u0161tampe opomena")==0) {
      par[6]="Mp19p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p06_1"; wparm[8]="\u0161tampe opomena ";
          Mp19p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }

		// Same program and right as "Ispravak teksta opomene"; only wparm[7] differs.
		if (source.getText().compareTo(Fun.Convert("Ispravak teksta za IOS-e"))==0) {
      par[6]="Sk05p04";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p07"; wparm[8]=" ";
					Sk05p04.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Listanje IOS-a"))==0) {
      par[6]="Sk06p07";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p07"; wparm[8]=" ";
					Sk06p07.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Listanje IOS-a II"))==0) {
      par[6]="Sk06p19";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p19"; wparm[8]=" ";
					Sk06p19.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// Third Sk05p04 branch. "Sk06p22" is also the code of the "Listanje IOS-a III" item.
		if (source.getText().compareTo(Fun.Convert("Ispravak teksta za IOS III"))==0) {
      par[6]="Sk05p04";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p22"; wparm[8]=" ";
					Sk05p04.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// compareTo requires the whole text to match, so "Listanje IOS-a" does not match this
		// label or the II and IV labels.
		if (source.getText().compareTo(Fun.Convert("Listanje IOS-a III"))==0) {
      par[6]="Sk06p22";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p22"; wparm[8]=" ";
					Sk06p22.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Listanje IOS-a IV"))==0) {
      par[6]="Sk06p34";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p34"; wparm[8]=" ";
					Sk06p34.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// The converted label is compared here; the "II" variant below compares a plain literal,
		// matching how each item was created.
		if (source.getText().compareTo(Fun.Convert("Spisak neplati{a"))==0) {
      par[6]="Sk06p09";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p09"; wparm[8]=" ";
					Sk06p09.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
       if (source.getText().compareTo("Spisak neplati\u0161a II")==0) {
            par[6]="Sk06p35";
                if (Autorizacija.Autorizacija(par)) {
              try {
                wparm[7]="Sk06p35"; wparm[8]=" ";
                        Sk06p35.main(wparm);
              } catch (Exception ep){ep.printStackTrace();}
            } else Greska();
          }

		// Listing programs for receivables: each passes its own code in wparm[7] and a space in
		// wparm[8].
		if (source.getText().compareTo(Fun.Convert("Popis obaveza potra`ivanja"))==0) {
      par[6]="Sk06p05";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p05"; wparm[8]=" ";
					Sk06p05.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Spisak potra`ivanja po datumu dospije}a"))==0) {
      par[6]="Sk06p10";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p10"; wparm[8]=" ";
					Sk06p10.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// The two reopening branches correspond to the items after the separator in Otvorene
		// stavke.
		if (source.getText().compareTo(Fun.Convert("Otvaranje stavaka po vezi"))==0) {
      par[6]="Sk05p06";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk05p06"; wparm[8]=" ";
					Sk05p06.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Otvaranje stavaka po partneru"))==0) {
      par[6]="Sk05p08";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk05p08"; wparm[8]=" ";
					Sk05p08.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// Liste branches: each passes its own code in wparm[7].
		if (source.getText().compareTo(Fun.Convert("Konto kartice"))==0) {
      par[6]="Sk06p02";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p02"; wparm[8]=" ";
					Sk06p02.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Spisak prometa poslovnih partnera"))==0) {
      par[6]="Sk06p13";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p13"; wparm[8]=" ";
					Sk06p13.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Spisak prometa po partneru"))==0) {
      par[6]="Sk06p32";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p32"; wparm[8]=" ";
					Sk06p32.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Listanje izvoda"))==0) {
      par[6]="Sk06p17";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p17"; wparm[8]=" ";
					Sk06p17.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Dani ka{njenja"))==0) {
      par[6]="Sk06p08";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p08"; wparm[8]=" ";
					Sk06p08.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Graf ka{njenja"))==0) {
      par[6]="Sk06p15";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p15"; wparm[8]=" ";
					Sk06p15.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Ka{njenje pla}anja kupaca"))==0) {
      par[6]="Sk06p20";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p20"; wparm[8]=" ";
					Sk06p20.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// The three payment-delay labels differ only in their suffix. An exact compareTo keeps
		// "Ka{njenje pla}anja kupaca" from matching the "1" or "2" variant, and the other way
		// round.
		if (source.getText().compareTo(Fun.Convert("Ka{njenje pla}anja kupaca 1"))==0) {
			par[6]="Sk06p24";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p24"; wparm[8]=" ";
					Sk06p24.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
      // Placed between the two delay branches. Because the tests are independent, their order in
      // this method does not change which one runs.
      if (source.getText().compareTo(Fun.Convert("Kontrolna lista ra\u010duna IR-a-SK"))==0) {
        par[6]="Sk90p02";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk90p02"; wparm[8]=" ";
            Sk90p02.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }

		// Suffix "2" variant, checked under Sk06p25.
		if (source.getText().compareTo(Fun.Convert("Ka{njenje pla}anja kupaca 2"))==0) {
			par[6]="Sk06p25";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p25"; wparm[8]=" ";
					Sk06p25.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Rekapit. potra\u017eivanja od kupaca"))==0) {
			par[6]="Sk06p33";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p33"; wparm[8]=" ";
					Sk06p33.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Broja\u010d stavaka"))==0) {
        par[6]="Sk06p29";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk06p29"; wparm[8]=" ";
          Sk06p29.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }
		 // Ispravci branches, one per correction program.
		 if (source.getText().compareTo(Fun.Convert("Ispravak veze, datuma DVO-a, kamate"))==0) {
        par[6]="Sk05p05";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk05p05"; wparm[8]=" ";
            Sk05p05.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }
		 if (source.getText().compareTo(Fun.Convert("Ispravak kamata po partneru"))==0) {
        par[6]="Sk05p07";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk05p07"; wparm[8]=" ";
            Sk05p07.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }
		 // Partner recoding, checked and passed as Sk12p01.
		 if (source.getText().compareTo(Fun.Convert("Presifriranje partnera"))==0) {
        par[6]="Sk12p01";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk12p01"; wparm[8]=" ";
            Sk12p01.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }
		 if (source.getText().compareTo(Fun.Convert("Ispravak datuma knji\u017eenja"))==0) {
      par[6]="Sk06p27";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p27"; wparm[8]=" ";
					Sk06p27.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		// Fills fiscal invoice numbers, checked and passed as Sk90p03.
		if (source.getText().compareTo(Fun.Convert("Punjenje fiskalnog broja ra\u010duna iz knjige IRA u SK"))==0) {
        par[6]="Sk90p03";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk90p03"; wparm[8]=" ";
            Sk90p03.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
       }
		 if (source.getText().compareTo(Fun.Convert("Listanje obrade"))==0) {
        par[6]="Sk01p03_2";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk01p03_2"; wparm[8]=" ";
            Sk01p03_2.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }
		 if (source.getText().compareTo(Fun.Convert("Listanje prijedloga za ovrhu - putem suda"))==0) {
        par[6]="Sk01p03";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk01p03"; wparm[8]=" ";
            Sk01p03.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }
		 if (source.getText().compareTo(Fun.Convert("Listanje prijedloga za ovrhu - putem javnog bilje\u017enika"))==0) {
        par[6]="Sk01p03_4";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Sk01p03_4"; wparm[8]=" ";
            Sk01p03_4.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }

		 // The literal, including its date suffix, must match the item label built in
		 // createMenuBar character for character.
		 if (source.getText().compareTo(Fun.Convert("Listanje prijedloga za ovrhu - putem javnog bilje\u017enika - verzija nakon 1.8.2015."))==0) {
       par[6]="Sk01p03_41";
       if (Autorizacija.Autorizacija(par)) {
         try {
           wparm[7]="Sk01p03_41"; wparm[8]=" ";
           Sk01p03_41.main(wparm);
         } catch (Exception ep){ep.printStackTrace();}
       } else Greska();
     }
		 if (source.getText().compareTo(Fun.Convert("Odabir kupaca koje treba utu`iti"))==0) {
      par[6]="Sk01p02";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk01p02"; wparm[8]=" ";
					Sk01p02.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 // Ovrhe branches continue with the enforcement types.
		 if (source.getText().compareTo(Fun.Convert("Tipovi ovrha sa tekstovima"))==0) {
			par[6]="Sk01p01_10";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk01p01_10"; wparm[8]=" ";
					Sk01p01_10.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 // Matični Sk branches. They sit here even though that menu comes first on the bar; order
		 // in this method does not matter.
		 if (source.getText().compareTo(Fun.Convert("Kontni plan saldakonti"))==0) {
      par[6]="Sk02p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk02p01"; wparm[8]=" ";
					Sk02p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("Simboli"))==0) {
      par[6]="Sk03p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk03p01"; wparm[8]=" ";
					Sk03p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("Indikatori"))==0) {
      par[6]="Sk03p02";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk03p02"; wparm[8]=" ";
					Sk03p02.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
      // Started the same way as the Sk programs, with "Li01p05" in wparm[7].
      if (source.getText().compareTo(Fun.Convert("Podaci za automatiku SK-SD za OJ"))==0) {
        par[6]="Li01p05";
        if (Autorizacija.Autorizacija(par)) {
          try {
            wparm[7]="Li01p05"; wparm[8]=" ";
                Li01p05.main(wparm);
          } catch (Exception ep){ep.printStackTrace();}
        } else Greska();
      }
		 if (source.getText().compareTo(Fun.Convert("Indikatori knji\u017eenja VP/URA u SK "))==0) {
      par[6]="Sk03p03";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk03p03"; wparm[8]=" ";
					Sk03p03.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("Vrste kamata"))==0) {
      par[6]="Sk04p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk04p01"; wparm[8]=" ";
					Sk04p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("Kamatne stope"))==0) {
      par[6]="Sk07p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk07p01"; wparm[8]=" ";
					Sk07p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("Komforni brojevi"))==0) {
      par[6]="Sk08p01_1";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk08p01_1"; wparm[8]=" ";
					Sk08p01_1.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("Prera\u010dunata stopa"))==0) {
      par[6]="Sk08p01_2";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk08p01_2"; wparm[8]=" ";
					Sk08p01_2.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 // wparm[7] here is the word "Kamate", not a program code, unlike the other three Sk05p04
		 // branches.
		 if (source.getText().compareTo(Fun.Convert("Ispravak teksta za kamate"))==0) {
      par[6]="Sk05p04";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Kamate"; wparm[8]=" ";
					Sk05p04.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 // The label holds two spaces before "sa", and the created item uses the same literal, so
		 // the match still succeeds.
		 if (source.getText().compareTo(Fun.Convert("Obra\u010d kamata po ra\u010dunu  sa \u0161tampom"))==0) {
      par[6]="Sk08p02_1";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk08p02_1"; wparm[8]=" ";
					Sk08p02_1.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("Obra\u010dun kamata"))==0) {
      par[6]="Sk08p03_1";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk08p03_1"; wparm[8]=" ";
					Sk08p03_1.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("\u0160tampa kamata"))==0) {
      par[6]="Sk08p04";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk08p04"; wparm[8]=" ";
					Sk08p04.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 if (source.getText().compareTo(Fun.Convert("Obra\u010dun kamata na otvorene stavke"))==0) {
      par[6]="Sk08p05_1";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk08p05_1"; wparm[8]=" ";
					Sk08p05_1.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
    // Passes its own code "Sk13p04_2" in wparm[7].
    if (source.getText().compareTo(Fun.Convert("Rekapitulacija zateznih kamata po partneru i obradama"))==0) {
      par[6]="Sk13p04_2";
      if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk13p04_2"; wparm[8]=" ";
          Sk13p04_2.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
    // Checked under Mp19p01 and started with wparm[7] = "Sk08p01_1", the code of the Komforni
    // brojevi item, and a descriptive phrase in wparm[8].
    if (source.getText().compareTo("Konfiguracija obra\u010duna zateznoh kamata")==0) {
      par[6]="Mp19p01";
      if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk08p01_1"; wparm[8]="obra\u010duna zateznoh kamata";
          Mp19p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 // Obrade branches.
		 if (source.getText().compareTo(Fun.Convert("Prenos po~etnog stanja SK"))==0) {
      par[6]="Sk11p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk11p01"; wparm[8]=" ";
					Sk11p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		 // Plain literal, matching the item created without Fun.Convert.
		 if (source.getText().compareTo("Preknji\u017eenje izgubljenih uplata")==0) {
      par[6]="Sk10p06";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk10p06"; wparm[8]=" ";
					Sk10p06.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
    // Same program and right as "Listanje otvorenih stavaka". Only wparm[8] differs: "tkupci_w"
    // here, a single space there.
    if (source.getText().compareTo(Fun.Convert("Otvorene stavke iz arhive"))==0) {
			par[6]="Sk06p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p01"; wparm[8]="tkupci_w";
					Sk06p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
		if (source.getText().compareTo(Fun.Convert("Kreiranje stanja na dan"))==0) {
			par[6]="Sk14p01";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk14p01"; wparm[8]="tkupci_w ";
					Sk14p01.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
    // Archive variant of the receivables recap. It shares Sk06p33 with the Liste item and differs
    // only by "tkupci_w" in wparm[8].
    if (source.getText().compareTo(Fun.Convert("Rekapit. potra\u017eivanja od kupaca iz arhive"))==0) {
			par[6]="Sk06p33";
			if (Autorizacija.Autorizacija(par)) {
        try {
          wparm[7]="Sk06p33"; wparm[8]="tkupci_w";
					Sk06p33.main(wparm);
        } catch (Exception ep){ep.printStackTrace();}
      } else Greska();
    }
  }

  /**
   * Checks the right "PromjenaOp" using the field par, whose slots 0 to 5 still hold the values
   * createMenuBar copied from args, not the refreshed session used by actionPerformed. On success
   * it hides the parent and hands it to PromjenaOp.main. If that call throws, the trace is printed
   * and the parent is shown again; a refusal shows Greska. It returns true in every case, so the
   * result does not tell the caller which path was taken.
   */
  public boolean Perform_PromjenaOp() {
  	// Overwrites slot 6, which still held the last code checked in createMenuBar.
  	par[6]="PromjenaOp";
		if (Autorizacija.Autorizacija(par)) {
      try {
        // The parent is hidden before the operator-change program receives it.
        parent.setVisible(false);
        PromjenaOp.main(parent);
      } catch (Exception ep){
        ep.printStackTrace();
        // Makes the parent visible again after a failure, since it was hidden just before the
        // call.
        parent.setVisible(true);
      }
    } else Greska();
  	return true;
	}

	/**
	 * Empty body required by the ItemListener interface.
	 */
	public void itemStateChanged(ItemEvent e){
	}


	/**
	 * Returns the class name without its package. For example "hr.obradex.test.Sk_menu" gives
	 * "Sk_menu". With no dot, lastIndexOf returns -1, so the whole name is returned.
	 */
	protected String getClassName(Object o) {
		// For a nested class the runtime name keeps the outer class name and a '$' after the last
		// dot, so such a class returns a value like "Outer$Inner".
		String classString = o.getClass().getName();
  	int dotIndex = classString.lastIndexOf(".");
  	return classString.substring(dotIndex + 1);
	}

	/**
	 * Shows a modal warning that the operator is not authorized to open the program. The dialog is
	 * owned by and centered on this frame, and the caller is blocked until the user confirms.
	 */
	private void Greska(){
		// A warning with one default button; the pane supplies the message and the button, and the
		// dialog below supplies the window.
		final JOptionPane optionPane = new JOptionPane(
  	"Niste autorizirani da \n"
  		+ "pristupite programu!\n",
  		JOptionPane.WARNING_MESSAGE,
  		JOptionPane.DEFAULT_OPTION);

		// Applies to dialogs created after this call, including the one built below.
		JDialog.setDefaultLookAndFeelDecorated(true);
		// ImageIcon with a plain String treats it as a file name, so the path is resolved against
		// the process working directory.
		optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
		// The third argument makes the dialog modal.
		final JDialog dialog = new JDialog(f1,
  	Fun.Convert("Gre{ka!!!"),
                                         true);
		// A JOptionPane placed directly in a JDialog does not close it by itself. This listener
		// hides the dialog when the pane's VALUE_PROPERTY changes, which happens when the user
		// presses the button.
		optionPane.addPropertyChangeListener(
			new PropertyChangeListener() {
      	public void propertyChange(PropertyChangeEvent e) {
      		String prop = e.getPropertyName();
      		// Requiring a visible dialog and this pane as the source means stray property changes,
      		// or any arriving after the dialog has been hidden, do nothing.
      		if( dialog.isVisible()
       		 	&& (e.getSource() == optionPane)
       		 	&& (JOptionPane.VALUE_PROPERTY.equals(prop)) ) {
       		//Potvrda je stigla.
       		dialog.setVisible(false);
      		}
      	}
    	});
		// The option pane becomes the whole content of the dialog.
		dialog.setContentPane(optionPane);
		// The title-bar close button does nothing, so the pane's button is the only way to dismiss
		// the dialog.
		dialog.setDefaultCloseOperation(
    	JDialog.DO_NOTHING_ON_CLOSE);

		// pack sizes the dialog to the pane before it is positioned.
		dialog.pack();
		// Centers the dialog over this frame.
		dialog.setLocationRelativeTo(f1);
		// Because the dialog is modal, setVisible(true) returns only after the listener hides it,
		// so actionPerformed resumes only after confirmation.
		dialog.setVisible(true);
  }

   		/**
   		 * A static method with three parameters, so it is not a JVM entry point. A caller such as
   		 * GlavniMenu uses it to build and show the frame, and the constructor's preconditions on
   		 * args apply.
   		 */
   		public static void main(String[] args, GlavniMenu prnt, Vector p_programi) {
   			Sk_menu fr = new Sk_menu(args, prnt, p_programi);
   			// The frame is shown only after the constructor has built the menu, added the content
   			// and centered the frame.
   			fr.setVisible(true);
   		}
}
