/*
 * Shows a Swing window for editing one store row of table ttrgovin, picked by the company in
 * args[0] and the store code in args[7]. main copies the first seven arguments into static fields,
 * loads settings through IniXml and opens the shared static connection con, and only then builds
 * the frame, because the constructor queries con at once. The constructor fills the fields from
 * the store row joined with its partner name. OK runs ctrl_trg, which ends with the partner lookup
 * in ctrl_part, then mje_trg, which writes the row, then asks Mp14p01 to refresh. Closing the
 * window closes con.
 */
package hr.obradex.mpvp.mp14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp14p01_2 extends MyJFrame implements ActionListener {
/**
 * Integer format with grouping off, shared by several fields, so 12345 shows as "12345" and not
 * "12,345"; ctrl_trg counts the characters of that text and mje_trg passes it straight to
 * Integer.parseInt.
 */
private NumberFormat cijeli_brojevi ;
  
   	   /**
   	    * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
   	    */
   	   public static String w_prghelp = "Mp14p01_2";

  /**
   * main sets these paths from the settings, with "N/A" as the default.
   */
  public static String helpDirectory    = "" ;
  public static String databaseDirectory    = "" ;
  public static String sNameOfPdf = "" ;
  
  public static String acrobatpath = "" ;
  public static String pdfDirectory = "" ;

  /**
   * Connection settings read from the settings in main, each defaulting to "N/A", then passed to
   * DriverManager.
   */
  public static String dbDriver         = "" ;
  public static String dbUrl            = "" ;
  public static String dbUser           = "" ;
  public static String dbPassword       = "" ;

  /**
   * Opened in main before the frame exists and used by the constructor, ctrl_part and mje_trg; if
   * opening fails it stays null, and each query throws and is caught where it runs.
   */
  public static Connection con ;

  /**
   * Filled from args[0] to args[6] in main; p_poduzece must be an integer string because the
   * constructor and ctrl_part parse it.
   */
  public static String    p_poduzece      = "0" ;
  public static String    p_nivo          = "0" ;
  public static String    p_skladiste     = "0" ;
  public static String    p_trgovina      = "0" ;
  public static String    p_godina        = "0" ;
  public static String    p_status        = "0" ;
  public static String    p_operater      = "" ;
  /**
   * Status line: red for validation and load errors, dark green after a successful update.
   */
  protected JLabel        poruka;
  
  public String werrmsg = "" ;
 
  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart;
  public JFormattedTextField w_ira;
  public JFormattedTextField w_fiskal;
  public JFormattedTextField w_mar_var;
  
  /**
   * args needs at least eight entries: args[0] is the company and args[7] the store code, both
   * parsed as integers.
   */
  public Mp14p01_2(String[] args) {
        super.setTitle("Mijenjanje trgovine");
        setSize(550,280);
// -----  w_poduzece ----- 
    
 
cijeli_brojevi = NumberFormat.getIntegerInstance();
cijeli_brojevi.setGroupingUsed(false);
w_poduzece  = new JFormattedTextField(cijeli_brojevi);
w_siftrg    = new JFormattedTextField(cijeli_brojevi);
w_sifpart   = new JFormattedTextField(cijeli_brojevi);
w_nazpart   = new JFormattedTextField();
w_ira       = new JFormattedTextField(cijeli_brojevi);

    
        // Start values so every field holds a typed value even if the load query finds nothing or
        // fails.
        w_poduzece.setValue(new Integer(0));
        w_siftrg.setValue(new Integer(0));
        w_sifpart.setValue(new Integer(0));
        w_nazpart.setValue(new String(""));
        w_ira.setValue(new Integer(0));

        // The combo is built over w_sifpart with the company p_poduzece and is placed in the grid
        // beside the partner label.
        Tpartner_Combo Csifpart = new Tpartner_Combo(w_sifpart,25,p_poduzece);


        JLabel l_poduzece = new JLabel (Fun.Convert("Poduze}e       : "));
        JLabel l_siftrg  = new JLabel (Fun.Convert("[ifra trgovine : "));
        JLabel l_sifpart  = new JLabel (Fun.Convert("[ifra partnera : "));
        JLabel l_nazpart  = new JLabel (Fun.Convert("Naziv partnera : "));
        JLabel l_ira      = new JLabel (Fun.Convert("Oj za IRU mp   : "));
        
        l_poduzece.setLabelFor(w_poduzece); 
        l_siftrg .setLabelFor(w_siftrg);
        l_sifpart.setLabelFor(w_sifpart);
        l_nazpart.setLabelFor(w_nazpart);
        l_ira    .setLabelFor(w_ira);

        w_poduzece.setToolTipText(Fun.Convert("[ifra op}ine"));
        w_siftrg  .setToolTipText(Fun.Convert("Naziv op}ine"));
        w_sifpart .setToolTipText(Fun.Convert("[ifra `upanije"));
        w_nazpart .setToolTipText(Fun.Convert("Naziv `upanije"));
        w_ira     .setToolTipText(Fun.Convert("Oj na koji ce} se knjiziti knjiga popisa u IRI"));

        // Unlike the query below, these two parses are outside the try, so a non-numeric company
        // or store code throws out of the constructor.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        w_siftrg  .setValue(new Integer(Integer.parseInt(args[7])));

        // vl data w_fiskal namjestaljka

        DecimalFormat f_fiskal = new DecimalFormat("#0");
        w_fiskal = new JFormattedTextField(f_fiskal);

        w_fiskal.setValue(new Integer(0));
        JLabel l_fiskal  = new JLabel ("Fiskalizacija ");
        w_fiskal.setToolTipText("Da li je fiskalizirano (za rad s gotovinom) !!");
        w_fiskal.setColumns(2);

        // vl data mar_var

        DecimalFormat f_mar_var = new DecimalFormat("#####0.00");
        w_mar_var = new JFormattedTextField(f_mar_var);

        w_mar_var.setValue(new Double(0.));
        JLabel l_mar_var  = new JLabel ("Odstupanja mar\u017ee ");
        w_mar_var.setToolTipText
                   ("Koje je odstupanje mar\u017ee kad se rekalkulira cijena !!");
        w_mar_var.setColumns(6);

// -----  stvar za poruke gresaka ----- 

         poruka = new JLabel(" ");

        //
        //  nadji sve potrebne PODACI SIFRARNIKA na osnovu ulaznih parametara
        //

        try {
            //  nadji zapis

            String  sql =
               "select t1.poduzece,"
                      + "        t1.siftrg  ,"
                      + "        t1.sifpart ,"
                      + "        t2.nazpart1,"
                      + "        t1.ira     ,"
                      + "        t1.fiskal  ,"
                      + "        t1.mar_var"
                      + "    from ttrgovin t1 ,tpartner t2"
                      + " where t1.poduzece = ?"
                      + " and   t1.poduzece = ?"
                      + " and   t2.poduzece = ?"
                      + " and   t1.siftrg   = ?"
                      + " and   t1.sifpart  = t2.sifpart "
                      + " order by 1,2"
                      ;

            // All three company parameters take args[0] and the store code takes args[7], each
            // trimmed first, so " 3" parses as 3. The store row is joined to its partner through
            // sifpart within the same company.
            PreparedStatement  stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
            stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
            stmt_read.setInt(3, Integer.parseInt(args[0].trim()));
            stmt_read.setInt(4, Integer.parseInt(args[7].trim()));
            ResultSet  rs        = stmt_read.executeQuery();

            // Only the first row is used. If none matches, the red message appears and the fields
            // keep their zero defaults.
            if (rs.next()) {
  		        w_sifpart .setValue(new Integer(Integer.parseInt(rs.getString("sifpart" ))));
  		        w_nazpart .setValue(rs.getString("nazpart1" ));                             
  		        w_ira     .setValue(new Integer(rs.getInt("ira" )));  
  		        w_fiskal  .setValue(new Integer(rs.getInt("fiskal" )));  
  		        w_mar_var .setValue(new Double(Fun.myGetDouble(rs,"mar_var" )));  
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
            }
            rs.close();
            stmt_read.close();
        } catch( Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Company and store code cannot be edited, so mje_trg's WHERE clause uses the values
        // loaded at startup; the partner name changes only through ctrl_part.
        w_poduzece .setEditable(false);
        w_siftrg   .setEditable(false);
        w_nazpart  .setEditable(false);

		w_poduzece .setColumns(5);
		w_siftrg   .setColumns(5);
		w_sifpart  .setColumns(5);
		w_nazpart  .setColumns(35);
		w_ira      .setColumns(5);

         poruka.setHorizontalAlignment(JLabel.CENTER);
         poruka.setForeground(Color.red);

         poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

 // -----  textControlsPane ----- 

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	textControlsPane.setLayout(gridbag);
   // One constraints object is reused, and each assignment carries over to later placements:
   // labels go in column 0 aligned EAST, rows 0 to 6, each with a 5-pixel top inset.
   c.anchor    = GridBagConstraints.EAST;
   c.fill      = GridBagConstraints.NONE; 
   c.weightx   = 0.0 ;
   c.weighty   = 0.0 ;
   c.insets.top  = 5 ;
   c.gridx     = 0  ;
   c.gridy     = 0  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(l_poduzece, c);
   textControlsPane.add(l_poduzece);
   c.gridx     = 0  ;
   c.gridy     = 1  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(l_siftrg, c);
   textControlsPane.add(l_siftrg);
   c.gridx     = 0  ;
   c.gridy     = 2  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(l_sifpart, c);
   textControlsPane.add(l_sifpart);
   c.gridx     = 1  ;
   c.gridy     = 2  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(Csifpart, c);
   textControlsPane.add(Csifpart);
   c.gridx     = 0  ;
   c.gridy     = 3  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(l_nazpart, c);
   textControlsPane.add(l_nazpart);
   c.gridx     = 0  ;
   c.gridy     = 4  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(l_ira, c);
   textControlsPane.add(l_ira);
   c.gridx     = 0  ;
   c.gridy     = 5  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(l_fiskal, c);
   textControlsPane.add(l_fiskal);

      c.gridx     = 0  ;
      c.gridy     = 6  ;
      c.gridwidth = 1  ;
      c.gridheight= 1  ;
      gridbag.setConstraints(l_mar_var, c);
      textControlsPane.add(l_mar_var);
      
   // From here on the fields go in column 1 aligned WEST, on the same rows as their labels.
   c.anchor    = GridBagConstraints.WEST;
   c.gridx     = 1  ;
   c.gridy     = 0  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(w_poduzece, c);
   textControlsPane.add(w_poduzece);
   c.gridx     = 1  ;
   c.gridy     = 1  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(w_siftrg, c);
   textControlsPane.add(w_siftrg);
   c.gridx     = 1  ;
   c.gridy     = 2  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(w_sifpart, c);
   textControlsPane.add(w_sifpart);
   c.gridx     = 1  ;
   c.gridy     = 3  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(w_nazpart, c);
   textControlsPane.add(w_nazpart);
   c.gridx     = 1  ;
   c.gridy     = 4  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(w_ira, c);
   textControlsPane.add(w_ira);
   c.gridx     = 1  ;
   c.gridy     = 5  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(w_fiskal, c);
   textControlsPane.add(w_fiskal);

   c.gridx     = 1  ;
   c.gridy     = 6  ;
   c.gridwidth = 1  ;
   c.gridheight= 1  ;
   gridbag.setConstraints(w_mar_var, c);
   textControlsPane.add(w_mar_var);
  

   // The message spans the rest of the row; row 14 just puts it below row 6, because empty grid
   // rows take no space.
   c.gridwidth = GridBagConstraints.REMAINDER;
   c.anchor    = GridBagConstraints.CENTER;
   c.gridx     = 0  ;
   c.gridy     = 14 ;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);

   textControlsPane.setBorder(
                 BorderFactory.createCompoundBorder(
                 BorderFactory.createTitledBorder(""),
                 BorderFactory.createEmptyBorder(5,5,5,5)));


// -----  leftPane ----- 
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);

   leftPane.add(textControlsPane);

// -----  p ----- 
	JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    
    wok     .setMnemonic(KeyEvent.VK_O);
    wcancel .setMnemonic(KeyEvent.VK_C);
    whelp   .setMnemonic(KeyEvent.VK_H);
    
	wok.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) { 
            // Clears the old message first, so a stale error does not stay visible if validation
            // passes.
            poruka.setText(" ");

            if( ! ctrl_trg()) {
               return;
            }
            // The boolean from mje_trg is not checked, so pomrefresh runs after a failed update
            // too.
            mje_trg();  
            Mp14p01.pomrefresh();
		} 
    }); 
	
    wcancel.addActionListener(new ActionListener()  { 
	  public void actionPerformed(ActionEvent e) { 
          // Store code becomes 0, so a later OK stops at the "cannot be 0" check. The company and
          // fiscal fields are left as they are.
          clear_data();
		} 
    });
    
    whelp.addActionListener(new ActionListener() { 
        public void actionPerformed( ActionEvent event ) 
	    { 
            String[] ppp = new String[1] ;
               // The path is passed as a one-element array to Fun.run; any exception is only
               // printed.
               ppp[0]  = 
                   helpDirectory 
                 + "/" 
                 + w_prghelp
                 + ".pdf" ;

           try {      
		       Fun.run         (ppp);
           } catch (Exception e) { 
               e.printStackTrace();
           }
        } 
    }); 
	
	// The buttons sit in a horizontal box below the vertical box that holds the form.
	p.add(wok);
	p.add(wcancel);
	p.add(whelp);
	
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
  * Left empty; each button has its own anonymous listener.
  */
 public void actionPerformed(ActionEvent e) {
 }


 /**
  * Resets the fields and always returns true.
  */
 private boolean clear_data() {
          w_siftrg    .setValue(new Integer(0)); 
          w_sifpart   .setValue(new Integer(0)); 
          w_nazpart   .setValue(new String("")); 
          w_ira       .setValue(new Integer(0)); 
          w_mar_var   .setValue(new Double(0.0)); 
       return ( true);
    }
    

 /**
  * Checks run in order, and the first failure moves focus, sets the message and returns false. The
  * store code must be non-empty, not exactly "0" and at most 4 characters, so "12345" is rejected.
  * The partner code must be non-empty and not "0", and must exist in tpartner.
  */
 private boolean ctrl_trg() {
    if( w_siftrg.getText().trim().length() == 0) {
        w_siftrg.requestFocus();
        poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
        return( false);
    }
    // This is a text match, so only the exact text "0" is caught here.
    if( w_siftrg.getText().trim().compareTo("0") == 0) {
        w_siftrg.requestFocus();
        poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
        return( false);
    }
    if( w_siftrg.getText().trim().length() > 4) {
        w_siftrg.requestFocus();
        poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenke"));
        return( false);
    }
    if( w_sifpart.getText().trim().length() == 0) {
        w_sifpart.requestFocus();
        poruka.setText(Fun.Convert("Unos {ifre partnera je obavezan"));
        return( false);
    }
    if( w_sifpart.getText().trim().compareTo("0") == 0) {
        w_sifpart.requestFocus();
        poruka.setText(Fun.Convert("[ifra partnera ne mo`e biti 0 !"));
        return( false);
    }

    if( ! ctrl_part()) {
        w_sifpart.requestFocus();
        poruka.setText(Fun.Convert("Partner ne postoji !"));
        return( false);
    }
       return( true);
    }
    

 /**
  * Looks up the partner by company p_poduzece and the code typed in w_sifpart. On a hit it copies
  * the name into w_nazpart and returns true. It returns false when no row is found and also on any
  * exception, such as non-numeric text, so ctrl_trg shows "Partner ne postoji" in both cases.
  */
 private boolean ctrl_part() {
            try {
            String  sql =
               "select * from tpartner where "
                      + "        poduzece = ?"
                      + " and sifpart  = ?"
                      ;

            PreparedStatement  stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
            ResultSet  rs        = stmt_read.executeQuery();

            if( ! rs.next()) {
                 stmt_read.close();
                 return( false);
            }               
            String np = rs.getString("nazpart1" );
            // Cuts the name to 30 characters. substring throws when the name is shorter, and the
            // empty catch then keeps it whole, so a 12-character name is shown unchanged.
            try {
               np  =  np.substring(0,30); }
            catch( Exception e) {
            }
            w_nazpart.setValue(np);
            stmt_read.close();

        } catch( Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return( false);
        }
        
       return( true);
 }


 /**
  * Writes partner, IRA unit, fiscal flag and margin deviation to the store row keyed by company
  * and store code. The first three values are parsed from the field text without trimming, and the
  * margin goes through MyDouble.parseDouble.
  */
 private boolean mje_trg() {
	   try {
		    PreparedStatement stmt =
                con.prepareStatement(    "update ttrgovin set " 
                 + "          sifpart =  ? ," 
                 + "           ira     =  ? ," 
                 + "           fiskal  =  ? ," 
                 + "           mar_var =  ?   "

                 + " where  poduzece = ?" 
                 + "  and   siftrg = ?" 
			 		) ;	

            stmt.setInt   (1,Integer   .parseInt(w_sifpart  .getText()));
            stmt.setInt   (2,Integer   .parseInt(w_ira      .getText()));
            stmt.setInt   (3,Integer   .parseInt(w_fiskal   .getText()));
            stmt.setDouble(4,MyDouble  .parseDouble(w_mar_var  .getText()));
            stmt.setInt   (5,Integer   .parseInt(w_poduzece .getText().trim()));
            stmt.setInt   (6,Integer   .parseInt(w_siftrg   .getText().trim()));
            // The affected-row count is not read, so the green message appears whenever no
            // exception is thrown.
            stmt.executeUpdate();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            stmt.close();
	   } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           poruka.setForeground(Color.red);
           poruka.setText("Promjena nije uspjela: " + sqle.getMessage());
           return( false);
       }
        
       return( true);
    }
    
 /**
  * Expects at least eight arguments: 0 to 6 fill the static parameters here, and the constructor
  * reads 7.
  */
 public static void main(String[] args) {

	p_poduzece        = args[0]        ; 
	p_nivo            = args[1]        ; 
	p_skladiste       = args[2]        ; 
	p_trgovina        = args[3]        ; 
	p_godina          = args[4]        ; 
	p_status          = args[5]        ; 
	p_operater        = args[6]        ; 

    JFrame.setDefaultLookAndFeelDecorated(true);

    // read settings
    try {
        // Loads the settings that IniXml.opcije serves below; a failure is printed and the lookups
        // fall back to "N/A".
        IniXml.IniXml();
    } catch( Exception ep ) {
           ep.printStackTrace();
    }


    helpDirectory  = IniXml.opcije.get("helpDirectory",  "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory",  "N/A");
    pdfDirectory   = IniXml.opcije.get("pdfDirectory",  "N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath",  "N/A");
   
	   // definiraj bazu 
	   
          dbDriver         =  IniXml.opcije.get("dbDriver"        ,"N/A") ;
	      dbUrl            =  IniXml.opcije.get("dbUrl"           ,"N/A") ;
	      dbUser           =  IniXml.opcije.get("dbUser"          ,"N/A") ;
	      dbPassword       =  IniXml.opcije.get("dbPassword"      ,"N/A") ;

       	   try {
		      String databaseDriverName = dbDriver ;
		      // load the JDBC driver
		      Class.forName(databaseDriverName).newInstance();
		      con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		   }
		   catch ( Exception sqle )
		   {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		   }

     // Built only after con is set, because the constructor runs its query immediately.
     JFrame frame = new Mp14p01_2(args);

     // Closing the window closes the shared connection; errors, including a null con, are printed.
     frame.addWindowListener( new WindowAdapter() {
     public void windowClosing( WindowEvent e) {
      try {
          con.close();
       }
           catch( Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

    }
    });

        // Centered before it is made visible.
        Fun.center(frame);
        frame.setVisible(true);
}
}
