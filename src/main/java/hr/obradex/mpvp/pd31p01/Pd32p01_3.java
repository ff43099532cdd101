/*
 * Builds one period VAT row in table tpdv from the rows of table tpdvsta for a company. The
 * constructor reads its settings through IniXml, opens a JDBC connection kept in con and shows
 * "from" and "to" date fields. Ok calls insert_all, then calls pomrefresh on the parent if one was
 * given, and leaves the window open. insert_all turns both date texts into year-month-day strings
 * by character position and first checks tpdv for a row with the same company and exactly the same
 * bounds. It stops with an error dialog if that row exists. Otherwise it inserts, in one
 * transaction, a row of column sums over the tpdvsta rows whose period lies inside the entered
 * one.
 */
package hr.obradex.mpvp.pd31p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Creates the VAT return (tpdv) for a period by summing its items (tpdvsta).
 */
public class Pd32p01_3 extends MyJFrame implements ActionListener{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp ="Pd32p01_3";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";
	/**
	 * The one connection used by both statements in insert_all; it is closed only when the window
	 * closes.
	 */
	public Connection con;
	public String naziv_cjenika ="Rekapitulacija primki";
	public Pd32p01_3 f1;
	public Pd32p01 parent;
	
    public String  p_poduzece="0";
	public String  p_nivo = "0";
	public String  p_skladiste = "0";
	public String  p_trgovina  = "0";
	public String  p_godina  = "0";
	public String  p_status  = "0";
    public String p_operater ="";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg =" ";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	/**
	 * Working fields written by insert_all: ddd/ddd1 hold the raw texts, dday/dmonth/dyear and
	 * their 1-suffixed twins hold the pieces, and novi_datum/novi_datum1 hold the rebuilt period
	 * bounds.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;
	

	   
	   /**
	    * The args array must hold at least seven elements, copied in order into p_poduzece to
	    * p_operater; prnt may be null, as the Ok handler checks.
	    */
	   public Pd32p01_3 (String[] args, Pd32p01 prnt )   {
	        super.setTitle("Kreiranje prijave PDV-a iz stavaka za razdoblje");
	        f1=this;
	        parent=prnt;
	        setSize(500, 150);
	        Fun.center(this);
	        p_poduzece=args[0];
	        p_nivo   =args[1];
	        p_skladiste   =args[2];
	        p_trgovina   =args[3];
	        p_godina   =args[4];
	        p_status   =args[5];
	        p_operater   =args[6];
	        try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl","N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword","N/A");
			dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

			sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	         
	        try
	        {
	        	String databaseDriverName=dbDriver;
	       		 // The driver class is loaded before DriverManager is asked for a connection; any
	       		 // failure is only logged and leaves con null.
	       		 Class.forName(databaseDriverName).newInstance();
	       		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	         } catch (Exception sqle)
	           {   
	               sqle.printStackTrace();
	               System.out.println( sqle.getMessage( ) );
	             }
	          	  
	        // Closing the window releases the connection, and every exception from close is
	        // swallowed.
	        addWindowListener (new WindowAdapter ()
	            {
	                public void windowClosing (WindowEvent e)
	            {
	                    try
		            { 
	                        con.close ();
	                      }
	        catch (Exception e1)
	        {
	                }
	            }
	            });

	        // insert_all slices these texts by position, so the format must give a two-digit day
	        // at offset 0, a two-digit month at offset 3 and the year from offset 6, as the
	        // default dd/MM/yyyy does.
	        w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	        w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	        w_datumod.setValue(new Date());
	        w_datumdo.setValue(new Date());
	        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	        JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
	        w_datumodLabel.setLabelFor(w_datumod);
	        w_datumdoLabel.setLabelFor(w_datumdo);
	        w_datumod.setToolTipText(Fun.Convert("Datum od  "));
	        w_datumdo.setToolTipText(Fun.Convert("Datum do  "));
	        w_datumod.setColumns (6);
	        w_datumdo.setColumns (6);
	        poruka = new JLabel("                                       ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	        JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();
	        c.insets.left = 5;
	        textControlsPane.setLayout(gridbag);
	        c.anchor = GridBagConstraints.WEST;
	        c.fill = GridBagConstraints.NONE;     
	        c.weightx = 0.0;
	        c.weighty = 0.0;
	        // Text labels
	        c.gridx = 0;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints (w_datumodLabel, c);
	        textControlsPane.add (w_datumodLabel);
	        c.gridx = 1;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints (w_datumod, c);
	        textControlsPane.add (w_datumod);
	        c.gridx = 2;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints (w_datumdoLabel, c);
	        textControlsPane.add (w_datumdoLabel);
	        c.gridx = 3;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints (w_datumdo, c);
	        textControlsPane.add (w_datumdo);
		 	// poruka spans the full width below the date row; row 13 only orders it after row 0.
		 	c.gridwidth = GridBagConstraints.REMAINDER; //end row;
		 	c.anchor = GridBagConstraints.CENTER;
		 	c.gridx = 0;
		 	c.gridy = 13;
		 	gridbag.setConstraints(poruka, c);
		 	textControlsPane.add(poruka);
	       textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5))); 
	        JPanel leftPane = new JPanel();
	        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
	        leftPane.setLayout(leftBox);
	        leftPane.add(textControlsPane);
			JPanel  p = new JPanel();
			JButton wcancel= new JButton(Fun.Convert("Clear"));
			JButton whelp= new JButton(Fun.Convert("Pomo}"));
			JButton wok  = new JButton(Fun.Convert("Ok"));
			whelp.setMnemonic(KeyEvent.VK_H);
			wok.setMnemonic(KeyEvent.VK_O);
			
			
			wok.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					  
					// The boolean result is ignored, so the parent is refreshed whether or not a
					// row was inserted.
					insert_all();
			   	
				   	if(parent != null)
					      {
					    	  parent.pomrefresh(); 
					
					      }
				}
			});
			wcancel.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					
				}
			});
			
			whelp.addActionListener(new ActionListener() {

					public void actionPerformed (ActionEvent  event )
					{

						String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

						try  
						{     
					  
							
							Fun.run(ppp);
						}
						catch(
							Exception
						e) 
						{  e.printStackTrace(); }

						} 
			}
			);
		
			p.add(wok);
			p.add(whelp);
			
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
			
			p.setLayout(leftBox1);
	
			 JPanel contentPane = new JPanel();
			 BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
			 contentPane.setLayout(box);
			 contentPane.add(leftPane);
			 contentPane.add(p);
			 this.setContentPane(contentPane);
			
	    }

	
	   
	    public void actionPerformed(ActionEvent e) {
	    }

 	    /**
 	     * Shows errmsg in an error dialog owned by this frame.
 	     */
 	    private void Greska(String errmsg)
	    {
	        Fun.ErrDialog(f1,errmsg);
	    }
 

 	    /**
 	     * Returns false when a return for the exact period already exists or any step fails, and
 	     * true only after the insert is committed.
 	     */
 	    private boolean insert_all() {
		
	
			ddd=w_datumod.getText();
			// Text ab/cd/efgh gives dday "ab", dmonth "cd" and dyear "efgh", so novi_datum is
			// "efgh-cd-ab". This slicing runs outside any try, so text shorter than six characters
			// throws out of the Ok handler.
			dday=ddd.substring(0,2);
			dmonth=ddd.substring(3,5);
			dyear=ddd.substring(6);
			ddd1=w_datumdo.getText();
			dday1=ddd1.substring(0,2);
			dmonth1=ddd1.substring(3,5);
			dyear1=ddd1.substring(6);
			novi_datum=dyear+"-"+dmonth+"-"+dday;
			novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;
			try {
			    
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;
				
				// The duplicate check matches both bounds exactly, so a stored return with
				// different but overlapping bounds does not block the insert.
				String sql= 
			   		      "select *               from tpdv          "+
			              " where poduzece  = "+ p_poduzece+
			              "   and datumod   = ?"+
			              "   and datumdo   = ?";

			 	PreparedStatement stmt_read = con.prepareStatement(sql);
			 	stmt_read.setString(1, novi_datum);
			 	stmt_read.setString(2, novi_datum1);
			    ResultSet rs = stmt_read.executeQuery();  
			    // One matching row is enough to refuse; the dialog is shown and nothing is
			    // written.
			    if( rs.next() )
			    	{
						   Greska("Prijava poreza na dodatnu vrijednost ve\u0107 postoji");
						   
						   rs.close();
						   stmt_read.close();
						   
						   return false;
						}
	            rs.close();
	            stmt_read.close();
			    
			} catch (Exception sqle)
			{   
			   sqle.printStackTrace();
			   System.out.println( sqle.getMessage( ) );
			   // A failure of the check is shown to the user and ends the method before the
			   // transaction starts.
			   Greska(sqle.getLocalizedMessage());
			   return false;
			}

		  String wwsql1;
		
		try {
			 // Turning auto-commit off makes the insert either committed whole or rolled back.
			 con.setAutoCommit (false);


		   
		   
			
		      // The insert has no column list, so the select must follow tpdv's column order:
		      // company, the two bounds, then 43 sums in the order written here. An aggregate
		      // without GROUP BY always yields one row, so a period with no matching tpdvsta rows
		      // still inserts a row whose sums are NULL.
		      wwsql1 = 
             "     insert into tpdv  "+
             "( select   "+ p_poduzece+
             ", ?,"+
             "?,"+
             "    sum(p0)  ,  "+
             "    sum(p1) \t  ,  "+
             "    sum(p11) \t  ,  "+
             "    sum(p12) \t  ,  "+
             "    sum(p121)\t  ,  "+
             "    sum(p122) \t  ,  "+
             "    sum(p13) \t  ,  "+
             "    sum(p21) \t  ,  "+
             "    sum(p22) \t  ,  "+
             "    sum(p211) \t  ,  "+
             "    sum(p212) \t  ,  "+
             "    sum(p221) \t  ,  "+
             "    sum(p222) \t  ,  "+
             "    sum(p231) \t  ,  "+
             "    sum(p232) \t  ,  "+
             "    sum(p241) \t  ,  "+
             "    sum(p242) \t  ,  "+
             "    sum(p251) \t  ,  "+
             "    sum(p252) \t  ,  "+
             "    sum(p31) \t  ,  "+
             "    sum(p32) \t  ,  "+
             "    sum(p311) \t  ,  "+
             "    sum(p312) \t  ,  "+
             "    sum(p321) \t  ,  "+
             "    sum(p322) \t  ,  "+
             "    sum(p331) \t  ,  "+
             "    sum(p332) \t  ,  "+
             "    sum(p342) \t  ,  "+
             "    sum(p4) \t  ,  "+
             "    sum(p5) \t  ,  "+
             "    sum(p6) \t  ,  "+
             "    sum(p123)    ,  "+
             "    sum(p351) \t  ,  "+
             "    sum(p352)    ,  "+
             "    sum(p341) \t  ,  "+
             "    sum(p362) \t  ,  "+
             "    sum(p221_23) ,  "+
             "    sum(p222_23) ,  "+
             "    sum(p321_23) ,  "+
             "    sum(p322_23) ,  "+
             "    sum(p351_23) ,  "+
             "    sum(p352_23) ,  "+
             "    sum(p124)       "+
             " from tpdvsta    "+
             " where poduzece  = "+ p_poduzece+ 
             "   and datumod  between ? and ?"+
             "   and datumdo  between ? and ?"+
             "  )";
             
             

		      
		      // Parameters 1 and 2 are the stored bounds; 3 to 6 require both datumod and datumdo
		      // of a tpdvsta row to lie between them, ends included.
		      PreparedStatement stmt = con.prepareStatement(wwsql1);
		      stmt.setString(1, novi_datum);
		      stmt.setString(2, novi_datum1);
		      stmt.setString(3, novi_datum);
		      stmt.setString(4, novi_datum1);
		      stmt.setString(5, novi_datum);
		      stmt.setString(6, novi_datum1);
		      stmt.executeUpdate();
		      con.commit ();

		} catch (Exception sqle) {
			// On failure the transaction is rolled back, auto-commit is restored and the message
			// shown; errors during this cleanup are ignored.
			try {
				con.rollback ();
				con.setAutoCommit (true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage() );

			} catch (Exception e) {

			}
			return(false);
		}

		try {
			// Auto-commit is switched back on after the commit, so the shared connection returns
			// to its normal mode.
			con.setAutoCommit (true);
		} catch (Exception e) {

		}
		 return(true);
	}

 

	/**
	 * Entry point taking the same args array as the constructor; a construction failure is only
	 * logged and no window appears.
	 */
	public static void main(String[] args,Pd32p01 prnt ) {
		    
		    try {
		        
		    	Pd32p01_3 m = new Pd32p01_3(args,prnt);
		        m.setVisible(true);
		    }
		    catch(Exception e) {
		        e.printStackTrace();
		        System.out.println("Error in main");
		    }
		}
			   
		
}
