/*
 * Shows a small Swing window that proposes the date range of the next processing run for one
 * company, year and unit, and passes that range to Li05p40_1 on request. The constructor takes
 * seven positional arguments, reads its settings through IniXml, opens its own JDBC connection and
 * reads the newest row in tobrada_li to fill the from and to date fields. The print button first
 * looks in tobrada_li for a run with the same start date. If one exists it shows a red message in
 * poruka; otherwise it calls Li05p40_1.main. main builds one instance and calls main_1 on it,
 * which reloads the settings, opens a second connection and shows a new frame whose closing closes
 * that second connection.
 */
package hr.obradex.li.li05p01;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Button clicks are handled by anonymous listeners created in the constructor. They read the p_
 * fields, con, rs and the two date fields of the instance they were created in.
 */
public class Li05p40 extends MyJFrame implements ActionListener {
   //---------------------------------
   public String              w_prghelp         = "Li05p40";
   public String              helpDirectory     = "";
   public String              databaseDirectory = "";
   /**
    * Built as pdfDirectory + naziv_liste + ".pdf". Here naziv_liste is empty, so the value is
    * pdfDirectory followed directly by ".pdf", with no separator added.
    */
   public String              sNameOfPdf        = "",
                              acrobatpath       = "";

   // ucita iz xml datoteke
   public String              pdfDirectory      = "";
   /**
    * These four are filled from IniXml keys of the same names, each with "N/A" as the default
    * argument. They feed Class.forName and DriverManager.getConnection.
    */
   public String              dbDriver          = "";
   public String              dbUrl             = "";
   public String              dbUser            = "";
   public String              dbPassword        = "";
   //---------------------------------

   public Connection          con               = null;

   /**
    * rs is shared. The constructor's lookup and each print click's duplicate check assign a new
    * result set to it.
    */
   Statement                  stmt              = null;
   ResultSet                  rs                = null;
   //---------------------------------

   public String              naziv_liste       = "";
   public JFrame              frame;

   /**
    * These hold args[0] to args[6] in this order. p_poduzece, p_godina and p_trgovina bind the
    * poduzece, godina and oj placeholders of both queries.
    */
   public String              p_poduzece        = "0";
   public String              p_nivo            = "0";
   public String              p_skladiste       = "0";
   public String              p_trgovina        = "0";
   public String              p_godina          = "0";
   public String              p_status          = "0";
   public String              p_operater        = "";
   public String              w_filter          = "";
   /**
    * Red status line. The run of spaces it starts with gives the label width before any message is
    * set.
    */
   protected JLabel           poruka;

   public String              werrmsg           = " ";

   public JFormattedTextField w_sifpart;
   public JFormattedTextField w_sifsklaod;
   public JFormattedTextField w_sifsklado;

   public JFormattedTextField w_datumod, w_datumdo;

   // ---------------------------
   // Constructor of main frame
   // ---------------------------
   public Li05p40(String[] args) {
      super.setTitle("Obračun poreza za obrtnike - po proporcionalnoj metodi");
      // At least seven arguments are required; fewer throws ArrayIndexOutOfBoundsException.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];
      //-------------------------------------
      // ulazne varijable
      //-------------------------------------
      java.util.Calendar dana = null;
      String v_datumulaza = "";
      String dd = "";
      String mm = "";
      String gg = "";

      // Both fields format with "dd.MM.yyyy", so getText returns that form. That form matches the
      // to_date mask used by the duplicate check.
      w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
      w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

      //----------------------------------------
      // ucitavanje ostalih parametara
      //----------------------------------------
      try {
         // Settings must be loaded before IniXml.opcije is read below.
         hr.obradex.util.IniXml.IniXml();
      } catch (Exception e) {
         e.printStackTrace();
      }

      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

      // spajanje na bazu
      try {
         String databaseDriverName = dbDriver;
         // Loads the driver class named in the settings before the connection is opened. Any
         // failure is printed, and con then keeps its previous value.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         stmt = con.createStatement();

      } catch (Exception e) {
         e.printStackTrace();
         System.out.println(e.getMessage());
      }

      //--------------------------
      //-- zadnji OD DO
      //--------------------------
      String strsql = "select datumdo     "
            + ",        broobr          " + "from tobrada_li     "
            + "where poduzece  = ? and " + "       godina    = "
            + "? and " + "       oj        = ? "
            + "order by broobr desc ";
      // Rows are ordered by broobr descending, so the first row is the run with the highest
      // number, and only its datumdo is read.
      try {
         PreparedStatement psZadnji = con.prepareStatement(strsql);
         psZadnji.setString(1, p_poduzece);
         psZadnji.setString(2, p_godina);
         psZadnji.setString(3, p_trgovina);
         rs = psZadnji.executeQuery();

         if (rs.next()) {
            // dan nakon zadnje obrade
            v_datumulaza = rs.getString("datumdo");
            // The text is split by position: year from chars 0 to 3, month from 5 to 6, day from 8
            // to the end. The separators at 4 and 7 are never read. The month is reduced by one
            // because Calendar months start at 0.
            dd = v_datumulaza.substring(8);
            mm = v_datumulaza.substring(5, 7);
            gg = v_datumulaza.substring(0, 4);
            dana = Calendar.getInstance();
            dana.set(Integer.parseInt(gg), Integer.parseInt(mm) - 1, Integer
                  .parseInt(dd));
            // Calendar rolls over month and year. For example, a datumdo on the last day of a
            // month gives the first day of the next month as the new start.
            dana.add(Calendar.DATE, 1);
         } else {
            // nema obrade: od 1.1. zadane godine
            v_datumulaza = p_godina + "/01/01";
            // For a four-digit year Y the text is "Y/01/01": gg is Y, mm 01 becomes month index 0,
            // and dd is 01. No day is added here, so the range starts on the first day of that
            // year.
            dd = v_datumulaza.substring(8);
            mm = v_datumulaza.substring(5, 7);
            gg = v_datumulaza.substring(0, 4);
            dana = Calendar.getInstance();
            dana.set(Integer.parseInt(gg), Integer.parseInt(mm) - 1, Integer
                  .parseInt(dd));
         }
      } catch (SQLException ex) {
         ex.printStackTrace();
      }

      // The start date comes only from the lookup above; the user can change only the end date.
      w_datumod.setValue(new Date(dana.getTimeInMillis()));
      w_datumod.setEditable(false);

      //-- do unosa zadnji dan u mjesecu
      Calendar dando = new GregorianCalendar(dana.get(Calendar.YEAR), dana
            .get(Calendar.MONTH), dana.getActualMaximum(Calendar.DATE));
      // The end date is the last day of the start date's month, from getActualMaximum(DATE), which
      // is 28, 29, 30 or 31. For example, a start on the 1st of a 30-day month gives the 30th.
      w_datumdo.setValue((new Date(dando.getTimeInMillis())));
      //--------------------------
      //-- zadnji OD DO kraj
      //--------------------------

      //---------------------------
      // labele unosa
      //---------------------------
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);

      w_datumod.setToolTipText(Fun.Convert("od datuma"));
      w_datumdo.setToolTipText(Fun.Convert("do datuma"));

      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      //-------------------------------------
      // Section 1: Text Controls
      //-------------------------------------

      //---------------------------
      // poruka
      //---------------------------
      poruka = new JLabel(
            "                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // One constraints object is reused for every cell. Anchor, fill, weights and the left inset
      // set here carry over to later cells until changed.
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      // Layout, red 3
// ---------------------------
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      // GridBagLayout gives empty rows no height, so rows 3 and 13 only put the date row above the
      // message row.
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumodLabel, c);
      textControlsPane.add(w_datumodLabel);
// Layout, red 3
// ---------------------------
      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumod, c);
      textControlsPane.add(w_datumod);
// Layout, red 3
      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdoLabel, c);
      textControlsPane.add(w_datumdoLabel);

//Layout, red 3
      c.gridx = 3;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdo, c);
      textControlsPane.add(w_datumdo);
// Layout, red 13
// ---------------------------
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 13;
      gridbag
            .setConstraints(
                  poruka,
                  c);
      textControlsPane.add(poruka);
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      //--------------------------------------------
      // Section 2: Button Controls
      //--------------------------------------------

      //----------------------------------------
      // Button panel
      //----------------------------------------
      JPanel buttonPane = new JPanel();

      //----------------------------------------
      // Buttons
      //----------------------------------------
      JButton whelp = new JButton(Fun.Convert("Pomoć"));

      JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
      // Alt+P triggers print; the help button gets H below.
      wstampa1.setMnemonic(KeyEvent.VK_P);
      //----------------------------------------
      // Set button mnemonics
      //----------------------------------------
      whelp.setMnemonic(KeyEvent.VK_H);

      //----------------------------------------
      // Register listeners
      //----------------------------------------
      wstampa1.addActionListener(new ActionListener() {
         // par has 20 slots. Indices 0 to 8 are filled for Li05p40_1 and the rest stay empty
         // strings.
         public void actionPerformed(ActionEvent e) {
            //----------------------------------------------
            // Parametri za Li05p40_1
            //----------------------------------------------
            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
                  "", "", "", "", "", "", "", "" };
            String strsql = "";

            // provjera postoji li vec obrada s tim datumom
            strsql = "select datumod         "
                  + "from tobrada_li     "
                  + "where poduzece  = ?"
                  + " and "
                  + "       godina    = ?"
                  + " and "
                  + "       oj        = ?"
                  + " and "
                  + "       datumod   = to_date(?,'dd.MM.yyyy')";
            try {
               // The start field's text is bound as the fourth parameter. to_date parses it with
               // the same dd.MM.yyyy pattern the field formats with.
               PreparedStatement psObrada = con.prepareStatement(strsql);
               psObrada.setString(1, p_poduzece);
               psObrada.setString(2, p_godina);
               psObrada.setString(3, p_trgovina);
               psObrada.setString(4, w_datumod.getText());
               rs = psObrada.executeQuery();
               // Any matching row blocks the run: the message is shown and Li05p40_1 is not
               // called.
               if (rs.next()) {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom"));
               } else {
                  par[0] = p_poduzece;
                  par[1] = p_nivo;
                  par[2] = p_skladiste;
                  par[3] = p_trgovina;
                  par[4] = p_godina;
                  par[5] = p_status;
                  // par[6] is overwritten with p_operater in the try below. Li05p40_1 therefore
                  // gets the operator at index 6 and the two dates at 7 and 8.
                  par[6] = "Li05p40_1"; //naziv po javi

                  //----------------------------------------------
                  // Poziv Li05p40_1
                  //----------------------------------------------
                  try {
                     //----------------------------------
                     // Uzmimanje iz knofova
                     //----------------------------------
                     par[6] = p_operater;
                     par[7] = w_datumod.getText();
                     par[8] = w_datumdo.getText();

                     Li05p40_1 myprg = new Li05p40_1();
                     // The call is synchronous on the event thread, so the message is cleared only
                     // after Li05p40_1.main returns.
                     myprg.main(par);
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(" "));

                  } catch (Exception ex) {
                     // Exceptions from Li05p40_1 are only printed; poruka is left as it was.
                     ex.printStackTrace();
                  }
               }
            } catch (SQLException ex) {
               // SQL errors from the duplicate check go only to standard output; nothing is shown
               // in the window.
               System.out.println(ex.getErrorCode());
               System.out.println(ex.getMessage());
               System.out.println(ex.getSQLState());
            }

         }
      });

      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // put do help .pdf datoteke
            String sPath = "";
            // With helpDirectory H the path is H/Li05p40.pdf. It is passed to Fun.run as the only
            // element of an array.
            sPath = helpDirectory + "/" + w_prghelp + ".pdf";
            String[] wparam = { sPath };
            try {
               Fun.run(wparam);
            } catch (Exception e1) {
               e1.printStackTrace();
            }
         }
      });

      //----------------------------------------
      // Layout buttons in panel
      //----------------------------------------

      buttonPane.add(wstampa1);
      buttonPane.add(whelp);

      //L-R
      BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
      buttonPane.setLayout(leftBox1);

      //----------------------------------------
      // Pack button panel in content pane
      //----------------------------------------
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(buttonPane);

      // Set this JFrame window's content panel
      setContentPane(contentPane);

   }

   /**
    * Does nothing; the frame is not registered on its own buttons.
    */
   public void actionPerformed(ActionEvent e) {
   }

   // -------------------------------------
   // Main method, in
   // -------------------------------------
   public void main_1(String[] args) {
      // Parses the same seven arguments again onto this instance's fields.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      // Applies only to frames created after this call, so it must run before the frame below is
      // built.
      JFrame.setDefaultLookAndFeelDecorated(true);

      // ucitavanje ostalih parametara
// ----------------------------------------
      try {
         hr.obradex.util.IniXml.IniXml();
      } catch (Exception e) {
         e.printStackTrace();
      }

      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

      // spajanje na bazu
      try {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         // A second connection, stored on this instance. The frame built below opens its own
         // connection in its constructor.
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception e) {
         e.printStackTrace();
         System.out.println(e.getMessage());
      }

      // The shown window is a separate Li05p40 with its own fields and connection; this instance
      // is not made visible here.
      frame = new Li05p40(args);
      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            try {
               // Closes con of the instance that ran main_1, that is, the connection opened above,
               // not the one opened by the new frame's constructor.
               con.close();
            } catch (Exception ex) {
               ex.printStackTrace();
               System.out.println(ex.getMessage());
            }
         }
      });

      // ---------------------------
      // Display the window
      // ---------------------------
      frame.setSize(500, 200);
      Fun.center(frame);
      frame.setVisible(true);
   }

   /**
    *
    * Main method, running from the command line
    *
    * @param args
    */
   //----------------------------------------
   // Main method
   //----------------------------------------
   public static void main(String args[]) {

      // The constructor already loads settings, connects and builds the controls. main_1 then does
      // the loading and connecting again and shows another frame.
      Li05p40 m = new Li05p40(args);
      m.main_1(args);

   }

} // kraj class
