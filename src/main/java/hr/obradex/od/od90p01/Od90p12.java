/*
 * Swing window that copies the ipred and ipsat codes defined per hours type in tvrsat onto
 * matching tradsat rows, for a range of processing runs chosen by number. The constructor reads
 * settings from IniXml and opens one JDBC connection, held in con for the window's lifetime. It
 * lays out two number fields, each paired with a Tparmobr1_Combo, plus a message label and three
 * buttons. The Obradi button runs ObradiStavke in one transaction and reports the updated row
 * count through Padez. Closing the window or pressing Izlaz closes the connection.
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

public class Od90p12 extends MyJFrame implements ActionListener {
    
  String w_prghelp="Od90p12";
  
  String helpDirectory="";
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="";

  
  Connection con;
  JFrame frame;
  String p_poduzece =  "0";
  String p_nivo =  "0";
  String p_skladiste =  "0";
  String p_trgovina = "0";
  String p_godina =  "0";
  String p_status =  "0";
  String p_operater =  "";

  
  Tparmobr1_Combo odCparmobr;  // combo za izbor obrade  od
  Tparmobr1_Combo doCparmobr;  // combo za izbor obrade  do
  JFormattedTextField w_godina;
  JCheckBox b_nule;
  JFormattedTextField w_odbrobrad,w_dobrobrad;
  JLabel poruka;
  
  Date w_datumobr = null;
  
  /**
   * Scratch values, overwritten for each row read in ObradiStavke.
   */
  int w_sifvrsat=0, w_ipred=0,w_ipsat=0;
  
  /**
   * args must hold at least seven entries, copied in order into p_poduzece through p_operater.
   */
  public Od90p12 ( String args[] ) {
    super.setTitle("Korekcija šifre IP1-a u unesenim radnim satima");      
    frame = this;
    
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    try {
      IniXml.IniXml();
    } catch ( Exception ep ) {
      ep.printStackTrace();
    }
    
    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver=IniXml.opcije.get("dbDriver", "N/A");;
    dbUrl=IniXml.opcije.get("dbUrl", "N/A");;
    dbUser=IniXml.opcije.get("dbUser", "N/A");
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");;
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");;
    
    
    // A failed connect is only logged and con stays null. Later calls on it then fail inside the
    // handlers' catch blocks and surface as error dialogs or log output.
    try {
      String databaseDriverName = dbDriver;
      Class.forName( databaseDriverName ).newInstance();
      con=DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
      
    } catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

    // Closing the window from its title bar also closes con, as the Izlaz button does.
    addWindowListener( new  WindowAdapter() {
      public void windowClosing ( WindowEvent e ) {
        
        try {
          con.close();
        } catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
        }
        
      }
      
    } );
    
    
    // The pattern ###0 shows whole numbers without grouping separators, so a run number such as
    // 1234 stays parseable by Integer.parseInt in the Obradi handler.
    DecimalFormat f_brobrad = new DecimalFormat("###0");
    
    w_odbrobrad = new JFormattedTextField ( f_brobrad );
    w_dobrobrad = new JFormattedTextField ( f_brobrad );
    
    // Each combo receives its own text field together with the current company and year.
    odCparmobr=new Tparmobr1_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr=new Tparmobr1_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
    
    // Both fields start at 0, so pressing Obradi without choosing a range covers only run 0.
    w_odbrobrad.setValue( new Integer(0) );
    w_dobrobrad.setValue( new Integer(0) );
    
    JLabel l_odbrobrad = new JLabel("Od obrade");
    JLabel l_dobrobrad = new JLabel("Do obrade");
    
    l_odbrobrad.setLabelFor( w_odbrobrad );
    l_dobrobrad.setLabelFor( w_dobrobrad );
    
    w_odbrobrad.setToolTipText("Od  obrade");
    w_dobrobrad.setToolTipText("Do  obrade");
    
    w_odbrobrad.setColumns(4);
    w_dobrobrad.setColumns(4); 
    
    // poruka shows the result text set by the Obradi handler, in dark green.
    poruka=new JLabel("                                       "); 
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
      
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por= new JPanel();
    por.setLayout(new GridLayout());
    por.add( poruka);
    por.setPreferredSize(new Dimension(490,20));
    
    JButton wobradi = new JButton ( Fun.Convert("Obradi") );
    JButton wizlaz = new JButton ( Fun.Convert("Izlaz") );
    JButton whelp = new JButton ( Fun.Convert("Pomoć") );
     
    whelp.setMnemonic('P');
    wizlaz.setMnemonic('I');
    wobradi.setMnemonic('O');
    
    JPanel textControlsPane = new JPanel();
    // Each constraint ties an edge or centre of a named component to another component or to the
    // form. The names must match the keys passed to textControlsPane.add below.
    String[] constraints = {
      "l_odbrobrad.top=form.top+20",
      "l_odbrobrad.left=form.left+20",
      
      "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
      "w_odbrobrad.left=l_odbrobrad.right+8",
      
      "odCparmobr.vcenter=l_odbrobrad.vcenter",
      "odCparmobr.left=w_odbrobrad.right+8",
      "odCparmobr.right=form.right-20",
      
      "l_dobrobrad.top=l_odbrobrad.bottom+14",
      "l_dobrobrad.left=l_odbrobrad.left",
      
      "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
      "w_dobrobrad.left=w_odbrobrad.left",
      
      "doCparmobr.vcenter=l_dobrobrad.vcenter",
      "doCparmobr.left=odCparmobr.left",
      "doCparmobr.right=odCparmobr.right",
      
      
      "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",
      
         
      "wizlaz.bottom=form.bottom-8",
      "wizlaz.hcenter=form.hcenter",
      
      "wobradi.bottom=wizlaz.bottom",
      "wobradi.top=wizlaz.top",
      "wobradi.right=wizlaz.left-4",
      
      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4"
      
    };
    
    
    
    XmFormLayout mfm = new XmFormLayout( constraints );
    
  
    textControlsPane.setLayout( mfm );
    textControlsPane.add("l_odbrobrad", l_odbrobrad);
    textControlsPane.add("w_odbrobrad",w_odbrobrad);
    textControlsPane.add("odCparmobr",odCparmobr);
    
    textControlsPane.add("l_dobrobrad", l_dobrobrad);
    textControlsPane.add("w_dobrobrad", w_dobrobrad);
    textControlsPane.add("doCparmobr",doCparmobr);
    
    textControlsPane.add("por",por);
    textControlsPane.add("wobradi",wobradi);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    
    wobradi.addActionListener ( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        try {
          // Both text fields are trimmed and parsed here. A non-numeric entry raises
          // NumberFormatException, which the second catch shows in an error dialog.
          int bzat=ObradiStavke( p_poduzece,p_godina,p_trgovina , Integer.parseInt(w_odbrobrad.getText().trim()),Integer.parseInt(w_dobrobrad.getText().trim()));
          poruka.setText(Fun.Convert(Padez(bzat)));
          
        } catch ( BMException ep ) {
          // BMException carries the messages from ObradiStavke, including the no-data case.
          Fun.ErrDialog(frame ,ep.getMessage());
        } catch ( Exception ex ) {
          ex.printStackTrace();
          Fun.ErrDialog(frame ,ex.getMessage());
        }
      }
      
    } );//  actionlistener
    
    
    // Izlaz hides the window, closes the shared connection and disposes the frame; a close error
    // is only logged.
    wizlaz.addActionListener ( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        setVisible( false );
        try {
          con.close();
        } catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
        }
        dispose();
        
      }
      
    } );
    
    whelp.addActionListener ( new ActionListener() {
      public void actionPerformed( ActionEvent A) {
        // The help file path is the help directory, a slash, w_prghelp and a .pdf extension.
        String[] ppp = {helpDirectory+"/"+w_prghelp+ ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      
    } );
    
    setContentPane(textControlsPane);    
    
    setSize( 563, 220 );
    Fun.center(this);
    setVisible( true );
  }
  
  
  /**
   * Runs in one transaction. It first selects each distinct combination of hours type and its
   * tvrsat ipred/ipsat pair used in tradsat for runs w_obradod to w_obraddo. For each combination
   * it then updates every tradsat row of that hours type in the range. The return value is the sum
   * of the executeUpdate counts over all updates.
   */
  private int  ObradiStavke( String poduzece,  String godina, String oj, int w_obradod,int w_obraddo ) throws BMException  {    
    
    int nstav=0;
    try  {
      con.setAutoCommit( false );
      String    strsql="";
      strsql = new StringBuilder().append("select distinct t1.sifvrsat, ").
      append("               t2.ipred, ").
      append("                  t2.ipsat ").
      append(" from tradsat t1 ").
      append("   join tvrsat  t2 on ").
      append("           t1.poduzece= t2.poduzece and ").
      append("      t1.sifvrsat= t2.sifvrsat ").
      append("     where t1.poduzece = ? ").append("   and t1.brobrad between ? ").append(" and ? ").toString();
      int i_poduzece = Integer.parseInt(poduzece);
      // A scroll-insensitive result set lets the emptiness check call rs.next and then rewind with
      // beforeFirst.
      PreparedStatement stmt = con.prepareStatement( strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt.setInt( 1,i_poduzece);
      stmt.setInt( 2,w_obradod);
      stmt.setInt( 3,w_obraddo);
      ResultSet rs = stmt.executeQuery(); 
     // An empty range throws BMException inside the try, so the catch below rolls back and
     // rethrows it with the same message.
     if( rs.next()==false){
       throw new BMException(Fun.Convert("Nema podataka za zadate uvjete."));
     }
     rs.beforeFirst();
      while ( rs.next() ) {
        //citaj vrstu sati i njene IP1 sifre
       
        w_sifvrsat = Fun.myGetInt(rs,"sifvrsat");  
        w_ipred =Fun.myGetInt(rs,"ipred"); 
        w_ipsat =Fun.myGetInt(rs,"ipsat"); 
        
        String sql=new StringBuilder().append("update tradsat ").
        append("        set ipred   =  ?, ").
        append("        ipsat   =  ? ").        
        append("   where poduzece = ? ").append("   and sifvrsat    = ? ").append("   and brobrad  between ? ").append(" and ? ").toString();
          
        // The update statement is prepared anew for every selected row and closed right after it
        // runs.
        PreparedStatement   stmtu =con.prepareStatement(sql);
        stmtu.setInt( 1,w_ipred);
        stmtu.setInt( 2,w_ipsat);
        stmtu.setInt( 3,i_poduzece);
        stmtu.setInt( 4,w_sifvrsat);
        stmtu.setInt( 5,w_obradod);
        stmtu.setInt( 6,w_obraddo);
        nstav +=stmtu.executeUpdate(); 
        stmtu.close();

      }
      con.commit();
      con.setAutoCommit( true );
      rs.close();
      stmt.close();
      return nstav;
      
    } catch ( Exception sqle ) {
      // Any failure, including the no-data case, rolls back all updates made so far. A rollback
      // error is ignored so the original message reaches the caller.
      try {
        con.rollback();
      } catch ( Exception e ) {}
      
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      throw new BMException(sqle.getMessage());
    }
    
  }
  
  
  /**
   * Picks the Croatian word form by the last digit of sta. Digits 2 to 4 give "stavke" unless sta
   * is 12 to 14, digit 1 gives "stavka" unless sta is 11, and everything else gives "stavaki". For
   * example, 23 yields "Promijenjene 23 stavke", 11 yields "Promijenjeno 11 stavaki" and 0 yields
   * "Promijenjeno 0 stavaki". 112 has last digit 2 and lies outside 12 to 14, so it takes the
   * "stavke" form.
   */
  private String Padez(int sta  ) {
    String res="";
    int mod=  sta % 10;
    if((  (mod== 2) ||(  mod== 3)||( mod== 4) )&&!(( sta >=12)&&(sta <= 14)) ){
      res="Promijenjene "+sta +" stavke.";
    }else {
      if(( mod== 1)&&( (sta!=11))){
        res="Promijenjena "+sta +" stavka.";
      }else {
        res="Promijenjeno "+sta +" stavaki.";
      } 
    } 
    return res;
  }
  
  /**
   * The buttons use their own anonymous listeners, so this ActionListener method does nothing.
   */
  public void actionPerformed( ActionEvent e ) {}
  
  /**
   * The constructor already makes the window visible, so this setVisible call repeats that state.
   */
  public static void main( String args[] ) {
    
    Od90p12 m = new Od90p12( args );
    m.setVisible( true );
    
  }
  
  
}
