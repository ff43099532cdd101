/*
 * Shows a parameter form for an invoice journal report and passes the entered ranges on to
 * Vp01p14_21. main builds a first instance only to call main_1. main_1 loads settings through
 * IniXml, opens the JDBC connection and reads the warehouse-row flag from tchk. It then builds and
 * shows a second instance that gets that flag through args[8]. The print button copies the session
 * values and the field texts into a 25-slot string array and calls Vp01p14_21.main. Closing the
 * shown window closes the connection held by the launching instance.
 */
package hr.obradex.mpvp.vp01p14;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * One class serves both as launcher (main, main_1) and as the visible form; only the instance
 * built inside main_1 is shown.
 */
public class Vp01p14_20  extends MyJFrame implements ActionListener 
{ 
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Vp01p14_20.pdf.
	 */
	public String w_prghelp = "Vp01p14_20";
	
	public   String	helpDirectory  	= ""; 
	public   String	databaseDirectory  	= ""; 
	public   String	sNameOfPdf = "";
	public   String acrobatpath = "";
	public   String pdfDirectory = "";	
	public   String dbDriver   = "";
	public   String dbUrl      = "";
	public   String dbUser     = "";
	public   String dbPassword = "";
	
	/**
	 * Opened by main_1 on the launching instance; the shown form's own con stays unset, and the
	 * window-closing handler closes the launcher's connection.
	 */
	public   Connection con;
	public   String naziv_cjenika = "";
	/**
	 * Field initialisers run before the constructor body, so the date fields built there always
	 * start with this pattern.
	 */
	public   String dateFormat="dd/MM/yyyy";

    public JFrame frame;
	public String p_poduzece 		= "0";
	public String p_nivo			= "0";
	public String p_skladiste		= "0";
	public String p_trgovina		= "0";
	public String p_godina		= "0";
	public String p_status		= "0";
	public String p_operater		= "";
	public String w_filter 			= "";
	protected JLabel poruka;
	public String werrmsg=" ";	
	public   JFormattedTextField   w_sifpart,w_sifsklaod;
	public   JFormattedTextField   w_sifsklado; 
	public   JFormattedTextField   w_datumod,w_datumdo,w_sifpromod,w_sifpromdo;	
	public   TvrpromVpi_Combo  Csifpromod;	
	public   TvrpromVpi_Combo  Csifpromdo;	
	public   JFormattedTextField  w_racod,w_racdo;
	public   Tpartner_Combo    Csifpart;
	public   static JComponent p_artikal;
	/**
	 * Only the value 1 adds the warehouse range row to the form; 0 or any other value hides it.
	 */
	public   int w_dali_skladiste = 0;
	
	public Vp01p14_20(String args[]) 
	{
		super.setTitle("Dnevnik faktura sa maržom po vrsti robe  kroz sva skladišta");
		p_poduzece 	 = args[0];
		p_nivo 	     = args[1];
		p_skladiste 	 = args[2];
		p_trgovina 		 = args[3];
		p_godina 		 = args[4];
		p_status 		 = args[5];
		p_operater   = args[6];

	  // args[8] carries the flag set by main_1; a missing, empty or non-numeric value falls back
	  // to 0, hiding the warehouse row.
	  try
      { w_dali_skladiste = Integer.parseInt(args[8]);
      }
      catch (Exception sqle)
      { w_dali_skladiste = 0;
      }
		
		
		///// definicija objekata
		
        DecimalFormat  f_sifpart= new DecimalFormat("#####0");
        DecimalFormat  f_sifskla= new DecimalFormat("###0");
        DecimalFormat  f_sifprom= new DecimalFormat("###0");
        w_sifpart = new JFormattedTextField(f_sifpart);
   		  w_sifsklaod = new JFormattedTextField(f_sifskla);
        w_sifsklado = new JFormattedTextField(f_sifskla);
        // Dates are shown and parsed with dateFormat as it is at construction time; main_1 later
        // applies the configured dateFormat to the frame it shows.
        w_datumod = new JFormattedTextField(new SimpleDateFormat( dateFormat )) ;
        w_datumdo = new JFormattedTextField(new SimpleDateFormat( dateFormat )) ;
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
		  
        // Defaults select everything: partner 0, warehouses 0 to 9999 and transaction types 0 to
        // 9999.
        w_sifpart.setValue(new Integer(0));
	      w_sifsklaod.setValue(new Integer(0));
	      w_sifsklado.setValue(new Integer(9999));
	      w_datumod.setValue(new Date());
	      w_datumdo.setValue(new Date());
   	  w_sifpromod.setValue(new Integer(0));
	      w_sifpromdo.setValue(new Integer(9999));
	      w_datumdo.setValue(new Date());
	      // Derives the start date from today by setting day 1 of month 0. A day in March
	      // therefore gives 1 January of the same year, with the time of day kept.
	      GregorianCalendar  dod      = new GregorianCalendar();
	        dod.setTime( (Date) w_datumdo.getValue());  
		  			dod.set(Calendar.DAY_OF_MONTH,1);
		  			dod.set(Calendar.MONTH,0);
	      Date  odset     = new Date();
			  		odset.setTime(dod.getTimeInMillis());
	      w_datumod.setValue(odset);     		
		  
    // The combos are given the code fields they pair with, and the partner combo also gets the
    // company code.
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
    Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);

    JLabel	w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));  
    JLabel	w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));  
    JLabel	w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));  
    JLabel	w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));  
    JLabel	w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));  
    JLabel	w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));  
    JLabel	w_sifpromdoLabel = new JLabel(Fun.Convert("do ")); 
    
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    
    w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
    w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
    w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    
   	w_sifpart.setColumns(4);
    w_sifsklaod.setColumns(3);
	w_sifsklado.setColumns(3);
	w_datumod.setColumns(6);
	w_datumdo.setColumns(6);
	w_sifpromod.setColumns(3);
	w_sifpromdo.setColumns(3);
	
    DecimalFormat      f_5_0      = new DecimalFormat("#####0");
    // Invoice numbers reuse the partner format, which has no grouping, so 999999 shows and is sent
    // as "999999".
    w_racod = new JFormattedTextField(f_sifpart);
    w_racod.setValue(new Integer(0));
    w_racod.setColumns(4);
	JLabel l_racod = new JLabel(Fun.Convert("Od računa"));


    w_racdo = new JFormattedTextField(f_sifpart);
    w_racdo.setValue(new Integer(999999));
    w_racdo.setColumns(4);
	JLabel l_racdo = new JLabel(Fun.Convert("Do "));

    // A blank label reserves room for status text in red; print resets it to a single space after
    // the report call.
    poruka=new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));    


 	  
    ////////////////////////////////////////////////////////////////	
    // layout obrazaca za unos
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout     gridbag = new GridBagLayout();
    GridBagConstraints c       = new GridBagConstraints();
    
    // One constraints object is reused for every cell, so each add sets gridx, gridy and the spans
    // again before setConstraints copies them.
    c.insets.left=5;
    textControlsPane.setLayout(gridbag);
    
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;     //reset to default
    c.weightx = 0.0;                      //reset to default
    c.weighty = 0.0;                      //reset to default
    
	// The warehouse row uses grid row 1. When it is left out, GridBagLayout collapses the empty
	// row, so the date row moves to the top.
	if (w_dali_skladiste == 1)
	{
	    c.gridx = 0; c.gridy = 1;
	    c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_sifsklaodLabel, c);
	    textControlsPane.add(w_sifsklaodLabel);
    
	    c.gridx = 1; c.gridy = 1;
	    c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_sifsklaod, c);
	    textControlsPane.add(w_sifsklaod);
    
	    c.gridx = 2; c.gridy = 1;
	    c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_sifskladoLabel, c);
	    textControlsPane.add(w_sifskladoLabel);
    
	    c.gridx = 3; c.gridy = 1;
	    c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_sifsklado, c);
	    textControlsPane.add(w_sifsklado);
	}
    c.gridx = 0; c.gridy = 3;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    
    c.gridx = 1; c.gridy = 3;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    
    c.gridx = 2; c.gridy = 3;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    
    c.gridx = 3; c.gridy = 3;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    
    c.gridx = 0; c.gridy = 5;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);
    
    c.gridx = 1; c.gridy = 5;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);
    
    c.gridx = 2; c.gridy = 5;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);
    
    c.gridx = 0; c.gridy = 7;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
	    
    c.gridx = 1; c.gridy = 7;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);
	    
    c.gridx = 2; c.gridy = 7;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);
	    
    c.gridx = 3; c.gridy = 7;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);

    c.gridx = 4; c.gridy = 7;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);
	    
    c.gridx = 5; c.gridy = 7;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);
	    
    c.gridx = 0; c.gridy = 9;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_racod, c);
    textControlsPane.add(l_racod);
	    
    c.gridx = 1; c.gridy = 9;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_racod, c);
    textControlsPane.add(w_racod);
	    
    c.gridx = 2; c.gridy = 9;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_racdo, c);
    textControlsPane.add(l_racdo);
	    
    c.gridx = 3; c.gridy = 9;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_racdo, c);
    textControlsPane.add(w_racdo);



    // REMAINDER with CENTER lets the message span the full width of row 13 below all input rows.
    c.gridwidth = GridBagConstraints.REMAINDER; 
    c.anchor    = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 13;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka   );



    //Put the text fields in a BoxLayout panel.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
									    BorderFactory.createTitledBorder(""),
									    BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();


    // The input panel is stacked vertically above the button panel inside contentPane.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);
    

    JPanel buttonPane = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
    whelp.setMnemonic(KeyEvent.VK_H);
 	wstampa1.setMnemonic(KeyEvent.VK_P);

	// Starts the report with the current form contents; failures are only printed, and the form
	// stays open.
	wstampa1.addActionListener(
			new ActionListener()          
	 		{
				public void actionPerformed(ActionEvent e) 
				{
					// Slots not filled below, such as 15 and 18 to 24, stay empty strings, so the
					// receiving program sees empty text rather than nulls.
					String par[]={"","","","","","","","","","","","","","","","","","","","","","","","",""}; 
					par[0] = p_poduzece;
					par[1] = p_nivo;
      		par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					// This program name is overwritten by p_operater inside the try before the
					// array is passed on.
					par[6] = "Vp01p14_1";
          try   
          { 	   
				        
            
            // Field texts are sent as shown, so dates follow the active dateFormat pattern and
            // numbers the formats' digit-only output.
            par[6] = p_operater;            
            par[7] = w_datumod.getText();
            par[8] = w_datumdo.getText();
           	par[9] = w_sifsklaod.getText();
           	par[10] = w_sifsklado.getText();
           	// Slots 11 and 12 both receive the single partner code, giving a from/to range of one
           	// partner.
           	par[11] = w_sifpart.getText();
           	par[12] = w_sifpart.getText();
           	par[13] = w_sifpromod.getText();
           	par[14] = w_sifpromdo.getText();
          	// Invoice range values are written before the report is started.
          	par[16] = w_racod.getText();
	        	par[17] = w_racdo.getText();
						// The report program is called through its main with the filled array, on
						// the event thread.
						Vp01p14_21 myprg = new Vp01p14_21();
						myprg.main(par);
						
						poruka.setForeground(Color.red);
    				poruka.setText(Fun.Convert(" "));
          }
          catch (Exception ep)
          {ep.printStackTrace();}
          }
	    });
   

    
    wcancel.addActionListener(                      
		  new ActionListener()          
		  {
		    public void actionPerformed(ActionEvent e)                          
		    {
          		  
		    }
	});
    // Opens the help PDF through Fun.run; the path depends on helpDirectory, which main_1 copies
    // into the shown form.
    whelp.addActionListener(                                            
	      new ActionListener()          
	      {
		    public void actionPerformed(ActionEvent event)                          
		    {
			    
			  String ppp[] = {helpDirectory+"/"+ w_prghelp+".pdf"};
			    try
				{ 
				  Fun.run(ppp);
				}
			    catch (Exception e)
				{  e.printStackTrace(); }
	      }
    	});
    // Only print and help are added to the button row.
    buttonPane.add(wstampa1);
  	buttonPane.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    
    setContentPane(contentPane);	

	} 
	
	
	public void actionPerformed(ActionEvent e)
	{  }
	
    
	/**
	 * Runs on the launching instance: it loads settings, connects, reads the flag and then builds
	 * and shows a separate form. args must have at least nine elements, because index 8 is
	 * written.
	 */
	public void main_1 (String args[]) 
	{

		p_poduzece 		 = args[0];
		p_nivo 			 = args[1];
		p_skladiste		 = args[2];
		p_trgovina 		 = args[3];
		p_godina  		 = args[4];
		p_status   		 = args[5];
		p_operater       = args[6];

		
		// Decoration is set before the shown frame is created, so that frame uses the
		// look-and-feel decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try 
		{
		  	// Settings must load before the opciije lookups below; on failure the trace is printed
		  	// and the lookups run anyway.
		  	IniXml.IniXml();
		}
		catch (Exception ep)
		{ ep.printStackTrace(); }


		// Missing keys give "N/A", so an absent dbDriver or dbUrl makes the connection step below
		// fail and print its error.
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		// dateFormat alone defaults to a usable pattern, since it is applied directly to the shown
		// form's date fields.
		dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// The PDF name joins pdfDirectory, naziv_cjenika and ".pdf" with no separator added.
		sNameOfPdf		   = pdfDirectory+naziv_cjenika+".pdf";


	      
		// Loads the driver class by name before asking DriverManager for a connection. On failure
		// con stays unset and read_chk's query fails in turn.
		try 
		{ 
		  String databaseDriverName = dbDriver;
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle)
		{   	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}

		// Više skladišta
		read_chk();
		// The flag goes through args so that the new form's constructor can decide on the
		// warehouse row while it builds the layout.
		args[8] = ""+w_dali_skladiste;

		Vp01p14_20 f = new Vp01p14_20( args );
		// helpDirectory is the only setting copied to the shown form; its database fields remain
		// empty.
		f.helpDirectory = helpDirectory;
		// Replaces the formatter built at construction so that the dates are shown and parsed with
		// the configured pattern.
		f.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat( dateFormat ))));
		f.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat( dateFormat ))));
		frame = f;  
		// The handler closes the launcher's connection; any error, including an unset connection,
		// is printed and ignored.
		frame.addWindowListener( new WindowAdapter() 
		{ public void windowClosing(WindowEvent e) 
		  { try 
		    {
		  	con.close();
		    }
		  catch (Exception sqle)
		  {
		  	sqle.printStackTrace();
		  	System.out.println(sqle.getMessage());
		    }
		} 
		} );
		
		// Fixed size 800 by 250, then centred by Fun.center before being made visible.
		frame.setSize(800, 250);    	
		Fun.center(frame);
		frame.setVisible(true);    

	}
		
	/**
	 * Reads the warehouse-row flag for the current company from tchk rows of program Vp01p14_1. It
	 * always returns true; errors are printed and leave w_dali_skladiste as the constructor set
	 * it.
	 */
	private boolean read_chk()
	{   try 
	    {   
			String sql = "select status from tchk"
					+ " where  poduzece     = ?"
					+ " and program  = 'Vp01p14_1' "
					+ " order by redni";
			PreparedStatement       stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();                  
			// Only the first row in redni order is used; with no rows the flag keeps its earlier
			// value.
			if  (rs.next ()) 
			{
				w_dali_skladiste = Fun.myGetInt(rs, "status");    
			}
			rs.close();
			stmt_read.close();
	    }
	    catch (Exception sqle)
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }
		
		return true;
	}

	
	
	/**
	 * Builds a launcher instance from the command-line arguments and hands control to main_1,
	 * which creates the form that is actually shown.
	 */
	public static void main(String[] args) 
	{	
		Vp01p14_20 m = new Vp01p14_20(args);
		m.main_1(args);
	}
	


}
