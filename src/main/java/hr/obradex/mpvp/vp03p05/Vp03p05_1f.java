/*
 * A Swing window that invoices contract installments falling in a chosen date range. The
 * constructor reads settings through IniXml, opens one JDBC connection (con) that the window keeps
 * for its whole life, and builds a form for partner, date range, invoice date and an invoice
 * comment. The invoicing button checks the warehouse, asks for confirmation, then runs Fakturiraj
 * inside one transaction. That transaction is committed on success and rolled back on any
 * exception. Fakturiraj selects unsent installments, splits each contract's predmet into
 * account/premises/device, passes every valid row to Vp03p05_2f to build the invoice, and marks
 * the installment as sent. It then writes a program log, starts the print classes chosen by
 * configuration flags and opens the collected log as a PDF; the helper methods below read and
 * advance tbroj counters and build a tira row from VAT sums per rate, sharing results through the
 * insert_* and w_ira_* fields.
 */
package hr.obradex.mpvp.vp03p05;

import hr.obradex.mpvp.vp03p01.Vp03p01_31;
import hr.obradex.mpvp.vp03p01.Vp03p01_33;
import hr.obradex.mpvp.vp03p01.Vp03p01_34;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

//****************************************************************************
//**  Fakturiranje rata ugovora za zadano razdoblje                         **
//****************************************************************************

public class Vp03p05_1f extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF opened by the help button; it is also the program name passed to
	 * Fun.progLog.
	 */
	public  String w_prghelp = "Vp03p05_1f";           				
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath =  "";
	public  String pdfDirectory= "";
	/**
	 * Connection settings filled from the ini options in the constructor. If the driver key is
	 * missing, the "N/A" default makes Class.forName fail, so con is never assigned and stays
	 * null.
	 */
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	/**
	 * Fakturiraj and update_tizdgla cut date text at fixed positions 0-2, 3-5 and 6 onward. So
	 * whatever format is configured must put a two-digit day, a separator, a two-digit month and a
	 * separator before the year, as the dd/MM/yyyy default does.
	 */
	public	String dateFormat = "";

	public  Connection con;
	public  String naziv_cjenika ="";
	/**
	 * Reference to this window, used as the parent of message and error dialogs opened from the
	 * listeners and helpers.
	 */
	public  Vp03p05_1f f1;

	/**
	 * Payment-type value read from the VRPLAC check in the constructor and written to
	 * tizdgla_vp.vrplac by update_tizdgla. It stays 0 if the check cannot be read or parsed.
	 */
	int w_vrplac=0;
	int w_tipske_fakture=0;
	
	/**
	 * Context values taken from args[0] to args[6]. p_poduzece, p_godina and p_skladiste must hold
	 * integers, because they are parsed with Integer.parseInt or placed into SQL text as numeric
	 * literals.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste= "0";
	public  String p_trgovina= "0";
	public  String p_godina= "0";
	public  String p_status= "0";
	public	String p_operater="";

	public	String w_filter = "";
	public  String w_nazskla = ""; 

	protected JLabel poruka,poruka1;
	public  String werrmsg  = " ";

	/**
	 * w_datdvo provides the due date written into tira by dodaj_glavu_ira and starts as today's
	 * date. The other fields are the form inputs, and Fakturiraj reads their text.
	 */
	public  JFormattedTextField w_sifpart,w_datumod,w_datumdo,w_sifskla, w_datfak,w_dvo,w_datdvo;

	public  Tpartner_Combo Csifpart;
	public  Tskladis_Combo Csifskla;

	////////////////////////////////
	/// potrebno za fakturiranje ///
	////////////////////////////////
	public int w_dali_ira = 0;
	/**
	 * Counters read from tbroj: insert_brojfak for code 310, insert_broobr for code 311 and
	 * insert_redbri for code 600. When a w_dali_* flag is 1, the matching counter row is kept per
	 * warehouse and selected by oj equal to the warehouse code.
	 */
	public int insert_brojfak = 0,w_dali_310=0,w_dali_311=0,w_dali_600 = 0,insert_redbri = 0,insert_broobr = 0;
	public double new_kolicina = 0,new_mpcije = 0;
	/**
	 * Taxable base and tax totals per VAT rate. dodaj_ira resets them to zero, dodaj_glavu_fakture
	 * fills them, and dodaj_glavu_ira writes them into one tira row.
	 */
	public double w_ira_ukupno 	= 0, w_ira_osnovica22 = 0, w_ira_porez22 = 0, w_ira_osnovica0  = 0,w_ira_osnovica10 = 0,w_ira_porez10 = 0, w_ira_osnovica23 = 0, w_ira_porez23 = 0,w_ira_osnovica25 = 0, w_ira_porez25 = 0;
	public int       w_ira_sifprom 	= 0;
	public double w_ira_osnovica5 = 0, w_ira_porez5 = 0,w_ira_osnovica13 = 0, w_ira_porez13 = 0;
	/**
	 * dodaj_glavu_ira assigns ddd, dday, dmonth and dyear. Fakturiraj and update_tizdgla declare
	 * locals with the same names, which hide these fields inside those methods.
	 */
	public String w_sifpor = "",ddd,dday,dmonth,dyear,novi_datum;
	public int w_partner = 0;
	public String              w_pdvbroj="";
	public JCheckBox b_sifart,b_nazart;
	public JComponent p_artikal;
	JTextArea w_komentar;

	public Vp03p05_1f (String [] args)
	{
		super.setTitle("Fakturiranje po ugovorima !!!");
		f1=this;

		// set the windows properties.
		setSize(700, 350);
		Fun.center(this);

		// args must have at least seven entries. A shorter array throws
		// ArrayIndexOutOfBoundsException out of the constructor, and main catches and prints it.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater   = args[6];
		
//	-------------------------------------------------------------------------
		    	
//***			    	
// 		1. citanje ini datoteke - start
//***
	try
		{
			// If the settings fail to load, the error is only printed, and the get calls below
			// fall back to their default values.
			IniXml.IniXml();
		}
	    catch (Exception ep)
		{
	      ep.printStackTrace();
		}

			helpDirectory 			= IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory 		= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory			= IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath 			= IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver 				= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl 					= IniXml.opcije.get("dbUrl", "N/A");
			dbUser 					= IniXml.opcije.get("dbUser", "N/A");
			dbPassword 				= IniXml.opcije.get("dbPassword", "N/A");
			dateFormat 				= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
//***
// 		1. citanje ini datoteke - kraj
//***
		try 
    	{
			  String databaseDriverName = dbDriver;
     		  // Loads the configured JDBC driver class and then opens the single connection used
     		  // by every query in this window. On failure the exception is printed and con stays
     		  // unassigned.
     		  Class.forName(databaseDriverName).newInstance();
  	   	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	
      }
    	catch( Exception sqle ) 
    	{
          		sqle.printStackTrace();
              System.out.println(sqle.getMessage());         
      }

			    
//					-------------------------------------------------------------------------
			    		
				addWindowListener(new WindowAdapter() 
				{
						// Closes the shared connection when the window is closed. Any error from
						// close, including a null con, is ignored.
						public void windowClosing(WindowEvent e) 
						{
						  try {
							  con.close();
							}
						  catch (Exception e1) {}
						}
				});


//***////////////////////////////////////////////////////
//		Read check.....
//***////////////////////////////////////////////////////
		try 
		{
			// The check value is parsed as an integer. A missing or non-numeric value leaves
			// w_vrplac at 0 because the exception is swallowed.
			w_vrplac = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));

		}
		catch (Exception e1) 
		{
		}


//************************************************************************
//	*** End read check
//***////////////////////////////////////////////////////////////

//*************+-----------------------------------------
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_dvo = new DecimalFormat("##0");
		DecimalFormat     f_broj   = new DecimalFormat("###0");
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// p_skladiste must parse as an integer, or the NumberFormatException aborts construction
		// of the window.
		w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datfak.setValue(new Date());
		w_datdvo.setValue(new Date());

		{
			// datum od = 1. sijecnja tekuce godine
			java.util.GregorianCalendar dod=new GregorianCalendar();
			// Moves today's date back to the 1st of January of the same year and keeps the time of
			// day. For example, 17/06 of a year becomes 01/01 of that year, so the default range
			// covers the year so far.
			dod.setTime((java.util.Date)w_datumdo.getValue());
			dod.set(java.util.Calendar.DAY_OF_MONTH,1);
			dod.set(java.util.Calendar.MONTH,0);
			java.util.Date odset = new java.util.Date();
			odset.setTime(dod.getTimeInMillis());
			w_datumod.setValue(odset);
		}
		
		// Each combo is bound to its text field, so choosing an entry fills the code that
		// Fakturiraj and sifra_skladista read.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));


		JLabel label2= new JLabel (Fun.Convert("Za skladište"));
		JLabel w_sifpartLabel    = new JLabel(Fun.Convert("Za dobavljača "));
		JLabel w_datumodLabel    = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel    = new JLabel(Fun.Convert("Do "));
		JLabel w_datfakLabel    = new JLabel(Fun.Convert("Datum fakture "));

		w_sifskla.setToolTipText (Fun.Convert("[ifra skladišta u kojem fakturiramo "));
		w_sifpart.setToolTipText (Fun.Convert("[ifra dobavljača za kojeg fakturiramo, prazno za sve dobavljače "));
		w_datumod.setToolTipText (Fun.Convert("Datum izdatnice od koje se fakturira "));
		w_datumdo.setToolTipText (Fun.Convert("Datum izdatnice do koje se fakturira  "));
		w_datfak.setToolTipText (Fun.Convert("Datum Koji će biti na fakturi "));
		w_sifskla.setColumns(4);
		w_sifpart.setColumns(4);

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_datfak.setColumns(6);

		w_dvo= new JFormattedTextField(f_dvo);
		w_dvo.setValue(new Integer(0));
		JLabel l_dvo = new JLabel(Fun.Convert("Rok plaćanja "));

		w_dvo.setToolTipText (Fun.Convert("Rok plaćanja fakture - ako ugovormom nije drugačije definirano "));
		w_dvo.setColumns(3);


		JLabel l_komentar = new JLabel(Fun.Convert("Komentar fakture"));
		w_komentar = new JTextArea(2,50);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		w_komentar.setToolTipText(Fun.Convert("Dodatak na komentar na fakturi "));

		JScrollPane scrollPane = new JScrollPane(w_komentar);


	// Poruke / zaglavlje
		poruka = new JLabel("                                       ");
		// poruka is the red status line where helper methods report missing counters, a missing
		// warehouse and the final invoice range. poruka1 only fills a grid row.
		poruka1 = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		// One GridBagLayout with a single constraints object that is changed before each add.
		// Every component gets the values set just before its own setConstraints call.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		c.insets.top=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     
		c.weightx = 0.0; c.weighty = 0.0;
		// ridaka i stupaca .. poruka labele

		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c); textControlsPane.add(w_sifpartLabel);
		c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c); textControlsPane.add(w_sifpart);
		c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c); textControlsPane.add(Csifpart);

		c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);
		c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c); textControlsPane.add(w_datumod);

		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c); textControlsPane.add(w_datumdoLabel);
		c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c); textControlsPane.add(w_datumdo);

		c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datfakLabel, c); textControlsPane.add(w_datfakLabel);
		c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datfak, c); textControlsPane.add(w_datfak);

		c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c); textControlsPane.add(l_komentar);
		
		c.gridx = 0; c.gridy = 6; c.gridwidth = 3; c.gridheight = 2;
		gridbag.setConstraints(w_komentar, c); textControlsPane.add(w_komentar);

		c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(poruka1, c); textControlsPane.add(poruka1);

		// REMAINDER makes the status label take the rest of its row, and CENTER centres the
		// message text under the inputs.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 10;
		gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);

		textControlsPane.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5))); 

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);


		// ---------------------------------------------------------------------
		
		JPanel p  =  new JPanel();
		JButton  wcancel = new JButton (Fun.Convert("Clear"));
		JButton  whelp = new JButton (Fun.Convert("Pomo}"));
		JButton  fakturiranje = new JButton (Fun.Convert("Fakturiranje"));
		whelp.setMnemonic(KeyEvent.VK_H);
		fakturiranje.setMnemonic(KeyEvent.VK_F);


	// Starts the whole invoicing run. This listener owns the transaction boundaries, so Fakturiraj
	// and everything it calls run on con with auto-commit switched off.
	fakturiranje.addActionListener( new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
	{

	
//*****************************************************************	
		if (!citaj_skladiste())
		 {
				return ;
		 }

//*****************************************************************    

	String [] par ={"","","","","","","","","","","","","","","","","","","","","","","","","",""};
    par[0] = p_poduzece;
    par[1] = p_nivo;
   	par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
	par[6] = "Vp03p04";
    try 
         {
          par[6] = p_operater;
          par[7] = w_sifpart.getText();
          par[8] = w_datumod.getText();
          par[9] = w_datumdo.getText();
          par[10]= w_sifskla.getText();
         
		/////
		  fakturiranje.setEnabled(false);
			try
		     {
              // Potvrda fakturiranja
					String poruka = "";
					poruka = "Želite stvarno fakturirati sve rate ugovora za period? \n";
					poruka = poruka +"od "+w_datumod.getText() + " do "+w_datumdo.getText()+" \n ";
              // Runs only after the user confirms the date range. If the user declines,
              // auto-commit is never switched off and nothing is written.
              if (FunDialog.DaNe_Kontrola_Dialog(frame,poruka,con, par))
              {
		// Every update made during invoicing becomes one unit. A false result is turned into an
		// exception so that it goes to the rollback branch below rather than to commit.
		con.setAutoCommit(false);
		if(!Fakturiraj(par))throw new Exception(" Greska kod fakturiranja !!");
				
		con.commit();
              }
			 
		  }
			catch(Exception sqle)
			{
			 // Rolls back all invoices and installment updates from this run, then shows the
			 // exception text in an error dialog through Greska.
			 try {
								 con.rollback();
                         con.setAutoCommit(true);
                         System.out.println("rollback");
                         Greska(sqle.getLocalizedMessage());
			 		} 
			 catch (Exception e2) {}
			}
			try
				{
					// Auto-commit is switched back on after both success and failure, so later
					// statements on the shared connection commit one by one again.
					con.setAutoCommit(true);
				} 
			catch (Exception e2) {}
	   }	
	  catch (Exception ep) {
			 ep.printStackTrace();
	  }
       //***////////////////////////////////////////////////////////////////////////////////////

	 }
	});

	   // This listener does nothing, and the Clear button is never added to the panel.
	   wcancel.addActionListener( new ActionListener(){   public void actionPerformed(ActionEvent e){
	   }
			});

		whelp.addActionListener( new ActionListener() 
		 {
			   public void actionPerformed(ActionEvent A) 
			   {
				 // Opens the help PDF named after w_prghelp in the configured help directory
				 // through Fun.run. Failures are only printed.
				 String [] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
				 try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
				 
			   }
		 } );

	   p.add(whelp); p.add(fakturiranje);
	   BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

		//---------------------------------------------------------------------

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
}

   /**
    * Required by the ActionListener interface. The buttons use their own anonymous listeners, so
    * this stays empty.
    */
   public void actionPerformed( ActionEvent e )
   {
	}

//*************************************************************************
//**********    CITANJE NAZIVA SKLADISTA  *********
//*************************************************************************
private boolean citaj_skladiste() 
{
    // Looks up the warehouse name for the code in w_sifskla and stores it in w_nazskla. It returns
    // false only when no row matches. An exception, including a non-numeric warehouse code, is
    // printed and the method returns true, so the run goes on.
    try 
	{
	  String sql = "select sifskla,         nazskla "+
		     "  from tskladis " +
		     " where poduzece = "+p_poduzece.trim() +
		     " and   sifskla   = ? " +
		     " order by 1,2"; 

	  PreparedStatement stmt_read  = con.prepareStatement(sql);
	  stmt_read.setInt(1, sifra_skladista());
	  ResultSet rs         = stmt_read.executeQuery();
	  if (rs.next())
		{
		 w_nazskla = rs.getString("nazskla");
		 rs.close();
		 stmt_read.close();
		 return true;

		}
	else
		{
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
		 w_nazskla = "Skladiste misteriozno nestalo !! ";
		 w_sifskla.requestFocus();
		 rs.close();
		 stmt_read.close();
		 return false;
		}
	}
    catch( Exception sqle ) 
	{
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
	}
}
//*************************************************************************
//**********   END CITANJE NAZIVA SKLADISTA  *********
//*************************************************************************
//
//*************************************************************************
//**********   FAKTURIRANJE RATA UGOVORA  *********
//*************************************************************************
private boolean Fakturiraj(String [] args) 
{
		// Refreshes w_dali_ira from configuration at the start of each run.
		read_chk();
		
		String w_log="";
		
    int insertirano = 0,od_broja=0,do_broja = 0;
		String w_filter = "";

		// Splits the date text by position. For "05/03/2024" the code takes day "05" from 0-2,
		// month "03" from 3-5 and year "2024" from 6 on, and then builds "2024-03-05" for
		// java.sql.Date.valueOf, which throws if the pieces do not form a valid date.
		String ddd=args[8].trim();
		String dday=ddd.substring(0,2);
		String dmonth=ddd.substring(3,5);
		String dyear=ddd.substring(6);

		String ddd_1=args[9].trim();
		String dday_1=ddd_1.substring(0,2);
		String dmonth_1=ddd_1.substring(3,5);
		String dyear_1=ddd_1.substring(6);
		
		ResultSet rs;
		
		// A partner code of "0" means all partners. Any other text adds a parameter placeholder
		// that is later bound from w_sifpart, and this local w_filter hides the field of the same
		// name.
		if (args[7].trim().compareTo("0") != 0 ) 
		{
	 	 w_filter=" and t2.sifpart = ?" ;
		}
		else
		 {
		  w_filter ="";
		 }
		 
try 
	{

	// Selects installments not yet sent (poslano = 0) whose date lies in the chosen range, joined
	// to their contract and partner and ordered by installment date. The range dates are placed
	// into the SQL as quoted ISO literals.
	String sql = 
		" select   t1.poduzece , t1.sifrate  , t1.sifug_reg, t1.datum    , t1.iznos    , t1.oj       , t1.poslano  , t2.sifra_ugovora   ,  t2.sifpart         ,"+
		"  t2.vrsta_postupka  ,  t2.vrsta_ugovora   ,  t2.status_ugovora  ,  t2.ukupni_iznos    ,  t2.datum           ,  t2.datum_poc       ,"+
		"  t2.datum_isteka    ,  t2.predmet         ,  t2.napomena        ,  t2.urudzbeni_broj  ,  t2.sifval          ,  t2.iznosd          ,  t3.napomena          "+
		" from trate_reg t1 , tug_registar t2, tpartner t3 "+
		" where        t1.poduzece = "+p_poduzece +	
		" and   t1.poslano =  0 "+ 
		" and  t1.datum  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
		" and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
		" and  t1.poduzece = t2.poduzece    " +
		" and  t1.sifug_reg = t2.sifug_reg  " +
		" and  t2.poduzece = t3.poduzece    " +
		" and  t2.sifpart = t3.sifpart    " +
		w_filter +
		" order by t1.datum ";

	  PreparedStatement stmt_read  = con.prepareStatement(sql);
	  // The only placeholder is the partner code, and it is bound only when the filter was added.
	  // Empty or non-numeric partner text throws here, and the method returns false.
	  if (w_filter.length() > 0) stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
	  rs         = stmt_read.executeQuery();

						insertirano 	 	= 0;
						od_broja	 	= 0;

//**///////////////////////////
	
boolean prvi_prolaz = true;

	// Per-row loop. A row that fails any check adds a line to w_log and moves on, so one bad
	// contract does not stop the others.
	while (rs.next())
	{
				// The processing number is read again on every row until the first invoice is
				// created, because prvi_prolaz only becomes false after a successful invoice.
				if (prvi_prolaz) 
					{
						citaj_broj_obrade();
					} 

				// The query has two columns labelled napomena. By JDBC rules a lookup by label
				// returns the first one, t2.napomena. The six spaces of padding keep
				// substring(0,2) valid for short or empty text; for example an empty note becomes
				// "      " and does not match "BL".
				String pom_komentar = Fun.myGetString(rs,"napomena").trim()+"      ";

				// Rows whose note starts with BL are logged as blocked and are not invoiced.
				if (pom_komentar.substring(0,2).trim().compareTo("BL") == 0)
	    			{
					 w_log =w_log+"Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" partner "+Fun.myGetInt(rs,"sifpart")+" JE BLOKIRAN" + "\n";
			   			continue;
					}

		 String predmet = Fun.myGetString(rs,"predmet");

		// A contract with an empty predmet is logged and skipped, because predmet supplies the
		// account, premises and device numbers.
		if (predmet.trim().compareTo("") == 0 )
			{
				w_log =w_log+"Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" nema unešen broj ponude u predmet"+ "\n";
	   			continue;
			}
//////////
/////////////////// PARSIRANJE RACUNA (racun/prostor/naplatni uredaj)
////////////////////////
			Fun.MyDebug("OBRAĐUJEM>>>>" + Fun.myGetString(rs,"predmet")+"<<<<");

		int w_racun = 0;
    	int w_prostor = 0;
		int w_napl_ur = 0;

       	// predmet must look like account/premises/device, for example "125/3/1". The first slash
       	// must come after position 0, so a value starting with a slash goes to the error branch at
       	// the end.
       	int pozicija = predmet.indexOf("/");
        String w_right = "";
        String w_left = "";


         if (pozicija > 0 )
            {
              w_left = predmet.substring(0,pozicija).trim();
              w_right = predmet.substring(pozicija+1).trim(); 
 			  predmet = w_right;
			  // For "125/3/1" this gives w_racun 125 and leaves "3/1" in predmet for the second
			  // split. A non-numeric account is logged and the row skipped.
			  try { w_racun = Integer.parseInt(w_left); }
			  catch (NumberFormatException nfe)
			  {
				w_log=w_log+ "Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" Pogrešan broj računa-"+predmet+"\n";
				continue;
			  }

 		   pozicija = predmet.indexOf("/");
            w_right = "";
            w_left = "";
            // The second split needs another slash. "125/3" has none and is logged as wrong, and
            // "125/3/1/2" leaves "1/2" for the device, which fails parseInt and is logged.
            if (pozicija > 0 )
              {
                w_left = predmet.substring(0,pozicija).trim();
                w_right = predmet.substring(pozicija+1).trim(); 
				try
				{
				w_prostor = Integer.parseInt(w_left);
 			    w_napl_ur = Integer.parseInt(w_right);
				}
				catch (NumberFormatException nfe)
				{
				w_log=w_log+ "Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" Pogrešan broj računa-"+predmet+"\n";
				continue;
				}

		// insertirano counts rows that passed parsing, before the invoice is created. A later
		// failure in pretvorba still leaves the count raised, and that count decides whether
		// printing runs.
		insertirano = insertirano + 1;

		Fun.MyDebug("stavka="+insertirano + "//"+w_racun+"/"+w_prostor+"/"+w_napl_ur);

		Fun.MyDebug("ugovor "+Fun.myGetString(rs,"sifug_reg") +" ok");

				// The same args array is reused for every contract. Slots 11-16 are overwritten
				// each time with the parsed numbers, the invoice date and comment text, and the
				// processing number read from code 311.
				args[11] = w_racun+"";
				args[12] = w_prostor+"";
				args[13] = w_napl_ur+"";
				args[14] = w_datfak.getText();
				args[15] = w_komentar.getText();
				args[16] = insert_broobr+"";

                     // Vp03p05_2f builds the invoice. Its result is treated as the new invoice
                     // number, and any value below 1 means failure.
                     Vp03p05_2f kreiraj_fak  = new Vp03p05_2f(args);
					 int rezultat 	 = kreiraj_fak.pretvorba();

	// On failure the installment is not marked as sent, so a later run in the same range selects
	// it again.
	if (rezultat < 1)
	{
	w_log =w_log+"Eerror = ugovor "+" Greška kod kreiranja računa za ugovor "+Fun.myGetString(rs,"sifug_reg");
					   continue;
	}

		// Marks this installment as sent and stores the invoice number on it. The update runs on
		// the same connection, so a rollback in the caller undoes it along with the invoice.
		Update_ugovor(rezultat, Fun.myGetInt(rs,"sifrate"),Fun.myGetInt(rs,"sifug_reg"));


		w_log =w_log+"KREIRANA JE FAKTURA : "+rezultat+" "+ "\n" ;
		// do_broja always holds the last invoice number created and od_broja the first. With
		// invoices 101, 102 and 103 in a run, the message reports 101 to 103.
		do_broja = rezultat;

		if (prvi_prolaz) 
			{
				od_broja = rezultat;
				prvi_prolaz = false;
			} 

              }
	else
  	    {

			w_log=w_log+ "Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" Pogrešan broj računa-"+predmet+"\n";
 			}

			  }
	else
		{
			// Reached when predmet has no slash after position 0. The row is only logged.
			w_log=w_log+ "Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" Pogrešan broj računa-"+predmet +"\n";
		} 
		 }
	Fun.MyDebug("LOG "+w_log) ;

            rs.close();
			stmt_read.close();

	}

	catch( Exception sqle ) {
		// Only a failure of the main query or of its row handling ends up here. Returning false
		// makes the caller roll back the whole run.
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	String pom_por = "";


		poruka.setForeground(Color.red);

		// The summary reports the invoice range and the processing number. If no invoice was
		// created, both ends of the range are 0.
		pom_por = Fun.Convert("Kreirane su fakture od broja "+od_broja+" do "+do_broja+",   BROJ OBRADE = "+insert_broobr);
	
	poruka.setText(pom_por);
	w_log = w_log + pom_por;

	try
	{

	 w_datfak.getText().trim();
	// The date in the log entry comes from ddd_1, the end of the selected range, and is rewritten
	// as day.month.year.
	String dday_2=ddd_1.substring(0,2);
	String dmonth_2=ddd_1.substring(3,5);
	String dyear_2=ddd_1.substring(6);

	// Writes one program-log entry with the OS user name, the full per-contract log and the
	// summary. A failure here is only reported through MyDebug and does not undo the invoicing.
	Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status, p_operater,w_prghelp,

	System.getProperty("user.name") +" - "+w_log+" s datumom "+ dday_2+"."+dmonth_2+"."+dyear_2);
	}

	catch( Exception sqle )
	{
	Fun.MyDebug("Exeption kod zapisivanja loga");
	}

		Fun.MyDebug(" Faktiriranje završeno");

	// Printing and the result dialog run only when at least one row passed parsing. They run
	// before Fakturiraj returns, so before the caller commits.
	if (insertirano > 0)
	  {

		String [] par ={"","","","","","","","","","","","","","","","","",""};
   		par[0] = p_poduzece;
   		par[1] = p_nivo;
	   		par[2] = p_skladiste;
   		par[3] = p_trgovina;
   		par[4] = p_godina;
   		par[5] = p_status;
		par[6] = "Vp03p05_1_1";
   	   try 
       {
        // Configuration flags 1 to 5 select which print classes run. A flag value of 1 turns a
        // class on.
        int tip_racuna_1 = Fun.GetChk(con,p_poduzece,"Vp03p01_6",1);
        int tip_racuna_2 = Fun.GetChk(con,p_poduzece,"Vp03p01_6",2);
        int tip_racuna_3 = Fun.GetChk(con,p_poduzece,"Vp03p01_6",3);
        int tip_racuna_4 = Fun.GetChk(con,p_poduzece,"Vp03p01_6",4);
        int tip_racuna_5 = Fun.GetChk(con,p_poduzece,"Vp03p01_6",5);
        par[6] = p_operater;
        par[7] = p_skladiste;
        // Print parameters: warehouse in slot 7, first invoice number in slot 8 and last invoice
        // number in slot 10, so the print covers the whole invoice range of this run.
        par[8] = od_broja+"";
        par[9] = "5";
        par[10] = do_broja+"";

						// Flags 1 and 2 both start Vp03p01_31 with the same parameters, so setting
						// both runs it twice.
						if (tip_racuna_1 == 1) 
						{
						      Vp03p01_31 ppp = new Vp03p01_31();
						      ppp.main(par);
						}
						
						if (tip_racuna_2 == 1) 
						{
						      Vp03p01_31 ppp = new Vp03p01_31();
						      ppp.main(par);

						}

						if (tip_racuna_4 == 1) 
						{
						      Vp03p01_33 ppp = new Vp03p01_33();
						      ppp.main(par);
						}

						if (tip_racuna_5 == 1) 
						{
						      Vp03p01_34 ppp = new Vp03p01_34();
						      ppp.main(par);
						}
						
				  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(" "));

	    }
	catch (Exception ep)
	    {
	     ep.printStackTrace();
 	    }

		// Shows the summary in a dialog after printing has been started.
		Fun.MsgDialog(f1,pom_por);
	 
	  }
	   else
	     { 
		 // The no-invoice message is added to the log and shown in the status line, and the log
		 // PDF below is still produced.
		 w_log = w_log + Fun.Convert("Nije insertirana ni jedna faktura") ;  
	   	 poruka.setText(Fun.Convert("Nije insertirana ni jedna faktura"));
		 }


//------ ispis loga u PDF
	try
		   {
    		// Turns the accumulated log text into a PDF through FunPDF and opens it with Fun.run.
    		// Any failure is silently ignored and does not affect the return value.
    		String [] ppp ={FunPDF.string_to_pdf( w_log)};
    		   Fun.run(ppp);

		   }
		   catch (Exception e)
		   {
		   }
//------


	return true;
}

//*************************************************************************
//**********    CITANJE BROJA FAKTURE  *********
//*************************************************************************
private boolean citaj_broj_fakture() 
{
    // Reads the invoice counter for document code 310. The oj column of tvrdokum becomes
    // w_dali_310 and decides whether the counter row is selected per warehouse.
    try 
		{
		  String sql = " select oj from tvrdokum where       poduzece = "+p_poduzece+" and    sifdok =  310 "; 
			Statement stmt_read  = con.createStatement();
			ResultSet rs         = stmt_read.executeQuery(sql);
		if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

 		// oj is read as text and parsed. A null or non-numeric value throws and the method returns
 		// false.
 		w_dali_310=Integer.parseInt(rs.getString("oj"));
		      sql = "select broj          from tbroj        where poduzece  = "+p_poduzece+
								"   and godina    = "+ p_godina +
								"   and sifdok    = 310 ";

		// When the flag is 1, the counter row is narrowed by oj, and the placeholder is bound to
		// the warehouse code just below. Both checks must stay in step.
		if (w_dali_310 == 1)
		   {
		      sql = sql + "   and oj        = ?";
		   }

			   PreparedStatement stmt_broj = con.prepareStatement(sql);
			   if (w_dali_310 == 1)
			      {
			       stmt_broj.setInt(1, sifra_skladista());
			      }
			   stmt_read  = stmt_broj;
			   rs         = stmt_broj.executeQuery();
		if (rs.next())
					{
		// The counter value becomes insert_brojfak. dodaj_glavu_fakture and dodaj_glavu_ira use
		// insert_brojfak - 1 as the invoice number.
		insert_brojfak = Integer.parseInt(rs.getString(1));
		rs.close();
		stmt_read.close();
					return true;
					}
		else
			{
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
		return false;
			}
		}
	catch( Exception sqle ) 
			{
      			sqle.printStackTrace();
      			System.out.println(sqle.getMessage());
			return false;
			}
}
//*************************************************************************
//**********   END CITANJE BROJA FAKTURE  *********
//*************************************************************************
//
//*************************************************************************
//**********   UPDATE broja obrade (311)  *********
//*************************************************************************
private boolean update_broj_obrade() 
{
// Writes insert_broobr + 1 back to the code 311 counter. It relies on w_dali_311 having been set
// by citaj_broj_obrade, because that flag decides whether the second placeholder exists.
try 
  {
    String pom = "";
    if (w_dali_311 == 1)
	   {
	    pom = "   and oj        = ?";
	   }

    PreparedStatement stmt =  con.prepareStatement(
	"update tbroj         set broj = ?      where poduzece  = "+p_poduzece+
 	"   and godina    = "+ p_godina +
	"   and sifdok    =  311 " + pom );

     // For example, after citaj_broj_obrade reads 40, this stores 41.
     stmt.setInt(1, insert_broobr+1);
     if (w_dali_311 == 1)
	   {
	    stmt.setInt(2, sifra_skladista());
	   }
     stmt.executeUpdate();
     return true;
   }  
  catch( Exception sqle ) 
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
}

//*************************************************************************
//**********    CITANJE BROJA OBRADE (311)  *********
//*************************************************************************
private boolean citaj_broj_obrade() 
{
    // Reads the processing-number counter for document code 311 into insert_broobr. It returns
    // false, with a red status message, when the document or counter row is missing or when an
    // exception occurs.
    try 
	{
	 String sql = " select oj from tvrdokum where       poduzece = "+p_poduzece+" and    sifdok =  311 "; 
	   Statement stmt_read  = con.createStatement();
                      ResultSet rs         = stmt_read.executeQuery(sql);
	   if (!rs.next())
	   {
	     poruka.setForeground(Color.red);
	     poruka.setText(Fun.Convert("Dokument 311 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
	    }
	   // The flag is kept in a field because update_broj_obrade needs it to build a matching where
	   // clause.
	   w_dali_311 = Integer.parseInt(rs.getString("oj"));
			sql = "select broj          from tbroj        where poduzece  = "+p_poduzece+
			    "   and godina    = "+ p_godina +
			    "   and sifdok    = 311 ";
		   if (w_dali_311 == 1)
		      {
			sql = sql + "   and oj        = ?";
		    }
           
           PreparedStatement stmt_broj = con.prepareStatement(sql);
           if (w_dali_311 == 1)
              {
               stmt_broj.setInt(1, sifra_skladista());
              }
           stmt_read  = stmt_broj;
	          rs         = stmt_broj.executeQuery();
	  	   if (rs.next())
					{
					// The counter is read as text and parsed, so a non-numeric value ends in the
					// exception branch.
					insert_broobr = Integer.parseInt(rs.getString(1));
					rs.close();
					stmt_read.close();
					return true;
					}
		else
		   {
	                   poruka.setForeground(Color.red);
	                   poruka.setText(Fun.Convert("Broj 311 misteriozno nestao :)) "));
					return false;
		   }
	 }
    catch( Exception sqle ) 
	 {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
	 }
}
//*************************************************************************
//**********   END CITANJE BROJA OBRADE  *********
//*************************************************************************

private boolean update_tizdgla(String brojizd, String sifskla) 
{
 
// Records invoice data on one issue-note header of tizdgla_vp, identified by warehouse and issue
// number. The invoice date is cut from w_datfak text at fixed positions, as in Fakturiraj.
try 
    {
		  String ddd=w_datfak.getText().trim();
		  String dday=ddd.substring(0,2);
		  String dmonth=ddd.substring(3,5);
		  String dyear=ddd.substring(6);
         
          PreparedStatement stmt =  con.prepareStatement(
				"update tizdgla_vp       set brojfak = ?,          datfak  = ?,          izdat   = ?,          rokdvo  = ?,          sat_fak = ?,       vrplac  = ?,       kor_ime = ?    where poduzece  = "+p_poduzece+
				"   and godizd    = "+ p_godina +
				"   and   sifskla = "+	sifskla+
				"   and   brojizd = "+	brojizd); 
					// The header gets insert_brojfak as its invoice number, insert_redbri as text
					// in izdat, the current time from Fun.MyTime, the payment type and the
					// operator.
					stmt.setInt(1,     insert_brojfak );
					stmt.setDate(2,     java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));


					stmt.setString(3, ""+insert_redbri);
					stmt.setInt(5,     Fun.MyTime());

					stmt.setInt(6,     w_vrplac );
					stmt.setString(7, p_operater);
					stmt.executeUpdate();
				return true;
			   }
   catch( Exception sqle ) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
}

//*************************************************************************
//**********    CITANJE BROJA (600)  *********
//*************************************************************************
private boolean citaj_broj() throws Exception 
{
    // Reads the code 600 counter into insert_redbri. When w_dali_600 is 1 the row is chosen per
    // warehouse, otherwise the blank pom adds nothing to the where clause.
    try 
	{
			String pom="  ";
			if (w_dali_600 == 1)
			{
			pom = "   and oj        = ?";
			}

		String sql = "select broj          from tbroj        where poduzece  = "+p_poduzece+
					"   and godina    = "+ p_godina +
					"   and sifdok    =  600 " + pom ;

	PreparedStatement stmt_read  = con.prepareStatement(sql);
	if (w_dali_600 == 1)
	{
	stmt_read.setInt(1, sifra_skladista());
	}
	ResultSet rs         = stmt_read.executeQuery();
			   if (!rs.next())
			   {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				// A missing counter row raises an exception. The catch below replaces it with a
				// general message, so the error reaches the caller instead of a false result.
				throw new Exception(Fun.Convert("(600) !"));
			   }

		insert_redbri = rs.getInt(1);
				rs.close();
				stmt_read.close();
				return true;
	}
    catch( Exception sqle )
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
        }
}
//*************************************************************************
//**********   END CITANJE BROJA (600)  *********
//*************************************************************************
//
//*************************************************************************
//**********   UPDATE broja (600)  *********
//*************************************************************************
private boolean update_broj() throws Exception 
{
// Writes insert_redbri + 1 back to the code 600 counter with the same warehouse condition rule as
// citaj_broj. Any failure is thrown with the database message attached.
try 
  {
    String pom = " ";
    if (w_dali_600 == 1)
	   {
	    pom = "   and oj        = ?";
	   }

    PreparedStatement stmt =  con.prepareStatement(
	"update tbroj         set broj = ?      where poduzece  = "+p_poduzece+
 	"   and godina    = "+ p_godina +
	"   and sifdok    =  600"+ pom);

     stmt.setInt(1, insert_redbri+1);
     if (w_dali_600 == 1)
	   {
	    stmt.setInt(2, sifra_skladista());
	   }
     stmt.executeUpdate();
     return true;
   }  
  catch( Exception sqle ) 
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
	 throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
   }
}


//*************************************************************************
//**********   DODAJE u TIRA fakturu  *********
//*************************************************************************
private boolean dodaj_ira() 
{

// sifpor
		try
		{
		  // Takes the smallest tporstop code with status 0 as the VAT code for the tira row.
		  // dodaj_glavu_ira later parses it as an integer.
		  String sql = "select min(sifpor) from tporstop where         status =  0  and  poduzece  = "+p_poduzece;
		  Statement stmt_read  = con.createStatement();
		  ResultSet rs         = stmt_read.executeQuery(sql);
		  if (!rs.next())
		  {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
		  }

		  w_sifpor = rs.getString(1);
		 stmt_read.close();
		}
		catch( Exception sqle ) 
		{
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 return false;
	 }
		
		// provjeri dal postoji  

    try 
	{

						// Looks for an existing tira row for this warehouse, year and
						// insert_redbri. The row is inserted only when none exists, so the same
						// number is never written twice.
						String sql = "select *               from tira           where poduzece  = "+p_poduzece+
						"   and oj        = ? "+
						"   and godina    = "+ p_godina +
						"   and redbri    = "+ insert_redbri;

			   PreparedStatement stmt_read  = con.prepareStatement(sql);
			   stmt_read.setInt(1, sifra_skladista());
			             ResultSet rs         = stmt_read.executeQuery();

						// All rate totals are reset before the existence check, so no totals from
						// an earlier invoice carry over into this one.
						w_ira_ukupno 	 = 0;
						w_ira_osnovica22	 = 0;
						w_ira_porez22	 = 0;

						w_ira_osnovica0   = 0;

						w_ira_osnovica10= 0;
						w_ira_porez10= 0;

						w_ira_osnovica23    = 0;
						w_ira_porez23    = 0;
						w_ira_osnovica25    = 0;
						w_ira_porez25    = 0;
						w_ira_osnovica5	 	 = 0;
						w_ira_porez5	 = 0;

						w_ira_osnovica13	 = 0;
						w_ira_porez13	 = 0;


						// An existing row makes the method return false without inserting
						// anything.
						if (rs.next())
						{
							return false;
						}

			      if (!dodaj_glavu_fakture()) return false;

						rs.close();
						stmt_read.close();
						return true;
 	}
   catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
}

//*************************************************************************
//**********   ZBRAJA IZNOSE FAKTURE PO STOPAMA I DODAJE U TIRA  *********
//*************************************************************************
private boolean dodaj_glavu_fakture() throws Exception
{
    // Sums the lines of all issue notes whose header carries invoice number insert_brojfak - 1.
    // One query runs per VAT rate, and each line's base is kolizl * vpcije - vrabat; for example 2
    // * 50.00 - 10.00 gives 90.00.
    try 
	{
		// Only the rate 22 query also joins tpartner and groups by pdvbroj. Its row supplies the
		// partner's VAT number. When no line has rate 22 the grouped query returns no row, and the
		// rate 22 values keep the zeros set by dodaj_ira.
		String sql = "select  sum( (t1.kolizl*t1.vpcije) - vrabat),        sum(t1.vporez1)          ,        pdvbroj                    from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 "+
		"  where   t2.poduzece = "+p_poduzece +
		"   and   t2.godizd   = "+ p_godina +
		"   and   t2.brojfak  = "+ (insert_brojfak-1) +

		"   and   t1.poduzece = t2.poduzece "+
		"   and   t1.godizd   = t2.godizd   "+
		"   and   t1.sifskla  = t2.sifskla  "+
		"   and   t1.brojizd  = t2.brojizd  "+
		"   and   t3.poduzece = "+p_poduzece +
		"   and   t2.sifpart  = t3.sifpart  "+
		"   and   t1.stopapos = 22  "+

									" group by pdvbroj";


			    Statement stmt_read  = con.createStatement();
	    	    ResultSet rs         = stmt_read.executeQuery(sql);

			       if (rs.next())
				     {
				      // Sums are read as text and parsed here, while the other rates use
				      // Fun.myGetDouble. The total set here is replaced later by the full sum over
				      // all rates.
				      w_ira_ukupno 	 = Double.parseDouble(rs.getString(1))+ Double.parseDouble(rs.getString(2));
					  w_ira_porez22	 = Double.parseDouble(rs.getString(2));
					  w_ira_osnovica22  = Double.parseDouble(rs.getString(1));
					  w_ira_osnovica0   = 0;
					  w_pdvbroj = rs.getString(3);

					 }

						rs.close();
						stmt_read.close();

// osnovica bez poreza (stopa 0)

			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat )  from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = "+p_poduzece +
								"   and   t2.godizd   = "+ p_godina +
								"   and   t2.brojfak  = "+ (insert_brojfak-1)+
								"   and   t1.poduzece = t2.poduzece "+
								"   and   t1.godizd   = t2.godizd   "+
								"   and   t1.sifskla  = t2.sifskla  "+
								"   and   t1.brojizd  = t2.brojizd  "+
								"   and   t1.stopapos = 0  "+
								"   and   t1.vporez1  = 0 ";


										stmt_read  = con.createStatement();
										rs         = stmt_read.executeQuery(sql);

			       if (rs.next())
				     {
				      // Only lines with rate 0 and zero tax count toward the untaxed base.
				      w_ira_osnovica0 = Fun.myGetDouble(rs,1);

					 }

						rs.close();
						stmt_read.close();

/// stopa 10
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = "+p_poduzece +
								"   and   t2.godizd   = "+ p_godina +
								"   and   t2.brojfak  = "+ (insert_brojfak-1)+
								"   and   t1.poduzece = t2.poduzece "+
								"   and   t1.godizd   = t2.godizd   "+
								"   and   t1.sifskla  = t2.sifskla  "+
								"   and   t1.brojizd  = t2.brojizd  "+
								"   and  ( t1.stopapos = 10  ) ";

										stmt_read  = con.createStatement();
										rs         = stmt_read.executeQuery(sql);

			       if (rs.next())
				     {
					  // Rates 10, 13, 23 and 25 follow the same pattern. Their queries have no
					  // grouping and return a single aggregate row.
					  w_ira_osnovica10 = Fun.myGetDouble(rs,1);
					  w_ira_porez10 = Fun.myGetDouble(rs,2);

					 }

						rs.close();
						stmt_read.close();

/// stopa 13
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = "+p_poduzece +
								"   and   t2.godizd   = "+ p_godina +
								"   and   t2.brojfak  = "+ (insert_brojfak-1) +
								"   and   t1.poduzece = t2.poduzece "+
								"   and   t1.godizd   = t2.godizd   "+
								"   and   t1.sifskla  = t2.sifskla  "+
								"   and   t1.brojizd  = t2.brojizd  "+
								"   and  ( t1.stopapos = 13  ) ";

										stmt_read  = con.createStatement();
										rs         = stmt_read.executeQuery(sql);

			       if (rs.next())
				     {
					  w_ira_osnovica13 = Fun.myGetDouble(rs,1);
					  w_ira_porez13 = Fun.myGetDouble(rs,2);

					 }

						rs.close();
						stmt_read.close();
/////////////////////////////////
/// stopa 23 (w_ira_osnovica23) w_ira_porez23
//// 

			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = "+p_poduzece +
								"   and   t2.godizd   = "+ p_godina +
								"   and   t2.brojfak  = "+ (insert_brojfak-1) +
								"   and   t1.poduzece = t2.poduzece "+
								"   and   t1.godizd   = t2.godizd   "+
								"   and   t1.sifskla  = t2.sifskla  "+
								"   and   t1.brojizd  = t2.brojizd  "+
								"   and   t1.stopapos = 23  ";

										stmt_read  = con.createStatement();
										rs         = stmt_read.executeQuery(sql);

			       if (rs.next())
				     {
					  w_ira_osnovica23 = Fun.myGetDouble(rs,1);
					  w_ira_porez23 = Fun.myGetDouble(rs,2);

					 }

						rs.close();
						stmt_read.close();
/////////////////////////////////
/// stopa 25 (w_ira_osnovica25) w_ira_porez25
//// 

			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = "+p_poduzece +
								"   and   t2.godizd   = "+ p_godina +
								"   and   t2.brojfak  = "+ (insert_brojfak-1) +
								"   and   t1.poduzece = t2.poduzece "+
								"   and   t1.godizd   = t2.godizd   "+
								"   and   t1.sifskla  = t2.sifskla  "+
								"   and   t1.brojizd  = t2.brojizd  "+
								"   and   t1.stopapos = 25  ";

										stmt_read  = con.createStatement();
										rs         = stmt_read.executeQuery(sql);

			       if (rs.next())
				     {
					  w_ira_osnovica25 = Fun.myGetDouble(rs,1);
					  w_ira_porez25 = Fun.myGetDouble(rs,2);

					 }

						rs.close();
						stmt_read.close();


/////////////////////////////////
/// stopa 5 (w_ira_osnovica5) w_ira_porez5
//// 

			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = "+p_poduzece +
								"   and   t2.godizd   = "+ p_godina +
								"   and   t2.sifskla  = ? " +
								"   and   t2.brojfak  = "+ (insert_brojfak-1) +
								"   and   t1.poduzece = t2.poduzece "+
								"   and   t1.godizd   = t2.godizd   "+
								"   and   t1.sifskla  = t2.sifskla  "+
								"   and   t1.brojizd  = t2.brojizd  "+
								"   and   t1.stopapos = 5  ";

										// Unlike the other rates, the rate 5 query also restricts
										// headers to the warehouse in w_sifskla.
										PreparedStatement stmt_stopa5 = con.prepareStatement(sql);
										stmt_stopa5.setInt(1, sifra_skladista());
										stmt_read  = stmt_stopa5;
										rs         = stmt_stopa5.executeQuery();

			       if (rs.next())
				     {
					  w_ira_osnovica5 = Fun.myGetDouble(rs,1);
					  w_ira_porez5 = Fun.myGetDouble(rs,2);

					 }

						rs.close();
						stmt_read.close();


// ukupno sve u jednu prodaju glavu 


						  w_ira_ukupno 	 = w_ira_osnovica5+w_ira_osnovica25+w_ira_osnovica23+w_ira_osnovica22+w_ira_osnovica10+w_ira_osnovica13+w_ira_osnovica0+w_ira_porez5+w_ira_porez25+w_ira_porez23+w_ira_porez22+w_ira_porez10+w_ira_porez13;




					// The total just above is the sum of every base and tax. For example, a rate
					// 22 base of 100 with tax 22 plus an untaxed base of 50 gives 172. The tira
					// row is then written from these fields.
					if (dodaj_glavu_ira()) 
					{
					 return true;
					} 
			    return false;

		}
  catch( Exception sqle ) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
    }
}
//*************************************************************************
//**********    GLAVA TIRA (FAKTURA) *********
//*************************************************************************
private boolean dodaj_glavu_ira() throws Exception 
{

	// The organisational unit for the tira row is the warehouse text, or p_trgovina when
	// w_dali_600 is 0. It is parsed as an integer for oj and also stored as text in prostor.
	String pom = w_sifskla.getText();

	if (w_dali_600 == 0)
	{
	pom = p_trgovina.trim();
	}


    try 
  	{
    // The insert lists 46 columns. Each placeholder below is bound by position, so adding or
    // moving a column means renumbering every later setXxx call.
    PreparedStatement stmt =  con.prepareStatement(
	"insert into tira (  poduzece ,  oj\t\t  ,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov,  cl15porez,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,  opisfak  ,  automsk  ,  nulaosn  ,  autosk   ,  autook   ,  t10osnov ,  t10porez ,  dev      ,  iznosd   ,  netuzem  ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  sifras   ,  autogk   ,  rj       ,  t5osnov  ,  t5porez  ,  sifosl    ,  t13osnov  ,  t13porez  ,  brrac     ,  prostor   ,  napl_ur      )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" );


		stmt.setInt(1,		 Integer.parseInt(p_poduzece));
		stmt.setInt(2,		 Integer.parseInt(pom));

		stmt.setInt(3,		 Integer.parseInt(p_godina));
		// The record number and invoice number are one less than the counters last read from
		// tbroj.
		stmt.setInt(4,		 insert_redbri - 1);
		stmt.setInt(5,		 insert_brojfak - 1);
		// The invoice date comes from the parsed value of w_datfak, not its text, so any date
		// format the field accepts works here.
		stmt.setDate(6,		 new java.sql.Date(((java.util.Date)w_datfak.getValue()).getTime()));
 
		ddd=w_datfak.getText();
		dday=ddd.substring(0,2);
		dmonth=ddd.substring(3,5);
		dyear=ddd.substring(6);

		// The due date comes from w_datdvo, which the constructor set to today.
		stmt.setDate(7,		 new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
		stmt.setInt(8,		 w_partner);
		stmt.setString(9,		  w_pdvbroj);
		stmt.setInt(10,		  Integer.parseInt(w_sifpor));
		stmt.setDouble(11,	 w_ira_ukupno);
		stmt.setDouble(12,	 MyDouble.parseDouble("0"));
		stmt.setDouble(13,	 MyDouble.parseDouble("0"));
		stmt.setDouble(14,	 MyDouble.parseDouble("0"));
		stmt.setDouble(15,	 w_ira_osnovica22);
		stmt.setDouble(16,	 w_ira_porez22);
		stmt.setDouble(17,	 MyDouble.parseDouble("0"));
		stmt.setDouble(18,	 MyDouble.parseDouble("0"));
		stmt.setInt(19,		 0);
		stmt.setInt(20,		 0);
		stmt.setInt(21,		 0);
		stmt.setString(22,		  "   ");
		stmt.setInt(23,		 0);

		// Parameter 12 (neoporez) is bound a second time here. JDBC keeps the last value, so the
		// insert stores w_ira_osnovica0.
		stmt.setDouble(12,	 w_ira_osnovica0);
		stmt.setDouble(24,	 0);
		stmt.setInt(25,		 0);
		stmt.setInt(26,		 0);

		stmt.setDouble(27,	 w_ira_osnovica10);
		stmt.setDouble(28,	 w_ira_porez10);  // 10
		stmt.setInt(29,		 0);
		stmt.setDouble(30,	 0);
		stmt.setDouble(31,	 0);

		stmt.setDouble(32,	 w_ira_osnovica23);
		stmt.setDouble(33,	 w_ira_porez23);
		stmt.setDouble(34,	 w_ira_osnovica25);
		stmt.setDouble(35,	 w_ira_porez25);
		stmt.setInt(36,		 w_ira_sifprom);
		stmt.setDouble(37,	 0);
		stmt.setDouble(38,	 0);

		stmt.setDouble(39,	 w_ira_osnovica5);
		stmt.setDouble(40,	 w_ira_porez5);

		// sifosl is always 8 for rows written here.
		stmt.setDouble(41,	 8);

		stmt.setDouble(42,	 w_ira_osnovica13);
		stmt.setDouble(43,	 w_ira_porez13);
		// brrac repeats the invoice number, prostor gets the unit text from pom, and napl_ur is
		// always 1.
		stmt.setInt(44,		 insert_brojfak - 1);

		stmt.setString(45,		 pom);
		stmt.setInt(46,		 1);	

		stmt.executeUpdate();
		stmt.close();
      return true;
	}
	catch( Exception sqle ) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
	}
}

//*************************************************************************
//**********   UPDATE rate ugovora - fakturirano *********
//*************************************************************************
private boolean Update_ugovor(int p_faktura, int p_rata, int p_ugovor) 
{
	// Marks one installment, found by company, installment code and contract code, as sent and
	// stores the invoice number on it. The values are placed straight into the SQL text, and any
	// failure is printed and returns false.
	try 
	{
		PreparedStatement stmt =  con.prepareStatement(
		"update trate_reg         set brofak  =   "+p_faktura+ " , "+
		"      poslano =  1 "+
		" where poduzece  = "+p_poduzece+
		"   and sifrate   = "+ p_rata +
		"   and sifug_reg = "+ p_ugovor );

			stmt.executeUpdate();
			return true;
	}  
	catch( Exception sqle ) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
}

private int sifra_skladista()
{
		// Parses the warehouse field's text. The field's format has no grouping separator, so a
		// valid code is plain digits, and empty text throws NumberFormatException to the caller.
		return Integer.parseInt(w_sifskla.getText().trim());
}

private boolean read_chk ()
{
		// Sets w_dali_ira from configuration flag 1 of Vp03p02_1. It always returns true.
		w_dali_ira =Fun.GetChk(con,p_poduzece,"Vp03p02_1",1);
		return true;
 } 

private void Greska(String errmsg)
{
	// Shows errmsg in an error dialog owned by this window.
	Fun.ErrDialog(f1,errmsg);
} 

	public static void main(String[] args)
	{
	  // Entry point: args are passed straight to the constructor. Any exception during
	  // construction, such as too few arguments or a bad warehouse code, is printed and no window
	  // is shown.
	  try
		{
		 Vp03p05_1f m = new Vp03p05_1f(args);
		 m.setVisible(true);
		} 
	 catch (Exception e)
		{
		  e.printStackTrace();
		  System.out.println("Error in main");
		}
	}  

}
