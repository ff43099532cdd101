/*
 * A Swing window that changes the name of one existing tkis row. main copies the positional
 * arguments into static fields, loads settings, opens the static connection con, and then passes
 * all the arguments to the constructor. The constructor takes args[7] as the code, reads that
 * row's current name for company w_poduzece into the name field, and makes the code field
 * read-only. Pressing OK runs ctrl_kis and then mje_kis, which issues an UPDATE of nazkis; after a
 * save the name field and OK are disabled. All messages appear in the poruka label.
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
 * As in the add window, the frame's own actionPerformed is empty; each button has its own
 * anonymous listener.
 */
public class Ok01p01_2 extends MyJFrame implements ActionListener  {

	private NumberFormat cijeli_brojevi;


	/**
	 * Base name of the help PDF, opened by the help button as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	static  String w_prghelp = "Ok09p01_2";

    static String helpDirectory = "";
    static String databaseDirectory = "";
    static String sNameOfPdf       = "";              // naziv pdf fajla
    static String acrobatpath      = "";
    static String pdfDirectory     = "";              // direktorij u koji se spremaju pdf-ovi
    static String dbDriver = "";
    static String dbUrl = "";
    static String dbUser = "";
    static String dbPassword = "";
    
    static Connection con;
    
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

    /**
     * Kept as a field rather than a local so the OK listener can disable it after a successful
     * save.
     */
    JButton wok = null;

    /**
     * args must hold at least eight entries. args[7] is parsed with Integer.parseInt outside any
     * try, so non-numeric text throws out of the constructor before the frame exists. con must
     * already be open, because the lookup below runs here.
     */
    public Ok01p01_2(String[] args)  {


        super.setTitle ("Mijenjanje knjigovodstvene isprave");
        
        cijeli_brojevi = NumberFormat.getIntegerInstance() ;
        cijeli_brojevi.setGroupingUsed(false);

        w_sifkis = new JFormattedTextField(cijeli_brojevi);
        w_nazkis = new JFormattedTextField();

        w_sifkis.setValue(new Integer(0));
        w_nazkis.setValue(new String(""));

        JLabel l_sifzup    = new JLabel(Fun.Convert("[ifra : "));
        JLabel l_nazzup    = new JLabel(Fun.Convert("Naziv knjigovodstvene isprave : "));

       l_sifzup.setLabelFor(w_sifkis);
       l_nazzup.setLabelFor(w_nazkis);


       w_sifkis.setToolTipText(Fun.Convert("[ifra"));
       w_nazkis.setToolTipText(Fun.Convert("Naziv knjigovodstvene isprave"));
       // For example, args[7] = "15" puts 15 in the code field, and this same value selects the
       // row that is read and later updated.
       w_sifkis.setValue(new Integer(Integer.parseInt(args[7])));

        // The label is created before the lookup so that the not-found message can be set; its
        // alignment and colour are set further down.
        poruka = new JLabel(" ");

       // ako je prihvatljiva ulazna sifra knjigovodstvene isprave prebacujem njen naziv u oznaceno polje

       
  	       try
          {
	
           String    sql            = "select sifkis, nazkis from tkis where "
		                            + "sifkis = ? and poduzece = ?";

           // Any exception in this lookup is only printed, leaving the name field empty and the
           // window still usable.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(args[7]));
           stmt_read.setInt(2, Integer.parseInt(w_poduzece));

           ResultSet rs             = stmt_read.executeQuery();


           // When a row exists, its stored name fills the name field; otherwise the red message is
           // shown and the field stays empty.
           if (rs.next())
		              {

		                   w_nazkis.setValue(rs.getString(2));


		             }
                 else

	                  {

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Knjigovodstvena isprava misteriozno nestala !! "));

		             }
	                  rs.close();
          	      stmt_read.close();
        }

	      catch (Exception sqle)
		  {
		      sqle.printStackTrace();
		      System.out.println (sqle.getMessage());
        	  }


        // The code is the key in the UPDATE's WHERE clause, so letting it be edited would redirect
        // the save to a different row.
        w_sifkis.setEditable(false); // šifra knjigovodstvene isprave se ne može mijenjati

        
        w_sifkis.setColumns(5);
        w_nazkis.setColumns(35);


        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel   textControlsPane = new JPanel();
        GridBagLayout gridbag     = new GridBagLayout();
        GridBagConstraints c      = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);
        // Labels are right-aligned in column 0 against their fields; anchor switches to WEST below
        // for the fields in column 1.
        c.anchor                  = GridBagConstraints.EAST;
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

          wok                    = new JButton("OK");
     JButton wcancel             = new JButton(Fun.Convert("Clear"));
     JButton whelp               = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

     wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {

	                                            poruka.setText(" ");
     // After a save the name field and OK are disabled, so each window makes one change. The
     // message is set once mje_kis succeeds, and the parent list is refreshed.
     if    (ctrl_kis()) 		     {
		                                       // On failure the name field and OK stay enabled, so
		                                       // the user can correct the name and try again.
		                                       if (!mje_kis()) { poruka.setText("Podaci nisu promijenjeni"); return; }
                                               poruka.setText("Podaci promijenjeni");
                                               w_nazkis.setEnabled(false);
                                               wok.setEnabled(false);
                                Ok01p01.pomrefresh();
		                
		                                    }
		                  }
               });

     wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
		                                        // Clear also sets the read-only code field to 0,
		                                        // which ctrl_kis rejects, so no save is possible in
		                                        // this window after Clear.
		                                        clear_data();
		                }
               });



    whelp.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent A) {
	  String ppp[] = new String[1];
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
    public void actionPerformed(ActionEvent e) {
    }


private boolean clear_data() {


    w_sifkis.setValue(new Integer(0));
    w_nazkis.setValue(new String(""));


    return true;

}



/**
 * Same three checks as in the add window, run on the fixed code. A code from args[7] longer than 4
 * digits, for example 12345, is shown but can never be saved.
 */
private boolean ctrl_kis() 	      {

		      if (w_sifkis.getText().trim().length() == 0)
			  {
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
		return false;
		          }
		      if (w_sifkis.getText().trim().compareTo("0") == 0)
			  {
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
		return false;
		          }
		      if (w_sifkis.getText().trim().length() > 4)
			  {
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenki"));
		return false;
		          }
                 
   return true;

 }



/**
 * Updates nazkis with the name text as typed, for the row matching the company and the trimmed
 * code. It returns true whenever the statement runs without an exception, whatever number of rows
 * it changes.
 */
private boolean mje_kis() {

	  try
	   {

           PreparedStatement stmt  =  con.prepareStatement(""  // Ažuriram zapis u tkis
                                + "update tkis  set nazkis=  ?  where   poduzece = ? and "
                                + "         sifkis = ?" );

                   stmt.setString(1,w_nazkis.getText());
                   stmt.setInt(2, Integer.parseInt(w_poduzece));
                   // The code text is trimmed before parsing; a parse failure is handled by the
                   // catch below and returns false.
                   stmt.setInt(3, Integer.parseInt(w_sifkis.getText().trim()));

                   stmt.executeUpdate();
                   stmt.close();
		   
                   return true;

	       }

		      catch (Exception sqle)
			  {
			      sqle.printStackTrace();
			      System.out.println (sqle.getMessage());
                         return false;
                      }

  }

//*---- M A I N  -----*

     public static void main(String[] args)  {

     // Same seven leading arguments as in the add window; args[7] is read later by the
     // constructor, so the full array is passed to it.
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
	       IniXml.IniXml();
	   }  catch (  Exception ep)
		   {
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
//***************************************************************

 	try
	  {
           String databaseDriverName   =  dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  }

	       catch (Exception sqle)
			 {
                         sqle.printStackTrace();
                         System.out.println (sqle.getMessage());
                }


      // Constructed only after the connection attempt, because the constructor queries con
      // immediately.
      final JFrame frame = new Ok01p01_2(args);


        frame.addWindowListener(new WindowAdapter()
        {
        public void windowClosing(WindowEvent e) {

       try    {
               // The shared connection is closed when the window closes; a failure is printed
               // only.
               con.close();
       	       }

                  catch (Exception sqle)
		        {
		          sqle.printStackTrace();
		          System.out.println (sqle.getMessage());
          	        }
                 }

    });

			  frame.pack();
			  Fun.center(frame);
			  frame.setVisible(true);

	          } // public static void main(String[] args)

} // public class Ok01p01_2 extends MyJFrame implements ActionListener
