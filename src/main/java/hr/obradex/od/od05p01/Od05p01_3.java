/*
 * Runs as a standalone window that shows one row of the tpnetp table in read-only fields and
 * deletes that row when the user confirms. The row is chosen by the eighth program argument. main
 * stores the first seven arguments in static fields, loads options through IniXml and opens the
 * shared static JDBC connection. Only then does it build the frame, because the constructor reads
 * the row through that connection. The OK button runs ctrl_dok and, if that passes, ins_dok
 * deletes the row, Od05p01.pomrefresh is called and OK is disabled. Clear zeroes the fields, Help
 * opens a PDF through Fun.run, and closing the window closes the connection.
 */
package hr.obradex.od.od05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od05p01_3 extends MyJFrame implements java.awt.event.ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the Help button adds .pdf to it and puts it under helpDirectory.
	 */
	public static String         w_prghelp                        = "Od05p01_3";
	public static String         helpDirectory                    = "";
	public static String         databaseDirectory                = "";
	public static String         sNameOfPdf                       = "";
	public static String         acrobatpath                      = "";
	public static String         pdfDirectory                     = "";
	/**
	 * Connection settings that main fills from the IniXml options before opening con; con is
	 * static and is shared by the constructor, ins_dok and the window-closing handler.
	 */
	public static String         dbDriver                         = "";
	public static String         dbUrl                            = "";
	public static String         dbUser                           = "";
	public static String         dbPassword                       = "";
	public static Connection     con;
	
	//parametri
	public static String w_poduzece = "0";
	/**
	 * These context values are copied from args[0] to args[6] in main.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	
	// labela poruka
	protected JLabel poruka;
	
	public String werrmsg = "" ;
	
	/**
	 * The five fields show one tpnetp row: the code with an integer pattern and the four amounts
	 * with a two-decimal pattern. All are made non-editable, so only the constructor and
	 * clear_data change them.
	 */
	public JFormattedTextField w_sifpnetp;
	public JFormattedTextField w_odcifre;
	public JFormattedTextField w_docifre;
	public JFormattedTextField w_fixpnetp;
	public JFormattedTextField w_pospnetp;
	
	
	public Od05p01_3(String[] args) {
		
	 super.setTitle( Fun.Convert("Brisanje stopa poreza iz neto pla}a") );
 
	 this.setSize(500,300);
	 
	 // centriraj prozor
    Fun.center( this );    
    
     cijeli_brojevi     = NumberFormat.getIntegerInstance();
     cijeli_brojevi.setGroupingUsed( false );	

     
     // With the default locale symbols, 1234.5 displays as 1,234.50, since the grouping size comes
     // from the last group of three digits; 0 displays as 0.00.
     DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
     DecimalFormat f_sifra = new DecimalFormat("#0"         );
     

     
    w_sifpnetp = new JFormattedTextField(f_sifra);
    w_odcifre  = new JFormattedTextField(f_iznos);
    w_docifre  = new JFormattedTextField(f_iznos);
    w_fixpnetp = new JFormattedTextField(f_iznos);
    w_pospnetp = new JFormattedTextField(f_iznos);
    
    // Starting values so every field holds a typed value before the lookup; the amounts stay 0.00
    // if no row is found.
    w_sifpnetp .setValue(new Integer(0)        );
    w_odcifre  .setValue(new Double(0.0)      );
    w_docifre  .setValue(new Double(0.0)      );
    w_fixpnetp .setValue(new Double(0.0)      );
    w_pospnetp .setValue(new Double(0.0)      );   
    
    // Labele 
	 JLabel l_sifpnetp = new JLabel(Fun.Convert("[ifra poreza : ")   );
	 JLabel l_odcifre  = new JLabel(Fun.Convert("Od iznosa osnovice : ")   );
	 JLabel l_docifre  = new JLabel(Fun.Convert("Do iznosa osnovice : ")   );
	 JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : ")   );
	 JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : ")   );
	 
	 l_sifpnetp.setLabelFor(w_sifpnetp);
    l_odcifre.setLabelFor(w_odcifre);
    l_docifre.setLabelFor(w_docifre);
    l_fixpnetp.setLabelFor(w_fixpnetp);
    l_pospnetp.setLabelFor(w_pospnetp);
    		
    // Setiraj pomoúne poruke     
    w_sifpnetp.setToolTipText( Fun.Convert("[ifra poreza"));
    w_odcifre .setToolTipText( Fun.Convert("Od iznosa osnovice"));
    w_docifre .setToolTipText( Fun.Convert("Do iznosa osnovice"));
    w_fixpnetp.setToolTipText( Fun.Convert("Fiksni iznos poreza"));
    w_pospnetp.setToolTipText( Fun.Convert("Postotni iznos poreza"));

    
//    	    Setiraj inicijalne vrijednosti
    w_sifpnetp .setValue(new Integer(Integer.parseInt(args[7])));
    
    poruka = new JLabel(" ");
    
    // The query embeds the code field's formatted text, so an args[7] of 5 yields where sifpnetp =
    // 5. args[7] must be present and parse as an integer, or the constructor throws before
    // reaching this point. The query needs con already open from main; any failure, including a
    // null con, is printed and the fields keep their zero values.
    try {
        String sql = " select * from tpnetp where " +
        				 " sifpnetp = " + w_sifpnetp.getText();
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        // Only the first matching row is used; with no row the red message is shown and the
        // amounts stay 0.00.
        if (rs.next()) {
         w_odcifre  .setValue(new Double( rs.getDouble("odcifre")  ));
         w_docifre  .setValue(new Double( rs.getDouble("docifre")  ));
         w_fixpnetp .setValue(new Double( rs.getDouble("fixpnetp") ));
         w_pospnetp .setValue(new Double( rs.getDouble("pospnetp") ));
        } else {
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
        }
        rs.close();
        stmt_read.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }   
    
    // Sva polja su samo za pregled
    w_sifpnetp.setEditable(false);
    w_odcifre .setEditable(false);
    w_docifre .setEditable(false);
    w_fixpnetp.setEditable(false);
    w_pospnetp.setEditable(false);  
    
    w_sifpnetp.setColumns(4);
    w_odcifre .setColumns(7);
    w_docifre .setColumns(7);
    w_fixpnetp.setColumns(7);
    w_pospnetp.setColumns(7);

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Red is the colour for validation messages; ins_dok switches it to dark green after a delete.
    poruka.setForeground(java.awt.Color.red);          
    
 	 // ===== Listeneri =================================
	w_sifpnetp.addFocusListener(new FocusAdapter() {
		// Focus that lands on the code field is passed on to the first amount field, so
		// clear_data's request for the code field ends up there too.
		public void focusGained(FocusEvent e) {
         w_odcifre.requestFocus();
		}   
	});
   	
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  
   
   JPanel textControlsPane = new JPanel();
   GridBagLayout    gridbag = new GridBagLayout();
   GridBagConstraints c     = new GridBagConstraints();

   textControlsPane.setLayout(gridbag);

	 // One constraints object is reused for every cell, so the EAST anchor and the 10-pixel bottom
	 // inset set here apply to all labels. Only the fields switch to WEST.
	 c.anchor     = GridBagConstraints.EAST;      
    c.insets.bottom = 10;

    c.fill        = GridBagConstraints.NONE;      //reset to default
    c.weightx     = 0.0;                          //reset to default
    c.weighty     = 0.0;                          //reset to default
    c.gridx       = 0;
    c.gridy       = 0;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(l_sifpnetp, c);
    textControlsPane.add(l_sifpnetp);

    c.gridx       = 0;
    c.gridy       = 1;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(l_odcifre, c);
    textControlsPane.add(l_odcifre);

    c.gridx       = 0;
    c.gridy       = 2;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(l_docifre, c);
    textControlsPane.add(l_docifre);

    c.gridx       = 0;
    c.gridy       = 3;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(l_fixpnetp, c);
    textControlsPane.add(l_fixpnetp);

    c.gridx       = 0;
    c.gridy       = 4;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(l_pospnetp, c);
    textControlsPane.add(l_pospnetp);
    
    c.anchor      = GridBagConstraints.WEST;      
    c.gridx       = 1;
    c.gridy       = 0;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(w_sifpnetp, c);
    textControlsPane.add(w_sifpnetp);

    c.gridx       = 1;
    c.gridy       = 1;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(w_odcifre, c);
    textControlsPane.add(w_odcifre);

    c.gridx       = 1;
    c.gridy       = 2;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(w_docifre, c);
    textControlsPane.add(w_docifre);

    c.gridx       = 1;
    c.gridy       = 3;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(w_fixpnetp, c);
    textControlsPane.add(w_fixpnetp);

    c.gridx       = 1;
    c.gridy       = 4;
    c.gridwidth   = 1;
    c.gridheight  = 1;
    gridbag.setConstraints(w_pospnetp, c);
    textControlsPane.add(w_pospnetp);

    
    ///////////////////////////////////////////
    // Poruka
    ///////////////////////////////////////////

    c.gridx       = 0;
    // Row 14 leaves a gap in the grid indices, but GridBagLayout gives empty rows no height, so
    // the message sits right under row 4; REMAINDER lets it span both columns.
    c.gridy       = 14;
    c.gridwidth   = GridBagConstraints.REMAINDER;
    c.anchor      = GridBagConstraints.CENTER;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    ////////////////////////////////////////////////////////////
    // Border oko panela 
    ////////////////////////////////////////////////////////////

    textControlsPane.setBorder(
   		BorderFactory.createCompoundBorder(
   			BorderFactory.createTitledBorder(""),
       BorderFactory.createEmptyBorder(5,5,5,5)));	 
 	  
    //////////////////////////////////////////////////////////////////
    // Pozicioniraj vertjsko panel sa kontrolama lijevo
    //////////////////////////////////////////////////////////////////

    JPanel leftPane  = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel               p = new JPanel ();
    
    final JButton  wok     = new JButton ("OK");
    JButton        wcancel = new JButton ( Fun.Convert("Clear") );
    JButton        whelp   = new JButton ( Fun.Convert("Pomo}")     );
    
    wok     .setMnemonic(KeyEvent.VK_O);
    wcancel .setMnemonic(KeyEvent.VK_C);
    whelp   .setMnemonic(KeyEvent.VK_H);

    // OK runs the delete only after ctrl_dok passes. pomrefresh is called whatever ins_dok
    // returns. Disabling OK blocks a second delete of the same code, and no other line in this
    // class enables it again.
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            if (ctrl_dok()) {
             ins_dok();
				 Od05p01.pomrefresh(); // refresha matièni program //              
             wok.setEnabled(false);
            }


        }
    });

    // Clear does not re-enable OK. After it the code shows 0, so a click on OK would stop at the
    // zero check in ctrl_dok.
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            clear_data();
        }
    });

    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {

	     // If helpDirectory was not in the options it stays N/A, giving the path
	     // N/A/Od05p01_3.pdf.
	     String ppp[]= {helpDirectory+"/"+w_prghelp+".pdf"} ;
	     try{
		    	Fun.run(ppp);
			} catch (Exception e) {
			    e.printStackTrace(); }
        }
    });

    p.add( wok       );
    p.add( wcancel   );
    p.add( whelp     );
    
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);    
            
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  
	}
    
	 /**
	  * Satisfies the ActionListener interface; each button has its own anonymous listener, so this
	  * body stays empty.
	  */
	 public void actionPerformed(ActionEvent e) {
	 }
    
    /**
     * Resets every field to zero; the return value is always true and the caller ignores it.
     */
    private boolean clear_data() {
    	w_sifpnetp .setValue(new Integer(0)   )	;
    	w_odcifre  .setValue(new Double(0.0)  )	;
    	w_docifre  .setValue(new Double(0.0)  )	;
    	w_fixpnetp .setValue(new Double(0.0)  )	;
    	w_pospnetp .setValue(new Double(0.0)  )	;
        w_sifpnetp.requestFocus();
        return true;
    }
    

    /**
     * Checks run in order and stop at the first failure, which puts its message in poruka and
     * moves focus. Because the fields are read-only, the values checked are those loaded from the
     * table or zeroed by Clear. Example: code 12 with a Do amount of 0.00 passes the three code
     * checks and fails the last one.
     */
    private boolean ctrl_dok() {
        if (w_sifpnetp.getText().trim().length() == 0) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
            return false;
        }
        
        if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
            return false;
        }      
             
        // The code text may be at most two characters, so 100 is rejected while 99 passes.
        if (w_sifpnetp.getText().trim().length() > 2) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
            return false;
        }      
             
   	  double pom = 0.00	;
        
		// Only the upper bound docifre is checked; the Od, fixed and percent amounts may be zero.
		pom = MyDouble.parseDouble(w_docifre.getText())	;
		if ( pom <= 0.0 ) {
         w_docifre.requestFocus() ;
         poruka.setText(Fun.Convert("Iznos do mora biti ve\u0107i od 0 !"));
         return false;
		}
           
        return true;
    }

    
    /**
     * Deletes every tpnetp row whose sifpnetp equals the shown code. The statement has no bind
     * parameters; the value is part of the SQL text. On failure the exception is printed, the
     * message is left unchanged and false is returned, which the OK handler does not check.
     */
    private boolean ins_dok() {

        try {
            String sql_insert = " delete from tpnetp      where " + 
            						  "                         sifpnetp = " + w_sifpnetp.getText();

            PreparedStatement stmt = con.prepareStatement(sql_insert);
            stmt.executeUpdate();
            
            poruka.setForeground(java.awt.Color.green.darker());
            poruka.setText("Podaci brisani !");
						       
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
    }
    

    /**
     * Needs at least eight arguments. Indices 0 to 6 are stored here outside the try, so fewer
     * than seven arguments throws out of main; index 7 is read by the constructor.
     */
    public static void main(String[] args) {
    	
     w_poduzece = args[0] ;
     w_nivo = args[1] ;
     w_skladiste = args[2] ;
     w_trgovina = args[3] ;
     w_godina = args[4] ;
     w_status = args[5] ;
     w_operater = args[6] ;

     try {
 
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Učitavanje operativne okoline
        try {
				// A failed load is only printed; the lookups below still run.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

	  // Each option takes N/A as its fallback value when the key is missing.
	  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl = IniXml.opcije.get("dbUrl", "N/A");
     dbUser = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");


	  
	    // Otvori bazu
       try {
           String databaseDriverName =  dbDriver;
           // Instantiating the driver class registers it with DriverManager before the connection
           // is requested; if this fails, con stays null.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }      

        // Built only after con is set, since the constructor queries the table straight away.
        JFrame frame = new Od05p01_3(args);

/////////////////////////////////////////////////////
//
//           Zatvori bazu ako eventualno user steèe sa ikonice
//
////////////////////////////////////////////////////

        frame.addWindowListener(new WindowAdapter() {
            // Closes the shared connection when the user closes the window from the title bar;
            // close errors are printed.
            public void windowClosing(WindowEvent e) {
                // Ovdje cu zatvoriti bazu 
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });



        frame.setVisible(true);
        
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
        }
    }
 }
