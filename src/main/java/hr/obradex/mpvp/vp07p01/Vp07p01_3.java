/*
 * Shows a search dialog whose Ok action turns the entered criteria into an SQL WHERE fragment for
 * the parent Vp07p01 window. The constructor copies seven launch arguments and reads paths and
 * database settings from IniXml. It then opens a JDBC connection and builds the form: three
 * inputs, each enabled by its own checkbox, plus a status radio group. Pressing Ok stores the
 * fragment in parent.sql_where, calls parent.pomrefresh(), closes the connection and hides the
 * frame; closing the window also closes the connection. main constructs and shows the frame,
 * printing any construction error.
 */
package hr.obradex.mpvp.vp07p01;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

public class Vp07p01_3 extends MyJFrame implements ActionListener {
	
        /**
         * Integer format with digit grouping turned off, set up in the constructor.
         */
        private NumberFormat cijeli_brojevi;
        public String w_prghelp = "Vp07p01_3"; // identifikacija programa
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
	 * Pattern for the date field; the constructor falls back to dd/MM/yyyy when the settings have
	 * no dateFormat.
	 */
	public String dateFormat = "";

	/**
	 * Opened in the constructor and closed either by Ok or on window closing; it stays null if
	 * loading the driver or connecting failed, and then both close calls end in a caught
	 * exception.
	 */
	public Connection con; 
	public Vp07p01 parent;
	/**
	 * Self reference so the anonymous Ok listener can hide this frame.
	 */
	public Vp07p01_3 frame;

	/**
	 * These launch parameters are filled from args[0] through args[6], in declaration order, by
	 * the constructor.
	 */
	public String p_poduzece = "0";
        public String p_nivo = "0";
        public String p_skladiste = "0";
        public String p_trgovina = "0";
        public String p_godina = "0";
        public String p_status = "0";
        public String p_operater = "";
	/**
	 * Red message line under the form; Ok resets it to a single space.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	
	/**
	 * Invoice number, description and date inputs; each adds a condition only when its matching b_
	 * checkbox is ticked and, for the date, the text is not empty.
	 */
	public JFormattedTextField w_redni;
	public JFormattedTextField w_opis;
        public JFormattedTextField w_datum;

	/**
	 * Status filter: sve adds no condition, while the other two add t1.rjeseno = 8 or t1.rjeseno <
	 * 8.
	 */
	public JRadioButton sveButton;
	public JRadioButton rijeseneButton;
	public JRadioButton nerijeseneButton;
	
	/**
	 * b_redni starts ticked, so a typed invoice number filters without further clicks; the other
	 * two start unticked.
	 */
	public JCheckBox b_redni;
	public JCheckBox b_opis;
        public JCheckBox b_datum;


	/**
	 * args must hold at least seven entries or indexing throws; the declared ParseException can
	 * only come from building the MaskFormatter.
	 */
	public Vp07p01_3 (String [] args, Vp07p01 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		setSize(500, 270);
		frame=this;
		parent=prnt;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
	// Exceptions from close, including a null connection, are swallowed so window closing goes on.
	this.addWindowListener(
			  new WindowAdapter() {
			      public void windowClosing(WindowEvent e) {
				try {
				   con.close();
				} catch (Exception e1) {
				}
			      }
			}
			  );

		// If loading the settings throws, only the stack trace is printed and the lookups below
		// still run with their fallback defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
	        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
       	  	    String databaseDriverName = dbDriver;
       	  	    // Instantiating the driver class lets it register with DriverManager before
       	  	    // getConnection; any failure leaves con null and only prints the error.
       	  	    Class.forName (databaseDriverName).newInstance();
       	  	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
        cijeli_brojevi=NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // Twenty asterisks accept any twenty characters; unfilled positions show as the
        // placeholder space, which is why Ok trims the text it reads.
        MaskFormatter f_naziv=new MaskFormatter("********************");

		
		w_redni = new JFormattedTextField(f_naziv);
		w_opis = new JFormattedTextField(f_naziv);
		// Parses and shows dates with the configured pattern; setValue below starts it at the
		// current date.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 

		b_redni = new JCheckBox();
		b_redni.setSelected(true);
		b_opis = new JCheckBox(); 
		b_datum = new JCheckBox();

		sveButton=new JRadioButton("Sve");
		sveButton.setMnemonic(KeyEvent.VK_S);
		sveButton.setActionCommand("sve");
		sveButton.setSelected(true);
		rijeseneButton=new JRadioButton(Fun.Convert("Rije{ene"));
		rijeseneButton.setMnemonic(KeyEvent.VK_R);
		rijeseneButton.setActionCommand("rijesene");
		nerijeseneButton=new JRadioButton(Fun.Convert("Nerije{ene"));
		nerijeseneButton.setMnemonic(KeyEvent.VK_N);
		nerijeseneButton.setActionCommand("nerijesene");

		w_redni.setValue(new String(""));
		w_opis.setValue(new String(""));
		w_datum.setValue(new Date());
		 
		JLabel w_redniLabel=new JLabel(Fun.Convert("Fakt. : "));
		JLabel w_opisLabel=new JLabel(Fun.Convert("Opis : "));
                JLabel w_datumLabel=new JLabel(Fun.Convert("Datum : "));

		w_redniLabel.setLabelFor(w_redni);
		w_opisLabel.setLabelFor(w_opis);
                w_datumLabel.setLabelFor(w_datum);

		w_redni.setToolTipText(Fun.Convert("Broj  fakture"));
		w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo"));
		w_datum.setToolTipText(Fun.Convert("Listati za datum DVO-a"));

		w_opisLabel.setDisplayedMnemonic('P');
		
		w_redni.setColumns(14);
		w_opis.setColumns(14);
		w_datum.setColumns(6);

               //Group the radio buttons.
                ButtonGroup group = new ButtonGroup();
                group.add(sveButton);
                group.add(rijeseneButton);
                group.add(nerijeseneButton);

                //Create the panel that contains the radio buttons.
                JPanel radioPanel = new JPanel();
		BoxLayout rBox = new BoxLayout(radioPanel, BoxLayout.Y_AXIS);
		radioPanel.setLayout(rBox);
		radioPanel.setBorder(new TitledBorder( null , "Status fakture" ,
                TitledBorder.LEFT , TitledBorder.TOP ));
                radioPanel.add(sveButton);
                radioPanel.add(rijeseneButton);
                radioPanel.add(nerijeseneButton);

		// The run of spaces gives the label a width before any message is set.
		poruka=new JLabel("                                      ");
                poruka.setHorizontalAlignment(SwingConstants.CENTER);
                poruka.setForeground(Color.red);
		// create empty border
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                JPanel textControlsPane = new JPanel();
                GridBagLayout gridbag = new GridBagLayout();
                GridBagConstraints c = new GridBagConstraints();

                textControlsPane.setLayout(gridbag);

	        // One constraints object is reused for every cell; setConstraints stores a copy, so
	        // changing c afterwards does not move components already placed.
	        c.anchor = GridBagConstraints.WEST;
                c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
                c.gridx = 0;
		c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_redniLabel, c);
                textControlsPane.add(w_redniLabel);

	        c.gridx = 1;
		c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_redni, c);
                textControlsPane.add(w_redni);

	        c.gridx = 2;
		c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(b_redni, c);
                textControlsPane.add(b_redni);

	        c.gridx = 0;
		c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_opisLabel, c);
                textControlsPane.add(w_opisLabel);

	        c.gridx = 1;
		c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_opis, c);
                textControlsPane.add(w_opis);

	        c.gridx = 2;
		c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(b_opis, c);
                textControlsPane.add(b_opis);

	        c.gridx = 0;
		c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_datumLabel, c);
                textControlsPane.add(w_datumLabel);

	        c.gridx = 1;
		c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_datum, c);
                textControlsPane.add(w_datum);

	        c.gridx = 2;
		c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(b_datum, c);
                textControlsPane.add(b_datum);

                // The radio panel spans all three columns and three rows (3 to 5), so the message
                // label goes to row 6.
                c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 3;
                gridbag.setConstraints(radioPanel, c);
                textControlsPane.add(radioPanel);

	        // REMAINDER lets the message take the rest of its row and CENTER overrides the WEST
	        // anchor used for the cells above.
	        c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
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

	//Put everything together in the content pane.
                JPanel p = new JPanel();
                JButton wok = new JButton("Ok");
                JButton wcancel = new JButton(Fun.Convert("Clear"));
                JButton whelp = new JButton(Fun.Convert("Pomo}"));
                wok.setMnemonic(KeyEvent.VK_O);
                wcancel.setMnemonic(KeyEvent.VK_O);
                whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(
          new ActionListener() { 
           public void actionPerformed(ActionEvent e) {
            // Every condition begins with " and "; with Sve selected and no box ticked the
            // fragment stays empty.
            String where = "";
            if (rijeseneButton.isSelected()) where = where + " and t1.rjeseno = 8";
            if (nerijeseneButton.isSelected()) where = where + " and t1.rjeseno < 8";
            // The leading 0 keeps the comparison numeric even when stripping leaves no digits:
            // 12-34 becomes t1.brofak = 01234, and letters alone give t1.brofak = 0.
            if (b_redni.isSelected() && w_redni.getText().trim().compareTo("") != 0) {
                // only digits go into the numeric comparison
                where = where + " and ( t1.brofak = 0" + w_redni.getText().trim().replaceAll("[^0-9]", "") + " ) ";
            }    

            // Both sides are uppercased, so the search is case-insensitive. The term is matched as
            // a substring of one string built from the description, the zero-padded redbri,
            // sifpart and amount, and three t2 columns, so one term can hit any of them. Single
            // quotes are doubled to stay inside the SQL literal.
            if (b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0) {
		where = where +
		" and ( UPPER(t1.opisfak)  || ' ' ||" +
		" to_char(t1.redbri,'000000000') || ' ' || " +
		" to_char(t1.sifpart,'000000000') || ' ' || " +
        	" to_char(t1.iznos,'0000000000000000.00') || ' ' || " +
		" UPPER(t2.nazpart1) || ' ' || " +
		" UPPER(t2.nazpart2) || ' ' || " +
		" UPPER(t2.ulpart) " + 
		" like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ) ";
            }

            // Day comes from characters 0-1, month from 3-4 and year from 6 onward, so text shaped
            // like dd/MM/yyyy becomes yyyy-MM-dd through java.sql.Date.valueOf. Text shorter than
            // six characters makes substring throw, and a non-numeric part makes valueOf throw.
            if (b_datum.isSelected()) {
		String ddd = w_datum.getText().trim();
		// compareTo("") > 0 holds for any non-empty string, so only an empty field skips the date
		// condition.
		if (ddd.compareTo("") >0) {
		String ddd1=ddd.substring(0,2);
		String mmm1=ddd.substring(3,5);
		String yyy1=ddd.substring(6);

                where = where + " and t1.datdvo = '" + java.sql.Date.valueOf(yyy1 + "-" + mmm1 + "-" + ddd1) + "' ";
		}
            }

		// The filter is stored before pomrefresh so the parent's refresh sees it; the connection
		// is closed and the frame hidden only afterwards.
		parent.sql_where = where;
            System.out.println(parent.sql_where);
		poruka.setText(" ");
	        parent.pomrefresh();
		try {
		  con.close();
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
	        frame.setVisible(false); 
	    }}); 
        wcancel.addActionListener(
          new ActionListener() { 
           public void actionPerformed(ActionEvent e) {
	    }}); 
        whelp.addActionListener(
          new ActionListener() {
            public void actionPerformed(ActionEvent event) {
		// The help path is helpDirectory, a slash, then w_prghelp plus .pdf, handed to Fun.run as
		// a one-element array; any error is only printed.
		String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		try {
		   Fun.run(ppp);
		} catch (Exception ep) {
			ep.printStackTrace();
    	        }
           }}); 

                p.add(wok);
                p.add(whelp);

                // Ok and help sit side by side in a horizontal box, placed below the form in the
                // vertical content pane.
                BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
                p.setLayout(leftBox1);

                JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);
	}

	/**
	 * Satisfies the ActionListener interface; the buttons' actions are handled by the anonymous
	 * listeners created in the constructor.
	 */
	public void actionPerformed(ActionEvent e) { 
	}
	

/**
 * Takes the parent window as well as the arguments, so it is not a JVM entry point. A construction
 * failure, such as too few args, is printed and no window is shown.
 */
public static void main(final String []args, final Vp07p01 prnt) {
  try {  
      Vp07p01_3 tf=new Vp07p01_3(args, prnt);
      tf.setVisible(true); 
  } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main"); 
  }
}
	
}
