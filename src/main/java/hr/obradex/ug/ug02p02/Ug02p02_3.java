/*
 * Shows one stored formula read-only and lets the user delete it. The constructor copies the
 * launch arguments into the p_ fields, reads settings through IniXml and opens its own JDBC
 * connection. It then fills the disabled fields from tvrsat_ug and tsatfo_ug through GetNazsat and
 * GetFormula. OK runs del_data inside a manual transaction on that same connection. Exit and
 * window closing both call the parent's pomrefresh and close the connection, so the frame owns the
 * connection from construction until it is disposed.
 */
package hr.obradex.ug.ug02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ug02p02_3 extends MyJFrame
{
  public String w_prghelp         = "Ug02p02_3";
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  /**
   * Opened once in the constructor and shared by both lookups and the delete; if the driver or
   * connection fails it stays null, and the lookups then fall into their catch blocks and return
   * empty strings.
   */
  public Connection con;
  
  /**
   * Set from args[0] to args[7] in the constructor; of these only p_poduzece and p_sifra reach
   * SQL, each trimmed and parsed as an int.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater    = "";
  public String p_sifra       = "";

  JLabel            poruka;
  Ug02p02      parent;
  Ug02p02_3 frame;
  public String     werrmsg      = "";  public JFormattedTextField w_sifvrsat;
  public JFormattedTextField w_nazsat;
  public JBTextArea         w_satfo;

  /**
   * args must hold at least eight elements, and p_sifra must be a plain integer, because parseInt
   * below throws NumberFormatException, which is not the declared ParseException and so escapes
   * main's catch.
   */
  public Ug02p02_3(String[] args, Ug02p02 prnt) throws ParseException
  {
    super.setTitle("Brisanje formule za vrstu sati");
    frame = this;

    parent         = prnt;
    p_poduzece        = args[0];
    p_nivo            = args[1];
    p_skladiste       = args[2];
    p_trgovina        = args[3];
    p_godina          = args[4];
    p_status          = args[5];
    p_operater        = args[6];
    p_sifra           = args[7];
    
    
    
    try
    {
      // A failure here is only printed; the reads below still run and pass "N/A" as the default
      // argument for each key.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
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
    try
    {
      String databaseDriverName = dbDriver;
      // The driver class named in the settings is loaded by reflection before DriverManager is
      // asked for the connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null,sqle.getLocalizedMessage());
    }

    // The close and the parent refresh sit in separate try blocks, so a failed close (including a
    // null connection) still lets pomrefresh run.
    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        try
        {
          con.close();
        }
        catch (Exception ee)
        {
        }
        try
        {
          parent.pomrefresh();
        }
        catch (Exception ee)
        {
        }
      }
    });

    setSize(550,250);
    Fun.center(this);




    // "##0" formats the code as a plain integer with no grouping, and the mask of 50 '*'
    // characters accepts any character in each of 50 positions.
    DecimalFormat   f_sifra  = new DecimalFormat("##0");
    MaskFormatter   f_naziv = new MaskFormatter("**************************************************");
    w_sifvrsat = new JFormattedTextField(f_sifra);
    w_nazsat   = new JFormattedTextField(f_naziv    );
    w_satfo      = new JBTextArea(5,50);
    w_sifvrsat.setValue(new Integer(0));
    w_satfo.setLineWrap(true);
    w_satfo.setText(" ");
    JScrollPane satfo_pane = new JScrollPane(w_satfo);
    JLabel l_sifvrsat = new JLabel(Fun.Convert("Vrsta sati ")  );
    JLabel l_satfo    = new JLabel(Fun.Convert("Formula ")       );
    l_sifvrsat.setLabelFor(w_sifvrsat);
    l_satfo.setLabelFor(w_satfo);
    w_sifvrsat.setToolTipText(Fun.Convert("\u0160ifra vrste sati"));
    w_satfo.setToolTipText   (Fun.Convert("Formula"));
    w_sifvrsat.setColumns(2);
    w_nazsat.setColumns(30);
    w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
    // Both lookups must run after the connection is opened above; the fields are disabled
    // afterwards, so the user can only confirm or leave.
    w_nazsat.setValue(GetNazsat(p_sifra));
    w_satfo.setText(GetFormula(p_sifra));
    w_sifvrsat.setEnabled(false);
    w_nazsat.setEnabled(false);
    w_satfo.setEnabled(false);
    poruka            = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    JButton wok        = new JButton("OK")                  ;
    JButton wcancel    = new JButton(Fun.Convert("Izlaz")) ;
    JButton whelp      = new JButton(Fun.Convert("Pomo}")) ;
    wok.setMnemonic(KeyEvent.VK_O)                          ;
    wcancel.setMnemonic(KeyEvent.VK_C)                      ;
    whelp.setMnemonic(KeyEvent.VK_H)                      ;

    // del_data catches its own exceptions and returns false, so commit runs even when the delete
    // fails; the rollback branch is reached only when setAutoCommit or commit throws.
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        poruka.setText(" ");
        try
        {
          con.setAutoCommit(false);
          del_data();
          con.commit();
        }
        catch(Exception sqle)
        {
          try
          {
            con.rollback();
            con.setAutoCommit(true);
            System.out.println("rollback");
            Fun.ErrDialog(null,sqle.getLocalizedMessage());
          }
          catch (Exception eee) {}
        }
        // Auto-commit is switched back on in every case, so the shared connection is not left in
        // manual mode for later statements.
        try
        {
          con.setAutoCommit(true);
        }
        catch (Exception ee) {}
      }
    });
    // The work is queued on the event thread; the parent is refreshed first, then the connection
    // is closed and the frame disposed.
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        // Schedule a job for the event-dispatching thread:
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            parent.pomrefresh();
            try
            {
              con.close();
            }
            catch (Exception ee)
            {
            }
            frame.dispose();
          }
        });
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      {
        // For example, a helpDirectory of "help" gives "help/Ug02p02_3.pdf", passed to Fun.run as
        // a one-element command.
        String[]cmd = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try
        {
          hr.obradex.util.Fun.run(cmd);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });



    // Create panel za poruke
    JPanel  por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Each rule ties one edge of a named component to an edge of another component or of the form,
    // and the names must match the keys used in the add calls below. For example, wok's right edge
    // sits 20 px left of the form's centre, wcancel starts 4 px to its right, and whelp 4 px right
    // of wcancel.
    String [] constraints = {
        "l_sifvrsat.top=form.top+20"                     ,"l_sifvrsat.left=form.left+20"
      , "w_sifvrsat.vcenter=l_sifvrsat.vcenter"          ,"w_sifvrsat.left=l_sifvrsat.right+8"
      , "w_nazsat.vcenter=l_sifvrsat.vcenter"            ,"w_nazsat.left=w_sifvrsat.right+20","w_nazsat.right=form.right-20"
      , "l_satfo.top=l_sifvrsat.bottom+10"               ,"l_satfo.left=l_sifvrsat.left"
      , "satfo_pane.top=l_satfo.bottom+10"               ,"satfo_pane.left=l_satfo.left","satfo_pane.right=w_nazsat.right"
      , "por.bottom=wcancel.top-4"                       ,"por.hcenter=form.hcenter"
      , "wok.bottom=form.bottom-8"                       ,"wok.right=form.hcenter-20"
      , "wcancel.bottom=wok.bottom"                      ,"wcancel.top=wok.top"                      ,"wcancel.left=wok.right+4"
      , "whelp.bottom=wcancel.bottom"                    ,"whelp.top=wcancel.top"                      ,"whelp.left=wcancel.right+4"
    };
    XmFormLayout mfm   = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    textControlsPane.add("l_sifvrsat" , l_sifvrsat     );
    textControlsPane.add("w_sifvrsat"      , w_sifvrsat          );
    textControlsPane.add("w_nazsat"      , w_nazsat         );
    textControlsPane.add("l_satfo"     , l_satfo        );
    textControlsPane.add("satfo_pane"     , satfo_pane   );
    textControlsPane.add("por"     , por     );
    textControlsPane.add("wcancel"         , wcancel         );
    textControlsPane.add("whelp"         , whelp         );
    textControlsPane.add("wok"             , wok             );
    setContentPane(textControlsPane);


  }

  /**
   * Removes every tsatfo_ug row for p_poduzece and p_sifra and returns true after clearing the
   * form and showing a green message. It returns false after printing any exception, though the OK
   * handler ignores the result.
   */
  private boolean del_data()
  {
    try
    {
      String sql = "delete from tsatfo_ug where " 
                  + "     poduzece = ?" 
                  + " and sifvrsat   = ?"; 
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(p_sifra.trim()));
      stmt.executeUpdate();
      stmt.close();
      // Clearing only after executeUpdate succeeds keeps the form showing the formula whenever the
      // delete throws.
      clear_data();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani")           ;
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace()             ;
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Resets the code to 0 and the other two fields to a single space, the same blank state the
   * constructor uses before loading.
   */
  private boolean clear_data()
  {
    w_sifvrsat.setValue(new Integer(0));
    w_nazsat.setText(new String(" ")  );
    w_satfo.setText(new String(" ")   );
    return true;
  }

  /**
   * Looks up satfo for p_poduzece and the given code and keeps only the first row's value. It
   * returns "" when there is no row or when any exception occurs, including a non-numeric code.
   */
  private String GetFormula(String sifra)
  {
    String ret      = "";
    try
    {
      String sql = "select satfo from tsatfo_ug where " 
                   + "     poduzece = ?" 
                   + " and sifvrsat   = ?"; 
      PreparedStatement  stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(sifra.trim()));
      ResultSet  rs        = stmt_read.executeQuery()         ;
      if(rs.next())
      {
        ret = Fun.myGetString(rs,"satfo");
      }
      stmt_read.close();
    }
    catch (Exception e) {}
    return ret;
  }

  /**
   * Same lookup pattern as GetFormula, reading nazsat from tvrsat_ug; it returns "" when nothing
   * is found or on error.
   */
  private String GetNazsat(String sifra)
  {
    String ret      = "";
    try
    {
      String sql = "select nazsat from tvrsat_ug where " 
                   + "     poduzece = ?" 
                   + " and sifvrsat   = ?"; 
      PreparedStatement  stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(sifra.trim()));
      ResultSet  rs        = stmt_read.executeQuery()         ;
      if(rs.next())
      {
        ret = Fun.myGetString(rs,"nazsat");
      }
      stmt_read.close();
    }
    catch (Exception e) {}
    return ret;
  }

  /**
   * Takes the parent as a second parameter, so it is not a JVM entry point; callers use it to
   * build the frame and show it.
   */
  public static void main(String[] args,Ug02p02 prnt)
  {
    Ug02p02_3 frm = null;
    try
    {
      frm = new Ug02p02_3(args,prnt);
      frm.setVisible(true);
    }
    catch (java.text.ParseException e)
    {
      e.printStackTrace();
      Fun.ErrDialog(null,e.getLocalizedMessage());
    }
  }
}
