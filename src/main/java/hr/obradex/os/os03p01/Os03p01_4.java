/*
 * Shows a small search dialog whose input becomes the SQL filter fragment Os03p01.sql_where, after
 * which Os03p01.pomrefresh() is called and the dialog is closed. Unlike Os03p01_4's sibling
 * screens with static state, each instance loads settings and opens its own connection in the
 * constructor. That connection is closed by the window-closing listener. Input "0" clears the
 * filter. Other input that parses to a non-zero integer filters by group code, and anything else
 * filters by a case-insensitive name match.
 */
package hr.obradex.os.os03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Os03p01_4 extends MyJFrame
{
	public String w_prghelp = "Os03p01_4"; // Help File

	public String helpDirectory = ""; // Help  file directory
	public String databaseDirectory = ""; // Database file directory
	public String sNameOfPdf = ""; // naziv pdf reporta
	public String acrobatpath = ""; // Acrobat putanja
	public String pdfDirectory = ""; // PDF file directory

	public String dbDriver = ""; // dataBase Driver
	public String dbUrl = ""; // dataBase Url
	public String dbUser = ""; // dataBase User
	public String dbPassword = ""; // dataBase Password
	/**
	 * Opened per instance in the constructor and closed only through the window-closing listener.
	 */
	public Connection con; // dataBase Connection


	public String p_poduzece = "0"; // Company Code
	public String p_nivo = "0"; // Organization leve
	public String p_skladiste = "0"; // Warehouse
	public String p_trgovina = "0"; // Organisation Unit
	public String p_godina = "0"; // Year
	public String p_status = "0"; // Inventar status
	public String p_operater = ""; // Logiran operater

	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_opis;   // nazgrup
	/**
	 * Holds this instance so the anonymous listeners can dispatch events to the window and dispose
	 * it.
	 */
	Os03p01_4 frame;
	Os03p01 parent;


	public Os03p01_4(String[] args, Os03p01 prnt) throws ParseException
	{
		super.setTitle(Fun.Convert("Traženje amortizacionih grupa  po nazivu"));
		setSize(450, 150);
		frame = this;
		parent = prnt;
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// find/check paths for file resources
		try
		{
			// Settings are reloaded for every dialog; if loading fails, each lookup below returns
			// its "N/A" default.
			IniXml.IniXml();  // Call IniXml
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A") ;
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A") ;
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;
		dbDriver = IniXml.opcije.get("dbDriver","N/A") ;
		dbUrl = IniXml.opcije.get("dbUrl","N/A") ;
		dbUser = IniXml.opcije.get("dbUser","N/A") ;
		dbPassword = IniXml.opcije.get("dbPassword","N/A") ;


		try
		{
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


			// Close the connection when the window closes.
			addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					try
					{
						con.close();
					}
					catch(Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});


		// Fifty '*' positions allow any characters; unfilled positions show as spaces, which
		// trim() removes before the input is read.
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");

		// field-ovi
		w_opis = new JFormattedTextField(f_naziv);

		w_opis.setValue(new String(""));

		// Labels to identify the fields

		JLabel l_opis  = new JLabel(Fun.Convert("Naziv"));

		l_opis.setLabelFor(w_opis);

		w_opis.setToolTipText(Fun.Convert("Naziv amortizacionie grupe"));
		w_opis.setColumns(20);

		w_opis.requestFocus();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());



		// Lay out the buttons from left to right.
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);


		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				  poruka.setText(" ");
				  // "0" is checked first because parseInt would turn it into 0 and send it to the
				  // name search; here it clears the filter to a single space instead.
				  if (w_opis.getText().trim().compareTo("0") == 0) Os03p01.sql_where = " ";
				  else
				  {
				  		int sifv = 0;
				  		try
				  		{
				  			// Non-numeric text leaves sifv at 0, so "abc" falls through to the
				  			// name search while "-3" searches for code -3.
				  			sifv = Integer.parseInt(w_opis.getText().trim());
				  		}
				  		catch(Exception iii)
				  		{
				  		}
				  		// a number searches by code, anything else by name
				  		if (sifv != 0) Os03p01.sql_where = new StringBuilder(" and sifgrup = ").append(sifv).toString();
				  		else Os03p01.sql_where = new StringBuilder(" and UPPER(nazgrup) like '%").append(w_opis.getText().toUpperCase().trim().replace("'", "''")).append("%'").toString();
				  }

						// sql_where must be set before pomrefresh is called. The dispatched
						// closing event then runs the listener that closes this dialog's
						// connection, before the window is hidden and disposed.
						Os03p01.pomrefresh();
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						frame.setVisible(false);
						frame.dispose();
			}
		});


		wcancel.addActionListener(new ActionListener()
		{
		   public void actionPerformed(ActionEvent e)
		   {
		    	// Only the closing event is sent, which closes the connection. Whether the window
		    	// also disappears depends on the frame's default close operation.
		    	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		   }
		});


		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// Help opens the PDF at helpDirectory + "/" + w_prghelp + ".pdf" through Fun.run;
				// failures are only printed.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try
				{
					Fun.run(ppp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});


		// Create panel
		JPanel por = new JPanel();
		por.setLayout( new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// The names in these entries must match the keys passed to textControlsPane.add below.
		String constraints[] =
		{
		  "l_opis.top=form.top+20",
			"l_opis.left=form.left+60",
			"w_opis.top=l_opis.top",
			"w_opis.left=l_opis.right+20",
			"w_opis.right=form.right-20",
			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",
			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wok.right+4",
			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4"
		};

		//create the XmFormLayout manager passing in the constraints
		XmFormLayout mfm = new XmFormLayout(constraints);
		//Add a frame to layout to see the constraints only if error
		mfm.setDebug(false);
		//Set the textControlsPane layout manager to be the xm layout mgr
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("w_opis",w_opis);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

		setContentPane(textControlsPane);

	} // funkcija





	// Main  function
	//--------------------------------------------------------------
	public static void main(String[] args, Os03p01 prnt) throws ParseException
	//--------------------------------------------------------------
	{

					// Create and set up the window.
					Os03p01_4 fr = new Os03p01_4(args, prnt);
					// Display the window.
					fr.setVisible(true);

	} // function


} // class
