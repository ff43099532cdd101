/*
 * Shows a small window where the user picks a range of work-order numbers and prints blank work
 * orders for it. The range is prefilled from the current counter in table tbroj. The print button
 * passes the seven launch arguments plus the typed range to Ma03p08_1, which builds and opens the
 * PDF and advances that counter. The window then re-reads the counter and proposes the next range.
 * One JDBC connection is opened in the constructor, used by citaj_rn, and closed when the window
 * is closed or the exit button is pressed.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ma03p08 extends MyJFrame {     

    String        w_prghelp         = "Ma03p08";
    String         helpDirectory    =          "";
    String         databaseDirectory=          "";
    String         sNameOfPdf       =          "";
    String         acrobatpath      =          "";
    String         pdfDirectory     =          "";
    String         dbDriver         =          "";
    String         dbUrl            =          "";
    String         dbUser           =          "";
    String         dbPassword       =          "";
    String         dateFormat       =          "";
    /**
     * Shared by citaj_rn and both close paths; it stays null if the driver or connection step
     * fails, and then citaj_rn falls back to 1.
     */
    Connection     con;
    Ma03p08        frame;
    String         p_poduzece   = "0";
    String         p_nivo       = "0";
    String         p_skladiste  = "0";
    String         p_trgovina   = "0";
    String         p_godina     = "0";
    String         p_status     = "0";
    String         p_operater   = ""; 
    JLabel         poruka;
    /**
     * Start and end of the inclusive range of order numbers to print; both hold whole numbers
     * only.
     */
    JFormattedTextField w_brojrn;                                       
    JFormattedTextField w_brojrndo;                                     
    // konstruktor
    public Ma03p08 (String[] args) {                  
        super.setTitle("\u0160tampa radnih naloga"); 
        frame = this;  
       // args must have at least seven elements, otherwise the constructor stops here with
       // ArrayIndexOutOfBoundsException; all seven are forwarded unchanged when printing.
       p_poduzece = args[0];
       p_nivo     = args[1];
       p_skladiste= args[2];
       p_trgovina = args[3];
       p_godina   = args[4];
       p_status   = args[5];
       p_operater = args[6];
       
       // Iz XML-a    citaj odredene vrijednosti (path za   .properties file,helpfile, db...)
       try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace();  }
       // Any key missing from the configuration gets "undef", and dateFormat gets dd/MM/yyyy.
       helpDirectory     = IniXml.opcije.get("helpDirectory"     ,"undef");
       databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"undef"); 
       pdfDirectory      = IniXml.opcije.get("pdfDirectory"      ,"undef");
       acrobatpath       = IniXml.opcije.get("acrobatpath"       ,"undef");
       dbDriver          = IniXml.opcije.get("dbDriver"          ,"undef");
       dbUrl             = IniXml.opcije.get("dbUrl"             ,"undef");
       dbUser            = IniXml.opcije.get("dbUser"            ,"undef");
       dbPassword        = IniXml.opcije.get("dbPassword"        ,"undef");
       dateFormat        = IniXml.opcije.get("dateFormat"        ,"dd/MM/yyyy");
       //******************************  DATABASE **************************************
       // reading database  properties:
       try { String databaseDriverName = dbDriver ;
             // The driver class is loaded by the name read from configuration; any failure here or
             // in getConnection is only printed, so the window still opens.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
        } catch(Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());  }
       // Closing the window with the title bar releases the connection; the exit button does the
       // same on its own path.
       addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { 
          try { con.close(); } catch(Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());  }    } } ); 
       //******************************  kraj DB  **************** *******************************
       DecimalFormat   f_6 = new DecimalFormat("#####0");  
       // The pattern "#####0" has no grouping, so values such as 1250 are shown and read back
       // without separators.
       w_brojrn            = new JFormattedTextField(f_6); 
       w_brojrndo          = new JFormattedTextField(f_6);
       // A counter value of 101 proposes the range 101 to 120, which is twenty orders.
       int  w_pocetnirn = citaj_rn();
       w_brojrn.setValue(new Integer(w_pocetnirn)); 
       w_brojrndo.setValue(new Integer(w_pocetnirn+20-1)); 
       JLabel l_brojrn       = new JLabel("Radni nalog od "); 
       JLabel l_brojrndo     = new JLabel("do"); 
       l_brojrn.setLabelFor(w_brojrn);
       l_brojrndo.setLabelFor(w_brojrndo);
       // Specifiranje tooltocova za JtextField-ove:
       w_brojrn.setToolTipText(       "Po\u010detni broj radnog naloga" );
       w_brojrndo.setToolTipText(     "Zavr\u0161ni broj radnog naloga" );
       // setiranje duljina Jtextfield-a 
       w_brojrn.setColumns(6);
       w_brojrndo.setColumns(6);
        // The run of spaces gives the message label an initial width before any text is set.
        poruka     = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0));  
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));   
        JButton wstampa   = new JButton(Fun.Convert("\u0160tampa"));
        JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
        JButton whelp     = new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        JPanel textControlsPane = new JPanel();
         // Each constraint refers to components by the names passed to add below, so a renamed
         // component must be renamed in both places.
         String constraints[] = {
           "l_brojrn.top=form.top+30",          "l_brojrn.left=form.left+40",
           "w_brojrn.vcenter=l_brojrn.vcenter", "w_brojrn.left=l_brojrn.right+8",
           "l_brojrndo.vcenter=l_brojrn.vcenter", "l_brojrndo.left=w_brojrn.right+20",
           "w_brojrndo.vcenter=l_brojrn.vcenter", "w_brojrndo.left=l_brojrndo.right+8",
           "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
                         "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
           "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top","wstampa.right=wizlaz.left-4", 
           "whelp.bottom=wizlaz.bottom",   "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" 
         };
         XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_brojrn"    , l_brojrn);
        textControlsPane.add("l_brojrndo"  , l_brojrndo);
        textControlsPane.add("w_brojrn"    , w_brojrn);
        textControlsPane.add("w_brojrndo"  , w_brojrndo);
        textControlsPane.add("por"         , por);
        textControlsPane.add("wstampa"     , wstampa);
        textControlsPane.add("wizlaz"      , wizlaz);
        textControlsPane.add("whelp"       , whelp);
        wstampa.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) { 
                    // Nineteen slots are allocated, but only the first nine are filled: 0 to 6 are
                    // the launch arguments and 7 and 8 are the range as typed text.
                    String par[] = {"0","0","0","0","0","0","0","","","","","","","","","","","",""};
                    par[0]    = p_poduzece;
                    par[1]    = p_nivo;
                    par[2]    = p_skladiste;
                    par[3]    = p_trgovina;
                    par[4]    = p_godina;
                    par[5]    = p_status;
                    par[6]    = p_operater; 
                    try {    
                         par[7] = w_brojrn.getText().trim();
                         par[8] = w_brojrndo.getText().trim();
                         // The constructor does the whole job synchronously: it writes the PDF,
                         // updates the counter and opens the file, and only then returns.
                         Ma03p08_1 myprg = new  Ma03p08_1(par);
                         try { myprg.wait(100); } catch (Exception e1) {   }
                         // The counter has now moved past the printed range, so printing 101 to
                         // 120 leaves 121 and the fields show 121 to 140.
                         int  w_pocetnirn = citaj_rn();
                         w_brojrn.setValue(new Integer(w_pocetnirn)); 
                         w_brojrndo.setValue(new Integer(w_pocetnirn+20-1)); 
                         poruka.setText(Fun.Convert(" ")); 
                    } catch (Exception ex) { Fun.ErrDialog(frame, ex.getMessage()); ex.printStackTrace(); }
              } });
        wizlaz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { 
            // Hides the frame, closes the shared connection and releases the window; a failing
            // close is only printed.
            setVisible(false);   try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }   dispose();     } });
        whelp.addActionListener(  new ActionListener() {public void actionPerformed(ActionEvent event ) { 
                      // The help document is expected at helpDirectory/Ma03p08.pdf and is handed
                      // to Fun.run to open.
                      String ppp=helpDirectory+"/"+w_prghelp+".pdf";  
                      try { Fun.run( new String[]{ppp} ); } 
                      catch (Exception e) { e.printStackTrace(); }
           } });
        setContentPane(textControlsPane);
        setSize( 400, 160);
        Fun.center(this);
        setVisible(true);
    }   
                // Citaj trenutni broj za radne naloge iz tablice tbroj
                    
                private int citaj_rn() {
                    // Returns 1 when no counter row matches or when any step fails, including a
                    // null connection.
                    int prvirn = 1;
                    try { 
                        // Company and year are bound parameters, while the document code 392 and
                        // unit 0 are fixed. This is the same row that Ma03p08_1.azuriraj_rn locks
                        // and updates.
                        String sql ="select broj    from tbroj  " +
                        " where poduzece = ? " +
                        " and   godina   = ? " +
                        " and   sifdok   = " + "392 " +
                        " and   oj       = " + "0 ";
                        PreparedStatement stmt_read = con.prepareStatement(sql);
                        stmt_read.setString(1, p_poduzece.trim());
                        stmt_read.setString(2, p_godina.trim());
                        ResultSet rs = stmt_read.executeQuery();
                        if ( rs.next())    { 
                            // Only the first column of the first matching row is used.
                            prvirn = Fun.myGetInt(rs,1);
                        }    
                        rs.close();
                        stmt_read.close();
                    } catch(Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());  }
                    return(prvirn);
                }

  /**
   * Expects the same seven arguments as the constructor, which already makes the window visible.
   */
  public static void main(String[] args)  {                             
      Ma03p08 m = new Ma03p08(args);
      m.setVisible(true);
  }
}
