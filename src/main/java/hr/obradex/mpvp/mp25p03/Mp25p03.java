/*
 * Shows a small Swing window that asks for a range of receipt numbers and, on Ok, hands the
 * caller's context arguments plus that range to one of two report programs. On startup it reads
 * settings from IniXml.opcije and opens a JDBC connection. It then reads a tchk row to set
 * w_skracena, which picks the report variant. main creates one instance and then calls main_1 on
 * it. main_1 repeats the settings and connection setup, then builds and shows a second instance.
 * When that window closes, the first instance's connection is closed.
 */
package hr.obradex.mpvp.mp25p03;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp25p03 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Mp25p03";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	
	public String naziv_cjenika="Porezne_stope";
	public  JFrame frame; 

	public String p_poduzece="0"; 
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
    
    public String w_filter=""; 


	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;

	/**
	 * Report variant chosen by read_chk: 0 selects Mp25p03_4 and any other value selects
	 * Mp25p03_41; it stays 0 when read_chk finds no usable value.
	 */
	public int w_skracena=0;

	/**
	 * args must hold at least seven elements (company, level, warehouse, shop, year, status,
	 * operator), otherwise the array reads below throw ArrayIndexOutOfBoundsException.
	 */
	public Mp25p03(String[] args) {
		super.setTitle("\u0160tampa primki od do");

		p_poduzece        =args[0]; 
		p_nivo            =args[1];
		p_skladiste       =args[2];
		p_trgovina        =args[3];
		p_godina          =args[4];
		p_status          =args[5];
		p_operater        =args[6];
        
        //datoteka za parametre
		try{ 
			// A failure here is only printed, so every setting read below may fall back to its
			// "N/A" default.
			IniXml.IniXml(); 
		} catch (Exception ep) { ep.printStackTrace(); }
        
		helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         	= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser 				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name from the settings; if loading or connecting
			// fails, the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Must run after the connection attempt because it queries through con; with a null con
		// the resulting exception is caught inside read_chk and w_skracena keeps 0.
		read_chk();

 
		//---------------------------------------------------------------------------
		// format za polja
		//---------------------------------------------------------------------------

		DecimalFormat f_bropri = new DecimalFormat("#####0");
		// Pattern "#####0" formats whole numbers without grouping, so getText later yields plain
		// digits such as "999999".
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);

		// Defaults 1 to 999999 span every receipt number of up to six digits, so an untouched form
		// covers them all.
		w_bropriod.setValue(new Integer(1));
		w_broprido.setValue(new Integer(999999));

		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Od primke   "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert(" do primke   "));
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);


		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);

		//---------------------------------------------------------------------------
		// poruka
		//---------------------------------------------------------------------------

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//---------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel); 
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);


		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel); 
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		// REMAINDER plus CENTER lets the message label span the whole second row beneath both
		// number fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		//Create a titled border for the text controls
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox =new BoxLayout(leftPane,BoxLayout.Y_AXIS); 
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//---------------------------------------------------------------------------
		// Lay out the buttons from left to right.
		//---------------------------------------------------------------------------
		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");  
		JButton wcancel = new JButton(Fun.Convert("Clear")); 
		JButton whelp = new JButton(Fun.Convert("Pomo}"));  


		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter="";
				// Eighteen slots are passed; only indexes 0 to 8 are filled here and the rest stay
				// empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp25p03_1";
				try {
					par[6]=p_operater;
					// The bounds travel as the fields' display text, e.g. "1" and "999999", not as
					// numbers.
					par[7]=w_bropriod.getText();
					par[8]=w_broprido.getText();
 
					// The variant is fixed when the window is built: with w_skracena 0 Mp25p03_4
					// runs, otherwise Mp25p03_41, each getting the same par array.
					if (w_skracena==0)
					{
						Mp25p03_4 myprg = new Mp25p03_4();
						myprg.main(par);  
					}
					else
					{
						Mp25p03_41 myprg = new Mp25p03_41();
						myprg.main(par);  
					}
 
					// Clears the message only after the report call returns normally; if it
					// throws, the trace is printed and the label is left as it was.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace(); 
				}
			}
		});


		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent event) {
				// With helpDirectory "/help" this builds "/help/Mp25p03.pdf", which Fun.run
				// receives as its only argument.
				String ppp[]={helpDirectory + "/" + w_prghelp +".pdf"};
				try{ 
					Fun.run(ppp);
				} catch (Exception e) { e.printStackTrace();}
			}
		});
 
		// Only Ok and help are placed in the button row.
		buttonPane.add(wok);
		buttonPane.add(whelp);

		BoxLayout leftBox1 =new BoxLayout(buttonPane,BoxLayout.X_AXIS); 
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	public void main_1(String[] args) {

		p_poduzece        =args[0]; 
		p_nivo            =args[1];
		p_skladiste       =args[2];
		p_trgovina        =args[3];
		p_godina          =args[4];
		p_status          =args[5];
		p_operater        =args[6];
		// Let the look and feel decorate the window, if appropriate.
		JFrame.setDefaultLookAndFeelDecorated(true);

		//datoteka za parametre
		try{ 
			IniXml.IniXml(); 
		} catch (Exception ep) { ep.printStackTrace(); }
        
		helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         	= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser 				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");
		// No separator is inserted, so a pdfDirectory of "/pdf/" gives "/pdf/Porezne_stope.pdf".
		sNameOfPdf =  pdfDirectory + naziv_cjenika + ".pdf";
		// creating connection to db
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//Create and set up the window.
		frame = new Mp25p03(args);
		// The listener is registered on the new frame, but con here is the connection of the
		// instance running main_1, so closing the window closes that connection rather than the
		// frame's own.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		//Display the window.
		frame.setSize(600,150);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Selects tchk rows for the current company and program 'Mp25p01', sorted by the first three
	 * columns. It skips three rows and parses column 5 of the fourth row into w_skracena. With
	 * fewer than four rows the value is left unchanged. A non-numeric value throws
	 * NumberFormatException, which is caught and printed, also leaving it unchanged. The method
	 * returns true in every case.
	 */
	private boolean read_chk()
	{

		try {
			String sql="select * from tchk where  poduzece     = ? "
			+" and program  = 'Mp25p01' "
			+" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
                             
            // The results of these three calls are ignored; they only move the cursor, so running
            // out of rows early just makes the later rs.next() return false.
            rs.next();
            rs.next();
            rs.next();
            
            if (rs.next())
			{
            	w_skracena  	=Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
             
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}
	/**
	 * The constructor here builds a first window that is never shown. main_1 then shows a second
	 * window built from the same arguments.
	 */
	public static void main(String args[]) {
		Mp25p03 m=new Mp25p03(args);
		m.main_1(args);
	}
}
