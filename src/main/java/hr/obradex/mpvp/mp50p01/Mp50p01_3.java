/*
 * Shows one row of table tkomentar, picked by company, program and ordinal passed in by the parent
 * Mp50p01 window, and lets the user delete it. The constructor reads settings through IniXml,
 * opens a JDBC connection, builds four fields, loads the row's opis and brredova into them and
 * then locks every field. OK validates with ctrl_all, then runs ins_data, which deletes the
 * matching row inside a manual transaction and disables OK on success. Closing the window, by the
 * frame or by Izlaz, closes the connection and asks the parent to refresh.
 */
package hr.obradex.mpvp.mp50p01;

import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Single-record window; all database work goes through the one connection held in con, and every
 * field read is positioned by XmFormLayout constraint names.
 */
public class Mp50p01_3 extends MyJFrame
{
  // direktoriji
  public String w_prghelp = "Mp50p01_3";
  public String helpDirectory = "";
  public String databaseDirectory =  "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  //database
  public String  dbDriver = "";
  public String  dbUrl = ""; 
  public String  dbUser = ""; 
  public String  dbPassword = ""; 
  /**
   * Opened once in the constructor, used by the initial select and by ins_data, closed on window
   * closing; if opening fails it stays null and each later use fails inside its own catch block.
   */
  public Connection con;
  // parametri
  public String  p_poduzece = "0";
  public String  p_nivo     = "0";
  public String  p_skladiste= "0";
  public String  p_trgovina  = "0";
  public String  p_godina   = "0";
  public String  p_status   = "0";
  public String  p_operater = "";
  public String  p_sifra    = "";
  public String  p_redni    = "";
  
  JLabel poruka;
  Mp50p01 parent;
  /**
   * Self-reference so anonymous listeners can reach the frame, since this inside them is the
   * listener.
   */
  Mp50p01_3 frame;
  String werrmsg = "";
  // Za kontrole
  JFormattedTextField w_sifvoz;
  JFormattedTextField w_sifpart;
  JFormattedTextField w_sasija;
  JFormattedTextField w_reg;
  JFormattedTextField w_marka;
  JFormattedTextField w_serija;
  JFormattedTextField w_tip;
  JFormattedTextField w_modelmot;
  JFormattedTextField w_modelsas;
  JFormattedTextField w_boja;
  JFormattedTextField w_km;
  JFormattedTextField w_godpro;
  JFormattedTextField w_mjepro;
  JFormattedTextField w_drzava;
  JFormattedTextField w_program;
  JFormattedTextField w_redni;
  JFormattedTextField w_opis;
  JFormattedTextField w_brredova;


  public Mp50p01_3 (String[] args, Mp50p01 prnt)
  {
     this.setTitle("Mijenjanje komentara");
     frame = this;
     parent = prnt;  // U prnt su instance parenta  
   
     // Order of args: company, level, warehouse, store, year, status, operator, program code,
     // ordinal; only company, program code and ordinal are used by the queries.
     p_poduzece  = args[0];
     p_nivo      = args[1];
     p_skladiste = args[2];
     p_trgovina   = args[3];
     p_godina    = args[4];
     p_status    = args[5];
     p_operater  = args[6];
     p_sifra     = args[7];
     p_redni     = args[8];
     // uzmi parametre iz ini.xml-a
     try  
     {
         // Settings must be loaded before opcije is read; a failure is only printed, and each get
         // below then falls back to "N/A".
         IniXml.IniXml();
     } catch ( Exception ep) {ep.printStackTrace();}

         // procitati direktorije
         helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
         pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
         acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
         dbDriver          = IniXml.opcije.get("dbDriver","N/A");
         dbUrl             = IniXml.opcije.get("dbUrl","N/A");
         dbUser            = IniXml.opcije.get("dbUser","N/A");
         dbPassword        = IniXml.opcije.get("dbPassword","N/A");

         // napravi konekciju
         try
         {
           String databaseDriverName = dbDriver;
           // Registers the JDBC driver by class name before DriverManager is asked for a
           // connection; any failure here leaves con unset.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
          catch (Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }
     // prekidi
        addWindowListener (new WindowAdapter() {
              // Each step has its own try so a failed close still lets the parent refresh its
              // list.
              public void windowClosing (WindowEvent e) {
                      try  {con.close();} catch (Exception e1) {}
                      try  {parent. pomrefresh();}  catch (Exception e1) {}
                    } } );

     this.setSize(550, 220);
     hr.obradex.util.Fun.center(this);

     // KONTROLE
     DecimalFormat f_redni = new DecimalFormat("#0");
     DecimalFormat f_brredova = new DecimalFormat("#0");
     javax.swing.text.MaskFormatter f_program = null ;
     javax.swing.text.MaskFormatter f_opis = null ;
     try {
           // In a MaskFormatter each '*' accepts any character; if a mask fails to parse the
           // formatter stays null.
           f_program = new javax.swing.text.MaskFormatter ("**************************************************"); 
           f_opis = new javax.swing.text.MaskFormatter ("****************************************************************"); 
     } catch (java.text.ParseException e1) {}

     w_program   =   new JFormattedTextField   ( f_program);
     w_redni    =   new JFormattedTextField   (f_redni);
     w_opis     =   new JFormattedTextField   ( f_opis);
     w_brredova =   new JFormattedTextField   (f_brredova);

    w_program  .setValue(new String(""));
    w_redni    .setValue(new Integer(0));
    w_opis     .setValue(new String(""));
    w_brredova .setValue(new Integer(0));

    JLabel l_program   =  new JLabel (hr.obradex.util.Fun.Convert("Program"));
    JLabel l_redni     =  new JLabel (hr.obradex.util.Fun.Convert("Redni broj polja"));
    JLabel l_opis      =  new JLabel (hr.obradex.util.Fun.Convert("Opis"));
    JLabel l_brredova  =  new JLabel (hr.obradex.util.Fun.Convert("Broj redova"));

    l_program   .setLabelFor(w_program );
    l_redni     .setLabelFor(w_redni   );
    l_opis      .setLabelFor(w_opis    );
    l_brredova  .setLabelFor(w_brredova);

    w_program.setToolTipText(hr.obradex.util.Fun.Convert("Program"));
    w_redni    .setToolTipText(hr.obradex.util.Fun.Convert("Redni broj polja"));
    w_opis     .setToolTipText(hr.obradex.util.Fun.Convert("Opis - labela na ekranu "));
    w_brredova .setToolTipText(hr.obradex.util.Fun.Convert("Broj redova koje ce imati na unosu"));

    w_program.setColumns(15);
    w_redni    .setColumns(2);
    w_opis     .setColumns(20);
    w_brredova .setColumns(2);

    // The program code and ordinal come from the parent; p_redni must be a whole number or
    // parseInt throws out of the constructor.
    w_program  .setValue(new String(p_sifra));
    w_redni    .setValue(new Integer(Integer.parseInt(p_redni)));

    // Poruka za bottom
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    // query
    try
    {
      // Company and program are bound as parameters while the ordinal is appended as text, e.g.
      // p_redni "3" gives "and redni = 3".
      String sql =   "select * from tkomentar where      poduzece = ?"
                              + " and program  = ?"
                              + " and redni    = "
                              + w_redni.getText();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      // Trimmed so the spaces a mask field pads its text with are not part of the key.
      stmt_read.setString(2, w_program.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      poruka.setForeground(Color.green.darker());

      // Only the first matching row is shown; whether or not a row is found, all fields end up
      // read-only.
      if (rs.next())
           {
           w_opis.setValue         (new String  ( rs.getString   ("opis"    )));
           w_brredova.setValue     (new Integer ( rs.getInt      ("brredova"   )));
          protect_all();
          } else { poruka.setText(hr.obradex.util.Fun.Convert("Podaci misteriozno nestali !!! "));
                   protect_all();
                 }
      stmt_read.close();
      w_program .setEditable(false);
      w_redni    .setEditable(false);
      // Focus goes to opis even though protect_all has made it non-editable.
      w_opis.requestFocus();
    } catch( Exception sqle ) {
     protect_all();
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

    // Panel za bottom
    JPanel textControlsPane = new JPanel();
    // Gumbi za dno ekrana
    JButton  wok        = new JButton ("OK") ;
    JButton  wcancel    = new JButton (hr.obradex.util.Fun.Convert("Clear"));
    JButton  wizlaz     = new JButton (hr.obradex.util.Fun.Convert("Izlaz"));
    JButton  whelp      = new JButton (hr.obradex.util.Fun.Convert("Pomo}")) ;

    // Mnemonics za gumbove
    wok       .setMnemonic(KeyEvent.VK_O );
    wcancel   .setMnemonic(KeyEvent.VK_C );
    wizlaz    .setMnemonic(KeyEvent.VK_I );
    whelp     .setMnemonic(KeyEvent.VK_H );

    // Connect akcije
    wok        .addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e) {

                     poruka.setText(" ");
                     // The if guards only the try block; when validation fails the message set by
                     // ctrl_all stays and no database call is made.
                     if (ctrl_all())
                      try
                      {
                         con.setAutoCommit(false);
                         // A false result from ins_data is turned into an exception so the catch
                         // block rolls back.
                         if (ins_data()) ; else throw new Exception(" Greska kod dodavanja  !!");
                         con.commit();
                         // Disabled after a successful commit so the same delete cannot be run
                         // again from this window.
                         wok.setEnabled(false);
                      }
                      catch( Exception sqle )   {
                         // Rollback and the error dialog share one try, so if rollback fails the
                         // dialog is not shown.
                         try  { con.rollback();
                                con.setAutoCommit(true);
                                System.out.println("rollback");
                                hr.obradex.util.Fun.ErrDialog(null,sqle.getLocalizedMessage());
                               } catch(Exception e2) {}
                      }
                      // Runs after both success and failure, and also when validation failed,
                      // restoring auto-commit for the shared connection.
                      try  {con.setAutoCommit(true);} catch (Exception e2) {}
               } } );

    wcancel     .addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e) {
                   // Only resets values; fields locked by protect_all stay non-editable.
                   clear_data();
               } } );

    wizlaz     .addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e) {

                // Deferred to the event queue; sending WINDOW_CLOSING triggers the same listener
                // as the frame's close button, so the connection is closed and the parent
                // refreshed.
                SwingUtilities.invokeLater(new Runnable() {
                         public void run() {
                             frame.setVisible(false);
                             frame.dispatchEvent( new WindowEvent(frame, WindowEvent.WINDOW_CLOSING) );
                           }
                         });
               } } );

   // Help
   whelp.addActionListener(new ActionListener() { public void actionPerformed (ActionEvent event) {
       String[] args = new String[1];
            // Help file path is the help directory plus this screen's name, e.g. "/help" gives
            // "/help/Mp50p01_3.pdf".
            args[0] = helpDirectory+"/"+w_prghelp+".pdf" ;
            try {
                 hr.obradex.util.Fun.run(args);
                } catch (Exception e) {e.printStackTrace();}
  }});

    JPanel por     = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each name must match the key given to textControlsPane.add; the three value fields share
    // w_redni.left, which lies 10 px right of the "Redni broj polja" label, and the buttons are
    // placed relative to wcancel, whose right edge is 5 px left of the form's centre.
    String[] constraints = {
                        // gornji red
               "l_program.top=form.top+20", "l_program.left=form.left+50"
                      ,"w_program.top=l_program.top", "w_program.left=w_redni.left"
         // drugi red
              ,"l_redni.top=l_program.bottom+10", "l_redni.left=form.left+50"
                     ,"w_redni.top=l_redni.top", "w_redni.left=l_redni.right+10"
         // treci red
              ,"l_opis.top=l_redni.bottom+10", "l_opis.left=form.left+50"
                    ,"w_opis.top=l_opis.top", "w_opis.left=w_redni.left"
         // cetvrti red
              ,"l_brredova.top=l_opis.bottom+10", "l_brredova.left=form.left+50"
                      ,"w_brredova.top=l_brredova.top", "w_brredova.left=w_redni.left"
         // od poruke pa na dno
              ,"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter-2"
              ,"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4"
                  ,"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-5"
                  ,"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4"
                  ,"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"
                     };
    // Debug output of the layout is switched off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_program" , l_program  );
    textControlsPane.add("w_program" , w_program  );
    textControlsPane.add("l_redni" , l_redni  );
    textControlsPane.add("w_redni" , w_redni  );
    textControlsPane.add("l_opis" , l_opis  );
    textControlsPane.add("w_opis" , w_opis  );
    textControlsPane.add("l_brredova" , l_brredova  );
    textControlsPane.add("w_brredova" , w_brredova  );

    // Keys here are the names the constraints refer to; a mismatch would leave the component
    // unplaced.
    textControlsPane.add("por"   ,por);
    textControlsPane.add("wcancel" , wcancel);
    textControlsPane.add("wizlaz" , wizlaz);
    textControlsPane.add("whelp" , whelp);
    textControlsPane.add("wok" , wok);
    
    setContentPane(textControlsPane);

  }

    /**
    * Cisti ekran
    */
  private boolean clear_data()
  {
    // Restores the same values the fields started with; editability and the OK button state are
    // not changed, and the result is always true.
    w_program  .setValue(new String(""));
    w_redni    .setValue(new Integer(0));
    w_opis     .setValue(new String(""));
    w_brredova .setValue(new Integer(0));
    w_program.requestFocusInWindow();
    return true;
  }

    /**
    * Zakljucava sva polja za unos
    */
  private boolean protect_all()
  {
    // Makes all four fields read-only; the result is always true and is ignored by every caller.
    w_program  .setEditable(false);
    w_redni    .setEditable(false);
    w_opis     .setEditable(false);
    w_brredova .setEditable(false);
    w_program.requestFocusInWindow();
    return true;
  }

    /**
    * Kontrolira upisno polje prije insert-a
    */
  private boolean ctrl_all()
  {
    // Checks in order program, ordinal, row count; the first failure focuses its field, shows a
    // message and returns false, e.g. a loaded brredova of 0 stops at the third check.
    if ( w_program.getText().trim().length()==0 )
  { w_program.requestFocus();
    poruka.setText(hr.obradex.util.Fun.Convert("Unos programa je obavezan !!! ") );
    return false;
  }
    // The displayed text is parsed, so an ordinal of 0 from clear_data fails this check.
    if ( Integer.parseInt( w_redni    .getText().trim())< 1 )
  { w_redni    .requestFocus();
    poruka.setText(hr.obradex.util.Fun.Convert("Unos rednog broja je obavezan !!! ") );
    return false;
  }
    if ( Integer.parseInt( w_brredova    .getText().trim())< 1 )
  { w_brredova    .requestFocus();
    poruka.setText(hr.obradex.util.Fun.Convert("Unos broja redova je obavezan !!! ") );
    return false;
  }

   return true;
  }

    /**
     * Deletes the tkomentar row with the current company, program and ordinal; it returns true if
     * the statement ran, otherwise false after printing the error, and leaves commit or rollback
     * to the OK handler.
     */
    private boolean ins_data ()
    {
     try
     { // brisanje postojeceg sloga
       PreparedStatement stmt = con.prepareStatement("delete from tkomentar "
                              +" where poduzece = ?"
                              +" and   program  = ?"
                              +" and   redni    = "    +	w_redni.getText()
                              );
         stmt.setString(1, p_poduzece);
         stmt.setString(2, w_program.getText().trim());
         stmt.executeUpdate();
         stmt.close();
      // Set before the caller commits, so the message is already shown even if the commit then
      // fails.
      poruka.setText("Podaci brisani !"); w_program.requestFocus();
     return true;
     }
     catch( Exception sqle )
     {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
     }
     return false;
    }

  /**
   * The extra parent parameter means this is called from other Java code, not used by the JVM as a
   * program entry point.
   */
  public static void main(String[] args, Mp50p01 prnt)
  {
    Mp50p01_3 frm = new Mp50p01_3(args,prnt );
    frm.setVisible(true);
  }

}
