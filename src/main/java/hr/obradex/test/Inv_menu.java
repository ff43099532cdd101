/*
 * Builds the investment module's main window. The constructor loads settings through IniXml and
 * opens a JDBC connection only long enough to read the company's check value into in_out, then
 * closes it. It then builds a menu bar whose items appear only when Autorizacija.K_Autorizacija
 * approves their program code against the operator's program list. Choosing an item runs
 * actionPerformed, which rebuilds the session parameters from GlavniMenu's static fields and
 * starts the matching program through its static main. in_out must be set before createMenuBar
 * runs, because both the menu build and the dispatch read it to choose between In07p02 and
 * In07p01.
 */
package hr.obradex.test;

import hr.obradex.in.in01p01.In01p01;
import hr.obradex.in.in02p01.In02p01;
import hr.obradex.in.in03p01.In03p01;
import hr.obradex.in.in04p01.In04p01;
import hr.obradex.in.in05p01.In05p02;
import hr.obradex.in.in06p01.In06p01;
import hr.obradex.in.in07p01.In07p01;
import hr.obradex.in.in07p01.In07p02;
import hr.obradex.in.in10p01.In10p01;
import hr.obradex.in.in10p01.In10p02;
import hr.obradex.in.in10p01.In10p03;
import hr.obradex.in.in10p01.In10p04;
import hr.obradex.in.in10p01.In10p05;
import hr.obradex.in.in10p01.In10p06;
import hr.obradex.in.in10p01.In10p07;
import hr.obradex.in.in10p01.In10p08;
import hr.obradex.in.in82p01.In82p01;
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
 * Frame that serves as the listener for its own menu items; the item-listener method is empty.
 */
public class Inv_menu extends MyJFrame
	implements ActionListener, ItemListener
{
	public String w_prghelp = "Menu";
	/**
	 * Session values default to "0". The constructor and createMenuBar overwrite them from args
	 * positions 0 to 6, and actionPerformed refreshes them from GlavniMenu on every menu action.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String helpDirectory = "";
	/**
	 * Settings filled from IniXml.opcije, with "N/A" passed as the default for each key.
	 */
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
	 * Opened in the constructor and closed there once the check value is read; windowClosing calls
	 * close on it again and ignores any error.
	 */
	public Connection con;
    public int wbrojac = 0;
	protected JLabel poruka;
	Inv_menu frame;
	GlavniMenu parent;
    /**
     * Thirteen slots: createMenuBar puts the session values in 0 to 5 and overwrites slot 6 with
     * each program code before calling K_Autorizacija. Perform_PromjenaOp reuses this array with
     * slot 6 set to PromjenaOp.
     */
    public    String[] par = {"","","","","","","","","","","","",""};
    public Autorizacija aprg;
    /**
     * Seventeen slots, with 0 to 6 filled by createMenuBar; actionPerformed passes its own local
     * array of the same size to the programs, not this field.
     */
    public String[] wparm  = {"","","","","","","","","","","","","","","","",""};
    public Vector v_programi = null;
	/**
	 * Slots 0 to 5 hold the session values, slot 6 the fixed text Zadnji_racun and slot 10 the
	 * operator; the other slots stay empty.
	 */
	public String[] aut = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	JTextArea output;
	JScrollPane scrollPane;
	String newline = "\n";
	/**
	 * Company check value read in the constructor; a value of USLUGA or ODVODNJA selects In07p02
	 * for URA entry, and anything else selects In07p01.
	 */
	String in_out=null;

		
	/**
	 * args needs at least seven entries; positions 0 to 6 go into w_poduzece through w_operater,
	 * and a shorter array throws on the index reads.
	 */
	public Inv_menu(String[] args, GlavniMenu prnt, Vector p_programi)
	{
	super.setTitle("Sample Company Ltd");
	setSize(800, 600);
	frame = this;
	parent = prnt;
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	// load settings from the ini file

	try
	{
		// A failure here is only printed; the reads below still run against whatever IniXml.opcije
		// holds afterwards.
		IniXml.IniXml();
	}
	catch (Exception ep)
	{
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
	
	

	// try connection and sql statements

	try
	{
		String databaseDriverName = dbDriver;
		// Loads the driver class named in the settings so DriverManager can use it; on any failure
		// the error is printed and con keeps its earlier value.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle)
	{
        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	// the company's check value decides which URA entry program is used
	in_out=Fun.GetCheck(con,w_poduzece, "Gk23p01_103","PODUZECE");
	// The connection is closed as soon as the check value is read; the menu programs receive only
	// string parameters, not this connection.
	try
	{
		if (con != null)
			con.close();
	}
	catch (SQLException e1)
	{
        
		e1.printStackTrace();
	}


	JFrame.setDefaultLookAndFeelDecorated(true);
	ImageIcon logo = new ImageIcon(logopath);
	JPanel panel = new JPanel()
	{
		// Draws the logo at the fixed point 300,400 with the cream colour behind transparent
		// pixels. Opacity is then turned off before super.paintComponent so the panel does not
		// paint its own background over the image.
		public void paintComponent(Graphics g)
		{
			g.drawImage(logo.getImage(), 300, 400, new Color(255, 255, 234),
				null);
			setOpaque(false);
			super.paintComponent(g);
		} // end paintComponent
	}; // end JPanel
	
	// EXIT_ON_CLOSE ends the application after the windowClosing listener below has run.
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	addWindowListener(new WindowAdapter()
	{
		public void windowClosing(WindowEvent e)
		{
                System.out.println("Pdv_menu windowClosing");
			try
			{
				con.close();
			}
			catch (Exception e1)
			{
			}
		} // end windowClosing
	}); // end addWindowListener

	// The session values are copied into aut before the menu bar is built.
	aut[0] = w_poduzece;
	aut[1] = w_nivo;
	aut[2] = w_skladiste;
	aut[3] = w_trgovina;
	aut[4] = w_godina;
	aut[5] = w_status;
	aut[6] = "Zadnji_racun";
	aut[10] = w_operater;
	v_programi=p_programi;
	// createMenuBar reads in_out and v_programi, so both must be set before this call.
	setJMenuBar(createMenuBar(args));
	setContentPane(createContentPane());
	// With no constraint, BorderLayout places the logo panel in CENTER, the same region given to
	// the scroll pane.
	getContentPane().add(panel);
	getContentPane().setBackground(new Color(255, 255, 234));
	Fun.center(this);
    

	} // end constructor

	/**
	 * Copies args into the session fields and parameter arrays, then handles each item the same
	 * way: attach this frame as listener, set par[6] to the item's program code, and add the item
	 * only when K_Autorizacija returns true. A menu joins the bar only if at least one of its
	 * items passed, so an operator with no approved programs gets an empty bar.
	 */
	public JMenuBar createMenuBar(String[] args)
	{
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
		// A fresh Autorizacija is created on each call; every check passes par together with the
		// program list given to the constructor.
		aprg = new Autorizacija();
		JMenuBar menuBar;
		JMenu menu;
		JMenuItem menuItem;
		menuBar = new JMenuBar();
		menu = new JMenu("Matični");
		menu.setMnemonic(KeyEvent.VK_M);
		menuItem = new JMenuItem("Vrste planova");
		menuItem.addActionListener(this);
		par[6]="In01p01";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
		menuItem = new JMenuItem("Vrste radova");
		menuItem.addActionListener(this);
		par[6]="In02p01";
		if(aprg.K_Autorizacija(par,v_programi)==true)
 	 	menu.add(menuItem);
		menuItem = new JMenuItem("Izvori financiranja");
		menuItem.addActionListener(this);
		par[6]="In03p01";
		if(aprg.K_Autorizacija(par,v_programi)==true)
 	 	menu.add(menuItem);
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
		menu = new JMenu("Investicije-Ugovori");
		menu.setMnemonic(KeyEvent.VK_I);
		menuItem = new JMenuItem("Investicije s ugovorima");
		menuItem.addActionListener(this);
		par[6]="In04p01";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
		menuItem = new JMenuItem("Lista ugovora za investiciju");
		menuItem.addActionListener(this);
		par[6]="In06p01";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
		menuItem = new JMenuItem("Prijenos ugovora sa inv. na inv.");
		menuItem.addActionListener(this);
		par[6]="In05p02";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
		
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
		menu = new JMenu("Knjiga URA");
		menu.setMnemonic(KeyEvent.VK_I);
		menuItem = new JMenuItem("Unos akontacija i knjige URA");
		menuItem.addActionListener(this);
		// Example: with in_out equal to ODVODNJA the item is checked as In07p02; with any other
		// value, such as an empty string, it is checked as In07p01.
		if (in_out.compareTo("USLUGA") == 0||in_out.compareTo("ODVODNJA") == 0)
			{
			par[6]="In07p02";
			}
		else
			{
			par[6]="In07p01";
			}
			if(aprg.K_Autorizacija(par,v_programi)==true)
		menu.add(menuItem);
		menuItem = new JMenuItem("Prikaz knjige URA s investicijama");
		menuItem.addActionListener(this);
		par[6]="In82p01";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
		menu = new JMenu("Izvještaji");
		menu.setMnemonic(KeyEvent.VK_I);
		menuItem = new JMenuItem("Plan.,ugovoreno,ostvareno po invest.");
		menuItem.addActionListener(this);
		par[6]="In10p01";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
		menuItem = new JMenuItem("Plan.,ugovoreno,ostvareno po planu");
		menuItem.addActionListener(this);
		par[6]="In10p02";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
		menuItem = new JMenuItem("Duga kartica investicije");
		menuItem.addActionListener(this);
		par[6]="In10p03";
		if(aprg.K_Autorizacija(par,v_programi)==true)
					menu.add(menuItem);

		menuItem = new JMenuItem("Kratka kartica investicije");
		menuItem.addActionListener(this);
		par[6]="In10p04";
		if(aprg.K_Autorizacija(par,v_programi)==true)
							    menu.add(menuItem);
		menuItem = new JMenuItem("Kratka kart. invest. sa medsum");
		menuItem.addActionListener(this);
		par[6]="In10p06";
		if(aprg.K_Autorizacija(par,v_programi)==true)
        menu.add(menuItem);
		menuItem = new JMenuItem("Ulazne fakture po planovima");
		menuItem.addActionListener(this);
	    par[6]="In10p05";
		if (aprg.K_Autorizacija(par, v_programi) == true)
		    menu.add(menuItem);
		menuItem = new JMenuItem("KK invest. sa medsum po partneru");
		menuItem.addActionListener(this);
		par[6]="In10p08";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
		if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
		menu = new JMenu("Ispravci");
		menu.setMnemonic(KeyEvent.VK_I);
		menuItem = new JMenuItem("Ispravak inv. na UR-i");
		menuItem.addActionListener(this);
		par[6]="In10p07";
		if(aprg.K_Autorizacija(par,v_programi)==true)
	    menu.add(menuItem);
// Corrections menu, added under the same at-least-one-item rule.
if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
		return menuBar;

	} // end createMenuBar

	/**
	 * The content pane holds a read-only 5-row, 30-column text area inside a scroll pane, placed
	 * in BorderLayout.CENTER.
	 */
	public Container createContentPane()
	{
		// Create the content-pane-to-be.
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);
		output = new JTextArea(5, 30);
		output.setEditable(false);
		scrollPane = new JScrollPane(output);
		contentPane.add(scrollPane, BorderLayout.CENTER);
		return contentPane;
	}
	
	/**
	 * Dispatches on the clicked item's text. The local par (25 slots) and wparm (17 slots) hide
	 * the fields of the same names, so each action starts from fresh arrays.
	 */
	public void actionPerformed(ActionEvent e)
	{
		
			JMenuItem source = (JMenuItem)(e.getSource());
	    final String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
	    par[20]=source.getText();
		final String[] wparm  = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		
		// Values are reread from GlavniMenu's static fields on each action, so changes made there
		// after this window opened reach the started programs.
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
		// Reloads the settings, printing any failure, then asks the parent menu to close through
		// zatvaraj.
		if (source.getText() == "Izlaz")
		{
			try
			{
			try
			{
				IniXml.IniXml();
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
			}
			catch (final Exception e1)
			{
					 	}
			parent.zatvaraj();
		}
		// Hands off to Perform_PromjenaOp to run the operator-change program.
		if (source.getText() == "Promjena Operatera")
		{
			Perform_PromjenaOp();
		}
		if (source.getText() == "Vrste planova")
		{
			try
			{
				// Each program starts through its static main with the same wparm; an exception is
				// printed and this window stays open.
				In01p01.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Vrste radova")
		{
			try
			{
				In02p01.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Izvori financiranja")
		{
			try
			{
				In03p01.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Investicije s ugovorima")
		{
			try
			{
				In04p01.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Lista ugovora za investiciju")
		{
			try
			{
				In06p01.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Prijenos ugovora sa inv. na inv.")
		{
			try
			{
				In05p02.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Unos akontacija i knjige URA")
		{
			try
			{
				// Uses the same in_out test as createMenuBar, so the program started is the one
				// whose code passed authorization.
				if (in_out.compareTo("USLUGA") == 0||in_out.compareTo("ODVODNJA") == 0)
				{
					In07p02.main(wparm);	
				}
				else 
				{
					In07p01.main(wparm);	
				}
				
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Plan.,ugovoreno,ostvareno po invest.")
		{
			try
			{
				In10p01.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		
		if (source.getText() == "Plan.,ugovoreno,ostvareno po planu")
		{
			try
			{
				In10p02.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
//In10p03
		if (source.getText() == "Duga kartica investicije")
		{
			try
			{
				In10p03.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		
		if (source.getText() == "Kratka kartica investicije")
		{
			try
			{
				In10p04.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
//In10p06
		if (source.getText() == "Kratka kart. invest. sa medsum")
		{
			try
			{
				In10p06.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		
		if (source.getText() == "KK invest. sa medsum po partneru")
		{
			try
			{
				In10p08.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		
		
		if (source.getText() == "Ulazne fakture po planovima")
		{
			try
			{
				In10p05.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Prikaz knjige URA s investicijama")
		{
			try
			{
				In82p01.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
		if (source.getText() == "Ispravak inv. na UR-i")
		{
			try
			{
				In10p07.main(wparm);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}
	
		
			} // end actionPerfromed

	
	/**
	 * Hides the parent menu and runs Poduzece.main with par, whose slot 6 is set to PromjenaOp.
	 * The parent is disposed only if that call returns normally; if it throws, the parent is shown
	 * again. The method returns true in every case.
	 */
	public boolean Perform_PromjenaOp()
	    {
				boolean bStatus = true;
				par[6]="PromjenaOp";
				try
				{
				    parent.setVisible(false );
					Poduzece.main(par);
				    parent.dispose( );
				}
				 catch(Exception ep)
				 {
				     ep.printStackTrace();
				     parent.setVisible(true );
				 }
				 return bStatus;
	    }
	/**
	 * No item events are handled.
	 */
	public void itemStateChanged(final ItemEvent e)
	{
	}

	/** Returns just the class name -- no package info. */
	protected String getClassName(final Object o)
	{
		final String classString = o.getClass().getName();
		// For a class in the default package lastIndexOf returns -1, so substring(0) gives the
		// whole name; hr.obradex.test.Inv_menu gives Inv_menu.
		final int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	} // end getClassName

	/**
	 * Creates the frame with the same seven-entry args rule as the constructor, then shows it.
	 */
	public static void main(final String[] args,final GlavniMenu prnt, final Vector v_programi)
	{
		final Inv_menu fr = new Inv_menu(args, prnt, v_programi);
		fr.setVisible(true);
	}

	

} // end Inv_menu
