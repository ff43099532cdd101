/*
 * Shows a small Swing form that links a supplier's own article code, and optionally a barcode, to
 * one article for one supplier and company, storing the link as a row of tdobart_mp. The static
 * main copies nine positional arguments into static fields, reads settings through IniXml, opens
 * the shared JDBC connection con, then builds the frame, so the constructor and both checks depend
 * on main having run first. Pressing OK runs ctrl_all, which requires a supplier code and checks a
 * typed barcode against tbarcod, then insert_into_dobart, which skips duplicates before inserting.
 * A successful insert, like Exit, hides and disposes the frame, closes con and returns focus to
 * the caller's field. When the caller passed 1 for w_dali_barcode, Mp22p01 is then started with
 * the same context.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Barcod_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Registered as an ActionListener, but its own actionPerformed is empty; the three buttons use the
 * anonymous listeners built in the constructor instead.
 */
public class Mp25p02_Dobart extends MyJFrame implements ActionListener
{
  /**
   * Integer format with grouping turned off, so the two code fields show 12345 rather than 12,345;
   * their text is pasted into SQL and fed to Integer.parseInt, and both need plain digits.
   */
  private NumberFormat cijeli_brojevi;
//********************************************************************************************************************************************
  public static String w_prghelp             			            = "Mp25p02_Dobart";
//********************************************************************************************************************************************
  public static String helpDirectory                            = "";
  /**
   * Settings copied from IniXml by main before the frame is built; helpDirectory builds the help
   * path and the four db values open con.
   */
  public static String databaseDirectory                        = "";
  public static String sNameOfPdf                               = "";
  public static String acrobatpath                              = "";
  public static String pdfDirectory                             = "";
  public static String dbDriver                                 = "";
  public static String dbUrl                                    = "";
  public static String dbUser                                   = "";
  public static String dbPassword                               = "";
  /**
   * Single connection shared by both checks and closed by OK, Exit and window closing; if opening
   * it in main fails, the later query calls throw inside their try blocks, so ctrl_all and
   * insert_into_dobart return false.
   */
  public static Connection con;

  /**
   * Call context taken from main's args[0] to args[8], kept as strings with "0" defaults; p_sifart
   * and p_sifpart must hold integer text because the constructor parses them, and p_poduzece is
   * both pasted into SQL and parsed for the insert.
   */
  public static String p_poduzece     	 = "0";
  public static String p_nivo             = "0";
  public static String p_skladiste        = "0";
  public static String p_trgovina         = "0";
  public static String p_godina          = "0";
  public static String p_status           = "0";
  public static String p_operater        = "";
  public static String p_sifpart        = "0";
  public static String p_sifart         = "0";


  /**
   * Status line: red for validation and duplicate errors, darker green after a successful insert.
   */
  protected   JLabel     poruka;
  public      String     werrmsg = "";

  /**
   * w_sifart and w_sifpart show the fixed article and supplier and are read-only; w_dobart and
   * w_barcod are the user inputs read by both checks.
   */
  public      JFormattedTextField w_sifart ;
  public      JFormattedTextField w_sifpart ;
  public      static JFormattedTextField w_dobart ;
  public      JFormattedTextField w_barcod ;

  /**
   * Frame built by main; the OK and Exit listeners hide and dispose whatever frame this refers to,
   * so they act on the most recently built form.
   */
  public static JFrame   tf;
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
  public Mp25p02_Dobart(String[] args,JComponent p_artikal,int  w_dali_barcode)  throws ParseException
  {
    // Reads p_sifart, p_sifpart and p_poduzece, so main must have set them before calling this
    // constructor; args itself is not read here.
    super.setTitle(Fun.Convert("Artikal dobavlja~a"));
    // Does nothing on close; main adds a second window listener that closes con.
    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
      }
    });

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Thirty '*' positions accept any character. Both w_dobart and w_barcod use this mask,
    // so both are capped at 30 characters.
    MaskFormatter mf_barcod    = new MaskFormatter("******************************");

//W_SIFART
    w_sifart            = new javax.swing.JFormattedTextField(cijeli_brojevi);
//W_SIFPART
    w_sifpart           = new javax.swing.JFormattedTextField(cijeli_brojevi);
//W_DOBART
    w_dobart            = new javax.swing.JFormattedTextField(mf_barcod);

//W_BARCOD
    w_barcod            = new javax.swing.JFormattedTextField(new MaskFormatter("******************************"));

//W_SIFART
    w_sifart.setValue(new Integer(0));
//W_SIFPART
    w_sifpart.setValue(new Integer(0));
//W_DOBART
    w_dobart.setValue(new String(""));
//W_BARCOD
    w_barcod.setValue(new String(""));

    // Created after w_barcod exists and with the current article and company codes, so it is tied
    // to the same barcode field the checks read.
    Barcod_Combo C_barcod =   new Barcod_Combo(w_barcod,25,p_sifart,p_poduzece);

    JLabel l_sifart               = new JLabel(Fun.Convert("Artikal             "));
    JLabel l_sifpart              = new JLabel(Fun.Convert("Dobavlja~           "));
    JLabel l_dobart               = new JLabel(Fun.Convert("Artikal dobavlja~a  "));
    JLabel l_barcod               = new JLabel(Fun.Convert("Barcod              "));

    l_sifart.setLabelFor(w_sifart);
    l_sifpart.setLabelFor(w_sifpart);
    l_dobart.setLabelFor(w_dobart);
    l_barcod.setLabelFor(w_barcod);
//==========================================================================
    w_sifart.setToolTipText(Fun.Convert("[ifra artikla "));
    w_sifpart.setToolTipText(Fun.Convert("Dobavlja~ od kojeg smo dobili robu"));
    w_dobart.setToolTipText(Fun.Convert("[ifra artikla na dokumentu od dobavlja~a"));
    w_barcod.setToolTipText(Fun.Convert("Na koji se barcod vezuje {ifra artikla dobavlja~a "));
    C_barcod.setToolTipText(Fun.Convert("Izaberi barcod na koji se vezuje {ifra artikla dobavlja~a "));
//==========================================================================

    w_sifart.setValue(new Integer(Integer.parseInt(p_sifart)));
    // A non-numeric p_sifart or p_sifpart makes parseInt throw NumberFormatException out of the
    // constructor, before the frame is shown.
    w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart)));

    // Article and supplier come only from the caller; keeping them read-only keeps the SQL text
    // built from them numeric.
    w_sifart.setEditable(false);
    w_sifpart.setEditable(false);
//setColumns
    w_sifart.setColumns(10);
//setColumns
    w_sifpart.setColumns(6);
//setColumns
    w_dobart.setColumns(25);
//setColumns
    w_barcod.setColumns(25);
//==========================================================================
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
//==========================================================================
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
//l_sifart============================================================================================================================== ^
  c.anchor = GridBagConstraints.WEST;
  // One GridBagConstraints object is reused for every add, so these values persist; later cells
  // change only gridx, gridy and, for poruka, anchor and gridwidth.
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  // The 10-pixel top and left insets carry over to every cell below, spacing all rows and columns.
  c.insets.top     = 10;
  c.insets.left     = 10;

  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(l_sifart, c);
  textControlsPane.add(l_sifart);
//w_sifart============================================================================================================================== ^
  c.anchor = GridBagConstraints.WEST;

  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(w_sifart, c);
  textControlsPane.add(w_sifart);
//l_sifpart============================================================================================================================== V
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(l_sifpart, c);
  textControlsPane.add(l_sifpart);
//w_sifpart============================================================================================================================== V
  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(w_sifpart, c);
  textControlsPane.add(w_sifpart);
//l_dobart============================================================================================================================== D
  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(l_dobart, c);
  textControlsPane.add(l_dobart);
//w_dobart============================================================================================================================== D
  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(w_dobart, c);
  textControlsPane.add(w_dobart);
//l_barcod============================================================================================================================== B
  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(l_barcod, c);
  textControlsPane.add(l_barcod);
//w_barcod============================================================================================================================== B
  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(w_barcod, c);
  textControlsPane.add(w_barcod);
//C_barcod============================================================================================================================== B
  c.gridx = 2;
  c.gridy = 3;
  c.gridwidth =  1;
  c.gridheight=  1;
  gridbag.setConstraints(C_barcod, c);
  textControlsPane.add(C_barcod);
//==========================================================================
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 14;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
//*************************************************************************************************************************************************************************************************************************************
  textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
//*************************************************************************************************************************************************************************************************************************************
  JPanel leftPane   = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);
//*************************************************************************************************************************************************************************************************************************************
    JPanel p = new JPanel();
    JButton wok      = new JButton("OK");
    JButton wcancel  = new JButton(Fun.Convert("Exit"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    // Alt+O, Alt+X and Alt+H press OK, Exit and help from the keyboard.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_X);
    whelp.setMnemonic(KeyEvent.VK_H);
//OK
    ActionListener l_wok = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          // Validation runs first; when ctrl_all returns false the insert is never attempted and
          // the message from the failed check stays on screen.
          if (ctrl_all())
          {
            // Only a successful insert closes the form; on a duplicate or SQL error the frame
            // stays open with the red message.
            if(insert_into_dobart())
            {
              poruka.setText(" ");

              // Hidden before con closes, then disposed, and the caller's article field gets focus
              // back; p_artikal must be a JTextField or the cast throws ClassCastException.
              tf.setVisible(false);

              try {
                con.close();
              } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
              tf.dispose();
              ((JTextField)p_artikal).requestFocus();
            }
            // Runs whenever validation passed, independent of the insert result, so after a
            // duplicate the frame stays open and Mp22p01 is still started.
            if(w_dali_barcode == 1)
            {
              // Ten slots: 0 to 5 copy the context, slot 6 ends up holding the operator and slot 7
              // the article text, while 8 and 9 stay empty.
              String[] par = {"","","","","","","","","",""};
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6]=("Mp22p01_1_5");
              try
              {
                par[6] = p_operater;
                par[7] = w_sifart.getText();
                // Any exception from building or starting Mp22p01 is only printed; the status-line
                // reset after it runs only when it returns normally.
                Mp22p01 test = new Mp22p01(par);
                test.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep)
              {
                ep.printStackTrace();

              }
            }
          }
        }
    };

//Cancel
    ActionListener l_wcancel = new ActionListener()
    {
        // Unlike OK, closes without validating or saving anything, then starts Mp22p01 under the
        // same w_dali_barcode rule.
        public void actionPerformed(ActionEvent e)
        {
          tf.setVisible(false);

          try {
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          tf.dispose();
          ((JTextField)p_artikal).requestFocus();
          if(w_dali_barcode == 1)
          {
            String[] par = {"","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6]=("Mp22p01_1_5");
            try
            {
              par[6] = p_operater;
              par[7] = w_sifart.getText();
              Mp22p01 test = new Mp22p01(par);
              test.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            catch(Exception ep)
            {
              ep.printStackTrace();

            }
          }
        }
    };

//w_help
    ActionListener l_whelp = new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Single-element argument array holding the help PDF path; with helpDirectory "/docs" it
        // is "/docs/Mp25p02_Dobart.pdf".
        String[] ppp = {helpDirectory+"/" + w_prghelp+".pdf"};

        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
//OK
    wok.addActionListener(l_wok);
//wcancel
    wcancel.addActionListener(l_wcancel);
//whelp
    whelp.addActionListener(l_whelp);
//*************************************************************************************************************************************************************************************************************************************
    p.add(wok) ;
    p.add(wcancel) ;
    p.add(whelp) ;
    // The layout is set after the buttons are added; X_AXIS lines them up left to right.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
//*************************************************************************************************************************************************************************************************************************************
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  // The bordered grid sits above the button row; main packs the frame to this content.
  setContentPane(contentPane);
  }

//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
  @Override
  public void actionPerformed(ActionEvent e) {
  }
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
  private boolean ctrl_all()
  {
    //W_DOBART
      if((w_dobart.getText().trim().length()) == 0)
      {
          // Trimmed length, so a field of only spaces counts as empty; validation stops here with
          // focus on the supplier article field.
          w_dobart.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos artikla dobavljaca je obavezan"));
          return false;
      }
    //W_BARCOD

      if((w_barcod.getText().trim().length()) == 0)
      {
        // An empty barcode is replaced by this fixed text and skips the tbarcod lookup, so the
        // insert stores this value rather than an empty one.
        w_barcod.setValue(new String("9999999999999"));
      }
      else
      {
        try
        {
          // The article and company codes are numeric and pasted into the text. Only the barcode
          // is bound as a parameter. The bound value is getText() trimmed, like the emptiness
          // check above.
          String sql = "select * from tbarcod where " +
                             "  sifart    =  "  + w_sifart.getText() +
                             " and barcode   = ?"+
                             " and poduzece  =  " + p_poduzece;

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_barcod.getText().trim());
          ResultSet rs = stmt_read.executeQuery();

          // No row means the barcode is not registered for this article in this company; for
          // example, a barcode listed only under article 1002 fails when w_sifart is 1001.
          if(!rs.next())
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ne postoji prijavljen takav bar cod za artikal"+w_sifart.getText().trim()+" !! "));
            stmt_read.close();
            return false;
          }

          stmt_read.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // SQL errors, including a missing or closed con, also count as failed validation, with
          // only a console trace.
          return false;
        }
      }

    // Clears any earlier error before reporting success.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
    return (true);
  }
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
  private boolean insert_into_dobart()
  {
    try
    {
      //INSERT
      PreparedStatement stmt = con.prepareStatement("insert into tdobart_mp values (?,?,?,?,?)");

      // Duplicate check on all five stored values; with company 1, supplier 42, article 1001 and
      // code ABC1, a stored row with the same barcode is rejected, while a different barcode is
      // inserted as a new link.
      String sql = " select * from tdobart_mp where " +
                   "               sifart  = " + w_sifart.getText() +
                   "           and sifpart = " + w_sifpart.getText() +
                   "           and poduzece= " + p_poduzece +
                   "           and barcod  = ?"+
                   "           and dobart  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Both bound values are trimmed exactly as they are inserted below, so the check and the
      // insert compare the same strings.
      stmt_read.setString(1, w_barcod.getText().trim());
      stmt_read.setString(2, w_dobart.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

      if(!rs.next())
      {
        // Positional insert: the five values must follow the column order of tdobart_mp, namely
        // company, supplier, article, supplier code, barcode.
        stmt.setInt(1,Integer.parseInt(p_poduzece));
        stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
        stmt.setInt(3,Integer.parseInt(w_sifart.getText()));
        stmt.setString(4,w_dobart.getText().trim());
        stmt.setString(5,w_barcod.getText().trim());
        stmt.executeUpdate();
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        rs.close();
        stmt.close();
        stmt_read.close();
        return true;
      }
      else
      {
        // Nothing is written on a duplicate; returning false keeps the form open so the user can
        // change the code or barcode.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dodavanje neuspje{no => Artikal je ve} unesen !"));
        rs.close();
        stmt.close();
        stmt_read.close();
        return false;
      }
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Any failure, including parse errors from the numeric texts, returns false and leaves the
      // form open.
      return false;
    }
  }
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
  public static void main(String[] args,JComponent p_artikal,int  w_dali_barcode) throws ParseException
  {
    // Not a JVM entry point because of its extra parameters; args needs at least nine entries or
    // an ArrayIndexOutOfBoundsException ends the call before anything is shown.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_sifpart  = args[7];
    p_sifart   = args[8];


    // Set before the frame is constructed, because the default decoration applies only to frames
    // created afterwards.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try
    {
        // A failed settings load is only printed; the option reads below still run.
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
      @SuppressWarnings("unused")
    java.lang.Object ojb  = Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      // A connection failure is printed but does not stop the form from opening; later database
      // steps then fail inside their own catches.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Built only after the statics and con are in place, since the constructor reads the static
    // codes.
    tf = new Mp25p02_Dobart(args,p_artikal,w_dali_barcode);

    // Closing from the title bar closes con here, without starting Mp22p01 or returning focus to
    // the caller's field.
    tf.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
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

    // The fixed location is kept because pack only resizes the frame to its preferred layout.
    tf.setLocation(110,130);
    tf.pack();
    tf.setVisible(true);
    tf.toFront();
  }
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
//********************************************************************************************************************************************
}
