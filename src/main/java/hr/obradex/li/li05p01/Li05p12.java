/*
 * Shows a window where the user enters a from and to processing number and a sort order, then runs
 * the Li05p12_1 tax-refund recapitulation. The constructor copies seven positional arguments into
 * the p_ fields and builds the form with defaults 0 and 99; it reads no settings and opens no
 * connection. main builds one instance only to call main_1. main_1 loads settings, opens a
 * connection kept on that launcher instance, then builds and shows a second instance with
 * helpDirectory copied in. The launcher's connection is closed when the window closes. The Ok
 * handler passes the context, range and sort flag to the report in a string array.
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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
* <b> Prozor za zadavanje parametara rekapitulacije za povrat poreza po obradama </b>
*/
public class Li05p12 extends MyJFrame implements ActionListener{
	// Informacije koje mi predaje glavna metoda/klasa
	/** Naziv help dokumenta */
	public String   w_prghelp    	= "Li05p12";
	/** putanja do help direktorija */
    public String   helpDirectory   = "";
    /** putanja do direktorija sa definicijom database */
    public String   databaseDirectory="";
    /** putanja do PDF dokumenta */
    public String   sNameOfPdf  ="";
            
    /** putanja do Acrobat reader editora */
    public String acrobatpath ="";
    /** putanja do direktorija PDF dokumenata */
    public String pdfDirectory ="";
    /** driver baze podataka */
    public String   dbDriver   = "";
    /** URL adresa baze podataka */
    public String   dbUrl      = "";
    /** ime usera sa kojim se spaja na bazu podataka */
    public String   dbUser     = "";
    /** pasvord sa kojim se spaja na bazu podataka */
    public String   dbPassword = "";
    /** pointer na bazu podataka */
    public Connection   con;
   
    
    /** Naziv liste */
    public String  naziv_liste = "Rekapitulacija_za_povrat_poreza_od_obrade_do_obrade_po_indikatorima_";
    /** Pointer na Window */
    public JFrame     frame;
    /** Jedinstvena oznaka  poduzeća  */
    public String   p_poduzece   = "0";
    /** Nivo poduzeća  */
    public String   p_nivo       = "0";
    /** Jedinstvena oznaka  skladišta  */
    public String   p_skladiste  = "0";
    /** Jedinstvena oznaka  poslovnice  */
    public String   p_trgovina   = "0";
    /** Godina poslovanja AAAA  */
    public String   p_godina     = "0";
    /** Status */
    public String   p_status     = "0";
    /** jedinstvena oznaka operatera  */
    public String  p_operater    = "";
    public String w_filter =""; 
    
	public String    werrmsg       = "";
	protected JLabel poruka;

	/**
	 * Integer fields that display plain digits with no grouping separator.
	 */
	private JFormattedTextField w_od ;
	private JFormattedTextField w_do ;
	/**
	 * The two sort choices whose selection becomes the sort flag sent to the report.
	 */
	private JRadioButton button1;
	private JRadioButton button2;
	/** 
	* <b> Konstruktor koji iscrtava prozor</b>
	* <br> args - parametri poziva
    */ 
	public Li05p12(String[] args) 		
	{	super.setTitle("Rekapitulacija za povrat poreza po obradama (po indikatorima)" );
	    // args must have at least seven entries; indices 0 to 6 are read with no length check, so
	    // a shorter array throws ArrayIndexOutOfBoundsException.
	    p_poduzece   =  args[0];
	    p_nivo       =  args[1];
	    p_skladiste  =  args[2];
	    p_trgovina   =  args[3];
	    p_godina     =  args[4];
	    p_status     =  args[5];
	    p_operater   =  args[6];
	    
	    
	    // The ###0 pattern never groups digits, so 1234 shows as 1234 and getText hands the report
	    // plain digits. Both fields share this one format object.
	    DecimalFormat f_mt = new DecimalFormat("###0");
	    w_od = new JFormattedTextField(f_mt);
		w_do = new JFormattedTextField(f_mt);
	   
	    Calendar calendar = Calendar.getInstance();
	    
	   
		calendar.add(Calendar.DATE, -5);
		
		// setValue also sets the displayed text, so pressing Ok without edits sends "0" and "99".
		w_od.setValue(new Integer(0));		
		w_do.setValue(new Integer(99));		
		 
		//--------------------INICIJALIZACIJA SVIH JASWING KOMPONENTI -----
		         JLabel w_odLabel            = new JLabel("Od obrade") ;
				 JLabel w_doLabel            = new JLabel("Do obrade") ;
				 JLabel l_sort               = new JLabel("Podatke sortirati po") ;
				 
		  	     w_odLabel         .setLabelFor(w_od);
		  	     w_doLabel         .setLabelFor(w_do);

		  	     w_od.setToolTipText("Obrada od koje se listaju podaci");
		  	     w_do.setToolTipText("Obrada do koje se listaju podaci");
		
		  	     // Two columns sets the preferred width of each number field.
		  	     w_od         .setColumns    (2);
 		  	     w_do         .setColumns    (2);
		
		  	     button1 = new JRadioButton("datumu računa",true);
		  	     button2 = new JRadioButton("broju UF-a",false);
		  	     // Grouping makes the two choices exclusive, and since button1 starts selected,
		  	     // one of them is always selected.
		  	     ButtonGroup group = new ButtonGroup();
		  	     
		  	     group.add(button1);
		  	     group.add(button2);
		  	   
		       
           // Poruka
	  	     poruka              =  new JLabel  ("                                      ");
	  	     poruka              .setHorizontalAlignment(JLabel.CENTER);
	  	     poruka              .setForeground(Color.red);
	  	     poruka              .setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

		// APLICIRANJE JGRIDBAGLAYOUT SHEME
		  	 JPanel  textControlsPane = new JPanel();
	  	     GridBagLayout gridbag    = new GridBagLayout();
		     // One constraints object is reused for every component; setConstraints stores a copy,
		     // so changing c later does not move placed components.
		     GridBagConstraints c     = new GridBagConstraints();
		     c.insets.left=10;  
		     textControlsPane.setLayout(gridbag);
		     c.anchor =GridBagConstraints.WEST;
		
				               		     
				   	     
		     c.fill = GridBagConstraints.NONE; //reset to default
		     c.weightx = 0.0;                  //reset to default
		     c.weighty = 0.0;                  //reset to default
		     c.gridx = 0;
		     // Rows 2, 8 and 10 leave empty rows between them, which take no height in
		     // GridBagLayout, so the numbers only fix the order.
		     c.gridy = 2;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(w_odLabel, c);
		     textControlsPane  .add    (w_odLabel);

             c.gridx = 1;
		     c.gridy = 2;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(w_od, c);
		     textControlsPane  .add    (w_od);

		     c.gridx = 2;
		     c.gridy = 2;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(w_doLabel, c);
		     textControlsPane  .add    (w_doLabel);

		     c.gridx = 3;
		     c.gridy = 2;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(w_do, c);
		     textControlsPane  .add    (w_do);

		     c.gridx = 0;
		     c.gridy = 8;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(l_sort, c);
		     textControlsPane  .add    (l_sort);

		     c.gridx = 1;
		     c.gridy = 8;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     // The label sits in column 0 with the two radio buttons in columns 1 and 2 of the
		     // same row.
		     gridbag    .setConstraints(button1, c);
		     textControlsPane  .add    (button1);

		     c.gridx = 2;
		     c.gridy = 8;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(button2, c);
		     textControlsPane  .add    (button2);

	
             		     
		     // REMAINDER spans the message across the row, and CENTER overrides the WEST anchor
		     // used above.
		     c.gridwidth = GridBagConstraints.REMAINDER; //end row
		     c.anchor = GridBagConstraints.CENTER;
		     c.gridx = 0;
		     c.gridy =10;
		     
		     gridbag    .setConstraints(poruka, c);
		     textControlsPane  .add    (poruka);
		     
		     
		     
		     
		     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	  	             BorderFactory.createTitledBorder(""),
	  	             BorderFactory.createEmptyBorder(5,5,5,5)));

	
	         JPanel leftPane   = new JPanel ();
			 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
			 leftPane          .setLayout(leftBox);
			 leftPane          .add(textControlsPane);

					
           
		JPanel p = new JPanel();
	    JButton	  wok          = new JButton("Ok");
	    JButton	  wcancel          = new JButton("Clear");
	    JButton	  whelp          = new JButton("Pomoć");
	    wok         .setMnemonic (KeyEvent.VK_O);
	    wcancel         .setMnemonic (KeyEvent.VK_O);
	    whelp         .setMnemonic (KeyEvent.VK_H);
	   
	    wok.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
         	   
         	    
         	    // Eighteen slots are passed: 0-5 hold the context, 6 the operator, 7 and 8 the
         	    // from and to numbers as typed, and 9 the sort flag; the rest stay empty strings.
         	    String[] par    = { "","","","","","","","","","","","","","","","","","" };  

         	    
         	   par[0] = p_poduzece;
         	   par[1] = p_nivo;
         	   par[2] = p_skladiste;
         	   par[3] = p_trgovina;
         	   par[4] = p_godina;
         	   par[5] = p_status;
         	  par[6] = "Li05p12_1";
         	  try {
         	   par[6] = p_operater;
         	   
         	   par[7] = w_od.getText();
         	   
         	   // The flag is "1" when sorting by invoice date (button1) and "0" when sorting by UF
         	   // number.
         	   if   (button1.isSelected())
               {
               	 par[9]="1";
               }
               else
                {
               	 par[9]="0";
               	}
               
         	   par[8] = w_do.getText();
         	   
         	   Li05p12_1 myprg =new Li05p12_1();
         	  
       	       // The report's main is called directly on the event thread, so this handler waits
       	       // for it to return. If it throws, the message line is not cleared.
       	       myprg.main(par);
       	       
        	   poruka.setForeground(Color.red);
        	   poruka.setText("");
		      }catch (Exception ep){
		    		ep.printStackTrace();
		       }  
	  	   
            }
     });	

	    wcancel.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
           	   
            }
     });	

	    
	    
	    
	    
	    
	    
	    whelp.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
         	   // Uses this instance's helpDirectory, which the constructor leaves empty. The path
         	   // is only complete because main_1 copies the setting in; otherwise it would be
         	   // "/Li05p12.pdf".
         	   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};	 
         	   try{    	Fun.run(ppp);    	              }
				catch (Exception ep){    ep.printStackTrace();   }  
            }
	    });


	    p             .add  (wok);
	    p             .add  (whelp);
	    // A horizontal BoxLayout shows Ok first and Pomoć second, in the order they were added.
	    BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
	    p             .setLayout (leftBox1);

	    
         JPanel contentPane       = new JPanel();
         BoxLayout box     = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		 contentPane       .setLayout(box);
		 contentPane.add(leftPane);
		 contentPane.add(p);	

		
	 setContentPane(contentPane);
	 	 
   }  		  	     
    /**
    * <b> ActionListener</b>
    * <br><br> Prazna implementacija
    */
	public void actionPerformed	(ActionEvent e){}   
	/**
	 * Launches the window. It repeats the argument copy on this instance, loads settings, opens a
	 * connection into this instance's con, and then builds and shows a second Li05p12.
	 */
	public void main_1(String[] args){
		p_poduzece   =  args[0];
	    p_nivo       =  args[1];
	    p_skladiste  =  args[2];
	    p_trgovina   =  args[3];
	    p_godina     =  args[4];
	    p_status     =  args[5];
	    p_operater   =  args[6];
		
		// Applies only to frames created after this call, so it must come before the instance
		// below is built.
		JFrame.setDefaultLookAndFeelDecorated(true);
	     // Read in initialization parameters
		try{	IniXml.IniXml();
    	}
    	catch(Exception ep){
    		ep.printStackTrace();
    	}
    	 helpDirectory     =IniXml.opcije.get("helpDirectory"    ,"N/A");   // Direktorij "help"
    	 databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A"); //   Direktorij baze podataka
    	 pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
    	 acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
    	   dbDriver          = IniXml.opcije.get("dbDriver"        ,"N/A");
    	   dbUrl  		     = IniXml.opcije.get("dbUrl"           ,"N/A"); 
    	   dbUser            = IniXml.opcije.get("dbUser"          ,"N/A"); 
    	   dbPassword        = IniXml.opcije.get("dbPassword"      ,"N/A"); 
    	   // With this naziv_liste the name is pdfDirectory followed by the long list title and
    	   // ".pdf".
    	   sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
	
	   	   try
	   	   {   String databaseDriverName = dbDriver;
			   Class.forName(databaseDriverName) .newInstance();
	           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	       }catch(Exception sqle)
	   	   {	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
       }
		
		Li05p12 shown = new Li05p12(args);
		// The new instance's constructor reads no settings, so the help directory is copied in for
		// its help button to build a full path.
		shown.helpDirectory = helpDirectory;
		frame = shown;


		frame.addWindowListener(new WindowAdapter() {
            // Closing the shown window closes con of the instance that ran main_1. If the
            // connection failed, con is null and the resulting exception is printed.
            public void windowClosing(WindowEvent e) {  try{ con.close(); }catch(Exception sqle)
    	    {	sqle.printStackTrace();
                System.out.println(sqle.getMessage());
           }
            }
        });
	
        // The frame is sized to 600 by 300 before it is passed to Fun.center and made visible.
        frame.setSize(600,300);
        Fun.center(frame);
        frame.setVisible(true);
	

	
    
	}
/**
 * The instance built here only runs the constructor's form setup and is never shown; it serves to
 * call main_1.
 */
public static void main(String[] args) {
		Li05p12 m = new Li05p12(args);
		m.main_1(args);
	}


}
