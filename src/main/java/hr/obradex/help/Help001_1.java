/*
 * Shows a Swing form for entering or editing one help text row in table thelp, keyed by owner,
 * program and sequence number. The constructor reads session values and an optional key from argv,
 * loads paths and connection settings from IniXml, and opens the JDBC connection held in con. It
 * may reopen that connection against a separate help database, then reads the owner from thelp_ser
 * and builds the form. Last, citaj_thelp loads the row for the passed key. The OK button then
 * updates that row or inserts a new one and asks the parent Help001 to refresh; the Help button
 * opens a PDF through Fun.run.
 */
package hr.obradex.help;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tprg1_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Help001_1 			extends 		MyJFrame 
											implements 	ActionListener {

    /**
     * The Help button builds its PDF path from this name as helpDirectory + "/" + w_prghelp +
     * ".pdf", so with the value below it opens Help001_1.pdf in helpDirectory.
     */
    public String     w_prghelp       = "Help001_1";    
    public String     helpDirectory   = "";    
    public String     databaseDirectory    = "";    
    /**
     * Set in the constructor as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
     * pdfDirectory must end with one; "/docs/" gives "/docs/konfiguracija_racuna.pdf".
     */
    public String     sNameOfPdf      = "";   
    public String     acrobatpath     = ""; 
    public String     pdfDirectory    = ""; 
    /**
     * The four connection settings are read from IniXml with the default "N/A" for each.
     */
    public String     dbDriver        = "";    
    public String     dbUrl           = "";    
    public String     dbUser          = "";    
    public String     dbPassword      = "";    
    /**
     * The one connection shared by every query method of this window. It is opened in the
     * constructor and closed when the window closes.
     */
    public Connection con;   
    public String     naziv_cjenika   = "konfiguracija_racuna";   

    /**
     * Used by ins_thelp and upd_thelp to format today's date before it is rearranged into the
     * yyyy-MM-dd text that java.sql.Date.valueOf accepts.
     */
    public static String dateFormat       = "dd/MM/yyyy"; 
    /**
     * Read from the setting of the same name; after trimming, only "1" makes the constructor
     * reconnect to the help database.
     */
    public String help_blue        = "0";     

    public Help001_1 frame;
    /**************************************************************************/
    public String p_poduzece          = "0";
    public String p_nivo              = "0";
    public String p_skladiste         = "0";
    public String p_trgovina          = "0";
    public String p_godina            = "0";
    public String p_status            = "0";
    public String p_operater          = "";

    /**
     * Optional key of the row to edit, from argv[7] to argv[9]. If any of the three is missing,
     * all three are reset to "", so a partial key counts as a new entry.
     */
    public String p_program           = "";                
    public String p_redni             = "";                
    public String p_vlasnik           = "";                     // prazno = novi unos

    /**
     * Owner read from the first row of thelp_ser; written as vlasnik on both insert and update.
     */
    public String w_vlasnik           = "";                
    public String w_filter            = "";                
 
    /***************************************************************************/

    protected JLabel poruka;            
    protected JLabel poruka1;            
    public    String werrmsg     = "";

    /* Definicije komponenti za unos  */
    JFormattedTextField w_program;
    /**
     * Filled only from a loaded row and never focusable; an insert computes its own number in
     * citaj_max_redbr.
     */
    JFormattedTextField w_redni;
    JFormattedTextField w_opis;
    /**
     * Its trimmed text is stored in column pomoc.
     */
    public JTextArea w_komentar;

    /**
     * Built around w_program in the constructor and placed beside it on the form.
     */
    K_Tprg1_Combo Cprg;
   
    //**********************************************************
    public Help001_1(String argv[], final Help001 parent) {

        super.setTitle(Fun.Convert("Unos uputstva ( pomoći u radu )"));                     
        setSize( 750,750);
        Fun.center(this);   

        frame = this;

        // Indexes 0 to 6 are required; a missing one raises ArrayIndexOutOfBoundsException, which
        // main catches and prints, and the window is not shown.
        p_poduzece          = argv[0];
        p_nivo              = argv[1];
        p_skladiste         = argv[2];
        p_trgovina          = argv[3];
        p_godina            = argv[4];
        p_status            = argv[5];
        p_operater          = argv[6];

        // The key is optional. If argv stops before index 9, the values already copied into
        // p_program and p_redni are discarded by the reset in the catch.
        try
        {
        p_program           = argv[7];
        p_redni             = argv[8];
        p_vlasnik           = argv[9];
        }
        catch (Exception ep) 
        {
           p_program		= "";
           p_redni		    = "";
           p_vlasnik		= ""; 
        }

        // OUT  File reader
        
        try 
        {
        // A failure to load the options is only printed; each get below passes its own default,
        // "N/A" for most settings.
        IniXml.IniXml();
        }
        catch (Exception ep) { ep.printStackTrace(); }

        // helpDirectory is used only by the Help button, to locate the PDF.
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");  
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  
 
        pdfDirectory      = IniXml.opcije.get("pdfDirectory",  "N/A");  
        acrobatpath       = IniXml.opcije.get("acrobatpath",   "N/A");  
        dbDriver          = IniXml.opcije.get("dbDriver",      "N/A");      
        dbUrl             = IniXml.opcije.get("dbUrl",         "N/A");      
        dbUser            = IniXml.opcije.get("dbUser" ,       "N/A");      
        dbPassword        = IniXml.opcije.get("dbPassword" ,   "N/A");      

        // Worked value: pdfDirectory "/docs/" gives "/docs/konfiguracija_racuna.pdf".
        sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";
        
        help_blue     	  = IniXml.opcije.get("help_blue" ,    "0"); 

        // OUT Else DB File reader
      try {
        // If loading the driver or connecting fails, the error is printed and con stays null.
        // Every later query method then fails inside its own try and prints the error.
        String databaseDriverName = dbDriver;
        Class.forName( databaseDriverName).newInstance();
        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        }   
      catch ( Exception sqle ) 
          {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          } 
      // Only the exact value "1", after trimming, switches to the central help database of the
      // setting helpDbUrl below. It uses the configured driver class and replaces con.
      if ( help_blue.trim().compareTo( "1" ) == 0  ) 
      {
         try {
            // The field dbUrl itself is overwritten, so afterwards it holds the help URL. Without
            // a helpDbUrl setting it keeps the URL used above. User and password come from their
            // own help settings, each with its own default.
            dbUrl = IniXml.opcije.get("helpDbUrl", dbUrl);
            String databaseDriverName = dbDriver;
            Class.forName( databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl, IniXml.opcije.get("helpDbUser", "postgres"), IniXml.opcije.get("helpDbPassword", "DB_PASSWORD_PLACEHOLDER"));
           }   
        catch ( Exception sqle ) 
          {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          } 
      }  
      // Closing the window closes the shared connection; any exception, including the one from a
      // null con, is ignored.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        try {
            con.close();
            } catch ( Exception e1 ) {}
        }
      });

    // Must run before any insert, since it sets w_vlasnik, the owner written by ins_thelp and
    // upd_thelp; it touches no form components, so it can run before they exist.
    citaj_thelp_ser(); 
      
    final JPanel textControlsPane = new JPanel();
    DecimalFormat f_1p    = new DecimalFormat("###0"); 
    
    // 8 rows by 50 columns without line wrap, so long lines scroll sideways inside komentar_pane.
    w_komentar = new JTextArea(8,50);
    w_komentar.setLineWrap( false );
    w_komentar.setText("");
    JScrollPane komentar_pane = new JScrollPane( w_komentar );
    JLabel w_komentarLabel    = new JLabel(Fun.Convert("Pomoć"));
    JLabel w_komentar1Label   = new JLabel(Fun.Convert("Pomoć "));
    w_komentar.setToolTipText(Fun.Convert("Tekst koji se prikazuje kod poziva help-a"));                              

    // "#0" shows the number as plain digits with no grouping.
    DecimalFormat f_redni        = new DecimalFormat ("#0");
    w_redni                      = new JFormattedTextField(f_redni);
    JLabel l_redni               = new JLabel(Fun.Convert("Redni broj unosa"));
    w_redni.setToolTipText(Fun.Convert("Redni broj unosa"));
    w_redni.setColumns(2);
    // The user cannot type here; the value comes from the loaded row or, for a new row, from the
    // database at insert.
    w_redni.setFocusable(false);
 
    MaskFormatter f_program     = null;
    
    try {
    // Each '*' in the mask accepts any character, so input is limited to the mask length. If the
    // mask is rejected, the field is created with a null formatter.
    f_program = new MaskFormatter("********************");
    }
    catch (ParseException e1) {  }
    w_program                   = new JFormattedTextField(f_program); 
    w_program.setValue(new String(""));
    JLabel l_program            = new JLabel(Fun.Convert("Program"));
    w_program.setToolTipText(Fun.Convert("Program"));
    w_program.setColumns(15);

    // Cprg is tied to w_program from construction on.
    Cprg                        = new K_Tprg1_Combo(w_program,50,"9999");
    
    // A passed program is shown trimmed and locked against focus, so the key of an edited row
    // cannot be retyped; otherwise the field starts empty for a new entry.
    if (p_program.trim().compareTo("") != 0 ) {
        w_program.setValue(new String(p_program.trim()));
        w_program.setFocusable(false);
        }
    else
        {
        w_program.setValue(new String(""));
        } 
       
    MaskFormatter f_opis = null;
    try {
    // Same any-character mask as for the program, but longer, to limit the short description.
    f_opis       = new MaskFormatter("********************************************************************************");
    }
    catch (ParseException e1) { }
    w_opis                        = new JFormattedTextField(f_opis);
    JLabel l_opis                 = new JLabel(Fun.Convert("Kratki opis"));
    w_opis.setToolTipText(Fun.Convert("Kratki opis"));
    w_opis.setColumns(50);
 
     

    // Poruka
    poruka = new JLabel("                                   ");
    // Red by default; the OK handler and citaj_thelp switch it to dark green on success.
    poruka.setHorizontalAlignment( SwingConstants.CENTER );
    poruka.setForeground(Color.red);
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // Fixed preferred height of 20 keeps the status line a single row in the form layout.
    por.setPreferredSize(new Dimension(590,20));
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // Instanciranje i
    // podešavanje dugmadi za GUI
    final JButton wok          = new ok_button();
    wok.setBorderPainted(false);
    // Keyboard mnemonic O for the OK button, and H for Help below.
    wok.setMnemonic(new Character('O').charValue());	
    final JButton whelp          = new help_button();
    whelp.setBorderPainted(false);
    whelp.setMnemonic(new Character('H').charValue());	
    // Instanciranje i
    // dodavanje ActionListenera ButtonClick-u
  
    wok.addActionListener(new ActionListener() {
    // On success shows a dark green message, otherwise red; the helpers print their own errors and
    // return false.
    public void actionPerformed(ActionEvent e) {
       try {
           // The mode is chosen by the owner passed at start, which citaj_thelp clears when the
           // passed key matches no row in the table.
           if ( p_vlasnik.trim().compareTo( "" ) != 0 ) 
             {  if ( upd_thelp() ) { poruka.setForeground(Color.green.darker()); poruka.setText("Podaci promijenjeni"); } else { poruka.setForeground(Color.red); poruka.setText("Podaci nisu spremljeni"); } }    
           else 
             {  if ( ins_thelp() ) { poruka.setForeground(Color.green.darker()); poruka.setText("Podaci dodani"); } else { poruka.setForeground(Color.red); poruka.setText("Podaci nisu spremljeni"); } }    
              
           // Runs after both success and failure; parent may be null when the window is opened
           // without a Help001.
           if ( parent != null )  parent.pomrefresh();
           
           } catch ( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }   
        }
    });

   whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
       // A one-element argument array holding the help PDF path, handed to Fun.run.
       String[]    ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try { 
            Fun.run(ppp);
            }
        catch ( Exception e ) { e.printStackTrace(); }
       }
  });

    // definiranje formi za panel

    int w_x_koord  = 200;
    int w_x_koord1 = 300;

    // Each entry ties one edge of a named component to another edge plus an offset. The names must
    // equal those given to add below. w_program and w_opis align to w_redni.left, which is
    // l_redni.right+10, so the three input fields start in one column. komentar_pane ends 20 above
    // por, and por sits 80 above the form bottom, so the help text area stretches with the window
    // height.
    String[] constraints = new String[] {

    "l_program.top=form.top+20","l_program.left=form.left+20",                  
    "w_program.top=l_program.top","w_program.left=w_redni.left",                 
    "Cprg.top=l_program.top","Cprg.left=w_program.right+20","Cprg.right=form.right-20",                 
    
    "l_redni.top=l_program.bottom+10","l_redni.left=form.left+20",               
    "w_redni.top=l_redni.top","w_redni.left=l_redni.right+10",                   
    "l_opis.top=l_redni.bottom+10","l_opis.left=form.left+20",                   
    "w_opis.top=l_opis.top","w_opis.left=w_redni.left","w_opis.right=form.right-20",   
    
    // POMOĆ   
    "w_komentarLabel.top=l_opis.bottom+20","w_komentarLabel.left=form.left+20",   
    "komentar_pane.top=w_komentarLabel.bottom+5","komentar_pane.left=form.left+20",
    "komentar_pane.right=form.right-20","komentar_pane.bottom=por.top-20",                
          
    // PORUKA
    "por.bottom=form.bottom-80","por.hcenter=form.hcenter",
        
    // BUTTONS
    "wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
    "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wok.right+20" 
           
    };
        XmFormLayout mfm = new XmFormLayout( constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // Preferred size of the content pane; the frame itself was sized 750 by 750 above.
        textControlsPane.setPreferredSize(new Dimension(800,570));

        textControlsPane.add("l_program", l_program);
        textControlsPane.add("w_program", w_program);
        textControlsPane.add("Cprg", Cprg);
        textControlsPane.add("l_redni", l_redni);
        textControlsPane.add("w_redni", w_redni);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("w_opis", w_opis);
        textControlsPane.add("w_komentarLabel", w_komentarLabel);
        textControlsPane.add("komentar_pane", komentar_pane);
        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("whelp", whelp);
        setContentPane( textControlsPane);
        // Called last because it fills and focuses components that only exist from this point on.
        citaj_thelp();
        
    }
    
    //**********************************************************
    public void actionPerformed(ActionEvent e) {}
    //**********************************************************

    private boolean ins_thelp() {
            
            // Inserts a new row with the thelp_ser owner, the trimmed program and description, the
            // help text, today's date and the operator. It returns true once executeUpdate
            // completes and false on any exception.
            try {
            
            PreparedStatement stmt = con.prepareStatement("insert into thelp " +
                         " ( vlasnik  ,  program  ,  redni    ,  opis     ,  pomoc    ,  datum    ,  uneso      ) values "        +
                          " ( ?,?,?,?,?,?,? )" ); 
  
             stmt.setString  (1 , w_vlasnik   );
             stmt.setString  (2 , w_program.getText().trim() );
             // citaj_max_redbr looks at the program currently typed, so the number is one past the
             // highest for this owner and program: existing 1, 2 and 5 give 6.
             stmt.setInt     (3 , citaj_max_redbr() );
             stmt.setString  (4 , w_opis.getText().trim() );
             stmt.setString  (5 , w_komentar.getText().trim() );
    	     
             try {
                  // Today is formatted as dd/MM/yyyy, cut at characters 0-2, 3-5 and 6 onward, and
                  // rejoined as yyyy-MM-dd. A failure here is only printed.
                  JFormattedTextField w_sysdat  = new JFormattedTextField( new SimpleDateFormat( dateFormat) );
                 
                  w_sysdat.setValue( new Date());
                  String ddd   = w_sysdat.getText();
                  String dday  = ddd.substring(0,2);
                  String dmonth= ddd.substring(3,5);
                  String dyear = ddd.substring(6);
                  String novi_datum = dyear+"-"+dmonth+"-"+dday;
                  stmt.setDate  (6 , java.sql.Date.valueOf(novi_datum) );  	     
                  }
             catch ( Exception sqlf) {	System.out.println(sqlf); }       

             stmt.setString  (7 , p_operater   );
             // Passes the statement text to Fun.MyDebug before execution.
             Fun.MyDebug(stmt.toString());
             stmt.executeUpdate();
             stmt.close();
             return true;
             } 
            catch ( Exception sqle ) {
               sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                    return false;
                }   
    }
    
    //**********************************************************
    private boolean upd_thelp() {
            
            // Finds the row by the key passed at start (p_vlasnik, p_program, p_redni), not by the
            // form fields. It rewrites owner, description, help text, date and operator, and
            // leaves program and sequence number unchanged.
            try {
           
            PreparedStatement stmt = 
                 con.prepareStatement("update thelp " +
                                      "    set " +
                                      "    vlasnik = ?," +
                                      "    opis    = ?," +
                                      "    pomoc   = ?," +
                                      "    datum   = ?," +
                                      "    uneso   = ?    " + 
                                       " where  " +
                                       "    vlasnik = ? " +
                                       " and program = ? "  +
                                       " and redni   = ? " ); 
     
       
    	    
    	     // The owner becomes the thelp_ser value, which can differ from p_vlasnik used in the
    	     // where clause below.
    	     stmt.setString  (1 , w_vlasnik   );
             stmt.setString  (2 , w_opis.getText().trim() );
             stmt.setString  (3 , w_komentar.getText().trim() );
    	     
             try {
                  JFormattedTextField w_sysdat  = new JFormattedTextField( new SimpleDateFormat( dateFormat) );
                 
                  w_sysdat.setValue( new Date());
                  String ddd   = w_sysdat.getText();
                  String dday  = ddd.substring(0,2);
                  String dmonth= ddd.substring(3,5);
                  String dyear = ddd.substring(6);
                  String novi_datum = dyear+"-"+dmonth+"-"+dday;
                  stmt.setDate  (4 , java.sql.Date.valueOf(novi_datum) );  	     
                  }
             catch ( Exception sqlf) {	System.out.println(sqlf); }       

             stmt.setString  (5 , p_operater   );
             stmt.setString  (6 , p_vlasnik   );
             stmt.setString  (7 , p_program   );
             // A non-numeric p_redni throws NumberFormatException here; it is caught below and the
             // method returns false.
             stmt.setInt     (8 , Integer.parseInt(p_redni.trim()) );
             Fun.MyDebug(stmt.toString());
             stmt.executeUpdate();
             stmt.close();
             // Returns true even when the where clause matched no row.
             return true;
             } 
            catch ( Exception sqle ) {
               sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                    return false;
                }   
    }

    //**********************************************************
    private boolean citaj_thelp () {
         
    // Only with a passed owner is a row looked up. Otherwise the form stays empty for a new entry
    // and the status label is left as it was; the method always returns true.
    if ( p_vlasnik.trim().compareTo( "" ) != 0 ) 
    {
    try {
        String sql = "select " +
                       "     vlasnik ,  program ,  redni   ,  opis    ,  pomoc   ,  datum   ,  uneso      " +
                       " from thelp "        +
                       " where  " +
                       "     vlasnik = ? " +
                       " and program = ? "  +
                       " and redni   = ? " ; 
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString (1 , p_vlasnik );
        stmt_read.setString (2 , p_program );
        stmt_read.setInt    (3 , Integer.parseInt(p_redni.trim()) );
        ResultSet rs = stmt_read.executeQuery();
        // Found: the fields are filled, the key fields are locked and focus goes to the help text,
        // ready for an update.
        if (rs.next()) {
           w_program.setText(   Fun.myGetString ( rs, "program"    ));
           w_redni.setText(     Fun.myGetString ( rs, "redni"      ));
           w_opis.setText(      Fun.myGetString ( rs, "opis"       ));
           w_komentar.setText(  Fun.myGetString ( rs, "pomoc"      ));

           w_program.setFocusable(false);      
           w_redni.setFocusable(false);
           // The first child component of Cprg is made non-focusable too.
           Cprg.getComponent(0).setFocusable(false);

           w_komentar.requestFocus();
           poruka.setForeground(Color.green.darker()); 
           poruka.setText("Ispravak");          
           }
        else
           {
           // Clearing the owner makes the OK handler insert instead of update.
           p_vlasnik = "";
           w_program.requestFocus();
           poruka.setForeground(Color.green.darker()); 
           poruka.setText("Novi unos !!");          
           } 
         rs.close();
         stmt_read.close();
        } catch ( Exception sqle ) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }   
      }
      return( true );
    }    

    //**********************************************************
    private int citaj_max_redbr() {
    // Stays 0 when the query fails, and ins_thelp then inserts sequence number 0.
    int result = 0;
    try {
        String sql = "select " +
                       "     max(redni) as redni    " +
                       " from thelp "        +
                       " where  " +
                       "     vlasnik = ? " +
                       " and program = ? "  ; 

      
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString (1 , w_vlasnik.trim() );
        stmt_read.setString (2 , w_program.getText().trim() );
        ResultSet rs        = stmt_read.executeQuery();
        // An aggregate max with no group by returns one row even when nothing matches, with a null
        // value. So the else branch runs only if no row comes back at all, and the result for a
        // new program depends on how Fun.myGetInt reads null. A highest value of 4 gives 5.
        if (rs.next()) {
           result = Fun.myGetInt ( rs, "redni");
           result ++;
           }
        else {
              result = 1;
              } 
        rs.close();
        stmt_read.close();
        } catch ( Exception sqle ) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }   
       return( result ); 
    }    
    
    //**********************************************************
    private boolean citaj_thelp_ser () {
    // Takes vlasnik from the first row the query returns. With no order by, the query does not fix
    // which row is first when the table has several. An empty table gives "", and on failure
    // w_vlasnik keeps its previous value. Always returns true.
    try {
        String sql = "select " +
                       "     vlasnik   " +
                       " from thelp_ser ";        
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
           w_vlasnik           = Fun.myGetString ( rs, "vlasnik" ).trim();
           }
        else
           {
           w_vlasnik    = "";
           } 
        rs.close();
        stmt_read.close();
        } catch ( Exception sqle ) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }   
      return( true );
    }    

   /******************************************************************************/   
   public static void main ( final String argv[], final Help001 parent ) {
    // Builds and shows the window. Any exception thrown by the constructor is printed, and the
    // window is not shown.
    try {
        Help001_1 m = new Help001_1( argv, parent );
        m.setVisible(true);
        }
        catch (Exception e) { e.printStackTrace(); 
        System.out.println("Error in main");}
    }
}
