/*
 * Shows a Swing window where the user sets the page layout for price labels (rows, columns, X and
 * Y offsets, row and column spacing), switches for barcode, lines, centre lines, supplier and
 * discount, and a print colour. The Štampa button packs these values into a string array and
 * passes it, with the given JTable and print mode, to Mp42p01_53.main. The constructor reads
 * configuration through IniXml, opens a JDBC connection, fills the numeric fields from per-user
 * stored properties or built-in defaults, and places the controls with XmFormLayout constraints.
 * The static main builds one instance and calls its main_1. main_1 reopens that instance's
 * connection, creates a second instance that becomes the visible window, and registers a listener
 * that closes both connections when that window closes.
 */
package hr.obradex.mpvp.mp42p01;

import hr.obradex.util.BMException;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Dijalog za podešavanje štampe naljepnica sa cijenama (7 x 3).
 */

public class Mp42p01_8 extends MyJFrame implements ActionListener {
	// *********** Deklaracija varijabli ***********
	public String w_prghelp=Mp42p01_8.class.getSimpleName();				// Naziv PRG u pomoci
	/**
	 * Configuration values copied from IniXml.opcije in the constructor and again in main_1, each
	 * falling back to "N/A" when its key is absent. helpDirectory builds the help PDF path, and
	 * the four db fields feed Class.forName and DriverManager.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	/**
	 * Opened in the constructor and reopened in main_1. It stays null if loading the driver or
	 * connecting fails, and it is still passed to Fun.getUserProp.
	 */
	public Connection con;                              // Connection object  
	
	/**
	 * Set to this instance by the constructor. main_1 replaces it with the new visible instance,
	 * which the window listener then closes through. Also used as the parent of error dialogs.
	 */
	public Mp42p01_8 frame;
	/**
	 * The context fields below are copied from args[0] to args[6] in that order, so callers must
	 * pass at least seven elements. They are forwarded unchanged as par[0] to par[6] when
	 * printing.
	 */
	public String p_poduzece="0";	
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String	p_operater="";

   //******* GUI initialization *********
   public String  w_filter="";                        // Filter   
   public String  werrmsg="";                         // Error Message 
   protected JLabel poruka = new JLabel(" ");          // Poruka

   /**
    * Layout fields holding Integer values. The print button reads them with getText, so whatever
    * text is shown is sent as is, without a commit or range check.
    */
   private JFormattedTextField w_redova;
   private JFormattedTextField w_kolona;
   private JFormattedTextField w_x_ofs;
   private JFormattedTextField w_y_ofs;
   private JFormattedTextField w_razmak_r;
   private JFormattedTextField w_razmak_k;   
   /**
    * RGB components of the print colour, starting at 0 each time the window is built. They are set
    * by the colour chooser or typed by hand, and become par[23] to par[25].
    */
   JFormattedTextField w_boja_r;
   JFormattedTextField w_boja_g;
   JFormattedTextField w_boja_b;
   
   /**
    * The OS login name, used as the key for the stored per-user layout properties.
    */
   public String username = "";  
   boolean bcsv=false;
   String outFile="";
   public static String ID_PATH="PTouchPath";
   /**
    * Each checkbox turns into a "1" or "0" entry of the print parameter array.
    */
   public JCheckBox b_barcod;
   public JCheckBox b_grid;
   public JCheckBox b_cross;
   public JCheckBox b_dobavljac;
   public JCheckBox b_zapisnik;

	/**
	 * Konstruktor
	 */

  public Mp42p01_8(String[] args, JTable jt, int koja_stampa ) {
  	
    // Builds the whole window in a fixed order: context arguments, configuration, database
    // connection, saved layout values, controls, layout and button listeners. It does not size or
    // show the window; main_1 does that.
    super.setTitle("Štampa naljepnica sa cijenama - 7 x 3 ");
    frame = this;
		p_poduzece=args[0];	
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
    username= System.getProperty("user.name");
     
      //Get properties  
	try {
  	      // A failure here is only printed, and the option reads below still run.
  	      IniXml.IniXml();            // Read configuration
	}
	catch (Exception ep) {
		   ep.printStackTrace();
	} 	         
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver=IniXml.opcije.get("dbDriver","N/A");
	dbUrl=IniXml.opcije.get("dbUrl","N/A");
	dbUser=IniXml.opcije.get("dbUser","N/A");
	dbPassword=IniXml.opcije.get("dbPassword","N/A");
         try {
      	String databaseDriverName = dbDriver;
          // Loading the driver class by name lets it register with DriverManager. Any failure is
          // printed, con stays null and the window is still built.
          Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
         } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
         }
         

    // Inicijalizacija Kontrola    
    DecimalFormat f_i2 = new DecimalFormat("##");
    DecimalFormat f_point = new DecimalFormat("###0");
    w_redova  = new JFormattedTextField(f_i2);
    w_kolona  = new JFormattedTextField(f_i2);    
    w_x_ofs  = new JFormattedTextField(f_point);
    w_y_ofs  = new JFormattedTextField(f_point);
    w_razmak_r  = new JFormattedTextField(f_point);
    w_razmak_k  = new JFormattedTextField(f_point);

  	// Each layout value is looked up by user name, window name (w_prghelp) and key. An empty
  	// result means nothing is stored, so the default is used: with no saved REDOVA the field shows
  	// 7, and with no KOLONA it shows 3, matching the 7 x 3 title.
  	String uprop = Fun.getUserProp(con, username, w_prghelp,"REDOVA");
  	if (uprop.compareTo("") == 0)  uprop="7";	   
    w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

  	uprop = Fun.getUserProp(con, username, w_prghelp,"KOLONA");
  	if (uprop.compareTo("") == 0)  uprop="3";	   
    w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));

  	uprop = Fun.getUserProp(con, username, w_prghelp,"X_OFS");
  	if (uprop.compareTo("") == 0)  uprop="7,00";	   
    w_x_ofs.setValue(new Integer(Fun.Str2Int(uprop)));

  	uprop = Fun.getUserProp(con, username, w_prghelp,"Y_OFS");
  	if (uprop.compareTo("") == 0)  uprop="15,00";	   
    w_y_ofs.setValue(new Integer(Fun.Str2Int(uprop)));

  	uprop = Fun.getUserProp(con, username, w_prghelp,"RAZMAK_R");
  	if (uprop.compareTo("") == 0)  uprop="0";	   
    w_razmak_r.setValue(new Integer(Fun.Str2Int(uprop)));

  	uprop = Fun.getUserProp(con, username, w_prghelp,"RAZMAK_K");
  	if (uprop.compareTo("") == 0)  uprop="0";	   
    w_razmak_k.setValue(new Integer(Fun.Str2Int(uprop)));
           
    JLabel l_redova = new JLabel("Broj redova");
    JLabel l_kolona = new JLabel("Broj kolona");
    JLabel l_x_ofs = new JLabel("Odmak po X");
    JLabel l_y_ofs = new JLabel("Odmak po Y");
    JLabel l_razmak_r = new JLabel("Razmak redova");
    JLabel l_razmak_k = new JLabel("Razmak kolona");
    
    // Links each label to its field so assistive tools and label mnemonics reach the field.
    l_redova.setLabelFor(w_redova);
    l_kolona.setLabelFor(w_kolona);    
    l_x_ofs.setLabelFor(w_x_ofs);
    l_y_ofs.setLabelFor(w_y_ofs);
    l_razmak_r.setLabelFor(w_razmak_r);
    l_razmak_k.setLabelFor(w_razmak_k);
           
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    
    // Tool tip
    w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));

    w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));    

    w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));

    w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
      
    w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));

    w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));
          
    b_barcod = new JCheckBox();        
    // Only the barcode option starts checked. No checkbox state is restored from stored
    // properties, so each opening starts from these defaults.
    b_barcod.setSelected(true);
    JLabel l_barcod = new JLabel(Fun.Convert("Štampati barkod "));
    b_barcod.setToolTipText(Fun.Convert("Da li da štampati barkod na naljepnicu"));
    
    b_grid = new JCheckBox();        
    b_grid.setSelected(false);
    JLabel l_grid = new JLabel(Fun.Convert("Štampati crte "));
    b_grid.setToolTipText(Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));

    b_cross = new JCheckBox();        
    b_cross.setSelected(false);
    JLabel l_cross = new JLabel(Fun.Convert("Štampati cent. crte. "));
    b_cross.setToolTipText(Fun.Convert("Da li da štampati centralne crte na naljepnicu"));     

    b_dobavljac = new JCheckBox();        
    b_dobavljac.setSelected(false);
    JLabel l_dobavljac = new JLabel(Fun.Convert("Štampati dobavljača "));
    b_dobavljac.setToolTipText(Fun.Convert("Da li da štampati dobavljača na naljepnicu"));

    b_zapisnik = new JCheckBox();        
    b_zapisnik.setSelected(false);
    JLabel l_zapisnik = new JLabel(Fun.Convert("Štampati sniženje"));
    b_zapisnik.setToolTipText(Fun.Convert("Da li da štampati naljepnicu za sniženje"));     

    w_redova.setColumns(2);
    w_kolona.setColumns(2);
    w_x_ofs.setColumns(6);
    w_y_ofs.setColumns(6);
    w_razmak_r.setColumns(6);
    w_razmak_k.setColumns(6);
    
    // Za boju
    DecimalFormat f_boja_r = new DecimalFormat("##0");
    DecimalFormat f_boja_g = new DecimalFormat("##0");
    DecimalFormat f_boja_b = new DecimalFormat("##0");
    w_boja_r= new JFormattedTextField(f_boja_r);
    w_boja_g= new JFormattedTextField(f_boja_g);
    w_boja_b= new JFormattedTextField(f_boja_b);  
    w_boja_r.setValue(new Integer(0));
    w_boja_g.setValue(new Integer(0));
    w_boja_b.setValue(new Integer(0));

    JLabel l_boja_r = new JLabel("Boja R");
    JLabel l_boja_g = new JLabel("Boja G");
    JLabel l_boja_b = new JLabel("Boja B");
          
    w_boja_r.setToolTipText("R komponenta (RGB) boje");
    w_boja_g.setToolTipText("G komponenta (RGB) boje");
    w_boja_b.setToolTipText("B komponenta (RGB) boje");
            
    w_boja_r.setColumns(3);
    w_boja_g.setColumns(3);
    w_boja_b.setColumns(3);
      
             
    JPanel textControlsPane = new JPanel();
    // Declared final because the colour listener refers to it in order to paint its background
    // with the chosen colour.
    final JButton wizbor = new JButton(Fun.Convert("Izaberi boju"));
    wizbor.setMnemonic(KeyEvent.VK_B);
    Dimension velicina_tipke = new Dimension(120, 60);
    wizbor.setPreferredSize(velicina_tipke);

    JButton wok = new JButton("Štampa");       
    JButton wexport = new JButton("Export u CSV");
    JButton wizlaz = new JButton("Izlaz");       
    JButton whelp = new JButton("Pomoć");       
    wok.setMnemonic(KeyEvent.VK_T);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);
           
    // An empty strip that the constraints place just above the bottom row of buttons.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590,20));     
      
    // Each rule ties an edge or centre of a named component to an edge or centre of another
    // component or of the form, plus a pixel offset. For example, w_redova.left=w_razmak_r.left
    // and w_razmak_r.left=l_razmak_r.right+8 give the left-column fields one shared left edge, 8
    // px right of the row-spacing label. The buttons hang off form.hcenter: wizlaz starts 2 px
    // left of centre, wok ends 4 px before it and whelp starts 4 px after it.
    String constraints[] = {
    	"l_redova.top=form.top+30",
    	"l_redova.left=form.left+40",		
		
    	"w_redova.vcenter=l_redova.vcenter",		
		"w_redova.left=w_razmak_r.left",		
		
		"l_kolona.vcenter=l_redova.vcenter",		
    	"l_kolona.left=form.hcenter",		
		
		"w_kolona.vcenter=l_kolona.vcenter",		
		"w_kolona.left=w_razmak_k.left",		

    	"l_x_ofs.top=l_redova.bottom+12",
    	"l_x_ofs.left=l_redova.left",	
 		
    	"w_x_ofs.vcenter=l_x_ofs.vcenter",		
		"w_x_ofs.left=w_redova.left",		
		
		"l_y_ofs.vcenter=l_x_ofs.vcenter",		
    	"l_y_ofs.left=l_kolona.left",		
		
		"w_y_ofs.vcenter=l_y_ofs.vcenter",		
		"w_y_ofs.left=w_kolona.left",	


    	"l_razmak_r.top=l_x_ofs.bottom+12",
    	"l_razmak_r.left=l_redova.left",		
		
    	"w_razmak_r.vcenter=l_razmak_r.vcenter",		
		"w_razmak_r.left=l_razmak_r.right+8",		
		
		"l_razmak_k.vcenter=l_razmak_r.vcenter",		
    	"l_razmak_k.left=l_kolona.left",		
		
		"w_razmak_k.vcenter=l_razmak_k.vcenter",		
		"w_razmak_k.left=l_razmak_k.right+8",	
		

    	"l_barcod.top=l_razmak_r.bottom+12",
    	"l_barcod.left=l_razmak_r.left",		

    	"b_barcod.vcenter=l_barcod.vcenter",		
		"b_barcod.left=l_barcod.right+28",		
		
		"l_grid.top=l_barcod.bottom+12",
		"l_grid.left=l_barcod.left",		
		
    	"b_grid.vcenter=l_grid.vcenter",		
		"b_grid.left=b_barcod.left",		
		
		"l_cross.top=l_grid.bottom+12",
		"l_cross.left=l_barcod.left",		
		
    	"b_cross.vcenter=l_cross.vcenter",		
		"b_cross.left=b_barcod.left",
		
    	"wizbor.top=l_grid.top",		
		"wizbor.right=form.right-20",		     			


    	"l_dobavljac.top=l_cross.bottom+12",
		"l_dobavljac.left=l_barcod.left",		
		
		"b_dobavljac.vcenter=l_dobavljac.vcenter",		
		"b_dobavljac.left=b_barcod.left",	
		
    	"l_zapisnik.top=l_dobavljac.bottom+12",
		"l_zapisnik.left=l_barcod.left",		
		
		"b_zapisnik.vcenter=l_zapisnik.vcenter",		
		"b_zapisnik.left=b_barcod.left",	 		
		
		   
		"por.bottom=wizlaz.top-4",
		"por.hcenter=form.hcenter",
		   
      	"wok.bottom=form.bottom-8",       
        "wok.right=wizlaz.left-4",
        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=form.hcenter-2",			
   		"whelp.bottom=wizlaz.bottom",		
		"whelp.top=wizlaz.top",		
		"whelp.left=wizlaz.right+4",
    };
    
       XmFormLayout   mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
    
       textControlsPane.setLayout( mfm ); 
       textControlsPane.setPreferredSize( new Dimension(350, 300) );
       // The string keys given to add are the names the constraints above refer to, so a rename
       // has to be made in both places.
       textControlsPane.add( "l_redova", l_redova );
       textControlsPane.add( "l_kolona", l_kolona );
       textControlsPane.add( "l_x_ofs", l_x_ofs );
       textControlsPane.add( "l_y_ofs", l_y_ofs );		

       textControlsPane.add( "l_razmak_r", l_razmak_r );
       textControlsPane.add( "l_razmak_k", l_razmak_k );
              
       textControlsPane.add( "w_redova", w_redova );
       textControlsPane.add( "w_kolona", w_kolona );
       textControlsPane.add( "w_x_ofs", w_x_ofs );  	      
       textControlsPane.add( "w_y_ofs", w_y_ofs );  	
       textControlsPane.add( "w_razmak_r", w_razmak_r );         
       textControlsPane.add( "w_razmak_k", w_razmak_k );             
       
       textControlsPane.add( "l_barcod", l_barcod );       
       textControlsPane.add( "b_barcod", b_barcod );  
       textControlsPane.add( "l_grid", l_grid );       
       textControlsPane.add( "b_grid", b_grid );
       
       textControlsPane.add( "l_cross", l_cross );       
       textControlsPane.add( "b_cross", b_cross );        
       
       textControlsPane.add( "l_dobavljac", l_dobavljac );       
       textControlsPane.add( "b_dobavljac", b_dobavljac ); 

       textControlsPane.add( "l_zapisnik", l_zapisnik);       
       textControlsPane.add( "b_zapisnik", b_zapisnik ); 
       
       textControlsPane.add( "wizbor", wizbor );
       textControlsPane.add( "por", por );
       textControlsPane.add( "wizlaz", wizlaz );
       textControlsPane.add( "whelp", whelp );	    
       textControlsPane.add( "wok", wok );
       
        
       setContentPane(textControlsPane);
         
       // WEXPORT (izvoz u CSV nije implementiran)
       wexport.addActionListener(new ActionListener() { 
           public void actionPerformed(ActionEvent e)
            {            
            }
       }); 


  // OK
   wok.addActionListener(new ActionListener() { 
     public void actionPerformed(ActionEvent e)
     {            
    	// Entries 0 to 26 are filled below and the rest stay empty strings. Mp42p01_53 receives
    	// them by position, so the index order is part of its contract.
    	String[] par= {"","","","","","","","","","","","","","","","",
    			              "","","","","","","","","","","","","","","",
    			              "","","","","","","","","","","","","",""};
    	par[0]=p_poduzece;	
    	par[1]=p_nivo;
    	par[2]=p_skladiste;
    	par[3]=p_trgovina;
    	par[4]=p_godina;
    	par[5]=p_status;
    	par[6]="Mp42p06_4_1";
    	try {  		
    		// Index 6 ends up holding the operator, overwriting the name assigned just above.
    		par[6]=p_operater;
    		// Indexes 7 to 12 are always sent as "0" from this window.
    		par[7]="0";
    		par[8]="0";
    		par[9]="0";
    		par[10]="0";
    		par[11]="0";
    		
    		par[12]="0";
    		par[13]=w_redova.getText(); 		//Broj redova naljepnica na strani 
    		par[14]=w_kolona.getText(); 		//Broj kolona naljepnica na strani 

    		par[15]=w_x_ofs.getText(); 		//X offset
    		par[16]=w_y_ofs.getText(); 		//Y offset
    		par[17]=w_razmak_r.getText(); 	//razmak redova
    		par[18]=w_razmak_k.getText(); 	//razmak kolona
    		
    		// Options go as "0" or "1". The centre-line option sits at index 26, after the colour,
    		// not next to the other options.
    		par[19]="0";      				//barkod
    		if(b_barcod.isSelected())  par[19]="1";
    		par[20]="0";      				//grid
    		if(b_grid.isSelected())  par[20]="1";
    		par[21]="0";      				//dobavljač
    		if(b_dobavljac.isSelected())  par[21]="1";
    		par[22]="0";      				//sniženje
    		if(b_zapisnik.isSelected())  par[22]="1";
    		
    		par[23]=w_boja_r.getText();  //Boja (RGB)
    		par[24]=w_boja_g.getText();
    		par[25]=w_boja_b.getText();
    		par[26]="0";      				//cross hire
    		if(b_cross.isSelected())  par[26]="1";

    		
    		// Hands control to the printing code with the caller's table and print mode. A
    		// BMException shows only its message in an error dialog. Any other exception is
    		// printed and shown with its toString text.
    		Mp42p01_53 myprg = new Mp42p01_53();
    		myprg.main(par,jt,koja_stampa);  
			// Runs only when the print call returns without an exception.
			poruka.setForeground(Color.red);
			poruka.setText("");
    	}
    	catch (BMException ep) {
		     Fun.ErrDialog(frame,ep.getMessage());
		}
    	catch (Exception ep) {
		   ep.printStackTrace();
		   Fun.ErrDialog(frame,ep.toString());
		} 
     }
  }); 
    
   // Izbor boje
   wizbor.addActionListener(new ActionListener() { 
     public void actionPerformed(ActionEvent e)
     {            
   		String[] par= {"","","","","","","","","","","","","","","","","",""};
		par[0]=p_poduzece;	
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
   		par[6]="Ka18p01_1";    
        try {
           // Opens the chooser with no parent and no initial colour. It returns null on cancel, in
           // which case the colour fields and button keep their values.
           Color newColor = JColorChooser.showDialog(null, "Izaberi boju cijene", null);
            if (newColor != null) {
                wizbor.setBackground(newColor);
                // Each component is in the range 0 to 255. Writing them into the fields makes the
                // next print use this colour; for pure red the fields become 255, 0, 0.
                int w_r_color = newColor.getRed(), w_g_color = newColor.getGreen(), w_b_color = newColor.getBlue();                               
                w_boja_r.setValue(new Integer(w_r_color));
                w_boja_g.setValue(new Integer(w_g_color));
                w_boja_b.setValue(new Integer(w_b_color));
            }
        } catch (Exception ep) {
    		   ep.printStackTrace();
    	} 

     }
   });          
         
   
   // Izlaz
   wizlaz.addActionListener(new ActionListener() { 
       public void actionPerformed(ActionEvent e)
       {              

           // Hiding and then disposing frees the window's resources. The listener registered in
           // main_1 closes the connections when the window is disposed.
           setVisible(false); //you can't see me!
           dispose(); //Destroy the JFrame object
       }
   });     
       
   //Hlp   
   whelp.addActionListener(new ActionListener()   { 
   	public void actionPerformed(ActionEvent evt)   {
   		             // The help file is named after the class: a helpDirectory of /help gives
   		             // /help/Mp42p01_8.pdf. If the option is missing, the path starts with N/A.
   		             String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
   		             try {
	   		   			Fun.run(ppp);
   		             } 
   		             catch (Exception e) {
	   		   			e.printStackTrace();
   		             }
   	}
   }); 
          
  }
  
   /**
    * Required by the ActionListener interface. This object is not registered as a listener
    * anywhere in the shown code; each button uses its own anonymous listener.
    */
   public void actionPerformed(ActionEvent e) {
   }
   
   /**
    * Sets up and shows the window. It refreshes this instance's context and configuration,
    * replaces its connection, then creates the instance that is actually displayed.
    */
   public void main_1(String [] args, JTable jt, int koja_stampa) {
       
       p_poduzece=args[0];	
       p_nivo=args[1];
       p_skladiste=args[2];
       p_trgovina=args[3];
       p_godina=args[4];
       p_status=args[5];
       p_operater=args[6];
       
       // Use the default LookAndFeel for window decorations.
       JFrame.setDefaultLookAndFeelDecorated(true);
                     

      // Get properties
      try {
          // As in the constructor, a configuration failure is only printed.
          IniXml.IniXml();         // Read configuration
      
          } catch (Exception ep) {
                      ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl=IniXml.opcije.get("dbUrl","N/A");            
      dbUser=IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");
         

         //Parameters for the Drivermanager
         try {
      	   String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
              // Closes the connection this instance's constructor opened, so it is not left open
              // when replaced.
              if (con != null) con.close();
              con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
         } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
         }
		// The new frame opens its own connection in its constructor. The windowClosing listener
		// below closes both the frame's con and this instance's con.
		frame = new Mp42p01_8(args,jt,koja_stampa);
       
       // The connections are closed when the window is closed through its title bar or disposed.
       // If one is dead or was never opened, the failure is only printed.
       frame.addWindowListener(new WindowAdapter() {
           // frame here is the visible instance created above, so both its connection and this
           // instance's connection are closed.
           public void windowClosing(WindowEvent e) {

               	    try{
                            frame.con.close();
                            con.close();
                      }
                      catch(Exception sqle){
                                      sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                      }
              
           }
           // Disposing the window, for example through the Izlaz button, fires windowClosed, which
           // reuses the same closing logic. When both events fire, the second close attempt on
           // already closed connections goes through the same catch.
           public void windowClosed(WindowEvent e) {
               windowClosing(e);
           }
       } );
                      
       // The size is set and the frame centred before it is shown, so it appears at its final
       // place.
       frame.setSize(500,350);
       Fun.center(frame);
       frame.setVisible(true);       
   }
   
 /**
  * Not a JVM entry point, because of its extra parameters. It builds one instance, whose
  * constructor connects and builds a window that is never shown, then calls main_1 on it, which
  * shows a second instance.
  */
 public static void main(String [] args, JTable jt, int koja_stampa) {
     
     Mp42p01_8 m = new Mp42p01_8(args,jt,koja_stampa);
     m.main_1(args,jt,koja_stampa);
 }
 
}
