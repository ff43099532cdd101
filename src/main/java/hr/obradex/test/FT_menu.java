/*
 * Builds and runs the application's main menu window. The constructor takes seven context values
 * from args, loads settings through IniXml, draws a logo panel and builds the menu bar.
 * createMenuBar adds each program item only when Autorizacija.K_Autorizacija approves that item's
 * program code against the given program list, and it leaves off menus that end up empty. On a
 * click, actionPerformed re-reads the context from the parent GlavniMenuFT and matches the item
 * label. It then checks the code again with Autorizacija.Autorizacija and either starts that
 * program's static main with the context array or shows the warning dialog from Greska. Exit and
 * operator change hand control back to the parent window.
 */
package hr.obradex.test;

import hr.obradex.dok.do01p01.Do01p01;
import hr.obradex.ft.ft01p01.Ft01p01;
import hr.obradex.ft.ft02p01.Ft02p01;
import hr.obradex.ft.ft03p01.Ft03p01;
import hr.obradex.ft.ft03p03.Ft03p03_5;
import hr.obradex.ft.ft03p04.Ft03p04_5;
import hr.obradex.ft.ft04p01.Ft04p01;
import hr.obradex.ft.ft05p01.Ft05p01;
import hr.obradex.ft.ft06p01.Ft06p01_2;
import hr.obradex.ft.ft06p02.Ft06p02_2;
import hr.obradex.ft.ft07p01.Ft07p01_2;
import hr.obradex.ft.ft08p01.Ft08p01;
import hr.obradex.ft.ft09p01.Ft09p01;
import hr.obradex.ft.ft10p01.Ft10p01;
import hr.obradex.ft.ft11p01.Ft11p01_5;
import hr.obradex.mpvp.mp07p01.Mp07p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_12;
import hr.obradex.mpvp.mp08p02.Mp08p02;
import hr.obradex.mpvp.mp48p01.Mp48p01;
import hr.obradex.mpvp.mp48p02.Mp48p02;
import hr.obradex.test.about.About;
import hr.obradex.update.Update001;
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

import org.compiere.plaf.CompiereThemeEditor;

/**
 * Glavni menu.
 */
public class FT_menu extends MyJFrame implements ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;

	public String w_prghelp = "Menu";
	/**
	 * Context values are taken from args[0] to args[6] in the constructor and in createMenuBar,
	 * then overwritten from the parent's fields on every menu click; they default to "0" and the
	 * operator to empty.
	 */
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
	/**
	 * Closed in the window-closing listener, where any failure is ignored.
	 */
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Holds this frame so Greska can use it as the owner and position anchor of its modal dialog.
	 */
	FT_menu f1;
	/**
	 * Owning main window: it supplies the current context on each click, is closed by the exit
	 * item and is hidden, then disposed, on operator change.
	 */
	GlavniMenuFT parent;
	/**
	 * Authorization argument for the menu build and for operator change: slots 0 to 5 hold the
	 * context and slot 6 the program code being checked; the other slots stay empty.
	 */
	public String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
	public Autorizacija aprg;
	/**
	 * Argument for launched programs, with slots 0 to 6 holding the context including the
	 * operator; actionPerformed uses a local array of the same shape instead of this field.
	 */
	public String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	/**
	 * Program list from the caller; it must be set before createMenuBar runs, because each
	 * K_Autorizacija call reads it.
	 */
	public Vector v_programi = null;
	/**
	 * Context copy filled in the constructor: slots 0 to 5 from args, slot 6 the fixed text
	 * "Zadnji_racun" and slot 10 the operator.
	 */
	public String[] aut = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";

	/**
	 * args needs at least seven elements (indexes 0 to 6), or an ArrayIndexOutOfBoundsException is
	 * thrown before the window exists. The steps run in a fixed order: settings, logo panel, close
	 * handling, context copy, then menu bar and content pane.
	 */
	public FT_menu(String[] args, GlavniMenuFT prnt, Vector p_programi) {

		super.setTitle("Acme Soft Example");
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

		// A failure while loading settings is only printed; the constructor goes on and reads
		// whatever IniXml.opcije then holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each missing key yields the text "N/A", so a path such as logopath can end up as that
		// literal.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // Izvlacim parametre iz priv. property-ja
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logopath = IniXml.opcije.get("logoFileMaticni", "N/A");
		// Create and set up the window.

		JFrame.setDefaultLookAndFeelDecorated(true);

		// Loaded once here and captured by the anonymous panel, so every repaint reuses the same
		// image.
		ImageIcon logo = new ImageIcon(logopath);
		JPanel panel = new JPanel() { // Na panel postavljam logo firme

			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g) {
				// Draws the logo with its top-left corner at 300,400; the colour argument fills
				// the image's transparent pixels with the same cream used for the content pane
				// background.
				g.drawImage(logo.getImage(), 300, 400, new Color(0xFF, 0xFF, 0xEA), null);
				// Turning opacity off before calling super stops the panel's UI delegate from
				// filling the background over the logo just drawn; a JPanel is opaque by default.
				setOpaque(false); // Making sure the background is not overpainted
				super.paintComponent(g);
			}
		};

		// JFrame passes windowClosing to listeners before it applies EXIT_ON_CLOSE, so the
		// listener below still runs before the JVM exits.
		setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter() { // Dodajem listener na frame
			@Override
			public void windowClosing(WindowEvent e) {
				System.out.println("Maticni windowClosing");
				try {
					// Any exception here, including a NullPointerException when con was never set,
					// is swallowed so the exit goes ahead.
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
		// Assigned before createMenuBar, which passes it to every K_Autorizacija call.
		v_programi = p_programi;
		setJMenuBar(createMenuBar(args));
		setContentPane(createContentPane());
		// With no constraint the panel goes into the BorderLayout CENTER slot, which BorderLayout
		// then lays out in place of the scroll pane added by createContentPane; both stay children
		// of the content pane.
		getContentPane().add(panel); // Postavljam panel sa slikom na frame
		// Same cream as the logo's transparent-pixel fill in paintComponent.
		getContentPane().setBackground(new Color(0xFF, 0xFF, 0xEA));
		Fun.center(this);
	}

	/**
	 * Builds the whole menu bar and, along the way, overwrites the context fields, par and wparm
	 * from args, so args again needs at least seven elements. It creates a new Autorizacija and
	 * puts each item's program code into par[6] just before that item's K_Autorizacija call, so
	 * each check sees only its own code.
	 */
	public JMenuBar createMenuBar(String[] args) {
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

		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);
		// Matični goes on the bar at once, unlike the later menus, and always holds at least the
		// operator-change and exit items.
		menuBar.add(menu);

		JMenuItem menuItem = new JMenuItem("Sprave-usluge za terminski plan");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_A);
		par[6] = "Ft01p01";
		// The action listener is already attached, so an item that is not approved simply never
		// appears and can never be clicked.
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Radnici-usluge za terminski plann");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_U);
		par[6] = "Ft09p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Radnici");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_R);
		par[6] = "Ft10p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Vrste plaćanja");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_L);
		par[6] = "Mp07p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		// Added without any check, so every operator sees it; authorization for it happens on
		// click, in Perform_PromjenaOp.
		menuItem = new JMenuItem("Promjena Operatera");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menu.addSeparator();

		// The exit item is never guarded.
		menuItem = new JMenuItem("Izlaz");
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// ----------------------------------------------------------------- FT - Partneri -----------------------------------------------------------------
		menuBar.add(menu);
		menu = new JMenu("Partneri");
		menu.setMnemonic(KeyEvent.VK_N);

		menuItem = new JMenuItem("Partneri");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_P);
		par[6] = "Mp08p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Štampa adresa");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_A);
		par[6] = "Mp48p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Štampa memoranduma");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_C);
		par[6] = "Mp08p02";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Slanje cirkularnih pisma");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_C);
		par[6] = "Mp48p02";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		// A menu goes on the bar only when at least one of its items passed authorization; the
		// groups below use the same test.
		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu); // Izbornik bez stavki ne dodajemo

		// ----------------------------------------------------------------- FT - Korisnici ------------------------------------------------------------------
		menu = new JMenu("Korisnici");
		menu.setMnemonic(KeyEvent.VK_A);

		menuItem = new JMenuItem("Kartica korisnika");
		menuItem.addActionListener(this);
		par[6] = "Ft03p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Članarine");
		menuItem.addActionListener(this);
		par[6] = "Ft02p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Arhiva kartica");
		menuItem.addActionListener(this);
		par[6] = "Ft04p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Preference korisnika");
		menuItem.addActionListener(this);
		par[6] = "Ft08p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Rođendani");
		menuItem.addActionListener(this);
		par[6] = "Ft11p01_5";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Spisak korisnika");
		menuItem.addActionListener(this);
		par[6] = "Ft03p03_5";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Statistika");
		menuItem.addActionListener(this);
		par[6] = "Ft03p04_5";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu); // Izbornik bez stavki ne dodajemo

		// ----------------------------------------------------------------- FT - Terminski plan ----------------------------------------------------------------
		menu = new JMenu("Terminski plan");
		menu.setMnemonic(KeyEvent.VK_T);
		menu.getAccessibleContext().setAccessibleDescription("This menu does nothing");

		// Opcije unutar terminskog plana

		menuItem = new JMenuItem("Terminski plan (rezervacije) na dan - SKRAĆENI");
		menuItem.setMnemonic(KeyEvent.VK_R);
		menuItem.addActionListener(this);
		par[6] = "Ft06p02";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Terminski plan (rezervacije) na dan");
		menuItem.setMnemonic(KeyEvent.VK_R);
		menuItem.addActionListener(this);
		par[6] = "Ft06p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Terminski plan (rezervacije)");
		menuItem.setMnemonic(KeyEvent.VK_R);
		menuItem.addActionListener(this);
		par[6] = "Ft05p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Radno vrijeme");
		menuItem.setMnemonic(KeyEvent.VK_R);
		menuItem.addActionListener(this);
		par[6] = "Ft07p01_2";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu); // Izbornik bez stavki ne dodajemo

		// ----------------------------------------------------------------- FT - Arhiva dokumentacije ------------------------------------------------------------------
		menu = new JMenu("Arhiva dokumentacije");
		menu.setMnemonic(KeyEvent.VK_A);

		menuItem = new JMenuItem("Arhiviranje dokumentacije");
		menuItem.addActionListener(this);
		// The code is set but not checked here, so this item is always shown and the count test
		// below always passes; the check on click in actionPerformed still decides whether the
		// program opens.
		par[6] = "Do01p01";
		menu.add(menuItem);

		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu); // Izbornik bez stavki ne dodajemo

		// ----------------------------------------------------------------- FT - Servis --------------------------------------------------------------------------
		menu = new JMenu("Servis");
		menu.setMnemonic(KeyEvent.VK_A);
		menu.getAccessibleContext().setAccessibleDescription("Servisni programi");

		menuItem = new JMenuItem("Nova verzija programa");
		menuItem.addActionListener(this);
		par[6] = "Update001";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		// Tema and O programu are added without authorization.
		menuItem = new JMenuItem("Tema");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuItem = new JMenuItem("O programu");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		// Added without the count test; it always holds at least Tema and O programu.
		menuBar.add(menu);

		return menuBar;

	} // JMenuBar

	/**
	 * Returns a new BorderLayout panel whose CENTER holds a read-only text area inside a scroll
	 * pane; the text area is kept in output and the scroll pane in scrollPane.
	 */
	public Container createContentPane() {

		// Create the content-pane-to-be.
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);

		// Create a scrolled text area.
		output = new JTextArea(5, 30);
		output.setEditable(false);
		scrollPane = new JScrollPane(output);

		// Add the text area to the content pane.
		contentPane.add(scrollPane, BorderLayout.CENTER);

		return contentPane;
	}

	/**
	 * Handles clicks from every menu item, since each one registers this frame as its listener;
	 * the cast below relies on only JMenuItem instances registering, which holds for
	 * createMenuBar.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		JMenuItem source = (JMenuItem) (e.getSource()); // Dogadjaj je inicijrali JMenuItem
		// These local arrays hide the par and wparm fields, so a click never changes the arrays
		// createMenuBar built; this par has 25 slots and carries the clicked label in slot 20.
		String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[20] = source.getText();
		String[] wparm = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

		// The context is re-read from the parent on every click, so values changed there after
		// this frame was built reach the launched programs.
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
		// A fresh Autorizacija on each click, stored in the field, so Perform_PromjenaOp uses this
		// instance.
		aprg = new Autorizacija();

		// Labels are compared with ==, by reference. They match only because getText returns the
		// same interned literal passed to the JMenuItem constructor, so a label must be spelled
		// the same in both methods, and a label built at runtime would never match. These are
		// separate ifs, not else-if, so every test runs on every click.
		if (source.getText() == "Izlaz") {
			// Control passes to the parent's close routine; the remaining tests still run, but
			// none can match this label.
			parent.zatvaraj();
		}

		// ---------------------------------------------------------------- Perform_Promjena operatera -----------------------------------------------------------
		if (source.getText() == "Promjena Operatera")
			this.Perform_PromjenaOp();

		// Every program branch follows one pattern: put the code in par[6], check it with the
		// one-argument Autorizacija, start the program's static main with wparm on success, and
		// otherwise show Greska. A failure while starting is only printed.
		if (source.getText() == "Sprave-usluge za terminski plan") {
			par[6] = "Ft01p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft01p01.main(wparm); // Poziv prozora bez parent-a
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Radnici-usluge za terminski plann") {
			par[6] = "Ft09p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft09p01.main(wparm); // Poziv prozora bez parent-a
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Radnici") {
			par[6] = "Ft10p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft10p01.main(wparm); // Poziv prozora bez parent-a
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Vrste plaćanja") {
			par[6] = "Mp07p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp07p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Partneri") {
			par[6] = "Mp08p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp08p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Štampa adresa") {
			par[6] = "Mp48p01";
			if (aprg.Autorizacija(par)) {
				try {
					Mp48p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Štampa memoranduma") {
			par[6] = "Mp08p02";
			if (aprg.Autorizacija(par)) {
				try {
					Mp08p02.main(wparm); // Poziv forme za štampu memoranduma
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Slanje cirkularnih pisma") {
			par[6] = "Mp48p02";
			if (aprg.Autorizacija(par)) {
				try {
					Mp48p02.main(wparm); // Poziv forme slanje cirkularnih pisama
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Štampa partnera") {
			par[6] = "Mp08p01_12";
			if (aprg.Autorizacija(par)) {
				try {
					Mp08p01_12.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Članarine") {
			par[6] = "Ft02p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft02p01.main(wparm); // Poziv forme bez parent-a
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Kartica korisnika") {
			par[6] = "Ft03p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft03p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Arhiva kartica") {
			par[6] = "Ft04p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft04p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Preference korisnika") {
			par[6] = "Ft08p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft08p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Rođendani") {
			par[6] = "Ft11p01_5";
			if (aprg.Autorizacija(par)) {
				try {
					Ft11p01_5.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Spisak korisnika") {
			par[6] = "Ft03p03_5";
			if (aprg.Autorizacija(par)) {
				try {
					Ft03p03_5.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Statistika") {
			par[6] = "Ft03p04_5";
			if (aprg.Autorizacija(par)) {
				try {
					Ft03p04_5.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Terminski plan (rezervacije)") {
			par[6] = "Ft05p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft05p01.main(wparm); // Poziv forme bez parent-a
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Terminski plan (rezervacije) na dan - SKRAĆENI") {
			// The authorization code is Ft06p02 while the class started is Ft06p02_2; the code
			// must stay the same as the one used in createMenuBar, not follow the class name.
			par[6] = "Ft06p02";
			if (aprg.Autorizacija(par)) {
				try {
					Ft06p02_2.main(wparm); // Poziv forme bez parent-a
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Terminski plan (rezervacije) na dan") {
			// Same split as above: the check uses Ft06p01 and the class started is Ft06p01_2.
			par[6] = "Ft06p01";
			if (aprg.Autorizacija(par)) {
				try {
					Ft06p01_2.main(wparm); // Poziv forme bez parent-a
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		if (source.getText() == "Radno vrijeme") {
			par[6] = "Ft07p01_2";
			if (aprg.Autorizacija(par)) {
				try {
					Ft07p01_2.main(wparm); // Poziv forme bez parent-a
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		// The menu item is always shown, so this check alone decides access; an operator without
		// rights sees the item but gets the warning.
		if (source.getText() == "Arhiviranje dokumentacije") {
			par[6] = "Do01p01";
			if (aprg.Autorizacija(par)) {
				try {
					Do01p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}
		if (source.getText() == "Nova verzija programa") {
			par[6] = "Update001";
			if (aprg.Autorizacija(par)) {
				try {
					Update001.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				this.Greska();
			}
		}

		// Tema and O programu open with no authorization check.
		if (source.getText() == "Tema") {
			try {
				// A new ownerless dialog is passed to the theme editor as its owner and is hidden
				// once ed.setVisible(true) returns.
				JDialog tema = new JDialog();
				CompiereThemeEditor ed = new CompiereThemeEditor(tema);
				ed.setVisible(true);
				tema.setVisible(false);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}

		if (source.getText() == "O programu") {
			try {
				try {
					About.main(wparm); // Poziv forme O programu
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
	}

	// ------------------------------------------------------------------------------------------------
	// --------------------------------# Perform_PromjenaOp #------------------------------------------
	// ------------------------------------------------------------------------------------------------

	public boolean Perform_PromjenaOp() {

		// Uses the par field filled in createMenuBar, so the context passed on is the one given at
		// construction, not the one re-read from the parent in actionPerformed; slot 6 becomes the
		// operator-change code, and aprg is the instance the last click created.
		par[6] = "PromjenaOp";
		if (aprg.Autorizacija(par)) try {
			// The parent is hidden before PoduzeceFT.main runs and disposed only after it returns
			// normally; if it throws, the parent is shown again so the user keeps a window.
			parent.setVisible(false);
			PoduzeceFT.main(par);
			parent.dispose();
		} catch (Exception ep) {
			ep.printStackTrace();
			parent.setVisible(true);
		}
		else this.Greska();
		// Returns true on every path, including refusal and failure, so callers cannot tell the
		// outcomes apart.
		return true;
	}

	/**
	 * Required by ItemListener; it does nothing, and nothing here registers this frame as an item
	 * listener.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
	}

	/**
	 * Strips the package from the runtime class name: for hr.obradex.test.FT_menu, lastIndexOf
	 * finds the last dot and the part after it is FT_menu. With no package, lastIndexOf returns -1
	 * and substring(0) keeps the whole name; a nested class keeps its $ part, as in Outer$Inner.
	 */
	protected String getClassName(Object o) {
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}

	/**
	 * Shows a modal warning that the chosen program may not be opened, owned by and centred on
	 * this frame, and returns only after the dialog is hidden.
	 */
	private void Greska() {
		// ----------------------------------------------------------------------------------------------
		// -------------------------------# Sto napraviti ako se ne dobije autorizacija #----------------
		// ----------------------------------------------------------------------------------------------
		JOptionPane optionPane = new JOptionPane("Niste autorizirani da \n" + "pristupite programu!\n",
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		// This static setting affects dialogs created afterwards, so it has to run before the
		// JDialog below is built.
		JDialog.setDefaultLookAndFeelDecorated(true);
		optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
		// Modal, since the third argument is true, so setVisible(true) at the end blocks this
		// event handler until the dialog is hidden.
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() { // Zatvara dijalog nakon odabira u option pane-u
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				// Hides the dialog once the option pane's value changes, which happens when the
				// user presses its button; the visibility and source tests keep other or late
				// events from acting.
				if (dialog.isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		// The window close button does nothing, so the option pane's button, through the listener
		// above, is the only way to dismiss the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * Takes three parameters, so it is not the JVM entry point; callers use it to build and show
	 * the frame in one step with the same arguments as the constructor.
	 */
	public static void main(String[] args, GlavniMenuFT prnt, Vector p_programi) {
		FT_menu fr = new FT_menu(args, prnt, p_programi);
		fr.setVisible(true);
	}
}
