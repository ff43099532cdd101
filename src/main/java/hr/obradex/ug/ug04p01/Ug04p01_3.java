/*
 * Shows one work-type row from tradmje_ug in read-only fields and deletes it when OK is pressed.
 * main copies the first seven arguments into static context fields, reads paths and database
 * settings through IniXml, opens the shared static connection and builds the frame. The
 * constructor then loads the row whose sifram is args[7] for the current poduzece. OK runs
 * ctrl_dok, then ins_dok, then asks Ug04p01 to refresh. main must run before the constructor,
 * because the query needs con and w_poduzece already set.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ug04p01_3 extends MyJFrame implements ActionListener{

	private java.text.NumberFormat cijeli_brojevi ;

	/**
	 * Used as the base name of the help PDF opened by the help button.
	 */
	public static  String w_prghelp      = "Ug04p01_3";
    /**
     * Filled in main from IniXml options; each of these settings falls back to "N/A" when its key
     * is absent.
     */
    public static  String helpDirectory	 = "";
    public static  String databaseDirectory   = "";
    public static String sNameOfPdf     = "";
    public static String acrobatpath  = "" ;

    public static String pdfDirectory	  = "";
    public static String dbDriver	  = "";
    public static String dbUrl	      = "";
    public static String dbUser	      = "";
    public static String dbPassword	  = "";
    /**
     * Opened once in main and shared by the constructor's select and by ins_dok; the
     * window-closing listener closes it.
     */
    public static	Connection con;

    /**
     * Filled in main from args[0] to args[6]; w_poduzece is the company key in both the select and
     * the delete.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
    public static String w_status = "0";
	public static String w_operater = "";

	protected JLabel poruka ;
	public String werrmsg = "";

    public JFormattedTextField w_sifram ;
    public JFormattedTextField w_nazram ;
	public JFormattedTextField w_brbod  ;

	public Ug04p01_3(String[] args) throws java.text.ParseException {

        super.setTitle("Brisanje vrste posla");
		setSize(600,200);
		Fun.center(this);

		cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

    	// Two decimal places, no grouping, so 12.5 is shown as 12.50 with the default locale's
    	// decimal separator.
    	DecimalFormat f_brbod         = new DecimalFormat("#####0.00");

		DecimalFormat f_sifram       = new DecimalFormat("###0");
        // Each '*' in a MaskFormatter accepts any character, so the name field holds exactly 20
        // positions.
        MaskFormatter f_nazram       = new MaskFormatter("********************");

		w_sifram = new JFormattedTextField(f_sifram);
		w_nazram = new JFormattedTextField(f_nazram);
		w_brbod  = new JFormattedTextField(f_brbod);


		w_sifram.setValue(new Integer(0));
		w_nazram.setValue(new String(""));
	    w_brbod.setValue(new Double(0));


		//Create labels for fields.
		JLabel l_sifram       = new JLabel( Fun.Convert( "[ifra vrste posla : "));
		JLabel l_nazram       = new JLabel( Fun.Convert( "Naziv vrste posla : "));
		JLabel l_brbod        = new JLabel( Fun.Convert( "Broj bodova : "));


		l_sifram.setLabelFor(w_sifram);
		l_nazram.setLabelFor(w_nazram);
		l_brbod.setLabelFor(w_brbod);


		w_sifram.setToolTipText( Fun.Convert( "[ifra vrste posla"));
		w_nazram.setToolTipText( Fun.Convert( "Naziv vrste posla"));
		w_brbod.setToolTipText( Fun.Convert( "Broj bodova"));


		poruka        =  new JLabel( " " );

 		// Replaces the initial 0 with the record key passed as args[7]. A non-numeric value throws
 		// NumberFormatException outside the try below, which reaches the catch in main.
 		w_sifram.setValue(new Integer(Integer.parseInt(args[7])));
		try {
			String sql = " select * from tradmje_ug where        poduzece = ?  and  sifram   = ?";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece);
			// The "###0" format has no grouping, so key 1234 is sent as "1234" and matches the
			// stored sifram text.
			stmt_read.setString(2, w_sifram.getText());
			ResultSet rs =  stmt_read.executeQuery();
			// Only the first matching row is read; if none matches, the fields keep their initial
			// empty and zero values and the red message is shown.
			if  (rs.next()) {
				w_nazram.setValue(new String(rs.getString("nazram")));
				w_brbod.setValue(new Double(rs.getDouble("brbod")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta posla misteriozno nestala !)) "));
			}
			rs.close();
		    stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// The fields only display the loaded row, so the user cannot change which row the delete
		// targets.
		w_sifram.setEditable(false);
		w_nazram.setEditable(false);
		w_brbod.setEditable(false);

		w_sifram.setColumns(4 );
		w_nazram.setColumns(20);
		w_brbod.setColumns(4 );


		//Lay out the text controls and the labels.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		// Any focus on the key field is passed on to the name field, so the requestFocus calls on
		// w_sifram in ctrl_dok end on w_nazram.
		w_sifram.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_nazram.requestFocus();
			}
		});

		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifram, c);
		textControlsPane.add(l_sifram);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazram, c);
		textControlsPane.add(l_nazram);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brbod, c);
		textControlsPane.add(l_brbod);


		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifram, c);
		textControlsPane.add(w_sifram);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazram, c);
		textControlsPane.add(w_nazram);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brbod, c);
		textControlsPane.add(w_brbod);


		c.gridwidth = GridBagConstraints.REMAINDER; //last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout gives empty rows no height, so row 14 places the message directly under
		// the third field row.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));


		//Put everything together.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);


		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		JButton JB_bn    = new JButton( Fun.Convert( "Neto/Bruto" ));
		JB_bn.setMnemonic(KeyEvent.VK_N);
		
		// The order here is check, then delete, then refresh the parent list. OK is disabled only
		// after ctrl_dok and the delete pass, so a failed check or delete leaves it usable.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// && short-circuits, so ins_dok runs only when every check in ctrl_dok passes.
				if (ctrl_dok() && ins_dok()) {
					Ug04p01.pomrefresh();
					// With OK disabled the same key cannot be deleted twice from this window.
					wok.setEnabled(false);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});			


        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
			   String[] ppp = new String[1];
			   // With helpDirectory set to "/help" this gives "/help/Ug04p01_3.pdf"; with the key
			   // missing it gives "N/A/Ug04p01_3.pdf".
			   ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
			   try {
				    Fun.run(ppp) ;
			    }
		        catch (Exception e) {e.printStackTrace(); }
            }
        });


		JB_bn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

                // Slots 0 to 5 take the context from Ug04p01's static fields, not from this
                // class's own copies.
                String[] par = {"","","","","","",""};
                par[0] = Ug04p01.w_poduzece ;
                par[1] = Ug04p01.w_nivo ;
                par[2] = Ug04p01.w_skladiste ;
                par[3] = Ug04p01.w_trgovina ;
                par[4] = Ug04p01.w_godina ;
                par[5] = Ug04p01.w_status ;
                // Slot 6 first names the program for the authorization check, then is overwritten
                // with the operator before Ug04p01_6.main receives the array.
                par[6] = "Ug04p01_6"     ;

				if (Autorizacija.Autorizacija(par)) {
				   try {					
					   par[6] = Ug04p01.w_operater  ;
					   Ug04p01_6.main(par);
   					   poruka.setForeground(Color.red);
					   poruka.setText( Fun.Convert("") );
				   }
				   catch(Exception ep) { ep.printStackTrace(); }					
				}												
            }
        });

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		p.add(JB_bn, BorderLayout.CENTER );



		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		// Once the BoxLayout is set, the four buttons sit in one row in the order they were added.
		p.setLayout(leftBox1);



		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
    }



    /**
     * Required by the ActionListener interface; each button has its own anonymous listener, so
     * this body stays empty.
     */
    public void actionPerformed(ActionEvent e) {
    }


	/**
	 * Resets all three fields to their initial values and always returns true. After a clear, OK
	 * stops at the zero-key check in ctrl_dok.
	 */
	private boolean clear_data() {

		w_sifram.setValue(new Integer(0));
		w_nazram.setValue(new String(""));
        w_brbod.setValue(new Double(0));

        w_sifram.requestFocus();

		return true;
	}



	/**
	 * Runs the checks in order. The first failure writes its message to poruka, moves focus and
	 * returns false, so only one message is shown per press.
	 */
	private boolean ctrl_dok() {

		if (w_sifram.getText().trim().length() == 0) {
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre vrste posla je obavezan."));
			return false;
		}

		// The whole trimmed text must equal "0", which is what the field shows after clear_data.
		if (w_sifram.getText().trim().compareTo("0") == 0) {
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("[ifra vrste posla ne mo`e biti 0 !"));
			return false;
		}

		// Key 12345 is formatted as "12345", which is five characters and is rejected here.
		if (w_sifram.getText().trim().length() > 4) {
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("[ifra vrste posla smije imati najvi{e 4 znamenki"));
			return false;
		}

		if (w_nazram.getText().trim().compareTo("") == 0) {
			w_nazram.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva vrste posla je obavezan!"));
			return false;
		}
        double pom = 0.00;
		pom = MyDouble.parseDouble(w_brbod.getText());

		// Zero or negative points fail here, including the 0.00 left by clear_data.
		if (pom <= 0) {
			w_brbod.requestFocus();
			poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));
			return false;
		}

	return true;
	}





	/**
	 * Deletes the row matching poduzece and the shown key. It returns true whenever executeUpdate
	 * raises no exception, whatever number of rows it removed. On an exception it prints the
	 * error, shows an error dialog and returns false, so the caller skips the refresh.
	 */
	private boolean ins_dok() {
		PreparedStatement stmt ;

		try {

			stmt = con.prepareStatement(" delete from tradmje_ug      where                       poduzece = ?" +
					 "  and  sifram   = ?");
			 stmt.setString(1, w_poduzece);
			 stmt.setString(2, w_sifram.getText());
			 stmt.executeUpdate();

			 poruka.setForeground(Color.green.darker());
			 poruka.setText("Podaci brisani !"  );
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}

		return true;
	}



    /**
     * args must hold at least eight entries: the first seven are stored here and args[7] is read
     * by the constructor.
     */
    public static void main(String[] args) {
        w_poduzece  =   args[0] ;
        w_nivo      =   args[1] ;
        w_skladiste =   args[2] ;
        w_trgovina  =   args[3] ;
        w_godina    =   args[4] ;
        w_status    =   args[5] ;
        w_operater  =   args[6] ;

        try {
		   JFrame.setDefaultLookAndFeelDecorated(true);

            try {
                // A failure here is only printed, and the option reads below still run.
                IniXml.IniXml();
            }
            catch(Exception ep) { ep.printStackTrace(); }

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory	  = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver	  = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl	      = IniXml.opcije.get("dbUrl", "N/A");
			dbUser	      = IniXml.opcije.get("dbUser", "N/A");
			dbPassword	  = IniXml.opcije.get("dbPassword", "N/A");

            try {
				String databaseDriverName = dbDriver ;
   			    // Loads the JDBC driver class named in the settings by reflection, before
   			    // DriverManager is asked for a connection.
   			    Class.forName( databaseDriverName ).newInstance();
				// A failed connection is only printed; the frame is still built, and its select
				// fails inside the constructor's own try.
				con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
   			 }
			catch (Exception sqle)
			{
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			 }

		   JFrame frame = new Ug04p01_3(args);
		   frame.addWindowListener(new WindowAdapter() {
		   // Closes the shared connection when the user closes the window; a failure is printed
		   // and ignored.
		   public void windowClosing(WindowEvent e) {
			  try {
				  con.close();
			  }
			   catch (Exception sqle)
			   {
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
			   }
		   }
		   });


		   frame.setVisible(true);
	   }
	   catch(Exception e) {e.printStackTrace(); System.out.println("Error in main"); }
    }



}//end class Ug04p01_3.
