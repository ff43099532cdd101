/*
 * Builds a Swing form that takes an article code, a date range and a carry-over checkbox, and
 * passes them as a string array to another program for printing. A second button opens an article
 * lookup, and a help button launches a PDF. `main` builds one instance and calls its `main_1`,
 * which reads settings, opens a JDBC connection into `con`, then builds and shows a second
 * instance. The seven startup arguments are copied into the `p_` fields and forwarded as the first
 * entries of every array handed on. When the article field loses focus it is stored in static
 * `p_artikal`, which the lookup button passes along.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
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
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp01p04_15 extends MyJFrame implements ActionListener {
	/**
	 * Help PDF name, resolved as helpDirectory + "/" + w_prghelp + ".pdf", e.g. a help directory
	 * "doc" gives "doc/Mp37p01_1.pdf".
	 */
	public  String w_prghelp = "Mp37p01_1";
	/**
	 * Stays "" in a freshly constructed instance; main_1 reads it from settings and copies it into
	 * the shown frame by hand, since the help button there reads this field.
	 */
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
        /**
         * Opened by main_1 on the instance that main creates, not on the displayed frame; it stays
         * null if loading the driver or connecting fails.
         */
        public  java.sql.Connection      con;
	/**
	 * Joined to pdfDirectory in main_1 to form sNameOfPdf.
	 */
	public  String naziv_cjenika = "Rekapitulacija primki";
	public  JFrame frame;
	
	/**
	 * Startup parameters from args[0] to args[6]; constructor and main_1 both index these
	 * directly, so fewer than seven arguments throws ArrayIndexOutOfBoundsException.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina = "0";
	public  String p_godina = "0";
	public  String p_status = "0";
	public  String p_operater = "";
	public  String w_filter = "";

	protected JLabel poruka; 
	public String werrmsg = " ";
	public  JFormattedTextField w_sifart,w_datumod,w_datumdo;
	public final JButton wartikli;

	public  JCheckBox b_donos;
	/**
	 * Static, so shared by every instance of this class; null until the article field first loses
	 * focus.
	 */
	public static JComponent   p_artikal;

	public Vp01p04_15(String[] args){
        	super.setTitle("Robna kartica");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
                // Pattern "########0" shows whole numbers without grouping, so 1234 displays as
                // "1234" and 0 as "0".
                DecimalFormat f_sifart = new DecimalFormat("########0");
	        w_sifart = new JFormattedTextField(f_sifart);
                w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
                w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
                b_donos = new JCheckBox();
                // Start values are code 0 and today's date for both bounds, so the default range
                // covers a single day.
                w_sifart.setValue(new Integer(0));
                w_datumod.setValue(new java.util.Date());
                w_datumdo.setValue(new java.util.Date());
	        JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
	        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
	        JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
	        w_sifartLabel.setLabelFor(w_sifart);
	        w_datumodLabel.setLabelFor(w_datumod);
	        w_datumdoLabel.setLabelFor(w_datumdo);
	        b_donosLabel.setLabelFor(b_donos);
	        w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
	        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
	        w_sifart.setColumns(5);
	        w_datumod.setColumns(6);
	        w_datumdo.setColumns(6);
	        // Checked by default, so printing sends "1" in the carry-over slot unless the user
	        // clears it.
	        b_donos.setSelected(true);
			poruka = new JLabel("                                       ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        // Records the article field in shared p_artikal on focus loss, which is
                        // how the lookup button learns which field to hand to the article lookup.
                        w_sifart.addFocusListener(new FocusAdapter(){
                                public void focusLost(FocusEvent e){
				p_artikal = w_sifart;
                                }});
        	JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			// The one constraints object c is reused for every component, so these insets and each
			// later change carry over to every add that follows.
			c.insets.left = 10;
			c.insets.top = 10;

			textControlsPane.setLayout(gridbag);
			// setConstraints copies the constraints, so changing c after a component is added does
			// not affect that component.
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;      //reset to default
			c.weightx = 0.0;                       //reset to default
			c.weighty = 0.0;                       //reset to default
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartLabel, c);
			textControlsPane.add(w_sifartLabel);

			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifart, c);
			textControlsPane.add(w_sifart);

			// Rows 1 and 4 hold nothing; GridBagLayout gives empty rows zero height, so the
			// spacing between rows comes only from the insets.
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumodLabel, c);
			textControlsPane.add(w_datumodLabel);
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumod, c);
			textControlsPane.add(w_datumod);
			c.gridx = 2;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumdoLabel, c);
			textControlsPane.add(w_datumdoLabel);
			c.gridx = 3;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumdo, c);
			textControlsPane.add(w_datumdo);

			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(b_donosLabel, c);
			textControlsPane.add(b_donosLabel);

			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(b_donos, c);
			textControlsPane.add(b_donos);
   	                // REMAINDER lets the message label run to the end of its row, centred under
   	                // the inputs.
   	                c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 5;
        		gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
	        textControlsPane.setBorder(
        	BorderFactory.createCompoundBorder(
                      BorderFactory.createTitledBorder(""),
                      BorderFactory.createEmptyBorder(5,5,5,5)));


	        JPanel leftPane = new JPanel();
        	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	        leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

	        JPanel buttonPane = new JPanel();
		wartikli = new JButton("Artikli");
	        JButton wcancel = new JButton(Fun.Convert("Clear"));
	        JButton whelp = new JButton(Fun.Convert("Pomo}"));
	        JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
	        whelp.setMnemonic(KeyEvent.VK_H);
	        wartikli.setMnemonic(KeyEvent.VK_A);
	        wstampa1.setMnemonic(KeyEvent.VK_P);
        // Print button: builds the parameter array and runs Vp01p04_13 with it.
        wstampa1.addActionListener(
	        new ActionListener() {
        	    public void actionPerformed( ActionEvent e ) {
			// Eighteen slots; only 0 to 10 are filled below, the rest stay "".
			String[] par = new String[]{"","","","","","","","","","","","","","","","","",""};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp37p01_2";
	                try{
        	                   par[6] = p_operater;
                	           // getText returns the text currently shown, so values the user
                	           // typed but that were never committed by the formatter are passed
                	           // as typed.
                	           par[7] = w_sifart.getText();
                	           par[8] = w_datumod.getText();
                	           par[9] = w_datumdo.getText();
	                           // Checkbox encoded as "1" when checked and "0" when not.
	                           if(b_donos.isSelected()){ par[10] = "1"; }
        	                   else{ par[10] = "0"; }
				   Vp01p04_13 myprg = new Vp01p04_13();
			 	   myprg.main(par);
		    	   	    // Reached only if the called program returns without throwing; on an
		    	   	    // exception the stack trace is printed and the message label keeps its
		    	   	    // text.
		    	   	    poruka.setForeground(Color.red);
       		            poruka.setText(Fun.Convert("   "));
                	}catch( Exception ep ){ ep.printStackTrace(); }

        	    }
        	} );
		// Article button: passes the company and operator parameters plus two fixed "0" entries to
		// Mp25p01_art along with the recorded article field.
		wartikli.addActionListener(
		    new ActionListener() {
        		public void actionPerformed( ActionEvent e ) {
               			// Nine slots: 0 to 5 startup parameters, 6 operator, 7 and 8 fixed at "0".
               			String[] par = new String[]{"","","","","","","","",""};
               			par[0] = p_poduzece;
               			par[1] = p_nivo;
               			par[2] = p_skladiste;
               			par[3] = p_trgovina;
               			par[4] = p_godina;
               			par[5] = p_status;
               			par[6] = "Mp30p01_1";
	               		try{
        	               		     par[6] = p_operater;
				             par[7] = "0";
				             par[8] = "0";
				     // p_artikal is null here if the article field never lost focus.
				     new Mp25p01_art(par,p_artikal);
				     Mp25p01_art.main(par,p_artikal);
		    	   	     poruka.setForeground(Color.red);
       		             poruka.setText(Fun.Convert(" "));
                		}catch( Exception ep ){ ep.printStackTrace(); }
		        }
        		} );
		wcancel.addActionListener(
	           new ActionListener() {
        	    public void actionPerformed( ActionEvent e ) {
			}
	           } );
		whelp.addActionListener(
           new ActionListener () {
             public void actionPerformed(ActionEvent event) {
              // The path is built on each click, so it uses whatever helpDirectory holds at that
              // moment.
              String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
              try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}
	     }});
	        buttonPane.add(wartikli);
	        buttonPane.add(whelp);
	        buttonPane.add(wstampa1);
		// Layout manager set after adding the buttons, so they are laid out left to right in the
		// order added.
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);
        }

	public void actionPerformed(ActionEvent e){
        }

    /**
     * Loads settings and the database connection on this instance, then builds a second instance
     * for display.
     */
    public void main_1(String[] args) {
          p_poduzece = args[0];
          p_nivo = args[1];
          p_skladiste = args[2];
          p_trgovina = args[3];
          p_godina = args[4];
          p_status = args[5];
          p_operater = args[6];
          // Only frames built after this call get decorated, so it runs before the displayed
          // instance is constructed below.
          JFrame.setDefaultLookAndFeelDecorated(true);
          try{
                 // Loads the settings store; a failure is printed and execution goes on to the
                 // reads below.
                 hr.obradex.util.IniXml.IniXml();
          }catch( Exception ep ){ ep.printStackTrace(); }
          // Each key is read with "N/A" passed as the fallback value.
          helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
          dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
          dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
          dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
          dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
          // No separator is inserted, so pdfDirectory must end with one, e.g. "out/" gives
          // "out/Rekapitulacija primki.pdf".
          sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
          try{
                //attempt to load the driver and connect; this
                //could throw an exception if the attempt fails

        	String databaseDriverName = dbDriver;
    	        // Loads and instantiates the configured JDBC driver class by name before
    	        // DriverManager is asked for a connection.
    	        Class.forName( databaseDriverName ).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
               }
          catch( Exception sqle )
               { 
                // Connection failures are only printed; the form still opens with con left null.
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
               }
          // Displayed frame; it gets a fresh constructor run with the same args, and only
          // helpDirectory is copied over from this instance.
          Vp01p04_15 shown = new Vp01p04_15(args);
          shown.helpDirectory = helpDirectory;
          frame = shown;
          // Closing the displayed window closes the connection held in this instance's con; with
          // con null the call throws, and the exception is caught and printed.
          frame.addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
			    try{ con.close(); }
		            catch( Exception sqle )
          		    { 
			     sqle.printStackTrace();
                	     System.out.println( sqle.getMessage() );
          	            }
               }
          });
          // Fixed screen position and size in pixels.
          frame.setLocation(110,130);
	  frame.setSize(500, 200);
          frame.setVisible(true);
    }
	

	/**
	 * Entry point: expects the seven startup parameters in args and builds the instance that loads
	 * settings and opens the displayed frame.
	 */
	public static void main(String[] args) {
          Vp01p04_15 m = new Vp01p04_15(args);
          m.main_1(args);
    }
}
// End of Vp01p04_15.java
