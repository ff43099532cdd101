/*
 * Replaces the tcijene rows marked bropri 999 for one company with the newest prices from
 * tcijena_ok, after the user confirms, and then reports how many rows were copied. All state is
 * static: main copies seven arguments into the w_ fields, loads IniXml options, opens the shared
 * connection and only then builds the frame. OK calls prebaci_cijene, which deletes and then
 * re-inserts, and Padez phrases the returned count. Closing the window closes the shared
 * connection.
 */
package hr.obradex.ok.ok25p03;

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
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Button clicks go to anonymous listeners, so the interface method below is left empty.
 */
public class Ok25p03_10 extends MyJFrame implements ActionListener {

	//--------------------------------------------------------------------
	//|	  			D E F I N I C I J E
	//--------------------------------------------------------------------
	          static String        w_prghelp   = "Ok25p03_10";
	          /**
	           * Static so that main can fill them before the frame is constructed.
	           */
	          static String        helpDirectory = "",      databaseDirectory = "",  
                                       sNameOfPdf = "",  acrobatpath = "",  pdfDirectory = "", 
                                       dbDriver = "",  dbUrl = "",   dbUser = "",   dbPassword = ""; 

	          /**
	           * Shared by prebaci_cijene and the closing listener; it is null if main failed to
	           * connect, in which case prebaci_cijene returns 0.
	           */
	          static Connection   con;    
	          /**
	           * Of these, only w_poduzece is read in this class, as the company filter in
	           * prebaci_cijene.
	           */
	          static String       w_poduzece      = "0", 
	                              w_nivo          =  "0", 
	                              w_skladiste     = "0", 
	                              w_trgovina      = "0",  
	                              w_godina        = "0", 
	                              w_status        = "0", 
	                              w_operater      = "";

	protected JLabel        poruka;
	          String        werrmsg = "";



	//===================================
	//|        C O N S T R U C T O R 
	//===================================
	public Ok25p03_10() {



		//------------------------------
		// definicija frame prozora
		//-----------------------------
		super.setTitle("Prijenos cijena u fiskalnu kasu"); // title okvira
		setSize(320,280);                          // x-size, y-size      
		Fun.center(this);                           // pozicioniraj okvir na sredinu ekrana



		//-----------------------------------
		// okvir za ispis poruka na ekran
		//-----------------------------------


		poruka    = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);   // pozicioniraj labelu
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//----------------------------
		// komponente
		//----------------------------

		JPanel textControlsPane     = new JPanel();
		
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Anchor is reassigned three times, and the final CENTER is the value in force when
		// setConstraints copies c. Because poruka is the only grid component, gridy 14 just places
		// it in the single row.
		c.anchor         = c.WEST;
		c.fill = c.NONE;        c.weightx          = 0.0;    c.weighty = 0.0;
		c.anchor = c.WEST;      c.gridwidth        = c.REMAINDER;
		c.anchor = c.CENTER;    c.gridx            =      0;     c.gridy      =  14;    gridbag.setConstraints(poruka,c);   
																				     textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane    = new JPanel();
		BoxLayout leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);




		JPanel p      = new JPanel();

		
		JButton wok   = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		//*******************************************************************
		//							  OK 
		//*******************************************************************
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int prebaceno_slogova = 0;
				// Nothing is deleted or inserted unless the dialog returns true.
				if (Fun.DaNeDialog(null, "Želite li prenesti cijene ?"))
				{
					prebaceno_slogova = prebaci_cijene(); 
				    // Zero is returned both on error and when no rows were inserted, so both cases
				    // show the same green message.
				    poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(Padez(prebaceno_slogova)));
				}
				
			}
		});	
		//*******************************************************************
		// H E L P 
		//*******************************************************************
		whelp.addActionListener(new  ActionListener() 	{ 
			public void actionPerformed(ActionEvent A)       {
				String[] ppp= { helpDirectory + "/" + w_prghelp + ".pdf" };
				try   {
					Fun.run(ppp);
				}
				catch(Exception en) {    en.printStackTrace();      } 
			}});



		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		
		
		

		//--------------------------------------------
		// raspored komponenti u prozoru
		//--------------------------------------------

		JPanel contentPane = new JPanel();
		BoxLayout box= new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}     
	//=====================================================================================
	//=====================================================================================
	//                                  F U N C T I O N S
	//=====================================================================================
	//=====================================================================================
	public void actionPerformed(ActionEvent e) {  // gumbi imaju vlastite listenere
	}


	//---------------------------------------
	//    VRATI PADEZ ZA "CIJENA"
	//---------------------------------------
	public String Padez(int sta)

	{
		// mod is the last digit. 3 gives "Prebačene 3 cijene.", 13 falls in 12..14 and gives
		// "Prebačeno 13 cijena.", 21 gives "Prebačena 21 cijena.", 11 gives "Prebačeno 11
		// cijena.", and 0 gives "Prebačeno 0 cijena.".
		String res = ""; int mod=sta%10;

		if ((mod == 2 || mod ==3 || mod ==4)  && !(sta >= 12 && sta <= 14))
			res = "Prebačene " + sta + " cijene. ";
		else
			if (mod==1 && sta != 11)
				res = "Prebačena " + sta + " cijena. ";
			else
				res = "Prebačeno " + sta + " cijena. ";

		return res;
	}

	//=======================================
	//   P R E B A C I   Z A D N J E
	//   C I J E N E   U   T C I J E N E
	//=======================================   
	private int prebaci_cijene()    
	{
		// Ends up holding only the inserted row count; rows removed by the delete are not counted.
		int         brojac        = 0;

		try 
		{

			// Clearing the marker rows first means a repeated transfer replaces the earlier copy
			// instead of adding a second set.
			String      sql           = "delete from tcijene  where poduzece =   " + w_poduzece +
					                    "   and bropri   =   999" ;

			Statement   stmt          = con.createStatement();
			stmt.executeUpdate(sql);
			// Copies the newest datcij row for each sifjel of the current poduzece with the price
			// multiplied by 1.25, for example 8.00 becomes 10.00. Two rows with the same newest
			// date both qualify. siftrg and brstapri are always 1.
			sql =   "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) " +
					     "select               poduzece,      1, sifjel,    999,        1, datcij,	" +
					    "cijena*1.25  " +
					"from tcijena_ok t1 " +
					"	where t1.datcij = (select max(t2.datcij) " +
						                  "from tcijena_ok t2 where " +
						                  " t1.poduzece = t2.poduzece " +
						                  "and t1.sifjel = t2.sifjel)" +
					"	and t1.poduzece = ?"; 

			// The company is bound as a parameter here, and executeUpdate returns the number of
			// inserted rows, which becomes the method's result.
			PreparedStatement ins = con.prepareStatement(sql);
			ins.setString(1, w_poduzece);
			brojac = ins.executeUpdate();
 
			return brojac;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}   
	}




	//===================================
	//|        M   A    I   N 
	//===================================
	public static void main ( String[] args ) {
		// args needs at least seven elements; the values must be set before the frame exists
		// because the OK handler reads them.
		w_poduzece     = args[0]; 
		w_nivo         = args[1]; 
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4]; 
		w_status       = args[5]; 
		w_operater     = args[6];

		// Applies only to frames created afterwards, so it has to come before new Ok25p03_10().
		JFrame.setDefaultLookAndFeelDecorated(true);     // look and feel
		try   {
			IniXml.IniXml();  // povuci iniciajlizacijsku datoteku
		}                       
		catch (Exception ep) {      ep.printStackTrace();      }
		// Missing keys fall back to "N/A", and a failed IniXml load above still reaches these
		// lookups.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		//-------------------------------------------------
		// otvori bazu podataka
		//------------------------------------------------
		try  
		{
			String   databaseDriverName      = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con  =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}   

		// Created only after con and the static fields are set, since its OK handler uses them.
		JFrame frame = new Ok25p03_10();
		// Closes the shared static connection; a null con throws inside the try and is only
		// printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try  
				{
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}   

			}
		});


		Fun.center(frame);
		frame.setVisible(true);
	}
}
