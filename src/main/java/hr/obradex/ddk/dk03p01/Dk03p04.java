/*
 * Builds a small Swing form for a donor list by donation count (per its title), opens a JDBC
 * connection from the INI-style options, and passes the chosen filters to Dk03p04_1 when the print
 * button is pressed. The constructor does everything in order: it copies the seven launch
 * arguments, reads the options, connects, builds and lays out the fields, wires the buttons and
 * shows the window. The form values travel only as text, packed by position into a 16-slot String
 * array. The connection is shared by the exit button and the window-closing handler, and both
 * close it.
 */
package hr.obradex.ddk.dk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Dk03p04 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
     */
    public String  w_prghelp = "Dk03p04";

    /**
     * Filled from IniXml options in the constructor; each falls back to "undef" when the key is
     * absent.
     */
    public String  helpDirectory = "";
    public String  databaseDirectory = "";
    public String  sNameOfPdf = "";
    public String  acrobatpath = "";
    public String  pdfDirectory = "";

    /**
     * JDBC settings read from the options; only dateFormat has a real default, "dd/MM/yyyy", which
     * also drives the date field's parser.
     */
    public String  dbDriver   = "";
    public String  dbUrl      = "";
    public String  dbUser     = "";
    public String  dbPassword = "";
    public String  dateFormat = "";

    /**
     * Opened in the constructor and stays null if the driver or login fails; both close paths
     * catch the resulting exception.
     */
    public Connection con;
    /**
     * Middle part of sNameOfPdf, joined between pdfDirectory and ".pdf".
     */
    public String naziv_liste = "DDKzaBrDavOIB_";

    /**
     * Self reference so the anonymous listeners can use the frame as dialog parent and dispose it.
     */
    public Dk03p04        frame;
    /**
     * Placeholders only; the constructor overwrites all seven from args and the print button
     * copies them into par[0] to par[6].
     */
    public String p_poduzece            = "0";
    public String p_nivo                = "0";
    public String p_skladiste           = "0";
    public String p_trgovina            = "0";
    public String p_godina              = "0";
    public String p_status              = "0";
    public String p_operater            = "";

    /**
     * Status line under the fields, cleared to a blank after each print request.
     */
    JLabel                poruka;
    JFormattedTextField   w_dodatum_dav;
    JFormattedTextField   w_spol;
    JFormattedTextField   w_status;
    JFormattedTextField   w_sifmje;
    JFormattedTextField   w_sifopc;
    JFormattedTextField   w_broj_dav, w_broj_dav_do;
    Tmjesto_Combo     Cmjesto;
    Topcine_Combo     Copcina;

    /**
     * Requires args to hold at least seven entries in the order read below; fewer throws
     * ArrayIndexOutOfBoundsException before any window appears.
     */
    public Dk03p04(String[] args)
    {
        super.setTitle("Lista davaoca po broju davanja sa OIB-om");
         
        frame = this;

        p_poduzece           = args[0];
        p_nivo               = args[1];   
        p_skladiste          = args[2];   
        p_trgovina           = args[3];   
        p_godina             = args[4];   
        p_status             = args[5];   
        p_operater           = args[6];   
        
        // A load failure is only printed, so the lookups below still run and may yield their
        // defaults.
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory     = IniXml.opcije.get("helpDirectory"     ,"undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"undef");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"      ,"undef");
        acrobatpath       = IniXml.opcije.get("acrobatpath"       ,"undef");

        dbDriver          = IniXml.opcije.get("dbDriver"          ,"undef"); 
        dbUrl             = IniXml.opcije.get("dbUrl"             ,"undef");
        dbUser            = IniXml.opcije.get("dbUser"            ,"undef");
        dbPassword        = IniXml.opcije.get("dbPassword"        ,"undef");
        dateFormat        = IniXml.opcije.get("dateFormat"        ,"dd/MM/yyyy");
        
        // Plain string join with no separator added, e.g. pdfDirectory "out/" gives
        // "out/DDKzaBrDavOIB_.pdf", so the configured directory must end with its own separator.
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

        // spajanje na bazu
        try {
             String databaseDriverName = dbDriver;
             // Loading the driver class by the configured name registers it with DriverManager
             // before getConnection asks for the URL.
             Class.forName (databaseDriverName).newInstance();
             con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
           }
        catch (Exception sqle)
           {
            // A failed connection is only logged; the form still opens with con null.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
           }
        
        // The connection is closed when the window is closed through the title bar or the exit
        // button. The exception handler also covers a null con when the connection never opened.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {

            try { 
                       con.close();
                    }
            catch (Exception sqle)
               {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                }
            }
          } );
          
        // atributi prikazivanja
        DecimalFormat           f_3     = new  DecimalFormat( "##0"          );
        // Patterns without grouping commas, so codes format as bare digits, e.g. 12345 stays
        // "12345" rather than "12,345".
        DecimalFormat           f_sifra4= new  DecimalFormat( "###0"         );
        DecimalFormat           f_sifra5= new  DecimalFormat( "####0"        );
        // The masks accept any character in each position: one for sex, three for status; if
        // construction fails the fields get a null formatter.
        MaskFormatter           f_a1 = null;
        MaskFormatter           f_a3 = null;
        try { 
                    f_a1 = new MaskFormatter("*");
                    f_a3 = new MaskFormatter("***");
            }
        catch (Exception e) 
            {
              e.printStackTrace();
            }
        // Make various field

        w_dodatum_dav        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        // Each field is bound to its formatter here; the number fields parse and display through
        // the DecimalFormats above.
        w_spol               = new JFormattedTextField(f_a1);
        w_status             = new JFormattedTextField(f_a3);
        w_sifmje             = new JFormattedTextField(f_sifra5);
        w_sifopc             = new JFormattedTextField(f_sifra4);
        w_broj_dav           = new JFormattedTextField(f_3);
        w_broj_dav_do        = new JFormattedTextField(f_3);
        // The combos receive the code field they pair with and a width of 15; place and
        // municipality codes each have their own field and combo.
        Cmjesto              = new Tmjesto_Combo(  w_sifmje , 15 );
        Copcina              = new Topcine_Combo(  w_sifopc , 15 );

        // ---------------------------------------------------------------------
        // pocetne vrijednosti polja
        // ---------------------------------------------------------------------
        
        w_dodatum_dav.setValue( new Date() );
        // Defaults mean "no filter" except status "A" and the count range 0 to 999; an empty sex
        // value matches the tooltip's "empty for all".
        w_spol.setValue( new String("") );
        w_status.setValue( new String("A") );
        w_sifmje.setValue( new Integer(0)        );
        w_sifopc.setValue( new Integer(0)        );
        w_broj_dav.setValue( new Integer(0)      );
        w_broj_dav_do.setValue( new Integer(999) );
        
        // ---------------------------------------------------------------------
        // Labele  i tooltipi
        // ---------------------------------------------------------------------
        
        JLabel  l_dodatum_dav             = new JLabel("Datum davanja");
        JLabel  l_spol                    = new JLabel("Spol");
        JLabel  l_status                  = new JLabel("Status davaoca");
        JLabel  l_sifmje                  = new JLabel("Mjesto stanovanja");
        JLabel  l_sifopc                  = new JLabel("Op\u0107ina stanovanja");
        JLabel  l_broj_dav                = new JLabel("Broj davanja");
        JLabel  l_broj_dav_do             = new JLabel("do");
 
        l_dodatum_dav.setLabelFor(w_dodatum_dav);
        l_spol.setLabelFor(w_spol);
        l_status.setLabelFor(w_status);
        l_sifmje.setLabelFor(w_sifmje);
        l_sifopc.setLabelFor(w_sifopc);
        l_broj_dav.setLabelFor(w_broj_dav);
        l_broj_dav_do.setLabelFor(w_broj_dav_do);
        
        w_dodatum_dav.setToolTipText("Zavr\u0161ni datum davanja");
        w_spol.setToolTipText("Spol davaoca (M, \u017d ili prazno za sve)");
        w_status.setToolTipText("Status davaoca (A, P, N ili prazno za sve)");
        w_sifmje.setToolTipText("Mjesto stanovanja");
        w_sifopc.setToolTipText("Op\u0107ina stanovanja");
        w_broj_dav.setToolTipText("Od broja davanja");
        w_broj_dav_do.setToolTipText("Do broja davanja");

        // Column counts set preferred widths, which the form layout uses when placing each
        // component.
        w_dodatum_dav.setColumns(6);
        w_spol.setColumns(2);
        w_status.setColumns(3);
        w_sifmje.setColumns(5);
        w_sifopc.setColumns(4);
        w_broj_dav.setColumns(4);
        w_broj_dav_do.setColumns(4);

         // -------------------------------------------------------------------
        // poruka
         // ---------------------------------------------------------------------
      
        poruka = new JLabel                ("                                       ");
        // A fixed width of spaces gives the label its initial size, and the 490-pixel panel nearly
        // spans the 500-pixel window.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout (new GridLayout ());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));

        // Stampa
        JButton  wstampa   = new JButton(Fun.Convert("\u0160tampa"));
        // Izlaz
        JButton  wizlaz    = new JButton(Fun.Convert("Izlaz"));
        // Help
        JButton  whelp     = new JButton(Fun.Convert("Pomo\u0107"));

        // Alt plus these letters triggers help, exit and print respectively.
        whelp.setMnemonic('P');
        wizlaz.setMnemonic('I');
        wstampa.setMnemonic('T');

        
        // ---------------------------------------------------------------------
        // Kreiranje glavnog prozora (frame)
        // ---------------------------------------------------------------------
    
        JPanel textControlsPane = new JPanel();

        // Each string ties an edge or centre of a named component to another one; the names must
        // match those passed to textControlsPane.add, or the rule has nothing to place. Every
        // field's left edge chains back to w_sifmje.left, which is l_sifmje.right+8, so the
        // "Mjesto stanovanja" label's width sets the field column for all rows. Rows stack 12
        // pixels apart from 20 pixels below the top, while the buttons are anchored to the bottom
        // with exit centred and print and help 4 pixels on either side.
        String[] constraints = {
            // ---------------------------------------------------------------------
            //          L A B E L S       F I E L D S
            // ---------------------------------------------------------------------
            
            "l_dodatum_dav.top=form.top+20",
            "l_dodatum_dav.left=form.left+20",
            
            // ---------------------------------------------------------------------
            // W_DODATUM_DAV
             "w_dodatum_dav.vcenter=l_dodatum_dav.vcenter",
             "w_dodatum_dav.left=w_sifmje.left",
            
            // ---------------------------------------------------------------------
            // W_SPOL
             "l_spol.top=l_dodatum_dav.bottom+12",
             "l_spol.left=l_dodatum_dav.left",
             
             "w_spol.vcenter=l_spol.vcenter",
             "w_spol.left=w_dodatum_dav.left",

            // ---------------------------------------------------------------------
            // W_STATUS
             "l_status.top=l_spol.bottom+12",
             "l_status.left=l_dodatum_dav.left",
            
             "w_status.vcenter=l_status.vcenter",
             "w_status.left=w_dodatum_dav.left",
            
        
            // ---------------------------------------------------------------------
            // W_SIFMJE
             "l_sifmje.top=l_status.bottom+12",
             "l_sifmje.left=l_status.left",
            
             "w_sifmje.vcenter=l_sifmje.vcenter",
             "w_sifmje.left=l_sifmje.right+8",

             "Cmjesto.vcenter=l_sifmje.vcenter",
             "Cmjesto.left=w_sifmje.right+8",
             "Cmjesto.right=form.right-20",

            // ---------------------------------------------------------------------
            // W_SIFOPC
             "l_sifopc.top=l_sifmje.bottom+12",
             "l_sifopc.left=l_sifmje.left",

             "w_sifopc.vcenter=l_sifopc.vcenter",
             "w_sifopc.left=w_sifmje.left",
             
             "Copcina.vcenter=l_sifopc.vcenter",
             "Copcina.left=Cmjesto.left",
             "Copcina.right=Cmjesto.right",
             
            // ---------------------------------------------------------------------
            // W_BROJ_DAV
             "l_broj_dav.top=l_sifopc.bottom+12",
             "l_broj_dav.left=l_dodatum_dav.left",
             "w_broj_dav.vcenter=l_broj_dav.vcenter",
             "w_broj_dav.left=w_dodatum_dav.left",

             "l_broj_dav_do.vcenter=l_broj_dav.vcenter",
             "l_broj_dav_do.left=w_broj_dav.right+8",

             "w_broj_dav_do.vcenter=l_broj_dav.vcenter",
             "w_broj_dav_do.left=l_broj_dav_do.right+8",

            // ---------------------------------------------------------------------
            //                      BUTTONI
            // ---------------------------------------------------------------------
             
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

        // Podjela ekrana na redove i stupce

        XmFormLayout mfm = new XmFormLayout( constraints );
        // The layout finds components by the string given to add, so every add below passes the
        // same name the constraints use.
        textControlsPane.setLayout (mfm);

        textControlsPane.add ("l_dodatum_dav", l_dodatum_dav);
        textControlsPane.add ("w_dodatum_dav", w_dodatum_dav);

        textControlsPane.add ("l_spol", l_spol);
        textControlsPane.add ("w_spol", w_spol);

        textControlsPane.add ("l_status", l_status);
        textControlsPane.add ("w_status", w_status);

        textControlsPane.add ("l_sifmje", l_sifmje);
        textControlsPane.add ("l_sifopc", l_sifopc);
        textControlsPane.add ("w_sifmje", w_sifmje);
        textControlsPane.add ("w_sifopc", w_sifopc);
        textControlsPane.add ("Cmjesto", Cmjesto);
        textControlsPane.add ("Copcina", Copcina);

        textControlsPane.add ("l_broj_dav", l_broj_dav);
        textControlsPane.add ("w_broj_dav", w_broj_dav);
        textControlsPane.add ("l_broj_dav_do",l_broj_dav_do);
        textControlsPane.add ("w_broj_dav_do", w_broj_dav_do);

        textControlsPane.add ("por", por);
        textControlsPane.add ("wstampa", wstampa);
        textControlsPane.add ("wizlaz", wizlaz);
        textControlsPane.add ("whelp", whelp);
     
    
        // ---------------------------------------------------------------------
        // actionPerformed
        // ---------------------------------------------------------------------
        
        wstampa.addActionListener( new ActionListener()
        {
            // Packs launch values and form text into a fixed 16-slot array whose positions form
            // the contract with Dk03p04_1; slots 14 and 15 stay empty strings. The order differs
            // from the screen: counts go to 9 and 10 before status at 11, and place and
            // municipality codes follow at 12 and 13.
            public void actionPerformed (ActionEvent e)
            {
                String[] par   = {"0","0","0","0","0","0","0","0","0","0","0","0","","","",""};
                par[0] =  p_poduzece;
                par[1] =  p_nivo;
                par[2] =  p_skladiste;
                par[3] =  p_trgovina;
                par[4] =  p_godina;
                par[5] =  p_status;

                try {
                       par[6] = p_operater;
                       // Raw text is sent rather than parsed values, so the date arrives in the
                       // configured dateFormat pattern; trim strips mask padding, e.g. status
                       // shown as "A" plus two placeholder spaces becomes "A".
                       par[7] = w_dodatum_dav.getText().trim() ; 
                       par[8] = w_spol.getText().trim() ; 
                       par[9] = w_broj_dav.getText().trim() ; 
                       par[10] = w_broj_dav_do.getText().trim() ;
                       par[11] = w_status.getText().trim() ;
                       par[12] = w_sifmje.getText().trim() ;
                       par[13] = w_sifopc.getText().trim() ;

                      // Any exception from building the report object lands in the outer catch and
                      // is shown to the user with its message.
                      Dk03p04_1 myprg    = new Dk03p04_1(par);
                      try { myprg.wait(100); } catch (Exception e1) { }
                      poruka.setText   (Fun.Convert(" "));
                    }
                catch (Exception ex)
                    {
                      // The dialog is parented on this frame; the stack trace still goes to
                      // standard error.
                      Fun.ErrDialog(frame,ex.getMessage());
                      ex.printStackTrace();
                 }
             }
        });
        
        wizlaz.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
               // Closes the shared connection before disposing; a null con from a failed connect
               // is caught and printed.
               try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
               frame.setVisible(false);
               frame.dispose();
            }
        });

        whelp.addActionListener( new ActionListener()
        {
            public void actionPerformed (ActionEvent event)
            {
                // The path is built as helpDirectory, "/", then the program name, e.g. "help"
                // gives "help/Dk03p04.pdf", and is passed to Fun.run as a one-element array.
                String ppp = helpDirectory+"/"+w_prghelp+".pdf";
                try     {
                         String[] args1 = { ppp };
                         Fun.run(args1);
                        }
                catch ( Exception e )
                 {
                    e.printStackTrace();
                 }
            }
        });

        // Size is fixed at 500 by 290 to fit the constraint layout, and the window is centred
        // before it is made visible.
        setContentPane(textControlsPane);
        setSize(500,290);
        Fun.center(this);
        setVisible(true);
    }
    /**
     * Required by the interface; every button here has its own anonymous listener instead.
     */
    @Override
    public void actionPerformed(ActionEvent e) { /* not used */ }

    /**
     * Passes the command-line arguments straight through, so a launcher must supply all seven
     * parameters in order.
     */
    public static void main(String[] args)
    {
        Dk03p04 m = new Dk03p04(args);
        m.setVisible(true);
    }

}
