/*
 * Shows a form for entering one monthly plan row: three group codes, a month, a quantity and an
 * amount, and stores it in table tplan_pro. The constructor takes eight positional arguments,
 * reads its settings through IniXml and opens the JDBC connection `con`, which every later query
 * uses and which the window-closing listener closes. Pressing OK runs ctrl_all, then insert_all,
 * then asks the parent window to refresh. ctrl_all checks that each group code exists in trobgrup
 * for the current company and that the month is 1 to 12. insert_all refuses a row whose key
 * already exists, and after a successful insert it calls clear_data so the form is ready for the
 * next month.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Vp50p02_1 extends MyJFrame {

  //define some properties
  public String       w_prghelp           = "Vp50p02_1";
  public String       helpDirectory       = "";
  public String       databaseDirectory   = "";
  public String       sNameOfPdf          = "";
  public String       acrobatpath         = "";
  public String       pdfDirectory        = "";
  public String       dbDriver            = "";
  public String       dbUrl               = "";
  public String       dbUser              = "";
  public String       dbPassword          = "";
  /**
   * Stays null if loading the driver or connecting fails in the constructor; every later
   * prepareStatement then throws, and the surrounding catch blocks report it.
   */
  public Connection   con;                         //db connection
  public String       dateFormat          = "";
  /**
   * The p_ fields are filled from the constructor's args by position; p_poduzece and p_godina are
   * parsed with Integer.parseInt for the queries and combos, so they must hold whole numbers.
   */
  public String       p_poduzece          = "0";      //pareni parametri
  public String       p_nivo              = "0";      //pareni parametri
  public String       p_skladiste         = "0";      //pareni parametri
  public String       p_trgovina          = "0";      //pareni parametri
  public String       p_godina            = "0";      //pareni parametri
  public String       p_status            = "0";      //pareni parametri
  public String       p_operater          = "";       //pareni parametri
  public String       p_sifra             = "";       //pareni parametri


  /**
   * The three group-code fields hold integers; each is paired with a Trobgrup_Combo built from the
   * same field, and all three are checked against trobgrup before an insert.
   */
  public JFormattedTextField w_sifrogr1;
  public JFormattedTextField w_sifrogr2;
  public JFormattedTextField w_sifrogr3;
  /**
   * Month field; ctrl_all accepts only 1 to 12, and clear_data advances it after each insert or
   * Clear.
   */
  public JFormattedTextField w_mjesec;
  public JFormattedTextField w_kolicina;
  public JFormattedTextField w_iznos;


  /**
   * Status line under the fields: red for validation and duplicate warnings, dark green after a
   * successful insert.
   */
  JLabel poruka;
  /**
   * Self-reference so the anonymous Runnable in the Izlaz handler can reach this window.
   */
  Vp50p02_1 frame;
  /**
   * May be null; when it is set, its pomrefresh runs after each OK that passes validation.
   */
  Vp50p02 parent;
  String werrmsg = "";

  //konstruktor prozora
  public Vp50p02_1(String[] args, Vp50p02 prnt) {
    super.setTitle ("Unos plana proizvodnje");
    frame = this;
    parent = prnt;
    // reading parameters
    p_poduzece         = args[0];
    p_nivo             = args[1];
    p_skladiste        = args[2];
    p_trgovina         = args[3];
    p_godina           = args[4];
    p_status           = args[5];
    p_operater         = args[6];
    p_sifra            = args[7];

    //read from inifile
    try{
      // A failure here is only printed and construction goes on, so the lookups below run against
      // whatever IniXml holds.
      IniXml.IniXml();  //load data
    }catch (Exception ep){
      ep.printStackTrace();
    }
    //we need our db connection
    helpDirectory      = IniXml.opcije.get ("helpDirectory"   , "N/A");
    databaseDirectory  = IniXml.opcije.get ("databaseDirectory" , "N/A");
    pdfDirectory       = IniXml.opcije.get ("pdfDirectory"    , "N/A");
    acrobatpath        = IniXml.opcije.get ("acrobatpath"     , "N/A");
    dbDriver           = IniXml.opcije.get ("dbDriver"        , "N/A");
    dbUrl              = IniXml.opcije.get ("dbUrl"           , "N/A");
    dbUser             = IniXml.opcije.get ("dbUser"          , "N/A");
    dbPassword         = IniXml.opcije.get ("dbPassword"      , "N/A");
    dateFormat         = IniXml.opcije.get ("dateFormat"      , "dd/MM/yyyy" );

    //open a connection to database      konekcija na db
    try{
      String databaseDriverName = dbDriver;  //load a driver for database
      // The driver class must be loaded before DriverManager can hand out a connection for dbUrl.
      Class.forName (databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);// connect to the database
    }catch(Exception sqle){
      sqle.printStackTrace ();
      System.out.println( sqle.getMessage() );
    }

    /* Listen for windowClosing event */
    addWindowListener (new WindowAdapter() {
      // Runs both when the user closes the window and when Izlaz dispatches WINDOW_CLOSING; any
      // exception, including a null con, is swallowed.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {}
      }
    });
    
    setSize (500,310);
    Fun.center( this  );

    //definicija serviznih varijabli
    DecimalFormat  f_kolicina   = new DecimalFormat("###,##0.000");
    DecimalFormat  f_sifrogr    = new DecimalFormat("###0");
    DecimalFormat  f_mjesec     = new DecimalFormat("#0");

    //define some textFields (sa formatom i maskom)
    w_sifrogr1      = new JFormattedTextField(f_sifrogr);
    w_sifrogr2      = new JFormattedTextField(f_sifrogr);
    w_sifrogr3      = new JFormattedTextField(f_sifrogr);
    w_mjesec        = new JFormattedTextField(f_mjesec);

    w_kolicina      = new JFormattedTextField(f_kolicina);
    w_iznos         = new JFormattedTextField(f_kolicina);



    w_sifrogr1    .setHorizontalAlignment(JTextField.RIGHT);
    w_sifrogr2    .setHorizontalAlignment(JTextField.RIGHT);
    w_sifrogr3    .setHorizontalAlignment(JTextField.RIGHT);
    w_mjesec      .setHorizontalAlignment(JTextField.RIGHT);

    w_kolicina     .setHorizontalAlignment(JTextField.RIGHT);
    w_iznos        .setHorizontalAlignment(JTextField.RIGHT);

    // Starting values make getText return "0" rather than an empty string, so the first parseInt
    // calls have a number to read.
    w_sifrogr1 .setValue(new Integer(0));
    w_sifrogr2 .setValue(new Integer(0));
    w_sifrogr3 .setValue(new Integer(0));
    w_mjesec .setValue(new Integer(0));

    w_kolicina  .setValue(new Double(0.0));
    w_iznos    .setValue(new Double(0.0));


    // Each combo is tied to its matching text field and to the company id parsed from p_poduzece,
    // so the choices belong to the current company.
    Trobgrup_Combo Csifrogr1 = new  Trobgrup_Combo(w_sifrogr1,25,Integer.parseInt(p_poduzece));
    Trobgrup_Combo Csifrogr2 = new  Trobgrup_Combo(w_sifrogr2,25,Integer.parseInt(p_poduzece));
    Trobgrup_Combo Csifrogr3 = new  Trobgrup_Combo(w_sifrogr3,25,Integer.parseInt(p_poduzece));

    JLabel l_sifrogr1 = new JLabel(Fun.Convert("Grupa 1"));
    JLabel l_sifrogr2 = new JLabel(Fun.Convert("Grupa 2"));
    JLabel l_sifrogr3 = new JLabel(Fun.Convert("Grupa 3"));

    JLabel l_mjesec   = new JLabel(Fun.Convert("Mjesec"));

    JLabel l_kolicina = new JLabel(Fun.Convert("Koli\u010dina"));
    JLabel l_iznos    = new JLabel(Fun.Convert("Vrijednost"));

    w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
    w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
    w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
    w_mjesec  .setToolTipText(Fun.Convert("Mjesec za koji unosimo"));

    w_kolicina .setToolTipText(Fun.Convert("Koli\u010dina"));      
    w_iznos   .setToolTipText(Fun.Convert("vrijednost"));   

    w_sifrogr1    .setColumns(3);
    w_sifrogr2    .setColumns(3);
    w_sifrogr3    .setColumns(3);
    w_mjesec      .setColumns(2);

    
    w_kolicina  .setColumns(8);
    w_iznos     .setColumns(8);


    w_sifrogr1.requestFocusInWindow();  //fokus na prvo polje

    //definicija poruke na formi
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // Dark green is the success colour; the OK handler switches to red before validating.
    poruka.setForeground(Color.green.darker());

   //glavni panel forme
    JPanel textControlsPane = new JPanel();
    //some buttons
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert  ("Clear"));
    JButton wizlaz  = new JButton(Fun.Convert  ("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert  ("Pomo}"));

    //define some keyboard short cuts
    wok    .setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz .setMnemonic(KeyEvent.VK_I);
    whelp  .setMnemonic(KeyEvent.VK_H);

    //Register a listener for the wok button.
    wok.addActionListener(new ActionListener() {

      // Validation, insert and parent refresh all run on the event thread, so the window waits for
      // the database round trips.
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" "); //pobrisati staru poruku

        String[] par      = {"","","","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp50p02_1";
        
        
        try{
            
          //Provjera  da li su ulazn1 polja dobro popunjena
          poruka.setForeground(Color.red);  //crvena boja za upozorenja
          // Setting red and a blank text first means any message ctrl_all writes without its own
          // colour call appears red.
          poruka.setText(Fun.Convert("   "));
          // Only a true result from ctrl_all leads to the insert; exceptions from either call end
          // up in the catch below and are only printed.
          if (ctrl_all()){
             insert_all();
             // The refresh depends only on ctrl_all passing; the result of insert_all, including a
             // duplicate refusal, is not checked.
             if (parent != null) parent.pomrefresh();

          }
          
        }catch (Exception ep){
           ep.printStackTrace(); 
        }

      }
    });

    //Register a listener for the wcancel button.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       clear_data();
      }
    });

    //Register a listener for the wizlaz button.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)  {
        // Hiding the window and then dispatching WINDOW_CLOSING routes the exit through the same
        // listener that closes the connection.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });

      }
    });

    //Register a listener for the whelp button.
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
        // The help file is helpDirectory plus "/Vp50p02_1.pdf", taken from w_prghelp; Fun.run
        // receives it as a one-element array.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run( ppp );
        }catch (Exception ex){
          ex.printStackTrace();
        }
      }
    });

    //panel koji prikazuje poruku na form-i
    JPanel por = new JPanel();
    // A single-cell GridLayout makes the status label fill the fixed 590 by 20 strip.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

//layout constraints

String constraints[] = {

   "l_sifrogr1.top=form.top+40"
  ,"l_sifrogr1.left=form.left+80"

  ,"w_sifrogr1.top=l_sifrogr1.top"
  ,"w_sifrogr1.left=l_sifrogr1.right+20"

  ,"Csifrogr1.top=l_sifrogr1.top"
  ,"Csifrogr1.left=w_sifrogr1.right+20"

  ,"l_sifrogr2.top=l_sifrogr1.bottom+10"
  ,"l_sifrogr2.left=form.left+80"

  ,"w_sifrogr2.top=l_sifrogr2.top"
  ,"w_sifrogr2.left=l_sifrogr2.right+20"

  ,"Csifrogr2.top=l_sifrogr2.top"
  ,"Csifrogr2.left=w_sifrogr2.right+20"

  ,"l_sifrogr3.top=l_sifrogr2.bottom+10"
  ,"l_sifrogr3.left=form.left+80"

  ,"w_sifrogr3.top=l_sifrogr3.top"
  ,"w_sifrogr3.left=l_sifrogr3.right+20"

  ,"Csifrogr3.top=l_sifrogr3.top"
  ,"Csifrogr3.left=w_sifrogr3.right+20"

  ,"l_mjesec.top=l_sifrogr3.bottom+10"
  ,"l_mjesec.left=form.left+80"

  ,"w_mjesec.top=l_mjesec.top"
  ,"w_mjesec.left=w_sifrogr3.left"

  ,"l_kolicina.top=l_mjesec.bottom+10"
  ,"l_kolicina.left=form.left+80"

  ,"w_kolicina.top=l_kolicina.top"
  ,"w_kolicina.left=w_sifrogr3.left"

  ,"l_iznos.top=l_kolicina.bottom+10"
  ,"l_iznos.left=form.left+80"

  ,"w_iznos.top=l_iznos.top"
  ,"w_iznos.left=w_sifrogr3.left"

  ,"por.bottom=wcancel.top-4"
  ,"por.hcenter=form.hcenter"

  ,"wok.bottom=form.bottom-8"
  ,"wok.right=wcancel.left-4"

  ,"wcancel.bottom=wok.bottom"
  ,"wcancel.top=wok.top"
  ,"wcancel.right=form.hcenter+40"

  ,"wizlaz.bottom=wok.bottom"
  ,"wizlaz.top=wok.top"
  ,"wizlaz.left=wcancel.right+4"

  ,"whelp.bottom=wok.bottom"
  ,"whelp.top=wok.top"
  ,"whelp.left=wizlaz.right+4"

};

    // XmFormLayout places each component by the name it was added under. Each label row sits 10
    // below the previous one, and the month, quantity and amount fields take their left edge from
    // w_sifrogr3. The right edge of wcancel sits 40 right of the form's centre, with wok to its
    // left and wizlaz and whelp to its right.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));


    // The string key must match a name used in constraints, or the layout has no rule for that
    // component.
    textControlsPane.add("l_sifrogr1"     ,l_sifrogr1);
    textControlsPane.add("w_sifrogr1"     ,w_sifrogr1);
    textControlsPane.add("Csifrogr1"      ,Csifrogr1);


    textControlsPane.add("l_sifrogr2"     ,l_sifrogr2);
    textControlsPane.add("w_sifrogr2"     ,w_sifrogr2);
    textControlsPane.add("Csifrogr2"      ,Csifrogr2);


    textControlsPane.add("l_sifrogr3"        ,l_sifrogr3);
    textControlsPane.add("w_sifrogr3"        ,w_sifrogr3);
    textControlsPane.add("Csifrogr3"         ,Csifrogr3);

    textControlsPane.add("l_mjesec"        ,l_mjesec);
    textControlsPane.add("w_mjesec"        ,w_mjesec);

    textControlsPane.add("l_kolicina"        ,l_kolicina);
    textControlsPane.add("w_kolicina"        ,w_kolicina);

    textControlsPane.add("l_iznos"        ,l_iznos);
    textControlsPane.add("w_iznos"        ,w_iznos);
                                                    

    textControlsPane.add("por"          ,por);
    textControlsPane.add("wcancel"      ,wcancel);
    textControlsPane.add("wizlaz"       ,wizlaz);
    textControlsPane.add("whelp"        ,whelp);
    textControlsPane.add("wok"          ,wok);

    setContentPane( textControlsPane ); //deploying texControlPane into frame pane
  } //end konstruktor prozora

  
  

  //******************************************************
  private boolean clear_data( ){
    //ciscenje podataka sa ekrana, mjesec se pomice na sljedeci
      int pom=Integer.parseInt(w_mjesec.getText());
      pom++;
      if (pom>12)  pom=1;
      w_mjesec   .setValue(new Integer(pom     ));
      w_kolicina .setValue(new Double (0.0));
      w_iznos   .setValue(new Double (0.0));
      // Focus goes to the month rather than the group codes, because the groups usually stay the
      // same for consecutive entries.
      w_mjesec     .requestFocusInWindow();
      // Always returns true; no caller reads the result.
      return true;

  }
  //******************************************************
//kontrola ulaznih podataka
 private boolean ctrl_all(){

  // ======================
  // control robna grupa 1
  // ======================
  try{
    // The lookup only needs the row to exist; rs.next() is enough, and no columns are read.
    String sql = "select * from trobgrup where "+
                 "      poduzece  = ?"+
                 " and sifrogr   = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    // A non-numeric or empty code throws here; the catch prints it and returns false without
    // setting a status message.
    stmt_read.setInt(2, Integer.parseInt(w_sifrogr1.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();
    if( rs.next() ){
    }else{
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
      w_sifrogr1.requestFocus();
      stmt_read.close();

      // The statement is closed on this early return as well, and focus goes to the field that
      // failed.
      return false;
    }
    stmt_read.close();
  }catch (Exception sqle){
    sqle.printStackTrace ();
    System.out.println( sqle.getMessage() );
    return false;
  } //end control robna grupa

  // ======================
  // control robna grupa 2
  // ======================
  try{
    // Same existence check for the second code; the order means the first failing field, top to
    // bottom, is the one reported.
    String sql = "select * from trobgrup where "+
                 "      poduzece  = ?"+
                 " and sifrogr   = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_sifrogr2.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();
    if( rs.next() ){
    }else{
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
      w_sifrogr2.requestFocus();
      stmt_read.close();

      return false;
    }
    stmt_read.close();
  }catch (Exception sqle){
    sqle.printStackTrace ();
    System.out.println( sqle.getMessage() );
    return false;
  } //end control robna grupa

  // ======================
  // control robna grupa 3
  // ======================
  try{
    // Same check for the third code, with focus on w_sifrogr3 when the code is missing.
    String sql = "select * from trobgrup where "+
                 "      poduzece  = ?"+
                 " and sifrogr   = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_sifrogr3.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();
    if( rs.next() ){
    }else{
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
      w_sifrogr3.requestFocus();
      stmt_read.close();

      return false;
    }
    stmt_read.close();
  }catch (Exception sqle){
    sqle.printStackTrace ();
    System.out.println( sqle.getMessage() );
    return false;
  } //end control robna grupa

  // The month checks run only after all three codes pass; these messages keep the red colour the
  // OK handler set.
  if (w_mjesec.getText().trim().length() == 0){
      w_mjesec.requestFocus();
      poruka.setText(Fun.Convert ("Unos mjeseca je obavezan ! "));
      return false;
   }  
   // Length is tested before the range, so "123" is reported here, while "13" passes this test and
   // fails the next one.
   if (w_mjesec.getText().trim().length() > 2){
      w_mjesec.requestFocus();
      poruka.setText(Fun.Convert ("Mjeseci ima 12 (bar za sada) !! "));
      return false;
   }  
   // This parse is outside any try, so non-numeric text such as "1a" throws out of ctrl_all into
   // the OK handler's catch.
   if (Integer.parseInt(w_mjesec.getText().trim()) <1 ||  Integer.parseInt(w_mjesec.getText().trim()) >12){
      w_mjesec.requestFocus();
      poruka.setText(Fun.Convert ("Mjeseci ima 12 (bar za sada od 1-12) !!  "));
      return false;
    }

    // Quantity and amount are not checked; zero or any value the format accepts goes through to
    // the insert.
    return true;
 } // --- end kontrola podataka

 //*******************************************
  private boolean insert_all( ){
    //dodavanje sloga plana proizvodnje
    try{
        // The insert is prepared first but runs only after the duplicate query below finds no row
        // with the same company, year, three codes and month.
        PreparedStatement stmt= con.prepareStatement(
               "insert into tplan_pro ("+
               "       poduzece  ," + 
               "       godina    ," + 
               "       sifrogr1  ," + 
               "       sifrogr2  ," + 
               "       sifrogr3  ," + 
               "       mjesec    ," +   
               "       kolicina  ," +   
               "       iznos        ) values (?,?,?,?,?,?,?,?)");
        //zadnja kontrola
        String sql = "select t1.sifrogr1  from tplan_pro t1  where   t1.poduzece = ?"+
                     "   and   t1.godina   = ?"+
                     "   and   t1.sifrogr1 = ?"+    
                     "   and   t1.sifrogr2 = ?"+    
                     "   and   t1.sifrogr3 = ?"+    
                     "   and   t1.mjesec   = ?";
                 
        Fun.MyDebug (sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // The query key matches the inserted key columns, so at most one plan row per company,
        // year, code triple and month is added through this form.
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt_read.setInt(3, Integer.parseInt(w_sifrogr1.getText().trim()));
        stmt_read.setInt(4, Integer.parseInt(w_sifrogr2.getText().trim()));
        stmt_read.setInt(5, Integer.parseInt(w_sifrogr3.getText().trim()));
        stmt_read.setInt(6, Integer.parseInt(w_mjesec.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        // On a duplicate, the method returns false before binding or running the insert, and the
        // fields keep their values so the user can correct them.
        if( rs.next() ){   //vec postoji            
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Slog ve\u0107 postoji !! "));
          stmt_read.close();
          return false;
        }
        // These binds parse the text without trimming, unlike the duplicate query above; values
        // come from the same fields, so they match when the text has no spaces.
        stmt.setInt   (1, Integer.parseInt (p_poduzece));   
        stmt.setInt   (2, Integer.parseInt (p_godina));   
        stmt.setInt   (3, Integer.parseInt (w_sifrogr1.getText()));   
        stmt.setInt   (4, Integer.parseInt (w_sifrogr2.getText()));   
        stmt.setInt   (5, Integer.parseInt (w_sifrogr3.getText()));   
        stmt.setInt   (6, Integer.parseInt (w_mjesec.getText()));   
        // Quantity and amount are read back from their formatted text, which may contain grouping
        // separators such as "1,234.500".
        stmt.setDouble(7, MyDouble.parseDouble( w_kolicina.getText()));   
        stmt.setDouble(8, MyDouble.parseDouble( w_iznos.getText()));   
        
        Fun.MyDebug ( stmt.toString() );
        // executeUpdate commits only if the connection is in auto-commit mode; this method never
        // calls commit itself.
        stmt.executeUpdate();

        poruka.setForeground(Color.green.darker());
        poruka.setText( "Podaci dodani"  );

        stmt_read.close();
        // clear_data advances the month and zeroes the amounts, so several months for the same
        // groups can be entered one after another.
        clear_data(); //ciscenje podataka za sljedeci unos
        return true;

     }catch (Exception sqle){
        // Any failure during preparing, querying or inserting ends here and is shown as an insert
        // error with a false result.
        sqle.printStackTrace ();
        System.out.println( sqle.getMessage() );
        poruka.setForeground(Color.green.darker());
        poruka.setText( "Gre\u0161ka kod dodavanja ! " );
        
        return false;
     }
  }

 //***********************************************************
 public static void main(String[] args, Vp50p02 prnt) {
    // With its extra parent parameter, this main does not match the JVM launcher's entry
    // signature, so it can only be called from other code, such as the parent window.
    Vp50p02_1 frm = new Vp50p02_1(args, prnt);
    frm.setVisible(true);

 }  
} // --- end Vp50p02_1
