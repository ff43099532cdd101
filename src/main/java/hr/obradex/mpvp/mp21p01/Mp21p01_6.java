/*
 * Runs a standalone Swing dialog that searches for articles and passes the search condition to
 * Mp21p01. main reads seven command-line parameters and the IniXml options, opens one JDBC
 * connection kept in the static con, and then builds the window. The constructor first calls
 * read_chk to load the w_lindi setting, then lays out a free-text search field and a barcode/code
 * field. When the code field loses focus, its text is resolved to a numeric article code, first
 * through tbarcod and then through the character code in tartikli, and checked with read_art_1;
 * losing focus also clicks Ok. Ok builds an SQL where fragment, hands it to Mp21p01 through the
 * static sql_where and pomrefresh, closes the shared connection and hides the window.
 */
package hr.obradex.mpvp.mp21p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Klasa Mp21p01_6.java sadrzi: 1. Trazenje artikla
 */
public class Mp21p01_6 extends MyJFrame implements ActionListener {
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF; the help button opens helpDirectory/Mp21p01_6.pdf.
   */
  public static String w_prghelp        ="Mp21p01_6";
  public static String helpDirectory   = "";
  public static String databaseDirectory   = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory= "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * The only connection, opened in main and used by every lookup; Ok and window closing both close
   * it, so any lookup after Ok fails inside its catch block.
   */
  public static Connection con;
  /**
   * Used only in main to build sNameOfPdf from pdfDirectory.
   */
  public static String naziv_cjenika    = "Porezne_stope";

  public static JFrame frame;
  
  /**
   * Filled from args[0] to args[6] in main; of these only p_poduzece is read here, and it is
   * concatenated into every query to limit rows to one company.
   */
  public static String p_poduzece       = "0";
  public static String p_nivo           = "0";
  public static String p_skladiste       = "0";
  public static String p_trgovina        = "0";
  public static String p_godina           = "0";
  public static String p_status         = "0";
  public static String p_operater       = "";

  protected JLabel     poruka;

  public String werrmsg              = "";
  public JFormattedTextField w_uvjet;
  public JFormattedTextField w_barcod;
  public JFormattedTextField w_datum;
  /**
   * Static flag loaded by read_chk; the value 1 turns on the truncation of long codes when the
   * code field loses focus.
   */
  public        static int w_lindi = 0;

  public Mp21p01_6() throws ParseException
  {
    super.setTitle   (Fun.Convert("Tra`enje"));
 cijeli_brojevi = NumberFormat.getIntegerInstance();
 cijeli_brojevi.setGroupingUsed(false);
    // The mask of 30 '*' accepts any 30 characters, and unused positions hold the formatter's
    // placeholder (a space by default), which is why every read of these fields calls trim().
    MaskFormatter f_naziv = new MaskFormatter("******************************");

    w_uvjet = new JFormattedTextField(f_naziv);
    w_barcod= new JFormattedTextField(f_naziv);

    JLabel w_uvjetLabel    = new JLabel(Fun.Convert("Traži : "));
    JLabel w_barcodLabel   = new JLabel(Fun.Convert("Barcod     : "));

    w_uvjetLabel .setLabelFor (w_uvjet);
    w_barcodLabel.setLabelFor (w_barcod);

    w_uvjet.setToolTipText(Fun.Convert("Dio naziva ili karakter šifra artikla"));
    w_barcod.setToolTipText(Fun.Convert("Barcod ili šifra artikla koju traćimo"));

    w_uvjetLabel.setDisplayedMnemonic('T');
    w_uvjet .setColumns(15);
    w_barcod.setColumns(15);
    // Needs con to be open already, so main connects before constructing the frame; it also sets
    // w_lindi before any focus event can read it.
    read_chk();
    poruka              = new JLabel("                                      ");
    poruka              . setHorizontalAlignment(JLabel.CENTER);
    poruka              . setForeground(Color.red);
    poruka              . setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    w_barcod.addFocusListener(
                           new FocusAdapter() {
                             public void focusLost(FocusEvent e) {
                             String ccc = w_barcod.getText().trim();
                             // Example with w_lindi 1: a trimmed 14-character text
                             // "12345678901234" passes the > 13 test and becomes the first 12
                             // characters "123456789012".
                             if( w_lindi == 1 && ccc.length() > 13  )
                                 {
                                 ccc = ccc.substring(0,12);
                                 w_barcod .setValue ( new String ( ccc ));
                                 }
                             // barcode first, then character code; either one is checked against tartikli
                             if( read_art_2() )
                             read_art_1();
                             else
                             if(  read_art_1_1() )
                             read_art_1();
                             }
                             }
                           );
    // Two label/field rows in columns 0 and 1, with the message label poruka spanning the third
    // row.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane .setLayout(gridbag);

    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;

    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel,c);
    textControlsPane.add(w_uvjetLabel);

    c.anchor = GridBagConstraints.WEST;
    c.gridx   = 1;
    c.gridy   = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet,c);
    textControlsPane.add(w_uvjet);

    c.gridx  = 0;
    c.gridy  = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_barcodLabel,c);
    textControlsPane.add(w_barcodLabel);

    c.anchor = GridBagConstraints.WEST;
    c.gridx   = 1;
    c.gridy   = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_barcod,c);
    textControlsPane.add(w_barcod);

    c.gridwidth = GridBagConstraints.REMAINDER; // PORUKA
    c.anchor    = GridBagConstraints.CENTER;
    c.gridx     = 0;
    c.gridy     = 2;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane   = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    // p is the horizontal button row holding Ok and help.
    JPanel p       =new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    wok    .setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp  .setMnemonic(KeyEvent.VK_H);

    wok.addActionListener
    (new ActionListener() {
     public void actionPerformed(ActionEvent e)
     {
     // Each condition begins with " and "; with both fields filled the result is " and (
     // ...like... ) and t1.sifart = n".
     String where = "";
     if ( w_uvjet .getText().trim().compareTo("")!= 0 )
          {
          // Uppercased to match the upper(...) columns, with single quotes doubled so the text
          // stays inside the SQL literal, e.g. ab'c becomes AB''C; the %...% pattern matches the
          // text anywhere in sifartc, nazart or nazart1.
          String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
          where = where + " and (    upper(t1.sifartc)   like '%"+uvjet+"%' "
                        + "       or upper(t1.nazart)    like '%"+uvjet+"%'"
                        + "       or upper(t1.nazart1)   like '%"+uvjet+"%')";
          }
     if ( w_barcod.getText().trim().compareTo("")!= 0 )
          {
          long sifart;
          try
          {
          // The code field must hold a numeric sifart by now, normally written there by the focus
          // lookup; other text shows the message and returns, leaving the window open and
          // sql_where unchanged.
          sifart = Long.parseLong( w_barcod.getText().trim());
          }
          catch(NumberFormatException nfe)
          {
          poruka        .setForeground(Color.red);
          poruka        .setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
          return;
          }
          where = where + " and t1.sifart = "+sifart;
          }
     /**
      * Procedura koja vrsi select od artikala
      */
     poruka         .setText(" ");
     // != compares String references, not contents, so the outcome depends on whether where is the
     // same object as the stored clause rather than equal text.
     if ( Mp21p01.sql_where != where  )
          {
          Mp21p01.sql_where = where;
          // The new clause is stored before the refresh call, so pomrefresh sees it through the
          // static Mp21p01.sql_where.
          Mp21p01.pomrefresh();

          }
     try
     {
        // The connection is closed after every Ok, which makes the window single-use; a close
        // failure is only printed.
        con.close();
     }
        catch (Exception sqle) 
        {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
     // The frame is only hidden, not disposed.
     frame.setVisible(false);
     }
     }
   );

    wcancel.addActionListener
    (new ActionListener() {
     public void actionPerformed(ActionEvent e) {
     }
    }
   );

    whelp.addActionListener(new ActionListener()
    {
     public void actionPerformed(ActionEvent event )
     {
     // Fun.run receives the help PDF path as a one-element array; any exception is printed and the
     // dialog stays open.
     String [] ppp = {helpDirectory + "/"+w_prghelp+".pdf"};
      try 
      
      {
      Fun.run(ppp);  
      } 
      catch (Exception e) 
      {
      e.printStackTrace();
       }

        } 
    }  
  );
    // A second focus listener on the same field: leaving the code field submits the search through
    // the Ok button as well as running the lookups above.
    w_barcod.addFocusListener(
                           new FocusAdapter() {
                             public void focusLost(FocusEvent e) {
                             wok .doClick();
                             }
                             }
                           );
    p. add( wok );
    p. add( whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
 // Lay out the content pane.

    JPanel contentPane = new JPanel();
    BoxLayout box      = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane );
    contentPane.add(p );
    setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e)
    {
   }
  private boolean read_art_1()
  {
  try
  {
  // Parsing before the query means the text concatenated into the SQL below is a valid long
  // (digits with an optional sign); anything else shows the message and returns false.
  Long.parseLong( w_barcod.getText().trim());
  }
  catch(Exception e)
  {
  poruka        .setForeground(Color.red);
  poruka        .setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
  return false;
  }

  try{
  String sql_artikli = "select * from tartikli  where sifart   = " + w_barcod.getText().trim().toUpperCase()
                      + "   and poduzece = " + p_poduzece.trim();
  Statement stmt_read = con.createStatement();
  ResultSet rs = stmt_read.executeQuery(sql_artikli);
  // Only the existence of a matching row matters; none of its columns are read, and closing the
  // statement also releases the result set.
  if (rs.next()== false)
     {
     poruka        .setForeground(Color.red);
     poruka        .setText(Fun.Convert("[ifra artikla ne postoji !! "));
     stmt_read.close();
     return false;
     }

  stmt_read.close();
  return true;
  }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }

  } // read_art_1

/**
 * Replaces the character code (sifartc) in w_barcod with the article code (sifart).
 */
  private boolean read_art_1_1()
  {
  // An empty field counts as success without any database lookup.
  if( w_barcod.getText().trim().compareTo("") == 0 )
      return true;
  try{
  // The stored sifartc is trimmed in SQL so that padded column values can equal the trimmed,
  // uppercased input, which is bound as a parameter.
  String sql_artikli = "select * from tartikli  where trim( from sifartc) = ?"
                      + "   and poduzece = " + p_poduzece.trim();

  PreparedStatement stmt_read = con.prepareStatement(sql_artikli);
  stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
  ResultSet rs = stmt_read.executeQuery();
  if (rs.next()== false)
     {
     poruka        .setForeground(Color.red);
     poruka        .setText(Fun.Convert("[ifra artikla ne postoji !! "));
     stmt_read.close();
     return false;
     }
  // Replaces the typed code with the numeric article code, e.g. typed ABC whose row has sifart
  // 1234 leaves "1234" in the field, which read_art_1 and Ok can then parse.
  w_barcod .setValue ( new String ( rs.getString("sifart") ));
  stmt_read.close();
  return true;
  }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }

  } // read_art_1_1
  
  


  private boolean read_art_2()
  {
  try
  {
  String sql_artikli = " select * from tbarcod  where barcode = ?"
                     + " and trim(barcode)!= ''" 
                     + " and poduzece = " + p_poduzece.trim();
  PreparedStatement stmt_read = con.prepareStatement(sql_artikli);
  stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
  ResultSet rs = stmt_read.executeQuery();
  // A miss shows no message here, because the focus handler then falls back to the character-code
  // lookup in read_art_1_1.
  if (rs.next()== false)
     {
     stmt_read.close();
     return false;
     }
  // On a barcode hit the field text becomes the article's sifart, so read_art_1 then checks that
  // code in tartikli.
  w_barcod .setValue ( new String ( rs.getString("sifart") ));
  stmt_read.close();
  return true;
  }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }

  }


  /**
   * Loads w_lindi from the tchk settings of program Mp21p01 for the current company, selecting the
   * row by its position.
   */
  private boolean read_chk()
  {
  try{
  // order by 1,2,3 fixes the row order, which the positional read below depends on.
  String sql_artikli = "select * from tchk where  poduzece     = " + p_poduzece 
                                           +" and program  = 'Mp21p01' "
                                           + " order by 1,2,3 ";
  Statement stmt_read = con.createStatement();
  ResultSet rs = stmt_read.executeQuery(sql_artikli);
  // w_lindi is read from the ninth row
  rs.next();
  rs.next();
  rs.next();
  rs.next();
  rs.next();
  rs.next();
  rs.next();
  rs.next();
  // Only a ninth row sets w_lindi, from its fifth column; text that is not an integer throws
  // NumberFormatException, which the catch prints, leaving w_lindi unchanged.
  if (rs.next()== true)
     w_lindi= Integer.parseInt(rs.getString(5));
  rs.close ();
  stmt_read.close();
  }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

  // Always returns true; query or parse failures are only printed.
  return true;
  }
  /**
   * Expects seven arguments: company, level, warehouse, shop, year, status and operator, in that
   * order.
   */
  public static void main(String[] args) 
  {
    try {
    // Fewer than seven arguments throw ArrayIndexOutOfBoundsException, which the outer catch
    // reports as "Error in main" without showing a window.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
      JFrame.setDefaultLookAndFeelDecorated(true);
    try {
       // A failed IniXml load is only printed, and each option below then falls back to the
       // default "N/A".
       IniXml.IniXml();
    } catch (Exception ep) {
       ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory"     , "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"      , "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"       , "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver"          , "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"             , "N/A");
    dbUser            = IniXml.opcije.get("dbUser"            , "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"        , "N/A");
    sNameOfPdf        = pdfDirectory + naziv_cjenika+".pdf";
    try 
    {
      String databaseDriverName = dbDriver; 
      // Loads the JDBC driver class named in the options; if loading or connecting fails, con
      // stays unset, yet the frame is still built and read_chk's query fails inside its own catch.
      Class.forName(databaseDriverName).newInstance();  
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        }
       catch (Exception sqle) 
          {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }

    frame = new Mp21p01_6();
    // Closing the window closes the shared connection; under JDBC, closing a connection that Ok
    // already closed has no effect.
    frame     .addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
         try
         {
            con.close();
         }
            catch (Exception sqle) 
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
     }
   });
    // Sets a fixed 500x150 size, then centers the frame with Fun.center before showing it.
    frame     .setSize(500, 150);
    Fun       .center(frame);
    frame     .setVisible(true);
   }
   catch (Exception e) {
   e.printStackTrace();
   System.out.println("Error in main");
   }  
  }
}
