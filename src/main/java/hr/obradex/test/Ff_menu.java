/*
 * Builds a Swing window whose menu bar lists only the programs that Autorizacija approves for the
 * current context, then starts the chosen program through its static main method. The constructor
 * copies seven context values from args and reads paths and database settings from IniXml.opcije.
 * It then builds the filtered menu bar and a content pane topped by a logo panel. main also calls
 * createMenuBar a second time to put the same filtered menu on a GlavniMenu tab. actionPerformed
 * reloads the context from GlavniMenu's static fields on every click, so a started program gets
 * the current values, not those given at construction.
 */
package hr.obradex.test;

import hr.obradex.ff.ff01p01.Ff01p01;
import hr.obradex.ff.ff01p02.Ff01p02;
import hr.obradex.ff.ff01p03.Ff01p03;
import hr.obradex.ff.ff01p04.Ff01p04;
import hr.obradex.ff.ff01p05.Ff01p05;
import hr.obradex.ff.ff01p06.Ff01p06;
import hr.obradex.ff.ff02p01.Ff02p01;
import hr.obradex.ff.ff02p02.Ff02p02;
import hr.obradex.ff.ff03p01.Ff03p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;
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

public class Ff_menu extends MyJFrame implements ActionListener, ItemListener  {

	public String w_prghelp = "Menu";

	/**
	 * These seven fields hold args[0] through args[6] in declaration order and stay at their
	 * defaults only until the constructor runs.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * These are filled in the constructor from IniXml.opcije, and each becomes "undef" when its
	 * key is missing; sNameOfPdf is never set in this class.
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
	 * Only the window-closing listener uses this; its close call sits in a try that discards any
	 * exception, so a null or already closed connection is ignored there.
	 */
	public Connection con;
	public int wbrojac = 0;

	protected JLabel poruka;
	
	Ff_menu f1;
	GlavniMenu parent;

	/**
	 * Slots 0 to 5 hold the context, and slot 6 is overwritten with a program code before each
	 * K_Autorizacija check; the other slots stay "".
	 */
	public String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };  
	public Autorizacija aprg;
	public String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public Vector v_programi = null;
	

	/**
	 * Slots 0 to 5 hold the context, slot 6 holds "Ff_Menu" and slot 10 holds the operator; every
	 * other slot stays "".
	 */
	public String[] aut = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };  

	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";


	/**
	 * args needs at least seven elements, or reading args[6] throws ArrayIndexOutOfBoundsException
	 * before the frame is built.
	 */
	public Ff_menu(String[] args, GlavniMenu p, Vector p_programi) {

		super.setTitle("Northwind Software");
		setSize(800, 600);
		f1 = this;
		parent = p;
		
		w_poduzece = args[0];
		w_nivo  = args[1];
		w_skladiste  = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		/*****************************
        // Inicijalizacija XML parsera 
        *****************************/
		try{
			// If loading the options fails, the stack trace is printed and construction goes on to
			// the get calls below.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}
		
		/******************************************
		// Inicijalizacija parametara iz XML-a
		******************************************/
		
		helpDirectory = IniXml.opcije.get("helpDirectory","undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath = IniXml.opcije.get("acrobatpath","undef");
		
		dbDriver = IniXml.opcije.get("dbDriver","undef");
		dbUrl = IniXml.opcije.get("dbUrl","undef");
		dbUser = IniXml.opcije.get("dbUser","undef");
		dbPassword = IniXml.opcije.get("dbPassword","undef");
		logopath = IniXml.opcije.get("logoFileMaticni","undef");
		
          
		// This changes the default only for frames created after the call, not for this one.
		JFrame.setDefaultLookAndFeelDecorated(true);
		final ImageIcon logo = new ImageIcon(logopath);
		// The logo is drawn at (300,400), with the cream colour filling its transparent pixels.
		// The panel then marks itself non-opaque, so super.paintComponent paints no background
		// over the image.
		JPanel panel = new JPanel() {
		public void paintComponent(Graphics g) {
			g.drawImage(logo.getImage(),300,400,new Color(255, 255, 234),null);
		  setOpaque(false);
		  super.paintComponent(g);
		}
	      };
				
		// Closing this frame ends the JVM. JFrame notifies window listeners before it applies the
		// default close operation, so the listener below runs first.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Ff_menu windowClosing");
				try{
					con.close();
				}
				catch(Exception ep){
				}
				
			}
		});
		
		aut[0] = w_poduzece; aut[1] = w_nivo; aut[2] = w_skladiste; aut[3] = w_trgovina;
		aut[4] = w_godina; aut[5] = w_status; aut[6] = "Ff_Menu"; aut[10] = w_operater;
		v_programi = p_programi;
        
		// The same args go in again, so createMenuBar reassigns the seven context fields and fills
		// par and wparm.
		setJMenuBar(createMenuBar(args));

		setContentPane(createContentPane());
      
		// With no constraint, BorderLayout puts this panel in CENTER, where the scroll pane
		// already sits; only the panel added last is laid out there.
		getContentPane().add(panel);
		getContentPane().setBackground(new Color(255, 255, 234)); 

		Fun.center(this);

	}

    
	/**
	 * Each item gets this frame as its listener but joins its menu only if K_Autorizacija approves
	 * par with par[6] set to that item's program code. A menu left with no items is not added to
	 * the bar. For example, if only Ff02p01 is approved, the bar holds just "Unos" with "Račun",
	 * and with no approvals the bar is empty.
	 */
	public JMenuBar createMenuBar(String[] args) {

		w_poduzece = args[0];
		w_nivo  = args[1];
		w_skladiste  = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		par[0] = args[0]; par[1] = args[1]; par[2] = args[2]; par[3] = args[3];
		par[4] = args[4]; par[5] = args[5];
		wparm[0] = args[0]; wparm[1] = args[1]; wparm[2] = args[2]; wparm[3] = args[3]; wparm[4] = args[4];
		wparm[5] = args[5]; wparm[6] = args[6];
       
		// A new Autorizacija is made on every call, so calling this from main does not reuse the
		// one made during construction.
		aprg = new Autorizacija();
       
		JMenuBar menuBar = new JMenuBar();
      
		JMenu menu;

		JMenuItem menuItem;

		menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);

		menuItem = new JMenuItem("Ispostave");
		menuItem.addActionListener(this);
		// par is shared by every check, so par[6] must be set right before each K_Autorizacija
		// call, or the item would be judged under the previous code.
		par[6] = "Ff01p02";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Usluge");
		menuItem.addActionListener(this);
		par[6] = "Ff01p03";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Tipovi troškova");
		menuItem.addActionListener(this);
		par[6] = "Ff01p04";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Troškovi");
		menuItem.addActionListener(this);
		par[6] = "Ff01p05";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}
		
		
		menuItem = new JMenuItem("Porezi");
		menuItem.addActionListener(this);
		par[6] = "Ff01p06";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Ugovori");
		menuItem.addActionListener(this);
		par[6] = "Ff01p01";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}

		menuItem = new JMenuItem("Partneri");
		menuItem.addActionListener(this);
		par[6] = "Mp08p01";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Valute");
		menuItem.addActionListener(this);
		par[6] = "Vp01p01";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}
		menuItem = new JMenuItem("Tečajevi");
		menuItem.addActionListener(this);
		par[6] = "Vp01p02";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}

		
		// getMenuComponentCount counts only the items added above, so this is zero when none were
		// approved.
		if (menu.getMenuComponentCount() > 0) {
			menuBar.add(menu);
		}
      
	
		
		menu = new JMenu("Unos");
		menu.setMnemonic(KeyEvent.VK_U);
		
		menuItem = new JMenuItem("Račun");
		menuItem.addActionListener(this);
		par[6] = "Ff02p01";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}
		
		menuItem = new JMenuItem("Ponuda");
		menuItem.addActionListener(this);
		par[6] = "Ff02p02";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}
		
        if (menu.getMenuComponentCount() > 0) {
            menuBar.add(menu);
        }
        
	
		
		menu = new JMenu("Izvještaji");
		menu.setMnemonic(KeyEvent.VK_I);
		
		
		menuItem = new JMenuItem("Rekapitulacija faktura po datumu");
		menuItem.addActionListener(this);
		par[6] = "Ff03p01";
		if ( aprg.K_Autorizacija(par,v_programi)) {
			menu.add(menuItem);
		}
		if (menu.getMenuComponentCount() > 0) {
      		menuBar.add(menu);
		}
		
      
       
		return menuBar;
	}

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
	 * The local par and wparm hide the fields of the same names, so each launch gets new arrays
	 * built from GlavniMenu's static values. The fields keep whatever createMenuBar last put in
	 * them. The handler dispatches on the clicked item's text.
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem source = (JMenuItem)(e.getSource());
		
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" }; 
		String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		
		w_poduzece = GlavniMenu.w_poduzece;
		w_nivo = GlavniMenu.w_nivo;
		w_skladiste = GlavniMenu.w_skladiste;
		w_trgovina = GlavniMenu.w_trgovina;
		w_godina = GlavniMenu.w_godina;
		w_status = GlavniMenu.w_status;
		w_operater = GlavniMenu.w_operater;

		par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina;
		par[4] = w_godina; par[5] = w_status;
		wparm[0] = w_poduzece; wparm[1] = w_nivo; wparm[2] = w_skladiste; 
		wparm[3] = w_trgovina; wparm[4] = w_godina; wparm[5] = w_status; wparm[6] = w_operater;

		aprg = new Autorizacija();
		
		// The options are reloaded before GlavniMenu.zatvaraj is called, and a load failure is
		// only printed.
		if ( source.getText() == "Izlaz") {
			try{
				IniXml.IniXml();
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
			parent.zatvaraj();
		}
		if ( source.getText() == "Promjena Operatera") {
			Perform_PromjenaOp();
		}
		
		
		if ( source.getText() == "Partneri") {
			try{
			  Mp08p01.main(wparm);
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
	    }
		
		if ( source.getText() == "Valute") {
			try{
			  Vp01p01.main(wparm);
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
	    }
		if ( source.getText() == "Tečajevi") {
			try{
				Vp01p02.main(wparm);
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
		}
		
		// These five calls have no try, so an exception thrown by them leaves actionPerformed and
		// reaches the event dispatch thread.
		if ( source.getText() == "Ispostave") Ff01p02.main(wparm);
		if ( source.getText() == "Usluge") Ff01p03.main(wparm);
		if ( source.getText() == "Tipovi troškova") Ff01p04.main(wparm);
		if ( source.getText() == "Troškovi") Ff01p05.main(wparm);
		if ( source.getText() == "Porezi") Ff01p06.main(wparm);
		if ( source.getText() == "Ugovori") {
			try{
			  Ff01p01.main(wparm);
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
	    }
		if ( source.getText() == "Račun") {
			try{
			  Ff02p01.main(wparm);
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
	    }
		
		if ( source.getText() == "Ponuda") {
			try{
			  Ff02p02.main(wparm);
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
	    }
		
		if ( source.getText() == "Rekapitulacija faktura po datumu") {
			try{
			  Ff03p01.main(wparm);
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
	    }
        
	}

	/**
	 * This reads the field par, not actionPerformed's local copy, so slots 0 to 5 hold the values
	 * from the last createMenuBar call. The parent stays hidden while Poduzece.main runs and is
	 * disposed afterwards. If Poduzece.main throws, the parent is shown again instead. The method
	 * returns true in both cases.
	 */
	public boolean Perform_PromjenaOp()
	{
		par[6] = "PromjenaOp";	
		try{
			parent.setVisible(false);
			Poduzece.main(par);
			parent.dispose();
		  }
		  catch(Exception ep){
			ep.printStackTrace();
			parent.setVisible(true);
		  }  
	   return true;
	}
	
	public void itemStateChanged(ItemEvent e) {
		
	}

	/**
	 * Returns the simple class name, for example "hr.obradex.test.Ff_menu" gives "Ff_menu"; a
	 * name without a dot gives lastIndexOf -1, so the whole string is returned.
	 */
	protected String getClassName(Object o) {
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex+1);
	}

	
	/**
	 * GlavniMenu is made first, because its constructor runs before GlavniMenu.v_programi is read
	 * for the menu filter.
	 */
	public static void main(String[] args) {

		
		GlavniMenu mainm = new GlavniMenu(args);
		Ff_menu fr = new Ff_menu(args, mainm, GlavniMenu.v_programi);
	    
		// A second menu bar is built because a Swing component can have only one parent, and the
		// first bar is already on this frame.
		JPanel p_ma = mainm.getPanel(args, fr.createMenuBar(args));
		p_ma.setBackground(new Color(255, 255, 234));
		String name = "Materijalno \n ";
		mainm.tabbedpane.add(name, p_ma);
		
		fr.setVisible(true);
	}

}
