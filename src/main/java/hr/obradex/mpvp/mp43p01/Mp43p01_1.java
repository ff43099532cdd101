/*
 * A Swing form that adds one row to the tvage table for the company given on the command line.
 * main copies seven positional arguments into the static p_ fields, loads options and a connection
 * through IniXml, then builds and shows the frame. The constructor reads p_poduzece, so main must
 * fill it first. Pressing OK runs ctrl_siftrg, then ctrl_kasa, then ins_kasa, and after that calls
 * Mp43p01.pomrefresh. ins_kasa first looks for a row with the same company, store and code and
 * inserts only when none exists.
 */
package hr.obradex.mpvp.mp43p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Mp43p01_1 extends MyJFrame implements ActionListener {

  /**
   * Shared by all the numeric fields. Grouping is turned off so 1234 shows as "1234" and not
   * "1,234"; the checks and ins_kasa read getText and pass it to Integer.parseInt, which would
   * fail on a separator.
   */
  private NumberFormat cijeli_brojevi;
  // Strings
  // HELP
  public static String w_prghelp = "Mp43p01_1";
  public static String helpDirectory = ""; // Directory gdje je help

  // Directories
  public static String databaseDirectory = ""; // Root Directory gdje je
                                               // baza

  public static String sNameOfPdf = ""; // Naziv PDF file-a

  public static String acrobatpath = ""; // Putanja do Acrobat reader-a
  public static String pdfDirectory = ""; // Putanja do PDF file-ova

  // ***** Podaci za konekciju *******
  public static String dbDriver = ""; // Driver za bazu
  public static String dbUrl = ""; // Putanja do baze
  public static String dbUser = ""; // Korisnik koji se spaja na bazu
  public static String dbPassword = ""; // Password za gornjeg korisnika
  /**
   * Shared connection, assigned in main and again on each insert.
   */
  public static Connection con;

  /**
   * These start as "0" and are overwritten from args in main. p_poduzece is parsed as an int in
   * the constructor and in ins_kasa, so it must hold digits.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  /**
   * Status line for the form. It is red when created, set red again for a duplicate and set green
   * after a successful insert.
   */
  protected JLabel poruka;
  public String werrmsg = "";

  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_sifkasa;
  public JFormattedTextField w_nazkasa;
  public JFormattedTextField w_path;
  public JFormattedTextField w_artikala;

  public Mp43p01_1() throws ParseException {
    super.setTitle("Dodavanje nove vage"); // Naslov prozora
    // Definicija izgleda prozora za unos
    // Definicije za ulazna polja
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Each asterisk in the mask accepts any character, so the mask's length is the longest text
    // the name and path fields take.
    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    w_poduzece = new JFormattedTextField(cijeli_brojevi);
    w_siftrg = new JFormattedTextField(cijeli_brojevi);
    w_sifkasa = new JFormattedTextField(cijeli_brojevi);
    w_nazkasa = new JFormattedTextField(mf_naziv250);
    w_path = new JFormattedTextField(mf_naziv250);

    // Pozicioniranje na definirane ulazne forme
    w_siftrg.setValue(new Integer(0));
    w_sifkasa.setValue(new Integer(0));
    w_nazkasa.setValue(new String(""));
    w_path.setValue(new String(""));

    // Integer.parseInt(p_poduzece) here throws NumberFormatException if the first argument is not
    // numeric, before the window exists.
    Ttrgovine_Combo Csiftrg = new Ttrgovine_Combo(w_siftrg, 25,
        Integer.parseInt(p_poduzece));

    // Definicija labela
    JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e   : "));
    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trg. : "));
    JLabel l_sifkasa = new JLabel(Fun.Convert("[ifra vage : "));
    JLabel l_nazkasa = new JLabel(Fun.Convert("Naziv vage : "));
    JLabel l_path = new JLabel(Fun.Convert("Path       : "));
    // Definicja labela u odnosu na koje se pozicioniraju ulazne varijable

    l_poduzece.setLabelFor(w_poduzece);
    l_siftrg.setLabelFor(w_siftrg);
    l_sifkasa.setLabelFor(w_sifkasa);
    l_nazkasa.setLabelFor(w_nazkasa);
    l_path.setLabelFor(w_path);
    // Definicija izgleda i ponasanja unosih polja
    w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
    w_sifkasa.setToolTipText(Fun.Convert("[ifra vage"));
    w_nazkasa.setToolTipText(Fun.Convert("Naziv vage- za metler 000100. za stare ina\u010de xxxx odjel i xx broj vage"));
    w_path.setToolTipText(Fun.Convert("Path do podatak o vagi"));

    // The company code comes only from the command line. The field is read-only and skipped in
    // focus order, and ins_kasa binds p_poduzece rather than this field's text.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_poduzece.setEditable(false);
    w_poduzece.setFocusable(false);

    // pomocu columns definiraj sirinu unosnog polja
    w_siftrg.setColumns(5);
    w_sifkasa.setColumns(5);
    w_nazkasa.setColumns(35);
    w_path.setColumns(35);

    // 1000 is the default here and in clear_data. Its text is parsed and stored in the stavaka
    // column.
    w_artikala = new JFormattedTextField(cijeli_brojevi);
    w_artikala.setValue(new Integer(1000));

    JLabel l_artikala = new JLabel(Fun
        .Convert("Ukupno artikala na vagi:"));
    w_artikala.setToolTipText(Fun
        .Convert("Ukupan broj artikala koji vaga mo\u017ee primiti"));

    w_artikala.setColumns(5);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,0));

    // Definiranje pozicije unosnih polja
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // A single constraints object c is reused for every component. GridBagLayout.setConstraints
    // stores a copy, so changing c afterwards does not move components already added. These insets
    // apply to all of them.
    c.insets.left = 20;
    c.insets.top = 5;
    textControlsPane.setLayout(gridbag);

    // w_poduzece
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
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csiftrg, c);
    textControlsPane.add(Csiftrg);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifkasa, c);
    textControlsPane.add(l_sifkasa);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazkasa, c);
    textControlsPane.add(l_nazkasa);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_path, c);
    textControlsPane.add(l_path);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_artikala, c);
    textControlsPane.add(l_artikala);

    
    // unosna polja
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
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifkasa, c);
    textControlsPane.add(w_sifkasa);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;    
    gridbag.setConstraints(w_nazkasa, c);
    textControlsPane.add(w_nazkasa);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;    
    gridbag.setConstraints(w_path, c);
    textControlsPane.add(w_path);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;    
    gridbag.setConstraints(w_artikala, c);
    textControlsPane.add(w_artikala);

    // The message spans the rest of the row. Row 14 simply puts it below row 5, because empty rows
    // in between take no space.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);



    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    // Pozicioniranje panela na lijevu ili desnu stranu u odnosu na
    // centar prozora
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p        = new JPanel();
    /*          Settings for toolBar                                        */
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O); // Alt+O
    wcancel.setMnemonic(KeyEvent.VK_C); // Alt+C
    whelp.setMnemonic(KeyEvent.VK_H); // Alt+H

    /*------------------------- ActionListeners ---------------------------*/
    wok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        //Execute when button is pressed
        poruka.setText(" ");
        if (ctrl_siftrg()) {
          if (ctrl_kasa()) {
            ins_kasa();
            Mp43p01.pomrefresh();
        }
        }
        return;
      }
    });

    /*------------- Clear GUI ----*/
    wcancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        //Execute when button is pressed
         clear_data();
        return ;
      }
    });
    /*------------------ HELP -----------------*/
    whelp.addActionListener(new ActionListener() {

      // The help file path is built as helpDirectory + "/" + w_prghelp + ".pdf". If the option was
      // missing it defaults to "N/A", giving "N/A/Mp43p01_1.pdf". Failures are only printed.
      public void actionPerformed(ActionEvent event) {
        String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
        // Otvaranje help PDF-a
        try {
          Fun.run(ppp);

        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
      }
    });
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
 
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  /**
   * Required by the ActionListener interface. The buttons use their own anonymous listeners, so
   * nothing reaches this method.
   */
  public void actionPerformed(ActionEvent e) {

  }

  // ---------------- Method to Clear GUI ------------------
  private boolean clear_data() {
    // Resets the same defaults the constructor sets and moves focus to the store field. It always
    // returns true and does not touch poruka, so a success message stays visible after ins_kasa
    // calls it.
    w_siftrg.setValue(new Integer(0));
    w_sifkasa.setValue(new Integer(0));
    w_nazkasa.setValue(new String(""));
    w_path.setValue(new String(""));
    w_artikala.setValue(new Integer(1000));
    w_siftrg.requestFocus();
    return true;
  } // clear_data

  // ---------------- Check Kasa ------------------
  private boolean ctrl_kasa() {
    // Rejects an empty field, the exact text "0", and text longer than 4 characters. For example,
    // "12345" is rejected and "9999" passes. The comparison is on text, so "00" is not caught by
    // the zero check.
    if (w_sifkasa.getText().trim().length() == 0) {
      w_sifkasa.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifra vage je obavezan"));
      return false;
    }
    if ((w_sifkasa.getText().trim()).compareTo("0") == 0) {
      w_sifkasa.requestFocus();
      poruka.setText(Fun.Convert("[ifra vage ne mo`e biti 0 !"));
      return false;
    }
    if (w_sifkasa.getText().trim().length() > 4) {
      w_sifkasa.requestFocus();
      poruka.setText(Fun.Convert("[ifra vage smije imati najvi{e 4 znamenke"));
      return false;
    }
   return true;
  }

  // ---------------- Check Siftrg ------------------
  private boolean ctrl_siftrg() {
    // Same three rules as ctrl_kasa, applied to the store code. The first failing rule sets the
    // message and returns false.
    if (w_siftrg.getText().trim().length() == 0) {
      w_siftrg.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
      return false;
    }

    if ((w_siftrg.getText().trim()).compareTo("0") == 0) {
      w_siftrg.requestFocus();
      poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
      return false;
    }

    if (w_siftrg.getText().trim().length() > 4) {
      w_siftrg.requestFocus();
      poruka
          .setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
      return false;
    }

    return true;
  }
  
  // ---------------- Ins Kasa ------------------
  // **********************************************
  private boolean ins_kasa() {
    // Instrukcija unosa u bazu
    try {
      // Gets a connection from IniXml on every insert and overwrites the static con.
      con = IniXml.getConnection();

   // kontrole reference ne postoje

      PreparedStatement stmt = con
          .prepareStatement("insert into tvage (  poduzece   ,  siftrg     ,  sifvaga    ,  naziv_vage ,  path       ,  stavaka       ) values (?,?,?,?,?,?)");

      // Looks for an existing row with the same company, store and code, the same three values the
      // insert writes first.
      String sql = "select * from tvage where"
        + "  poduzece    = ?"
        + " and siftrg  = ?"
        + " and sifvaga = ?";
    
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    // Integer.parseInt on the field text throws for non-numeric input. The catch below prints the
    // error and returns false without writing anything to poruka.
    stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText()));
    stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText()));
    ResultSet rs = stmt_read.executeQuery();
    // A match means a duplicate. The method returns false before the insert statement is executed.
    if (rs.next()) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Vaga ve} postoji !! "));
      stmt_read.close();
      return false;
      }

      // Parameters are bound in the column order of the insert: poduzece, siftrg, sifvaga,
      // naziv_vage, path, stavaka. The name and path are stored exactly as getText returns them.
      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setInt(2, Integer.parseInt(w_siftrg.getText()));
      stmt.setInt(3, Integer.parseInt(w_sifkasa.getText()));
      stmt.setString(4, w_nazkasa.getText());
      stmt.setString(5, w_path.getText());
      stmt.setInt(6, Integer.parseInt(w_artikala.getText()));

      stmt.executeUpdate();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
    
      stmt_read.close();
      // After a successful insert the form is reset for the next entry, while the green message
      // stays.
      this.clear_data();
      return true;
      } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
      }

    } // ins_kasa

  public static void main(String[] args) throws ParseException {

    // Expects at least seven arguments in this fixed order. With fewer, an
    // ArrayIndexOutOfBoundsException stops startup before the window is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Must run before the frame is constructed so that the new frame picks up the decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);

    /*------------------------ Database settings --------------------------*/

    try {
      // A failed options load is only printed and startup continues. The lookups below then fall
      // back to "N/A".
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Ucitavanje opcija u ovom modulu
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // Opens the connection before the frame is built, so con is set even before the first insert.
    con = IniXml.getConnection();

    /*---------------------- End Database settings ------------------------*/

    JFrame frame = new Mp43p01_1();

     frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
      }
     });
    // pack sizes the frame from the GridBag and Box layouts before it is positioned and shown.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
 
   

  } // main

}
