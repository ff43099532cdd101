/*
 * Shows a filter dialog in which the user picks an investment code range, a partner, a year and a
 * statement number, and turns them into an SQL WHERE fragment for the parent form Iu03p02.
 * Settings come from IniXml, and each instance opens its own JDBC connection with them. The static
 * main builds one instance, whose main_1 reopens that instance's connection and then builds and
 * shows a second instance as the visible window. On Ok, the fragment is stored in parent.sql_where
 * and parent.pomrefresh() runs only when it differs from the stored one; then the window's
 * connection is closed and the window disposed.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Iu03p02_6 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Iu03p02_6";
	/**
	 * Static, so each construction and each main_1 call overwrites the one value shared by all
	 * instances; the help button reads it only when clicked.
	 */
	public static String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="", dbUrl="", dbUser="", dbPassword="";
	/**
	 * Stays null when loading the driver or connecting fails; later close calls then throw a
	 * NullPointerException, which the surrounding catch blocks print.
	 */
	public Connection con;
	String dateFormat = "";
	public JFrame frame;

	/**
	 * parametri koje šaljemo u formu
	 */

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter="";
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifraiod,w_sifraido,w_sifpart;
	final Tpartner_Combo Cpartner;
	public JFormattedTextField w_godina,w_izvod;
	public I_Tinvest_Combo Csifinvod,Csifinvdo;
	Iu03p02_6 f1;
	Iu03p02 parent;
	/**
	 * args must hold at least seven entries, copied in order into p_poduzece through p_operater;
	 * fewer throws ArrayIndexOutOfBoundsException after the connection has already been opened.
	 */
	public Iu03p02_6(String[] args, Iu03p02 prnt) throws ParseException {

		super.setTitle("Filtriranje direktnih troškova");
		f1=this;
		parent=prnt;
		
		try {	
			// A failure to load the settings is only printed, and construction goes on to the
			// lookups below.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep)
		{ep.printStackTrace();}

		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager before getConnection;
			// any failure here or while connecting is printed and con keeps its previous value.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		new MaskFormatter("**********************************************"); 

		// These patterns have no grouping separator, so the fields show plain digits that
		// Integer.parseInt in the Ok handler can read back, e.g. 99999999 and not a separated
		// form.
		DecimalFormat f_sifrai    = new DecimalFormat("#######0");
		DecimalFormat f_sifrag    = new DecimalFormat("###0");

		w_sifraiod = new JFormattedTextField(f_sifrai); 
		w_sifraido = new JFormattedTextField(f_sifrai); 
		w_godina   = new JFormattedTextField(f_sifrag); 
		w_sifpart   = new JFormattedTextField(f_sifrai); 
		w_izvod  = new JFormattedTextField(f_sifrag);

		w_sifraiod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifraido.setHorizontalAlignment(JTextField.RIGHT);
		// Defaults 0 and 99999999 make the between condition cover every code up to eight digits
		// until the user narrows the range.
		w_sifraiod.setValue(new Integer(0));
		w_sifraido.setValue(new Integer(99999999));

		w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
		// Zero in partner, year or statement means the Ok handler adds no condition for that
		// field.
		w_sifpart.setValue(new Integer(0));
		w_godina.setHorizontalAlignment(JTextField.RIGHT);
		w_godina.setValue(new Integer(0));
		w_izvod.setHorizontalAlignment(JTextField.RIGHT);
		w_izvod.setValue(new Integer(0));

		// The combos receive the text field they serve and p_poduzece, so p_poduzece must be set
		// from args before this point.
		Csifinvod = new I_Tinvest_Combo(w_sifraiod,15,p_poduzece);
		Csifinvdo = new I_Tinvest_Combo(w_sifraido,15,p_poduzece);

		Cpartner = new Tpartner_Combo(w_sifpart,15,p_poduzece);

		JLabel l_sifraiod = new JLabel(Fun.Convert("Od investicije "));
		JLabel l_sifraido = new JLabel(Fun.Convert("Do investicije "));
		JLabel l_part = new JLabel(Fun.Convert("Partner:  "));
		JLabel l_godina = new JLabel(Fun.Convert("Godina:   "));
		JLabel l_izvod = new JLabel(Fun.Convert("Izvod:    "));

		w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
		w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
		w_sifpart.setToolTipText(Fun.Convert("Partner za kojeg se prikazuju podaci"));   	
		w_godina.setToolTipText(Fun.Convert("Godina za koju se prikazuju podaci"));
		w_izvod.setToolTipText(Fun.Convert("Izvod za kojeg se prikazuju podaci"));
		w_sifraiod.setColumns(6);
		w_sifraido.setColumns(6);
		w_sifpart.setColumns(6);
		w_godina.setColumns(4);
		w_izvod.setColumns(4);

		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();	
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(530, 20));

		// WOK BUTTON
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp= new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Pomoc

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				// With helpDirectory "h" this gives "h/Iu03p02_6.pdf", passed to Fun.run as a
				// one-element array.
				ppp[0] =helpDirectory+"/"+w_prghelp+".pdf" ;
				try  {
					Fun.run(ppp);
				}
				catch (Exception e) {e.printStackTrace();}     
			}     
		});


		//OK

		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {

				String where = "";
				where = where +" and  t1.sifrai  between "+Integer.parseInt(w_sifraiod.getText().trim())+" and "+Integer.parseInt(w_sifraido.getText().trim());
				// An empty or non-numeric field makes parseInt throw NumberFormatException, which
				// ends the handler before the parent is changed or the window closed.
				if (Integer.parseInt(w_sifpart.getText().trim())!=0){
					where = where+" and t1.sifpart = "+Integer.parseInt(w_sifpart.getText());
				}
				if (Integer.parseInt(w_godina.getText().trim())!=0){
					where = where+" and t1.godina = "+Integer.parseInt(w_godina.getText());
				}
				if (Integer.parseInt(w_izvod.getText().trim())!=0){
					where = where+" and t4.broizv = "+Integer.parseInt(w_izvod.getText());
				}

				poruka.setText(" ");
				// osvježi roditeljsku formu samo ako se filter promijenio
				if (where.equals(parent.sql_where)) {
					
					
				
				} else {
					parent.sql_where = where;
					parent.pomrefresh();
				

				}

				try {
					// Closes this instance's connection; on the main_1 path this is the shown
					// frame's own connection.
					con.close();
				}
				catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// dispose fires windowClosed, so the listener added in main_1 then also closes the
				// creating instance's connection.
				f1.setVisible(false);
				f1.dispose();




			}});
			// PANEL ZA FORMU
			JPanel textControlsPane = new JPanel();
			// Each name on the left of a constraint is the same key used in the add calls below;
			// whelp takes wok's top and bottom, so the two buttons stay level.
			String constraints[] = { "l_sifraiod.top=form.top+20"
					,"l_sifraiod.left=form.left+20"// na 20px od početka stranice
					,"w_sifraiod.vcenter=l_sifraiod.vcenter"
					,"w_sifraiod.left=l_sifraiod.right+80"
					,"Csifinvod.vcenter=l_sifraiod.vcenter"
					,"Csifinvod.left=w_sifraiod.right+20"
					,"l_sifraido.top=l_sifraiod.bottom+10"// ispod polja razlicito za 10px
					,"l_sifraido.left=form.left+20"
					,"w_sifraido.vcenter=l_sifraido.vcenter"
					,"w_sifraido.left=l_sifraido.right+80"
					,"Csifinvdo.vcenter=l_sifraido.vcenter"
					,"Csifinvdo.left=w_sifraido.right+20"
					,"l_part.top=l_sifraido.bottom+20"
					,"l_part.left=form.left+20"// na 20px od početka stranice
					,"w_sifpart.vcenter=l_part.vcenter"
					,"w_sifpart.left=l_part.right+106"
					,"Cpartner.vcenter=l_part.vcenter"
					,"Cpartner.left=w_sifpart.right+20"
					,"l_godina.top=l_part.bottom+10"
					,"l_godina.left=form.left+20"// na 20px od početka stranice
					,"w_godina.vcenter=l_godina.vcenter"
					,"w_godina.left=w_sifraiod.left"
					,"l_izvod.top=l_godina.bottom+10"
					,"l_izvod.left=form.left+20"// na 20px od početka stranice
					,"w_izvod.vcenter=l_izvod.vcenter"
					,"w_izvod.left=w_sifraiod.left"

					,"por.bottom=wok.top-4","por.hcenter=form.hcenter"
					,"wok.bottom=form.bottom-8"// 8 px od dna
					,"wok.left=form.left+200" //lijevo
					,"whelp.bottom=wok.bottom"
					,"whelp.top=wok.top"
					,"whelp.left=wok.right+10"
			};

			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			//Layout
			textControlsPane.setLayout(mfm);
			// main_1 later calls setSize(550, 250) on the frame and never packs, so that size, not
			// this preferred size, sets the window.
			textControlsPane.setPreferredSize(new Dimension(300,300));


			// Labele, Text , Boxovi za Label Sri (Tekst)

			textControlsPane.add("l_sifraiod", l_sifraiod);
			textControlsPane.add("w_sifraiod", w_sifraiod);
			textControlsPane.add("Csifinvod", Csifinvod);
			textControlsPane.add("l_sifraido", l_sifraido);
			textControlsPane.add("w_sifraido", w_sifraido);
			textControlsPane.add("Csifinvdo", Csifinvdo);

			textControlsPane.add("l_part", l_part);
			textControlsPane.add("w_sifpart", w_sifpart);
			textControlsPane.add("Cpartner", Cpartner);

			textControlsPane.add("l_godina", l_godina);
			textControlsPane.add("w_godina", w_godina);

			textControlsPane.add("l_izvod", l_izvod);
			textControlsPane.add("w_izvod", w_izvod);

			// PORUKA----------------------------------------------

			textControlsPane.add("por", por);

			// Panel Dugmici;

			textControlsPane.add("whelp", whelp);
			textControlsPane.add("wok", wok);

			setContentPane(textControlsPane);

		}


	@Override
	public void actionPerformed(ActionEvent e) {

	}


	/**
	 * This method reloads the settings and opens a connection on this instance. It then builds a
	 * separate frame, which opens its own connection in its constructor. The close listener closes
	 * con of this instance and of the frame, and the Ok handler closes the frame's con.
	 */
	public void main_1(String[] args, Iu03p02 prnt){
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
		
		try {	
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep)
		{ep.printStackTrace();}
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			// Closes the connection the constructor opened on this instance before opening a new
			// one, so this instance holds at most one open connection.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		try {
			// The second instance opens its own connection in its constructor; it, not this one,
			// is the window the user sees.
			frame = new Iu03p02_6(args, prnt);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					try {
						((Iu03p02_6) frame).con.close();
					}
					catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					try {
						con.close();
					}
					catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
				@Override
				public void windowClosed(WindowEvent e) {
					// Fires once the frame is disposed, for example by the Ok handler; calling
					// close on a connection that is already closed is a no-op under JDBC.
					try {
						con.close();
					}
					catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});
			frame.setSize(550, 250);
			Fun.center(frame);
			frame.setVisible(true);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


	}

	/**
	 * Not a JVM entry point, since it also takes the parent form; the instance built here opens a
	 * connection but is never shown itself.
	 */
	public static void main(String[] args, Iu03p02 prnt){
		try {
			Iu03p02_6 m = new Iu03p02_6(args,prnt);
			m.main_1(args,prnt);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

}
