/*
 * A search dialog for trip purposes that turns the user's input into a SQL filter for its parent
 * window. The constructor reads settings through IniXml.opcije, opens a JDBC connection with them
 * and builds a form with a code field, a description field, a red message line and three buttons.
 * "Traži" builds a WHERE fragment, stores it in parent.sql_where and then calls
 * parent.pomrefresh(), so the parent runs the query and this frame only supplies the filter.
 * "Clear" resets the form, the help button opens a PDF through Fun.run, and closing the window
 * closes the connection.
 */
package hr.obradex.pn.pn01p05;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class's own actionPerformed is empty; every button gets its own anonymous listener in the
 * constructor.
 */
public class Pn01p05_6 extends MyJFrame implements ActionListener{

	/**
	 * Integer format with grouping turned off, so a code such as 1234 is shown and parsed as
	 * "1234" and never with a thousands separator.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp      = "Pn01p05_1";
	String helpDirectory  = "";
	String databaseDirectory  = "";
	String sNameOfPdf      = "";
	String acrobatpath    = "";
	String pdfDirectory    = "";
    String dbDriver       = "";
    String dbUrl          = "";
	String dbUser         = "";
	String dbPassword     = "";
    Connection con;
    /**
     * Context values taken from args[0]..args[6] in the constructor and kept as strings.
     */
    String w_poduzece = "0";
    String w_nivo      = "0";
    String w_skladiste = "0";
    String w_trgovina    = "0";
    String w_godina    = "0";
    String w_status    = "0";
    String w_operater  = "";

		

	//polozajni wigeti
	JLabel  poruka;
	JFormattedTextField   w_sifsvh   ;
	JFormattedTextField   w_opis   ;
	JButton wok          ;
	
	/**
	 * Receives the filter through its sql_where field and is refreshed through pomrefresh().
	 */
	Pn01p05 parent;
	Pn01p05_6 frame;


	/**
	 * args must hold at least seven elements, otherwise the assignments below throw
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Pn01p05_6(String[] args, Pn01p05 prnt) {
		super.setTitle(Fun.Convert("Traženje svrhe putovanja"));
		// napuni parent
		frame  = this;
		parent = prnt;
		// primljeni paramteri
		w_poduzece   = args[0];
		w_nivo       = args[1];                       
		w_skladiste  = args[2];
		w_trgovina     = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		
        // podaci iz INI
		try{IniXml.IniXml();}  catch(Exception ep){ep.printStackTrace();}
        // A missing key yields "N/A"; a failure while loading the INI is only printed, so
        // construction goes on with whatever IniXml.opcije holds.
        helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A")  ;
        dbUrl    = IniXml.opcije.get("dbUrl","N/A")     ;
        dbUser   = IniXml.opcije.get("dbUser","N/A")    ;
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        // baza
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name before connecting; if this or getConnection fails the
            // error is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //close windows
		addWindowListener(new WindowAdapter() {			
			// If the connection was never opened, con.close() fails here and the exception is
			// caught and printed, so the window still closes.
			public void windowClosing(WindowEvent e) {
				//este da se zatvori i baza...
				try {con.close();} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
	        	}
		    }
		  });		

		//okvir
        setSize(600,300);
        
    	//da ode na sredinu
    	hr.obradex.util.Fun.center(this);
        

        // okvir i poruka
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // Bound to the integer format, so the code field's committed value comes from
        // cijeli_brojevi.
        w_sifsvh        = new JFormattedTextField(cijeli_brojevi);
        w_opis        = new JFormattedTextField();
        

        JLabel l_sifsvh        = new JLabel(Fun.Convert("Traži prema šifri "));
        JLabel l_opis = new JLabel(Fun.Convert("Traži prema opisu "));
        l_sifsvh.setLabelFor(w_sifsvh);
        l_opis.setLabelFor(w_opis);
        
        //tooltips
        w_sifsvh.setToolTipText(Fun.Convert("Šifra svrhe putovanja"));
        w_opis.setToolTipText(Fun.Convert("Opis svrhe putovanja"));
        
        w_sifsvh.setColumns(5);
        w_opis.setColumns(35);

        //poruka u sredini
        poruka  = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, //top
        		0, //left
        		0, //bottom
        		0));//right
        
        //Lay out the text controls and the labels.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        //flanzer desno   
        c.anchor = GridBagConstraints.EAST;
        
        //bez fila...
        c.fill = GridBagConstraints.NONE;  //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0; //reset to default

        // Labels go in column 0 anchored east and fields in column 1 anchored west, so each label
        // sits flush against its field.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifsvh, c);
        textControlsPane.add(l_sifsvh);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_opis, c);
        textControlsPane.add(l_opis);

        //prvo desno pa malo lijevo
        c.anchor = GridBagConstraints.WEST;
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsvh, c);
        textControlsPane.add(w_sifsvh);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis, c);
        textControlsPane.add(w_opis);

        
        //samo jedan flanzer
        //za centar
        c.gridwidth= GridBagConstraints.REMAINDER; //end row
        c.anchor= GridBagConstraints.CENTER;  
        c.gridx = 0;
        // REMAINDER lets the message span both columns; rows 2 to 13 hold no components, so the
        // message appears directly under the description row.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        
        //pakovanje u okvire
        textControlsPane.setBorder(
        		BorderFactory.createCompoundBorder(
        				BorderFactory.createTitledBorder(""),
        				BorderFactory.createEmptyBorder(5,5,5,5))
        		);
        
        //da ode lijevo
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane ); //add T and C
        
        
        //okvir za butone
		JPanel p = new JPanel();
        
		// buttoni : trazi, cisti, pomoc
		wok     = new JButton("Traži");
		JButton wcancel    = new JButton(Fun.Convert("Clear"));
		JButton whelp= new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
            
		
		// listeneri
		
	    // Traži
	    wok.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {

		    poruka.setText(" ");
	    	//sintaksa
            String where="";
	    	// When both fields are blank the filter is empty and the parent refresh is not
	    	// restricted.
	    	if ((w_sifsvh.getText().trim().compareTo("")==0) && (w_opis.getText().trim().compareTo("")==0)) {
	    		// broj i opis swrhe prazno
	    		where = "";
	    	} else {
	    		
		    	// ukljuci where
		    	where +=  " where ";
		    	
		    	// jedna grupa
		    	where +=  " to_char(sifsvh,'0000') like '%"+w_sifsvh.getText().trim().toUpperCase().replace("'", "''")+"%' ";
		    	// jedna grupa
		    	where +=  "       and upper(opis)  like '%"+w_opis.getText().trim().toUpperCase().replace("'", "''")+"%' ";
	    		
	    	}

		    // go on ...
		    parent.sql_where = where;
		    // The filter is written to the parent before pomrefresh() runs, so the refresh uses
		    // the new condition.
		    poruka.setText(" ");
	        // call func to refresh
	        parent.pomrefresh();

	    	}
	    });    
	    // Cisti
	    wcancel.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    	// The boolean returned by clear_data is ignored here.
	    	clear_data();	    		

	    	}
	    });    
	    // help
	    whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	            // Fun.run gets a one-element array holding the help PDF path; any exception is
	            // only printed.
	            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	            try{
	                Fun.run(ppp);
	            }catch(Exception e){
	            	e.printStackTrace();
	            }
	        }
	    });    

	    
        //action, itd
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);                    
		
		//da budu svi u red
        // button panel
		BoxLayout  leftBox1    = new BoxLayout(p, BoxLayout.X_AXIS);
		// X_AXIS keeps the three buttons in a single row.
		p.setLayout(leftBox1);
		

        
        // okvir za panel.. osnovni panel
        JPanel contentPane = new JPanel();
        // Stacks the form panel above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box)       ; 
        
        
        contentPane.add(leftPane);
        contentPane.add(p);        
        
        setContentPane(contentPane);
        
	}

	
	public void actionPerformed(ActionEvent e){
		
	}
    
    /**
     * Clears the code with a null value so the formatted field shows blank, empties the
     * description and blanks the message; it always returns true.
     */
    private boolean clear_data() {

    	w_sifsvh.setValue((Number) null);

    	w_opis.setValue(new String (""));

    	poruka.setText (new String(" "));

        return true;
    }

	// The main for running this window...
	public static void main(String[] args, Pn01p05 prnt) 
	{
		
	     //Create and set up the window.
		 Pn01p05_6 tf = new Pn01p05_6(args,prnt);

	     //Display the window.
		 tf.setVisible(true);
	} 




}
