/*
 * Builds an 800x600 Swing window whose menu bar launches separate programs, each through its
 * static main, with the current session context (company, level, warehouse, store, year, status,
 * operator). The constructor loads settings through IniXml, opens a JDBC connection only to run
 * Fun.GetCheck, closes it, and then builds the menu bar and content pane. createMenuBar adds each
 * item only when Autorizacija.K_Autorizacija accepts par with par[6] set to that item's program
 * code, and it leaves out menus that end up empty. actionPerformed matches the clicked item's text
 * and calls the matching program with a wparm array rebuilt from GlavniMenu's static fields.
 */
package hr.obradex.test;

import hr.obradex.in.in01p01.In01p01;
import hr.obradex.in.in02p01.In02p01;
import hr.obradex.in.in03p01.In03p01;
import hr.obradex.in.in05p01.In05p02;
import hr.obradex.in.in06p01.In06p01;
import hr.obradex.in.in10p01.In10p07;
import hr.obradex.in.in82p01.In82p01;
import hr.obradex.iu.iu01p01.Iu01p01;
import hr.obradex.iu.iu03p01.Iu03p01;
import hr.obradex.iu.iu03p01.Iu03p02;
import hr.obradex.iu.iu04p01.Iu04p01;
import hr.obradex.iu.iu04p01.Iu04p02;
import hr.obradex.iu.iu05p01.Iu05p01;
import hr.obradex.iu.iu06p01.Iu06p01;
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
import java.sql.DriverManager;
import java.sql.SQLException;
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

/**
 * The frame is its own ActionListener for every menu item, so the item text alone decides which
 * program starts.
 */
public class Inu_menu extends MyJFrame implements ActionListener, ItemListener {
	public String w_prghelp = "Menu";
	/**
	 * The session fields default to "0" and are overwritten from args[0] to args[6] in the
	 * constructor and in createMenuBar, then again from GlavniMenu's statics on every click.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * The path and database fields are filled from IniXml options, and "N/A" is stored for any
	 * option that get does not find.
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
	 * Opened in the constructor and closed right after the input check; windowClosing calls close
	 * again and ignores any exception.
	 */
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	Inu_menu f1;
	GlavniMenu parent;
	// parametri za automatsko pokretanje
	public String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public Autorizacija aprg;
	/**
	 * Slots 0 to 6 are filled in createMenuBar; actionPerformed builds its own local wparm of the
	 * same size instead of using this field.
	 */
	public String wparm[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public Vector v_programi = null;
	/**
	 * The constructor puts the context in slots 0 to 5, "Zadnji_racun" in slot 6 and the operator
	 * in slot 10.
	 */
	public String aut[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";

	String in_out = null;

	/**
	 * args must hold at least seven entries, because indexes 0 to 6 are read here and again in
	 * createMenuBar.
	 */
	public Inu_menu(String args[], GlavniMenu prnt, Vector p_programi) {
		super.setTitle("Primjer Software Grad"); // title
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
		// READ PARAMETERS FROM INI FILE
		try {
			// A failure while loading the settings is only printed, and construction goes on to
			// read the options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logopath = IniXml.opcije.get("logoFilePdv_menu", "N/A");

		// GET CONNECTION
		try {
			String databaseDriverName = dbDriver;
			// The driver class comes from the dbDriver option; if loading it or connecting fails,
			// the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// CHECK WHATHER INPUT IS LEGAL
		in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// This setting applies to JFrames created after the call, such as the windows the menu
		// opens later.
		JFrame.setDefaultLookAndFeelDecorated(true);

		ImageIcon logo = new ImageIcon(logopath);

		// Paints the logo at (300,400), filling transparent pixels with the frame's cream colour;
		// setOpaque(false) comes before super.paintComponent so the panel does not paint its own
		// background over the image.
		JPanel panel = new JPanel() {
			public void paintComponent(Graphics g) {
				g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234), null);
				setOpaque(false);
				super.paintComponent(g);
			}
		};

		// Closing the window ends the JVM; the windowClosing listener below runs first.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Pdv_menu windowClosing");
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		aut[0] = w_poduzece;
		aut[1] = w_nivo;
		aut[2] = w_skladiste;
		aut[3] = w_trgovina;
		aut[4] = w_godina;
		aut[5] = w_status;
		aut[6] = "Zadnji_racun";
		aut[10] = w_operater;
		v_programi = p_programi;
		// createMenuBar also fills par, wparm and aprg, so it must run before any menu item can be
		// clicked.
		setJMenuBar(createMenuBar(args));
		setContentPane(createContentPane());
		// add with no constraint puts the panel in BorderLayout.CENTER, the same region as the
		// scroll pane, and BorderLayout lays out only the component added there last.
		getContentPane().add(panel);
		getContentPane().setBackground(new Color(255, 255, 234));
		Fun.center(this);

	}

	/**
	 * Every item follows the same steps: create it, register this as its listener, set par[6] to
	 * the program code, and add the item only if K_Autorizacija returns true for par and
	 * v_programi.
	 */
	public JMenuBar createMenuBar(String args[]) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// parametri za automatsko pokretanje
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

		JMenuItem menuItem;

		// Create the menu bar.
		JMenuBar menuBar = new JMenuBar();

		// MATICNI
		// -------
		JMenu menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);
		menuItem = new JMenuItem("Vrste planova");
		menuItem.addActionListener(this);
		// Example: with par[6] = "In01p01", "Vrste planova" appears only if the authorization
		// check accepts that code for the context in par[0..5].
		par[6] = "In01p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Vrste radova");
		menuItem.addActionListener(this);
		par[6] = "In02p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Izvori financiranja");
		menuItem.addActionListener(this);
		par[6] = "In03p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		// A menu joins the bar only if at least one item passed the check; if none did, the whole
		// "Matični" heading is left out.
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		// INVESTICIJE
		// -----------
		menu = new JMenu("Investicije-Ugovori");
		menu.setMnemonic(KeyEvent.VK_I);
		menuItem = new JMenuItem("Investicije s ugovorima");
		menuItem.addActionListener(this);
		par[6] = "Iu01p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		// RASPORED TROSKOVA
		// -----------------
		menu = new JMenu("Raspored troškova");
		// "Investicije-Ugovori", "Raspored troškova" and "Listanja" all use VK_I as their
		// mnemonic.
		menu.setMnemonic(KeyEvent.VK_I);
		menuItem = new JMenuItem("Povezivanje URA sa investicijama");
		menuItem.addActionListener(this);
		par[6] = "Iu03p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Raspored direktnog troška");
		menuItem.addActionListener(this);
		par[6] = "Iu03p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
		// LISTE
		// -----
		menu = new JMenu("Listanja");
		menu.setMnemonic(KeyEvent.VK_I);
		// Submenus are checked the same way: each is added to "Listanja" only when it holds an
		// item, and "Listanja" itself only when a submenu was added.
		JMenu podmenu = new JMenu("Kartica investicije");
		podmenu.setMnemonic(KeyEvent.VK_N);
		// Investicije kartica
		menuItem = new JMenuItem("Detaljan prikaz");
		menuItem.addActionListener(this);
		par[6] = "Iu05p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			podmenu.add(menuItem);
		}
		if (podmenu.getMenuComponentCount() > 0) {
			menu.add(podmenu);
		}
		podmenu = new JMenu("Utrošena sredstva po izvorima financiranja");
		podmenu.setMnemonic(KeyEvent.VK_N);
		// Investicije pregled po izvorima financiranja
		menuItem = new JMenuItem("Analitički prikaz");
		menuItem.addActionListener(this);
		par[6] = "Iu04p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			podmenu.add(menuItem);
		}
		menuItem = new JMenuItem("Zbirni prikaz");
		menuItem.addActionListener(this);
		par[6] = "Iu04p02";
		if (aprg.K_Autorizacija(par, v_programi)) {
			podmenu.add(menuItem);
		}
		if (podmenu.getMenuComponentCount() > 0) {
			menu.add(podmenu);
		}
		podmenu = new JMenu("Rekapitulacije");
		podmenu.setMnemonic(KeyEvent.VK_N);
		// Rekapitulacija izvora financiranja po inv.
		menuItem = new JMenuItem("Rekapitulacija izvora fin. po investicijama");
		menuItem.addActionListener(this);
		par[6] = "Iu06p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			podmenu.add(menuItem);
		}
		if (podmenu.getMenuComponentCount() > 0) {
			menu.add(podmenu);
		}
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		return menuBar;
	}

	/**
	 * Returns a BorderLayout panel with a read-only 5x30 text area in a scroll pane at its centre;
	 * the constructor installs it as the content pane.
	 */
	public Container createContentPane() {
		// Create the content-pane
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);
		output = new JTextArea(5, 30);
		output.setEditable(false);
		scrollPane = new JScrollPane(output);
		contentPane.add(scrollPane, BorderLayout.CENTER);

		return contentPane;
	}

	/**
	 * Each label is tested in its own if rather than an else-if chain, so every test runs on each
	 * click; the local par and wparm hide the fields of the same name.
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem source = (JMenuItem) (e.getSource());

		String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// par has 25 slots here, and slot 20 carries the clicked item's text.
		par[20] = source.getText();
		// parametri za automatsko pokretanje
		String wparm[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// The context is read from GlavniMenu's static fields at click time, so changes made there
		// after the menu was built reach the launched program.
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
		wparm[0] = w_poduzece;
		wparm[1] = w_nivo;
		wparm[2] = w_skladiste;
		wparm[3] = w_trgovina;
		wparm[4] = w_godina;
		wparm[5] = w_status;
		wparm[6] = w_operater;
		aprg = new Autorizacija();

		// IZLAZ
		if (source.getText() == "Izlaz") {
			try {
				try {
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} catch (Exception e1) {
			}
			parent.zatvaraj();
		}

		// PROMJENA OPERATERA
		if (source.getText() == "Promjena Operatera") {
			Perform_PromjenaOp();
		}

		if (source.getText() == "Vrste planova") {
			try {
				// Any exception from the launched program is printed, and the menu window stays
				// open.
				In01p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Vrste radova") {
			try {
				In02p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Izvori financiranja") {
			try {
				In03p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Investicije s ugovorima") {
			try {
				Iu01p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Lista ugovora za investiciju") {
			try {
				In06p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Prijenos ugovora sa inv. na inv.") {
			try {
				In05p02.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Povezivanje URA sa investicijama") {
			try {
				Iu03p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Raspored direktnog troška") {
			try {
				Iu03p02.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Detaljan prikaz") {
			try {
				Iu05p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Analitički prikaz") {
			try {
				Iu04p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Zbirni prikaz") {
			try {
				Iu04p02.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Rekapitulacija izvora fin. po investicijama") {
			try {
				Iu06p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}

		// UR OZNACENE SA INVESTICIJAMA
		if (source.getText() == "Prikaz knjige URA s investicijama") {
			try {
				In82p01.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Ispravak inv. na UR-i") {
			try {
				In10p07.main(wparm);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
	}

	/**
	 * Uses the par field filled by createMenuBar, hides the parent, runs Poduzece.main and then
	 * disposes the parent; on an exception it shows the parent again, and it returns true in both
	 * cases.
	 */
	public boolean Perform_PromjenaOp() {
		par[6] = "PromjenaOp";
		try {
			parent.setVisible(false);
			Poduzece.main(par);
			parent.dispose();
		} catch (Exception ep) {
			ep.printStackTrace();
			parent.setVisible(true);
		}
		return true;
	}

	/**
	 * Required by ItemListener; item events are ignored.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

	/** Returns just the class name -- no package info. */
	protected String getClassName(Object o) {
		// Example: "hr.obradex.test.Inu_menu" has its last dot at index 15, so the result is
		// "Inu_menu"; a class with no package gives -1 and the whole name.
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}

	/**
	 * This is not a JVM entry point, because its parameters differ from main(String[]); callers
	 * pass the context args, the parent menu and the program list.
	 */
	public static void main(String args[], GlavniMenu prnt, Vector p_programi) {
		Inu_menu fr = new Inu_menu(args, prnt, p_programi);
		fr.setVisible(true);
	}
}
