package hr.obradex.mpvp.mp26p02;

import hr.obradex.mpvp.mp26p01.Mp26p01_1;
import hr.obradex.util.Fun;

/**
 * Rekapitulacija primki (from Mp26p02): the receiving notes in the ranges of the window, one line
 * each with the sums of its rows (Mp26p01_1.stampaj).
 */
public class Mp26p02_1 {

	/**
	 * Not static, so the JVM cannot start the program from this class.
	 */
	public void main(String[] args) {
		// Only the PRIMKE layout and the title set this report apart from the other
		// recapitulations built on Mp26p01_1.stampaj.
		Mp26p01_1.stampaj(args, Mp26p01_1.PRIMKE, Fun.Convert("Rekapitulacija primki"));
	}
}
