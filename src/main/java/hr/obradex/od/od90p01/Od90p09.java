/*
 * Shows a small Swing window that, for the firm given on the command line, moves values between
 * column pairs of the tvrsat table. The constructor reads seven launch arguments, loads settings
 * through IniXml, opens one JDBC connection kept in con until the window closes, and lays out two
 * range fields with their combos, a message line and three buttons. Pressing "Obradi" parses both
 * range fields and calls ObradiStavke, which does all its updates in one transaction. The returned
 * row count goes through Padez to build the text shown in the message line.
 */
package hr.obradex.od.od90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr1_Combo;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od90p09 extends MyJFrame implements ActionListener
{  
    /**
     * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
     * from it.
     */
    String w_prghelp         = "Od90p09";       
    String helpDirectory     = "";
    String databaseDirectory = "";
    String sNameOfPdf        = "";
    String acrobatpath       = "";
    String pdfDirectory      = "";
    String dbDriver          = "";
    String dbUrl             = "";
    String dbUser            = "";
    String dbPassword        = "";
    String dateFormat        = "";
    /**
     * Opened once in the constructor and shared by ObradiStavke and the window-closing handler;
     * stays null if connecting fails, so later database calls then throw.
     */
    Connection con;
    JFrame      frame;

    // input data
    String          p_poduzece  = "0", p_nivo    = "0" ;  
    /**
     * Filled from args[0] to args[6] in that order; only p_poduzece and p_godina are read again,
     * by the combos and ObradiStavke.
     */
    String          p_skladiste = "0", p_trgovina= "0" ;  
    String          p_godina    = "0", 
                      p_status    = "0", p_operater   = "" ; 

    // dialog data
    Tparmobr1_Combo  odCparmobr, doCparmobr;
    JFormattedTextField w_godina;     
    JCheckBox        b_nule;
    JFormattedTextField  w_odbrobrad, w_dobrobrad; 
    JLabel           poruka;


    // internal data 
    java.sql.Date       w_datumobr = null;
    /**
     * w_sifvrsat holds the sifvrsat of the row ObradiStavke is currently updating.
     */
    int             w_sifvrsat = 0, w_opred = 0, w_dalisati = 0 ; 

    // constructor
    public Od90p09( String[] args ) 
    { 
        super.setTitle("Prebacivanje šifre OP-a u vrstama sati"); // namjesti naslov
        frame = this;

        // uzmi parametre
        p_poduzece  = args[0];
        // At least seven arguments are required; with fewer, this indexing throws and the window
        // is never built.
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

        // direktoriji
        try {  IniXml.IniXml(); }
        catch (Exception ep){  ep.printStackTrace(); }
        // Any key missing from the settings falls back to "N/A", except dateFormat, which falls
        // back to "dd/MM/yyyy".
        helpDirectory     = IniXml.opcije.get( "helpDirectory", "N/A" );
        databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory      = IniXml.opcije.get( "pdfDirectory", "N/A" );	
        acrobatpath       = IniXml.opcije.get( "acrobatpath", "N/A" );	
        dbDriver          = IniXml.opcije.get( "dbDriver", "N/A" );	
        dbUrl             = IniXml.opcije.get( "dbUrl", "N/A" );
        dbUser            = IniXml.opcije.get( "dbUser", "N/A" );
        dbPassword        = IniXml.opcije.get( "dbPassword", "N/A" );
        dateFormat        = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );	

        // init database connection 
        try 
        {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings before DriverManager is asked for a
            // connection; a failure here or in connecting is only printed.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        }
        catch( Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }

        // zatvaranje prozora
        addWindowListener( new WindowAdapter() 
        {  @Override public void windowClosing(WindowEvent e) 
        { try{con.close();}
        catch( Exception sqle ) { sqle.printStackTrace(); System.out.println (sqle.getMessage());}
        }});

        // obrada dialoga

        // deklaracije objekata        
        DecimalFormat f_brobrad = new DecimalFormat( "###0" );
        // The "###0" pattern has no grouping separator, so the field text stays plain digits that
        // Integer.parseInt in the Obradi handler can read.
        w_odbrobrad      = new JFormattedTextField( f_brobrad );    
        w_dobrobrad      = new JFormattedTextField( f_brobrad );    
        // Each combo is built around its range field plus the firm and year from the launch
        // arguments, pairing it with the field beside it.
        odCparmobr       = new Tparmobr1_Combo ( w_odbrobrad, 15, p_poduzece, p_godina );
        doCparmobr       = new Tparmobr1_Combo ( w_dobrobrad, 15, p_poduzece, p_godina );

        // osnovni tekst kod pocetne vrijednosti

        w_odbrobrad.setValue(new Integer(0));
        w_dobrobrad.setValue(new Integer(0));

        // instanciranje labela

        JLabel l_odbrobrad        = new JLabel( "Od obrade" );
        JLabel l_dobrobrad        = new JLabel( "Do obrade" );
        l_odbrobrad.setLabelFor( w_odbrobrad );   
        l_dobrobrad.setLabelFor( w_dobrobrad );   

        // tooli
        w_odbrobrad.setToolTipText( "Od  obrade" );
        w_dobrobrad.setToolTipText( "Do  obrade" );

        // widthovi polja za unos
        w_odbrobrad.setColumns( 4 );
        w_dobrobrad.setColumns( 4 );

        // Poruka   
        poruka           = new JLabel( "                                       " );
        poruka.setHorizontalAlignment( JLabel.CENTER );
        poruka.setForeground( Color.green.darker() );
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout ( new GridLayout());
        por.add( poruka );    
        por.setPreferredSize(new Dimension( 490, 20 ));

        // Buttoni   
        JButton wobradi = new JButton( Fun.Convert( "Obradi" ));
        JButton wizlaz  = new JButton( Fun.Convert( "Izlaz" ));
        JButton whelp   = new JButton( Fun.Convert( "Pomoć" ));
        whelp.setMnemonic    ( KeyEvent.VK_P   );
        wizlaz.setMnemonic   ( KeyEvent.VK_I   );
        wobradi.setMnemonic  ( KeyEvent.VK_O   );

        // panel za kontrole od teksta (labela i text box-ova )
        JPanel textControlsPane = new JPanel(); 

        // Each constraint places a component by the name it is added under below, relative to the
        // form edges or to another named component; Izlaz is centred at the bottom, Obradi and
        // Pomoć sit either side of it, and the message panel sits 4 pixels above it.
        String[] constraints = {

            "l_odbrobrad.top=form.top+20", "l_odbrobrad.left=form.left+20",
            "w_odbrobrad.vcenter=l_odbrobrad.vcenter", "w_odbrobrad.left=l_odbrobrad.right+8",
            "odCparmobr.vcenter=l_odbrobrad.vcenter",  "odCparmobr.left=w_odbrobrad.right+8",      "odCparmobr.right=form.right-20", 

            "l_dobrobrad.top=l_odbrobrad.bottom+14",  "l_dobrobrad.left=l_odbrobrad.left",
            "w_dobrobrad.vcenter=l_dobrobrad.vcenter","w_dobrobrad.left=w_odbrobrad.left",
            "doCparmobr.vcenter=l_dobrobrad.vcenter", "doCparmobr.left=odCparmobr.left",         "doCparmobr.right=odCparmobr.right", 
            "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", 
            "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", 
            "wobradi.bottom=wizlaz.bottom", "wobradi.top=wizlaz.top", "wobradi.right=wizlaz.left-4",  
            "whelp.bottom=wizlaz.bottom",   "whelp.top=wizlaz.top",   "whelp.left=wizlaz.right+4", 
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        // The name strings passed to add are the ones the constraint strings use.
        textControlsPane.add( "l_odbrobrad", l_odbrobrad );
        textControlsPane.add( "w_odbrobrad", w_odbrobrad );
        textControlsPane.add( "odCparmobr" , odCparmobr );
        textControlsPane.add( "l_dobrobrad", l_dobrobrad );
        textControlsPane.add( "w_dobrobrad", w_dobrobrad );
        textControlsPane.add( "doCparmobr" , doCparmobr );
        textControlsPane.add( "por", por );
        textControlsPane.add( "wobradi", wobradi );
        textControlsPane.add( "wizlaz", wizlaz );
        textControlsPane.add( "whelp", whelp );

        // wobradi
        wobradi.addActionListener 
        (new ActionListener() 
        {
            public void actionPerformed( ActionEvent e ) 
            {
                try
                { 
                    int          bzat;
                    // Non-numeric or empty field text makes parseInt throw NumberFormatException,
                    // which the second catch shows in an error dialog.
                    bzat = ObradiStavke( p_poduzece, p_godina, p_trgovina
                                         , Integer.parseInt( w_odbrobrad.getText().trim())
                                         , Integer.parseInt( w_dobrobrad.getText().trim()));
                    // Example: 3 changed rows show "Promijenjene 3 stavke."
                    poruka.setText( Fun.Convert( Padez( bzat )));
                }
                catch( BMException ep ) { Fun.ErrDialog( frame, ep.getMessage() ); }
                catch( Exception ex ) { ex.printStackTrace(); Fun.ErrDialog( frame, ex.getMessage() ); } 
            }
        });  

        // wizlaz
        wizlaz.addActionListener 
        (new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {	setVisible( false );
            dispose();
            }
        });

        // help
        whelp.addActionListener 
        (new ActionListener() 
        {
            public void actionPerformed(ActionEvent A ) 
            {
                // The path is built from helpDirectory, so with no setting it becomes
                // "N/A/Od90p09.pdf".
                String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try { Fun.run(ppp); } catch ( Exception e ) { e.printStackTrace(); };
            }
        });  


        // set panel   
        setContentPane(textControlsPane);
        setSize (563, 220);      
        Fun.center(this);
        setVisible(true);        
    }

    // kraj konstruktora

    // Dohvaća stavke iz tabele tvrsat i u njima mijenja opreds i dalisatis
    private int            ObradiStavke( String poduzece, String godina, String oj
      , int w_obradod, int w_obraddo)  throws BMException
    {
        // Selects, for the firm, the distinct sifvrsat values that have a row with opreds = 0 and
        // dalisatis = 0, then, per value, copies opred into opreds and dalisati into dalisatis and
        // zeroes opred and dalisati on rows where opred is not 0. Example: opred 5, dalisati 1
        // becomes opreds 5, dalisatis 1, opred 0, dalisati 0; a second run skips that row because
        // opred is now 0. Returns the summed update count.
        int      nstav = 0;
        try
        {

            // autocommit off
            con.setAutoCommit(false); 
            String   strsql = "";        

            // raspon obrada se ne koristi, uzmi distinct po poduzeću

            // dohvaća vrste sati s opreds = 0 i dalisatis = 0
         
            strsql =   "select distinct sifvrsat," 				
                     + "                opreds,     "
                     + "                dalisatis  "			

                     + "  from  tvrsat                       "
                     + " where poduzece = ?"       	
                     + " and opreds = 0 and dalisatis = 0" ;

            // A scroll-insensitive result set is needed so the rs.beforeFirst call below can
            // rewind after the emptiness check.
            PreparedStatement stmt = con.prepareStatement( strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
            stmt.setString( 1, poduzece );
            ResultSet         rs   = stmt.executeQuery();

            // With no matching rows, the BMException thrown here is caught below, triggers a
            // rollback and is rethrown with the same message.
            if ( !rs.next() )
            throw new BMException( Fun.Convert("Nema podataka za zadate uvjete."));

            // Rewinds so the loop also processes the first row, which the emptiness check already
            // consumed.
            rs.beforeFirst();

            while ( rs.next() )
            {
                w_sifvrsat  = Fun.myGetInt( rs, "sifvrsat");

                // The update is filtered by sifvrsat and opred <> 0 only, not by opreds or
                // dalisatis.
                String sql  = "update tvrsat  "
                            + "        set opreds   =  opred, "
                            + "        dalisatis   =  dalisati,  "
                            + "        opred = 0 , dalisati = 0 " 

                            + " where poduzece = ?"
                            + "   and sifvrsat    = ?"
                            + "   and opred <> 0 "    ;

                PreparedStatement stmtu = con.prepareStatement( sql );
                stmtu.setString( 1, poduzece );
                stmtu.setInt( 2, w_sifvrsat );
                nstav += stmtu.executeUpdate();
                stmtu.close();

            } // kraj rs od select

            // Reached only when every update succeeded; autocommit is turned back on afterwards.
            con.commit();
            con.setAutoCommit(true); 

            rs.close();
            stmt.close();

            return nstav;
        }
        catch (Exception sqle)
        {
            // Any failure in the block undoes the uncommitted updates; a failing rollback is
            // ignored so the original message still reaches the caller as a BMException.
            try {con.rollback();} catch ( Exception sq2 ) {};
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
            throw new BMException (sqle.getMessage());
        }
    }

    // kraj obradi

    // ispravan padež poruke o broju promijenjenih stavki
    private String           Padez(int sta)
    {
        // Chooses the Croatian form of the count from its last digit. Examples: 2, 3, 4, 22 give
        // "Promijenjene ... stavke"; 12, 13, 14 fall through to "Promijenjeno ... stavaki"; 1 and
        // 21 give "Promijenjena ... stavka"; 11, 0 and 5 give "Promijenjeno ... stavaki".
        String res = "";
        int    mod = sta % 10;

        // The 12 to 14 exclusion keeps those three counts out of the "stavke" form even though
        // their last digit is 2, 3 or 4.
        if ( ( mod == 2 || mod == 3 || mod == 4 ) && ( sta < 12 || sta > 14 ) )
        res = "Promijenjene " + sta + " stavke.";
        else 
        if ( mod == 1 && sta != 11 )
        res = "Promijenjena " + sta + " stavka.";
        else                
        res = "Promijenjeno " + sta + " stavaki.";

        return res;
    }


    // imolementacija metoda iz interfacea
    @Override
    public void actionPerformed( ActionEvent e)
    {
    }

    // jedna metoda main mora biti u klasi koja se startuje
    public static void main( String[] args ) 
    {
        // The constructor already makes the window visible, so this setVisible call only repeats
        // it.
        Od90p09 m = new Od90p09( args );
        m.setVisible( true);
    }


    // kraj main

} // kraj klase
