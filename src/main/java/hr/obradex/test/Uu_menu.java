/*
 * Builds the Swing main window of a contract module and starts the module's programs from its
 * menus. The constructor reads settings through IniXml and stores the session values from args. It
 * then builds a menu bar in which each item appears only if Autorizacija.K_Autorizacija accepts
 * the shared par array, with a program code in par[6] and a flag in par[7]. A click goes to
 * actionPerformed, which rebuilds the parameters from GlavniMenu's static fields and calls the
 * chosen program's main with wparm, where wparm[7] carries a per-item flag. main creates a
 * GlavniMenu, builds this frame, and puts a second menu bar from createMenuBar on a new GlavniMenu
 * tab.
 */
package hr.obradex.test;

import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.uu.uu01p01.Uu01p01;
import hr.obradex.uu.uu01p01.Uu01p03;
import hr.obradex.uu.uu01p01.Uu01p04;
import hr.obradex.uu.uu01p01.Uu01p05;
import hr.obradex.uu.uu01p01.Uu01p06;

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

public class Uu_menu extends MyJFrame implements ActionListener, ItemListener
{
    public String w_prghelp = "Menu";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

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
    public Connection con;
    public int wbrojac = 0;
    protected JLabel poruka = null;
    Uu_menu f1;
    GlavniMenu parent;

    /**
     * Filled during menu building: slots 0-5 hold the session values from args, slot 6 the program
     * code and slot 7 the flag for the next authorization check. Perform_PromjenaOp also sends
     * this array on.
     */
    public String[]	par = { "","","","","","","","","","","","","" };
    public Autorizacija aprg;
    /**
     * Launch parameters: slots 0-6 hold the session values including the operator; slot 7 is set
     * per menu item in actionPerformed.
     */
    public String[] 	wparm = { "","","","","","","","","","","","","","","","","" };
    public Vector 		v_programi = null;

    /**
     * Slots 0-5 hold the session values, slot 6 the fixed "Uu_Menu" and slot 10 the operator; the
     * other slots stay empty.
     */
    public String[] 	aut = { "","","","","","","","","","","","","","","","","" };

    /**
     * args must have at least seven entries, because indexes 0 to 6 are read here and again in
     * createMenuBar.
     */
    public Uu_menu(String[] args, GlavniMenu prnt, Vector p_programi)
    {
	super.setTitle("Blue Merlin Information Systems Poreč");
	this.setSize(800,600);

	f1 			= this;
	parent 		= prnt;
	w_poduzece 	= args[0];
	w_nivo 		= args[1];
	w_skladiste	= args[2];
	w_trgovina 	= args[3];
	w_godina   	= args[4];
	w_status   	= args[5];
	w_operater 	= args[6];

	try {
	    // If loading the settings throws, the trace is printed and construction goes on to read
	    // the options anyway.
	    IniXml.IniXml();
	}
	catch (Exception ep) {
		ep.printStackTrace();
	}

	// Each path and connection field gets the value stored under its key, with "undef" passed as
	// the fallback argument.
	helpDirectory 	= IniXml.opcije.get("helpDirectory", "undef");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
	pdfDirectory    = IniXml.opcije.get("pdfDirectory", "undef");
	acrobatpath		= IniXml.opcije.get("acrobatpath", "undef");
	dbDriver		= IniXml.opcije.get("dbDriver", "undef");
	dbUrl			= IniXml.opcije.get("dbUrl", "undef");
	dbUser			= IniXml.opcije.get("dbUser", "undef");
	dbPassword		= IniXml.opcije.get("dbPassword", "undef");
	logopath		= IniXml.opcije.get("logoFileMaticni", "undef");

	javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
	final ImageIcon logo = new ImageIcon(logopath);
	JPanel panel = new JPanel()
	    {
	      public void paintComponent(Graphics g) {
	    	  // Draws the logo at x=300, y=400 over the panel's cream background colour.
	    	  // setOpaque(false) comes before super.paintComponent so that Swing does not fill the
	    	  // background over the logo.
	    	  g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234), null);
	    	  this.setOpaque(false);

	    	  super.paintComponent(g);
	      }
	  };

	// With EXIT_ON_CLOSE, the listener below still runs first. Any exception from closing the
	// connection is ignored so that the exit goes ahead.
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	addWindowListener(
		new WindowAdapter()
		{
	    	public void windowClosing(WindowEvent e)
	    	{
	    		System.out.println("Uu_menu windowClosing");
	    		try
	    		{
					con.close();
				}
	    		catch (Exception e1)
				{;}
	    	}
		}
	);

	aut[0]		= w_poduzece;
	aut[1]		= w_nivo;
	aut[2]		= w_skladiste;
	aut[3]		= w_trgovina;
	aut[4]		= w_godina;
	aut[5]		= w_status;
	aut[6]		= "Uu_Menu";
	aut[10]		= w_operater;
	v_programi	= p_programi;

	// The menu bar must be built before the content pane because createMenuBar fills par, wparm
	// and aprg.
	setJMenuBar(createMenuBar(args));
	setContentPane(createContentPane());
	getContentPane().add(panel);
	getContentPane().setBackground(new Color(255, 255, 234));
	Fun.center(this);
    }


	/**
	 * Stores args in the w_ fields, par and wparm, then builds the menus. Because par is reused
	 * for every item, each check sees whatever an earlier item left in slots 6 and 7. Each call
	 * returns a new JMenuBar and creates a new Autorizacija.
	 */
	public JMenuBar createMenuBar(String[] args)
	{
	    //--- status početka ------------

	    w_poduzece	= args[0];
	    w_nivo		= args[1];
	    w_skladiste	= args[2];
	    w_trgovina	= args[3];
	    w_godina	= args[4];
	    w_status	= args[5];
	    w_operater  = args[6];

	    par[0]	= args[0];
	    par[1]	= args[1];
	    par[2]	= args[2];
	    par[3]	= args[3];
	    par[4]	= args[4];
	    par[5]	= args[5];

	    wparm[0]	= args[0];
	    wparm[1]	= args[1];
	    wparm[2]	= args[2];
	    wparm[3]	= args[3];
	    wparm[4]    = args[4];
	    wparm[5]	= args[5];
	    wparm[6]	= args[6];


	    aprg = new Autorizacija();

	    JMenuBar    menuBar;
	    JMenu       menu;
	    JMenuItem   menuItem;

	    //Create the menu bar.
	    menuBar = new JMenuBar();

	    //Build the first menu.
	    menu = new JMenu("Matični");
	    menu.setMnemonic(KeyEvent.VK_M);

	    // No items are added to "Matični", so its count is 0 and that menu never reaches the bar.
	    if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

	    menu = new JMenu("Unos");
	    menu.setMnemonic(KeyEvent.VK_U);

	    menuItem = new JMenuItem("Ugovori - izlazni");
    	menuItem.addActionListener(this);
    	par[6] = "Uu01p01";
    	par[7] = "1";

    	// The item is added only when the check accepts par, which here holds code "Uu01p01" and
    	// flag "1".
    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	menuItem = new JMenuItem("Ugovori - ulazni");
    	menuItem.addActionListener(this);
    	par[6] = "Uu01p01";
    	par[7] = "0";

    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	// A menu whose items were all refused is left off the bar completely.
    	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

	    menu = new JMenu("Izvještaji");
	    menu.setMnemonic(KeyEvent.VK_I);

    	menuItem = new JMenuItem("Listanje izlaznih ugovora");
    	menuItem.addActionListener(this);
    	par[6] = "Uu01p03";
    	par[7] = "1";
    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

	    menuItem = new JMenuItem("Listanje ulaznih  ugovora");
    	menuItem.addActionListener(this);
    	par[6] = "Uu01p03";
    	par[7] = "0";
    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	// Separators are added whether or not the neighbouring items passed their checks.
    	menu.addSeparator();
    	menuItem = new JMenuItem("Izlazni ugovori koji isteču");
    	menuItem.addActionListener(this);
    	par[6] = "Uu01p05";
    	par[7] = "1";
    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

	    menuItem = new JMenuItem("Ulazni ugovori koji isteču");
    	menuItem.addActionListener(this);
    	par[6] = "Uu01p05";
    	par[7] = "0";
    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	menu.addSeparator();
    	menuItem = new JMenuItem("Pregled ostvarenja izlaznih ugovora");
    	menuItem.addActionListener(this);
    	par[6] = "Uu01p04";
    	par[7] = "1";
    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

	    menuItem = new JMenuItem("Pregled ostvarenja ulaznih ugovora");
    	menuItem.addActionListener(this);
    	par[6] = "Uu01p04";
    	par[7] = "0";
    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	menu.addSeparator();
    	menuItem = new JMenuItem("Nepovezane rate ugovora");
    	menuItem.addActionListener(this);
    	// par[7] is not reset here, so this check runs with the "0" left by the previous item.
    	par[6] = "Uu01p06";
    	if (Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

	    return menuBar;
	}

	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";

	/**
	 * Returns a BorderLayout panel with a read-only 5x30 text area, scrollable, in its centre.
	 * output and scrollPane keep references to it.
	 */
	public Container createContentPane() {
	    	//Create the content-pane-to-be.
	    	JPanel contentPane = new JPanel(new BorderLayout());
	    	contentPane.setOpaque(true);

	    	//Create a scrolled text area.
	    	output = new JTextArea(5, 30);
	    	output.setEditable(false);
	    	scrollPane = new JScrollPane(output);

	    	/*
	    	   Add the text area to the content pane.
	    	*/
	    	contentPane.add(scrollPane, BorderLayout.CENTER);

	    	return contentPane;
	}

	/**
	 * Matches the clicked item's label against fixed texts and runs the matching program's main
	 * with wparm. Exceptions are printed and the window stays open.
	 */
	public void actionPerformed(ActionEvent e) {
	    	//Handle menu item action.
	    	JMenuItem source = (JMenuItem)(e.getSource());

	    	// The local arrays hide the fields, so each click starts from empty slots. Slot 7
	    	// therefore holds only what the matched branch sets.
	    	String[]	par   = {"","","","","","","","","","","","",""};
		    String[]	wparm = {"","","","","","","","","","","","","","","","",""};

		    //--- status početka ------------

		    w_poduzece	= GlavniMenu.w_poduzece;
		    w_nivo		= GlavniMenu.w_nivo;
		    w_skladiste	= GlavniMenu.w_skladiste;
		    w_trgovina	= GlavniMenu.w_trgovina;
		    w_godina	= GlavniMenu.w_godina;
		    w_status	= GlavniMenu.w_status;
		    w_operater  = GlavniMenu.w_operater;

		    par[0]	= w_poduzece;
		    par[1]	= w_nivo;
		    par[2]	= w_skladiste;
		    par[3]	= w_trgovina;
		    par[4]	= w_godina;
		    par[5]	= w_status;

		    wparm[0]	= w_poduzece;
		    wparm[1]	= w_nivo;
		    wparm[2]	= w_skladiste;
		    wparm[3]	= w_trgovina;
		    wparm[4]	= w_godina;
		    wparm[5]	= w_status;
		    wparm[6]	= w_operater;

		    aprg = new Autorizacija();
	    	{
	    	    if (source.getText() == "Izlaz") {
	    	    	try	{
	    	    		try {
		    	    		IniXml.IniXml();
	    	    		}
	    			    catch (Exception ep) {
	    				    ep.printStackTrace();
	    			    }
	    	    	}
	    	    	catch (Exception e1)
	    	    	{;}
	    	    	parent.zatvaraj();
	    	    }

	    	    if (source.getText() == "Promjena Operatera")
	    	    {
	    	    	Perform_PromjenaOp();
            	}

	    	    if (source.getText() == "Partneri") {
	    		    try	{
		    		    Mp08p01.main(wparm);
		    		}
	    		    catch (Exception ep) {
	    			    ep.printStackTrace();
	    		    }
	    	    }

	    	    if (source.getText() == "Valute") {
	    		    try	{
	    			    Vp01p01.main(wparm);
	    		    }
	    		    catch (Exception ep) {
	    			    ep.printStackTrace();
	    		    }
	    	    }

	    	    if (source.getText() == "Tečajevi") {
	    		    try	{
	    			    Vp01p02.main(wparm);
	    		    }
	    		    catch (Exception ep) {
	    			    ep.printStackTrace();
	    		    }
	    	    }

	    	    /* UNOS 	*/
	    	    if (source.getText().compareTo("Ugovori - izlazni") == 0)
	    	    {
	    			try	{
	    				// The label "Ugovori - izlazni" sends flag "0" and "Ugovori - ulazni"
	    				// sends "1". The report branches below follow the same pattern: their
	    				// izlazni labels send "0" and their ulazni labels send "1".
	    				wparm[7] = "0";
	    				Uu01p01.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }

	    	    if (source.getText().compareTo("Ugovori - ulazni") == 0)
	    	    {
	    			try	{
	    				wparm[7] = "1";
	    				Uu01p01.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }

	    	    /* IZVJEŠTAJI 	*/
	    	    if (source.getText().compareTo("Listanje izlaznih ugovora") == 0)
	    	    {
	    			try	{
	    				wparm[7] = "0";
	    				Uu01p03.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }

	    	    // The two spaces in this label must match the text of the menu item built in
	    	    // createMenuBar.
	    	    if (source.getText().compareTo("Listanje ulaznih  ugovora") == 0)
	    	    {
	    			try	{
	    				wparm[7] = "1";
	    				Uu01p03.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }

	    	    if (source.getText().compareTo("Izlazni ugovori koji isteču") == 0)
	    	    {
	    			try	{
	    				wparm[7] = "0";
	    				Uu01p05.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }

	    	    if (source.getText().compareTo("Ulazni ugovori koji isteču") == 0)
	    	    {
	    			try	{
	    				wparm[7] = "1";
	    				Uu01p05.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }

	    	    if (source.getText().compareTo("Pregled ostvarenja izlaznih ugovora") == 0)
	    	    {
	    			try	{
	    				wparm[7] = "0";
	    				Uu01p04.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }

	    	    if (source.getText().compareTo("Pregled ostvarenja ulaznih ugovora") == 0)
	    	    {
	    			try	{
	    				wparm[7] = "1";
	    				Uu01p04.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }

	    	    if (source.getText().compareTo("Nepovezane rate ugovora") == 0)
	    	    {
	    			try	{
	    				// This branch does not set slot 7, so Uu01p06 receives an empty string
	    				// there.
	    				Uu01p06.main(wparm);
	    			}
	    			catch (Exception ep) {
	    			    ep.printStackTrace();
	    			}
	    	    }
	 	    }
	}


	/**
	 * Poziv funkcije za promjenu poduzeca za postojeceg korisnika.
	 */

	public boolean Perform_PromjenaOp()
	{
		// Uses the field par, so slots 0-5 are the values from the last createMenuBar call, with
		// slot 6 overwritten.
		par[6] = "PromjenaOp";
		try
		{
			// The parent is hidden while Poduzece.main runs and disposed after it returns. If it
			// throws, the parent is shown again. The method returns true in both cases.
			parent.setVisible(false);
			Poduzece.main(par);
			parent.dispose();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
			parent.setVisible(true);
		}

		return true;
	}

	public void itemStateChanged(ItemEvent e) {}

    /** Returns just the class name -- no package info. */
    protected String getClassName(Object o) {
        // For example, "hr.obradex.test.Uu_menu" has its last dot at index 15, so substring(16)
        // gives "Uu_menu". If there is no dot, lastIndexOf returns -1 and the whole name is
        // returned.
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }

    public static void main(String[] args) {
	String name="";

	GlavniMenu mainm=new GlavniMenu(args);
	// GlavniMenu must be created first, because the frame takes its static v_programi list and
	// keeps it as the parent.
	Uu_menu fm1 =new Uu_menu(args, mainm, GlavniMenu.v_programi);

	// createMenuBar runs a second time here, so the tab gets its own menu bar, checked again with
	// the same args.
	JPanel p_ma =mainm.getPanel(args,fm1.createMenuBar(args));
	p_ma.setBackground(new Color(255, 255, 234));
	name+="Materijalno \n ";
	mainm.tabbedpane.add(name,p_ma);

	//Display the window.
	fm1.setVisible(true);
    }
}
