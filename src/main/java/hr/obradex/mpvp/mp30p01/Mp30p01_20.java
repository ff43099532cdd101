/*
 * Swing window that creates retail inventory rows in tinv_mp from current positive stock, for the
 * date typed into the form. The constructor stores seven positional start-up arguments, loads
 * settings through IniXml and lays out the date field, warning labels and buttons. Pressing OK
 * runs sredi_inv, which opens a JDBC connection, turns auto-commit off and calls sredi_01.
 * sredi_01 checks for an existing inventory on that date and then calls insert_inv once per stock
 * row, so all inserts commit or roll back together. main builds an instance only to call main_1,
 * which creates and shows the visible frame.
 */
package hr.obradex.mpvp.mp30p01;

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
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame's own actionPerformed is empty; each button gets its own anonymous listener. State
 * shared between the form and the database steps lives in the public fields below.
 */
public class Mp30p01_20  extends MyJFrame 
                      implements ActionListener  {


/**
 * Base name of the help PDF; the help button joins it with helpDirectory.
 */
public String w_prghelp = "Mp30p01_20";
public  String    helpDirectory = "" ;
public  String    databaseDirectory = "" ;
public  String    sNameOfPdf = "" ;
public  String    acrobatpath = "" ;
public  String    pdfDirectory = "" ;
public  String    dbDriver = "" ;
public  String    dbUrl = "" ;
public  String    dbUser = "" ;
public  String    dbPassword = "" ;
/**
 * sredi_inv assigns a new connection here on each run and uses it for the whole transaction.
 */
public  Connection         con;
public  String     naziv_cjenika = " " ;
/**
 * Pattern for the date field's formatter. sredi_01 and insert_inv slice the field text by fixed
 * positions, so they rely on the two-digit day, two-digit month, four-digit year layout.
 */
public  String     dateFormat           = "dd/MM/yyyy";

       public JFrame       frame;
       /**
        * Start-up values kept as strings. p_poduzece, p_trgovina and p_godina are parsed to
        * integers for every query, so non-numeric text makes the database step fail.
        */
       public String       p_poduzece = "0";
       public String       p_nivo = "0";
       public String       p_skladiste = "0";
       public String       p_trgovina = "0";
       public String       p_godina = "0";
       public String       p_status = "0";
       public String       p_operater = "";
       public String        w_filter = "" ;
       protected JLabel     poruka;
       protected JLabel     poruka1;
       public String       werrmsg = "";
       public  static JComponent p_artikal;
       /**
        * Inventory date; its text supplies the date for both the duplicate check and every
        * inserted row.
        */
       public JFormattedTextField w_datumod ;
       public JFormattedTextField w_sifartod ;
       public JFormattedTextField w_sifartdo ;
       public JFormattedTextField w_stranaod ;
       public JFormattedTextField w_stranado ;
       public JFormattedTextField w_godina ;
//
//
//     inicijalizacije
//
public Mp30p01_20(String[] args) {
     // Expects at least seven arguments in the order copied below; a shorter array throws
     // ArrayIndexOutOfBoundsException before the window is built.
     super.setTitle("Kreiranje invenure iz stanja zaliha");
       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];

// 	get parameters from hr.obradex.util.IniXml.java
       try {
	// A failed settings load is only printed, so the window is still built.
	IniXml.IniXml();
	}
       catch (Exception ep)  {   ep.printStackTrace();      }
       helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");


      DecimalFormat f_godina = new DecimalFormat("###0");

      w_datumod      = new JFormattedTextField(new SimpleDateFormat( dateFormat));
      w_godina      	= new JFormattedTextField(f_godina);

      // Defaults the date to today, so OK can be pressed without typing a date.
      w_datumod.setValue        (new java.util.Date(System.currentTimeMillis()));
      w_godina.setValue        (new Integer( 0));


      JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
      JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina inventure"));
      w_datumodLabel.setLabelFor(w_datumod);
      w_godinaLabel.setLabelFor(w_godina);




      w_datumod.setToolTipText(Fun.Convert( "Datum inventure"));
      w_godina.setToolTipText(Fun.Convert( "Godina inventure"));

      w_datumod.setColumns(6);
      w_godina.setColumns(3);

    // Red reminder that stock must be put in order before this run; it is advisory only, and
    // nothing here checks it.
    poruka1      = new JLabel("Prije ovog programa obavezno propustiti " +
                              "sre\u0111ivanje zaliha !!") ;
    poruka1.setHorizontalAlignment(JLabel.CENTER);
    poruka1.setForeground(Color.red);                   
//
//  poruka kao razmak i samo za upozorenje !!!
//

    poruka      = new JLabel("                                    ") ;
    // poruka starts as blank spaces to reserve width, and later shows the outcome messages from
    // sredi_01 and sredi_inv.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);                   
    poruka.setBorder(BorderFactory.createEmptyBorder(0,
                                                          0,
                                                          0,
                                                          0));
//
//   
//          Layout
//
      JPanel textControlsPane = new JPanel();
	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
	  c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
	  c.anchor = GridBagConstraints.WEST;
	  c.fill = GridBagConstraints.NONE;      // reset to default
	  c.weightx = 0.0;                       // reset to default
	  c.weighty = 0.0;                       // reset to default

	  // The label goes in column 0 and the field in column 1 of row 0, the warning spans both
	  // columns on row 2, and the status label takes the rest of row 5. GridBagLayout gives rows
	  // without components no height, so the gaps in row numbers add no space.
	  c.gridx = 0; 
      c.gridy = 0;
	  c.gridwidth = 1;
	  c.gridheight = 1;
      gridbag.setConstraints(w_datumodLabel , c);
      textControlsPane.add(w_datumodLabel);

	  c.gridx = 1;
	  c.gridy = 0;
	  c.gridwidth = 1;
	  c.gridheight = 1;
      gridbag.setConstraints(w_datumod , c);
      textControlsPane.add(w_datumod);

	  c.gridx = 0;
	  c.gridy = 2;
	  c.gridwidth = 2;
	  c.gridheight = 1;
      gridbag.setConstraints(poruka1, c);
      textControlsPane.add   (poruka1);

	  // REMAINDER and CENTER stay set on this constraints object, so any component added later
	  // with it would inherit them.
	  c.gridwidth = GridBagConstraints.REMAINDER; 
      c.anchor = GridBagConstraints.CENTER;
	  c.gridx = 0;
	  c.gridy = 5;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add   (poruka);

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                             BorderFactory.createEmptyBorder(5,5,5,5)));
		
//     Set up the GUI 
        JPanel leftPane = new JPanel();
    	BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
   	    leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

      JPanel p  = new JPanel();
	  JButton wcancel   = new JButton(Fun.Convert("Clear"));
	  JButton whelp     = new JButton(Fun.Convert("Pomo}"));
	  JButton wstampa1  = new JButton(Fun.Convert("Ok"));
      whelp.setMnemonic((int)'H');
      wstampa1.setMnemonic((int)'O');

      // sredi_inv catches its own exceptions and returns true on every path, so the button is
      // disabled after each press, whether the work was committed or rolled back.
      wstampa1.addActionListener(new ActionListener()   {
       public void actionPerformed(ActionEvent e)    
       {
       String [] par = {"","","","","","","","","","","","","","","","","",""};
               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Mp30p01_20";
       try {
               par[6] = p_operater;
	     sredi_inv();
	     wstampa1.setEnabled(false);
	     }
	     catch (Exception ep)   {
	     ep.printStackTrace();
	     }

       }
      });  

      wcancel.addActionListener(new ActionListener()   {
       public void actionPerformed(ActionEvent e)    
       {


       }
      });  

      whelp.addActionListener(new ActionListener()   {
       public void actionPerformed(ActionEvent event)
       {
	     // Builds the path helpDirectory/Mp30p01_20.pdf and hands Fun.run a one-element array
	     // holding it.
	     String [] ppp = {helpDirectory +"/"+  w_prghelp +".pdf"};
	    try {
	    	Fun.run(ppp);
		}
	    catch (Exception e) {
		 e.printStackTrace();
		 }
       }
      });  
		
      p.add(wstampa1);
      p.add(whelp);
	  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	  p.setLayout(leftBox1);


      // Stacks the form vertically above the button row.
      JPanel contentPane = new JPanel();
	  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	  contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);

    }

public void actionPerformed(ActionEvent e)
          {
         }
   /**
    * Runs one inventory transaction. It reloads settings, opens a fresh connection, turns
    * auto-commit off, lets sredi_01 do the reads and inserts, then commits. Any exception,
    * including a false result from sredi_01, rolls everything back and shows the message in a
    * dialog.
    */
   private boolean sredi_inv() {
        try {

           try {
	     IniXml.IniXml();
	   }
           catch (Exception ep)   {
	     ep.printStackTrace();
           }
           helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
           databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
           acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
           dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
           dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
           dbUser              = IniXml.opcije.get("dbUser", "N/A");
           dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
           sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";

           try {
                String databaseDriverName = dbDriver;
                // Loading the driver class registers it with DriverManager for older drivers. A
                // failure here is only printed and leaves con unchanged, so the later
                // setAutoCommit call can throw and send control into the rollback block.
                Class.forName(databaseDriverName).newInstance();
// 	direct connection to database
                con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
           }
           catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
           }



	// With auto-commit off, every row insert_inv writes joins one transaction, committed only
	// after sredi_01 finishes the whole loop.
	con.setAutoCommit(false);
	// A false result means the user declined, a query failed or an insert failed. It is turned
	// into an exception so the catch below rolls back rows already inserted.
	if (sredi_01() != true) 	{
	    throw new Exception(" Greska u prebacivanju !!");
	}

         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" Obrada završena ! "));

        con.commit();
	}
	catch (Exception sqle) 	{
    try         {
        // Rollback discards every row inserted in this run; errors during rollback or the dialog
        // are ignored.
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Fun.ErrDialog (null,sqle.getLocalizedMessage());

	 }
    catch (Exception ee) {}

	} 
        // Restores auto-commit on every path, because the connection stays in the field after this
        // method returns.
        try         {
        con.setAutoCommit(true);
	}
    catch (Exception ee) {}
        return true;
    }

/**
 * Returns false if the user refuses to continue over an existing inventory, if any query fails, or
 * if any insert fails. Otherwise it returns true after inserting one row per stock item.
 */
private boolean sredi_01() 
     {
//
// provjeri da li vec postoji inventura za zadani datum 
//
 
      try {
      String ddd = w_datumod.getText();
      // Slices the field text by position: characters 0-1 are the day, 3-4 the month and from 6
      // the year. They are reassembled as year-month-day because java.sql.Date.valueOf only
      // accepts the yyyy-[m]m-[d]d form.
      String dday = ddd.substring(0,2);
      String dmonth= ddd.substring(3,5);
      String dyear = ddd.substring(6);

      String sql = "select *" +
                "          from  tinv_mp t1" +
                "    where t1.poduzece = ?" +
                " and   t1.siftrg   = ?" +
                " and  t1.godina    = ?" +
	        " and  t1.datinv  = ?" +
                " order by  t1.sifart";
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt.setDate(4, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));

      ResultSet rs = stmt.executeQuery();
            // Any row for this company, shop, year and date counts as an existing inventory, and
            // the user must confirm. This method deletes nothing, so continuing inserts rows again
            // for the same date.
            if (rs.next()) {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" Postoji inventura za zadani datum !!! "));
	          if (Fun.DaNeDialog(null, Fun.Convert("Invenure ve\u0107 postoji - potvrdite za nastavak !! ?")) != true)
	            {return false;
		   }
            } 
      rs.close(); 
      stmt.close();
//
//  kreiraj tinv_mp 
//
      sql = "select                          t1.sifart     ," +
                "        t1.kolzal     ," +
                "        t2.cijena1    ," +
                "        t3.sifpor        " +
                "        from  tzalihe_mp t1 , tcijene t2, tartikli t3 " +
                "   where t1.poduzece = ?" +
                " and   t1.siftrg   = ?" +
                " and   t1.godzal   = ?" +
                " and   t1.kolzal  >  0 " +
                " and   t2.poduzece = ?" +
                " and   t2.siftrg   = ?" +
                " and   t2.sifart   =  t1.sifart " +
                " and   t3.poduzece = ?" +
                " and   t3.sifart   =  t1.sifart " +
                " order by  t1.sifart";

      // Joins each article with positive stock to its shop price and its tax code. An article
      // without a price row for this shop, or without an article row, drops out of the inner join
      // and gets no inventory line.
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(5, Integer.parseInt(p_trgovina.trim()));
      stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));
      rs = stmt.executeQuery();
      while (rs.next()) {
      // Inserts run one at a time on the same connection. The first failure stops the loop and
      // returns false, which makes sredi_inv roll back the earlier inserts.
      if (insert_inv(rs.getString("sifart"), rs.getDouble("kolzal"), rs.getDouble("cijena1"), rs.getInt("sifpor"))  != true) return false;
      }
      } catch (Exception sqle) {    
        sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
       }
     return true;

    }


 /**
  * Inserts one tinv_mp row whose counted quantity equals the stock quantity, with page and line
  * number both fixed at 1. The value is price times quantity passed through Fun.round with 2; for
  * example price 1.25 and quantity 3 give 3.75. Errors are printed and reported as false.
  */
 private boolean insert_inv(String p_sifart, double w_kolicina, double w_cijena, int w_sifpor)     {

        try {
      String ddd = w_datumod.getText();
      String dday = ddd.substring(0,2);
      String dmonth= ddd.substring(3,5);
      String dyear = ddd.substring(6);

        PreparedStatement stmt   = 
	con.prepareStatement(
   "insert into tinv_mp (        poduzece , " +
   "          siftrg   , " +
   "          godina   , " +
   "  	  sifart   , " +
   "  	  sifpor   , " +
   "          strana   , " +
   "          redbr    , " +
   "          datinv   , " +
   "          cijena   , " +
   "          kolinv   , " +
   "          vriinv   ) " +
   " values ( ?,?,?,?,?,?,?,?,?,?,?)" 
   );

	
        // Unlike in sredi_01, these values are parsed without trim, so surrounding spaces in the
        // start-up arguments make parseInt throw here.
        stmt.setInt(1  ,  (Integer.parseInt(p_poduzece)));
        stmt.setInt(2  ,  (Integer.parseInt(p_trgovina)));
        stmt.setInt(3  ,  (Integer.parseInt(p_godina)));
        // The article code arrives as a string from the stock query and must be numeric to be
        // stored.
        stmt.setInt(4  ,  (Integer.parseInt(p_sifart)));
        stmt.setInt(5  ,  (w_sifpor));
        stmt.setInt(6  ,  (1));
        stmt.setInt(7  ,  (1));
        stmt.setDate(8  ,  (java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)));
        stmt.setDouble(9  ,  (w_cijena));
        stmt.setDouble(10  ,  (w_kolicina));
        stmt.setDouble(11  ,  (Fun.round(w_cijena * w_kolicina,2)));
               
        stmt.executeUpdate();

        stmt.close();

        } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
        return true;
    }



         /**
          * Reads the same seven arguments into this instance and loads all settings, including
          * dateFormat. It opens a connection into this instance's con, then builds the frame that
          * is actually shown; closing that frame closes this instance's connection.
          */
         public void main_1(String[] args) {

       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];
         // Affects only frames created after this call, such as the one made below.
         JFrame.setDefaultLookAndFeelDecorated(true);
// 	get parameters from hr.obradex.util.IniXml.java
       try {
	IniXml.IniXml();
	}
       catch (Exception ep)  {   ep.printStackTrace();      }

       helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
       dbUser              = IniXml.opcije.get("dbUser", "N/A");
       dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

       dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

       sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";

         try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
// 	direct connection to database
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
         }
         catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }

      // The shown window is a second instance, built by the constructor from the same arguments.
      frame = new Mp30p01_20(args);
      frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing ( WindowEvent e)  {
         try  {
            con.close();

             }
         catch (Exception sqle)  {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
      }
      });

      // Fixed 500 by 180 size, centred by Fun.center before the frame is made visible.
      frame.setSize(500, 180);
      Fun.center(frame);
      frame.setVisible(true);
  }
   /**
    * The instance built here lays out its own form but is never made visible. It only carries
    * main_1's settings and connection.
    */
   public static void main(String[] args)        {
      Mp30p01_20  m= new   Mp30p01_20(args);
              m.main_1(args);
   }
}
