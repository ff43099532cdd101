/*
 * Shows a Swing window that proposes a date range for a trial tax calculation and, when the print
 * button is pressed, passes that range and the caller's parameters to Li05p04_1. The constructor
 * reads seven positional arguments, loads settings from IniXml, opens a JDBC connection and looks
 * up the latest datumdo in tobrada_li for the company, year and unit. The start date becomes the
 * day after that datumdo, or the first day of the year if no row exists, and the end date becomes
 * the last day of the start date's month. main builds one instance and calls main_1, which reloads
 * settings, replaces that instance's connection and builds a second instance that is the visible
 * window. Closing the window closes both connections.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.BMException;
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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Fields hold the settings, the caller's parameters, the database handles and the input fields
 * shared by the constructor, the button listeners and main_1.
 */
public class Li05p04   extends MyJFrame implements ActionListener {
	// ini setting parameters
	public String w_prghelp = "Li05p04";	
	
	/**
	 * Each setting is read from IniXml.opcije in both the constructor and main_1, and a missing
	 * key becomes "N/A".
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
	// end ini setting parameters

	
    public Connection con = null;
    Statement stmt = null;
	ResultSet rs = null;
	public String naziv_liste  ="";  
	public JFrame frame;
	
	// parameters send from calling problem
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	// parameters send from calling problem
	
	// paramerti from screen
	public String w_filter 	= "";
	// end parameters from screen
	
	
	
	
	
	protected JLabel  poruka;  // output message
	public String werrmsg = " ";
	
	// Variables assigned to text fileds parameters
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	/**
	 * Both date fields use the dd.MM.yyyy format, and the print handler passes their display text
	 * in that form.
	 */
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	
	
	
	
 /**
  * args must hold at least seven entries, or the assignments below throw
  * ArrayIndexOutOfBoundsException before any window is built.
  */
 public Li05p04(String[] args)    {
	 
	   
	 super.setTitle("Probni obračun poreza za obrtnike");	 
     
     // parameters send from calling problem	 
     this.p_poduzece = 	args[0];
     this.p_nivo	 =  args[1];
     this.p_skladiste = args[2];
     this.p_trgovina =  args[3];
     this.p_godina =    args[4];
     this.p_status =    args[5];
     this.p_operater = args[6];

     
     Calendar calendar=null;
	 String ddd = "";
	 String dday 	= "";
	 String dmonth 	= "";
	 String dyear 	= "";


     // create labels and formated text fields for parameters
     w_datumod =  new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
     w_datumdo =  new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
     
    
     
     // ini settings
     try
 	{
 	IniXml.IniXml();	
 	}
 	catch ( Exception ep )
 	{
 		ep.printStackTrace();	
 	}

  helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");   
  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
      
  dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");  
  dbUrl 			= IniXml.opcije.get("dbUrl", "N/A");      
  dbUser 			= IniXml.opcije.get("dbUser", "N/A");
  dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");
  

  sNameOfPdf =  pdfDirectory + naziv_liste + ".pdf";
  // end ini setting parameters
  
     
  try
  {  
  String databaseDriverName = dbDriver;
  // The driver class is loaded by name, and any failure here is only printed. con then stays null,
  // and the query below fails into its catch block.
  Class.forName(databaseDriverName).newInstance();
  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  stmt = con.createStatement();
     } catch (Exception sqle) {
 		sqle.printStackTrace();
         System.out.println(sqle.getMessage());
 	 }
  	  
  	        
  	        // oj is matched against p_trgovina, and rows are sorted by broobr descending, so the
  	        // first row read is the highest-numbered calculation.
  	        String strsql = 
  	        "select datumdo     ,        broobr          " +
  			"from tobrada_li     " +
  			"where poduzece  = ? and " +
  			"       godina    = ? and " +
  			"       oj        = ? order by broobr desc ";
  	   
    	  try {
  	           PreparedStatement pstmt = con.prepareStatement(strsql);
  	           pstmt.setString(1, p_poduzece);
  	           pstmt.setString(2, p_godina);
  	           pstmt.setString(3, p_trgovina);
  	           rs = pstmt.executeQuery();
  	           if ( rs.next() == true )
  	           {  
  	        	   
 		      		  // Positions assume a year-month-day text with four-digit year, two-digit
 		      		  // month at 5..7 and day from 8 on. The month is reduced by one because
 		      		  // Calendar months start at 0.
 		      		  ddd = rs.getString("datumdo");
 		      		  dday 	= ddd.substring(8);
 		      		  dmonth 	= ddd.substring(5,7);
 		      		  dyear 	= ddd.substring(0,4);  
 		      		// getInstance keeps the current time of day, and set only replaces year, month
 		      		// and day.
 		      		calendar = Calendar.getInstance();
 		      		calendar.set(
 		      		Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,
 		      		Integer.parseInt(dday));
 		      		// i dan kasnije od zadnjeg obracuna
 		      		calendar.add(Calendar.DATE, 1);
 		      		
 		      	
 		      		
 		      		   		      		
  	           } else 
  	           {
  	        	   // With no earlier calculation the start is the first day of p_godina. The
  	        	   // string is built so the same offsets yield day 1 and month index 0.
  	        	   ddd = p_godina + "/01/01" ;
  	        	   dday 	= ddd.substring(8);
		      		  dmonth 	= ddd.substring(5,7);
		      		  dyear 	= ddd.substring(0,4);  
		      		calendar = Calendar.getInstance();
		      		calendar.set(
		      		Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,
		      		Integer.parseInt(dday));
  	        	   
  	        	   
  	           }
  	        } catch (Exception e1) {
  			e1.printStackTrace();
  			calendar = Calendar.getInstance();
  		}
  	  
  	    	    
  	    
  // If the query throws or the connection failed, calendar falls back to the current date.
  w_datumod.setValue(new Date(calendar.getTimeInMillis()));
  // The start date follows from the data and cannot be typed over. Only the end date can be
  // edited.
  w_datumod.setEditable(false);
    
  // getActualMaximum gives the month's real length, so a start in February of a leap year yields
  // day 29. The GregorianCalendar constructor sets the time to midnight.
  Calendar calendardo = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
  w_datumdo.setValue(new Date(calendardo.getTimeInMillis()));
  
  
  
 
   
 
   
 
    
 		
     // Every visible text goes through Fun.Convert before display.
     JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
     JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
     
  
     
     w_datumodLabel.setLabelFor(w_datumod);
     w_datumdoLabel.setLabelFor(w_datumdo);
     
 
     
     
     w_datumod.setToolTipText(Fun.Convert("od datuma"));
     w_datumdo.setToolTipText(Fun.Convert("do datuma"));  
     
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);
    
  // The message line starts as spaces so the label has width before any error text arrives.
  poruka = new JLabel("                                       ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
   
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  // The constraints object c is reused for every cell, so this left inset applies to all of them.
  c.insets.left = 5;
 
  textControlsPane.setLayout(gridbag);

  
   
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  
  // All four date cells sit on row 3, and the message sits on row 5. GridBagLayout gives the
  // unused rows no height.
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
  c.gridwidth =1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdo, c);
  textControlsPane.add(w_datumdo);
  
  
  
  
  
 
  
 
  
  // REMAINDER lets the message span the whole row under the date fields, centered.
  c.gridwidth = GridBagConstraints.REMAINDER; //last
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 5;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
  

  
  
    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));
    
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox =  new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
  
    
 
    
  

  JPanel p = new JPanel();
  JButton whelp = new JButton(Fun.Convert("Pomoć"));
  JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
  whelp.setMnemonic(KeyEvent.VK_H);
  wstampa1.setMnemonic(KeyEvent.VK_P);
  
  wstampa1.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
    		  // Twenty empty slots are passed. Indexes 0 to 8 are filled with the caller's values,
    		  // the operator and the two date texts.
    		  String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		      par[0] = p_poduzece;
		      par[1] = p_nivo;
		      par[2] = p_skladiste;
		      par[3] = p_trgovina;
		      par[4] = p_godina;
		      par[5] = p_status;
		      par[6] = "Li05p04_1";
		       
		      try {
		      par[6] = p_operater;
		      // getText returns what the field displays, including any edit to the end date made
		      // since the constructor set it.
		      par[7] = w_datumod.getText();
		      par[8] = w_datumdo.getText();
		      
		      // On success the message line is cleared. A BMException shows its message in red,
		      // and other exceptions are only printed.
		      Li05p04_1 myprg = new Li05p04_1();
		      
		      myprg.main(par);
		      
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert(" "));
			
		      } catch (BMException em) {
		 			
		 			poruka.setForeground(Color.red);
			        poruka.setText(Fun.Convert(em.getMessage()));
		 			 
		 		} catch (Exception ep) {
		 			ep.printStackTrace();
		 		 }    		 
    		  
      }
    });
  
  
  whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){
    	  // Help opens the PDF named after w_prghelp in helpDirectory through Fun.run.
    	  String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
     	  try {
  		     Fun.run(ppp);
  		   } catch (Exception e) {
  			e.printStackTrace();
  		    }	  
      }
    }); 
  
  
  
  
  p.add(wstampa1);
  p.add(whelp);
  BoxLayout leftBox1 =  new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
  
  
  JPanel contentPane = new JPanel();
  BoxLayout box =  new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  
  
 
 
   
    
  // The content pane stacks the date panel above the button row.
  setContentPane(contentPane);
 }
 
 
 
 


/**
 * Both buttons have their own anonymous listeners, so this method has no body.
 */
public void actionPerformed(ActionEvent e) {
}  




/**
 * Repeats the argument and settings loading of the constructor and opens a new connection. It then
 * builds a separate Li05p04, which runs its own constructor, connection and query, and that
 * instance becomes the shown window.
 */
public void  main_1(String[] args) { 
	 // parameters send from calling problem	 
     this.p_poduzece = 	args[0];
     this.p_nivo	 =  args[1];
     this.p_skladiste = args[2];
     this.p_trgovina =  args[3];
     this.p_godina =    args[4];
     this.p_status =    args[5];
     this.p_operater = args[6];
  
	
	
	// This must run before the frame below is created, or that frame keeps the platform's window
	// decorations.
	JFrame.setDefaultLookAndFeelDecorated(true);
	
	
// ini settings
	
	try
	{
	IniXml.IniXml();	
	}
	catch ( Exception ep )
	{
		ep.printStackTrace();	
	}

helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");   
pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
    
dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");  
dbUrl 			= IniXml.opcije.get("dbUrl", "N/A");      
dbUser 			= IniXml.opcije.get("dbUser", "N/A");
dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");
sNameOfPdf =  pdfDirectory + naziv_liste + ".pdf";
// end ini setting parameters
	
	
	            
    try
    {  
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    // This replaces con; the connection opened by the constructor of this instance is closed
    // first.
    if (con != null) con.close();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       } catch (Exception sqle) {
   		sqle.printStackTrace();
           System.out.println(sqle.getMessage());
   	 }
    
      // frame is a different object from this one, and this instance's own panels are never
      // displayed.
      frame =
    	  new Li05p04(args);
      frame.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
       
              try
          	  {
          	     // Closes the connection owned by the shown frame, then this instance's con. If the
          	     // connection failed, con is null and the exception is printed.
          	     Connection fc = ((Li05p04) frame).con;
          	     if (fc != null) fc.close();
          	     // This runs after frame's connection is closed, so a null con here only raises an
          	     // exception that is printed.
          	     con.close();
          	  }  
                catch (Exception sqle)
                {
          	      sqle.printStackTrace();
          	      System.out.println(sqle.getMessage());
          	    }  
             } 
        });
      // The size is set before Fun.center so centering uses the final 500 by 200 bounds.
      frame.setSize(500, 200); 
      Fun.center(frame);
      frame.setVisible(true);
   
   

} 




	/**
	 * Two instances are created in turn, each opening a connection. The first one's connection is
	 * replaced in main_1, and the second one is the window that is shown.
	 */
	public static void main(String[] args) {
		Li05p04 m = new Li05p04(args);
		m.main_1(args);
	}

}
