/*
 * Callbacks run when a pull gesture starts and when it ends.
 */
package com.dravirel.products.snnews;

public interface PullToRefreshListener
{
	public abstract void onPullStart();

	public abstract void onPullEnd();
}
