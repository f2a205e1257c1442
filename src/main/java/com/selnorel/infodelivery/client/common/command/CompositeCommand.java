/*
 * Runs an ordered list of child commands as one command, executing them first to last and undoing
 * them last to first. An optional separator function runs after each child with the percent
 * completed so far. A composite may own a scoped name registry, and bind and lookup walk up the
 * parent chain to the nearest composite that has one. The constructor makes itself parent of every
 * child, which that walk relies on.
 */
package com.selnorel.infodelivery.client.common.command;

import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.util.Iterator;
import java.util.List;

public class CompositeCommand extends AbstractCommand{
	/**
	 * Runnable run between children; the composite sets progressPercent just before each run.
	 */
	public static abstract class SeparatorFunction implements Runnable{
		protected SeparatorFunction(){
		}
		public void setProgressPercent(int progressPercent){
			this.progressPercent = progressPercent;
		}
		public int getProgressPercent(){
			return this.progressPercent;
		}
		private int progressPercent;
	}
	/**
	 * Children are kept by reference, not copied; when createScopedObjectRegistry is false, naming
	 * falls through to an ancestor's registry.
	 */
	public CompositeCommand(Logger logger,List<Command> commands, boolean createScopedObjectRegistry){
		super(logger);
		this.commands = commands;
		for(Command command : this.commands){
			command.setParent(this);
		}
		if(createScopedObjectRegistry){
			scopedNameService = new com.selnorel.infodelivery.client.common.naming.impl.NameService();
		}
	}
	
	public CompositeCommand(Logger logger,List<Command> commands, SeparatorFunction separatorFunction, boolean createScopedObjectRegistry ){
		this(logger,commands, createScopedObjectRegistry);
		this.separatorFunction = separatorFunction;
	}	
	public void setSeparatorFunction(SeparatorFunction separatorFunction){
		this.separatorFunction = separatorFunction;
	}
	
	public void execute(){
		if( this.separatorFunction == null){
			for(Command command : this.commands){
				command.execute();
			}
		} else {
			int totalCommands = this.commands.size();
			int processedCommandCount = 0;
			for(Command command : this.commands){
				processedCommandCount ++;
				command.execute();
				this.runSeparatorFunction(totalCommands, processedCommandCount);
			}
		}
	}
	

	public void unExecute(){
		if(this.separatorFunction == null){
			for(int i = this.commands.size() - 1; i >= 0; i --){
				Command command = this.commands.get(i);
				command.unExecute();
			}
		} else {
			int totalCommands = this.commands.size();
			int processedCommandCount = 0;
			for(int i = this.commands.size() - 1; i >= 0; i --){
				processedCommandCount ++;
				Command command = this.commands.get(i);
				command.unExecute();
				this.runSeparatorFunction(totalCommands, processedCommandCount);
			}
		}
	}

	private void runSeparatorFunction(int totalCommands, int processedCommandCount) {
		if(this.separatorFunction != null){
			// Integer percent after the nth of total children, e.g. 1 of 3 gives 33 and 3 of 3
			// gives 100. unExecute counts the same way, so undoing also ends at 100. With an empty
			// list this is never reached, so there is no division by zero.
			this.separatorFunction.setProgressPercent( processedCommandCount * 100 / totalCommands );
			this.separatorFunction.run();
			System.out.println("Line 88 of CompositeCommand");
		}
	}
	
	public boolean bind(String name, Object object){
		NameService ns = this.scopedNameService;
		CompositeCommand parent = this.getParent();
		// Climbs from this composite through its ancestors until one has a registry; if none does,
		// it returns false and nothing is bound.
		while(ns == null){
			if( parent == null){
				return false;
			}
			ns = parent.scopedNameService;
			parent = parent.getParent();
		}
		ns.bind(name, object);
		return true;
	}
	
	public Object lookup(String name){
		NameService ns = this.scopedNameService;
		CompositeCommand parent = this.getParent();
		// Same upward search as bind, so the nearest registry shadows outer ones; null means
		// either no registry or an unbound name.
		while(ns == null){
			if( parent == null){
				return null;
			}
			ns = parent.scopedNameService;
			parent = parent.getParent();
		}
		return ns.lookup(name);
	}
	
	private List<Command> commands;
	private SeparatorFunction separatorFunction;
	private NameService scopedNameService;
}
