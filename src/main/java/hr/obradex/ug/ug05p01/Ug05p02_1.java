/*
 * A Swing form that takes one integer code and four decimal amounts, checks them, and inserts them
 * as one row into table tpnets_ug over JDBC. main must run first: it copies seven command-line
 * arguments into static fields, reads settings through IniXml, opens the shared static Connection
 * con, then shows the frame and closes con when the window closes. OK runs ctrl_dok, then ins_dok,
 * then Ug05p02.pomrefresh. Clear resets every field to zero, and Help passes
 * helpDirectory/Ug05p02_1.pdf to Fun.run.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug05p02_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the Help button opens.
	 */
	public static String     w_prghelp     = "Ug05p02_1";
	/**
	 * These settings are filled in main from IniXml.opcije, and each becomes "N/A" when its key is
	 * absent.
	 */
	public static String     helpDirectory = "";
	public static String     databaseDirectory = "";
	public static String     sNameOfPdf = "";
	public static String     acrobatpath = "";
	public static String     pdfDirectory = "";
	public static String     dbDriver = "";
	public static String     dbUrl = "";
	public static String     dbUser = "";
	public static String     dbPassword = "";
	/**
	 * Opened once in main and shared by ins_dok and the close handler; it stays null if opening
	 * fails, and ins_dok then ends in its catch.
	 */
	public static Connection con;
	/**
	 * main overwrites these session values from args[0] through args[6].
	 */
	public static String     w_poduzece   = "0";
	public static String     w_nivo       = "0";
	public static String     w_skladiste  = "0";
	public static String     w_trgovina   = "0";
	public static String     w_godina     = "0";
	public static String     w_status     = "0";
	public static String     w_operater   = "";
	
	/**
	 * Shows validation and result messages; ins_dok sets it dark green on success and red on a
	 * duplicate code.
	 */
	protected JLabel                   poruka;
	public  String 	                  werrmsg = "";
	public  JFormattedTextField        w_sifpnetp;
	public  JFormattedTextField        w_odcifre;
	public  JFormattedTextField        w_docifre;
	public  JFormattedTextField        w_fixpnetp;
	public  JFormattedTextField        w_pospnetp;


	public Ug05p02_1() {
		super.setTitle("Unos stopa kriznog poreza ");
		setSize(500,300); 
		Fun.center(this);
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		// Amount fields use grouped thousands with two decimals, so 1234.5 displays as 1,234.50 in
		// the default locale's symbols; that displayed text is what MyDouble.parseDouble later
		// receives.
		DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("#0");
		w_sifpnetp      = new JFormattedTextField(f_sifra);
		w_odcifre      = new JFormattedTextField(f_iznos);
		w_docifre      = new JFormattedTextField(f_iznos);
		w_fixpnetp       = new JFormattedTextField(f_iznos);
		w_pospnetp       = new JFormattedTextField(f_iznos);
		
		
		// Every field starts at zero, and the code field's "0" is rejected by ctrl_dok until the
		// user changes it.
		w_sifpnetp.setValue(new Integer(0));
		w_odcifre.setValue(new Double(0));
		w_docifre.setValue(new Double(0));
		w_fixpnetp.setValue(new Double(0));
		w_pospnetp.setValue(new Double(0));
		
		JLabel l_sifpnetp = new JLabel(Fun.Convert("Šifra poreza : "));
		JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
		JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
		JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
		JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));
		l_sifpnetp.setLabelFor(w_sifpnetp);
		l_odcifre.setLabelFor(w_odcifre);
		l_docifre.setLabelFor(w_docifre);
		l_fixpnetp.setLabelFor(w_fixpnetp);
		l_pospnetp.setLabelFor(w_pospnetp);
		w_sifpnetp.setToolTipText(Fun.Convert("Šifra poreza"));
		w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
		w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
		w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
		w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));
		w_sifpnetp.setColumns(4);
		w_odcifre.setColumns(7);
		w_docifre.setColumns(7);
		w_fixpnetp.setColumns(7);
		w_pospnetp.setColumns(7);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// Labels go in column 0, aligned right, in rows 0 to 4; the 10-pixel bottom inset spaces
		// the rows.
		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom =10;
		c.fill = GridBagConstraints.NONE;   
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// GridBagLayout.setConstraints stores a copy, so reusing and changing c for the next
		// component is harmless.
		gridbag.setConstraints(l_sifpnetp, c);
		textControlsPane.add(l_sifpnetp);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_odcifre, c);
		textControlsPane.add(l_odcifre);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_docifre, c);
		textControlsPane.add(l_docifre);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fixpnetp, c);
		textControlsPane.add(l_fixpnetp);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pospnetp, c);
		textControlsPane.add(l_pospnetp);
		// Fields go in column 1, aligned left, on the same rows as their labels.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpnetp, c);
		textControlsPane.add(w_sifpnetp);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odcifre, c);
		textControlsPane.add(w_odcifre);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_docifre, c);
		textControlsPane.add(w_docifre);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fixpnetp, c);
		textControlsPane.add(w_fixpnetp);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pospnetp, c);
		textControlsPane.add(w_pospnetp);

		// message label spans the rest of the row
		c.gridwidth = GridBagConstraints.REMAINDER;   
		c.anchor = GridBagConstraints.CENTER;   
		c.gridx = 0;
		// Rows 5 to 13 hold nothing and GridBagLayout gives empty rows no height, so the message
		// sits right under the last field.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)
				)); 
		/*
		 * Create a BoxLayout and add JPanel textControlsPane.
		 */

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// pomrefresh runs whenever validation passes, even when ins_dok returns false for a
		// duplicate code or an error.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if ( ctrl_dok() )
				{
					ins_dok();
					Ug05p02.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With no helpDirectory setting this becomes "N/A/Ug05p02_1.pdf"; failures are
				// only printed.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		// The horizontal BoxLayout is set after the buttons are added, and it still arranges them
		// because the layout applies to the panel's current children.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		/*
		 * JPanel contentPane ; BoxLayout with JPanels
		 * 
		 */
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	
	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners, so this body does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Callers ignore the return value, which is always true; focus goes back to the code field for
	 * the next entry.
	 */
	private boolean clear_data()
	{		
		w_sifpnetp.setValue(new Integer(0));
		w_odcifre.setValue(new Double(0));
		w_docifre.setValue(new Double(0));
		w_fixpnetp.setValue(new Double(0));
		w_pospnetp.setValue(new Double(0));
		w_sifpnetp.requestFocus();
		return true;
	}
	
	/**
	 * Checks stop at the first failure, which focuses the field and sets poruka. The code is
	 * tested as trimmed raw text: empty, exactly "0", or longer than two characters fails, so
	 * "100" is rejected and "05" passes. Only the upper amount is then checked numerically, and
	 * the other three amounts are not checked.
	 */
	private boolean ctrl_dok()
	{
		double pom = 0;
	
		if ( w_sifpnetp.getText().trim().length() == 0 )
		{
			w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan."));
			return false;
		}
		else
		if ( w_sifpnetp.getText().trim().compareTo("0") == 0 )
		{
			w_sifpnetp.requestFocus();
		   poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
			return false;
		}
		else
		if ( w_sifpnetp.getText().trim().length() > 2 )
		{
			w_sifpnetp.requestFocus();
		   poruka.setText(Fun.Convert("Šifra smije imati najvi{e 2 znamenki"));
			return false;
		}
		else
		pom = MyDouble.parseDouble(w_docifre.getText());
		// An upper amount of "0.00" parses to 0 and is rejected.
		if ( pom <= 0 )
		{
			w_docifre.requestFocus();
		   poruka.setText(Fun.Convert("Iznos do mora biti ve\b7u0107i od 0 !"));
			return false;
		}
		return true;
	}

	/**
	 * A SELECT by code runs first, and an existing row stops the insert with a message. Otherwise
	 * the five values are inserted, a green message shows and the form is cleared. Any parse or
	 * SQL exception, or a null con, is printed, shown through Fun.ErrDialog, and gives false.
	 */
	private boolean ins_dok() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tpnets_ug values (?,?,?,?,?)");
			String sql = 
			
			" select * from tpnets_ug where"+
	        "         sifpnets = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Integer.parseInt reads the raw field text; anything it cannot parse lands in the
			// catch below, which shows the error.
			stmt_read.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porezni razred ve} postoji !!"));
				stmt_read.close();
				return false;
			}		

			// The INSERT names no columns, so parameters 1 to 5 must follow the table's column
			// order.
			stmt.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
			stmt.setDouble(2, MyDouble.parseDouble(w_odcifre.getText()));
			stmt.setDouble(3, MyDouble.parseDouble(w_docifre.getText()));
			stmt.setDouble(4, MyDouble.parseDouble(w_fixpnetp.getText()));
			stmt.setDouble(5, MyDouble.parseDouble(w_pospnetp.getText()));
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// Clearing sets the code back to 0, so pressing OK again at once fails ctrl_dok
			// instead of trying the same code.
			clear_data();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
		return false;
	}

    // main
	public static void main(String[] args) {
		// Seven arguments are required; fewer throws ArrayIndexOutOfBoundsException here, before
		// the try.
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
		       try {
		    	   // A failure to load the settings is only printed, and startup continues.
		    	   IniXml.IniXml();
		       }  catch (Exception ep) {
		    	   ep.printStackTrace();
		       }
		    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A" );
		    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A" );
		    pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A" );
		    acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A" );
		    dbDriver  = IniXml.opcije.get("dbDriver", "N/A" );
		    dbUrl  = IniXml.opcije.get("dbUrl", "N/A" );
		    dbUser  = IniXml.opcije.get("dbUser", "N/A" );
		    dbPassword  = IniXml.opcije.get("dbPassword", "N/A" );

			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name before DriverManager opens con; on failure
				// the exception is printed and the frame still opens, with con null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Ug05p02_1 frame = new Ug05p02_1();
			// Closing the window closes the shared connection, and any error from that is only
			// printed.
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					try {
					   con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});
			frame.setVisible(true);
		} 
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
