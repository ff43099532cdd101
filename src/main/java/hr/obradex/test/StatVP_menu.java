/*
 * Builds a menu window that lists statistics and report programs and launches the one chosen. The
 * constructor reads seven context values from its argument array and loads settings through
 * IniXml. It then calls createMenuBar, which adds an item only when Autorizacija.K_Autorizacija
 * accepts the program code placed in par[6] for the supplied program list. On a click,
 * actionPerformed reloads the context from GlavniMenu's static fields, checks authorization again
 * with Autorizacija.Autorizacija, and calls the program's static main with a parameter array that
 * carries the program code in slot 7. A refused check opens a modal warning dialog through Greska.
 */
package hr.obradex.test;

import hr.obradex.mpvp.maticni.PromjenaOp;
import hr.obradex.mpvp.vp38p04.Vp38p04;
import hr.obradex.mpvp.vp70p01.Vp70p01;
import hr.obradex.mpvp.vp70p02.Vp70p02;
import hr.obradex.mpvp.vp70p03.Vp70p03;
import hr.obradex.mpvp.vp70p04.Vp70p04;
import hr.obradex.mpvp.vp70p05.Vp70p05;
import hr.obradex.mpvp.vp70p06.Vp70p06;
import hr.obradex.mpvp.vp70p07.Vp70p07;
import hr.obradex.mpvp.vp71p03.Vp71p03;
import hr.obradex.mpvp.vp71p04.Vp71p04;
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
 * Acts as the listener for every menu item, so a click does something only when the item's label
 * matches one of the literals tested in actionPerformed.
 */
public class StatVP_menu extends MyJFrame implements ActionListener,ItemListener {
	public String     w_prghelp="Menu";
	/**
	 * Context fields holding args[0] to args[6] as strings; createMenuBar overwrites them, and
	 * every click overwrites them again from GlavniMenu.
	 */
	public String     w_poduzece="0";
	public String     w_nivo="0";
    public String     w_skladiste="0";
    public String     w_trgovina="0";
    public String     w_godina="0";
    public String     w_status="0";
    public String     w_operater="";

    /**
     * Settings read from IniXml in the constructor; any key missing from the options is given the
     * default "N/A".
     */
    public String     helpDirectory="";
    public String     databaseDirectory="";
    public String     sNameOfPdf="";
    public String     acrobatpath="";
    public String     logopath="";
    public String     pdfDirectory="";
    public String     dbDriver="";
    public String     dbUrl="";
    public String     dbUser="";
    public String     dbPassword="";
    /**
     * Closed by the window-closing listener, which ignores any exception, including the one raised
     * when the connection was never set.
     */
    public Connection con; 
    public int        wbrojac=0;
	protected JLabel poruka;
	/**
	 * Reference to this window, used as the owner and position anchor of the warning dialog.
	 */
	StatVP_menu f1;
	/**
	 * Calling menu window: it is asked to close for the exit label and is hidden and shown around
	 * PromjenaOp.
	 */
	GlavniMenu    parent;
	/**
	 * Authorization parameters for menu building and Perform_PromjenaOp: slots 0 to 5 hold the
	 * context, and slot 6 holds the program code being checked.
	 */
	public String[]   par={"","","","","","","","","","","","",""};
	public Autorizacija   aprg;
	/**
	 * Context including the operator in slots 0 to 6; actionPerformed builds its own 17-slot copy
	 * that adds the program code in slot 7 and a single space in slot 8.
	 */
	public String[]   wparm={"","","","","","","","","","","","","","","","",""};
    public Vector v_programi=null;
    /**
     * Context in slots 0 to 5, a fixed marker string in slot 6 and the operator in slot 10; every
     * other slot stays empty.
     */
    public String aut[]={"","","","","","","","","","","","","","","","",""};
	/**
	 * Expects args to hold at least seven elements; with fewer, reading args[6] throws
	 * ArrayIndexOutOfBoundsException before any window setup is done.
	 */
	public StatVP_menu (String args[], GlavniMenu prnt,Vector p_programi)
	{
		super.setTitle("Northwind Software Labs");setSize(800,600);
		f1 = this;
		parent = prnt;
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
        // A failure while loading the settings is only printed, and construction goes on with
        // whatever IniXml.opcije then holds.
        try{
        	IniXml.IniXml();
        }
        catch(Exception ep)
        {ep.printStackTrace();} 
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 
    	dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
        dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
        dbUser=IniXml.opcije.get("dbUser", "N/A"); 
        dbPassword=IniXml.opcije.get("dbPassword", "N/A"); 
        logopath=IniXml.opcije.get("logoFilePdv_menu", "N/A");
        JFrame.setDefaultLookAndFeelDecorated(true);
		ImageIcon logo = new ImageIcon(logopath);
        // Draws the logo at a fixed offset of 300 by 400 pixels, then makes the panel non-opaque
        // so that super.paintComponent does not fill the background over the image.
        JPanel panel = new JPanel() {
			   @Override
			   public void paintComponent(Graphics g)
               {   g.drawImage(logo.getImage(), 300 , 400, new Color(255, 255, 234), null);
				   setOpaque(false);
				   super.paintComponent(g);
               }
        	};
		// Closing this window ends the whole JVM, not just this menu; the closing listener below
		// runs before the exit.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){
			try{con.close();} catch(Exception e1){}
		}
		});	
		aut[0] =w_poduzece;aut[1] =w_nivo;aut[2] =w_skladiste;aut[3] =w_trgovina;aut[4] =w_godina;aut[5] =w_status;aut[6] =	"Zadnji_racun";aut[10]=w_operater;
        // Must be set before createMenuBar runs, because every authorization check made while
        // building the menus reads v_programi.
        v_programi=p_programi;
        setJMenuBar(createMenuBar(args));
        // The logo panel is added without a constraint, so BorderLayout places it in CENTER, the
        // same region already given to the scroll pane.
        setContentPane(createContentPane());getContentPane().add(panel);
        getContentPane().setBackground(new Color(255, 255, 234));
        Fun.center(this);
	}
    JTextArea     output;
    JScrollPane   scrollPane;
    String        newline = "\n";
    /**
     * Copies args into the context fields, par and wparm, then builds six menus. For each item,
     * par[6] is set to that item's program code just before K_Autorizacija is called, because par
     * is shared and the check reads whatever code it holds at that moment. A menu is attached to
     * the bar only if at least one of its items passed, so an operator with no rights at all gets
     * an empty bar.
     */
    public JMenuBar createMenuBar(String[] args)
    {
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		par[0]=args[0];par[1]=args[1];par[2]=args[2];par[3]=args[3];par[4]=args[4];par[5]=args[5]; 
		wparm[0]=args[0];wparm[1]=args[1];wparm[2]=args[2];wparm[3]=args[3];wparm[4]=args[4];wparm[5]=args[5];wparm[6]=args[6]; 
		aprg=new Autorizacija();
		  JMenuBar    menuBar;
		  JMenu       menu;
		  JMenuItem    menuItem;
		  //Create the menu bar.
		  menuBar     = new JMenuBar();

		  //Build the first menu.
		  menu        = new JMenu("Statistika");
		  // Several of these menus are given the same VK_V mnemonic.
		  menu.setMnemonic(KeyEvent.VK_V);
		  menu.getAccessibleContext().setAccessibleDescription("Statistika veleprodaje"); 
		  menuItem    = new JMenuItem("Statistika za period");
		  menuItem.addActionListener(this);
		  par[6]="Vp70p01";
		  // For example, if par[6] is "Vp70p01" and that program is accepted for v_programi,
		  // "Statistika za period" is shown; otherwise the item is created with its listener but
		  // is never added.
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  menuItem    = new JMenuItem("Rekapitulacija prometa po godinama");
		  menuItem.addActionListener(this);
		  par[6]="Vp70p06";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  if (menu.getMenuComponentCount() > 0) {menuBar.add(menu);}
		  
		  menu        = new JMenu("Artikli");
		  menu.setMnemonic(KeyEvent.VK_V);
		  menu.getAccessibleContext().setAccessibleDescription("Statistika veleprodaje"); 
		  menuItem    = new JMenuItem("Top 10 artikala");
		  menuItem.addActionListener(this);
		  par[6]="Vp70p02";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  if (menu.getMenuComponentCount() > 0) {menuBar.add(menu);}

		  menu        = new JMenu("Dobavljači");
		  menu.setMnemonic(KeyEvent.VK_V);
		  menu.getAccessibleContext().setAccessibleDescription("Statistika veleprodaje"); 
		  menuItem    = new JMenuItem("Top 10 dobavljača");
		  menuItem.addActionListener(this);
		  par[6]="Vp70p03";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  menuItem    = new JMenuItem("Top lista artikala po dobavljaču");
		  menuItem.addActionListener(this);
		  par[6]="Vp70p04";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  // The label text must stay identical to the literal tested in actionPerformed, or
		  // clicking the item does nothing.
		  menuItem    = new JMenuItem("Stanje zaliha po dobabvljaču");
		  menuItem.addActionListener(this);
		  par[6]="Vp70p07";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  menuItem    = new JMenuItem("Usporedba cijena po dobavljačima");
		  menuItem.setMnemonic(KeyEvent.VK_M);
		  menuItem.addActionListener(this);
		  par[6]="Vp38p04";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  if (menu.getMenuComponentCount() > 0) {menuBar.add(menu);}
		  
		  
		  menu        = new JMenu("Kupci");
		  menu.setMnemonic(KeyEvent.VK_V);
		  menu.getAccessibleContext().setAccessibleDescription("Statistika veleprodaje kupci"); 
		  menuItem    = new JMenuItem("Top 10 Kupaca");
		  menuItem.addActionListener(this);
		  par[6]="Vp71p03";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  menuItem = new JMenuItem("Top lista artikala po kupcu");
		  menuItem.addActionListener(this);
		  par[6]="Vp71p04";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  if (menu.getMenuComponentCount() > 0) {menuBar.add(menu);}
		  
		  menu        = new JMenu("Zalihe");
		  menu.setMnemonic(KeyEvent.VK_Z);
		  menu.getAccessibleContext().setAccessibleDescription("Statistika zaliha"); 
		  menuItem    = new JMenuItem("Artikli koji nisu prodavani više od ... dana");
		  menuItem.addActionListener(this);
		  par[6]="Vp70p05";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  if (menu.getMenuComponentCount() > 0) {menuBar.add(menu);}
		  
		  menu        = new JMenu("Nadzor");
		  menu.setMnemonic(KeyEvent.VK_V);
		  menu.getAccessibleContext().setAccessibleDescription("Nadzorni program"); 
		  menuItem    = new JMenuItem("Nadzor LOG-ova");
		  menuItem.addActionListener(this);
		  par[6]="Po30p14_1";
		  if(Autorizacija.K_Autorizacija(par,v_programi)){menu.add(menuItem);};
		  if (menu.getMenuComponentCount() > 0) {menuBar.add(menu);}

		  return menuBar;
    }
    /**
     * Builds a read-only text area of five rows and thirty columns inside a scroll pane; the
     * output and scrollPane fields keep references to both.
     */
    public Container createContentPane() 
    {
        //Create a scrolled text area.
        JPanel            contentPane=new JPanel(new BorderLayout());
        contentPane.setOpaque(true);
        output=new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane=new JScrollPane(output);
        //Add the scroll pane to this panel.
        contentPane.add(scrollPane, BorderLayout.CENTER);
        return contentPane;
    }
    /**
     * Reads the context from GlavniMenu's static fields rather than from the constructor
     * arguments, so a change made in the main menu applies to the next launch. The local par and
     * wparm shadow the fields; par has 25 slots, with the clicked label in slot 20.
     */
    public void actionPerformed(ActionEvent e)
    {   
        JMenuItem  source=(JMenuItem)(e.getSource());
        String[]   par={"","","","","","","","","","","","","","","","","","","","","","","","",""};
		par[20]=source.getText();
        String[]   wparm={"","","","","","","","","","","","","","","","",""};
   		w_poduzece=GlavniMenu.w_poduzece;
		w_nivo=GlavniMenu.w_nivo;
		w_skladiste=GlavniMenu.w_skladiste;
		w_trgovina=GlavniMenu.w_trgovina;
		w_godina=GlavniMenu.w_godina;
		w_status=GlavniMenu.w_status;
		w_operater=GlavniMenu.w_operater;
		par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status; 
		wparm[0]=w_poduzece;wparm[1]=w_nivo;wparm[2]=w_skladiste;wparm[3]=w_trgovina;wparm[4]=w_godina;wparm[5]=w_status;wparm[6]=w_operater; 
        aprg=new Autorizacija();
        // A given string literal is one interned String within the class, so == matches the label
        // that the item was created with.
        if (source.getText() =="Izlaz")
        {
           parent.zatvaraj();
        }
        // Each branch follows the same steps. It sets par[6], rechecks authorization at click
        // time, fills wparm slots 7 and 8, creates the program object and calls its static main
        // with wparm. Any exception is printed, and this menu stays open.
        if (source.getText() == "Statistika za period")
        {
        	par[6]="Vp70p01";
    		if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
    		   {try
        		{
        	       wparm[7]="Vp70p01";wparm[8]=" ";
    		       Vp70p01 myprg=new Vp70p01(wparm);
    		       try {myprg.wait(100);}catch (Exception e1){}
    		       Vp70p01.main(wparm);
        		}
        		catch(Exception ep)
        		{ep.printStackTrace();}    		   
    		   }   
    		else
    		   {Greska();}
        }
        if (source.getText() == "Rekapitulacija prometa po godinama")
        {
     	   par[6]="Vp70p06";
   		   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
   		      {try
        	  	 {
       	         wparm[7]="Vp70p06";wparm[8]=" ";
   		         Vp70p06 myprg=new Vp70p06(wparm);
   		         try {myprg.wait(100);}catch (Exception e1){}
   		         Vp70p06.main(wparm);
        	     }
        		catch(Exception ep)
        		{ep.printStackTrace();}    
   		     }   
   		   else
   		     {Greska();}
        }
        if (source.getText() == "Top 10 artikala")
        {
     	   par[6]="Vp70p02";
   		   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
   		   {try
        	    {
       	         wparm[7]="Vp70p02";wparm[8]=" ";
   		         Vp70p02 myprg=new Vp70p02(wparm);
   		         try {myprg.wait(100);}catch (Exception e1){}
   		         Vp70p02.main(wparm);
        	    }
        	    catch(Exception ep)
        	    {ep.printStackTrace();}    
   		   }   
   		   else
   		      {Greska();}
        }
        if (source.getText() == "Top 10 dobavljača")
        {
     	   par[6]="Vp70p03";
   		   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
   		   {try
        	    {
        		   wparm[7]="Vp70p03";wparm[8]=" ";
   		           Vp70p03 myprg=new Vp70p03(wparm);
   		           try {myprg.wait(100);}catch (Exception e1){}
   		           Vp70p03.main(wparm);
        	    }
        	    catch(Exception ep)
        	    {ep.printStackTrace();}    
   		   }   
   		   else
   		      {Greska();}
        }
        if (source.getText() == "Top lista artikala po dobavljaču")
        {   	       
     	   par[6]="Vp70p04";
   		   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
   		   {try
        	    {
        		   wparm[7]="Vp70p04";wparm[8]=" ";
   		           Vp70p04 myprg=new Vp70p04(wparm);
   		           try {myprg.wait(100);}catch (Exception e1){}
   		           Vp70p04.main(wparm);
        	    }
        	    catch(Exception ep)
        	    {ep.printStackTrace();}    
   		   }   
   		   else
   		      {Greska();}
        }
        if (source.getText() == "Stanje zaliha po dobabvljaču")
        {   	       
     	   par[6]="Vp70p07";
   		   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
   		   {try
        	    {
        		   wparm[7]="Vp70p07";wparm[8]=" ";
   		           Vp70p07 myprg=new Vp70p07(wparm);
   		           try {myprg.wait(100);}catch (Exception e1){}
   		           Vp70p07.main(wparm);
        	    }
        	    catch(Exception ep)
        	    {ep.printStackTrace();}    
   		   }   
   		   else
   		      {Greska();}
        }
        // Unlike most branches, this one and the Vp70p05 branch call main directly without
        // creating an instance first.
        if (source.getText() == "Usporedba cijena po dobavljačima")
        {   	       
     	   par[6]="Vp38p04";
   		   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
   		   {try
        	    {
        		   wparm[7]="Vp38p04";wparm[8]=" ";
   		           Vp38p04.main(wparm);
        	    }
        	    catch(Exception ep)
        	    {ep.printStackTrace();}    
   		   }   
   		   else
   		      {Greska();}
        }

        if (source.getText() == "Top 10 Kupaca")
        {
     	   par[6]="Vp71p03";
   		   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
   		   {try
        	    {
        		   wparm[7]="Vp71p03";wparm[8]=" ";
   		           Vp71p03 myprg=new Vp71p03(wparm);
   		           try {myprg.wait(100);}catch (Exception e1){}
   		           Vp71p03.main(wparm);
        	    }
        	    catch(Exception ep)
        	    {ep.printStackTrace();}    
   		   }   
   		   else
   		      {Greska();}
        }
        if (source.getText() == "Top lista artikala po kupcu")
        {   	       
     	   par[6]="Vp71p04";
   		   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
   		   {try
        	    {
        		   wparm[7]="Vp71p04";wparm[8]=" ";
   		           Vp71p04 myprg=new Vp71p04(wparm);
   		           try {myprg.wait(100);}catch (Exception e1){}
   		           Vp71p04.main(wparm);
        	    }
        	    catch(Exception ep)
        	    {ep.printStackTrace();}    
   		   }   
   		   else
   		      {Greska();}
        }

        
        if (source.getText() == "Artikli koji nisu prodavani više od ... dana")
        {   	         
       	   par[6]="Vp70p05";
     	   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
     		  {try{    wparm[7]="Vp70p05";wparm[8]=" ";       
      		        Vp70p05.main(wparm);
          		}
          	   catch(Exception ep){ep.printStackTrace();}    
     		  }    		   
     		else{Greska();}
        }

       	if(source.getText() == "Nadzor LOG-ova")
       	{
       	   par[6]="Po30p14_1";
     	   if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
     		  {try
     		     {wparm[7]="Po30p14_1";wparm[8]=" ";
     		      Po30p14_1 myprg=new Po30p14_1(wparm);
     		      try {myprg.wait(100);}catch (Exception e1){}
    		      Po30p14_1.main(wparm);
     		     }
     		  catch(Exception ep)
     		      {ep.printStackTrace();}    
     		  }    		   
     		else{Greska();}
 	    }
    }
    /**
     * Uses the field par filled by createMenuBar, so slots 0 to 5 hold the context from
     * construction, not the current GlavniMenu values. The main window is hidden before
     * PromjenaOp.main runs and is shown again only if that call throws. Returns true in every
     * case, including a refused check.
     */
    public boolean Perform_PromjenaOp()
    {
       	par[6]="PromjenaOp";
       	if(Autorizacija.Autorizacija(par))                              // Kontrola da li program može da se koristi
       	   try
       	   {
       		parent.setVisible(false);                               // Makni iz primarnog prozora
       		PromjenaOp.main(parent);                                   // Pozovi program
       	   }
       	   catch(Exception ep)
       	   {ep.printStackTrace();parent.setVisible(true);}                     // Prikaži menu
       	else
       	   {Greska();}
       	
    	return true;
    }

	/**
	 * Required by ItemListener; the body is empty.
	 */
	public void itemStateChanged(ItemEvent e) 
	{    
	}
    /**
     * Returns the class name without its package, for example "StatVP_menu" for
     * hr.obradex.test.StatVP_menu. A class in the default package has no dot, so lastIndexOf
     * returns -1 and substring(0) gives the whole name.
     */
    protected String getClassName(Object o) 
    {
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }
	/**
	 * Shows a modal warning with a stop icon, owned by and centered on this window. The property
	 * listener hides the dialog once the option pane's value changes, which happens when its
	 * button is pressed. Because the close button is set to do nothing, that button is the only
	 * way out, and setVisible(true) blocks the calling branch until then.
	 */
	private void Greska()
	{
		  JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
		  JDialog.setDefaultLookAndFeelDecorated(true);
          optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
          JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
		  optionPane.addPropertyChangeListener(new java.beans.PropertyChangeListener() 
		  {
		      public void propertyChange(PropertyChangeEvent e) 
		      {
		          String prop = e.getPropertyName();
		          // The visibility and source checks ignore value changes that fire before the
		          // dialog is shown or that come from another component.
		          if (dialog.isVisible() && (e.getSource() == optionPane) && "value".equals(prop)) 
		          {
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
     * Starts a StatVP_menu window with the same arguments and makes it visible.
     */
    public static void main(String args[], GlavniMenu prnt,Vector p_programi)
    {
        // The frame is fully constructed before it is made visible, so the menu bar and logo panel
        // already exist when the window first appears.
        StatVP_menu fr = new  StatVP_menu(args, prnt,p_programi);
        fr.setVisible(true);
    }
}
