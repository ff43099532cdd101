/*
 * Swing window that copies a company's rows in six tables (tdoprino, tvrsat, tdopsat, tsatfo,
 * tstrusp, tvalute) from one company code to another over JDBC. The constructor loads settings
 * through IniXml, opens the shared Connection con, and shows the source company and year from the
 * command-line arguments as read-only fields beside editable target fields. Pressing OK runs
 * ctrl_pod, which checks the target entries and requires a matching tpoduzece row, and only then
 * calls the six ins_ methods in a fixed order. Each copy reports through the poruka label, and
 * closing the window closes con.
 */
package hr.obradex.od.od90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Button handling lives in the anonymous listeners built in the constructor, so the interface
 * method below does nothing.
 */
public class Od90p08 extends MyJFrame implements ActionListener {
	
	 private NumberFormat cijeli_brojevi;
	 
	 /**
	  * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	  */
	 public  String w_prghelp = "Od90p08";
	 public  String helpDirectory ="";
	 public  String databaseDirectory ="";
	 public  String sNameOfPdf ="";
	 public  String acrobatpath ="";
	 public  String pdfDirectory ="";
	 /**
	  * The four database settings are filled from IniXml in the constructor and used only once, to
	  * open con.
	  */
	 public  String dbDriver="";
	 public  String dbUrl="";
	 public  String dbUser="";
	 public  String dbPassword="";
		
	  /**
	   * Single connection shared by validation and all six copies; each ins_ method switches its
	   * autocommit off and back on around its inserts.
	   */
	  public  Connection con;
	  
	  /**
	   * Start-up parameters, taken from args[0] to args[6] in declaration order; only p_poduzece
	   * and p_godina are shown in the form.
	   */
	  String p_poduzece = "0";
	  String p_nivo = "0";
	  String p_skladiste = "0";
	  String p_trgovina = "0";
	  String p_godina = "0";
	  String p_status = "0";
	  String p_operater = "0"; 
	 
	 
	    /**
	     * Status line, red for validation and failure messages and dark green after each completed
	     * table copy.
	     */
	    protected JLabel poruka; 
	    
	   public String werrmsg ="";
	    Od90p08 frame ;
	    
	    /**
	     * w_poduzece and w_godina hold the source company and year and are not editable;
	     * w_poduzece1 and w_godina1 take the target values that ctrl_pod checks.
	     */
	    public  JFormattedTextField w_poduzece;
	    public  JFormattedTextField w_godina;
	    public  JFormattedTextField w_poduzece1;
	    public  JFormattedTextField w_godina1;

	/**
	 * Needs at least seven arguments; args[0] and args[4] must parse as int, or the setValue calls
	 * below throw NumberFormatException and the window is never built.
	 */
	public Od90p08(String[] args) {
		super.setTitle("Po\u010detne tabele OD-a!!");
		frame=this;
		
		 p_poduzece = args[0];
		 p_nivo = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina = args[4];
		 p_status = args[5];
		 p_operater = args[6];
		 
		 
		 
		try {
			// Settings are loaded before any of the reads below; a failure here is only printed,
			// and the reads still run.
			IniXml.IniXml( );
		} catch (Exception ep) {
			ep.printStackTrace();
		}	


		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml. opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		
			try{
				// The driver class is loaded by name before getConnection; any exception is
				// printed and con is left unassigned.
				String databaseDriverName = dbDriver; Class.forName(databaseDriverName).newInstance();  
				con= DriverManager.getConnection(dbUrl,dbUser,dbPassword); 	
	        }catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}	
		/**************************      My GUI=start     **************************/   

		
		frame.setSize(550,240);

		 cijeli_brojevi  = NumberFormat.getIntegerInstance();
		 cijeli_brojevi.setGroupingUsed(false);

    	 DecimalFormat f_format;
    	 
    	 // The "###0" pattern prints digits without grouping, so a company code shows as "1234"
    	 // rather than "1,234"; ctrl_pod relies on this because it measures text length.
    	 f_format = new DecimalFormat("###0");  
		 // 	Labele i polja ---------------------------------------------------------	
		 w_poduzece = new JFormattedTextField(f_format);      
		 w_godina = new JFormattedTextField(f_format);    
		 w_poduzece1 = new JFormattedTextField(f_format);      
		 w_godina1 = new JFormattedTextField(f_format);    
	    
		 
		 // The source fields are seeded from the start-up parameters; the ins_ methods later read
		 // the source company back from w_poduzece's text.
		 w_poduzece.setValue( new Integer(Integer.parseInt(p_poduzece))); 
		 w_godina.setValue( new Integer(Integer.parseInt(p_godina))); 

		 // Targets start at 0, which ctrl_pod rejects for the company, so the user must enter a
		 // real target before anything is copied.
		 w_poduzece1.setValue( new Integer(0)); 
		 w_godina1.setValue( new Integer(0)); 
		 

		 JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Šifra poduze}a : "));
		 JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina : "));

		 JLabel w_poduzeceLabel1 = new JLabel(Fun.Convert("U poduze\u0107e : "));
		 JLabel w_godinaLabel1 = new JLabel(Fun.Convert("U godinu : "));


		 w_poduzeceLabel.setLabelFor(w_poduzece);
		 w_godinaLabel.setLabelFor(w_godina);

		 w_poduzeceLabel1.setLabelFor(w_poduzece1);
		 w_godinaLabel1.setLabelFor(w_godina1);


		 w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a iz kojeg se prenose podaci"));
		 w_godina.setToolTipText(Fun.Convert("Godina iz koju se prenose podaci"));

		 w_poduzece1.setToolTipText(Fun.Convert("[ifra poduze}a u koje se prenose podaci"));
		 w_godina1.setToolTipText(Fun.Convert("Godina u koju se unose podaci"));

		 w_poduzeceLabel.setDisplayedMnemonic('P');
		 
		 w_poduzece.setEditable(false);
		 w_godina.setEditable(false);

		 w_poduzece.setColumns(5);
		 w_godina.setColumns(5);

		 w_poduzece1.setColumns(5);
		 w_godina1.setColumns(5);


		 poruka = new JLabel (" ");
		 poruka.setHorizontalAlignment(JLabel.CENTER);
		 poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		 // Because the source fields are read-only, focus arriving on the source company field is
		 // passed straight to the target company field.
		 w_poduzece.addFocusListener(new FocusAdapter() {
			    public void focusGained(FocusEvent e) {
			    	w_poduzece1.requestFocus();
			    }
			});
		 	    
		 
		 JPanel textControlsPane = new JPanel();
		 GridBagLayout gridbag = new GridBagLayout();
		 GridBagConstraints c = new GridBagConstraints();
		 textControlsPane.setLayout(gridbag);


			     // Labels go in column 0, anchored east so that they sit against their fields;
			     // rows 0 to 3 pair each label with the field in column 1.
			     c.anchor = GridBagConstraints.EAST;
			     c.fill = GridBagConstraints.NONE;      
			     c.weightx = 0.0;
			     c.weighty = 0.0;
				  
			     c.gridx = 0;
			     c.gridy = 0;
			     c.gridwidth = 1;
			     c.gridheight=1;
				 gridbag.setConstraints(w_poduzeceLabel, c);
				 textControlsPane.add(w_poduzeceLabel);

				 
			     c.gridx = 0;
			     c.gridy = 1;
			     c.gridwidth = 1;
			     c.gridheight=1;
				 gridbag.setConstraints(w_godinaLabel, c);
				 textControlsPane.add(w_godinaLabel);

				 
			     c.gridx = 0;
			     c.gridy = 2;
			     c.gridwidth = 1;
			     c.gridheight=1;
				 gridbag.setConstraints(w_poduzeceLabel1, c);
				 textControlsPane.add(w_poduzeceLabel1);

			     c.gridx = 0;
			     c.gridy = 3;
			     c.gridwidth = 1;
			     c.gridheight=1;
				 gridbag.setConstraints(w_godinaLabel1, c);
				 textControlsPane.add(w_godinaLabel1);

				 
				     // Fields go in column 1, anchored west so that they line up on their left
				     // edges.
				     c.anchor = GridBagConstraints.WEST;
				     
			     c.gridx = 1;
			     c.gridy = 0;
			     c.gridwidth = 1;
			     c.gridheight=1;
				 gridbag.setConstraints(w_poduzece, c);
				 textControlsPane.add(w_poduzece);
				 
			     c.gridx = 1;
			     c.gridy = 1;
			     c.gridwidth = 1;
			     c.gridheight=1;
				 gridbag.setConstraints(w_godina, c);
				 textControlsPane.add(w_godina);
				 
			     c.gridx = 1;
			     c.gridy = 2;
			     c.gridwidth = 1;
			     c.gridheight=1;
				 gridbag.setConstraints(w_poduzece1, c);
				 textControlsPane.add(w_poduzece1);

			     c.gridx = 1;
			     c.gridy = 3;
			     c.gridwidth = 1;
			     c.gridheight=1;
				 gridbag.setConstraints(w_godina1, c);
				 textControlsPane.add(w_godina1);
				 
			     
			     // poruka spans the whole row; gridy 14 only needs to be past row 3, because
			     // GridBagLayout gives empty rows no height.
			     c.gridwidth = GridBagConstraints.REMAINDER; //end row
			     c.anchor = GridBagConstraints.CENTER;
			     c.gridx = 0;
			     c.gridy = 14;
				 gridbag.setConstraints(poruka, c);
				 textControlsPane.add(poruka);
			     
			  
				 	     			  				 	    
		 textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			     BorderFactory.createTitledBorder(""),
			     BorderFactory.createEmptyBorder(5,5,5,5)));
		 
		 
		 JPanel leftPane = new JPanel();


		 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		 leftPane.setLayout(leftBox);

		 leftPane.add(textControlsPane);

		 
		 JPanel buttonPane = new JPanel();

		 JButton wok = new JButton("OK");
		 JButton wcancel = new JButton(Fun.Convert("Clear"));
		 JButton whelp = new JButton(Fun.Convert("Pomo}"));

		 // Mnemonics let Alt+O, Alt+C and Alt+H press OK, Clear and the help button.
		 wok.setMnemonic(KeyEvent.VK_O);
		 wcancel.setMnemonic(KeyEvent.VK_C);
		 whelp.setMnemonic(KeyEvent.VK_H);
		

		 // Nothing is copied unless validation passes. Each ins_ method runs and commits its own
		 // transaction, so a failure in a later table does not undo tables already copied. The
		 // remaining copies still run after one fails, and any failure is reported at the end.
		 wok.addActionListener(new java.awt.event.ActionListener() { 
	            public void actionPerformed(ActionEvent e){  
	            	 poruka.setText(" ");	   
	            		            		            	
	            	 // Every ins_ call overwrites poruka, so after a full run the message shows
	            	 // the last table that was copied, or a red message if any copy failed.
	            	 if ( Od90p08.this.ctrl_pod() )
	            	 {
	            		 boolean sveOk = Od90p08.this.ins_dop();
	            		 // Each call is the left operand of &&, so it runs even when sveOk is
	            		 // already false: if ins_dop fails, sveOk becomes false, yet ins_sat and
	            		 // the rest are still called, and the final sveOk stays false.
	            		 sveOk = Od90p08.this.ins_sat() && sveOk;
	            		 sveOk = Od90p08.this.ins_dos() && sveOk;
	            		 sveOk = Od90p08.this.ins_for() && sveOk;
	            		 sveOk = Od90p08.this.ins_spr() && sveOk;
	            		 sveOk = Od90p08.this.ins_val() && sveOk;
	            		 // Replaces whatever green message the last copy left with one red
	            		 // summary.
	            		 if (!sveOk)
	            		 {   poruka.setForeground(Color.red);poruka.setText("Podaci nisu preneseni u sve tabele !!"); }
	            		 
	            	 }            	

	            }
		 	});

		 
		 // Clear resets only the target fields; the source fields keep their start-up values.
		 wcancel.addActionListener(new java.awt.event.ActionListener() { 
	            public void actionPerformed(ActionEvent e)
	            {  
	            	clear_data();
	            }
		 	});
		 
		 
		 
		 whelp.addActionListener( new java.awt.event.ActionListener( ) { 
			    public void actionPerformed( ActionEvent evt ) { 
			    		String[] cmd;
			    		 cmd = new String[1];  
				          // The path is built on each click from helpDirectory, which was read
				          // once at construction, and is passed to Fun.run as a one-element
				          // command array.
				          cmd[0]= helpDirectory+"/"+w_prghelp+".pdf";      
				        	
				          try{  Fun.run(cmd);}
				          catch (Exception e){e.printStackTrace();}		    		
			    }
		 });	 
		 
		 
		 buttonPane.add(wok);
		 buttonPane.add(wcancel);
		 buttonPane.add(whelp);
		 
		 
		 
		 
		 BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		 buttonPane.setLayout(leftBox1);
		        
		      

		    	// Closing the window closes the shared connection; any exception is printed and
		    	// the close goes ahead.
		    	frame.addWindowListener(new WindowAdapter() {
		    		 public void windowClosing(WindowEvent e) 
		    		 {    			    	
		    			 try{ con.close(); } 
		    			 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());} 
		    		 }
		    			    
		    	});   
		 
		 
		 JPanel contentPane = new JPanel();
		 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		 contentPane.setLayout(box);
		 contentPane.add(leftPane);
		 contentPane.add(buttonPane);

		 setContentPane(contentPane);
		 /**************************     My GUI=end    **************************/   
		 Fun.center(this); 
	}
	/**
	 * Required by the ActionListener interface; no component registers this frame as a listener,
	 * so it is never used.
	 */
	public void actionPerformed (ActionEvent e) {   
	         
	} 	
	 /**
	  * Puts both target fields back to 0 and returns focus to the target company field; it always
	  * returns true.
	  */
	 private boolean clear_data()
	 {		
		
		 w_poduzece1.setValue( new Integer(0)); 
		 w_godina1.setValue( new Integer(0)); 
		 w_poduzece1.requestFocus();
		
	     
       return true; 
	 }
	 /**
	  * Checks run in order and stop at the first failure, focusing the offending field and showing
	  * a red message. Worked cases: company "0" fails the second check; "12345" has length 5 and
	  * fails the third; a year typed as three digits fails the length-4 check. Only when all of
	  * these pass is the database queried.
	  */
	 private boolean ctrl_pod()
	 {
		 // provjera da li je uneseno poduzece ...
		    if ((w_poduzece1.getText().trim().length())==0)
		    {   w_poduzece1.requestFocus();poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Unos {ifre poduzeca je obavezan"));return false; }
		// provjera da li je poduzece <> 0
		    if (((w_poduzece1.getText().trim()).compareTo("0")==0))
		    {   w_poduzece1.requestFocus();poruka.setForeground(Color.red);poruka.setText(Fun.Convert("[ifra poduze}a ne mo`e biti 0 !"));return false; }				    
		  // provjera da li je poduzece <= 4
		    	if (w_poduzece1.getText().trim().length()>4)
		    {   w_poduzece1.requestFocus();poruka.setForeground(Color.red);poruka.setText(Fun.Convert("[ifra poduze}a smije imati najvi{e 4 znamenki"));return false; }
		   
		    
		  // provjera da li je uneseno godina ...
		    if ((w_godina1.getText().trim().length())==0)
		    {   w_godina1.requestFocus();poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Unos godine obavezan"));return false; }
		    
		  //	 provjera da li je godina = 4 !!!
		    if ((w_godina1.getText().trim().length())!=4)
		    {   w_godina1.requestFocus();poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));return false; }
	    		
		
 		 //	 Provjera 	da li postoji u bazi taj podatak (poduzece, godina)
 		 try{	String sql;
 		 	     // The existence check uses both target company and target year, although the
 		 	     // copies themselves select rows by company alone.
 		 	     sql = "select * from tpoduzece"  +
                       " where  "  +   
 		 	          "       poduzece = ?" +
 		 	          " and  godina   = ?" ;		
 		 	    		 	          
        		 	  PreparedStatement stmt_read = con.prepareStatement(sql);
        		 	  stmt_read.setInt(1,Integer.parseInt(w_poduzece1.getText().trim()));
        		 	  stmt_read.setInt(2,Integer.parseInt(w_godina1.getText().trim()));
        			  ResultSet rs = stmt_read.executeQuery();
        		   		   		 
 		    	// Only whether a row exists matters; no column of it is read.
 		    	if (rs.next())	
 		    	{ //sve je ok ..																			           
 		    	}	 
 		    	else 
 		    	{
	 		    	// The cursor and statement are closed before the early return, because the
	 		    	// closes after the if/else would be skipped.
	 		    	w_poduzece1.requestFocus();poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Nije otvorena godina za poduze\u0107e  !!"));
	     		         rs.close();  
	     		         stmt_read.close();	     		         
	     		         return false; 
 		    	}
		         	 rs.close();  
     		         stmt_read.close();	     		         
		      }
        	  catch (Exception sqle) 
			    	{sqle.printStackTrace();System.out.println(sqle.getMessage());}
		    
		    
		    
            return true;
	 }
	 
	 
	 /**
	  * Copies every tdoprino row of the source company into the target company, inside one
	  * transaction that commits when autocommit is switched back on and rolls back on any
	  * exception; returns false on failure.
	  */
	 private boolean ins_dop()
	 { 		
        
		try
		{ 
		      // With autocommit off, all inserts of this method stay pending until autocommit is
		      // switched back on.
		      con.setAutoCommit(false);
	 		 			
		      
		      String sql;
		      //dohvat doprinosa iz p_poduzeca ...
 		 	     sql = "select * from tdoprino"  +
                       " where  "  +   
 		 	          "       poduzece = " +w_poduzece.getText() ;		
 		 	    		 	          
        		 	  Statement stmt_read = con.createStatement();
        			  ResultSet rs = stmt_read.executeQuery(sql);
  		
        		   		   		 
          while (rs.next())
           {      
	 		 // The insert text is rebuilt and prepared once per source row and the statement
	 		 // closed after that row.
	 		 sql="insert into tdoprino("+
		          "  poduzece "+
		          ",  sifdop   "+
		          ", nazdop   "+
		          ",  tipvir   "+
		          ",  nazvir   "+
		          ",  izna     "+ 
		          ",  opradsta "+
		          ",  matmirb  "+
		          ",  ide      "+
		          ",  indik    "+
		          ",  opis1    "+
		          ",  opis2    "+
		          ",  stopa    "+
		          ",  zirorac  "+
		          ",  pozivbr1 "+
		          ",  pozivbr2   )"+
			      " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";	
	
           PreparedStatement stmt = con.prepareStatement(sql);  
           
           // Column 1 takes the target company in place of the source one; every other column is
           // copied as read from the source row.
           stmt.setInt(1,Integer.parseInt(w_poduzece1.getText()));
           stmt.setInt(2,rs.getInt("sifdop"));
           stmt.setString(3,rs.getString("nazdop"));
           stmt.setInt(4,rs.getInt("tipvir"));
           stmt.setString(5,rs.getString("nazvir"));
           // getInt returns 0 for SQL NULL, so a NULL integer column in the source arrives as 0,
           // while getString passes NULL through as NULL.
           stmt.setInt(6,rs.getInt("izna"));                   
           stmt.setInt(7,rs.getInt("opradsta"));
           stmt.setInt(8,rs.getInt("matmirb"));                   
           stmt.setInt(9,rs.getInt("ide"));
           stmt.setInt(10,rs.getInt("indik"));                   
           stmt.setString(11,rs.getString("opis1"));
           stmt.setString(12,rs.getString("opis2"));                   
           stmt.setInt(13,rs.getInt("stopa"));
           stmt.setString(14,rs.getString("zirorac"));                   
           stmt.setInt(15,rs.getInt("pozivbr1"));
           stmt.setString(16,rs.getString("pozivbr2"));                   

           stmt.executeUpdate();
	                   
           stmt.close();
          
	 		 
           } 

         
           // The green message is set before the commit; if the commit below throws, the catch
           // returns false and the caller's red summary replaces it.
           poruka.setForeground(Color.green.darker());poruka.setText("Dodani podaci u tabelu doprinosa");
	     
         		         rs.close();  
     		         stmt_read.close();	     		         
           
           // Per JDBC, switching autocommit back on commits the pending inserts of this method.
           con.setAutoCommit(true);          
 		 
		 } 
		 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());   
			 // Rollback undoes only the inserts made since autocommit was switched off here; an
			 // error from the rollback itself is ignored.
			 try{con.rollback();}catch(SQLException ex1){}
		  	return false;}
		 return true;
	 }

	 
	 /**
	  * Same copy pattern as ins_dop, for the fourteen columns of tvrsat, with osob read as text
	  * and the rest as integers.
	  */
	 private boolean ins_sat()
	 { 		
        
		try
		{ 
		      con.setAutoCommit(false);
	 		 			
		      
		      String sql;
		      //dohvat vrsta sati iz p_poduzeca ...
 		 	     sql = "select * from tvrsat"  +
                       " where  "  +   
 		 	          "       poduzece = " +w_poduzece.getText() ;		
 		 	    		 	          
        		 	  Statement stmt_read = con.createStatement();
        			  ResultSet rs = stmt_read.executeQuery(sql);
  		
        		   		   		 
          while (rs.next())
           {      
  
	 		 sql="insert into tvrsat("+
		          "  poduzece "+
		          ",  sifvrsat "+
		          ",  nazsat   "+
		          ",  vrstsat  "+
		          ",  tipvir   "+
		          ",  iznetpl  "+ 
		          ",  minrad   "+
		          ",  satnica  "+
		          ",  virtip   "+
		          ",  sti      "+
		          ",  osob     "+
		          ",  efisat   "+
		          ",  opred    "+
		          ",  dalisati    )"+
			      " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";	
	
           PreparedStatement stmt = con.prepareStatement(sql);  
           
           // Target company replaces the source company; NULL integer columns again become 0
           // through getInt.
           stmt.setInt(1,Integer.parseInt(w_poduzece1.getText()));
           stmt.setInt(2,rs.getInt("sifvrsat"));
           stmt.setString(3,rs.getString("nazsat"));
           stmt.setInt(4,rs.getInt("vrstsat"));
           stmt.setInt(5,rs.getInt("tipvir"));
           stmt.setInt(6,rs.getInt("iznetpl"));                   
           stmt.setInt(7,rs.getInt("minrad"));
           stmt.setInt(8,rs.getInt("satnica"));                   
           stmt.setInt(9,rs.getInt("virtip"));
           stmt.setInt(10,rs.getInt("sti"));                   
           stmt.setString(11,rs.getString("osob"));
           stmt.setInt(12,rs.getInt("efisat"));                   
           stmt.setInt(13,rs.getInt("opred"));
           stmt.setInt(14,rs.getInt("dalisati"));                                  

           stmt.executeUpdate();
	                   
           stmt.close();
          
	 		 
           } 

         
           // Success message for this table; it is overwritten by the next copy's message.
           poruka.setForeground(Color.green.darker());poruka.setText("Dodani podaci u tabelu vrste sati");
	     
         		         rs.close();  
     		         stmt_read.close();	     		         
           
           con.setAutoCommit(true);          
 		 
		 } 
		 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());   
			 try{con.rollback();}catch(SQLException ex1){}
		  	return false;}
		 return true;
	 }
	 
	 /**
	  * Copies tdopsat rows for the source company; it runs after the tdoprino and tvrsat copies,
	  * whose sifdop and sifvrsat columns it shares.
	  */
	 private boolean ins_dos()
	 { 		
        
		try
		{ 
		      con.setAutoCommit(false);
	 		 			
		      
		      String sql;
		      //dohvat doprinosa po satu iz p_poduzeca ...
 		 	     sql = "select * from tdopsat"  +
                       " where  "  +   
 		 	          "       poduzece = " +w_poduzece.getText() ;		
 		 	    		 	          
        		 	  Statement stmt_read = con.createStatement();
        			  ResultSet rs = stmt_read.executeQuery(sql);
  		
        		   		   		 
          while (rs.next())
           {      
  
	 		 sql="insert into tdopsat("+
		          "  poduzece "+
		          ",  sifdop   "+
		          ", sifvrsat "+
		          ",  razlika  )"+
			      " values (?,?,?,?)";	
	
           PreparedStatement stmt = con.prepareStatement(sql);  
           
           stmt.setInt(1,Integer.parseInt(w_poduzece1.getText()));
           stmt.setInt(2,rs.getInt("sifdop"));
           stmt.setInt(3,rs.getInt("sifvrsat"));
           // razlika is read and written as a double, so fractional values keep their decimals,
           // unlike the integer columns of the other tables.
           stmt.setDouble(4,rs.getDouble("razlika"));

           stmt.executeUpdate();
	                   
           stmt.close();
          
	 		 
           } 

         
           // Success message for this table; the next copy overwrites it.
           poruka.setForeground(Color.green.darker());poruka.setText("Dodani podaci u tabelu doprinosi po satu");
	     
         		         rs.close();  
     		         stmt_read.close();	     		         
           
           con.setAutoCommit(true);          
 		 
		 } 
		 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());   
			 try{con.rollback();}catch(SQLException ex1){}
		  	return false;}
		 return true;
	 }
	 
	 
	 /**
	  * Copies each source tsatfo row, its sifvrsat code and its satfo text, under the target
	  * company.
	  */
	 private boolean ins_for()
	 { 		
        
		try
		{ 
		      con.setAutoCommit(false);
	 		 			
		      
		      String sql;
		      //dohvat formuli iz p_poduzeca ...
 		 	     sql = "select * from tsatfo"  +
                       " where  "  +   
 		 	          "       poduzece = " +w_poduzece.getText() ;		
 		 	    		 	          
        		 	  Statement stmt_read = con.createStatement();
        			  ResultSet rs = stmt_read.executeQuery(sql);
  		
        		   		   		 
          while (rs.next())
           {      
  
	 		 sql="insert into tsatfo("+
		          "  poduzece "+
		          ",  sifvrsat "+
		          ",  satfo      )"+
		          
			      " values (?,?,?)";	
	
           PreparedStatement stmt = con.prepareStatement(sql);  
           
           stmt.setInt(1,Integer.parseInt(w_poduzece1.getText()));
           stmt.setInt(2,rs.getInt("sifvrsat"));
           // satfo is copied as a string, so its text is carried over unchanged.
           stmt.setString(3,rs.getString("satfo"));

           stmt.executeUpdate();
	                   
           stmt.close();
          
	 		 
           } 

         
           // Success message for this table; the next copy overwrites it.
           poruka.setForeground(Color.green.darker());poruka.setText("Dodani podaci u tabelu formula");
	     
         		         rs.close();  
     		         stmt_read.close();	     		         
           
           con.setAutoCommit(true);          
 		 
		 } 
		 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());   
			 try{con.rollback();}catch(SQLException ex1){}
		  	return false;}
	       	 
		 return true;
	 }

	 
	 /**
	  * Copies tstrusp rows (strucsp code and naziv text) from the source company to the target
	  * company, with the same transaction handling as the other copies.
	  */
	 private boolean ins_spr()
	 { 		
        
		try
		{ 
		      con.setAutoCommit(false);
	 		 			
		      
		      String sql;
		      //dohvat strucnih sprema iz p_poduzeca ...
 		 	     sql = "select * from tstrusp"  +
                       " where  "  +   
 		 	          "       poduzece = " +w_poduzece.getText() ;		
 		 	    		 	          
        		 	  Statement stmt_read = con.createStatement();
        			  ResultSet rs = stmt_read.executeQuery(sql);
  		
        		   		   		 
          while (rs.next())
           {      
  
	 		 sql="insert into tstrusp("+
		          "  poduzece "+
		          ",  strucsp  "+
		          ",  naziv       )"+
		          
			      " values (?,?,?)";	
	
           PreparedStatement stmt = con.prepareStatement(sql);  
           
           stmt.setInt(1,Integer.parseInt(w_poduzece1.getText()));
           stmt.setInt(2,rs.getInt("strucsp"));
           // naziv goes through getString and setString, so a NULL naziv stays NULL in the copy.
           stmt.setString(3,rs.getString("naziv"));

           stmt.executeUpdate();
	                   
           stmt.close();
          
	 		 
           } 

         
           // Success message for this table; the next copy overwrites it.
           poruka.setForeground(Color.green.darker());poruka.setText("Dodani podaci u tabelu strucne spreme");
	     
         		         rs.close();  
     		         stmt_read.close();	     		         
           
           con.setAutoCommit(true);          
 		 
		 } 
		 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());   
			 try{con.rollback();}catch(SQLException ex1){}
		  	return false;}
	       	 
		 return true;
	 }

	 /**
	  * Last copy in the OK sequence: tvalute rows, with sifval and jedinica as integers and the
	  * other four columns as text.
	  */
	 private boolean ins_val()
	 { 		
        
		try
		{ 
		      con.setAutoCommit(false);
	 		 			
		      
		      String sql;
		      //dohvat valuta iz p_poduzeca ...
 		 	     sql = "select * from tvalute"  +
                       " where  "  +   
 		 	          "       poduzece = " +w_poduzece.getText() ;		
 		 	    		 	          
        		 	  Statement stmt_read = con.createStatement();
        			  ResultSet rs = stmt_read.executeQuery(sql);
  		
        		   		   		 
          while (rs.next())
           {      
  
	 		 sql="insert into tvalute("+
		          "  poduzece "+
		          ",  sifval "+
		          ",  kratval  "+
		          ",  nazval "+
		          ",  drzava "+
		          ",  jedinica "+
		          ",  pozdrav   )"+
		          
			      " values (?,?,?,?,?,?,?)";	
	
           PreparedStatement stmt = con.prepareStatement(sql);  
           
           // Target company in column 1; the remaining six values are copied from the source row.
           stmt.setInt(1,Integer.parseInt(w_poduzece1.getText()));
           stmt.setInt(2,rs.getInt("sifval"));
           stmt.setString(3,rs.getString("kratval"));
           stmt.setString(4,rs.getString("nazval"));
           stmt.setString(5,rs.getString("drzava"));
           stmt.setInt(6,rs.getInt("jedinica"));
           stmt.setString(7,rs.getString("pozdrav"));
           stmt.executeUpdate();
	                   
           stmt.close();
          
	 		 
           } 

         
           // After a run in which every copy succeeds, this is the message left showing, since no
           // later call overwrites it.
           poruka.setForeground(Color.green.darker());poruka.setText("Dodani podaci u tabelu valuta");
	     
         		         rs.close();  
     		         stmt_read.close();	     		         
           
           con.setAutoCommit(true);          
 		 
		 } 
		 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());   
			 try{con.rollback();}catch(SQLException ex1){}
		  	return false;}
	       	 
		 return true;
	 }

	 

		/**
		 * Entry point; the seven command-line arguments are handed unchanged to the constructor,
		 * which needs all of them.
		 */
		public static void main(String[] args) {
			Od90p08 tf = new Od90p08(args);
			tf.setVisible(true);
		}
}
