/*
 * A Swing form that edits the description and operator level of one existing k_tprg row. The
 * caller passes the company code and program name in args. The constructor opens the frame's own
 * connection, reads that row into the fields, makes the key fields read-only, and then builds the
 * layout and buttons. On OK, ctrl_poduzece and ctrl_nivo check field lengths, upd_prg writes the
 * update using the same trimmed key as the lookup, and the outcome goes to the shared poruka
 * label; the parent is refreshed only on success. The connection stays open until the window is
 * closed.
 */
package hr.obradex.pos.po10p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//////////////////////////////////////////////////////////////////////////////////////
// aplikacija : Po10p01
// potprogram : Po10p01_2 - Mijenjanje programa
// naziv tabele/a : k_tprg
//////////////////////////////////////////////////////////////////////////////////////

public class Po10p01_2 extends MyJFrame implements ActionListener 
{
	/**
	 * Integer format shared by the company and level fields.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the Help button opens from helpDirectory.
	 */
	public  String  w_prghelp          = "Po10p01_2";

	/**
	 * Filled from IniXml.opcije in the constructor, with "N/A" for each missing key.
	 */
	public  String helpDirectory      = "";
	public  String databaseDirectory  = "";
	public  String sNameOfPdf         = "";
	public  String acrobatpath        = "";
	public  String pdfDirectory       = "";
	public  String dbDriver           = "";
	public  String dbUrl              = "";
	public  String dbUser             = "";
	public  String dbPassword         = "";

	/**
	 * Opened in the constructor, used there for the initial lookup and later by upd_prg, and
	 * closed by the windowClosing listener.
	 */
	public Connection con;
	/**
	 * Message line under the fields, shared by the initial lookup, the checks and the OK handler.
	 */
	protected JLabel  poruka;

	public String werrmsg   = "";

	/**
	 * The first two hold the key of the row being edited; the last two hold the editable values.
	 */
	public JFormattedTextField    w_poduzece;
	public JFormattedTextField    w_prg;
	public JFormattedTextField    w_opis_programa;
	public JFormattedTextField    w_nivo;

	Po10p01_2 f1;

	/**
	 * Set from the constructor argument; called only after a successful update.
	 */
	public Po10p01 parent = null;


	//////////////////////////////////////////////////
	public Po10p01_2(String[] args, Po10p01 prnt)     //-- konstruktor okvira
	//////////////////////////////////////////////////
	{
      super.setTitle("Mijenjanje programa");
    	parent=prnt;
   		f1          = this;
   		f1.setSize(750,240);

		// Settings are read once per frame; keys missing from them become "N/A".
		try  { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

   		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
   		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
   		dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
   		dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
   		dbUser            = IniXml.opcije.get("dbUser",            "N/A");
   		dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");

		// If loading the driver or connecting fails, con stays null and the lookup and update
		// below end in their catch blocks.
		try
		{
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

       	// The connection is closed only when the window is closed; the empty catch covers a null
       	// or already closed connection.
       	f1.addWindowListener(new WindowAdapter() 
		{
            public void windowClosing(WindowEvent e) 
			{
				try { con.close(); } catch (Exception e1) {};
            }
      	});

		// Integer format without grouping, so company 1234 shows as "1234" and passes the
		// 4-character check.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false); 
		// Both integer-format fields show plain digits, so the length checks and Integer.parseInt
		// read the same text.
		w_poduzece= new JFormattedTextField(cijeli_brojevi);
		w_prg= new JFormattedTextField();
		w_opis_programa= new JFormattedTextField();
		w_nivo= new JFormattedTextField(cijeli_brojevi);

		JLabel   w_poduzeceLabel       = new JLabel (Fun.Convert(  "Poduze}e : "));
		JLabel   w_prgLabel            = new JLabel("Program  : ");
		JLabel   w_opis_programaLabel  = new JLabel("Opis programa : ");
		JLabel   w_nivoLabel           = new JLabel("Nivo operatera: ");

		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_prgLabel.setLabelFor(w_prg);
		w_opis_programaLabel.setLabelFor(w_opis_programa);
		w_nivoLabel.setLabelFor(w_nivo);

		w_poduzece .setToolTipText("Poduzece za koje se unose podaci");
		w_prg      .setToolTipText("Naziv programa");
		w_opis_programa .setToolTipText("Opis programa");
		w_nivo     .setToolTipText("Nivo operatera potreban za rad s programom 1-9");

		// args[0] must be the company code as a decimal integer and args[1] the program name; a
		// short array or non-numeric code throws before the frame is built.
		w_poduzece.setValue(new Integer(Integer.parseInt(args[0])));
		// Set as a plain string; it is trimmed again wherever it is used as a key.
		w_prg.setValue(args[1]);


      	// Created before the lookup because the not-found branch below writes to it; its placement
      	// and look are set later.
      	poruka = new JLabel(" ");

		// Loads the current description and level of the selected row into the editable fields.
		try
		{
        	// Parses the formatter's text rather than args[0]. For example, a code passed as
        	// "0012" becomes the value 12, shows as "12" and is looked up as 12.
        	int wpom = Integer.parseInt(w_poduzece.getText());
   			String sql = "select * from k_tprg where poduzece = ?" + 
						 " and prg = ?";
	  		PreparedStatement stmt_read = con.prepareStatement(sql);
	  		stmt_read.setInt(   1, wpom);
	  		// The lookup uses the trimmed program name, and upd_prg trims it the same way, so both
	  		// match the same row.
	  		stmt_read.setString(2, w_prg.getText().trim());
		   	ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read.
			if (rs.next())
			{
				// Columns 3 and 4 of k_tprg are read by position as description and level.
				w_opis_programa.setValue(rs.getString(3).trim());
				// The level is read as text and parsed; a non-numeric value throws and is handled
				// by the catch below.
				w_nivo.setValue(new Integer(Integer.parseInt(rs.getString(4))));
			}
			else
			{
					poruka.setForeground(java.awt.Color.red);			
					// With no matching row the fields keep the values set from args and the form
					// is still built; this message appears once poruka is placed in the layout.
					poruka.setText(Fun.Convert("Podaci misteriozno nestali " + w_prg.getText().trim() + " program ve} postoji"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle)
		{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 // On any failure here the constructor returns before the layout is built, leaving a
			 // frame with no fields or buttons.
			 return;
		}	


		// Mnemonic P on the company label; because that field is read-only, it only moves focus
		// there.
		w_poduzeceLabel.setDisplayedMnemonic('P');
		w_poduzece.setColumns(5);
		w_prg.setColumns(20);
		w_opis_programa.setColumns(50);
		w_nivo.setColumns(2);
		// Company and program form the key used by the update, so they are read-only.
		w_poduzece.setEditable(false);
		w_prg.setEditable(false);



		//------------------------------------- Create panel for text controls -------------------------------------
      	poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(java.awt.Color.red);
      	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// The same constraints object is reused for every cell, so anchor, fill and weights set
		// here carry over until they are changed. Labels sit in column 0 anchored right, and
		// fields in column 1 anchored left.
		c.anchor    = GridBagConstraints.EAST;
		c.fill      = GridBagConstraints.NONE; // nemoj siriti
		c.weightx   = 0.0;
		c.weighty   = 0.0;
		c.gridx     = 0;
		c.gridy     = 0;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);

 		c.gridx     = 0;
		c.gridy     = 1;
		c.gridwidth = 1;
		c.gridheight= 1;
 		gridbag.setConstraints(w_prgLabel, c);
 		textControlsPane.add(w_prgLabel);

		c.gridx     = 0;
		c.gridy     = 2;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_opis_programaLabel, c);
		textControlsPane.add(w_opis_programaLabel);

 		c.gridx     = 0;
		c.gridy     = 3;
		c.gridwidth = 1;
		c.gridheight= 1;
 		gridbag.setConstraints(w_nivoLabel, c);
 		textControlsPane.add(w_nivoLabel);

		c.anchor    = GridBagConstraints.WEST;
		c.gridx     = 1;
		c.gridy     = 0;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

	    c.gridx     = 1;
	    c.gridy     = 1;
		c.gridwidth = 1;
		c.gridheight= 1;
	    gridbag.setConstraints(w_prg, c);
	    textControlsPane.add(w_prg);

  		c.gridx     = 1;
		c.gridy     = 2;
		c.gridwidth = 1;
		c.gridheight= 1;
	    gridbag.setConstraints(w_opis_programa, c);
	    textControlsPane.add(w_opis_programa);

  		c.gridx     = 1;
 		c.gridy     = 3;
 		c.gridwidth = 1;
 		c.gridheight= 1;
 	    gridbag.setConstraints(w_nivo, c);
 	    textControlsPane.add(w_nivo);

  		// The message spans the whole row; gridy 14 only needs to be larger than the last field
  		// row (3).
  		c.gridwidth = GridBagConstraints.REMAINDER; //kraj reda
		c.anchor = GridBagConstraints.CENTER;
		c.gridx     = 0;
 		c.gridy = 14;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

		textControlsPane.setBorder(
		BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		//Put the text controls panel in this panel.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout (leftBox);
		leftPane.add(textControlsPane);

		//-- button panel
   		JPanel p = new JPanel();
		// Alt+O and Alt+H work on the two buttons that are shown.
		JButton wok      = new JButton("OK");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		//Listen to events from the OK button.
		wok.addActionListener(new ActionListener()
		{
        	public void actionPerformed(ActionEvent e) 
			{
				// Clears the previous message so only the outcome of this click is shown.
				poruka.setText(" ");
				// The non-short-circuit & runs both checks; when both fail, the level message
				// wins.
				if (ctrl_poduzece() & ctrl_nivo())
				{
					// Success is reported only when upd_prg returned true, and parent must
					// not be null here.
					if (upd_prg())
					{
						poruka.setForeground(Color.green.darker());			
						poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
						parent.pomrefresh();
					}
					else
					{
						poruka.setForeground(java.awt.Color.red);
						poruka.setText(Fun.Convert("Gre{ka kod promjene podataka !"));
					}
				}
			}
		});

		//The Clear button is not shown on this form and does nothing.
		wcancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
			}
		});

		//Listen to events from the help button.
		whelp.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event) 
			{
         		// Help is a PDF named after this form, in the configured help directory.
         		String ppp[] = new String[] { helpDirectory + "/" + w_prghelp + ".pdf"};
 				try 
				{ 
					Fun.run(ppp) ; 
				}
				catch (Exception e) { e.printStackTrace(); }
			}
		});

   		// Only OK and Help are put on the panel.
   		p.add(wok);
   		p.add(whelp);

   		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   		p.setLayout(leftBox1);

		//Create the content pane.
		JPanel contentPane = new JPanel();
		BoxLayout box 	= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);

	}

	/**
	 * Required by ActionListener; the buttons use their own listeners, so nothing reaches this
	 * method from them.
	 */
	public void actionPerformed(ActionEvent e) 
	{ 
	}


   	///////////////////////////////////////////////////////////////////////////////////////////
	private boolean ctrl_poduzece()    //-- provjeri sifre poduzeca
   	///////////////////////////////////////////////////////////////////////////////////////////
	{

		// The company field is read-only here, so this only rejects a code that already came from
		// args[0]. For example, "12345" shows as 5 characters and fails, which blocks every OK.
		if (w_poduzece.getText().trim().length()==0)
		{
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("Unos poduzece obavezan"));
			return false;
		}

		if (w_poduzece.getText().trim().length() > 4)
		{
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
			return false;
		}

		return true;
	}

   	////////////////////////////////////////////////////////////////////////////////////////
	private boolean ctrl_nivo()         //-- provjeri nivo
   	////////////////////////////////////////////////////////////////////////////////////////
	{
		// Exactly one character is accepted: "7" passes and "12" fails. The level loaded from the
		// row is checked the same way, so a stored level of 10 must be changed before OK can
		// succeed.
		if (w_nivo.getText().trim().length()==0)
		{
			w_nivo.requestFocus();		
			poruka.setForeground(java.awt.Color.red);			
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false;
		}
		if (w_nivo.getText().trim().length() > 1)
		{
			w_nivo.requestFocus();		
			poruka.setForeground(java.awt.Color.red);			
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false;
		}

		return true;
	}

   	/////////////////////////////////////////////////////////////////////////////////////////
	private boolean upd_prg()       //-- promjena podataka programa
   	/////////////////////////////////////////////////////////////////////////////////////////
	{
		// Updates description and level of the row keyed by company and trimmed program name. If
		// no row matches, nothing changes and true is still returned; false only on an exception
		// such as a non-numeric level.
		try
		{
			// The key columns come last in the statement, so parameters 3 and 4 are company and
			// program.
			PreparedStatement stmt = con.prepareStatement("update k_tprg " +
			                                              "  set opis_programa =  ? " + 
														  ", nivo          =  ? " + 
														  "  where poduzece= ?" +
														  " and prg = ?");
			// The description is stored untrimmed, as typed.
			stmt.setString( 1, w_opis_programa.getText());
			// After ctrl_nivo the level text is one character; a non-digit still makes parseInt
			// throw, and the method then returns false.
			stmt.setInt( 2, Integer.parseInt( w_nivo.getText()));
			// The company is parsed from the read-only field, so it is the value loaded from
			// args[0].
			stmt.setInt( 3, Integer.parseInt( w_poduzece.getText()));
			stmt.setString( 4, w_prg.getText().trim());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;		
		}			
	}

   	////////////////////////////////////////////////////////////////////////////
	public static void main(String[] args, Po10p01 prnt) 
   	////////////////////////////////////////////////////////////////////////////
	{
        // Builds and shows the edit form for args[0] and args[1]. prnt needs to be non-null,
        // because a successful OK calls it.
        Po10p01_2 tf  = new Po10p01_2(args, prnt);
        tf.setVisible(true);
	}


}
