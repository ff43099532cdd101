/*
 * Shows a small Swing window that asks for part of a word and, on OK, launches Fu01p07_5 with it.
 * main copies the first seven arguments into static fields, loads settings, opens the static
 * connection and then builds, sizes, centers and shows the frame. The OK listener reads those
 * static fields together with the text field, so main must fill them before the window appears.
 * Closing the window closes the connection.
 */
package hr.obradex.fu.fu01p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Fu01p07_1 extends MyJFrame implements ActionListener
{

 private NumberFormat cijeli_brojevi;

 public static String w_prghelp = "Fu01p07_1";
 public static String helpDirectory = "";
 public static String databaseDirectory = "";
 public static String sNameOfPdf = "";
 public static String acrobatpath = "";
 public static String pdfDirectory = "";
 public static String dbDriver = "";
 public static String dbUrl = "";
 public static String dbUser = "";
 public static String dbPassword = "";

 /**
  * Opened in main and closed in windowClosing; if the connection fails it stays null, and the
  * close attempt's exception is caught and printed.
  */
 public static Connection con;

 public static int wbrojac = 0;

 public static String p_poduzece = "0" ;
 public static String p_nivo = "0" ;
 public static String p_skladiste = "0" ;
 public static String p_trgovina = "0" ;
 public static String p_godina = "0" ;
 public static String p_status = "0" ;
 public static String p_operater = "" ;

 protected JLabel poruka;

 public String werrmsg = "";

 public JFormattedTextField wlike;

 /**
  * Set back to 0 by clear_data.
  */
 public int w_mijenjanje = 0;

 public Fu01p07_1()
  throws Exception
 {
  super.setTitle(Fun.Convert("Specijalna štampa partnera - traženje po dijelu riječi u nazivu partnera"));

  // Each '*' in the mask accepts any character, so up to 30 characters can be typed. getText()
  // returns all 30 positions, with unfilled ones holding the placeholder character, which is a
  // space by default.
  MaskFormatter f_naziv = new MaskFormatter("******************************");

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);

  wlike = new JFormattedTextField(f_naziv);

  JLabel sifpartodLabel = new JLabel("Unesi traženi dio riječi : ");
  sifpartodLabel.setLabelFor(wlike);
  wlike.setToolTipText("Unesite traženi dio riječi");
  wlike.setColumns(10);

  poruka = new JLabel("                                      ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  textControlsPane.setLayout(gridbag);

  c.anchor = GridBagConstraints.EAST;
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.gridx=0;
  c.gridy=0;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(sifpartodLabel, c);
  textControlsPane.add(sifpartodLabel);

  c.anchor = GridBagConstraints.WEST;
  c.gridx=1;
  c.gridy=0;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(wlike, c);
  textControlsPane.add(wlike);

  c.gridwidth=GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx=0;
  c.gridy=3;
  gridbag.setConstraints(poruka,c);
  textControlsPane.add(poruka);


  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);


  JPanel p = new JPanel();
  JButton wok = new JButton("OK");
  JButton wcancel = new JButton("Clear");
  JButton wexit = new JButton("Exit");
  JButton whelp = new JButton("Pomoć");
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  wexit.setMnemonic(KeyEvent.VK_X);
  whelp.setMnemonic(KeyEvent.VK_H);

  wok.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    poruka.setText(" ");

    try
    {
     // Nine slots; par[6] carries the program name rather than p_operater, and par[8] stays "".
     String[] par =  {"","","","","","","","",""};
     par[0] = p_poduzece;
     par[1] = p_nivo;
     par[2] = p_skladiste;
     par[3] = p_trgovina;
     par[4] = p_godina;
     par[5] = p_status;
     par[6] = "Fu01p07_5";
     par[7] = wlike.getText();

     new Fu01p07_5();
     Fu01p07_5.main(par);


     }
     catch(Exception ep)
     {
      ep.printStackTrace();
     }
    }
   }
  );

  wcancel.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    clear_data();
   }
  }
 );

  // The help file is helpDirectory/Fu01p07_1.pdf, built from the static w_prghelp.
  whelp.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent event)
   {
    String[] ppp =
                    {helpDirectory + "/" + w_prghelp + ".pdf" };
    try
    {
     Fun.run(ppp);
    }
    catch(Exception e)
    {
     e.printStackTrace();
    }
   }
  }
  );

  wexit.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
   }
  }
 );


  p.add(wok);
  p.add(wcancel);
  p.add(wexit);
  p.add(whelp);

  BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
  p.setLayout(leftBox1);


  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);

  setContentPane(contentPane);

 }

 public void actionPerformed(ActionEvent e)
 {
 }

 /**
  * Resets the field value and the w_mijenjanje flag; it returns true on every path.
  */
 private boolean clear_data()
 {
  wlike.setValue(new Integer(0));

  w_mijenjanje = 0;

  return true;
 }


 /**
  * p must have at least seven elements; the static fields set here are the ones the OK listener
  * later copies into par.
  */
 public static void main(String p[])
 {
  p_poduzece = p[0];
  p_nivo = p[1];
  p_skladiste = p[2];
  p_trgovina = p[3];
  p_godina = p[4];
  p_status = p[5];
  p_operater = p[6];

  JFrame.setDefaultLookAndFeelDecorated(true);

  try
  {
   IniXml.IniXml();
  }
  catch(Exception ep)
  {
   ep.printStackTrace();
 }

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
   String databaseDriverName =  dbDriver;
   Class.forName(databaseDriverName).newInstance();
   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  }
  catch (Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }

   JFrame frame = null;
    try
    {
  frame = new Fu01p07_1();
    }
    catch(Exception e)
    {
     e.printStackTrace();
    }

  // Closing the window closes the shared connection.
  frame.addWindowListener(new WindowAdapter()
  {
   @Override
   public void windowClosing(WindowEvent e)
   {
    try
    {
     con.close();
    }
    catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
   }
  }
 );

  // The window is sized to 700 by 200 and centered before it is shown.
  frame.setSize(700,200);
  Fun.center(frame);
  frame.setVisible(true);
 }
}
