/*
 * Shows one row of the topcine table in a read-only form and deletes that row when OK is pressed;
 * the row is chosen by the code passed as the eighth command-line argument. main copies the first
 * seven arguments into static fields, loads settings through IniXml and opens the static JDBC
 * connection con. Only then does it build the frame, because the constructor already queries
 * topcine through con. On OK, ctrl_opc, ctrl_zap and ctrl_osnrac run in that order and stop at the
 * first failure, each writing its message to the poruka label. Only when all pass does ins_opc
 * issue the delete, after which Od01p01.pomrefresh is called; closing the window closes con.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tzap_Combo;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Widgets are kept in public fields and the connection and settings in static fields, so the
 * anonymous button listeners and the check methods all reach the same state.
 */
public class Od01p01_3 extends MyJFrame implements ActionListener
{
 /**
  * Integer format with grouping turned off, so a code such as 1234 is shown as 1234 and not 1.234
  * or 1,234; field text is pasted straight into SQL, where a separator would break the statement.
  */
 private NumberFormat cijeli_brojevi;

 /**
  * Base name of the help PDF; the help button opens helpDirectory/<this name>.pdf.
  */
 public static String w_prghelp      = "Od01p01_3";
 /**
  * This and the following settings are filled by main from IniXml before the frame is built; a
  * missing key leaves the text N/A.
  */
 public static String helpDirectory  = "";
 public static String databaseDirectory  = "";
 public static String sNameOfPdf     = "";
 public static String acrobatpath  = "";
 public static String pdfDirectory   = "";
 public static String dbDriver       = "";
 public static String dbUrl          = "";
 public static String dbUser         = "";
 public static String dbPassword     = "";
 /**
  * Opened in main before the frame exists, read by the constructor and by every check and delete
  * method, and closed when the window closes.
  */
 public static Connection con;
 /**
  * These seven are copied from args[0] to args[6] in main.
  */
 public static String w_poduzece     = "0";
 public static String w_nivo         = "0";
 public static String w_skladiste    = "0";
 public static String w_trgovina     = "0";
 public static String w_godina       = "0";
 public static String w_status       = "0";
 public static String w_operater     = "";
 /**
  * Status line under the form: red text for failed checks and database errors, dark green after a
  * delete.
  */
 protected JLabel poruka;
 public  String werrmsg              = "";

 /**
  * The eleven fields below show one row; all of them are made read-only after loading, so the user
  * can only inspect the values and confirm with OK.
  */
 public JFormattedTextField w_sifopc;
 public JFormattedTextField w_nazopc;
 public JFormattedTextField w_sifzup;
 public JFormattedTextField w_nazzup;
 public JFormattedTextField w_sifrs;
 public JFormattedTextField w_osnrac;
 public JFormattedTextField w_zirop;
 public JFormattedTextField w_prirez;
 public JFormattedTextField w_porisp;
 public JFormattedTextField w_iban;
 public JFormattedTextField w_sifnam;

 /**
  * Expects con to be open and args to hold at least eight entries, with args[7] the numeric code
  * of the row to show; a non-numeric args[7] throws NumberFormatException out of the constructor,
  * since it is parsed outside the try.
  */
 public Od01p01_3(String[] args) throws ParseException
 {
  super.setTitle(Fun.Convert("Brisanje op}ine Od"));

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  // In a MaskFormatter '*' accepts any character and 'U' any letter turned to upper case, so these
  // masks fix lengths of 4, 22 and 4 characters.
  MaskFormatter mf_sifrs = new MaskFormatter("****");
  MaskFormatter f_zirop = new MaskFormatter("**********************");
  MaskFormatter f_naziv3 = new MaskFormatter("UUUU");
  
  // Patterns without grouping; f_prirez always shows two decimals, so 12.5 appears as 12.50,
  // written with the default locale's decimal sign.
  DecimalFormat f_osnrac = new DecimalFormat("###0");
  DecimalFormat f_porisp = new DecimalFormat("####0");
  DecimalFormat f_prirez = new DecimalFormat("###0.00");

  w_sifopc = new JFormattedTextField(cijeli_brojevi);
  w_nazopc = new JFormattedTextField();
  w_sifzup = new JFormattedTextField(cijeli_brojevi);
  w_nazzup = new JFormattedTextField();
  w_sifrs = new JFormattedTextField(mf_sifrs);
  w_osnrac = new JFormattedTextField(f_osnrac);
  w_zirop = new JFormattedTextField(f_zirop);
  w_prirez = new JFormattedTextField(f_prirez);
  w_porisp = new JFormattedTextField(f_porisp);
  // w_iban gets the same 22-character mask formatter as w_zirop.
  w_iban = new JFormattedTextField(f_zirop);
  w_sifnam = new JFormattedTextField(f_naziv3);

  w_sifopc.setValue(new Integer(0));
  w_nazopc.setValue(new String(""));
  w_sifzup.setValue(new Integer(0));
  w_nazzup.setValue(new String(""));
  w_sifrs.setValue(new String(""));
  w_osnrac.setValue(new Integer(0));
  // w_zirop is built again here; this second instance is the one linked to its label, given the
  // loaded value and placed in the grid.
  w_zirop = new JFormattedTextField(f_zirop);
  w_prirez.setValue(new Double(0.00));
  w_porisp.setValue(new Integer(0));
  w_iban.setValue(new String(" "));
  w_sifnam.setValue(new String(" "));

  // Each combo is given the field it works with and the number 25, and is put in the same grid row
  // as that field.
  Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup,25);
  Tzap_Combo Czap = new Tzap_Combo(w_porisp,25);
  Topcine_Combo Copcine = new Topcine_Combo(w_osnrac,25);


  // Label texts go through Fun.Convert before display, as do the tool tips and two of the button
  // captions.
  JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));
  JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));
  JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
  JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
  JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za JOPPD : "));
  JLabel l_osnrac = new JLabel(Fun.Convert("Osnovni račun : "));
  JLabel l_zirop = new JLabel(Fun.Convert("Žiro račun : "));
  JLabel l_prirez = new JLabel(Fun.Convert("Prirez : "));
  JLabel l_porisp = new JLabel(Fun.Convert("[ifra FINE : "));
  JLabel l_iban = new JLabel(Fun.Convert("IBAN "));
  JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjene"));

  // setLabelFor ties each label to its field, so accessibility tools and any label mnemonic refer
  // to that field.
  l_sifopc.setLabelFor(w_sifopc);
  l_nazopc.setLabelFor(w_nazopc);
  l_sifzup.setLabelFor(w_sifzup);
  l_nazzup.setLabelFor(w_nazzup);
  l_sifrs.setLabelFor(w_sifrs);
  l_osnrac.setLabelFor(w_osnrac);
  l_zirop.setLabelFor(w_zirop);
  l_prirez.setLabelFor(w_prirez);
  l_porisp.setLabelFor(w_porisp);
  l_iban.setLabelFor(w_iban);
  l_sifnam.setLabelFor(w_sifnam);

  w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
  w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
  w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
  w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
  w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na RS obrazcu"));
  w_osnrac.setToolTipText(Fun.Convert("Osnovni račun"));
  w_zirop.setToolTipText(Fun.Convert("Žiro račun"));
  w_prirez.setToolTipText(Fun.Convert("Prirez"));
  w_porisp.setToolTipText(Fun.Convert("[ifra FINE"));
  w_iban.setToolTipText(Fun.Convert("IBAN"));
  w_sifnam.setToolTipText(Fun.Convert("Šifra namjene"));
  Csifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
  Czap.setToolTipText(Fun.Convert("[ifra FINE"));
  Copcine.setToolTipText(Fun.Convert("Osnovni račun"));

  // error message field
  poruka = new JLabel(" ");
  // The label starts as a single space so it already takes a line's height in the grid before any
  // message is shown.
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  // Setting the code as an Integer makes getText return the plain digits that the query below
  // splices in.
  w_sifopc.setValue(new Integer(Integer.parseInt(args[7])));
  try
  {
   // If no row matches, the fields keep their start values and poruka shows an error instead.
   String sql = "select * from topcine where "
   + "     sifopc= " + w_sifopc.getText() ;
    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(sql);

    if(rs.next())
    {
     // Values are read by column name through Fun helpers and boxed into what each field's
     // formatter expects: strings for mask and plain fields, Integer or Double for number formats.
     w_nazopc.setValue(new String(Fun.myGetString(rs, "nazopc")));
     w_sifzup.setValue(new Integer(Fun.myGetInt(rs, "sifzup")));
     w_sifrs.setValue(new String(Fun.myGetString(rs, "sifrs")));
     w_osnrac.setValue(new Integer(Fun.myGetInt(rs, "osnrac")));
     w_zirop.setValue(new String(Fun.myGetString(rs, "zirop")));
     w_prirez.setValue(new Double(Fun.myGetDouble(rs, "prirez")));
     w_porisp.setValue(new Integer(Fun.myGetInt(rs,"porisp")));
     w_sifnam.setValue(new String(Fun.myGetString(rs, "sifnam")));
    }
    else
    {
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Općina misteriozno nestala :)) "));
    }

    // An exception before this point skips both closes and is only printed, leaving the form at
    // its start values.
    rs.close();
    stmt_read.close();
   }
  catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }

  // Every field is read-only, so the only actions left are OK, Clear and help.
  w_sifopc.setEditable(false);
  w_nazopc.setEditable(false);
  w_sifzup.setEditable(false);
  w_nazzup.setEditable(false);
  w_sifrs.setEditable(false);
  w_osnrac.setEditable(false);
  w_zirop.setEditable(false);
  w_prirez.setEditable(false);
  w_porisp.setEditable(false);
  w_iban.setEditable(false);
  w_sifnam.setEditable(false);

  w_sifopc.setColumns(5);
  w_nazopc.setColumns(35);
  w_sifzup.setColumns(5);
  w_nazzup.setColumns(35);
  w_sifrs.setColumns(5);
  w_osnrac.setColumns(5);
  w_zirop.setColumns(15);
  w_prirez.setColumns(5);
  w_porisp.setColumns(5);
  w_iban.setColumns(21);
  w_sifnam.setColumns(4);

  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  // One constraints object is reused for every cell; only the values set before each add change,
  // so insets and anchor carry over to later cells.
  c.insets.top = 7;
  textControlsPane.setLayout(gridbag);

  // Labels in column 0 are right-aligned so they sit against their fields.
  c.anchor = GridBagConstraints.EAST;
  c.fill = GridBagConstraints.NONE;      //reset to default
  c.weightx = 0.0;                       //reset to default
  c.weighty =0.0;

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
  // Placed at column 1, row 2, the cell w_sifzup also receives below; the EAST anchor set for the
  // labels still applies here.
  gridbag.setConstraints(Csifzup, c);
  textControlsPane.add(Csifzup);

  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_osnrac, c);
  textControlsPane.add(l_osnrac);

  c.gridx = 1;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Copcine, c);
  textControlsPane.add(Copcine);

  c.gridx = 0;
  c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_zirop, c);
  textControlsPane.add(l_zirop);

  c.gridx = 0;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_prirez, c);
  textControlsPane.add(l_prirez);

  c.gridx = 0;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_porisp, c);
  textControlsPane.add(l_porisp);

  c.gridx = 1;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Czap, c);
  textControlsPane.add(Czap);

  c.gridx = 0;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_iban, c);
  textControlsPane.add(l_iban);

  c.gridx = 0;
  c.gridy = 9;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_sifnam, c);
  textControlsPane.add(l_sifnam);

  // From here on cells anchor WEST, so every field in column 1 lines up on its left edge.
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

  c.gridx = 1;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_osnrac, c);
  textControlsPane.add(w_osnrac);

  c.gridx = 1;
  c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_zirop, c);
  textControlsPane.add(w_zirop);

  c.gridx = 1;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_prirez, c);
  textControlsPane.add(w_prirez);

  c.gridx = 1;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_porisp, c);
  textControlsPane.add(w_porisp);

  c.gridx = 1;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_iban, c);
  textControlsPane.add(w_iban);

  c.gridx = 1;
  c.gridy = 9;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifnam, c);
  textControlsPane.add(w_sifnam);

  // REMAINDER lets the message span to the row's end; rows 10 to 13 hold nothing and GridBagLayout
  // gives empty rows no height, so the message sits right under the last field.
  c.gridwidth = GridBagConstraints.REMAINDER;     //last
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 14;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);

  // An empty titled border draws a frame around the form, with 5 pixels of padding inside it.
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
  BorderFactory.createTitledBorder(""),
  BorderFactory.createEmptyBorder(5,5,5,5)));

  JPanel leftPane = new JPanel();
  BoxLayout leftBox    = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);

  JPanel p = new JPanel();
  JButton wok = new JButton("OK");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp = new JButton(Fun.Convert("Pomo}"));
  // Mnemonics bind the O, C and H keys, with the look and feel's modifier key, to the three
  // buttons.
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  whelp.setMnemonic(KeyEvent.VK_H);


  //---------------- wok action --------------------------
  wok.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
    // The previous message is cleared first, so only the current attempt's result shows.
    poruka.setText(" ");
    // && stops at the first failing check, so focus and message come from that first failure and
    // the delete runs only when all three pass.
    if (ctrl_opc() && ctrl_zap() && ctrl_osnrac() )
    { if (ins_opc())
      {
      // Disabling OK after a successful delete keeps the same row from being deleted twice from
      // this window.
      Od01p01.pomrefresh();
      wok.setEnabled(false);
      }
    }
   }
  });
  //---------------- wcancel action --------------------------
  wcancel.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
    // Only the shown values change; after a clear w_sifopc holds 0, so a later OK stops in
    // ctrl_opc at the zero-code check.
    clear_data();
  }
  });
  //---------------- whelp action --------------------------
  whelp.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent event)
   {
    String ppp[] = new String[1];
    // A missing helpDirectory key yields N/A/Od01p01_3.pdf; Fun.run gets the path as a one-element
    // array and any exception is only printed.
    ppp[0]            = helpDirectory+"/"+w_prghelp+".pdf";
    try { Fun.run(ppp);}
    catch (Exception e) { e.printStackTrace(); }
   }
  });

  p.add(wok);
  p.add(wcancel);
  p.add(whelp);
  // The three buttons are laid out in one horizontal row.
  BoxLayout leftBox1    = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);

  // The form panel sits above the button row.
  setContentPane(contentPane);
 }

 /**
  * Satisfies the ActionListener interface; each button gets its own anonymous listener instead.
  */
 public void actionPerformed(ActionEvent e)
 {
 }

 // -----------------  clear  -------------------------------
 private boolean clear_data()
 {
  // Resets every field except w_zirop to its start value and always returns true; the caller
  // ignores the result.
  w_sifopc.setValue(new Integer(0));
  w_nazopc.setValue(new String(""));
  w_sifzup.setValue(new Integer(0));
  w_nazzup.setValue(new String(""));
  w_sifrs.setValue(new String(""));
  w_osnrac.setValue(new Integer(0));
  w_prirez.setValue(new Double(0.00));
  w_porisp.setValue(new Integer(0));
  w_iban.setValue(new String(" "));
  w_sifnam.setValue(new String(" "));
 return true;
 }

 // -----------------  ctrl_opc  -------------------------------
 private boolean ctrl_opc()
 {
  // Checks the row code and then the county code on their text as shown; each failure moves focus
  // to the field, writes a message and returns false. For example 12345 has length 5 > 4 and is
  // refused.
  if (w_sifopc.getText().trim().length() == 0)
  {w_sifopc.requestFocus();
   poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
   return false;
  }
  // compareTo("0") == 0 is an exact text match, so only the code 0 is refused here; any other text
  // goes on to the length check.
  if (w_sifopc.getText().trim().compareTo("0") == 0)
  {w_sifopc.requestFocus();
   poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
   return false;
  }
  if (w_sifopc.getText().trim().length() > 4)
  {w_sifopc.requestFocus();
   poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
   return false;
  }

  // The same three checks for the county code, with at most 3 characters, so 100 passes and 1000
  // fails.
  if (w_sifzup.getText().trim().length() == 0)
  {w_sifzup.requestFocus();
   poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
   return false;
  }
  if (w_sifzup.getText().trim().compareTo("0") == 0)
  {w_sifzup.requestFocus();
   poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
   return false;
  }
  if (w_sifzup.getText().trim().length() > 3)
  {w_sifzup.requestFocus();
   poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
   return false;
  }

  try
  {
   // The county must exist in tzupanije; only the presence of a row matters, its columns are not
   // read.
   String sql = "select * from tzupanije where  sifzup = " + w_sifzup.getText();

   Statement stmt_read = con.createStatement();
   ResultSet rs = stmt_read.executeQuery(sql);
   if (rs.next())
   { // ništa
   }
   else
   {
    w_sifzup.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Županija ne postoji !! "));
    // Closing the statement also closes its result set under JDBC, on both return paths.
    stmt_read.close();
    return false;
   }

   stmt_read.close();
             return true;
  }
  catch (Exception sqle)
  {
  // A database error counts as a failed check, so OK stops after printing it.
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }
 }

 // -----------------  ctrl_zap  -------------------------------
 private boolean ctrl_zap()
 {
  // Checks the w_porisp code: not empty, not 0, at most 5 characters and present as sifzap in
  // tzap; 99999 passes the length check, 100000 fails.
  if (w_porisp.getText().trim().length() == 0)
  {w_porisp.requestFocus();
   poruka.setText(Fun.Convert("Unos {ifre poslovnice FINE je obavezan"));
   return false;
  }
  if (w_porisp.getText().trim().compareTo("0") == 0)
  {w_porisp.requestFocus();
   poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
   return false;
  }
  if (w_porisp.getText().trim().length() > 5)
  {w_porisp.requestFocus();
   poruka.setText(Fun.Convert("[ifra poslovnice smije imati najvi{e 5 znamenki"));
   return false;
  }
  try
  {
   String sql = "select * from tzap where  sifzap = "+ w_porisp.getText();

   Statement stmt_read = con.createStatement();
   ResultSet rs = stmt_read.executeQuery(sql);
   if (rs.next())
   { // ništa
   }
   else
   {
   poruka.setForeground(Color.red);
   w_porisp.requestFocus();
   poruka.setText(Fun.Convert("Poslovnica FINE ne postoji !! "));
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
 }

 // -----------------  ctrl_osnrac  -------------------------------
 private boolean ctrl_osnrac()
 {
  // Checks w_osnrac the same way, up to 4 characters, and requires it to exist as a sifopc value
  // in topcine, the table that holds the row being deleted.
  if (w_osnrac.getText().trim().length() == 0)
  {w_osnrac.requestFocus();
   poruka.setText(Fun.Convert("Unos osnovnog računa je obavezan"));
   return false;
  }
  if (w_osnrac.getText().trim().compareTo("0") == 0)
  {w_osnrac.requestFocus();
   poruka.setText(Fun.Convert("Osnovni račun ne mo`e biti 0 !"));
   return false;
  }

  if (w_osnrac.getText().trim().length() > 4)
  {w_osnrac.requestFocus();
   poruka.setText(Fun.Convert("[ifra osnovnog računa ima maximalno 4 znamenke"));
   return false;
  }

  try
  {
   // If w_osnrac holds the code of the row about to be deleted, this check passes, because that
   // row still exists at this point.
   String sql = "select * from topcine where  sifopc = "+ w_osnrac.getText() ;

   Statement stmt_read = con.createStatement();
   ResultSet rs = stmt_read.executeQuery(sql);
   if (rs.next())
   {
    // ništa
   }
   else
   {
    poruka.setForeground(Color.red);
    w_osnrac.requestFocus();
    poruka.setText(Fun.Convert("Općina ne postoji !! "));
    stmt_read.close();
    return false;
   }

   stmt_read.close();
  return true;
  }
  catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
  }
 }

 // -----------------  ins_opc  -------------------------------
 private boolean ins_opc()
 {
  // Deletes from topcine the rows whose sifopc equals the shown code; the count from executeUpdate
  // is not looked at, so the message and true follow any call that throws nothing, even one
  // matching no row.
  try
  {
   PreparedStatement stmt;
   stmt = con.prepareStatement(" delete from " + " topcine "
                                +"     where sifopc = "+ w_sifopc.getText() );
   stmt.executeUpdate();
   // Dark green marks success; the error path below turns the label red again and shows the
   // driver's message.
   poruka.setForeground(Color.green.darker());
   poruka.setText("Podaci brisani ! ");
   return true;
  }
  catch (Exception sqle)
  {sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  poruka.setForeground(Color.red);
  poruka.setText(sqle.getMessage());
  return false;
  }
 }
 //- MAIN ------------------------------------------------------------------
 public static void main(String[] args)  throws ParseException
 {
	 // args[0] to args[6] go into static fields here and args[7] is read by the constructor; fewer
	 // than seven entries throw here, exactly seven throw in the constructor.
	 w_poduzece = args[0];
  w_nivo = args[1];
  w_skladiste = args[2];
  w_trgovina = args[3];
  w_godina = args[4];
  w_status = args[5];
  w_operater = args[6];
  
  // Affects only frames created after this call, so it must come before the frame is built.
  JFrame.setDefaultLookAndFeelDecorated(true);
  
  // A settings load error is only printed and execution continues.
  try
  { IniXml.IniXml();} 	
  catch (Exception ep) 
  { ep.printStackTrace(); }
  // Each lookup falls back to N/A when its key is absent.
  helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
  dbUser           = IniXml.opcije.get("dbUser", "N/A");
  dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
  
  try
  {
   String databaseDriverName = dbDriver;
   // Loading and instantiating the driver class registers it with DriverManager before the
   // connection is requested.
   Class.forName(databaseDriverName).newInstance();
   
   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  }
  catch (Exception sqle)
  {
   // On failure con keeps its previous value; the frame is still built and its query error is
   // caught inside the constructor.
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }

  // Created only after con is open, since the constructor reads the row straight away.
  JFrame frame = new Od01p01_3(args);
  // Closing the window closes the shared connection; an error there is only printed.
  frame.addWindowListener(new WindowAdapter() {
                           public void windowClosing(WindowEvent e)
                           {
                            try {
                                 con.close();
                                }
                            catch (Exception sqle)
                                {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                                }
                           }
                        });
  // pack sizes the frame to its layout before Fun.center positions it and the frame is shown.
  frame.pack();
  Fun.center(frame);
  frame.setVisible(true);
 }
}
