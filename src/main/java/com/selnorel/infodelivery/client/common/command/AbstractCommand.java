/*
 * Base for commands that keeps the logger given at construction and the enclosing
 * CompositeCommand. CompositeCommand sets that parent on each child, and its scoped name lookups
 * climb the chain.
 */
package com.selnorel.infodelivery.client.common.command;

import com.selnorel.infodelivery.client.logger.api.Logger;

public abstract class AbstractCommand implements Command {

	public void setParent(CompositeCommand parent) {
		this.parent = parent;
	}

	public CompositeCommand getParent() {
		return this.parent;
	}
	
	public AbstractCommand(Logger logger){
		this.logger = logger;
	}
	
	protected Logger getLogger(){
		return this.logger;
	}
	
	private Logger logger;
	private CompositeCommand parent;

}
