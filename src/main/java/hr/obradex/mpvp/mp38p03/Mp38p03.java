/*
 * Builds a Swing form that collects the criteria for a cumulative supplier report and passes them
 * on as a string array. The constructor first copies the session codes from args[0] to args[6]:
 * company, level, warehouse, store, year, status and operator. It then loads settings through
 * IniXml, opens the JDBC connection kept in con, and creates formatted fields with wide default
 * ranges. It lays these fields out with a GridBagLayout and attaches one anonymous listener per
 * button. The print button reads the field texts into a 20-slot array for Mp38p03_1. The Artikli
 * button opens the article picker, aimed at whichever article field last lost focus through the
 * shared static p_artikal.
 */
package hr.obradex.mpvp.mp38p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ActionListener, but its own actionPerformed is empty; every button here gets a
 * separate anonymous listener instead.
 */
public class Mp38p03 extends MyJFrame implements ActionListener {

	 	
			/**
			 * Base name of the help PDF; the help button appends it to helpDirectory with a slash
			 * and the ".pdf" extension.
			 */
			public String            w_prghelp= "Mp38p03";	
	public  String           helpDirectory="";	
	public  String           databaseDirectory="";	
	/**
	 * Built once in the constructor from pdfDirectory and naziv_cjenika, so a later change to
	 * either field does not update it.
	 */
	public  String           sNameOfPdf="";	
	public  String 	      acrobatpath="";
	public  String 	      pdfDirectory=""; 		
	public  String 	      dbDriver="";						
	public  String 	      dbUrl="";
	public  String 	      dbUser="";
	public  String 	      dbPassword="";
	public  String 	      dateFormat="";
	public  Connection    con;
	/**
	 * Still empty when sNameOfPdf is built, so that path is just pdfDirectory followed by ".pdf".
	 */
	public  String        naziv_cjenika="";
	public  JFrame        frame;
	/**
	 * Session codes default to "0" (the operator to empty) and are overwritten from args in the
	 * constructor before anything else reads them.
	 */
	public  String 	      p_poduzece="0";
	public  String 	      p_nivo="0";
	public  String 	      p_skladiste="0";
	public  String 	      p_trgovina="0";
	public  String 	      p_godina="0";
	public  String 	      p_status="0";
	public  String 	      p_operater="";
	public  String 	      w_filter="";
	/**
	 * Red status line under the form; each button action resets it to blank text after launching
	 * its window.
	 */
	protected JLabel      poruka;	
	public  String 		 werrmsg=" ";	
	public JFormattedTextField    w_sifpart;	
	public JFormattedTextField    w_siftrgod;
	public JFormattedTextField    w_siftrgdo;	
	public JFormattedTextField    w_datumod;	
	public JFormattedTextField    w_datumdo;	
	public JFormattedTextField    w_sifartod;
	public JFormattedTextField    w_sifartdo;	
	public JFormattedTextField    w_robod;	
	public JFormattedTextField    w_robdo;	
	public JFormattedTextField    w_sifpromod;	
	public JFormattedTextField    w_sifpromdo;	
	/**
	 * Final, so it is assigned exactly once, in the constructor, when the bottom buttons are
	 * built.
	 */
	public final JButton wartikli;	
	public Trobgrup_Combo  Crobod;	
	public Trobgrup_Combo  Crobdo;	
	public Tpartner_Combo  Csifpart;	
	public Tvrprom_Combo  Csifpromod;	
	public Tvrprom_Combo  Csifpromdo;	
	public JCheckBox 		 b_zalihe;

	
	// article field that last lost focus; target for the article picker
	public static JComponent  p_artikal;
	
    // Konstruktor s parametrima
	public Mp38p03(String[] args) {
    	  super.setTitle("Kumulativ za dobavljača zbirno");	
		  // args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException,
		  // which main catches and shows in an error dialog.
		  p_poduzece =     args[0];
		  p_nivo =         args[1];
		  p_skladiste =    args[2];
		  p_trgovina =     args[3];
		  p_godina =       args[4];
		  p_status =       args[5];
		  p_operater =     args[6];
		  
		  try {
		  // Loads the settings read below through IniXml.opcije; a failure is only printed, and
		  // construction carries on.
		  IniXml.IniXml();
		  } catch (Exception ep) {
			  ep.printStackTrace();
		  }
		  
		  // Each lookup passes "N/A" as the default, except dateFormat, which passes the pattern
		  // "dd/MM/yyyy".
		  helpDirectory =      IniXml.opcije.get("helpDirectory",             "N/A");
		  databaseDirectory =  IniXml.opcije.get("databaseDirectory",         "N/A");
		  pdfDirectory =       IniXml.opcije.get("pdfDirectory",              "N/A");
		  acrobatpath  =       IniXml.opcije.get("acrobatpath",               "N/A"); 	      
		  dbDriver     =       IniXml.opcije.get("dbDriver",               "N/A");	
		  dbUrl        =       IniXml.opcije.get("dbUrl",                  "N/A");
		  dbUser       =       IniXml.opcije.get("dbUser",                 "N/A"); 	      
		  dbPassword   =       IniXml.opcije.get("dbPassword",             "N/A"); 
		  dateFormat   =       IniXml.opcije.get("dateFormat",             "dd/MM/yyyy"); 
		  sNameOfPdf=       pdfDirectory+naziv_cjenika+".pdf";
		   
		  //----------  Database
		  try {
			    String databaseDriverName=dbDriver;
	            // Loading the driver class by name lets DriverManager find it; if this or the
	            // connect fails, con stays null and only the error is printed.
	            Class.forName(databaseDriverName).newInstance(); 
      	    con=DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
		  } 
		  catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());              
          } 

	      
           // ----------     Database       
           addWindowListener(new WindowAdapter() {
               // Closes the connection before disposing; when con is null the NullPointerException
               // lands in the catch, so dispose still runs.
               public void windowClosing(WindowEvent e) {
            	  try  {
                      con.close();
            	  }
            	  catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());              
                  } 
                   dispose();
                 	
               }
           });
    // Patterns have no grouping separator and set only a minimum of one digit; the # count is no
    // upper bound, so 1234567 still shows as "1234567".
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_siftrg = new DecimalFormat("###0");
    DecimalFormat f_sifart = new DecimalFormat("#####0");
    DecimalFormat f_sifrogr = new DecimalFormat("#0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");  
	    w_sifpart = new JFormattedTextField(f_sifpart);   	
	    w_siftrgod = new JFormattedTextField(f_siftrg);  	
	    w_siftrgdo = new JFormattedTextField(f_siftrg); 
        // Both date fields parse and display with the configured dateFormat, and the print button
        // sends their text, so the report gets dates in that pattern.
        w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));         
	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));   
	    w_sifartod = new JFormattedTextField(f_sifart);   	
	    w_sifartdo = new JFormattedTextField(f_sifart);   	
	    w_robod = new JFormattedTextField(f_sifrogr);   	
	    w_robdo = new JFormattedTextField(f_sifrogr); 
	    w_sifpromod = new JFormattedTextField(f_sifprom);   	
	    w_sifpromdo = new JFormattedTextField(f_sifprom); 
	    b_zalihe = new JCheckBox();     
             //  default
	    w_sifpart.setValue(new Integer(0));
	    w_siftrgod.setValue(new Integer(1));
	    w_siftrgdo.setValue(new Integer(9999));
	    w_datumod.setValue(new Date());  
	    w_datumdo.setValue(new Date());  
	    w_sifartod.setValue(new Integer(0));
	    w_sifartdo.setValue(new Integer(999999999));
	    w_sifpromod.setValue(new Integer(0));
	    w_sifpromdo.setValue(new Integer(9999));
	    w_robod.setValue(new Integer(0));
	    w_robdo.setValue(new Integer(9999));
	    
	    // start date: 1 January of the working year
	    GregorianCalendar dod=new GregorianCalendar();
	    // Starts from the current date and time held by w_datumdo, so the start date keeps the
	    // current time of day while day, month and year are replaced.
	    dod.setTime((Date)w_datumdo.getValue());
	    dod.set(Calendar.DAY_OF_MONTH, 1);
	    dod.set(Calendar.MONTH, Calendar.JANUARY);
	    // p_godina must be numeric; otherwise Integer.parseInt throws NumberFormatException and
	    // construction stops.
	    dod.set(Calendar.YEAR , Integer.parseInt(this.p_godina)); 
	    // Copies the calendar's milliseconds into a fresh Date, so the from-field does not share
	    // an instance with the calendar.
	    Date odset=new Date();
	    odset.setTime(dod.getTimeInMillis());
	    w_datumod.setValue(odset);  
	    
		// Each combo is bound to its code field and the company; Trobgrup_Combo takes the company
		// as an int, so p_poduzece must parse as a number.
		Csifpart = new Tpartner_Combo(w_sifpart,15,this.p_poduzece);
		Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(this.p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(this.p_poduzece));
		// args[0] is the same value already stored in p_poduzece.
		Csifpromod = new Tvrprom_Combo(w_sifpromod,15,args[0]);
		Csifpromdo = new Tvrprom_Combo(w_sifpromdo,15,args[0]);
	    
	 
        	
        JLabel w_sifpartLabel  	= new JLabel(Fun.Convert("Za dobavljača "));   
        JLabel w_siftrgodLabel  	= new JLabel(Fun.Convert("Od trgovine "));   
        JLabel w_siftrgdoLabel  	= new JLabel(Fun.Convert("Do "));  
        JLabel w_datumodLabel  	= new JLabel(Fun.Convert("Od datuma"));   
        JLabel w_datumdoLabel  	= new JLabel(Fun.Convert("Do "));
        JLabel w_sifartodLabel  	= new JLabel(Fun.Convert("Od artikla "));   
        JLabel w_sifartdoLabel  	= new JLabel(Fun.Convert("Do artikla")); 
        JLabel w_robodLabel  	= new JLabel(Fun.Convert("Od rob.gr."));   
        JLabel w_robdoLabel  	= new JLabel(Fun.Convert("Do")); 
        JLabel b_zaliheLabel  	= new JLabel(Fun.Convert("Sa prodajom "));  
        JLabel w_sifpromodLabel  = new JLabel(Fun.Convert("Od vr.prom  "));   
        JLabel w_sifpromdoLabel  = new JLabel(Fun.Convert("do ")); 
        // setLabelFor ties each label to its component, which Swing uses for accessibility and
        // label mnemonics.
        w_sifpartLabel.setLabelFor( w_sifpart);
        w_siftrgodLabel.setLabelFor(w_siftrgod);
        w_siftrgdoLabel.setLabelFor(w_siftrgdo);       
        w_datumodLabel.setLabelFor(w_datumod);  
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifartodLabel.setLabelFor(w_sifartod);  
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_robodLabel.setLabelFor(w_robod);
        w_robdoLabel.setLabelFor(w_robdo);
        b_zaliheLabel.setLabelFor(b_zalihe);
         w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  ")); 
         w_siftrgod.setToolTipText(Fun.Convert("Od trgovine ")); 
         w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine")); 
		 w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista ")); 
         w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista ")); 
         w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci")); 
         w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci")); 
         w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci")); 
         w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci")); 
         w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci")); 
         w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci")); 
         b_zalihe.setToolTipText(Fun.Convert("Da li da donese i prodaju za taj artikal ")); 
         // Unchecked by default; the checkbox value is not put into the print parameters.
         b_zalihe.setSelected(false);
         
	     // setColumns only sets the preferred width in character columns and does not limit how
	     // many digits can be typed.
	     w_sifpart.setColumns(4);
	     w_siftrgod.setColumns(3);
	     w_siftrgdo.setColumns(3);
	     w_datumod.setColumns(6);   
	     w_datumdo.setColumns(6); 
	     w_sifartod.setColumns(5);      
	     w_sifartdo.setColumns(5);
	     w_robod.setColumns(3);
	     w_robdo.setColumns(3);
	     w_sifpromod.setColumns(3);
	     w_sifpromdo.setColumns(3);
	     // Starts as a run of spaces so the label already has a width in the layout before any
	     // message is shown.
	     poruka=new JLabel("                                       "); 
	     poruka.setHorizontalAlignment(JLabel.CENTER);
	      poruka.setForeground(Color.red);
	      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));        
	      // When Artikli is clicked, focus moves from the article field to the button, so
	      // focusLost fires first and p_artikal names that field by the time the picker opens.
	      w_sifartod.addFocusListener(new FocusAdapter() {               
           public void focusLost(FocusEvent e) {
        	   p_artikal=w_sifartod;       
            }      
         });  
	      w_sifartdo.addFocusListener(new FocusAdapter() {               
	           public void focusLost(FocusEvent e) {
	        	   p_artikal=w_sifartdo;       
	            }      
	         });          	
 //-----------  top Left Side -------------
        JPanel textControlsPane = new JPanel();
        // One GridBagConstraints object is reused for every cell; setConstraints stores a copy, so
        // changing c afterwards leaves the components already added unchanged.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5; //left padding
        textControlsPane.setLayout(gridbag);
        c.anchor=GridBagConstraints.WEST;       
        c.insets.top=10;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;   
        c.gridheight = 1;    
        gridbag.setConstraints(w_sifpartLabel,c);
        textControlsPane.add(w_sifpartLabel);
         
         c.gridx = 1;
         c.gridy = 0;
         c.gridwidth = 1;   
         c.gridheight = 1;    
         gridbag.setConstraints( w_sifpart,c);
         textControlsPane.add( w_sifpart);      


         c.gridx = 2;
         c.gridy = 0;
         // The partner combo spans two columns of row 0, to the right of the supplier code field.
         c.gridwidth = 2;   
         c.gridheight = 1;    
         gridbag.setConstraints(Csifpart,c);
         textControlsPane.add(Csifpart); 


         
//--------
         c.gridx = 0;
         c.gridy = 1;
         c.gridwidth = 1;   
         c.gridheight = 1;    
         gridbag.setConstraints(w_sifartodLabel,c);
         textControlsPane.add(w_sifartodLabel);

         c.gridx = 1;
         c.gridy = 1;
         c.gridwidth = 1;   
         c.gridheight = 1;   
          gridbag.setConstraints(w_sifartod,c);
         textControlsPane.add(w_sifartod);          
            
         c.gridx = 2;
         c.gridy = 1;
         c.gridwidth = 1;   
         c.gridheight = 1;    
         gridbag.setConstraints(w_sifartdoLabel,c);
         textControlsPane.add(w_sifartdoLabel);
            
         // The to-article field shares cell (2,1) with its label; the label is anchored WEST and
         // the field EAST, so they sit at opposite edges of that cell.
         c.anchor=GridBagConstraints.EAST;  
         c.gridx = 2;
         c.gridy = 1;
         c.gridwidth = 1;   
         c.gridheight = 1;    
         gridbag.setConstraints(w_sifartdo,c);
         textControlsPane.add(w_sifartdo);
  //-------------
         
         c.anchor=GridBagConstraints.WEST;
         c.gridx = 0;
         c.gridy = 2;
         c.gridwidth = 1;   
         c.gridheight = 1;    
         gridbag.setConstraints(w_robodLabel,c);
         textControlsPane.add(w_robodLabel);        
          
         c.gridx = 1;
         c.gridy = 2;
         c.gridwidth = 1;   
         c.gridheight = 1;   
          gridbag.setConstraints(w_robod,c);
         textControlsPane.add(w_robod);

         c.gridx = 2;
         c.gridy = 2;
         c.gridwidth = 1;   
         c.gridheight = 1;   
          gridbag.setConstraints(Crobod,c);
         textControlsPane.add(Crobod);
          
       
          // Row 2 uses six columns: label, from-field and from-combo, then the "Do" label,
          // to-field and to-combo.
          c.gridx = 3;
          c.gridy = 2;
          c.gridwidth = 1;   
          c.gridheight = 1;   
         gridbag.setConstraints(w_robdoLabel,c);
          textControlsPane.add(w_robdoLabel);         
          c.gridx = 4;
          c.gridy = 2;
          c.gridwidth = 1;   
          c.gridheight = 1;   
          
          gridbag.setConstraints(w_robdo,c);
          textControlsPane.add(w_robdo);
          
          c.gridx = 5;
          c.gridy = 2;
          c.gridwidth = 1;   
          c.gridheight = 1;   
          
          gridbag.setConstraints(Crobdo,c);
          textControlsPane.add(Crobdo);
                   
  //------------- 
          c.gridx = 0;
          // Row 3 repeats the six-column pattern of row 2 for the transaction type range.
          c.gridy = 3;
          c.gridwidth = 1;   
          c.gridheight = 1;    
          gridbag.setConstraints(w_sifpromodLabel,c);
          textControlsPane.add(w_sifpromodLabel);

          c.gridx = 1;
          c.gridy = 3;
          c.gridwidth = 1;   
          c.gridheight = 1;   
           gridbag.setConstraints(w_sifpromod,c);
          textControlsPane.add(w_sifpromod);

          c.gridx = 2;
          c.gridy = 3;
          c.gridwidth = 1;   
          c.gridheight = 1;   
           gridbag.setConstraints(Csifpromod,c);
          textControlsPane.add(Csifpromod);
           
        
           c.gridx = 3;
           c.gridy = 3;
           c.gridwidth = 1;   
           c.gridheight = 1;   
          gridbag.setConstraints(w_sifpromdoLabel,c);
           textControlsPane.add(w_sifpromdoLabel);         
           c.gridx = 4;
           c.gridy = 3;
           c.gridwidth = 1;   
           c.gridheight = 1;   
           
           gridbag.setConstraints(w_sifpromdo,c);
           textControlsPane.add(w_sifpromdo);
           
           c.gridx = 5;
           c.gridy = 3;
           c.gridwidth = 1;   
           c.gridheight = 1;   
           
           gridbag.setConstraints(Csifpromdo,c);
           textControlsPane.add(Csifpromdo);
  //-------------   
          c.gridx = 0;
          c.gridy = 4;
          c.gridwidth = 1;   
          c.gridheight = 1;    
          gridbag.setConstraints(w_datumodLabel,c);
          textControlsPane.add(w_datumodLabel);

          c.gridx = 1;
          c.gridy = 4;
          c.gridwidth = 1;   
          c.gridheight = 1;   
           gridbag.setConstraints(w_datumod,c);
          textControlsPane.add(w_datumod);          
             
          c.gridx = 2;
          c.gridy = 4;
          c.gridwidth = 1;   
          c.gridheight = 1;    
          gridbag.setConstraints(w_datumdoLabel,c);
          textControlsPane.add(w_datumdoLabel);
             
          // Same shared-cell arrangement as row 1: the to-date field sits at the EAST edge of the
          // cell holding its label.
          c.anchor=GridBagConstraints.EAST;  
          c.gridx = 2;
          c.gridy = 4;
          c.gridwidth = 1;   
          c.gridheight = 1;    
          gridbag.setConstraints(w_datumdo,c);
          textControlsPane.add(w_datumdo);
          
          //poruka
          c.anchor = GridBagConstraints.WEST;
        // Zero equals GridBagConstraints.REMAINDER, so the message spans to the end of its row;
        // rows 5 to 12 hold nothing and take no height.
        c.gridwidth = 0;
        c.anchor = GridBagConstraints.CENTER;
          c.gridx = 0;
          c.gridy = 13;
          gridbag.setConstraints(poruka,c);
                 textControlsPane.add(poruka);
          //poruka

          textControlsPane.setBorder(
                  BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));
//----------  Left Side -------------
          JPanel leftPane = new JPanel();
          // A vertical box that holds only the criteria panel, stacked above the button row in the
          // content pane.
          BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
          leftPane.setLayout(leftBox);
          leftPane.add(textControlsPane);
// ---------- Gumbi u bottomu
          JPanel p = new JPanel();
          JButton wcancel = new JButton(Fun.Convert("Clear"));
          JButton whelp = new JButton(Fun.Convert("Pomoć"));
          JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
          wartikli = new JButton("Artikli");
          // Mnemonics let Alt+H open help and Alt+P start the print.
          whelp.setMnemonic(KeyEvent.VK_H);
          wstampa1.setMnemonic(KeyEvent.VK_P);
          
          wstampa1.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
            	  // Twenty slots, all empty at first; slots 18 and 19 are never filled, so the
            	  // receiver gets empty strings there.
            	  String[] par={"","","","","","","","","","","","","","","","","","","","",};   
            	  par[0]=Mp38p03.this.p_poduzece;
            	  par[1]=Mp38p03.this.p_nivo;
            	  par[2]=Mp38p03.this.p_skladiste;
            	  par[3]=Mp38p03.this.p_trgovina;
            	  par[4]=Mp38p03.this.p_godina;
            	  par[5]=Mp38p03.this.p_status;
            	  par[6]="Mp38p03_1";
            	  try {
            		  // Replaces the report name set just above, so slot 6 ends up holding the
            		  // operator code.
            		  par[6]=Mp38p03.this.p_operater;
            		  // Passes each field's displayed text rather than its parsed value, so an
            		  // edit that was typed but not committed is sent exactly as typed.
            		  par[7]=Mp38p03.this.w_sifpart.getText();
            		  // Both store-range slots carry the session store p_trgovina; the from-store
            		  // and to-store fields are not read here.
            		  par[8]=Mp38p03.this.p_trgovina;
            		  par[9]=Mp38p03.this.p_trgovina;
            		  par[10]=Mp38p03.this.w_datumod.getText();
            		  par[11]=Mp38p03.this.w_datumdo.getText();
            		  par[12]=Mp38p03.this.w_sifartod.getText();
            		  par[13]=Mp38p03.this.w_sifartdo.getText();
            		  par[14]=Mp38p03.this.w_robod.getText();
              		  par[15]=Mp38p03.this.w_robdo.getText();
              		  par[16]=Mp38p03.this.w_sifpromod.getText();
              		  par[17]=Mp38p03.this.w_sifpromdo.getText();
            		  
            		  // Mp38p03_1 receives the whole parameter array through its constructor.
            		  Mp38p03_1 myprg=new Mp38p03_1(par);
                  		  try {
                				myprg.wait(100);
                			} catch (Exception ee) {};
                      
                      Mp38p03.this.poruka.setForeground(Color.red);
                      // Clears the message line to blanks once the report window has been created.
                      Mp38p03.this.poruka.setText(Fun.Convert("   "));
            	  } catch (Exception ep) {
            		  ep.printStackTrace();
            	  }
              }
          } );        
      
         wcancel.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
               }      
          });     
       
           
         whelp.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) 
               { 
				 // With helpDirectory "/help" the array holds "/help/Mp38p03.pdf", which Fun.run
				 // receives as its only argument.
				 String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception ey) {
						ey.printStackTrace();
					}
               }
          });
         
          wartikli.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                 	  // Nine slots: the six session codes, the operator in slot 6, and "0" in
                 	  // slots 7 and 8.
                 	  String[] par={"","","","","","","","",""};
                   	  par[0]=Mp38p03.this.p_poduzece;
                   	  par[1]=Mp38p03.this.p_nivo;
                   	  par[2]=Mp38p03.this.p_skladiste;
                   	  par[3]=Mp38p03.this.p_trgovina;
                   	  par[4]=Mp38p03.this.p_godina;
                   	  par[5]=Mp38p03.this.p_status;
                   	  par[6]="Mp30p01_1";//  Postavi pocetnu vrijednost
                   	  try {
                   		  par[6]=Mp38p03.this.p_operater;
                   		  par[7]="0";   
                   		  par[8]="0";   
                 		  // Both calls get the same parameters and whichever article field
                 		  // p_artikal currently holds, which is null if no article field has lost
                 		  // focus yet.
                 		  new Mp25p01_art(par,p_artikal) ;
                 		  Mp25p01_art.main(par,p_artikal) ;
                   		                             
                         Mp38p03.this.poruka.setForeground(Color.red);
                         Mp38p03.this.poruka.setText(Fun.Convert(" "));
                   	  } catch (Exception ep) {
                   		  ep.printStackTrace();
                   	  }
              }
            });
         // Buttons are added in the order Artikli, Print, Help; the Clear button built above is
         // never added to the panel.
         p.add(wartikli);
         p.add(wstampa1);
         p.add(whelp);
        
         // The horizontal BoxLayout is installed after the buttons are added and lays them out in
         // that same order.
         BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
         p.setLayout(leftBox1);
         
//----------  Gumbi u bottomu

//---------  Content
      JPanel contentPane = new JPanel();
      // The criteria panel goes on top and the button row below it, in one vertical box.
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      
//----------   
      this.setContentPane(contentPane);
      // Sets a fixed 800 by 300 size before centring, so Fun.center positions the frame at that
      // size.
      this.setSize(800, 300);
      Fun.center(this);                                 
      
}	 // end konstruktor
    public void actionPerformed(ActionEvent e) {
    }   
    //Main  
    public static void main(String[] args) {      
    	try {
    	// Any exception from the constructor, such as too few args or a non-numeric year, is
    	// printed and shown through Fun.ErrDialog with no parent frame.
    	Mp38p03 m = new Mp38p03(args);
          m.setVisible(true);
    	} catch (Exception e) {
    		e.printStackTrace();
    			Fun.ErrDialog((JFrame)null,e.getMessage());
    	}
     } // end main
    
    }
