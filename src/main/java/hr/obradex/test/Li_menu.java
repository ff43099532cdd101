/*
 * Builds a Swing main window whose menu bar offers only the programs the operator may open, and
 * whose menu clicks start those programs. The constructor copies seven session values from args,
 * reads paths and database settings from IniXml, and reads a company flag with Fun.GetChk. Only
 * then does it call createMenuBar, because that flag decides whether the archive menu is built.
 * createMenuBar gates every item by putting its program code in par[6] and asking K_Autorizacija
 * with v_programi. actionPerformed matches the clicked label, repeats the check with Autorizacija,
 * and either calls that program's static main with wparm or shows Greska.
 */
package hr.obradex.test;

import hr.obradex.li.li01p01.Li01p01;
import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.li.li01p04.Li01p04;
import hr.obradex.li.li02p01.Li02p01;
import hr.obradex.li.li02p01.Li02p01_8;
import hr.obradex.li.li02p02.Li02p02;
import hr.obradex.li.li02p03.Li02p03;
import hr.obradex.li.li03p01.Li03p01;
import hr.obradex.li.li03p01.Li03p02;
import hr.obradex.li.li03p01.Li03p03;
import hr.obradex.li.li03p01.Li03p04;
import hr.obradex.li.li03p01.Li03p14;
import hr.obradex.li.li04p01.Li04p01;
import hr.obradex.li.li04p01.Li04p02;
import hr.obradex.li.li04p01.Li04p03;
import hr.obradex.li.li04p01.Li04p04;
import hr.obradex.li.li04p01.Li04p05;
import hr.obradex.li.li04p01.Li04p06;
import hr.obradex.li.li04p01.Li04p07;
import hr.obradex.li.li04p01.Li04p08;
import hr.obradex.li.li04p01.Li04p09;
import hr.obradex.li.li04p01.Li04p10;
import hr.obradex.li.li04p01.Li04p11;
import hr.obradex.li.li04p01.Li04p12;
import hr.obradex.li.li04p01.Li04p13;
import hr.obradex.li.li04p01.Li04p14;
import hr.obradex.li.li04p01.Li04p15;
import hr.obradex.li.li04p01.Li04p16;
import hr.obradex.li.li04p01.Li04p18;
import hr.obradex.li.li04p01.Li04p19;
import hr.obradex.li.li04p01.Li04p20;
import hr.obradex.li.li05p01.Li05p01;
import hr.obradex.li.li05p01.Li05p02;
import hr.obradex.li.li05p01.Li05p03;
import hr.obradex.li.li05p01.Li05p04;
import hr.obradex.li.li05p01.Li05p05;
import hr.obradex.li.li05p01.Li05p06;
import hr.obradex.li.li05p01.Li05p07;
import hr.obradex.li.li05p01.Li05p08;
import hr.obradex.li.li05p01.Li05p09;
import hr.obradex.li.li05p01.Li05p10;
import hr.obradex.li.li05p01.Li05p11;
import hr.obradex.li.li05p01.Li05p12;
import hr.obradex.li.li05p01.Li05p13;
import hr.obradex.li.li05p01.Li05p14;
import hr.obradex.li.li05p01.Li05p15;
import hr.obradex.li.li05p01.Li05p16;
import hr.obradex.li.li05p01.Li05p17;
import hr.obradex.li.li05p01.Li05p18_1;
import hr.obradex.li.li05p01.Li05p19;
import hr.obradex.li.li05p01.Li05p20;
import hr.obradex.li.li05p01.Li05p21;
import hr.obradex.li.li05p01.Li05p22;
import hr.obradex.li.li05p01.Li05p23;
import hr.obradex.li.li05p01.Li05p24;
import hr.obradex.li.li05p01.Li05p25;
import hr.obradex.li.li05p01.Li05p26;
import hr.obradex.li.li05p01.Li05p27;
import hr.obradex.li.li05p01.Li05p28;
import hr.obradex.li.li05p01.Li05p29;
import hr.obradex.li.li05p01.Li05p30;
import hr.obradex.li.li05p01.Li05p31;
import hr.obradex.li.li05p01.Li05p32;
import hr.obradex.li.li05p01.Li05p33;
import hr.obradex.li.li05p01.Li05p34;
import hr.obradex.li.li05p01.Li05p35;
import hr.obradex.li.li05p01.Li05p37;
import hr.obradex.li.li05p01.Li05p38_1;
import hr.obradex.li.li05p01.Li05p39;
import hr.obradex.li.li05p01.Li05p40;
import hr.obradex.li.li05p01.Li05p41;
import hr.obradex.li.li05p01.Li05p42;
import hr.obradex.li.li06p01.Li06p01;
import hr.obradex.li.li06p01.Li06p02;
import hr.obradex.li.li06p01.Li06p03;
import hr.obradex.li.li06p01.Li06p04;
import hr.obradex.li.li06p01.Li06p05;
import hr.obradex.li.li07p01.Li07p01;
import hr.obradex.li.li07p02.Li07p02;
import hr.obradex.li.li08p01.Li08p01;
import hr.obradex.li.li08p01.Li08p02;
import hr.obradex.li.li08p01.Li08p03;
import hr.obradex.li.li11p01.Li11p01;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_11;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.vp07p01.Vp07p01;
import hr.obradex.mpvp.vp07p02.Vp07p02;
import hr.obradex.mpvp.vp07p03.Vp07p03_1;
import hr.obradex.mpvp.vp07p03.Vp07p03_2;
import hr.obradex.mpvp.vp07p03.Vp07p03_3;
import hr.obradex.mpvp.vp07p03.Vp07p03_4;
import hr.obradex.mpvp.vp07p03.Vp07p03_5;
import hr.obradex.mpvp.vp07p03.Vp07p03_6;
import hr.obradex.mpvp.vp07p04.Vp07p04;
import hr.obradex.mpvp.vp07p05.Vp07p05;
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
import javax.swing.KeyStroke;

public class Li_menu extends MyJFrame
implements ActionListener, ItemListener {

	public String w_prghelp = "Menu"; 
	/**
	 * Session values copied from args[0] to args[6] by the constructor and again by createMenuBar,
	 * then refreshed from the parent GlavniMenu on every menu click; the "0" and empty defaults
	 * only hold until the constructor runs.
	 */
	public String w_poduzece = "0"; 
	public String w_nivo = "0"; 
	public String w_skladiste = "0"; 
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * helpDirectory, databaseDirectory and the fields from acrobatpath to dbPassword are read from
	 * IniXml.opcije in the constructor, each falling back to "N/A" when its key is missing;
	 * logopath comes from the key logoFileLi_menu and sNameOfPdf is not set by the constructor.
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
	 * Database connection handed to Fun.GetChk for the company flags and closed by the window
	 * listener when the window is closing.
	 */
	public Connection con;
	public int wbrojac = 0;
	
	protected JLabel poruka;
	/**
	 * This frame, kept as the owner of the Greska dialog so the dialog is modal over this window
	 * and centred on it.
	 */
	Li_menu f1;
	/**
	 * Main menu that opened this window; actionPerformed reads the current session values from its
	 * fields, Izlaz calls its zatvaraj, and Perform_PromjenaOp hides it and shows it again on
	 * failure.
	 */
	GlavniMenu parent;
	/**
	 * Authorization key used while building the menu and by Perform_PromjenaOp: slots 0 to 5 hold
	 * the session values, slot 6 the program code being checked, and the other six slots stay
	 * empty.
	 */
	public String par[] = {"","","","","","","","","","","","", ""};
	/**
	 * Authorization checker; createMenuBar and every click in actionPerformed replace it with a
	 * new instance, so Perform_PromjenaOp uses whichever instance was made last.
	 */
	public Autorizacija aprg;
	/**
	 * Seventeen-slot copy of args[0] to args[6] filled by createMenuBar; actionPerformed builds a
	 * local array of the same size for each launch and does not read this field.
	 */
	public String wparm[] = {"","","","","","","","","","","","", "", "", "", "", ""};
	/**
	 * Program list from the caller, passed to K_Autorizacija for every menu item; the constructor
	 * stores it before calling createMenuBar, which depends on it being set.
	 */
	public Vector v_programi = null;
	/**
	 * Filled by the constructor: slots 0 to 5 take the session values in the same order as par,
	 * slot 6 the fixed text Zadnji_racun and slot 10 the operator, leaving slots 7 to 9 and 11 to
	 * 16 empty.
	 */
	public String aut[] = {"","","","","","","","","","","","", "", "", "", "", ""};

    /**
     * Read-only text area created by createContentPane and placed inside scrollPane.
     */
    JTextArea output;
    JScrollPane scrollPane;
    String newline = "\n";
    /**
     * Company flag read with Fun.GetChk for key Li02p03 and index 2; createMenuBar builds the
     * archive menu only when it is 0.
     */
    int w_dali_pdvPoDatUnosa = 0;

    /**
     * args needs at least seven entries, indices 0 to 6, or construction stops with
     * ArrayIndexOutOfBoundsException before any window exists; prnt must be non-null for menu
     * clicks, since actionPerformed reads its fields on every click.
     */
    public Li_menu(
    		String[] args, 
    		GlavniMenu prnt, 
    		Vector p_programi)
                                        
    {
        super.setTitle(
        		"Example Software Ltd");
        setSize(800, 600);

		f1 = this;
		parent = prnt;
		w_poduzece = args[0];
		w_nivo = args[1];
		
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try 
		{	
			// Loads the option store read just below; an exception is only printed and
			// construction continues with whatever IniXml.opcije holds.
			IniXml.IniXml(); 
		} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");	
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		logopath = IniXml.opcije.get("logoFileLi_menu","N/A");

        // Affects only JFrames created after this call, not this frame, which already exists.
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Final so the anonymous panel below can reference it from its paint method.
        final ImageIcon logo = new ImageIcon(logopath);

        JPanel panel = new JPanel() {
			public void paintComponent(Graphics g) {
				// Draws the logo with its top-left corner at x 300, y 400; the colour argument
				// fills transparent pixels so they match the background colour set at the end of
				// the constructor.
				g.drawImage(logo.getImage(), 300, 400, new Color(255,255,234), null);
				// Once the panel is non-opaque, the super call below does not fill the background,
				// so it does not paint over the logo drawn first.
				setOpaque(false);
				super.paintComponent(g);
			}
		};
		// Closing the window ends the application; registered window listeners, such as the one
		// below that closes the connection, are notified before the exit happens.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Must be read before createMenuBar is called further down, because the menu bar uses this
		// value to decide on the archive menu.
		w_dali_pdvPoDatUnosa = Fun.GetChk(con, w_poduzece, "Li02p03", 2);
		
		addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
        	 
			  System.out.println("Li_menu windowClosing");
			  // Any exception while closing is ignored, a null connection included, so it cannot
			  // stop the window from closing.
			  try {	con.close(); } catch(Exception ep) {}
 			} });

		// aut carries the same session values as par, plus the fixed text in slot 6 and the
		// operator in slot 10.
		aut[0] = w_poduzece;
		aut[1] = w_nivo;
		aut[2] = w_skladiste;
		aut[3] = w_trgovina;
		aut[4] = w_godina;
		aut[5] = w_status;
		aut[6] = "Zadnji_racun";
		aut[10] = w_operater;
        
		// Stored before createMenuBar, which passes it to every K_Autorizacija check.
		v_programi = p_programi;
		
		// The menu bar is built from args again, which also resets the w_ fields, par and wparm;
		// the content pane is installed afterwards and the logo panel added last.
		setJMenuBar(createMenuBar(args));
        setContentPane(createContentPane());
        // Added without a constraint, so BorderLayout puts the logo panel in the centre region,
        // the same region where createContentPane placed the scroll pane.
        getContentPane().add(panel);
        getContentPane().setBackground(new Color(255,255,234));
        Fun.center(this);
    }

    /**
     * Builds the whole menu bar and returns it for setJMenuBar. Each item is created with this
     * frame as its listener and added only if K_Autorizacija accepts par with the item's program
     * code in par[6]. Every label here must equal, character for character, the text compared in
     * actionPerformed, and both sides must agree on whether Fun.Convert is applied; otherwise the
     * item shows but clicking it does nothing.
     */
    public JMenuBar createMenuBar(
    		String args[])
    {
        JMenuBar menuBar;
        JMenu menu, submenu;
        JMenuItem menuItem;

		// Repeats the constructor's copy of args into the w_ fields, so this method also reads
		// args[0] to args[6] and needs seven entries.
		w_poduzece = args[0];
		w_nivo = args[1];
		
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// par keeps six session values for the authorization key; slot 6 is reserved for the
		// program code written before each check.
		par[0] = args[0];
		par[1] = args[1];
		par[2] = args[2];
		par[3] = args[3];
		par[4] = args[4];
		par[5] = args[5];
		// wparm mirrors all seven values, the operator included.
		wparm[0] = args[0];
		wparm[1] = args[1];
		wparm[2] = args[2];
		wparm[3] = args[3];
		wparm[4] = args[4];
		wparm[5] = args[5];
		wparm[6] = args[6];
		aprg = new Autorizacija();

       aprg = new Autorizacija();
      //Create the menu bar.
      menuBar = new JMenuBar();

      menu = new JMenu("Matični");
      menu.setMnemonic(KeyEvent.VK_M);
      menu.getAccessibleContext().setAccessibleDescription(
              "Matični podaci za URU");
      menuBar.add(menu);

          menuItem = new JMenuItem("Vrste prometa LI");
          menuItem.addActionListener(this);
          menu.add(menuItem);
	        // Pattern repeated for every item below: write the program code into par[6], then ask
	        // K_Autorizacija at once, because the next item overwrites par[6] before its own
	        // check.
	        par[6] = "Li07p01";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
          menuItem = new JMenuItem("Vrste plaćanja");
          menuItem.addActionListener(this);
	        par[6] = "Li07p02";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
          menuItem = new JMenuItem("Šifarnik namjena");
          menuItem.addActionListener(this);
	        par[6] = "Li11p01";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
          menuItem = new JMenuItem("Matični o virmanima");
          menuItem.addActionListener(this);
	        par[6] = "Li01p03";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
          menuItem = new JMenuItem("Tipovi virmana");
          menuItem.addActionListener(this);
	        par[6] = "Li01p04";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
	        menuItem = new JMenuItem("Partneri");
	        menuItem.addActionListener(this);
	        menuItem.setMnemonic(KeyEvent.VK_P);
	        par[6] = "Mp08p01";
	        if (aprg.K_Autorizacija(par,v_programi))
			{
				menu.add(menuItem);
			}

	        menuItem = new JMenuItem("Unos OIB-a za  partnere");
	        menuItem.addActionListener(this);
	        par[6] = "Mp08p01_11";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        if (menu.getMenuComponentCount()>0) menuBar.add(menu);
	        
      // Second group, gating Li02p03, Li02p01_4, Li01p01, Li02p02, Li08p01 and Mp19p01 in that
      // order.
      menu = new JMenu("Knjiga URA - Likvidatura");
      menu.setMnemonic(KeyEvent.VK_L);
      menu.getAccessibleContext().setAccessibleDescription(
              "Knjiga Ulaznih Računa");

          // Cyan background, like the other entries labelled 01.07.2013 further down.
          menuItem = new JMenuItem("Unos u URA 01.07.2013");
          menuItem.setBackground(Color.CYAN);
          menuItem.setMnemonic(KeyEvent.VK_U);
          menuItem.addActionListener(this);
	        par[6] = "Li02p03";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
          // The constructor's second argument sets mnemonic U, which setMnemonic below replaces
          // with P; Alt+U is the accelerator, which fires the item without opening the menu first.
          menuItem = new JMenuItem("Unos uplata",
                  KeyEvent.VK_U);
          menuItem.setAccelerator(KeyStroke.getKeyStroke(
                  KeyEvent.VK_U, ActionEvent.ALT_MASK));
          menuItem.setMnemonic(KeyEvent.VK_P);
          menuItem.addActionListener(this);
	        // Checked under code Li02p01_4 here and in actionPerformed, although the class started
	        // there is Li02p01_8.
	        par[6] = "Li02p01_4";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
          menuItem = new JMenuItem("Unos vrsta naplate");
          menuItem.setMnemonic(KeyEvent.VK_N);
          menuItem.addActionListener(this);
          par[6] = "Li01p01";
	        if (aprg.K_Autorizacija(par, v_programi)) {menu.add(menuItem);}
      // SUBMENU Akontacije
        submenu = new JMenu("Akontacije");
        if (submenu.getMenuComponentCount()>0) menu.add(submenu);

	          menuItem = new JMenuItem("Unos avansa / akontacija");
	          menuItem.addActionListener(this);
	          par[6] = "Li02p02";
	          if (aprg.K_Autorizacija(par,v_programi)) {submenu.add(menuItem);}
        // The submenu joins the menu only once its single entry has passed its check.
        if (submenu.getMenuComponentCount()>0) menu.add(submenu);

          
          menuItem = new JMenuItem("Unos shema knjiženja za GK");
          menuItem.setMnemonic(KeyEvent.VK_G);
          menuItem.addActionListener(this);
	        par[6] = "Li08p01";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	        
	        menuItem = new JMenuItem("Konfiguracija unosa u knjigu UFA");
	        menuItem.addActionListener(this);
	        par[6] = "Mp19p01";
	        if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);


	        // The group joins the bar only if at least one of its entries passed authorization, so
	        // a group with no permitted programs is not shown.
	        if (menu.getMenuComponentCount()>0) menuBar.add(menu);
	        
       menu = new JMenu("Izvještaji");
        menu.setMnemonic(KeyEvent.VK_A);
        menu.getAccessibleContext().setAccessibleDescription(
                "Izvještaji");    

        // Submenus follow the same rule one level down: each item is gated on its own, and the
        // submenu joins its menu only when it holds at least one item.
        submenu = new JMenu("Nerije\u0161ene ulazne fakture");
        submenu.setMnemonic(KeyEvent.VK_N);

	            // Labels in this menu go through Fun.Convert; actionPerformed converts the same
	            // literal before comparing, so both sides agree whatever the conversion produces.
	            menuItem = new JMenuItem(Fun.Convert("Lista neriješenih ulaznih faktura"));
	            menuItem.addActionListener(this);
	 		    par[6] = "Li04p01";
		        if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
	            
	            menuItem = new JMenuItem(Fun.Convert("Lista neriješenih ulaznih faktura po partneru"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p02";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			    
	            menuItem = new JMenuItem(Fun.Convert("Listanje nerješenih UFA po indikatorima"));
	            menuItem.addActionListener(this);
			    par[6] = "Li04p18";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			    
	            menuItem = new JMenuItem(Fun.Convert("Lista neriješenih ulaznih faktura po partneru - sve knjige"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p16";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

	            if (submenu.getMenuComponentCount()>0) menu.add(submenu);

	            submenu = new JMenu("Kartice");
	            submenu.setMnemonic(KeyEvent.VK_K);	            
	            
	            menuItem = new JMenuItem(Fun.Convert("Li - Kartica partnera"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p05";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			    
	            menuItem = new JMenuItem(Fun.Convert("Kartica partnera po DVO-u"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p06";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			    
			    if (submenu.getMenuComponentCount()>0) menu.add(submenu);

	            submenu = new JMenu("Ostala listanja");
	            submenu.setMnemonic(KeyEvent.VK_O);	            
	            
	            menuItem = new JMenuItem(Fun.Convert("Lista ulaznih faktura po partneru"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p03";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			    
	            menuItem = new JMenuItem(Fun.Convert("Lista ulaznih faktura za koje nisu napravljeni virmani"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p04";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			    
	            menuItem = new JMenuItem(Fun.Convert("Rekapitulacija faktura i uplata"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p07";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

				menuItem = new JMenuItem(Fun.Convert("Li - Rekapitulacija faktura po datumu knjiženja"));
			    menuItem.addActionListener(this);
		        par[6] = "Li04p08";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

		        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom"));
		        menuItem.addActionListener(this);
		        par[6] = "Li04p09";
		        if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
		        
		        
	            menuItem = new JMenuItem(Fun.Convert("Rekapitulacija ulaznih faktura po mjestima troška"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p10";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

		        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija po primkama"));
		        menuItem.addActionListener(this);
		        par[6] = "Li04p11";
		        if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

	            menuItem = new JMenuItem(Fun.Convert("Listanje UFA po indikatorima"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p14";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

	            menuItem = new JMenuItem(Fun.Convert("UFA po indikatorima sa osnovicom PDV-a"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p19";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

			    
	            menuItem = new JMenuItem(Fun.Convert("Listanje akontacija po partneru"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p15";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

				menuItem = new JMenuItem(Fun.Convert("Listanje faktura od - do"));
				menuItem.addActionListener(this);
				par[6] = "Li05p13";
				if (aprg.K_Autorizacija(par, v_programi)) {submenu.add(menuItem);}

			    if (submenu.getMenuComponentCount()>0) menu.add(submenu);

			    
	        submenu = new JMenu("Lista uplata");
	        submenu.setMnemonic(KeyEvent.VK_D);

	            menuItem = new JMenuItem(Fun.Convert("Listanje uplata po izvodima"));
	            menuItem.addActionListener(this);
		        par[6] = "Li04p12";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);

			    menuItem = new JMenuItem(Fun.Convert("Listanje uplata po izvodima_analitika"));
			    menuItem.addActionListener(this);
		        par[6] = "Li04p13";
			    if (aprg.K_Autorizacija(par,v_programi)) submenu.add(menuItem);
			    
			    if (submenu.getMenuComponentCount()>0) menu.add(submenu);

			    
        submenu = new JMenu("Rekapitulacije prijenosa");
        submenu.setMnemonic(KeyEvent.VK_P);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija prenesenih faktura"));
        menuItem.addActionListener(this);
        par[6] = "Li05p14";
        if (aprg.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija prenesenih uplata"));
        menuItem.addActionListener(this);
        par[6] = "Li05p15";
        if (aprg.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);
        
        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija prenesenih uplata po datumu"));
        menuItem.addActionListener(this);
        par[6] = "Li05p16";
        if (aprg.K_Autorizacija(par, v_programi))
			submenu.add(menuItem);

        if (submenu.getMenuComponentCount()>0) menu.add(submenu);
        
	        submenu = new JMenu("Kontrole");
	        submenu.setMnemonic(KeyEvent.VK_K);
		    menuItem = new JMenuItem(Fun.Convert("Pregled računa po datumu"));
		    menuItem.addActionListener(this);
	        par[6] = "Li04p20";
		    if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
	        if (submenu.getMenuComponentCount()>0) menu.add(submenu);

	        menuItem = new JMenuItem(Fun.Convert("Listanje UR-a sa shemama knjiženje"));
	        menuItem.addActionListener(this);
	        par[6] = "Li08p02";
		    if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
	        if (menu.getMenuComponentCount()>0) menuBar.add(menu);

			menuItem = new JMenuItem(Fun.Convert("Suma po kontu iz shema knjiženje"));
			menuItem.addActionListener(this);
			par[6] = "Li08p03";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
			// menuBar.add runs after each of the last two items; a Swing container removes a
			// component from its current parent before adding it, so the menu still appears once.
			if (menu.getMenuComponentCount() > 0) menuBar.add(menu);


        menu = new JMenu("Obra\u010dun poreza");
        menu.setMnemonic(KeyEvent.VK_R);
        menu.getAccessibleContext().setAccessibleDescription(
                "Obra\u010dun poreza");        

        submenu = new JMenu("Kontrole prije obra\u010duna poreza ");
        submenu.setMnemonic(KeyEvent.VK_D);

	        menuItem = new JMenuItem(Fun.Convert("Kontrolna lista poreza"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p23";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
	
	        menuItem = new JMenuItem(Fun.Convert("Listanje faktura sa pogrešnom godinom"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p02";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

	        menuItem = new JMenuItem(Fun.Convert("Kontrola datuma fakture i datuma obrade poreza"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p17";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

		if (submenu.getMenuComponentCount()>0) menu.add(submenu);        
        
	        submenu = new JMenu("Obr. poreza za poduze\u0107a 01.07.2013");
	        submenu.setBackground(Color.CYAN);
	        submenu.setMnemonic(KeyEvent.VK_Z);
	
		        menuItem = new JMenuItem(Fun.Convert("Probni obra\u010dun 13"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p30";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
		
		        menuItem = new JMenuItem(Fun.Convert("Obra\u010dun poreza 13"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p31";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
	
		        menuItem = new JMenuItem(Fun.Convert("Ponovljena Rekapitulacija poreza 13"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p32";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
		        
		        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija po ra\u010dunima R2"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p11";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
	    
			if (submenu.getMenuComponentCount()>0) menu.add(submenu);

	        submenu = new JMenu("Obra\u010dun poreza za obrtnike 01.07.2013");
	        submenu.setBackground(Color.CYAN);
	        submenu.setMnemonic(KeyEvent.VK_D);

	        // Flag for key Li05p39, index 1: a value of 1 builds the proportional-method entries
	        // Li05p39, Li05p40 and Li05p41; any other value builds Li05p33, Li05p34 and Li05p35
	        // instead.
	        int sstatus = Fun.GetChk(con, w_poduzece, "Li05p39", 1);
	        if (sstatus != 1){
	   		        menuItem = new JMenuItem(Fun.Convert("Probni obra\u010dun obrtnici 13"));
			        menuItem.addActionListener(this);
				    par[6] = "Li05p33";
					if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

			        menuItem = new JMenuItem(Fun.Convert("Obra\u010dun obrtnici 13"));
			        menuItem.addActionListener(this);
				    par[6] = "Li05p34";
					if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
		
			        menuItem = new JMenuItem(Fun.Convert("Ponovljena Rekapitulacija predporeza obrtnici 13"));
			        menuItem.addActionListener(this);
				    par[6] = "Li05p35";
					if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
		    }else{
			   //proporcionalni pristup
			    menuItem = new JMenuItem(Fun.Convert("Probni obra\u010dun obrtnici 13 - proporcionalna metoda"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p39";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

		        menuItem = new JMenuItem(Fun.Convert("Obra\u010dun obrtnici 13 - proporcionalna metoda"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p40";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			    
		        menuItem = new JMenuItem(Fun.Convert("Ponovljena Rekapitulacija predporeza obrtnici 13 - proporcionalna metoda"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p41";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
	        }
	        if (submenu.getMenuComponentCount()>0) menu.add(submenu);
	        
	        // Authorized under code Li05p36, but for this label actionPerformed starts Li05p38_1.
	        menuItem = new JMenuItem(Fun.Convert("Listanje PDV-S obrasca"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p36";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
			
	        submenu = new JMenu("Poni\u0161tenje obrade poreza");
	        submenu.setMnemonic(KeyEvent.VK_D);

	        // The same flag is read again so the undo entry matches the variant built above: 1
	        // gives Li05p42, any other value Li05p08, as long as both reads return the same value.
	        sstatus = Fun.GetChk(con, w_poduzece, "Li05p39", 1);
	        if (sstatus != 1){
		        menuItem = new JMenuItem(Fun.Convert("Poni\u0161tenje zadnje obrade - Li"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p08";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
		    }else{
		        menuItem = new JMenuItem(Fun.Convert("Poni\u0161tenje zadnje obrade - Li - proporcionalni porez"));
		        menuItem.addActionListener(this);
			    par[6] = "Li05p42";
				if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);	
		    }

	        menuItem = new JMenuItem(Fun.Convert("Vra}anje poreznog statusa fakture"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p18_1";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			
			if (submenu.getMenuComponentCount()>0) menu.add(submenu);
	        
	        menuItem = new JMenuItem(Fun.Convert("Pregled obrada PDV"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p24";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);

	        menuItem = new JMenuItem(Fun.Convert("Listanje knjige UR-a od 01.07.2013"));
	        menuItem.setBackground(Color.CYAN);
	        menuItem.addActionListener(this);
		    par[6] = "Li05p28";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);

	        menuItem = new JMenuItem(Fun.Convert("Knjiga UR-a od 01.07.2013 sa PDV-om"));
	        menuItem.setBackground(Color.CYAN);
	        menuItem.addActionListener(this);
		    par[6] = "Li05p29";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
	        
	        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija za povrat poreza po obradama"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p10";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
			
	        menuItem = new JMenuItem(Fun.Convert("Rekapitulacija za povrat poreza po indikatorima"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p12";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
			
	        menuItem = new JMenuItem(Fun.Convert("Kontrolna lista URA IRA"));
	        menuItem.addActionListener(this);
		    par[6] = "Li05p37";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
			
	        submenu = new JMenu("Dodatna listanja");
	        submenu.setMnemonic(KeyEvent.VK_D);

	        // These six labels are not passed through Fun.Convert, and actionPerformed compares
	        // them as plain literals; converting only one side would stop them from matching.
	        menuItem = new JMenuItem("Ra\u010duni R2 za koje nije obra\u010dunat PDV");
	        menuItem.addActionListener(this);
		    par[6] = "Li05p25";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			
	        menuItem = new JMenuItem("Fakture sa ulaznom kalkulacijom");
	        menuItem.addActionListener(this);
		    par[6] = "Li05p21";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

	        menuItem = new JMenuItem("Fakture (R2) sa ulaznom kalkulacijom");
	        menuItem.addActionListener(this);
		    par[6] = "Li05p22";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			
	        menuItem = new JMenuItem("Fakture sa primkama");
	        menuItem.addActionListener(this);
		    par[6] = "Li05p19";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			
	        menuItem = new JMenuItem("Fakture (R2) sa primkama");
	        menuItem.addActionListener(this);
		    par[6] = "Li05p20";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			
	        menuItem = new JMenuItem("R2 ra\u010duni koji nisu preneseni u GK");
	        menuItem.addActionListener(this);	    	
	        par[6] = "Li05p27";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			
			if (submenu.getMenuComponentCount()>0) menu.add(submenu);

		if (menu.getMenuComponentCount()>0) menuBar.add(menu);

        // Payment-order group gated by Li03p01, Li03p02, Li03p03 and Li03p14.
        menu = new JMenu("Virmani");
        menu.setMnemonic(KeyEvent.VK_V);
        menu.getAccessibleContext().setAccessibleDescription(
                "Virmani");    

        menuItem = new JMenuItem(Fun.Convert("Odabir faktura za likvidiranje"));
        menuItem.addActionListener(this);
 		par[6] = "Li03p01";
	    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);

	    // This HUB3 entry and the SEPA entry further down share code Li03p02, so one right covers
	    // both; actionPerformed tells them apart by label and passes "1" or "2" in wparm[8].
	    menuItem = new JMenuItem(Fun.Convert("[tampa virmana (HUB3)"));
        menuItem.addActionListener(this);
 		par[6] = "Li03p02";
	    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	    
	    menuItem = new JMenuItem(Fun.Convert("Ponovljena {tampa virmana (HUB3)"));
        menuItem.addActionListener(this);
 		par[6] = "Li03p03";
	    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	    
	    menuItem = new JMenuItem(Fun.Convert("Virmani pisa}a ma{ina (HUB3)"));
        menuItem.addActionListener(this);
 		par[6] = "Li03p14";
	    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
      
	    menuItem = new JMenuItem(Fun.Convert("[tampa virmana (SEPA)"));
        menuItem.addActionListener(this);
 		par[6] = "Li03p02";
	    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	    
	    menuItem = new JMenuItem(Fun.Convert("Ponovljena {tampa virmana (SEPA)"));
        menuItem.addActionListener(this);
 		par[6] = "Li03p03";
	    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);
	    if (menu.getMenuComponentCount()>0) menuBar.add(menu);


		// Transfer group with one code per entry, Li06p01 to Li06p05.
		menu = new JMenu("Prijenosi");
		menu.setMnemonic(KeyEvent.VK_I);
		menu.getAccessibleContext().setAccessibleDescription(
				"Prijenosi");

		menuItem = new JMenuItem(Fun.Convert("Prihvat podataka iz FINE"));
		menuItem.addActionListener(this);
		par[6] = "Li06p01";
		if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Automatski prijenos uplata"));
		menuItem.addActionListener(this);
		par[6] = "Li06p02";
		if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Rekapitulacija proknji`enih uplata"));
		menuItem.addActionListener(this);
		par[6] = "Li06p03";
		if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
		
		
	    menuItem = new JMenuItem(Fun.Convert("Prikaz neproknji`enih uplata"));
        menuItem.addActionListener(this);
 		par[6] = "Li06p04";
	    if (aprg.K_Autorizacija(par,v_programi)) menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Prihvat uplata iz SD"));
		menuItem.addActionListener(this);
		par[6] = "Li06p05";
		if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);



		if (menu.getMenuComponentCount()>0) menuBar.add(menu);

		// The archive group is built only when the flag read in the constructor is 0; for any
		// other value its entries, from Li02p01 to Li05p26, do not appear anywhere in the bar.
		if (w_dali_pdvPoDatUnosa == 0)
		{
			menu = new JMenu("ARHIVA - Knjiga URA (prije EU)");
			menu.getAccessibleContext().setAccessibleDescription(
					"ARHIVA - Knjiga URA");

			submenu = new JMenu("Knjiga URA");
			if (submenu.getMenuComponentCount() > 0)
				menu.add(submenu);

			menuItem = new JMenuItem("Unos u knjigu URA");
			menuItem.setMnemonic(KeyEvent.VK_U);
			menuItem.addActionListener(this);
			// Archive book entry, gated by Li02p01; actionPerformed launches it with wparm[7] set
			// to the same code.
			par[6] = "Li02p01";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);

			submenu = new JMenu("Obra\u010dun poreza");

			if (submenu.getMenuComponentCount()>0) menu.add(submenu);

			submenu = new JMenu("Obra\u010dun poreza za poduze\u0107a ");
			submenu.setMnemonic(KeyEvent.VK_Z);

			menuItem = new JMenuItem(Fun.Convert("Probni obra\u010dun poreza"));
			menuItem.addActionListener(this);
			par[6] = "Li05p01";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

			menuItem = new JMenuItem(Fun.Convert("Obra\u010dun poreza"));
			menuItem.addActionListener(this);
			par[6] = "Li05p03";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

			menuItem = new JMenuItem(Fun.Convert("Ponovljena Rekapitulacija predporeza po obradama"));
			menuItem.addActionListener(this);
			par[6] = "Li05p06";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			

			if (submenu.getMenuComponentCount()>0) menu.add(submenu);

			submenu = new JMenu("Obr. poreza za obrtnike ");
			submenu.setMnemonic(KeyEvent.VK_D);

			menuItem = new JMenuItem(Fun.Convert("Probni obra\u010dun poreza za obrtnike"));
			menuItem.addActionListener(this);
			par[6] = "Li05p04";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

			menuItem = new JMenuItem(Fun.Convert("Obra\u010dun poreza za obrtnike"));
			menuItem.addActionListener(this);
			par[6] = "Li05p05";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

			menuItem = new JMenuItem(Fun.Convert("Ponovljena Rekapitulacija predporeza po obradama za obrtnike"));
			menuItem.addActionListener(this);
			par[6] = "Li05p07";
			if (aprg.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
			

			if (submenu.getMenuComponentCount()>0) menu.add(submenu);

			menuItem = new JMenuItem(Fun.Convert("Listanje knjige UR-a sa PDV-om"));
			menuItem.addActionListener(this);
			par[6] = "Li05p09";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);

			menuItem = new JMenuItem(Fun.Convert("Knjiga UR-a sa PDV-om za godinu prijave"));
			menuItem.addActionListener(this);
			par[6] = "Li05p26";
			if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);

			
			if (menu.getMenuComponentCount()>0) menuBar.add(menu);
		}
        
       // Returned to the constructor; depending on the operator's rights, the bar can hold no
       // menus or any mix of the groups built above.
       return menuBar;
    }

    /**
     * Builds a new content pane holding a read-only text area inside a scroll pane; the
     * constructor installs it and then adds the logo panel to it.
     */
    public Container createContentPane() {

        //Create the content-pane-to-be.
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(true);

        //Create a scrolled text area.
        output = new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane = new JScrollPane(output);

        //Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);
        
        return contentPane;
    }

    /**
     * Dispatches a menu click. It refreshes the session values from the parent, builds a local par
     * of 25 slots with the item text in slot 20 and a local wparm of 17 slots with the seven
     * session values, then compares the text with each known label. A match writes the program
     * code, repeats the check with Autorizacija and either calls that program's main with wparm or
     * shows Greska. The tests are separate ifs, so each one is evaluated even after a match.
     */
    public void actionPerformed(ActionEvent e) {
        // The cast holds because only JMenuItem objects register this frame as their action
        // listener.
        JMenuItem source = (JMenuItem)(e.getSource());

        // These locals shadow the fields of the same name, so each click starts from empty slots
        // and no code or extra argument carries over from an earlier click.
        String[] par = {"","","","","","","","","","","","", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        // par[20] carries the clicked label to Autorizacija, next to the program code that each
        // branch writes into par[6].
        par[20] = source.getText();
        String wparm[] = {"","","","","","","","","","","","", "", "", "", "", ""};
		// Read from the parent on each click rather than from args, so session values changed in
		// GlavniMenu after this window opened are used here.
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
		// A new checker for each click; no state from the checker used to build the menu is
		// reused.
		aprg = new Autorizacija();
        
		// Izlaz passes closing to the parent's zatvaraj; the remaining label tests still run
		// afterwards.
		if (source.getText() == "Izlaz")
	    {
			parent.zatvaraj();
	    }
         
        // Reference comparison: it is true only when getText returns the same interned string the
        // item was built from, which holds because createMenuBar used the same plain literal. A
        // label computed at run time, for example through Fun.Convert, would not match this way.
        if (source.getText() == "Vrste prometa LI")
	    {
		 	par[6] = "Li07p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					// This first group of programs receives wparm with only the seven session
					// values; slots 7 and 8 stay empty.
					Li07p01.main(wparm); 
				} 
				catch (Exception ep){ep.printStackTrace();}
			}
			else
			{
				Greska();
			}
	    }
        if (source.getText() == "Vrste plaćanja")
	    {
  		 	par[6] = "Li07p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					Li07p02.main(wparm); 
				} catch (Exception ep){ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Šifarnik namjena")
	    {
  		 	par[6] = "Li11p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					Li11p01.main(wparm); 
				} catch (Exception ep){ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Matični o virmanima")
	    {
 		 	par[6] = "Li01p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					Li01p03.main(wparm); 
				} catch (Exception ep){ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Tipovi virmana")
	    {
 		 	par[6] = "Li01p04";
			if (aprg.Autorizacija(par))
			{
				try
				{
					Li01p04.main(wparm); 
				} catch (Exception ep){ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Partneri")
	    {
 		 	par[6] = "Mp08p01";
 		 	// Logged through Fun.MyDebug before the check and again just before launching, so the
 		 	// trace shows whether the check passed.
 		 	Fun.MyDebug("--poziv partnera---0");
			if (aprg.Autorizacija(par))
			{
				try
				{
					Fun.MyDebug("--poziv partnera---1");
					Mp08p01.main(wparm); 
				} catch (Exception ep){ep.printStackTrace();}
			}
			else
			{
				Greska();

			}

	    }
        if (source.getText() == "Unos OIB-a za  partnere")
	    {
 		 	par[6] = "Mp08p01_11";
			if (aprg.Autorizacija(par))
			{
				try
				{					
					Mp08p01_11.main(wparm); 
				} catch (Exception ep){ep.printStackTrace();}
			}
			else
			{
				Greska();

			}

	    }
        if (source.getText() == "Unos u knjigu URA")
	    {
	 		par[6] = "Li02p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					// Most launches from here on set wparm[7] to the program code and wparm[8] to
					// a single space; the exceptions are noted where they occur.
					wparm[7] = "Li02p01";
					wparm[8] = " ";
					Li02p01.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        
        if (source.getText() == "Unos u URA 01.07.2013")
	    {
	 		// Current book entry; Li02p03 is also the key the constructor passes to Fun.GetChk for
	 		// the archive flag.
	 		par[6] = "Li02p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li02p03";
					wparm[8] = " ";
					Li02p03.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Unos uplata")
	    {
				par[6] = "Li02p01_4";
				
				if (aprg.Autorizacija(par))
				{
					try
					{
						// wparm[7] names Li02p01_4, the code checked above, while the class
						// started is Li02p01_8.
						wparm[7] = "Li02p01_4";
						wparm[8] = " ";
						Li02p01_8.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
	    }
        if (source.getText() == "Unos vrsta naplate")
	    {
	 		par[6] = "Li01p01";
			if (aprg.Autorizacija(par))
			{
				try
				{					
					wparm[7] = "Li01p01";
					wparm[8] = " ";				  
					// A Li01p01 is constructed with wparm before the static main is called with
					// the same array.
					Li01p01 myprg = new Li01p01(wparm);
					try
	  				{
	  				  	myprg.wait(100);
	  				}
	  				catch (Exception e1) {}					  
					Li01p01.main(wparm); 
				} catch (Exception ep){ep.printStackTrace();}
			}
			else {Greska();}
	    }
        if (source.getText() == "Unos avansa / akontacija")
	    {
	 		par[6] = "Li02p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li02p02";
					wparm[8] = " ";
					Li02p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Unos shema knji\u017eenja za GK")
	    {
	 		par[6] = "Li08p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li08p01";
					wparm[8] = " ";
					Li08p01.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Konfiguracija unosa u knjigu UFA")
        {
        	par[6] = "Mp19p01";
        	if (aprg.Autorizacija(par))
        	{
        		try
        		{
                	// This entry passes Li02p01 and a descriptive text in wparm[7] and wparm[8]
                	// rather than its own code Mp19p01.
                	wparm[7] = "Li02p01";
                	wparm[8] = " unosa u knjigu UFA ";
        			Mp19p01.main(wparm);
        		} catch (Exception ep) {ep.printStackTrace();}
        	}
        	else
        	{
        		Greska();

        	}
        }
        // From here on most tests use compareTo against Fun.Convert of the literal, the same
        // conversion the label went through in createMenuBar, so equal content is enough and the
        // string's identity does not matter.
        if (source.getText().compareTo(Fun.Convert("Lista neriješenih ulaznih faktura")) == 0)
	    {
  		 	par[6] = "Li04p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p01";
					wparm[8] = " ";
					Li04p01.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Lista neriješenih ulaznih faktura po partneru")) == 0)
	    {
  		 	par[6] = "Li04p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p02";
					wparm[8] = " ";
					Li04p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert(
        	"Lista neriješenih ulaznih faktura po partneru - sve knjige")) == 0)
	    {
  		 	par[6] = "Li04p16";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p16";
					wparm[8] = " ";
					Li04p16.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Lista ulaznih faktura po partneru")) == 0)
	    {
  		 	par[6] = "Li04p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p03";
					wparm[8] = " ";
					Li04p03.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Lista ulaznih faktura za koje nisu napravljeni virmani")) == 0)
	    {
  		 	par[6] = "Li04p04";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p04";
					wparm[8] = " ";
					Li04p04.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Li - Kartica partnera")) == 0)
	    {
  		 	par[6] = "Li04p05";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p05";
					wparm[8] = " ";
					Li04p05.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Kartica partnera po DVO-u")) == 0)
	    {
  		 	par[6] = "Li04p06";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p06";
					wparm[8] = " ";
					Li04p06.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Rekapitulacija faktura i uplata")) == 0)
	    {
  		 	par[6] = "Li04p07";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p07";
					wparm[8] = " ";
					Li04p07.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Li - Rekapitulacija faktura po datumu knji\u017eenja")) == 0)
	    {
  		 	par[6] = "Li04p08";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p08";
					wparm[8] = " ";
					Li04p08.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom")) == 0)
	    {
  		 	par[6] = "Li04p09";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p09";
					wparm[8] = " ";
					Li04p09.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Rekapitulacija ulaznih faktura po mjestima tro\u0161ka")) == 0)
	    {
  		 	par[6] = "Li04p10";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p10";
					wparm[8] = " ";
					Li04p10.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Listanje UR-a sa shemama knji\u017eenje")) == 0)
	    {
  		 	par[6] = "Li08p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li08p02";
					wparm[8] = " ";
					Li08p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
		if (source.getText().compareTo(Fun.Convert("Suma po kontu iz shema knji\u017eenje")) == 0)
		{
			par[6] = "Li08p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li08p03";
					wparm[8] = " ";
					Li08p03.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
		}
        if (source.getText().compareTo(Fun.Convert("Rekapitulacija po primkama")) == 0)
	    {
  		 	par[6] = "Li04p11";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p11";
					wparm[8] = " ";
					Li04p11.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Listanje uplata po izvodima")) == 0)
	    {
 		 	par[6] = "Li04p12";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p12";
					wparm[8] = " ";
					Li04p12.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Listanje uplata po izvodima_analitika")) == 0)
	    {
		 	par[6] = "Li04p13";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p13";
					wparm[8] = " ";
					Li04p13.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Listanje UFA po indikatorima")) == 0)
	    {
		 	par[6] = "Li04p14";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p14";
					wparm[8] = " ";
					Li04p14.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("UFA po indikatorima sa osnovicom PDV-a")) == 0)
	    {
		 	par[6] = "Li04p19";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p19";
					wparm[8] = " ";
					Li04p19.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Listanje nerje\u0161enih UFA po indikatorima")) == 0)
	    {
		 	par[6] = "Li04p18";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p18";
					wparm[8] = " ";
					Li04p18.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Listanje akontacija po partneru")) == 0)
	    {
		 	par[6] = "Li04p15";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li04p15";
					wparm[8] = " ";
					Li04p15.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // The archive-group labels handled here and in the next blocks exist only when the archive
       // menu was built.
       if (source.getText().compareTo(Fun.Convert("Probni obra\u010dun poreza")) == 0)
	    {
  		 	par[6] = "Li05p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p01";
					wparm[8] = " ";
					Li05p01.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        // compareTo requires equal content and length, so this does not fire for the longer labels
        // that start with the same words, such as the 13 and obrtnike variants.
        if (source.getText().compareTo(Fun.Convert("Obra\u010dun poreza")) == 0)
	    {	
 		 	par[6] = "Li05p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p03";
					wparm[8] = " ";
					Li05p03.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Kontrolna lista poreza")) == 0)
	    {
		 	par[6] = "Li05p23";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p23";
					wparm[8] = " ";
					Li05p23.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // Li05p30, Li05p31 and Li05p32 form the three entries of the cyan company submenu, each
       // launched with its own code in wparm[7].
       if (source.getText().compareTo(Fun.Convert("Probni obra\u010dun 13")) == 0)
	    {
  		 	par[6] = "Li05p30";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p30";
					wparm[8] = " ";
					Li05p30.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Obra\u010dun poreza 13")) == 0)
	    {
  		 	par[6] = "Li05p31";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p31";
					wparm[8] = " ";
					Li05p31.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Ponovljena Rekapitulacija poreza 13")) == 0)
	    {
  		 	par[6] = "Li05p32";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p32";
					wparm[8] = " ";
					Li05p32.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Probni obra\u010dun poreza za obrtnike")) == 0)
	    {
  		 	par[6] = "Li05p04";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p04";
					wparm[8] = " ";
					Li05p04.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Obra\u010dun poreza za obrtnike")) == 0)
	    {
 		 	par[6] = "Li05p05";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p05";
					wparm[8] = " ";
					Li05p05.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Ponovljena Rekapitulacija predporeza po obradama")) == 0)
	    {
  		 	par[6] = "Li05p06";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p06";
					wparm[8] = " ";
					Li05p06.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Ponovljena Rekapitulacija predporeza po obradama za obrtnike")) == 0)
	    {
		 	par[6] = "Li05p07";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p07";
					wparm[8] = " ";
					Li05p07.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Listanje faktura sa pogre\u0161nom godinom")) == 0)
	    {
  		 	par[6] = "Li05p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p02";
					wparm[8] = " ";
					Li05p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // Two undo entries are handled here and in the next block, but createMenuBar builds only
       // one of them, chosen by the Li05p39 flag.
       if (source.getText().compareTo(Fun.Convert("Poni\u0161tenje zadnje obrade - Li")) == 0)
	    {
		 	par[6] = "Li05p08";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p08";
					wparm[8] = " ";
					Li05p08.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
		if (source.getText().compareTo(Fun.Convert("Poni\u0161tenje zadnje obrade - Li - proporcionalni porez")) == 0)
		{
			par[6] = "Li05p42";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p42";
					wparm[8] = " ";
					Li05p42.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
		}
       // Li05p33 to Li05p35 are handled here; their labels exist only when the Li05p39 flag is not
       // 1.
       if (source.getText().compareTo(Fun.Convert("Probni obra\u010dun obrtnici 13")) == 0)
	    {
  		 	par[6] = "Li05p33";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p33";
					wparm[8] = " ";
					Li05p33.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Obra\u010dun obrtnici 13")) == 0)
	    {
		 	par[6] = "Li05p34";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p34";
					wparm[8] = " ";
					Li05p34.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Ponovljena Rekapitulacija predporeza obrtnici 13")) == 0)
	    {
		 	par[6] = "Li05p35";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p35";
					wparm[8] = " ";
					Li05p35.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // Li05p39 to Li05p41 are reachable only when that flag is 1, the case in which
       // createMenuBar built their labels.
       if (source.getText().compareTo(Fun.Convert("Probni obra\u010dun obrtnici 13 - proporcionalna metoda")) == 0)
	    {
		 	par[6] = "Li05p39";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p39";
					wparm[8] = " ";
					Li05p39.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Obra\u010dun obrtnici 13 - proporcionalna metoda")) == 0)
	    {
		 	par[6] = "Li05p40";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p40";
					wparm[8] = " ";
					Li05p40.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Ponovljena Rekapitulacija predporeza obrtnici 13 - proporcionalna metoda")) == 0)
	    {
		 	par[6] = "Li05p41";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p41";
					wparm[8] = " ";
					Li05p41.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // Authorized as Li05p36 but starts Li05p38_1, with wparm[7] set to Li05p38.
       if (source.getText().compareTo(Fun.Convert("Listanje PDV-S obrasca")) == 0)
	    {
		 	par[6] = "Li05p36";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p38";
					wparm[8] = " ";
					Li05p38_1.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Pregled obrada PDV")) == 0)
	    {
		 	par[6] = "Li05p24";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p24";
					wparm[8] = " ";
					Li05p24.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Listanje knjige UR-a sa PDV-om")) == 0)
	    {
		 	par[6] = "Li05p09";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p09";
					wparm[8] = " ";
					Li05p09.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Listanje knjige UR-a od 01.07.2013")) == 0)
	    {
		 	par[6] = "Li05p28";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p28";
					wparm[8] = " ";
					Li05p28.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Knjiga UR-a sa PDV-om za godinu prijave")) == 0)
	    {
		 	par[6] = "Li05p26";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p26";
					wparm[8] = " ";
					Li05p26.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Knjiga UR-a od 01.07.2013 sa PDV-om")) == 0)
	    {
		 	par[6] = "Li05p29";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p29";
					wparm[8] = " ";
					Li05p29.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Rekapitulacija za povrat poreza po obradama")) == 0)
	    {
		 	par[6] = "Li05p10";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p10";
					wparm[8] = " ";
					Li05p10.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Rekapitulacija po ra\u010dunima R2")) == 0)
	    {
	 		par[6] = "Li05p11";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li05p11";
					wparm[8] = " ";
					Li05p11.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();
			}
		}
	       if (source.getText().compareTo(Fun.Convert("Rekapitulacija za povrat poreza po indikatorima")) == 0)
		    {
		 		par[6] = "Li05p12";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p12";
						wparm[8] = " ";
						Li05p12.main(wparm); 
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();
				}
		    }


		    if (source.getText().compareTo(Fun.Convert("Kontrolna lista URA IRA")) == 0)
		    {
		 		par[6] = "Li05p37";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p37";
						wparm[8] = " ";
						Li05p37.main(wparm); 
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();
				}
		    }

			if (source.getText().compareTo(Fun.Convert("Kontrola datuma fakture i datuma obrade poreza")) == 0)
			{
				par[6] = "Li05p17";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p17";
						wparm[8] = " ";
						Li05p17.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
			}

			if (source.getText().compareTo(Fun.Convert("Vra}anje poreznog statusa fakture")) == 0)
			{
				par[6] = "Li05p18_1";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p18_1";
						wparm[8] = " ";
						Li05p18_1.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
			}

		    // Plain literal on both sides, as in createMenuBar for this submenu's labels.
		    if (source.getText().compareTo("Ra\u010duni R2 za koje nije obra\u010dunat PDV") == 0)
		    {
		 		par[6] = "Li05p25";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p25";
						wparm[8] = " ";
						Li05p25.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
		    }

		    if (source.getText().compareTo("Fakture sa ulaznom kalkulacijom") == 0)
		    {
		 		par[6] = "Li05p21";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p21";
						wparm[8] = " ";
						Li05p21.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
		    }

		    if (source.getText().compareTo("Fakture (R2) sa ulaznom kalkulacijom") == 0)
		    {
		 		par[6] = "Li05p22";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p22";
						wparm[8] = " ";
						Li05p22.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
		    }

		    if (source.getText().compareTo("Fakture sa primkama") == 0)
		    {
		 		par[6] = "Li05p19";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p19";
						wparm[8] = " ";
						Li05p19.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
		    }

		    if (source.getText().compareTo("Fakture (R2) sa primkama") == 0)
		    {
		 		par[6] = "Li05p20";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p20";
						wparm[8] = " ";
						Li05p20.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
		    }

		    if (source.getText().compareTo("R2 ra\u010duni koji nisu preneseni u GK") == 0)
		    {
		 		par[6] = "Li05p27";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p27";
						wparm[8] = " ";
						Li05p27.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
		    }

			// This label sits in a different submenu from its Li05 neighbours here; placement in
			// the menu does not matter, only the label text.
			if (source.getText().compareTo(Fun.Convert("Listanje faktura od - do")) == 0)
			{
				par[6] = "Li05p13";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p13";
						wparm[8] = " ";
						Li05p13.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
			}

			if (source.getText().compareTo(Fun.Convert("Rekapitulacija prenesenih faktura")) == 0)
			{
				par[6] = "Li05p14";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p14";
						wparm[8] = " ";
						Li05p14.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
			}


			if (source.getText().compareTo(Fun.Convert("Rekapitulacija prenesenih uplata")) == 0)
			{
				par[6] = "Li05p15";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p15";
						wparm[8] = " ";
						Li05p15.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
			}

			if (source.getText().compareTo(Fun.Convert("Rekapitulacija prenesenih uplata po datumu")) == 0)
			{
				par[6] = "Li05p16";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li05p16";
						wparm[8] = " ";
						Li05p16.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
			}

			if (source.getText().compareTo(Fun.Convert("Pregled ra\u010duna po datumu")) == 0)
			{
				par[6] = "Li04p20";
				if (aprg.Autorizacija(par))
				{
					try
					{
						wparm[7] = "Li04p20";
						wparm[8] = " ";
						Li04p20.main(wparm);
					} catch (Exception ep) {ep.printStackTrace();}
				}
				else
				{
					Greska();

				}
			}
		
        // Li03p01 runs with a blank wparm[8], unlike Li03p02 and Li03p03 below, which take a mode
        // value there.
        if (source.getText().compareTo(Fun.Convert("Odabir faktura za likvidiranje")) == 0)
	    {
	 		par[6] = "Li03p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p01";
					wparm[8] = " ";
					Li03p01.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("[tampa virmana")) == 0)
	    {
 		 	par[6] = "Li03p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p02";
					wparm[8] = "0";
					Li03p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Ponovljena {tampa virmana")) == 0)
	    {
 		 	par[6] = "Li03p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p03";
					wparm[8] = "0";
					Li03p03.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Virmani pisa}a ma{ina")) == 0)
	    {
 		 	par[6] = "Li03p04";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p04";
					wparm[8] = " ";
					Li03p04.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // Print mode for Li03p02 is passed in wparm[8]: "1" for this HUB3 label and "2" for the
       // SEPA label below, both under the same authorization code.
       if (source.getText().compareTo(Fun.Convert("[tampa virmana (HUB3)")) == 0)
	    {
 		 	par[6] = "Li03p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p02";
					wparm[8] = "1";
					Li03p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // Reprint uses the same mode values as printing: "1" here for HUB3 and "2" for SEPA below.
       if (source.getText().compareTo(Fun.Convert("Ponovljena {tampa virmana (HUB3)")) == 0)
	    {
 		 	par[6] = "Li03p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p03";
					wparm[8] = "1";
					Li03p03.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // The HUB3 typewriter entry starts Li03p14 with a blank wparm[8] instead of a mode value.
       if (source.getText().compareTo(Fun.Convert("Virmani pisa}a ma{ina (HUB3)")) == 0)
	    {
  		 	par[6] = "Li03p14";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p14";
					wparm[8] = " ";
					Li03p14.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("[tampa virmana (SEPA)")) == 0)
	    {
  		 	par[6] = "Li03p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p02";
					wparm[8] = "2";
					Li03p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Ponovljena {tampa virmana (SEPA)")) == 0)
	    {
 		 	par[6] = "Li03p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li03p03";
					wparm[8] = "2";
					Li03p03.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }

		if (source.getText().compareTo(Fun.Convert("Prihvat podataka iz FINE")) == 0)
		{
			par[6] = "Li06p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li06p01";
					wparm[8] = " ";
					Li06p01.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
		}

        if (source.getText().compareTo(Fun.Convert("Automatski prijenos uplata")) == 0)
	    {
		 	par[6] = "Li06p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li06p02";
					wparm[8] = " ";
					Li06p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
					    }
		if (source.getText().compareTo(Fun.Convert("Rekapitulacija proknji`enih uplata")) == 0)
		{
			par[6] = "Li06p03";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li06p03";
					wparm[8] = " ";
					Li06p03.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
		}
        if (source.getText().compareTo(Fun.Convert("Prikaz neproknji`enih uplata")) == 0)
	    {
 		 	par[6] = "Li06p04";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li06p04";
					wparm[8] = " ";
					Li06p04.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
		if (source.getText().compareTo(Fun.Convert("Prihvat uplata iz SD")) == 0)
		{
			par[6] = "Li06p05";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Li06p05";
					wparm[8] = " ";
					Li06p05.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
		}
        if (source.getText() == "Unos faktura u knjigu IRA")
	    {
	 		par[6] = "Vp07p01";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p01";
					wparm[8] = " ";
					Vp07p01.main(wparm);
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Prihvat faktura u Knjigu IRA")
	    {
  		 	par[6] = "Vp07p05";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p05";
					wparm[8] = " ";
					Vp07p05.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText() == "Listanje knjige IRA")
	    {
  		 	par[6] = "Vp07p02";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p02";
					wparm[8] = " ";
					Vp07p02.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        // The Vp07p03 listings use suffixed class names, each with its own code in par[6] and
        // wparm[7].
        if (source.getText().compareTo(Fun.Convert("Lista nerije{enih faktura")) == 0)
	    {
	 		par[6] = "Vp07p03_1";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p03_1";
					wparm[8] = " ";
					Vp07p03_1.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
        if (source.getText().compareTo(Fun.Convert("Lista nerije{enih faktura po partneru")) == 0)
	    {
	 		par[6] = "Vp07p03_2";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p03_2";
					wparm[8] = " ";
					Vp07p03_2.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Lista izlaznih faktura za partnera")) == 0)
	    {
	 		par[6] = "Vp07p03_3";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p03_3";
					wparm[8] = " ";
					Vp07p03_3.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // compareTo needs equal length, so this shorter label never matches the "Li - Kartica
       // partnera" entry, which starts Li04p05 earlier.
       if (source.getText().compareTo(Fun.Convert("Kartica partnera")) == 0)
	    {
	 		par[6] = "Vp07p03_4";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p03_4";
					wparm[8] = " ";
					Vp07p03_4.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Rekapitulacija faktura po datumu knji`enja")) == 0)
	    {
	 		par[6] = "Vp07p03_5";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p03_5";
					wparm[8] = " ";
					Vp07p03_5.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       if (source.getText().compareTo(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja")) == 0)
	    {
	 		par[6] = "Vp07p03_6";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p03_6";
					wparm[8] = " ";
					Vp07p03_6.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }
       // The labels ending in " - Li" are longer than this text, so they never compare equal to it
       // and do not start Vp07p04.
       if (source.getText().compareTo(Fun.Convert("Poni{tenje zadnje obrade")) == 0)
	    {
	 		par[6] = "Vp07p04";
			if (aprg.Autorizacija(par))
			{
				try
				{
					wparm[7] = "Vp07p04";
					wparm[8] = " ";
					Vp07p04.main(wparm); 
				} catch (Exception ep) {ep.printStackTrace();}
			}
			else
			{
				Greska();

			}
	    }

	}

    /**
     * Starts the operator-change program for the parent window. It checks code PromjenaOp using
     * the field par, whose slots 0 to 5 still hold the values from createMenuBar and are not
     * refreshed from the parent as in actionPerformed. It then hides the parent and passes it to
     * PromjenaOp.main. If the launch throws, the parent is shown again. The method returns true
     * whether or not the check passed.
     */
    public boolean Perform_PromjenaOp()
    {
        // Writes into the shared field par, so slot 6 keeps PromjenaOp afterwards; createMenuBar
        // writes slot 6 again before each of its checks.
        par[6] = "PromjenaOp"; 
		if (aprg.Autorizacija(par))
		{
			try
			  {
			  // Hidden before PromjenaOp.main runs; nothing in this method shows it again when the
			  // launch succeeds.
			  parent.setVisible(false);
			  PromjenaOp.main(parent); 
			  } 
			  catch (Exception ep)
			  {
			ep.printStackTrace();
			parent.setVisible(true);
			  }
		}
		else
		{
			Greska();
		return true;
		}
		return true;
    }


	/**
	 * Required by ItemListener; item state changes have no effect in this window.
	 */
	public void itemStateChanged(
			java.awt.event.ItemEvent e)
	{
		
	}
    /**
     * Class name without the package. For example, "hr.obradex.test.Li_menu" gives "Li_menu". A
     * name with no dot is returned whole, because lastIndexOf returns -1.
     */
    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }

    /**
     * Shows a modal warning that the operator is not authorized to open the program. The dialog is
     * owned by this frame and centred on it, and the method returns only after the operator
     * presses the pane's button.
     */
    private void Greska()
     {
       
      // The default option type gives the pane one button, and the newlines in the message split
      // it over several lines.
      JOptionPane optionPane = new JOptionPane(
      "Niste autorizirani da \npristupite programu!\n",
          JOptionPane.WARNING_MESSAGE,
          JOptionPane.DEFAULT_OPTION);

      // Affects only dialogs created after this call, so it must come before the JDialog
      // constructor below.
      JDialog.setDefaultLookAndFeelDecorated(true);
      // Relative path, resolved against the process working directory.
      optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
      // The third argument, true, makes the dialog modal, so setVisible below blocks the calling
      // event handler until the dialog is hidden.
      final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);

        optionPane.addPropertyChangeListener(
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {

            String prop = e.getPropertyName();

            // Reacts only to a value change from this pane while the dialog is showing, so
            // property events fired during setup are ignored.
            if (dialog.isVisible() 
                     && (e.getSource() == optionPane)
                     && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                 // Hiding the modal dialog ends the blocking setVisible call at the end of Greska,
                 // so the click handler that called it resumes.
                 dialog.setVisible(false);

            }
            }
        });
        
        dialog.setContentPane(optionPane);

        // The window close button does nothing, so the pane's button, which fires the value change
        // handled above, is the only way to dismiss the dialog.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        // Sizes the dialog to the pane before centring, so setLocationRelativeTo works with the
        // final size.
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);

    }
    /**
     * Creates the menu window and shows it.
     */
	public static void main(
			String[] args, 
			GlavniMenu prnt, 
			Vector p_programi)
			{
			// args, prnt and p_programi go straight to the constructor; the window is shown only
			// after its menu bar and content are complete.
			Li_menu fr = new Li_menu(args, prnt, p_programi);

	    fr.setVisible(true);

	}

}
