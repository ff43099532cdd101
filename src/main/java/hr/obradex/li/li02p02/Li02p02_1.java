/*
 * A Swing window for entering payment rows for one partner: each row holds a statement number, a
 * payment date, a text and two amounts, and is written to table takonl under the company, year and
 * partner. The constructor reads positional arguments and IniXml settings, opens a JDBC
 * connection, checks the org unit and partner, and builds a header form above a JTable backed by
 * the matrix from getFileStats. Each matrix row keeps the last saved values in columns 5–9 and its
 * database key in column 10. Saving runs through insert_akontacija: dodaj_stavku picks insert or
 * update, GetPlaceno refreshes the totals and protect_glava locks the partner. Closing the window
 * closes the connection, then calls parent.pomrefresh and disposes on the event thread.
 */
package hr.obradex.li.li02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * A frame subclass whose actionPerformed is empty; the OK and Exit buttons have their own
 * anonymous listeners.
 */
public class Li02p02_1 extends MyJFrame implements ActionListener
  {

  /** Pomocne varijable
   ***************************************************************************************/
  public String w_prghelp = "Li02p02_1";
  //
  public String helpDirectory       = "";
  /**
   * Filled from IniXml in the constructor; a key the file lacks gets "N/A".
   */
  public String databaseDirectory   = "";
  public String sNameOfPdf          = "";
  public String acrobatpath         = "";
  public String pdfDirectory        = "";
  public String dbDriver            = "";
  public String dbUrl               = "";
  public String dbUser              = "";
  public String dbPassword          = "";
  /**
   * The default is replaced by the IniXml value before the date editor and date renderer are
   * built, and both read it only when constructed.
   */
  public String datumFormat         = "dd/MM/yyyy";
  /**
   * Opened in the constructor and closed in windowClosing; it stays null if the driver or
   * connection fails, and each later query then throws inside its own try block.
   */
  public Connection con ;
  // Globalne varijable
  public int wbrojac =  0;
  /**
   * Status line under the header: red text for errors, green text after a successful check or
   * save.
   */
  JLabel poruka ;
  public String  sql_where = "";

  // Prihvatljive vrijednosti za pomalo zbunjujuce ulazne varijable
  // -------------------------------------------------------------
  public String w_poduzece = "0"   ;
  public String w_nivo     = "0"   ;
  public String w_skladiste= "0"   ;
  public String w_trgovina = "0"   ;
  public String w_godina   = "0"   ;
  public String w_status   = "0"   ;
  public String w_operater = ""    ;
  public String p_sifpart  = "0"   ;  // Koji partner ima tekucu stavku
  /**
   * Parsed from p_sifpart, with 0 when the text is not a number; a nonzero value means a partner
   * was handed in, so its rows are loaded and the header is locked at once.
   */
  public int    i_sifpart  = 0     ;
  /**
   * The entry year; insert_akontacija accepts a payment date only in this year or the next.
   */
  public int    i_godina   = 0     ;
  JTable jt;       // tabela za prikaz akontacija
  /**
   * Index of the row being edited, -1 until the first edit; isCellEditable and every cell editor
   * set it, and Cell_4_Editor moves it down one row after a successful save.
   */
  public int w_y      = -1;
  public int w_editor = 0;   // indikator da je aktiviran neki od cell editora
  /**
   * Key of the row being saved: read from stats column 10, replaced by a new sequence value on
   * insert, and written back to column 10 once the save succeeds.
   */
  long    redniseq    = 0L;
  public int w_editor1 = 0;
  /**
   * Caller window, refreshed through pomrefresh when this frame closes.
   */
  public Li02p02 parent;
  public Li02p02_1 f1;
  public double w_stopapor= 0d;
  public double old_placeno= 0d;
  /**
   * Amounts of the row being saved; set by the column 3 and 4 editors and again by
   * insert_akontacija from the cells, then bound into the insert and update statements.
   */
  public double new_placeno= 0d;
  public double old_placdev= 0d;
  public double new_placdev= 0d;
  /**
   * Totals over all of the partner's rows, filled by citaj_akontacije and GetPlaceno and shown in
   * the four read-only header fields.
   */
  public double d_placeno  = 0d;
  public double d_placdev  = 0d;
  public double d_potros   = 0d;
  public double d_ostatak  = 0d;
  public double od_placeno = 0d;
  public double od_placdev = 0d;
  public double od_potros  = 0d;
  public double od_ostatak = 0d;
  public String ddd,dday,dmonth,dyear,novi_datum;
  /**
   * Last status text written to poruka by the cell editors.
   */
  public String werrmsg = "     ";
  Object[][] stats;          // Matrica vrijednosti i njihovih indikatora
  /**
   * Header fields; only w_sifpart is editable, and only until protect_glava runs.
   */
  public JFormattedTextField w_sifraoj     ;
  public JFormattedTextField w_nazivoj     ;
  public JFormattedTextField w_sifpart     ;
  public JFormattedTextField w_nazpart1    ;
  public JFormattedTextField w_pdvbroj     ;
  public JFormattedTextField w_placeno     ;
  public JFormattedTextField w_placdev     ;
  public JFormattedTextField w_potros      ;
  public JFormattedTextField w_ostatak     ;
  /**
   * Partner chooser that takes w_sifpart as its target field.
   */
  public Tpartner_Combo Csifpart;

  // Tabela
  String[] titles = {"Broj\nizvoda", "Datum\nuplate",
                     Fun.Convert("Predra~un"),
                     Fun.Convert( "Pla}eno"),
                     Fun.Convert( "Pla}eno dev.")   };


  /**************************************************************************************/
  /**
   * Konstruktor
   */
  public Li02p02_1( String[] args, Li02p02 prnt ) throws ParseException
    {
    // Steps run in order: arguments, ini settings, database connection, close handler, fields, org
    // unit and partner lookups, layout, table, preloaded rows and editors; the lookups need con,
    // so the connection comes first.
    super.setTitle( "Unos akontacija za partnera" );
    setSize(800, 560);
    Fun.center(this);
    parent =prnt;
    f1 =this;

    //
    //  Prihvat ulaznih parametara
    // ******************************************************************************
    int i=0;
    // For example, five arguments fill w_poduzece through w_godina and leave w_status "0",
    // w_operater "" and p_sifpart "0", so no partner is preset.
    if( i < args.length ) w_poduzece = args[i++];
    if( i < args.length ) w_nivo     = args[i++];
    if( i < args.length ) w_skladiste= args[i++];
    if( i < args.length ) w_trgovina = args[i++];
    if( i < args.length ) w_godina   = args[i++];
    if( i < args.length ) w_status   = args[i++];
    if( i < args.length ) w_operater = args[i++];
    if( i < args.length ) p_sifpart  = args[i++];
    // Postavljanje pomocnih vrijednosti
    try
      { i_sifpart= Integer.parseInt(p_sifpart.trim()); }
    catch( NumberFormatException e )
      { i_sifpart = 0; }
    // Unlike the partner code there is no catch here, so a non-numeric year throws
    // NumberFormatException out of the constructor, which main catches and prints.
    i_godina =  Integer.parseInt(w_godina.trim());



    //
    //  Postavljanje osvojskih parametara
    // ******************************************************************************
     setDefaultLookAndFeelDecorated(true);
    //
    //  Citanje inicijalizacijskog fajla
    // ******************************************************************************
    try
      { IniXml.IniXml(); }  catch(Exception ep) {ep.printStackTrace();  }

    // A failure of IniXml.IniXml() above is only printed, so these lookups still run and the
    // defaults apply.
    helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver              = IniXml.opcije.get("dbDriver","N/A");
    dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
    dbUser                = IniXml.opcije.get("dbUser","N/A");
    dbPassword            = IniXml.opcije.get("dbPassword","N/A");
    datumFormat           = IniXml.opcije.get("datumFormat","dd/MM/yyyy");


    //
    //  Spajanje na bazu
    // ******************************************************************************
    try
      {
      String databaseDriverName=dbDriver;
      // The driver class is loaded by name before DriverManager is asked for a connection with the
      // configured URL, user and password.
      Class.forName(databaseDriverName).newInstance();
      this.con =DriverManager.getConnection(dbUrl,dbUser,dbPassword);


       }
    catch(Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage() );
     }

   // A final local copy, so the anonymous listener and Runnable below can refer to the frame.
   final Li02p02_1 f1 = this;
   f1.addWindowListener(new WindowAdapter()
     {
     // The connection is closed first; the parent refresh and dispose are then queued with
     // invokeLater so they run after the current event has been handled.
     public void windowClosing(WindowEvent e) {
       try
         { con.close(); }
       catch(Exception sqle)
         { sqle.printStackTrace();
           System.out.println(sqle.getMessage() );
          }
       try {
         javax.swing.SwingUtilities.invokeLater(new Runnable() {  public void run()
           { parent.pomrefresh();
             f1.dispose();  } });
       }
       catch( Exception e2 ){}
     }
     });

     //  Postavljanje formata ulaznih polja
     //  ***********************************************************************************
     DecimalFormat kune        = new DecimalFormat("##,###,##0.00");
     // Whole numbers without grouping, used for the partner code field.
     DecimalFormat f_redbri    = new DecimalFormat("#####0");
     DecimalFormat f_sifra     = new DecimalFormat("###0");
     // Thirty '*' positions accept any character; the constructor declares ParseException for this
     // formatter.
     MaskFormatter f_nazivoj   = new MaskFormatter("******************************");

    // Kreiranje ekranskih komponenata
    // ***********************************************************************************
    poruka = new JLabel("  ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);

    //
    // Glava
    // ---------------
    w_sifraoj      = new JFormattedTextField(f_sifra);
    // Each field gets an initial value of the type its formatter expects before any lookup
    // replaces it.
    w_sifraoj.setValue(new Integer(0));
    w_nazivoj      = new JFormattedTextField(f_nazivoj);
    w_nazivoj.setValue(new String(""));
    w_sifpart      = new JFormattedTextField( f_redbri);
    w_sifpart.setValue(new Integer(0));
    w_nazpart1     = new JFormattedTextField(f_nazivoj);
    w_nazpart1.setValue(new String("") );
    w_pdvbroj      = new JFormattedTextField(f_nazivoj);
    w_pdvbroj.setValue(new String("") );
    w_placeno      = new JFormattedTextField(kune);
    w_placeno.setValue(new Double(0));
    w_placdev      = new JFormattedTextField(kune);
    w_placdev.setValue(new Double(0));
    w_potros       = new JFormattedTextField(kune);
    w_potros.setValue(new Double(0));
    w_ostatak      = new JFormattedTextField(kune);
    w_ostatak.setValue(new Double(0));
    w_placeno.setHorizontalAlignment(JTextField.RIGHT);
    w_placdev.setHorizontalAlignment(JTextField.RIGHT);
    w_potros.setHorizontalAlignment(JTextField.RIGHT);
    w_ostatak.setHorizontalAlignment(JTextField.RIGHT);

    // Ucitavanje podataka i nadredene JOj i partneru
    //  ***********************************************************************************

    w_sifraoj.setValue(new Integer(Integer.parseInt(w_trgovina)));
    // Looks up w_trgovina as the org unit and fills w_nazivoj; the boolean result is not used, so
    // an unknown unit only shows a message.
    ctrl_oj();
    // With a preset partner, the partner is checked and its name and VAT number filled before the
    // chooser and table are built.
    if( i_sifpart !=0 )
      { w_sifpart.setValue(new Integer(i_sifpart) );
         ctrl_all(); }



    // Kreiranje komponente za selekciju partnera iz combo boxa
    // ***********************************************************************************
    Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);  // kvaka u tome u w_sifpart je JFormattedTextField

    // Fina obrada ekranskih komponenata
    // ***********************************************************************************
    JLabel l_sifraoj = new JLabel(Fun.Convert("Org. jedinica"));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
    JLabel l_placeno = new JLabel(Fun.Convert("Pla}eno"));
    JLabel l_placdev = new JLabel(Fun.Convert("Pla}eno dev."));
    JLabel l_potros  = new JLabel(Fun.Convert("Potro{eno"));
    JLabel l_ostatak = new JLabel(Fun.Convert("Ostalo"));
    // Links each label to its field so the label describes that field for accessibility.
    l_sifraoj.setLabelFor(w_sifraoj);
    l_sifpart.setLabelFor(w_sifpart);
    l_placeno.setLabelFor(w_placeno);
    l_placdev.setLabelFor(w_placdev);
    l_potros.setLabelFor(w_potros);
    l_ostatak.setLabelFor(w_ostatak);
    w_sifpart.setToolTipText( Fun.Convert( "[ifra partnera" ) );
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera za kojeg se unosi akontacija"));

    // isCellEditable re-runs ctrl_all only while w_sifpart is still editable, so this flag also
    // marks whether the header is locked.
    w_sifraoj.setEditable(false);
    w_nazivoj.setEditable(false);
    w_sifpart.setEditable(true );
    w_nazpart1.setEditable(false);
    w_pdvbroj.setEditable(false);
    w_placeno.setEditable(false);
    w_placdev.setEditable(false);
    w_potros.setEditable(false);
    w_ostatak.setEditable(false);

    w_sifraoj.setColumns(6);
    w_nazivoj.setColumns(20);
    w_sifpart.setColumns(6);
    w_nazpart1.setColumns(18);
    w_pdvbroj.setColumns(8);
    w_placeno.setColumns(8);
    w_placdev.setColumns(8);
    w_potros.setColumns(8);
    w_ostatak.setColumns(8);

    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    // One GridBagConstraints object is reused for every component; setConstraints stores a copy,
    // so each position must be set before its setConstraints call.
    GridBagLayout      gridbag = new GridBagLayout();
      GridBagConstraints c       = new GridBagConstraints();
      // Ten pixels of left inset on every cell of the header grid.
      c.insets.left = 10;
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // Postavljanje glave
    c.gridx      =0;
    // Grid row 0: the org unit label, its code, and its name stretched to the end of the row.
    c.gridy      =0;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(l_sifraoj, c);
    textControlsPane.add(l_sifraoj);
    c.gridx      =1;
    c.gridy      =0;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(w_sifraoj, c);
    textControlsPane.add(w_sifraoj);
    c.gridx      =2;
    c.gridy      =0;
    c.gridwidth  =GridBagConstraints.REMAINDER;
    c.gridheight =1;
    gridbag.setConstraints(w_nazivoj, c);
    textControlsPane.add(w_nazivoj);

    // Grid row 1: the partner label and code, the name across three columns, and the chooser from
    // column 5 to the end.
    c.gridx      =0;
    c.gridy      =1;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(l_sifpart, c);
    textControlsPane.add(l_sifpart);
    c.gridx      =1;
    c.gridy      =1;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);
    c.gridx      =2;
    c.gridy      =1;
    c.gridwidth  =3;
    c.gridheight =1;
    gridbag.setConstraints(w_nazpart1, c);
    textControlsPane.add(w_nazpart1);
    c.gridx      =5;
    c.gridy      =1;
    c.gridwidth  =GridBagConstraints.REMAINDER;
    c.gridheight =1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    // Grid rows 3 and 4 hold the four totals in two label-and-field pairs; grid rows 2 and 5 hold
    // nothing and take no height.
    c.gridx      =0;
    c.gridy      =3;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(l_placeno, c);
    textControlsPane.add(l_placeno);
    c.gridx      =1;
    c.gridy      =3;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(w_placeno, c);
    textControlsPane.add(w_placeno);
    c.gridx      =2;
    c.gridy      =3;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(l_potros, c);
    textControlsPane.add(l_potros);
    c.gridx      =3;
    c.gridy      =3;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(w_potros, c);
    textControlsPane.add(w_potros);

    c.gridx      = 0;
    c.gridy      = 4;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(l_placdev, c);
    textControlsPane.add(l_placdev);
    c.gridx      = 1;
    c.gridy      = 4;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(w_placdev, c);
    textControlsPane.add(w_placdev);
    c.gridx      = 2;
    c.gridy      = 4;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(l_ostatak, c);
    textControlsPane.add(l_ostatak);
    c.gridx      = 3;
    c.gridy      = 4;
    c.gridwidth  =1;
    c.gridheight =1;
    gridbag.setConstraints(w_ostatak, c);
    textControlsPane.add(w_ostatak);

    // Poruka
     c.anchor = GridBagConstraints.CENTER;
    // The status label is centred on its own row across the full width.
    c.gridx      = 0;
    c.gridy      = 6;
    c.gridwidth  =GridBagConstraints.REMAINDER;
    c.gridheight =1;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    //  Postavljanje okvira oko glave i tijela
    // ********************************************************************************************

    c.gridwidth  =GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx      =0;
    c.gridy      =14;
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(" "),
    BorderFactory.createEmptyBorder(1,1,1,1)));

    /* ----------- Lijeva strana  ----------- */
    JPanel leftPane = new JPanel();
    // Stacks the bordered header panel vertically; the button row is added under it in
    // contentPane.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p;
    p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wexit = new JButton("Exit");
    wok.setMnemonic(KeyEvent.VK_O);
    wexit.setMnemonic(KeyEvent.VK_X);
    // ctrl_all must pass before the row at w_y is saved, and the header is locked only when both
    // succeed; if no row was edited yet, w_y is -1, so insert_akontacija fails on the stats lookup
    // and reports it in a dialog.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if( ctrl_all() && insert_akontacija() )
          protect_glava();
      }
    });
    // Exit hides the frame and sends WINDOW_CLOSING, so it runs the same close path as the title
    // bar: connection closed, parent refreshed, frame disposed.
    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       SwingUtilities.invokeLater(new Runnable() {
         public void run() {
          f1.setVisible(false);
          f1.dispatchEvent(new WindowEvent(f1,WindowEvent.WINDOW_CLOSING));
        }
    });
      }
    });
    p.add(wok); p.add(wexit);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    /* ----------- Vrh ljevo-desno ----------- */
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
    // contentPane stacks the header, the buttons and the table vertically.
    contentPane.setLayout( box );
     contentPane.add (leftPane);
    contentPane.add(p);


   //  Kreiranje Tabele
   // -----------------------------------------------------------------------------------
    stats             = getFileStats();

    // The model gets the stats matrix, the five titles and eleven flags, one per stats column,
    // true for columns 0–4 and false for the saved copy and key.
    HcTableModel htm = new HcTableModel (stats,titles,new boolean[]{true,true,true,true,true,false,false,false,false,false,false});

    // A JTable subclass whose edit permission check also drives row saving and entry order.
    jt = new JTable(htm)
      {
      // Called whenever JTable asks to edit a cell; besides granting or refusing, it saves the
      // previous row when the user moves to another one, enforces statement number then date, and
      // keeps rows filled from the top, writing its reasons to poruka.
      public boolean isCellEditable(int rowIndex, int mColIndex)
        {
        // While the header is unlocked, each edit attempt re-validates the partner against the
        // database, so no row can be edited without an existing partner.
        if( w_sifpart.isEditable() && !ctrl_all() )
           { return false; }
        //  Test je li uneseno da je prethodnu stavku
        //  ----------------------------------------------
        if ( ( w_y != rowIndex) && (w_editor != 0) )
          { w_editor = 0;
             // If the save fails, the earlier row's cells go back to the saved copy in columns 5–9
             // and the new edit is refused; e.g. after row 2 gets a date out of range, clicking
             // row 3 reverts row 2 and leaves row 3 closed.
             if ( ( w_y != -1  ) && !insert_akontacija() )
                {
                jt.setValueAt( stats[w_y][5], w_y, 0);
                jt.setValueAt( stats[w_y][6], w_y, 1);
                jt.setValueAt( stats[w_y][7], w_y, 2);
                jt.setValueAt( stats[w_y][8] ,w_y, 3);
                jt.setValueAt( stats[w_y][9] ,w_y, 4);
              return false;
                }
            }
          int pppp;
         // A fresh row holds Integer 0 from getFileStats, so columns 1–4 stay locked until a
         // nonzero statement number is entered.
         pppp=Integer.parseInt(jt.getValueAt(rowIndex,0).toString());
         if ( (mColIndex > 0  )  &&  pppp == 0)
           { poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Unesi broj izvoda za po~etak"));
            return false; }

         // A fresh row has a null date, so columns 2–4 stay locked until a date is entered.
         Date dupl=(Date)jt.getValueAt(rowIndex,1);
         if ( ( mColIndex > 1 ) &&  (dupl == null))
           { poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Unesi datum uplate"));
             return false;  }
         // A row opens only if the row above has a statement number, so rows fill without gaps;
         // rowIndex in the message is the 1-based number of that row above, e.g. editing index 3
         // with index 2 empty asks for row 3.
         if( rowIndex > 0 && (Integer.parseInt(jt.getValueAt(rowIndex-1,0).toString()))== 0)
           { poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
             return false;  }


         // Marks an open editor on this row; the next row change and insert_akontacija both work
         // on w_y.
         w_editor = 1;
        w_y  = rowIndex;
        werrmsg = "   ";
        poruka.setText( werrmsg );
        poruka.setForeground(Color.green.darker() );
        return true;
          }
     };

    // Maps 0, 1 and 2 are WHEN_FOCUSED, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and
    // WHEN_IN_FOCUSED_WINDOW; in all of them Enter moves to the next column instead of down.
    jt.getInputMap(0).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
    jt.getInputMap(1).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
    jt.getInputMap(2).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
    // With auto-resize off the preferred widths below are kept, and the scroll pane scrolls
    // sideways when they exceed the window.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Selection is turned off in all three modes, so only editing highlights a cell.
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(false);
    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);

    // One renderer instance is shared by every column header.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enum1 = jt.getColumnModel().getColumns();
           while(enum1.hasMoreElements())
              ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);


  // Podesavanje prosirenosti kolona na standardnu durinu
  //  -----------------------------------------------------------------------
  jt.getColumnModel().getColumn(0).setPreferredWidth( 90);
  // Widths in pixels for columns 0–4; the text column is widest.
  jt.getColumnModel().getColumn(1).setPreferredWidth( 90);
  jt.getColumnModel().getColumn(2).setPreferredWidth(260);
  jt.getColumnModel().getColumn(3).setPreferredWidth(140);
  jt.getColumnModel().getColumn(4).setPreferredWidth(140);

  DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
  desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
  DefaultTableCellRenderer levoba = new DefaultTableCellRenderer();
  levoba.setHorizontalAlignment(SwingConstants.LEFT);

  // Podesavanje renderer-a za prikaz brojeva i datuma
  // --------------------------------------------------------------
  TableColumn izvod  = jt.getColumnModel().getColumn(0);
  // Column 0 is right-aligned, column 1 uses datumFormat, column 2 is left-aligned, and columns
  // 3–4 use the two-decimal kune pattern.
  izvod.setCellRenderer(desnoba);
  TableColumn datupl  = jt.getColumnModel().getColumn(1);
  datupl.setCellRenderer(new DateRenderer());
  TableColumn opis  = jt.getColumnModel().getColumn(2);
  opis.setCellRenderer(levoba);
  TableColumn placeno  = jt.getColumnModel().getColumn(3);
  placeno.setCellRenderer(new DecimalRenderer( kune ));
  TableColumn placdev  = jt.getColumnModel().getColumn(4);
  placdev.setCellRenderer(new DecimalRenderer( kune ));

  // Ako  je header prenesen u parrentu ucitaj odmah i akontacije
  // --------------------------------------------------------------
   if( i_sifpart !=0  )
    { citaj_akontacije();
      // A preset partner's rows are loaded and the header locked before any editing, so these rows
      // cannot be moved to another partner.
      protect_glava(); }

  // Postavljanje Editora
  //  -----------------------------------------------------------------------
  izvod.setCellEditor(new Cell_0_Editor());
  // Cell_1_Editor builds its date formatter from datumFormat here, after IniXml has set it.
  datupl.setCellEditor(new Cell_1_Editor());
  opis.setCellEditor(new Cell_2_Editor());
  placeno.setCellEditor(new Cell_3_Editor());
  placdev.setCellEditor(new Cell_4_Editor());

  //  -----------------------------------------------------------------------
  JScrollPane jsp = new JScrollPane(jt);
  contentPane.add(jsp, BorderLayout.SOUTH);

    setContentPane(contentPane);


  }   /* -------------------------------------- Kraj konstruktora  ---------------------------------*/

/**
 * Required by the ActionListener interface; no component registers this frame as a listener.
 */
public void actionPerformed(ActionEvent e)
  {
  }





  /**************************************************************************************/
 /**       Citanje postojecih akontacija
  * <pre>
  *  return true/false
  * </pre>
  *
  *************************************************************************************/

 private boolean citaj_akontacije()
   {
    // Loads the partner's rows for this company and year, ordered by statement number, into both
    // the table cells and the saved copy, and sums four amount columns into the d_ totals.
    try
      {
      String sql =  "select *"
                 +  "        from takonl"
                 +  "  where poduzece    = ?"
                 +  "   and   godina      = ?"
                 +  "   and   sifpart     = ?"
          +  " order by  broizv ";
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setInt( 1, Integer.parseInt( w_poduzece.trim() ) );
      stmt_read.setInt( 2, Integer.parseInt( w_godina.trim() ) );
      stmt_read.setInt( 3, Integer.parseInt( p_sifpart.trim() ) );
      ResultSet rs        = stmt_read.executeQuery( );
      int i  = 0;
      // Same limit as the stats matrix, so rows past the 100th are not read.
      int wbrojac =     100;
      double iznos = 0.0d;
      d_placeno    = 0.0d;
      d_placdev    = 0.0d;
      d_potros     = 0.0d;
      d_ostatak    = 0.0d;


        for(i = 0; ((i < wbrojac ) && rs.next() ) ;  i++ )
             {

             // Each value goes to the table cell and to the matching saved column 5–9, so a loaded
             // row compares equal in insert_akontacija and is not written again unless changed.
             jt.setValueAt( new Integer( rs.getInt("broizv") ), i, 0);
             stats[i][5]   = new Integer( rs.getInt("broizv") );
            // If the date cannot be read, both the cell and the saved copy get null, and that
            // row's amount columns stay locked until a date is entered.
            try {
             jt.setValueAt( rs.getDate("datupl"), i, 1);
             stats[i][6]   = rs.getDate("datupl");
            } catch (Exception sqlf) { jt.setValueAt( null, i, 1);
        stats[i][6]   = null; }
             jt.setValueAt( new String(rs.getString("opis")), i, 2);
             stats[i][7]   = new String(rs.getString("opis"));
            // getDouble returns 0 for an SQL NULL; the catch also counts a read error as 0.
            try { iznos = rs.getDouble("placeno"); }
            catch (Exception a)
                { iznos = 0.0d; }
             jt.setValueAt( new Double( iznos ), i, 3);
             stats[i][8]   = new Double( iznos );
             d_placeno    += iznos;
            try { iznos = rs.getDouble("placdev"); }
             catch (Exception a)
                { iznos = 0.0d; }
             jt.setValueAt( new Double( iznos ), i, 4);
             stats[i][9]   = new Double( iznos );
             d_placdev    += iznos;
            // The database key goes to column 10, so the next save of this row runs an update
            // instead of an insert.
            stats[i][10]   = new Long( Fun.myGetLong( rs,"redni") );
            // potros and ostatak are only added to the totals; the table shows neither.
            try { iznos = rs.getDouble("potros"); }
             catch (Exception a)
                         { iznos = 0.0d; }
             d_potros     += iznos;
            try { iznos = rs.getDouble("ostatak"); }
             catch (Exception a)
                         { iznos = 0.0d; }
              d_ostatak    += iznos;
             }
    rs.close();
    stmt_read.close();
     }
    catch(Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage() );
     }
   // Whatever was summed is pushed to the header fields, also after a failure, which is only
   // printed.
   w_placeno.setValue( new Double(d_placeno) );
   w_placdev.setValue( new Double(d_placdev) );
   w_potros.setValue(  new Double(d_potros ) );
   w_ostatak.setValue( new Double(d_ostatak) );


    // Returns true in every case; callers learn of errors only from the printed trace.
    return true;
   }


 /**************************************************************************************/
 /**      Akumulirane vriednosti pogledu pripadajucih akontacija
  * <pre>
  *  return ukupno placeno
  * </pre>
  *
  *************************************************************************************/

 private double GetPlaceno()
   {
   // All four totals are cleared first, so a failed query leaves zeros in them.
   d_placeno = 0.0d;
   d_placdev = 0.0d;
   d_potros  = 0.0d;
   d_ostatak = 0.0d;
    try
      {
      // Sums straight from the database rather than from the table; coalesce counts NULL as 0,
      // e.g. paid amounts 100.00 and NULL give 100.00.
      String sql =  "select  sum(coalesce(placeno,0))"
                 +  ", sum(coalesce(placdev,0))"
                  +  ", sum(coalesce(potros,0))"
                   +  ", sum(coalesce(ostatak,0))"
                +  " from takonl"
                +  "  where poduzece    = ?"
                 +  "   and   godina      = ?"
                 +  "   and   sifpart     = ?";
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setInt( 1, Integer.parseInt( w_poduzece.trim() ) );
      stmt_read.setInt( 2, Integer.parseInt( w_godina.trim() ) );
      // The partner comes from the w_sifpart text here, while citaj_akontacije uses p_sifpart.
      stmt_read.setInt( 3, Integer.parseInt( w_sifpart.getText().trim() ) );
      ResultSet rs        = stmt_read.executeQuery( );
        // An aggregate query returns one row; with no matching rows each SUM is NULL and getDouble
        // gives 0.
        if ( rs.next() )
             {
             d_placeno       = rs.getDouble(1);
             d_placdev       = rs.getDouble(2);
             d_potros        = rs.getDouble(3);
             d_ostatak       = rs.getDouble(4);
             }
    rs.close();
    stmt_read.close();
     }
    catch(Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage() );
     }
    // Only the paid sum is returned; the other three totals reach the caller through the d_
    // fields.
    return d_placeno ;
   }





  /**************************************************************************************/
 /**      Kontrola partnera i provjera zaduzenja
  * <pre>
  *  return true/false
  * </pre>
  *
  *************************************************************************************/


  private boolean ctrl_all()
    {
    int pom=0;
    // Parsed outside the try block, so empty or non-numeric text throws NumberFormatException to
    // the caller.
    pom = Integer.parseInt( w_sifpart.getText());
    // 0 means no partner was chosen.
    if( pom ==0)
      { w_sifpart.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Unos partnera je obavezan !!") );
    return false;  }
    // More than six characters is rejected, e.g. 1234567; the value has already parsed at this
    // point.
    if( w_sifpart.getText().trim().length() >6 )
      { w_sifpart.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") );
    return false;  }

    try
      {
      // The partner must exist in tpartner for this company; a match fills its name and VAT number
      // into the header.
      String sql =  " select * from tpartner"
                 +  "  where sifpart  = ?"
                 +  "   and poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setInt( 1, pom );
      stmt_read.setInt( 2, Integer.parseInt( w_poduzece.trim() ) );
      ResultSet rs        = stmt_read.executeQuery( );
        if ( !rs.next() )
             {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Partner ne postoji ! ") );
             rs.close();
             stmt_read.close();
             return false;
             }
        w_nazpart1.setValue(Fun.myGetString(rs, "nazpart1").trim() );
        w_pdvbroj.setValue(Fun.myGetString(rs, "pdvbroj").trim() );

    rs.close();
    stmt_read.close();
     }
    catch(Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage() );
     }
    // Reached after a successful lookup and also after a printed query error.
    poruka.setForeground(Color.green);
    poruka.setText(Fun.Convert("  ") );
    return true;
    }




    /**************************************************************************************/
   /**      Kontrola organizacijske jedinice
    * <pre>
    *  return true/false
    * </pre>
    *
    *************************************************************************************/


    private boolean ctrl_oj()
      {
      try
        {
        // The level is fixed at 10 and joined into the SQL text; company and unit codes are bound
        // parameters.
        String sql =  " select * from torgjed"
                   +  "  where poduzece = ?"
                   +  "   and siforgj  = ?"
                   +  "   and nivoorg  = " + 10;
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setInt( 1, Integer.parseInt( w_poduzece.trim() ) );
        stmt_read.setInt( 2, Integer.parseInt( w_trgovina.trim() ) );
        ResultSet rs        = stmt_read.executeQuery( );
          // For an unknown unit the message also goes into the name field, and the method returns
          // false.
          if ( !rs.next() )
               {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Org. jed ne postoji ! ") );
               w_nazivoj.setValue(Fun.Convert("Org. jed ne postoji !"));
               rs.close();
               stmt_read.close();
               return false;
               }
          w_nazivoj.setValue(rs.getString("nazorgj"));
      rs.close();
      stmt_read.close();
       }
      catch(Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage() );
       }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  ") );
      // Returns true both after a match and after a printed query error.
      return true;
      }




        /**************************************************************************************/
 /**       Unos akontacije u header i tijelo
  * <pre>
  *  return true/false
  * </pre>
  *
  *************************************************************************************/

  private boolean insert_akontacija()   {

      // Saves row w_y: reads the five cells, returning false with a specific message when one has
      // the wrong type, checks the date's year, writes only when something differs from the saved
      // copy, then refreshes the saved copy and the totals; a database error shows a dialog and
      // returns false.
      try  {

    // Kontrola unosa izvoda
            redniseq=(Long)stats[w_y][10];
            Integer broizv;
          // A cell that is not an Integer fails the cast and gives the statement number message.
          try  {broizv=(Integer)jt.getValueAt(w_y, 0);
                } catch (Exception e1)  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ukucajte broj izvoda!"));
                    return false;
                }
          Date tupl;
          // A null date passes the cast and is caught by the check after the amounts.
          try  {tupl=(Date)jt.getValueAt(w_y, 1);
                } catch (Exception e1)  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ukucajte datum pla}anja!"));
                    return false;
                }
          String opis;
          // A null text throws on toString and gives the text message.
          try  {opis=jt.getValueAt(w_y, 2).toString();
                } catch (Exception e1)  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ukucajte opis!"));
                    return false;
                }

          Double pl;
          // Unboxing into new_placeno throws for a null cell, which gives the amount message.
          try  {pl=(Double)jt.getValueAt(w_y, 3);
                        new_placeno=pl;
                } catch (Exception e1)  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ukucajte iznos!"));
                    return false;
                }
          Double pldev;
          try  {pldev=(Double)jt.getValueAt(w_y, 4);
            new_placdev=pldev;
                } catch (Exception e1)  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ukucajte iznos!"));
                    return false;
                }

          if(tupl==null)  {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("!"));
              return false;
          }

            // Kontrola datuma uplate
            GregorianCalendar  dupl = new GregorianCalendar();
            dupl.setTime(tupl);
            if (dupl.get(Calendar.YEAR) != i_godina && dupl.get(Calendar.YEAR) != i_godina+1 )
            {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Datum uplate i godina unosa moraju biti isti ili +1."));
                    return false;
            }

            // Radi li se o ispravci dodávanje stavke ili o ne-promjeni stavke
            if(!broizv.equals(stats[w_y][5]) || tupl != stats[w_y][6] && ! tupl.equals(stats[w_y][6])
                  || !opis.equals(stats[w_y][7]) || !(pl.equals(stats[w_y][8])) || !(pldev.equals(stats[w_y][9])))
                {
                    // dodaj_stavku inserts or updates from column 10; the first successful write
                    // locks the partner header.
                    dodaj_stavku();
                    protect_glava();
                }

            // The saved copy takes the current cells even when nothing was written, so later
            // checks compare against what is stored.
            stats[w_y][5]   = jt.getValueAt(w_y, 0);
            stats[w_y][6]   = jt.getValueAt(w_y, 1);
            stats[w_y][7]   = jt.getValueAt(w_y, 2);
            stats[w_y][8]   = jt.getValueAt(w_y, 3);
            stats[w_y][9]   = jt.getValueAt(w_y, 4);
            // Totals are re-read from the database after the write; GetPlaceno also sets
            // d_placdev, d_potros and d_ostatak, which the next lines show.
            d_placeno       = GetPlaceno();
            w_placeno.setValue( new Double( d_placeno ) );
            w_placdev.setValue( new Double( d_placdev ) );
            w_potros.setValue(  new Double( d_potros  ) );
            w_ostatak.setValue( new Double( d_ostatak ) );

     } catch(Exception sqle)  {
         // A failure while showing the dialog is ignored, and the method still returns false.
         try  {Fun.ErrDialog(this, sqle.getLocalizedMessage()); }
         catch (Exception e) {}
         return false;
     }
        // Reached only on success; after an insert this is the new sequence value, so the next
        // save of this row becomes an update.
        stats[w_y][10] = new Long(redniseq);

    return true;
   }           // ----------------------------------- Kraj metode insert akontacije -------------



  /**************************************************************************************/
 /**       Dodavanje nove ili azuriranje postojece stavke uplate
  * <pre>
  *  return true/false
  * </pre>
  *
  *************************************************************************************/
  private boolean dodaj_stavku() throws Exception
    {
    // A key whose text is "0" means insert, any other means update; a failure is printed and
    // rethrown with its message only, for insert_akontacija to report.
    try
      {
       if ( stats[w_y][10].toString().trim().compareTo("0") == 0 )
          dodaj_stavku_uplate();
       else
          update_stavka_uplate();
    return true;
     }
    catch(Exception sqle)
      {
     sqle.printStackTrace();
       System.out.println(sqle.getMessage() );
       throw new Exception( sqle.getMessage());
       }
     }

  /**************************************************************************************/
 /**       a`uriranje stavke uplate
  * <pre>
  *  return true/false
  * </pre>
  *
  *************************************************************************************/
  private boolean update_stavka_uplate() throws Exception
    {
    try
      {
    // Updates the row with this key; ostatak is computed in SQL as the new paid amount minus the
    // stored potros, e.g. 500.00 paid with 120.00 used gives 380.00.
    PreparedStatement stmt = con.prepareStatement("update takonl "
                         + "             set broizv    = ? , "
                         + "        datupl    = ? , "
                         + "        opis      = ? , "
                         + "        placeno   = ? , "
             + "        placdev   = ? , "
             + "        ostatak   = ? - potros "
                         + "    where redni    = ?" );
    // Statement number, date and text come from the table cells of row w_y; the amounts come from
    // new_placeno and new_placdev, which insert_akontacija set just before.
    stmt.setInt(   1, Integer.parseInt( jt.getValueAt(w_y,0).toString()) );

    // The util Date is turned into a java.sql.Date through its millisecond value.
    stmt.setDate(  2, new java.sql.Date(((Date)jt.getValueAt(w_y,1)).getTime() ));
    stmt.setString(3,  jt.getValueAt(w_y,2).toString() );
    stmt.setDouble(4,  new_placeno);
    stmt.setDouble(5,  new_placdev);
    // The same paid amount feeds both placeno and the ostatak expression.
    stmt.setDouble(6,  new_placeno);
    stmt.setLong(  7,  Long.parseLong( stats[w_y][10].toString().trim() ) );
    stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker() );
      poruka.setText("Podaci promijenjeni" );
    return true;
     }
    catch(Exception sqle)
      {
     sqle.printStackTrace();
       System.out.println(sqle.getMessage() );
       // The database message is replaced by fixed text; the cause is only printed.
       throw new Exception( Fun.Convert("Gre{ka kod a`uriranja akontacije!") );
       }
     }



  /**************************************************************************************/
 /**       Dodavanje stavke uplate
  * <pre>
  *  return true/false
  * </pre>
  *
  *************************************************************************************/
  private boolean dodaj_stavku_uplate() throws Exception
    {
    try
      {

    // A new key is drawn from sequence takonlseq and kept in redniseq, which insert_akontacija
    // writes back to column 10.
    String  sqlred    = "select nextval('takonlseq')";
     Statement stmt_red  = con.createStatement( );
     ResultSet rsm       = stmt_red.executeQuery( sqlred );
     // No row from the sequence query aborts the insert with an exception.
     if( !rsm.next() )
          throw new Exception( Fun.Convert("Gre{ka a`uriranja broja~a 'takonlseq' !") );
     redniseq = Fun.myGetLong( rsm,1);
     rsm.close();
     stmt_red.close();

    PreparedStatement stmt = con.prepareStatement(
        "insert into takonl ("
      + "  poduzece,"
      + "  godina  ,"
      + "  sifpart ,"
      + "  broizv  ,"
      + "  redni   ,"
      + "  datupl  ,"
      + "  opis    ,"
      + "  placeno ,"
      + "  placdev ,"
      + "  potros  ,"
      + "  ostatak ) "
      + " values (" +
        " ?,?,?,?,?,?,?,?,?,?,? )" );
    // Company and year come from the arguments and the partner from the w_sifpart field.
    stmt.setInt(  1, Integer.parseInt( w_poduzece  ) );
    stmt.setInt(  2, Integer.parseInt( w_godina  ) );
    stmt.setInt(  3, Integer.parseInt( w_sifpart.getText().trim()  ) );
    stmt.setInt(  4, Integer.parseInt( jt.getValueAt(w_y,0).toString())   );
    stmt.setLong(  5, redniseq  );
    stmt.setDate( 6,  new java.sql.Date(((Date)jt.getValueAt(w_y,1)).getTime() ));
    stmt.setString( 7,  jt.getValueAt(w_y,2).toString() );
    stmt.setDouble( 8,  new_placeno);
    stmt.setDouble( 9,  new_placdev);
    // A new row starts with potros 0 and ostatak equal to the paid amount, as in the update
    // formula with nothing used, e.g. 250.00 paid gives ostatak 250.00.
    stmt.setDouble(10,  0.0);
    stmt.setDouble(11,  new_placeno);
    stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker() );
      poruka.setText("Podaci dodani" );
    return true;
     }
    catch(Exception sqle)
      {
     sqle.printStackTrace();
       System.out.println(sqle.getMessage() );
       // Unlike the update, this message keeps the cause's localized text.
       throw new Exception( Fun.Convert("Gre{ka kod dodavanja akontacije !"+sqle.getLocalizedMessage()) );
       }
     }
/**************************************************************************************/
/**       Zastita glave: od sad se vise ne moze mijenjati partner
* <pre>
*  return true/false
* </pre>
*
*************************************************************************************/

private boolean protect_glava()
   {
   // After this no header field is editable and the chooser's first child component is disabled,
   // so isCellEditable stops re-checking the partner; returns true in every case.
   w_sifraoj.setEditable(false);
   w_nazivoj.setEditable(false);
   w_sifpart.setEditable(false);
   w_nazpart1.setEditable(false);
   w_pdvbroj.setEditable(false);
   w_placeno.setEditable(false);
   w_placdev.setEditable(false);
   w_potros.setEditable(false);
   w_ostatak.setEditable(false);
   Csifpart.getComponent(0).setEnabled(false);
   return true;
   }
  /************************************************************************************** */
 /**       Izbor matrice vrijednosti
  * <pre>
  * Alocira se matrica za 100 stavki strukture:
  * kolona 0   - Integer          - broj izvoda
  * kolona 1   - Date             - datum uplate
  * kolona 2   - String           - opis (predracun)
  * kolona 3   - Double           - placeno
  * kolona 4   - Double           - placeno dev.
  * kolone 5-9 -                  - zadnje spremljene vrijednosti kolona 0-4
  * kolona 10  - Long             - redni broj stavke u bazi (0 = nova stavka)
  * </pre>
  *
  *************************************************************************************/
  public Object[][] getFileStats()
    {


    //  Postavljanje konstanti
    // .......................................................................
    wbrojac     =     100;
    // The rows and the 11 slots match the layout above, and citaj_akontacije reads at most the
    // same 100 rows.
    Object rstats[][]=new Object[wbrojac][11];

    // Default vrijednosti
    int i=0;
    // Each row starts empty with an identical saved copy and key 0, so its first save is an
    // insert.
    for( i=0;i<wbrojac;i++)
       {
    rstats[i][0]=new Integer(0) ;
        rstats[i][1]= null;
        rstats[i][2]= new String();
        rstats[i][3]= new Double(0);
        rstats[i][4]= new Double(0);
    rstats[i][5]= new Integer(0) ;
        rstats[i][6]= null;
        rstats[i][7]= new String();
        rstats[i][8]= new Double(0);
        rstats[i][9]= new Double(0);
        rstats[i][10]= new Long(0L);
       }
    return rstats;
  }




   /**************************************************************************************/
 /**       Glavna metoda za pokretanje frame-a
  * <pre>
  *  return nothing
  * </pre>
  *
  *************************************************************************************/

 public static void main(String [] args, Li02p02 prnt) throws Exception
  {
     // The extra parent parameter means the JVM cannot launch this as a program entry point;
     // callers pass the positional arguments and their own frame, and any construction error is
     // printed.
     try   {   Li02p02_1 tf = new Li02p02_1( args, prnt );
             tf.setVisible(true);  }
    catch(Exception e)  { e.printStackTrace();  System.out.println("Error in main"); }
  }


  /******************************************************************************
   * Cell editori
   *
   *************************************************************************************/

 ////////////////// Jedna editirana kolona  ////////////////////////////////
  public  class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor
     {
     /**
      * Whole numbers without grouping for the statement number.
      */
     DecimalFormat f_sifra     = new DecimalFormat("#####0");

     /**
      * One field instance is reused for every row this editor opens.
      */
     JComponent component = new JFormattedTextField(f_sifra );

     /**
      * Loads the cell as an Integer rebuilt from its text and selects all the text, so typing
      * replaces it; a null cell keeps the text from the last edit.
      */
     public Component getTableCellEditorComponent(JTable table, Object value,
           boolean isSelected, int rowIndex, int vColIndex)
        {

        Fun.registerEnter(component);
        if( value != null )
        ((JFormattedTextField)component).setValue(new Integer( value.toString()) );
        ((JFormattedTextField)component).setSelectionStart(0);
        ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
        return component;
        }

      public Object getCellEditorValue() {
         // An empty text is returned as an empty string so the required-field check in
         // stopCellEditing can report it; a non-numeric text still throws NumberFormatException.
         String t = ((JFormattedTextField)component).getText().trim();
         if( t.length() == 0 )
           return "";
         return new Integer( t );
        }

      /**
       * Empty text keeps the editor open with a message; otherwise the message is cleared, w_y is
       * set to the editing row and the value is committed.
       */
      public boolean stopCellEditing()
         {
         String s = getCellEditorValue().toString();
         if ( s.compareTo("") == 0 )
           { werrmsg    = Fun.Convert("Broj izvoda je obavezan !");
             poruka.setForeground(Color.red);
             poruka.setText(werrmsg );
         return false;  }
         werrmsg    = "          ";
         poruka.setText( werrmsg );
         poruka.setForeground(Color.green.darker() );
         w_y = jt.getEditingRow();
         return super.stopCellEditing();
         }

     }



 public  class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
      {

    JComponent component;

      /**
       * The formatter is built from datumFormat when the editor is created, not on each edit.
       */
      public Cell_1_Editor()
        {
        this.component = new JFormattedTextField(new SimpleDateFormat(datumFormat));
        }

     /**
      * Shows the cell's Date through the field's formatter and selects all of it; a null cell
      * keeps the previous text.
      */
     public Component getTableCellEditorComponent(JTable table, Object value,
           boolean isSelected, int rowIndex, int vColIndex)
        {
        Fun.registerEnter(component);
        if( value != null )
           ((JFormattedTextField)component).setValue(value );
        ((JFormattedTextField)component).setSelectionStart(0);
        ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
        return component;
        }


      /**
       * The ParsePosition form of parse returns null on text it cannot read instead of throwing,
       * e.g. "abc" gives null, which replaces the initial new Date().
       */
      public Object getCellEditorValue()
         {
         Date dv= new Date();
         SimpleDateFormat sf = new SimpleDateFormat(datumFormat);
         ParsePosition pos = new ParsePosition(0);
         try
            { dv = sf.parse(((JFormattedTextField)component).getText(), pos);
         }
          catch( Exception e )
            { System.out.println( e.getMessage() );  }

         return dv;
        }


      /**
       * A null date keeps the editor open with the required-date message.
       */
      public boolean stopCellEditing()
         {
         Object du = getCellEditorValue();
         if ( du == null )
            { werrmsg    = Fun.Convert( "Unos datuma uplate je obavezan !" );
             poruka.setForeground(Color.red);
             poruka.setText( werrmsg );  return false; }
         String s = du.toString();
         if ( s.compareTo("") == 0 )
            { werrmsg    = Fun.Convert( "Unos datuma uplate je obavezan !" );
             poruka.setForeground(Color.red);
             poruka.setText( werrmsg );  return false; }
         werrmsg    = "          ";
         poruka.setText( werrmsg );
         poruka.setForeground(Color.green.darker() );
         w_y = jt.getEditingRow();
         return super.stopCellEditing();
         }
     }



 public  class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor
    {

    MaskFormatter  f_opis         = null;
    /**
     * A plain field with no formatter; the text is stored as a String.
     */
    JComponent component = new JFormattedTextField();

         public Component getTableCellEditorComponent(JTable table, Object value,
                  boolean isSelected, int rowIndex, int vColIndex)
             {

             Fun.registerEnter(component);

            if (f_opis == null)
                 {
                 try
                  { f_opis = new MaskFormatter("***************"); }
                  catch (ParseException e) { e.printStackTrace(); };
                 };

                 if( value != null )
                  ((JFormattedTextField)component).setValue(new String( value.toString()) );
                 ((JFormattedTextField)component).setSelectionStart(0);
                 ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());

                 return component;
             }


           public Object getCellEditorValue() {
              // Leading and trailing spaces are removed from the text.
              return new String( ((JFormattedTextField)component).getText().trim());
             }

           /**
            * The trimmed text is put back into the field before committing; there is no required
            * check, so an empty text is accepted.
            */
           public boolean stopCellEditing()
              {
              String s = getCellEditorValue().toString();
              ((JFormattedTextField)component).setValue(new String( s.toString()) );
              werrmsg    = "          ";
              poruka.setText( werrmsg );
              poruka.setForeground(Color.green.darker() );
              w_y = jt.getEditingRow();
              return super.stopCellEditing();
              }
  }



 public  class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
    {

     /**
      * Two decimals with grouping, the same pattern as the header totals.
      */
     DecimalFormat kune        = new DecimalFormat("##,###,##0.00");
    JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(JTable table, Object value,
                 boolean isSelected, int rowIndex, int vColIndex)
            {
            Fun.registerEnter(component);
            // The cell is cast to Double; a zero amount opens as an empty field, so the user types
            // without deleting "0.00".
            if( ((Double)value).doubleValue() == 0.0 )
                ((JFormattedTextField)component).setValue( null );
            else
            ((JFormattedTextField)component).setValue(value);
            ((JFormattedTextField)component).setSelectionStart(0);
            ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
            return component;
            }


          public Object getCellEditorValue()
             {

             String ppp=((JTextField)component).getText();
             // The text is parsed with MyDouble.parseDouble, and the result is wrapped as a
             // Double.
             Double ppd = new Double(MyDouble.parseDouble( ppp ));
             return ppd;
             }

          public boolean stopCellEditing()
             {
             // The amount is stored for the save and written to column 3 of row w_y, the row
             // recorded when editing began, before w_y is reset to the editing row.
             new_placeno =(Double)getCellEditorValue();
             jt.setValueAt( new Double(new_placeno), w_y, 3);
             werrmsg    = "          ";
             poruka.setText( werrmsg );
             poruka.setForeground(Color.green.darker() );
             w_y = jt.getEditingRow();
             return super.stopCellEditing();
             }

  }


 public  class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor
    {

     DecimalFormat kune        = new DecimalFormat("##,###,##0.00");
    JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(JTable table, Object value,
                 boolean isSelected, int rowIndex, int vColIndex)
            {
            Fun.registerEnter(component);
            // Same zero-as-empty handling as the column 3 editor.
            if( ((Double)value).doubleValue() == 0.0 )
                ((JFormattedTextField)component).setValue( null );
            else
            ((JFormattedTextField)component).setValue(value);
            ((JFormattedTextField)component).setSelectionStart(0);
            ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
            return component;
            }


          public Object getCellEditorValue()
             {

             String ppp=((JTextField)component).getText();
             Double ppd = new Double(MyDouble.parseDouble( ppp ));
             return ppd;
             }

          /**
           * The last column: it stores the amount, then saves the whole row; on failure all five
           * cells revert to the saved copy and the editor stays open.
           */
          public boolean stopCellEditing()
             {

             new_placdev = (Double)getCellEditorValue();
             jt.setValueAt( new Double(new_placdev), w_y, 4);
             if( !insert_akontacija()  )
               { jt.setValueAt( stats[w_y][5], w_y, 0);
                jt.setValueAt( stats[w_y][6], w_y, 1);
                jt.setValueAt( stats[w_y][7], w_y, 2);
                jt.setValueAt( stats[w_y][8] ,w_y, 3);
                jt.setValueAt( stats[w_y][9] ,w_y, 4);
                return false; }
             // After a save, w_y points one row down, e.g. finishing row 0 leaves 1, and w_editor
             // is cleared so isCellEditable does not save the same row again.
             w_y++;
             w_editor = 0;
             return super.stopCellEditing();
             }

  }


  /**************************************************************************************/
/**      Klase za formatiranje i dizanje napisa u celije matrice
 *
 *************************************************************************************/


 // Klasa za prikaz decimalnog broja u tabeli
  class DecimalRenderer extends DefaultTableCellRenderer
    {
        /**
         * Pattern used for every value in the column.
         */
        DecimalFormat formatter;
        DecimalRenderer( String pattern )
         {
         // Delegates to the DecimalFormat constructor, which also right-aligns the cell.
         this( new DecimalFormat( pattern ) );
         }
        DecimalRenderer( DecimalFormat formatter )
         {
         this.formatter = formatter;
         setHorizontalAlignment(SwingConstants.RIGHT);
         }

     public void setValue(Object value)
        {
        // null shows as empty; any other value is cast to Double and formatted, e.g. 1234.5
        // becomes 1,234.50 where the default locale groups with commas.
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
     }


 // Klasa za prikaz datuma u tabeli
   class DateRenderer extends DefaultTableCellRenderer
       {
       DateFormat formatter;
       /**
        * Built from datumFormat when the renderer is created.
        */
       public DateRenderer()
         { formatter = new java.text.SimpleDateFormat(datumFormat); }

       /**
        * null shows as empty, a Date is formatted with datumFormat and a String is shown as it is;
        * the cell is right-aligned in every case.
        */
       public void setValue(Object value)
          {
          if (formatter==null)
          {formatter = java.text.DateFormat.getDateInstance();
          }
          setHorizontalAlignment(SwingConstants.RIGHT);
          if (value == null) setText("");
          if (value instanceof Date) setText((value == null) ? "" : formatter.format(value));
          if(value instanceof String) setText(value.toString());
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
                }

 }   // ------------------------------------- Kraj klase Li02p02_1 ----------------------------
