/*
 * Shows a small window where the user enters a reference processing number and starts an averages
 * calculation carried out by a ProgressBean. main builds the bean from the command-line arguments
 * and wraps it with Spin, so the bean's start, cancel and listener-registration calls run off the
 * Swing event thread while its property events arrive back on it, as the Assert checks on both
 * sides require. The frame reacts to four events: records sets the progress range, value moves the
 * bar, inserted shows the final count in poruka, and greska shows an error in red. The working
 * flag, set between records and the end events, decides whether the exit button cancels the job or
 * closes the window.
 */
package hr.obradex.od.od02p07;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tparmobr_Combo;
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
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od02p07 extends MyJFrame implements PropertyChangeListener {

  String w_prghelp = "Od02p07";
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
  Connection con, dbfcon;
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
  /**
   * Refers to the frame itself so the anonymous listeners below can pass it as the parent of error
   * dialogs and close it.
   */
  Od02p07 tf;

  static final Logger logger = Logger.getLogger("hr.obradex.od.od02p07");
  JFormattedTextField w_brobrad;
  Tparmobr_Combo Cbrobrad;
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * True from the records event until inserted or greska arrives; the exit button reads it to
   * choose between cancelling and closing.
   */
  boolean working = false;
  JLabel l_brobrad;
  /**
   * Kept as a field so the start listener can disable it and propertyChange can enable it again
   * after an error.
   */
  final JButton wobrada = new JButton("Izračunaj");

  /**
   * args[0] to args[6] fill p_poduzece through p_operater, so at least seven arguments are
   * required and fewer raise an ArrayIndexOutOfBoundsException. The bean passed in must already be
   * the Spin proxy, so that registering as its listener below happens off the event thread.
   */
  public Od02p07(ProgressBean progress, String[] args) {

    super.setTitle("Računanje prosjeka");

    tf = this;
    progressBean = progress;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Registers before any start call, so the records event of the first run reaches the frame.
    progressBean.addPropertyChangeListener(this);

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Od02p07", "IniXml()", ep);
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Closing the window also asks the bean to stop, so a running calculation ends through the
    // bean's cancel path and its transaction is rolled back.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        progressBean.cancel();
        return;
      }
    });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    // Integer pattern with no decimals and no grouping, so the field shows values such as 1234.
    DecimalFormat f_obrad = new DecimalFormat("#####0");

    w_brobrad = new JFormattedTextField(f_obrad);
    Cbrobrad = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina); // form cmbo
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    l_brobrad = new JLabel(Fun.Convert("Broj obrade"));
    l_brobrad.setLabelFor(w_brobrad);
    w_brobrad.setToolTipText("Referentna obrada od koje se računa prosjek");
    w_brobrad.setColumns(6);
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);

    /*
     * Run od02p07_1
     */
    wobrada.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "" };
        int obr;
        try {
          // A zero result is rejected before anything starts, so no job runs without a reference
          // number.
          obr = Fun.Str2Int(w_brobrad.getText());
          if (obr == 0) {
            Fun.ErrDialog(tf, "Unos broja obrade je obavezan!");
            return;
          }
          par[0] = obr + "";
          progressBar.setValue(0);
          // Only a greska event enables the button again.
          wobrada.setEnabled(false);
          // The bean reads only par[0], the reference number as text; the call goes through the
          // Spin proxy.
          progressBean.start(par);
        } catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(tf, ex.getMessage());
          wobrada.setEnabled(true);
        }
      }

    });
    /*
     * Cancel current job
     */
    wcancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        /*
         * Try to cancel
         */
        if (working) {
          progressBean.cancel();
        } else {
          // Hiding and closing are deferred to the event queue; the WINDOW_CLOSING event reaches
          // the window listener above, which also calls cancel on the bean.
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              tf.setVisible(false);
              tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
            }
          });
        }
      }
    });

    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {

        // Builds a path such as helpDirectory/Od02p07.pdf; when helpDirectory is absent from the
        // settings, the path starts with N/A.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

    // Each constraint attaches one named component edge to the form or to another component, with
    // a pixel offset. The names must match those given to add below. The buttons form a bottom
    // row: wcancel is centred, wobrada sits to its left and whelp to its right.
    String[] constraints = { //
        "l_brobrad.top=form.top+20",//
        "l_brobrad.left=form.left+20",//
        "w_brobrad.vcenter=l_brobrad.vcenter",//
        "w_brobrad.left=l_brobrad.right+8",//
        "Cbrobrad.vcenter=w_brobrad.vcenter", //
        "Cbrobrad.left=w_brobrad.right+8", //
        "Cbrobrad.right=form.right-20", //
        "progressBar.top=l_brobrad.bottom+20",//
        "progressBar.left=form.left+20",//
        "progressBar.right=form.right-20",//
        "progressBar.bottom=progressBar.top+20",//
        "por.bottom=wcancel.top-4",//
        "por.hcenter=form.hcenter",//
        "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",//
        "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",//
        "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8",//
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 100));
    textControlsPane.add("l_brobrad", l_brobrad);
    textControlsPane.add("w_brobrad", w_brobrad);
    textControlsPane.add("Cbrobrad", Cbrobrad);
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);
    setContentPane(textControlsPane);
    setSize(640, 180);
    Fun.center(this);

  } // Od02p07()

  /**
   * This method gets called when a bound property is changed.
   * 
   * @param evt
   *          A PropertyChangeEvent object describing the event source and the property that has changed.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Touches Swing components, so it must run on the event thread; the Spin evaluator set in main
    // delivers the bean's events there.
    Assert.isEDT(); // on EDT.
    String evname = evt.getPropertyName();
    if ("records".equals(evname)) {
      // The new value is the row count of the bean's grouped query, and it becomes the bar
      // maximum.
      final long rec = ((Long) evt.getNewValue()).longValue();
      progressBar.setMaximum((int) rec);
      working = true;
    }
    if ("value".equals(evname)) {
      final long status = ((Long) evt.getNewValue()).longValue();
      progressBar.setValue((int) status);
    }
    if ("inserted".equals(evname)) {
      // The vector holds the processed-row count at index 0 and a Double at index 1 that is not
      // read here.
      Vector dva = (Vector) evt.getNewValue();
      long ins = ((Long) dva.get(0)).longValue();
      progressBar.setValue((int) ins);
      poruka.setForeground(Color.green.darker());
      // Padez picks the message form for this count.
      poruka.setText(Fun.Convert(Padez((int) ins)));
      working = false;
    }
    if ("greska".equals(evname)) {
      final String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
      // Re-enabling the start button lets the user try again after an error or a cancel.
      wobrada.setEnabled(true);
    }
  }

  /**
   * Chooses one of three message forms from the last digit of sta, with 11 to 14 as exceptions. 3
   * and 22 end in 2 to 4 and get the first form. 21 ends in 1 and gets the second form. 11, 13, 5
   * and 0 fall through to the third form.
   */
  public String Padez(int sta) {
    String res = "";
    int mod = (sta % 10);
    if (((mod == 2) || (mod == 3) || (mod == 4)) && !((sta >= 12) && (sta <= 14))) {
      res = "Obra|ene " + sta + " stavke.";
    } else {
      if ((mod == 1) && (sta != 11)) {
        res = "Obra|ena " + sta + " stavka.";
      } else {
        res = "Obra|eno " + sta + " stavaka.";
      }
    }
    return res;
  }

  /**
   * If creating the bean fails, for example on a failed database connection, ppf is still null, so
   * the error dialog is given a null parent.
   */
  public static void main(String[] args) {

    // Must be set before Spin.off, so the proxy delivers listener callbacks on the event thread.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Od02p07 ppf = null;

    try {
      ProgressBean progressBean = new Od02p07_1(args);
      ppf = new Od02p07((ProgressBean) Spin.off(progressBean), args);
      ppf.setVisible(true);

    } catch (Exception ex) {
      logger.throwing("Od02p07", "main", ex);
      ex.printStackTrace();
      Fun.ErrDialog(ppf, ex.getMessage());
    }

  } // main End
} // class prog End
