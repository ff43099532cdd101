/*
 * Collects a range of normativ numbers and a full-or-short choice, then opens one of two print
 * frames with them. The constructor copies seven positional arguments, reads settings through
 * IniXml, lays out named components with XmFormLayout constraints and shows itself. Pressing the
 * print button packs the arguments and the two field texts into a ten-entry array. It passes that
 * array to Ok24p02_1 when Kompletno is selected, or to Ok24p02_2 otherwise. The help button passes
 * a PDF path built from helpDirectory and w_prghelp to Fun.run, and Izlaz disposes only this
 * frame.
 */
package hr.obradex.ok.ok24p02;

import hr.obradex.util.BMException;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Ok24p02 extends MyJFrame {

  // Globals

  String w_prghelp = "Ok24p02";
  String helpDirectory     = "";
  String acrobatpath    = "";
  String pdfDirectory   = "";
  String dbDriver       = "";
  String dbUrl          = "";
  String dbUser         = "";
  String dbPassword     = "";
  JFrame frame;
  /**
   * These defaults are overwritten from args[0] to args[6] in the constructor and later copied
   * into the print parameters at the same indexes.
   */
  String p_poduzece = "0",
         p_nivo       ="0",
         p_skladiste  = "0",
         p_trgovina  = "0",
         p_godina     = "0",
         p_status     = "0",
         p_operater   = "";

  protected JLabel  poruka;
  /**
   * Lower and upper bounds of the range; their trimmed texts become print parameters 7 and 8.
   */
  JFormattedTextField w_odnorm, w_donorm;
  JRadioButton komplet, skraceno;


  // Constructor

  public Ok24p02(String[] args) {
    super.setTitle("Štampa normativa");
    frame = this;

    // parametri

    p_poduzece   = args[0]; 
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];

    // inicijalizacija globalnih varijabli iz  .ini datoteke

    try {
      // A failed load is only printed; the lookups still run with "N/A" as the default for each
      // key.
      IniXml.IniXml();
    } catch ( Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // The pattern has no grouping and no fraction digits, so for example 1234.6 is shown as 1235,
    // without separators.
    DecimalFormat fnorm = new DecimalFormat("########0");

    w_odnorm = new JFormattedTextField (fnorm);
    w_donorm = new JFormattedTextField (fnorm);

    // The starting range from 0 to 999999999 covers every non-negative number of up to nine
    // digits.
    w_odnorm.setValue(new Long(0));
    w_donorm.setValue(new Long(999999999));

    JLabel l_odnorm = new JLabel(Fun.Convert("Od normativa"));
    JLabel l_donorm = new JLabel(Fun.Convert("Do normativa"));

    l_donorm.setLabelFor(w_donorm);
    l_odnorm.setLabelFor(w_odnorm);

    w_donorm.setToolTipText(Fun.Convert("Do normativa"));
    w_odnorm.setToolTipText(Fun.Convert("Od normativa"));

    w_odnorm.setColumns(7);
    w_donorm.setColumns(7);

    // The blank spaces give the label width before any message; the print handler later resets it
    // to a single space.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment (SwingConstants.CENTER);
    poruka.setForeground (Color.green.darker ());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel ();
    por.setLayout (new GridLayout ());
    por.add (poruka);
    por.setPreferredSize (new Dimension (490, 20));

    JButton wstampa  = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // komplet starts selected and skraceno does not; the ButtonGroup below keeps at most one
    // selected, so the print handler's else branch covers skraceno or neither.
    komplet = hr.obradex.util.Fun.sredi_dugmice ("Kompletno", "resources/images/buttons/rb.gif", true);
    skraceno = hr.obradex.util.Fun.sredi_dugmice ("Skraćeno", "resources/images/buttons/rb.gif", false);

    ButtonGroup group_vrsta_liste = new ButtonGroup ();
    group_vrsta_liste.add (komplet);
    group_vrsta_liste.add (skraceno);

    // panel

    JPanel textControlsPane = new JPanel();

    // Each entry ties an edge or centre of one named component to a form edge or to another
    // component, plus an offset; the names must match the keys passed to add below. For example,
    // l_donorm.top sits 12 below l_odnorm.bottom, and wstampa and whelp sit 4 to either side of
    // wizlaz, which is 8 above the form bottom.
    String [] constraints = {


                             "l_odnorm.top=form.top+25",
                             "l_odnorm.left=form.left+50",
                             "w_odnorm.vcenter=l_odnorm.vcenter",
                             "w_odnorm.left=l_odnorm.right+8",
                             "l_donorm.top=l_odnorm.bottom+12",
                             "l_donorm.left=l_odnorm.left", 
                             "w_donorm.vcenter=l_donorm.vcenter",
                             "w_donorm.left=w_odnorm.left",
                             "komplet.vcenter=form.top+100",
                             "komplet.left=form.hcenter-100",
                             "skraceno.vcenter=form.top+100",
                             "skraceno.left=form.hcenter+25",
                             "por.bottom=wizlaz.top-4",
                             "por.hcenter=form.hcenter",
                             "wizlaz.bottom=form.bottom-8",
                             "wizlaz.hcenter=form.hcenter",
                             "wstampa.bottom=wizlaz.bottom",
                             "wstampa.top=wizlaz.top",
                             "wstampa.right=wizlaz.left-4",
                             "whelp.bottom=wizlaz.bottom",
                             "whelp.top=wizlaz.top",
                             "whelp.left=wizlaz.right+4"};

    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);

    textControlsPane.add("l_odnorm",l_odnorm);
    textControlsPane.add("w_odnorm",w_odnorm);
    textControlsPane.add("l_donorm",l_donorm);
    textControlsPane.add("w_donorm",w_donorm);
    textControlsPane.add("komplet", komplet);
    textControlsPane.add("skraceno", skraceno);
    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

    // genericki event listeneri

    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Entry 9 is never set and stays "0"; entries 0 to 6 repeat the startup arguments in
        // order.
        String [] par = {"0","0","0","0","0","0","0","0","0","0"};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
  

        try {
          par[6] = p_operater;
          // getText returns the displayed text, so the bounds are passed as digit strings, e.g.
          // "0" and "999999999" when untouched.
          par[7] = w_odnorm.getText().trim();
          par[8] = w_donorm.getText().trim();

          // Only the frame class differs between the two branches; both receive the same par
          // array.
          if (komplet.isSelected()) {
            Ok24p02_1  m = new Ok24p02_1 (par);
            try {
              m.wait (1);
            } catch (Exception e1) {
            }
          } else {
            Ok24p02_2  m = new Ok24p02_2 (par);
            try {
              m.wait (1);
            } catch (Exception e1) {
            }
          }

          poruka.setText(Fun.Convert(" "));
        }catch (BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(frame, ex.getMessage());
        }
      }
    });
    wizlaz.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // No exit call is made here, so only this window is hidden and released.
        setVisible(false);
        dispose();
      }
    });

    whelp.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent event) {
        // Builds helpDirectory + "/Ok24p02.pdf" and passes it as the only array element.
        String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace ();
        }
      }
    });

    /* postavka prozora
    /* ============================================================= */

    setContentPane (textControlsPane);

    // This fixed 400 by 225 size is the area the form constraints lay out against, including the
    // button row anchored 8 above the bottom.
    setSize(400, 225);
    Fun.center(this);
    setVisible(true);


  } // end of constructor


  // -------------------------------------------------------------------
  // main
  // --------------------------------------------------------------------
  public static void main(String [] args){
    // The startup arguments go straight to the constructor in the order it reads them: company,
    // level, warehouse, shop, year, status, operator.
    Ok24p02  m = new Ok24p02 (args);
    m.setVisible(true);
  }
}
