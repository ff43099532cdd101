/*
 * Builds a main menu window and starts program screens from it. The constructor stores seven
 * context strings from args, reads paths and settings through IniXml, and sets up a background
 * logo panel and a read-only text area. createMenuBar then adds each menu item only when
 * Autorizacija.K_Autorizacija accepts par with that item's program code in par[6], and it drops
 * any menu or submenu left empty. On a click, actionPerformed reloads the context from
 * GlavniMenu's static fields and finds the item by its label. It checks again with
 * Autorizacija(par), then either calls the matching class's static main with wparm or shows the
 * modal warning from Greska.
 */
package hr.obradex.test;

import hr.obradex.batch.ClDobav;
import hr.obradex.mpvp.diona.di02p01.Di02p01;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp06p03.Mp06p03;
import hr.obradex.mpvp.mp15p01.Mp15p01;
import hr.obradex.mpvp.mp18p02.Mp18p02;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.mpvp.mp21p02.Mp21p02;
import hr.obradex.mpvp.mp23p01.Mp23p01;
import hr.obradex.mpvp.mp24p01.Mp24p01;
import hr.obradex.mpvp.mp25p01.Mp25p01;
import hr.obradex.mpvp.mp25p02.Mp25p02;
import hr.obradex.mpvp.mp25p03.Mp25p03;
import hr.obradex.mpvp.mp25p04.Mp25p04;
import hr.obradex.mpvp.mp25p10.Mp25p10;
import hr.obradex.mpvp.mp25p11.Mp25p11;
import hr.obradex.mpvp.mp25p12.Mp25p12;
import hr.obradex.mpvp.mp25p13.Mp25p13;
import hr.obradex.mpvp.mp25p14.Mp25p14;
import hr.obradex.mpvp.mp25p15.Mp25p15;
import hr.obradex.mpvp.mp25p16.Mp25p16;
import hr.obradex.mpvp.mp25p17.Mp25p17;
import hr.obradex.mpvp.mp25p18.Mp25p18;
import hr.obradex.mpvp.mp25p19.Mp25p19;
import hr.obradex.mpvp.mp26p01.Mp26p01;
import hr.obradex.mpvp.mp26p03.Mp26p03;
import hr.obradex.mpvp.mp26p04.Mp26p04;
import hr.obradex.mpvp.mp27p01.Mp27p01;
import hr.obradex.mpvp.mp27p02.Mp27p02;
import hr.obradex.mpvp.mp27p03.Mp27p03;
import hr.obradex.mpvp.mp27p04.Mp27p04;
import hr.obradex.mpvp.mp27p05.Mp27p05;
import hr.obradex.mpvp.mp27p06.Mp27p06;
import hr.obradex.mpvp.mp28p01.Mp28p01;
import hr.obradex.mpvp.mp29p01.Mp29p01;
import hr.obradex.mpvp.mp29p01.Mp29p01_10;
import hr.obradex.mpvp.mp29p01.Mp29p01_11;
import hr.obradex.mpvp.mp29p01.Mp29p01_12;
import hr.obradex.mpvp.mp29p01.Mp29p01_13;
import hr.obradex.mpvp.mp29p02.Mp29p02_10;
import hr.obradex.mpvp.mp30p01.Mp30p01;
import hr.obradex.mpvp.mp30p01.Mp30p01_10;
import hr.obradex.mpvp.mp30p01.Mp30p01_20;
import hr.obradex.mpvp.mp30p01.Mp30p01_21;
import hr.obradex.mpvp.mp30p02.Mp30p02_4;
import hr.obradex.mpvp.mp31p01.Mp31p01;
import hr.obradex.mpvp.mp31p02.Mp31p02_1;
import hr.obradex.mpvp.mp32p01.Mp32p01;
import hr.obradex.mpvp.mp32p01.Mp32p01_13;
import hr.obradex.mpvp.mp32p01.Mp32p01_14;
import hr.obradex.mpvp.mp33p01.Mp33p01;
import hr.obradex.mpvp.mp33p01.Mp33p01_40;
import hr.obradex.mpvp.mp34p01.Mp34p02_1;
import hr.obradex.mpvp.mp34p02.Mp34p02_3b;
import hr.obradex.mpvp.mp34p03.Mp34p03_3b;
import hr.obradex.mpvp.mp34p05.Mp34p05_1b;
import hr.obradex.mpvp.mp34p06.Mp34p06_1b;
import hr.obradex.mpvp.mp34p07.Mp34p07_1b;
import hr.obradex.mpvp.mp35p01.Mp35p01;
import hr.obradex.mpvp.mp35p01.Mp35p01_10;
import hr.obradex.mpvp.mp35p01.Mp35p01_11;
import hr.obradex.mpvp.mp35p01.Mp35p01_12;
import hr.obradex.mpvp.mp35p01.Mp35p01_13;
import hr.obradex.mpvp.mp35p01.Mp35p01_14;
import hr.obradex.mpvp.mp35p01.Mp35p01_15;
import hr.obradex.mpvp.mp35p01.Mp35p01_16;
import hr.obradex.mpvp.mp35p01.Mp35p01_17;
import hr.obradex.mpvp.mp35p01.Mp35p01_18;
import hr.obradex.mpvp.mp35p01.Mp35p01_19;
import hr.obradex.mpvp.mp35p01.Mp35p01_30;
import hr.obradex.mpvp.mp35p02.Mp35p02_14;
import hr.obradex.mpvp.mp35p03.Mp35p03_17;
import hr.obradex.mpvp.mp35p05.Mp35p05_16;
import hr.obradex.mpvp.mp35p06.Mp35p06;
import hr.obradex.mpvp.mp36p01.Mp36p01;
import hr.obradex.mpvp.mp36p01.Mp36p01_1;
import hr.obradex.mpvp.mp36p01.Mp36p01_3;
import hr.obradex.mpvp.mp36p02.Mp36p02;
import hr.obradex.mpvp.mp37p01.Mp37p01_1;
import hr.obradex.mpvp.mp37p01.Mp37p01_3;
import hr.obradex.mpvp.mp37p02.Mp37p02;
import hr.obradex.mpvp.mp38p01.Mp38p01;
import hr.obradex.mpvp.mp38p02.Mp38p02;
import hr.obradex.mpvp.mp38p03.Mp38p03;
import hr.obradex.mpvp.mp38p04.Mp38p04;
import hr.obradex.mpvp.mp38p05.Mp38p05;
import hr.obradex.mpvp.mp38p06.Mp38p06;
import hr.obradex.mpvp.mp39p01.Mp39p02_4;
import hr.obradex.mpvp.mp39p03.Mp39p03_4;
import hr.obradex.mpvp.mp41p01.Mp41p01;
import hr.obradex.mpvp.mp41p01.Mp41p01_10;
import hr.obradex.mpvp.mp41p01.Mp41p01_20;
import hr.obradex.mpvp.mp41p01.Mp41p01_40;
import hr.obradex.mpvp.mp41p01.Mp41p01_50;
import hr.obradex.mpvp.mp41p01f.Mp41p01f;
import hr.obradex.mpvp.mp41p01f.Mp41p01ft;
import hr.obradex.mpvp.mp42p01.Mp42p01;
import hr.obradex.mpvp.mp42p02.Mp42p02;
import hr.obradex.mpvp.mp42p03.Mp42p03;
import hr.obradex.mpvp.mp42p04.Mp42p04;
import hr.obradex.mpvp.mp42p05.Mp42p05;
import hr.obradex.mpvp.mp42p06.Mp42p06;
import hr.obradex.mpvp.mp43p01.Mp43p01;
import hr.obradex.mpvp.mp43p02.Mp43p02;
import hr.obradex.mpvp.mp45p01.Mp45p01;
import hr.obradex.mpvp.mp46p01.Mp46p01;
import hr.obradex.mpvp.mp46p02.Mp46p02;
import hr.obradex.mpvp.mp46p03.Mp46p03_13;
import hr.obradex.mpvp.mp54p01.Mp54p01_11;
import hr.obradex.mpvp.mp54p01.Mp54p01_12;
import hr.obradex.mpvp.mp54p02.Mp54p02_12;
import hr.obradex.mpvp.mp61p02.Mp61p02_2;
import hr.obradex.mpvp.mp62p01.Mp62p01_2;
import hr.obradex.mpvp.mp70p02.Mp70p02;
import hr.obradex.mpvp.mp70p03.Mp70p03;
import hr.obradex.mpvp.mp70p04.Mp70p04;
import hr.obradex.mpvp.mp70p05.Mp70p05;
import hr.obradex.mpvp.mp70p07.Mp70p07;
import hr.obradex.mpvp.vp03p04.Vp03p04_1f;
import hr.obradex.mpvp.vp03p10.Vp03p10;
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
 * Frame that registers itself as the ActionListener of every menu item it creates, so every click
 * arrives in actionPerformed. It also declares ItemListener, whose method is empty. State set up
 * by the constructor and createMenuBar (the w_ context fields, par, wparm and aprg) is reused
 * later by Perform_PromjenaOp and Greska.
 */
public class Mp_menu extends MyJFrame implements ActionListener, ItemListener  {
	public String w_prghelp = "Menu";
	/**
	 * Context strings copied from args[0] to args[6]. The "0" and empty starting values are
	 * replaced in the constructor and set again from the same args in createMenuBar. Every click
	 * then overwrites them from the matching static fields of GlavniMenu, so after the first click
	 * they reflect GlavniMenu rather than the args.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Paths filled in by the constructor from the IniXml options; logopath is the file the
	 * background ImageIcon is loaded from.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String logopath = "";
	public String pdfDirectory = "";
	/**
	 * Connection settings taken from the same options with the same "N/A" fallback and kept as
	 * plain strings.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Closed by the window listener when the frame is closing. Nothing in this class assigns it,
	 * so it may still be null at that point; the listener's empty catch absorbs whatever close
	 * throws, including that case.
	 */
	public Connection con = null;
	public int wbrojac = 0;
	protected JLabel poruka;
	
	/* package */Mp_menu f1;
	/**
	 * The GlavniMenu window passed in by the caller. actionPerformed calls its zatvaraj for the
	 * "Izlaz" label. Perform_PromjenaOp hides it while PromjenaOp runs and shows it again if that
	 * call throws.
	 */
	GlavniMenu parent;

	/**
	 * Argument array for the checks made while the menu is built. createMenuBar copies args[0] to
	 * args[5] into indices 0 to 5 and rewrites index 6 with a program code before each
	 * K_Autorizacija call, so once the bar is built index 6 holds the last code tested.
	 * Perform_PromjenaOp reuses this array; actionPerformed declares a local par of 25 entries
	 * that hides this one.
	 */
	public String[] par = { "", "", "", "", "", "", "", "", "", "",
			"", "", "" };
	/**
	 * Created in createMenuBar and replaced by a fresh instance on every click, because
	 * actionPerformed assigns this field rather than a local. Perform_PromjenaOp calls it without
	 * creating one, so it depends on createMenuBar having run first, which the constructor
	 * ensures.
	 */
	public Autorizacija aprg;
	/**
	 * Filled with args[0] to args[6] by createMenuBar. actionPerformed starts programs with its
	 * own local wparm of the same 17 entries, so values written here never reach a started
	 * program.
	 */
	public String[] wparm = { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "" };
	/**
	 * Program list handed, together with par, to every K_Autorizacija call while the bar is built;
	 * the field keeps the reference passed to the constructor.
	 */
	public Vector v_programi = null;
	public String aut[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "" };
	/* package */JTextArea output;
	/* package */JScrollPane scrollPane;
	/**
	 * Integer read from the racun_fis option with "0" as fallback. A stored value that is not a
	 * plain integer makes Integer.parseInt throw NumberFormatException, which is not caught here,
	 * so the constructor fails.
	 */
	public int racun_fis = 0;
	String newline = "\n";
	/**
	 * Builds the whole window in one pass: context, settings, background panel, close handling,
	 * menu bar and content. args needs at least seven entries because indices 0 to 6 are read here
	 * and again in createMenuBar; a shorter array throws ArrayIndexOutOfBoundsException. The frame
	 * is not shown here; main calls setVisible afterwards.
	 */
	public Mp_menu(String[] args, GlavniMenu prnt ,Vector p_programi) {
		super.setTitle("Sample Retail Software");
		this.setSize(800, 600);
		// Self reference that Greska uses as the owner of its modal dialog and as the point the
		// dialog is centred on.
		f1 = this;
		parent = prnt;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// A failure while loading the settings is only printed. The constructor carries on, and
		// every get below runs against IniXml.opcije as it then stands.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each lookup passes "N/A" as its second argument, the value returned when the key is
		// absent, so a missing setting shows up as the text "N/A" rather than null. No check is
		// made that any of these paths exists.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logopath = IniXml.opcije.get("logoFileMaticni", "N/A");
		// Example: with no racun_fis key, the fallback "0" parses to 0; with "1" stored, the field
		// becomes 1.
		racun_fis = Integer.parseInt(IniXml.opcije.get("racun_fis",
				"0"));

		// Static Swing hint that applies to JFrames created after this call.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// ImageIcon does not throw when the file at logopath is missing or the path is "N/A". The
		// icon then holds no usable image, and the panel draws nothing at the logo position.
		ImageIcon logo = new ImageIcon(logopath);

		JPanel panel = new JPanel() {
			public void paintComponent(Graphics g) {
				// drawImage with a Color argument fills the logo's transparent pixels with (255,
				// 255, 234), the same colour later set as the content pane background, so the logo
				// blends into it. The top-left corner is fixed at x 300, y 400 whatever the window
				// size.
				g.drawImage(logo.getImage(), 300, 400,
				new Color(255, 255, 234), null);
				// Marking the panel non-opaque before super.paintComponent stops the UI delegate
				// from filling the background, which would otherwise paint over the logo just
				// drawn.
				setOpaque(false);

			    super.paintComponent(g);
			}
		};
			
		// Closing this frame ends the JVM. JFrame notifies window listeners before it exits, so
		// the windowClosing handler below still gets to close the connection first.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	// Printed to standard output before the connection close is attempted.
            	System.out.println("Mp_menu windowClosing");
				try {
					// Any exception from close is dropped, so shutdown goes ahead even when con is
					// null or already closed.
					con.close();
				} catch (Exception e1) {
				}
            }
        });		

		// Assigned before createMenuBar runs on the next statement, since that method reads
		// v_programi for every item it considers.
		v_programi = p_programi;

		// Set up the content pane.
		this.setJMenuBar(createMenuBar(args));
		// setContentPane swaps the frame's default content pane for the BorderLayout panel holding
		// the text area, so the add and setBackground calls below act on that panel.
		this.setContentPane(createContentPane());
		
		// Added without a constraint, which BorderLayout treats as CENTER, the same region the
		// scroll pane from createContentPane occupies.
		this.getContentPane().add(panel);
	    this.getContentPane().setBackground(new Color(255, 255, 234));

    	Fun.center(this);

	}

	/**
	 * Builds the menu bar from args and the program list. Each item follows one pattern: create
	 * it, register this frame as its listener, set par[6] to a program code, and add it only when
	 * K_Autorizacija(par, v_programi) returns true. A menu or submenu is attached only when
	 * getMenuComponentCount() is above zero, so an operator allowed nothing under a heading does
	 * not see that heading.
	 */
	public JMenuBar createMenuBar(String[] args) {
		JMenuItem menuItem;
		JMenu menu;
		JMenu submenu;

		// Re-copies the seven args the constructor already stored, so calling this method on its
		// own also resets the w_ fields and fills par and wparm.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// par receives only args[0] to args[5], because index 6 is reserved for the program code;
		// args[6] reaches wparm[6] but never par.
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

		// One Autorizacija instance answers every K_Autorizacija call below; actionPerformed
		// replaces it later.
		aprg = new Autorizacija();

		JMenuBar menuBar;
		menuBar = new JMenuBar();

		//Build the first menu.
		menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);
		menu.getAccessibleContext().setAccessibleDescription("Samo matični vezani za mp ostali u MATIČNIMA !");
		//a group of JMenuItems
		menuItem = new JMenuItem("Artikli dobavljača");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_A);

		// The code in par[6] is what K_Autorizacija tests for this item. actionPerformed sets the
		// same code for the same label before its own check (Mp21p02 in both places here), so a
		// code changed in one place needs the same change in the other.
		par[6] = "Mp21p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Kase");
		menuItem.setMnemonic(KeyEvent.VK_K);
		menuItem.addActionListener(this);

		par[6] = "Mp15p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Vage");
		menuItem.setMnemonic(KeyEvent.VK_V);
		menuItem.addActionListener(this);

		par[6] = "Mp43p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Ugovori VP");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_U);

		par[6] = "Vp03p10";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		

		
		// A heading is added to the bar only when at least one of its items passed the check; an
		// operator allowed none of them does not see the Matični menu at all.
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
		
		//Build the second menu.
		menu = new JMenu("Primka");
		menu.setMnemonic(KeyEvent.VK_P);
		menu.getAccessibleContext().setAccessibleDescription("PRIMKE I OSTALO");
		menuItem = new JMenuItem("Prijemni list");
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.addActionListener(this);

		par[6] = "Mp25p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Prijemni list iz VP");
		menuItem.setMnemonic(KeyEvent.VK_V);
		menuItem.addActionListener(this);

		par[6] = "Mp25p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Prihvat primke iz druge trgovine");
		menuItem.setMnemonic(KeyEvent.VK_D);
		menuItem.addActionListener(this);

		par[6] = "Mp25p04";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		// Submenu built the same way: its items are added under the check, and it is attached to
		// Primka only if it ends up non-empty.
		submenu = new JMenu("Konfiguracija primke");
		menuItem = new JMenuItem("Konfiguracija unosa primke");
		menuItem.addActionListener(this);

		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Konfiguracija štampe primke");
		menuItem.addActionListener(this);

		// Konfiguracija unosa primke, Konfiguracija štampe primke and Konfiguracija helpa za
		// artikle are all gated by Mp19p01, so they appear or vanish together. actionPerformed
		// opens Mp19p01 for each and tells them apart only by the wparm[7] and wparm[8] values it
		// sets.
		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Konfiguracija kalkulacija");
		menuItem.addActionListener(this);

		par[6] = "Mp24p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Vrste kalkulacija");
		menuItem.addActionListener(this);

		par[6] = "Mp23p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Konfiguracija helpa za artikle");
		menuItem.addActionListener(this);

		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Kopiranje primki u sve trgovine");
		menuItem.addActionListener(this);

		par[6] = "Di02p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}

		
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}
		
		submenu= new JMenu("Kontrolni unosi za kalkulacije");
		
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}
		
		submenu = new JMenu("Rekapitulacije");
		submenu.setMnemonic(KeyEvent.VK_R);
		menuItem = new JMenuItem("Rekapitulacija primki");
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.addActionListener(this);

		par[6] = "Mp26p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Rekapitulacija primki po vr.prom");
		menuItem.setMnemonic(KeyEvent.VK_V);
		menuItem.addActionListener(this);

		par[6] = "Mp27p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Rekapitulacija ulaza po robnim grupama");
		menuItem.setMnemonic(KeyEvent.VK_G);
		menuItem.addActionListener(this);

		par[6] = "Mp28p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	

		menuItem = new JMenuItem("Rekapitulacija primki po vr.prom + marža");
		menuItem.setMnemonic(KeyEvent.VK_M);
		menuItem.addActionListener(this);

		par[6] = "Mp27p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Rekapitulacija primki po statusu");
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.addActionListener(this);

		par[6] = "Mp26p04";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Kontrola primki MP => VP");
		menuItem.setMnemonic(KeyEvent.VK_K);
		menuItem.addActionListener(this);

		par[6] = "Mp27p03";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Kontrola kalkulacija");
		menuItem.setMnemonic(KeyEvent.VK_C);
		menuItem.addActionListener(this);

		par[6] = "Mp27p04";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Export primki u CSV");
		menuItem.setMnemonic(KeyEvent.VK_C);
		menuItem.addActionListener(this);

		par[6] = "Mp26p03";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
	
		
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}
		
		submenu = new JMenu("Razne liste");
		submenu.setMnemonic(KeyEvent.VK_L);
		menuItem = new JMenuItem("Robna kartica");
		menuItem.setMnemonic(KeyEvent.VK_K);
		menuItem.addActionListener(this);

		// Suffixed codes such as Mp37p01_1 and Mp37p01_3 are passed as distinct strings, so each
		// item is checked on its own even though both classes come from the same package.
		par[6] = "Mp37p01_1";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Robna kartica za partnera");
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.addActionListener(this);

		par[6] = "Mp37p01_3";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Kumulativ dobavljača - MP");
		menuItem.setMnemonic(KeyEvent.VK_D);
		menuItem.addActionListener(this);

		par[6] = "Mp38p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Kumulativ dobavljača - MP - zbirni");
		menuItem.setMnemonic(KeyEvent.VK_M);
		menuItem.addActionListener(this);

		par[6] = "Mp38p03";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Kumulativ dobavljača - usporedba cijena");
		menuItem.setMnemonic(KeyEvent.VK_M);
		menuItem.addActionListener(this);

		// Mp38p04 is tested again below for "Usporedba cijena po dobavljačima". Both labels open
		// Mp38p04 and differ only in the wparm[7] value actionPerformed sets: a single space for
		// this one, the code itself for the other.
		par[6] = "Mp38p04";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Rekapitulacija prometa za dobavljače - ulaz,izlaz,inv");
		menuItem.setMnemonic(KeyEvent.VK_M);
		menuItem.addActionListener(this);

		par[6] = "Mp27p06";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}
		
		submenu = new JMenu("Dobavljači - statistika");
		submenu.setMnemonic(KeyEvent.VK_L);
		menuItem = new JMenuItem("Top 10 dobavljača");
		menuItem.addActionListener(this);

		par[6] = "Mp70p03";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Top lista artikala po dobavljaču");
		menuItem.addActionListener(this);

		par[6] = "Mp70p04";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		menuItem = new JMenuItem("Stanje zaliha po dobabvljaču");
		menuItem.addActionListener(this);

		par[6] = "Mp70p07";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Usporedba cijena po dobavljačima");
		menuItem.setMnemonic(KeyEvent.VK_M);
		menuItem.addActionListener(this);

		par[6] = "Mp38p04";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}
		
		submenu = new JMenu("Rekapitulacije - kroz sve trgovine");
		submenu.setMnemonic(KeyEvent.VK_R);
		menuItem = new JMenuItem("Rekapitulacija primki po vr.prom kroz sve trgovine");
		menuItem.setMnemonic(KeyEvent.VK_V);
		menuItem.addActionListener(this);

		par[6] = "Mp27p05";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
				
		menuItem = new JMenuItem("Robna kartica kroz sve trgovine");
		menuItem.setMnemonic(KeyEvent.VK_V);
		menuItem.addActionListener(this);

		par[6] = "Mp37p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}
		
		submenu = new JMenu("Naljepnice");
		submenu.setMnemonic(KeyEvent.VK_L);
		menuItem = new JMenuItem("Naljepnice s cijenama");
		menuItem.addActionListener(this);

		par[6] = "Mp42p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Naljepnice s cijenama - 7x2 , 7x4 , 7x3");
		menuItem.addActionListener(this);

		par[6] = "Mp42p06";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Naljepnice s cijenama - 10 x 4 ");
		menuItem.addActionListener(this);

		par[6] = "Mp42p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Unos naljepnica");
		menuItem.addActionListener(this);

		par[6] = "Mp42p03";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Naljepnice - 10 x 4, 13 x 5 ");
		menuItem.addActionListener(this);

		par[6] = "Mp42p04";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Barcodovi - 10 x 4, 13 x 5 ");
		menuItem.addActionListener(this);

		par[6] = "Mp42p05";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}

		
		// Added directly to Primka after all of its submenus, so when allowed it is the last entry
		// of that menu.
		menuItem = new JMenuItem("Štampa primki od do");
		menuItem.addActionListener(this);

		par[6] = "Mp25p03";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		menu = new JMenu("Račun");
		menu.setMnemonic(KeyEvent.VK_R);
		menu.getAccessibleContext().setAccessibleDescription("Račun mp i ostalo vezano");
		menuItem = new JMenuItem("Račun FISKALNI");
		menuItem.setMnemonic(KeyEvent.VK_R);
		menuItem.addActionListener(this);

		// Račun FISKALNI and Račun FIS. - Usluge are gated by different codes, Mp41p01f and
		// Mp41p01ft, and each opens its own class.
		par[6] = "Mp41p01f";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Račun FIS. - Usluge");
		menuItem.setMnemonic(KeyEvent.VK_R);
		menuItem.addActionListener(this);

		par[6] = "Mp41p01ft";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("X obračun");
		menuItem.setMnemonic(KeyEvent.VK_X);
		menuItem.addActionListener(this);

		par[6] = "Mp41p01_10";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("X obračun - operater , radno mjesto");
		menuItem.setMnemonic(KeyEvent.VK_X);
		menuItem.addActionListener(this);

		par[6] = "Mp41p01_50";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		menuItem = new JMenuItem("Z obračun");
		menuItem.setMnemonic(KeyEvent.VK_Z);
		menuItem.addActionListener(this);

		par[6] = "Mp41p01_20";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Rekapitulacija Z-ova za interval");
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(this);

		par[6] = "Mp41p01_40";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Konfiguracija računa MP");
		menuItem.setMnemonic(KeyEvent.VK_K);
		menuItem.addActionListener(this);

		// A further Mp19p01-gated entry, placed directly in the Račun menu; actionPerformed passes
		// Mp41p01 and "računa MP" to Mp19p01 for it.
		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Rekapitulacija računa MP");
		menuItem.addActionListener(this);

		par[6] = "Mp54p01_11";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		menuItem = new JMenuItem("Rekapitulacija računa MP po artiklima");
		menuItem.addActionListener(this);

		par[6] = "Mp54p01_12";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Rekapitulacija računa MP po artiklima sa adresom");
		menuItem.addActionListener(this);

		par[6] = "Mp54p02_12";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		

		// Holds a single item and is attached to Račun only if Vp03p04_1f passes.
		JMenu submenu1 = new JMenu("Fakturiranje MP");
		submenu1.setMnemonic(KeyEvent.VK_L);
		menuItem = new JMenuItem("Fakturiranje");
		menuItem.setMnemonic(KeyEvent.VK_K);
		menuItem.addActionListener(this);

		par[6] = "Vp03p04_1f";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu1.add(menuItem);
		}	
		if (submenu1.getMenuComponentCount() > 0) {
			menu.add(submenu1);
		}

		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		menu = new JMenu("Knjiga popisa");
		menu.setMnemonic(KeyEvent.VK_K);
		menu.getAccessibleContext().setAccessibleDescription("Knjiga popisa");
		menuItem = new JMenuItem("Održavanje knjige popisa");
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.addActionListener(this);

		par[6] = "Mp29p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Rekapitulacija prometa po danima");
		menuItem.addActionListener(this);

		par[6] = "Mp29p01_10";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Rekapitulacija prometa po danima - detaljno");
		menuItem.addActionListener(this);

		par[6] = "Mp29p01_11";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Rekapitulacija prometa po vrstama prometa");
		menuItem.addActionListener(this);

		par[6] = "Mp29p01_12";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Rekapitulacija po vrstama prometa");
		menuItem.addActionListener(this);

		par[6] = "Mp29p01_13";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	

		menuItem = new JMenuItem("Usporedba sa kasama");
		menuItem.addActionListener(this);

		par[6] = "Mp29p02_10";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		menuItem = new JMenuItem("Konfiguracija knjige popisa");
		menuItem.addActionListener(this);

		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}		
		
		// The menu heading and its first item share the label "Inventura". Only the item has this
		// frame as listener, so selecting the heading never reaches actionPerformed.
		menu = new JMenu("Inventura");
		menu.setMnemonic(KeyEvent.VK_I);
		menu.getAccessibleContext().setAccessibleDescription("Inventura");
		menuItem = new JMenuItem("Inventura");
		menuItem.addActionListener(this);

		par[6] = "Mp30p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Inventurni elaborat MP");
		menuItem.addActionListener(this);

		// Gated by Mp39p02, although actionPerformed starts Mp39p02_4 for this label. What must
		// match between the menu and the click-time check is the code, not the class name.
		par[6] = "Mp39p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Konfiguracija unosa inventure");
		menuItem.addActionListener(this);

		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Punjenje inventure u stanje zaliha");
		menuItem.addActionListener(this);

		par[6] = "Mp30p01_10";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		menuItem = new JMenuItem("Kreiranje inventure iz stanja zaliha");
		menuItem.addActionListener(this);

		par[6] = "Mp30p01_20";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Inventurne liste prazne");
		menuItem.addActionListener(this);

		par[6] = "Mp30p02_4";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Elaborat zaliha MP");
		menuItem.addActionListener(this);

		par[6] = "Mp39p03";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}			
	
		menuItem = new JMenuItem("Brisanje inventure");
		menuItem.addActionListener(this);

		par[6] = "Mp30p01_21";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
			
		// Items here are matched at click time by their full label, so suffixes such as "NOVA" are
		// part of what actionPerformed compares.
		menu = new JMenu("Prijenosi");
		menu.setMnemonic(KeyEvent.VK_J);
		menu.getAccessibleContext().setAccessibleDescription("Prijenosi");
		menuItem = new JMenuItem("Prijenos cijena na kase - NOVA");
		menuItem.addActionListener(this);

		par[6] = "Mp34p02_3b";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Prihvat Z-obračuna NOVA");
		menuItem.addActionListener(this);

		par[6] = "Mp34p05_1b";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Ponovljeni prihvat Z-obračuna - NOVA");
		menuItem.addActionListener(this);

		par[6] = "Mp34p06_1b";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Prijenos cijena na vage EUROBIL-SUNECO/DIGITRON/METTLER");
		menuItem.addActionListener(this);

		par[6] = "Mp43p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}		
		
		// Each group gets a new JMenu; its items are filtered the same way, and the group appears
		// only if at least one of them passes.
		submenu = new JMenu("A K C I J E (po komadu)");
		menuItem = new JMenuItem("Kreiranje akcije");
		menuItem.addActionListener(this);

		par[6] = "Mp61p02_2";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}	
		
		submenu= new JMenu("Rekapitulacije sa kasa");
		menuItem = new JMenuItem("Evidencija radnog vremena na kasama");
		menuItem.addActionListener(this);

		par[6] = "Mp34p07_1b";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}	
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}
		
		menuItem = new JMenuItem("Brisanje neaktivnih artikala na kasama");
		menuItem.addActionListener(this);

		par[6] = "Mp34p03_3b";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
		
		// The heading text is never compared in actionPerformed, so its trailing space only
		// affects what is displayed.
		menu = new JMenu("Zapisnik ");
		menu.setMnemonic(KeyEvent.VK_Z);
		menu.getAccessibleContext().setAccessibleDescription("Zapisnik o promjeni cijena");
		menuItem = new JMenuItem("Zapisnik o promjeni cijena");
		menuItem.addActionListener(this);

		par[6] = "Mp31p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Automatski zapisnici");
		menuItem.addActionListener(this);
		// Mp46p02 also gates "Obrada" in the AKCIJE menu, and both labels fall into one shared
		// branch of actionPerformed.
		par[6] = "Mp46p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Arhiva automatskih zapisnika");
		menuItem.addActionListener(this);
		par[6] = "Mp46p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		
		menuItem = new JMenuItem("Rekapitulacija zapisnika po artiklima");
		menuItem.addActionListener(this);

		par[6] = "Mp31p02_1";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		menuItem = new JMenuItem("Konfiguracija unosa zapisnika");
		menuItem.addActionListener(this);

		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Zapisnik - dizanje/spuštanje cijene");
		menuItem.addActionListener(this);

		par[6] = "Mp46p03_13";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
		
		menu = new JMenu("Cjenici");
		menu.setMnemonic(KeyEvent.VK_C);
		menu.getAccessibleContext().setAccessibleDescription("Cijenici");
		menuItem = new JMenuItem("Cjenik");
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(this);

		par[6] = "Mp32p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Cjenik po izboru");
		menuItem.setMnemonic(KeyEvent.VK_K);
		menuItem.addActionListener(this);

		par[6] = "Mp45p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		menuItem = new JMenuItem("Kartica cijene detaljna");
		menuItem.setMnemonic(KeyEvent.VK_D);
		menuItem.addActionListener(this);

		par[6] = "Mp06p03";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Kartica cijene");
		menuItem.setMnemonic(KeyEvent.VK_J);
		menuItem.addActionListener(this);

		par[6] = "Mp32p01_14";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Selektiranje cijena za prijenos na kase");
		menuItem.setMnemonic(KeyEvent.VK_S);
		menuItem.addActionListener(this);

		par[6] = "Mp32p01_13";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Konfiguracija cjenika");
		menuItem.addActionListener(this);

		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		
		// Rek. prometa lists its items flat, with no submenus. Each one is shown only if its own
		// code, all of them starting with Mp35, passes.
		menu = new JMenu("Rek. prometa");
		menu.setMnemonic(KeyEvent.VK_R);
		menu.getAccessibleContext().setAccessibleDescription("Rekapitulacije prometa");
		menuItem = new JMenuItem("Kontrolna traka");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		menuItem = new JMenuItem("Promet po danima");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_10";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Promet po kasama");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_11";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		menuItem = new JMenuItem("Rekapitulacija prometa po intervalima za artikle");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_12";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Rekapitulacija prometa po artiklima za interval");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_13";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		

		menuItem = new JMenuItem("Rekapitulacija prometa po intervalima za PLU-ove");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_14";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		menuItem = new JMenuItem("Rekapitulacija prometa po intervalima za PLU-ove - sa maržom");
		menuItem.addActionListener(this);

		par[6] = "Mp35p02_14";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Rekapitulacija prometa po PLU-ovima za intervale");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_15";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Rekapitulacija poreza za promet - PO DATUMU");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_16";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Rekapitulacija poreza za promet po z-ovima iz KP(z,datum)");
		menuItem.addActionListener(this);

		par[6] = "Mp35p05_16";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		menuItem = new JMenuItem("Rekapitulacija prometa po dobavljaču");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_17";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Rekapitulacija prometa po dobavljaču iz primke");
		menuItem.addActionListener(this);

		par[6] = "Mp35p03_17";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		menuItem = new JMenuItem("Rekapitulacija prometa po robnim grupama za interval");
		menuItem.addActionListener(this);

		par[6] = "Mp35p01_18";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		
		
		menuItem = new JMenuItem("Rekapitulacija prometa po kupcu");
		menuItem.addActionListener(this);
		par[6] = "Mp35p01_19";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Unos dnevnog prometa po artiklima");
		menuItem.addActionListener(this);
		par[6] = "Mp35p01_30";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		
		menuItem = new JMenuItem("Rekapitulacija računa po trgovini i blagajni");
		menuItem.addActionListener(this);

		par[6] = "Mp35p06";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
		// The Sređivanje items all use Mp36 codes, and actionPerformed passes each code on in
		// wparm[7] with a single space in wparm[8].
		menu = new JMenu("Sređivanje");
		menu.setMnemonic(KeyEvent.VK_N);
		menu.getAccessibleContext().setAccessibleDescription("Sređivanje podataka");
		menuItem = new JMenuItem("Sređivanje cijena");
		menuItem.addActionListener(this);

		par[6] = "Mp36p01_1";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		menuItem = new JMenuItem("Sređivanje zaliha");
		menuItem.addActionListener(this);

		par[6] = "Mp36p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Ažuriranje marže u prometu");
		menuItem.addActionListener(this);

		par[6] = "Mp36p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Ažuriranje dobavljača u cjeniku");
		menuItem.addActionListener(this);

		par[6] = "Mp36p01_3";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
		
		// Zalihe mixes codes from the Mp33, Mp70 and Mp38 groups, plus Mp19p01 for its
		// configuration entry.
		menu = new JMenu("Zalihe");
		menu.setMnemonic(KeyEvent.VK_N);
		menu.getAccessibleContext().setAccessibleDescription("Zalihe");
		menuItem = new JMenuItem("Stanje zaliha");
		menuItem.addActionListener(this);

		par[6] = "Mp33p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Top 10 artikala");
		menuItem.addActionListener(this);

		par[6] = "Mp70p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Stanje zaliha za dobavljača");
		menuItem.addActionListener(this);

		par[6] = "Mp38p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Minimalne zalihe MP");
		menuItem.addActionListener(this);

		par[6] = "Mp33p01_40";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Usporedba zaliha između 2 trgovine");
		menuItem.addActionListener(this);

		par[6] = "Mp38p05";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Artikli koji nisu prodavani više od ... dana");
		menuItem.addActionListener(this);

		par[6] = "Mp70p05";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Konfiguracija traženja u zalihama");
		menuItem.addActionListener(this);

		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
		menu = new JMenu("Dobavljači");
		menu.setMnemonic(KeyEvent.VK_N);
		menu.getAccessibleContext().setAccessibleDescription("Zalihe");		
		menuItem = new JMenuItem("Cijene dobavljača - cjenici");
		menuItem.addActionListener(this);

		par[6] = "Mp25p10";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Cijene dobavljača - Kartica cijene");
		menuItem.addActionListener(this);

		par[6] = "Mp25p11";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Cijene dobavljača - Punjenje cijena po tipu trgovine");
		menuItem.addActionListener(this);

		par[6] = "Mp25p12";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Cijene dobavljača - Prihvat cijenika dobavljača");
		menuItem.addActionListener(this);

		par[6] = "Mp25p13";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Cijene dobavljača - usporedba cijena");
		menuItem.addActionListener(this);

		par[6] = "Mp38p06";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Cijene dobavljača - Prihvat cijenika dobavljača NOVE CIJENE");
		menuItem.addActionListener(this);

		par[6] = "Mp25p14";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		menuItem = new JMenuItem("Cijene dobavljača - Prihvat cijenika - DRŽI MARŽU ILI CIJENU");
		menuItem.addActionListener(this);

		par[6] = "Mp25p19";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Cijene dobavljača - FILTER");
		menuItem.addActionListener(this);

		par[6] = "Mp25p15";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Cijene dobavljača - dizanje/spuštanje MPCJE");
		menuItem.addActionListener(this);

		par[6] = "Mp25p16";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		menu.addSeparator();
		submenu = new JMenu("CJENICI DOBAVLJAČA - usporedba cijena");
		menuItem = new JMenuItem("Cjenici dobavljača - usporedba cijena");
		menuItem.addActionListener(this);

		par[6] = "Mp25p18";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		menuItem = new JMenuItem("Prihvat cjenika dobavljača za usporedbu cijena");
		menuItem.addActionListener(this);

		par[6] = "Mp25p17";
		if (aprg.K_Autorizacija(par, v_programi)) {
			submenu.add(menuItem);
		}
		if (submenu.getMenuComponentCount() > 0) {
			menu.add(submenu);
		}
		
		
		
		menu.addSeparator();		
		menuItem = new JMenuItem("Konfiguracija marže po robnim grupama");
		menuItem.addActionListener(this);

		par[6] = "Mp18p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		
		menuItem = new JMenuItem("Unos FORMULA");
		menuItem.addActionListener(this);

		// Mp40p01_p is the code tested for Unos FORMULA, although actionPerformed opens Mp19p02
		// for it; the same code has to be used in the click-time check.
		par[6] = "Mp40p01_p";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("BLOKADA PRIHVATA SA TERMINALA");
		menuItem.addActionListener(this);

		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Arhiviranje starih cijena dobavljača");
		menuItem.addActionListener(this);

		// ClDobav is gated by its bare class name, the same string actionPerformed tests before
		// calling ClDobav.main.
		par[6] = "ClDobav";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}		
		
		

		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		// AKCIJE holds two items; Obrada reuses the Mp46p02 gate already tested in the Zapisnik
		// menu.
		menu = new JMenu("AKCIJE");
		menu.setMnemonic(KeyEvent.VK_Z);
		menu.getAccessibleContext().setAccessibleDescription("Akcije za period po dobavljaču...");
		menuItem = new JMenuItem("Sve što ste ikada željeli sa akcijama ");
		menuItem.addActionListener(this);

		par[6] = "Mp62p01_2";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menu.addSeparator();
		menuItem = new JMenuItem("Obrada");
		menuItem.addActionListener(this);

		par[6] = "Mp46p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}	
		
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}		
		
		// Menus appear on the bar in the order they were added, and any heading left empty was
		// never added.
		return menuBar;
	}

	/**
	 * Creates the panel that becomes the content pane: a BorderLayout holding a read-only
	 * JTextArea of 5 rows by 30 columns inside a scroll pane. output and scrollPane are kept as
	 * fields so other code can reach the text area.
	 */
	public Container createContentPane() {
		// Create the content-pane-to-be.
		JPanel contentPane = new JPanel(new BorderLayout());
		// Made opaque so the content pane paints its own background; the constructor then sets
		// that background to (255, 255, 234).
		contentPane.setOpaque(true);

		// Create a scrolled text area.
		output = new JTextArea(5, 30);
		// Not editable, so the area shows only text that code writes into it.
		output.setEditable(false);
		scrollPane = new JScrollPane(output);

	
		// Add the text area to the content pane.
		contentPane.add(scrollPane, BorderLayout.CENTER); 

		return contentPane;
	}

	
	/**
	 * Required by ItemListener. This class never registers itself as an item listener, and the
	 * body is empty.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {

	}

	
	/**
	 * Runs for every item click. It rebuilds the context from GlavniMenu's static fields, then
	 * tests the clicked label against each known label in turn. A match sets par[6], asks
	 * Autorizacija again, and either calls that program's static main with wparm or shows Greska.
	 * The branches are separate ifs rather than else-ifs, so every comparison runs on every click.
	 */
	public void actionPerformed(ActionEvent e) {
		// The cast holds because this frame registers itself only on JMenuItem objects in
		// createMenuBar.
		JMenuItem source = (JMenuItem) (e.getSource());
		 

		// A local par of 25 entries hides the 13-entry field of the same name. It is built fresh
		// per click, so no value from one click carries into the next.
		String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "" };
		// Index 20 receives the clicked label before any check, alongside the program code each
		// branch writes to index 6.
		par[20] = source.getText();
		String wparm[] = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "" };
		// Context is read from GlavniMenu's static fields at click time rather than from the
		// constructor args, so a change made in GlavniMenu after this window opened is used for
		// both the check and the launch. The w_ fields are overwritten with these values too.
		w_poduzece = GlavniMenu.w_poduzece;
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
		// wparm gets indices 0 to 6. Some branches add a code at index 7 and a label at index 8;
		// the rest leave those as the empty strings from the initialiser.
		wparm[0] = w_poduzece;
		wparm[1] = w_nivo;
		wparm[2] = w_skladiste;
		wparm[3] = w_trgovina;
		wparm[4] = w_godina;
		wparm[5] = w_status;
		wparm[6] = w_operater;

		// A fresh Autorizacija per click. The assignment goes to the field, so a later
		// Perform_PromjenaOp call uses this instance.
		aprg = new Autorizacija();

		// izlaz
		if (source.getText() == "Izlaz") {

			// Runs with no check. The method does not return afterwards, so the remaining label
			// tests still run, though none of them matches "Izlaz".
			parent.zatvaraj();
		}

		// Labels are compared with ==, which tests reference identity. A match relies on getText
		// returning the very literal passed to the JMenuItem constructor, and on equal string
		// literals being interned. Each label here must therefore stay character-for-character
		// equal to the one in createMenuBar, trailing spaces included.
		if (source.getText() == "Fakturiranje") {
			par[6] = "Vp03p04_1f";
			// Click-time check with the one-argument Autorizacija, separate from the
			// K_Autorizacija filter used when building the menu. A false result shows Greska and
			// nothing is started; the same shape repeats in every branch below.
			if (aprg.Autorizacija(par)) {
				try {
					// wparm[7] carries the class's own code and wparm[8] a single space; both are
					// set only after the check passes.
					wparm[7] = "Vp03p04_1f";
					wparm[8] = " ";
					Vp03p04_1f.main(wparm);
				} catch (Exception ep) {
					// An exception from the started main is printed and swallowed, so this window
					// stays usable and no other branch is affected.
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		// No wparm[7] or wparm[8] is set here, so Mp21p02.main receives both as empty strings.
		if (source.getText() == "Artikli dobavljača") {
			par[6] = "Mp21p02";
			if (aprg.Autorizacija(par)) {
				try {
					Mp21p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();

				}
			} else {
				Greska();
			}

		}
        // Delegates to Perform_PromjenaOp, which uses the field par and aprg instead of the locals
        // built above. Its check therefore sees the context from createMenuBar rather than
        // GlavniMenu's current values.
        if (source.getText() == "Promjena Operatera") {
        	Perform_PromjenaOp();
        }		
		
		if (source.getText() == "Kase") {
			par[6] = "Mp15p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp15p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();

				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Vage") {
			par[6] = "Mp43p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp43p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();

				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Ugovori VP") {
			par[6] = "Vp03p10";
			if (aprg.Autorizacija(par)) {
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
			if (aprg.Autorizacija(par)) {
				try {
					// Several labels reach Mp19p01, and these two slots are all that differ
					// between them; here they hold Mp25p01 and "unosa artikala ".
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
		if (source.getText() == "Konfiguracija štampe primke") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					// Same entry point as the branch above, told apart by Mp25p01_4 in wparm[7].
					wparm[7] = "Mp25p01_4";
					wparm[8] = "štampe primke ";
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
			if (aprg.Autorizacija(par)) {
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
			if (aprg.Autorizacija(par)) {
				try {
					Mp24p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();

				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Konfiguracija helpa za artikle") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					// Third Mp19p01 launch from the Primka configuration group, with Mp25p01_art
					// in wparm[7].
					wparm[7] = "Mp25p01_art";
					wparm[8] = "helpa za artikle ";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();

				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Kopiranje primki u sve trgovine") {
			par[6] = "Di02p01";
			if (aprg.Autorizacija(par)) {
				try {
					Di02p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Prijemni list") {
			par[6] = "Mp25p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Prijemni list iz VP") {
			par[6] = "Mp25p02";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		if (source.getText() == "Prihvat primke iz druge trgovine") {
			par[6] = "Mp25p04";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		if (source.getText() == "Konfiguracija marže po robnim grupama") {
			par[6] = "Mp18p02";
			if (aprg.Autorizacija(par)) {
				try {
					Mp18p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Cijene dobavljača - cjenici") {
			par[6] = "Mp25p10";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p10.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Cijene dobavljača - Kartica cijene") {
			par[6] = "Mp25p11";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p11.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Cijene dobavljača - Punjenje cijena po tipu trgovine") {
			par[6] = "Mp25p12";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p12.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Cijene dobavljača - Prihvat cijenika dobavljača") {
			par[6] = "Mp25p13";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p13.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Cijene dobavljača - usporedba cijena") {
			par[6] = "Mp38p06";
			if (aprg.Autorizacija(par)) {
				try {
					Mp38p06.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Cijene dobavljača - Prihvat cijenika dobavljača NOVE CIJENE") {
			par[6] = "Mp25p14";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p14.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Cijene dobavljača - Prihvat cijenika - DRŽI MARŽU ILI CIJENU") {
			par[6] = "Mp25p19";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p19.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Cijene dobavljača - FILTER") {
			par[6] = "Mp25p15";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p15.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Cijene dobavljača - dizanje/spuštanje MPCJE") {
			par[6] = "Mp25p16";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p16.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Prihvat cjenika dobavljača za usporedbu cijena") {
			par[6] = "Mp25p17";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p17.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Cjenici dobavljača - usporedba cijena") {
			par[6] = "Mp25p18";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p18.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		// The check uses Mp40p01_p, the same code the Dobavljači menu tested before showing this
		// item.
		if (source.getText() == "Unos FORMULA") {
			// The screen opened is `Mp19p02` with the "FORMULA" selector.
			par[6] = "Mp40p01_p";
			// Unlike most branches, wparm[7] and wparm[8] are filled before the check. This makes
			// no difference on failure, because wparm is local and discarded.
			wparm[7] = "Mp25p13";
			wparm[8] = "FORMULA";
			if (aprg.Autorizacija(par)) {
				try {
					Mp19p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "BLOKADA PRIHVATA SA TERMINALA") {
			par[6] = "Mp19p01";
			
			if (aprg.Autorizacija(par)) {
				try {
					// BLOKADA and BLOKADE go to Mp19p01 in the same two slots the configuration
					// entries use for a code and a label.
					wparm[7] = "BLOKADA";
					wparm[8] = "BLOKADE";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Arhiviranje starih cijena dobavljača") {
			par[6] = "ClDobav";
			
			if (aprg.Autorizacija(par)) {
				try {
					// Cleared explicitly, although the local initialiser already set both slots to
					// empty strings, so ClDobav.main sees the same values either way.
					wparm[7] = "";
					wparm[8] = "";
					ClDobav.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija primki") {
			par[6] = "Mp26p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp26p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija primki po vr.prom") {
			par[6] = "Mp27p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp27p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija primki po vr.prom + marža") {
			par[6] = "Mp27p02";
			if (aprg.Autorizacija(par)) {
				try {
					Mp27p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		if (source.getText() == "Rekapitulacija primki po statusu") {
			par[6] = "Mp26p04";
			if (aprg.Autorizacija(par)) {
				try {
					Mp26p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Kontrola primki MP => VP") {
			par[6] = "Mp27p03";
			if (aprg.Autorizacija(par)) {
				try {
					Mp27p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Kontrola kalkulacija") {
			par[6] = "Mp27p04";
			if (aprg.Autorizacija(par)) {
				try {
					Mp27p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Export primki u CSV") {
			par[6] = "Mp26p03";
			if (aprg.Autorizacija(par)) {
				try {
					Mp26p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija primki po vr.prom kroz sve trgovine") {
			par[6] = "Mp27p05";
			if (aprg.Autorizacija(par)) {
				try {
					Mp27p05.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Robna kartica kroz sve trgovine") {
			par[6] = "Mp37p02";
			if (aprg.Autorizacija(par)) {
				try {
					Mp37p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Štampa primki od do") {
			par[6] = "Mp25p03";
			if (aprg.Autorizacija(par)) {
				try {
					Mp25p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Naljepnice s cijenama") {
			par[6] = "Mp42p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp42p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Naljepnice s cijenama - 7x2 , 7x4 , 7x3") {
			par[6] = "Mp42p06";
			if (aprg.Autorizacija(par)) {
				try {
					Mp42p06.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Naljepnice s cijenama - 10 x 4 ") {
			par[6] = "Mp42p02";
			if (aprg.Autorizacija(par)) {
				try {
					Mp42p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Unos naljepnica") {
			par[6] = "Mp42p03";
			if (aprg.Autorizacija(par)) {
				try {
					Mp42p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Naljepnice - 10 x 4, 13 x 5 ") {
			par[6] = "Mp42p04";
			if (aprg.Autorizacija(par)) {
				try {
					Mp42p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Barcodovi - 10 x 4, 13 x 5 ") {
			par[6] = "Mp42p05";
			if (aprg.Autorizacija(par)) {
				try {
					Mp42p05.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija ulaza po robnim grupama") {
			par[6] = "Mp28p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp28p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		
		if (source.getText() == "Račun") {
			par[6] = "Mp41p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp41p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Račun FISKALNI") {
			par[6] = "Mp41p01f";
			// The debug call runs before the check, so it is logged even when the operator is
			// refused.
			Fun.MyDebug("fiskalni račun ");
			if (aprg.Autorizacija(par)) {
				try {
					Mp41p01f.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Račun FIS. - Usluge") {
			par[6] = "Mp41p01ft";
			Fun.MyDebug("fiskalni račun usluuge");
			if (aprg.Autorizacija(par)) {
				try {
					Mp41p01ft.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "X obračun") {
			par[6] = "Mp41p01_10";
			if (aprg.Autorizacija(par)) {
				try {
					Mp41p01_10.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "X obračun - operater , radno mjesto") {
			par[6] = "Mp41p01_50";
			if (aprg.Autorizacija(par)) {
				try {
					Mp41p01_50.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Z obračun") {
			par[6] = "Mp41p01_20";
			if (aprg.Autorizacija(par)) {
				try {
					Mp41p01_20.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija Z-ova za interval") {
			par[6] = "Mp41p01_40";
			if (aprg.Autorizacija(par)) {
				try {
					Mp41p01_40.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Konfiguracija računa MP") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp41p01";
					wparm[8] = "računa MP";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija računa MP") {
			par[6] = "Mp54p01_11";
			if (aprg.Autorizacija(par)) {
				try {
					Mp54p01_11.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		if (source.getText() == "Rekapitulacija računa MP po artiklima") {
			par[6] = "Mp54p01_12";
			if (aprg.Autorizacija(par)) {
				try {
					Mp54p01_12.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija računa MP po artiklima sa adresom") {
			par[6] = "Mp54p02_12";
			if (aprg.Autorizacija(par)) {
				try {
					Mp54p02_12.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		
		if (source.getText() == "Održavanje knjige popisa") {
			par[6] = "Mp29p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp29p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija prometa po danima") {
			par[6] = "Mp29p01_10";
			if (aprg.Autorizacija(par)) {
				try {
					Mp29p01_10.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija prometa po danima - detaljno") {
			par[6] = "Mp29p01_11";
			if (aprg.Autorizacija(par)) {
				try {
					Mp29p01_11.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Rekapitulacija prometa po vrstama prometa") {
			par[6] = "Mp29p01_12";
			if (aprg.Autorizacija(par)) {
				try {
					Mp29p01_12.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija po vrstama prometa") {
			par[6] = "Mp29p01_13";
			if (aprg.Autorizacija(par)) {
				try {
					Mp29p01_13.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Usporedba sa kasama") {
			par[6] = "Mp29p02_10";
			if (aprg.Autorizacija(par)) {
				try {
					Mp29p02_10.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		if (source.getText() == "Konfiguracija knjige popisa") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp29p01";
					wparm[8] = "knjige popisa";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		
		
		if (source.getText() == "Inventura") {
			par[6] = "Mp30p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp30p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Inventurni elaborat MP") {
			par[6] = "Mp39p02";
			if (aprg.Autorizacija(par)) {
				try {
					// Starts Mp39p02_4 although the check used Mp39p02; Elaborat zaliha MP below
					// does the same with Mp39p03 and Mp39p03_4.
					Mp39p02_4.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		if (source.getText() == "Elaborat zaliha MP") {
			par[6] = "Mp39p03";
			if (aprg.Autorizacija(par)) {
				try {
					Mp39p03_4.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Konfiguracija unosa inventure") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp30p01";
					wparm[8] = "unosa inventure ";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Punjenje inventure u stanje zaliha") {
			par[6] = "Mp30p01_10";
			if (aprg.Autorizacija(par)) {
				try {
					// The inventura branches pass their own code in wparm[7] and an empty string
					// in wparm[8].
					wparm[7] = "Mp30p01_10";
					wparm[8] = "";
					Mp30p01_10.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Kreiranje inventure iz stanja zaliha") {
			par[6] = "Mp30p01_20";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp30p01_20";
					wparm[8] = "";
					Mp30p01_20.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Inventurne liste prazne") {
			par[6] = "Mp30p02_4";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp30p02_4";
					wparm[8] = "";
					Mp30p02_4.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		if (source.getText() == "Brisanje inventure") {
			par[6] = "Mp30p01_21";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp30p01_21";
					wparm[8] = "";
					Mp30p01_21.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Zapisnik o promjeni cijena") {
			par[6] = "Mp31p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp31p01";
					wparm[8] = "unosa inventure ";
					Mp31p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}	
		
		// One branch serves two labels: "Automatski zapisnici" from the Zapisnik menu and "Obrada"
		// from AKCIJE. Both are tested against Mp46p02 and both open Mp46p02.
		if (source.getText() == "Automatski zapisnici" || source.getText() == "Obrada") {
			par[6] = "Mp46p02";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp46p02";
					wparm[8] = "unosa inventure ";
					Mp46p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}
		if (source.getText() == "Arhiva automatskih zapisnika") {
			par[6] = "Mp46p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp46p01";
					wparm[8] = "unosa inventure ";
					Mp46p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}		
		
		if (source.getText() == "Rekapitulacija zapisnika po artiklima") {
			par[6] = "Mp31p02_1";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp31p02_1";
					wparm[8] = "";
					Mp31p02_1.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}
		if (source.getText() == "Konfiguracija unosa zapisnika") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					// The code passed here, Mp31p01_1, differs from the Mp31p01 code used by the
					// Zapisnik o promjeni cijena branch.
					wparm[7] = "Mp31p01_1";
					wparm[8] = "unosa zapisnika ";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Zapisnik - dizanje/spuštanje cijene") {
			par[6] = "Mp46p03_13";
			if (aprg.Autorizacija(par)) {
				try {
					// Only wparm[7] is set; wparm[8] stays as the empty string from the
					// initialiser.
					wparm[7] = "Mp46p03_13";
					Mp46p03_13.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		
		
		if (source.getText() == "Cjenik") {
			par[6] = "Mp32p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp32p01";
					wparm[8] = "unosa inventure ";
					Mp32p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Cjenik po izboru") {
			par[6] = "Mp45p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp45p01";
					wparm[8] = "unosa inventure ";
					Mp45p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Kartica cijene") {
			par[6] = "Mp32p01_14";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp32p01_14";
					wparm[8] = "unosa inventure ";
					Mp32p01_14.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}		
		
		if (source.getText() == "Kartica cijene detaljna") {
			par[6] = "Mp06p03";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp06p03";
					wparm[8] = "";
					Mp06p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}		
		
		// Mp32p01_13 likewise gets only wparm[7], with wparm[8] left empty.
		if (source.getText() == "Selektiranje cijena za prijenos na kase") {
			par[6] = "Mp32p01_13";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp32p01_13";
					Mp32p01_13.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}
		
		if (source.getText() == "Konfiguracija cjenika") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp32p01";
					wparm[8] = " cjenika ";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Stanje zaliha") {
			par[6] = "Mp33p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp33p01";
					wparm[8] = "Stanje zaliha ";
					Mp33p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
				
		if (source.getText() == "Top 10 artikala") {
			par[6] = "Mp70p02";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp70p02";
					wparm[8] = " ";
					// An instance is built with wparm first, then the static main runs with the
					// same array. The branches for Mp70p03, Mp70p04 and Mp70p07 follow the same
					// steps.
					Mp70p02 myprg = new Mp70p02(wparm);
					// The inner catch discards any Exception from wait, so the main call below is
					// still reached.
					try {myprg.wait(100);}
					catch (Exception e1) {}
					Mp70p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Stanje zaliha za dobavljača") {
			par[6] = "Mp38p02";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp38p02";
					wparm[8] = "Stanje zaliha za dobavljača";
					Mp38p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Minimalne zalihe MP") {
			par[6] = "Mp33p01_40";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp33p01_40";
					wparm[8] = " ";
					Mp33p01_40.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Usporedba zaliha između 2 trgovine") {
			par[6] = "Mp38p05";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp38p05";
					wparm[8] = " ";
					Mp38p05.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Artikli koji nisu prodavani više od ... dana") {
			par[6] = "Mp70p05";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp70p05";
					wparm[8] = " ";
					Mp70p05.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Konfiguracija traženja u zalihama") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp33p01";
					wparm[8] = " traženja u zalihama ";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Kreiranje akcije") {
			par[6] = "Mp61p02_2";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp61p02_2";
					wparm[8] = " ";
					Mp61p02_2.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Evidencija radnog vremena na kasama") {
			par[6] = "Mp34p07_1b";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp34p07_1b";
					wparm[8] = " ";
					Mp34p07_1b.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Prijenos cijena na kase - NOVA") {
			par[6] = "Mp34p02_3b";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp34p02_3b";
					wparm[8] = " ";
					Mp34p02_3b.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Brisanje neaktivnih artikala na kasama") {
			par[6] = "Mp34p03_3b";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp34p03_3b";
					wparm[8] = " ";
					Mp34p03_3b.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		if (source.getText() == "Prijenos cijena na vage EUROBIL-SUNECO/DIGITRON/METTLER") {
			par[6] = "Mp43p02";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp43p02";
					wparm[8] = " ";
					Mp43p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Zapisnik sa kase") {
			par[6] = "Mp34p02_1";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp34p02_1";
					wparm[8] = " ";
					Mp34p02_1.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Prihvat Z-obračuna NOVA") {
			par[6] = "Mp34p05_1b";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp34p05_1b";
					wparm[8] = " ";
					Mp34p05_1b.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Ponovljeni prihvat Z-obračuna - NOVA") {
			par[6] = "Mp34p06_1b";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp34p06_1b";
					wparm[8] = " ";
					Mp34p06_1b.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		if (source.getText() == "Kontrolna traka") {
			par[6] = "Mp35p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01";
					wparm[8] = " ";
					Mp35p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Promet po kasama") {
			par[6] = "Mp35p01_11";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_11";
					wparm[8] = " ";
					Mp35p01_11.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		
		
		if (source.getText() == "Promet po danima") {
			par[6] = "Mp35p01_10";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_10";
					wparm[8] = " ";
					Mp35p01_10.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija prometa po intervalima za artikle") {
			par[6] = "Mp35p01_12";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_12";
					wparm[8] = " ";
					Mp35p01_12.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Rekapitulacija prometa po artiklima za interval") {
			par[6] = "Mp35p01_13";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_13";
					wparm[8] = " ";
					Mp35p01_13.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Rekapitulacija prometa po intervalima za PLU-ove") {
			par[6] = "Mp35p01_14";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_14";
					wparm[8] = " ";
					Mp35p01_14.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		if (source.getText() == "Rekapitulacija prometa po intervalima za PLU-ove - sa maržom") {
			par[6] = "Mp35p02_14";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p02_14";
					wparm[8] = " ";
					Mp35p02_14.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		
		if (source.getText() == "Rekapitulacija prometa po PLU-ovima za intervale") {
			par[6] = "Mp35p01_15";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_15";
					wparm[8] = " ";
					Mp35p01_15.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		if (source.getText() == "Rekapitulacija poreza za promet - PO DATUMU") {
			par[6] = "Mp35p01_16";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_16";
					wparm[8] = " ";
					Mp35p01_16.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		if (source.getText() == "Rekapitulacija poreza za promet po z-ovima iz KP(z,datum)") {
			par[6] = "Mp35p05_16";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p05_16";
					wparm[8] = " ";
					Mp35p05_16.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Rekapitulacija prometa po dobavljaču") {
			par[6] = "Mp35p01_17";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_17";
					wparm[8] = " ";
					Mp35p01_17.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		if (source.getText() == "Rekapitulacija prometa po dobavljaču iz primke") {
			par[6] = "Mp35p03_17";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p03_17";
					wparm[8] = " ";
					Mp35p03_17.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
		
		if (source.getText() == "Rekapitulacija prometa po robnim grupama za interval") {
			par[6] = "Mp35p01_18";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_18";
					wparm[8] = " ";
					Mp35p01_18.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		// No wparm[7] or wparm[8] is set here, unlike its neighbours from the same menu.
		if (source.getText() == "Unos dnevnog prometa po artiklima") {
			par[6] = "Mp35p01_30";
			if (aprg.Autorizacija(par)) {
				try {
					Mp35p01_30.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
			

		
		if (source.getText() == "Rekapitulacija računa po trgovini i blagajni") {
			par[6] = "Mp35p06";
			if (aprg.Autorizacija(par)) {
				try {
					Mp35p06.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Rekapitulacija prometa po kupcu") {
			par[6] = "Mp35p01_19";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp35p01_19";
					wparm[8] = " ";
					Mp35p01_19.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		if (source.getText() == "Sređivanje zaliha") {
			par[6] = "Mp36p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp36p01";
					wparm[8] = " ";
					Mp36p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Ažuriranje marže u prometu") {
			par[6] = "Mp36p02";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp36p02";
					wparm[8] = " ";
					Mp36p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		if (source.getText() == "Sređivanje cijena") {
			par[6] = "Mp36p01_1";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp36p01_1";
					wparm[8] = " ";
					Mp36p01_1.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Ažuriranje dobavljača u cjeniku") {
			par[6] = "Mp36p01_3";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp36p01_3";
					wparm[8] = " ";
					Mp36p01_3.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		
		if (source.getText() == "Robna kartica") {
			par[6] = "Mp37p01_1";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp37p01_1";
					wparm[8] = " ";
					Mp37p01_1.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Robna kartica za partnera") {
			par[6] = "Mp37p01_3";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp37p01_3";
					wparm[8] = " ";
					Mp37p01_3.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		if (source.getText() == "Kumulativ dobavljača - MP") {
			par[6] = "Mp38p01";
			if (aprg.Autorizacija(par)) {
				try {
					// wparm[7] is Mp38p01_1, not the Mp38p01 code checked above.
					wparm[7] = "Mp38p01_1";
					wparm[8] = " ";
					Mp38p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Kumulativ dobavljača - MP - zbirni") {
			par[6] = "Mp38p03";
			if (aprg.Autorizacija(par)) {
				try {
					// A single space, not an empty string, is passed in both slots; Mp38p04 and
					// Mp27p06 below get the same.
					wparm[7] = " ";
					wparm[8] = " ";
					Mp38p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		if (source.getText() == "Kumulativ dobavljača - usporedba cijena") {
			par[6] = "Mp38p04";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = " ";
					wparm[8] = " ";
					Mp38p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Rekapitulacija prometa za dobavljače - ulaz,izlaz,inv") {
			par[6] = "Mp27p06";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = " ";
					wparm[8] = " ";
					Mp27p06.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		// Same construct-then-main sequence as the Top 10 artikala branch.
		if (source.getText() == "Top 10 dobavljača") {
			par[6] = "Mp70p03";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp70p03";
					wparm[8] = " ";
					Mp70p03 myprg = new Mp70p03(wparm);
					try {myprg.wait(100);}
					catch (Exception e1) {}
					Mp70p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Top lista artikala po dobavljaču") {
			par[6] = "Mp70p04";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp70p04";
					wparm[8] = " ";
					Mp70p04 myprg = new Mp70p04(wparm);
					try {myprg.wait(100);}
					catch (Exception e1) {}
					Mp70p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		if (source.getText() == "Stanje zaliha po dobabvljaču") {
			par[6] = "Mp70p07";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp70p07";
					wparm[8] = " ";
					Mp70p07 myprg = new Mp70p07(wparm);
					try {myprg.wait(100);}
					catch (Exception e1) {}
					Mp70p07.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}	
		
		// Second route to Mp38p04. Here wparm[7] holds Mp38p04, where "Kumulativ dobavljača -
		// usporedba cijena" passes a single space.
		if (source.getText() == "Usporedba cijena po dobavljačima") {
			par[6] = "Mp38p04";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp38p04";
					wparm[8] = " ";
					Mp38p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		// The label ends in a space and matches only because the menu item was created with the
		// identical literal.
		if (source.getText() == "Sve što ste ikada željeli sa akcijama ") {
			par[6] = "Mp62p01_2";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Mp62p01_2";
					wparm[8] = " ";
					Mp62p01_2.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}		
		
}

    /**
     * Switches the operator: checks the PromjenaOp code, hides the parent window and hands it to
     * PromjenaOp.main. It returns true on every path, whether the check passed, the check failed
     * or the call threw.
     */
    public boolean Perform_PromjenaOp() {
		// Writes into the field par, whose indices 0 to 5 still hold the args copied in
		// createMenuBar; index 6 is left as PromjenaOp after this call.
		par[6] = "PromjenaOp";
		if (aprg.Autorizacija(par)) {
			try {
	        	// The parent is hidden before PromjenaOp.main receives it. Only an exception makes
	        	// this method show it again.
	        	parent.setVisible(false);
				PromjenaOp.main(parent);

			} catch (Exception ep) {
				ep.printStackTrace();
	        	parent.setVisible(true);
			}
		}
		else {
			Greska();
		}	
    	return true;
    }	
	
	/**
	 * Returns the class name without its package. For example, "hr.obradex.test.Mp_menu" gives
	 * "Mp_menu". A name with no dot gives `lastIndexOf` = -1, so `substring(0)` returns the whole
	 * name.
	 */
	protected String getClassName(Object o) {
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}

	/**
	 * Shows a modal warning that the operator may not open the program, and returns only after the
	 * dialog is hidden. Every failed check in actionPerformed and Perform_PromjenaOp ends here.
	 */
	private void Greska() {
		JOptionPane optionPane = new JOptionPane("Niste autorizirani da \n"
				+ "pristupite programu!\n", JOptionPane.WARNING_MESSAGE,
		JOptionPane.DEFAULT_OPTION, null);

		// Set before the JDialog is created, because the hint applies only to dialogs created
		// after it.
		JDialog.setDefaultLookAndFeelDecorated(true);

		// Relative path, resolved against the process working directory. If the file is not there,
		// the icon is simply empty and the message still shows.
		String imagePath = "resources/STOP.gif";
		ImageIcon stpicon = new ImageIcon(imagePath);
		optionPane.setIcon(stpicon);

		// Modal dialog owned by f1, so setVisible below blocks until the dialog is hidden. The
		// title text comes from Fun.Convert.
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		// A JOptionPane placed in a plain JDialog does not close it on its own. This listener
		// hides the dialog when the pane's value property changes, which happens when the OK
		// button is pressed.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				// The visibility and source checks keep unrelated property events, or events
				// arriving after the dialog is already hidden, from acting.
				if (dialog.isVisible() && (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {

					dialog.setVisible(false);
				}
			}
		});

		dialog.setContentPane(optionPane);
		// With the close box disabled, the OK button is the only way out, so every dismissal goes
		// through the listener above.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		// pack sizes the dialog to the option pane before it is centred on f1.
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		// Blocks here while still dispatching events, until the listener hides the dialog; then
		// Greska returns.
		dialog.setVisible(true);
	}

    /**
     * Builds and shows the frame with the constructor's three arguments; args must have at least
     * seven entries, as the constructor requires.
     */
    public static void main(String[] args,GlavniMenu prnt,Vector p_programi) {
    	Mp_menu fr = new Mp_menu(args,prnt,p_programi);
        fr.setVisible(true);
  }

}
