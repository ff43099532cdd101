/*
 * Builds a Swing frame whose menu bar shows only the sub-programs the current operator is
 * authorized for, and launches the chosen one on click. The constructor takes seven session values
 * (company, level, warehouse, shop, year, status, operator), loads file and database settings
 * through IniXml, then builds the menus and a logo-painted content area. `createMenuBar` fills
 * `par` with the session values, writes each program code into `par[6]` and keeps an item only
 * when `K_Autorizacija` accepts it against `v_programi`. `actionPerformed` re-reads the session
 * from the parent `GlavniMenu`, matches the clicked item's text and checks authorization again. It
 * then calls that program's static `main` with `wparm`, or shows the `Greska` warning dialog.
 */
package hr.obradex.test;

import hr.obradex.mpvp.diona.di01p01.Di01p01;
import hr.obradex.mpvp.diona.di01p02.Di01p02;
import hr.obradex.mpvp.diona.di01p04.Di01p04;
import hr.obradex.mpvp.diona.di01p05.Di01p05;
import hr.obradex.mpvp.diona.di01p10.Di01p10;
import hr.obradex.mpvp.diona.di01p11.Di01p11;
import hr.obradex.mpvp.diona.di05p01.Di05p01;
import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.mp14p01.Mp14p01_90;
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

public class Diona_menu extends MyJFrame implements      ActionListener,ItemListener 
{
public String w_prghelp     = "Menu";

/**
 * Session values default to "0" until the constructor overwrites them from `args[0]` to `args[5]`;
 * the operator comes from `args[6]`.
 */
public String w_poduzece		= "0";
public String w_nivo 			= "0";
public String w_skladiste 	= "0";
public String w_trgovina  	= "0";
public String w_godina 			= "0";
public String w_status 			= "0";
public String w_operater       = "";

/**
 * Filled from IniXml options in the constructor; any key missing from the options yields the text
 * "N/A".
 */
public String helpDirectory    = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String logopath = "";
public String pdfDirectory     = "";

/**
 * Database settings are read from the same options store, with "N/A" for a missing key.
 */
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
public Connection con;
public int wbrojac = 0;
protected	JLabel	poruka;
/**
 * Self reference, used as the owner and anchor of the modal error dialog in `Greska`.
 */
Diona_menu f1;
/**
 * Source of the current session values on every click, and the window hidden while `PromjenaOp`
 * runs.
 */
GlavniMenu parent;

/**
 * Authorization key for the menu checks: slots 0-5 hold the session values and slot 6 is
 * overwritten with a program code before each check.
 */
public String[]		par     = {"","","","","","","","","","","","","",};

public Autorizacija aprg;

/**
 * Launch parameters: slots 0-6 hold the session values including the operator.
 */
public String[]		wparm	= {"","","","","","","","","","","","","","","","","",};

public Vector v_programi = null;

/**
 * Slots 0-5 hold the session values, slot 6 a fixed label and slot 10 the operator; the other
 * slots stay empty.
 */
public String[]		aut  	= {"","","","","","","","","","","","","","","","","",};

JTextArea output;
JScrollPane scrollPane;
String newline = "\n";

/**
 * `args` needs at least seven entries, otherwise the reads of `args[0]` to `args[6]` throw
 * `ArrayIndexOutOfBoundsException`.
 */
public Diona_menu(String[] args,GlavniMenu prnt,Vector p_programi) 
{
super.setTitle("Sunfield Software Studio");
setSize(800, 600);

f1 = this;
parent = prnt;

w_poduzece	= args[0];
w_nivo 		= args[1];
w_skladiste = args[2];
w_trgovina 	= args[3];
w_godina 	= args[4];
w_status 	= args[5];
w_operater  = args[6];

// A failure to load the settings is only printed; the option reads below still run.
try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}

helpDirectory		=	IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory	=	IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory		=	IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath			=	IniXml.opcije.get("acrobatpath","N/A");
dbDriver			=	IniXml.opcije.get("dbDriver","N/A");
dbUrl				=	IniXml.opcije.get("dbUrl","N/A");
dbUser				=	IniXml.opcije.get("dbUser","N/A");
dbPassword			=	IniXml.opcije.get("dbPassword","N/A");
logopath			= 	IniXml.opcije.get("logoFileBl_menu","N/A");

JFrame.setDefaultLookAndFeelDecorated(true);

	final ImageIcon logo = new ImageIcon(logopath);  

	JPanel panel; 
	panel = new JPanel() 
	{
    public void paintComponent(Graphics g) 
    {
    // The logo is drawn at offset (300, 400) over a fill of the same colour as the content pane.
    // Because the panel is then made non-opaque, `super.paintComponent` does not clear the
    // background over the logo.
    g.drawImage(logo.getImage(), 300, 400,new Color(255,255,234),null);  
    setOpaque(false);
    super.paintComponent(g);  
    } 
	}; 

	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	
	// Runs before the `EXIT_ON_CLOSE` exit; any exception from closing the connection is swallowed
	// so the exit still happens.
	this.addWindowListener(new java.awt.event.WindowAdapter() 
	{
    public void windowClosing(WindowEvent e) 
    {  
    System.out.println("Diona_menu windowClosing");
    try{con.close();}catch(Exception e1){}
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
	
	// Must be set before `createMenuBar` runs, because every menu item's authorization check reads
	// `v_programi`.
	v_programi = p_programi;
	
	setJMenuBar(createMenuBar(args));
	setContentPane(createContentPane());
	getContentPane().add( panel );
	//*****************************************************
	getContentPane().setBackground(new Color(255,255,234)); 
	//*****************************************************
	Fun.center(this);
}

//************************************************************************************************************************************************
public JMenuBar createMenuBar(String[] args) 
{
// Reassigns the session fields and fills `par` and `wparm` from `args`, so `args` needs seven
// entries here as well.
w_poduzece	= args[0];
w_nivo 		= args[1];
w_skladiste = args[2];
w_trgovina 	= args[3];
w_godina 	= args[4];
w_status 	= args[5];
w_operater  = args[6];
    
par[0]	= args[0];
par[1]	= args[1];
par[2]	= args[2];
par[3]	= args[3];
par[4]	= args[4];
par[5]	= args[5];

wparm[0]	= args[0];
wparm[1]	= args[1];
wparm[2]	= args[2];
wparm[3]	= args[3];
wparm[4]	= args[4];
wparm[5]	= args[5];
wparm[6]	= args[6];


aprg = new Autorizacija();

JMenuBar menuBar	= 	new JMenuBar();

JMenu menu;    
JMenuItem menuItem;


//***********************************************************
	menu = new JMenu("Prihvati");
	menu.setMnemonic(KeyEvent.VK_P);
	menu.getAccessibleContext().setAccessibleDescription("Prihvati ...");
	menuItem = new JMenuItem(Fun.Convert("Barcode"));
	menuItem.addActionListener(this);
	 menu.setMnemonic(KeyEvent.VK_B);
	par[6]="Di01p01";
	// `par[6]` names the program being checked; the item is added only when `K_Autorizacija`
	// accepts `par` against `v_programi`, so an unauthorized program is never offered.
	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

	menuItem = new JMenuItem("Artikli");
	menuItem.addActionListener(this);
	menu.setMnemonic(KeyEvent.VK_A);
	par[6]="Di01p02";
	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
	// A menu left with no authorized items is not added to the bar. For example, if neither
	// Di01p01 nor Di01p02 passes, there is no "Prihvati" menu.
	if (menu.getMenuComponentCount()>0) menuBar.add(menu);

//***********************************************************
	menu = new JMenu("Inventure");
	menu.setMnemonic(KeyEvent.VK_L);
	menu.getAccessibleContext().setAccessibleDescription("Inventura i oko nje ");
	menuItem = new JMenuItem(Fun.Convert("Obrada inventure"));
	menuItem.addActionListener(this);
	par[6]="Di01p11";
	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);


	menuItem = new JMenuItem(Fun.Convert("Prihvat inventure"));
	menuItem.addActionListener(this);
	par[6]="Di01p10";
	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

	if (menu.getMenuComponentCount()>0) menuBar.add(menu);

//***********************************************************
menu = new JMenu("Kreiranje");
menu.setMnemonic(KeyEvent.VK_L);
menu.getAccessibleContext().setAccessibleDescription("Kreiranje ...");
menuItem = new JMenuItem(Fun.Convert("Kreiranje trgovine"));
menuItem.addActionListener(this);
par[6]="Mp14p01_90";
 // The same pattern applies to each item below: `par[6]` is set, the item is added only on a
 // positive check, and the menu appears only if at least one item was added.
 if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

menuItem = new JMenuItem(Fun.Convert("Konfiguracija kase"));
menuItem.addActionListener(this);
par[6]="Di01p04";
 if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

menuItem = new JMenuItem(Fun.Convert("Prihvat cijena - vedra"));
menuItem.addActionListener(this);
par[6]="Di01p05";
 if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

menuItem = new JMenuItem(Fun.Convert("Kopiranje cijena iz trgovine 5000"));
menuItem.addActionListener(this);
par[6]="Di01p06";
 if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
if (menu.getMenuComponentCount()>0) menuBar.add(menu);

return menuBar;
}
//************************************************************************************************************************************************
public Container createContentPane() 
{
// Holds a read-only text area in a scroll pane in the centre of a `BorderLayout`.
JPanel contentPane = new JPanel(new BorderLayout());
contentPane.setOpaque(true);	

//Create a scrolled text area.
output = new JTextArea(5, 30);
output.setEditable(false);
scrollPane = new JScrollPane(output);

//Add the text area to the content pane.
contentPane.add(scrollPane, BorderLayout.CENTER);
return contentPane;
}
//************************************************************************************************************************************************
public void actionPerformed(ActionEvent e)
{

// The cast holds because this listener is registered only on `JMenuItem` objects in the shown
// code.
JMenuItem source = (JMenuItem)(e.getSource());
// A local 25-slot `par` shadows the field; slot 20 carries the clicked item's text.
String[]   par     = {"","","","","","","","","","","","","","","","","","","","","","","","","",};
par[20] = source.getText();

String[]	wparm	= {"","","","","","","","","","","","","","","","","",};

// Session values are re-read from the parent on each click, so a session changed through the
// parent after this frame was built is used for both the check and the launch.
w_poduzece		= parent.w_poduzece;
w_nivo 			= parent.w_nivo;
w_skladiste   	= parent.w_skladiste;
w_trgovina    	= parent.w_trgovina;
w_godina 		= parent.w_godina;
w_status 		= parent.w_status;
w_operater      = parent.w_operater;

par[0]			= w_poduzece;
par[1]			= w_nivo;
par[2] 			= w_skladiste;
par[3] 			= w_trgovina;
par[4]			= w_godina;
par[5] 			= w_status;

wparm[0]		= w_poduzece;
wparm[1]		= w_nivo; 
wparm[2] 		= w_skladiste;
wparm[3] 		= w_trgovina;
wparm[4] 		= w_godina;
wparm[5] 		= w_status;
wparm[6]    	= w_operater;


aprg = new Autorizacija();

//---------------------------------------
if (source.getText() == "Izlaz")
	{
		parent.zatvaraj();	
	}
//***********************************************************

if(source.getText().compareTo(Fun.Convert("Barcode"))==0)
{
par[6] = "Di01p01";

// Authorization is checked again at launch time with `Autorizacija.Autorizacija`. A refusal shows
// the warning dialog. An exception thrown by the launched program is only printed, and this menu
// stays open.
if (Autorizacija.Autorizacija(par)) {try{Di01p01.main(wparm);}catch(Exception ep){ep.printStackTrace();}}
	else
		{
			Greska();
		}

}
//***********************

if(source.getText().compareTo(Fun.Convert("Artikli"))==0)
{

par[6] = "Di01p02";

if (Autorizacija.Autorizacija(par)) {try{Di01p02.main(wparm);}catch(Exception ep){ep.printStackTrace();}}
	else
		{
			Greska();
		}
}	

//*************************

if(source.getText().compareTo(Fun.Convert("Prihvat inventure"))==0)
{
par[6] = "Di01p10";

// `wparm[7]` tells the launched program its own code; the branches below set it the same way
// before calling `main`.
if (Autorizacija.Autorizacija(par)) {try{wparm[7]="Di01p10";Di01p10.main(wparm);}catch(Exception ep){ep.printStackTrace();}}
	else
		{
			Greska();
		}
}
	
if(source.getText().compareTo(Fun.Convert("Obrada inventure"))==0)
{
par[6] = "Di01p11";

if (Autorizacija.Autorizacija(par)) {try{wparm[7]="Di01p11";Di01p11.main(wparm);}catch(Exception ep){ep.printStackTrace();}}
	else
		{
			Greska();
		}
}




//********************************************************************			
if(source.getText().compareTo(Fun.Convert("Kreiranje trgovine"))==0)
{
par[6] = "Mp14p01_90";

if (Autorizacija.Autorizacija(par)) {try{wparm[7]="Mp14p01_90";Mp14p01_90.main(wparm);}catch(Exception ep){ep.printStackTrace();}}
	else
		{
			Greska();
		}
}

if(source.getText().compareTo(Fun.Convert("Konfiguracija kase"))==0)
{
par[6] = "Di01p04";

if (Autorizacija.Autorizacija(par)) {try{wparm[7]="Di01p04";Di01p04.main(wparm);}catch(Exception ep){ep.printStackTrace();}}
	else
		{
			Greska();
		}
}

if(source.getText().compareTo(Fun.Convert("Prihvat cijena - vedra"))==0)
{
par[6] = "Di01p05";
if (Autorizacija.Autorizacija(par)) {
	
	try
	{
		wparm[7] = "Di01p05";
		// The shop number is trimmed and parsed: " 5123 " gives 5123, which passes 4999 < n <
		// 6000, while 6000 or 4999 falls through to the warning. A non-numeric value throws
		// `NumberFormatException`, which the catch below prints.
		if((Integer.parseInt(w_trgovina.trim()) > 4999) && (Integer.parseInt(w_trgovina.trim()) < 6000))	{Di05p01.main(wparm);}
		else
			{
				Fun.DaNeDialog(null, "PRIHVAT MOŽE SAMO ZA TRGOVINE OD VEDRE 5000-5999 !!!!!");
			}
	}
	catch(Exception ep){ep.printStackTrace();}
}
	else
		{
			Greska();
		}
}

if(source.getText().compareTo(Fun.Convert("Kopiranje cijena iz trgovine 5000"))==0)
{
// This item checks authorization code "Di01p06", the code its menu entry was shown for, and sets
// the same wparm[7] as "Prihvat cijena - vedra". It also launches Di01p05 instead of Di05p01.
par[6] = "Di01p06";
if (Autorizacija.Autorizacija(par)) {
	
	try
	{
		wparm[7] = "Di01p05";
		if((Integer.parseInt(w_trgovina.trim()) > 4999) && (Integer.parseInt(w_trgovina.trim()) < 6000))	{Di01p05.main(wparm);}
		else
			{
				Fun.DaNeDialog(null, "PRIHVAT MOŽE SAMO ZA TRGOVINE OD VEDRE 5000-5999 !!!!!");
			}
	}
	catch(Exception ep){ep.printStackTrace();}
}
	else
		{
			Greska();
		}
}




}
//************************************************************************************************************************************************
public boolean Perform_PromjenaOp() 
{
par[6]="PromjenaOp";
// Uses the field `par`, so slots 0-5 hold the session values written by `createMenuBar`. The
// parent is hidden while `PromjenaOp` runs and shown again only if it throws. Both branches return
// true.
if (Autorizacija.Autorizacija(par)) {try{parent.setVisible(false);PromjenaOp.main(parent);}catch(Exception ep){ep.printStackTrace();parent.setVisible(true);}}
	else
		{
			Greska();
			return true;
		}
return true;
}
//************************************************************************************************************************************************
public void itemStateChanged(ItemEvent e) {

}
//get the classname
protected String getClassName(Object o) 
{
// Strips the package from the runtime class name: "hr.obradex.test.Diona_menu" yields
// "Diona_menu". A name with no dot gives index -1, so substring(0) returns the whole name.
String classString = o.getClass().getName();
int dotIndex = classString.lastIndexOf(".");
return classString.substring(dotIndex+1);
}
//**********************************************************************

private void Greska(){

// Builds the "not authorized" warning as an option pane inside a modal dialog owned by this frame.
JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",
JOptionPane.WARNING_MESSAGE,
JOptionPane.DEFAULT_OPTION);
JDialog.setDefaultLookAndFeelDecorated(true);
optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"), true);

// Hides the dialog once the pane's value changes, that is when its button is pressed. Events from
// other sources or properties are ignored.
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
// Closing from the title bar does nothing, so the option button is the only way to dismiss the
// dialog.
dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
dialog.pack();
dialog.setLocationRelativeTo(f1);
// The dialog is modal, so this call blocks until the listener hides it.
dialog.setVisible(true);

}
//************************************************************************************************************************************************
/**
* Create the GUI and show it.
*/

public static void main(String[] args, GlavniMenu prnt, Vector p_programi) 
{

// Builds the frame, whose constructor needs `args` with at least seven session values, and shows
// it.
Diona_menu frame = new Diona_menu(args,prnt,p_programi);
frame.setVisible(true);

}
}
