/*
 * A Swing window that gathers the filters for a supplier stock report and starts the matching
 * report or export program. The constructor reads settings through IniXml, opens a JDBC
 * connection, builds the formatted input fields with their default ranges, attaches a lookup combo
 * to each field and places everything with XmFormLayout. Each action button copies the seven
 * startup arguments and the current field texts into a positional String array, and hands that
 * array to another program class. The CSV button first calls select_CSV, which sets the bcsv and
 * outFile fields that the button's listener then reads. Focus listeners on the two article fields
 * record the last one left in the static p_artikal, which the Artikli button passes on.
 */
package hr.obradex.mpvp.mp38p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo1;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The class implements ActionListener, but every button below gets its own anonymous listener, so
 * the class-level actionPerformed plays no part in the flows here.
 */
public class Mp38p02  extends MyJFrame implements ActionListener  {
/**
 * Base name of the help PDF. The help button builds the path helpDirectory + "/" + this + ".pdf".
 */
public String w_prghelp="Mp38p02";
public  String  helpDirectory  ="";
public  String  databaseDirectory ="";
public   String sNameOfPdf ="";
public  String   acrobatpath  ="";
public  String  pdfDirectory ="";
public  String  dbDriver="";
public  String dbUrl="";
public  String dbUser="";
public  String dbPassword="";
public  String dateFormat="";
/**
 * Opened in the constructor and closed in windowClosing. It stays null if loading the driver or
 * connecting fails, because that exception is only printed.
 */
public  java.sql.Connection con;
public   String naziv_cjenika ="";
public   JFrame frame;
/**
 * The seven p_ fields hold the startup arguments args[0] to args[6] in this order. Every launch
 * copies them unchanged into par[0] to par[6], with par[6] then overwritten by the operator code.
 */
public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste="0";
public String p_trgovina="0";
public String p_godina="0";
public String p_status="0";
public String p_operater="";
public   String w_filter="";
/**
 * A red status line. It is blanked after each report launch and reads " U IZRADI  " after the
 * hidden CSV button is used.
 */
protected  JLabel poruka;

public String werrmsg=" ";
/**
 * The listeners read these fields with getText(), so they pass the formatted display string and
 * not the parsed value. For example, a date goes out in the dateFormat pattern from the settings.
 */
public    JFormattedTextField w_sifpart  ;
public    JFormattedTextField w_siftrgod  ;
public    JFormattedTextField w_siftrgdo  ;
public    JFormattedTextField w_datumod ;
public    JFormattedTextField w_datumdo  ;
public    JFormattedTextField w_sifartod  ;
public    JFormattedTextField w_sifartdo  ;
public    JFormattedTextField w_robod  ;
public    JFormattedTextField w_robdo  ;
public final JButton wartikli;
public Trobgrup_Combo  Crobod;
public Trobgrup_Combo Crobdo;
public Tpartner_Combo Csifpart;
public JFormattedTextField w_sifpromod, w_sifpromdo ;
public Tvrprom_Combo1 Csifpromod,Csifpromdo;
/**
 * Static, so every instance of this window shares it. It stays null until one of the two article
 * fields loses focus. After that it holds the field the user left last.
 */
public static javax.swing.JComponent  p_artikal;

Mp38p02 f1;
/**
 * Set by select_CSV and read by the wcsv2 listener, which resets bcsv to false after each export
 * attempt.
 */
boolean bcsv = false;
String outFile = "";
public Mp38p02  (String[] args)     {
	  
super();	
 super.setTitle("Stanje zaliha za dobavljača po artiklima");
 f1=this;
 f1.setSize(800, 400);
 Fun.center(f1);
 // args must hold at least seven entries. With fewer, indexing throws, and main catches the
 // exception and shows it in an error dialog.
 p_poduzece=args[0];
 p_nivo=args[1];
 p_skladiste=args[2];
 p_trgovina=args[3];
 p_godina=args[4];
 p_status=args[5];
 p_operater=args[6];
 

 // If loading the settings fails, the error is only printed, and the get calls below fall back to
 // their defaults ("N/A", or dd/MM/yyyy for the date pattern).
 try { IniXml.IniXml();   }
  catch (Exception ep) { ep.printStackTrace(); }
  helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
  dbDriver=IniXml.opcije.get("dbDriver","N/A");
  dbUrl=IniXml.opcije.get("dbUrl","N/A");
  dbUser=IniXml.opcije.get("dbUser","N/A");
  dbPassword=IniXml.opcije.get("dbPassword","N/A");
  dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
  sNameOfPdf=pdfDirectory  + naziv_cjenika  + ".pdf"; 

  try {
	     String    databaseDriverName;
	    databaseDriverName=dbDriver;
	    // The driver class is loaded by name before DriverManager is asked for a connection. Any
	    // failure is printed, and the window still opens without a connection.
	    Class.forName(databaseDriverName).newInstance();
	    con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }

  // Closing the window first closes the connection and then disposes the frame. If con is null,
  // the resulting exception is caught, so dispose still runs.
  addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
          try 
    		 { con.close();  }
    		 catch (Exception sqle) {
    		     sqle.printStackTrace();
    		     System.out.println(sqle.getMessage());
    		 }
          dispose();
	         	         	         }});


 // These patterns use no grouping separators, and a trailing 0 forces at least one digit. A code
 // of 0 therefore shows as "0", not as an empty field.
 DecimalFormat f_sifpart = new DecimalFormat("#####0");
 DecimalFormat f_siftrg = new DecimalFormat("###0");
 DecimalFormat f_sifart= new DecimalFormat("#####0");
 DecimalFormat f_sifrogr= new DecimalFormat("#0");
 
w_sifpart = new JFormattedTextField(f_sifpart);
w_siftrgod = new JFormattedTextField(f_siftrg);
w_siftrgdo = new JFormattedTextField(f_siftrg);
w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_sifartod = new JFormattedTextField(f_sifart);
w_sifartdo = new JFormattedTextField(f_sifart);
w_robod= new JFormattedTextField(f_sifrogr);
w_robdo= new JFormattedTextField(f_sifrogr);



 // The defaults select the widest ranges: articles 0 to 999999999, goods groups and movement types
 // 0 to 9999. The store range set here is replaced below by p_trgovina.
 w_sifpart.setValue(new Integer(0));
 w_siftrgod.setValue(new Integer(1));
 w_siftrgdo.setValue(new Integer(9999));
 w_datumod.setValue(new Date());
 w_datumdo.setValue(new Date());
 w_sifartod.setValue(new Integer(0));
 w_sifartdo.setValue(new Integer(999999999));
 w_robod.setValue(new Integer(0));
 w_robdo.setValue(new Integer(9999));


 // Moves the start date to the first of January of the current year while keeping the time of day.
 // For example, a day in mid-year becomes the first of January of that same year, and the end date
 // stays today.
 java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
 dod.setTime((Date)   w_datumdo.getValue())     ; //datum do danas
 dod.set(Calendar.DAY_OF_MONTH,1);     //iz godine 
 dod.set(Calendar.MONTH,Calendar.JANUARY);     //iz godine 
 Date odset = new Date();
 odset.setTime(dod.getTimeInMillis());     
 w_datumod.setValue(odset);


 // Each combo is bound to its text field. Integer.parseInt requires p_poduzece to be numeric,
 // otherwise the constructor throws and main reports the error.
 Csifpart= new Tpartner_Combo( w_sifpart,15,p_poduzece);
 Crobod= new Trobgrup_Combo( w_robod,15,Integer.parseInt(p_poduzece));
 Crobdo= new Trobgrup_Combo( w_robdo,15,Integer.parseInt(p_poduzece));
 Ttrgovine_Combo Ctrgod= new Ttrgovine_Combo( w_siftrgod,15,Integer.parseInt(p_poduzece));
 Ttrgovine_Combo Ctrgdo= new Ttrgovine_Combo( w_siftrgod,15,Integer.parseInt(p_poduzece));
 TartikliN_Combo    Csifartod = new TartikliN_Combo(w_sifartod,25,p_poduzece);
 TartikliN_Combo    Csifartdo = new TartikliN_Combo(w_sifartdo,25,p_poduzece);


 JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
 JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine "));
 JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do "));
 JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
 JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
 JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
 JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));
 JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
 JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
 w_sifpartLabel.setLabelFor(w_sifpart);
 w_siftrgodLabel.setLabelFor(w_siftrgod);
 w_siftrgdoLabel.setLabelFor(w_siftrgdo);
 w_datumodLabel.setLabelFor(w_datumod);
 w_datumdoLabel.setLabelFor(w_datumdo);
 w_sifartodLabel.setLabelFor(w_sifartod);
 w_sifartdoLabel.setLabelFor(w_sifartdo);
 w_robodLabel.setLabelFor(w_robod);
 w_robdoLabel.setLabelFor(w_robdo);

 w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
 w_siftrgod.setToolTipText(Fun.Convert("Od trgovine "));
 w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine"));
 w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
 w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
 w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
 w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
 w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

 w_sifpart.setColumns(4);
 w_siftrgod.setColumns(3);
 w_siftrgdo.setColumns(3);
 w_datumod.setColumns(6);
 w_datumdo.setColumns(6);
 w_sifartod.setColumns(5);
 w_sifartdo.setColumns(5);
 w_robod.setColumns(3);
 w_robdo.setColumns(3);

 w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
 w_siftrgod.setHorizontalAlignment(JTextField.RIGHT);
 w_siftrgdo.setHorizontalAlignment(JTextField.RIGHT);
 w_datumod.setHorizontalAlignment(JTextField.RIGHT);
 w_datumdo.setHorizontalAlignment(JTextField.RIGHT);
 w_sifartod.setHorizontalAlignment(JTextField.RIGHT);
 w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);
 w_robod.setHorizontalAlignment(JTextField.RIGHT);
 w_robdo.setHorizontalAlignment(JTextField.RIGHT);
 // Both store fields are fixed to the store from the startup arguments and disabled. The listeners
 // also pass p_trgovina directly as par[8] and par[9], so these fields never change what is sent.
 w_siftrgod.setValue(new Integer(Integer.parseInt(p_trgovina)));
 w_siftrgdo.setValue(new Integer(Integer.parseInt(p_trgovina)));
 w_siftrgod.setEnabled(false);
 w_siftrgdo.setEnabled(false);
 
 // Disables the first child component of each store combo, so its selection control cannot be used
 // either.
 Ctrgod.getComponent(0).setEnabled(false);         

 Ctrgdo.getComponent(0).setEnabled(false);         



 // The movement type range defaults to 0 to 9999. Its combos receive args[0], the same value as
 // p_poduzece.
 DecimalFormat f_sifprom= new DecimalFormat("###0");   
 w_sifpromod = new JFormattedTextField(f_sifprom);
 w_sifpromod.setValue(new Integer(0));
 Csifpromod= new Tvrprom_Combo1( w_sifpromod,15,args[0]);
 JLabel l_sifpromod = new JLabel(Fun.Convert("Od vr.prom  "));
 w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
 w_sifpromod.setColumns(3);

 w_sifpromdo = new JFormattedTextField(f_sifprom);
 w_sifpromdo.setValue(new Integer(9999));
 Csifpromdo= new Tvrprom_Combo1( w_sifpromdo,15,args[0]);
 JLabel l_sifpromdo = new JLabel(Fun.Convert("do "));
 w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
 w_sifpromdo.setColumns(3);

 // The blank text gives the label content before any message is set. The single-cell GridLayout
 // makes the label fill the fixed 590 by 20 panel, centred in red.
 poruka = new JLabel("                                       ");
 poruka.setHorizontalAlignment(JLabel.CENTER);       
 poruka.setForeground(Color.red);                    
 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
 JPanel por = new JPanel();                           
 por.setLayout(new GridLayout());
 por.add(poruka);
 por.setPreferredSize(new Dimension(590,20)); 



 
 // Records which article field the user left most recently, so the Artikli lookup knows which
 // field to use.
 w_sifartod.addFocusListener(new FocusAdapter() {
     public void focusLost(FocusEvent e) {   
         p_artikal=w_sifartod;  } });
 
 w_sifartdo.addFocusListener(new FocusAdapter() {
     public void focusLost(FocusEvent e) {   
         p_artikal=w_sifartdo;  } });
 

    

 JButton wcancel=new JButton(Fun.Convert("Clear")); 
 
 JButton whelp=new JButton(Fun.Convert("Pomoć"));  
 JButton wstampa1=new JButton(Fun.Convert("Štampa"));  
 JButton wstampa2=new JButton(Fun.Convert("Štampa+vrijednost"));  
 JButton wstampa3=new JButton(Fun.Convert("Štampa+vrizal"));
 JButton wkomisija=new JButton(Fun.Convert("Obr. Komisije"));  
 JButton wkomisijaBC=new JButton(Fun.Convert("Obr.Kom. BC"));  

 // wcsv1 starts hidden and is still placed in the layout. The visible export path is therefore
 // wcsv2.
 JButton wcsv1=new JButton(Fun.Convert("CSV"));	 
 JButton wcsv2=new JButton(Fun.Convert("CSV"));
 wcsv1.setVisible(false);

 wartikli=new JButton("Artikli");

 whelp.setMnemonic(KeyEvent.VK_H);   
 wstampa1.setMnemonic(KeyEvent.VK_P);   


 // Commission processing uses a 28-slot array. Slots 7 to 15 hold the filters, slot 16 is "0" (the
 // BC button sends "1"), and slots 17 and 18 hold the movement type range. Mp38p02_10 is created
 // only when the user confirms the yes/no dialog.
 wkomisija.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
	    	String[]  par={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	    	 par[0]=p_poduzece;
	    	 par[1]=p_nivo;
	    	 par[2]=p_skladiste;
	    	 par[3]=p_trgovina;
	    	 par[4]=p_godina;
	    	 par[5]=p_status;
     		 // This literal is replaced a few lines below by p_operater, so par[6] always ends up
     		 // as the operator code.
     		 par[6]="Mp38p02_11";
     	try { 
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
        	par[16]="0"; 
        	par[17]=w_sifpromod.getText(); 
        	par[18]=w_sifpromdo.getText(); 

             
            if( Fun.DaNeDialog(null, "PRIJE PROPUŠTANJA OVOG PROGRAMA OBAVEZNO SREDITE ZALIHE S DATUMOM ODJAVE!!") ) 
            {
			Mp38p02_10 myprg= new Mp38p02_10 (par); 
	        // The empty catch swallows anything the wait throws, so the status reset below still
	        // runs after the program object is created.
	        try  {  myprg.wait(100); } catch (Exception e1)  {};
	        poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("   "));
            }
		 }   catch  (Exception ep) 
		   				{ep.printStackTrace(); 
		   				}
	    }});



 
 // Same flow as the commission button, except that par[16] is "1". This value is the only
 // difference in what Mp38p02_10 receives from the two buttons.
 wkomisijaBC.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
	    	String[]  par={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	    	 par[0]=p_poduzece;
	    	 par[1]=p_nivo;
	    	 par[2]=p_skladiste;
	    	 par[3]=p_trgovina;
	    	 par[4]=p_godina;
	    	 par[5]=p_status;
     		 par[6]="Mp38p02_11";
     	try { 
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
        	par[16]="1"; 
        	par[17]=w_sifpromod.getText(); 
        	par[18]=w_sifpromdo.getText(); 

             
            if( Fun.DaNeDialog(null, "PRIJE PROPUŠTANJA OVOG PROGRAMA OBAVEZNO SREDITE ZALIHE S DATUMOM ODJAVE!!") ) 
            {
			Mp38p02_10 myprg= new Mp38p02_10 (par); 
	        try  {  myprg.wait(100); } catch (Exception e1)  {};
	        poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("   "));
            }
		 }   catch  (Exception ep) 
		   				{ep.printStackTrace(); 
		   				}
	    }});



 // The print variants use a 20-slot array. Only slots 0 to 15 are filled, and the rest stay empty
 // strings. This button passes the array to Mp38p02_11.
 wstampa3.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
	    	String[]  par={"","","","","","","","","","","","","","","","","","","",""};
	    	 par[0]=p_poduzece;
	    	 par[1]=p_nivo;
	    	 par[2]=p_skladiste;
	    	 par[3]=p_trgovina;
	    	 par[4]=p_godina;
	    	 par[5]=p_status;
     		 par[6]="Mp38p02_11";
     	try { 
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
 
             
			// Created without a confirmation dialog, unlike the two commission buttons.
			Mp38p02_11 myprg= new Mp38p02_11 (par); 
	        try  {  myprg.wait(100); } catch (Exception e1)  {};
	        poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("   "));
		 }   catch  (Exception ep) 
		   				{ep.printStackTrace(); 
		   				}
	    }});		 


 // Plain print. It fills the same sixteen slots as the other print buttons and passes them to
 // Mp38p02_1.
 wstampa1.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
	    	String[]  par={"","","","","","","","","","","","","","","","","","","",""};
	    	 par[0]=p_poduzece;
	    	 par[1]=p_nivo;
	    	 par[2]=p_skladiste;
	    	 par[3]=p_trgovina;
	    	 par[4]=p_godina;
	    	 par[5]=p_status;
     		 par[6]="Mp38p02_1";
     	try { 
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
 
             
			Mp38p02_1 myprg= new Mp38p02_1 (par); 
	        try  {  myprg.wait(100); } catch (Exception e1)  {};
	        poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("   "));
		 }   catch  (Exception ep) 
		   				{ep.printStackTrace(); 
		   				}
	    }});



 // Print with value. It sends the same sixteen slots to Mp38p02_2.
 wstampa2.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
	    	String[]  par={"","","","","","","","","","","","","","","","","","","",""};
	    	 par[0]=p_poduzece;
	    	 par[1]=p_nivo;
	    	 par[2]=p_skladiste;
	    	 par[3]=p_trgovina;
	    	 par[4]=p_godina;
	    	 par[5]=p_status;
     		 par[6]="Mp38p02_2";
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

			Mp38p02_2 myprg= new Mp38p02_2 (par); 
	        try  {  myprg.wait(100); } catch (Exception e1)  {};
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("   "));
		 }   catch  (Exception ep) 
		   				{ep.printStackTrace(); 
		   				}
	    }});
 

 // Fills the array but launches nothing. It only sets the status line.
 wcsv1.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
	    	String[]  par={"","","","","","","","","","","","","","","","","","","",""};
	    	 par[0]=p_poduzece;
	    	 par[1]=p_nivo;
	    	 par[2]=p_skladiste;
	    	 par[3]=p_trgovina;
	    	 par[4]=p_godina;
	    	 par[5]=p_status;
     		 par[6]="Mp38p02_1";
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
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert(" U IZRADI  "));
		 }   catch  (Exception ep) 
		   				{ep.printStackTrace(); 
		   				}
	    }});



 
 
 // Export. The array gets par[16] = outFile and goes to Mp38p02_2CSV together with this frame as
 // f1. Nothing runs if the save dialog is cancelled.
 wcsv2.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
	    	String[]  par={"","","","","","","","","","","","","","","","","","","",""};
	    	 par[0]=p_poduzece;
	    	 par[1]=p_nivo;
	    	 par[2]=p_skladiste;
	    	 par[3]=p_trgovina;
	    	 par[4]=p_godina;
	    	 par[5]=p_status;
     		 par[6]="Mp38p02_1";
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
if(true)
{
// select_CSV adds "CSV-" in front and ".csv" at the end, so the suggested file name becomes
// "CSV-Zal_dob-.csv.csv".
String ppp="Zal_dob-.csv";
if( select_CSV (ppp)  && bcsv ) 
{

par[16]=outFile;
Fun.MyDebug("-csv file ="+outFile);
Mp38p02_2CSV myprg= new Mp38p02_2CSV (par,f1); 
}

// Clearing bcsv means the next export click must go through the save dialog again before anything
// runs.
bcsv=false;	
}

	        // Unlike the print buttons, this listener leaves the status text unchanged and only
	        // sets its colour.
	        poruka.setForeground(Color.red);
		 }   catch  (Exception ep) 
		   				{ep.printStackTrace(); 
		   				}
	    }});

 
 
 
 wcancel.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
		}}); 

	
   
 // Opens the help PDF through Fun.run. If helpDirectory was missing from the settings, its default
 // makes the path "N/A/Mp38p02.pdf".
 whelp.addActionListener(new ActionListener()
     {  public void actionPerformed (ActionEvent event)
                {        
     	String[]  ppp={helpDirectory+"/"+w_prghelp+".pdf"};
         try { 	        	  
	    	   Fun.run(ppp);}
         catch (Exception e)
             {e.printStackTrace();}}
     } ); 

 
 // Article lookup. It builds a 9-slot array with par[7] and par[8] set to "0", creates Mp25p01_art
 // and also calls its static main with the same array. p_artikal is null if no article field has
 // lost focus yet.
 wartikli.addActionListener(new ActionListener()
 {  public void actionPerformed (ActionEvent e) {	
         String[]  par={"","","","","","","","",""};
         par[0]=p_poduzece;
    	 par[1]=p_nivo;
    	 par[2]=p_skladiste;
    	 par[3]=p_trgovina;
    	 par[4]=p_godina;
    	 par[5]=p_status;
         par[6]="Mp30p01_1";
     	try   { 
         		par[6]=p_operater; 
         	   par[7]="0"; 
         	   par[8]="0"; 
         	Mp25p01_art wart1= new Mp25p01_art (par,p_artikal); 
             Mp25p01_art.main (par,p_artikal); 
 	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(" "));}
     catch (Exception ep){ep.printStackTrace();}}});
     

 // Each constraint names a component by the string later given to add, so a renamed add call must
 // also be renamed here. Rows sit 20 px below the previous row's label. In each row the field is
 // at left+120 and its combo at +200, and the "to" label is at +430, its field at +480 and its
 // combo at +550.
 JPanel textControlsPane = new JPanel();
 String[]  constraints = {  
		 	    "w_sifpartLabel.top=form.top+30",
		 	    "w_sifpartLabel.left=form.left+10",
		 	    "w_sifpart.top=w_sifpartLabel.top",
		 	    "w_sifpart.left=form.left+120",
		 	    "Csifpart.top=w_sifpartLabel.top",
		 	    "Csifpart.left=form.left+200",
		 	    "Csifpart.right=Csifpart.left+200",
		 	    "w_siftrgodLabel.top=w_sifpartLabel.bottom+20",
		 	    "w_siftrgodLabel.left=w_sifpartLabel.left",
		 	    "w_siftrgod.top=w_siftrgodLabel.top",
		 	    "w_siftrgod.left=form.left+120",
		 	    "Ctrgod.top=w_siftrgodLabel.top",
		 	    "Ctrgod.left=form.left+200",
		 	    "Ctrgod.right=Ctrgod.left+200",
		 	    "w_siftrgdoLabel.top=w_sifpartLabel.bottom+20",
		 	    "w_siftrgdoLabel.left=form.left+430",
		 	    "w_siftrgdo.top=w_siftrgdoLabel.top",
		 	    "w_siftrgdo.left=form.left+480",
		 	    "Ctrgdo.top=w_siftrgdoLabel.top",
		 	    "Ctrgdo.left=form.left+550",
		 	    "Ctrgdo.right=Ctrgdo.left+200",
		 	    "w_sifartodLabel.top=w_siftrgodLabel.bottom+20",
		 	    "w_sifartodLabel.left=w_sifpartLabel.left",
		 	    "w_sifartod.top=w_sifartodLabel.top",
		 	    "w_sifartod.left=form.left+120",
		 	    "Csifartod.top=w_sifartodLabel.top",
		 	    "Csifartod.left=form.left+200",
		 	    "Csifartod.right=Csifartod.left+200",
		 	    "w_sifartdoLabel.top=w_siftrgodLabel.bottom+20",
		 	    "w_sifartdoLabel.left=form.left+430",
		 	    "w_sifartdo.top=w_sifartdoLabel.top",
		 	    "w_sifartdo.left=form.left+480",
		 	    "Csifartdo.top=w_sifartdoLabel.top",
		 	    "Csifartdo.left=form.left+550",
		 	    "Csifartdo.right=Ctrgdo.left+200",
		 	    "w_robodLabel.top=w_sifartodLabel.bottom+20",
		 	    "w_robodLabel.left=w_sifpartLabel.left",
		 	    "w_robod.top=w_robodLabel.top",
		 	    "w_robod.left=form.left+120",
		 	    "Crobod.top=w_robodLabel.top",
		 	    "Crobod.left=form.left+200",
		 	    "Crobod.right=Crobod.left+200",
		 	    "w_robdoLabel.top=w_sifartodLabel.bottom+20",
		 	    "w_robdoLabel.left=form.left+430",
		 	    "w_robdo.top=w_robdoLabel.top",
		 	    "w_robdo.left=form.left+480",
		 	    "Crobdo.top=w_robdoLabel.top",
		 	    "Crobdo.left=form.left+550",
		 	    "Crobdo.right=Crobdo.left+200",
		 	   "l_sifpromod.top=w_robodLabel.bottom+20",
		 	   "l_sifpromod.left=w_sifpartLabel.left",
		 	   "w_sifpromod.top=l_sifpromod.top",
		 	   "w_sifpromod.left=form.left+120",
		 	   "Csifpromod.top=l_sifpromod.top",
		 	   "Csifpromod.left=form.left+200",
		 	   "Csifpromod.right=Csifpromod.left+200",
		 	  "l_sifpromdo.top=l_sifpromod.top",
		 	  "l_sifpromdo.left=form.left+430",
		 	  "w_sifpromdo.top=l_sifpromdo.top",
		 	  "w_sifpromdo.left=form.left+480",
		 	  "Csifpromdo.top=l_sifpromdo.top",
		 	  "Csifpromdo.left=form.left+550",
		 	  "Csifpromdo.right=Csifpromdo.left+200",

		 	   "w_datumodLabel.top=l_sifpromod.bottom+20",
		 	   "w_datumodLabel.left=w_sifpartLabel.left",
		 	    "w_datumod.top=w_datumodLabel.top",
		 	    "w_datumod.left=form.left+120",
		 	    "w_datumdoLabel.top=w_robodLabel.bottom+20",
		 	    "w_datumdoLabel.left=form.left+250",
		 	    "w_datumdo.top=w_datumodLabel.top",
		 	    "w_datumdo.left=form.left+300",
		 	    "por.bottom=form.bottom-80",
		 	    "por.hcenter=form.hcenter",
		 	    "wartikli.bottom=wcsv1.top-8",
		 	    "wartikli.left=form.left+140",
		 	    "wstampa1.bottom=wartikli.bottom",
		 	    "wstampa1.left=wartikli.right+30",
		 	    "wstampa3.bottom=wstampa1.bottom",
		 	    "wstampa3.left=wstampa1.right+30",
		 	    "wstampa2.bottom=wstampa3.bottom",
		 	    "wstampa2.left=wstampa3.right+30",
		 	    "whelp.bottom=wstampa2.bottom",
		 	    "whelp.left=wstampa2.right+30",
		 	    "wcsv1.bottom=form.bottom-8",
		 	    "wcsv1.left=wstampa1.left",
		 	    "wcsv1.right=wstampa1.right",
		 	    "wcsv2.bottom=form.bottom-8",
		 	    "wcsv2.left=wstampa2.left",
		 	    "wcsv2.right=wstampa2.right",
		 	    "wkomisija.bottom=form.bottom-8",
			 	    "wkomisija.left=wartikli.left",
	 	    "wkomisija.right=wstampa1.right",
	 	    "wkomisijaBC.bottom=form.bottom-8",
		 	    "wkomisijaBC.left=wstampa3.left",
		 	    };
 // The constraint list is parsed when the layout is built. Debug output stays off.
 XmFormLayout mfm = new XmFormLayout(constraints); 
 mfm.setDebug(false);
 textControlsPane.setLayout(mfm);
 // The frame size of 800 by 400 set earlier governs the window. This preferred size is not what
 // sizes the content pane once it is installed.
 textControlsPane.setPreferredSize(new Dimension(300,300));
 textControlsPane.add("w_sifpartLabel",w_sifpartLabel);
 textControlsPane.add("w_sifpart",w_sifpart);
 textControlsPane.add("Csifpart",Csifpart);
 textControlsPane.add("w_siftrgodLabel",w_siftrgodLabel);
 textControlsPane.add("w_siftrgod",w_siftrgod);
 textControlsPane.add("Ctrgod",Ctrgod);
 textControlsPane.add("w_siftrgdoLabel",w_siftrgdoLabel);
 textControlsPane.add("w_siftrgdo",w_siftrgdo);
 textControlsPane.add("Ctrgdo",Ctrgdo);
 textControlsPane.add("w_sifartodLabel",w_sifartodLabel);
 textControlsPane.add("w_sifartod",w_sifartod);
 textControlsPane.add("Csifartod",Csifartod);
 textControlsPane.add("w_sifartdoLabel",w_sifartdoLabel);
 textControlsPane.add("w_sifartdo",w_sifartdo);
 textControlsPane.add("Csifartdo",Csifartdo);
 textControlsPane.add("w_robodLabel",w_robodLabel);
 textControlsPane.add("w_robod",w_robod);
 textControlsPane.add("Crobod",Crobod);
 textControlsPane.add("w_robdoLabel",w_robdoLabel);
 textControlsPane.add("w_robdo",w_robdo);
 textControlsPane.add("Crobdo",Crobdo);
 

 textControlsPane.add("w_sifpromod",w_sifpromod);
 textControlsPane.add("l_sifpromod",l_sifpromod);
 textControlsPane.add("Csifpromod",Csifpromod);
 textControlsPane.add("w_sifpromdo",w_sifpromdo);
 textControlsPane.add("l_sifpromdo",l_sifpromdo);
 textControlsPane.add("Csifpromdo",Csifpromdo);


 textControlsPane.add("w_datumodLabel",w_datumodLabel);
 textControlsPane.add("w_datumod",w_datumod);
 textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
 textControlsPane.add("w_datumdo",w_datumdo);
 // The buttons are laid out bottom-up. wcsv1 and the commission buttons sit 8 px above the form
 // bottom, wartikli and the print buttons sit 8 px above wcsv1, and the status panel sits 80 px
 // above the bottom.
 textControlsPane.add("por",por);
 textControlsPane.add("wartikli", wartikli);
 textControlsPane.add("wstampa1",wstampa1);
 textControlsPane.add("wstampa3",wstampa3);
 textControlsPane.add("wstampa2",wstampa2);
 textControlsPane.add("whelp",whelp);
 textControlsPane.add("wkomisija",wkomisija);
 textControlsPane.add("wkomisijaBC",wkomisijaBC);
 textControlsPane.add("wcsv1",wcsv1);
 textControlsPane.add("wcsv2",wcsv2);
 // Installed only after every component has been added under the name its constraints use.
 setContentPane(textControlsPane);
 
 
 }

/**
 * Shows a save dialog that suggests "CSV-" + par.trim() + ".csv" in c:\. A cancelled dialog
 * returns a null file name, which gives false with bcsv still false. Otherwise outFile becomes
 * directory plus file name and bcsv becomes true. Any exception is printed and also gives false.
 */
private boolean select_CSV (String par)
{
try{
    bcsv=false;
	FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"), FileDialog.SAVE);
	saveFile.setDirectory("c:\\");
	saveFile.setFile("CSV-"+par.trim()+".csv");
	saveFile.setVisible(true);
		// getFile() is null only when the user cancels. Returning here leaves outFile holding its
		// previous value.
		if (saveFile.getFile()==null) return false;
		outFile=saveFile.getDirectory()+saveFile.getFile();
        bcsv=true; 
        return true;
}catch (Exception sqle) { 
	 sqle.printStackTrace(); 
     System.out.println(sqle.getMessage());
     return false;}	 
}	 

	


/**
 * Required by ActionListener. It does nothing, because the buttons use their own listeners.
 */
public void actionPerformed  (ActionEvent e)   {   }




/**
 * Passes the command-line arguments straight to the constructor, so they must follow the p_ field
 * order. Any exception during construction is printed and shown to the user with its message.
 */
public static void main  (String[] args)   {
try {
	Mp38p02 m  =new Mp38p02(args);
	m.setVisible (true);  }

                                                                   
 catch(Exception e){
	 e.printStackTrace();
	 Fun.ErrDialog(null,e.getMessage());    }	
}

}
