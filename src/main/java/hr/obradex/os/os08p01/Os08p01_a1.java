/*
 * Shows a window that starts and watches a terminal-import job run by a ProgressBean. main wraps
 * an Os08p01_a2 bean with Spin.off and passes it to the constructor, which registers the window as
 * the bean's property listener. Prihvati calls start with the window's parameters. The bean
 * reports progress through named property events, and propertyChange turns these into progress bar
 * values, appended text, a status message and the working flag. The working flag decides whether
 * Izlaz cancels the job or closes the window. Closing the window cancels the bean and closes the
 * connection.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

//---------------------------------
//Import podataka sa terminala
//---------------------------------
//---------------------------------
//GUI interface komponente
//---------------------------------
public class Os08p01_a1 extends MyJFrame implements PropertyChangeListener  {

  /**
   * Base name of the help PDF opened from helpDirectory.
   */
  String w_prghelp = "Os08p01_a1";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

  String dateFormat = "";

  /**
   * Opened in the constructor and closed by the window-closing listener. A failed connect leaves
   * it null.
   */
  Connection con;
  Connection dbfcon;

  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";

  String p_operater = "";

  // Kontrole
  JLabel poruka;
  JLabel linija;
  JTextArea w_opis;

  Os08p01_a1 tf;

  String infilename = null;

  /**
   * Records failures of the configuration load and of main through Logger.throwing.
   */
  final static Logger logger = Logger.getLogger("hr.obradex.os.0s08p01_a1");

  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * Set true by the "records" event and false by "inserted" or "greska". While it is true, Izlaz
   * cancels the bean instead of closing.
   */
  boolean working = false;
 
  int w_dalibroj = 0;

  /**
   * Kept as a field so that propertyChange can enable it again after a "greska" event.
   */
  final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

  // ---------------------------------
  // Konstruktor klase
  // ---------------------------------
  public Os08p01_a1( ProgressBean progress, String[] args ){

    super.setTitle("Prihvat podataka sa terminala");

    tf = this;
    progressBean = progress;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Registration happens before any start call, so the first "records" event already reaches
    // this window.
    progressBean.addPropertyChangeListener(this);

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Os08p01_a1", "IniXml()", ep);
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

    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Cancels the bean first, so a running import is told to stop before the connection is closed.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
         	progressBean.cancel();
            try {
    		  con.close();
    		} catch (Exception sqle) {
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
    		}
      }
    });

    // -----------------------
    // Definicija komponenti
    // -----------------------
    JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:")); l_opis.setLabelFor(w_opis);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    linija = new JLabel("___________________________________________________________________________________________________________");
    linija.setHorizontalAlignment(SwingConstants.CENTER);
    linija.setForeground(Color.black.darker());

    JPanel textControlsPane = new JPanel();

    // Read-only text area that collects every line the bean sends with the "list" event.
    w_opis = new JTextArea(6,50);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);

    Font lstDialogFont = new Font("Monospaced", Font.PLAIN, 12);
    w_opis.setFont(lstDialogFont);
    w_opis.setText("");
    JScrollPane opis_pane = new JScrollPane(w_opis);

    // Progress-bar
    progressBar = new JProgressBar();
    // Starts at 0. The maximum is set later from the "records" event.
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa = new JButton(Fun.Convert("Štampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_P);
    wstampa.setMnemonic(KeyEvent.VK_S);

    wobrada.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Eleven slots. Entries 0-5 carry the window parameters and entry 6 carries "Os08p01_1"
        // instead of the operator. Entries 7-10 stay empty strings.
        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };

        try {

          poruka.setForeground(Color.green.darker());
          poruka.setText(" ");

          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Os08p01_1";

          progressBar.setValue(0);
          // Stays disabled after a successful run, because only the "greska" event and this
          // handler's catch enable it again.
          wobrada.setEnabled(false);
          progressBean.start(par);
         } 
         catch (Exception ex) {
           ex.printStackTrace();
           Fun.ErrDialog(tf, ex.getMessage());
           wobrada.setEnabled(true);
         }
      }
    });

    wstampa.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        try {
          poruka.setForeground(Color.green.darker());
          poruka.setText(" ");
        }
        catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(tf, ex.getMessage());
          wobrada.setEnabled(true);
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // While the job is marked working, Izlaz only asks the bean to cancel and leaves the
        // window open.
        if (working) {
          progressBean.cancel();
        } 
        else {
          setVisible(false);
          dispose();
        }
      }
    });

    whelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } 
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Definiranje rasporeda komponenti pod kontrolom XmFormLayout-a
    String[] constraints = {
        "l_opis.top=form.top+20",              "l_opis.left=form.left+20",
        "opis_pane.top=l_opis.bottom+4",       "opis_pane.left=l_opis.left",           "opis_pane.right=form.right-20",            "opis_pane.bottom=progressBar.top-6",
        "progressBar.left=l_opis.left",        "progressBar.right=opis_pane.right",    "progressBar.bottom=por.top-10",
        "por.bottom=wcancel.top-4",            "por.hcenter=form.hcenter", 
        "wcancel.bottom=form.bottom-8",        "wcancel.hcenter=form.hcenter",
        "wobrada.bottom=wcancel.bottom",       "wobrada.top=wcancel.top",              "wobrada.right=wcancel.left-8",
        "whelp.bottom=wcancel.bottom",         "whelp.top=wcancel.top",                "whelp.left=wcancel.right+8",
        "wstampa.bottom=whelp.bottom",         "wstampa.top=whelp.top",                "wstampa.left=whelp.right+8" };
    
    // Component names in the constraints must match the keys used with textControlsPane.add.
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);

    textControlsPane.setPreferredSize(new Dimension(590, 300));

    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wstampa", wstampa);

    setContentPane(textControlsPane);
    setSize(800, 600);
    Fun.center(this);
  }

  /**
   * Invoked when a property of the progress bean changes.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    Assert.isEDT();

    String evname  = evt.getPropertyName();
    
    if ("records".equals(evname)) {
      // Event values arrive as Long and are narrowed to int for JProgressBar. The "records" count
      // becomes the bar's maximum.
      long rec = ((Long) evt.getNewValue()).longValue();
      progressBar.setMaximum((int) rec);
      working = true;
    }

    if ("value".equals(evname)) {
      long status = ((Long) evt.getNewValue()).longValue();
      progressBar.setValue((int) status);
    }

    if ("inserted".equals(evname)) {
      // The "inserted" value is a Vector whose element 0 is the Long count of processed items. The
      // count fills the bar and is worded by Padez.
      Vector dva = (Vector) evt.getNewValue();

      long ins = ((Long) dva.get(0)).longValue();
      progressBar.setValue((int) ins);
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert(Padez((int) ins)));
      working = false;
    }

    if ("list".equals(evname)) {
      String line = ((String) evt.getNewValue()).toString();
      w_opis.append(line);
    }

    // An error shows its text in red, ends the working state and lets the user start again.
    if ("greska".equals(evname)) {
      String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
      wobrada.setEnabled(true);
    }
  }

  /**
   * Picks the Croatian noun form for a count. With 1, 21 or 101 the last digit is 1 and mod100 is
   * not 11, giving "stavka". With 2, 3, 4 or 22 it gives "stavke". For 11, 12, 112, 5 or 0 no
   * condition matches, so the result is "stavaka". A negative count has a negative remainder and
   * also ends in the last branch.
   */
  public String Padez(int sta) {
    String res = "";

    int mod = sta % 10;
    // 11-14 keep the plural form also inside larger numbers (111, 212, ...)
    int mod100 = sta % 100;

    if ( (mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14) ) {
      res = "Obra|ene " + sta + " stavke.";
    } 
    else if (mod == 1 && (mod100 != 11)) {
      res = "Obra|ena " + sta + " stavka.";
    } 
    else {
      res = "Obra|eno " + sta + " stavaka.";
    }

    return res;
  }

  // ---------------------------------
  // Glavna metoda
  // ---------------------------------
  public static void main(String[] args) {

    // Make GUI spin in InnerClass listener mode.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    // Stays null if construction fails, so the error dialog is then shown with no parent window.
    Os08p01_a1 ppf = null;

    try {
      // Create the bean and manage it via Spin.
      ProgressBean progressBean = new Os08p01_a2(args);
      // Spin.off gives the window a proxy of the bean, so calls such as start and cancel made from
      // button handlers are carried out by Spin rather than directly on the event thread. The
      // ListenerSpinOver evaluator set above controls how those calls and the bean's listener
      // callbacks are dispatched.
      ppf = new Os08p01_a1((ProgressBean) Spin.off(progressBean), args);
      ppf.setVisible(true);
    } 
    catch (Exception ex) {
      // Show errors via dialog.
      logger.throwing("Os08p01_a1", "main", ex);
      ex.printStackTrace();
      Fun.ErrDialog(ppf, ex.getMessage());

    }

  }

}
