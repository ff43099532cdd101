/*
 * Builds a small Swing window that takes seven positional arguments, reads settings from
 * IniXml.opcije and opens one JDBC connection for the frame's lifetime. The user picks between the
 * "all contracts" and "only active contracts" options. The print button copies the arguments and
 * that choice into an 11-slot array and passes it to Ff01p01_4.main. The exit button hides the
 * frame and fires a closing event so the window listener closes the shared connection. The help
 * button opens a PDF named after the program under the configured help directory.
 */
package hr.obradex.ff.ff01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Ff01p01_3 extends MyJFrame
{
	/**
	 * Base name of the help file: with helpDirectory "h" the help button builds "h/Ff01p01_3.pdf".
	 */
	String w_prghelp = "Ff01p01_3";
	String helpDirectory          = "";
	String databaseDirectory      = "";
	String sNameOfPdf             = "";
	String acrobatpath            = "";
	String pdfDirectory           = "";
	String dbDriver               = "";
	String dbUrl                  = "";
	String dbUser                 = "";
	String dbPassword             = "";
	String dateFormat             = "";

	/**
	 * Stays null if loading the driver or connecting fails, because that failure is only printed.
	 */
	Connection con;

	Ff01p01_3 frame;

	/**
	 * These "0" defaults are always overwritten by the constructor.
	 */
	String  p_poduzece        = "0";
	String  p_nivo            = "0";
	String  p_skladiste       = "0";
	String  p_trgovina        = "0";
	String  p_godina          = "0";
	String  p_status          = "0";
	String  p_operater        = "";

	JLabel    poruka;

	JFormattedTextField w_datumod = null;
	JFormattedTextField w_datumdo = null;
	JFormattedTextField w_odobr = null;
	JFormattedTextField w_doobr = null;
	TobradaFU_Combo Codobr = null;

	private JRadioButton button1, button2;

	public Ff01p01_3(String args[]) 
	{
		super.setTitle(Fun.Convert("Štampa ugovora"));
		frame = this;

		// The constructor needs at least seven arguments, or it throws
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];

		// opcije must be loaded before the lookups below; a load failure is only printed and
		// construction continues.
		try	{		IniXml.IniXml();		}
		catch	( Exception ep )	{		ep.printStackTrace();		}

		// Every lookup falls back to "undef" except dateFormat, which falls back to "dd/MM/yyyy".
		helpDirectory              =	IniXml.opcije.get("helpDirectory","undef");
		databaseDirectory          =	IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory               =	IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath                =  IniXml.opcije.get("acrobatpath","undef");
		dbDriver                   =  IniXml.opcije.get("dbDriver","undef");
		dbUrl                      =  IniXml.opcije.get("dbUrl","undef");
		dbUser                     =  IniXml.opcije.get("dbUser","undef");
		dbPassword                 =  IniXml.opcije.get("dbPassword","undef");
		dateFormat                 = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try
		{
			String databaseDriverName = dbDriver;
			// Loading the configured class by name makes the driver available to DriverManager
			// before getConnection is called.
			Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Hendlanje konektanog gasenja prozora
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					// If con is null, the NullPointerException lands in the empty catch, so
					// closing the window never fails here.
					con.close();
				}
				catch(Exception e1)
				{

				}

			}
		});

		button1 = new JRadioButton( "Svi ugovori", true );
		button2 = new JRadioButton( "Samo aktivni ugovori", false );

		// The group makes the two buttons exclusive, so par[7] always reflects exactly one choice.
		ButtonGroup group = new ButtonGroup();
		group.add( button1 );
		group.add( button2 );

		// The blank text gives the green message label its initial width inside the fixed 500x20
		// panel.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(500,20));


		JButton wstampa  = new JButton( Fun.Convert("Štampa"));
		JButton wizlaz    = new JButton( Fun.Convert("Izlaz"));
		JButton whelp    = new JButton( Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		JPanel textControlsPane = new JPanel();

		// Each name here must match a key passed to add(name, component). The exit button is
		// centred 8px above the bottom edge, with print 4px to its left and help 4px to its right.
		// The message panel sits 4px above it, and the radio buttons sit 50px below the top.
		String[] constraints =
			{
		     "button1.vcenter=form.top+50",
		     "button1.left=form.hcenter-100",
		     "button2.vcenter=button1.vcenter",
		     "button2.left=form.hcenter+10",

		     "por.bottom=wizlaz.top-4",
		     "por.hcenter=form.hcenter",

			 "wizlaz.bottom=form.bottom-8",
			 "wizlaz.hcenter=form.hcenter",

		     "wstampa.bottom=wizlaz.bottom",
		     "wstampa.top=wizlaz.top",
		     "wstampa.right=wizlaz.left-4",

		     "whelp.bottom=wizlaz.bottom",
		     "whelp.top=wizlaz.top",
		     "whelp.left=wizlaz.right+4",

				};

			XmFormLayout mfm = new XmFormLayout(constraints);
				textControlsPane.setLayout(mfm);

		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
    	textControlsPane.add("whelp", whelp);

    	wstampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only slots 0 to 7 are filled; slots 8 to 10 stay empty strings.
				String par[] = {"0","0","0","0","0","0","0","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// "0" = svi ugovori, "1" = samo aktivni
					par[7] = (button1.isSelected()) ? "0" : "1";

					Ff01p01_4 myprg = new Ff01p01_4();
					myprg.main(par);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
            	});

		wizlaz.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				// The closing event triggers the window listener above, so the connection is
				// closed when the user exits.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
    	});
		
		whelp.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				String[] ppp = new String[1];
				// The path is built even when helpDirectory is "undef"; any error from Fun.run is
				// only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {					Fun.run(ppp);				} catch (Exception e)	{	e.printStackTrace();		}
				
			}
		});

		setContentPane( textControlsPane );
		// The fixed size must be set before Fun.center so the centring uses these dimensions.
		setSize( 375, 175 );
		Fun.center(this);

		setVisible( true );
	}

	public static void main(String[] args)
	{
		// The constructor already made the frame visible, so the following call changes nothing.
		Ff01p01_3 m = new Ff01p01_3(args);
		m.setVisible(true);
	}
} // end class
