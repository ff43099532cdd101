/*
 * Builds a Swing menu window that launches separate programs for lookup tables, donor records and
 * reports, each behind an authorization check. The constructor takes seven context values (args
 * indexes 0 to 6), loads configuration through IniXml, then builds the menu bar and content pane.
 * createMenuBar registers this frame as the listener of every menu item. actionPerformed refreshes
 * the context from GlavniMenu's static fields and picks the target by the clicked item's text. It
 * asks Autorizacija with the program code in par[6], then either calls that program's main with
 * wparm or shows the Greska warning dialog. The parent GlavniMenu is used to close the application
 * and is hidden around an operator change.
 */
package hr.obradex.test;

import hr.obradex.ddk.dk01p01.Dk01p01;
import hr.obradex.ddk.dk01p02.Dk01p02;
import hr.obradex.ddk.dk01p03.Dk01p03;
import hr.obradex.ddk.dk01p04.Dk01p04;
import hr.obradex.ddk.dk01p04.Dk01p04_100;
import hr.obradex.ddk.dk02p01.Dk02p01;
import hr.obradex.ddk.dk02p01.Dk02p02;
import hr.obradex.ddk.dk02p01.Dk02p03;
import hr.obradex.ddk.dk02p01.Dk02p04;
import hr.obradex.ddk.dk02p01.Dk02p05;
import hr.obradex.ddk.dk02p01.Dk02p06;
import hr.obradex.ddk.dk02p01.Dk02p07;
import hr.obradex.ddk.dk02p01.Dk02p08;
import hr.obradex.ddk.dk02p01.Dk02p09;
import hr.obradex.ddk.dk03p01.Dk03p01;
import hr.obradex.ddk.dk03p01.Dk03p02;
import hr.obradex.ddk.dk03p01.Dk03p03;
import hr.obradex.ddk.dk03p01.Dk03p04;
import hr.obradex.ddk.dk03p01.Dk03p05;
import hr.obradex.ddk.dk03p01.Dk03p06;
import hr.obradex.ddk.dk03p01.Dk03p07;
import hr.obradex.ddk.dk04p01.Dk04p01;
import hr.obradex.ddk.dk05p01.Dk05p01;
import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.od.od02p04.Od02p04;
import hr.obradex.od.od02p08.Od02p08;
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
import javax.swing.WindowConstants;

public class Ddk_menu extends MyJFrame implements ActionListener, ItemListener {

	public String w_prghelp = "Menu";
	/**
	 * Context values copied from args indexes 0 to 6 in the constructor and again in
	 * createMenuBar, then overwritten from GlavniMenu's static fields on every menu action.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = ""; 
	/**
	 * helpDirectory, databaseDirectory, pdfDirectory, acrobatpath and logopath are read from the
	 * configuration in the constructor; logopath supplies the background logo.
	 */
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", logopath = "", pdfDirectory = "";
	/**
	 * Database settings read from the configuration, each left as "N/A" when its key is missing.
	 */
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Closed by the window listener when the window closes; nothing in this class assigns it.
	 */
	public Connection con;  
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Reference to this frame, used as the owner of the Greska dialog.
	 */
	Ddk_menu f1;
	/**
	 * Caller's menu, used for closing the application and for hiding and reshowing around an
	 * operator change.
	 */
	GlavniMenu parent; 
	

	/**
	 * Authorization arguments: indexes 0 to 5 hold the context and index 6 the program code; the
	 * other slots stay empty. This field copy is filled in createMenuBar and used by
	 * Perform_PromjenaOp.
	 */
	public String[] par = { "","","","","","","","","","","","","" };
	public Autorizacija aprg;
	/**
	 * Launch arguments: indexes 0 to 6 hold the context, and the donor and report programs also
	 * get their code at 7 and a single space at 8. This field copy is filled in createMenuBar
	 * only; actionPerformed builds its own arrays with the same layout.
	 */
	public String[] wparm = { "","","","","","","","","","","","","","","","","" };
	/**
	 * Read-only text area shown through scrollPane, created in createContentPane.
	 */
	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";

	/**
	 * args must hold at least seven entries, or the reads below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Ddk_menu(String[] args, GlavniMenu prnt) {
		super.setTitle("Example Software Co."); 
		setSize(800, 600);
		f1 = this; 
		parent = prnt;
		w_poduzece = args[0]; w_nivo = args[1]; w_skladiste = args[2]; 
		w_trgovina = args[3]; w_godina = args[4]; w_status = args[5];   w_operater = args[6];
		
		// Loads the configuration before any option is read; a failure is only printed and the
		// option reads still run.
		try {
			hr.obradex.util.IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each option falls back to "N/A" when its key is missing.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logopath = IniXml.opcije.get("logoFileDdk_menu", "N/A");

		JFrame.setDefaultLookAndFeelDecorated(true);
		final ImageIcon logo = new ImageIcon(logopath);
		// Draws the logo at x 300, y 400, filling its transparent pixels with the cream background
		// colour. It then marks the panel non-opaque so super.paintComponent does not paint a
		// background over the image.
		JPanel panel = new JPanel() { 
			@Override
			public void paintComponent(Graphics g) {
				g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234),null);
				this.setOpaque(false);
				super.paintComponent(g);
			}
		};

		// Closing the window ends the JVM; the listener below runs first and tries to close the
		// connection. It ignores any exception, so a connection that was never set does not stop
		// the exit.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	System.out.println("Ddk_menu windowClosing");
            	try {con.close();} catch(Exception e1){}
            }
		});
		
		// createMenuBar also fills the par and wparm fields and creates aprg, so these are ready
		// before any menu action can run.
		setJMenuBar(createMenuBar(args));
		setContentPane(createContentPane());
		
		// Added without a constraint, so BorderLayout puts the panel in CENTER, the same region as
		// the scroll pane; BorderLayout lays out only the last component added to a region.
		getContentPane().add(panel);
		// Same cream colour that paintComponent uses behind the logo.
		getContentPane().setBackground(new Color(255, 255, 234));

		Fun.center(this);
	}

	/**
	 * Sets the context fields and the par and wparm fields from args again, creates aprg, then
	 * builds three menus. Every item registers this frame as its listener, and actionPerformed
	 * dispatches on the item's text. A label changed here must therefore be changed there as well.
	 */
	public JMenuBar createMenuBar(String[] args) {
		w_poduzece = args[0]; w_nivo = args[1]; w_skladiste = args[2]; w_trgovina = args[3]; w_godina = args[4]; 
		w_status = args[5];   w_operater = args[6];
		par[0] = args[0]; par[1] = args[1]; par[2] = args[2]; 
	    par[3] = args[3]; par[4] = args[4]; par[5] = args[5];
	    wparm[0] = args[0]; wparm[1] = args[1]; wparm[2] = args[2]; 
	    wparm[3] = args[3]; wparm[4] = args[4]; wparm[5] = args[5];   wparm[6] = args[6];
	    aprg = new Autorizacija();
		JMenuBar menuBar = new JMenuBar();


        
        // Lookup data and configuration programs.
        JMenu menu = new JMenu("Matični");
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription(
                "Matični podaci (šifarnici, konfiguracije programa, ...)");
        menuBar.add(menu);

        JMenuItem menuItem = new JMenuItem("Pošte");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Područja");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Zanimanja");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Str. sprema");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        // Alt+P triggers this item directly from the keyboard; the accessible description has no
        // effect on dispatch.
        menuItem = new JMenuItem("Programi",KeyEvent.VK_P);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
        menuItem.getAccessibleContext().setAccessibleDescription(
                "This doesn't really do anything");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Operateri");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Promjena Operatera");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        // The submenu and its first item share the text "Poduzeća"; only the item has a listener,
        // so opening the submenu launches nothing.
        JMenu submenu = new JMenu("Poduzeća");
        menuItem = new JMenuItem("Poduzeća");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem("Org. jedinice");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

        menuItem = new JMenuItem("Županije");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Partneri");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        submenu = new JMenu("Brojevi dokumenata");
        menuItem = new JMenuItem("Brojevi dokumenata");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem("Vrste dokumenta");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);
        
        // This submenu is added to menu again after each of its three items. Swing moves a
        // component that is already in the container instead of duplicating it, so the submenu
        // appears once.
        submenu = new JMenu("Konfiguracija");
        submenu.setMnemonic(KeyEvent.VK_S);

        menuItem = new JMenuItem("Unos CHK-ova");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

        menuItem = new JMenuItem("Unos CHECK-ova");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

        menuItem = new JMenuItem("Konfiguracija priznanja");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

        // The separator keeps Izlaz apart from the program entries above it.
        menu.addSeparator();
        menuItem = new JMenuItem("Izlaz");
        menuItem.setMnemonic(KeyEvent.VK_I);
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        // Donor maintenance and call processing programs.
        menu = new JMenu("Davaoci");
        menu.setMnemonic(KeyEvent.VK_D);
        menu.getAccessibleContext().setAccessibleDescription(
                "Održavanje davaoca, davanja, obrada poziva");
        menuBar.add(menu);

        menuItem = new JMenuItem("Karton davaoca");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Kreiranje poziva");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Listanje poziva");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Unos davanja");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
                
        menuItem = new JMenuItem("Listanje davaoca po pozivu");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        // Report programs; this menu is added to the bar only after all its items are in place.
        menu = new JMenu("Izvještaji");
        menu.setMnemonic(KeyEvent.VK_A);
        menu.getAccessibleContext().setAccessibleDescription("Izvještaji");
        
        // Card printouts grouped in their own submenu; their items still dispatch through
        // actionPerformed like the others.
        submenu = new JMenu("Ispis kartona");
        menuItem = new JMenuItem("Ispis svih kartona");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem("Ispis po krvnim grupama");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);
        
        menuItem = new JMenuItem("Ispis po datumu davanja");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem("Ispis po broju davanja");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);
        
        menuItem = new JMenuItem("Ispis po broju davanja sa OIB-om");
    	menuItem.addActionListener(this);
        submenu.add(menuItem);
        
        menu.add(submenu);
        
        menuItem = new JMenuItem("Po broju davanja");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Po broju priznanja");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Po krvnim grupama");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Po spolovima");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Po mjestima - poštama");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Po područjima");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Po zanimanjima");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Popis kandidata za priznanja");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Spisak davaoca po općinama");
    	menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem("Lista davaoca za interval");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Analitički pregled");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        
        menuItem = new JMenuItem("Izvješće o ostvarenju plana");
    	menuItem.addActionListener(this);
        menu.add(menuItem);
        menuBar.add(menu);
        
        return menuBar;
	}

	/**
	 * Wraps a read-only five-row, thirty-column text area in a scroll pane at the centre of a
	 * BorderLayout panel; the constructor installs the result as the content pane.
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

	public void actionPerformed(ActionEvent e) {

		// The cast holds because this frame is registered as a listener only on menu items.
		JMenuItem source = (JMenuItem)(e.getSource());
		// fresh parameter arrays for each action; the fields keep the values set in createMenuBar
		String[] par = { "","","","","","","","","","","","","" };
		String[] wparm = { "","","","","","","","","","","","","","","","","" };
	    
	    // Reads GlavniMenu's static context on every action, so values changed there reach the
	    // next launched program.
	    w_poduzece = GlavniMenu.w_poduzece; w_nivo = GlavniMenu.w_nivo; w_skladiste = GlavniMenu.w_skladiste;
	    w_trgovina = GlavniMenu.w_trgovina; w_godina = GlavniMenu.w_godina; w_status = GlavniMenu.w_status; w_operater = GlavniMenu.w_operater;

	    par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; 
	    par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
	    wparm[0] = w_poduzece; wparm[1] = w_nivo; wparm[2] = w_skladiste; 
	    wparm[3] = w_trgovina; wparm[4] = w_godina; wparm[5] = w_status;   wparm[6] = w_operater;
	    // A new Autorizacija per action replaces the field aprg, which Perform_PromjenaOp then
	    // uses.
	    aprg = new Autorizacija();

	    // Reloads the configuration and asks the parent to close. The later checks still run, but
	    // none of them match this text.
	    if(source.getText() == "Izlaz") {
        	try {
        		try { hr.obradex.util.IniXml.IniXml(); }
        		catch (Exception ep) {ep.printStackTrace();}
        	}
        	catch (Exception e1) {} 
			parent.zatvaraj();
		}

        // Each branch puts the program code in par[6] and asks aprg. On success it calls that
        // program's main with wparm; an exception from the program is printed and the menu stays
        // open. A refusal shows Greska. Example: "Pošte" sends the six context values plus
        // "Mp11p01" and, if allowed, runs Mp11p01.main with wparm[0..6].
        if(source.getText() == "Pošte") {
	 	    par[6] = "Mp11p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp11p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
		    } else { Greska(); }
		 }
        if(source.getText() == "Područja") {
	 	    par[6] = "Mp10p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp10p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
		    } else { Greska(); }
		 }
        if(source.getText() == "Zanimanja") {
	 	    par[6] = "Od02p04"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Od02p04.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
		    } else { Greska(); }
		 }
        if(source.getText() == "Str. sprema") {
	 	    par[6] = "Od02p08"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Od02p08.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
		    } else { Greska(); }
		 }
        if(source.getText() == "Programi") {
	 	    par[6] = "Mp01p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp01p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		 }
        if(source.getText() == "Operateri") {
	 	    par[6] = "Mp02p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp02p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		 }
        // Operator change has its own handling because it must hide the parent window around the
        // call.
        if(source.getText() == "Promjena Operatera") {
        	Perform_PromjenaOp();
		 }
        // This branch calls Autorizacija through the class instead of aprg; the result is handled
        // the same way as in the other branches.
        if(source.getText() == "Poduzeća") {
	 	    par[6] = "Mp05p01"; 
        	if(Autorizacija.Autorizacija(par)) {
		    	try { Mp05p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		 }
        if(source.getText() == "Org. jedinice") {
	 	    par[6] = "Li01p02"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Li01p02.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		 }
        if(source.getText() == "Županije") {
	 	    par[6] = "Mp09p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp09p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		 }
        if(source.getText() == "Partneri") {
	 	    par[6] = "Mp08p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp08p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		 }
        if(source.getText() == "Brojevi dokumenata") { 
	 	    par[6] = "Mp13p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp13p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		 }
        if(source.getText() == "Vrste dokumenta") { 
	 	    par[6] = "Mp12p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp12p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		 }
        if(source.getText() == "Unos CHK-ova") {
	 	    par[6] = "Mp20p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp20p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Unos CHECK-ova") {
	 	    par[6] = "Mp40p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Mp40p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Konfiguracija priznanja") {
	 	    par[6] = "Dk04p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { Dk04p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 


        // Donor and report programs also get their code in wparm[7] and a single space in
        // wparm[8], set only after authorization succeeds.
        if(source.getText() == "Karton davaoca") {
	 	    par[6] = "Dk01p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk01p01"; wparm[8] = " ";
		    		Dk01p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Kreiranje poziva") {
	 	    par[6] = "Dk01p02"; 
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk01p02"; wparm[8] = " ";
			    	Dk01p02.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Listanje poziva") {
	 	    par[6] = "Dk01p03"; 
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk01p03"; wparm[8] = " ";
			    	Dk01p03.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Unos davanja") {
	 	    par[6] = "Dk01p04"; 
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk01p04"; wparm[8] = " ";
			    	Dk01p04.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Listanje davaoca po pozivu") {
	 	    par[6] = "Dk03p05"; 
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk03p05"; wparm[8] = " ";
			    	Dk03p05.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 

        if(source.getText() == "Ispis svih kartona") {
	 	    par[6] = "Dk03p01"; 
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk03p01"; wparm[8] = " ";
			    	Dk03p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Ispis po krvnim grupama") {
	 	    par[6] = "Dk03p02"; 
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk03p02"; wparm[8] = " ";
			    	Dk03p02.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        // This item runs Dk01p04_100 from the dk01p04 package, with that name in both par[6] and
        // wparm[7].
        if(source.getText() == "Ispis po datumu davanja") {
	 	    par[6] = "Dk01p04_100";
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk01p04_100"; wparm[8] = " ";
			    	Dk01p04_100.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Ispis po broju davanja") {
	 	    par[6] = "Dk03p03";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk03p03"; wparm[8] = " ";
			    	Dk03p03.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Ispis po broju davanja sa OIB-om") {
	 	    par[6] = "Dk03p04";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk03p04"; wparm[8] = " ";
			    	Dk03p04.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Po broju davanja") {
	 	    par[6] = "Dk02p01";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p01"; wparm[8] = " ";
			    	Dk02p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Po broju priznanja") {
	 	    par[6] = "Dk02p02";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p02"; wparm[8] = " ";
			    	Dk02p02.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Po krvnim grupama") {
	 	    par[6] = "Dk02p03";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p03"; wparm[8] = " ";
			    	Dk02p03.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Po spolovima") {
	 	    par[6] = "Dk02p04";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p04"; wparm[8] = " ";
			    	Dk02p04.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Po mjestima - poštama") {
	 	    par[6] = "Dk02p05";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p05"; wparm[8] = " ";
			    	Dk02p05.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Po područjima") {
	 	    par[6] = "Dk02p06";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p06"; wparm[8] = " ";
			    	Dk02p06.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Po zanimanjima") {
	 	    par[6] = "Dk02p07";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p07"; wparm[8] = " ";
			    	Dk02p07.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        // Branch order here differs from the menu order; because each check compares against a
        // different label, order does not change which program runs.
        if(source.getText() == "Izvješće o ostvarenju plana") {
	 	    par[6] = "Dk02p08";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p08"; wparm[8] = " ";
			    	Dk02p08.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Popis kandidata za priznanja") {
	 	    par[6] = "Dk02p09";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk02p09"; wparm[8] = " ";
			    	Dk02p09.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Spisak davaoca po općinama") {
	 	    par[6] = "Dk05p01";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk05p01"; wparm[8] = " ";
			    	Dk05p01.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Lista davaoca za interval") {
	 	    par[6] = "Dk03p06";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk03p06"; wparm[8] = " ";
			    	Dk03p06.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 
        if(source.getText() == "Analitički pregled") {
	 	    par[6] = "Dk03p07";  
		    if(aprg.Autorizacija(par)) {
		    	try { wparm[7] = "Dk03p07"; wparm[8] = " ";
			    	Dk03p07.main(wparm); } catch (Exception ep) {ep.printStackTrace();}
			} else { Greska(); }
		} 

    }


	/**
	 * Required by ItemListener; this class registers no item listeners, and the method does
	 * nothing.
	 */
	public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Returns the simple class name. For example, "hr.obradex.test.Ddk_menu" gives "Ddk_menu".
     * A name without a dot gives lastIndexOf -1, so substring(0) returns the whole string.
     */
    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }
    
    /**
     * Shows a modal warning that the current operator may not open the chosen program, and blocks
     * until it is dismissed.
     */
    private void Greska() {
        final JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);   
        JDialog.setDefaultLookAndFeelDecorated(true); 
        optionPane.setIcon(new ImageIcon ("resources/STOP.gif"));
        // Modal dialog owned by this frame; the title text goes through Fun.Convert.
        final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
        
        // Pressing the option pane's button sets its "value" property. The listener then hides the
        // dialog, which lets the blocking setVisible(true) below return.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                if (dialog.isVisible() && (e.getSource() == optionPane)
                        && ("value".equals(prop))) {
                    dialog.setVisible(false);
                }
            }
        });
        dialog.setContentPane(optionPane);
        // The title bar close button does nothing, so the option button is the only way out.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        // Centres the dialog over this frame.
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
    }
    
    /**
     * Checks authorization for "PromjenaOp" and, if allowed, hides the parent and hands it to
     * PromjenaOp.main. It always returns true, whatever the outcome.
     */
    public boolean Perform_PromjenaOp() {

 		// Uses the field par, whose context entries were set in createMenuBar, not the per-action
 		// arrays built in actionPerformed.
 		par[6] = "PromjenaOp"; 
        if(aprg.Autorizacija(par)) {
        	try {
        		// The parent is hidden before the call. This method shows it again only when the
        		// call throws.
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
	 * Takes the caller's menu as a second parameter, so it is invoked from Java code rather than
	 * as a JVM entry point. It builds the frame and shows it.
	 */
	public static void main(final String[] args,GlavniMenu prnt) {
		Ddk_menu frame = new Ddk_menu(args,prnt);
		frame.setVisible(true);
    }

}
