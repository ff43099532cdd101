/*
 * Builds a Swing window whose menu bar opens the fixed-asset and inventory programs, each started
 * by calling its static main with the current context array. The constructor stores seven context
 * values from args, loads file and database settings through IniXml, then calls createMenuBar,
 * which adds an item only when Autorizacija.K_Autorizacija approves its program code in par[6]
 * against v_programi. On a click, actionPerformed reads the context again from GlavniMenu's static
 * fields and checks Autorizacija.Autorizacija. If the check passes it calls that program's main,
 * and if it fails it shows the modal warning from Greska. The par array is shared state: par[6] is
 * overwritten before each check, so it must be set right before every call that reads it.
 */
package hr.obradex.test;

import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.oa.oa01p01.Oa01p01;
import hr.obradex.oa.oa02p01.Oa02p01;
import hr.obradex.oa.oa03p01.Oa03p01;
import hr.obradex.oa.oa04p01.Oa04p01;
import hr.obradex.oa.oa05p01.Oa05p01;
import hr.obradex.oa.oa10p01.Oa10p01;
import hr.obradex.oa.oa11p01.Oa11p01_1;
import hr.obradex.oa.oa11p01.Oa11p01_2;
import hr.obradex.oa.oa12p01.Oa12p01_1;
import hr.obradex.od.od11p01.Od11p01_1;
import hr.obradex.os.os05p02.Os05p02;
import hr.obradex.os.os05p03.Os05p03_4;
import hr.obradex.os.os05p04.Os05p04_4;
import hr.obradex.os.os08p01.Os08p01;
import hr.obradex.os.os08p01.Os08p01_a1;
import hr.obradex.os.os20p01.Os20p01;
import hr.obradex.os.os20p01.Os20p13;
import hr.obradex.os.os20p01.Os20p15;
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
 *
 * Menu osnovnih sredstava
* <br>Program koristi :
* <br>Oa02p01 unos amortizacijskih grupa
* <br>Oa03p01 unos vrsta temeljnica
* <br>Oa04p01 unos sifri prometa 
* <br>Oa05p01 unos shema knjiženja
* <br>Oa01p01 unos maticnih OS-a
* <br>Oa12p01_1 kreiranje temeljnice pocetnog stanja
* <br>Oa10p01 unos temeljnica
* <br>Os05p02 inventura
* <br>Os08p01_a1 prihvat podataka s terminala
* <br>Os08p01 punjenje inventure iz terminala
* <br>Oa11p01_1 kartica OSA
* <br>Oa11p01_2 kartica za sva OSA
* <br>Os05p03_4 lista OSA po inventuri
* <br>Os05p04_4 inventurni elaborat
* <br>Os20p01 inventurne liste
* <br>Os20p13 inventurne liste po OJ
* <br>Os20p15 stampa barkodova
 */
public class Oa_menu extends MyJFrame
    implements
        ActionListener,
        ItemListener {
	public String w_prghelp = "Menu";	
	/**
	 * Context values (company, level, warehouse, shop, year, status, operator). They hold "0" or
	 * "" only until the constructor copies them from args.
	 */
	public String w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0";
	public String w_godina="0",w_status="0",w_operater="";	
	/**
	 * Filled in the constructor from IniXml.opcije, with "N/A" as the value when a key is absent.
	 */
	public String helpDirectory="",databaseDirectory="",sNameOfPdf="",
	acrobatpath="",logopath="",pdfDirectory="";
	public String dbDriver="",dbUrl="",dbUser="",dbPassword="";	
	/**
	 * The window listener closes this connection. The close runs inside a catch-all, so a null or
	 * already closed connection is ignored.
	 */
	public Connection con;
	public int wbrojac=0;
	protected JLabel poruka;
	Oa_menu f1;
	GlavniMenu parent ;
	/**
	 * Thirteen slots used as the authorization key: indexes 0–5 hold the context and index 6 holds
	 * the program code being checked.
	 */
	public String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","" };
	public Autorizacija aprg;
	/**
	 * Seventeen slots passed to launched programs; indexes 0–6 hold the context including the
	 * operator, and the rest stay empty.
	 */
	public String[] wparm={"","","","","","","","","","","","","","","","",""};
	public Vector v_programi=null;
	/**
	 * Only slots 0–6 and 10 are filled, in the constructor; slot 6 is set to a fixed label rather
	 * than a context value.
	 */
	public String[] aut={"","","","","","","","","","","","","","","","",""};
	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";
/**
 * 
 * @param args poduzece0, nivo1, skladiste2, trgovina3, godina4, status5,operater6
 */
	public Oa_menu(String[] args,GlavniMenu prnt,Vector p_programi) {
		// args must have at least seven elements, or args[6] below throws
		// ArrayIndexOutOfBoundsException before the frame is built.
		super.setTitle("Acme Poslovni Softver");
		setSize(800, 600);
		f1=this;
		parent=prnt;
		w_poduzece=args[0];
	    w_nivo=args[1];
	    w_skladiste=args[2];
	    w_trgovina=args[3];
	    w_godina=args[4];
	    w_status=args[5];
		w_operater=args[6];				
		// A loading failure is only printed, and construction continues with whatever
		// IniXml.opcije then holds.
		try{
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();};
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");	
		logopath=IniXml.opcije.get("logoFileOs_menu","N/A");	        			
		JFrame.setDefaultLookAndFeelDecorated(true);
		// final so the anonymous panel below can read it inside paintComponent.
		final ImageIcon logo =new ImageIcon(logopath);
		// Anonymous panel that paints the logo image behind its own children.
		JPanel panel =new JPanel(){
		 	public void paintComponent(Graphics g){
				  		
		 		
				// Draws the logo with its top-left corner at x=300, y=400. Transparent pixels are
				// filled with the same cream color used for the content pane background.
				g.drawImage(logo.getImage(),300,400,new Color(255,255,234),null);
			    // With opaque turned off, the super call below does not fill the background, so
			    // the logo just drawn is not painted over.
			    setOpaque(false);	//make transparent
  
		 		super.paintComponent(g);		
		 		
		 	}
		 };			
		// DISPOSE_ON_CLOSE releases only this frame when it closes, not the whole JVM. The
		// listener below runs first and tries to close con.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.out.println("Os_menu windowClosing");
						try {
							con.close();							
						}catch(Exception ep) { }
					}
				}
				);
		aut[0]=w_poduzece;
	    aut[1]=w_nivo;
	    aut[2]=w_skladiste;
	    aut[3]=w_trgovina;
	    aut[4]=w_godina;
	    aut[5]=w_status;
		aut[6]="Zadnji_racun";
		aut[10]=w_operater;		
        // Must be assigned before createMenuBar, because every K_Autorizacija check there reads
        // v_programi.
        v_programi=p_programi;
		setJMenuBar(createMenuBar(args));
		// The new content pane already holds the scrolled text area in CENTER. The panel added
		// next, with no constraint, also goes to CENTER, and BorderLayout then lays out only the
		// panel.
		setContentPane(createContentPane());
		getContentPane().add(panel);
		getContentPane().setBackground(new Color(255,255,234));

		Fun.center(this);
	}

	/**
	 * Copies the context from args into the fields, par and wparm, then builds each menu. Every
	 * item follows the same steps: create it, register this frame as listener, put the program
	 * code in par[6], and add the item only if K_Autorizacija approves. A menu joins the bar only
	 * when at least one of its items was added, so a user with no rights in a group never sees
	 * that menu.
	 */
	public JMenuBar createMenuBar(String[] args) {
		w_poduzece=args[0];
	    w_nivo=args[1];
	    w_skladiste=args[2];
	    w_trgovina=args[3];
	    w_godina=args[4];
	    w_status=args[5];
		w_operater=args[6];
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
		// The new instance is kept in aprg; every check in this method is made through the static
		// K_Autorizacija.
		aprg=new Autorizacija();
		JMenuBar menuBar;
		JMenu menu;	
		JMenuItem menuItem;
//Build the first menu.
		menuBar = new JMenuBar();
		menu = new JMenu("Unos");
		menu.setMnemonic(KeyEvent.VK_K);
		menu.getAccessibleContext().setAccessibleDescription("Unos podataka ");
		menuItem = new JMenuItem(Fun.Convert("Unos OS-a maticni"));
		menuItem.addActionListener(this);
		// par[6] must be set before the check on the next line; otherwise the check would use the
		// code left by the previous item.
		par[6]="Oa01p01";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem(Fun.Convert("Sheme knjiženja"));
		menuItem.addActionListener(this);
		par[6]="Oa05p01";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem(Fun.Convert("Unos vrsta temeljnica"));
		menuItem.addActionListener(this);
		par[6]="Oa03p01";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem(Fun.Convert("Unos šifri prometa"));
		menuItem.addActionListener(this);
		par[6]="Oa04p01";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem(Fun.Convert("Unos amort. grupe"));
		menuItem.addActionListener(this);
		par[6]="Oa02p01";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		// Keeps empty menus off the bar, as a user without rights to any item here would get an
		// empty "Unos" menu.
		if (menu.getMenuComponentCount()>0)
			menuBar.add(menu);
// Build second menu 			
		menu = new JMenu("Temeljnice");
		menu.setMnemonic(KeyEvent.VK_O);
		menu.getAccessibleContext().setAccessibleDescription("Razne obrade");
		menuItem = new JMenuItem(Fun.Convert("Unos temeljnice"));
		menuItem.addActionListener(this);
		par[6]="Oa10p01";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem(Fun.Convert("Kartica OSA"));
		menuItem.addActionListener(this);
		par[6]="Oa11p01_1";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem(Fun.Convert("Kartica za sva OSA (rekapitulacija)"));
		menuItem.addActionListener(this);
		par[6]="Oa11p01_2";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		if (menu.getMenuComponentCount()>0)
			menuBar.add(menu);		
// Build third menu 			
		menu = new JMenu("Obrade");
		menu.setMnemonic(KeyEvent.VK_O);
		menu.getAccessibleContext().setAccessibleDescription("Razne obrade");
		menuItem = new JMenuItem(Fun.Convert("----------"));
		menuItem.addActionListener(this);
		par[6]="Os20p04";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem(Fun.Convert("--------------"));
		menuItem.addActionListener(this);
		par[6]="Os10p03";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);			
		if (menu.getMenuComponentCount()>0)
			menuBar.add(menu);			
	// zavrsne obrade		
		menu = new JMenu("Završne obrade");
		menu.setMnemonic(KeyEvent.VK_L);
		menu.getAccessibleContext().setAccessibleDescription("Završne obrade");
		// Plain text with no Fun.Convert, unlike the items in the first three menus.
		menuItem = new JMenuItem("Otpis OSA");
		menuItem.addActionListener(this);
		par[6]="xxx";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);		
		menuItem = new JMenuItem("Inventurne liste");
		menuItem.addActionListener(this);
		par[6]="Os20p01";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);		
		menuItem = new JMenuItem("Inventurne liste po OJ");
		menuItem.addActionListener(this);
		par[6]="Os20p13";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);			
		menuItem = new JMenuItem("Prijenos inventurnog stanja");
		menuItem.addActionListener(this);
		par[6]="xxxx";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);		
		menuItem = new JMenuItem("Štampa barkodova za OSA");
		menuItem.addActionListener(this);
		par[6]="Os20p15";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);		
		// The separator counts as a menu component. From here on getMenuComponentCount() is at
		// least 1, so this menu is added to the bar whatever the checks on its items return.
		menu.addSeparator();
		menuItem = new JMenuItem("Kreiranje temeljnice početnog stanja");
		menuItem.addActionListener(this);
		par[6]="Oa12p01_1";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		if (menu.getMenuComponentCount()>0)
			menuBar.add(menu);		
	// inventura		
		menu = new JMenu("Inventura");
		menu.setMnemonic(KeyEvent.VK_L);
		menu.getAccessibleContext().setAccessibleDescription("Poslovi vezan uz inventuru");
		menuItem = new JMenuItem("Unos inventure");
		menuItem.addActionListener(this);
		par[6]="Os05p02";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem("Lista OSA po inventuri");
		menuItem.addActionListener(this);
		par[6]="Os05p03_4";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem("Inventurni elaborat");
		menuItem.addActionListener(this);
		par[6]="Os05p04_4";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		if (menu.getMenuComponentCount()>0)
			menuBar.add(menu);			
	// bc terminal		
		menu = new JMenu("BC Terminal");
		menu.setMnemonic(KeyEvent.VK_L);
		menu.getAccessibleContext().setAccessibleDescription("Poslovi vezanuz inventuru s terminalom");
		menuItem = new JMenuItem("Prihvat podataka s terminala");
		menuItem.addActionListener(this);
		par[6]="Os08p01_a1";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);
		menuItem = new JMenuItem("Punjenje inventure podacima s terminala");
		menuItem.addActionListener(this);
		par[6]="Os08p01";
		if (Autorizacija.K_Autorizacija(par,v_programi))
			menu.add(menuItem);			
		if (menu.getMenuComponentCount()>0)
			menuBar.add(menu);			

		return menuBar;		
	}

	/**
	 * Builds a BorderLayout panel holding a read-only text area, 5 rows by 30 columns, wrapped in
	 * a scroll pane.
	 */
	public Container createContentPane() {
//Create a scrolled text area.
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);

		output = new JTextArea(5, 30);
		output.setEditable(false);
		scrollPane = new JScrollPane(output);
//Add the text area to the content pane.
		contentPane.add(scrollPane, BorderLayout.CENTER);

		return contentPane;
	}

	/**
	 * Dispatches a menu click by comparing the item's text with fixed labels. The local par and
	 * wparm shadow the fields, so a click never changes the field arrays. The context comes from
	 * GlavniMenu's static fields at click time, so it reflects changes made after this frame was
	 * built. Each label has its own if rather than else-if; all labels are distinct, so at most
	 * one branch runs per click. Exceptions thrown by a launched program are printed and the menu
	 * stays open.
	 */
	public void actionPerformed(ActionEvent e) {
		// The cast holds because this frame registers itself as listener only on JMenuItem
		// objects.
		JMenuItem source = (JMenuItem) (e.getSource());
		
		final String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","" };
		String[] wparm={"","","","","","","","","","","","","","","","",""};
	    w_poduzece=GlavniMenu.w_poduzece;
		w_nivo=GlavniMenu.w_nivo;
		w_skladiste=GlavniMenu.w_skladiste;
		w_trgovina=GlavniMenu.w_trgovina;
		w_godina=GlavniMenu.w_godina;
		w_status=GlavniMenu.w_status;
		w_operater=GlavniMenu.w_operater;			

		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		wparm[0]=w_poduzece;
		wparm[1]=w_nivo;
		wparm[2]=w_skladiste;
		wparm[3]=w_trgovina;
		wparm[4]=w_godina;
		wparm[5]=w_status;
		wparm[6]=w_operater;	
		aprg=new Autorizacija();
		
		if ( (source.getText()=="Izlaz")) {
			parent.zatvaraj();
		}
		if ( (source.getText()=="Promjena Operatera")) {
			Perform_PromjenaOp();
		}		
		if ((source.getText()=="Poduzeća")) {
			par[6]="Od11p01_1";
			// The one-argument Autorizacija check is made again at click time, separately from the
			// K_Autorizacija filter used when the menu was built.
			if (Autorizacija.Autorizacija(par)){
				try{
					// Runs the other program in the same JVM and on the same thread, so this
					// handler returns only after that main returns.
					Od11p01_1.main(wparm);
				}catch(Exception ep){ep.printStackTrace();}
			}else{
				Greska();
			}
		}			
		if ((source.getText()=="Unos OS-a maticni")) {
			par[6]="Oa01p01";
			if (Autorizacija.Autorizacija(par)){
				try{
					Oa01p01.main(wparm);
				}catch(Exception ep){ep.printStackTrace();}
			}else{
				Greska();
			}
		}			
		if ((source.getText()=="Sheme knjiženja")) {
			par[6]="Oa05p01";
			if (Autorizacija.Autorizacija(par)){
				try{
					Oa05p01.main(wparm);
				}catch(Exception ep){ep.printStackTrace();}
			}else{
				Greska();
			}
		}			
		if ((source.getText()=="Unos vrsta temeljnica")) {
			par[6]="Oa03p01";				
			if (Autorizacija.Autorizacija(par)){
				try{
					Oa03p01.main(wparm);
				}catch(Exception ep){ep.printStackTrace();}
			}else{
				Greska();
			}
		}			
		if ((source.getText()=="Unos šifri prometa")) {
			par[6]="Oa04p01";
			if (Autorizacija.Autorizacija(par)){
				try{
					Oa04p01.main(wparm);
				}catch(Exception ep){ep.printStackTrace();}
			}else{
				Greska();
			}
		}			
		if ((source.getText()=="Unos amort. grupe")) {
			par[6]="Oa02p01";
			if (Autorizacija.Autorizacija(par)){
				try{
					Oa02p01.main(wparm);
				}catch(Exception ep){ep.printStackTrace();}
			}else{
				Greska();
			}
		}			
		if ((source.getText() == "Unos temeljnice")) {
			par[6] = "Oa10p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Oa10p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}			
		if ((source.getText() == "Kartica OSA")) {
			par[6] = "Oa11p01_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Oa11p01_1.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}			
		if ((source.getText() == "Kartica za sva OSA (rekapitulacija)")) {
			par[6] = "Oa11p01_2";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Oa11p01_2.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}			if ((source.getText() == "Inventurne liste")) {
			par[6] = "Os20p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Os20p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}		
		if ((source.getText() == "Inventurne liste po OJ")) {
			par[6] = "Os20p13";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Os20p13.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}					if ((source.getText() == "Štampa barkodova za OSA")) {
			par[6] = "Os20p15";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Os20p15.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}			if ((source.getText() == "Unos inventure")) {
			par[6] = "Os05p02";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Os05p02.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}			if ((source.getText() == "Lista OSA po inventuri")) {
			par[6] = "Os05p03_4";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Os05p03_4.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}			if ((source.getText() == "Inventurni elaborat")) {
			par[6] = "Os05p04_4";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Os05p04_4.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}			if ((source.getText() == "Kreiranje temeljnice početnog stanja")) {
			par[6] = "Oa12p01_1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Oa12p01_1.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}
// prihvat s terminala
		if ((source.getText() == "Prihvat podataka s terminala")) {
			par[6] = "Os08p01_a1";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Os08p01_a1.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}				if ((source.getText() == "Punjenje inventure podacima s terminala")) {
			par[6] = "Os08p01";
			if (Autorizacija.Autorizacija(par)) {
				try {
					Os08p01.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Greska();
			}
		}							
	}
	/**
	 * Uses the field par, not the local array from actionPerformed. par[0..5] therefore hold the
	 * values copied in createMenuBar from the constructor args, not the current GlavniMenu values.
	 * It hides the parent window before PromjenaOp runs and shows it again only if that call
	 * throws. It returns true on every path, including a failed check.
	 */
	public boolean Perform_PromjenaOp() {
		par[6] = "PromjenaOp";
			if (Autorizacija.Autorizacija(par)) {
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
	 * Present to satisfy ItemListener; no item listener is registered in this class.
	 */
	public void itemStateChanged(ItemEvent e) {
	};

	/**
	 * This returns the simple class name by cutting after the last dot, for example
	 * "hr.obradex.test.Oa_menu" gives "Oa_menu". A name without a dot is returned whole,
	 * because lastIndexOf gives -1 and substring(0) is used.
	 */
	protected String getClassName(Object o) {
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}
// poruka o nedostatku ovlasti korisnika
	private void Greska() {
		JOptionPane optionPane = new JOptionPane(
				 "Niste autorizirani da \n" +
				 "pristupite programu!\n",JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
		    // Applies only to dialogs created after this call, so it must come before the JDialog
		    // below is constructed.
		    JDialog.setDefaultLookAndFeelDecorated(true);
			// A relative path, resolved against the process working directory.
			optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
		final JDialog dialog = new JDialog(f1,
									 Fun.Convert("Gre{ka!!!"),
									 true);
		// Hides the dialog when the option pane's value changes, which happens when the user
		// presses its button. Hiding ends the modal setVisible(true) call below.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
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
		// The window close button does nothing, so the button press handled by the listener above
		// is the only way to dismiss the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * Takes three parameters, so the JVM cannot use it as a program entry point; other code must
	 * call it with the context args, the parent menu and the allowed-program vector.
	 */
	public static void main(String[] args,GlavniMenu prnt,Vector p_programi) {
		
		final Oa_menu fr = new Oa_menu(args,prnt,p_programi);
		fr.setVisible(true);
	}
}
