package hr.obradex.ug.ug12p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tregos_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Window for correcting an R-S form chosen by identifier. It takes the same seven positional
 * arguments as the listing window and hands them to Ug12p02_1.
 */
public class Ug12p02 extends MyJFrame implements ActionListener {
  String w_prghelp = "Ug12p02";
  String helpDirectory = "";
  String databaseDirectory="";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  JFrame frame;
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  JLabel poruka;
  JFormattedTextField w_idob;
  Tregos_ComboUg Cidob;

  /**
   * args must hold at least seven entries in the order company, level, warehouse, shop, year,
   * status, operator. Fewer throws before the window exists.
   */
  public Ug12p02(String[] args) {
    //Ini prozor
        super.setTitle("Ispravak RS-a");
        frame = this;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // A failed configuration load is only printed. The lookups then return their defaults:
        // "N/A", or dd/MM/yyyy for the date format.
        try {
          IniXml.IniXml();
        } catch (Exception ep)
        {
         ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        //inic okvira
        addWindowListener(new WindowAdapter() { 
            public void windowClosing(WindowEvent e) { 
            }
        });
    // No grouping separators, so an identifier typed or selected as 1234 is passed on as "1234".
    DecimalFormat idob = new DecimalFormat("###0");
    w_idob = new JFormattedTextField (idob);
    // The combo is bound to the identifier field and the company code.
    Cidob = new Tregos_ComboUg(w_idob, 15, p_poduzece);
    // Unlike the listing window, this one preselects the last combo entry, so correction starts on
    // the most recent form rather than on 0.
    Cidob.selectLast();
    JLabel l_idob = new JLabel ( Fun.Convert("Identifikator "));
    l_idob.setLabelFor(w_idob);
    w_idob.setToolTipText( Fun.Convert("Identifikator obrasca R-S"));
    w_idob.setColumns(3);

    //poruka
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize( new java.awt.Dimension(360, 20));
    //Buttons
    JButton wispravak = new JButton( Fun.Convert("Ispravak"));
    JButton wizlaz = new JButton( Fun.Convert("Izlaz"));
    JButton whelp = new JButton( Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_K);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wispravak.setMnemonic(KeyEvent.VK_T);
    //
    JPanel textControlsPane = new JPanel();
        // Keys here must match the names given in the add calls. A mismatch leaves that component
        // without a position.
        String[] constraints = {
            "l_idob.top=form.top+20",
            "l_idob.left=form.top+20",
            "w_idob.vcenter=l_idob.vcenter",
            "w_idob.left=l_idob.right+8",
            "Cidob.vcenter=l_idob.vcenter",
            "Cidob.left=w_idob.right+8",
            "Cidob.right=form.right-20",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",
            "wispravak.bottom=wizlaz.bottom",
            "wispravak.top=wizlaz.top",
            "wispravak.right=wizlaz.left-4", 
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4"
          };
        XmFormLayout mfm = new XmFormLayout(constraints);

        textControlsPane.setLayout(mfm);
        //----add
        textControlsPane.add("l_idob",l_idob);
        textControlsPane.add("w_idob",w_idob);
        textControlsPane.add("Cidob",Cidob);
        textControlsPane.add("por", por);
        textControlsPane.add("wispravak", wispravak);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        //akcije
        wispravak.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Same layout as the listing window: slots 0 to 6 hold the launch
                        // arguments, slot 7 the identifier text, and slots 8 and 9 stay empty.
                        final String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", ""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        try {
                         par[6] = p_operater;
                         // This is the displayed text, which may not be committed yet if focus is
                         // still in the field.
                         par[7] = w_idob.getText();
                         // The correction program is started through its main method in the same
                         // process. Any exception it throws reaches the handlers below.
                         Ug12p02_1.main(par);
                         // The message is cleared only after the correction call returns normally.
                         poruka.setText( Fun.Convert(" ")); }
                        catch (BMException ep) {
                         Fun.ErrDialog(frame, ep.getMessage());
                        } catch (Exception ex){
                          ex.printStackTrace();
                        }
                    }
                });
        wizlaz.addActionListener(
                    new ActionListener() {                    
                    public void actionPerformed(ActionEvent e) {                    
                    //izlaz iz programa
                    frame.setVisible(false);
                    // The window is hidden first. A closing event is then posted so the normal
                    // close handling still runs.
                    frame.dispatchEvent(new WindowEvent(frame,
                    WindowEvent.WINDOW_CLOSING));
                    }
                });
      whelp.addActionListener(
                  new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                //pokretanje helpa
                final String[] ppp = new String[1];
                // For example, helpDirectory/Ug12p02.pdf.
                String filena = helpDirectory + "/" + w_prghelp + ".pdf";
                ppp[0] = filena;
                try {Fun.run(ppp);}
                catch (Exception e) {e.printStackTrace();}
                }
        });

    setContentPane(textControlsPane);
    // Fixed size. The constraints anchor components to these form edges.
    setSize( 340, 140);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * Required by the interface but unused. Each button has its own listener.
   */
  public void actionPerformed(ActionEvent e) {
  }
public static void main(String[] args) {
    // The constructor already makes the window visible.
    Ug12p02 m = new Ug12p02(args);
    m.setVisible(true);
  }
} //end class
