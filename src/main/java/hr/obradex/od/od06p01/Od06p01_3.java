/*
 * Shows one row of the tnaknad table, looked up by company and key, in read-only fields and lets
 * the user confirm its deletion. The constructor reads context values and the key from args, loads
 * settings through IniXml, opens the JDBC connection held in con, fills the fields from the row
 * and lays out the form. On OK, ctrl_dok checks the key text, then ins_dok deletes the row with
 * that same company and key, and the parent Od06p01 is told to refresh. The connection stays open
 * while the window lives and is closed by the window-closing handler.
 */
package hr.obradex.od.od06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprima_Combo;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Each button gets its own anonymous listener, so the actionPerformed this class implements itself
 * has an empty body.
 */
public class Od06p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so 1234 would print as 1234 rather than 1,234.
	 */
	private NumberFormat cijeli_brojevi;
	// ------ Direktoriji
	public String w_prghelp = "Od06p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * These connection settings are filled from IniXml in the constructor; a missing key yields
	 * the text N/A, which is then passed on as is to Class.forName or DriverManager.
	 */
	public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
	// ------ Podaci DB
	public Connection con;
	// ------ Zajednicke varijable
	public String w_poduzece = "0";
	/**
	 * These defaults are overwritten from args[1] to args[6]; w_poduzece, taken from args[0], is
	 * the company bound in both the SELECT and the DELETE.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	
	/**
	 * Set by the constructor; its pomrefresh is called only after a successful delete.
	 */
	Od06p01 parent = null;
	
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * w_sifnak holds the key used in the SQL; all three fields are made read-only once the row has
	 * been loaded.
	 */
	public JFormattedTextField w_sifnak, w_naznak, w_maxiznos ;
	JFormattedTextField w_sifvrpri;
	public JCheckBox w_ulpros, w_ulpor;
	public Tvrprima_Combo Cvrprima;
	/**
	 * args must hold at least eight entries and args[7] must parse as an int; otherwise an
	 * ArrayIndexOutOfBoundsException or NumberFormatException leaves the constructor and is caught
	 * in main.
	 */
	public Od06p01_3(String[] args,Od06p01 prnt) throws ParseException {
        super.setTitle("Brisanje naknada");
        parent = prnt;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];   
		// A failed settings load is only printed, and the gets below still run against whatever
		// IniXml.opcije then holds.
		try {IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

 // - connect to the database
		try {
		String databaseDriverName = dbDriver;
   		// If loading the driver or connecting fails, con stays null, so the row read below also
   		// throws and its exception is printed by that catch.
   		Class.forName(databaseDriverName).newInstance();
  	    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
    	} catch (Exception sqle) {
     	   sqle.printStackTrace();
     	   System.out.println(sqle.getMessage());
		}
	   	 // The connection is shared by the read and the delete, so it is closed only when the
	   	 // window closes; any close error is printed.
	   	 addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
				    try {
				    	con.close();
				    	} catch (Exception sqle) {
					    sqle.printStackTrace();
			     	   System.out.println(sqle.getMessage());
				    	}}});
// ------------------------------------------------------------------------------------------------------------
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
  	  	    
		// In a locale with comma grouping, f_iznos shows 1234.5 as 1,234.50; f_sifra shows 12 as
		// 12 with no grouping; the mask's 30 asterisks accept any character in each of 30
		// positions.
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifnak = new JFormattedTextField(f_sifra);
		w_naznak = new JFormattedTextField(f_naziv);
		w_maxiznos = new JFormattedTextField(f_iznos);
		w_ulpros = new JCheckBox();
		w_ulpor = new JCheckBox();

		// These starting values are replaced by args[7] and by the database row below.
		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);
		
		Cvrprima = new Tvrprima_Combo(w_sifvrpri,35);
		
		JLabel  l_sifnak = new JLabel(Fun.Convert("[ifra naknade : "));
		JLabel  l_naznak = new JLabel(Fun.Convert("Naziv naknade : "));
		JLabel  l_maxiznos = new JLabel(Fun.Convert("Maksimalan iznos : "));
		JLabel  l_ulpros = new JLabel(Fun.Convert("Ulazi u prosijek : "));
		JLabel  l_ulpor = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));
	    JLabel  l_sifvrpri = new JLabel(Fun.Convert("Šifra primitka ili naknade"));

		  l_sifnak.setLabelFor(w_sifnak);
		  l_naznak.setLabelFor(w_naznak);
		  l_maxiznos.setLabelFor(w_maxiznos);
		  l_ulpros.setLabelFor(w_ulpros);
		  l_ulpor.setLabelFor(w_ulpor);
		  l_sifvrpri.setLabelFor(w_sifvrpri);

		  w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
		  w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
		  w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
 		  w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  Oznaka - DA ili Prazno - NE   "));
 	 	  w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu Oznaka - DA ili Prazno - NE  "));
 	 	  
 	 	 // For example, args[7] = "12" gives the field value 12 and the text "12", which is the
 	 	 // string bound to sifnak in both the SELECT and the DELETE.
 	 	 w_sifnak.setValue(new Integer(Integer.parseInt(args[7])));

		 poruka = new JLabel(" ");
		 poruka.setHorizontalAlignment(JLabel.CENTER);
	     poruka.setForeground(Color.red);
	     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));  // - napravi okvir-

		// .. citanje naknade na osnovu sifnak
	 	    try {
		      // Only the first returned row is used, because rs.next() is called once.
		      String sql = " select * from tnaknad where        poduzece = ?" +
			                                          "  and  sifnak = ?";
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece);
              stmt_read.setString(2, w_sifnak.getText());
			  ResultSet rs = stmt_read.executeQuery();
			  					
		 	  // When no row matches, a red message is shown and the fields keep their empty and
		 	  // zero defaults, but the form is still built and OK still runs the delete.
		 	  if ( rs.next() ) {
		 		w_naznak.setValue(new String(rs.getString("naznak")));
		 		w_maxiznos.setValue(new Double(rs.getDouble("maxiznos")));
		 	    // Only a stored value of 1 ticks a box; 0 or any other number leaves it unticked.
		 	    w_ulpros.setSelected((Fun.myGetInt(rs, "ulpros") == 1 ? true: false));
		 	    w_ulpor.setSelected((Fun.myGetInt(rs, "ulpor") == 1 ? true: false));
		 	 	} else {
			      poruka.setForeground(Color.red);
			      poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
			 	} 
		      rs.close();
	   		  stmt_read.close();

	 	      } catch (Exception sqle) {
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			       }
	 	 // The key cannot be edited, so the row deleted is the one loaded. The check boxes stay
	 	 // clickable, but the delete does not read their state.
	 	 w_sifnak.setEditable(false);
	 	 w_naznak.setEditable(false);
	 	 w_maxiznos.setEditable(false);

		 w_sifnak.setColumns(2);
		 w_naznak.setColumns(20);
		 w_maxiznos.setColumns(7);
		 // Focus that lands on the key field is passed on to the name field, so focus requests in
		 // clear_data and ctrl_dok also end up there.
		 w_sifnak.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
			       w_naznak.requestFocus();
				 }}
		    );
//  -----------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		  GridBagLayout gridbag = new GridBagLayout();
		  GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
   		// Labels go in column 0, anchored right; the fields go in column 1, anchored left; both
   		// use rows 0 to 4 with 10 pixels below each.
   		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom = 10;  //.. bottom padding
		  c.fill = GridBagConstraints.NONE;	
		  c.weightx = 0.0;
		  c.weighty = 0.0;
     	  c.gridx = 0; c.gridy = 0;
   		  c.gridwidth = 1; c.gridheight = 1;
   		  gridbag.setConstraints(l_sifnak, c);
   		  textControlsPane.add(l_sifnak);

   		  c.gridx = 0; c.gridy = 1;
   		  c.gridwidth = 1; c.gridheight = 1;
   		  gridbag.setConstraints(l_naznak, c);
   		  textControlsPane.add(l_naznak);
   	    
   		  c.gridx = 0; c.gridy = 2;
   		  c.gridwidth = 1; c.gridheight = 1;
   		  gridbag.setConstraints(l_maxiznos, c);
   		  textControlsPane.add(l_maxiznos);
   		
   		  c.gridx = 0; c.gridy = 3;
		  c.gridwidth = 1; c.gridheight = 1;
	 	  gridbag.setConstraints(l_ulpros, c);
		  textControlsPane.add(l_ulpros);

		  c.gridx = 0; c.gridy = 4;
	 	  c.gridwidth = 1; c.gridheight = 1;
	 	  gridbag.setConstraints(l_ulpor, c);
	 	  textControlsPane.add(l_ulpor);

//    ----------------------------------------------------------------------------------------------
		    c.anchor = GridBagConstraints.WEST;
		    c.gridx = 1; c.gridy = 0;
		    c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(w_sifnak, c);
		    textControlsPane.add(w_sifnak);

		    c.gridx = 1; c.gridy = 1;
	  		c.gridwidth = 1; c.gridheight = 1;
	  		gridbag.setConstraints(w_naznak, c);
	  		textControlsPane.add(w_naznak);

 		    c.gridx = 1; c.gridy = 2;
 		    c.gridwidth = 1; c.gridheight = 1;
 		    gridbag.setConstraints(w_maxiznos, c);
 		    textControlsPane.add(w_maxiznos);
 		
  		    c.gridx = 1; c.gridy = 3;
  		    c.gridwidth = 1; c.gridheight = 1;
  		    gridbag.setConstraints(w_ulpros, c);
  		    textControlsPane.add(w_ulpros);

  		    c.gridx = 1; c.gridy = 4;
  		    c.gridwidth = 1; c.gridheight = 1;
  		    gridbag.setConstraints(w_ulpor, c);
  		    textControlsPane.add(w_ulpor);
 	
//      ---------------------------- poruka ----------------------------------
 		    c.gridwidth = GridBagConstraints.REMAINDER;
 		    c.anchor = GridBagConstraints.CENTER;
   		  	// Rows 5 to 13 hold no components and so take no height, which places the message line
   		  	// directly under row 4, spanning both columns.
   		  	c.gridx = 0; c.gridy = 14;
   		    gridbag.setConstraints(poruka, c);
   		    textControlsPane.add(poruka);
// -------------------------------------------------------------------------
     	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
               		BorderFactory.createTitledBorder(""),
                    	BorderFactory.createEmptyBorder(5,5,5,5)));
// -------------------------------------------------------------------------   
     	JPanel leftPane = new JPanel();
     	
       	   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
           leftPane.setLayout(leftBox);
           
           leftPane.add(textControlsPane);
//     ------------------------------ BUTTONS -----------------------------------
           JPanel p = new  JPanel();
           // The mnemonics let Alt+O, Alt+C and Alt+H press these buttons from the keyboard.
           JButton  wok = new JButton("OK");
           JButton  wcancel = new JButton(Fun.Convert("Clear"));
           JButton  whelp = new JButton(Fun.Convert("Pomo}"));
           
   		  wok.setMnemonic(KeyEvent.VK_O);
		  wcancel.setMnemonic(KeyEvent.VK_C);
		  whelp.setMnemonic(KeyEvent.VK_H);
		  
		  wok.addActionListener(new ActionListener() {
																public void actionPerformed(ActionEvent e){
                                                                	poruka.setText(" ");
                                                                	// The row is deleted only when the key passes
                                                                	// ctrl_dok. The parent list is then refreshed, and
                                                                	// OK is disabled so the same delete cannot be run
                                                                	// twice from this window. When ins_dok returns
                                                                	// false, an error message is shown instead.
                                                                	if (ctrl_dok() == true) {
			                                                    	   if (ins_dok()) {
			                                                    	   parent.pomrefresh();
			                                                    	   wok.setEnabled(false);
			                                                    	   } else {
			                                                    	   poruka.setForeground(Color.red);
			                                                    	   poruka.setText("Brisanje nije uspjelo !");
			                                                    	   }
			                                                    	  }
                                                                	} } );

		  wcancel.addActionListener(new ActionListener() {
			    									 public void actionPerformed(ActionEvent e){
                                                    // Clear only resets the form; nothing is written to
                                                    // the database.
                                                    clear_data();      
			    									 } } );
           
		  whelp.addActionListener(
				  new ActionListener() {
		            public void actionPerformed(ActionEvent event) {
                       // One-element argument array holding the help PDF path, handed to Fun.run;
                       // any exception is printed.
                       String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
			        try {
						Fun.run(ppp) ;
					} catch (Exception e) { e.printStackTrace(); }
		        }
		    }
		);       
           
           p.add(wok);
       	   p.add(wcancel);
           p.add(whelp);
           
   		   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
           p.setLayout(leftBox1);
         
//-----------------------------------------------------------------------------    	
   		   JPanel contentPane = new JPanel();
   		    BoxLayout box =
               new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   		  contentPane.setLayout(box);

   		   contentPane.add(leftPane);
   		   contentPane.add(p);
     	   
   		   setContentPane(contentPane);
   		   // The size is set before Fun.center receives the frame.
   		   setSize(500,300);
   		  Fun.center(this);
	       	}
// -------------------------------------------------------------------------
		public void actionPerformed(ActionEvent e) {
		}
		
// ---------------------------------------------------------------------------------		
	    private boolean clear_data() {
	    	
	    	  // Resetting the key to 0 gives the text "0", so a later OK is stopped by the zero
	    	  // check in ctrl_dok and no delete runs.
	    	  w_sifnak.setValue(new Integer(0));
	  		  w_naznak.setValue(new String(""));
	    	  w_maxiznos.setValue(new Double(0));
	    	 	
	    	  // Nothing in this class enables the check boxes again, so they stay disabled for the
	    	  // rest of the window's life.
	    	  w_ulpros.setEnabled(false);
	    	  w_ulpor.setEnabled(false);

	    	 // Because of the focus listener, this focus ends up on the name field.
	    	 w_sifnak.requestFocus();
	    	 
	    	return true;
	    	}
// ---------------------------------------------------------------------------------		
		private boolean ctrl_dok() {
	       
			// The checks run in a fixed order (empty, then "0", then more than three characters),
			// and only the first failing one sets its message: "" stops at the first, "0" at the
			// second, "1234" at the third, while "12" passes all three.
			if (w_sifnak.getText().trim().length()  == 0) {
			  w_sifnak.requestFocus();
			  poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
	    	  return false;
			    }
			
	        if (w_sifnak.getText().trim().compareTo("0")  == 0) {
	 		  w_sifnak.requestFocus();
	 		  poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			  return false;
	 		    }
			
	        if (w_sifnak.getText().trim().length()  > 3) {
	  		  w_sifnak.requestFocus();
	  		  poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
	  		  return false;
	  		    }
	        
	        
			return true;
			
		}
//-----------------------------------------------
		private boolean ins_dok() {

			   try {	
				// The statement deletes the row with the same company and key that the constructor
				// read.
				PreparedStatement 
				stmt = con.prepareStatement (" delete from tnaknad " +
				                             "  where         poduzece = ?" +
				                             "  and  sifnak = ?");
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_sifnak.getText());
				// The returned row count is not checked, so true is returned even when no row
				// matched.
				stmt.executeUpdate(); 			  
				     // Green marks success, while the OK handler sets red for failures.
				     poruka.setForeground(Color.green.darker());
					 poruka.setText("Podaci obrisani !");
					 
					 return true;
				    }
					catch (Exception sqle) {
					  sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				      // A false result makes the OK handler show the failure message and keeps OK
				      // enabled.
				      return false;
					}
			}	
//===========================================================================================

// ----------------------------------------------------------
	public static void main(String[] args,Od06p01 prnt) {
		// Because it takes two parameters, this is not the JVM entry point; a caller passes both
		// the args and the parent window. Any constructor failure, such as a short args array, is
		// printed here and no window is shown.
		try{
        //Create and set up the window.
        JFrame frame = new Od06p01_3(args,prnt);
		frame.setVisible(true);
		  }
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		  }
	}
}
