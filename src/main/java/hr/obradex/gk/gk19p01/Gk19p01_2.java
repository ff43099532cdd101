/*
 * A Swing form edits the name of one tplan_nab row, picked by the company in args[0] and the code
 * in args[7]. The constructor loads settings, opens the connection kept in con, fills the name
 * from the database and locks the code field. OK runs ctrl_indik and then upd_indik, which
 * rewrites the name for that code and company; on success the parent Gk19p01 is refreshed through
 * pomrefresh. Help opens a PDF, Clear leaves the fields as they are, and closing the window closes
 * the connection.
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk19p01_2 extends MyJFrame
  implements ActionListener
{
  /**
   * Base name of the help PDF; the Help button puts helpDirectory and a slash in front of it and
   * .pdf after it.
   */
  public String w_prghelp = "Gk19p01_2";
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
   * Context values copied from args; only w_poduzece reaches SQL, through parseInt, in both the
   * lookup and the update.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_sifra_vt;
  public JFormattedTextField w_naziv;
  Gk19p01_2 f1;
  /**
   * Caller window to refresh after a successful update; may be null, which the OK handler checks.
   */
  Gk19p01 parent = null;
  /**
   * Stored as a field so that the OK listener can reach the button after it is built.
   */
  JButton wok = null;

  /**
   * args needs at least eight entries: indices 0 to 6 fill the w_ fields in order, and index 7 is
   * the code of the plan to edit.
   */
  public Gk19p01_2(String[] args, Gk19p01 prnt)
  {
    super.setTitle("Mijenjanje plana nabave");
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
      Class.forName(databaseDriverName).newInstance();
      this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Closing the window closes the connection; any exception from close, including one caused by
    // a null con, is caught and ignored.
    this.f1.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e) {
        try {
          Gk19p01_2.this.con.close();
        }
        catch (Exception e1)
        {
        }
      }
    });
    Fun.center(this.f1);
    MaskFormatter mf_naziv = null;
    DecimalFormat f_sifra_vt = new DecimalFormat("###0");
    try
    {
      mf_naziv = new MaskFormatter("****************************************");
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    this.w_sifra_vt = new JFormattedTextField(f_sifra_vt);
    this.w_naziv = new JFormattedTextField(mf_naziv);
    this.w_sifra_vt.setValue(new Integer(0));
    this.w_naziv.setValue(new String(""));
    JLabel l_sifra_vt = new JLabel(Fun.Convert("[ifra  : "));
    JLabel l_naziv = new JLabel(Fun.Convert("Naziv  : "));
    l_sifra_vt.setLabelFor(this.w_sifra_vt);
    l_naziv.setLabelFor(this.w_naziv);

    this.w_sifra_vt.setToolTipText(Fun.Convert("[ifra plana nabave"));
    this.w_naziv.setToolTipText(Fun.Convert("Naziv plana nabave"));
    // Replaces the initial 0 with the code from args[7]. This parseInt runs outside any try block,
    // so a non-numeric argument stops construction with NumberFormatException.
    this.w_sifra_vt.setValue(new Integer(Integer.parseInt(args[7])));

    // message label must exist before the lookup below can report a missing plan
    this.poruka = new JLabel(" ");
    this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
    this.poruka.setForeground(Color.red);
    this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    try
    {
      // Reads the row for the passed code and company; if none matches, the name keeps its empty
      // start value and the red message is shown.
      String sql = "select poduzece,sif_nab,naziv  from tplan_nab         where sif_nab = ?" + "        and poduzece  = ?";

      PreparedStatement stmt_read = this.con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(args[7]));
      stmt_read.setInt(2, Integer.parseInt(this.w_poduzece));
      ResultSet rs = stmt_read.executeQuery();

      if ( rs.next())
      {
        this.w_naziv.setValue( rs.getString("naziv"));
      }
      else {
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("Plan misteriozno nestao !! "));
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The code is the key of the row being edited, so it cannot be changed here.
    this.w_sifra_vt.setEditable(false);

    this.w_sifra_vt.setColumns(5);
    this.w_naziv.setColumns(35);

    // Focus that enters the locked code field is passed on to the name, so tabbing never stops on
    // it, and the focus requests that ctrl_indik makes for the code also end on the name.
    this.w_sifra_vt.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        Gk19p01_2.this.w_naziv.requestFocus();
      }
    });

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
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
    c.gridwidth = 0;

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 14;
    gridbag.setConstraints(this.poruka, c);
    textControlsPane.add(this.poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();

    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    this.wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    this.wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    // A failed check or a failed update leaves OK enabled, so the user can correct the name and
    // press it again.
    this.wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Gk19p01_2.this.poruka.setText(" ");
        if (Gk19p01_2.this.ctrl_indik())
        {
          if (Gk19p01_2.this.upd_indik())
          {
            if (Gk19p01_2.this.parent != null)
              Gk19p01_2.this.parent.pomrefresh();
            // OK is disabled after a successful update, so each window saves at most once.
            Gk19p01_2.this.wok.setEnabled(false);
          }
        }
      }
    });
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // clear_data leaves both fields unchanged, so this button has no visible effect in this
        // form.
        Gk19p01_2.this.clear_data();
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // With helpDirectory set to docs, this opens docs/Gk19p01_2.pdf through Fun.run.
        String[] ppp = { Gk19p01_2.this.helpDirectory + "/" + Gk19p01_2.this.w_prghelp + ".pdf" };
        try
        {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    p.add(this.wok);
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
   * Returns true without touching either field.
   */
  private boolean clear_data() {
    return true;
  }

  /**
   * Same ordered checks as when adding. The code comes from args[7] and cannot be edited, so a
   * code of 0, or one longer than four digits, is reported here and nothing can be done about it
   * in this window.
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
   * Updates only the name, keyed by the code and the company, and writes the name as typed,
   * without trimming. It returns true once the statement runs without an exception; any exception
   * shows a red message with the database text and returns false.
   */
  private boolean upd_indik()
  {
    try
    {
      PreparedStatement stmt = this.con.prepareStatement("update tplan_nab " + " set naziv =  ? " + " where " + "             sif_nab  = ?" + "     and   poduzece  = ?");

      stmt.setString(1, this.w_naziv.getText());
      // The code text is trimmed before parseInt, so the text " 12" becomes 12.
      stmt.setInt(2, Integer.parseInt(this.w_sifra_vt.getText().trim()));
      stmt.setInt(3, Integer.parseInt(this.w_poduzece));
      stmt.executeUpdate();

      stmt.close();


      this.poruka.setForeground(Color.green.darker());
      this.poruka.setText("Podaci promijenjeni ");



      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText("Podaci nisu promijenjeni: " + sqle.getMessage());
      return false;
    }
  }

  /**
   * The second parameter keeps the JVM from using this as a launch method; callers invoke it
   * directly to build the edit form and show it.
   */
  public static void main(String[] args, Gk19p01 prnt)
  {
    Gk19p01_2 tf = new Gk19p01_2(args, prnt);
    tf.setVisible(true);
  }
}
