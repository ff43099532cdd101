/*
 * Edits one row of the tvrprom table, chosen by a company code and a traffic-type code passed on
 * the command line. The constructor first stores the arguments and the IniXml settings in static
 * fields and opens the shared JDBC connection. It then reads the row into formatted input fields
 * and lays out the form with XmFormLayout. When OK is pressed, six field checks run; if all pass,
 * mje_data checks again that the row exists, updates it, and Mp17p01.pomrefresh() is then called.
 * Closing the window closes the connection. The order matters: the connection and poruka must
 * exist before the row is read, and the row must be read before the form is shown.
 */
package hr.obradex.mpvp.mp17p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * One instance is one edit window. Its settings and connection sit in static fields, so a second
 * instance in the same JVM overwrites them. The class-level ActionListener is implemented but not
 * used; each button gets its own anonymous listener.
 */
public class Mp17p01_2 extends MyJFrame implements ActionListener {

  /**
   * The help button combines this name with helpDirectory to build the help file path,
   * helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public  static String  w_prghelp = "Mp17p01_2";
  /**
   * Filled from IniXml.opcije in the constructor, with "N/A" passed as the default value for every
   * key read there.
   */
  public static String   helpDirectory             = "";
  public static String   databaseDirectory         = "";
  public static String   sNameOfPdf      			= "";
  public  static String   acrobatpath             	= "";
  public static String   pdfDirectory         		= "";

  /**
   * JDBC settings read in the constructor before the connection is opened; dbDriver is the class
   * name loaded by reflection.
   */
  public  static String   dbDriver   		    	= "";
  public  static String   dbUrl                     = "";
  public  static String   dbUser                    = "";
  public  static String   dbPassword              	= "";

  /**
   * Opened once in the constructor and used by both the initial read and mje_data. It stays null
   * if opening failed, and it is closed by the window listener.
   */
  public  static   Connection con;

  /**
   * p_poduzece is assigned from args[0] and is the company key in both the select and the update
   * WHERE clause.
   */
  public  static  String  p_poduzece = "0";          // Parametri  Poduzece

  /**
   * The p_* parameters from here down are assigned from args[1] to args[6], in the same order they
   * are declared.
   */
  public  static  String  p_nivo     = "0";          // Parametri  Nivo

  public  static  String  p_skladiste = "0";         // Parametri  Skladiste

  public static  String  p_trgovina  = "0";          // Parametri  Trgovina

  public static  String  p_godina    = "0";          // Parametri  Godina

  public static  String  p_status    = "0";          // Parametri  Status

  public static  String  p_operater    = "";         // Parametri  Operater


  //GRAFICKE KOMPONENTE

  protected JLabel poruka;
  /**
   * Holds a message text; it starts empty.
   */
  public String     werrmsg = "";


  // Polja

  public JFormattedTextField   w_poduzece;
  /**
   * Key of the edited row, set from args[7]. It is made read-only after the read so the update's
   * WHERE clause always targets the row that was loaded.
   */
  public JFormattedTextField   w_sifprom;
  /**
   * Stored as nazprom. Its mask uses '*' positions, each of which accepts any character.
   */
  public JFormattedTextField   w_nazprom;
  public JFormattedTextField   w_oznaka;
  public JFormattedTextField  w_dalicije;
  public JFormattedTextField  w_zalumin;
  public JFormattedTextField  w_vpcije;
  public JFormattedTextField  w_avans;
  /**
   * Stored as indik_sk. It has no ctrl_ check of its own; a non-numeric value fails in
   * Integer.parseInt inside mje_data, which then returns false.
   */
  public JFormattedTextField  w_indik_sk;
  public JFormattedTextField  w_nazdok;
  /**
   * A plain JTextArea rather than a formatted field, so kraj can hold free multi-line text. It is
   * wrapped in a scroll pane for layout.
   */
  public JTextArea            w_komentar;



  /**
   * Expects at least eight arguments: company, level, warehouse, shop, year, status, operator, and
   * then the traffic-type code at index 7. args[0] and args[7] must be integers, or
   * Integer.parseInt throws out of the constructor. ParseException comes from the MaskFormatter
   * constructors.
   */
  public Mp17p01_2(String[] args) throws ParseException {

    super.setTitle("Mijenjanje vrste prometa");
    setSize(800,600);
    Fun.center(this);



    // Assigned before anything else, because the read query below needs p_poduzece as its key.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];



   try {
    // Loads the settings that populate IniXml.opcije. A failure here is only printed, and the
    // constructor goes on to read whatever opcije then returns.
    IniXml.IniXml();
   }
   catch (Exception ep) {

       ep.printStackTrace();
   }

  // Each lookup passes "N/A" as the fallback, so a missing key becomes that literal text rather
  // than null.
  helpDirectory    =  IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory=  IniXml.opcije.get("databaseDirectory", "N/A");
  /* Putanja pdf-a */
  pdfDirectory   =    IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath  =      IniXml.opcije.get("acrobatpath", "N/A");

  // Parametri za jdbc
  dbDriver   	=  IniXml.opcije.get("dbDriver", "N/A");
  dbUrl                     =  IniXml.opcije.get("dbUrl", "N/A");
  dbUser                    =  IniXml.opcije.get("dbUser", "N/A");
  dbPassword              	=  IniXml.opcije.get("dbPassword", "N/A");

  try {
       // Load the database driver
       String databaseDriverName = dbDriver;
       // Loading the driver class by name, before DriverManager.getConnection, is the classic way
       // a JDBC driver registers itself. Any failure is printed and con stays null.
       Class.forName ( databaseDriverName ).newInstance ();
       // Get a connection to the database
       con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);

       }
   catch ( Exception sqle ) {

       sqle.printStackTrace ();
       System.out.println( sqle.getMessage() );
      }

       // Closes the shared connection when the window is closing. If con was never opened, the
       // NullPointerException lands in the catch and is only printed.
       addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
   try {
            con.close();
   }
   catch ( Exception sqle ) {
       sqle.printStackTrace ();
       System.out.println( sqle.getMessage() );
	}
    }
  });



  //
  //  Formati Polja
   MaskFormatter     mf_naziv50   = new MaskFormatter("**************************************************");
   // Built from '*' mask characters, so each position accepts any character and the field length
   // is fixed by the mask length.
   MaskFormatter     mf_naziv100   = new MaskFormatter("****************************************************************************************************");
   // The "###0" pattern has no grouping separator, so a value such as 1234 renders as "1234", and
   // getText() can go straight into Integer.parseInt. The "0" pattern prints at least one digit,
   // so a zero shows as "0" and not as empty text.
   DecimalFormat     sifra  = new DecimalFormat("###0");
   DecimalFormat     status = new DecimalFormat("0");

//------------------------------------------------------------------------

  //////////////////////// GRUPA Poduzece ///////////////////////////////////
   w_poduzece   = new JFormattedTextField (sifra);
   // Each numeric field gets an Integer start value so the formatter has something to display.
   // These values remain if the row is not found.
   w_poduzece.setValue(new Integer(0));
   JLabel l_poduzece   = new JLabel    (Fun.Convert("Poduze}e ")                   );
   w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
   w_poduzece.setColumns( 5);

   w_sifprom   = new JFormattedTextField (sifra);
   w_sifprom.setValue(new Integer(0));
   JLabel l_sifprom   = new JLabel    (Fun.Convert("Vrsta prometa ")                   );
   w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa"));
   w_sifprom.setColumns( 5);

   w_nazprom   = new JFormattedTextField (mf_naziv100);
   w_nazprom.setValue(new String(""));
   JLabel l_nazprom   = new JLabel    (Fun.Convert("Naziv ")                   );
   w_nazprom.setToolTipText(Fun.Convert("Naziv vrste prometa"));
   w_nazprom.setColumns( 35);

   w_oznaka   = new JFormattedTextField (status );
   w_oznaka.setValue(new Integer(0));
   JLabel l_oznaka   = new JLabel    (Fun.Convert("Oznaka (Vp/Mp) ")                   );
   // Formatted with the one-digit status pattern; ctrl_oznaka later limits the value to 0 through
   // 3.
   w_oznaka.setToolTipText(Fun.Convert("Oznaka 0-Veleprodaja 1-Maloprodaja 2- veleprodaja izdatnica 3- mp racun"));
   w_oznaka.setColumns( 2);

   w_dalicije   = new JFormattedTextField (status );
   w_dalicije.setValue(new Integer(0));
   JLabel l_dalicije   = new JLabel    (Fun.Convert("Mijenjanje cijena ")                   );
   w_dalicije.setToolTipText(Fun.Convert("Da li vrsta prometa mijenja cijenu na kasi \n 0-Da 1-Ne"));
   w_dalicije.setColumns( 2);

   w_zalumin  = new JFormattedTextField (status );
   w_zalumin.setValue(new Integer(0));
   JLabel l_zalumin   = new JLabel    (Fun.Convert("Zalihe u minus ? ")                   );
   w_zalumin.setToolTipText(Fun.Convert("Da li zalihe mogu u minus za tu vrstu prometa \n 0-Da 1-Ne "));
   w_zalumin.setColumns( 2);

   w_vpcije   = new JFormattedTextField (status );
   w_vpcije.setValue(new Integer(0));
   JLabel l_vpcije   = new JLabel    (Fun.Convert("Vele/Nabavna cij. ")                   );
   w_vpcije.setToolTipText(Fun.Convert("Koja se cijena u maloprodaji koristi kao veleprodajna \n 0-Veleprodajna+PDV, 1-Veleprodajna 2-Veleprodajna-rabat"));
   w_vpcije.setColumns( 2);

   w_avans   = new JFormattedTextField (status );
   w_avans.setValue(new Integer(0));
   JLabel l_avans   = new JLabel    (Fun.Convert("Avans ? ")                   );
   // Stored as avans. ctrl_avans only requires it to be non-empty, so any integer such as 9 passes
   // to the update.
   w_avans.setToolTipText(Fun.Convert("Da li se pla\u0107eno avansno ovom vrstom pla\u0107anja, ako je 9  kod prihvata \u010dita cjenu dobavlja\u010da po vrsti prometa !!"));
   w_avans.setColumns( 2);

   w_indik_sk   = new JFormattedTextField (sifra);
   w_indik_sk.setValue(new Integer(0));
   JLabel l_indik_sk   = new JLabel    (Fun.Convert("Indikator za SK ")                   );
   w_indik_sk.setToolTipText(Fun.Convert("Po kojem indikatoru da knji\u017ei fakturu u SK"));
   w_indik_sk.setColumns( 3);

   w_nazdok   = new JFormattedTextField (mf_naziv50);
   w_nazdok.setValue(new String(""));
   JLabel l_nazdok   = new JLabel    (Fun.Convert("Naziv dokumenta")                   );
   w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta za tu vrstu prometa (npr ako je avans 'Ra\u010dun za predujam' i sl.)!!"));
   w_nazdok.setColumns( 35);

   w_komentar  = new JTextArea(2,40);
   w_komentar.setLineWrap(false);
   // Starts as a single space; the value read from kraj replaces it when the row exists.
   w_komentar.setText(" ");
   JScrollPane komentar_pane = new JScrollPane(w_komentar);
   JLabel w_komentarLabel  = new JLabel(Fun.Convert("Komentar"));
   w_komentar.setToolTipText(Fun.Convert("Tekst koji \u0107e biti dodan na kraju ra\u010duna... (Pla\u0107eno avansom ....) "));

//-----------------------------------------------------------------------
  w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
  // Setting the value here makes w_sifprom.getText() return the key text used by the read below
  // and by mje_data. For example, args[7] = "15" gives the text "15".
  w_sifprom.setValue(new Integer(Integer.parseInt(args[7])));

  // poruka mora postojati prije citanja, jer se u nju upisuje greska
  poruka = new JLabel(" ");

  try {

       // Reads exactly one row, using the pair (poduzece, sifprom) as the key. The columns read
       // match the ones mje_data writes.
       String sql= "select   poduzece  , sifprom   , nazprom   , "+
                          "oznaka    , dalicije  , zalumin   , vpcije    , avans     , "+
                          "indik_sk  , naz_doc   , kraj        "+
                          "from tvrprom "+
                          "where      poduzece = ? "+
                          " and sifprom  = ?";

       PreparedStatement stmt_read   = con.prepareStatement( sql);
       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
       // The code is taken from the field's text, not from args[7] directly, so the read and the
       // later update use the same source.
       stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
       ResultSet rs =  stmt_read.executeQuery();

        // Only the first matching row is used. When there is no row, the fields keep their start
        // values and only the red message is shown.
        if (rs.next()) {

                w_nazprom.setValue(Fun.myGetString(rs, "nazprom")                 );
                w_oznaka.setValue(new Integer(Fun.myGetInt(rs, "oznaka")));
                w_dalicije.setValue(new Integer(Fun.myGetInt(rs,"dalicije")));
                w_zalumin.setValue(new Integer(Fun.myGetInt(rs, "zalumin")));
                w_vpcije.setValue(new Integer(Fun.myGetInt(rs, "vpcije")));
                w_avans.setValue(new Integer(Fun.myGetInt(rs, "avans")));
                w_indik_sk.setValue(new Integer(Fun.myGetInt(rs, "indik_sk")));
                w_nazdok.setValue(Fun.myGetString(rs, "naz_doc"));
                // kraj goes into the text area with setText, because it is not a formatted field.
                w_komentar.setText(Fun.myGetString(rs, "kraj"));
        }
        else
        {
                poruka.setForeground( Color.red);
                poruka.setText( Fun.Convert("Vrsta prometa misteriozno nestala :)) "));
         }

         rs.close();
         stmt_read.close();
   }

   catch ( Exception sqle ) {
      sqle.printStackTrace ();
      System.out.println( sqle.getMessage() );
	}
  //------------------------------------------------------------------------------------------
  // Disableanje polja koja se ne smiju mijenjati
    w_poduzece.setEditable(false);
    w_sifprom.setEditable(false);
    w_nazprom.requestFocus();
 //-------------------------------------------------------------------------------------------
 // Grupa  poruka
 //----------------------------------------------------------------------------------------

    //Add components
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Red is the default colour for errors. mje_data switches it to dark green on success and back
    // to red when the row is missing.
    poruka.setForeground( Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0, 0, 0));

    JPanel por = new JPanel ();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // A fixed height of 20 keeps the message row from collapsing while poruka holds only a space.
    por.setPreferredSize(new Dimension(590, 20));



//-----------------------------------------------------------------------------------------
//  Definicija gumbiju
//-----------------------------------------------------------------------------------------

    JButton wcancel = new cancel_button();
    wcancel.setBorderPainted(false);
    wcancel.setToolTipText("O\u010disti ekran");
    JButton wok = new ok_button();
    wok.setBorderPainted(false);
    // Alt+O triggers OK and Alt+H triggers help, through the button mnemonics.
    wok.setMnemonic(KeyEvent.VK_O);
    JButton whelp = new help_button();
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);

////////  AKCIJE POD GUMBIMA///////////////////////////////////////////


 wok.addActionListener(
     new ActionListener() {
       public void actionPerformed(ActionEvent e) {
           // Clearing the message first means only the current click's result is shown.
           poruka.setText(" ");
           // The checks use && so they stop at the first failure. That leaves one message and the
           // focus on the first bad field, in this order: code, price change, stock below zero,
           // price basis, mark, advance.
           if(ctrl_sifprom() && ctrl_dalicije() && ctrl_zalumin() &&  ctrl_vpcije()&&ctrl_oznaka() && ctrl_avans()) {
             mje_data();
             // Runs after mje_data regardless of its boolean result, so the parent view is
             // refreshed even when the update did not happen.
             Mp17p01.pomrefresh();
           }
       }
    }
   );

 wcancel.addActionListener(

    new ActionListener() {
       public void actionPerformed(ActionEvent e) {
        // Cancel only calls clear_data, which moves focus and leaves the field values as they are.
        clear_data();
      }
    }

 );

  whelp.addActionListener (
    new ActionListener()
    {
      public void actionPerformed (ActionEvent A)
      {
      // The path is passed to Fun.run as a one-element array. Any exception is printed and the
      // window stays open.
      String[] ppp = {helpDirectory+ "/"+w_prghelp+".pdf"};
      try {
           Fun.run(ppp);}
      catch (Exception e) {
           e.printStackTrace();
      }
      }
    }
      ); // upute za rad


  JPanel p = new JPanel();
  p.add(wok);
  p.add(wcancel);
  p.add(whelp);
  // Lays out OK, Cancel and Help in one horizontal row; the panel is placed as a unit named "p" in
  // the form.
  BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
  p.setLayout(leftBox1);


// -------------------------------------------------------------------------------------
// Definiranje panela i njegovog layout-a
//---------------------------------------------------------------------------------------------

    JPanel textControlsPane = new JPanel();

    // Left margin, in pixels, applied to every label and to the comment pane.
    int w_x_koord   = 30;
    int w_x_koord1  = 150;


    // Za Formul
    String[] constraints = {
                            "l_poduzece.top=form.top+20",
                            "l_poduzece.left=form.left+" + w_x_koord ,
                            "w_poduzece.top=l_poduzece.top",
                            "w_poduzece.left=l_poduzece.right+50",

                            "l_sifprom.top=l_poduzece.bottom+10",
                            "l_sifprom.left=form.left+" + w_x_koord ,
                            "w_sifprom.top=l_sifprom.top",
                            "w_sifprom.left=w_poduzece.left",

                            "l_nazprom.top=l_sifprom.bottom+10",
                            "l_nazprom.left=form.left+" + w_x_koord ,
                            "w_nazprom.top=l_nazprom.top",
                            "w_nazprom.left=w_poduzece.left",

                            "l_oznaka.top=l_nazprom.bottom+10",
                            "l_oznaka.left=form.left+" + w_x_koord ,
                            "w_oznaka.top=l_oznaka.top",
                            "w_oznaka.left=w_poduzece.left",

                            "l_dalicije.top=l_oznaka.bottom+10",
                            "l_dalicije.left=form.left+" + w_x_koord ,
                            "w_dalicije.top=l_dalicije.top",
                            "w_dalicije.left=w_poduzece.left",

                            "l_zalumin.top=l_dalicije.bottom+10",
                            "l_zalumin.left=form.left+" + w_x_koord ,
                            "w_zalumin.top=l_zalumin.top",
                            "w_zalumin.left=w_poduzece.left",

                            "l_vpcije.top=l_zalumin.bottom+10",
                            "l_vpcije.left=form.left+" + w_x_koord ,
                            "w_vpcije.top=l_vpcije.top",
                            "w_vpcije.left=w_poduzece.left",

                            "l_avans.top=l_vpcije.bottom+10",
                            "l_avans.left=form.left+" + w_x_koord ,
                            "w_avans.top=l_avans.top",
                            "w_avans.left=w_poduzece.left",

                            "l_indik_sk.top=l_avans.bottom+10",
                            "l_indik_sk.left=form.left+" + w_x_koord ,
                            "w_indik_sk.top=l_indik_sk.top",
                            "w_indik_sk.left=w_poduzece.left",

                            "l_nazdok.top=l_indik_sk.bottom+10",
                            "l_nazdok.left=form.left+" + w_x_koord ,
                            "w_nazdok.top=l_nazdok.top",
                            "w_nazdok.left=w_poduzece.left",

                            "w_komentarLabel.top=l_nazdok.bottom+10",
                            "w_komentarLabel.left=form.left+" + w_x_koord ,

                            "komentar_pane.top=w_komentarLabel.bottom+10",
                            "komentar_pane.left=form.left+" + w_x_koord ,
                            "komentar_pane.right=form.right-30",
                            "komentar_pane.bottom=por.top-20",

                             "por.bottom=p.top-10",
                            "por.hcenter=form.hcenter",

                            "p.bottom=form.bottom-8",
                            "p.hcenter=form.hcenter"
                           };



    // Each name in the constraint strings must match the name given to textControlsPane.add below.
    // Fields line up on w_poduzece.left, which is the company label's right edge plus 50. Each row
    // starts 10 pixels below the previous label. The button row sits 8 pixels above the form
    // bottom, the message 10 above it, and the comment pane stretches down to 20 above the
    // message.
    XmFormLayout mfm =  new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

      // The add order does not set positions; XmFormLayout places each component by its name from
      // the constraints.
      textControlsPane.add("l_poduzece",l_poduzece);
      textControlsPane.add("w_poduzece",w_poduzece);
      textControlsPane.add("l_sifprom",l_sifprom);
      textControlsPane.add("w_sifprom",w_sifprom);
      textControlsPane.add("l_nazprom",l_nazprom);
      textControlsPane.add("w_nazprom",w_nazprom);
      textControlsPane.add("l_oznaka",l_oznaka);
      textControlsPane.add("w_oznaka",w_oznaka);
      textControlsPane.add("l_dalicije",l_dalicije);
      textControlsPane.add("w_dalicije",w_dalicije);
      textControlsPane.add("l_zalumin",l_zalumin);
      textControlsPane.add("w_zalumin",w_zalumin);
      textControlsPane.add("l_vpcije",l_vpcije);
      textControlsPane.add("w_vpcije",w_vpcije);
      textControlsPane.add("l_avans",l_avans);
      textControlsPane.add("w_avans",w_avans);
      textControlsPane.add("l_indik_sk",l_indik_sk);
      textControlsPane.add("w_indik_sk",w_indik_sk);
      textControlsPane.add("l_nazdok",l_nazdok);
      textControlsPane.add("w_nazdok",w_nazdok);
      textControlsPane.add("w_komentarLabel",w_komentarLabel);
      textControlsPane.add("komentar_pane",komentar_pane);
      textControlsPane.add("por",por);
      textControlsPane.add("p", p);
      setContentPane( textControlsPane);
  }

  /**
   * Required by the ActionListener interface and left empty; the buttons use their own listeners.
   */
  public void actionPerformed(ActionEvent e) {
  }
  //--------------------------------------------------------------------------------------
  // Metoda  setup - logički reset ekrana
  //--------------------------------------------------------------------------------------

  private boolean clear_data() {

    // Resets only the focus to the name field and always returns true. Values stay on screen, so
    // the user can see what was saved.
    w_nazprom.requestFocus();
    return true;

  }

//--------------------------------------------------------------------------------------
// KONTROLE
//-------------------------------------------------------------------------------------
 private boolean ctrl_sifprom() {

     // Checks the trimmed text in three steps. It must not be empty, it must not be exactly "0",
     // and it must have at most four characters. For example, "12345" fails the third check.
     if (w_sifprom.getText().trim().length() == 0) {
        w_sifprom.requestFocus();
        poruka.setText(Fun.Convert("Unos {ifra prometa je obavezan"));
        return false;
    }
      // compareTo returning 0 means the text equals "0".
      if (w_sifprom.getText().trim().compareTo("0") == 0) {
        w_sifprom.requestFocus();
        poruka.setText(Fun.Convert("[ifra prometa ne mo`e biti 0 !"));
        return false;
    }
    if (w_sifprom.getText().trim().length() > 4) {
        w_sifprom.requestFocus();
        poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke"));
        return false;
    }
    return true;
 }


 private boolean ctrl_oznaka() {

     // Same pattern as the other single-digit checks: the field must not be empty, it must have
     // one character, and the value must be in range.
     if (w_oznaka.getText().trim().length() == 0) {
        w_oznaka.requestFocus();
        poruka.setText(Fun.Convert("Unos oznake prometa je obavezan"));
        return false;
    }
      if (w_oznaka.getText().trim().length() > 1) {
        w_oznaka.requestFocus();
        poruka.setText(Fun.Convert("Oznaka smije imati najvi{e 1 znamenku"));
        return false;
    }
    // Reached only with one non-blank character, which the "0" pattern field normally holds as a
    // digit.
    int pom = Integer.parseInt(w_oznaka.getText());

    // Allowed values are 0 to 3; for example, 4 fails and focus returns to the field.
    if ( (pom < 0 ) || (pom > 3) ) {
        w_oznaka.requestFocus();
        poruka.setText(Fun.Convert("Oznaka moze biti samo  0-Veleprodaja,1-Maloprodaja ili 2 veleprodaja-izdatnica  3- mp racun"));
        return false;
    }


    return true;
 }

 private boolean ctrl_dalicije() {

     if (w_dalicije.getText().trim().length() == 0) {
        w_dalicije.requestFocus();
        poruka.setText(Fun.Convert("Unos oznake mijenjanja cijene je obavezan"));
        return false;
    }
      if (w_dalicije.getText().trim().length() > 1) {
        w_dalicije.requestFocus();
        poruka.setText(Fun.Convert("Vrsta mijenjanja cijene mo`e imati najvi{e 1 znamenku"));
        return false;
    }
    int pom = Integer.parseInt(w_dalicije.getText());

    // Only 0 or 1 pass; 2 fails here.
    if ( (pom < 0 ) || (pom > 1) ) {
        w_dalicije.requestFocus();
        poruka.setText(Fun.Convert("Oznaka moze biti samo 0-Mijenja ili 1-Ne mijenja cijenu !"));
        return false;
    }

    return true;
 }
//--------------------------------------------------------------------------------

 private boolean ctrl_zalumin() {

     if (w_zalumin.getText().trim().length() == 0) {
        w_zalumin.requestFocus();
        poruka.setText(Fun.Convert("Unos oznake zaliha u minus je obavezan "));
        return false;
    }
      if (w_zalumin.getText().trim().length() > 1) {
        w_zalumin.requestFocus();
        poruka.setText(Fun.Convert("Oznaka zaliha u minus mo`e imati najvi{e 1 znamenku"));
        return false;
    }
    int pom = Integer.parseInt(w_zalumin.getText());

    // Like dalicije, only 0 and 1 are accepted.
    if ( (pom < 0 ) || (pom > 1) ) {
        w_zalumin.requestFocus();
        poruka.setText(Fun.Convert("Moze biti samo 0-ne smiju u minus ili 1- smiju u minus !"));
        return false;
    }
    return true;
 }
//--------------------------------------------------------------------------------

 private boolean ctrl_avans() {

     // The only check is for empty text; there is no length or range limit.
     if (w_avans.getText().trim().length() == 0) {
        w_avans.requestFocus();
        poruka.setText(Fun.Convert("Unos oznake avansa je obavezan "));
        return false;
    }
    return true;
 }
//------------------------------------------------------------------------------

 private boolean ctrl_vpcije() {

     if (w_vpcije.getText().trim().length() == 0) {
        w_vpcije.requestFocus();
        poruka.setText(Fun.Convert("Unos oznake vpcije je obavezan"));
        return false;
    }
      if (w_vpcije.getText().trim().length() > 1) {
        w_vpcije.requestFocus();
        poruka.setText(Fun.Convert("Oznaka vpcije mo`e imati najvi{e 1 znamenku"));
        return false;
    }
    int pom = Integer.parseInt(w_vpcije.getText());
    // Accepts 0, 1 or 2; for example, 3 fails.
    if ( (pom < 0 ) || (pom > 2) ) {
        w_vpcije.requestFocus();
        poruka.setText(Fun.Convert("Moze biti samo 0-veleprodajn+pdv ili 1- veleprodajna, 2- veleprodajna-rabat!"));
        return false;
    }
    return true;
}

//--------------------------------------------------------------------------------------
// update Metoda
//--------------------------------------------------------------------------------------

  private boolean mje_data() {

    // The update is prepared first, but it runs only after a fresh select confirms the row still
    // exists. That way a missing row gives a red message instead of a silent update of zero rows.
    try {
               /*   UPDATE tvrprom                                 */

             PreparedStatement stmt = con.prepareStatement(
                   "update tvrprom  set nazprom  = ? ,    "+
                                        "oznaka  = ? ,  "+  //  0-Veleprodaja 1-Maloprodaja 2- veleprodaja izdatnica 3 mp racun
                                        "dalicije  = ? ,   "+ //  0-Mijenja 1-Ne mijenja cijenu
                                        "zalumin  = ? ,    "+
                                        "vpcije  = ? ,    "+ // 0-veleprodajna+pdv 1-veleprodajna 2-veleprodajna-rabat
                                        "avans   = ? ,    "+ // oznaka avansnog placanja
                                        "indik_sk= ? ,    "+  // po kojem indikatoru da knjizi fakturu u SK
                                        "naz_doc = ? ,    "+  // Naziv dokumenta za ispis (npr za avans 'racun za predujam' )
                                        "kraj    = ?   "+  // Tekst koji se dodaje na kraju racuna
                                        "where               poduzece  = ? "+
                                        "   and  sifprom   = ?");

       // Both keys are parsed once and reused for the select and the WHERE parameters. A
       // non-numeric code throws into the catch, and the method returns false.
       int poduzeceId = Integer.parseInt(p_poduzece.trim());
       int sifpromId = Integer.parseInt(w_sifprom.getText().trim());

                 // Only the presence of a row matters here; no columns are read from it.
                 String sql = "select * from tvrprom "+
                              "where      poduzece = ? "+
                              " and  sifprom  = ?";

       PreparedStatement stmt_read   = con.prepareStatement( sql);
       stmt_read.setInt(1, poduzeceId);
       stmt_read.setInt(2, sifpromId);
       ResultSet rs =  stmt_read.executeQuery();

        if (rs.next()) {

           // Parameters 1 to 9 follow the SET list in order, and 10 and 11 are the WHERE keys.
           // Reordering the columns in the SQL requires renumbering these calls.
           stmt.setString(1,w_nazprom.getText());
           stmt.setInt(2,Integer.parseInt(w_oznaka.getText()));
           stmt.setInt(3,Integer.parseInt(w_dalicije.getText()));
           stmt.setInt(4,Integer.parseInt(w_zalumin.getText()));
           stmt.setInt(5,Integer.parseInt(w_vpcije.getText()));
           // A non-numeric avans or indik_sk text throws NumberFormatException here. The catch
           // prints it, and the message keeps whatever it showed before.
           stmt.setInt(6,Integer.parseInt(w_avans.getText()));
           stmt.setInt(7,Integer.parseInt(w_indik_sk.getText()));
           stmt.setString(8,w_nazdok.getText());
           stmt.setString(9,w_komentar.getText());
           stmt.setInt(10,poduzeceId);
           stmt.setInt(11,sifpromId);
           stmt.executeUpdate();
           // Dark green marks success, in contrast to the red used for every error.
           poruka.setForeground( Color.green.darker());
           poruka.setText("Podaci promijenjeni");
           // Close rezources
          stmt_read.close();

           // Returns focus to the name field so the next edit can start without a mouse click.
           clear_data();
           return true;

        } else
        {
         // The row vanished between opening the form and pressing OK. Nothing is updated, and
         // false is returned.
         poruka.setForeground( Color.red);
         poruka.setText( Fun.Convert("Vrsta prometa ne postoji !! "));
         stmt_read.close();
         return false;
         }


        }
        catch ( Exception sqle ) {
         // Any SQL or parse failure is printed to the console and reported as false; poruka is not
         // changed here.
         sqle.printStackTrace ();
         System.out.println( sqle.getMessage() );
        return false;
 	}
  }



  ////////////////////////////////////////////////////
  //
  //           pomocna  metoda  za  Main
  //
  ////////////////////////////////////////////////////


  static public void main(String args[]) throws ParseException {
    // Builds and shows the frame. Construction failures, such as too few arguments or a bad
    // number, are printed together with "Error in main".
    try {
        Mp17p01_2 tf = new Mp17p01_2(args);
        tf.setVisible(true);
    }
    catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
    }
 }


}// zavrsna klasa
