/*
 * Builds a form for adding a single row to the topcine table, with fields for two integer codes, a
 * name, a read-only name field and a four-position masked code. main reads seven startup
 * arguments, loads options through IniXml, opens the shared static JDBC connection and only then
 * builds and shows the frame, so every instance method depends on that order. OK runs ctrl_opc,
 * then ins_opc, which checks for an existing row with the same code before inserting, and then
 * calls Mp10p01.pomrefresh. Clear resets the fields, and Help opens a PDF named after w_prghelp.
 */
package hr.obradex.mpvp.mp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp10p01_1
  extends MyJFrame
  implements ActionListener
{
  /**
   * Integer-only format with grouping turned off, so a code is typed and shown as 1234 rather than
   * 1,234; both code fields share this one instance.
   */
  private NumberFormat cijeli_brojevi;
  public static String w_prghelp = "Mp10p01_1";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Set once in main before the frame exists and closed when the window closes; ins_opc uses it
   * directly, so if the connection failed it stays null and the insert attempt ends in the catch
   * block with a message.
   */
  public static Connection con;
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  /**
   * Single status line for validation and insert results; its colour is switched between red and
   * green by ins_opc, so each path sets the colour it needs.
   */
  protected JLabel poruka;
  public String werrmsg = "";
  
  public JFormattedTextField w_sifopc;
  public JFormattedTextField w_nazopc;
  public JFormattedTextField w_sifzup;
  public JFormattedTextField w_nazzup;
  public JFormattedTextField w_sifrs;
  
  public Mp10p01_1()
    throws ParseException
  {
    setTitle(Fun.Convert("Dodavanje nove op}ine"));
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
    // Each of the four asterisk positions accepts any character, so w_sifrs holds at most four
    // characters of any kind.
    MaskFormatter mf_sifrs = new MaskFormatter("****");
    w_sifopc = new JFormattedTextField(cijeli_brojevi);
    w_nazopc = new JFormattedTextField();
    w_sifzup = new JFormattedTextField(cijeli_brojevi);
    w_nazzup = new JFormattedTextField();
    w_sifrs = new JFormattedTextField(mf_sifrs);
    
    w_sifopc.setValue(new Integer(0));
    w_nazopc.setValue(new String(""));
    w_sifzup.setValue(new Integer(0));
    w_nazzup.setValue(new String(""));
    w_sifrs.setValue(new String(""));
    
    // Built from w_sifzup and 25 and added to the panel below at column 1, row 2, the same grid
    // cell that w_sifzup is given later.
    Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup, 25);
    
    JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));
    JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));
    JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
    JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
    JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za RS : "));
    
    l_sifopc.setLabelFor(w_sifopc);
    l_nazopc.setLabelFor(w_nazopc);
    l_sifzup.setLabelFor(w_sifzup);
    l_nazzup.setLabelFor(w_nazzup);
    l_sifrs.setLabelFor(w_sifrs);
    
    w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
    w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
    
    w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
    w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
    w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na RS obrazcu"));
    w_nazzup.setEditable(false);
    
    w_sifopc.setColumns(5);
    w_nazopc.setColumns(35);
    
    w_sifzup.setColumns(5);
    w_nazzup.setColumns(35);
    
    w_sifrs.setColumns(5);
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    
    // The labels in column 0 are anchored EAST so they sit against their fields; the anchor is
    // switched to WEST before the fields in column 1 are added.
    c.anchor = GridBagConstraints.EAST;
    
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0D;
    c.weighty = 0.0D;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    
    gridbag.setConstraints(l_sifopc, c);
    textControlsPane.add(l_sifopc);
    
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazopc, c);
    textControlsPane.add(l_nazopc);
    
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifzup, c);
    textControlsPane.add(l_sifzup);
    
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifrs, c);
    textControlsPane.add(l_sifrs);
    
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifzup, c);
    textControlsPane.add(Csifzup);
    
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifopc, c);
    textControlsPane.add(w_sifopc);
    
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazopc, c);
    textControlsPane.add(w_nazopc);
    
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifzup, c);
    textControlsPane.add(w_sifzup);
    
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrs, c);
    textControlsPane.add(w_sifrs);
    
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message spans to the end of its
    // row; gridy 14 puts it below rows 0 to 3, because the empty rows in between take no space.
    c.gridwidth = 0;
    c.anchor = GridBagConstraints.CENTER;
    
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel buttonPane = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Blanks the previous message first, so a stale error or success text does not stay on
        // screen while the new attempt is checked.
        poruka.setText(" ");
        if (ctrl_opc())
        {
          ins_opc();
          // Runs whenever validation passes; the boolean returned by ins_opc is not checked here.
          hr.obradex.mpvp.mp10p01.Mp10p01.pomrefresh();
        }
      }
    });
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        clear_data();
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        String[] ppp = new String[1];
        // Joins helpDirectory, a slash, w_prghelp and .pdf; with the "N/A" default from main this
        // gives "N/A/Mp10p01_1.pdf". The path is passed to Fun.run as a one-element array.
        ppp[0] = new StringBuilder(String.valueOf(helpDirectory)).append("/").append(Mp10p01_1.w_prghelp).append(".pdf").toString();
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    buttonPane.add(wok);
    buttonPane.add(wcancel);
    buttonPane.add(whelp);
    
    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    
    buttonPane.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);
  }
  
  /**
   * Required by the ActionListener interface; the buttons are wired to their own anonymous
   * listeners, so this body does nothing.
   */
  public void actionPerformed(ActionEvent e) {}
  
  /**
   * Puts back the same initial values the constructor sets: zero for both integer fields and empty
   * strings for the others. Always returns true.
   */
  private boolean clear_data()
  {
    w_sifopc.setValue(new Integer(0));
    w_nazopc.setValue(new String(""));
    w_sifzup.setValue(new Integer(0));
    w_nazzup.setValue(new String(""));
    w_sifrs.setValue(new String(""));
    
    return true;
  }
  
  /**
   * Checks run in order and stop at the first failure, which moves focus to the bad field and
   * shows a message. It works on the raw trimmed text, so for example "12345" in the first field
   * fails the four-character limit, and "1234" in the second fails its three-character limit. A
   * text of exactly "0" is rejected, but "00" does not match that comparison. w_nazopc and w_sifrs
   * are not checked.
   */
  private boolean ctrl_opc()
  {
    if (w_sifopc.getText().trim().length() == 0)
    {
      w_sifopc.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
      return false;
    }
    if (w_sifopc.getText().trim().compareTo("0") == 0)
    {
      w_sifopc.requestFocus();
      poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
      return false;
    }
    if (w_sifopc.getText().trim().length() > 4)
    {
      w_sifopc.requestFocus();
      poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
      return false;
    }
    if (w_sifzup.getText().trim().length() == 0)
    {
      w_sifzup.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
      return false;
    }
    if (w_sifzup.getText().trim().compareTo("0") == 0)
    {
      w_sifzup.requestFocus();
      poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
      return false;
    }
    if (w_sifzup.getText().trim().length() > 3)
    {
      w_sifzup.requestFocus();
      poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
      return false;
    }
    return true;
  }
  
  private boolean ins_opc()
  {
    try
    {
      // The insert has no column list, so the four parameters must follow the table's own column
      // order: code, name, second code, and the masked RS code.
      PreparedStatement stmt = con.prepareStatement("insert into topcine values (?,?,?,?)");
      String sql = "select * from topcine where  sifopc = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Integer.parseInt on the field text throws NumberFormatException for non-digits such as
      // "12a"; the catch below turns that into a failure message.
      stmt_read.setInt(1, Integer.parseInt(w_sifopc.getText()));
      ResultSet rs = stmt_read.executeQuery();
      // Any existing row with the same code stops the insert. The colour is reset to red because
      // an earlier success may have left the label green.
      if (rs.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Op}ina ve} postoji !! "));
        stmt_read.close();
        return false;
      }
      stmt.setInt(1, Integer.parseInt(w_sifopc.getText()));
      stmt.setString(2, w_nazopc.getText());
      stmt.setInt(3, Integer.parseInt(w_sifzup.getText()));
      stmt.setString(4, w_sifrs.getText());
      // After a successful insert the label turns dark green and the fields are cleared, so the
      // next entry starts from the default values.
      stmt.executeUpdate();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt_read.close();
      
      clear_data();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
    }
    return false;
  }
  
  public static void main(String[] args)
    throws ParseException
  {
    // Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
    // window or connection is created. Only w_operater has an empty-string default, while the
    // others default to "0".
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    JFrame.setDefaultLookAndFeelDecorated(true);
    try
    {
      // A failure to load options is only printed, so each lookup below then falls back to the
      // "N/A" default.
      IniXml.IniXml();
    }
    catch (Exception ep)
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
    try
    {
      String databaseDriverName = dbDriver;
      // Loads the driver class by name so DriverManager can find it. If this or getConnection
      // fails, the error is printed and the frame is still shown with con left unset.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    final JFrame frame = new Mp10p01_1();
    frame.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        try
        {
          // Closes the shared connection when the user closes the window; a null con throws here
          // and is caught and printed.
          Mp10p01_1.con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // pack must come before Fun.center so the frame already has its final size when it is
    // positioned.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
  }
}
