/*
 * Runs a background transfer job through a ProgressBean and shows its progress in a small Swing
 * window. The constructor stores seven positional arguments, loads settings through IniXml and
 * registers the frame as a listener on the bean. It also lays out a progress bar, a message label
 * and three buttons. The transfer button calls start on the bean. The bean reports back through
 * the property events "records", "value", "inserted" and "greska", and propertyChange uses them to
 * update the bar, the message and the shared working flag. main wraps a Ug14p05_1 with Spin.off
 * before handing it to the frame, so bean calls run off the event thread while listener callbacks
 * arrive on it.
 */
package hr.obradex.ug.ug14p05;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Ug14p05 extends MyJFrame implements PropertyChangeListener {

  String w_prghelp = "Ug14p05";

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

  Connection con;
  Connection dbfcon;

  /**
   * The p_ fields take the positional startup arguments in the constructor, so their "0" defaults
   * are always overwritten.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  String infilename = null;

  JLabel poruka;
  String w_nazpart = "";

  Ug14p05 tf;
  static final Logger logger = Logger.getLogger("hr.obradex.od.od14p05");
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * True from a "records" event until an "inserted" or "greska" event; the exit button uses it to
   * choose between cancelling the job and closing the window.
   */
  boolean working = false;
  final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

  /**
   * args must hold at least seven entries, or the reads of args[0] to args[6] throw
   * ArrayIndexOutOfBoundsException.
   */
  public Ug14p05(ProgressBean progress, String args[]) {

    super.setTitle(Fun.Convert("Neto plaća na virman"));
    tf = this;

    progressBean = progress;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    progressBean.addPropertyChangeListener(this);

    // A failed settings load is only logged and printed, so construction goes on with whatever the
    // option lookups below return.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Ug14p05", "IniXml()", ep);
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Closing the window always asks the bean to cancel, even when no job is running.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        progressBean.cancel();
      }
    });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);

    wobrada.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // The job is started with two empty string parameters.
        String par[] = new String[] { "", "" };

        try {
          progressBar.setValue(0);
          // Disabling first prevents a second start while a job runs; the button is enabled again
          // only if start throws or a "greska" event arrives, so it stays disabled after a
          // successful run.
          wobrada.setEnabled(false);
          progressBean.start(par);
        } catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(tf, ex.getMessage());
          wobrada.setEnabled(true);
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // While a job runs, exit only requests cancellation; when idle it hides the frame and
        // dispatches WINDOW_CLOSING, which also reaches the cancelling window listener above.
        if (working) {
          progressBean.cancel();
        } else {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              tf.setVisible(false);
              tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
            }
          });

        }
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file path is the help directory plus the program name, e.g. "/help" gives
        // "/help/Ug14p05.pdf"; a missing setting yields "N/A/Ug14p05.pdf".
        String ppp[] = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // ----layout--------------------------------------------------------------------------------

    String w_cons[] = { "progressBar.top=form.top+20",
    "progressBar.left=form.left+20",
    "progressBar.right=form.right-20",
    "progressBar.bottom=por.top-10",

    "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

    "wcancel.bottom=form.bottom-8",
    "wcancel.hcenter=form.hcenter",

    "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
    "wobrada.right=wcancel.left-8",

    "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
    "whelp.left=wcancel.right+8",

    };

    // Each constraint ties an edge of a named component to the form or a sibling, so the names
    // used in the add calls below must match these strings exactly.
    XmFormLayout mfm = new XmFormLayout(w_cons);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 100));

    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);

    setContentPane(textControlsPane);

    setSize(640, 150);
    Fun.center(this);

  }

  public void propertyChange(PropertyChangeEvent evt) {

    // Spin's ListenerSpinOver delivers bean events on the event thread, which this asserts before
    // touching Swing components.
    Assert.isEDT();

    String evname = evt.getPropertyName();

    if ("records".equals(evname)) { // total record count
      // The bean is expected to send Long values; the total is narrowed to int for the bar
      // maximum.
      long rec = (Long) evt.getNewValue();
      progressBar.setMaximum((int) rec);

      working = true;
    }

    if ("value".equals(evname)) { // progress
      long status = (Long) evt.getNewValue();

      progressBar.setValue((int) status);
    }

    if ("inserted".equals(evname)) { // finished: count and net amount
      // The finish event carries a Vector whose first element is the Long item count and whose
      // second is the Double net amount.
      Vector dva = (Vector) evt.getNewValue();
      long ins = (Long) dva.get(0);
      double iznos = (Double) dva.get(1);

      progressBar.setValue((int) ins);

      poruka.setForeground(Color.green.darker());
      poruka
          .setText(Fun.Convert(Padez((int) ins) + "  Neto iznos: "
                  + RFormat.RFormat(iznos, 0, 18)));

      working = false;
    }

    // On an error the message turns red and the transfer button can be used again.
    if ("greska".equals(evname)) { // error message

      String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);

      working = false;
      wobrada.setEnabled(true);
    }

  }

  // Builds the processed-items message with the matching Croatian plural form
  public String Padez(int sta) {

    String res = "";
    // The plural form follows the last one and two digits. For example, 22 gives "stavke", 12
    // gives "stavaka" because 12 to 14 are excluded, 21 gives "stavka", and 11 or 25 give
    // "stavaka".
    int mod = sta % 10;
    int mod100 = sta % 100;
    if ((mod == 2 || mod == 3 || mod == 4) && !(mod100 >= 12 && mod100 <= 14)) {
      res = "Obra|ene " + sta + " stavke.";
    } else if (mod == 1 && mod100 != 11) {
      res = "Obra|ena " + sta + " stavka.";
    } else {
      res = "Obra|eno " + sta + " stavaka.";
    }

    return res;
  }

  public static void main(String[] args) {

    final String[] params = args;
    // Sets the default off-evaluator so that Spin.off proxies below send listener calls back to
    // the event thread.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Ug14p05 ppf = null;
    try {

      ProgressBean progressBean = new Ug14p05_1(params);
      ppf = new Ug14p05((ProgressBean) Spin.off(progressBean), params);
      ppf.setVisible(true);

    } catch (Exception ex) {
      logger.throwing("Ug14p05", "main", ex);
      ex.printStackTrace();
      // ppf is still null here if the bean or frame constructor threw, so the dialog gets no
      // parent frame.
      Fun.ErrDialog(ppf, ex.getMessage());

    }

  }

}
