/*
 * A Swing confirmation form that shows one row of table tkase, chosen by command-line arguments,
 * and deletes that row when OK is pressed. main copies the first seven arguments into static
 * fields, loads settings through IniXml, and opens the JDBC connection held in the static con.
 * Only then does it build the frame, because the constructor queries tkase and the
 * ttrgovin/tpartner join through con to fill fields that cannot be edited. The OK listener checks
 * the two codes, runs del_kasa, calls Mp15p01.pomrefresh and disables itself. The connection is
 * closed when the window is closing.
 */
package hr.obradex.mpvp.mp15p01;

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
import java.sql.Statement;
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

/**
 * The class is registered as an ActionListener, but its own actionPerformed is empty; every button
 * gets its own anonymous listener in the constructor.
 */
public class  Mp15p01_3 extends MyJFrame implements ActionListener
{
    /**
     * Grouping is turned off so that a value such as 1234 shows as "1234" rather than "1,234". The
     * text of these fields is bound straight into SQL and measured by the length checks, so
     * separators would break both.
     */
    private NumberFormat          cijeli_brojevi;



  	/**
  	 * Used only to build the help file name, helpDirectory + "/" + w_prghelp + ".pdf".
  	 */
  	static   public String   w_prghelp         = "Mp15p01_3" ;
	static   public String   helpDirectory     = "" ;
	static   public String   databaseDirectory = "" ;
	static   public String   sNameOfPdf        = "" ;
	static   public String   acrobatpath       = "" ;
	static   public String   pdfDirectory      = "" ;
	static   public String   dbDriver          = "" ;
	static   public String   dbUrl             = "" ;
	static   public String   dbUser            = "" ;
	static   public String   dbPassword        = "" ;
	/**
	 * Set once in main before the frame is built and shared by the constructor queries and
	 * del_kasa. Closed by the window listener.
	 */
	static   public Connection  con                   ;


  	/**
  	 * These defaults are replaced in main by args[0] through args[6]. Of this group, only
  	 * p_poduzece is read in this class, as the poduzece key of the tkase read and delete.
  	 */
  	static public String   p_poduzece       = "0"; 
  	static public String   p_nivo           = "0"; 
  	static public String   p_skladiste      = "0"; 
  	static public String   p_trgovina       = "0"; 
  	static public String   p_godina         = "0"; 
  	static public String   p_status         = "0"; 
  	static public String   p_operater       = ""; 


    // input area


    public JFormattedTextField           w_poduzece          ;
    /**
     * All of these fields are set read-only later, so the form only displays the keys passed in
     * and the data read for them.
     */
    public JFormattedTextField           w_siftrg            ;
    public JFormattedTextField           w_naztrg            ;
    public JFormattedTextField           w_sifkasa           ;
    public JFormattedTextField           w_nazkasa           ;
    public JFormattedTextField           w_path              ;




    public String werrmsg = "";
    /**
     * A single status line shared by the lookup errors, the validation messages and the delete
     * result. Each writer sets its text, and some also set its colour.
     */
    protected   JLabel      poruka ;



    public Mp15p01_3(String[] args)  throws ParseException {
        super.setTitle("Brisanje kase");

        cijeli_brojevi              = NumberFormat.getIntegerInstance ();
        cijeli_brojevi.setGroupingUsed(false);


        MaskFormatter mf_naziv       ;
        MaskFormatter mf_naziv250    ;
        // The '*' mask character accepts any character, and the mask length fixes how many
        // characters the field holds. The longer mask is used for the cash-register name and path.
        mf_naziv       = new javax.swing.text.MaskFormatter("**************************************************");
        mf_naziv250    = new javax.swing.text.MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

        w_poduzece          = new JFormattedTextField(cijeli_brojevi);
        w_siftrg            = new JFormattedTextField(cijeli_brojevi);
        w_naztrg            = new JFormattedTextField(mf_naziv);
        w_sifkasa           = new JFormattedTextField(cijeli_brojevi);
        w_nazkasa           = new JFormattedTextField(mf_naziv250);
        w_path              = new JFormattedTextField(mf_naziv250);


        // Placeholder values, overwritten below by the arguments and by the query results.
        w_siftrg    .setValue( new Integer(0));
        w_sifkasa   .setValue( new Integer(0));
        w_nazkasa   .setValue( new String(""));
        w_naztrg    .setValue( new String(""));
        w_path      .setValue( new String(""));


        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e   : "));
        JLabel l_siftrg   = new JLabel(Fun.Convert("[ifra trg. : "));
        JLabel l_sifkasa  = new JLabel(Fun.Convert("[ifra kase : "));
        JLabel l_nazkasa  = new JLabel(Fun.Convert("Naziv kase : "));
        JLabel l_path     = new JLabel(Fun.Convert("Path       : "));

        l_poduzece                  .setLabelFor(w_poduzece)                                     ;
        l_siftrg                    .setLabelFor(w_siftrg)                                       ;
        l_sifkasa                   .setLabelFor(w_sifkasa)                                      ;
        l_nazkasa                   .setLabelFor(w_nazkasa)                                      ;
        l_path                      .setLabelFor(w_path)                                         ;

        w_poduzece									.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"))  ;
        w_siftrg              			    		.setToolTipText(Fun.Convert("[ifra trgovine"))                 ;
        w_sifkasa          			    	.setToolTipText(Fun.Convert("[ifra kase"))             		   ;
        w_nazkasa              			        .setToolTipText(Fun.Convert("Naziv kase"))                   ;
        w_path              			        .setToolTipText(Fun.Convert("Path do podatak o kasi"))        ;




        // Update fields with the database data
		
        w_poduzece   .setValue( new Integer(Integer.parseInt(p_poduzece)));
		
        // args[7] and args[8] must parse as integers. A non-numeric value throws
        // NumberFormatException out of the constructor and out of main, so the program needs at
        // least nine arguments.
        w_siftrg     .setValue( new Integer(Integer.parseInt(args[7]))); // Siftrg	
        w_sifkasa    .setValue( new Integer(Integer.parseInt(args[8])));

        // Created before the queries because a missing row writes its message into this label.
        poruka            = new JLabel(" ");


        try							    // citaj tkase
        {
            // Looks up the row by the same three keys that del_kasa later deletes by. The name and
            // path are then read by column position, 4 and 5, so they depend on the column order
            // of tkase.
            String sql = "select * from tkase where "
                         + " poduzece    = ?"
                         + " and siftrg  = ?"
                         + " and sifkasa = ?";
            PreparedStatement 	stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            // getText of the integer fields is bound as a string. With grouping off it is just the
            // digits, so 7 binds as "7".
            stmt_read.setString(2, w_siftrg.getText());
            stmt_read.setString(3, w_sifkasa.getText());
            ResultSet  	rs        = stmt_read.executeQuery();
            if(rs.next())  {
                w_nazkasa.setValue(rs.getString(4));
                w_path.setValue   (rs.getString(5));
            }
            else{
                poruka.setForeground(Color.red)  ;
                poruka.setText(Fun.Convert("Kasa misteriozno nestala :)) ")) ;
            }

            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }


        // citaj naziv trgovine

        try
        {
            // Finds the shop's partner name by joining ttrgovin to tpartner on sifpart, with the
            // same poduzece on both sides. This query binds the trimmed args[0] and args[7]
            // directly instead of p_poduzece and the field text.
            String sql =     "select t1.poduzece"
                             +",        t1.siftrg  "
                             +",        t1.sifpart "
                             +",        t2.nazpart1   "
                             +" from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
                             +" and   t2.poduzece = ?"
                             +" and   t1.siftrg   = ?"
                             +" and   t1.sifpart = t2.sifpart "
                             +" order by 1,2";

            PreparedStatement 	stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, args[0].trim());
            stmt_read.setString(2, args[0].trim());
            stmt_read.setString(3, args[7].trim());
            ResultSet  	rs        = stmt_read.executeQuery();
            if(rs.next())  {

                // The literal holds 50 spaces and substring(0,40) keeps 40, so 40 spaces are
                // appended. For example, "ABC" becomes a 43-character value.
                w_naztrg.setValue(rs.getString("nazpart1") +
                                  "                                                  ".substring(0,40)  );
            }
            else{
                poruka.setForeground(Color.red)  ;
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! ")) ;
            }


            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }




        // All inputs are locked, so the delete always acts on the keys given on the command line
        // unless Clear resets them.
        w_poduzece   .setEditable(false);
        w_siftrg     .setEditable(false);
        w_naztrg     .setEditable(false);
        w_sifkasa    .setEditable(false);
        w_nazkasa    .setEditable(false);
        w_path       .setEditable(false);



        // These widths only affect preferred size. w_poduzece and w_naztrg get no explicit column
        // count.
        w_siftrg                  .setColumns(5);
        w_sifkasa                 .setColumns(5);
        w_nazkasa                 .setColumns(35);
        w_path                    .setColumns(35);




        poruka			  .setHorizontalAlignment(JLabel.CENTER);
        poruka		      .setForeground(Color.red);						// crvene slova
        poruka          .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


        //Lay out the text controls and the labels.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag   = new GridBagLayout();
        GridBagConstraints c    = new GridBagConstraints();

        c.insets.left  = 20 ;
        c.insets.top   = 7;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0; 	c.weighty = 0.0;
        c.gridx = 0; 		c.gridy = 0;
        c.gridwidth  = 1 ;  c.gridheight = 1;
        // GridBagLayout copies the constraints when setConstraints is called, which is why the
        // same object c can be changed and reused for every component.
        gridbag.setConstraints(l_poduzece, c);
        textControlsPane.add(l_poduzece);


        c.gridx = 0;        c.gridy = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrg, c);
        textControlsPane.add(l_siftrg);

        c.gridx = 0;        c.gridy = 2;
        c.gridwidth  = 1 ;   c.gridheight = 1;
        gridbag.setConstraints(l_sifkasa, c);
        textControlsPane.add(l_sifkasa);

        c.gridx = 0;        c.gridy = 3;
        c.gridwidth  = 1 ;  c.gridheight = 1;
        gridbag.setConstraints(l_nazkasa, c);
        textControlsPane.add(l_nazkasa);

        c.gridx = 0;        c.gridy = 4;
        c.gridwidth  = 1 ;  c.gridheight = 1;
        gridbag.setConstraints(l_path, c);
        textControlsPane.add(l_path);



        // Labels sit right-aligned in column 0, and from here on fields sit left-aligned in column
        // 1, so each field lines up beside its label.
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1; c.gridy = 0;
        c.gridwidth  = 1 ;
        c.gridheight = 1;
        gridbag.setConstraints(w_poduzece, c);
        textControlsPane.add(w_poduzece);

        c.gridx = 1; c.gridy = 1;
        c.gridwidth  = 1 ;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);

        // The shop name goes in column 2 of row 1, beside the shop code. Row 1 is the only row
        // that uses the third column by itself.
        c.gridx = 2; c.gridy = 1;
        c.gridwidth  = 1 ;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);


        c.gridx = 1; c.gridy = 2;
        c.gridwidth  = 1 ;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifkasa, c);
        textControlsPane.add(w_sifkasa);

        c.gridx = 1; c.gridy = 3;
        // The name and path span columns 1 and 2, so these wide fields stretch under both the code
        // and the shop name.
        c.gridwidth  = 2 ;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazkasa, c);
        textControlsPane.add(w_nazkasa);

        c.gridx = 1; c.gridy = 4;
        c.gridwidth  = 2 ;
        c.gridheight = 1;
        gridbag.setConstraints(w_path, c);
        textControlsPane.add(w_path);


        // Rows 5 to 13 hold no components and take no space, so gridy 14 puts the message directly
        // under the path. REMAINDER makes it span the full row.
        c.gridwidth = GridBagConstraints.REMAINDER;//end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));
        // ------------------------------------------------------------------------






        //Lay out the rest of the form.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);


        //Set up the buttons at the bottom of the screen
        JPanel p = new JPanel();

        // Declared final so that the anonymous OK listener can disable it after a successful
        // delete.
        final JButton wok     = new JButton("OK");
        JButton wcancel       = new JButton(Fun.Convert("Clear"));
        JButton whelp         = new JButton(Fun.Convert("Pomo}"));

        wok				.setMnemonic(KeyEvent.VK_O); //turn on key mnemonics
        wcancel			.setMnemonic(KeyEvent.VK_C);
        whelp			.setMnemonic(KeyEvent.VK_H);

        // Each check stops at the first failure and leaves its own message in poruka. The delete
        // runs only when both codes pass.
        wok              .addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    poruka.setText(" ");
                    if ( !ctrl_siftrg()	) 	return;   // sifra trg je obavezna
                    if ( !ctrl_kasa()	) 	return;   // sifra kase je obavezna

                    if ( !del_kasa() ) {                  // brisanje kase
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
                        return;
                    }


                    // Reached only after del_kasa returns true.
                    Mp15p01.pomrefresh();

                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Podaci brisani !"));

                    // Disabling OK stops a second press from repeating the delete for the same
                    // keys.
                    wok              .setEnabled(false);

                }
            });

        // Clear only resets the fields. Because the shop code becomes 0 afterwards, a later OK is
        // rejected by ctrl_siftrg.
        wcancel                .addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    clear_data();
                }});

        whelp                .addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent A) {
                    // The help path is passed to Fun.run as a one-element array, and any exception
                    // is only printed.
                    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                    try{
                        Fun.run(ppp);
                    } catch( Exception e ) { e.printStackTrace();}
                }});


        p.add(wok); p.add(wcancel); p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);


        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);


    }
    // end of constructor



    public void actionPerformed (ActionEvent e)
    {}

    // =========================================================== private methods

    private boolean clear_data()
    {
        // Resets the shop code, register code, register name and path, but leaves the company code
        // and the shop name unchanged. The boolean result is always true and is not read by the
        // Clear listener.
        w_siftrg    .setValue( new Integer(0));
        w_sifkasa   .setValue( new Integer(0));
        w_nazkasa   .setValue( new String(""));
        w_path      .setValue( new String(""));
        return true;
    }


    /**
     * Checks the register code in order: it must not be empty, must not be exactly "0", and may
     * have at most four characters. For example, "12345" passes the first two checks and fails the
     * third, and "0" stops at the second. Each failure moves focus to the field.
     */
    private boolean ctrl_kasa()
    {
        if ( w_sifkasa.getText().trim().length() == 0 )
        {
            w_sifkasa.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifra kasa je obavezan"));
            return false;
        }
        if ( w_sifkasa.getText().trim().compareTo("0") == 0 )
        {
            w_sifkasa.requestFocus();
            poruka.setText(Fun.Convert("[ifra kase ne mo`e biti 0 !"));
            return false;
        }
        if ( w_sifkasa.getText().trim().length() > 4 )
        {
            w_sifkasa.requestFocus();
            poruka.setText(Fun.Convert("[ifra kasa smije imati najvi{e 4 znamenke"));
            return false;
        }

        return true;
    }



    /**
     * Applies the same three checks as ctrl_kasa to the shop code, with its own messages. After
     * Clear the text is "0", so it returns false at the second check.
     */
    private boolean ctrl_siftrg()
    {
        if ( w_siftrg.getText().trim().length() == 0 )
        {
            w_siftrg.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
            return false;
        }
        if ( w_siftrg.getText().trim().compareTo("0") == 0 )
        {
            w_siftrg.requestFocus();
            poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
            return false;
        }
        if ( w_siftrg.getText().trim().length() > 4 )
        {
            w_siftrg.requestFocus();
            poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
            return false;
        }

        return true;
    }



    /**
     * Deletes by the same three keys the constructor used to read the row. It returns false only
     * when an exception is thrown; the exception is printed.
     */
    private boolean del_kasa()
    {
        try
        {
            PreparedStatement stmt = con.prepareStatement(
					       "delete from  tkase "
                    + "   where   poduzece    = ?"
                    + " and siftrg  = ?"
                    + " and sifkasa = ?"
					);
            stmt.setString(1, p_poduzece);
            stmt.setString(2, w_siftrg.getText());
            stmt.setString(3, w_sifkasa.getText());
            // The update count is not inspected, so a statement that matches no row still returns
            // true.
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


    /**
     * The order matters: arguments, then settings, then the connection, and only then the frame,
     * because the constructor already queries through con.
     */
    static public void main(String[] args)  throws ParseException
    {
        	// Arguments 0 to 6 fill the static p_ fields. Arguments 7 and 8 are read later by the
        	// constructor.
        	p_poduzece  =  args[0] ;
            p_nivo      =  args[1] ;
            p_skladiste =  args[2] ;
            p_trgovina  =  args[3] ;
		    p_godina    =  args[4] ;
	  	    p_status    =  args[5] ;
	        p_operater  =  args[6] ;

        JFrame.setDefaultLookAndFeelDecorated(true);

		// A failure here is only printed, and the settings are still read below.
		try {IniXml.IniXml();} 
			catch(Exception ep){ep.printStackTrace();}





		    // Each setting is read by name with "N/A" passed as the default.
		    helpDirectory     = IniXml.opcije.get  ("helpDirectory", "N/A")        ;
		    databaseDirectory = IniXml.opcije.get  ("databaseDirectory", "N/A")    ;
		    pdfDirectory      = IniXml.opcije.get  ("pdfDirectory", "N/A")         ;
		    acrobatpath       = IniXml.opcije.get  ("acrobatpath", "N/A")          ;
		    dbDriver          = IniXml.opcije.get  ("dbDriver", "N/A")             ;
		    dbUrl             = IniXml.opcije.get  ("dbUrl", "N/A")                ;
		    dbUser            = IniXml.opcije.get  ("dbUser", "N/A")               ;
		    dbPassword        = IniXml.opcije.get  ("dbPassword", "N/A")           ;




    	try
        {

            // Load the database driver

            String databaseDriverName    = dbDriver;
            // Loading the driver class by name registers it with DriverManager before
            // getConnection is called.
            Class.forName(databaseDriverName).newInstance();
            // If this throws, the exception is printed and con keeps its previous value. The frame
            // is still constructed.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


        } catch( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }



		// Built only after con has been assigned, because the constructor's queries use it.
		JFrame frame = new Mp15p01_3(args);


        frame.addWindowListener( new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    try{
                        // The shared connection is released when the window is closing, and any
                        // exception is printed.
                        con.close();
                    } catch( Exception sqle ) {
                        sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                    }
                }
            });



//      Display the window.


        frame.pack();
        // Called after pack, once the frame has its packed size.
        Fun.center(frame);


        frame.setVisible(true);
    }
    // end of main method
}
