/*
 * Shows a parameter form for the "Usporedba URA - IRA" report and hands the chosen values to
 * Li05p37_1. The constructor reads seven positional startup arguments, loads settings from IniXml,
 * fills in default values and lays out the form. Pressing Ok packs the startup arguments, the UF
 * number range, the date range, the sort choice and the checkbox flag into one string array and
 * passes it to Li05p37_1.main. main builds an instance and calls main_1, which reloads the
 * settings, opens a JDBC connection, and creates and shows the window whose closing closes that
 * connection.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The constructor builds the whole form, and the buttons use their own anonymous listeners, so the
 * frame's own actionPerformed has no work to do.
 */
public class Li05p37 extends MyJFrame implements ActionListener
{
    // inicijaliziraj SQl i PDF
    public  String          w_prghelp      = "Li05p37"                            ;
    /**
     * Each directory or path setting is read from IniXml.opcije, with "N/A" as the fallback when
     * the key is missing.
     */
    public  String          helpDirectory               = ""                             ;
    public  String          databaseDirectory           = ""                             ;
    public  String          sNameOfPdf                  =""                              ;
    public  String          acrobatpath                 =""                              ;
    public  String          pdfDirectory                =""                              ;
    /**
     * The four database settings are used only in main_1, to load the driver and open con.
     */
    public  String          dbDriver                    =""                              ;
    public  String          dbUrl                       =""                              ;
    public  String          dbUser                      =""                              ;
    public  String          dbPassword                  =""                              ;
    /**
     * One pattern serves both for parsing and showing the two date fields and for formatting the
     * dates sent to the report, so both sides read dates the same way. It falls back to
     * dd/MM/yyyy.
     */
    String dateFormat                         =""                              ;
    /**
     * Opened in main_1 and closed when the frame shown by main_1 closes; if connecting fails it
     * stays unset.
     */
    public  Connection      con                                                          ;
    /**
     * Serves as the window title and as the base name in sNameOfPdf.
     */
    public  String          naziv_liste                 ="Usporedba URA - IRA"           ;
    public  JFrame          frame                                                        ;


    // parametri
    public  String          p_poduzece                  = "0"                            ;
    public  String          p_nivo                      = "0"                            ;
    public  String          p_skladiste                 = "0"                            ;
    public  String          p_trgovina                  = "0"                            ;
    public  String          p_godina                    = "0"                            ;
    public  String          p_status                    = "0"                            ;
    public  String          p_operater                  = ""                             ;

    // radne varijable
    public  String          w_filter                    = ""                             ;
    public  String          werrmsg                     = ""                             ;
    
    // definicija inputs
    protected JLabel        poruka;

    JFormattedTextField     w_datumod; // od datuma racuna
    JFormattedTextField     w_datumdo; // do datuma racuna
    
    JFormattedTextField     w_od;  // od rbr uf
    JFormattedTextField     w_do;  // do rbr uf
    
    JRadioButton  button1;    //  i sort po datumu uf
    JRadioButton  button2;    //  i sort po broju uf

   /**
    * When checked the report gets par[10]="1", otherwise "0"; it starts unchecked.
    */
   private JCheckBox b_siftran;
	
    /**
     * args needs at least seven entries, and args[4] must be a whole number because the year is
     * parsed with Integer.parseInt for the default dates.
     */
    public Li05p37(String[] args) 
    {
 		super.setTitle                  (naziv_liste);        
 		
 		// parametri
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        //definicija checkboxa  
		b_siftran = new JCheckBox();       
 
        // The pattern has no grouping, so the default 999999 shows as "999999", and getText passes
        // that exact text into par[8].
        DecimalFormat f_mt = new DecimalFormat("#####0"); // u inputs
	    // osnovni parametri iz ini xml-a
            try {
				// A failed load is only printed, and construction goes on with whatever
				// IniXml.opcije returns.
				IniXml.IniXml();
		    } catch (Exception ep) {ep.printStackTrace();}
		    helpDirectory                      =  IniXml.opcije.get("helpDirectory", "N/A");   
		    databaseDirectory                  =  IniXml.opcije.get("databaseDirectory",   "N/A");
		    pdfDirectory                       =  IniXml.opcije.get("pdfDirectory", "N/A");
		    acrobatpath                        =  IniXml.opcije.get("acrobatpath",   "N/A");
		    dbDriver                           =  IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl                              =  IniXml.opcije.get("dbUrl", "N/A");
		    dbUser                             =  IniXml.opcije.get("dbUser", "N/A");
		    dbPassword                         =  IniXml.opcije.get("dbPassword", "N/A");

		    // This must be read before the date fields are created, because their SimpleDateFormat
		    // is built from it.
		    dateFormat =IniXml.opcije.get("dateFormat","dd/MM/yyyy");  //iz ini-a
			//	definicija inputs
	    	    
	    w_datumod                        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo                        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    
	    w_od                          = new JFormattedTextField(f_mt); //  od rbr uf -a
	    w_do                          = new JFormattedTextField(f_mt); //  do rbr uf -a
        
  		//tekuci datum
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
  
           // datum do: danas za tekucu godinu, inace 31.12. zadane godine
           GregorianCalendar danas = new GregorianCalendar();
           GregorianCalendar ddo = new GregorianCalendar();
           // The end date is now when p_godina is the current year. Otherwise it is day 31 of
           // month 11 of p_godina, and month 11 is December because Calendar months start at 0.
           // Only the date fields are set, so the current time of day is kept.
           if(danas.get(GregorianCalendar.YEAR) ==    Integer.parseInt(p_godina)) {
           w_datumdo.setValue(new Date());
        } else {
            ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);
            ddo.set(GregorianCalendar.MONTH, 11);
            ddo.set(GregorianCalendar.YEAR,   Integer.parseInt(p_godina));            	
            Date doset=new Date();
            doset.setTime(ddo.getTimeInMillis());
         	w_datumdo.setValue(doset);                 	
  	    }
           
           //datum od
            GregorianCalendar dod = new GregorianCalendar();
            // The start date is day 1 of month 0 (January) of p_godina, also with the current time
            // of day.
            dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
            dod.set(GregorianCalendar.MONTH, 0);
            dod.set(GregorianCalendar.YEAR,   Integer.parseInt(p_godina));            	
            Date odset=new Date();
            odset.setTime(dod.getTimeInMillis());            
        	w_datumod.setValue(odset);         
  		
  		// The default UF range of 1 to 999999 lists every invoice number up to six digits.
  		w_od.setValue(new Integer(1));  
  		w_do.setValue(new Integer(999999));
  		
  		
  		JLabel w_odLabel = new JLabel("Od UF-a");
  		JLabel w_doLabel = new JLabel("Do UF-a");
 		
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));         
  		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		
  		JLabel l_sort = new JLabel("Podatke sortirati po");
  		
  		
  		w_odLabel.setLabelFor(w_od);
  		w_doLabel.setLabelFor(w_do);

		l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
  	      
        w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
  		w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");

  		w_datumod.setToolTipText(Fun.Convert("Od datuma računa"));
  		w_datumdo.setToolTipText(Fun.Convert("Do datuma računa"));

  		w_od.setColumns(5); 
  		w_do.setColumns(5);

	    w_datumod.setColumns(6);  
	    w_datumdo.setColumns(6);  
	    
	  
  	 // button1 starts selected, so by default the report is sorted by invoice date (par[9]="1").
  	 button1= new JRadioButton("Datumu računa", true);
  	 button2= new JRadioButton("Broju UF-a", false);
         
  	 //Group the radio buttons.
  	 ButtonGroup group = new ButtonGroup();
  	 group.add(button1);
  	 group.add(button2);
	    
  	 
  	  JLabel bl_siftran = new JLabel("Podaci po tran");
  	  b_siftran.setToolTipText("Podaci po tran");
  	  b_siftran.setSelected(false);
  	 
      // The blank text gives the label a preferred width before any message is set, so the grid
      // keeps room for it.
      poruka=new JLabel("                                      "); 
      poruka.setHorizontalAlignment(SwingConstants.CENTER);      
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));	     
        
	    JPanel    textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    // One constraints object is reused for every cell. gridx and gridy are set again before
	    // each add, while the WEST anchor and NONE fill carry over until the poruka cell changes
	    // them.
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets.left = 10;

	    textControlsPane.setLayout(gridbag);

	 
	    //  redovi 2 6 8 10
     	//2.red
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty=0.0;
	    c.gridx = 0;
	    // GridBag uses only the relative order of the rows 2, 6, 8, 10 and 12; the unused row
	    // numbers between them take no space.
	    c.gridy = 2;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(w_odLabel, c);
	    textControlsPane.add(w_odLabel);

	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(w_od, c);
	    textControlsPane.add(w_od);
	    
	    
	    c.gridx = 2;
	    c.gridy = 2;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(w_doLabel, c);
	    textControlsPane.add(w_doLabel);
	    
	    
	    c.gridx = 3;
	    c.gridy = 2;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(w_do, c);
	    textControlsPane.add(w_do);
	    
	    //6.red
	    c.gridx = 0;
	    c.gridy = 6;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(l_datumod, c);
	    textControlsPane.add(l_datumod);

	    c.gridx = 1;
	    c.gridy = 6;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);

        c.gridx = 2;
	    c.gridy = 6;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(l_datumdo, c);		
	    textControlsPane.add(l_datumdo);
	    
	    
	    c.gridx = 3;
	    c.gridy = 6;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);
	    
	    
	    //10.red - sort
	    c.gridx = 0;
	    c.gridy = 10;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(l_sort, c);
	    textControlsPane.add(l_sort);
	    
	    c.gridx = 1;
	    c.gridy = 10;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(button1, c);
	    textControlsPane.add(button1);
	    
	    c.gridx = 2;
	    c.gridy = 10;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(button2, c);
	    textControlsPane.add(button2);

	    //8.red
	    c.gridx = 1;
	    c.gridy = 8;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(bl_siftran, c);
	    textControlsPane.add(bl_siftran);	    

	    c.gridx = 2;
	    c.gridy = 8;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(b_siftran, c);
	    textControlsPane.add(b_siftran);	    
		
		//poruka
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 12;	    
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);	    
		
      textControlsPane.setBorder(
             BorderFactory.createCompoundBorder(
           		  BorderFactory.createTitledBorder(""),
                     BorderFactory.createEmptyBorder(5,5,5,5)));       	    
		
		//Create panes
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	
	    // horizontalni buttoni
	    JPanel p = new JPanel();
	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton whelp = new JButton("Pomoć");
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
	        
	    wok.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    	   	// The array has 18 slots, all empty strings. Only indices 0 to 12 are filled
	    	   	// below, so the rest reach the report as "".
	    	   	String [] par= {"","","","","","","","","","","","","","","","","","",};
                
	    		par[0]=p_poduzece;
	    		par[1]=p_nivo;
	    		par[2]=p_skladiste;
	    		par[3]=p_trgovina;
	    		par[4]=p_godina;
	    		par[5]=p_status;	
	    		par[6]="Li05p37_1";	
	    	    		
	        try {  par[6]=p_operater;	
	            // getText returns the text as displayed in the field, for example "1" and "999999"
	            // with the defaults.
	            par[7]=w_od.getText();
	    	    par[8]=w_do.getText();
                
	    	    // The sort code is 1 for invoice date and 2 for UF number; ButtonGroup keeps at
	    	    // most one of the two buttons selected.
	    	    if (button1.isSelected()) {  par[9]="1";   // sort po datumu racuna
	    	    } else if (button2.isSelected()) { par[9]="2";
	    	    } else { 			 par[9]="3"   ;
	    	    }
	    	    
	    	    if (b_siftran.isSelected()) {  par[10]="1";
	    	    	
	    	    } else { 			 par[10]="0";
	    	    }  
                
	    	    // getValue returns the field's last committed Date, which is then formatted back
	    	    // with dateFormat. With dd/MM/yyyy the start of the year comes out as "01/01/"
	    	    // followed by the year.
	    	    par[11]=  Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
	    	    par[12]=  Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
	    		// The report gets the filled array. If anything in this block throws, the
	    		// exception is printed and poruka keeps its previous text.
	    		Li05p37_1 myprg = new Li05p37_1(); 
             	  myprg.main(par);              
	            
		   	     poruka.setForeground(Color.red);
                 poruka.setText(                     "");
		} catch (Exception ep) {ep.printStackTrace();}

	     }   // kraj za on buttona
	    });
	    wcancel.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    	 }
	    });	
	    whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent A) {
			// The path is built from helpDirectory as read at construction and is handed to
			// Fun.run as a one-element argument array.
			String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
			try {
				Fun.run(ppp);
			} catch (Exception e) {e.printStackTrace();}
	    	 }
	    });
	    p.add(wok);
	    p.add(whelp);
	
	    // The horizontal BoxLayout is set after the buttons are added; it takes effect when the
	    // panel is next laid out.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	 
	    
	    //Create content pane
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);	
	    contentPane.add(p);
	    setContentPane(contentPane);

   		}
	 public void actionPerformed(ActionEvent e) {

    }   

	 
	 
	/**
	 * Takes the same seven arguments as the constructor and repeats the settings load into this
	 * instance. It then opens the connection, and only after that creates and shows a new Li05p37
	 * frame.
	 */
	public void main_1(String[] args) {
        	 
		    p_poduzece=args[0];
		    p_nivo=args[1];
		    p_skladiste=args[2];
		    p_trgovina=args[3];
		    p_godina=args[4];
		    p_status=args[5];
		    p_operater=args[6];
		    // This affects only frames created afterwards, so it has to run before the frame is
		    // constructed below.
		    JFrame.setDefaultLookAndFeelDecorated(true);
			    try {
					IniXml.IniXml();
			    } catch (Exception ep) {ep.printStackTrace();}
			    helpDirectory                      =  IniXml.opcije.get("helpDirectory", "N/A");   
			    databaseDirectory                  =  IniXml.opcije.get("databaseDirectory",   "N/A");
			    pdfDirectory                       =  IniXml.opcije.get("pdfDirectory", "N/A");
			    acrobatpath                        =  IniXml.opcije.get("acrobatpath",   "N/A");
			    dbDriver                           =  IniXml.opcije.get("dbDriver", "N/A");
			    dbUrl                              =  IniXml.opcije.get("dbUrl", "N/A");
			    dbUser                             =  IniXml.opcije.get("dbUser", "N/A");
			    dbPassword                         =  IniXml.opcije.get("dbPassword", "N/A");
	
	 		   // The directory and the list name are joined with no separator, so pdfDirectory
	 		   // must already end in one.
	 		   sNameOfPdf =pdfDirectory+naziv_liste+".pdf";         // za snimanje u dir	    
	   try {
		   
            String databaseDriverName = dbDriver; 
            // Loading the driver class by name lets DriverManager find it. Any failure here is
            // printed and the window is still shown.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		}
	           
      //Create and set up the window.
      frame = new Li05p37(args);
      // Closing the window closes the shared connection; if that throws, for instance when no
      // connection was made, the error is only printed.
      frame.addWindowListener(new WindowAdapter() {
      	    @Override
      	    public void windowClosing(WindowEvent e) {
     	    	try {	    	
     	    	con.close();
          	    } catch (Exception sqle) {
                sqle.printStackTrace();
         	    System.out.println(sqle.getMessage());
     	    	}
      	   	        
            }
      	 });

      //Display the window.
      frame.setSize(600, 300);
      Fun.center(frame);
      frame.setVisible(true);

}

    // Statics
    public static void main(String[] args) {
        // The constructor needs the same arguments as main_1, so both receive args unchanged.
        Li05p37 m = new Li05p37(args);    
        m.main_1(args);
    }

}
