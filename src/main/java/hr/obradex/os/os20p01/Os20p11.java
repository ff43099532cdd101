/*
 * Builds a Swing parameter form for a report of sold items: an account range, a sale-date range
 * and an ordering choice, handed to Os20p11_1 when print is pressed. The constructor reads seven
 * positional launch arguments, loads options through IniXml, opens a JDBC connection and then
 * calls read_chk. That order matters because the tchk value decides the account mask width. The
 * configured dateFormat drives both date fields, whose text is passed on as typed. The connection
 * lives until the window-closing listener closes it, and both the close box and the exit button
 * reach that listener.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Os20p11 extends MyJFrame
{
   /**
    * Base name of the help PDF, so help opens helpDirectory + "/Os20p11.pdf".
    */
   String w_prghelp = "Os20p11";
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

   public Connection con;
   JFrame frame;

   /**
    * These defaults are all overwritten from args[0] to args[6], so at least seven arguments are
    * required.
    */
   String  p_poduzece = "0";
   String  p_nivo = "0";
   String  p_skladiste = "0";
   String  p_trgovina = "0";
   String  p_godina = "0";
   String  p_status = "0";
   String  p_operater  = "";

   JLabel poruka;

   /**
    * Set from column 5 of the first matching tchk row. It stays 0 when there is no row or an
    * error, which selects the six-character mask.
    */
   public int w_konto8 = 0;

   JFormattedTextField w_kontood;
   JFormattedTextField w_kontodo;
   Tkontpl_Combo Ckontplod;
   Tkontpl_Combo Ckontpldo;
   JFormattedTextField w_datumod;
   JFormattedTextField w_datumdo;
   private JRadioButton button1,
                        button2;

   public Os20p11(String[] args)
   {
     super.setTitle("Rekapitulacija prodanih OSa");
     frame = this;

     p_poduzece = args[0];
     p_nivo  = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];

     // A load failure is only printed, and the lookups below then return their defaults.
     try {
        IniXml.IniXml();
     }
     catch(Exception ep) {
        ep.printStackTrace();
     }
     // Missing options read as "N/A". dateFormat defaults to dd/MM/yyyy and here feeds the date
     // formatter.
     helpDirectory      = IniXml.opcije.get("helpDirectory"     , "N/A");
     databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
     pdfDirectory       = IniXml.opcije.get("pdfDirectory"      , "N/A");
     acrobatpath        = IniXml.opcije.get("acrobatpath"       , "N/A");
     dbDriver           = IniXml.opcije.get("dbDriver"          , "N/A");
     dbUrl              = IniXml.opcije.get("dbUrl"             , "N/A");
     dbUser             = IniXml.opcije.get("dbUser"            , "N/A");
     dbPassword         = IniXml.opcije.get("dbPassword"        , "N/A");
     dateFormat         = IniXml.opcije.get("dateFormat"        , "dd/MM/yyyy");

     // ################## Konekcija na bazu ###################
     try
     {
          String databaseDriverName = dbDriver;
          // On any failure con stays null and the error is printed. read_chk then falls into its
          // catch and w_konto8 stays 0.
          Class.forName( databaseDriverName ).newInstance();
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
     }
     catch( Exception sqle )
     {  sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
     }

     // Closes the connection, swallowing any exception including a null con, then disposes. The
     // exit button reuses this path.
     addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception exc) {}
          dispose();
        }
     });

// #### Citaj parametre iz tabele chk ##################
        read_chk();


     // This must run after read_chk. '*' matches any character, so the mask fixes the field at
     // eight characters when w_konto8 is nonzero and six when it is 0.
     MaskFormatter f_konto = null;
     try { f_konto = new MaskFormatter("********"      );
           if ( w_konto8 == 0 ) f_konto = new MaskFormatter("******");
     } catch (ParseException exc){};
     // The same SimpleDateFormat parses and displays both date fields, so users type dates in the
     // configured pattern, by default dd/MM/yyyy.
     SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

     w_kontood = new JFormattedTextField(f_konto);
     w_kontodo = new JFormattedTextField(f_konto);

     Ckontplod = new Tkontpl_Combo( w_kontood, p_poduzece, p_godina, "2" );
     Ckontpldo = new Tkontpl_Combo( w_kontodo, p_poduzece, p_godina, "2" );

     // Both date fields share one formatter instance.
     w_datumod = new JFormattedTextField(f_datum);
     w_datumdo = new JFormattedTextField(f_datum);

     button1 = new JRadioButton( "Šifri", true );
     button2 = new JRadioButton( "Nazivu", false );

     w_kontood.setValue( new Integer( 0  ) );
     w_kontodo.setValue( new String( "99999999"  ) );
     // The upper sale date starts at the current moment and is read back below to derive the lower
     // bound.
     w_datumdo.setValue( new Date() );

     // Pocetni datum je 1. sijecnja tekuce godine
     GregorianCalendar dod = new GregorianCalendar();
     // Setting DATE to 1 and MONTH to 0 moves the date to 1 January of the same year and keeps the
     // time of day. For example, day 15 of month 5 becomes day 1 of month 0 in that year.
     dod.setTime( (Date)w_datumdo.getValue() );
     dod.set(Calendar.DATE, 1);
     dod.set(Calendar.MONTH, 0);
     Date odset = new Date();
     odset.setTime( dod.getTimeInMillis() );
     w_datumod.setValue( odset );


     JLabel l_kontood = new JLabel( Fun.Convert("Od konta") );
     JLabel l_kontodo = new JLabel( Fun.Convert("do konta") );
     JLabel l_datumod = new JLabel( "Sa datumom prodaje od" );
     JLabel l_datumdo = new JLabel( "do" );

     l_kontood.setLabelFor( w_kontood );
     l_kontodo.setLabelFor( w_kontodo );
     l_datumod.setLabelFor( w_datumod );
     l_datumdo.setLabelFor( w_datumdo );

     ButtonGroup group = new ButtonGroup();
     group.add( button1 );
     group.add( button2 );

     w_kontood.setToolTipText( "Od konta" );
     w_kontodo.setToolTipText( "Do konta" );
     w_datumod.setToolTipText( "Početni datum prodaje OSa" );
     w_datumdo.setToolTipText( "Završni datum prodaje OSa" );

     w_kontood.setColumns( 6 );
     w_kontodo.setColumns( 6 );
     w_datumod.setColumns( 6 );
     w_datumdo.setColumns( 6 );

     poruka = new JLabel( "                                       " );
     poruka.setHorizontalAlignment( SwingConstants.CENTER );
     poruka.setForeground(Color.green.darker());

     poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0) );
     JPanel por = new JPanel();
     por.setLayout( new GridLayout() );
     por.add( poruka );
     por.setPreferredSize( new Dimension(520, 20) );

     JButton         wstampa   = new JButton(Fun.Convert("Štampa"));
     JButton         wizlaz    = new JButton(Fun.Convert("Izlaz"));
     JButton         whelp     = new JButton(Fun.Convert("Pomoć"));

     whelp.setMnemonic('P');
     wizlaz.setMnemonic('I');
     wstampa.setMnemonic('T');

     JPanel textControlsPane = new JPanel();

     // Each entry ties an edge of a named component to another's edge or to the form, plus an
     // offset, and the names must match those used in add(). The date block begins 18 px under the
     // second account row. l_datumdo is right-aligned to l_datumod, so the short "do" label sits
     // flush with the longer label above it. The radio row follows 16 px lower.
     String[] constraints = {

                              "l_kontood.top=form.top+20",
                              "l_kontood.left=form.left+20",

                              "w_kontood.top=l_kontood.top",
                              "w_kontood.left=l_kontood.right+8",

                              "Ckontplod.top=l_kontood.top",
                              "Ckontplod.left=w_kontood.right+8",
                              "Ckontplod.right=form.right-20",

                              "l_kontodo.top=l_kontood.bottom+12",
                              "l_kontodo.left=l_kontood.left",

                              "w_kontodo.top=l_kontodo.top",
                              "w_kontodo.left=w_kontood.left",

                              "Ckontpldo.top=l_kontodo.top",
                              "Ckontpldo.left=Ckontplod.left",
                              "Ckontpldo.right=Ckontplod.right",

                              "l_datumod.top=l_kontodo.bottom+18",
                              "l_datumod.left=l_kontood.left",

                              "w_datumod.top=l_datumod.top",
                              "w_datumod.left=l_datumod.right+8",

                              "l_datumdo.top=l_datumod.bottom+12",
                              "l_datumdo.right=l_datumod.right",

                              "w_datumdo.top=l_datumdo.top",
                              "w_datumdo.left=w_datumod.left",

                              "button1.top=l_datumdo.bottom+16",
                              "button1.hcenter=form.hcenter-30",

                              "button2.top=button1.top",
                              "button2.left=button1.right+33",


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

                            };

     // The layout is installed before the components are added, so each add() can look up its
     // constraints by name.
     XmFormLayout mfm = new XmFormLayout(constraints);

     textControlsPane.setLayout( mfm );

     textControlsPane.add( "l_kontood", l_kontood);
     textControlsPane.add( "w_kontood", w_kontood);
     textControlsPane.add( "Ckontplod", Ckontplod);

     textControlsPane.add( "l_kontodo", l_kontodo);
     textControlsPane.add( "w_kontodo", w_kontodo);
     textControlsPane.add( "Ckontpldo", Ckontpldo);

     textControlsPane.add( "l_datumod", l_datumod);
     textControlsPane.add( "w_datumod", w_datumod);

     textControlsPane.add( "l_datumdo", l_datumdo);
     textControlsPane.add( "w_datumdo", w_datumdo);


     textControlsPane.add( "button1" , button1);
     textControlsPane.add( "button2" , button2);

     textControlsPane.add( "por" , por);

     textControlsPane.add( "wstampa", wstampa);
     textControlsPane.add( "wizlaz", wizlaz);
     textControlsPane.add( "whelp", whelp);

     wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
           // There are 17 slots prefilled with "0". Slots 0–6 carry the launch arguments, 7–8 the
           // trimmed account bounds, 9 w_konto8, 10 the radio choice and 11–12 the date texts; the
           // rest stay "0".
           String[] par = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;


           try
           {
              par[6] =  p_operater;
              par[7] =  w_kontood.getText().trim();
              par[8] =  w_kontodo.getText().trim();
              par[9] =  w_konto8 + "";
              // With neither button selected, par[10] keeps "0", the same as the first button.
              if ( button1.isSelected() ) par[10] = "0";
              if ( button2.isSelected() ) par[10] = "1";
              // The dates go as the displayed text in the dateFormat pattern, not as Date objects,
              // and are not trimmed, unlike the account bounds.
              par[11] =  w_datumod.getText();
              par[12] =  w_datumdo.getText();

              // Os20p11_1 does the report work. Its BMException becomes an error dialog over this
              // frame, and other exceptions are only printed.
              Os20p11_1 myprg = new Os20p11_1(par);
              try {
                    myprg.wait(1);
              } catch (Exception e) {}

              // Resets the status label after the report object is created.
              poruka.setText( Fun.Convert( " " ) );
           }
           catch(BMException ep)
           {
              Fun.ErrDialog( frame, ep.getMessage() );
           }
           catch(Exception ex)
           {
              ex.printStackTrace();
           }

        }
     });
     wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
             // Runs later on the event thread. It hides the frame, then sends WINDOW_CLOSING so
             // the listener closes the connection and disposes.
             SwingUtilities.invokeLater(new Runnable() {
             public void run()
             {
                 frame.setVisible(false);
                 frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
             }
             });
        }
     });
     whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
           // Handed to Fun.run as a one-element array naming the help PDF.
           String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

           try {
              Fun.run( ppp  );
           } catch (Exception exc) {exc.printStackTrace();}



        }
     });

     setContentPane(textControlsPane);
     // 250 px of height, 50 more than the account-only form, makes room for the two date rows.
     setSize(560, 250);
     Fun.center(this);
     setVisible(true);
   }

   /**
    * Looks up tchk for the current company and program 'Gk01p01', ordered by the first three
    * columns, and parses column 5 of the first row into w_konto8. It always returns true; a null
    * connection, an SQL failure or a non-numeric value is only printed and leaves w_konto8 as it
    * was.
    */
   private boolean read_chk()
   {
      String sql = null;
      try
      {
        sql = "select * from tchk where " +
              " poduzece     = ? " +
              " and program  = 'Gk01p01' "  +
              " order by 1,2,3 ";
             
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setString( 1, p_poduzece );
        ResultSet rs = stmt_read.executeQuery();

        if( rs.next() )
        {
         w_konto8 = Integer.parseInt( rs.getString( 5 ) );                   
        }
      rs.close();
      stmt_read.close();
      }
      catch( Exception sqle )
      {  sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
      }

   return true;
   }

   /**
    * Arguments are passed through unchanged, and the constructor has already made the frame
    * visible.
    */
   public static void main(String[] args) {
      Os20p11 m = new Os20p11(args);
      m.setVisible(true);
   }
}
