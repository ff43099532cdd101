/*
 * Builds a search dialog that collects ranges for partner code, transaction code, date and
 * document number, plus a free text, and turns them into an SQL condition string for the parent
 * Vp04p04 frame. The constructor reads settings through IniXml, opens a JDBC connection, creates
 * the formatted fields with wide default ranges, lays them out in a grid and wires the buttons.
 * Pressing Ok builds one " and ..." clause per range from the field texts, using broj for numbers
 * and a split of the date text for dates. It stores the result in parent.sql_filter, calls
 * parent.pomrefresh, then closes the connection and disposes the frame. Closing the window instead
 * also closes the connection, and the parent's filter is left unchanged.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame implements ActionListener only through the empty actionPerformed below; each button
 * gets its own anonymous listener inside the constructor.
 */
public class Vp04p03_61 extends MyJFrame implements ActionListener{
 
  //------------------------------------------------
  // Initialization of variables for text display *
  //------------------------------------------------
  public String w_prghelp="Vp04p03_61";
  /**
   * These settings are filled in the constructor from IniXml.opcije, and each falls back to "N/A"
   * when its key is absent; only dateFormat has a usable default.
   */
  public String   helpDirectory="";
  public String   databaseDirectory="";
  public String   sNameOfPdf="";
  public String   acrobatpath="";
  public String   pdfDirectory="";
  public String   dbDriver="";
  public String   dbUrl="";
  public String   dbUser="";
  public String   dbPassword="";
  public String   dateFormat="";
  public Connection con;
  /**
   * Combined with pdfDirectory in the constructor to form sNameOfPdf.
   */
  public String naziv_cjenika="Porezne_stope";
  
  //---------------------------------------------------------------------
  // Reference to this frame
  //---------------------------------------------------------------------
  public Vp04p03_61 f1;
  
  //---------------------------------------------------------------------
  // Variables which hold reference to other classes
  //---------------------------------------------------------------------
  public Vp04p04 parent;
  
  //---------------------------------------------------------
  // Context variables (parameters passed in constructor)    *
  //---------------------------------------------------------
  public String    p_poduzece      ="0";
  /**
   * The context values are copied from args[0] to args[6] in the constructor; p_godina must hold
   * an integer because the start-date default parses it.
   */
  public String    p_nivo          ="0";
  public String    p_skladiste     ="0";
  public String    p_trgovina      ="0";
  public String    p_godina        ="0";
  public String    p_status        ="0";
  public String    p_operater      ="";
  
  //-------------------------------------------
  //  Data variables for text display *
  //-------------------------------------------
  protected JLabel poruka;
  public String    werrmsg        ="";
  
  //------------------------------------------------------
  // Variables for editable fields in the screen (form) *
  //------------------------------------------------------
  public JFormattedTextField w_sifpartod;
  /**
   * Each pair of fields holds a lower and an upper bound that Ok reads back as text, so a pair's
   * formatter decides what text broj or the date split receives.
   */
  public JFormattedTextField w_sifpartdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_broprido;
  public JFormattedTextField w_uvjet;
  /**
   * Each combo is bound to one code field and is placed in the grid column right after it.
   */
  public Tpartner_Combo   Csifpartod;
  public Tpartner_Combo   Csifpartdo;  
  public TvrpromVp_Combo   Csifpromod;
  public TvrpromVp_Combo   Csifpromdo;
  
  //----------------
  // Constructor  *
  //----------------
  public Vp04p03_61(String[] args, Vp04p04 prnt) throws ParseException {
  //---------------------------------------------------------
  //  Get the passed parameter's values  *
  //---------------------------------------------------------
    super.setTitle(Fun.Convert("Tra`enje"));
    // f1 points to this frame and parent receives the finished filter and the refresh call from
    // the Ok listener.
    f1=this;
    parent = prnt;
    setSize(750, 200);
    Fun.center(this);
    // args must have at least seven elements; a shorter array throws
    // ArrayIndexOutOfBoundsException before any component is built.
    p_poduzece	= args[0]; 
    p_nivo 	= args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    //---------------------------------------------------------
    // Read the parameters given in xml file *
    //---------------------------------------------------------   	  
    try {
        // A failure to load the settings is only printed, and construction continues with the
        // lookups below.
        IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }
    helpDirectory   =IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    =IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath     =IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver        =IniXml.opcije.get("dbDriver", "N/A");
    dbUrl           =IniXml.opcije.get("dbUrl", "N/A");
    dbUser          =IniXml.opcije.get("dbUser", "N/A");    
    dbPassword      =IniXml.opcije.get("dbPassword", "N/A");
    // The date fields display this pattern, and the Ok listener slices their text by fixed
    // positions: day at 0 to 2, month at 3 to 5, year from 6. Those slices line up with the
    // default dd/MM/yyyy.
    dateFormat      =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf      =pdfDirectory+naziv_cjenika+".pdf";	
    //---------------------------------------------------------
    // Open connection to database *
    //---------------------------------------------------------   	  
    		try {
				String databaseDriverName = dbDriver;
				// Loading and instantiating the driver class registers it with DriverManager
				// before the connection is requested.
				Class.forName(databaseDriverName).newInstance();
				// If any step throws, the error is printed and con stays null; every later close
				// is wrapped in a try that swallows that case.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
         //---------------------------------------------------
         //  Close the connection when the frame is closed *
         //---------------------------------------------------   	  
    	 addWindowListener(new WindowAdapter() {
          // The connection opened above is closed here when the window is closed; Ok closes it
          // separately because it disposes the frame without this event.
          public void windowClosing(WindowEvent e) {
          //------------------------------------------------------------------- 
          //  Close connection *
          //-------------------------------------------------------------------    	  
             try{con.close();}catch (Exception e1){};
    	     }
    	 });
		      
    	 //------------------------------
		     // Define formats and variables  *
		    //------------------------------
    		DecimalFormat f_bropri   = new DecimalFormat("#####0"); 
    		// The patterns have no grouping separator, so a value such as 99999999 shows as plain
    		// digits that broj can pass straight to BigDecimal.
    		DecimalFormat f_sifpart  = new DecimalFormat("#######0");
    		DecimalFormat f_sifprom  = new DecimalFormat("###0");
    		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
    		// Thirty asterisks let the text field take up to thirty characters of any kind;
    		// unfilled positions show the placeholder, which the later trim removes.
    		MaskFormatter f_naziv    = new MaskFormatter("******************************");
    	
    		w_sifpartod         = new JFormattedTextField(f_sifpart); 
    		w_sifpartdo         = new JFormattedTextField(f_sifpart);
    		w_sifpromod         = new JFormattedTextField(f_sifprom);  
    		w_sifpromdo         = new JFormattedTextField(f_sifprom);
    		w_datumod           = new JFormattedTextField(f_datum);
    		// The lower and upper date fields each get their own SimpleDateFormat instance.
    		w_datumdo           = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    		w_bropriod          = new JFormattedTextField(f_bropri);
    		w_broprido          = new JFormattedTextField(f_bropri);
    		w_uvjet             = new JFormattedTextField(f_naziv);
    	    
    	
    	    
    	    //----------------------------------------
    	    // Set default values of formatted fields  *
    	    //---------------------------------------- 
    	    Calendar calendar = Calendar.getInstance();
    	    // This start date of five days back is shown only briefly, because the value is
    	    // replaced below by the first day of the year.
    	    calendar.add( Calendar.DATE, -5 );
    	    
    	    // The defaults span the whole range each formatter can show (0 to 99999999, 0 to 9999,
    	    // 0 to 999999), so an untouched field does not narrow the result.
    	    w_sifpartod.setValue(new Integer(0));
    	    w_sifpartdo.setValue(new Integer(99999999));
    	    w_sifpromod.setValue(new Integer(0));
    	    w_sifpromdo.setValue(new Integer(9999));
    	    w_datumod.setValue(calendar.getTime());
    	    w_datumdo.setValue(new Date());
    	    w_bropriod.setValue(new Integer(0));
    	    w_broprido.setValue(new Integer(999999));
    	    w_uvjet.setValue(new String(" "));
    	    
    	    // Od datuma - godina + od mjesec   -------------------- 
    	    
    	    
    	    GregorianCalendar dod = new GregorianCalendar();
    	    
    	    // The start date copies today's value from w_datumdo and then moves it to day 1 of
    	    // month 0, which is January, in the year p_godina. The time of day stays at the
    	    // current time, which the formatter does not display.
    	    dod.setTime((Date)w_datumdo.getValue());
            dod.set(Calendar.DAY_OF_MONTH, 1);
 			dod.set(Calendar.MONTH, 0);
 			// A p_godina that is not an integer throws NumberFormatException here and ends
 			// construction.
 			dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
            Date odset = new Date();
            odset.setTime(dod.getTimeInMillis());
            
            // This replaces the five-days-back default set earlier.
            w_datumod.setValue(odset);
    	       
    	    //--------------------------------------------
    	    // Generate label for editable fields in form *
    	    //--------------------------------------------
    	    Csifpartod              = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
    	    Csifpartdo              = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
    	    Csifpromod              = new TvrpromVp_Combo(w_sifpromod, 15, p_poduzece);
    	    Csifpromdo              = new TvrpromVp_Combo(w_sifpromdo, 15, p_poduzece);
    	    
    	    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));  
    	    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    	    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ")); 
    	    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ")); 
    	    JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od izdatnice ")); 
    	    JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do ")); 
    	    JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od izdatnice ")); 
    	    JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do ")); 
    	    JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : ")); 
   	        
    	    // Associate the label with the components  *
    	    w_sifpartodLabel.setLabelFor(w_sifpartod);
    	    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    	    w_sifpromodLabel.setLabelFor(w_sifpromod);
    	    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    	    w_datumodLabel.setLabelFor(w_datumod);
    	    w_datumdoLabel.setLabelFor(w_datumdo);
    	    w_bropriodLabel.setLabelFor(w_bropriod);
    	    w_bropridoLabel.setLabelFor(w_broprido);
    	    w_uvjetLabel.setLabelFor(w_uvjet);
    	        	    
    	    // Help text for components in input form for user *    
    	    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    	    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    	    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    	    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    	    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    	    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    	    w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
    	    w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
    	    w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
    	    
    	    // Column length    
    	    w_sifpartod.setColumns(5);
    	    w_sifpartdo.setColumns(5);
    	    w_sifpromod.setColumns(3);
    	    w_sifpromdo.setColumns(3);
    	    w_datumod.setColumns(6);
    	    w_datumdo.setColumns(6);
    	    w_bropriod.setColumns(5);
    	    w_broprido.setColumns(5);
    	    w_uvjet.setColumns(15);
    	    
    	    //----------------------------------------------
    	    // Define the message label *
    	    //-------------------------------------------------
    	    poruka     = new JLabel("                                      ");
    	    poruka.setHorizontalAlignment(JLabel.CENTER);
    	    poruka.setForeground(Color.red);
    	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
   	   	    
    	    //-------------------------------------------------------------
    	    // Position all components on the form via layout manager       
    	    //-------------------------------------------------------------
    	    JPanel textControlsPane = new JPanel();
    	    GridBagLayout gridbag  = new GridBagLayout();
    	    GridBagConstraints c = new GridBagConstraints();
    	    // A left inset of 5 is kept for every cell because the same constraints object is
    	    // reused for all of them.
    	    c.insets.left=5;
    	    textControlsPane.setLayout(gridbag);
    	    
    	    // Row 1
    	    c.anchor = GridBagConstraints.WEST;
    	    c.fill = GridBagConstraints.NONE;
    	    c.weightx = 0.0;       
    	    c.weighty = 0.0; 
    	    // Each cell rewrites gridx, gridy, gridwidth and gridheight before setConstraints,
    	    // because setConstraints copies the shared object as it is at that moment.
    	    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_datumodLabel, c);
    	    textControlsPane.add(w_datumodLabel);
    	    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_datumod, c);
    	    textControlsPane.add(w_datumod);
    	    c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_datumdoLabel, c);
    	    textControlsPane.add(w_datumdoLabel);
    	    c.gridx = 4; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_datumdo, c);
    	    textControlsPane.add(w_datumdo);

    	    
    	    // Row 2
    	    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_sifpartodLabel, c);
   	        textControlsPane.add(w_sifpartodLabel);
   	        c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_sifpartod, c);
	    	textControlsPane.add(w_sifpartod);
    	    c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(Csifpartod, c);
    	    textControlsPane.add(Csifpartod);
    	    c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_sifpartdoLabel, c);
    	    textControlsPane.add(w_sifpartdoLabel);
    	    c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_sifpartdo, c);
    	    textControlsPane.add(w_sifpartdo);
    	    c.gridx = 5; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(Csifpartdo, c);
    	    textControlsPane.add(Csifpartdo);

    	    
    	    // Row 3
    	    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_sifpromodLabel, c);
    	    textControlsPane.add(w_sifpromodLabel);
    	    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_sifpromod, c);
	    	textControlsPane.add(w_sifpromod);
    	    c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(Csifpromod, c);
    	    textControlsPane.add(Csifpromod);
    	    c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_sifpromdoLabel, c);
 	        textControlsPane.add(w_sifpromdoLabel);
 	        c.gridx = 4; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_sifpromdo, c);
    	    textControlsPane.add(w_sifpromdo);
    	    c.gridx = 5; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(Csifpromdo, c);
    	    textControlsPane.add(Csifpromdo);

    	    // Row 4
    	    c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_bropriodLabel, c);
 	        textControlsPane.add(w_bropriodLabel);
 	        c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_bropriod, c);
    	    textControlsPane.add(w_bropriod);
    	    c.gridx = 3; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_bropridoLabel, c);
 	        textControlsPane.add(w_bropridoLabel);
 	        c.gridx = 4; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_broprido, c);
    	    textControlsPane.add(w_broprido);
    	    
    	    // Row 5
    	    c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    	    gridbag.setConstraints(w_uvjetLabel, c);
 	        textControlsPane.add(w_uvjetLabel);
 	        // The text field spans two columns, 1 and 2.
 	        c.gridx = 1; c.gridy = 5; c.gridwidth = 2; c.gridheight = 1;
    	    gridbag.setConstraints(w_uvjet, c);
    	    textControlsPane.add(w_uvjet);
    	    
    	    // REMAINDER stretches the message label to the end of its row, and CENTER keeps it
    	    // centred there.
    	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    	    c.anchor = GridBagConstraints.CENTER;
    	    c.gridx = 0; c.gridy = 2; 
    	    gridbag.setConstraints(poruka, c);
    	    textControlsPane.add(poruka);
   	   	    
    	    // The empty titled border draws a frame around the grid, and the inner empty border
    	    // adds 5 pixels of padding.
    	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
   	    
    	    // Lay out components box style
    	    JPanel leftPane = new JPanel();
    	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    	    leftPane.setLayout(leftBox);
    	    leftPane.add(textControlsPane);
    	    
    	    //-----------------------------------------------
    	    // Generate buttons and put on the form instance  *
    	    //-----------------------------------------------
    	    JPanel p           = new JPanel();
    	    JButton wok        = new JButton("Ok");
    	    JButton wcancel    = new JButton(Fun.Convert("Clear"));
    	    JButton whelp      = new JButton(Fun.Convert("Pomo}"));
	
    	    // Alt+O triggers Ok and Alt+H triggers help.
    	    wok.setMnemonic(KeyEvent.VK_O);
    	    wcancel.setMnemonic(KeyEvent.VK_O);
    	    whelp.setMnemonic(KeyEvent.VK_H);
   			wok.addActionListener(new ActionListener() {
   				public void actionPerformed(ActionEvent e) {  
   					// Every clause begins with " and ", so the finished string is a chain of extra
   					// conditions to append, not a complete WHERE clause.
   					String where="";
    				where=where+" and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
    				where=where+" and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
    			    // The date text is split by position and rebuilt as yyyy-MM-dd for
    			    // java.sql.Date.valueOf. That call throws IllegalArgumentException if the
    			    // pieces do not form that shape, and the exception ends the listener before
    			    // the filter is stored. Its toString then writes the date back as yyyy-MM-dd
    			    // inside quotes.
    			    String ddd1=w_datumod.getText().trim();
    			    String dday=ddd1.substring(0, 2);
    			    String dmonth=ddd1.substring(3, 5);
    			    String dyear=ddd1.substring(6);
    			    where=where+" and t1.datizd between '"+(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' ";
    			    // The upper date is parsed the same way and closes the "between" that was
    			    // opened above.
    			    ddd1=w_datumdo.getText().trim();
    			    dday=ddd1.substring(0, 2);
    			    dmonth=ddd1.substring(3, 5);
    			    dyear=ddd1.substring(6);
    			    where=where+" and '"+(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' ";
    				where=where+" and t1.brojizd between "+broj(w_bropriod)+" and "+broj(w_broprido);

    				// A field left blank trims to an empty string and adds no clause; any other
    				// text becomes a case-insensitive match against t1.komentar. For example, abc
    				// becomes like '%ABC%', and each single quote is doubled, so A'B becomes A''B
    				// and stays inside the SQL literal.
    				if (w_uvjet.getText().trim().compareTo("")==0) where=where+""; // no text condition
    				else   where=where+" and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')"; // filter by comment text
    			    
    			    // Set the filter for frame instance Vp04p04
					parent.sql_filter=where;
					
    				// The message label is blanked before the refresh and before the frame is
    				// closed.
    				poruka.setText(" ");
    				// Refresh the parent and close the form
    				parent.pomrefresh();
    				// The frame is hidden and the connection closed before dispose; the close
    				// swallows any error, including a null connection.
    				setVisible(false); //you can't see me!
    				try{con.close();}catch (Exception e1){};
    				dispose(); //Destroy the object
    			}
    		});
    	      
    		wcancel.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {  
    				}
    		}); 
    	    
    	   	// The help button builds a single-element array holding helpDirectory + "/" +
    	   	// w_prghelp + ".pdf" and passes it to Fun.run; a failure is only printed.
    	   	whelp.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    		        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
    		        try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
     			}
     		});

    	    // The panel holds the Ok and help buttons side by side, and the content pane stacks
    	    // the field grid above it.
    	    p.add(wok);
	    	p.add(whelp);
    	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    	    p.setLayout(leftBox1);
    	    JPanel contentPane = new JPanel();
    	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	    contentPane.setLayout(box);
    	    contentPane.add(leftPane);
    	    contentPane.add(p);
    	    setContentPane(contentPane);
	    
	    
  }//Konstruktor

  /**
   * The field's trimmed text becomes a BigDecimal and goes back out through toPlainString, so the
   * SQL never gets exponent notation. For example, " 42 " gives 42. Empty or non-numeric text
   * throws NumberFormatException, which stops the Ok listener before the filter is stored.
   */
  private static String broj(JFormattedTextField polje) {
    return new BigDecimal(polje.getText().trim()).toPlainString();
  }

  /**
   * Empty body required by ActionListener; the frame is not registered as a listener on any button
   * in this constructor.
   */
  @Override
public void actionPerformed(ActionEvent e) {
      
	 }
		
  /**
   * The extra Vp04p04 parameter means this is not a JVM entry point, so callers invoke it directly
   * with the seven context strings and the parent frame.
   */
  public static void main(String[] args, Vp04p04 prnt) {
    try {
      // A construction failure, such as too few args or a non-numeric year, is caught here and
      // printed, and no frame is shown.
      Vp04p03_61 frm = new Vp04p03_61(args, prnt);
      frm.setVisible(true);
    } catch (Exception ep) {
    	ep.printStackTrace();
    	System.out.println("Error in main");
    }
  } 
}
