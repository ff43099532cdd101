/*
 * Builds a Swing filter form for the invoice journal with margin at average prices and hands the
 * chosen filters to Vp01p07_7 as a string array. The static main constructs one instance, whose
 * main_1 loads the IniXml options, opens a JDBC connection and reads a tchk flag. It then writes
 * that flag into a[8] and constructs a second instance, which is the one sized, centered and
 * shown. In each instance the constructor reads session values from a[0]–a[6] and the flag from
 * a[8], and the flag decides whether the warehouse range row appears. The connection belongs to
 * the first instance and is closed when the shown window closes.
 */
package hr.obradex.mpvp.vp01p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Vp01p07_11 extends MyJFrame implements ActionListener {

   public String w_prghelp      = "Vp01p07_11";
   /**
    * Filled from the options in main_1; the shown frame only has it because main_1 copies it
    * across after construction.
    */
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";

   /**
    * Opened in main_1 on the launching instance only; the shown frame's own con stays null, and
    * its window listener closes the launching instance's connection.
    */
   public Connection con;
   /**
    * Left empty, so sNameOfPdf in main_1 becomes pdfDirectory followed directly by ".pdf".
    */
   public String     naziv_cjenika = ""; 
   /**
    * Pattern for the two date fields. The constructor reads it before main_1 can overwrite it, and
    * the shown frame is a fresh instance, so its date fields use this initializer value whatever
    * the options hold.
    */
   public String 	 dateFormat = "dd/MM/yyyy";

   

   public	JFrame frame;
   /**
    * Session values copied from a[0]–a[6] by both the constructor and main_1; p_skladiste must
    * parse as an int because the constructor uses it to prefill the warehouse range.
    */
   public	String p_poduzece = "0";
   public	String p_nivo= "0";
   public   String p_skladiste = "0";
   public   String p_trgovina = "0";
   public   String p_godina = "0";
   public   String p_status = "0";
   public   String p_operater = ""; 
   public   String w_filter = "";
   
  
   /**
    * Red status line at the bottom of the form; set to a blank after each print call that returns
    * normally.
    */
   protected JLabel poruka;

   public 	String      werrmsg      = " "  ;

 
    public    JFormattedTextField  w_sifpart;
    public    JFormattedTextField  w_sifsklaod;
    public    JFormattedTextField  w_sifsklado;
    public    JFormattedTextField  w_datumod;
    public    JFormattedTextField  w_datumdo;
    public    JFormattedTextField  w_sifpromod;
    public    JFormattedTextField  w_sifpromdo;
    public    TvrpromVpi_Combo    Csifpromod;
    public    TvrpromVpi_Combo    Csifpromdo;
    public    Tpartner_Combo    Csifpart;
    public    static     JComponent              p_artikal;
    /**
     * A value of 1 shows the warehouse range row and any other value hides it. Set from a[8] in
     * the constructor, 0 when a[8] is missing or not a number, and possibly overwritten by
     * read_chk.
     */
    public    		 int w_dali_skladiste = 0;
 
  

    /**
     * Owner-of-partner option, passed to the report as "1" or "0" in par[15].
     */
    public JCheckBox b_donos;
    /**
     * Together with b_usluge this chooses the t4.ambalaza text in par[16]; both start selected,
     * which gives a blank fragment.
     */
    public JCheckBox b_roba;
    public JCheckBox b_usluge;
    
   

	
	
    /**
     * Required by the ActionListener interface but left empty; each button gets its own anonymous
     * listener instead.
     */
    public void actionPerformed(ActionEvent e) {} 

 
    /**
     * Needs at least seven elements in a. Reading a[8] is optional here, because any failure,
     * including an array that is too short, falls back to 0.
     */
    public  Vp01p07_11(String a[]) {
    	super.setTitle("Dnevnik faktura sa mar\u017eom po prosje\u010dnim cijenama");
    	p_poduzece = a[0];
    	p_nivo = a[1];
    	p_skladiste = a[2];
    	p_trgovina = a[3];
    	p_godina = a[4];
    	p_status = a[5];
    	p_operater = a[6];
    	try {
           w_dali_skladiste = Integer.parseInt(a[8]);
        } catch (Exception sqle) {
		  w_dali_skladiste  = 0;
		}
		
    	// Patterns without grouping: "#####0" shows 0 as "0" and 12345 as "12345", so getText
    	// later hands the report plain digits.
    	DecimalFormat f_sifpart = new DecimalFormat ("#####0");
    	DecimalFormat f_sifskla = new DecimalFormat ("###0");
    	DecimalFormat f_sifprom = new DecimalFormat ("###0");
		w_sifpart           = new JFormattedTextField (f_sifpart);
		w_sifsklaod         = new JFormattedTextField (f_sifskla);
		w_sifsklado         = new JFormattedTextField (f_sifskla);
		w_datumod           = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo           = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod           = new JFormattedTextField (f_sifprom);
		w_sifpromdo           = new JFormattedTextField (f_sifprom);
		w_sifpart.setValue(new Integer(0));
		// Throws an uncaught NumberFormatException if p_skladiste is not numeric; both ends of the
		// warehouse range start at the session warehouse.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifpromod.setValue(new Integer(0));
		// The transaction type range starts at 0 to 9999.
		w_sifpromdo.setValue(new Integer(9999));
		
		// datum od = 1. sijecnja tekuce godine
		w_datumdo.setValue(new Date());
		// Only the day and month are changed; the year and the time of day come from the current
		// value, so the default start carries today's clock time rather than midnight.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,Calendar.JANUARY);
		Date odset = new Date();
	    odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
	
		
		// Each combo is bound to its text field and the company code; p_poduzece and a[0] hold the
		// same value at this point.
		Csifpart       = new Tpartner_Combo( w_sifpart,15,p_poduzece);// Constructor
	    Csifpromod       = new TvrpromVpi_Combo( w_sifpromod,15,a[0]);// Constructor
	    Csifpromdo       = new TvrpromVpi_Combo( w_sifpromdo,15,a[0]);// Constructor
		b_donos = new JCheckBox();
		JLabel b_donosLabel    =  new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));	
		b_donos.setSelected(false);
		
		b_roba = new JCheckBox();
		JLabel b_robaLabel    =  new JLabel(Fun.Convert("Roba"));
		b_roba.setToolTipText(Fun.Convert("\u0160tampati samo robu ?"));	
		b_roba.setSelected(true);
			
		
		b_usluge = new JCheckBox();
		JLabel b_uslugeLabel    =  new JLabel(Fun.Convert("Usluge"));
		b_usluge.setToolTipText(Fun.Convert("\u0160tampati samo usluge ?"));	
		b_usluge.setSelected(true);

		
		
		JLabel w_sifpartLabel    =  new JLabel(Fun.Convert("Za kupca "));
	
	    JLabel w_sifsklaodLabel    =  new JLabel(Fun.Convert("Od skladi\u0161ta "));
		JLabel w_sifskladoLabel    =  new JLabel(Fun.Convert("Do skladi\u0161ta"));
		JLabel w_datumodLabel    =  new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel    =  new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromodLabel    =  new JLabel(Fun.Convert("Od vr.prom  "));
	    JLabel w_sifpromdoLabel    =  new JLabel(Fun.Convert("do "));
		w_sifpartLabel.setLabelFor(w_sifpart);
	
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
	    w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));	
		w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));		
	    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));	
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
	
	    w_sifpart.setColumns(4);
	    w_sifsklaod.setColumns(3);
	    w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		poruka       = new JLabel   ("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout      gridbag = new GridBagLayout();
		GridBagConstraints c       = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
	
		// GridBagLayout gives rows that hold no component no height, so when this block is skipped
		// the date row simply moves to the top and the gaps in gridy (2, 4, 6, 11, 12) take no
		// space.
		if (w_dali_skladiste == 1) {
			c.gridx = 0; c.gridy = 1;c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaodLabel, c); textControlsPane.add(w_sifsklaodLabel);    
			c.gridx = 1; c.gridy = 1;c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaod, c); textControlsPane.add(w_sifsklaod);  		  
			c.gridx = 2; c.gridy = 1;c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifskladoLabel, c); textControlsPane.add(w_sifskladoLabel);    
			c.gridx = 3; c.gridy = 1;c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifsklado, c); textControlsPane.add(w_sifsklado);  	
		}
         	
		c.gridx = 0; c.gridy = 3;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);  		  
		c.gridx = 1; c.gridy = 3;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c); textControlsPane.add(w_datumod);    
		c.gridx = 2; c.gridy = 3;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c); textControlsPane.add(w_datumdoLabel);  		  
	        
		c.gridx = 3; c.gridy = 3;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);      textControlsPane.add(w_datumdo);    
	    c.gridx = 0; c.gridy = 5;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c); textControlsPane.add(w_sifpartLabel);  		  
	    c.gridx = 1; c.gridy = 5;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c); textControlsPane.add(w_sifpart);  
	    c.gridx = 2; c.gridy = 5;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);     textControlsPane.add(Csifpart);  
	
 		// Row 7 holds both ends of the transaction type range, each followed by its combo, so it
 		// uses six columns.
 		c.gridx = 0; c.gridy = 7;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c); textControlsPane.add(w_sifpromodLabel);  		  
	    c.gridx = 1; c.gridy = 7;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c); textControlsPane.add(w_sifpromod);  
	    c.gridx = 2; c.gridy = 7;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);     textControlsPane.add(Csifpromod);  
		c.gridx = 3; c.gridy = 7;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c); textControlsPane.add(w_sifpromdoLabel);  		  
	    c.gridx = 4; c.gridy = 7;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c); textControlsPane.add(w_sifpromdo);  
	    c.gridx = 5; c.gridy = 7;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);     textControlsPane.add(Csifpromdo);  
		   
		c.gridx = 0; c.gridy = 8;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);     textControlsPane.add(b_donosLabel);  	
		c.gridx = 1; c.gridy = 8;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);     textControlsPane.add(b_donos);  	
		
		c.gridx = 0; c.gridy = 9;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_robaLabel, c);     textControlsPane.add(b_robaLabel);  	
		c.gridx = 1; c.gridy = 9;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_roba, c);     textControlsPane.add(b_roba);  	
		c.gridx = 0; c.gridy = 10;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_uslugeLabel, c);     textControlsPane.add(b_uslugeLabel);  	
		c.gridx = 1; c.gridy = 10;c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_usluge, c);     textControlsPane.add(b_usluge);  	
		
	    // REMAINDER with CENTER lets the message label span the whole row below all inputs.
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0; c.gridy = 13;
		gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
		  
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane     = new JPanel   (); // To je panel za text kojega sam formirao gore
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
	
		leftPane.add(textControlsPane);
		
		JPanel buttonPane = new JPanel  ();
		JButton wcancel = new JButton (Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		
	
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		// Builds the 20-slot parameter array for Vp01p07_7: slots 0–6 carry session values, 7–14
		// the filter texts, 15 the owner flag, 16 an SQL fragment and 17 a heading, while 18 and
		// 19 stay empty.
		wstampa1.addActionListener(new ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent a) { // Štampaj
		  

		String par[] = {"","","","","","","","","","","","","","","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Vp01p07_1";
		try {
		   par[6] = p_operater;
		   // getText returns the text as displayed, so dates reach the report in the field's
		   // dd/MM/yyyy form, including an edit that has not yet been committed to the field's
		   // value.
		   par[7] = w_datumod.getText();
		   par[8] = w_datumdo.getText();
		   par[9] = w_sifsklaod.getText();
		   par[10] = w_sifsklado.getText();
		   // The single partner field fills both ends of a partner range, par[11] and par[12];
		   // with the default both are "0".
		   par[11] = w_sifpart.getText();
		   par[12] = w_sifpart.getText();
		   par[13] = w_sifpromod.getText();
		   par[14] = w_sifpromdo.getText();
		   if (b_donos.isSelected()) {par[15] = "1";} else {par[15] = "0";}
		  
			// The four tests cover every combination, so exactly one sets par[16] and par[17].
			// Example: Roba on and Usluge off gives par[16] = " and t4.ambalaza = 'R' " and the
			// heading "SAMO ROBA"; both on gives blanks in both slots.
			if (b_roba.isSelected() && b_usluge.isSelected()) {par[16] = " "; par[17] = " ";}
			if (b_roba.isSelected() && !b_usluge.isSelected()) {par[16] = " and t4.ambalaza = 'R' "; par[17] = "  SAMO ROBA ";}
			if (!b_roba.isSelected() && b_usluge.isSelected()) {par[16] = " and t4.ambalaza = 'U' "; par[17] = " SAMO USLUGE ";}
			if ((!b_roba.isSelected() && !b_usluge.isSelected())) {par[16] = " and t4.ambalaza not in ('R','U')  "; par[17] = " BEZ USLUGA I ROBE ??? ";}
		  
		
		
		   // Runs the report in the same process by calling Vp01p07_7's main with par; any
		   // exception skips the message reset and is only printed.
		   Vp01p07_7 myprg = new Vp01p07_7();
		   myprg.main(par);
		 
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert(" "));
		  
		} catch (Exception ep) {
		   ep.printStackTrace();
		}
		}
		});
		  
		  wcancel.addActionListener(new ActionListener() {	 //  cancel	
			   public void actionPerformed(java.awt.event.ActionEvent a) {
					 }
		});
		 
		
		whelp.addActionListener(new ActionListener() { //  Pomoc
		  		

		public void actionPerformed(java.awt.event.ActionEvent a) {
		
		  // The help file name is the program name plus ".pdf" in helpDirectory. helpDirectory is
		  // set in main_1 on the instance that builds the frame and is copied to the visible frame.
		  String ppp[] = {helpDirectory+'/'+w_prghelp+".pdf"};
		  
		  try {
		     // Fun.run receives the path as a one-element array; any exception it throws is only
		     // printed.
		     Fun.run(ppp);
		  } catch (Exception e) {
		     e.printStackTrace();
		  }
		}
		   });
		
	   
		// Only the print and help buttons are placed. Setting BoxLayout after the adds works
		// because it arranges whatever components the panel holds when it is laid out.
		buttonPane.add(wstampa1);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		JPanel contentPane = new JPanel ();
		BoxLayout box    = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		
		setContentPane(contentPane);
    
    }
   
   
  
    
    
   
    /**
     * Must run with an array of at least nine elements, since a[8] is written. Order matters:
     * options load first, the connection is opened from them, read_chk needs that connection, and
     * only then is the flag written to a[8] for the new frame's constructor.
     */
    public void main_1(String a[]) {
    	p_poduzece = a[0];
    	p_nivo = a[1];
    	p_skladiste = a[2];
    	p_trgovina = a[3];
    	p_godina = a[4];
    	p_status = a[5];
    	p_operater = a[6];   
    	JFrame.setDefaultLookAndFeelDecorated(true);
        
       try {
          // A failure here is only printed, and the option reads below still run.
          IniXml.IniXml();
       } catch (Exception ep) {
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
       dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf"; 
      
	   
		try {
           String databaseDriverName = dbDriver;
           // Loading the driver class lets DriverManager find it. On any failure con stays null;
           // read_chk then fails inside its own catch, and the close in windowClosing is caught as
           // well.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        
        } catch (Exception sqle) {
		  sqle.printStackTrace();          
          System.out.println(sqle.getMessage());
		
		}
        
       
       // Its return value is not used. If no tchk row exists or the query fails, w_dali_skladiste
       // keeps what this instance's constructor parsed from a[8].
       read_chk();
       a[8] = w_dali_skladiste+""; 
       // This second instance's constructor reads the flag back from a[8] and builds the form to
       // match; only helpDirectory is copied across, so its con and other option fields keep their
       // initializers.
       frame = new Vp01p07_11(a);
       ((Vp01p07_11) frame).helpDirectory = helpDirectory;
        
       // The listener is created inside this instance, so con refers to the launching instance's
       // connection, not the shown frame's.
       frame.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
             try { 
               con.close();
            } catch(Exception sqle) {
			  sqle.printStackTrace();
		        
			  System.out.println(sqle.getMessage());
			  }  
          }
       });

	   frame.setSize(800,300);
       Fun.center(frame);
	   frame.setVisible(true);
    }
    
    
    /**
     * Uses only the first row in redni order, and its status becomes the warehouse flag. For
     * example, a first row with status 1 shows the warehouse range, and no rows leaves the flag
     * unchanged. The program key is fixed in the query. The method always returns true, and errors
     * are only printed.
     */
    private boolean read_chk() {
      try {
       String   sql1 = "select status from tchk"+
                " where  poduzece    = ?"+
                " and program  = 'Vp01p04_1' "+
				" order by redni";

       PreparedStatement stmt_read = con.prepareStatement(sql1);
       stmt_read.setString(1, p_poduzece);
       ResultSet rs = stmt_read.executeQuery();
      
       if (rs.next()){
             w_dali_skladiste  = Fun.myGetInt(rs,"status");
         } 
      rs.close();
      stmt_read.close();
      } catch(Exception sqle) {       
	          sqle.printStackTrace();
              System.out.println(sqle.getMessage());
      }  
     return true;
    }
    
    /**
     * The first instance only carries state into main_1; in the shown code the only frame made
     * visible is the second instance that main_1 creates.
     */
    public static void main(String a[]) {
       Vp01p07_11 m = new Vp01p07_11(a);
       m.main_1(a);
   }  


}
