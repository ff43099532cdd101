/*
 * Shows a small window that asks for a price-list name, then saves the rows of the table in
 * Vp45p01.jt under that name in tcjenik. The static main builds one instance only to call main_1.
 * main_1 reads settings through IniXml, opens the shared static connection con, reads w_lindi from
 * tchk with read_chk, and builds and shows a second instance, which it stores in the static frame.
 * Pressing Ok copies the typed name back into the caller's w_nazcije field, disposes frame,
 * rewrites the list with snimi_tabelu and closes con, so main_1 must have run before Ok is
 * pressed.
 */
package hr.obradex.mpvp.vp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp45p01_1 extends MyJFrame implements ActionListener { 
	public String	w_prghelp	= "Vp45p01_1";	;
	public String helpDirectory         = "";
	public String databaseDirectory     = "";
	public String sNameOfPdf            = "";
	public String acrobatpath           = "";
	public String pdfDirectory          = "";
	public String dbDriver              = "";
	public String dbUrl                 = "";
	public String dbUser                = "";
	public String dbPassword            = "";
	
	// definicija globalnih varijabli
	public static Connection con; 
	/**
	 * Joined to pdfDirectory in main_1 to form sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

    /**
     * Like con, this is shared across instances: main_1 stores the instance it shows here, and
     * that instance's Ok handler hides and disposes frame rather than this.
     */
    public static JFrame frame;
    
	/**
	 * These defaults of "0" hold until the constructor or main_1 copies the caller's args;
	 * p_poduzece is parsed as an integer for every query, so a non-numeric value makes those
	 * queries throw.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifart = "0";
	public String w_filter = "";
	
	
    protected JLabel poruka;
    public String werrmsg = " ";
    

	public JFormattedTextField w_cijena1;
	public JFormattedTextField w_cijena2;
	public JFormattedTextField w_cijena3;
	
    /**
     * Static, so the value read by read_chk on the instance in main_1 is also seen by the instance
     * it shows; it stays 0 while tchk has fewer than three matching rows.
     */
    public static int w_lindi = 0 ;
	
    // konstruktor
    public Vp45p01_1 (String[] args,JFormattedTextField w_nazcije) throws ParseException {
    
    	// args must hold at least eight entries because args[7] is read below; the caller's
    	// w_nazcije field supplies the starting name and receives the final one on Ok.
    	super.setTitle("Snimiti cjenik");
        setSize(400, 180);
        Fun.center(this);
    	// uzmi parametre  
 	   p_poduzece  = args[0];
  	   p_nivo      = args[1];
  	   p_skladiste = args[2];
  	   p_trgovina  = args[3];
  	   p_godina    = args[4];
  	   p_status    = args[5];
  	   p_operater  = args[6];
  	   p_sifart    = args[7];
    	
       // Whole numbers only, with no decimal places, so the starting value 0 shows as 0.
       DecimalFormat f_cijena  = new DecimalFormat("#######0"); 
       // Thirty '*' positions, each accepting any character, so the name is fixed at 30 characters
       // and padded with the formatter's placeholder, a space by default; that is why its text is
       // trimmed on Ok.
       MaskFormatter f_naziv = new MaskFormatter("******************************");  
       
       // definiraj labele i polja na slici
       w_cijena1       = new JFormattedTextField(f_naziv);
       w_cijena2       = new JFormattedTextField(f_cijena);
       w_cijena3       = new JFormattedTextField(f_cijena);
       
       w_cijena1.setValue(new String(w_nazcije.getText().trim()));
       w_cijena2.setValue(new Double(0));
       w_cijena3.setValue(new Double(0));
            
       JLabel w_cijena1Label = new JLabel(Fun.Convert("Snimiti cijenik"));
       JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
       JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));
          
       w_cijena1Label.setLabelFor(w_cijena1);
       w_cijena2Label.setLabelFor(w_cijena2);
       w_cijena3Label.setLabelFor(w_cijena3);

       w_cijena1.setToolTipText(Fun.Convert("Pomak od vrha stranice")); 
       w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba")); 
       w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
     
       w_cijena1.setColumns(20);
       w_cijena2.setColumns(5);
       w_cijena3.setColumns(5);
     
       poruka             = new JLabel("                                       ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     
     
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag  = new GridBagLayout();
       GridBagConstraints c         = new GridBagConstraints();
     
       // setConstraints stores a copy of c, so later changes to c for the next component do not
       // alter those already added; this left inset of 5 carries to all of them.
       c.insets.left = 5; // odmak od lijevog ruba u pixelima
     
       textControlsPane.setLayout(gridbag);
             
       c.anchor = GridBagConstraints.LINE_START;
       c.fill = GridBagConstraints.NONE;
       
       // labela naziva cjenika

       c.weightx = 0.0;
       c.weighty = 0.0;
       c.gridx = 0;
       c.gridy = 0;

       c.gridwidth = 1;
       c.gridheight =1;

       gridbag.setConstraints(w_cijena1Label, c);
       textControlsPane.add(w_cijena1Label);
       
       // polje naziva cjenika
       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight =1;
       gridbag.setConstraints(w_cijena1, c);
       textControlsPane.add(w_cijena1);
       
       // 0 equals GridBagConstraints.REMAINDER, so the message label spans to the end of its row.
       c.gridwidth = 0;

       //  poruka o gresci
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       // Row 13 only has to be below row 0; GridBagLayout gives empty rows no height, so the
       // message sits directly under the name.
       c.gridy = 13;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
                    
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));
       
       // definiraj panel
       
       JPanel leftPane    = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS); 
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);

       // dodaj komand tabu
       JPanel p =new JPanel();
       JButton wok = new JButton("Ok");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp = new JButton(Fun.Convert("Pomo}"));
       whelp.setMnemonic('H');
       wok.setMnemonic('O');
               
       // Order matters here: the name is copied into w_nazcije before snimi_tabelu reads it, and
       // con is closed only after saving. dispose does not fire windowClosing, so the window
       // listener from main_1 would not close con on this path.
       wok.addActionListener(new ActionListener() {	
      	 public void actionPerformed(ActionEvent e) {
      	    // uzmi parametre  
      	    String[] par = {"","","","","","","","",""};;
      	    par[0] = p_poduzece;
      	    par[1] = p_nivo;
      	    par[2] = p_skladiste;
      	    par[3] = p_trgovina;
      	    par[4] = p_godina;
      	    par[5] = p_status;
      	    par[6] = "Vp45p01_5";

               try {
                 par[6] = p_operater;
                 par[7] = w_cijena1.getText();
                 par[8] = w_cijena2.getText();
                 
             	 w_nazcije.setText(w_cijena1.getText().trim());
                 // zatvori prozor i snimi cjenik
                 frame.setVisible(false);
                 frame.dispose();
                 // Any exception from here on, including one from a null con, lands in the catch
                 // below and is only printed.
                 snimi_tabelu(Vp45p01.jt,w_nazcije);
                 con.close();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));
               } catch (Exception ep) { ep.printStackTrace();}
             }
           }
          );
          wcancel.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
             }
           }
          );         
          whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 // With helpDirectory /help this builds /help/Vp45p01_1.pdf; in the shown instance
                 // helpDirectory is set by main_1 right after construction, before this handler
                 // can run.
                 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};        
                 
                 try {
                    Fun.run(ppp);
                 } catch (Exception e) { e.printStackTrace();}
             }
           }
         );               
         p.add(wok);
         p.add(whelp);
         BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
         p.setLayout(leftBox1);
          // definiraj panel

          JPanel contentPane    = new JPanel();
          BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
          contentPane.setLayout(box);
          
          contentPane.add(leftPane); 
          contentPane.add(p);        
          setContentPane(contentPane);     

    }
    
     public void actionPerformed(ActionEvent e) {
         }
    
    // snimi tabelu
    private boolean snimi_tabelu(JTable jt,JFormattedTextField w_nazcije) {
       // Replaces the list: rows of this company with the same name are deleted first, then one
       // row is inserted per table row. The result is always true, whether the loop stopped at an
       // end marker or after an exception, which is only printed.
       try {
           //  obrisi postojeci cjenik tog naziva u tcjenik
           PreparedStatement stmt = con.prepareStatement(
                            "delete from tcjenik where "+
                            "                  poduzece = ? "+
                            "            and  nazcije = ?");
           // A non-numeric p_poduzece throws here, so neither the delete nor any insert runs.
           stmt.setInt(1,Integer.parseInt(p_poduzece));
           stmt.setString(2,w_nazcije.getText().trim());
           stmt.executeUpdate();
           stmt.close();

           int petlja    = 0;
           String w_sifart  = "";
           String w_nazart  = "";
           String w_jm      = "";
           double w_cijena1 = 0;
           double w_cijena2 = 0;
           int    brojac    = 0;
           
           // redovi se citaju dok sifra artikla nije 0 ili neispravna
           while (petlja == 0) {
               // Reading past the last table row, or a null cell, throws and ends the loop through
               // the outer catch; inserts already executed are not undone here.
               w_sifart = jt.getValueAt(brojac,0).toString().trim();
               w_nazart = jt.getValueAt(brojac,1).toString();
               w_jm     = jt.getValueAt(brojac,2).toString();
               try {
                 // An unparsable price becomes 0 rather than stopping the save; cijena2 is always
                 // written as 0.
                 w_cijena1 = MyDouble.parseDouble(jt.getValueAt(brojac,3).toString());
               } catch (Exception sqle) {
                  w_cijena1 = 0;
               }
               try {
                  w_cijena2 = 0;
               } catch (Exception sqle) {
                  w_cijena2 = 0;
               }                
               try {
                   // End marker: a code of 0, or text that is not an integer such as abc, stops
                   // the loop with true. For rows with codes 101, 102 and 0, the list gets 101 and
                   // 102.
                   if (Integer.parseInt(w_sifart) == 0) {
                      petlja = 1 ;
                      return true;
                   }
                } catch (Exception sqle) {
                   petlja = 1 ;
                   return true;
                }
                // brojac advances before the insert, but the values were already read from the
                // current row, so the insert still uses that row.
                brojac++;
                // insert u tcjenik
                PreparedStatement stmt1 = con.prepareStatement(
                "insert into tcjenik("+
                                 "poduzece ,"+
                                 "nazcije,"+
                                 "sifart,"+
                                 "nazart,"+
                                 "jmjere,"+  
                                 "cijena1,"+
                                 "cijena2) "+
                                 "values (?,?,?,?,?,?,?)");
                stmt1.setInt(1,Integer.parseInt(p_poduzece));
                stmt1.setString(2,w_nazcije.getText().trim());
                // This parse cannot throw, since the same parse succeeded at the end-marker check.
                stmt1.setInt(3,Integer.parseInt(w_sifart));
                stmt1.setString(4,w_nazart);
                stmt1.setString(5,w_jm);
                stmt1.setDouble(6,w_cijena1);
                stmt1.setDouble(7,w_cijena2);
                
                stmt1.executeUpdate();
          }
       } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
  
        return true;
    }

    // procitaj postavke programa iz tchk
    private boolean read_chk(){
       // Reads settings rows for this company under program Mp25p01, sorted by the first three
       // columns, and takes column 5 of the third row as w_lindi; the result is always true.
       try {
           String sql                = "" ;
           sql = "select * from tchk where  poduzece     = ?"+
                 " and program  = 'Mp25p01' "+
                 " order by 1,2,3 ";
           PreparedStatement  stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1,Integer.parseInt(p_poduzece));
            
           ResultSet rs         = stmt_read.executeQuery();
           // preskoci prva dva retka
           rs.next();
           rs.next();
           // treci redak sadrzi w_lindi
           if (rs.next()) w_lindi     = Integer.parseInt(rs.getString(5));

           rs.close();
           stmt_read.close();
       } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
        
       return true;  
    }
    
    public void main_1(String[] args,JFormattedTextField w_nazcije) throws ParseException {
      // Only args[0] to args[6] are copied here; p_sifart is set by the constructor instead.
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];

      
      // This affects only frames created afterwards, so the instance shown below gets the
      // decoration while the one created in main before this call does not.
      JFrame.setDefaultLookAndFeelDecorated(true);
      try{
         // If loading fails, the error is only printed and the gets below still run, each passing
         // N/A as its second argument.
         IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace();}
      // save parms on local variables
      helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
      dbUser            = IniXml.opcije.get("dbUser", "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
      // Plain concatenation: pdfDirectory /pdf/ gives /pdf/Rekapitulacija primki.pdf, while /pdf
      // without a trailing slash gives /pdfRekapitulacija primki.pdf.
      sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";
	
	  try {
        String databaseDriverName = dbDriver;
        // Loading the driver class lets DriverManager find it. On any failure con is left
        // unassigned, and later database calls throw into their own catch blocks.
        Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  }catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());		
	  }

	  // Runs after the connection attempt because it queries con.
	  read_chk();
      // create main frame  
      Vp45p01_1 shown = new Vp45p01_1(args,w_nazcije);
      shown.helpDirectory = helpDirectory;
      frame=shown;
      // Closes the shared con when the user closes the window, the path on which the Ok handler's
      // own close does not run.
      frame.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
            try {
               con.close();
            } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }	
         }
      });
      //Display the window.      
      frame.setVisible(true);  
    }
	
    /**
     * Not a JVM entry point, since it takes a second parameter; the caller passes the args and the
     * name field. The instance built here only runs main_1 and is not made visible here.
     */
    public static void main(String[] args,JFormattedTextField w_nazcije) throws ParseException {
	    System.out.println("Eto mainnnnnnnn");
	    Vp45p01_1 m = new Vp45p01_1(args,w_nazcije);
        m.main_1(args,w_nazcije);
    }
   
}
