/*
 * Builds and shows a Swing form for choosing the EK-1 obrazac report options, then passes those
 * choices, with the values received on the command line, to Od50p26_1. main creates an instance
 * whose constructor reads settings from IniXml and lays out the controls. main_1 then opens a JDBC
 * connection from those settings and shows a second Od50p26 frame. Closing that frame closes the
 * connection. The OK button packs the launch values and the current selections into a string array
 * and runs Od50p26_1.main with it. The help button opens a PDF through Fun.run.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**

Forma za odabir parametara EK-1 obrasca
**/
public class Od50p26 extends MyJFrame implements ActionListener {

// Utility - varijable
public String w_prghelp       = "Od50p26";
/**
 * These settings are filled from IniXml.opcije, with "N/A" as the fallback for a missing key; both
 * the constructor and main_1 load them.
 */
public String helpDirectory   = "";
public String databaseDirectory =  "";
public String sNameOfPdf =  "";
public String acrobatpath =  "";
public String pdfDirectory =  "";
public String dbDriver="";
public String dbUrl="";
public String dbUser="";
public String dbPassword="";
/**
 * Opened in main_1 and closed by the window listener that main_1 attaches to frame; it stays null
 * if the connection attempt fails.
 */
public Connection con;
public String naziv_liste = "EK-1 obrazac";

// Form - varijable
public JFrame frame;
/**
 * Copied from args[0] to args[6] and handed on unchanged as par[0] to par[6] when OK is pressed.
 */
public String p_poduzece    = "0";
public String p_nivo    = "0";
public String p_skladiste    = "0";
public String p_trgovina    = "0";
public String p_godina    = "0";
public String p_status    = "0";
public String p_operater    = "";

public String w_filter = "";
public String werrmsg = "";
protected JLabel poruka;  // izlazna poruka

/**
 * button1 to button3 set par[8] to "1", "2" or "3"; button4 and button5 set par[9] to "1" or "2".
 */
private JRadioButton button1;
private JRadioButton button2;
private JRadioButton button3;
private JRadioButton button4;
private JRadioButton button5;
private JCheckBox b_rmjesto;
private JCheckBox b_oj;

public Od50p26(String[] args)
{
    // Definicije naziva programa, gumba i ostalog u formi
    super.setTitle("EK-1 obrazac");



  // IniXml.IniXml() must run before opcije is read; any exception is printed and construction
  // continues.
  try {
          IniXml.IniXml();
      }
      catch(Exception ep){ep.printStackTrace();}

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
    dbDriver= IniXml.opcije.get("dbDriver","N/A");
    dbUrl= IniXml.opcije.get("dbUrl","N/A");
    dbUser= IniXml.opcije.get("dbUser","N/A");
    dbPassword= IniXml.opcije.get("dbPassword","N/A");




    //--------------------- Varijable iz glavnog programa
  p_poduzece    = args[0];
  // args must hold at least seven entries, otherwise these index reads throw before any widget is
  // built.
  p_nivo    = args[1];
  p_skladiste    = args[2];
  p_trgovina    = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater    = args[6];

  b_rmjesto = new JCheckBox();
  b_oj = new JCheckBox();


// Radio button - prvi i drugi kriterij
 button1 = new JRadioButton("Svi radnici", false);
 button2 = new JRadioButton("Aktivni", true);
 button3 = new JRadioButton("Otišli", false);

// The group keeps at most one of the three selected; button2 starts selected, so par[8] defaults
// to "2".
ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);

    button4 = new JRadioButton("Šifri", true);
    button5 = new JRadioButton("Prezimenu", false);

// button4 starts selected, so par[9] defaults to "1" unless the user picks button5.
ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);


    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE,-5);



    // Treći i četvrti kriterij
  JLabel bl_rmjesto = new JLabel("Podaci po radnom mjestu");
  b_rmjesto.setToolTipText("Radnike pokazati po radnim mjestima");
  b_rmjesto.setSelected(true);

  JLabel bl_oj = new JLabel("Podaci po OJ");
  b_oj.setToolTipText("Radnike pokazati po OJ?");
  b_oj.setSelected(true);


    poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


  // One GridBagConstraints object is reused for every cell, so anchor WEST and fill NONE set once
  // apply to all the controls that follow. Rows 1, 3, 5, 7 and 9 hold the controls, radio buttons
  // sit in columns 0, 2 and 4, and labels sit in column 1 beside their checkboxes in column 2.
  JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);


        // Prvi kriterij


            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(button1,c);
            textControlsPane.add(button1);


            c.gridx = 2;
            c.gridy = 1;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(button2,c);
            textControlsPane.add(button2);

            c.gridx = 4;
            c.gridy = 1;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(button3,c);
            textControlsPane.add(button3);

            // Drugi kriterij

            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(button4,c);
            textControlsPane.add(button4);


            c.gridx = 2;
            c.gridy = 3;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(button5,c);
            textControlsPane.add(button5);

            // Treći kriterij

            c.gridx = 1;
            c.gridy = 5;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(bl_rmjesto,c);
            textControlsPane.add(bl_rmjesto);

            c.gridx = 2;
            c.gridy = 5;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(b_rmjesto,c);
            textControlsPane.add(b_rmjesto);

  // Četvrti kriterij

            c.gridx = 1;
            c.gridy = 7;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(bl_oj,c);
            textControlsPane.add(bl_oj);

            c.gridx = 2;
            c.gridy = 7;
            c.gridwidth=1;
            c.gridheight=1;
            gridbag.setConstraints(b_oj,c);
            textControlsPane.add(b_oj);

// Ispis poruke


      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      // The message label is added last because gridwidth REMAINDER and anchor CENTER, once set on
      // the shared constraints, would carry over to any later cell.
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 9;
      gridbag.setConstraints(poruka,c);
      textControlsPane.add(poruka);



// Panel sa odabranim ulazima

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

        // A vertical box wraps the bordered grid so the button row can be stacked beneath it in
        // contentPane.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);



// Panel sa gumbima


    JPanel p = new JPanel();

        JButton wok =
                new JButton("Ok");
        JButton wcancel =
                new JButton("Clear");
        JButton whelp =
                new JButton("Pomoć");


        // Alt+O and Alt+H trigger OK and Pomoć from the keyboard.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

// Definicija gumba OK




        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The array has eighteen slots; only slots 0 to 10 are filled below, and the rest
                // are passed on as empty strings.
                String[] par = {"","","","","","","","","","","","","","","","","",""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // This slot is reassigned to p_operater at the start of the try, so the called
                // program receives the operator in par[6].
                par[6] = "Od50p26_1";

                try {

                par[6] = p_operater;

                // A worked example: with the initial selections (Aktivni, Šifri and both
                // checkboxes ticked), par[7] to par[10] become "1", "2", "1", "1".
                if (b_oj.isSelected())
                   par[7] = "1";
                else
                    par[7] = "0";


                if (button1.isSelected())
                    par[8] = "1";
                if (button2.isSelected())
                    par[8] = "2";
                if (button3.isSelected())
                    par[8] = "3";

                if (button4.isSelected())
                    par[9] = "1";
                if (button5.isSelected())
                    par[9] = "2";

                if (b_rmjesto.isSelected())
                    par[10] = "1";
                else
                    par[10] = "0";


                // Runs Od50p26_1 with the assembled array. If it throws, the exception is printed
                // and the message label is left unchanged.
                Od50p26_1 myprg = new Od50p26_1();
                myprg.main(par);

                // The message label is cleared only after Od50p26_1.main returns normally.
                poruka.setForeground(Color.red);
                poruka.setText("");
  }

    catch(Exception ep){ep.printStackTrace();}
                }
            });


// Ostali gumbi

        wcancel.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {

              }
             });

// Definicija gumba Help
  whelp.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {

                 // pokretanje help dokumenta
                 final String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                 try {
                   Fun.run(ppp);
                    }

                   catch(Exception e) {e.printStackTrace();}

              }
             });


// Povezivanje gumba sa panelom
        p.add(wok);
        // OK and Pomoć are the buttons placed in this row, laid out left to right.
        p.add(whelp);

        // The layout is set after the buttons are added; BoxLayout arranges them when the panel is
        // laid out, so the order does not matter.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

// Povezivanje panela sa parametrima i panela s gumbima u content pane
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

  }

   /**
    * Button clicks reach the anonymous listeners attached in the constructor, not this method.
    */
   public void actionPerformed(ActionEvent e) {
}
// -------------------------------------- glavni ------------------------------



 public void main_1(String[] args) {

  // main_1 repeats the argument and settings load on the instance it runs on, because that
  // instance owns con and sNameOfPdf.
  p_poduzece    = args[0];
  p_nivo    = args[1];
  p_skladiste    = args[2];
  p_trgovina    = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater    = args[6];

// Kreiranje forme

  JFrame.setDefaultLookAndFeelDecorated(true);


  try {
          IniXml.IniXml();
      }
      catch(Exception ep){ep.printStackTrace();}

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
    dbDriver= IniXml.opcije.get("dbDriver","N/A");
    dbUrl= IniXml.opcije.get("dbUrl","N/A");
    dbUser= IniXml.opcije.get("dbUser","N/A");
    dbPassword= IniXml.opcije.get("dbPassword","N/A");

 // No separator is inserted, so a pdfDirectory of "out/" yields "out/EK-1 obrazac.pdf"; the
 // directory value must end with its own separator.
 sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

// spajanje na bazu

    try{
        String databaseDriverName = dbDriver;
        // Loading the driver class by the configured name registers it with DriverManager before
        // getConnection. Any failure in either step is printed and con stays null.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


    }
    catch(Exception sqle)  {

        sqle.printStackTrace();
        System.out.println(sqle.getMessage() );
    }


        // The shown frame is a new instance built from the same args. Its closing listener closes
        // con of the instance running main_1; if con is null, the resulting exception is caught
        // and printed.
        frame = new Od50p26(args);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
         try {
      con.close();
      }    catch(Exception sqle)  {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage() );
    }
          }});
        // The frame is sized to 500 by 200 and centred by Fun.center before being made visible.
        frame.setSize(500, 200);
        Fun.center(frame);

        frame.setVisible(true);
  }

    /**
     * The instance built here supplies the connection through main_1; it is never made visible
     * itself. The visible window is the frame created in main_1.
     */
    public static void main(String[] args) {

        Od50p26 m = new Od50p26(args);
        m.main_1(args);
    }
}
