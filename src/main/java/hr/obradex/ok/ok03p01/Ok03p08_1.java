/*
 * Builds a small Swing window that collects a date range and a "current year only" flag for a
 * turnover-by-account listing, then hands them, with the caller's session parameters, to
 * Ok03p08_2. The constructor reads seven positional arguments into the p_ fields, loads settings
 * from IniXml, opens one JDBC connection kept in con, and lays out the controls with XmFormLayout.
 * The print button packs everything into a thirteen-slot string array, looks up a partner name
 * through con, and calls Ok03p08_2.main with that array. Closing the window disposes the frame,
 * and the windowClosed handler then closes the connection.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ok03p08_1 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	String w_prghelp = "Ok03p08_1";

	/**
	 * Filled in the constructor from IniXml.opcije, with "N/A" as the fallback argument, except
	 * dateFormat, whose fallback is dd/MM/yyyy.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	/**
	 * Opened once in the constructor, used by the print action, and closed in windowClosed.
	 */
	Connection con;
	JFrame frame;
	
	//parametri
	String   p_poduzece = "0";
	/**
	 * Each of these is overwritten from args[0..6] in the constructor and copied unchanged into
	 * par[0..5] and par[7] when printing.
	 */
	String   p_nivo     = "0";
	String   p_skladiste= "0";
	String   p_trgovina = "0";
	String   p_godina   = "0";
	String   p_status   = "0";
	String   p_operater = ""; 
	
	String w_filter    = "";
	
	WindowEvent windowClosingEvent;
	protected JLabel poruka;
	
	// local components
	
	JFormattedTextField w_datumod;
	/**
	 * Each field parses and shows dates with its own SimpleDateFormat built from dateFormat.
	 */
	JFormattedTextField w_datumdo;
	private JCheckBox   b_godina;
    
	
	//comstruct
	public Ok03p08_1(String[] args)
	{
		super.setTitle("Popis prometa po kontima");
		frame = this;

		 // Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException leaves
		 // the constructor, and main catches it and prints it.
		 p_poduzece = args[0];
		 p_nivo     = args[1];
		 p_skladiste= args[2];
		 p_trgovina = args[3];
		 p_godina   = args[4];
		 p_status   = args[5];
		 p_operater = args[6]; 
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		// ----> Dohvati parametre iz IniXml-a
		try
		{
			// If loading the settings throws, only the trace is printed, and the reads below still
			// run against whatever opcije holds.
			IniXml.IniXml();
		} catch (Exception ep)
		{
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
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// <---- Dohvati parametre iz IniXml-a
		
		// ***********************
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				frame.dispose();
			}

			// Runs after dispose, so the connection is closed both after the close box and after
			// Izlaz.
			public void windowClosed(WindowEvent e)
			{
				try
				{
					if (con != null)
						con.close();
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});

		setSize(500, 200);

		// Code for centering the Frame
		Fun.center(this);

		// Get a connection to the database
		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// If the connection fails, con stays null and the print action later throws
			// NullPointerException, which its generic catch reports in an error dialog.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle)
		{
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}
		
		
		
		w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina    = new JCheckBox(); 
		
		// Must follow creation of the two fields, because it sets their values.
		PostaviDatume(w_datumod,w_datumdo);
		
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_godina  = new JLabel("Podaci samo iz godine prijave");
		
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_godina.setLabelFor(b_godina);
		
		w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		
		
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		
		b_godina.setSelected(true);

		
		// ***********************
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		// ***********************
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		
	
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		

		// ***********************
		JPanel textControlsPane = new JPanel();
		
		// Each constraint places a component, by the name given to add below, relative to the form
		// or to another component. For example, wizlaz sits 8 px above the form bottom, por 4 px
		// above wizlaz, and wstampa and whelp flank wizlaz with 4 px gaps.
		String[] constraints = {
				"l_datumod.top=form.top+40",
				"l_datumod.left=form.left+40",
				
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
	
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				
				"l_godina.vcenter=l_datumod.bottom+30",
				"l_godina.left=l_datumod.left",
				
				"b_godina.vcenter=l_godina.vcenter",
				"b_godina.left=l_godina.right+16",
				
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",

				
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", 
				"wstampa.right=wizlaz.left-4",
				
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);		

		textControlsPane.setLayout(mfm);
		
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("b_godina", b_godina);
				
		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// -----> AL
		wstampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				 // Thirteen slots; index 10 is never assigned, so it stays "".
				 String[] par={"","","","","","","","","","","","",""};   
				 par[0]=p_poduzece;
				 par[1]=p_nivo;
				 par[2]=p_skladiste;
				 par[3]=p_trgovina;
				 par[4]=p_godina;
				 par[5]=p_status;
				 par[6]="Ok03p08_1";
				 try
				 {	 
					
					par[7] = p_operater; 
					// The dates go on as the fields' current text in the dateFormat pattern, not
					// as Date values.
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					// par[11] is "1" to limit the listing to the login year, and "0" for all data;
					// the box starts checked.
					if(b_godina.isSelected())
						par[11] = "1";
					else 
						par[11] = "0"; 	
					
					// Joins partner and TRADNJA rows on company and partner code for the current
					// company; only the first returned row's NAZPART1 is read, and with no ORDER
					// BY that row is whichever the database returns first.
					String sql = "SELECT NAZPART1 "  	    +
							    "    FROM TPARTNER T1, "    + 
						        "TRADNJA T2 "  	+
					            "WHERE T2.PODUZECE = ? " +
						        "   AND T1.PODUZECE = T2.PODUZECE " +
					            "   AND T1.SIFPART  = T2.SIFPART"; 


					PreparedStatement stmt = con.prepareStatement(sql);
					stmt.setString(1, p_poduzece);
				    ResultSet rs   = stmt.executeQuery();
			 
					// Kept when the query returns no rows.
					par[12] = "Nema naziva partnera"; 
					if(rs.next()) 
						par[12] = Fun.myGetString(rs, "NAZPART1");
				 
					rs.close();
					stmt.close();  	              
				   
				   // After Ok03p08_2 returns, the message label is turned red and blanked.
				   Ok03p08_2 myprg = new Ok03p08_2();
				   myprg.main(par);
				   poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("          "));
				   
			     } catch (BMException ep)
			     {
				   // A BMException shows only its message; any other exception also prints its
				   // stack trace and shows its toString.
				   Fun.ErrDialog(frame, ep.getMessage());
			     } catch (Exception ex)
			     {
				   ex.printStackTrace(); 
				   Fun.ErrDialog(frame, ex.toString());
				} 
			}
		});

		
		
		// -----> AL
		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// dispose triggers windowClosed, which closes the connection.
				setVisible(false);
				dispose();
			}
		});
		
		whelp.addActionListener(new ActionListener()
		{
		 
		   public void actionPerformed(ActionEvent event) 
		   {
		     
		      // For example, with helpDirectory "help" this gives "help/Ok03p08_1.pdf".
		      String[] ppp = {helpDirectory + "/"+ w_prghelp +".pdf"};
		      
		      try
		      {  
		    	  Fun.run(ppp);
		      }catch(Exception e)
		      {
		    	  e.printStackTrace();
		      }
		   }

		});

		// ***********************
		setContentPane(textControlsPane);
		setSize(450,220);
		Fun.center(this);
		setVisible(true);
	}
	
	
	
	/**
	 * Present only to satisfy ActionListener; each button has its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
	
	/**
	 * Prefills the range: the start is 1 May 2005, keeping the current time of day, and the end is
	 * the current date and time.
	 */
	private void PostaviDatume(JFormattedTextField datumOd,JFormattedTextField datumDo)
	{
		 
		java.util.Date o_od = new java.util.Date(); 
		java.util.Date o_do = new java.util.Date();
		
		GregorianCalendar gc=new GregorianCalendar();
		
		try
		{	
			
			// Datum početka
			gc.setTime(o_od);
			gc.set(Calendar.DAY_OF_MONTH, 1);
			// Calendar months count from zero, so 4 is May; with dd/MM/yyyy the start field shows
			// 01/05/2005.
			gc.set(Calendar.MONTH, 4);
			gc.set(Calendar.YEAR, 2005);
			
			o_od.setTime(gc.getTimeInMillis());
			
			datumOd.setValue(new java.util.Date(o_od.getTime()));	
			// o_do was never changed, so the end field holds the moment this method began.
			datumDo.setValue(new java.util.Date(o_do.getTime()));
			
		} catch (Exception sqle)
		{
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}
	}	
	
	public static void main(String[] args)
	{
		try
		{		
			
			
			// The constructor builds and shows the frame itself; any exception it throws is caught
			// below and printed with "Error in main".
			Ok03p08_1 tf = new Ok03p08_1(args);	

			tf.windowClosingEvent = new WindowEvent(tf,
					WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);
			
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
