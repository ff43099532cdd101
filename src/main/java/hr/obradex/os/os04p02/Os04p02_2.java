/*
 * Shows a small Swing window that edits the opening depreciation row (the tstavka_os row with
 * brobrad = 0) of one fixed asset for the company and year passed in args. The constructor loads
 * settings through IniXml, opens its own JDBC connection, builds the form and fills it from that
 * row via citaj_podatke. OK runs ctrl_flds, whose last step ctrl_osa reads the asset's sifgrup and
 * iznosna into shared fields. It then calls ins_data inside a manual transaction, and ins_data
 * writes those fields back. Closing the window closes the connection and asks the parent screen to
 * refresh.
 */
package hr.obradex.os.os04p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Os04p02_2 
       extends MyJFrame
{
  public String   w_prghelp         = "Os04p02_2" ;
  public String   helpDirectory     = "" ;
  public String   databaseDirectory = "" ;
  public String   sNameOfPdf        = "" ;
  public String   acrobatpath       = "" ;
  public String   pdfDirectory      = "" ;
  public String   dbDriver          = "" ;
  public String   dbUrl             = "" ;
  public String   dbUser            = "" ;
  public String   dbPassword        = "" ;
  /**
   * The single connection for this window, opened in the constructor and used by every query and
   * by the OK transaction. If opening fails it stays null, and later database calls end in their
   * methods' catch blocks.
   */
  public Connection         con ;
  
  /**
   * Defaults only; the constructor overwrites all eight from args positions 0 to 7.
   */
  String p_poduzece   = "0" ;
  String p_nivo       = "0" ;
  String p_skladiste  = "0" ;
  String p_trgovina   = "0" ;
  String p_godina     = "0" ;
  String p_status     = "0" ;
  String p_operater   = "" ;
  /**
   * Code of the asset being edited, fixed for the life of the window; it is parsed with
   * Integer.parseInt, so non-numeric text throws in the constructor.
   */
  String p_sifra   = "" ;
  
  
  JLabel poruka;
  Os04p02           parent ;
  Os04p02_2          frame ;
  
  public int w_konto8 = 0;
  
  String werrmsg = "" ;
  
  JFormattedTextField w_sifosa;
  JFormattedTextField w_iznosam;
  JFormattedTextField w_ggamo;
  JFormattedTextField w_mmamo;
  public Tamog_Combo Camog  ;
  public Tkontpl_Combo Ckontpl  ;
  public Torgjed_Combo Corgjed  ;
  public Tpartner_Combo        Csifpart;
  public Tosa_Combo Cosa  ;
  public String dateFormat = "dd/MM/yyyy";
  
  /**
   * Filled by ctrl_osa from the tosa row and read by ins_data, so they only hold the current
   * asset's values after ctrl_osa has run in the same OK click.
   */
  public int w_sifgrup = 0 ;
  public double w_iznosna = 0.0 ;

  /**
   * Construct the application
   */
  public Os04p02_2(String [] args , Os04p02 prnt ) 
  { 
    super.setTitle("Mijenjanje amortizacije po OS-u");
    
    frame  = this ;
    parent = prnt ;

    // args needs at least eight elements; fewer throws ArrayIndexOutOfBoundsException before any
    // window is built.
    p_poduzece   = args[0] ;
    p_nivo       = args[1] ;
    p_skladiste  = args[2] ;
    p_trgovina   = args[3] ;
    p_godina     = args[4] ;
    p_status     = args[5] ;
    p_operater   = args[6] ;
    p_sifra      = args[7] ;
    
    // A failure here is only printed; keys not found fall back to the text N/A, and a driver name
    // of N/A makes Class.forName throw below, leaving con null.
    try {  IniXml.IniXml() ; } 
    catch ( Exception ep) { ep.printStackTrace();  }
    
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A") ;
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A") ; 
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A") ; 
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A") ; 
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A") ; 
    dbUser            = IniXml.opcije.get("dbUser", "N/A") ; 
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A") ; 
    
    try {
      String databaseDriverName;
      databaseDriverName  = dbDriver;
      // Loads the driver class by name before DriverManager is asked for a connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
    }
    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) 
      {  
           // Each cleanup step has its own try so a failed close does not stop the parent from
           // refreshing.
           try { con.close();             } catch ( Exception e1)  {  }
           try {parent.pomrefresh();      } catch ( Exception e1)  {  }

      }
    });     
    
    this.setSize(650,250);
    Fun.center(this);
    
    // These formats shape what the fields display; validation and the update later parse the raw
    // field text.
    DecimalFormat f_sifra = new DecimalFormat("########0");
    DecimalFormat f_num2  = new DecimalFormat("#0");
    DecimalFormat f_num4  = new DecimalFormat("###0");
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    
    w_sifosa  = new JFormattedTextField(f_sifra);
    w_iznosam = new JFormattedTextField(f_iznos);
    w_ggamo   = new JFormattedTextField(f_num2);
    w_mmamo   = new JFormattedTextField(f_num4);
    
    // *******************************************
    //                 OS
    // *******************************************
    Cosa = new Tosa_Combo(w_sifosa,15,p_poduzece);
    
    w_sifosa.setValue(new Integer(0));
    w_iznosam.setValue(new Double(0));
    w_ggamo.setValue(new Integer(0));
    w_mmamo.setValue(new Integer(0));

    final JLabel l_sifosa      = new JLabel(Fun.Convert("Šifra osa"));
    final JLabel l_iznosam     = new JLabel(Fun.Convert("Iznos dosadašnje amortizacije ukupno"));
    final JLabel l_ggamo       = new JLabel(Fun.Convert("Godina zadnje amortizacije"));
    final JLabel l_mmamo       = new JLabel(Fun.Convert("Mjesec do kojeg je sredstvo amortizirano"));
    
    l_sifosa.setLabelFor(w_sifosa);
    l_iznosam.setLabelFor(w_iznosam);
    l_ggamo.setLabelFor(w_ggamo);
    l_mmamo.setLabelFor(w_mmamo);
    
        
    w_sifosa.setToolTipText("Šifra osnovnog sredstva");
    w_iznosam.setToolTipText(Fun.Convert("Iznos dosadašnje amortizacije ukupno"));
    w_ggamo.setToolTipText(Fun.Convert("Godina zadnje amortizacije"));
    w_mmamo.setToolTipText(Fun.Convert("Mjesec do kojeg je sredstvo amortizirano"));
    
    w_sifosa.setColumns(6);
    w_iznosam.setColumns(9);
    w_ggamo.setColumns(3);
    w_mmamo.setColumns(2);
    
    w_sifosa.requestFocusInWindow();
    // The asset code comes from p_sifra and the field is locked, so this window always works on
    // the one asset it was opened for.
    w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra))) ;
    w_sifosa.setEditable(false) ;
    
    // Disables the combo's first child so the asset cannot be changed through the lookup either.
    Cosa.getComponent(0).setEnabled(false);
    
    w_iznosam.requestFocusInWindow();
    

    // Must run after w_sifosa holds p_sifra, because the query reads the asset code from that
    // field's text. If no row is found the three fields keep their zero values.
    citaj_podatke();
    
    
    // The code field is read-only, so focus landing there is passed on to the amount field.
    w_sifosa.addFocusListener( new FocusAdapter() {
      public void focusGained(FocusEvent e)
      {
        w_iznosam.requestFocus();
      }
    });

    
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());


    //=== Button panel ========
    JPanel                      textControlsPane = new JPanel();
    final JButton               wok = new JButton("OK");
    final JButton               wcancel = new JButton(Fun.Convert("Clear"));
    final JButton               wizlaz = new JButton(Fun.Convert("Izlaz"));
    final JButton               whelp = new JButton(Fun.Convert("Pomo}"));
 
    wok.setMnemonic(KeyEvent.VK_O);            
    wcancel.setMnemonic(KeyEvent.VK_C);            
    wizlaz.setMnemonic(KeyEvent.VK_I);            
    whelp.setMnemonic(KeyEvent.VK_H);            
    

    wok.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        poruka.setText(" ");
        
        // ctrl_flds sets the message itself when validation fails
        if ( ctrl_flds() )
        {
          try 
          {
            // The update runs in a manual transaction. ins_data catches its own exceptions and
            // returns false; that is raised here, so the catch below rolls back and shows it.
            con.setAutoCommit(false );
            if (!ins_data()) throw new Exception(poruka.getText());
            con.commit() ;
          } 
          catch (Exception sqle) 
          {
            try
            {
              con.rollback()  ;
              // Restores auto-commit on the failure path; the line after the catch does the same
              // for the success path.
              con.setAutoCommit(true );
              System.out.println( "rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch ( Exception e1)  {  }
          }
          try { con.setAutoCommit(true );    }  catch ( Exception e1)  {  }

        }
      }
    });
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });
    
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Hides the frame, then sends WINDOW_CLOSING so the listener registered above closes the
        // connection and refreshes the parent.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible( false );
            frame.dispatchEvent(new WindowEvent( frame, WindowEvent.WINDOW_CLOSING ));
          }
        }); 
      }
    });
    
    whelp.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {
         // Help is a PDF named after w_prghelp inside helpDirectory, handed to Fun.run as a
         // one-element command.
         String[] helpCommand = new String[]{ helpDirectory+"/"+w_prghelp+".pdf" };
         try { Fun.run( helpCommand ) ; }
         catch (Exception e) { e.printStackTrace();} 
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
    
    /*  Info panel - XmForm  */
    final String[] constraints = {
          "l_sifosa.top=form.top+20",    "l_sifosa.left=form.left+20",
          "w_sifosa.top=l_sifosa.top",     "w_sifosa.left=l_mmamo.right+20",
          "Cosa.top=l_sifosa.top",       "Cosa.left=w_sifosa.right+40",

          "l_iznosam.top=l_sifosa.bottom+10","l_iznosam.left=l_sifosa.left",
          "w_iznosam.top=l_iznosam.top",   "w_iznosam.left=l_mmamo.right+20",
 
          "l_ggamo.top=l_iznosam.bottom+10", "l_ggamo.left=l_sifosa.left",
          "w_ggamo.top=l_ggamo.top",     "w_ggamo.left=l_mmamo.right+20",
 
          "l_mmamo.top=l_ggamo.bottom+10", "l_mmamo.left=l_sifosa.left",
          "w_mmamo.top=l_mmamo.top",     "w_mmamo.left=l_mmamo.right+20",
          
          "por.bottom=wcancel.top-4","por.hcenter=form.hcenter" ,

          "wok.bottom=form.bottom-8",
          "wok.right=wcancel.left-4",
          "wcancel.bottom=wok.bottom",
          "wcancel.top=wok.top",
          "wcancel.right=form.hcenter-2",
          "wizlaz.bottom=wok.bottom",
          "wizlaz.top=wok.top",
          "wizlaz.left=wcancel.right+4",
          "whelp.bottom=wok.bottom",
          "whelp.top=wok.top",
          "whelp.left=wizlaz.right+4"

    };
    
 
    // Constraints refer to components by the names given in the add calls below, so a name changed
    // in one place must be changed in the other. Every input field's left edge is
    // l_mmamo.right+20, which lines the fields up in one column.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    
    textControlsPane.setPreferredSize(new Dimension(300,300));
    textControlsPane.add("l_sifosa"      , l_sifosa);
    textControlsPane.add("w_sifosa"      , w_sifosa);
    textControlsPane.add("Cosa"          , Cosa);

    textControlsPane.add("l_iznosam"    , l_iznosam);
    textControlsPane.add("w_iznosam"    , w_iznosam);
    
    textControlsPane.add("l_ggamo"      , l_ggamo);
    textControlsPane.add("w_ggamo"      , w_ggamo);
    
    textControlsPane.add("l_mmamo"      , l_mmamo);
    textControlsPane.add("w_mmamo"      , w_mmamo);
    
    textControlsPane.add("por", por);
    
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    
    textControlsPane.add("wok", wok);
    
    setContentPane(textControlsPane);
  } // constructor 

  
  /**
   * Resets the form to p_sifra and zeros without rereading the database; it always returns true.
   */
  private boolean clear_data()   
  {
    w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));
    w_iznosam.setValue(new Double(0));
    w_ggamo.setValue(new Integer(0));
    w_mmamo.setValue(new Integer(0));

   w_sifosa.requestFocusInWindow();
   return true ; 
  }
  /**
   * Checks run in order and stop at the first failure, which puts a red message in poruka, moves
   * focus to the bad field and returns false.
   */
  private boolean ctrl_flds()   
  {
    if ( w_sifosa.getText().trim().length() == 0 )
    {
      w_sifosa.requestFocus(); 
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    }

    if ( w_sifosa.getText().trim().length() > 9)
    {
      w_sifosa.requestFocus(); 
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Šifra ne može biti duža od 9 mjesta ! "));
      return false;
    }

    // An all-zero code such as 000 passes the length checks but is rejected here.
    if ( Integer.parseInt(w_sifosa.getText().trim()) == 0 )
    {
      w_sifosa.requestFocus(); 
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    }

    int pom = 0  ;
    
    pom = Integer.parseInt(w_ggamo.getText().trim());
    
    // Year must lie in 1..2999; for example 0 or 3000 is rejected, 2024 passes.
    if ( (pom <1) || (pom > 2999) )
    {
      w_ggamo.requestFocus(); 
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina može biti od 1 do 2999 ! "));
      return false;
    }
    
    
    pom = 0  ;
    
    pom = Integer.parseInt(w_mmamo.getText().trim());
    
    // Month must lie in 1..12.
    if ( (pom <1) || (pom > 12) )
    {
      w_mmamo.requestFocus(); 
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina ima samo 12 mjeseci !!! "));
      return false;
    }
      
    // Runs last because it hits the database, and it also loads w_sifgrup and w_iznosna that
    // ins_data needs.
    if ( ! ctrl_osa() )
    {
      return false ;
    }   
 
 
    return true ;
  }
  /**
   * Returns true only when the asset exists in tosa for this company and has no tstavka_os row
   * with brobrad strictly between 0 and 99999999. A database error returns false without setting
   * poruka, so the message line stays as it was.
   */
  private boolean ctrl_osa()   
  {
    try 
    {
      PreparedStatement  stmt_read ;
      ResultSet  rs; 

      String sql = "select * from tosa where " +
                   "       poduzece = ?" + 
                   " and  sifosa   = ?";
      
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
      rs        = stmt_read.executeQuery();
      // Only the first matching tosa row is read.
      if ( rs.next() )
      {
        w_sifgrup   = rs.getInt("sifgrup");
        w_iznosna   = rs.getDouble("iznosna");
        
      }
      else
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Osa ne postoji !! "));
        w_sifosa.requestFocus();
        stmt_read.close();
        return false;
      }
      
      stmt_read.close();
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      return false ; 
    }

    // jel bilo poslije prve jedince 

    try 
    {

      Statement  stmt_read ;
      ResultSet  rs; 

      String sql = "select * from tstavka_os where " +
                   "       poduzece = ?" + 
                   " and  sifosa   = ?" +
                   " and brobrad > 0 and brobrad < 99999999"  ;
	  
	  
      PreparedStatement pstmt_read = con.prepareStatement(sql);
      pstmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      pstmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
      // Same object under the Statement type; closing it closes the prepared statement.
      stmt_read = pstmt_read;
      rs        = pstmt_read.executeQuery();
      // Any later item for this asset blocks the change; only the brobrad = 0 row may be edited.
      if ( rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Postoje stavke osa poslije jedinice !!!"));
        w_sifosa.requestFocus();
        stmt_read.close();
        return false;
      }
      
      stmt_read.close();
      return true ;
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      return false ; 
    }

  }  
  
  
  /**
   * First confirms tamog has a row for the asset's group, the year p_godina and the company, then
   * updates the asset's brobrad = 0 row in tstavka_os. On failure poruka holds the error text,
   * which the OK handler uses for its exception and dialog.
   */
  private boolean ins_data()   
  {
    
    // izmjena reda u tabeli tstavka_os
    try 
    {     
      PreparedStatement      stmt;
    
      stmt = con.prepareStatement( "update tstavka_os set " +
            " sifgrup =?  , stopa   =?  , ggamo   =?  , mmamo   =?  ,"   +
            " iznosam =?  , statsav =?  , inamo   =?  "                  +
            " where            poduzece = ?"                             +
            " and sifosa   = ?"                                          +
            " and brobrad  = 0 ") ;

   
      try
      {
        PreparedStatement  stmt_read1 ;
        ResultSet  rs1; 

        String sql1 = " select * from tamog  where "+ 
                   " sifgrup  = ?"                                 +
                   "   and godina   = ?"                           +
                   "   and poduzece = ?" ;

        stmt_read1 = con.prepareStatement(sql1);
        stmt_read1.setInt(1, w_sifgrup);
        stmt_read1.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt_read1.setInt(3, Integer.parseInt(p_poduzece.trim()));
        rs1        = stmt_read1.executeQuery();

        // A missing group row returns false with the group number in the message; the OK handler
        // then rolls back.
        if ( ! rs1.next() )
        {
          poruka.setForeground(Color.red);
          poruka.setText("Nema grupe "+w_sifgrup+" za amortizaciju !!");
          return false;
        }
      }
      catch (Exception sqle) 
      {
        // An error in this lookup is only printed and the update below still runs.
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
      }     
      
      
      stmt.setInt      ( 1 , w_sifgrup                             ) ;
      // stopa and statsav are always written as 0.
      stmt.setDouble   ( 2 , 0                                     ) ;
      stmt.setInt      ( 3 , Integer.parseInt(w_ggamo.getText())   ) ;
      stmt.setInt      ( 4 , Integer.parseInt(w_mmamo.getText())   ) ;
      stmt.setDouble   ( 5 , MyDouble.parseDouble( w_iznosam.getText() )) ;

      stmt.setDouble   ( 6 , 0                                     ) ;
      // inamo becomes 1 when the entered total and the asset's iznosna are equal after Fun.round
      // to two places, otherwise 0.
      if ( Fun.round( w_iznosna ,2) == Fun.round(MyDouble.parseDouble( w_iznosam.getText()),2))
      {
        stmt.setDouble   ( 7 , 1                                     )  ;
      }
      else
      {
        stmt.setDouble   ( 7 , 0                                     )  ;
      }
      stmt.setInt      ( 8 , Integer.parseInt(p_poduzece.trim())   ) ;
      stmt.setInt      ( 9 , Integer.parseInt(w_sifosa.getText().trim()) ) ;

      
      // The updated row count is not checked, so if no brobrad = 0 row exists nothing changes and
      // success is still reported.
      stmt.executeUpdate();
      stmt.close();
      
      poruka.setText("Podaci promijenjeni !");
      return true ;
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getLocalizedMessage());
      return false ; 
    }
  }

  /**
   * Loads iznosam, ggamo and mmamo from the asset's brobrad = 0 row into the form. The amount is
   * read as a string and parsed with Double.parseDouble, so a null column throws and the method
   * returns false with the fields left as they were.
   */
  private boolean citaj_podatke()   
  {
    try 
    {

      Statement  stmt_read ;
      ResultSet  rs; 

      String sql = "select * from tstavka_os where " +
                   "      poduzece = ?"   +
                   " and sifosa   = ?" +
                   " and brobrad  = 0 " ;
	  
      PreparedStatement pstmt_read = con.prepareStatement(sql);
      pstmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      pstmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
      stmt_read = pstmt_read;
      rs        = pstmt_read.executeQuery();
      if ( rs.next() )
      {
        w_iznosam.setValue(new Double(Double.parseDouble(rs.getString("iznosam"))));
        w_ggamo.setValue(new Integer(rs.getInt("ggamo")));
        w_mmamo.setValue(new Integer(rs.getInt("mmamo")));
      }
      stmt_read.close();
      return true ;
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      return false ; 
    }

  }

  /**
   * Called by the parent screen; because it takes a second parameter it is not a JVM entry point.
   */
  public static void main( final String[] args , Os04p02 prnt ) 
  {
    Os04p02_2 frm = new Os04p02_2( args , prnt )  ;
    frm.setVisible(true); 
  }
   
  
}
