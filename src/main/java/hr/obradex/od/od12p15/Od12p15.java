/*
 * Shows a small Swing form that takes a processing number and an optional from/to organisational
 * unit range, then passes them with the startup context to Od12p15_1, either for printing or for
 * export to a CSV file. The constructor reads settings through IniXml, opens one JDBC connection
 * in con, which is closed when the window closes, and lays out the controls with XmFormLayout. The
 * export button works through the print button: it sets bcsv and outFile, clicks print
 * synchronously, then resets bcsv. GetParams reads that shared state to choose the output target
 * and packs everything into a 13-slot string array.
 */
package hr.obradex.od.od12p15;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od12p15 extends MyJFrame {
  /**
   * Stays null if loading the driver or connecting fails, because that exception is only printed;
   * later calls then get a null connection.
   */
  Connection      con;

  String          w_prghelp      = "Od12p15";
  String          helpDirectory  = "";
  String          databaseDirectory  = "";
  String          sNameOfPdf     = "";
  String          acrobatpath    = "";
  String          pdfDirectory   = "";


  String          dbDriver       = "";
  String          dbUrl          = "";
  String          dbUser         = "";
  String          dbPassword     = "";
  String          dateFormat     = "";

  
    JFrame          frame;
  String                                                   p_poduzece     = "0";
    String                                                   p_nivo         = "0";
    String                                                   p_skladiste    = "0";
    String                                                   p_trgovina     = "0";
    String                                                   p_godina       = "0";
    String                                                   p_status       = "0";
    String                                                   p_operater     = "";

    JLabel                                                   poruka;
  Tparmobr_Combo             Cparmobr;
    Torgjed_Combo              Corgjed;
    Torgjed_Combo              Corgjeddo;
    /**
     * These are the processing number and the from/to unit codes. Each is also handed to a combo
     * box, and GetParams reads all three as trimmed text.
     */
    JFormattedTextField w_brobrad, w_siforgj, w_siforgjdo;
    
    /**
     * Is true only while the export handler's synchronous click on the print button runs. This is
     * how GetParams knows to put outFile into par[10].
     */
    boolean bcsv = false;
    String outFile = "";
    /**
     * Is cleared by export before its click and set by the print handler on success, so export
     * shows its success message only when the print path did not fail.
     */
    boolean printOk = false;

    /**
     * Expects at least seven arguments in order: company, level, warehouse, shop, year, status and
     * operator. Fewer elements throw ArrayIndexOutOfBoundsException before any window is built.
     */
    public Od12p15(String[] args) {
        super.setTitle("Listanje radne liste nakon unosa");
        frame = this;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // A failure here is only printed, so the lookups below may fall back to their defaults.
        try {
          IniXml.IniXml();
        }
        catch(Exception ep) {
          ep.printStackTrace();
        }
        // Each key missing from the settings becomes "N/A", except dateFormat, which defaults to
        // dd/MM/yyyy.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Loads the configured driver class by name, then connects with the configured URL and
        // credentials.
        try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        // Closes the connection when the window closes. Any exception is swallowed, including the
        // one thrown when con is null.
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            try {
              con.close();
            }
            catch(Exception e1) {
            }
          }
        });
        // Both patterns allow integers only, with no grouping or decimals; they differ only in the
        // number of optional digit positions.
        DecimalFormat f_brobrad = new DecimalFormat("#####0");
        DecimalFormat f_siforgj = new DecimalFormat("###0");

        w_brobrad = new JFormattedTextField(f_brobrad);
        w_siforgj = new JFormattedTextField(f_siforgj);
        w_siforgjdo = new JFormattedTextField(f_siforgj);

        // Each combo box is built around its text field and the company code. The processing
        // number combo also gets the year.
        Cparmobr = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);
        Corgjed = new Torgjed_Combo(w_siforgj, 15, p_poduzece, 40);
        Corgjeddo = new Torgjed_Combo(w_siforgjdo, 15, p_poduzece, 40);
        // All three fields start at 0. Left unchanged, GetParams rejects the processing number,
        // while 0 in the unit fields means all units, as the tooltips say.
        w_brobrad.setValue(new Integer(0));
        w_siforgj.setValue(new Integer(0));
        w_siforgjdo.setValue(new Integer(0));
        JLabel l_brobrad = new JLabel("Broj obrade");
        JLabel l_siforgj = new JLabel("Od OJ");
        JLabel l_siforgjdo = new JLabel("Do OJ");

        l_brobrad.setLabelFor(w_brobrad);
        l_siforgj.setLabelFor(w_siforgj);
        l_siforgjdo.setLabelFor(w_siforgjdo);
        w_brobrad.setToolTipText("Broj obrade");
        w_siforgj.setToolTipText("Od \u0160ifre OJ - 0 za sve");
        w_siforgjdo.setToolTipText("Do \u0160ifre OJ - 0 za sve");
        w_brobrad.setColumns(6);
        w_siforgj.setColumns(4);
        w_siforgjdo.setColumns(4);
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));
        JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
        JButton wexport = new JButton(Fun.Convert("Export u CSV"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        JPanel textControlsPane = new JPanel();
        // Each constraint ties one edge or centre of a named component to another component or to
        // the form, with a pixel offset. The names used here match the names passed to add below.
        String pars[] = { "l_brobrad.top=form.top+20",
            "l_brobrad.left=form.left+20",
            "w_brobrad.vcenter=l_brobrad.vcenter",
            "w_brobrad.left=l_brobrad.right+8",
            "Cparmobr.vcenter=l_brobrad.vcenter",
            "Cparmobr.left=w_brobrad.right+8",
            "Cparmobr.right=form.right-20",
            "l_siforgj.top=l_brobrad.bottom+14",
            "l_siforgj.left=l_brobrad.left",
            "w_siforgj.vcenter=l_siforgj.vcenter",
            "w_siforgj.left=w_brobrad.left",
            "Corgjed.vcenter=l_siforgj.vcenter",
            "Corgjed.left=Cparmobr.left",
            "Corgjed.right=form.right-20",
            "l_siforgjdo.top=l_siforgj.bottom+14",
            "l_siforgjdo.left=l_brobrad.left",
            "w_siforgjdo.vcenter=l_siforgjdo.vcenter",
            "w_siforgjdo.left=w_brobrad.left",
            "Corgjeddo.vcenter=l_siforgjdo.vcenter",
            "Corgjeddo.left=Cparmobr.left",
            "Corgjeddo.right=form.right-20",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.left=form.hcenter+2",
            "wexport.bottom=wizlaz.bottom",
            "wexport.top=wizlaz.top",
            "wexport.right=form.hcenter-2",
            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wexport.left-4",
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4" };


      XmFormLayout mfm = new XmFormLayout(pars);
      textControlsPane.setLayout(mfm);
      textControlsPane.add("l_brobrad", l_brobrad);
      textControlsPane.add("w_brobrad", w_brobrad);
      textControlsPane.add("Cparmobr", Cparmobr);
      textControlsPane.add("l_siforgj", l_siforgj);
      textControlsPane.add("w_siforgj", w_siforgj);
      textControlsPane.add("Corgjed", Corgjed);
      textControlsPane.add("l_siforgjdo", l_siforgjdo);
      textControlsPane.add("w_siforgjdo", w_siforgjdo);
      textControlsPane.add("Corgjeddo", Corgjeddo);
      textControlsPane.add("por", por);
      textControlsPane.add("wstampa", wstampa);
      textControlsPane.add("wexport", wexport);
      textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);
       // Asks for a target file, stores the chosen directory as the operator's savedir property
       // for this program, then runs the print path in CSV mode.
       wexport.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          FileDialog saveFile = new FileDialog(frame, Fun.Convert("Radna lista na disketu"), FileDialog.SAVE);

          // default dir je posljednji pokazivani
          String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
          // With no stored directory, the dialog opens at c:\ instead.
          if(defdir.compareTo("") == 0) {
            defdir = "c:\\";
          }
          saveFile.setDirectory(defdir);

          // default file name
          saveFile.setFile("rl" + w_brobrad.getText().trim() + ".csv");
          // The save dialog is modal, so this call blocks until the operator confirms or cancels.
          // On cancel getFile returns null.
          saveFile.setVisible(true);
          saveFile.setVisible(false);
          if(saveFile.getFile() == null) {
            // operater odabrao cancel
            return;
          }

          // snimi korisnikov izadbrani direktorij za kasnije
          outFile = saveFile.getDirectory() + saveFile.getFile();
          // For example, choosing rl125.csv in D:\out\ gives outFile D:\out\rl125.csv and stores
          // D:\out\ for the next export.
          Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());

          // doClick runs the print listener synchronously, so bcsv is true exactly while GetParams
          // runs, and it is reset before any later manual print.
          bcsv = true;
          printOk = false;
          wstampa.doClick();
          bcsv = false;
          if(printOk) {
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
          }
        }
      });
    // Builds the parameter array and starts Od12p15_1 with it. A BMException, such as a missing
    // processing number, is shown in an error dialog and leaves printOk false.
    wstampa.addActionListener(new ActionListener() {
      @SuppressWarnings({ "deprecation", "null" })
      public void actionPerformed(ActionEvent e) {
        try {
          Od12p15_1 myprg = null;
          // GetParams runs before the constructor, so validation errors arrive as BMException and
          // no report object is created.
          myprg = new Od12p15_1(GetParams());
          try {
            myprg.wait(1);
          }
          catch(Exception e1) {
            ;
          }
          poruka.setText(Fun.Convert(" "));
          // Reached only when Od12p15_1 was constructed without an exception, so this is the only
          // place printOk becomes true.
          printOk = true;
        }
        catch(BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        }
        catch(Exception ex) {
          ex.printStackTrace();
        }
      }

    });
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Opens the PDF named after w_prghelp in the configured help directory, for example
        // helpDirectory/Od12p15.pdf.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }
    });
    setContentPane(textControlsPane);
    setSize(500, 196);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * Slots 0 to 6 are the startup arguments, 7 is the processing number as typed, 8 and 9 are the
   * from/to unit codes as numbers, and 10 is the CSV path or empty. Slots 11 and 12 stay empty.
   * For example, input 125, 0, 0 when printing gives the seven context values, then "125", "0",
   * "0", "", "", "".
   */
  public String [] GetParams() throws Exception {
    String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "" };
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;
    String brobrad = w_brobrad.getText().trim();
    long lbro = Fun.Str2Long(brobrad);
    par[7] = brobrad;
    // A processing number that converts to zero throws BMException, so no report runs for it.
    if(lbro == 0){
      throw new BMException("Unesi broj obrade!");
    }
    String siforgj = w_siforgj.getText().trim();
    int ioj = Fun.Str2Int(siforgj);
    // The unit codes are re-rendered from the converted int, not copied as typed like the
    // processing number.
    par[8] = "" + ioj;
    
    String siforgjdo = w_siforgjdo.getText().trim();
    int iojdo = Fun.Str2Int(siforgjdo);
    par[9] = "" + iojdo;
    
    // Only the export path sets bcsv, so a plain print always passes an empty output path.
    if(bcsv) {
      par[10] = outFile;  //  .csv
    }
    else {
      par[10] = "";
    }
    
    return par;
  }
  
  /**
   * The constructor already shows the frame, so the setVisible call below has no further effect.
   */
  public static void main(String args[])
  {
    Od12p15 m = new Od12p15(args);
    m.setVisible(true);
  }
}
