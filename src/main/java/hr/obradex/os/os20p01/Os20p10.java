/*
 * Builds a Swing parameter form for an account-range report and passes the chosen range to
 * Os20p10_1 when the print button is pressed. The constructor reads seven positional launch
 * arguments, loads options through IniXml and opens a JDBC connection. Only after that does it run
 * read_chk, because the tchk value read there decides whether the account fields take an eight- or
 * six-character mask. The connection stays open while the frame lives and is closed by the
 * window-closing listener, which both the close box and the exit button reach.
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

public class Os20p10 extends MyJFrame
{
   /**
    * Base name of the help PDF, so the help button opens helpDirectory + "/Os20p10.pdf".
    */
   String w_prghelp = "Os20p10";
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
    * These defaults are all overwritten from args[0] to args[6] in the constructor, so the caller
    * must pass at least seven arguments or construction fails with an index exception.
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
    * Filled by read_chk from column 5 of the first tchk row. It stays 0 when no row matches or the
    * query fails, and 0 selects the six-character account mask.
    */
   public int w_konto8 = 0;

   JFormattedTextField w_kontood;
   JFormattedTextField w_kontodo;
   public Tkontpl_Combo Ckontplod;
   public Tkontpl_Combo Ckontpldo;
   private JRadioButton button1,
                        button2;

   public Os20p10(String[] args)
   {
     super.setTitle("Rekapitulacija aktivnih OSa po kontima");
     frame = this;

     // Fixed positions: company, level, warehouse, shop, year, status, operator. They are
     // forwarded unchanged as par[0] to par[6] on print.
     p_poduzece = args[0];
     p_nivo  = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];

     // If loading the options fails, only the stack trace is printed and the lookups below fall
     // back to their defaults.
     try {
        IniXml.IniXml();
     }
     catch(Exception ep) {
        ep.printStackTrace();
     }
     // Each missing option reads as "N/A". dateFormat falls back to dd/MM/yyyy but is only stored
     // in this form.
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
          // The driver class is loaded by the configured name before connecting. On any failure
          // con stays null and the error is only printed, so read_chk ends in its catch and
          // w_konto8 keeps 0.
          Class.forName( databaseDriverName ).newInstance();
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
     }
     catch( Exception sqle )
     {  sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
     }

     // Closes the connection, ignoring any exception including a null con, then disposes the
     // frame. The exit button dispatches WINDOW_CLOSING so this same cleanup runs.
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


     // This has to follow read_chk. In MaskFormatter '*' accepts any character, so the field holds
     // exactly eight characters when w_konto8 is nonzero and six when it is 0.
     MaskFormatter f_konto = null;
     try { f_konto = new MaskFormatter("********"      );
           if ( w_konto8 == 0 ) f_konto = new MaskFormatter("******");
     } catch (ParseException exc){};

     // Both range fields share the one formatter built above.
     w_kontood = new JFormattedTextField(f_konto);
     w_kontodo = new JFormattedTextField(f_konto);

     Ckontplod = new Tkontpl_Combo( w_kontood, p_poduzece, p_godina, "2" );
     Ckontpldo = new Tkontpl_Combo( w_kontodo, p_poduzece, p_godina, "2" );

     // button1 starts selected, and the ButtonGroup below keeps the two buttons mutually
     // exclusive.
     button1 = new JRadioButton( "Šifri", true );
     button2 = new JRadioButton( "Nazivu", false );

     // Defaults span from an empty lower bound up to "99999999".
     w_kontood.setValue( new String( ""  ) );
     w_kontodo.setValue( new String( "99999999"  ) );

     JLabel l_kontood = new JLabel( Fun.Convert("Od konta") );
     JLabel l_kontodo = new JLabel( Fun.Convert("do konta") );

     l_kontood.setLabelFor( w_kontood );
     l_kontodo.setLabelFor( w_kontodo );

     ButtonGroup group = new ButtonGroup();
     group.add( button1 );
     group.add( button2 );

     w_kontood.setToolTipText( "Od konta" );
     w_kontodo.setToolTipText( "Do konta" );

     w_kontood.setColumns( 6 );
     w_kontodo.setColumns( 6 );

     // Padded with spaces so the label has width before any text. It is reset to a blank after
     // each print.
     poruka = new JLabel( "                                       " );
     poruka.setHorizontalAlignment( SwingConstants.CENTER );
     poruka.setForeground(Color.green.darker());

     poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0) );
     JPanel por = new JPanel();
     por.setLayout( new GridLayout() );
     por.add( poruka );
     // 520 px wide so it fits inside the 560 px frame with margins.
     por.setPreferredSize( new Dimension(520, 20) );

     JButton         wstampa   = new JButton(Fun.Convert("Štampa"));
     JButton         wizlaz    = new JButton(Fun.Convert("Izlaz"));
     JButton         whelp     = new JButton(Fun.Convert("Pomoć"));

     whelp.setMnemonic('P');
     wizlaz.setMnemonic('I');
     wstampa.setMnemonic('T');

     JPanel textControlsPane = new JPanel();

     // Each entry pins one edge of a named component to an edge of another component or of the
     // form, plus an offset. The names must match those passed to add() below. For example
     // l_kontodo.top = l_kontood.bottom + 12 puts the second row 12 px under the first. wizlaz is
     // centred 8 px above the form bottom, with wstampa 4 px to its left and whelp 4 px to its
     // right.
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


                              "button1.top=l_kontodo.bottom+20",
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

     XmFormLayout mfm = new XmFormLayout(constraints);

     textControlsPane.setLayout( mfm );

     textControlsPane.add( "l_kontood", l_kontood);
     textControlsPane.add( "w_kontood", w_kontood);
     textControlsPane.add( "Ckontplod", Ckontplod);

     textControlsPane.add( "l_kontodo", l_kontodo);
     textControlsPane.add( "w_kontodo", w_kontodo);
     textControlsPane.add( "Ckontpldo", Ckontpldo);

     textControlsPane.add( "button1" , button1);
     textControlsPane.add( "button2" , button2);

     textControlsPane.add( "por" , por);

     textControlsPane.add( "wstampa", wstampa);
     textControlsPane.add( "wizlaz", wizlaz);
     textControlsPane.add( "whelp", whelp);

     wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
           // There are 17 slots, all prefilled with "0". Slots 0–6 carry the launch arguments, 7–8
           // the trimmed account bounds, 9 w_konto8 as text and 10 the radio choice; the remaining
           // slots are passed as "0".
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
              // If neither button were selected, par[10] would keep its default "0", the same as
              // the first button.
              if ( button1.isSelected() ) par[10] = "0";
              if ( button2.isSelected() ) par[10] = "1";

              // All report work happens in Os20p10_1. A BMException from it is shown as an error
              // dialog over this frame, while any other exception is only printed.
              Os20p10_1 myprg = new Os20p10_1(par);
              try {
                    myprg.wait(1);
              } catch (Exception e) {}

              // Clears the status label once the report object has been created.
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
             // Deferred to the event queue. The frame is hidden first, then the window-closing
             // event routes through the listener so the connection is closed and the frame
             // disposed.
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
           // Passed to Fun.run as a one-element array holding the help file path.
           String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

           try {
              Fun.run( ppp  );
           } catch (Exception exc) {exc.printStackTrace();}



        }
     });

     setContentPane(textControlsPane);
     // 200 px of height fits the two account rows, the radio row and the status and button rows.
     setSize(560, 200);
     Fun.center(this);
     setVisible(true);
   }

   /**
    * Reads the tchk row for the current company and program 'Gk01p01', ordered by the first three
    * columns, and parses only the first row's column 5 into w_konto8. It always returns true; a
    * null connection, a SQL error or a non-numeric value is only printed and leaves w_konto8
    * unchanged.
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
    * Command-line arguments go straight to the constructor, which already shows the frame.
    */
   public static void main(String[] args) {
      Os20p10 m = new Os20p10(args);
      m.setVisible(true);
   }
}
