package hr.obradex.sk.sk01p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Program za brisanje vrste ovrhe (tvrovrhe).
 */

public class Sk01p01_13 extends MyJFrame implements ActionListener {

 private NumberFormat   cijeli_brojevi;

   public static String             w_prghelp = "Sk01p01_13";
   public static String      helpDirectory    = "";
   public static String      databaseDirectory = "";

   public static String sNameOfPdf = "";
   public static String  acrobatpath = "";
   public static String pdfDirectory = "";

   /** Nove varijable za JDBC */
   public static String dbDriver = "";
   public static String dbUrl = "";
   public static String dbUser = "";
   public static String dbPassword = "";
   public static Connection con;

  /**
   * Varijable ekrana
   */
  public static String w_poduzece = "0";    //  init
  public static String w_nivo = "0";        //  init
  public static String w_skladiste = "0";   //  init
  public static String w_trgovina = "0";    //  init
  public static String w_godina = "0";      //  init
  public static String w_status = "0";      //  init
  public static String w_operater = "";     //  init

  protected JLabel         poruka;
  public    String         werrmsg = "";     // pusati u messagebox

  public JFormattedTextField   w_sifovr;
  public JFormattedTextField   w_nazovr;

/**
 * PROGRAM Sk01p01_13: Constructor
 * @param args argumenti programa; args[7] : sifra ovrhe koja se brise
 */

public Sk01p01_13(String args[]) {
  super.setTitle("Brisanje tipova ovrhe");
  /**
   * Nacin unosa podataka
   */
  cijeli_brojevi = NumberFormat.getIntegerInstance();
  // Grouping is off so that a value such as 1234 shows as "1234", not "1,234", because ctrl_plac
  // and del_sifovr work on the field's text.
  cijeli_brojevi.setGroupingUsed(false);
  w_sifovr = new JFormattedTextField(cijeli_brojevi);
  w_nazovr = new JFormattedTextField();
  w_sifovr.setValue(new Integer(0));
  w_nazovr.setValue(new String(""));
  JLabel     l_sifovr = new JLabel(Fun.Convert("[ifra ovrhe : "));
  JLabel     l_nazovr = new JLabel(Fun.Convert("Naziv ovrhe : "));
  l_sifovr.setLabelFor(w_sifovr);
  l_nazovr.setLabelFor(w_nazovr);
  w_sifovr.setToolTipText(Fun.Convert("[ifra ovrhe"));
  w_nazovr.setToolTipText(Fun.Convert("Naziv ovrhe"));
  poruka = new JLabel(" ");

        /**
        * Dohvat varijabli ekrana i dohvat podataka
        */
       w_sifovr.setValue(new Integer(Integer.parseInt(args[7])));

         // The static con is opened in main before the constructor; if the connection failed, con
         // stays null and the exception here is only printed, leaving the name field empty.
         try{
        // Dohvat naziva ovrhe
        String sql = ("select * from tvrovrhe "
                   + "        where sifovr = ?"
                   + "        and poduzece  = ?");
        // The row is looked up by args[7] as passed, while OK later deletes by the field's text;
        // both use w_poduzece, so main must set it before the constructor runs.
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, args[7]);
        stmt_read.setString(2, w_poduzece);
        ResultSet rs = stmt_read.executeQuery() ;
        if (rs.next()) {
           w_nazovr.setValue(rs.getString("nazovr"));
        } else  {
            poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta ovrhe misteriozno nestala !! "));
            }
        rs.close();
        stmt_read.close();
         } catch (Exception sqle) {sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

  /**
   * Ispravka atributa ispisa ekranske forme (atributi alignment su default)
   */
  w_sifovr.setEditable(false);
  w_nazovr.setEditable(false);
  w_sifovr.setColumns(5);
  w_nazovr.setColumns(35);
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  /**
   * Organizacija kontrola ekrana po okvirima
   */
  JPanel     textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  textControlsPane.setLayout(gridbag);
  // ispis vertikalno :
  c.anchor = GridBagConstraints.EAST;
  c.fill = GridBagConstraints.NONE; //NO resizing
  c.weightx = 0.0;
  c.weighty = 0.0;
  //Ispis naziva na ekran - 1. kolona
  c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(l_sifovr,c);
  textControlsPane.add(l_sifovr);
  c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(l_nazovr,c);
  textControlsPane.add(l_nazovr);
  //Ispis podloga za unos - 2. kolona
  c.anchor = GridBagConstraints.WEST;
  c.gridx = 1; c.gridy = 0; c.gridwidth = 1;  c.gridheight = 1;
  gridbag.setConstraints(w_sifovr,c);
  textControlsPane.add(w_sifovr);
  c.gridx = 1; c.gridy = 1; c.gridwidth = 1;  c.gridheight = 1;
  gridbag.setConstraints(w_nazovr,c);
  textControlsPane.add(w_nazovr);
  //Ispis rase u nizu
  c.gridwidth = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;  c.gridy = 14 ; //Ispis reda s pomocnim porukama (ispis na sredini)
  gridbag.setConstraints(poruka , c);
  textControlsPane.add(poruka);
  textControlsPane.setBorder(   BorderFactory.createCompoundBorder(  BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
  /**
   * Postavljanje okviranih podprozora u ekran
   */
  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);
  /**
   * Organizacija gumba za funkcije
   */
  JPanel   p = new JPanel();
  JButton  wok = new JButton("OK");
  JButton  wcancel = new JButton(Fun.Convert("Clear"));
  JButton  whelp = new JButton(Fun.Convert("Pomo}"));
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  whelp.setMnemonic(KeyEvent.VK_H);

  wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      poruka.setText(" "); // Brisu se stare poruke prije nove kontrole
      // Validation runs before the delete, and the button is disabled after the first run so a
      // second click cannot repeat it; the success text is shown only when del_sifovr returns
      // true.
      if ( ctrl_plac() ) {       //Da li su unesene svi podaci
        if ( !del_sifovr() ) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
          return;
        }
        // Sk01p01_10 is refreshed after the delete so that its view no longer lists the removed
        // code.
        Sk01p01_10.pomrefresh();
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci brisani !"));
        wok.setEnabled(false);
      }
    }
  });
  wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      // Clear only resets the fields; after it, the code reads "0" and ctrl_plac rejects it, so OK
      // does nothing.
      clear_data();
    }
  });
  whelp.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event){
      // The help file path is built as helpDirectory/w_prghelp.pdf, for example
      // "<helpDirectory>/Sk01p01_13.pdf"; if the ini key is missing it becomes
      // "N/A/Sk01p01_13.pdf".
      String ppp [] = {helpDirectory + "/" + w_prghelp + ".pdf"};
      try {
          Fun.run(ppp);
      } catch (Exception e){e.printStackTrace();}
    }
  });
  p.add(wok);
  p.add(wcancel);
  p.add(whelp);
  BoxLayout  leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
  /**
   * Postavljanje svih sekcija prozora u ekran
   */
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);    // dva okvira za tekst
  contentPane.add(p);           // okvir za gumbe
  setContentPane(contentPane);
}
/**
 * PROGRAM Sk01p01_13: prazna implementacija ActionListener sucelja
 */
public void actionPerformed(ActionEvent e){
}
/**
 * PROGRAM Sk01p01_13: Clear - Anulacija podataka ("isprazni" ekran)
 * @return true
 */
private boolean clear_data(){
  w_sifovr.setValue(new Integer(0));
  w_nazovr.setValue(new String(""));
  return true;
}
/**
 * PROGRAM Sk01p01_13: Kontrola podataka ekrana
 * @return vraca true ako su svi podaci korektno uneseni
 */
private boolean ctrl_plac() {
  // Kontrola da li si unio sifovr
    if ( w_sifovr.getText().trim().length() == 0 ) {
      w_sifovr.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre naplate je obavezan"));
      return false;      }
  // Kontrola da li si imao "0" u sifovr
   if ( w_sifovr.getText().trim().compareTo("0") == 0 ) {
      w_sifovr.requestFocus();
      poruka.setText(Fun.Convert("[ifra ovrhe ne mo`e biti 0 !"));
      return false;      }
  // Kontrola da li sifovr ima najvise 2 znamenke
   if ( w_sifovr.getText().trim().length() > 2 ) {
      w_sifovr.requestFocus();
      poruka.setText(Fun.Convert("[ifra ovhe smije imati najvi{e 2 znamenki"));
      return false;      }
  return true;

}
/**
 * PROGRAM Sk01p01_13: Delete - Brisanje podataka iz tablice tvrovrhe
 * @return vraca true ako je uspjesno prosao pristup tablici (SQL delete)
 */
private boolean del_sifovr() {

      try{
        PreparedStatement stmt = con.prepareStatement (  "delete from tvrovrhe "
                                                       + "   where sifovr = ?"
                                                       + "   and poduzece= ?"
            );
        // The code is bound as text after trim, and the company comes from the static w_poduzece,
        // so only rows of the current company are deleted.
        stmt.setString(1, w_sifovr.getText().trim());
        stmt.setString(2, w_poduzece);
        // The affected row count is not checked, so deleting a code that no longer exists still
        // returns true.
        stmt.executeUpdate();
        stmt.close();
        } catch (Exception sqle) {sqle.printStackTrace();
                                      System.out.println(sqle.getMessage());
                                      return false;
                                     } // kraj catch ...
        return true;
}

/**
 * PROGRAM Sk01p01_13: Main program
 * @param  args args[0..6] : varijable ekrana (poduzece, nivo, skladiste, trgovina, godina, status, operater), args[7] : sifra ovrhe
 */
  public static void main(String args[]){
  
      /**
       * Pocetno postavljanje atributa ekrana
       */
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater  = args[6];

    //Create and set up the window.
    JFrame.setDefaultLookAndFeelDecorated(true);

      // A failed IniXml load is only printed; the lookups below then rely on IniXml.opcije, and
      // missing keys fall back to "N/A".
      try {
  			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    try{
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name from the ini file before the connection is opened; any
      // failure is printed and con is left unset.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {sqle.printStackTrace();
		System.out.println(sqle.getMessage()); }
      
    // The frame is built only after con and w_poduzece are set, because the constructor queries
    // the database at once.
    JFrame frame = new Sk01p01_13(args);
    frame.addWindowListener(new WindowAdapter() {
          @Override
            public void windowClosing(WindowEvent e) {
            try{
             // The connection is closed when the window closes; a null con throws there, and the
             // exception is caught and printed.
             con.close();
            } catch (Exception sqle) {sqle.printStackTrace();
		System.out.println(sqle.getMessage()); }
          }
    });
    //Display the window.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
    }
}
