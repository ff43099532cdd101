/*
 * A Swing form that collects the filters for a supplier price-list printout: supplier, article
 * code range, tax code range, goods-group range, date range and sort order. These are passed as a
 * positional string array to another program's main. The static main builds one instance and calls
 * main_1 on it. main_1 reads the configuration, opens a JDBC connection and then builds a second
 * instance, which is the frame shown. Each instance copies the seven caller parameters from args
 * at indexes 0 to 6. The static field p_artikal is shared state: the article-range fields write it
 * when they lose focus, and the Artikli button passes it on.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
 * Ispis cijenika za dobavljača.
 * 
 *@parameters
 *-prvi             poduzece
 *-drugi             nivo
 *-treci            skladiste
 *-cetvrti          trgovina
 *-peti             godina
 *-sesti            status 
 *-sedmi            operater 
 *
 **/

public class Mp32p01_15 extends MyJFrame implements ActionListener{
    //deklaracija parametara ulaza - pozovi
    public String w_prghelp = "Mp32p01_15";
    /**
     * Read from the helpDirectory configuration key, falling back to "N/A". The help button builds
     * its PDF path from this value.
     */
    public  String helpDirectory ="";
    public  String  databaseDirectory="";
    public  String sNameOfPdf = "";
    public  String acrobatpath = "";
    public  String pdfDirectory = "";

	//database
    public  String dbDriver = "";
	/**
	 * The connection settings in this group are filled only by main_1, from the configuration, and
	 * are used there to open con.
	 */
	public  String dbUrl = ""; 
	public  String dbUser  = "";
	public  String dbPassword   =     "";	
	/**
	 * Opened in main_1 and closed by the window listener registered there. It stays null if
	 * opening the connection fails.
	 */
	public  Connection con ;
	
	/**
	 * Used by main_1 to build sNameOfPdf as pdfDirectory + this name + ".pdf", with no separator
	 * inserted. pdfDirectory must therefore end with a path separator for the file to land inside
	 * that directory.
	 */
	public   String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * The constructor reads this static pattern when it creates the two date fields. main_1
	 * overwrites it from the configuration, which affects only frames constructed after that
	 * point. The instance created by main keeps the default, while the frame created in main_1
	 * uses the configured pattern.
	 */
	public static String dateFormat  = "dd/MM/yyyy";	 
    // main frame
	public JFrame frame;  		
         
    /* ----- parametri iz pozivnog programa   ----------------*/
     public String p_poduzece="0";
     public String p_nivo="0";
     public String p_skladiste="0";
     public String p_trgovina="0";
     public String p_godina="0";
     public String p_status="0";
     public String p_operater="";
     /**
      * Rebuilt from scratch on every print click; it holds an order-by clause that is passed at
      * par[13].
      */
     public String w_filter ="";
     /* ----- deklaracija elemenata  ----------------------*/
            protected JLabel poruka;     
            public String werrmsg=" ";
            //dokument
	        public JFormattedTextField    w_sifartod; 
	        public JFormattedTextField    w_sifartdo; 
	        public JFormattedTextField    w_sifporod; 
	        public JFormattedTextField    w_sifpordo; 
	        public JFormattedTextField    w_robod;
	        public JFormattedTextField    w_robdo;
	        public JFormattedTextField    w_sifpart;
	        public JFormattedTextField    w_datumod;
	        public JFormattedTextField    w_datumdo;
	        public final     JButton              wartikli ; 	        
	        public Tporez_Combo                  Csifporod;
	        public Tporez_Combo                  Csifpordo;	    	     
	        public Trobgrup_Combo                Crobod;
	        public Trobgrup_Combo                Crobdo;	        
	        public Tpartner_Combo                Csifpart;
	        public JCheckBox b_sifart;
	        public JCheckBox b_nazart;
	        /**
	         * Static, so it is shared by every instance of this class. It holds whichever
	         * article-range field last lost focus and is null until one of them has.
	         */
	        public static     JComponent   p_artikal;
	        boolean prvi_prolaz = true;
	  
/**
 *  Constructor za mp32p01_15
 */	   
public Mp32p01_15(String[] args) {
    	// The seven positional parameters are copied in a fixed order: company, level, warehouse,
    	// store, year, status, operator.
    	super.setTitle(Fun.Convert("[tampa cijenika za dobavlja\u010da"));
    	p_poduzece= args[0];
        p_nivo = args[1];
        p_skladiste= args[2];
        p_trgovina= args[3];
        p_godina= args[4];
        p_status= args[5];
        p_operater= args[6];
        
        //inicijalizacija ini
 		try {	 
 			// A failure to load the configuration is only printed, so construction continues with
 			// whatever IniXml.opcije then holds.
 			IniXml.IniXml();
 		} catch (Exception ep) {ep.printStackTrace();} 
 	 
        helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
       
	    //Create the components.
	       DecimalFormat f_sifart= new DecimalFormat("########0");
		   DecimalFormat f_sifrogr= new DecimalFormat("###0");
		   DecimalFormat f_sifpart= new DecimalFormat("#####0");
		   
		  
		   
		   w_sifpart= new JFormattedTextField(f_sifpart);
		   w_sifartod= new JFormattedTextField(f_sifart);
		   w_sifartdo= new JFormattedTextField(f_sifart);
		   w_sifporod= new JFormattedTextField(f_sifrogr);
		   w_sifpordo= new JFormattedTextField(f_sifrogr);
		   w_robod= new JFormattedTextField(f_sifrogr);
		   w_robdo= new JFormattedTextField(f_sifrogr);
		   
		   w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));	
		   w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));	
		   b_sifart= new JCheckBox();
		   b_nazart= new JCheckBox();
		   
		   
		   // The defaults span the widest ranges: articles 0 to 999999999, tax and goods groups 0
		   // to 9999, supplier 0. An untouched form therefore covers every code within those
		   // limits.
		   w_sifpart.setValue(new Integer(0));
		   w_sifartod.setValue(new Integer(0));
		   w_sifartdo.setValue(new Integer(999999999));
		   w_sifporod.setValue(new Integer(0));
		   w_sifpordo.setValue(new Integer(9999));
		   w_robod.setValue(new Integer(0));
		   w_robdo.setValue(new Integer(9999));
		   w_datumdo.setValue(new java.util.Date ( ));	
		   
		   //1. u godini
		   GregorianCalendar dod= new GregorianCalendar();
			// The cast holds because the end date field was just given a java.util.Date value.
			dod.setTime((java.util.Date)(w_datumdo.getValue())); 
			dod.set(Calendar.DATE,1);
			dod.set(Calendar.MONTH,Calendar.JANUARY);
			java.util.Date odset=new java.util.Date ( );
			odset.setTime(dod.getTimeInMillis());
			w_datumod.setValue(odset);	
		   
		 	
		   
		   //setting Combo (mora biti nakon deklaracije varijabli)
		   Csifporod= new Tporez_Combo(w_sifporod,15,p_poduzece);
		   Csifpordo= new Tporez_Combo(w_sifpordo,15,p_poduzece);
		   Crobod= new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
		   Crobdo= new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
		   Csifpart= new Tpartner_Combo(w_sifpart,15,p_poduzece);
		   
		   
		   // labele
		   JLabel w_sifpartLabel= new JLabel(Fun.Convert("Za dobavlja\u010da "));
		   JLabel w_sifartodLabel= new JLabel(Fun.Convert("Od artikla "));
		   JLabel w_sifartdoLabel= new JLabel(Fun.Convert("Do artikla"));
		   JLabel w_sifporodLabel= new JLabel(Fun.Convert("Od poreza "));
		   JLabel w_sifpordoLabel= new JLabel(Fun.Convert("Do poreza "));
		   JLabel w_robodLabel= new JLabel(Fun.Convert("Od robne grupa "));
		   JLabel w_robdoLabel= new JLabel(Fun.Convert("Do robne grupe "));
		   JLabel w_datumodLabel= new JLabel(Fun.Convert("Od datuma "));
		   JLabel w_datumdoLabel= new JLabel(Fun.Convert("do "));
		   JLabel b_sifartLabel= new JLabel(Fun.Convert("Sort po {ifri artikla "));
		   JLabel b_nazartLabel= new JLabel(Fun.Convert("Sort po nazivu artikla"));
		   
		   
		   w_sifpartLabel.setLabelFor(w_sifpart);
		   w_sifartodLabel.setLabelFor(w_sifartod);
		   w_sifartdoLabel.setLabelFor(w_sifartdo);
		   w_sifporodLabel.setLabelFor(w_sifporod);
		   w_sifpordoLabel.setLabelFor(w_sifpordo);
		   w_robodLabel.setLabelFor(w_robod);
		   w_robdoLabel.setLabelFor(w_robdo);
		   w_datumodLabel.setLabelFor(w_datumod);
		   w_datumdoLabel.setLabelFor(w_datumdo);
		   b_sifartLabel.setLabelFor(b_sifart);
		   b_nazartLabel.setLabelFor(b_nazart);
		  
			 
	
			 //Translation..
			 w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
			 w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
			 w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
			 w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
			 w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
			 w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
			 w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
			 w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
			 w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
			 b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
			 b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
			 
			 
			 
			 // Column counts set only the preferred widths of the fields; they do not limit how
			 // many characters can be typed.
			 w_sifpart.setColumns(4);
			 w_sifartod.setColumns(5);
			 w_sifartdo.setColumns(5);
			 w_sifporod.setColumns(3);
			 w_sifpordo.setColumns(3);
			 w_robod.setColumns(3);
			 w_robdo.setColumns(3);
			 w_datumod.setColumns(6);
			 w_datumdo.setColumns(6);
			 // The default sort is by article code alone, which matches the handlers' fallback
			 // when neither box is ticked.
			 b_sifart.setSelected(true);
		     b_nazart.setSelected(false);
			
		// poruka 
	    	poruka =new JLabel("                                       ");
		    poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));   
		    
		    // fokus listeneri
		    w_sifartod.addFocusListener(
				   new FocusAdapter() {
					   // Records this field as the target for the article picker that the Artikli
					   // button opens.
					   public void focusLost(FocusEvent e) {
						   p_artikal=w_sifartod;
					   }
					  });
		   /* -----------------w_DO -----------------*/
		   w_sifartdo.addFocusListener(
				   new FocusAdapter() {
					   public void focusLost(FocusEvent e) {
						   p_artikal=w_sifartdo;
					   }
					  });
			
    //--------- glavni panel------ 
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The constraints object c is reused for every cell, so this left inset applies to the whole
    // grid.
    c.insets.left=5;        
             
    textControlsPane.setLayout(gridbag);
  
     /*--------dobavljac --------*/
     c.anchor = GridBagConstraints.WEST;
     c.fill = GridBagConstraints.NONE;      //reset to default
     c.weightx = 0.0;                       //reset to default
     c.weighty = 0.0;                       //reset to default
     c.gridx = 0;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpartLabel, c);
     textControlsPane.add(w_sifpartLabel);
     
     c.gridx = 1;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpart, c);
     textControlsPane.add(w_sifpart);
     
     c.gridx = 2;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Csifpart, c);
     textControlsPane.add(Csifpart);
     
     /*--------art od --------*/
     c.gridx = 0;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifartodLabel, c);
     textControlsPane.add(w_sifartodLabel);
     
     c.gridx = 1;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifartod, c);
     textControlsPane.add(w_sifartod);
     
     
     
     c.gridx = 0;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifartdoLabel, c);
     textControlsPane.add(w_sifartdoLabel);
     
     c.gridx = 1;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifartdo, c);
     textControlsPane.add(w_sifartdo);
     
     /*--------por od --------*/
     c.gridx = 0;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifporodLabel, c);
     textControlsPane.add(w_sifporodLabel);
     
     c.gridx = 1;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifporod, c);
     textControlsPane.add(w_sifporod);
    
     c.gridx = 2;
     c.gridy = 3;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Csifporod, c);
     textControlsPane.add(Csifporod);
     
     
     
     /*--------por do --------*/
     c.gridx = 0;
     c.gridy = 4;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpordoLabel, c);
     textControlsPane.add(w_sifpordoLabel);
    
     c.gridx = 1;
     c.gridy = 4;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifpordo, c);
     textControlsPane.add(w_sifpordo);
     
     
     c.gridx = 2;
     c.gridy = 4;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Csifpordo, c);
     textControlsPane.add(Csifpordo);
     
     
     /*--------rob od --------*/
     c.gridx = 0;
     c.gridy = 5;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_robodLabel, c);
     textControlsPane.add(w_robodLabel);
     
     c.gridx = 1;
     c.gridy = 5;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_robod, c);
     textControlsPane.add(w_robod);
     
     c.gridx = 2;
     c.gridy = 5;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Crobod, c);
     textControlsPane.add(Crobod);
     
     /*--------rob do --------*/
     c.gridx = 0;
     c.gridy = 6;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_robdoLabel, c);
     textControlsPane.add(w_robdoLabel);
     
     c.gridx = 1;
     c.gridy = 6;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_robdo, c);
     textControlsPane.add(w_robdo);
     
     c.gridx = 2;
     c.gridy = 6;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(Crobdo, c);
     textControlsPane.add(Crobdo);
     
     /*--------b_sifart --------*/
     c.gridx = 0;
     c.gridy = 7;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(b_sifartLabel, c);
     textControlsPane.add(b_sifartLabel);
     
     c.gridx = 1;
     c.gridy = 7;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(b_sifart, c);
     textControlsPane.add(b_sifart);  
    
    /*--------b_nazart --------*/
     c.gridx = 0;
     c.gridy = 8;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(b_nazartLabel, c);
     textControlsPane.add(b_nazartLabel);
     
     c.gridx = 1;
     c.gridy = 8;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(b_nazart, c);
     textControlsPane.add(b_nazart);  
     
   
     
     /*--------Datum --------*/
     
     c.gridx = 0;
     // Rows 9 and 10 receive no components, and GridBagLayout gives empty rows no height, so the
     // date rows sit directly under the sort rows.
     c.gridy = 11;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_datumodLabel, c);
     textControlsPane.add(w_datumodLabel);
     
     c.gridx = 1;
     c.gridy = 11;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_datumod, c);
     textControlsPane.add(w_datumod);
    
     c.gridx = 0;
     c.gridy = 12;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_datumdoLabel, c);
     textControlsPane.add(w_datumdoLabel);
     
     c.gridx = 1;
     c.gridy = 12;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_datumdo, c);
     textControlsPane.add(w_datumdo);
     
    
     
     // These settings are changed last because they are meant to apply only to the message label,
     // which is the final component added.
     c.gridwidth = GridBagConstraints.REMAINDER; //end row
     c.anchor = GridBagConstraints.CENTER;
     //poruka
     c.gridx = 0;
     c.gridy = 13;
     gridbag.setConstraints( poruka, c);
     textControlsPane.add( poruka);
    
    //gornji panel
     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));
    //---- donji panel---
    JPanel leftPane = new JPanel();
    // The form panel is stacked vertically inside this panel, which in turn sits above the button
    // row in the content pane.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
   JPanel p =new JPanel();
   // wartikli is a final field, so it must be assigned exactly once in this constructor.
   wartikli=new JButton("Artikli");
   JButton wcancel=new JButton(Fun.Convert("Clear"));
   JButton whelp=new JButton(Fun.Convert("Pomo}"));
   JButton wstampa1=new JButton(Fun.Convert("Cijenik po {ifri"));
   JButton wstampa2=new JButton(Fun.Convert("Cijenik po {ifri i zalihama"));
   JButton wstampa3=new JButton(Fun.Convert("Cijenik po barcodu"));
   whelp.setMnemonic('H');
   wartikli.setMnemonic('A');
   wstampa1.setMnemonic('P');
   wstampa2.setMnemonic('Z');
   wstampa3.setMnemonic('B');
   
   // The order-by clause is built from the ticked boxes, with i counting the keys added so far.
   // Code only gives "order by sifart", both boxes give "order by sifart,nazart", name only gives
   // "order by nazart", and neither gives " order by sifart" with a leading space.
   wstampa1.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){
       w_filter="";
       int i=0;
     	if  (b_sifart.isSelected()) {
		   if (i==0) 
			   w_filter=w_filter + "order by sifart";
		    else
		       w_filter=w_filter + ",sifart";
		   i++;
		  }
   	    if (b_nazart.isSelected()){
		     if (i==0) 
			   w_filter=w_filter + "order by nazart";
		     else
		       w_filter=w_filter + ",nazart";
		   i++;  
		  }
       if (i==0)  w_filter=w_filter + " order by sifart";
        
       
	
	  // The array has 22 slots; slots 17 to 21 are left as empty strings.
	  String[] par={"","","","","","","","","","","","","","","","","","","","","",""};
	  par[0]= p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      // The try block reassigns slot 6, so the callee receives the operator in that position.
      par[6]="Mp32p01_25";
      
	  try {
          par[6]=p_operater;
          
	      // getText returns the text as displayed, so dates arrive in the dateFormat pattern and
	      // codes as plain digit strings rather than parsed values.
	      par[7]=w_sifartod.getText();
          par[8]=w_sifartdo.getText();
          par[9]=w_sifporod.getText();
          par[10]=w_sifpordo.getText();
          par[11]=w_robod.getText();
          par[12]=w_robdo.getText();
          par[13]=w_filter;
          par[14]=w_sifpart.getText();
          par[15]=w_datumod.getText();
          par[16]=w_datumdo.getText();
          // The filled array is handed to the main method of Mp32p01_25. Any exception it throws
          // is printed, and the form stays open.
          Mp32p01_25 myprg = new Mp32p01_25();
	      myprg.main(par);
	      poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));

	    } catch (Exception ep) {ep.printStackTrace();}		 
     	 // end actionPerformed(ActionEvent e)
      }
   });
   // Builds the same ordering clause as the first handler, except that an explicit sort key also
   // gets a leading space, for example " order by sifart,nazart". Slots 0 to 13 of an 18-slot
   // array are filled.
   wstampa2.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){
       w_filter="";
       int i=0;
     	if  (b_sifart.isSelected()) {
		   if (i==0) 
			   w_filter=w_filter + " order by sifart";
		    else
		       w_filter=w_filter + ",sifart";
		   i++;
		  }
   	    if (b_nazart.isSelected()){
		     if (i==0) 
			   w_filter=w_filter + " order by nazart";
		     else
		       w_filter=w_filter + ",nazart";
		   i++;  
		  }
       if (i==0)  w_filter=w_filter + " order by sifart";
        
       
	
	  String[] par={"","","","","","","","","","","","","","","","","",""};
	  par[0]= p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Mp32p01_21";
      
	  try {
          par[6]=p_operater;
	      par[7]=w_sifartod.getText();
          par[8]=w_sifartdo.getText();
          par[9]=w_sifporod.getText();
          par[10]=w_sifpordo.getText();
          par[11]=w_robod.getText();
          par[12]=w_robdo.getText();
          par[13]=w_filter;
          
	      poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));

	    } catch (Exception ep) {ep.printStackTrace();}		 
     	 // end actionPerformed(ActionEvent e)
      }
   });

   // The code checkbox sorts by barcode here instead of sifart, and barcode is also the fallback
   // when neither box is ticked.
   wstampa3.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){
       w_filter="";
       int i=0;
     	if  (b_sifart.isSelected()) {
		   if (i==0) 
			   w_filter=w_filter + " order by barcode";
		    else
		       w_filter=w_filter + ",barcode";
		   i++;
		  }
   	    if (b_nazart.isSelected()){
		     if (i==0) 
			   w_filter=w_filter + " order by nazart";
		     else
		       w_filter=w_filter + ",nazart";
		   i++;  
		  }
       if (i==0)  w_filter=w_filter + " order by barcode";
        
       
	
	  String[] par={"","","","","","","","","","","","","","","","","",""};
	  par[0]= p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Mp32p01_21";
      
	  try {
          par[6]=p_operater;
	      par[7]=w_sifartod.getText();
          par[8]=w_sifartdo.getText();
          par[9]=w_sifporod.getText();
          par[10]=w_sifpordo.getText();
          par[11]=w_robod.getText();
          par[12]=w_robdo.getText();
          par[13]=w_filter;
          
	      poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));

	    } catch (Exception ep) {ep.printStackTrace();}		 
     	 // end actionPerformed(ActionEvent e)
      }
   });
   
   /*------------- artikli ------------*/
   wartikli.addActionListener(new ActionListener(){
       // The array has nine slots, with slots 7 and 8 fixed to "0" and slot 6 again ending up as
       // the operator. The target field p_artikal is null if neither article field has lost focus
       // yet. Both the new Mp25p01_art and its main receive the same array and field.
       public void actionPerformed(ActionEvent e){
          String[] par={"","","","","","","","",""};
         
  		  par[0]= p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          par[6]="Mp30p01_1";
          try {
              par[6]=p_operater;
              par[7]="0";
              par[8]="0";
         
              new Mp25p01_art(par,p_artikal);
    		  Mp25p01_art.main(par,p_artikal);
       		  poruka.setForeground(Color.red);
       		  poruka.setText(Fun.Convert(" "));
 
    		  
    		} catch (Exception ep) {ep.printStackTrace();}		
    		
    		}
       });
  
    /*--------------- clean up -----------*/
    wcancel.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          
       	// end actionPerformed(ActionEvent e)
        }
           
       });
    
    
    /*------------- Help  ------------*/
   whelp.addActionListener(new ActionListener() { 
       public void actionPerformed(ActionEvent event) {
           // Path example: with helpDirectory set to "/help", this gives "/help/Mp32p01_15.pdf". A
           // missing configuration key gives "N/A/Mp32p01_15.pdf".
           String[] ppp = {helpDirectory+"/"+ w_prghelp+ ".pdf"};
            
            try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();}
          
  	      
       }
       });
    
    
    
    // The bottom row holds the Artikli, help and first print buttons, laid out left to right by
    // the BoxLayout set below.
    p.add(wartikli);
    p.add(whelp);
    p.add(wstampa1);
    
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    
    p.setLayout(leftBox1);
    
    
 // The content pane stacks the bordered form above the button row.
 JPanel contentPane = new JPanel();

    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

} // end of Mp32p01_15 ()
 

/**
 * -----------------  actionPerformed(ActionEvent e)------------------
 */


public void actionPerformed(ActionEvent e) {
	
}


/* ------------------------------------
 - main - 
 * ------------------------------------
 */
public  void main_1(String[] args) {
	// The steps run in a fixed order: parameters, then configuration, then connection, then frame.
	// The frame is built last so that it sees the configured dateFormat.
	p_poduzece= args[0];
    p_nivo = args[1];
    p_skladiste= args[2];
    p_trgovina= args[3];
    p_godina= args[4];
    p_status= args[5];
    p_operater= args[6];
    
	  //1.Make sure we have nice window decorations.
	  JFrame.setDefaultLookAndFeelDecorated(true);
           //Inicijaliziraj parametre aplikacija
	 try {	 
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();} 
		
	   
		// Every setting falls back to "N/A" except the date pattern, which falls back to the same
		// pattern as the field's initial value.
		helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
		
		
		dbDriver= IniXml.opcije.get("dbDriver","N/A");
		dbUrl= IniXml.opcije.get("dbUrl","N/A");
		dbUser= IniXml.opcije.get("dbUser","N/A");
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
		dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // Built by plain string concatenation; see naziv_cjenika for the separator rule.
        sNameOfPdf=pdfDirectory+ naziv_cjenika+".pdf";
        
        
       
		//konektiraj na bazu
		try {		
			// The driver class is loaded reflectively before DriverManager is asked for a
			// connection. Any failure is printed, and con stays null while the frame is still
			// built and shown.
			String databaseDriverName =dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);		
		} 
		catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
				
		}

	  //2.Create and set up the window.
	  frame =new Mp32p01_15(args);

	  frame.addWindowListener(new WindowAdapter() {

	  // The listener closes the connection held by the instance whose main_1 ran, not the one held
	  // by the new frame. If con is null, the resulting exception is caught and printed.
	  public void windowClosing(WindowEvent e) { try{con.close();}catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}}
	  });
	  // The frame is given a fixed size, centred, and then made visible.
	  frame.setSize(700,370);
	  Fun.center(frame);
      frame.setVisible(true);
      
	
	}

/* ------------------------------------
 - main - 
 * ------------------------------------
 */

public static void main(String args[]) {
	  // The first instance builds a full form that is never shown and serves only to run main_1.
	  // main_1 then creates and displays a second instance with the same arguments.
	  Mp32p01_15 m =new  Mp32p01_15(args);
	  m.main_1(args);
	}

} // end of class Mp32p01_15
