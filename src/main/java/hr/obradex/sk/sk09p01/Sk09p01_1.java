/*
 * A Swing search dialog that collects optional filters for tfinau rows and passes them to its
 * parent Sk09p01 as an SQL fragment. The constructor stores seven positional arguments and loads
 * settings through IniXml. It then opens its own JDBC connection and lays out one row per filter,
 * each with a label, an input field and an enabling checkbox. Pressing Ok turns every checked,
 * non-blank filter into a condition, writes the fragment to parent.sql_where and calls
 * parent.pomrefresh(). It then closes the connection and disposes the dialog.
 */
package hr.obradex.sk.sk09p01;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk09p01_1 extends MyJFrame implements ActionListener {

        /**
         * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
         */
        public  String w_prghelp   = "Sk09p01_1";
        public String helpDirectory	= "";
        public String databaseDirectory ="";
        public String sNameOfPdf	= "";
        public String acrobatpath	= "";
        public String pdfDirectory	= "";
        /**
         * The connection settings are read from IniXml.opcije in the constructor and used once, to
         * open con.
         */
        public String dbDriver = "";
        public String dbUrl = "";
        public String dbUser= "";
        public String dbPassword = "";
        /**
         * Pattern for w_datum. The Ok handler splits the date text by position (day 0-1, month
         * 3-4, year from 6), which matches the "dd/MM/yyyy" fallback and any pattern with the same
         * layout.
         */
        public String dateFormat = "";

        /**
         * Opened in the constructor and closed by Ok or by closing the window; it stays null if
         * loading the driver or connecting fails.
         */
        public Connection con;
	public JFrame frame;

	/**
	 * Copied in order from args[0] through args[6]; this class only stores them.
	 */
	public String p_poduzece	= "0";
	public String p_nivo		= "0";
	public String p_skladiste	= "0";
	public String p_trgovina	= "0";
	public String p_godina	= "0";
	public String p_status	= "0";
	public String p_operater	= "";

	private NumberFormat cijeli_brojevi;
	protected JLabel poruka;
	/**
	 * Receives the finished where fragment in sql_where and is then told to refresh.
	 */
	Sk09p01 parent;

         public String werrmsg = "";

	  public JFormattedTextField w_izvod;
	  public JFormattedTextField w_opis;
	  public JFormattedTextField w_datum;
	  public JFormattedTextField w_tippart;
	  public JFormattedTextField w_banka;
	  public JFormattedTextField w_konto;

	  /**
	   * A filter takes part only when its box is checked and its field is non-blank. b_part0 has
	   * no field of its own and only widens the partner-type filter.
	   */
	  public JCheckBox b_izvod;
	  public JCheckBox b_opis;
	  public JCheckBox b_datum;
	  public JCheckBox b_tippart;
	  public JCheckBox b_banka;
	  public JCheckBox b_konto;
	  public JCheckBox b_part0;

	/**
	 * args must hold at least seven entries, or an ArrayIndexOutOfBoundsException is thrown before
	 * any component exists. ParseException can come from the MaskFormatter mask strings.
	 */
	public Sk09p01_1(String args[], Sk09p01 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		this.setLocation(110,130);
		this.setSize(500,250);
		this.parent = prnt;

 		// Any exception is swallowed, including the NullPointerException thrown when con was never
 		// opened.
 		addWindowListener(new WindowAdapter() {
  			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {}
  			}
                });

	 	p_poduzece 	= args[0];
		p_nivo		= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina	= args[4];
		p_status	= args[5];
		p_operater	= args[6];


		// If loading the settings fails, the stack trace is printed and construction goes on with
		// whatever IniXml.opcije returns.
		try 	{ IniXml.IniXml();}
		catch (Exception ep) { ep.printStackTrace(); }

		helpDirectory 		= IniXml.opcije.get("helpDirectory",	"N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory",	"N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver		= IniXml.opcije.get("dbDriver",		"N/A");
		dbUrl 			= IniXml.opcije.get("dbUrl",  		"N/A");
		dbUser 			= IniXml.opcije.get("dbUser", 		"N/A");
		dbPassword 		= IniXml.opcije.get("dbPassword",	"N/A");
		dateFormat 		= IniXml.opcije.get("dateFormat",	"dd/MM/yyyy");

				// The driver class is loaded by name before DriverManager is asked for a
				// connection. On failure the error is printed, con stays null and the dialog is
				// still built.
				try {
					String databaseDriverName = dbDriver;
					Class.forName (databaseDriverName).newInstance ();
                                	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
	                                System.out.println(sqle.getMessage());
				}

                cijeli_brojevi =  NumberFormat.getIntegerInstance();
                cijeli_brojevi.setGroupingUsed(false);

	// In MaskFormatter, '*' accepts any character, so these masks only cap the length at 4, 20, 1,
	// 8 and 6 characters. Unfilled positions show the placeholder, a space by default, which is
	// why the Ok handler trims every getText().
	MaskFormatter f_izvod = new MaskFormatter("****");
	MaskFormatter f_naziv = new MaskFormatter("********************");
	MaskFormatter f_tippart = new MaskFormatter("*");
	MaskFormatter f_banka = new MaskFormatter("********");
	MaskFormatter f_konto = new MaskFormatter("******");

 	w_izvod = new JFormattedTextField(f_izvod);
 	w_opis = new JFormattedTextField(f_naziv);
 	// The date field parses and formats with the configured pattern instead of a mask, and starts
 	// with today's date.
 	w_datum  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 	w_tippart = new JFormattedTextField(f_tippart);
 	w_banka = new JFormattedTextField(f_banka);
 	w_konto = new JFormattedTextField(f_konto);

 	b_izvod = new JCheckBox();
 	// Only the statement-number filter is on by default; the others must be checked by the user.
 	b_izvod.setSelected(true);
 	b_opis = new JCheckBox();
 	b_datum = new JCheckBox();
 	b_tippart = new JCheckBox();
 	b_banka = new JCheckBox();
 	b_konto = new JCheckBox();
 	b_part0 = new JCheckBox();

	w_izvod.setValue(new String(""));
	w_opis.setValue(new String(""));
	w_datum.setValue(new Date());
	w_tippart.setValue(new String(""));
	w_banka.setValue(new String(""));
	w_konto.setValue(new String(""));

         JLabel w_izvodLabel = new JLabel(Fun.Convert("Izvod : "));
         JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
         JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
         JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera : "));
         JLabel w_bankaLabel = new JLabel(Fun.Convert("Banka : "));
         JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto : "));
         JLabel w_part0Label = new JLabel(Fun.Convert("Uklju~iti neprepoznate partnere : "));

 	w_izvodLabel.setLabelFor(w_izvod);
 	w_opisLabel.setLabelFor(w_opis);
 	w_datumLabel.setLabelFor(w_datum);
 	w_tippartLabel.setLabelFor(w_tippart);
 	w_bankaLabel.setLabelFor(w_banka);
 	w_kontoLabel.setLabelFor(w_konto);

 	w_izvod.setToolTipText(Fun.Convert("Broj izvoda"));
 	w_opis.setToolTipText(Fun.Convert("<html>Dio teksta iz opisa koji tra\u017eimo<br>Tra`i se po slijede}im poljima:<pre>   veza, broj izvoda, {ifra partnera, <pre>   iznos, naziv partnera, naziv banke </pre></html>"));
 	w_datum.setToolTipText(Fun.Convert("Datum izvoda"));
 	w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
 	w_banka.setToolTipText(Fun.Convert("[ifra banke"));
 	w_konto.setToolTipText(Fun.Convert("[ifra konta"));

         w_izvodLabel.setDisplayedMnemonic('I');
         w_opisLabel.setDisplayedMnemonic('P');

         w_izvod.setColumns(4);
         w_opis.setColumns(14);
         w_datum.setColumns(6);
         w_tippart.setColumns(2);
         w_banka.setColumns(8);
         w_konto.setColumns(6);

         // Red status line; the run of spaces gives it an initial width, and Ok resets it to a
         // single space.
         poruka = new JLabel("                                      ");
         poruka.setHorizontalAlignment(SwingConstants.CENTER);
         poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

         JPanel textControlsPane = new JPanel();
         GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints c = new GridBagConstraints();
         textControlsPane.setLayout(gridbag);

         // One constraints object is reused for every cell. GridBagLayout.setConstraints stores a
         // copy, so changing c afterwards does not move components already added.
         c.anchor = GridBagConstraints.WEST;
         c.fill = GridBagConstraints.NONE;
         c.weightx = 0.0;
         c.weighty = 0.0;

         // Rows 0 to 5 follow the same pattern: the label in column 0, the field in column 1 and
         // its checkbox in column 2.
         c.gridx = 0;
         c.gridy = 0;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_izvodLabel,c);
         textControlsPane.add(w_izvodLabel);

         c.gridx = 1;
         c.gridy = 0;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_izvod,c);
         textControlsPane.add(w_izvod);

         c.gridx = 2;
         c.gridy = 0;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(b_izvod,c);
         textControlsPane.add(b_izvod);

         c.gridx = 0;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_opisLabel,c);
         textControlsPane.add(w_opisLabel);

         c.gridx = 1;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_opis,c);
         textControlsPane.add(w_opis);
         c.gridx = 2;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(b_opis,c);
         textControlsPane.add(b_opis);

         c.gridx = 0;
         c.gridy = 2;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_datumLabel,c);
         textControlsPane.add(w_datumLabel);
         c.gridx = 1;
         c.gridy = 2;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_datum,c);
         textControlsPane.add(w_datum);
         c.gridx = 2;
         c.gridy = 2;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(b_datum,c);
         textControlsPane.add(b_datum);

         c.gridx = 0;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_tippartLabel,c);
         textControlsPane.add(w_tippartLabel);
         c.gridx = 1;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_tippart,c);
         textControlsPane.add(w_tippart);
         c.gridx = 2;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(b_tippart,c);
         textControlsPane.add(b_tippart);

         c.gridx = 0;
         c.gridy = 4;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_bankaLabel,c);
         textControlsPane.add(w_bankaLabel);
          c.gridx = 1;
         c.gridy = 4;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_banka,c);
         textControlsPane.add(w_banka);
          c.gridx = 2;
         c.gridy = 4;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(b_banka,c);
         textControlsPane.add(b_banka);

         c.gridx = 0;
         c.gridy = 5;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_kontoLabel,c);
         textControlsPane.add(w_kontoLabel);
          c.gridx = 1;
         c.gridy = 5;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(w_konto,c);
         textControlsPane.add(w_konto);
          c.gridx = 2;
         c.gridy = 5;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(b_konto,c);
         textControlsPane.add(b_konto);

         c.gridx = 0;
         c.gridy = 6;
         // This label spans columns 0 and 1, so b_part0 sits in column 2 under the other
         // checkboxes.
         c.gridwidth = 2;
         c.gridheight= 1;
         gridbag.setConstraints(w_part0Label,c);
         textControlsPane.add(w_part0Label);
          c.gridx = 2;
         c.gridy = 6;
         c.gridwidth = 1;
         c.gridheight= 1;
         gridbag.setConstraints(b_part0,c);
         textControlsPane.add(b_part0);

         // REMAINDER lets the message span the rest of the row, centred.
         c.gridwidth = GridBagConstraints.REMAINDER;
         c.anchor = GridBagConstraints.CENTER;
         c.gridx = 0;
         c.gridy = 5;
         gridbag.setConstraints(poruka, c);
         textControlsPane.add(poruka);

         textControlsPane.setBorder( BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5))
         );
         // A vertical box wraps the bordered grid so the button row can be stacked beneath it.
         JPanel leftPane = new JPanel();
         BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);

         JPanel p = new JPanel();
         JButton wok = new JButton("Ok");
         JButton wcancel = new JButton(Fun.Convert("Clear"));
         JButton whelp   = new JButton(Fun.Convert("Pomo}"));

 	wok.setMnemonic(KeyEvent.VK_O);
 	wcancel.setMnemonic(KeyEvent.VK_O);
 	whelp.setMnemonic(KeyEvent.VK_H);

                 // Builds the filter, hands it to the parent, then closes the connection and
                 // discards the dialog.
                 wok.addActionListener(new  ActionListener() {
                 public void actionPerformed(ActionEvent e) {

                 // user input goes into SQL literals with single quotes doubled
                 String where = "and (true " ;

                 if ( b_izvod.isSelected() && w_izvod.getText().trim().compareTo("") != 0 ) {
                   where += " and " +
                            " tfinau.broizv = '" + w_izvod.getText().trim().replace("'", "''") + "'";
         }
                 // The search text is matched anywhere in one string built from the row's numeric
                 // and name columns. Numbers are zero-padded, so sifpart 123 appears as 000000123,
                 // and searching "123" still finds it. Both the text columns and the input are
                 // upper-cased, which makes the match case-insensitive.
                 if ( b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0 ) {
                   where += " and " +
                            "(" +
                            " to_char(tfinau.veza,'000000000') || ' ' || " +
                            " to_char(tfinau.sifpart,'000000000') || ' ' || " +
                            " to_char(tfinau.iznos,'0000000000000000.00') || ' ' || " +
                            " UPPER(tfinau.nazivp) || ' ' || " +
                            " UPPER(tfinau.zirop) || ' ' || " +
                            " UPPER(tfinau.nazivb) " +
                            " like '%" +
                            w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ) ";
         }
                 if ( b_datum.isSelected() ){
                    String ddd1 = w_datum.getText().trim();
                    // compareTo("") is positive for any non-empty string, so this is simply a
                    // non-blank check.
                    if ( ddd1.compareTo("") > 0) {
                       // For the text "DD/MM/YYYY" the pieces become "DD", "MM" and "YYYY". They
                       // are reassembled as "YYYY-MM-DD" for java.sql.Date.valueOf, whose toString
                       // gives the same form inside the SQL literal.
                       String dday = ddd1.substring(0,2);
                       String dmonth = ddd1.substring(3,5);
                       String dyear = ddd1.substring(6);

                   where +=
                     " and tfinau.datizv = '" +
                      java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday )
                     +
                     "' " ;
                  }
         }
                 // Partner type is matched through tpartner on the same poduzece and sifpart, so
                 // rows whose partner has no tpartner entry are excluded when this filter is on,
                 // except rows with sifpart 0 when b_part0 is checked.
                 if ( b_tippart.isSelected() ) {
                    // The mask allows a single character, so this compares one partner-type code.
                    String tp = w_tippart.getText().trim();
                    if ( tp.compareTo("") != 0) {
                   where += " and (" +
                            " exists(select 1 from tpartner where " +
                            "     poduzece=tfinau.poduzece " +
                            " and sifpart=tfinau.sifpart " +
                            " and tippart='" + tp.replace("'", "''") + "')" +
                            ( b_part0.isSelected() ? " or tfinau.sifpart = 0" : "" ) + ")";
                    }
         }
                 // The bank and account filters are exact matches on the trimmed text, not
                 // substring searches.
                 if ( b_banka.isSelected() && w_banka.getText().trim().compareTo("") != 0 ) {
                   where += " and " +
                            " tfinau.banka = '" + w_banka.getText().trim().replace("'", "''") + "'";
         }
                 if ( b_konto.isSelected() && w_konto.getText().trim().compareTo("") != 0 ) {
                   where += " and " +
                            " tfinau.konto = '" + w_konto.getText().trim().replace("'", "''") + "'";
         }

                 where += " )";

                 // sql_where must be set before pomrefresh(), so the refresh runs with the new
                 // filter.
                 parent.sql_where = where;

                 poruka.setText(" ");

                 parent.pomrefresh();

                 // The connection is closed and the window disposed, so each search needs a new
                 // Sk09p01_1.
                 try {
                         con.close();
                 } catch (Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                 }
                 setVisible(false);
                 dispose();
           }
     });
         wcancel.addActionListener(new  ActionListener() {
         public void actionPerformed(ActionEvent e) {
               frame.setVisible(false);
               frame.dispose();
         }
         });
         // Passes the help PDF path to Fun.run as a one-element array; any failure is only
         // printed.
         whelp.addActionListener(new  ActionListener() {
         public void actionPerformed(ActionEvent event) {
         String ppp[] = { helpDirectory + "/" +w_prghelp + ".pdf"};

         try { Fun.run(ppp);
         }
         catch (Exception e) { e.printStackTrace(); }
   }
         });

          p.add(wok);
          p.add(whelp);

         BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
         p.setLayout(leftBox1);
         JPanel contentPane = new JPanel();
         BoxLayout b = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
         contentPane.setLayout(b);
         contentPane.add(leftPane);
         contentPane.add(p);
         setContentPane(contentPane);
 }

      /**
       * Empty body, required by ActionListener; the buttons use their own anonymous listeners.
       */
      public void actionPerformed(ActionEvent e) {
      }

      /**
       * Builds the dialog and shows it. Because it takes a second parameter, the JVM cannot use it
       * as a launch entry point, so callers invoke it directly with the parent frame.
       */
      public static void main(String args[],Sk09p01 prnt) throws ParseException {
         Sk09p01_1 frm = new Sk09p01_1(args,prnt);
         frm.setVisible(true);
      }
 }
