/*
 * Shows a Swing window that checks whether the yearly transfer has already run for the firm and
 * year and, if not, starts the next step in a separate frame. The constructor reads seven launch
 * arguments and settings, opens the shared JDBC connection, then prefills two fields from the
 * database: the highest brobrad in tparmobr with statobr 0, and a sifvrsat from tvrsat with szpr
 * 20. Each lookup writes a red warning into poruka when it yields 0, so poruka must exist before
 * either runs. Pressing "Prijenos" looks for a tprenosgo row for the firm and year and either
 * refuses with a red message or passes a ten-element parameter array to Od90p11_1.
 */
package hr.obradex.od.od90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od90p11 extends MyJFrame implements ActionListener
{  
    public  String   	w_prghelp          = "Od90p11";       
    public  String   	helpDirectory      = "";
    public  String   	databaseDirectory  = "";
    public  String   	sNameOfPdf         = "";
    public  String   	acrobatpath        = "";
    public  String   	pdfDirectory       = "";
    public  String   	dbDriver           = "";
    public  String   	dbUrl              = "";
    public  String   	dbUser             = "";
    public  String   	dbPassword         = "";
    String          dateFormat         = "";
    public  Connection 	con; 	
    /**
     * Its trailing space ends up in sNameOfPdf, because pdfDirectory, this text and ".pdf" are
     * joined with no separator.
     */
    public  String      naziv_liste    	= "Prijenos GO ";
    /**
     * Set by the Prijenos handler to its last query statement and result; no other code shown
     * reads them.
     */
    Statement       stmt               = null;
    ResultSet       rs                 = null;
    /**
     * Passed to Od90p11_1 so that frame receives this window.
     */
    Od90p11    frame;


    // input data
    public    String          p_poduzece  = "0", 
    p_nivo      = "0" ;  
    public    String          p_skladiste = "0", 
    p_trgovina  = "0" ;  
    public    String          p_godina    = "0", 
    p_status    = "0", 
    p_operater  = "" ; 

    protected  JLabel       poruka;  
    /**
     * w_obrada and w_vrsat are prefilled by GetBroj and GetSat; w_bazao starts empty, so its text
     * may be blank when passed on.
     */
    JFormattedTextField     w_obrada, w_vrsat, w_bazao;


    // konstruktor - prva metoda koja se izvršava
    public Od90p11( String[] args ) 
    { 
        super.setTitle("Prijenos GO");          // naslov
        frame = this;

        // uzmi parametre
        p_poduzece  = args[0];
        // At least seven arguments are required; with fewer, this indexing throws and main prints
        // "Error in main".
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

        // direktoriji
        try {  IniXml.IniXml(); }
        catch (Exception ep){  ep.printStackTrace(); }
        helpDirectory     = IniXml.opcije.get( "helpDirectory", "N/A" );
        databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory      = IniXml.opcije.get( "pdfDirectory", "N/A" );	
        acrobatpath       = IniXml.opcije.get( "acrobatpath", "N/A" );	
        dbDriver          = IniXml.opcije.get( "dbDriver", "N/A" );	
        dbUrl             = IniXml.opcije.get( "dbUrl", "N/A" );
        dbUser            = IniXml.opcije.get( "dbUser", "N/A" );
        dbPassword        = IniXml.opcije.get( "dbPassword", "N/A" );
        dateFormat        = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );	

        // full pdf name
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


        // init database connection 
        try 
        {
            String databaseDriverName = dbDriver;
            // A failing driver load or connection is only printed, leaving con null so the lookups
            // below fall into their catch blocks and return 0.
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

        // formatiranje
        DecimalFormat obrada = new DecimalFormat( "######" ); 
        // "##" limits nothing by itself; the field is only sized for two characters by
        // setColumns(2).
        DecimalFormat bao    = new DecimalFormat( "##" ); 

        // poruka
        poruka = new JLabel( "                                       ");
        poruka.setHorizontalAlignment( JLabel.CENTER );
        poruka.setForeground( Color.green.darker() );

        ////////////////////////////

        // formatirana tekst polja za obradu
        w_obrada    = new JFormattedTextField( obrada );    
        // Runs a database query during construction; when it returns 0, the field shows 0 and
        // poruka already holds a red warning.
        w_obrada.setValue(new Integer(GetBroj( p_poduzece )));
        w_vrsat     = new JFormattedTextField( obrada );    
        w_vrsat.setValue(new Integer(GetSat( p_poduzece )));
        w_bazao     = new JFormattedTextField( bao );

        // širine polja
        w_obrada.setColumns ( 6 );
        w_vrsat .setColumns ( 6 );

        // labelice
        JLabel      l_obrada     = new JLabel( Fun.Convert( "U obradu" ));
        JLabel      l_vrsat      = new JLabel( Fun.Convert( "Vrsta sati za PS GO" ));
        JLabel      l_bazao      = new JLabel( "Baza za izračun" );
        l_obrada.setLabelFor(w_obrada); 
        l_vrsat.setLabelFor(w_vrsat); 
        l_bazao.setLabelFor(w_bazao); 

        // tooli
        w_obrada.setToolTipText   ( Fun.Convert("U obradu" ));
        w_vrsat.setToolTipText    ( Fun.Convert("Šifra vrste sati za početno stanje GO"));
        w_bazao.setToolTipText    ( Fun.Convert("Baza za izračun iz dana u sate") );

        // widthovi polja za unos
        w_obrada.setColumns(6); 
        w_vrsat.setColumns(6);
        w_bazao.setColumns(2);

        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout ( new GridLayout());
        por.add( poruka );    
        por.setPreferredSize(new Dimension( 490, 20 ));

        // Buttoni   
        JButton wprenos    = new JButton( Fun.Convert( "Prijenos" ));
        JButton wizlaz     = new JButton( Fun.Convert( "Izlaz" ));
        JButton whelp      = new JButton( Fun.Convert( "Pomoć" ));
        whelp.setMnemonic    ( KeyEvent.VK_P   );
        wizlaz.setMnemonic   ( KeyEvent.VK_I   );
        wprenos.setMnemonic  ( KeyEvent.VK_T   );

        // panel za kontrole od teksta (labela i text box-ova )
        JPanel textControlsPane = new JPanel(); 
        // Izlaz is centred at the bottom with Prijenos on its left and Pomoć on its right;
        // w_obrada takes its left edge from w_vrsat, so both fields line up 60 pixels right of the
        // "U obradu" label.
        String[] constraints = {

            "l_obrada.top=form.top+20", "l_obrada.left=form.left+20",
            "w_obrada.vcenter=l_obrada.vcenter", "w_obrada.left=w_vrsat.left",

            "l_vrsat.top=l_obrada.bottom+25",  "l_vrsat.left=l_obrada.left",
            "w_vrsat.vcenter=l_vrsat.vcenter", "w_vrsat.left=l_obrada.right+60", 

            "l_bazao.top=l_vrsat.bottom+25",  "l_bazao.left=l_vrsat.left",
            "w_bazao.vcenter=l_bazao.vcenter", "w_bazao.left=l_vrsat.right+60",

            "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", 
            "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", 
            "wprenos.bottom=wizlaz.bottom", "wprenos.top=wizlaz.top", "wprenos.right=wizlaz.left-4",  
            "whelp.bottom=wizlaz.bottom",   "whelp.top=wizlaz.top",   "whelp.left=wizlaz.right+4", 
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.add( "l_obrada", l_obrada );
        textControlsPane.add( "w_obrada", w_obrada );
        textControlsPane.add( "l_vrsat", l_vrsat );
        textControlsPane.add( "w_vrsat", w_vrsat );
        textControlsPane.add( "l_bazao", l_bazao );
        textControlsPane.add( "w_bazao", w_bazao );

        textControlsPane.add( "por", por );

        textControlsPane.add( "wprenos", wprenos );
        textControlsPane.add( "wizlaz", wizlaz );
        textControlsPane.add( "whelp", whelp );

        // prenos
        wprenos.addActionListener 
        (new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {
                // Positions are fixed: 0 to 5 hold firm, level, warehouse, store, year and status
                // from the launch arguments, 6 the operator, 7 to 9 the texts of w_obrada, w_vrsat
                // and w_bazao; all start as "0" until filled.
                String[] par = {"0","0","0","0","0","0","0","0","0","0"};

                String        strsql;
                // provjeri da GO za tu godinu već nije prenesen
                strsql = "select *                                           "
                         + " from tprenosgo                                    "
                         + " where poduzece  = ? and "
                         + "       godina    = ?";

                try 
                {
                    PreparedStatement pstmt = con.prepareStatement( strsql );
                    pstmt.setString( 1, p_poduzece );
                    pstmt.setString( 2, p_godina );
                    // Kept in the shared fields, so each click replaces the statement and result
                    // of the previous click.
                    stmt = pstmt;
                    rs   = pstmt.executeQuery();
                    // Any row for this firm and year counts as an already completed transfer, so
                    // nothing else is started.
                    if( rs.next() )
                    {
                        // Red stays set for later messages, because this handler never restores
                        // the original green.
                        poruka.setForeground( Color.red );
                        poruka.setText( Fun.Convert("Za tu godinu GO je već prenesen") );

                    } 
                    else
                    {
                        par[0]  = p_poduzece;	
                        par[1]  = p_nivo;		
                        par[2]  = p_skladiste;
                        par[3]  = p_trgovina;	
                        par[4]  = p_godina; 	
                        par[5]  = p_status; 

                        try
                        { 
                        	par[6] = p_operater;
                            // Field texts are passed as typed after trimming, without parsing, so
                            // a blank w_bazao becomes an empty string.
                            par[7] = w_obrada.getText().trim();
                            par[8] = w_vrsat.getText().trim(); 				
                            par[9] = w_bazao.getText().trim(); 				

                            // Receives the parameter array and this window; what follows happens
                            // in that class.
                            Od90p11_1 m = new Od90p11_1( par,frame );
                            try { m.wait(100); } catch ( Exception ttt ) {};
                        }

                        catch( Exception ex ) { ex.printStackTrace(); }
                    }
                }
                catch( SQLException ex )
                {
                    // Only SQL errors from the tprenosgo check reach here; they are printed and
                    // the window stays open without any message in poruka.
                    ex.printStackTrace();
                    System.out.println(ex.getErrorCode());
                    System.out.println(ex.getSQLState());

                    System.out.println(ex.getErrorCode());

                    System.out.println(ex.getMessage());
                    System.out.println(ex.getSQLState());
                }
            }
        });  


        // wizlaz
        wizlaz.addActionListener 
        (new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {	setVisible(false);
            dispose();
            }
        });

        // help
        whelp.addActionListener 
        (new ActionListener() 
        {
            public void actionPerformed(ActionEvent A ) 
            {
                String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try { Fun.run(ppp); } catch ( Exception e ) { e.printStackTrace(); };
            }
        });  


        // set panel   
        setContentPane(textControlsPane);
        setSize (350, 250);      
        Fun.center(this);
        setVisible(true);        
    }

    // kraj konstruktora


    //  dohvati obradu
    private int          GetBroj( String     w_poduzece)
    {
        // Returns the largest brobrad in tparmobr for the firm among rows with statobr 0, or 0
        // when the query yields 0 or fails. The no-row BMException is caught in this same method,
        // so callers never see an exception; on that path poruka gets no warning, unlike the case
        // where the value read is 0.
        int         res = 0;

        try
        {
            String sql = " select max(brobrad)"
                         + "    from  tparmobr"
                         + "  where poduzece = ?"
                         + "  and statobr = 0 ";

            PreparedStatement   stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, w_poduzece );
            ResultSet   rs        = stmt_read.executeQuery();

            if ( !rs.next() )
            throw new BMException(Fun.Convert( "Greška u radu - ne postoji tabela" ));
            // Reads the first column by position, since max(brobrad) has no column alias.
            res = Fun.myGetInt( rs, 1);   
            if( res == 0 )
            {
                poruka.setForeground( Color.red );
                poruka.setText( Fun.Convert( "Ne postoji obrada u koju se može prenijeti GO") );
            }    
            // Reached only when no exception occurred; on failure the statement and result are
            // left open.
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }

        return res;
    }

    // kraj GetBroj


    //  dohvati šifru vrste sati za početno stanje GO
    private int          GetSat( String     w_poduzece)
    {
        // Returns the sifvrsat of the first tvrsat row for the firm with szpr = 20; any further
        // matching rows are ignored. With no match, the thrown BMException is caught below, only
        // printed, and 0 is returned without the red warning, which appears only when the value
        // read is 0.
        int         res = 0;

        try
        {
            String sql = " select sifvrsat"
                         + "    from  tvrsat"
                         + "  where poduzece = ?"
                         + "  and szpr = 20 ";

            PreparedStatement   stmt_read = con.prepareStatement( sql );
            stmt_read.setString( 1, w_poduzece );
            ResultSet   rs        = stmt_read.executeQuery();

            if ( !rs.next() )
            throw new BMException( Fun.Convert("Greška u radu - ne postoji tabela" ));
            res = Fun.myGetInt( rs, 1);    
            if( res == 0 )
            {
                poruka.setForeground( Color.red );
                poruka.setText( Fun.Convert( "Ne postoji šifra sati za početno stanje GO") );
            } 
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }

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
        // Any exception thrown while building the window, such as too few arguments, is printed
        // together with "Error in main".
        try
        {         

            Od90p11 ttf = new Od90p11( args );

            // The constructor already made the window visible, so this call repeats it.
            ttf.setVisible( true);
        }
        catch( Exception e ){ e.printStackTrace(); System.out.println("Error in main"); }
    }


    // kraj main


} // kraj klase
