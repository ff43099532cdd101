/*
 * Builds and runs the main-data window. The constructor copies seven session values, reads paths
 * and database settings through IniXml, and installs a menu bar in which most items appear only
 * when Autorizacija.K_Autorizacija accepts the program code written into par[6] just before that
 * item's check. Every item reports to actionPerformed, which re-reads the session from
 * GlavniMenu's static fields, usually checks the code again with Autorizacija.Autorizacija, and
 * then calls the chosen program's static main with a wparm array of session values. The "Struktura
 * menu-a" item hands the parent's JTabbedPane to StampajMenu, which opens the PDF document, writer
 * and fonts that DumpStruct then relies on while it walks tabs, panels, bars, menus and items
 * recursively. Greska shows the modal refusal dialog whenever a click-time check fails.
 */
package hr.obradex.test;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.arhiva.Arh001;
import hr.obradex.dok.do01p01.Do01p01;
import hr.obradex.dok.do10p01.Do10p01;
import hr.obradex.help.Help001;
import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.li.li01p04.Li01p04;
import hr.obradex.li.li09p01.Li09p01;
import hr.obradex.li.li10p01.Li10p01;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp02p02.Mp02p02;
import hr.obradex.mpvp.mp03p01.Mp03p01;
import hr.obradex.mpvp.mp04p01.Mp04p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp06p01.Mp06p01;
import hr.obradex.mpvp.mp06p02.Mp06p02_1;
import hr.obradex.mpvp.mp07p01.Mp07p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp08p01.Mp08p01_11;
import hr.obradex.mpvp.mp08p01.Mp08p01_12;
import hr.obradex.mpvp.mp08p01.Mp08p01_14;
import hr.obradex.mpvp.mp08p01.Mp08p01_16;
import hr.obradex.mpvp.mp08p01.Mp08p01_7;
import hr.obradex.mpvp.mp08p02.Mp08p02;
import hr.obradex.mpvp.mp08p03.Mp08p03;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp14p01.Mp14p01;
import hr.obradex.mpvp.mp15p01.Mp15p01;
import hr.obradex.mpvp.mp16p01.Mp16p01;
import hr.obradex.mpvp.mp17p01.Mp17p01;
import hr.obradex.mpvp.mp18p01.Mp18p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.mpvp.mp21p01.Mp21p01;
import hr.obradex.mpvp.mp21p01.Mp21p01_7;
import hr.obradex.mpvp.mp21p01.Mp21p01_8;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.mpvp.mp40p02.Mp40p02_1;
import hr.obradex.mpvp.mp40p03.Mp40p03;
import hr.obradex.mpvp.mp47p01.Mp47p01;
import hr.obradex.mpvp.mp48p01.Mp48p01;
import hr.obradex.mpvp.mp48p02.Mp48p02;
import hr.obradex.mpvp.mp48p04.Mp48p04_1;
import hr.obradex.mpvp.mp49p01.Mp49p01;
import hr.obradex.mpvp.mp50p01.Mp50p01;
import hr.obradex.mpvp.mp51p01.Mp51p01;
import hr.obradex.mpvp.mp52p01.Mp52p01;
import hr.obradex.mpvp.mp53p01.Mp53p01;
import hr.obradex.mpvp.mp60p01.Mp60p01;
import hr.obradex.mpvp.mp60p02.Mp60p02_1;
import hr.obradex.mpvp.mp71p01.Mp71p01;
import hr.obradex.mpvp.mp90p01.Mp90p01_1;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;
import hr.obradex.mpvp.vp03p10.Vp03p10;
import hr.obradex.mpvp.vp11p01.Vp11p01;
import hr.obradex.pos.po10p01.Po10p01;
import hr.obradex.pos.po11p01.Po11p01;
import hr.obradex.pos.po12p01.Po12p01_1;
import hr.obradex.pos.po13p01.Po13p01_1;
import hr.obradex.test.about.About;
import hr.obradex.test.tim.Tim001;
import hr.obradex.update.Install8_001;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.pdftocsv.PdvToCsv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.io.File;
import java.io.FileOutputStream;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.MenuElement;

import org.compiere.plaf.CompiereThemeEditor;

//*************************************************************************************
//                                Mati\u010Dni menu
//*************************************************************************************
public class Mat_menu extends MyJFrame implements 
ActionListener, ItemListener {
	public String w_prghelp = "Menu";
	/**
	 * Session values in the order of apar indices 0 to 6. The constructor and createMenuBar copy
	 * them from apar, and actionPerformed overwrites them from GlavniMenu's static fields on every
	 * click, so after a click they mirror the GlavniMenu values rather than the array given at
	 * construction.
	 */
	public String w_poduzece="0", w_nivo="0", w_skladiste="0",
	 w_trgovina="0", w_godina="0", w_status="0", w_operater="";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Full path of the last menu-structure PDF. StampajMenu first sets it to pdfDirectory plus the
	 * list name and ".pdf", then replaces it with the canonical path of a newly created temp file
	 * when that succeeds.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String logopath = "";
	/**
	 * Folder for the menu PDF, used both as the createTempFile directory and as the start of the
	 * fallback name. The fallback joins it directly to the file name, so it needs its own trailing
	 * separator for that name to land inside the folder.
	 */
	public String pdfDirectory = "";
	/**
	 * Database settings read from IniXml in the constructor, each lookup passing undef as the
	 * default for an absent key.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Closed by the window-closing listener and passed to FunDialog in the "Nova verzija programa"
	 * branch. It is not assigned in this class, so both see whatever a caller stored in this
	 * public field.
	 */
	public Connection con;
	public int wbrojac=0;
	//Zaglavlje
	protected JLabel poruka;
	//Vars za PDF ispis strukture menu-a
	Document document = null;
    /**
     * Created by StampajMenu. DumpStruct calls fitsPage on it, so DumpStruct may only run after
     * StampajMenu has created the writer and opened the document.
     */
    PdfWriter writer = null;
    /**
     * Font file paths from IniXml. StampajMenu loads both with the Cp1250 encoding and with
     * embedding turned on.
     */
    String fontpath = "";
    String fontpathb = "";
   
    /**
     * Prefix for the temp PDF name. createTempFile requires a prefix of at least three characters,
     * and this one has five.
     */
    String naziv_liste = "Menu_";
    BaseFont   wtimes = null;
    BaseFont   wtimesb = null;
    /**
     * Fonts built in StampajMenu: times10 for plain items, times10b for submenu titles and empty
     * connector cells, times12b for tab titles and the operator line, times14b for the heading.
     */
    Font times10 = null;
    Font times10b = null;
    Font times12b = null;
    Font times14b = null;
    /**
     * Table currently being filled by DumpStruct. It is written to the document and set to null
     * when a page fills or a tab ends, and the next row recreates it through getTable.
     */
    Table datatable = null;
    Cell cell = null;
    
   
	/**
	 * This frame, kept as the owner and position anchor of the Greska dialog.
	 */
	Mat_menu f1;
	/**
	 * Owning main window. It is asked to close on Izlaz, supplies the tabbed pane for the PDF
	 * tree, and is hidden and then disposed during an operator change.
	 */
	GlavniMenu parent;
  /**
   * Authorization parameters for menu building. Slots 0 to 5 hold the session values, and slot 6
   * is rewritten with a program code before each K_Autorizacija call. Perform_PromjenaOp also
   * passes this array on, so it sees these same values. It has thirteen slots, indices 0 to 12.
   */
  public String par[] = {"","","","","","","","","","","","",""};
  public Autorizacija aprg;
  /**
   * Seventeen-slot parameter array filled in createMenuBar with apar values 0 to 6.
   * actionPerformed builds its own local array of the same size instead of using this field.
   */
  public String wparm[] = {"","","","","","","","","","","","","","","","",""};  
  /**
   * Program list handed in by the caller. Every K_Autorizacija check in createMenuBar receives it,
   * so it must be stored before the menu is built.
   */
  public Vector v_programi = null;
  /**
   * Filled in the constructor with the six session values, a fixed label in slot 6 and the
   * operator in slot 10. The other slots stay empty strings.
   */
  public String  aut[] = {"","","","","","","","","","","","","","","","",""}  ;
  /**
   * Read-only text area created by createContentPane.
   */
  JTextArea output;
  JScrollPane scrollPane;
  String newline = "\n";

  //**************************************************  
	//*****      KONSTRUKTOR                      *****
  //**************************************************
	
	
  //**************************************************
	public Mat_menu(String apar[], GlavniMenu prnt, Vector p_programi) {
  //**************************************************
		super.setTitle("Example Software");
		setSize(800, 600);
		f1 = this;
		parent = prnt;
		
		// apar must hold at least seven entries. Indices 0 to 6 are read here and again in
		// createMenuBar, so a shorter array throws ArrayIndexOutOfBoundsException before the
		// window exists.
		w_poduzece = apar[0];  
  	w_nivo = apar[1]; 
  	w_skladiste = apar[2]; 
  	w_trgovina = apar[3];  
  	w_godina = apar[4];    
  	w_status = apar[5];
  	w_operater = apar[6];
  	
		try {
			
			// Loads the options that the lookups below read. If loading throws, only the stack
			// trace is printed, and construction continues with whatever IniXml.opcije then holds.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		};
		// Each setting is looked up with undef as the default argument, so an absent key leaves
		// that literal text in the field. A logopath of undef, for example, gives a logo icon
		// without an image.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		logopath = IniXml.opcije.get("logoFileMaticni", "undef");
		fontpath = IniXml.opcije.get("fontpath", "undef");
		fontpathb = IniXml.opcije.get("fontpathb", "undef");
		
		// Only frames created after this call get look-and-feel decorations. This frame already
		// exists at this point.
		JFrame.setDefaultLookAndFeelDecorated(true);
		//Popunjavam logo open
	    final ImageIcon logo = new ImageIcon(logopath);
		// Panel that paints the logo image at the fixed point 300 pixels right and 400 pixels
		// down. Transparent pixels of the image are filled with the pale colour 0xffffea passed as
		// drawImage's background.
		JPanel panel = new JPanel() {
 		   public void paintComponent(Graphics g) {
    	 	  g.drawImage(logo.getImage(), 300, 400,
    	  						new Color(0xffffea),
    	  						null);
    	  	// The image is drawn before super.paintComponent runs. The panel must therefore be
    	  	// non-opaque, or the super call would fill its background over the logo.
    	  	setOpaque(false);      // make sure we DON't fill in background
    	  	super.paintComponent(g);
 		   }
		};
		//Popunjavam logo close
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Window listeners run before the EXIT_ON_CLOSE default operation, so the connection close
		// is attempted just before the JVM exits. Any exception, including a NullPointerException
		// when con was never set, is ignored.
		this.addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.out.println("Maticni windowClosing");
						try {
							con.close();
					 		} catch (Exception ex) {};
					 		   
						}
					}
			);
			
		// The same session values are kept once more in aut, together with a fixed tag in slot 6
		// and the operator in slot 10.
		aut[0] = w_poduzece;  
  	aut[1] = w_nivo; 
  	aut[2] = w_skladiste; 
  	aut[3] = w_trgovina;  
  	aut[4] = w_godina;    
  	aut[5] = w_status;  
  	aut[6] = "Zadnji_racun";
  	aut[10] = w_operater;

  	v_programi = p_programi;
  	
		// The menu is built only after v_programi is stored, because every K_Autorizacija check
		// inside createMenuBar reads it.
		setJMenuBar(createMenuBar(apar));
  	// createContentPane installs a BorderLayout panel whose centre holds the scrolling text area.
  	setContentPane(createContentPane());
  	// Added without a constraint, the logo panel goes to BorderLayout.CENTER and takes that layout
  	// slot from the scroll pane placed there by createContentPane.
  	getContentPane().add(panel);
		// Same pale colour as the logo background, so the visible content-pane area matches the
		// painted logo.
		getContentPane().setBackground(new Color(0xffffea));
		Fun.center(this);
  	 
}
    
   
	
  //**************************************************  
	//*****    Kreiranje meny-ja			         *****
  //**************************************************
	
	//===========================================
	// Stavke menu-a dodaju se samo ako je operater autoriziran za program
	public JMenuBar createMenuBar(String apar[]) {
	//===========================================
		w_poduzece = apar[0];  
  	// Repeats the constructor's copy, so the fields and the parameter arrays follow whatever apar
  	// this call receives. Indices 0 to 6 must exist.
  	w_nivo = apar[1]; 
  	w_skladiste = apar[2]; 
  	w_trgovina = apar[3];  
  	w_godina = apar[4];    
  	w_status = apar[5];
  	w_operater = apar[6];
  	//Parametri za autorizaciju
  	par[0] = apar[0];
  	par[1] = apar[1];
  	par[2] = apar[2];
  	par[3] = apar[3];
  	par[4] = apar[4];
  	par[5] = apar[5];
  	// wparm also receives the operator in slot 6. par stops at slot 5 because slot 6 is reserved
  	// for the program code checked next.
  	wparm[0] = apar[0];
  	wparm[1] = apar[1];
  	wparm[2] = apar[2];
  	wparm[3] = apar[3];
  	wparm[4] = apar[4];
  	wparm[5] = apar[5];
  	wparm[6] = apar[6];
  	
	 	aprg = new Autorizacija();
   	JMenuBar menuBar;
		JMenu menu, submenu;
		JMenuItem menuItem;

		//Create the menu bar.
		menuBar = new JMenuBar();
    
		//Build the Mati\u010Dni menu.
		menu = new JMenu("Mati\u010Dni");
		menu.setMnemonic(KeyEvent.VK_M);
		menuBar.add(menu);
		
	     
        //a group of JMenuItems
        //Programi
    	menuItem = new JMenuItem("Programi", 
    					KeyEvent.VK_P);
    	menuItem.addActionListener(this);
    	par[6] = "Mp01p01";//Programi
    	Autorizacija.K_Autorizacija(par, v_programi);
    	// This is the pattern for every gated item below. The code written into par[6] just before
    	// the call is what K_Autorizacija checks against v_programi, so each assignment must stay
    	// directly before its own check. Moving an assignment would gate an item with its
    	// neighbour's code.
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Operateri  
    	menuItem = new JMenuItem("Operateri");
    	// Operateri is checked against Mp02p01 here and again inside the Operateri_novi submenu.
    	// An authorized operator therefore sees two items with the same label, and both reach the
    	// same branch of actionPerformed.
    	menuItem.addActionListener(this);
    	par[6] = "Mp02p01";//Operateri
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	
    	//***************
    	// Programi novi
    	submenu = new JMenu("Programi_novi");
    	// Submenu items are gated one by one. The submenu itself is attached only if at least one
    	// item passed, which getMenuComponentCount tells after the last check.
    	submenu.setMnemonic(KeyEvent.VK_P);
    	//Programi novi
    	menuItem = new JMenuItem("Programi novi");
    	menuItem.addActionListener(this);
    	par[6] = "Po10p01";//Programi novi 
    	if(Autorizacija.K_Autorizacija(par, v_programi)) {
    		 submenu.add(menuItem);
    	}

    	//Grupe programa novi
    	menuItem = new JMenuItem("Grupe programa");
    	menuItem.addActionListener(this);
    	par[6] = "Po11p01";//Grupe programa novi 
    	if(Autorizacija.K_Autorizacija(par, v_programi)) {
    		 submenu.add(menuItem);
    	}

    	 
    	
    	//Odr\u017Eavanje grupa programa novi
    	menuItem = new JMenuItem("Odr\u017Eavanje grupa programa");
    	menuItem.addActionListener(this);
    	par[6] = "Po12p01_1";//Odr\u017Eavanje grupa programa novi 
    	if(Autorizacija.K_Autorizacija(par, v_programi)) {
    		 submenu.add(menuItem);
    	}
    	// The same rule holds for each submenu below: a submenu with no authorized items is never
    	// attached to its menu.
    	if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
    	
    	

    	//Autorizacija operateri novi
    	submenu = new JMenu("Operateri_novi");
    	submenu.setMnemonic(KeyEvent.VK_P);
    	//Operateri 
    	menuItem = new JMenuItem("Operateri");
    	menuItem.addActionListener(this);
    	par[6] = "Mp02p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) {
    		 submenu.add(menuItem);
    	}

    	//Odr\u017Eavanje grupa programa za operatera
    	menuItem = new JMenuItem("Odr\u017Eavanje grupa programa za operatera");
    	menuItem.addActionListener(this);
    	par[6] = "Po13p01_1";//Odr\u017Eavanje grupa programa za operatera
    	if(Autorizacija.K_Autorizacija(par, v_programi)) {
    		 submenu.add(menuItem);
    	}

    	//Odr\u017eavanje vezanih OJ-ova za prijavu operatera
    	menuItem = new JMenuItem("Odr\u017Eavanje vezanih OJ-ova za prijavu operatera");
    	menuItem.addActionListener(this);
    	par[6] = "Mp02p02";//Odr\u017eavanje vezanih OJ-ova za prijavu operatera
    	if(Autorizacija.K_Autorizacija(par, v_programi)) {
    		 submenu.add(menuItem);
    	}
    	if (submenu.getMenuComponentCount() > 0) menu.add(submenu);

    	
    
    	//Promjena operatera
    	menuItem = new JMenuItem("Promjena Operatera");
    	menuItem.addActionListener(this);
   		// Added with no check, so every operator sees the operator change. Its authorization
   		// happens at click time in Perform_PromjenaOp.
   		menu.add(menuItem);
   		
   		 
    	//Skladi\u0161ta
    	menuItem = new JMenuItem("Skladi\u0161ta");
    	menuItem.addActionListener(this);
    	par[6] = "Mp03p01";//Skladi\u0161ta
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Porezi
    	submenu = new JMenu("Porezi");
    	// The submenu and its first item share the label Porezi. Only the inner item has this
    	// class as listener, so only it reaches the Porezi branch.
    	submenu.setMnemonic(KeyEvent.VK_S);
    	//Porezi 
    	menuItem = new JMenuItem("Porezi");
    	menuItem.addActionListener(this);
    	par[6] = "Mp04p01";//Porezi
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
        
    	//Porezne stope
    	menuItem = new JMenuItem("Porezne stope");
    	menuItem.addActionListener(this);
    	par[6] = "Mp06p01";//Porezne stope
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
        if (submenu.getMenuComponentCount() > 0) menu.add(submenu);

    	
    	//Vrste pla\u0107anja
    	menuItem = new JMenuItem("Vrste pla\u0107anja");
    	menuItem.addActionListener(this);
    	par[6] = "Mp07p01";//Vrste pla\u0107anja
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Brojevi dokumenata
    	submenu = new JMenu("Brojevi dokumenata");
        //Preuzmi brojeve
    	menuItem = new JMenuItem("Brojevi dokumenata");
    	menuItem.addActionListener(this);
    	par[6] = "Mp13p01";//Preuzmi brojeve
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	
       
    	//Po\u010detno stanje brojaca
    	menuItem = new JMenuItem("Po\u010Detno stanje broja\u010Da");
    	menuItem.addActionListener(this);
    	par[6] = "Mp90p01_1";//Po\u010Detno stanje broja\u010Da
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
        if (submenu.getMenuComponentCount() > 0) menu.add(submenu);

    	
    	//Vrste dokumenata
    	menuItem = new JMenuItem("Vrste dokumenata");
    	menuItem.addActionListener(this);
    	par[6] = "Mp12p01";//Vrste dokumenata
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Trgovine
    	menuItem = new JMenuItem("Trgovine");
    	menuItem.addActionListener(this);
    	par[6] = "Mp14p01";//Trgovine
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Kase
    	menuItem = new JMenuItem("Kase");
    	menuItem.addActionListener(this);
    	par[6] = "Mp15p01";//Kase
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	 
    	
    	//Vrsta prometa
    	submenu = new JMenu("Vrste prometa.....");
    	//Vrsta prometa
    	menuItem = new JMenuItem("Vrste prometa");
    	menuItem.addActionListener(this);
    	par[6] = "Mp17p01";//Vrsta prometa
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	//Sheme knji\u017Eenja MP u GK (primke)
    	menuItem = new JMenuItem("Sheme knji\u017eenja MP u GK (primke)");
    	menuItem.addActionListener(this);
    	par[6] = "Mp71p01";//Sheme knji\u017Eenja MP u GK (primke)
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
        if (submenu.getMenuComponentCount() > 0) menu.add(submenu);

        
        //KONFIGURACIJA - Unos CHK-ova
    	submenu = new JMenu("Konfiguracija");
    	submenu.setMnemonic(KeyEvent.VK_S);
    	//Unos CHK-ova
    	menuItem = new JMenuItem("Unos CHK-ova");
    	menuItem.addActionListener(this);
    	par[6] = "Mp20p01";//Unos CHK-ova
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	//Unos CHECK-ova
    	menuItem = new JMenuItem("Unos CHECK-ova");
    	menuItem.addActionListener(this);
    	par[6] = "Mp40p01";//Unos CHECK-ova
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	
        //User property
    	menuItem = new JMenuItem("User property");
    	menuItem.addActionListener(this);
    	par[6] = "Mp52p01";//User property
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	
        
        
        //Fiskalizacija
    	menuItem = new JMenuItem("Fiskalizacija");
    	menuItem.addActionListener(this);
    	par[6] = "Mp40p02_1";//Fiskalizacija
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	//Fiskalizacija interni akt
    	menuItem = new JMenuItem("Fiskalizacija - interni akt");
    	menuItem.addActionListener(this);
    	par[6] = "Mp48p04_1";//Fiskalizacija interni akt
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	 
        
    	//Promjena \u0161ifre partnera
    	menuItem = new JMenuItem("Promjena \u0161ifre partnera");
    	menuItem.addActionListener(this);
    	par[6] = "Mp08p01_7";//Promjena \u0161ifre partnera
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	
    	//Po\u010Detno stanje shema knji\u017Eenja
    	menuItem = new JMenuItem("Po\u010Detno stanje shema knji\u017Eenja");
    	menuItem.addActionListener(this);
    	par[6] = "Li10p01";//Po\u010Detno stanje shema knji\u017Eenja
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);

    	
    	//Konfiguracija logova
    	menuItem = new JMenuItem("Konfiguracija logo-va");
    	menuItem.addActionListener(this);
    	par[6] = "Mp47p01";//Konfiguracija logova
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
        
    	
    	//Konfiguracija programa
    	menuItem = new JMenuItem("Konfiguracija programa (da/ne)");
    	menuItem.addActionListener(this);
    	par[6] = "Mp20p01_10";//Konfiguracija programa (da/ne)
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	
    	//Konfiguracija posebnih komentara
    	menuItem = new JMenuItem("Konfiguracija posebnih komentara");
    	menuItem.addActionListener(this);
    	par[6] = "Mp50p01";//Konfiguracija posebnih komentara
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	
    	//Konfiguracija propertija
    	menuItem = new JMenuItem("Odr\u017Eavanje konfiguracije properties file-ova");
    	menuItem.addActionListener(this);
    	par[6] = "Mp40p03";//Konfiguracija properties file-ova
    	if(Autorizacija.K_Autorizacija(par, v_programi)) submenu.add(menuItem);
    	if (submenu.getMenuComponentCount() > 0) menu.add(submenu);
               	
        //Valute
    	menuItem = new JMenuItem("Valute");
    	menuItem.addActionListener(this);
    	par[6] = "Vp01p01";//Valute
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
        //Te\u010Dajna lista
    	menuItem = new JMenuItem("Te\u010Dajna lista");
    	menuItem.addActionListener(this);
    	par[6] = "Vp01p02";//Te\u010Dajna lista
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
        //Mati\u010Dni o virmanima
    	menuItem = new JMenuItem("Mati\u010Dni o virmanima");
    	menuItem.addActionListener(this);
    	par[6] = "Li01p03";//Mati\u010Dni o virmanima
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
        //Tipovi virmana
    	menuItem = new JMenuItem("Tipovi virmana");
    	menuItem.addActionListener(this);
    	par[6] = "Li01p04";//Tipovi virmana
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
        //Ugovori VP
    	menuItem = new JMenuItem("Ugovori VP");
    	menuItem.addActionListener(this);
    	par[6] = "Vp03p10";//Ugovori VP
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	 
    	
                       
    	//Izlaz
    	menu.addSeparator();
    	// Izlaz is added unconditionally after a separator, so it always ends the first menu,
    	// whatever else was filtered out.
    	menuItem = new JMenuItem("Izlaz");
    	menuItem.setMnemonic(KeyEvent.VK_I);
    	menuItem.addActionListener(this);
    	menu.add(menuItem);
    	    	
        
    	//Partneri
    	menuBar.add(menu);
    	menu = new JMenu("Partneri");
    	menu.setMnemonic(KeyEvent.VK_N);
    	
    	//Partneri
    	menuItem = new JMenuItem("Partneri");
    	menuItem.addActionListener(this);
    	menuItem.setMnemonic(KeyEvent.VK_P);
    	par[6] = "Mp08p01";//Partneri
    	
    	if(Autorizacija.K_Autorizacija(par, v_programi)) {

    		 menu.add(menuItem);
    	}
    	 
        
    	//\u0160tampa adresa 
    	menuItem = new JMenuItem("\u0160tampa adresa");
    	menuItem.addActionListener(this);
    	menuItem.setMnemonic(KeyEvent.VK_A);
    	par[6] = "Mp48p01";//\u0160tampa adresa 
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	
    	//\u0160tampa
    	//memoranduma
    	menuItem = new JMenuItem("\u0160tampa memoranduma");
    	menuItem.addActionListener(this);
    	menuItem.setMnemonic(KeyEvent.VK_C);
    	par[6] = "Mp08p02";//\u0160tampa memoranduma
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Slanje cirkularnih pisma
    	menuItem = new JMenuItem("Slanje cirkularnih pisma");
    	menuItem.addActionListener(this);
    	menuItem.setMnemonic(KeyEvent.VK_C);
    	par[6] = "Mp48p02";//Slanje cirkularnih pisma
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	 
        //Vozila partnera
    	menuItem = new JMenuItem("Vozila");
    	menuItem.addActionListener(this);
    	menuItem.setMnemonic(KeyEvent.VK_V);
    	par[6] = "Mp49p01";//Vozila
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	 
        //\u0160tampa partnera
    	menuItem = new JMenuItem("\u0160tampa partnera");
    	menuItem.addActionListener(this);
    	menuItem.setMnemonic(KeyEvent.VK_T);
    	par[6] = "Mp08p01_12";//\u0160tampa partnera
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	//Unos OIB-a za partnere
    	menuItem = new JMenuItem("Unos OIB-a za  partnere");
    	menuItem.addActionListener(this);
    	par[6] = "Mp08p01_11";//Unos OIB-a za  partnere
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

        //Generiranje IBAN-a za partnere
    	menuItem = new JMenuItem("Generiranje IBAN-a");
    	menuItem.addActionListener(this);
    	par[6] = "Mp08p01_14";//Generiranje IBAN-a
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	//Tipovi partnera
    	menuItem = new JMenuItem("Tipovi partnera");
    	menuItem.addActionListener(this);
    	par[6] = "Mp08p03";//Tipovi partnera
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

        //Zbirka osobnih podataka za partnere
    	menuItem = new JMenuItem("Zbirka osobnih podataka");
    	menuItem.addActionListener(this);
    	par[6] = "Mp08p01_16";//Zbirka osobnih podataka
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	// Unlike the first menu, Partneri and the menus after it are attached to the bar only if
    	// they received at least one authorized item.
    	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
    	 
    	
    	//Artikli
    	menu = new JMenu("Artikli");
    	menu.setMnemonic(KeyEvent.VK_A);
    	menuItem = new JMenuItem("Artikli");
    	menuItem.addActionListener(this);
    	par[6] = "Mp21p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Robne grupe
    	menuItem = new JMenuItem("Robne grupe");
    	menuItem.addActionListener(this);
    	par[6] = "Mp18p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	//Stope otpisa
    	menuItem = new JMenuItem("Stope otpisa");
    	menuItem.addActionListener(this);
    	par[6] = "Mp16p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	 
    	//Grupe za povratnu naknadu
    	menuItem = new JMenuItem("Grupe za povratnu naknadu");
    	menuItem.addActionListener(this);
    	par[6] = "Mp51p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	//Konfiguracija unosa artikala
    	menuItem = new JMenuItem("Konfiguracija unosa artikala");
    	menuItem.addActionListener(this);
    	par[6] = "Mp19p01";//Konfiguracija unosa artikala
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	 
    	//Konfiguracija tra\u017Eenja artikala
    	menuItem = new JMenuItem("Konfiguracija tra\u017Eenja artikala");
    	menuItem.addActionListener(this);
    	// Both article configuration items are checked against the same code Mp19p01, so they
    	// appear or disappear together. actionPerformed tells them apart by the values it puts in
    	// wparm slots 7 and 8.
    	par[6] = "Mp19p01";//Konfiguracija tra\u017Eenja artikala
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	 
    	//Promjena \u0161ifre robne grupe
    	menuItem = new JMenuItem("Promjena \u0161ifre robne grupe");
    	menuItem.addActionListener(this);
    	par[6] = "Mp21p01_8";//Promjena \u0161ifre robne grupe
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	//Promjena \u0161ifre poreza
    	menuItem = new JMenuItem("Promjena \u0161ifre poreza");
    	menuItem.addActionListener(this);
    	par[6] = "Mp06p02_1";//Promjena \u0161ifre poreza
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	//Promjena \u0161ifre artikla
    	menuItem = new JMenuItem("Promjena \u0161ifre artikla");
    	menuItem.addActionListener(this);
    	par[6] = "Mp21p01_7";//Promjena \u0161ifre artikla
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	
    	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
    	 
    	    		 
      	//Poduzeca
    	menu = new JMenu("Poduze\u0107a");
    	menu.setMnemonic(KeyEvent.VK_A);
    	menuItem = new JMenuItem("Poduze\u0107a");
    	menuItem.addActionListener(this);
    	par[6] = "Mp05p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	 
    	//Org. jedinice
    	menuItem = new JMenuItem("Org. jedinice");
    	menuItem.addActionListener(this);
    	par[6] = "Li01p02";//Org. jedinice
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	 
        //\u017Dirora\u010Dune
    	menuItem = new JMenuItem("\u017Dirora\u010Duni");
    	menuItem.addActionListener(this);
    	par[6] = "Vp11p01";//\u017Dirora\u010Duni
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
   	 
    	 
    	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
    	
    	
    	//\u017Dupanije,op\u0107ine,...
    	menu = new JMenu("\u017Dupanije,op\u0107ine,...");
    	menu.setMnemonic(KeyEvent.VK_A);
    	menu.getAccessibleContext().setAccessibleDescription(
    	        "This menu does nothing");
		
    	
    	//\u017Dupanije
    	menuItem = new JMenuItem("\u017Dupanije");
    	menuItem.addActionListener(this);
    	par[6] = "Mp09p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Op\u0107ine
    	menuItem = new JMenuItem("Op\u0107ine");
    	menuItem.addActionListener(this);
    	par[6] = "Mp10p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	//Mjesta
    	menuItem = new JMenuItem("Mjesta");
    	menuItem.addActionListener(this);
    	par[6] = "Mp11p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	 
        //Dr\u017Eave
    	menuItem = new JMenuItem("Dr\u017Eave");
    	menuItem.addActionListener(this);
    	par[6] = "Mp53p01"; //Dr\u017Eave
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	    	
    	    	
    	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
    	
        //Arhiviranje
    	menu = new JMenu("Arhiva dokumentacije");
    	menu.setMnemonic(KeyEvent.VK_A);
    	 
    	//Arhiviranje
    	menuItem = new JMenuItem("Arhiviranje dokumentacije");
    	menuItem.addActionListener(this);
    	par[6] = "Do01p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
    	
    	//Ru\u010Dni terminal
    	menu = new JMenu("Ru\u010Dni terminal");
    	menu.setMnemonic(KeyEvent.VK_A);
    	 
    	//Podaci sa terminala
    	menuItem = new JMenuItem("Podaci sa terminala");
    	menuItem.addActionListener(this);
    	par[6] = "Mp60p02_1";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	 
        //Vrste listi na terminalu
    	menuItem = new JMenuItem("Vrste listi na terminalu");
    	menuItem.addActionListener(this);
    	par[6] = "Mp60p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	if (menu.getMenuComponentCount() > 0) menuBar.add(menu);
    	
        //Servis
    	menu = new JMenu("Servis");
    	menu.setMnemonic(KeyEvent.VK_A);
    	menu.getAccessibleContext().setAccessibleDescription("Servisni programi");
    	
    	//Nova verzija programa
    	menuItem = new JMenuItem("Nova verzija programa");
    	menuItem.addActionListener(this);
    	par[6] = "Update001";
    	// Update001 gates an item that, when clicked, only shows a message dialog.
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Broja\u010D stavki
    	menuItem = new JMenuItem("Broja\u010D stavki");
    	menuItem.addActionListener(this);
    	par[6] = "Li09p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
    	//Tema
    	menuItem = new JMenuItem("Tema");
    	menuItem.addActionListener(this);
    	// Tema and the items from Struktura menu-a to the end of this menu are added without any
    	// check. Of these, PDF to CSV and UPOMOĆ ! are still checked when clicked.
    	menu.add(menuItem);

    	
    	//Arhiviranje
    	menuItem = new JMenuItem("Arhiviranje");
    	menuItem.addActionListener(this);
    	par[6] = "Arh001";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);

    	//Interne poruke
    	menuItem = new JMenuItem("Interne poruke");
    	menuItem.addActionListener(this);
    	par[6] = "Do10p01";
    	if(Autorizacija.K_Autorizacija(par, v_programi)) menu.add(menuItem);
    	
        //Struktura menu-a 
    	menuItem = new JMenuItem("Struktura menu-a");
    	menuItem.addActionListener(this);
    	menu.add(menuItem);
    	

        //PDF to CSV
    	menuItem = new JMenuItem("PDF to CSV");
    	menuItem.addActionListener(this);
    	menu.add(menuItem);
    	
    	 
    	    	
    	//O programu
    	menuItem = new JMenuItem("O programu");
    	menuItem.addActionListener(this);
    	menu.add(menuItem);
    	
    	//UPOMO\u0106
    	menuItem = new JMenuItem("UPOMO\u0106 !");
    	menuItem.addActionListener(this);
    	menu.add(menuItem);

    	//Spajanje na podr\u0161ku
    	menuItem = new JMenuItem("Podr\u0161ka - spajanje na Example Software");
    	menuItem.addActionListener(this);
    	par[6] = "Tim001";
    	// This item is added for every operator. The code stored in par[6] is not passed to any
    	// check here.
    	menu.add(menuItem);

    	//Instalacija JAVA 8 verzije programa
    	menuItem = new JMenuItem("Instalacija JAVA 8 verzije programa");
    	menuItem.addActionListener(this);
    	par[6] = "Install8_001";
    	menu.add(menuItem);

    	// The Servis menu is always attached. It always holds the unconditional items above, so it
    	// is never empty.
    	menuBar.add(menu);
    	
		return menuBar;
	}
	
    
  //**************************************************
	//***** Ubacivanje str.tokena (Tab,spc ili .) ******
  //**************************************************
	String Tabs2Spc(int lvl){
		// Builds the indent by appending three spaces per level, so lvl 2 gives six spaces. A
		// level of zero or less gives an empty string.
		String res = "";
		for(int i=0;i<lvl;i++){
	    	res += "   ";
	    }
	    return res;
	}

	//**************************************************
	private Table getTable() throws BadElementException, DocumentException {
	//**************************************************
		Table datatable = new Table(18);
		//===========
		float headerwidths[] = {6, 6,6,6,6,6,6, 6,6,6, 5,5,5,5,5,5,5,5};
		// The negative offset pulls each table up against the previous element. StampajMenu
		// overrides it with 20 for the first body table.
		datatable.setOffset(-4);
	    datatable.setPadding(0);
	    datatable.setSpacing(1);
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage 
	    // Short rows are padded with empty cells, and cells have no border unless DumpStruct sets
	    // one, so only the connector edges it chooses are drawn.
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}
    
 
  //**************************************************
  //**************************************************
	void StampajMenu(Object  tabp) {
	  //**************************************************
		try { 
			// Fallback name, used only if the temp file cannot be created. On success it is
			// replaced by a unique name made of the prefix, a generated number and ".pdf" inside
			// pdfDirectory.
			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		   	File pdffile3 = new File(pdfDirectory);
		   	File pdffile1 = new File(naziv_liste);
		   	try {
		    	// createTempFile creates a new empty file with a unique name, so repeated prints
		    	// never overwrite each other. A failure, such as a missing directory, is only
		    	// printed, and the fallback name above is kept.
		    	pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
		    	sNameOfPdf = pdffile1.getCanonicalPath();
	       	} catch (Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	       	}
       	
	    	           
		   	//========= KREIRANJE A4 LISTE =========
		   	document = new Document(PageSize.A4, 26, 26, 25, 25  );
	    
		   	// Opening the stream creates or truncates the target file. If even this path cannot be
		   	// written, the exception goes to the outer catch, which shows its message.
		   	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	       
		    //===================
		    //Popunjavam logo- za formatu A4
		    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		    // The page-event helper from Fun is attached before the document is opened, so it also
		    // receives the events of the first page.
		    writer.setPageEvent(events);
		  
		    //==================================
		    //Opis dokumenta
		    //==================================
		    document.addAuthor("Example Software d.o.o.");
		    document.addCreator("Glavni menu ver. 1.00");
		    document.addSubject("Struktura menu-a");
		           
		           
		    // Metadata has to be set before open. The fonts and tables that follow need the open
		    // document.
		    document.open();
		    	 
		     
		     //Fontovi
		     wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		     // Both fonts load from the configured paths with Cp1250 and embedding. A missing font
		     // file throws and aborts the whole print through the outer catch.
		     wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		     times10 = new Font(wtimes, 10, Font.NORMAL);
		     times10b  = new Font(wtimesb, 10, Font.BOLD);
		     times12b  = new Font(wtimesb, 12, Font.BOLD);
		     times14b  = new Font(wtimesb, 14, Font.BOLD);

		    // Heading table with two rows, each a single cell spanning all 18 columns: the title
		    // and the operator line.
		    Table tablenaslov = getTable();
		    Cell cellz = null;
		    
	     	cellz = new Cell(new Phrase("STRUKTURA MENU-a", times14b));
	     	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	     	cellz.setColspan(18);
	     	tablenaslov.addCell(cellz);
	     	
	     	cellz = new Cell(new Phrase("Za operatera: " + w_operater , times12b));
	     	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	     	cellz.setColspan(18);
	     	tablenaslov.addCell(cellz);
	     	 
	       
	    
	     	document.add(tablenaslov);
	     	// Fresh body table for the first tab, with a 20-point offset below the heading. Tables
	     	// created later come from getTable and keep its own offset.
	     	datatable = getTable();
	     	datatable.setOffset(20);
	     	// One line flag per tree level, all false at first. DumpStruct sets them so that a
	     	// vertical connector continues in a column only while more siblings follow at that
	     	// level.
	     	boolean [] zlevel = new boolean [18];
	     	
	     	// Fills and flushes the body tables. DumpStruct needs the document, writer and fonts
	     	// to be ready, which is why it runs only here, after they are created.
	     	DumpStruct (tabp, 0, zlevel);
	    	// Closing completes the PDF file before its path is handed to Fun.run.
	    	document.close();
	    	String[] ppp=new String[] {sNameOfPdf};
	    	Fun.run(ppp);
	    	 
		} catch (Exception e) {
	    	e.printStackTrace();
	    	// Any failure, including a DocumentException or ClassCastException from DumpStruct, is
	    	// printed and shown to the user with its message.
	    	Fun.ErrDialog(null, e.getMessage());
		}       
	}


  //**************************************************
  //**************************************************
	void DumpStruct(Object menu, int tabs, boolean[] zl) throws DocumentException{
	  //**************************************************

	    // Ako je JTabbedPane permanentno ide u dubinu
		if (menu instanceof JTabbedPane) {
			// Each tab becomes one section. A title row spans all 18 columns, the tab's content is
			// dumped at level tabs+1, and then the table is written and a new page started, so
			// every tab begins on its own page.
			int tabc = ((JTabbedPane) menu).getTabCount();
			for (int i = 0; i < tabc; i++) {
				// The table may be null here because the previous tab's flush, or a page break,
				// dropped it.
				if(datatable==null) datatable = getTable();
				// Newlines are removed from the tab title so that it prints on one line.
				cell = new Cell(new Phrase((((JTabbedPane) menu).getTitleAt(i)).trim().replaceAll("\n", ""), times12b) );
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT );
	            cell.setColspan(18);
	            datatable.addCell(cell);
	            // The tab component is cast to JPanel. Any other component type throws
	            // ClassCastException, which StampajMenu's catch reports.
	            DumpStruct((JPanel) ((JTabbedPane) menu).getComponentAt(i), tabs + 1, zl );
                if (datatable!=null) {
                 	document.add(datatable);
	 	            document.newPage();
                 	datatable=null;
                }
            }
		}

	    // Looks for the menu bar in the panel's first component, either directly or one panel
	    // deeper. Any other layout prints nothing for that tab, and a panel with no components
	    // throws on getComponent(0).
	    if (menu instanceof JPanel) {
	        //Stavljam sve s [0]
	    	Object op1 = ((JPanel) menu).getComponent(0);
	    	//Dvije varijante MenuBar-a, prva dolazi direktno a druga iza komponente JPane
	    	if (op1 instanceof JMenuBar) {
	    		DumpStruct(op1, tabs, zl);
	    	} else if (op1 instanceof JPanel) {
	    		Object op2 = ((JPanel) op1).getComponent(0);
	    		if (op2 instanceof JMenuBar) {
	    			DumpStruct(op2, tabs, zl);
	    		}
	    	}
	    }

	    // Top-level menus of a bar set the flag for this level to true, except for the last one,
	    // so no vertical line runs below the last top menu. tabs must be at least 1 because
	    // zl[tabs-1] is written; from a tab it arrives as 1.
	    if (menu instanceof JMenuBar) {
	        MenuElement[] submbr = ((JMenuBar) menu).getSubElements();
	        for (int i = 0; i < submbr.length; i++) {
	        	//Kod zadnje stavke upisujem u niz false, da se na njenom nivou ne povla\u010D linija
	        	if (i==submbr.length-1) {
	        		zl[tabs-1] = false;
	        	} else {
	        		zl[tabs-1] = true;
	        	}
	            DumpStruct(submbr[i], tabs, zl);
	        }
	    }

	    if (menu instanceof JMenu || menu instanceof JMenuItem) {
	    	//Programiram podvla\u010Denje vodoravne linije
	    	
	    	//za OD do tabs-1 dodajem okomito - zl[i] - false kod zadnjeg podmenu-a u listi
	    	if(datatable==null) datatable = getTable();
	    	// Connector columns come before the label. Each outer level gets two cells whose
	    	// shared edge forms a vertical line when that level's flag is true. For tabs 2, the
	    	// loop adds two cells for level 0, two connector cells follow, and the label spans 18
	    	// - 4 = 14 columns.
	    	for (int i=0; i< tabs-1; i++) {
	    		cell = new Cell( new Phrase("", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT );
				if (zl[i]) cell.setBorder(Rectangle.RIGHT );
				datatable.addCell(cell); 
				cell = new Cell( new Phrase("", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT );
				if (zl[i]) cell.setBorder(Rectangle.LEFT );
				datatable.addCell(cell);
	    	}
	    	//za tabs-1 dodajem okomito i vodoravno
	    	cell = new Cell( new Phrase("", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT );
			cell.setBorder(Rectangle.RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase("", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT );
			// LEFT together with BOTTOM draws the corner that joins the vertical line to this
			// entry. The RIGHT edge of the cell before it continues the same line.
			cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM);
			datatable.addCell(cell);
	    }
	    
	    
	    if (menu instanceof JMenu) {
	        Component[] submbr = ((JMenu) menu).getMenuComponents();
	         if(datatable==null) datatable = getTable();
	         // Submenu titles use the bold font and plain items the regular one. This makes the
	         // two kinds distinguishable in the printed tree.
	         cell = new Cell(new Phrase((((JMenu) menu).getText()).trim().replaceAll("\n", ""), times10b));
	         cell.setHorizontalAlignment(Element.ALIGN_LEFT );
	         // At tabs 1 the label spans 16 columns after the two connector cells. The span stays
	         // positive only up to tabs 8, and zl is indexed up to tabs, within its 18 slots.
	         cell.setColspan(18 - (tabs*2));
	         datatable.addCell(cell);
	    // If the table no longer fits on the current page with a margin of 38, it is written out,
	    // a page is started and the table is dropped. The next row then starts a new table.
	    if (!writer.fitsPage(datatable, 38 )) {
	    	document.add(datatable);
            document.newPage();
            datatable=null;
         }
	     //Stavljam sve s [0]

	        for (int i = 0; i < submbr.length; i++) {
	        	//Kod zadnje stavke upisujem u niz false, da se na njenom nivou ne povla\u010D linija
	        	if (i==submbr.length-1 && submbr[i] instanceof JMenu ) {
	        		// The flag for this level stays true for every child except a last child that
	        		// is a submenu. It is read by that child's own children when they draw their
	        		// connector columns.
	        		zl[tabs] = false;
	        	} else {
	        		zl[tabs] = true;
	        	}
	            // Children can include separators. These match none of the instanceof tests and
	            // add no row.
	            DumpStruct(submbr[i], tabs + 1, zl);
	        }
	        // Returning here keeps the JMenuItem block below from adding the submenu's title a
	        // second time, because a JMenu is also a JMenuItem.
	        return;
    	}

	    if (menu instanceof JMenuItem) {
	    	//Programiram podvla\u010Denje vodoravne linije
	    	if(datatable==null) datatable = getTable();
		      // Plain item label in the regular font, spanning the columns left after the
		      // connectors, 18 - 2*tabs.
		      cell = new Cell(new Phrase((((JMenuItem) menu).getText()).trim().replaceAll("\n", ""), times10));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT );
		      cell.setColspan(18 - (tabs*2));
		      datatable.addCell(cell);

	    // The same page-fit check as for submenus, so a page break can fall between any two rows
	    // of the tree.
	    if (!writer.fitsPage(datatable, 38)) {
	    	document.add(datatable);
            document.newPage();
            datatable=null;
         }
	    }

	} 
	
  //**************************************************  
	//*****         Kreiranje dijela za ispis      *****
  //**************************************************
	public Container createContentPane() {
		
        //We use JTextArea for display purposes.
        JPanel contentPane = new JPanel(new BorderLayout());
    	// Opaque, so the content pane paints the background colour the constructor sets on it.
    	contentPane.setOpaque(true);
        output = new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane = new JScrollPane(output);
        
        //Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);
        
        return contentPane;
    }
	
  //**************************************************  
	//*****                Aktivnosti              *****
  //**************************************************
	
	
	//==========================================
	public void actionPerformed(ActionEvent e) {
	//==========================================
		//Autorizacija prolaska kroz ulaze
		
		JMenuItem source = (JMenuItem)(e.getSource());
		// The cast above holds because this listener is only registered on menu items. This local
		// 25-slot par hides the field: slots 0 to 5 take the session values, 6 takes the code of
		// the chosen branch, and 20 takes the clicked label. Autorizacija.Autorizacija receives
		// this array.
		String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
		par[20] =(source.getText());
	 	// The local wparm also hides the field. It carries session values 0 to 6 and, for a few
	 	// branches, extra values in slots 7 and 8 for the called program.
	 	String wparm[] = {"","","","","","","","","","","","","","","","",""};  
	 	// Session values are read fresh from GlavniMenu's static fields on each click, so a change
	 	// made there after the menu was built is used here.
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
  	wparm[0] = w_poduzece ;
  	wparm[1] = w_nivo ;
  	wparm[2] = w_skladiste ;
  	wparm[3] = w_trgovina ;
  	wparm[4] = w_godina ;
  	wparm[5] = w_status ;
  	wparm[6] = w_operater ;
	 	aprg = new Autorizacija();
	 	
		
		//Izlaz
		if (source.getText() ==  "Izlaz") {
   			// Izlaz and every branch below compare the item's text by reference with a string
   			// literal. This matches because the item was created with the identical literal and
   			// literals are interned, so a label changed in createMenuBar must be changed here the
   			// same way. The tests are separate ifs, and each click passes through all of them.
   			parent.zatvaraj();
    	}
	
		//*************************************************
		//Artikli
		if (source.getText() ==  "Artikli") {
			// Typical branch: the code goes into par[6], and Autorizacija.Autorizacija checks it
			// at click time. On success, the program's static main runs on this event thread with
			// wparm; a refusal opens Greska, and an exception from the launch is only printed.
			par[6] = "Mp21p01";//Artikli
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    wparm[7] = "Mp21p01";//Artikli 
	    		    wparm[8] = "unosa artikala ";
	    			Mp21p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

		//Konfiguracija unosa artikala
		if (source.getText() ==  "Konfiguracija unosa artikala") {
			par[6] = "Mp19p01";//Konfiguracija unosa artikala
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    // Both configuration items call Mp19p01 but with different values in wparm
	    		    // slots 7 and 8. These two values select the article-entry variant.
	    		    wparm[7] = "Mp21p01";//Konfiguracija unosa artikala 
	    		    wparm[8] = "unosa artikala ";
	    			Mp19p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

		//Konfiguracija tra\u017Eenja artikala
		if (source.getText() ==  "Konfiguracija tra\u017Eenja artikala") {
			par[6] = "Mp19p01";//Konfiguracija tra\u017Eenja artikala
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    // The search variant passes its own code and text in slots 7 and 8 to the same
	    		    // Mp19p01.
	    		    wparm[7] = "Mp25p01_art";//Konfiguracija tra\u017Eenja artikala 
	    		    wparm[8] = "tra\u017Eenja artikala ";
	    			Mp19p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}


		
		//Promjena \u0161ifre robne grupe
		 
		//Promjena \u0161ifre robne grupe
		if (source.getText() ==  "Promjena \u0161ifre robne grupe") {
			par[6] = "Mp21p01_8";//Promjena \u0161ifre robne grupe
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp21p01_8.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
	 	
		//Promjena \u0161ifre poreza
		 
		//Promjena \u0161ifre poreza
		if (source.getText() ==  "Promjena \u0161ifre poreza") {
			par[6] = "Mp06p02_1";//Promjena \u0161ifre poreza
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp06p02_1.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
	 	
		//Promjena \u0161ifre artikla
		 
		//Promjena \u0161ifre artikla
		if (source.getText() ==  "Promjena \u0161ifre artikla") {
			par[6] = "Mp21p01_7";//Promjena \u0161ifre artikla
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp21p01_7.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
	
		//Robne grupe
		if (source.getText() ==  "Robne grupe") {
			par[6] = "Mp18p01";//Robne grupe
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp18p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
	
    	//Autoriz
    	//Programi
		if (source.getText() ==  "Programi") {
			par[6] = "Mp01p01";//Programi
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp01p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

		//Programi novi
		if (source.getText() ==  "Programi novi") {
	   		// The three new program-maintenance items and the operator items below have no
	   		// click-time check. The K_Autorizacija filter in createMenuBar is their only gate.
	   		try {
	   			Po10p01.main(wparm);
	   		} catch (Exception ep) {
	            ep.printStackTrace();
	    	}
		}

		//Grupe programa nove
		if (source.getText() ==  "Grupe programa") {
	   		try {
	   			Po11p01.main(wparm);
	   		} catch (Exception ep) {
	            ep.printStackTrace();
	    	}
		}

		//Odr\u017Eavanje grupa programa novi
		if (source.getText() ==  "Odr\u017Eavanje grupa programa") {
	   		try {
	   			Po12p01_1.main(wparm);
	   		} catch (Exception ep) {
	            ep.printStackTrace();
	    	}
		}

    	//Operateri
		if (source.getText() ==  "Operateri") {
   			// Reached from both Operateri items, since they share one label. Neither is checked
   			// again on click.
   			try {
   				Mp02p01.main(wparm);
   			} catch (Exception ep) {
                ep.printStackTrace();
        	}
    	}

		//Odr\u017Eavanje grupa programa za operatera
		if (source.getText() ==  "Odr\u017Eavanje grupa programa za operatera") {
	   		try {
	   			Po13p01_1.main(wparm);
	   		} catch (Exception ep) {
	            ep.printStackTrace();
	    	}
		}

        //Odr\u017Eavanje vezanih OJ-ova za prijavu operatera
		if (source.getText() ==  "Odr\u017Eavanje vezanih OJ-ova za prijavu operatera") {
	   		try {
	   			Mp02p02.main(wparm);
	   		} catch (Exception ep) {
	            ep.printStackTrace();
	    	}
		}

    	 //Promjena Operatera
		if (source.getText() ==  "Promjena Operatera") {
			// Delegates to Perform_PromjenaOp, which does its own authorization with the field par
			// rather than the local one.
			Perform_PromjenaOp();
    	}

	
		
    	//Skladi\u0161ta
    	if (source.getText() ==  "Skladi\u0161ta") {
    		
    		par[6] = "Mp03p01";//Skladi\u0161ta
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp03p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	//Poduzeca
    	if (source.getText() ==  "Poduze\u0107a") {
    		
    		par[6] = "Mp05p01";//Poduzeca
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp05p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//Org. jedinica
    	if (source.getText() ==  "Org. jedinice") {
    		
    		par[6] = "Li01p02";//Org. jedinice
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Li01p02.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

        //\u017Dirora\u010Duni
    	if (source.getText() ==  "\u017Dirora\u010Duni") {
    		
    		par[6] = "Vp11p01";//\u017Dirora\u010Duni
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Vp11p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//Porezi
    	if (source.getText() ==  "Porezi") {
    		
    		par[6] = "Mp04p01";//Porezi
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp04p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//Porezne stope
    	if (source.getText() ==  "Porezne stope") {
    		
    		par[6] = "Mp06p01";//Porezne stope
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp06p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	//Vrste pla\u0107anja
    	if (source.getText() ==  "Vrste pla\u0107anja") {
    		
    		par[6] = "Mp07p01";//Vrste pla\u0107anja
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp07p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//\u017Dupanije
    	if (source.getText() ==  "\u017Dupanije") {
    		
    		par[6] = "Mp09p01";//\u017Dupanije
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp09p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//Op\u0107ine
    	if (source.getText() ==  "Op\u0107ine") {
    		
    		par[6] = "Mp10p01";//Op\u0107ine
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp10p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//Mjesta
    	if (source.getText() ==  "Mjesta") {
    		
    		par[6] = "Mp11p01";//Mjesta
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp11p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

        //Dr\u017Eave
    	if (source.getText() ==  "Dr\u017Eave") {
		par[6] = "Mp53p01"; //Dr\u017Eave
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp53p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//Partneri
    	if (source.getText() ==  "Partneri") {
    		
    		par[6] = "Mp08p01";//Partneri
    		Fun.MyDebug("--poziv partnera---0");
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
					Fun.MyDebug("--poziv partnera---1");

	    		    Mp08p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
        
    	//\u0160tampa adresa
    	if (source.getText() ==  "\u0160tampa adresa") {
    		
    		par[6] = "Mp48p01";//\u0160tampa adresa
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp48p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	
    	//\u0160tampa
    	//memoranduma
    	if (source.getText() ==  "\u0160tampa memoranduma") {
    		
    		par[6] = "Mp08p02";//\u0160tampa memoranduma
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp08p02.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
        //Slanje cirkularnih pisma
    	if (source.getText() ==  "Slanje cirkularnih pisma") {
    		
    		par[6] = "Mp48p02";//Slanje cirkularnih pisma
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp48p02.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
        //Vozila partnera
    	if (source.getText() ==  "Vozila") {
    		
    		par[6] = "Mp49p01";//Vozila
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp49p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

        //\u0160tampa partnera
    	if (source.getText() ==  "\u0160tampa partnera") {
    		
    		par[6] = "Mp08p01_12";//\u0160tampa partnera
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp08p01_12.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	//Unos OIB-a za partnere
    	if (source.getText() ==  "Unos OIB-a za  partnere") {
    		
    		par[6] = "Mp08p01_11";//Unos OIB-a za  partnere
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp08p01_11.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

        //Generiranje IBAN-a za partnere
    	if (source.getText() ==  "Generiranje IBAN-a") {
    		
    		par[6] = "Mp08p01_14";//Generiranje IBAN-a
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp08p01_14.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	//Tipovi partnera
    	if (source.getText() ==  "Tipovi partnera") {
    		
    		par[6] = "Mp08p03";//Tipovi partnera
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp08p03.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

        //Zbirka osobnih podataka za partnere
    	if (source.getText() ==  "Zbirka osobnih podataka") {
    		
    		par[6] = "Mp08p01_16";//Zbirka osobnih podataka
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp08p01_16.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	
    	
    	//Vrste dokumenata
    	if (source.getText() ==  "Vrste dokumenata") {
    		
    		par[6] = "Mp12p01";//Vrste dokumenata
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp12p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	//Preuzmi brojeve
    	if (source.getText() ==  "Brojevi dokumenata") {
    		
    		par[6] = "Mp13p01";//Preuzmi brojeve
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp13p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	 
            
    	//Po\u010Detna stanja brojaca
    	if (source.getText() ==  "Po\u010Detno stanje broja\u010Da") {
    		
    		par[6] = "Mp90p01_1";//Po\u010Detno stanje broja\u010Da
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp90p01_1.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	
    	//Trgovine
    	if (source.getText() ==  "Trgovine") {
    		
    		par[6] = "Mp14p01";//Trgovine
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp14p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
        //Kase
    	if (source.getText() ==  "Kase") {
    		
    		par[6] = "Mp15p01";//Kase
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp15p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
        //Stopa otpisa
    	if (source.getText() ==  "Stope otpisa") {
    		
    		par[6] = "Mp16p01";//Stopa otpisa
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp16p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	 
        //Grupe za povratnu naknadu
    	if (source.getText() ==  "Grupe za povratnu naknadu") {
    		
    		par[6] = "Mp51p01";//Grupe za povratnu naknadu
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp51p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}


        //Vrsta prometa
    	if (source.getText() ==  "Vrste prometa") {
    		
    		par[6] = "Mp17p01";//Vrsta prometa
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp17p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	 
        //Sheme knji\u017Eenja MP u GK (primke)
    	if (source.getText() ==  "Sheme knji\u017Eenja MP u GK (primke)") {
    		
    		par[6] = "Mp71p01";//Sheme knji\u017Eenja MP u GK (primke)
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    Mp71p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}


    	
        //Valute
    	if (source.getText() ==  "Valute") {
    		
    		par[6] = "Vp01p01";//Valute
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Vp01p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	 
        //Te\u010Dajna lista
    	if (source.getText() ==  "Te\u010Dajna lista") {
    		
    		par[6] = "Vp01p02";//Te\u010Dajna lista
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Vp01p02.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	
        //Unos CHK-ova
    	if (source.getText() ==  "Unos CHK-ova") {
    		
    		par[6] = "Mp20p01";//Unos CHK-ova
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp20p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	 
        //Unos CHECK-ova
    	if (source.getText() ==  "Unos CHECK-ova") {
    		
    		par[6] = "Mp40p01";//Unos CHECK-ova
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp40p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
        //User property
    	if (source.getText() ==  "User property") {
    		
    		par[6] = "Mp52p01";//User property
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp52p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
        //Fiskalizacija 
    	if (source.getText() ==  "Fiskalizacija") {
    		
    		par[6] = "Mp40p02_1";//Fiskalizacija
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp40p02_1.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//Fiskalizacija interni akt
    	if (source.getText() ==  "Fiskalizacija - interni akt") {
    		
    		par[6] = "Mp48p04_1";//Fiskalizacija - interni akt
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp48p04_1.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	
        //Promjena \u0161ifre partnera
    	if (source.getText() ==  "Promjena \u0161ifre partnera") {
    		
    		par[6] = "Mp08p01_7";//Promjena \u0161ifre partnera
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp08p01_7.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
        //Po\u010Detno stanje shema knji\u017Eenja
	    if (source.getText() ==  "Po\u010Detno stanje shema knji\u017Eenja") {

		    par[6] = "Li10p01";//Po\u010Detno stanje shema knji\u017Eenja
		    if(Autorizacija.Autorizacija(par)) {
			try {
	    			Li10p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
	    }
    	    	
    	
        //Konfiguracija logova
    	if (source.getText() ==  "Konfiguracija logo-va") {
    		
    		par[6] = "Mp47p01";//Konfiguracija logova
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp47p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	 
    	
    	//Konfiguracija programa (da/ne)
    	if (source.getText() ==  "Konfiguracija programa (da/ne)") {
    		
    		par[6] = "Mp20p01_10";//Konfiguracija programa (da/ne)
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Mp20p01_10.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	
    	//Konfiguracija posebnih komentara
    	if (source.getText() ==  "Konfiguracija posebnih komentara") {
    		
    		par[6] = "Mp50p01";//Konfiguracija posebnih komentara
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    // Mp50p01 receives its own code and text in slots 7 and 8.
	    		    wparm[7] = "Mp50p01"; 
	    		    wparm[8] = " ponude";
	    			Mp50p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	//Konfiguracija properties file-ova
    	if (source.getText() ==  "Odr\u017Eavanje konfiguracije properties file-ova") {
    		
    		par[6] = "Mp40p03";//Konfiguracija properties file-ova
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    		    // Slot 7 carries a fixed value for Mp40p03, and slot 8 is left empty.
	    		    wparm[7] = "Blue"; 
	    		    wparm[8] = "";
	    			Mp40p03.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	
            //Mati\u010Dni o virmanima
    	if (source.getText() ==  "Mati\u010Dni o virmanima") {
    		
    		par[6] = "Li01p03";//Mati\u010Dni o virmanima
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Li01p03.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	 
            //Tipovi virmana
    	if (source.getText() ==  "Tipovi virmana") {
    		
    		par[6] = "Li01p04";//Tipovi virmana
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Li01p04.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	 
            //Ugovori VP
    	if (source.getText() ==  "Ugovori VP") {
    		
    		par[6] = "Vp03p10";//Ugovori VP
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Vp03p10.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

	

    			 
    	//Servis

    	//Nova verzija programa
    	if (source.getText() ==  "Nova verzija programa") {
    		
    		// Authorized operators get only a message dialog, built with con and this par, instead
    		// of a program launch.
    		par[6] = "Update001";//Nova verzija programa
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			FunDialog.DaNe_Poruka_Dialog(null, "Ova verzija programa radi pod javom 6 i vi\u0161e nema novih verzija\n"
	    					+ "NAZOVITE EXAMPLE SOFTWARE RADI PRELAZA NA JAVU 8 !! (000 000 ili 000 001) " , con, par);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	 
    	
    	//Broja\u010D stavki
    	if (source.getText() ==  "Broja\u010D stavki") {
    		
    		par[6] = "Li09p01";//Broja\u010D stavki
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Li09p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	//Tema
    	if (source.getText() ==  "Tema") {
    		// The theme editor gets a new dialog as its owner. The editor is shown, and the owner
    		// is then set invisible.
    		try {
    		JDialog tema = new JDialog();
    		CompiereThemeEditor ed = new CompiereThemeEditor(tema);
			ed.setVisible(true);
			tema.setVisible(false);
    		} catch (Exception ep) {
                ep.printStackTrace();
        	}
      	}
    	
    	//O programu...
    	if (source.getText() ==  "O programu") {
    		// No authorization applies here. The inner catch already prints any exception from
    		// About.main.
    		try {
    			try {
   				About.main(wparm);
    			} catch (Exception ep) {
    	            ep.printStackTrace();
    	    	}
    		} catch (Exception ep) {
                ep.printStackTrace();
        	}
    	}
    	

    	
    	
    	
        //Arhiviranje dokumentacije
    	if (source.getText() ==  "Arhiviranje dokumentacije") {
    		par[6] = "Do01p01";
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Do01p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

        //Podaci sa terminala, Vrste listi na terminalu
    	if (source.getText() ==  "Podaci sa terminala" || source.getText() ==  "Vrste listi na terminalu") {
    		// One branch serves both terminal items. The code chosen from the label selects which
    		// main runs, again by reference comparison with the same literal: Vrste listi na
    		// terminalu gives Mp60p01, and Podaci sa terminala gives Mp60p02_1.
    		par[6] = source.getText() ==  "Podaci sa terminala" ? "Mp60p02_1" : "Mp60p01";
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			if (par[6] == "Mp60p01") Mp60p01.main(wparm); else Mp60p02_1.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

        //Arhiviranje
    	if (source.getText() ==  "Arhiviranje") {
    		
    		par[6] = "Arh001";//Arhiviranje
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Arh001.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
     	 
        //Interne poruke
    	if (source.getText() ==  "Interne poruke") {
    		
    		par[6] = "Do10p01";//Interne poruke
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Do10p01.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	 
        //Struktura menu-a
    	if (source.getText() ==  "Struktura menu-a") {
	    	try {
			    // Prints the parent's whole tabbed pane, every tab and its menu bar, with no
			    // click-time check.
			    JTabbedPane tabp= parent.getTabbedPane();
			    StampajMenu(tabp);
	    	} catch (Exception ep) {
			ep.printStackTrace();
	    	}
    	}
    	
        //PDF to CSV
    	if (source.getText() ==  "PDF to CSV") {
    		
    		par[6] = "PdvToCsv"; 
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			PdvToCsv.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}
    	
    	
    	 
    	
    	//Pomo\u0107
    	if (source.getText() ==  "UPOMO\u0106 !") {
    		par[6] = "Help001";//UPOMO\u0106 !
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			Help001.main(wparm);
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	        	}
    		} else {
    			Greska();
		    }
    	}

    	//Spajanje na podr\u0161ku
    	if (source.getText() == "Podr\u0161ka - spajanje na Example Software") {
    		// Runs for every operator. The code stored in par[6] is not passed to any check.
    		par[6] = "Tim001";   
    		try {
    			Tim001.main(wparm);
    		} catch (Exception ep) {
    			ep.printStackTrace();
    		}

    	}

    	//Instalacija JAVA 8 verzije programa
    	if (source.getText() == "Instalacija JAVA 8 verzije programa") {
    		par[6] = "Install8_001";
    		try {
    			Install8_001.main(wparm);
    		} catch (Exception ep) {
    			ep.printStackTrace();
    		}

    	}

	 	
    }
    
    //****************************************************
	//       promjena operatera
    //****************************************************
	public boolean Perform_PromjenaOp() {
		// result starts true and is never changed, so the method returns true whether the change
		// succeeded, failed or was refused.
		boolean result = true;
		//=============
			par[6] = "PromjenaOp";
    		// Uses the field par, so slots 0 to 5 hold the values given to createMenuBar, not
    		// those just read from GlavniMenu. Slot 6 is set to PromjenaOp and keeps that value
    		// afterwards.
    		if(Autorizacija.Autorizacija(par)) {
	    		try {
	    			// The parent is hidden while Poduzece.main runs with par and disposed after it
	    			// returns. If Poduzece.main throws, the parent is made visible again and kept.
	    			parent.setVisible(false);
	    			Poduzece.main(par);
	    			parent.dispose();
	    			 
	    		} catch (Exception ep) {
	                ep.printStackTrace();
	                parent.setVisible(true);
	                
	                
	        	}
    		} else {
    			Greska();
		    }
	  return result;
	}
	
	
	
    /**
     * Required by ItemListener. It ignores every item event.
     */
    public void itemStateChanged(ItemEvent e) {
    }
    
    // Returns just the class name -- no package info.
    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        // If the name has no dot, lastIndexOf returns -1 and the whole name is returned. For
        // example, "hr.obradex.test.Mat_menu" gives "Mat_menu".
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }
    
  //**************************************************  
	//*****             Problem autorizacije       *****
  //**************************************************
    private void Greska(){	
		JOptionPane optionPane = new JOptionPane( "Niste autorizirani da \npristupite programu!\n", JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
        // Set before the JDialog below is created, since the setting only affects dialogs created
        // afterwards.
        JDialog.setDefaultLookAndFeelDecorated(true);
        // A relative path, resolved against the process's working directory when the icon loads.
        optionPane.setIcon(new ImageIcon( "resources/STOP.gif" ) );
        // Modal and owned by this frame, so the user must dismiss it before using the menu again.
        // Its title text comes from Fun.Convert.
        final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(
            new PropertyChangeListener() {
                // Hides the dialog when the option pane records a value, which happens when its
                // button is pressed. The visibility test keeps a late event from acting on a
                // dialog that is already hidden.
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
        // The window's close button is ignored, so the pane's own button is the only way to
        // dismiss the warning.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		// Blocks here until the listener hides the dialog, because the dialog is modal.
		dialog.setVisible(true);			
	}
 
 
 
  //**************************************************
	//****               Main modula             *****
  //**************************************************	  
	public static void main(String[] args, GlavniMenu prnt, Vector p_programi){
		// A three-parameter main, so it is called from the program and is not a JVM entry point.
		// args follows the apar layout the constructor expects, with at least seven entries.
		Mat_menu fr = new Mat_menu(args, prnt, p_programi);
		fr.setVisible(true);	  
	}		
	
}
