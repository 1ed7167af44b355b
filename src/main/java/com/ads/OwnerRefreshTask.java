/*
 * Runnable that reads the current state of an OwnerHolder when run.
 */
package com.ads;

public class OwnerRefreshTask implements Runnable {
	public final OwnerHolder owner;

	public OwnerRefreshTask(OwnerHolder holder) {
		owner = holder;
	}

	@Override
	public void run() {
		OwnerState state = owner.state;
	}
}
