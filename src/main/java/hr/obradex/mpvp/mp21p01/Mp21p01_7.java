/*
 * Renames an article code (sifart) for one company across the article table and a long list of
 * related tables, all inside one JDBC transaction. main copies seven positional arguments into
 * static context fields, reads settings through IniXml, opens the shared static connection and
 * then builds the frame. The OK button runs ctrl_all, which requires the old code to exist in
 * tartikli and the new code not to exist there. After a yes/no confirmation it calls Mjenjaj with
 * auto-commit off, commits if every update succeeds and rolls back otherwise. Clear resets both
 * fields to 0, and Help passes the help PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp21p01_7 extends MyJFrame implements ActionListener  {


	/**
	 * Integer format shared by both code fields, with grouping turned off so that 12345 is shown
	 * as "12345" and not "12,345". Grouped text would make the later Integer.parseInt calls on
	 * getText() throw.
	 */
	private  NumberFormat cijeli_brojevi;

	
									/**
									 * Used in two places: as the base name of the help file
									 * (helpDirectory + "/Mp21p01_7.pdf") and as the program
									 * identifier passed to Fun.progLog.
									 */
									public static String w_prghelp     = "Mp21p01_7";
	
	 								/**
	 								 * Filled by main from the IniXml options, defaulting to "N/A"
	 								 * when the key is missing, like the settings below.
	 								 */
	 								public static String helpDirectory				= "";

	 								public static String databaseDirectory			= "" ;
	 								public static String sNameOfPdf			        = "" ;
	 								public static String acrobatpath				= "" ;
	 								public static String pdfDirectory				= "" ;
									/**
									 * Driver class and connection settings that main reads before
									 * opening con.
									 */
									public static String dbDriver					= "";
									public static String dbUrl						= "";
									public static String dbUser						= "";
									public static String dbPassword					= "";
									/**
									 * The single connection opened in main and used by every
									 * query, update, commit and rollback in this class. If
									 * connecting fails it stays null: the resulting exception in
									 * ctrl_all is caught and the check returns false.
									 */
									public static Connection con					;


									
									/**
									 * Context values copied from args[0] to args[6] in main.
									 * p_poduzece limits every query and update to one company and
									 * is also given to the article combos; the others only reach
									 * Fun.progLog.
									 */
									public static String p_poduzece					= "0";
									public static String p_nivo						= "0";
									public static String p_skladiste				= "0";
									public static String p_trgovina					= "0";
									public static String p_godina					= "0";
									public static String p_status					= "0";
									public static String p_operater					= "" ;
	

	/**
	 * Message line shown under the fields; ctrl_all writes its red validation errors here and the
	 * OK handler writes the success text.
	 */
	protected JLabel poruka;
	public String werrmsg = "";


	/**
	 * Old article code. Both fields are read through getText() and parsed, so their text, not
	 * getValue(), is what the checks and updates use.
	 */
	public JFormattedTextField w_sifart  ;
	public JFormattedTextField w_sifart1  ;


	/**
	 * The frame's own action handler is empty; each button below gets its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e){
	}//actionPerformed

	
		
  
	

 /**
  * Builds the two code fields with their article combos, a grid of labels and fields, the message
  * line and a row of three buttons, then installs them as the content pane.
  */
 public  Mp21p01_7(){
		
		super.setTitle("Promijena artikla - OPREZNO !!!");
		setSize(500,200);
		Fun.center(this);


		// u ovoj metodi se stvaraju svi potrebni objekti
		// a u nastavku se definira render za dogadjaje na stvorenim objektima
		
		// sifart
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without this, typed or formatted values could carry grouping separators that
		// Integer.parseInt rejects.
		cijeli_brojevi.setGroupingUsed(false);
		w_sifart  = new JFormattedTextField(cijeli_brojevi);
		w_sifart1  = new JFormattedTextField(cijeli_brojevi);



    // Each combo is bound to the field it fills and receives the company code, so main must set
    // p_poduzece before constructing the frame, as it does.
    TartikliN_Combo Csifart = new TartikliN_Combo(w_sifart ,25,p_poduzece);	
	TartikliN_Combo Csifart1 = new TartikliN_Combo(w_sifart1 ,25,p_poduzece);




	

		JLabel w_sifartLabel 	 = new JLabel("Šifra artika stara : ");
		JLabel w_sifart1Label 	 = new JLabel("Šifra artikla nova  : ");
    
    
  	// poveziti labele sa kontrolama preko mnemonika
		w_sifartLabel.setLabelFor(w_sifart);
		// setLabelFor ties each label to its field, so a label mnemonic moves focus into the
		// linked field.
		w_sifart1Label.setLabelFor(w_sifart1);


//		postaviti tooltipove
		w_sifart.setToolTipText("Unosi se stara šifra artikla ");
		w_sifart1.setToolTipText("Unosi se nova šifra artikla");


//  postaviti Displayed Mnemonic


		w_sifartLabel.setDisplayedMnemonic('I');
		
		
	

//	    postaviti sirine text fildova

		w_sifart.setColumns(5);
		w_sifart1.setColumns(5);


  	//ispraznit labele sa porukama
		poruka = new JLabel(" ");

    //centrirati labele sa porukama
		poruka.setHorizontalAlignment(SwingConstants.CENTER);

  	//postaviti im boje fore i backa
		poruka.setForeground(Color.red);

  	//staviti sve labele u bordere
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		// panel sa kontrolama
		JPanel textControlsPane = new JPanel();
		// Grid plan: column 0 holds the right-aligned labels, column 1 the code fields, column 2
		// the article combos and row 15 the message line.
		GridBagLayout gridbag = new GridBagLayout();

		// One constraints object is reused for every component. setConstraints stores a copy, so
		// changing c afterwards does not affect components already added.
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// labele poravnate desno
		c.anchor = GridBagConstraints.EAST; 
    
    	
    	// razmak izmedju kontrola i ruba panela
		c.insets.left   = 4; // left padding 
		c.insets.top   = 2; // top padding 

    	// tretiranje praznog prostora u celiji
		c.fill = GridBagConstraints.NONE;      // ne popunjav
     
		// With all weights zero, extra window space is not handed to any cell, so the grid stays
		// at its preferred size in the middle of the panel.
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		
		 
		// dodaj na panel sa kontrolama
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);
		// row 1 
		c.gridx = 0;
		c.gridy = 1;
		//row1 column 1
		c.gridwidth = 1; 
		c.gridheight =1;
		gridbag.setConstraints(w_sifart1Label, c);
		textControlsPane.add(w_sifart1Label);

		// za komponentu sa kontrolama
		c.anchor = GridBagConstraints.WEST; 

		// From here on the anchor is WEST, so fields and combos hug the left edge of their cells.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifart, c);
		textControlsPane.add(Csifart);
		
		//row 1
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart1, c);
		textControlsPane.add(w_sifart1);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifart1, c);
		textControlsPane.add(Csifart1);

			//-----------------------------------------------
		//row 2
				c.anchor = GridBagConstraints.CENTER; 
		// REMAINDER ends the row. Rows 2 to 14 are empty and take no height, so gridy 15 just puts
		// the message directly below row 1.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row

		c.gridx = 0;
		c.gridy = 15;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


    
		
		// A titled border with an empty title is combined with 5-pixel inner padding, which frames
		// the controls.
		textControlsPane.setBorder(
    		BorderFactory.createCompoundBorder(
    		BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
				
				
  	// panel koji sadrzi panel sa kontrolama
		  JPanel leftPane = new JPanel();
		  // Vertical box whose only child is the controls panel.
		  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		  leftPane.setLayout(leftBox);
		  leftPane.add(textControlsPane);

  // panel sa dugmadi
  JPanel p = new JPanel();
  
		// button OK *************************************************************************************
		final JButton wok = new JButton("OK");
		// button clear  *************************************************************************************
		JButton wcancel = new JButton(Fun.Convert("Clear"));

		// button help  *************************************************************************************
		JButton whelp = new JButton(Fun.Convert("Pomo}"));


  //Defining Mnemonics
		wok.setMnemonic((int)'O');
		// Alt+O, Alt+C and Alt+H trigger OK, Clear and Help.
		wcancel.setMnemonic((int)'C');
		whelp.setMnemonic((int)'H');
		
		// action za buton OK ************************************************************

    wok.addActionListener(new ActionListener() {
				// Flow: clear the message, validate, confirm, then run every update in one
				// transaction. Any failure inside the try rolls the whole rename back.
				public void actionPerformed(ActionEvent e) {
					
  //	ispraznit labele sa porukama
					poruka.setText(" ");
					// When ctrl_all fails it has already shown its own message (or printed the
					// exception), and nothing else happens.
					if(ctrl_all()){
        
						// The update runs only if the user answers yes in Fun.DaNeDialog.
						if(Fun.DaNeDialog(null,"Želite li stvarno prešifrirati artikal")){
							poruka.setText(" ");
								try{
                        		// Turning auto-commit off makes the whole series of updates in
                        		// Mjenjaj one unit: either all are committed or all are rolled
                        		// back.
                        		con.setAutoCommit(false);
                        		// A false result is turned into an exception so it follows the
                        		// same rollback path as a thrown error. The user then sees
                        		// Mjenjaj's own error dialog and then this one.
                        		if(Mjenjaj()){
									con.commit();
									poruka.setText("Podaci prešifrirani ! ");
                           		}else{
                           			throw new Exception(" Greska kod dodavanja  !!");
                           		}
							}catch(Exception sqle){
								try{
									// Rollback undoes every table already updated in this run, so
									// no table is left holding the new code while others still
									// hold the old one.
									con.rollback();
									con.setAutoCommit(true);
									Fun.MyDebug("rollback");
									Fun.ErrDialog(null,sqle.getLocalizedMessage());
								}	catch (Exception e1) {
								}
							}
							try{
								// Auto-commit is restored on both the success and the failure
								// path, so later statements on the shared connection commit on
								// their own again.
								con.setAutoCommit(true);
							}catch(Exception e1){
          			}// try - catch
      			}//Fun.DaNeDialog
      		}//ctrl_all
    		}//actionPerformed
		}); // wok.addActionListener(new ActionListener()

		// action za buton CANCEL ************************************************************
		wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Resets both fields to 0; the message line is not cleared here.
					clear_data();
				}
		});
		// action za buton HELP ************************************************************
		whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent A) {
					// For example, with helpDirectory "/help" this gives "/help/Mp21p01_7.pdf".
					// Any exception from Fun.run is only printed.
					String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
		});
		
		
		// dodati dugmad na panel ************************************************************
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		// The horizontal BoxLayout is set after the buttons are added and places them side by
		// side.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		
		// kreirati panele na glavnom panelu - contentPane
		// trenutno ih je 2 : leftPane i p
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		
		contentPane.add(leftPane);
		contentPane.add(p);

		// Result: the controls box sits above the button row.
		this.setContentPane(contentPane);
	}//Mp21p01_7
	
 		
 		
 		
/**
 * Sets both fields to 0 and always returns true.
 */
private boolean clear_data(){
			
	w_sifart.setValue(new Integer(0));
    w_sifart1.setValue(new Integer(0));

return(true);
}// clear_data

	/**
	 * Returns true only when the old code is found in tartikli and the new code is not, both for
	 * p_poduzece. Empty or non-numeric text makes parseInt throw; that exception is caught and
	 * printed, and the method returns false without changing the message line.
	 */
	private boolean ctrl_all(){

		
// provjeri da li postoji proslijedjena šifra artikla
			try {
				// Plain existence lookup by code and company; only whether a row comes back is
				// used.
				String worder = "select t1.sifart "+
								" from tartikli t1  "+
								"  where          t1.sifart    = ?"+
								" and     t1.poduzece  = ?";

			
							
				// Print the query.
				Fun.MyDebug(worder);
      			
      			PreparedStatement stmt_read = con.prepareStatement(worder);
      			// The text is trimmed before parsing, so " 123 " becomes 123.
      			stmt_read.setInt(1,Integer.parseInt(w_sifart.getText().trim()));
      			stmt_read.setString(2,p_poduzece);
      			ResultSet rs = stmt_read.executeQuery();
      			
 				// No row means the old code does not exist: show the error, focus the old field
 				// and stop.
 				if(!rs.next()){	
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Šifra artikla ne postoji !! "));
					w_sifart.requestFocus();
					// Closing the statement also closes its ResultSet.
					stmt_read.close();
					return(false);
				}else{
					stmt_read.close();
				}
				
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return(false);
			}
//------------------------------------------------


// provjeri da li vec postoji nova sifra artikla
			try {
				String worder = "select t1.sifart "+
								" from tartikli t1  "+
								"  where          t1.sifart    = ?"+
								" and     t1.poduzece  = ?";

			
							
				// Print the query.
				Fun.MyDebug(worder);
      			
      			PreparedStatement stmt_read = con.prepareStatement(worder);
      			// The same lookup, now run for the new code.
      			stmt_read.setInt(1,Integer.parseInt(w_sifart1.getText().trim()));
      			stmt_read.setString(2,p_poduzece);
      			ResultSet rs = stmt_read.executeQuery();
      			
 				// A row here means the new code is already taken, which would leave two articles
 				// with one code after the rename.
 				if(rs.next()){	
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Nova šifra artikla ve? postoji !! "));
					w_sifart1.requestFocus();
					stmt_read.close();
					return(false);
				}else{
					stmt_read.close();
				
					// The only path that returns true: the old code exists and the new one is
					// free.
					return(true);
					
				}
				
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return(false);
			}
//------------------------------------------------

	}// ctrl_all
	
	
//---------------------------------------------------------------------------------------------------------------	
		private boolean Mjenjaj(){
			// Runs one update per table or column: set the column to the new code where it equals
			// the old code and the company matches. Each step has its own try block; the first
			// failure shows the SQL message and returns false, leaving earlier updates for the
			// caller's rollback. Nothing is committed here, because the caller has turned
			// auto-commit off. An update that matches no rows is not an error, since the row count
			// from executeUpdate is ignored.
			PreparedStatement stmt;
			try{
				// The article row itself is updated first. The order of the set calls does not
				// matter: parameter 1 is the new code, 2 is the old code and 3 is the company.
				stmt = con.prepareStatement("update tartikli  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				// From here on, each related table holding the code in sifart is updated with the
				// same statement shape.
				stmt = con.prepareStatement("update tbarcod  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tcijene  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tcjenik  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tdobart_mp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tinv_mp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tizdsta_mp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tizdsta_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tizdstad_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tnalgla_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tnalsta_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				// tnormgla holds the code in two columns, sifnorm1 and sifnorm2, so it is updated
				// once for each of them.
				stmt = con.prepareStatement("update tnormgla  set sifnorm1  = ?  where sifnorm1  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tnormgla  set sifnorm2  = ?  where sifnorm2  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				// tnormsta is also updated twice, first in sifnorm1 and then in sifart.
				stmt = con.prepareStatement("update tnormsta  set sifnorm1  = ?  where sifnorm1  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tnormsta  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tpluret  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tpredsta_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tprelgla_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tprelsta_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tprista_mp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tprista_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tpristad_vp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tpromc  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tpromc_prep  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tugosta  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tzalihe_mp  set sifart  = ?  where sifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				// tzamart refers to articles through izsifart and usifart, and each column gets
				// its own update.
				stmt = con.prepareStatement("update tzamart  set izsifart  = ?  where izsifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}
			try{
				stmt = con.prepareStatement("update tzamart  set usifart  = ?  where usifart  = ?  and poduzece = ?");
				stmt.setString(3,p_poduzece);
      	stmt.setInt(1,Integer.parseInt(w_sifart1.getText()));
      	stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
				stmt.executeUpdate();
				stmt.close();
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      		}

// upisi u log

			try{
			// The log call runs on the same connection after all updates. Its message joins the OS
			// user name and both codes, for example "<user>  Promjenjen artikal 100 u 200". If it
			// throws, the method returns false and the caller rolls back.
			Fun.progLog(con, p_poduzece,  p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name")+"  Promjenjen artikal "+w_sifart.getText()+" u "+w_sifart1.getText() );
			return(true);
			}catch(Exception sqle){
      			sqle.printStackTrace();
				Fun.ErrDialog(null,sqle.getMessage());
      			return(false);
      	}

}




 /**
  * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
  * operator; with fewer, args[i] throws before any window opens.
  */
 public static void main(String[] args) {

	p_poduzece		=	args[0];
	p_nivo			=	args[1];
	p_skladiste		=	args[2];
	p_trgovina		=	args[3];
	p_godina		=	args[4];
	p_status		=	args[5];
	p_operater		=	args[6] ;
	
 
	// This has to run before the frame is created to affect its decorations.
	JFrame.setDefaultLookAndFeelDecorated(true);

 	try {
    	// A failure to load the settings is only printed; the option reads that follow fall back
    	// to "N/A".
    	IniXml.IniXml();
    } catch(Exception ep) {
		ep.printStackTrace();
    }// try - catch

	helpDirectory  			= IniXml.opcije.get("helpDirectory", "N/A")			;

	databaseDirectory 		= IniXml.opcije.get("databaseDirectory", "N/A")		;
	acrobatpath				= IniXml.opcije.get("acrobatpath", "N/A")			;
	pdfDirectory	 	 	= IniXml.opcije.get("pdfDirectory", "N/A")			;
	dbDriver 				= IniXml.opcije.get("dbDriver", "N/A")				;
	dbUrl 					= IniXml.opcije.get("dbUrl", "N/A")					;
	dbUser 					= IniXml.opcije.get("dbUser", "N/A")				;
	dbPassword 				= IniXml.opcije.get("dbPassword", "N/A")			;


	
	
	// connect to database
	try {
		String databaseDriverName=dbDriver;
      	// Loads and instantiates the configured driver class by name before the DriverManager
      	// lookup.
      	Class.forName (databaseDriverName).newInstance();
    	// If this fails, con stays null and the frame still opens, but every check and update will
    	// then fail.
    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch(Exception sqle) {
    	sqle.printStackTrace();
      	System.out.println(sqle.getMessage());
	} // try - catch

	// Create an instance of the application
	JFrame frame		= new Mp21p01_7();

	//exit
 	frame.addWindowListener(new WindowAdapter() {
			// Closes the shared connection when the window is closed; an error, including a null
			// connection, is only printed.
			public void windowClosing(WindowEvent e) {
				// close connection
				try {
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			} //windowClosing
		}); // addWindowListener

	// Shows the frame; from here on, all work happens in the button listeners.
	frame.setVisible(true);

}//main
}// class
