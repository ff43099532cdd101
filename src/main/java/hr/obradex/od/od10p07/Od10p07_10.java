/*
 * Collects a date range and a worker-code range and starts the report program Od10p07_11 with them
 * when Štampa is pressed. The constructor stores seven positional session arguments and reads
 * folders, database settings and the date format from IniXml. It then builds formatted fields with
 * defaults and places them with XmFormLayout, where every component is added under a name that the
 * constraint strings refer to. The print handler converts both dates to yyyy-MM-dd and checks them
 * and the worker codes with numeric. From these it builds an SQL condition fragment and passes it,
 * along with the raw field texts, in an 18-slot array. Pomoć opens a PDF from helpDirectory, and
 * Izlaz disposes the window.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od10p07_10 extends MyJFrame
{
  String w_prghelp = "Od10p07_10";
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
   * This format is used to parse and display both date fields. It falls back to dd/MM/yyyy.
   */
  String dateFormat = "";

  JFrame frame = null;
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  /**
   * These are scratch fields for the print handler. Each date conversion overwrites them, so after
   * a print they hold the values of the second date.
   */
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
  JLabel poruka;
  Tradniko_Combo Codsifrad;
  Tradniko_Combo Cdosifrad;
  public Tpartner_Combo Codsifpart;
  public Tpartner_Combo Cdosifpart;
  JFormattedTextField w_oddatum;
  JFormattedTextField w_dodatum;
  JFormattedTextField w_odsifrad;
  JFormattedTextField w_dosifrad;
  JFormattedTextField w_odsifpart;
  JFormattedTextField w_dosifpart;
  @SuppressWarnings({ "deprecation", "unused" })
  public Od10p07_10(String[] args)
  {
    super.setTitle("Rekapitulacija radnik - vrsta sati za period - za rukovditelje");
    this.frame = this;
    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];this.p_trgovina = args[3];
    this.p_godina = args[4];this.p_status = args[5];
    this.p_operater = args[6];

    // If loading fails, only the stack trace is printed, and the settings below are still read.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
      }
    });
    DecimalFormat f_sifrad = new DecimalFormat("###0");
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    // Both date fields start at the current date, shown in the configured format.
    this.w_oddatum = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
    this.w_oddatum.setValue(new Date());
    this.w_dodatum = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
    this.w_dodatum.setValue(new Date());
    this.w_odsifrad = new JFormattedTextField(f_sifrad);
    this.w_dosifrad = new JFormattedTextField(f_sifrad);
    this.w_odsifpart = new JFormattedTextField(f_sifpart);
    this.w_dosifpart = new JFormattedTextField(f_sifpart);
    this.Codsifrad = new Tradniko_Combo(this.w_odsifrad, 15, p_poduzece);
    this.Cdosifrad = new Tradniko_Combo(this.w_dosifrad, 15, p_poduzece);
    this.Codsifpart = new Tpartner_Combo(this.w_odsifpart, 15, p_poduzece);
    this.Cdosifpart = new Tpartner_Combo(this.w_dosifpart, 15, p_poduzece);
    // With no edits, the ranges run from 0 to 9999 for workers and from 0 to 999999 for partners.
    this.w_odsifrad.setValue(new Integer(0));
    this.w_dosifrad.setValue(new Integer(9999));
    this.w_odsifpart.setValue(new Integer(0));
    this.w_dosifpart.setValue(new Integer(999999));
    
    JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
    JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
    JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));

    this.w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
    this.w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
    this.w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
    this.w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));
    this.w_odsifpart.setToolTipText(Fun.Convert("Od partnera"));
    this.w_dosifpart.setToolTipText(Fun.Convert("Do partnera"));

    this.w_oddatum.setColumns(6);
    this.w_dodatum.setColumns(6);
    this.w_odsifrad.setColumns(4);
    this.w_dosifrad.setColumns(4);
    this.w_odsifpart.setColumns(5);
    this.w_dosifpart.setColumns(5);
    
    this.poruka = new JLabel("                                       ");
    this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
    this.poruka.setForeground(Color.green.darker());
    this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(this.poruka);
    por.setPreferredSize(new Dimension(490, 20));
    
    final JButton wstampa = new JButton(Fun.Convert("Štampa"));
    final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic('H');
    wizlaz.setMnemonic('I');
    wstampa.setMnemonic('P');
    JPanel textControlsPane = new JPanel();
    // Each entry ties one edge of a named component to an edge of another component or of form,
    // with a pixel offset. The labels stack 15 px apart, starting 20 px from the top. Izlaz is
    // centred 8 px above the bottom, with Štampa and Pomoć 4 px to its left and right, and por
    // sits 4 px above.
    String[] constraints = { 
      "l_oddatum.top=form.top+20", "l_oddatum.left=form.left+20", 
      "w_oddatum.top=l_oddatum.top", "w_oddatum.left=l_oddatum.right+30", 
      "l_dodatum.top=l_oddatum.bottom+15", "l_dodatum.left=form.left+20", 
      "w_dodatum.top=l_dodatum.top", "w_dodatum.left=w_oddatum.left", 
      "l_odsifrad.top=l_dodatum.bottom+15", "l_odsifrad.left=form.left+20", 
      "w_odsifrad.top=l_odsifrad.top", "w_odsifrad.left=w_oddatum.left", 
      "Codsifrad.top=l_odsifrad.top", "Codsifrad.left=w_oddatum.right+20", 
      "l_dosifrad.top=l_odsifrad.bottom+15", "l_dosifrad.left=form.left+20", 
      "w_dosifrad.top=l_dosifrad.top", "w_dosifrad.left=w_dodatum.left", 
      "Cdosifrad.top=l_dosifrad.top", "Cdosifrad.left=w_oddatum.right+20", 
      "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", 
      "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", 
      "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", 
      "wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom", 
      "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // The names given to add must match the names in the constraint strings, or those rules would
    // not apply to the component.
    textControlsPane.add("l_oddatum", l_oddatum);
    textControlsPane.add("w_oddatum", this.w_oddatum);
    textControlsPane.add("l_dodatum", l_dodatum);
    textControlsPane.add("w_dodatum", this.w_dodatum);
    textControlsPane.add("l_odsifrad", l_odsifrad);
    textControlsPane.add("w_odsifrad", this.w_odsifrad);
    textControlsPane.add("Codsifrad", this.Codsifrad);
    textControlsPane.add("l_dosifrad", l_dosifrad);
    textControlsPane.add("w_dosifrad", this.w_dosifrad);
    textControlsPane.add("Cdosifrad", this.Cdosifrad);

    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wstampa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        // Every piece added to filter begins with " and ". Together the two date pieces make one
        // condition of the form "t1.datum between 'from' and 'to'".
        String filter = "";
        try
        {
          try {
            // Parsing goes by position. Characters 0-1 are the day, 3-4 the month, and 6 onward
            // the year, so the field's text is first read with dateFormat and written as
            // dd/MM/yyyy. For example, "01/02/2003" becomes 2003-02-01.
            Od10p07_10.this.ddd = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(Od10p07_10.this.dateFormat).parse(Od10p07_10.this.w_oddatum.getText()));
            Od10p07_10.this.dday = Od10p07_10.this.ddd.substring(0, 2);
            Od10p07_10.this.dmonth = Od10p07_10.this.ddd.substring(3, 5);
            Od10p07_10.this.dyear = Od10p07_10.this.ddd.substring(6);
            // Each part must be all digits, so a malformed date throws IllegalArgumentException
            // before any SQL text is built.
            Od10p07_10.this.novi_datum = (numeric(Od10p07_10.this.dyear) + "-" + numeric(Od10p07_10.this.dmonth) + "-" + numeric(Od10p07_10.this.dday));
            filter = filter + " and t1.datum between '" + Od10p07_10.this.novi_datum + "' ";
            Od10p07_10.this.ddd = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(Od10p07_10.this.dateFormat).parse(Od10p07_10.this.w_dodatum.getText()));
            Od10p07_10.this.dday = Od10p07_10.this.ddd.substring(0, 2);
            Od10p07_10.this.dmonth = Od10p07_10.this.ddd.substring(3, 5);
            Od10p07_10.this.dyear = Od10p07_10.this.ddd.substring(6);
            Od10p07_10.this.novi_datum = (numeric(Od10p07_10.this.dyear) + "-" + numeric(Od10p07_10.this.dmonth) + "-" + numeric(Od10p07_10.this.dday));
            filter = filter + " and '" + Od10p07_10.this.novi_datum + "' ";
          } catch (Exception sqlf) {
            // Parse or validation errors go up to the outermost catch, which prints them, so
            // Od10p07_11 is never started.
            throw sqlf;
          }
          // A blank or non-numeric worker code fails numeric and also aborts the print. A value
          // such as "25" is appended as is.
          filter = filter + " and t1.sifrad between " + numeric(Od10p07_10.this.w_odsifrad.getText().trim()) + " ";
          filter = filter + " and  " + numeric(Od10p07_10.this.w_dosifrad.getText().trim()) + " ";

          // Slots 0 to 5 take the session values and slot 6 the operator. Slots 7 and 8 take the
          // dates as dd-MM-yyyy and slots 9 to 12 the trimmed code texts. Slot 13 takes the
          // filter, and the remaining slots are empty.
          final String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
          par[0] = Od10p07_10.this.p_poduzece;
          par[1] = Od10p07_10.this.p_nivo;
          par[2] = Od10p07_10.this.p_skladiste;
          par[3] = Od10p07_10.this.p_trgovina;
          par[4] = Od10p07_10.this.p_godina;
          par[5] = Od10p07_10.this.p_status;
          par[6] = "Od10p07_11";
          try {
            par[6] = Od10p07_10.this.p_operater;
            try
            {
              Od10p07_10.this.ddd = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(Od10p07_10.this.dateFormat).parse(Od10p07_10.this.w_oddatum.getText()));
              Od10p07_10.this.dday = Od10p07_10.this.ddd.substring(0, 2);
              Od10p07_10.this.dmonth = Od10p07_10.this.ddd.substring(3, 5);
              Od10p07_10.this.dyear = Od10p07_10.this.ddd.substring(6);
              Od10p07_10.this.novi_datum = (Od10p07_10.this.dyear + "-" + Od10p07_10.this.dmonth + "-" + Od10p07_10.this.dday);
              // The display form uses dashes, so a day of "05", month "03" and year "2020" give
              // "05-03-2020".
              par[7] = (Od10p07_10.this.dday + "-" + Od10p07_10.this.dmonth + "-" + Od10p07_10.this.dyear);
              Od10p07_10.this.ddd = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(Od10p07_10.this.dateFormat).parse(Od10p07_10.this.w_dodatum.getText()));
              Od10p07_10.this.dday = Od10p07_10.this.ddd.substring(0, 2);
              Od10p07_10.this.dmonth = Od10p07_10.this.ddd.substring(3, 5);
              Od10p07_10.this.dyear = Od10p07_10.this.ddd.substring(6);
              Od10p07_10.this.novi_datum = (Od10p07_10.this.dyear + "-" + Od10p07_10.this.dmonth + "-" + Od10p07_10.this.dday);
              par[8] = (Od10p07_10.this.dday + "-" + Od10p07_10.this.dmonth + "-" + Od10p07_10.this.dyear);
            } catch (Exception sqlf) {
              // If this second parse fails, the filter is cleared and an empty condition is passed
              // in slot 13.
              filter = "";
            }
            par[9] = Od10p07_10.this.w_odsifrad.getText().trim();
            par[10] = Od10p07_10.this.w_dosifrad.getText().trim();
            par[11] = Od10p07_10.this.w_odsifpart.getText().trim();
            par[12] = Od10p07_10.this.w_dosifpart.getText().trim();
            par[13] = filter;
            par[14] = "";

            Od10p07_11 myprg = new Od10p07_11();
            // Od10p07_11.main is called directly on the event thread, so this handler does not
            // return until that call returns.
            myprg.main(par);

            Od10p07_10.this.poruka.setForeground(Color.red);
            Od10p07_10.this.poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
          Od10p07_10.this.poruka.setText(Fun.Convert(" "));
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    wizlaz.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        Od10p07_10.this.setVisible(false);
        Od10p07_10.this.dispose();
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae) {
        // The path is helpDirectory, then "/", then "Od10p07_10.pdf". It is passed to Fun.run as a
        // one-element array.
        String[] ppp = { Od10p07_10.this.helpDirectory + "/" + 
          Od10p07_10.this.w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    setContentPane(textControlsPane);
    setSize(540, 250);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * The pattern accepts an optional leading minus followed by one or more digits: "-7" and "0042"
   * pass, while "", "1 2" and null throw. An accepted string is returned unchanged.
   */
  private static String numeric(String s)
  {
    if (s == null || !s.matches("-?\\d+")) {
      throw new IllegalArgumentException("Neispravan unos: " + s);
    }
    return s;
  }

  /**
   * This returns a 13-slot array with the seven session values in slots 0 to 6 and the remaining
   * slots empty.
   */
  public String[] GetParams()
    throws Exception
  {
    String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "" };
    par[0] = this.p_poduzece;
    par[1] = this.p_nivo;
    par[2] = this.p_skladiste;
    par[3] = this.p_trgovina;
    par[4] = this.p_godina;
    par[5] = this.p_status;
    par[6] = this.p_operater;
    return par;
  }

  public static void main(String[] args) {
    // The constructor already makes the window visible before it returns.
    Od10p07_10 m = new Od10p07_10(args);
    m.setVisible(true);
  }
}
