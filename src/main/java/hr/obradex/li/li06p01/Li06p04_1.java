/*
 * Builds a small search dialog with three optional filters (a statement number, a text fragment
 * and a date), each switched on by its own checkbox. The constructor reads settings through
 * IniXml, opens a JDBC connection, and lays out the fields, an Ok button and a help button. When
 * Ok is pressed, each selected filter is turned into an " and ..." SQL fragment and the joined
 * text is stored in the parent's sql_where. The handler then calls the parent's pomrefresh, closes
 * the dialog's connection and disposes the window.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
*
*           Program za definiranje kriterija ( varijabli po kojima rade upiti )
*
**/

public class Li06p04_1 extends MyJFrame {

    /**
     * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    String w_prghelp = "Li06p04_1";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    /**
     * The Ok handler depends on this layout: day at characters 0-1, month at 3-4, year from 6
     * onward.
     */
    String dateFormat = "dd/MM/yyyy";

    /**
     * Opened in the constructor; it is closed either when the window closes or by the Ok handler.
     */
    Connection con;

    /**
     * Joined to pdfDirectory to form sNameOfPdf.
     */
    String naziv_cjenika = "Knjiga ufa";
    /**
     * These p_ fields are filled from args[0] to args[6], in this order, by the constructor.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    // Formati za unos brojeva
    private NumberFormat cijeli_brojevi; 

    protected JLabel poruka;
    /**
     * Receives the built filter in sql_where and is asked to refresh when Ok is pressed.
     */
    Li06p04 parent;

    String werrmsg = "";
    JFormattedTextField w_izvod;
    JFormattedTextField w_opis;
    JFormattedTextField w_datum;
    JCheckBox b_izvod;
    JCheckBox b_opis;
    JCheckBox b_datum;

    /**
     * args must hold at least seven entries, or the assignments below throw
     * ArrayIndexOutOfBoundsException; ParseException can come from the MaskFormatter pattern.
     */
    public Li06p04_1( String[] args, Li06p04 prnt ) throws ParseException {
        super.setTitle( Fun.Convert( "Tra`enje" ));
        setSize( 500, 170 );
        Fun.center( this );
        parent  = prnt;
        p_poduzece  = args[0];
        p_nivo  = args[1];
        p_skladiste  = args[2];
        p_trgovina  = args[3];
        p_godina  = args[4];
        p_status  = args[5];
        p_operater  = args[6];

        addWindowListener( 
            new WindowAdapter() {          
                public void windowClosing( WindowEvent e ) {
                    try {
                        // If the connection was never opened, con is null; the resulting exception
                        // is caught and printed like any SQL error.
                        con.close();                   
                    } 
                    catch( Exception sqle ) { 
                        sqle.printStackTrace(); 
                        System.out.println( sqle.getMessage());
                    }
                }
            }
        );
        
        //Read Xml file with help locations and database connection parameters
        try {
          // A failure here is only printed, and the lookups below still run.
          IniXml.IniXml();
        }
        catch( Exception ep ) {
          ep.printStackTrace();
        } 
          
        // Each setting falls back to "N/A" when its key is absent.
        helpDirectory       = IniXml.opcije.get( "helpDirectory", "N/A" );
        databaseDirectory   = IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory        = IniXml.opcije.get( "pdfDirectory", "N/A" );
        acrobatpath         = IniXml.opcije.get( "acrobatpath", "N/A" );
        dbDriver            = IniXml.opcije.get( "dbDriver", "N/A" );
        dbUrl               = IniXml.opcije.get( "dbUrl", "N/A" );
        dbUser              = IniXml.opcije.get( "dbUser", "N/A" );
        dbPassword          = IniXml.opcije.get( "dbPassword", "N/A" );

        // No separator is inserted, so pdfDirectory must end with one; for example "/pdf/" gives
        // "/pdf/Knjiga ufa.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;


        // Db connection
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name before DriverManager is asked for a connection; any
            // failure is printed and con stays null.
            Class.forName( databaseDriverName ).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        } catch( Exception sqle ) {
            sqle.printStackTrace(); 
            System.out.println( sqle.getMessage());
        }

        cijeli_brojevi = NumberFormat.getIntegerInstance(); 
        // With grouping off, 1234 is shown as "1234" rather than "1,234", so Long.parseLong in the
        // Ok handler can read the field text.
        cijeli_brojevi.setGroupingUsed( false );

        // Twenty '*' positions accept any character. Unfilled positions keep the mask's
        // placeholder, which is why the handler trims the text.
        MaskFormatter f_naziv = new MaskFormatter("********************");

        w_izvod = new JFormattedTextField( cijeli_brojevi );
        w_opis = new JFormattedTextField( f_naziv );
        w_datum = new JFormattedTextField( new SimpleDateFormat( dateFormat ));
        b_izvod = new JCheckBox();
        // The statement-number filter starts enabled, while the text and date filters start
        // disabled.
        b_izvod.setSelected( true );
        b_opis = new JCheckBox();
        b_datum = new JCheckBox();
        
        // Zero is the "no filter" value; the Ok handler skips the number clause when the field
        // reads "0".
        w_izvod.setValue( new Integer( 0 ));
        w_opis.setValue( new String( "" ));
        // The date field starts at the current day, formatted as dd/MM/yyyy.
        w_datum.setValue( new Date());
        
        JLabel w_izvodLabel = new JLabel( Fun.Convert( "Izvod: "));
        JLabel w_opisLabel  = new JLabel( Fun.Convert( "Opis : "));
        JLabel w_datumLabel  = new JLabel( Fun.Convert( "Datum : "));

        w_izvodLabel.setLabelFor( w_izvod );
        w_opisLabel.setLabelFor( w_opis );
        w_datumLabel.setLabelFor( w_datum );

        w_izvod.setToolTipText( Fun.Convert( "Broj izvoda koji tra`imo" ));
        w_opis.setToolTipText( Fun.Convert( "Dio texta iz opisa koji tra`imo" ));
        w_datum.setToolTipText( Fun.Convert( "Listati za datum izvoda" ));

        w_izvodLabel.setDisplayedMnemonic( 'I' );
        w_opisLabel.setDisplayedMnemonic( 'P' );

        w_izvod.setColumns( 5 );
        w_opis.setColumns( 14 );
        w_datum.setColumns( 6 );

        // poruka        
        poruka = new JLabel( "" + "                                      ");
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        poruka.setForeground( Color.red );
        poruka.setBorder(BorderFactory.createEmptyBorder( 0,0,0,0 ));


        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout( gridbag );

        // A single constraints object is reused for every cell; each add sets gridx and gridy
        // again, so earlier values do not leak into the next cell.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default

        c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( w_izvodLabel, c );
        textControlsPane.add( w_izvodLabel );

        c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( w_izvod, c );
        textControlsPane.add( w_izvod);

        c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( b_izvod, c );
        textControlsPane.add( b_izvod );

        c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( w_opisLabel, c );
        textControlsPane.add( w_opisLabel );

        c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( w_opis, c );
        textControlsPane.add( w_opis );

        c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( b_opis, c );
        textControlsPane.add( b_opis );

        c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( w_datumLabel, c );
        textControlsPane.add( w_datumLabel );

        c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( w_datum, c );
        textControlsPane.add( w_datum );

        c.gridx = 2; c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints( b_datum, c );
        textControlsPane.add( b_datum );

        // The message row spans every column and is centred under the three filter rows.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0; c.gridy = 3;
        gridbag.setConstraints( poruka, c );  
        textControlsPane.add( poruka );  

        textControlsPane.setBorder( BorderFactory.createCompoundBorder(
                                  BorderFactory.createTitledBorder(""),
                                  BorderFactory.createEmptyBorder( 5,5,5,5 )));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS );
        leftPane.setLayout( leftBox ); 

        leftPane.add( textControlsPane );

        JPanel p = new JPanel();

        JButton wok     = new JButton( "Ok" );
        JButton wcancel = new JButton( Fun.Convert( "Clear" ));
        JButton whelp   = new JButton( Fun.Convert( "Pomo}" ));

        wok.setMnemonic(KeyEvent.VK_O); 
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic( KeyEvent.VK_H );


        // Listeners
        
        wok.addActionListener(
            new ActionListener() {
               // Starts from an empty string and appends one " and ..." clause per active filter.
               // When nothing is selected, sql_where becomes "".
               public void actionPerformed( ActionEvent e ) {                   
                   String where = "";
                   // uvjet za  broj dokumenta  
                   if ( b_izvod.isSelected() && 
                        w_izvod.getText().trim().compareTo("0") != 0 ) {
                       long broizv;
                       try {
                           broizv = Long.parseLong( w_izvod.getText().trim() );
                       }
                       catch( NumberFormatException nfe ) {
                           poruka.setText( Fun.Convert( "Neispravan broj izvoda" ));
                           // Returning here skips the remaining filters, the refresh and the
                           // close.
                           return;
                       }
                       where = where + " and ( t1.broizv = " + broizv + " ) " ;
                   }                                    
                   // uvjet za  opis  
                   if ( b_opis.isSelected() && 
                        w_opis.getText().trim().compareTo("") != 0 ) {
                       where = where +
                       " and (" +
                       " to_char(t1.veza,'000000000') || ' ' || " + 
                       " to_char(t1.banka,'000000000') || ' ' || " +  
                       " to_char(t1.sifpart,'000000000') || ' ' || " +  
                       " to_char(t1.iznos,'0000000000000000.00') || ' ' || " +  
                       " UPPER(t1.nazivp) || ' ' || " +  
                       " UPPER(t1.zirop) || ' ' || " + 
                       " UPPER(t1.partziro) || ' ' || " +  
                       " UPPER(t1.nazivb) " +  
                       " like '%" + w_opis.getText().toUpperCase().trim().replace( "'", "''" ) + "%' ) ";
                   }                                    
                   // uvjet za datum  
                   if ( b_datum.isSelected() ) {
                       // The text comes from the field's dd/MM/yyyy format. It is split into its
                       // day, month and year parts and rebuilt as yyyy-MM-dd, which
                       // java.sql.Date.valueOf requires; the resulting date's text form is what
                       // goes into the clause.
                       String ddd1 = w_datum.getText().trim();
                       // compareTo("") is greater than zero for any non-empty string, so this test
                       // only skips an empty field.
                       if (ddd1.compareTo("") > 0) {
                            String dday   = ddd1.substring(0,2);
                            String dmonth = ddd1.substring(3,5);
                            String dyear  = ddd1.substring(6);
                            where = where + " and t1.datizv = '" + 
                                    java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";
                        }
                   }                                    
                   
                   parent.sql_where = where ;
                   poruka.setText( " " );
                   parent.pomrefresh();

                   // The dialog's connection is closed before disposal; once disposed, the
                   // window-closing listener does not run again.
                   try {
                       con.close();                        
                   } 
                   catch( Exception sqle ) { 
                       sqle.printStackTrace(); 
                       System.out.println( sqle.getMessage());
                   }
                   
                   setVisible( false );
                   dispose();
               }
            });  

        // Disposes the dialog without touching the parent's sql_where or calling a refresh.
        wcancel.addActionListener(
            new ActionListener() {
               public void actionPerformed( ActionEvent e ) {
                   setVisible( false );
                   dispose();
               }
            });
        
          whelp.addActionListener(
              new ActionListener() {
                  public void actionPerformed( ActionEvent event ) {
                      // Passes the help PDF path to Fun.run; any exception it throws is only
                      // printed.
                      String[] helpCmd = new String[] { 
                          helpDirectory + "/" + w_prghelp + ".pdf" };

                      try {
                        Fun.run(helpCmd);
                      } 
                      catch( Exception e ) {
                        e.printStackTrace();
                      }         
                  }
              });

        p.add( wok);
        p.add( whelp);
        // Places the buttons side by side in a row.
        BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
        p.setLayout( leftBox1 ); 

        
        JPanel contentPane = new JPanel();
        // Stacks the filter panel above the button row.
        BoxLayout box = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
        contentPane.setLayout( box ); 
        
        contentPane.add( leftPane );
        contentPane.add( p );

        setContentPane( contentPane );                

    }

    /**
     * Because of its second parameter this is not a JVM launch entry point; it is called with the
     * parent frame, then builds the dialog and shows it.
     */
    public static void main( String[] args, Li06p04 prnt ) throws ParseException {
        Li06p04_1 frm = new Li06p04_1( args, prnt );
        frm.setVisible( true );
    }

}
