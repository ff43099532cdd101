/*
 * Starts an external program from the working directory, and downloads it first when it is
 * missing. main copies the seven arguments into static fields, loads the IniXml settings and opens
 * a JDBC connection into the static con. It then picks a Windows executable or a Linux tar.gz by
 * os.name. If the file is absent it asks the user, runs Update003 with a Spin-wrapped Update003_1
 * progress bean, and on Linux unpacks the archive into the parent directory. Finally it execs the
 * program without waiting for it. The constructor repeats only the argument, settings and
 * connection setup.
 */
package hr.obradex.test.tim;

import hr.obradex.update.Update003;
import hr.obradex.update.Update003_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Tim001 {

    static String w_prghelp = "Tim001";

    static String helpDirectory = "";
    static String databaseDirectory = "";
    static String sNameOfPdf = "";
    static String acrobatpath = "";
    static String pdfDirectory = "";

    static  String dbDriver   = "";
    static  String dbUrl      = "";
    static  String dbUser     = "";
    static  String dbPassword = "";
    static  String dateFormat = "";

    static  Connection con;

    static String p_poduzece = "0";
    static String p_nivo = "0";
    static String p_skladiste = "0";
    static String p_trgovina="0";
    static String p_godina = "0";
    static String p_status = "0";
    static String p_operater = "";

    /**
     * Shared by the constructor and main to record caught exceptions.
     */
    final static Logger logger = Logger.getLogger("hr.obradex.update.Update003");
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    boolean working = false;

    /**
     * Needs at least seven arguments; it sets up the static state but launches nothing.
     */
    public Tim001(String args[]) {
        p_poduzece= args[0];
        p_nivo=     args[1];
        p_skladiste=args[2];
        p_trgovina= args[3];
        p_godina=   args[4];
        p_status=   args[5];
        p_operater= args[6];

        try { IniXml.IniXml();} catch (Exception ep) { logger.throwing("Gk13p01","IniXml()",ep); ep.printStackTrace(); };
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); 
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");  
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");  
        dbDriver      = IniXml.opcije.get("dbDriver","N/A");  
        dbUrl         = IniXml.opcije.get("dbUrl","N/A");  
        dbUser        = IniXml.opcije.get("dbUser","N/A");  
        dbPassword    = IniXml.opcije.get("dbPassword","N/A");  
        // Unlike the other settings, a missing dateFormat falls back to a real pattern,
        // dd/MM/yyyy.
        dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");  

        // The driver class is loaded by name before DriverManager is asked for a connection; on
        // failure the error is printed and con keeps its previous value, null on first use.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage()); }
    }
    
    public static void main(String[] args) {
       // Any exception escaping the steps below ends up in the error dialog at the bottom, shown
       // with no parent window.
       try {
        p_poduzece= args[0];
        p_nivo=     args[1];
        p_skladiste=args[2];
        p_trgovina= args[3];
        p_godina=   args[4];
        p_status=   args[5];
        p_operater= args[6];

        try { IniXml.IniXml();} catch (Exception ep) { logger.throwing("Gk13p01","IniXml()",ep); ep.printStackTrace(); };
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); 
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");  
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");  

        dbDriver      = IniXml.opcije.get("dbDriver","N/A");  
        dbUrl         = IniXml.opcije.get("dbUrl","N/A");  
        dbUser        = IniXml.opcije.get("dbUser","N/A");  
        dbPassword    = IniXml.opcije.get("dbPassword","N/A");
        dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");  

        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage()); }

            // Only an exact match with "Linux" selects the Linux path; every other value, macOS
            // included, takes the Windows file name.
            String osName = System.getProperty("os.name" );

            String[] cmd = new String[3];

            // The "\\" default is used only when the file.separator property is absent; on Linux
            // the name becomes "./" followed by the archive name.
            String filesep = System.getProperty("file.separator","\\");
            String tim_file = "."+filesep+"TeamViewer9.exe";
                if (osName.equals("Linux")) {
                     tim_file = "."+filesep+"TeamViewerQS.tar.gz";
                }

            File fromFile = new File(tim_file);

            // missing locally: offer to download it first
            if (!fromFile.exists()) {
                String poruka = 
                "\n           G R E Š K A !!\n"+
                " TeamViewer9.exe ne postoji  !!\n"+
                " Preuzeti program s interneta ? \n"+
                " Proces će malo potrajati ? \n\n";
               // Answering no returns at once, so nothing is downloaded or launched.
               if (!Fun.DaNeDialog(null,poruka)) {return;} 

               // The default evaluator has to be set before Spin.off wraps the bean, so calls on
               // the proxy run off the Swing event thread.
               Spin.setDefaultOffEvaluator(new ListenerSpinOver());

                Update003 ppf = null;

                try {
                  // This changes the caller's array after p_operater was copied, so only the
                  // update classes see "NO_EXIT".
                  args[6] = "NO_EXIT";  
                  ProgressBean progressBean = new Update003_1(args);
                  ppf = new Update003((ProgressBean) Spin.off(progressBean), args);
                  ppf.setVisible(true);
                  // Pressing wobrada from code starts the download without waiting for the user.
                  ppf.wobrada.doClick();
                }

                catch (Exception ex) {
                    logger.throwing(" Update003", "main", ex);
                    ex.printStackTrace();
                    // ppf is still null if the Update003 constructor threw, so the dialog may have
                    // no parent.
                    Fun.ErrDialog(ppf, ex.getMessage());
                }
                    // on Linux the downloaded archive is unpacked into the parent directory
                    if (osName.equals("Linux")) {
                        cmd[0] = "/bin/sh";
                        cmd[1] = "-c";
                        cmd[2] = "tar xzf "+tim_file+" -C ../ ";
                        System.out.println("Raspakiraj: "+cmd[0]+" "+cmd[1]+" "+cmd[2]);
                        Process taro = Runtime.getRuntime().exec(cmd);
                        taro.waitFor();
                    }
            }

            // The same array is reused; on Windows the program is started with two empty-string
            // arguments.
            cmd[0] = tim_file;
            cmd[1] = "";
            cmd[2] = "";

            if (osName.equals("Linux")) {
                cmd[0] = "/bin/sh";
                cmd[1] = "-c";
                          // The path is relative to the working directory and points under ../,
                          // where the archive is unpacked above.
                          cmd[2] = "../teamviewer9qs/teamviewer";
            }
            System.out.println( cmd[0]+" "+cmd[1]+" "+cmd[2] );

              try {
                   // The process is started but not waited for, so main returns right after
                   // launching it.
                   Runtime.getRuntime().exec(cmd);
              }
              catch(Exception ex) {
                  ex.printStackTrace();
              }           
       } 
       catch (Exception ex) {
                logger.throwing(" Update003", "main", ex);
                ex.printStackTrace();
                Fun.ErrDialog(null, ex.getMessage());
            }
      }
}
