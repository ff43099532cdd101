/*
 * Builds a statistics window whose menu bar offers report programs for retail sales, articles,
 * suppliers, stock, log supervision and a shop filter, showing only the items the operator may
 * use. The constructor reads the context (company, level, warehouse, shop, year, status, operator)
 * from args, loads settings through IniXml, then calls createMenuBar. createMenuBar fills par and
 * wparm and asks Autorizacija.K_Autorizacija about each item. Every item routes to
 * actionPerformed, which rebuilds the parameters from GlavniMenu's static fields, checks access
 * again with Autorizacija.Autorizacija, and either launches the matching program or shows the
 * Greska warning.
 */
package hr.obradex.test;

import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp35p07.Mp35p07;
import hr.obradex.mpvp.mp38p04.Mp38p04;
import hr.obradex.mpvp.mp40p01.Mp40p01_20;
import hr.obradex.mpvp.mp70p01.Mp70p01;
import hr.obradex.mpvp.mp70p02.Mp70p02;
import hr.obradex.mpvp.mp70p03.Mp70p03;
import hr.obradex.mpvp.mp70p04.Mp70p04;
import hr.obradex.mpvp.mp70p05.Mp70p05;
import hr.obradex.mpvp.mp70p06.Mp70p06;
import hr.obradex.mpvp.mp70p07.Mp70p07;
import hr.obradex.mpvp.mp70p071.Mp70p071;
import hr.obradex.mpvp.mp70p08.Mp70p08;
import hr.obradex.mpvp.mp70p09.Mp70p09;
import hr.obradex.mpvp.mp70p10.Mp70p10;
import hr.obradex.mpvp.mp77p01.Mp77p01;
import hr.obradex.pos.po30p14.Po30p14_1;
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
 * Acts as its own listener, so every menu item built in createMenuBar reports its clicks to
 * actionPerformed.
 */
public class StatMP_menu extends MyJFrame implements ActionListener,
		ItemListener {

public String w_prghelp = "Menu";
/**
 * These context values start as "0". The constructor and createMenuBar overwrite them from args,
 * and actionPerformed refreshes them from GlavniMenu on every click.
 */
public String w_poduzece = "0";
public String w_nivo = "0";
public String w_skladiste = "0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0";
	public String w_operater = "";

/**
 * These paths and database settings are read from IniXml.opcije in the constructor, and a key
 * absent from the options reads as "N/A".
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
	 * The window listener tries to close this connection when the window closes, and any failure
	 * there is ignored.
	 */
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;

	/**
	 * Self reference used as the owner and position anchor of the modal dialog built in Greska.
	 */
	StatMP_menu f1;

	/**
	 * Main menu that opened this window; Perform_PromjenaOp hides it and shows it again if
	 * launching fails.
	 */
	GlavniMenu parent;

	/**
	 * Authorization request shared by createMenuBar and Perform_PromjenaOp. Slots 0 to 5 hold the
	 * context and slot 6 holds the program code being checked, which is overwritten before every
	 * check.
	 */
	public String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public Autorizacija aprg;

	/**
	 * Launch parameters: slots 0 to 5 hold the context and slot 6 the operator; actionPerformed
	 * fills slot 7 with a program code and slot 8 with an extra marker. actionPerformed works on
	 * its own local copy, not on this field.
	 */
	public String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "" };

	/**
	 * Program list supplied by the caller; every K_Autorizacija call in createMenuBar reads it to
	 * decide whether an item appears.
	 */
	public Vector v_programi = null;

	public String[] aut = { "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "" };

	JTextArea output;

	JScrollPane scrollPane;

	String newline = "\n";

	/**
	 * args must have at least seven entries (indices 0 to 6), otherwise an
	 * ArrayIndexOutOfBoundsException is thrown before any window content is built.
	 */
	public StatMP_menu(String[] args, GlavniMenu prnt,
			Vector p_programi) {

		super.setTitle("Acme Software Solutions");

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

		// If loading the settings fails, the stack trace is printed and construction continues
		// with whatever options IniXml holds.
		try {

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

		// Setting the look and feel
		JFrame.setDefaultLookAndFeelDecorated(true);
		// Creating the Logo icon
		final ImageIcon logo = new ImageIcon(logopath);

		// Overriding the paintComponent() method of JPanel with the one that
		// draws the logo
		JPanel panel = new JPanel() {

			public void paintComponent(Graphics g) {

				// The logo is drawn at the fixed point 300,400 whatever the window size. Its
				// transparent pixels are filled with the same pale yellow used for the content
				// pane background, so it blends with that background.
				int x = 300;
				int y = 400;
				g.drawImage(logo.getImage(), x, y, new Color(255, 255, 234),
						null);
				// Draws the logo
				// image at (x,y)
				// positions
				// respectively.
				setOpaque(false); // Makes other components actually visible.
				super.paintComponent(g); // Draws all components.
			}
		};

		// With DISPOSE_ON_CLOSE, closing this window disposes only this menu, not the whole JVM.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Closing the window swallows any exception from closing con, so disposal still goes
		// ahead.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Pdv_menu windowClosing");

				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// aut copies the context into slots 0 to 5, puts the fixed tag Zadnji_racun in slot 6 and
		// the operator in slot 10; the other slots stay empty.
		aut[0] = w_poduzece;
		aut[1] = w_nivo;
		aut[2] = w_skladiste;
		aut[3] = w_trgovina;
		aut[4] = w_godina;
		aut[5] = w_status;

		aut[6] = "Zadnji_racun";
		
		aut[10] = w_operater;

		// Must be assigned before createMenuBar runs on the next statement, because every
		// authorization check there reads v_programi.
		v_programi = p_programi;

		// Create the menu bar.
		setJMenuBar(createMenuBar(args));

		// Create the content pane.
		setContentPane(createContentPane());

		// Add the logo panel to the content pane
		getContentPane().add(panel);
		// Setting the background of the content pane to make its
		// non-transparent color consistent with other changes made.
		getContentPane().setBackground(new Color(255, 255, 234));

		Fun.center(this);

	}

	/**
	 * Copies args into the context fields, par and wparm, then builds up to six menus. Each item
	 * gets this as its listener, par[6] is set to its program code, and the item is added only if
	 * K_Autorizacija approves. A menu reaches the bar only when at least one of its items
	 * survived, so an operator without any rights gets an empty bar.
	 */
	public JMenuBar createMenuBar(String[] args) {

		JMenuItem menuItem2;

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
		wparm[6] = args[6]; // operater

		aprg = new Autorizacija();

		JMenuBar menuBar = new JMenuBar();

		// Build the Statistika menu; items are added only if authorized.
		JMenu menu_MPrac = new JMenu("Statistika");
		menu_MPrac.setMnemonic(KeyEvent.VK_V);
		menu_MPrac.getAccessibleContext().setAccessibleDescription(
				"Statistika maloprodaje");

		JMenuItem menuItem = new JMenuItem("Statistika za period");
		menuItem.addActionListener(this);
		// par[6] is reassigned before each check because the same array is reused for every item,
		// and the check reads it at call time.
		par[6] = "Mp70p01";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem(
				"Rekapitulacija prometa po godinama iz knjige popisa");
		menuItem.addActionListener(this);
		par[6] = "Mp70p06";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem(
				"Rekapitulacija prometa po godinama iz prometa sa kasa");
		menuItem.addActionListener(this);
		par[6] = "Mp70p10";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem("Promet po zadnjem z-u za datum do");
		menuItem.addActionListener(this);
		par[6] = "Mp77p01";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		// Example: if only Mp77p01 is authorized, this menu holds one item and is shown. With no
		// authorized items the count is 0 and Statistika is left off the bar.
		if (menu_MPrac.getMenuComponentCount() > 0)
			menuBar.add(menu_MPrac);

		// ////////////////// ARTIKLI
		menu_MPrac = new JMenu("Artikli");
		menu_MPrac.setMnemonic(KeyEvent.VK_V);
		menu_MPrac.getAccessibleContext().setAccessibleDescription(
				"Statistika maloprodaje");
		menuItem = new JMenuItem("Top 10 artikala");
		menuItem.addActionListener(this);
		par[6] = "Mp70p02";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem("Top 10 artikala - KROZ SVE GODINE");
		menuItem.addActionListener(this);
		par[6] = "Mp70p08";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		if (menu_MPrac.getMenuComponentCount() > 0)
			menuBar.add(menu_MPrac);

		// ///// DOBAVLJACI

		menu_MPrac = new JMenu("Dobavlja\u010di");
		menu_MPrac.setMnemonic(KeyEvent.VK_V);
		menu_MPrac.getAccessibleContext().setAccessibleDescription(
				"Statistika maloprodaje");

		menuItem = new JMenuItem("Top 10 dobavlja\u010da");
		menuItem.addActionListener(this);
		par[6] = "Mp70p03";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem("Top lista nabave artikala po dobavlja\u010du");
		menuItem.addActionListener(this);
		par[6] = "Mp70p04";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem("Top lista prodaje artikala po dobavlja\u010du");
		menuItem.addActionListener(this);
		par[6] = "Mp70p09";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem("Stanje zaliha po dobabvlja\u010du");
		menuItem.addActionListener(this);
		par[6] = "Mp70p07";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem("Stanje zaliha po dobabvlja\u010du-NOVO");
		menuItem.addActionListener(this);
		par[6] = "Mp70p071";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		menuItem = new JMenuItem("Usporedba cijena po dobavlja\u010dima");
		menuItem.setMnemonic(KeyEvent.VK_M);
		menuItem.addActionListener(this);
		par[6] = "Mp38p04";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);

		if (menu_MPrac.getMenuComponentCount() > 0)
			menuBar.add(menu_MPrac);

		// //////////////// ZALIHE
		menu_MPrac = new JMenu("Zalihe");
		menu_MPrac.setMnemonic(KeyEvent.VK_Z);
		menu_MPrac.getAccessibleContext().setAccessibleDescription(
				"Statistika zaliha");

		menuItem = new JMenuItem("Artikli koji nisu prodavani vi\u0161e od ... dana");
		menuItem.addActionListener(this);
		par[6] = "Mp70p05";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem);
		if (menu_MPrac.getMenuComponentCount() > 0)
			menuBar.add(menu_MPrac);

		// //////////////// NADZOR
		menu_MPrac = new JMenu("Nadzor");
		menu_MPrac.setMnemonic(KeyEvent.VK_V);
		menu_MPrac.getAccessibleContext().setAccessibleDescription(
				"Nadzorni program");

		menuItem2 = new JMenuItem("Nadzor LOG-ova");
		menuItem2.addActionListener(this);
		par[6] = "Po30p14_1";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem2);

		menuItem2 = new JMenuItem("Nefiskalizirani ra\u010duni LOG");
		menuItem2.addActionListener(this);
		par[6] = "Mp35p07";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem2);

		if (menu_MPrac.getMenuComponentCount() > 0)
			menuBar.add(menu_MPrac);

		// //////////////// FILTER
		menu_MPrac = new JMenu("FILTER");
		menu_MPrac.setMnemonic(KeyEvent.VK_V);
		menu_MPrac.getAccessibleContext().setAccessibleDescription(
				"Filter za trgovine koje se ne prikazuju");

		menuItem2 = new JMenuItem("Filter za trgovine koje se ne prikazuju");
		menuItem2.addActionListener(this);
		par[6] = "Mp40p01_20";
		if (Autorizacija.K_Autorizacija(par, v_programi))
			menu_MPrac.add(menuItem2);

		if (menu_MPrac.getMenuComponentCount() > 0)
			menuBar.add(menu_MPrac);

		return menuBar;
	}

	/**
	 * Wraps a read-only text area of 5 rows and 30 columns in a scroll pane at the center of a
	 * BorderLayout panel. The constructor installs this pane before adding the logo panel to it.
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
	 * Each branch compares the clicked item's label with the same label literal used in
	 * createMenuBar, so a renamed label must change in both places or the click does nothing.
	 * Access is checked again here with Autorizacija.Autorizacija, even though K_Autorizacija
	 * already approved the item before it was shown.
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem source = (JMenuItem) (e.getSource());

		// Parameters taken from GlavniMenu
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                         "", "", "", "", "", "", "", "", "", "" };

		par[20] = source.getText();
		String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "" };

		// The context is re-read from GlavniMenu's static fields, so a change made in the main
		// menu after this window opened applies to the next launch. The instance fields are
		// overwritten along the way.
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

		// ----------------------------------------------------------
		// Pocetni - STATISTIKA MP

		if (source.getText() == "Izlaz") {
			parent.zatvaraj();
		}

		if (source.getText() == "Statistika za period") {
			par[6] = "Mp70p01";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					// Every launch follows this pattern: wparm[7] names the program and wparm[8]
					// is a single blank. An exception while starting the program is printed, and
					// the statistics menu stays open.
					wparm[7] = "Mp70p01";
					wparm[8] = " ";

					Mp70p01 myprg = new Mp70p01(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					// The instance created above and the static main both receive the same wparm
					// array.
					Mp70p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Promet po zadnjem z-u za datum do") {
			par[6] = "Mp77p01";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp77p01";
					wparm[8] = " ";

					Mp77p01 myprg = new Mp77p01(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp77p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Rekapitulacija prometa po godinama iz knjige popisa") {
			par[6] = "Mp70p06";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p06";
					wparm[8] = " ";

					Mp70p06 myprg = new Mp70p06(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p06.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Rekapitulacija prometa po godinama iz prometa sa kasa") {
			par[6] = "Mp70p10";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p10";
					wparm[8] = " ";

					Mp70p10 myprg = new Mp70p10(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p10.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Top 10 artikala") {
			par[6] = "Mp70p02";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p02";
					wparm[8] = " ";

					Mp70p02 myprg = new Mp70p02(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p02.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Top 10 artikala - KROZ SVE GODINE") {
			par[6] = "Mp70p08";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p08";
					wparm[8] = " ";

					Mp70p08 myprg = new Mp70p08(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p08.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Top 10 dobavlja\u010da") {
			par[6] = "Mp70p03";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p03";
					wparm[8] = " ";

					Mp70p03 myprg = new Mp70p03(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p03.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Top lista nabave artikala po dobavlja\u010du") {
			par[6] = "Mp70p04";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p04";
					wparm[8] = " ";

					Mp70p04 myprg = new Mp70p04(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p04.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Top lista prodaje artikala po dobavlja\u010du") {
			par[6] = "Mp70p09";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p09";
					wparm[8] = " ";

					Mp70p09 myprg = new Mp70p09(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p09.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Stanje zaliha po dobabvlja\u010du") {
			par[6] = "Mp70p07";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p07";
					wparm[8] = " ";

					Mp70p07 myprg = new Mp70p07(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p07.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}
		
		if (source.getText() == "Stanje zaliha po dobabvlja\u010du-NOVO") {
			par[6] = "Mp70p071";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp70p071";
					wparm[8] = " ";

					Mp70p071 myprg = new Mp70p071(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp70p071.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Usporedba cijena po dobavlja\u010dima") {
			par[6] = "Mp38p04";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp38p04";
					wparm[8] = " ";
					// This branch and the Mp70p05 branch call only the static main, without
					// creating an instance first.
					Mp38p04.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Artikli koji nisu prodavani vi\u0161e od ... dana") {
			par[6] = "Mp70p05";
			if (Autorizacija.Autorizacija(par))

			{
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

		if (source.getText() == "Nadzor LOG-ova") {
			par[6] = "Po30p14_1";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Po30p14_1";
					wparm[8] = " ";

					Po30p14_1 myprg = new Po30p14_1(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Po30p14_1.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Nefiskalizirani ra\u010duni LOG") {
			par[6] = "Mp35p07";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[7] = "Mp35p07";
					wparm[8] = " ";

					Mp35p07 myprg = new Mp35p07(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp35p07.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

		if (source.getText() == "Filter za trgovine koje se ne prikazuju") {

			par[6] = "Mp40p01_20";
			if (Autorizacija.Autorizacija(par))

			{
				try {

					wparm[6] = w_operater;
					wparm[7] = "Mp70p01";
					// wparm[8] carries FILTER here instead of the blank that the other branches
					// pass.
					wparm[8] = "FILTER";

					Mp40p01_20 myprg = new Mp40p01_20(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Mp40p01_20.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}

		}

	}

	/**
	 * Checks access for the code PromjenaOp using the field par, so it relies on slots 0 to 5
	 * having been filled by createMenuBar. If access is allowed, it hides the parent menu and
	 * passes it to PromjenaOp.main, showing the parent again only if launching throws. It returns
	 * true in every case, including denial.
	 */
	public boolean Perform_PromjenaOp() {
		par[6] = "PromjenaOp";
		if (Autorizacija.Autorizacija(par))

		{
			try {
				parent.setVisible(false);
				PromjenaOp.main(parent);

			} catch (Exception ep) {
				ep.printStackTrace();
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
	 * Strips the package from the runtime class name. For an object of class a.b.Foo, lastIndexOf
	 * finds the dot before Foo and Foo is returned. With no dot, lastIndexOf gives -1 and
	 * substring(0) returns the whole name. A nested class keeps its form, for example Outer$Inner.
	 */
	protected String getClassName(Object o) {
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}

	/**
	 * Shows a modal warning that the operator is not authorized for the program, owned by this
	 * window and centered on it. The final setVisible call blocks until the dialog is hidden.
	 */
	private void Greska() {
		// The icon path is resolved relative to the process working directory.
		JOptionPane optionPane = new JOptionPane(
				"Niste autorizirani da \npristupite programu!\n",
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		// Applies look-and-feel decoration to dialogs created after this call, which includes the
		// dialog built next.
		JDialog.setDefaultLookAndFeelDecorated(true);

		// Stop icon
		optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
		final JDialog dialog = new JDialog(f1,
				Fun.Convert("Gre{ka!!!"), true);

		// Hide the dialog once the option pane gets a value
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			// Hides the dialog once the option pane publishes its value, that is, when the user
			// presses its button. Because the dialog is set to DO_NOTHING_ON_CLOSE, the title-bar
			// close button has no effect, and this listener is what closes it.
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
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * The three-parameter signature means the JVM cannot start the program here. Callers invoke
	 * this method directly to build and show the window.
	 */
	public static void main(String args[], GlavniMenu prnt,
			Vector p_programi) {

		// The launcher builds this statistics menu from the same three arguments.
		StatMP_menu fr = new StatMP_menu(args, prnt, p_programi);
		fr.setVisible(true);
	}
}
