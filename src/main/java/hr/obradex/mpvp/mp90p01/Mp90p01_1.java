/*
 * Shows a small Swing form that copies document counters from a source company and year into a
 * target company and year, where the target comes from the launch arguments. The constructor reads
 * the seven context arguments and the ini.xml settings, opens one JDBC connection and builds the
 * form. The OK button first runs ctrl_pod, which checks the source fields and looks up rows in
 * tpoduzece and tbroj. It then runs ins_prg inside one manual transaction that is committed on
 * success and rolled back on any exception. The connection is stored in con and shared by every
 * handler until the window closes it.
 */
package hr.obradex.mpvp.mp90p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Programski kod programa za lagano kreiranje broja\u010da u kreiranoj godini na osnovu
 * broja\u010da neke od prethodnih godina
 * NAPOMENA : Ovo je agresivna operacija
 */
public class Mp90p01_1 extends MyJFrame implements ActionListener {

  // VARIJABLE *******************************************************************************************
  
  private NumberFormat cijeli_brojevi; // format cijelih brojeva
  
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String  w_prghelp = "Mp90p01_1";
  
  // *** VARIJABLE DIREKTORIJA ***
  
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  
  // *** VARIJABLE ZA PRISTUP DATABASE-U ***
  
  public String dbDriver = "";
  /**
   * JDBC settings read from ini.xml in the constructor; each falls back to "N/A" when the key is
   * absent.
   */
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  
  // *** VARIJABLE KONEKCIJE NA BAZU ***
  public Connection con;
  
  // *** VARIJABLE KONTEKSTA ***
  String p_poduzece = "0";
  /**
   * Context values copied from args[0]..args[6]; only p_poduzece and p_godina are parsed as
   * numbers, and p_godina also goes straight into the tblbroj insert.
   */
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0"; 
  String p_godina = "0";
  String p_status   = "0";
  String p_operater = "0";
  
  // *** VARIJABLE GRAFI\u010cKOG SU\u010cELJA ***
  
  protected JLabel poruka;      // info poruka tijekom obrade
  /**
   * The target pair of fields w_poduzece/w_godina is filled from the arguments and locked;
   * ctrl_pod and ins_prg read their text as the destination.
   */
  public  String   werrmsg = "";
   
  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_godina;
  
  /**
   * The source pair is the only part the user edits; ctrl_pod validates it and ins_prg copies rows
   * from it.
   */
  public JFormattedTextField w_poduzece1;
  public JFormattedTextField w_godina1;
   
  /**
   * Reference to this frame, so the anonymous listeners and later setup code can reach it.
   */
  Mp90p01_1 f1;
 
  //********************************************************************************************
  //N_PROGRAM  KONSTRUKTOR PROGRAMA
  //********************************************************************************************

  public Mp90p01_1(String [] args) {

    super.setTitle("Po\u010detno stanje brojeva dokumenta !!");
    
    // The args array must hold at least seven elements, or indexing throws
    // ArrayIndexOutOfBoundsException before the window exists.
    f1 = this;
    p_poduzece = args[0];
    p_nivo = args[1]; 
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    
    //*****************
    // uzimanje direktorija, datoteke i url-a iz ini.xml file-a
    //*****************
     // u sve skupa ulazimo preko ini.xml file-a
    try {
      // Loads the shared option store; a failure is only printed, and construction continues to
      // read opcije.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    
    // spajanje na bazu podataka
    try {
      String databaseDriverName;
      databaseDriverName = dbDriver;
      // Registers the configured driver class by name, then connects. If either step throws, the
      // trace is printed and con stays unassigned.
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( 
        dbUrl, dbUser, dbPassword );
    }
    catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    
    // *** UOKVIR GRAFI\u010cKOG SU\u010cELJA  ***
    f1.setSize(550, 240);
    
    // *** INICIJALIZACIJA BROJNIH POLJA ***
    
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Grouping is turned off so integers are not split with separators.
    cijeli_brojevi.setGroupingUsed(false);
    
    // *** formatiranje brojnih polja ***
    DecimalFormat f_format;
    // The "###0" pattern has no grouping separator, so a year shows as "2024" rather than "2,024".
    // This matters because getText() is later placed into SQL and checked by length.
    f_format = new DecimalFormat( "###0" );
    w_poduzece = new JFormattedTextField( f_format );
    w_godina   = new JFormattedTextField( f_format );
    w_poduzece1 = new JFormattedTextField( f_format );
    w_godina1   = new JFormattedTextField( f_format );
    
    // Integer.parseInt throws NumberFormatException if the company or year argument is not
    // numeric.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_poduzece1.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
    // The source year defaults to the year before the target. For example, args[4] = "2024" gives
    // a target of 2024 and a suggested source of 2023.
    w_godina1.setValue(new Integer(Integer.parseInt(p_godina)-1));
    
    
    // *** labeliranje grafi\u010dkih polja ***
    JLabel w_poduzeceLabel = new JLabel
            (Fun.Convert("[ifra poduze}a za koje kreiramo stanje   "));
    
    JLabel w_godinaLabel = new JLabel
            (Fun.Convert("Godina za koju kreiramo stanje   "));
    
    JLabel w_poduzeceLabel1 = new JLabel
            (Fun.Convert("Preuzeti podatke iz poduze}a   "));
    
    JLabel w_godinaLabel1 = new JLabel
            (Fun.Convert("Iz godine   "));
    
    w_poduzeceLabel.setLabelFor(w_poduzece);
    w_godinaLabel.setLabelFor(w_godina);
    w_poduzeceLabel1.setLabelFor(w_poduzece1);
    w_godinaLabel1.setLabelFor(w_godina1);
    
    w_poduzece .setToolTipText(Fun.Convert("[ifra poduze}a u koje se prenose podaci"));
    w_godina   .setToolTipText(Fun.Convert("Godina u koju se prenose podaci"));
    w_poduzece1.setToolTipText(Fun.Convert("[ifra poduze}a iz koje se prenose podaci"));
    w_godina1  .setToolTipText(Fun.Convert("Godina iz  koje se prenose podaci"));
    
    w_poduzeceLabel.setDisplayedMnemonic('P');
    
    // The target fields are both non-editable and disabled, so the destination always matches the
    // launch context.
    w_poduzece   .setEditable(false);
    w_godina     .setEditable(false);
    w_poduzece   .setEnabled(false);
    w_godina     .setEnabled(false);
    
    w_poduzece.setColumns(5);
    w_godina.setColumns(5);
    
    w_poduzece1.setColumns(5);
    w_godina1.setColumns(5);
    
    /********************************************************************************
       Informacijska poruka
    ********************************************************************************/
    poruka = new JLabel(" OVO JE AGRESIVNA OPERACIJA !!!!! ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER); 
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    
    //Akcije kad uðe na component - fokus se prebacuje na w_poduzece1
    w_poduzece.addFocusListener(new FocusAdapter() {
      // If focus ever lands on the locked target company field, it is passed on to the editable
      // source company field.
      public void focusGained(FocusEvent e) {
        w_poduzece1.requestFocus();
      }
     });

    /********************************************************************************
    // ***GROUPISANJE ELEMENATA NA EKRANU ***
    /********************************************************************************/
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
 
    // These constraints are reused for every component. Anchor, fill, weights and the left/top
    // insets of 20/10 are set once and apply to all cells.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;   //reset to default
    c.weightx = 0.0;      //reset to default
    c.weighty = 0.0;      //reset to default
    c.insets.left = 20;
    c.insets.top = 10;
    
    // deklaracija mjesta w_poduzeceLabel
    c.gridx = 0;      //.. u 0-tu kolonu
    // Labels go in column 0, rows 0 to 3, and their fields go in column 1 on the same rows.
    c.gridy = 0;      //.. u 0 redak
    c.gridwidth = 1;  //.. i preuzima ukupno 1 kolonu (ili redaka) virtuelnog sastava
    c.gridheight = 1; //
    gridbag.setConstraints(w_poduzeceLabel, c);
    textControlsPane.add(w_poduzeceLabel);
 
    // deklaracija mjesta w_godinaLabel
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_godinaLabel, c);
    textControlsPane.add(w_godinaLabel);

    // deklaracija mjesta w_poduzeceLabel1
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzeceLabel1, c);
    textControlsPane.add(w_poduzeceLabel1);
 
    // deklaracija mjesta w_godinaLabel1
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_godinaLabel1, c);
    textControlsPane.add(w_godinaLabel1);
 
 // *********
    c.anchor = GridBagConstraints.WEST;
    // deklaracija mjesta w_poduzece
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);
 
    // deklaracija mjesta w_godina
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_godina, c);
    textControlsPane.add(w_godina);
    
    // deklaracija mjesta w_poduzece1
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece1, c);
    textControlsPane.add(w_poduzece1);
 
    // deklaracija mjesta w_godina1
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_godina1, c);
    textControlsPane.add(w_godina1);
     
    // deklaracija mjesta poruka
    c.gridwidth = GridBagConstraints.REMAINDER; //last
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 14 leaves rows 4 to 13 empty. GridBagLayout gives empty rows no height, so the message
    // appears directly under the last field. REMAINDER makes it span the rest of the row.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane); // moramo u lijevi pane postaviti textControlPane

// *** BUTTONS  ***
    
    JPanel p   = new JPanel();
    // The three buttons are laid out left to right in panel p, below the form.
    final JButton wok     = new JButton("OK");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    
// *** BUTTON-i REAGIRANJE NA SIGNALE ***
        
    // reagiramo na dugme INSERT
    wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
         poruka.setText(" ");
         // Nothing is written unless every validation passes; ctrl_pod itself puts the reason into
         // poruka.
         if ( ctrl_pod( ) ) {
           try {
             // Auto-commit is turned off so the tbroj inserts and the tblbroj insert are committed
             // or rolled back together.
             con.setAutoCommit(false);
           
             // ins_prg reports failure by returning false rather than throwing. Turning that into
             // an exception sends control to the rollback branch below.
             if (!ins_prg()) {
               throw new Exception (" Greska - kod dodavanja brojeva !!! !!");
             }
          
             // sve je OK. Napravimo commit tako da se mogu videti podaci
             con.commit();
           } 
           catch ( Exception sqle ) { 
             try {
               // Undoes any partial inserts, then shows the exception text in an error dialog.
               // Errors raised during rollback are ignored.
               con.rollback();
               con.setAutoCommit(true);
               System.out.println("rollback");
               Fun.ErrDialog( null, sqle.getLocalizedMessage() );
             }
             catch (Exception e1) {}
           }
           // vracanje autocommit na true;
           try {
             // Runs on both the success and the failure path, so the shared connection returns to
             // auto-commit for later use.
             con.setAutoCommit(true);
           }  
           catch (Exception e1) {}
         }
      } // actionPerformed 
    }); // ActionListener
    
    // reagiramo na dugme wcancel
    wcancel.addActionListener(new ActionListener(){
      // Clear resets only the source fields, to 0. Pressing OK straight afterwards fails ctrl_pod
      // with the "cannot be 0" message.
      public void actionPerformed(ActionEvent e) {
        clear_data();
      } // actionPerforme
    }); // ActionListener
    
    // reagiramo na dugme whelp
    whelp.addActionListener(new ActionListener(){
    //******** HELP- reakcija na dugme help **********************************************************
    public void actionPerformed(ActionEvent A){
      // The help file path is built from the configured directory and w_prghelp and handed to
      // Fun.run as a one-element array.
      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
      try {
        Fun.run ( ppp);
      } 
      catch ( Exception e ) {
        e.printStackTrace();
      }
    }
  }); // whelpListener
    
    // *** DODAVANJE DUGMEDI NA PANELU ZA DUGMAD ***
    
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    
    // *** postavljanje komponenti i pripadaju\u0107eg panela ***
    
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    // *** POSTAVLJANJE LISTENERA NA FRAME ***
    f1.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Closing the window closes the shared connection; an exception here is only printed.
          con.close();
        } 
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    
    
    // *** POSTAVLJANJE KOMPONENTI NA CONTENT PANE  ****
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    
    contentPane.add(leftPane); 
    contentPane.add(p);
    
    // The form panel and the button panel are stacked vertically, then the frame is centred.
    setContentPane(contentPane);
  Fun.center(this);
  }
  // ********************************* END KONSTRUKTOR ****************************************************
  
  
  // *************************************   METODE   ********************************************
  
  public void actionPerformed(ActionEvent e) {
  }
  
//   ***************************** METODA - CLEAR DATA ( ) *****************************************
  
//  Metoda odre\u0111uje vrijednosti varijabli u po\u010detno stanje

  private boolean clear_data() {
 
    // Sets the source company and year to 0 and moves focus back to the company field, ready for
    // new input.
    w_poduzece1.setValue(new Integer(0));
    w_godina1.setValue(new Integer(0));
    
    w_poduzece1.requestFocus();
    return true;

  }// CLEAR DATA
  
//  ***************************** METODA - CTRL POD( ) *****************************************

  private boolean ctrl_pod () {
    
    // kontrola poduzeca1
    if (w_poduzece1.getText().trim().length() == 0) {
      w_poduzece1.requestFocus(); 
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Unos {ifre poduzeca je obavezan"));
      return(false);
    }
    // Checks are made in a fixed order and the first failure returns false. It also moves focus to
    // the field at fault and writes a red message.
    if (w_poduzece1.getText().trim().compareTo("0") == 0) {
      w_poduzece1.requestFocus(); 
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("[ifra poduze}a ne mo`e biti 0 !"));
      return(false);
    }
    // Trimmed text longer than 4 characters is rejected. For example, 12345 fails, while 1234
    // passes.
    if (w_poduzece1.getText().trim().length() > 4 ) {
      w_poduzece1.requestFocus(); 
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("[ifra poduze}a smije imati najvi{e 4 znamenki"));
      return(false);
    }
    
    // kontrola godine1 
    if (w_godina1.getText().trim().length() == 0) {
      w_godina1.requestFocus(); 
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Unos godine obavezan"));
      return(false);
    }
    // The source year must be exactly 4 characters. For example, 999 or 20245 is rejected.
    if (w_godina1.getText().trim().length() != 4 ) {
      w_godina1.requestFocus(); 
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
      return(false);
    }
    
// da li postoje podatci u tpoduzece
    try {
      // Checks that the target company and year already have a row in tpoduzece. Without one, the
      // message asks for the year to be opened first.
      String sql =
        "select * from tpoduzece where " +
        "       poduzece = " + w_poduzece.getText() + " and " + 
        " godina   = " + w_godina.getText();
    
    
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
    
        // No row in the result means no match; the result set and statement are closed before
        // returning false.
        if (!rs.next()) {
          w_poduzece1.requestFocus(); 
          poruka.setForeground(Color.red); 
          poruka.setText(Fun.Convert("Nije otvorena godina za poduze\u0107e  !!"));
          rs.close();
          stmt_read.close();
          return(false);
        }  
      
      rs.close();
      stmt_read.close(); 
    }
    catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    } 
 // da li postoje podatci u tbroj      
    try {
      // Checks that the source company and year have at least one counter in tbroj. Otherwise
      // there is nothing to copy and the message names the source year.
      String sql =
        "select * from tbroj where " +
        "       poduzece = " + w_poduzece1.getText() + " and " + 
        " godina   = " + w_godina1.getText();

        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
    
        if (!rs.next()) {
          w_poduzece1.requestFocus(); 
          poruka.setForeground(Color.red); 
          poruka.setText(Fun.Convert("Nema broja\u010da u  " + w_godina1.getText().trim() + "  godini !!"));
          rs.close();
          stmt_read.close();
          return(false);
        }
      
      rs.close();
      stmt_read.close(); 
    }
    catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    } 
    
  // Reached only when every field check passes and neither lookup returned an empty result.
  return(true);
  }// ctrl_pod
  
//**************************** METODA - INS PRG()*****************************************
  
  private boolean ins_prg () {
    
    try {
      // broja\u010di izvorne godine kojih jo\u0161 nema u ciljnoj godini
      String sql =
        "select  t1.poduzece , " +
        " t1.godina   , " +
        " t1.sifdok   , " +
        " t1.oj       , " +
        " t1.broj     , " +
        " t2.nulirati " +   
        " from tbroj t1 " +
        " left join tvrdokum t2 on t1.poduzece = t2.poduzece " + 
        " and t1.sifdok = t2.sifdok " +  
        " where " +
        "       t1.poduzece = " + w_poduzece1.getText() + " and " + 
        " t1.godina   = " + w_godina1.getText() +
        " and  t1.sifdok not in (801,802,803,804,805) " +
        " and  t1.sifdok not in (" +
        " select sifdok " + 
        " from tbroj where " +
        "      poduzece = " + w_poduzece.getText() + " and " + 
        " godina   = " + w_godina.getText() + " ) ";
      // Prints the generated selection SQL to standard output before running it.
      System.out.println(sql);
   
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
    
        // Each row is one source counter whose sifdok is not yet in the target year. Counters the
        // target already has are left untouched, so running again adds only new codes. The listed
        // codes 801 to 805 are never copied.
        while (rs.next()) {
          // A new prepared insert is created and closed for each source row. Target company and
          // year come from the locked fields; sifdok and oj come from the source row.
          PreparedStatement stmt = con.prepareStatement("insert into tbroj ( " +
            " poduzece , " +
            " godina   , " +
            " sifdok   , " +
            " oj       , " +
            " broj        " +
            ") " +
            "values (?,?,?,?,?)");  
           
          stmt.setInt(1,Integer.parseInt(w_poduzece.getText()));
          stmt.setInt(2,Integer.parseInt(w_godina.getText()));
          stmt.setInt(3,rs.getInt("sifdok"));
          stmt.setInt(4,rs.getInt("oj"));
          
          // ako se broja\u010d nulira, nova godina kre\u0107e od 1
          int w_nulirati = Fun.myGetInt(rs,"nulirati");
          // nulirati comes from the left-joined tvrdokum row. A value of 0 keeps the source count,
          // so broj 57 stays 57. Any other value restarts the counter at 1.
          if (w_nulirati == 0 ) 
            stmt.setInt(5,rs.getInt("broj"));
          else 
            stmt.setInt(5,1);
          stmt.executeUpdate();
          
          stmt.close();
          
        }
        
        // dodavanje tblbroj u novu godinu
        sql = 
          "insert into tblbroj " + 
          " select         " + w_poduzece.getText() + ", " +
          "        " + p_godina + ", " + 
          "        t1.oj, " +
          "        t1.brblag,   " +
          "        t1.tipbroja, " +
          "        1 " +
          " from tblbroj t1" + 
          " where " +
          "       poduzece=" + w_poduzece1.getText() +
          "   and godina=" + w_godina1.getText() +
          "   and  not exists( " +
          "          select 1 from tblbroj " +
          "          where tblbroj.poduzece=" + w_poduzece.getText() + " and  " +
          "              tblbroj.godina=" + p_godina + " and " +
          "              tblbroj.brblag=t1.brblag and " +
          "              tblbroj.tipbroja=t1.tipbroja and " +
          "              tblbroj.oj=t1.oj " +
          "      limit 1)";
        // Copies tblbroj rows from the source into the target year as p_godina with the last
        // column set to 1. NOT EXISTS skips any oj/brblag/tipbroja combination the target already
        // has.
        stmt_read.executeUpdate(sql);
        // povratne informacije
        poruka.setForeground(Color.green.darker()); 
        // The green success message is set before the caller commits. If commit then throws, the
        // action listener rolls back and shows an error dialog.
        poruka.setText("Podaci dodani");

        rs.close();
        stmt_read.close();
      }
      catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
        // Any SQL or parsing error is printed and reported as false, which makes the OK handler
        // roll back both inserts.
        return(false);
    } 
    
    return(true);
  }// ins_prg
  //************************** MAIN ()   ***************************************************
  
   public static void main(String[] args) {
    // Launch arguments are passed unchanged to the constructor, which expects company, level,
    // warehouse, shop, year, status and operator in that order.
    Mp90p01_1 tf = new Mp90p01_1(args);
    tf.setVisible(true);
  }
   //******************************* END (N_PROGRAM) ***************************************
}  // END MPVP
