/*
 * A Swing window collects a date range and a range of goods-group codes, then hands them to
 * Ok03p11_2 as a string array that drives the report. The constructor reads settings through
 * IniXml, opens the JDBC connection kept in con, builds and lays out the input fields and wires
 * three buttons. The print button uses con to look up a partner name before it calls the report,
 * so the connection opened in the constructor must still be open then. Closing or leaving the
 * window disposes the frame, and the windowClosed handler then closes con.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TrobgrupOk_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Keeps the caller's context strings (p_*) for the print action and owns con for as long as the
 * frame lives.
 */
public class Ok03p11_1 extends MyJFrame implements ActionListener {   
   String w_prghelp = "Ok03p11_1";
   String helpDirectory = "";
   String databaseDirectory = "";
   String sNameOfPdf = "";
   String acrobatpath = "";
   String pdfDirectory = "";
   String dbDriver = "";
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   String dateFormat = "";
   Connection con;
   JFrame frame;
   /**
    * These defaults are always replaced in the constructor from p[0] to p[6]; p_poduzece and
    * p_godina are later parsed with Integer.parseInt, so they must be numeric.
    */
   String p_poduzece = "0";
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0";
   String p_operater = "";
   String w_filter = "";
   WindowEvent windowClosingEvent;
   protected JLabel     poruka;
   String werrmsg = " ";
   JFormattedTextField w_datumod;
   JFormattedTextField w_datumdo;
   JFormattedTextField w_robgruod;
   JFormattedTextField w_robgrudo;
   TrobgrupOk_Combo      Crobgruod;
   TrobgrupOk_Combo      Crobgrudo;

   JCheckBox      b_godina;
   


  /**
   * p needs at least seven entries in the fixed order company, level, warehouse, shop, year,
   * status, operator; fewer throws ArrayIndexOutOfBoundsException.
   */
  public Ok03p11_1(String p[])
  {
    super.setTitle("Rekapitulacija po robnim grupama");
    frame = this;
    p_poduzece = p[0];
    p_nivo = p[1];
    p_skladiste = p[2];
    p_trgovina = p[3];
    p_godina = p[4];
    p_status = p[5];
    p_operater = p[6];
    JFrame.setDefaultLookAndFeelDecorated(true);

    // A failure here is only printed, and the constructor carries on reading options.
    try {
     IniXml.IniXml();
    }
    catch (Exception ep) {
       ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


    // dispose() in windowClosing makes Swing fire windowClosed, which is where the connection gets
    // closed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
         frame.dispose();
      }

      public void windowClosed(WindowEvent e)
      {
         try {
           if (con != null) con.close();
         }
         catch (Exception ex) {
           ex.printStackTrace();
         }
      }
    });

   setSize(550,250);
   Fun.center(this);
   try {
       String databaseDriverName = dbDriver;
       // On any failure con stays null and the window still opens; the error only shows up later,
       // when printing.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
   }
   catch (Exception  sqle)
   {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   }
   // Whole numbers with at least one digit, so a code of 7 is shown as "7".
   DecimalFormat f_sifart = new DecimalFormat("#####0");
   w_robgruod = new JFormattedTextField(f_sifart);
   w_robgrudo = new JFormattedTextField(f_sifart);
   // Both date fields parse and show text in the configured pattern, and the report later gets
   // that text as typed.
   w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   b_godina = new JCheckBox();
   // Must run after both date fields exist; it fills them with 1 January of this year and today.
   PostaviDatume(w_datumod,w_datumdo);

   
   // Each combo is tied to its code field and to the numeric company and year; non-numeric values
   // throw NumberFormatException here.
   Crobgruod = new TrobgrupOk_Combo(w_robgruod, 50, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina));
   Crobgrudo = new TrobgrupOk_Combo(w_robgrudo, 50, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina));
   
   JLabel l_datumod     = new JLabel(Fun.Convert("Od datuma"));
   JLabel l_datumdo     = new JLabel(Fun.Convert("Do datuma"));
   JLabel l_robgruod  = new JLabel(Fun.Convert("Od robne grupe"));
   JLabel l_robgrudo  = new JLabel(Fun.Convert("Do robne grupe"));
   
   l_datumod.setLabelFor(w_datumod);
   l_datumdo.setLabelFor(w_datumdo);
   l_robgruod.setLabelFor(w_robgruod);
   l_robgrudo.setLabelFor(w_robgrudo);
   
   w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
   w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
   w_robgruod.setToolTipText(Fun.Convert("Robna grupa od koje listamo"));
   w_robgrudo.setToolTipText(Fun.Convert("Robna grupa do koje listamo"));
   
   w_datumod.setColumns(6);
   w_datumdo.setColumns(6);
   w_robgruod.setColumns(3);
   w_robgrudo.setColumns(3);

   // The default range 0 to 999 covers every code the three-column fields are sized for.
   w_robgruod.setValue(new Integer(0));
   w_robgrudo.setValue(new Integer(999));
   b_godina.setSelected(true);

  // Poruke
  //============================================
  poruka = new JLabel("                                       ");
  // The label starts as blank spaces, which reserves its height before any message arrives.
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.green.darker());
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  JPanel por = new JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(360, 20));

  JButton wstampa  = new JButton(Fun.Convert("Štampa"));
  JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
  JButton whelp    = new JButton(Fun.Convert("Pomoć"));

  whelp.setMnemonic(KeyEvent.VK_P);
  wizlaz.setMnemonic(KeyEvent.VK_I);
  wstampa.setMnemonic(KeyEvent.VK_T);

  JPanel textControlsPane =new JPanel();

  String constraints[] =
  {
   "l_datumod.top=form.top+40",
   "l_datumod.left=form.left+40",

   "w_datumod.vcenter=l_datumod.vcenter",
   "w_datumod.left=l_datumod.right+8",

   "l_datumdo.vcenter=l_datumod.vcenter",
   "l_datumdo.left=form.hcenter+20",

   "w_datumdo.vcenter=l_datumdo.vcenter",
   "w_datumdo.left=l_datumdo.right+8",
  

   "l_robgruod.vcenter=l_datumod.bottom+30",
   "l_robgruod.left=l_datumod.left",

   "w_robgruod.vcenter=l_robgruod.vcenter",
   "w_robgruod.left=l_robgruod.right+16",

   "Crobgruod.vcenter=l_robgruod.vcenter",
   "Crobgruod.left=w_robgruod.right+20",

   "l_robgrudo.vcenter=l_robgruod.bottom+30",
   "l_robgrudo.left=l_robgruod.left",

   "w_robgrudo.vcenter=l_robgrudo.vcenter",
   "w_robgrudo.left=l_robgrudo.right+16",

   "Crobgrudo.vcenter=l_robgrudo.vcenter",
   "Crobgrudo.left=w_robgrudo.right+20",


   "por.bottom=wizlaz.top-4",
   "por.hcenter=form.hcenter",

   "wizlaz.bottom=form.bottom-8",
   "wizlaz.hcenter=form.hcenter",

   "wstampa.bottom=wizlaz.bottom",
   "wstampa.top=wizlaz.top",
   "wstampa.right=wizlaz.left-4",

   "whelp.bottom=wizlaz.bottom",
   "whelp.top=wizlaz.top",
   "whelp.left=wizlaz.right+4",
  };

  // Each constraint pins one edge or centre of a named component to another one or to the form,
  // with a pixel offset; for example, w_datumod's left edge sits 8 pixels right of l_datumod. The
  // names used in add() below must match these names exactly.
  XmFormLayout mfm = new XmFormLayout(constraints);
  textControlsPane.setLayout(mfm);
  textControlsPane.add("l_datumod", l_datumod);
  textControlsPane.add("w_datumod", w_datumod);
  textControlsPane.add("l_datumdo", l_datumdo);
  textControlsPane.add("w_datumdo", w_datumdo);
  textControlsPane.add("l_robgruod", l_robgruod);
  textControlsPane.add("w_robgruod", w_robgruod);
  textControlsPane.add("Crobgruod", Crobgruod);
  textControlsPane.add("l_robgrudo", l_robgrudo);
  textControlsPane.add("w_robgrudo", w_robgrudo);
  textControlsPane.add("Crobgrudo", Crobgrudo);
  textControlsPane.add("por", por);

  textControlsPane.add("wstampa", wstampa);
  textControlsPane.add("wizlaz",  wizlaz);
  textControlsPane.add("whelp",   whelp);


wstampa.addActionListener
(new ActionListener()
{
    public void actionPerformed(ActionEvent e)
    {
          // The 13 slots are: 0 to 5 context, 6 program name, 7 operator, 8 and 9 dates, 10 and 11
          // group bounds, 12 partner name.
          String par[]={"", "", "", "", "", "", "", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Ok03p11_1";
          try
          {
            par[7] = p_operater;
            // getText() gives the displayed text, so an edit the formatter has not yet committed
            // is passed on as typed.
            par[8] = w_datumod.getText();
            par[9] = w_datumdo.getText();
            par[10] = w_robgruod.getText();
            par[11] = w_robgrudo.getText();
            // Joins the shop record to its partner on company and partner code, with the company
            // number placed directly into the SQL text.
            String sql = "SELECT NAZPART1 "+
                         "    FROM TPARTNER T1, TRADNJA T2 "+
                         "WHERE T2.PODUZECE = "+p_poduzece +
                         "   AND T1.PODUZECE = T2.PODUZECE " +
                         "   AND T1.SIFPART  = T2.SIFPART";
            // If the connection failed in the constructor, con is still null here. The resulting
            // exception lands in the generic catch below, which shows it in an error dialog.
            Statement stmt = con.createStatement();
            ResultSet rs     = stmt.executeQuery(sql);
            // Naziv partnera radnje; ako ga nema, ide zamjenski tekst.
            par[12]="Nema naziva partnera";
            // There is no ORDER BY, so when several rows match, the name comes from whichever row
            // the database returns first.
            if (rs.next ()) {
                par[12]=Fun.myGetString(rs, "NAZPART1"); 
            } 
            rs.close();
            stmt.close();

            // The report runs through its static-style main with the finished array; it runs
            // before the message label is cleared.
            Ok03p11_2 myprg = new Ok03p11_2();
            myprg.main(par);
            // Clears any earlier message once the report call returns without an exception.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("          "));
          }
          catch (BMException ep)
          {
            // BMException messages are shown as they are, without a stack trace.
            Fun.ErrDialog(frame,ep.getMessage());
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Fun.ErrDialog(frame, ex.toString());
          }

    }
}
);

wizlaz.addActionListener
(new ActionListener()
{
        public void actionPerformed(ActionEvent e)
        {
            // dispose() fires windowClosed, so leaving through this button also closes the
            // connection.
            setVisible(false);
            dispose();
        }
}
);

whelp.addActionListener
(new ActionListener()
{
    public void actionPerformed(ActionEvent event)
    {
        // The help file is always helpDirectory/Ok03p11_1.pdf; if opening it fails, the error is
        // only printed.
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf" };
        try {
            Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
    }
}
);

// The panel becomes the content pane before the frame is shown, so the first paint already uses
// the form layout.
setContentPane(textControlsPane);
setVisible(true);
  }




    /**
     * Empty, because each button has its own listener.
     */
    public void actionPerformed(ActionEvent e) {
        }




      /**
       * PostaviDatume
       *============================================
       * Datum od postavlja na 1. siječnja tekuće godine,
       * a datum do na današnji datum.
       */
      private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo)
      {
           // Both dates start as the current moment; only o_od is moved back.
           Date o_od = new Date();
           Date o_do = new Date();
           GregorianCalendar gc  = new GregorianCalendar();
           try
           {
             gc.setTime(o_od);
             // Setting day 1 and then month 0 keeps the year and the time of day, so 15 March
             // 10:30 becomes 1 January 10:30 of the same year.
             gc.set(Calendar.DAY_OF_MONTH,1);
             gc.set(Calendar.MONTH, 0);
             o_od.setTime(gc.getTimeInMillis());
             // New Date objects are built, so the fields do not share o_od or o_do.
             dod.setValue(new Date(o_od.getTime()));
             ddo.setValue(new Date(o_do.getTime()));
           }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        }





/**
 * The command-line arguments go straight to the constructor, so they need the same seven values in
 * the same order.
 */
public static void main(String[] args)
{   try
    {
      Ok03p11_1 tf = new Ok03p11_1(args);
      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
    }
    catch(Exception e){
      e.printStackTrace();
      System.out.println("Error in main");
    }
}


}
