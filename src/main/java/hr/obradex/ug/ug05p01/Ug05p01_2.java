package hr.obradex.ug.ug05p01;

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

/**
 * Prozor za mijenjanje stope poreza iz neto plaće
 */
@SuppressWarnings("serial")
public class Ug05p01_2 extends MyJFrame implements ActionListener {


	// privatne varijable
	private NumberFormat cijeli_brojevi;

	// varijable
	public static String w_prghelp       = "Ug05p01_2";     // Naziv programa za help

	// opcije iz postavki
	public static String  helpDirectory     = "";          // direktorij za help i slike
	public static String  databaseDirectory = "";      	   // direktorij za bazu
	public static String  sNameOfPdf        = "";		   // Naziv pdf file-a
	public static String  acrobatpath       = "";		   // Puni naziv aplikacije acrobat
	public static String  pdfDirectory      = "";		   // Puni naziv direktorija za pdf

	// jdbc opcije
	public static String dbDriver    = "";
	public static String dbUrl       = "";
	public static String dbUser      = "";
	public static String dbPassword  = "";

	public static Connection con;

	// varijable iz main argumenta
	static public String w_poduzece    = "0";
	static public String w_nivo        = "0";
	static public String w_skladiste   = "0";
	static public String w_trgovina    = "0";
	static public String w_godina      = "0";
	static public String w_status      = "0";
	static public String w_operater    = "";

	// labela za poruke
	protected JLabel  poruka;
	public String werrmsg = "";
	private boolean readFailed = false;
	

	//------------
	//---- start objekta grafike
	//------------

	public JFormattedTextField w_sifpnetp  ;
	public JFormattedTextField w_odcifre   ;
	public JFormattedTextField w_docifre   ;
	public JFormattedTextField w_fixpnetp  ;
	public JFormattedTextField w_pospnetp  ;

	//------------
	//---- end   objekta gui
	//------------


	public Ug05p01_2( String[] args){

		// naslov 
		super.setTitle(Fun.Convert("Mijenjanje stopa poreza iz neto pla}a")) ;
		
		// setiraj osnovne karakteristike prozora 
		setSize(500, 300); Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		//---- format

		java.text.DecimalFormat   f_iznos = new java.text.DecimalFormat("####,##0.00");           // definiraj format vrijednosti
		java.text.DecimalFormat   f_sifra = new java.text.DecimalFormat("#0");					  // definiraj format sifre

		//---- number fieldovi

		w_sifpnetp		   =  new JFormattedTextField (f_sifra);	// sifpnetp
		w_odcifre          =  new JFormattedTextField (f_iznos);    // odcifre
		w_docifre          =  new JFormattedTextField (f_iznos);    // docifre
		w_fixpnetp 	       =  new JFormattedTextField (f_iznos); 	// fixpnetp
		w_pospnetp		   =  new JFormattedTextField (f_iznos);	// pospnetp

		// setiraj values za brojcane fieldove

		w_sifpnetp.setValue(new Integer (0));           
		w_odcifre.setValue(new Double (0));
		w_docifre.setValue(new Double (0));
		w_fixpnetp.setValue(new Double (0));
		w_pospnetp.setValue(new Double (0));

		//---- labeli za gornje fieldove

		JLabel l_sifpnetp   = new JLabel (Fun.Convert("[ifra poreza : "));
		JLabel l_odcifre    = new JLabel (Fun.Convert("Od iznosa osnovice : "));
		JLabel l_docifre    = new JLabel (Fun.Convert("Do iznosa osnovice : "));
		JLabel l_fixpnetp   = new JLabel (Fun.Convert("Fiksni iznos poreza : "));
		JLabel l_pospnetp	= new JLabel (Fun.Convert("Postotni iznos poreza : "));


		// stavi labele na fieldove

		l_sifpnetp.setLabelFor(w_sifpnetp);
		l_odcifre.setLabelFor(w_odcifre);
		l_docifre.setLabelFor(w_docifre);
		l_fixpnetp.setLabelFor(w_fixpnetp);
		l_pospnetp.setLabelFor(w_pospnetp);

		// Stavi tooltipove

		w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
		w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
		w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
		w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
		w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

		// Procitaj sifru i ostale podatke

		w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7]))); // sifra poreza iz argumenta 7

		//stavi labelu za poruke

		poruka = new JLabel(" ");

		try  {
			// The code is taken from the field text after setValue, so the query uses the "#0"
			// rendering of args[7] with no grouping or decimals.
			String sql = " select * from tpnetp_ug" +
            " where         sifpnetp = " + w_sifpnetp.getText();
            // con is null if the connection in main failed; the resulting exception lands in the
            // catch below and the fields keep their zero values.
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // Only the first matching row is read; if none exists the fields stay at zero and the
            // red message is shown, but OK can still run the UPDATE, which then changes no row.
            if (rs.next()) {
            	   w_odcifre.setValue    (new Double (rs.getDouble("odcifre")));
            	   w_docifre.setValue    (new Double (rs.getDouble("docifre")));
            	   w_fixpnetp.setValue   (new Double (rs.getDouble("fixpnetp")));
            	   w_pospnetp.setValue   (new Double (rs.getDouble("pospnetp")));
            }
            else {
      		     poruka.setForeground(Color.red);
    		     poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
            }
            rs.close();
            stmt_read.close();
		 }
		 
		    catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println (sqle.getMessage());
			    readFailed = true;
			    Fun.ErrDialog(null, sqle.getLocalizedMessage());
		    }

		 // sifra nije editabilna

		 w_sifpnetp.setEditable(false);

         // setiraj sirinu fieldova
          
		 w_sifpnetp.setColumns(4);
	     w_odcifre.setColumns (7);
	     w_docifre.setColumns (7);
	     w_fixpnetp.setColumns(7);
	     w_pospnetp.setColumns (7);
	     		  
	     poruka.setHorizontalAlignment(JLabel.CENTER);
	     poruka.setForeground(Color.red);       

		        // fokus sa sifre prebaci na prvi editabilni field
		          
				w_sifpnetp.addFocusListener(new FocusAdapter () {
							public void focusGained(FocusEvent e) {
							    w_odcifre.requestFocus();
							}
					});
					 
		        // rub labele za poruke

			   poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));

		      // raspored fieldova
			   
		   JPanel textControlsPane = new JPanel();
		   GridBagLayout gridbag = new GridBagLayout();
		   GridBagConstraints c = new GridBagConstraints();

		   textControlsPane.setLayout(gridbag);

		   //----- col1
		   c.anchor = GridBagConstraints.EAST; // labeli poravnati desno
		   // The same constraints object is reused for every cell, so this bottom gap and the
		   // anchor carry over to all later components unless reset.
		   c.insets.bottom = 10; // razmak između dva labela
		   c.fill = GridBagConstraints.NONE;
		   c.weightx = 0.0;
		   c.weighty = 0.0;
		   c.gridx = 0;
		   c.gridy = 0;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_sifpnetp, c);
		   textControlsPane.add(l_sifpnetp);  

		   c.gridx = 0;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_odcifre, c);
		   textControlsPane.add(l_odcifre);

		   c.gridx = 0;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_docifre, c);
		   textControlsPane.add(l_docifre);

		   
		   c.gridx = 0;
		   c.gridy = 3;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_fixpnetp, c);
		   textControlsPane.add(l_fixpnetp);
		   
		   c.gridx = 0;
		   c.gridy = 4;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_pospnetp, c);
		   textControlsPane.add(l_pospnetp);

		    //----- col2

		   c.anchor = GridBagConstraints.WEST; // fieldovi poravnati lijevo
		   c.gridx = 1;
		   c.gridy = 0;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpnetp, c);
		   textControlsPane.add(w_sifpnetp);

		   c.gridx = 1;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_odcifre, c);
		   textControlsPane.add(w_odcifre);

		   c.gridx = 1;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_docifre, c);
		   textControlsPane.add(w_docifre);

		   c.gridx = 1;
		   c.gridy = 3;
		   c.gridwidth = 1; 
		   c.gridheight = 1;
		   gridbag.setConstraints(w_fixpnetp, c);
		   textControlsPane.add(w_fixpnetp);
		   
		   c.gridx = 1;
		   c.gridy = 4;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_pospnetp, c);
		   textControlsPane.add(w_pospnetp);
		        

		   //----------- poruka

		   // Stavi poruku   ---- 
	       // za poruke, preko kolona
		   
		   c.gridwidth = GridBagConstraints.REMAINDER;
		   c.anchor = GridBagConstraints.CENTER;
		   c.gridx = 0;
		   // Row 14 just places the message below row 4; empty rows in between take no space in
		   // GridBagLayout.
		   c.gridy = 14;
		   gridbag.setConstraints(poruka, c);
		   textControlsPane.add(poruka);

		 // oivici
		   
		  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder( 5, 5, 5, 5)));

	      /************************/
		  /*** lijevi dio ekrana ***/
		  /************************/

		  JPanel leftPane = new JPanel();
		  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); // Y_AXIS
		  leftPane.setLayout(leftBox);
		  leftPane.add(textControlsPane);

		  /************************/
		  /*** red sa dugmicima ***/
		  /************************/

		  // stavi dugmice

		  JPanel p = new JPanel();
		  JButton wok = new JButton("OK");
		  JButton wcancel = new JButton(Fun.Convert("Clear"));
		  JButton whelp = new JButton(Fun.Convert("Pomo}"));

		  //   *** Wire the ok, cancel and help listeners 

		  wok.setMnemonic(KeyEvent.VK_O);
		  wcancel.setMnemonic(KeyEvent.VK_C);
		  whelp.setMnemonic(KeyEvent.VK_H);

		  wok.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				   // Clears the previous message first so a stale success or error text does not
				   // stay beside a new result.
				   poruka.setText(" ");
				   // The list in the parent window is refreshed only after a passed check and a
				   // successful ins_dok.
				   if (ctrl_dok())  {         // kontrola dokumenta ic dolje
				   if (ins_dok())             // upisi dokument ic dolje
				   Ug05p01.pomrefresh();			   
				 }  
				}
				
		  } );

		  wcancel.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clear_data();  // brise ekran
				}
	         } );

		  whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				    // The help file is named after w_prghelp with a ".pdf" ending inside
				    // helpDirectory, which is "N/A/..." if settings were not read.
				    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				   try {
					  Fun.run(ppp);
				   } catch (Exception e) {
					e.printStackTrace();
				   }
				}
		   } );  

		  // dodaj dugmice u pane
		  
		  p.add(wok);
		  p.add(wcancel);
		  p.add(whelp);
		  
		  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		  p.setLayout(leftBox1);
		  
		  // ubaci panele u contentPane
		  
		  JPanel contentPane = new JPanel();
		  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); // Y_AXIS
		  contentPane.setLayout(box);
		  contentPane.add(leftPane);
		  contentPane.add(p);
		  
		  // stavi panele u ContentPane
		  
		  setContentPane(contentPane);
	
	 } // kraj konstruktora

	//----- public void actionPerformed

       public void actionPerformed (ActionEvent e) { } // dummy da i imam

	//---- Clear data iz forme

       		private boolean clear_data() {
       	 
       			 // The code is kept, since the field cannot be edited and OK still needs it.
       			 w_sifpnetp.setValue(w_sifpnetp.getValue());           
       			 w_odcifre.setValue(new Double (0));
       			 w_docifre.setValue(new Double (0));
       			 w_fixpnetp.setValue(new Double (0));
       			 w_pospnetp.setValue(new Double (0));

       			 // The request lands on the code field, whose focus listener moves it on to the
       			 // lower bound field.
       			 w_sifpnetp.requestFocus();
       			 
       			 return true; 
       			 
       		 } // end clear_data

	// --------------------------------------------------
	//    Kontrole unosa
	// --------------------------------------------------
		 
		 private boolean ctrl_dok() {

			   if (readFailed) {
	               poruka.setText(Fun.Convert("Podaci nisu pro~itani, spremanje nije mogu}e."));
	               return false;
		    	}

		    	// sifra je obavezna
		    	
			   if ( w_sifpnetp.getText().trim().length() == 0) {
	               w_sifpnetp.requestFocus();
	               poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
	               return false;
		    	}
			   
			   // sifra = 0 ???

			   if ( w_sifpnetp.getText().trim().compareTo("0") == 0 )  {
	               w_sifpnetp.requestFocus();
	               poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
	               return false;
		    	}

			   // Sifra max 2 zanmenke 
			   
			   if ( w_sifpnetp.getText().trim().length() > 2) {
	               w_sifpnetp.requestFocus();
	               poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
	               return false;
		    	}
	
			   // iznos do > 0
			   
			   double pom = 0.0;
			   // The value comes from the text, not getValue(), so what is checked is what the
			   // user typed; the fixed and percentage amounts and the lower bound are not checked
			   // here, only that the upper bound is above zero.
			   pom = MyDouble.parseDouble(w_docifre.getText());
			    
			   if ( pom <= 0) {
	               w_docifre.requestFocus();
	               poruka.setText(Fun.Convert("Iznos do mora biti ve\u0107i od 0 !"));
	               return false;
		    	}

			   return true; 
		 	 
		 } // end ctrl_dok
		 
       // --------------------------------------------------
	  //   update stope poreza u tpnetp_ug
	  //---------------------------------------------------

			private boolean ins_dok() {

		 try  {

			// update tpnetp_ug
			
			  PreparedStatement stmt = con.prepareStatement
    		  (" UPDATE tpnetp_ug" + 
    	       "       SET odcifre   =  ? "         +
               ",        docifre   =  ? "         +
    	       ",        fixpnetp  =  ? "         +
    	       ",        pospnetp  =  ?"          +
               "     where"                     + 
               "                         sifpnetp = " + w_sifpnetp.getText());
	        
    	      // Each amount is parsed from the shown text, so the "####,##0.00" formatting (for
    	      // example "1,234.50") must be readable by MyDouble.parseDouble.
    	      stmt.setDouble    (1, MyDouble.parseDouble(w_odcifre.getText()));
    	      stmt.setDouble    (2, MyDouble.parseDouble(w_docifre.getText()));
    	      stmt.setDouble    (3, MyDouble.parseDouble(w_fixpnetp.getText()));
    	      stmt.setDouble    (4, MyDouble.parseDouble(w_pospnetp.getText()));
    	      // The number of changed rows is not checked, so a code with no row still reports
    	      // success.
    	      stmt.executeUpdate();

    	      // javi uspjeh

    	      poruka.setForeground(Color.green.darker());
    	      poruka.setText("Podaci promijenjeni");

			 } // end first try

			 //------ catch only
			 
		 	 catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println (sqle.getMessage());
			    Fun.ErrDialog(null, sqle.getLocalizedMessage());
			    return false;
			    
		     } // end catch  
		 
		    return true;
    
	      } // end ins_dok

		//------------ public void main
           
	   public static void main(String[] args) {
		
	     // primi parametre od poziva pozivajuce aplikacije

		w_poduzece     = args [0];   // oznaka poduzeca
        // args[0] to args[6] must all be present; a shorter array throws before the window exists,
        // and the constructor also needs args[7].
        w_nivo 	       = args [1];   // nivo ogranicenja
        w_skladiste    = args [2];   // magacin/skladiste
        w_trgovina     = args [3];   // prodajno mjesto/trgovina
        w_godina       = args [4];   // godina
        w_status       = args [5];   // status knjizenja
        w_operater     = args [6];   // oznaka operatera
        
        // otvori bazu

	     try {

			// -- setiraj look and feel

			JFrame.setDefaultLookAndFeelDecorated(true);

			// Settings errors are only printed, so every option below then falls back to "N/A".
			try {
				IniXml.IniXml();              // citaj postavke
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// direktoriji i putanje

			helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");

			// JDBC parametri

			dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
			dbUser     = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");


		    //---- spoji se na bazu

		    try {

		    String databaseDriverName = dbDriver;

		    // Loading the driver class registers it with DriverManager before the connection is
		    // opened.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		    }
		 
		    catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println (sqle.getMessage());
		    } // end catch of con open
        
	        // instantiate the app and display it
	   
		    JFrame frame = new Ug05p01_2(args); // poziv konstruktora i prosljedivanje parametara
		    // The connection is closed only when the user closes the window; with con null, close
		    // throws and is only printed.
		    frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
				        try {
				            	con.close();
				        }
				             catch (Exception sqle) {
				    		    sqle.printStackTrace();
				    		    System.out.println (sqle.getMessage());
				        } // end catch of con close
				}
		    });
		    
		    frame.setVisible(true);

        }
		catch (Exception e) {
			
			e.printStackTrace();
			System.out.println ("Error in main");
	   } // end catch of con creation and app calling

	} // end main

}
