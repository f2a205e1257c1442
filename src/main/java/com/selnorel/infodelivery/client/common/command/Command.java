/*
 * Command contract with execute, the reverse step unExecute, and a link to the enclosing
 * composite.
 */
package com.selnorel.infodelivery.client.common.command;

public interface Command {

	public abstract void execute();

	public abstract void unExecute();

	public abstract void setParent(CompositeCommand parent);

	public abstract CompositeCommand getParent();

}
