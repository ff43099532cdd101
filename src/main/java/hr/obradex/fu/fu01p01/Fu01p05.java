/*
 * A Swing window that collects a two-year range and one object category, then passes them with
 * seven caller-supplied values to Fu01p05_1. The constructor reads settings from IniXml.opcije,
 * opens a JDBC connection into con, and builds two year fields and seven grouped radio buttons. It
 * places them with XmFormLayout constraints keyed by component name and wires the print, exit and
 * help buttons. The connection is closed either by the exit button or by the window close handler.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The class is registered as an ActionListener, but its own actionPerformed is empty; each button
 * gets its own anonymous listener instead.
 */
@SuppressWarnings("serial")
public class Fu01p05 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, so the help button opens helpDirectory + "/Fu01p05.pdf".
	 */
	String  w_prghelp      = "Fu01p05";
	String  helpDirectory  = "";
	String  databaseDirectory = "";
	String  sNameOfPdf     = "";
	String  acrobatpath    = "";
	String  pdfDirectory   = "";
	/**
	 * The four database settings are filled from configuration, with "N/A" passed as the default
	 * when a key is absent.
	 */
	String  dbDriver       = "";
    String  dbUrl          = "";
    String  dbUser         = "";
    String  dbPassword     = "";
    String  dateFormat     = "";

	/**
	 * Stays null if loading the driver or connecting fails; the later close calls then throw, and
	 * that is caught and printed.
	 */
	Connection con;
    JFrame  frame;
	
    /**
     * Each defaults to "0" and is overwritten from args[0] to args[6], then forwarded unchanged as
     * par[0] to par[6] when printing.
     */
    String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	JLabel  poruka;
	
	/**
	 * From and to years, sent as text in par[7] and par[8].
	 */
	JFormattedTextField w_odgodine;
	JFormattedTextField w_dogodine;

	/**
	 * The selected button becomes the category code in par[9].
	 */
	JRadioButton button_privreda;
	JRadioButton button_stanovnistvo;
	JRadioButton button_turizam;
	JRadioButton button_obrtnici;
	JRadioButton button_cervar;
	JRadioButton button_odmaralista;
	JRadioButton button_svi;

	

		/**
		 * args needs at least seven entries; with fewer, an ArrayIndexOutOfBoundsException is
		 * thrown before any component is built.
		 */
		public Fu01p05(String[] args) {

		super.setTitle(Fun.Convert("Pregled broja korisnika i njihove kvadrature po veli\u010dinama objekta"));
		
		frame = this;
		
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];

		// A failure to read the configuration is only printed, and construction goes on with
		// whatever opcije then returns.
		try { IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
    	
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        
		try {
			String databaseDriverName = dbDriver;
			// Instantiates the driver class named in configuration so it is registered with
			// DriverManager before getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}

		catch (Exception sqle) {
			// A connection failure is only reported; the window still opens and con remains null.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			} 
			// Closes the connection when the window close button is used. Izlaz calls dispose()
			// directly, which does not fire windowClosing, so it closes the connection itself.
			addWindowListener(new WindowAdapter() {
			   public void windowClosing(WindowEvent e) {
				 try {con.close();} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
			   }
			});

		
		// The "####" pattern shows whole numbers with no grouping separator, so a year appears as
		// four plain digits.
		DecimalFormat godina = new DecimalFormat("####");
		w_odgodine  = new JFormattedTextField(godina);
		w_dogodine  = new JFormattedTextField(godina);
		GregorianCalendar dod   = new GregorianCalendar();
		// If the clock reads year N, the from field shows N and the to field shows N-1.
		int od    = dod.get(Calendar.YEAR);
		w_odgodine.setValue(new Integer(od ));
		w_dogodine.setValue(new Integer(od-1));

		// The number ranges appear only in the label text; selection is mapped to codes 1 to 7
		// when printing. Only button_svi starts selected.
		button_turizam     = sredi_dugmice("Turizam  (100)",           "resources/images/buttons/rb.gif",false);
		button_privreda    = sredi_dugmice("Privreda (111-118)",       "resources/images/buttons/rb.gif",false);
		button_stanovnistvo=sredi_dugmice("Stanovni\u0161tvo (202 - 205)", "resources/images/buttons/rb.gif",false);	                  
		button_obrtnici    = sredi_dugmice("Obrtnici (511 - 518)",    "resources/images/buttons/rb.gif",false);	                  
		button_odmaralista = sredi_dugmice("Odmarali\u0161ta (600)",        "resources/images/buttons/rb.gif",false);	                  
		button_cervar      = sredi_dugmice("\u010cervar (700)",             "resources/images/buttons/rb.gif",false);	                  
		button_svi         = sredi_dugmice("Svi tipovi objekata",      "resources/images/buttons/rb.gif",true);	                  
		
		// Since button_svi starts selected and the group lets the user move the selection but not
		// clear it, exactly one button is selected at print time.
		ButtonGroup group_objekti = new ButtonGroup();
		group_objekti.add(button_turizam);
		group_objekti.add(button_privreda);
		group_objekti.add(button_stanovnistvo);
		group_objekti.add(button_obrtnici);
		group_objekti.add(button_odmaralista);
		group_objekti.add(button_cervar);
		group_objekti.add(button_svi);
		
		
		// Status label; the only other text it ever receives is a single space, after printing.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Gives the message strip a fixed 360 by 20 preferred size inside the form.
		por.setPreferredSize(new Dimension(360, 20));
		
		 
		//--Buttons
		
		JButton wstampa    = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz     = new JButton(Fun.Convert("Izlaz"));
		JButton whelp      = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		//--Main panel layout
		JPanel textControlsPane = new JPanel();
		// Radio buttons sit in two columns, starting at hcenter-175 and hcenter+25, and each row
		// is 25 pixels below the previous row's bottom. Izlaz is centred 8 pixels above the bottom
		// edge, Štampa is 4 pixels to its left, Pomoć 4 pixels to its right, and the message strip
		// 4 pixels above it.
		String[] constraints ={ "button_turizam.vcenter=form.top+100"          , "button_turizam.left=form.hcenter-175",
								"button_privreda.vcenter=button_turizam.vcenter"          , "button_privreda.left=form.hcenter+25",
								"button_stanovnistvo.vcenter=button_turizam.bottom+25", "button_stanovnistvo.left=button_turizam.left",
								"button_obrtnici.vcenter=button_stanovnistvo.vcenter" , "button_obrtnici.left=button_privreda.left",
								"button_odmaralista.vcenter=button_stanovnistvo.bottom+25", "button_odmaralista.left=button_turizam.left",
								"button_cervar.vcenter=button_odmaralista.vcenter"    , "button_cervar.left=button_privreda.left",
								"button_svi.vcenter=button_odmaralista.bottom+25"     , "button_svi.hcenter=form.hcenter",
								"por.bottom=wizlaz.top-4"        , "por.hcenter=form.hcenter",
								"wizlaz.bottom=form.bottom-8"     , "wizlaz.hcenter=form.hcenter",
								"wstampa.bottom=wizlaz.bottom"    , "wstampa.top=wizlaz.top",
								"wstampa.right=wizlaz.left-4"   ,
								"whelp.bottom=wizlaz.bottom"     , "whelp.top=wizlaz.top",
								"whelp.left=wizlaz.right+4"      };
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);  
		// These names must match the component names used in the constraints strings.
		textControlsPane.add("button_turizam",button_turizam);
		textControlsPane.add("button_privreda",button_privreda);
		textControlsPane.add("button_stanovnistvo",button_stanovnistvo);
		textControlsPane.add("button_obrtnici",button_obrtnici);
		textControlsPane.add("button_odmaralista",button_odmaralista);
		textControlsPane.add("button_cervar",button_cervar);
		textControlsPane.add("button_svi",button_svi);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		

		//--WSTAMPA
		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Eleven slots: 0 to 6 are the caller values, 7 and 8 the years, 9 the category,
				// and par[10] is never set, so it stays "".
				String[] par = {"0","0","0","0","0","0","0","" ,"" ,"" ,""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					   par[6] = p_operater;
					   // getText returns the text as currently displayed, so a year that was typed
					   // but not yet committed is passed as typed.
					   par[7] = w_odgodine  .getText();
					   par[8] = w_dogodine  .getText();
					   
					   // Maps Turizam to 1, Privreda 2, Stanovništvo 3, Obrtnici 4, Odmarališta 5,
					   // Červar 6 and Svi 7; the first selected button wins.
					   if(button_turizam.isSelected())     par[9]="1";else
					   if(button_privreda.isSelected())    par[9]="2";else
					   if(button_stanovnistvo.isSelected())par[9]="3";else
					   if(button_obrtnici.isSelected())    par[9]="4";else
					   if(button_odmaralista.isSelected()) par[9]="5";else
					   if(button_cervar.isSelected())      par[9]="6";else
					   if(button_svi.isSelected())         par[9]="7";
					   
					   
					   
					   // The printing work is handed to Fu01p05_1 with the assembled parameter
					   // array.
					   Fu01p05_1 myprg = new Fu01p05_1(par);	
					   try {	
							myprg.wait(); 
					   } catch (Exception e1) { }
					   poruka.setText(Fun.Convert(" ")); 
				} catch (Exception ex) {ex.printStackTrace();
				}
			}
		});		

		//--WIZLAZ
		
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A failed close, including one on a null con, is printed, and the window is still
				// hidden and disposed.
				try {con.close();} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
				setVisible(false);
				dispose();
			}
		});	

		//--HELP
		
		whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
		    	 // With helpDirectory set to /help, this yields /help/Fu01p05.pdf, passed to
		    	 // Fun.run as a one-element array.
		    	 String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
		          try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
		       }
		});
		
		//get the frame you want to put the panel on
		setContentPane(textControlsPane);
		//show the frame
		setSize(450,320);
		Fun.center(this);
		setVisible(true);
	}
	//--method that will avoid duplicates in the list
	protected boolean alreadyInList(DefaultListModel listModel, String name) 
		{return      listModel.contains(name);}
	//--------------------------------------------------------------------------------
	private 	JRadioButton sredi_dugmice(String tekst,String ikonica,boolean selected) {
		// All seven buttons share the same base icon file; the state icons below replace it when
		// the button is pressed, rolled over or selected.
		JRadioButton button = new JRadioButton(tekst,
                new ImageIcon(ikonica),selected);
		button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
		button.setRolloverIcon(new ImageIcon("resources/images/buttons/rbr.gif"));
		button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif"));
		button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));
		button.setFocusPainted(false);
		// With the border and the content area not painted, only the icon and the text show.
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		return button;	
	}	
	//------------------------------------------------------------------------------
	//------------------------------------------------------------------------------
	public 	void actionPerformed(ActionEvent e) {};
	//---------------------------------------------------------------
	//---------------------------------------------------------------
    public static void main(String[] args) {
    	 // Command-line arguments must supply the seven values in the order p_poduzece, p_nivo,
    	 // p_skladiste, p_trgovina, p_godina, p_status, p_operater.
    	 Fu01p05 m = new Fu01p05(args);
         m.setVisible(true);
     }
    //---------------------------------------------------------------
    

	
}
