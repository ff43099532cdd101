/*
 * A Swing form for entering and editing one row of the tnaljep table, keyed by company
 * (p_poduzece) and a numeric code typed into w_sifra. The constructor takes eight positional
 * arguments, reads settings from IniXml.opcije, and opens one JDBC connection in con. That
 * connection is shared by every listener and helper and is closed when the window closes. The
 * focus listeners on w_sifra and w_glava look up the row, load its tekst and lock the code field.
 * The Ok button then validates with ctrl_all, queries again, and calls upd_tnaljep if the row
 * exists or ins_tnaljep if it does not.
 */
package hr.obradex.mpvp.mp42p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class  Mp42p03_1 extends MyJFrame
                         implements ActionListener
{
/**
 * Used to build the help document path helpDirectory + "/" + w_prghelp + ".pdf", so a
 * helpDirectory of "/h" gives "/h/Mp42p03_1.pdf".
 */
public String w_prghelp  = "Mp42p03_1" ;
public String  helpDirectory         = "" ;
public String  databaseDirectory     = "" ;
public String  sNameOfPdf            = "" ;
public String  acrobatpath           = "" ;
public String  pdfDirectory          = "" ;
public String  dbDriver              = "" ;
public String  dbUrl                 = "" ;
public String  dbUser                = "" ;
public String  dbPassword            = "" ;
/**
 * Opened in the constructor and closed in windowClosing. If the connection fails it stays null, so
 * each later prepareStatement throws, and the surrounding catch prints the error.
 */
public Connection   con;
public String naziv_cjenika      = "Porezne_stope";
public Mp42p03_1 frame ;
/**
 * These defaults are all replaced from args in the constructor. p_poduzece is parsed with
 * Integer.parseInt for every statement, so it must hold an integer.
 */
public String p_poduzece  = "0" ;
public String p_nivo      = "0" ;
public String p_skladiste = "0" ;
public String p_trgovina  = "0" ;
public String p_godina    = "0" ;
public String p_status    = "0" ;
public String  p_operater = "" ;
public String  p_sifra    = "" ;
public String  w_filter   = "" ;
/**
 * Becomes non-editable once a stored row has been loaded. The w_glava focus listener reads that
 * editable flag to decide whether the text still needs loading.
 */
JFormattedTextField w_sifra;
protected JLabel poruka;
protected JLabel poruka1 ;
public String werrmsg = "" ;
public JTextArea w_glava    ;

public Tartikli_Combo Cartikli ;


/**
 * args must hold at least eight entries, or an ArrayIndexOutOfBoundsException reaches main.
 * args[7] must parse as an int at the setValue call for the same reason.
 */
public Mp42p03_1( String[] args )
{
   super.setTitle( "Unos naljepnica" );
   setSize( 730 , 380);
   Fun.center( this );
   p_poduzece  = args[0] ;
   p_nivo      = args[1] ;
   p_skladiste = args[2] ;
   p_trgovina  = args[3] ;
   p_godina    = args[4] ;
   p_status    = args[5] ;
   p_operater  = args[6] ;
   p_sifra     = args[7] ;
   // A failure here is only printed, and the settings lookups below still run.
   try
    {
      IniXml.IniXml();
    }
   catch (Exception ep)
    {
       ep.printStackTrace();
    }
   helpDirectory         = IniXml.opcije.get("helpDirectory","N/A")         ;
   databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A")     ;
   pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A")          ;
   acrobatpath           = IniXml.opcije.get("acrobatpath","N/A")           ;
   dbDriver              = IniXml.opcije.get("dbDriver","N/A")              ;
   dbUrl                 = IniXml.opcije.get("dbUrl","N/A")                 ;
   dbUser                = IniXml.opcije.get("dbUser","N/A")                ;
   dbPassword            = IniXml.opcije.get("dbPassword","N/A")            ;
   // No separator is inserted, so a pdfDirectory of "/pdf/" gives "/pdf/Porezne_stope.pdf", and
   // the directory setting must carry its own trailing separator.
   sNameOfPdf            = pdfDirectory   + naziv_cjenika + ".pdf"          ;
   try
     {
       String databaseDriverName = dbDriver ;
       // The driver class name comes from the dbDriver setting. Any failure in loading it or in
       // connecting is printed, and con is left unset.
       Class.forName (databaseDriverName).newInstance ();
       con = DriverManager.getConnection
          (  dbUrl, dbUser, dbPassword);
      }
    catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
   addWindowListener(new WindowAdapter()
     {
       // Exceptions from close are swallowed, including the one raised when con is null.
       public void windowClosing(WindowEvent e)
        {
         try
          {
           con.close();
          }
         catch(Exception e1)
          {
          }
        }
       });
       // The pattern shows an integer without grouping and with at least one digit, so 42 is shown
       // as "42" and 0 as "0".
       DecimalFormat f_sifra       = new DecimalFormat("########0");
       w_sifra         = new JFormattedTextField(f_sifra) ;
       // The starting code comes from args[7]; a value of "0" shows 0, which ctrl_all rejects
       // until a real code is entered.
       w_sifra.setValue( new Integer( Integer.parseInt(p_sifra) ) );
       Cartikli = new Tartikli_Combo( w_sifra , 15 , p_poduzece );
       w_glava = new JTextArea(8, 50);
       w_glava.setLineWrap(false);
       w_glava.setText("");

       JScrollPane glava_pane = new JScrollPane( w_glava)    ;
       JLabel l_sifra = new JLabel(Fun.Convert("Šifra"));
       l_sifra.setLabelFor(w_sifra);

       w_glava        .setToolTipText(Fun.Convert("Tekst koji će biti odštampan na naljepnici") );
       w_sifra        .setToolTipText(Fun.Convert("Šifra naljepnice")) ;

       w_sifra.setColumns(7);

       // Leaving the code field looks the code up for this company. If a row exists, the field is
       // locked and the stored tekst is loaded. Non-numeric text makes parseInt throw, which is
       // caught and printed, so nothing changes.
       w_sifra.addFocusListener(new FocusAdapter()
       {
          public void focusLost(FocusEvent e)
          {
            try
             {
               // The same query is built in three places. Only the tekst column is read from the
               // result, because sifra and oznaka come from the form instead.
               String sql = " select " +
                 " sifra " +
                 ",  tekst " +
                 ",  oznaka " +
                 "  from tnaljep" +
                 " where " +
                 " poduzece = ?" +
                 " and " +
                 " sifra     = ?" +
                 " order by 1"
              ;

              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt( 1 , Integer.parseInt(p_poduzece) );
              stmt_read.setInt( 2 , Integer.parseInt(w_sifra.getText().trim()) );
              ResultSet rs = stmt_read.executeQuery();
              // With no matching row, the text area keeps whatever was typed, so new text can be
              // entered for a new code.
              if (rs.next())
              {
              
                  w_sifra       .setEditable(false);
                  w_glava        .setText(rs.getString("tekst")   );
                  w_glava        .requestFocus();

              }
              rs.close();
              stmt_read.close();

          } catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            } // catch
          } // focusLost
          });

       w_glava.addFocusListener(new FocusAdapter()
       {
          // Entering the text area runs the same lookup as leaving the code field, so the stored
          // text is loaded even when the code field never lost focus through a normal path.
          public void focusGained(FocusEvent e)
          {
            try
             {
              // A zero code sends focus back to w_sifra with a message and skips the query
              // entirely.
              if ( Integer.parseInt( w_sifra.getText().trim() )  == 0)
              {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Unos šifre je obavezan !! ")) ;
                  w_sifra.requestFocus();
                  return;
              }
              String sql = " select " +
                 " sifra " +
                 ",  tekst " +
                 ",  oznaka " +
                 "  from tnaljep" +
                 " where " +
                 " poduzece = ?" +
                 " and " +
                 " sifra     = ?" +
                 " order by 1"
              ;

              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt( 1 , Integer.parseInt(p_poduzece) );
              stmt_read.setInt( 2 , Integer.parseInt(w_sifra.getText().trim()) );
              ResultSet rs = stmt_read.executeQuery();
              // No matching row leaves the text area as it is, so new text can be typed for a new
              // code. Once the code is locked, the stored text has already been loaded.
              if (rs.next() && w_sifra.isEditable())
              {
                  w_sifra       .setEditable(false);
                  w_glava        .setText(rs.getString("tekst")   );
                  w_glava        .requestFocus();

              }
              else
              {
                  w_glava        .requestFocus();
              }
              rs.close();
              stmt_read.close();

          } catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            } // catch
          } // focusGained
          });

    // The run of spaces gives the message label a starting width before any message is shown.
    poruka = new JLabel("                                   " ,
                           SwingConstants.CENTER)  ;
    poruka.setForeground(Color.red);
    poruka1 =  new JLabel("    " , SwingConstants.CENTER);
    poruka1.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The single constraints object c is reused for every component. Each assignment persists
    // until it is changed, so each component re-sets gridx, gridy and the spans before it is
    // added.
    c.insets.left  =  5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

// Prvi red

  c.gridx = 0 ;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_sifra, c);
  textControlsPane.add(l_sifra);
  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifra, c);
  textControlsPane.add(w_sifra);
  c.gridx = 2;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Cartikli, c);
  textControlsPane.add(Cartikli);
  c.gridx = 2;
  c.gridy = 1;
  c.gridwidth = 4;
  c.gridheight = 1;
  gridbag.setConstraints(poruka1, c);
  textControlsPane.add(poruka1);

  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth = 4;
  c.gridheight = 3;
  gridbag.setConstraints(glava_pane, c);
  textControlsPane.add(glava_pane);

  // REMAINDER and CENTER are set last, so they apply only to poruka.
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0 ;
  c.gridy = 19;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);

  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                  BorderFactory.createTitledBorder(""),
                                  BorderFactory.createEmptyBorder(5,5,5,5)));

  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);

  JPanel p  = new JPanel();

  // Only wok and whelp are added to the button panel p below.
  JButton   wok      = new JButton("Ok") ;
  JButton   wcancel  = new JButton(Fun.Convert("Clear")) ;
  JButton   whelp    = new JButton(Fun.Convert("Pomo}")) ;
  wok     .setMnemonic(KeyEvent.VK_O);
  wcancel .setMnemonic(KeyEvent.VK_O);
  whelp   .setMnemonic(KeyEvent.VK_H);
  // Ok first runs ctrl_all and stops if it fails. Otherwise it re-queries to decide between update
  // and insert, and reports the outcome in poruka in dark green or red.
  wok.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent e)
       {
         try
            {
              if ( ! ctrl_all() )
                 {
                   return;
                 }
              String sql = " select " +
                 " sifra " +
                 ",  tekst " +
                 ",  oznaka " +
                 "  from tnaljep" +
                 " where " +
                 " poduzece = ?" +
                 " and " +
                 " sifra     = ?" +
                 " order by 1"
              ;
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt( 1 , Integer.parseInt(p_poduzece) );
              stmt_read.setInt( 2 , Integer.parseInt(w_sifra.getText().trim()) );
              ResultSet rs = stmt_read.executeQuery();

              // For company 1 and code 42, an existing row leads to upd_tnaljep and a missing one
              // to ins_tnaljep. The returned boolean only selects which message is shown.
              if (rs.next())
              {
                 if (upd_tnaljep())
                 {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Podaci promijenjeni");
                 }
                 else
                 {
                    poruka.setForeground(Color.red);
                    poruka.setText("Podaci nisu promijenjeni");
                 }
              }
              else
              {
                 if (ins_tnaljep())
                 {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Podaci dodani");
                 }
                 else
                 {
                    poruka.setForeground(Color.red);
                    poruka.setText("Podaci nisu dodani");
                 }
              }
              rs.close();
              stmt_read.close();

        }  catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }
        }
        });

  wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)

        {
        }

     });

  whelp.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent event)
       {
            // Fun.run receives a one-element array holding the help file path; failures are only
            // printed.
            String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" } ;
            try
            {
               Fun.run(ppp) ;
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
        }
     });

  p.add(wok);
  p.add(whelp);

  // The buttons are laid out side by side, and the content pane stacks the form panel above them.
  BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);

}



/**
 * The buttons use their own anonymous listeners, so this interface method has an empty body.
 */
public void actionPerformed(ActionEvent e)
{
}

  /**
   * Returns false when the code is zero or cannot be parsed, with the parse error printed.
   * Otherwise it returns true, so negative codes pass this check.
   */
  private boolean ctrl_all() // function for controling all entry fields
  {
   //--- Poruke

   try
    {
        if ( Integer.parseInt( w_sifra.getText().trim() )  == 0)
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos šifre je obavezan !! ")) ;
            w_sifra.requestFocus();
            return false;
        }
     }  catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }

   return true;
  }


/**
 * Inserts company, code, the text-area contents and an oznaka of 0. It returns true if no
 * exception occurred and false after printing the exception otherwise.
 */
private boolean ins_tnaljep()
{
  try
  {
   PreparedStatement stmt = con.prepareStatement(
    "insert into tnaljep (" +
    "  poduzece " +
    ",  sifra    " +
    ",  tekst    " +
    ",  oznaka      " +
    ")" +
    "values ( ?,?,?,? )" ) ;

   stmt.setInt   ( 1 , Integer.parseInt(p_poduzece) );
   stmt.setInt   ( 2 , Integer.parseInt(w_sifra.getText()) );

   // The text is stored exactly as typed, line breaks included.
   stmt.setString( 3 , w_glava.getText()) ;
   // Both insert and update write oznaka as 0, so the form never sets any other value.
   stmt.setInt   ( 4 , 0 );
   stmt.executeUpdate();
   stmt.close();

    return true;
    }  catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
}


/**
 * Overwrites tekst and resets oznaka to 0 for the company and code pair. The affected-row count
 * from executeUpdate is not checked, so true means only that no exception was thrown.
 */
private boolean upd_tnaljep()
{
  try
  {
     PreparedStatement stmt = con.prepareStatement(
       "update tnaljep " +
       "          set tekst       = ?, " +
       "     oznaka      = ?   " +
       "where poduzece  = ?" +
       " and " +
       " sifra     = ?"
     ) ;


   stmt.setString( 1 , w_glava.getText()) ;
   stmt.setInt   ( 2 , 0 );
   stmt.setInt   ( 3 , Integer.parseInt(p_poduzece) );
   stmt.setInt   ( 4 , Integer.parseInt(w_sifra.getText().trim()) );
   stmt.executeUpdate();
   stmt.close();

    return true;
    }  catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
}


/**
 * The command-line arguments go straight to the constructor, so the same eight-entry rule applies
 * here. Any exception thrown while building or showing the window prints its trace and "Error in
 * main".
 */
public static void main( String[] args )
{
  try
  {
   Mp42p03_1  m = new  Mp42p03_1( args ) ;
   m.setVisible(true);
  } catch (Exception e)
  {
    e.printStackTrace();
    System.out.println("Error in main");
  }

 }

}// // --- Mp42p03_1
