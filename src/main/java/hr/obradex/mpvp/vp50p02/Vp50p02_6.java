/*
 * A filter dialog for a parent list window. It collects three group codes and a month, turns each
 * non-zero value into an extra SQL condition, hands the combined text to the parent and asks the
 * parent to refresh. The constructor reads context values from its arguments, loads options
 * through IniXml and opens a JDBC connection. It then builds the fields, the Trobgrup_Combo
 * helpers and the buttons, and places them with named XmFormLayout constraints. The connection
 * held in con is used by ctrl_all and closed when the window receives WINDOW_CLOSING, which both
 * OK and Izlaz send after hiding the frame.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Vp50p02_6 extends MyJFrame {
	public   String w_prghelp      = "Vp50p02_6";
	
	public String helpDirectory   = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf  = "";
	public String acrobatpath    = "";
	public String pdfDirectory    = "";   
	public String dbDriver        = "";  
	public String dbUrl           = "";  
	public String dbUser           = "";
	public String dbPassword        = "";
	/**
	 * Opened in the constructor; it stays null if loading the driver or connecting fails, because
	 * that exception is only printed.
	 */
	public Connection con;                  //Connection to database
	public  String dateFormat     = ""; 	
	/**
	 * The p_ fields start as "0" or empty and are overwritten from the constructor arguments;
	 * p_poduzece must parse as an int, both for the combos and for the lookups in ctrl_all.
	 */
	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String p_sifra      = "";

	/**
	 * The three group-code fields and the month field use integer formats; a value of 0 means no
	 * condition on that column.
	 */
	public JFormattedTextField w_sifrogr1;
	public JFormattedTextField w_sifrogr2;
	public JFormattedTextField w_sifrogr3;
	public JFormattedTextField w_mjesec;


	JLabel  poruka;
	/**
	 * Kept so the anonymous listeners can hide this window and send it a closing event.
	 */
	Vp50p02_6  frame;       // this frame
	/**
	 * Receives sql_filter and pomrefresh() when OK is pressed; it may be null, in which case the
	 * filter is built and then dropped.
	 */
	Vp50p02 parent; 
    String werrmsg="";


	/**
	 * Creates and loads USER INTERFACE
	 */
	public Vp50p02_6(String  args[] , final Vp50p02 prnt) {	
		super.setTitle("Filter");
		frame = this;
		parent = prnt ;
	
		// args must hold at least eight entries in this fixed order, otherwise an
		// ArrayIndexOutOfBoundsException ends construction.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		p_sifra      = args[7];
			
		//Parametri			
		try {
			// A failure here is only printed, so each lookup below can fall back to its default,
			// for example "N/A" for the database settings.
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver         = IniXml.opcije.get("dbDriver","N/A");  
		dbUrl            = IniXml.opcije.get("dbUrl","N/A");  
		dbUser           = IniXml.opcije.get("dbUser","N/A");  
		dbPassword       = IniXml.opcije.get("dbPassword","N/A");  
		dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    // otvori bazu 
		try {
			String databaseDriverName ;   
			databaseDriverName = dbDriver;
		    // Loads the driver class by name before asking DriverManager for a connection with the
		    // configured URL and credentials.
		    Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
	    }
	     catch(Exception sqle)
	    {     
	    	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }	
	      
		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		    	// Every exception is swallowed, including the NullPointerException thrown when con
		    	// was never opened.
		    	try {con.close();}catch (Exception e1){}
		    }
		});             
		this.setSize(500, 310);
		Fun.center(this);                                  
		
		DecimalFormat f_q 	    = new DecimalFormat("###,##0.000"); 
		// No grouping separators in the code and month patterns, so getText() returns plain digits
		// such as "1234" that Integer.parseInt accepts.
		DecimalFormat f_sifrogr = new DecimalFormat("###0"); 
		DecimalFormat f_mjesec  = new DecimalFormat("#0"); 
		
		w_sifrogr1 = new JFormattedTextField (f_sifrogr); 
		w_sifrogr2 = new JFormattedTextField (f_sifrogr); 
		w_sifrogr3 = new JFormattedTextField (f_sifrogr);
		w_mjesec   = new JFormattedTextField (f_mjesec);
		
		w_sifrogr1.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifrogr2.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifrogr3.setHorizontalAlignment(SwingConstants.RIGHT);
		w_mjesec.setHorizontalAlignment(SwingConstants.RIGHT);
	    
		// Starting every field at 0 means OK with untouched fields adds no conditions at all.
		w_sifrogr1.setValue(new Integer(0));
		w_sifrogr2.setValue(new Integer(0));
		w_sifrogr3.setValue(new Integer(0));
		w_mjesec.setValue(new Integer(0));

		// Each combo is tied to its text field and receives the company number;
		// Integer.parseInt(p_poduzece) throws if that argument is not numeric.
		Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(this.w_sifrogr1, 25 ,Integer.parseInt(p_poduzece)) ;
		Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(this.w_sifrogr2, 25 ,Integer.parseInt(p_poduzece)) ;
		Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(this.w_sifrogr3, 25 ,Integer.parseInt(p_poduzece)) ;
		

		// ispis logickog naziva  
		JLabel l_sifrogr1 = new JLabel(Fun.Convert("Grupa 1"));
		JLabel l_sifrogr2 = new JLabel(Fun.Convert("Grupa 2"));
		JLabel l_sifrogr3 = new JLabel(Fun.Convert("Grupa 3"));
		JLabel l_mjesec   = new JLabel(Fun.Convert("Mjesec"));
		JLabel l_q = new JLabel(Fun.Convert("Koli\u010dina"));
		JLabel l_val =new  JLabel(Fun.Convert("Vrijednost"));

		w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
		w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
		w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
		w_mjesec.setToolTipText(Fun.Convert("Mjesec za koji unosimo"));
		         
		w_sifrogr1.setColumns(3);
		w_sifrogr2.setColumns(3);		
		w_sifrogr3.setColumns(3);		
		w_mjesec.setColumns(2);

		w_sifrogr1.requestFocusInWindow();

		// inicijaliziraj poruku 
		poruka = new JLabel(" " );	
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		
		// panel sa tekstualnim upravljanjem 
		JPanel textControlsPane = new JPanel();
			
		// BUTTONS .
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
	      wok.setMnemonic(KeyEvent.VK_O);
	      wcancel.setMnemonic(KeyEvent.VK_C);
	      wizlaz.setMnemonic(KeyEvent.VK_I);
	      whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) 
		    {
		      poruka.setText(" ");
		      
		      // Twenty-slot parameter array; only slots 0 to 6 are filled, with the context values
		      // and this dialog's name.
		      String[] par = {"","","","","","","","","","","","","","","","","","","","",};
					
			  par[0] = p_poduzece;         
		 	  par[1] = p_nivo;         
		 	  par[2] = p_skladiste;             
		 	  par[3] = p_trgovina;             
		 	  par[4] = p_godina;              
		 	  par[5] = p_status;             

		 	  par[6] = "Vp50p02_6";
					
		      try { 
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("   "));
				  
				  // extra SQL conditions passed to the parent list
				  String filter="";
			      // Each condition is appended only for a positive value, and the value passes
			      // through parseInt first. For example, group1=5, group2=0, group3=12 and month=3
			      // give " and t1.sifrogr1 = 5 and t1.sifrogr3 = 12 and t1.mjesec = 3".
			      // Non-numeric text throws and is caught below.
			      if(Integer.parseInt(w_sifrogr1.getText()) > 0) {
			    	  filter += " and t1.sifrogr1 = "+Integer.parseInt(w_sifrogr1.getText());
			      }
			      if(Integer.parseInt(w_sifrogr2.getText()) > 0) {
			    	  filter += " and t1.sifrogr2 = "+Integer.parseInt(w_sifrogr2.getText());
			      }
			      if(Integer.parseInt(w_sifrogr3.getText()) > 0) {
			    	  filter += " and t1.sifrogr3 = "+Integer.parseInt(w_sifrogr3.getText());
			      }
			      if(Integer.parseInt(w_mjesec.getText()) > 0) {
			    	  filter += " and t1.mjesec = "+Integer.parseInt(w_mjesec.getText());
			      }
			      if(parent != null) {
			    	  // The filter must be stored before pomrefresh() is called, so the refresh
			    	  // uses the new conditions.
			    	  parent.sql_filter = filter ;
			    	  parent.pomrefresh();
			      }
			      
			      // zatvori prozop
			      frame.setVisible(false);
				  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		      } // try 
		      catch (Exception ep){
		    	  ep.printStackTrace();
		      }
		   }//actionPerformed
		}); // addActionListener


		wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) 
		    {
    			// Despite the button's label, this only moves the month forward; the group fields
    			// keep their values.
    			clear_data();
			}
		});
		          
		wizlaz.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) 	{
		    	// Deferred with invokeLater, so the window is hidden and closed after the current
		    	// button event has finished.
		    	javax.swing.SwingUtilities.invokeLater(new Runnable() {
		  			public void run() {      
  			  				frame.setVisible(false);
  			  				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		  						}
		    	});// invoke             
			}
		});
		
		
		whelp.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent event) {               
	                	
	                	// The help file path is helpDirectory plus "/Vp50p02_6.pdf"; with no
	                	// configured directory it becomes "N/A/Vp50p02_6.pdf".
	                	String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"}; 
	                	try {
	                	    Fun.run(ppp);
	                	} catch (Exception e) {e.printStackTrace();}	            	                                 
	                } 
	            }        
	        );
		

		JPanel  por     = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
		// Each constraint names a component by the key used in the add calls below, so a renamed
		// key must change in both places. Labels sit 80 px from the left edge, with each field 20
		// px right of its label and each combo 20 px right of its field. Rows are 10 px apart. The
		// button row is anchored 8 px above the bottom, with Clear's right edge 40 px past the
		// horizontal centre.
		String[] constraints  = {	  "l_sifrogr1.top=form.top+40", "l_sifrogr1.left=form.left+80"
				                     ,"w_sifrogr1.top=l_sifrogr1.top", "w_sifrogr1.left=l_sifrogr1.right+20"
				                     ,"Csifrogr1.top=l_sifrogr1.top", "Csifrogr1.left=w_sifrogr1.right+20"

				                     ,"l_sifrogr2.top=l_sifrogr1.bottom+10", "l_sifrogr2.left=form.left+80"
				                     ,"w_sifrogr2.top=l_sifrogr2.top", "w_sifrogr2.left=l_sifrogr2.right+20"
				                     ,"Csifrogr2.top=l_sifrogr2.top", "Csifrogr2.left=w_sifrogr2.right+20"

				                     ,"l_sifrogr3.top=l_sifrogr2.bottom+10", "l_sifrogr3.left=form.left+80"
				                     ,"w_sifrogr3.top=l_sifrogr3.top", "w_sifrogr3.left=l_sifrogr3.right+20"
				                     ,"Csifrogr3.top=l_sifrogr3.top", "Csifrogr3.left=w_sifrogr3.right+20"

				                     ,"l_mjesec.top=l_sifrogr3.bottom+10", "l_mjesec.left=form.left+80"
				                     ,"w_mjesec.top=l_mjesec.top", "w_mjesec.left=w_sifrogr3.left"
 			                        ,"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter"			                        
		                            ,"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4"
		                            ,"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter+40"
		                            ,"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4"
		                            ,"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"
			           };
			
			   XmFormLayout mfm = new XmFormLayout(constraints);
			   mfm.setDebug(false);
			   textControlsPane.setLayout(mfm);               
			   // i na kraju dodaj FORM u JFRAME
			   textControlsPane.setPreferredSize(new Dimension(300,300));
			   // These string keys must match the names used in the constraints array above.
			   textControlsPane.add("l_sifrogr1", l_sifrogr1);
			   textControlsPane.add("w_sifrogr1", w_sifrogr1);
			   textControlsPane.add("Csifrogr1", Csifrogr1);
				
			   textControlsPane.add("l_sifrogr2", l_sifrogr2);
			   textControlsPane.add("w_sifrogr2", w_sifrogr2);
			   textControlsPane.add("Csifrogr2", Csifrogr2);
				
			   textControlsPane.add("l_sifrogr3", l_sifrogr3);
			   textControlsPane.add("w_sifrogr3", w_sifrogr3);
			   textControlsPane.add("Csifrogr3", Csifrogr3);
				
			   textControlsPane.add("l_mjesec", l_mjesec);
			   textControlsPane.add("w_mjesec", w_mjesec);
		
			   textControlsPane.add("por",por);
			   textControlsPane.add("wcancel", wcancel);
			   textControlsPane.add("wizlaz", wizlaz);
			   textControlsPane.add("whelp",whelp);
			   textControlsPane.add("wok", wok);
			   setContentPane(textControlsPane);
				   
	} // konstruktor

	private boolean clear_data() {              // advances the month by one, wrapping back to 1
		// The month text must be numeric; an empty field throws NumberFormatException out of the
		// Clear handler. Examples: 5 becomes 6, 12 becomes 13 and then wraps to 1, and 0 becomes
		// 1.
		int pom = Integer.parseInt(w_mjesec.getText());
		pom++;
		if(pom  > 12) pom = 1;
		w_mjesec.setValue(new Integer(pom));
		w_mjesec.requestFocusInWindow();
		return  true ;
	} 	
    /**
     * The checks run in order and stop at the first failure, putting focus on the offending field.
     * A group code passes only if trobgrup has a row for this company and that code, so even a
     * code of 0 needs a matching row.
     */
    private boolean ctrl_all(){ // checks the groups exist and the month is valid

// sifrogr1 control
		try {
            String sql = "select * from trobgrup where "+
			             "      poduzece  = ?"    +
			             " and sifrogr   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifrogr1.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Any returned row counts as proof that the code exists; its columns are not read.
			if(rs.next())		        { } // ok 
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				w_sifrogr1.requestFocus();
				stmt_read.close();
				return false ;
			}
			stmt_read.close();
 		} catch (Exception sqle){
 			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
 		}
        
// sifrogr2 control
		try {
            String sql = "select * from trobgrup where "+
			             "      poduzece  = ?"    +
			             " and sifrogr   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifrogr2.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next())		        { } // ok 
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				w_sifrogr2.requestFocus();
				stmt_read.close();
				return false ;
			}
			stmt_read.close();
 		} catch (Exception sqle){
 			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
 		} 
 		
 		
// sifrogr3 control
		try {
            String sql = "select * from trobgrup where "+
			             "      poduzece  = ?"    +
			             " and sifrogr   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifrogr3.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next())		        { } // ok 
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				w_sifrogr3.requestFocus();
				stmt_read.close();
				return false ;
			}
			stmt_read.close();
 		} catch (Exception sqle){
 			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
 		}        

// mjesec control
		if(w_mjesec.getText().trim().length() == 0){
			w_mjesec.requestFocus();
			poruka.setText(Fun.Convert("Unos mjeseca je obavezan ! "));
			return false ;
		} 
		if(w_mjesec.getText().trim().length() >2) {
			w_mjesec.requestFocus();
			poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada) !! "));
			return false ;			
		} 
		// Accepts only 1 to 12, so the initial value 0 fails here.
		if(Integer.parseInt(w_mjesec.getText().trim()) < 1 || Integer.parseInt(w_mjesec.getText().trim()) > 12) {
			w_mjesec.requestFocus();
			poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada od 1-12) !!  "));
			return false ;
		}
	    return true;           	 
	 }  

	/**
	 * Takes the parent window as a second argument, so the JVM cannot use it as a program entry
	 * point; it builds the dialog and shows it.
	 */
	public static   void   main( final String args[], final Vp50p02 prnt )
    {
		Vp50p02_6 frm = new Vp50p02_6(args, prnt);	
		frm.setVisible(true);
    } // main 
	
}
