/*
 * Shows a frame whose menu bar lists VAT form programs grouped by period, and starts the chosen
 * one. The constructor takes a seven-slot context (args[0] to args[6]) and loads settings through
 * IniXml. Then createMenuBar adds each item only when Autorizacija.K_Autorizacija accepts its
 * program code against the v_programi list, and drops submenus left empty. A click reaches
 * actionPerformed, which reloads the context from GlavniMenu's static fields and checks the
 * program code again with Autorizacija.Autorizacija. It then builds the program and calls its
 * static main with wparm, or shows the Greska warning dialog.
 */
package hr.obradex.test;

import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.pd01p01.Pd01p01;
import hr.obradex.mpvp.pd01p01.Pd01p01_99;
import hr.obradex.mpvp.pd01p01.Pd02p01;
import hr.obradex.mpvp.pd11p01.Pd11p01;
import hr.obradex.mpvp.pd11p01.Pd12p01;
import hr.obradex.mpvp.pd21p01.Pd21p01;
import hr.obradex.mpvp.pd21p01.Pd22p01;
import hr.obradex.mpvp.pd31p01.Pd31p01;
import hr.obradex.mpvp.pd41p01.Pd41p01;
import hr.obradex.mpvp.pd41p01.Pd42p01;
import hr.obradex.mpvp.pd51p01.Pd51p01;
import hr.obradex.mpvp.pd51p01.Pd52p01;
import hr.obradex.mpvp.pd61p01.Pd61p01;
import hr.obradex.mpvp.pd61p01.Pd62p01;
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
 * The frame registers itself as the listener on every item it creates, so one actionPerformed
 * serves the whole menu bar.
 */
public class Pdv_menu extends MyJFrame implements ActionListener, ItemListener {

	public String w_prghelp = "Menu";
	/**
	 * The context fields hold "0" or "" until the constructor copies args[0] to args[6] into them,
	 * so args needs at least seven elements. actionPerformed overwrites them again from GlavniMenu
	 * on each click.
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
	 * Nothing in this class assigns con; the window listener closes whatever it holds when the
	 * frame closes.
	 */
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;

	/**
	 * Refers to this frame; Greska uses it as owner and anchor of the warning dialog.
	 */
	Pdv_menu f1;
	/**
	 * The launching menu: Perform_PromjenaOp hides it and shows it again, and the Izlaz branch
	 * calls its zatvaraj.
	 */
	GlavniMenu parent;

	/**
	 * Thirteen-slot authorization request. createMenuBar fills slots 0 to 5 with the context and
	 * rewrites slot 6 with each program code before asking aprg. Perform_PromjenaOp reuses this
	 * array and aprg with slot 6 changed, so it relies on createMenuBar having run first.
	 */
	public String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
			"" };
	public Autorizacija aprg;
	/**
	 * Seventeen-slot argument array whose slots 0 to 6 createMenuBar fills with the context;
	 * actionPerformed builds its own local copy rather than using this one.
	 */
	public String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "" };

	/**
	 * Program list handed to every K_Autorizacija call while the menu is built.
	 */
	public Vector v_programi = null;
	public String[] aut = { "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "" };

	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";

	/**
	 * Builds the frame in a fixed order: context from args, settings from IniXml, the logo panel,
	 * the close listener, v_programi, the menu bar and then the content pane. The menu bar reads
	 * v_programi, so it must come after that assignment.
	 */
	public Pdv_menu(String[] args, GlavniMenu prnt, Vector p_programi) {
		super.setTitle("Northwind Data Services");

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
		try {
			// Loads the settings store that the opcije reads below depend on; a failure is only
			// printed and construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each setting falls back to the literal N/A, given as the second argument, when its key
		// has no value.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logopath = IniXml.opcije.get("logoFilePdv_menu", "N/A");

		// This hint affects only frames created after the call, not this already constructed one.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// Background panel that paints the logo
		ImageIcon logo = new ImageIcon(logopath);
		JPanel panel = new JPanel() {
			@Override
			public void paintComponent(Graphics g) {
				// Draws the logo with its top-left corner at (300, 400) and fills its transparent
				// pixels with the same cream colour the content pane is given.
				g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234),
						null);
				// Clearing opaque before super.paintComponent stops the panel from filling its
				// background over the logo just drawn.
				this.setOpaque(false);
				super.paintComponent(g);
			}
		};

		// DISPOSE_ON_CLOSE releases only this frame once the window listeners have run, not the
		// whole JVM.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// windowClosing runs before the DISPOSE_ON_CLOSE disposal.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Pdv_menu windowClosing");

				try {
					// Any exception here, including the NullPointerException when con was never
					// set, is discarded so the frame still closes.
					con.close(); // we are done with it

				} catch (Exception e2) {
				}
			}

		});

		// aut takes the context in slots 0 to 5, the fixed label Zadnji_racun in slot 6 and the
		// operator in slot 10; slots 7 to 9 and 11 to 16 stay empty.
		aut[0] = w_poduzece;
		aut[1] = w_nivo;
		aut[2] = w_skladiste;
		aut[3] = w_trgovina;
		aut[4] = w_godina;
		aut[5] = w_status;
		aut[6] = "Zadnji_racun";
		aut[10] = w_operater;

		// Must be set before createMenuBar, whose authorization checks read it.
		v_programi = p_programi;

		// Set the menu bar.
		setJMenuBar(createMenuBar(args));
		// Set up the content pane.
		setContentPane(createContentPane());

		// With no constraint the logo panel goes to BorderLayout.CENTER, the region
		// createContentPane already gave the output scroll pane. BorderLayout lays out only the
		// latest component added to a region.
		getContentPane().add(panel);
		// Same cream colour as the drawImage background in the logo panel, so the logo blends into
		// the frame.
		getContentPane().setBackground(new Color(255, 255, 234));

		Fun.center(this);
	}

	/**
	 * Refreshes the context fields, par and wparm from args as a side effect and replaces aprg.
	 * Each item follows one pattern: create it, attach this as listener, write its program code
	 * into par[6], then add it only if K_Autorizacija accepts par with v_programi. The par[6]
	 * write must precede the check because the check reads that slot. For example, if the check
	 * passes for Pd62p01 and fails for Pd61p01, the first menu holds only PDV obrazac.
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

		JMenuItem menuItem;
		JMenu menu2;
		JMenu menu11;

		JMenu menu;
		JMenuBar menuBar = new JMenuBar();
		menu = new JMenu("Obračun PDV-a");
		menu.setMnemonic(KeyEvent.VK_V);

		menu.getAccessibleContext()
				.setAccessibleDescription("Obračun PDV-a 2015");

		menuBar.add(menu);

		menuItem = new JMenuItem("PDV obrazac");

		menuItem.addActionListener(this);
		par[6] = "Pd62p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Stavke PDV obrasca");

		menuItem.addActionListener(this);
		par[6] = "Pd61p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Glava porezne prijave");

		menuItem.addActionListener(this);
		par[6] = "Pd01p01_99";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu.add(menuItem);
		}

		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		// Holds one submenu per earlier period. Each submenu below is added only if it kept an
		// item, and this menu reaches the bar only if it kept a submenu.
		menu = new JMenu("STARI OBRAČUNI PDV-a ");
		menu.setMnemonic(KeyEvent.VK_V);

		menu.getAccessibleContext().setAccessibleDescription(
				"STARI OBRAČUNI PDV-a ");

		menu2 = new JMenu("Obračun PDV-a 2014");
		menu2.setMnemonic(KeyEvent.VK_V);
		menu2.getAccessibleContext().setAccessibleDescription(
				"Obračun PDV-a 2014");

		// a group of JMenuItems
		menuItem = new JMenuItem("PDV obrazac 2014");

		menuItem.addActionListener(this);
		par[6] = "Pd52p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu2.add(menuItem);
		}

		menuItem = new JMenuItem("Stavke PDV obrasca 2014");

		menuItem.addActionListener(this);
		par[6] = "Pd51p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu2.add(menuItem);
		}

		menuItem = new JMenuItem("Glava porezne prijave");

		menuItem.addActionListener(this);
		par[6] = "Pd01p01_99";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu2.add(menuItem);
		}

		// An empty submenu is left out rather than shown with nothing in it; the later period
		// submenus repeat this test.
		if (menu2.getMenuComponentCount() > 0) {
			menu.add(menu2);
		}

		menu11 = new JMenu("Stari Obračun PDV-a - EU ");
		menu11.setMnemonic(KeyEvent.VK_V);
		menu11.setBackground(Color.CYAN);

		menu11.getAccessibleContext().setAccessibleDescription("Obračun PDV-a");

		menuItem = new JMenuItem("PDV obrazac EU");

		menuItem.addActionListener(this);
		par[6] = "Pd42p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Stavke PDV obrasca EU");

		menuItem.addActionListener(this);
		par[6] = "Pd41p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Glava porezne prijave");

		menuItem.addActionListener(this);
		par[6] = "Pd01p01_99";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		if (menu11.getMenuComponentCount() > 0) {
			menu.add(menu11);
		}

		menu11 = new JMenu("Obračun PDV-a do 30.06.2013 ");
		menu11.setMnemonic(KeyEvent.VK_V);

		menu11.getAccessibleContext().setAccessibleDescription("Obračun PDV-a");

		// a group of JMenuItems
		menuItem = new JMenuItem("PDV obrazac");

		menuItem.addActionListener(this);
		par[6] = "xxxx";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Stavke PDV obrasca - 30.06.2013");

		menuItem.addActionListener(this);
		par[6] = "xxxxx";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Glava porezne prijave");

		menuItem.addActionListener(this);
		par[6] = "Pd01p01_99";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija štampe PDV obrazca");

		menuItem.addActionListener(this);
		par[6] = "Mp19p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		if (menu11.getMenuComponentCount() > 0) {
			menu.add(menu11);
		}

		menu11 = new JMenu("Obračun PDV-a  do 01.01.2013 ");
		menu11.setBackground(Color.green.darker());

		menu11.setMnemonic(KeyEvent.VK_V);
		menu11.getAccessibleContext().setAccessibleDescription("Obračun PDV-a");

		// a group of JMenuItems
		menuItem = new JMenuItem("PDV obrazac - 01.01.2013");

		menuItem.addActionListener(this);
		par[6] = "Pd22p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Stavke PDV obrasca - 01.01.2013");

		menuItem.addActionListener(this);
		par[6] = "Pd21p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Glava porezne prijave - 01.01.2013");

		menuItem.addActionListener(this);
		par[6] = "Pd01p01_99";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija štampe PDV obrazca - 01.01.2013");

		menuItem.addActionListener(this);
		par[6] = "Mp19p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		if (menu11.getMenuComponentCount() > 0) {
			menu.add(menu11);
		}

		menu11 = new JMenu("Obračun PDV-a - do 29.02.2012 (23%)");
		menu11.setMnemonic(KeyEvent.VK_V);

		menu11.setBackground(Color.RED);
		menu11.getAccessibleContext().setAccessibleDescription("Obračun PDV-a");

		// a group of JMenuItems
		menuItem = new JMenuItem("PDV obrazac - do 29.02.2012");

		menuItem.addActionListener(this);
		par[6] = "Pd12p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Stavke PDV obrasca - do 29.02.2012");

		menuItem.addActionListener(this);
		par[6] = "Pd11p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Glava porezne prijave - do 29.02.2012");

		menuItem.addActionListener(this);
		par[6] = "Pd01p01_99";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija štampe PDV obrazca - do 29.02.2012");
		// Setting par[6] ahead of addActionListener makes no difference here; only its place
		// before the check matters.
		par[6] = "Mp19p01";

		menuItem.addActionListener(this);
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		if (menu11.getMenuComponentCount() > 0) {
			menu.add(menu11);
		}

		menu11 = new JMenu("Obračun PDV-a - do 31.12.2009 (22%)");
		menu11.setMnemonic(KeyEvent.VK_V);

		menu11.setBackground(Color.RED.darker());

		// a group of JMenuItems
		menuItem = new JMenuItem("PDV obrazac-a - do 31.12.2009");

		menuItem.addActionListener(this);
		par[6] = "Pd02p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Stavke PDV obrasca-a - do 31.12.2009");

		menuItem.addActionListener(this);
		par[6] = "Pd01p01";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Glava porezne prijave-a - do 31.12.2009");

		menuItem.addActionListener(this);
		par[6] = "Pd01p01_99";

		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		menuItem = new JMenuItem("Konfiguracija štampe PDV obrazca-a - do 31.12.2009");
		menuItem.addActionListener(this);
		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi)) {
			menu11.add(menuItem);
		}

		if (menu11.getMenuComponentCount() > 0) {
			menu.add(menu11);
		}

		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}

		return menuBar;
	}

	/**
	 * Returns a BorderLayout panel with a read-only text area of five rows and thirty columns,
	 * inside a scroll pane at its centre. The constructor installs it as the content pane and then
	 * adds the logo panel to it.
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
	 * Dispatches on the clicked item's label and tests every label in turn with no early exit.
	 * Visibility was decided once by K_Autorizacija at build time, but each click runs a second,
	 * separate check through Autorizacija.Autorizacija(par), using the context as it stands at
	 * that moment.
	 */
	public void actionPerformed(ActionEvent e) {

		JMenuItem source = (JMenuItem) (e.getSource());
		// This local 25-slot par shadows the field. Slots 0 to 5 hold the context, slot 6 the
		// program code to check, and slot 20 the clicked label, for which the field version has no
		// room.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "" };
		par[20] = source.getText();
		// This local wparm also shadows the field and is what the launched program receives. Slots
		// 0 to 6 hold the context, slot 7 the program code, and slot 8 an extra string: a single
		// space, or a caption for the print configuration.
		String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "" };

		// Re-read on every click, so a context change made in GlavniMenu after this frame opened
		// reaches the launched program.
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
		// A fresh Autorizacija per click replaces the instance built in createMenuBar.
		aprg = new Autorizacija();

		if (source.getText() == "Izlaz") { // IZLAZ
			parent.zatvaraj();
		}

		if (source.getText() == "Glava porezne prijave-a - do 31.12.2009") {

			par[6] = "Pd01p01_99";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd01p01_99";
					wparm[8] = " ";
					// The program is constructed with wparm, and then its static main is started
					// with the same array. Any exception from either is printed and the menu stays
					// open; the later branches follow the same steps.
					Pd01p01_99 myprg = new Pd01p01_99(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Pd01p01_99.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				// Denial shows the modal warning and blocks here until it is dismissed.
				Greska();
			}
		}

		if (source.getText() == "PDV obrazac-a - do 31.12.2009") {

			par[6] = "Pd02p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd02p01";
					wparm[8] = " ";
					Pd02p01 myprg = new Pd02p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Pd02p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Stavke PDV obrasca-a - do 31.12.2009") {

			par[6] = "Pd01p01";

			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd01p01";
					wparm[8] = " ";
					Pd01p01 myprg = new Pd01p01(wparm);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Pd01p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Konfiguracija štampe PDV obrazca-a - do 31.12.2009") {

			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {

					// The print configuration is authorized as Mp19p01 but receives Pd01p01 in
					// wparm[7], with the caption in wparm[8]. Every Konfiguracija branch below
					// passes this same pair.
					wparm[7] = "Pd01p01";
					wparm[8] = "štampe PDV obrazca ";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "PDV obrazac - do 29.02.2012") {

			Fun.MyDebug("PDV obrazac");
			par[6] = "Pd12p01";

			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd12p01";
					wparm[8] = " ";

					Pd12p01 myprg = new Pd12p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd12p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Stavke PDV obrasca - do 29.02.2012") {

			Fun.MyDebug("Stavke PDV obrasca");

			par[6] = "Pd11p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd11p01";
					wparm[8] = " ";

					Pd11p01 myprg = new Pd11p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd11p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Konfiguracija štampe PDV obrazca - do 29.02.2012") {

			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd01p01";
					wparm[8] = "štampe PDV obrazca ";

					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Glava porezne prijave - do 29.02.2012") {

			par[6] = "Pd01p01_99";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd01p01_99";
					wparm[8] = " ";
					Pd01p01_99 myprg = new Pd01p01_99(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Pd01p01_99.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		// The 01.01.2013 period uses program code Pd22p01 for both the check and the launch.
		if (source.getText() == "PDV obrazac - 01.01.2013") {

			Fun.MyDebug("PDV obrazac");
			par[6] = "Pd22p01";

			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd22p01";
					wparm[8] = " ";

					Pd22p01 myprg = new Pd22p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd22p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Stavke PDV obrasca - 01.01.2013") {

			Fun.MyDebug("Stavke PDV obrasca");

			par[6] = "Pd21p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd21p01";
					wparm[8] = " ";

					Pd21p01 myprg = new Pd21p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd21p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Konfiguracija štampe PDV obrazca - 01.01.2013") {

			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd01p01";
					wparm[8] = "štampe PDV obrazca ";

					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Glava porezne prijave - 01.01.2013") {

			par[6] = "Pd01p01_99";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd01p01_99";
					wparm[8] = " ";
					Pd01p01_99 myprg = new Pd01p01_99(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Pd01p01_99.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Stavke PDV obrasca - 30.06.2013") {

			Fun.MyDebug("Stavke PDV obrasca");

			par[6] = "Pd31p01";
			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd31p01";
					wparm[8] = " ";

					Pd31p01 myprg = new Pd31p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd31p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Konfiguracija štampe PDV obrazca") {

			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd01p01";
					wparm[8] = "štampe PDV obrazca ";
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		// The plain Glava porezne prijave label is shared by items in the current menu and in the
		// 2014, EU and 30.06.2013 submenus, so all four land here.
		if (source.getText() == "Glava porezne prijave") {

			par[6] = "Pd01p01_99";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Pd01p01_99";
					wparm[8] = " ";
					Pd01p01_99 myprg = new Pd01p01_99(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					Pd01p01_99.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Stavke PDV obrasca EU") {

			Fun.MyDebug("Stavke PDV obrasca EU");

			par[6] = "Pd41p01";
			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd41p01";
					wparm[8] = " ";

					Pd41p01 myprg = new Pd41p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd41p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "PDV obrazac EU") {

			Fun.MyDebug("PDV obrazac EU");
			par[6] = "Pd42p01";

			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd42p01";
					wparm[8] = " ";

					Pd42p01 myprg = new Pd42p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd42p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Stavke PDV obrasca 2014") {

			Fun.MyDebug("Stavke PDV obrasca EU");

			par[6] = "Pd51p01";
			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd51p01";
					wparm[8] = " ";

					Pd51p01 myprg = new Pd51p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd51p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "PDV obrazac 2014") {

			Fun.MyDebug("PDV obrazac EU");
			par[6] = "Pd52p01";

			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd52p01";
					wparm[8] = " ";

					Pd52p01 myprg = new Pd52p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd52p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Stavke PDV obrasca") {

			Fun.MyDebug("Stavke PDV obrasca");

			par[6] = "Pd61p01";
			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd61p01";
					wparm[8] = " ";

					Pd61p01 myprg = new Pd61p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd61p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		// Reached by both PDV obrazac items, the one in the current menu and the one in the
		// 30.06.2013 submenu, because dispatch goes by label text.
		if (source.getText() == "PDV obrazac") {

			Fun.MyDebug("PDV obrazac");
			par[6] = "Pd62p01";

			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Pd62p01";
					wparm[8] = " ";

					Pd62p01 myprg = new Pd62p01(wparm);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					;

					Pd62p01.main(wparm);

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

	}

	/**
	 * Uses the field par and the aprg left by createMenuBar, changing only slot 6, so it needs the
	 * constructor to have finished. On approval it hides parent and hands it to PromjenaOp.main,
	 * and parent is shown again only if that call throws. It returns true on approval and on
	 * denial alike, after the Greska dialog in the second case.
	 */
	public boolean Perform_PromjenaOp() {

		par[6] = "PromjenaOp";
		if (aprg.Autorizacija(par)) {

			try {
				parent.setVisible(false);
				PromjenaOp.main(parent);
			} catch (Exception ep) {
				ep.printStackTrace();
				parent.setVisible(true);
			}
			return true;
		} else

		{
			Greska();
			return true;
		}
	}

	/**
	 * Required by ItemListener; no item events are handled.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

	/**
	 * Strips the package. "hr.obradex.test.Pdv_menu" gives "Pdv_menu". A name without a dot
	 * gives lastIndexOf of -1, so the whole string is returned.
	 */
	protected String getClassName(Object o) {
		// For the anonymous logo panel this gives Pdv_menu$1, since only a dot counts as a
		// separator.
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}

	/**
	 * Shows a modal warning owned by f1 and centred on it, with the icon from resources/STOP.gif
	 * and a title produced by Fun.Convert. Because the dialog is modal, setVisible(true) at the
	 * end blocks the caller until the listener hides it.
	 */
	private void Greska()

	{

		JOptionPane optionPane = new JOptionPane(
				"Niste autorizirani da \npristupite programu!\n",
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		// This hint affects dialogs created after it, which includes the one built just below.
		JDialog.setDefaultLookAndFeelDecorated(true);

		optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		// Pressing OK sets the option pane's value property. The listener hides the dialog only
		// for that property, only from this pane and only while the dialog is visible, which lets
		// setVisible(true) return.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible() && (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});

		dialog.setContentPane(optionPane);

		// The title-bar close button does nothing, so the dialog closes through the value-property
		// listener.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// pack comes first so that setLocationRelativeTo centres the dialog using its final size.
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
		return;
	}

	/**
	 * Not a JVM entry point, since the extra parameters change its signature. It builds the frame
	 * from the context, launching menu and program list, then shows it.
	 */
	public static void main(String[] args, GlavniMenu prnt, Vector p_programi) {
		Pdv_menu fr = new Pdv_menu(args, prnt, p_programi);
		fr.setVisible(true);
	}
}
