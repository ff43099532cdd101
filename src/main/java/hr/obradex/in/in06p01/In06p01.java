/*
 * Shows the contracts of one company in a read-only table and launches the contract print,
 * contract card, contract list and search programs from buttons. The constructor reads connection
 * settings from the XML options, opens one JDBC connection, loads rows through getFileStats and
 * builds the table, renderers and button listeners. pomrefresh reruns the same query and swaps in
 * a fresh model, so it must reapply the widths and renderers each time. The filter and order
 * fields (sql_where, sql_order and their text forms) feed both the query and the list print. Every
 * launch first passes the company context, with a program code in slot 6, to Autorizacija.
 */
package hr.obradex.in.in06p01;

import hr.obradex.in.in05p01.In05p01_5;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

/**
 * pregled ugovora     
 */    

public class In06p01 extends MyJFrame{



  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "In06p01";

  /**
   * Paths read from the XML options in the constructor; any option missing from the file is left
   * as "N/A". Of these, only helpDirectory is read again in this class.
   */
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf = "";
  public String acrobatpath="";
  public String pdfDirectory="";

  /**
   * JDBC settings from the same options, used once to open con.
   */
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  /**
   * The single connection opened in the constructor, shared by every getFileStats call and closed
   * when the window closes.
   */
  public Connection con;

  int wbrojac=0;
  protected JLabel poruka;

  /**
   * Appended verbatim after the company condition in getFileStats, so any condition it holds must
   * bring its own leading connector. Empty by default, which leaves only the company filter.
   */
  public String sql_where="";
  /**
   * Ordering clause appended last to the query; the txt_ pair holds the matching descriptions
   * forwarded to the list print.
   */
  public String sql_order=" order by t1.sifrai ";
  public String txt_where="";
  public String txt_order=" Složeno po šifri investicije ";

  /**
   * Context taken from args 0 to 8; slots 0 to 5 are copied into every par array sent to
   * Autorizacija and to the launched programs.
   */
  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="";
  public String w_investicija="";
  public String w_naziv_inv = "";





//jtable
In06p01 f1;
/**
 * The table; its column order must match vnames and the row order built in getFileStats, because
 * the buttons read the values at columns 0, 1, 2 and 4.
 */
JTable jt;

/**
 * Header labels, kept so pomrefresh can pass them to setDataVector again.
 */
Vector vnames; 
/**
 * Left empty until the first refresh, when it replaces the model the JTable constructor built from
 * the initial rows.
 */
DefaultTableModel _model = new DefaultTableModel();


  /**
   * Needs at least nine args, or it throws an ArrayIndexOutOfBoundsException before any window is
   * built; main catches it and only prints it.
   */
  public In06p01(String [] args){
      super.setTitle("Prikaz i štampa ugovora za investiciju ");
      f1=this;
      setSize(800,600);
      w_poduzece=args[0];
      w_nivo =args[1];
      w_skladiste=args[2];
      w_trgovina=args[3];
      w_godina=args[4];
      w_status=args[5];
      w_operater=args[6];
      w_investicija= args[7];
      w_naziv_inv=args[8];   
        
          try {

	  try{
            // A failure to load the options is only printed; the get calls below then fall back to
            // "N/A".
            IniXml.IniXml();
          }catch(Exception ep){
            ep.printStackTrace();
          }

        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");	  
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");	  
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");	  
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  	dbUser = IniXml.opcije.get("dbUser", "N/A");
  	dbPassword = IniXml.opcije.get("dbPassword", "N/A");	  



        try {
	String databaseDriverName = dbDriver;			
        // If the driver or the connection fails, a dialog is shown but construction goes on with
        // con left null, so getFileStats later fails inside its own catch and returns null.
        Class.forName( databaseDriverName ).newInstance();
            con =DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
          Fun.ErrDialog(null, "Nema veze s bazom podataka: " + sqle.getMessage());
        } 
	} 
        catch(Exception e){
	  e.printStackTrace();
	  System.out.println("Error in main");      
	}


      // The company code is trimmed only after connecting; from here on the query parameter and
      // every par array use the trimmed value.
      w_poduzece=args[0].trim();

    addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
	    // Closing errors, including a null con, are swallowed so the window can always close.
	    try{
              con.close();
            } catch (Exception e1) {};



        }
    });


      // Rows must be loaded before the JTable is created, since the table is built directly from
      // this Vector and vnames.
      Vector stats=getFileStats();  

     vnames = new Vector();
     vnames.add(Fun.Convert("Investicija"));
     vnames.add(Fun.Convert("Naziv investicije"));
     vnames.add(Fun.Convert("Ugovor"));
     vnames.add(Fun.Convert("Datum"));
     vnames.add(Fun.Convert("Partner"));
     vnames.add(Fun.Convert("Naziv partnera"));
     vnames.add(Fun.Convert("Iznos \nkunski"));
     vnames.add(Fun.Convert("Tip\nugovora"));

      jt = new JTable(stats,vnames)
        {      
          // Blocks editing on the table itself, so the rule also holds after pomrefresh replaces
          // the model.
          public boolean isCellEditable(int rowIndex, int mColIndex)
          {return false;}
        };    
 
      // With auto-resize off, the preferred widths below are kept as given and the scroll pane
      // scrolls sideways when the total exceeds the window.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed( false );

      
      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add( jsp ,BorderLayout.CENTER);
      getContentPane().setBounds(75, 90, 800, 800);
    
      
      Font pomfont = new Font("Dialog",Font.BOLD,15);
      jt.getTableHeader().setFont(pomfont);
      // Renderer-i za multi line headere
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      // Every header gets the multi-line renderer so labels such as "Iznos \nkunski" break onto
      // two lines.
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while(enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }
      // Investicija
      (jt.getColumnModel().getColumn(0)).setPreferredWidth(90);
      // Naziv
      (jt.getColumnModel().getColumn(1)).setPreferredWidth(250);
      // Ugovor
      (jt.getColumnModel().getColumn(2)).setPreferredWidth(90);
      // Datum
      (jt.getColumnModel().getColumn(3)).setPreferredWidth(90);
      // Partner
      (jt.getColumnModel().getColumn(4)).setPreferredWidth(90);
      // Nazpart
      (jt.getColumnModel().getColumn(5)).setPreferredWidth(250);
      // Iznos 
      (jt.getColumnModel().getColumn(6)).setPreferredWidth(100);
      // tip ugovora
      (jt.getColumnModel().getColumn(7)).setPreferredWidth(90);


      //RENDER   
      // right
      DefaultTableCellRenderer  renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      // left
      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
      // centar
      DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
      renderer_centar.setHorizontalAlignment(SwingConstants.CENTER);
      //Date
      DefaultTableCellRenderer renderer_date = new DateRenderer();
      renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);
      // Investicija
      
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
      // Naziv
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_left);
      // Ugovor
      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);
      // Datum
      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_date);
      // Partner
      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);
      // Nazpart
      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(renderer_left);
      // Iznos 
      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(renderer_right);
      // TIP UGOVORA
      TableColumn namecol7= jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_centar);

      jt.addMouseListener(new MouseAdapter() {
        // Acts only on a double click; with no row selected, getSelectedRow gives -1 and the
        // message label asks for a selection.
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() > 1) {
            int yk = jt.getSelectedRow();

            // Eleven slots: context in 0 to 5, then operator, investment, its name and the
            // selected row's investment and contract codes in 6 to 10.
            String [] par ={"","","","","","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="In06p01_2";
              try {
                if(yk > -1){

                  par[6] = w_operater;
                  par[7] = w_investicija;
                  par[8] = w_naziv_inv;
                  par[9] = jt.getValueAt(yk,0).toString();
                  par[10]= jt.getValueAt(yk,2).toString();             
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
                }else{
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                }
              } catch( Exception ep ) { 
                ep.printStackTrace();               
              }   
                  
          }
        }
      });




      JButton JB_stampa = new JButton(Fun.Convert("[tampa ugovora")); 
      JB_stampa.setMnemonic(KeyEvent.VK_P);
      JButton JB_stampa_1 = new JButton(Fun.Convert("Lista ugovora")); 
      JB_stampa_1.setMnemonic(KeyEvent.VK_L);
      JButton JB_stampa_2 = new JButton(Fun.Convert("Kartica ugovora")); 
      JB_stampa_2.setMnemonic(KeyEvent.VK_K);
      JButton JB_trazi = new JButton(Fun.Convert("Tra`i")); 
      JB_trazi.setMnemonic(KeyEvent.VK_T);
      JButton JB_refres = new JButton(Fun.Convert("Osvije`i")); 
      JB_refres.setMnemonic(KeyEvent.VK_O);

      JButton JB_help = new JButton(Fun.Convert("Pomo}")); 
      JB_help.setMnemonic(KeyEvent.VK_H);



	
      // Prints the selected contract. Slot 6 first holds the program code checked by Autorizacija
      // and is then overwritten with the operator before the print program runs.
      JB_stampa.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {

          int yk = jt.getSelectedRow();

          String [] par ={"","","","","","","","","","","","","",};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="In05p01_5";
          // Authorization is checked before the selection, so an unauthorized user gets the error
          // dialog even when no row is selected.
          if(Autorizacija.Autorizacija(par)){


            if(yk > -1){
              par[6]=w_operater;
              // Columns 0, 1, 2 and 4 give investment, its name, contract and partner; any change
              // to the row layout in getFileStats must keep these positions.
              par[7]=jt.getValueAt(yk,0).toString(); // investicija
              par[8]=jt.getValueAt(yk,1).toString(); // naziv inv
              par[9]=jt.getValueAt(yk,2).toString(); // ugovor
              par[10]=jt.getValueAt(yk,4).toString(); // partner

              par[11]="0";
              // Slot 11 is "1" when the user answers yes to the amounts-in-kuna-only question, and
              // "0" otherwise.
              if(Fun.DaNeDialog(f1," Samo iznosi u kunama ?")){
                par[11]="1";
              }
              In05p01_5 myprg;
              myprg= new In05p01_5();
              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }else{
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj ugovor za Štampu !!"));
            }
          }else{
            Fun.ErrDialog(null, "Niste autorizirani!");
          }
        }
      });
      // Same flow as the print button, but it launches the contract card program In06p01_7 under
      // its own authorization code.
      JB_stampa_2.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {

          int yk = jt.getSelectedRow();

          String [] par ={"","","","","","","","","","","","","",};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="In06p01_7";
          if(Autorizacija.Autorizacija(par)){


            if(yk > -1){
              par[6]=w_operater;
              par[7]=jt.getValueAt(yk,0).toString(); // investicija
              par[8]=jt.getValueAt(yk,1).toString(); // naziv inv
              par[9]=jt.getValueAt(yk,2).toString(); // ugovor
              par[10]=jt.getValueAt(yk,4).toString(); // partner

              par[11]="0";
              if(Fun.DaNeDialog(f1," Samo iznosi u kunama ?")){
                par[11]="1";
              }
              In06p01_7 myprg;
              myprg= new In06p01_7();
              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }else{
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj ugovor za Štampu !!"));
            }
          }else{
            Fun.ErrDialog(null, "Niste autorizirani!");
          }
        }
      });
      // Lists all contracts matching the current filter instead of one row, so it needs no
      // selection and forwards the SQL and text forms of the where and order clauses in slots 7 to
      // 10.
      JB_stampa_1.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {

          String [] par ={"","","","","","","","","","","","","",};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="In06p01_5";
          if(Autorizacija.Autorizacija(par)){

              par[6]=w_operater;
              par[7]=sql_where;
              par[8]=sql_order;
              par[9]=txt_where;
              par[10]=txt_order;
              par[11]="0";
              if(Fun.DaNeDialog(f1," Samo iznosi u kunama ?")){
                par[11]="1";
              }

              In06p01_5 myprg;
              myprg= new In06p01_5();
              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
          }else{
            Fun.ErrDialog(null, "Niste autorizirani!");
          } 
        }
      });
      // Opens the search program under its own authorization code; unlike the other launches, it
      // also receives this frame.
      JB_trazi.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
        String [] par ={"","","","","","","",};

          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="In06p01_6";
          if(Autorizacija.Autorizacija(par)){
              try{
                In06p01_6.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            
              }catch(Exception ep){
                ep.printStackTrace(); 
              } 
          }else{
            Fun.ErrDialog(null, "Niste autorizirani!");
          } 
        }
      });


      // Reloads the table from the database through pomrefresh using the current sql_where and
      // sql_order.
      JB_refres.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
          String [] par ={"","","","","","","",};

          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]=w_operater;
          pomrefresh();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
      });
      // Opens the help PDF through Fun.run; a failure is only printed.
      JB_help.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
      String [] ppp=new String[1];
      ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
      try{
       Fun.run(ppp);
      }catch(Exception e ){
        e.printStackTrace();
      }
      }
      });


      // Gornja labela  
      poruka = new JLabel(" ");
      // The message label is created after the listeners that use it are registered, which works
      // because those listeners can only fire once the constructor has finished.
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel p1 = new JPanel();
      p1.add(poruka,BorderLayout.CENTER);
      // Donji dio gumbi
      JPanel p = new JPanel();
      p.add(JB_stampa,BorderLayout.CENTER);
      p.add(JB_stampa_1,BorderLayout.CENTER);
      p.add(JB_stampa_2,BorderLayout.CENTER);
      p.add(JB_trazi,BorderLayout.CENTER);
      p.add(JB_refres,BorderLayout.CENTER);
      p.add(JB_help,BorderLayout.CENTER);
  


      // GUI    
        Container contentPane = getContentPane();
        // Adding the scroll pane again moves it from CENTER to NORTH, since a component already in
        // the container is removed before it is re-added; the message panel then takes CENTER.
        contentPane.add(jsp,BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);    
        // Dole gumbi
        contentPane.add(p, BorderLayout.SOUTH);    
         

      // The window is centred only after all parts are added, so the centring uses the final size.
      Fun.center( this );
       
      


  }


   /**
    * Runs the contract query for w_poduzece with the current sql_where and sql_order and returns
    * one Vector per contract, in the column order of vnames. Any exception is printed and null is
    * returned.
    */
   public Vector getFileStats() {  
     try  {  
       ResultSet rs;  
       // Grouping by every non-summed column gives one row per contract, whose amount is the sum
       // of its ratak values; the left joins keep contracts whose partner or investment has no
       // match.
       String sql = "select  t1.poduzece , t1.sifrai , t3.nazivi , t1.sifugo , t1.datugo , t1.sifpart , "+
       " t1.vrugo ,  sum(t1.ratak) as iznos,  t2.nazpart1  from i_tugovor t1"+
       " left join tpartner t2 on t1.poduzece=t2.poduzece and t1.sifpart=t2.sifpart "+
       " left join i_tinvest t3 on t1.poduzece=t3.poduzece and t1.sifrai=t3.sifrai " +
       " where "+
       " t1.poduzece = ? "+
       sql_where+
       " group by t1.poduzece ,t1.sifrai,t3.nazivi,t1.sifugo, t1.sifpart, t1.datugo, t1.vrugo, t2.nazpart1 "+
       sql_order;

       Fun.MyDebug(sql);

       PreparedStatement stmt_read = con.prepareStatement(sql);
       // Only the company code is bound as a parameter; the where and order parts are already in
       // the SQL text.
       stmt_read.setString(1, w_poduzece);
       rs=stmt_read.executeQuery();

       
       Vector results = new Vector();
       Vector red=null;
       // Amounts are formatted as strings here, with separators from the default locale; for
       // example, 1234567.5 becomes 1,234,567.50 under an English locale. The amount column
       // therefore sorts and compares as text.
       DecimalFormat fiznos = new DecimalFormat( "####,###,##0.00" );

       // Values are added in vnames order, not in the order of the select list; nazpart1 comes
       // fifth here although the query selects it last.
       while(rs.next()){
         red = new Vector();
         //	t1.sifrai , t3.nazivi , t1.sifugo , t1.datugo , t1.sifpart  , t1.vrugo ,  sum(t1.ratak) as iznos,  t2.nazpart1  
         red.add(Fun.myGetString(rs,"sifrai"));
         red.add(Fun.myGetString(rs,"nazivi"));
         red.add(Fun.myGetString(rs,"sifugo"));
         red.add(Fun.myGetDate(rs,"datugo"));
         red.add(Fun.myGetString(rs,"sifpart"));
         red.add(Fun.myGetString(rs,"nazpart1"));
         red.add(fiznos.format(Fun.myGetDouble(rs,"iznos")));
         // The numeric contract type is turned into a label through koji_status.
         red.add(new String(koji_status(Fun.myGetInt(rs,"vrugo"))));
         results.add(red );
       }

       // The result set and statement are closed only on success; an exception skips straight to
       // the catch.
       rs.close();
       stmt_read.close();


        
      return results;	         
	        
    }catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return null;
    }
}

  /**
   * Maps contract type 1 to "Ugovor" and 2 to "Anex"; any other value is shown as is, for example
   * 3 gives "ERROR=3".
   */
  public String koji_status(int status){
    if(status ==1) return "Ugovor";
    if(status ==2) return "Anex";
    return "ERROR="+status;
  }
  /**
   * Reloads the rows and installs them through _model. Because setDataVector recreates the
   * columns, the header renderer, widths and cell renderers are lost and must be set again below,
   * in the same order as in the constructor.
   */
  public void pomrefresh(){
    Fun.MyDebug(" u pom refreshhhhhh !!!");
    String [] par ={"","","","","","","",};
    par[0]=w_poduzece;
    par[1]=w_nivo;
    par[2]=w_skladiste;
    par[3]=w_trgovina;
    par[4]=w_godina;
    par[5]=w_status;
    par[6]=w_operater;

    // If the query fails, getFileStats returns null and that null is passed straight to
    // setDataVector.
    Vector pom = getFileStats();


    // On the first refresh, setModel replaces the model the table was built with; later refreshes
    // reuse the same _model.
    _model.setDataVector( pom, vnames );
    jt.setModel(_model);

      
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
    // Renderer-i za multi line headere
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while(enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    // Investicija
    (jt.getColumnModel().getColumn(0)).setPreferredWidth(90);
    // Naziv
    (jt.getColumnModel().getColumn(1)).setPreferredWidth(250);
    // Ugovor
    (jt.getColumnModel().getColumn(2)).setPreferredWidth(90);
    // Datum
    (jt.getColumnModel().getColumn(3)).setPreferredWidth(90);
    // Partner
    (jt.getColumnModel().getColumn(4)).setPreferredWidth(90);
    // Nazpart
    (jt.getColumnModel().getColumn(5)).setPreferredWidth(250);
    // Iznos 
    (jt.getColumnModel().getColumn(6)).setPreferredWidth(100);
    // tip ugovora
    (jt.getColumnModel().getColumn(7)).setPreferredWidth(90);


    //RENDER   
    // right
    DefaultTableCellRenderer  renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    // left
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    // centar
    DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
    renderer_centar.setHorizontalAlignment(SwingConstants.CENTER);
    //Date
    DefaultTableCellRenderer renderer_date = new DateRenderer();
    renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);

    // Investicija
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    // Naziv
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
    // Ugovor
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    // Datum
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_date);
    // Partner
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    // Nazpart
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_left);
    // Iznos 
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    // TIP UGOVORA
    TableColumn namecol7= jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_centar);

    // Clears any earlier selection message once the refresh is done.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));

  }
  /**
   * Formats column 3 values with the dd.MM.yyyy pattern; an empty cell is used for null.
   */
  class DateRenderer extends DefaultTableCellRenderer {

    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    
    public DateRenderer() { }
    
    /**
     * The null branch falls back to the default date format only if formatter has been set to
     * null, since the field starts with the fixed pattern. Alignment is set on every call so the
     * column stays right-aligned.
     */
    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Entry point; args are passed straight to the constructor, and any failure there is printed
   * instead of ending the caller.
   */
  public static void main( String args[] ) {
      try {
         In06p01 tf = new In06p01(args);
         tf.setVisible(true);
      }
      catch( Exception e ) { 
            e.printStackTrace();  
         System.out.println("Error in main");
      }   
   }

}
