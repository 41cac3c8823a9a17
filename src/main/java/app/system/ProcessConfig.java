package app.system;

import bootstrap.Bootstrap;

import com.p.l.pr.sa;

public class ProcessConfig {

	static {
		// reading the field makes sure Bootstrap is initialized first
		int state = Bootstrap.state;
	}
	
	/**
	 * The leading colon follows Android's convention for a process private to the app.
	 */
	public static String localProcessSuffix = ":local";
	
	public static String serviceClassName = sa.class.getName();

	
}
