/*
 * Builds the services menu bar, one menu per group of programs, and starts the program behind a
 * chosen item. createMenuBar stores the session values, and stavka adds each item only when the
 * authorization check for its program name passes; a menu left with no items is not put on the
 * bar. On a click, actionPerformed rebuilds the session from GlavniMenu's static fields, checks
 * the right again, and passes a new argument array to pokreni. pokreni calls the main method of
 * the class that matches the item's command.
 */
package hr.obradex.test;

import hr.obradex.fu.fu01p01.Fu01p01;
import hr.obradex.fu.fu01p01.Fu01p02;
import hr.obradex.fu.fu01p01.Fu01p03;
import hr.obradex.fu.fu01p01.Fu01p04;
import hr.obradex.fu.fu01p01.Fu01p05;
import hr.obradex.fu.fu01p01.Fu01p06;
import hr.obradex.fu.fu01p01.Fu01p07_1;
import hr.obradex.fu.fu01p01.Fu01p08;
import hr.obradex.fu.fu01p01.Fu01p09;
import hr.obradex.fu.fu01p01.Fu01p11;
import hr.obradex.fu.fu01p01.Fu01p12;
import hr.obradex.fu.fu02p01.Fu02p01;
import hr.obradex.fu.fu02p01.Fu02p05;
import hr.obradex.fu.fu02p01.Fu02p06;
import hr.obradex.fu.fu02p01.Fu02p09;
import hr.obradex.fu.fu02p01.Fu02p10;
import hr.obradex.fu.fu02p01.Fu02p13;
import hr.obradex.fu.fu02p01.Fu02p14;
import hr.obradex.fu.fu02p01.Fu02p15;
import hr.obradex.fu.fu02p01.Fu02p18;
import hr.obradex.fu.fu02p01.Fu02p19;
import hr.obradex.fu.fu02p01.Fu02p20;
import hr.obradex.fu.fu02p01.Fu02p21;
import hr.obradex.fu.fu02p01.Fu02p22;
import hr.obradex.fu.fu02p01.Fu02p23;
import hr.obradex.fu.fu02p01.Fu02p24;
import hr.obradex.fu.fu04p01.Fu04p01;
import hr.obradex.fu.fu05p01.Fu05p03;
import hr.obradex.fu.fu06p01.Fo06p089_4;
import hr.obradex.fu.fu06p01.Fu06p03_4;
import hr.obradex.fu.fu06p01.Fu06p04;
import hr.obradex.fu.fu06p01.Fu06p0442;
import hr.obradex.fu.fu06p01.Fu06p0461;
import hr.obradex.fu.fu06p01.Fu06p0462;
import hr.obradex.fu.fu06p01.Fu06p06;
import hr.obradex.fu.fu06p01.Fu06p083_4;
import hr.obradex.fu.fu06p01.Fu06p14_4;
import hr.obradex.fu.fu06p01.Fu06p19_4;
import hr.obradex.fu.fu06p01.Fu06p30;
import hr.obradex.fu.fu07p01.Fu07p01;
import hr.obradex.fu.fu07p01.Fu07p04;
import hr.obradex.fu.fu07p01.Fu07p92;
import hr.obradex.fu.fu07p01.Fu07p94;
import hr.obradex.fu.fu07p01.Fu07p95;
import hr.obradex.fu.fu07p01.Fu07p96;
import hr.obradex.fu.fu07p01.Fu07p98;
import hr.obradex.fu.fu07p01.Fu07p981;
import hr.obradex.fu.fu07p01.Fu07p99;
import hr.obradex.fu.fu08p01.Fu08p01;
import hr.obradex.fu.fu08p01.Fu08p03;
import hr.obradex.fu.fu08p01.Fu08p05;
import hr.obradex.fu.fu08p01.Fu08p06;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Fakturiranje usluga: the tab of the Fu start (MaticniFu) that opens the programs of the services
 * application, one menu per package (hr.obradex.fu.fu01p01 to fu08p01), each item named by the
 * title of the window it opens. An item shows when the operator may run its program
 * (K_Autorizacija, the program's name in par[6]); pressed, it checks that again and opens the
 * program with the session values and its name (wparm[7]), as the other menus open theirs.
 */
public class Fu_menu extends MyJFrame implements ActionListener {

	/**
	 * The help name of this window.
	 */
	public String w_prghelp = "Menu";
	/**
	 * Slots 0 to 6 of args are copied into these fields by createMenuBar. actionPerformed does not
	 * read them; it uses GlavniMenu's static fields instead.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	GlavniMenu parent;
	/**
	 * Thirteen slots. Only 0 to 6 are filled: 0 to 5 from the session, and 6 by stavka for each
	 * item in turn.
	 */
	public String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public Autorizacija aprg;
	/**
	 * The program list handed to every K_Autorizacija check.
	 */
	public Vector v_programi = null;
	JTextArea output;

	public Fu_menu(String[] args, GlavniMenu p, Vector p_programi) {
		super.setTitle("Fakturiranje usluga");
		setSize(800, 600);
		parent = p;
		v_programi = p_programi;
		try {
			// Loads the configuration. A failure is only printed, and the menu is still built.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Closing this window disposes only this window, not the whole application.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The menu bar is built before the content pane. It reads args 0 to 6, so args needs at
		// least seven entries.
		setJMenuBar(createMenuBar(args));
		setContentPane(createContentPane());
		getContentPane().setBackground(new Color(255, 255, 234));
		Fun.center(this);
	}

	/** The menu bar: an item for each program the operator of args may run. */
	public JMenuBar createMenuBar(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		// args[6] is the operator. It goes into w_operater but not into par, where slot 6 holds
		// the program name instead.
		w_operater = args[6];
		// slots 0 to 5 as the session's; slot 6 names the program whose right is checked
		System.arraycopy(args, 0, par, 0, 6);
		// A single Autorizacija instance serves every item check below.
		aprg = new Autorizacija();

		JMenuBar menuBar = new JMenuBar();
		JMenu menu;

		// The seven menus use the mnemonics K, O, A, R, S, B and P, so no two menus share a key.
		menu = new JMenu(Fun.Convert("Korisnici i uplate"));
		menu.setMnemonic(KeyEvent.VK_K);
		stavka(menu, Fun.Convert("Spisak uplata kupaca po op}inama objekata"), "Fu01p01");
		stavka(menu, "Spisak prometa po tipu objekta", "Fu01p02");
		stavka(menu, Fun.Convert("Broj korisnika i kvadratura po op}inama"), "Fu01p03");
		stavka(menu, Fun.Convert("Broj korisnika i kvadratura po op}inama na dan"), "Fu01p04");
		stavka(menu, Fun.Convert("Pregled broja korisnika i njihove kvadrature po veli~inama objekta"), "Fu01p05");
		stavka(menu, Fun.Convert("Spisak uplata kupaca po op}inama"), "Fu01p06");
		stavka(menu, Fun.Convert("Specijalna {tampa partnera - tra`enje po dijelu rije~i u nazivu partnera"), "Fu01p07_1");
		stavka(menu, "Pregled broja korisnika", "Fu01p08");
		stavka(menu, "Pregled broja korisnika na dan", "Fu01p09");
		stavka(menu, Fun.Convert("Popuna op}ina uplata kupaca"), "Fu01p11");
		stavka(menu, "Pregled broja osoba na dan", "Fu01p12");
		// An empty menu stays off the bar, so the operator sees only menus that hold at least one
		// allowed item.
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

		menu = new JMenu(Fun.Convert("Objekti i evidencije"));
		menu.setMnemonic(KeyEvent.VK_O);
		stavka(menu, "Objekti (Fu02p01)", "Fu02p01");
		stavka(menu, "Koeficijenti cijena", "Fu02p05");
		stavka(menu, "Listanje objekata", "Fu02p06");
		stavka(menu, "Listanje objekata 3", "Fu02p09");
		stavka(menu, "Listanje objekata sa dugovanjem", "Fu02p10");
		stavka(menu, "Evidencija prikupljenih spremnika", "Fu02p13");
		stavka(menu, "Kontrolna lista Evidencije prikupljenih spremnika (Fu02p14)", "Fu02p14");
		stavka(menu, Fun.Convert("Odr`avanje podataka o op}inama za lokacije sa kojih se prikupljaju spremnici za pojedinog partnera"), "Fu02p15");
		stavka(menu, Fun.Convert("Evidencija prikupljenih podataka o no}enjima"), "Fu02p18");
		stavka(menu, "Kontrolna lista Evidencije prikupljenih spremnika (Fu02p19)", "Fu02p19");
		stavka(menu, "Kontrolna lista Evidencije prikupljenih spremnika - za Lunaru", "Fu02p20");
		stavka(menu, "Lista evidencije prikupljenih spremnika", "Fu02p21");
		stavka(menu, Fun.Convert("Listanje evidencije no}enja"), "Fu02p22");
		stavka(menu, "Objekti (Fu02p23)", "Fu02p23");
		stavka(menu, "Prebacivanje studenata u redovne stanare", "Fu02p24");
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

		menu = new JMenu(Fun.Convert("Artikli"));
		menu.setMnemonic(KeyEvent.VK_A);
		stavka(menu, Fun.Convert("Odr`avanje artikala"), "Fu04p01");
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

		menu = new JMenu(Fun.Convert("Ra~uni"));
		menu.setMnemonic(KeyEvent.VK_R);
		stavka(menu, Fun.Convert("Pregled ra~una"), "Fu05p03");
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

		menu = new JMenu(Fun.Convert("[tampa ra~una"));
		menu.setMnemonic(KeyEvent.VK_S);
		// A command need not equal a class name: "Fu06p03" starts Fu06p03_4, and pokreni holds
		// that mapping.
		stavka(menu, Fun.Convert("Specifikacija prijevoznica za ra~un"), "Fu06p03");
		stavka(menu, Fun.Convert("[tampa ra~una (Fu06p04)"), "Fu06p04");
		stavka(menu, Fun.Convert("[tampa ra~una (po volumenu - no}enja) - m3"), "Fu06p0442");
		stavka(menu, Fun.Convert("[tampa ra~una po `elji od - do datuma"), "Fu06p0461");
		stavka(menu, "Unos maksimalnog datuma za radne naloge", "Fu06p0462");
		// Items with nearly the same text can start different programs, here Fu06p06 and under
		// Obrade Fu07p99; the command decides, not the text.
		stavka(menu, Fun.Convert("A`uriranje minimalih ra~una"), "Fu06p06");
		stavka(menu, Fun.Convert("[tampa ra~una s opomenom"), "Fu06p083");
		stavka(menu, Fun.Convert("[tampa ra~una - gospodarenje otpadom"), "Fu06p14");
		stavka(menu, Fun.Convert("[tampa ra~una - gospodarenje otpadom, stavke oslobo|ene PDV-a"), "Fu06p19");
		stavka(menu, Fun.Convert("Izvje{taj o poslanim opomenama"), "Fu06p30");
		stavka(menu, Fun.Convert("[tampa ra~una s uplatnicom"), "Fo06p089");
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

		menu = new JMenu(Fun.Convert("Obrade"));
		menu.setMnemonic(KeyEvent.VK_B);
		stavka(menu, "Automatska obrada", "Fu07p01");
		stavka(menu, Fun.Convert("Ponovljena {tampa izvje{taja o obradi"), "Fu07p04");
		stavka(menu, "Punjenje prijevoznice iz komentara naloga", "Fu07p92");
		stavka(menu, "Punjenje m3rac", "Fu07p94");
		stavka(menu, "Izvoz objekata u datoteku", "Fu07p95");
		stavka(menu, Fun.Convert("[tampa ra~una (Fu07p96)"), "Fu07p96");
		stavka(menu, Fun.Convert("Veza ra~una obrade 71 na ra~une obrade 59"), "Fu07p98");
		stavka(menu, Fun.Convert("Veza uplata ra~una obrade 71 na ra~une obrade 59"), "Fu07p981");
		stavka(menu, Fun.Convert("A`uriranje minimalnih ra~una"), "Fu07p99");
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

		menu = new JMenu(Fun.Convert("Pregledi"));
		menu.setMnemonic(KeyEvent.VK_P);
		stavka(menu, Fun.Convert("Pregled ra~una po partneru"), "Fu08p01");
		stavka(menu, "Pregled obrada", "Fu08p03");
		stavka(menu, Fun.Convert("Pregled po{iljaka iz fakturiranja za pojedinu godinu"), "Fu08p05");
		stavka(menu, Fun.Convert("Pregled ra~una po standardnom/fiskalnom broju"), "Fu08p06");
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);

		return menuBar;
	}

	/** Adds the item to the menu when the operator may run its program prg. */
	private void stavka(JMenu menu, String tekst, String prg) {
		// The command carries the program name to actionPerformed and pokreni. It must match a
		// case in pokreni, or choosing the item starts nothing.
		JMenuItem menuItem = new JMenuItem(tekst);
		menuItem.setActionCommand(prg);
		menuItem.addActionListener(this);
		// par is shared, so slot 6 is overwritten for each item, and the check must run before the
		// next stavka call.
		par[6] = prg;
		// The listener and command are attached before the check; an item that fails the check is
		// simply not added.
		if (aprg.K_Autorizacija(par, v_programi)) menu.add(menuItem);
	}

	public Container createContentPane() {
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);
		// A read-only five-row text area in a scroll pane fills the centre of the window.
		output = new JTextArea(5, 30);
		output.setEditable(false);
		contentPane.add(new JScrollPane(output), BorderLayout.CENTER);
		return contentPane;
	}

	public void actionPerformed(ActionEvent e) {
		// the item's program, the session as the main menu holds it now
		String prg = e.getActionCommand();
		// These locals shadow the field par. The 22 slots leave room for slot 20; wparm has 17
		// slots for the started program.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Session values are read when the item is clicked, not from those stored when the menu
		// was built.
		par[0] = GlavniMenu.w_poduzece;
		par[1] = GlavniMenu.w_nivo;
		par[2] = GlavniMenu.w_skladiste;
		par[3] = GlavniMenu.w_trgovina;
		par[4] = GlavniMenu.w_godina;
		par[5] = GlavniMenu.w_status;
		par[6] = prg;
		// slot 20: the item's text, which Autorizacija gives a program it added itself as its name
		par[20] = ((JMenuItem) e.getSource()).getText();
		// The program receives session slots 0 to 5, then the operator in 6, its own name in 7 and
		// a single space in 8.
		System.arraycopy(par, 0, wparm, 0, 6);
		wparm[6] = GlavniMenu.w_operater;
		wparm[7] = prg;
		wparm[8] = " ";
		// The right is checked again at click time with the current session values. A refusal
		// shows a dialog and starts nothing.
		if (!Autorizacija.Autorizacija(par)) {
			Fun.ErrDialog(this, Fun.Convert("Niste autorizirani za ovu opciju"));
			return;
		}
		try {
			// An exception thrown while starting the program is only printed, and the menu stays
			// open.
			pokreni(prg, wparm);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/** Opens the program prg as its menu item names it. */
	private void pokreni(String prg, String[] wparm) throws Exception {
		// Each test stands alone, but every command is distinct, so at most one main runs per
		// click. An unknown command runs nothing.
		if (prg.equals("Fu01p01")) Fu01p01.main(wparm);
		if (prg.equals("Fu01p02")) Fu01p02.main(wparm);
		if (prg.equals("Fu01p03")) Fu01p03.main(wparm);
		if (prg.equals("Fu01p04")) Fu01p04.main(wparm);
		if (prg.equals("Fu01p05")) Fu01p05.main(wparm);
		if (prg.equals("Fu01p06")) Fu01p06.main(wparm);
		if (prg.equals("Fu01p07_1")) Fu01p07_1.main(wparm);
		if (prg.equals("Fu01p08")) Fu01p08.main(wparm);
		if (prg.equals("Fu01p09")) Fu01p09.main(wparm);
		if (prg.equals("Fu01p11")) Fu01p11.main(wparm);
		if (prg.equals("Fu01p12")) Fu01p12.main(wparm);
		if (prg.equals("Fu02p01")) Fu02p01.main(wparm);
		if (prg.equals("Fu02p05")) Fu02p05.main(wparm);
		if (prg.equals("Fu02p06")) Fu02p06.main(wparm);
		if (prg.equals("Fu02p09")) Fu02p09.main(wparm);
		if (prg.equals("Fu02p10")) Fu02p10.main(wparm);
		if (prg.equals("Fu02p13")) Fu02p13.main(wparm);
		if (prg.equals("Fu02p14")) Fu02p14.main(wparm);
		if (prg.equals("Fu02p15")) Fu02p15.main(wparm);
		if (prg.equals("Fu02p18")) Fu02p18.main(wparm);
		if (prg.equals("Fu02p19")) Fu02p19.main(wparm);
		if (prg.equals("Fu02p20")) Fu02p20.main(wparm);
		if (prg.equals("Fu02p21")) Fu02p21.main(wparm);
		if (prg.equals("Fu02p22")) Fu02p22.main(wparm);
		if (prg.equals("Fu02p23")) Fu02p23.main(wparm);
		if (prg.equals("Fu02p24")) Fu02p24.main(wparm);
		if (prg.equals("Fu04p01")) Fu04p01.main(wparm);
		if (prg.equals("Fu05p03")) Fu05p03.main(wparm);
		if (prg.equals("Fu06p03")) Fu06p03_4.main(wparm);
		if (prg.equals("Fu06p04")) Fu06p04.main(wparm);
		if (prg.equals("Fu06p0442")) Fu06p0442.main(wparm);
		if (prg.equals("Fu06p0461")) Fu06p0461.main(wparm);
		if (prg.equals("Fu06p0462")) Fu06p0462.main(wparm);
		if (prg.equals("Fu06p06")) Fu06p06.main(wparm);
		if (prg.equals("Fu06p083")) Fu06p083_4.main(wparm);
		if (prg.equals("Fu06p14")) Fu06p14_4.main(wparm);
		if (prg.equals("Fu06p19")) Fu06p19_4.main(wparm);
		if (prg.equals("Fu06p30")) Fu06p30.main(wparm);
		if (prg.equals("Fo06p089")) Fo06p089_4.main(wparm);
		if (prg.equals("Fu07p01")) Fu07p01.main(wparm);
		if (prg.equals("Fu07p04")) Fu07p04.main(wparm);
		if (prg.equals("Fu07p92")) Fu07p92.main(wparm);
		// Punjenje m3rac reads a run number in args[9] that it uses nowhere
		if (prg.equals("Fu07p94")) {
			wparm[9] = "0";
			Fu07p94.main(wparm);
		}
		if (prg.equals("Fu07p95")) Fu07p95.main(wparm);
		if (prg.equals("Fu07p96")) Fu07p96.main(wparm);
		if (prg.equals("Fu07p98")) Fu07p98.main(wparm);
		if (prg.equals("Fu07p981")) Fu07p981.main(wparm);
		if (prg.equals("Fu07p99")) Fu07p99.main(wparm);
		if (prg.equals("Fu08p01")) Fu08p01.main(wparm);
		if (prg.equals("Fu08p03")) Fu08p03.main(wparm);
		if (prg.equals("Fu08p05")) Fu08p05.main(wparm);
		if (prg.equals("Fu08p06")) Fu08p06.main(wparm);
	}

	public static void main(String[] args) {
		// Standalone start: a main menu and this frame are both built from the same args.
		GlavniMenu mainm = new GlavniMenu(args);
		Fu_menu fr = new Fu_menu(args, mainm, GlavniMenu.v_programi);
		// createMenuBar runs a second time here, so the tab gets its own menu bar, separate from
		// the frame's. The authorization checks run again for it.
		JPanel p_fu = mainm.getPanel(args, fr.createMenuBar(args));
		p_fu.setBackground(new Color(255, 255, 234));
		// The tab is added to the main menu's tabbed pane under the services title.
		mainm.tabbedpane.add("Fakturiranje usluga \n ", p_fu);
		fr.setVisible(true);
	}
}
