/*
 * Shows a Swing window that collects a from and to processing number and a sort choice, then
 * passes them with the caller's parameters to Li05p41_1. The constructor only stores seven
 * positional arguments and builds the controls; it reads no settings and opens no connection. main
 * builds one instance and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC
 * connection, creates and shows a new frame, copies the help directory into it and closes that
 * connection when the frame closes. The Ok button fills the parameter array from the two number
 * fields and the selected radio button and calls Li05p41_1.main synchronously.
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Li05p41 extends MyJFrame implements ActionListener {
   //---------------------------------
   public String       w_prghelp         = "Li05p41";
   public String       helpDirectory     = "";
   public String       databaseDirectory = "";
   public String       sNameOfPdf        = "",
                       acrobatpath       = "";

   // ucita iz xml datoteke
   public String       pdfDirectory      = "";
   public String       dbDriver          = "";
   public String       dbUrl             = "";
   public String       dbUser            = "";
   public String       dbPassword        = "";
   //---------------------------------

   public Connection   con;

   /**
    * Feeds sNameOfPdf as pdfDirectory + naziv_liste + ".pdf", with no separator inserted between
    * the directory and the name.
    */
   public String       naziv_liste       = "Rekapitulacija_predporeza_od_obrade_do_obrade_za_obrtnike_";
   public JFrame       frame;

   /**
    * These hold args[0] to args[6] in this order and are copied into par[0] to par[6]; par[6]
    * carries the operator.
    */
   public String       p_poduzece        = "0";
   public String       p_nivo            = "0";
   public String       p_skladiste       = "0";
   public String       p_trgovina        = "0";
   public String       p_godina          = "0";
   public String       p_status          = "0";
   public String       p_operater        = "";
   public String       w_filter          = "";

   public String       werrmsg           = "";
   protected JLabel    poruka;

   /**
    * Number fields whose displayed text, not their value object, is what gets passed on.
    */
   private JFormattedTextField w_od, w_do;
   private JRadioButton button1, button2, button3;

   // ---------------------------
   // Constructor of main frame
   // ---------------------------
   public Li05p41(String[] args) {
      super.setTitle("Ponovljena rekapitulacija predporeza "
            + "po obradama za obrtnike - po proporcionalnoj metodi");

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
      DecimalFormat f_mt = new DecimalFormat("###0");

      // brojevi obrada od - do
      w_od = new JFormattedTextField(f_mt);
      w_do = new JFormattedTextField(f_mt);
      Calendar dana = Calendar.getInstance();
      dana.add(Calendar.DATE, -5);
      // The defaults mean an unedited window sends the range "0" to "99".
      w_od.setValue(new Integer(0));
      w_do.setValue(new Integer(99));

      //---------------------------
      // labele unosa
      //---------------------------
      JLabel w_odLabel = new JLabel("Od obrade");
      JLabel w_doLabel = new JLabel("Do obrade");
      JLabel l_sort = new JLabel("Podatke sortirati po");

      w_odLabel.setLabelFor(w_od);
      w_doLabel.setLabelFor(w_do);

      w_od.setToolTipText("Obrada od koje se listaju podaci");
      w_do.setToolTipText("Obrada do koje se listaju podaci");

      w_od.setColumns(2);
      w_do.setColumns(2);

      //-------------------------------------
      // Section 1: Text Controls
      //-------------------------------------

      //-------------------------------------------------------------------
      // radio buttoni za sortiranje
      //-------------------------------------------------------------------
      button1 = new JRadioButton("datumu računa", true);
      button2 = new JRadioButton("broju UF-a", false);
      button3 = new JRadioButton("datumu uplate", true);

      //-------------------------------------------------------------------
      // buttoni grupirani
      //-------------------------------------------------------------------
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      // button1 and button3 are both created selected. ButtonGroup.add clears the selection of a
      // selected button added to a group that already has one, so after this only button1 is
      // selected.
      group.add(button3);

      //---------------------------
      // poruka
      //---------------------------
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      //
      // Lovele i TextFelda
      //
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // One constraints object is reused. The left inset of 10, the WEST anchor and the NONE fill
      // carry over to every later cell until changed.
      c.insets.left = 10;
      textControlsPane.setLayout(gridbag);
      // Layout, red 2
      //---------------------------
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      // Empty grid rows get no height, so rows 2, 8 and 10 only fix the order: number fields, then
      // sort choice, then the message.
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_odLabel, c);
      textControlsPane.add(w_odLabel);
      //
      // Layout, red 2
      //---------------------------
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_od, c);
      textControlsPane.add(w_od);
      //
      // Layout, red 2
      //
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_doLabel, c);
      textControlsPane.add(w_doLabel);

      //
      // Layout, red 2
      //
      c.gridx = 3;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_do, c);
      textControlsPane.add(w_do);

      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sort, c);
      textControlsPane.add(l_sort);

      //
      // Layout, red 8
      //
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button1, c);
      textControlsPane.add(button1);

      c.gridx = 2;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button2, c);
      textControlsPane.add(button2);

      c.gridx = 3;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(button3, c);
      textControlsPane.add(button3);

      //
      // Layout, red 10
      //
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 10;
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
      JButton wok = new JButton("Ok"), wcancel = new JButton("Clear"), whelp = new JButton(
            "Pomoć");

      //----------------------------------------
      // Set button mnemonics
      //----------------------------------------
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);

      //----------------------------------------
      // Register listeners
      //----------------------------------------
      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {

            // ---------------------------------------------
            // Parametri za Li05p41_1
            //----------------------------------------------
            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
                  "", "", "", "", "", ""
            };

            // par has 18 slots. Indices 0 to 9 are filled and the rest stay empty strings.
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            // Overwritten with p_operater in the try below, so Li05p41_1 receives the operator at
            // index 6.
            par[6] = "Li05p41_1"; //naziv po javi

            //----------------------------------------------
            // Poziv Li05p41_1
            //----------------------------------------------
            try {
               //----------------------------------
               // Uzmimanje iz knofova
               //----------------------------------
               par[6] = p_operater;
               par[7] = w_od.getText();
               par[8] = w_do.getText();
               // The sort code is "1" for button1 and "2" for button2. Because the group keeps one
               // button selected, the final branch stands for button3 and sends "3".
               if (button1.isSelected()) {
                  par[9] = "1";
               } else if (button2.isSelected()) {
                  par[9] = "2";
               } else {
                  par[9] = "3";
               }

               //----------------------------------
               // Uzmimanje iz knofova kraj
               //----------------------------------
               Li05p41_1 myprg = new Li05p41_1();
               // Runs synchronously on the event thread; the message is cleared only after
               // Li05p41_1.main returns.
               myprg.main(par);
               poruka.setForeground(Color.red);
               poruka.setText("");

            } catch (Exception ex) {
               // Failures are only printed; the window shows nothing.
               ex.printStackTrace();
            }
         }// -- kraj actionPerformed--
      });

      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
      });

      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // put do help .pdf datoteke
            String sPath = "";
            // If main_1 has not copied a value in, helpDirectory is empty and the path becomes
            // "/Li05p41.pdf".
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

      buttonPane.add(wok);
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

      // Set the JFrame window's content panel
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
      // Parses the seven arguments onto the instance running main_1, which is not the frame shown
      // below.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      // Applies only to frames created afterwards, so it must precede construction of the frame
      // below.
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
         // The only connection this class opens; it is stored on the instance running main_1, not
         // on the shown frame.
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception e) {
         e.printStackTrace();
         System.out.println(e.getMessage());
      }

      // A separate Li05p41 whose constructor sets only its p_ fields and controls.
      frame = new Li05p41(args);
      // konstruktor ne ucitava postavke, pa prozor dobiva help direktorij
      ((Li05p41) frame).helpDirectory = helpDirectory;
      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            try {
               // Closes the connection opened above, held by the instance that ran main_1.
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
      frame.setSize(600, 300);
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

      // The constructor builds controls without settings or a connection; main_1 supplies both and
      // shows a second frame.
      Li05p41 m = new Li05p41(args);
      m.main_1(args);

   }

} // kraj class
