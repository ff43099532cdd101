/*
 * Runs one batch job on a JDBC database, chosen by the code passed to start. Copy jobs take paid
 * inbound or outbound invoice payments, or retail fiscal receipts, and put them into the staging
 * table tprepok. kumuliranje_po_partneru then folds those rows per partner, document and date into
 * tprepko, and the array of parameters is handed on to Ok05p03_2. Other job codes undo earlier
 * runs by deleting and resetting rows. The constructor reads settings through IniXml and opens the
 * one connection con that all methods share; each copy method reserves a run number from tbroj
 * through GetUpdAutoOK and stamps its source rows with it so later runs skip them. Progress,
 * messages and errors reach the single registered PropertyChangeListener as events named records,
 * inserted, list, poruka, greska and kraj.
 */
package hr.obradex.ok.ok05p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Implements ProgressBean: a caller builds it with seven arguments, may register a listener, then
 * calls start with a job code. One instance holds one connection and field state that each job
 * overwrites, so two jobs running at once on one instance would mix their values.
 */
public class Ok05p03_1 implements ProgressBean {

	/**
	 * The single listener that receives every progress and message event; while it is null each
	 * job runs without reporting, and a later addPropertyChangeListener call replaces it instead
	 * of adding a second one.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and cleared at the beginning of start; volatile so a write from the thread
	 * calling cancel is seen by the thread running a job. kumuliranje_po_partneru and the undo
	 * methods poll it and throw BMException, which rolls their work back.
	 */
	private volatile boolean cancelled;
	/**
	 * Reset to 0 by start and returned by getStatus; no method in this class gives it any other
	 * value.
	 */
	private double status;

	String w_prghelp = "Ok05p03_1";

	/**
	 * Settings read in the constructor; the four database values among them are used to open con.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	/**
	 * The one connection used by every job and helper. Most methods switch its auto-commit mode,
	 * so where a transaction ends depends on the mode a method finds and leaves: the copy methods
	 * leave it on, kumuliranje_po_partneru leaves it off after success.
	 */
	Connection con;

	Connection dbfcon;

	/**
	 * Job scope copied from the constructor arguments. p_poduzece and p_godina go through
	 * Integer.parseInt and are also pasted as text into SQL, so both must be plain integers;
	 * p_trgovina reaches GetUpdAutoOK through Fun.Str2Int, and the remaining ones are only stored.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;
	JLabel poruka;


	String w_nazpart = "";
	/**
	 * Period bounds as text, set by start from params[1] and params[2]. The copy methods cut them
	 * at fixed positions: characters 0–1 as the day, 3–4 as the month and from 6 onward as the
	 * year.
	 */
	String w_datumod = "";
	String w_datumdo = "";
	String w_odobr = "";
	long i_odobr = 0;
	String w_doobr = "";
	long i_doobr = 0;
	/**
	 * The unit from params[3]; the copy methods filter source rows by it (oj or sifskla), and the
	 * undo methods use it to find which run number to undo.
	 */
	int w_rj = 0;
	Date wd_datumod;
	Date wd_datumdo;
	String username = "";
	double[] suma = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	double wtotal = 0, wporezp = 0, wporezu = 0;
	/**
	 * Field counters for progress events. recnum is set by each copy method to twice its source
	 * row count. start never resets inserted, so the values sent during kumuliranje_po_partneru
	 * continue from the copy step, and a second job on the same instance starts from the previous
	 * total.
	 */
	long recnum = 0, inserted = 0;
	/**
	 * Amount format with two decimals and groups of three, used in the list messages of the
	 * receipt copy; symbols follow the default locale, so with English symbols 1234.5 prints as
	 * 1,234.50.
	 */
	DecimalFormat f_iznos = null;

	/**
	 * Receives the throwing entries of the constructor and GetUpdAutoOK and the info entry written
	 * when a tbroj row is missing.
	 */
	static final Logger logger = Logger.getLogger("hr.obradex.ok.Ok05p03_1");

	/**
	 * Copies seven positional arguments in order into p_poduzece through p_operater, so fewer than
	 * seven throw ArrayIndexOutOfBoundsException before any other step. A settings failure is only
	 * logged and printed. A driver or connection failure becomes BMException with the cause's
	 * message, so a constructed object has an open connection.
	 */
	public Ok05p03_1(String[] args) throws  BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure here is only logged and printed, so the reads below still run against
			// whatever IniXml.opcije holds at that point.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ok05p03","IniXml()",ep);
			ep.printStackTrace();
		}	

		// Missing keys read as "N/A", except that dateFormat falls back to dd/MM/yyyy and
		// tprepPath to null.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		tprepPath         = IniXml.opcije.get("tprepPath",null);

		try {
			String databaseDriverName = dbDriver;
			// Class.forName loads the driver class named in the settings, and the instance made by
			// newInstance is discarded; DriverManager then picks the driver by the URL.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// Created only after getConnection succeeds; because any failure above throws, no
			// instance exists without f_iznos.
			f_iznos = new DecimalFormat("##,###,##0.00");
		} catch (Exception sqle) {
			logger.throwing("Ok05p03","getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Keeps one listener. Assert.isNotEDT runs first here, as it does in each public method of the
	 * class.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs the job named by params[0] on the calling thread and returns when it ends. The copy
	 * jobs read the period from params[1] and params[2] and the unit from params[3]; jobs 4 to 6
	 * read only params[3], and job 3 reads nothing beyond the code. Jobs 1, 2, 7, 8 and 9
	 * overwrite params[0..3] before handing the array on, so the caller gets its array back
	 * changed. Codes outside 1 to 9 match no case and do nothing.
	 */
	public void start(String[] params) {
		Assert.isNotEDT();

		cancelled = false;
		username = System.getProperty("user.name").trim();
		status = 0;

		// A non-numeric code throws NumberFormatException out of start before any event is sent or
		// any transaction is opened.
		int tip = Integer.parseInt(params[0]);
		
		switch (tip){
		// Job 1: copy inbound payments from tufup and tufa into tprepok, fold them into tprepko,
		// then pass type code 2 to Ok05p03_2.
		case 1:try {
						// Each copy step and kumuliranje_po_partneru commit their own work and
						// switch the mode themselves, so the commit that ends this case covers
						// only what is still open on con after them.
						con.setAutoCommit(false);

						w_datumod = params[1];
						w_datumdo = params[2];
						w_rj = Integer.parseInt(params[3]);


						// A false result means the copy has already rolled back and printed its
						// error. The listener gets greska, yet the case still goes on and folds
						// whatever tprepok holds.
						if (prepis_iz_likvidature_u_tprepok()) {
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
						} else {
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
						}
												
						
						// Throws BMException on failure or cancel after rolling back its own
						// changes; that skips Ok05p03_2 and the final commit, and the catch below
						// passes the message to the listener as greska.
						kumuliranje_po_partneru();
						
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
						
						// The parameter array is reused as input for Ok05p03_2: company, year, a
						// type code (2 in the inbound jobs, 1 in the outbound and receipt jobs)
						// and the unit.
						params[0] = p_poduzece;
						params[1] = p_godina;
						params[2] = "2";
						params[3] = Integer.toString(w_rj);;
						
					  // Ok05p03_2 is only constructed here; apart from the wait below, no method
					  // is called on the object.
					  Ok05p03_2 tf1 = new Ok05p03_2(params);
						try {
							// Any exception from this wait is caught and ignored, so the case goes
							// on to its closing message and commit.
							tf1.wait(100);
						} catch (Exception e) {
						}
						
						if (listener != null){
							listener.propertyChange(new PropertyChangeEvent(this, "kraj", "", "Knjiženje završeno"));
						}
						
						con.commit();
					  con.setAutoCommit(true);
				  } catch (BMException e) {
					  if (listener != null)
						  listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
				  } catch (SQLException e) {
					  e.printStackTrace();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
					break;
    // Job 2: the same sequence as job 1, but for outbound payments from tirup and tira, with type
    // code 1 passed on.
    case 2: try {
							con.setAutoCommit(false);

							w_datumod = params[1];
							w_datumdo = params[2];
							w_rj = Integer.parseInt(params[3]);


							if (prepis_iz_ira_u_tprepok()) {
								if (listener != null)
									listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
							} else {
								if (listener != null)
									listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
							}
													
							
							kumuliranje_po_partneru();
							
					    if (listener != null)
						    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
							
							params[0] = p_poduzece;
							params[1] = p_godina;
							params[2] = "1";
							params[3] = Integer.toString(w_rj);;
							
						  Ok05p03_2 tf1 = new Ok05p03_2(params);
							try {
								tf1.wait(100);
							} catch (Exception e) {
							}
							
							if (listener != null){
								// Unlike job 1, completion is reported here as poruka, not kraj;
								// jobs 7, 8 and 9 do the same.
								listener.propertyChange(new PropertyChangeEvent(this, "poruka", "","Knjiženje završeno"));
							}

							con.commit();
						  con.setAutoCommit(true);
					  } catch (BMException e) {
						  if (listener != null)
							  listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
						} catch (SQLException e) {
							e.printStackTrace();
					  } catch (Exception e) {
							e.printStackTrace();
					  }
						break;
	  // Job 3: full undo for the company and year through ponistenje_obrade with kind 0; no period
	  // or unit is read.
	  case 3: try {
							con.setAutoCommit(false);

						
							ponistenje_obrade();
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));

							con.commit();
						  con.setAutoCommit(true);
					  } catch (BMException e) {
						  if (listener != null)
							  listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
						} catch (SQLException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
					  }
						break;
		// Job 4: undo the latest inbound run of the unit given in params[3].
		case 4: try {
							con.setAutoCommit(false);

							w_rj = Integer.parseInt(params[3]);
						
							ponistenje_obrade_UR_a();
							if (listener != null)
		 						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));

							con.commit();
						  con.setAutoCommit(true);
					} catch (BMException e) {
						if (listener != null)
						  listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
					} catch (SQLException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						}
						break;
		// Job 5: undo the latest outbound run of the unit given in params[3].
		case 5:try {
							con.setAutoCommit(false);

							w_rj = Integer.parseInt(params[3]);
						
							ponistenje_obrade_IR_a();
							if (listener != null)
		 						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));

							con.commit();
						  con.setAutoCommit(true);
					} catch (BMException e) {
						if (listener != null)
						  listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
					} catch (SQLException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						}
			    	break;
	  // Job 6: undo the latest inbound and outbound runs together. Neither undo method commits, so
	  // both land in the single commit below; if the second one fails, its rollback on con also
	  // discards the first one's uncommitted changes.
	  case 6:try {
							con.setAutoCommit(false);

							w_rj = Integer.parseInt(params[3]);
							 
							ponistenje_obrade_UR_a();
							ponistenje_obrade_IR_a();
							if (listener != null)
		 						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));

							con.commit();
						  con.setAutoCommit(true);
					} catch (BMException e) {
						if (listener != null)
						  listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
					} catch (SQLException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						}
			    break;
		// Job 7: like job 1, but each payment's VAT row holds a share of the invoice tax in
		// proportion to the amount paid; see prepis_iz_likvidature_u_tprepok_prop.
		case 7:try {
						con.setAutoCommit(false);

						w_datumod = params[1];
						w_datumdo = params[2];
						w_rj = Integer.parseInt(params[3]);

						if (prepis_iz_likvidature_u_tprepok_prop()) {
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
						} else {
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
						}
												
						
						kumuliranje_po_partneru();
						
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
						
						params[0] = p_poduzece;
						params[1] = p_godina;
						params[2] = "2";
						params[3] = Integer.toString(w_rj);;
						
					  Ok05p03_2 tf1 = new Ok05p03_2(params);
						try {
							tf1.wait(100);
						} catch (Exception e) {
						}
						
						if (listener != null){
							listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
						}
						
						con.commit();
					  con.setAutoCommit(true);
				  } catch (BMException e) {
					  if (listener != null)
						  listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
				  } catch (SQLException e) {
					  e.printStackTrace();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
					break;
        // Job 8: like job 2 with proportional VAT per payment; see prepis_iz_ira_u_tprepok_prop.
        case 8: try {
								con.setAutoCommit(false);

								w_datumod = params[1];
								w_datumdo = params[2];
								w_rj = Integer.parseInt(params[3]);


								if (prepis_iz_ira_u_tprepok_prop()) {
									if (listener != null)
										listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
								} else {
									if (listener != null)
										listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
								}
														
								
								kumuliranje_po_partneru();
								
						    if (listener != null)
							    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
								
								params[0] = p_poduzece;
								params[1] = p_godina;
								params[2] = "1";
								params[3] = Integer.toString(w_rj);;
								
							  Ok05p03_2 tf1 = new Ok05p03_2(params);
								try {
									tf1.wait(100);
								} catch (Exception e) {
								}
								
								if (listener != null){
									listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
								}
								
						    con.commit();
						    con.setAutoCommit(true);
						} catch (BMException e) {
							if (listener != null)
							  listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));	
						} catch (SQLException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
							// Jobs 8 and 9 close con when they end, whatever the outcome, and
							// ignore close errors; any later job on this instance then fails at
							// its first use of con.
							try { con.close();
							} catch (SQLException e) {}
							break;
      // Job 9: copy retail fiscal receipts from tizdgla_mp and tizdsta_mp, fold them, and pass
      // type code 1 on.
      case 9: try {
								con.setAutoCommit(false);

								w_datumod = params[1];
								w_datumdo = params[2];
								w_rj = Integer.parseInt(params[3]);


								if (prepis_iz_MPfis_u_tprepok()) {
									if (listener != null)
										listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijenos iz maloprodajnih fiskalinih računa uspješno završen"));
								} else {
									if (listener != null)
										listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
								}
														
								
								kumuliranje_po_partneru();
								
						    if (listener != null)
							    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
								
								params[0] = p_poduzece;
								params[1] = p_godina;
								params[2] = "1";
								params[3] = Integer.toString(w_rj);;
								
							  Ok05p03_2 tf1 = new Ok05p03_2(params);
								try {
									tf1.wait(100);
								} catch (Exception e) {
								}
								
								if (listener != null){
									listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
								}
								
						    con.commit();
							  con.setAutoCommit(true);
						} catch (BMException e) {
							if (listener != null)
							  listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));	
						} catch (SQLException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
							try { con.close();
							} catch (SQLException e) {}
							break;
		}
	}

	/**
	 * Only sets the flag. A running job sees it at its next check; the copy methods do not read
	 * it. Because start clears it, a cancel issued before start has no effect.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Folds the tprepok rows of the company and year into tprepko, keyed by partner, document
	 * number and date. A key already in tprepko gets its iznos and pdv raised, and a new key gets
	 * a full row. Then tprepok is emptied and zero rows are dropped, all in one transaction. For
	 * example, two staging rows for partner 10 and document 55 on one date, one with iznos 100 and
	 * one with pdv 25, give one tprepko row with 100 and 25.
	 */
	private void kumuliranje_po_partneru() throws  BMException {

    String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		String w_brdok = "";
		int w_sifpart = 0;
		String w_opis = "";
		double w_iznos = 0.0;
		double w_pdv = 0;
		int w_oznaka = 0;
		int w_tipplac = 0;
    long w_autom_ira = 0;
    long w_autom_ura = 0;
		java.sql.Date w_datum = null;

		try {
			// Looks up the key within the company and year only, so rows left in tprepko by
			// earlier runs also match, and new amounts are added onto them.
			String sqlsel = "select t1.poduzece " + "   from tprepko t1   where t1.poduzece =   " + p_poduzece
					+ "   and t1.godina   =   " + p_godina + "   and t1.sifpart  = ? "
					+ "   and t1.brdok    = ? " + "   and t1.datum    = ? ";
			PreparedStatement stmt = con.prepareStatement(sqlsel, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			ResultSet rssel = null;

			String sqlupd = "update tprepko    set iznos = iznos + ?," + "        pdv   = pdv   + ?   where poduzece =   "
					+ p_poduzece + "   and godina   =   " + p_godina + "   and sifpart  = ? "
					+ "   and brdok    = ? " + "   and datum    = ? ";
			PreparedStatement stmtupd = con.prepareStatement(sqlupd);

			// This delete has no WHERE clause, so it clears tprepok for every company and year,
			// not only the rows folded above.
			String sqldel1 = " delete from tprepok ";
			PreparedStatement stmtdel1 = con.prepareStatement(sqldel1);
			// Removes keys whose totals cancel out, for example a payment of 100 and a reversal of
			// -100 on the same partner, document and date.
			String sqldel2 = "delete from tprepko  where poduzece =   " + p_poduzece + "   and godina   =   " + p_godina
					+ "   and iznos    = 0 " + "   and pdv      = 0 ";
			PreparedStatement stmtdel2 = con.prepareStatement(sqldel2);

			String sqlins = "insert into tprepko"
					+ " (  poduzece,  godina  ,  brdok   ,  datum   ,  sifpart "
					+ ",  opis    ,  iznos   ,  pdv     ,  oznaka  ,  tipplac "
          + ",  autom_ira, autom_ura "
					+ "  )"
					+ "  values (?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmtins = con.prepareStatement(sqlins);

			// Ordered by tipplac, so when several staging rows share a key, the row with the
			// lowest tipplac comes first. That first row alone sets opis, oznaka, tipplac and the
			// autom_ numbers of a new tprepko row; later rows only add amounts.
			String sql = "select t1.poduzece  " + ",        t1.godina    " + ",        t1.brdok     "
					+ ",        t1.datum     " + ",        t1.sifpart   " + ",        t1.opis      "
					+ ",        t1.iznos     " + ",        t1.oznaka    " + ",        t1.tipplac   "
					+ ",        t1.pdv       "
          + ",        t1.autom_ira "
          + ",        t1.autom_ura "
					+ "   from tprepok t1 "
					+ "   where t1.poduzece = " + w_poduzece + "   and t1.godina   = " + w_godina
					+ " order by tipplac";

			Statement dbfstmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = dbfstmt.executeQuery(sql);

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Kreiranje temeljnica"));

			// Auto-commit stays off until the commit below, so the folding, the tprepok delete and
			// the zero cleanup succeed or roll back together; after success the connection is left
			// in manual-commit mode.
			con.setAutoCommit(false);
			// The flag is checked before each row and again after it is written; a cancel inside
			// the loop throws, and the catch rolls back everything folded so far.
			while (!cancelled && rs.next()) {
				inserted++;

				w_brdok = Fun.myGetString(rs, "brdok");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_datum = rs.getDate("datum");
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_pdv = Fun.myGetDouble(rs, "pdv");
				w_oznaka = Fun.myGetInt(rs, "oznaka");
				w_tipplac = Fun.myGetInt(rs, "tipplac");
        w_autom_ira = Fun.myGetInt(rs, "autom_ira");
        w_autom_ura = Fun.myGetInt(rs, "autom_ura");

				stmt.setInt(1, w_sifpart);
				stmt.setString(2, w_brdok);
				stmt.setDate(3, w_datum);

				rssel = stmt.executeQuery();

				// A row in rssel means the key exists, so only the amounts are added; otherwise a
				// new row is inserted with all the staging columns.
				if (rssel.next()) {
					stmtupd.setDouble(1, w_iznos);
					stmtupd.setDouble(2, w_pdv);
					stmtupd.setInt(3, w_sifpart);
					stmtupd.setString(4, w_brdok);
					stmtupd.setDate(5, w_datum);

					stmtupd.executeUpdate();
				} else {
					stmtins.setInt(1, w_poduzece);
					stmtins.setInt(2, w_godina);
					stmtins.setString(3, w_brdok);
					stmtins.setDate(4, w_datum);
					stmtins.setInt(5, w_sifpart);
					stmtins.setString(6, w_opis);
					stmtins.setDouble(7, w_iznos);
					stmtins.setDouble(8, w_pdv);
					stmtins.setInt(9, w_oznaka);
					stmtins.setInt(10, w_tipplac);
          stmtins.setLong(11, w_autom_ira);
          stmtins.setLong(12, w_autom_ura);

					stmtins.executeUpdate();
				}
				rssel.close();

				if (cancelled) {
					throw new BMException("Operacija poništena");
				}

					if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));

			}

			// Covers a cancel seen by the loop condition, which ends the loop without reaching the
			// throw inside it.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}

			// The deletes run only after every row has been folded, so an earlier failure leaves
			// tprepok as it was once the rollback has run.
			stmtdel1.executeUpdate();
			stmtdel2.executeUpdate();

			rs.close();
			stmt.close();
			stmtins.close();
			stmtupd.close();
			stmtdel1.close();
			stmtdel2.close();

			con.commit();

		} catch (Exception e) {
			// Any failure, a cancel included, rolls back, turns auto-commit on again and rethrows
			// as BMException; w_polje stays empty, so the message is a space followed by the
			// cause.
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			throw new BMException(w_polje + " " + e.getMessage());
		}
  }

	/**
	 * Kind 0 ignores the run number, so 0 is passed for it.
	 */
	private void ponistenje_obrade() throws  BMException {
			ponistenje_obrade(0,0);
	}

	/**
	 * Runs fourteen statements from sql[1..14] (slot 0 stays empty) for the company and year, in
	 * order, on con and without committing; the caller commits. Only sql[1] depends on
	 * vrsta_brisanja: kind 0 deletes tdnev_OK rows with a null tip, and kinds 1 and 2 match
	 * broj_obrade against autom_ira or autom_ura. Statements 2 to 14 delete or reset rows for the
	 * whole company and year whatever the kind. Any other kind leaves sql[1] null.
	 */
	private void ponistenje_obrade(int vrsta_brisanja, long broj_obrade) throws  BMException {

		// This local shadows the recnum field, as inserted below shadows its field, so the field
		// counters are not touched here.
		long recnum = 0;

		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		String[] sql = new String[15];

		try {
			if (vrsta_brisanja == 0) {
				sql[ 1] = "delete FROM tdnev_OK " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina + "   and tip is null";
			}

			// Kind 1 deletes rows that carry this autom_ira number and have veza above 100000 or a
			// null tip, plus rows with neither autom_ira nor autom_ura whose veza is 200000 or
			// more or whose tip is null.
			if (vrsta_brisanja == 1) {
				sql[ 1] = "delete FROM tdnev_OK "+
					  " where poduzece =   " + w_poduzece + 
					  "   and godina   =   " + w_godina +
					  "   and (((veza > 100000 or tip is null) and autom_ira =" + broj_obrade + ")" +
					  "          or                                                             " +
					  "        ((veza >= 200000 or tip is null) and autom_ira is null and autom_ura is null))" ;
				
			}                              

			// Kind 2 uses the same filter, keyed on autom_ura.
			if (vrsta_brisanja == 2) {
				sql[ 1] = "delete FROM tdnev_OK " +
					   " where poduzece =   " + w_poduzece + 
					   "   and godina   =   " + w_godina + 
					   "   and (((veza > 100000 or tip is null) and autom_ura =" + broj_obrade + ")" +
					   "          or                                                             " +
					   "        ((veza >= 200000 or tip is null) and autom_ira is null and autom_ura is null))" ;
			}

			sql[ 2] = "delete FROM tgod_ok  " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[ 3] = "update tdnev_ok set inobr = 8 " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[ 4] = "update tprimka set prenos = 0 " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[ 5] = "update tizda_ok set prenos = 0" + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[ 6] = "update tizdap_ok set prenos = 0 " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[ 7] = "delete FROM tkpi  " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[ 8] = "delete FROM tkp   " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[ 9] = "delete FROM tprira   " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[10] = "delete FROM tprom  " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[11] = "delete FROM tknup  " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[12] = "delete FROM tzalihe_ok  " + " where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[13] = "delete FROM tppmi  " + " where poduzece = " + w_poduzece + "   and godina   = " + w_godina;
			// In this table the year column is godizd rather than godina.
			sql[14] = "update tizdgla_mp set automok1 = 0" + " where poduzece =   " + w_poduzece + "   and godizd   =   " + w_godina;

			Statement stmt = con.createStatement();

			// sql.length - 1 is 14, the number of statements the loop runs, and it is sent as the
			// records total.
			recnum = sql.length-1;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			long inserted = 0;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));

			// After each statement the count goes out, so the listener sees 1 to 14. A cancel is
			// noticed only after the current statement has run; the catch then rolls it back with
			// the rest.
			for (int i=1; i<15; i++){
				inserted++;

				stmt.executeUpdate(sql[i]);

				if (cancelled) {
					throw new BMException("Operacija poništena");
				}

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));

			}

		} catch (Exception e) {
			// Rolls back every statement run so far and turns auto-commit on before rethrowing.
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			throw new BMException(w_polje + " " + e.getMessage());
		}
  }

	/**
	 * Undoes the latest inbound run of unit w_rj, taking the highest autook in tufup for the
	 * company, year and unit as that run's number. Posted rows are cleared through
	 * ponistenje_obrade kind 2, then tufup rows stamped with the number get autook 0 so they can
	 * be copied again. For example, a highest autook of 37 removes tdnev_OK rows with autom_ura 37
	 * and unstamps the tufup rows with autook 37; the next call finds the next lower number.
	 */
	private void ponistenje_obrade_UR_a() throws  BMException {

		long recnum = 0;

		long maxok = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		String sql = "";

		try {
			String strsql = "select coalesce(max(autook),0) " +
							        "from tufup " +
							        " where poduzece = " + p_poduzece +
							        "   and godina   = " + p_godina +
							        "   and oj       = " + w_rj;

		  Statement stmtr = con.createStatement();

      ResultSet rsr = stmtr.executeQuery(strsql);
      // An aggregate with coalesce returns exactly one row, so the result of next is not checked;
      // with no matching rows the value is 0.
      rsr.next();

      maxok = Fun.myGetLong(rsr, 1);

      rsr.close();
      stmtr.close();

			// Runs before the tufup reset and does not commit, so both parts share the caller's
			// transaction.
			ponistenje_obrade(2,maxok);

		  // With no stamped row the number is 0, and the else branch resets every tufup row of the
		  // company whose payment year is p_godina. The highest number is looked up per unit, but
		  // both resets filter only by company and year.
		  if (maxok != 0) {
		  	sql = "update tufup set autook = 0 " +
		  		    " where poduzece  =   " + w_poduzece +
		  		    "   and godina   <=   " + w_godina +
		  		    "   and autook    =   " + maxok;
		  	} else {
		  	sql = "update tufup set autook = 0 " +
		  		    " where poduzece  =   " + w_poduzece +
		  		    "   and godina   <=   " + w_godina +
		  		    "   and extract(year from datupl) = " + w_godina;
		  	}

			Statement stmt = con.createStatement();

			// One step is reported: records 1, then inserted 1 after the update.
			recnum = 1;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			long inserted = 0;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));
			inserted++;

			// stavaka is the row count of the update, reported together with the run number in the
			// list message.
			int stavaka = stmt.executeUpdate(sql);

			if (cancelled) {
				throw new BMException("Operacija poništena");
			}

			if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
			if (listener != null)
			 listener.propertyChange(new PropertyChangeEvent(this, "list", "",
  			  "Poništen zadnji prijenos iz knjige UR-a pod brojem " + maxok + " (" + stavaka + " stavaka)."));

		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			throw new BMException(w_polje + " " + e.getMessage());
		}
  }

	/**
	 * Mirror of ponistenje_obrade_UR_a for outbound runs: the number comes from tirup.autook,
	 * ponistenje_obrade runs with kind 1 so autom_ira is matched, and tirup rows are reset.
	 */
	private void ponistenje_obrade_IR_a() throws  BMException {

		long recnum = 0;

		long maxok = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		String sql = "";

		try {
			String strsql = "select coalesce(max(autook),0) " +
							        "from tirup " +
							        " where poduzece = " + p_poduzece +
							        "   and godina   = " + p_godina +
							        "   and oj       = " + w_rj;

			Statement stmtr = con.createStatement();

			ResultSet rsr = stmtr.executeQuery(strsql);
			rsr.next();

			maxok = Fun.myGetLong(rsr, 1);

			rsr.close();
			stmtr.close();

			ponistenje_obrade(1,maxok);

			if (maxok != 0) {
		  	sql = "update tirup set autook = 0 " +
		  		    " where poduzece  =   " + w_poduzece +
		  		    "   and godina   <=   " + w_godina +
		  		    "   and autook    =   " + maxok;
		  	} else {
			  sql = "update tirup set autook = 0 " +
		  		    " where poduzece  =   " + w_poduzece +
		  		    "   and godina   <=   " + w_godina +
		  		    "   and extract(year from datupl) = " + w_godina;
		  	}

			Statement stmt = con.createStatement();

			recnum = 1;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			long inserted = 0;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));
			inserted++;

			int stavaka = stmt.executeUpdate(sql);

			if (cancelled) {
				throw new BMException("Operacija poništena");
			}

			if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
			if (listener != null)
			 listener.propertyChange(new PropertyChangeEvent(this, "list", "",
  			  "Poništen zadnji prijenos iz knjige IR-a pod brojem " + maxok + " (" + stavaka + " stavaka)."));

		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			throw new BMException(w_polje + " " + e.getMessage());
		}
  }

	/**
	 * Copies outbound invoice payments into tprepok for the period. Rows of tirup joined with tira
	 * are read per invoice, ordered by invoice number and payment date, and each unstamped payment
	 * dated in the period becomes a row with the paid amount, oznaka 1 and the mapped payment
	 * type. When the invoice or partner changes and the previous invoice had rjeseno 8, a row with
	 * its VAT and tipplac 8 is written. Finally the source payments of the period are stamped with
	 * the run number.
	 */
	private boolean prepis_iz_ira_u_tprepok() throws Exception {

    try {
	  	// The last column is fixed at 0 and parameter 11 fills autom_ira, so each row of this run
	  	// carries the run number in autom_ira.
	  	String strsql = "insert into tprepok" +
	  			            " (  poduzece,  godina  ,  brdok   ,  datum   ,  sifpart " +
	  			            ",  opis    ,  iznos   ,  pdv     ,  oznaka  ,  tipplac " +
	  			            ",  autom_ira, autom_ura " +
	  			            "  )" +
	  			            "  values (?,?,?,?,?,?,?,?,?,?,?,0)";

			PreparedStatement stmtins = con.prepareStatement(strsql);

			// Stamps only unstamped payments of the unit dated in the period; parameter 1 is the
			// run number, and parameters 2 and 3 are the period bounds.
			String strsql_upd = "update tirup" +
		                  "         set autook = ?" +
		                  "   where poduzece  = " + p_poduzece +
		                  "   and godina   <= " + p_godina +
		                  "   and oj        = " + w_rj +
		                  "   and coalesce(autook,0)  = 0 " +
		                  "   and datupl between ? and ?  ";

			PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			// Reads only unstamped payments whose year is p_godina, from invoice years up to
			// p_godina; pdvodbi sums all tax columns, taking missing ones as 0.
			String sql = "select t1.poduzece" +
                   ",          t1.oj      " +
                   ",          t2.redbri  " +
                   ",          t1.datupl  " +
                   ",          t1.placeno " +
                   ",          t1.sifplac " +
                   ",          coalesce(t1.autook,0) as autook" +
				           ",        t2.sifpart " +
				           ",          t2.iznos as iznospl " +
				           ",          (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi " +
				           ",          t2.cl15porez" +
				           ",         t2.kpporez " +
				           ",          t2.t10porez" +
				           ",          t2.t23porez" +
				           ",          t2.t25porez" +
				           ",          t2.t5porez" +
				           ",          t2.t13porez" +
				           ",          t1.broizv " +
				           ",          t2.rjeseno " +
				           ",          t2.opisfak as opis " +
				           "   from tirup      t1" +
				           ",        tira       t2 " +
				           "   where t1.poduzece = " + p_poduzece +
				           "   and t1.godina  <= " + p_godina +
				           "   and t1.oj       = " + w_rj +
				           "   and coalesce(t1.autook,0) = 0  " +
				           "   and extract(year from datupl) = " + p_godina +
			             "   and t1.poduzece = t2.poduzece  " +
			             "   and t1.godina   = t2.godina    " +
			             "   and t1.oj       = t2.oj        " +
			             "   and t1.redbri   = t2.redbri    " +
			             " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl ";

			PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// Characters 0–1 give the day, 3–4 the month and 6 onward the year; the separators are
			// not checked.
			String ddd    = w_datumod.trim();
			String dday   = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear  = ddd.substring(6);

			String ddd_1    = w_datumdo.trim();
			String dday_1   = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1  = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				// set(year, month, day) keeps the current time of day from the new calendar. The
				// month is zero-based, hence the minus one.
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
						Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1,
						Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

      // Reads the current run number for code 602 without advancing it, so every row written below
      // carries the same number. The counter moves on only at the end, when the source rows are
      // stamped. For example, with broj 41 in tbroj the rows get autom_ira 41, the payments get
      // autook 41, and tbroj then holds 42.
      long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);

			ResultSet rs = stmt.executeQuery();

			// Moving to the last row gives the row count. It is doubled for the records total, one
			// payment row and one VAT row per source row, so 30 rows report 60.
			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
			  listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_statsd      = 0;
			int w_tipplac     = 0;
			String w_opis     = "";

			double w_pdv      = 0.0;
			double w_placeno  = 0.0;
			double w_iznospl  = 0.0;
			double w_cl15porez = 0.0;
			double w_kpporez   = 0.0;
			double w_t10porez  = 0.0;
			double w_t23porez  = 0.0;
			double w_t25porez  = 0.0;
			double w_t5porez   = 0.0;
			double w_t13porez  = 0.0;
			java.sql.Date w_datum = null;

			con.setAutoCommit(false);

			// Group state: old_veza, old_part and old_rjeseno describe the invoice being gathered,
			// and prvi_prolaz lets the first row open a group without writing anything.
			int w_veza        = 0;
			int old_veza      = 0;
			int old_part      = 0;
			boolean prvi_prolaz = true;
			int w_rjeseno      = 0;
			int old_rjeseno    = 0;
			int w_tipira       = 1;

			if (listener != null)
			    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));

			while (rs.next()) {
					w_veza  = Fun.myGetInt(rs, "redbri");
					int pom_sifpart = Fun.myGetInt(rs, "sifpart");
					w_rjeseno = Fun.myGetInt(rs, "rjeseno");
			
					
					if (prvi_prolaz) {
					   prvi_prolaz = false;
					     old_rjeseno = w_rjeseno;
					     old_veza    = w_veza; 
					     old_part    = pom_sifpart;
					} else if ((w_veza != old_veza) || (pom_sifpart != old_part)) {
							// At a change of invoice or partner, the w_ fields still hold the
							// previous invoice's last row, because the current row is read only
							// after this block. Its VAT row is written when rjeseno was 8, the
							// amounts do not cancel out and the last payment date falls in the
							// period.
							if (   (old_rjeseno == 8)
								     && (w_iznospl + w_placeno  != 0)
			               && Fun.dateCompare(w_datum, w_datod) >= 0
			               && Fun.dateCompare(w_datum, w_datdo) <= 0) {
								  stmtins.setInt(1, w_poduzece);
									stmtins.setInt(2, Integer.parseInt(p_godina));
									stmtins.setString(3, w_brdok + "");
									stmtins.setDate(4, w_datum);
									stmtins.setInt(5, w_sifpart);
									stmtins.setString(6,w_opis);
						      stmtins.setDouble(7, 0.0);        
						      // Tax type 3 gets 0 VAT; any other type gets the separate tax
						      // columns added up here, not pdvodbi.
						      stmtins.setDouble(8,w_tipira!=3?
						     		                              w_cl15porez + w_kpporez + w_t10porez+ w_t23porez + w_t25porez + w_t5porez + w_t13porez
						     		                            : 0.0 );
						      stmtins.setInt(9, 1);
						      stmtins.setInt(10, 8);
						      stmtins.setLong(11, wbrojobr);
						      
						     stmtins.executeUpdate();
						  w_sifpart = 0;
						  w_opis    = "";
						  w_pdv     = 0;
						  w_placeno = 0;
						  w_iznospl = 0;
						  w_datum   = null;
						  w_tipplac = 0;
					    }
							// The group keys move on and the paid total restarts whether or not a
							// VAT row was written.
							old_veza  = w_veza;
						  old_part  = pom_sifpart;
						  old_rjeseno = w_rjeseno;
						  w_placeno = 0;
					}
					
					w_poduzece = Fun.myGetInt(rs, "poduzece");
					w_brdok    = Fun.myGetInt(rs, "redbri");
					w_sifpart  = Fun.myGetInt(rs, "sifpart");
					// The description gets a fixed suffix with the invoice number, so all rows of
					// one invoice carry the same text.
					w_opis     = Fun.myGetString(rs, "opis").trim() + " AUT-IRA " + w_brdok;
					w_datum    = rs.getDate("datupl");
					w_iznospl  = Fun.myGetDouble(rs, "iznospl");
			  	w_pdv      = Fun.myGetDouble(rs, "pdvodbi");
					w_cl15porez = Fun.myGetDouble(rs, "cl15porez");
					w_kpporez   = Fun.myGetDouble(rs, "kpporez");
					w_t10porez  = Fun.myGetDouble(rs, "t10porez");
					w_t23porez  = Fun.myGetDouble(rs, "t23porez");
					w_t25porez  = Fun.myGetDouble(rs, "t25porez");
					w_t5porez   = Fun.myGetDouble(rs, "t5porez");
					w_t13porez  = Fun.myGetDouble(rs, "t13porez");

			    w_statsd   = Fun.myGetInt(rs, "autook");
			    w_tipira   = Fun.myGetInt(rs, "tipira");
			    w_tipplac  = Fun.myGetInt(rs, "sifplac");
          
					inserted++;

					// map the payment type to the posting type; the mapping depends on the company setting
					if (w_tipplac != 3) {
						// With company setting 0, type 1 becomes 2, and any other type becomes 1
						// unless broizv is 998, which gives 2. With any other setting, type 1
						// stays 1, and others become 2 unless broizv is 998, which gives 1. For
						// example, type 2 with broizv 999 maps to 1 under setting 0 and to 2
						// otherwise.
						if (Fun.GetChk(con, w_poduzece + "", "Ok05p03", 1) == 0) {
						switch (w_tipplac) {
							case 1:
								w_tipplac = 2;
								break;
							default:
								if (Fun.myGetInt(rs, "broizv") == 998)
									w_tipplac = 2;
								else if (Fun.myGetInt(rs, "broizv") == 999) 
									w_tipplac = 1;
								else
									w_tipplac = 1;
                } 
             } else {
             	  switch (w_tipplac) {
						case 1:
							w_tipplac = 1;
							break;
						default:
							if (Fun.myGetInt(rs, "broizv") == 998)
								w_tipplac = 1;
							else if (Fun.myGetInt(rs, "broizv") == 999)
								w_tipplac = 2;
							else
								w_tipplac = 2;
						}
							
              }
          }
					
					// A payment that is already stamped counts toward the invoice total but is not
					// copied again.
					if (w_statsd  != 0) {
						w_placeno  = w_placeno + Fun.myGetDouble(rs, "placeno");
						continue;
				  }
					// A payment in the period is added to the invoice total and copied with its
					// own date and amount.
					if ((Fun.dateCompare(w_datum, w_datod) >= 0) && (Fun.dateCompare(w_datum, w_datdo) <= 0)) {
						w_placeno  = w_placeno + Fun.myGetDouble(rs, "placeno");

				    stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, w_brdok + "");
						stmtins.setDate(4, rs.getDate("datupl"));
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6, w_opis);
						stmtins.setDouble(7, Fun.myGetDouble(rs, "placeno"));
						stmtins.setDouble(8, 0.0);
						stmtins.setInt(9, 1);
						stmtins.setInt(10, w_tipplac);
						stmtins.setLong(11, wbrojobr);
						stmtins.executeUpdate();

					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", (w_brdok + " - " + w_opis)));
						listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
					   }
				      }
					}

				// After the loop, the last invoice gets a row with the whole pdvodbi as oznaka 2
				// and tipplac 9 when that VAT is nonzero and its last payment date is in the
				// period; rjeseno is not checked here.
				if (w_pdv != 0
			     && (Fun.dateCompare(w_datum, w_datod) >= 0) 
	         && (Fun.dateCompare(w_datum, w_datdo) <= 0)) {

						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, w_brdok + "");
						stmtins.setDate(4, w_datum);
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6,w_opis);
						stmtins.setDouble(7, 0.0);
						stmtins.setDouble(8, w_pdv);
						stmtins.setInt(9, 2);
						stmtins.setInt(10, 9);
						stmtins.setLong(11, wbrojobr);
    				stmtins.executeUpdate();
				}

			// This second call advances tbroj and returns the number read at the start, unless
			// tbroj changed in between; that number is stamped on the copied payments.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
		  stmtupd.setDate (2, new java.sql.Date(w_datod.getTime()));
		  stmtupd.setDate (3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// Turning auto-commit on commits the open transaction under JDBC rules, so the copied
			// rows and the stamps are committed together.
			con.setAutoCommit(true);
			con.commit();
			return true;
		} catch (Exception sqle) {
			// On any failure the inserts and stamps are rolled back and false is returned; start
			// reports that as greska but carries on with the job.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}


	/**
	 * Copies retail fiscal receipts into tprepok. Each unstamped receipt of the unit, for years up
	 * to p_godina, becomes two rows under document number "number/2/1": one with the net amount as
	 * oznaka 1 and tipplac 1, and one with the receipt tax as oznaka 2 and tipplac 9. The receipt
	 * headers are then stamped with the run number in automok1. For example, receipt 15 with line
	 * totals of 100, discounts of 10 and tax of 18 gives iznos 90 and pdv 18.
	 */
	private boolean prepis_iz_MPfis_u_tprepok() throws Exception {


        try {
	  		String strsql = "insert into tprepok" +
	  			            " (  poduzece,  godina  ,  brdok   ,  datum   ,  sifpart " +
	  			            ",  opis    ,  iznos   ,  pdv     ,  oznaka  ,  tipplac " +
	  			            ",  autom_ira, autom_ura " +
	  			            "  )" +
	  			            "  values (?,?,?,?,?,?,?,?,?,?,?,0)";

  		PreparedStatement stmtins = con.prepareStatement(strsql);

  		// Stamps every unstamped receipt header of the unit, the same set the select reads, with
  		// no period filter.
  		String strsql_upd = "update tizdgla_mp" +
	                  "     set automok1 = ?" +
	                  "   where poduzece  = " + p_poduzece +
	                  "   and godizd   <= " + p_godina +
	                  "   and sifskla   = " + w_rj +
	                  "   and coalesce(automok1,0)  = 0 " ;

  		PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			// Groups the lines per receipt: placeno is the sum of kolizl times vpcije minus the
			// summed vrabat, and porez is the summed vporez1.
			String sql = "select t1.poduzece" +
                   ",          t1.sifskla " +
                   ",          t1.brojizd " +
                   ",          t1.datizd  " +
                   ",          t1.sifpart " +
                   ",          (sum(t2.kolizl*t2.vpcije) - sum(t2.vrabat)) as placeno " +
                   ",        sum(t2.vporez1) as porez " +
				           "         " +
				           "  " +
				           "  " +
				           "  " +
				           "  " +
				           "  " +
				           "  " +
				           "   " +
				           "   " +
				           "   from tizdgla_mp  t1" +
				           ",       tizdsta_mp  t2 " +
				           "  where t1.poduzece = " + p_poduzece +
				           "   and t1.godizd  <= " + p_godina +
				           "   and t1.sifskla  = " + w_rj +
				           "   and coalesce(t1.automok1,0) = 0   " +
			             "   and t1.poduzece = t2.poduzece  " +
			             "   and t1.godizd   = t2.godizd    " +
			             "   and t1.sifskla  = t2.sifskla   " +
			             "   and t1.brojizd  = t2.brojizd   " +
			             " group by t1.poduzece, t1.sifskla, t1.brojizd, t1.datizd, t1.sifpart " +
			             " order by t1.poduzece, t1.sifskla, t1.brojizd, t1.datizd, t1.sifpart ";

			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd   = w_datumod.trim();
			String dday  = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear  = ddd.substring(6);

			ddd   = w_datumdo.trim();
			String dday_1  = ddd.substring(0, 2);
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1  = ddd.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
						Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1,
						Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

      // Code 602 is also used by the outbound copies, so receipts and outbound payments share one
      // sequence of run numbers.
      long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);

			ResultSet rs    = stmt.executeQuery(sql);
			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
			  listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_tipplac     = 0;
			String w_opis     = "Prijenos fiskalnih računa u OK";

			double w_pdv      = 0.0;
			double w_placeno  = 0.0;

			java.sql.Date w_datum = null;

			con.setAutoCommit(false);

			if (listener != null)
			    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));

			// The values are cleared at the top of each iteration, since every receipt is handled
			// on its own.
			while (rs.next()) {
					  w_sifpart = 0;
						w_pdv     = 0.0;
						w_datum   = null;
						w_tipplac = 0;


					w_poduzece = Fun.myGetInt(rs, "poduzece");
					w_brdok    = Fun.myGetInt(rs, "brojizd");
					w_sifpart  = Fun.myGetInt(rs, "sifpart");
				  w_datum    = rs.getDate("datizd");
			  	w_pdv      = Fun.myGetDouble(rs, "porez");
					w_placeno  = Fun.myGetDouble(rs, "placeno");


          w_tipplac = 1;


					stmtins.setInt(1, w_poduzece);
					stmtins.setInt(2, Integer.parseInt(p_godina));
					stmtins.setString(3, w_brdok + "/2/1");
  				stmtins.setDate(4, rs.getDate("datizd"));
					stmtins.setInt(5, w_sifpart);
					stmtins.setString(6, w_opis);
					stmtins.setDouble(7, w_placeno);
					stmtins.setDouble(8, 0.0);
					stmtins.setInt(9, 1);
					stmtins.setInt(10, w_tipplac);

					stmtins.setLong(11, wbrojobr);
					stmtins.executeUpdate();
					        stmtins.setInt(1, w_poduzece);
									stmtins.setInt(2, Integer.parseInt(p_godina));
									stmtins.setString(3, w_brdok + "/2/1");
									stmtins.setDate(4, w_datum);
									stmtins.setInt(5, w_sifpart);
									stmtins.setString(6, w_opis);
									stmtins.setDouble(7, 0.0);
									stmtins.setDouble(8, w_pdv);
									stmtins.setInt(9, 2);
		        				  stmtins.setInt(10, 9);
									stmtins.setLong(11, wbrojobr);
									stmtins.executeUpdate();

				if (listener != null) {
						// The list message shows the paid amount through f_iznos; this method does
						// not advance inserted, so the inserted value sent stays the same.
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", (new StringBuilder()).append(w_brdok).append("/2/1").append(" - plaćeno - ").append(f_iznos.format(w_placeno)).toString()));
						listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
				  }
			}

		// Advances code 602 in tbroj and stamps the receipts with the number returned.
		stmtupd.setLong (1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
		stmtupd.executeUpdate();

		con.setAutoCommit(true);
		con.commit();
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		try {
			con.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			con.setAutoCommit(true);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}


	/**
	 * Outbound copy with proportional VAT. Each unstamped payment in the period gives a payment
	 * row with the paid amount and a VAT row holding the same share of the invoice tax pdvodbi as
	 * the payment is of the invoice amount. Payments are not grouped by invoice, and rjeseno is
	 * not read. For example, an invoice of 1000 with tax 200, paid 250, gives a VAT row of 50.
	 */
	private boolean prepis_iz_ira_u_tprepok_prop() throws Exception {


	try {
	  	String strsql = "insert into tprepok (" +
	  			"  poduzece,  godina  ,  brdok   ,  datum   ,  sifpart "
	  			+ ",  opis    ,  iznos   ,  pdv     ,  oznaka  ,  tipplac " +
		                   ",  autom_ira, autom_ura " +
	  			"  )" + "  values (?,?,?,?,?,?,?,?,?,?,?,0)";

		PreparedStatement stmtins = con.prepareStatement(strsql);

		String strsql_upd = "update tirup" +
		                  "         set autook = ?" +
		                  "   where poduzece  = " + p_poduzece +
		                  "   and godina   <= " + p_godina +
		                  "   and oj        = " + w_rj +
		                  "   and coalesce(autook,0)  = 0 " +
		                  "   and datupl between ? and ?  ";

		PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

		String sql = "select t1.poduzece" +
                   ",          t1.oj      " +
                   ",          t2.redbri  " +
                   ",          t1.datupl  " +
                   ",          t1.placeno " +
                   ",          t1.sifplac " +
                   ",          coalesce(t1.autook,0) as autook" +
				           ",        t2.sifpart " +
				           ",          t2.iznos as iznospl " +
				           ",          (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi " +
				           ",          t2.cl15porez" +
				           ",         t2.kpporez " +
				           ",          t2.t10porez" +
				           ",          t2.t23porez" +
				           ",          t2.t25porez" +
				           ",          t2.t5porez " +
				           ",          t2.t13porez" +
				           ",          t1.broizv " +
				           ",          t2.opisfak as opis " +
				           "   from tirup      t1" +
				           ",        tira       t2 " +
				           "   where t1.poduzece = " + p_poduzece +
				           "   and t1.godina   <= " + p_godina +
				           "   and t1.oj       = " + w_rj +
				           "   and coalesce(t1.autook,0) = 0  " +
				           "   and extract(year from datupl) = " + p_godina +
			             "   and t1.poduzece = t2.poduzece  " +
			             "   and t1.godina   = t2.godina    " +
			             "   and t1.oj       = t2.oj        " +
			             "   and t1.redbri   = t2.redbri    " +
			             " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl ";

			PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			ddd = w_datumdo.trim();
			String dday_1 = ddd.substring(0, 2);
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1 = ddd.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1,
						Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

      // Same counter code 602 as the other outbound copy, read without advancing it.
      long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);

			ResultSet rs = stmt.executeQuery();

			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
			  listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_statsd      = 0;
			int w_tipplac     = 0;
			String w_opis     = "";

			double w_pdv      = 0.0;
			double w_placeno  = 0.0;
			double w_iznospl  = 0.0;
			java.sql.Date w_datum = null;

			double w_pdvodbi = 0;

			if (listener != null)
			    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));

			con.setAutoCommit(false);

			while (rs.next()) {

					w_poduzece = Fun.myGetInt(rs, "poduzece");
					w_brdok    = Fun.myGetInt(rs, "redbri");
					w_sifpart  = Fun.myGetInt(rs, "sifpart");
					w_opis     = Fun.myGetString(rs, "opis").trim() + " AUT-IRA " + w_brdok;
					w_datum    = rs.getDate("datupl");
					w_iznospl  = Fun.myGetDouble(rs, "iznospl");
			  	w_pdvodbi  = Fun.myGetDouble(rs, "pdvodbi");
			    w_statsd   = Fun.myGetInt(rs, "autook");
			    w_tipplac = Fun.myGetInt(rs, "sifplac");

					inserted++;

					// Same payment-type mapping as in prepis_iz_ira_u_tprepok, driven by company
					// setting 1 and broizv.
					if (w_tipplac != 3) {
						if (Fun.GetChk(con, w_poduzece + "", "Ok05p03", 1) == 0) {
							switch (w_tipplac) {
								case 1:
									w_tipplac = 2;
									break;
								default:
									if (Fun.myGetInt(rs, "broizv") == 998)
										w_tipplac = 2;
									else if (Fun.myGetInt(rs, "broizv") == 999)
										w_tipplac = 1;
									else
										w_tipplac = 1;
	               }
            	} else {
                switch (w_tipplac) {
				        case 1:
					        w_tipplac = 1;
					        break;
				        default:
					        if (Fun.myGetInt(rs, "broizv") == 998)
						        w_tipplac = 1;
					        else if (Fun.myGetInt(rs, "broizv") == 999)
						        w_tipplac = 2;
					        else
						        w_tipplac = 2;
						}
              }
					}

					// Stamped payments are skipped outright; no running total is kept, because
					// each VAT row depends only on its own payment.
					if (w_statsd  != 0) {
						continue;
				  }
					if ((Fun.dateCompare(w_datum, w_datod) >= 0)
			       && (Fun.dateCompare(w_datum, w_datdo) <= 0)) {

						w_placeno  = Fun.myGetDouble(rs, "placeno");

				    stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, w_brdok + "");
						stmtins.setDate(4, rs.getDate("datupl"));
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6, w_opis);
						stmtins.setDouble(7, w_placeno);
						stmtins.setDouble(8, 0.0);
						stmtins.setInt(9, 1);
						stmtins.setInt(10, w_tipplac);
						stmtins.setLong(11, wbrojobr);
						stmtins.executeUpdate();

						// Rounded to two places by Fun.round; a payment of 333.33 on an invoice of
						// 1000 with tax 200 gives 66.666, stored as 66.67.
						w_pdv = Fun.round(w_placeno/w_iznospl*w_pdvodbi,2);

						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, w_brdok + "");
						stmtins.setDate(4, w_datum);
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6,w_opis);
						stmtins.setDouble(7, 0.0);
						stmtins.setDouble(8, w_pdv);
						stmtins.setInt(9, 2);
						stmtins.setInt(10, 9);
						stmtins.setLong(11, wbrojobr);
						stmtins.executeUpdate();

					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", (w_brdok + " - " + w_opis)));
						listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
				   }
				      }
				}


			// Advances code 602 and stamps the unstamped payments of the period with the number
			// returned.
			stmtupd.setLong (1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.setDate (2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate (3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			con.setAutoCommit(true);
			con.commit();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Copies inbound invoice payments from tufup and tufa into tprepok for the period. Every
	 * payment row of the year is read, stamped ones included, grouped by veza. Unstamped payments
	 * dated in the period become rows with the paid amount and oznaka 2 and add to the paid total,
	 * as stamped ones do. When the group changes and the invoice is paid in full to within 0.50,
	 * with at least one payment in this run, a VAT row with the invoice pdvodbi is written.
	 */
	private boolean prepis_iz_likvidature_u_tprepok() throws Exception {

		try {

	  	// Here autom_ira is fixed at 0 and parameter 11 fills autom_ura, the reverse of the
	  	// outbound copies.
	  	String strsql = "insert into tprepok" +
	  			            " (  poduzece,  godina  ,  brdok   ,  datum   ,  sifpart " +
	  			            ",  opis    ,  iznos   ,  pdv     ,  oznaka  ,  tipplac " +
	  			            ",  autom_ira, autom_ura " +
	  			            "  )" +
	  			            "  values (?,?,?,?,?,?,?,?,?,?,0,?)";

			PreparedStatement stmtins = con.prepareStatement(strsql);

		  String strsql_upd = "update tufup" +
		                  "         set autook = ?" +
		                  "   where poduzece  = " + p_poduzece +
		                  "   and godina   <= " + p_godina +
		                  "   and oj        = " + w_rj +
		                  "   and coalesce(autook,0)  = 0 " +
		                  "   and datupl between ? and ?  ";

	  	PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			// Unlike the proportional variant, this select has no autook filter, so earlier
			// payments of an invoice count toward its paid total; only tufa rows with indik below
			// 7 are read.
			String sql = "select t1.poduzece" +
                   ",          t1.oj      " +
                   ",          t2.redbru  " +
                   ",          t1.datupl  " +
                   ",          t1.placeno " +
                   ",          coalesce(t1.autook,0) as statsd" +
				           ",        t2.sifpart " +
				           ",          t2.veza    " +
				           ",          t2.indik   " +
				           ",          t2.vrprom  " +
				           ",          t1.tipnap  " +
				           ",          t2.iznospl " +
				           ",          (t2.pdvodbi + t2.pdv10 + t2.pdv23 + coalesce(t2.pdv25,0) + + coalesce(t2.pdv5,0)) as pdvodbi" +
				           ",          t2.opis " +
				           "   from tufup      t1" +
				           ",        tufa       t2 " +
				           "   where t1.poduzece = " + p_poduzece +
				           "   and t1.godina  <= " + p_godina +
				           "   and t1.oj       = " + w_rj +
				           "   and extract(year from datupl) = " + p_godina +
				           "   and t2.indik < 7               " +
			             "   and t1.poduzece = t2.poduzece  " +
			             "   and t1.godina   = t2.godina    " +
			             "   and t1.oj       = t2.oj        " +
			             "   and t1.veza     = t2.veza      " +
			             " order by t1.poduzece, t1.oj, t2.redbru, t1.datupl ";

			PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			ddd = w_datumdo.trim();
			String dday_1 = ddd.substring(0, 2);
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1 = ddd.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
						Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

      // Code 452 keeps a sequence apart from the outbound code 602; tbroj is read here without
      // being advanced.
      long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452, false);

			ResultSet rs = stmt.executeQuery();

			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
			  listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_indik  = 0;
			int w_statsd = 0;
			int w_tipnap = 0;
			String w_opis = "";

			double w_pdv = 0.0;
			double w_placeno = 0.0;
			double w_iznospl = 0.0;
			java.sql.Date w_datum = null;

			con.setAutoCommit(false);

			int w_veza   = 0;
			int old_veza = 0;
			boolean prvi_prolaz = true;
			// Set when this run posts a payment of the invoice; stamped payments alone do not
			// write its VAT row again.
			boolean w_novo_placanje = false;

			if (listener != null)
			    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis ulaznih računa"));
			while (rs.next()) {

					// The group key is veza while the result is ordered by redbru and datupl, so
					// the rows of one veza have to arrive one after another for the group test to
					// treat them as one invoice.
					w_veza = Fun.myGetInt(rs, "veza");

					if (prvi_prolaz) {
					   prvi_prolaz = false;
					   old_veza = w_veza;
					} else if (w_veza != old_veza) {
							// a fully paid invoice gets its VAT row
							if (w_novo_placanje
									 && Math.abs(w_iznospl - w_placeno)<0.50
									 && (w_iznospl+w_placeno)!=0
			             && Fun.dateCompare(w_datum, w_datod) >= 0
			             && Fun.dateCompare(w_datum, w_datdo) <= 0) {
								  // Written from the previous invoice's values, which the w_
								  // fields still hold at this point. For example, an invoice of
								  // 1000 paid 600 in an earlier run and 400 in this one reaches
								  // w_placeno 1000, and |1000 - 1000| < 0.50, so its VAT row is
								  // written now; with only 600 paid, nothing is written until a
								  // later run completes the payment.
								  stmtins.setInt(1, w_poduzece);
									stmtins.setInt(2, Integer.parseInt(p_godina));
									stmtins.setString(3, w_brdok + "");
									stmtins.setDate(4, w_datum);
									stmtins.setInt(5, w_sifpart);
									stmtins.setString(6,w_opis);
						      stmtins.setDouble(7, 0.0);
						      stmtins.setDouble(8,w_pdv);
						      stmtins.setInt(9, 2);
						      stmtins.setInt(10, 9);
						      stmtins.setLong(11, wbrojobr);
						      stmtins.executeUpdate();
						      inserted++;
						     if (listener != null) {
						    	 listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
						    	 listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
						   }
						  w_sifpart = 0;
						  w_opis = "";
						  w_pdv = 0;
						  w_placeno = 0;
						  w_iznospl = 0;
						  w_datum = null;
							}
						  // The paid total and the new-payment flag restart for every new invoice,
						  // whether or not a VAT row was written.
						  w_placeno = 0.0;
						  w_novo_placanje = false;
						  old_veza  = w_veza;
					}

					w_poduzece = Fun.myGetInt(rs, "poduzece");
					w_brdok   = Fun.myGetInt(rs, "redbru");
					w_sifpart = Fun.myGetInt(rs, "sifpart");
					w_opis    = Fun.myGetString(rs, "opis");
					w_indik = Fun.myGetInt(rs, "indik");
					w_datum   = rs.getDate("datupl");
					w_iznospl = Fun.myGetDouble(rs, "iznospl");
			  	w_pdv     = Fun.myGetDouble(rs, "pdvodbi");
			    w_statsd = Fun.myGetInt(rs, "statsd");
			    w_tipnap  = Fun.myGetInt(rs, "tipnap");

					// Stamped payments only add to the paid total, so an invoice paid across
					// several runs still reaches its full amount.
					if (w_statsd != 0) {
						w_placeno = w_placeno + Fun.myGetDouble(rs, "placeno");
						continue;
				  }

					if ((Fun.dateCompare(w_datum, w_datod) >= 0) && (Fun.dateCompare(w_datum, w_datdo) <= 0)) {

						w_placeno = w_placeno + Fun.myGetDouble(rs, "placeno");
						w_novo_placanje = true;

						if (w_indik <= 7) {
							stmtins.setInt(1, w_poduzece);
							stmtins.setInt(2, Integer.parseInt(p_godina));
							stmtins.setString(3, w_brdok + "");
							stmtins.setDate(4, rs.getDate("datupl"));
							stmtins.setInt(5, w_sifpart);
							stmtins.setString(6,w_opis);
							stmtins.setDouble(7, Fun.myGetDouble(rs, "placeno"));
							stmtins.setDouble(8,0.0);
							stmtins.setInt(9, 2);
					    // When company setting 2 is 1, parameter 10 comes from tipnap: 1 and any
					    // unlisted value give 5, 2 gives 4, 3 gives 6. With any other setting it
					    // is 5.
					    if (Fun.GetChk(con, w_poduzece+"", "Ok05p03",2) == 1)
					       switch (w_tipnap) {
					          case 1: stmtins.setInt(10,5);
					                  break;
					          case 2: stmtins.setInt(10,4);
					                  break;
					          case 3: stmtins.setInt(10,6);
					                  break;
					          default: stmtins.setInt(10,5);
					    } else
					    	stmtins.setInt(10, 5);
							stmtins.setLong(11, wbrojobr);
							stmtins.executeUpdate();
					 }
				      }
					}

				// The last invoice group never meets a group change inside the loop. Its VAT row
				// is written here from the values left after the final row. Like the in-loop
				// case, this also checks that the invoice is fully paid.
				if (w_pdv != 0
				     && w_novo_placanje
				     && Math.abs(w_iznospl - w_placeno)<0.50
				     && (w_iznospl+w_placeno)!=0
			       && (Fun.dateCompare(w_datum, w_datod) >= 0)
	           && (Fun.dateCompare(w_datum, w_datdo) <= 0)) {
						// Same row layout as the VAT row inside the loop: iznos 0, oznaka 2,
						// tipplac 9 and the run number.
						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, w_brdok + "");
						stmtins.setDate(4, w_datum);
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6,w_opis);
						stmtins.setDouble(7, 0.0);
						stmtins.setDouble(8, w_pdv);
						stmtins.setInt(9, 2);
						stmtins.setInt(10, 9);
						stmtins.setLong(11, wbrojobr);
						stmtins.executeUpdate();
				}

			// Advances code 452 in tbroj and stamps the unit's unstamped payments of the period
			// with the number returned.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452));
		  stmtupd.setDate (2, new java.sql.Date(w_datod.getTime()));
		  stmtupd.setDate (3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// No explicit commit follows; switching auto-commit on commits the open transaction
			// under JDBC rules.
			con.setAutoCommit(true);

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Inbound copy with proportional VAT. Only unstamped payments are read, and each one in the
	 * period gives a payment row plus a VAT row whose tax is the paid share of the invoice
	 * pdvodbi. For example, an invoice of 1250 with tax 250, paid 500, gives a VAT row of 100.
	 */
	private boolean prepis_iz_likvidature_u_tprepok_prop() throws Exception {

		try {

	  	String strsql = "insert into tprepok" +
	  			            " (  poduzece,  godina  ,  brdok   ,  datum   ,  sifpart " +
	  			            ",  opis    ,  iznos   ,  pdv     ,  oznaka  ,  tipplac " +
	  			            ",  autom_ira, autom_ura " +
	  			            "  )" +
	  			            "  values (?,?,?,?,?,?,?,?,?,?,0,?)";

		  PreparedStatement stmtins = con.prepareStatement(strsql);

			String strsql_upd = "update tufup" +
		                  "         set autook = ?" +
		                  "  where poduzece  = " + p_poduzece +
		                  "   and godina   <= " + p_godina +
		                  "   and oj        = " + w_rj +
		                  "   and coalesce(autook,0)  = 0 " +
		                  "   and datupl between ? and ?  ";

	   	PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			String sql = "select t1.poduzece" +
                   ",          t1.oj      " +
                   ",          t2.redbru  " +
                   ",          t1.datupl  " +
                   ",          t1.placeno " +
                   ",          coalesce(t1.autook,0) as statsd" +
				           ",        t2.sifpart " +
				           ",          t2.veza    " +
				           ",          t2.indik   " +
				           ",          t2.vrprom  " +
				           ",          t1.tipnap  " +
				           ",          t2.iznospl " +
				           ",          (t2.pdvodbi + t2.pdv10 + t2.pdv23 + coalesce(t2.pdv25,0) + coalesce(t2.pdv5,0)) as pdvodbi " +
				           ",          t2.opis " +
				           "   from tufup      t1" +
				           ",        tufa       t2 " +
				           "   where t1.poduzece = " + p_poduzece +
				           "   and t1.godina  <= " + p_godina +
				           "   and t1.oj       = " + w_rj +
				           "   and coalesce(t1.autook,0) = 0  " +
				           "   and extract(year from datupl) = " + p_godina +
				           "   and t2.indik < 7               " +
			             "   and t1.poduzece = t2.poduzece  " +
			             "   and t1.godina   = t2.godina    " +
			             "   and t1.oj       = t2.oj        " +
			             "   and t1.veza     = t2.veza      " +
			             " order by t1.poduzece, t1.oj, t2.redbru, t1.datupl ";

			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			ddd = w_datumdo.trim();
			String dday_1 = ddd.substring(0, 2);
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1 = ddd.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
						Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1,
						Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

      long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452, false);

			ResultSet rs = stmt.executeQuery();

			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
			  listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_indik = 0;
			int w_statsd = 0;
			int w_tipnap = 0;
			String w_opis = "";

			double w_pdv = 0.0;
			double w_placeno = 0.0;
			double w_iznospl = 0.0;
			java.sql.Date w_datum = null;

			double w_pdvodbi = 0.0;


			if (listener != null)
			    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis ulaznih računa"));
			con.setAutoCommit(false);
			while (rs.next()) {
					// All values of the row are cleared first, since each payment is handled on
					// its own with no invoice totals.
					w_sifpart = 0;
					w_opis = "";
					w_pdv = 0;
					w_placeno = 0;
					w_iznospl = 0;
					w_datum = null;

					w_poduzece = Fun.myGetInt(rs, "poduzece");
					w_brdok   = Fun.myGetInt(rs, "redbru");
					w_sifpart = Fun.myGetInt(rs, "sifpart");
					w_opis    = Fun.myGetString(rs, "opis");
					w_indik = Fun.myGetInt(rs, "indik");
					w_datum   = rs.getDate("datupl");
					w_iznospl = Fun.myGetDouble(rs, "iznospl");
			  	w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
			    w_statsd = Fun.myGetInt(rs, "statsd");
			    w_tipnap  = Fun.myGetInt(rs, "tipnap");

					if (w_statsd != 0) {
						continue;
				  }

					if ((Fun.dateCompare(w_datum, w_datod) >= 0) && (Fun.dateCompare(w_datum, w_datdo) <= 0)) {

						w_placeno = Fun.myGetDouble(rs, "placeno");

						if (w_indik <= 7) {
							stmtins.setInt(1, w_poduzece);
							stmtins.setInt(2, Integer.parseInt(p_godina));
							stmtins.setString(3, w_brdok + "");
							stmtins.setDate(4, rs.getDate("datupl"));
							stmtins.setInt(5, w_sifpart);
							stmtins.setString(6,w_opis);
							stmtins.setDouble(7, w_placeno);
							stmtins.setDouble(8, 0.0);
							stmtins.setInt(9, 2);
            	// When company setting 2 is 1, tipnap 1, 2 and 3 map to 5, 4 and 6; with any other
            	// setting the type is 5.
            	if (Fun.GetChk(con, w_poduzece+"", "Ok05p03",2) == 1)
                	  switch (w_tipnap) {
                      	case 1: stmtins.setInt(10,5);
                                break;
                      	case 2: stmtins.setInt(10,4);
                                break;
                      	case 3: stmtins.setInt(10,6);
                                break;
                	  }
            	else
                  stmtins.setInt(10, 5);
							stmtins.setLong(11, wbrojobr);
							stmtins.executeUpdate();

							inserted++;
						   	if (listener != null) {
						   		listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
						   		listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
						   	}
							System.out.println(w_placeno+"   "+w_iznospl+"    "+w_pdvodbi);
							// VAT proportional to the paid part of the invoice
							if (w_iznospl*w_pdvodbi==0)
								w_pdv = 0;
							else
						    w_pdv = Fun.round(w_placeno/w_iznospl*w_pdvodbi,2);

							// The VAT row is written even when the share is 0, for example when
							// the invoice carries no tax.
							stmtins.setInt(1, w_poduzece);
							stmtins.setInt(2, Integer.parseInt(p_godina));
							stmtins.setString(3, w_brdok + "");
							stmtins.setDate(4, w_datum);
							stmtins.setInt(5, w_sifpart);
							stmtins.setString(6,w_opis);
							stmtins.setDouble(7, 0.0);
							stmtins.setDouble(8, w_pdv);
							stmtins.setInt(9, 2);
							stmtins.setInt(10, 9);
							stmtins.setLong(11, wbrojobr);
							stmtins.executeUpdate();
					}
				      }

				}


			// Advances code 452 and stamps the unstamped payments of the period with the number
			// returned.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452));
		  stmtupd.setDate (2, new java.sql.Date(w_datod.getTime()));
		  stmtupd.setDate (3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// Here the commit comes first and auto-commit is restored after it, so the copied rows
			// and the stamps are committed together.
			con.commit();
			con.setAutoCommit(true);
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}
	/**
	 * Variant that also stores the next number; the copy methods call it once at the end of a run,
	 * after the read-only call at the start.
	 */
	private long GetUpdAutoOK(int poduzece, int godina, int oj, int sifdok) throws BMException {
		  return GetUpdAutoOK(poduzece, godina, oj, sifdok, true);
	}

	// Returns the current number from tbroj (1 if missing) and, if requested, stores the next one.
	private long GetUpdAutoOK(int poduzece, int godina, int oj, int sifdok, boolean azuriraj_broj) throws BMException {

		PreparedStatement stmt1;
		ResultSet rs;
		// Starts at 1, so a missing tbroj row yields 1 as the current number.
		long autook = 1;

		try {

			String sql = "select broj from tbroj where       poduzece = " + poduzece + " and  godina   = " + godina
					+ " and  sifdok   = " + sifdok;

			Statement stmt_read = con.createStatement();

			rs = stmt_read.executeQuery(sql);

			stmt1 = null;

			// With a row present an update is prepared; without one an insert is prepared instead,
			// with its oj column fixed at 0. Both bind parameters in the same order: number,
			// company, year, code. The oj argument does not enter either statement.
			if (rs.next()) {
				 autook = Fun.myGetLong(rs,"broj");

				 stmt1 = con
	  						.prepareStatement("update tbroj set broj = ? where poduzece = ? " +
	  										                "  and godina   = ? " +
	  										                "  and sifdok   = ? ");
			} else {
				stmt1 = con.prepareStatement("insert into tbroj (broj,  poduzece,godina,sifdok,oj)"
						+ "    values (?,?,?,?,0)");
				// Logged when the insert is prepared, which also happens on read-only calls that
				// then write nothing.
				logger.info(Fun.Convert("Ok05p03_1:GetUpdAutoOK\n" +
						"Automatski dodan broja~:\n" +
		  			"poduzece= " + poduzece + "\n" +
            "godina  = " + godina + "\n" +
            "sifdok  = " + sifdok + "\n" )) ;
			   }
		  	// The prepared statement runs only when azuriraj_broj is set, writing autook + 1. A
		  	// missing row is created with broj 2 after 1 is returned, and an existing broj of 41
		  	// becomes 42 after 41 is returned. With the flag off nothing is written, so read-only
		  	// calls keep returning 1 until an updating call creates the row.
		  	if (azuriraj_broj) {
     			stmt1.setLong(1, autook + 1);
      		stmt1.setInt(2, poduzece);
      		stmt1.setInt(3, godina);
      		stmt1.setInt(4, sifdok);
     			stmt1.executeUpdate();
		  	}
			stmt1.close();
			stmt_read.close();
	    return autook;
		} catch (Exception sqle) {
			  logger.throwing("Ok05p03_1","GetUpdAutoOK",sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" + sqle.getMessage()));
	  }
	}

}
