/*
 * Builds a Swing form that collects report parameters and passes them to Vp06p04_6.main when the
 * print button is pressed. The parameters are a date range, an optional warehouse range, a
 * customer code, a transaction-type range and an owner flag. The static main constructs one
 * instance and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC connection
 * and reads a flag from table tchk via read_chk. It then writes that flag into args[8] and
 * constructs a second instance from those args, which is the window that is shown. That
 * constructor reads the flag back from args[8] to decide whether the warehouse row is laid out.
 */
package hr.obradex.mpvp.vp06p04;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame that holds the form controls. On the instance created by main it also holds the settings
 * and the connection used during startup. actionPerformed is empty, so all button behaviour lives
 * in the anonymous listeners built in the constructor.
 */
public class Vp06p04_10 extends MyJFrame implements ActionListener  {

	public String  w_prghelp = "Vp06p04_10";
	public String  helpDirectory="";
	public String  databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String  pdfDirectory="";
	public String  dbDriver="";
	public String  dbUrl="";
	public String  dbUser="";
	public String  dbPassword="";
	public Connection con;
	public String naziv_cjenika = "";
	/**
	 * Pattern for both date fields, read when the constructor runs. main_1 stores the configured
	 * pattern on its own instance and does not pass it on, so the shown window is built with this
	 * initial value.
	 */
	public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
	
	/**
	 * Session parameters taken from args[0] to args[6]. They are kept as strings and forwarded in
	 * the first seven slots of the print array, with p_operater in slot 6.
	 */
	public  String  p_poduzece = "0";
	public  String  p_nivo     = "0";
	public  String  p_skladiste = "0";
	public  String  p_trgovina = "0";
	public  String  p_godina   = "0";
	public  String  p_status   = "0";
	public  String  p_operater="";
	public  String  w_filter="";
	
	protected JLabel poruka;
	public String    werrmsg=" ";
	
	public  JFormattedTextField w_sifpart;
	public  JFormattedTextField w_sifsklaod;
	public  JFormattedTextField w_sifsklado;
	public  JFormattedTextField w_datumod;		
	public  JFormattedTextField w_datumdo;
	public  JFormattedTextField w_sifpromod;
	public  JFormattedTextField w_sifpromdo;
	
	public TvrpromVpi_Combo Csifpromod ;
	public TvrpromVpi_Combo Csifpromdo ;

	public Tpartner_Combo Csifpart ;
	public static JComponent p_artikal ;
	public JCheckBox b_donos ;
	/**
	 * A value of 1 lays out the warehouse range row, and any other value leaves it out. It is set
	 * from args[8] in the constructor and from tchk in read_chk.
	 */
	public int       w_dali_skladiste=0;



	public Vp06p04_10(String[] args) {
        super.setTitle("Rekapitulacija ponuda");
 		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6] ;

		// args[8] may be absent or non-numeric, for example when fewer than nine arguments are
		// given. The catch handles both cases and sets the flag to 0, which hides the warehouse
		// row.
		try {
			w_dali_skladiste  = Integer.parseInt(args[8]);
		} catch (Exception sqle) {
			w_dali_skladiste=0;
		}

        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        
        w_sifpart = new JFormattedTextField(f_sifpart );
        w_sifsklaod = new JFormattedTextField(f_sifskla );
        w_sifsklado = new JFormattedTextField(f_sifskla );
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);

        w_sifpart.setValue(new Integer(0));
        // Both ends of the warehouse range start at the caller's warehouse. p_skladiste must parse
        // as an integer, otherwise the constructor throws NumberFormatException.
        w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
        w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        
        // od pocetka tekuce godine do danas
        w_datumdo.setValue(new Date());
         
        // Derives the start date from the end date. Setting the day to 1 and the month to 0
        // (Calendar months are zero-based) keeps the year and the time of day. So a run on any day
        // yields the first day of that year at the current clock time.
        java.util.GregorianCalendar dod ;
        dod = new java.util.GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(Calendar.DATE,1) ;
		dod.set(Calendar.MONTH,0) ;
		
		Date odset = new Date();
		     odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);
       
       // Each combo is given the field it works with. Both transaction-type combos receive
       // args[0], which is the same value as p_poduzece.
       Csifpart  = new Tpartner_Combo(w_sifpart,15,p_poduzece);
       Csifpromod  = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
       Csifpromdo  = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);
       b_donos = new JCheckBox();
       
		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		       b_donosLabel.setLabelFor(b_donos);
		       b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
		       // Unselected by default, so the print array carries 0 in slot 15 unless the user
		       // ticks the box.
		       b_donos.setSelected(false);		
		
        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
        JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
 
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
 
            // Label for status messages
            poruka = new JLabel("                                       ");
            poruka.setHorizontalAlignment(JLabel.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


         // Create a panel to hold all the entry controls.
            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            // A single constraints object is reused for every cell, so each add sets gridx, gridy
            // and spans first. The WEST anchor and NONE fill apply to every cell until the message
            // row changes them.
            GridBagConstraints c = new GridBagConstraints();
            c.insets.left=5;
            textControlsPane.setLayout(gridbag);

          
            
            c.anchor = GridBagConstraints.WEST;
            c.fill   = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0; 
        
        // Rows are numbered 1, 3, 5, 7, 8 and 13. GridBagLayout gives rows with no components no
        // height, so skipping row 1 when the flag is not 1 moves the date row to the top.
        if (w_dali_skladiste==1) {
            
            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklaodLabel, c);
            textControlsPane.add(w_sifsklaodLabel);

            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklaod, c);
            textControlsPane.add(w_sifsklaod);
            
            c.gridx = 2;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifskladoLabel, c);
            textControlsPane.add(w_sifskladoLabel);
            
            c.gridx = 3;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklado, c);
            textControlsPane.add(w_sifsklado);
        } 
            
            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumodLabel, c);
            textControlsPane.add(w_datumodLabel);

            c.gridx = 1;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumod, c);
            textControlsPane.add(w_datumod);
            
            c.gridx = 2;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumdoLabel, c);
            textControlsPane.add(w_datumdoLabel);
            
            c.gridx = 3;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumdo, c);
            textControlsPane.add(w_datumdo);

            c.gridx = 0;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpartLabel, c);
            textControlsPane.add(w_sifpartLabel);

            c.gridx = 1;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpart, c);
            textControlsPane.add(w_sifpart);
            
            c.gridx = 2;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpart, c);
            textControlsPane.add(Csifpart);

            c.gridx = 0;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpromodLabel, c);
            textControlsPane.add(w_sifpromodLabel);
            
            c.gridx = 1;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpromod, c);
            textControlsPane.add(w_sifpromod);
            
            c.gridx = 2;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpromod, c);
            textControlsPane.add(Csifpromod);
            
            c.gridx = 3;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpromdoLabel, c);
            textControlsPane.add(w_sifpromdoLabel);
            
            c.gridx = 4;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpromdo, c);
            textControlsPane.add(w_sifpromdo);
            
            c.gridx = 5;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpromdo, c);
            textControlsPane.add(Csifpromdo);
         

        // Vlasnik partnera
            c.gridx = 0;
            c.gridy = 8;            
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_donosLabel, c);
            textControlsPane.add(b_donosLabel);

            c.gridx = 1;
            c.gridy = 8;            
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_donos, c);
            textControlsPane.add(b_donos);
  
 // PORUKA          
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = 13;            
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);

             
        //Put everything together.
        textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
			    BorderFactory.createTitledBorder(""),
			    BorderFactory.createEmptyBorder(5,5,5,5)));
  
        JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
        		
		// BUTTONS
		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

       // Builds the 20-slot string array for Vp06p04_6.main, and slots 16 to 19 stay empty
       // strings. Field values are read with getText, so the report receives the displayed text:
       // dates in the field's pattern and codes as the DecimalFormat shows them.
       wstampa1.addActionListener(new ActionListener()
		  { 
		    public void actionPerformed(ActionEvent e)
		    { 
		    	String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                 par[0] = p_poduzece;
        	     par[1] = p_nivo;     
        		 par[2] = p_skladiste ;
        		 par[3] = p_trgovina ;
        		 par[4] = p_godina  ;
        		 par[5] = p_status ;
        		 // Slot 6 is reassigned to the operator inside the try below, so this literal does
        		 // not reach the report.
        		 par[6] = "Vp01p06_1" ;
   
           try {
           	    par[6]             = p_operater ;
           	    par[7]             = w_datumod.getText() ;	
    	        par[8]             = w_datumdo.getText() ;
    	        par[9]             = w_sifsklaod.getText() ;
    	        par[10]             = w_sifsklado.getText() ;
    	        // The same customer code is placed in both slot 11 and slot 12.
    	        par[11]             = w_sifpart.getText() ;
    	        par[12]             = w_sifpart.getText() ;
    	        par[13]             = w_sifpromod.getText() ;
    	        par[14]             = w_sifpromdo.getText() ;
    	        
    	        // The owner flag travels as the string 1 or 0.
    	        if (b_donos.isSelected()) {
    	        	par[15] = "1";
    	        } else {
    	        	par[15] = "0";
    	        }

		        // Runs the report in the same process by calling its main directly. After the call
		        // returns, the message label is cleared to a blank. Any exception is caught below
		        // and only printed.
		        Vp06p04_6  myprg = new Vp06p04_6();
		              myprg.main(par);

		              poruka.setForeground(Color.red);
  		              poruka.setText(Fun.Convert(" "));
		              
          } catch (Exception ep) {
		   			ep.printStackTrace();
	      }
		    } 
	      });
            
		wcancel.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
			{

           }
		});

			
			// Opens the PDF named after w_prghelp inside helpDirectory through Fun.run. On the
			// shown window helpDirectory is the value copied in by main_1, so a directory docs
			// gives docs/Vp06p04_10.pdf. A failure is only printed.
			whelp.addActionListener(new ActionListener(){  
					public void actionPerformed(ActionEvent  event){
		           String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		           try {
		        	   Fun.run(ppp);
		           } catch (Exception e) {
		        	   e.printStackTrace();
		           }

					 }  
					});

			// The buttons that are added sit side by side, because the panel is then switched to a
			// horizontal BoxLayout.
			p.add(wstampa1);
			p.add(whelp);

			BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
			p.setLayout(leftBox1);

  	        //Create everything.
 JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

       
        //Finish setting up the content pane.
        setContentPane(contentPane);

	}

	public void  actionPerformed(ActionEvent e) {
	
	}

 	/**
 	 * Copies the status of the first tchk row, ordered by redni, for the current company and
 	 * program code Vp01p04_1 into w_dali_skladiste. With no matching rows the flag keeps its
 	 * current value. It needs con, opened by main_1, beforehand. Any failure, including a null
 	 * connection or a non-numeric p_poduzece, is printed and leaves the flag unchanged. It returns
 	 * true in every case, so a caller cannot tell success from failure.
 	 */
 	private boolean read_chk ()
	{
		try
		{
			String sql;
			sql = "select status from tchk where  poduzece     = ? and program  = 'Vp01p04_1'  order by redni" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs=stmt_read.executeQuery();
		    if(rs.next()) {
		    	
		    	w_dali_skladiste=Fun.myGetInt(rs,"status");
		    	
		    	
		    }
		    rs.close();
		    stmt_read.close();
		 
		  } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		  }
		return true;
	}


	/**
	 * Startup sequence on the instance built by main: settings, then connection, then read_chk,
	 * then the shown frame. read_chk needs con, and the new frame needs the flag in args[8]. args
	 * must hold at least nine entries, because slot 8 is written without a guard.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6] ;

		JFrame.setDefaultLookAndFeelDecorated(true);

		// dohvati parametre iz .ini datoteke
		try {
			// If loading the settings fails, the exception is only printed and the lookups below
			// still run with their given fallback values.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// naziv_cjenika is still empty here, so the name is the PDF directory followed by .pdf.
		// For example, directory out/ gives out/.pdf.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
		 String databaseDriverName = dbDriver;		
		 // Loading the driver class by name lets drivers that register themselves on class load
		 // become available to DriverManager. Any failure is printed, and con then stays null.
		 Class.forName(databaseDriverName).newInstance();
		 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
        read_chk();
		// Passes the flag to the constructor through args, overwriting whatever the caller put in
		// slot 8.
		args[8] = w_dali_skladiste +"";
        // Of the values set above, only helpDirectory is copied onto the new frame. Its con,
        // dateFormat and other settings keep their initial values.
        frame =
           new Vp06p04_10(args);
        ((Vp06p04_10)frame).helpDirectory = helpDirectory;
        
        // The listener closes con of this instance, the connection opened above, not a field of
        // the new frame. If con is null, the resulting exception is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
 		      	try {
 		      		con.close();
 		      		} catch (Exception sqle) {
 		      		sqle.printStackTrace();
 		      		System.out.println(sqle.getMessage());
 		      		}
             }
         }) ;

        // Fixed size of 800 by 250, centred through Fun.center before being made visible.
        frame.setSize(800, 250);
        Fun.center(frame);
        frame.setVisible(true);

	}

	   
/**
 * The instance built here from the raw args holds the settings and the connection. main_1 then
 * creates and shows a separate frame. args must hold at least seven entries, and slot 2 must be
 * numeric, for this first construction to succeed.
 */
public static void main(String[] args) {

	Vp06p04_10 m = new Vp06p04_10(args);
	          m.  main_1(args);
    }


}
