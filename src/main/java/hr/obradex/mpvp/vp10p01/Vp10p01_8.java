/*
 * Builds a Swing filter window for an inventory listing: an inventory date, an article code range
 * and a page range are entered, and the Ok button turns them into an SQL condition fragment. The
 * fragment is stored in the static Vp10p01.sql_where and Vp10p01.pomrefresh() is then called, so
 * the window shares state with that class rather than running a query itself. The Artikli button
 * opens the Mp25p01_art lookup for whichever article field last lost focus, tracked in the static
 * p_artikal. Help opens a PDF through Fun.run. main_1 reads settings with IniXml, opens a JDBC
 * connection that is closed when the window closes, and then creates and shows a second instance
 * of the window.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp10p01_8 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Vp10p01_8";

  public String          helpDirectory     = "";
  public String          databaseDirectory = "";
  public String          sNameOfPdf        = "";
  public String          acrobatpath       = "";
  public String          pdfDirectory      = "";
  public String          dbDriver          = "";
  public String          dbUrl             = "";
  public String          dbUser            = "";
  public String          dbPassword        = "";

  public Connection con;

  public String naziv_cjenika = "Rekapitulacija primki";

  public String          dateFormat        = "dd/MM/yyyy";

  public JFrame frame;

  /**
   * Session context passed in positionally as arg[0] to arg[6] by both the constructor and main_1,
   * and forwarded unchanged to the article lookup.
   */
  public String   p_poduzece = "0";
  public String   p_nivo     = "0";
  public String   p_skladiste = "0";
  public String   p_trgovina = "0";
  public String   p_godina = "0";
  public String   p_status = "0";
  public String   p_operater = "";

  public String w_filter = "";    

  protected JLabel poruka;  

  public String werrmsg = "";
  
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_stranaod;
  public JFormattedTextField w_stranado;
  public final JButton wartikli;  
  public JCheckBox b_novastrana; 
  public JCheckBox b_sumirati;
  public JCheckBox b_marza;  
  
  /**
   * Static, so it is shared by every instance of this window; it stays null until one of the two
   * article fields has lost focus at least once.
   */
  public static JComponent p_artikal;
  
  /**
   * Needs an arg array of at least seven elements; a shorter array fails with
   * ArrayIndexOutOfBoundsException before any component is built.
   */
  public Vp10p01_8(String arg[]) {
    
    super.setTitle(Fun.Convert("Traži"));

    p_poduzece = arg[0];
    p_nivo     = arg[1];
    p_skladiste = arg[2];
    p_trgovina = arg[3];
    p_godina   = arg[4];
    p_status   = arg[5];
    p_operater = arg[6];
    
    // Neither pattern has a grouping separator, so the displayed text is plain digits that broj
    // can pass straight to Long.parseLong.
    DecimalFormat f_sifart = new DecimalFormat("########0");	
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    
    // dateFormat still holds its field initializer here, so the field parses and shows dd/MM/yyyy,
    // which is the layout the Ok handler's substring positions rely on.
    w_datumod  = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartdo = new JFormattedTextField(f_sifart);
    w_stranaod = new JFormattedTextField(f_sifrogr);
    w_stranado = new JFormattedTextField(f_sifrogr);
    b_novastrana = new JCheckBox();
    b_sumirati = new JCheckBox();
    b_marza    = new JCheckBox();   
    
    // The defaults span the widest ranges the formats allow: articles 0 to 999999999 (nine digits)
    // and pages 0 to 9999 (four digits), so an untouched form filters on the date alone.
    w_datumod.setValue(new Date());
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_stranaod.setValue(new Integer(0));
    w_stranado.setValue(new Integer(9999));
            
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));	    
    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));	
    JLabel w_stranaodLabel = new JLabel(Fun.Convert("Od strane "));
    JLabel w_stranadoLabel = new JLabel(Fun.Convert("Do strane "));	
    JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
    JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Svaki artikal 1 red "));  
    JLabel b_marzaLabel = new JLabel(Fun.Convert("Štampati sa maržom "));      
        
	w_datumodLabel.setLabelFor(w_datumod);
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_stranaodLabel.setLabelFor(w_stranaod);
    w_stranadoLabel.setLabelFor(w_stranado);  
    b_novastranaLabel.setLabelFor(b_novastrana);
    b_sumiratiLabel.setLabelFor(b_sumirati);
    b_marzaLabel.setLabelFor(b_marza);    
        
    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
    w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
    w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura")); 
    b_novastrana.setToolTipText(Fun.Convert("Da li da {tampa svaku stranu na novu stranu"));  
    b_sumirati.setToolTipText(Fun.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));        
    b_marza.setToolTipText(Fun.Convert("Da li stampati listu s maržom "));        
        
    w_datumod.setColumns(6);                          
    w_sifartod.setColumns(5);     	 
    w_sifartdo.setColumns(5);
    w_stranaod.setColumns(3);
    w_stranado.setColumns(3);
               
    b_novastrana.setSelected(false);  
    b_sumirati.setSelected(false);
    b_marza.setSelected(false);      
                      
    // The label starts out as spaces so the message row already has width before any text is set.
    poruka = new JLabel("                                    ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(
                          0,  //top
                          0,  //left
                          0,  //bottom
                          0));//right                  
                            
    // Records this field as the target for the Artikli lookup once the user leaves it.
    w_sifartod.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) {
      	p_artikal = w_sifartod;
      }; 
    });             
    // On entering the end field, copies a positive start code into it, so typing 1234 as the start
    // makes the range 1234 to 1234. A start of 0 leaves the end untouched. Integer.parseInt throws
    // if the start text is empty or not a whole number.
    w_sifartdo.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        int pom = (Integer.parseInt(w_sifartod.getText().trim()));
        if (pom > 0) {
          w_sifartdo.setValue(new Integer(pom));
        };
      }
    });
    w_sifartdo.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) {
      	p_artikal = w_sifartdo;      	
      }; 
    });                                            
                            
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;

    c.weightx = 0.0;             //reset to default
    c.weighty = 0.0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);	  

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);

    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);	  	    

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_stranaodLabel, c);
    textControlsPane.add(w_stranaodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_stranaod, c);
    textControlsPane.add(w_stranaod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_stranadoLabel, c);
    textControlsPane.add(w_stranadoLabel);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_stranado, c);
    textControlsPane.add(w_stranado);        
              
    // The message label goes on row 5 and spans all remaining columns, centred below the date row
    // (0), the article row (1) and the page row (2).
    c.gridwidth = GridBagConstraints.REMAINDER; //last
    c.anchor = GridBagConstraints.CENTER;        
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
                    
    //Put everything together.
    textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
    
    JPanel leftPane = new JPanel();         
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);               

    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel();
                    
    JButton wok = new JButton("Ok");
    wartikli = new JButton("Artikli");
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));                    
    
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);                                
    
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Splits the text by position as dd/MM/yyyy: characters 0 to 1 are the day, 3 to 4 the
        // month, 6 onward the year. These are reassembled as yyyy-MM-dd for java.sql.Date.valueOf,
        // which throws IllegalArgumentException on text that does not fit.
        String ddd = w_datumod.getText();
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
        String where = "";
        where += 
          " and  t1.datinv  = '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' " +
          " and  t1.sifart  between " + broj(w_sifartod) + " and " + broj(w_sifartdo) +
          " and  t1.strana  between " + broj(w_stranaod) + " and " + broj(w_stranado);
        // Every clause begins with " and ", so the fragment carries no leading WHERE of its own.
        // The numeric bounds come from Long.parseLong and can only be digits, and the date is
        // written in the yyyy-MM-dd form of java.sql.Date.toString.
        poruka.setText(" ");
        Vp10p01.sql_where = where;
        Vp10p01.pomrefresh();
      };
    });
    // Opens the article lookup with p_artikal as the component to work with; this is the field
    // that last lost focus, or null if neither has yet.
    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	// Nine parameters: positions 0 to 5 copy the session context, position 6 ends up as the
      	// operator, and positions 7 and 8 are passed as "0".
      	String[] par = {"","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp10p01_1";
        try {
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";               
          new Mp25p01_art(par,p_artikal);
	      Mp25p01_art.main(par,p_artikal);
	      poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));         
                    
        }
        catch (Exception ep) {
        	ep.printStackTrace();	 
        };
      }
    }); 
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      };
    });      
    // Builds the help path as helpDirectory + "/" + "Vp10p01_8.pdf". In a window created by
    // main_1, helpDirectory has been copied in from the settings; otherwise it is empty and the
    // path starts at "/".
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent E) {
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }                               
      }
    });                          
        
    p.add(wok);                
    p.add(wartikli);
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
   * Required by the ActionListener interface; every button uses its own anonymous listener, so
   * this does nothing.
   */
  public void actionPerformed(ActionEvent e) {
    return;
  }

  /**
   * Reads a field's displayed text rather than its value, so it reflects what is on screen even
   * before the edit is committed. Empty or non-numeric text throws NumberFormatException out of
   * the Ok handler.
   */
  private static long broj(JFormattedTextField polje) {
    return Long.parseLong(polje.getText().trim());
  }
                      
  /**
   * Fills the settings fields of this instance, opens the connection, and then builds and shows a
   * new window from the same arguments.
   */
  public void main_1(String arg[])  {
    
    p_poduzece = arg[0];
    p_nivo     = arg[1];
    p_skladiste = arg[2];
    p_trgovina = arg[3];
    p_godina   = arg[4];
    p_status   = arg[5]; 
    p_operater = arg[6];
    
    try {
      // A failed load is only printed; the get calls below then supply their defaults, "N/A" for
      // most keys.
      IniXml.IniXml();               
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");    
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");         
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); 
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
       
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";  

    try {
      String databaseDriverName = dbDriver;
      // Loads the configured driver class before DriverManager is asked for a connection. Any
      // failure is printed and con is left null.
      Class.forName(databaseDriverName).newInstance();
      // create a connection to the database
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closes the connection of the instance running main_1 when the window closes. If the
    // connection never opened, con.close() throws a NullPointerException that is caught and
    // printed here.
    WindowListener l = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    };
    
    // prikaz
    
    //Create and set up the window. 
    frame = new Vp10p01_8(arg);
    ((Vp10p01_8) frame).helpDirectory = helpDirectory;
    // The new window only receives helpDirectory from these settings, copied in just above; its
    // Help button reads that field from its own instance.
    frame.addWindowListener(l);

    //Display the window. 
    frame.setSize(500, 250); // w, h
    // Centres the window only after setSize, so the final 500 by 250 size is used for the
    // centring.
    Fun.center(frame);
    frame.setVisible(true);
  }

  public static void main(String[] args)
  {
    // This instance is never made visible; it only runs main_1, and the window the user sees is
    // the one main_1 creates.
    Vp10p01_8 m = new Vp10p01_8(args);
    m.main_1(args);
  }
}
