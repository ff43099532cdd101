/*
 * Shows a Swing form for changing one row of the tinv_mp inventory table, including moving that
 * row to a different article code. The row key comes from the arguments: company, shop and year at
 * positions 0, 3 and 4, and date, page, row number and article code at positions 7 to 10. The
 * constructor reads options through IniXml, opens a JDBC connection, loads per-company flags from
 * tchk and reads the row into the fields. It then resolves the article through ctrl_art, which
 * tries a barcode, then an alphanumeric code when enabled, then the numeric code, and fills the
 * name, sifpor and price. Focus listeners move the cursor past locked fields and compute value as
 * price times quantity, and leaving the quantity field clicks Ok, whose upd_inv checks that
 * exactly one row has the original key before rewriting it.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Keeps the connection, the row key from the arguments, the tchk flags and the form fields as
 * instance state that the constructor, the listeners and the private lookup and update methods all
 * share.
 */
public class Mp30p01_3
    extends MyJFrame
    implements ActionListener
{

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp           = "Mp30p01_3";  
	public String helpDirectory       = "";        
	public String databaseDirectory   = "";        
	public String sNameOfPdf          = "";        
	public String acrobatpath         = "";        
	public String pdfDirectory        = "";        
	public String dbDriver            = "";
	public String dbUrl               = "";
	public String dbUser              = "";
	public String dbPassword          = "";
	/**
	 * One connection per instance, opened in the constructor and used by every query here. If
	 * opening fails it stays null, and each later query then throws inside its own try and is only
	 * printed to the console.
	 */
	public Connection con;

	public String naziv_cjenika  = "Rekapitulacija primki";
	/**
	 * Pattern of the date field. main_1 replaces it from the options before it builds the frame it
	 * shows. upd_inv cuts the field text at fixed positions, so any pattern must keep the day at
	 * characters 0-1, the month at 3-4 and the year from 6 on.
	 */
	public static String dateFormat          = "dd/MM/yyyy" ; 

	public JFrame frame;
	/**
	 * Copied from the arguments as text and parsed with Integer.parseInt after trim at each query,
	 * so a non-numeric value makes that query fail.
	 */
	public String p_poduzece  = "0";
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	/**
	 * Article code of the row as loaded (args[10]). upd_inv uses it in the WHERE clause, so the
	 * row is still found after w_sifart has been changed to a new code.
	 */
	public String p_sifart    = "";
  public String w_filter    = "";
 
	/**
	 * Red message line under the fields. ctrl_art clears it, and the lookups and upd_inv write
	 * their errors or the success text into it.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";

  public  JFormattedTextField w_datinv;
	public JFormattedTextField w_strana; 
	public JFormattedTextField w_redbr; 
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_kolinv;  
	public JFormattedTextField w_vriinv;

	/**
	 * Flags read by read_chk from successive tchk rows, in this order. A flag keeps 0 when its row
	 * is missing. With 0, the page, row and price fields are locked or skipped. w_dali_char set to
	 * 1 turns on the alphanumeric code lookup in read_art_1.
	 */
	public int w_dali_cijena     = 0; 
	public int w_dali_strana     = 0; 
	public int w_dali_redbr      = 0; 
	public int w_dali_automatski = 0; 
  public int w_dali_sumirati   = 0;
	public int w_dali_char       = 0;

	/**
	 * Copied from the article row by read_art_1 and written back by upd_inv. pomrefresh resets it
	 * to 0, so a fresh lookup has to run before each write.
	 */
	public int w_sifpor = 0;

	/**
	 * Scratch values for the price times quantity calculation, shared by the quantity listener and
	 * upd_inv.
	 */
	public double d_cijena  = 0.; 
	public double d_kolinv  = 0.; 
	public double d_vriinv  = 0.; 

  /**
   * Static, so it is shared by every instance. It is pointed at w_sifart just before the article
   * list is opened.
   */
  public static JComponent p_artikal;
  public final JButton wartikli;
  final JButton wok;

	/**
	 * Needs at least eleven arguments. The order of steps matters: options and connection first,
	 * then read_chk so that the flags exist, then the row load and ctrl_art, then pomrefresh, and
	 * only then the listeners and layout.
	 */
	public Mp30p01_3( String[] args ) throws ParseException
  {
	  super.setTitle("Mijenjanje inventure s promjenom šifre artikla");

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		p_sifart = args[10].trim();
 
 		try
    { IniXml.IniXml(); }
 		catch(Exception ep) {ep.printStackTrace();}
    
 		helpDirectory       = IniXml.opcije.get("helpDirectory",      "N/A");
 		databaseDirectory   = IniXml.opcije.get("databaseDirectory",  "N/A");
 		pdfDirectory        = IniXml.opcije.get("pdfDirectory",       "N/A");
 		acrobatpath         = IniXml.opcije.get("acrobatpath",        "N/A");
 		dbDriver            = IniXml.opcije.get("dbDriver",           "N/A");
 		dbUrl               = IniXml.opcije.get("dbUrl",              "N/A");
 		dbUser              = IniXml.opcije.get("dbUser",             "N/A");
 		dbPassword          = IniXml.opcije.get("dbPassword",         "N/A");
	
    sNameOfPdf =pdfDirectory + naziv_cjenika + ".pdf";
		try 
		{
 		 String databaseDriverName = dbDriver;
		 // Loading the driver class by name registers it, so that DriverManager can find it for
		 // dbUrl.
		 Class.forName(databaseDriverName).newInstance();
		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
    catch(Exception sqle)
    { 
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
    }
   
    // Amount format with thousands grouping and two decimals. For example, 1234.5 shows as
    // 1,234.50 in a locale that uses a comma and a point. f_bropri and f_sifart show whole numbers
    // without grouping, so their text parses back directly with Integer.parseInt.
    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    DecimalFormat f_sifart = new DecimalFormat("#######0");
		MaskFormatter f_naziv =null;
    
    // Fifty '*' positions, each of which accepts any character. The MaskFormatter constructor can
    // throw ParseException, which is why the constructor declares it.
    f_naziv = new MaskFormatter("**************************************************"); 
  
		w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_strana = new JFormattedTextField(f_bropri);
		w_redbr  = new JFormattedTextField(f_bropri);
		w_sifart = new JFormattedTextField(f_sifart);
    w_nazart = new JFormattedTextField(f_naziv);
		w_cijena = new JFormattedTextField(f_iznos);
    w_kolinv = new JFormattedTextField(f_iznos);
		w_vriinv = new JFormattedTextField(f_iznos);

		// Start values, so that each field holds parseable text even when no inventory row is
		// found below.
		w_datinv.setValue(new Date());
		w_strana.setValue(new Integer(0));
		w_redbr.setValue(new Integer(0));
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(" "));
		w_cijena.setValue(new Double(0.));
		w_kolinv.setValue(new Double(0.));
		w_vriinv.setValue(new Double(0.));
   
// default check-ovi		
    read_chk(con);
   
		JLabel w_datinvLabel = new JLabel(Fun.Convert("Datum inventure")); 
		JLabel w_stranaLabel = new JLabel(Fun.Convert("Strana ")); 
		JLabel w_redbrLabel  = new JLabel(Fun.Convert("Redni broj")); 
		JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra artikla ")); 
		JLabel w_nazartLabel = new JLabel(Fun.Convert("")); 
    JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena ")); 
		JLabel w_kolinvLabel = new JLabel(Fun.Convert("Kolicina ")); 
		JLabel w_vriinvLabel = new JLabel(Fun.Convert("Vrijednost")); 

		w_datinvLabel.setLabelFor(w_datinvLabel);
		w_stranaLabel.setLabelFor(w_stranaLabel);
		w_redbrLabel.setLabelFor(w_redbrLabel);
		w_sifartLabel.setLabelFor(w_sifartLabel);
		w_nazartLabel.setLabelFor(w_nazartLabel);
    w_cijenaLabel.setLabelFor(w_cijenaLabel);
		w_kolinvLabel.setLabelFor(w_kolinvLabel);
		w_vriinvLabel.setLabelFor(w_vriinvLabel);

		w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
		w_strana.setToolTipText(Fun.Convert("Strana s koje se prepisuje inventura"));
		w_redbr.setToolTipText(Fun.Convert("Redni broj na stranici"));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_kolinv.setToolTipText(Fun.Convert("Koli~ina"));
		w_vriinv.setToolTipText(Fun.Convert("Vrijednost"));
  
		w_datinv.setColumns(6);
		w_strana.setColumns(6);
		w_redbr.setColumns(6);
		w_sifart.setColumns(10);
		w_nazart.setColumns(25);
		w_cijena.setColumns(6);
		w_kolinv.setColumns(6);
		w_vriinv.setColumns(6);

		// The name is filled by the lookup and the value is computed, so neither can be typed.
		w_nazart.setEditable(false);
		w_vriinv.setEditable(false);
 
 	  // The blank text reserves width for messages in the grid.
 	  poruka = new JLabel("                                      ");
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground (Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		String ddd = ""; String dday = ""; String dmonth = ""; String dyear = "";
		String novi_datum = "";
  
	  try 
		{
			// args[7] is split by position: day from characters 0-1, month from 3-4, year from 6
			// on. It is rebuilt as year-month-day, the only layout java.sql.Date.valueOf accepts.
			ddd = args[7]; 
			dday   = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear  = ddd.substring(6);
		  novi_datum = dyear + "-" + dmonth + "-" + dday;
    
			String sql  = "select * from tinv_mp where       poduzece     = ?"
                        + " and  siftrg       = ?"
                        + " and  godina       = ?"
                        + " and  datinv       = ?"
                        + " and  strana       = ?"
                        + " and  redbr        = ?"
                        + " and  sifart       = ?"; 
      
      // Any failure here, such as a bad date or a non-numeric argument, skips the rest of the
      // load, including ctrl_art and pomrefresh, and is only printed.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
      stmt_read.setInt(5, Integer.parseInt(args[8].trim()));
      stmt_read.setInt(6, Integer.parseInt(args[9].trim()));
      stmt_read.setInt(7, Integer.parseInt(args[10].trim()));
      ResultSet rs = stmt_read.executeQuery();
			// If no row matches, the fields keep their start values (today and zeros), and only
			// the article lookup below follows.
			if (rs.next()) 
			{
        w_datinv.setValue(new Date());
	      try
        { 
				  SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");   
			    // Column 8 is read as text in the yyyy-MM-dd form and parsed, and the field then
			    // shows it in dateFormat.
			    w_datinv.setValue(datpom.parse(rs.getString(8)));
        }
		    catch ( Exception sqlf ) 
        {
          // The layout is built later, so on a parse failure this replacement field is the one
          // placed on the form. It has no value, a dd.MM.yyyy pattern, and none of the tooltip or
          // column settings applied earlier.
          w_datinv = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        }  
	
			  // Columns are read by position: 6 page, 7 row, 4 article code, 9 price, 10 quantity,
			  // 11 value.
			  w_strana.setValue(new Integer(rs.getInt(6)));
				w_redbr.setValue(new Integer(rs.getInt(7)));
				w_sifart.setValue(new Integer(rs.getInt(4))); 
				w_cijena.setValue(new Double(rs.getDouble(9)));
				w_kolinv.setValue(new Double(rs.getDouble(10)));
				w_vriinv.setValue(new Double(rs.getDouble(11))); 

			}
			// Besides filling the name and sifpor, ctrl_art sets w_cijena from tcijene's cijena1,
			// or 0 when there is no price row. This replaces the price just read from the
			// inventory row.
			ctrl_art(w_sifart.getText());
			pomrefresh();      
      rs.close();
      stmt_read.close();
    }                                                                                                            
    catch(Exception sqle)
    { 
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
    } 
		  
// Listen-eri
  	w_cijena.addFocusListener(new FocusAdapter() 
    { public void focusGained(final FocusEvent fe) 
			{ SwingUtilities.invokeLater(new Runnable() 
				{ public void run() 
          {((JTextField)fe.getSource()).selectAll();}
				} );}
    } ); 

		// Focus and mouse release both select all of the text through invokeLater. The selection
		// is applied after Swing has placed the caret for the same event, so typing replaces the
		// old amount.
		w_cijena.addMouseListener(new MouseAdapter() 
		{ public void mouseReleased(final MouseEvent me) 
			{ SwingUtilities.invokeLater(new Runnable() 
					{public void run() 
						{((JTextField)me.getSource()).selectAll();}} );}
		} );

  	w_kolinv.addFocusListener(new FocusAdapter() 
    { public void focusGained(final FocusEvent fe) 
			{ SwingUtilities.invokeLater(new Runnable() 
				{ public void run() 
          {((JTextField)fe.getSource()).selectAll();}
				} );}
    } ); 

		w_kolinv.addMouseListener(new MouseAdapter() 
		{ public void mouseReleased(final MouseEvent me) 
			{ SwingUtilities.invokeLater(new Runnable() 
					{public void run() 
						{((JTextField)me.getSource()).selectAll();}} );}
		} );

		// When the page flag is 0 and the field is locked, focus arriving here passes on to the
		// row number. The row number passes it on to the code field in the same way.
		w_strana.addFocusListener(new FocusAdapter() 
    { public void focusGained( FocusEvent e) 
			{ if( w_dali_strana==0 && !w_strana.isEditable() )  { w_redbr.requestFocus(); }                                                               
      }  
    } ); 

		w_redbr.addFocusListener(new FocusAdapter() 
    { public void focusGained( FocusEvent e) 
			{ if( w_dali_redbr==0 && !w_redbr.isEditable() )  { w_sifart.requestFocus(); }                                                               
      }  
    } );

		// Leaving the code field runs the lookup, which may replace a barcode or an alphanumeric
		// code with the numeric code and fills the name and price.
		w_sifart.addFocusListener(new FocusAdapter() 
	    { public void focusLost( FocusEvent e) 
				{  ctrl_art(w_sifart.getText()); }  
	    } ); 

      // The name field is read-only. When the code resolves, entering it jumps to quantity or, if
      // w_dali_cijena is nonzero, to price. When the code does not resolve, read_art_1 has already
      // sent focus back to the code field.
      w_nazart.addFocusListener(new FocusAdapter() 
      { public void focusGained( FocusEvent e) 
				{ if( ctrl_art(w_sifart.getText()) )
					{
           if( w_dali_cijena==0 ) {w_kolinv.requestFocus();} else {w_cijena.requestFocus();}
					}    
        }   
      } ); 

      // Entering quantity runs the lookup again. This also reloads w_cijena from tcijene, so a
      // price typed before reaching this field is replaced.
      w_kolinv.addFocusListener(new FocusAdapter() 
      { public void focusGained( FocusEvent e) 
				{ ctrl_art(w_sifart.getText()); }  
      } ); 

      // Price times quantity becomes the value, for example 12.50 × 4 = 50.00. The value read from
      // w_vriinv just before is overwritten. upd_inv computes the three d_ fields again from the
      // fields before it writes them.
      w_kolinv.addFocusListener(new FocusAdapter() 
      { public void focusLost( FocusEvent e) 
				{ if( ctrl_art(w_sifart.getText()) )
					{
            d_cijena = MyDouble.parseDouble(w_cijena.getText());
						d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
						d_vriinv = MyDouble.parseDouble(w_vriinv.getText());
						d_vriinv = d_cijena * d_kolinv; 
						w_vriinv.setValue(new Double(d_vriinv));
           }   
        }   
      } ); 

    // 7 redova       
    JPanel textControlsPane = new JPanel();
    // One constraints object is reused for every cell, so each add sets gridx and gridy again.
    // Labels go in column 0 and fields in column 1 on rows 1 to 7. The name spans columns 2-3 on
    // the code row.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
  
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 1;   
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_datinvLabel, c);
    textControlsPane.add(w_datinvLabel);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_datinv, c);
    textControlsPane.add(w_datinv);
         
    c.gridx = 0;
    c.gridy = 2;  
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_stranaLabel, c);
    textControlsPane.add(w_stranaLabel);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_strana, c);
    textControlsPane.add(w_strana);

    c.gridx = 0;
    c.gridy = 3;    
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_redbrLabel, c);
    textControlsPane.add(w_redbrLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_redbr, c);
    textControlsPane.add(w_redbr);

    c.gridx = 0;
    c.gridy = 4;   
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 2; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_nazart, c);
    textControlsPane.add(w_nazart);

     
    c.gridx = 0;
    c.gridy = 5;   
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_cijenaLabel, c);
    textControlsPane.add(w_cijenaLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_cijena, c);
    textControlsPane.add(w_cijena);

    c.gridx = 0;
    c.gridy = 6;   
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_kolinvLabel, c);
    textControlsPane.add(w_kolinvLabel);
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_kolinv, c);
    textControlsPane.add(w_kolinv);
    c.gridx = 0;
    c.gridy = 7;  
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_vriinvLabel, c);
    textControlsPane.add(w_vriinvLabel);
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_vriinv, c);
    textControlsPane.add(w_vriinv);
     
    // These values stay on c, so any cell added after the message line would also span the whole
    // row and be centred.
    c.gridwidth = GridBagConstraints.REMAINDER; 
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

   
    //Put the text fields in a BoxLayout panel.
		textControlsPane.setBorder(BorderFactory.
		createCompoundBorder(BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));
		
		// Stacks the field panel vertically above the button row built below.
		JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

		 
		JPanel p = new JPanel();
		// Held in fields so that listeners and upd_inv can reach them: the quantity listener
		// clicks wok, and upd_inv disables it.
		wok = new JButton("Ok");
    wartikli = new JButton("Artikli");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
    
		wok.addActionListener( new ActionListener() 
		{ public void actionPerformed( final ActionEvent e ) 
			{ 
         // The lookup runs first so that the name, sifpor and price are current, because
         // pomrefresh zeroes sifpor. Nothing is written unless the code resolves. Both refresh
         // calls run whether or not upd_inv succeeded.
         if( ctrl_art(w_sifart.getText()) )
					{
						 upd_inv(con);
             Mp30p01.pomrefresh();  
					   pomrefresh();      
					}    
       
			} } ); 

    wartikli.addActionListener( new ActionListener() 
    { public void actionPerformed( final ActionEvent e ) 
  
     { 

      	   // Nine parameters: positions 0-5 carry the company context, 6 ends up holding the
      	   // operator (the program name set here is replaced in the try), and 7-8 are "0".
      	   String[] par = {"","","","","","","","","" };
    	     par[0] = p_poduzece;  par[1] = p_nivo; 
    	     par[2] = p_skladiste; par[3] = p_trgovina; 
    	     par[4] = p_godina;    par[5] = p_status; par[6]="Mp30p01_3";  
      try
      {
			     	  par[6] = p_operater;
				  	  par[7] = "0"; par[8] = "0"; 
				    	  
				  	// w_sifart is published through the static p_artikal. Mp25p01_art is then both
				  	// constructed and started through its main, with the same parameters and
				  	// field.
				  	p_artikal = w_sifart;
				  	  new Mp25p01_art(par , p_artikal);       
             Mp25p01_art.main(par ,  p_artikal);                                                  
				  	  poruka.setForeground (Color.red);
              poruka.setText((Fun.Convert(" ")));        
	    } 
      catch(Exception ep){ep.printStackTrace();}

      
      } } ); 
	     
		wcancel.addActionListener( new ActionListener() 
		{ public void actionPerformed( final ActionEvent e ) 
			{ 
			} } );


		whelp.addActionListener(new ActionListener()
		{ public void actionPerformed(final ActionEvent event) 
			{
				// The help file path is helpDirectory, a slash, w_prghelp and ".pdf". Fun.run
				// receives it as its only argument.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try{ Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
			} 
		} );

    // A third focus-lost listener on quantity. Each time focus leaves the field it clicks Ok, so
    // tabbing out of quantity performs the lookup and the write.
    w_kolinv.addFocusListener(new FocusAdapter() 
    { public void focusLost( FocusEvent e) 
      {
				wok.doClick();
      }  
    } );  

    p.add(wok);
		p.add(wartikli);
		p.add(whelp);

    // The buttons sit in one horizontal row below the fields.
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
   * Required by the ActionListener interface that the class declares. Every button here uses its
   * own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) 
  { 
  }
   
  /**
   * read_art_2 matters only for its side effect: on a barcode hit it writes that article's numeric
   * code into w_sifart. Both branches then call read_art_1 on the current field text, not on the
   * sifart parameter. The method returns true and clears the message only when read_art_1
   * succeeds.
   */
  private boolean ctrl_art(String sifart)
	{  
	  if( !read_art_2(sifart) )
		{
      if( !read_art_1(w_sifart.getText()) ) {return false;}
    }
    else
    {
      if( !read_art_1(w_sifart.getText()) ) {return false;}
    }        
		poruka.setForeground (Color.red);
    poruka.setText((Fun.Convert("  ")));        
    return true;   
  }
    
  /**
   * Runs two queries: the article by numeric code and company, then its price for this shop. Text
   * that is not a number makes parseInt throw. The catch then sets the price to 0 and returns
   * false.
   */
  private boolean read_art_1(String sifart) 
  { 
    // When w_dali_char is 1, an alphanumeric code typed in w_sifart is first swapped for its
    // numeric sifart, and the lookup below then uses that numeric code.
    if(w_dali_char == 1 && read_art_3()) { sifart = w_sifart.getText();}
	    
	  try { String sql  = "select * from tartikli " +
	                      " where   sifart = ?" +
										 " and poduzece = ?";

	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
	    stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	    ResultSet rs = stmt_read.executeQuery();
			// For an unknown code it shows the message, puts focus back on the code field and
			// returns false before any price is read.
			if (!rs.next()) 
		  { poruka.setForeground (Color.red);  
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));    
			  w_sifart.requestFocus(); 
        stmt_read.close();
	      return false; 
			}
		  else
      {
				// The name and sifpor come from the article row. sifpor is kept for upd_inv.
				w_nazart.setValue(new String(rs.getString("nazart")));
				w_sifpor = rs.getInt("sifpor");
        stmt_read.close();
      }
    }
	  catch(Exception sqle)
	  {
		  sqle.printStackTrace();
	    System.out.println(sqle.getMessage());  
      w_cijena.setValue(new Double(0.));
 	    return false; 
	  }
    Fun.MyDebug(" procito artikal");
	  try { String sql  = "select * from tcijene "+
	                      " where       sifart    = ?" +
										 " and  poduzece  = ?" +
                     " and  siftrg    = ?";

		  Fun.MyDebug(" procito cijenu-" + sql);
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
	    stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	    stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
	    ResultSet rs = stmt_read.executeQuery();
			// A missing price row is not an error. The price becomes 0 and the method still
			// returns true.
			if (!rs.next()) 
		  { 
			  w_cijena.setValue(new Double(0.));
			}
		  else
      {
        w_cijena.setValue(new Double(rs.getDouble("cijena1")));
		    Fun.MyDebug(" procito cijenu1-" + rs.getDouble("cijena1"));
 	    }
      stmt_read.close();

	    return true;   }
	  catch(Exception sqle)
	  {
		  sqle.printStackTrace();
	    System.out.println(sqle.getMessage());  
	    return false;   }
    
			 
  }

  /**
   * A match needs the trimmed typed text to equal the stored barcode in upper case. On a hit, the
   * article's numeric code replaces the field value. No match or any error returns false and
   * leaves the field unchanged.
   */
  private boolean read_art_2(String sifart) 
  { 
  	try 
        { 	String sql  = " select * from tbarcod "+
				              " where upper(barcode) = ?" +
                      "  and poduzece  = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifart.trim());
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	    ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) { stmt_read.close(); return false; }
			else
			{  w_sifart.setValue(new Integer(rs.getInt("sifart")));
			   stmt_read.close();} 

	    return true; 
		}    
		catch(Exception sqle)
  	{ sqle.printStackTrace();
        System.out.println(sqle.getMessage());  
    	return false;   }
 
  }           
    
  /**
   * Reads the field directly instead of taking a parameter. Both sides are trimmed and
   * upper-cased, so spacing and letter case do not affect the match.
   */
  private boolean read_art_3()
  {
    try
    {
      String sql  = " select * from tartikli"+         
                    " where                trim(upper(sifartc)) = trim(upper(?))" +
                    "           and poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifart.getText().trim());
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));

      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) 
      {  
        stmt_read.close();
        return false; 
      }
      else
      {
        // Puts the numeric code into the field. Its display then comes from the formatter, and
        // read_art_1 reads it back through getText().
        w_sifart.setValue(new Integer(rs.getInt("sifart")));
        stmt_read.close();
      }
     
      return true;
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());  
      return false;   
    }
  }        

  /**
   * Takes the rows for this company and program Mp30p01, sorted by their first three columns, and
   * assigns column 5 of each successive row to the six flags in order. For example, two rows set
   * only w_dali_cijena and w_dali_strana, and the other four stay 0. A non-numeric column 5 stops
   * the loop and leaves the rest unchanged. The method returns true in every case.
   */
  private boolean read_chk(Connection con) 
  { 
    try 
    { String sql  = "select * from tchk where  poduzece     = ?"  
										+ " and program  = 'Mp30p01' " 
                    + " order by 1,2,3 "; 
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    
      if (rs.next()){ w_dali_cijena     = Integer.parseInt(rs.getString(5));}
	    if (rs.next()){ w_dali_strana     = Integer.parseInt(rs.getString(5));}
	    if (rs.next()){ w_dali_redbr      = Integer.parseInt(rs.getString(5));}
	    if (rs.next()){ w_dali_automatski = Integer.parseInt(rs.getString(5));}
	    if (rs.next()){ w_dali_sumirati   = Integer.parseInt(rs.getString(5));}
	    if (rs.next()){ w_dali_char       = Integer.parseInt(rs.getString(5));}
     
      rs.close();
      stmt_read.close();
	  }
	  catch(Exception sqle)
	  {
		  sqle.printStackTrace();
	    System.out.println(sqle.getMessage());  
	  }
	  return true;    
  }
 
	/**
	 * Date, page and row number are locked and disabled whatever the flags say. The flag checks
	 * then lock the price when w_dali_cijena is 0 and request focus on row number, then on the
	 * code field, so with both flags 0 the last request is for the code field.
	 */
	private void pomrefresh()
  {
		w_sifpor = 0;

    w_datinv.setEditable( false);
    w_datinv.setEnabled( false);

		w_nazart.setEditable( false);
		w_vriinv.setEditable( false);
  
		w_strana.setEditable( false);
    w_strana.setEnabled( false);
		w_redbr.setEditable( false);
    w_redbr.setEnabled( false);
		
		if( w_dali_cijena==0 ) {w_cijena.setEditable( false);}

		if( w_dali_strana==0 )
    { w_strana.setEditable( false); w_redbr.requestFocus(); }
		if( w_dali_redbr==0 )
    { w_redbr.setEditable( false); w_sifart.requestFocus(); }

  }
  
  /**
   * Works in two steps. It first counts the rows that have the original key, then updates that
   * row, setting the new article code in the same statement. It returns false, and writes nothing,
   * when any check or parse fails.
   */
  private boolean upd_inv(Connection con) 
  { 
		String ddd = ""; String dday = ""; String dmonth = ""; String dyear = "";
		String novi_datum = "";
   
	  try 
		{
			// The date text is split by position exactly as in the constructor. A date field that
			// shows a different layout makes Date.valueOf throw, and the method returns false.
			ddd = w_datinv.getText();  
			dday   = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear  = ddd.substring(6);
		  novi_datum = dyear + "-" + dmonth + "-" + dday;

      // The key uses the page and row number from the fields, but the article code from p_sifart,
      // the code the row was loaded with.
      String sql = "select count(*) from tinv_mp where       poduzece     = ?"
                   +  " and  siftrg       = ?"
                   +  " and  godina       = ?"
                   +  " and  datinv       = ?"
                   +  " and  strana       = ?"
                   +  " and  redbr        = ?"
                   +  " and  sifart       = ?";
   
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
      stmt_read.setInt(5, Integer.parseInt(w_strana.getText().trim()));
      stmt_read.setInt(6, Integer.parseInt(w_redbr.getText().trim()));
      stmt_read.setInt(7, Integer.parseInt(p_sifart.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if( !rs.next() )
      {
         rs.close();
         stmt_read.close();
         poruka.setForeground (Color.red);
         poruka.setText((Fun.Convert("Slog misteriozno pobjegaoooooo !! ")));
         w_sifart.requestFocus();
         return false;
      }                                                          
		  int pom = rs.getInt(1);
      // Covers both no match (0) and several matches. Either way the message is shown and no
      // update runs.
      if(pom != 1)
      {
        rs.close();
        stmt_read.close();
        poruka.setForeground (Color.red);
        poruka.setText((Fun.Convert("Greška ima više stavaka s istim ključem!! !! ")));
        w_sifart.requestFocus();
        return false;
      }                                                          
      rs.close();
      stmt_read.close();

    }
	  catch(Exception sqle)
		{
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());  
      return false;   
		}

		try
    {
			// Parameters 1-5 fill the SET list. Parameters 6-12 repeat the key from the count
			// query, so the WHERE clause still matches on the old code while sifart is set to the
			// new one.
			PreparedStatement stmt = con.prepareStatement(

      "update tinv_mp        set " 
        +  "                       sifpor= ?   ,"
                +  "        cijena= ?   ,"
                +  "        kolinv= ?   ,"
                +  "        vriinv= ?   ,"
                +  "        sifart= ?   "    
        + " where poduzece     = ?"
        +  "  and  siftrg       = ?"
        +  "  and  godina       = ?"
        +  "  and  datinv       = ?"
        +  "  and  strana       = ?"
        +  "  and  redbr        = ?"
        +  "  and  sifart       = ?" );


          d_cijena = MyDouble.parseDouble(w_cijena.getText());
          d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
          // The value is recomputed from the price and quantity fields rather than taken from
          // w_vriinv, so the stored value always equals price times quantity.
          d_vriinv = d_cijena * d_kolinv;
          w_vriinv.setValue(new Double(d_vriinv));
          stmt.setInt(1,    w_sifpor);
          stmt.setDouble(2, d_cijena);
          stmt.setDouble(3, d_kolinv);
          stmt.setDouble(4, d_vriinv);
          // Parsed without trim. f_sifart shows plain digits, so the text holds no separators.
          stmt.setInt(5,    Integer.parseInt(w_sifart.getText()));
          stmt.setInt(6,    Integer.parseInt(p_poduzece.trim()));
          stmt.setInt(7,    Integer.parseInt(p_trgovina.trim()));
          stmt.setInt(8,    Integer.parseInt(p_godina.trim()));
          stmt.setDate(9,   java.sql.Date.valueOf(novi_datum));
          stmt.setInt(10,   Integer.parseInt(w_strana.getText().trim()));
          stmt.setInt(11,   Integer.parseInt(w_redbr.getText().trim()));
          stmt.setInt(12,   Integer.parseInt(p_sifart.trim()));
          
          stmt.executeUpdate();
          stmt.close();

          // After a successful write, the code, price and quantity are locked and Ok is disabled.
          w_sifart.setEditable( false);
          w_cijena.setEditable( false);
          w_kolinv.setEditable( false);
                                                    
  	      poruka.setForeground (Color.red);
          poruka.setText( (Fun.Convert("Podaci promjenjeni !!")) );    
          wok.setEnabled( false);
  
          return true;
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());  
			return false;   
		}
  }    
	 
	/**
	 * Uses only arguments 0-6 here. The constructor called below reads all eleven.
	 */
	public void main_1( String[] args ) throws ParseException
	{
		  p_poduzece = args[0];
		  p_nivo = args[1];
		  p_skladiste = args[2];
		  p_trgovina = args[3];
		  p_godina = args[4];
		  p_status = args[5];
		  p_operater = args[6];
      
		  JFrame.setDefaultLookAndFeelDecorated(true);         
		  try
	    { IniXml.IniXml(); }
	    catch(Exception ep) {ep.printStackTrace();}
	    
		  helpDirectory       = IniXml.opcije.get("helpDirectory",      "N/A");

		  databaseDirectory   = IniXml.opcije.get("databaseDirectory",  "N/A");
		  pdfDirectory        = IniXml.opcije.get("pdfDirectory",       "N/A");  
		  acrobatpath         = IniXml.opcije.get("acrobatpath",        "N/A");  
		  dbDriver            = IniXml.opcije.get("dbDriver",           "N/A");  
		  dbUrl               = IniXml.opcije.get("dbUrl",              "N/A");  
		  dbUser              = IniXml.opcije.get("dbUser",             "N/A");  
		  dbPassword          = IniXml.opcije.get("dbPassword",         "N/A");  
		  // Set before the frame below is built, so its date field uses the configured pattern.
		  dateFormat          = IniXml.opcije.get("dateFormat",         "dd/MM/yyyy");  
      
      sNameOfPdf =pdfDirectory + naziv_cjenika + ".pdf";

			try 
			{
	 		  String databaseDriverName = dbDriver;
			  Class.forName(databaseDriverName).newInstance();
			  // This connection belongs to the instance running main_1. The frame built next opens
			  // its own connection in its constructor.
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
      catch(Exception sqle)
      { 
        sqle.printStackTrace();  
        System.out.println(sqle.getMessage());
      }
      frame = new Mp30p01_3(args );
      // Closing the window closes con of this instance, the connection opened just above.
      frame.addWindowListener( new WindowAdapter() 
	      { public void windowClosing(WindowEvent e) 
	        { try{ con.close();}
             catch(Exception sqle)
             { 
               sqle.printStackTrace();  
               System.out.println(sqle.getMessage());
             }
          }
        } );
      // Fixed size of 600 by 250. Fun.center positions the frame before it is shown.
      frame.setSize(600, 250);
      Fun.center(frame);
  	  frame.setVisible(true);
    } 
  
  public static void main(String[] args) throws ParseException
  {
    // The instance built here opens a connection, loads the row and lays out its fields. main_1
    // then builds and shows a second instance. This first one is not made visible.
    Mp30p01_3 m = new Mp30p01_3(args);            
    m.main_1( args );
  }
   
}
