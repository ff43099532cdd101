/*
 * Shows a small Swing options window for a worker list and hands the chosen options to Od50p28_1.
 * The constructor reads seven positional arguments, loads settings through IniXml, opens a JDBC
 * connection from those settings, builds the radio buttons and checkbox, and shows the centred
 * window. The Ok handler packs the arguments and the current selections into a fixed String array
 * and calls Od50p28_1.main with it. The window-closing handler closes the connection opened in the
 * constructor and then disposes the frame; the Izlaz button triggers that same handler.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.BMException;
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

public class Od50p28 extends MyJFrame implements ActionListener {

   /**
    * Base name of the help PDF; the help button builds helpDirectory, a slash, this name and .pdf
    * from it.
    */
   public String w_prghelp = "Od50p28";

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
    * Opened once in the constructor and closed only by the window-closing handler; if loading the
    * driver or connecting fails it stays null, and the close call then throws and is caught there.
    */
   public Connection con;
   
   public JFrame frame;

   /**
    * Positional arguments 0 to 5 from the constructor, copied unchanged into the same slots of the
    * array that Ok passes on.
    */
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
	private JRadioButton button4;
	private JRadioButton button5;
	private JCheckBox b_oj;
	/**
	 * When true, the Ok handler sends outFile in slot 10; otherwise slot 10 is an empty string.
	 */
	boolean bcsv = false;
	String outFile = "";
   
   /**
    * args must hold at least seven entries; with fewer, an ArrayIndexOutOfBoundsException is
    * thrown before any setting is read or any window is built.
    */
   public Od50p28(String[] args) {

       super.setTitle("Evidencija radnika (proširena)");
   
       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];

       frame = this;

       // Affects JFrames created after this call; this frame already exists when it runs.
       javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

       // A failure to load settings is only printed and construction continues with the reads
       // below.
       try {
          IniXml.IniXml();
       } catch (Exception ep) { ep.printStackTrace(); }

       // Each setting is read with N/A passed as the default argument to get.
       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");

       try {
           String databaseDriverName  = dbDriver;
           // Loads and instantiates the driver class named in the settings before asking
           // DriverManager for a connection; any failure is printed and the window is still built.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       // Closes the shared connection first and disposes the frame afterwards; a failed close is
       // printed and disposal still happens.
       frame.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
              try {
                con.close();
              }
              catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
              dispose();
           }
        });

       b_oj = new JCheckBox();
       button1 = new JRadioButton("Svi radnici", true);
       button2 = new JRadioButton("Aktivni", false);
       button3 = new JRadioButton("Otišli", false);

       button4 = new JRadioButton("Šifri", true);
       button5 = new JRadioButton("Prezimenu", false);

       // Two separate groups keep the first choice (button1 to button3) independent of the second
       // (button4, button5); each group starts with one button selected, so each always has
       // exactly one selected.
       ButtonGroup group = new ButtonGroup();
       group.add(button1);
       group.add(button2);
       group.add(button3);

       ButtonGroup group2 = new ButtonGroup();
       group2.add(button4);
       group2.add(button5);

       Calendar calendar = Calendar.getInstance();

       calendar.add(Calendar.DAY_OF_MONTH,-5);

       JLabel bl_oj = new JLabel("Podaci po OJ");

       b_oj.setToolTipText("Radnike pokazati po OJ?");
       b_oj.setSelected(true);
       
       poruka = new JLabel("                                      ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       // Grid positions: button1 to button3 on row 1 at columns 0, 2 and 4, button4 and button5 on
       // row 3 at columns 0 and 2, the OJ label and checkbox on row 6, the message label on row 9;
       // rows and columns that hold nothing take no space.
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

	   c.gridx = 0;
	   c.gridy = 3;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(button4, c);
	   textControlsPane.add(button4);
	   c.gridx = 2;
	   c.gridy = 3;
	   c.gridwidth = 1;
	   c.gridheight = 1;
	   gridbag.setConstraints(button5, c);
	   textControlsPane.add(button5);

	   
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

       // REMAINDER lets the message label take every column left on its row, and CENTER centres it
       // in that span.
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
       final JButton wizlaz = new JButton("Izlaz");
       final JButton whelp = new JButton("Pomoć");



       wok.setMnemonic(KeyEvent.VK_O);
       wizlaz.setMnemonic(KeyEvent.VK_I);
       whelp.setMnemonic(KeyEvent.VK_P);


       wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {

               // Nineteen slots; only 0 to 10 are filled here, the rest stay empty strings.
               String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","" };

               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Od50p28_1";

              try
              {
                 // Slot 6 holds the operator argument when Od50p28_1 is called.
                 par[6] = p_operater;

                 // Slot 7 encodes the OJ checkbox as 1 when checked, 0 when not.
                 if (b_oj.isSelected())
                 {
                   par[7] = "1";
                 }
                 else
                 {
                   par[7] = "0";
                 }

                 // Slot 8 is 1, 2 or 3 for button1, button2 or button3; the group leaves exactly
                 // one selected, so one assignment runs, e.g. with Aktivni chosen par[8] is 2.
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
                 // Slot 9 is 1 for button4 and 2 for button5, chosen the same way as slot 8.
                 if (button4.isSelected())
                 {
                   par[9] = "1";
                 }
                 if (button5.isSelected())
                 {
                    par[9] = "2";
                 }

				 if (bcsv)
				 {
					par[10] = outFile;
				 }
				 else		
				 {
					par[10] = "";
				 }

                 
                 // Od50p28_1 runs through a direct call to its main on the event thread, so this
                 // window waits for it; on normal return the message label is cleared.
                 Od50p28_1 myprg = new Od50p28_1();

                 myprg.main(par);

                 poruka.setForeground(Color.red);
                 poruka.setText("");

              }
             catch (BMException m) {
                 Fun.ErrDialog(frame, m.getMessage());
             }
             catch (Exception ep) { ep.printStackTrace(); }

           }  //public void actionPerformed(ActionEvent e) {
       });    //wok.addActionListener(new ActionListener()


       wizlaz.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               // Sends WINDOW_CLOSING rather than disposing directly, so the closing handler above
               // also closes the connection.
               frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
           }
       });                                                                     

       
       whelp.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent A) {

             // Path is helpDirectory, a slash, w_prghelp and .pdf, e.g. helpDirectory /help gives
             // /help/Od50p28.pdf; it is passed to Fun.run as a one-element array.
             String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
             try{
               Fun.run(ppp);
             } catch(Exception e) {e.printStackTrace();}
          }
       });
       
       p.add(wok);
       p.add(wizlaz);
       p.add(whelp);

       // Buttons run left to right in a row placed under the option panel in the vertical content
       // pane.
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

       //Put everything together in the content pane.
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);

       this.setContentPane(contentPane);

       this.setSize(500,200);
       Fun.center(this);
       this.setVisible(true);
       
   }

   /**
    * Required by ActionListener; each button here uses its own anonymous listener, so this method
    * does nothing.
    */
   public void actionPerformed(ActionEvent e) {
   }

   /**
    * The constructor already makes the window visible, so the setVisible call here repeats that.
    */
   public static void main(String[] args)    {
        Od50p28 m = new Od50p28(args);
		m.setVisible(true);
   }
   
}
