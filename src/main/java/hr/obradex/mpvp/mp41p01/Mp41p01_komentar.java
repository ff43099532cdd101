/*
 * Opens a window for editing a comment that belongs to a caller's text area. The text is copied
 * into a local 15-by-50 text area, and pressing OK writes it back to the caller's area and closes
 * the window. The constructor copies the key values from args, reads help and database settings
 * from the ini options and lays out the form; no connection is opened here. Closing the window any
 * other way leaves the caller's text unchanged.
 */
package hr.obradex.mpvp.mp41p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Mp41p01_komentar extends MyJFrame implements ActionListener {
   // Program
   public  String             w_prghelp      = "Mp41p01_komentar";
   public  String             helpDirectory  = "";
   public  String             databaseDirectory = "";
   public  String             sNameOfPdf     = "";
   public  String             acrobatpath    = "";
   public  String             pdfDirectory   = "";
   
   // Database
   public  String             dbDriver       = "";
   public  String             dbUrl          = "";
   public  String             dbUser         = "";
   public  String             dbPassword     = "";
   public  Connection         con;
   public  String             naziv_cjenika  = "Porezne_stope";
   // Frame
   public  Mp41p01_komentar  frame;
   // Variable
   public  String             p_poduzece     = "0";
   public  String             p_nivo         = "0";
   public  String             p_skladiste    = "0";
   public  String             p_trgovina     = "0";
   public  String             p_godina       = "0";
   public  String             p_status       = "0";
   public  String             p_operater     = "";
   public  String             w_filter       = "";
   
   protected JLabel           poruka;
   protected JLabel           poruka1;
   public    String           werrmsg        = "";
   // Komentar
   public    JTextArea        w_glava;
   /**
    * Static, so it holds only the most recently opened window; each call to main replaces it.
    */
   public    static JFrame    tf;
   public    JCheckBox        w_daliglava;

   /**
    * args must hold at least seven entries, indices 0 to 6. The OK handler keeps w_koment, and it
    * is the only place the edited text goes.
    */
   public Mp41p01_komentar(String[] args, JTextArea w_koment) {
      // Frame
      super.setTitle("Komentar");
      setSize(650, 380);
      Fun.center(this);
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
      // Open ini file 
      try { IniXml.IniXml ();
      } catch (Exception ep) {ep.printStackTrace();
      }
      // A failed ini load above is only printed, so the window still opens with whatever these
      // lookups return.
      helpDirectory      = IniXml.opcije.get("helpDirectory" , "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory" , "N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath"  , "N/A");
      dbDriver           = IniXml.opcije.get("dbDriver"     , "N/A");
      dbUrl              = IniXml.opcije.get("dbUrl"        , "N/A");
      dbUser             = IniXml.opcije.get("dbUser"       , "N/A");
      dbPassword         = IniXml.opcije.get("dbPassword"   , "N/A");
      sNameOfPdf         = pdfDirectory + naziv_cjenika + ".pdf";

      // The closing handler does nothing, so closing by the window button discards the edits.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
         }
      });
      // Creating the JTextArea.
      w_glava = new JTextArea(15, 50);
      // With wrapping off, long lines scroll sideways inside glava_pane.
      w_glava.setLineWrap(false);
      w_glava.setText("");
      // The area works on a copy of the caller's text, so edits reach w_koment only when OK is
      // pressed.
      w_glava.setText(w_koment.getText());
      JScrollPane glava_pane = new JScrollPane(w_glava);
    // Checkbox - tekst glave
      w_daliglava = new JCheckBox();
      JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
      JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));
      w_glavaLabel.setLabelFor(w_glava);
      wl_daliglava.setLabelFor(w_daliglava);
      w_glava.setToolTipText(Fun.Convert("Komentar"));
      w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
      w_daliglava.setSelected(false);
    // Porukica 
      poruka = new JLabel("                                   ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      // Porukica 1
      poruka1 = new JLabel("    ");
      poruka1.setHorizontalAlignment(JLabel.CENTER);
      poruka1.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // Arrange the components in a form
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // One constraints object is reused for every component, so the left inset, fill and weights
      // carry over, and only the values changed before each add differ.
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      // Labela  poruka 1 
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      // poruka1 takes row 0 from column 2 across four columns, above the label in row 1.
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth  = 4;
      c.gridheight = 1;
      gridbag.setConstraints(poruka1, c);
      textControlsPane.add(poruka1);
      // Labela  w_glava 
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_glavaLabel, c);
      textControlsPane.add(w_glavaLabel);
      // Textfield w_glava
      c.gridx = 0;
      // The scroll pane covers rows 2 to 4 across four columns, under the label.
      c.gridy = 2;
      c.gridwidth  = 4;
      c.gridheight = 3;
      gridbag.setConstraints(glava_pane, c);
      textControlsPane.add(glava_pane);
      // Porukica
      c.gridwidth  = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      // GridBagLayout gives the empty rows 5 to 18 no height, so row 19 places the message
      // directly under the scroll pane.
      c.gridy = 19;
      gridbag.setConstraints(poruka,c);
      textControlsPane.add(poruka);
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(""),
         BorderFactory.createEmptyBorder(5,5,5,5)));
      // Stavljanje panela u lijevu kolonu
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox); 
      leftPane.add(textControlsPane);
      // Horizontalni red dugmadi
      JPanel p = new JPanel();
      JButton wok     = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      // wok clicked
      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
              try {
                   // Writes the edited text back to the caller's area before closing; this is the
                   // only path that changes w_koment.
                   w_koment.setText(w_glava.getText());
                   // Closes this editor window itself, whichever instance it is.
                   Mp41p01_komentar.this.setVisible(false);
                   Mp41p01_komentar.this.dispose();
                  } catch (Exception sqle) { sqle.printStackTrace();
                                             System.out.println(sqle.getMessage ());
                  }
         }
      });
      // Cancel button clicked
      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
      });
      // Help button clicked
      whelp.addActionListener(new ActionListener() {
         // Opens the help PDF named after w_prghelp in helpDirectory through Fun.run; a launch
         // failure is only printed.
         public void actionPerformed(ActionEvent A) {
              String[] ppp = {
              helpDirectory+"/"+w_prghelp+".pdf" 
              };
              try {Fun.run(ppp);
              } catch (Exception e) {e.printStackTrace();
              }
         }
      });
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      // Formiranje master panela 
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
      // End of constructor
   }
   public  void actionPerformed(ActionEvent e) {
   }
   /**
    * Not a JVM entry point because of the second parameter. It stores the new window in tf and
    * shows it, and a constructor failure prints the trace and a fixed message instead of opening
    * anything.
    */
   public static void main(String[] args, JTextArea w_koment) {
    try {tf = new Mp41p01_komentar(args, w_koment);
         tf.setVisible(true);
         } catch(Exception e) { e.printStackTrace();
                                System.out.println("Error in main");
    }
   } // End of main
   // ------------------------------------------------------------------------
}
// End of class Mp41p01_komentar
