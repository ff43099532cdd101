/*
 * Shows one tvrdokum row in read-only fields and deletes that row when OK is pressed. The row is
 * picked by the code in args[7] and the company code in args[0]. main copies args[0] through
 * args[6] into static fields, loads settings through IniXml and opens the JDBC connection into the
 * static con. Only then does it build the frame, because the constructor queries con at once to
 * fill the fields. OK runs ctrl_dok, then del_dok, and after a successful delete calls
 * Mp12p01.pomrefresh and disables itself; the shared connection is closed when the window is
 * closing.
 */
package hr.obradex.mpvp.mp12p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp12p01_3 extends MyJFrame  implements ActionListener
{
    /**
     * Integer format with grouping switched off, so a code like 1234 shows as "1234" rather than
     * "1,234"; ctrl_dok measures that text and del_dok binds it to the query, so separators would
     * upset both.
     */
    private NumberFormat cijeli_brojevi;

    public static String w_prghelp          = "Mp12p01_3";
    public static String helpDirectory      = "";
    public static String databaseDirectory  = "";
    public static String sNameOfPdf         = "";
    public static String acrobatpath        = "";
    public static String pdfDirectory       = "";

    public static String dbDriver           = "";
    public static String dbUrl              = "";
    public static String dbUser             = "";
    public static String dbPassword         = "";

    /**
     * Opened by main before the frame is built, then shared by the constructor's read, del_dok and
     * the window-closing handler.
     */
    public static Connection  con;

    /**
     * Company code from args[0]; it is bound as a string into both the read and the delete, so
     * only rows of that company are touched.
     */
    public static String w_poduzece         = "0";
    public static String w_nivo             = "0";
    public static String w_skladiste        = "0";
    public static String w_trgovina         = "0";
    public static String w_godina           = "0";
    public static String w_status           = "0";

    public static String w_operater         = "";

    protected JLabel poruka;
    public    String werrmsg = "";

    /**
     * These fields are filled from the database and made non-editable, so ctrl_dok and del_dok
     * work on the loaded values or on what clear_data leaves.
     */
    public JFormattedTextField w_sifdok;
    public JFormattedTextField w_nazdok;
    public JFormattedTextField w_oj;
        
    public Mp12p01_3(String[] args)
    {
        super();

        super.setTitle("Brisanje vrste dokumenta");

        this.cijeli_brojevi = NumberFormat.getIntegerInstance();
        this.cijeli_brojevi.setGroupingUsed(false);
        // Pattern "0" prints whole numbers with no grouping or decimals, e.g. 1 as "1", which
        // ctrl_dok later parses back with Integer.parseInt.
        DecimalFormat ojFormat = new DecimalFormat("0");

        w_sifdok = new JFormattedTextField(this.cijeli_brojevi); 
        w_nazdok = new JFormattedTextField();
        w_oj     = new JFormattedTextField(ojFormat);

        w_sifdok.setValue(    new Integer(0) );
        w_nazdok.setValue(    new String( "" ) );
        w_oj.setValue(        new Integer(0) );

        JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
        JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
        JLabel l_oj     = new JLabel(Fun.Convert("Unos oj : "));
 
        l_sifdok.setLabelFor(w_sifdok);
        l_nazdok.setLabelFor(w_nazdok);
        l_oj.setLabelFor(w_oj);

        w_sifdok.setToolTipText(Fun.Convert("[ifra"));
        w_nazdok.setToolTipText(Fun.Convert("Naziv vrste dokumenta"));
        w_oj.setToolTipText(    Fun.Convert("Da li se unosi oj 1-da 0 -ne "));

       poruka = new JLabel(" ");

       /**   DOHVATI PODATKE ZA TEKUCU DATOTEKU          **/
       w_sifdok.setValue(    new Integer(Integer.parseInt(args[7])));
       // The code shown comes from args[7]; it is bound as a string here and in del_dok, while the
       // field above holds the same argument parsed as int.
       try {
           String sql = "select * from tvrdokum " +
                        "        where sifdok   = ?" +
                        "          and poduzece = ?";

           // Reading needs con already open, which main arranges; any failure here is caught below
           // and only printed, leaving the name and oj fields at their defaults.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, args[7]);
           stmt_read.setString(2, w_poduzece);

           ResultSet rs = stmt_read.executeQuery();

           // Only the first matching row is used; with no match the message label turns red and
           // the fields keep their defaults.
           if (rs.next())
           {   w_nazdok.setValue(    rs.getString("nazdok"));
               // The oj column is read as text and turned into an Integer so the "0"-pattern field
               // can display it.
               w_oj.setValue(        Integer.valueOf(rs.getString("oj")));
           }
           else
           {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno nestala :))"));
           }

           rs.close();
           stmt_read.close();

       } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       // All three fields are display-only, so the window deletes the loaded row and never edits
       // it.
       w_sifdok.setEditable(false);
       w_nazdok.setEditable(false);
       w_oj.setEditable(false);

       w_sifdok.setColumns(4);
       w_nazdok.setColumns(35);
       w_oj.setColumns(4);

       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();

       textControlsPane.setLayout(gridbag);

       // Labels go in column 0 anchored east and fields in column 1 anchored west, so each label
       // sits against its field on rows 0 to 2.
       c.anchor = GridBagConstraints.EAST;
       c.fill = GridBagConstraints.NONE;
       c.weightx = 0.0;
       c.weighty = 0.0;

       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth  = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_sifdok, c);
       textControlsPane.add(l_sifdok);

       c.gridx = 0;
       c.gridy = 1;
       c.gridwidth  = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_nazdok, c);
       textControlsPane.add(l_nazdok);

       c.gridx = 0;
       c.gridy = 2;
       c.gridwidth  = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_oj, c);
       textControlsPane.add(l_oj);

       c.anchor = GridBagConstraints.WEST;
       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth  = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifdok, c);
       textControlsPane.add(w_sifdok);

       c.gridx = 1;
       c.gridy = 1;
       c.gridwidth  = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_nazdok, c);
       textControlsPane.add(w_nazdok);

       c.gridx = 1;
       c.gridy = 2;
       c.gridwidth  = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_oj, c);
       textControlsPane.add(w_oj);

       c.gridwidth = GridBagConstraints.REMAINDER; //last cell
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       // Row 14 only places the message below the three data rows; GridBagLayout gives the empty
       // rows between them no height.
       c.gridy = 14;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);

       //Put everything together.
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                      BorderFactory.createTitledBorder(""),
                                      BorderFactory.createEmptyBorder(5,5,5,5)));

       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);

       JPanel p = new JPanel();

       JButton wok     = new JButton( "OK");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp   = new JButton(Fun.Convert("Pomo}"));

       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);

       wok.addActionListener(new
           ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  // Clearing the message first means any text left after a click comes from this
                  // run of the checks or the delete.
                  poruka.setText(" ");

                  if (ctrl_dok()) {
                      // When del_dok fails, an error is shown and OK stays enabled.
                      if (!del_dok()) {
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
                          return;
                      }

                      // Reached only after del_dok returned true.
                      Mp12p01.pomrefresh();

                      poruka.setForeground(Color.green.darker());
                      poruka.setText(Fun.Convert("Podaci brisani !"));
                      // Disabling OK after success stops a second delete of the same code.
                      wok.setEnabled(false);
                  }
               }
           });

       wcancel.addActionListener(new
           ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  // The result is ignored; clear_data resets only the code and name, so a later OK
                  // stops at the zero-code check in ctrl_dok and deletes nothing.
                  clear_data();
               }
           });

       whelp.addActionListener(new
           ActionListener() {
               public void actionPerformed(ActionEvent event) {
                  // The help path is helpDirectory, a slash, then w_prghelp plus ".pdf", e.g.
                  // "<helpDirectory>/Mp12p01_3.pdf"; failures from Fun.run are only printed.
                  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf",};

                  try {
                      Fun.run(ppp);

                  } catch(Exception e) {
                      e.printStackTrace();
                  }
               }
           });

       p.add(wok);
       p.add(wcancel);
       p.add(whelp);

       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

       /** TOTAL       **/
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);

       contentPane.add(leftPane);
       contentPane.add(p);

       setContentPane(contentPane);
    }

    /**
     * Required by the ActionListener interface; none of the buttons registers this frame, since
     * each has its own anonymous listener, so this body stays empty.
     */
    public void actionPerformed(ActionEvent e)
    {
    }
    
    /**
     * Resets the code to 0 and the name to empty while leaving oj as it was, and always returns
     * true.
     */
    private boolean clear_data()
    {
       w_sifdok.setValue(    new Integer(0) );
       w_nazdok.setValue(    new String( "" ) );
       return true;
    }
    
    /**
     * Checks the code field, then oj, and stops at the first failure, focusing that field and
     * putting a message in poruka; returns true only when every check passes. The code must be
     * non-empty, not exactly "0" and at most four characters, so "12345" fails, and oj must be
     * non-empty and parse to 0 or 1, so "2" fails.
     */
    private boolean ctrl_dok()
    {
          // SIFDOK
         if (w_sifdok.getText().trim().length() == 0) {
             w_sifdok.requestFocus();
             poruka.setText(Fun.Convert("Unos {ifre dokumenta je obavezana"));
             return false;
         }

         // This compares text, so only the exact string "0" is rejected here.
         if (w_sifdok.getText().trim().compareTo("0") == 0) {
             w_sifdok.requestFocus();
             poruka.setText(Fun.Convert("[ifra dokumenta ne smije biti 0 !"));
             return false;
         }

         if (w_sifdok.getText().trim().length() > 4) {
             w_sifdok.requestFocus();
             poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 4 znamenke"));
             return false;
         }

         if (w_oj.getText().trim().length() == 0) {
             w_oj.requestFocus();
             poruka.setText(Fun.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
             return false;
         }

         // A parsed value outside 0..1, e.g. 2 or -1, gets the same message as an empty field.
         int pom = Integer.parseInt(w_oj.getText());
         if (pom > 1 || pom < 0){
            w_oj.requestFocus();
            poruka.setText(Fun.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
            return false;
         }

         return true;
    }


    /**
     * Deletes the tvrdokum rows matching the shown code and w_poduzece, binding both as strings.
     * It returns true when executeUpdate completes without an exception, whatever the number of
     * rows removed, and false after printing any exception.
     */
    private boolean del_dok()
    {
       try {
           PreparedStatement stmt = con.prepareStatement("delete from  tvrdokum "+
                                                         "   where sifdok   = ?"+
                                                         "   and poduzece = ?");
           stmt.setString(1, w_sifdok.getText().trim());
           stmt.setString(2, w_poduzece);

           stmt.executeUpdate();
           stmt.close();

           return true;

       } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       return false;
    }


    public static void main(String[] args)
    {
        //poduzece, nivo, skladiste, trgovina, god, status, operater

        w_poduzece   = args[0];
        // args must hold at least eight entries: indexes 0 to 6 are read here and index 7 by the
        // constructor.
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];

        // Must run before the frame is created, since it applies only to frames made afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);

        try{
            // Settings load failures are only printed; each lookup below passes "N/A" as its
            // fallback value.
            IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory           = IniXml.opcije.get("helpDirectory",     "N/A");
        databaseDirectory       = IniXml.opcije.get("databaseDirectory", "N/A");

        pdfDirectory            = IniXml.opcije.get("pdfDirectory",      "N/A");
        acrobatpath             = IniXml.opcije.get("acrobatpath",       "N/A");

        dbDriver                = IniXml.opcije.get("dbDriver",           "N/A");
        dbUrl                   = IniXml.opcije.get("dbUrl",              "N/A");
        dbUser                  = IniXml.opcije.get("dbUser",             "N/A");
        dbPassword              = IniXml.opcije.get("dbPassword",         "N/A");

        try {

            String databaseDriverName = dbDriver;
            // Loads the configured driver class so DriverManager can find it for dbUrl; on failure
            // the exception is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Built only after the connection attempt, because the constructor reads the row through
        // con immediately.
        JFrame frame = new Mp12p01_3(args);

        frame.addWindowListener(new WindowAdapter() {
           // Closes the shared connection as the window closes; errors are only printed.
           public void windowClosing (WindowEvent e) {
              try { con.close();
              } catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }
           }
        });

        //Display the window.
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    }
}
