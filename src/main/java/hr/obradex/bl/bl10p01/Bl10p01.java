/*
 * Shows a Swing form that collects report parameters (a code in w_blagaod, a date range and three
 * yes/no options) and passes them to Bl10p01_1.main as one string array. The constructor first
 * reads its settings through IniXml and opens a JDBC connection, which stays in con until the
 * window is closed. It then builds and lays out the fields. Control leaves this class only through
 * the Ok listener, which turns checkbox and radio states into "0"/"1" flags alongside the seven
 * launch arguments. The Pomoć button opens a help PDF through Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Bl10p01 extends MyJFrame implements ActionListener {




  
  /**
   * Base name of the help file; the Pomoć listener builds helpDirectory + "/" + w_prghelp + ".pdf"
   * from it.
   */
  public String w_prghelp = "Bl10p01";
  
  public String
    helpDirectory = "",
    databaseDirectory = "",
    sNameOfPdf = "",
    acrobatpath = "";

  /**
   * Filled from IniXml in the constructor; dateFormat is used for both parsing and display in the
   * two date fields.
   */
  private String
    pdfDirectory    = "",
    dbDriver        = "",
    dbUrl           = "",
    dbUser          = "",
    dbPassword      = "",
    dateFormat      = "dd/MM/yyyy";
  
  /**
   * Opened once in the constructor and closed by the window listener; it stays null if loading the
   * driver or connecting fails.
   */
  private Connection con;

  /**
   * The p_ values are copied from the launch arguments and forwarded unchanged as par[0] to
   * par[6]. w_filter is rewritten from b_skok on every Ok click before it is copied into par[11].
   */
  private String 
    naziv_liste = "Listanje_uplatnica_",
    p_poduzece = "0",
    p_nivo = "0",
    p_skladiste = "0",
    p_trgovina = "0",
    p_godina = "0",
    p_status = "0",
    p_operater = "",
    w_filter = "";

  /**
   * Red status line at the bottom of the form; Ok empties it after Bl10p01_1.main returns without
   * an exception.
   */
  protected JLabel poruka;
  
  public Tvrbla_Combo Cvrblag;

  private JFormattedTextField w_blagaod;
  private JFormattedTextField w_datumod;
  private JFormattedTextField w_datumdo;
  private JCheckBox b_skok;
  
  private JRadioButton button1, button2;
  private JCheckBox b_godina;

  /**
   * args must have at least seven entries, and args[0] and args[3] must be integers because of the
   * parseInt calls below. Otherwise the constructor throws, and main only prints the stack trace.
   */
  public Bl10p01(String[] args) {
    super.setTitle(Fun.Convert("Listanje uplatnica"));
    setSize(600, 300);
    Fun.center(this);
    
    this.p_poduzece  = args[0];
    this.p_nivo      = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina  = args[3];
    this.p_godina    = args[4];
    this.p_status    = args[5];
    this.p_operater  = args[6];
    

    try {
      // ucitaj inifile
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    
    // Each option is read with "N/A" passed as the default to get, except dateFormat, whose
    // default is the same pattern as the field initializer.
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");;
    pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");;
    acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");;
    dbDriver       = IniXml.opcije.get("dbDriver","N/A");;
    dbUrl          = IniXml.opcije.get("dbUrl","N/A");;
    dbUser         = IniXml.opcije.get("dbUser","N/A");;
    dbPassword     = IniXml.opcije.get("dbPassword","N/A");;
    dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");;

    // formatiraj ime izlaznog pdfa
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;

    // spojimo se na bazu
    try {
      // ucitaj drajvere i spoj se na bazu
       String databaseDriverName = dbDriver;
       // Loading the driver class by name before getConnection lets DriverManager find it. Any
       // failure is only printed, and the form is still built with con left null.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // Closes the connection when the window closes; any exception from close, including when con
    // was never opened, is ignored so closing goes on.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception e1) {}
        }
      }
    );

    // format polja (max broj cifara))
    DecimalFormat f_blaga = new DecimalFormat("#0");
    SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
    // definiraj polja
    this.w_blagaod = new JFormattedTextField(f_blaga);
    this.w_datumod = new JFormattedTextField(f_datum);
    // Each date field gets its own SimpleDateFormat instance, built from the same dateFormat
    // pattern.
    this.w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_godina = new JCheckBox();
    b_skok = new JCheckBox();

    // The ButtonGroup keeps exactly one of the two selected, with button1 selected at start. Ok
    // sends par[13] = "1" for button1 and "0" for button2.
    button1 = new JRadioButton("Datumu uplate", true);
    button2 = new JRadioButton("Br. uplatnice", false);
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);

    Calendar calendar = Calendar.getInstance();
    calendar.add (Calendar.DATE, -5);

    // Receives w_blagaod, the literal 15, and p_poduzece and p_trgovina parsed as int. A
    // non-numeric argument throws NumberFormatException out of the constructor.
    Cvrblag = new Tvrbla_Combo(w_blagaod, 15, Integer.parseInt(this.p_poduzece), Integer.parseInt(this.p_trgovina));

    // inicijaliziraj polja
    this.w_blagaod.setValue(new Integer(0));
    // Both date fields start at the current day, so the default range is a single day.
    this.w_datumod.setValue(new Date());
    this.w_datumdo.setValue(new Date());

    JLabel w_blagaodLabel = new JLabel("Za blagajnu");
    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");
    JLabel bl_skok = new JLabel("Svaka blagajna na svojoj stranici");
    JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
    JLabel l_sort = new JLabel("Podatke sortirati po");
    // veze labela i input polja
    w_blagaodLabel.setLabelFor(w_blagaod);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    bl_skok.setLabelFor(b_skok);

    // postavi tekst i tooltip za input polja
    w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
    w_datumod.setToolTipText("Datum uplate od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum uplate do kojega se listaju podaci");
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
    // Starts checked, so par[12] is "1" unless the user clears it.
    b_godina.setSelected(true);

    // postavi duljinu polja
    w_blagaod.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_skok.setSelected(false);
    // status bar i opis greske
    poruka = new JLabel("                                      ");
    // The run of spaces in the initial text gives the label a nonzero preferred width before any
    // message is set.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // slozi polja i labele u panel
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // The same constraints object is reused for every component. GridBagLayout.setConstraints
    // stores a copy, so later changes to c do not move components already placed.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // polja za Od datuma do datuma
    c.gridx = 0; /* kolona */
    c.gridy = 0; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1; /* kolona */
    c.gridy = 0; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2; /* kolona */
    c.gridy = 0; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3; /* kolona */
    c.gridy = 0; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);


    // polja za blagajnu
    c.gridx = 0; /* kolona */
    // Only rows 0, 2, 7, 8 and 10 hold components. GridBagLayout gives empty rows no height, so
    // the gaps in gridy leave no blank space.
    c.gridy = 2; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(w_blagaodLabel, c);
    textControlsPane.add(w_blagaodLabel);

    c.gridx = 1; /* kolona */
    c.gridy = 2; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(w_blagaod, c);
    textControlsPane.add(w_blagaod);


    c.gridx = 2; /* kolona */
    c.gridy = 2; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(Cvrblag, c);
    textControlsPane.add(Cvrblag);


    c.gridx = 0; /* kolona */
    c.gridy = 7; /* red */
    c.gridwidth = 3; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);

    c.gridx = 2; /* kolona */
    c.gridy = 7; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);


    c.gridx = 0; /* kolona */
    c.gridy = 8; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);

    c.gridx = 1; /* kolona */
    c.gridy = 8; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);

    c.gridx = 2; /* kolona */
    c.gridy = 8; /* red */
    c.gridwidth = 1; /* sirina(broj kolona) */
    c.gridheight = 1; /* visina(broj redova) */
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);


    // REMAINDER makes poruka the last cell in its row, and anchor switches from WEST to CENTER for
    // it alone.
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; /* kolona */
    c.gridy = 10; /* red */
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // postavi border ocko panela i jos malo praznog prostora
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
                  BorderFactory.createEmptyBorder(5, 5, 5, 5)));


    // leftPane wraps the bordered field panel; contentPane below stacks it above the horizontal
    // button row p.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // na dno
    JPanel p = new JPanel();

    // botuni
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");

    // shortcut-i
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);


    // akcije
    wok.addActionListener(new ActionListener() {
            // Worked example with the defaults (b_skok unchecked, b_godina checked, button1
            // selected): w_filter becomes "0", par[12] "1" and par[13] "1".
            public void actionPerformed (ActionEvent e) {
              if (b_skok.isSelected())
                w_filter = "1";
              else
                w_filter = "0";
              // Eighteen slots are built. The inline comments give the meaning of 0 to 13; slot 8
              // is set to "" and slots 14 to 17 stay "".
              String[] par = { "",    /* 0.  p_poduzece */
                    "",   /* 1.  p_nivo */
                    "",   /* 2.  p_skladiste */
                    "",   /* 3.  p_trgovina */
                    "",   /* 4.  p_godina */
                    "",   /* 5.  p_status */
                    "",   /* 6.  p_operater */
                    "",   /* 7.  p_blagaod */
                    "",   /* 8.  p_blagado */
                    "",   /* 9.  p_datumod */
                    "",   /* 10. p_datumdo  */
                    "",   /* 11. p_filter */
                    "",   /* 12. p_zaGodinu */
                    "",   /* 13. p_Sort */ // 0 - po brojevima a 1 - po datumima
                    "",
                    "",
                    "",
                    "" };
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Bl10p01_1";

              try {
                // izgenerirat ce pdf
                par[6] = p_operater;                      //  6. operatoer
                // getText passes the fields' text rather than their values. The dates therefore
                // arrive as strings in the dateFormat pattern, and an edit not yet committed is
                // passed exactly as typed.
                par[7] = w_blagaod.getText(); //  7. Od blagajne
                par[8] = "";                      //  8. Do blagajne
                par[9] = w_datumod.getText(); //  9. Od datuma
                par[10] = w_datumdo.getText(); //  10. Do datuma
                par[11] = w_filter;               // 11. grupiranje po blagajnama na novim stranama
                if (b_godina.isSelected())
                  par[12] = "1";                  // 12. p_zaGodinu
                else
                  par[12] = "0";

                if (button1.isSelected())
                  par[13] = "1";    // 13. Sort, 0 po brojevima, a 1 po datumima
                else
                  par[13] = "0";

                // Runs the listing with par on the event thread. If it throws, the trace is
                // printed and poruka keeps its previous text.
                Bl10p01_1 myprg    = new Bl10p01_1();
                myprg.main(par);

                poruka.setForeground(Color.red);
                poruka.setText("");
              }
              catch (Exception ep) {
                ep.printStackTrace();
              }

            }
    });

    // clear
    wcancel.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e) {
            }
    });


    // help
    whelp.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent A) {
              // Fun.run gets a one-element array holding the help file path, with "/" inserted
              // between the directory and the file name.
              String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
              try {
                Fun.run(ppp);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
    });


    // add na donji panel
    p.add(wok);
    p.add(whelp);

    // slozi buttone vodoravno
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }

  /**
   * Does nothing; each button has its own anonymous listener, and the constructor never registers
   * this frame as a listener.
   */
  public void actionPerformed(ActionEvent e) {
    // obrada akcija
    // ako je potrebna
  }

  // glavni program
  public static void main(String s[]) {
      // Builds the frame from the command-line arguments and shows it. Any exception from the
      // constructor, such as too few arguments, is printed along with "Error in main", and no
      // window appears.
      try {
          // napravi objekt i sfini
          Bl10p01 m = new Bl10p01(s);
          m.setVisible(true);
      }
      catch (Exception e) {
          e.printStackTrace();
          System.out.println("Error in main");
      }
  }

}
