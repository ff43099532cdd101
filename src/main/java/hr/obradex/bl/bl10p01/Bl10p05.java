/*
 * Collects a register code (w_blagaod) and a date range in a Swing form and passes them to one of
 * two report programs. Construction reads folder and connection settings through IniXml, opens its
 * own JDBC connection and builds the form. main_1 then creates and shows a second instance with
 * the same arguments. Each time the end-date field gains focus, tblizv is queried for that
 * register's newest row and both dates are filled with the following day. The print button refuses
 * to run when tblizv already holds a row with the chosen start date. Otherwise it passes a
 * ten-element array to Bl10p05_1 or Bl10p05_101, chosen by the checkbox.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The p_ fields hold args[0] to args[6] in declaration order. p_poduzece, p_godina and p_trgovina
 * together with the register code key every tblizv query, so they must match the values stored
 * there.
 */
public class Bl10p05 extends MyJFrame implements ActionListener {
    
    public String w_prghelp = "Bl10p05";
    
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
     * This default applies only if the option is missing. The same pattern text builds both date
     * fields' SimpleDateFormat and is sent as the to_date mask in the print query, so both sides
     * must read it the same way.
     */
    public String dateFormat = "dd/MM/yyyy";
    
    public Connection con = null;
    Statement stmt = null;
    ResultSet rs = null;
    
    public String naziv_liste = "";
    
    
    public JFrame frame ;
   
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";
             
    public String w_filter = ""; 
  
    protected JLabel poruka;
    public String werrmsg = " ";
    
    public Tvrbla_Combo Cvrblag;
    
    private JFormattedTextField w_blagaod;
    private JFormattedTextField w_datumod;
    private JFormattedTextField w_datumdo;
    private JCheckBox b_datum;
    
    /**
     * calendar and the d-strings are written only by citaj_datumizv; calendar stays null until
     * that method's first successful query.
     */
    Calendar calendar = null; 
    String ddd = "" ;
    String dday = "" ;
    String dmonth = "" ;
    String dyear = "" ;         
    
    /**
     * args needs at least seven elements. p_poduzece and p_trgovina must parse as int for the
     * Tvrbla_Combo call, or a NumberFormatException escapes the constructor.
     */
    public Bl10p05(String[] args) {
    	
        super.setTitle("Blagajni\u010dki izvjestaj");
    	   p_poduzece = args[0];
    	   p_nivo = args[1];
    	   p_skladiste = args[2];
    	   p_trgovina = args[3];    
    	   p_godina = args[4];
    	   p_status = args[5];
    	   p_operater = args[6];
           // A failure here is only printed, and construction continues into the option reads
           // below.
           try {
                IniXml.IniXml();   
           } catch (Exception ep) {ep.printStackTrace();};
           helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
           dbDriver = IniXml.opcije.get("dbDriver", "N/A");
           dbUrl = IniXml.opcije.get("dbUrl", "N/A");
           dbUser = IniXml.opcije.get("dbUser", "N/A");
           dbPassword = IniXml.opcije.get("dbPassword", "N/A");
           dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
                                          
           // naziv_liste is still empty at this point, so sNameOfPdf is just pdfDirectory followed
           // by ".pdf".
           sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";    
           
          
           // "#0" shows the register code as a whole number with at least one digit, so the
           // initial value 0 displays as "0".
           DecimalFormat f_blaga = new DecimalFormat("#0");
           w_blagaod = new JFormattedTextField(f_blaga);
           w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
           w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
           b_datum = new JCheckBox();
                      
           // If loading the driver or connecting fails, the error is only printed and con stays
           // null; every query in the listeners depends on it.
           try
           {
              String databaseDriverName = dbDriver;
                     // Proces ucitavanja drajvera za odredenu bazu
              Class.forName( databaseDriverName ).newInstance();
                     // Kreiramo konekciju
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
              stmt = con.createStatement();
           }
           catch ( Exception sqle )
           {
                 sqle.printStackTrace();
                 System.out.println( sqle.getMessage() );
           }
           
           Cvrblag = new Tvrbla_Combo (w_blagaod, 15, Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));

           // The start-date field is read-only, so its only source of values is citaj_datumizv.
           w_blagaod.setValue(new Integer(0));
           w_datumod.setEditable(false);
           
           JLabel w_blagaodLabel = new JLabel("Za blagajnu");
           JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
           JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
           JLabel bl_datum       = new JLabel("Sa datumom");
           
           w_blagaodLabel.setLabelFor(w_blagaod);   
           w_datumodLabel.setLabelFor(w_datumod);
           w_datumdoLabel.setLabelFor(w_datumdo);
        
           w_blagaod.setToolTipText(Fun.Convert("\u0160ifra blagajne za koju se listaju podaci"));
           w_datumod.setToolTipText(Fun.Convert("Od datuma"));
           w_datumdo.setToolTipText(Fun.Convert("Do datuma"));
           b_datum.setToolTipText("Da li prikazati datum?");
           
           // Left unchecked, printing runs Bl10p05_101; checked, it runs Bl10p05_1.
           b_datum.setSelected(false);
           
           w_blagaod.setColumns(3);
           w_datumod.setColumns(6);
           w_datumdo.setColumns(6);

           poruka=new JLabel("                                       ");
           poruka.setHorizontalAlignment(SwingConstants.CENTER);
           poruka.setForeground(Color.red);
           poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
            
           JPanel textControlsPane = new JPanel();
           GridBagLayout gridbag = new GridBagLayout();
           GridBagConstraints c = new GridBagConstraints();
           c.insets.left=5;
           Fun.center(this);
           
           textControlsPane.setLayout(gridbag);

           c.anchor=GridBagConstraints.WEST;
           c.fill=GridBagConstraints.NONE;
           c.weightx=0.0;
           c.weighty=0.0;
           
           // Labels sit in column 0 and inputs in columns 1 to 3 across rows 2 to 4. GridBagLayout
           // gives rows without components no height, so poruka at row 13 sits directly below row
           // 4.
           c.gridx=0; c.gridy=2; c.gridwidth=1; c.gridheight=1;
           gridbag.setConstraints(w_blagaodLabel, c);
           textControlsPane.add(w_blagaodLabel);
           
           c.gridx=1; c.gridy=2; c.gridwidth=1; c.gridheight=1;
           gridbag.setConstraints(w_blagaod, c);
           textControlsPane.add(w_blagaod);
           
           c.gridx=2; c.gridy=2; c.gridwidth=1; c.gridheight=1;
           gridbag.setConstraints(Cvrblag, c);
           textControlsPane.add(Cvrblag);
           
           c.gridx=0; c.gridy=3; c.gridwidth=1; c.gridheight=1;
           gridbag.setConstraints(w_datumodLabel, c);
           textControlsPane.add(w_datumodLabel);
           
           c.gridx=1; c.gridy=3; c.gridwidth=1; c.gridheight=1;
           gridbag.setConstraints(w_datumod, c);
           textControlsPane.add(w_datumod);
           
           c.gridx=2; c.gridy=3; c.gridwidth=1; c.gridheight=1;
           gridbag.setConstraints(w_datumdoLabel, c);
           textControlsPane.add(w_datumdoLabel);          
           
           c.gridx=3; c.gridy=3; c.gridwidth=1; c.gridheight=1;
           gridbag.setConstraints(w_datumdo, c);
           textControlsPane.add(w_datumdo);   
           
           c.gridx=0; c.gridy=4; c.gridwidth=3; c.gridheight=1;
           gridbag.setConstraints(bl_datum, c);
           textControlsPane.add(bl_datum);
           
           c.gridx=2; c.gridy=4; c.gridwidth=1; c.gridheight=1;
           gridbag.setConstraints(b_datum, c);
           textControlsPane.add(b_datum);
           
           c.gridwidth=GridBagConstraints.REMAINDER;
           c.anchor = GridBagConstraints.CENTER;
           c.gridx=0; c.gridy=13;
           gridbag.setConstraints(poruka, c);
           textControlsPane.add(poruka);
                         
           textControlsPane.setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createTitledBorder(""),
              BorderFactory.createEmptyBorder(5,5,5,5)));

           JPanel leftPane = new JPanel();
           BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
           leftPane.setLayout(leftBox);
           leftPane.add(textControlsPane);
                            
           JPanel p = new JPanel();
           JButton whelp    = new JButton(Fun.Convert("Pomo\u0107"));
           JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
                    
           whelp.setMnemonic(KeyEvent.VK_H);
           wstampa1.setMnemonic(KeyEvent.VK_P);
                     
           // Focus recomputes both dates and overwrites any end date typed earlier. Every
           // exception from the lookup is discarded, so focus handling continues even when no date
           // could be built.
           w_datumdo.addFocusListener(new FocusAdapter() {
               public void focusGained(FocusEvent e) { 
                   try {
                       citaj_datumizv();
                   } catch(Exception quex){}
               } 
           });
     
           
           wstampa1.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 // The slots follow the order that Bl10p05_1 and Bl10p05_101 receive: 0 to 5 are
                 // the launch context, then operator, start date, end date and register code as
                 // field text.
                 String par[] = {"","","","","","","","","",""};
                 // This query only tests for existence. Any row with the same company, year, oj,
                 // register and exactly the same start date blocks printing; the end date is not
                 // compared.
                 String strsql = 
                      "select brojbi         "+
                      "from tblizv     "+
                      "where poduzece  = ? and "+
                      "       godina    = ? and "+
                      "       oj        = ? and "+
                      "       brblag    = ? and "+
                      "       datumod   = to_date(?, ?)";
             
               try {
                         PreparedStatement pstmt = con.prepareStatement(strsql);
                         pstmt.setString(1, p_poduzece);
                         pstmt.setString(2, p_godina);
                         pstmt.setString(3, p_trgovina);
                         pstmt.setString(4, w_blagaod.getText());
                         // The field text, not its value, is bound, so the date travels in display
                         // form and to_date parses it with dateFormat passed as the mask.
                         pstmt.setString(5, w_datumod.getText());
                         pstmt.setString(6, dateFormat);
                         rs = pstmt.executeQuery();
                         if (rs.next()) 
                         {
                       	  poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("Ve\u0107 postoji obrada sa tim datumom"));  
                         }
                         else{
                    	   par[0] = p_poduzece;
                    	   par[1] = p_nivo;
                    	   par[2] = p_skladiste;
                    	   par[3] = p_trgovina;    
                    	   par[4] = p_godina;
                    	   par[5] = p_status;
                    	   par[6] = "Bl10p05_1";
                           
                           try {
                    	       par[6] = p_operater;
                    	       par[7] = w_datumod.getText();
                    	       par[8] = w_datumdo.getText();
                    	       par[9] = w_blagaod.getText();
                    	   
                    	   // Both report classes are started through main on a fresh instance with
                    	   // the same array, so any BMException they throw reaches the handler
                    	   // below.
                    	   if (b_datum.isSelected()){
                               Bl10p05_1 myprg = new Bl10p05_1(); 
                               myprg.main(par);
                           }  else  {
                               Bl10p05_101 myprg = new Bl10p05_101(); 
                               myprg.main(par);
                           }
                           
                               // After a report run returns normally, the message line is blanked.
                               poruka.setForeground(Color.red);
                               poruka.setText(Fun.Convert(" "));  
                           } catch(BMException bm){
                             // frame is assigned only inside main_1, so in the window that main_1
                             // shows, this field is still null when the dialog is opened.
                             Fun.ErrDialog(frame, bm.getMessage());
                           }catch (Exception ep){ep.printStackTrace();};
                      
                         }  
                }catch(SQLException ex){
                        // SQL failures are only printed to the console; poruka keeps its previous
                        // text.
                        System.out.println(ex.getErrorCode());
                        System.out.println(ex.getMessage());
                        System.out.println(ex.getSQLState());  
                }          
             }
            } );
           
           whelp.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent A) {
            	  
                  // For example, helpDirectory "help" gives "help/Bl10p05.pdf". A missing option
                  // gives "N/A/Bl10p05.pdf".
                  String ppp[] = { helpDirectory+"/"+w_prghelp +".pdf"};
                  try {
                    Fun.run(ppp);
                  } catch (Exception e){e.printStackTrace();};
               }      
           });   

           p.add(wstampa1);
           p.add(whelp);
        
           BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
           p.setLayout(leftBox1);
        
           JPanel contentPane = new JPanel();
           BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
           contentPane.setLayout(box);
           contentPane.add(leftPane);
           contentPane.add(p);
           setContentPane(contentPane);
    }    
   
  /**
   * Buttons and the date field use their own anonymous listeners, so this method is empty.
   */
  public void actionPerformed(ActionEvent e) {
   }

  
  /**
   * Repeats the settings load without dateFormat and keeps con if the constructor already opened
   * it. It then builds a separate Bl10p05, which opens its own connection and is the only window
   * shown; the instance running main_1 stays hidden.
   */
  public void main_1(String args[]) {
	   p_poduzece = args[0];
	   p_nivo = args[1];
	   p_skladiste = args[2];
	   p_trgovina = args[3];    
	   p_godina = args[4];
	   p_status = args[5];
	   p_operater = args[6];
      // This affects only JFrames created afterwards, so it applies to the frame built below and
      // not to the instance running this method.
      JFrame.setDefaultLookAndFeelDecorated(true);

      try {
          IniXml.IniXml();   
      } catch (Exception ep) {ep.printStackTrace();};
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");      
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";               

      try
      {
         String databaseDriverName = dbDriver;
             // Process for loading the driver for the particular database
         Class.forName( databaseDriverName ).newInstance();

             // Connect to the database
         if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         
      }
      catch ( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
      }
      
      frame = new Bl10p05(args);
    
      // Closing the window closes the statement and con of the shown window and con of the
      // instance that ran main_1. A failure on close is only printed.
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           try {
               Bl10p05 shown = (Bl10p05) e.getWindow();
               if (shown.stmt != null) shown.stmt.close();
               if (shown.con != null) shown.con.close();
               con.close();
           }
           catch ( Exception sqle )
           {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
           }        
        }
    });

    frame.setSize(500, 200);
    Fun.center(frame);
    
    frame.setVisible(true);
    


  }
  
  /**
   * Takes the newest row by brojbi, not by date, and slices datumdo as text: characters 0–4 give
   * the year, 5–7 the month and 8–10 the day, so a yyyy-MM-dd prefix is required. The day is then
   * advanced by one, and Calendar rolls it over, so day 31 of month 12 becomes day 1 of month 1 in
   * the next year. With no row, January 1 of p_godina is used with no day added.
   */
  private void citaj_datumizv() {
	  String strsql = 
	   	   	   "select datumdo     ,        brojbi          "+
	 	   	   "from tblizv     "+
	 	   	   "where poduzece  = ? and "+
	 	   	   "       godina    = ? and "+
	 	   	   "       oj        = ? and "+
	 	   	   "       brblag    = ? order by brojbi desc ";

	  PreparedStatement pstmt = null;
	  try {
		  pstmt = con.prepareStatement(strsql);
		  pstmt.setString(1, p_poduzece);
		  pstmt.setString(2, p_godina);
		  pstmt.setString(3, p_trgovina);
		  pstmt.setString(4, w_blagaod.getText());
		  rs = pstmt.executeQuery();
		  if (rs.next()) {
			  ddd = rs.getString("datumdo");
			  dday = ddd.substring(8, 10);
			  dmonth = ddd.substring(5,7);
			  dyear = ddd.substring(0,4); 
		      // getInstance starts at the current moment and set(y, m, d) leaves the time of day
		      // as it is. The Date therefore carries the current clock time, which the date
		      // pattern does not show.
		      calendar = Calendar.getInstance();
		      // The month is reduced by 1 because Calendar months count from 0, so "03" becomes 2.
		      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
			  calendar.add(Calendar.DATE,1);
		  } else {
			  ddd = p_godina+"/01/01";
			  // For "YYYY/01/01", substring(8) yields "01", so the day is 1 when p_godina has four
			  // characters.
			  dday = ddd.substring(8);
			  dmonth = ddd.substring(5,7);
			  dyear = ddd.substring(0,4); 
		      calendar = Calendar.getInstance();
		      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
		  }
	  } catch (SQLException e1) {
        // On failure, calendar keeps its earlier value. On a first call it is still null, so the
        // setValue below throws and the focus listener discards the exception.
        e1.printStackTrace();
	  } finally {
		  try { if (pstmt != null) pstmt.close(); } catch (SQLException e2) { e2.printStackTrace(); }
	  }
      // Both fields receive the same date; the user then adjusts only the end date.
      w_datumod.setValue(new Date(calendar.getTimeInMillis()));
      w_datumdo.setValue(new Date(calendar.getTimeInMillis()));
      w_datumdo.requestFocus();
  }
  
  /**
   * The first instance opens a connection and builds a form that is never shown; main_1 on it then
   * builds and shows a second instance.
   */
  public static void main(String args[]) {
	  Bl10p05 m = new Bl10p05(args); 
    
      m.main_1(args);
  }
}
