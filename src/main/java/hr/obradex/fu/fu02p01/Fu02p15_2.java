/*
 * Window for changing the municipality code of an existing tlokacija row, picked by the current
 * company and a partner code from the caller. The constructor loads settings, opens its own JDBC
 * connection and builds the same two code fields as the add window. After layout it queues
 * popuni_polja, which shows the stored sifopc and locks the partner field. OK checks the
 * municipality with ctrl_flds and runs upd_data in a transaction; upd_data leaves its error in
 * werrmsg, which the handler rethrows so the rollback path shows it. Closing the window closes the
 * connection and refreshes the parent Fu02p15.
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

public class Fu02p15_2 extends MyJFrame
{
  /**
   * Base name of the help PDF opened from helpDirectory by the help button.
   */
  public String w_prghelp = "Fu02p15_2";

  /**
   * Filled from IniXml.opcije in the constructor, with "N/A" for missing keys and dd/MM/yyyy for
   * dateFormat.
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
   * Opened in the constructor and closed by windowClosing; popuni_polja and upd_data both need it,
   * and it stays null if connecting fails.
   */
  public Connection con;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  /**
   * Partner whose row is edited, taken from p[7]; popuni_polja copies it into w_sifpart, and
   * upd_data reads it back from there for its where clause.
   */
  public String p_sifpart="0";

  JLabel poruka;
  /**
   * Caller window, refreshed after a commit and on close, with exceptions from the refresh
   * ignored.
   */
  Fu02p15 parent;
  Fu02p15_2 frame;
  /**
   * Error text from the last failed upd_data; the OK handler builds its exception from it.
   */
  String werrmsg = "";

  JFormattedTextField w_sifpart;
  Tpartner_Combo   Csifpart;
  JFormattedTextField w_sifopc;
  Topcine_Combo   Csifopc;


  /**
   * p needs at least eight entries: the same seven as the add window, in the same order, plus the
   * partner code at index 7.
   */
  public Fu02p15_2 ( String p[], Fu02p15 prnt)
  {
    super.setTitle("Mijenjanje lokacije/općine");
    frame = this;
    parent = prnt;

    p_poduzece = p[0];
    p_nivo = p[1];
    p_skladiste=p[2];
    p_trgovina=p[3];
    p_godina=p[4];
    p_status=p[5];
    p_operater=p[6];
    p_sifpart=p[7];


  // ini parametri
    try{ IniXml.IniXml();}catch (Exception ep){ ep.printStackTrace();}
    // IniXml.IniXml() just above loads these settings, and its failure is only printed before the
    // defaults here apply.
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
          // The driver named by dbDriver is loaded before connecting; any failure is printed and
          // con stays null.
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
             // Separate catches let dispose run even when con is null or the refresh throws.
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

         // No grouping separators, so a code such as 1234 displays without a comma; the digit
         // count is not limited.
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

         // Placeholders that popuni_polja replaces with the partner from p[7] and the stored
         // municipality.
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
                // A false result from upd_data becomes an exception carrying werrmsg, so the
                // rollback branch runs and shows that text in a dialog.
                try{con.setAutoCommit(false);

                   if (!upd_data()) throw new Exception(werrmsg);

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
               // Runs on every path and restores autocommit on the shared connection.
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
        // Hides the window and posts WINDOW_CLOSING, so closing the connection and refreshing the
        // parent go through the one close handler.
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
             // For example, with helpDirectory missing from the settings the path becomes
             // N/A/Fu02p15_2.pdf.
             ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
          try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
          }
     }
    );


   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));


     // Same placement as the add window: inputs from the top, buttons chained 4 pixels apart from
     // the bottom around the centre.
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

     // Queued to run on the event thread after the constructor returns, so the row is read and
     // focus requested once the window exists; it uses con, so the connection must already be
     // open.
     SwingUtilities.invokeLater(new Runnable()
     {
       public void run()
       {
         popuni_polja();
         w_sifopc.requestFocusInWindow();
       }
     });
  }


  /**
   * Only the municipality is reset, because the partner stays fixed for this window.
   */
  private boolean clear_data()
  {
    w_sifopc.setValue(new Integer(0));
    w_sifopc.requestFocusInWindow();
    return true;
  }

   /**
    * Called after a successful update so the saved municipality can no longer be edited in this
    * window.
    */
   private void protect_flds()
  {
    w_sifopc.setEnabled(false);
  }

  /**
   * Only the municipality is checked; the partner comes from p_sifpart and is not validated here.
   */
  private boolean ctrl_flds()
  {
    int i_sifopc = Fun.Str2Int(w_sifopc.getText());

    if (i_sifopc==0){
                       poruka.setForeground(Color.red);
                       poruka.setText("Obavezan unos općine !");
                       w_sifopc.requestFocus();
                       return false;
                     }
    return true;
 }

  /**
   * Sets and disables the partner field, then reads sifopc for this company and partner; with no
   * matching row the municipality stays 0, and ctrl_flds then blocks OK until a code is entered.
   * Read errors are shown in a dialog.
   */
  private void popuni_polja()
  {
      try {
           int i_sifpart = Fun.Str2Int(p_sifpart);

           w_sifpart.setValue(new Integer(i_sifpart));
           w_sifpart.setEnabled(false);

           String sql = "select        sifopc  from tlokacija "
                + " where      poduzece = ?"
                + " and sifpart  = ?";
           PreparedStatement stmt_read = con.prepareStatement( sql );
           stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
           stmt_read.setInt(2,i_sifpart);
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next())
           {
             w_sifopc.setValue(new Integer(Fun.myGetInt(rs,"sifopc")));
            }
           rs.close();
           stmt_read.close();

          } catch (Exception sqle)
                {
                  sqle.printStackTrace();
                  Fun.ErrDialog(null,sqle.getLocalizedMessage());
                }
  }

  /**
   * Binds the new municipality, the company and the partner code read back from the disabled
   * w_sifpart; on success it locks the field and sets the message, and on failure it stores the
   * text in werrmsg and leaves the dialog to the OK handler.
   */
  private boolean upd_data()
  {
          try {
                  PreparedStatement stmt = con.prepareStatement("update tlokacija set  sifopc = ?   where       poduzece= ? and       sifpart = ?");

                    stmt.setInt(1,Fun.Str2Int(w_sifopc.getText().trim()));
                    stmt.setInt(2,Fun.Str2Int(p_poduzece));
                    stmt.setInt(3,Fun.Str2Int(w_sifpart.getText().trim()));

                    stmt.executeUpdate();
                    stmt.close();
                    protect_flds();
                    poruka.setText("Podaci ažurirani");
                    return true;
              }catch(Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                werrmsg = sqle.getLocalizedMessage();
                return false;
              }
  }

  /**
   * Two parameters make this a helper for the caller rather than a JVM entry point; it creates and
   * shows the edit window.
   */
  public static void main(String p[],Fu02p15 prnt)
  {
    Fu02p15_2 frm = new Fu02p15_2(p,prnt);
    frm.setVisible(true);
  }
}
