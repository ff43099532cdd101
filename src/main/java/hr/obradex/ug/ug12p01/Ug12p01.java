/*
 * Opens a small window where the user picks a form identifier by typing it or through a combo tied
 * to the field. The launch arguments are read before the configuration is loaded, and the form is
 * built and shown from the constructor. The action button copies those arguments and the
 * identifier text into a ten-slot array and hands it to pokreni(). Subclasses reuse the whole
 * window through the protected constructor and override pokreni() to run a different program.
 */
package hr.obradex.ug.ug12p01;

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
 * Window for listing an R-S form by its identifier. It takes seven positional launch arguments and
 * passes them, with the chosen identifier, to Ug12p01_1. The correction window Ug12p02 is this one
 * with its own title, button and program (pokreni).
 */
public class Ug12p01 extends MyJFrame implements ActionListener {
  /**
   * Program name used to build the help file path helpDirectory/<name>.pdf.
   */
  String w_prghelp;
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
  /**
   * Refers to this window. The anonymous listeners use it as the owner of error dialogs and as the
   * window to close.
   */
  JFrame frame;
  /**
   * These defaults are always overwritten by args[0] to args[6] in the constructor.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  JLabel poruka;
  /**
   * The combo writes the chosen identifier into this field, and the action button reads its text.
   */
  public JFormattedTextField w_idob;
  Tregos_ComboUg Cidob;

  /**
   * args must hold at least seven entries (company, level, warehouse, shop, year, status,
   * operator). Fewer throws ArrayIndexOutOfBoundsException before any part of the window is built.
   */
  public Ug12p01(String[] args) {
    this(args, "Listanje R-S obrasca", "Ug12p01", "Štampa", KeyEvent.VK_P, false);
  }

  /**
   * gumb: the text of the button that starts pokreni(); mnemonikPomoci: the help button's mnemonic;
   * zadnji: the combo preselects its last entry instead of 0.
   */
  protected Ug12p01(String[] args, String naslov, String help, String gumb, int mnemonikPomoci, boolean zadnji) {
    //Ini prozor
        super.setTitle(naslov);
        w_prghelp = help;
        frame = this;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // A failed configuration load is only printed. The lookups below then fall back to their
        // defaults: "N/A" for paths and credentials, and dd/MM/yyyy for dates.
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
            // Closing adds no handling here, so what happens to the window depends on the frame's
            // default close operation.
            public void windowClosing(WindowEvent e) { 
            }
        });
    // The pattern "###0" has no grouping, so an identifier such as 1234 is shown and read back as
    // "1234", not "1,234".
    DecimalFormat idob = new DecimalFormat("###0");
    w_idob = new JFormattedTextField (idob);
    // The combo is tied to the identifier field and to the company code. The value 15 is passed
    // through unchanged.
    Cidob = new Tregos_ComboUg(w_idob, 15, p_poduzece);
    // The field starts at 0 until the user picks or types an identifier; the correction window
    // preselects the last combo entry, so correction starts on the most recent form rather than on 0.
    if (zadnji)
      Cidob.selectLast();
    else
      w_idob.setValue(new Integer(0));
    JLabel l_idob = new JLabel ( Fun.Convert("Identifikator "));
    l_idob.setLabelFor(w_idob);
    w_idob.setToolTipText( Fun.Convert("Identifikator obrasca R-S"));
    // Sets only the preferred width of about three characters. Longer identifiers are still
    // accepted and parsed.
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
    JButton wstampa = new JButton( Fun.Convert(gumb));
    JButton wizlaz = new JButton( Fun.Convert("Izlaz"));
    JButton whelp = new JButton( Fun.Convert("Pomoć"));
    // The caller chooses the help mnemonic. The two-argument constructor passes VK_P, and print
    // and exit use VK_T and VK_I.
    whelp.setMnemonic(mnemonikPomoci);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    //
    JPanel textControlsPane = new JPanel();
        // Each constraint refers to a component by the key used in the add calls below. Renaming a
        // key on only one side leaves that component unplaced.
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
            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wizlaz.left-4",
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
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        //akcije
        wstampa.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // Ten slots. Slots 0 to 6 carry the launch arguments in their original
                        // order, slot 7 holds the identifier text, and slots 8 and 9 stay empty.
                        final String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", ""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        try {
                         par[6] = p_operater;
                         // getText returns the text as displayed. If the user has not left the
                         // field, it may differ from the committed value.
                         par[7] = w_idob.getText();
                         // Subclasses override pokreni(), so the same array can start a different
                         // program.
                         pokreni(par);
                         // The message is cleared only when the report call returns without an
                         // exception.
                         poruka.setText( Fun.Convert(" ")); }
                        catch (BMException ep) {
                         // A BMException is shown with its own message. Any other exception is
                         // printed and shown through toString, which includes the class name.
                         Fun.ErrDialog(frame, ep.getMessage());
                        } catch (Exception ex){
                          ex.printStackTrace();
                          Fun.ErrDialog(frame, ex.toString());
                        }
                    }
                });
        wizlaz.addActionListener(
                    new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    //izlaz iz programa
                    frame.setVisible(false);
                    // The window is hidden first. A closing event is then posted so the window
                    // listeners and the frame's close handling run as if the user had closed it.
                    frame.dispatchEvent(new WindowEvent(frame,
                    WindowEvent.WINDOW_CLOSING));
                    }
                });
      whelp.addActionListener(
                  new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                //pokretanje helpa
                final String[] ppp = new String[1];
                // The help file name is the program name plus ".pdf", for example
                // helpDirectory/Ug12p01.pdf.
                String filena = helpDirectory + "/" + w_prghelp + ".pdf";
                ppp[0] = filena;
                // Only the path goes to Fun.run. If it fails, the trace is printed and the user
                // gets no message.
                try {Fun.run(ppp);}
                catch (Exception e) {e.printStackTrace();}
                }
        });

    setContentPane(textControlsPane);
    // Fixed size. The form layout places every component relative to these edges.
    setSize( 340, 140);
    // The window is centered after setSize, so the centering uses the final 340 by 140 size.
    Fun.center(this);
    setVisible(true);
  }

  /** Starts the listing of the form par[7]. */
  protected void pokreni(String[] par) throws Exception {
    // The listing runs by constructing Ug12p01_1 with the array. An exception from that
    // constructor goes back to the button handler, which shows it.
    Ug12p01_1 myprg = new Ug12p01_1(par);
    try { myprg.wait(1); }
    catch (Exception e1) {}
  }

  /**
   * Required by the interface. The buttons use their own listeners instead.
   */
  public void actionPerformed(ActionEvent e) {
  }
public static void main(String[] args) {
    // The constructor already shows the window, so this second setVisible call changes nothing.
    Ug12p01 m = new Ug12p01(args);
    m.setVisible(true);
  }
} //end class
