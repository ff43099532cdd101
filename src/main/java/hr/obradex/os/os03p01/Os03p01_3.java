/*
 * Shows one group row from the tamog table, read-only, and deletes that row when OK is pressed.
 * The group code arrives as the eighth launch argument. The constructor reads the matching row by
 * company, year and code and fills the fields from it. Validation and the delete then run inside
 * one manual transaction on the shared static connection, and Os03p01.pomrefresh() is called
 * afterwards. main must load the settings and open the connection before the frame is built,
 * because the constructor queries the database right away.
 */
package hr.obradex.os.os03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; every button is handled by its own anonymous listener
 * set up in the constructor.
 */
public class Os03p01_3 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Os03p01_3"; // Help File

	public static String helpDirectory = ""; // Help  file directory
	public static String databaseDirectory = ""; // Database file directory
	public static String sNameOfPdf = ""; // naziv pdf reporta
	public static String acrobatpath = ""; // Acrobat putanja
	public static String pdfDirectory = ""; // PDF file directory

	public static String dbDriver = ""; // dataBase Driver
	public static String dbUrl = ""; // dataBase Url
	public static String dbUser = ""; // dataBase User
	public static String dbPassword = ""; // dataBase Password
	/**
	 * Static and shared by the constructor, both listeners and ins_data; it must be open before
	 * the constructor runs, which main arranges, and it is closed when the window closes.
	 */
	public static Connection con; // dataBase Connection


	/**
	 * Static context taken from args[0] to args[6]; p_poduzece and p_godina filter both the select
	 * and the delete, and p_trgovina is used only in the delete.
	 */
	public static String p_poduzece = "0"; // Company Code
	public static String p_nivo = "0"; // Organization leve
	public static String p_skladiste = "0"; // Warehouse
	public static String p_trgovina = "0"; // Organisation Unit
	public static String p_godina = "0"; // Year
	public static String p_status = "0"; // Inventar status
	public static String p_operater = ""; // Logiran operater


	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifgrup;   // sifra in SIFGRUP
	public JFormattedTextField w_nazgrup;   // naziv in NAZGRUP
	public JFormattedTextField w_vjektr;   // vjek trajanja VJEKTR
	public JFormattedTextField w_gstopa;   // gstopa
	public JFormattedTextField w_mstopa;   // mstopa
	public JFormattedTextField w_gstopai;   // gstopa - interna
	public JFormattedTextField w_mstopai;   // mstopa - interna
	static int w_konto8 = 0;


	//------------------------------------------------------------
	public Os03p01_3(String[] args) throws ParseException
	//------------------------------------------------------------
	{
			super.setTitle("Brisanje amortizacionih grupa");
    	// The constructor needs at least eight arguments: indexes 0 to 6 fill the context fields
    	// and index 7 gives the group code.
    	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];

      setSize(550, 470);
    	Fun.center(this);

			cijeli_brojevi = NumberFormat.getIntegerInstance();
			cijeli_brojevi.setGroupingUsed(false);

			// Pattern "##0" has no grouping separator, so code 1234 shows as "1234"; getText()
			// from these fields is bound straight into the SQL parameters.
			DecimalFormat f_sifgrup = new DecimalFormat("##0");
			// Forty '*' positions, so the name field accepts any characters up to 40 of them.
			MaskFormatter f_nazgrup = new MaskFormatter("****************************************");
			DecimalFormat f_vjektr = new DecimalFormat("##0");
			DecimalFormat f_gstopa = new DecimalFormat("##0.000");

			// field-ovi
			w_sifgrup = new JFormattedTextField(f_sifgrup);
			w_nazgrup = new JFormattedTextField(f_nazgrup);
			w_vjektr  = new JFormattedTextField(f_vjektr);
			w_gstopa  = new JFormattedTextField(f_gstopa);
			w_mstopa  = new JFormattedTextField(f_gstopa);
			w_gstopai = new JFormattedTextField(f_gstopa);
			w_mstopai = new JFormattedTextField(f_gstopa);

			// Zero defaults give the fields a valid value for the cases where the query below
			// finds no row or fails.
			w_sifgrup.setValue(new Integer(0));
			w_nazgrup.setValue(new String(""));
			w_vjektr.setValue(new Integer(0));
			w_gstopa.setValue(new Double(0));
			w_mstopa.setValue(new Double(0));
			w_gstopai.setValue(new Double(0));
			w_mstopai.setValue(new Double(0));


			// Labels to identify the fields
			JLabel l_sifgrup  = new JLabel(Fun.Convert("\u0160ifra "));
			JLabel l_nazgrup   = new JLabel(Fun.Convert("Naziv "));
			JLabel l_vjektr   = new JLabel(Fun.Convert("Vjek trajanja"));
			JLabel  l_gstopa  = new JLabel(Fun.Convert("Godišnja stopa"));
			JLabel  l_mstopa  = new JLabel(Fun.Convert("Mjesečna stopa"));
			JLabel  l_gstopai = new JLabel(Fun.Convert("God. interna stopa"));
			JLabel  l_mstopai = new JLabel(Fun.Convert("Mjes. interna stopa"));


			l_sifgrup.setLabelFor(w_sifgrup);
			l_nazgrup.setLabelFor(w_nazgrup);
			l_vjektr.setLabelFor(w_vjektr);
			l_gstopa.setLabelFor(w_gstopa);
			l_mstopa.setLabelFor(w_mstopa);
			l_gstopai.setLabelFor(w_gstopai);
			l_mstopai.setLabelFor(w_mstopai);


			w_sifgrup.setToolTipText(Fun.Convert("Šifra grupe"));
			w_nazgrup.setToolTipText(Fun.Convert("Naziv grupe"));
			w_vjektr.setToolTipText(Fun.Convert("Vjek trajanja"));
			w_gstopa.setToolTipText(Fun.Convert("Godišnja stopa"));
			w_mstopa.setToolTipText(Fun.Convert("Mjesečna stopa"));
			w_gstopai.setToolTipText(Fun.Convert("Godišnja interna stopa"));
			w_mstopai.setToolTipText(Fun.Convert("Mjesečna interna stopa"));

			// A non-numeric args[7] throws NumberFormatException here and the frame is never
			// built.
			w_sifgrup.setValue(new Integer(Integer.parseInt(args[7])));

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());

			try
			{
				// Select data from TAMOG
				String sql = new StringBuilder(" select ").
						  append("        sifgrup   ").
						  append(", nazgrup   ").
						  append(", vjektr   ").
						  append(", gstopa   ").
						  append(", mstopa   ").
						  append(", gstopai  ").
						  append(", mstopai   ").
				        append(" from tamog  ").
						 append(" where ").
						  append("               poduzece = ? ").
						  append(" and   godina = ? ").
						  append(" and   sifgrup   = ? ").
						  append(" order by poduzece,sifgrup").toString();


				// The group code is bound from the field's formatted text rather than from
				// args[7], so the select and the later delete use the same string.
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_godina);
				stmt_read.setString(3, w_sifgrup.getText());
				ResultSet rs =	stmt_read.executeQuery();
				// At most the first row is used; if none matches, the fields keep their zero
				// defaults and the message turns red.
				if (rs.next())
				{
					w_nazgrup.setValue(new String(rs.getString("nazgrup")));
					w_vjektr.setValue(new Integer(rs.getInt("vjektr")));
					w_gstopa.setValue(new Double(rs.getDouble("gstopa")));
					w_mstopa.setValue(new Double(rs.getDouble("mstopa")));
					w_gstopai.setValue(new Double(rs.getDouble("gstopai")));
					w_mstopai.setValue(new Double(rs.getDouble("mstopai")));
				}
				else
				{
					 poruka.setForeground(Color.red );
					 poruka.setText(Fun.Convert("Podataka nema !!!)) ")) ;
				}
				rs.close();
				stmt_read.close();
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			// Every field is read-only, so the values checked by ctrl_all and the code used by the
			// delete are exactly what was loaded.
			w_sifgrup.setEditable(false);
			w_nazgrup.setEditable(false);
			w_vjektr.setEditable(false);
			w_gstopa.setEditable(false);
			w_mstopa.setEditable(false);
			w_gstopai.setEditable(false);
			w_mstopai.setEditable(false);


			w_sifgrup.setColumns(2);
			w_nazgrup.setColumns(20);
			w_vjektr.setColumns(2);
			w_gstopa.setColumns(4);
			w_mstopa.setColumns(4);
			w_gstopai.setColumns(4);
			w_mstopai.setColumns(4);

			w_sifgrup.requestFocus();


			// Whenever the code field gains focus, focus moves on to the name field.
			w_sifgrup.addFocusListener(
			new FocusAdapter()
			{
				 public void focusGained(FocusEvent e)
				 {
				 	w_nazgrup.requestFocus();
				 }
			});


			// Lay out the buttons from left to right.
			JPanel textControlsPane = new JPanel();
			JButton wok = new JButton("OK");
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));

			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_C);
			whelp.setMnemonic(KeyEvent.VK_H);

			wok.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
				  poruka.setText(" ");
					if (ctrl_all())
					{
							try
							{
								// Auto-commit is turned off so the delete is committed only if
								// ins_data reports success; a false result is turned into an
								// exception so it takes the rollback path.
								con.setAutoCommit(false);
								if (!ins_data()) throw new Exception(" Greska kod brisanja !!");
								con.commit();
							}
							catch(Exception sqle)
							{
								// On failure the delete is rolled back and the exception text is
								// shown in an error dialog; errors raised during the rollback
								// itself are swallowed.
								try
								{
									con.rollback();
									con.setAutoCommit(true);
									System.out.println("rollback");
									Fun.ErrDialog( null, sqle.getLocalizedMessage());
								}
								catch(Exception Sqle)
								{
								}
							}
							// Auto-commit is switched back on after success and after failure
							// alike, so later statements on the shared connection commit at once
							// again.
							try
							{
								con.setAutoCommit(true);
							}
							catch(Exception sqle)
							{
							}
							// Os03p01.pomrefresh() runs whether the delete succeeded or not,
							// though only when ctrl_all passed.
							Os03p01.pomrefresh();
					}
				}
			});


		  wcancel.addActionListener(new ActionListener()
			{
			   public void actionPerformed(ActionEvent e)
			   {
					clear_data();
				 }
			});


			whelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent A)
				{
					// The help PDF path is built as helpDirectory + "/" + w_prghelp + ".pdf" and
					// handed to Fun.run.
					String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					try
					{
						Fun.run(ppp);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
			 }
			 });


			// Create panel
			JPanel por = new JPanel();
			por.setLayout( new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590, 20));

     // Each entry ties one edge of a component to another component or to the form. The names must
     // match the string keys passed to textControlsPane.add below.
     String constraints[] =
     {
         "l_sifgrup.top=form.top+30",
         "l_sifgrup.left=form.left+20",
         "w_sifgrup.top=l_sifgrup.top",
         "w_sifgrup.left=l_sifgrup.right+90",
         "l_nazgrup.top=l_sifgrup.bottom+20",
         "l_nazgrup.left=form.left+20",
         "w_nazgrup.top=l_nazgrup.top",
         "w_nazgrup.left=w_sifgrup.left",
         "l_vjektr.top=l_nazgrup.bottom+20",
         "l_vjektr.left=form.left+20",
         "w_vjektr.top=l_vjektr.top",
         "w_vjektr.left=w_sifgrup.left",
         "l_gstopa.top=l_vjektr.bottom+20",
         "l_gstopa.left=form.left+20",
         "w_gstopa.top=l_gstopa.top",
         "w_gstopa.left=w_sifgrup.left",
         "l_mstopa.top=l_gstopa.bottom+20",
         "l_mstopa.left=form.left+20",
         "w_mstopa.top=l_mstopa.top",
         "w_mstopa.left=w_sifgrup.left",
         "l_gstopai.top=l_mstopa.bottom+20",
         "l_gstopai.left=form.left+20",
         "w_gstopai.top=l_gstopai.top",
         "w_gstopai.left=w_sifgrup.left",
         "l_mstopai.top=l_gstopai.bottom+20",
         "l_mstopai.left=form.left+20",
         "w_mstopai.top=l_mstopai.top",
         "w_mstopai.left=w_sifgrup.left",
         "por.bottom=wcancel.top-4",
         "por.hcenter=form.hcenter",
         "wok.bottom=form.bottom-8",
         "wok.right=form.hcenter-20",
         "wcancel.bottom=wok.bottom",
         "wcancel.top=wok.top",
         "wcancel.left=wok.right+4",
         "whelp.bottom=wcancel.bottom",
         "whelp.top=wcancel.top",
         "whelp.left=wcancel.right+4"
     };

     //create the XmFormLayout manager passing in the constraints
     XmFormLayout mfm = new XmFormLayout(constraints);
     //Add a frame to layout to see the constraints only if error
     mfm.setDebug(false);
     //Set the textControlsPane layout manager to be the xm layout mgr
     textControlsPane.setLayout(mfm);
     textControlsPane.setPreferredSize(new Dimension(300, 300));

     // These string keys are the names the constraint entries above refer to.
     textControlsPane.add("l_sifgrup",l_sifgrup);
     textControlsPane.add("w_sifgrup",w_sifgrup);
     textControlsPane.add("l_nazgrup",l_nazgrup);
     textControlsPane.add("w_nazgrup",w_nazgrup);
     textControlsPane.add("l_vjektr",l_vjektr);
     textControlsPane.add("w_vjektr",w_vjektr);
     textControlsPane.add("l_gstopa",l_gstopa);
     textControlsPane.add("w_gstopa",w_gstopa);
     textControlsPane.add("l_mstopa",l_mstopa);
     textControlsPane.add("w_mstopa",w_mstopa);
     textControlsPane.add("l_gstopai",l_gstopai);
     textControlsPane.add("w_gstopai",w_gstopai);
     textControlsPane.add("l_mstopai",l_mstopai);
     textControlsPane.add("w_mstopai",w_mstopai);
     textControlsPane.add("por",por);
     textControlsPane.add("wcancel",wcancel);
     textControlsPane.add("whelp",whelp);
     textControlsPane.add("wok",wok);

     setContentPane(textControlsPane);

	} // function


	public void actionPerformed(ActionEvent e)
	{
	} // funkcija


  //------------------------------------------
	private boolean clear_data()
  //------------------------------------------
  {
			// Resets every field to the same zero defaults the constructor sets and puts focus
			// back on the code field; it always returns true.
			w_sifgrup.setValue(new Integer(0));
			w_nazgrup.setValue(new String(""));
			w_vjektr.setValue(new Integer(0));
			w_gstopa.setValue(new Double(0));
			w_mstopa.setValue(new Double(0));
			w_gstopai.setValue(new Double(0));
			w_mstopai.setValue(new Double(0));
      w_sifgrup.requestFocus();
      return true;

  } // funkcija



  //------------------------------------------
	private boolean ctrl_all()
  //------------------------------------------
  {

       // The text must parse as an integer, otherwise parseInt throws. A zero code stops the
       // delete, shows a message and focuses the field.
       if (Integer.parseInt(w_sifgrup.getText().trim()) == 0)
       {
           w_sifgrup.requestFocus() ;
           poruka.setText(Fun.Convert("Unos šifre grupe je obavezan ! ")) ;
           return false;
       }

       if (w_nazgrup.getText().trim().length() == 0)
       {
           w_nazgrup.requestFocus() ;
           poruka.setText(Fun.Convert("Unos naziva grupe je obavezan ! ")) ;
           return false;
       }

       // The same integer rule applies to the duration field: zero blocks the delete.
       if (Integer.parseInt(w_vjektr.getText().trim()) == 0)
       {
           w_vjektr.requestFocus() ;
           poruka.setText(Fun.Convert("Unos vjeka trajanja je obavezan ! ")) ;
           return false;
       }

     return true;

 }  // function



   //-----------------------------------------
   private boolean ins_data()
   //-----------------------------------------
   {
		PreparedStatement stmt;
		try
		{
			// The delete also filters on oj, bound from p_trgovina, which the select in the
			// constructor does not use.
			stmt = con.prepareStatement(
			new StringBuilder("delete from  tamog ").
			append(" where ").
			append("              poduzece = ? ").
			append("and godina =   ? ").
			append("and oj =   ? ").
			append("and  sifgrup   = ?").toString());
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			stmt.setString(3, p_trgovina);
			stmt.setString(4, w_sifgrup.getText());
			// The affected row count is not checked, so deleting zero rows still sets the green
			// message below.
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker()) ;
			poruka.setText("Podaci obrisni");
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	  return true;
   }  // function




	// Main  function
	//------------------------------------------------------------------------
	public static void main(String[] args) throws ParseException
	//------------------------------------------------------------------------
	{

			  // vuce vrijednosti iz poziva
				p_poduzece = args[0];
				p_nivo = args[1];
				p_skladiste = args[2];
				p_trgovina = args[3];
				p_godina = args[4];
				p_status = args[5];
				p_operater = args[6];
				// Context fields are set here from the same args the constructor sets them from
				// again.
				JFrame.setDefaultLookAndFeelDecorated(true); // Enable window decorations.

				// find/check paths for file resources
				try
				{
					 // IniXml must load before the opcije lookups below. If it fails, the trace is
					 // printed and each key falls back to "N/A".
					 IniXml.IniXml();  // Call IniXml
				}
				catch (Exception ep)
				{
					 ep.printStackTrace();
				}

				helpDirectory = IniXml.opcije.get("helpDirectory","N/A") ;
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A") ;
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;
				dbDriver = IniXml.opcije.get("dbDriver","N/A") ;
				dbUrl = IniXml.opcije.get("dbUrl","N/A") ;
				dbUser = IniXml.opcije.get("dbUser","N/A") ;
				dbPassword = IniXml.opcije.get("dbPassword","N/A") ;


				try
				{
					String databaseDriverName = dbDriver;

					// The driver class is loaded by name from the settings, and the static
					// connection is opened before the frame exists, because the constructor runs
					// its select at once.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				}
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}


			// Create and set up the window.
			JFrame frame = new Os03p01_3(args);
			// Closing the window closes the shared connection; a failure there is only printed.
			frame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					try
					{
						con.close();
					}
					catch(Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			// Display the window.
			frame.setVisible(true);
   } // function


} // class
