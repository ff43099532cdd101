package hr.obradex.mpvp.mp70p01;

import hr.obradex.mpvp.mp77p01.Mp77p01_23;

/**
 * The fourth step of Statistika za period (Mp70p01_1), where the check Mp70p01.marza is 0: the
 * tax in the sales of the period (tpluret) by the tax rates of the articles (tporstop), added to
 * t_trgovine [13] by shop. The step of Mp77p01_23, without its extra condition (args[20]).
 */
public class Mp70p01_23 extends Mp77p01_23 {

	/** The caller's parameters; the extra condition (args[20]) stays empty. */
	public void main(String[] args, Object[][] t_trgovine) {
		// A copy at least 21 long, so the caller's args stay as they were.
		String[] par = java.util.Arrays.copyOf(args, Math.max(args.length, 21));
		// Only the copy's [20] is replaced.
		par[20] = "";
		super.main(par, t_trgovine);
	}
}
