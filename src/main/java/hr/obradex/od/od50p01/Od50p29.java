/*
 * Shows a Swing options window for a worker list titled Šifarnik radnika III and passes the chosen
 * options to Od50p29_1. The static main builds one instance from the seven arguments and calls
 * main_1 on it. main_1 loads settings, opens the JDBC connection into that first instance, then
 * builds a second Od50p29 from the same arguments and sizes, centres and shows that one. The
 * constructor only reads settings and arguments and builds the panel with three radio buttons, the
 * OJ checkbox and the Ok and help buttons. Closing the shown window closes the connection held by
 * the instance that ran main_1.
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
import javax.swing.SwingConstants;

public class Od50p29 extends MyJFrame implements ActionListener {

   /**
    * Help PDF base name; help opens helpDirectory, a slash, this name and .pdf.
    */
   public String w_prghelp = "Od50p29";

   public String helpDirectory ="";
   public String databaseDirectory ="";
   public String sNameOfPdf = "";

   public String acrobatpath = "";
   public String pdfDirectory ="";

   public  String dbDriver = "";
   public  String dbUrl = "";
   public  String dbUser = "";
   public  String dbPassword = "";
   /**
    * Set only in main_1, on the instance that runs it, not on the frame that main_1 creates and
    * shows.
    */
   public Connection con;
   /**
    * Joined to pdfDirectory with .pdf in main_1 to give sNameOfPdf, with no separator added, e.g.
    * /pdf/ gives /pdf/Šifarnik radnika III.pdf.
    */
   public String naziv_liste = "Šifarnik radnika III";
   /**
    * After main_1 this refers to the second, shown instance rather than to this one.
    */
   public JFrame frame;

   public String p_poduzece = "0";
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater="";
   
   public String w_filter="";
   public String werrmsg = "";


	protected JLabel poruka;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JCheckBox b_oj;

   /**
    * Reads settings and the first seven arguments but opens no connection and does not show the
    * window; main_1 does both. args needs at least seven entries.
    */
   public Od50p29(String[] args) {

      super.setTitle("Šifarnik radnika III");

       try {
          IniXml.IniXml();
       } catch (Exception ep) { ep.printStackTrace(); }

       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");

       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];

       b_oj = new JCheckBox();
       // button2 starts selected, so by default Ok sends 2 in slot 8.
       button1 = new JRadioButton("Svi radnici", false);
       button2 = new JRadioButton("Aktivni", true);
       button3 = new JRadioButton("Otišli", false);
       // One group makes the three filter buttons mutually exclusive, so exactly one is always
       // selected.
       ButtonGroup group = new ButtonGroup();
       group.add(button1);
       group.add(button2);
       group.add(button3);

       Calendar calendar = Calendar.getInstance();

       calendar.add(Calendar.DAY_OF_MONTH,-5);

       JLabel bl_oj = new JLabel("Podaci po OJ");
       b_oj.setToolTipText("Radnike pokazati po OJ?");
       b_oj.setSelected(true);
       
       poruka = new JLabel("                                      ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       // Grid positions: button1 to button3 on row 1 at columns 0, 2 and 4, the OJ label and
       // checkbox on row 6, and the message label across row 9.
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();

       c.insets.left = 5;
       textControlsPane.setLayout(gridbag);

       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;      //reset to default
       c.weightx = 0.0;                       //reset to default
       c.weighty = 0.0;                       //reset to default

       c.gridx = 0;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button1, c);
       textControlsPane.add(button1);

       c.gridx = 2;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button2, c);
       textControlsPane.add(button2);

       c.gridx = 4;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button3, c);
       textControlsPane.add(button3);

       c.gridx = 1;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(bl_oj, c);
       textControlsPane.add(bl_oj);
       c.gridx = 2;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(b_oj, c);
       textControlsPane.add(b_oj);

       c.gridwidth = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 9;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);

       textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));

       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);

       leftPane.add(textControlsPane);


       JPanel p = new JPanel();


       final JButton wok = new JButton("Ok");
       final JButton wcancel = new JButton("Clear");
       final JButton whelp = new JButton("Pomoć");


       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_O);
       whelp.setMnemonic(KeyEvent.VK_H);


       wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {

               // Eighteen slots; only 0 to 9 are filled, the rest stay empty strings.
               String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Od50p29_1";

              try
              {
                 // Slot 6 holds the operator argument when Od50p29_1 runs.
                 par[6] = p_operater;

                 // Slot 7 is 1 when the OJ checkbox is checked, 0 when not.
                 if (b_oj.isSelected())
                 {
                   par[7] = "1";
                 }
                 else
                 {
                   par[7] = "0";
                 }

                 // Slot 8 is 1, 2 or 3 for the selected filter button, e.g. Otišli gives 3.
                 if (button1.isSelected())
                 {
                   par[8] = "1";
                 }
                 if (button2.isSelected())
                 {
                   par[8] = "2";
                 }
                 if (button3.isSelected())
                 {
                   par[8] = "3";
                 }

                 // Slot 9 is always 2 here, since this window offers no second choice.
                 par[9] = "2";

                 // Od50p29_1 runs through a direct call to its main on the event thread; the
                 // message label is cleared on return, and any exception is only printed.
                 Od50p29_1 myprg = new Od50p29_1();

                 myprg.main(par);

                 poruka.setForeground(Color.red);
                 poruka.setText("");

              }
             catch (Exception ep) { ep.printStackTrace(); }

           }  //public void actionPerformed(ActionEvent e) {
       });    //wok.addActionListener(new ActionListener()


       wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {


           }  //public void actionPerformed(ActionEvent e) {
       });    //wcancel.addActionListener(new ActionListener()
       
       
       whelp.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent A) {

             // Same help path rule as the file name: helpDirectory /help gives /help/Od50p29.pdf,
             // passed to Fun.run.
             String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
             try{
               Fun.run(ppp);
             } catch(Exception e) {e.printStackTrace();}
          }
       });

       // Only Ok and help are placed in the button row.
       p.add(wok);
       p.add(whelp);

       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

       //Put everything together in the content pane.
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);

       this.setContentPane(contentPane);
       
   }

   public void actionPerformed(ActionEvent e) {

   }

   /**
    * Must run on an already constructed instance: it reads args again, loads settings into this
    * instance, computes sNameOfPdf, opens the connection here and then creates and shows a
    * separate Od50p29.
    */
   public void main_1(String[] args) {

       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];

       javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

       try {
          IniXml.IniXml();
       } catch (Exception ep) { ep.printStackTrace(); }
        
       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");

       sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

       try {
           String databaseDriverName  = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       // The window the user sees is this new instance; the instance running main_1 is never made
       // visible.
       frame = new Od50p29(args);

       // Closing the shown window closes this instance's connection; this handler does not call
       // dispose itself.
       frame.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
              try {
                 con.close();
              }
              catch(Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
              }
           }
       });


       // Size, centring and visibility are applied to the new frame, not to this instance.
       frame.setSize(500,200);
       Fun.center(frame);
       frame.setVisible(true);

   }

   
   /**
    * Entry point: construct once, then let main_1 open the connection and show the window.
    */
   public static void main(String[] args)    {

        Od50p29 m = new Od50p29(args);

        m.main_1(args);

   }
   
}
