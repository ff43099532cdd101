/*
 * Sends one e-mail with up to three file attachments through an SMTP host, retrying a set number
 * of times, and runs as a background progress task that reports to one property-change listener.
 * The constructor takes the first seven positional arguments and loads the settings from IniXml.
 * start opens a JDBC connection, passes its own params array to Obradi_mailove, turns a
 * BMException into a "greska" event, then closes the connection. Obradi_mailove reads the mail
 * fields from params indices 7 to 15, calls sendMail until one attempt succeeds or the retry count
 * runs out, and reports a text summary followed by "value" and "inserted" events. CheckPart reads
 * a partner name through the same connection.
 */
package hr.obradex.mpvp.mp48p05;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp48p05_B implements ProgressBean {


    /**
     * Holds the only listener, and a later call replaces it; while it is null, every event is
     * dropped.
     */
    private PropertyChangeListener listener;
    /**
     * start clears this and cancel sets it; Obradi_mailove checks it before its send loop and
     * again after it.
     */
    private boolean cancelled;
    /**
     * start resets this to 0 and getStatus returns it; no shown code changes it otherwise.
     */
    private double status;
    
    String   w_prghelp   = "Mp48p05_B";
    String   helpDirectory    = "";
    String   databaseDirectory    = "";
    String   sNameOfPdf       = "";
    String   acrobatpath    = "";
    String   pdfDirectory   = "";
    String   dbDriver = "";
    String   dbUrl = "";
    String   dbUser = "";
    String   dbPassword = "";
    String   dateFormat = "";
    /**
     * Opened at the start of start and closed at its end, so CheckPart can use it only while start
     * is running.
     */
    Connection   con; 

    String   p_poduzece = "0";
    String   p_nivo = "0";
    String   p_skladiste = "0";
    String   p_trgovina = "0";
    String   p_godina = "0";
    String   p_status      = "0";
    String   p_operater    = "";
    String   infilename  = null;
    JLabel   poruka;                  // predati poruku
    String   w_nazpart = "";
    String   w_poduzece = "0";
    String   w_godina = "0";
    String   w_trgovina = "0";
    int      i_poduzece = 0;
    int      i_godina = 0;
    int      i_trgovina = 0;
    String   w_datumod = "";
    String   w_datumdo = "";
    String   w_odobr = "";
    long     i_odobr = 0;
    String   w_doobr = "";
    long     i_doobr = 0;
    String   w_odfakt = "";
    long     i_odfakt = 0;
    String   w_dofakt = "";
    long     i_dofakt = 0;
    /**
     * Obradi_mailove declares a local of the same name, and that local hides this field there.
     */
    int      w_retry = 0;
    Date wd_datumod;
    Date wd_datumdo;
    String username = "";
    PreparedStatement stmtopc = null;
  	PreparedStatement stmtopclok = null;
    
	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p02_B");

    String smtpMailSrv = "";
    
    /**
     * args must have at least seven elements, or an ArrayIndexOutOfBoundsException is thrown; the
     * values are kept as strings.
     */
    public Mp48p05_B( String[] args) {
	        // dohvat primljenih parametara
	        p_poduzece = args[0]; 
	        p_nivo = args[1];
	        p_skladiste = args[2];
	        p_trgovina = args[3];
	        p_godina = args[4];
	        p_status = args[5];
	        p_operater = args[6];
	         
	        // A failed IniXml initialisation is logged and printed, and construction goes on, so
	        // the lookups below read whatever IniXml.opcije then holds.
	        try {
	            IniXml.IniXml();
	        }
	        catch(Exception ep)
	        {
	        	logger.throwing("Mp48p03","IniXml()",ep);
	        	ep.printStackTrace();
	        };
	                    
	        // The second argument of each get is the value used when the key is absent.
	        helpDirectory  =  IniXml.opcije.get("helpDirectory", "N/A");      
	        databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");         
	        acrobatpath  =  IniXml.opcije.get("acrobatpath", "N/A");        
	        dbDriver =  IniXml.opcije.get("dbDriver", "N/A");               
	        dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
	        dbUser =  IniXml.opcije.get("dbUser", "N/A");                  
	        dbPassword =  IniXml.opcije.get("dbPassword", "N/A");              
	        dateFormat =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");   
	        smtpMailSrv = IniXml.opcije.get("smtpMailSrv","smtp.example");

        
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    /**
     * Blocks until the mail has been handled, and Assert.isNotEDT requires that it not run on the
     * Swing event thread; a failed connection is logged and the send still runs, since sending
     * does not use con.
     */
    public void start(String[] params) {
        Assert.isNotEDT();
        cancelled = false;

        try 
        {
        	String databaseDriverName = dbDriver; 
    	    Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);  
        }
        catch(Exception sqle) 
        {
        	logger.throwing("Mp48p03","getConnection()",sqle);
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage()); 
        }
       
        username = System.getProperty("user.name").trim();

        status = 0;

        // A BMException reaches the listener as a "greska" event carrying its message.
        try {
    		Obradi_mailove(params);
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}	
		}

        // If the connection failed in the block above, con may be null here, so close is
        // skipped in that case.
        if (con != null) try {
			con.close();
		} catch (SQLException e) {
		}
    }

    /**
     * Only sets the flag, so a send loop that is already running finishes first.
     */
    public void cancel() {
        Assert.isNotEDT();
        cancelled = true;
    }

    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }
    
//-----------------------------------------------------------------------------------
	private boolean CheckPart(String poduzece, long sifpart)
	{
	// Looks up the partner by company and partner code and stores nazpart1 and nazpart2, trimmed
	// and joined by a space, in w_nazpart; it returns true only on a match, and on a database
	// error it returns false and leaves w_nazpart as it was.
	String   sql      ;
	Statement stmt_read;
	ResultSet rs;
		try {
			sql = "select sifpart, nazpart1, nazpart2 from tpartner where      "+
			      "sifpart  = "+sifpart+" and poduzece = "+poduzece;
			
			// Both values are put into the SQL text as they are, so poduzece must be a valid
			// numeric literal.
			stmt_read = con.createStatement();

			rs = stmt_read.executeQuery(sql);
			
			if (rs.next())
			{
				w_nazpart   = (Fun.myGetString(rs,"nazpart1")).trim()+" "+
			       	       (Fun.myGetString(rs,"nazpart2")).trim()        ;
				stmt_read.close();

				return true;
			}
			else
			    w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
			    stmt_read.close();
		}
		catch(Exception sqle) 
	       	{
				logger.throwing("Sk10p02","CheckPart",sqle);
	       		sqle.printStackTrace();
	       		System.out.println(sqle.getMessage()); 
		}
	return false;
	}
//-----------------------------------------------------------------------------------
    private void Obradi_mailove(String[] args)  throws BMException 
    {
       	String   saljem    ;
        long     recnum = 0;
        /*
        0 - poduzece
        1 - nivo
        2 - skladiste
        3 - trgovina
        4 - godina
        5 - status
        6 - operater
        7 - to
        8 - op
        9 - tekst op
        10 - subjekt
        11 - attach1
        12 - attach2
        13 - attach3
        14 - retry
        15 - partner
       	*/

        	args[7].trim();
        	// The parse results are discarded; a non-numeric value throws NumberFormatException
        	// here, outside the try below, so it leaves start without a "greska" event and without
        	// closing the connection.
        	Integer.parseInt(p_poduzece);
        	Integer.parseInt(p_trgovina);
        	Integer.parseInt(p_godina);      	
        	
        	// A missing or non-numeric args[14] means one attempt, and "3" means up to three. With
        	// 0 or less, no attempt is made, so the failure summary is sent with Broj slanja = 0.
        	int w_retry = 1;
        	try {
        		w_retry = Integer.parseInt(args[14].trim());
        	} catch (Exception ep) {
                w_retry = 1;
        	}

             try {
        	    recnum = 1;
				
                // Announces a total of one record to the listener.
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "records",
                	                        new Long(0),new Long(recnum)));
                }

                long inserted = 0;
                boolean ima_faktura = false;

                // inserted becomes 1 on the first pass, so the body runs at most once; if cancel
                // came first, the body is skipped and the cancellation exception below is thrown.
                while (!cancelled && (inserted == 0)) {
                	inserted++;
                	saljem = args[7].trim()+" ";
                	Fun.MyDebug(saljem);
                	int broj_slanja = 0;
                	boolean mail_poslan = false;
                	// With a retry count of 3 where the first two attempts fail and the third
                	// succeeds, this ends with broj_slanja 3 and mail_poslan true.
                	while (broj_slanja < w_retry) {
                		broj_slanja++;                	
                		if (sendMail(smtpMailSrv ,args[7].trim(),args[8].trim(),args[10].trim(),args[9].trim(),args[11].trim(),args[12].trim(),args[13].trim())) {
                			mail_poslan = true;
                			break;
                		}
                	}
                	// The field is used only to format the current time as a dd-MM-yyyy HH:mm
                	// string through getText.
                	JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat("dd-MM-yyyy  HH:mm"));
                    w_datum.setValue(new Date());
                	// This reads args[15], so an array shorter than 16 fails here after the mail
                	// has already been sent, and the catch below reports it as a BMException.
                	saljem = "\n mail server = "+
                	         smtpMailSrv+"\n"+
                			" To          = "+
                	         args[7].trim()+"\n"+
                			" From        = "+
                	         args[8].trim()+"\n"+
                			" Subjekt     = "+
                	         args[10].trim()+"\n"+
                			" Tekst       = "+
                	         args[9].trim()+"\n"+
                			" dokument 1  = "+
                	         args[11].trim()+"\n"+
                			" dokument 2  = "+
                	         args[12].trim()+"\n"+
                			" dokument 3  = "+
                	         args[13].trim()+"\n"+
                			" poslano     = "+
                			 w_datum.getText()+"\n"+
                			" Partner     = "+
                	         args[15].trim()+"\n";
                	saljem = saljem+" Broj slanja = "+broj_slanja+" \n";
                	// Both outcomes send the same summary: "greska" for failure and "list" for
                	// success.
                	if (!mail_poslan) {
                		 if (listener != null) {
                			 listener.propertyChange(new PropertyChangeEvent(this, "greska",
                					 "", saljem));
						}
                	} else {
                		 if (listener != null) {
                			 listener.propertyChange(new PropertyChangeEvent(this, "list",
                					 "", saljem));
						}
                	}

                	// status to max
                	if (listener != null) {
                		// Moves the value from 0 to 1, which fills the progress to its single
                		// record.
                		listener.propertyChange(new PropertyChangeEvent(this, "value", 
                				new Long(inserted-1), new Long(inserted)));
                	}
                }
                //------------------------
                if (cancelled) 
                {
                    // The catch below also catches this, logs it, and rethrows a new BMException
                    // with the same message.
                    throw new BMException("Operacija poni\u0161tena");
                }
                
                if (listener != null) {
                	listener.propertyChange(new PropertyChangeEvent(this,"inserted", new Long(0),new Long(inserted)));
                }
            	return;
            }
            catch (Exception e)
            {
            	logger.throwing("Mp48p03","Prihvati "+
                					 		  "\nrecno: ["+recnum+"]\n",e);
		    	throw new BMException(e.getMessage());
            }
       
    }
	
	/**
	 * Returns true only when Transport.send completes; any exception is printed and turns into
	 * false, and the retry loop in Obradi_mailove depends on that.
	 */
	private static boolean sendMail(String smtpMailSrv, 
			                        String debugMailTo, 
			                        String mailFrom, 
			                        String mailSubjekt, 
			                        String mailTekst,
			                        String mailAttach1,
			                        String mailAttach2,
			                        String mailAttach3
			                        ) {
    	try {
    		
            Date rightNow = new Date();
            Properties fMailServerConfig = new Properties();

			// The From header is read back from the mail.from property set here, so both always
			// hold mailFrom.
			fMailServerConfig.put("mail.host", smtpMailSrv);
            fMailServerConfig.put("mail.from", mailFrom);
            Session session = Session.getInstance(fMailServerConfig, null);
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
            message.setSubject(mailSubjekt);
            MimeBodyPart mbp1 = new MimeBodyPart();
            mbp1.setText(mailTekst);

            Multipart mp = new MimeMultipart();

            mp.addBodyPart(mbp1);

            // prvi attachment
            if (!mailAttach1.trim().equals("")) {
            	MimeBodyPart attachment = new MimeBodyPart();		
            	FileDataSource fds = new FileDataSource(mailAttach1);
            	attachment.setDataHandler(new DataHandler(fds));
            	attachment.setFileName(mailAttach1);
            	mp.addBodyPart(attachment);
            }
   
            // drugi attachment
            if (!mailAttach2.trim().equals("")) {
            	MimeBodyPart attachment = new MimeBodyPart();		
            	FileDataSource fds = new FileDataSource(mailAttach2);
            	attachment.setDataHandler(new DataHandler(fds));
            	attachment.setFileName(mailAttach2);
            	mp.addBodyPart(attachment);
            }
    		
            // treci attachment
            if (!mailAttach3.trim().equals("")) {
            	MimeBodyPart attachment = new MimeBodyPart();		
            	FileDataSource fds = new FileDataSource(mailAttach3);
            	attachment.setDataHandler(new DataHandler(fds));
            	attachment.setFileName(mailAttach3);
            	mp.addBodyPart(attachment);
            }

            // The multipart holds the text first, then attachments 1, 2 and 3 in that order,
            // skipping any that are empty.
            message.setContent(mp);
		    Transport.send(message); 
		    return true;
    	} catch (Exception e) {

				Fun.MyDebug("----errorrrrrr-----");
				e.printStackTrace();
				return false;
    	}
	}
	
}
