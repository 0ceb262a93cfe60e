/*
 * Part of the stand-in for the operator's app server (see AppServer): one subscriber as the data
 * file gives it. Each area adds the fields its endpoints read.
 */
package server;

public class Subscriber {
	public String msisdn;
	public String name;
	public double balance;
}
