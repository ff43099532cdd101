/*
 * Shows the EU VAT entries of one company, read from table tpdvsta_eu, in a Swing window with
 * buttons to add, edit, print, refresh and open help. The constructor takes seven launch
 * arguments, reads options through IniXml, opens the JDBC connection kept in con, and fills a
 * three-column JTable from getFileStats. Each action listener copies the w_ fields, plus the
 * selected row's dates and sequence number where needed, into a String array and hands it to the
 * Pd41p01_1, Pd41p01_2 or Pd41p03_23 entry point. pomrefresh rereads the rows into _model, and the
 * connection is closed when the window closes.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/* Stavke PDV obrasca 
*/

public class Pd41p01 extends MyJFrame
    {

     // hjelpne varijable 
        public String  w_prghelp            = "Pd41p01";
        /**
         * These option fields stay empty until the constructor fills them from the INI options.
         */
        public String  helpDirectory        = "";
        public String  databaseDirectory    = "";
        public String  sNameOfPdf           = "";
        public String  acrobatpath          = "";
        public String  pdfDirectory         = "";
        public String  dbDriver             = "";
        public String  dbUrl                = "";
        public String  dbUser               = "";
        public String  dbPassword           = "";
        /**
         * Opened once in the constructor and reused by every getFileStats call, including
         * refreshes; closed by the first windowClosing listener.
         */
        public Connection con               ;
        /**
         * Holds the row count from the last count query in getFileStats and caps how many result
         * rows that method copies.
         */
        public int     wbrojac              = 0;  

    /**
     * Status label, created near the end of the constructor after the listeners that write to it;
     * this works because listeners only run once construction has finished.
     */
    protected JLabel   poruka;

    /**
     * Static, so every constructed window overwrites the same value with its INI setting.
     */
    public static   String    dateFormat = "dd/MM/yyyy";

        /**
         * Defaults until the constructor copies args[0] to args[6] into them in this order; the
         * listeners forward them as par[0] to par[6].
         */
        public String  w_poduzece           = "0";
        public String  w_nivo               = "0";
        public String  w_skladiste          = "0";
        public String  w_trgovina           = "0";
        public String  w_godina             = "0";
        public String  w_status             = "0";
        public String  w_operater           = "";     // currentni operater

    /**
     * Lets the anonymous listeners pass this frame on, since inside them "this" is the listener
     * object.
     */
    Pd41p01 f1;
    public JTable jt; 
    /**
     * Only used by pomrefresh; before the first refresh the table shows the model built by the
     * JTable(Vector, Vector) constructor instead.
     */
    public DefaultTableModel _model = new DefaultTableModel();
    /**
     * Header names shared by the initial table and every refresh, so they must stay three entries
     * to match the three values per row.
     */
    public Vector vnames; // Vector for column names

    /**
     * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException, which main
     * catches and prints.
     */
    public Pd41p01( String[] args ) 
              {

  	           super.setTitle("EU - Stavke PDV obrazca");

           f1 = this;
  	       
		 setSize(650, 650);
		 Fun.center( this);     // centriraj prozor spram ekrana 
         w_poduzece             = args[0];
         w_nivo                 = args[1];
         w_skladiste            = args[2];
         w_trgovina             = args[3];
         w_godina               = args[4];
         w_status               = args[5];
         w_operater             = args[6];


           // start   - Citanje opcija iz INI datoteke
          try  {
             // A failure here is only printed, and construction carries on to read the options.
             IniXml.IniXml ( );
           } catch ( Exception ep ) 
                 {     
                  ep.printStackTrace();
                 } 
          // The second argument is the fallback passed along with each key; "N/A" ends up in the
          // driver and URL fields if they are not configured, which makes the connection step
          // fail.
          helpDirectory        =         IniXml.opcije.get          ( "helpDirectory",  "N/A" );
          databaseDirectory    =         IniXml.opcije.get          ( "databaseDirectory",  "N/A" );
          pdfDirectory         =         IniXml.opcije.get          ( "pdfDirectory",  "N/A" );
          acrobatpath          =         IniXml.opcije.get          ( "acrobatpath",  "N/A" );
          dbDriver             =         IniXml.opcije.get          ( "dbDriver",  "N/A" );
          dbUrl                =         IniXml.opcije.get          ( "dbUrl",  "N/A" );
          dbUser               =         IniXml.opcije.get          ( "dbUser",  "N/A" );
          dbPassword           =         IniXml.opcije.get          ( "dbPassword",  "N/A" );
          dateFormat           =         IniXml.opcije.get          ( "dateFormat",  "dd/MM/yyyy" );
           // end    - Citanje opcija iz INI datoteke

          try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name so DriverManager can find it for the configured URL.
            Class.forName(databaseDriverName).newInstance();
                // On failure the error is printed and rethrown, so the window is not built
                // without a connection.
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } catch ( Exception sqle ) 
                   {
                         sqle.printStackTrace(); 
                         System.out.println( sqle.getMessage() );
                         throw new RuntimeException(sqle);
                   }

           // Closes the shared connection when the user closes the window; any error on close is
           // ignored.
           this.addWindowListener(new WindowAdapter()
                 { 
                  public void windowClosing (WindowEvent e)
                  {
                   try {con.close(); } catch( Exception e1) { ; }
                  }
                 } ); 
   
         // dohvat redova za browser iz baze podataka
         Vector stats = getFileStats ( args[0] );
        
           // Column headers go through Fun.Convert just as the message texts do.
           vnames = new Vector();
           vnames.add( Fun.Convert("Red.br.") );  
           vnames.add( Fun.Convert("Od datuma") );
           vnames.add( Fun.Convert("Do datuma") );



       // Create the JTable, attach it to a scroll pane 
          jt = new JTable( stats, vnames ) ;     //Create a Jtable.

          // With auto resize off, the preferred widths below are used as given, and the scroll
          // pane scrolls sideways when the columns are wider than the view.
          jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          jt.setColumnSelectionAllowed(false);

          JScrollPane jsp = new JScrollPane	( jt );
		  
   getContentPane().add( jsp, BorderLayout.CENTER );
   // This pane is later replaced by setContentPane, so this add and these bounds do not shape the
   // final layout.
   getContentPane().setBounds(75, 90, 800, 800);

      Font pomfont = new Font ( "Dialog", Font.BOLD, 15) ;
      jt.getTableHeader().setFont( pomfont );
      // The three widths add up to 150 + 172 + 172 = 494 pixels of table width.
      jt.getColumnModel().getColumn(0).setPreferredWidth(150);
      jt.getColumnModel().getColumn(1).setPreferredWidth(172);
      jt.getColumnModel().getColumn(2).setPreferredWidth(172);
      TableColumn namecol = jt.getColumnModel().getColumn( 0 );
      // One renderer instance right-aligns all three columns; column 0 receives it twice with the
      // same effect.
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment( SwingConstants.RIGHT );
      namecol.setCellRenderer( renderer );
      TableColumn namecol0 = jt.getColumnModel().getColumn( 0 );
      namecol0.setCellRenderer( renderer );
      TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
      namecol1.setCellRenderer( renderer );
      TableColumn namecol3 = jt.getColumnModel().getColumn( 2 );
      namecol3.setCellRenderer( renderer );
	

//       add Jbuttons here 
 
    JButton JB_dodavanje   = new dodaj_button ( );
    JB_dodavanje.setToolTipText("Dodavanje novih stavki PDV-a");
    JB_dodavanje.setBorderPainted(false);
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);

    JButton JB_ispravak    = new ispravak_button   ( );
    JB_ispravak.setToolTipText("Ispravak selektirane stavke");
    JB_ispravak.setBorderPainted(false);
    JB_ispravak.setMnemonic(KeyEvent.VK_I); 

    // Only the two plain JButtons carry text labels; the other buttons come from dedicated button
    // classes and get tooltips.
    JButton JB_brisi      = new JButton(     "     Brisanje     "       );
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new stampa_button ( );
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JB_stampa.setBorderPainted(false);
    JB_stampa.setToolTipText("Štampa ");

    JButton JB_trazi        = new JButton( Fun.Convert (  "        Tra`i        " ));
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton JB_refres = new ispravak1_button   ( );
    JB_refres.setBorderPainted(false);
    JB_refres.setMnemonic(KeyEvent.VK_I); 
    JB_refres.setToolTipText("Osvježi");

    JButton JB_help = new help_button ( );
    JB_help.setBorderPainted(false);
     JB_help.setMnemonic(KeyEvent.VK_H); 

     // end of jbuttons  

     JB_dodavanje.addActionListener( new ActionListener()
        {  
            public  void actionPerformed( ActionEvent A )
               { 
            // Twelve slots: par[6] ends up as the operator once the try block runs, and par[7] and
            // par[8] stay empty because a new entry has no dates yet.
            String [] par ={"","","","","","","", "","","","",""};
                par[0]  = w_poduzece; 
                par[1]  = w_nivo ; 
                par[2]  = w_skladiste ; 
                par[3]  = w_trgovina ; 
                par[4]  = w_godina; 
                par[5]  = w_status; 
                par[6]  = "Pd21p01_1" ;


          try  {
                par[6]     = w_operater;
                par[7]   = "" ;
                par[8]   = "" ;
                // Passes this frame along with the parameters; the message label is cleared only
                // if the call returns without throwing.
                Pd41p01_2.main ( par , f1);
                poruka.setForeground( Color.red );
                poruka.setText( Fun.Convert (" "));
               } catch ( Exception ep ) 
                 {
                  ep.printStackTrace();
                 }
               }
            } );

     JB_ispravak.addActionListener( new ActionListener()
        {  
            public  void actionPerformed( ActionEvent A )
               { 
            // getSelectedRow returns -1 when nothing is selected, which the check below turns into
            // a prompt in the status label.
            int yk = jt.getSelectedRow();
            String [] par ={"","","","","","","", "","","","","","","","",""};
                par[0]  = w_poduzece; 
                par[1]  = w_nivo ; 
                par[2]  = w_skladiste ; 
                par[3]  = w_trgovina ; 
                par[4]  = w_godina; 
                par[5]  = w_status; 
                par[6]  = "Pd21p01_1" ;

           try  {
               if ( yk > -1 )
                 {
                 par[6] = w_operater;
                 // Values are read back as the strings getFileStats built, so the dates arrive in
                 // dd.MM.yyyy form and the sequence number as text.
                 par[7] = jt.getValueAt(yk,  1).toString(); // od datuma
                 par[8] = jt.getValueAt(yk,  2).toString(); // do datuma
                 par[9] = " " ;
                 par[10] = " ";
                 par[11] = jt.getValueAt(yk,  0).toString(); // redni broj
                 // Receives a sixteen-slot array in which index 11 holds the sequence number and
                 // indexes 9 and 10 hold single spaces.
                 Pd41p01_1.main ( par , f1 );
                 poruka.setForeground( Color.red );
                 poruka.setText( Fun.Convert (" "));
                 }
            else
               {
                 poruka.setForeground( Color.red );
                 poruka.setText( Fun.Convert ("Selektiraj stavku PDV-a za ispravak"));
               }
               } catch ( Exception ep ) 
                 {
                  ep.printStackTrace();
                 }
               }
            } );

       JB_brisi.addActionListener( new ActionListener()
          {  
              public  void actionPerformed( ActionEvent A )
                 { 
                 }
            } );


     JB_stampa.addActionListener( new ActionListener()
        {  
            public  void actionPerformed( ActionEvent A )
               { 
            // Same selection rule as editing: with no row selected only a prompt is shown and
            // nothing is printed.
            int yk = jt.getSelectedRow();
            String [] par ={"","","","","","","", "","","","","","","","",""};
                par[0]  = w_poduzece; 
                par[1]  = w_nivo ; 
                par[2]  = w_skladiste ; 
                par[3]  = w_trgovina ; 
                par[4]  = w_godina; 
                par[5]  = w_status; 
                par[6]  = "Pd21p01" ;

           try  {
               if ( yk > -1 )
                 {
                 par[6] = w_operater;
                 par[7] = jt.getValueAt(yk,  1).toString(); // od datuma
                 par[8] = jt.getValueAt(yk,  2).toString(); // do datuma
                 par[9] = " " ;
                 par[10] = " ";
                 par[11] = jt.getValueAt(yk,  0).toString(); // redni broj

                 // Unlike the add and edit calls, this entry point gets only the parameter array
                 // and not the frame.
                 Pd41p03_23.main ( par  );
                 poruka.setForeground( Color.red );
                 poruka.setText( Fun.Convert (" "));

                 }
            else
               {
                 poruka.setForeground( Color.red );
                 poruka.setText( Fun.Convert ("Selektiraj stavku PDV-a za štampu"));
               }
               } catch ( Exception ep ) 
                 {
                  ep.printStackTrace();
                 }
               }
            } );

    JB_refres.addActionListener( new ActionListener()
        {  
            public  void actionPerformed( ActionEvent A )
               { 
                  // Rereads the rows from the database and rebuilds the table columns.
                  pomrefresh();
               }
            } );
 
    JB_help.addActionListener( new ActionListener()
        {  
            public  void actionPerformed( ActionEvent A )
               { 
            String [] ppp = new String[1];
                // For a helpDirectory of "h" the path becomes "h/Pd41p01.pdf"; Fun.run receives it
                // as a one-element array.
                ppp[0] = helpDirectory + "/" +  w_prghelp + ".pdf";
                try {
              	    Fun.run(ppp);
              	   } catch ( Exception e )
              	             {
              	              e.printStackTrace();
              	             }
               }
            } );


     // ovo je poruka komponenta - nije button   
            poruka         = new JLabel( "            ");
            // Starts with blank text so the label keeps its height before any message is set.
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground( Color.red );  // Color.red 
            poruka.setBorder    ( BorderFactory.createEmptyBorder(0,0,0,0));
         
             JPanel por = new JPanel(); 
                        por.setLayout   (new GridLayout());
                        por.add         (poruka);
                        // The fixed 590-pixel width is what the form layout centres and what the
                        // buttons and table align against.
                        por.setPreferredSize( new Dimension(590, 20));

     // end je poruka komponenta     

     // okvir oko poruke   
             JLabel l_okvir1  = new JLabel(" ");
             // The constraints below place this label one pixel outside the message panel on each
             // side, so its bevel border frames the message.
             l_okvir1.setBorder      ( BorderFactory.createLoweredBevelBorder() );
             l_okvir1.setBackground  ( Color.GREEN.darker() ) ;

      JPanel textControlsPane = new JPanel();  // osnovni panel
		 int w_x_koord = 200;		 
		 int w_x_koord1 = 300;		 
                // Names on the left and right of each rule must match the keys given to add below;
                // the table fills from the top margin down to 10 pixels above the message panel
                // and from 10 pixels right of the help button to the panel's right edge.
                String [] constraints = 
                    {  "jsp.top=form.top+10", 
                "jsp.left=JB_help.right+10", 
                "jsp.right=por.right", 
                "jsp.bottom=por.top-10", 
                "por.bottom=form.bottom-10", 
                 "por.hcenter=form.hcenter",
                "JB_dodavanje.top=form.top+10",
                "JB_dodavanje.left=por.left", 
                "JB_ispravak.top=JB_dodavanje.bottom+10", 
                "JB_ispravak.left=por.left", 
                 "JB_stampa.top=JB_ispravak.bottom+10",
                "JB_stampa.left=por.left", 
                 "JB_refres.top=JB_stampa.bottom+10",
                "JB_refres.left=por.left", 
                 "JB_help.top=JB_refres.bottom+10",
                "JB_help.left=por.left", 
                "l_okvir1.top=por.top-1", 
                "l_okvir1.left=por.left-1", 
                "l_okvir1.right=por.right+1", 
                "l_okvir1.bottom=por.bottom+1" 
                    };

                // The constraints are passed in at construction, so the layout knows all the rules
                // before any component is added.
                XmFormLayout mfm = new XmFormLayout( constraints );
                mfm.setDebug( false );
                textControlsPane.setLayout( mfm );
                textControlsPane.setPreferredSize( new Dimension( 800, 570) );
	            // Adding jsp here moves it out of the old content pane, since a Swing component
	            // has only one parent at a time.
	            textControlsPane.add( "jsp",   jsp );	
	            textControlsPane.add( "por",   por );	
     
	            textControlsPane.add( "JB_dodavanje", JB_dodavanje );	
	            textControlsPane.add( "JB_ispravak",  JB_ispravak );	
	            textControlsPane.add( "JB_stampa",    JB_stampa );	
	            textControlsPane.add( "JB_refres",    JB_refres );	
        
                textControlsPane.add( "JB_help",        JB_help );	
	            textControlsPane.add( "l_okvir1",      l_okvir1 );	

                // Replaces the frame's content pane, which is why the earlier add to the old pane
                // does not affect the window.
                setContentPane( textControlsPane );
               
  // A second closing listener that returns without action; the connection is closed by the first
  // one.
  this.addWindowListener(new WindowAdapter() {
         		  public void windowClosing(WindowEvent e) {
             	              return; 
        		  }
     	    }
        );

       }  // end of konstruktor 

    /**
     * Takes the company code as a parameter, which hides the field of the same name within this
     * method.
     */
    public Vector getFileStats( String w_poduzece )
           {
               String sql = "";
               String sql_count = "";
               try {
                   
                   
                   // Date.valueOf(...).toString() turns the fixed cutoff date back into yyyy-MM-dd
                   // text, which is put as a quoted literal into both queries so only entries
                   // ending after that cutoff are shown.
                   String where = " and datumdo > '" + Date.valueOf("2013-06-30") + "' ";
                   
                   // Rows with the highest redbr come first, so the newest sequence numbers head
                   // the table.
                   sql = " select * from tpdvsta_eu  " + 
                         " where poduzece = ? " + where +
                         " order by poduzece,redbr desc,datumod,datumdo " ;
           
                   Fun.MyDebug( sql );
                   
                   // Uses the same company parameter and cutoff filter as the row query, so the
                   // count matches the rows it returns.
                   sql_count = " select count(*) from tpdvsta_eu  " +
                               " where poduzece =         ? " + where ;
           
                   PreparedStatement stmt_read = con.prepareStatement( sql );
                   stmt_read.setString( 1, w_poduzece );
                   ResultSet rs   = stmt_read.executeQuery();
           
                   PreparedStatement stmt_count = con.prepareStatement( sql_count );
                   stmt_count.setString( 1, w_poduzece );
                   ResultSet rs1   = stmt_count.executeQuery();
                   // A count query returns exactly one row, so next() is called once without
                   // checking its result.
                   rs1.next();
                   wbrojac = rs1.getInt(1);
                   rs1.close();
                   stmt_count.close();

                  Vector results = new Vector();
                  Vector red     = null;

                  int i = 0;
                  // Stops at whichever comes first, the counted number or the end of the result
                  // set, and i counts the rows already copied.
                  while ( i < wbrojac && rs.next() )
                   {
                      red = new Vector();
                      // Each row becomes a three-element Vector: sequence number, start date, end
                      // date, in the order of vnames.
                      red.add( rs.getString("redbr"));

                      try{    
                         // datum iz yyyy-MM-dd u dd.MM.yyyy
                         String ddd =  rs.getString("datumod");
                         // Positions 0-3 give the year, 5-6 the month and everything from 8
                         // onwards the day, so a value in yyyy-MM-dd form comes out as dd.MM.yyyy;
                         // any text after the day, such as a time part, stays in the day piece.
                         String dday    = ddd.substring(8);
                         String dmonth  = ddd.substring(5,7);
                         String dyear   = ddd.substring(0,4);
                         String novi_datum = dday + "." + dmonth + "." + dyear ;
                         red.add( novi_datum );
                      
                         ddd =  rs.getString("datumdo");
                          dday          =   ddd.substring(8);
                          dmonth        =   ddd.substring(5,7);
                          dyear         =   ddd.substring(0,4);
                          novi_datum    =   dday + "." + dmonth + "." + dyear ;
                          red.add( novi_datum );
                       } catch ( Exception sqlf) 
                              {
                                // A null or too-short date makes substring throw, and this catch
                                // appends placeholder text with the dot positions instead of a
                                // date.
                                red.add( "  .  .    " );
                                red.add( "  .  .    " );
                              }
                       
                       results.add( red );
                       i++;
                    }
                 
                  rs.close();
                  stmt_read.close();

                 // On success the result is a Vector of row Vectors, empty if no entry matches.
                 return results;
                 
               } catch ( Exception sqle ) 
                      {
                        
                
                        sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );

                        // On any SQL or other failure the error is printed and null is returned
                        // instead of rows.
                        return null;
                      }
             }
  

    /**
     * Called by the refresh button; fills _model with fresh rows and the same headers, then puts
     * it on the table.
     */
    public void pomrefresh()
       { 
         Vector pom = getFileStats( w_poduzece);
         // setDataVector replaces rows and column names together, so the table model always has
         // the three headers in vnames.
         _model.setDataVector( pom, vnames);
         // Setting a model rebuilds the table's columns, dropping earlier widths and renderers,
         // which is why they are reapplied below.
         jt.setModel( _model );
         jt.getColumnModel().getColumn(0).setPreferredWidth(150);
         jt.getColumnModel().getColumn(1).setPreferredWidth(172);
         jt.getColumnModel().getColumn(2).setPreferredWidth(172);

         TableColumn namecol = jt.getColumnModel().getColumn( 0 );
         DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
         renderer.setHorizontalAlignment( SwingConstants.RIGHT );
         namecol.setCellRenderer( renderer );

         TableColumn namecol0 = jt.getColumnModel().getColumn( 0 );
         namecol0.setCellRenderer( renderer );
         TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
         namecol1.setCellRenderer( renderer );
         TableColumn namecol3 = jt.getColumnModel().getColumn( 2 );
         namecol3.setCellRenderer( renderer );
         
         // Clears any earlier prompt, such as the reminder to select a row.
         poruka.setForeground( Color.red );
         poruka.setText( Fun.Convert ( " ") ); 

      }   

   
      /**
       * Builds the window from the command-line arguments and shows it; a failure in the
       * constructor, such as a failed connection, is caught and printed here.
       */
      public static void main( String[] args )
         {
            try {
             Pd41p01 tf = new Pd41p01 ( args ) ;
             tf.setVisible( true );
            } catch ( Exception e )
                 {
                  e.printStackTrace();
                  System.out.println( "Error in main" );
                 }
         }
    }
