/*
 * Shows one currency record read-only and deletes it when OK is pressed. main copies positional
 * arguments into the static p_ fields, loads settings through IniXml, opens the shared static JDBC
 * connection con, and only then builds the frame. The constructor depends on that order: it reads
 * the tvalute row for p_poduzece and the code in args[7] through con. OK calls del_data, which
 * refuses the delete while ttecaj still has rows for that company and currency code; after a
 * successful delete it asks Vp01p01 to refresh through pomrefresh.
 */
package hr.obradex.mpvp.vp01p01;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * @see Vp01p01
 */
@SuppressWarnings("synthetic-access")
public class Vp01p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Integer formatter with grouping turned off in the constructor.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp="Vp01p01_3";
	/**
	 * Settings below are filled by main from IniXml, with "N/A" passed as the default when a key
	 * is absent.
	 */
	public static String helpDirectory    = "";
	public static String databaseDirectory= "";
    /** sNameOfPdf */
	public static String sNameOfPdf       = "";
    /** acrobatpath */
	public static String acrobatpath      = "";
	/** pdfDirectory */
	public static String pdfDirectory     = "";
	/** drivername */
	public static String dbDriver         = "";
	/** url databaze */
	public static String dbUrl            = "";
	/** user databaze */
	public static String dbUser           = "";
	/** password */
	public static String dbPassword       = "";
	/** con izveden u main	 */
	public static  Connection con;


	/**
	 * Session parameters overwritten by main from args[0] to args[6]; of these the shown code
	 * reads only p_poduzece, which must parse as an int in the constructor and in del_data.
	 */
	public static  String p_poduzece= "0";
	public static  String p_nivo    = "0";
	public static  String p_skladiste= "0";
	public static  String p_trgovina = "0";
	public static  String p_godina   = "0";
	public static  String p_status   = "0";
	public static  String p_operater = "";

	/**
	 * Status line for errors and results; it is created partway through the constructor, after the
	 * database read.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	// - - - input polja plus labele za njih - - - - //

	public JFormattedTextField w_poduzece;
	/**
	 * Currency fields, all filled from the database and then made read-only.
	 */
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_kratval;
	public JFormattedTextField w_nazval;
	public JFormattedTextField w_drzava;
	public JFormattedTextField w_jedinica;
	public JFormattedTextField w_pozdrav;

	/**
	 * Labels bound to the matching fields with setLabelFor.
	 */
	public JLabel l_poduzece = null;
	public JLabel l_sifval = null;
	public JLabel l_kratval = null;
	public JLabel l_nazval = null;
	public JLabel l_drzava = null;
	public JLabel l_jedinica = null;
	public JLabel l_pozdrav = null;
	// - - - - - - - - - - - - - - - - - - - - - - - //

	public Vp01p01_3(final String[] args) throws ParseException{
		super();

		super.setTitle("Brisanje valuta");

		// - - - - - - - - - - - - - - - - - - - - - - -
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, 1234 formats as "1234" rather than with a thousands separator.
		this.cijeli_brojevi.setGroupingUsed(false);	
		// - - - - - - - - - - - - - - - - - - - - - - -
		MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
		MaskFormatter mf_naziv100 = new MaskFormatter("****************************************************************************************************");
		MaskFormatter al03 = new MaskFormatter("***");
		// "###0" prints integers with no grouping and at least one digit, so 0 shows as "0" and
		// 1234 as "1234".
		DecimalFormat sifra = new DecimalFormat("###0");
		// - - - - - - - - - - - - - - - - - - - - - - - //

		// - - - input polja plus labele za njih - - - - //
		w_poduzece = new JFormattedTextField(sifra);
		w_sifval = new JFormattedTextField(sifra);
		w_kratval = new JFormattedTextField(al03);
		w_nazval = new JFormattedTextField(mf_naziv100);
		w_drzava = new JFormattedTextField(mf_naziv100);
		w_jedinica = new JFormattedTextField(sifra);
		w_pozdrav = new JFormattedTextField(mf_naziv);

		// Starting values so each field has a typed value before the database read replaces it.
		w_poduzece.setValue(new Integer(0));
		w_sifval.setValue(new Integer(0));
		w_kratval.setValue(new String(""));
		w_nazval.setValue(new String(""));
		w_drzava.setValue(new String(""));
		w_jedinica.setValue(new Integer(0));
		w_pozdrav.setValue(new String(""));
		// - - - - - - - - - - - - - - - - - - - - - - - //

		// - - - labele za input polja - - - - - - - - - //
		l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
		l_sifval = new JLabel(Fun.Convert("\u0160ifra valute"));
		l_kratval = new JLabel(Fun.Convert("Kratki naziv"));
		l_nazval = new JLabel(Fun.Convert("Naziv valute "));
		l_drzava = new JLabel(Fun.Convert("Dr\u017eava"));
		l_jedinica = new JLabel(Fun.Convert("Jedinica"));
		l_pozdrav = new JLabel(Fun.Convert("Pozdrav"));
		// - - - - - - - - - - - - - - - - - - - - - - - //

		// - - - bind labele za input polja - - - - - - - //
		l_poduzece.setLabelFor(w_poduzece);
		l_sifval.setLabelFor(w_sifval);
		l_kratval.setLabelFor(w_kratval);
		l_nazval.setLabelFor(w_nazval);
		l_drzava.setLabelFor(w_drzava);
		l_jedinica.setLabelFor(w_jedinica);
		l_pozdrav.setLabelFor(w_pozdrav);
		// - - - - - - - - - - - - - - - - - - - - - - - //

		// - - - tooltip texts for input polja  - - - - -
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a"));
		w_sifval.setToolTipText(Fun.Convert("[ifra valute"));
		w_kratval.setToolTipText(Fun.Convert("Kratki naziv valute"));
		w_nazval.setToolTipText(Fun.Convert("Naziv valute"));
		w_drzava.setToolTipText(Fun.Convert("Dr\u017eava valute"));
		w_jedinica.setToolTipText(Fun.Convert("Nominalna jedinica"));
		w_pozdrav.setToolTipText(Fun.Convert("Standardni pozdrav"));
		// - - - - - - - - - - - - - - - - - - - - - - - //

		// - - - - READ DATA FROM DB - - - - - //
		w_poduzece.setValue( new Integer( Integer.parseInt(this.p_poduzece) ));
		w_sifval.setValue( new Integer( Integer.parseInt(args[7]) ));

		// Any failure here is printed to the console, and the fields keep their starting values.
		try {
            String sql = "select * from tvalute  where poduzece = ?" +
            			 " and "   + "       sifval   = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.p_poduzece.trim()));
            // The code is read back from the field text, which the "###0" format wrote as plain
            // digits, so parseInt accepts it.
            stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
            	// myGetString turns SQL NULL into "", so masked fields never get a null value from
            	// a NULL column.
            	w_kratval.setValue(myGetString(rs, "kratval"));
            	w_nazval.setValue(myGetString(rs, "nazval"));
            	w_drzava.setValue(myGetString(rs, "drzava"));
            	w_jedinica.setValue(new Integer(myGetInt(rs, "jedinica")));
            	w_pozdrav.setValue(myGetString(rs, "pozdrav"));
            } else {
        	    poruka.setForeground(Color.red);
        	    poruka.setText(Fun.Convert("Valuta misteriozno nestala :)) "));
            }

            rs.close();
            stmt_read.close();

		} catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
        // - - - - - - - - - - - - - - - - - - //


		w_poduzece.setEditable(false);
		w_sifval.setEditable(false);
		w_kratval.setEditable(false);
		w_nazval.setEditable(false);
		w_drzava.setEditable(false);
		w_jedinica.setEditable(false);
		w_pozdrav.setEditable(false);


		// - - - dimenzije input polja  - - - - - - - - -
		w_poduzece.setColumns(3);
		w_sifval.setColumns(3);
		w_kratval.setColumns(3);
		w_nazval.setColumns(30);
		w_drzava.setColumns(30);
		w_jedinica.setColumns(3);
		w_pozdrav.setColumns(30);
		// - - - - - - - - - - - - - - - - - - - - - - - //

		// - - - focus na input polje  - - - - -
		w_sifval.requestFocus();

		// - - - labela grešaka  - - - - -
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// - - - smješta sve input labele i polje u jedan pane - - - - -
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// - - - labele uz input polja, relativno kao u formi  - - - -
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifval, c);
		textControlsPane.add(l_sifval);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kratval, c);
		textControlsPane.add(l_kratval);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazval, c);
		textControlsPane.add(l_nazval);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_drzava, c);
		textControlsPane.add(l_drzava);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_jedinica, c);
		textControlsPane.add(l_jedinica);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pozdrav, c);
		textControlsPane.add(l_pozdrav);


		// - - - input polja , relativno kao u formi - - - -
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifval, c);
		textControlsPane.add(w_sifval);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kratval, c);
		textControlsPane.add(w_kratval);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazval, c);
		textControlsPane.add(w_nazval);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_drzava, c);
		textControlsPane.add(w_drzava);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_jedinica, c);
		textControlsPane.add(w_jedinica);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pozdrav, c);
		textControlsPane.add(w_pozdrav);

		// The message spans the rest of the row; rows 7 to 9 hold nothing, and GridBagLayout gives
		// empty rows no height, so it sits directly under the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		// Empty title plus a 5-pixel inner margin around the form.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// - - - smješta uneseno sa labelama u jedan pane - - - - -
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// Mnemonics let Alt+O, Alt+C and Alt+H press the buttons.
		JButton wok    = new JButton("OK");
		JButton wcancel= new JButton(Fun.Convert("Clear"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
	           public void actionPerformed(final ActionEvent e) {
	        	   // Clears the previous result before a new attempt, so the message always
	        	   // belongs to the latest click.
	        	   poruka.setText(" ");
	               if ( del_data() ) {
	            	   // The parent list is refreshed only when del_data reports that the delete
	            	   // ran.
	            	   Vp01p01.pomrefresh();
	               } /* endif */
	        	}
	        }
		);

		wcancel.addActionListener(new ActionListener() {
	           public void actionPerformed(final ActionEvent e) {
	        	   // Clear only moves focus back to the code field; since every field is
	        	   // read-only, it changes no data.
	        	   clear_data();
	        	}
	        }
		);

		whelp.addActionListener(new ActionListener() {
	           public void actionPerformed(final ActionEvent event) {
					String[] ppp= new String[1];
					// For example, helpDirectory "/help" gives "/help/Vp01p01_3.pdf", passed to
					// Fun.run as a one-element array.
					ppp[0]  = helpDirectory + "/" + w_prghelp +".pdf";
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					} /* endtry */
	        	}
	        }
		);

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		// BoxLayout X_AXIS lays the three buttons out left to right in the order they were added.
		BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane       = new JPanel();
		BoxLayout box=new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
		contentPane.setLayout(box);   
		contentPane.add(leftPane);
		contentPane.add(p); 
		setContentPane(contentPane);     
	} /* end constructor */


	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(final ActionEvent e) { }

	/**
	 * Always returns true; its only effect is moving focus to w_sifval.
	 */
	private boolean  clear_data(){
	    w_sifval.requestFocus();
	    return true;
    } /* end clear data */


	/**
	 * Deletes the currency for company p_poduzece and the code shown in w_sifval. It first queries
	 * ttecaj, then deletes from tvalute. It returns true only after the delete statement runs; it
	 * returns false when a reference blocks the delete or any exception occurs, and poruka then
	 * explains why.
	 */
	private boolean del_data() {

    	try {
            int poduzece = Integer.parseInt(this.p_poduzece.trim());
            int sifval = Integer.parseInt(w_sifval.getText().trim());

            String strsql = "select sifval    from ttecaj   where poduzece = ?" +
  			 " and "   + "       sifval   = ?";

            PreparedStatement st = con.prepareStatement(strsql);
            st.setInt(1, poduzece);
            st.setInt(2, sifval);
		    ResultSet rs = st.executeQuery();
		    // A single matching exchange-rate row is enough to block the delete, and nothing is
		    // removed.
		    if (rs.next()) {
	    	    poruka.setForeground(Color.red);
	    	    poruka.setText("Brisanje nedopu\u0161eno, postoje podaci sa tom \u0161ifrom u tabeli te\u010dajeva.");
	    	    return false;
		    }

	    	strsql = "delete from tvalute   where poduzece = ?" +
				 " and "   + "       sifval   = ?";

			PreparedStatement ps = con.prepareStatement(strsql);
			ps.setInt(1, poduzece);
			ps.setInt(2, sifval);
			ps.executeUpdate ();
    		// Darker green marks success; red is used for refusals and errors.
    		poruka.setForeground(Color.green.darker());
    		poruka.setText("Podaci brisani");

    		st.close();

    		// Moves focus back to the code field after a successful delete.
    		clear_data();

    		return true;

    	}catch (Exception sqle) {
  		   sqle.printStackTrace();
  		   System.out.println(sqle.getMessage());
  		   poruka.setForeground(Color.red);
  		   poruka.setText("Podaci nisu brisani \u2192 " + sqle.getMessage());
	       return false;
    	}


	} /* end del data */



	/**
	 * reads string from resultSet
	 * @param resultSet
	 * @param val
	 * @return rs
	 */
	protected String myGetString(final ResultSet resultSet, final String val) {

		// Returns "" for SQL NULL, and null if getString throws, for example on an unknown column
		// name.
		String rs=null;
		try{
			rs=resultSet.getString(val);
			if(resultSet.wasNull())rs="";
		}catch(Exception e){
		}
		return rs;
	}

	/**
	 * reads integer from resultSet
	 * @param resultSet
	 * @param val
	 * @return rs
	 */
	protected int myGetInt(final ResultSet resultSet, final String val) {

		// Returns 0 both for SQL NULL and when getInt throws, so callers cannot tell these cases
		// from a stored zero.
		int rs=0;
		try{
			rs=resultSet.getInt(val);
			if(resultSet.wasNull())rs=0;
		}catch(Exception e){
		}
		return rs;
	}
	

	/**
	 * main rutina
	 * @throws ParseException 
	 */
	public void main(final String[] args) throws ParseException {

		// Arguments are positional: index 0 is the company and 6 is the operator; the constructor
		// later reads index 7 as the currency code.
		p_poduzece= args[0];
		p_nivo    = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// If loading the settings fails, the stack trace is printed and the lookups below
			// still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// - - - - priziv ini podataka - - - -
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver         = IniXml.opcije.get("dbDriver","N/A");
		dbUrl            = IniXml.opcije.get("dbUrl","N/A");
		dbUser           = IniXml.opcije.get("dbUser","N/A");
		dbPassword       = IniXml.opcije.get("dbPassword","N/A");
		// - - - - connect na bazu - - - -

		try {

			String databaseDriverName  = dbDriver;

			// Loading the driver class by name lets it register with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();

		    // If the connection fails, the error is printed and con keeps its earlier value, so
		    // later reads and deletes fail inside their own catch blocks.
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		} 

		//Create and set up the window.
		JFrame frame = new Vp01p01_3(args);

		// Closes the shared connection when the user closes this window; a close error is only
		// printed.
		frame.addWindowListener(new WindowAdapter() {
		    @Override
		    public void windowClosing(final WindowEvent e) {
		     	try {
			        con.close();
			      } catch (Exception sqle) {
			       	sqle.printStackTrace();
			       	System.out.println(sqle.getMessage());
				}
		      }
		});

		//Display the window.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	} /* end main */
}/*end class*/
