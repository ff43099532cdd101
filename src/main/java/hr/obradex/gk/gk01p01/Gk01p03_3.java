/*
 * Runs a small window that deletes one synthetic account (oznaka 1) from the tkontpl chart of
 * accounts, for the company in p_poduzece, in both year p_godina and the year after it. main
 * copies the launch arguments into static fields, reads options through IniXml and opens the
 * shared static connection before it builds the frame. The constructor then loads the account
 * named by args[7] and shows its name. Pressing OK first checks that no analytic account (oznaka
 * 2) lies under that three-digit prefix, then deletes in one transaction and calls
 * Gk01p03.pomrefresh.
 */
package hr.obradex.gk.gk01p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk01p03_3 extends MyJFrame implements ActionListener {
	// ------------------------------------------------------------
	public JFormattedTextField w_konto;
	/**
	 * Both fields are filled from the database and are made read-only in the constructor, so the
	 * user only confirms the deletion.
	 */
	public JFormattedTextField w_nazkon;

	// ------------------------------------------------------------
	private NumberFormat cijeli_brojevi;

	// ------------------------------------------------------------
	// Programske opcije
	public static String w_prghelp = "Gk01p01_3";
	/**
	 * Filled in main from IniXml options; each one falls back to "N/A" when the option is missing.
	 */
	public static String helpDirectory     = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf        = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	// ------------------------------------------------------------
	// DB vezni objekt
	public static Connection con;

	// ------------------------------------------------------------
	// Parametri poziva
	public static String p_poduzece = "0";
	/**
	 * Taken from args[0] to args[6] in main before the frame is built; every query in this class
	 * inserts p_poduzece and p_godina into its SQL.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	// ------------------------------------------------------------
	JLabel poruka;
	/**
	 * Carries the error text from ins_data to the OK handler, which throws it so that the
	 * transaction is rolled back.
	 */
	public String werrmsg = "";
	// ------------------------------------------------------------

	public final JButton wok;
	
	/**
	 * Set by read_chk from column 5 of the first tchk row and left at 0 when there is no row or
	 * the value can't be parsed.
	 */
	static int w_konto8 = 0 ;

	// ------------------------------------------------------------
	public Gk01p03_3(String[] args) throws ParseException
	{
		super.setTitle(Fun.Convert("Brisanje sinteti\u010dkog kontnog plana za 2 godine"));
		setSize(750, 150);
		Fun.center(this);
		// -----------------------------------------------------------------------------------------
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// -----------------------------------------------------------------------------------------
		MaskFormatter mf_naziv40 = new MaskFormatter("****************************************************************************************************************************************************************");
		// ---------------------------------------------------------------------
		MaskFormatter konto = new MaskFormatter("###");
		w_konto = new JFormattedTextField(konto);
		w_nazkon = new JFormattedTextField(mf_naziv40);
		w_konto.setValue(new String(""));
		w_nazkon.setValue(new String(""));
		// ---------------------------------------------------------------------
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_nazkon = new JLabel(Fun.Convert("Naziv konta"));
		// ---------------------------------------------------------------------
		l_konto.setLabelFor(w_konto);
		l_nazkon.setLabelFor(w_nazkon);
		// ---------------------------------------------------------------------
		w_konto.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
		w_nazkon.setToolTipText(Fun.Convert("Simbol"));
		// ---------------------------------------------------------------------
		w_konto.setValue(new String(args[7].trim()));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		// citaj_konto also fills w_nazkon; auto-commit is switched on only when the account was
		// found.
		if (citaj_konto(args))
		{
			try
			{
				con.setAutoCommit(true);
			}
			catch (Exception exc)
			{
			};
			Gk01p03.pomrefresh();
		}
		// Both fields are read-only, so the account shown is always the one that was passed in at
		// launch.
		w_konto.setEditable(false);
		w_nazkon.setEditable(false);
		// ---------------------------------------------------------------------
		w_konto.setColumns(2);
		w_nazkon.setColumns(60);
		// ---------------------------------------------------------------------
		read_chk();
		// --------------------------------------------------------------------- 
		// ---------------------------------------------------------------------
		// konto se ne uredjuje, fokus se prebacuje na OK
		w_konto.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				// The account can't be edited, so focus that reaches it is handed straight to OK.
				wok.requestFocus();
			}
		});
		// ---------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// ---------------------------------------------------------------------
		wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// ---------------------------------------------------------------------
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// ---------------------------------------------------------------------
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The message text is cleared, but its colour stays as the last check left it
				// until ins_data or a new check sets it again.
				poruka.setText(" ");
				// The deletion runs only when ctrl_konto passes: three digits are present and no
				// analytic account exists for either year.
				if (ctrl_konto())
				{
					try
					{
						con.setAutoCommit(false);
						// ins_data reports failure through its return value, not by throwing, so
						// the exception is made here to reach the shared rollback path.
						if (!ins_data())
							throw new Exception(werrmsg);
						 
						// Once the deletion is committed, OK stays disabled, so this window can't
						// run the deletion a second time.
						wok.setEnabled(false);
						Gk01p03_3.con.commit();
						
					} catch (Exception sqle) {
						try
						{
							// The rollback undoes the delete when ins_data or the commit fails;
							// any error raised by the rollback itself is swallowed.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						}
						catch (Exception exc)
						{
						};
					} 			
					
					try
					{
						// Auto-commit is restored on both the success path and the failure path
						// before the refresh.
						con.setAutoCommit(true);
					}
					catch (Exception exc)
					{
					};
					Gk01p03.pomrefresh();
				}
			}
		});
		// ---------------------------------------------------------------------
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
			}
		});
		// ---------------------------------------------------------------------
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// The help file path is helpDirectory + "/" + w_prghelp + ".pdf"; with the default
				// w_prghelp this ends in "Gk01p01_3.pdf".
				String[] ppp =
					{
						(helpDirectory
								+ "/"
								+ w_prghelp + ".pdf") };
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
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));    		
		
		// Each name used in these rules must match the name passed to textControlsPane.add below,
		// because XmFormLayout places components by those names.
		String[] constraints =
			{
					"l_konto.top=form.top+10",				        "l_konto.left=form.left+20",
			"w_konto.top=l_konto.top",								"w_konto.left=w_nazkon.left",
			"l_nazkon.top=l_konto.bottom+10",						"l_nazkon.left=form.left+20",
			"w_nazkon.top=l_nazkon.top",							"w_nazkon.left=l_nazkon.right+20",
			"por.bottom=wcancel.top-4",								"por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",								"wok.right=form.hcenter-20",
			"wcancel.bottom=wok.bottom",							"wcancel.top=wok.top",                  "wcancel.left=wok.right+4",
			"whelp.bottom=wcancel.bottom",							"whelp.top=wcancel.top",                "whelp.left=wcancel.right+4",
			};
		// ---------------------------------------------------------------------
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// ---------------------------------------------------------------------
		// dodajem komponente na glavni form
		// ---------------------------------------------------------------------
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("l_nazkon", l_nazkon);
		textControlsPane.add("w_nazkon", w_nazkon);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		// ---------------------------------------------------------------------
		setContentPane(textControlsPane);
		// ---------------------------------------------------------------------
	}
	// ------------------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e)
	{
	};

	// ------------------------------------------------------------------------------------
	private boolean clear_data()
	{
		return true;
	}
	// ------------------------------------------------------------------------------------
	private boolean ctrl_konto()
	{
		// With a "###" mask, unfilled positions show as spaces, so trim() turns an empty field
		// into length 0.
		if (w_konto.getText().trim().length() == 0)
		{
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
			return false;
		}
		// The mask accepts digits only, so any trimmed text shorter than 3 means the prefix is not
		// complete.
		if (w_konto.getText().trim().length() < 3)
		{
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos 3 mjesta je obavezan ! "));
			return false;
		}
		// ------------------------------------------------------------

		try
		{
			// ------------------------------------------------------------
			// postoji li analitika za ovu sintetiku
			// ------------------------------------------------------------
			String sql = "select * from tkontpl where "+ 
			      "     poduzece = " + p_poduzece +  
			      " and godina   between  " + p_godina + " and "+(Integer.parseInt(p_godina.trim())+1)+  
			      " and oznaka = 2 "+   
			      " and konto  between '"+w_konto.getText()+"00000"+"'"+
			      " and '"+w_konto.getText()+"99999"+"'";
			// ------------------------------------------------------------
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// A single matching row is enough to block the deletion, and the message turns red.
			if (rs.next())
			{
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Postoji analiti\u010dki konto za tu sintetiku!! "));
			   stmt_read.close();
			   return false;
			}
		}
		catch (Exception sqle)
		{
			// ------------------------------------------------------------
			// nije uspio read
			// ------------------------------------------------------------
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A failed query also returns false, so the deletion can't go ahead when the check
			// could not be made.
			return false;
		};
		
		return true;
		}
	// ------------------------------------------------------------------------------------
	private boolean ins_data()
	{
		try
		{
			// Deletes only the synthetic row whose account equals the prefix plus "00000", for
			// example '12000000' for prefix 120, in both year p_godina and the next one. It runs
			// on the connection that the OK handler has put into manual-commit mode.
			PreparedStatement stmt = con
					.prepareStatement("delete from tkontpl  where "+
							      "                       poduzece = " + p_poduzece + 
							      " and godina   between  " + p_godina   + " and "+(Integer.parseInt(p_godina.trim())+1)+
							      " and oznaka = 1 " + 
							      " and konto    = '"+w_konto.getText()+"00000"+"'"  
					);
			// The number of affected rows is ignored, so the success message also appears when no
			// row matched.
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani !");
		}
		catch (Exception sqle)
		{
			// ------------------------------------------------------------
			// ukoliko je nastala bilo kakva greska bice prijavljena
			// ------------------------------------------------------------
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Stores the message so the caller can raise it as an exception and roll back.
			werrmsg = sqle.getLocalizedMessage();
			return false;
		};
		return true;
	}

	// ------------------------------------------------------------------------------------
	private boolean citaj_konto(String[] args)
	{
		try
		{
			// This is the same key as the one ins_data deletes: oznaka 1 and the account padded
			// with "00000", searched across two consecutive years.
			String sql = "select * from tkontpl where "+ 
			      "     poduzece = " + p_poduzece +  
			      " and godina   between  " + p_godina + " and "+(Integer.parseInt(p_godina.trim())+1)+  
			      " and oznaka = 1 "+   
			      " and konto    = ?";
			// ------------------------------------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The account is bound as a parameter built from args[7], so it uses the trimmed
			// launch value and not the field text.
			stmt_read.setString(1, args[7].trim()+"00000");
			ResultSet rs = stmt_read.executeQuery();
			// -----------------------------------------------------------------------------------------------------
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto ne postoji !! "));
				stmt_read.close();
				return false;
			}
			// -----------------------------------------------------------------
			w_nazkon.setValue(new String(rs.getString("nazkon")));
			// -----------------------------------------------------------------
			stmt_read.close();
			clear_data();
		}
		catch (Exception sqle)
		{
			// ------------------------------------------------------------
			// nije uspio read
			// ------------------------------------------------------------
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure returns false, including a null con after a failed connection, so the
			// constructor skips its auto-commit step and the refresh.
			return false;
		};
		return true;
	}
	// ------------------------------------------------------------------------------------
	private boolean read_chk()
	{
		try
		{
			// Reads the tchk settings for program 'Gk01p01' of this company; only the first row by
			// columns 1, 2, 3 is used.
			String sql = "select * from tchk where "+             
					"  poduzece     = " + p_poduzece +         
					" and program  = 'Gk01p01' "+          
					" order by 1,2,3 "; 					   
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// ------------------------------------------------------------
			if (rs.next()) 
			{      
				// Column 5 must hold an integer string; a non-number throws here and is caught
				// below, which leaves w_konto8 unchanged.
				w_konto8 = Integer.parseInt(rs.getString(5)); 
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			// ------------------------------------------------------------
			// nije uspio read
			// ------------------------------------------------------------
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		// Always returns true, so the constructor does not depend on this read succeeding.
		return true;
		}

	// MAIN
	// ------------------------------------------------------------
	public static void main(String[] args) throws ParseException
	{
		// The argument order is fixed: company, level, warehouse, shop, year, status and operator,
		// with the account prefix in args[7] read by the constructor.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		// ---------------------------------------------------------------------------------
		// programske opcije
		// ---------------------------------------------------------------------------------
		try
		{
		// Loads the options that the IniXml.opcije lookups below depend on; on failure only a
		// stack trace is printed and startup goes on.
		IniXml.IniXml();
		} catch (Exception ep)
		{
		   ep.printStackTrace();
		}	
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		try
		{
			String databaseDriverName = dbDriver;
			// The driver class is loaded by reflection from its configured name. If this or the
			// connection fails, con stays null and the later queries fail inside their own catch
			// blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		
		// ---------------------------------------------------------------------------------
		JFrame frame = new Gk01p03_3(args);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					// The shared connection is closed when the window closes, so it isn't used
					// again after this point.
					con.close();
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			};
		});
		frame.setVisible(true);
		// ---------------------------------------------------------------------------------
	}
}
