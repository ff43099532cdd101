package hr.obradex.util;

/**
 * A thread to periodically call the garbage collector.
 */
public class PurgeThread extends Thread {

	/** Set to true to run() and to false to vege(). */
	boolean runrun;

	/**
	 * Calls System.gc() every 30 seconds until vege() clears runrun.
	 */
	public PurgeThread(String tn) {
		super(tn);
	}

	public void run() { 
		// runrun is not volatile, so another thread's call to vege() may not be seen; the stop
		// also waits out the current sleep, unless the thread is interrupted.
		runrun = true;
		while(runrun){
			System.gc();
			try {
				sleep(30000);
			} catch(InterruptedException e){
				// All we will do is re-check the flag.
			}
		}
	}

	/** Do away with this Thread. */
	public void vege(){
		// Tell run method to run no longer.
		runrun = false;
	}

	/** Test case. */
	public static void main(String[] args) {		
		// Fire it off
		new PurgeThread("Purge").start();
	}
}
