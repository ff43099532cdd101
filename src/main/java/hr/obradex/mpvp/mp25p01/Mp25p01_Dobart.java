/*
 * Shows a Swing form that links an article (sifart) and a supplier (sifpart) of one company
 * (p_poduzece) to a dobart code and a barcode kept in tdobart_mp. main copies its argument array
 * into static fields, loads configuration and builds the frame, and the constructor reads any
 * existing tdobart_mp row to prefill the two editable fields. On OK, ctrl_all checks the input
 * against tbarcod, and insert_into_dobart then writes a row unless an identical one exists; on
 * success the frame is disposed and focus goes back to the caller's component. When w_dali_barcode
 * is 1, OK (after validation passes) and Exit both open Mp22p01 with a parameter array built from
 * the static fields.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Barcod_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * main keeps the frame it builds in the static tf, and the OK and Exit listeners hide and dispose
 * whatever tf holds, so a second call to main replaces the frame those listeners act on.
 */
public class Mp25p01_Dobart extends MyJFrame implements ActionListener
{
    private NumberFormat cijeli_brojevi;

    public static String w_prghelp   = "Mp25p01_Dobart";
    public static String helpDirectory = "";
    public static String databaseDirectory= "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

    /**
     * Filled by main from args before the frame is constructed; the constructor, the SQL in every
     * method and the Mp22p01 parameter array all read these values.
     */
    public static String p_poduzece = "0";
	public static String p_nivo     = "0" ;
    public static String p_skladiste= "0";
    public static String p_trgovina = "0";
    public static String p_godina   = "0";
	public static String p_status   = "0";
    public static String p_operater = "";

    public static String p_sifpart  = "0";
    public static String p_sifart   = "0";
   
    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField  w_sifart, w_sifpart;
	public static JFormattedTextField  w_dobart;
    public JFormattedTextField  w_barcod;

    /**
     * Set only by main; the OK and Exit listeners close the frame through this reference rather
     * than through this.
     */
    public static JFrame   tf;

    //------------------------------------------------------------------
    // Konstruktor
    //------------------------------------------------------------------
    public Mp25p01_Dobart(String[] args, JComponent p_artikal, int w_dali_barcode) throws ParseException
    {
        super.setTitle(Fun.Convert("Artikal dobavlja~a"));

        addWindowListener(new WindowAdapter() 
        {  public void windowClosing(WindowEvent e) 
		   { 
		   } 
		});

        JLabel l_sifart, l_sifpart, l_dobart, l_barcod;
        
        // Format za ucitavanje cijelog broja
		cijeli_brojevi= NumberFormat.getIntegerInstance();  
		// getText of the article and supplier fields goes straight into SQL text and
		// Integer.parseInt, so 12345 must show as 12345; a grouped 12.345 would break the parse
		// and the query.
		cijeli_brojevi.setGroupingUsed(false); // kako bismo uklonili . separator tisucica

		// The thirty '*' placeholders accept any character and cap both the supplier code and the
		// barcode at thirty characters. Each of the two fields has its own formatter instance.
		MaskFormatter mf_barcod = new MaskFormatter("******************************");
		// Unfilled mask positions are held as the formatter's placeholder character (a space by
		// default), which is why the text of these fields is trimmed before every check and
		// insert.
		MaskFormatter mf_dobart = new MaskFormatter("******************************");
		w_sifart   = new JFormattedTextField(cijeli_brojevi);
		w_sifpart  = new JFormattedTextField(cijeli_brojevi);
		w_dobart   = new JFormattedTextField(mf_dobart);
		w_barcod   = new JFormattedTextField(mf_barcod);

		w_sifart.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_dobart.setValue(new String(""));
		w_barcod.setValue(new String(""));
		
 		// Receives the barcode field, so it can fill w_barcod; p_sifart and p_poduzece must
 		// already be set by main when this runs.
 		Barcod_Combo C_barcod = new Barcod_Combo(w_barcod, 25, p_sifart, p_poduzece);
				  
	    // Label-e za ispis na ekran	
	    l_sifart   = new JLabel (Fun.Convert("Artikal             "));
	    l_sifpart  = new JLabel (Fun.Convert("Dobavlja~           "));
	    l_dobart   = new JLabel (Fun.Convert("Artikal dobavlja~a  "));
	    l_barcod   = new JLabel (Fun.Convert("Barcod              "));

		// Pridruzi tekst-polja labelama
		l_sifart. setLabelFor(w_sifart);
		l_sifpart.setLabelFor(w_sifpart);
		l_dobart. setLabelFor(w_dobart);
		l_barcod. setLabelFor(w_barcod);

		w_sifart. setToolTipText(Fun.Convert("[ifra artikla "));
		w_sifpart.setToolTipText(Fun.Convert("Dobavlja~ od kojeg smo dobili robu"));
		w_dobart. setToolTipText(Fun.Convert("[ifra artikla na dokumentu od dobavlja~a"));
		w_barcod. setToolTipText(Fun.Convert("Na koji se barcod vezuje {ifra artikla dobavlja~a "));
		C_barcod. setToolTipText(Fun.Convert("Izaberi barcod na koji se vezuje {ifra artikla dobavlja~a "));


		// Upisi vrijednosti 
		w_sifart.setValue(new Integer(Integer.parseInt(p_sifart)));
		w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart)));
 
        // Promijeni vidljive vrijednosti tekst-polja
        w_sifart.setEditable(false);
		w_sifpart.setEditable(false);
        w_sifart.setColumns(10);
        w_sifpart.setColumns(6);
        w_dobart.setColumns(25);
		w_barcod.setColumns(25);
		
	    // Poruke
        poruka      = new JLabel(" ");
        poruka     .setHorizontalAlignment(JLabel.CENTER);
        poruka     .setForeground(Color.red); 

        //
        // Ucitaj postojecu sifru artikla dobavljaca i barcode iz tdobart_mp
		//
  	    try 
		{            
            // Only the first matching row is used, and it prefills dobart and barcod; with no row
            // both fields keep the empty values set above. A null column makes new String throw,
            // which the catch below prints, leaving the fields as they were.
            con = IniXml.getConnection();
			String sql = "select * from tdobart_mp" +
			             " where  sifart     =  "+w_sifart.getText()   +
					     " and sifpart    = '"+w_sifpart.getText()  +"'"  +
						 " and poduzece  =  "+p_poduzece;
		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) // sadrzi nesto
			{
	               w_dobart.setValue(new String(rs.getString("dobart")));
		           w_barcod.setValue(new String(rs.getString("barcod")));
			}
			stmt_read.close();
		} catch(Exception sqle)
		{
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}         
		
		// Ispravi poruke
        poruka           .setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        // Podesi sve u panel komponente
		JPanel textControlsPane = new JPanel();

	    GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Labele i text polja za ispis na ekranu
		c.anchor=GridBagConstraints.WEST;
		c.fill= GridBagConstraints.NONE;
		c.weightx=0; c.weighty=0; //Default
		c.insets.top = 10;
		c.insets.left= 10;
		
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);
		c.anchor=GridBagConstraints.WEST;
		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);
		
		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);
		c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_dobart, c);
		textControlsPane.add(l_dobart);
		c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_dobart, c);
		textControlsPane.add(w_dobart);
		
		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_barcod, c);
		textControlsPane.add(l_barcod);
		c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_barcod, c);
		textControlsPane.add(w_barcod);
		c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(C_barcod, c);
		textControlsPane.add(C_barcod);
		
		c.gridwidth  = GridBagConstraints.REMAINDER;
        c.anchor     = GridBagConstraints.CENTER;
		// GridBagLayout gives empty rows no height, so row 14 places the message label directly
		// below the barcode row while leaving room for rows in between.
		c.gridx = 0; c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
					               
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane= new JPanel();
   	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
		
		// Donji red gumbi (OK, Exit, Help)
    	JPanel p = new JPanel();
		JButton wok;
    	JButton wcancel;
    	JButton whelp;

		wok    = new JButton("OK");
		wcancel   = new JButton(Fun.Convert("Exit"));
		whelp      = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_X);
		whelp. setMnemonic(KeyEvent.VK_H);

		//Listener koji se poziva prilikom pritiska na OK
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			   // The insert runs only after validation passes; a false from either step leaves the
			   // frame open with its message in poruka.
			   if (ctrl_all())
			   {
			      if (insert_into_dobart())
			      {
		               poruka.setText(" ");
			           tf.setVisible(false);
                       tf.dispose();
					   ((JTextField) p_artikal).requestFocus(); 
			      }
				  // Checked once validation has passed, whatever insert_into_dobart returned, so
				  // Mp22p01 opens after a duplicate or a failed insert as well as after a
				  // successful one.
				  if (w_dali_barcode == 1) //Nakon upisa barcoda se ide dalje u Mp22p01
				  {
			         String[] par = {"","","","","","","","","",""};
				
			         par[0] = p_poduzece ;
                     par[1] = p_nivo ;
                     par[2] = p_skladiste; 
                     par[3] = p_trgovina;
                     par[4] = p_godina;
			         par[5] = p_status; 
               	     par[6] = "Mp22p01_1_5";

                     // par[6] ends up holding p_operater and par[7] the article code shown on the
                     // form; slots 8 and 9 stay empty strings.
                     try {
			               par[6] = p_operater;
			               par[7] = w_sifart.getText();

                           new Mp22p01(par);
                           Mp22p01.main(par);
					       poruka. setForeground(Color.red);
                           poruka.setText(Fun.Convert(""));
					 } catch(Exception ep)
		             {
                         ep.printStackTrace();						 
		             }
				  }				           
			   }
		    }
		});

		//Listener koji se poziva prilikom pritiska na Exit
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			       // Exit writes nothing: it closes the frame, returns focus to the caller's
			       // component and, when w_dali_barcode is 1, opens Mp22p01 with the same array
			       // layout as OK.
			       tf.setVisible(false);
                   tf.dispose();					   
		           ((JTextField) p_artikal).requestFocus(); 
                   if (w_dali_barcode == 1) //Nakon izlaza se ide dalje u Mp22p01
				   {
                      String[] par = {"","","","","","","","","",""};
				
			          par[0] = p_poduzece ;
                      par[1] = p_nivo ;
                      par[2] = p_skladiste; 
                      par[3] = p_trgovina;
                      par[4] = p_godina;
			          par[5] = p_status; 
               	      par[6] = "Mp22p01_1_5";
                      try {
					       par[6] = p_operater;
					       par[7] = w_sifart.getText();

                           new Mp22p01(par);
                           Mp22p01.main(par);
					       poruka. setForeground(Color.red);
                           poruka.setText(Fun.Convert(""));
					 } catch(Exception ep)
		             {
                         ep.printStackTrace();						 
		             }
				   }				           
			}
		});

		//Help listener 
		whelp.addActionListener(new ActionListener()
		{
          public void actionPerformed(ActionEvent event) 
		  {

		    // With helpDirectory set to "help", this builds "help/Mp25p01_Dobart.pdf" and hands it
		    // to Fun.run as a one-element array.
		    String[] ppp = { helpDirectory + "/"+ w_prghelp + ".pdf" };
            try {
		            Fun.run(ppp);
		    } catch(Exception e)
		    {
              e.printStackTrace();						 
		    }			
          }
		});

       	//Panel za donje butone
    	p.add(wok);
    	p.add(wcancel);
        p.add(whelp);

   	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	
	    //Glavni panel
    	JPanel contentPane = new JPanel();
    	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);
	
   	    contentPane.add(leftPane);
    	contentPane.add(p);

    	setContentPane(contentPane);
	
   }

	/**
	 * The frame itself is registered with no component; each button has its own anonymous
	 * listener, so this body only fills the ActionListener contract.
	 */
	public void actionPerformed(ActionEvent e)
	{}
	
	//-------------------------------------------------------------------------
	private boolean ctrl_all()
	//-------------------------------------------------------------------------
	{
		// dobart is the only field the user must fill; on failure focus moves to it so the user
		// can type at once.
		if (w_dobart.getText().trim().length() == 0) 
		{
			w_dobart.requestFocus();
            poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos artikla dobavljaca je obavezan"));
			return false;
		}

		// A blank barcode is replaced by the fixed value 9999999999999 and skips the tbarcod
		// lookup, so that value is what insert_into_dobart stores.
		if (w_barcod.getText().trim().length() == 0) 
		{
            w_barcod.setValue(new String("9999999999999"));
		}
		else
		{
		    try 
		    {
                con = IniXml.getConnection();
				// A typed barcode is accepted only if tbarcod holds it for this article and
				// company; for example, barcode 385 on article 17 passes only when a row with
				// sifart 17, barcode 385 and this poduzece exists.
				String sql = "select * from tbarcod" +
				             " where  sifart    =  "+w_sifart.getText()   +
							 " and barcode   = ?" +
						     " and poduzece  =  "+p_poduzece;
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setString(1, w_barcod.getText().trim());
		        ResultSet rs = stmt_read.executeQuery();
                if (!rs.next()) // ne sadrzi nesto
				{
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ne postoji prijavljen takav bar cod za artikal"+w_sifart.getText().trim()+" !! "));
					stmt_read.close();
					return false; 
				}    
				stmt_read.close();   
        	} catch(Exception sqle)
			{
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
				// A database error counts as failed validation, so nothing is inserted after a
				// failed lookup.
				return false;
			}          
        }          
        // Clears any earlier message once every check has passed.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
		return true; 
	}
	
    //-------------------------------------------------------------------------
    private boolean insert_into_dobart()
    //-------------------------------------------------------------------------
    {
	    try
		{
            con = IniXml.getConnection();
			// The insert names no columns, so the five values must follow the table's column
			// order: poduzece, sifpart, sifart, dobart, barcod.
			PreparedStatement stmt = con.prepareStatement("insert into tdobart_mp values (?,?,?,?,?)");  

			// Only an exact duplicate of all five values blocks the insert; the same article and
			// supplier with a different dobart or barcode adds a second row.
			String sql = " select * from tdobart_mp where" +
				         "                sifart  = "+w_sifart.getText() +      
					     "           and sifpart = "+w_sifpart.getText() +
						 "           and poduzece= "+p_poduzece +
						 "           and barcod  = ?"+
						 "           and dobart  = ?";

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_barcod.getText().trim());
		    stmt_read.setString(2, w_dobart.getText().trim());
		    ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) // ne sadrzi nesto => ovo zapisi
			{
			    stmt.setInt(1, Integer.parseInt(p_poduzece));      // poduzece
			    stmt.setInt(2, Integer.parseInt(w_sifpart.getText())); // sifpart 
			    stmt.setInt(3, Integer.parseInt(w_sifart.getText()));  // sifart
			    stmt.setString(4, w_dobart.getText().trim() );     // dobart	                 
			    stmt.setString(5, w_barcod.getText().trim() );     // barcod	                 
                // The success text is set here, but on OK the frame is disposed right after, so
                // the green message is only briefly on screen.
                stmt.executeUpdate();	

                poruka.setForeground(Color.green . darker());
                poruka.setText("Podaci dodani");
				rs.close(); 
				stmt.close(); 
				stmt_read.close();        
				return true;
			}
			else
			{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dodavanje neuspje{no => Artikal je ve} unesen !"));
				rs.close(); 
				stmt.close(); 
				stmt_read.close();        
				return false;
			}  
 		} catch(Exception sqle)
		{
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
			return false;
		}         
    }                  

   	//------------------------------------------------------------------
   	public static void main(String[] args, JComponent p_artikal, int w_dali_barcode) throws ParseException
   	//------------------------------------------------------------------
   	{
		// args must hold at least nine entries, in this order; a shorter array throws
		// ArrayIndexOutOfBoundsException before any frame is built.
		p_poduzece       = args[0];
  	    p_nivo           = args[1];	
	    p_skladiste      = args[2];	
	    p_trgovina       = args[3];
	    p_godina         = args[4];
	    p_status         = args[5];	
   	
    	p_operater       = args[6];
        p_sifpart        = args[7];
	    p_sifart         = args[8];

   	    JFrame.setDefaultLookAndFeelDecorated(true);
      	try 
   		{
            // A failed configuration load is only printed; the option reads below then take their
            // "nema" defaults if nothing was loaded.
            IniXml.IniXml ();
   	    } catch(Exception ep){ ep.printStackTrace(); }

   		helpDirectory     = IniXml.opcije.get("helpDirectory","nema");
   		databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
   		pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"nema");	
      	acrobatpath       = IniXml.opcije.get("acrobatpath" ,"nema");	
 
        con = IniXml.getConnection();

      	// The constructor reads the static fields set above, so they have to be assigned before
      	// this line.
      	tf = new Mp25p01_Dobart(args, p_artikal, w_dali_barcode);
      	tf.addWindowListener(new WindowAdapter()
      	{ public void windowClosing(WindowEvent e)
               	           { 
       	                   } 
      	});

      	// pack sizes the frame to its components before Fun.center places it, so centring uses the
      	// final size.
      	tf.pack();
      	Fun.center(tf);
      	tf.setVisible(true);	
        tf.toFront();	
   	}
}
