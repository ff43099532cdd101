/*
 * Swing form that collects parameters for an inventory printout (date, article code range, page
 * range and option checkboxes) and starts a report program with them. main builds one frame only
 * to call main_1, which loads settings through IniXml, opens a JDBC connection, then builds and
 * shows a second frame with the configured date format. The print button packs the field values
 * into a string array and passes it to Vp10p05_6 or Vp10p05_5, chosen by the summing checkbox
 * while the margin checkbox is clear. The Artikli button opens the article list, aimed at the
 * static p_artikal, which the two article-code fields set when they lose focus.
 */
package hr.obradex.mpvp.vp10p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class Vp10p05_4 extends MyJFrame implements ActionListener {
    /**
     * Names the help document: the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp = "Vp10p05_4";
    /**
     * Stays empty until main_1 copies the configured value into the shown frame; left empty, the
     * help path becomes "/Vp10p05_4.pdf".
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";  
      
    /**
     * The database settings below are filled only by main_1 on the instance that runs it, and con
     * is opened there and closed when the shown frame closes.
     */
    public String dbDriver = "";
    public String dbUrl ="";
    public String dbUser = "";
    public String dbPassword ="";
    public Connection con;
    
	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    
    /**
     * Copied from args[0] to args[6] in both the constructor and main_1, so args needs at least
     * seven elements or an ArrayIndexOutOfBoundsException is thrown.
     */
    public String p_poduzece = "0",
		   p_nivo = "0",
		   p_skladiste = "0", 
		   p_trgovina = "0",
		   p_godina = "0",
		   p_status = "0",
		   p_operater = "",
		   w_filter = "";

	protected  JLabel poruka;
	public String werrmsg = "";
    

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public final JButton wartikli;
	public JCheckBox b_novastrana;
	public JCheckBox b_sumirati;
	public JCheckBox b_marza;   	
	// komponenta kojoj lista artikala prosljeduje odabrani artikl
  	public static JComponent p_artikal;  
    
	public Vp10p05_4 (String[] args) {
        super();
        super.setTitle(Fun.Convert("[tampa inventure VP po prosječnim cijenama"));
		p_poduzece = args[0];	
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];       	
		p_operater = args[6];
		// No grouping separators and no decimals, so codes display as plain integers such as
		// 999999999.
		DecimalFormat sifartFormat = new DecimalFormat("########0");
		DecimalFormat stranaFormat = new DecimalFormat("###0");
		// Uses the dateFormat field's value at construction time, "dd/MM/yyyy"; main_1 then sets
		// the configured format on the frame it shows.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod = new JFormattedTextField(sifartFormat);
		w_sifartdo = new JFormattedTextField(sifartFormat);
		w_stranaod = new JFormattedTextField(stranaFormat);
		w_stranado = new JFormattedTextField(stranaFormat);		
	   	b_novastrana = new JCheckBox();
	   	b_sumirati = new JCheckBox();
	   	b_marza = new JCheckBox();
		// The defaults cover the widest range: today's date, articles 0 to 999999999 and pages 0
		// to 9999, so printing without edits takes everything.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(9999));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_stranaodLabel = new JLabel(Fun.Convert("Od strane "));
		JLabel w_stranadoLabel = new JLabel(Fun.Convert("Do strane "));
		JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
		JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Svaki artikal 1 red "));
		JLabel b_marzaLabel = new JLabel(Fun.Convert("Štampati sa maržom "));
		
		w_datumodLabel.setLabelFor(w_datumod);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_stranaodLabel.setLabelFor(w_stranaod);
		w_stranadoLabel.setLabelFor(w_stranado);
		b_novastranaLabel.setLabelFor(b_novastrana);
		b_sumiratiLabel.setLabelFor(b_sumirati);
		b_marzaLabel.setLabelFor(b_marza);
			
		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
	    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
	    w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));	  
		w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));	
	    b_novastrana.setToolTipText(Fun.Convert("Da li da {tampa svaku stranu na novu stranu"));	   
	    b_sumirati.setToolTipText(Fun.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));	 
	    b_marza.setToolTipText(Fun.Convert("Da li stampati listu s maržom "));	 
		
		w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_stranaod.setColumns(3);
		w_stranado.setColumns(3);
	  	b_novastrana.setSelected(false);
	  	b_sumirati.setSelected(false);
	  	b_marza.setSelected(false);
	  	// label za poruke
	    poruka= new JLabel("                                    ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    //----------------------------------------------------------------------------  
	    // prvu komponentu (artikal) na koju ce se focus prenjeti s liste artikala
	    w_sifartod.addFocusListener( new FocusAdapter() {
	      public void focusLost( FocusEvent e ){
			p_artikal = w_sifartod;    
	      }
	    });  
	    w_sifartdo.addFocusListener( new FocusAdapter() {
	      public void focusLost( FocusEvent e ){
			p_artikal = w_sifartdo;    
	      }
	    }); 
		// -----------------------------------------------------------------
		
		//Create a panel for the text field controls,
		//and set its layout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		// One constraints object is reused for every cell; setConstraints stores a copy, so later
		// edits do not move components already placed, and the left inset of 5 carries over to all
		// of them.
		constraints.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		JLabel label = w_datumodLabel;
		JComponent component = w_datumod;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		// Grid rows used are 0 (date), 1 (article range), 2 (page range), 4 and 5 (checkboxes);
		// row 3 has no component, so GridBagLayout gives it no height.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;    //1 column wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(label, constraints);
		textControlsPane.add(label);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;   //1 columns wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(component, constraints);
		textControlsPane.add(component);
		
		JLabel label1 = w_sifartodLabel;
		JComponent component1 = w_sifartod;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;    //1 column wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(label1, constraints);
		textControlsPane.add(label1);
		
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;   //1 columns wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(component1, constraints);
		textControlsPane.add(component1);
		
		JLabel label1a = w_sifartdoLabel;
		JComponent component1a = w_sifartdo;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		// Columns 2 and 3 put the "to" label and field on the same row as the "from" pair.
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 1;    //1 column wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(label1a, constraints);
		textControlsPane.add(label1a);
		
		constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.gridwidth = 1;   //1 columns wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(component1a, constraints);
		textControlsPane.add(component1a);

		JLabel label2 = w_stranaodLabel;
		JComponent component2 = w_stranaod;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;    //1 column wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(label2, constraints);
		textControlsPane.add(label2);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;   //1 columns wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(component2, constraints);
		textControlsPane.add(component2);
		
		JLabel label2a = w_stranadoLabel;
		JComponent component2a = w_stranado;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.gridwidth = 1;    //1 column wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(label2a, constraints);
		textControlsPane.add(label2a);
		
		constraints.gridx = 3;
		constraints.gridy = 2;
		constraints.gridwidth = 1;   //1 columns wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(component2a, constraints);
		textControlsPane.add(component2a);
		
		

		JLabel label4 = b_novastranaLabel;
		JComponent component4 = b_novastrana;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;  
		constraints.gridheight = 1;  
		gridbag.setConstraints(label4, constraints);
		textControlsPane.add(label4);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 1;   //1 columns wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(component4, constraints);
		textControlsPane.add(component4);
		
		
		JLabel label5 = b_sumiratiLabel;
		JComponent component5 = b_sumirati;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;    //1 column wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(label5, constraints);
		textControlsPane.add(label5);

		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.gridwidth = 1;   //1 columns wide
		constraints.gridheight = 1;   //1 cell tall
		gridbag.setConstraints(component5, constraints);
		textControlsPane.add(component5);
		

		constraints.gridwidth = GridBagConstraints.REMAINDER;     //end row
		constraints.anchor = GridBagConstraints.CENTER;
		
		constraints.gridx = 0;
		constraints.gridy = 5;
		gridbag.setConstraints(poruka, constraints);
		textControlsPane.add(poruka);
	
		//Put the text control panel in a border, and add it to the left
		//side of the container.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
												BorderFactory.createTitledBorder(""),
												BorderFactory.createEmptyBorder(5,5,5,5)));
		
		// dodajemo panel s labelama i textcontrolama u lijevi panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// postavljamo dugmad
		JPanel buttonPane = new JPanel();    
		final JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli"); 
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));   
		final JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		// dodavanje shortut-a (alt+slovo) na dugmad
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
      	// gumb za stampu inventure
				wstampa1.addActionListener( new ActionListener(){
					public void actionPerformed(ActionEvent e){
						// Eighteen slots are sent; indices 0 to 13 are filled below and 14 to 17
						// stay empty strings.
						String[] par = { "","","","","","","","","","","","","","","","","","" };
						par[0] = p_poduzece;   
						par[1] = p_nivo;      
						par[2] = p_skladiste;      
						par[3] = p_trgovina;      
						par[4] = p_godina;      
						par[5] = p_status;       
						par[6] = "Vp10p05_4";       
						try{
							// Index 6 ends up holding the operator, replacing the program name
							// written just before.
							par[6] = p_operater;
							// The raw text of each field is sent, not its parsed value, so the
							// report receives exactly what the field shows.
							par[7]=(w_sifartod.getText());//sifarta od
							par[8]=(w_sifartdo.getText());//sifarta do
							par[9]=(w_stranaod.getText());		 //strana od
							par[10]=(w_stranado.getText());		 //strana do
							// Checkbox states travel as "1" for selected and "0" for clear.
							if(b_novastrana.isSelected())par[11]="1";	
							else	par[11]="0";
							// The date is sent as text in the format the field displays, which in
							// the frame shown by main_1 is the configured dateFormat, e.g.
							// "31/12/2023" with the default pattern.
							par[12] = (w_datumod.getText());	  //datum
							if(b_sumirati.isSelected())par[13]="1";	
							else	par[13]="0";	
							// With the margin box clear, the summing box picks the report:
							// selected runs Vp10p05_6 (one row per article), clear runs Vp10p05_5.
							if(!b_marza.isSelected()){
								if(b_sumirati.isSelected()){
									Vp10p05_6 myprg = new Vp10p05_6(); 
									myprg.main(par);
								}else{
									Vp10p05_5 myprg = new Vp10p05_5(); 
									myprg.main(par); 	
								}
							}	
							// Blanks the message label after a successful launch; on an exception
							// the trace is printed and the label keeps its text.
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}catch(Exception ep){
							ep.printStackTrace(); 
						}
					}
				});	
				
      	wartikli.addActionListener( new ActionListener(){
				public void actionPerformed(ActionEvent e){
		          // The article list gets nine slots: the same first seven values as the report,
		          // then "0" at indices 7 and 8.
		          String[] par = { "","","","","","","","",""};
		          par[0] = p_poduzece;   
		          par[1] = p_nivo;      
		          par[2] = p_skladiste;      
		          par[3] = p_trgovina;      
		          par[4] = p_godina;      
		          par[5] = p_status;       
		          par[6] = "Vp10p05_1";      
		          try{
					  par[6] = p_operater;
					  par[7] = "0";
					  par[8] = "0";
					  // p_artikal is passed as it stands, so it is null if neither article-code
					  // field has lost focus since startup.
					  Mp25p01_art myart = new Mp25p01_art(par,p_artikal);
					  Mp25p01_art.main(par,p_artikal);
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(" "));	
		         }catch(Exception ep){
					  ep.printStackTrace(); 
		         }
		        }
		      });	
		wcancel.addActionListener( new ActionListener(){
				public void actionPerformed(ActionEvent e){ 
				}
		}); 
		whelp.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent event) {
		   		  // Builds a one-element argument array holding the help PDF path; any exception
		   		  // from the launch is printed and the form stays open.
		   		  String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
		    	  try{
			            Fun.run(ppp);
		          } catch(Exception e){
					  e.printStackTrace(); 
		          }
		      }
		}); 
	    // Only Artikli, help and print are placed on the panel, left to right in this order.
	    buttonPane.add(wartikli);	
	    buttonPane.add(whelp);
	    buttonPane.add(wstampa1);
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);
		// dodajemo oboje u contentPane-----------------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		// The assembled panel replaces the frame's content pane, so everything shown comes from
		// contentPane.
		setContentPane(contentPane);
    }
    public void actionPerformed(ActionEvent e) {}
    /**
     * Loads settings, opens the database connection, then builds and shows a fresh frame; this
     * instance itself is never made visible.
     */
    public void main_1(String[] args) {  
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];       	
		p_operater = args[6];
        JFrame.setDefaultLookAndFeelDecorated(true); 
        try{
 			 // If loading the settings throws, the trace is printed and the reads below still run.
 			 IniXml.IniXml(); 
        }catch(Exception ep){
			 ep.printStackTrace(); 
        }     	
		// Each missing setting falls back to "N/A", except dateFormat, which falls back to
		// "dd/MM/yyyy".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  	  	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  	  	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
  	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
 		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// The parts are joined with no separator, so pdfDirectory must end with one; "C:/pdf/"
		// gives "C:/pdf/Rekapitulacija primki.pdf".
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
	    try{
		  	String databaseDriverName=dbDriver;
		  	// Loads the configured JDBC driver class by name before DriverManager is asked for a
		  	// connection.
		  	Class.forName(databaseDriverName).newInstance();
		  	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }catch( Exception sqle ) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    } 
        // Only helpDirectory and dateFormat are copied to the shown frame; the database and PDF
        // settings stay on this instance.
        Vp10p05_4 shown = new Vp10p05_4(args);
        shown.helpDirectory = helpDirectory;
        shown.dateFormat = dateFormat;
        // Replaces the formatter built in the constructor so the date field parses and displays
        // the configured pattern; its value remains today's date.
        shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
        frame = shown;
        // The listener reaches this instance's con, so closing the shown frame closes the
        // connection opened above; if con is null the resulting exception is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {  
	         	try{
		           	con.close();
            	}catch( Exception sqle ){
	             	sqle.printStackTrace();
	             	System.out.println(sqle.getMessage());
	            }  
          }
        });
        // Size is set before centering because Fun.center is handed the frame after its dimensions
        // are known.
        frame.setSize(500, 250);  
        // metoda pozicionira prozor na sredinu Window-a iz util.Fun
        Fun.center(frame); 
        frame.setVisible(true);
    }
    public static void main(final String[] args) {
		System.out.println("Eto mainnnnnnnn");
        // This first frame is only a carrier for main_1, which builds and shows a second frame;
        // the first is never made visible.
        Vp10p05_4 m = new Vp10p05_4(args);
		m.main_1(args);
    }
}
