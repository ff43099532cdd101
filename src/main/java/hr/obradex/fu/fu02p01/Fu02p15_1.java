/*
 * Window for adding one partner-to-municipality row to tlokacija for the current company. The
 * constructor copies the caller's values, reads settings from IniXml, opens its own JDBC
 * connection and builds two code fields, each paired with a lookup combo. OK runs ctrl_flds and
 * then ins_data inside a transaction on that connection, and after a commit asks the parent
 * Fu02p15 to refresh. Closing the window closes the connection and also refreshes the parent, so
 * the connection lives exactly as long as the window.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Fu02p15_1 extends MyJFrame
{
  /**
   * Base name of the help PDF; the help button appends it to helpDirectory, so changing it changes
   * which file opens.
   */
  public String w_prghelp = "Fu02p15_1";

  /**
   * Settings filled by the constructor from IniXml.opcije; a missing key becomes "N/A", except
   * dateFormat, which falls back to dd/MM/yyyy.
   */
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String dateFormat="";

  /**
   * Connection owned by this window, opened in the constructor and closed in windowClosing; it
   * stays null if loading the driver or connecting fails, and later calls on it then throw into
   * their handlers' catch blocks.
   */
  public Connection con;

  /**
   * Values copied from the caller's array; p_poduzece is the company code, parsed with Fun.Str2Int
   * for both the duplicate check and the insert.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";

  JLabel poruka;
  /**
   * Caller window; its pomrefresh is called after a commit and on close, with any exception from
   * it ignored.
   */
  Fu02p15 parent;
  /**
   * Same object as this, kept so the anonymous listeners and Runnables can reach the window.
   */
  Fu02p15_1 frame;
  String werrmsg = "";

  JFormattedTextField w_sifpart;
  Tpartner_Combo   Csifpart;
  JFormattedTextField w_sifopc;
  Topcine_Combo   Csifopc;

  /**
   * p must hold at least seven entries, read in order into p_poduzece through p_operater; a
   * shorter array throws ArrayIndexOutOfBoundsException before the window is built.
   */
  public Fu02p15_1 ( String p[], Fu02p15 prnt)
  {
    super.setTitle("Unos lokacije/općine");
    frame = this;
    parent = prnt;

    p_poduzece = p[0];
    p_nivo = p[1];
    p_skladiste=p[2];
    p_trgovina=p[3];
    p_godina=p[4];
    p_status=p[5];
    p_operater=p[6];
  // ini parametri
    try{ IniXml.IniXml();}catch (Exception ep){ ep.printStackTrace();}
    // The settings were loaded just above by IniXml.IniXml(), whose failure is only printed; each
    // key read here falls back to the default given with it.
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");             //PDF direktorij
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");                     //driver
    dbUrl=IniXml.opcije.get("dbUrl","N/A");                           //url
    dbUser=IniXml.opcije.get("dbUser","N/A");                         //user
    dbPassword=IniXml.opcije.get("dbPassword","N/A");                 //password
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");          //format datuma

        try
        {
          String databaseDriverName = dbDriver;
          // The driver class named by the dbDriver setting is loaded before DriverManager is asked
          // for a connection; any failure is printed and con stays null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch(Exception sqle)
             {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
             }

      this.addWindowListener(
           new WindowAdapter()
           {
             // Each step has its own empty catch, so dispose still runs when con is null or the
             // parent refresh throws.
             public void windowClosing(WindowEvent e)
             {
                 try{con.close();} catch(Exception e1){}
                 try{parent.pomrefresh();}catch(Exception e1){}
                 dispose();
             }
           }
         );
         Dimension mojaDim = new Dimension(540,180);
         this.setSize(mojaDim);
         Fun.center(this);

         // The patterns have no grouping separator, so 1234 shows as 1234 rather than 1,234, and
         // zero shows as 0; they do not cap the number of digits.
         DecimalFormat f_sifra4    = new DecimalFormat("###0");
         DecimalFormat f_sifra6    = new DecimalFormat("#####0");

         w_sifpart = new JFormattedTextField(f_sifra6);
         w_sifopc = new JFormattedTextField(f_sifra4);

         Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
         Csifopc = new Topcine_Combo(w_sifopc,15);

         JLabel l_sifpart     = new JLabel("Šifra partnera");
         JLabel l_sifopc     = new JLabel("Šifra općine");

         l_sifpart.setLabelFor(w_sifpart);
         l_sifopc.setLabelFor(w_sifopc);

         w_sifpart.setToolTipText("Šifra partnera");
         w_sifopc.setToolTipText("Šifra općine");

         w_sifpart.setColumns(6);
         w_sifopc.setColumns(4);

         // Both fields start at 0, which ctrl_flds treats as not entered.
         w_sifpart.setValue(new Integer(0));
         w_sifopc.setValue(new Integer(0));
         poruka = new JLabel (" ");
         poruka.setHorizontalAlignment(JLabel.CENTER);
         poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);


    wok.addActionListener(
    new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
              poruka.setText(" ");
              if (ctrl_flds())
              {
                // Autocommit is switched off so the insert is committed or rolled back as one
                // unit; ins_data catches and shows its own errors, so this catch handles failures
                // from the connection calls.
                try{con.setAutoCommit(false);

                   ins_data();

                   con.commit();
                   try{parent.pomrefresh();}catch(Exception e1){}

                 }catch(Exception sqle)
                    {
                       try{con.rollback();
                           con.setAutoCommit(true);
                           System.out.println("rollback");
                           Fun.ErrDialog(null,sqle.getLocalizedMessage());
                       }catch(Exception e1){}
                    }
               // Runs on every path, so the shared connection is back in autocommit mode before
               // the next action.
               try{con.setAutoCommit(true);}catch(Exception e1){}
              }
          }
    }
    );


    wcancel.addActionListener(
    new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
             clear_data();
          }
    }
    );

    wizlaz.addActionListener(
    new ActionListener() {
       public void actionPerformed(ActionEvent e)
       {
        // Hides the window and posts WINDOW_CLOSING, so the same close handler runs as for the
        // title-bar button, closing the connection and refreshing the parent.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
           frame.setVisible(false);
           frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
       }
     }
   );

    whelp.addActionListener(
     new ActionListener() {
          public void actionPerformed(ActionEvent evt)
           {
              String []ppp = new String[1];
             // With helpDirectory missing from the settings this gives N/A/Fu02p15_1.pdf; the path
             // is passed to Fun.run in a one-element array.
             ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
          try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
          }
     }
    );


   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));



     // Rules keyed by the names given to add below: the two input rows hang from the top, the
     // buttons from the bottom, with wcancel ending 2 pixels left of centre, the other buttons
     // chained 4 pixels apart, and the message panel 4 pixels above them.
     String[] constraints = {
                               "l_sifpart.top=form.top+20",
                               "l_sifpart.left=form.left+20",
                                 "w_sifpart.vcenter=l_sifpart.vcenter",
                                 "w_sifpart.left=l_sifpart.right+8",
                               "Csifpart.vcenter=l_sifpart.vcenter",
                               "Csifpart.left=w_sifpart.right+8",
                               "Csifpart.right=form.right-20",
                               //redak 2
                               "l_sifopc.top=l_sifpart.bottom+10",
                               "l_sifopc.left=l_sifpart.left",
                                 "w_sifopc.vcenter=l_sifopc.vcenter",
                                 "w_sifopc.left=w_sifpart.left",
                               "Csifopc.vcenter=l_sifopc.vcenter",
                               "Csifopc.left=Csifpart.left",
                               "Csifopc.right=form.right-20",
                               //zadnji redak
                               "por.bottom=wcancel.top-4",
                               "por.hcenter=form.hcenter",
                               "wok.bottom=form.bottom-8",
                               "wok.right=wcancel.left-4",
                               "wcancel.bottom=wok.bottom",
                               "wcancel.top=wok.top",
                               "wcancel.right=form.hcenter-2",
                               "wizlaz.bottom=wok.bottom",
                               "wizlaz.top=wok.top",
                               "wizlaz.left=wcancel.right+4",
                               "whelp.bottom=wok.bottom",
                               "whelp.top=wok.top",
                               "whelp.left=wizlaz.right+4"
          };

     XmFormLayout mfm = new XmFormLayout(constraints);
     mfm.setDebug(false);
     textControlsPane.setLayout(mfm);
     textControlsPane.setPreferredSize(new Dimension(300, 300));

     textControlsPane.add("l_sifpart",l_sifpart);
     textControlsPane.add("w_sifpart",w_sifpart);
     textControlsPane.add("Csifpart",Csifpart);
     textControlsPane.add("l_sifopc",l_sifopc);
     textControlsPane.add("w_sifopc",w_sifopc);
     textControlsPane.add("Csifopc",Csifopc);
     textControlsPane.add("por",por);

     textControlsPane.add("wcancel",wcancel);
     textControlsPane.add("wizlaz",wizlaz);
     textControlsPane.add("whelp",whelp);
     textControlsPane.add("wok",wok);

     setContentPane(textControlsPane);
  }

    /**
     * Resets both codes to 0 and puts focus back on the partner field; it leaves the message label
     * alone, so ins_data can set its success text after calling it.
     */
    private boolean clear_data()
    {
      w_sifpart.setValue(new Integer(0));
      w_sifopc.setValue(new Integer(0));
      w_sifpart.requestFocusInWindow();
      return true;
    }

  /**
   * Parses the text shown in each field, where 0 means missing; the partner is checked first and
   * the method stops at the first failure, so only one red message shows at a time.
   */
  private boolean ctrl_flds()
  {
      int i_sifpart = Fun.Str2Int(w_sifpart.getText());
      int i_sifopc = Fun.Str2Int(w_sifopc.getText());

      if (i_sifpart==0){
                         poruka.setForeground(Color.red);
                         poruka.setText("Obavezan unos partnera !");
                         w_sifpart.requestFocus();
                         return false;
                       }
      if (i_sifopc==0){
                         poruka.setForeground(Color.red);
                         poruka.setText("Obavezan unos općine !");
                         w_sifopc.requestFocus();
                         return false;
                       }
      return true;
   }

  private boolean ins_data()
  {
          try {
                  // The insert is prepared here but runs only after the duplicate check below
                  // finds no row for this company and partner.
                  PreparedStatement stmt = con.prepareStatement("insert into tlokacija ( sifpart, sifopc, poduzece) values (?,?,?)");

                // a partner may have only one location per company
                String sql = "select * from tlokacija where "
                   + "     poduzece = ?"
                   + " and sifpart  = ?";
                PreparedStatement stmt_read = con.prepareStatement( sql );
                stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
                stmt_read.setInt(2,Fun.Str2Int(w_sifpart.getText().trim()));
                ResultSet rs = stmt_read.executeQuery();
                // Set to green here so the later success text shows green; the duplicate branch
                // switches it to red.
                poruka.setForeground(Color.green.darker());
                // An existing row stops the insert: both statements are closed, a sound plays, the
                // message says to change the row instead, and false is returned without an
                // exception.
                if (rs.next())
                {
                    stmt.close();
                    stmt_read.close();
                    Fun.ErrSound();
                    poruka.setForeground(Color.red);
                    poruka.setText("Lokacija već postoji - ispravi je kroz mijenjanje !");
                        return false;
                }
                // Parameters follow the insert's column list (sifpart, sifopc, poduzece), not the
                // order used by the select.
                stmt.setInt(1,Fun.Str2Int(w_sifpart.getText().trim()));
                stmt.setInt(2,Fun.Str2Int(w_sifopc.getText().trim()));
                stmt.setInt(3,Fun.Str2Int(p_poduzece));

                    stmt.executeUpdate();
                    stmt.close();
                    stmt_read.close();
                    // Fields go back to 0 only after a successful insert, so a failed attempt
                    // keeps the entered codes for correction.
                    clear_data();
                    poruka.setText("Podaci dodani");
                    return true;
              }catch(Exception sqle)
               {
                // The error is shown here and turned into false, so the OK handler still goes on
                // to its commit.
                sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               poruka.setForeground(Color.red);
               poruka.setText(" ");
               Fun.ErrDialog(null,sqle.getLocalizedMessage());
 		 return false;
               }
  }

    /**
     * Having two parameters makes this a helper for the caller rather than a JVM entry point; it
     * builds the window and shows it.
     */
    public static void main(String p[],Fu02p15 prnt)
  {
    Fu02p15_1 frm = new Fu02p15_1(p,prnt);
    frm.setVisible(true);
  }
}
