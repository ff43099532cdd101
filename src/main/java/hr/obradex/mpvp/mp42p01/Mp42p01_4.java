/*
 * Shows a small window that asks for a top offset, a left offset and whether to print barcodes,
 * then starts label printing with those values. main builds one instance and calls main_1 on it.
 * main_1 reads settings through IniXml, opens the shared static connection, loads w_lindi from
 * tchk, and builds a second instance that it stores in the static frame, wires up and shows.
 * Pressing Ok packs the context fields and the entered values into a parameter array, disposes
 * frame and hands the array and the JTable to Mp42p01_5 or Mp42p01_51, chosen by koja_stampa.
 */
package hr.obradex.mpvp.mp42p01;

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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Each instance copies its context from args in the constructor, while con, frame and w_lindi are
 * static, so every instance shares them and main_1 sets them.
 */
public class Mp42p01_4 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Mp42p01_4";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in main_1 and closed by the window listener attached there; read_chk queries through
	 * it, so it must be opened before read_chk runs.
	 */
	public static Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * The Ok handler hides and disposes this window, so main_1 assigns it before making it
	 * visible.
	 */
	public static JFrame frame;
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";

	public String p_operater = "";
	public String p_sifart = "0";
	public String w_filter = "";

	protected JLabel  poruka;
	public String werrmsg =" ";

	public  JFormattedTextField w_cijena1;
	public  JFormattedTextField w_cijena2;
	public  JFormattedTextField w_cijena3;
	public JCheckBox b_barcod;
	/**
	 * Loaded by read_chk from the fifth column of the third tchk row, and keeps its previous value
	 * when there are fewer rows.
	 */
	public static int w_lindi = 0 ;

	/**
	 * args must have at least eight elements, copied in order into p_poduzece through p_sifart.
	 * koja_stampa 2 and 3 replace the title, and the Ok handler starts a report only for 1 and 2.
	 */
	public Mp42p01_4(String[] args, JTable jt ,int koja_stampa) {
	     super();
	     super.setTitle("Štampa naljepnica");
	     if (koja_stampa == 2) {
	    	 setTitle(Fun.Convert("Naljepnice s cijenom u mjernoj jedinici")); 
	     }
	     if (koja_stampa == 3) {
	    	 setTitle(Fun.Convert("Naljepnice s cijenom 4 x 7"));
	     }
	     setSize(400, 180);
	     Fun.center(this);

			p_poduzece =  args[0];
			p_nivo     =	 args[1];
			p_skladiste =   args[2];
			p_trgovina  =   args[3];
			p_godina    =   args[4];
			p_status    =   args[5];
			p_operater  =   args[6];
	       	p_sifart    =   args[7];



	     // The pattern has no fraction digits and no grouping, so the starting value 0 shows as
	     // plain "0" and whole numbers typed here stay in a form Integer.parseInt accepts in
	     // Mp42p01_5.
	     DecimalFormat f_cijena = new DecimalFormat("#######0");


		 w_cijena1     = new  JFormattedTextField(f_cijena);
	     w_cijena2     = new  JFormattedTextField(f_cijena);
	     w_cijena3     = new  JFormattedTextField(f_cijena);
	     w_cijena1.setValue(new Double(0));
	     w_cijena2.setValue(new Double(0));
	     w_cijena3.setValue(new Double(0));

	     b_barcod      = new JCheckBox();
	     // Barcode printing starts switched on; the Ok handler turns this state into "1" or "0" in
	     // par[9].
	     b_barcod.setSelected(true);


	    JLabel w_cijena1Label        = new JLabel(Fun.Convert("Pomak od vrha stranice"));
		JLabel w_cijena2Label      = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
		JLabel w_cijena3Label      = new JLabel(Fun.Convert("Cijena 3 "));
        JLabel l_barcod            = new JLabel(Fun.Convert("Štampati barkod "));


	     w_cijena1Label.setLabelFor(w_cijena1);
	     w_cijena2Label.setLabelFor(w_cijena2);
	     w_cijena3Label.setLabelFor(w_cijena3);

	     w_cijena1.setToolTipText(Fun.Convert("Pomak od vrha stranice"));
	     w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
	     w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
	     b_barcod.setToolTipText(Fun.Convert("Da li da štampati barkod na naljepnicu"));

	     w_cijena1.setColumns(5);
	     w_cijena2.setColumns(5);
	     w_cijena3.setColumns(5);

	     poruka   = new JLabel(
	             "                                       ");

	     poruka.setHorizontalAlignment(SwingConstants.CENTER);
	     poruka.setForeground (Color.red);
	     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	     JPanel textControlsPane = new JPanel();

	     GridBagLayout gridbag = new GridBagLayout();
	     GridBagConstraints c = new GridBagConstraints();
	     // One constraints object is reused for every component; setConstraints copies its current
	     // state, so changing gridx and gridy between calls puts labels in column 0 and their
	     // fields in column 1.
	     c.insets.left = 5;
	     textControlsPane.setLayout(gridbag);
	     c.anchor = GridBagConstraints.WEST;
	     c.fill =GridBagConstraints.NONE;
	     c.weightx = 0.0;
	     c.weighty = 0;
	     c.gridx = 0;
	     c.gridy = 0;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(w_cijena1Label,c);
	     textControlsPane.add(w_cijena1Label);
	     c.gridx = 1;
	     c.gridy = 0;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(w_cijena1,c);
	     textControlsPane.add(w_cijena1);
	     c.gridx = 0;
	     c.gridy = 1;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(w_cijena2Label,c);
	     textControlsPane.add(w_cijena2Label);
	     c.gridx = 1;
	     c.gridy = 1;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(w_cijena2,c);
	     textControlsPane.add(w_cijena2);
	     c.gridx = 0;
	     c.gridy = 2;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(l_barcod,c);
	     textControlsPane.add(l_barcod);
	     c.gridx = 1;
	     c.gridy = 2;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(b_barcod,c);
	     textControlsPane.add(b_barcod);
	     c.gridwidth = GridBagConstraints.REMAINDER;
	     c.anchor    = GridBagConstraints.CENTER;
	     c.gridx = 0;
	     // Empty grid rows take no space, so row 13 simply places the message under the barcode
	     // row, spanning the full width.
	     c.gridy = 13;
	     gridbag.setConstraints(poruka,c);
	     textControlsPane.add(poruka);

	     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	             BorderFactory.createTitledBorder(""),
	             BorderFactory.createEmptyBorder(5,5,5,5)));

	     JPanel leftPane = new JPanel();


	     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	     leftPane.setLayout(leftBox);

	     //Add panes to leftPane.
	     leftPane.add(textControlsPane);

	     	JPanel p = new JPanel();
			JButton wok = new JButton("Ok");
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));
			whelp.setMnemonic(KeyEvent.VK_H);
			wok.setMnemonic(KeyEvent.VK_O);

	        wok.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent e) {
	        		// Slots that are not filled stay empty strings rather than null.
	        		String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	                try {
			        par[0]=p_poduzece;
			        par[1]=p_nivo;
			        par[2]=p_skladiste;
			        par[3]=p_trgovina;
			        par[4]=p_godina;
			        par[5]=p_status;
			        par[6] = "Mp42p01_5";
	        			// par[6] ends up holding p_operater; indexes 7 to 9 carry the top offset,
	        			// the left offset and the barcode flag, the order in which Mp42p01_5
	        			// parses them.
	        			par[6] = p_operater;
				        par[7] = w_cijena1.getText();
				        par[8] = w_cijena2.getText();
				        par[9] = "0";
				        if (b_barcod.isSelected()) {
				        	par[9] = "1";
				        }
						// Disposing the window fires windowClosed, which closes the shared
						// connection; Mp42p01_5 opens its own connection for the report.
						frame.setVisible(false);
						frame.dispose();
						if (koja_stampa == 1) {
							 // Mp42p01_5 does all its work in its constructor, building the PDF
							 // before it returns.
							 Mp42p01_5 myprg  = new Mp42p01_5(par, jt);
						 try
						 {
						      myprg.wait(100);
						 }
						 catch (Exception e1){;}
						}
						if (koja_stampa == 2) {
							 Mp42p01_51 myprg  = new Mp42p01_51(par, jt);
							 try
							 {
							      myprg.wait(100);
							 }
							 catch (Exception e1){;}
						 }
				         // Blanks the message line after the report call returns.
				         poruka.setForeground (Color.red);
						 poruka.setText(Fun.Convert(" "));
			        }
			        catch (Exception ep) {ep.printStackTrace();
					}
	        	  }
		    });


	        wcancel.addActionListener(new ActionListener() {
	     	    public void actionPerformed(ActionEvent e) {
	       		}
	        });


			whelp.addActionListener(new ActionListener(){
		        public void actionPerformed(ActionEvent event)
		        {
		        	// helpDirectory is read when the button is pressed, so the value main_1 copies
		        	// in after construction is the one used, giving helpDirectory/Mp42p01_4.pdf.
		        	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		        	try {
		        		Fun.run(ppp);
		         }  catch (Exception e)   {
		        	  e.printStackTrace();
		         }


	       }
	     });
		    p.add(wok);
		    p.add(whelp);
		    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);
	     //Put everything together.
	     JPanel contentPane = new JPanel();
	     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	     contentPane.setLayout(box);
	     contentPane.add(leftPane);
	     contentPane.add(p);
	     setContentPane(contentPane);
	   }


	/**
	 * Execute when events occur
	 */
	public void actionPerformed (ActionEvent e)
	{
	}
	/**
	 * Reads the tchk rows for p_poduzece and program Mp25p01, ordered by the first three columns,
	 * skips two rows and parses the fifth column of the third as an integer into w_lindi. With
	 * fewer than three rows w_lindi is left unchanged; an SQL or parse error is only printed, and
	 * the method returns true in every case.
	 */
	private boolean read_chk() {
		try {
			  	 String sql = "select * from tchk where  poduzece     = ? "+
		  		 " and program  = 'Mp25p01' "+
		  		 " order by 1,2,3 ";

			  	 PreparedStatement stmt_read = con.prepareStatement(sql);
			  	 stmt_read.setString(1, p_poduzece.trim());
			  	 ResultSet rs = stmt_read.executeQuery();
					rs.next();
					rs.next();
					if(rs.next()){
						 w_lindi = Integer.parseInt(rs.getString(5));
					}
		        rs.close();
				stmt_read.close();
		}  catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		}
	return true;
	}

	/**
	 * Needs seven args for its own fields and eight for the frame it builds. The decorated
	 * look-and-feel setting applies only to frames created afterwards, so it affects the frame
	 * built below, not the instance main_1 runs on.
	 */
	public void main_1(String[] args, JTable jt, int koja_stampa) {
        p_poduzece =  args[0];
		p_nivo     =	 args[1];
		p_skladiste =   args[2];
		p_trgovina  =   args[3];
		p_godina    =   args[4];
		p_status    =   args[5];
		p_operater  =   args[6];
        JFrame.setDefaultLookAndFeelDecorated(true);

		try {IniXml.IniXml();
	        }		catch (Exception ep) {
				ep.printStackTrace();
			}

		// These lookups run even when IniXml.IniXml() failed, because that failure is only
		// printed.
		helpDirectory  =  IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory   =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   =  IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver   =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl   =  IniXml.opcije.get("dbUrl", "N/A");
		dbUser   =  IniXml.opcije.get("dbUser", "N/A");
		dbPassword   =  IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = (pdfDirectory+ naziv_cjenika +".pdf");


	     try {
	    	   String databaseDriverName = dbDriver;
	           // Loading the driver class registers it with DriverManager before the connection is
	           // requested; a failure is only printed, con keeps its old value, and read_chk then
	           // reports its own error.
	           Class.forName (databaseDriverName).newInstance ();
	    	   con =   DriverManager.getConnection(dbUrl , dbUser , dbPassword );
	     } catch (Exception sqle) {
	    	  sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	     }

	     read_chk();

         // The window shown is this new instance, not the one main created. helpDirectory is
         // copied into it because its constructor leaves that field empty.
         frame = new Mp42p01_4(args, jt ,koja_stampa);
         ((Mp42p01_4) frame).helpDirectory = helpDirectory;
	    //kod zatvaranja glavnog ekrana (i povratka na meni)  veza prema bazi zatvara neka prekida
		 frame.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	            try {
	            	// The shared connection is closed when the window is closed through the
	            	// window decoration or disposed.
	            	con.close();
				} catch (Exception sqle) {
					 sqle.printStackTrace();
				     System.out.println(sqle.getMessage());
				}
	        }
	        public void windowClosed(WindowEvent e) {
	            windowClosing(e);
	        }
	    });

	    frame.setVisible(true);
	    }
		/**
		 * Main method
		 */

		public static void main (String args[], JTable jt , int koja_stampa) {
			// This instance is built only to run main_1, which builds and shows a second window.
			Mp42p01_4 m = new Mp42p01_4(args, jt, koja_stampa);
		    m.main_1(args, jt, koja_stampa);
		}

	}
