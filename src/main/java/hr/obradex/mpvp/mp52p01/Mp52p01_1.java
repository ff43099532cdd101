/*
 * A Swing form for adding one row to the tuserprop table, made of operator, program, id and value.
 * The main method loads settings through IniXml, opens the shared static JDBC connection and
 * builds the frame. The OK button first checks that the program exists in tprg for the given
 * company. It then refuses a duplicate (username, prog, id) key, inserts the row, clears the
 * inputs and calls Mp52p01.pomrefresh. The connection is closed when the window closes.
 */
package hr.obradex.mpvp.mp52p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp52p01_1 extends MyJFrame implements ActionListener
{
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Mp52p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by every instance and by main; it stays null if opening fails in main, and each
	 * database method then ends in its generic catch.
	 */
	public static Connection con;

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_username;
	public JFormattedTextField w_prog;
	public JFormattedTextField w_id;
	public JFormattedTextField w_value;

	public static String username;

	/**
	 * Needs at least seven arguments, or it throws ArrayIndexOutOfBoundsException; args[0] must
	 * also parse as an integer for the Tprg_Combo below.
	 */
	public Mp52p01_1(String[] args) throws ParseException
	{
		super.setTitle("Dodavanje novog user property");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		username = System.getProperty("user.name");
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// The '*' mask character accepts any character, and unfilled positions show the
		// placeholder, a space by default, which is why every read of these fields calls trim().
		MaskFormatter mf_username = new MaskFormatter("**********************");
		MaskFormatter mf_prog = new MaskFormatter("**********************");
		MaskFormatter mf_id = new MaskFormatter("**********************");
		MaskFormatter mf_value = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		w_username = new JFormattedTextField(mf_username);
		w_prog = new JFormattedTextField(mf_prog);
		w_id = new JFormattedTextField(mf_id);
		w_value = new JFormattedTextField(mf_value);
		// The field is prefilled with the operator passed in args[6], the user that Mp52p01_2,
		// Mp52p01_3 and Fun.getUserProp key on.
		w_username.setValue(new String("" + p_operater.trim()));
		w_prog.setValue(new String(""));
		w_id.setValue(new String(""));
		w_value.setValue(new String(""));
		// Integer.parseInt throws NumberFormatException if args[0] is not numeric, which aborts
		// construction.
		Tprg_Combo Cprg = new Tprg_Combo(w_prog, 25, Integer.parseInt(p_poduzece));
		JLabel l_username = new JLabel(Fun.Convert("Operater    "));
		JLabel l_prog = new JLabel(Fun.Convert("Program     "));
		JLabel l_id = new JLabel(Fun.Convert("Id          "));
		JLabel l_value = new JLabel(Fun.Convert("Vrijednost  "));
		l_username.setLabelFor(w_username);
		l_prog.setLabelFor(w_prog);
		l_id.setLabelFor(w_id);
		l_value.setLabelFor(w_value);
		w_username.setToolTipText(Fun.Convert("Operater za kojeg unosimo vrijednost"));
		w_prog.setToolTipText(Fun.Convert("Program za koje radimo"));
		w_id.setToolTipText(Fun.Convert("Id"));
		w_value.setToolTipText(Fun.Convert("Vrijednost"));
		// The field is read-only, and the focus listener below also pushes focus on to w_prog, so
		// the user can neither type into it nor tab onto it.
		w_username.setEditable(false);
		w_username.setColumns(10);
		w_prog.setColumns(15);
		w_id.setColumns(15);
		w_value.setColumns(35);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_username, c);
		textControlsPane.add(l_username);
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_prog, c);
		textControlsPane.add(l_prog);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_id, c);
		textControlsPane.add(l_id);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_value, c);
		textControlsPane.add(l_value);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_username, c);
		textControlsPane.add(w_username);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prog, c);
		textControlsPane.add(w_prog);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cprg, c);
		textControlsPane.add(Cprg);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_id, c);
		textControlsPane.add(w_id);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_value, c);
		textControlsPane.add(w_value);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout gives empty rows no height, so rows 4 to 13 take no space and the message
		// sits right under the value row.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
// Set a border for our text controls.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		w_username.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(FocusEvent e)
			{
				w_prog.requestFocus();
			}
		});
		// The message is blanked before each attempt. The refresh runs whenever the program check
		// passes, even when ins_slog reports a duplicate or an error, because its return value is
		// ignored.
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				if(ctrl_program())
				{
					ins_slog();
					Mp52p01.pomrefresh();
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
			public void actionPerformed(ActionEvent event)
			{
				// With no helpDirectory setting, main leaves the "N/A" default, so the path
				// becomes "N/A/Mp52p01_1.pdf".
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try { Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
			}
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e)
	{
	}

// KONSTRUKTOR KRAJ////////////////////////////////////////

	private boolean clear_data()
	{
		// w_username is left alone, since it holds the fixed operator for the whole session.
		w_id.setValue(new String(""));
		w_prog.setValue(new String(""));
		w_value.setValue(new String(""));
		w_prog.requestFocus();
		return true;
	}

	/**
	 * The program check is currently the only validation, so this returns exactly what ctrl_prg
	 * returns.
	 */
	private boolean ctrl_program()
	{
		if(!ctrl_prg()) return false;
		return true;
	}


	/**
	 * Returns true when tprg has any row for this company and the trimmed program. For example, a
	 * field showing "ABC" plus padding is looked up as "ABC". On a miss it puts focus back on
	 * w_prog and shows a message. On an exception it only prints the error and returns false,
	 * leaving poruka blank.
	 */
	private boolean ctrl_prg()
	{
		try
		{
			String sql = "select * from tprg where "
					+ " poduzece = " + p_poduzece
					+ " and prg  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Trimming removes the mask padding; without it the value would carry trailing spaces
			// and no row would match.
			stmt_read.setString(1, w_prog.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next())
			{
				stmt_read.close();
				return true;
			}
			w_prog.requestFocus();
			poruka.setText(Fun.Convert("Program ne postoji !"));
			stmt_read.close();
			return false;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}
	/**
	 * Returns true only after a successful insert. A duplicate key, or any exception, returns
	 * false and leaves the inputs as they were.
	 */
	private boolean ins_slog()
	{
		try
		{
			PreparedStatement stmt = con.prepareStatement("insert into tuserprop ("
					+ "  username  " 
					+ ","  + "  prog      " 
					+ ","  + "  id        " 
					+ ","  + "  value    )" 
					+ "  values (?,?,?,?)");
			// The duplicate check keys on w_username, the same value the insert below writes,
			// which holds the operator; so the check looks at the row being inserted.
			String sql = "select * from tuserprop where "
					+ " username    = ?"
					+ " and prog    = ?"
					+ " and id      = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The lookup uses the same three trimmed values that the insert writes, so the check
			// matches the exact key being added.
			stmt_read.setString(1, w_username.getText().trim());
			stmt_read.setString(2, w_prog.getText().trim());
			stmt_read.setString(3, w_id.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next())
			{
				// The colour is reset to red here because an earlier success turned poruka green.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Slog ve} postoji !! "));
				stmt_read.close();
				return false;
			}
			// The parameters are bound only after the duplicate check has passed, so a duplicate
			// never reaches executeUpdate.
			stmt.setString(1, w_username.getText().trim()); 
			stmt.setString(2, w_prog.getText().trim()); 
			stmt.setString(3, w_id.getText().trim()); 
			stmt.setString(4, w_value.getText().trim()); 
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// Clearing happens after the success message is set; clear_data does not touch poruka,
			// so the message stays visible.
			clear_data();
			return true;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * The static parameters are set here as well as in the constructor, before the connection and
	 * frame are created.
	 */
	public static void main(String[] args) throws ParseException
	{
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// This affects only frames created afterwards, so it must run before the constructor
		// below.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
		// Each setting falls back to "N/A" when it is missing, including when IniXml failed to
		// load and only printed its error.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try
		{
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		JFrame frame = new Mp52p01_1(args);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					// If the connection never opened, con is null here and the resulting exception
					// is caught and printed.
					con.close();
				}
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
