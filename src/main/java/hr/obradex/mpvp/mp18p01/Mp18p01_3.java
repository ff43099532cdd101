/*
 * Shows one goods group from table trobgrup as a read-only form and deletes it from the database
 * when the user confirms. main stores the context values from arguments 0 to 6 in static fields,
 * reads settings through IniXml and opens the static JDBC connection con. Only then does it build
 * the frame, because the constructor queries through con for the group code in argument 7. The OK
 * button runs three checks, then deletes, and disables itself after a delete that succeeds. Every
 * query filters on p_poduzece, so the frame only ever reads or deletes rows of the current
 * company.
 */
package hr.obradex.mpvp.mp18p01;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class  Mp18p01_3 extends MyJFrame implements ActionListener {

    /**
     * Integer format with grouping turned off, so 1234 would print as 1234 rather than with a
     * thousands separator.
     */
    private NumberFormat  cijeli_brojevi;
  //***********************************************************************************************
  //                         ************ GLOBALNE VARIJABLE ************
  //***********************************************************************************************
    public  static  String  w_prghelp      = "Mp18p01_3";
    public  static  String  helpDirectory  = "";
    public  static  String  databaseDirectory = "";
    public  static  String  sNameOfPdf        = "";
    public  static  String  acrobatpath       =  "";
    public  static  String  pdfDirectory      =  "";

    /**
     * Connection settings filled by main from IniXml; a key missing from the settings leaves the
     * text "N/A".
     */
    public static String  dbDriver   = "";      // parametri za konekciju na BP
    public static String  dbUrl      = "";
    public static String  dbUser     = "";
    public static String  dbPassword = "";
    /**
     * Static connection shared by the constructor, ctrl_sifkalo and del_data; main must open it
     * before the frame is constructed, and the window-closing handler closes it.
     */
    public static Connection  con;

    /**
     * Context values copied by main from args[0] to args[6]; p_poduzece is parsed as an int in
     * every query, so it must hold digits.
     */
    public static String p_poduzece  = "0";     // trenutno poduzece
    public static String p_nivo      = "0";     // nivo na kojem je program vrti
    public static String p_skladiste = "0";     // trenutno skladiste
    public static String p_trgovina  = "0";     // trenutna trgovina
    public static String p_godina    = "0";     // trenutna godina
    public static String p_status    = "0";     // trenutni status
    public static String p_operater  = "";      // trenutni operater

//***********************   Polja na ekranu  **********************************************************

    protected  JLabel  poruka;  

  /**
   * Message label under the form; it is created only after the constructor's initial read of the
   * group.
   */
  public  String werrmsg = "";

  public JFormattedTextField w_sifrogr; 
  public JFormattedTextField w_nazrogr; 
  public JFormattedTextField w_sifkalo; 
  public JFormattedTextField w_zalihe;
  public JFormattedTextField w_rabat;


  /**
   * Requires at least eight arguments, because args[7] supplies the group code; a non-numeric
   * value makes Integer.parseInt throw out of the constructor before any query runs.
   */
  public Mp18p01_3(String[] args)  throws  java.text.ParseException {
    super.setTitle( "Brisanje robne grupe" );

	cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

//============ PROVJERA POLJA NA EKRANU ======================================

    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

    // "###0" shows whole numbers without decimals or grouping, "0" shows a single-digit indicator,
    // and "##0.00" always shows two decimals, so a rate of 5 appears as 5.00.
    DecimalFormat sifra = new DecimalFormat("###0"); 
    DecimalFormat status = new DecimalFormat("0"); 
    DecimalFormat stopa = new DecimalFormat("##0.00"); 

    // Each JFormattedTextField displays and parses its value through the format or mask given
    // here.
    w_sifrogr  = new JFormattedTextField(sifra);
    w_nazrogr  = new JFormattedTextField(mf_naziv250);
    w_sifkalo  = new JFormattedTextField(sifra);
    w_zalihe   = new JFormattedTextField(status);
    w_rabat    = new JFormattedTextField(stopa);

    // Default values shown if the database read below finds nothing or fails.
    w_sifrogr.setValue(new Integer(0));
    w_nazrogr.setValue(new String(""));
    w_sifkalo.setValue(new Integer(0));
    w_zalihe.setValue(new Integer(0));
    w_rabat.setValue(new Double(0.00));

    JLabel l_sifrogr = new JLabel( Fun.Convert("Robna grupa      ") );
    JLabel l_nazrogr = new JLabel( Fun.Convert("Naziv            ") );
    JLabel l_sifkalo = new JLabel( Fun.Convert("Stopa otpisa     ")  );
    JLabel l_zalihe  = new JLabel( Fun.Convert("Da li zalihe     ")  );
    JLabel l_rabat   = new JLabel( Fun.Convert("Rabat            ")  );

      l_sifrogr.setLabelFor(w_sifrogr);  
      l_nazrogr.setLabelFor(w_nazrogr);  
      l_sifkalo.setLabelFor(w_sifkalo);  
      l_zalihe.setLabelFor(w_zalihe);  
      l_rabat.setLabelFor(w_rabat);  

      w_sifrogr.setToolTipText( Fun.Convert("[ifra robne grupa")  );
      w_nazrogr.setToolTipText( Fun.Convert("Naziv robne grupe")  );
      w_sifkalo.setToolTipText( Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji") );
      w_zalihe.setToolTipText(  Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe" ) );
      w_rabat.setToolTipText( Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji") );

    // The field's text, not args[7] itself, becomes the key for the query below; for args[7] =
    // "15" the text reads "15".
    w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));

   // Loads the group's current values by column position: column 3 is the name, 4 the write-off
   // code, 5 the stock indicator and 6 the discount. Columns 4 to 6 are read as strings and
   // parsed, so a non-numeric value lands in the catch block. Any exception is only printed, and
   // construction continues with the fields left as they are.
   try {
      String sql = "select * from trobgrup where        poduzece = ?  and  "+
                                                "sifrogr  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_sifrogr.getText()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next() ) {
              w_nazrogr.setValue(rs.getString(3));
              w_sifkalo.setValue(new Integer(Integer.parseInt(rs.getString(4))));
              w_zalihe.setValue(new Integer(Integer.parseInt(rs.getString(5))));
              w_rabat.setValue(new Double(Double.parseDouble(rs.getString(6))));
          } else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Robna grupa misteriozno nestala :)) ") );
        }
        rs.close();
        stmt_read.close();
    }
    catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
    } // daj podatke za robnu grupu

      // Every field is read-only; the user can only confirm or reset the deletion, never change
      // the data.
      w_sifrogr.setEditable(false);
      w_nazrogr.setEditable(false);
      w_sifkalo.setEditable(false);
      w_zalihe.setEditable(false);
      w_rabat.setEditable(false);

      w_sifrogr.setColumns(5);
      w_nazrogr.setColumns(35);
      w_sifkalo.setColumns(5);
      w_zalihe.setColumns(2);
      w_rabat.setColumns(5);
      w_sifrogr.requestFocus();

    poruka = new JLabel( " " );
    poruka.setHorizontalAlignment( JLabel.CENTER );
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel  textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c  = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // Labels go in column 0, rows 0 to 4, and their fields go beside them in column 1.
    c.anchor = GridBagConstraints.WEST;
    c.fill   = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifrogr,c); textControlsPane.add(l_sifrogr);
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazrogr,c); textControlsPane.add(l_nazrogr);
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifkalo,c); textControlsPane.add(l_sifkalo);
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zalihe,c); textControlsPane.add(l_zalihe);
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_rabat,c); textControlsPane.add(l_rabat);


    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifrogr,c); textControlsPane.add(w_sifrogr);
    c.gridx = 1;
    c.gridy = 1;
    // The name field spans three grid columns to make room for its 35-column width.
    c.gridwidth  = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazrogr,c); textControlsPane.add(w_nazrogr);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifkalo,c); textControlsPane.add(w_sifkalo);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_zalihe,c); textControlsPane.add(w_zalihe);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_rabat,c); textControlsPane.add(w_rabat);

   
    // gridy 14 puts the message below the last field row; empty rows between take no space, and
    // REMAINDER lets it span the full width, centred.
    c.gridwidth = GridBagConstraints.REMAINDER; 
    c.anchor = GridBagConstraints.CENTER;
    c.gridx=0;
    c.gridy=14;
    gridbag.setConstraints(poruka,c); textControlsPane.add(poruka); // poruka
    textControlsPane.setBorder(BorderFactory.createCompoundBorder( 
                                             BorderFactory.createTitledBorder(""),
                                             BorderFactory.createEmptyBorder(5,5,5,5)));
	
    JPanel    leftPane   = new JPanel();
    BoxLayout  leftBox   = new BoxLayout(leftPane , BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    // kreiraj panel na kojem ce biti gumbi
    JPanel p = new JPanel();

    JButton wok     = new JButton("OK");    // ovdje su sva dugmad
    JButton wcancel = new JButton(Fun.Convert("Clear") );
    JButton whelp   = new JButton(Fun.Convert("Pomo}") );

    // Mnemonics make the buttons reachable with Alt+O, Alt+C and Alt+H.
    wok.setMnemonic('O');                   // postavi mnemonice
    wcancel.setMnemonic('C');
    whelp.setMnemonic('H');

    wok.addActionListener(new ActionListener() {
      public void  actionPerformed( ActionEvent  e  ) {
		  // The checks run in order and stop at the first failure, so the database lookup in
		  // ctrl_sifkalo runs only after the group code passes. After a delete that succeeds,
		  // Mp18p01.pomrefresh is called and OK is disabled, so the same delete cannot be sent
		  // twice. A failed check or delete leaves OK enabled.
		  poruka.setText(" ");
          if (ctrl_sifrogr() && ctrl_sifkalo() && ctrl_zalihe()) {
               if (!del_data()) {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
                   return;
               }
			   Mp18p01.pomrefresh();
               poruka.setForeground(Color.green.darker());
               poruka.setText(Fun.Convert("Podaci brisani !"));
               wok.setEnabled(false);
          }
		}
	});

    wcancel.addActionListener(new ActionListener() {
      public void  actionPerformed( ActionEvent  e  ) {
		   // Resets the fields to zero values; a later OK then stops in ctrl_sifrogr, because the
		   // code text is "0".
		   clear_data();
        } 
    });
    whelp.addActionListener(new ActionListener() {
      public void  actionPerformed( ActionEvent  event  ) {
          // The help file path is built from the configured directory and the program name, e.g.
          // helpDirectory + "/Mp18p01_3.pdf"; if Fun.run fails, the error is only printed.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          try {
                 Fun.run(ppp);
          } catch (Exception e) {
                    e.printStackTrace();
          }
       } 
    });

    p.add(wok);              // dodaj dugmad na panel
    p.add(wcancel);
    p.add(whelp);

    // BoxLayout along the X axis keeps the three buttons side by side in the order they were
    // added.
    BoxLayout leftBox1  = new BoxLayout(p , BoxLayout.X_AXIS );     // definiraj layout
    p.setLayout(leftBox1);                                          // setiraj layout

//-----------------  ovo ide na kraju   ------------------------------------------------------
    JPanel contentPane = new JPanel();
    BoxLayout   box = new BoxLayout( contentPane  , BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
      	  
} // Mp18p01_3
/**
 * Required by the ActionListener interface; it does nothing, because each button has its own
 * listener.
 */
public void actionPerformed(ActionEvent e) {}


  /**
   * Sets the same defaults as the constructor and moves focus back to the code field; it always
   * returns true.
   */
  private boolean clear_data() {

    w_sifrogr.setValue(new Integer(0));
    w_nazrogr.setValue(new String(""));
    w_sifkalo.setValue(new Integer(0));
    w_zalihe.setValue(new Integer(0));
    w_rabat.setValue(new Double(0.00));
    w_sifrogr.requestFocus();
    return true;
  } 


  /**
   * Rejects the trimmed code text when it is empty, equals "0" or is longer than four characters;
   * for example "12345" fails and "1234" passes. These messages do not set a colour, so they show
   * in the label's current foreground.
   */
  private boolean ctrl_sifrogr() {   // provjeri sifru
		if (w_sifrogr.getText().trim().length() == 0 )  {
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan") );
            return false;
		}
		if (w_sifrogr.getText().trim().compareTo("0") == 0 ) {
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !") );
            return false;
		}
		if (w_sifrogr.getText().trim().length() > 4 )  {
            w_sifrogr.requestFocus();
            poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke") );
            return false;
		}

      return true;
   }

   /**
    * Passes only when tkalo holds a row for the current company and the write-off code shown. A
    * missing row shows a red message; an unparsable code or an SQL error is printed. Either case
    * returns false and blocks the delete.
    */
   private boolean ctrl_sifkalo() {   // provjeri sifru kala

          try {
//-------------definicija upita nad bazom-----------------------------------------------------
              String sql = "select * from tkalo where  poduzece    = ?"
                                           +" and sifkalo    = ?" ;
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(p_poduzece));
              stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText()));
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next()) {	
                  // sifra kala postoji
              } else { 
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("[ifra kala ne postoji !! ") );
                   stmt_read.close();
                   return false;
              }
        stmt_read.close();
          } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
               return false;
          }
      return true;
   }


   /**
    * The indicator must be exactly one character and parse to 0 or 1; "2" passes the length check
    * but fails the value check. Values are shown through the "0" format.
    */
   private boolean ctrl_zalihe() {           // provjeri indikator da li se vode zalihe

		if (w_zalihe.getText().trim().length() == 0 )  {
            w_zalihe.requestFocus();
            poruka.setText(Fun.Convert("Unos indikatora zaliha u minus je obavezan ") );
            return false;
		}
		if (w_zalihe.getText().trim().length() > 1 )  {
            w_zalihe.requestFocus();
            poruka.setText(Fun.Convert("Indikator zaliha mo`e imati najvi{e 1 znamenku") );
            return false;
		}

          // This parse cannot see an empty string, because of the length checks above.
          String pom = w_zalihe.getText();
          int pomi   = Integer.parseInt (pom);
          if (pomi != 0 && pomi != 1) {
              w_zalihe.requestFocus();
              poruka.setText(Fun.Convert("Moze biti samo 0-ne vode se zalihe ili 1-vode se !") );
              return false;
          } 
      return true;
   }

   /**
    * Deletes every row for the current company whose group code matches the field. It returns true
    * whenever the statement runs without an exception; the count of removed rows is not checked.
    * Any exception, including an unparsable code, returns false, and the OK handler then shows the
    * failure message.
    */
   private boolean del_data() {   // brisi robnu grupu

		try {

            PreparedStatement stmt = con.prepareStatement("delete from  trobgrup   where  "+
                                                     "               poduzece = ?  and  "+
                                                     "sifrogr  = ?");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(w_sifrogr.getText()));
            stmt.executeUpdate();

            stmt.close();
           }
	catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
                return false;
            }

    return true;
  }

   public static void main(String[] args)  throws java.text.ParseException {

    // Argument order is fixed: company, level, warehouse, shop, year, status, operator; args[7],
    // the group code, is read by the constructor.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    // Must be called before any frame is created to affect the window decorations.
    JFrame.setDefaultLookAndFeelDecorated( true );
    try {
          // A failure to load settings is only printed; the lookups below still run.
          IniXml.IniXml();
	}
	catch (Exception ep) {
                 ep.printStackTrace();
	    }

      helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
      dbUser            = IniXml.opcije.get("dbUser",            "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");

      try {
          //------------- konekcija na bazu --------------------------------------------------------
          //--------   otvori bazu na 'con' ---------------------------------------------
          String databaseDriverName    = dbDriver;
          // Loads the driver class named in the settings before DriverManager is asked for a
          // connection; if either step fails, the error is printed and the frame is still built.
          Class.forName( databaseDriverName ).newInstance();
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      }
      catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
      } // otvori bazu na 'con'

     JFrame frame = new Mp18p01_3(args);
          // Closes the shared connection when the window closes; an exception while closing is
          // printed.
          frame.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
          try {
              con.close();
          }
          catch (Exception sqle) {
              sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	  }
       }
         
    });
    // pack sizes the frame to its content before Fun.center places it and setVisible shows it.
    frame.pack();
    Fun.center( frame ); // Place frame in center of screen
    frame.setVisible( true );
   }
}
