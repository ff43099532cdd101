/*
 * Collects only a date range and hands it, with the caller's seven context arguments, to
 * Pd62p01_1.main. Construction follows the same order as its oj counterpart: load IniXml settings,
 * open a JDBC connection closed by the window listener, build the two date fields, wire OK and
 * help, and lay everything out with XmFormLayout. OK fills an 18-slot string array, starts the
 * next step without any validation, and disposes this frame.
 */
package hr.obradex.mpvp.pd61p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.SwingConstants;

/**
 * Input frame whose behaviour lives in the constructor and the anonymous button listeners.
 */
public class Pd62p01_2 extends MyJFrame implements ActionListener {
	public String w_prghelp         = "Pd62p01_2"    ;
	public String helpDirectory     = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf        = "" ;
	public String acrobatpath       = "" ;
	public String pdfDirectory      = "" ;
	public String dbDriver          = "" ;
	public String dbUrl             = "" ;
	public String dbUser            = "" ;
	public String dbPassword        = "" ;
	public String dateFormat        = "" ;
	/**
	 * Stays null if driver loading or connecting fails; the window listener's close calls then
	 * fail silently.
	 */
	public Connection con;
	public String naziv_cjenika="Rekapitulacija primki";
	public Pd62p01_2 f1;
	/**
	 * Forwarded to Pd62p01_1.main on OK.
	 */
	public Pd62p01 parent;

	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";


	protected javax.swing.JLabel       poruka;
	public String werrmsg=" ";

	public JFormattedTextField  w_datumod;
	public JFormattedTextField  w_datumdo;


	/**
	 * args needs at least seven elements, copied into the p_ fields in order.
	 */
	public Pd62p01_2(String [] args, Pd62p01 prnt){
		// create frame

		super.setTitle("2014 - Prijava PDV-a za razdoblje");
		f1 = this;
		parent = prnt;
		// Shorter than the oj variant because there is a single row of fields.
		this.setSize(550,250);
		Fun.center(this);

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory       = IniXml.opcije.get("helpDirectory" , "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory" , "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory" , "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath" , "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver" , "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl" , "N/A");
		dbUser              = IniXml.opcije.get("dbUser" , "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword" , "N/A");
		// Pattern shared by both date fields; the dd/MM/yyyy fallback applies when the setting
		// yields no other value.
		dateFormat          = IniXml.opcije.get("dateFormat"  , "dd/MM/yyyy");

		// pdfDirectory is concatenated directly, so it must end with a separator for a valid path.
		sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";


		// Driver load and connection errors are printed and construction continues.
		try {
			String databaseDriverName     =  dbDriver;   
			Class.forName( databaseDriverName ).newInstance() ;
			con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
		}

		catch( Exception sqle ) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );     }


		// Closing and closed both attempt to close the connection; exceptions are discarded.
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				try {

					con.close();
				}
				catch( Exception sqle ) {}
			}
			public void windowClosed( WindowEvent e ) {
				try {
					con.close();
				}
				catch( Exception sqle ) {}
			}
		} );






		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// Both dates default to today.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		JLabel w_datumodLabel = new JLabel (Fun.Convert("Od datuma"));    
		JLabel w_datumdoLabel = new JLabel (Fun.Convert(" do "));

		w_datumodLabel.setLabelFor(w_datumod);                                                  
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    
		w_datumod.setColumns(7);
		w_datumdo.setColumns(7);

		// Red message line kept blank so the row has height.
		poruka = new JLabel("      ");                                                   
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por=new JPanel(); 
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic('O');
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic('H');





		wok.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				w_filter="order by barcode";;
				// Eighteen slots so the positions match the array built for the oj dialog; unused
				// tail entries stay empty.
				String [] par={"","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece ;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina ;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Pd61p01_1";


				try {
					par[6]=p_operater;
					par[7]=w_datumod.getText();
					par[8]=w_datumdo.getText();
					// Fixed values fill the oj slot with "0", the comment slot with a single
					// space, and slot 11 with "0".
					par[9]="0";
					par[10]=" ";
					par[11]="0";
					par[12]="" ;
					par[13]="";


					// Runs without checking the dates; if it throws, the catch prints the error
					// and this frame stays open.
					Pd62p01_1.main(par, parent);


					poruka.setForeground(Color.red);                                            
					poruka.setText(Fun.Convert("   "));
					// Hiding and disposing after the call means the window is released only when
					// the next step started without an exception.
					f1.setVisible(false);  f1.dispose();


				}

				catch (Exception ep) {
					ep.printStackTrace();
				}



			}});


		whelp.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( ActionEvent event ) {
				// Path helpDirectory + "/Pd62p01_2.pdf" passed as the only element to Fun.run.
				String [] ppp = {helpDirectory + "/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}
		});  



		JPanel textControlsPane = new JPanel();

		// XmFormLayout
		int w_x_koord=30;
		int w_x_koord1=150;

		// The date row sits 50 below the top and 100 from the left, while the message line and
		// buttons are anchored to the bottom centre.
		String[] constraints = {"w_datumodLabel.top=form.top+50" , "w_datumodLabel.left=form.left+100"
				, "w_datumod.top=w_datumodLabel.top", "w_datumod.left=w_datumodLabel.right+30"
				, "w_datumdoLabel.top=w_datumodLabel.top" , "w_datumdoLabel.left=w_datumod.right+30"
				, "w_datumdo.top=w_datumdoLabel.top", "w_datumdo.left=w_datumdoLabel.left+30"
				, "por.bottom=wok.top-10", "por.hcenter=form.hcenter"
				, "wok.bottom=form.bottom-8", "wok.right=whelp.left-10"
				, "whelp.bottom=form.bottom-8", "whelp.left=form.hcenter+5"};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug( false );

		// create container pane, add layout manager
		textControlsPane.setLayout(mfm);
		// Frame size stays at 550x250 because pack is not called.
		textControlsPane.setPreferredSize(new Dimension(800, 570) );

		textControlsPane.add("w_datumodLabel",w_datumodLabel);
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("por", por);    
		textControlsPane.add("wok",wok);
		textControlsPane.add("whelp",whelp);

		// make guide panel contents visible
		this.setContentPane( textControlsPane );

	}

	/**
	 * Empty; the buttons have their own listeners.
	 */
	public void actionPerformed(ActionEvent e)
	{}


	/**
	 * Takes a parent argument, so other code calls it; construction errors are printed and no
	 * frame appears.
	 */
	public static void main( String [] args, Pd62p01 prnt ) {
		// create and show frame
		try
		{
			Pd62p01_2 m = new Pd62p01_2(args, prnt);
			m.setVisible(true);
		}
		catch( Exception e )
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


}
