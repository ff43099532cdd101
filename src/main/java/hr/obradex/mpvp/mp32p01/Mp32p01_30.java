/*
 * Shows a small window for correcting the three prices of one article in one store of one company,
 * held as a tcijene row keyed by sifart, siftrg and poduzece. main_1 loads settings through
 * IniXml, opens a shared static JDBC connection, reads a tchk value, then builds the frame, whose
 * constructor fills the price fields from the existing row. Pressing Ok hides the window and
 * writes the edited prices and a datpri value back in one transaction. It then closes the
 * connection and calls Mp32p01.pomrefresh. The connection must be open before the shown frame is
 * built, since both the read and the update go through it.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class Mp32p01_30 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp32p01_30";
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
     * One connection shared by all instances and their anonymous listeners; opened in main_1 and
     * closed either by the Ok handler after saving or when the window closes.
     */
    public static Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Holds the window that main_1 builds and shows; the Ok handler hides and disposes it through
	 * this field.
	 */
	public static JFrame frame;

	/**
	 * Copied from the argument array; p_sifart, p_trgovina and p_poduzece are trimmed and used as
	 * the key of the tcijene row.
	 */
	public String p_poduzece  = "0";
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";

	public String p_sifart  = "0";


	public String w_filter  = "";

	protected JLabel poruka;
	public String werrmsg=" ";
	public JFormattedTextField w_cijena1;
	public JFormattedTextField w_cijena2;
	public JFormattedTextField w_cijena3;
	/**
	 * Set to the current date in the constructor and formatted as dd.MM.yyyy; it is not placed in
	 * any panel, and ins_data turns its text into the datpri column.
	 */
	public static JFormattedTextField w_datpri;


	/**
	 * Scratch values for ins_data's conversion of the date text into the yyyy-MM-dd form that
	 * java.sql.Date.valueOf expects.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	/**
	 * Set by read_chk from column 5 of the third tchk row; keeps its value when fewer rows exist
	 * or the read fails.
	 */
	public static int w_lindi = 0;

  /**
   * Needs at least eight arguments, copied in order into p_poduzece through p_operater and then
   * p_sifart; a shorter array throws ArrayIndexOutOfBoundsException before any component is built.
   */
  public Mp32p01_30(String[] args) {
      super.setTitle("Ispravak cijene");
      this.setSize(400,180);
      Fun.center(this);

      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];

      p_sifart  = args[7];

      // A failure to load the settings is only printed, and construction continues.
      try {
  		     IniXml.IniXml();
      } catch (Exception ep) {
   	         ep.printStackTrace();
      }

      helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");


  // Two decimals with grouping separators; one format object backs all three price fields.
  DecimalFormat   f_cijena  = new DecimalFormat("##,###,##0.00");

  w_datpri = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
  w_datpri.setValue(new Date());

  w_cijena1        = new JFormattedTextField(f_cijena);
  w_cijena2        = new JFormattedTextField(f_cijena);
  w_cijena3        = new JFormattedTextField(f_cijena);
  // Zero start values remain on screen when read_cije finds no row.
  w_cijena1.setValue(new Double(0.0));
  w_cijena2.setValue(new Double(0.0));
  w_cijena3.setValue(new Double(0.0));


   JLabel w_cijena1Label   = new JLabel(Fun.Convert("Cijena 1 "));
   JLabel w_cijena2Label   = new JLabel(Fun.Convert("Cijena 2 "));
   JLabel w_cijena3Label   = new JLabel(Fun.Convert("Cijena 3 "));

   w_cijena1Label.setLabelFor(w_cijena1);
   w_cijena2Label.setLabelFor(w_cijena2);
   w_cijena3Label.setLabelFor(w_cijena3);

   w_cijena1.setToolTipText(Fun.Convert("Maloprodajana cijena"));
   w_cijena2.setToolTipText(Fun.Convert("Veleprodajna cijena"));
   w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

   w_cijena1.setColumns(5);
   w_cijena2.setColumns(5);
   w_cijena3.setColumns(5);

   // Reads through con, so the connection must already be open; on no match or an error the fields
   // keep the zeros set above.
   read_cije();

   poruka  = new JLabel("                                       ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   Border matteBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
   poruka.setBorder(matteBorder);


   JPanel textControlsPane = new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();
   c.insets.left = 5;

   textControlsPane.setLayout(gridbag);


        // One constraints object is changed before each add; setConstraints copies its current
        // values, so reusing it for every cell is enough.
        c.anchor = GridBagConstraints.WEST;
        c.fill   = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

   // w_cijena1Label
        c.gridx = 0;
        // Each price takes one row, with its label in column 0 and its field in column 1.
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);

   // w_cijena1

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_cijena1 , c);
        textControlsPane.add(w_cijena1);


   // w_cijena2Label
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_cijena2Label, c);
        textControlsPane.add(w_cijena2Label);

   // w_cijena2

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_cijena2, c);
        textControlsPane.add(w_cijena2);


   // w_cijena3Label
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_cijena3Label, c);
        textControlsPane.add(w_cijena3Label);

   // w_cijena3

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_cijena3     , c);
        textControlsPane.add(w_cijena3);

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0;
        // Row 13 only has to come after rows 0 to 2; GridBagLayout gives empty rows no height, so
        // the message sits right under the prices.
        c.gridy = 13;

        gridbag.setConstraints(poruka     , c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);



       JPanel p = new JPanel();

 	   JButton wok = new JButton("Ok");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp = new JButton(Fun.Convert("Pomo}"));

       whelp.setMnemonic(KeyEvent.VK_H);
       wok.setMnemonic(KeyEvent.VK_O);


       wok.addActionListener(new ActionListener() {
 	   public void actionPerformed(ActionEvent e){

 	   String[] par={ "","","","","","","","",""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp32p01_1";

 		try {

           par[6] = p_operater;

           par[7] = "0";
           par[8] = "0";

           // The window is gone before saving starts, so errors are reported through Fun.ErrDialog
           // rather than in poruka.
           frame.setVisible(false);
           frame.dispose();

			   try {
			  			       // With autocommit off the update is a single transaction; a false
			  			       // result from ins_data is turned into an exception so it takes the
			  			       // rollback path.
			  			       con.setAutoCommit(false);
				              if (!  ins_data ()) throw new Exception(" Greska !!");

    				       con.commit();
			   } catch (Exception sqle) {
				   // Failures during rollback are swallowed; autocommit is set back again below in
				   // both the success and failure cases.
				   try { con.rollback();
					           con.setAutoCommit(true);
					           System.out.println("rollback");
                               Fun.ErrDialog(null,sqle.getLocalizedMessage());
				   } catch (Exception sqle2) {
				   }
			   }
			   try { con.setAutoCommit(true);
 			   } catch (Exception sqle) {
			   }
			   // The connection is closed after every save attempt, whether it succeeded or not.
			   try { con.close();
			   } catch (Exception sqle) {
			   }
           // Lets the Mp32p01 screen reload its data after the change.
           Mp32p01.pomrefresh();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) {
 	    	   ep.printStackTrace();
 	    }
       }
       });


       wcancel.addActionListener(new ActionListener() {
    	   public void actionPerformed(ActionEvent e){
   		}
       });

       whelp.addActionListener(new ActionListener() {
         	public void actionPerformed(ActionEvent A){

    		 // Help is a PDF named after w_prghelp in the configured help directory, opened
    		 // through Fun.run.
    		 String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;
    		 try {
 			 Fun.run(ppp);
 			 } catch (Exception e ) {
					e.printStackTrace();
	 	     }
            }

           });

       p.add(wok);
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
   * Needed to satisfy ActionListener; each button uses its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {



   }


  /**
   * Looks up tcijene by the trimmed article, store and company codes and copies cijena1 to cijena3
   * into the fields from the first matching row. Returns true only when a row was found; any
   * exception is printed and reported as false.
   */
  private boolean read_cije () {
      try {
			String sql = " select * from tcijene  where sifart = ? " +
                                             " and siftrg   = ? " +
					                         " and poduzece = ? " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_sifart.trim());
			stmt_read.setString(2, p_trgovina.trim());
			stmt_read.setString(3, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (! rs.next()) {stmt_read.close();
				              return false;
	            }
			    w_cijena1.setValue(new Double(rs.getDouble("cijena1")));
			    w_cijena2.setValue(new Double(rs.getDouble("cijena2")));
			    w_cijena3.setValue(new Double(rs.getDouble("cijena3")));
			stmt_read.close();
			return true;
		 } catch (Exception sqle) {
	        sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	        return false;
		 }
	}



   /**
    * Overwrites the prices of the row read_cije loaded, resets flag to 0 and sets datpri from
    * w_datpri, with prices parsed from the field text by MyDouble.parseDouble. Any exception
    * returns false so the caller rolls back; an update that matches no row still returns true.
    */
   private boolean  ins_data () {

         try {

 	          PreparedStatement stmt = con.prepareStatement
  	                     ("update tcijene set cijena1 = ? , " +
                                     "   cijena2 = ? , " +
                                     "   cijena3 = ? , " +
	                                 "   flag    = 0 ,  " +
	                                 "   datpri  = ?  "  +
  	                   " where sifart = ? " +
                       " and siftrg   = ? " +
                       " and poduzece = ? " );

 	          // Placeholder order fixes the indexes: 1 to 3 are the prices, 4 is datpri, 5 to 7
 	          // are the key.
 	          stmt.setString (5, p_sifart.trim());
 	          stmt.setString (6, p_trgovina.trim());
 	          stmt.setString (7, p_poduzece.trim());

 	          stmt.setDouble (1, MyDouble.parseDouble(w_cijena1.getText()));
 	          stmt.setDouble (2, MyDouble.parseDouble(w_cijena2.getText()));
 	          stmt.setDouble (3, MyDouble.parseDouble(w_cijena3.getText()));
              try {
            	  // Relies on the dd.MM.yyyy layout: characters 0 and 1 are the day, 3 and 4 the
            	  // month, and everything from 6 on the year, reassembled as year-month-day.
            	  ddd = w_datpri.getText();
            	  dday   = ddd.substring(0,2);
            	  dmonth = ddd.substring(3,5);
            	  dyear  = ddd.substring(6);
            	  novi_datum = dyear +"-"+ dmonth +"-"+ dday ;
            	  // A malformed date is only printed here, so parameter 4 stays unbound when the
            	  // update runs.
            	  stmt.setDate   (4, java.sql.Date.valueOf(novi_datum));
              } catch (Exception sqlf){System.out.println(sqlf);}

               stmt.executeUpdate();
               stmt.close();
               return true;

		 } catch (Exception sqle) {
  	       sqle.printStackTrace();
 		   System.out.println(sqle.getMessage());
            return false;
 		 }

    }


   /**
    * Reads the company's tchk rows for program Mp25p01 sorted by the first three columns, skips
    * two rows and parses column 5 of the third row as an integer into w_lindi. With fewer than
    * three rows w_lindi is left unchanged; errors are printed and the method returns true either
    * way.
    */
   private boolean read_chk() {

  	     try {

  	    	String sql = "select * from tchk where  " +
                        " poduzece     = ? " +
			            " and program  = 'Mp25p01' " +
			            " order by 1,2,3 " ;
  				PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                ResultSet rs = stmt_read.executeQuery();
                rs.next();
                rs.next();
                if (rs.next()) w_lindi = Integer.parseInt(rs.getString(5));
                rs.close();
                stmt_read.close();
 		    } catch (Exception sqle) {
 		        sqle.printStackTrace();
  		        System.out.println(sqle.getMessage());
 		    }
            return true;

    }



  /**
   * Order matters here: settings are loaded, the driver is loaded and con opened before read_chk
   * runs and before the constructor reads prices through con.
   */
  public void main_1(String[] args) {


      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];

        JFrame.setDefaultLookAndFeelDecorated(true);

        try {
    		     IniXml.IniXml();
        } catch (Exception ep) {
     	         ep.printStackTrace();
        }


        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"  , "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"  , "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

        // pdfDirectory is joined directly to naziv_cjenika, with no separator added.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try {
                 String databaseDriverName = dbDriver; // here is your driver class name
            	 // Loads the driver class named in the settings; if this or the connect call
            	 // fails, con is not assigned and the error is only printed.
            	 Class.forName(databaseDriverName).newInstance();
                   con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
           } catch (Exception sqle) {
   	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
   	       }

       read_chk();

       // The whole argument array is passed on, so args[7], the p_sifart value, must be present
       // here as well.
       frame = new Mp32p01_30(args);

       frame.addWindowListener(
         new WindowAdapter() {
         // Closing the window also closes the shared connection, printing any error.
         public void windowClosing(WindowEvent e) {
  		 try {
        	 	   con.close();
 		 } catch (Exception sqle) {
  	       sqle.printStackTrace();
 		   System.out.println(sqle.getMessage());
 		 }
         }
  	   }
       );
       frame.setVisible(true);

      }


  /**
   * The instance created here is never shown; main_1 opens con and then builds and shows a
   * separate frame from the same arguments.
   */
  public static void main(String[] args) {
  Mp32p01_30 m = new Mp32p01_30(args);
	         m.main_1(args);
   }




}
