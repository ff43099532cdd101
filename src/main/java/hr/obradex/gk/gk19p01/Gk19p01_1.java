/*
 * A Swing form adds one row to table tplan_nab. The constructor loads settings through IniXml,
 * opens the JDBC connection kept in con for the life of the window, and builds a numeric code
 * field and a 40-character name field. OK runs ctrl_indik to check the input, then ins_indik to
 * look up the code for this company and insert it if absent, and then asks the parent Gk19p01 to
 * refresh through pomrefresh. Clear resets both fields, Help opens a PDF from the help directory,
 * and closing the window closes the connection.
 */
package hr.obradex.gk.gk19p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk19p01_1 extends MyJFrame
  implements ActionListener
{
  /**
   * Base name of the help PDF; the Help button puts helpDirectory and a slash in front of it and
   * .pdf after it.
   */
  public String w_prghelp = "Gk19p01_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  /**
   * Context values copied from args by the constructor. Of these, only w_poduzece reaches SQL,
   * through parseInt, so it must hold an integer or ins_indik lands in its catch block.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  /**
   * Status line shared by every action: red for validation and database errors, dark green after a
   * successful insert.
   */
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_sifra_vt;
  public JFormattedTextField w_naziv;
  /**
   * Holds this frame itself; it is set in the constructor and used there for sizing, centering and
   * the window listener.
   */
  Gk19p01_1 f1;
  /**
   * Caller window to refresh after OK; may be null, which the OK handler checks before calling
   * pomrefresh.
   */
  Gk19p01 parent = null;

  /**
   * args must hold at least seven entries, indices 0 to 6, copied in the order of the w_ fields
   * below; a shorter array throws ArrayIndexOutOfBoundsException.
   */
  public Gk19p01_1(String[] args, Gk19p01 prnt)
  {
    super.setTitle("Dodavanje plana nabave");
    this.parent = prnt;
    this.f1 = this;
    this.f1.setSize(550, 200);
    this.w_poduzece = args[0];
    this.w_nivo = args[1];
    this.w_skladiste = args[2];
    this.w_trgovina = args[3];
    this.w_godina = args[4];
    this.w_status = args[5];
    this.w_operater = args[6];
    try
    {
      // A failure to load settings is only printed, so construction continues.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    try
    {
      String databaseDriverName = this.dbDriver;
      // Loads and instantiates the configured driver class by name, then asks DriverManager for a
      // connection; if either step throws, con stays null and the error is only printed.
      Class.forName(databaseDriverName).newInstance();
      this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the window closes the shared connection; an error from close is printed.
    this.f1.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try {
          Gk19p01_1.this.con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    Fun.center(this.f1);
    MaskFormatter mf_naziv = null;
    // Pattern ###0 shows the code as a plain integer without grouping, so 1234 appears as 1234 and
    // not 1,234, which keeps the four-character limit in ctrl_indik equal to four digits.
    DecimalFormat f_sifra_vt = new DecimalFormat("###0");
    try
    {
      // Each asterisk in the mask accepts any character, so the name field holds up to 40
      // characters.
      mf_naziv = new MaskFormatter("****************************************");
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    this.w_sifra_vt = new JFormattedTextField(f_sifra_vt);
    this.w_naziv = new JFormattedTextField(mf_naziv);
    // Because the code starts at 0, an untouched form fails ctrl_indik with the zero-code message.
    this.w_sifra_vt.setValue(new Integer(0));
    this.w_naziv.setValue(new String(""));
    JLabel l_sifra_vt = new JLabel(Fun.Convert("[ifra  : "));
    JLabel l_naziv = new JLabel(Fun.Convert("Naziv  : "));
    l_sifra_vt.setLabelFor(this.w_sifra_vt);
    l_naziv.setLabelFor(this.w_naziv);

    this.w_sifra_vt.setToolTipText(Fun.Convert("[ifra vrste plana"));
    this.w_naziv.setToolTipText(Fun.Convert("Naziv vrste plana"));
    this.w_sifra_vt.setColumns(5);
    this.w_naziv.setColumns(35);

    this.poruka = new JLabel(" ");
    this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
    this.poruka.setForeground(Color.red);
    this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Column 0 holds right-aligned labels and column 1 left-aligned fields, in rows 0 and 1.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0D; c.weighty = 0.0D; c.insets.top = 5;
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sifra_vt, c);
    textControlsPane.add(l_sifra_vt);
    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_naziv, c);
    textControlsPane.add(l_naziv);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.w_sifra_vt, c);
    textControlsPane.add(this.w_sifra_vt);
    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.w_naziv, c);
    textControlsPane.add(this.w_naziv);
    // Zero equals GridBagConstraints.REMAINDER, so the message label spans to the end of its row.
    c.gridwidth = 0;

    c.anchor = GridBagConstraints.CENTER;
    // Row 14 only puts the message below the two field rows; empty rows in between take no space.
    c.gridx = 0; c.gridy = 14;
    gridbag.setConstraints(this.poruka, c);
    textControlsPane.add(this.poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();

    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Clears the old message, then calls ins_indik only if validation passes; the parent is
    // refreshed after ins_indik whatever that method returns.
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Gk19p01_1.this.poruka.setText(" ");
        if (Gk19p01_1.this.ctrl_indik())
        {
          Gk19p01_1.this.ins_indik();
          if (Gk19p01_1.this.parent != null)
            Gk19p01_1.this.parent.pomrefresh();
        }
      }
    });
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Gk19p01_1.this.clear_data();
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // With helpDirectory set to docs, this opens docs/Gk19p01_1.pdf through Fun.run.
        String[] ppp = { Gk19p01_1.this.helpDirectory + "/" + Gk19p01_1.this.w_prghelp + ".pdf" };
        try
        {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    Fun.center(this);
  }

  /**
   * Required by the ActionListener interface; each button uses its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Resets both fields to their start values and moves focus back to the code field; ins_indik
   * also calls it after a successful insert, so the next row can be typed straight away.
   */
  private boolean clear_data()
  {
    this.w_sifra_vt.setValue(new Integer(0));
    this.w_naziv.setValue(new String(""));
    this.w_sifra_vt.requestFocus();
    return true;
  }

  /**
   * The checks run in order and stop at the first failure, which sets a message and focus: empty
   * code, code equal to 0, code longer than 4 characters, then empty name after trimming. For
   * example, 12345 fails the length check, while 1234 with any name passes.
   */
  private boolean ctrl_indik() {
    if (this.w_sifra_vt.getText().trim().length() == 0)
    {
      this.w_sifra_vt.requestFocus();
      this.poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
      return false;
    }if (this.w_sifra_vt.getText().trim().compareTo("0") == 0)
    {
      this.w_sifra_vt.requestFocus();
      this.poruka.setText(Fun.Convert("Indikator ne mo`e biti 0 !"));
      return false;
    }if (this.w_sifra_vt.getText().trim().length() > 4)
    {
      this.w_sifra_vt.requestFocus();
      this.poruka.setText(Fun.Convert("Indikator smije imati najvi{e 4 znamenki"));
      return false;
    }if (this.w_naziv.getText().trim().length() == 0)
    {
      this.w_naziv.requestFocus();
      this.poruka.setText(Fun.Convert("Naziv indikatora je obavezan"));
      return false;
    }

    return true;
  }

  /**
   * Looks up the code for this company first, and if a row exists it shows a message and returns
   * false without inserting. Otherwise it inserts company, code and the untrimmed name, shows
   * success and clears the form. Any exception, including a parseInt failure on the code or
   * company, is shown in red and returns false.
   */
  private boolean ins_indik()
  {
    try
    {
      PreparedStatement stmt = this.con.prepareStatement("insert into tplan_nab (poduzece,sif_nab,naziv )  values (?,?,?)");

      String sql = "select sif_nab from tplan_nab where  sif_nab = ?" + " and " + "poduzece = ?";

      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      // The code is parsed from the raw field text; text that parseInt rejects goes to the catch
      // block.
      stmt_read.setInt(1, Integer.parseInt(this.w_sifra_vt.getText()));
      stmt_read.setInt(2, Integer.parseInt(this.w_poduzece));
      ResultSet rs = stmt_read.executeQuery();

      if ( rs.next()) {
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("Indikator ve} postoji !! "));
        stmt_read.close();
        return false;
      }
      stmt.setInt(1, Integer.parseInt(this.w_poduzece));
      stmt.setInt(2, Integer.parseInt(this.w_sifra_vt.getText()));
      stmt.setString(3, this.w_naziv.getText());
      stmt.executeUpdate();


      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText("Podaci dodani");



      stmt_read.close();

      clear_data();

      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
      return false;
    }
  }

  /**
   * The second parameter keeps the JVM from using this as a launch method; callers invoke it
   * directly to build the form and show it.
   */
  public static void main(String[] args, Gk19p01 prnt)
  {
    Gk19p01_1 tf = new Gk19p01_1(args, prnt);
    tf.setVisible(true);
  }
}
