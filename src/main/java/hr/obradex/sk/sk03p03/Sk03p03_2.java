/*
 * Lets a user create or edit one row of tindik_sk, keyed by company (poduzece) and indicator
 * number, and link it to two accounts and an interest code. The constructor reads its launch
 * arguments and IniXml settings, opens one JDBC connection, preloads any existing row for the
 * given indicator and builds the form. OK runs ctrl_all, whose checks stop at the first failure
 * and report it in the poruka label. It then calls mje_orgjed, which inserts or updates the row
 * inside one transaction, and then asks the parent window to refresh. The connection is shared by
 * every method and is closed when the window closes.
 */
package hr.obradex.sk.sk03p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tvrkam_Combo;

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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every check and write reads the values back as text from the formatted fields and passes them to
 * Integer.parseInt. Each field must therefore hold plain digits when OK is pressed.
 */
public class Sk03p03_2 extends MyJFrame implements ActionListener
{

			private NumberFormat   cijeli_brojevi;
			/**
			 * Names the help PDF, so Help opens helpDirectory + "/" + "Sk03p03_2" + ".pdf".
			 */
			public  String w_prghelp    = "Sk03p03_2";
			public  String helpDirectory = ""; 
			/**
			 * Each path and connection setting below is read from IniXml.opcije, with "N/A" as the
			 * value when a key is absent.
			 */
			public  String databaseDirectory = "";
			public  String sNameOfPdf = "";  
			public  String acrobatpath = "";
			public  String pdfDirectory= "";
			public  String dbDriver = "";
			public  String dbUrl = "";
			public  String dbUser = "";
			public  String dbPassword = "";
		    /**
		     * Opened once in the constructor. If loading the driver or connecting fails, it stays
		     * null, and each later database step then fails inside its own try block.
		     */
		    public 	Connection con;
			/**
			 * Filled from args[0] to args[6]. The company code is trimmed because every query
			 * binds it with Integer.parseInt.
			 */
			public  String  w_poduzece = "0";
			public  String  w_nivo = "0";
			public  String  w_skladiste = "0";
			public  String  w_trgovina = "0";
			public  String  w_godina = "0";
			public  String  w_status = "0";
			public  String  w_operater = "";
			/**
			 * Indicator passed as args[7]. It becomes 0 when the argument is absent or is not a
			 * number, because both cases throw and are caught.
			 */
			public  int p_indik;
			/**
			 * Status line shared by all checks: red text for a failed check, dark green after a
			 * successful save. OK resets it to a single space before validating.
			 */
			protected JLabel poruka;
			public  String werrmsg = "";
			public  JFormattedTextField  w_oznaka;
			public  JFormattedTextField  w_indik;
			public  JFormattedTextField  w_kontokn;
			public  JFormattedTextField  w_kontodev;
			public  JFormattedTextField  w_kam;
			
			/**
			 * The account combos come in pairs on the same fields. The Sk pair is enabled for
			 * oznaka 1 and the Sd pair for oznaka 2, in the focus handler of w_oznaka.
			 */
			public Tkonto_ComboSk Ckonto_kn; 
			public Tkonto_ComboSk Ckonto_dev;

			public Tkonto_ComboSd Ckontod_kn; 
			public Tkonto_ComboSd Ckontod_dev;

			public Tvrkam_Combo Cvrkam;
			
			public int wbrojac = 0;

			public int p_nivoorg= 0;

			/**
			 * Kept so the anonymous listeners and Greska can pass this frame as the owner of error
			 * dialogs.
			 */
			public Sk03p03_2 f1;
			/**
			 * Caller window; its pomrefresh is invoked after each OK that passes validation.
			 */
			public  Sk03p03 parent= null;

	/**
	 * Expects at least seven arguments: company, level, warehouse, shop, year, status and
	 * operator, with an optional indicator eighth. Fewer than seven makes the array access throw
	 * before the window is built.
	 */
	public Sk03p03_2   (   String[] args ,
					        Sk03p03 prnt   
						      ) throws ParseException 
	{ 	
	
		super.setTitle(Fun.Convert("Indikatori knji\u017eenja VP/URA u SK "));
		f1=this;
		parent = prnt;
		setSize(750,400);
		Fun.center(this);

		w_poduzece  = args[0].trim();
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try
		{p_indik  = Integer.parseInt(args[7]);} 
		catch (Exception ep)
		{p_indik= 0;}
		
		
		/*------------   Parametri -----------------*/
		
		try {IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
	
	    try
	     {
	    	String databaseDriverName =dbDriver;
	        // Loading the driver class by name lets it register with DriverManager before
	        // getConnection looks up a driver for dbUrl.
	        Class.forName(databaseDriverName).newInstance();
	    		    	
	    	con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		 }
		 catch (Exception sqle) 
	     {
		    sqle.printStackTrace();
		 	System.out.println (sqle.getMessage());
		 }

		 // Closes the shared connection when the window closes. Any error, including a connection
		 // that was never opened, is ignored.
		 addWindowListener(new WindowAdapter() 
	     { public void windowClosing(WindowEvent e) 
	                      {
	    	               try  
	    	               {con.close();}
	    	               catch (Exception e1)
	    	               {;}
	                      }
	     });

			 // KONSTANTI ZA NUMERIKE !!!! POCETAK 
			         cijeli_brojevi = NumberFormat.getIntegerInstance();
			         // Grouping is turned off so integers format as digits only, for example 12345
			         // rather than 12,345.
			         cijeli_brojevi.setGroupingUsed(false);

                     // The patterns contain no grouping separator, so a value such as 123456 shows
                     // as "123456", which Integer.parseInt accepts when the text is read back.
                     DecimalFormat f_oznaka = new DecimalFormat("0");
                     DecimalFormat f_indik = new DecimalFormat("###0");
                     DecimalFormat f_kontokn = new DecimalFormat("#####0");
                     DecimalFormat f_kontodev = new DecimalFormat("#####0");
                     DecimalFormat f_kam = new DecimalFormat("#0");
			         
                     w_oznaka = new JFormattedTextField(f_oznaka);
                     w_indik = new JFormattedTextField(f_indik);
                     w_kontokn = new JFormattedTextField(f_kontokn);
                     w_kontodev = new JFormattedTextField(f_kontodev);
                     w_kam = new JFormattedTextField(f_kam);
					 // KONSTANTI ZA NUMERIKE !!!! KRAJ
					 
 		             w_oznaka.setValue(new Integer(0)); 
		             w_indik.setValue(new Integer(p_indik));
		             w_kontokn.setValue(new Integer(0)); 
		             w_kontodev.setValue(new Integer(0)); 
		             w_kam.setValue(new Integer(0)); 
					 
	             // Each combo gets the field it works with, the value 15 and the company code. The
	             // kuna and foreign-currency fields each get one Tkonto_ComboSk and one
	             // Tkonto_ComboSd.
	             Ckonto_kn = new Tkonto_ComboSk (w_kontokn,15,w_poduzece);
		         Ckonto_dev = new Tkonto_ComboSk (w_kontodev,15,w_poduzece);

		         Ckontod_kn = new Tkonto_ComboSd (w_kontokn,15,w_poduzece);
		         Ckontod_dev = new Tkonto_ComboSd (w_kontodev,15,w_poduzece);

		         Cvrkam = new Tvrkam_Combo (w_kam,15,w_poduzece);
		         
		         JLabel l_indik = new JLabel(Fun.Convert("Indikator "));
		         JLabel l_oznaka = new JLabel(Fun.Convert("Oznaka ( 1-VP , 2-URA )"));
		         JLabel l_kontokn = new JLabel(Fun.Convert("Kunski konto  "));
		         JLabel l_kontodev = new JLabel(Fun.Convert("Devizni konto  "));
		         JLabel l_kam = new JLabel(Fun.Convert("Kamate  "));
			    

					w_indik.setToolTipText(Fun.Convert("Indikalto  "));
					w_oznaka.setToolTipText(Fun.Convert("Oznaka 1-VP , 2-URA "));
					w_kontokn.setToolTipText(Fun.Convert("Kunski konto  "));
					w_kontodev.setToolTipText(Fun.Convert("Devizni konto  "));
					w_kam.setToolTipText(Fun.Convert("Kamate  "));

					 w_indik.setColumns(3);
		             w_oznaka.setColumns(1);
		             w_kontokn.setColumns(5);
		             w_kontodev.setColumns(5);
		             w_kam.setColumns(2);

		             
		             
		             
		             
		             // Preloads the stored row for this company and indicator. When no row
		             // matches, the fields keep their zeros and the indicator stays editable, so
		             // OK will later insert a new row.
		             try 
		     	     {
		     		  String sql = new StringBuilder(
		     				                "select     oznaka    ,   kontokn   ,   kontodev  ,   kam ").append
		     				       ("          from tindik_sk  where poduzece = ?").append
		     				       ("   and  indik   = ?").
		     				       toString();

		     		  // SELECT STATEMENT !-----------
		     		  Fun.MyDebug( sql );
		     		  PreparedStatement stmt_read = con.prepareStatement(sql);
		     		  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		     		  // Binds the indicator as its field text shows it, which is p_indik formatted
		     		  // with the "###0" pattern.
		     		  stmt_read.setInt(2, Integer.parseInt(w_indik.getText()));
		     		  ResultSet  rs = stmt_read.executeQuery();

		     		  if  (rs.next())
		     		  {
		     		  	  w_oznaka.setValue(new Integer(Fun.myGetInt(rs,"oznaka"))); 
		     		  	  w_kontokn.setValue(new Integer(Fun.myGetInt(rs,"kontokn"))); 
		     		  	  w_kontodev.setValue(new Integer(Fun.myGetInt(rs,"kontodev"))); 
		     		 	  w_kam.setValue(new Integer(Fun.myGetInt(rs,"kam"))); 
		     		 	  
		     		  	  // Locks the key of the loaded row, so the later save updates that row
		     		  	  // and cannot be redirected to another indicator.
		     		  	  w_indik.setEnabled(false);
		     		  	  w_indik.setEditable(false);
		     		  }  
		     		  rs.close();
		     		  stmt_read.close(); 
		     	     }
		     	     catch (Exception sqle) 
		     	     {
		     	    	sqle.printStackTrace();
		     		    System.out.println (sqle.getMessage());
		     	     } 

		         poruka = new JLabel(" ");
			     poruka.setHorizontalAlignment(JLabel.CENTER);
			     poruka.setForeground(Color.red);
			     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			    
			     // When the type field loses focus, this checks its value and switches which pair
			     // of account combos the user can reach.
			     w_oznaka.addFocusListener(new FocusAdapter()
			     {
			    	 public void focusLost(FocusEvent e)
			    	 { 
			    		 int oznaka = Integer.parseInt(w_oznaka.getText());
				    	 
				    	 // Only 1 and 2 are accepted. For any other value the message is shown and
				    	 // focus goes back to the field, and the combos keep their previous state.
				    	 if (!( oznaka == 1 || oznaka == 2 )) 
				    	 { 	 
				    		 poruka.setForeground(Color.red);
				   	         poruka.setText(Fun.Convert("Oznaka mo\u017e biti samo 1-VP ili 2-URA !! "));
				             w_oznaka.requestFocus();
				    	 }
				    	 else if (oznaka == 1 )
				    	 {
				    		 // Only the first child component of each combo is enabled or
				    		 // disabled. For example, oznaka 1 enables both Sk combos and disables
				    		 // both Sd combos.
				    		 Ckonto_kn.getComponent(0).setEnabled(true);
				    		 Ckonto_dev.getComponent(0).setEnabled(true); 
				    		 Ckontod_kn.getComponent(0).setEnabled(false);
				    		 Ckontod_dev.getComponent(0).setEnabled(false); 
				    	 } 
				    	 else
				    	 {
				    		 Ckonto_kn.getComponent(0).setEnabled(false);
				    		 Ckonto_dev.getComponent(0).setEnabled(false); 
				    		 Ckontod_kn.getComponent(0).setEnabled(true);
				    		 Ckontod_dev.getComponent(0).setEnabled(true);
				    		 
				    	 }
				    	 
			    	 
			    	 } // end contro lost	 
			     }   );

				// ---------------	
/* Panel */

		              JPanel textControlsPane = new JPanel();
		              // Grid plan: labels in column 0 and fields in column 1. The Sk combos sit in
		              // column 2 and the Sd combos in column 3, on rows 3 and 4, with the interest
		              // combo in column 2 of row 5. The message label sits alone on row 14.
		              GridBagLayout gridbag = new GridBagLayout();
		              GridBagConstraints c = new GridBagConstraints();

		              c.insets.left = 10;
		              c.insets.top  = 2;

		              textControlsPane.setLayout(gridbag);
		              // ---------------

		              c.anchor = GridBagConstraints.WEST;
		              c.fill = GridBagConstraints.NONE;
		              c.weightx = 0.0;
		              c.weighty = 0.0;

		              c.gridx = 0;
		              c.gridy = 1;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(l_indik, c);
		              textControlsPane.add(l_indik);

		              c.gridx = 1;
		              c.gridy = 1;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(w_indik, c);
		              textControlsPane.add(w_indik);

		              // ---------------
		              c.gridx = 0;
		              c.gridy = 2;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(l_oznaka, c); 
		              textControlsPane.add(l_oznaka); 
		              
		              c.gridx = 1;
		              c.gridy = 2;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(w_oznaka, c);
		              textControlsPane.add(w_oznaka);

		              // ---------------
		              c.gridx = 0;
		              c.gridy = 3;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(l_kontokn, c);
		              textControlsPane.add(l_kontokn);

		              c.gridx = 1;
		              c.gridy = 3;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(w_kontokn, c);
		              textControlsPane.add(w_kontokn);

		              c.gridx = 2;
		              c.gridy = 3;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(Ckonto_kn, c);
		              textControlsPane.add(Ckonto_kn);

		              c.gridx = 3;
		              c.gridy = 3;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(Ckontod_kn, c);
		              textControlsPane.add(Ckontod_kn);

		              // ---------------
		              c.gridx = 0;
		              c.gridy = 4;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(l_kontodev, c);
		              textControlsPane.add(l_kontodev);

		              c.gridx = 1;
		              c.gridy = 4;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(w_kontodev, c);
		              textControlsPane.add(w_kontodev);

		              c.gridx = 2;
		              c.gridy = 4;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(Ckonto_dev, c);
		              textControlsPane.add(Ckonto_dev);

		              c.gridx = 3;
		              c.gridy = 4;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(Ckontod_dev, c);
		              textControlsPane.add(Ckontod_dev);
		              
		              // ---------------
		              c.gridx = 0;
		              c.gridy = 5;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(l_kam, c);
		              textControlsPane.add(l_kam);

		              c.gridx = 1;
		              c.gridy = 5;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(w_kam, c);
		              textControlsPane.add(w_kam);

		              c.gridx = 2;
		              c.gridy = 5;
		              c.gridwidth = 1;
		              c.gridheight = 1;

		              gridbag.setConstraints(Cvrkam, c);
		              textControlsPane.add(Cvrkam);

		              
		              // ---------------

		              c.gridwidth = GridBagConstraints.REMAINDER;
		              c.anchor = GridBagConstraints.CENTER;
		              c.gridx = 0;
		              c.gridy = 14;

		              gridbag.setConstraints(poruka, c);
		              textControlsPane.add(poruka);

		              // ---------------

		              textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                                         BorderFactory.createTitledBorder(""),
		                                         BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		             // The form panel and the button row are stacked vertically in the content
		             // pane.
		             JPanel leftPane = new JPanel();
		             BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		             leftPane.setLayout(leftBox);
		             leftPane.add(textControlsPane);

		             JPanel buttonPane     = new JPanel();
		             
		             JButton wok      = new JButton("OK");
		             JButton wcancel  = new JButton(Fun.Convert("Clear")); 
		             JButton whelp  =  new JButton(Fun.Convert("Pomo}"));
		             
		             // Mnemonics give keyboard shortcuts for OK, Clear and Help.
		             wok.setMnemonic(KeyEvent.VK_O);
		             wcancel.setMnemonic(KeyEvent.VK_C);
		             whelp.setMnemonic(KeyEvent.VK_H);

		 		     // The parent refresh depends only on validation passing. The boolean returned
		 		     // by mje_orgjed is not checked, so the refresh also runs after a save that
		 		     // was rolled back.
		 		     wok.addActionListener( 
		 		                                 new ActionListener() 
				                                 {
		 		    	                              public void actionPerformed(ActionEvent e) 
		 		    	                              {  
		 		    	                            	 poruka.setText(" ");
		 		    		                             if (ctrl_all()) 
		 		    		                             {  mje_orgjed();  
		 		    		                               
		 		    		                                parent.pomrefresh();
		 		    		                             } 
		 		    	                              }
		 		                                  }
		 		    		 	                        );

		 		     // Clear resets the form through clear_data without touching the database.
		 		     wcancel.addActionListener( 
		 		                                 new ActionListener() 
		                                         {
		 		    	                              public void actionPerformed(ActionEvent e) 
		 		    	                              { clear_data(); }
		 		 		                         }
		 		    		 	                        );
		 		     
		 		    // Builds the path of the help PDF and hands it to Fun.run. Failures are only
		 		    // printed.
		 		    whelp.addActionListener( 
		                                     new ActionListener() {
			                                     public void actionPerformed(ActionEvent event) 
			                                     {  
			                                          String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
			                					          try
			                					          {Fun.run(ppp);} catch (Exception e)
			                					          {e.printStackTrace();}
			                                     }
		                                     } 
			  	                            );
		 	
		             buttonPane.add(wok);
		             buttonPane.add(wcancel);
		             buttonPane.add(whelp);
		             
		 		     BoxLayout buttonBox = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
		             buttonPane.setLayout(buttonBox);

		 		     JPanel contentPane = new JPanel();
		             BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		             contentPane.setLayout(box);
		             contentPane.add(leftPane);
		             contentPane.add(buttonPane);

		             setContentPane(contentPane);
}

         /**
          * Required by the ActionListener interface. Every button is handled by its own anonymous
          * listener instead.
          */
         public void actionPerformed(ActionEvent e) 
         {
        	
	     }     


		/**
		 * Puts the form back into new-entry mode: every field is set to 0, enabled and editable,
		 * including the indicator locked by the preload. It is also called after a successful
		 * insert. It always returns true, and no caller checks the result.
		 */
		private boolean clear_data() 
		{
						 
			w_oznaka.setValue(new Integer(0)); 
            w_indik.setValue(new Integer(0));
            w_kontokn.setValue(new Integer(0)); 
            w_kontodev.setValue(new Integer(0)); 
            w_kam.setValue(new Integer(0)); 
           
            w_oznaka.setEnabled(true);
            w_indik.setEnabled(true);
            w_kontokn.setEnabled(true);
            w_kontodev.setEnabled(true);
            w_kam.setEnabled(true);
            
            w_oznaka.setEditable(true);
            w_indik.setEditable(true);
            w_kontokn.setEditable(true);
            w_kontodev.setEditable(true);
            w_kam.setEditable(true);
            
            w_indik.requestFocus();
          
            return true ;
		}
		
		/**
		 * Checks run in a fixed order: indicator not 0, type 1 or 2, kuna account,
		 * foreign-currency account, then interest code. The first failure sets its own message and
		 * focus and returns false. A parse failure in the two fields read here is caught, printed
		 * and returns false, but shows no message.
		 */
		private boolean ctrl_all() 
		{	try 
			{
				int indikator = Integer.parseInt(w_indik.getText());

            //indik ne moze biti 0
            if (indikator == 0 ) 
            {
    		     poruka.setForeground(Color.red);
    		     poruka.setText(Fun.Convert("Indikator ne mo\u017ee biti 0 "));
    		     w_indik.requestFocus();
    		     return false;
            }
            int oznaka = Integer.parseInt(w_oznaka.getText());
 
            if (! ( oznaka == 1 || oznaka == 2 )) 
            { 	 
	    		 poruka.setForeground(Color.red);
	   	         poruka.setText(Fun.Convert("Oznaka mo\u017e biti samo 1-VP ili 2-URA !! "));
	             w_oznaka.requestFocus();
	             return false;
            }

            // The type decides which kind of account the kuna field must hold. For example, oznaka
            // 1 requires a tkonto row with kupdob 'K', and oznaka 2 one with kupdob 'D'.
            if (oznaka == 1 )
            {
               if (!ctrl_kontokn_k() ) return false;
            }
            else
            {
               if (!ctrl_kontokn_d() ) return false;
            }
            
            // The same type rule is applied separately to the foreign-currency field.
            if (oznaka == 1)
            {
               if (!ctrl_kontodev_k() ) return false;
            }
            else
            {
               if (!ctrl_kontodev_d() ) return false;
            }
            if (!ctrl_kam() ) return false;
			    
			}
			
			catch (Exception sqle) 
			{
			    sqle.printStackTrace();
			    System.out.println (sqle.getMessage());
			    return false;
			}
            
   		return true;
      }
		
		/**
		 * Passes only if tkonto has a row for this company whose konto equals the kuna field and
		 * whose kupdob is 'K'. The mere existence of a row is enough.
		 */
		private boolean ctrl_kontokn_k()
      {
			try                                      {
			  // the field text is parsed as a number so that only a number reaches the SQL
			  String sql = new StringBuilder(
		                             "select * from tkonto where       poduzece = ?").append 
			  				 (" and  konto    = ?").append
                             (" and  kupdob   = ").append("'K'").
                             toString();
			  
			  System.out.println(sql);

			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			  stmt_read.setInt(2, Integer.parseInt(w_kontokn.getText()));
			  ResultSet  rs = stmt_read.executeQuery();
			  
			  // With no matching row, the user gets the error message and focus on the kuna field,
			  // and the method returns false.
			  if  (!rs.next())
  		       { 	 
  		    	  poruka.setForeground(Color.red);
		   	      poruka.setText(Fun.Convert("Konto kupaca ne postoji !! "));
		          w_kontokn.requestFocus();
		          stmt_read.close(); 
		          return false;
  		      } 
			  stmt_read.close(); 
              return true;
			}
	        catch (Exception sqle) 
	        {
			  sqle.printStackTrace();
			  System.out.println (sqle.getMessage());
		      return false;
	        }   	
      }	

		
		/**
		 * Same lookup as ctrl_kontokn_k, but the kuna field must match an account with kupdob 'D'.
		 */
		private boolean ctrl_kontokn_d()
	      {
	 			try                                      {
	 			  String sql = new StringBuilder(
                             "select * from tkonto where       poduzece = ?").append 
		  				 (" and  konto    = ?").append
                         (" and  kupdob   = ").append("'D'").
                         toString();
	 			  
	 			  System.out.println(sql);

	 			  PreparedStatement stmt_read = con.prepareStatement(sql);
	 			  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
	 			  stmt_read.setInt(2, Integer.parseInt(w_kontokn.getText()));
	 			  ResultSet  rs = stmt_read.executeQuery();
	 			  
	 			  if  (!rs.next())
	 		       { 	 
	 		    	  poruka.setForeground(Color.red);
	 		    	  poruka.setText(Fun.Convert("Konto dobavlja\u010da ne postoji !! "));
	 		          w_kontokn.requestFocus();
	 		          stmt_read.close(); 
	 		          return false;
	 		      } 
	 			  stmt_read.close(); 
	             return true;
	 			}
	 	        catch (Exception sqle) 
	 	        {
	 			  sqle.printStackTrace();
	 			  System.out.println (sqle.getMessage());
	 		      return false;
	 	        }   	
	      }	
		
		/**
		 * Checks the foreign-currency field against tkonto rows with kupdob 'K'. On failure, focus
		 * goes to that field.
		 */
		private boolean ctrl_kontodev_k()
	      {
				try                                      {
				  String sql = new StringBuilder(
			                             "select * from tkonto where       poduzece = ?").append 
				  				 (" and  konto    = ?").append
	                             (" and  kupdob   = ").append("'K'").
	                             toString();
				  
				  System.out.println(sql);

				  PreparedStatement stmt_read = con.prepareStatement(sql);
				  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				  stmt_read.setInt(2, Integer.parseInt(w_kontodev.getText()));
				  ResultSet  rs = stmt_read.executeQuery();
				  
				  if  (!rs.next())
	  		       { 	 
	  		    	  poruka.setForeground(Color.red);
			   	      poruka.setText(Fun.Convert("Devizni konto kupaca ne postoji !! "));
			          w_kontodev.requestFocus();
			          stmt_read.close(); 
			          return false;
	  		      } 
				  stmt_read.close(); 
	              return true;
				}
		        catch (Exception sqle) 
		        {
				  sqle.printStackTrace();
				  System.out.println (sqle.getMessage());
			      return false;
		        }   	
	      }	
			
		/**
		 * Checks the foreign-currency field against tkonto rows with kupdob 'D'. On failure, focus
		 * goes to that field.
		 */
		private boolean ctrl_kontodev_d()
	      {
				try                                      {
				  String sql = new StringBuilder(
			                             "select * from tkonto where       poduzece = ?").append 
				  				 (" and  konto    = ?").append
	                             (" and  kupdob   = ").append("'D'").
	                             toString();
				  
				  System.out.println(sql);

				  PreparedStatement stmt_read = con.prepareStatement(sql);
				  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				  stmt_read.setInt(2, Integer.parseInt(w_kontodev.getText()));
				  ResultSet  rs = stmt_read.executeQuery();
				  
				  if  (!rs.next())
	  		       { 	 
	  		    	  poruka.setForeground(Color.red);
			   	      poruka.setText(Fun.Convert("Devizni onto dobavlja\u010da ne postoji !! "));
			          w_kontodev.requestFocus();
			          stmt_read.close(); 
			          return false;
	  		      } 
				  stmt_read.close(); 
	              return true;
				}
		        catch (Exception sqle) 
		        {
				  sqle.printStackTrace();
				  System.out.println (sqle.getMessage());
			      return false;
		        }   	
	      }	
			
			
		/**
		 * Passes only if tvrkam has a row whose sifkam equals the interest field for this company.
		 * The interest code is bound first here, before the company.
		 */
		private boolean ctrl_kam() 
	    {  	 try
		   {
			 String sql = new StringBuilder(
                       " select * from tvrkam  where sifkam   = ?").append
                       ("   and poduzece = ?").
                       toString();

			 System.out.println(sql);

			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setInt(1, Integer.parseInt(w_kam.getText()));
			 stmt_read.setInt(2, Integer.parseInt(w_poduzece));
			 ResultSet  rs = stmt_read.executeQuery();

			 if  (!rs.next())
			 { 	 poruka.setForeground(Color.red); 
			 poruka.setText(Fun.Convert("\u0160ifra kamata ne postoji ")); 
			 w_kam.requestFocus();
			 rs.close();
			 stmt_read.close(); 
			 return false; }
			 rs.close();
			 stmt_read.close();
			 return true;
		   }
		   catch (Exception sqle) 
	       {
			  sqle.printStackTrace();
			  System.out.println (sqle.getMessage());
		      return false;
	       }  
	     }	

		
		/**
		 * Saves the form as one transaction: autocommit is turned off, the row is looked up, then
		 * inserted or updated, then committed. Any exception rolls back, turns autocommit back on
		 * and shows the message in an error dialog. The method then returns false.
		 */
		private boolean mje_orgjed() 
	    {
  		 try
  		 {
  			 con.setAutoCommit(false);
 		           String sql = new StringBuilder(
  	                       "select  oznaka ").append   
  	                       ("      from  tindik_sk ").append  
  	                       ("  where poduzece =  ?").append
  	                       ("   and  indik =    ?").
  	                        toString();
 		           

                   Fun.MyDebug( sql );

 		           PreparedStatement stmt_read = con.prepareStatement(sql);
 		           stmt_read.setInt(1, Integer.parseInt(w_poduzece));
 		           stmt_read.setInt(2, Integer.parseInt(w_indik.getText()));
 		           ResultSet  rs = stmt_read.executeQuery();
 		          
 		            
 	               // The lookup chooses the write. For example, indicator 7 with no stored row for
 	               // the company is inserted, while a stored indicator 7 is updated in place.
 	               if (!rs.next())
 	               {
 	            	 
 	            	   // insert_indik reports its own error and returns false. Throwing here
 	            	   // routes that case through the rollback below.
 	            	   if (insert_indik())
					   {
						 poruka.setForeground(Color.green.darker());
 	            		 poruka.setText(Fun.Convert("Podaci dodani"));
        			   }
 	            	   else
 	            		  throw new Exception("Greska kod dodavanja !!");

 	               }  
 	               else
 	               {
 	            	 
 	            	   if (mjenjaj_indik())
					   {
						 poruka.setForeground(Color.green.darker());
 	            		 poruka.setText(Fun.Convert("Podaci promijenjeni"));
 	         	       } 
 	            	   else
 	            		  throw new Exception("Greska kod mjenjanja !!");
 	         	       
 	               }			  
 	               rs.close(); 
 	               stmt_read.close(); 
 	               // The commit comes only after both writes' helpers have returned true and the
 	               // lookup is closed. The insert or update becomes permanent only at this point.
 	               con.commit();
             }
 	         catch (Exception sqle) 
 	  	      {
 	           	 // Rollback, restoring autocommit and the dialog share one try block. If the
 	           	 // rollback throws, the later steps are skipped and nothing more is reported.
 	           	 try { con.rollback(); con.setAutoCommit(true); System.out.println("rollback"); Greska(sqle.getLocalizedMessage()); } catch (Exception e) {} ;
 	             return false;
 	  	      }
  		// After a successful commit, autocommit is turned back on for the validation queries that
  		// follow.
  		try {con.setAutoCommit(true);} catch (Exception e){};
  		return true;
  	 
        }

 
			/**
			 * Writes all six columns from the form under the transaction opened by mje_orgjed. On
			 * success it clears the form, which also unlocks the indicator for the next entry.
			 */
			private boolean insert_indik() 
		    {
        	
				try 
			    { 
		         PreparedStatement stmt = con.prepareStatement(
					   "insert into tindik_sk (  poduzece,      oznaka ,       indik ,        kontokn ,      kontodev ,     kam           ) values( " +
					   	    	 	      " ?,?,?,?,?,? ) "
					     		          );
		           
							 // Parameters follow the column list: company, type, indicator, kuna
							 // account, foreign-currency account, interest code.
							 stmt.setInt(1,Integer.parseInt(w_poduzece));
							 stmt.setInt(2,Integer.parseInt(w_oznaka.getText()));
							 stmt.setInt(3,Integer.parseInt(w_indik.getText()));
							 stmt.setInt(4,Integer.parseInt(w_kontokn.getText()));
							 stmt.setInt(5,Integer.parseInt(w_kontodev.getText()));
							 stmt.setInt(6,Integer.parseInt(w_kam.getText()));
							 
							 Fun.MyDebug(stmt.toString());

			      stmt.executeUpdate();
			      clear_data();
			      stmt.close();
		          return true;
			    }

	        catch (Exception sqle) 
	        {
	        	Greska(sqle.getLocalizedMessage());
		        return false;
	        }                 
		    }

		/**
		 * Rewrites the type, both accounts and the interest code of the row matched by company and
		 * indicator. The key columns themselves are never changed here.
		 */
		private boolean mjenjaj_indik () 
		{
			
		 try
		 {
		 PreparedStatement stmt = con.prepareStatement(
		       new StringBuilder("update tindik_sk  set ").
		       append(" oznaka    =  ? ,").
		       append("   kontokn   =  ? ,").
		       append("   kontodev  =  ? ,").
		       append("   kam       =  ?").
		       append("  ").
		       append("   where poduzece = ?").append
		       ("   and  indik   = ?").
		                  toString()
		                );
	  
       // The four new values are bound first and the two key values last, matching the
       // placeholders in the SET and WHERE clauses.
       stmt.setInt(1,Integer.parseInt(w_oznaka.getText()));
       stmt.setInt(2, Integer.parseInt(w_kontokn.getText()));
       stmt.setInt(3,Integer.parseInt(w_kontodev.getText()));
       stmt.setInt(4, Integer.parseInt(w_kam.getText()));
       stmt.setInt(5, Integer.parseInt(w_poduzece));
       stmt.setInt(6, Integer.parseInt(w_indik.getText()));
       
       Fun.MyDebug(stmt.toString());

       stmt.executeUpdate();
   	   stmt.close();
       return true;
		}

     catch (Exception sqle) 
    	     {
   	           Greska(sqle.getLocalizedMessage());
   		       return false;
    	     } 
		}

	     /**
	      * Shows the message in an error dialog owned by this frame.
	      */
	     private void Greska(String errmsg)
		 {
	       Fun.ErrDialog(f1,errmsg);	 
		}

		/**
		 * Takes the parent window as a second parameter, so it is called from the parent and is
		 * not the JVM start method. Errors from the constructor are printed, and no window is
		 * shown.
		 */
		public static void main(String args[] , Sk03p03 prnt)
		{
		  try 
		  {
			Sk03p03_2 frm = new Sk03p03_2( args , prnt   );
			frm.setVisible(true);
		  } 
		  catch(Exception e) 
		  {
			e.printStackTrace();
			System.out.println("Error in main");
		  }
	   }

	
}
