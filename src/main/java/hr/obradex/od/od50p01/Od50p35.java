/*
 * A Swing window that collects a date range, a sort choice and an organisational-unit flag, packs
 * them with seven caller-supplied values into an 18-slot string array and passes that array to
 * Od50p35_1.main. The static main builds one instance, and that instance's main_1 reads the
 * configuration, opens the JDBC connection in con, then builds and shows a second instance from
 * the same arguments. The Ok and CSV export buttons share the bcsv, outFile and werrmsg fields.
 * Export sets the file path and flag, clicks Ok programmatically, and then reads werrmsg to learn
 * whether Ok failed.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od50p35  extends MyJFrame implements ActionListener  {
  
   public String  w_prghelp = "Od50p35" ;
   public String  helpDirectory = "" ;
   public String  databaseDirectory = "" ;
   public String  sNameOfPdf = "" ;
   public String  acrobatpath = "" ;
   public String  pdfDirectory = "" ;
   public String  dbDriver = "" ;
   public String  dbUrl = "" ;
   public String  dbUser = "" ;   
   public String  dbPassword = "" ;   
   /**
    * Opened by main_1 on the instance that runs it and closed when the window it shows is closing;
    * it stays null if the driver or connection fails.
    */
   public Connection con  ;
   public  String naziv_liste = "Rek. zaposlenih radnika za razdoblje" ;    
   public JFrame frame ;
   public String p_poduzece = "0" ;
   /**
    * These p_ fields come from args[0] to args[6] in that order and are forwarded unchanged as
    * par[0] to par[6].
    */
   public String p_nivo = "0" ;
   public String p_skladiste = "0" ;
   public String p_trgovina = "0" ;
   public String p_godina = "0" ;
   public String p_status = "0" ;
   public String p_operater = "" ;
   public String w_filter = "" ;
   /**
    * Cleared at the start of every Ok run and set to the exception text when it fails; export
    * reads it right after doClick.
    */
   public String werrmsg = "" ;
   
   /**
    * Set to true only by the export button just before it clicks Ok, and cleared again by Ok, so a
    * later plain Ok click sends an empty par[11].
    */
   boolean bcsv = false ;
   String outFile = ""; 
   
   protected JLabel poruka  ;
   private    JFormattedTextField w_datumod   ;
   private    JFormattedTextField w_datumdo   ;
   private    JRadioButton button1 ;
   private    JRadioButton button2 ;   
   private    JRadioButton button3 ;
   private    JRadioButton button4 ;   
   private    JCheckBox b_oj ;   

   
/**
 * args must hold at least seven elements, or reading args[6] and earlier throws
 * ArrayIndexOutOfBoundsException. Each configuration lookup passes N/A as the fallback, and a
 * failure in IniXml.IniXml is only printed.
 */
public Od50p35(String[] args) {
	    
  super.setTitle(naziv_liste) ;    
    
 try {
        IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
        
    	helpDirectory =  IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver =  IniXml.opcije.get("dbDriver","N/A");
        dbUrl =  IniXml.opcije.get("dbUrl","N/A");
        dbUser  =  IniXml.opcije.get("dbUser","N/A");
        dbPassword  =  IniXml.opcije.get("dbPassword","N/A");
        
    p_poduzece = args[0];         	
   	p_nivo = args[1] ;
   	p_skladiste = args[2];
   	p_trgovina = args[3];
   	p_godina = args[4];
   	p_status = args[5];
   	p_operater = args[6];
   	
   	// Both fields format and parse dd.MM.yyyy, but Ok forwards their raw text, so whatever the
   	// user typed is passed on unchecked.
   	SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
   	w_datumod = new JFormattedTextField(f_datum);
   	w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
   	
   	b_oj = new JCheckBox();

	button3 = new JRadioButton("Šifri", true);
	button4 = new JRadioButton("Prezimenu", false);   	
   	
    ButtonGroup group = new ButtonGroup();
    group.add(button3);    
    group.add(button4);    
    
    Calendar calendar = Calendar .getInstance();
    calendar.add(Calendar.DATE , -5);
	// The end date defaults to now. The start date copies it and sets the day to 1 and then the
	// month to January, so any day in May becomes May 1 and then January 1 of the same year, with
	// the current time of day kept.
	w_datumdo.setValue(new Date());
	
    GregorianCalendar dod = new GregorianCalendar();	
    dod.setTime((Date)(w_datumdo.getValue()));
    dod.set(Calendar.DATE,1);    
    dod.set(Calendar.MONTH,0); 
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue( odset );
    
    JLabel bl_oj = new JLabel("Podaci po OJ") ;

	JLabel w_datumodLabel = new JLabel("Od datuma");                 
	JLabel w_datumdoLabel = new JLabel("Do datuma");                 
    b_oj.setToolTipText("Radnike pokazati po OJ?");
    // Starting checked means Ok sends par[7] = "1" unless the user clears it.
    b_oj.setSelected( true );    
  
    w_datumodLabel.setLabelFor(w_datumod);                    
    w_datumdoLabel.setLabelFor(w_datumdo);                    
    w_datumod.setToolTipText("Datum od kojega se listaju podaci");                    
    w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
                 
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);   

    poruka = new JLabel("                                      ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));   	
    
    
 // Layout the text controls in a panel.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    
    // c is reused for every cell, so this 5-pixel left gap applies to all components added below.
    c.insets.left = 5 ;
    
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0 ;   
    
   
   
   // Rows 1, 3, 5 and 9 are used with gaps between them; GridBagLayout gives empty rows no height,
   // so the gaps add no space.
   c.gridx = 0;
   c.gridy = 1 ;
   c.gridwidth = 1;
   c.gridheight = 1;   
   gridbag.setConstraints(w_datumodLabel, c);   
   textControlsPane.add(w_datumodLabel);
    
   c.gridx = 1;
   c.gridy = 1 ;
   c.gridwidth = 1;   
   c.gridheight = 1;   
   gridbag.setConstraints(w_datumod,c) ;
   textControlsPane.add(w_datumod); 
    
   c.gridx = 2;
   c.gridy = 1 ;
   c.gridwidth = 1;   
   c.gridheight = 1;   
   gridbag.setConstraints(w_datumdoLabel, c);   
   textControlsPane.add(w_datumdoLabel);
    
   c.gridx = 3;
   c.gridy = 1 ;
   c.gridwidth = 1;   
   c.gridheight = 1;     
   gridbag.setConstraints(w_datumdo,c) ;   
   textControlsPane.add(w_datumdo); 
   
   
   c.gridx = 0;
   c.gridy = 3 ;
   c.gridwidth = 1;   
   c.gridheight = 1;   
   gridbag.setConstraints(button3,c) ;   
   textControlsPane.add(button3);    
    
   c.gridx = 2;
   c.gridy = 3 ;
   c.gridwidth = 1;   
   c.gridheight = 1;   
   gridbag.setConstraints(button4,c) ;   
   textControlsPane.add(button4); 
   
   
   c.gridx = 1;
   c.gridy = 5 ;
   c.gridwidth = 1;   
   c.gridheight = 1;   
   gridbag.setConstraints( bl_oj ,c) ;   
   textControlsPane.add( bl_oj ); 
   
   
   c.gridx = 2;
   c.gridy = 5 ;
   c.gridwidth = 1;   
   c.gridheight = 1;   
   gridbag.setConstraints( b_oj ,c) ;   
   textControlsPane.add( b_oj ); 
   
    
   // REMAINDER lets the message label span the rest of its row, and CENTER overrides the WEST
   // anchor used by the earlier cells.
   c.gridwidth = GridBagConstraints.REMAINDER; //end row
   c.anchor = GridBagConstraints.CENTER;   
   c.gridx = 0;
   c.gridy = 9 ; 
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
    
    //Put everything together.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
 
   JPanel leftPane = new JPanel();    
   
   BoxLayout  leftBox = new BoxLayout(leftPane  , BoxLayout.Y_AXIS); 	    
   
   leftPane.setLayout( leftBox );

   leftPane.add(textControlsPane);


   JPanel p = new JPanel() ;
   
   JButton wok = new JButton("Ok") ;
   JButton wexport = new JButton("Export u CSV") ;
   JButton wcancel = new JButton("Clear") ;
   JButton whelp = new JButton("Pomoć") ;    
   
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);   
   whelp.setMnemonic(KeyEvent.VK_H);   
   

   wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        
      	// Eighteen slots, of which only indices 0 to 11 are filled below; the rest are passed as
      	// empty strings.
      	String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",""};      	
      	par[0] = p_poduzece;
       	par[1] = p_nivo;
      	par[2] = p_skladiste;
      	par[3] = p_trgovina;
      	par[4] = p_godina;
      	par[5] = p_status;
      	// This placeholder is overwritten with p_operater inside the try, so Od50p35_1 receives
      	// the operator in slot 6.
      	par[6] = "Od50p35_1" ;  
      	
      	
      	werrmsg = "";
      	try {
      	par[6] = p_operater;
      	
      	if ( b_oj.isSelected() )  {
 	       par[7] = "1" ;       	      		
       }
       else par[7] = "0" ; 
      	  
       // The group starts with Šifri selected and keeps at most one choice, so par[8] ends up "1"
       // for Šifri or "2" for Prezimenu.
       if ( button3.isSelected() )     	       
 	       par[8] = "1" ;       	      		       
       
       if ( button4.isSelected() )     	       
 	       par[8] = "2" ;       	         
      	  
       par[9] = w_datumod.getText();
       par[10] = w_datumdo.getText();

       // par[11] carries the output path only when this run was triggered by the export button.
       if ( bcsv == true )                               // snimim u csv.fil
        par[11] = outFile;
       else
       par[11] = "" ;

       // The flag is cleared before the call, so it is reset even if Od50p35_1 throws.
       bcsv = false;	

	   // Any exception from this call lands in the catch below and is shown in the red message
	   // label.
	   Od50p35_1 myprg = new Od50p35_1() ;
       myprg.main( par );	

       poruka.setForeground( Color.red );             
       poruka.setText("");
         
      	} catch (Exception ep) {
      		ep.printStackTrace();
      		werrmsg = String.valueOf(ep);
      		poruka.setForeground( Color.red );
      		poruka.setText(werrmsg);
      	}

      }
   });
  
  
   wexport.addActionListener(new ActionListener(){

   public void actionPerformed(ActionEvent e) 
		{

	    // The save dialog is modal, so the setVisible(true) below blocks until the user confirms
	    // or cancels.
	    FileDialog saveFile = new FileDialog(frame, naziv_liste, FileDialog.SAVE);

	    saveFile.setDirectory("c:\\");
		// The suggested name is Rekzarad_ plus today's date as ddMMyy and a .csv extension.
		saveFile.setFile("Rekzarad_" + Fun.FormatDate(new java.util.Date(), "ddMMyy") + ".csv");			
	    saveFile.setVisible(true);
	    saveFile.setVisible(false);

	    // getFile is null when the user cancels; nothing runs and bcsv stays false.
	    if (saveFile.getFile() == null)
	    return;

	    outFile = saveFile.getDirectory() + saveFile.getFile();
	    bcsv = true;
        // doClick runs the Ok listener synchronously on this thread, so bcsv and outFile are
        // consumed and werrmsg is set before the next line runs.
        wok.doClick();             
        // A non-empty werrmsg means Ok caught an exception, so its red message is left in place
        // instead of the green success text.
        if (!werrmsg.equals(""))
        return;
	    
	    poruka.setForeground( Color.green.darker() );          
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
		}
   });
  
  
   wcancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
      }
   });
   
   whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event) {
	   		String[] ppp = new String[1] ;
		   	// Builds helpDirectory/Od50p35.pdf from w_prghelp; any exception from Fun.run is only
		   	// printed.
		   	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";  
		   	try { Fun.run( ppp ); } 
		   	catch(Exception e)
      		{
         		e.printStackTrace();
      		}
           }
   });
   
   // Only these three buttons go into the button row, which the X_AXIS BoxLayout lays out left to
   // right.
   p.add(wok);
   p.add(wexport);       
   p.add(whelp);   
   
   BoxLayout  buttonBox = new BoxLayout(p ,BoxLayout.X_AXIS); 	    
   p.setLayout( buttonBox );  

    // The options panel is stacked above the button row.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS );    
    contentPane.setLayout(box);
    contentPane.add( leftPane );
    contentPane.add( p  ); 
        
    setContentPane(contentPane);

}
/**
 * Each button uses its own anonymous listener, so this method does nothing.
 */
public void actionPerformed(ActionEvent e) {
        
}
    /**
     * Rereads the same seven args and the configuration on this instance before connecting and
     * showing the window.
     */
    public void main_1(String[] args) {
    
       	p_poduzece = args[0];         	
       	p_nivo = args[1] ;
       	p_skladiste = args[2];
       	p_trgovina = args[3];
       	p_godina = args[4];
       	p_status = args[5];
       	p_operater = args[6];
       	

       	// This affects only JFrames created afterwards, so it must run before the frame is built
       	// below.
       	JFrame.setDefaultLookAndFeelDecorated(true);

        try {
          IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();}
        
    	helpDirectory =  IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver =  IniXml.opcije.get("dbDriver","N/A");
        dbUrl =  IniXml.opcije.get("dbUrl","N/A");
        dbUser  =  IniXml.opcije.get("dbUser","N/A");
        dbPassword  =  IniXml.opcije.get("dbPassword","N/A");
        
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
        
        
        
        try {
	     String databaseDriverName = dbDriver ;   
   	     // The driver class is loaded by reflection from the configured name; any failure is
   	     // printed and con stays null.
   	     Class.forName (databaseDriverName).newInstance ();
	    
	     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
	    
	    } catch (Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	    }
        
 
        // The shown window is a new instance with its own fields, while con belongs to the
        // instance running main_1.
        frame = new Od50p35(args);

        frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
         try {
             // If the connection was never opened, con is null here; the resulting exception is
             // caught and printed.
             con.close();
         } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         }
         }
        });

        // The frame is sized to 500 by 200, passed to Fun.center, and then made visible.
        frame.setSize(500,200);
        Fun.center(frame);
        frame.setVisible(true);
    }

     /**
      * The first instance is built with the same arguments, and main_1 then reads the
      * configuration, connects and shows a second window.
      */
     public static void main(String[] args) {
      
        Od50p35 m = new Od50p35(args);
        m.main_1( args);
    }
    
}
