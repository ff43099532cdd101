/*
 * A Swing entry window that adds one row to the f_tsprave table for the company given in args[0],
 * taking a code, description, price and status from formatted text fields. The constructor reads
 * settings and the connection from IniXml, then builds the fields and buttons and places them on
 * one panel by named layout constraints. OK runs ctrl_flds, then ins_data inside a manual
 * transaction, then calls parent.pomrefresh; closing the window calls pomrefresh as well. After a
 * successful insert the code field is raised by one, so the next entry can follow at once.
 */
package hr.obradex.ft.ft01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

//*************************************************************
public class Ft01p01_1   extends MyJFrame {
 private static final long serialVersionUID = 1L;
 public String w_prghelp = "Ft01p01_1";
 public String helpDirectory    = "";
 public String databaseDirectory= "";
 public String sNameOfPdf       = "";
 public String acrobatpath      = "";
 public String pdfDirectory     = "";
 public String dbDriver    = "";
 public String dbUrl       = "";
 public String dbUser      = "";
 public String dbPassword  = "";
 /**
  * Shared by the OK handler and ins_data; the OK handler turns autocommit off around each insert
  * and back on afterwards.
  */
 public Connection con;

 /**
  * Each p_ field starts as "0" and is overwritten from args in the constructor; of these, only
  * p_poduzece is read by the SQL below.
  */
 public String p_poduzece   ="0";
 public String p_nivo       ="0";
 public String p_skladiste  ="0";
 public String p_trgovina   ="0";
 public String p_godina     ="0";
 public String p_status     ="0";
 public String p_operater   ="";
 JLabel     poruka;
 Ft01p01   parent;
 /**
  * Self reference, needed inside the anonymous Runnable, where this would mean the Runnable.
  */
 Ft01p01_1 frame;
 String werrmsg = "";

 JFormattedTextField w_sifnap   ;
 JFormattedTextField w_opis     ;
 JFormattedTextField w_status   ;
 JFormattedTextField w_cijena   ;

  //-----------------------------------------------------------------
  public Ft01p01_1(String[] args,Ft01p01 prnt ) {
    super.setTitle("Unos sprava-usluga za terminski plan");
    //-init-----------------------
    frame=this       ;
    parent=prnt      ;
    // args needs at least seven elements, or the constructor throws before any component is built.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    // A failure to load the settings is only printed, and construction continues.
    try { IniXml.IniXml(); }
    catch (Exception ep) { ep.printStackTrace();}
    helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
    con               = IniXml.getConnection()                      ;

    addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
        // Runs on any close, including the Izlaz button, which dispatches WINDOW_CLOSING;
        // exceptions from the parent refresh are swallowed.
        try{ parent.pomrefresh();}
        catch(Exception ex) {}
      }
    });
    //-----------------------------------------------------------------------------------------
    this.setSize(550,230);
    Fun.center(this);

    //------------Textfields------------------------------------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------------------------------------------------------
    MaskFormatter     f_opis          =null;
    // The pattern has no grouping, so getText returns plain digits that Integer.parseInt can read
    // later, e.g. 41 shows as "41".
    DecimalFormat f_sifnap        =new DecimalFormat("#####0"   );
        // Each '*' in a MaskFormatter accepts any character, so the mask only limits the
        // description to its number of positions.
        try { f_opis     =new MaskFormatter("************************************************************************************************************************" );}catch (ParseException ex){}

    w_sifnap  = new JFormattedTextField(f_sifnap);
    w_opis    = new JFormattedTextField(f_opis  );
    w_sifnap  . setValue ( new Integer( 0) );
    w_opis    . setValue ( new String ( ) );
    w_sifnap  . setHorizontalAlignment(SwingConstants.RIGHT);

    JLabel   l_sifnap  =new JLabel(  "Šifra sprave-usluge"  )  ;
    JLabel   l_opis    =new JLabel(  "Opis"   )  ;
    l_sifnap.setLabelFor ( w_sifnap  ) ;
    l_opis.setLabelFor   ( w_opis    ) ;
    w_sifnap.setToolTipText ( "Šifra sprave-usluge" ) ;
    w_opis.setToolTipText   ( "Opis" ) ;

    w_sifnap  . setColumns    ( 6  );
    w_opis    . setColumns    ( 30  );
    
    //--
    DecimalFormat f_status   =new DecimalFormat("#####0"   );
    w_status  = new JFormattedTextField(f_status);
    w_status  . setValue ( new Integer( 1) );
    w_status  . setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel   l_status  =new JLabel(  "Status"  )  ;
    l_status.setLabelFor ( w_status  ) ;
    w_status.setToolTipText ( "1-Aktivan 2-Neaktivan" ) ;
    w_status  . setColumns    ( 6  );
    //--
    DecimalFormat f_cijena   =new DecimalFormat("##,###,##0.00"   );
    w_cijena  = new JFormattedTextField(f_cijena);
    w_cijena  . setValue ( new Double( 0.00) );
    w_cijena  . setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel   l_cijena  =new JLabel(  "Cijena"  )  ;
    l_cijena.setLabelFor ( w_cijena  ) ;
    w_cijena.setToolTipText ( "Cijena" ) ;
    w_cijena  . setColumns    ( 6  );
    //-------------------------------------------------------------------------------------------------------------------------------
    w_sifnap.requestFocusInWindow();
   poruka=new JLabel ( " " );
   poruka.setHorizontalAlignment(JLabel.CENTER);
   // Green marks success; ins_data switches the colour to red for errors and resets it to green
   // before each check.
   poruka.setForeground(Color.green.darker());
    //-Panel za edit komponente-----------------------------------------------------------------------------------------------------
   JPanel textControlsPane = new JPanel();

    //-Gumbi------------------------------------------------------------------------------------------------------------------------
    JButton wok  =new JButton(  "OK"   );
    JButton wcancel=new JButton(  Fun.Convert("Clear"   ));
    JButton wizlaz=new JButton(  Fun.Convert("Izlaz"     ));
    JButton whelp =new JButton(  Fun.Convert("Pomo}"      ));
     wok.setMnemonic(KeyEvent.VK_O);
     wcancel.setMnemonic(KeyEvent.VK_C);
     wizlaz.setMnemonic(KeyEvent.VK_I);
     whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new java.awt.event.ActionListener(){
     public void actionPerformed(ActionEvent e){
      poruka.setText(" ");
      // The database is touched only when every field check passes; otherwise ctrl_flds has
      // already set the message and focus.
      if(ctrl_flds()) {
       try{
        // ins_data catches all of its own exceptions and returns false, so this catch only sees
        // failures of setAutoCommit or commit.
        con.setAutoCommit(false);
        ins_data();
        con.commit();
        }// try
         catch(Exception  sqle)  {try{con.rollback(); con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage() );}catch(Exception ignorisanaEx){}}
        // Autocommit is restored on both paths, and the parent is refreshed after every attempt
        // that passed validation.
        try{con.setAutoCommit(true);}catch (Exception ig) {}
         try{parent.pomrefresh();}catch (Exception nu) {}
        }
     }
    });

    wcancel.addActionListener(new java.awt.event.ActionListener(){
    public void actionPerformed(ActionEvent e){
     // Clear keeps price and status and only advances the code and empties the description.
     clear_data();
   }
      });
       //--
      wizlaz.addActionListener(new java.awt.event.ActionListener(){
    public void actionPerformed(ActionEvent e){
      // Deferred onto the event queue: the frame is hidden first, then sent WINDOW_CLOSING so the
      // listener above refreshes the parent.
      SwingUtilities.invokeLater(new Runnable() {
      public void run() {
       frame.setVisible(false);
       frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
       } // run
       });//SwingUtilities.invokeLater
    }
     });

      //--
      whelp.addActionListener(new java.awt.event.ActionListener(){
        public void actionPerformed(ActionEvent ev){
          // The help file path is helpDirectory plus "/Ft01p01_1.pdf"; with the "N/A" default it
          // becomes "N/A/Ft01p01_1.pdf".
          String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf" };
          try{ Fun.run(ppp);}
          catch(Exception ev1) {ev1.printStackTrace();}
        }//actionPerformed
     });

    JPanel por= new JPanel();
    por.setLayout(new GridLayout() );
    por.add(poruka) ;
    por.setPreferredSize(new Dimension(590,20));

 //-layout--------------
   String[] constraints = new String[] {
     "l_sifnap.top=form.top+20"
    ,"l_sifnap.left=form.left+20"
    ,"w_sifnap.vcenter=l_sifnap.vcenter"
    ,"w_sifnap.left=l_sifnap.right+30"

    ,"l_opis.top=l_sifnap.bottom+12"
    ,"l_opis.left=l_sifnap.left"
    ,"w_opis.vcenter=l_opis.vcenter"
    ,"w_opis.left=w_sifnap.left"

    ,"l_cijena.top=l_opis.bottom+12"
    ,"l_cijena.left=l_opis.left"
    ,"w_cijena.vcenter=l_cijena.vcenter"
    ,"w_cijena.left=w_opis.left"

    ,"l_status.top=l_cijena.bottom+12"
    ,"l_status.left=l_opis.left"
    ,"w_status.vcenter=l_status.vcenter"
    ,"w_status.left=w_opis.left"
    ,"por.bottom=wcancel.top-4"
    ,"por.hcenter=form.hcenter"
    ,"wok.bottom=form.bottom-8"
    ,"wok.right=wcancel.left-4"
    ,"wcancel.bottom=wok.bottom"
    ,"wcancel.top=wok.top"
    ,"wcancel.right=form.hcenter-2"
    ,"wizlaz.bottom=wok.bottom"
    ,"wizlaz.top=wok.top"
    ,"wizlaz.left=wcancel.right+4"
    ,"whelp.bottom=wok.bottom"
    ,"whelp.top=wok.top"
    ,"whelp.left=wizlaz.right+4"
    };
    //-Panel za edit komponente-----------------------------------------------------------------------------------------------------
   XmFormLayout   mfm     =new XmFormLayout(constraints);
   mfm.setDebug( false );
   textControlsPane.setLayout(mfm) ;
   textControlsPane.setPreferredSize(new Dimension(300,300));
   //-Labeli------------------------------------------------------------------------------------------------------------------------------
   textControlsPane.add("l_sifnap"      ,l_sifnap    );
   textControlsPane.add("w_sifnap"      ,w_sifnap    );
   textControlsPane.add("l_opis"      ,l_opis    );
   textControlsPane.add("w_opis"      ,w_opis    );
   textControlsPane.add("l_cijena"    ,l_cijena      );
   textControlsPane.add("w_cijena"    ,w_cijena      );
   textControlsPane.add("l_status"    ,l_status      );
   textControlsPane.add("w_status"    ,w_status      );

   textControlsPane.add("por"     ,por    );
   textControlsPane.add("wcancel"     ,wcancel    );
   textControlsPane.add("wizlaz"    ,wizlaz    );
   textControlsPane.add("whelp"     ,whelp    );
   textControlsPane.add("wok"     ,wok    );
    this.setContentPane(textControlsPane);
 } //Ft01p01_1





 //*************************************************************
 //--Clear
  private boolean clear_data() {
      // Text that is not an integer, such as an empty field, makes parseInt throw here. Otherwise
      // the value is raised by one, e.g. "41" becomes 42, ready for the next entry.
      int pom=Integer.parseInt(w_sifnap.getText().trim());
      pom++;
      w_sifnap . setValue ( new Integer( pom ) );
      w_opis   . setValue ( new String ( ) );
      w_opis   . requestFocusInWindow()     ;
      return true;
  }//clear_data
  //---------Ulazna kontrola----------------------------------------------------------------------------------------

  private boolean ctrl_flds() {
   // Checks run in order: empty code, more than 5 characters, zero code, then empty description.
   // The first failure focuses its field, sets the message and returns false. For example,
   // "123456" fails on length and "0" on the zero check; non-numeric code text throws from
   // parseInt instead of returning false.
   if (w_sifnap.getText().trim().length()==0) {w_sifnap.requestFocus();poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));return false;} else
   if (w_sifnap.getText().trim().length()>5 ) {w_sifnap.requestFocus();poruka.setText(Fun.Convert("Šifra ne može biti duža od 5 mjesta ! "));return false;} else
   if ( (Integer.parseInt(w_sifnap.getText().trim()))==0 )      {w_sifnap.requestFocus();poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));return false;} else
   if (w_opis.getText().trim().length()==0)   {w_opis.requestFocus()  ;poruka.setText("Unos naziva naziva je obavezan ! ");return false;}
   return true;
  } //ctrl_flds


//*************************************************************
 private boolean ins_data() {
 try{
  // The insert is prepared before the duplicate lookup, so the duplicate path closes both
  // statements before returning.
  PreparedStatement  stmt = con.prepareStatement(
         "insert into f_tsprave ( poduzece   ,  sifsp      ,  naziv      ,  status     ,  cijena        ) values (?,?,?,?,?)"
        );
//-Da li vec postoji-----------------------------------------------------------------------------
    String sql = "select * from  f_tsprave  where poduzece = ?"+
    " and   sifsp    = ?"
    ;
    // A row already present for the same poduzece and sifsp means the code is taken.
    PreparedStatement  stmt_read   = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_sifnap.getText().trim()));
    ResultSet  rs          = stmt_read.executeQuery();
    poruka.setForeground(Color.green.darker());
    // On a duplicate it beeps, shows a red message and returns false without inserting.
    if (rs.next() ){
       stmt.close();
       stmt_read.close();
      Fun.ErrSound();
      poruka.setForeground(Color.red);
      poruka.setText("Šifra već postoji!");
     return false;
    } //if
   //-Inserting data--------------------------------------------------
      stmt.setInt      (1,Integer.parseInt(p_poduzece.trim())  );
      stmt.setInt      (2,Integer.parseInt(w_sifnap.getText().trim())  );
      // A space is appended after trimming, so "Sauna" is stored as "Sauna ".
      stmt.setString   (3,w_opis.getText().trim()+" "   );
      // Status is parsed from the field text and stored as is.
      stmt.setInt      (4,Integer.parseInt(w_status.getText().trim())  );
      stmt.setDouble   (5,MyDouble.parseDouble(w_cijena.getText().trim())   );
      stmt.executeUpdate();
      stmt.close();
      stmt_read.close();
     // clear_data moves the code one higher, so the success message appears with the next code
     // already filled in.
     clear_data();
     poruka.setText("Podaci dodani");
    return true;
   } catch(Exception sqle) {   {sqle.printStackTrace();System.out.println(sqle.getMessage());poruka.setForeground(Color.red);Fun.ErrDialog(null,sqle.getLocalizedMessage());return false;}}
 } //ins_data

/**
 * Because of the second parameter this is not a JVM entry point; the caller must pass the
 * seven-element args and the parent window.
 */
public static void main( String[] args,Ft01p01 prnt){
Ft01p01_1 frm = new Ft01p01_1( args, prnt);
 frm.setVisible(true);
} //main

} //class
