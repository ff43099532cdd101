/*
 * Shows one company's tax records from the tporez table in a three-column Swing table, and starts
 * subprograms that add, edit, delete and print them. The constructor copies seven session values
 * from the command line, loads connection settings through IniXml, and opens one JDBC connection.
 * That connection is kept in con for the frame's lifetime, and the table is filled through
 * getFileStats. The add, edit, delete and print buttons put the session values and a subprogram
 * code into a string array and pass it to Autorizacija.Autorizacija. Only on a true result do they
 * open the matching Mp04p01_ class. Refresh reloads rows through pomrefresh, and closing the
 * window closes the connection.
 */
package hr.obradex.mpvp.mp04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp04p01 extends MyJFrame{

//deklaracije
public String w_prghelp = "Mp04p01";
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
/**
 * Single connection shared by getFileStats; closed when the window closes, and null if opening it
 * failed.
 */
public Connection con;
/**
 * Row count from the last getFileStats call, used there as the upper bound for reading rows.
 */
public int wbrojac = 0;
protected JLabel poruka;
public String w_poduzece = "0",w_nivo = "0", w_skladiste = "0", w_trgovina= "0", w_godina="0",
              w_status="0",w_operater = "";
Mp04p01 f1;
public JTable jt;
/**
 * Model reused by every refresh; the first table is built straight from vectors and switches to
 * this model only on the first refresh.
 */
public DefaultTableModel _model = new DefaultTableModel();
/**
 * Header names, kept so that refresh can rebuild the model with the same three columns.
 */
public Vector vnames;

/**
 * args[0] to args[6] are copied in order into w_poduzece through w_operater, so at least seven
 * arguments are required or the array reads throw.
 */
public Mp04p01(String[] args){ 
    super.setTitle(Fun.Convert("Odr`avanje poreza"));
    f1 = this;
    setLocation(110, 100);
    setSize(800, 530);
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];   
    w_operater = args[6];
    try{
     setDefaultLookAndFeelDecorated(true);
      
     // ucitaj postavke
       try{
               // If loading the settings fails, only the stack trace is printed and construction
               // continues with the reads below.
               IniXml.IniXml();                
       }
       catch(Exception ep){
                   ep.printStackTrace();
        }
     // Any key missing from the settings yields the default "N/A".
     helpDirectory = IniXml.opcije.get("helpDirectory","N/A");  
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver = IniXml.opcije.get("dbDriver","N/A");
     dbUrl = IniXml.opcije.get("dbUrl","N/A");
     dbUser = IniXml.opcije.get("dbUser","N/A");
     dbPassword = IniXml.opcije.get("dbPassword","N/A");
     
     
     
           try{               
              String databaseDriverName = dbDriver;
              // Instantiating the driver class named in dbDriver registers it with DriverManager
              // before the connection is requested; on failure con stays null and getFileStats
              // later throws inside its try and returns null.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
       catch (Exception  sqle){
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }    
    } 
    catch (Exception e) {
      e.printStackTrace();
    }
    
    addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {        
      try {
        // If the connection was never opened, con is null and the resulting exception is swallowed
        // along with any close error.
        con.close();
     }
     catch (Exception sqle){}
   }
  });
 
 
 //uc vektor
 Vector stats = getFileStats(args[0]);
        
 //napravi vektor naslova
 vnames = new Vector();  
 vnames.add(Fun.Convert("[ifra por."));
 vnames.add(Fun.Convert("Tarifa"));
 vnames.add(Fun.Convert("Naziv poreza "));
 
        
 // Headers are positional: table column 0 shows result column 2, column 1 shows result column 3,
 // and column 2 shows result column 4, as built in getFileStats.
 jt = new JTable(stats, vnames);
 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 jt.setColumnSelectionAllowed(false);      
      
 JScrollPane jsp = new JScrollPane(jt);
 getContentPane().add(jsp, BorderLayout.CENTER);
 getContentPane().setBounds(75,90,800,800); 
   
 Font pomfont = new Font("Dialog", Font.BOLD, 15);
 jt.getTableHeader().setFont(pomfont);
 // Widths sum to 785 pixels, so all three columns fit inside the 800-pixel frame while auto-resize
 // is off.
 jt.getColumnModel().getColumn(0).setPreferredWidth(80);
 jt.getColumnModel().getColumn(1).setPreferredWidth(160);
 jt.getColumnModel().getColumn(2).setPreferredWidth(545);   
       
 TableColumn namecol = jt.getColumnModel().getColumn(0);
 DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
 renderer.setHorizontalAlignment(JLabel.RIGHT);
 namecol.setCellRenderer(renderer );
     
  // gumbi
 JButton JB_dodavanje = new JButton("Dodavanje");
 // Mnemonics let each button fire with Alt plus the letter, for example Alt+D for adding.
 JB_dodavanje.setMnemonic(KeyEvent.VK_D);
 JButton JB_ispravak = new JButton("Ispravak");
 JB_ispravak.setMnemonic(KeyEvent.VK_I);              
  
  // BRISANJE POREZA
 JButton JB_brisi = new JButton("Brisanje");
 JB_brisi.setMnemonic(KeyEvent.VK_B);
 JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
 JB_stampa.setMnemonic(KeyEvent.VK_P);
       
 JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
 JB_refres.setMnemonic(KeyEvent.VK_O);
 
 JButton JB_help = new JButton(Fun.Convert("Pomo}"));
 JB_help.setMnemonic(KeyEvent.VK_H);
  
  
 // akcije na gumbima   
 
 JB_dodavanje.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
   // Slots 0 to 5 carry the session values and slot 6 the subprogram code that the authorization
   // check receives; the operator from args[6] is never passed on, and slot 7 stays empty when
   // adding.
   String[] par ={"","","","","","","",""};
   par[0] = w_poduzece;
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5]= w_status;
   par[6]= "Mp04p01_1";
            
   if (Autorizacija.Autorizacija(par)){
       try{
             // Passing f1 gives the add window a reference to this frame.
             Mp04p01_1.main(par,f1);
             poruka.setForeground(Color.red); 
             poruka.setText(Fun.Convert(""));
       }            
       catch (Exception ep){
                  ep.printStackTrace();     
       }
    } 
     else{
               Fun.ErrDialog(null,"Niste autorizirani!");                                        
    }  
  }//actionPerformed
      
        
 });//addactionlistener 
      
          
 //ispravak poreza
 JB_ispravak.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
   // getSelectedRow returns -1 when no row is selected; the check below then shows a prompt
   // instead of opening the edit window.
   int yk = jt.getSelectedRow();
   String[] par ={"","","","","","","","",""};
   par[0] = w_poduzece;
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5]= w_status;
   par[6]= "Mp04p01_2";
            
   if (Autorizacija.Autorizacija(par)){
       try{
           if (yk >-1){
              // The edit window gets the selected row's first two displayed columns in slots 7 and
              // 8.
              par[7] = jt.getValueAt(yk,0).toString();
              par[8] = jt.getValueAt(yk,1).toString();
              Mp04p01_2.main(par,f1);
              poruka.setForeground(Color.red); 
              poruka.setText(Fun.Convert(""));
          }
          else{
              poruka.setForeground(Color.red);         
              poruka.setText(Fun.Convert("Selektiraj porez za ispravak"));
          }
            
       }            
       catch (Exception ep){
                  ep.printStackTrace();     
       }
   } 
   else{
        Fun.ErrDialog(null,"Niste autorizirani!");                                        
    }
  }//actionPerformed
      
        
 });//addactionlistener    
 
 //brisanje poreza
 JB_brisi.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
   
   int yk = jt.getSelectedRow();
   String[] par ={"","","","","","","","",""};
   par[0] = w_poduzece;
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5]= w_status;
   par[6]= "Mp04p01_3";
   
            
   if (Autorizacija.Autorizacija(par)){
    try{
        if (yk >-1){
            // As with editing, the first two displayed columns of the selected row go into slots 7
            // and 8 for the delete window.
            par[7] = jt.getValueAt(yk,0).toString();
            par[8] = jt.getValueAt(yk,1).toString();           
            Mp04p01_3.main(par,f1);
        
            poruka.setForeground(Color.red); 
            poruka.setText(Fun.Convert(""));
        }
        else{
             poruka.setForeground(Color.red);         
             poruka.setText(Fun.Convert("Selektiraj porez za brisanje"));
       }
     }            
     catch (Exception ep){
                  ep.printStackTrace();     
     }
   } 
   else{
        Fun.ErrDialog(null,"Niste autorizirani!");                                        
    } 
    }//actionPerformed
    });//addactionlistener
      
      
          
 //stampa poreza
 JB_stampa.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
   // Only seven slots are used because printing needs no selected row, and Mp04p01_5 is started
   // without a reference to this frame.
   String[] par ={"","","","","","",""};
   par[0] = w_poduzece;
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5]= w_status;
   par[6]= "Mp04p01_5";
            
   if (Autorizacija.Autorizacija(par)){
    try{
        Mp04p01_5 myprg = new Mp04p01_5();
        myprg.main(par);
           
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert(""));
     }            
     catch (Exception ep){
                  ep.printStackTrace();     
     }
    
   } 
   else{
        Fun.ErrDialog(null,"Niste autorizirani!");                                        
   } 
    }//actionPerformed
    });//addactionlistener
       
          
        
 JB_refres.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {   
       // Reloads rows from the database for the same company the frame was opened with.
       pomrefresh();           
  }//actionPerformed
   });//addactionlistener
    
   JB_help.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent event) { 
 	           
   // For a helpDirectory of docs this builds docs/Mp04p01.pdf, which Fun.run receives as its only
   // argument.
   String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
           try{
            Fun.run(ppp);
           }
           catch (Exception e) {
            e.printStackTrace();
           }                           
    }//actionPerformed
  });//addactionlistener
         
 
  // ucitaj labelu,prazna label 
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

// panel1
 JPanel p1 = new JPanel();
 p1.add(poruka, BorderLayout.CENTER);

// panel gumbi
  JPanel p = new JPanel();
  p.add(JB_dodavanje, BorderLayout.CENTER);
  p.add(JB_ispravak, BorderLayout.CENTER);
  p.add(JB_brisi, BorderLayout.CENTER);
  p.add(JB_stampa, BorderLayout.CENTER);
  p.add(JB_refres, BorderLayout.CENTER);
  p.add(JB_help, BorderLayout.CENTER);   
    

  // Final layout places the table at the top, the message line in the middle and the buttons at
  // the bottom.
  Container contentPane = getContentPane();
  contentPane.add(jsp,BorderLayout.NORTH);
  contentPane.add(p1,BorderLayout.CENTER);  
  contentPane.add(p,BorderLayout.SOUTH);
  
  // Centers the frame on screen, after all components have been added.
  Fun.center(this);
 }//konstruktor
    

  /**
   * Returns one three-element vector per tporez row of the given company, in the query's order, or
   * null if any database step throws. The count query runs first and caps the loop, so rows beyond
   * the count are not read. If fewer rows come back than were counted, the loop stops at the first
   * missing row; for example, a count of 3 with only 2 rows returned breaks at i = 2.
   */
  public Vector getFileStats(String w_poduzece) { 
    
    try{
     String sql = "";
      sql = "select *   from tporez  " +
             " where poduzece = ? order by 1,2";
          
     String sql_count = " select count(*) from tporez where poduzece = ?";
          
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece);
     ResultSet rs = stmt_read.executeQuery();
     
     
     PreparedStatement stmt_count = con.prepareStatement(sql_count);
     stmt_count.setString(1, w_poduzece);
     ResultSet rs1 = stmt_count.executeQuery();
     
     // count(*) always yields exactly one row, so the result of next() is not checked.
     rs1.next(); 
     wbrojac = rs1.getInt(1);
     
     
     rs1.close();
     stmt_count.close();
           
    
     Vector results = new Vector();            
     Vector red = null;
     int i = 0;
     
     for (i=0; i<wbrojac; i++){
        if (rs.next()){
           red = new Vector(); 
           
                         
           // Result column 1 is not shown; columns 2 to 4 fill the three table columns, with the
           // last two trimmed.
           red.add(rs.getString(2));                      
           red.add(Fun.myGetString(rs,3).trim());
           red.add(Fun.myGetString(rs,4).trim());
           
           
           results.add(red);
        }//if
        else break; 
      }//for 
      
      rs.close();
      stmt_read.close();
        
      return results;
          
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
   
    return null;
   
   }//getfilestats
  
  
  
  /**
   * setModel rebuilds the table's columns from the model, which drops the widths and the
   * right-aligned renderer set in the constructor, so both are applied again here.
   */
  public void pomrefresh(){
       Vector pom = getFileStats(w_poduzece);      
      
       _model.setDataVector(pom, vnames);      
       jt.setModel(_model);
       jt.getColumnModel().getColumn(0).setPreferredWidth(80);
       jt.getColumnModel().getColumn(1).setPreferredWidth(160);
       jt.getColumnModel().getColumn(2).setPreferredWidth(545);
           
       TableColumn namecol = jt.getColumnModel().getColumn(0);
       DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
       renderer.setHorizontalAlignment(JLabel.RIGHT);
       namecol.setCellRenderer(renderer );
       
      
        // Clears any earlier prompt, such as the message asking the user to select a row.
        poruka.setForeground(Color.red); 
        poruka.setText(Fun.Convert(""));
      }    
  
  //main
  public static void main(String args[]){        
    // Any exception from construction, such as having fewer than seven arguments, is printed and
    // the frame is never shown.
    try {
      Mp04p01  tf = new Mp04p01(args);  
      tf.setVisible(true);
    }
    catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
    }
  }//main
  
} //class
