/*
 * Swing form that collects filters for a donor list (final donation date, sex, blood group, RH
 * factor) and passes them, with seven launch arguments, to Dk03p05_1. The constructor copies the
 * arguments, reads options through IniXml and opens a JDBC connection held in con, which the
 * window listener closes. It then builds masked fields placed by XmFormLayout through component
 * names and wires three buttons: print, exit and help.
 */
package hr.obradex.ddk.dk03p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; each button's work is done in its own anonymous
 * listener.
 */
public class Dk03p05 extends MyJFrame implements ActionListener
{
	/**
	 * Holds this so the anonymous listeners can use the window as the error dialog's parent.
	 */
	public	Dk03p05    	frame;
	/**
	 * p_poduzece through p_operater take args[0] to args[6] in order and are copied unchanged into
	 * par[0] to par[6] when printing.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste  = "0";
	public String p_trgovina  = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	protected JLabel poruka;

	private  JFormattedTextField    w_datum_dav;
	private  JFormattedTextField    w_spol;
	private  JFormattedTextField    w_kg;
	private  JFormattedTextField    w_rhf;
	

	public    Dk03p05(String[] args)
	{
		super.setTitle("Lista davaoca na poziv (hitni slu\u010Dajevi)");
		frame = this;
		// args needs at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
		// before any window is built.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		//	init IniXml
		try
		{
			// A failure here is only printed, and the option reads below still run.
			IniXml.IniXml();
		}
		catch ( java.lang.Exception ep )
		{
			ep.printStackTrace();
		}
	    //	pokupi parametre
	    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory",   "undef");
	    acrobatpath     	= IniXml.opcije.get("acrobatpath", "undef");
		dbDriver        = IniXml.opcije.get("dbDriver",  "undef");
		dbUrl           = IniXml.opcije.get("dbUrl",     "undef");
		dbUser          = IniXml.opcije.get("dbUser",    "undef");
		dbPassword      = IniXml.opcije.get("dbPassword","undef");
		dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// naziv_liste already holds "DDKadhoc_" because field initializers run before the
		// constructor body; pdfDirectory "C:/pdf/" gives "C:/pdf/DDKadhoc_.pdf", and no separator
		// is added.
		sNameOfPdf 	 = pdfDirectory+naziv_liste+".pdf";
		try
			{
			String databaseDriverName = dbDriver;
			// Loads the driver class by name so DriverManager can find it; on any failure the
			// error is printed and con stays null.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			}
		catch(Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
			try 
				{
				// A null con from a failed connect also ends in this catch.
				con.close();
				} 
			catch(Exception sqle) 
				{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
			}
		});
		MaskFormatter f_a1 = null;
        MaskFormatter f_a2 = null;

        try {
            // "*" accepts any single character and "**" exactly two; if construction fails the
            // formatters stay null.
            f_a1 = new MaskFormatter("*");
			f_a2 = new MaskFormatter("**");
        } catch (Exception e) {
            e.printStackTrace();
        }

		// The date field parses and displays text with the configured pattern and starts at
		// today's date.
		w_datum_dav = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_spol      = new JFormattedTextField(f_a1);
		w_kg        = new JFormattedTextField(f_a2);
		w_rhf       = new JFormattedTextField(f_a1);
		
		w_datum_dav.setValue(new Date());
		// Empty starting values; the tooltips say an empty field means all.
		w_spol.setValue(new String());
		w_kg.setValue(new String());
		w_rhf.setValue(new String());

		JLabel l_datum_dav  = new JLabel("Datum davanja");
		JLabel l_spol       = new JLabel("Spol");
		JLabel l_kg         = new JLabel("Krvna grupa");
		JLabel l_rhf        = new JLabel("RH faktor");

		l_datum_dav.setLabelFor(w_datum_dav);
		l_spol.setLabelFor(w_spol);
		l_kg.setLabelFor(w_kg);
		l_rhf.setLabelFor(w_rhf);

		w_datum_dav.setToolTipText("Zavr\u0161ni datum davanja");
		w_spol.setToolTipText("Spol davaoca (M, \u017D ili prazno za sve)");
		w_kg.setToolTipText("Krvna grupa (prazno za sve)");
		w_rhf.setToolTipText("RH faktor (prazno za sve)");

		// Column widths follow the mask lengths: one, two and one characters.
		w_datum_dav.setColumns(8);
		w_spol.setColumns(1);
		w_kg.setColumns(2);
		w_rhf.setColumns(1);

		// The spaces give the message label an initial width.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		//	buttoni
		JButton wstampa  = new JButton(Fun.Convert("\u0160tampa"));	    
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));					 
		JButton whelp    = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);    
		wizlaz.setMnemonic(KeyEvent.VK_I);    
		wstampa.setMnemonic(KeyEvent.VK_T);    
		//	u formu
		JPanel  textControlsPane = new JPanel();
		// Each constraint names a component by the string used in add below, so the two must
		// match; labels stack 12 px apart, fields line up with the date field's left edge, Izlaz
		// sits centered at the bottom with Štampa to its left, Pomoć to its right and the message
		// strip above it.
		String constraints[] =
		{
		"l_datum_dav.top=form.top+20",
		"l_datum_dav.left=form.left+20",
		"w_datum_dav.vcenter=l_datum_dav.vcenter",
		"w_datum_dav.left=l_datum_dav.right+8",
		"l_spol.top=l_datum_dav.bottom+12",
		"l_spol.left=l_datum_dav.left",
		"w_spol.vcenter=l_spol.vcenter",
		"w_spol.left=w_datum_dav.left",
		"l_kg.top=l_spol.bottom+12",
		"l_kg.left=l_datum_dav.left",
		"w_kg.vcenter=l_kg.vcenter",
		"w_kg.left=w_datum_dav.left",
		"l_rhf.top=l_kg.bottom+12",
		"l_rhf.left=l_datum_dav.left",
		"w_rhf.vcenter=l_rhf.vcenter",
		"w_rhf.left=w_datum_dav.left",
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
		textControlsPane.add("l_datum_dav",l_datum_dav);
		textControlsPane.add("w_datum_dav",w_datum_dav);
		textControlsPane.add("l_spol",l_spol);
		textControlsPane.add("w_spol",w_spol);
		textControlsPane.add("l_kg",l_kg);
		textControlsPane.add("w_kg",w_kg);
		textControlsPane.add("l_rhf",l_rhf);
		textControlsPane.add("w_rhf",w_rhf);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		//	stampa
		wstampa.addActionListener(new ActionListener()
		{
		public void actionPerformed(ActionEvent e)
			{
				// Fourteen slots; 0 to 10 are filled below, 11 stays "0", and 12 and 13 stay
				// empty.
				String par[] =
				{
				"0",      // 0
				"0",      // 1
				"0",      // 2
				"0",      // 3
				"0",      // 4
				"0",      // 5
				"0",      // 6
				"0",      // 7
				"0",      // 8
				"0",      // 9
				"0",      // 10
				"0",      // 11
				"",       // 12
				""        // 13
				};
				par[0]  = p_poduzece;
				par[1]  = p_nivo;
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;
				try
					{
					par[6]  = p_operater;
					// The date is passed as typed in dateFormat; sex and blood group are
					// upper-cased ("ab" becomes "AB"), but the RH text is not.
					par[7]  = w_datum_dav.getText().trim();
					par[8]  = w_spol.getText().trim().toUpperCase();
					par[9]  = w_kg.getText().trim().toUpperCase();
					par[10] = w_rhf.getText().trim();
					Dk03p05_1 myprg = new Dk03p05_1(par);
					try
						{ 
						// Any exception from wait is swallowed.
						myprg.wait(100);
						}
					catch( Exception e1 ) 
						{
						}
					// Clears the message strip after the call.
					poruka.setText(Fun.Convert(" "));
					}
				catch (Exception ex)
					{
					// Exceptions from reading the fields or creating Dk03p05_1 go to an error
					// dialog parented on this window.
					Fun.ErrDialog(frame, ex.getMessage());
					ex.printStackTrace();
					}
				}
			});
		//	izlaz
		wizlaz.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				// Hides the window, then releases it.
				setVisible(false);
				dispose();
				}
			});
		//	help
		whelp.addActionListener(new ActionListener()
		{
		public void actionPerformed(ActionEvent A)
			{
			// With helpDirectory "/help" this gives "/help/Dk03p05.pdf".
			String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
			try
				{
				Fun.run(new String[] {ppp});
				}
			catch (Exception e)
				{
				e.printStackTrace();
				}
			}
		});
		//	set it in motion
		setContentPane(textControlsPane);
		// Fixed 380 by 220 size, centered before showing.
		setSize(380,220);
		Fun.center(this);
		setVisible(true);
	}
	public    void actionPerformed(ActionEvent e)
	{
	}
	/**
	 * Command-line arguments go straight to the constructor, which already makes the window
	 * visible.
	 */
	public static void main( String[] args )
	{
		Dk03p05 m = new Dk03p05(args);
	    m.setVisible(true);
	}
	/**
	 * These fields are declared after the constructor but initialized before its body runs.
	 */
	public String   w_prghelp      = "Dk03p05";
	public String   helpDirectory  = "";
	public String   databaseDirectory  = "";
	public String   sNameOfPdf     = "";
	public String   acrobatpath    = "";
	public String   pdfDirectory    = "";
	public String   dbDriver       = "";
	public String   dbUrl          = "";
	public String   dbUser         = "";
	public String   dbPassword     = "";
	public String   dateFormat     = "";
	/**
	 * Opened in the constructor and shared with the window-closing listener.
	 */
	public java.sql.Connection con; 
	public String  naziv_liste = "DDKadhoc_";
}
