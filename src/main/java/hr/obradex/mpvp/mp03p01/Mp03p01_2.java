/*
 * Shows a Swing window for editing one row of tskladis, picked by company and warehouse code taken
 * from the caller's arguments. The constructor reads settings through IniXml, opens a JDBC
 * connection, loads the row's name, type and fiskal values into the fields, and then builds the
 * form. The OK button first runs ctrl_ulaznih_podataka and then upd_prg. On success it disables
 * further editing and calls the parent's pomrefresh. The connection field is opened once in the
 * constructor, used by both the load and the update, and closed when the window is closing.
 */
package hr.obradex.mpvp.mp03p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed is empty; each button is wired to its own anonymous listener
 * instead.
 */
public  class Mp03p01_2  extends MyJFrame implements ActionListener {
   /**
    * Integer format with grouping off, so a value such as 1234 shows as "1234" rather than
    * "1,234". That matters because upd_prg feeds the field text straight into Integer.parseInt.
    */
   private NumberFormat cijeli_brojevi;
/* promjenljive iz ini fajla i sl */
   public String w_prghelp       = "Mp03p01_2";
   public String helpDirectory   = "";
   public String databaseDirectory   = "";
   public String sNameOfPdf  = "";
   public String acrobatpath = "";
   public String pdfDirectory= "";
   public String dbDriver   = "";
   public String dbUrl      = "";
   public String dbUser     = "";
   public String dbPassword = "";
   /**
    * Stays null if the driver or connection setup fails. The row read below then throws inside its
    * try, and the constructor returns before any layout is built.
    */
   public Connection con;
   protected JLabel poruka;
   public String werrmsg  = "";             // Poruka o gresci
   public JFormattedTextField w_poduzece;
   public JFormattedTextField w_sifskla;
   public JFormattedTextField w_nazskla;
   public JFormattedTextField w_tipskla;
   public JFormattedTextField w_fiskal;     // da li je fiskalizirano
   JButton wok  = null;
   Mp03p01_2     f1;
   /**
    * May be null; the OK handler checks it before calling pomrefresh.
    */
   Mp03p01  parent  = null;   //Od tuda dolazi meni 
   /**
    * Expects args[1] to be the warehouse code and args[2] the company, both integer text. Fewer
    * than three elements, or non-numeric text, throws out of the constructor, because those parses
    * run outside any try.
    */
   public Mp03p01_2(String[] args, Mp03p01 prnt) {
      super.setTitle("Mijenjanje skladišta");
      parent = prnt;
      f1 = this;
      f1.setSize(550, 240);
      try {
           IniXml.IniXml();
      }  catch(Exception ep) {ep.printStackTrace(); }
      // Each setting that is not found falls back to the string "N/A".
      helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
      dbUser          = IniXml.opcije.get("dbUser", "N/A");
      dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
      try { // Uspostavljanje veze sa bazom
              String databaseDriverName = dbDriver;
              // Instantiates the driver class named in the settings before asking DriverManager
              // for a connection. Any failure here is only printed.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }  catch(Exception sqle)  { sqle.printStackTrace();
                    System.out.println(sqle.getMessage()); }
      f1.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            // Close errors are swallowed, including the NullPointerException raised when no
            // connection was ever opened.
            try { con.close(); } catch(Exception e1) {};
                }});
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      w_poduzece  = new JFormattedTextField(cijeli_brojevi);
      w_sifskla   = new JFormattedTextField(cijeli_brojevi);
      w_nazskla   = new JFormattedTextField();
      w_tipskla   = new JFormattedTextField(cijeli_brojevi);
      JLabel w_poduzeceLabel   = new JLabel(Fun.Convert("Poduze}e : "));
      JLabel w_sifsklaLabel    = new JLabel(Fun.Convert("[ifra skladi{ta : "));
      JLabel w_nazsklaLabel    = new JLabel(Fun.Convert("Naziv skladi{ta : "));
      JLabel w_tipsklaLabel    = new JLabel(Fun.Convert("Tip Skladi{ta : "));
      w_poduzeceLabel .setLabelFor(w_poduzece);
      w_sifsklaLabel  .setLabelFor(w_sifskla);
      w_nazsklaLabel  .setLabelFor(w_nazskla);
      w_tipsklaLabel  .setLabelFor(w_tipskla);
      w_poduzece      .setToolTipText(Fun.Convert("Poduze}e za koje se unose podaci"));
      w_sifskla       .setToolTipText(Fun.Convert("[ifra skladi{ta"));
      w_nazskla       .setToolTipText(Fun.Convert("Naziv skladi{ta"));
      w_tipskla       .setToolTipText(Fun.Convert("Tip skladi{ta"));
      // Round-trips through Integer, so args[1] "07" becomes the value 7 and the field text "7".
      w_poduzece.setValue(new Integer(Integer.parseInt(args[2])));
      w_sifskla .setValue(new Integer(Integer.parseInt(args[1])));
      DecimalFormat f_fiskal = new DecimalFormat( "#0" ); 
      w_fiskal  = new JFormattedTextField(f_fiskal);
      // Stays 0 when no row is found, and that 0 is what a later update would write.
      w_fiskal  .setValue(new Integer(0));
      JLabel l_fiskal= new JLabel("Fiskalizacija ");
      w_fiskal.setToolTipText("Da li je fiskalizirano (za rad s gotovinom) !!");
      w_fiskal.setColumns(2);
      poruka  = new JLabel(" "); //Poruka o gresci
      try { //  pocetno punjenje podataka na formi    
              int wpom = Integer.parseInt(args[2]); 
              String sql =  new StringBuilder()
                       .append("select   poduzece , sifskla  , nazskla  , tipskla  , fiskal ") 
                       .append("    from tskladis ")
                       .append(" where poduzece = ? ")
                       .append(" and sifskla = ? ")
                       .toString();
              PreparedStatement stmt_read = con.prepareStatement (sql);
              stmt_read.setInt   (1, wpom);
              // The code is bound as text taken from the field, which the formatter has already
              // normalised (for example "7"), not the raw args[1].
              stmt_read.setString(2, w_sifskla.getText());
              ResultSet rs = stmt_read.executeQuery();
              // Only the first matching row is read. With no row, the name and type fields stay
              // empty, fiskal stays 0, and a red message is shown.
              if (rs.next()) {
                 w_nazskla .setValue (Fun.myGetString ( rs, "nazskla").trim());
                 w_tipskla .setValue (new Integer(Fun.myGetInt    ( rs, "tipskla")));
                 w_fiskal  .setValue (new Integer(Fun.myGetInt    ( rs, "fiskal")));
              } else {
                    poruka.setForeground(Color.red );
                    poruka.setText(Fun.Convert(
                           new StringBuilder().append("Podaci misteriozno nestali skladiste ")
                            .append(w_sifskla.getText().trim())
                            .append(" ne postoji !").toString()));
              }
              rs.close();
              stmt_read.close();
      }  catch(Exception sqle)  { sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    // Returning here skips every layout step below, so the frame keeps its size
                    // but gets no content pane.
                    return;  }

      w_poduzeceLabel.setDisplayedMnemonic('P');
      w_poduzece      .setColumns(5);
      w_sifskla       .setColumns(5);
      w_nazskla       .setColumns(35);
      w_tipskla       .setColumns(5);
      // Company and code are the row's key in the update's where clause, so they are shown but not
      // editable.
      w_poduzece      .setEnabled(false);
      w_sifskla       .setEnabled(false);
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      // Red is the default colour; the OK handler switches it to dark green only after a
      // successful update.
      poruka.setForeground(Color.red );
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel textControlsPane1 = new JPanel();
      GridBagLayout gridbag  = new GridBagLayout();
      GridBagConstraints c  = new GridBagConstraints();
      textControlsPane1.setLayout(gridbag);    // Postavljanje layout managera
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;        //reset to default
      c.weightx = 0.0;                         //reset to default
      c.weighty = 0.0;
      // The same constraints object is reused for every component, so this 5-pixel top gap and the
      // other settings carry over unless reassigned.
      c.insets.top = 5;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      // Labels go in column 0, rows 0 to 4, anchored east. Their fields go in column 1 on the same
      // rows, anchored west, so each label sits right-aligned next to its field.
      gridbag.setConstraints(w_poduzeceLabel, c);
      textControlsPane1.add(w_poduzeceLabel);
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (w_sifsklaLabel, c);
      textControlsPane1 . add(w_sifsklaLabel);
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (w_nazsklaLabel, c);
      textControlsPane1 . add(w_nazsklaLabel);
      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (w_tipsklaLabel, c);
      textControlsPane1 . add(w_tipsklaLabel);
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (l_fiskal, c);
      textControlsPane1 . add(l_fiskal);
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (w_poduzece, c);
      textControlsPane1 .add(w_poduzece);
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (w_sifskla, c);
      textControlsPane1 .add(w_sifskla);
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (w_nazskla, c);
      textControlsPane1 .add(w_nazskla);
      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (w_tipskla, c);
      textControlsPane1 .add(w_tipskla);
      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth  = 1;
      c.gridheight  = 1;
      gridbag.setConstraints (w_fiskal, c);
      textControlsPane1 .add(w_fiskal);
      c.gridwidth  = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      // Rows 5 to 13 hold no components and so take no height. The message line therefore sits
      // just below the fiskal row and, with REMAINDER width, spans both columns.
      c.gridy = 14;
      gridbag.setConstraints (poruka, c);
      textControlsPane1 .add(poruka);

      textControlsPane1.setBorder( BorderFactory.createCompoundBorder(
                                 BorderFactory.createTitledBorder(""),
                                 BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane1);
      JPanel p = new JPanel();
      wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      wok    .setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp  .setMnemonic(KeyEvent.VK_H);
      wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
                 poruka.setText (" ");
                 // The update runs only after the field checks pass. The green text is set only
                 // when upd_prg reports success.
                 if (ctrl_ulaznih_podataka()) {
                          if (!upd_prg()) {
                                 poruka.setForeground(Color.red );
                                 poruka.setText (Fun.Convert("Podaci nisu promijenjeni !"));
                                 return;
                          }
                          // The parent is refreshed only after upd_prg returns true, so a failed
                          // update leaves its view as it was.
                          if (parent != null) parent.pomrefresh();
                 poruka.setForeground(Color.green.darker());
                 poruka.setText (Fun.Convert("Podaci pormijenjeni !"));
                 };
      }});
      wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }});
      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A)  {
                 // Builds helpDirectory + "/" + w_prghelp + ".pdf"; with the key missing this
                 // gives "N/A/Mp03p01_2.pdf". The path is handed to Fun.run as a one-element
                 // array, and any exception is only printed.
                 String[] ppp = {new StringBuilder().append(helpDirectory).append("/").append(w_prghelp).append(".pdf").toString()};
                try {  
                       Fun.run(ppp);
                }  catch (Exception e)  { e.printStackTrace();}
        }});
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      JPanel contentPane = new JPanel(); 
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
      Fun.center(this);
   }
   public void actionPerformed(ActionEvent e) {  }     
/* ------------------------------------------------------------------------ */
   private boolean ctrl_ulaznih_podataka() {
           // provjera unesenih podataka o skladistu
           if (w_sifskla.getText().trim().length() < 1
           ||  w_sifskla.getText().trim().length() > 4) {
                           poruka.setText("Dozvoljeni interval za unos šifre skladišta je [1,9999]");
                           w_sifskla.requestFocus();
                           return false;
                    }
           // Trimming means a name made only of spaces counts as empty and is rejected.
           if (w_nazskla.getText().trim().length()   == 0)  {
                           poruka.setText(Fun.Convert("Naziv skladišta obavezan"));
                           w_nazskla.requestFocus();
                           return false;
                    }
           // Same length rule for the type, 1 to 2 characters. For example "100" has length 3 and
           // is refused with the [1,99] message. The fiskal field is not checked here; if it is
           // blank, parseInt in upd_prg throws, and the OK handler shows "not changed".
           if (w_tipskla.getText().trim().length() < 1
           ||  w_tipskla.getText().trim().length() > 2) {
                           poruka.setText("Dozvoljeni interval za unos tipa skladišta je [1,99]");
                           w_tipskla.requestFocus();
                           return false;
                    }
           return true;
         
    }
/*             ************************************************************** */
/*             *           Direktno upisivanje u bazu podataka              */
/*             ************************************************************** */
   private boolean upd_prg() {
      try { 
               // Overwrites name, type and fiskal on the row matching the company and code that
               // were loaded in the constructor.
               PreparedStatement stmt = con.prepareStatement ( 
                 new StringBuilder().append("update tskladis  set nazskla  =  ? ")
                                           .append(", tipskla     =  ? ") 
                                           .append(", fiskal      =  ? ")
                                           .append("  where poduzece = ? ") 
                                           .append("and sifskla    = ? ") 
                                           .toString() ); 
               // The name is written as the field text, without the trim that was applied when it
               // was loaded.
               stmt.setString  (1,  w_nazskla.getText());
               stmt.setInt     (2, Integer.parseInt(w_tipskla.getText()));
               stmt.setInt     (3, Integer.parseInt(w_fiskal.getText()));
               stmt.setInt     (4, Integer.parseInt(w_poduzece.getText()));
               stmt.setInt     (5, Integer.parseInt(w_sifskla.getText().trim()));
               // The affected-row count is not read. Any run that completes without an exception
               // returns true, even if the where clause matched nothing.
               stmt.executeUpdate();
               // After a successful update the editable fields and OK are disabled, so each window
               // saves at most once. These steps are skipped when an exception is thrown.
               w_nazskla.setEnabled(false);
               w_tipskla.setEnabled(false);
               w_fiskal.setEnabled(false);
               wok.setEnabled(false);
               stmt.close (); 
      }  catch(Exception sqle)  { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;  }
      return true;
   }
   /**
    * Takes a second parameter, so the JVM will not use it as a program entry point; it only
    * constructs the window with these arguments and shows it.
    */
   public static void main(String[] args, Mp03p01 prnt) {
      Mp03p01_2 tf = new Mp03p01_2(args, prnt);
      tf.setVisible(true); 
   }

}
