/*
 * Frame that edits the tpdvgla row of one company, keyed by args[0], holding the porupr and nackla
 * texts. The constructor loads settings through IniXml, opens a JDBC connection and reads the
 * existing row to prefill two masked fields. It then lays out the fields with Ok, Clear and help
 * buttons. Ok calls ins_all, which checks whether the row exists and hands off to update_gla or
 * insert_gla. Those report success in green in the message label, and a false result makes the Ok
 * handler show red failure text. The one connection stays open across Ok presses and is closed
 * when the window closes.
 */
package hr.obradex.mpvp.pd21p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Pd21p01_99 extends MyJFrame
        implements ActionListener
{

    public String w_prghelp = "Pd21p01_99";
    /**
     * Parsed with Integer.parseInt for every query, so a non-numeric value makes each read and
     * write fail into its catch block.
     */
    public String p_poduzece = "0";
    public String p_godina = "0";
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
     * Used by the prefill read, ins_all, insert_gla and update_gla; if connecting fails it stays
     * null, and each of those then throws and lands in its catch.
     */
    public Connection con;
    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField w_porupr;
    public JFormattedTextField w_nackla;

	public void actionPerformed(ActionEvent e)
		{
		}

    /**
     * Only args[0] is read, so args needs at least one entry; ParseException can come from
     * building the MaskFormatter patterns.
     */
    public Pd21p01_99(String[] args) throws ParseException {

        super.setTitle("Podaci iz glave porezne prijave");
        this.setSize(550, 250);
        Fun.center(this);

        p_poduzece = args[0];

//<Xml>
        try {
            IniXml.IniXml();
        }
        catch (Exception ep) {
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
//</Xml>

        try {    // connect to db
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets it register with DriverManager before
            // getConnection asks for it.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //Listen to window event
        this.addWindowListener(new WindowAdapter() {
                               public void windowClosing(WindowEvent e) {
                                    // The exception is swallowed so that a null or already closed
                                    // connection does not stop the window from closing.
                                    try {con.close();}
                                    catch (Exception e1) {;}
                               }
                               }
        );

		// In MaskFormatter, * accepts any character and each * is one position, so the field
		// length equals the number of stars; unfilled positions show the placeholder, a space by
		// default, which getText includes.
		MaskFormatter mf_porupr = new MaskFormatter("*************************");

		MaskFormatter mf_nackla = new MaskFormatter("***************");

        w_porupr = new JFormattedTextField(mf_porupr);
        w_nackla = new JFormattedTextField(mf_nackla);

        JLabel w_poruprLabel = new JLabel(Fun.Convert("Porezna ispostava "));
        JLabel w_nacklaLabel = new JLabel(Fun.Convert("Nacionalna klasifikacija "));

        w_poruprLabel.setLabelFor(w_porupr);
        w_nacklaLabel.setLabelFor(w_nackla);

        w_porupr.setToolTipText(Fun.Convert("Nadležna ispostava porezne uprave"));
        w_nackla.setToolTipText(Fun.Convert("Brojăana oynaka (šifra) djelatnosti prema nacionalnoj klasifikaciji"));

        w_poruprLabel.setDisplayedMnemonic('P');

//Read all data for update
try{
		// Prefill read; only the first matching row is used, and with no row both fields start
		// empty.
		String sql = "select * from tpdvgla where poduzece = ?";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		ResultSet rs = stmt_read.executeQuery();

		if(rs.next()){
			// A NULL column leaves its field empty.
			String s_porupr = rs.getString("porupr");
			String s_nackla = rs.getString("nackla");
			// Trimmed because stored texts can carry the placeholder spaces that getText included
			// when they were saved.
			if (s_porupr != null) w_porupr.setValue(s_porupr.trim());
			if (s_nackla != null) w_nackla.setValue(s_nackla.trim());
		}
		rs.close();
		stmt_read.close();
		}
  	catch (Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// Any failure here returns from the constructor before the fields are laid out or the
		// buttons are added, and main then shows the frame as it stands.
		return;
		}

        w_porupr.setColumns(15);
        w_nackla.setColumns(10);

        poruka = new JLabel(" ");

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Only the left inset is set; it carries to every component because c is reused and
        // setConstraints stores a copy.
        c.insets.left = 20;

        textControlsPane.setLayout(gridbag);

        //Lay out the labels and fields.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;				// reset to default
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poruprLabel, c);
        textControlsPane.add(w_poruprLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_porupr, c);
        textControlsPane.add(w_porupr);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nacklaLabel, c);
        textControlsPane.add(w_nacklaLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nackla, c);
        textControlsPane.add(w_nackla);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER; the label is centred at row 14, and
        // the empty rows above it take no height.
        c.gridwidth = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        //Create the button panel
        final JPanel p = new JPanel();

        final JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // ActionListener on wok (Ok) button
		wok.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e){

				// Clearing first means that only the message set by this press is shown, either
				// the green text from insert_gla or update_gla or the red failure text.
				poruka.setText(" ");
				// A false result shows an error in the message label.
				if (!ins_all()) {
					poruka.setForeground(Color.red);
					poruka.setText("Podaci nisu spremljeni");
				}

				}
			});
        // ActionListener on wcancel (Clear) button
        wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            } // empty clear
        });

		whelp.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent event){

				// With helpDirectory unset it is "N/A", giving the path N/A/Pd21p01_99.pdf.
				String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {Fun.run(ppp);}
                  catch(Exception e){e.printStackTrace();}

			}
		});              // end of help listener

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

    } //Pd21p01_99 constructor

    /**
     * Re-queries the company row on each press instead of reusing the prefill result, so the first
     * Ok for a new company inserts and a second Ok updates. Returns the result of the chosen
     * write, or false if the lookup itself throws; the read statement is closed only after the
     * write finishes.
     */
    private boolean ins_all()
		{

        //check for existing row
		boolean ok = false;
		try{
    		String sql = "select * from tpdvgla where poduzece = ?";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(p_poduzece));

		    ResultSet rs = stmt_read.executeQuery();

            if(rs.next()){
                ok = update_gla();
            } else {
                ok = insert_gla();
            }

		    rs.close();
		    stmt_read.close();
			}
   		catch (Exception sqle)
	  		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			}

	return ok;
	  	}

    /**
     * Inserts by column position, so the three values must match tpdvgla's column order of
     * company, porupr, nackla. On success it sets a green message and returns true; any exception
     * returns false and leaves the message to the Ok handler.
     */
    private boolean insert_gla()
        {
        try
            {
            PreparedStatement stmt = con.prepareStatement("insert into tpdvgla values (?,?,?)");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setString(2, w_porupr.getText());
            stmt.setString(3, w_nackla.getText());
            stmt.executeUpdate();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt.close();
            return true;
            }
        catch (Exception sqle)
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }
        }

    /**
     * Writes both field texts to this company's row; the row count from executeUpdate is not read,
     * so true means the statement ran without an exception.
     */
    private boolean update_gla()
        {
        try
            {
            // The spaces inside the string pieces only add whitespace between SQL tokens when the
            // pieces are joined.
            PreparedStatement stmt = con.prepareStatement("update tpdvgla set               "+
                "porupr =  ?,                "+
                "nackla =  ?         "+
                "where poduzece = ?");

            stmt.setString(1, w_porupr.getText());
            stmt.setString(2, w_nackla.getText());
            stmt.setInt(3, Integer.parseInt(p_poduzece));
            stmt.executeUpdate();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            stmt.close();
            return true;
            }
        catch (Exception sqle)
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }
        }

    //Main method
    public static void main(String[] args) {

        // Exceptions from construction, such as ParseException from the masks, are printed, and
        // the frame is not shown.
        try {
            Pd21p01_99 frm = new Pd21p01_99(args);
            frm.setVisible(true);
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

} //Pd21p01_99
