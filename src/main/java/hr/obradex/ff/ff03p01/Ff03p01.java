/*
 * Shows a small Swing form for a dated invoice recapitulation and launches the report with the
 * chosen filters. The constructor does all the work: it stores the session values passed in args,
 * reads settings through IniXml, opens one JDBC connection, builds the fields, combos and buttons,
 * lays them out by named XmFormLayout constraints and shows the window. Print gathers the six
 * session values, the operator, the two formatted dates and the two codes into an eleven-element
 * string array and hands it to Ff03p01_1. Exit and window closing both close the shared
 * connection.
 */
package hr.obradex.ff.ff03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.S_Tusluge_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ff03p01 extends MyJFrame implements ActionListener {

  String w_prghelp = "Ff03p01";
  String helpDirectory ="";
  String databaseDirectory ="";
  String sNameOfPdf ="";
  String acrobatpath= "";
  String pdfDirectory ="";
  // ---------- Baza podataka
  String dbDriver = "";
  String dbUrl    = "";
  String dbUser   = "";
  String dbPassword = "";
  String dateFormat = "";
  Connection con;
  JFrame frame;

  /**
   * Session values stay at these defaults only until the constructor overwrites them from args.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "";

  JLabel poruka;

  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_sifusl;
  JFormattedTextField w_sifpart;

  S_Tusluge_Combo Csifusl;
  Tpartner_Combo Csifpart;


  /**
   * args must hold at least seven entries in the order company, level, warehouse, shop, year,
   * status, operator; fewer throws ArrayIndexOutOfBoundsException before the window exists.
   */
  public Ff03p01(String[] args) {

    super.setTitle("Rekapitulacija faktura po datumu");

    frame = this;

    // upamti ulazne parametre
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];


    // A failure to load settings is only printed, and construction goes on to read the options
    // below.
    try {
    	IniXml.IniXml();
    } catch (Exception ep) {
    	ep.printStackTrace();
    }


    // Each missing key yields "undef", except dateFormat, which falls back to dd/MM/yyyy; that one
    // pattern drives both date fields and the dates passed to the report.
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // ---------- Otvori konekciju na bazu
    try{
      // The driver class is loaded by name from settings; if this or the connection fails, con
      // stays null and the later close calls end in an exception that their own catch prints.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // ---------- pokusaj zatvoriti sve sto je otvoreno

    addWindowListener(new WindowAdapter()
    {
      @Override
	public void windowClosing(WindowEvent e)
      {
        try{
          con.close();
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      }
    });

    // Patterns with no grouping separator and no decimals, so the codes show and parse as plain
    // integers.
    DecimalFormat fusl = new DecimalFormat("###0");
    DecimalFormat fpar = new DecimalFormat("#####0");

    // kreiraj vrijednosti polja
    w_datumod = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_sifusl  = new JFormattedTextField(fusl);
    w_sifpart = new JFormattedTextField(fpar);

    // kombo
    Csifusl = new S_Tusluge_Combo(w_sifusl, w_poduzece);
    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

    // inicijaliziraj vrijedsnoti polja
    GregorianCalendar ddo = new GregorianCalendar();
    ddo.set(Calendar.DAY_OF_MONTH, ddo.getActualMaximum(Calendar.DAY_OF_MONTH));
    java.util.Date doset = new java.util.Date();
    doset.setTime(ddo.getTimeInMillis());
    w_datumdo.setValue(doset);

    GregorianCalendar dod = new GregorianCalendar();
    dod.set(Calendar.DAY_OF_MONTH, 1);
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Zero in either code field means all services or all partners, as the tooltips state.
    w_sifusl.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));

    // labele
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sifusl = new JLabel(Fun.Convert("Usluga"));
    JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));

    // povezi labele s poljima
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sifusl.setLabelFor(w_sifusl);
    l_sifpart.setLabelFor(w_sifpart);

    // tooltip
    w_datumod.setToolTipText("Od datuma fakture");
    w_datumdo.setToolTipText("Do datuma fakture");
    w_sifusl.setToolTipText("Vrsta usluge (0 za sve)");
    w_sifpart.setToolTipText("Šifra partnera (0 za sve)");

    // postavi sirine polja
    w_datumod.setColumns(10);
    w_datumdo.setColumns(10);
    w_sifusl.setColumns(4);
    w_sifpart.setColumns(6);


    // labela za poruku
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(360,20));

    // dugmovi
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);


    //kreiraj XMFormLayout
    // Get the content pane and set its layout  ..............................................
    JPanel textControlsPane = new JPanel();

    // Each constraint names a component by the string it is added under below, and form is the
    // container itself; the dates share one row split at the horizontal centre, service and
    // partner follow as rows 20 pixels apart with their combos stretched to 30 pixels from the
    // right edge, and the three buttons sit centred at the bottom with Izlaz in the middle and the
    // message panel just above it.
    String[] constraints = {
        "l_datumod.top=form.top+30",
        "l_datumod.left=form.left+30",

        "w_datumod.vcenter=l_datumod.vcenter",
        "w_datumod.left=l_datumod.right+8",

        "l_datumdo.vcenter=l_datumod.vcenter",
        "l_datumdo.left=form.hcenter+20",

        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=l_datumdo.right+8",

        "l_sifusl.top=l_datumod.bottom+20",
        "l_sifusl.left=l_datumod.left",

        "w_sifusl.vcenter=l_sifusl.vcenter",
        "w_sifusl.left=w_datumod.left",

        "Csifusl.vcenter=l_sifusl.vcenter",
        "Csifusl.left=w_sifusl.right+8",
        "Csifusl.right=form.right-30",

        "l_sifpart.top=l_sifusl.bottom+20",
        "l_sifpart.left=l_datumod.left",

        "w_sifpart.vcenter=l_sifpart.vcenter",
        "w_sifpart.left=w_datumod.left",

        "Csifpart.vcenter=l_sifpart.vcenter",
        "Csifpart.left=w_sifpart.right+8",
        "Csifpart.right=form.right-30",

        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",

        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",

        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",

        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"

    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // dodaj elemente na formu

    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("l_sifusl", l_sifusl);
    textControlsPane.add("w_sifusl", w_sifusl);
    textControlsPane.add("Csifusl", Csifusl);

    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);

    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    //Add listeners to components
    wstampa.addActionListener(new ActionListener() {
      @Override
	public void actionPerformed(ActionEvent e) {

        // Slots 0 to 5 carry the session values, 6 the operator, 7 and 8 the dates formatted with
        // dateFormat, and 9 and 10 the codes as the fields' trimmed text, so a zero code travels
        // as "0".
        String[] par = {"0","0","0","0","0","0","0","","","",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;

        try{
          par[6]  = w_operater;
          // The cast relies on the field having been built with a SimpleDateFormat, whose
          // committed value is a Date.
          par[7]  = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
          par[8]  = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
          par[9]  = w_sifusl.getText().trim();
          par[10] = w_sifpart.getText().trim();

          // The report is started by constructing it with the parameter array; a BMException from
          // it or from the date formatting is shown in an error dialog on this frame, and any
          // other exception is printed.
          Ff03p01_1 myprg =  new Ff03p01_1(par);

          try{
            myprg.wait(100);
          } catch(RuntimeException e1) {
          };

          poruka.setText(Fun.Convert(" "));

        } catch(BMException ep) {
              Fun.ErrDialog(frame, ep.getMessage());
        } catch(Exception ex) {
            ex.printStackTrace();
        };

      }
    });

    // The window is hidden first, then the connection closed; a failing close is printed and
    // dispose still runs.
    wizlaz.addActionListener(new ActionListener() {
      @Override
	public void actionPerformed(ActionEvent e) {
        setVisible(false);
        try{
          con.close();
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        dispose();
      }
    });

    whelp.addActionListener(new ActionListener()
    {
    	public void actionPerformed(ActionEvent A)
      {
         // The help file path is built as helpDirectory, a slash, the program name and .pdf,
         // giving for example undef/Ff03p01.pdf when the setting is missing, and it is passed to
         // Fun.run as a one-element array.
         String[] ppp = {new String(helpDirectory + "/" + w_prghelp + ".pdf")} ;

         try {
           Fun.run(ppp);
         } catch(Exception e) {
           e.printStackTrace();
         };
      }
    });


    // The content pane is set before sizing and centring, and the frame becomes visible at the end
    // of the constructor, so constructing it alone shows the window.
    setContentPane(textControlsPane);
    setSize(563, 240);
    Fun.center(this);
    setVisible(true);

  }


  /**
   * Required by ActionListener; the buttons use their own listeners, so this stays empty.
   */
  @Override
public void actionPerformed(ActionEvent e) {
  }

  /**
   * The command-line arguments go straight through as the seven session values.
   */
  public static void main(String[] args) {
    Ff03p01 m = new Ff03p01(args);
    m.show();
  }

}
