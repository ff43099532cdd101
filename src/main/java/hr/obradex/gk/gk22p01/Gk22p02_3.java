/*
 * Shows one tizvor row, picked by company, source code and start date passed in args, as a
 * read-only form, and deletes that row when OK is pressed. The constructor reads connection
 * settings through IniXml, opens a JDBC connection held in con for the frame's life and closed
 * when the window closes, fills the fields from args and then from the database, and lays out the
 * form. OK first runs ctrl_izv, which checks the field values and, through con_izv and con_grupa,
 * that the row and its group exist; only then does del_izv run the delete. Messages for the user
 * go to the poruka label.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tgrupagk_Combo;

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
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk22p02_3 extends MyJFrame implements ActionListener
{
  /**
   * Integer format with grouping turned off, so a code of 12345 shows as "12345" rather than
   * "12,345"; the later Integer.parseInt calls on the field text depend on this.
   */
  private NumberFormat cijeli_brojevi;
  String w_prghelp = "Gk22p02_3";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  /**
   * Opened once in the constructor and shared by every query in this frame; it stays null if the
   * driver or connection fails, and each later query then fails inside its own catch block.
   */
  Connection con;
  int wbrojac = 0;
  public Gk22p02 parent;
  /**
   * Single status line: validation and database messages are shown here, in red for errors and
   * dark green after a successful delete.
   */
  protected JLabel poruka;
  public String werrmsg = "";
  /**
   * The context fields below keep their "0" or empty defaults only until the constructor copies
   * them from args positions 0 to 6.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public JFormattedTextField w_sifizv;
  public JFormattedTextField w_nazizv;
  public JFormattedTextField w_datum_vazenja;
  public JFormattedTextField w_datum_vazenja_kraj;
  public JFormattedTextField w_grupa;
  JButton wok = null;

  /**
   * args must hold at least 11 entries: 0 to 6 are context values, 7 is the source code, 8 and 9
   * are the start and end dates in the configured dateFormat, and 10 is the group code.
   */
  public Gk22p02_3(String[] args, Gk22p02 prnt) throws ParseException
  {
    super.setTitle("Brisanje izvora");
    setSize(600, 400);
    parent = prnt;
    // uzmi parametre
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          try
          {
            // If the connection was never opened, con is null and the resulting exception is only
            // printed.
            con.close();
          }catch(Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });
    // get data from ini.xml
    try
    {
      // The options must be loaded before the reads below; if loading fails, the error is printed
      // and each get falls back to "N/A".
      IniXml.IniXml();
    }catch(Exception ep)
    {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "N/A");
    try
    {
      // connect to database
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver class by name before DriverManager is asked for a
      // connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    DecimalFormat status = new DecimalFormat("0");
    w_sifizv = new JFormattedTextField(cijeli_brojevi);
    w_nazizv = new JFormattedTextField();
    // The start and end date fields parse and show text with the configured dateFormat; the SQL
    // below assumes its text has the shape dd?MM?yyyy.
    w_datum_vazenja = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Today's date is only a placeholder; it is replaced by args[8] a few lines below.
    w_datum_vazenja.setValue(new Date());
    w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_grupa = new JFormattedTextField(status);
    Tgrupagk_Combo Csifgru = new Tgrupagk_Combo(w_grupa, 25, w_poduzece);
    JLabel l_sifpor = new JLabel(Fun.Convert("[ifra izvora : "));
    JLabel l_nazpor = new JLabel(Fun.Convert("Naziv izvora : "));
    JLabel l_datum_vazenja = new JLabel(Fun.Convert("Pocetak va`enja : "));
    JLabel l_datum_vazenja_kraj = new JLabel(Fun.Convert("Kraj va`enja : "));
    JLabel l_status = new JLabel(Fun.Convert("Grupa : "));
    l_sifpor.setLabelFor(w_sifizv);
    l_nazpor.setLabelFor(w_nazizv);
    l_datum_vazenja.setLabelFor(w_datum_vazenja);
    l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
    l_status.setLabelFor(w_grupa);
    w_sifizv.setToolTipText(Fun.Convert("[ifra izvora"));
    w_nazizv.setToolTipText(Fun.Convert("Naziv izvora"));
    w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
    w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));
    w_grupa.setToolTipText(Fun.Convert("Grupa"));

    // Throws NumberFormatException if args[7] is not a whole number, which escapes the constructor
    // because it isn't caught here.
    w_sifizv.setValue(new Integer(Integer.parseInt(args[7])));

    SimpleDateFormat fp = new SimpleDateFormat(dateFormat);
    ParsePosition pos = new ParsePosition(0);
    // This parse overload returns null instead of throwing when the text does not match, so a bad
    // date in args leaves the field empty.
    java.util.Date prop = fp.parse(args[8], pos);
    w_datum_vazenja.setValue(prop);

    prop = fp.parse(args[9], new ParsePosition(0));
    w_datum_vazenja_kraj.setValue(prop);

    // Like the source code, a non-numeric args[10] throws NumberFormatException out of the
    // constructor.
    w_grupa.setValue(new Integer(args[10]));

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    // read and set rest of data
    try
    {
      // Rebuilds the start date as yyyy-MM-dd from fixed positions in the field text, for example
      // "05/03/2021" gives day "05", month "03", year "2021" and so "2021-03-05" for to_date.
      String ddd1 = w_datum_vazenja.getText();
      String dday1 = ddd1.substring(0, 2);
      String dmonth1 = ddd1.substring(3, 5);
      String dyear1 = ddd1.substring(6);
      String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
      String sql = "select  t1.sifizvor    , " + "       t1.nazizvor    , " + "       t1.datumod     , " + "       t1.datumdo     , "
          + "       t1.grupa          " + " from  tizvor  t1       " + " where  poduzece = ?" + "   and  sifizvor = ?"
          + "   and  datumod  = to_date(?, 'yyyy-MM-dd')";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifizv.getText().trim()));
      stmt_read.setString(3, novi_datum1);
      ResultSet rs = stmt_read.executeQuery();
      // The key (company, source code, start date) is expected to match at most one row, so only
      // the first row is read.
      if(rs.next())
      {
        try
        {
          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
          // Reads datumdo as a string and parses it with the yyyy-MM-dd pattern, so the end date
          // shown comes from the database rather than from args[9].
          w_datum_vazenja_kraj.setValue(datpom.parse(rs.getString("datumdo")));
        }catch(Exception sqlf)
        {
          // When the stored end date can't be parsed, the field is replaced by a new empty one
          // with the configured format, and that new field is the one laid out below.
          w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }
        w_nazizv.setValue(Fun.myGetString(rs, "nazizvor").trim());
      }else
      { // ako ne postoji
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci misteriozno nestali"));
      } // if
      rs.close();
      stmt_read.close();
    }catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Any failure here returns from the constructor before the form is laid out, centred or
      // given a content pane.
      return;
    }
    // configure form
    w_sifizv.setColumns(5);
    w_nazizv.setColumns(35);
    w_datum_vazenja.setColumns(8);
    w_datum_vazenja_kraj.setColumns(8);
    w_grupa.setColumns(2);

    // Every field is read-only, because the form only confirms which row will be deleted.
    w_sifizv.setEditable(false);
    w_nazizv.setEditable(false);
    w_datum_vazenja.setEditable(false);
    w_datum_vazenja_kraj.setEditable(false);
    w_grupa.setEditable(false);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpor, c);
    textControlsPane.add(l_sifpor);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifgru, c);
    textControlsPane.add(Csifgru);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazpor, c);
    textControlsPane.add(l_nazpor);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datum_vazenja, c);
    textControlsPane.add(l_datum_vazenja);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datum_vazenja_kraj, c);
    textControlsPane.add(l_datum_vazenja_kraj);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_status, c);
    textControlsPane.add(l_status);

    // Labels were anchored right in column 0; the fields go in column 1 anchored left, so each
    // label sits next to its field.
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifizv, c);
    textControlsPane.add(w_sifizv);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazizv, c);
    textControlsPane.add(w_nazizv);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datum_vazenja, c);
    textControlsPane.add(w_datum_vazenja);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datum_vazenja_kraj, c);
    textControlsPane.add(w_datum_vazenja_kraj);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_grupa, c);
    textControlsPane.add(w_grupa);

    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 14 only places the message below row 4, since the GridBagLayout leaves empty rows with
    // no height.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    // end of panel settings

    // left side: main control panel
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // now panel with buttons
    JPanel p = new JPanel();
    wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Every field is read-only, so OK re-checks the shown values against the database before
    // deleting.
    wok.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          poruka.setText(" ");
          // Deletion runs only after every check passes; the list in Gk22p02 is refreshed and the
          // success message is shown only when del_izv succeeds.
          if(ctrl_izv())
          {
            if(del_izv())
            {
              Gk22p02.pomrefresh();
              poruka.setForeground(Color.green.darker());
              poruka.setText(Fun.Convert("Podaci brisani"));
            }
          } // ako je ctrl_izv v. da
        } // actionPerformed
      });
    wcancel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        }
      });
    whelp.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          // The help file path is helpDirectory plus the w_prghelp value and ".pdf", here
          // "Gk22p02_3.pdf".
          String ppp[] =
          {
              helpDirectory + "/" + w_prghelp + ".pdf"
          };
          try
          {
            Fun.run(ppp);
          }catch(Exception e)
          {
            e.printStackTrace();
          }
        }
      });
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // add all panels to contentPane
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    // add panel to the frame
    setContentPane(contentPane);

    Fun.center(this);
  }

  /**
   * Required by the ActionListener interface; each button in this frame uses its own anonymous
   * listener instead.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Checks run in a fixed order and stop at the first failure, which puts focus on the failing
   * field and returns false; con_izv runs only after the code passes its text checks, and
   * con_grupa only after the group passes its own.
   */
  private boolean ctrl_izv()
  { // prov. pri ok-u da li je sve ok
    if(w_sifizv.getText().trim().length() == 0)
    {
      w_sifizv.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre izvora je obavezan"));
      return false;
    }
    // Compares text, so only the exact text "0" is rejected here.
    if(w_sifizv.getText().trim().compareTo("0") == 0)
    {
      w_sifizv.requestFocus();
      poruka.setText(Fun.Convert("[ifra izvora ne mo`e biti 0 !"));
      return false;
    }
    // Limits the code to 5 characters, for example 123456 fails while 12345 passes.
    if(w_sifizv.getText().trim().length() > 5)
    {
      w_sifizv.requestFocus();
      poruka.setText(Fun.Convert("[ifra izvora smije imati najvi{e 5 znamenki"));
      return false;
    }
    // con_izv writes its own message to poruka, so none is set here.
    if(!con_izv())
    {
      w_sifizv.requestFocus();
      return false;
    }
    if(w_datum_vazenja.getText().trim().length() == 0)
    {
      w_datum_vazenja.requestFocus();
      poruka.setText(Fun.Convert("Datum po\u010detka va\u017eenja izvora je obavezan"));
      return false;
    }
    if(w_grupa.getText().trim().length() == 0)
    {
      w_grupa.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre grupe je obavezan"));
      return false;
    }
    if(w_grupa.getText().trim().compareTo("0") == 0)
    {
      w_grupa.requestFocus();
      poruka.setText(Fun.Convert("[ifra grupe ne mo`e biti 0 !"));
      return false;
    }
    // Group codes are limited to 4 characters, for example 12345 fails while 1234 passes.
    if(w_grupa.getText().trim().length() > 4)
    {
      w_grupa.requestFocus();
      poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 4 znamenke"));
      return false;
    }
    if(!con_grupa())
    {
      w_grupa.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Returns true only when tgrupa has a row for this company and group code; a failing query also
   * returns false, but its error is only printed and poruka is left unchanged.
   */
  private boolean con_grupa()
  {
    try
    {
      String sql = "select poduzece   " + "from tgrupa    " + "where poduzece = ?" + "   and sifgru   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_grupa.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if(!rs.next())
      { // ako ne postoji
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ne postoji grupa sa tom {ifrom"));
        // Result set and statement are closed on both branches before returning, because the
        // connection stays open for the frame's life.
        rs.close();
        stmt_read.close();
        return false;
      }else
      {
        rs.close();
        stmt_read.close();
        return true;
      } // if
    }catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  /**
   * Confirms the row still exists before deleting it; unlike the constructor and del_izv it
   * compares the start date as text through to_char with dd/MM/yyyy, so it only matches when the
   * field text has that exact layout.
   */
  private boolean con_izv()
  {
    try
    {
      String sql = "select  poduzece   " + " from  tizvor    " + " where  poduzece = ?" + "   and  sifizvor = ?"
          + "   and  to_char(datumod,'dd/MM/yyyy') = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifizv.getText().trim()));
      // Binds the start date text exactly as the field shows it, without the yyyy-MM-dd conversion
      // used by the other queries.
      stmt_read.setString(3, w_datum_vazenja.getText());
      ResultSet rs = stmt_read.executeQuery();
      if(!rs.next())
      { // ako ne postoji
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ne postoji izvor sa tim datumom va\u017eenja"));
        rs.close();
        stmt_read.close();
        return false;
      }else
      {
        rs.close();
        stmt_read.close();
        return true;
      } // if
    }catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Returns true when the delete statement runs without an exception; the number of rows removed
   * is not checked, so true does not prove that a row was deleted.
   */
  private boolean del_izv()
  {
    String novi_datum3 = "";
    try
    {
      // Uses the same fixed-position conversion as the constructor; if the text is too short, the
      // exception is only printed and the empty novi_datum3 is bound instead.
      try
      {
        String ddd = w_datum_vazenja.getText();
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);
        novi_datum3 = dyear + "-" + dmonth + "-" + dday;
      }catch(Exception sqlf)
      {
        System.out.println(sqlf);
      }
      PreparedStatement stmt = con.prepareStatement(" delete from tizvor    "
          + "where poduzece        =     ?" + "    and sifizvor        =     ?" + "    and datumod         =    to_date(?, 'yyyy-MM-dd')");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_sifizv.getText().trim()));
      stmt.setString(3, novi_datum3);
      stmt.executeUpdate();
      // After the delete the fields and the OK button are disabled, so the same row cannot be
      // deleted a second time from this frame.
      w_nazizv.setEnabled(false);
      w_datum_vazenja_kraj.setEnabled(false);
      w_grupa.setEnabled(false);
      wok.setEnabled(false);
      stmt.close();
      return true;
    }catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // On failure the red error replaces any earlier message, and the caller skips the refresh
      // and the success text.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
      return false;
    }
  }

  /**
   * This main takes a second parameter, so it is not a JVM entry point; callers use it to build
   * the frame for the given parent and show it.
   */
  public static void main(String[] args, Gk22p02 prnt) throws ParseException
  {
    Gk22p02_3 frm = new Gk22p02_3(args, prnt);
    frm.setVisible(true);
  } // end main
}
