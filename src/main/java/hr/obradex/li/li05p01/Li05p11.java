/*
 * Shows a small window where the user picks a date range for a per-invoice recapitulation and
 * starts that report. The constructor copies seven positional arguments into the p_ fields, loads
 * settings through IniXml and opens a JDBC connection. It then prefills both date fields from the
 * tobrada_li row with the highest broobr for the company, year and shop, or else from the first of
 * January of p_godina to today. The print button packs the context and the two field texts into a
 * string array for Li05p11_1. main builds an instance only to call main_1, which reloads settings,
 * opens its own connection, builds and shows a second instance, and closes that connection when
 * the window closes.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* <b> Prozor za zadavanje razdoblja rekapitulacije po računima </b>
*/
public class Li05p11 extends MyJFrame implements ActionListener{
	// Informacije koje mi predaje glavna metoda/klasa
	/** Naziv help dokumenta */
	public String   w_prghelp    	= "Li05p11";
	/** putanja do help direktorija */
    public String   helpDirectory   = "";
    /** putanja do direktorija sa definicijom database */
    public String   databaseDirectory="";
    /** putanja do PDF dokumenta */
    public String   sNameOfPdf="";

    /** putanja do Acrobat reader editora */
    public String acrobatpath ="";
    /** putanja do direktorija PDF dokumenata */
    public String pdfDirectory   ="";
    /** driver baze podataka */
    public String   dbDriver   = "";
    /** URL adresa baze podataka */
    public String   dbUrl      = "";
    /** ime usera sa kojim se spaja na bazu podataka */
    public String   dbUser     = "";
    /** pasvord sa kojim se spaja na bazu podataka */
    public String   dbPassword = "";
    /** pointer na bazu podataka */
    public Connection   con        = null;
    Statement  stmt       = null;
    /**
     * Holds the result of the tobrada_li query run in the constructor.
     */
    ResultSet   rs         = null;
    
    /** Naziv liste */
    public String  naziv_liste = "";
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
    
    protected JLabel poruka;
	public String    werrmsg       = " ";
	
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	/**
	 * Both date fields parse and display text as dd.MM.yyyy, and their getText values go to the
	 * report unchanged.
	 */
	public JFormattedTextField w_datumod ;
	public JFormattedTextField w_datumdo ;
	/** 
	* <b> Konstruktor koji iscrtava prozor</b>
	* <br> args - parametri poziva
    */ 
    public Li05p11(String[] args) 		
	{	super.setTitle("Rekapitulacija po računima ");
	    // args must have at least seven entries; indices 0 to 6 are read with no length check, so
	    // a shorter array throws ArrayIndexOutOfBoundsException before any window is built.
	    p_poduzece   =  args[0];
	    p_nivo       =  args[1];
	    p_skladiste  =  args[2];
	    p_trgovina   =  args[3];
	    p_godina     =  args[4];
	    p_status     =  args[5];
	    p_operater   =  args[6];

	    	
	    Calendar calendar = null;
		Calendar calendar1 = null;
		String ddd = "" ;
        String dday   ="";
        String dmonth ="";
        String dyear  ="";
	    	    
		// The fields are created before the database step so the query branch below has somewhere
		// to put its dates.
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	   
	    // Read in initialization parameters
    	try{	IniXml.IniXml();
    	}
    	catch(Exception ep){
    		// A failed load is only printed; the lookups below still run, each passing "N/A" as
    		// its default value.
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
    	   // naziv_liste is still empty here, so the name is just pdfDirectory followed by ".pdf".
    	   sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
	
	   	   try
	   	   {   String databaseDriverName = dbDriver;
			   // Loads the driver class named in the settings before asking DriverManager for a
			   // connection; a failure in either step is only printed and leaves con null.
			   Class.forName(databaseDriverName) .newInstance();
	           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	           stmt = con.createStatement();
	       }catch(Exception sqle)
	   	   {	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	           
       }
    
	       // vadim datumod i datumdo zadnje obrade
	       String strsql= "select datumod     ,"                                    +
           "        datumdo         from tobrada_li "                   +
           "    where poduzece  = ? and " +
           "       godina    = ? and " +
           "       oj        = ? " +
           " order by broobr desc ";

	       // If the connection failed above, con is still null and this call throws
	       // NullPointerException, which the catch below handles; the date fields stay empty.
	       try { PreparedStatement pstmt = con.prepareStatement(strsql);
	       // Binds the three placeholders in order: company, year, then shop (compared with the oj
	       // column).
	       pstmt.setString(1, p_poduzece);
	       pstmt.setString(2, p_godina);
	       pstmt.setString(3, p_trgovina);
	       rs = pstmt.executeQuery();
	       
	       if  (rs.next())  // baza vraća obrade u opadajućem poretku po broobr
	       {    
	       // Only the first row is read; with the descending broobr order it is the processing
	       // with the highest number. The substrings expect yyyy-MM-dd text: characters 0-3 give
	       // the year, 5-6 the month and everything from index 8 the day. The month is lowered by
	       // one because Calendar months start at 0, so month text 04 becomes 3.
	       ddd = rs.getString("datumod");
	       dday   = ddd.substring(8);
	       dmonth = ddd.substring(5, 7);
	       dyear  = ddd.substring(0, 4);
	       // getInstance starts from the current moment; set changes only year, month and day, so
	       // the time of day stays but is not shown by the dd.MM.yyyy field.
	       calendar = Calendar.getInstance();
		   calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	       
	       ddd = rs.getString("datumdo");
	       dday   = ddd.substring(8);
	       dmonth = ddd.substring(5, 7);
	       dyear  = ddd.substring(0, 4);
	       calendar1 = Calendar.getInstance();
		   calendar1.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	       
		   w_datumod.setValue(new Date(calendar.getTimeInMillis()));
		   w_datumdo.setValue(new Date(calendar1.getTimeInMillis()));
		   
	        }else{
              
  		       // Builds the same layout with slashes so the same substring indices work. With a
  		       // four-digit p_godina, characters 5-6 and 8 onward are both 01, which gives January
  		       // 1 of that year.
  		       ddd = p_godina+"/"+"01"+"/"+"01";
  		       dday   = ddd.substring(8);      
  		       dmonth = ddd.substring(5, 7);
  		       dyear  = ddd.substring(0, 4);
  		       calendar = Calendar.getInstance();  
  			   calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
  	   
  	           w_datumod.setValue(new Date(calendar.getTimeInMillis()));
  	           // The end date defaults to the current moment.
  	           w_datumdo.setValue(new Date());
  	           
  	           
	    	}
	
	 } catch (Exception e1){
	     	// A failure in the query or in parsing either date is printed here. Both setValue
	     	// calls come after all parsing, so in that case the fields stay empty.
	     	e1.printStackTrace();
	     }

	    
	    
		//--------------------INICIJALIZACIJA SVIH JASWING KOMPONENTI -----
		         JLabel w_datumodLabel            = new JLabel(Fun.Convert("Od datuma")) ;
				 JLabel w_datumdoLabel            = new JLabel(Fun.Convert("Do datuma")) ;

		  	     // Ties each label to its field so the label describes that field.
		  	     w_datumodLabel         .setLabelFor(w_datumod);
		  	     w_datumdoLabel         .setLabelFor(w_datumdo);			  	       
		  	   
		  	     w_datumod         .setToolTipText(Fun.Convert("od datuma"));
		  	     w_datumdo         .setToolTipText(Fun.Convert("do datuma"));
		
		  	     // Six columns sets the preferred width of each date field.
		  	     w_datumod         .setColumns    (6);
		  	     w_datumdo         .setColumns    (6);


           // Poruka
	  	     poruka              =  new JLabel  ("                                       ");
	  	     // The label starts as a run of spaces so it reserves width in the layout; the print
	  	     // handler later sets it to a single space.
	  	     poruka              .setHorizontalAlignment(JLabel.CENTER);
	  	     poruka              .setForeground(Color.red);
	  	     poruka              .setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

		// APLICIRANJE JGRIDBAGLAYOUT SHEME
		  	 JPanel  textControlsPane = new JPanel();
	  	     GridBagLayout gridbag    = new GridBagLayout();
		     // One constraints object is reused for every component. setConstraints stores a copy,
		     // so later changes to c do not affect components already placed.
		     GridBagConstraints c     = new GridBagConstraints();
		     c.insets.left=5;  
		     textControlsPane.setLayout(gridbag);
		     c.anchor =GridBagConstraints.WEST;		     
	

		     c.fill = GridBagConstraints.NONE; //reset to default
		     c.weightx = 0.0;                  //reset to default
		     c.weighty = 0.0;                  //reset to default
		     c.gridx = 0;
		     // Rows 3 and 13 have no components between them. Empty GridBagLayout rows take no
		     // height, so the row numbers only fix the vertical order.
		     c.gridy = 3;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(w_datumodLabel, c);
		     textControlsPane  .add    (w_datumodLabel);

             c.gridx = 1;
		     c.gridy = 3;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(w_datumod, c);
		     textControlsPane  .add    (w_datumod);

		     c.gridx = 2;
		     c.gridy = 3;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(w_datumdoLabel, c);
		     textControlsPane  .add    (w_datumdoLabel);

		     c.gridx = 3;
		     c.gridy = 3;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag    .setConstraints(w_datumdo, c);
		     textControlsPane  .add    (w_datumdo);

	
		     // REMAINDER lets the message span the whole row, and CENTER overrides the WEST anchor
		     // used for the fields.
		     c.gridwidth = GridBagConstraints.REMAINDER; //end row
		     c.anchor = GridBagConstraints.CENTER;
		     c.gridx = 0;
		     c.gridy =13;
		     
		     gridbag    .setConstraints(poruka, c);
		     textControlsPane  .add    (poruka);
		     
		     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	  	             BorderFactory.createTitledBorder(""),
	  	             BorderFactory.createEmptyBorder(5,5,5,5)));

	
	         JPanel leftPane   = new JPanel ();
			 // A vertical BoxLayout stacks the bordered form panel; the button row goes below it
			 // in the content pane.
			 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
			 leftPane          .setLayout(leftBox);
			 leftPane          .add(textControlsPane);

					
           
		JPanel p = new JPanel();
	    JButton	  whelp          = new JButton(Fun.Convert("Pomoć"));
	    JButton	  wstampa1          = new JButton(Fun.Convert("Štampa"));
	    
	    whelp         .setMnemonic (KeyEvent.VK_H);
	    wstampa1         .setMnemonic (KeyEvent.VK_P);
	    
	    // Builds helpDirectory, a slash, w_prghelp and ".pdf" (with helpDirectory "h" this gives
	    // "h/Li05p11.pdf") and hands it to Fun.run as a one-element array; errors are only
	    // printed.
	    whelp.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
         	   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};	 
         	   try{    	Fun.run(ppp);    	              }
				catch (Exception ep){    ep.printStackTrace();   }  
            }
	    });

	    wstampa1.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
         	   
         	    
         	    // Twenty slots are passed: 0-5 hold the context, 6 the operator, and 7 and 8 the
         	    // from and to dates exactly as typed in dd.MM.yyyy form; the rest stay empty
         	    // strings.
         	    String[] par    = { "","","","","","","","","","","","","","","","","","","","" };  

         	    
         	   par[0] = p_poduzece;
         	   par[1] = p_nivo;
         	   par[2] = p_skladiste;
         	   par[3] = p_trgovina;
         	   par[4] = p_godina;
         	   par[5] = p_status;
         	   par[6] = "Li05p11_1";
         	   try {
         	   // Slot 6 ends up holding the operator code.
         	   par[6] = p_operater;
         	   
         	   par[7] = w_datumod.getText();
         	   par[8] = w_datumdo.getText();
         	   Li05p11_1 myprg =new Li05p11_1();
       	       // The report's main is called directly on the event thread, so this handler waits
       	       // for it to return. If it throws, the message line is not reset.
       	       myprg.main(par);

        	   poruka.setForeground(Color.red);
        	   poruka.setText(Fun.Convert(" "));
		      }catch (Exception ep){
		    		ep.printStackTrace();
		       }  
	  	   
            }
     });	
	    p             .add  (wstampa1);
	    p             .add  (whelp);
	    // A horizontal BoxLayout puts the print button first and the help button second, in the
	    // order they were added.
	    BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
	    p             .setLayout (leftBox1);

	    
         JPanel contentPane       = new JPanel();
         BoxLayout box     = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		 contentPane       .setLayout(box);
		 contentPane.add(leftPane);
		 contentPane.add(p);	

		
	 // The content pane stacks the form above the button row.
	 setContentPane(contentPane);
	 	 
   }  		  	     
    /**
    * <b> ActionListener</b>
    * <br><br> Prazna implementacija
    */
	public void actionPerformed	(ActionEvent e){}   
	/**
	 * Launches the window. It repeats the constructor's argument and settings loading on this
	 * instance and opens a connection into this instance's con. It then builds and shows a new
	 * Li05p11, which runs its own constructor, connection and query.
	 */
	public void main_1(String[] args){
		
		
		p_poduzece   =  args[0];
	    p_nivo       =  args[1];
	    p_skladiste  =  args[2];
	    p_trgovina   =  args[3];
	    p_godina     =  args[4];
	    p_status     =  args[5];
	    p_operater   =  args[6];
	    
	    	
	    
	    
	    
	    // Applies only to frames created after this call, so it must come before the new instance
	    // below.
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
    	   sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
	
	   	   try
	   	   {   String databaseDriverName = dbDriver;
			   Class.forName(databaseDriverName) .newInstance();
	           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	       }catch(Exception sqle)
	   	   {	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
       }
		
		// Only this fresh instance is shown; the instance running main_1 stays invisible.
		frame = new Li05p11(args);


		frame.addWindowListener(new WindowAdapter() {
            // Closing the shown window closes con of the instance that ran main_1. If that con is
            // null, the resulting exception is printed.
            public void windowClosing(WindowEvent e) {  try{ con.close(); }catch(Exception sqle)
    	    {	sqle.printStackTrace();
                System.out.println(sqle.getMessage());
           }
            }
        });
	
        // The frame is sized to 500 by 200 before it is passed to Fun.center and made visible.
        frame.setSize(500,200);
        Fun.center(frame);
        frame.setVisible(true);
	

	
    
	}
/**
 * The instance built here runs the full constructor, including its connection and query, but it is
 * only used to call main_1.
 */
public static void main(String[] args) {
		Li05p11 m = new Li05p11(args);
		m.main_1(args);
	}


}
