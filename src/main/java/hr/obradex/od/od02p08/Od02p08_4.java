/*
 * Asks for a code or a name fragment, turns it into an SQL condition stored in the parent's
 * sql_where, then has the parent refresh and closes itself. The constructor reads the argument
 * array, loads IniXml settings and opens its own JDBC connection, which both OK and Izlaz close.
 * OK picks one of three filters from the trimmed input: exactly 0 clears the filter, a nonzero
 * integer matches strucsp, and anything else becomes a case-insensitive LIKE on naziv. The frame
 * is hidden, the connection closed and the frame disposed only after parent.pomrefresh returns.
 */
package hr.obradex.od.od02p08;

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

public class Od02p08_4 extends MyJFrame{

	/* 
	   TRAZENJE STRUCNE SPREME PO NAZIVU	
	 */ 

	public String w_prghelp="Od02p08_4";

	// informacije iz inicijalizacione datoteke
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	// varijable vezane uz bazu podataka  i SQL upite
	public Connection con ; 

	// ucitano iz argumenata
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";

	JLabel poruka;
	public  String werrmsg="";

	// varijable vezane uz formu
	public  JFormattedTextField w_opis;

	Od02p08_4 frame; 
	Od02p08 parent;

	/**
	 * Declares ParseException because the mask formatter is built outside a try; main passes it on
	 * to its caller.
	 */
	public Od02p08_4(String[] args, Od02p08 prnt) throws ParseException { 

		super.setTitle(Fun.Convert("Tra`enje str.spreme po nazivu"));
		setSize(450,150);
		frame = this;
		parent=prnt;
		Fun.center(this);   

		// iz args se dohvacaju podaci o poduzecu, operateru i godini
		p_poduzece= args[0];
		// Only args[0] to args[6] are read, so the array needs at least seven entries.
		p_nivo=args[1];
		p_skladiste=args[2];  
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5]; 
		p_operater=args[6];  

		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}                  

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver= IniXml.opcije.get("dbDriver","N/A");
		dbUrl= IniXml.opcije.get("dbUrl","N/A");
		dbUser= IniXml.opcije.get("dbUser","N/A");	    
		dbPassword= IniXml.opcije.get("dbPassword","N/A");


		//  connect to database  
		try {
			// Driver loading and connection failures are only printed, so construction goes on
			// with con possibly null; the later close calls catch the resulting exception.
			String databaseDriverName = dbDriver;
			Class.forName (databaseDriverName).newInstance();   
			con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());   
		} 

		// sto se desava kad se formular zatvori 
		addWindowListener(new WindowAdapter() {	    	                     
			// Izlaz also reaches this listener; it closes the connection but leaves
			// parent.sql_where unchanged and does not refresh the parent.
			public void windowClosing(WindowEvent e) {            
				try {
					con.close();      	  
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());   
				}  
			}
		} );


		// Fifty asterisks accept any character in each of 50 positions; unfilled positions read
		// back as placeholder spaces, which the OK handler removes with trim.
		MaskFormatter f_naziv = new MaskFormatter("**************************************************"); // 50 znakova max

		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));


		// labele 
		JLabel   l_opis = new JLabel(Fun.Convert("Naziv"));
		l_opis.setLabelFor(w_opis);

		// komentari na polja
		w_opis.setToolTipText(Fun.Convert("Naziv str.spreme"));

		// koliko mjesta za polje
		w_opis.setColumns(20);

		// focus  
		w_opis.requestFocus();

		// error poruka
		poruka = new JLabel( " ");
		poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.green.darker());


		JPanel textControlsPane = new JPanel();

		// dodaj dugmad
		JButton wok      = new JButton("OK");
		JButton wcancel  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));  

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// sta se dogadja kada se pritisne OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {  

				poruka.setText(" ");	
				// Only the exact text 0 clears the filter; 00 is a different string that parses to
				// 0 and so falls through to a name search for %00%.
				if (w_opis.getText().trim().compareTo("0") == 0)  // upisana 0 - bez filtera
				{   
					parent.sql_where= " " ;
				}
				else  { 
					// ako je upisan broj onda je to sifra strucne spreme 
					// u protivnom trazi po nazivu 
					int sifv=0;
					// A parse failure leaves sifv at 0, so text such as ab, or blank input, goes
					// to the name search; input -5 gives " and strucsp = -5".
					try {
						sifv = Integer.parseInt(w_opis.getText().trim())  ;

					}    
					catch (Exception e1) {}

					// In the name branch, input o'neil becomes " and UPPER(naziv) like
					// '%O''NEIL%'", and blank input becomes like '%%', which matches every
					// non-null naziv.
					if (sifv != 0) {
						parent.sql_where=" and strucsp = "+sifv ;
					}
					else   {  
						// apostrofi se udvostrucuju da tekst ne izade iz SQL literala
						parent.sql_where=" and UPPER(naziv) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%'" ;

					}
				}

				// kada je sve napravljeno sa unosom opisa gasi se prozor i refresha se sadrzaj forme
				parent.pomrefresh();
				// The refresh runs before the frame is hidden, so the parent's query already uses
				// the new sql_where; after that the frame is hidden, its connection closed and the
				// frame disposed.
				frame.setVisible(false);  

				try {
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());   
				}

				frame.dispose();
			}
		}     
			);

		// sta se dogadja kada se pritisne Izlaz
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Sends WINDOW_CLOSING so the close listener shuts the connection; this handler
				// does not dispose the frame.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		}
			);

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent A) {
				// The help path is helpDirectory, a slash, w_prghelp and .pdf, for example
				// helpDirectory/Od02p08_4.pdf.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};		       		
				try   {         
					Fun.run(ppp);           
				} 
				catch (Exception e) {
					e.printStackTrace();
				}  
			}  
		}    
			);                  


		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));  

		// priprema za layout componenti

		String constraints[] = {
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
		// wok's right edge sits 20 pixels left of the form centre, and wcancel and whelp follow 4
		// pixels apart on the same row; w_opis stretches to 20 pixels from the form's right edge.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		// namjestanje layout manager-a
		textControlsPane.setLayout(mfm);           
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// dodavanje componenti 
		textControlsPane.add("l_opis", l_opis );
		textControlsPane.add("w_opis",  w_opis);
		textControlsPane.add("por",  por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok",wok);

		// sadrzaj forme
		setContentPane(textControlsPane);
	}

	/**
	 * It takes the parent as a second parameter, so the JVM never uses it as a program entry
	 * point; it builds the search frame and shows it.
	 */
	public static void main(String[] args, Od02p08 prnt) throws ParseException {
		Od02p08_4 fr = new Od02p08_4(args , prnt); 
		fr.setVisible(true); 
	}
}
