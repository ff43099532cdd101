/*
 * A Swing window that shows one row of table tvrkalk and deletes it on request. The row is chosen
 * by the integer code passed as args[7]. main copies args[0] to args[6] into static fields, loads
 * settings through IniXml and opens the static JDBC connection con. Only then does it build the
 * frame, because the constructor already reads the row's name through con. OK runs ctrl_dok and
 * then ins_dok, refreshes the list in Mp23p01 and disables itself. Closing the window closes the
 * shared connection.
 */
package hr.obradex.mpvp.mp23p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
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

public class Mp23p01_3 extends MyJFrame  implements  ActionListener{

  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp = "Mp23p01_3";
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
   * Shared connection, opened by main before the frame exists and used by the constructor's read
   * and by ins_dok. If opening fails it stays null, and each later use throws inside its own try.
   */
  public static Connection con;
  /**
   * This field and the six below are filled from args[0] to args[6] by main.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  /**
   * Status line: red for validation and lookup errors, dark green after a delete. Each OK click
   * first resets it to a single space so the layout height stays constant.
   */
  protected JLabel poruka;
  public String werrmsg = "";

  public JFormattedTextField w_sifkalk;
  public JFormattedTextField w_nazkalk;

  /**
   * args must have at least eight entries and args[7] must parse as an int, or construction throws
   * before the window is built. For example "3" shows code 3.
   */
  public Mp23p01_3(String[] args) throws ParseException {
    super.setTitle("Brisanje vrste kalkulacije");
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Fifty '*' mask characters, each accepting any character, so the name field holds a fixed
    // 50-character value.
    MaskFormatter mf_naziv = new MaskFormatter("**************************************************");

    // Pattern "0" formats the code with no grouping or decimals, e.g. 12 as "12".
    DecimalFormat sifra = new DecimalFormat("0");

    w_sifkalk = new JFormattedTextField(sifra);
    w_nazkalk = new JFormattedTextField(mf_naziv);

    w_sifkalk.setValue(new Integer(0));
    w_nazkalk.setValue(new String(""));

    JLabel l_sifkalk = new JLabel(Fun.Convert("[ifra   : "));
    JLabel l_nazkalk = new JLabel(Fun.Convert("Naziv   : "));

    l_sifkalk.setLabelFor(w_sifkalk);
    l_nazkalk.setLabelFor(w_nazkalk);

    w_sifkalk.setToolTipText(Fun.Convert("[ifra vrste kalkulacije"));
    w_nazkalk.setToolTipText(Fun.Convert("Naziv vrste kalkulacije"));

    w_sifkalk.setValue(new Integer(Integer.parseInt(args[7])));

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    try {
      // args[7] goes straight into the SQL; it is already known to be a valid int because parseInt
      // above would have thrown otherwise.
      String sql = "select * from tvrkalk where sifkalk = " + args[7];
      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);
      // Only the first matching row is used, and its second column is the name. If no row matches,
      // the name stays "" and a red message is shown.
      if (rs.next()){
        w_nazkalk.setValue(rs.getString(2));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta kalkulacije misteriozno nestala :)) "));
      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Both fields are read-only, so the code to delete always comes from args[7] unless Clear
    // resets it.
    w_sifkalk.setEditable(false);
    w_nazkalk.setEditable(false);

    w_sifkalk.setColumns(4);
    w_nazkalk.setColumns(35);



    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // Labels go in column 0 anchored right and fields in column 1 anchored left, on rows 0 and 1.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1; //spread 1 cell down
    gridbag.setConstraints(l_sifkalk, c);
    textControlsPane.add(l_sifkalk);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1; //spread 1 cell down
    gridbag.setConstraints(l_nazkalk, c);
    textControlsPane.add(l_nazkalk);

    //-----------------------------------------------------------------------------

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1; //spread 1 cell down
    gridbag.setConstraints(w_sifkalk, c);
    textControlsPane.add(w_sifkalk);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1; //spread 1 cell down
    gridbag.setConstraints(w_nazkalk, c);
    textControlsPane.add(w_nazkalk);

    //-----------------------------------------------------------------------------

    c.gridwidth  = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 14 simply places the message below the fields; the empty rows 2 to 13 have no components
    // and take no height.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));


    //***************************************************************************************************+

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

    // Deletes, refreshes the parent list, then disables OK so the same code cannot be deleted
    // twice from this window. The success text is shown only when ins_dok returns true.
    wok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // The && stops ins_dok from running when validation fails. Disabling OK after success
        // prevents a second delete of the same code from this window.
        if (ctrl_dok() && ins_dok()) {
          Mp23p01.pomrefresh();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci brisani !"));
          wok.setEnabled(false);
        }
      }
    });

    // Clear sets the code to 0, so a later OK is rejected by ctrl_dok's zero check.
    wcancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    whelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch(Exception e) {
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

    this.setContentPane(contentPane);
  }

  /**
   * Required by ActionListener but empty; each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }


  //********************************* CLEAR ************************************
  private boolean clear_data() {
    w_sifkalk.setValue(new Integer(0));
    w_nazkalk.setValue(new String(""));

    w_sifkalk.requestFocus();
    return true;
  }

  /**
   * Checks the displayed text in order: empty, exactly "0", longer than one character. Each
   * failure focuses the field, sets a message and returns false. For example "5" passes and "12"
   * fails on length, so only single-digit codes 1 to 9 pass.
   */
  private boolean ctrl_dok() {
    if (w_sifkalk.getText().trim().length() == 0) {
      w_sifkalk.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre kalkulacije je obavezan."));
      return false;
    }

    if (w_sifkalk.getText().trim().compareTo("0") == 0) {
      w_sifkalk.requestFocus();
      poruka.setText(Fun.Convert("[ifra kalkulacije ne mo`e biti 0 !"));
      return false;
    }

    if (w_sifkalk.getText().trim().length() > 1) {
      w_sifkalk.requestFocus();
      poruka.setText(Fun.Convert("[ifra kalkulacije smije imati najvi{e 1. znamenke"));
      return false;
    }

    return true;
  }


//************************************* DELETE DOK. **************************************************+
  private boolean ins_dok() {

    try {
      // The code text is concatenated into the statement. A code with no matching row deletes
      // nothing but still returns true, because the update count is not checked.
      PreparedStatement stmt = con.prepareStatement("delete from  tvrkalk    where sifkalk = "
                                                           + w_sifkalk.getText().trim());
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Returning false keeps OK enabled and shows no success text; the status line stays blank
      // because no message is set here.
      return false;
    }
    return true;
  }

  /**
   * Expected argument order is args[0] to args[6] for the seven context fields, then args[7] for
   * the code read by the constructor.
   */
  public static void main(String []args) throws ParseException {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];


    JFrame.setDefaultLookAndFeelDecorated(true);
    try {
        // Settings come from IniXml.opcije. If loading fails it is only printed, and the lookups
        // below fall back to "N/A".
        IniXml.IniXml(); //--> Lupa u XML o nastavcima za varijable !!
    } catch ( Exception ep) {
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

    try {
        String databaseDriverName = dbDriver;
        // A failure in driver loading or in the connection is only printed, which leaves con null
        // for the constructor and for the close handler.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    JFrame frame = new Mp23p01_3(args);

    // Closes the shared connection when the window closes; a null con throws here and is caught
    // and printed.
    frame.addWindowListener(new WindowAdapter(){
      @Override
      public void windowClosing(WindowEvent e) {
          try {
            con.close();
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
      }
    });

    //Display the window.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);

  }

}
