/*
 * Small frame that asks for a company number and, on Ok, hands it to Mp01p01_5 through that
 * class's main method. The constructor reads settings through IniXml, derives sNameOfPdf, and
 * opens a JDBC connection kept in con until the window is closing. It then builds a one-row form
 * with a status line. A help button passes this frame's help PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp01p01_4 extends MyJFrame implements ActionListener {
    
   private NumberFormat cijeli_brojevi;
   
   /**
    * Base name of the help file. The help button places it under helpDirectory and appends ".pdf".
    */
   public  String           w_prghelp        = "Mp01p01_4";
   public  String           helpDirectory    = "";
   public  String           databaseDirectory= "";
   public  String           sNameOfPdf       = "";
   public  String           acrobatpath      = "";
   public  String           pdfDirectory     = "";
   public  String           dbDriver         = "";
   public  String           dbUrl            = "";
   public  String           dbUser           = "";
   public  String           dbPassword       = "";
   public  Connection       con;
   /**
    * Base name used to build sNameOfPdf.
    */
   public  String           naziv_cjenika    =   "Programi";
   protected JLabel         poruka;
   public  String           werrmsg          = "";   
    
   public JFormattedTextField  w_poduzece;
   Mp01p01_4 f1;
   
   public Mp01p01_4() {
   super.setTitle(Fun.Convert("[tampa programa"));
   f1 = this;
   f1.setSize(350,240);
   try { IniXml.IniXml(); }
   catch (Exception ep) { ep.printStackTrace(); }
   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver          = IniXml.opcije.get("dbDriver","N/A");
   dbUrl             = IniXml.opcije.get("dbUrl","N/A");
   dbUser            = IniXml.opcije.get("dbUser","N/A");
   dbPassword        = IniXml.opcije.get("dbPassword","N/A");
   // No separator is added, so pdfDirectory must end with one: "/pdf/" gives "/pdf/Programi.pdf",
   // while "/pdf" gives "/pdfProgrami.pdf". With the setting missing, the result is
   // "N/AProgrami.pdf".
   sNameOfPdf   =   pdfDirectory+ naziv_cjenika +".pdf";
   try { String databaseDriverName = dbDriver;
         // Loads the configured driver class by name so DriverManager can find it before
         // getConnection is called. On failure con stays null and the error is only printed.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   } catch (Exception sqle) { sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       }
      // Closes the connection when the window is closing. A null con throws here, and that
      // exception is only printed.
      f1.addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                    try { con.close(); }
                    catch (Exception sqle) { sqle.printStackTrace();
                                             System.out.println(sqle.getMessage());
                                            }
                                }
                                });
      
      // Grouping is off so the digits stay plain, e.g. 1234 as "1234", which is the exact text
      // handed on to Mp01p01_5.
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      w_poduzece    = new JFormattedTextField(cijeli_brojevi);
      JLabel w_poduzeceLabel    = new JLabel(Fun.Convert("Poduze}e : "));
      w_poduzeceLabel.setLabelFor(w_poduzece);
      w_poduzece.setToolTipText("Poduzece za koje se listaju podaci");
      w_poduzeceLabel.setDisplayedMnemonic('P');
      w_poduzece.setColumns(5);
      // The wide blank initial text gives the label a preferred width before any message is set.
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      
      //Lay out the text controls and the labels.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
      //---EAST
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;     //reset to default
      c.weightx = 0.0;                      //reset to default
      c.weighty = 0.0;                      //reset to default
      c.gridx = 0;                          //first column
      c.gridy = 0;                          //first row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_poduzeceLabel, c);
      textControlsPane.add(w_poduzeceLabel);
      //---WEST
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;                          //second column
      c.gridy = 0;                          //first row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_poduzece, c);
      textControlsPane.add(w_poduzece);
      //---end of row
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      //---CENTER
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;       //first column
      // Row 1 holds nothing and gets no height, so the message sits directly under the company
      // row. Because gridwidth is REMAINDER, it spans both columns.
      c.gridy = 2;       //third row
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      
      //Frame the text controls.
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                              BorderFactory.createTitledBorder("")
                              ,BorderFactory.createEmptyBorder(5,5,5,5)
                              ));
      
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      JPanel p = new JPanel();
      JButton wok      = new JButton("Ok");
      JButton wcancel  = new JButton(Fun.Convert("Clear"));
      JButton whelp    = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic('O');      
      wcancel.setMnemonic('O');
      whelp.setMnemonic('H');
      wok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    // The trimmed field text is passed unchecked as the single argument, so an
                    // empty field hands on "". The company value is not parsed here.
                    try { String[] wparm = {""};
                           wparm[0] = w_poduzece.getText().trim();
                           // A new Mp01p01_5 is created on each click. Any exception it throws is
                           // printed, and the click then ends normally.
                           Mp01p01_5 myprg =  new Mp01p01_5();
                           myprg.main(wparm);
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(""));
                       }
                    catch (Exception ep) { ep.printStackTrace(); }
                    // Runs after both the normal and the exception path, leaving the status line
                    // blank after each click.
                    poruka.setText(" ");
                  }
          });  
          
      wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  }
          });  
          
      whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event)
              {
              // With helpDirectory "/help" this builds "/help/Mp01p01_4.pdf" and passes it as the
              // single element to Fun.run. Errors are only printed.
              String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try { Fun.run(ppp); }
              catch(Exception e)   { e.printStackTrace(); }
              }
          });
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
      //Put everything together.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
      
      Fun.center(this);
      }
      
   /**
    * Needed to satisfy ActionListener. The buttons have their own anonymous listeners, so this
    * body does nothing.
    */
   public void actionPerformed(ActionEvent e) {
      }

   /**
    * Standalone launch point. The command-line args are not used and the frame is simply built and
    * shown.
    */
   public static void main(String[] args) {
      
      Mp01p01_4 tf = new Mp01p01_4();
      tf.setVisible(true);
      
   }
   }
