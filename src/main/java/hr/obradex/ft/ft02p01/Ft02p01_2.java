/*
 * An edit window for one membership row in f_tclan, found by company, partner, device/service and
 * status codes passed in through args. The constructor reads settings through IniXml, gets a
 * connection, builds the input fields, loads the row into them and lays everything out with
 * XmFormLayout. Pressing OK runs ctrl_flds to check that the partner and device exist, then
 * ins_data updates the dates, description and status inside a manual transaction. A successful
 * commit moves p_stat to the saved status, so the next save finds the same row. Closing the
 * window, by Izlaz or otherwise, asks the parent form to refresh.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Built by Ft02p01 through main. The stored key fields (p_*) identify the row for both the initial
 * read and every later update.
 */
public class Ft02p01_2 extends MyJFrame
{
	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF opened by the help button, resolved under helpDirectory.
	 */
	public String w_prghelp="Ft02p01_2";

	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;
	String dateFormat="";
	
	/**
	 * Filled positionally from args in the constructor; these defaults are overwritten there.
	 */
	public String p_poduzece   ="0";
	public String p_nivo       ="0";
	public String p_skladiste  ="0";
	public String p_trgovina   ="0";
	public String p_godina     ="0";
	public String p_status     ="0";
	public String p_operater   ="";
	public String p_sifpart    ="0";
	public String p_sifsp      ="0";
	/**
	 * Status of the row as it is now stored. It is part of the update key and is only changed
	 * after a successful commit.
	 */
	public String p_stat       ="0";

	   JLabel poruka;
	   Ft02p01 parent;
	   Ft02p01_2 frame;

	// poruka o gresci
	String werrmsg="";
	
	// varijable zaslona
	JFormattedTextField 
	w_sifpart   ,
	w_sifsp     ,
	w_datumod   ,
	w_datumdo   ,
	w_opis      ,
	w_status    ;
	
    public Tpartner_Combo Csifpart;
    public F_Tsprave_Combo Csifsp;
	
	/**
	 * Scratch values written by ins_data while it converts the date fields.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * args needs at least ten entries, in the order assigned below; fewer throws
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Ft02p01_2(String [] args, Ft02p01 prnt) {

	   super.setTitle("Mijenjanje \u010Dlanarina");
	   this.frame=this;
	   this.parent=prnt;
	   
       p_poduzece       = args[ 0];
       p_nivo           = args[ 1];
       p_skladiste      = args[ 2];
       p_trgovina       = args[ 3];
       p_godina         = args[ 4];
       p_status         = args[ 5];
       p_operater       = args[ 6];
       p_sifpart        = args[ 7];
       p_sifsp          = args[ 8];
       p_stat           = args[ 9];

	  //nacitaj potrebne parametre iz ini datoteke
	  try
	  {
		// A failure here is only printed, and the option lookups and getConnection below still
		// run.
		IniXml.IniXml();
	  }
	  catch (Exception ep)
	  {
		  ep.printStackTrace();
	  }
				
	  helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
      
      // The same pattern is used for showing the date fields and for parsing them back in
      // ins_data, so both stay consistent when the setting changes.
      dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	  con = IniXml.getConnection();
	  
		// kod zatvaranja prozora osvjezi roditeljsku formu
		   addWindowListener(new WindowAdapter()
		   {
		     public void windowClosing(WindowEvent e)
		     {
		       try
			   {
		         // If parent is null, the equals call throws inside the try and the empty catch
		         // absorbs it, so no refresh happens.
		         if (!parent.equals(null)) parent.pomrefresh();
			   }
		       catch (Exception ex1)
			   {
			   }
		     }
		   });
	
	   // postavke kontrola
	   setSize(600, 300);
       Fun.center(this);

	   // definiranje mask
	   MaskFormatter f_opis = null;
	   // The pattern "#####0" formats whole numbers with at least one digit, so zero shows as "0"
	   // and no grouping separators appear.
	   DecimalFormat f_sifpart = new DecimalFormat("#####0");
	   DecimalFormat f_sifsp = new DecimalFormat("#####0");
	   DecimalFormat f_status = new DecimalFormat("#####0");
	   try {
		   // Each * in a MaskFormatter accepts any character. If the pattern fails to parse,
		   // f_opis stays null.
		   f_opis = new MaskFormatter("************************************************************************************************************************");
	   	} catch (ParseException ef) { }
	   
	   //definiranje varijabli zaslona
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifpart = new JLabel("Korisnik");
		l_sifpart.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText("\u0160ifra korisnika");
		w_sifpart.setColumns(6);
		// The combo gets the partner field, a width of 15 and the company code.
		Csifpart = new Tpartner_Combo(w_sifpart,15, p_poduzece);

		w_sifsp = new JFormattedTextField(f_sifsp);
		w_sifsp.setValue(new Integer(0));
		w_sifsp.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifsp = new JLabel("Sprava-usluga");
		l_sifsp.setLabelFor(w_sifsp);
		w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi \u010Dlanarina");
		w_sifsp.setColumns(6);
		// The company code must be numeric here, otherwise NumberFormatException escapes the
		// constructor.
		Csifsp = new F_Tsprave_Combo(w_sifsp,15,Integer.parseInt(p_poduzece));

		w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new java.util.Date());
		w_datumod.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_datumod = new JLabel("Po\u010Detak");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");
		w_datumod.setColumns(6);

		w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_datumdo = new JLabel("Kraj");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Kraj va\u017Eenja \u010Dlanarine");
		w_datumdo.setColumns(6);

		w_opis = new JFormattedTextField (f_opis);
		w_opis.setValue(new String(""));
		JLabel l_opis = new JLabel("Opis");
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText("Opis");
		w_opis.setColumns(30);

		w_status = new JFormattedTextField (f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_status = new JLabel("Status");
		l_status.setLabelFor(w_status);
		w_status.setToolTipText("Status \u010Dlanarine 0-aktivna");
		w_status.setColumns(6);
        
		// iskljuci neke varijable
		w_sifpart.setEnabled(false);
		w_sifsp.setEnabled(false);

		// Disables the first child component of each combo, matching the disabled code fields.
		this.Csifpart.getComponent(0).setEnabled(false);
		this.Csifsp.getComponent(0).setEnabled(false);
		
		w_datumod.requestFocusInWindow();
		
		//poruka
		poruka          = new JLabel(" ");
		poruka          .setHorizontalAlignment(SwingConstants.CENTER);
		poruka          .setForeground(Color.green.darker());

		//nacitaj podatke
       try
	   {
	   	// procitaj zapis koji se mijenja
	        String sql = "select " +
	                     "  sifpart    ," +
	                     "  datumod    ," +
	                     "  datumdo    ," +
	                     "  opis       ," +
	                     "  status     ," +
	                     "  sifsp         " +
	                     " from  f_tclan" +
	                     " where poduzece = ?"+
	                     " and   sifpart  = ?"+
	                     " and   sifsp    = ?"+
	                     " and   status   = ?";
	        Fun.MyDebug("ispravak-" + sql);
            // All four key values are bound as strings. Partner and device are trimmed, while
            // company and status are passed as received.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, this.p_poduzece);
            stmt_read.setString(2, this.p_sifpart.trim());
            stmt_read.setString(3, this.p_sifsp.trim());
            stmt_read.setString(4, this.p_stat);
		    ResultSet rs = stmt_read.executeQuery();
	        // Only the first matching row is used. With no match, the message turns red and the
	        // fields keep their defaults of 0 and today's date.
	        if (rs.next())
	        {
	        	w_sifpart                    .setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
	        	w_sifsp                      .setValue(new Integer(Fun.myGetInt(rs, "sifsp")));
	        	w_opis                       .setValue(Fun.myGetString(rs,"opis"));
	        	w_status                     .setValue(new Integer(Fun.myGetInt(rs, "status")));
	        	
	        	try
	          	{
	        	    // The database text must be yyyy-MM-dd, for example "2024-03-05". If parsing
	        	    // fails, the field silently keeps today's date.
	        	    SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
	 	        	w_datumod	      .setValue(datpom.parse(rs.getString("datumod")));
	          	}
	        	catch (Exception k){}
	        	
	        	try
	          	{
	        	    SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
	 	        	w_datumdo	      .setValue(datpom.parse(rs.getString("datumdo")));
	          	}
	        	catch (Exception k){}
	       }
	       else
	       {
	   	       poruka.setForeground(Color.red);
	   	       poruka.setText(Fun.Convert("Podaci misteriozno nestali "));
	       }
	   	   
	       //----------------
	       // zatvaranje upita
	       //----------------
	       rs.close();
	       stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}		
		
	   // definiranje gumba
		JPanel textControlsPane = new JPanel();
		
		final JButton wok = new JButton("OK");
		// Wired to clear_data further down.
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// aktivacija gumba OK
		wok.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	    	  poruka.setText(" ");
	          // When validation fails, ctrl_flds has already put the red message and focus in
	          // place, and nothing is written.
	          if (ctrl_flds())
	          {		
			      try
				  {
			          // With auto-commit off, the update becomes visible only through the commit
			          // below, or is undone by the rollback.
			          con.setAutoCommit(false);
	    		      // ins_data catches its own exceptions and returns false; a false return is
	    		      // turned into an exception so the rollback branch runs.
	    		      if (!ins_data()) throw new Exception(Fun.Convert("Podaci nisu promijenjeni"));
	        	      con.commit();
	        	      // Runs only after the commit succeeds. For example, if a row loaded with
	        	      // status 0 is saved as 1, the next OK updates the row where status = 1.
	        	      p_stat = w_status.getText().trim();
				  }
				  catch (Exception trx) 
				  {
		        	  try
		              {
		        		  con.rollback();
		    	          con.setAutoCommit(true);
		    	          System.out.println("rollback");
		    	          // Shows the exception text, such as the "not changed" message raised
		    	          // when ins_data returns false.
		    	          Fun.ErrDialog(null, trx.getLocalizedMessage());
		              }
		              catch (Exception rbk) 
		              {
		              }
				   }
	        	   try
	               {
		        	  // Runs on both the success and rollback paths, so the connection always
		        	  // returns to auto-commit mode.
		        	  con.setAutoCommit(true);
	               }
	               catch (Exception stc) 
	               {
	               }
	        	   try
	          	   {
	    	         // The parent is refreshed after every OK that passed validation, whether the
	    	         // save committed or rolled back.
	    	         if (!parent.equals(null)) parent.pomrefresh();
	          	   }
	    	       catch (Exception refr)
	          	   {
	          	   }
		      }
	       }
	    });
		
		// aktivacija gumba CANCEL
		wcancel.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	    	  clear_data();
	      }
	    });

		// aktivacija gumba QUIT
		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e){
		    // Hides the frame, then sends WINDOW_CLOSING so the window listener added in the
		    // constructor refreshes the parent.
		    SwingUtilities.invokeLater(new Runnable()
			{
		         public void run()
		         { 
		            frame.setVisible(false);
		            frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
		         }
		     });
		   }
		});	
		
		// aktivacija gumba za help
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event){
				// With no helpDirectory option this becomes "N/A/Ft02p01_2.pdf", because "N/A" is
				// the lookup default.
				String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
				try
			      {
				         Fun.run(ppp);
			      }
			      catch (Exception e){
					    e.printStackTrace();
			      }
			   }
		});	

		// --------------------------------------
		// vizualni prikaz
	   	// --------------------------------------
		final JPanel por = new JPanel();
		// A single-cell grid makes the message label fill the 590×20 strip.
		por         .setLayout(new GridLayout());
		por         .add(poruka);
		por         .setPreferredSize(new Dimension(590, 20));
		
		// ugradi kontrole na formu
		// poravnanje s lijeve strane
		String [] constraints = {
			       "l_sifpart.top=form.top+20",
			       "l_sifpart.left=form.left+20",
			       "w_sifpart.vcenter=l_sifpart.vcenter",
			       "w_sifpart.left=form.left+120",
		           "Csifpart.vcenter=l_sifpart.vcenter",
		           "Csifpart.left=form.left+220",
			       //------------------------------------
			       "l_sifsp.top=l_sifpart.bottom+12",
			       "l_sifsp.left=form.left+20",
			       "w_sifsp.vcenter=l_sifsp.vcenter",
			       "w_sifsp.left=form.left+120",
		           "Csifsp.vcenter=l_sifsp.vcenter",
		           "Csifsp.left=form.left+220",
			       //------------------------------------
			       "l_datumod.top=l_sifsp.bottom+12",
			       "l_datumod.left=form.left+20",
			       "w_datumod.vcenter=l_datumod.vcenter",
			       "w_datumod.left=form.left+120",
			       //------------------------------------
			       "l_datumdo.top=l_datumod.bottom+12",
			       "l_datumdo.left=form.left+20",
			       "w_datumdo.vcenter=l_datumdo.vcenter",
			       "w_datumdo.left=form.left+120",
			       //------------------------------------
			       "l_opis.top=l_datumdo.bottom+12",
			       "l_opis.left=form.left+20",
			       "w_opis.vcenter=l_opis.vcenter",
			       "w_opis.left=w_sifpart.left",
			       //------------------------------------
			       "l_status.top=l_opis.bottom+12",
			       "l_status.left=form.left+20",
			       "w_status.vcenter=l_status.vcenter",
			       "w_status.left=form.left+120",
			       //------------------------------------
			       "por.bottom=wcancel.top-4",
			       "por.hcenter=form.hcenter",
			       //------------------------------------
			       "wok.bottom=form.bottom-8",
			       "wok.right=wcancel.left-4",
			       //------------------------------------
			       "wcancel.bottom=wok.bottom",
			       "wcancel.top=wok.top",
			       "wcancel.right=form.hcenter-2",
			       //------------------------------------
			       "wizlaz.bottom=wok.bottom",
			       "wizlaz.top=wok.top",
			       "wizlaz.left=wcancel.right+4",
			       //------------------------------------
			       "whelp.bottom=wok.bottom",
			       "whelp.top=wok.top",
			       "whelp.left=wizlaz.right+4"};

		   // The constraint strings refer to components by the names given in the add calls below,
		   // so names must match exactly. Each row puts its label at left+20, its field at
		   // left+120 and its combo at left+220, 12 pixels below the row above. The buttons sit on
		   // the bottom edge: Clear's right edge is 2 pixels left of the horizontal centre, OK
		   // sits to its left, and Izlaz and Help follow to its right.
		   XmFormLayout mfm = new XmFormLayout(constraints);
	       mfm               .setDebug(false);
		   textControlsPane  .setLayout(mfm);
           textControlsPane  .setPreferredSize(new Dimension(300, 300));

		   //dodavanje kontrola
		   textControlsPane.add("l_sifpart", l_sifpart);
		   textControlsPane.add("w_sifpart", w_sifpart);
		   textControlsPane.add("Csifpart", Csifpart);
		   //-----------------------------------
		   textControlsPane.add("l_sifsp", l_sifsp);
		   textControlsPane.add("w_sifsp", w_sifsp);
		   textControlsPane.add("Csifsp", Csifsp);
		   //-----------------------------------
		   textControlsPane.add("l_opis", l_opis);
		   textControlsPane.add("w_opis", w_opis);
		   //-----------------------------------
		   textControlsPane.add("l_status", l_status);
		   textControlsPane.add("w_status", w_status);
		   //-----------------------------------
		   textControlsPane.add("l_datumod", l_datumod);
		   textControlsPane.add("w_datumod", w_datumod);
		   //-----------------------------------
		   textControlsPane.add("l_datumdo", l_datumdo);
		   textControlsPane.add("w_datumdo", w_datumdo);
		   //-----------------------------------
		   textControlsPane.add("por", por);
		   //-----------------------------------
		   textControlsPane.add("wcancel", wcancel);
		   textControlsPane.add("wizlaz", wizlaz);
		   textControlsPane.add("whelp", whelp);
		   textControlsPane.add("wok", wok);

		   // ubaci sadrzaj u displej
		   this.setContentPane(textControlsPane);
	   
	}


	/** Ciscenje podataka na formi */

	private boolean clear_data()
	{
		   // The disabled key fields are also reset to 0, so a following OK validates partner 0
		   // and device 0. The update still uses the stored key. The true return is ignored by the
		   // Clear handler.
		   w_sifpart        .setValue(new Integer(0));
		   w_sifsp          .setValue(new Integer(0));
		   w_datumod        .setValue(new Date());
		   w_datumdo        .setValue(new Date());
		   w_opis           .setValue(new String(""));
		   w_status         .setValue(new Integer(0));
		   w_sifpart        .requestFocusInWindow();
		   
		   return true;
	}
	
	/**
	 * Checks, for the current company, that the partner code exists in tpartner and then that the
	 * device code exists in f_tsprave. The first missing one sets a red message, moves focus and
	 * returns false. An exception in either query is only printed, and that check counts as
	 * passed.
	 */
	private boolean ctrl_flds()
	{

       //provjeri partnera sifpart
		try
       {
	         String sql = " select " +
	         " nazpart1 "+
	         " from tpartner " +
	         " where sifpart  = ?"+
	         "   and poduzece = ?";
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, this.w_sifpart.getText().trim());
             stmt_read.setString(2, this.p_poduzece);
		     ResultSet rs = stmt_read.executeQuery();
		     if (!rs.next())
		     {
		    	 poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Partner ne postoji ! "));
			     w_sifpart.requestFocus();
                 rs.close();
                 stmt_read.close();
			     return false;
		     }
			 rs.close();
			 stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

       //provjeri spravu
		try
       {
	         String sql = " select " +
	         " naziv "+
	         " from f_tsprave " +
	         " where sifsp  = ?"+
	         "   and poduzece = ?";
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, this.w_sifsp.getText().trim());
             stmt_read.setString(2, this.p_poduzece);
		     ResultSet rs = stmt_read.executeQuery();
		     if (!rs.next())
		     {
		    	 poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Sprava ne postoji ! "));
			     w_sifsp.requestFocus();
                 rs.close();
                 stmt_read.close();
			     return false;
		     }
			 rs.close();
			 stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

	   return true;
	}


	/**
	 * Returns false on any exception or when no row matched. The OK handler turns false into a
	 * rollback.
	 */
	private boolean ins_data()
	{
			try
			{
		        // The where clause uses the stored key values (p_sifpart, p_sifsp, p_stat), not the
		        // screen fields, so the row that was loaded is the row updated even when status is
		        // changed on screen. Status is part of that key; p_stat follows each saved status.
		        PreparedStatement stmt=con.prepareStatement("update f_tclan set"+

		        "  datumod = ?  "+
		        " ,  datumdo = ?  "+
		        " ,  opis    = ?  "+
		        " ,  status  = ?    "+
	            " where poduzece = ?"+
	            " and   sifpart  = ?"+
	            " and   sifsp    = ?"+
	            " and   status   = ?"
		        );
				try
		          {
					// Parses the field text with the configured dateFormat and rebuilds it as
					// yyyy-MM-dd for java.sql.Date.valueOf, so "05/03/2024" with the default
					// "dd/MM/yyyy" gives "2024-03-05". Text that does not parse leaves parameter 1
					// unbound.
					this.ddd=this.w_datumod.getText();
					this.novi_datum=new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat(dateFormat).parse(this.ddd));
	   	            stmt.setDate(1, java.sql.Date.valueOf(this.novi_datum)); 
		          }
		        catch (Exception sqlf)
		          {
		   		    System.out.println(sqlf);
		          }
				try
		          {
					// Same rebuild as for the start date, applied to the end date text for
					// parameter 2.
					this.ddd=this.w_datumdo.getText();
					this.novi_datum=new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat(dateFormat).parse(this.ddd));
		            stmt.setDate(2, java.sql.Date.valueOf(this.novi_datum)); 
		          }
		        catch (Exception sqlf)
		          {
		   		    System.out.println(sqlf);
		          }
		        stmt.setString(3,this.w_opis.getText().trim());
		        // The status text must be a plain integer. Anything else throws, and the outer
		        // catch returns false.
		        stmt.setInt(4,Integer.parseInt(this.w_status.getText().trim()));
		        stmt.setString(5,this.p_poduzece);
		        stmt.setString(6,this.p_sifpart.trim());
		        stmt.setString(7,this.p_sifsp.trim());
		        stmt.setString(8,this.p_stat);
		        // Zero rows means no row matches the stored company, partner, device and status
		        // any more.
		        int rows = stmt.executeUpdate();
		    	stmt.close();
		    	if (rows == 0) return false;
		    	poruka.setText("Podaci promijenjeni");
		        return true;
		      }
		    catch (Exception sqle)
		      {
		    	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
		      }
	}
	

	/**
	 * Not a standard entry point because of the second parameter. Callers pass the key arguments
	 * and the parent form to refresh.
	 */
	public static void main(String [] args, Ft02p01 prnt)
	{
	   
	   // formiraj novu formu
	   Ft02p01_2 frm = new Ft02p01_2(args,prnt);
	   // pokreni formu u rad
	   frm.setVisible(true);

	}

}
