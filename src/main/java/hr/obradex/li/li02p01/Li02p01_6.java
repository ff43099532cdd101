/*
 * Provides a search dialog that turns the user's choices into a SQL condition fragment for its
 * parent Li02p01 and then asks the parent to refresh. The constructor copies seven positional
 * parameters, loads options through IniXml, opens a JDBC connection and lays out a text field, a
 * date field, a checkbox for each, and a group of status radio buttons. On Ok the handler chains "
 * and ..." clauses for the chosen status, for the text (read as an amount, a number or a phrase),
 * and for the date. It then stores the fragment in parent.sql_where, calls parent.pomrefresh,
 * closes its connection and hides itself. The parent must be non-null whenever Ok is pressed.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class Li02p01_6 extends MyJFrame implements ActionListener {

	// Format
	private NumberFormat cijeli_brojevi;
	
	public String w_prghelp      = "Li02p01_6";
	
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	String dateFormat = "";
 	/**
 	 * Opened in the constructor; closed either by the Ok handler or when the window is closed.
 	 */
 	public Connection con;
 	/**
 	 * Receives the built condition through its sql_where field and is refreshed afterwards.
 	 */
 	Li02p01 parent;

    public String   p_poduzece    = "0";
	public String   p_nivo        = "0";
	public String   p_skladiste   = "0";
	public String   p_trgovina    = "0";
	public String   p_godina       = "0";
	public String   p_status       = "0";
	public String 	p_operater    = "";
	
	
	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_opis, w_datum;

	public JRadioButton sveButton, rijeseneButton, nerijeseneButton;

	public JCheckBox b_opis, b_datum;

	/**
	 * args must have at least seven entries; ParseException comes from building the text mask
	 * below.
	 */
	public Li02p01_6(String[] args, Li02p01 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		setLocation(110, 130);
		setSize(500, 250);

		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

	    addWindowListener(new WindowAdapter() {
	        @Override
	        public void windowClosing(WindowEvent e) {
	          try {
	         	con.close();
	          } catch (Exception em) {};
	        }
	      });
	    
		// init xml
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// open con database
		String databaseDriverName = dbDriver;
		try {
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// definicija screen

	    cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);

        // Twenty '*' positions accept any character but cap the input at twenty; unfilled
        // positions show the formatter's placeholder, which is why the text is trimmed before use.
        MaskFormatter f_naziv = new MaskFormatter("********************");
       
		w_opis = new JFormattedTextField(f_naziv); 
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        
		// The text filter is active by default and the date filter is off until its box is ticked.
		b_opis = new JCheckBox();
		b_opis.setSelected(true);
		b_datum = new JCheckBox();



	    sveButton = new JRadioButton("Sve");
		sveButton.setMnemonic('S');
		sveButton.setActionCommand("sve");
		sveButton.setSelected(true);

		rijeseneButton = new JRadioButton(Fun.Convert("Rije{ene"));
		rijeseneButton.setMnemonic('R');
		rijeseneButton.setActionCommand("rijesene");

		nerijeseneButton = new JRadioButton(Fun.Convert("Nerije{ene"));
		nerijeseneButton.setMnemonic('N');
		nerijeseneButton.setActionCommand("nerijesene");

		
        w_opis.setValue(new String(""));
        w_datum.setValue(new Date());
        
		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
		w_opisLabel.setLabelFor(w_opis);
		w_datumLabel.setLabelFor(w_datum);

	    w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tražimo"));
	    w_datum.setToolTipText(Fun.Convert("Listati od datum va`enja .."));
	 
	    w_opisLabel.setDisplayedMnemonic('P');

		w_opis.setColumns(14);

		w_datum.setColumns(6);
	
		// The group keeps exactly one status selected; "Sve" starts selected and adds no status
		// condition.
		ButtonGroup group = new ButtonGroup();
		group.add(sveButton);
		group.add(rijeseneButton);
		group.add(nerijeseneButton);

		JPanel radioPanel = new JPanel();
		BoxLayout rBox = new BoxLayout(radioPanel, BoxLayout.Y_AXIS);
		radioPanel.setLayout(rBox);
		radioPanel.setBorder(new TitledBorder(null, "Status fakture",
				TitledBorder.LEFT, TitledBorder.TOP));
		radioPanel.add(sveButton);
		radioPanel.add(rijeseneButton);
		radioPanel.add(nerijeseneButton);

		
		poruka = new JLabel("                                      ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opisLabel, c);
		textControlsPane.add(w_opisLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_opis, c);
		textControlsPane.add(b_opis);


		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datum, c);
		textControlsPane.add(b_datum);


		// The radio panel spans three columns and rows 2 to 4, so the message label goes to row 5
		// below it.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(radioPanel, c);
		textControlsPane.add(radioPanel);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// button pane
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('O');
		whelp.setMnemonic('h');

		// Every clause starts with " and ", so the result can follow an existing condition in the
		// parent's query; with no filters chosen the fragment is the empty string.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String where = "";

				// "Rije{ene" restricts to rjeseno equal to 8 and "Nerije{ene" to rjeseno below 8;
				// the two cannot both apply because the button group allows one selection.
				if (rijeseneButton.isSelected())
					where = where + " and t1.rjeseno = 8";

				if (nerijeseneButton.isSelected())
					where = where + " and t1.rjeseno < 8";
				
				// Non-empty text is classified in a fixed order: a decimal amount first, then a
				// whole number, otherwise a text search.
				if (b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0){

					String sOpis = w_opis.getText().trim();

					// Both parses read the same text; for "125,50" the amount is non-zero and a
					// comma sits after position 0, so the amount branch wins, while a separator at
					// position 0, as in ".5", does not count.
					int sifra = Fun.Str2Int(sOpis);
					double iznos =  MyDouble.parseDouble(sOpis);
					// replaceAll turns any comma from the two-decimal format into a dot, so the
					// SQL literal always uses a dot as decimal separator.
					if( iznos != 0 &&
						(sOpis.indexOf(",") > 0 || sOpis.indexOf(".")	> 0)){
						where = where 
							+ " and ( t1.iznospl = " 
							+ RFormat.FormatDouble( iznos,"################0.00").replaceAll("\\,","\\.") 
							+ ") ";
					} else 	if (sifra != 0){
						where = where 
						+ " and ( t1.redbru = " + sifra 
						+ " or "
						+ " t1.sifpart = " + sifra
						+ " ) " ; 
					} else {
		                   // apostrophes are doubled so the text stays inside the SQL literal
		                   where = where	  
		                   + " and ( UPPER(t1.opis)  || ' ' ||"
		                   + " UPPER(t1.pozivo1) || ' ' || "
		                   + " UPPER(t1.pozivo2) || ' ' || "
		                   + " UPPER(t2.nazpart1) || ' ' || "
		                   + " UPPER(t2.nazpart2) || ' ' || "
		                   + " UPPER(t2.ulpart) "
		                   + " like '%" + sOpis.toUpperCase().replace("'", "''") + "%' ) " ;
					}
				}


				
		         
		         // The slices assume the date text is laid out as dd?MM?yyyy: characters 0-1 give
		         // the day, 3-4 the month and 6 onward the year, rebuilt as yyyy-MM-dd for
		         // java.sql.Date.valueOf; text in another layout gives wrong slices, and valueOf
		         // throws on malformed input.
		         if (b_datum.isSelected()) { 
		            String ddd1 = w_datum.getText().trim() ;
		            // compareTo against the empty string is positive for any non-empty text, so
		            // this is a non-empty check.
		            if (ddd1.compareTo("") > 0) {
	     	   		    String dday = ddd1.substring(0,2);
	    	   		    String dmonth = ddd1.substring(3,5);
	    	   		    String dyear = ddd1.substring(6);
		   		        where  = where + " and t1.datdvo = " + "'" +
		   		        		java.sql.Date.valueOf(dyear + "-" + dmonth +
								    	  							  "-" + dday) + "' ";
		            }
		         }
		         

				// The condition must be stored before the refresh, because the refresh is what
				// picks it up.
				parent.sql_where = where;

				poruka.setText(" ");
				parent.pomrefresh();
                try {
          	   		// The dialog's own connection is closed once the refresh returns; the window
          	   		// is then hidden rather than disposed.
          	   		con.close();
          	    } catch (Exception sqle){
        	               sqle.printStackTrace();
        	               System.out.println(sqle.getMessage());
          	    }
		         setVisible(false);
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// akcija help
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// With helpDirectory "/opt/help" this yields "/opt/help/Li02p01_6.pdf", passed to
				// Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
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
		Fun.center(this);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/** The ubiquitous main method. */
	public static void main(String[] args, Li02p01 prnt) throws ParseException {
		// The second parameter makes this a factory called by the parent rather than a JVM entry
		// point; it builds the dialog and shows it.
		Li02p01_6 frm = new Li02p01_6(args, prnt);
		frm.setVisible(true);
	}
}
