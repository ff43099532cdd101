/*
 * Opens a window for adding one tax record for the company given in args[0]. The constructor reads
 * help and connection settings through IniXml, opens its own JDBC connection and lays out code,
 * tariff and name fields with a message label and OK, Clear and help buttons. OK runs ctrl_por on
 * the screen values; when they pass, ins_prg looks up that company and code in tporez and inserts
 * the row only if none exists, then clears the fields. When ins_prg returns true, the parent
 * Mp04p01 is asked to refresh through pomrefresh. The connection is held in con while the window
 * is open and is closed when the window closes.
 */
package hr.obradex.mpvp.mp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp04p01_1 extends MyJFrame implements ActionListener {

   /**
    * Integer format for the code field, with grouping turned off. Values the field formats itself
    * are then plain digits, which the 4-character check in ctrl_por counts and Integer.parseInt in
    * ins_prg accepts; with grouping, 1234 could be shown with a separator, as in 1,234.
    */
   private NumberFormat cijeli_brojevi;

   // 1/ globalne varijable -------------------------------------------------------
   public String w_prghelp     = "Mp04p01_1";      // naziv programa za poziv help-a
   /**
    * Company id from args[0]. It stays a string and is parsed with Integer.parseInt for each
    * query, so a non-numeric value fails only when OK is pressed, inside ins_prg's catch.
    */
   public String p_poduzece    = "0";
   /**
    * These settings start empty and are overwritten in the constructor with values from
    * IniXml.opcije, each defaulting to N/A when its key is missing.
    */
   public String helpDirectory      = "";
   public String databaseDirectory  = "";
   public String sNameOfPdf         = "";
   public String acrobatpath        = "";
   public String pdfDirectory       = "";
   public String dbDriver           = "";
   public String dbUrl              = "";
   public String dbUser             = "";
   public String dbPassword         = "";

   /**
    * Opened once in the constructor and shared by ins_prg and the window-closing listener.
    */
   public  Connection     con;            // obj za konekciju
   /**
    * Single status line for validation errors, database errors and the success text; ins_prg
    * switches its colour between red and dark green.
    */
   protected JLabel      poruka;           // poruka
   public String         werrmsg        = "";

   /**
    * Read through getText by ctrl_por and ins_prg, and reset by clear_data.
    */
   public JFormattedTextField w_sifpor;
   public JFormattedTextField w_tarifa;
   public JFormattedTextField w_nazpor;

   Mp04p01_1 f1;
   /**
    * May be null; the OK handler checks it before calling pomrefresh.
    */
   Mp04p01   parent = null;

   // ----------------------------------------------------------------------------------------
   // - Konstruktor
   // ----------------------------------------------------------------------------------------
   public Mp04p01_1(String[] args, Mp04p01 prnt) {
      super.setTitle("Dodavanje novog poreza");
      
      parent = prnt;
      f1     = this;        // zapamti objekt

      f1.setSize(550, 240);

      // 1/ parametri sa komandne linije --------------------------------------
      p_poduzece = args[0];

      //---------------------------------------------------------------
      // 2/ citanje pomocnog INI fajla
      //---------------------------------------------------------------
      try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

      // IniXml.IniXml() runs first so that opcije is loaded; if it throws, the error is only
      // printed and these lookups still run.
      helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

      // Connection settings for the JDBC step below; a missing key leaves N/A, and Class.forName
      // then fails on that name.
      dbDriver           = IniXml.opcije.get("dbDriver","N/A");
      dbUrl              = IniXml.opcije.get("dbUrl","N/A");
      dbUser             = IniXml.opcije.get("dbUser","N/A");
      dbPassword         = IniXml.opcije.get("dbPassword","N/A");


      //---------------------------------------------------------------
      // 3/    otvori Bazu
      //---------------------------------------------------------------
      try {
         String databaseDriverName = dbDriver;
         // If the driver or connection fails, con stays null, a stack trace is printed and a message
         // is shown, so later queries and the close on window exit throw.
         Class.forName(databaseDriverName).newInstance();               // prva konekcija
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // ovo je zbog okvira kada se zatvori prozor -------------------------------------
      f1.addWindowListener(new WindowAdapter() {
         // This is the only place the connection is closed, so it stays open as long as the window
         // does; a null con or a failing close is caught and printed.
         public void windowClosing(WindowEvent e) {
            // komanda za zatvaranje konekcije
            try {
               con.close();
            } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
         }
      });
      
      // 4/ JFormattedTextField w_sifpor
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      // Only the code field gets a number format; tariff and name are plain text fields holding
      // strings.
      w_sifpor = new JFormattedTextField(cijeli_brojevi);

      // 5/ JFormattedTextField w_tarifa
      w_tarifa = new JFormattedTextField();

      // 5/ JFormattedTextField w_nazpor
      w_nazpor = new JFormattedTextField();


      JLabel w_sifporLabel = new JLabel(Fun.Convert("[ifra poreza : "));
      JLabel w_tarifaLabel = new JLabel(Fun.Convert("Tarifa : "));
      JLabel w_nazporLabel = new JLabel(Fun.Convert("Naziv poreza : "));

      w_sifporLabel.setLabelFor(w_sifpor);
      w_tarifaLabel.setLabelFor(w_tarifa);
      w_nazporLabel.setLabelFor(w_nazpor);

      // tooltipovi
      w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
      w_tarifa.setToolTipText(Fun.Convert("Tarifa"));
      w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));

      // badjarenje dimenzije
      w_sifpor.setColumns(3);
      // Column counts set only the preferred widths (3 for code, 15 for tariff, 35 for name); the
      // length limits are enforced in ctrl_por.
      w_tarifa.setColumns(15);
      w_nazpor.setColumns(35);

      //poruka labela (u paski)
      poruka = new JLabel(" ");             // poruka
      poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      // Checked right after the connection attempt, so the window opens with a visible warning
      // instead of failing only when OK is pressed.
      if (con == null) {
         poruka.setText("Nema veze s bazom podataka");
      }





      //8. Kreiraj Panel koji hoces da prikazas za Unos podataka
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);

      // SifPoru
      c.anchor = GridBagConstraints.EAST;
      // One constraints object is reused for every cell, and only the values changed before each
      // setConstraints call differ, because GridBagLayout copies the constraints when they are
      // set.
      c.fill = GridBagConstraints.NONE;     //reset to default
      c.weightx = 0.0;                      //reset to default
      c.weighty = 0.0;                      //reset to default
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifporLabel, c);
      textControlsPane.add(w_sifporLabel);

      // Tarifa
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_tarifaLabel, c);
      textControlsPane.add(w_tarifaLabel);

      // Naziv poreza
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_nazporLabel, c);
      textControlsPane.add(w_nazporLabel);

      // SifPoru
      c.anchor = GridBagConstraints.WEST;
      // Anchor WEST for column 1 makes the fields sit against the labels, which column 0 anchors
      // EAST.
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpor, c);
      textControlsPane.add(w_sifpor);

      // Tarifa
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_tarifa, c);
      textControlsPane.add(w_tarifa);

      // Naziv poreza
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_nazpor, c);
      textControlsPane.add(w_nazpor);

      // poruka
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      // Rows 3 to 13 hold nothing, so GridBagLayout gives them no height; the message sits
      // directly under the name row and spans both columns through REMAINDER.
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      //Uredi okvir oko Panela za unos podataka
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));



      // 9/ Stvaram Lijevi Pane  od Panela
      //    - panela koji hocu da prikazem za gore tj. za Unos podataka
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);



      //10/ Kreiraj desni dio prozora sa button-ima: OK, Clear, Pomoc
      JPanel p = new JPanel();
      JButton wok      = new JButton("OK");
      JButton wcancel  = new JButton(Fun.Convert("Clear"));
      JButton whelp    = new JButton(Fun.Convert("Pomo}"));
      // mnemonics - hot keys za gumbe
      wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
      // Mnemonics let O, C and H, pressed with the look and feel's modifier key, trigger the
      // buttons.
      wcancel.setMnemonic(java.awt.event.KeyEvent.VK_C);
      whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);

      //11/ akcije za button - ove
      wok.addActionListener(new ActionListener() {
         // Clears the last message before validating, so an old error or success text does not
         // linger once ctrl_por passes and ins_prg sets its own.
         public void actionPerformed(ActionEvent e) {
            // pocisti poruku
            poruka.setText(" ");

            // kontrole podataka
            if (ctrl_por()) {
               // sacuvaj porez u tablici TPOREZ
               // The parent list is refreshed after a save or a reported duplicate, but not when
               // ins_prg fails.
               if (ins_prg(p_poduzece) && parent != null) { parent.pomrefresh(); }
            }
         }
      });

      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Clear resets only the fields; the message label keeps its text.
            clear_data();
         }
      });

      whelp.addActionListener(new ActionListener() {
         // Builds the help path from the configured directory and the program name (a
         // helpDirectory of docs gives docs/Mp04p01_1.pdf) and passes it to Fun.run as the only
         // argument; failures are only printed.
         public void actionPerformed(ActionEvent event) {
            // napravi listu argumenata
            String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
            // pozovi program za display PDF-a
            try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
         }
      });

      //12/ postavi gumbe u desni Pane

      p.add(wok);
      p.add(wcancel);
      p.add(whelp);

      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      //13/ Postavljam Content Pane
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);

      // postavi prozor na prikazivo podrucje
      Fun.center(this);
   }

   //=========================================================================
   // - pocetak metoda koje implementiraju interface ActionListener
   //=========================================================================
   public void actionPerformed(ActionEvent e) {}

   //=========================================================================
   // - funkcija koja cisti tekstualna polja
   //=========================================================================
   private boolean clear_data(){

      // Resets the code to 0, which ctrl_por rejects, so after a save a new code must be typed
      // before OK accepts again; returns true in every case.
      w_sifpor.setValue       (new Integer(0));
      w_tarifa.setValue       (new String(""));
      w_nazpor.setValue       (new String(""));

      return true;
   }

   //=========================================================================
   // - WOK - kontrole podataka sa ekrana
   //=========================================================================
   private boolean ctrl_por(){
      // KONTROLE:
      // 1. kontrole sifre poreza
      if (w_sifpor.getText().trim().length() == 0) {
         // Checks run top to bottom and stop at the first failure; the failing field receives
         // focus and the message names the problem.
         w_sifpor.requestFocus();
         poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan"));
         return false;
      }

      if (w_sifpor.getText().trim().compareTo("0") == 0) {
         w_sifpor.requestFocus();
         poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
         return false;
      }

      // Length check on the trimmed text: 1234 passes, while 12345 has five characters and is
      // rejected.
      if (w_sifpor.getText().trim().length() > 4) {
         w_sifpor.requestFocus();
         poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenki"));
         return false;
      }

      // 2. kontrole tarife
      if (w_tarifa.getText().trim().length() > 20) {
         // Tariff may be empty; only its trimmed length is capped at 20.
         w_tarifa.requestFocus();
         poruka.setText(Fun.Convert("Tarifa smije biti duga najvi\u0161e 20 znakova"));
         return false;
      }

      // 2. kontrole nazpor
      if (w_nazpor.getText().trim().length() == 0) {
         // Name is the only text field that must be non-blank.
         w_nazpor.requestFocus();
         poruka.setText(Fun.Convert("Naziv poreza je obavezan"));
         return false;
      }

      return true;
   }
   //-------------------------------------------------------------------------
   // - dodaj novi porez
   //-------------------------------------------------------------------------
   private boolean ins_prg(String p_poduzece) {
      try {
           // The positional insert binds company, code, tariff and name in that order, so it
           // depends on tporez having those four columns in that order.
           PreparedStatement stmt = con.prepareStatement("insert into tporez values (?,?,?,?)");
                String sql = "select * from tporez where " +
                             " poduzece = ? " +
                             " and sifpor = ? ";
                  // The existence check runs first, so a duplicate company and code becomes a
                  // message here rather than a database error from the insert.
                  PreparedStatement stmt_read  = con.prepareStatement(sql);
                  stmt_read.setInt(1, Integer.parseInt(p_poduzece));
                  // getText is parsed again here; ctrl_por only limits its length, so non-digit
                  // text throws, is logged and shown, and the method returns false.
                  stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText()));
                  ResultSet rs = stmt_read.executeQuery();
                  // For company 1 and code 12 with no matching row, the row (1, 12, tariff, name)
                  // is inserted; if a row exists, nothing is written and the method still returns
                  // true.
                  if (!rs.next()) {
                     stmt.setInt   (1, Integer.parseInt(p_poduzece));
                     stmt.setInt   (2, Integer.parseInt(w_sifpor.getText()));
                     stmt.setString(3, w_tarifa.getText().trim());
                     stmt.setString(4, w_nazpor.getText().trim());
                     stmt.executeUpdate();
                     //-------------------------------------------
                     poruka.setForeground(Color.green.darker());
                     poruka.setText("Podaci dodani");
                     // Fields are cleared only after a successful insert, so a duplicate attempt
                     // keeps the entered values for correction.
                     clear_data();
                  } else {
                     //-------------------------------------------
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Dodavanje neuspje{no -> porez " +
                                    w_sifpor.getText().trim() + " ve} postoji"));
                  }
              rs.close();
              stmt.close();
              stmt_read.close();
              } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                // Appends the exception message to the failure text, so the database's reason is
                // shown in the window.
                poruka.setText(Fun.Convert("Dodavanje neuspje{no") + " -> " + sqle.getMessage());
                return false;
              }
      // True covers both the insert and the duplicate case; false comes only from the catch.
      return true;
   }


   /**
    * Takes the parent as a second argument, so code calls it directly; it is not the JVM's
    * main(String[]) launch entry point.
    */
   public static void main(String[] args, Mp04p01 prnt) {
      //otvori dijalog
      Mp04p01_1 tf = new Mp04p01_1(args, prnt);
      tf.setVisible(true);
   }

}
