/*
 * A Swing form that collects a cash-desk number, a document type (1 or 2) and a from/to number
 * range, and passes them with seven session values to Bl05p01_1 to list payment slips. The
 * constructor reads options through IniXml and opens one JDBC connection that the frame keeps in
 * con. It then builds the fields and places them on a panel with XmFormLayout string constraints.
 * Two paths close that connection: the window-closing listener and the Izlaz button. Štampa checks
 * the type, packs the parameters into an eleven-entry array and creates Bl05p01_1 with it.
 */
package hr.obradex.bl.bl05p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

 /***************************************************************
 Program : Bl05p01.java
 Funkcija: Listanje uplatnica/isplatnica

******************************************************************/
public class Bl05p01 extends MyJFrame {
   /**
    * Base name of the help PDF that the Pomoć button opens from helpDirectory.
    */
   String w_prghelp = "Bl05p01";
   String helpDirectory=""; 
   String databaseDirectory="";
   String sNameOfPdf="";
   String acrobatpath=""; 
   String pdfDirectory="";
   String dbDriver="";
   String dbUrl="";
   String dbUser="";
   String dbPassword="";
   String dateFormat="";
   /**
    * Set in the constructor and shared by both close paths; stays null if the driver load or
    * getConnection throws.
    */
   Connection con;
   JFrame frame;
   /**
    * The "0"/"" defaults are always overwritten from args in the constructor, and Štampa copies
    * them in this order into par[0] to par[6].
    */
   String p_poduzece="0";
   String p_nivo="0";
   String p_skladiste="0";
   String p_trgovina="0";
   String p_godina="0";
   String p_status="0";
   String p_operater="";
   JLabel poruka;

   Tvrbla_Combo Cbrblag ; 
   JFormattedTextField w_brblag ;
   JFormattedTextField w_tipbroja ;
   JFormattedTextField w_naztip ;
   JFormattedTextField w_odbrojpl ;
   JFormattedTextField w_dobrojpl ;

   /**
    * Expects at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
    * before any window is built.
    */
   public Bl05p01( String args[] )
   {
     super.setTitle(Fun.Convert("Listanje uplatnica/isplatnica")) ;
     frame = this ;

     p_poduzece=args[0] ;
     p_nivo=args[1] ;
     p_skladiste=args[2] ;
     p_trgovina=args[3] ;
     p_godina=args[4] ;
     p_status=args[5] ;
     p_operater=args[6] ;

     try
     {
       // A failure here is only printed, and the constructor carries on to the option lookups
       // below.
       IniXml.IniXml();
     }
     catch (Exception ep)
     {
       ep.printStackTrace();
     }
     // Each option missing from opcije becomes the text "N/A", except dateFormat, which falls back
     // to dd/MM/yyyy.
     helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver=IniXml.opcije.get("dbDriver", "N/A");
     dbUrl=IniXml.opcije.get("dbUrl", "N/A");
     dbUser=IniXml.opcije.get("dbUser", "N/A");
     dbPassword=IniXml.opcije.get("dbPassword", "N/A");
     dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");



     try
     {
       String databaseDriverName=dbDriver;
       // The driver class name comes from configuration, so a wrong dbDriver lands in the catch
       // below and leaves con null.
       Class.forName(databaseDriverName).newInstance(); 
       con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
     catch (Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
     // If the connection was never opened, con.close() throws NullPointerException here, which is
     // caught and printed.
     addWindowListener (new WindowAdapter() {
          public void windowClosing( WindowEvent e) {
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
      });
       // Integer-only patterns without grouping separators; they differ only in their '#' digit
       // placeholders, and zero displays as "0".
       DecimalFormat brojpl = new DecimalFormat("#####0");
       DecimalFormat brblag = new DecimalFormat("###0");
       DecimalFormat tipbroja = new DecimalFormat("#0");

       w_brblag = new JFormattedTextField(brblag);
       w_tipbroja = new JFormattedTextField(tipbroja);
       w_naztip = new JFormattedTextField();
       w_odbrojpl = new JFormattedTextField(brojpl);
       w_dobrojpl = new JFormattedTextField(brojpl);

       // p_poduzece and p_trgovina must parse as integers after trimming; text such as "A1" throws
       // NumberFormatException out of the constructor.
       Cbrblag = new Tvrbla_Combo(w_brblag,15,(new Integer(p_poduzece.trim())).intValue(),(new Integer(p_trgovina.trim())).intValue());

       w_brblag.setValue(new Integer(0));
       // The type starts at 0, which the Štampa check rejects, so the user must enter 1 or 2
       // before printing.
       w_tipbroja.setValue(new Integer(0));
       w_naztip.setValue(new String());
       w_odbrojpl.setValue(new Integer(0));
       w_dobrojpl.setValue(new Integer(0));

       JLabel l_brblag = new JLabel(Fun.Convert("Blagajna"));
       JLabel l_tipbroja = new JLabel(Fun.Convert("Tip"));
       JLabel l_odbrojpl = new JLabel(Fun.Convert("Od broja"));
       JLabel l_dobrojpl = new JLabel(Fun.Convert("Do broja"));

      l_brblag.setLabelFor(w_brblag);
      l_tipbroja.setLabelFor(w_tipbroja);
      l_odbrojpl.setLabelFor(w_odbrojpl);
      l_dobrojpl.setLabelFor(w_dobrojpl);

      w_brblag.setToolTipText(Fun.Convert("[ifra blagajne"));
      w_tipbroja.setToolTipText(Fun.Convert("Tip: 1-Uplatnice, 2-Isplatnice"));
      w_odbrojpl.setToolTipText(Fun.Convert("Od broja uplatnice/isplatnice"));
      w_dobrojpl.setToolTipText(Fun.Convert("Do broja uplatnice/isplatnice"));

      w_brblag.setColumns(4);
      w_tipbroja.setColumns(2);
      w_naztip.setColumns(12);

      w_odbrojpl.setColumns(6);
      w_dobrojpl.setColumns(6);

      // Read-only for the user; only the focus listener on w_tipbroja fills it.
      w_naztip.setEnabled(false);

      // The run of spaces gives the message label an initial width while it is empty.
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(360,20));

      JButton wstampa = new JButton(Fun.Convert("Štampa"));
      JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomoć"));

      whelp.setMnemonic('P');
      wizlaz.setMnemonic('I');
      wstampa.setMnemonic('T');

      JPanel textControlsPane = new JPanel();

      // Each name on the left or right of a constraint must match the name given to
      // textControlsPane.add below. por and the three buttons are anchored to wizlaz, which sits
      // at the bottom centre.
      String c[] = {  "l_brblag.top=form.top+20",
                      "l_brblag.left=form.left+20",
                      "w_brblag.vcenter=l_brblag.vcenter",
                      "w_brblag.left=l_brblag.right+8",
                      "Cbrblag.vcenter=l_brblag.vcenter",
                      "Cbrblag.left=w_brblag.right+8",
                      "Cbrblag.right=form.right-20",

                      "l_tipbroja.top=l_brblag.bottom+16",
                      "l_tipbroja.left=l_brblag.left",
                      "w_tipbroja.vcenter=l_tipbroja.vcenter",
                      "w_tipbroja.left=w_brblag.left",
                      "w_naztip.vcenter=l_tipbroja.vcenter",
                      "w_naztip.left=Cbrblag.left",
                      "w_naztip.right=Cbrblag.right",

                      "l_odbrojpl.top=l_tipbroja.bottom+14",
                      "l_odbrojpl.left=l_tipbroja.left",
                      "w_odbrojpl.vcenter=l_odbrojpl.vcenter",
                      "w_odbrojpl.left=w_tipbroja.left",

                      "l_dobrojpl.top=l_odbrojpl.bottom+12",
                      "l_dobrojpl.left=l_odbrojpl.left",
                      "w_dobrojpl.vcenter=l_dobrojpl.vcenter",
                      "w_dobrojpl.left=l_dobrojpl.right+8",

			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
                      "wizlaz.bottom=form.bottom-8",
                      "wizlaz.hcenter=form.hcenter",

                      "wstampa.bottom=wizlaz.bottom",
                      "wstampa.top=wizlaz.top",
                      "wstampa.right=wizlaz.left-4",

                      "whelp.bottom=wizlaz.bottom",
                      "whelp.top=wizlaz.top",
                      "whelp.left=wizlaz.right+4"
                      
                   } ;
      XmFormLayout mfm = new XmFormLayout(c);
      textControlsPane.setLayout(mfm);
      textControlsPane.add("l_brblag",l_brblag);
      textControlsPane.add("w_brblag",w_brblag);
      textControlsPane.add("Cbrblag",Cbrblag);

      textControlsPane.add("l_tipbroja",l_tipbroja);
      textControlsPane.add("w_tipbroja",w_tipbroja);
      textControlsPane.add("w_naztip",w_naztip);

      textControlsPane.add("l_odbrojpl",l_odbrojpl);
      textControlsPane.add("w_odbrojpl",w_odbrojpl);

      textControlsPane.add("l_dobrojpl",l_dobrojpl);
      textControlsPane.add("w_dobrojpl",w_dobrojpl);

      textControlsPane.add("por",por);
      textControlsPane.add("wstampa",wstampa);
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("whelp",whelp);

      /*********************************Naziv tipa nakon izlaska iz polja*******/
        w_tipbroja.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
              // When focus leaves the type field, its trimmed text goes to Bl05p01_1.GetNazTip,
              // and the returned name replaces w_naztip's text.
              w_naztip.setText(Bl05p01_1.GetNazTip(w_tipbroja.getText().trim()));
            }
        });  // kraj addFocusListener

      /******************************** Stampa **********************************/
      wstampa.addActionListener (new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          // Layout of the array passed on: entries 0–6 are the session values and entries 7–10 are
          // the trimmed field texts for cash desk, type, from-number and to-number.
          String par[] ={ "0","0","0","0","0","0","0","","","","" };
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          try
          {
           par[6]=p_operater;
           par[7]=w_brblag.getText().trim();
           par[8]=w_tipbroja.getText().trim();
           par[9]=w_odbrojpl.getText().trim();
           par[10]=w_dobrojpl.getText().trim();

           // Only the exact strings "1" and "2" pass. For example, "3" or "0" throws BMException,
           // which the catch below shows in a dialog, and no Bl05p01_1 is created.
           if (par[8].compareTo("1")!=0 && par[8].compareTo("2")!=0)
           {
             throw new BMException(Fun.Convert("Dozvoljene su {ifre 1 i 2"));
           }
           // The listing itself is done by Bl05p01_1 from the eleven parameters.
           Bl05p01_1 myprg = new Bl05p01_1(par);
           try
           {
             myprg.wait(100);
           }
           catch (Exception e1)
           {
           }
           // Clears the status label after a successful hand-off.
           poruka.setText(Fun.Convert(" "));
          }
          catch (BMException ep)
          {
             Fun.ErrDialog(frame,ep.getMessage());
          }
          catch (Exception ex)
          {
            // Any other failure, including one thrown inside Bl05p01_1, is only printed.
            ex.printStackTrace();
          }
        }
      });
      /*************************************Izlaz********************************/
      wizlaz.addActionListener (new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          // Hiding and disposing does not fire windowClosing, so the connection is closed here.
          try
          {
            con.close();
          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          setVisible(false);
          dispose();
        }
      });
      /*********************************pomoć************************************/
      whelp.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent event) {
          // With helpDirectory "/h", for example, this builds "/h/Bl05p01.pdf" as the single
          // argument for Fun.run. If the option was missing, it becomes "N/A/Bl05p01.pdf".
          String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
          try
          {
              Fun.run(ppp);
          }
          catch (Exception e)
          {
             e.printStackTrace();
          }
       }
      } );
      setContentPane(textControlsPane);
      // The size is set before Fun.center, so the frame is already 480×220 when it is centred.
      setSize(480, 220);
      Fun.center(this);
  } /* end Bl05p01 */

  /**
   * Passes the command-line arguments straight through, so launching also needs the seven session
   * values in order.
   */
  public static void main(String[] args)
  {
    Bl05p01 m = new Bl05p01(args);
    m.setVisible(true);
  }

}
