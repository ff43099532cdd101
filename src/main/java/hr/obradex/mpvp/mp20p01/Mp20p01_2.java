/*
 * Shows a Swing form for editing one row of table tchk, found by the key poduzece, program and
 * redni, all taken from the command line. main loads settings through IniXml, opens the shared
 * static JDBC connection and only then builds the frame, because the constructor queries the row
 * at once. The constructor fills the description and status fields from that row and locks the key
 * fields. OK runs mje_slog, which checks that the row still exists before updating its opis and
 * status, and then calls Mp20p01.pomrefresh(). Closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp20p01;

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
 * Results are reported in the poruka label at the bottom of the form, red for failure and green
 * for success, and are never shown in dialogs.
 */
public class Mp20p01_2 extends MyJFrame implements ActionListener
{
  /**
   * Integer format with grouping off, so a value such as 1234 shows as "1234" rather than "1,234"
   * and stays readable by Integer.parseInt.
   */
  private NumberFormat cijeli_brojevi;

  public static String w_prghelp      = "Mp20p01_2";
  public static String helpDirectory  = "";
  public static String databaseDirectory  = "";
  public static String sNameOfPdf     = "";
  public static String acrobatpath    = "";
  public static String pdfDirectory   = "";
  
  public static String dbDriver        = "";
  public static String dbUrl           = "";
  public static String dbUser          = "";
  public static String dbPassword      = "";
  
  /**
   * Single connection shared by the constructor, mje_slog and the window-closing handler; it is
   * null if the connection attempt in main failed.
   */
  public static Connection con;
  
  /**
   * These static key values are written both by main and by the constructor from the same args;
   * queries use p_poduzece rather than the text of w_poduzece.
   */
  public static String p_poduzece               = "0";
  public static String p_nivo                   = "0";
  public static String p_skladiste              = "0";
  public static String p_trgovina               = "0";
  public static String p_godina                 = "0";
  public static String p_status                 = "0";
  public static String p_operater               = "";
  protected JLabel     poruka;
  public  String       werrmsg;

  public JFormattedTextField  w_poduzece;
  public JFormattedTextField  w_program;
  public JFormattedTextField  w_redni;
  public JFormattedTextField  w_opis;
  public JFormattedTextField  w_status;

  /**
   * Expects at least nine arguments: args[0] to args[6] fill the p_ fields, args[7] is the program
   * and args[8] the redni number; fewer arguments throw ArrayIndexOutOfBoundsException.
   */
  public Mp20p01_2 (String[] args) throws ParseException
  {
    super.setTitle("Mijenjanje chk-a");
    this.werrmsg = "";
    this.p_poduzece                   = args[0];
    this.p_nivo                       = args[1];
    this.p_skladiste                  = args[2];
    this.p_trgovina                   = args[3];
    this.p_godina                     = args[4];
    this.p_status                     = args[5];
    this.p_operater                   = args[6];

    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
    this.cijeli_brojevi.setGroupingUsed(false);

    // In a MaskFormatter each '*' accepts any single character, so these masks fix the field
    // length, and getText returns text padded with the placeholder character, which is why the
    // program text is trimmed before it is bound to a query.
    MaskFormatter mf_naziv  = new MaskFormatter("********************");
    MaskFormatter mf_naziv250  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    // Neither pattern uses grouping, so the text of these fields parses directly with
    // Integer.parseInt, for example "12" for redni 12.
    DecimalFormat status  = new DecimalFormat("0");
    DecimalFormat redni = new DecimalFormat("###0");
    
    this.w_poduzece  = new JFormattedTextField(cijeli_brojevi);
    this.w_program   = new JFormattedTextField(mf_naziv);
    this.w_redni     = new JFormattedTextField(redni);
    this.w_opis      = new JFormattedTextField(mf_naziv250);
    this.w_status    = new JFormattedTextField(status);
    // Defaults for all five fields; the key fields are overwritten below, while opis and status
    // keep 0 and "" if the row is not found or the query fails.
    this.w_poduzece.setValue(new Integer(0));
    this.w_program.setValue(new String(""));
    this.w_redni.setValue(new Integer(0));
    this.w_opis.setValue(new String(""));
    this.w_status.setValue(new Integer(0));
    JLabel l_poduzece  = new JLabel(Fun.Convert("Poduze}e      "));
    JLabel l_program   = new JLabel(Fun.Convert("Program       "));
    JLabel l_redni     = new JLabel(Fun.Convert("Redni broj    "));
    JLabel l_opis      = new JLabel(Fun.Convert("Opis          "));
    JLabel l_status    = new JLabel(Fun.Convert("Status        "));

    l_poduzece.setLabelFor(this.w_poduzece);
    l_program.setLabelFor(this.w_program);
    l_redni.setLabelFor(this.w_redni);
    l_opis.setLabelFor(this.w_opis);
    l_status.setLabelFor(this.w_status);

    this.w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a za koje radimo"));
    this.w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
    this.w_redni.setToolTipText(Fun.Convert("Redni broj za koje radimo"));
    this.w_opis.setToolTipText(Fun.Convert("Opis statusa"));
    this.w_status.setToolTipText(Fun.Convert("Status 0-Ne 1-Da "));

    // Throws NumberFormatException if args[0] or args[8] is not an integer, which would stop
    // construction before the window exists.
    this.w_poduzece.setValue(new Integer(Integer.parseInt(this.p_poduzece)));
    this.w_program.setValue(args[7]);
    this.w_redni.setValue(new Integer(Integer.parseInt(args[8])));
    /*--------------------------------------------------------------*/
    /* poruka labela                                                */
    /*--------------------------------------------------------------*/
    poruka = new JLabel (" "); 
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    try
    {
      String sql = "select * from tchk where "
                 + " poduzece     = ?"
                 + " and program  = ?"
                 + " and redni    = ?";

      PreparedStatement stmt_read = Mp20p01_2.con.prepareStatement(sql);
      // The key is bound from the p_poduzece argument, the trimmed program field and the parsed
      // redni field, matching the key mje_slog uses later.
      stmt_read.setInt(1, Integer.parseInt(this.p_poduzece.trim()));
      stmt_read.setString(2, this.w_program.getText().trim());
      stmt_read.setInt(3, Integer.parseInt(this.w_redni.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        // Columns are read by position from select *, so this relies on the fourth column of tchk
        // being the description and the fifth the status; a status that is not numeric throws
        // NumberFormatException and ends in the catch below.
        this.w_opis.setValue(rs.getString(4));
        this.w_status.setValue(new Integer(Integer.parseInt(rs.getString(5))));
      }
      else 
      {
        // The form still opens when the row is missing, but with an empty description and status
        // 0.
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("Chk misteriozno nestao :)) "));
      }
      
      rs.close();
      stmt_read.close();
    }
    catch(Exception sqle)
    {
      // A null connection or a failed query only prints here, leaving the fields at their defaults
      // with no message on the form.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Locking the key fields keeps the key that mje_slog writes to identical to the row that was
    // read; only opis and status stay editable.
    this.w_poduzece.setEditable(false);
    this.w_program.setEditable(false);
    this.w_redni.setEditable(false);
    this.w_poduzece.setColumns(5);
    this.w_program.setColumns(15);
    this.w_redni.setColumns(5);
    this.w_opis.setColumns(35);
    this.w_status.setColumns(5);
    /*--------------------------------------------------------------*/
    /* nakon sto smo labele i formating textova rasporedili         */
    /* treba to postaviti u container                               */
    /*--------------------------------------------------------------*/
    JPanel textControlsPane = new JPanel();
    // Labels go in column 0 and fields in column 1, on rows 0 to 4, with the same constraints
    // object reused and reset before each add.
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_poduzece, c);
    textControlsPane.add(l_poduzece);
    c.gridx = 0;
    c.gridy = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_program, c);
    textControlsPane.add(l_program);
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_redni, c);
    textControlsPane.add(l_redni);
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_opis, c);
    textControlsPane.add(l_opis);
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_status, c);
    textControlsPane.add(l_status);
    /*--------------------------------------------------------------*/
    /* formatted text fields                                        */
    /*--------------------------------------------------------------*/
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(this.w_poduzece, c);
    textControlsPane.add(this.w_poduzece);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(this.w_program, c);
    textControlsPane.add(this.w_program);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(this.w_redni, c);
    textControlsPane.add(this.w_redni);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(this.w_opis, c);
    textControlsPane.add(this.w_opis);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(this.w_status, c);
    textControlsPane.add(this.w_status);
    /*--------------------------------------------------------------*/
    /* poruka                                                       */
    /*--------------------------------------------------------------*/
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // GridBagLayout gives empty rows no height, so row 14 just places the message directly under
    // row 4, spanning both columns because of REMAINDER.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
    /*--------------------------------------------------------------*/
    /* postavljanje vertikalnog Boxa koji u sebi sadrzava           */
    /* panel sa labelama i text fieldovima                          */
    /*--------------------------------------------------------------*/
    JPanel leftPane    = new JPanel();            
    BoxLayout leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);                  
    leftPane.add(textControlsPane);               
    /*--------------------------------------------------------------*/
    /* panel sa gumbima OK, Clear i Pomoc                           */
    /*--------------------------------------------------------------*/
    JPanel p  = new JPanel();
    /*--------------------------------------------------------------*/
    /* vrste gumbova koje cemo upotrebljavati.                      */
    /*--------------------------------------------------------------*/
    JButton wok      = new JButton("OK");
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    /*--------------------------------------------------------------*/
    /* hot keys                                                     */
    /*--------------------------------------------------------------*/
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener () {
      public void actionPerformed (ActionEvent e) {
                  // The old message is blanked first, so any text shown afterwards comes from this
                  // attempt.
                  Mp20p01_2.this.poruka.setText(" ");
                  Mp20p01_2.this.mje_slog();
                  // pomrefresh runs whether or not mje_slog succeeded, since its boolean result is
                  // ignored.
                  Mp20p01.pomrefresh();
      }
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
                  Mp20p01_2.this.clear_data();
      }
    });
    /*--------------------------------------------------------------*/
    /*     pokretanje pomoci za ovaj program                        */
    /*--------------------------------------------------------------*/
    whelp.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent event) {
        String[] ppp = new String[1];
        // With helpDirectory set to "/help", this gives "/help/Mp20p01_2.pdf"; if the setting was
        // missing, the "N/A" default from main gives "N/A/Mp20p01_2.pdf".
        ppp[0] =  Mp20p01_2.helpDirectory+"/"+Mp20p01_2.w_prghelp+".pdf";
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
    p.add (wok);
    p.add (wcancel);
    p.add (whelp);
    BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);                  
    /*--------------------------------------------------------------*/
    /* spajanje lijevog labela i desnog dijeta sa                   *
    /* formatted text fieldovima                                    */
    /*--------------------------------------------------------------*/
    JPanel contentPane = new JPanel();  // zadnji container
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    // The content pane stacks the field panel above the button row.
    setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Resets every field to the same defaults the constructor starts from and always returns true.
   */
  private boolean clear_data()
  {
    this.w_poduzece.setValue(new Integer(0));
    this.w_program.setValue(new String(""));
    this.w_redni.setValue(new Integer(0));
    this.w_opis.setValue(new String(""));
    this.w_status.setValue(new Integer(0));
    this.w_program.requestFocus();
    return true;
  }
//=======================================================================
//  snimanje podataka iz varijabli u tabelu [tchk]
  private boolean mje_slog()
  {
    // Saves the edited opis and status: it first reads the row with the same three-part key,
    // updates only if the row exists, and reports the outcome in poruka; it returns false only
    // when an exception occurs.
    try
    {
      PreparedStatement stmt = Mp20p01_2.con.prepareStatement(
              "update tchk set "
              + " opis    = ? "
              + " , status  = ?   "
              + " where       "
              + "     poduzece  = ?"
              + " and program   = ?"
              + " and redni     = ?"
              );

      String sql = "select * from tchk where "
                 + " poduzece     = ?"
                 + " and program  = ?"
                 + " and redni    = ?";

      // Parsing both key numbers before any query means bad redni text fails early into the catch
      // with the red error message.
      int poduzece = Integer.parseInt(this.p_poduzece.trim());
      int redni    = Integer.parseInt(this.w_redni.getText().trim());

      PreparedStatement stmt_read = Mp20p01_2.con.prepareStatement(sql);
      stmt_read.setInt(1, poduzece);
      stmt_read.setString(2, this.w_program.getText().trim());
      stmt_read.setInt(3, redni);
      ResultSet rs = stmt_read.executeQuery();
      // Re-reading the row lets a missing row get its own message instead of an update that
      // silently changes zero rows.
      if (rs.next())
      {
        stmt.setString(1,this.w_opis.getText());
        // The status text must be an integer; w_status uses pattern "0", so a value such as 1
        // arrives as "1".
        stmt.setInt(2  , Integer.parseInt(this.w_status.getText()));
        stmt.setInt(3, poduzece);
        stmt.setString(4, this.w_program.getText().trim());
        stmt.setInt(5, redni);
        // The success message is set after executeUpdate; if the update throws, the catch shows
        // the red text instead.
        stmt.executeUpdate();
        this.poruka.setForeground(Color.green.darker());
        this.poruka.setText("Podaci promijenjeni");
      }
      else
      {
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji check sa tom {ifrom"));
      }
      
      rs.close();
      stmt.close();
      stmt_read.close();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Any failure in preparing, reading, parsing or updating ends here with a red message and
      // false.
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("Gre{ka kod mijenjanja podataka !"));
      return false;
    }
    return true;
  }

//=======================================================================
  public static void main(String[] args) throws ParseException
  {
    // These same arguments are passed whole to the constructor below, which also reads args[7] and
    // args[8].
    Mp20p01_2.p_poduzece               = args[0];
    Mp20p01_2.p_nivo                   = args[1];
    Mp20p01_2.p_skladiste              = args[2];
    Mp20p01_2.p_trgovina               = args[3];
    Mp20p01_2.p_godina                 = args[4];
    Mp20p01_2.p_status                 = args[5];
    Mp20p01_2.p_operater               = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);
    /*--------------------------------------------------------------*/
    /* ucita parametre iz konfiguracije                             */
    /*--------------------------------------------------------------*/
    try {

      // Loads the configuration into IniXml.opcije; a failure only prints, and the lookups below
      // then run against whatever opcije holds.
      IniXml.IniXml();
      
    } catch (Exception ep) 
    {
      ep.printStackTrace();
    }
    // Each setting falls back to "N/A" when absent, so later code receives that text rather than
    // null.
    Mp20p01_2.helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
    Mp20p01_2.databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
    Mp20p01_2.pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath                     =  IniXml.opcije.get("acrobatpath", "N/A"); 
    
    Mp20p01_2.dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    Mp20p01_2.dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    Mp20p01_2.dbUser             = IniXml.opcije.get("dbUser", "N/A");
    Mp20p01_2.dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
    
    try
    {
      String databaseDriverName = Mp20p01_2.dbDriver;
      // Loading the driver class by the configured name registers it before DriverManager is asked
      // for a connection.
      Class.forName(databaseDriverName).newInstance();
      // Must finish before the frame is constructed, because the constructor queries through con;
      // if it fails, con stays null and the form opens empty.
      Mp20p01_2.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    /*--------------------------------------------------------------*/
    /* Create and set up the window to box format.                  */
    /*--------------------------------------------------------------*/
    JFrame frame = new Mp20p01_2(args);
    
    // Closes the shared connection when the user closes the window; an exception here, including a
    // null con, is only printed.
    frame.addWindowListener (new WindowAdapter () {
      public void windowClosing (WindowEvent e) {
        try {
           Mp20p01_2.con.close();
        }catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
      }
    });
	  // pack runs before centering so that Fun.center works with the frame's final size.
	  frame.pack();
	  Fun.center(frame);
    frame.setVisible(true);
  }
}
