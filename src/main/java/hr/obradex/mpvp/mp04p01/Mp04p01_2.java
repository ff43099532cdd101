/*
 * Opens a window for changing the tariff and name of one existing tax record, identified by the
 * company in args[0] and the code in args[7]. The constructor reads settings through IniXml, opens
 * its own JDBC connection, loads the current row from tporez into the fields and disables the code
 * field so the key cannot be edited. OK runs ctrl_por and then upd_prg, which updates the row for
 * that company and code and locks the fields and the OK button. On success the parent Mp04p01 is
 * refreshed through pomrefresh and a success message is shown. The connection stays in con until
 * the window closes.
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
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp04p01_2 extends MyJFrame implements ActionListener {

   /**
    * Integer format with grouping off, so the code shown from args[7] is plain digits that upd_prg
    * can parse back with Integer.parseInt.
    */
   private NumberFormat cijeli_brojevi;

   // 1/ globalne varijable -------------------------------------------------------
   public String w_prghelp     = "Mp04p01_2";      // naziv programa za poziv help-a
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
    * Set from args[0] after the connection is opened but before the lookup query, which parses it;
    * the lookup depends on that order.
    */
   public String p_poduzece         = "";

   /**
    * Shared by the constructor's lookup, upd_prg and the window-closing listener.
    */
   public  Connection     con;            // obj za konekciju
   protected JLabel      poruka;           // poruka
   public String         werrmsg        = "";

   public JFormattedTextField w_sifpor;
   public JFormattedTextField w_tarifa;
   public JFormattedTextField w_nazpor;

   /**
    * Kept as a field, unlike the other buttons, because upd_prg disables it after a successful
    * update.
    */
   JButton wok = null;


   Mp04p01_2 f1;
   /**
    * May be null; the OK handler checks it before calling pomrefresh.
    */
   Mp04p01   parent = null;

   // ----------------------------------------------------------------------------------------
   // - Konstruktor
   // ----------------------------------------------------------------------------------------
   public Mp04p01_2(String[] args, Mp04p01 prnt) {
      super.setTitle("Mijenjanje poreza");
      
      parent = prnt;
      f1     = this;        // zapamti objekt

      f1.setSize(550, 240);

      //---------------------------------------------------------------
      // 2/ citanje pomocnog INI fajla
      //---------------------------------------------------------------
      try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

      // Each setting falls back to N/A when its key is missing from IniXml.opcije.
      helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

      dbDriver           = IniXml.opcije.get("dbDriver","N/A");
      dbUrl              = IniXml.opcije.get("dbUrl","N/A");
      dbUser             = IniXml.opcije.get("dbUser","N/A");
      dbPassword         = IniXml.opcije.get("dbPassword","N/A");


      //---------------------------------------------------------------
      // 3/    otvori Bazu
      //---------------------------------------------------------------
      try {
         String databaseDriverName = dbDriver;
         // If loading the driver or connecting fails, con stays null and the lookup below throws,
         // which ends the constructor early.
         Class.forName(databaseDriverName).newInstance();               // prva konekcija
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // ovo je zbog okvira kada se zatvori prozor -------------------------------------
      f1.addWindowListener(new WindowAdapter() {
         // This is the only place the connection is closed; a null con or a failing close is
         // caught and printed.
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


      // definiraj varijable
      // 1/ parametri sa komandne linije
      p_poduzece    = args[0];

      // 5/ JFormattedTextField w_sifpor
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      // Only the code field is numeric; tariff and name hold plain strings.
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

      //poruka labela (u paski)
      poruka = new JLabel(" ");             // poruka
      poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


      // uzmi podatke za tekuci porez
      w_sifpor.setValue(new Integer( Integer.parseInt(args[7]) ));
      // args[7] is parsed twice: once, just above and outside this try, for the displayed value,
      // and once here for the query. A non-numeric args[7] therefore throws out of the constructor
      // before this try. For args[7] equal to 12, the field shows 12 and the query selects code 12
      // for the company.
      try {
              int wpom = Integer.parseInt(args[7]);
              // Both key columns are bound as ints, so the query matches on the exact company and
              // code pair.
              String sql = "select * from tporez where         poduzece= ? " +
                           " and   sifpor  = ? ";
              PreparedStatement stmt_read  = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(p_poduzece));
              stmt_read.setInt(2, wpom);
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next()) {
                    // Values are trimmed on load, so surrounding spaces in the stored values do
                    // not count toward the length checks in ctrl_por.
                    w_tarifa.setValue(Fun.myGetString(rs, "tarifa").trim());
                    w_nazpor.setValue(Fun.myGetString(rs, "nazpor").trim());
              } else {
                    //-------------------------------------------
                    poruka.setForeground(Color.red);
                    // When no row matches, the fields stay empty and the message says so; the
                    // window is still built, and ctrl_por will then reject the empty name.
                    poruka.setText(Fun.Convert("Podaci misteriozno nestali porez " +
                                   w_sifpor.getText().trim() + " ne postoji !"));
              }
              rs.close();
              stmt_read.close();
            } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              // Any exception here, including one from a null con, returns from the constructor
              // before the field widths, layout and buttons below are set up.
              return;
            }
            // ---------
      // badjarenje dimenzije
      w_sifpor.setColumns(3);
      w_tarifa.setColumns(15);
      w_nazpor.setColumns(35);

      // okini da se ne moze mijenjati sifra poreza
      w_sifpor.setEnabled(false);



      //8. Kreiraj Panel koji hoces da prikazas za Unos podataka
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);

      // SifPoru
      c.anchor = GridBagConstraints.EAST;
      // One constraints object is reused for every cell, and GridBagLayout copies it on each
      // setConstraints, so later changes do not affect earlier cells.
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
      // Anchor WEST for column 1 makes the fields sit against the EAST-anchored labels in column
      // 0.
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
      // Rows 3 to 13 are empty and take no height, so the message appears right under the name
      // row, spanning both columns.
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

      // Assigned to the field rather than a local so that upd_prg can disable it later.
      wok              = new JButton("OK");
      JButton wcancel  = new JButton(Fun.Convert("Clear"));
      JButton whelp    = new JButton(Fun.Convert("Pomo}"));
      // mnemonics - hot keys za gumbe
      wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
      wcancel.setMnemonic(java.awt.event.KeyEvent.VK_C);
      whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);

      //11/ akcije za button - ove
      wok.addActionListener(new ActionListener() {
         // Clears the last message first; on a failed update it returns before pomrefresh, so the
         // parent is refreshed only after a successful update.
         public void actionPerformed(ActionEvent e) {
            // pocisti poruku
            poruka.setText(" ");

            // kontrole podataka
            if (ctrl_por()) {
               // sacuvaj promjene u tablici TPOREZ
               if (!upd_prg()) {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
                  return;
               }
               // The success text is shown only when upd_prg returns true.
               if (parent != null) { parent.pomrefresh(); }
               // poruka o uspjehu
               poruka.setForeground(Color.green.darker());
               poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
            }
         }
      });

      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {}
      });

      whelp.addActionListener(new ActionListener() {
         // Builds the help path from the configured directory and the program name (a
         // helpDirectory of docs gives docs/Mp04p01_2.pdf) and hands it to Fun.run; failures are
         // only printed.
         public void actionPerformed(ActionEvent event) {
            // napravi listu argumenata
            String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
            // pozovi program za display PDF-a
            try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
         }
      });

      //12/ postavi gumbe u desni Pane

      p.add(wok);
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
   // - WOK - kontrole podataka sa ekrana
   //=========================================================================
   private boolean ctrl_por(){
      // KONTROLE:
      // 1. kontrole sifre poreza
      if (w_sifpor.getText().trim().length() == 0) {
         // Same checks as the add window, run top to bottom and stopping at the first failure.
         // Here the code checks test the disabled field's loaded value, so in normal use the
         // tariff and name checks decide the result.
         w_sifpor.requestFocus();
         poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan"));
         return false;
      }

      if (w_sifpor.getText().trim().compareTo("0") == 0) {
         w_sifpor.requestFocus();
         poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
         return false;
      }

      // Trimmed length above 4 is rejected: 1234 passes, 12345 does not.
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
         // Name must be non-blank after trimming.
         w_nazpor.requestFocus();
         poruka.setText(Fun.Convert("Naziv poreza je obavezan"));
         return false;
      }

      return true;
   }
   //-------------------------------------------------------------------------
   // - promijeni podatke poreza
   //-------------------------------------------------------------------------
   private boolean upd_prg() {
      try {
                     // napravii selekciju po tekucem
                     int wpom = Integer.parseInt(w_sifpor.getText());
           // Updates only tarifa and nazpor. The WHERE clause binds the code before the company,
           // matching its placeholder order, which is the reverse of the lookup query's order.
           PreparedStatement stmt = con.prepareStatement("update tporez " +
                 " set tarifa     =  ? , nazpor     =  ? " +
                 "  where sifpor = ? and   poduzece     = ?");
                  stmt.setString(1, w_tarifa.getText());
                  stmt.setString(2, w_nazpor.getText());
                  stmt.setInt(3, wpom);
                  stmt.setInt(4, Integer.parseInt(p_poduzece));
                  stmt.executeUpdate();

                  stmt.close();

                  // After one successful update, the tariff, name and OK controls are disabled, so
                  // each window applies at most one change and must be reopened for another.
                  w_tarifa.setEnabled(false);
                  w_nazpor.setEnabled(false);
                  wok.setEnabled(false);
              } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                // False makes the OK handler show its failure text; the exception itself is only
                // printed to the console.
                return false;
              }
      return true;
   }


   /**
    * Takes the parent as a second argument, so code calls it directly rather than the JVM using it
    * as the launch entry point.
    */
   public static void main(String[] args, Mp04p01 prnt) {
      //otvori dijalog
      Mp04p01_2 tf = new Mp04p01_2(args, prnt);
      tf.setVisible(true);
   }

}
