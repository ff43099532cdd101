/*
 * Shows a Swing form that records a quantity moved from one article code to another on an
 * inventory date, with a price for each side, as rows of table tzamart. The constructor loads
 * settings through IniXml, opens the JDBC connection con, and reads option flags from tchk before
 * it builds the fields. Focus listeners run ctrl_art on both codes, which resolves a barcode or
 * article code and fills its price. They then run read_tzamart, which loads an existing row and
 * switches w_mijenjanje to edit mode. The OK button runs ins_all inside one transaction: it
 * inserts a new row, rejects a duplicate, or updates the row when in edit mode.
 */
package hr.obradex.mpvp.vp10p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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
 * The frame is its own ActionListener, but every button is wired through its own anonymous
 * listener in the constructor.
 */
public class Vp10p03_1 extends MyJFrame implements ActionListener{

  /**
   * Builds the help file path in the help button handler, which joins helpDirectory, a slash, this
   * name and ".pdf".
   */
  public String w_prghelp    = "Vp10p03_1";
  public String helpDirectory    =  "";
  public String databaseDirectory    =  "";
  public String sNameOfPdf   =  "";
  public String acrobatpath  =  "";
  public String pdfDirectory =  "";

  /**
   * The four connection settings are filled from IniXml.opcije with "N/A" as the fallback, so a
   * missing key yields a driver or URL that fails in the connection step.
   */
  public String dbDriver =  "";
  public String dbUrl =  "";
  public String dbUser =  "";
  public String dbPassword =  "";

  //DATABASE
  public Connection con;

  //PDF
  public  String naziv_cjenika = "Rekapitulacija primki";
  /**
   * The date field formats with this pattern, and read_tzamart, ins_all and upd_tzamart cut its
   * text by position: characters 0-1 are the day, 3-4 the month and 6 onward the year. Changing
   * the pattern breaks those substrings.
   */
  public String dateFormat = "dd/MM/yyyy";

  public JFrame frame;

  /**
   * These start values are replaced from args[0] to args[6] in the constructor. p_poduzece,
   * p_skladiste and p_godina are later passed through Integer.parseInt as SQL keys, so they must
   * be numeric text.
   */
  public  String p_poduzece                  = "0";
  public  String p_nivo                      = "0";
  public  String p_skladiste                 = "0";
  public  String p_trgovina                  = "0";
  public  String p_godina                    = "0";
  public  String p_status                    = "0";
  public  String p_operater                  = "";
  public  String w_filter                    = "";

  //DATA POLJE
  protected JLabel poruka;
  public String werrmsg = " ";

  public JFormattedTextField      w_datinv;
  public final JFormattedTextField      w_izsifart;
  public final JFormattedTextField      w_usifart;
  public JFormattedTextField      w_kolicina;
  public final JFormattedTextField      w_cijenaiz;
  public final JFormattedTextField      w_cijenau;
  Tartikli_Combo Tartikliiz;
  Tartikli_Combo Tartikliu;

   /**
    * Set from the tartikli row that read_art_1 finds for the article code.
    */
   public int                     w_sifpor            = 0;
   /**
    * Filled in order from the first five tchk rows for program 'Vp10p03' by read_chk(Connection).
    * Any row that is missing leaves its flag at 0.
    */
   public int                     w_dali_cijena       = 0;
   public int                     w_dali_strana       = 0;
   public int                     w_dali_redbr        = 0;
   public int                     w_dali_automatski   = 0;
   public int                     w_dali_sumirati     = 0;
   /**
    * When 1, ctrl_art shortens any code longer than 13 characters to its first 12. It is read by
    * read_chk() from the third tchk row for program 'Mp25p01'.
    */
   public int                     w_lindi             = 0;
   /**
    * 0 means a new entry and 1 means an existing tzamart row is being edited. read_tzamart sets it
    * to 1 when it finds the row, and pomrefresh sets it back to 0. ins_all uses it to choose
    * between a duplicate error and an update. The date field's focus redirect and the quantity
    * field's auto-submit also test it.
    */
   public int                     w_mijenjanje        = 0;

   public static JComponent      p_artikal;

  /**
   * Expects at least nine arguments: company, level, warehouse, shop, year, status and operator in
   * args[0] to args[6]. args[8] is read to decide on preloading, and then args[7] and args[9] are
   * used as well.
   */
  public Vp10p03_1(String[] args) throws ParseException{
    super.setTitle("Unos poravnanja vi\u0161kova VP");

      p_poduzece                  = args[0];
      p_nivo                      = args[1];
      p_skladiste                 = args[2];
      p_trgovina                  = args[3];
      p_godina                    = args[4];
      p_status                    = args[5];
      p_operater                  = args[6];

      // A failure to load the settings is only printed, so the get calls below fall back to "N/A".
      try {
        IniXml.IniXml();
      }
      catch (Exception ep) {
        ep.printStackTrace();
      }

      helpDirectory   =  IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory   =  IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory    =  IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath     =  IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver        =  IniXml.opcije.get("dbDriver", "N/A");
      dbUrl           =  IniXml.opcije.get("dbUrl", "N/A");
      dbUser          =  IniXml.opcije.get("dbUser", "N/A");
      dbPassword      =  IniXml.opcije.get("dbPassword", "N/A");

      // No separator is added here, so pdfDirectory must end with one for the file to land inside
      // that directory.
      sNameOfPdf      = pdfDirectory
                       + naziv_cjenika + ".pdf";


      //DATABASE=================================================================
      try {
        String databaseDriverName = dbDriver;
        // Loading the driver class registers it with DriverManager. If this step or the connection
        // fails, con stays null, and later queries fail inside their own catch blocks.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }


      // Reads w_lindi first, because ctrl_art depends on it from the first validation onward.
      read_chk();


      //DATA POLJE==============================================================

      DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00");
      // Fifteen positions that accept any character. Unfilled positions come back in getText as
      // the mask placeholder, which is why ctrl_art and the SQL binders trim the text.
      MaskFormatter f_sifart = new MaskFormatter("***************");

      w_datinv             = new JFormattedTextField(new SimpleDateFormat(dateFormat));

      w_izsifart            = new JFormattedTextField(f_sifart);

      w_usifart                    = new JFormattedTextField(f_sifart);

      w_kolicina                  = new JFormattedTextField(f_iznos);

      w_cijenaiz                  = new JFormattedTextField(f_iznos);

      w_cijenau                  = new JFormattedTextField(f_iznos);



      //SET VALUES==============================================================
      Calendar calendar  = Calendar.getInstance();
      // Defaults to today. The field is made read-only below, so only the args preload can change
      // it.
      w_datinv.setValue(new Date());

      w_izsifart.setValue(new String(""));

      w_usifart.setValue(new String(""));

      w_kolicina.setValue(new Double(0.00));

      w_cijenaiz.setValue(new Double(0.00));

      w_cijenau.setValue(new Double(0.00));

      // Loads the w_dali_* flags for this program from tchk.
      read_chk(con);

      //DOHVATI ARTIKLE ZA COMBO BOX============================================
      Tartikli_Combo Tartikliiz = new Tartikli_Combo(w_izsifart,25,p_poduzece);
      Tartikli_Combo Tartikliu  = new Tartikli_Combo(w_usifart,25,p_poduzece);

      //LABELS==================================================================
      JLabel w_datinvLabel             = new JLabel(Fun.Convert("Datum inventure"));

      JLabel w_izsifartLabel            = new JLabel(Fun.Convert("Iz artikla "));
      JLabel w_usifartLabel             = new JLabel(Fun.Convert("U artikal "));

      JLabel w_kolicinaLabel            = new JLabel(Fun.Convert("Koli\u010dina "));


      w_datinvLabel.setLabelFor(w_datinvLabel);

      w_izsifartLabel.setLabelFor(w_izsifartLabel);

      w_usifartLabel.setLabelFor(w_usifartLabel);

      w_kolicinaLabel.setLabelFor(w_kolicinaLabel);


      //TEXT_TIPS TO DATA FIELDS================================================
      w_datinv.setToolTipText(Fun.Convert("Datum inventure"));

      w_izsifart.setToolTipText(Fun.Convert("Iz artika "));

      w_usifart.setToolTipText(Fun.Convert("U artikal"));

      w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));


      w_izsifart.setToolTipText(Fun.Convert("Cijena iz artika "));

      w_usifart.setToolTipText(Fun.Convert("Cijena u artikal"));


      //TEXT WIDTH==============================================================
      w_datinv.setColumns(6);

      w_izsifart.setColumns(10);

      w_usifart.setColumns(10);

      w_kolicina.setColumns(6);

      w_cijenaiz.setColumns(6);

      w_cijenau.setColumns(6);

      //SETVRSTIKEUPOLJU========================================================
      w_datinv.setEditable(false);
      w_kolicina.setEditable(false);

      //PORUKA==================================================================
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      ///PPPostavi kursor
      w_datinv.addFocusListener(new FocusAdapter() {
        public void focusGained(final FocusEvent fe) {
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              ((JTextField) fe.getSource()).selectAll();
            }
          }
        );
      }
    });

      w_datinv.addMouseListener(new MouseAdapter() {
        public void mouseReleased(final MouseEvent me) {
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              ((JTextField) me.getSource()).selectAll();
            }
          }
        );
      }
    });

      w_izsifart.addFocusListener(new FocusAdapter() {
        public void focusGained(final FocusEvent fe) {
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              ((JTextField) fe.getSource()).selectAll();
            }
          }
        );
      }
    });

      w_izsifart.addMouseListener(new MouseAdapter() {
        public void mouseReleased(final MouseEvent me) {
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              ((JTextField) me.getSource()).selectAll();
            }
          }
        );
      }
    });

      w_usifart.addFocusListener(new FocusAdapter() {
        public void focusGained(final FocusEvent fe) {
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              ((JTextField) fe.getSource()).selectAll();
            }
          }
        );
      }
    });

      w_usifart.addMouseListener(new MouseAdapter() {
        public void mouseReleased(final MouseEvent me) {
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              ((JTextField) me.getSource()).selectAll();
            }
          }
        );
      }
    });

      w_kolicina.addFocusListener(new FocusAdapter() {
        public void focusGained(final FocusEvent fe) {
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              ((JTextField) fe.getSource()).selectAll();
            }
          }
        );
      }
    });

      w_kolicina.addMouseListener(new MouseAdapter() {
        public void mouseReleased(final MouseEvent me) {
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              ((JTextField) me.getSource()).selectAll();
            }
          }
        );
      }
    });





      //DOCK-------------------------------------------------------------------
      w_datinv.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
          if ( w_mijenjanje == 0 ) {
            w_izsifart.requestFocus();
          }
          else {
            w_izsifart.setEditable(false);
            w_usifart.setEditable(false);

            w_kolicina.requestFocus();
          }
        }
    });

      // The && stops after the first failed code, and ctrl_art has already moved focus back to
      // that field. Only when both codes pass is any existing row loaded and the quantity
      // unlocked.
      w_kolicina.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
          if ( ( ctrl_art(w_izsifart.getText(),w_izsifart,w_cijenaiz) ) &&
               ( ctrl_art(w_usifart.getText(),w_usifart,w_cijenau) )) {
            read_tzamart(con);
            w_kolicina.setEditable(true);
            w_kolicina.requestFocus();
          }
        }
    });




      // Entering a price field re-runs the lookup for its code. This fills the price from tcijene
      // only while the field still holds 0, so a price the user typed stays.
      w_cijenaiz.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {

         ctrl_art(w_izsifart.getText(),w_izsifart,w_cijenaiz);

        }
    });

      w_cijenau.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {

         ctrl_art(w_usifart.getText(),w_usifart,w_cijenau);

        }
    });





      // Grid rows: 1 holds the date, 2 the source code with its combo and price, 3 the target code
      // with its combo and price, and 4 the quantity. The message label sits in row 8 and spans
      // the remaining columns.
      JPanel textControlsPane  = new JPanel();
      GridBagLayout gridbag    = new GridBagLayout();
      GridBagConstraints c     = new GridBagConstraints();
      c.insets.left            = 20;
      c.insets.bottom          = 5;
      textControlsPane.setLayout(gridbag);

      //Poanel DOCK--------------------------------------------------
      c.anchor    = GridBagConstraints.WEST;
      c.fill      = GridBagConstraints.NONE;
      c.weightx   = 0.0;
      c.weighty   = 0.0;

      //DOCK---------------------------
      c.gridx      = 0;
      c.gridy      = 1;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datinvLabel, c);
      textControlsPane.add(w_datinvLabel);

      c.gridx      = 1;
      c.gridy      = 1;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datinv, c);
      textControlsPane.add(w_datinv);


      //DOCK---------------------------
      c.gridx      = 0;
      c.gridy      = 2;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_izsifartLabel, c);
      textControlsPane.add(w_izsifartLabel);

      c.gridx      = 1;
      c.gridy      = 2;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_izsifart, c);
      textControlsPane.add(w_izsifart);

      c.gridx      = 2;
      c.gridy      = 2;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Tartikliiz, c);
      textControlsPane.add(Tartikliiz);

      c.gridx      = 3;
      c.gridy      = 2;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_cijenaiz, c);
      textControlsPane.add(w_cijenaiz);


      //DOCK---------------------------
      c.gridx      = 0;
      c.gridy      = 3;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_usifartLabel, c);
      textControlsPane.add(w_usifartLabel);

      c.gridx      = 1;
      c.gridy      = 3;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_usifart, c);
      textControlsPane.add(w_usifart);

      c.gridx      = 2;
      c.gridy      = 3;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Tartikliu, c);
      textControlsPane.add(Tartikliu);

      c.gridx      = 3;
      c.gridy      = 3;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_cijenau, c);
      textControlsPane.add(w_cijenau);

      //DOCK---------------------------
      c.gridx      = 0;
      c.gridy      = 4;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_kolicinaLabel, c);
      textControlsPane.add(w_kolicinaLabel);

      c.gridx      = 1;
      c.gridy      = 4;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints(w_kolicina, c);
      textControlsPane.add(w_kolicina);


      //PORUKA---------------------------
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor    = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 8;
      textControlsPane.add(poruka, c);



      //LEFT PANEL
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createTitledBorder(""),
              BorderFactory.createEmptyBorder(5, 5, 5, 5)));


      JPanel leftPane  = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

        // Only wok and whelp are added to panel p below.
        JPanel p             = new JPanel();
        JButton wok          = new JButton("Ok");
        JButton wcancel      = new JButton(Fun.Convert("Clear"));
        JButton whelp        = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);


        // OK---------------------------------------------------------

        wok.addActionListener(new ActionListener() {

              // Both codes are validated again here, so a click cannot store unchecked codes. A
              // false result from ins_all is turned into an exception so that the catch block
              // rolls back and shows the message. Auto-commit is restored after both success and
              // failure. Both refresh calls run either way, so the form is cleared even after a
              // rejected save.
              public void actionPerformed(ActionEvent e) {
                if (   ( ctrl_art(w_izsifart.getText(),w_izsifart,w_cijenaiz) ) &&
                       ( ctrl_art(w_usifart.getText(),w_usifart,w_cijenau) )) {
                  try        {
                    con.setAutoCommit(false);
                    if ( !ins_all(con) ) {
                      throw new Exception(" Greska kod davanja !!");
                    }

                    con.commit();
                  }
                  catch (Exception sqle) {
                      try {
                        con.rollback();
                        con.setAutoCommit(true);
                          System.out.println("rollback");
                          Fun.ErrDialog(null, sqle.getLocalizedMessage());
                      }
                      catch (Exception e1){};
                      // Printed only when the save failed and the rollback path ran.
                      System.out.println("--------------------izlazima");
                  }
                  try {
                    con.setAutoCommit(true);
                  }
                  catch(Exception sqle) {};
                  // Calls the static pomrefresh of class Vp10p03 before resetting this form.
                  Vp10p03.pomrefresh();
                  pomrefresh();
                }
              }
          });


          // CANCEL---------------------------------------------------------
          wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {


            }
        });


      //POMOC------------------------------------------------------------
      whelp.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {

              // The help PDF path is, for example, helpDirectory + "/Vp10p03_1.pdf", passed to
              // Fun.run as a one-element array.
              String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
              try {
                Fun.run(ppp);
              }
              catch(Exception e) {
                e.printStackTrace();
              }


              }
              });

    //FOCUS-------------------------------------------------------------

      w_kolicina.addFocusListener(new FocusAdapter() {
        // For a new entry, leaving the quantity saves automatically, unless focus is going to OK
        // or help. That exception keeps a click on OK from saving twice. In edit mode the user
        // must press OK.
        public void focusLost(FocusEvent e) {
              System.out.println("fokus lost2------");
          if (  w_mijenjanje == 0 && e.getOppositeComponent() != wok && e.getOppositeComponent() != whelp ) {
            wok.doClick();
          }

        }
      });




        p.add(wok);
        p.add(whelp);

        //SetLayout
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

      // A non-blank args[8] opens the form on a given entry. args[7] is cut by the same dd/MM/yyyy
      // positions, with the month reduced by one for Calendar. args[8] and args[9] become the two
      // codes. read_tzamart runs before validation, so an existing row switches the form to edit
      // mode.
      if ( args[8].trim().compareTo("") != 0 ) {
        String ddd         = args[7];
        String dday     = ddd.substring(0,2);
        String dmonth   =  ddd.substring(3,5);
        String dyear    =  ddd.substring(6);
        calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
        w_datinv.setValue(calendar.getTime());

        w_izsifart.setValue(new String(args[8]));

        w_usifart.setValue(new String(args[9]));


        read_tzamart(con);
        if ( ( ctrl_art(w_izsifart.getText(),w_izsifart,w_cijenaiz) ) &&
             ( ctrl_art(w_usifart.getText(),w_usifart,w_cijenau) )) {
          w_kolicina.setEditable(true);

          w_kolicina.requestFocus();
        }
      }

      JPanel contentPane = new JPanel();

      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);

      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);


  }

  /**
   * Required by the ActionListener interface the class implements. The form does no work here.
   */
  public void actionPerformed(ActionEvent e) {

  };

/**
 * The s argument is replaced by the trimmed field text, so callers' values are not used. A barcode
 * hit in read_art_2 replaces the field with its article code; on a miss the text is taken as an
 * article code. In both cases read_art_1 then checks the code against tartikli and fills the
 * price. An empty code sets a message, returns focus to the field and returns false.
 */
private boolean ctrl_art(String s, JFormattedTextField w_sifart ,JFormattedTextField w_cijena) {

  System.out.println("=========>>>>> seckam bre bar cod 01-! " + w_lindi );
  String ccc = w_sifart.getText().trim();
  // shorten long barcodes when the w_lindi setting is on
  if( (w_lindi == 1) && (ccc.length() > 13) ) {
    ccc = ccc.substring(0,12);
    w_sifart.setValue(new String(ccc));
    System.out.println("=========>>>>> seckam bre bar cod ! " + ccc );
  }
  s = ccc;
  if( s.trim().compareTo("")==0) {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("A da unese\u0161 artikla za po\u010detak !! "));
    w_sifart.requestFocus();
    return false;
  }

  // Both branches end in read_art_1 with the field's current text. After a barcode hit that text
  // is already the article code.
  if ( !read_art_2(s,w_sifart) ) {
    if ( !read_art_1(w_sifart.getText(),w_sifart,w_cijena)) {
      return false;
    }
  }
  else {
    if ( !read_art_1(w_sifart.getText(),w_sifart,w_cijena)) {
      return false;
    }
  }

  // Success clears the message that an earlier failed check may have left.
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("  "));
  return true;
}

/**
 * The code must parse as an int. Otherwise the NumberFormatException is caught and the method
 * returns false without setting a message. The price comes from the tcijene row matched on the
 * warehouse parameter as siftrg, using column cijena2. It is written only when the price field
 * currently parses to 0, and it stays 0 when no price row exists.
 */
private boolean read_art_1(String s, JFormattedTextField w_sifart,JFormattedTextField w_cijena) {
  //read-------------
  try {
    String sql="";
    sql = "select * from tartikli where sifart    = ? " +
          "  and poduzece  = ?";

    System.out.println(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(s.trim()));
    stmt_read.setInt(2, Integer.parseInt(p_poduzece));
    ResultSet rs = stmt_read.executeQuery();

    if (rs.next()){
      w_sifpor            = rs.getInt("sifpor");
    }
    else {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
      w_sifart.requestFocus();
      stmt_read.close();
      return false;
    }

    stmt_read.close();
  }
  catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
  }
  //read-------------
  try {
    String sql="";
    sql = "select * from tcijene where       sifart    = ? " +
          " and  poduzece  = ?" +
          " and  siftrg    = ?"
          ;

    System.out.println(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(s.trim()));
    stmt_read.setInt(2, Integer.parseInt(p_poduzece));
    stmt_read.setInt(3, Integer.parseInt(p_skladiste));
    ResultSet rs = stmt_read.executeQuery();

    // Both branches leave a non-zero price untouched, so a price already loaded by read_tzamart or
    // typed by the user is kept.
    if (!rs.next()){
      if ( MyDouble.parseDouble(w_cijena.getText()) == 0 ) {
        w_cijena.setValue(new Double(0.00));
      }
    }
    else {
      if ( MyDouble.parseDouble(w_cijena.getText()) == 0 ) {
        w_cijena.setValue(new Double(rs.getDouble("cijena2")));
      }
    }

    stmt_read.close();
  }
  catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
  }
  //============
  return true;
}

/**
 * Barcodes are matched case-insensitively, because both the column and the bound value are
 * upper-cased. On a hit the field is overwritten with that row's sifart. A miss or an error
 * returns false, which leads ctrl_art to treat the text as an article code.
 */
private boolean read_art_2(String s, JFormattedTextField w_sifart) {

    //read-------------
    String sql="";
    try {
    sql = " select * from tbarcod  where upper(barcode) = ?" +
          "   and poduzece  = ?";

      System.out.println("read_art_2-" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim().toUpperCase());
      stmt_read.setInt(2, Integer.parseInt(p_poduzece));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()){
        w_sifart.setValue(new String(rs.getString("sifart")));
      }
      else {
        stmt_read.close();
        return false;
      }

      stmt_read.close();
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
    //============
    return true;
}


//CHK PARAMETRI-------------------------------------------------------------------
private boolean read_chk(Connection con) {

  // Rows are ordered by their first three columns, and column 5 of each row in turn is parsed into
  // the next flag. A non-numeric value throws and leaves the remaining flags unchanged. The method
  // returns true whatever happens.
  try {
    String sql="";
    sql = "select * from tchk where  poduzece     = ? " +
          " and program  = 'Vp10p03' " +
          " order by 1,2,3 ";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    ResultSet rs = stmt_read.executeQuery();

    if (rs.next()){
      w_dali_cijena     = Integer.parseInt((rs.getString(5)));
    }
    if (rs.next()){
      w_dali_strana     = Integer.parseInt((rs.getString(5)));
    }
    if (rs.next()){
      w_dali_redbr      = Integer.parseInt((rs.getString(5)));
    }
    if (rs.next()){
      w_dali_automatski = Integer.parseInt((rs.getString(5)));
    }
    if (rs.next()){
      w_dali_sumirati   = Integer.parseInt((rs.getString(5)));
    }

    rs.close();

    stmt_read.close();

    System.out.println(w_dali_cijena);
    System.out.println(w_dali_strana);
    System.out.println(w_dali_redbr);
    System.out.println(w_dali_automatski);
    System.out.println(w_dali_sumirati);

  }
  catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }

  return true;
}

/**
 * Clears both codes, the quantity and the prices, unlocks the codes, locks the quantity and
 * returns to new-entry mode. The next entry therefore starts at the source code.
 */
public void pomrefresh() {

  w_izsifart.setValue(new String(""));
  w_usifart.setValue(new String(""));

  w_kolicina.setValue(new Double(0.00));
  w_cijenaiz.setValue(new Double(0.00));
  w_cijenau.setValue(new Double(0.00));

  w_izsifart.setEditable(true);
  w_usifart.setEditable(true);

  w_kolicina.setEditable(false);


  w_izsifart.requestFocus();
  w_mijenjanje = 0;

}

/**
 * The dd/MM/yyyy text is rebuilt as year-month-day to match the datinv column, and bound as a
 * string. A found row fills the quantity and both prices and sets edit mode. Returns true whether
 * or not a row exists, and false only on an exception such as a non-numeric code.
 */
private boolean read_tzamart(Connection con) {

  String ddd       = "";
  String dday      = "";
  String dmonth    = "";
  String dyear     = "";
  String novi_datum = "";

  try {
    ddd         = w_datinv.getText();
    dday        = ddd.substring(0,2);
    dmonth      = ddd.substring(3,5);
    dyear       = ddd.substring(6);
    novi_datum  = dyear + "-" + dmonth + "-" + dday;

    String sql="";
    sql = "select * from tzamart where       poduzece     = ? " +
          " and  sifskla      = ? " +
          " and  godina       = ? " +
          " and  datinv       = ? " +
          " and  izsifart     = ? " +
          " and  usifart      = ? " ;

    System.out.println(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    stmt_read.setInt(2, Integer.parseInt(p_skladiste));
    stmt_read.setInt(3, Integer.parseInt(p_godina));
    stmt_read.setString(4, novi_datum);
    stmt_read.setInt(5, Integer.parseInt(w_izsifart.getText().trim()));
    stmt_read.setInt(6, Integer.parseInt(w_usifart.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();

    if (rs.next()){
      w_kolicina.requestFocus();
      w_kolicina.setValue(new Double(rs.getDouble("kolicina")));
      w_cijenaiz.setValue(new Double(rs.getDouble("cijenaiz")));
      w_cijenau.setValue(new Double(rs.getDouble("cijenau")));
      w_mijenjanje = 1;
    }

    rs.close();
    stmt_read.close();
    return true;

  }
  catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }
  return false;

}

/**
 * Looks for a row with the same six key values first. In new-entry mode a match is rejected with a
 * message and false, which makes the OK handler roll back. In edit mode a match is passed to
 * upd_tzamart. With no match, a new row is inserted.
 */
private boolean ins_all(Connection con) {
  String ddd       = "";
  String dday      = "";
  String dmonth    = "";
  String dyear     = "";
  String novi_datum = "";

  ///check tzamart
  try {
    ddd         = w_datinv.getText();
    dday        = ddd.substring(0,2);
    dmonth      = ddd.substring(3,5);
    dyear       = ddd.substring(6);
    novi_datum  = dyear + "-" + dmonth + "-" + dday;

    String sql="";
    sql = "select * from tzamart where       poduzece     = ? " +
          " and  sifskla      = ? " +
          " and  godina       = ? " +
          " and  datinv       = ? " +
          " and  izsifart     = ? " +
          " and  usifart      = ? " ;

    System.out.println(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    stmt_read.setInt(2, Integer.parseInt(p_skladiste));
    stmt_read.setInt(3, Integer.parseInt(p_godina));
    stmt_read.setString(4, novi_datum);
    stmt_read.setInt(5, Integer.parseInt(w_izsifart.getText().trim()));
    stmt_read.setInt(6, Integer.parseInt(w_usifart.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();

    if (rs.next()){
      if ( w_mijenjanje == 0 ) {
        rs.close();
        stmt_read.close();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Slog ve} postoji !! "));
        w_izsifart.requestFocus();
        return false;
      }
      else {
        return upd_tzamart(con);
      }
    }
    else {
      rs.close();
      stmt_read.close();
    }
  }
  catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
  }

  try {

    PreparedStatement stmt = con.prepareStatement("insert into tzamart(  poduzece  , sifskla   , godina    , datinv    , izsifart  , usifart   , kolicina  , cijenaiz  , cijenau    "  +
                                                ")  values ( ?,?,?,?,?,?,?,?,?)");
    stmt.setInt(1,Integer.parseInt(p_poduzece));
    stmt.setInt(2,Integer.parseInt(p_skladiste));
    stmt.setInt(3,Integer.parseInt(p_godina));

    // java.sql.Date.valueOf needs year-month-day text. If the conversion fails, the error is only
    // printed and parameter 4 is left unset.
    try {
      ddd         = w_datinv.getText();
      dday        = ddd.substring(0,2);
      dmonth      = ddd.substring(3,5);
      dyear       = ddd.substring(6);
      novi_datum  = dyear + "-" + dmonth + "-" + dday;
      stmt.setDate(4, java.sql.Date.valueOf(novi_datum) );
    }
    catch(Exception sqlf) {
      System.out.println(sqlf);
    }

    stmt.setInt(5,Integer.parseInt(w_izsifart.getText().trim()));
    stmt.setInt(6,Integer.parseInt(w_usifart.getText().trim()));
    // The quantity and prices are read back from the formatted text through MyDouble.parseDouble,
    // so what is stored is the field's displayed value.
    stmt.setDouble(7,MyDouble.parseDouble(w_kolicina.getText().trim()));
    stmt.setDouble(8,MyDouble.parseDouble(w_cijenaiz.getText().trim()));
    stmt.setDouble(9,MyDouble.parseDouble(w_cijenau.getText().trim()));

    stmt.executeUpdate();

    stmt.close();
    return true;
  }
  catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }
  return false;

}


/**
 * Overwrites the quantity and both prices of the row matched by company, warehouse, year,
 * inventory date and both codes. The date is bound as year-month-day text, the same way
 * read_tzamart binds it.
 */
private boolean upd_tzamart(Connection con) {
  String ddd       = "";
  String dday      = "";
  String dmonth    = "";
  String dyear     = "";
  String novi_datum = "";

    try {

      ddd         = w_datinv.getText();
      dday        = ddd.substring(0,2);
      dmonth      = ddd.substring(3,5);
      dyear       = ddd.substring(6);
      novi_datum  = dyear + "-" + dmonth + "-" + dday;

      PreparedStatement stmt = con.prepareStatement("update tzamart        set kolicina =  ? ,          cijenaiz =  ? ,          cijenau  =  ? " +
                                                    "     where poduzece     = ? " +
                                                    "  and  sifskla      = ? " +
                                                    "  and  godina       = ? " +
                                                    "  and  datinv       = ? " +
                                                    "  and  izsifart     = ? " +
                                                    "  and  usifart      = ? " );

      stmt.setDouble(1,MyDouble.parseDouble(w_kolicina.getText().trim()));
      stmt.setDouble(2,MyDouble.parseDouble(w_cijenaiz.getText().trim()));
      stmt.setDouble(3,MyDouble.parseDouble(w_cijenau.getText().trim()));
      stmt.setInt(4,Integer.parseInt(p_poduzece));
      stmt.setInt(5,Integer.parseInt(p_skladiste));
      stmt.setInt(6,Integer.parseInt(p_godina));
      stmt.setString(7,novi_datum);
      stmt.setInt(8,Integer.parseInt(w_izsifart.getText().trim()));
      stmt.setInt(9,Integer.parseInt(w_usifart.getText().trim()));

      stmt.executeUpdate();

      stmt.close();
      return true;

    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    return false;

}
 //CHK PARAMETRI-------------------------------------------------------------------
private boolean read_chk() {

  // The first two rows are skipped without checking whether they exist, so with fewer than three
  // rows w_lindi stays 0. Errors are printed, and the method returns true whatever happens.
  try {
    String sql="";
    sql = "select * from tchk where  poduzece     = ? " +
          " and program  = 'Mp25p01' " +
          " order by 1,2,3 ";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    ResultSet rs = stmt_read.executeQuery();
    // w_lindi comes from the third row
    rs.next();
    rs.next();
    if (rs.next()){
      w_lindi  = Integer.parseInt((rs.getString(5)));
    }


    rs.close();

    stmt_read.close();
  }
  catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  return true;
}




/*
Ovo je glavni dio za stnadardnu aplikaciju.

*/
  public void main_1(String[] args) throws ParseException{

    // Sets this object's parameters and connection again, and then builds a separate frame from
    // the same args. Only this object's connection is closed when that frame's window closes.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];


    JFrame.setDefaultLookAndFeelDecorated(true);

    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory   =  IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory   =  IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    =  IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath     =  IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver        =  IniXml.opcije.get("dbDriver", "N/A");
    dbUrl           =  IniXml.opcije.get("dbUrl", "N/A");
    dbUser          =  IniXml.opcije.get("dbUser", "N/A");
    dbPassword      =  IniXml.opcije.get("dbPassword", "N/A");

    sNameOfPdf      = pdfDirectory
                     + naziv_cjenika + ".pdf";


    //DATABASE=================================================================
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    frame =  new Vp10p03_1(args);
    // Closing the window closes the connection opened in main_1. The frame's own constructor
    // opened its own connection as well.
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e){
            try {
                con.close();
            }
            catch (Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }
    });
    // The form is fixed at 700 by 300 pixels and centred through Fun.center before it is shown.
    frame.setSize(700,300);
    Fun.center(frame);
    frame.setVisible(true);

  }


/*
StandardStart
*/
  public static void main(String[] args) throws ParseException{
    System.out.println("Eto mainnnnnnnn");

    // The instance built here is used to run main_1, which creates, sizes and shows the visible
    // frame.
    Vp10p03_1 m  = new Vp10p03_1(args);
    m.main_1(args);

  }




}
