/*
 * Collects the parameters for a warehouse report and hands them to Vp01p07_8. main builds a holder
 * instance and calls main_1, which loads settings through IniXml and opens a JDBC connection.
 * main_1 then builds a second instance, and that instance is the window the user sees. The
 * constructor fills the context fields from the first seven arguments, sets default date and
 * warehouse ranges and lays out the form. The print button packs those values and an item-type SQL
 * fragment into a 20-slot array, and closing the window closes the connection held by the instance
 * that opened it.
 */
package hr.obradex.mpvp.vp01p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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

public class Vp01p07_12  extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public String w_prghelp = "Vp01p07_12";
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf= "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
/**
 * Opened only in main_1 on the launching instance; the window listener added there closes this
 * instance's connection, not the one on the displayed frame.
 */
public Connection con;
public String naziv_cjenika = "";
public String dateFormat = "dd/MM/yyyy";


public javax.swing.JFrame frame;
/**
 * Context values copied from argv[0] to argv[6] by the constructor and by main_1; "0" and "" hold
 * only until then.
 */
public String p_poduzece = "0";
public String p_nivo = "0";
public String p_skladiste = "0";
public String p_trgovina = "0";
public String p_godina = "0";
public String p_status = "0";
public String p_operater = "" ;
/**
 * SQL condition on t2.ambalaza, rebuilt from the three checkboxes on every print click.
 */
public String w_filter = "" ;

/**
 * Red status line at the bottom of the form; it shows the warning when no item type is ticked and
 * is reset to a blank after a report starts.
 */
protected JLabel poruka;
public String werrmsg = " ";

public JFormattedTextField w_sifpart;
public JFormattedTextField w_sifsklaod;
public JFormattedTextField w_sifsklado;
public JFormattedTextField w_datumod;
public JFormattedTextField w_datumdo;
public Tpartner_Combo Csifpart;
public  static javax.swing.JComponent p_artikal;

public javax.swing.JCheckBox b_roba ;
public javax.swing.JCheckBox b_ambalaza;
public javax.swing.JCheckBox b_usluge;

/**
 * argv needs at least seven entries, and argv[2] must parse as an int, otherwise construction
 * throws before any component exists.
 */
public Vp01p07_12(String argv[]) {
	super.setTitle("Promet skladišta s prosječnim cijenama") ;	

	p_poduzece  = argv[0];
	p_nivo      = argv[1];
	p_skladiste = argv[2];
	p_trgovina  = argv[3];
	p_godina    = argv[4];
	p_status    = argv[5]; 
	p_operater = argv[6];
    
	// No grouping separator, so warehouse 1234 displays as "1234", not "1,234".
	DecimalFormat f_sifskla = new DecimalFormat("###0");
	w_sifsklaod =   new JFormattedTextField(f_sifskla);	
	w_sifsklado =   new JFormattedTextField(f_sifskla);	
	// Uses this instance's dateFormat as it stands during construction, which is its field
	// initializer value, because main_1 reads the configured format only after an instance exists.
	w_datumod   =   new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	w_datumdo   =   new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	
	b_roba = new JCheckBox();
	b_ambalaza = new JCheckBox();
	b_usluge = new JCheckBox();
	
	// Both ends of the warehouse range start at the caller's warehouse, so by default the report
	// covers that one warehouse.
	w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
	w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
	w_datumod.setValue(new Date());
	w_datumdo.setValue(new Date());
	w_datumdo.setValue(new Date());

// start date defaults to January 1st of the current year
GregorianCalendar dod = new GregorianCalendar();
// The calendar keeps the time of day: an end date of 15/06 at 10:30 gives a start of 01/01 of the
// same year at 10:30.
dod.setTime((Date) w_datumdo.getValue());
dod.set(dod.DATE,1);
dod.set(dod.MONTH,0);
Date odset = new Date();
odset.setTime(dod.getTimeInMillis());
w_datumod.setValue(odset);

JLabel w_sifsklaodLabel; 
JLabel w_sifskladoLabel; 
JLabel w_datumodLabel; 
JLabel w_datumdoLabel; 
JLabel bl_roba; 
JLabel bl_ambalaza; 
JLabel bl_usluge; 

w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));	
w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));	
w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));	
w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));	
bl_roba = new JLabel(Fun.Convert("Roba"));	
bl_ambalaza = new JLabel(Fun.Convert("Ambalaža"));	
bl_usluge = new JLabel(Fun.Convert("Usluge "));	

w_sifsklaodLabel.setLabelFor(w_sifsklaod);
w_sifskladoLabel.setLabelFor(w_sifsklado);
w_datumodLabel.setLabelFor(w_datumod);
w_datumdoLabel.setLabelFor(w_datumdo);
bl_roba.setLabelFor(b_roba);
bl_ambalaza.setLabelFor(b_ambalaza);
bl_usluge.setLabelFor(b_usluge);

w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
b_roba.setToolTipText(Fun.Convert("Da li da štampa robu"));
b_ambalaza.setToolTipText(Fun.Convert("Da li da štampa ambalazu"));
b_usluge.setToolTipText(Fun.Convert("Da li da štampa usluge"));

w_sifsklaod.setColumns(3);
w_sifsklado.setColumns(3);
w_datumod.setColumns(6);
w_datumdo.setColumns(6);

// All three item types start ticked, so the default filter includes 'R', 'A' and 'U'.
b_roba.setSelected(true);
b_ambalaza.setSelected(true);
b_usluge.setSelected(true);

poruka = new JLabel(
        "                                       ");
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

JPanel textControlsPane = new JPanel();

GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();

// Overridden to 20 a few lines below before any component is placed, so every cell uses a left
// inset of 20.
c.insets.left = 5;

textControlsPane.setLayout(gridbag);
c.anchor = GridBagConstraints.WEST;
c.insets.left = 20;
c.insets.top = 6;

c.fill = GridBagConstraints.NONE;
c.weightx = 0;
c.weighty = 0;

// Grid rows: 3 holds the date range, 4 to 6 hold one checkbox each, and 13 holds the message
// label; empty rows take no height in GridBagLayout.
c.gridx = 0;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumodLabel, c);
textControlsPane.add(w_datumodLabel);

c.gridx = 1;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumod, c);
textControlsPane.add(w_datumod);

c.gridx = 2;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumdoLabel, c);
textControlsPane.add(w_datumdoLabel);

c.gridx = 3;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_datumdo, c);
textControlsPane.add(w_datumdo);



c.gridx = 0;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(bl_roba, c);
textControlsPane.add(bl_roba);

c.gridx = 1;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(b_roba, c);
textControlsPane.add(b_roba);



c.gridx = 0;
c.gridy = 5;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(bl_ambalaza, c);
textControlsPane.add(bl_ambalaza);

c.gridx = 1;
c.gridy = 5;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(b_ambalaza, c);
textControlsPane.add(b_ambalaza);



c.gridx = 0;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(bl_usluge, c);
textControlsPane.add(bl_usluge);

c.gridx = 1;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(b_usluge, c);
textControlsPane.add(b_usluge);


// REMAINDER lets the message span the whole row so it can centre under the form.
c.gridwidth = GridBagConstraints.REMAINDER;
c.anchor = GridBagConstraints.CENTER;
c.gridx = 0;
c.gridy = 13;
gridbag.setConstraints(poruka, c);
textControlsPane.add(poruka);

textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5, 5, 5, 5)));

JPanel leftPane = new JPanel();
BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
leftPane.setLayout(leftBox);
leftPane.add(textControlsPane);

JPanel p=new JPanel();
JButton wcancel = new JButton(Fun.Convert("Clear"));
JButton whelp = new JButton(Fun.Convert("Pomoć"));
JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

whelp.setMnemonic(KeyEvent.VK_H);
wstampa1.setMnemonic(KeyEvent.VK_P);

wstampa1.addActionListener(new ActionListener()
{ public void actionPerformed(ActionEvent e) { 

// Twenty slots are passed even though only 0 to 11 are filled; the rest stay empty strings.
String[] par={"","","","","","","","","","","","","","","","","","","",""};

par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste; par[3]=p_trgovina;
par[4]=p_godina; par[5]=p_status;
par[6]="Vp01p07_1";

try {
	// Slot 6 ends up holding the operator; the program name set just above is overwritten here.
	par[6]=p_operater ;
    par[7]=w_datumod.getText() ;
    par[8]=w_datumdo .getText() ; 
    par[9]=w_sifsklaod.getText();
    par[10]=w_sifsklado.getText(); 
   
    // builds the item type filter: roba (R), ambalaza (A), usluge (U)
    w_filter = "";
    
    // Only the first ticked type opens " and t2.ambalaza in ( "; later ones append ",'X'", so the
    // parenthesis is opened once.
    if(b_roba.isSelected()){
   	 w_filter = w_filter+" and t2.ambalaza in ( 'R'";; 
    }
    
    if(b_ambalaza.isSelected()){
    	if(w_filter.compareTo("") == 0){
     	 w_filter = w_filter+" and t2.ambalaza in ( 'A'";    		
    	}else{  
    	 w_filter = w_filter+" ,'A'";      		
    	}
    }
    
    if(b_usluge.isSelected()){
    	if(w_filter.compareTo("") == 0){
     	 w_filter = w_filter+" and t2.ambalaza in ( 'U'";    		
    	}else{  
    	 w_filter = w_filter+" ,'U'";      		
    	}
    }  
      
    // With all boxes ticked par[11] becomes " and t2.ambalaza in ( 'R' ,'A' ,'U') "; with only
    // Usluge it becomes " and t2.ambalaza in ( 'U') ".
    par[11]=w_filter+") ";
    
    
    // An empty filter means no box is ticked; the report is not started, because par[11] would
    // then be just ") ".
    if(w_filter.compareTo("") == 0){
   	 poruka.setForeground(Color.red);
   	 poruka.setText(Fun.Convert("Šta da štampa ako ne ni robu ni ambalazu ni usluge ?? "));
    }else {
    	
	    // The report receives the whole parameter array; the message is cleared only if this call
	    // returns without throwing.
	    Vp01p07_8 myprg = new Vp01p07_8();
    	
		myprg.main(par);
		
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert(" "));
		
    }
 
}  
catch (Exception ep) {
// Any failure while starting the report is only printed, and the message line keeps its previous
// text.
ep.printStackTrace();
}
}});

// The Clear button has an empty handler, so pressing it changes nothing on the form.
wcancel.addActionListener(new ActionListener()
{ public void actionPerformed(ActionEvent e) { 
}});


whelp.addActionListener(new ActionListener()
{ public void actionPerformed(ActionEvent event) {

String[] ppp = new String[1];
// For example, a helpDirectory of "/help" yields "/help/Vp01p07_12.pdf", which is passed to
// Fun.run.
ppp[0]=helpDirectory +"/"+ w_prghelp+".pdf";

try{		    		        
	 Fun.run(ppp);
}
catch (Exception e) {
e.printStackTrace();
}
	
}});




p.add( wstampa1 );
p.add( whelp );

BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
p.setLayout(leftBox1);

JPanel contentPane = new JPanel();
BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
contentPane.setLayout(box);

contentPane.add(leftPane);
contentPane.add(p);

setContentPane(contentPane);

}

/**
 * Satisfies ActionListener; each button uses its own anonymous listener instead.
 */
public void actionPerformed(ActionEvent e) {
   }


public void main_1(String argv[]) 
{
    p_poduzece = argv[0];
    p_nivo = argv[1];
    p_skladiste = argv[2];
    p_trgovina = argv[3];
    p_godina = argv[4];
    p_status = argv[5];
    p_operater = argv[6] ;
  
	// Affects only frames created after this call, which is why it comes before the displayed
	// instance is built below.
	JFrame.setDefaultLookAndFeelDecorated(true);
   try {
	   IniXml.IniXml();
   }
   catch (Exception ep) {
	   ep.printStackTrace();
   }

   // Each key is read with the second argument as its fallback, so a missing entry leaves "N/A" or
   // the default date pattern.
   helpDirectory  =  IniXml.opcije.get("helpDirectory","N/A"); 
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");
   dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
   
   // naziv_cjenika is still empty here, so the name is pdfDirectory followed directly by ".pdf".
   sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf";
   
String databaseDriverName;

try {
	databaseDriverName = dbDriver; /* Set JDBC Driver Name */
	// Loads and instantiates the configured driver class before DriverManager is asked for a
	// connection; any failure is printed and con keeps its prior value.
	Class.forName(databaseDriverName).newInstance();
    con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);			
}
catch (Exception sqle) {
sqle.printStackTrace();
System.out.println(sqle.getMessage());
};  

 // A new instance is built for display, and its helpDirectory is copied in because its own field
 // starts empty and the help button reads it.
 Vp01p07_12 shown = new Vp01p07_12(argv);
 shown.helpDirectory = helpDirectory;
 frame = shown;

 frame.addWindowListener(new WindowAdapter() {
	 public void windowClosing(WindowEvent e) {				
		 try {
			  // If the connection was never opened, the exception from close is caught and
			  // printed, and closing the window still proceeds.
			  con.close();
            }
      	    catch (Exception sqle)
      	        {
      	        sqle.printStackTrace();
      	        System.out.println(sqle.getMessage());
      	        }
   		     		    		  
     }
  });

 // Fixed 500 by 270 size; Fun.center is called after sizing so that it works from the final
 // dimensions.
 frame.setSize(500,270);
 Fun.center(frame);
 frame.setVisible(true);
}

public static void main(String argv[])
{
	// This first instance holds the settings and the connection; main_1 creates and shows a
	// separate window from the same arguments.
	Vp01p07_12 m = new Vp01p07_12(argv);
	m.main_1(argv);
}

}
