/*
 * Shows a Swing form that collects print settings: a date range that starts on the first day of
 * the current year and ends today, three checkboxes for goods, packaging and services, and a
 * transaction-type code range with a combo beside each field. main builds one frame only to call
 * main_1, which reads ini.xml settings, opens a JDBC connection and shows a second frame built
 * from the same args. Clicking the print button packs the seven startup args and the form values
 * into a 20-slot string array, with an SQL IN-clause fragment built from the checkboxes at index
 * 11. It then passes that array to Vp01p04_8.main. The help button opens a PDF named after
 * w_prghelp.
 */
package hr.obradex.mpvp.vp01p04;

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
 * The fields are read by the button listeners at click time, so printing always uses the frame's
 * current values.
 */
public class Vp01p04_12 extends MyJFrame implements ActionListener {

	/**
	 * args must hold at least seven strings, in the order of the p_ fields below, or an
	 * ArrayIndexOutOfBoundsException ends construction. args[2] must also parse as an int, or a
	 * NumberFormatException does. Field initializers have already run, so dateFormat here is its
	 * declared default.
	 */
	public Vp01p04_12(String[] args) {
		super.setTitle("Promet skladišta");
		
		/* Globalni parametri*/
		p_poduzece=args[0]; //id poduzeca za multiple baze
		p_nivo=args[1];		//ovlasti
		
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		
		// The pattern ###0 has no grouping separator, so code 1234 shows as 1234 rather than 1,234
		// and its text can be passed on as a plain number.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		
		w_sifsklaod  = new JFormattedTextField(f_sifskla);
		w_sifsklado  = new JFormattedTextField(f_sifskla);
		w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo    =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		b_roba       = new JCheckBox();
		b_ambalaza   = new JCheckBox();
		b_usluge     = new JCheckBox();
		// Both warehouse bounds start at the caller's warehouse, giving a one-warehouse range.
		// These fields are not added to any panel, so par[9] and par[10] carry this value
		// unchanged.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifpromod.setValue(new Integer(0));
		// The default range reaches par[12] and par[13] as the texts 0 and 9999 unless the user
		// edits the fields.
		w_sifpromdo.setValue(new Integer(9999));
		w_datumdo.setValue(new Date());
		
		// pocetni datum je 1. sijecnja tekuce godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from today, taken from w_datumdo. Setting DATE to 1 and MONTH to 0 (Calendar
		// months are zero-based, so 0 is January) moves it to the first day of the same year and
		// keeps the current time of day. For example, the 15th of June becomes 01/01 of this year
		// in the dd/MM/yyyy text.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());	 
		w_datumod.setValue(odset);

		// Each combo is built with the text field it sits beside and with args[0], the same value
		// forwarded as par[0].
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);

		 JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		 JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
		 JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	     JLabel w_datumdoLabel= new JLabel(Fun.Convert("Do datuma"));
	     JLabel bl_roba= new JLabel(Fun.Convert("Roba"));
	     JLabel bl_ambalaza= new JLabel(Fun.Convert("Ambalaža"));
	     JLabel bl_usluge= new JLabel(Fun.Convert("Usluge "));
	     JLabel w_sifpromodLabel= new JLabel(Fun.Convert("Od vr.prom  "));
	     JLabel w_sifpromdoLabel= new JLabel(Fun.Convert("do "));
     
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
        
        // Column counts set the preferred widths in characters: three for codes and six for dates.
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);	
        // All three kinds start selected, so an unchanged form builds the full list of R, A and U.
        b_roba.setSelected(true);
        b_ambalaza.setSelected(true);
        b_usluge.setSelected(true);
   
        // statusna linija
        poruka = new JLabel("                                       ");
        // Red, centred status line. The print listener writes a warning into it or blanks it, and
        // the spaces in its initial text give it width before any message appears.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        //----------------------------------------------------

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell. Settings that are not changed between
        // adds, such as the insets and anchor, carry over to every later control.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        // Replaces the left inset of 5 set above, so every cell gets 20 pixels on the left and 6
        // on top.
        c.insets.left = 20;
        c.insets.top = 6;
        
        c.fill = GridBagConstraints.NONE;     //reset to default
        c.weightx = 0.0;                      //reset to default
        c.weighty = 0.0;                      //reset to default
/******************************************************************/        
	    c.gridx = 0;
	    // Rows 0 to 2 hold nothing, and GridBagLayout gives empty rows no height, so the date row
	    // still sits at the top of the panel.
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
/******************************************************************/        
	    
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
/**********************************************************************/
	    c.gridx = 0;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromodLabel, c);
	    textControlsPane.add(w_sifpromodLabel);		

	    c.gridx = 1;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromod, c);
	    textControlsPane.add(w_sifpromod);		

	    // The combo sits in column 2, beside the text field it was constructed with.
	    c.gridx = 2;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpromod, c);
	    textControlsPane.add(Csifpromod);		

	    c.gridx = 0;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromdoLabel, c);
	    textControlsPane.add(w_sifpromdoLabel);		

	    c.gridx = 1;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpromdo, c);
	    textControlsPane.add(w_sifpromdo);		

	    c.gridx = 2;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpromdo, c);
	    textControlsPane.add(Csifpromdo);		

/**************************************************************************/	    
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;

	    c.gridx = 0;
	    c.gridy = 13;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    
	    
	    
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                           BorderFactory.createTitledBorder(""),
                                           BorderFactory.createEmptyBorder(5,5,5,5)));


 
        
      	 //------------------------------------------
         // LEFT SIDE ... naredbe
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        
        
        leftPane.add(textControlsPane);
 
        // PANEL 2 ... potvrde i pomoc
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
             
        // define a keyboard shortcut for the buttons
      
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
            
        // event listener for the buttons
        wstampa1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {  
        	// There are twenty slots. Slots 14 to 19 are never assigned here, so Vp01p04_8
        	// receives them at their initial value.
        	String[] par={"","","","","","","","","","","","","","","","","","","",""};
        	par[0]=p_poduzece;
    	    par[1]=p_nivo;
    	    par[2]=p_skladiste;	
    	    par[3]=p_trgovina;
    	    par[4]=p_godina;
    	    par[5]=p_status;	
    	    // Inside the try, par[6] is overwritten with p_operater, so the receiver gets the
    	    // operator rather than this string.
    	    par[6]="Vp01p04_1";
        	
            try {
            	//definiramo parametre
        	    par[6]=p_operater;
        	   
        	    // getText returns the displayed text in dateFormat rather than a Date, and the
        	    // text is sent even if the field has not committed it.
        	    par[7]=w_datumod.getText();
        	    par[8]=w_datumdo.getText();
        	    par[9]=w_sifsklaod.getText();
        	    par[10]=w_sifsklado.getText();
        	    
        	    // w_filter is a field, so it is reset here on each click. Without this, a second
        	    // click would append to the previous clause.
        	    w_filter="";
        	   // Builds an IN list on column t2.ambalaza. The first selected kind opens the list
        	   // and each later one adds a comma item. Selecting only packaging and services gives
        	   // and t2.ambalaza in ( 'A' ,'U' before the closing parenthesis is added.
        	   if(b_roba.isSelected())w_filter+=" and t2.ambalaza in ( 'R'";
        	   
        	   if(b_ambalaza.isSelected())
        	   {
        		   if(w_filter.compareTo("")==0)w_filter+=" and t2.ambalaza in ( 'A'";
        		   else w_filter+=" ,'A'";
        	   }
        	   if(b_usluge.isSelected())
        	   {
        		   
        		   if(w_filter.compareTo("")==0)w_filter+=" and t2.ambalaza in ( 'U'";
        		   else w_filter+=" ,'U'";
        	   }
        	   
        	   // The closing parenthesis is added only once the list is complete. The fragment
        	   // begins with and, so it can only follow an existing condition.
        	   par[11]=w_filter+") ";
        	   
        	   par[12]=w_sifpromod.getText();
        	   par[13]=w_sifpromdo.getText();
        	   
        	   // An unchanged w_filter means no box was checked. Then only the warning is shown
        	   // and Vp01p04_8 is not run, even though par[11] already holds the closing
        	   // parenthesis.
        	   if(w_filter.compareTo("")==0)
        	   {
        		   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Šta da štampa ako ne ni robu ni ambalazu ni usluge ?? "));    
        	   }
        	   else
        		{
            	   // Calls Vp01p04_8's main directly with the assembled array. Any exception it
            	   // throws lands in the catch below and is only printed.
            	   Vp01p04_8 myprg = new Vp01p04_8();
         	       myprg.main(par);
          		   poruka.setForeground(Color.red);
                   // After a successful call the message is blanked, so an earlier warning does
                   // not stay visible.
                   poruka.setText(Fun.Convert(" "));
        	    }
        	  
                   
      		} catch (Exception ep) {ep.printStackTrace();}
 
           }});
       
         // event listener for the buttons
         wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }});
         
            // show user manual .pdf
         whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	// On the frame that main_1 shows, this path is the configured help directory plus
            	// Vp01p04_12.pdf. Fun.run receives it as a one-element array, and any failure is
            	// only printed.
            	String [] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};  
			try {
				Fun.run(ppp);
			} catch (Exception e) {
           	e.printStackTrace();
			}
         }});
         
         // Only the print and help buttons are added. The BoxLayout set afterwards places them
         // left to right.
         p.add(wstampa1);
         
         p.add(whelp);
         BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
         p.setLayout(leftBox1);
 
         // MAIN PANEL itself
         JPanel contentPane = new JPanel();
         BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
         contentPane.setLayout(box);

         //ljevi dio
         contentPane.add(leftPane); 
         contentPane.add(p);          
 
         //-----------------------------------------------------
         setContentPane(contentPane);
}
	
	
	/**
	 * Required by the ActionListener interface. The buttons register their own anonymous
	 * listeners, not this frame.
	 */
	public void actionPerformed(ActionEvent e) {
      
   }

	
	
   
  
   
   
   protected JLabel poruka;
   public String werrmsg=" ";
   public JFormattedTextField w_sifpart; 
   public JFormattedTextField  w_sifsklaod;
   public JFormattedTextField  w_sifsklado; 
   public JFormattedTextField   w_datumod;
   public JFormattedTextField  w_datumdo;  
   public JFormattedTextField  w_sifpromod;  
   public JFormattedTextField  w_sifpromdo; 
   
   public TvrpromVpi_Combo Csifpromod;
   public TvrpromVpi_Combo Csifpromdo;
   public Tpartner_Combo Csifpart; 

   public static JComponent p_artikal;
   public JCheckBox b_roba;
   public JCheckBox b_ambalaza;
   public JCheckBox b_usluge;
   
   
  
   /**
    * Base name of the help PDF. The help listener adds the directory and the .pdf suffix.
    */
   public String w_prghelp = "Vp01p04_12";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath="";
	public String pdfDirectory = "";
    public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika="";
	/**
	 * Read by the constructor for the date fields. Because field initializers run before the
	 * constructor body, every new frame starts from this default. The value main_1 loads from
	 * ini.xml lands only on the instance that called main_1.
	 */
	public String dateFormat = "dd/MM/yyyy";
    /**
     * Holds the IN-clause fragment from the last print click and is rebuilt from scratch on each
     * click.
     */
    public String w_filter="";
	public JFrame frame; 	
    
	  /**
	   * Defaults only. The constructor and main_1 replace all seven from args[0] to args[6], and
	   * the print listener forwards them as par[0] to par[6].
	   */
	  public String p_poduzece="0";  
	  public String p_nivo="0";      
	  public String p_skladiste="0";     
	  public String p_trgovina="0";         
	  public String p_godina="0";
	  public String p_status="0";
	  public String p_operater="";
			
	  
	/**
	 * This method loads the settings from ini.xml and the database connection, then opens a second
	 * Vp01p04_12 as the visible frame. main() builds one instance only to call this method, and
	 * the frame created here gets a copy of helpDirectory only.
	 */
	public void main_1(String[] args) {
 	    
 	 // Sets this instance's own copies. The frame built below reads args again in its own
 	 // constructor.
 	 p_poduzece=args[0]; //id poduzeca za multiple baze
 	 p_nivo=args[1];		//ovlasti
 	 p_skladiste=args[2];
 	 p_trgovina=args[3];
 	 p_godina=args[4];
 	 p_status=args[5];
 	 p_operater=args[6];
 	 
 	      // Must run before the frame below is created, because the decoration setting applies
 	      // only to JFrames constructed afterwards.
 	      JFrame.setDefaultLookAndFeelDecorated(true);
        
         // read database parameters etc. from ini.xml file
         try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

         
        // Each lookup passes a fallback as its second argument. If loading ini.xml failed above,
        // the exception is only printed and these lookups still run.
        helpDirectory =IniXml.opcije.get("helpDirectory", "N/A");
   	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      	acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
      	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");  
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
         sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
         
         // connect to the database
        try {
             // If the driver class cannot be loaded or the connection is refused, the error is
             // only printed. con then stays null, and the close call in the window-closing handler
             // fails inside its own catch.
             String databaseDriverName = dbDriver;
             Class.forName( databaseDriverName ).newInstance();
             con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {sqle.printStackTrace();
       	System.out.println(sqle.getMessage());} 
        
	   	// The visible frame is a new instance, while the connection stays on this instance. The
	   	// listener below closes that connection when the shown window is closing.
	   	Vp01p04_12 shown = new Vp01p04_12(args);
	   	shown.helpDirectory = helpDirectory;
	   	frame = shown;
	   	frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
        	try{
                con.close();
            } catch (Exception sqle) {sqle.printStackTrace();
        	System.out.println(sqle.getMessage());} 
        }});
	        
	   	 // Gets a fixed 500 by 270 size and is centred before being made visible.
	   	 frame.setSize(500, 270);
	   	 Fun.center(frame);
	     frame.setVisible(true);	          
 } 
       
/**
 * Builds one frame only to call main_1 on it. That frame is never made visible.
 */
public static void main(String[] args) {
	Vp01p04_12 m = new Vp01p04_12(args);
    m.main_1(args);
}

}
