/*
 * A Swing window that adds one row to the tkis table for the company number held in w_poduzece.
 * main copies seven positional arguments into static fields, loads settings through IniXml, opens
 * the single static JDBC connection con, and only then builds and shows the frame; the connection
 * is closed when the window is closed. Pressing OK runs ctrl_kis on the code field and then
 * ins_kis, which queries for an existing row with the same code and company and inserts only when
 * none is found. Every outcome is reported in the poruka label, in red for problems and dark green
 * for success.
 */
package hr.obradex.ok.ok01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame registers as an ActionListener, but its own actionPerformed is empty; each button gets
 * a separate anonymous listener in the constructor.
 */
public class Ok01p01_1 extends MyJFrame implements ActionListener  {

	/**
	 * Integer format without grouping, so a code such as 1234 is shown as "1234" rather than
	 * "1,234"; the length check in ctrl_kis and Integer.parseInt in ins_kis rely on plain digits.
	 */
	private NumberFormat cijeli_brojevi;


	/**
	 * Base name of the help PDF, which the help button opens as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	static  String w_prghelp = "Ok01p01_1";

    static String helpDirectory = "";
    static String databaseDirectory = "";
    static String sNameOfPdf       = "";              // naziv pdf fajla
    static String acrobatpath      = "";
    static String pdfDirectory     = "";              // direktorij u koji se spremaju pdf-ovi
    static String dbDriver = "";
    static String dbUrl = "";
    static String dbUser = "";
    static String dbPassword = "";
    
    /**
     * One connection shared by every instance method; main opens it before the frame is
     * constructed and windowClosing closes it.
     */
    static Connection con;
    
    /**
     * Company number taken from args[0]; ins_kis parses it with Integer.parseInt, so a non-numeric
     * argument ends in that method's catch block.
     */
    static String w_poduzece   = "0";
    static String w_nivo       = "0";
    static String w_skladiste  = "0";
    static String w_trgovina   = "0";
    static String w_godina     = "0";
    static String w_status     = "0";
    static String w_operater   = "";

    protected JLabel  poruka;
	String  werrmsg = "";
    

    JFormattedTextField w_sifkis;
    JFormattedTextField w_nazkis;
    


    public Ok01p01_1()  {


        super.setTitle (Fun.Convert("Dodavanje nove knjigovodstvene isprave"));
        

        cijeli_brojevi = NumberFormat.getIntegerInstance() ;
        cijeli_brojevi.setGroupingUsed( false );

        w_sifkis = new JFormattedTextField(cijeli_brojevi);
        w_nazkis = new JFormattedTextField();

        // Starts at 0, a value ctrl_kis rejects, so the user must type a real code before OK can
        // insert anything.
        w_sifkis.setValue(new Integer(0));
        w_nazkis.setValue(new String(""));

        JLabel  l_sifzup    = new JLabel(Fun.Convert("[ifra : "));
        JLabel  l_nazzup    = new JLabel(Fun.Convert("Naziv knjigovodstvene isprave : "));

       l_sifzup.setLabelFor(w_sifkis);
       l_nazzup.setLabelFor(w_nazkis);


       w_sifkis.setToolTipText(Fun.Convert("[ifra"));
       w_nazkis.setToolTipText(Fun.Convert("Naziv knjigovodstvene isprave"));

        w_sifkis.setColumns(4);
        w_nazkis.setColumns(35);


        // A single space rather than an empty string keeps the label's height, so the layout does
        // not jump when the first message appears.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel   textControlsPane = new JPanel();
        GridBagLayout gridbag     = new GridBagLayout();
        GridBagConstraints c      = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);
        c.anchor                  = GridBagConstraints.WEST;
        c.fill                    = GridBagConstraints.NONE;
        c.weightx                 = 0.0;
        c.weighty                 = 0.0;
        c.gridx                   = 0;
        c.gridy                   = 0;
        c.gridwidth               = 1;
        c.gridheight              = 1;
        gridbag.setConstraints(l_sifzup, c);
        textControlsPane.add(l_sifzup);

        c.gridx                   = 0;
        c.gridy                   = 1;
        c.gridwidth               = 1;
        c.gridheight              = 1;
        gridbag.setConstraints(l_nazzup, c);
        textControlsPane.add(l_nazzup);



        c.anchor                  = GridBagConstraints.WEST;
        c.gridx                   = 1;
        c.gridy                   = 0;
        c.gridwidth               = 1;
        c.gridheight              = 1;
        gridbag.setConstraints(w_sifkis, c);
        textControlsPane.add(w_sifkis);

        c.gridx                   = 1;
        c.gridy                   = 1;
        c.gridwidth               = 1;
        c.gridheight              = 1;
        gridbag.setConstraints(w_nazkis, c);
        textControlsPane.add(w_nazkis);



        // REMAINDER with gridy 14 puts the message on its own full-width row below the two field
        // rows; the empty rows in between hold no components and take no space.
        c.gridwidth               = GridBagConstraints.REMAINDER;
        c.anchor                  = GridBagConstraints.CENTER;
        c.gridx                   = 0;
        c.gridy                   = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));
      JPanel  leftPane            = new JPanel();
      BoxLayout leftBox           = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

            leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);

     JPanel p = new JPanel();

     JButton wok                 = new JButton("OK");
     JButton wcancel             = new JButton(Fun.Convert("Clear"));
     JButton whelp               = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

     wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
	 poruka.setText(" ");
     // Inserts only when validation passes. The parent list is refreshed only when ins_kis succeeds.
     if (ctrl_kis()) 		     {
		 if (ins_kis())
                Ok01p01.pomrefresh();
		      }
		        }
               });

     wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
		        clear_data();
		        }
               });


    whelp.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent A) {
	  String ppp[] = new String[1];
	                                             // With helpDirectory set to "/help", for example,
	                                             // this gives "/help/Ok01p01_1.pdf", passed to
	                                             // Fun.run as a one-element array.
	                                             ppp[0]   =  helpDirectory + "/"  + w_prghelp  + ".pdf"  ;
try{ 
            Fun.run(ppp);
}
catch(Exception e) {e.printStackTrace();}
    }
    });


      p.add(wok);
      p.add(wcancel);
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
     * Required by the ActionListener interface; nothing uses it, because every button has its own
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
    }




/**
 * Puts both fields back to their starting values. The Clear button calls it, and so does ins_kis
 * after a successful insert. It always returns true.
 */
private boolean clear_data() {


    w_sifkis.setValue(new Integer(0));
    w_nazkis.setValue(new String(""));


    return true;

}



/**
 * The trimmed code text is checked in order: empty, exactly "0", then longer than 4 characters.
 * The first failure focuses the code field, shows its message and returns false. For example,
 * "12345" fails the length check, while "9999" passes all three.
 */
private boolean ctrl_kis() 	      {

		      if (w_sifkis.getText().trim().length() == 0)
			  {
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
		return false;
		          }
		      // This is a text comparison, so only the literal "0" is caught here.
		      if (w_sifkis.getText().trim().compareTo("0") == 0)
			  {
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
		return false;
		          }
		      if (w_sifkis.getText().trim().length() > 4)
			  {
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("[ifra  smije imati najvi{e 4 znamenki"));
		return false;
		          }
   return true;

 }
/**
 * The insert statement is prepared first, but it runs only after the lookup below finds no row
 * with the same code and company. The method returns true only after the insert, so the OK
 * listener calls pomrefresh only then.
 */
private boolean ins_kis() {

	  try
	   {

  //
  // Insertiram zapis u tkis
  //

PreparedStatement stmt      = con.prepareStatement("insert into tkis (poduzece, sifkis, nazkis) values (?,?,?)");


    String    sql           = "select sifkis, nazkis from tkis where "
                            + " sifkis = ? and poduzece = ?";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    // The text is parsed without trimming; non-digit text makes Integer.parseInt throw, which the
    // catch below reports in the label.
    stmt_read.setInt(1, Integer.parseInt(w_sifkis.getText()));
    stmt_read.setInt(2, Integer.parseInt(w_poduzece));

    ResultSet rs            = stmt_read.executeQuery();


	              // Any matching row counts as a duplicate: the method returns without inserting
	              // and the entered values stay in place for correction.
	              if (rs.next())
		              {

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("[ifra ve} postoji !! "));
                stmt_read.close();
		return false;

		             }

                                                 	// Parameter order follows the insert column list
                                                 	// (poduzece, sifkis, nazkis), which differs from the
                                                 	// lookup's (sifkis, poduzece).
                                                 	stmt.setInt   (1, Integer.parseInt(w_poduzece));
	                                                stmt.setInt   (2, Integer.parseInt(w_sifkis.getText()));
	                                                stmt.setString(3, w_nazkis.getText());
	                                                stmt.executeUpdate();

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");

	stmt_read.close();
    	// The fields are reset after the insert so that the next entry starts blank; the green
    	// message stays visible.
    	clear_data();
     	
    	return true;

	   }
	      catch (Exception sqle)
		  {
		      // Any exception, including a parse failure, is printed, shown in red together with
		      // its message, and reported to the caller as false.
		      sqle.printStackTrace();
		      System.out.println (sqle.getMessage());
		      poruka.setForeground(Color.red);
		      poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
		      return false;
        	  }

  }


//*---- M A I N  -----*

     public static void main(String[] args)  {

     // main needs at least seven arguments, or an ArrayIndexOutOfBoundsException ends startup
     // before any window appears; of these, only w_poduzece is used by the queries here.
     w_poduzece  = args[0];
     w_nivo      = args[1];
     w_skladiste = args[2];
     w_trgovina  = args[3];
     w_godina    = args[4];
     w_status    = args[5];
     w_operater  = args[6];

     JFrame.setDefaultLookAndFeelDecorated(true);

//***************************************************************
       try
	   {
	       // If loading the settings throws, the error is printed and startup continues with the
	       // lookups below.
	       IniXml.IniXml();
	   }  catch (  Exception ep)
		   {
		        ep.printStackTrace();
		   }
        // Each setting is read with "N/A" passed as the fallback value.
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
//***************************************************************

 	try     {
           String databaseDriverName =  dbDriver;
           // The driver class is loaded by the name in dbDriver before the connection is
           // requested; if either step throws, the error is printed and con is left unassigned.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        }
	   catch (Exception sqle)
			 {
	         sqle.printStackTrace();
	         System.out.println (sqle.getMessage());
                }

      // The frame is created only after the connection attempt, because ins_kis uses con.
      final JFrame frame = new Ok01p01_1();


        frame.addWindowListener(new WindowAdapter()
        {
        public void windowClosing(WindowEvent e) {

         try    {
        	// The connection is closed when the user closes the window; a failure here is only
        	// printed.
        	con.close();
        	}
      catch (Exception sqle)
     	 {
      	   sqle.printStackTrace();
      	   System.out.println (sqle.getMessage());
         }
      }
    });

			  frame.pack();  // ovo sluzi za odredivanje centra za ekran
			  Fun.center(frame);
			  frame.setVisible(true);

                            } // public static void main(String[] args)

} // public class Ok01p01_1 extends MyJFrame implements ActionListener
