/*
 * Shows a Swing form for ranges of osa codes, rj units and accounts plus a year, checks the
 * operator's right to print, then opens Os20p05_1 with the choices. The constructor reads settings
 * from IniXml and opens the JDBC connection con. It then calls read_chk, which stores a tchk value
 * in w_konto8, and that value picks the width of the account mask. So con must be opened before
 * read_chk, and read_chk must run before the fields are built. Both the title-bar close and Izlaz
 * end in the same handler, which closes con and disposes the frame. The constructor leaves the
 * frame hidden, and main makes it visible.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Os20p05 extends MyJFrame{

   public  String w_prghelp="Os20p05";

   public  String helpDirectory="";
   public  String databaseDirectory="";
   public  String sNameOfPdf="";
   public  String acrobatpath="";
   public  String pdfDirectory="";
   public  String dbDriver="";
   public  String dbUrl="";
   public  String dbUser="";
   public  String dbPassword="";
   /**
    * Opened once in the constructor, used by read_chk and closed in the windowClosing handler; it
    * stays null if loading the driver or connecting fails.
    */
   public  Connection con;

   String p_poduzece = "0";
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0";
   String p_operater = "";
   String p_sifra = "";


   JLabel	   poruka;
   Os20p05	   frame;
   /**
    * Stays 0 unless read_chk finds a tchk row. 0 selects the six-character account mask and any
    * other value the eight-character one; the value is also sent to Os20p05_1 as par[14].
    */
   public int      w_konto8 = 0;
   String   werrmsg="";

   JFormattedTextField   w_sifosaod;
   JFormattedTextField   w_sifosado;
   JFormattedTextField   w_rjod;
   JFormattedTextField   w_rjdo;
   JFormattedTextField   w_datinv;
   JFormattedTextField   w_kontood;
   JFormattedTextField   w_kontodo;

   public Torgjed_Combo   Corgjedod;
   public Torgjed_Combo   Corgjeddo;
   public Tosa_Combo      Cosaod;
   public Tosa_Combo      Cosado;
   public Tkontpl_Combo   Ckontplod;
   public Tkontpl_Combo   Ckontpldo;
   public String dateFormat="dd/MM/yyyy";

   public Os20p05(String param[])  {
      super.setTitle(Fun.Convert("Lista obračuna amortizacije po kontima"));
      frame = this;

      // Preuzimanje parametara
      p_poduzece  = param[0];
      p_nivo      = param[1];
      p_skladiste = param[2];
      p_trgovina  = param[3];
      p_godina    = param[4];
      p_status    = param[5];
      p_operater  = param[6];
      // param needs at least eight entries; param[7] is kept in p_sifra.
      p_sifra     = param[7];

      // A failure to load the settings is only printed; the lookups below then supply "N/A" for
      // any key not found.
      try{
         IniXml.IniXml();
      }catch(Exception ep){
            ep.printStackTrace();
      }
      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl=IniXml.opcije.get("dbUrl","N/A");
      dbUser=IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");

      try{
              String databaseDriverName = dbDriver;
              // Loads the JDBC driver class named by dbDriver before DriverManager is asked for a
              // connection. Any failure here is printed and the form is still built, with con left
              // null.
              Class.forName(databaseDriverName).newInstance();
                     //  Create database connection
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }catch(Exception sqle){
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
      }

      // Both the title-bar close and Izlaz, which dispatches WINDOW_CLOSING, arrive here, so the
      // connection is closed in one place. Errors from close, including a null con, are swallowed
      // so that dispose still runs.
      addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent e){
            try{
               con.close();
            }catch(Exception ef){}
            dispose();
          }
      });

      // Čitanje parametara
      read_chk();

      // The frame is sized and centred now and centred again once the content pane is set.
      setSize(800, 250);

      Fun.center(this);

      // Deklaracija varijabli za editiranje brojeva, datuma, ....
      DecimalFormat f_sifra   = new DecimalFormat("########0");
      DecimalFormat f_num4   = new DecimalFormat("###0");

      // Each * in a MaskFormatter accepts any character, so the mask fixes only the length: eight
      // characters when w_konto8 is non-zero, six when it is 0. This relies on read_chk having
      // already run.
      MaskFormatter f_konto = null;
      try{
         f_konto = new MaskFormatter("********");
         if(w_konto8==0)
            f_konto = new MaskFormatter("******");
      }catch(ParseException ep){}

      // The two osa fields share f_sifra, and the rj and year fields share f_num4, both whole
      // numbers without grouping; the two account fields share the length-only mask.
      w_sifosaod  = new JFormattedTextField(f_sifra);
      w_sifosado  = new JFormattedTextField(f_sifra);
      w_rjod      = new JFormattedTextField(f_num4);
      w_rjdo      = new JFormattedTextField(f_num4);
      w_datinv    = new JFormattedTextField(f_num4);
      w_kontood   = new JFormattedTextField(f_konto);
      w_kontodo   = new JFormattedTextField(f_konto);

      // Kreiranje combo pop_up prozora za edit sifri osa,rj,kontnog plana
      Corgjedod   = new Torgjed_Combo(w_rjod, 15, p_poduzece, 50);
      Corgjeddo   = new Torgjed_Combo(w_rjdo, 15, p_poduzece, 50);
      Cosaod      = new Tosa_Combo(w_sifosaod, 15, p_poduzece);
      Cosado      = new Tosa_Combo(w_sifosado, 15, p_poduzece);
      Ckontplod   = new Tkontpl_Combo(w_kontood, p_poduzece, p_godina, "2");
      Ckontpldo   = new Tkontpl_Combo(w_kontodo, p_poduzece, p_godina, "2");

      // Inicijalizacija polja i njihovi nazivi
      w_sifosaod.setValue(new Integer(0));
      // The starting values span 0 to 999999999 for osa, 0 to 9999 for rj, and "" to "99999999"
      // for accounts.
      w_sifosado.setValue(new Integer(999999999));
      w_rjod.setValue(new Integer(0));
      w_rjdo.setValue(new Integer(9999));
      // The year field starts at p_godina; a non-numeric p_godina makes Integer.parseInt throw
      // NumberFormatException here, and the constructor fails.
      w_datinv.setValue(new Integer(Integer.parseInt(p_godina)));
      w_kontood.setValue(new String(""));
      w_kontodo.setValue(new String("99999999"));

      JLabel l_sifosaod = new JLabel(Fun.Convert("Od osa"));
      JLabel l_sifosado = new JLabel(Fun.Convert("do osa"));
      JLabel l_rjod   = new JLabel(Fun.Convert("Od rj"));
      JLabel l_rjdo   = new JLabel(Fun.Convert("do rj"));
      JLabel l_datinv = new JLabel(Fun.Convert("Godina amortizacije"));
      JLabel l_kontood = new JLabel(Fun.Convert("Od konta"));
      JLabel l_kontodo = new JLabel(Fun.Convert("do konta"));

      l_sifosaod.setLabelFor(w_sifosaod);
      l_sifosado.setLabelFor(w_sifosado);
      l_rjod.setLabelFor(w_rjod);
      l_rjdo.setLabelFor(w_rjdo);
      l_datinv.setLabelFor(w_datinv);
      l_kontood.setLabelFor(w_kontood);
      l_kontodo.setLabelFor(w_kontodo);

      // Pridruživanje tooltipa poljima
      w_sifosaod.setToolTipText("Šifra osnovnog sredstva");
      w_sifosado.setToolTipText("Šifra osnovnog sredstva");
      w_rjod.setToolTipText("Radna jedinica");
      w_rjdo.setToolTipText("Radna jedinica");
      w_datinv.setToolTipText("Godina amortizacije");
      w_kontood.setToolTipText("Od konta");
      w_kontodo.setToolTipText("Do konta");

      // Odredjivanje sirine za svako polje
      w_sifosaod.setColumns(6);
      w_sifosado.setColumns(6);
      w_rjod.setColumns(4);
      w_rjdo.setColumns(4);
      w_datinv.setColumns(4);
      w_kontood.setColumns(6);
      w_kontodo.setColumns(6);

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER); 
      poruka.setForeground(Color.green.darker());

      JPanel textControlsPane = new JPanel();

      JButton wok = new JButton("Štampa");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_P);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);

      // Definicija potrebnih akcija na pojedine gumbe 
      wok.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent event){

            // Fifteen slots. Slots 0..5 hold the session values, and slot 6 first holds the
            // program name "Os20p05_1" for the authorisation check. Only after a positive answer
            // is slot 6 overwritten with p_operater, slots 7..13 filled with the trimmed text of
            // the seven fields and slot 14 with w_konto8.
            String par[]={"","","","","","","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os20p05_1";
            // When Autorizacija returns false, no field is read and only the error dialog is
            // shown, with no parent frame.
            if (Autorizacija.Autorizacija(par)) {
              try{

               par[6]  = p_operater;
               par[7]  = w_sifosaod.getText().trim();
               par[8]  = w_sifosado.getText().trim();
               par[9]  = w_rjod.getText().trim();
               par[10] = w_rjdo.getText().trim();
               par[11] = w_datinv.getText().trim();
               par[12] = w_kontood.getText().trim();
               par[13] = w_kontodo.getText().trim();
               // Concatenating with "" turns the int into its decimal text, e.g. "0" or "1".
               par[14] = w_konto8 + "";
               Os20p05_1 myprg = new Os20p05_1(par);
               try {
                  myprg.wait(1);
               } catch (Exception e) {
               }
               // After Os20p05_1 is started, the message label is switched to red and emptied.
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
              }catch(Exception ep){
                  ep.printStackTrace();
              }

            } else {
                   Fun.ErrDialog(null,"Niste ovlašteni za štampu !!!");

            }//if

         }// actionPerformed
      }); //wok.addActionListener

      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             // Clear only moves the focus back to the first osa field; the field values are left
             // as they are.
             clear_data();
          }
      });

      wizlaz.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Deferred with invokeLater. Hiding first and then dispatching WINDOW_CLOSING routes
            // the exit through the listener above, which closes con and disposes the frame.
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  frame.setVisible(false);
                  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
               }
            });
         }
      });

      whelp.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent event){
            // The help file is helpDirectory + "/" + w_prghelp + ".pdf", i.e. Os20p05.pdf in that
            // directory, or "N/A/Os20p05.pdf" when the setting is absent.
            String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
            try{
               Fun.run(ppp);
            }catch(Exception e){e.printStackTrace();}
         }
      });

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      // Two columns of three rows: the "od" label, field and 200-pixel combo on the left, and the
      // "do" ones to their right. Each row sits 20 pixels below the one above, and the year row
      // goes under the account row with its field aligned to Corgjedod. The buttons start 250
      // pixels from the left edge, 4 pixels apart, with the message panel 4 pixels above them.
      String constraints[]= {

       "l_sifosaod.top=form.top+20",
       "l_sifosaod.left=form.left+40",

       "w_sifosaod.top=l_sifosaod.top",
       "w_sifosaod.left=l_sifosaod.right+20",

       "Cosaod.top=l_sifosaod.top",
       "Cosaod.left=w_sifosaod.right+20",
       "Cosaod.right=Cosaod.left+200",

       "l_sifosado.top=form.top+20",
       "l_sifosado.left=Cosaod.right+20",

       "w_sifosado.top=l_sifosado.top",
       "w_sifosado.left=l_sifosado.right+20",

       "Cosado.top=l_sifosado.top",
       "Cosado.left=w_sifosado.right+20",
       "Cosado.right=Cosado.left+200",

       "l_rjod.top=l_sifosaod.bottom+20",
       "l_rjod.left=l_sifosaod.left",

       "w_rjod.top=l_rjod.top",
       "w_rjod.left=w_sifosaod.left",

       "Corgjedod.top=l_rjod.top",
       "Corgjedod.left=Cosaod.left",
       "Corgjedod.right=Cosaod.right",

       "l_rjdo.top=l_sifosado.bottom+20",
       "l_rjdo.left=l_sifosado.left",

       "w_rjdo.top=l_rjdo.top",
       "w_rjdo.left=w_sifosado.left",

       "Corgjeddo.top=l_rjdo.top",
       "Corgjeddo.left=Cosado.left",
       "Corgjeddo.right=Cosado.right",

       "l_kontood.top=l_rjdo.bottom+20",
       "l_kontood.left=l_sifosaod.left",

       "w_kontood.top=l_kontood.top",
       "w_kontood.left=w_sifosaod.left",

       "Ckontplod.top=l_kontood.top",
       "Ckontplod.left=Cosaod.left",
       "Ckontplod.right=Cosaod.right",

       "l_kontodo.top=l_rjdo.bottom+20",
       "l_kontodo.left=l_sifosado.left",

       "w_kontodo.top=l_kontood.top",
       "w_kontodo.left=w_sifosado.left",

       "Ckontpldo.top=l_kontood.top",
       "Ckontpldo.left=Cosado.left",
       "Ckontpldo.right=Cosado.right",

       "l_datinv.top=l_kontood.bottom+20",
       "l_datinv.left=l_kontood.left",

       "w_datinv.top=l_datinv.top",
       "w_datinv.left=Corgjedod.left",

       "por.bottom=wok.top-4",
       "por.hcenter=form.hcenter",

       "wok.bottom=form.bottom-8",
       "wok.left=form.left+250",

       "wcancel.bottom=wok.bottom",
       "wcancel.top=wok.top",
       "wcancel.left=wok.right+4",

       "wizlaz.bottom=wok.bottom",
       "wizlaz.top=wok.top",
       "wizlaz.left=wcancel.right+4",

       "whelp.bottom=wok.bottom",
       "whelp.top=wok.top",
       "whelp.left=wizlaz.right+4"

      };

      XmFormLayout mfm= new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));

      // Each name passed to add is the one the constraint strings above use for that component.
      textControlsPane.add("l_sifosaod", l_sifosaod);
      textControlsPane.add("w_sifosaod", w_sifosaod);
      textControlsPane.add("Cosaod",     Cosaod);
      textControlsPane.add("l_sifosado", l_sifosado);
      textControlsPane.add("w_sifosado", w_sifosado);
      textControlsPane.add("Cosado",     Cosado);
      textControlsPane.add("l_rjod", l_rjod);
      textControlsPane.add("w_rjod",  w_rjod);
      textControlsPane.add("Corgjedod", Corgjedod);
      textControlsPane.add("l_rjdo", l_rjdo);
      textControlsPane.add("w_rjdo",  w_rjdo);
      textControlsPane.add("Corgjeddo", Corgjeddo);
      textControlsPane.add("l_datinv", l_datinv);
      textControlsPane.add("w_datinv", w_datinv);
      textControlsPane.add("l_kontood", l_kontood);
      textControlsPane.add("w_kontood", w_kontood);
      textControlsPane.add("Ckontplod", Ckontplod);
      textControlsPane.add("l_kontodo", l_kontodo);
      textControlsPane.add("w_kontodo", w_kontodo);
      textControlsPane.add("Ckontpldo", Ckontpldo);
      
      textControlsPane.add("por", por);
      textControlsPane.add("wcancel", wcancel);
      textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok", wok);

      setContentPane(textControlsPane);
      // Centred again now that the content pane is in place; the earlier call ran right after
      // setSize.
      Fun.center(this);
      
   }


   /**
    * Always returns true, and its one caller ignores the result.
    */
   private boolean clear_data()  {
      w_sifosaod.requestFocusInWindow();
      return true;
   }
   
   /**
    * Must run after con is opened and before the account mask is built; returns true whether or
    * not the lookup succeeded.
    */
   private boolean read_chk() {
      
      try {      
          // Reads the tchk rows for p_poduzece whose program is 'Gk01p01', sorted by the first
          // three columns, and uses only the first row, whose fifth column must be integer text.
          // No row leaves w_konto8 at 0; a failed query, a null con or a non-numeric value is
          // printed and also leaves it unchanged.
          String  sql = "select * from tchk where "
                       + " poduzece     = ? "
                       + " and program  = 'Gk01p01' "
                       + " order by 1,2,3 ";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          
          if (rs.next()) {
            w_konto8 = Integer.parseInt(rs.getString(5));
          }
          
          rs.close();
          stmt_read.close();
          
      }catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }            

      return true;
   }

   
   public static void main(String[]args){
      // args becomes param, so at least eight arguments are needed; the constructor leaves the
      // frame hidden, hence setVisible here.
      Os20p05 frm = new Os20p05(args);
      frm.setVisible(true);
   }
}
