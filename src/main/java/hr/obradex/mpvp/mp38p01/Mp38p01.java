/*
 * Builds a Swing form of report filters (supplier, article range, goods-group range, traffic-code
 * range, date range and a sales checkbox), then starts a separate report class for each button.
 * The constructor reads settings through IniXml, opens a JDBC connection and builds every field,
 * combo, label and button before the frame is shown. Each report button packs the session
 * arguments and the current field texts into a String array at fixed positions and passes it to
 * the report's constructor. The static p_artikal records which article field last lost focus, for
 * the article picker. The CSV button relies on select_CSV setting outFile and bcsv before it reads
 * them.
 */
package hr.obradex.mpvp.mp38p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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
import javax.swing.SwingConstants;

/**
 * The frame is the whole program: all state lives in its fields, and every button has its own
 * anonymous listener built in the constructor.
 */
public class Mp38p01 extends  MyJFrame implements ActionListener {
    
 /**
  * Base name of the help document; the help button turns it into helpDirectory + "/" + this value
  * + ".pdf".
  */
 public  String w_prghelp= "Mp38p01";
 
 public String helpDirectory="";
 public String databaseDirectory="";
 /**
  * Set once in the constructor; naziv_cjenika is still empty then, so the value is pdfDirectory
  * followed by ".pdf".
  */
 public  String sNameOfPdf="";
 public  String acrobatpath="";
 public  String pdfDirectory="";
 public  String dbDriver="";
 public  String dbUrl="";
 public  String dbUser="";
 public  String dbPassword="";
 public String dateFormat="";
   
     
 /**
  * Opened in the constructor and closed by the window-closing handler; it stays null if the driver
  * or connection step threw.
  */
 public Connection con;        
	public  String naziv_cjenika="";		
	public JFrame frame;
	
	/**
	 * Session values filled from args[0] to args[6] in the constructor; they fill positions 0 to 6
	 * of every parameter array sent to a report.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";	
		
	public String w_filter="";
		
	/**
	 * Status line under the fields; every report button sets it to red and blank text after
	 * starting its report.
	 */
	protected JLabel poruka;
						
	public String werrmsg=" ";
		
      
			
	public JFormattedTextField w_sifpart;
	
	public JFormattedTextField w_siftrgod;
	public JFormattedTextField w_siftrgdo;

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;

	
	/**
	 * Declared final, so it must be assigned exactly once in the constructor, which happens when
	 * the button row is built.
	 */
	final public JButton wartikli;
	
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;
		
	/**
	 * Its initial state comes from the PRODAJA setting read through Fun.GetCheck. The print button
	 * uses it to pick the report class, and the order button sends it as "1" or "0".
	 */
	public JCheckBox b_zalihe ;
 	public static JComponent p_artikal;// article field that last lost focus, filled by the article picker
	Mp38p01 f1;
	/**
	 * Stays 0 when the setting cannot be read or parsed, which leaves the checkbox cleared.
	 */
	public int w_prodaja=0;
	/**
	 * Set only by select_CSV when a file was chosen; the CSV listener checks it together with the
	 * return value and resets it after every click.
	 */
	boolean bcsv=false;
	/**
	 * Full path of the chosen CSV file, written by select_CSV and sent as par[18] to the CSV
	 * export.
	 */
	String outFile="";
	 
   //PROGRAM
	public Mp38p01(String args[]) {
		
		super.setTitle("Kumulativ za dobavljača"); 
		// The caller must pass at least seven arguments. Fewer throw
		// ArrayIndexOutOfBoundsException out of the constructor, which main catches and reports in
		// an error dialog.
		this.p_poduzece=args[0];
		this.p_nivo=args[1];
		this.p_skladiste=args[2];
		this.p_trgovina=args[3];
		this.p_godina=args[4];
		this.p_status=args[5];
		this.p_operater=args[6];												
						
	  //OTVORI INI
	 try{IniXml.IniXml();}
	 catch (Exception ep){ep.printStackTrace();}
	  // Kept so the anonymous listeners can hand this frame to FileDialog and to the CSV export.
	  f1=this;
			// A missing key yields "N/A"; only the date format has a real default, "dd/MM/yyyy",
			// which drives both date fields.
			helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver=IniXml.opcije.get("dbDriver", "N/A");
			dbUrl=IniXml.opcije.get("dbUrl", "N/A");
			dbUser=IniXml.opcije.get("dbUser", "N/A");
			dbPassword=IniXml.opcije.get("dbPassword", "N/A");
			dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		
		 
      
	  // Failures are printed and swallowed, so the form still opens without a database connection
	  // and con stays null.
	  try{
							String databaseDriverName = dbDriver;
							Class.forName (databaseDriverName).newInstance ();
							con = DriverManager.getConnection (dbUrl, dbUser, dbPassword); 
					} catch (Exception sqle) {sqle.printStackTrace();System.out.println (sqle.getMessage());}	
	  
	  // Closing the window closes the connection and then disposes the frame. An exception from
	  // close, including one from a null con, is printed and does not block dispose.
	  this.addWindowListener( new WindowAdapter() {  
	public void windowClosing( WindowEvent e ) {
	  try{con.close();}catch (Exception sqle){sqle.printStackTrace();System.out.println (sqle.getMessage());}  
		  dispose();}});
	   
	  // These patterns use no grouping, so codes appear as plain digit strings, for example
	  // 999999999 rather than a grouped number. The count of # signs does not cap the number of
	  // digits.
	  DecimalFormat f_sifpart = new DecimalFormat("#####0");
	  DecimalFormat f_siftrg = new DecimalFormat("###0");
	  DecimalFormat f_sifart = new DecimalFormat("#####0");
	  DecimalFormat f_sifrogr = new DecimalFormat("#0");
	  DecimalFormat f_sifprom = new DecimalFormat("###0");
			
	  w_sifpart = new  JFormattedTextField(f_sifpart);
	  w_siftrgod  = new JFormattedTextField(f_siftrg);
	  w_siftrgdo= new JFormattedTextField(f_siftrg);
		
	  // Both date fields parse and display with the configured dateFormat, and getText later hands
	  // that same text to the reports.
	  w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	 
	  w_sifartod = new JFormattedTextField(f_sifart);
	  w_sifartdo = new JFormattedTextField(f_sifart);

	  w_robod  = new JFormattedTextField(f_sifrogr);
	  w_robdo = new JFormattedTextField(f_sifrogr);
	  w_sifpromod  = new JFormattedTextField(f_sifprom);
	  w_sifpromdo = new JFormattedTextField(f_sifprom);

	 
	  
	  b_zalihe=new JCheckBox();
	  	  	  
	  w_sifpart.setValue(new Integer(0)); //save the data in an Integer wrapper	
	  w_siftrgod.setValue(new Integer(1));
	  w_siftrgdo.setValue(new Integer(9999));
	  
	  w_datumod.setValue(new Date());
	  w_datumdo.setValue(new Date());

	  w_sifartod.setValue(new Integer(0)); //save the data in an Integer wrapper	
	  // The default upper bounds cover the widest codes each field is expected to hold, so an
	  // untouched range selects everything.
	  w_sifartdo.setValue(new Integer(999999999));

	  w_sifpromod.setValue(new Integer(0)); //save the data in an Integer wrapper	
	  w_sifpromdo.setValue(new Integer(9999));
	  
	  w_robod.setValue(new Integer(0)); //save the data in an Integer wrapper	
	  w_robdo.setValue(new Integer(9999));

      // start date: 1 January of the working year
      GregorianCalendar dod=new GregorianCalendar();
      // Only day, month and year are overwritten, so the start date keeps today's time of day but
      // moves to 1 January of the working year p_godina.
      dod.setTime((Date) w_datumdo.getValue());
      dod.set(Calendar.DATE,1);
      dod.set(Calendar.MONTH,0);
      // A non-numeric p_godina throws NumberFormatException here, which ends the constructor and
      // reaches main's error dialog.
      dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
      Date odset=new Date();
      odset.setTime(dod.getTimeInMillis());     
      w_datumod.setValue(odset);
	  
	  // Each combo is bound to its text field and built with the company code: as a String for the
	  // partner and traffic-code combos, and as an int for the goods-group combos.
	  Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece); 
	  Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece)); 	
	  Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
	  Csifpromod=new Tvrprom_Combo(w_sifpromod,15,args[0]); 
	  Csifpromdo=new Tvrprom_Combo(w_sifpromdo,15,args[0]);  
	  
	  
	  JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača ")); 
	  JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine ")); 
	  JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do ")); 
	
	  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")); 
	  JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do ")); 
	  
      
      JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla ")); 
      JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
     
      JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr.")); 
      JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));

      JLabel b_zaliheLabel= new JLabel(Fun.Convert("Sa prodajom ")); 
      JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ")); 
      JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
     	  
	  w_sifpartLabel.setLabelFor(w_sifpart);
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

	  // Any failure, whether a missing setting, a null connection or a non-numeric value, leaves
	  // w_prodaja at 0.
	  try{w_prodaja=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp38p01","PRODAJA").trim());
	  }catch(Exception e1){}
	  b_zalihe.setSelected(false);
	  if(w_prodaja==1) b_zalihe.setSelected(true);
	  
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

	  // The run of spaces gives the label an initial width before any message is shown.
	  poruka= new JLabel("                                       ");
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
	  poruka.setForeground(Color.red);	  
	  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	  // Both article fields report themselves to the static p_artikal on focus loss, so the picker
	  // opened by wartikli fills whichever article field was left last.
	  w_sifartod.addFocusListener(new FocusAdapter() {
			 public void focusLost(FocusEvent e) { p_artikal=w_sifartod;}});
	  
	  w_sifartdo.addFocusListener(new FocusAdapter() {
			 public void focusLost(FocusEvent e) { p_artikal=w_sifartdo;}});
	  
	  
	  //CONTAINTER
		JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    // One GridBagConstraints is reused for every component. setConstraints stores a copy, but
	    // each change to c carries over to the components placed after it.
	    c.insets.left=5;

	    textControlsPane.setLayout(gridbag);
	       
	    c.anchor= GridBagConstraints.WEST;
	    c.insets.top=10;
	    c.fill = GridBagConstraints.NONE; //reset to default	    
	    c.weightx = 0.0; //reset to default
	    c.weighty=0.0;
	    c.gridx = 0; c.gridy = 0;
	    c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_sifpartLabel, c);
	    textControlsPane.add(w_sifpartLabel);
	 
	    c.gridx = 1;   c.gridy = 0;
	    c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart, c);
	    textControlsPane.add(w_sifpart);

	     c.gridx = 2;  c.gridy = 0;
		 c.gridwidth = 2; c.gridheight =1;
		 gridbag.setConstraints(Csifpart, c);
		 textControlsPane.add(Csifpart);


	      c.gridx = 0;  c.gridy = 1;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_sifartodLabel, c);
		  textControlsPane.add(w_sifartodLabel);
			 	 
		  c.gridx = 1;  c.gridy = 1;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_sifartod, c);
		  textControlsPane.add(w_sifartod);

		  c.gridx = 2;  c.gridy = 1;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_sifartdoLabel, c);
		  textControlsPane.add(w_sifartdoLabel);
		  
		  // The "to article" field shares cell (2,1) with its label. The EAST anchor pushes it to
		  // the right edge while the label stays at the left.
		  c.anchor= GridBagConstraints.EAST; 
		  c.gridx = 2;  c.gridy = 1;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_sifartdo, c);
		  textControlsPane.add(w_sifartdo);

		  // The anchor has to be set back to WEST, or every later component would inherit EAST.
		  c.anchor= GridBagConstraints.WEST;
		  c.gridx = 0;  c.gridy = 2;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_robodLabel, c);
		  textControlsPane.add(w_robodLabel);
			 	 
		  c.gridx = 1;  c.gridy = 2;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_robod, c);
		  textControlsPane.add(w_robod);

		  c.gridx = 2;  c.gridy = 2;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(Crobod, c);
		  textControlsPane.add(Crobod);

		  c.gridx = 3;  c.gridy = 2;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_robdoLabel, c);
		  textControlsPane.add(w_robdoLabel);
		  
		  c.gridx = 4;  c.gridy = 2;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_robdo, c);
		  textControlsPane.add(w_robdo);
           
		  c.gridx = 5;  c.gridy = 2;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(Crobdo, c);
		  textControlsPane.add(Crobdo);

		  c.gridx = 0;  c.gridy = 3;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_sifpromodLabel, c);
		  textControlsPane.add(w_sifpromodLabel);
			 	 
		  c.gridx = 1;  c.gridy = 3;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_sifpromod, c);
		  textControlsPane.add(w_sifpromod);

		  c.gridx = 2;  c.gridy = 3;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(Csifpromod, c);
		  textControlsPane.add(Csifpromod);

		  c.gridx = 3;  c.gridy = 3;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_sifpromdoLabel, c);
		  textControlsPane.add(w_sifpromdoLabel);
		  
		  c.gridx = 4;  c.gridy = 3;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_sifpromdo, c);
		  textControlsPane.add(w_sifpromdo);
           
		  c.gridx = 5;  c.gridy = 3;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(Csifpromdo, c);
		  textControlsPane.add(Csifpromdo);
		  
		  c.gridx = 0;  c.gridy = 4;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_datumodLabel, c);
		  textControlsPane.add(w_datumodLabel);
			 	 
		  c.gridx = 1;  c.gridy = 4;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_datumod, c);
		  textControlsPane.add(w_datumod);
			 	 			
		  c.gridx = 2;  c.gridy = 4;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_datumdoLabel, c);
		  textControlsPane.add(w_datumdoLabel);
		  
		  // Same layout as the article row: the "to date" field shares cell (2,4) with its label
		  // and is pushed right.
		  c.anchor= GridBagConstraints.EAST; 
		  c.gridx = 2;  c.gridy = 4;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(w_datumdo, c);
		  textControlsPane.add(w_datumdo);

		  c.anchor= GridBagConstraints.WEST; 
		  c.gridx = 0;  c.gridy = 5;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(b_zaliheLabel, c);
		  textControlsPane.add(b_zaliheLabel);
			 	 
		  c.gridx = 1;  c.gridy = 5;
		  c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(b_zalihe, c);
		  textControlsPane.add(b_zalihe);

		  
	 
	 
	    // REMAINDER makes the message span the full row. GridBagLayout gives the empty rows 6 to
	    // 12 no height, so the message sits just below the checkbox row.
	    c.gridwidth=GridBagConstraints.REMAINDER ; //end row
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;  c.gridy = 13;
	    gridbag.setConstraints(poruka,c );
	    textControlsPane.add(poruka);

	    
	    textControlsPane.setBorder(
	                BorderFactory.createCompoundBorder(
	                                BorderFactory.createTitledBorder(""),
	                                BorderFactory.createEmptyBorder(5,5,5,5)));

	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox); 
	
	leftPane.add(textControlsPane);
	
	// Main button row; the "order plus input" button goes into a second row p1, built below.
	JPanel p = new JPanel();
	JButton wcancel=new JButton(Fun.Convert("Clear"));
	JButton whelp=new JButton( Fun.Convert("Pomoć"));
	JButton wstampa1=new JButton( Fun.Convert("Štampa"));
	wartikli=new JButton( "Artikli");
	JButton wstampa2=new JButton( Fun.Convert("Za naručiti"));
	JButton wstampa2_1=new JButton( Fun.Convert("Za naručiti+ulaz"));
	JButton wcsv1=new JButton( Fun.Convert("Za naručiti CSV"));
	JButton wstampa3=new JButton( Fun.Convert("Kroz više godina"));
	JButton wstampa5=new JButton( Fun.Convert("Povrat"));
		// Alt+H opens help and Alt+P starts the print report.
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Print report: builds the shared 20-slot parameter array and starts Mp38p01_2 when sales
		// are requested, otherwise Mp38p01_1.
		wstampa1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		
		// Positions: 0-5 session, 6 operator, 7 supplier, 8-9 store range, 10-11 dates, 12-13
		// articles, 14-15 goods groups, 16-17 traffic codes. Unused slots stay empty strings.
		String par[]={"","","","","","","","","","","","","","","","","","","",""};
		par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]="Mp38p01_1";
    	try{
    		par[6]=p_operater;
    		    		
    		par[7]=w_sifpart.getText();
    		// Both ends of the store range take the session store p_trgovina, so the report covers
    		// only that store.
    		par[8]=p_trgovina;
    		par[9]=p_trgovina;
    		
			// getText returns the text as shown, for example a date in the configured dateFormat,
			// not the parsed value.
			par[10]=w_datumod.getText();
			par[11]=w_datumdo.getText();
			par[12]=w_sifartod.getText();
			par[13]=w_sifartdo.getText();
			par[14]=w_robod.getText();
			par[15]=w_robdo.getText();
			par[16]=w_sifpromod.getText();
			par[17]=w_sifpromdo.getText();
    		if(b_zalihe.isSelected()){ 
			Mp38p01_2 myprg=new Mp38p01_2(par);
    		try{myprg.wait(100);}catch(Exception e1){};
    		}
    		else{
    		Mp38p01_1 myprg=new Mp38p01_1(par);
    		try{myprg.wait(100);}catch(Exception e1){};    			
    		}
    		poruka.setForeground(Color.red); 		
			poruka.setText(Fun.Convert("   "));
	    	}catch(Exception ep){ep.printStackTrace();}//end try/catch
		}
	});

		
		// Multi-year report: fills the same parameter layout and starts Mp38p01_4, without the
		// sales flag.
		wstampa3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
			String par[]={"","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;
	        par[1]=p_nivo;
	        par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]="Mp38p01_4";
	    	try{
	    		par[6]=p_operater;
	    			    		
	    		par[7]=w_sifpart.getText();
	    		par[8]=p_trgovina;
	    		par[9]=p_trgovina;
	    		
				par[10]=w_datumod.getText();
				par[11]=w_datumdo.getText();
				par[12]=w_sifartod.getText();
				par[13]=w_sifartdo.getText();
				par[14]=w_robod.getText();
				par[15]=w_robdo.getText();
				par[16]=w_sifpromod.getText();
				par[17]=w_sifpromdo.getText();
	    		Mp38p01_4 myprg=new Mp38p01_4(par);
	    		try{myprg.wait(100);}catch(Exception e1){};    			
    			poruka.setForeground(Color.red); 		
				poruka.setText(Fun.Convert("   "));	        
		    	}catch(Exception ep){ep.printStackTrace();}//end try/catch
			}
		});

		
		// Order report: uses a 25-slot array and adds par[18], "1" when the sales checkbox is
		// ticked and "0" otherwise, then starts Mp38p01_3.
		wstampa2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
			String par[]={"","","","","","","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;
	        par[1]=p_nivo;
	        par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]="Mp38p01_3";
	    	try{
	    		par[6]=p_operater;
	    			    		
	    		par[7]=w_sifpart.getText();
	    		par[8]=p_trgovina;
	    		par[9]=p_trgovina;
	    		
				par[10]=w_datumod.getText();
				par[11]=w_datumdo.getText();
				par[12]=w_sifartod.getText();
				par[13]=w_sifartdo.getText();
				par[14]=w_robod.getText();
				par[15]=w_robdo.getText();
				par[16]=w_sifpromod.getText();
				par[17]=w_sifpromdo.getText();
				if(b_zalihe.isSelected()) par[18]="1";
	    		else par[18]="0";
	    		new Mp38p01_3(par);
    			poruka.setForeground(Color.red); 		
				poruka.setText(Fun.Convert("   "));	        
		    	}catch(Exception ep){ep.printStackTrace();}//end try/catch
			}
		});
		
		// Order-plus-input report: same 18 filled positions as the print report, started as
		// Mp38p01_31.
		wstampa2_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
			String par[]={"","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;
	        par[1]=p_nivo;
	        par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]="Mp38p01_3";
	    	try{
	    		par[6]=p_operater;
	    			    		
	    		par[7]=w_sifpart.getText();
	    		par[8]=p_trgovina;
	    		par[9]=p_trgovina;
	    		
				par[10]=w_datumod.getText();
				par[11]=w_datumdo.getText();
				par[12]=w_sifartod.getText();
				par[13]=w_sifartdo.getText();
				par[14]=w_robod.getText();
				par[15]=w_robdo.getText();
				par[16]=w_sifpromod.getText();
				par[17]=w_sifpromdo.getText();
	    		new Mp38p01_31(par);
    			poruka.setForeground(Color.red); 		
				poruka.setText(Fun.Convert("   "));	        
		    	}catch(Exception ep){ep.printStackTrace();}//end try/catch
			}
		});
		
		// Return report: same parameter layout, started as Mp38p01_5.
		wstampa5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
			String par[]={"","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;
	        par[1]=p_nivo;
	        par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]="Mp38p01_3";
	    	try{
	    		par[6]=p_operater;
	    			    		
	    		par[7]=w_sifpart.getText();
	    		par[8]=p_trgovina;
	    		par[9]=p_trgovina;
	    		
				par[10]=w_datumod.getText();
				par[11]=w_datumdo.getText();
				par[12]=w_sifartod.getText();
				par[13]=w_sifartdo.getText();
				par[14]=w_robod.getText();
				par[15]=w_robdo.getText();
				par[16]=w_sifpromod.getText();
				par[17]=w_sifpromdo.getText();
	    		new Mp38p01_5(par);
    			poruka.setForeground(Color.red); 		
				poruka.setText(Fun.Convert("   "));	        
		    	}catch(Exception ep){ep.printStackTrace();}//end try/catch
			}
		});
		
		wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		
		
		}});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no helpDirectory setting this becomes "N/A/Mp38p01.pdf", which is passed to
				// Fun.run as a one-element array.
				String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
				try { Fun.run(ppp);} 
				catch (Exception ex) {ex.printStackTrace();}
							}});
	 
		// Article picker: sends the session values with "0" in positions 7 and 8 and hands over
		// p_artikal, which is null until one of the article fields has lost focus.
		wartikli.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		
		String par[]={"","","","","","","","",""};
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]="Mp38p01";
	    	try{
	    		par[6]=p_operater;	    			    		
				par[7]="0";
				par[8]="0";		   	
				new Mp25p01_art(par,p_artikal);
				Mp25p01_art.main(par,p_artikal);
				poruka.setForeground(Color.red); 		
				poruka.setText(Fun.Convert(" "));
	    	}catch(Exception ep){ep.printStackTrace();}//end try/catch
		}});
				
		
		// CSV order export: fills the usual 18 positions, asks for a file, and starts Mp38p01_3CSV
		// with the file path in par[18] and this frame, only when a file was chosen.
		wcsv1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		
		String par[]={"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]="Mp38p02_1";
		String ppp;
	    	try{
	    		par[6]=p_operater;	    			    		
	    		par[7]=w_sifpart.getText();
	    		par[8]=p_trgovina;
	    		par[9]=p_trgovina;
	    		
				par[10]=w_datumod.getText();
				par[11]=w_datumdo.getText();
				par[12]=w_sifartod.getText();
				par[13]=w_sifartdo.getText();
				par[14]=w_robod.getText();
				par[15]=w_robdo.getText();
				par[16]=w_sifpromod.getText();
				par[17]=w_sifpromdo.getText();
				// Becomes part of the suggested file name, which comes out as
				// "CSV-KumDob_naruci.csv".
				ppp ="KumDob_naruci";    		 
			 	 if(select_CSV(ppp) && bcsv){
				   par[18]=outFile;			
				   Fun.MyDebug("-csv file ="+outFile);	
				   new Mp38p01_3CSV(par,f1);
				 }
			 	 // Reset after every attempt, so a later click cannot reuse the previous choice.
			 	 bcsv=false;
    			poruka.setForeground(Color.red); 
				
		    	}catch(Exception ep){ep.printStackTrace();}//end try/catch
			}
		});
		
		
		p.add(wartikli);
		p.add(wstampa1);
		p.add(wstampa3);
		p.add(wstampa2);
		p.add(wcsv1);
		p.add(wstampa5);
		p.add(whelp);
		
	  // Buttons are laid out left to right in the order they were added.
	  BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	  p.setLayout(leftBox1);

	  JPanel p1 = new JPanel();
	  BoxLayout leftBox2 = new BoxLayout(p1,BoxLayout.X_AXIS);
	  p1.setLayout(leftBox2);	
	  
	  p1.add(wstampa2_1);
	   
	 JPanel contentPane = new JPanel();
	  BoxLayout box = new BoxLayout(contentPane,
	  BoxLayout.Y_AXIS);
	  contentPane.setLayout(box);
	  contentPane.add(leftPane);
	  contentPane.add(p);
	  contentPane.add(p1);
	  setContentPane(contentPane);
	  // Fixed size of 800 by 350 pixels, then centred by Fun.center.
	  setSize(800,350);
	  Fun.center(this);
	  	
	 }
	 public void actionPerformed(ActionEvent e) {	
			
		} 
	 /**
	  * Opens a save dialog, which blocks until the user closes it, and suggests "CSV-" + trimmed
	  * par + ".csv". Returns false on cancel or on any exception; on success it stores directory
	  * plus file name in outFile and sets bcsv.
	  */
	 private boolean select_CSV(String par){ 	  
		 try{
			 bcsv=false;
		  FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
    	  saveFile.setDirectory("c:\\");
    	  saveFile.setFile("CSV-"+par.trim()+".csv");
    	  saveFile.setVisible(true);
    		    	 
    	  // getFile is null when the dialog was cancelled, and in that case outFile keeps its old
    	  // value.
    	  if(saveFile.getFile() == null) return false;        
        	    
    	  outFile=saveFile.getDirectory()+saveFile.getFile();
    	  bcsv=true;
		 return true;
	  } catch (Exception sqle) {sqle.printStackTrace();System.out.println (sqle.getMessage());return false;}	
	 }
	 
	 
	 
	 /**
	  * Entry point: expects the seven session arguments in the same order the constructor reads
	  * them, and shows the frame once construction succeeds.
	  */
	 public static void main(String[] args)	 {
         try {
             Mp38p01 m=new Mp38p01(args);
             m.setVisible(true);
         } catch (Exception e) {
        	 e.printStackTrace();
             // Exceptions that escape the constructor, such as missing arguments or a non-numeric
             // year, end here with their message in an error dialog.
             Fun.ErrDialog(null,e.getMessage());
         }
     }
	
	
	}/* End class */
