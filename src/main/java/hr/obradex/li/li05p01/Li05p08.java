/*
 * Cancels the most recent processing run recorded in tobrada_li for a company, unit and year,
 * after asking the operator to confirm. main builds the frame from seven string arguments; the
 * constructor reads INI settings and opens a JDBC connection with auto-commit off. GetObrada then
 * finds the highest run number and stores it, with its date interval, in w_broobr, w_datumod and
 * w_datumdo. If the operator agrees, PonistiObradu resets matching tufa rows, deletes the run
 * record and calls AzurirajPdvObrazac, which zeroes the matching tpdvsta_eu row using those stored
 * dates, then commits all three changes at once. Whatever the outcome, main ends by sending a
 * window-closing event that closes the connection and disposes the frame.
 */
package hr.obradex.li.li05p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings({ "serial", "deprecation" })
public class Li05p08 extends MyJFrame implements
ActionListener
{

	public String w_prghelp = "Li05p08";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	// Refers to this frame so the anonymous window listener can dispose it.
	public JFrame Li05p08;


	// define window parameter variables

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// The run number and interval of the latest run are filled by GetObrada and read later by main
	// and AzurirajPdvObrazac; they stay unset until GetObrada finds a row.
	public int w_broobr;
	public java.util.Date w_datumod, w_datumdo;

	// main builds this event and dispatches it in its finally block, so the closing listener runs
	// after the work is done.
	private java.awt.event.WindowEvent windowClosingEvent;

	public Li05p08(String[] args)
	{

		super.setTitle(Fun.Convert("Poni{tavanje zadnje obrade"));

		Li05p08 = this;

		// zapis ulaznih parametara u window parameter varijable

		this.p_poduzece = args[0];
		// args must hold at least seven entries, indexes 0 to 6; fewer throws
		// ArrayIndexOutOfBoundsException before the frame is set up.
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];

		// Chech for "Look and Feel" decorations.
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

		// ucitaj INI file ako ga ima (ovo valja napraviti u main oknu, ali
		// ovo ipak nije glavno okno pa radimo ovdje)
		try
		{
			// A failure to load the INI file is only printed, and construction continues.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		// ucitaj varijable iz INI file-a
		helpDirectory = (IniXml.opcije.get("helpDirectory", "N/A"));
		// Each lookup passes "N/A" as the fallback value.
		databaseDirectory =(IniXml.opcije.get(
				"databaseDirectory", "N/A"));
		pdfDirectory = (IniXml.opcije.get("pdfDirectory", "N/A"));
		acrobatpath = (IniXml.opcije.get("acrobatpath", "N/A"));
		dbDriver = (IniXml.opcije.get("dbDriver", "N/A"));
		dbUrl = (IniXml.opcije.get("dbUrl", "N/A"));
		dbUser = (IniXml.opcije.get("dbUser", "N/A"));
		dbPassword = (IniXml.opcije.get("dbPassword", "N/A"));

		try
		{// load the driver
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager before the connection
			// is requested.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);

			// With auto-commit off, the statements in PonistiObradu stay in one transaction until
			// its commit or rollback.
			con.setAutoCommit(false);
		}
		catch (Exception sqle)
		{
			// On failure con stays null, so the first query in GetObrada throws, and the error
			// reaches main as a BMException shown in an error dialog.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// release resources on close
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					// Closing here ties the connection's lifetime to the window; main always
					// triggers this path in its finally block.
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				Li05p08.dispose();
			}
		});

		// set window size
		setSize(600, 250);

		// make sure window will be exactly centered
		Fun.center(this);

		// root panel
		JPanel contentPane = new JPanel();
		// The content pane gets no components; the frame is passed as the parent of the dialogs
		// shown by main.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		setContentPane(contentPane);

	}

	// method actionPerformed (abstract in ActionListener)
	public void actionPerformed(ActionEvent e)
	{

	}

	// Reads all runs for the company, unit and year sorted by broobr descending, and uses only the
	// first row, so with runs 1, 2 and 3 it picks 3. It stores that run in w_broobr, w_datumod and
	// w_datumdo and returns the confirmation question built from them. When no row exists it
	// throws a BMException whose message main shows as an error.
	public String GetObrada(String poduzece, String oj, String godina)
			throws BMException
	{
		String sta = "";
		try
		{

			String sql = "" + "select broobr, datumod, datumdo   "
					+ "from tobrada_li t1              " + "where t1.poduzece = ?"
					+ "   and t1.oj       = ?"
					+ "   and t1.godina   = ?" + " order by broobr desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(oj));
			stmt_read.setInt(3, Fun.Str2Int(godina));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next())
			{
				throw new BMException(Fun
						.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"));
			}

			w_broobr = Fun.myGetInt(rs, "broobr");
			w_datumod = Fun.myGetDate(rs, "datumod");
			w_datumdo = Fun.myGetDate(rs, "datumdo");

			sta = Fun.Convert("@elite li stvarno poni{titi\n" + "obradu broj "
					+ w_broobr + " za interval " 
					+ Fun.FormatDate(w_datumod) + " do "
					+ Fun.FormatDate(w_datumdo) + "?");

			rs.close();
			stmt_read.close();

		}
		catch (BMException e)
		{
			// This is caught first so the no-run case skips the stack trace and logging of the
			// general handler below; the message passes through unchanged.
			throw new BMException(e.getMessage());
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any SQL or conversion error reaches the caller as a BMException carrying the
			// original message.
			throw new BMException(sqle.getMessage());
		}

		return sta;

	}

	// Undoes run broobr in three steps on the same connection: tufa rows tagged with that run
	// number get broobr 0, the tobrada_li record is deleted, and the tpdvsta_eu row is reset.
	// Because auto-commit is off, nothing is visible until the single commit, and an error in any
	// step rolls back all three.
	public void PonistiObradu(String poduzece, String oj, String godina,
			int broobr) throws BMException
	{

		try
		{

			// update racuna
			String sql = ""
					+ "update tufa  "
					+ "set broobr = 0  "
					+ "where tufa.poduzece = ?"
					+ " and   tufa.oj       = ?"
					+ " and   tufa.godina   = ?"
					+ " and   tufa.broobr   = ?";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			stmt.setInt(3, Fun.Str2Int(godina));
			stmt.setInt(4, broobr);
			stmt.executeUpdate();
			stmt.close();

			// brisi zapis obrade
			sql = "" + "delete from tobrada_li  " + "where poduzece = ?"
					+ " and   oj       = ?"
					+ " and   godina   = ?" + " and   broobr   = ?";

			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			stmt.setInt(3, Fun.Str2Int(godina));
			stmt.setInt(4, broobr);
			stmt.executeUpdate();
			stmt.close();

			// ponisti obradu u tpdvsta_eu-u
			AzurirajPdvObrazac(poduzece, broobr);

			// Committing only after AzurirajPdvObrazac returns keeps the three changes together.
			con.commit();
			con.setAutoCommit(true);

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try
			{
				// A failing rollback is ignored so the caller still receives the original error.
				con.rollback();
			}
			catch (Exception e)
			{

			}
			throw new BMException(sqle.getMessage());
		}

	}

	// Funkcija koja azurira pdv obrazac, komentarom da je obrada broj
	// ponistena...
	public void AzurirajPdvObrazac(String poduzece, int broobr)
			throws BMException
	{

		// Depends on w_datumod and w_datumdo set by an earlier GetObrada; without them the getTime
		// calls fail and the error surfaces as a BMException. The unit comes from p_trgovina,
		// which main also passes as oj.
		try
		{

			PreparedStatement stmt = null;

			// The text combines the current date, formatted as dd.MM.yyyy, and the current time,
			// formatted as HH:mm:ss, with the run number.
			String komentar = "Dana "
					+ Fun.FormatDate(new java.util.Date(), "dd.MM.yyyy") + " u "
					+ Fun.FormatDate(new java.util.Date(), "HH:mm:ss")
					+ " poni\u0161tena obrada broj " + broobr;
		
			// Sets komentar plus 39 _l/_r column pairs (78 columns) to zero; with the five WHERE
			// values this makes 84 placeholders, numbered 1 to 84 below.
			stmt = con.prepareStatement(""
					+ "update tpdvsta_eu set  "
					+ "komentar = ?,  "
					+ "p_00_00_l = ?, p_00_00_r = ? , "
					+ "p_01_00_l = ?, p_01_00_r = ? , "
					+ "p_01_01_l = ?, p_01_01_r = ?, "
					+ "p_01_02_l = ?, p_01_02_r = ?, "
					+ "p_01_03_l = ?, p_01_03_r = ?, "
					+ "p_01_04_l = ?, p_01_04_r = ?, "
					+ "p_01_05_l = ?, p_01_05_r = ?, "
					+ "p_01_06_l = ?, p_01_06_r = ?, "
					+ "p_01_07_l = ?, p_01_07_r = ?, "
					+ "p_01_08_l = ?, p_01_08_r = ?, "
					+ "p_01_09_l = ?, p_01_09_r = ?, "
					+ "p_01_10_l = ?, p_01_10_r = ?, "
					+ "p_02_00_l = ?, p_02_00_r = ?, "
					+ "p_02_01_l = ?, p_02_01_r = ?, "
					+ "p_02_02_l = ?, p_02_02_r = ?, "
					+ "p_02_03_l = ?, p_02_03_r = ?, "
					+ "p_02_04_l = ?, p_02_04_r = ?, "
					+ "p_02_05_l = ?, p_02_05_r = ?, "
					+ "p_02_06_l = ?, p_02_06_r = ?, "
					+ "p_02_07_l = ?, p_02_07_r = ?, "
					+ "p_02_08_l = ?, p_02_08_r = ?, "
					+ "p_02_09_l = ?, p_02_09_r = ?, "
					+ "p_02_10_l = ?, p_02_10_r = ?, "
					+ "p_02_11_l = ?, p_02_11_r = ?, "
					+ "p_02_12_l = ?, p_02_12_r = ?, "
					+ "p_02_13_l = ?, p_02_13_r = ?, "
					+ "p_02_14_l = ?, p_02_14_r = ?, "
					+ "p_03_00_l = ?, p_03_00_r = ?, "
					+ "p_03_01_l = ?, p_03_01_r = ?, "
					+ "p_03_02_l = ?, p_03_02_r = ?, "
					+ "p_03_03_l = ?, p_03_03_r = ?, "
					+ "p_03_04_l = ?, p_03_04_r = ?, "
					+ "p_03_05_l = ?, p_03_05_r = ?, "
					+ "p_03_06_l = ?, p_03_06_r = ?, "
					+ "p_03_07_l = ?, p_03_07_r = ?, "
					+ "p_04_00_l = ?, p_04_00_r = ?, "
					+ "p_05_00_l = ?, p_05_00_r = ?, "
					+ "p_06_00_l = ?, p_06_00_r = ?, "
					+ "p_07_00_l = ?, p_07_00_r = ? "
					+ "where        poduzece = ?    "
					+ "and datumod  = ?    "
					+ "and datumdo  = ?    "
					+ "and broobrli = ?    "
					+ "and oj       = ? "
					);


			// safeSetString receives 250 as a length argument for the comment.
			Fun.safeSetString(stmt,1, komentar,250);
			// Indexes 2 to 79 cover the 78 p_ columns in the order listed in the SQL; adding a
			// column shifts the WHERE indexes 80 to 84.
			stmt.setDouble(2, 0);
			stmt.setDouble(3, 0);
			stmt.setDouble(4, 0);
			stmt.setDouble(5, 0);
			stmt.setDouble(6, 0);
			stmt.setDouble(7, 0);
			stmt.setDouble(8, 0);
			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, 0);
			stmt.setDouble(13, 0);
			stmt.setDouble(14, 0);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			stmt.setDouble(17, 0);
			stmt.setDouble(18, 0);
			stmt.setDouble(19, 0);
			stmt.setDouble(20, 0);
			stmt.setDouble(21, 0);
			stmt.setDouble(22, 0);
			stmt.setDouble(23, 0);
			stmt.setDouble(24, 0);
			stmt.setDouble(25, 0);
			stmt.setDouble(26, 0);
			stmt.setDouble(27, 0);
			stmt.setDouble(28, 0);
			stmt.setDouble(29, 0);
			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, 0);
			stmt.setDouble(33, 0);
			stmt.setDouble(34, 0);
			stmt.setDouble(35, 0);
			stmt.setDouble(36, 0);
			stmt.setDouble(37, 0);
			stmt.setDouble(38, 0);
			stmt.setDouble(39, 0);
			stmt.setDouble(40, 0);
			stmt.setDouble(41, 0);
			stmt.setDouble(42, 0);
			stmt.setDouble(43, 0);
			stmt.setDouble(44, 0);
			stmt.setDouble(45, 0);
			stmt.setDouble(46, 0);
			stmt.setDouble(47, 0);
			stmt.setDouble(48, 0);
			stmt.setDouble(49, 0);
			stmt.setDouble(50, 0);
			stmt.setDouble(51, 0);
			stmt.setDouble(52, 0);
			stmt.setDouble(53, 0);
			stmt.setDouble(54, 0);
			stmt.setDouble(55, 0);
			stmt.setDouble(56, 0);
			stmt.setDouble(57, 0);
			stmt.setDouble(58, 0);
			stmt.setDouble(59, 0);
			stmt.setDouble(60, 0);
			stmt.setDouble(61, 0);
			stmt.setDouble(62, 0);
			stmt.setDouble(63, 0);
			stmt.setDouble(64, 0);
			stmt.setDouble(65, 0);
			stmt.setDouble(66, 0);
			stmt.setDouble(67, 0);
			stmt.setDouble(68, 0);
			stmt.setDouble(69, 0);
			stmt.setDouble(70, 0);
			stmt.setDouble(71, 0);
			stmt.setDouble(72, 0);
			stmt.setDouble(73, 0);
			stmt.setDouble(74, 0);
			stmt.setDouble(75, 0);
			stmt.setDouble(76, 0);
			stmt.setDouble(77, 0);
			stmt.setDouble(78, 0);
			stmt.setDouble(79, 0);

			stmt.setInt(80, Fun.Str2Int(poduzece));
			// The interval dates are converted from the java.util.Date values stored by GetObrada.
			stmt.setDate(81, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(82, new java.sql.Date(w_datumdo.getTime()));
			stmt.setInt(83, broobr);
			stmt.setInt(84, Fun.Str2Int(p_trgovina));
			// The update count is not checked, so a form row that matches nothing does not stop
			// the cancellation.
			stmt.executeUpdate();
			stmt.close();

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	// Runs the whole cancellation once: it builds the frame, shows it, asks GetObrada's question,
	// cancels the run if the operator confirms, and reports success.
	public static void main(String[] args)
	{

		Li05p08 tf = new Li05p08(args);

		try
		{

			tf.windowClosingEvent = new java.awt.event.WindowEvent(tf,
					java.awt.event.WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);

			String upit = tf.GetObrada(tf.p_poduzece, tf.p_trgovina, tf.p_godina);
			// Declining the question skips the cancellation and goes straight to closing the
			// window.
			if (Fun.DaNeDialog(tf, upit))
			{
				// Each status-bar call is wrapped so that any exception from it does not stop the
				// cancellation.
				try { GlavniMenu.statusBar.progOn(); } catch (Exception e) { }
				tf.PonistiObradu(tf.p_poduzece, tf.p_trgovina, tf.p_godina, tf.w_broobr);
				try { GlavniMenu.statusBar.progOff(); } catch (Exception e) { }
				Fun.MsgDialog(tf, Fun.Convert("Obrada uspje{no poni{tena."));
			}

		}

		catch (BMException ep)
		{
			Fun.ErrDialog(tf, ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		}
		finally
		{
			// This runs on every path, so the listener closes the connection and disposes the
			// frame after success, refusal or error.
			tf.dispatchEvent(tf.windowClosingEvent);
		}

	}// main

}
