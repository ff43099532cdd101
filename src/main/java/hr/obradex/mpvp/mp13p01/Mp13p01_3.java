/*
 * Shows a small Swing window that displays one document-number row from tbroj, with its
 * document-type name from tvrdokum, and deletes that row when OK is pressed. main copies the
 * caller's context from its arguments into static fields, reads connection settings through
 * IniXml, opens the shared static JDBC connection and only then builds the frame, because the
 * constructor reads those static fields and queries through that connection. The constructor takes
 * the document type, unit and year from further arguments, loads the row and fills read-only
 * fields. On OK, ctrl_broj checks the document type, del_broj deletes the row and writes a log
 * entry, and the parent Mp13p01 screen is refreshed; closing the window closes the connection.
 */
package hr.obradex.mpvp.mp13p01;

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
 * All fields shown by this frame are made read-only, so the user only looks at the loaded row and
 * then confirms with OK or opens help.
 */
public class Mp13p01_3 extends MyJFrame implements ActionListener   {
  /**
   * Integer format with grouping switched off, shared by most numeric fields; with grouping a year
   * 2024 could display as 2,024 in some locales, and the later Integer.parseInt calls on getText
   * would then throw.
   */
  private NumberFormat cijeli_brojevi;

  //------------------- Specificno --------------------------------------
  public  static String         w_prghelp  ="Mp13p01_3";

  /**
   * Filled in main from the IniXml options, each falling back to N/A when its key is absent.
   */
  public  static String         helpDirectory     = "";
  public  static String         databaseDirectory = "";
  public  static String         sNameOfPdf        = "";
  public  static String         acrobatpath       = "";
  public  static String         pdfDirectory      = ""; 
  public  static String         dbDriver          = "";
  public  static String         dbUrl             = "";
  public  static String         dbUser            = "";
  public  static String         dbPassword        = "";

  /**
   * The one connection used by the constructor, both checks and the delete; it stays null if
   * loading the driver or connecting fails, and the later prepareStatement calls then throw into
   * their catch blocks.
   */
  public  static Connection    con            = null;
  /**
   * Caller context copied from args[0] to args[6] in main before the frame is built; p_poduzece
   * must hold an integer string because the constructor and every query parse it.
   */
  public  static String        p_poduzece     = "0";
  public  static String        p_nivo         = "0";
  public  static String        p_skladiste    = "0";
  public  static String        p_trgovina     = "0";
  public  static String        p_godina       = "0";
  public  static String        p_status       = "0";
  public  static String        p_operater     = "";

  /**
   * Single status line for errors in red and success in dark green; it starts as a space so its
   * row keeps its height while empty.
   */
  protected JLabel             poruka         = new JLabel(" ");
  public    String             werrmsg        = "";

  /**
   * del_broj reads its keys back from the text of these fields, so what they display is exactly
   * what gets deleted.
   */
  public JFormattedTextField             w_poduzece;
  public JFormattedTextField             w_godina;
  public JFormattedTextField             w_sifdok;
  public JFormattedTextField             w_oj;
  public JFormattedTextField             w_broj;
  public JFormattedTextField             w_naziv;

// -------------------------------------------------------------
  public Mp13p01_3(String args[]) throws ParseException {

    // args needs at least ten entries: index 7 is the document type, 8 the organizational unit and
    // 9 the year, while 0 to 6 are read by main.
    super.setTitle("Brisanje broja dokumenta");

  //---------------------------------------------------------------------------
  // za brojeve
  //---------------------------------------------------------------------------
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

  //---------------------------------------------------------------------------
  // maskformateri
  //---------------------------------------------------------------------------
    MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
    // Pattern 0 prints whole numbers with no grouping, e.g. 12 shows as 12; the name mask above
    // accepts any character in each of its 50 positions.
    DecimalFormat oj       = new DecimalFormat("0");

  //---------------------------------------------------------------------------
  // formating fildovi
  //---------------------------------------------------------------------------
    w_poduzece               = new JFormattedTextField(cijeli_brojevi);
    w_godina                 = new JFormattedTextField(cijeli_brojevi);
    w_sifdok                 = new JFormattedTextField(cijeli_brojevi);
    w_oj                     = new JFormattedTextField(oj);
    w_broj                   = new JFormattedTextField(cijeli_brojevi);
    w_naziv                  = new JFormattedTextField(mf_naziv);

  //---------------------------------------------------------------------------
  // postavi data
  //---------------------------------------------------------------------------
    w_poduzece.setValue(new Integer(0));
    // These zeros stay in oj and broj if the lookup below finds no row or fails.
    w_godina.setValue(new Integer(0));
    w_sifdok.setValue(new Integer(0));
    w_oj.setValue(new Integer(0));
    w_broj.setValue(new Integer(0));

  //---------------------------------------------------------------------------
  // labele
  //---------------------------------------------------------------------------
    JLabel l_poduzece            = new JLabel(Fun.Convert("Poduze}e : "));
    JLabel l_godina              = new JLabel(Fun.Convert("Godina   : "));
    JLabel l_sifdok              = new JLabel(Fun.Convert("Dokument : "));
    JLabel l_oj                  = new JLabel(Fun.Convert("Oj       : "));
    JLabel l_broj                = new JLabel(Fun.Convert("Broj     : "));

    // Linking each label to its field lets accessibility tools announce the label together with
    // the field.
    l_poduzece.setLabelFor(w_poduzece);
    l_godina.setLabelFor(w_godina);
    l_sifdok.setLabelFor(w_sifdok);
    l_oj.setLabelFor(w_oj);
    l_broj.setLabelFor(w_broj);
  // -----------------------------------------------------------------------
  // Tooltip texts
    w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
    w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
    w_sifdok.setToolTipText(Fun.Convert("[ifra vrste dokumenta"));
    w_oj.setToolTipText(Fun.Convert("Organizaciona jedinica za koju se broj odnosi"));
    w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));
  // -------------------------------------------------------------------------------
  // iz parenta
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_godina.setValue(new Integer(Fun.Str2Int(args[9])));
    w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));
    // Any exception, including a null connection or a non-numeric argument, is printed and the
    // fields keep their defaults.
    try {
      String sql
      = "select t1.oj     "
      + "     ,  t1.broj   "
      + "     ,  t2.nazdok "
      + "   from tbroj t1, tvrdokum t2 "
      + "     where        t1.poduzece  = ?"
      + "       and  t2.poduzece  = ?"
      + "       and  t1.godina    = ?"
      + "       and  t1.oj        = ?"
      + "       and  t1.sifdok    = ?"
      + "       and  t1.sifdok    = t2.sifdok "
      ;
      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      // The company is bound twice because both tbroj and tvrdokum carry it; the join on sifdok
      // picks the type's name.
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(3, Integer.parseInt(args[9].trim()));
      stmt_read.setInt(4, Integer.parseInt(args[8].trim()));
      // The type is read back from the field text, which shows args[7] formatted without grouping,
      // so parseInt gets plain digits.
      stmt_read.setInt(5, Integer.parseInt(w_sifdok.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used; its values are read as strings and parsed so the
      // fields hold Integer values like their defaults.
      if (rs.next()) {
        w_oj.setValue(new Integer(Integer.parseInt(rs.getString(1))));
        w_broj.setValue(new Integer(Integer.parseInt(rs.getString(2))));
        w_naziv.setValue(rs.getString(3));
       } else {
        // No matching row: oj and broj keep 0, the name stays empty, and the red message says so.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj misteriozno nestao :)) "));
       }

      rs.close();
      stmt_read.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  // --------------------------------------------------------------------------
  // niti jedno polje nije editable
    w_poduzece.setEditable(false);
    w_godina.setEditable(false);
    w_sifdok.setEditable(false);
    w_naziv.setEditable(false);
    w_oj.setEditable(false);
    w_broj.setEditable(false);

  //---------------------------------------------------------------------------
  // Podesima broj columns na nesto
  //---------------------------------------------------------------------------
    w_poduzece.setColumns(5);
    w_godina.setColumns(5);
    w_sifdok.setColumns(5);
    w_oj.setColumns(5);
    w_broj.setColumns(10);
    w_naziv.setColumns(20);

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // Listeneri
    w_oj.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e){
       ctrl_sifdok();
      }
    } );

  //---------------------------------------------------------------------------
  // Text Controls Setup
  //---------------------------------------------------------------------------

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
      // right anchored labels
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_poduzece, c);
      textControlsPane.add(l_poduzece);

      c.gridx = 0;
      c.gridy = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_godina, c);
      textControlsPane.add(l_godina);

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifdok, c);
      textControlsPane.add(l_sifdok);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_oj, c);
      textControlsPane.add(l_oj);

      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_broj, c);
      textControlsPane.add(l_broj);

      // left anchored text fields
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_poduzece, c);
      textControlsPane.add(w_poduzece);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_godina, c);
      textControlsPane.add(w_godina);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifdok, c);
      textControlsPane.add(w_sifdok);
      
      // The document-type name sits in column 2 on the same row as the type code.
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_naziv, c);
      textControlsPane.add(w_naziv);

      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_oj, c);
      textControlsPane.add(w_oj);

      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_broj, c);
      textControlsPane.add(w_broj);

      // REMAINDER from column 0 spans the message across all columns; row 14 only places it below
      // rows 0 to 4, as GridBagLayout gives empty rows no height.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      // An empty titled border draws a frame line, and the inner empty border adds 5 pixels of
      // padding on each side.
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

  //----------------------------------------------------------------------------------------
  // Panel1
  //----------------------------------------------------------------------------------------

      JPanel leftPane  = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

  //----------------------------------------------------------------------------------------
  // Panel buttona
  //----------------------------------------------------------------------------------------

      JPanel p            = new JPanel();
	  // Buttoni 
      JButton wok         = new JButton("OK");
      JButton wcancel     = new JButton(Fun.Convert("Clear"));
      JButton whelp       = new JButton(Fun.Convert("Pomo}"));

      // In the usual look and feel Alt+O, Alt+C and Alt+H press these buttons.
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      // The order is check, delete, refresh the parent list, then report. The button is disabled
      // afterwards so the same row cannot be deleted twice from this dialog. The success text is
      // shown only when del_broj succeeds; otherwise an error is shown.
      wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
          // Clears any previous message so only the outcome of this press is shown.
          poruka.setText(" ");
         // When ctrl_broj fails it has already set its message and moved focus, so nothing more
         // happens here.
         if (ctrl_broj()) {
           if (!del_broj()) {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
             return;
           }
           // Calls the parent Mp13p01 screen's static refresh only after the row is gone.
           Mp13p01.pomrefresh();
           poruka.setForeground(Color.green.darker());
           poruka.setText(Fun.Convert("Podaci brisani !"));
           wok.setEnabled(false);
         }
        }
      } );

      wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
         clear_data();
        }
      } );
      whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds helpDirectory/Mp13p01_3.pdf and passes it to Fun.run; any failure is only
        // printed.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) { e.printStackTrace(); }
      }
      } );

      p.add(wok);
      p.add(wcancel);
      p.add(whelp);

      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      // Lays the three buttons out in one horizontal row.
      p.setLayout(leftBox1);

  //----------------------------------------------------------------------------------------
  // Finalni Panel
  //----------------------------------------------------------------------------------------

       JPanel contentPane = new JPanel();
       // Form panel on top, button row below.
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);

       contentPane.add(leftPane);
       contentPane.add(p);

  //----------------------------------------------------------------------------------------
       setContentPane(contentPane);
  //----------------------------------------------------------------------------------------

  }
  public void  actionPerformed(ActionEvent e){

  }

  private boolean clear_data() {
    return true;
  }
  // ----------------------------------------------------------------------------------------
  //  vrsta dokumenta postoji
  // ----------------------------------------------------------------------------------------
  private boolean ctrl_broj()  {
    // Looks up the current type code in Tvrdokum for the company; with no row, focus returns to
    // the type field, a message is shown and false is returned. Exceptions are printed and the
    // method then returns true.
    try {
        String sql
      = "select t1.sifdok "
      + "     ,t1.nazdok "
      + "     ,t1.oj     " 
      + "     from Tvrdokum t1"
      + " where t1.sifdok   = ?"
      + "  and t1.poduzece = ? "
      + "order by 1"
      ;
      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifdok.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        w_sifdok.requestFocus();
        poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
        rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
    } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }
    return true;
  }
  // ----------------------------------------------------------------------------------------
  //  ctrl_sifdok
  //  unos nije null
  //  vrsta dokumenta postoji
  // ----------------------------------------------------------------------------------------
  private boolean ctrl_sifdok()  {
    // Empty text, then the literal text 0, are rejected before any query, each with focus moved
    // back to the type field and a message.
    if (w_sifdok.getText().trim().length()==0) {
        w_sifdok.requestFocus();
        poruka.setText(Fun.Convert("Unos dokumenta je obavezan"));
        return false;
    }
    if (w_sifdok.getText().trim().compareTo("0")==0) {
        w_sifdok.requestFocus();
        poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
        return false;
    }
    // Same lookup as ctrl_broj, but here the third column, the type's oj, decides the result.
    try {
      String sql
      = "select t1.sifdok "
      + "     ,t1.nazdok "
      + "     ,t1.oj     " 
      + "     from Tvrdokum t1"
      + " where t1.sifdok   = ?"
      + "  and t1.poduzece = ? "
      + "order by 1"
      ;
      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifdok.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        w_sifdok.requestFocus();
        poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
        rs.close();
        stmt_read.close();
        return false;
      }
      // oj is read as a string and parsed: a value such as 3 means the type uses a unit and true
      // is returned, while 0 moves focus to the number field, shows a message and returns false.
      int pom = Integer.parseInt(rs.getString(3));
      rs.close();
      stmt_read.close();
              if (pom != 0) {
                  // vrsta dokumenta ima organizacionu jedinicu
                  return true;
              } else {
                  w_broj.requestFocus();
                  poruka.setText(Fun.Convert("Oj se ne unosi za ovu {ifru dokumenta !"));
                  return false;
              }
    } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // A database error is printed and the check still returns true.
            return true;
    }
  }

  /**
   * Deletes the tbroj rows matching company, year, unit and type; broj is not a key of the
   * statement and appears only in the log text. If anything throws, the error is printed, the log
   * call is skipped and false is returned.
   */
  private boolean del_broj() {
    try {
      StringBuilder stmt = new StringBuilder("delete from  tbroj ");
      stmt.append("  where poduzece  = ?");
      stmt.append("  and  godina    = ?");
      stmt.append("  and  oj        = ?");
      stmt.append("  and  sifdok    = ?");
      
      PreparedStatement stmt_insert = con.prepareStatement(stmt.toString());
      // The company comes from p_poduzece while year, unit and type are parsed from field texts,
      // which hold plain digits because their formatters print no grouping.
      stmt_insert.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_insert.setInt(2, Integer.parseInt(w_godina.getText().trim()));
      stmt_insert.setInt(3, Integer.parseInt(w_oj.getText().trim()));
      stmt_insert.setInt(4, Integer.parseInt(w_sifdok.getText().trim()));
	  
      // Runs before the log call, so a delete that throws leaves no log entry.
      stmt_insert.executeUpdate();
      // Fun.progLog then receives the connection, the company field text, p_nivo, p_skladiste, the
      // unit and year texts, p_status, p_operater and w_prghelp, with a message naming the
      // user.name system property, the number, the type code and its trimmed name.
      stmt_insert.close();	  

		// write log
      Fun.progLog(con,w_poduzece.getText().trim(),  p_nivo,p_skladiste,
      				w_oj.getText().trim(), w_godina.getText().trim(),  p_status, p_operater,
                                        w_prghelp, System.getProperty("user.name") + " je obrisao broja\u010d:" + " broj=" + w_broj.getText().trim() + ", \u0161ifra=" + w_sifdok.getText().trim() + " (" +w_naziv.getText().trim()+ ")");

    } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }
    return true;
  }

  public static void main(String[] args) throws ParseException {
                                  // Seven or more arguments are needed here; they set the static
                                  // context that the constructor and queries read.
                                  p_poduzece     = args[0];
                                  p_nivo         = args[1];
                                  p_skladiste    = args[2];
                                  p_trgovina     = args[3];
                                  p_godina       = args[4];
                                  p_status       = args[5];
                                  p_operater     = args[6];

       // Affects only frames created after this call, so it must come before the constructor runs.
       JFrame.setDefaultLookAndFeelDecorated(true);
     //---- citanje postavki ------------------

     try {
       // Loads the settings exposed through IniXml.opcije; a failure is only printed.
       IniXml.IniXml();
     } catch(Exception ep) {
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

     try {
       String databaseDriverName = dbDriver;
       // Loading and instantiating the driver class makes it available to DriverManager before the
       // connection is requested; any failure is printed and con stays null.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
	 
     // Built only after con and the static context are set, since the constructor queries through
     // con.
     JFrame frame = new Mp13p01_3(args);

     // Closes the shared connection when the user closes the window; if con is null the resulting
     // exception is just printed.
     frame.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
         try {
           con.close();
         }
         catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
       }
     } );

     // pack sizes the frame from the preferred widths given by setColumns, then Fun.center places
     // it before it is shown.
     frame.pack();
     Fun.center(frame);
     frame.setVisible(true);
  }
}
