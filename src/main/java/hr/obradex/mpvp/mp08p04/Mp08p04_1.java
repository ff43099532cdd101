/*
 * Shows a window for adding or editing one contact row of a business partner's phone list: contact
 * person, phone, e-mail and note, keyed by company, partner and row number. The static main must
 * run first. It copies the caller's arguments into static fields, reads its settings through
 * IniXml, opens the shared JDBC connection, then builds the frame. The constructor titles the
 * window with the partner's name and either loads the requested row or proposes the next free row
 * number. The OK button saves through ins_partner and then asks the parent Mp08p04 to refresh.
 */
package hr.obradex.mpvp.mp08p04;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Mp08p04_1 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public static   String w_prghelp         = "Mp08p04_1"; 
	public static   String helpDirectory     = "";
	public static   String databaseDirectory = "";  
	public static   String sNameOfPdf        = ""; 
	public static   String acrobatpath       = ""; 
	public static   String pdfDirectory      = ""; 
	
	public static   String dbDriver          = "";
	public static   String dbUrl             = "";
	public static   String dbUser            = "";
	public static   String dbPassword        = "";
	/**
	 * Single connection shared by every query in this class; main opens it, and the Izlaz button
	 * or closing the window closes it.
	 */
	public   static Connection  con ;

	/**
	 * Context values copied from main's args as strings; each query trims and parses the ones it
	 * needs, so a non-numeric value makes that query fail inside its own catch.
	 */
	public static String p_poduzece      = "0";
	public static String p_nivo 		  = "0";
	public static String p_skladiste     = "0"; 
	public static String p_trgovina      = "0"; 
	public static String p_godina        = "0"; 
	public static String p_status        = "0"; 
	public static String p_operater      = ""; 
	public static String p_sifpart       = ""; 
 	/**
 	 * Row number requested by the caller; a positive number opens that row for editing, while
 	 * anything else (zero or non-numeric) starts a new row.
 	 */
 	public static String p_redbr         = ""; 
 	
 	
	/**
	 * Status line under the form; green for success, red for failure.
	 */
	protected  JLabel       poruka;
	public     String       werrmsg = "";

	public     JFormattedTextField w_redbr;
	public     JFormattedTextField kontakt  ;
	public     JFormattedTextField telefon  ;
	public     JFormattedTextField email    ;
	public     JFormattedTextField napomena ;
	Mp08p04                        parent;
	Mp08p04_1                      frame;
	
	/**
	 * Reads the static p_* fields and con, so main must have set them first.
	 */
	public Mp08p04_1(String[] args,Mp08p04 parent) throws ParseException{
		// ctrl_sifpart runs a query before any field exists, so the title shows "EXEPTION" if the
		// connection or partner code is bad, or nothing if the partner is not found.
		super.setTitle("Telefonski imenik partnera "+ctrl_sifpart().trim());
		this.setSize(800,330);
		Fun.center(this);
		frame    = this; 
		 
		// A mask of '*' accepts any character, and its length fixes the field length: 50
		// characters here and a longer mask below for kontakt, napomena and email.
		MaskFormatter f_naziv     = new MaskFormatter("**************************************************");
		MaskFormatter f_naziv250  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************"); 
		DecimalFormat f_egzBroj    = new DecimalFormat("#####0");
		
		kontakt  = new JFormattedTextField(f_naziv250);
		telefon  = new JFormattedTextField(f_naziv);
		napomena = new JFormattedTextField(f_naziv250);
		email    = new JFormattedTextField(f_naziv250);
		
		JLabel l_kontakt  = new JLabel("Kontakt : ");
		JLabel l_telefon  = new JLabel("Telefon : ");
		JLabel l_napomena = new JLabel("Napomena : ");
		JLabel l_email    = new JLabel("e-mail : ");
		
		kontakt.setToolTipText("Podaci o kontakt osobama");
		telefon.setToolTipText("Telefonski broj/brojevi");
		napomena.setToolTipText("Napomena BL za Blokiranog partnera !!");
		email.setToolTipText("e-mail adresa/adrese");
		
		telefon.setColumns(33);
		email.setColumns(42);
		kontakt.setColumns(42);
		napomena.setColumns(42);
		
		java.text.DecimalFormat f_redbr = new java.text.DecimalFormat("###0");
		// Row number is shown right-aligned and disabled, so only the code sets it, either from
		// p_redbr or from citaj_redbr.
		w_redbr = new javax.swing.JFormattedTextField (f_redbr);
		w_redbr.setValue   ( new Integer(1) );
		w_redbr.setHorizontalAlignment(JTextField.TRAILING);
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_redbr.setColumns(3);
		w_redbr.setEnabled(false);
		JLabel l_redbr = new JLabel("Red.br.");
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize((new Dimension(590,20)));
		
		JButton wcancel    = new izlaz_button();wcancel.setBorderPainted(false);wcancel.setMnemonic(KeyEvent.VK_I);wcancel.setToolTipText("Ok");
		JButton wok        = new ok_button();wok.setBorderPainted(false);wok.setMnemonic(KeyEvent.VK_O);wok.setToolTipText("Ok");
		JButton whelp      = new help_button();whelp.setBorderPainted(false);whelp.setMnemonic(KeyEvent.VK_H);whelp.setToolTipText("Pomo\u0107");
		
		 // On success the listener always shows "Podaci dodani", replacing the message ins_partner
		 // set. clear_data then moves the form on to the next free row number, so the next OK adds
		 // a new row.
		 wok.addActionListener(new java.awt.event.ActionListener() {
	        	public void actionPerformed(java.awt.event.ActionEvent e) {
	        		poruka.setText(" ");
	        		if ( ins_partner() )   {
	        			clear_data();
	            	    poruka.setForeground(Color.green.darker());
	            	    poruka.setText("Podaci dodani"); 
	        		}
	        		else{
	        			poruka.setForeground(Color.red);
	        			poruka.setText(Fun.Convert("Dodavanje neuspje{no !!!!"));
	        		}
	        		// Failures of the parent refresh are swallowed so they cannot affect the save
	        		// that already finished.
	        		try{Mp08p04.pomrefresh();}catch(Exception e2){}
	            }
	        });
	        wcancel.addActionListener(new java.awt.event.ActionListener() {
	        	public void actionPerformed(java.awt.event.ActionEvent e) {
	        		// Closes the shared connection before disposing the window; later queries in
	        		// this class would fail until main opens a new one.
	        		frame.setVisible(false);try{con.close();}catch(Exception e2){}frame.dispose();
	            }
	        });
	        
	        whelp.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent A) 
				{
					// Help path example: with helpDirectory "/h" the file passed to Fun.run is
					// "/h/Mp08p04_1.pdf".
					String ppp[] = new String[] 
						{ helpDirectory+"/"+w_prghelp+".pdf"}; 
					try{ Fun.run(ppp);;} catch(Exception e){e.printStackTrace();}
				}
			});
	        
	        JPanel    textControlsPane = new JPanel();
	        int w_x_koord = 200;       
	        int w_x_koord1 = 300;       
			// Each entry is "name.edge=other.edge+offset", using the same names given to
			// textControlsPane.add below. Labels sit 20 px from the left and inputs start at
			// w_x_koord (200 px), and each row sits 15 px below the previous one.
			String  constraints[] = { 
					 "l_redbr.top=form.top+30",             "l_redbr.left=form.left+20",			 "w_redbr.top=l_redbr.top",                          "w_redbr.left=form.left+"+w_x_koord
					,"l_kontakt.top=l_redbr.bottom+15",     "l_kontakt.left=form.left+20",			 "kontakt.top=l_kontakt.top",                        "kontakt.left=form.left+"+w_x_koord,  "kontakt.right=form.right-20"
					,"l_telefon.top=l_kontakt.bottom+15",   "l_telefon.left=form.left+20",			 "telefon.top=l_telefon.top",                        "telefon.left=form.left+"+w_x_koord
					,"l_email.top=l_telefon.bottom+15",     "l_email.left=form.left+20",			 "email.top=l_email.top",                            "email.left=form.left+"+w_x_koord,     "email.right=form.right-20"
					,"l_napomena.top=l_email.bottom+15",    "l_napomena.left=form.left+20",			 "napomena.top=l_napomena.top",                      "napomena.left=form.left+"+w_x_koord,  "napomena.right=form.right-20"
					,"por.bottom=form.bottom-80",           "por.hcenter=form.hcenter"
					,"wok.bottom=form.bottom-8",            "wok.right=form.hcenter-80"
					,"wcancel.bottom=wok.bottom",           "wcancel.top=wok.top",                  "wcancel.left=wok.right+4"
					,"whelp.bottom=wcancel.bottom",         "whelp.top=wcancel.top",                "whelp.left=wcancel.right+4"
			};
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize((new Dimension(800,570)));
			
		    // These string keys must match the names used in constraints, or XmFormLayout has
		    // nothing to position.
		    textControlsPane.add("l_redbr" ,l_redbr);
		    textControlsPane.add("w_redbr" ,w_redbr);
		    
		    textControlsPane.add("l_kontakt" ,l_kontakt);
			textControlsPane.add("kontakt"   ,kontakt);
			
			textControlsPane.add("l_telefon" ,l_telefon);
			textControlsPane.add("telefon"   ,telefon);
			
			textControlsPane.add("l_email" ,l_email);
			textControlsPane.add("email"   ,email);
			
			textControlsPane.add("l_napomena" ,l_napomena);
			textControlsPane.add("napomena"   ,napomena);
			
			textControlsPane.add("por"           ,por);
			textControlsPane.add("wok"           ,wok);
			textControlsPane.add("wcancel"       ,wcancel);
			textControlsPane.add("whelp"         ,whelp);
			
			setContentPane(textControlsPane);
			// A p_redbr of "" fails to parse and lands in the catch, so it behaves like "0" and
			// gets the next row number.
			try{
				if ( Integer.parseInt(p_redbr) > 0 ){
					w_redbr.setValue(new Integer(p_redbr));
					citaj_podatke();
				}
				else{
					 w_redbr.setValue( new Integer(citaj_redbr()));
				}
			}
			catch(Exception e){
				 w_redbr.setValue( new Integer(citaj_redbr()));
			}
	}

	/**
	 * The buttons use their own anonymous listeners; nothing in this class registers this frame as
	 * a listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Resets the text fields and fetches a fresh row number from the database, so a row just saved
	 * gives max+1. Always returns true.
	 */
	private boolean clear_data() {
		 kontakt.setValue(new String(""));
		 telefon.setValue(new String(""));
		 napomena.setValue(new String(""));
		 email.setValue(new String(""));
		 w_redbr.setValue( new Integer(citaj_redbr()));
		 kontakt.requestFocus();
		return true;
	}
	/**
	 * Fills the fields from the row matching company, partner and the number shown in w_redbr. If
	 * no row matches, the fields keep their current values. Errors are only printed, and the
	 * method returns true in every case.
	 */
	private boolean citaj_podatke() {
		try{
		    String              sql =  " select  "
				+" poduzece  "
				+" ,  sifpart   "
				+" ,  redbr     "
				+" ,  kontakt   "
				+" ,  telefon   "
				+" ,  napomena  "
				+" ,  email     "
			+"    from tpartner_tel "
			+" where "
			+" poduzece = ? and "
			+" sifpart  = ? and "
			+" redbr    = ?"
			;
			PreparedStatement   stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_sifpart.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
			ResultSet      rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				kontakt.setValue(Fun.myGetString(rs,"kontakt"));
				telefon.setValue(Fun.myGetString(rs,"telefon"));
				napomena.setValue(Fun.myGetString(rs,"napomena"));
				email.setValue(Fun.myGetString(rs,"email"));
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   }
		
		return true;
	}
	/**
	 * Returns MAX(redbr)+1 for the current company and partner, for example 4 when rows 1 to 3
	 * exist.
	 */
	private int citaj_redbr() {
		int result = 0;
		try{
		    String              sql =  " select max(redbr) as redbr "
			+"  from tpartner_tel "
			+" where "
			+" poduzece = ? and "
			+" sifpart  = ?"
			;
			PreparedStatement   stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_sifpart.trim()));
			ResultSet      rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				result = Fun.myGetInt(rs,"redbr");
			}
			rs.close();
			stmt_read.close();
			// The increment is skipped if the query throws, so a failure returns 0 rather than a
			// valid next number.
			result++;
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   }
		
		return   result;
	}
	/**
	 * Looks up the partner's nazpart1 for the window title. Returns "" when no partner row matches
	 * and "EXEPTION" when any step throws.
	 */
	private String ctrl_sifpart() {
		String result = "";
		try{
		    String              sql =  ""
		    	    	+" select nazpart1 "
		         	    +" from tpartner "
		         	    +" where sifpart = ?"
		    	    	+" and  poduzece = ?" ;
		
			PreparedStatement   stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_sifpart.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet      rs = stmt_read.executeQuery();
			if ( rs.next() )   		result = Fun.myGetString(rs,"nazpart1");
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) { sqle.printStackTrace(); return "EXEPTION";   }
		
		return   result;
	}
	
	/**
	 * Saves the form as one transaction. It first checks whether the key (company, partner, row
	 * number) exists, then inserts a new row or updates that row's four text columns. Returns
	 * false after rolling back if any step throws, and true otherwise.
	 */
	private boolean ins_partner() {
		boolean     sveok = false;
		try{
			// Auto-commit is turned off so the existence check and the insert or update are
			// committed together by the commit below.
			con.setAutoCommit(false);
			PreparedStatement    stmt =  con.prepareStatement(""
					    + "insert into tpartner_tel ("
						+" poduzece  "
						+" ,  sifpart   "
						+" ,  redbr     "
						+" ,  kontakt   "
						+" ,  telefon   "
						+" ,  napomena  "
						+" ,  email       "
					    + " )"
					    + "values("
					    + " ?,?,?,?,?, ?,?"
						+" )"
			          );
			  
		   String              sql =  "select * from tpartner_tel where "
		    +" poduzece = ? and "
		    +" sifpart = ? and "
		    +" redbr = ?"
			;
		   PreparedStatement   stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		   stmt_read.setInt(2, Integer.parseInt(p_sifpart.trim()));
		   stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
		   ResultSet      rs     = stmt_read.executeQuery();
		   
		   // No existing row means insert; otherwise update the row with the same key.
		   if (!rs.next()) {
   
				// The field texts are stored exactly as getText returns them, including any mask
				// placeholder characters.
				stmt.setInt(1   , Integer.parseInt(p_poduzece)    );
				stmt.setInt(2   , Integer.parseInt(p_sifpart)    );
				stmt.setInt(3 , Integer.parseInt(w_redbr.getText())   );
				
				stmt.setString(4 , kontakt.getText()   );
				stmt.setString(5 , telefon.getText()   );
				stmt.setString(6 , napomena.getText()  );
				stmt.setString(7 , email.getText()     );
				
			    poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani"); 
				
				stmt.executeUpdate();
				
		   }
		   else{
		   
			   PreparedStatement    stmt1 = con.prepareStatement(""
					  +"update tpartner_tel set "
					  +"  kontakt   = ?"
					  +",  telefon   = ?"
					  +",  napomena  = ?"
					  +",  email     = ?"
					  +"  where "
					  +"  poduzece = ? and "
					    +" sifpart = ? and "
					    +" redbr = ?"
					  );
			   
				  stmt1.setString(1 , kontakt.getText()   );
				  stmt1.setString(2 , telefon.getText()   );
				  stmt1.setString(3 , napomena.getText()  );
				  stmt1.setString(4 , email.getText()     );
				  stmt1.setInt(5 , Integer.parseInt(p_poduzece.trim())   );
				  stmt1.setInt(6 , Integer.parseInt(p_sifpart.trim())    );
				  stmt1.setInt(7 , Integer.parseInt(w_redbr.getText().trim()) );
				  
				  poruka.setForeground(Color.green.darker());
				  poruka.setText("Podaci promijenjeni"); 
				  
				  stmt1.executeUpdate();
				  
		   } 
					 
		   // Commit runs before the statements are closed; stmt1 from the update branch is not
		   // closed here.
		   con.commit();
		   
		   rs.close();
		   stmt.close();
		   stmt_read.close();
		   
		       } catch(Exception sqle) { 
			    	  // Rollback errors are ignored so that the caller still receives false.
			    	  try{con.rollback();}catch(Exception e){}
			    	  sqle.printStackTrace(); 
			    	  System.out.println(sqle.getMessage());
			    	  return false;   
			    	  
		   }
		   // Reached only after a successful commit; it puts the shared connection back into
		   // auto-commit mode.
		   try{con.setAutoCommit(true);}catch(Exception e){}
		   return true;
}
	 
	/**
	 * Entry point called with the parent window; args needs at least nine entries, or the indexing
	 * below throws before any window appears.
	 */
	public static void main(String args[],Mp08p04 parent) throws ParseException {
  		// Index order: company, level, warehouse, shop, year, status, operator, partner code, row
  		// number. The last two are trimmed here.
  		p_poduzece  =  args[0];         p_nivo 		 =  args[1];  p_skladiste =  args[2]; p_trgovina =  args[3]; p_godina =  args[4]; p_status =  args[5];  p_operater =  args[6]; p_sifpart =  args[7].trim();  p_redbr =  args[8].trim();
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
		
		try {
			// Loads the settings that the get calls below read; a load failure is only printed,
			// and each key then falls back to "N/A".
			IniXml.IniXml();
		  } catch(Exception ep) {
			  ep.printStackTrace();
		  }		
		helpDirectory     = IniXml.opcije.get("helpDirectory"	, "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver   = IniXml.opcije.get("dbDriver"	, "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl" 		, "N/A");
		dbUser     = IniXml.opcije.get("dbUser"		, "N/A");
		dbPassword = IniXml.opcije.get("dbPassword"	, "N/A");
		
		 // ////////////////////////// DB
		 try	{
			 String databaseDriverName = dbDriver;
			 // Instantiating the driver class makes it available to DriverManager. If this or the
			 // connect call fails, con is left unchanged, and each later query fails and is caught
			 // in its own method.
			 Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 }
		 catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());	}
		 
		 
		// Built only after con is set, because the constructor queries the database for the title
		// and for the row number.
		Mp08p04_1 frame = new Mp08p04_1(args,parent);
		frame.addWindowListener(new WindowAdapter() {
		  // Closes the shared static connection when this window is closed from its title bar. The
		  // Izlaz button closes it itself before disposing the frame.
		  public void windowClosing(WindowEvent e) {
			  try{
				  con.close();
			  } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			 
		     }
		});
		frame.setVisible(true);
		
		
	}

}
