/*
 * Shows one organisational unit from the torgjed table as read-only fields and deletes it when OK
 * is pressed. The constructor reads configuration through IniXml and opens its own JDBC
 * connection. It then loads the unit's name, account, address and post by company, level and code,
 * and looks up the owner's name one level up through con_vlasnik. On OK, ctrl_vlasnik refuses
 * deletion while any unit one level lower names this unit as owner; otherwise mje_orgjed deletes
 * the row in a transaction and the parent window is asked to refresh. The shared connection con
 * stays open until the window is closing.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
  Brisanje org. jedinice
*/

public class Li01p02_3 extends MyJFrame implements ActionListener  {



//**********************************************
//*   Konfiguracija                             
//**********************************************

private java.text.NumberFormat cijeli_brojevi;

/**
 * Base name of the help PDF; the help button opens helpDirectory/Li01p02_3.pdf.
 */
public String w_prghelp       = "Li01p02_3";
public String helpDirectory   = "";
public String databaseDirectory = "";
public String sNameOfPdf      = "";
public String acrobatpath     = "";
public String pdfDirectory    = "";

/**
 * JDBC settings, filled in the constructor from IniXml.opcije; a missing key leaves the string
 * N/A.
 */
public String dbDriver="";
public String dbUrl="";
public String dbUser="";
public String dbPassword="";

/**
 * Single connection opened in the constructor and used by every query and by the delete; only the
 * window listener closes it, on windowClosing.
 */
public java.sql.Connection con;



/**
 * Session context copied from args[0] to args[6]; of these, only w_poduzece takes part in the SQL
 * here, as the company key of every torgjed statement.
 */
public String w_poduzece = "0";
public String w_nivo     = "0";
public String w_skladiste= "0";
public String w_trgovina = "0";
public String w_godina   = "0";
public String w_status   = "0";
public String w_operater = "";



 
protected JLabel poruka;
public  String   werrmsg  = "";

public Torgjed_Combo Corgjed;

public JComboBox poreziCombo = new JComboBox();

/**
 * Key fields of the unit: level, own code and owner code. con_vlasnik, ctrl_vlasnik and mje_orgjed
 * read their text back, so their formats must keep that text a plain integer.
 */
public JFormattedTextField  w_nivoorg;
public JFormattedTextField  w_siforgj;
public JFormattedTextField  w_vlasnik;

public JFormattedTextField  w_nazorgj;
public JFormattedTextField  w_racziro;
public JFormattedTextField  w_adrorg;
public JFormattedTextField  w_posta;
/**
 * Display-only names for the level and the owner, shown in column 2 next to the level and the
 * owner code.
 */
public JFormattedTextField  w_naz_nivo;
public JFormattedTextField  w_naz_vla;


public int   wbrojac = 0;

public int   p_nivoorg = 0;


public String[] porezi;
public String[] sporezi;

public Li01p02_3  f1;
public Li01p02    parent;


    DefaultTableModel  _model = new DefaultTableModel ();



//***************************************************************
//*   Konstrukcija glavnog framea
//***************************************************************

public Li01p02_3(String[] args,Li01p02 prnt) throws java.text.ParseException {
  // Fixed 550 by 300 frame, centred on screen before any content is built.
  super.setTitle("Brisanje org. jedinice");
  setSize(550, 300);

  Fun.center(this);

  // f1 keeps this frame as the owner for error dialogs shown by Greska.
  f1 = this;

  parent = prnt;

     // args must hold at least ten entries: 0 to 6 are the session context, 7 the level, 8 the
     // unit code and 9 the owner code. A shorter array throws ArrayIndexOutOfBoundsException
     // before the window exists.
     w_poduzece = args[0].trim();
    
     w_nivo        = args[1];
     w_skladiste   = args[2];
     w_trgovina    = args[3];
     w_godina      = args[4];
     w_status      = args[5];
     w_operater    = args[6]; 

  // A failure to load the configuration is only printed, and construction continues.
  try {
      IniXml.IniXml();
  }
  catch(Exception ep)  { ep.printStackTrace();  }
  
   helpDirectory   = IniXml.opcije.get("helpDirectory"   , "N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  
   pdfDirectory      = IniXml.opcije.get("pdfDirectory"   , "N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath"    , "N/A");
   
   dbDriver          = IniXml.opcije.get("dbDriver"    , "N/A");
   dbUrl             = IniXml.opcije.get("dbUrl"       , "N/A");
   dbUser            = IniXml.opcije.get("dbUser"      , "N/A");
   dbPassword        = IniXml.opcije.get("dbPassword"  , "N/A");
      
	   
	     
  // The driver class is loaded reflectively before DriverManager is asked for a connection. On
  // failure the error is printed and con stays null, so the later queries throw inside their own
  // try blocks and are caught there.
  try {
      String databaseDriverName = dbDriver;	  
 	  Class.forName(databaseDriverName).newInstance();
	  con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
  }
  catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }


 // Closing the frame releases the connection; any error while closing is ignored.
 addWindowListener( new WindowAdapter() {
     public void windowClosing( WindowEvent e) {
          try { con.close(); } catch( Exception e1 ){  }
     }
   } );




    // Integer format without grouping, so 1234 prints as 1234 and not with a thousands separator.
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);




   // In a MaskFormatter each asterisk accepts any character, so these masks fix the text length at
   // 40, 30 and 25 characters.
   MaskFormatter       mf_naziv40        = new MaskFormatter     ("****************************************");
   MaskFormatter       mf_naziv30        = new MaskFormatter     ("******************************");
   MaskFormatter       mf_naziv25        = new MaskFormatter     ("*************************");




   // Number formats for the level and the codes. Neither groups digits, e.g. code 1234 shows as
   // 1234, which keeps getText parseable by Integer.parseInt and usable as a SQL string parameter.
   java.text.DecimalFormat f_nivoorg = new java.text.DecimalFormat ("#0");
   java.text.DecimalFormat f_sifra   = new java.text.DecimalFormat ("###0");


   
   w_nivoorg= new JFormattedTextField(f_nivoorg);
   w_siforgj= new JFormattedTextField(f_sifra);
   w_vlasnik= new JFormattedTextField(f_sifra);
   
   w_nazorgj = new JFormattedTextField(mf_naziv40);  
   w_racziro = new JFormattedTextField(mf_naziv30);    
   w_adrorg  = new JFormattedTextField(mf_naziv25); 
   w_posta   = new JFormattedTextField(mf_naziv25); 
   w_naz_nivo= new JFormattedTextField(mf_naziv25);
   w_naz_vla = new JFormattedTextField(mf_naziv25);

     
   // Placeholder values, overwritten below from args and from the database.
   w_nivoorg.setValue(new Integer(0));
   w_siforgj.setValue(new Integer(0));
   w_vlasnik.setValue(new Integer(0));
    
   w_nazorgj.setValue(new String(" "));
   w_racziro.setValue(new String(" "));
   w_adrorg.setValue(new String (" "));
   w_posta.setValue(new String  (" "));

            
 
   JLabel  l_nivoorg = new JLabel(Fun.Convert("Nivo org.  ")); 
   JLabel  l_siforgj = new JLabel(Fun.Convert("[ifra org. ")); 
   JLabel  l_vlasnik = new JLabel(Fun.Convert("[ifra vlasnika")); 
   
   JLabel  l_nazorgj = new JLabel(Fun.Convert("Naziv org. jedinice")); 
   JLabel  l_racziro = new JLabel(Fun.Convert("\u017diro ra\u010dun ")); 
   JLabel  l_adrorg  = new JLabel(Fun.Convert("Adresa")); 
   JLabel  l_posta   = new JLabel(Fun.Convert("Po{ta")); 


   l_nivoorg.setLabelFor(w_nivoorg);
   l_siforgj.setLabelFor(w_siforgj);
   l_vlasnik.setLabelFor(w_vlasnik);
   l_nazorgj.setLabelFor(w_nazorgj);
   l_racziro.setLabelFor(w_racziro);
   l_adrorg.setLabelFor(w_adrorg);
   l_posta.setLabelFor(w_posta);






   w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));
   w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice"));
   w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));
   w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice"));
   w_racziro.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
   w_adrorg.setToolTipText(Fun.Convert("Adresa"));
   w_posta.setToolTipText(Fun.Convert("Posta"));



   w_nivoorg.setColumns(3);
   w_siforgj.setColumns(5);
   w_vlasnik.setColumns(5);   
   w_nazorgj.setColumns(15);  
   w_racziro.setColumns(15);    
   w_adrorg.setColumns(15); 
   w_posta.setColumns(15);   
   
    
   // Every field is read-only: the frame only confirms a deletion and never edits the record.
   w_nivoorg.setEditable(false);
   w_siforgj.setEditable(false);
   w_vlasnik.setEditable(false);
   w_naz_nivo.setEditable(false);
   w_naz_vla.setEditable(false);
   
   w_nazorgj.setEditable(false);
   w_racziro.setEditable(false);
   w_adrorg.setEditable(false);
   w_posta.setEditable(false);


   // Integer.parseInt throws NumberFormatException for non-numeric args; it propagates out of the
   // constructor to main.
   w_nivoorg.setValue(new Integer  (Integer.parseInt(args[7])));
   w_siforgj.setValue(new Integer  (Integer.parseInt(args[8])));
   w_vlasnik.setValue(new Integer  (Integer.parseInt(args[9])));
   
   // Level codes go in steps of ten from 10 to 50; any other value leaves the level name unset.
   if ( args[7].trim().compareTo("10")== 0) w_naz_nivo.setValue(new String ("Poduze\u0107e"));
   if ( args[7].trim().compareTo("20")== 0) w_naz_nivo.setValue(new String ("Sektor"));
   if ( args[7].trim().compareTo("30")== 0) w_naz_nivo.setValue(new String ("Radna jedinica"));
   if ( args[7].trim().compareTo("40")== 0) w_naz_nivo.setValue(new String ("Obra\u010dunska jedinica") );
   if ( args[7].trim().compareTo("50")== 0) w_naz_nivo.setValue(new String ("Mjesto tro\u0161ka"));


   // Reads the unit by its full key: company, level from args[7] and code from args[8], with both
   // bound as strings.
   try { 
         String sql = 
              "select  *"             +    
               "              from  torgjed "                             +
               "       where poduzece =    ? "                            +
               "   and  nivoorg =    ? "                                  +
               "   and  siforgj =    ? ";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setString(2, args[7].trim());
         stmt_read.setString(3, args[8].trim());
         ResultSet rs = stmt_read.executeQuery();
         // Only the first matching row is used, and its columns are copied into the read-only text
         // fields.
         if (rs.next()) { 
	      w_nazorgj.setValue(new String (rs.getString("nazorgj")));
	      w_racziro.setValue(new String (rs.getString("racziro")));
	      w_adrorg.setValue (new String (rs.getString("adrorg")));  
	      w_posta.setValue  (new String (rs.getString("posta")));   
         }
         else { poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci misterioyno nestali !!!!!"));
		w_nazorgj.setEditable(false);
		w_racziro.setEditable(false);
		w_adrorg.setEditable(false);
		w_posta.setEditable(false);
	 }
         rs.close();
         stmt_read.close();
   }   
   catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     w_nazorgj.setEditable(false);
     w_racziro.setEditable(false);
     w_adrorg.setEditable(false);
     w_posta.setEditable(false);
   }


   // The owner lookup reads w_nivoorg and w_vlasnik, so it must run after the values from args
   // have been applied.
   con_vlasnik();


   // Message line shared by all checks and by the delete result: red for a refusal, dark green
   // after a successful delete.
   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));




    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();


    // Shared constraints: each component gets a 10-pixel left and 2-pixel top inset. Each
    // setConstraints call copies the current values, so c can be changed and reused for the next
    // component.
    c.insets.left=10;
    c.insets.top=2;




    textControlsPane.setLayout(gridbag);

         // Column 0 holds labels, column 1 the fields and column 2 the level and owner names. Rows
         // 0 to 6 run level, code, owner, name, account, address and post.
         c.anchor    = GridBagConstraints.WEST;
	 c.fill      = GridBagConstraints.NONE;
	 c.weightx   = 0.0;
	 c.weighty   = 0.0;

	 c.gridx     = 0;
	 c.gridy     = 0;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(l_nivoorg, c);
	 textControlsPane.add(l_nivoorg);


	 c.gridx     = 1;
	 c.gridy     = 0;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_nivoorg, c);
	 textControlsPane.add(w_nivoorg);


	 c.gridx     = 2;
	 c.gridy     = 0;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_naz_nivo, c);
	 textControlsPane.add(w_naz_nivo);


	 c.gridx     = 0;
	 c.gridy     = 1;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(l_siforgj, c);
	 textControlsPane.add(l_siforgj);


	 c.gridx     = 1;
	 c.gridy     = 1;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_siforgj, c);
	 textControlsPane.add(w_siforgj);


	 c.gridx     = 0;
	 c.gridy     = 2;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(l_vlasnik, c);
	 textControlsPane.add(l_vlasnik);


	 c.gridx     = 1;
	 c.gridy     = 2;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_vlasnik, c);
	 textControlsPane.add(w_vlasnik);

	 c.gridx     = 2;
	 c.gridy     = 2;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_naz_vla, c);
	 textControlsPane.add(w_naz_vla);


	 c.gridx     = 0;
	 c.gridy     = 3;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(l_nazorgj, c);
	 textControlsPane.add(l_nazorgj);


	 c.gridx     = 1;
	 c.gridy     = 3;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_nazorgj, c);
	 textControlsPane.add(w_nazorgj);


	 c.gridx     = 0;
	 c.gridy     = 4;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(l_racziro, c);
	 textControlsPane.add(l_racziro);


	 c.gridx     = 1;
	 c.gridy     = 4;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_racziro, c);
	 textControlsPane.add(w_racziro);





	 c.gridx     = 0;
	 c.gridy     = 5;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(l_adrorg, c);
	 textControlsPane.add(l_adrorg);



	 c.gridx     = 1;
	 c.gridy     = 5;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_adrorg, c);
	 textControlsPane.add(w_adrorg);



	 c.gridx     = 0;
	 c.gridy     = 6;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(l_posta, c);
	 textControlsPane.add(l_posta);



	 c.gridx     = 1;
	 c.gridy     = 6;
	 c.gridwidth = 1;
	 c.gridheight= 1;
	 gridbag.setConstraints(w_posta, c);
	 textControlsPane.add(w_posta);




	 // The message spans the rest of the row and is centred; gridy 14 only places it below row 6,
	 // since empty grid rows take no space.
	 c.gridwidth = GridBagConstraints.REMAINDER;
	 c.anchor    = GridBagConstraints.CENTER;
         c.gridx     = 0;
         c.gridy     = 14;
         gridbag.setConstraints(poruka,c);
         textControlsPane.add(poruka);


   // DOLE se dodaju gumbi  

    textControlsPane.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						    BorderFactory.createEmptyBorder(5,5,5,5)
						                                              )
						 );

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      // Button bar holding OK and help, laid out left to right.
      JPanel p = new JPanel();
      JButton wok     = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
		// Deletion only proceeds when no lower-level unit is owned by this one. The parent refresh
		// and the disabling of OK run after mje_orgjed whatever it returns; with OK disabled, the
		// same key cannot be deleted again from this frame.
		if (ctrl_vlasnik()) {
		    mje_orgjed();
		    parent.pomrefresh();
		    wok.setEnabled(false);
		}
	   }
         });

      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
               clear_data();
	  }
         });


      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
                
            // Help is the PDF named after w_prghelp in the configured help directory, opened
            // through Fun.run; any error is printed.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	    try {
		Fun.run(ppp);
            }
            catch(Exception e) {e.printStackTrace(); }
	    
           }
         });



      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);


    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane); 
    contentPane.add(p);   

     setContentPane(contentPane);

}



//**********************************************************
//*         Pogon
//**********************************************************

public void actionPerformed(ActionEvent e) {
   

}

         //*******************************************************
         //*  Postavlja podatke u polazno stanje                 
         //*******************************************************

     private boolean  clear_data()  {
         // Resets the key fields to 0 and the text fields to a single space; the level and owner
         // names keep their values. The method always returns true.
         w_nivoorg.setValue(new Integer (0));
         w_siforgj.setValue(new Integer (0));
         w_vlasnik.setValue(new Integer (0));
         w_nazorgj.setValue(new String (" "));
         w_racziro.setValue(new String (" "));
         w_adrorg.setValue(new String (" "));
         w_posta.setValue(new String  (" "));
     	  
	  return true;
      }




         //*****************************************************************       
         //*     con_vlasnik()
         //*     Dohva\u0107a naziv vlasnika s vi\u0161eg nivoa
         //*****************************************************************       
         
        private boolean con_vlasnik()  {
	int wpom=0;
       	try {
	    // The owner lives one level up: level 30 gives 20, and 50 gives 40. A top-level unit at 10
	    // gives 0, which is mapped to 10, so a company is looked up at its own level.
	    wpom = Integer.parseInt(w_nivoorg.getText()) - 10;
	    if (wpom == 0) wpom = 10;
	    String sql = 
	        "select  *"             +    
	        "              from  torgjed "                             +
	        "       where poduzece =    ? "                            +
	        "   and  nivoorg =    ? "                                  +
	        "   and  siforgj =    ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            // The owner level is bound as an int, while the owner code is bound as trimmed text.
            stmt_read.setInt(2, wpom);
            stmt_read.setString(3, w_vlasnik.getText().trim());
             ResultSet rs = stmt_read.executeQuery();
            // On a hit the owner's name fills w_naz_vla and the method returns true. Otherwise the
            // message names the missing owner and level, e.g. owner 5 at level 20, and the method
            // returns false; any exception also gives false.
            if (rs.next()) { 
	      w_naz_vla.setValue(new String (rs.getString("nazorgj")));
            }
	    else { poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert ("Vlasnik " + w_vlasnik.getText().trim() + " ne postoji na nivou ")+wpom);
             rs.close();
             stmt_read.close();
	       return false;
	    }
            rs.close();
            stmt_read.close();
	    return true;
	}    
   	catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	    return false;
	}
        }




         //*****************************************************************       
         //*     ctrl_vlasnik()
         //*     Brisanje je dozvoljeno samo ako na ni\u017eem nivou nema
         //*     org. jedinica kojima je ova vlasnik
         //*****************************************************************       
         
        private boolean ctrl_vlasnik()  {
	int wpom=0;
       	try {
	    // Children sit one level down: level 30 checks 40. Level 50 gives 60, for which no lower
	    // level exists, so deletion is allowed at once without a query.
	    wpom = Integer.parseInt(w_nivoorg.getText()) + 10;
	    if (wpom == 60) return true;
	    String sql = 
	        "select  *"             +    
	        "              from  torgjed "                             +
	        "       where poduzece =    ? "                            +
	        "   and  nivoorg =    ? "                                  +
	        "   and  vlasnik =    ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setInt(2, wpom);
            // Children are found by their vlasnik column matching this unit's code within the same
            // company.
            stmt_read.setString(3, w_siforgj.getText().trim());
             ResultSet rs = stmt_read.executeQuery();
            // A single child is enough to refuse. The result set and statement are closed before
            // returning false. A failed query also returns false, so an error blocks the delete.
            if (rs.next()) { 
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert ("Brisanje nije dozvoljeno jer postoje oj na ni\u017em nivou koji imaju za vlasnika ovu oj "));
		    rs.close();
		    stmt_read.close();
		    return false;
            }
            rs.close();
            stmt_read.close();
            return true;
	}    
   	catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	    return false;
	}
        }




      //******************************************
      //*   mje_orgjed                           *
      //*   Bri\u0161e org. jedinicu                   *
      //******************************************

      private boolean  mje_orgjed()
      {


                  try {


                        // Auto-commit is switched off so that the delete becomes permanent only at
                        // commit, and a failure can be rolled back.
                        con.setAutoCommit(false);

                        PreparedStatement stmt;
                        stmt=con.prepareStatement("delete from  torgjed "    +
                                                  "   where poduzece = ? "   +
                                                  "   and  nivoorg = ? "     +
                                                  "   and  siforgj = ? ");
                        stmt.setString(1, w_poduzece);
                        // Level and code are bound as text taken from the read-only fields, i.e.
                        // the same key the record was loaded with; every row matching that key is
                        // removed.
                        stmt.setString(2, w_nivoorg.getText().trim());
                        stmt.setString(3, w_siforgj.getText().trim());
			stmt.executeUpdate();
                        stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
                        // Commit ends the transaction; any exception from prepareStatement through
                        // commit lands in the catch below.
                        con.commit();
		  }
                  catch(Exception sqle)
       		       {

                          try {
                               // Rollback and the restoring of auto-commit happen before the error
                               // dialog. If either throws, the dialog is skipped and the method
                               // still returns false.
                               con.rollback();
                               con.setAutoCommit (true);
                               System.out.println("rollback");
                               Greska (sqle.getLocalizedMessage());
	                  }
	                  catch(Exception e) {}
	               return false;
                  }

           try {
               // Restores auto-commit after success, so later statements on con commit one by one
               // again.
               con.setAutoCommit (true);
	   }
           catch(Exception e) {}
	   return true;

     }




      //********************************************************
      //*  Greska                                             *
      //********************************************************

      private void Greska (String errmsg)
	       {
        // Shows errmsg in a dialog owned by this frame through Fun.ErrDialog.
        Fun.ErrDialog(f1,errmsg);
       } 

//********************************************************************
//*   Pokretanje 
//********************************************************************

    public static void main(String [] args, Li01p02 prnt) {
                try
		{

		    // Entry called by the parent window. It is not a JVM main, since it takes two
		    // parameters. Constructor errors, bad args included, are printed and no frame is
		    // shown.
		    Li01p02_3 frm = new Li01p02_3(args,prnt);

		    frm.setVisible(true);
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		    System.out.println("Error in main");
		}
    }




}
