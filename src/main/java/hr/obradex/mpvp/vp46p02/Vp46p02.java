/*
 * Shows rows of tpromc_prep with status 0 for one poduzece, godina and skladiste in a Swing table,
 * at most 200 rows at a time. The constructor reads seven arguments and the settings from IniXml,
 * opens the JDBC connection and then calls getFileStats. getFileStats first runs
 * eliminiraj_kolicinu_0, which moves rows with zero fields out of status 0, and then selects the
 * remaining rows as 13-cell Vectors. Pocetak and Nazad change the static sql_where and call
 * pomrefresh, which loads the data into _model and sets the widths and renderers again.
 * ColorCellRenderer and its subclasses tint every cell by the row's status column, and Zapisnik
 * passes the parameters and this frame to Vp46p02_13.main.
 */
package hr.obradex.mpvp.vp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The w_ fields hold the launch arguments, and every query and listener reads them; con is opened
 * once in the constructor and is closed only by the window-closing handler.
 */
public class Vp46p02 extends MyJFrame {

  public String w_prghelp      = "Vp46p02";
  public String helpDirectory  = "";
  public String databaseDirectory = "";
  public String sNameOfPdf     = "";
  public String acrobatpath    = "";
  public String pdfDirectory   = "";
  public  String dbDriver = "";
  public  String dbUrl = "";
  public  String dbUser = "";
  public  String dbPassword = "";
  public  String dateFormat = "";
  public Connection con;
  /**
   * Caps how many rows one load keeps; getFileStats sets it to 200 on every call before its read
   * loop, so the initial 0 never acts as a limit.
   */
  public int    wbrojac        = 0;
  protected JLabel poruka;  
  /**
   * Static, so its value is shared by every Vp46p02 instance and survives across refreshes; Nazad
   * sets it to a lower bound on redni and Pocetak blanks it.
   */
  public static String sql_where  =   "";
  /**
   * Appended after sql_where in getFileStats; only its initializer sets it in this class, so the
   * select gets an empty suffix here.
   */
  public static String sql_filter =   "";
  public String w_poduzece     = "0";
  public String w_nivo         = "0";
  public String w_skladiste    = "0";
  public String w_trgovina     = "0";
  public String w_godina       = "0";
  public String w_status       = "0";
  public String w_operater     = "";
  /**
   * w_prvi and w_zadnji are written by getFileStats with the redni of the first and last rows
   * loaded; this class only writes them.
   */
  public String w_prvi         = "";
  public String w_zadnji       = "";
  /**
   * Lets the anonymous listeners hand this frame to Vp46p02_13.main.
   */
  Vp46p02 f1;
  JTable jt;
  /**
   * The same 13 names serve the first JTable and every pomrefresh, so the headers never change
   * between loads.
   */
  Vector vnames; // The column names for the Model
  /**
   * Stays empty until the first pomrefresh; the first table is built straight from the row Vectors
   * and does not use it.
   */
  DefaultTableModel _model = new DefaultTableModel();





/**
 * Builds the window in one pass, in this order: arguments, settings, connection, first load,
 * table, renderers, buttons and layout.
 */
public Vp46p02(String args[]) {
  super.setTitle("Automatski zapisnici VP");
  setLocation(110, 100);                    // Razmjestaj prozor na (x,y)
  setSize(800, 560);                        // Velicina : (x-a , y-su)
  f1 = this;
  // args must hold at least 7 entries, in order: poduzece, nivo, skladiste, trgovina, godina,
  // status and operater. Fewer throw ArrayIndexOutOfBoundsException before the window is built.
  w_poduzece   = args[0];
  w_nivo       = args[1];
  w_skladiste  = args[2];
  w_trgovina   = args[3];
  w_godina     = args[4];
  w_status     = args[5];
  w_operater   = args[6];
  addWindowListener(new WindowAdapter() {
    // con can still be null here if the connection failed, and the empty catch swallows that.
    public void windowClosing(WindowEvent e) {try {con.close();} catch (Exception e1){} } } );

  try {
    // Loads the settings into IniXml.opcije for the get calls below; if loading throws, the trace
    // is printed and construction goes on.
    IniXml.IniXml();
  } catch (Exception ep){
    ep.printStackTrace();  // print exception
  }
  // Each key falls back to N/A when it is absent, so a missing dbDriver makes Class.forName look
  // for a class named N/A and throw, which leaves con null.
  helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
  dbUser            = IniXml.opcije.get("dbUser", "N/A");
  dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
  // When the key is absent this falls back to dd/MM/yyyy. The table itself always shows dates as
  // dd.MM.yyyy through DateRenderer.
  dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  /** Get a Connection */
  try {
    String databaseDriverName = dbDriver;
    // Loading the driver class by name registers it with DriverManager before getConnection asks
    // for a connection.
    Class.forName(databaseDriverName).newInstance();
    // On failure con stays null, and getFileStats then fails on its first use of con.
    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
  } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }
  // Must run after the connection is opened, since it queries through con.
  Vector stats = getFileStats();         // Returns Vector of Vectors representing table rows
  vnames = new Vector();                   // The column names for the Model
  // The index written after each name must match the order in which getFileStats adds cells to a
  // row, and the column numbers used for widths and renderers below.
  vnames.add(Fun.Convert("Red.Br."));            // 0
  vnames.add(Fun.Convert("St."));             // 1
  vnames.add(Fun.Convert("Sifart"));         // 2
  vnames.add(Fun.Convert("Nazart"));        // 3
  vnames.add(Fun.Convert("Datum"));          // 4
  vnames.add(Fun.Convert("Kolicina"));       // 5
  vnames.add(Fun.Convert("St.pri."));        // 6
  vnames.add(Fun.Convert("Stavka"));        // 7
  vnames.add(Fun.Convert("St.cije."));       // 8
  vnames.add(Fun.Convert("Nova pr."));      // 9
  vnames.add(Fun.Convert("Stavka"));        //10
  vnames.add(Fun.Convert("Nova Cije."));     //11
  vnames.add(Fun.Convert("Komentar"));      //12

  // The JTable is built straight on the row vectors, not on _model. Only pomrefresh switches it to
  // _model.
  jt = new JTable(stats, vnames);
  // With auto resize off, the preferred widths below are the real widths: they add up to 1330
  // pixels, more than the 800-pixel window, so the scroll pane scrolls sideways.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);            // Bez automatskog resajzanja kolona
  jt.setColumnSelectionAllowed(false);                     // Onemoguci selekt kolone

  JScrollPane jsp = new JScrollPane(jt);
  getContentPane().add(jsp, BorderLayout.CENTER);           // Smjesti pane u centar
  getContentPane().setBounds(75, 90, 800, 800);
  Font pomfont=new Font("Dialog", Font.BOLD, 15);
  jt.getTableHeader().setFont(pomfont);             // Setting Table header font 
  // One header renderer instance is shared by all 13 columns.
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  Enumeration enum1 = jt.getColumnModel().getColumns();
  while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
  }
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  jt.getColumnModel().getColumn(1).setPreferredWidth(40);
  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
  jt.getColumnModel().getColumn(3).setPreferredWidth(200);
  jt.getColumnModel().getColumn(4).setPreferredWidth(80);
  jt.getColumnModel().getColumn(5).setPreferredWidth(80);
  jt.getColumnModel().getColumn(6).setPreferredWidth(80);
  jt.getColumnModel().getColumn(7).setPreferredWidth(70);
  jt.getColumnModel().getColumn(8).setPreferredWidth(80);
  jt.getColumnModel().getColumn(9).setPreferredWidth(80);
  jt.getColumnModel().getColumn(10).setPreferredWidth(80);
  jt.getColumnModel().getColumn(11).setPreferredWidth(80);
  jt.getColumnModel().getColumn(12).setPreferredWidth(300);
  DecimalFormat kune = new DecimalFormat("##,###,##0.00");

  // decimal_right is shared by columns 5, 9, 10 and 11; only 5 and 11 hold Doubles and get the
  // two-decimal pattern.
  ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);  // Right aligment decimal
  decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
                                         // Right aligment string and date
  ColorCellRenderer renderer_right = new ColorCellRenderer();
  renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
  ColorCellRenderer renderer_center = new ColorCellRenderer();
  renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
  ColorCellRenderer renderer_left = new ColorCellRenderer();
  renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  namecol0.setCellRenderer(renderer_right);
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_right);
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_right);
  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
  namecol3.setCellRenderer(renderer_left);
  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
  // Column 4 holds a Date from getFileStats, and this renderer turns it into text while keeping
  // the status colouring.
  namecol4.setCellRenderer(new DateRenderer());
  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
  namecol5.setCellRenderer(decimal_right);
  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
  namecol6.setCellRenderer(renderer_right);
  TableColumn namecol7 = jt.getColumnModel().getColumn(7);
  namecol7.setCellRenderer(renderer_right);
  TableColumn namecol8 = jt.getColumnModel().getColumn(8);
  namecol8.setCellRenderer(renderer_right);
  TableColumn namecol9 = jt.getColumnModel().getColumn(9);
  namecol9.setCellRenderer(decimal_right);
  TableColumn namecol10 = jt.getColumnModel().getColumn(10);
  namecol10.setCellRenderer(decimal_right);
  TableColumn namecol11 = jt.getColumnModel().getColumn(11);
  namecol11.setCellRenderer(decimal_right);
  TableColumn namecol12 = jt.getColumnModel().getColumn(12);
  namecol12.setCellRenderer(renderer_left);


  JButton JB_nova      = new JButton("Temeljnica");          JB_nova.setMnemonic(KeyEvent.VK_N);
  JButton JB_ispravak  = new JButton("Ispravak");          JB_ispravak.setMnemonic(KeyEvent.VK_I);
  JButton JB_help      = new JButton(Fun.Convert("Pomo}"));        JB_help.setMnemonic(KeyEvent.VK_H);
  JButton JB_pocetak   = new JButton(Fun.Convert("Po~etak"));
  JButton JB_nazad     = new JButton(Fun.Convert("Nazad"));    
  JButton JB_trazi     = new JButton(Fun.Convert("Zapisnik"));        
  JButton JB_knjizi    = new JButton(Fun.Convert("Knji`i"));    
  //-------------------- New Row definition 
  JB_nova.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
      String[] par  = {"","","","","","","","",""};par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;  par[6] = "Vp46p02_1"; 
      try {
        par[6] = w_operater;
        par[7] = "0";
        // poruka is only created later in the constructor, but these listeners run on clicks after
        // it is built, so poruka is not null by then.
        par[8] = ""; // brojka novog unosa
        // Ovo ispod resetira komanda na početno stanje i poruku
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));  
        jt.clearSelection();
      } 
      catch (Exception ep){
        ep.printStackTrace(); }
    }
  });

  //-------------------- Edit Row definition 
  JB_ispravak.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
      int yk = jt.getSelectedRow() ;
      String[] par  = {"","","","","","","","","","","","",""};par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;  par[6] = "Vp46p02_2"; 
      try {
        // getSelectedRow returns -1 when no row is selected.
        if (yk > -1)  {                   //  Selektiran je stavka
          par[6] = w_operater;
          // Each model index goes through convertColumnIndexToView, so the read stays right even
          // if the user drags columns to new places.
          par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();  // Red br
          par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString();  // Status
          par[9] = jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();  // Naziv
          // Column 2 is filled with a String in getFileStats, not a Date, so this cast throws. The
          // catch only prints the trace, and par[10] stays "".
          par[10]= Fun.FormatDate((Date) jt.getValueAt(yk,jt.convertColumnIndexToView(2)),dateFormat);  // DATUM
        } else {                                              //  Niye selektiran stavka
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));         
        }
      } catch(Exception ep){ ep.printStackTrace();}
    }
  });
  //-------------------- Odabir stavki za zapisnik
  JB_knjizi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
      // par is filled with the parameters, but the action only reloads the table and resets the
      // message.
      String[] par  = {"","","","","","","","",""};par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;  
      try {
        par[6] = w_operater;

        // Osvji jtable
        pomrefresh();
        // Ovo ispod resetira poruku
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));  
      } 
      catch (Exception ep){
        ep.printStackTrace(); }
    }
  });



  //-------------------- Nazad
  JB_nazad.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
      try {
        int yk = 0;
        // Row 199 is the 200th row, the last one getFileStats can load. If fewer than 200 rows are
        // shown, getValueAt throws, the catch only prints the trace, and sql_where stays as it
        // was.
        yk = 199;    // Zadnji red u tabeli
        // sql_where is static and is appended raw to the select in getFileStats, so whatever it
        // holds filters every later refresh until Pocetak resets it.
        sql_where = " and t1.redni >= " + jt.getValueAt(yk,0).toString().trim() ;
        // The bound is >= the redni of the 200th row, so that row comes back as the first row of
        // the next page. For example, if the shown rows have redni 1 to 200, the next load starts
        // at redni 200.
        pomrefresh();
      }catch (Exception e) { e.printStackTrace(); }  
    }
  });
  //-------------------- Pocetak
  JB_pocetak.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
      try {
        // Two spaces add nothing to the where clause, so the next load returns to the first 200
        // status 0 rows.
        sql_where = "  " ;
        pomrefresh();
      }catch (Exception e) { e.printStackTrace(); }  
    }
  });
  //-------------------- Trazi
  JB_trazi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
      String[] par  = {"","","","","","","","",""}; par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;  par[6] = "Vp46p02_3";
      // par[6] first gets a tag and is then overwritten with w_operater, so Vp46p02_13.main
      // receives the six keys, the operator and two empty slots, together with this frame.
      try {  par[6] = w_operater;  Vp46p02_13.main(par,f1); poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); } catch (Exception ep){ ep.printStackTrace(); }
    }
  });
  //-------------------- Help
  JB_help.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
    // The help file path is helpDirectory plus a slash and Vp46p02.pdf; if the key is missing it
    // becomes N/A/Vp46p02.pdf.
    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
      try { Fun.run(ppp);} catch (Exception e){e.printStackTrace();}
    }
  });

  // The message label sits in the middle band between the table and the buttons, and the listeners
  // above use it for red prompts.
  poruka = new JLabel (" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);

  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  JPanel p1 = new JPanel ();
  p1.add(poruka, "Center");

  // Nova, Ispravak and Knjizi are built with listeners but never added to the panel, so the user
  // cannot reach them.
  JPanel p = new JPanel ();
  p.add(JB_trazi, "Center");
  p.add(JB_help, "Center");
  p.add(JB_pocetak, "Center");
  p.add(JB_nazad, "Center");
  
  Container contentPane = getContentPane();
  // jsp was added at CENTER above. A component has one parent, so this moves it to NORTH, and p1
  // takes CENTER.
  contentPane.add(jsp,     BorderLayout.NORTH);
  contentPane.add(p1,     BorderLayout.CENTER);
  contentPane.add(p,       BorderLayout.SOUTH);

  Fun.center(this);
 } // End JFrame

 /**
  * Extends ColorCellRenderer, so date cells get the same status background as the other cells in
  * the row, while setValue writes the Date as dd.MM.yyyy text aligned right.
  */
 class DateRenderer extends ColorCellRenderer {
     DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
     public DateRenderer() { super(); }
     public void setValue(Object value){
         // formatter is set when the object is created, so this branch only runs if it is later
         // set to null.
         if (formatter==null) {
             formatter = DateFormat.getDateInstance();
             setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
         }
         setText((value == null) ? "" : formatter.format(value));
         setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
     }
 }



// ------------------------------------------------------------------------------------------
// Ovo sljedece vraca jednostavni model rezultata definiranog sa SQL_Read
// ------------------------------------------------------------------------------------------


  public Vector getFileStats() {  
  // Returns one Vector per row with 13 cells in the vnames order, or null on any failure. The
  // status update always runs first, so every refresh also writes to tpromc_prep before it reads
  // from it.
  try {
    // -------------------------------------------------------------------------------------
    // Prije nego sto prikaze stavke za knjizenje izbacuje sve kojima je kolicina,
    // broj primke ili stara ili nova cijena jednaka nuli
    // ------------------------------------------------------------------------------------
    Vp46p02.this.eliminiraj_kolicinu_0();
    // -------------------------------------------------------------------------------------
    // Ucitavanje stavki  temeljnice knjizenja
    // ------------------------------------------------------------------------------------
    String sql =  "select"+
    "         t1.poduzece ,"+
    "        t1.siftrg ,"+
    "        t1.godina  ,"+
    "        t1.redni  ,"+
    "        t1.status  ,"+
    "        t1.sifart  ,"+
    "        t2.nazart  ,"+
    "        t1.datum  ,"+
    "        t1.sifpor  ,"+
    "        t1.bropri1  ,"+
    "        t1.brstapri1  ,"+
    "        t1.bropri2  ,"+
    "        t1.brstapri2  ,"+
    "        t1.kolinv  ,"+
    "        t1.stcije  ,"+
    "        t1.novcije  ,"+
    "       t1.komentar  "+
    "from tpromc_prep t1 "+
    "left join tartikli t2 on                          "+
    "t2.poduzece = t1.poduzece and                  "+
    "t2.sifart   = t1.sifart        "+
    "where t1.poduzece = ? " +
    "   and t1.godina   = ? " +
    "   and t1.siftrg   = ? " +
    "   and t1.status   = 0 " +
    sql_where +
    sql_filter;
    // Sorting by redni within poduzece, siftrg and godina is what lets Nazad page forward by
    // taking the last row's redni as the next lower bound.
    sql = sql + " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";
    Fun.MyDebug(sql);

    // The three ? are, in order, poduzece, godina and siftrg; in wholesale siftrg is the warehouse.
    PreparedStatement stmt_read = con.prepareStatement(sql);               //  Read Stement
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_godina);
    stmt_read.setString(3, w_skladiste);
    ResultSet rs = stmt_read.executeQuery();
    Vector results = new Vector();

    Vector red = null;
    // Reset on every call, so the 200-row limit holds for each load.
    wbrojac = 200;
    int i = 0;
    // Reads datum text such as yyyy-MM-dd; parse(String) only needs the start of the text to
    // match, so a trailing time part is ignored rather than causing the fallback to today.
    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
    // Stops after at most wbrojac (200) rows; w_prvi keeps the first redni read and w_zadnji the
    // last, so a 350-row result shows only the first 200 rows.
    while ( i < wbrojac && rs.next()) {
      if ( i == 0 ) {
        w_prvi  = rs.getString("redni");
      }
      w_zadnji  =  rs.getString("redni");
      red = new Vector();
      red.add ( rs.getString("redni")             );      //  0 "Red.Br."
      red.add ( rs.getString("status")            );      //  1 "St."
      // Goes through Fun.myGetInt and is turned back into text, so column 2 holds a String of the
      // integer value rather than the raw column text.
      red.add ( ( new StringBuilder() ).append ( Fun.myGetInt(rs,"sifart")).toString()            );      //  2 "Sifart"
      red.add ( rs.getString("nazart")            );      //  3 "Nazart"
      // The datum text must be yyyy-MM-dd. When it can't be parsed, today's date is shown in its
      // place, so a bad or null date looks like a valid one.
      try {
        red.add ( datpom.parse( rs.getString("datum")));      //  4 "Datum"
      }catch (Exception sqlf) { red.add ( new Date());  }
      // The wrapper types decide how the renderers show a cell: Doubles in columns 5 and 11 go
      // through the decimal pattern, and Integers are shown as plain text.
      red.add ( new Double ( Fun.myGetDouble(rs,"kolinv")));           //  5 "Kolicina"
      red.add ( new Integer ( Fun.myGetInt(rs,"bropri1")));      //  6 "St.pri."
      red.add ( new Integer ( Fun.myGetInt(rs,"brstapri1")));      //  7 "Stavka"
      red.add ( new Double( Fun.myGetDouble(rs,"stcije")));          //  8 "St.cije."
      red.add ( new Integer ( Fun.myGetInt(rs,"bropri2")));      //  9 "Nova pr."
      red.add ( new Integer ( Fun.myGetInt(rs,"brstapri2")));   // 10 "Stavka"
      red.add ( new Double ( Fun.myGetDouble(rs,"novcije")));            // 11 "Nova Cije."
      red.add ( rs.getString("komentar")          );      // 12 "Komentar"


      
      // A row is added only after all 13 cells are set, so every row Vector has the length that
      // vnames expects.
      results.add(red);
      i = i +1 ;
    }
    // Closing the result set and statement happens only on success; an exception jumps to the
    // catch and leaves them open.
    rs.close();
    stmt_read.close();
    return results;                                   // Return vector of vectors
  } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // A null return makes pomrefresh pass null to setDataVector, and the constructor build the
      // JTable from null, so a failed query shows an empty table and no message.
      return null;
  }
 } // End getFileStats()
// Osvji tabelu
  public void pomrefresh() {
     // par is filled but not used further in this method.
     String[] par  = {"","","","","","",""}; par[0] = w_poduzece;par[1] = w_nivo; par[2] = w_skladiste;par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status; par[6] = w_operater;
    Vector pom = getFileStats();         // Get populated records
    // setModel rebuilds the columns from the model, which drops the header renderers, widths and
    // cell renderers. That is why all of them are set again below, in the same column order as in
    // the constructor.
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(40);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(200);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(70);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
    jt.getColumnModel().getColumn(12).setPreferredWidth(300);
    // The pattern groups by thousands with two decimals, e.g. 1234567.5 is shown as 1,234,567.50
    // under a locale that uses a comma for grouping.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);  // Right aligment decimal
    decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
                                        // Right aligment string and date
    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
    
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(new DateRenderer());
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(decimal_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(decimal_right);
    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(decimal_right);
    TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(decimal_right);
    TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_left);
    // Clears the selection so an old row index does not point at a different row of the newly
    // loaded data.
    jt.clearSelection();
  }
// --------------------------------------------
// Cell color renderer
// --------------------------------------------
class ColorCellRenderer extends DefaultTableCellRenderer {
    /**
     * Base renderer for every column; the subclasses only change how the value is turned into
     * text.
     */
    public ColorCellRenderer() { 
        super();
    } 
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,         // Value to assign to cell
                                                   boolean isSelected,   // true if cell is selected
                                                   boolean hasFocus,     // true if cell has focus
                                                   int row,              // row of cell
                                                   int column) {         // column of cell
        Component pt = super.getTableCellRendererComponent(table, value, isSelected,hasFocus,row,column);double dug = 0.0;
        // Every cell is coloured by column 1 (status) of its own row, which must hold a String
        // made only of digits. The status value is cast to String and parsed as an int, so a null
        // or non-numeric status throws from the renderer while painting.
        dug = Integer.parseInt((String) table.getValueAt(row,table.convertColumnIndexToView(1)));  // Dohvati vrijednost u status koloni
        // Status 0 gives a green background and any other status a red one.
        if (dug == 0 ) { super.setBackground(new Color(224,240,224) ); } else { super.setBackground(new Color(240,224,224));}
        // pt is this renderer itself, so the background set above is what gets painted. Because it
        // is set after the super call, it also replaces the selection background, so a selected
        // row keeps its status colour.
        return pt;
    }
 }

// --------------------------------------------
// Cell decimal renderer
// --------------------------------------------
 class ColorDecimalRenderer extends ColorCellRenderer {
  DecimalFormat formatter;
  /**
   * Keeps the pattern passed in by the caller; the constructor and pomrefresh each pass their own
   * ##,###,##0.00 instance.
   */
  ColorDecimalRenderer(DecimalFormat formatter){
    super();
    this.formatter = formatter;
    setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
  }
  /**
   * Called from within the inherited getTableCellRendererComponent, so the status colouring still
   * applies. For example, a Double 0.5 is shown as 0.50, because the pattern forces one integer
   * digit and two decimals.
   */
  public void setValue(Object value){
    if ( value == null ) {
      setText("");
    } else if (value instanceof Double ) {
      setText(formatter.format(((Double)value).doubleValue()));
    } else {
      // Values that are not Double, such as the Integer receipt numbers, are shown unformatted.
      setText(value.toString());
    }
  }
 }

 // -----------------------------------------------------------------------------------------------
  // Elimininiraj kolinu 0
  // -----------------------------------------------------------------------------------------------
  private boolean eliminiraj_kolicinu_0() {    
   // Sets status to 999999 instead of deleting rows, so they drop out of the status 0 select but
   // stay in tpromc_prep. A second run finds nothing new to change, since marked rows no longer
   // match status = 0. The three parameters are bound in the same order as in the select.
   try { 
   
    // -------------------------------------------------------------------------------------
    // Stavke kojima je kolicina, broj primke ili stara ili nova cijena nula izbaci iz knjizenja
    // ------------------------------------------------------------------------------------
    String sql =  "update tpromc_prep  " +
    "set                  " +
    "status    = 999999 "  +
    " where poduzece  = ? " +
    "   and godina   = ? " + 
    "   and siftrg   = ? " +
    "   and status   = 0 " +
    "   and (  kolinv = 0 or bropri1= 0 or bropri2= 0 or novcije = 0 or stcije = 0 )";
    PreparedStatement stmt = con.prepareStatement ( sql );         // PreparedStatement for updating table tpromc_prep
    stmt.setString(1, w_poduzece);
    stmt.setString(2, w_godina);
    stmt.setString(3, w_skladiste);
    // The count of changed rows is not read; the method returns true whenever the statement ran
    // without throwing.
    stmt.executeUpdate();
    stmt.close();
    return true;
  } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // On failure the select still runs, so rows with zero fields can stay in the table.
      return false;
  }
  }  

/**
 * Entry point: the command-line arguments go unchanged to the constructor, which needs at least
 * seven of them, and any exception during building is printed instead of stopping with a trace on
 * the console only.
 */
public static void main(String args[]) {
  try {
    // Must be called before the frame is created to take effect on it.
    JFrame.setDefaultLookAndFeelDecorated(true);
    Vp46p02 tf = new Vp46p02(args);
    tf.setVisible(true);
  } catch (Exception e){
    e.printStackTrace();  // print exception
    System.out.println("Error in main");
  }
} // end main

} // End class
