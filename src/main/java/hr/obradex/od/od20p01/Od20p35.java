/*
 * Builds a Swing parameter window, then passes the chosen values to Od20p35_1.main as a string
 * array. main creates a hidden instance, and its main_1 reloads settings from IniXml, reopens that
 * instance's JDBC connection and creates a second, visible instance. Each constructor opens its
 * own connection and uses it through GetBroj to prefill both processing-number fields with the
 * company's highest brobrad. Ok packs the seven launch arguments, the sort choice and four range
 * fields into a 20-slot array. Closing the visible window closes the connections of both
 * instances.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Klasa <code>rekapitulacija odrađenih sati za nivo 20</code>
 */
public class Od20p35 extends MyJFrame implements ActionListener
{

 /**
  * Base name of the help PDF; the help button turns it into helpDirectory + "/" + this + ".pdf".
  */
 public String w_prghelp =  "Od20p35";
 public String helpDirectory =  "";
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath =  "";
    public String pdfDirectory  = "";
    public String dbDriver = "";
    public String dbUrl =  "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in the constructor and replaced again by main_1, so one instance can hold a
     * connection for a while before it is swapped.
     */
    public Connection con;

 public  String naziv_liste =  "Rek. odrađenih sati za nivo 20";
 public JFrame frame;


/**
 * The p_ fields take args[0] to args[6] in order and are forwarded unchanged as par[0] to par[6]
 * when Ok is pressed.
 */
public  String p_poduzece = "0";
public  String p_nivo = "0";
public  String p_skladiste = "0";
public  String p_trgovina = "0";
public  String p_godina =  "0";
public  String p_status = "0";
public  String p_operater = "";
public  String w_filter =  "";


public  String werrmsg =  "";

    protected JLabel poruka;
    private JRadioButton button1;
    private JRadioButton button2;
    private JRadioButton button3;
    private JRadioButton button4;
    private JRadioButton button5;
    private JCheckBox b_rsati;
    private JCheckBox b_oj;
    JFormattedTextField w_brobradod;
    JFormattedTextField w_brobraddo;
    JFormattedTextField w_odmt;
    JFormattedTextField w_domt;
    Torgjed_Combo Codmt;
    Torgjed_Combo Cdomt;



/**
 * Konstruktor s parametrima poziva
 */
public Od20p35(String[] args)
{


        // args must hold at least seven elements; a shorter array throws
        // ArrayIndexOutOfBoundsException before any settings or widgets are created.
        super.setTitle(naziv_liste);
 p_poduzece = args[0];
 p_nivo = args[1];
    p_skladiste = args[2];
 p_trgovina = args[3];
 p_godina = args[4];
 p_status = args[5];
 p_operater = args[6];
  

  try { IniXml.IniXml(); }
  catch (Exception ep) { ep.printStackTrace(); }
        // Each lookup passes "N/A" as the default, so a missing key yields that literal text, not
        // null.
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        try
            {
              String databaseDriverName = dbDriver;
              // Loading the driver class registers it with DriverManager. If this or getConnection
              // fails, the error is only printed, con stays null, and GetBroj later returns 0.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
            catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }

  // "######" allows up to six integer digits with no grouping; "###0" always shows at least one
  // digit, so 0 displays as "0" rather than an empty string.
  DecimalFormat f_brobrad = new DecimalFormat("######");
  DecimalFormat f_siforgj = new DecimalFormat("###0");
 w_brobradod = new JFormattedTextField(f_brobrad);
    w_brobraddo = new JFormattedTextField(f_brobrad);
    w_odmt = new JFormattedTextField(f_siforgj);
    w_domt = new JFormattedTextField(f_siforgj);
    // Each combo is given the matching code field and the company, so the two OJ bounds can be
    // picked from a list as well as typed.
    Codmt = new Torgjed_Combo(w_odmt,15,p_poduzece,20);
    Cdomt = new Torgjed_Combo(w_domt,15,p_poduzece,20);
    // Both bounds start at the same maximum, so by default the range covers only the latest
    // processing run. For example, if runs 101 to 105 exist, both fields show 105.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

    // With 0 to 9999, the default OJ range spans every code that fits the four-column field.
    w_odmt.setValue(new Integer(0));
    w_domt.setValue(new Integer(9999));
    b_rsati = new JCheckBox();
    b_oj = new JCheckBox();
        button4 = new JRadioButton("Šifri", true);
        button5 = new JRadioButton("Prezimenu", false);


        JLabel w_brobradodLabel = new JLabel("Od obrade");
        JLabel w_brobraddoLabel = new JLabel("Do obrade");
        JLabel l_odmt = new JLabel("Od OJ");
        JLabel l_domt = new JLabel("Do OJ");

        w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    l_odmt.setLabelFor(w_odmt);
    l_domt.setLabelFor(w_domt);
// napravi buttone
    ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        group.add(button3);

//buttoni za sortiranje po šifri ili prezimenu
    ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);


        Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -5);

    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    w_odmt.setToolTipText("Od Šifre OJ");
    w_domt.setToolTipText("Do Šifre OJ");



    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_odmt.setColumns(4);
    w_domt.setColumns(4);
 // A blank string keeps the label's width reserved in the layout, so later messages can appear
 // without resizing the panel.
 poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

//text kontrole
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;


    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // The grid rows used are 2, 3, 4, 5 and 7. GridBagLayout gives empty rows no height, so the
    // unused rows 0, 1 and 6 leave no gap.
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobradodLabel, c);
    textControlsPane.add(w_brobradodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobradod, c);
    textControlsPane.add(w_brobradod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobraddoLabel, c);
    textControlsPane.add(w_brobraddoLabel);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobraddo, c);
    textControlsPane.add(w_brobraddo);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_odmt, c);
    textControlsPane.add(l_odmt);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_odmt, c);
    textControlsPane.add(w_odmt);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Codmt, c);
    textControlsPane.add(Codmt);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_domt, c);
    textControlsPane.add(l_domt);


    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_domt, c);
    textControlsPane.add(w_domt);

    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cdomt, c);
    textControlsPane.add(Cdomt);


    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add(button4);

    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button5, c);
    textControlsPane.add(button5);


    // REMAINDER with CENTER lets the message label span the rest of row 7 and sit centred under
    // the fields.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER; //reset to default
    c.gridx = 0;
    c.gridy = 7;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


//meni
    JPanel p = new JPanel();

    // Only Ok and Pomoć are added to the button panel further down.
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    //ok
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Twenty slots are created, and only 0 to 12 are filled here. The rest are passed on as
        // empty strings, never null.
        final String par[] = {"","","","","","","","","","","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Od20p35_1";

        try {

            // This overwrites the value stored in par[6] just above, so the receiver gets the
            // operator code in that slot.
            par[6] = p_operater;
            par[7] = "1";
            // The two radio buttons share group2, so only one is selected: "1" means sort by code
            // and "2" by surname.
            if (button4.isSelected()) par[8] = "1";
            if (button5.isSelected()) par[8] = "2";
            // getText returns the formatted text as shown, not the parsed value. An edit that has
            // not been committed is passed as typed.
            par[9] = w_brobradod.getText();
            par[10] = w_brobraddo.getText();
            par[11] = w_odmt.getText();
            par[12] = w_domt.getText();


            Od20p35_1 myprg = new Od20p35_1();
            myprg.main(par);
            // The message is cleared only after Od20p35_1.main returns without throwing; on an
            // exception the stack trace is printed and the old text stays.
            poruka.setForeground(Color.red);
            poruka.setText("");
            } catch (Exception ep) { ep.printStackTrace(); }

        }
      });

    //clear
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });



    //help
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String ppp[] = new String[1];

        // With the default settings value this becomes "N/A/Od20p35.pdf", which Fun.run receives
        // as its single argument.
        ppp[0] = helpDirectory+"/"+w_prghelp+ ".pdf";
        try       {  Fun.run( ppp);
        } catch (Exception e) { e.printStackTrace(); }

      }
    });


    p.add(wok);
    p.add(whelp);

   BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);


    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    //end glavni   

}

/**
 * Vraća najveći broj obrade iz tparmobr za zadano poduzeće
 */
private int GetBroj(String w_poduzece){
// If the statement or query throws, including when con is null, the catch only logs the error and
// 0 is returned.
int res = 0;
try
	     {
                     // MAX over the company's rows gives one row even when none match. rs.next()
                     // is then true, and Fun.myGetInt decides the value of the NULL aggregate.
                     String sql = " select max(brobrad) "
                     + "   from  tparmobr "
                   + " where poduzece = ?";

                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setString(1, w_poduzece);
                    ResultSet rs = stmt_read.executeQuery();

    if ( rs.next() ) { res = Fun.myGetInt(rs,1); }
      rs.close();
              stmt_read.close();

             }
             catch (Exception sqle) {
                    sqle.printStackTrace();
                     System.out.println(  sqle.getMessage());
}

return res;


}




    /**
     * Required by the ActionListener interface. Every button shown has its own anonymous listener,
     * and none registers this instance, so the body is empty.
     */
    public void actionPerformed(ActionEvent e)
    {
    }







//kraj metode actionPerformed


   public void main_1(String[] args) {
    // Runs on the instance that main created. It repeats the constructor's argument and settings
    // loading on that object, which is never made visible.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    JFrame.setDefaultLookAndFeelDecorated(true);
  
        try { IniXml.IniXml(); }
        catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        // Plain concatenation with no separator, so pdfDirectory must end with a path separator.
        // For example, "/out/" gives "/out/Rek. odrađenih sati za nivo 20.pdf".
        sNameOfPdf = pdfDirectory+ naziv_liste+".pdf";

        // This replaces any connection already held by this instance with a new one. The displayed
        // frame uses its own connection, opened in its constructor.
        try
            {
              String databaseDriverName = dbDriver;
              Class.forName(databaseDriverName).newInstance();
              // Closing first releases the connection that this instance's constructor opened
              // before a new one is assigned.
              if (con != null) con.close();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
            catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }

        // The visible window is a new instance. This instance stays hidden and owns one of the
        // connections that the close listener shuts.
        frame = new Od20p35(args);
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {

    try
 	    {
	      // The close listener closes the frame's own connection and this instance's con. If either
	      // is null, the exception is only logged.
	      try { ((Od20p35) frame).con.close(); } catch (Exception fe) { fe.printStackTrace(); }
	      // If the frame's close throws, that is handled by the inner catch, so this instance's
	      // connection is still closed.
	      con.close();
	    }
	    catch (Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(  sqle.getMessage());
	    }
        			}
            }
);

        // The size is fixed at 550 by 220 pixels, and Fun.center is applied before the window is
        // shown.
        frame.setSize(550,220);
        Fun.center(frame);
      	frame.setVisible(true);


 }

    public static void main(String[] args) {
        // The constructor already builds a full window and opens a connection. main_1 then creates
        // the instance that is actually displayed, so two frames and two connections exist while
        // it runs.
        Od20p35 m = new Od20p35(args);
    	m.main_1(args);
   }




}

//kraj klase
