/*
 * Shows a confirmation window that, once the user retypes a random four-digit code, moves each
 * tobjekt row's pop5 value into pop1 for the company given as the first argument. The constructor
 * reads eight positional arguments and the connection settings from IniXml, then builds a form
 * placed by named XmFormLayout constraints. The OK listener checks the code, opens a JDBC
 * connection with autocommit off, and runs update_data. It then writes a log entry through
 * Fun.progLog on the same connection and commits, or rolls back if any step throws. Clear shows a
 * new code, Izlaz disposes the window, and Pomo} opens the help PDF.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class Fu02p24 extends MyJFrame {

	/**
	 * Serves both as the help PDF file name under helpDirectory and as the program identifier
	 * written to the log.
	 */
	String w_prghelp = "Fu02p24" ;
	String helpDirectory = "" ;
	String databaseDirectory = "" ;
	String sNameOfPdf = "" ;
	String acrobatpath = "" ;
	String pdfDirectory = "" ;
	String dbDriver = "" ;
	String dbUrl = "" ;
	String dbUser = "" ;
	String dbPassword = "" ;
	/**
	 * A new connection is opened on each accepted OK press and closed at the end of either the
	 * commit or the rollback path.
	 */
	Connection con ;
	int wbrojac = 0 ;
	
	String p_poduzece = "0" ;
	String p_nivo = "0" ;
	String p_skladiste = "0" ;
	String p_trgovina = "0" ;
	String p_godina = "0" ;
	String p_status = "0" ;
	String p_operater = " " ;
	String p_program = " " ;
	String p_naslov = " " ;

	JLabel poruka, l_izmjenaok, l_upozorenje1, l_upozorenje2, l_upozorenje3 ;
	JLabel l_potvrda, l_lozinka ;
	JButton wizmjena, wizlaz, whelp, wok, wcancel ;
	JFormattedTextField w_potvrda, w_lozinka ;
	/**
	 * The code the user must retype into w_potvrda; clear_data replaces it, so each Clear press
	 * invalidates the previous code.
	 */
	int w_rnd_broj ; 
		
	public Fu02p24(String[] args) {
		
		super.setTitle("Prebacivanje studenata u redovne stanare");
		setSize(600,370); 
	    Fun.center(this);

		// args must hold at least eight elements; with fewer, this throws before the window is
		// built and main prints the error.
		p_poduzece = args[0] ;
		p_nivo = args[1] ;
		p_skladiste = args[2] ;
		p_trgovina = args[3] ;
		p_godina = args[4] ;
		p_status = args[5] ;
		p_operater = args[6] ;
		p_program = args[7] ;
		
		super.setTitle( "Prebacivanje studenata u redovne stanare");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	    try {
			// A loading failure is only printed, and the lookups below still run, each with "N/A"
			// as its default value.
			IniXml.IniXml();
		}
	    catch (Exception ep) {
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
	   
	    JSeparator sep1 = new JSeparator(SwingConstants.HORIZONTAL);
	    JSeparator sep2 = new JSeparator();
	    
	    l_upozorenje1 = new JLabel("Upozorenje!");
	    l_upozorenje1.setForeground(Color.red) ;
	    l_upozorenje2 = new JLabel("Ova radnja zahtijeva posebnu potvrdu. Izmjenu je potrebno omogu\u0107iti unosom lozinke.");
	    
	    poruka = new JLabel("");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
	    
	    l_potvrda = new JLabel(Fun.Convert("Upi\u0161ite gornju lozinku za potvrdu!"));
		w_potvrda = new JFormattedTextField() ;
		w_potvrda.setColumns(8);
		w_potvrda.setValue(new String(""));
		w_potvrda.setToolTipText(Fun.Convert("Upi\u0161ite gornju lozinku za potvrdu!"));
		
	    l_lozinka = new JLabel("Lozinka");
	    // The code is displayed here in a large bold, non-editable field, so the user can read it
	    // but must type it separately into w_potvrda.
	    w_lozinka = new JFormattedTextField();
	    w_lozinka.setEditable(false) ;
	    int w_font_size = (int) Fun.round(30, 0) ;
	    Font numericFont = new Font("Helvetica", Font.BOLD, w_font_size) ;
	    w_lozinka.setBackground(Color.LIGHT_GRAY);
	    w_lozinka.setFont(numericFont) ; 
	    
	    // four-digit confirmation code (1000-9999)
	    Random rand = new Random();
	    w_rnd_broj = rand.nextInt(9000) + 1000;
	    w_lozinka.setText(w_rnd_broj+"");
	    
	    wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Clear"));
		wizlaz = new JButton(Fun.Convert("Izlaz"));
		whelp = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		  
		wok.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {	        	
	        	int    pom = 0 ;
	        	
	        	// Empty or non-numeric input throws NumberFormatException, which is printed and
	        	// leaves pom at 0; since the code is never below 1000, such input always counts as
	        	// a wrong password.
	        	try { pom = Integer.parseInt(w_potvrda.getText().trim());}
	        	catch (Exception ep) { ep.printStackTrace(); }
	        	
	            if (pom != Integer.parseInt(w_rnd_broj+"")) {
	               Fun.MyDebug("----krivi pass");
	               poruka.setForeground(Color.red);
	               poruka.setText("Pogre\u0161na lozinka!");
	            }
	            else {
	               Fun.MyDebug("----ok pass");
			       
	               try {
		               String databaseDriverName = dbDriver ;
		        	   Class.forName(databaseDriverName).newInstance();
		        	   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
	               }
			       catch (Exception sqle) {
			           sqle.printStackTrace();
			           System.out.println(sqle.getMessage());
			       }
			       
			       try {
			    	   
				           // With autocommit off, the tobjekt update and the log row are committed
				           // or rolled back together.
				           con.setAutoCommit(false);
				           
				           // update_data reports failure by returning false rather than throwing,
				           // so the failure is turned into an exception here to reach the rollback
				           // branch.
				           if (!update_data()) throw new Exception("update_data failed");

					       poruka.setForeground(Color.green.darker());
					       poruka.setText("Podaci izmijenjeni. Studenti su prebačeni u redovne stanare!");
					       
						   String dateFormat = "dd/MM/yyyy";  
						   JFormattedTextField          w_datumod = new JFormattedTextField( new SimpleDateFormat( dateFormat));
						   w_datumod.setValue(new Date());
		       			 
						   // The text is in dd/MM/yyyy form, so fixed positions are used:
						   // characters 0-1 are the day, 3-4 the month, and 6 onward the year, and
						   // they are reassembled as yyyy-MM-dd.
						   String ddd = w_datumod.getText() ;
						   String dday = ddd.substring(0,2) ;
						   String dmonth = ddd.substring(3,5) ;
						   String dyear = ddd.substring(6) ;
						   String novi_datum = dyear + "-" + dmonth + "-" + dday ;
						   
						   String zapis = "Korisnik prebacio studente u redovne stanare - " + novi_datum + "-" + Fun.MyTime() ;
						   Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, 
								       p_godina, p_status, p_operater, 
								       w_prghelp, zapis) ;

				           // After the commit, autocommit is restored and the connection is
				           // closed; a later OK press would open a fresh one.
				           con.commit();
			               con.setAutoCommit(true);
			               con.close();
			    	   
			       }
			       catch (Exception sqle) {
			           // Any exception during rollback or close is swallowed, so the red error
			           // message below appears only if the cleanup itself succeeds.
			           try {
			           sqle.printStackTrace();
			           con.rollback();
			           con.setAutoCommit(true);
			           con.close();
			           
			           System.out.println("rollback");
			           poruka.setForeground(Color.red);
			           poruka.setText("Došlo je do greške prilikom izmjene u bazi. Podaci nisu izmijenjeni!");
			           }
			           catch (Exception e1) {
			           }
			       }	           	         
	            }
	        } });
		
		// Empties the typed code and the status message and draws a new code; it does not
		// re-enable OK once update_data has disabled it.
		wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            clear_data();
	        }
	    }); 

		wizlaz.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	dispose() ;
	        }
	    }); 
		
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
			// The help file is expected at helpDirectory/Fu02p24.pdf and is handed to Fun.run as a
			// one-element argument array.
			String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}) ;
		
	    // The panel keeps its default FlowLayout, which ignores the BorderLayout constraints, so
	    // the buttons are laid out in a row in the order they are added.
	    JPanel p = new JPanel();
		p.add(wok,BorderLayout.CENTER) ;
		p.add(wcancel,BorderLayout.CENTER) ;
		p.add(wizlaz,BorderLayout.CENTER) ;
		p.add(whelp,BorderLayout.CENTER) ;		
		
		JPanel loz = new JPanel();
		loz.setLayout(new GridLayout());
		loz.add(l_lozinka);
		loz.add(w_potvrda);
		loz.setPreferredSize(new Dimension(150,20)) ;
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(400,20)) ;
		
		JPanel textControlsPane = new JPanel();
		        
		// Each constraint refers to components by the string names used in the add calls below.
		// The warning, code, prompt and input are stacked down from the top, while the button row
		// is pinned to the bottom and the message line sits just above it.
		String[] constraints = {
				 "l_upozorenje1.top=form.top+20", "l_upozorenje1.left=form.left+20", 
				 "l_upozorenje2.top=l_upozorenje1.bottom+8", "l_upozorenje2.left=form.left+20", 		 
				 "sep1.top=l_upozorenje2.bottom+20", "sep1.left=form.left+20", "sep1.right=form.right-20", 		 
				 "w_lozinka.top=sep1.bottom+20", "w_lozinka.hcenter=form.hcenter", 
				 "l_potvrda.top=w_lozinka.bottom+20", "l_potvrda.hcenter=form.hcenter", 
				 "loz.top=l_potvrda.bottom+20",  "loz.hcenter=form.hcenter", 
				 "sep2.top=loz.bottom+20", "sep2.left=form.left+20", "sep2.right=form.right-20", 
				 "por.bottom=p.top-10", "por.hcenter=form.hcenter", 
		         "p.bottom=form.bottom-8", "p.hcenter=form.hcenter"
		          };       

		XmFormLayout mfm = new XmFormLayout(constraints) ; // Create layout object
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// These names must match the constraint strings exactly, or XmFormLayout cannot place the
		// component.
		textControlsPane.add("l_upozorenje1",l_upozorenje1) ;
		textControlsPane.add("l_upozorenje2",l_upozorenje2) ;		
		textControlsPane.add("sep1",sep1) ;
		textControlsPane.add("l_potvrda",l_potvrda) ;
		textControlsPane.add("loz",loz) ;
		textControlsPane.add("w_lozinka",w_lozinka) ;
		textControlsPane.add("sep2",sep2) ;		
		textControlsPane.add("por",por) ;
		textControlsPane.add("p",p) ;

		setContentPane(textControlsPane) ;
	
	}	
	
    boolean update_data()
    {
 	   try
 	   {
 	      // For every tobjekt row of the company, pop5 is added into pop1 and then zeroed; for
 	      // example, pop1 10 and pop5 3 become 13 and 0. Standard SQL evaluates both SET
 	      // expressions with the pre-update values.
 	      String sql = "update tobjekt set " +
 	    		       "        pop1 	   = pop1 + pop5 ," +	     
   		 	           " pop5   = 0  " ;
 	                     
 	      sql += " where " ;
	      sql += "                     poduzece = ?" ;
 		
 	      PreparedStatement stmt = con.prepareStatement(sql);
 	      stmt.setString(1, p_poduzece);
 	      stmt.executeUpdate();
 	      stmt.close(); 
 	      
 	      // Disabling OK after a successful statement prevents this window from applying the
 	      // transfer twice, since a second run would add the zeroed pop5 values again.
 	      wok.setEnabled(false);
 	      return true ;
 	   }
 	   catch (Exception sqle) 
 	   {
 		  sqle.printStackTrace();
 	      System.out.println(sqle.getMessage());
 	      // Errors are printed and reported as false, which the OK listener turns into a rollback.
 	      return false ;
 	   }         
    }

	void clear_data() {
		w_potvrda.setValue(new String(""));
		poruka.setText("") ;
        Random rand = new Random();
	    w_rnd_broj = rand.nextInt(9000) + 1000;
	    w_lozinka.setText(w_rnd_broj+"");	    
	}  
	
	/**
	 * The command-line arguments go straight to the constructor, so the same eight positional
	 * values are required here.
	 */
	public static void main(String[] args) {

		 try { 
			 Fu02p24 tf = new Fu02p24(args);
			 tf.setVisible(true);
		 } catch(Exception e) {
			e.printStackTrace(); 
			System.out.println("Error in main");
	 }
   } 
	
 }
