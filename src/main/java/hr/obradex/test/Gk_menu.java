/*
 * Builds the Swing main window of a module whose menu bar opens separate programs, with each menu
 * item shown and launched only after an authorization check. The constructor loads settings
 * through IniXml and opens a JDBC connection just long enough to read two per-company values,
 * in_out and w_dali_izvor. It then closes the connection and builds the menu bar. Those two values
 * decide which optional items exist. createMenuBar adds an item only when
 * Autorizacija.K_Autorizacija accepts par with the item's program code in par[6]. actionPerformed
 * matches the clicked item's text to a label, repeats the check with Autorizacija.Autorizacija,
 * then calls that program's static main with wparm. Session context comes from the args array when
 * the menu is built, but from GlavniMenu's static fields at the moment of each click.
 */
package hr.obradex.test;

import hr.obradex.gk.gk01p01.Gk01p01;
import hr.obradex.gk.gk01p01.Gk01p03;
import hr.obradex.gk.gk02p01.Gk02p01;
import hr.obradex.gk.gk03p01.Gk03p01;
import hr.obradex.gk.gk03p01.Gk03p02;
import hr.obradex.gk.gk04p01.Gk04p01;
import hr.obradex.gk.gk05p01.Gk05p01;
import hr.obradex.gk.gk06p01.Gk06p01;
import hr.obradex.gk.gk06p01.Gk06p01_100;
import hr.obradex.gk.gk06p01.Gk06p01_110;
import hr.obradex.gk.gk06p01.Gk06p01_200;
import hr.obradex.gk.gk06p01.Gk06p02;
import hr.obradex.gk.gk06p01.Gk06p03;
import hr.obradex.gk.gk06p01.Gk06p04;
import hr.obradex.gk.gk06p01.Gk06p05;
import hr.obradex.gk.gk06p01.Gk06p06;
import hr.obradex.gk.gk07p01.Gk07p01_100;
import hr.obradex.gk.gk07p01.Gk07p01_200;
import hr.obradex.gk.gk07p02.Gk07p02_200;
import hr.obradex.gk.gk07p02.Gk07p02_210;
import hr.obradex.gk.gk07p02.Gk07p02_400;
import hr.obradex.gk.gk08p01.Gk08p01;
import hr.obradex.gk.gk09p01.Gk09p01;
import hr.obradex.gk.gk10p01.Gk10p01;
import hr.obradex.gk.gk10p01.Gk10p02;
import hr.obradex.gk.gk10p01.Gk10p03;
import hr.obradex.gk.gk10p01.Gk10p04;
import hr.obradex.gk.gk10p01.Gk10p041;
import hr.obradex.gk.gk10p01.Gk10p05;
import hr.obradex.gk.gk11p01.Gk11p01;
import hr.obradex.gk.gk11p01.Gk11p02;
import hr.obradex.gk.gk11p01.Gk11p03;
import hr.obradex.gk.gk12p01.Gk12p01_1;
import hr.obradex.gk.gk13p01.Gk13p01;
import hr.obradex.gk.gk13p02.Gk13p02;
import hr.obradex.gk.gk13p02.Gk13p02_31;
import hr.obradex.gk.gk13p03.Gk13p03;
import hr.obradex.gk.gk14p01.Gk14p01;
import hr.obradex.gk.gk15p01.Gk15p01;
import hr.obradex.gk.gk16p01.Gk16p01;
import hr.obradex.gk.gk17p01.Gk17p01;
import hr.obradex.gk.gk18p01.Gk18p01;
import hr.obradex.gk.gk19p01.Gk19p01;
import hr.obradex.gk.gk20p01.Gk20p01;
import hr.obradex.gk.gk21p01.Gk21p01;
import hr.obradex.gk.gk22p01.Gk22p01;
import hr.obradex.gk.gk22p01.Gk22p02;
import hr.obradex.gk.gk23p01.Gk23p01_1;
import hr.obradex.gk.gk23p01.Gk23p01_106;
import hr.obradex.gk.gk23p01.Gk23p01_108;
import hr.obradex.gk.gk23p01.Gk23p01_110;
import hr.obradex.gk.gk23p01.Gk23p01_112;
import hr.obradex.gk.gk23p01.Gk23p01_116;
import hr.obradex.gk.gk23p01.Gk23p01_118;
import hr.obradex.gk.gk23p01.Gk23p02;
import hr.obradex.gk.gk23p01.Gk23p03_110;
import hr.obradex.gk.gk23p01.Gk23p03_112;
import hr.obradex.gk.gk23p01.Gk23p03_116;
import hr.obradex.gk.gk24p01.Gk24p02;
import hr.obradex.gk.gk25p01.Gk25p01;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.sk.sk03p01.Sk03p01;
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
import java.sql.SQLException;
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
 * Acts as its own ActionListener for every menu item, so all dispatch happens in actionPerformed
 * by comparing label text. The ItemListener side has an empty body.
 */
public class Gk_menu extends MyJFrame implements ActionListener,ItemListener  {

	/**
	 * The seven w_ strings below w_prghelp hold session context, in the order args[0] to args[6].
	 * They are written three times: in the constructor, again in createMenuBar, and on every click
	 * from GlavniMenu's static fields. The value a program sees is therefore the one current at
	 * click time.
	 */
	public String w_prghelp   = "Menu";              
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";

	/**
	 * Filled from IniXml.opcije in the constructor. The second argument of each get call, "N/A",
	 * is the fallback, so a missing key leaves that text in the field instead of null.
	 */
	public String helpDirectory            = "";
	public String databaseDirectory        = "";
	public String sNameOfPdf               = "";
	public String acrobatpath              = "";
	public String logopath                 = "";
	public String pdfDirectory             = "";
	public String dbDriver                 = "";
	public String dbUrl                    = "";
	public String dbUser                   = "";
	public String dbPassword               = "";
	/**
	 * Open only during the constructor's two lookups and closed right after them. Nothing else in
	 * this class issues queries through it.
	 */
	public java.sql.Connection con; 
	public int wbrojac=0;
	/**
	 * Becomes 2 when in_out equals "USLUGA" or "ODVODNJA" and otherwise keeps 0.
	 */
	int usluga_odv=0;

	/**
	 * Never assigned in the code here, so it stays null.
	 */
	protected JLabel poruka;
	/**
	 * Holds this frame so that anonymous classes and error dialogs can name it as their owner, as
	 * in Greska and Fun.Greska(f1).
	 */
	Gk_menu f1;
	/**
	 * The window that created this menu. It is asked to close on "Izlaz" and is hidden and shown
	 * around PromjenaOp.
	 */
	GlavniMenu parent;
	/**
	 * Has 13 slots for the build-time authorization check. Indices 0-5 hold context, 6 holds the
	 * program code of the item being tested, and 7 is set only around the two "Tijek novca" items.
	 * Perform_PromjenaOp reuses this field, while actionPerformed shadows it with a local array.
	 */
	public  String[] par  = {"","","","","","","","","","","","",""};
	public  Autorizacija aprg;
	/**
	 * Has 17 slots, with indices 0-6 set from args in createMenuBar. actionPerformed builds its
	 * own local copy instead of using this field.
	 */
	public  String[] wparm = {"","","","","","","","","","","","","","","","",""};     
	/**
	 * The program list given to K_Autorizacija for each item while the menu is built. It must be
	 * assigned before createMenuBar runs.
	 */
	public  Vector v_programi=null;
	/**
	 * The constructor fills indices 0-5 with context, puts a fixed marker string at 6 and the
	 * operator at 10, and leaves the rest as "".
	 */
	public  String[] aut = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	/**
	 * Read-only text area that createContentPane places inside scrollPane.
	 */
	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";
	/**
	 * A per-company setting read once in the constructor. Its value "USLUGA" or "ODVODNJA" chooses
	 * which three recap programs appear under "Pogonsko" and which ones the shared labels launch.
	 * It is used with compareTo, so it must not be null.
	 */
	String in_out=null;
	/**
	 * When 1, the "Shema za raspored iznosa stavke u %" item may be added. Any other value leaves
	 * that item out.
	 */
	int w_dali_izvor=0;

	/**
	 * Each step depends on the one before. Settings must be read before connecting, the connection
	 * must exist for the two lookups, and in_out, w_dali_izvor and v_programi must be set before
	 * createMenuBar reads them. args must have at least seven entries, because index 6 is read.
	 */
	public Gk_menu(String[] args,GlavniMenu prnt, Vector p_programi) {
		super();  
		// Window size is fixed at 800 by 600 before the menu and content are added, and Fun.center
		// is applied last.
		super.setTitle("Example Soft Ltd");
		setSize(800, 600);
		f1 = this;
		parent = prnt;
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		// If IniXml fails, the trace is printed and construction goes on. The following opcije
		// lookups then depend on whatever state IniXml left behind.
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory            = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory        = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory             = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath              = IniXml.opcije.get("acrobatpath","N/A");    
		dbDriver                 = IniXml.opcije.get("dbDriver","N/A");   
		dbUrl                    = IniXml.opcije.get("dbUrl","N/A");   
		dbUser                   = IniXml.opcije.get("dbUser","N/A");   
		dbPassword               = IniXml.opcije.get("dbPassword","N/A");        
		logopath                 = IniXml.opcije.get("logoFileGk_menu","N/A");

		/*
		 * Dohvat konekcija
		 */  
		try
		{
			String databaseDriverName = Gk_menu.this.dbDriver;   
			// Loading the driver class by name and creating an instance registers it with
			// DriverManager, the older JDBC way before automatic driver loading. On any failure
			// the trace is printed and con stays null.
			Class.forName(databaseDriverName).newInstance(); 
			con = java.sql.DriverManager.getConnection(Gk_menu.this.dbUrl,Gk_menu.this.dbUser,Gk_menu.this.dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}  

		// Both lookups take the connection and the company taken from args[0]. GetCheck returns
		// the string compared below, and GetChk returns the int stored in w_dali_izvor.
		in_out=Fun.GetCheck(con,w_poduzece,"Gk23p01_103","PODUZECE");
		w_dali_izvor=Fun.GetChk(con,w_poduzece,"Li02p01.izvor",1);
		// compareTo returning 0 means the strings are equal. For example, in_out "USLUGA" makes
		// usluga_odv 2, while "TRGOVINA" leaves it 0.
		if (in_out.compareTo("USLUGA")==0 || in_out.compareTo("ODVODNJA")==0)	
		{
			usluga_odv=2;
		}

		// The connection is closed here, before the menu is built, because building the menu needs
		// only values already read. A close failure is just printed.
		try {con.close();} catch(SQLException e) {  e.printStackTrace();}
		// This setting affects only frames created after the call, so this frame keeps its current
		// decoration and later frames get the look-and-feel decoration.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// Declared final so the anonymous panel below can capture it. If logopath does not point
		// to a readable image, the icon simply has nothing to draw.
		final ImageIcon logo =new ImageIcon(logopath);   
		// The panel draws the logo with its top-left corner at x 300, y 400. Transparent pixels
		// are filled with the same cream colour set as the content pane background, so the logo
		// blends in.
		JPanel panel = new JPanel(){
			public void paintComponent(Graphics g) {
				g.drawImage(logo.getImage(), 300,400, new Color(255,255,234), null);
				// Making the panel non-opaque before calling super.paintComponent stops the super
				// call from filling the background over the logo just drawn.
				setOpaque(false);
				super.paintComponent(g);
			}
		};  
		// Closing this frame ends the whole JVM, not just this window.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		//Sets window closing action on exit x on screen
		addWindowListener(new WindowAdapter() {
			// Runs before the exit set above. Any exception from close is swallowed so shutdown is
			// not interrupted.
			public void windowClosing(WindowEvent e){
				try {
                                      con.close();
				 } catch(Exception e1) {}
		  }
		});

		// aut mirrors the session context at construction time. Later clicks refresh the w_ fields
		// but not this array.
		aut[0]=w_poduzece;
		aut[1]=w_nivo;
		aut[2]=w_skladiste;
		aut[3]=w_trgovina;
		aut[4]=w_godina;
		aut[5]=w_status;
		aut[6]="Zadnji_racun";
		aut[10]=w_operater;   
		// Assigned just before createMenuBar, which passes it to every K_Autorizacija call.
		v_programi = p_programi;

		// The args are passed again because createMenuBar re-reads them into the w_ fields, par
		// and wparm instead of using the values already copied.
		setJMenuBar(createMenuBar(args));    
		setContentPane(createContentPane());
		// With no constraint, BorderLayout places panel in CENTER, the region createContentPane
		// gave the scroll pane. BorderLayout lays out whichever component was added there last.
		getContentPane().add(panel); 
		// Matches the colour used to fill transparent logo pixels in the panel's paintComponent.
		getContentPane().setBackground(new Color(255,255,234));
		Fun.center(this);

	}

	/**
	 * Builds the menus one item at a time. Each item gets a listener, par[6] gets its program
	 * code, and the item is added only if K_Autorizacija returns true. A menu or submenu reaches
	 * its parent only if something was added to it, so a user with no rights in a group sees no
	 * empty menu. Program codes written into par[6] must match the ones actionPerformed checks, or
	 * an item may be visible yet refused, or hidden yet launchable.
	 */
	public JMenuBar createMenuBar(String[] args) {
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		// Only indices 0-5 are context. Index 6 is overwritten before every check, and index 7
		// stays "" until the "Tijek novca" items.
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
		// The authorization calls below are all static, so this instance plays no part in them.
		aprg = new Autorizacija();
		JMenuBar menuBar;
		JMenu menu, submenu;
		JMenuItem menuItem;

		menuBar = new JMenuBar();

		// The first of seven top-level menus. Each is built from scratch and added to menuBar only
		// if it ends up non-empty.
		menu = new JMenu("Maticni Gk");
		menu.setMnemonic(KeyEvent.VK_K);
		menu.getAccessibleContext().setAccessibleDescription("Knjigovodstvo - glavna knjiga, saldakonti, ...");

		// Labels passed through Fun.Convert here are matched in actionPerformed against
		// Fun.Convert of the same literal. A label change must be made in both places.
		menuItem = new JMenuItem(Fun.Convert("Simboli"));
		menuItem.addActionListener(this);
		par[6]="Sk03p01";
		// The listener is attached before this check, but an item that fails the check is never
		// added, so it can never fire.
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem(Fun.Convert("Indikatori VT"));
		menuItem.addActionListener(this);
		par[6]="Gk14p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem(Fun.Convert("Plan nabave"));
		menuItem.addActionListener(this);
		par[6]="Gk19p01";
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			menu.add(menuItem);
		}	
		// Raw literal with no Fun.Convert. actionPerformed matches it with ==, which works only
		// because getText returns the very literal object stored here. Building this text any
		// other way would stop the match.
		menuItem = new JMenuItem("Konfiguracija ispisa temeljnice");
		menuItem.addActionListener(this);
		// Both this item and "Konfiguracija konta GK" are authorized by the same code, Mp19p01.
		// actionPerformed tells them apart by label and passes different wparm[7] and wparm[8]
		// values.
		par[6]="Mp19p01"; 
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			menu.add(menuItem);
		}	
		// This submenu is filled first but attached to menu only after the optional "Shema" item.
		// When both appear, "Shema" comes before "Kontni plan".
		submenu = new JMenu("Kontni plan");
		submenu.setMnemonic(KeyEvent.VK_P);
		menuItem = new JMenuItem(Fun.Convert("Kontni plan glavne knjige"));
		menuItem.addActionListener(this);
		par[6]="Gk01p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem(Fun.Convert("Kontni plan za 2 godine - teku\u0107u i narednu"));
		menuItem.addActionListener(this);
		par[6]="Gk01p03";  	
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			submenu.add(menuItem);
		}	
		menuItem = new JMenuItem("Konfiguracija konta GK");
		menuItem.addActionListener(this);
		par[6]="Mp19p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			submenu.add(menuItem);
		}

		// The "Shema" item goes into menu, not submenu, even though it is built while submenu is
		// open.
		if (w_dali_izvor==1)
		{
			menuItem = new JMenuItem(Fun.Convert("Shema za raspored iznosa stavke u %"));
			menuItem.addActionListener(this);
			par[6]="Gk25p01";  	
			if(Autorizacija.K_Autorizacija(par,v_programi))
			{
				menu.add(menuItem);
			}	
		}

		// An empty submenu is dropped. For example, a user allowed none of Gk01p01, Gk01p03 or
		// Mp19p01 sees no "Kontni plan" entry.
		if (submenu.getMenuComponentCount()>0 )
		{
			menu.add(submenu);
		} 

		// The separator is added unconditionally, so it appears even when nothing above it was
		// authorized.
		menu.addSeparator();

		// Raw-literal labels such as this one are matched by reference in actionPerformed, as
		// explained at "Konfiguracija ispisa temeljnice".
		menuItem = new JMenuItem("Izvori");
		menuItem.addActionListener(this);
		par[6]="Gk22p02";  	
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Grupe");
		menuItem.addActionListener(this);
		par[6]="Gk22p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Podbilance");
		menuItem.addActionListener(this);
		par[6]="Gk02p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			menu.add(menuItem);
		}	

		// getMenuComponentCount includes separators, so once the separator at 334 is added this
		// menu is always added, even with no authorized items.
		if (menu.getMenuComponentCount()>0 )
		{
			menuBar.add(menu); 
		}

		// This menu and several later ones all use mnemonic G, so Alt+G selects more than one
		// top-level menu.
		menu = new JMenu("Temeljnica GK");
		menu.setMnemonic(KeyEvent.VK_G);
		menu.getAccessibleContext().setAccessibleDescription("Temeljnica GK");
		menuItem = new JMenuItem(Fun.Convert("Temeljnica GK"));
		menuItem.addActionListener(this);
		par[6]="Gk04p01";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem(Fun.Convert("Probni prihvat UFA"));
		menuItem.addActionListener(this);
		par[6]="Gk13p03";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem(Fun.Convert("Prihvat UFA"));
		menuItem.addActionListener(this);
		par[6]="Gk13p01";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem(Fun.Convert("Probni prihvat IRA"));
		menuItem.addActionListener(this);
		par[6]="Gk20p01";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem(Fun.Convert("Prihvat IRA"));
		menuItem.addActionListener(this);
		par[6]="Gk21p01";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}   

		// Authorized by Gk13p02. The "Tijek novca" items later use the separate code Gk13p02_31.
		menuItem = new JMenuItem(Fun.Convert("Prihvat izvoda"));
		menuItem.addActionListener(this);
		par[6]="Gk13p02";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}   	 	

		if (menu.getMenuComponentCount()>0 )
		{
			menuBar.add(menu); 
		} 

		// Groups journal-related programs, including deleting, restoring and re-dating a journal
		// entry, each under its own code, so a user can be allowed one action without the others.
		menu = new JMenu("Dnevnik prometa");
		menu.setMnemonic(KeyEvent.VK_G);
		menu.getAccessibleContext().setAccessibleDescription("Dnevnik prometa");
		menuItem = new JMenuItem(Fun.Convert("Dnevnik prometa"));
		menuItem.addActionListener(this);
		par[6]="Gk05p01";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Listanje temeljnice GK");
		menuItem.addActionListener(this);
		par[6]="Gk06p01";		     	 		
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Teme.iz dnev.za simbol");
		menuItem.addActionListener(this);
		par[6]="Gk06p05";		     	 		
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Vra\u0107anje temeljnice GK");
		menuItem.addActionListener(this);
		par[6]="Gk06p03";		     	 		
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Brisanje temeljnice GK");
		menuItem.addActionListener(this);
		par[6]="Gk06p02";		     	 		
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Ispravak datuma temeljnice GK");
		menuItem.addActionListener(this);
		par[6]="Gk06p04";		     	 		
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}		 	 		 	 	
		if (menu.getMenuComponentCount()>0 )
		{
			menuBar.add(menu); 
		} 
		// Holds three optional submenus plus direct items. Each submenu appears only if it has at
		// least one authorized entry.
		menu = new JMenu("Izvje\u0161taji");
		menu.setMnemonic(KeyEvent.VK_G);
		menu.getAccessibleContext().setAccessibleDescription("Izvje\u0161taji");
		submenu = new JMenu("Konto kartice");
		submenu.setMnemonic(KeyEvent.VK_A);
		menuItem = new JMenuItem(Fun.Convert("Konto kartice GK"));
		menuItem.addActionListener(this);
		par[6]="Gk03p01";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		} 	

		menuItem = new JMenuItem(Fun.Convert("Konto kartice po \u0161ifri"));
		menuItem.addActionListener(this);
		par[6]="Gk18p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		} 	
		menuItem = new JMenuItem(Fun.Convert("Konto kartice za pod.u ste\u010daju"));
		menuItem.addActionListener(this);
		par[6]="Gk03p02";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		} 	
		if (submenu.getMenuComponentCount()>0 )
		{
			menu.add(submenu);
		}

		// The three "Brutobilanca" variants use distinct codes Gk06p01_100, _200 and _110, so
		// rights can be granted for each layout on its own.
		menuItem = new JMenuItem(Fun.Convert("Brutobilanca"));
		menuItem.addActionListener(this);
		par[6]="Gk06p01_100";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}
		menuItem = new JMenuItem(Fun.Convert("Brutobilanca - po izvorima financiranja"));
		menuItem.addActionListener(this);
		par[6]="Gk06p01_200";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}
		menuItem = new JMenuItem(Fun.Convert("Brutobilanca (layout 'sve u jednom redu')"));
		menuItem.addActionListener(this);
		par[6]="Gk06p01_110";   	
		if(Autorizacija.K_Autorizacija(par,v_programi))
		{
			menu.add(menuItem); 	 
		} 
		menuItem = new JMenuItem(Fun.Convert("Brutobilanca za pod.u ste\u010daju"));
		menuItem.addActionListener(this);
		par[6]="Gk06p06";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		} 

		submenu = new JMenu("Listanje prometa");
		submenu.setMnemonic(KeyEvent.VK_A);
		menuItem = new JMenuItem(Fun.Convert("Listanje prometa"));
		menuItem.addActionListener(this);
		par[6]="Gk07p01_100";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		} 
		// This item and the next share code Gk07p01_200, so both are shown or both hidden. The
		// handler separates them by passing wparm[8] "1" or "2" to the same program.
		menuItem = new JMenuItem("Listanje prometa po RJ");
		menuItem.addActionListener(this);
		par[6]="Gk07p01_200";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		}
		menuItem = new JMenuItem("Listanje prometa po RJ bez donosa");
		menuItem.addActionListener(this);
		par[6]="Gk07p01_200";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		}
		// The three "Spisak prometa" items use different programs and codes, and all receive
		// wparm[8] "2" at launch.
		menuItem = new JMenuItem("Spisak prometa");
		menuItem.addActionListener(this);
		par[6]="Gk07p02_200";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		}
		menuItem = new JMenuItem("Spisak prometa sa subtotalima po kategorijama");
		menuItem.addActionListener(this);
		par[6]="Gk07p02_210";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		}
		menuItem = new JMenuItem("Spisak prometa po \u0161ifri");
		menuItem.addActionListener(this);
		par[6]="Gk07p02_400";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		}
		menuItem = new JMenuItem("Listanje usluga po vrstama tro\u0161ka");
		menuItem.addActionListener(this);
		par[6]="Gk15p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		}
		if (submenu.getMenuComponentCount()>0 )
		{
			menu.add(submenu);
		} 
		// A submenu with a single entry, attached only if Gk24p02 is authorized.
		submenu = new JMenu("Liste izvori sredstava");
		submenu.setMnemonic(KeyEvent.VK_A);
		menuItem = new JMenuItem(Fun.Convert("Lista izvora,rj i konta"));
		menuItem.addActionListener(this);
		par[6]="Gk24p02";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);  	 
		}
		if (submenu.getMenuComponentCount()>0 )
		{
			menu.add(submenu);
		} 
		// Added directly to "Izvještaji" after the submenus, so it shows below them.
		menuItem = new JMenuItem(Fun.Convert("Usporedbe primki MP => GK"));
		menuItem.addActionListener(this);
		par[6]="Gk16p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}
		menuItem = new JMenuItem(Fun.Convert("Broja\u010d stavaka"));
		menuItem.addActionListener(this);
		par[6]="Gk17p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}
		if (menu.getMenuComponentCount()>0 )
		{
			menuBar.add(menu); 
		} 
		// Its last block depends on in_out: "USLUGA" and "ODVODNJA" each add three recap items
		// with their own codes. Any other value adds only the first five items.
		menu = new JMenu("Pogonsko");
		menu.setMnemonic(KeyEvent.VK_L);
		menu.getAccessibleContext().setAccessibleDescription("Pogonsko");		
		menuItem = new JMenuItem(Fun.Convert("Tipovi listi za pogonsko"));
		menuItem.addActionListener(this);
		par[6]="Gk08p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}
		menuItem = new JMenuItem("Unos formula za pogonsko");
		menuItem.addActionListener(this);
		par[6]="Gk09p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}
		menuItem = new JMenuItem("Pogonsko za poduze\u0107e");
		menuItem.addActionListener(this);
		par[6]="Gk10p01";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}	
		menuItem = new JMenuItem("Pogonsko po OJ");
		menuItem.addActionListener(this);
		par[6]="Gk10p02";  	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}    	 

		menuItem = new JMenuItem("Pogonsko s indeksima");
		menuItem.addActionListener(this);
		par[6]="Gk10p03";   	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		} 
		// For "USLUGA" the codes are Gk23p01_106, Gk23p01_110 and Gk23p03_110. The "ODVODNJA"
		// branch uses the same labels with _108, _112 and Gk23p03_112, so the label alone does not
		// identify the program.
		if (in_out.compareTo("USLUGA")==0)
		{
			menuItem = new JMenuItem("Rekapitulacija poslovanja");
			menuItem.addActionListener(this);
			par[6]="Gk23p01_106";   	
			if(Autorizacija.K_Autorizacija(par,v_programi) )
			{
				menu.add(menuItem);  	 
			} 
			menuItem = new JMenuItem("Rekapitulacija poslovanja kroz vi\u0161e godina");
			menuItem.addActionListener(this);
			par[6]="Gk23p01_110";   	
			if(Autorizacija.K_Autorizacija(par,v_programi) )
			{
				menu.add(menuItem);  	 
			} 
			// Separators in these branches are added regardless of the checks, so "Pogonsko" can
			// end up with a separator and no items around it.
			menu.addSeparator();
			menuItem = new JMenuItem("Financijski plan / Rekapitulacija poslovanja kroz vi\u0161e godina");
			menuItem.addActionListener(this);
			par[6]="Gk23p03_110";   	
			if(Autorizacija.K_Autorizacija(par,v_programi) )
			{
				menu.add(menuItem);  	 
			} 
		} else
			if (in_out.compareTo("ODVODNJA")==0)
			{
				menuItem = new JMenuItem("Rekapitulacija poslovanja");
				menuItem.addActionListener(this);
				par[6]="Gk23p01_108";   	
				if(Autorizacija.K_Autorizacija(par,v_programi) )
				{
					menu.add(menuItem);  	 
				} 
				menuItem = new JMenuItem("Rekapitulacija poslovanja kroz vi\u0161e godina");
				menuItem.addActionListener(this);
				par[6]="Gk23p01_112";   	
				if(Autorizacija.K_Autorizacija(par,v_programi) )
				{
					menu.add(menuItem);  	 
				}
				menu.addSeparator();
				menuItem = new JMenuItem("Financijski plan / Rekapitulacija poslovanja kroz vi\u0161e godina");
				menuItem.addActionListener(this);
				par[6]="Gk23p03_112";   	
				if(Autorizacija.K_Autorizacija(par,v_programi) )
				{
					menu.add(menuItem);  	 
				} 
			}      	     	       	     	       
		if (menu.getMenuComponentCount()>0 )
		{
			menuBar.add(menu); 
		} 
		// The only top-level menu here without a mnemonic.
		menu = new JMenu("Plan i ostvarenje");
		menu.getAccessibleContext().setAccessibleDescription("Plan i ostvarenje");
		menuItem = new JMenuItem("Unos plana");
		menuItem.addActionListener(this);
		par[6]="Gk10p04";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}    	       	     	       
		menuItem = new JMenuItem("Unos plana po mjesecima");
		menuItem.addActionListener(this);
		par[6]="Gk10p041";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}    	       	     	       
		// All five items below check the single code Gk10p05, so they are shown or hidden
		// together. At launch, each passes a different level in wparm[7]: 50, 40, 30, 20 or 10.
		submenu = new JMenu("Listanje plana po mjesecima");
		menuItem = new JMenuItem("Listanje plana po mjesecima - nivo 50 (na pr. 2110)");
		menuItem.addActionListener(this);
		par[6]="Gk10p05";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);
		}    	       	     	       
		menuItem = new JMenuItem("Listanje plana po mjesecima - nivo 40 (na pr. 211)");
		menuItem.addActionListener(this);
		par[6]="Gk10p05";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);
		}    	       	     	       
		menuItem = new JMenuItem("Listanje plana po mjesecima - nivo 30 (na pr. 21)");
		menuItem.addActionListener(this);
		par[6]="Gk10p05";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);
		}    	       	     	       
		menuItem = new JMenuItem("Listanje plana po mjesecima - nivo 20 (na pr. 2)");
		menuItem.addActionListener(this);
		par[6]="Gk10p05";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);
		}    	       	     	       
		menuItem = new JMenuItem("Listanje plana po mjesecima - nivo 10 - poduze\u0107e");
		menuItem.addActionListener(this);
		par[6]="Gk10p05";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			submenu.add(menuItem);
		}    	       	     	       
		if (submenu.getMenuComponentCount()>0 )
		{
			menu.add(submenu);
		}    	       	     	
		menuItem = new JMenuItem("Listanje ostvarenja plana - usporedba sa vi\u0161e godina - po nivoima konta - II");
		menuItem.addActionListener(this);
		par[6]="Gk23p01_116"; 	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}
		menuItem = new JMenuItem("Kontrola unosa ostvarenja plana");
		menuItem.addActionListener(this);
		par[6]="Gk23p01_1"; 	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		} 		 	   	

		// Both separators are added unconditionally, which also makes this menu count as non-empty
		// at the check below.
		menu.addSeparator();    
		menuItem = new JMenuItem("Listanje ostvarenja plana - po mjesecima");
		menuItem.addActionListener(this);
		par[6]="Gk23p01_118"; 	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}       	 		 	   	

		menu.addSeparator();    
		menuItem = new JMenuItem("Punjenje plana putem CSV datoteka");
		menuItem.addActionListener(this);
		par[6]="Gk23p02"; 	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}    
		menuItem = new JMenuItem("Listanje ostvarenja/procjene plana");
		menuItem.addActionListener(this);
		par[6]="Gk23p03_116"; 	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}     		 		   	       	     	       
		// par[7] takes part in the check only for these two items: "0" for the plain version and
		// "1" for the earmarked-funds version.
		menuItem = new JMenuItem("Tijek novca (bez slanja mailova)");
		menuItem.addActionListener(this);
		par[6]="Gk13p02_31"; 
		par[7]="0"; 	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}       	     	       
		menuItem = new JMenuItem("Tijek novca namjenska sredstva (bez slanja mailova)");
		menuItem.addActionListener(this);
		par[6]="Gk13p02_31"; 
		// par[7] is left at "1" after this point, so every later K_Autorizacija call in this
		// method, and Perform_PromjenaOp, sees par[7] as "1".
		par[7]="1"; 	
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);  	 
		}       	     	       

		if (menu.getMenuComponentCount()>0 )
		{
			menuBar.add(menu); 
		} 
		// The last menu. Like the others, it needs at least one authorized item to be added.
		menu = new JMenu("Zavr\u0161ne obrade");
		menu.setMnemonic(KeyEvent.VK_G);
		menu.getAccessibleContext().setAccessibleDescription("Zavr\u0161ne obrade");

		menuItem = new JMenuItem("Zatvaranje klasa");
		menuItem.addActionListener(this);
		par[6]="Gk11p03";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Po\u010detno stanje kontnog plana");
		menuItem.addActionListener(this);
		par[6]="Gk12p01_1";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Prijenos po\u010detnog stanja");
		menuItem.addActionListener(this);
		par[6]="Gk11p01";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Prijenos po\u010detnog stanja po RJ");
		menuItem.addActionListener(this);
		par[6]="Gk11p02";
		if(Autorizacija.K_Autorizacija(par,v_programi) )
		{
			menu.add(menuItem);
		}    

		if (menu.getMenuComponentCount()>0 )
		{
			menuBar.add(menu); 
		} 

		// The returned bar holds only non-empty menus. With no authorized item at all it has only
		// the menus made non-empty by their separators.
		return menuBar;
	}

	/**
	 * Builds an opaque BorderLayout panel with a read-only text area of 5 rows by 30 columns in a
	 * scroll pane at CENTER. The constructor later adds the logo panel to the same region.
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
	 * Checks the source text against every known label in a series of independent if statements,
	 * not else-if, so all checks run on each click. Each match follows the same steps: set the
	 * local par[6], repeat the authorization, fill wparm[7] and wparm[8], and call the program's
	 * main. A denial shows a warning dialog. Any exception from the program is printed and
	 * swallowed, so the menu stays usable.
	 */
	public void actionPerformed(ActionEvent e) {
		// The cast relies on this listener being registered only on JMenuItem objects, as
		// createMenuBar does.
		JMenuItem source = (JMenuItem) (e.getSource());
		// Local par and wparm shadow the fields of the same names, so these click-time arrays
		// never change the field arrays used at build time or by Perform_PromjenaOp. This par has
		// 25 slots so index 20 can carry the clicked label to the check.
		String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
		par[20]=source.getText();
		String[] wparm = {"","","","","","","","","","","","","","","","",""};  		
		// Context is taken from GlavniMenu's static fields, not from the constructor args, so a
		// context change made in GlavniMenu after this frame opened reaches the launched programs.
		w_poduzece  = GlavniMenu.w_poduzece;
		w_nivo      = GlavniMenu.w_nivo;
		w_skladiste = GlavniMenu.w_skladiste;
		w_trgovina  = GlavniMenu.w_trgovina;
		w_godina    = GlavniMenu.w_godina;
		w_status    = GlavniMenu.w_status;
		w_operater  = GlavniMenu.w_operater;
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;

		// Only indices 0-6 are set here. Each branch then adds program-specific values at 7 and 8,
		// or leaves them "" when it sets nothing.
		wparm[0]=w_poduzece;
		wparm[1]=w_nivo;
		wparm[2]=w_skladiste;
		wparm[3]=w_trgovina;
		wparm[4]=w_godina;
		wparm[5]=w_status;
		wparm[6]=w_operater;
		// Not used by the static checks below.
		aprg = new Autorizacija();

		// Closing is handed to the parent. The method does not return here, so the label checks
		// below still run.
		if (source.getText() == "Izlaz") {
				parent.zatvaraj();
		}

		if (source.getText().compareTo(Fun.Convert("Simboli"))==0)
		{
			// This code must match the one createMenuBar used for the same label. The check is
			// repeated at click time, so rights are re-evaluated with the current context and
			// par[20].
			par[6]="Sk03p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					// Most handlers pass their own program code in wparm[7] and a single space in
					// wparm[8]. Where a branch sets other values, the target program reads them as
					// mode or level arguments.
					wparm[7] = "Sk03p01";			   		
					wparm[8] = " ";
					// Runs on the event thread. If the called main blocks, the menu stays
					// unresponsive until it returns.
					Sk03p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				// Shows the modal warning dialog and returns only once the user dismisses it.
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Indikatori VT"))==0)
		{
			par[6]="Gk14p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk14p01";			    
					wparm[8] = " ";
					Gk14p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Plan nabave"))==0)
		{
			par[6]="Gk19p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk19p01";			    
					wparm[8] = " ";
					Gk19p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		// Fun.Convert of "Temeljnica GK" is also the menu title text, but only JMenuItem sources
		// reach this method, so the title never matches here.
		if (source.getText().compareTo(Fun.Convert("Temeljnica GK"))==0)
		{
			par[6]="Gk04p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk04p01";			   
					wparm[8] = " ";
					Gk04p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}

		if (source.getText().compareTo(Fun.Convert("Probni prihvat UFA"))==0)
		{
			par[6]="Gk13p03";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk13p03";			   
					wparm[8] = " ";
					Gk13p03.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}    	 
		if (source.getText().compareTo(Fun.Convert("Prihvat UFA"))==0)
		{   	 
			par[6]="Gk13p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk13p01";			   
					wparm[8] = " ";
					Gk13p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Probni prihvat IRA"))==0)
		{  	 
			par[6]="Gk20p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk20p01";			   
					wparm[8] = " ";
					Gk20p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		} 

		if (source.getText().compareTo(Fun.Convert("Prihvat IRA"))==0)
		{  	 
			par[6]="Gk21p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk21p01";			   
					wparm[8] = " ";
					Gk21p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}   

		if (source.getText().compareTo(Fun.Convert("Prihvat izvoda"))==0)
		{  	 
			par[6]="Gk13p02";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk13p02";			   
					wparm[8] = " ";
					Gk13p02.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}

		// Reachable only if w_dali_izvor was 1 when the menu was built, since the item exists only
		// then.
		if (source.getText().compareTo(Fun.Convert("Shema za raspored iznosa stavke u %"))==0)
		{  	 
			par[6]="Gk25p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk25p01";			   
					wparm[8] = " ";
					Gk25p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}


		if (source.getText().compareTo(Fun.Convert("Dnevnik prometa"))==0)
		{    	 
			par[6]="Gk05p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk05p01";			    
					wparm[8] = " ";
					Gk05p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Listanje temeljnice GK"))==0)
		{   
			par[6]="Gk06p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk06p01";			   
					wparm[8] = " ";
					Gk06p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Teme.iz dnev.za simbol"))==0)
		{   
			par[6]="Gk06p05";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk06p05";			   
					wparm[8] = " ";
					Gk06p05.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Vra\u0107anje temeljnice GK"))==0)
		{    
			par[6]="Gk06p03";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk06p03";			   
					wparm[8] = " ";
					Gk06p03.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 

		}    

		// Authorized by Mp19p01 and launches Mp19p01, but wparm[7] and wparm[8] name the target
		// configuration rather than the program itself. Compare "Konfiguracija konta GK", which
		// launches the same program with different values.
		if (source.getText() == "Konfiguracija ispisa temeljnice")
		{

			par[6]="Mp19p01"; 	
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk04p01_101";			    
					wparm[8] = "unosa temeljnice";
					Mp19p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				// This branch and the next three show the denial through Fun.Greska(f1) instead of
				// the local Greska dialog.
				Fun.Greska(f1);
			}
		} 

		// Only wparm[7] is set, so wparm[8] keeps its initial "".
		if (source.getText() == "Izvori")
		{
			par[6]="Gk22p02";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk22p02";			    
					Gk22p02.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Fun.Greska(f1);
			} 
		} 
		if (source.getText() == "Grupe")
		{
			par[6]="Gk22p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk22p01";			    
					Gk22p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Fun.Greska(f1);
			} 
		}
		if (source.getText() == "Podbilance")
		{
			par[6]="Gk02p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk02p01";			    
					Gk02p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Fun.Greska(f1);
			} 
		}       	       	 	 

		if (source.getText().compareTo(Fun.Convert("Brisanje temeljnice GK"))==0)
		{   
			par[6]="Gk06p02";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk06p02";			   
					wparm[8] = " ";
					Gk06p02.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Ispravak datuma temeljnice GK"))==0)
		{   
			par[6]="Gk06p04";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk06p04";			   
					wparm[8] = " ";
					Gk06p04.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}		 		 	    
		if (source.getText().compareTo(Fun.Convert("Konto kartice GK"))==0)
		{     
			par[6]="Gk03p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk03p01";			    
					wparm[8] = " ";
					Gk03p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}  
		if (source.getText().compareTo(Fun.Convert("Konto kartice po \u0161ifri"))==0)
		{     
			par[6]="Gk18p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk18p01";			    
					wparm[8] = " ";
					Gk18p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}  
		if (source.getText().compareTo(Fun.Convert("Konto kartice za pod.u ste\u010daju"))==0)
		{    
			par[6]="Gk03p02";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7] = "Gk03p02";			    
					wparm[8] = " ";
					Gk03p02.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		} 
		if (source.getText().compareTo(Fun.Convert("Brutobilanca"))==0)
		{      
			par[6]="Gk06p01_100";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk06p01_100";			    
					wparm[8]=" ";
					Gk06p01_100.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}  
		if (source.getText().compareTo(Fun.Convert("Brutobilanca - po izvorima financiranja"))==0)
		{      
			par[6]="Gk06p01_200";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk06p01_200";			    
					wparm[8]=" ";
					Gk06p01_200.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}  
		if (source.getText().compareTo(Fun.Convert("Brutobilanca (layout 'sve u jednom redu')"))==0)
		{        
			par[6]="Gk06p01_110";		
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk06p01_110";
					wparm[8]=" ";
					Gk06p01_110.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Brutobilanca za pod.u ste\u010daju"))==0)
		{      
			par[6]="Gk06p06";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk06p06";			    
					wparm[8]=" ";
					Gk06p06.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Listanje prometa"))==0)
		{   
			par[6]="Gk07p01_100";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk07p01_100";			    
					wparm[8]=" ";
					Gk07p01_100.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Listanje prometa po RJ"))==0)
		{   
			par[6]="Gk07p01_200";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk07p01_200";			    
					// Same program and code as "Listanje prometa po RJ bez donosa". The mode in
					// wparm[8] is the only difference: "1" here, "2" there.
					wparm[8]="1";
					Gk07p01_200.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Listanje prometa po RJ bez donosa"))==0)
		{   
			par[6]="Gk07p01_200";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk07p01_200";			    
					wparm[8]="2";
					Gk07p01_200.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Spisak prometa"))==0)
		{   
			par[6]="Gk07p02_200";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk07p02_200";			    
					// This and the following list programs through "Lista izvora,rj i konta" all
					// receive "2" in wparm[8].
					wparm[8]="2";
					Gk07p02_200.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Spisak prometa sa subtotalima po kategorijama"))==0)
		{   
			par[6]="Gk07p02_210";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk07p02_210";			    
					wparm[8]="2";
					Gk07p02_210.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Spisak prometa po \u0161ifri"))==0)
		{   
			par[6]="Gk07p02_400";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk07p02_400";			    
					wparm[8]="2";
					Gk07p02_400.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Listanje usluga po vrstama tro\u0161ka"))==0)
		{   
			par[6]="Gk15p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk15p01";			    
					wparm[8]="2";
					Gk15p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Lista izvora,rj i konta"))==0)
		{   
			par[6]="Gk24p02";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk24p02";			    
					wparm[8]="2";
					Gk24p02.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Usporedbe primki MP => GK"))==0)
		{   
			par[6]="Gk16p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk16p01";			    
					wparm[8]=" ";
					Gk16p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Broja\u010d stavaka"))==0)
		{   
			par[6]="Gk17p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk17p01";			    
					wparm[8]=" ";
					Gk17p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}	        	 	        	 	        	  

		if (source.getText().compareTo(Fun.Convert("Tipovi listi za pogonsko"))==0)
		{        	 
			par[6]="Gk08p01"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk08p01";			   
					wparm[8] = " ";
					Gk08p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}	    	
		if (source.getText().compareTo(Fun.Convert("Unos formula za pogonsko"))==0)
		{        			 
			par[6]="Gk09p01"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk09p01";			   
					wparm[8] = " ";
					Gk09p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}    	
		if (source.getText().compareTo(Fun.Convert("Unos plana"))==0)
		{        			 
			par[6]="Gk10p04"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk10p04";			   
					wparm[8] = " ";
					Gk10p04.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}    	 
		if (source.getText().compareTo(Fun.Convert("Unos plana po mjesecima"))==0)
		{        			 
			par[6]="Gk10p041"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk10p041";			   
					wparm[8] = " ";
					Gk10p041.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}    	 		 	 	    	
		if (source.getText().compareTo(Fun.Convert("Listanje ostvarenja plana - usporedba sa vi\u0161e godina - po nivoima konta - II"))==0)
		{   
			par[6]="Gk23p01_116";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					// wparm is passed with only indices 0-6 set. Slots 7 and 8 are "".
					Gk23p01_116.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}	  		 
		if (source.getText().compareTo(Fun.Convert("Listanje ostvarenja/procjene plana"))==0)
		{   
			par[6]="Gk23p03_116";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					Gk23p03_116.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}	   		 	 
		if (source.getText().compareTo(Fun.Convert("Tijek novca (bez slanja mailova)"))==0)
		{   
			par[6]="Gk13p02_31"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					// This program's main takes a second int argument, 0 here and 1 for the
					// earmarked-funds item. These match the par[7] values used when the menu was
					// built.
					Gk13p02_31.main(wparm,0);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}
		if (source.getText().compareTo(Fun.Convert("Tijek novca namjenska sredstva (bez slanja mailova)"))==0)
		{   
			// Here the local par[7] is set to "1" before the check. The "0" branch leaves it "",
			// unlike the "0" used for the same item at build time.
			par[6]="Gk13p02_31";
			par[7]="1"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					Gk13p02_31.main(wparm,1);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}		 		 		     		 	 
		if (source.getText().compareTo(Fun.Convert("Listanje ostvarenja plana - po mjesecima"))==0)
		{   
			par[6]="Gk23p01_118";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					Gk23p01_118.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}	  		 

		if (source.getText().compareTo(Fun.Convert("Punjenje plana putem CSV datoteka"))==0)
		{   
			par[6]="Gk23p02";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					Gk23p02.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}	  		 


		if (source.getText().compareTo(Fun.Convert("Kontrola unosa ostvarenja plana"))==0)
		{   
			par[6]="Gk23p01_1";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					Gk23p01_1.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}	 	  		 
		if (source.getText().compareTo(Fun.Convert("Listanje plana po mjesecima - nivo 50 (na pr. 2110)"))==0)
		{   
			par[6]="Gk10p05";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					// The level travels in wparm[7] in place of a program code. For example, the
					// nivo 50 item sends "50", and the nivo 10 item sends "10".
					wparm[7]="50";			    
					Gk10p05.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}    	       	 
		if (source.getText().compareTo(Fun.Convert("Listanje plana po mjesecima - nivo 40 (na pr. 211)"))==0)
		{   
			par[6]="Gk10p05";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="40";			    
					Gk10p05.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}    	       	 
		if (source.getText().compareTo(Fun.Convert("Listanje plana po mjesecima - nivo 30 (na pr. 21)"))==0)
		{   
			par[6]="Gk10p05";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="30";			    
					Gk10p05.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}    	       	 
		if (source.getText().compareTo(Fun.Convert("Listanje plana po mjesecima - nivo 20 (na pr. 2)"))==0)
		{   
			par[6]="Gk10p05";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="20";			    
					Gk10p05.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}    	       	 
		if (source.getText().compareTo(Fun.Convert("Listanje plana po mjesecima - nivo 10 - poduze\u0107e"))==0)
		{   
			par[6]="Gk10p05";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="10";			    
					Gk10p05.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}    	       	 

		// Raw literal with no Fun.Convert, matching the unconverted label built in createMenuBar.
		if (source.getText().compareTo("Pogonsko za poduze\u0107e")==0)
		{        	 
			par[6]="Gk10p01"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk10p01";			   
					wparm[8] = " ";
					Gk10p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}	    
		if (source.getText().compareTo("Pogonsko po OJ")==0)
		{  	             	 
			par[6]="Gk10p02"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk10p02";			   
					wparm[8] = " ";
					Gk10p02.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}   	   
		if (source.getText().compareTo("Pogonsko s indeksima")==0)
		{   	             	 
			par[6]="Gk10p03"; 
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{   			
					wparm[7] = "Gk10p03";			   
					wparm[8] = " ";
					Gk10p03.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}	    		                	 
			} else 
			{
				Greska();
			} 
		}  	 		 	   
		// The recap handlers are split on in_out the same way the menu was. The one label
		// "Rekapitulacija poslovanja" therefore launches Gk23p01_106 under "USLUGA" and
		// Gk23p01_108 under "ODVODNJA".
		if (in_out.compareTo("USLUGA")==0) 	
		{	
			if (source.getText().compareTo("Rekapitulacija poslovanja")==0)
			{   
				par[6]="Gk23p01_106";
				if(Autorizacija.Autorizacija(par)) 
				{
					try
					{
						wparm[7]="Gk23p01_106";			    
						wparm[8]=" ";
						Gk23p01_106.main(wparm);	
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}                                                    	 
				} else 
				{
					Greska();
				} 
			}        		
			if (source.getText().compareTo("Rekapitulacija poslovanja kroz vi\u0161e godina")==0)
			{   
				par[6]="Gk23p01_110";
				if(Autorizacija.Autorizacija(par)) 
				{
					try
					{
						wparm[7]="Gk23p01_110";			    
						wparm[8]=" ";
						Gk23p01_110.main(wparm);	
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}                                                    	 
				} else 
				{
					Greska();
				} 
			}    		
			if (source.getText().compareTo("Financijski plan / Rekapitulacija poslovanja kroz vi\u0161e godina")==0)
			{   
				par[6]="Gk23p03_110";
				if(Autorizacija.Autorizacija(par)) 
				{
					try
					{
						wparm[7]="Gk23p03_110";			    
						wparm[8]=" ";
						Gk23p03_110.main(wparm);	
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}                                                    	 
				} else 
				{
					Greska();
				} 
			}      		    		 		  	       		    		 	
		} else 
			if (in_out.compareTo("ODVODNJA")==0)
			{
				// Same labels as the branch above, routed to the _108, _112 and Gk23p03_112
				// programs.
				if (source.getText().compareTo("Rekapitulacija poslovanja")==0)
				{   
					par[6]="Gk23p01_108";
					if(Autorizacija.Autorizacija(par)) 
					{
						try
						{
							wparm[7]="Gk23p01_108";			    
							wparm[8]=" ";
							Gk23p01_108.main(wparm);	
						}
						catch (Exception ep)
						{
							ep.printStackTrace();
						}                                                    	 
					} else 
					{
						Greska();
					} 
				}     		
				if (source.getText().compareTo("Rekapitulacija poslovanja kroz vi\u0161e godina")==0)
				{   
					par[6]="Gk23p01_112";
					if(Autorizacija.Autorizacija(par)) 
					{
						try
						{
							wparm[7]="Gk23p01_112";			    
							wparm[8]=" ";
							Gk23p01_112.main(wparm);	
						}
						catch (Exception ep)
						{
							ep.printStackTrace();
						}                                                    	 
					} else 
					{
						Greska();
					} 
				}    		
				if (source.getText().compareTo("Financijski plan / Rekapitulacija poslovanja kroz vi\u0161e godina")==0)
				{   
					par[6]="Gk23p03_112";
					if(Autorizacija.Autorizacija(par)) 
					{
						try
						{
							wparm[7]="Gk23p03_112";			    
							wparm[8]=" ";
							Gk23p03_112.main(wparm);	
						}
						catch (Exception ep)
						{
							ep.printStackTrace();
						}                                                    	 
					} else 
					{
						Greska();
					} 
				}		
			}	    			

		// Codes Gk01p01 and Gk01p03 here match the items placed in the "Kontni plan" submenu.
		if (source.getText().compareTo(Fun.Convert("Kontni plan glavne knjige"))==0)
		{   
			par[6]="Gk01p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk01p01";			    
					wparm[8]=" ";
					Gk01p01.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}    	       	 
		if (source.getText().compareTo(Fun.Convert("Kontni plan za 2 godine - teku\u0107u i narednu"))==0)
		{   
			par[6]="Gk01p03";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk01p03";			    
					wparm[8]=" ";
					Gk01p03.main(wparm);	
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			} 
		}   
		// Launches Mp19p01, as "Konfiguracija ispisa temeljnice" does, but with wparm[7] "Gk01p01"
		// and wparm[8] "unosa konta GK ", including the trailing space.
		if (source.getText() == "Konfiguracija konta GK")
		{
			par[6]="Mp19p01"; 	
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					// wparm[7] names the chart-of-accounts program for Mp19p01 to configure. It is
					// not the program being launched.
					wparm[7] = "Gk01p01";			    
					wparm[8] = "unosa konta GK ";
					Mp19p01.main(wparm);	

				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			}
		}
		if (source.getText() == "Po\u010detno stanje kontnog plana")
		{
			par[6]="Gk12p01_1";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					// Receives wparm with indices 7 and 8 left at "".
					Gk12p01_1.main(wparm); 
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			}
		}

		// The handlers from here on set wparm[8] to an empty string instead of a single space.
		if (source.getText() == "Prijenos po\u010detnog stanja")
		{
			par[6]="Gk11p01";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk11p01";			    
					// Empty string, unlike the " " most earlier handlers pass.
					wparm[8]="";
					Gk11p01.main(wparm);	

				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			}
		}	
		if (source.getText() == "Prijenos po\u010detnog stanja po RJ")
		{
			par[6]="Gk11p02";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk11p02";			    
					wparm[8]="";
					Gk11p02.main(wparm);	

				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			}
		}		  

		// The last check in actionPerformed. After it the method returns, whether or not any label
		// matched.
		if (source.getText() == "Zatvaranje klasa")
		{
			par[6]="Gk11p03";
			if(Autorizacija.Autorizacija(par)) 
			{
				try
				{
					wparm[7]="Gk11p03";			    
					wparm[8]="";
					Gk11p03.main(wparm);
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}                                                    	 
			} else 
			{
				Greska();
			}
		}
	}

	/**
	 * Uses the field par, not a local array. It therefore carries the build-time context at 0-5
	 * and par[7] "1" left by createMenuBar, with only par[6] replaced. It returns true whether or
	 * not the check passes or PromjenaOp throws.
	 */
	public boolean Perform_PromjenaOp()
	{
		par[6]="PromjenaOp";
		if(Autorizacija.Autorizacija(par)) 
		{
			try
			{
				// The parent is hidden before PromjenaOp starts and receives the parent as its
				// argument.
				parent.setVisible(false);
				PromjenaOp.main(parent);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
				// The parent is shown again only on failure. After a normal return, the parent
				// stays hidden from this method's point of view.
				parent.setVisible(true);
			}	
		} else 
		{
			Greska();
		} 

		return true;
	}

	/**
	 * Empty body: the ItemListener interface requires this method, and item events get no handling
	 * here.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

	//This method returns just the class name, not
	//including the package name.
	protected String getClassName(Object o) {
		// For example, "hr.obradex.test.Gk_menu" has its last dot at index 15, so substring(16)
		// gives "Gk_menu". For a class in no package, lastIndexOf returns -1 and substring(0)
		// returns the whole name. A nested class keeps its "$" part, such as "Outer$Inner".
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex+1);
	}    
	/**
	 * Builds and shows a modal warning that the user lacks access, owned by this frame. Because
	 * the dialog is modal, the calling actionPerformed branch pauses until the dialog is
	 * dismissed.
	 */
	private void Greska()
	{
		JOptionPane optionPane = new JOptionPane(
				"Niste autorizirani da \npristupite programu!\n",
				JOptionPane.WARNING_MESSAGE, 		   
				JOptionPane.DEFAULT_OPTION);
		// Set before the JDialog below is created so that this dialog gets the look-and-feel
		// decoration.
		JDialog.setDefaultLookAndFeelDecorated(true);
		// The icon path is relative to the working directory. If the file is missing, the pane
		// shows an empty icon area.
		optionPane.setIcon(new ImageIcon("resources/STOP.gif")); 
		// The third argument makes the dialog modal, so setVisible(true) below blocks.
		final JDialog dialog = new JDialog(f1,
				Fun.Convert("Gre{ka!!!"),
				true);             

		// JOptionPane placed in a hand-made JDialog does not close the dialog itself. This
		// listener hides the dialog when the pane's VALUE_PROPERTY changes, which happens when the
		// user presses the button.
		optionPane.addPropertyChangeListener(
				new PropertyChangeListener() {	   	  
					public void propertyChange(PropertyChangeEvent e) {
						String prop = e.getPropertyName();

						// Checking the source and visibility keeps unrelated property changes, or
						// events after hiding, from acting on the dialog.
						if (dialog.isVisible() 
								&& (e.getSource() == optionPane)
								&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
							dialog.setVisible(false);
						}
					}    
				});    
		dialog.setContentPane(optionPane);

		// The window close button does nothing, so the option button is the only way to dismiss
		// the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		// Pack runs first so the dialog has its final size before being centred on the owner
		// frame.
		dialog.setLocationRelativeTo(f1);   
		dialog.setVisible(true);	  
	}	   
	/**
	 * Not a JVM entry point, since it takes three parameters. Callers supply args with at least
	 * seven entries, the parent menu, and the program list for authorization. The suppression
	 * covers the raw Vector parameter.
	 */
	@SuppressWarnings("rawtypes")
	public static void main(String[] args,GlavniMenu prnt, Vector p_programi){	

		Gk_menu frame = new Gk_menu(args,prnt,p_programi);
		// All the setup, including the database lookups and menu building, finishes inside the
		// constructor before the frame becomes visible.
		frame.setVisible(true);
	}
}
