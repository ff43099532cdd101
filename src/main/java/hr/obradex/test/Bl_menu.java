/*
 * Builds a Swing window whose menu bar shows only the entries that Autorizacija.K_Autorizacija
 * accepts for the current context and program list, and launches the chosen program class when an
 * entry is clicked. The constructor copies seven context values from args, loads options through
 * IniXml, paints a logo panel and calls createMenuBar, which fills the shared par and wparm arrays
 * and checks each entry under its own program code. actionPerformed re-reads the context from the
 * parent GlavniMenu, matches the clicked item's text and checks it again with Autorizacija. On
 * success it calls that program's static main; otherwise Greska shows a modal warning.
 */
package hr.obradex.test;

import hr.obradex.bl.bl01p01.Bl01p01;
import hr.obradex.bl.bl02p01.Bl02p01;
import hr.obradex.bl.bl03p01.Bl03p01;
import hr.obradex.bl.bl04p01.Bl04p01;
import hr.obradex.bl.bl10p01.Bl10p01;
import hr.obradex.bl.bl10p01.Bl10p02;
import hr.obradex.bl.bl10p01.Bl10p03;
import hr.obradex.bl.bl10p01.Bl10p05;
import hr.obradex.bl.bl10p01.Bl10p06;
import hr.obradex.bl.bl10p01.Bl10p07;
import hr.obradex.bl.bl10p01.Bl10p08;
import hr.obradex.bl.bl10p01.Bl10p11;
import hr.obradex.bl.bl10p01.Bl10p12;
import hr.obradex.bl.bl10p01.Bl10p13;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp19p01.Mp19p01;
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
 * Implements ItemListener only through an empty itemStateChanged; all menu handling goes through
 * actionPerformed, which is registered on every item.
 */
public class Bl_menu extends MyJFrame implements ActionListener, ItemListener {

	public String w_prghelp = "Menu";
	/**
	 * These context fields start at "0" but are overwritten from args in the constructor and
	 * createMenuBar, and again from parent on every click.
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
	 * Only closed in the window-closing handler.
	 */
	public Connection con;
	public int wbrojac = 0;

	protected JLabel poruka;
	/**
	 * Holds this frame so that Greska, inside listener code, can use it as the dialog owner and
	 * position anchor.
	 */
	Bl_menu f1;
	/**
	 * Source of the current context on each click and the window that Perform_PromjenaOp hides and
	 * hands to PromjenaOp.
	 */
	GlavniMenu parent;

	/**
	 * Layout used by createMenuBar and Perform_PromjenaOp: indexes 0 to 5 hold the context from
	 * args, and index 6 is set to the program code just before each authorization check.
	 */
	public String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public Autorizacija aprg;
	/**
	 * Indexes 0 to 6 receive args[0] to args[6] in createMenuBar; actionPerformed builds its own
	 * local array with the same layout instead of using this one.
	 */
	public String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public Vector v_programi = null;
	/**
	 * Indexes 0 to 5 mirror the context, 6 is the fixed text "Zadnji_racun" and 10 is the
	 * operator; the other slots stay "".
	 */
	public String[] aut = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";

	/**
	 * args must have at least seven elements, indexes 0 to 6, or the copies below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Bl_menu(String[] args, GlavniMenu prnt, Vector p_programi) {

		super.setTitle("Acme Software");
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
			// A failed load is only printed, so construction continues and the option lookups
			// below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Putanje i parametri baze iz opcija
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Each lookup returns "N/A" when the key is absent, so a missing path or database setting
		// shows up as that text, not as null.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logopath = IniXml.opcije.get("logoFileBl_menu", "N/A");

		// Dohvat loga
		JFrame.setDefaultLookAndFeelDecorated(true);
		ImageIcon logo = new ImageIcon(logopath);

		// Paints the logo at the fixed point 300,400, filling its transparent pixels with the
		// frame's background color. setOpaque(false) before super.paintComponent stops the
		// superclass from clearing the area over the image.
		JPanel panel = new JPanel() {
			public void paintComponent(Graphics g) {
				g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234), null);
				setOpaque(false);
				super.paintComponent(g);
			}
		};

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Runs before EXIT_ON_CLOSE ends the process. Any exception from closing con, including a
		// NullPointerException when it was never set, is ignored so the exit still happens.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Bl_menu windowClosing");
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

		// Must be assigned before createMenuBar on the next lines, because every K_Autorizacija
		// check there reads v_programi.
		v_programi = p_programi;

		setJMenuBar(createMenuBar(args));
		// createContentPane replaces the default pane. The panel added next has no constraint, so
		// BorderLayout puts it in CENTER, the slot the scroll pane already holds.
		setContentPane(createContentPane());
		getContentPane().add(panel);
		// Same color as the logo's background in paintComponent, so the image blends into the
		// pane.
		getContentPane().setBackground(new Color(255, 255, 234));

		Fun.center(this);
	}

	/**
	 * Each entry follows one pattern: create the item, register this frame as its listener, set
	 * par[6] to the program code and add the item only if K_Autorizacija(par, v_programi) returns
	 * true. A menu reaches the bar only when at least one of its items passed, so a user with no
	 * rights in a group sees no empty menu.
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
		// Kept in the field aprg, which Perform_PromjenaOp later uses for its check.
		aprg = new Autorizacija();
		JMenuBar menuBar = new JMenuBar();

		JMenu menu = new JMenu("Blagajna");
		menu.setMnemonic(KeyEvent.VK_B);
		menu.getAccessibleContext().setAccessibleDescription("Blagajna ...");

		JMenuItem menuItem = new JMenuItem(Fun.Convert("Uplatnice"));
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_U);
		// Uplatnice and Isplatnice are both checked under Bl04p01, so with the same inputs they
		// pass or fail together.
		par[6] = "Bl04p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Isplatnice");
		menuItem.addActionListener(this);
		menuItem.setMnemonic(KeyEvent.VK_I);
		par[6] = "Bl04p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);

		menu = new JMenu("Listanja");
		menu.setMnemonic(KeyEvent.VK_L);
		menu.getAccessibleContext().setAccessibleDescription("Listanja u blagajni ...");

		menuItem = new JMenuItem(Fun.Convert("Prikaz uplata"));
		menuItem.addActionListener(this);
		par[6] = "Bl10p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Prikaz dev. uplata"));
		menuItem.addActionListener(this);
		par[6] = "Bl10p11";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Prikaz uplata po partnerima"));
		menuItem.addActionListener(this);
		par[6] = "Bl10p13";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Prikaz isplata");
		menuItem.addActionListener(this);
		par[6] = "Bl10p02";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Prikaz dev. isplata");
		menuItem.addActionListener(this);
		par[6] = "Bl10p12";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Prikaz poreza");
		menuItem.addActionListener(this);
		par[6] = "Bl10p03";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Blagajnički izvještaj");
		menuItem.addActionListener(this);
		par[6] = "Bl10p05";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Ponovljeno listanje blag. izvještaja");
		menuItem.addActionListener(this);
		par[6] = "Bl10p06";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Pon. listanje blag. izvještaja II");
		menuItem.addActionListener(this);
		par[6] = "Bl10p07";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Storno blagajničkog izvještaja");
		menuItem.addActionListener(this);
		par[6] = "Bl10p08";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);

		menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);
		menu.getAccessibleContext().setAccessibleDescription("Matični ...");

		menuItem = new JMenuItem(Fun.Convert("Vrste blagajni"));
		menuItem.addActionListener(this);
		par[6] = "Bl02p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem(Fun.Convert("Vrste dokumenta za blagajnu"));
		menuItem.addActionListener(this);
		par[6] = "Bl01p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Brojevi Uplatnica/Isplatnica");
		menuItem.addActionListener(this);
		par[6] = "Bl03p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		menuItem = new JMenuItem("Konfiguracija unosa Uplatnice/Isplatnica");
		menuItem.addActionListener(this);
		par[6] = "Mp19p01";
		if (aprg.K_Autorizacija(par, v_programi))
			menu.add(menuItem);

		if (menu.getMenuComponentCount() > 0)
			menuBar.add(menu);

		return menuBar;
	}

	/**
	 * Builds a BorderLayout pane with a read-only 5-row by 30-column text area inside a scroll
	 * pane; the text area is kept in the field output.
	 */
	public Container createContentPane() {
		// create the JTextArea and JScrollPane
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);
		output = new JTextArea(5, 30);
		output.setEditable(false);
		scrollPane = new JScrollPane(output);
		// add the JScrollPane to the contentPane
		contentPane.add(scrollPane, BorderLayout.CENTER);
		return contentPane;
	}

	/**
	 * Every if below runs on its own rather than as else-if, so the item text is compared with
	 * every label. Only a match runs that branch's check and launch. An exception thrown by a
	 * launched main is printed and the menu stays usable.
	 */
	public void actionPerformed(ActionEvent e) {

		JMenuItem source = (JMenuItem) e.getSource();
		// Local arrays shadow the fields of the same name. This par has 25 slots, and slot 20
		// carries the clicked text.
		String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[20] = source.getText();
		String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

		// Dohvat parametara iz super/parent klase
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

		// The click-time check calls Autorizacija(par) with the fresh context but without
		// v_programi, unlike the K_Autorizacija calls that decided which items appear.
		aprg = new Autorizacija();

		if (source.getText() == "Izlaz")
			parent.zatvaraj();

		if (source.getText().compareTo(Fun.Convert("Vrste dokumenta za blagajnu")) == 0) {
			par[6] = "Bl01p01";
			if (aprg.Autorizacija(par)) {
				try {

					wparm[7] = "Bl01p01"; // Naziv ekrana s opisom u IniXml-u
					wparm[8] = " "; // Naziv gumba

					Bl01p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Vrste blagajni")) == 0) {
			par[6] = "Bl02p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Bl0201"; // Naziv ekrana s opisom u IniXml-u
					wparm[8] = " "; // Naziv gumba
					Bl02p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Brojevi Uplatnica/Isplatnica")) == 0) {
			par[6] = "Bl03p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Bl0301"; // Naziv ekrana s opisom u IniXml-u
					wparm[8] = " "; // Naziv gumba
					Bl03p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText() == "Konfiguracija unosa Uplatnice/Isplatnica") {
			par[6] = "Mp19p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "Bl04p01"; // Naziv ekrana s opisom u IniXml-u
					wparm[8] = "unosa Uplatnice/Isplatnica"; // Naziv gumba
					Mp19p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		// Uplatnice and Isplatnice both start Bl04p01; only wparm[7] ("1" or "2") and the button
		// text in wparm[8] tell the two modes apart.
		if (source.getText().compareTo(Fun.Convert("Uplatnice")) == 0) {
			par[6] = "Bl04p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "1"; // Status
					wparm[8] = "Uplatnice"; // Naziv gumba

					Bl04p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Isplatnice")) == 0) {
			par[6] = "Bl04p01";
			if (aprg.Autorizacija(par)) {
				try {
					wparm[7] = "2"; // Status
					wparm[8] = "Isplatnice"; // Naziv gumba

					Bl04p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		// The listing programs receive wparm with only indexes 0 to 6 filled; 7 and 8 stay "".
		if (source.getText().compareTo(Fun.Convert("Prikaz uplata")) == 0) {
			par[6] = "Bl10p01";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Prikaz dev. uplata")) == 0) {
			par[6] = "Bl10p11";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p11.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Prikaz uplata po partnerima")) == 0) {
			par[6] = "Bl10p13";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p13.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Prikaz isplata")) == 0) {
			par[6] = "Bl10p02";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Prikaz dev. isplata")) == 0) {
			par[6] = "Bl10p12";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p12.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Prikaz poreza")) == 0) {
			par[6] = "Bl10p03";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p03.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Blagajnički izvještaj")) == 0) {
			par[6] = "Bl10p05";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p05.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Ponovljeno listanje blag. izvještaja")) == 0) {
			par[6] = "Bl10p06";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p06.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Pon. listanje blag. izvještaja II")) == 0) {
			par[6] = "Bl10p07";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p07.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}

		if (source.getText().compareTo(Fun.Convert("Storno blagajničkog izvještaja")) == 0) {
			par[6] = "Bl10p08";
			if (aprg.Autorizacija(par)) {
				try {
					Bl10p08.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}


	}

	/**
	 * Uses the field par filled by createMenuBar, so the context checked is the one from
	 * construction, not the parent's current values. The parent is hidden before PromjenaOp.main
	 * runs and shown again only if that call throws. On success its visibility is left to
	 * PromjenaOp, and the method returns true in every case, including a failed authorization.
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
		} else {
			Greska();
		}
		return true;
	}

	/**
	 * Empty because nothing here reacts to item-state changes.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

	/**
	 * Returns the simple class name; for example "hr.obradex.test.Bl_menu" gives "Bl_menu".
	 * With no dot, lastIndexOf gives -1 and the whole name is returned.
	 */
	protected String getClassName(Object o) {
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}

	/**
	 * Shows a modal warning owned by f1. setVisible(true) blocks until the listener below hides
	 * the dialog.
	 */
	private void Greska() {

		final JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n", JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		JDialog.setDefaultLookAndFeelDecorated(true);

		// The path is relative, so the icon is found only when the working directory contains
		// resources/STOP.gif.
		ImageIcon logo = new ImageIcon("resources/STOP.gif");
		optionPane.setIcon(logo);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				// A VALUE_PROPERTY change comes when the option pane's button is pressed. Checking
				// isVisible and the source hides the dialog only for that event from this pane.
				if (dialog.isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);

		// The title-bar close does nothing, so the dialog can only be dismissed through the option
		// pane's button.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		dialog.pack();

		dialog.setLocationRelativeTo(f1);

		dialog.setVisible(true);

	}

	/**
	 * The extra parameters mean this is not a JVM entry point; callers pass the context array, the
	 * parent menu and the program list, and the frame is shown right after construction.
	 */
	public static void main(String[] args, GlavniMenu prnt, Vector p_programi) {

		Bl_menu frame = new Bl_menu(args, prnt, p_programi);
		frame.setVisible(true);
	}

}
