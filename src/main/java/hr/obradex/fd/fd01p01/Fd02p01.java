/*
 * Collects the parameters for printing the invoice journal. The parameters are a date range and an
 * invoice-number range, and the print button passes them with the seven command-line parameters to
 * Fd02p01_1.main as one eleven-string array. The constructor reads those parameters and the
 * settings, including the date pattern. It then opens a JDBC connection, which the window-closing
 * listener closes. The from-date defaults to the first of January of the current year, the to-date
 * to now, and both numbers to 0. The constructor makes the window visible itself.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * <b>
 * Dnevnik faktura - unos parametara za ispis
 * </b>
 *
 */
public class Fd02p01 extends MyJFrame {
  // deklaracije varijabli
  String w_prghelp = "Fd02p01";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * One pattern serves two purposes: it parses and displays the two date fields, and it formats
   * the dates passed on to the print program.
   */
  String dateFormat = "";
  
  /**
   * Opened in the constructor; in this class it is only closed, by the window-closing listener.
   */
  Connection con;
  // fields
  Fd02p01 frame;
  
  // ================================================================
  // ulazni parametri iz komandne linije
  // ================================================================
  String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0";
  String p_operater = "";
  // ================================================================
  // deklaracije varijabli
  // ================================================================

  JLabel poruka;

  /**
   * Date fields parsed and shown with dateFormat.
   */
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;

  /**
   * Whole-number fields for the invoice number range.
   */
  JFormattedTextField w_odbro;
  JFormattedTextField w_dobro;

  TobradaFU_Combo Codbro;
  TobradaFU_Combo Cdobro;

  /**
   * argv must hold at least seven entries, copied in order into the seven p_ fields and later
   * passed on unchanged.
   */
  public Fd02p01(String[] argv) {
    super.setTitle(Fun.Convert("Dnevnik faktura"));

    frame = this;

    // ===========================================
    // inicijalizacija ulaznih parametara iz komandne linije
    // ===========================================
    p_poduzece = argv[0];
    p_nivo = argv[1];
    p_skladiste = argv[2];
    p_trgovina = argv[3];
    p_godina = argv[4];
    p_status = argv[5];
    p_operater = argv[6];

    // ================================================================
    // inicijalizacija varijabli za komunikaciju s bazom
    // ================================================================ 
    // read .ini parameters
    try {
      IniXml.IniXml();
    }
    catch (Exception ep){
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
    // "dd/MM/yyyy" is passed as the fallback pattern, so both date fields still get a usable
    // format.
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
   
    try {
      // ================================================================
      // definiranje i ucitavanje JDBC drivera
      // ================================================================
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets it register with DriverManager before getConnection.
      Class.forName(databaseDriverName).newInstance();
      // ================================================================
      // ostvarivanje konekcije prema bazi
      // ================================================================
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } 
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // ================================================
    // =    someone tried to close the window?        =
    // ================================================
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Closes the connection when the window closes; any error is ignored.
          con.close();
        }
        catch (Exception ex){};
          }});

    // "#####0" formats whole numbers without grouping, so 0 shows as "0" and 1234 as "1234".
    DecimalFormat odbro = new DecimalFormat("#####0");
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_odbro = new JFormattedTextField(odbro);
    w_dobro = new JFormattedTextField(odbro);

    // The to-date defaults to the current moment.
    w_datumdo.setValue(new java.util.Date());

    // set od datuma
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());
    // The calendar is set to day 1 of month 0, so any day of the current year becomes the first of
    // January of that year, keeping the time of day.
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Both number fields start at 0.
    w_odbro.setValue(new Integer(0));
    w_dobro.setValue(new Integer(0));

    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_odbro = new JLabel(Fun.Convert("Od broja"));
    JLabel l_dobro = new JLabel(Fun.Convert("Do broja"));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_odbro.setLabelFor(w_odbro);
    l_dobro.setLabelFor(w_dobro);

    w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
    w_odbro.setToolTipText(Fun.Convert("Od broja fakture"));
    w_dobro.setToolTipText(Fun.Convert("Do broja fakture"));
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_odbro.setColumns(6);
    w_dobro.setColumns(6);

    // The string of spaces reserves width for the message before any text is set.
    poruka = new JLabel("                                       ");

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(500, 20));

    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();
    // There are two rows of label-field pairs. The left column starts 40 pixels from the form edge
    // and the right column 20 pixels right of centre, with the second row 12 pixels below the
    // first. On the bottom row Izlaz is centred, with print to its left and help to its right.
    String[] constraints = { "l_datumod.top=form.top+40", // 0
        "l_datumod.left=form.left+40", // 1
        "w_datumod.vcenter=l_datumod.vcenter", // 2
        "w_datumod.left=l_datumod.right+8", // 3

        "l_datumdo.vcenter=l_datumod.vcenter", // 0
        "l_datumdo.left=form.hcenter+20", // 1
        "w_datumdo.vcenter=l_datumdo.vcenter", // 2
        "w_datumdo.left=l_datumdo.right+8", // 3                                               

        "l_odbro.top=l_datumod.bottom+12", 
        "l_odbro.left=l_datumod.left", 
        "w_odbro.vcenter=l_odbro.vcenter", 
        "w_odbro.left=w_datumod.left", 

        "l_dobro.top=l_odbro.top", 
        "l_dobro.left=l_datumdo.left", 
        "w_dobro.vcenter=l_dobro.vcenter", 
        "w_dobro.left=w_datumdo.left", 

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

    // labels and fields
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);

    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("l_odbro", l_odbro);
    textControlsPane.add("w_odbro", w_odbro);

    textControlsPane.add("l_dobro", l_dobro);
    textControlsPane.add("w_dobro", w_dobro);

    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // ================================================================
    // push form
    // ================================================================
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Positions 0 to 6 carry the command-line parameters, positions 7 and 8 the formatted
        // dates and positions 9 and 10 the number texts, in the order the receiving program reads
        // them.
        String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        try {
          par[6] = p_operater;
          // The dates are formatted with the same pattern the fields use, so the receiving side
          // gets text in the configured format.
          par[7] = Fun.FormatDate((java.util.Date) w_datumod.getValue(),dateFormat);
          par[8] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(),dateFormat);
          // The shown text is read and trimmed rather than the committed value, so a number typed
          // but not yet committed is still passed.
          par[9] = w_odbro.getText().trim();
          par[10] = w_dobro.getText().trim();
          // The print program runs in this JVM on the event thread; any exception it throws is
          // only printed.
          Fd02p01_1.main(par);
          poruka.setText(Fun.Convert(" "));
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });

    // ================================================================
    // push form
    // ================================================================
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Hiding the window and then dispatching WINDOW_CLOSING runs the listener above, so the
        // connection is closed as it would be by the close box.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    // ***************************************************************
    // help pdf
    // ***************************************************************
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] ppp = new String[1];
        // The help file path is helpDirectory plus "/Fd02p01.pdf", which is handed to Fun.run.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    setContentPane(textControlsPane);
    // The size is set after the content pane so the layout places the controls within 520 by 230
    // before the window is centred and shown.
    setSize(520, 230);
    Fun.center(this);
    setVisible(true);
    }

  public static void main(String[] argv) {
    // The constructor already shows the window, so main only needs to create it.
    Fd02p01 m = new Fd02p01(argv); 
    try {
      m.wait(100);
    }
    catch (Exception e) {}
  }
}
