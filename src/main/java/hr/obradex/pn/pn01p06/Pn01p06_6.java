/*
 * Shows a small search window with a numeric code field and a description field. Pressing the
 * search button turns the two inputs into an SQL where clause, stores it in the parent window's
 * sql_where and then calls the parent's pomrefresh. The constructor reads settings through IniXml,
 * opens a JDBC connection that the window-closing handler closes, and builds the layout. Clear
 * empties the inputs, and Help hands a PDF path to Fun.run. A non-null parent is required because
 * the search button writes to it directly.
 */
package hr.obradex.pn.pn01p06;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pn01p06_6 extends MyJFrame  implements ActionListener {
/**
 * Integer-only format for the code field, set up in the constructor with grouping turned off.
 */
private NumberFormat cijeli_brojevi;

/**
 * Base name of the help PDF; the help button appends ".pdf" and prefixes helpDirectory.
 */
String w_prghelp      = "Pn01p06_1";                  //  help name of pdf
String helpDirectory     =  "";                       //help direktorij
String databaseDirectory =  "";                       //database direktorij
String sNameOfPdf        =  "";                       //  help name of doc/pdf
String acrobatpath       =  "";                       //putanja do programa.exe
String pdfDirectory      =  "";                       //biblioteka
String dbDriver          =  "";                       //database driver
String dbUrl             =  "";                       //database URL
String dbUser            =  "";                       //database user
String dbPassword        =  "";                       //database password
/**
 * Opened in the constructor and closed only by the window-closing handler; it stays null if the
 * driver load or connect fails.
 */
Connection con; 
  			   	 
/**
 * These context values are overwritten from args[0] to args[6] in the constructor, so the "0"
 * defaults never survive construction.
 */
String w_poduzece = "0";                 
String w_nivo     = "0";                 
String w_skladiste= "0";                 
String w_trgovina = "0";                 
String w_godina   = "0";
String w_status   = "0";	 
String w_operater = "";	 
 
JLabel poruka;
JFormattedTextField w_siftrvr; 
JFormattedTextField w_opis;
JButton wok;

Pn01p06   parent;
/**
 * Self-reference, assigned first in the constructor.
 */
Pn01p06_6 frame;

/**
 * args must hold at least seven entries or the copies below throw ArrayIndexOutOfBoundsException
 * before any UI is built.
 */
public Pn01p06_6(String[] args,Pn01p06 prnt) {
  super.setTitle(Fun.Convert("Traženje vrste troška"));
  frame    = this;
  parent   = prnt; 
  w_poduzece = args[0];
  w_nivo     = args[1];
  w_skladiste= args[2];
  w_trgovina = args[3];
  w_godina   = args[4];
  w_status   = args[5];
  w_operater = args[6];
		
  try {
       // A failure here is only printed, and the option lookups below still run.
       IniXml.IniXml();
  }
  catch (Exception ep) {
          ep.printStackTrace();
  }
  //-- Baza podataka --------------------------------------------------------------------------------                     
  helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");	           //help file directory
  // Each lookup passes "N/A" as the default value.
  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");	       //database file directory		         
  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");               //biblioteka        	 
  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");	               //putanja do programa.exe        	 
  dbDriver          = IniXml.opcije.get("dbDriver","N/A");	               //database Driver  	       	
  dbUrl             = IniXml.opcije.get("dbUrl","N/A");		               //database URL          	 
  dbUser            = IniXml.opcije.get("dbUser","N/A");	                   //database part user
  dbPassword        = IniXml.opcije.get("dbPassword","N/A");		           //database part password

  try {
       String databaseDriverName = dbDriver;  
       // Loading and instantiating the driver class registers it with DriverManager before
       // getConnection; any exception in either step is printed and leaves con unset.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
  }

  addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
                 try {
                     // If the connection was never opened, the call throws and the exception is
                     // caught and printed like an SQL failure.
                     con.close();
                  } catch (Exception sqle) {
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                  }
          }
  });

  setSize(600,300);  //sirina x visina    
  Fun.center (this);
     
  cijeli_brojevi = NumberFormat.getIntegerInstance();	
  // Without this, 1234 would be shown as "1,234", and the comma would then become part of the text
  // matched against the code.
  cijeli_brojevi.setGroupingUsed(false);             	 	
  w_siftrvr = new JFormattedTextField(cijeli_brojevi);	
  w_opis    = new JFormattedTextField();

  //-- Labels -----------------------------------------------------------------------------------
  JLabel l_siftrvr = new JLabel(Fun.Convert("Traži prema šifri ")); 
  JLabel l_opis    = new JLabel(Fun.Convert("Traži prema opisu ")); 
	       
  l_siftrvr.setLabelFor(w_siftrvr); 
  l_opis   .setLabelFor(w_opis);	 
	 	 
  w_siftrvr.setToolTipText(Fun.Convert("Šifra vrste troška")); 
  w_opis   .setToolTipText(Fun.Convert("Opis vrste troška"));	
	 	 
  w_siftrvr.setColumns(5);	
  w_opis   .setColumns(35);
	 	 	 	 
  //-- Container -------------------------------------------------------------------------
  poruka = new JLabel(" ");                                      // poruka    	 		   	 	 
  poruka.setHorizontalAlignment(SwingConstants.CENTER);	
  poruka.setForeground(Color.red);	 	 
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); //top,left,bottom,right	                                          
    
  JPanel textControlsPane = new JPanel();                             
  GridBagLayout gridbag   = new GridBagLayout();          
  GridBagConstraints c    = new GridBagConstraints();         
  textControlsPane.setLayout(gridbag); 	                    

  // Column 0 holds the right-aligned labels and column 1 the left-aligned fields, so the two line
  // up along a common edge.
  c.anchor = GridBagConstraints.EAST;  //preporuceno  EAST       
  c.fill   = GridBagConstraints.NONE;  //preporuceno  NONE		  	
  c.weightx = 0.0;                     //preporuceno  0.0
  c.weighty = 0.0;
  
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;		//colspan
  c.gridheight = 1;
  gridbag.setConstraints(l_siftrvr, c);
  textControlsPane.add(l_siftrvr); 
	        
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;		//colspan
  c.gridheight = 1;
  gridbag.setConstraints(l_opis, c);
  textControlsPane.add(l_opis); 
	 
  c.anchor = GridBagConstraints.WEST;  //preporuceno  WEST
	
  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;		//colspan
  c.gridheight = 1;
  gridbag.setConstraints(w_siftrvr, c);  
  textControlsPane.add(w_siftrvr);    

  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth = 1;		//colspan
  c.gridheight = 1;
  gridbag.setConstraints(w_opis, c);  
  textControlsPane.add(w_opis);    

  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  // Rows 2 to 13 are empty and take no height in GridBagLayout, so the message sits directly under
  // the fields and spans every column because of REMAINDER.
  c.gridy = 14;                                                                                     
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka); 
      
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(           //(top,left,bottom,right)  
  BorderFactory.createTitledBorder(""),  
  BorderFactory.createEmptyBorder(5, 5, 5, 5)))
  ;
                        
  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);
	
  JPanel p = new JPanel();

  //-- Buttons --------------------------------------------------------------------------
  wok     = new JButton("Traži");
  JButton wcancel = new JButton(Fun.Convert("Clear"));//w_clear
  JButton whelp   = new JButton(Fun.Convert("Pomo}"));

  // Alt+O, Alt+C and Alt+H trigger search, clear and help.
  wok    .setMnemonic(KeyEvent.VK_O);
  wcancel   .setMnemonic(KeyEvent.VK_C);
  whelp     .setMnemonic(KeyEvent.VK_H);
	                            
  wok.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {                       		  
  		 
  		 poruka.setText(" ");                  	  	 			
		 	 	
		 //---------------------------------------------------------------------
		 //-- sql_where = za traženje
		 //---------------------------------------------------------------------
		 String where = "";
  		 // When both fields are blank, the parent gets an empty filter and no where clause is
  		 // used. When only one field is filled, the other becomes like '%%', which matches any
  		 // non-null value.
  		 if (w_siftrvr.getText().trim().compareTo("")      == 0  
          &&  w_opis.getText().trim().compareTo("")        == 0) {
			 where = "";
		 }
		 else {            

		       // single quotes are doubled so the input stays inside the SQL literal
		       where = where   + " where "
                               + " to_char(siftrvr,'0000') like '%" 
                               + w_siftrvr.getText().trim().toUpperCase().replace("'", "''")
                               + "%' "
                               + "       and upper(opis)   like '%" 	
                               + w_opis.getText().trim().toUpperCase().replace("'", "''") 		           		      
                               + "%' ";
   		     }	
   	 
             // The clause takes effect only in the parent; this window does not query con itself.
             parent.sql_where = where;	

             poruka.setText(" "); 				 
  			 parent.pomrefresh();
  	   } 
  });
	  	  	
  wcancel.addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent e) {
        	                 
		 clear_data();                   //obriši unos         
		 
       }
  });
  
  whelp.addActionListener(new ActionListener() { 
	     public void actionPerformed(ActionEvent event) { 
	    	     
	   	     String[] cmd = new String[1]; 
	   	     // For example, helpDirectory "doc" gives "doc/Pn01p06_1.pdf", passed to Fun.run as a
	   	     // one-element command.
	   	     cmd[0] = helpDirectory+"/"+w_prghelp+".pdf";     
	             
   	         try { 
                    Fun.run(cmd);
	             } catch (Exception e) { 
                      e.printStackTrace(); 
	             }
         } 
	  }) ; // end of addActionListener
  	  	
  p.add(wok  );
  p.add(wcancel);
  p.add(whelp);

  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  //-------------------------------------------------------------------------------------
  JPanel contentPane = new JPanel();          
  BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);

  //Add content pane to the frame
  setContentPane(contentPane);    
} //konstruktor

/**
 * Satisfies ActionListener, but each button in the constructor registers its own anonymous
 * listener instead of this method.
 */
public void actionPerformed(ActionEvent e) {
}

/**
 * Resets the inputs without running a search; the parent's current sql_where is left as it was. It
 * always returns true.
 */
private boolean clear_data () {
   
   // A null value empties the formatted integer field.
   w_siftrvr .setValue(null);
   w_opis    .setValue(new String(""));
   poruka    .setText(new String(" "));
   return true;
}

 
//---------------------------------------------------------------------------------------
public   static void main(String[] args, Pn01p06 prnt)  { 

// Takes two parameters, so it is not a JVM entry point. It is a static helper that builds and
// shows the window for the given parent.
Pn01p06_6   tf  = new Pn01p06_6(args,prnt);

tf.setVisible(true);

} //main  

} //Pn01p06_6
