package hr.obradex.mpvp.mp25p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp25p02_5 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Mp25p02_5";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public java.sql.Connection con;
  public java.sql.Connection con1;

  public String naziv_cjenika = "Otvaranje primki";
  public String url_dbf = "";

  public java.sql.ResultSet rs1 = null;
  public java.sql.ResultSet rs2 = null;
  public java.sql.ResultSet rs3 = null;
  public java.sql.ResultSet rs4 = null;
  public java.sql.Statement stmt_read = null;
  public java.sql.Statement stmt_read_plu = null;
  public java.sql.Statement stmt_read_barcode = null;
  public String databaseDriverName_dbf = "";
  public static JFrame frame;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_bropri = "";
 
  public String w_filter = "";

  protected JLabel poruka;
  protected JLabel dummy;
  public String werrmsg = " ";

  public JFormattedTextField w_sifartod;
  final public JButton wartikli;
  public static JComponent p_artikal;

  public Mp25p02_5(String[] args) {
    super.setTitle("Otvaranje primke");

    // Preuzimanje parametara

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_bropri = args[7];
    // Sifra artikla-pocetna
    DecimalFormat f_sifart = new DecimalFormat("########0");
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartod.setValue(new Integer(0));

    // Labels to identify the fields
    JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno otvoriti ")  );
    JLabel w_sifartod1Label = new JLabel(Fun.Convert("primku broj "+ args[7].trim()+" ? " )  );

    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koju trazimo"));
    w_sifartod.setColumns(5);
    
    dummy = new JLabel("                                     ");
    dummy.setHorizontalAlignment(SwingConstants.CENTER);
    dummy.setForeground(Color.red);
    dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    poruka = new JLabel("                                  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;

    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);
    
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod1Label, c);
    textControlsPane.add(w_sifartod1Label);

   
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(dummy, c);
    textControlsPane.add(dummy);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    
    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();

    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Put everything together
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    wartikli = new JButton("Artikli");

    JButton wcancel = new JButton(Fun.Convert("Clear"));

    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic('H');
    wartikli.setMnemonic('A');
    wok.setMnemonic('O');

    wok.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        String[] par = { "", "", "", "", "", "", "", "", "" };

        par[0] = p_poduzece; // Poduzece/ustanova
        par[1] = p_nivo; // nivo
        par[2] = p_skladiste; // skladiste
        par[3] = p_trgovina; // trgovina
        par[4] = p_godina; // godina
        par[5] = p_status; // status
        par[6] = "Mp34p01_1"; // izlazni program
        try {
        par[6] = p_operater;
        par[7] = "0"; // novo nista
        par[8] = "0"; // novo nista
        
        if (update_status()) {
 
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Primka je otvorena.  "));
        
        }
        } catch(Exception ep) {
          ep.printStackTrace();
        }
        
      }
    });

    wcancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        
      }
      
    });

    // shows help docs
    whelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        try { IniXml.IniXml(); } catch (Exception ep){ ep.printStackTrace(); }
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    });

    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // Put everything together.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  }

  @Override
  public void actionPerformed(ActionEvent e) {

  }
  
  // Otvaranje primke: postavlja status primke na 0
  private boolean update_status() {
    
    String sql = "";
   
    try {
      try { IniXml.IniXml(); } catch (Exception ep){ ep.printStackTrace(); }
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
      
      String databaseDriverName = "";
      try {
        databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, 
                  dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      sql = "select * from tprista_mp  "
          + " where poduzece    = ?"
          + " and   siftrg      = ?"
          + " and   godpri      = ?"
          + " and   bropri      = ?"
          + " and   formula = 8   ";

      java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece.trim());
      stmt_read.setString(2, p_trgovina.trim());
      stmt_read.setString(3, p_godina);
      stmt_read.setString(4, p_bropri);
      java.sql.ResultSet rs = stmt_read.executeQuery();
      // primka zapisnika o promjeni cijena (formula 8) se ne smije otvoriti

      while (rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
        
        rs.close();
        stmt_read.close();
        
        return false;
      }
      rs.close();
      stmt_read.close();

      String query = "update tprigla_mp "
          + "      set status = 0      "
          + " where poduzece    = ?"
          + " and   siftrg      = ?"
          + " and   godpri      = ?"
          + " and   bropri      = ?";

      PreparedStatement stmt = con.prepareStatement(query);
      stmt.setString(1, p_poduzece.trim());
      stmt.setString(2, p_trgovina.trim());
      stmt.setString(3, p_godina);
      stmt.setString(4, p_bropri);
      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
      
      return false;
    } finally {
      try {
        if (con != null) con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
      }
    }
    return true;
  }
    
public  void main_1( String[] args ) 
  {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    // Create and set up the window.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try { IniXml.IniXml(); } catch (Exception ep){ ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
 
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    
    String databaseDriverName = "";
    try {
      databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
 
    
    frame = new Mp25p02_5(args);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        
        // Close the database
        try {
    
          con.close();
    
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      }
     } );

    
    frame.setLocation(110, 130);
    frame.setSize(400, 150);
    Fun.center(frame);

    frame.setVisible(true);
   
    
  }

  public static void main(String[] args) {
    
    Mp25p02_5 m = new Mp25p02_5(args);
    m.main_1(args);
  }
  
}
